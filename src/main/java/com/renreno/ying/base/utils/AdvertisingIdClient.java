/*
 * Fetches the advertising id by binding to the advertising-id service and waiting up to 10 seconds
 * for its binder. It then sends one raw binder transaction and reads the id string from the reply.
 * The connection callback passes the binder to the waiting caller through a one-slot queue. Once
 * binding has succeeded, the service is unbound on every path.
 */
package com.renreno.ying.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service through its binder.
 * Throws where that service is absent. Must not run on the main thread.
 */
public class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws Exception {
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        // Resolving first makes an absent service fail at once with an IOException instead of
        // waiting out the timeout.
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            throw new IOException("Google Play services advertising-id service is absent");
        }
        // With capacity 1, a second connect is dropped because offer returns false on a full queue
        // instead of blocking the callback.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A null binder is never queued, so the caller then times out.
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services advertising-id service can not be bound");
        }
        try {
            // poll returns null after 10 seconds without a connection. onServiceConnected is
            // delivered on the main thread, so calling this method from the main thread would stop
            // that callback from arriving until the wait ends.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("advertising-id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The service checks this interface descriptor before it answers the transaction.
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply; it must
                // come before readString because the reply begins with that status.
                reply.readException();
                return new Info(reply.readString());
            } finally {
                // Recycling in finally returns both parcels to the pool even when the transaction
                // throws.
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Binding succeeded by this point, so the service is unbound after a timeout or a
            // failed transaction as well.
            context.unbindService(connection);
        }
    }
}
