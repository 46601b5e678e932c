// Stand-in for the MyChart SDK (not served): a name/value parameter of a deep link; the same
// parameter the MyChart web screens read from the launch intent.
package epic.mychart.android.library.webapp;

import android.os.Parcel;

public class Parameter extends com.brivitra.patientengagement.core.mychartweb.Parameter {
    public Parameter(String name, String value) {
        super(name, value);
    }

    protected Parameter(Parcel in) {
        super(in);
    }

    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
