package device;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import device.StandInServer.Reply;

/**
 * Stand-in for Adjust's server, on a StandInServer. A session (/session, form body) gets the install's attribution as
 * JSON: the network, campaign and creative of the ad click recorded in {@link #clicks} for the android id the session
 * sends, or network "Organic" when no click is behind the install; its adid is {@link #adid} of the session's app token
 * and android id, so the same app on the same device always gets the same adid. Events (/event) and ad revenues
 * (/ad_revenue) get an empty 200.
 */
public class AdjustServer {
    /** Ad clicks behind installs: a device's android id to the click's attribution (network, campaign, creative). */
    public static final Map<String, JSONObject> clicks = new ConcurrentHashMap<>();

    public static void register(StandInServer server) {
        server.handle("/session", hit -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : hit.text().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String androidId = form.getOrDefault("android_id", "");
            JSONObject attribution = new JSONObject();
            attribution.put("network", "Organic");
            attribution.putAll(clicks.getOrDefault(androidId, new JSONObject()));
            attribution.put("adid", adid(form.get("app_token"), androidId));
            return new Reply(200, "application/json", attribution.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        for (String path : new String[] {"/event", "/ad_revenue"}) {
            server.handle(path, hit -> new Reply(200, "text/plain", new byte[0]));
        }
    }

    /** Adjust's device id for an app on a device: 32 hex digits, a name-based (MD5) UUID of the app token and android id. */
    public static String adid(String appToken, String androidId) {
        return UUID.nameUUIDFromBytes((appToken + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
