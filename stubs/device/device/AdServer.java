package device;

import com.obtenia.sdk.pb.ObteniaSdkFormat;
import com.obtenia.sdk.pb.ObteniaSdkRequest;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import device.StandInServer.Reply;

/**
 * Stand-in for the Obtenia ad server (bid, event and track servers; the app points them here with
 * the sdk.server setting). The bid path parses the protobuf BidRequest and answers a BidResponse
 * with one ad built from it: placement and format echoed (in the ad id and the title), a price,
 * an ad id, a video, an icon and an end-card page that this server serves itself, and every
 * event-track list pointing back at /obtenia/track/<event>. A placement not in {@link #placements}
 * gets code 1004 (no fill). Event posts, report posts and tracking hits are recorded by the
 * StandInServer like every request, and answered with an empty 200. The placements "download" and
 * "deeplink" get ads of those interactions: a download serves a small APK of the advertised
 * package (/obtenia/download/<package>.apk, built by aapt); a deeplink opens advertised://open,
 * which no app on the device handles, so it falls back to the landing page.
 */
public class AdServer {
    public static final String BID = "/api/sdk/v3/ads", EVENT = "/demand/heartbeat/log/source", REPORT = "/sdk/track",
            MEDIA = "/obtenia/", TRACK = "/obtenia/track/", DOWNLOAD = "/obtenia/download/";
    public static final String ADVERTISED = "com.example.advertised";
    /** Placements that get an ad: the ad ids the app loads with (ads.core.AdIds), plus any a caller adds. */
    public static final Set<String> placements = ConcurrentHashMap.newKeySet();
    /** Seconds of the video it serves. */
    public static final float VIDEO_SECONDS = 15;
    static final AtomicInteger served = new AtomicInteger();

    static {
        placements.addAll(Arrays.asList("YOUR_APP_KEY", "YOUR_SECOND_APP_KEY", "YOUR_PLACEMENT_ID", "YOUR_SECOND_PLACEMENT_ID",
                "download", "deeplink"));
    }

    public static void register(StandInServer server) {
        String base = server.url();
        server.handle(BID, hit -> new Reply(200, "application/x-protobuf",
                bid(ObteniaSdkRequest.BidRequest.parseFrom(hit.body), base).toByteArray()));
        server.handle(EVENT, hit -> new Reply(200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8)));
        server.handle(REPORT, hit -> new Reply(200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8)));
        server.handle(TRACK, hit -> new Reply(200, "text/plain", new byte[0]));
        server.handle(MEDIA + "video.mp4", hit -> new Reply(200, "video/mp4", video()));
        server.handle(DOWNLOAD, hit -> new Reply(200, "application/vnd.android.package-archive",
                apk(hit.path.substring(DOWNLOAD.length()).replace(".apk", ""))));
        server.handle(MEDIA + "icon.png", hit -> new Reply(200, "image/png", icon()));
        server.handle(MEDIA + "endcard.html", hit -> new Reply(200, "text/html",
                "<html><body style=\"background:#fff\"><h1>Obtenia end card</h1><a href=\"/obtenia/landing.html\">Install</a></body></html>"
                        .getBytes(StandardCharsets.UTF_8)));
    }

    public static ObteniaSdkResponse.BidResponse bid(ObteniaSdkRequest.BidRequest request, String base) {
        ObteniaSdkResponse.BidResponse.Builder response = ObteniaSdkResponse.BidResponse.newBuilder().setRequestId(request.getRequestId());
        String placement = request.getAdSlot().getPlacementId();
        if (!placements.contains(placement)) return response.setCode(1004).build();
        ObteniaSdkFormat.AdFormat format = request.getAdSlot().getAdFormat();
        String adId = placement + "-" + format + "-" + served.incrementAndGet();
        ObteniaSdkResponse.AdAsset.Builder asset = ObteniaSdkResponse.AdAsset.newBuilder()
                .setMaterialMeta(ObteniaSdkResponse.MaterialMeta.newBuilder().setTitle("Ad for " + placement)
                        .setDesc(format + " ad " + adId).setIcon(base + MEDIA + "icon.png").setCta("Install")
                        .addLabel("Puzzle").addLabel("Free"));
        if (format == ObteniaSdkFormat.AdFormat.BANNER) {
            asset.setHtml(ObteniaSdkResponse.HtmlAsset.newBuilder().setUrl(base + MEDIA + "endcard.html"));
        } else {
            asset.setVideo(ObteniaSdkResponse.VideoAsset.newBuilder().setUrl(base + MEDIA + "video.mp4")
                    .setCover(base + MEDIA + "icon.png").setW(720).setH(1280).setDuration(VIDEO_SECONDS).setRewardPercent(80)
                    .setAfterHtml(base + MEDIA + "endcard.html").setHtmlInteraction(ObteniaSdkResponse.VideoAsset.HtmlInteraction.ENABLED));
        }
        ObteniaSdkResponse.EventTrack.Builder track = ObteniaSdkResponse.EventTrack.newBuilder();
        for (com.google.protobuf.Descriptors.FieldDescriptor field : track.getDescriptorForType().getFields()) {
            track.addRepeatedField(field, base + TRACK + field.getName() + "?ad=" + adId);
        }
        boolean download = placement.equals("download");
        return response.setCode(0).addAd(ObteniaSdkResponse.Ad.newBuilder().setAdId(adId).setPrice(12.5)
                .setInteractionType(download ? ObteniaSdkResponse.Ad.InteractionType.DOWNLOAD : placement.equals("deeplink")
                        ? ObteniaSdkResponse.Ad.InteractionType.DEEPLINK : ObteniaSdkResponse.Ad.InteractionType.BROWSER)
                .setDeeplink("advertised://open")
                .setTransferMode(ObteniaSdkResponse.Ad.TransferMode.BUTTON)
                .setLanding(download ? base + DOWNLOAD + ADVERTISED + ".apk" : base + MEDIA + "landing.html").setExpirationTime(System.currentTimeMillis() + 30 * 60_000)
                .setAdAsset(asset).setEventTrack(track)).build();
    }

    /** Bytes standing for the video file: its length first, as the device stand-in (Media) reads it. */
    static byte[] video() {
        byte[] bytes = new byte[32 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) ' ';
        byte[] head = ("duration=" + (int) (VIDEO_SECONDS * 1000) + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, bytes, 0, head.length);
        return bytes;
    }

    /** An APK holding only the manifest of the package, made by aapt (which the build needs anyway). */
    static byte[] apk(String packageName) throws IOException {
        Path dir = Files.createTempDirectory("apk");
        Path manifest = Files.write(dir.resolve("AndroidManifest.xml"),
                ("<manifest package=\"" + packageName + "\"/>").getBytes(StandardCharsets.UTF_8));
        Path apk = dir.resolve(packageName + ".apk");
        try {
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(), "-F", apk.toString())
                    .redirectErrorStream(true).start();
            if (aapt.waitFor() != 0) throw new IOException("aapt: " + new String(aapt.getInputStream().readAllBytes()));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return Files.readAllBytes(apk);
    }

    static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2E7D32));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The recorded requests to one of this server's paths. */
    public static List<StandInServer.Hit> hits(StandInServer server, String path) {
        List<StandInServer.Hit> found = new ArrayList<>();
        synchronized (server.hits) {
            for (StandInServer.Hit hit : server.hits) if (hit.path.startsWith(path)) found.add(hit);
        }
        return found;
    }
}
