// Stand-in for the Facebook SDK (the signed-in user's profile). Started trackers are told when it changes.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public final class Profile {
    private static Profile sCurrent;
    static final List<ProfileTracker> TRACKERS = new ArrayList<>();
    private final String mId;

    Profile(String id) {
        mId = id;
    }

    static void setCurrentProfile(Profile profile) {
        Profile old = sCurrent;
        sCurrent = profile;
        for (ProfileTracker tracker : new ArrayList<>(TRACKERS)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    @Override
    public String toString() {
        return "{Profile id:" + mId + "}";
    }
}
