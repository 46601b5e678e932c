// Stand-in for the MyChart SDK (not served): a person the signed-in account may see (itself or a proxy subject).
package epic.mychart.android.library.api.interfaces;

public interface IWPPerson {
    String getName();

    String getNickname();

    /** The person's account id (the guid of the health plan's account). */
    String getAccountId();
}
