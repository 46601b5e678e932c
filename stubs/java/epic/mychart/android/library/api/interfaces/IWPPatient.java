// Stand-in for the MyChart SDK (not served): a person whose medical record can be opened.
package epic.mychart.android.library.api.interfaces;

public interface IWPPatient extends IWPPerson {
}
