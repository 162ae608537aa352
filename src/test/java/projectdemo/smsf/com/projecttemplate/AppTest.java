/*
 * Checks the app's answers to mini-program events under Robolectric. Every test starts with an
 * empty default preference store, a new local backend and a launch as device1, which registers
 * that device. send passes one event through the SDK and waits with settle, so replies and toasts
 * are in place before the asserts. opened takes the next started screen, checks its class and
 * builds it, so expected screens must be taken in the order they were started.
 */
package projectdemo.smsf.com.projecttemplate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.snmi.login.ui.utils.SharedPUtils;
import com.snmi.smmicroprogram.utils.DeviceIdUtil;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

import projectdemo.smsf.com.projecttemplate.ui.activity.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static projectdemo.smsf.com.projecttemplate.StartApp.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    Application app = RuntimeEnvironment.getApplication();

    Backend backend;

    @Before
    public void setUp() throws Exception {
        // Cleared before launch, so the stored androidId and userId come from this test's own
        // launch.
        SPStaticUtils.clear();
        backend = new Backend();
        launch("device1");
    }

    @After
    public void tearDown() {
        // The backend holds the proxy port, so it must be stopped before the next test can bind
        // that port again.
        backend.stop();
    }

    Object send(String action, String data) throws InterruptedException {
        Object answer = DCUniMPSDK.getInstance().sendUniMPEvent(action, data);
        settle();
        return answer;
    }

    <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With nothing started the intent is null, and the test fails here with an exception
        // rather than an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    boolean logged(String text) {
        // Searches every log line captured since the last ShadowLog.clear().
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void startStoresAndroidIdOnceStartsTheMiniProgramAndAsksForAnAdUnlessVip() throws Exception {
        // Cleared so that the next launch has to start the mini program again for the check below.
        DCUniMPSDK.getInstance().currentAppId = null;
        ShadowLog.clear();
        launch("device2");
        // Still device1 after launching as device2: the ANDROID_ID is stored only on the first
        // start.
        assertEquals("device1", SPStaticUtils.getString("androidId"));
        assertEquals("关于", DCUniMPSDK.getInstance().config.menuActionSheetItems.get(0).title);
        assertEquals("gy", DCUniMPSDK.getInstance().config.menuActionSheetItems.get(0).id);
        assertEquals("__UNI__APP_ID", DCUniMPSDK.getInstance().currentAppId);
        // The ad is requested after a delay: not right after launch, but once three seconds of
        // looper time have passed.
        assertFalse(logged("showExpressAdByDay"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("showExpressAdByDay"));
        ShadowLog.clear();
        // commit writes at once, so the next launch sees a VIP and requests no ad.
        app.getSharedPreferences("user_login", 0).edit().putBoolean("isVip", true).commit();
        launch("device1");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(logged("showExpressAdByDay"));
        // With these two values stored, a launch ends with a dialog on screen.
        SPStaticUtils.put("isSetComponetResult", true);
        SPStaticUtils.put("isSetPos", 1);
        launch("device1");
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registrationKeepsUserIdAndTokenAndTheSameDeviceKeepsItsUserId() throws Exception {
        // setUp's launch as device1 registered it as u1.
        assertEquals("u1", SPStaticUtils.getString("userId"));
        String token = SPStaticUtils.getString("token");
        launch("device1");
        assertEquals("u1", SPStaticUtils.getString("userId"));
        // Relaunching the same device keeps its user id but stores a new token.
        assertNotEquals(token, SPStaticUtils.getString("token"));
        SPStaticUtils.clear();
        // With an empty ANDROID_ID and a cleared store, no user id gets stored.
        launch("");
        assertEquals("", SPStaticUtils.getString("userId"));
    }

    @Test
    public void flagsComeFromTheBackendAndStayFalseWithoutIt() throws Exception {
        // The event answers at once with a JSON object holding the device id under the key
        // devicedId, the backend's flags and the registered user id.
        JSONObject info = (JSONObject) send("getInfoFromCenter", "");
        assertEquals(DeviceIdUtil.getDeviceId(app), info.get("devicedId"));
        assertEquals(true, info.get("isLogin"));
        assertEquals(true, info.get("isOpen"));
        assertEquals("u1", info.get("userid"));
        // With the backend stopped before the relaunch, the flags can't be fetched and both read
        // false.
        backend.stop();
        launch("device1");
        info = (JSONObject) send("getInfoFromCenter", "");
        assertEquals(false, info.get("isLogin"));
        assertEquals(false, info.get("isOpen"));
    }

    @Test
    public void privacyUrlsCarryTheQueriesInBase64() throws Exception {
        // The signed-in user id goes into the query as userid.
        SharedPUtils.setUserLogin(app, "u7");
        JSONObject urls = (JSONObject) send("getAppPrivacy", "");
        String query = "&pkg=projectdemo.smsf.com.projecttemplate&ch=official&did=uid_&userid=u7";
        Base64.Encoder base64 = Base64.getEncoder();
        // The whole query, type included, is Base64-encoded as one string after q=; only the type
        // part differs between the two links.
        assertEquals("https://h5.example/rai/pa?q=" + base64.encodeToString(("type=privacy" + query).getBytes()), urls.get("AppPrivacyUrl"));
        assertEquals("https://h5.example/rai/pa?q=" + base64.encodeToString(("type=service" + query).getBytes()), urls.get("AppUserUrl"));
    }

    @Test
    public void payOpensTheWebPageOrSignInFirst() throws Exception {
        String wx = "{\"from\":\"wx\",\"url\":\"https://pay.example/a\",\"orderID\":\"A1\"}";
        send("getPayByH5", wx);
        // Not signed in yet, so pay opens the sign-in screen instead of the page.
        opened(UserLoginActivity.class);
        SharedPUtils.setUserLogin(app, "u1");
        send("getPayByH5", wx);
        // Once signed in, pay opens the web page with from as payType and orderID as orderId.
        WebViewActivity page = opened(WebViewActivity.class);
        assertEquals("wx", page.getIntent().getStringExtra("payType"));
        assertEquals("A1", page.getIntent().getStringExtra("orderId"));
        assertEquals("https://pay.example/a", shadowOf(page.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
        // With the backend stopped, the user signed out and the app relaunched, the login flag
        // reads false, so pay opens the page without sign-in.
        backend.stop();
        SharedPUtils.setUserSuccess(app, false);
        launch("device1");
        send("getPayByH5", "{\"from\":\"zfb\",\"url\":\"https://pay.example/b\",\"orderID\":\"B2\"}");
        // The zfb channel reaches the page as payType ali, while wx passes unchanged.
        assertEquals("ali", opened(WebViewActivity.class).getIntent().getStringExtra("payType"));
        // Empty data opens nothing.
        send("getPayByH5", "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void imageSentInPiecesIsSavedOrTheUserIsTold() throws Exception {
        // Sent in two pieces; only the piece with ended true leads to a save.
        send("saveImg", "{\"str\":\"iVBORw0KGgoA\",\"ended\":false}");
        send("saveImg", "{\"str\":\"AAANSUhEUg==\",\"ended\":true}");
        File[] saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // Exactly one file, holding the bytes of both pieces decoded as one Base64 string.
        assertArrayEquals(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUg=="), Files.readAllBytes(saved[0].toPath()));
        assertEquals("图片已保存", toast());
        // A last piece that isn't Base64 gives the failure toast.
        send("saveImg", "{\"str\":\"not base64!\",\"ended\":true}");
        assertEquals("图片保存失败", toast());
    }

    @Test
    public void signInAsTheRegisteredUserAndSignOut() throws Exception {
        send("getUserUniLogin", "");
        // The button signs in as the user registered for device1.
        opened(UserLoginActivity.class).findViewById(R.id.button).performClick();
        assertEquals("u1", SharedPUtils.getUserLogin(app).getUserid());
        // Sign-out answers false and clears the signed-in user.
        assertEquals(false, send("userExitLogin", ""));
        assertNull(SharedPUtils.getUserLogin(app));
        // Without a stored userId the button only shows a toast, and the user stays signed out.
        SPStaticUtils.clear();
        send("getUserUniLogin", "");
        opened(UserLoginActivity.class).findViewById(R.id.button).performClick();
        assertEquals("设备尚未注册，无法登录", toast());
        assertFalse(SharedPUtils.getUserSuccess(app));
    }

    @Test
    public void memberVipShowsTheUserIsNotVipAfterSignIn() throws Exception {
        send("gotoMemberVip", "");
        // The member screen asks for sign-in first.
        opened(UserLoginActivity.class);
        SharedPUtils.setUserLogin(app, "u1");
        send("gotoMemberVip", "");
        // Signed in, it shows the not-member text, since isVip was never set.
        assertEquals("您还不是会员", opened(MemberVipActivity.class).<TextView>findViewById(R.id.text).getText().toString());
    }

    @Test
    public void exitShowsTheAdScreenOrClosesOnTheSecondPress() throws Exception {
        // With is_open_ad set, exit opens the exit screen, whose button closes the mini program.
        SPStaticUtils.put("is_open_ad", true);
        send("exitUniApp", "");
        opened(ExitAppAdActivity.class).findViewById(R.id.button).performClick();
        assertTrue(logged("__UNI__APP_ID被关闭了"));
        // Relaunched because the click above closed the mini program.
        launch("device1");
        SPStaticUtils.put("is_open_ad", false);
        // Without the flag, the first exit only shows a toast and keeps the mini program running;
        // a second exit closes it.
        send("exitUniApp", "");
        assertEquals("再按一次退出应用", toast());
        assertEquals("__UNI__APP_ID", DCUniMPSDK.getInstance().currentAppId);
        send("exitUniApp", "");
        assertNull(DCUniMPSDK.getInstance().currentAppId);
    }

    @Test
    public void personalizedRecommendationChoiceIsKept() throws Exception {
        send("personalizeRec", "");
        // Switching off is saved on the change, so the screen opened by the second event shows it
        // off.
        opened(IndividuationActivity.class).<Switch>findViewById(R.id.switch_rec).setChecked(false);
        send("personalizeRec", "");
        assertFalse(opened(IndividuationActivity.class).<Switch>findViewById(R.id.switch_rec).isChecked());
    }

    @Test
    public void permissionsAreAskedFor() throws Exception {
        send("getStorageAuth", "");
        // The permission request is a started intent whose extra lists the names in order: read
        // and write storage, then network state.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE},
                shadowOf(app).getNextStartedActivity().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        launch("device1");
        send("voicePermission", "");
        // The voice event asks only for audio recording.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(app).getNextStartedActivity().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    @Test
    public void logIsLoggedAndPlugAdDoesNothing() throws Exception {
        send("log", "{\"msg\":\"hello\"}");
        // The log event writes its data to the log as given.
        assertTrue(logged("{\"msg\":\"hello\"}"));
        // loadingPlugAd answers null, and exitapp starts no screen.
        assertNull(send("loadingPlugAd", ""));
        send("exitapp", "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void couponIsReceivedOnceAndShown() throws Exception {
        // The first open fetches the coupon for u1, records and reports it, then shows it.
        send("openRedPacket", "");
        // The tests expect the end date seven days from today.
        String validEnd = LocalDate.now().plusDays(7).toString();
        assertEquals("5.0元优惠券\n有效期至 " + validEnd, opened(RedPacketActivity.class).<TextView>findViewById(R.id.text).getText().toString());
        // The backend keeps each received coupon as userid/ticketId.
        assertTrue(backend.tickets.contains("u1/NEW5"));
        // The report carries the same end date that was shown.
        assertEquals(validEnd, backend.reports.get(0).get("validEnd"));
        // A second open finds the coupon already received and opens nothing.
        send("openRedPacket", "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
