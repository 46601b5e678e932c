/*
 * Reports the library's version name, which is a fixed string literal rather than a value read
 * from the build.
 */
package epic.mychart.android.library.utilities;

public final class AppVersion {
    public static String getVersionName() {
        return "10.5.3";
    }
}
