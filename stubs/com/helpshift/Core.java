// Stand-in for the Helpshift SDK. Helpshift's support service is not reachable here: install checks that each key is
// given and records the install for the support screens.
package com.helpshift;

import android.app.Application;
import android.text.TextUtils;

import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;

public final class Core {
    private static Support sProvider;
    private static Application sApplication;

    public static void init(Support provider) {
        sProvider = provider;
    }

    public static void install(Application application, String apiKey, String domainName, String appId, InstallConfig config) throws InstallException {
        if (sProvider == null) {
            throw new InstallException("Core.init must run before install");
        }
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(domainName) || TextUtils.isEmpty(appId)) {
            throw new InstallException("apiKey, domainName and appId are required");
        }
        sApplication = application;
    }

    public static boolean isInstalled() {
        return sApplication != null;
    }
}
