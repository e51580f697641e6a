package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the full-screen ad player of the ad network SDKs (AppLovin MAX, Bigo): a plain
 * screen naming the network and unit, with no real creative. Its listener hears onShown when the
 * screen is created and onClosed once when it closes (back, or a tap on "Close", id ad_close).
 */
public class AdScreen extends Activity {
    public interface Listener {
        void onShown();

        void onClosed();
    }

    static final Map<Integer, Listener> listeners = new HashMap<>();
    static int next;
    Listener listener;

    public static void show(Context context, String network, String unit, Listener listener) {
        Intent intent = new Intent(context, AdScreen.class).putExtra("network", network).putExtra("unit", unit);
        synchronized (listeners) {
            listeners.put(++next, listener);
            intent.putExtra("id", next);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Answers after a short delay on the main thread, as the networks answer a load. */
    public static void later(Runnable answer) {
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            new Handler(Looper.getMainLooper()).post(answer);
        }).start();
    }

    /** Price of a unit's ad between 1.00 and 9.99, taken from its id. */
    public static double price(String unit) {
        return (Math.floorMod(unit.hashCode(), 900) + 100) / 100.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (listeners) {
            listener = listeners.remove(getIntent().getIntExtra("id", 0));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("network") + " ad: " + getIntent().getStringExtra("unit"));
        Button close = new Button(this);
        close.setId(R.id.ad_close);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
        if (listener != null) listener.onShown();
    }

    @Override
    public void finish() {
        super.finish();
        closed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closed();
    }

    void closed() {
        Listener closing = listener;
        listener = null;
        if (closing != null) closing.onClosed();
    }
}
