// Stand-in for the MyChart SDK core (not served): told of user activity in a web page.
package com.brivitra.patientengagement.core.mychartweb;

public interface WebActivityListener {
    void onActivity();
}
