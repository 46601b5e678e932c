// Stand-in for the MyChart SDK (not served): the signed-in MyChart account.
package epic.mychart.android.library.api.interfaces;

public interface IWPUser {
    String getName();

    String getAccountId();
}
