/*
 * Runs every task in turn against a local ServerStandIn under Robolectric and prints what each
 * listener receives. Each task is started and waited for before the next one, because later calls
 * depend on earlier ones: login needs the user just registered, and the key query needs the
 * payment just recorded.
 */
package com.bw.gamecomb.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bw.gamecomb.lite.api.ApiClient;
import com.bw.gamecomb.lite.api.RequestParams;
import com.bw.gamecomb.lite.stubs.ServerStandIn;
import com.bw.gamecomb.lite.task.BaseTask;
import com.bw.gamecomb.lite.task.KeyQueryTask;
import com.bw.gamecomb.lite.task.KeyedQueryTask;
import com.bw.gamecomb.lite.task.MapQueryTask;
import com.bw.gamecomb.lite.task.ParamQueryTask;
import com.bw.gamecomb.lite.task.SimpleQueryTask;
import com.bw.gamecomb.lite.task.UrlParamsTask;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, run by Robolectric against the server stand-in:
 * mvn -q test -Dtest=Example -Duser=alice -Dpassword=secret
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // The user id and password come from system properties, with fixed defaults when none are
        // passed.
        String user = System.getProperty("user", "player1");
        String password = System.getProperty("password", "secret");
        ServerStandIn server = new ServerStandIn();
        // Set before the first task, so every task in this run sees the local server's URL.
        ApiClient.debugUrl = server.getUrl();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SDK setup comes after the activity exists, since init2 takes it as the context, and
        // before any task starts.
        SdkConfig.getInstance().init2(activity, "game1", "channel1", true);

        run(new SimpleQueryTask(activity, (code, msg) ->
                System.out.println("activate: " + code + " " + msg)));
        run(new KeyedQueryTask(activity, (code, msg, userName, userId, sign) ->
                System.out.println("register: " + code + " " + msg + " " + userName + " " + userId + " " + sign)),
                user, password, user + "@example.com");
        run(new MapQueryTask(activity, (code, msg, userName, userId, sign, extra) ->
                System.out.println("login: " + code + " " + msg + " " + userName + " " + userId + " " + sign + " " + extra),
                Collections.singletonMap("level", "1")), user, password);
        // Records payment order-1 with its sign, so the key query right after, for the same id,
        // has something to find.
        run(new ParamQueryTask(activity, (code, msg) ->
                System.out.println("pay param: " + code + " " + msg)), "order-1", "order-sign-1");
        run(new KeyQueryTask(activity, (code, msg, statusCode, extra, message) ->
                System.out.println("key query: " + code + " " + msg + " " + statusCode + " " + extra + " " + message)),
                "order-1");
        // Only gameId is set on these params; the other common fields stay null.
        RequestParams params = new RequestParams();
        params.setGameId("game1");
        run(new UrlParamsTask(activity, "/json_record.do", params, (code, msg, token, sign, extra) ->
                System.out.println("request: " + code + " " + msg + " " + token + " " + sign + " " + extra)));
        server.stop();
    }

    /**
     * execute starts the task, and get blocks until its background work ends. Idling the main
     * looper then runs what the task posted there, so the listener prints before the next task
     * begins.
     */
    private static void run(BaseTask task, String... args) throws Exception {
        task.execute(args);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
