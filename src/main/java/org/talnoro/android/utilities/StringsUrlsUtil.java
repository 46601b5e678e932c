package org.talnoro.android.utilities;

import android.content.Context;

import org.talnoro.android.Environment;

public class StringsUrlsUtil extends StringsUtil {


    public StringsUrlsUtil(Context context) {
        super(context);
    }


    public String getDomainStringUrl(int stringResId){

        // A cached value is returned as-is, without the domain prefix.
        String domainStringUrl = getCachedString(stringResId);

        if(domainStringUrl==null){

            if(context.getString(stringResId).contains(Environment.getCurrent().domain)){
                domainStringUrl = context.getString(stringResId);
            }
            else{
                domainStringUrl = Environment.getCurrent().domain + context.getString(stringResId);
            }
        }
        return domainStringUrl;
    }
}
