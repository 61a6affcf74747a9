package com.hx.android.utils;

import android.support.annotation.Keep;

import java.util.HashMap;

/**
 * 可链式put的参数表 / parameter map with a chaining put
 */
@Keep
public class BRHashMap extends HashMap<String, Object> {

    public BRHashMap() {
    }

    public BRHashMap(String key, Object value) {
        put(key, value);
    }

    @Override
    public BRHashMap put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    /**
     * 没有或类型不符时返回默认值 / the default when absent or of another type
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = super.get(key);
        return value == null || (def != null && !def.getClass().isInstance(value)) ? def : (T) value;
    }
}
