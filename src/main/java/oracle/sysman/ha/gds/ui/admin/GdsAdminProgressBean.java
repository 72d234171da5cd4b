package oracle.sysman.ha.gds.ui.admin;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class GdsAdminProgressBean {
  
  private String m_targetName = null;
  private String m_targetType = null;
  
  /**
   * Configures the add-region progress handler and starts it.
   */
  public void launchRegionProgress() throws GdsAdminException {
    ProgressHandler ph = new ProgressHandler();

    // Sets the managedBean method that will be executed once you call the
    // ph.launchProgress() method
    ph.setMethod("#{viewScope.regionBean.addRegionTask}");
    // Progress runs from 0 to 100.
    ph.setValue(0L);
    ph.setMaximum(100L);
    ph.setDisplayAllProgressTexts(true);
    ph.setTaskName("Long Running Task");
    ph.setFailureMessage("Add Region Failed");
    ph.setSuccessMessage("Add Region Succeeded!");
    ph.launchProgress();

  }
  
  
  /**
   * Close the parent dialog and pass the params so that the page can refresh
   * @return target page(always the same page)
   */
  public String closeDlgMethod() {
    // Passes target, type and the current operation through the inter-page bean so the admin page
    // can rebuild its state after navigating.
    InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
    
    // get target_name and target type
    HttpServletRequest request =
        ( ( HttpServletRequest ) FacesContext.getCurrentInstance().getExternalContext().getRequest());
    m_targetName = request.getParameter("target");
    m_targetType = request.getParameter("type");
    ipm.getParams().put("target", m_targetName);
    ipm.getParams().put("type", m_targetType);

    String operation = (String)AdfUtil.evaluateExpression("#{sdk_ipmbean.params.operation}", 
                                        String.class);
    ipm.getParams().put("operation",  operation);
    return "goto-gds-admin-page";
  }

  
  public void cancelMethod() {
    // Acts on the handler stored for the current view. If none is stored, this call fails.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    ph.setCurrentMessage("Operation canceled");

  }
  
  
}
