/*
 * OkHttp callback base that may own a loading dialog. Each response or failure is moved onto the
 * main thread and the dialog is dismissed, then the overridable onSuccess or onFailure(Throwable,
 * String) runs. onSuccess can call checkSuccess to turn the body into ResponseData or throw.
 * Errors raised there reach onFailure(Throwable, String), whose default toasts and logs them.
 */
package com.hx.android.event;

import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.hx.android.R;
import com.hx.android.core.SdkCore;
import com.hx.android.data.ResponseData;
import com.hx.android.error.BRResponseException;
import com.hx.android.ui.MessageDialog;
import com.hx.android.ui.LoadingDialog;
import com.hx.android.ui.PopupDialog;
import com.hx.android.utils.BRLogger;
import com.hx.android.utils.BRUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;

@Keep
public abstract class BRHttpListener implements Callback {

    /**
     * Null when the listener is built with no message or an empty one.
     */
    private LoadingDialog loadingDialog;

    public BRHttpListener() {
        // The cast picks the String constructor, since a bare null would match both one-argument
        // constructors; no dialog is made.
        this((String) null);
    }

    public BRHttpListener(String message) {
        if (BRUtils.isNotEmpty(message)) {
            loadingDialog = new LoadingDialog(message);
            loadingDialog.display();
        }
    }

    /**
     * A caller's dialog is not shown here, but it is still dismissed, if showing, when the result
     * arrives.
     */
    public BRHttpListener(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    protected void dismissDialog() {
        if (BRUtils.isNotEmpty(loadingDialog) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideDialog() {
        if (BRUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.hide();
        }
    }
    
    public void showDialog() {
        if (BRUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.show();
        }
    }

    private String getString(int resId) {
        return SdkCore.getApplication().getString(resId);
    }

    /**
     * Returns true when connected. Offline, it removes the loading dialog, shows a message dialog
     * whose text depends on BRUtils.isMiDevice(), and returns false; the negative button goes to
     * the caller's listener.
     */
    public boolean checkNetwork(final BRValueListener<MessageDialog> listener) {
        if (!BRUtils.isNetworkConnected()) {
            hideDialog();
            BRLogger.d("..........................................." + loadingDialog);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            MessageDialog.create(BRUtils.isMiDevice() ? getString(R.string.hx_mi_disconnect) : getString(R.string.hx_disconnect_error))
                    .setPositiveButton(R.string.hx_detect_text, new BRValueListener<MessageDialog>() {
                        // Hiding keeps the dialog alive for the show() call below.
                        public void handleRetry(final MessageDialog dialog) {
                            dialog.hide();
                            // show the message dialog again once the popup is closed
                            new PopupDialog() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    super.onDismiss(dialogInterface);
                                    dialog.show();
                                }
                            }.display();
                        }

                        @Override
                        public void onValue(MessageDialog dialog) {
                            handleRetry(dialog);
                        }
                    })
                    .setNegativeButton(R.string.hx_retry_text, listener).display();
            BRLogger.d("..........................................." + (loadingDialog != null && loadingDialog.isShowing()));
            return false;
        }
        return true;
    }

    @Override
    public final void onResponse(Call call, final Response response) throws IOException {
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            public void onRunning() throws Throwable {
                dismissDialog();
                BRHttpListener.this.onSuccess(response);
            }

            @Override
            protected void onFailure(Throwable e) {
                // Reached when onSuccess throws, e.g. a BRResponseException from checkSuccess.
                dismissDialog();
                BRHttpListener.this.onFailure(e, BRUtils.getErrorMessage(e));
            }
        });
    }

    @Override
    public final void onFailure(Call call, final IOException exception) {
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                dismissDialog();
                BRHttpListener.this.onFailure(exception, BRUtils.getErrorMessage(exception));
            }

            @Override
            protected void onFailure(Throwable e) {
                dismissDialog();
                super.onFailure(e);
            }
        });
    }

    @Keep
    protected void onSuccess(Response response) throws Throwable {

    }

    @Keep
    protected ResponseData checkSuccess(Response response) throws Throwable {
        try {
            ResponseData data = new ResponseData(response.body().string());
            if (!data.isSuccess()) {
                throw new BRResponseException(data);
            } else {
                return data;
            }
        } catch (IOException e) {
            throw new Throwable(getString(R.string.hx_response_error));
        } catch (JSONException e) {
            BRLogger.e(e, "Parsing failed");
            throw new Throwable(getString(R.string.hx_analyze_failed));
        } catch (BRResponseException e) {
            throw e;
        } catch (Throwable e) {
            throw new Throwable(e.getMessage());
        }
    }

    @Keep
    protected void onFailure(Throwable e, String message) {
        if (!TextUtils.equals(message, "Canceled")) BRUtils.shortToast(message);
        BRLogger.e(e, "Response error");
    }
}
