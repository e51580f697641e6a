// Stand-in for the Moloco renderer's tracker calls (xenoss adrenderer): a GET of each tracking URL, in the background,
// through the server setting (ad.sdk.Servers); the answer is not read.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import java.io.IOException;

import ad.sdk.Servers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class TrackingUrls {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static void fire(String url) {
        HTTP.newCall(new Request.Builder().url(Servers.url(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
