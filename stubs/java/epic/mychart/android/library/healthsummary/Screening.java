// Stand-in for the MyChart SDK (not served): a preventive-care screening.
package epic.mychart.android.library.healthsummary;

public class Screening {
    public enum ScreeningType {
        Unknown(0), TB(1), Immunizations(2);

        private final int _value;

        ScreeningType(int value) {
            _value = value;
        }

        public static ScreeningType getEnum(int value) {
            for (ScreeningType type : values()) {
                if (type._value == value) return type;
            }
            return Unknown;
        }
    }
}
