// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.StatementInfo (the server is not available here).
package oracle.sysman.emSDK.core.util.jdbc;

public class StatementInfo {

    public java.util.HashMap getBindVars() {
        return new java.util.HashMap<>();
    }

    public Object getDuration() {
        return null;
    }

    public String getSql() {
        return null;
    }

    public Object getTimestamp() {
        return null;
    }

    public String getUrl() {
        return null;
    }
}
