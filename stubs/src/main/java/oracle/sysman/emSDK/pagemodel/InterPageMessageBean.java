// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.InterPageMessageBean (the server is not available here).
package oracle.sysman.emSDK.pagemodel;

/** The parameters one ADF page passes to the next page the user goes to, kept in the user's session. */
public class InterPageMessageBean {

    private static final String SESSION_KEY = InterPageMessageBean.class.getName();

    private java.util.Map params = new java.util.HashMap<>();

    /** The session's bean, of the page being served. */
    public static oracle.sysman.emSDK.pagemodel.InterPageMessageBean getCurrentInstance() {
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        if (faces == null) {
            throw new IllegalStateException("No page is being served: there is no session to pass parameters to the next page in");
        }
        java.util.Map<String, Object> session = faces.getExternalContext().getSessionMap();
        synchronized (session) {
            InterPageMessageBean bean = (InterPageMessageBean) session.get(SESSION_KEY);
            if (bean == null) {
                bean = new InterPageMessageBean();
                session.put(SESSION_KEY, bean);
            }
            return bean;
        }
    }

    public java.util.Map getParams() {
        return params;
    }

    public void setParams(java.util.Map map) {
        this.params = map;
    }
}
