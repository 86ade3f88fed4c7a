// Stand-in for the Helpshift SDK (options of a support screen). Helpshift's support service is not reachable here.
package com.helpshift.support;

import java.util.Map;

public class ApiConfig {
    final Map customIssueFields;

    private ApiConfig(Map customIssueFields) {
        this.customIssueFields = customIssueFields;
    }

    public static class Builder {
        private Map mCustomIssueFields;

        public Builder setCustomIssueFields(Map customIssueFields) {
            mCustomIssueFields = customIssueFields;
            return this;
        }

        public ApiConfig build() {
            return new ApiConfig(mCustomIssueFields);
        }
    }
}
