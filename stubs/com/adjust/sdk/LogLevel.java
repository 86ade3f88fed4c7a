// Stand-in for the Adjust SDK (log levels). Adjust's attribution service is not reachable here.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
