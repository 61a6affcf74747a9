// Stand-in for the OAID library: binds the device's OAID service and reads the id through the
// project's own IdentifierService; an error when it cannot bind.
package com.hxplug.github.gzuliyujiang.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.hms.ads.identifier.aidl.IdentifierService;

public class DeviceID {
    public static void getOAID(final Context context, final IGetter getter) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                String id;
                try {
                    id = IdentifierService.IdentifierServiceHelper.asInterface(binder).getId();
                } catch (Exception e) {
                    getter.onOAIDGetError(e);
                    return;
                } finally {
                    context.unbindService(this);
                }
                getter.onOAIDGetComplete(id);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            getter.onOAIDGetError(e);
            return;
        }
        if (!bound) {
            getter.onOAIDGetError(new Exception("OAID service not available"));
        }
    }
}
