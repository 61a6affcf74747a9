/*
 * Creates an order before payment. show posts the login token and every field of the pay object to
 * the order endpoint. On success the reply's data is copied back into that same pay object, which
 * then goes to the platform's onPayment. On failure SdkCore's notifyPayEnd receives the error and
 * the pay object.
 */
package com.hx.android.ui;

import android.support.annotation.Keep;

import com.hx.android.R;
import com.hx.android.bean.WeltaNiaPay;
import com.hx.android.bean.WeltaNiaState;
import com.hx.android.core.SdkConfig;
import com.hx.android.core.SdkCore;
import com.hx.android.event.BRHttpListener;
import com.hx.android.utils.BRHashMap;
import com.hx.android.utils.BRJson;
import com.hx.android.utils.BRUtils;

import okhttp3.Response;

/**
 * 创建订单 / Creates the order at the game server, then hands it to the platform's payment
 */
@Keep
public class PayDialog extends LoadingDialog {

    private final WeltaNiaPay pay;

    public PayDialog(WeltaNiaPay pay) {
        super(str(R.string.hx_order_create));
        this.pay = pay;
    }

    @Override
    public void show() {
        super.show();
        // 令牌加支付和角色的全部字段 / The token plus every pay and role field
        BRHashMap params = new BRHashMap("token", SdkConfig.getToken());
        // The pay keys are added after the token, so a pay field named token would replace it in
        // the sent parameters.
        BRJson.toBRMap(BRJson.toJson(pay), params);
        BRUtils.httpPost(SdkConfig.getPayPhoneUrl("/game/sdk/order"), params, new BRHttpListener(this) {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                // 填入订单号 / Fills orderNum
                BRJson.toBean(checkSuccess(response).getJson(), pay);
                // toBean fills the existing object, so onPayment gets the caller's pay instance
                // with the reply's values written in.
                SdkCore.getPlatform().onPayment(pay);
            }

            @Override
            protected void onFailure(Throwable e, String message) {
                SdkCore.getInstance().notifyPayEnd(WeltaNiaState.error(message), pay);
            }
        });
    }
}
