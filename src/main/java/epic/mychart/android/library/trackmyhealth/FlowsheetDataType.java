/*
 * Maps numeric flowsheet codes to kinds of health measurement, each with a localized display-name
 * resource and, for some, a Google Fit data source, value type, icon and unit conversion. A caller
 * turns a stored int into a constant with toDataType, which falls back to UNKNOWN. It then checks
 * isGoogleFitRow before fetching, builds the request with getGoogleFitRestRequestUrl for either a
 * time window or a page of changes, and normalizes each returned value with googleFitToCache.
 * Constants without a body keep the base defaults: an empty data source, a null value type, image
 * id 0, a positive-only sign and an unchanged quantity.
 */
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.net.Uri;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.googlefit.GoogleFitValueType;
import epic.mychart.android.library.utilities.StringHelper;
import epic.mychart.android.library.utilities.UnitConverter;

import java.util.Date;

/**
 * Constants with a body are anonymous subclasses that override some of the base methods; every
 * other method falls back to the base implementation at the end of the enum.
 */
public enum FlowsheetDataType {
    /**
     * Reads the merged height source as floating point and caches every value in meters, whatever
     * unit it arrives in.
     */
    HEIGHT(32000, R.string.wp_trackmyhealth_link_row_name_height) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.height:com.google.android.gms:merge_height";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public double googleFitToCache(double quantity, String units) {
            // The case labels are lowercase, so whether a unit matches depends on what
            // normalizeUnit returns. If it returns null, the String switch throws
            // NullPointerException instead of reaching default. Any unit that matches no label,
            // for example one that normalizes to "yd", is treated as inches and passed to
            // inchesToMeters.
            switch (StringHelper.normalizeUnit(units)) {
                case "m":
                case "meter":
                case "meters":
                    return quantity;
                case "cm":
                case "centimeter":
                case "centimeters":
                    return UnitConverter.cmToMeters(quantity);
                case "ft":
                case "foot":
                case "feet":
                    return UnitConverter.feetToMeters(quantity);
                case "in":
                case "inch":
                case "inches":
                default:
                    return UnitConverter.inchesToMeters(quantity);
            }
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_body;
        }
    },
    BODY_FAT_PERCENTAGE(32004, R.string.wp_trackmyhealth_link_row_name_body_fat_percentage),
    /**
     * Sets a value type but returns an empty data source, so isGoogleFitRow is false and
     * getGoogleFitRestRequestUrl returns an empty string for this constant.
     */
    BODY_TEMPERATURE(32006, R.string.wp_trackmyhealth_link_row_name_body_temperature) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public int getImageResourceId() {
            // Delegates to HEIGHT, so both constants show the body icon, and changing HEIGHT's
            // icon changes this one too.
            return FlowsheetDataType.HEIGHT.getImageResourceId();
        }
    },
    WEIGHT(32001, R.string.wp_trackmyhealth_link_row_name_weight) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.weight:com.google.android.gms:merge_weight";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public double googleFitToCache(double quantity, String units) {
            // Values are cached in kilograms. Any unit not listed as a kilogram spelling, for
            // example one that normalizes to "st", goes through default and is converted as
            // pounds.
            switch (StringHelper.normalizeUnit(units)) {
                case "kg":
                case "kilogram":
                case "kilograms":
                    return quantity;
                case "lbs":
                case "pounds":
                case "lb":
                case "pound":
                default:
                    return UnitConverter.poundsToKilograms(quantity);

            }
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_weight;
        }
    },
    LEAN_BODY_MASS(32002, R.string.wp_trackmyhealth_link_row_name_lean_body_mass),
    BODY_MASS_INDEX(32003, R.string.wp_trackmyhealth_link_row_name_body_mass_index),
    /**
     * Uses the merged beats-per-minute source. It does not override googleFitToCache, so the
     * quantity is cached exactly as received.
     */
    HEART_RATE(32005, R.string.wp_trackmyhealth_link_row_name_pulse) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.heart_rate.bpm:com.google.android.gms:merge_heart_rate_bpm";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_pulse;
        }
    },
    /**
     * Its blood pressure data source, value type and icon are also returned by DIASTOLIC, so a
     * change here affects both constants.
     */
    SYSTOLIC(32007, R.string.wp_trackmyhealth_link_row_name_blood_pressure_systolic) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.blood_pressure:com.google.android.gms:merged";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_bloodpressure;
        }
    },
    /**
     * All three overrides delegate to SYSTOLIC, so both constants request the same data source URL
     * and show the same icon. Neither overrides googleFitToCache.
     */
    DIASTOLIC(32008, R.string.wp_trackmyhealth_link_row_name_blood_pressure_diastolic) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return SYSTOLIC.getGoogleFitRestRequestContent();
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return SYSTOLIC.getGoogleFitValueType();
        }

        @Override
        public int getImageResourceId() {
            return SYSTOLIC.getImageResourceId();
        }
    },
    RESPIRATORY_RATE(32009, R.string.wp_trackmyhealth_link_row_name_respiratory_rate),
    FORCED_VITAL_CAPACITY(32015, R.string.wp_trackmyhealth_link_row_name_forced_vital_capacity),
    FORCED_EXPIRATORY_VOLUME(32016, R.string.wp_trackmyhealth_link_row_name_forced_expiratory_volume),
    PEAK_EXPIRATORY_FLOW_RATE(32017, R.string.wp_trackmyhealth_link_row_name_peak_expiratory_flow_rate),
    INHALER_USAGE(32025, R.string.wp_trackmyhealth_link_row_name_inhaler_uses),
    /**
     * Has its own icon, but the empty data source keeps it out of the Google Fit rows.
     */
    OXYGEN_SATURATION(32010, R.string.wp_trackmyhealth_link_row_name_oxygen_saturation) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_blood_drop;
        }
    },
    PERIPHERAL_PERFUSION(32011, R.string.wp_trackmyhealth_link_row_name_peripheral_perfusion_index),
    BLOOD_ALCOHOL_CONTENT(32014, R.string.wp_trackmyhealth_link_row_name_blood_alcohol_content),
    /**
     * Values are cached in mmol/L, and mg/dL readings are converted on the way in.
     */
    BLOOD_GLUCOSE(32012, R.string.wp_trackmyhealth_link_row_name_blood_glucose) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.blood_glucose:com.google.android.gms:merged";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_glucose;
        }

        @Override
        public double googleFitToCache(double quantity, String units) {
            // In a Java switch the position of default does not affect matching. Any unit other
            // than the three mmol spellings, including null-safe unknown strings, falls through to
            // the mg/dL conversion, just as "mg/dl" and "mgdl" do.
            switch (StringHelper.normalizeUnit(units)) {
                case "mmol/l":
                case "mmoll":
                case "mmol":
                    return quantity;
                default:
                case "mg/dl":
                case "mgdl":
                    return UnitConverter.mgdlToMmolL(quantity);
            }
        }
    },
    ELECTRODERMAL_ACTIVITY(32013, R.string.wp_trackmyhealth_link_row_name_electrodermal_activity),
    /**
     * The only constant whose values are read as integers; the delta source reports step counts
     * per interval.
     */
    STEP_COUNT(32018, R.string.wp_trackmyhealth_link_row_name_steps) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.step_count.delta:com.google.android.gms:estimated_steps";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.INTEGER_VALUE;
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_steps;
        }
    },
    /**
     * Values are cached in meters. Units matching no label, for example one that normalizes to
     * "yd", are converted as miles by the default branch.
     */
    DISTANCE_WALKING_RUNNING(32019, R.string.wp_trackmyhealth_link_row_name_distance_total) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "derived:com.google.distance.delta:com.google.android.gms:merge_distance_delta";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public double googleFitToCache(double quantity, String units) {
            // A null result from normalizeUnit would make this String switch throw
            // NullPointerException before default is reached.
            switch (StringHelper.normalizeUnit(units)) {
                case "m":
                case "meter":
                case "meters":
                    return quantity;
                case "km":
                case "kilometer":
                case "kilometers":
                    return UnitConverter.kilometersToMeters(quantity);
                case "ft":
                case "foot":
                case "feet":
                    return UnitConverter.feetToMeters(quantity);
                case "mi":
                case "mile":
                case "miles":
                default:
                    return UnitConverter.milesToMeters(quantity);
            }
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_running;
        }
    },
    DISTANCE_CYCLING(32020, R.string.wp_trackmyhealth_link_row_name_distance_cycling),
    /**
     * Has an icon and a value type, but the empty data source means no Google Fit request is built
     * for it.
     */
    BASAL_ENERGY_BURNED(32021, R.string.wp_trackmyhealth_link_row_name_resting_calories) {
        @Override
        public String getGoogleFitRestRequestContent() {
            return "";
        }

        @Override
        public GoogleFitValueType getGoogleFitValueType() {
            return GoogleFitValueType.FLOAT_POINT_VALUE;
        }

        @Override
        public int getImageResourceId() {
            return R.drawable.wp_gft_metric_flame;
        }
    },
    ACTIVE_ENERGY_BURNED(32022, R.string.wp_trackmyhealth_link_row_name_active_calories),
    FLOORS_CLIMBED(32023, R.string.wp_trackmyhealth_link_row_name_flights_climbed),
    NUMBER_OF_TIMES_FALLEN(32024, R.string.wp_trackmyhealth_link_row_name_number_of_times_fallen),
    DIETARY_FAT_TOTAL(32026, R.string.wp_trackmyhealth_link_row_name_dietary_total_fat),
    DIETARY_FAT_POLYUNSATURATED(32027, R.string.wp_trackmyhealth_link_row_name_dietary_polyunsaturated_fat),
    DIETARY_FAT_MONOUNSATURATED(32028, R.string.wp_trackmyhealth_link_row_name_dietary_monounsaturated_fat),
    DIETARY_FAT_SATURATED(32029, R.string.wp_trackmyhealth_link_row_name_dietary_saturated_fat),
    DIETARY_CHOLESTEROL(32030, R.string.wp_trackmyhealth_link_row_name_dietary_cholesterol),
    DIETARY_SODIUM(32031, R.string.wp_trackmyhealth_link_row_name_dietary_sodium),
    DIETARY_CARBOHYDRATES(32032, R.string.wp_trackmyhealth_link_row_name_dietary_carbohydrates),
    DIETARY_FIBER(32033, R.string.wp_trackmyhealth_link_row_name_dietary_fiber),
    DIETARY_SUGAR(32034, R.string.wp_trackmyhealth_link_row_name_dietary_sugar),
    DIETARY_ENERGY_CONSUMED(32035, R.string.wp_trackmyhealth_link_row_name_dietary_calories),
    DIETARY_PROTEIN(32036, R.string.wp_trackmyhealth_link_row_name_dietary_protein),
    DIETARY_VITAMIN_A(32037, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_a),
    DIETARY_THIAMIN(32038, R.string.wp_trackmyhealth_link_row_name_dietary_thiamin),
    DIETARY_RIBOFLAVIN(32039, R.string.wp_trackmyhealth_link_row_name_dietary_riboflavin),
    DIETARY_NIACIN(32040, R.string.wp_trackmyhealth_link_row_name_dietary_niacin),
    DIETARY_PANTOTHENIC_ACID(32041, R.string.wp_trackmyhealth_link_row_name_dietary_pantothenic_acid),
    DIETARY_VITAMIN_B6(32042, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_b6),
    DIETARY_BIOTIN(32043, R.string.wp_trackmyhealth_link_row_name_dietary_biotin),
    DIETARY_FOLIC_ACID(32044, R.string.wp_trackmyhealth_link_row_name_dietary_folic_acid),
    DIETARY_VITAMIN_B12(32045, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_b12),
    DIETARY_VITAMIN_C(32046, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_c),
    DIETARY_VITAMIN_D(32047, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_d),
    DIETARY_VITAMIN_E(32048, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_e),
    DIETARY_VITAMIN_K(32049, R.string.wp_trackmyhealth_link_row_name_dietary_vitamin_k),
    DIETARY_CALCIUM(32050, R.string.wp_trackmyhealth_link_row_name_dietary_calcium),
    DIETARY_IRON(32051, R.string.wp_trackmyhealth_link_row_name_dietary_iron),
    DIETARY_PHOSPHORUS(32052, R.string.wp_trackmyhealth_link_row_name_dietary_phosphorus),
    DIETARY_IODINE(32053, R.string.wp_trackmyhealth_link_row_name_dietary_iodine),
    DIETARY_MAGNESIUM(32054, R.string.wp_trackmyhealth_link_row_name_dietary_magnesium),
    DIETARY_ZINC(32055, R.string.wp_trackmyhealth_link_row_name_dietary_zinc),
    DIETARY_SELENIUM(32056, R.string.wp_trackmyhealth_link_row_name_dietary_selenium),
    DIETARY_COPPER(32057, R.string.wp_trackmyhealth_link_row_name_dietary_copper),
    DIETARY_MANGANESE(32058, R.string.wp_trackmyhealth_link_row_name_dietary_manganese),
    DIETARY_CHROMIUM(32059, R.string.wp_trackmyhealth_link_row_name_dietary_chromium),
    DIETARY_MOLYBDENUM(32060, R.string.wp_trackmyhealth_link_row_name_dietary_molybdenum),
    DIETARY_CHLORIDE(32061, R.string.wp_trackmyhealth_link_row_name_dietary_chloride),
    DIETARY_POTASSIUM(32062, R.string.wp_trackmyhealth_link_row_name_dietary_potassium),
    DIETARY_CAFFEINE(32063, R.string.wp_trackmyhealth_link_row_name_dietary_caffeine),
    INSULIN_DELIVERY_BASAL(32064, R.string.wp_trackmyhealth_basal_insulin_delivery),
    INSULIN_DELIVERY_BOLUS(32065, R.string.wp_trackmyhealth_bolus_insulin_delivery),
    WAIST_CIRCUMFERENCE(32066, R.string.wp_trackmyhealth_link_row_name_waist_circumference),
    RESTING_HEART_RATE(32067, R.string.wp_trackmyhealth_link_row_name_resting_heart_rate),
    HEART_RATE_VARIABILITY(32068, R.string.wp_trackmyhealth_link_row_name_heart_rate_variability),
    VO2_MAX(32069, R.string.wp_trackmyhealth_link_row_name_vo2_max),
    PUSH_COUNT(32070, R.string.wp_trackmyhealth_link_row_name_pushes),
    DISTANCE_WHEELCHAIR(32071, R.string.wp_trackmyhealth_link_row_name_wheelchair_distance),
    SWIMMING_STROKE_COUNT(32072, R.string.wp_trackmyhealth_link_row_name_swimming_strokes),
    DISTANCE_SWIMMING(32073, R.string.wp_trackmyhealth_link_row_name_swimming_distance),
    DISTANCE_DOWNHILL_SNOW_SPORTS(32074, R.string.wp_trackmyhealth_link_row_name_downhill_snow_sports_distance),
    BASAL_BODY_TEMPERATURE(32075, R.string.wp_trackmyhealth_link_row_name_basal_body_temperature),
    UV_EXPOSURE(32076, R.string.wp_trackmyhealth_link_row_name_uv_index),
    HEADPHONE_AUDIO_EXPOSURE(32077, R.string.wp_trackmyhealth_link_row_name_headphone_audio_levels),
    ENVIRONMENTAL_AUDIO_EXPOSURE(32078, R.string.wp_trackmyhealth_link_row_name_environmental_sound_levels),
    DIETARY_WATER(32079, R.string.wp_trackmyhealth_link_row_name_water),
    MINDFUL_SESSION(32080, R.string.wp_trackmyhealth_link_row_name_mindful_minutes),
    TOOTHBRUSHING_EVENT(32087, R.string.wp_trackmyhealth_link_row_name_toothbrushing),
    EXERCISE_TIME(32088, R.string.wp_trackmyhealth_link_row_name_exercise_minutes),
    STAND_TIME(32089, R.string.wp_trackmyhealth_link_row_name_stand_minutes),
    WALKING_HEART_RATE_AVERAGE(32091, R.string.wp_trackmyhealth_link_row_name_walking_heart_rate_average),
    IRREGULAR_HEART_RHYTHM_EVENT(32092, R.string.wp_trackmyhealth_link_row_name_irregular_heart_rhythm_event),
    LOW_HEART_RATE_EVENT(32093, R.string.wp_trackmyhealth_link_row_name_low_heart_rate_event),
    HIGH_HEART_RATE_EVENT(32094, R.string.wp_trackmyhealth_link_row_name_high_heart_rate_event),


    /**
     * Returned by toDataType for any code that no constant carries. Its name resource is 0, which
     * is not a valid Android resource id, so getName should not be called on it.
     */
    UNKNOWN(-1, 0);


    /**
     * The numeric code that toDataType matches against. It is assigned only in the constructor,
     * and each listed code belongs to one constant, so a lookup cannot be ambiguous.
     */
    private int _value;
    /**
     * String resource id used by getName; 0 only for UNKNOWN.
     */
    private int _nameResource;

    FlowsheetDataType(int value, int nameResource) {
        _value = value;
        _nameResource = nameResource;
    }

    /**
     * Scans values() in declaration order and returns the first constant with the given code. Each
     * call copies the constants array, so the cost grows with the number of constants. For
     * example, toDataType(32008) returns DIASTOLIC, and toDataType(32081) matches nothing and
     * returns UNKNOWN.
     */
    public static FlowsheetDataType toDataType(int value) {
        for (FlowsheetDataType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Resolves the display name against the given context's resources, so the result follows that
     * context's locale.
     */
    public String getName(Context context) {
        return context.getString(_nameResource);
    }

    /**
     * @return If true, this data type has a Google Fit data source to request
     */
    public boolean isGoogleFitRow() {
        // A data source that is null, empty or only whitespace counts as absent, which is the same
        // test getGoogleFitRestRequestUrl uses to return an empty URL.
        return !StringUtils.isNullOrWhiteSpace(getGoogleFitRestRequestContent());
    }

    /**
     * @return The portion of the URL used to get this data type from Google Fit
     */
    public String getGoogleFitRestRequestContent() {
        // Empty by default, which makes a constant a non-Google Fit row unless it overrides this
        // method with a real source.
        return "";
    }

    /**
     * @return The full URL used to get this data type from Google Fit
     */
    public String getGoogleFitRestRequestUrl(Date startDate, Date endDate, String pageToken) {
        // Returns an empty string when there is no data source, so callers that skipped
        // isGoogleFitRow still get no URL rather than a malformed one.
        String restRequestContent = getGoogleFitRestRequestContent();
        if (StringUtils.isNullOrWhiteSpace(restRequestContent)) {
            return "";
        }
        // Without a page token, it asks for the dataset between the two dates. The range is
        // written as startNanos-endNanos. For example, a startDate whose getTime() is 1000 ms
        // becomes "1000000000", which is one second in nanoseconds. Both dates must be non-null
        // here, because getTime is called on each.
        if (StringUtils.isNullOrWhiteSpace(pageToken)) {
            // Milliseconds are turned into nanoseconds by appending six zeros
            return "https://www.googleapis.com/fitness/v1/users/me/dataSources/" + restRequestContent + "/datasets/" + startDate.getTime() + "000000-" + endDate.getTime() + "000000";
        } else {
            // With a page token, the dates are ignored and the dataPointChanges endpoint is used.
            // The token is URL-encoded so that reserved characters in it cannot break the query
            // string.
            return "https://www.googleapis.com/fitness/v1/users/me/dataSources/" + restRequestContent + "/dataPointChanges?pageToken=" + Uri.encode(pageToken);
        }
    }

    /**
     * @return The type of value (such as an integer value) that this data type stores
     */
    public GoogleFitValueType getGoogleFitValueType() {
        // Null for every constant that does not override it, such as BODY_FAT_PERCENTAGE, so
        // callers must handle a missing value type.
        return null;
    }

    /**
     * 0 stands for no icon and is returned by every constant without an override.
     */
    public int getImageResourceId() {
        return 0;
    }

    /**
     * No constant overrides this, so every data type, UNKNOWN included, reports POSITIVE_ONLY.
     */
    public FlowsheetDataSign getSign() {
        return FlowsheetDataSign.POSITIVE_ONLY;
    }

    /**
     * Identity conversion. Only HEIGHT, WEIGHT, BLOOD_GLUCOSE and DISTANCE_WALKING_RUNNING
     * override it, and each of them converts the quantity into one cached unit chosen from the
     * units string.
     */
    public double googleFitToCache(double quantity, String units) {
        return quantity;
    }
}
