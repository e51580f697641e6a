package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.moloco.sdk.internal.publisher.nativead.NativeAdMediationFactoryKt;
import com.moloco.sdk.internal.publisher.nativead.NativeBannerFactoryKt;
import com.moloco.sdk.internal.services.AudioService;
import com.moloco.sdk.internal.services.LifecycleObserver;
import com.moloco.sdk.internal.services.events.EventTracker;
import com.moloco.sdk.koin.components.SdkComponent;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.BannerAdShowListener;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAdForMediation;
import com.moloco.sdk.publisher.NativeBanner;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The README's example of Moloco native ads, played as a mediation adapter would: each native ad (default, video,
 * compact) loaded from a bid, its assets, an impression and clicks; then a native banner of each template rendered
 * in an activity, with the texts its Compose template shows. Trackers and links come from the bid ({@link #bid}).
 */
public class MolocoNative {
    /** A bid response whose markup (adm) is an OpenRTB native ad; its media are on the server setting's host. */
    public static String bid(boolean withTitle) {
        String media = System.getProperty("sdk.server");
        String markup = "{\"native\":{\"ver\":\"1.2\",\"assets\":["
                + (withTitle ? "{\"id\":4,\"title\":{\"text\":\"Castle Builder\"}}," : "")
                + "{\"id\":0,\"img\":{\"type\":1,\"url\":\"" + media + "/media/icon.png\"},\"link\":{\"url\":\"https://ads.test/click?asset=icon\"}},"
                + "{\"id\":1,\"img\":{\"type\":3,\"url\":\"" + media + "/media/main.jpg\"},\"link\":{\"url\":\"https://ads.test/click?asset=main\",\"clicktrackers\":[\"https://track.ads.test/t/click?asset=1\"]}},"
                + "{\"id\":3,\"video\":{\"vasttag\":\"<VAST version=\\\"4.0\\\"></VAST>\"}},"
                + "{\"id\":5,\"data\":{\"type\":1,\"value\":\"Moloco Games\"}},"
                + "{\"id\":6,\"data\":{\"type\":2,\"value\":\"Build your kingdom\"}},"
                + "{\"id\":7,\"data\":{\"type\":3,\"value\":\"4.5\"}},"
                + "{\"id\":8,\"data\":{\"type\":12,\"value\":\"Install\"}}],"
                + "\"link\":{\"url\":\"https://ads.test/click?asset=ad\",\"clicktrackers\":[\"https://track.ads.test/t/click?asset=ad\"]},"
                + "\"privacy\":\"https://ads.test/privacy\","
                + "\"eventtrackers\":[{\"event\":1,\"method\":1,\"url\":\"https://track.ads.test/t/imp?crid=c-42\"}]}}";
        return "{\"seatbid\":[{\"bid\":[{\"crid\":\"c-42\",\"adm\":" + org.json.JSONObject.quote(markup)
                + ",\"ext\":{\"source_app_bundle\":\"com.castle\",\"sdk_events\":{\"show\":\"https://sdk.ads.test/t/show?crid=c-42\","
                + "\"click\":\"https://sdk.ads.test/t/click?crid=c-42\"}}}]}]}";
    }

    public static void play() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LifecycleObserver lifecycle = new SdkComponent(activity).getTracker();
        CoreConfigService events = new EventTracker();
        AudioService audio = () -> true; // sound off: a native video starts muted
        String[] kinds = {"default", "video", "compact"};
        for (String kind : kinds) {
            NativeAdForMediation ad = kind.equals("default") ? NativeAdMediationFactoryKt.createNativeAd(activity, lifecycle, events, audio, kind)
                    : kind.equals("video") ? NativeAdMediationFactoryKt.createNativeAdWithVideo(activity, lifecycle, events, audio, kind)
                    : NativeAdMediationFactoryKt.createCompactNativeAd(activity, lifecycle, events, audio, kind);
            System.out.println("native ad " + kind + ": asks for assets " + ad.getNativeAdOrtbRequestRequirements().getAssets().keySet());
            ad.setInteractionListener(new NativeAdForMediation.InteractionListener() {
                @Override
                public void onImpressionHandled() {
                    System.out.println("  impression handled");
                }

                @Override
                public void onGeneralClickHandled() {
                    System.out.println("  click handled");
                }
            });
            ad.load(bid(true), loadListener());
            idle();
            System.out.println("  title=" + ad.getTitle() + " description=" + ad.getDescription() + " sponsor=" + ad.getSponsorText()
                    + " cta=" + ad.getCallToActionText() + " rating=" + ad.getRating() + " icon=" + ad.getIconUri()
                    + " image=" + ad.getMainImageUri() + (kind.equals("video") ? " video=" + ad.getVideo() : ""));
            ad.handleImpression();
            ad.handleIconClick();
            opened(activity, "icon");
            ad.handleMainImageClick();
            opened(activity, "main image");
            ad.destroy();
            settle();
        }
        for (String kind : kinds) {
            NativeBanner banner = kind.equals("default") ? NativeBannerFactoryKt.createNativeBanner(activity, lifecycle, events, kind, false)
                    : kind.equals("video") ? NativeBannerFactoryKt.createNativeBannerWithVideo(activity, lifecycle, events, kind, false)
                    : NativeBannerFactoryKt.createCompactNativeBanner(activity, lifecycle, events, kind, false);
            System.out.println("native banner " + kind + ":");
            activity.setContentView(banner);
            banner.setAdShowListener(new BannerAdShowListener() {
                @Override
                public void onAdShowSuccess(MolocoAd molocoAd) {
                    System.out.println("  shown " + molocoAd);
                }

                @Override
                public void onAdShowFailed(MolocoAdError molocoAdError) {
                    System.out.println("  show failed " + molocoAdError);
                }

                @Override
                public void onAdClicked(MolocoAd molocoAd) {
                    System.out.println("  clicked " + molocoAd);
                }
            });
            banner.load(bid(true), loadListener());
            idle();
            System.out.println("  template shows " + texts(banner));
            click(banner, "Install");
            opened(activity, "CTA");
            banner.destroy();
            settle();
        }
    }

    static AdLoad.Listener loadListener() {
        return new AdLoad.Listener() {
            @Override
            public void onAdLoadSuccess(MolocoAd molocoAd) {
                System.out.println("  loaded " + molocoAd);
            }

            @Override
            public void onAdLoadFailed(MolocoAdError molocoAdError) {
                System.out.println("  load failed " + molocoAdError);
            }
        };
    }

    static void opened(ComponentActivity activity, String clicked) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("  " + clicked + " click opens " + (intent != null ? intent.getDataString() : "nothing"));
    }

    /** Lets the trackers reach the server before the next ad. */
    static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper (coroutines, Compose frames). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts the Compose views under view show, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(view, new ArrayList<>())) {
            List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (shown != null) for (AnnotatedString text : shown) texts.add(text.getText());
        }
        return texts;
    }

    /** Clicks what shows text in the Compose views under view (the node itself or its nearest clickable parent). */
    public static void click(View view, String text) {
        for (SemanticsNode node : nodes(view, new ArrayList<>())) {
            List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (shown == null || !shown.get(0).getText().equals(text)) continue;
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                AccessibilityAction<Function0<Boolean>> onClick = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (onClick != null) {
                    onClick.getAction().invoke();
                    idle();
                    return;
                }
            }
        }
    }

    /** The semantics nodes of the Compose views under view, depth first. */
    public static List<SemanticsNode> nodes(View view, List<SemanticsNode> nodes) {
        if (view instanceof ViewRootForTest) nodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) nodes(((ViewGroup) view).getChildAt(i), nodes);
        return nodes;
    }

    static void nodes(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) nodes(child, nodes);
    }
}
