// Stand-in for the management server SDK class oracle.sysman.emSDK.svc.ServiceUtil (the server is not available here).
package oracle.sysman.emSDK.svc;

public class ServiceUtil {

    public static Object getService(javax.servlet.ServletContext servletContext, String str) {
        return null;
    }

    public static Object getService(oracle.cabo.servlet.BajaContext bajaContext, String str) {
        javax.servlet.http.HttpServletRequest request = bajaContext == null ? null : bajaContext.getServletRequest();
        return getService(request == null ? null : request.getServletContext(), str);
    }
}
