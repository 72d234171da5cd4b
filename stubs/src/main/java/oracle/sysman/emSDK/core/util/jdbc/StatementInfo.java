// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.StatementInfo (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class StatementInfo {

    public java.util.HashMap getBindVars() {
        return new java.util.HashMap<>();
    }

    public long getDuration() {
        return 0L;
    }

    public String getSql() {
        return null;
    }

    public long getTimestamp() {
        return 0L;
    }

    public String getUrl() {
        return null;
    }
}
