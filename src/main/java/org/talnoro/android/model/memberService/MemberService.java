/*
 * Screen model pairing a title with an ordered list of Links entries; the getter returns the
 * stored list itself, not a copy.
 */
package org.talnoro.android.model.memberService;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MemberService implements Serializable {

    @Expose
    String screenTitle;
    @Expose
    List<Links> links;

    public String getScreenTitle() {
        return screenTitle;
    }

    public List<Links> getLinks() {
        return links;
    }

}
