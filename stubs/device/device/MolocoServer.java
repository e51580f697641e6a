package device;

import com.moloco.sdk.Init;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for Moloco's servers, on a StandInServer. Init (/v2/init) answers an SDKInitResponse built from the
 * SDKInitRequest: the region follows the request's country, and an empty app key is refused with 400. The bid-token
 * endpoint (/v2/bidtoken) answers a version-prefixed JWT (v1:header.payload.signature, unsigned) whose payload holds
 * the request and expires an hour later. Init tracking (/sdk/init), analytics (/v2/analytics) and ad trackers (/t/)
 * get 200.
 */
public class MolocoServer {
    public static void register(StandInServer server) {
        server.handle("/v2/init", hit -> {
            Init.SDKInitRequest request = Init.SDKInitRequest.parseFrom(hit.body);
            if (request.getAppKey().isEmpty()) return new StandInServer.Reply(400, "text/plain", new byte[0]);
            Init.SDKInitResponse response = Init.SDKInitResponse.newBuilder()
                    .setRegion(region(request.getCountry()))
                    .setBidTokenConfig(Init.SDKInitResponse.BidTokenConfig.newBuilder().setEnabled(true))
                    .build();
            return new StandInServer.Reply(200, "application/x-protobuf", response.toByteArray());
        });
        server.handle("/v2/bidtoken", hit -> {
            long exp = System.currentTimeMillis() / 1000 + 3600;
            String token = "v1:" + base64("{\"alg\":\"none\"}") + "." + base64("{\"exp\":" + exp + ",\"req\":" + hit.text() + "}") + "." + base64("stand-in");
            return new StandInServer.Reply(200, "text/plain", token.getBytes(StandardCharsets.UTF_8));
        });
        for (String path : List.of("/sdk/init", "/v2/analytics", "/t/")) {
            server.handle(path, hit -> new StandInServer.Reply(200, "text/plain", new byte[0]));
        }
    }

    static Init.SDKInitResponse.Region region(String country) {
        if (country.equals("IN")) return Init.SDKInitResponse.Region.INDIA;
        if (List.of("DE", "FR", "GB", "IT", "ES", "NL", "PL", "SE").contains(country)) return Init.SDKInitResponse.Region.EU;
        if (List.of("JP", "KR", "CN", "SG", "ID", "TH", "VN").contains(country)) return Init.SDKInitResponse.Region.ASIA;
        return Init.SDKInitResponse.Region.US;
    }

    static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
