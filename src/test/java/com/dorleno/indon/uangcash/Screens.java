/*
 * Gives the Robolectric tests their common steps: a LoanApiServer on the port named by the app's
 * api_url string, which tests can also query directly, and a loop that advances the main looper
 * while real network threads finish. They also launch the activity that another activity started,
 * fake an installed app for launcher queries, and dump a screen's visible texts. startServer must
 * run before any screen that talks to the server is built.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import loanapi.LoanApiServer;

/** Test helpers: the stub server on the api_url port, waiting for answers, a screen's texts. */
final class Screens {

    /** Starts the stub server; the app has INTERNET, as an installed app has. */
    static void startServer() throws Exception {
        // Robolectric treats permissions as denied until they are granted, so INTERNET is granted
        // here for any code that checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Only the port of api_url is used, because the server always binds to the loopback
        // address. start returns at once when a server is already running, so every test's setUp
        // can call this.
        LoanApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
    }

    /** The result of a form POST to the stub server, asked outside the app. */
    static String post(String path, String form) throws Exception {
        // The path is appended as is, so api_url must end in a slash for the server to see a path
        // such as /user/login.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.api_url) + path).openConnection();
        // With doOutput set, asking for the output stream turns the request into a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request. The server sends its JSON answers with status 200, so
        // only the result member is read here, and code and msg are not checked.
        JsonElement result = JsonParser.parseReader(new InputStreamReader(connection.getInputStream())).getAsJsonObject().get("result");
        // Gson leaves out a null result when it serializes the answer, so the member is absent and
        // this returns null. A string id such as "1" arrives as "\"1\"" and loses its quotes.
        return result == null ? null : result.toString().replace("\"", "");
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms. The sleep lets background threads make progress in
        // real time, while idleFor runs the main-looper tasks and moves the paused clock on by the
        // same 10 ms.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the activity of the next intent that was started from activity. */
    static Activity next(Activity activity) {
        // getNextStartedActivity consumes the most recently started intent, so repeated calls walk
        // back from the last activity started to the first.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is passed to the new controller, so the activity sees the extras it was
        // started with.
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /** Installs a package with one activity, which launchers may start. */
    static ComponentName install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The MAIN and LAUNCHER filter is what lets intent queries for launcher activities match
        // this component, not just its registration.
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        return main;
    }

    /** The visible texts of a screen. */
    static String texts(View view) {
        // A hidden or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and EditTexts are TextViews too, so their text counts, and each text ends with "
        // | " as a separator.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the loop condition guards the casts. A view that is neither text
        // nor group skips the loop and gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Writes the activity's simple class name and its visible texts to standard output for reading
     * test logs. It asserts nothing.
     */
    static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
    }
}
