// Stand-in for the MyChart SDK (not served): the unit conversions of readings into the units the SDK stores.
package epic.mychart.android.library.utilities;

public final class UnitConverter {
    private UnitConverter() {
    }

    public static double cmToMeters(double cm) {
        return cm / 100.0;
    }

    public static double inchesToMeters(double inches) {
        return inches * 0.0254;
    }

    public static double feetToMeters(double feet) {
        return feet * 0.3048;
    }

    public static double milesToMeters(double miles) {
        return miles * 1609.344;
    }

    public static double kilometersToMeters(double kilometers) {
        return kilometers * 1000.0;
    }

    public static double poundsToKilograms(double pounds) {
        return pounds * 0.45359237;
    }

    /** Blood glucose: mg/dL to mmol/L. */
    public static double mgdlToMmolL(double mgdl) {
        return mgdl / 18.0;
    }
}
