// Stand-in for the management server SDK class oracle.sysman.emSDK.core.ip.model.bip.BIPReports (the server is not available here).
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReports {

    public static String getBIPReportURL(java.sql.Connection connection, String str, String str2, String str3, String str4, java.util.HashMap hashMap) throws BIPReportsException {
        return null;
    }
}
