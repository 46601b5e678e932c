// Stand-in for the MyChart SDK (not served): one audit entry: what the user did with which kind of record.
package epic.mychart.android.library.general;

public class AuditLogItem {
    public enum LogType { DrivingDirections, DeclineTermsAndConditions, DocumentView, DocumentDownload }

    public enum CommandActionType { Get, Put }

    private final LogType _type;
    private final CommandActionType _action;
    private final String _detail;
    private final boolean _immediate;
    private final long _time = System.currentTimeMillis();

    public AuditLogItem(LogType type, CommandActionType action, String detail) {
        this(type, action, detail, false);
    }

    /** @param immediate the entry goes to the server right away instead of with the next batch */
    public AuditLogItem(LogType type, CommandActionType action, String detail, boolean immediate) {
        _type = type;
        _action = action;
        _detail = detail;
        _immediate = immediate;
    }

    public LogType getType() { return _type; }

    public CommandActionType getAction() { return _action; }

    public String getDetail() { return _detail; }

    public boolean isImmediate() { return _immediate; }

    public long getTime() { return _time; }
}
