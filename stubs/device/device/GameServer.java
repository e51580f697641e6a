package device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import device.StandInServer.Reply;

/**
 * Stand-in for the game's servers (what app.adreport talks to). Their base URLs are encrypted in
 * the app, so this stand-in names none of their paths: it answers every path that no other
 * stand-in claims. The ad-id and revenue GETs and the event POST (its data rides in the
 * User-Agent) get an empty 200; a POST with a JSON body (the game's request proxy) gets
 * {"code":0,"path":<the path asked>,"data":<the fields it sent, less mobileInfo and ab>}.
 */
public class GameServer {
    public static void register(StandInServer server) {
        server.http.removeContext("/");
        server.handle("/", hit -> {
            if (!"POST".equals(hit.method) || hit.body.length == 0) return new Reply(200, "text/plain", new byte[0]);
            JSONObject sent = JSON.parseObject(hit.text());
            sent.remove("mobileInfo");
            sent.remove("ab");
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("path", hit.path);
            answer.put("data", sent);
            return new Reply(200, "application/json", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
