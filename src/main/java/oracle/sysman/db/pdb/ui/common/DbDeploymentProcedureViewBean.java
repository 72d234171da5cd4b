package oracle.sysman.db.pdb.ui.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DbDeploymentProcedureViewBean
{
  private Logger           m_log = Logger.getLogger(DbDeploymentProcedureViewBean.class);
  private RichCommandButton launchBtn;

  /**
   * Accessor for the page model
   * 
   * @return a reference to the model backing this view
   */
  public DbDeploymentProcedurePageModel getPageModel()
  {
    // The model lives in view scope, so every call resolves the same instance for the current
    // view.
    return (DbDeploymentProcedurePageModel) AdfUtil
        .resolveVariable("viewScope.db_pdb_pdbProvPageModel");
  }

  /**
   * Launches the interview of the selected deployment procedure
   * 
   * @param actionEvent
   */
  public void launchDP(ActionEvent actionEvent)
  {

    FacesContext ctx = FacesContext.getCurrentInstance();
    ctx.getExternalContext().getContext();

    try
    {

      String dpName = getPageModel().getSelectedDPName();

      // A null name means no launch option was set to true, or an index outside 1 to 4 was used.
      if (dpName == null)
      {
        PDBProvCommonUtil.addInfoMessage("ctbDeploy", "Operation Not Found", "Selected PDB Operation not found");
        return;
      }

      ProcedureManagerFactory factory = getPageModel()
          .getProcedureManagerFactory();
      ProcedureMetadataManager pmdMgr = factory.getMetadataManager();
      // Always takes the latest version of the procedure with this name.
      Procedure migProc = pmdMgr.getLatestProcedureByName(dpName);

      String guid = migProc.getGUID();
      HttpServletRequest request = PDBProvCommonUtil.getRequest();
      // Clears any interview context left in the session, so the new interview does not pick it
      // up.
      request.getSession().setAttribute("intwCtx", null);

      InterviewParams intwParams = new InterviewParams();
      intwParams.put("RETURN_CANCEL_URL", "/em/faces/pdb-prov-console");

      /*
       * Add any query params that will be used by the interview
       */
      HashMap<String, String> queryParams = new HashMap<String, String>();
      // The interview receives the target chosen on this page. After an out-of-context launch,
      // this is the CDB picked in the selector.
      queryParams.put("target", getPageModel().getTargetName());
      queryParams.put("type", getPageModel().getTargetType());

      ProcedureManager mgr = factory.getManager();
      mgr.launchInterviewFromADFPage(guid, request, intwParams, queryParams);

    }
    catch (PAFException e)
    {
      m_log.severe("Error: launchSelectedProc(): " + e.getMessage(), e);
      PDBProvCommonUtil.addErrorMessage(null, "Procedure Launch",
          e.getLocalizedMessage());
    }

  }

  /**
   * This method is used to set launch button
   * 
   * @param launchBtn
   */
  public void setLaunchBtn(RichCommandButton launchBtn)
  {
    this.launchBtn = launchBtn;
  }

  /**
   * This method is used to get launch button
   * 
   * @return launchBtn
   */
  public RichCommandButton getLaunchBtn()
  {
    return launchBtn;
  }

  /**
   * This method invoke CDB target selector fragment to present list of all CDB targets discovered by EM
   * 
   * @param ActionEvent
   */
  public void prepareCDBTargetSelector(ActionEvent ae)
  {
    if (ae == null)
    {
      return;
    }

    // Set that procedure launch is out of context and it will require CDB target
    getPageModel().setOutOfContextLaunch(true);

    CDBTargetSelector cdbTargetSelector = new CDBTargetSelector();
    // Single select is required. The return handler reads only the first selected target.
    cdbTargetSelector.setSingleSelect(true);
    cdbTargetSelector.prepare();

  }

  /**
   * This method is invoked after user selects or cancels out from CDB target selector fragment
   * 
   * @param ReturnEvent
   */
  public void returnFromCDBTargetSelector(ReturnEvent re)
  {

    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
    if (bean == null)
    {
      return;
    }

    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets == null || targets.isEmpty())
    {
      return;
    }

    // The list is non-empty at this point. Only the first target is used.
    TargetSelectorTarget selectedTarget = targets.get(0);
    if (selectedTarget == null)
    {
      return;
    }

    getPageModel().setTargetName(selectedTarget.getTargetName());
    getPageModel().setTargetType(selectedTarget.getTargetType());

    // The input is found relative to the component that raised the return event. It is refreshed
    // only if it is present.
    UIComponent cdbInuput = ((UIComponent) re.getSource()).findComponent("cdbIT");

    if (cdbInuput != null)
    {
      AdfUtil.addPartialTarget(cdbInuput);
    }

    // The launch button is refreshed so that its disabled state is re-evaluated against the newly
    // chosen target.
    AdfUtil.addPartialTarget(launchBtn);

  }

  public boolean checkForRacInstance(TargetSelectorTarget targetSelectorTarget)
  {
    boolean isRacInstance = false;

    ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance()
        .getExternalContext().getContext();

    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    isRacInstance = RacDatabaseUtil.isRac(servletContext, request, targetSelectorTarget.getTargetName(),
        targetSelectorTarget.getTargetType());
    return isRacInstance;
  }

  /**
   * Accepts oracle_database or rac_database targets that are up, are not RAC instances, and have
   * release 12.1.0.0.0 or later.
   */
  class DBTargetListFilter extends AbstractJavaTargetFilter
  {
    /**
     * Accept only running container database targets of release 12c or later
     * 
     * @param targetSelectorTarget
     *          - a targetSelectorTarget
     * @return true if acceptable, false if not
     */

    @Override
    public boolean accept(TargetSelectorTarget targetSelectorTarget)
    {
      if (   !targetSelectorTarget.getTargetType().equals("oracle_database") 
          && !targetSelectorTarget.getTargetType().equals("rac_database"))
      {
        return false;
      }

      boolean isCDB = false;
      // If the CDB lookup throws, the error is ignored and the target is not rejected on this
      // test. The remaining checks still apply.
      try
      {
        isCDB = TargetUtils.isConsolidatedDB(targetSelectorTarget.getTargetName(),
            targetSelectorTarget.getTargetType());
        if (!isCDB)
        {
          return false;
        }
      }
      catch (Exception e)
      {

      }

      // Status 1 is required, the same availability value the CDB selector SQL uses.
      if (targetSelectorTarget.getCurrentStatus() != 1)
      {
        return false;
      }

      /*
       * if target is a RAC instance we launch procedures from only the RAC
       * cluster and not from RAC instances
       */
      if (targetSelectorTarget.getTargetType().equals("oracle_database"))
      {
        if (checkForRacInstance(targetSelectorTarget))
        {
          return false;
        }
      }

      /*
       * Check for 12c minimum release check
       */

      Map<String, TargetProperty> givenTgtProp = targetSelectorTarget.getTargetProperties();
      if (null != givenTgtProp)
      {

        // Assumes DBVersion is present whenever the property map is non-null. A missing entry
        // throws NullPointerException.
        String selectedDBVersion = givenTgtProp.get("DBVersion").getValue();
        
        int compare = VersionUtil.compareVersion(selectedDBVersion, "12.1.0.0.0");
        // Only a result of exactly -1 rejects the target. For example, "11.2.0.4.0" compared with
        // "12.1.0.0.0" is rejected, while "12.1.0.2.0" passes.
        if (compare == -1)
        {
          return false;
        }

      }
      return true;

    }
  }

}
