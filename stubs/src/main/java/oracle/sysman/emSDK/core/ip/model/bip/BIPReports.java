// Stand-in for the management server SDK class oracle.sysman.emSDK.core.ip.model.bip.BIPReports (the server is not available here).
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReports {

    /** The report's URL on the BI Publisher server the management server is set up with: there is none here, refused. */
    public static String getBIPReportURL(java.sql.Connection connection, String str, String str2, String str3, String str4, java.util.HashMap hashMap) throws BIPReportsException {
        throw new BIPReportsException("BI Publisher is not set up with this management server: no report " + str2 + " in " + str);
    }
}
