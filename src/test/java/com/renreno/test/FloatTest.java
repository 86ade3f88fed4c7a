/*
 * Tests for the floating button and its panel, for the overlay-permission flow and for the YingSDK
 * facade. window looks through the views attached to the shadow WindowManager, so a null result
 * means that view is not on screen. The tests set the overlay permission through ShadowSettings
 * before starting and then drive onPause, onResume and onActivityResult in the order a real
 * activity would.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renreno.ying.floatview.view.FloatWindowBigView;
import com.renreno.yingos.YingOS;
import com.renreno.yingpay.PayParam;
import com.renreno.yingsdk.YingSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class FloatTest extends SdkTest {

    /**
     * A game on the YingSDK facade.
     */
    public static class SdkGameActivity extends android.app.Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            YingSDK.getInstance().onCreate(this, LOGOUTS::add);
        }
    }

    /**
     * Returns the first attached window view of the given type, or null when none is attached.
     */
    private <T extends View> T window(Class<T> type) {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private void loginAsGuest(boolean overlay) {
        // The permission is set before startSdk so that the login decides between showing the
        // button and requesting the overlay permission.
        ShadowSettings.setCanDrawOverlays(overlay);
        startSdk();
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(msg));
        waitFor(() -> !logins.isEmpty());
    }

    @Test
    public void thePanelOpensWithTheServersItemsAndItsUserCenter() {
        loginAsGuest(true);
        ImageView brand = window(ImageView.class);
        assertTrue(brand.performClick());
        FloatWindowBigView panel = window(FloatWindowBigView.class);
        // The list is looked up by resource name, since the id belongs to the SDK's resources.
        LinearLayout items = panel.findViewById(app.getResources().getIdentifier("yingos_float_list", "id", app.getPackageName()));
        // Three entries are expected, one for each item in the server's answer.
        assertEquals(3, items.getChildCount());
        android.widget.RelativeLayout item = (android.widget.RelativeLayout) items.getChildAt(1);
        android.widget.TextView label = (android.widget.TextView) item.getChildAt(1);
        assertEquals("Forum", label.getText().toString());
        // A nonzero CENTER_HORIZONTAL rule means the label is centred horizontally in its row.
        assertTrue(((android.widget.RelativeLayout.LayoutParams) label.getLayoutParams()).getRules()[android.widget.RelativeLayout.CENTER_HORIZONTAL] != 0);

        assertTrue(items.getChildAt(1).performClick());
        // The link is opened from the application context, so the intent is read from app rather
        // than activity.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://forum.game.example/", browser.getDataString());
        // Opening a link also closes the panel.
        assertEquals(null, window(FloatWindowBigView.class));

        window(ImageView.class).performClick();
        assertTrue(window(FloatWindowBigView.class).findViewById(items.getId()) != null);
        ((LinearLayout) window(FloatWindowBigView.class).findViewById(items.getId())).getChildAt(0).performClick();
        assertTrue(latestDialog().isShowing());
        assertTrue(view(latestDialog(), "yingos_ll_center_logout") != null);
    }

    @Test
    public void theFloatWindowComesBackOnResumeAndOnceTheOverlayIsGranted() {
        loginAsGuest(false);
        // Without the permission, the login starts the system overlay-settings screen for a result
        // and adds no button.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(null, window(ImageView.class));
        YingOS.getInstance().onPause();
        ShadowSettings.setCanDrawOverlays(true);
        // The request code 1 answer arrives between onPause and onResume, matching when a real
        // activity gets it back.
        YingOS.getInstance().onActivityResult(1, Activity.RESULT_OK, null);
        YingOS.getInstance().onResume();
        assertFalse(window(ImageView.class) == null);

        // onPause removes the button and onResume adds it again.
        YingOS.getInstance().onPause();
        assertEquals(null, window(ImageView.class));
        YingOS.getInstance().onResume();
        assertFalse(window(ImageView.class) == null);
    }

    @Test
    public void aPlayerWhoRefusesTheOverlayIsAskedOnceAndGetsTheButtonOnceAllowedInSettings() {
        loginAsGuest(false);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        YingOS.getInstance().onPause();
        YingOS.getInstance().onActivityResult(1, Activity.RESULT_CANCELED, null);
        YingOS.getInstance().onResume();
        // After a refusal the settings screen is not started a second time.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(null, window(ImageView.class));

        YingOS.getInstance().onPause();
        ShadowSettings.setCanDrawOverlays(true);
        // A permission granted later in settings is picked up on the next onResume without any
        // activity result.
        YingOS.getInstance().onResume();
        assertFalse(window(ImageView.class) == null);
    }

    @Test
    public void userCenterOpensBeforeGameinfoAnswered() throws Exception {
        startSdk();
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(msg));
        waitFor(() -> !logins.isEmpty());
        // Reflection copies mList from a freshly built OverseaLogic into the singleton, so it
        // looks as if no gameinfo answer had filled it yet.
        java.lang.reflect.Field links = com.renreno.ying.login.oversea.OverseaLogic.class.getDeclaredField("mList");
        links.setAccessible(true);
        links.set(com.renreno.ying.login.oversea.OverseaLogic.getInstance(), links.get(new com.renreno.ying.login.oversea.OverseaLogic()));
        // DialogManager is set up again on the activity before the user center is asked for.
        com.renreno.ying.login.oversea.base.DialogManager.getInstance().init(activity);
        YingOS.getInstance().showUserCenter();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void yingSdkStartsAfterThePermissionAnswerAndShowsTheFloatWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        // Snapshot of device_init reports; the wait below expects two more after startup and the
        // permission answer.
        int reports = SERVER.received("device_init").size();
        YingSDK.getInstance().ApplicationOnCreat(app);
        activity = Robolectric.buildActivity(SdkGameActivity.class).setup().get();
        // A non-empty distinct id shows the startup work has run before the permission result is
        // delivered.
        waitFor(() -> !com.renreno.ying.base.utils.OverseaSP.getDistinctId().isEmpty());
        YingSDK.getInstance().onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> SERVER.received("device_init").size() >= reports + 2);

        List<String> logins = new ArrayList<>();
        YingSDK.getInstance().login((code, msg) -> logins.add(code + " " + msg));
        click(latestDialog(), "yingos_btn_login_guest");
        waitFor(() -> !logins.isEmpty());
        // The guest login message must include appID 10001.
        assertTrue(logins.get(0), logins.get(0).startsWith("0 ") && logins.get(0).contains("\"appID\":\"10001\""));

        List<Integer> pays = new ArrayList<>();
        YingSDK.getInstance().pay(new PayParam(), pays::add);
        // Even after login, an empty PayParam is answered with 2 at once.
        assertEquals(List.of(2), pays);
        YingSDK.getInstance().submitExtraData(1, "role-1", "1", "Hero", "s1", "One");
        // The role id sent through submitExtraData must reach a report request.
        waitFor(() -> SERVER.received("report").stream().anyMatch(b -> b.toString().contains("role-1")));

        YingSDK.getInstance().hideFloatWindow();
        assertEquals(null, window(ImageView.class));
        YingSDK.getInstance().showFloatWindow();
        assertFalse(window(ImageView.class) == null);
    }
}
