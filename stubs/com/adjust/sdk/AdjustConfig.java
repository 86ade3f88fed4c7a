// Stand-in for the Adjust SDK (start-up settings). Adjust's attribution service is not reachable here.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
