// Stand-in for the management server SDK class oracle.sysman.emSDK.view.util.AdfUtil (the server is not available here).
package oracle.sysman.emSDK.view.util;

/**
 * The ADF page helpers: they work on the page being served, the current JSF FacesContext (its
 * application evaluates the page's expressions, its external context holds the servlet request and
 * context). Where no page is being served they throw, as the server can't serve one without it.
 */
public class AdfUtil {

    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(AdfUtil.class.getName());

    public static void addPartialTarget(String componentId) {
    }

    public static void addPartialTarget(Object component) {
    }

    /** The current FacesContext of the page being served (none outside one). */
    public static javax.faces.context.FacesContext facesContext() {
        return javax.faces.context.FacesContext.getCurrentInstance();
    }

    private static javax.faces.context.FacesContext page() {
        javax.faces.context.FacesContext faces = facesContext();
        if (faces == null) {
            throw new IllegalStateException("No page is being served: there is no FacesContext");
        }
        return faces;
    }

    public static javax.el.ELContext elContext() {
        return page().getELContext();
    }

    /** The value of an expression such as {@code #{bindings.X.inputValue}}, as the page's application evaluates it. */
    public static <T> T evaluateExpression(String str, Class<T> clazz) {
        javax.faces.context.FacesContext faces = page();
        return faces.getApplication().evaluateExpressionGet(faces, str, clazz);
    }

    /** The value of a variable such as {@code pageFlowScope.NAME}: the expression {@code #{...}} of it. */
    public static Object resolveVariable(String str) {
        return evaluateExpression("#{" + str + "}", Object.class);
    }

    public static javax.el.ValueExpression valueExpression(String str, Class<?> clazz) {
        javax.faces.context.FacesContext faces = page();
        return faces.getApplication().getExpressionFactory().createValueExpression(faces.getELContext(), str, clazz);
    }

    /** Invokes a method expression such as {@code #{bindings.Commit.execute}}; what it returns. */
    public static Object invokeEL(String str) {
        return invokeEL(str, new Class[0], new Object[0]);
    }

    public static Object invokeEL(String str, Class[] classs, Object[] objects) {
        javax.faces.context.FacesContext faces = page();
        return faces.getApplication().getExpressionFactory().createMethodExpression(faces.getELContext(), str, Object.class, classs)
            .invoke(faces.getELContext(), objects);
    }

    public static Object servletRequest() {
        return page().getExternalContext().getRequest();
    }

    public static javax.servlet.ServletContext servletContext() {
        return (javax.servlet.ServletContext) page().getExternalContext().getContext();
    }

    /** The URL the application's faces pages are under: the faces servlet under the request's context path. */
    public static Object getFacesURI() {
        return page().getExternalContext().getRequestContextPath() + "/faces";
    }

    /**
     * The component of the page's view with the given id. The server renders no view here (no
     * component tree is built), so without a view root there is no component: null, the answer the
     * server gives for an id its view doesn't hold.
     */
    public static javax.faces.component.UIComponent findComponent(String str) {
        javax.faces.context.FacesContext faces = facesContext();
        javax.faces.component.UIViewRoot root = faces == null ? null : faces.getViewRoot();
        return root == null ? null : root.findComponent(str);
    }

    public static java.util.Locale getClientLocale() {
        return oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale();
    }

    public enum MESSAGE_TYPE {
        INFORMATION, WARNING, ERROR, FATAL, CONFIRMATION
    }

    /**
     * Shows a message to the user: the page's FacesContext gets it (its message area or dialog shows
     * it); with no page being served, the server's log gets it.
     */
    private static void message(MESSAGE_TYPE type, String summary, String detail) {
        javax.faces.context.FacesContext faces = facesContext();
        if (faces != null) {
            javax.faces.application.FacesMessage.Severity severity = type == MESSAGE_TYPE.ERROR ? javax.faces.application.FacesMessage.SEVERITY_ERROR
                : type == MESSAGE_TYPE.FATAL ? javax.faces.application.FacesMessage.SEVERITY_FATAL
                : type == MESSAGE_TYPE.WARNING ? javax.faces.application.FacesMessage.SEVERITY_WARN : javax.faces.application.FacesMessage.SEVERITY_INFO;
            faces.addMessage(null, new javax.faces.application.FacesMessage(severity, summary, detail));
        } else {
            LOG.log(type == MESSAGE_TYPE.ERROR || type == MESSAGE_TYPE.FATAL ? java.util.logging.Level.SEVERE
                    : type == MESSAGE_TYPE.WARNING ? java.util.logging.Level.WARNING : java.util.logging.Level.INFO,
                type + ": " + summary + (detail == null || detail.isEmpty() ? "" : " " + detail));
        }
    }

    public static void passMessage(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag) {
        message(mESSAGE_TYPE, str, str2);
    }

    public static void passMessage(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2) {
        message(mESSAGE_TYPE, str, str2);
    }

    public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2) {
        message(mESSAGE_TYPE, str, str2);
    }

    public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag) {
        message(mESSAGE_TYPE, str, str2);
    }

    public static void showMessageDialog(Object value, oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag, String str3) {
        message(mESSAGE_TYPE, str, str2);
    }

    public static void showMessageDialog(oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag, String str3) {
        message(mESSAGE_TYPE, str, str2);
    }

    public static void showMessageDialog(Object component, oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE type, String summary, String detail) {
        message(type, summary, detail);
    }

    /** Puts a message for the ADF page a console (UIX) page returns to into the inter-page message's body. */
    public static void passMessageFromUIX(java.util.Map map, oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE mESSAGE_TYPE, String str, String str2, boolean flag) {
        map.put("messageType", mESSAGE_TYPE);
        map.put("summary", str);
        map.put("detail", str2);
        map.put("dialog", flag);
    }

    public static void addScript(String str) {
    }

    /** The page flow scope of the current ADF Faces context; empty when there is none. */
    public static java.util.Map<String, Object> pageFlowScope() {
        oracle.adf.view.rich.context.AdfFacesContext ctx = oracle.adf.view.rich.context.AdfFacesContext.getCurrentInstance();
        return ctx == null ? new java.util.HashMap<String, Object>() : ctx.getPageFlowScope();
    }

    public static void navigateToTargetHome(String targetName, String targetType) { }
}
