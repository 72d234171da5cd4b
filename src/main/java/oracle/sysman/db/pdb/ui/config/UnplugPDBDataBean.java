/*
 * Backs the page flow that unplugs a pluggable database from its container database. The
 * constructor builds a PDBUnplugBean from the job interview context and fills in the container
 * target from the train bean. It also prepares the schedule, message bundle, validation bean and
 * host credential segment, and records whether the target is licensed.
 * updateSelectedPDBStorageType checks the selected PDB's storage over a target connection and may
 * change the dump type. processDP first stores a host credential reference when asked, then
 * submits the deployment procedure and keeps its execution GUID.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.config.ui.validation.ValidationIntgBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBUnplugBean;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

public class UnplugPDBDataBean
{
  // Unplug a PDB bean
  private PDBUnplugBean  pdbUnplugBean                = null;

  // Validation bean
  private ValidationIntgBean m_validationIntgBean = null;

  // message bundle
  private ResourceBundle configBundle             = null;

  // execution GUID
  private String         executionGUID            = null;

  // Creds bean for Host credenential ref
  private EMCredsSegmentBean m_credsBean          = null;

  // Add a scheduler
  private Schedule                schedule              = null;
  
  /**
   * Stays false until updateSelectedPDBStorageType or the setter changes it.
   */
  private boolean selectedPDBInASM = false;
  
  /**
   * Starts true; the constructor overwrites it with the lifecycle licensing check result.
   */
  private boolean licensed = true;

  /**
   * Stays null when the target is licensed, because the text is only fetched for an unlicensed
   * target.
   */
  private String noLicenseText = null;

  private static final Logger s_log =  Logger.getLogger(UnplugPDBDataBean.class);

  public UnplugPDBDataBean()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    ServletContext servletContext =
      (ServletContext) (context.getExternalContext().getContext());
    String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(servletContext,null);
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

    // The interview context is read from the inter-page parameters first, with the session
    // attribute of the same key as the fallback.
    InterviewContext interviewContext = (InterviewContext) ipmBean.getParams().get("intwCtx");
    if(interviewContext == null)
    {
      interviewContext = (InterviewContext) request.getSession().getAttribute("intwCtx");
    }
    pdbUnplugBean = new PDBUnplugBean();
    // The unplug bean is set up from the interview context before the OMS Perl path is given to it
    // and before the source data is read.
    pdbUnplugBean.initializeBean(interviewContext);
    pdbUnplugBean.setOmsPerlPath(omsPerlPath);
    pdbUnplugBean.readSourceData();
    
    //Set CDB Target details
    UnplugPDBTrainViewBean trainBean = (UnplugPDBTrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean"); 
    // The container target name and type come from the train bean in page flow scope, not from the
    // interview context.
    CDBSpecificDetails detail = pdbUnplugBean.getReferenceCDB();
    detail.setCdbTargetName(trainBean.getTargetName());
    detail.setCdbTargetType(trainBean.getTargetType());

    // initialize a Schedule
    schedule = new Schedule();

    // The bundle is loaded in the client locale; processDP reads its submission failure message
    // from it.
    Locale locale = NLSUtil.getClientLocale();
    configBundle =
      ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg",
                               locale);

    // Validation
    m_validationIntgBean = new ValidationIntgBean();

    // Any exception in the host lookup or credential setup is only logged, so construction goes
    // on. If the segment bean was never created, m_credsBean stays null.
    try
    {
      String hostName = null;

      if(!pdbUnplugBean.isRac())
      {
        // Look up the host of the CDB target (single instance only)
        hostName = CreateDBUtil.getHostNameForTargetDatabase(detail.getCdbTargetName());
      }

      // Create a credential bean
      m_credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      // Set the necessary fields.
      m_credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // The segment is set to the TARGETS stripe and authenticates against a host target, with new
      // credentials allowed and always saved. applyInputSettings runs last, after the target has
      // been set.
      m_credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_credsBean.setStripeName("TARGETS");
      m_credsBean.setTitle("");
      m_credsBean.setAlwaysSaveNewCred(true);
      m_credsBean.setInstruction("");
      m_credsBean.setNewCredAllowed(true);
      m_credsBean.setAuthenticatingTargetType("host");
      m_credsBean.setTarget(detail.getCdbTargetName(), detail.getCdbTargetType());
      m_credsBean.applyInputSettings();
    }
    catch(Exception emce)
    {
      s_log.severe("Error while initializing UnplugPdbDataBean: ", emce);
    }
    
    //Check for DB Lifecycle licensing
    boolean isLicensed = PDBConfigUtil.isTargetLicensedForDBLM(request, trainBean.getTargetName(), trainBean.getTargetType());
    // The license check uses the same train bean target as the credential and CDB details.
    setLicensed(isLicensed);
    if(!isLicensed)
    {
      setNoLicenseText(PDBConfigUtil.getNoDBLMLicenseText(request));
    }
  } // end constructor

  // Checks whether the selected PDB is stored on ASM; if so, dump type 0 is switched to 1
  public void updateSelectedPDBStorageType()
  {
    // Only dump type 0 is moved to 1, and only when the PDB is on ASM. Other dump types, and PDBs
    // on other storage, leave the dump type unchanged.
    PDBUnplugBean bean = getPDBUnplugBean();
    CDBSpecificDetails detail = bean.getReferenceCDB();
    
    selectedPDBInASM = PDBConfigUtil.isPDBStorageOnASM(detail.getPdbName(),
                                                       getConn());
    if(selectedPDBInASM && bean.getDumpType() == 0)
    {
      getPDBUnplugBean().setDumpType(1);
    }
  }
  
  /**
   * Asks the security context for a connection to the reference CDB target by name and type, and
   * casts it to EMConnection.
   */
  private EMConnection getConn()
  {
    // Get EMConn
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    
    CDBSpecificDetails detail = getPDBUnplugBean().getReferenceCDB();
    EMTargetConnection targetConn = secContext.getTargetConnection(detail.getCdbTargetName(), detail.getCdbTargetType());
    return (EMConnection)targetConn.getConnection();
  }

  /**
   ** function for submitting of deployment procedure
   */
  public String processDP() throws Exception
  {
    // Submission runs in two phases; an exception while saving credentials is rethrown, so the
    // procedure is never submitted in that case.
    PDBUnplugBean bean = getPDBUnplugBean();
    try
    {
      // The returned context is discarded; the connection and credential service come from static
      // calls.
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      // The credential reference is saved and committed only when host creds exist, the user chose
      // to save, and the creds have no reference GUID yet. Creds that already have a GUID are
      // skipped.
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // Save the creds into the credstore if requested and not yet referenced
      if ((bean.getCdbHostCreds() != null) && (getCredsBean().isSaveCredSelected()) &&
          (bean.getCdbHostCreds().getReferenceGuid() == null))
      {
        // Save the reference in EM credential stripe
        cs.saveCredentialReference(conn, bean.getCdbHostCreds());
        // Commit the changes
        conn.commit();
      }
    }
    catch(Exception e)
    {
      throw e;
    }

    //refresh EMConnection
    EMConnection conn = null;

    // A SQLException here is only logged, and conn stays null for the submit call below.
    try
    {
      conn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch(SQLException sqle)
    {
      s_log.warning("Error while getting EMConnection", sqle);
   }

    try
    {
      // On success the GUID is stored in executionGUID and returned. On failure an error dialog
      // shows the bundle message with the exception text, null is returned, and executionGUID
      // keeps its earlier value.
      executionGUID = bean.submitDP(conn, false, false, false, bean.getDeplProcName());
      return (executionGUID);
    }
    catch(Exception e)
    {
      s_log.severe("Error while processing deployment Procedure", e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, configBundle.getString
                          ("UNPLUGPDB_DP_SUBMISSION_FAILED"),e.getLocalizedMessage());
      return null;
    }
  }

  public void setPDBUnplugBean(PDBUnplugBean pdbUnplugBean)
  {
    this.pdbUnplugBean = pdbUnplugBean;
  }

  public PDBUnplugBean getPDBUnplugBean()
  {
    return pdbUnplugBean;
  }

  public void setValidationIntgBean(ValidationIntgBean m_validationIntgBean)
  {
    this.m_validationIntgBean = m_validationIntgBean;
  }

  public ValidationIntgBean getValidationIntgBean()
  {
    // Each call rewrites the validation settings from the current reference CDB. The host target
    // name, Oracle home, host creds, version and Perl path are set with config type PDBUNPLUG. A
    // null unplug bean returns the validation bean unchanged.
    if(this.getPDBUnplugBean() != null)
    {
      CDBSpecificDetails details =
        this.getPDBUnplugBean().getReferenceCDB();
      m_validationIntgBean.setTargetName(details.getHostTargetName());
      m_validationIntgBean.setTargetType("host");
      m_validationIntgBean.setConfigType("CONFIG_TYPE_PDBUNPLUG");
      m_validationIntgBean.setOracleHome(details.getOracleHome());
      m_validationIntgBean.setHostCredsRef(details.getHostCredsBean());
      m_validationIntgBean.setTargetVersion(this.getPDBUnplugBean().getOraVersion());
      m_validationIntgBean.setOmsPerlPath(this.getPDBUnplugBean().getOmsPerlPath());
    }
    return m_validationIntgBean;
  }

  /**
   * This method can be used for getting the default names.
   * @param prefix: string to be used to formulate the default name
   * @return prefix, EM user and current time joined by underscores
   */
  public static String getDefaultConfigurationName(String prefix)
  {
    if(null == prefix)
    {
      // A null prefix becomes empty, so the name starts with an underscore, such as
      // "_SYSMAN_Mar-05-24 02-07PM".
      prefix = "";
    }
    // Locale.US keeps month names and AM/PM fixed whatever the client locale is. For example,
    // prefix "UNPLUG" with user "SYSMAN" gives a name like "UNPLUG_SYSMAN_Mar-05-24 02-07PM".
    String pattern = "MMM-dd-yy hh-mmaaa";
    // A new formatter is built on every call rather than shared.
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    //DO_NOT_UI_TRANSLATE
    return prefix + "_" + EMExecutionContext.getExecutionContext().getEMUser() +
           "_" + format.format(new Date()).toString();
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setConfigBundle(ResourceBundle configBundle)
  {
    this.configBundle = configBundle;
  }

  public ResourceBundle getConfigBundle()
  {
    return configBundle;
  }

  public void setExecutionGUID(String executionGUID)
  {
    this.executionGUID = executionGUID;
  }

  public String getExecutionGUID()
  {
    return executionGUID;
  }

  public void setCredsBean(EMCredsSegmentBean m_credsBean)
  {
    this.m_credsBean = m_credsBean;
  }

  public EMCredsSegmentBean getCredsBean()
  {
    return m_credsBean;
  }

  /**
   * Overrides the value that updateSelectedPDBStorageType worked out from the storage check.
   */
  public void setSelectedPDBInASM(boolean selectedPDBInASM)
  {
    this.selectedPDBInASM = selectedPDBInASM;
  }

  public boolean isSelectedPDBInASM()
  {
    return selectedPDBInASM;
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

  /**
   * True unless the constructor's lifecycle licensing check, or the setter, cleared it.
   */
  public boolean isLicensed()
  {
    return licensed;
  }
}
