/*
 * Provides the shared setup for the SDK's tests. A static block starts one account server and
 * points the SDK at it through system properties. Before each test, resetSdk nulls the listed
 * static singletons and sets the click clocks to -1; these fields are found once by scanning the
 * compiled classes. startSdk runs the application-level start and then builds GameActivity, whose
 * onCreate hands the activity to the SDK. The dialog helpers find views by resource name, and
 * registerAccount posts straight to the server without going through the SDK.
 */
package com.renreno.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renreno.ying.base.plugin.PluginResult;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.yingos.YingOS;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import accountserver.AccountServer;

/**
 * Base of the SDK's tests: one account server stand-in per JVM, the SDK pointed at it, and the
 * SDK's singletons cleared before each test, since Robolectric keeps static state across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * The server's state, including the bodies it has received, is never cleared, so its records
     * grow across every test in one JVM.
     */
    protected static final AccountServer SERVER;
    /**
     * resetSdk nulls a field only if it is static, not final and has one of these names.
     * sLastClickTime and sRequestCode are handled separately as clocks.
     */
    private static final List<String> SINGLETONS = Arrays.asList("s_instance", "instance", "sInstance",
            "sManager", "sApplication", "mCurrActivityRef", "sp", "sCurrent", "sCallbackManager",
            "firebaseAnalytics", "sListener", "sConfig", "sProvider", "sActivity", "sCustomIssueFields");

    static {
        try {
            SERVER = AccountServer.start();
        } catch (Exception e) {
            // If the server fails to start, the class fails to initialize and none of its tests
            // run.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("yingos.baseUrl", SERVER.url());
        System.setProperty("yingos.pushUrl", SERVER.url().substring(0, SERVER.url().length() - 1));
    }

    /**
     * Collects the Boolean each logout callback hands the game. It is static because GameActivity
     * is a static class built by Robolectric, and resetSdk empties it.
     */
    protected static final List<Boolean> LOGOUTS = new ArrayList<>();
    protected Application app;
    protected Activity activity;

    /**
     * The game's activity: it hands itself to the SDK in its own onCreate.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The SDK gets the activity together with a logout listener that records into LOGOUTS.
            YingOS.getInstance().onCreate(this, LOGOUTS::add);
        }
    }

    /**
     * The SDK's static singletons and click clocks, found once in the compiled classes.
     */
    private static List<Field> sdkStatics;

    /**
     * The scan runs once and its result is cached. It walks target/classes relative to the working
     * directory, so the tests must run from the module root.
     */
    private static List<Field> sdkStatics(ClassLoader loader) throws Exception {
        if (sdkStatics == null) {
            sdkStatics = new ArrayList<>();
            Path classes = Paths.get("target", "classes");
            try (Stream<Path> files = Files.walk(classes)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    // For example, target/classes/com/renreno/yingos/YingOS.class becomes
                    // com.renreno.yingos.YingOS.
                    String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                    // Loading with initialize set to false reads the fields without running any
                    // class's static initializer.
                    for (Field field : Class.forName(name, false, loader).getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Final fields are left out because reflection cannot set static final
                        // fields.
                        if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && (SINGLETONS.contains(field.getName())
                                || field.getName().equals("sLastClickTime") || field.getName().equals("sRequestCode"))) {
                            field.setAccessible(true);
                            sdkStatics.add(field);
                        }
                    }
                }
            }
        }
        return sdkStatics;
    }

    @Before
    public void resetSdk() throws Exception {
        for (Field field : sdkStatics(getClass().getClassLoader())) {
            if (SINGLETONS.contains(field.getName())) {
                field.set(null, null);
            } else {
                // Both branches are cast to Object so the conditional does not promote -1 to a
                // long. Without the casts, setting an int field such as sRequestCode would fail.
                field.set(null, field.getType() == long.class ? (Object) (-1L) : (Object) (-1));
            }
        }
        // app is fetched again for each test, because Robolectric gives each test its own
        // application.
        app = RuntimeEnvironment.getApplication();
        LOGOUTS.clear();
    }

    /**
     * Starts the SDK as a game does, and waits until the device has its distinct id.
     */
    protected void startSdk() {
        YingOS.getInstance().ApplicationOnCreat(app);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The distinct id is taken as the sign that device setup has finished, and waitFor fails
        // after 15 seconds if it never arrives.
        waitFor(() -> !OverseaSP.getDistinctId().isEmpty());
    }

    /**
     * The game is started again: the SDK's memory is gone, what it stored on the device stays.
     */
    protected void restartSdk() {
        try {
            // Only static fields are reset. Shared preferences and files are not touched, which is
            // why a restart keeps what was stored.
            resetSdk();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        startSdk();
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 seconds. Each round advances the looper's fake clock by 100 ms
        // and then sleeps 5 ms of real time so that network threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // After the condition holds, another 600 ms is idled so that work posted in reaction to it
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Creates an email account on the server, as a player who signed up earlier.
     */
    protected static void registerAccount(String email, String password) throws Exception {
        // The captcha request makes the server store a code, which register then reads back
        // through codeFor.
        post("captcha", "{\"identifier\":\"" + email + "\",\"action\":\"register\"}");
        post("register", "{\"identifier\":\"" + email + "\",\"identifier_type\":\"email\",\"captcha\":\""
                + SERVER.codeFor(email, "register") + "\",\"password\":\"" + password + "\"}");
    }

    private static void post(String path, String body) throws Exception {
        // The path follows the SDK's form, path/appid/1, and the server routes only on the first
        // segment.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(SERVER.url() + path + "/10001/1").openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Asserts the server's code is 0, so a refused registration fails the test here.
        assertTrue(new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"code\":0"));
    }

    /**
     * Opens the login dialog through YingOS.login; what the game's listener gets lands in logins.
     */
    protected Dialog openLogin(List<String> logins) {
        YingOS.getInstance().login((code, msg) -> logins.add(code + " " + msg));
        // Idling the looper lets the dialog that login posts actually show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    /**
     * Logs in through the login dialog with an email account.
     */
    protected List<String> loginByEmail(String email, String password) {
        List<String> logins = new ArrayList<>();
        Dialog login = openLogin(logins);
        type(login, "yingos_et_login_email", email);
        type(login, "yingos_et_login_pwd", password);
        click(login, "yingos_btn_login_email");
        // Waits until the game's login listener has been called, whether the login succeeded or
        // failed.
        waitFor(() -> !logins.isEmpty());
        return logins;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Dialog dialog, String name) {
        // getIdentifier gives 0 for an unknown name, so the lookup finds no view and the caller
        // fails.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    protected static void type(Dialog dialog, String name, String text) {
        ((EditText) view(dialog, name)).setText(text);
    }

    protected static void click(Dialog dialog, String name) {
        // Moves the looper clock 600 ms ahead first, so clicks in a row are spaced apart on the
        // fake clock. performClick returns true only when a click listener is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(name + " takes clicks", view(dialog, name).performClick());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Collects what a PluginResultHandler is handed.
     */
    protected static class Results implements com.renreno.ying.base.plugin.interfaces.PluginResultHandler {
        public final List<PluginResult> list = new ArrayList<>();

        @Override
        public void onHandlePluginResult(PluginResult result) {
            list.add(result);
        }

        /**
         * Throws IndexOutOfBoundsException when no result has arrived yet.
         */
        public PluginResult last() {
            return list.get(list.size() - 1);
        }
    }
}
