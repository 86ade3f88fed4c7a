// Stand-in for the Adjust SDK (start-up settings). Adjust's attribution service is not reachable here.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
