// Stand-in for the Adjust SDK. Adjust's attribution service is not reachable here: this keeps the events and
// session parameters it is given, and onCreate makes the device's adid.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Adjust {
    private static AdjustConfig sConfig;
    private static String sAdid;
    private static final Map<String, String> SESSION_CALLBACK_PARAMETERS = new LinkedHashMap<>();
    private static final List<AdjustEvent> EVENTS = new ArrayList<>();

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        if (sAdid == null) {
            sAdid = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static void addSessionCallbackParameter(String key, String value) {
        SESSION_CALLBACK_PARAMETERS.put(key, value);
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig == null) {
            return;
        }
        for (Map.Entry<String, String> entry : SESSION_CALLBACK_PARAMETERS.entrySet()) {
            if (!event.callbackParameters.containsKey(entry.getKey())) {
                event.callbackParameters.put(entry.getKey(), entry.getValue());
            }
        }
        EVENTS.add(event);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static String getAdid() {
        return sAdid;
    }
}
