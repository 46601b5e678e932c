/*
 * Turns string resources into absolute URLs by prefixing the domain of the current Environment.
 */
package org.talnoro.android.utilities;

import android.content.Context;

import org.talnoro.android.Environment;

public class StringsUrlsUtil extends StringsUtil {


    public StringsUrlsUtil(Context context) {
        super(context);
    }


    public String getDomainStringUrl(int stringResId){

        // A cached value gets the domain prefix when it is a relative path.
        String domainStringUrl = getCachedString(stringResId);

        // For an uncached value, the resource is kept as is if it already contains the domain;
        // otherwise the domain is prepended.
        if(domainStringUrl==null){

            if(context.getString(stringResId).contains(Environment.getCurrent().domain)){
                domainStringUrl = context.getString(stringResId);
            }
            else{
                domainStringUrl = Environment.getCurrent().domain + context.getString(stringResId);
            }
        }
        else if(!domainStringUrl.contains("://")){
            // For example, a cached "/login" becomes the domain plus "/login", while a cached
            // value containing "://" is returned unchanged.
            domainStringUrl = Environment.getCurrent().domain + domainStringUrl;
        }
        return domainStringUrl;
    }
}
