/*
 * Receives package-added broadcasts for installApk and reports the ad's install-finish tracking
 * links once the package named at registration is installed, then unregisters itself. Broadcasts
 * for other packages are logged and ignored, and the receiver stays registered.
 */
package ad;

import com.google.protobuf.ProtocolStringList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obtenia.sdk.pb.ObteniaSdkResponse;

import app.track.AdTracker;

import app.log.Logger2;

import util.StringUtils;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * The package name read from the downloaded APK, compared with each broadcast.
     */
    public final String packageName;

    public final ObteniaSdkResponse.EventTrack eventTrack;

    public InstallReceiver(AdHost host, String packageName, ObteniaSdkResponse.EventTrack eventTrack) {
        this.packageName = packageName;
        this.eventTrack = eventTrack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dataString = intent.getDataString();
        Logger2.log("AdAction", "installApk: action is " + action + ", dataString is " + dataString);
        Uri data = intent.getData();

        if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            // The data URI has the form package:<name>, so the scheme-specific part is the bare
            // name; package:com.example.app gives com.example.app.
            String schemeSpecificPart = data.getSchemeSpecificPart();
            Logger2.log("AdAction", StringUtils.concat("installApk: schemeSpecificPart is ", schemeSpecificPart));
            if (TextUtils.equals(this.packageName, schemeSpecificPart)) {
                ProtocolStringList installFinishList = this.eventTrack.getInstallFinishList();
                AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, installFinishList, AdTracker.TrackEvent.INSTALL_FINISH);
                Logger2.log("AdAction", "installApk: app finished installing");
                // Unregistering here means install-finish is reported at most once per receiver.
                context.unregisterReceiver(this);
            } else {
                Logger2.log("AdAction", "installApk: app didn't finish installing");
            }
        }
    }
}
