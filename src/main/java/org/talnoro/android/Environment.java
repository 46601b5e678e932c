/*
 * Holds per-environment endpoint URLs and settings, loaded from the environments.json asset into a
 * static map keyed by Type. initialize must run before getCurrent, which looks up the entry for
 * the type returned by GHApplication.getEnvironment and yields null when that type has no entry.
 * getEnvTypesList lists the enum names whatever the JSON contained.
 */
package org.talnoro.android;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;

/**
 * Stores static environment variables. Deserialized from environments.json.
 */
public class Environment {
    /**
     * Gson fills each field from the JSON key in its SerializedName, so a field name may differ
     * from its key, as with updateSecurityQuesUrl and getBaseUrlForGCN. A key missing from an
     * environment leaves the field null, or 0 for logLevel.
     */
    @SerializedName("domain")                   public String domain;
    @SerializedName("ctossUrl")                 public String ctossUrl;
    @SerializedName("xUisEnv")                  public String xUisEnv;
    @SerializedName("memberUrl")                public String memberUrl;
    @SerializedName("loginUrl")                 public String loginUrl;
    @SerializedName("logLevel")                 public int logLevel;
    @SerializedName("privacyPolicy")            public String privacyPolicy;
    @SerializedName("termsOfUse")               public String termsOfUse;
    @SerializedName("configurationUrl")         public String configurationUrl;
    @SerializedName("waitTimesUpdateUrl")       public String waitTimesUpdateUrl;
    @SerializedName("locationsUpdateUrl")       public String locationsUpdateUrl;
    @SerializedName("editAccountDetailsUrl")    public String editAccountDetailsUrl;
    @SerializedName("prescriptionPreferencesUrl") public String prescriptionPreferencesUrl;
    @SerializedName("updateSecurityQuestionsUrl") public String updateSecurityQuesUrl;
    @SerializedName("editPhoneNumberDetailsUrl") public String editPhoneDetailsUrl;
    @SerializedName("editEmailDetailsUrl")      public String editEmailDetailsUrl;
    @SerializedName("contentUpdateUrl")         public String contentUpdateUrl;
    @SerializedName("areaOfCareContentUrl")     public String areaOfCareContentUrl;
    @SerializedName("memberUrlRefresh")         public String memberUrlRefresh;
    @SerializedName("fileWithStrings")          public String fileWithStrings;
    @SerializedName("fileWithUrls")             public String fileWithUrls;
    @SerializedName("transferRxUrl")            public String transferRxUrl;
    @SerializedName("epicBrandingURL")          public String epicBrandingURL;
    @SerializedName("travellingMemberUrl")      public String travellingMemberUrl;
    @SerializedName("findProviderUrl")          public String findProviderUrl;
    @SerializedName("baseUrlForGCN")            public String getBaseUrlForGCN;
    @SerializedName("midsBaseUrl")              public String midsBaseUrl;
    @SerializedName("midsGetPlanType")          public String midsGetPlanType;
    @SerializedName("chatDoctorUrl")            public String chatDoctorUrl;
    @SerializedName("videoVisitUrl")            public String videoVisitUrl;
    @SerializedName("genesysConfigUrl")         public String genesysConfigUrl;
    @SerializedName("genesysBaseURL")           public String genesysBaseURL;

    public static Environment getCurrent() {
        return environmentHashMap.get(GHApplication.getEnvironment());
    }

    public static final String ENVIRONMENT_KEY = "environmentKey";

    public enum Type {
        DEV,
        QA,
        PROD,
        PRODTEST,
        UIT
    }

    /**
     * The map is static and never cleared, so a second initialize overwrites entries for names it
     * sees again and keeps all the others.
     */
    private static HashMap<Type, Environment> environmentHashMap = new HashMap<>();

    public static void initialize() throws IOException {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(GHApplication.GetApplication().getAssets().open("environments.json")));

            Gson gson = new Gson();
            // The asset is read as one object whose keys name environments and whose values are
            // Environment objects, for example {"dev": {...}, "prod": {...}}.
            reader.beginObject();

            while (reader.hasNext()) {
                String envName = reader.nextName();
                // fromJson consumes the whole value even when the name matches no case below,
                // which leaves the reader at the next name; unknown names are therefore parsed and
                // dropped.
                Environment env = gson.fromJson(reader, Environment.class);

                // Names are matched case-sensitively: prodTest maps to PRODTEST, while keys such
                // as Dev or prodtest match no case.
                switch (envName) {
                    case "dev": {
                        environmentHashMap.put(Type.DEV, env);
                        break;
                    }
                    case "qa": {
                        environmentHashMap.put(Type.QA, env);
                        break;
                    }
                    case "uit": {
                        environmentHashMap.put(Type.UIT, env);
                        break;
                    }
                    case "prodTest": {
                        environmentHashMap.put(Type.PRODTEST, env);
                        break;
                    }
                    case "prod": {
                        environmentHashMap.put(Type.PROD, env);
                        break;
                    }
                }
            }
        }
        catch (IOException e) {
            // Read errors surface as an unchecked RuntimeException wrapping the IOException, so
            // the declared IOException can only come from close in finally.
            throw new RuntimeException(e);
        }
        finally {
            Objects.requireNonNull(reader).close();
        }
    }

    public static String[] getEnvTypesList() {
        // The array is sized from the enum, so it has one slot per Type, which is five with the
        // current constants.
        String[] envTypesList = new String[Type.values().length];
        int index = 0;

        for (Type type : Type.values()) {
            // The enum's default toString gives the constant name, so the result is DEV, QA, PROD,
            // PRODTEST, UIT in declaration order: the uppercase names, not the JSON keys.
            envTypesList[index++] = type.toString();
        }
        return envTypesList;
    }
}
