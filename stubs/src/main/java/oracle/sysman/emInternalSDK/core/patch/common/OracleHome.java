// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.OracleHome (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

public class OracleHome {
    private final String oracleHomePath;
    private final String hostName;

    public OracleHome(String oracleHomePath, String hostName) {
        this.oracleHomePath = oracleHomePath;
        this.hostName = hostName;
    }

    public String getOracleHomePath() { return oracleHomePath; }
    public String getHostName() { return hostName; }

    @Override
    public String toString() { return hostName + ":" + oracleHomePath; }
}
