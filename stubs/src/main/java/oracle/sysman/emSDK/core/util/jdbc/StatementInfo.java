// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.StatementInfo (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

/** One statement of a connection's SQL history: its text, the database's URL, its binds, when it ran and for how long. */
public class StatementInfo {
    private final String sql;
    private final String url;
    private final java.util.HashMap bindVars;
    private final long timestamp;
    private final long duration;

    public StatementInfo(String sql, String url, java.util.HashMap bindVars, long timestamp, long duration) {
        this.sql = sql;
        this.url = url;
        this.bindVars = bindVars;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public java.util.HashMap getBindVars() {
        return bindVars;
    }

    public long getDuration() {
        return duration;
    }

    public String getSql() {
        return sql;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }
}
