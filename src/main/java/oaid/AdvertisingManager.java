/*
 * One process-wide instance is kept, bound to the application context. addListener queues a
 * listener while no id is known and triggers load, which starts a single background thread. That
 * thread reads the id through a bound service, stores it, then drains the queue outside the lock
 * and calls each listener on that thread. The instance's monitor guards the id, the loading flag
 * and the queue. A failed read leaves id null, so the next addListener starts a fresh attempt.
 */
package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import deviceid.AdvertisingIdListener;

/**
 * Looks up the advertising id once, off the main thread, through the device's advertising-id
 * service; a device without that service gives "". Each listener hears the result once: added
 * before it is known, it waits for it; added after, it hears it at once.
 */
public class AdvertisingManager {
    /**
     * Intent action for the id service; read() also pins the intent to one package, so only that
     * package's service resolves.
     */
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static AdvertisingManager instance;
    private final Context context;
    private final List<AdvertisingIdListener> listeners = new ArrayList<>();
    private String id;
    private boolean loading;

    private AdvertisingManager(Context context) {
        // Application context, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdvertisingManager getInstance(Context context) {
        if (instance == null) instance = new AdvertisingManager(context);
        return instance;
    }

    /**
     * The listener is called on the caller's thread when the id is already known, otherwise later
     * on the loader thread.
     */
    public void addListener(AdvertisingIdListener listener) {
        synchronized (this) {
            if (id == null) {
                listeners.add(listener);
                load();
                return;
            }
        }
        // Runs outside the synchronized block, so the listener does not hold the monitor.
        listener.onSuccess(id);
    }

    public synchronized void load() {
        // While a load runs, further calls return at once and new listeners only wait in the
        // queue.
        if (loading || id != null) return;
        loading = true;
        new Thread(() -> {
            String result = null;
            Exception error = null;
            try {
                result = read();
            } catch (Exception e) {
                error = e;
            }
            List<AdvertisingIdListener> waiting;
            synchronized (this) {
                // On error the result is null, so id stays unset and a later addListener retries.
                // An empty string counts as known.
                id = result;
                loading = false;
                // The list is copied then cleared, so listeners run without the lock and one that
                // calls addListener does not change the list being iterated.
                waiting = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (AdvertisingIdListener listener : waiting) {
                if (error == null) listener.onSuccess(result);
                else listener.onError(error);
            }
        }, "AdvertisingManager").start();
    }

    private String read() throws Exception {
        Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");
        // A device without the service gets an empty id, not an error.
        if (context.getPackageManager().resolveService(intent, 0) == null) return "";
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Passes the binder from the connection callback to the loader thread, which waits
                // on the queue.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // If binding fails, the read also gives an empty id.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) return "";
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most 5 seconds, blocking only the loader thread. A timeout becomes an
            // IOException that listeners receive through onError.
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            if (binder == null) throw new IOException("advertising id service did not connect");
            // The interface token must match the descriptor the service checks before it reads the
            // call.
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before the string is read.
            reply.readException();
            String value = reply.readString();
            return value == null ? "" : value;
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
