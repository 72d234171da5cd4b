// Stand-in for the management server SDK class oracle.sysman.emSDK.model.util.EMObjectUtil (the server is not available here).
package oracle.sysman.emSDK.model.util;

/** The page's objects (its beans), as the page being served (the current FacesContext) holds them. */
public class EMObjectUtil {

    private static javax.faces.context.FacesContext page() {
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        if (faces == null) {
            throw new IllegalStateException("No page is being served: there is no FacesContext");
        }
        return faces;
    }

    /** The id of the page's view (the page's path); null when no view is built or it has none. */
    public static String getViewId() {
        javax.faces.component.UIViewRoot root = page().getViewRoot();
        return root == null ? null : root.getViewId();
    }

    /** The object a name such as {@code viewScope.NAME} or {@code pageFlowScope.NAME} stands for on the page. */
    public static Object getEMObject(String str) {
        return oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable(str);
    }

    /** The objects of the current view's scope (none when no view is built). */
    public static Object getEMObjectInstancesForCurrentView() {
        javax.faces.component.UIViewRoot root = page().getViewRoot();
        return root == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(root.getViewMap().values());
    }

    /** The objects of the current view's scope and of its page flow's. */
    public static Object getAllEMObjectInstancesForCurrentView() {
        java.util.List<Object> all = new java.util.ArrayList<>((java.util.List<?>) getEMObjectInstancesForCurrentView());
        org.apache.myfaces.trinidad.context.RequestContext flow = org.apache.myfaces.trinidad.context.RequestContext.getCurrentInstance();
        if (flow != null) {
            all.addAll(flow.getPageFlowScope().values());
        }
        return all;
    }

    /** The model of the page's template, which comes with the page's rendering: there is none here. */
    public static oracle.sysman.emSDK.pagemodel.PageTemplateModel getPageTemplateModel() {
        throw new IllegalStateException("No page template is rendered here: it has no model");
    }
}
