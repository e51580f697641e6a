/*
 * Holds one process-wide Context in a public static field; the setter rejects null with a
 * NullPointerException before storing, so the field only ever receives a non-null value through
 * it, though it can still be read as null before the first call.
 */
package com.bykv.vk.openvk.component.video.api.rM;

import android.content.Context;

import java.util.Objects;

public class hCy {
  public static Context hCy;
  
  public static void hCy(Context context) {
    Objects.requireNonNull(context);
    hCy = context;
  }
}
