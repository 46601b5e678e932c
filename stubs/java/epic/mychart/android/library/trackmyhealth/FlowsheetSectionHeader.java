// Stand-in for the MyChart SDK (not served): a heading among the flowsheets of the Track My Health list (active, completed).
package epic.mychart.android.library.trackmyhealth;

public class FlowsheetSectionHeader extends Flowsheet {
    public FlowsheetSectionHeader(String title) {
        super(title);
    }
}
