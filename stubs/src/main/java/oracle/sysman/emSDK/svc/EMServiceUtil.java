// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.EMServiceUtil (the server is not available here).
package oracle.sysman.emSDK.svc;

public class EMServiceUtil {

    public static Object getEMService(String str) {
        return null;
    }

    public static Object initService(String str, String str2) {
        return null;
    }
}
