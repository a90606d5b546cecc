package com.obranor.train.android.moudle.pay;

import com.google.gson.JsonObject;
import com.obranor.train.android.ServerTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import trainserver.StubServer;

/** TEMPORARY until issue 7's /api/v2/train/detail lands in main: DELETE before the final commit. */
public abstract class TempTrainDetail extends ServerTest {
    public static void install() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v2/train/detail").openConnection();
        c.setRequestMethod("POST");
        if (c.getResponseCode() != 404) return;
        server.route("/api/v2/train/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                List<JsonObject> t = server.where("trains", "trainId", req.param("trainId"));
                return t.isEmpty() ? StubServer.fail(7, "no") : StubServer.ok(t.get(0));
            }
        });
    }
}
