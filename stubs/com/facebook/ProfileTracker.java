// Stand-in for the Facebook SDK (profile change listener). Sign-in services are not rebuilt here.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);

    public void startTracking() {
        Profile.TRACKERS.add(this);
    }

    public void stopTracking() {
        Profile.TRACKERS.remove(this);
    }
}
