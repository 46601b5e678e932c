// Stand-in for the MyChart SDK (not served): which terms a sign-in must show.
package epic.mychart.android.library.general;

public enum TermsConditionsEnum {
    DONOTSHOW, NEWTERMS, UPDATEDTERMS, PROXYDISCLAIMERONLY
}
