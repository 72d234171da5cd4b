// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.SchedulableEntity (the server is not available here).
package oracle.sysman.emSDK.job.dtd;

public class SchedulableEntity {
    public SchedulableEntity() {}
    public static String getNLSStatus(javax.servlet.http.HttpServletRequest a0, int a1) { return null; }
}
