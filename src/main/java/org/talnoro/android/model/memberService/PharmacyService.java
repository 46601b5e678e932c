/*
 * Same shape as MemberService, a screen title plus a list of Links, but kept as a separate type;
 * the list is null when the data has none.
 */
package org.talnoro.android.model.memberService;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class PharmacyService implements Serializable {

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
