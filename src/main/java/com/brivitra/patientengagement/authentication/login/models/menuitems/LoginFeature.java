package com.brivitra.patientengagement.authentication.login.models.menuitems;

import android.net.Uri;

import com.brivitra.patientengagement.authentication.login.models.configparser.Feature;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Model object for a feature that will be displayed up on the login page.
 */
public class LoginFeature extends LoginMenuItem {

    /**
     * Represents the app uri type that might be used as an alternative to the uri for some features.
     */
    public enum AppUriType {
        /**
         * The faq app page
         */
        FAQ,
        /**
         * Android mail intent
         */
        Mail,
        /**
         * Android phone intent
         */
        Phone,
        /**
         * Android sms intent
         */
        SMS,
        /**
         * Other type of app uri
         */
        Other,
    }

    private transient LocalImageDataSource _icon;

    /**
     * Empty constructor
     */
    public LoginFeature(){}

    /**
     * Constructor which links a Feature with a MenuItem name
     * @param feature The feature that sits underneath the object.
     * @param name The string itself to display on the menu item.
     */
    public LoginFeature(Feature feature, String name) {
        super(feature, name);
    }

    /**
     * Constructor which just makes a LoginFeature from a uri
     * @param uri The uri for the menu item itself.
     */
    public LoginFeature(String uri) {
        this.setUri(uri);
    }

    /**
     * Gets whether the LoginFeature should be treated as an FAQ item.
     * @return Whether the LoginFeature should be treated as an FAQ item.
     */
    private Boolean isFaqURI() {
        String uri = getUri();
        if (StringUtils.isNullOrWhiteSpace(uri)) {
            return false;
        }

        Uri parsedUri = Uri.parse(uri);
        String query = parsedUri.getQuery();
        if (StringUtils.isNullOrWhiteSpace(query)) {
            return false;
        }
        query = query.toLowerCase();

        // The query is lowercased, so case does not matter. The three parameters must still appear
        // adjacent and in this order: "?Mode=StdFile&Option=FAQ&Mobile=1" matches, but reordering
        // them does not.
        return query.contains("mode=stdfile&option=faq&mobile=1");
    }

    /**
     * Returns the type of the native app uri, if available
     * @return Type of app uri
     */
    public AppUriType getAppUriType() {
        // The FAQ check runs first, so an FAQ URI is never classified by its native app URI.
        if(isFaqURI()) {
            return AppUriType.FAQ;
        }

        String appUri = getNativeAppUri();
        if (!StringUtils.isNullOrWhiteSpace(appUri)) {
            if (appUri.startsWith("mailto:")) {
                return AppUriType.Mail;
            } else if (appUri.startsWith("tel:")) {
                return AppUriType.Phone;
            } else if (appUri.startsWith("sms:")) {
                return AppUriType.SMS;
            } else {
                return AppUriType.Other;
            }
        }

        return AppUriType.Other;
    }

    /**
     * Gets the icon for the feature if it's loaded
     * @return The icon for the feature
     */
    public LocalImageDataSource getIcon() {
        return _icon;
    }

    /**
     * Gets the app uri from the "appuri" query parameter of a "nativeapp" uri.
     * @return The native app uri, or null if there is none.
     */
    public String getNativeAppUri() {
        String uri = getUri();
        if (StringUtils.isNullOrWhiteSpace(uri)) {
            return null;
        }

        String retVal = null;
        Uri parsedUri = Uri.parse(uri);
        String host = parsedUri.getHost();
        // Only "nativeapp" hosts are searched. Any parameter whose name contains "appuri" in any
        // case qualifies, and when several match, the last one visited wins.
        if ("nativeapp".equalsIgnoreCase(host)) {
            Set<String> queryParams = parsedUri.getQueryParameterNames();
            for (String queryParam : queryParams) {
                if (queryParam.toLowerCase().contains("appuri")) {
                    retVal = parsedUri.getQueryParameter(queryParam);
                }
            }
        }

        if (StringUtils.isNullOrWhiteSpace(retVal)) {
            retVal = null;
        } else if (retVal.startsWith("sms:") || retVal.startsWith("tel:")) {
            // Spaces in sms and tel values become "+", e.g. "tel:1 2" gives "tel:1+2".
            retVal = retVal.replace(" ", "+");
        }

        return retVal;
    }

    /**
     * Gets the query parameters of the native app uri, with lowercased keys.
     * @return Map of the query parameters.
     */
    public Map<String, String> getNativeAppUriQueryParameters() {
        Map<String, String> queryParams = new HashMap<>();

        String nativeAppUri = this.getNativeAppUri();

        if (!StringUtils.isNullOrWhiteSpace(nativeAppUri) && nativeAppUri.contains("?")) {
            // Only the text between the first and second "?" is read. A pair without "=" gets an empty value.
            // Keys are lowercased, values are not decoded, and a repeated key keeps its last
            // value. For example, "sms:1?Body=Hi" gives {body=Hi}.
            String paramsString = nativeAppUri.split("\\?", -1)[1];
            String[] paramsStringSplit = paramsString.split("&");
            for (String paramKeyVal : paramsStringSplit) {
                String[] paramKeyValSplit = paramKeyVal.split("=", -1);
                queryParams.put(paramKeyValSplit[0].toLowerCase(), paramKeyValSplit.length > 1 ? paramKeyValSplit[1] : "");
            }
        }

        return queryParams;
    }

    /**
     * Gets the part of the native app uri between the scheme and the query.
     * @return The target, or null if it can't be determined.
     */
    public String getNativeAppUriTarget() {
        String nativeAppUri = this.getNativeAppUri();
        if (StringUtils.isNullOrWhiteSpace(nativeAppUri)) {
            return null;
        }
        String targetScheme;
        String uriTarget = null;

        Uri parsedAppUri = Uri.parse(nativeAppUri);
        targetScheme = parsedAppUri.getScheme();
        if (StringUtils.isNullOrWhiteSpace(targetScheme)) {
            return null;
        }

        int targetStartIndex = nativeAppUri.indexOf(targetScheme + "://");
        int targetStartOffset = targetScheme.length() + 3;
        if (targetStartIndex < 0) {
            targetStartIndex = nativeAppUri.indexOf(targetScheme + ":");
            targetStartOffset = targetScheme.length() + 1;
        }
        if (targetStartIndex != -1) {
            // The "?" is searched from the start of the whole string, not from the target's start.
            int targetEndIndex = nativeAppUri.indexOf("?");
            if (targetEndIndex > -1) {
                uriTarget = nativeAppUri.substring(targetStartIndex + targetStartOffset, targetEndIndex);
            } else {
                uriTarget = nativeAppUri.substring(targetStartIndex + targetStartOffset);
            }
        }

        return uriTarget;
    }

    /**
     * Updates the icon to the given one
     * @param iconDataSource Icon object to set to the feature
     */
    public void setIcon(LocalImageDataSource iconDataSource) {
        _icon = iconDataSource;
    }
}
