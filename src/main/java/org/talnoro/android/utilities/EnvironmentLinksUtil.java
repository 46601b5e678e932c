package org.talnoro.android.utilities;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.talnoro.android.Environment;
import org.talnoro.android.model.memberService.Links;

/**
 * Links that the content service lists: their titles, and their addresses in the current
 * environment (a path is taken on the environment's domain).
 */
public class EnvironmentLinksUtil {

    private final Context context;

    public EnvironmentLinksUtil(Context context) {
        this.context = context;
    }

    public List<String> getLinkTitles(List<Links> links) {
        List<String> titles = new ArrayList<>();
        if (links != null) {
            for (Links link : links) {
                titles.add(link.getUrlTitle());
            }
        }
        return titles;
    }

    public String convertUrlBasedOnEnv(String url) {
        if (url != null && url.startsWith("/")) {
            return Environment.getCurrent().domain + url;
        }
        return url;
    }
}
