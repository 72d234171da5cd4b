/*
 * Backs list pages of Database Vault components: it records which authorization sections and
 * policies to show and which component models the user selected. initializeData() gets the target
 * connection through getEMConnection() and sets each show flag from the database version, so the
 * flags keep their true defaults until it is called. getSelectedObjectsNames() joins the selected
 * models' names for display. Target resolution and connection lookup work as in DVBaseModel.
 */
package oracle.sysman.db.dv.model;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class DVListBaseModel extends EMObject
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(DVListBaseModel.class);
  /**
   * Every show flag starts true, so all sections display until initializeData() sets them from the
   * version.
   */
  private boolean showDataPumpAuth = true;
  private boolean showSchedulerAuth = true;
  private boolean showSGGAuth = true;
  private boolean showPatchingAuth = true;
  private boolean showProxyUserAuth = true;
  private boolean showInitParamAuth = true;
  private boolean showORADEBUGAuth = true;
  private boolean showDBOpAuth = true;
  private boolean showPolicies = true;
  /**
   * Null until setSelectedObjects() is called; getSelectedObjectsNames() iterates it, so it must
   * be set before that call.
   */
  private List<DVBaseModel> selectedObjects = null;

  protected ResourceBundle    rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.model.rsc.DbDvModelMsg", getLocale());

  public DVListBaseModel()
  {
  }

  /**
   * Needs a non-null connection, since isVersionEqualOrHigher is called on it directly. Most flags
   * require version 11.2.0.1.0; ORADEBUG requires 11.2.0.3.0, proxy user 12.1.0.1.0 and policies
   * 12.2.
   */
  public void initializeData()
  {
   EMConnection conn = getEMConnection();
   setShowDataPumpAuth(conn.isVersionEqualOrHigher("11.2.0.1.0"));
   setShowSchedulerAuth(conn.isVersionEqualOrHigher("11.2.0.1.0"));
   setShowSGGAuth(conn.isVersionEqualOrHigher("11.2.0.1.0"));
   setShowPatchingAuth(conn.isVersionEqualOrHigher("11.2.0.1.0"));
   setShowORADEBUGAuth(conn.isVersionEqualOrHigher("11.2.0.3.0"));
   setShowProxyUserAuth(conn.isVersionEqualOrHigher("12.1.0.1.0"));
   setShowInitParamAuth(conn.isVersionEqualOrHigher("11.2.0.1.0"));
   // Must run after the seven setters above, as it reads the fields they just wrote. Data Pump
   // alone already needs only 11.2.0.1.0 and the other flags need that or more, so the result is
   // true exactly when the version is 11.2.0.1.0 or higher.
   setShowDBOpAuth(showDataPumpAuth || showSchedulerAuth || showSGGAuth || showPatchingAuth
                   || showProxyUserAuth || showInitParamAuth || showORADEBUGAuth);  
   //12.2
   setShowPolicies(conn.isVersionEqualOrHigher("12.2"));

  }

  /**
   * Same three tiers as the base model: model fields, then the EM page context, then the request's
   * "target" and "type" parameters, each tier used only while one value is still null and
   * replacing both.
   */
  public EMConnection getEMConnection()
  {
    /** 
     * If the model is opened out of Database Vault Pages, the target name and type can be got from the modelObject itself instead of
     * from CurrentEMContext
     */
    String targetName = "";
    String targetType = "";

    targetName = this.getTargetName();
    targetType = this.getTargetType();

    /**
     * Otherwise get target name and type from the current EM Context.
     */
    if (targetName == null || targetType == null)
    {
      EMContext context = EMContext.getCurrentEMContext();
      if (context != null)
      {
        targetName = context.getPageContext().getName();
        targetType = context.getPageContext().getType();
      }
    }

    /**
     * If current EM Context is not available for some reason (like when the
     * method executes in a Timer or subthread), get it from the HTTP Request.
     */

    if (targetName == null || targetType == null)
    {
      FacesContext fcontext = FacesContext.getCurrentInstance();
      if (fcontext != null)
      {
        HttpServletRequest request =
            (HttpServletRequest) fcontext.getExternalContext().getRequest();

        targetName = request.getParameter("target");
        targetType = request.getParameter("type");
      }

    }

    // The names are passed on even if every tier left them null.
    return getEMConnection(targetName, targetType);

  }


  /**
   * As in DVBaseModel, returns null when the security context has no connection for the target.
   */
  public EMConnection getEMConnection(String targetName,String targetType)
  {
      FacesContext.getCurrentInstance();
      EMSecurityContext     securityContext = EMSecurityContext.getSecurityContext();
      s_log.debug("securityContext is " + securityContext);
      EMTargetConnection target = null;
      EMConnection conn =null;
      s_log.debug("Target name in getEMConnectionis"+targetName);
      s_log.debug("Target Type in getEMConnection is"+targetType); 
      target = securityContext.getTargetConnection(targetName,targetType);
       
      s_log.debug("targetConn is"+target);
      if(target!=null)
      {
       conn = (EMConnection)target.getConnection() ;
      }
     s_log.debug("conn is"+conn);

      return conn; 
  }
  
  public void setShowDataPumpAuth(boolean showDataPumpAuth)
  {
    this.showDataPumpAuth = showDataPumpAuth;
  }

  public boolean isShowDataPumpAuth()
  {
    return showDataPumpAuth;
  }

  public void setShowSchedulerAuth(boolean showSchedulerAuth)
  {
    this.showSchedulerAuth = showSchedulerAuth;
  }

  public boolean isShowSchedulerAuth()
  {
    return showSchedulerAuth;
  }

  public void setShowSGGAuth(boolean showSGGAuth)
  {
    this.showSGGAuth = showSGGAuth;
  }

  public boolean isShowSGGAuth()
  {
    return showSGGAuth;
  }

  public void setShowPatchingAuth(boolean showPatchingAuth)
  {
    this.showPatchingAuth = showPatchingAuth;
  }

  public boolean isShowPatchingAuth()
  {
    return showPatchingAuth;
  }

  public void setShowInitParamAuth(boolean showInitParamAuth)
  {
    this.showInitParamAuth = showInitParamAuth;
  }

  public boolean isShowInitParamAuth()
  {
    return showInitParamAuth;
  }

  public void setShowORADEBUGAuth(boolean showORADEBUGAuth)
  {
    this.showORADEBUGAuth = showORADEBUGAuth;
  }

  public boolean isShowORADEBUGAuth()
  {
    return showORADEBUGAuth;
  }

  public void setShowDBOpAuth(boolean showDBOpAuth)
  {
    this.showDBOpAuth = showDBOpAuth;
  }

  public boolean isShowDBOpAuth()
  {
    return showDBOpAuth;
  }
  
  public void setShowProxyUserAuth(boolean showProxyUserAuth)
  {
    this.showProxyUserAuth = showProxyUserAuth;
  }

  public boolean isShowProxyUserAuth()
  {
    return showProxyUserAuth;
  }
  
  public void setRscBundle(ResourceBundle rscBundle)
  {
    this.rscBundle = rscBundle;
  }

  public ResourceBundle getRscBundle()
  {
    return rscBundle;
  }
  
  public String getSelectedObjectsNames()
  {
    List<DVBaseModel> listRules = getSelectedObjects();
      Iterator itr = listRules.iterator();
      StringBuilder compNames = new StringBuilder();
      while(itr.hasNext()) {
          // Each name is followed by ", ", so names A and B build "A, B, " before the last
          // separator is removed, giving "A, B"; an empty selection gives "".
          compNames.append(((DVBaseModel)itr.next()).getName()).append(", ");
      }
      // strip the trailing ", " if anything was appended
      if (compNames.length() >= 2) {
          // Two one-character deletions remove the space and then the comma of the last separator.
          compNames.deleteCharAt(compNames.length()-1);
          compNames.deleteCharAt(compNames.length()-1);
      }
      return compNames.toString();
  }
  


  public void setSelectedObjects(List<DVBaseModel> selectedObjects)
  {
    this.selectedObjects = selectedObjects;
  }

  public List<DVBaseModel> getSelectedObjects()
  {
    return selectedObjects;
  }
  
  public void setShowPolicies(boolean showPolicies)
  {
    this.showPolicies = showPolicies;
  }

  public boolean isShowPolicies()
  {
    return showPolicies;
  }
}
