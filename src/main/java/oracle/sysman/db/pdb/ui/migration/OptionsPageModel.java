/*
 * Backs the migration wizard page where the user picks a migration method and enters host
 * credentials for the CDB's host. initializeData must run first: it copies the train's Next-button
 * state, creates the credential segment bean, looks up the host name, checks the DBLM pack
 * license, and then sets up the credential bean for that host. doBasicValidations checks the
 * credential in stages, and each stage runs only if the earlier ones added no error. On success it
 * stores the credential name on the shared data bean and sets the credential on the CDB host.
 * saveData turns the method and phase flags into a migration type and TTS phase on the same data
 * bean.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.validation.CredentialValidator;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.validation.ValidationResult;

public class OptionsPageModel extends BasePageModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(OptionsPageModel.class);

  /**
   * Default method is Data Pump. saveData reads this flag first: false gives "Describe"; true
   * gives "Datapump" unless the min-downtime TTS flag is also set.
   */
  private boolean                  m_useDatapump        = true;

  /**
   * Only counts when m_useDatapump is also true; then one of the phase flags below picks the TTS
   * phase.
   */
  private boolean                  m_useMinDownTimeTTS    = false;
  /**
   * Prepare is on by default, so choosing min-downtime TTS without touching the phases gives the
   * "prepare" phase.
   */
  private boolean                  m_useTTSPrepare     = true;
  private boolean                  m_useTTSIncremental = false;
  /**
   * saveData checks final, then prepare, then incremental. If several are true, final wins.
   */
  private boolean                  m_useTTSFinal       = false;

  private EMCredsSegmentBean       m_hostCredsSegBean   = null;
  private String                   m_hostName;

  /**
   * Starts as the train bean's Next-button state in initializeData; forced to true when the CDB
   * target has no DBLM license.
   */
  private boolean                  m_nxtBtnDisabled     = false;

  /**
   * Both license texts stay null unless initializeData finds the target unlicensed.
   */
  private String                   dblmNoLicenseText    = null;
  private String                   pdbMigNoLicenseText  = null;

  /**
   * Defaults to true and is set to false only by the unlicensed path of initializeData; a failed
   * license check leaves it true.
   */
  private boolean                  licensed             = true;

  /**
   * Needs an active FacesContext; returns the servlet request of the current JSF request.
   */
  private HttpServletRequest getRequest()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    return (HttpServletRequest) context.getExternalContext()
        .getRequest();
  }

  public void setUseDatapump(boolean m_useDatapump)
  {
    this.m_useDatapump = m_useDatapump;
  }

  public boolean isUseDatapump()
  {
    return m_useDatapump;
  }

  public void setUseMinDownTimeTTS(boolean useMinDownTimeTTS)
  {
    this.m_useMinDownTimeTTS = useMinDownTimeTTS;
  }

  public boolean isUseMinDownTimeTTS()
  {
    return m_useMinDownTimeTTS;
  }

  public void setUseTTSPrepare(boolean useTTSPrepare)
  {
    this.m_useTTSPrepare = useTTSPrepare;
  }

  public boolean isUseTTSPrepare()
  {
    return m_useTTSPrepare;
  }

  public void setUseTTSIncremental(boolean useTTSIncremental)
  {
    this.m_useTTSIncremental = useTTSIncremental;
  }

  public boolean isUseTTSIncremental()
  {
    return m_useTTSIncremental;
  }

  public void setUseTTSFinal(boolean useTTSFinal)
  {
    this.m_useTTSFinal = useTTSFinal;
  }

  public boolean isUseTTSFinal()
  {
    return m_useTTSFinal;
  }

  /**
   * Selecting Describe turns off Data Pump, and deselecting it turns Data Pump back on. Either way
   * the min-downtime TTS flag is cleared, so the page falls back to plain Data Pump or Describe.
   */
  public void setUseDesc(boolean useDesc)
  {
    m_useDatapump = !useDesc;
    m_useMinDownTimeTTS = false;
  }

  /**
   * True only when neither Data Pump nor min-downtime TTS is selected.
   */
  public boolean isUseDesc()
  {
    return !m_useDatapump && !m_useMinDownTimeTTS;
  }

  public void setHostCredsSegBean(EMCredsSegmentBean m_hostCredsSegBean)
  {
    this.m_hostCredsSegBean = m_hostCredsSegBean;
  }

  public EMCredsSegmentBean getHostCredsSegBean()
  {
    return m_hostCredsSegBean;
  }

  /**
   * m_hostCredsSegBean must already exist (initializeData creates it just before calling this).
   * The bean is set to edit mode under the TARGETS stripe, allows new credentials and always saves
   * them, and authenticates against the host target type. It is bound to the data bean's target.
   * applyInputSettings is called after all the setters so it sees the full setup. Any exception is
   * only logged, which can leave the bean partly configured.
   */
  private void initHostCredsBean(String hostName)
  {
    try
    {
      m_hostCredsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_hostCredsSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_hostCredsSegBean.setStripeName("TARGETS");
      m_hostCredsSegBean.setTitle("");
      // hostName is null if the repository lookup failed; MessageFormat then puts the text "null"
      // into the instruction.
      m_hostCredsSegBean.setInstruction(MessageFormat.format(
          m_configBundle.getString("MIG_HOST_CRED_INSTR"), hostName));
      m_hostCredsSegBean.setNewCredAllowed(true);
      m_hostCredsSegBean.setAlwaysSaveNewCred(true);
      m_hostCredsSegBean.setAuthenticatingTargetType("host");
      m_hostCredsSegBean.setTarget(getDataBean().getTarget(), getDataBean().getTargetType());

      m_hostCredsSegBean.applyInputSettings();
    }
    catch (Exception e)
    {
       s_log.error("Exception getting hostCredsBean : ", e);
    }
  }

  public boolean performAction()
  {
    return false;
  }

  public ArrayList<String> getProgressStepNames()
  {
    return null;
  }

  public String onProgressActionSuccess()
  {
    return null;
  }

  public String onProgressActionFailure()
  {
    return null;
  }

  public String onProgressException(Exception ex)
  {
    return null;
  }

  public HashMap<String, String> getDisplayMessages()
  {
    return null;
  }

  /**
   * Checks the user's host credential against the CDB's Oracle home on m_hostName, with the
   * version check turned off by the SKIP marker. It reports only through exceptions, which
   * doBasicValidations adds to the page errors using the exception message.
   */
  private void validateOracleHomeOwner(EMCredentialReference hostCredRef) throws Exception
  {
    Database cdb = getDataBean().getCdb();

    // 1. Create Validation context to pass the required parameters that are used by the validator

    ValidationContext ctxt = new ValidationContext();

    ServletContext servletContext = (ServletContext) FacesContext.getCurrentInstance()
        .getExternalContext().getContext();
    // The OMS Perl path comes from the servlet context and goes into the context as OMS_PERL_PATH.
    String omsPerlPath = DBVerify.getOMSPerlPath(servletContext, null);

    ctxt.setTargetName(m_hostName);
    ctxt.setTargetType("host");
    ctxt.setEMCredentialReference(hostCredRef);
    ctxt.put("ORACLE_HOME", cdb.getDbHome());
    ctxt.put("OMS_PERL_PATH", omsPerlPath);
    ctxt.put("VERSION_TO_COMPARE_WITH", "SKIP");// No need for version validation

    // 2. Get a locale

    Locale locale = NLSUtil.getClientLocale();

    // 3. Instantiate the OracleHome Validator and call validate

    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
    oracleHomeValidator.validate(ctxt);

  }

  /**
   * Uses the fully qualified ValidationContext from the emo.validation package, because the
   * imported one belongs to the config package used by validateOracleHomeOwner. The host
   * credential goes under CREDENTIAL_REFERENCE, for CredentialValidator.
   */
  private oracle.sysman.emo.validation.ValidationContext getCredValCtxt(
      EMCredentialReference hostCredRef)
  {
    oracle.sysman.emo.validation.ValidationContext context = new oracle.sysman.emo.validation.ValidationContext();
    context.setTargetName(m_hostName);
    context.setTargetType("host");
    context.put("CREDENTIAL_REFERENCE", hostCredRef);
    return context;
  }

  @Override
  public void initializeData()
  {
    s_log.debug("Entering initializeData");
    TrainViewBean trainBean = (TrainViewBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    // Read before the license check so that an unlicensed result can override it with
    // setNxtBtnDisabled(true).
    m_nxtBtnDisabled = trainBean.isNxtBtnDisabled();

    m_hostCredsSegBean = EMCredentialObjectFactory.createCredsSegmentBean("migrationHostCreds");

    try
    {
      DBTarget target = new DBTarget(getDataBean().getTarget(), getDataBean().getTargetType());
      // If this throws SQLException, m_hostName stays null and the error is logged only at debug
      // level. Later steps still run with the null host name.
      m_hostName = target.getAbsoluteHostNamefromRepos();
    }
    catch (SQLException e)
    {
      s_log.debug("Exception while getting host name in LaunchPageBean(): ", e);
    }

    //Set DBLM license validation
    try
    {
      boolean isLicensed = isCdbTargetLicensedForDBLMPack(getDataBean().getTarget(),
          getDataBean().getTargetType());

      if (!isLicensed)
      {
        // These locals hide the fields with the same names; the setters below store them in the
        // fields.
        String dblmNoLicenseText = getDBLMLicenseError();
        String pdbMigNoLicenseText = getPDBMigDBLMLicenseError();
        // Disable Next button
        setLicensed(isLicensed);
        setDblmNoLicenseText(dblmNoLicenseText);
        setPdbMigNoLicenseText(pdbMigNoLicenseText);
        setNxtBtnDisabled(true);
      }
    }
    catch (Exception ex)
    {
      // A failing license check leaves licensed true and the Next button as read from the train
      // bean.
      s_log.error("Exception while getting DBLM license in OptionsPageModel:initializeData(): ", ex);
    }

    // Must come after createCredsSegmentBean above, since initHostCredsBean configures that bean.
    initHostCredsBean(m_hostName);
    m_initialized = true;
    s_log.debug("Leaving initializeData");
  }

  /**
   * Example: Data Pump true, TTS true, final false, prepare true gives "minDownTimeTTS" with phase
   * "prepare". Data Pump false gives "Describe" whatever the TTS flags are. The TTS phase is set
   * only for TTS types, so for Datapump or Describe any phase already on the data bean is left
   * alone.
   */
  @Override
  public void saveData()
  {
    String migType = null;

    if (m_useDatapump)
    {
      if (m_useMinDownTimeTTS && m_useTTSFinal)
      {
        migType = "minDownTimeTTS";
        getDataBean().setTTSPhase("final");
      }
      else if (m_useMinDownTimeTTS && m_useTTSPrepare)
      {
        migType = "minDownTimeTTS";
        getDataBean().setTTSPhase("prepare");
      }
      else if (m_useMinDownTimeTTS && m_useTTSIncremental)
      {
        migType = "minDownTimeTTS";
        getDataBean().setTTSPhase("incremental");
      }
      else
      {
        migType = "Datapump";
      }
    }
    else
    {
      migType = "Describe";
    }
    getDataBean().setMigrationType(migType);
  }

  @Override
  public ArrayList<String> doBasicValidations()
  {
    s_log.debug("Entering doBasicValidations():");
    m_warnings.clear();
    // A new local list on each call, despite the m_ prefix; only warnings are kept on the object
    // and cleared.
    ArrayList<String> m_errors = new ArrayList<String>();
    EMCredential hostCred = null;
    EMCredentialReference hostCredRef = null;
    try
    {
      // get host credentials
      hostCredRef = m_hostCredsSegBean.getCredentialReference();
      hostCred = hostCredRef.getCredential();
      // With no credential chosen, the "required" error is added and every later stage is skipped.
      if (hostCred == null)
      {
        m_errors.add(m_configBundle.getString("ERR_HOST_CREDS_REQ"));
      }
    }
    catch (EMCredentialException e)
    {
      m_errors.add(e.getLocalizedMessage());
      s_log.debug("Exception in getting host credentials from credsSegBean", e);
    }

    if (m_errors.size() == 0)
    {
      // check if the selected credentials are valid

      oracle.sysman.emo.validation.ValidationContext context = getCredValCtxt(hostCredRef);
      CredentialValidator credVldtr = new CredentialValidator(context);

      // Created up front so the check below still has a result object if validate throws.
      ValidationResult res = new ValidationResult();
      try
      {
        res = credVldtr.validate();

      }
      catch (Exception e)
      {
        m_errors.add(m_configBundle.getString("ERR_INVALID_HOST_CREDS"));
      }
      // Only ERROR-type messages from the validator become page errors; other message types are
      // dropped.
      if (!res.getResult())
      {
        Iterator it = res.getResultsList().iterator();
        while (it.hasNext())
        {
          ValidationResult.Message msg = (ValidationResult.Message) it.next();
          if (msg.getMessageType() == ValidationResult.MessageType.ERROR)
          {
            m_errors.add(msg.getMessage());
          }
        }
      }

    }

    if (m_errors.size() == 0)
    {
      // credential validation successful (credential is valid)
      // check if the user provided credentials can match with the oracle home owner of the db
      try
      {
        // Runs only when the credential validated, so an Oracle-home owner mismatch is reported
        // only for otherwise valid credentials.
        validateOracleHomeOwner(hostCredRef);
      }
      catch (Exception ve)
      {
        m_errors.add(ve.getMessage());
      }
    }

    if (m_errors.size() == 0)
    {
      // User has successfully validated credentials and host credentials matches oracle home owner

      try
      {
        // The stored name depends on how the credential was chosen; see getSelectedCredName.
        String cdbHostCredName = getSelectedCredName(hostCredRef);
        getDataBean().setCdbHostCredName(cdbHostCredName);

        // Reached only with no errors; a credential exception here is logged and reported as a
        // page error.
        getDataBean().getCdb().getDbHost().setCreds(hostCredRef);
      }
      catch (EMCredentialException ee)
      {
        m_errors.add(ee.getLocalizedMessage());
        s_log.error("Exception in credentials: doBasicValidations():", ee);
      }

    }

    s_log.debug("Leaving doBasicValidations():");
    return m_errors;
  }

  public void setNxtBtnDisabled(boolean m_nxtBtnDisabled)
  {
    this.m_nxtBtnDisabled = m_nxtBtnDisabled;
  }

  public boolean isNxtBtnDisabled()
  {
    return m_nxtBtnDisabled;
  }

  /**
   * Delegates the DBLM license check for the given target to PDBConfigUtil, using the current
   * servlet request.
   */
  private boolean isCdbTargetLicensedForDBLMPack(String targetName, String targetType)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

    boolean isLicensed = PDBConfigUtil.isTargetLicensedForDBLM(request, targetName, targetType);
    return isLicensed;
  }

  /**
   * The generic no-license text comes from PDBConfigUtil; the migration-specific text comes from
   * the page's config bundle.
   */
  private String getDBLMLicenseError()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    String licenseError = PDBConfigUtil.getNoDBLMLicenseText(request);
    return licenseError;
  }

  private String getPDBMigDBLMLicenseError()
  {
    return m_configBundle.getString("PDB_MIGRATION_DBLM_LICENSE_ERROR");
  }

  public void setDblmNoLicenseText(String dblmNoLicenseText)
  {
    this.dblmNoLicenseText = dblmNoLicenseText;
  }

  public String getDblmNoLicenseText()
  {
    return dblmNoLicenseText;
  }

  public void setPdbMigNoLicenseText(String pdbMigNoLicenseText)
  {
    this.pdbMigNoLicenseText = pdbMigNoLicenseText;
  }

  public String getPdbMigNoLicenseText()
  {
    return pdbMigNoLicenseText;
  }

  public void setLicensed(boolean licensed)
  {
    this.licensed = licensed;
  }

  public boolean isLicensed()
  {
    return licensed;
  }

  /**
   * Finds the name by reference type. A named reference gives its own name. A new credential gives
   * the name typed into the segment bean. A credential set gives the named reference linked to the
   * CDB's target name and type. Any other type returns null.
   */
  private String getSelectedCredName(EMCredentialReference credRef)
      throws EMCredentialException
  {
    Database cdb = getDataBean().getCdb();
    String credName = null;

    EMCredentialReferenceForCredName ecrDb;
    EMCredentialReference.CredReferenceType credRefType_db = credRef.getCredReferenceType();
    if (credRefType_db == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {
      ecrDb = (EMCredentialReferenceForCredName) credRef;
      credName = ecrDb.getCredName();
    }
    else if (credRefType_db == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
    {
      credName = m_hostCredsSegBean.getNewcredname();
    }
    else if (credRefType_db == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet ecrDb1 = (EMCredentialReferenceForCredSet) credRef;
      EMCredentialReferenceForCredName ecrdbName = ecrDb1
          .getAssociatedNamedCredentialReference(cdb.getTargetName(), cdb.getTargetType());
      credName = ecrdbName.getCredName();
    }
    return credName;
  }

}
