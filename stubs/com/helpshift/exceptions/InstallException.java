// Stand-in for the Helpshift SDK (install failure). Helpshift's support service is not reachable here.
package com.helpshift.exceptions;

public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
