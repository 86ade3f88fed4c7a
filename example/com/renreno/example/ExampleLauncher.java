/*
 * Drives one full run of the example game under Robolectric. startServer launches the account
 * server and points the SDK's base and push URLs at it through system properties, so it has to run
 * before the activity is built. The single test builds GameActivity and waits on the main looper
 * until the login dialog is showing and the server has seen device_init. It then renders the
 * dialog, taps the guest button and prints what the game logged along with how many requests of
 * each kind reached the server. stopServer closes the server once the class is done.
 */
package com.renreno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

/**
 * Runs the example as a person would see it: Robolectric hosts the game, the account server
 * stand-in answers on loopback, and the login dialog is written to target/login-dialog.png.
 * Started by `mvn -q -Pexample test`; it is not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
        System.setProperty("yingos.baseUrl", server.url());
        // The push URL is the server URL with its final character dropped.
        System.setProperty("yingos.pushUrl", server.url().substring(0, server.url().length() - 1));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The wait needs both conditions: the dialog has to be on screen and the SDK has to have
        // reached the server, so the request counts printed at the end are not read too early.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !server.received("device_init").isEmpty());
        Dialog login = ShadowDialog.getLatestDialog();
        View screen = login.getWindow().getDecorView();
        // The decor view has a size only after layout, which the waiting above lets the main
        // looper finish; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling first gives the areas the dialog leaves transparent a solid background in the
        // PNG.
        canvas.drawColor(Color.rgb(0x2E, 0x7D, 0x32));
        screen.draw(canvas);
        // The path is relative to the working directory, so the target directory must already
        // exist there or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/login-dialog.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[example] login dialog written to target/login-dialog.png");

        System.out.println("[example] playing as guest");
        // The button id lives in the app's resources and is found by name at run time;
        // getIdentifier gives 0 for a name it does not know.
        login.findViewById(login.getContext().getResources().getIdentifier("yingos_btn_login_guest", "id",
                login.getContext().getPackageName())).performClick();
        // This waits until one of the game's listeners has written at least one line under
        // GameActivity.TAG.
        waitFor(() -> !ShadowLog.getLogsForTag(GameActivity.TAG).isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GameActivity.TAG)) {
            System.out.println("[example] " + item.msg);
        }
        System.out.println("[example] the SDK reached the server with: gameinfo " + server.received("gameinfo").size()
                + ", device_init " + server.received("device_init").size() + ", sdk_log " + server.received("sdk_log").size()
                + ", login " + server.received("login").size());
    }

    /**
     * Polls the condition and fails with an AssertionError after 20 seconds of wall-clock time.
     * Each round advances the paused main looper by 100 ms of simulated time and sleeps 5 ms of
     * real time so background threads can progress. Once the condition holds, it idles a further
     * 600 ms so that follow-up work posted to the main thread runs before the caller continues.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the example did not get there in time");
            }
            // Robolectric's paused looper runs posted tasks only when it is idled, so without this
            // no main-thread callback would fire and the loop would spin until the timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
