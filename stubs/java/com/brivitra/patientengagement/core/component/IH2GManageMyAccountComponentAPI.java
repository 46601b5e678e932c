// Stand-in for the MyChart SDK core (not served): managing linked (Happy Together) accounts.
package com.brivitra.patientengagement.core.component;

public interface IH2GManageMyAccountComponentAPI {
    enum CommunityUpdateContext {
        MANAGEMYACCOUNT("managemyaccount"), LINKACCOUNT("linkaccount");

        private final String value;

        CommunityUpdateContext(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
