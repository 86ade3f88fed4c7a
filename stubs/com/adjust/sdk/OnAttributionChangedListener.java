// Stand-in for the Adjust SDK (attribution listener). Adjust's attribution service is not reachable here.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
