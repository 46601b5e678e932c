// Stand-in for the MyChart SDK (not served): the base of fragments that load their data from the MyChart server.
package epic.mychart.android.library.fragments;

public class WebServiceTaskFragment extends MyChartFragment {
}
