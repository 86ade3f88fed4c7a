// Stand-in for the Adjust SDK (attribution data). Adjust's attribution service is not reachable here.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;

    @Override
    public String toString() {
        return "AdjustAttribution{network=" + network + "}";
    }
}
