package com.applovin.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

// Tells a listener when audio output is about to become noisy (e.g. headphones unplugged)
final class l1 {

   public interface b
   {
      void c();
   }


   /**
    * Receives the noisy broadcast off the caller's thread and re-posts itself to the given
    * handler, so the listener always runs on that handler's thread.
    */
   public final class a extends BroadcastReceiver implements Runnable {

      private final Handler b;
      private final b       a;

      public a(Handler handler, b listener)
      {
         super();

         this.a = listener;
         this.b = handler;
      }

      @Override
      public void onReceive(Context context, Intent intent)
      {
         if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            // Posting rather than calling directly defers the callback; run() rechecks
            // registration because unregister may happen before the post runs.
            b.post(this);
         }
      }

      @Override
      public void run()
      {
         // Only notify while the receiver is still registered
         if (l1.a(l1.this)) {
            a.c();
         }
      }
   }


   private final Context a;
   private final a       b;

   private boolean c;

   public l1(Context context, Handler handler, b listener)
   {
      // Holding the application context keeps the receiver registration from pinning an Activity.
      this.a = context.getApplicationContext();
      this.b = new a(handler, listener);
   }

   public static boolean a(l1 controller)
   {
      return controller.c;
   }

   // Registers or unregisters the receiver, only when the state changes
   public void a(boolean register)
   {
      // Guarded by the flag so a double register or an unregister without register never reaches
      // the Context, which would throw or leak.
      if (register && !c) {
         a.registerReceiver(b, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
         c = true;
      } else if (!register && c) {
         a.unregisterReceiver(b);
         c = false;
      }
   }

}
