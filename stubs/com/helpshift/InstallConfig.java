// Stand-in for the Helpshift SDK (install settings). Helpshift's support service is not reachable here.
package com.helpshift;

public class InstallConfig {

    public static class Builder {
        public InstallConfig build() {
            return new InstallConfig();
        }
    }
}
