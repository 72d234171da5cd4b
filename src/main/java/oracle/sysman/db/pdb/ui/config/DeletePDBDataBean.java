/*
 * Backs the delete-PDB wizard with one shared state object, which the page models reach through
 * the page flow scope. The constructor loads a PDBDeleteBean from the interview context and points
 * its reference CDB at the target chosen in the train bean. It also resolves that CDB's host,
 * builds two host credential segments (normal and privileged), and records the snapshot-clone and
 * license flags. getValidationIntgBean copies the current CDB details into the validation bean on
 * each call. processDP saves newly entered credentials, then submits the deployment procedure and
 * keeps the returned execution GUID.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;
import oracle.sysman.emo.db.pdb.config.SMFHelper;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class DeletePDBDataBean
{
  // Logger
  private static final Logger s_log                   = Logger.getLogger(DeletePDBDataBean.class);

  /**
   * Configuration bean for DeletePDB
   */
  private PDBDeleteBean       pdbDeleteBean;

  /**
   * Created once in the constructor; getValidationIntgBean refills it from the current CDB details
   * on every call.
   */
  private ValidationIntgBean  m_validationIntgBean    = null;

  // i18N
  private ResourceBundle      configBundle            = null;

  /**
   * Holds the GUID returned by the last successful submitDP in processDP; it stays null until
   * then.
   */
  private String              executionGUID           = null;

  /**
   * Normal host credentials for the CDB's host. If constructor setup fails it may be left null or
   * partly configured, and processDP dereferences it.
   */
  private EMCredsSegmentBean  credsBean               = null;
  /**
   * Priviledged host credentials bean
   */
  private EMCredsSegmentBean  destHostPrivCredSegBean = null;

  /**
   * Controls whether snapshot cloning options are available to user or not
   */
  private boolean snapCloneFeatureEnabled = false;

  /**
   * Whether OEM target has a valid license for this feature or not
   */
  private boolean licensed = true;

  /**
   * Text to display on wizazrd if a valid license is not there
   */
  private String noLicenseText = null;

  /**
   * Schedule related details
   */
  private Schedule            schedule                = null;

  public DeletePDBDataBean()
  {
    // Each setup step that can fail has its own try/catch, so one failing step is logged and the
    // remaining steps still run.
    FacesContext ctx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) ctx.getExternalContext().getRequest();
    ServletContext servletCtx = (ServletContext) ctx.getExternalContext().getContext();
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletCtx, null);
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    // The interview context is read first from the inter-page message parameters and then from the
    // HTTP session, both under the key "intwCtx".
    InterviewContext interviewContext = (InterviewContext) ipmBean.getParams().get("intwCtx");
    if (interviewContext == null)
      interviewContext = (InterviewContext) request.getSession().getAttribute("intwCtx");
    // initializeBean must run before readSourceData so the bean reads its source data from the
    // given interview context.
    pdbDeleteBean = new PDBDeleteBean();
    pdbDeleteBean.initializeBean(interviewContext);
    pdbDeleteBean.setOmsPerlPath(omsPerlPath);
    pdbDeleteBean.readSourceData();
    
    // The train bean must already be in the page flow scope; its target name and type become the
    // reference CDB for the whole wizard.
    DeletePDBTrainViewBean trainBean = (DeletePDBTrainViewBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
    CDBSpecificDetails detail = pdbDeleteBean.getReferenceCDB();
    detail.setCdbTargetName(trainBean.getTargetName());
    detail.setCdbTargetType(trainBean.getTargetType());
    // For a rac_database target this resolves the host of the master instance. It is null when the
    // lookup fails, and that null then goes into the instruction messages and the CDB details.
    String hostName = getHostName(detail.getCdbTargetName(), detail.getCdbTargetType());
    detail.setHostTargetName(hostName);
    schedule = new Schedule();
    Locale locale = NLSUtil.getClientLocale();
    // The bundle has to be loaded here, before the credential blocks below, because their
    // instruction text comes from getConfigBundle().
    configBundle =
        ResourceBundle.getBundle(
          "oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);
    m_validationIntgBean = new ValidationIntgBean();
    try
    {
      String instr = MessageFormat.format(getConfigBundle().getString("CREATEPDB_HOST_CREDS_INSTR_1"), new String[]
      { hostName });
      // The "instance1" segment collects normal host credentials for the CDB target, with the host
      // as the authenticating type; new credentials are allowed and always saved.
      credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      credsBean.setStripeName("TARGETS");
      credsBean.setTitle("");
      credsBean.setAlwaysSaveNewCred(true);
      credsBean.setInstruction(instr);
      credsBean.setNewCredAllowed(true);
      credsBean.setAuthenticatingTargetType("host");
      credsBean.setTarget(detail.getCdbTargetName(), detail.getCdbTargetType());
      credsBean.applyInputSettings();
      // The credential reference taken from the segment is stored in PDBDeleteBean and also on the
      // CDB details. getValidationIntgBean later reads it from the CDB details.
      pdbDeleteBean.setCdbHostCreds(getCredsBean().getCredentialReference(true));
      detail.setHostCredsBean(pdbDeleteBean.getCdbHostCreds());
    }
    catch (Exception emce)
    {
      s_log.severe("Error while initializing DeletePdbDataBean: Creds bean", emce);
    }
    try
    {
        // Decides whether snapshot-clone options are offered. It stays false if the SMF plugin
        // check throws.
        snapCloneFeatureEnabled =
            SMFHelper.getInstance()
            .isSMFPluginVersionCompatible(EMExecutionContext.getExecutionContext().getConnection());
    }
    catch (Exception e)
    {
      s_log.severe("Error while determining SMF plugin status : ", e);
    }
    // Instance level privileged host creds bean
    try
    {
      // The "instance2" segment collects privileged host credentials for the same target. Its test
      // button is hidden, and this segment is not linked into PDBDeleteBean here.
      destHostPrivCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
      String instr = MessageFormat.format(getConfigBundle().getString("CDB_PRIV_HOST_CRED_INSTR_1"), new String[]
      { hostName });
      destHostPrivCredSegBean.setTitle("");
      destHostPrivCredSegBean.setInstruction(instr);
      destHostPrivCredSegBean.setStripeName("TARGETS");
      destHostPrivCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      destHostPrivCredSegBean.setActivity(activity);
      destHostPrivCredSegBean.setAuthenticatingTargetType("host");
      destHostPrivCredSegBean.setTarget(detail.getCdbTargetName(), detail.getCdbTargetType());
      destHostPrivCredSegBean.setNewCredAllowed(true);
      destHostPrivCredSegBean.setAlwaysSaveNewCred(true);
      destHostPrivCredSegBean.setShowTestButton(false);
      destHostPrivCredSegBean.applyInputSettings();
    }
    catch (Exception emce)
    {
        s_log.severe("Error while initializing DeletePdbDataBean: Priveleged Creds Bean ", emce);
    }
    
    // When the target is not licensed, the localized explanation is stored for the wizard to show;
    // when it is licensed, noLicenseText stays null.
    boolean isLicensed = PDBConfigUtil.isTargetLicensedForDBLM(request, trainBean.getTargetName(), 
        trainBean.getTargetType());
    setLicensed(isLicensed);
    if(!isLicensed)
    {
      setNoLicenseText(PDBConfigUtil.getNoDBLMLicenseText(request));
    }
  }

  /**
   * Looks up the host of a database target; any lookup error is logged as a warning and the method
   * returns null.
   */
  private String getHostName(String dbTargetName, String dbTargetType)
  {
    String hostName = null;
    try
    {
      if ("rac_database".equals(dbTargetType))
      {
        // its a rac database
        String masterInstance = CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
        hostName = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
      }
      else
        hostName = CreateDBUtil.getHostNameForTargetDatabase(dbTargetName);
    }
    catch (Exception e)
    {
      // If there are any errors while getting host name, log them and
      // continue with rest of the process.
      s_log.warning("Error while getting host name for target: " + dbTargetName, e);
    }
    return hostName;
  }

  /**
   * Refreshed on each call so edits to the CDB details after construction (Oracle home,
   * credentials, version) reach validation. The target is always the host, not the CDB, with
   * config type CONFIG_TYPE_PDBDELETE.
   */
  public ValidationIntgBean getValidationIntgBean()
  {
    if (getPDBDeleteBean() != null)
    {
      CDBSpecificDetails details = getPDBDeleteBean().getReferenceCDB();
      m_validationIntgBean.setTargetName(details.getHostTargetName());
      m_validationIntgBean.setTargetType("host");
      m_validationIntgBean.setConfigType("CONFIG_TYPE_PDBDELETE");
      m_validationIntgBean.setOracleHome(details.getOracleHome());
      m_validationIntgBean.setHostCredsRef(details.getHostCredsBean());
      m_validationIntgBean.setTargetVersion(getPDBDeleteBean().getOraVersion());
      m_validationIntgBean.setOmsPerlPath(getPDBDeleteBean().getOmsPerlPath());
    }
    return m_validationIntgBean;
  }

  /**
   * Returns the execution GUID, or null when submission fails after the error dialog is shown.
   * Exceptions from the credential-saving step are thrown to the caller.
   */
  public String processDP() throws Exception
  {
    PDBDeleteBean bean = getPDBDeleteBean();
    // Saving the credentials selected.
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // A reference is saved only when the user ticked "save" and it has no reference GUID yet. A
      // reference that already has a GUID is not saved again. Each save is committed right away.
      if (bean.getCdbHostCreds() != null && getCredsBean().isSaveCredSelected())
      {
        if (bean.getCdbHostCreds().getReferenceGuid() == null)
        {
          cs.saveCredentialReference(conn, bean.getCdbHostCreds());
          conn.commit();
        }
      }
      
      if (bean.getReferenceCDB().getHostPrivCredsBean() != null
          && getDestHostPrivCredSegBean().isSaveCredSelected())
      {
        if (bean.getReferenceCDB().getHostPrivCredsBean().getReferenceGuid() == null)
        {
          cs.saveCredentialReference(conn, bean.getReferenceCDB().getHostPrivCredsBean());
          conn.commit();
        }
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    // Getting the repository connection
    EMConnection conn = null;
    // If the repository connection cannot be obtained, the warning is logged and submitDP is still
    // called, with a null connection.
    try
    {
      conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException sqle)
    {
      s_log.warning("Error while getting EMConnection", sqle);
    }

    // Submit the DP with the details specified in input 
    String dpName = bean.getDeplProcName();
    
    try
    {
      // The procedure is submitted under the name set on the schedule page, with all three boolean
      // options off.
      executionGUID = bean.submitDP(conn, false, false, false, dpName);
      return executionGUID;
    }
    catch (Exception e)
    {
      s_log.severe("Error while processing deployment Procedure", e);
      // On failure the user sees a localized "submission failed" dialog carrying the exception's
      // message, instead of an exception thrown up.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, configBundle.getString("DP_SUBMISSION_FAILED"),
        e.getLocalizedMessage());
    }
    return null;
  }

  public void setPDBDeleteBean(PDBDeleteBean pdbDeleteBean)
  {
    this.pdbDeleteBean = pdbDeleteBean;
  }

  public PDBDeleteBean getPDBDeleteBean()
  {
    return pdbDeleteBean;
  }

  public void setCredsBean(EMCredsSegmentBean credsBean)
  {
    this.credsBean = credsBean;
  }

  public EMCredsSegmentBean getCredsBean()
  {
    return credsBean;
  }

  public void setConfigBundle(ResourceBundle configBundle)
  {
    this.configBundle = configBundle;
  }

  public ResourceBundle getConfigBundle()
  {
    return configBundle;
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }
  
  public void setSnapCloneFeatureEnabled(boolean snapCloneFeatureEnabled)
  {
    this.snapCloneFeatureEnabled = snapCloneFeatureEnabled;
  }

  public boolean isSnapCloneFeatureEnabled()
  {
    return snapCloneFeatureEnabled;
  }

  public void setDestHostPrivCredSegBean(EMCredsSegmentBean destHostPrivCredSegBean)
  {
    this.destHostPrivCredSegBean = destHostPrivCredSegBean;
  }

  public EMCredsSegmentBean getDestHostPrivCredSegBean()
  {
    return destHostPrivCredSegBean;
  }

  public void setNoLicenseText(String noLicenseText)
  {
    this.noLicenseText = noLicenseText;
  }

  public String getNoLicenseText()
  {
    return noLicenseText;
  }

  public void setLicensed(boolean licensed)
  {
    this.licensed = licensed;
  }

  public boolean isLicensed()
  {
    return licensed;
  }

}
