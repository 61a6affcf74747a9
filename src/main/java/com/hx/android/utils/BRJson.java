/*
 * Maps objects to and from JSON by reflecting over declared fields, from the object's own class up
 * to, but not including, Object. toJson turns a bean into JSON text through the recursive toValue.
 * toBean writes JSON values into an existing bean's fields, converting each through convert, which
 * builds nested beans by calling toBean again. toBRMap copies the top-level keys of JSON text into
 * a request map, so callers can send every field of a bean as form parameters.
 */
package com.hx.android.utils;

import android.support.annotation.Keep;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 对象与JSON互转（按字段名，含父类和私有字段）/ bean <-> JSON by field name, superclasses and private fields included
 */
@Keep
public class BRJson {

    /**
     * 对象转JSON字符串 / bean to JSON text ("null" for null)
     */
    public static String toJson(Object bean) {
        try {
            // The JSONObject's toString gives the JSON text; a null bean becomes JSONObject.NULL,
            // printed as null.
            return String.valueOf(toValue(bean));
        } catch (Exception e) {
            BRLogger.w(e, "toJson failed");
            // On failure the bean's own toString is returned, so the result may not be JSON.
            return String.valueOf(bean);
        }
    }

    private static Object toValue(Object value) throws Exception {
        if (value == null) {
            return JSONObject.NULL;
        }
        // Text, numbers and booleans go in as they are; an enum goes by name, so a constant RED
        // becomes the text RED.
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        JSONObject json = new JSONObject();
        // The subclass is visited before its superclasses, and the has check keeps the first
        // value, so a field hides any same-named field further up.
        for (Class<?> clazz = value.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                // The value is converted recursively, so a nested bean becomes a nested JSON
                // object and a null field becomes JSON null.
                json.put(field.getName(), toValue(field.get(value)));
            }
        }
        return json;
    }

    /**
     * 用JSON填充对象的字段并返回它 / fills the bean's fields from the JSON and returns the bean
     */
    public static <T> T toBean(JSONObject json, T bean) {
        try {
            for (Class<?> clazz = bean.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    // 跳过静态字段和JSON中没有的字段 / static fields and absent keys are skipped
                    if (Modifier.isStatic(field.getModifiers()) || json.isNull(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    // isNull is true both for a missing key and for an explicit null, so those
                    // fields keep their current value. Unlike toValue, every class level is
                    // written, so same-named fields in a subclass and a superclass both get the
                    // key's value.
                    field.set(bean, convert(field.getType(), json.get(field.getName())));
                }
            }
            return bean;
        } catch (RuntimeException e) {
            // Runtime exceptions, such as a failed number parse or a type mismatch in field.set,
            // pass through unchanged; checked reflection exceptions are wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, Object value) throws Exception {
        if (type == String.class) {
            // Any value becomes text, so a JSON number 5 fills a String field with the text 5.
            return String.valueOf(value);
        }
        if (type.isEnum()) {
            // The text must match a constant name exactly, or Enum.valueOf throws.
            return Enum.valueOf((Class) type, String.valueOf(value));
        }
        if (type == int.class || type == Integer.class) {
            // Narrowing follows Java's rules: the text 12.9 is parsed to a BigDecimal and gives 12
            // for an int field.
            return number(value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return number(value).longValue();
        }
        if (type == float.class || type == Float.class) {
            return number(value).floatValue();
        }
        if (type == double.class || type == Double.class) {
            return number(value).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // Only the text true, in any letter case, gives true; any other value, 1 included,
            // gives false.
            return Boolean.valueOf(String.valueOf(value));
        }
        // 嵌套对象 / nested bean
        if (value instanceof JSONObject && !type.isInstance(value)) {
            // A JSON object bound for a field not typed as JSONObject becomes a new instance, made
            // through its no-argument constructor (private ones too) and filled recursively.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return toBean((JSONObject) value, constructor.newInstance());
        }
        // Other values, such as a JSON array, are returned as they are, and field.set accepts them
        // only if the field's type fits.
        return value;
    }

    private static Number number(Object value) {
        // Numeric text is parsed exactly; text that is not a number throws NumberFormatException.
        return value instanceof Number ? (Number) value : new BigDecimal(String.valueOf(value));
    }

    /**
     * 把JSON的顶层键值放入表中 / puts each top-level key into the map
     */
    public static void toBRMap(String json, BRHashMap map) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only top-level keys are copied: a nested object stays a JSONObject, a JSON null
                // stays JSONObject.NULL, and a key already in the map is replaced.
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
