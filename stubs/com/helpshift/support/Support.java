// Stand-in for the Helpshift SDK (support screens). Helpshift's support service is not reachable here: showFAQs and
// showConversation keep the screen asked for, the activity and the custom issue fields they were
// handed, once the SDK is installed.
package com.helpshift.support;

import android.app.Activity;

import com.helpshift.Core;

import java.util.Map;

public final class Support {
    private static final Support INSTANCE = new Support();
    private static String sShownScreen;
    private static Activity sActivity;
    private static Map sCustomIssueFields;

    public static Support getInstance() {
        return INSTANCE;
    }

    public static void showFAQs(Activity activity, ApiConfig config) {
        show("faqs", activity, config);
    }

    public static void showConversation(Activity activity, ApiConfig config) {
        show("conversation", activity, config);
    }

    private static void show(String screen, Activity activity, ApiConfig config) {
        if (!Core.isInstalled()) {
            return;
        }
        sShownScreen = screen;
        sActivity = activity;
        sCustomIssueFields = config.customIssueFields;
    }
}
