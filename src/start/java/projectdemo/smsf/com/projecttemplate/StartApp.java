/*
 * Runs the app once under Robolectric and replays scripted mini-program events against a local
 * backend, printing each answer, new toast and started screen. AppTest shares launch and settle:
 * launch sets the device's ANDROID_ID and starts the launcher screen, and settle waits until no
 * HTTP call of the app is running. Events come from the file named by the events system property,
 * one per line: the action, a space, then the data.
 */
package projectdemo.smsf.com.projecttemplate;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.request.RequestCall;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import projectdemo.smsf.com.projecttemplate.start.MainUniAppActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The start (see README): the app launched, then the events of the file -Devents names played. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the app from its launcher intent on a device with this ANDROID_ID. */
    static void launch(String androidId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the screen is built, so the ID the app reads on start-up is this one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // setup() drives the screen through create, start and resume before settle waits for the
        // calls this starts.
        Robolectric.buildActivity(MainUniAppActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        settle();
    }

    /** Runs the main looper until no network call of the app is left. */
    static void settle() throws InterruptedException {
        int running;
        // The sleep lets HTTP worker threads progress. The count is read before idling and again
        // after, because a reply callback run by idle() can start a new call, and that keeps the
        // loop going for another pass.
        do {
            Thread.sleep(20);
            running = RequestCall.CLIENT.dispatcher().runningCallsCount();
            shadowOf(getMainLooper()).idle();
        } while (running > 0 || RequestCall.CLIENT.dispatcher().runningCallsCount() > 0);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the message view of the standard toast layout; null when no toast
        // has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Backend backend = new Backend();
        launch("5f2c9a7e01d4b3c8");
        // Three seconds of looper time let tasks that the app posts with a delay run before any
        // event is sent.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Toasts counted so far, so only a toast raised by the next event is printed.
        int toasts = ShadowToast.shownToastCount();
        String events = System.getProperty("events");
        // Without the events property the loop runs zero times.
        for (String line : events == null ? new String[0] : Files.readAllLines(Paths.get(events)).toArray(new String[0])) {
            // Split at the first space only, so the data may contain spaces; a line with no space
            // sends empty data.
            String[] event = line.split(" ", 2);
            System.out.println("> event " + line);
            // The answer is what the event returns at once; effects of network replies show only
            // after settle.
            Object answer = DCUniMPSDK.getInstance().sendUniMPEvent(event[0], event.length > 1 ? event[1] : "");
            settle();
            System.out.println("> callBack: " + answer + (ShadowToast.shownToastCount() > toasts ? ", toast: " + toast() : ""));
            toasts = ShadowToast.shownToastCount();
            // Drains every screen started by the event; an intent without a component, such as a
            // permission request, is printed by its action.
            for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("> opened " + (opened.getComponent() == null ? opened.getAction() : opened.getComponent().getShortClassName()) + " " + opened.getExtras());
            }
        }
        // null when an event closed the mini program.
        System.out.println("> mini program running: " + DCUniMPSDK.getInstance().currentAppId);
        // Frees the backend's port.
        backend.stop();
    }
}
