// Stand-in for the management server SDK class oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl (the server is not available here).
package oracle.sysman.emSDK.core.topology.model.adfintg;

public class ModelImpl {

        private final oracle.sysman.emSDK.tv.TVView tvView = new oracle.sysman.emSDK.tv.TVView();

    /** A handle of the model's own on the repository (its close() gives it back). */
    public java.sql.Connection getConnection() {
        try {
            return oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Cannot connect to the repository: " + e.getMessage(), e);
        }
    }

    /** The context path of the page's web application (its faces context's request). */
    public String getContextPath() {
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        if (faces == null) {
            throw new IllegalStateException("No page is being served: there is no FacesContext");
        }
        return faces.getExternalContext().getRequestContextPath();
    }

    public oracle.sysman.emSDK.tv.TVView getTVView() {
        return tvView;
    }

    /** The page's target (its current EMContext's). */
    public String getTargetName() {
        return pageContext().getName();
    }

    public String getTargetType() {
        return pageContext().getType();
    }

    private static oracle.sysman.emSDK.pagemodel.ContextObject pageContext() {
        oracle.sysman.emSDK.pagemodel.EMContext context = oracle.sysman.emSDK.pagemodel.EMContext.getCurrentEMContext();
        if (context == null) {
            throw new IllegalStateException("No page of a target is being served: there is no EMContext");
        }
        return context.getPageContext();
    }

    public void initHierarchicalLayoutEx(boolean flag, int num) {
    }

    public void initializeData() {
    }

    private boolean showLinkLabels;

    public void setShowLinkLabels(boolean flag) {
        this.showLinkLabels = flag;
    }

    public void updateNodeLinkData() {
    }
}
