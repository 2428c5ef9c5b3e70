/*
 * Runs each task the way a game would, against a fresh ServerStandIn for each test, and checks
 * what its listener receives. Listeners write their arguments into result; run clears it and
 * returns it once the task ends. register and login wrap the two tasks that take a user. Because
 * SdkConfig is a singleton, setUp resets the language and ids before every test.
 */
package com.bw.gamecomb.lite.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.api.ActivationClient;
import com.bw.gamecomb.lite.api.ApiClient;
import com.bw.gamecomb.lite.api.LoginClient;
import com.bw.gamecomb.lite.api.RegisterClient;
import com.bw.gamecomb.lite.api.RequestParams;
import com.bw.gamecomb.lite.stubs.ServerStandIn;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each task as a game runs it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private ServerStandIn server;
    private Activity activity;
    /** The arguments the listener of the last task was called with. */
    private Object[] result;

    @Before
    public void setUp() throws Exception {
        // A new server for each test means no users or payments carry over, so the same ids can be
        // reused across tests.
        server = new ServerStandIn();
        ApiClient.debugUrl = server.getUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The language is reset to index 0 because another test here switches it, and the
        // singleton would keep that choice.
        SdkConfig.getInstance().setLanguage(0, null);
        SdkConfig.getInstance().init2(activity, "game1", "channel1", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] run(BaseTask task, String... args) throws Exception {
        // Clearing result first means a listener that never fires makes run return null rather
        // than the previous task's values.
        result = null;
        task.execute(args);
        // The timeout makes a hung task fail the test instead of blocking it; idling the main
        // looper then delivers the listener call.
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private Object[] register(String user, String password) throws Exception {
        // The task takes the user, password and e-mail in that order; the e-mail is built from the
        // user id.
        return run(new KeyedQueryTask(activity, (code, msg, userName, userId, sign) ->
                result = new Object[] {code, msg, userName, userId, sign}), user, password, user + "@example.com");
    }

    private Object[] login(String user, String password, Map<String, String> extra) throws Exception {
        // extra goes in through the constructor, and the listener's own map argument, back, is
        // what the reply returned.
        return run(new MapQueryTask(activity, (code, msg, userName, userId, sign, back) ->
                result = new Object[] {code, msg, userName, userId, sign, back}, extra), user, password);
    }

    @Test
    public void activationGivesZero() throws Exception {
        Object[] got = run(new SimpleQueryTask(activity, (code, msg) -> result = new Object[] {code, msg}));
        assertEquals(0, got[0]);
    }

    @Test
    public void registerThenLoginGiveTheSameUser() throws Exception {
        Object[] reg = register("alice", "secret");
        assertEquals(0, reg[0]);
        assertEquals("alice", reg[2]);
        // reg[3] is the numeric user id, boxed as an Integer; login must return the same id and
        // sign, and the same extra map that was sent.
        assertTrue((Integer) reg[3] > 0);
        assertNotNull(reg[4]);

        Map<String, String> extra = Collections.singletonMap("level", "3");
        Object[] in = login("alice", "secret", extra);
        assertEquals(0, in[0]);
        assertEquals(reg[3], in[3]);
        assertEquals(reg[4], in[4]);
        assertEquals(extra, in[5]);
    }

    @Test
    public void payParamThenKeyQueryGivesStatusOne() throws Exception {
        // The pay id and sign are recorded first; the key query on the same id expects statusCode
        // 1 and the recorded sign back as extra.
        Object[] param = run(new ParamQueryTask(activity, (code, msg) -> result = new Object[] {code, msg}),
                "pay-7", "sign-7");
        assertEquals(0, param[0]);

        Object[] status = run(new KeyQueryTask(activity, (code, msg, statusCode, extra, message) ->
                result = new Object[] {code, msg, statusCode, extra, message}), "pay-7");
        assertEquals(0, status[0]);
        assertEquals(1, status[2]);
        assertEquals("sign-7", status[3]);
    }

    @Test
    public void urlParamsGivesTokenSignAndExtra() throws Exception {
        RequestParams params = new RequestParams();
        params.setGameId("game1");
        Object[] got = run(new UrlParamsTask(activity, "/json_record.do", params, (code, msg, token, sign, extra) ->
                result = new Object[] {code, msg, token, sign, extra}));
        assertEquals(0, got[0]);
        assertNotNull(got[2]);
        assertNotNull(got[3]);
        // The extra map carries the request's own gameId back, which is how the test sees that the
        // params were sent.
        assertEquals("game1", ((Map<?, ?>) got[4]).get("gameId"));
    }

    @Test
    public void serverRefusalsReachTheListener() throws Exception {
        register("bob", "secret");
        // Registering an id that is already taken and logging in with a wrong password must both
        // reach the listener as a nonzero code with a message, not as an exception.
        Object[] taken = register("bob", "other");
        assertNotEquals(0, taken[0]);
        assertNotNull(taken[1]);

        Object[] wrong = login("bob", "wrong", null);
        assertNotEquals(0, wrong[0]);
        assertNotNull(wrong[1]);
    }

    @Test
    public void noServerGivesMinusOne() throws Exception {
        // With the server stopped, the task and the three clients called directly must all return
        // -1.
        server.stop();
        Object[] got = run(new SimpleQueryTask(activity, (code, msg) -> result = new Object[] {code, msg}));
        assertEquals(-1, got[0]);
        assertEquals(-1, new ActivationClient().activate("game1", "channel1"));
        assertEquals(-1, new RegisterClient().register("dan", "secret", "game1", "channel1", null));
        assertEquals(-1, new LoginClient().login("dan", "secret", "game1", "channel1", null));
    }

    @Test
    public void tooFewArgumentsGiveMinusOne() throws Exception {
        // One argument is too few for ParamQueryTask and two are too few for KeyedQueryTask;
        // either way the listener sees -1.
        assertEquals(-1, run(new ParamQueryTask(activity, (code, msg) -> result = new Object[] {code, msg}),
                "pay-8")[0]);
        assertEquals(-1, run(new KeyedQueryTask(activity, (code, msg, userName, userId, sign) ->
                result = new Object[] {code, msg, userName, userId, sign}), "carol", "secret")[0]);
    }

    @Test
    public void progressDialogShowsLoadingTextWhileTheTaskRuns() throws Exception {
        SdkConfig.getInstance().setLanguage(1, null);
        // A null listener is allowed here; the dialog is checked before get, so it must already be
        // showing once execute returns.
        KeyQueryTask task = new KeyQueryTask(activity, null);
        task.execute("pay-9");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", shadowOf((ProgressDialog) dialog).getMessage().toString());
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Only after get and the looper idle is the dialog expected to be dismissed.
        assertFalse(dialog.isShowing());
    }
}
