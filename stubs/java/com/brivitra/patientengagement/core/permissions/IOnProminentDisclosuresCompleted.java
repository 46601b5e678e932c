// Stand-in for the MyChart SDK core (not served): told when the user has read why permissions are asked for.
package com.brivitra.patientengagement.core.permissions;

public interface IOnProminentDisclosuresCompleted {
    void onCompleted();
}
