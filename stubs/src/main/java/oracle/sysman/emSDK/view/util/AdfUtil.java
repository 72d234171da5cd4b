// Stand-in for the management server SDK class oracle.sysman.emSDK.view.util.AdfUtil (the server is not available here).
package oracle.sysman.emSDK.view.util;

public class AdfUtil {

    public static void addPartialTarget(String componentId) {
    }

    public static void addPartialTarget(Object component) {
    }

    public static <T> T evaluateExpression(String str, Class<T> clazz) {
        return null;
    }

    public static java.util.Locale getClientLocale() {
        return oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale();
    }

    public enum MESSAGE_TYPE {
        INFORMATION, WARNING, ERROR, FATAL, CONFIRMATION
    }

    public static void passMessage(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag) {
    }

    public static void addScript(String str) {
    }

    public static javax.el.ELContext elContext() {
        return null;
    }

    public static javax.faces.component.UIComponent findComponent(String str) {
        return null;
    }

    public static Object resolveVariable(String str) {
        return null;
    }

    public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2) {
    }

    public static Object showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag) {
        return null;
    }

    public static Object showMessageDialog(Object value, oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag, String str3) {
        return null;
    }

    public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag, String str3) {
    }

    public static javax.el.ValueExpression valueExpression(String str, Class<?> clazz) {
        return null;
    }

    public static void passMessage(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2) {
    }

    public static Object invokeEL(String str) { return null; }

    public static Object invokeEL(String str, Class[] classs, Object[] objects) { return null; }

    public static Object servletRequest() {
        return null;
    }

    /** The page flow scope of the current ADF Faces context; empty when there is none. */
    public static java.util.Map<String, Object> pageFlowScope() {
        oracle.adf.view.rich.context.AdfFacesContext ctx = oracle.adf.view.rich.context.AdfFacesContext.getCurrentInstance();
        return ctx == null ? new java.util.HashMap<String, Object>() : ctx.getPageFlowScope();
    }

    public static Object passMessageFromUIX(java.util.Map map, oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag) {
        return null;
    }

    public static javax.servlet.ServletContext servletContext() {
        return null;
    }

    public static javax.faces.context.FacesContext facesContext() {
        return null;
    }

    public static Object getFacesURI() {
        return null;
    }
    public static void navigateToTargetHome(String targetName, String targetType) { }
    public static void showMessageDialog(Object component, oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE type, String summary, String detail) { }
}
