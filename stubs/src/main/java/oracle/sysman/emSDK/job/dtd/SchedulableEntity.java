// Stand-in for the management server SDK class oracle.sysman.emSDK.job.dtd.SchedulableEntity (the server is not available here).
package oracle.sysman.emSDK.job.dtd;

public class SchedulableEntity {
    public SchedulableEntity() {}
    /** The text of the job status of that code, for the user of the request. */
    public static String getNLSStatus(javax.servlet.http.HttpServletRequest a0, int a1) {
        return oracle.sysman.emSDK.job.model.Status.get(a1).getString(a0 == null ? java.util.Locale.getDefault() : a0.getLocale());
    }
}
