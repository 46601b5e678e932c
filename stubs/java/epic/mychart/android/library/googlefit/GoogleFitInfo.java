// Stand-in for the MyChart SDK (not served): the organization's Google Fit setup for the patient, as the MyChart server answers it (XML): rows that sync, their units, this account's link and its linked devices.
package epic.mychart.android.library.googlefit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.trackmyhealth.Flowsheet;
import epic.mychart.android.library.trackmyhealth.FlowsheetRow;
import epic.mychart.android.library.utilities.XmlUtils;

public class GoogleFitInfo {
    /** Whether this account is linked to Google Fit, and whether that link is in use. */
    public static class LinkStatus {
        private boolean _linked;
        private boolean _active;

        public boolean isLinked() { return _linked; }

        public void setLinked(boolean linked) { _linked = linked; }

        public boolean isActive() { return _active; }

        public void setActive(boolean active) { _active = active; }
    }

    /** Whether this device's Google Fit connection is made, and turned on. */
    public static class ConnectionStatus {
        private boolean _connected;
        private boolean _enabled;

        public boolean isConnected() { return _connected; }

        public void setConnected(boolean connected) { _connected = connected; }

        public boolean isEnabled() { return _enabled; }

        public void setEnabled(boolean enabled) { _enabled = enabled; }
    }

    private static GoogleFitInfo _current;

    private boolean _enabled;
    private boolean _valid;
    private boolean _syncEnabled;
    private int _maxSyncDays;
    private final LinkStatus _linkStatus = new LinkStatus();
    private final ConnectionStatus _connectionStatus = new ConnectionStatus();
    private final LinkedHashMap<Integer, String> _rows = new LinkedHashMap<>();
    private List<LinkedDevice> _linkedDevices = new ArrayList<>();

    public static GoogleFitInfo getCurrent() {
        return _current;
    }

    public static void setCurrent(GoogleFitInfo info) {
        _current = info;
    }

    public boolean isEnabled() { return _enabled; }

    /** The setup names rows to sync. */
    public boolean isValid() { return _valid && !_rows.isEmpty(); }

    public boolean isSyncEnabled() { return _syncEnabled; }

    public int getMaxSyncDays() { return _maxSyncDays; }

    public LinkStatus getLinkStatus() { return _linkStatus; }

    public ConnectionStatus getConnectionStatus() { return _connectionStatus; }

    /** The devices linked to this account (this one is removed by the screens once recognised). */
    public List<LinkedDevice> getLinkedDevices() { return _linkedDevices; }

    public void setOtherConnections(ArrayList<LinkedDevice> devices) { _linkedDevices = devices; }

    /** The data types (FlowsheetDataType values) of the rows that sync. */
    public int[] getRowIds() {
        int[] ids = new int[_rows.size()];
        int i = 0;
        for (int id : _rows.keySet()) ids[i++] = id;
        return ids;
    }

    /** The data types offered for syncing: the same rows. */
    public int[] getDataTypeIds() { return getRowIds(); }

    /** The unit each row's readings are recorded in, by data type. */
    public HashMap<Integer, String> getUnitMap() { return new HashMap<>(_rows); }

    /** Whether one of the flowsheets has a row that syncs. */
    public boolean hasMappedRows(List<Flowsheet> flowsheets) {
        for (Flowsheet flowsheet : flowsheets) {
            for (FlowsheetRow row : flowsheet.getRows()) {
                if (_rows.containsKey(row.getDataType())) return true;
            }
        }
        return false;
    }

    /** Reads the server's answer: <GoogleFitInfo> with Enabled, Valid, SyncEnabled, MaxSyncDays, LinkStatus, ConnectionStatus, Rows/Row (DataType, Unit), LinkedDevices/LinkedDevice. */
    public static GoogleFitInfo parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        GoogleFitInfo info = new GoogleFitInfo();
        Map<String, String> row = null;
        String section = "";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.END_TAG && "Row".equals(XmlUtils.getTagName(parser)) && row != null) {
                info._rows.put(Integer.parseInt(row.get("DataType")), row.containsKey("Unit") ? row.get("Unit") : "");
                row = null;
            }
            if (event == XmlPullParser.END_TAG && XmlUtils.getTagName(parser).equals(section)) section = "";
            if (event != XmlPullParser.START_TAG) continue;
            String tag = XmlUtils.getTagName(parser);
            switch (tag) {
                case "LinkStatus":
                case "ConnectionStatus":
                    section = tag;
                    break;
                case "Row":
                    row = new HashMap<>();
                    break;
                case "LinkedDevice": {
                    LinkedDevice device = new LinkedDevice();
                    device.parseFromXml(parser, "LinkedDevice");
                    info._linkedDevices.add(device);
                    break;
                }
                case "DataType":
                case "Unit":
                    if (row != null) row.put(tag, parser.nextText().trim());
                    break;
                case "Enabled":
                    boolean enabled = Boolean.parseBoolean(parser.nextText().trim());
                    if ("ConnectionStatus".equals(section)) info._connectionStatus.setEnabled(enabled);
                    else info._enabled = enabled;
                    break;
                case "Linked":
                    info._linkStatus.setLinked(Boolean.parseBoolean(parser.nextText().trim()));
                    break;
                case "Active":
                    info._linkStatus.setActive(Boolean.parseBoolean(parser.nextText().trim()));
                    break;
                case "Connected":
                    info._connectionStatus.setConnected(Boolean.parseBoolean(parser.nextText().trim()));
                    break;
                case "Valid":
                    info._valid = Boolean.parseBoolean(parser.nextText().trim());
                    break;
                case "SyncEnabled":
                    info._syncEnabled = Boolean.parseBoolean(parser.nextText().trim());
                    break;
                case "MaxSyncDays":
                    info._maxSyncDays = Integer.parseInt(parser.nextText().trim());
                    break;
                default:
                    break;
            }
        }
        return info;
    }
}
