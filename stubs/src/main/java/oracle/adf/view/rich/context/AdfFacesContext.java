// Stand-in for the ADF Faces class oracle.adf.view.rich.context.AdfFacesContext: per-request ADF Faces state (page flow and
// view scopes, partial targets). There is no browser client here: partial targets are only recorded.
package oracle.adf.view.rich.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

/**
 * One instance per thread, made on first use and dropped by release; both scopes go with it.
 */
public class AdfFacesContext {

    private static final ThreadLocal<AdfFacesContext> CURRENT = ThreadLocal.withInitial(AdfFacesContext::new);

    private final Map<String, Object> pageFlowScope = new HashMap<>();
    private final Map<String, Object> viewScope = new HashMap<>();
    private final List<UIComponent> partialTargets = new ArrayList<>();
    private boolean postback;
    private Object returnValue;

    public static AdfFacesContext getCurrentInstance() { return CURRENT.get(); }

    public Map<String, Object> getPageFlowScope() { return pageFlowScope; }
    public Map<String, Object> getViewScope() { return viewScope; }

    public void addPartialTarget(UIComponent component) { if (component != null) partialTargets.add(component); }
    public List<UIComponent> getPartialTargets() { return partialTargets; }

    public boolean isPostback() { return postback; }
    public void setPostback(boolean postback) { this.postback = postback; }

    /**
     * Ignores returnParameters, which ADF Faces passes on in the launching component's return
     * event.
     */
    public void returnFromDialog(Object returnValue, Map<Object, Object> returnParameters) { this.returnValue = returnValue; }
    public Object getDialogReturnValue() { return returnValue; }

    public void release() { CURRENT.remove(); }
}
