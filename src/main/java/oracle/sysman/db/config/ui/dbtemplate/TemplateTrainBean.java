/*
 * Runs a four-step wizard that creates a database template from a target, checking the user's
 * input on each Next and submitting a creation job at the end. doNext stops on the current step
 * whenever a check fails. On step 1 it saves the host credentials once and validates the
 * repository database and Oracle home. On every step it requires a database name, and on step 2 it
 * checks the template name, any existing template and the software library. processSubmit needs
 * the host credential reference that doNext stored in m_ref. It fills a CreateTemplateJobObject,
 * submits it and shows a confirmation dialog whose buttons handleConfirmation turns into an
 * action.
 */
package oracle.sysman.db.config.ui.dbtemplate;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.createTemplate.CreateTemplateJobObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbupgrade.validation.DBReposValidator;

public class TemplateTrainBean extends AbstractTrainViewBean implements AdvConfirmationDlgListener

{
  /**
   * Holds everything the user entered; getReturnURL, doNext, processSubmit and the target-context
   * getters all read it, so it must be injected before any of them runs.
   */
  private TemplateDataBean m_templateDataBean;
  /**
   * Localized wizard stop labels keyed "step1" to "step4", filled once in the constructor.
   */
  private HashMap<String, String> m_stopNames     = null;
  private ResourceBundle m_configBundle           = null;
  /**
   * Host credential reference taken from the credentials segment in doNext; processSubmit refuses
   * to submit while it is null.
   */
  private EMCredentialReference m_ref             = null;
  private static final Logger s_log               = Logger.getLogger(TemplateTrainBean.class);
  /**
   * Becomes true once the credentials are saved on step 1, after which doNext keeps the saved
   * reference in m_ref instead of re-reading it.
   */
  private boolean             m_isSaved           = false;
  //~ Methods ----------------------------------------------------------------------------------------------------

  public void setTemplateDataBean(TemplateDataBean tdb)
  {
    m_templateDataBean = tdb;
  }

  public TemplateDataBean getTemplateDataBean()
  {
    return m_templateDataBean;
  }

  public HashMap<String, String> getStopNames()
  {
    return m_stopNames;
  }

  public TemplateTrainBean()
  {
    // Each label lookup throws MissingResourceException if the bundle lacks the key, so a missing
    // key makes construction fail.
    Locale      locale = NLSUtil.getClientLocale();
    m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step1", m_configBundle.getString("TEMPLATE_TYPE"));
    m_stopNames.put("step2", m_configBundle.getString("TEMPLATE_OPTIONS"));
    m_stopNames.put("step3", m_configBundle.getString("TEMPLATE_SCHEDULE"));
    m_stopNames.put("step4", m_configBundle.getString("TEMPLATE_REVIEW"));
  }
  
  // return false, so the Back button does not use immediate processing in the wizard
  public boolean isPrevImmediate()
  {
    return false;
  }
  
  public String getReturnURL()
  {
    s_log.info("Entering method: getReturnURL");   
    // Uses the parent's URL when set; otherwise falls back to the target's home page, built from
    // the target name and type.
    String returnURL = super.getReturnURL();
    if (returnURL == null) {
      HashMap props = new HashMap();
      props.put("target", m_templateDataBean.getTarget());
      props.put("type", m_templateDataBean.getTargetType());
      returnURL = IntegrationManager.getTargetHomepageURL(m_templateDataBean.getTargetType(),  props);
    }   
    s_log.info("Leaving method: getReturnURL with " + returnURL);   
    return returnURL;
  }

  public Object getResult()
  {
    // No result value is produced by this wizard, so callers always get null.
    Object null_object = null;
    return (null_object);
  }

  public String getProcessName()
  {
    return m_configBundle.getString("CREATE_TEMPLATE");

  }

  public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData)
  {
    // Returns a map with one ACTION entry: "viewjob" for the component id sdk_cnf_yes_id and
    // "cancel" for any other button.
    HashMap action = new HashMap();
    if (((event.getComponent()).getId()).equals("sdk_cnf_yes_id")) // view job
      action.put("ACTION", "viewjob");
    else // ok
      action.put("ACTION", "cancel");
    return action;
  }

  /**
   * Returns the oracle version on target host
   *
   * @throws Exception
   */
  private String getOracleHomeVersion(String targetName, String targetType, EMCredentialReference hostCredRef, String oracleHome,
                                      String omsPerlPath, String versionToCompareWith) throws Exception
  {
    String                retVal     = null;
    // Passes the target, credentials, Oracle home, perl path and comparison version to the
    // validator; a ValidationException from validate propagates to the caller, so the version is
    // read only after validation passes.
    ValidationContext     context    = new ValidationContext();
    context.put("TARGET_NAME", targetName);
    context.put("TARGET_TYPE", targetType);
    context.put("EM_CRED_REF", hostCredRef);
    context.put("ORACLE_HOME", oracleHome);
    context.put("OMS_PERL_PATH", omsPerlPath);
    context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);
    final Locale                locale            = NLSUtil.getClientLocale();
    OracleHomeValidator         oracleHomeValidator;
    oracleHomeValidator = new OracleHomeValidator(locale);
    oracleHomeValidator.validate(context);
    retVal = oracleHomeValidator.getOracleVersionOnHost();
    return retVal;
  }

  public String doNext()
  {
    // Returns null to keep the user on the current step with a message, or the parent's navigation
    // outcome once every check for the current step passes.
    EMCredsSegmentBean  credsBean     = null;
    
    Locale locale                     = NLSUtil.getClientLocale();
    ResourceBundle configBundle       = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);

    Connection conn                       = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      EMCredentialService cs   = EMSecurityContext.getCredentialService();
      String  cred_guid        = null;
      credsBean = m_templateDataBean.getCredsBean();
      if (!m_isSaved)
      {
        
        // Until the credentials are saved, the reference is re-read on each Next, so edits made on
        // the credentials segment are picked up.
        m_ref = credsBean.getCredentialReference();
        // Saves only when the user asked to save, the reference has no GUID yet and the wizard is
        // on step 1; the commit makes the save permanent, and m_isSaved stops a second save on
        // later clicks.
        if(credsBean.isSaveCredSelected() && m_ref.getReferenceGuid() == null)
          if(this.getCurrentStep() == 1) {
            //store creds here in step1
            cred_guid = cs.saveCredentialReference(conn, m_ref);
            conn.commit();
            m_isSaved = true;
          }
      }
      // Step 1 validation runs only when a host reference is available.
      if(this.getCurrentStep() == 1 && m_ref != null)
      {
        // The repository database check is skipped for structure-only templates.
        if(!m_templateDataBean.isStructure())
        {
          ValidationContext vctx = new ValidationContext();
          DBTarget dbTarget = new DBTarget(m_templateDataBean.getTarget(), m_templateDataBean.getTargetType());
          vctx.setDBTarget(dbTarget);
          try
          {
            (new DBReposValidator()).validate(vctx);
          }
          catch(ValidationException ve)
          {
            // Only ERROR and WARNING severities block the step; any other severity is ignored and
            // the flow goes on to the Oracle home check.
            if(ve.getSeverity() == ValidationException.Severity.ERROR || ve.getSeverity() == ValidationException.Severity.WARNING)
            {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_configBundle.getString("TEMPLATE_REPOS_DB"), m_configBundle.getString("TEMPLATE_REPOS_DB"));
              return null;
            }
          }
        }
        ServletContext sContext       = (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
        // The "SKIP" comparison value is passed through to the validator; an invalid home surfaces
        // as an exception handled by the catch below.
        String omsPerlPath      = DBVerify.getOMSPerlPath(sContext, null);
        // validates the Oracle home on the host; the returned version is not needed here
        getOracleHomeVersion(m_templateDataBean.getTarget(), m_templateDataBean.getTargetType(), m_ref, m_templateDataBean.getDbHome(), omsPerlPath,
            "SKIP");
      }
    }
    catch(Exception e)
    {
      // Any failure in credential saving or validation is logged and shown with the exception's
      // message, and the wizard stays on the step.
      s_log.severe("template train bean bean exception whle get creds bean" + e);
      this.addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
      return null;
    }
    // Checked on every step: a null or blank database name blocks navigation, with the target name
    // filling the message's first placeholder.
    if((m_templateDataBean.getDbName() == null) || (m_templateDataBean.getDbName().trim().equals("")))
    {
      Object[] args =
      {
        m_templateDataBean.getTarget()
      };
      String descText = configBundle.getString("TEMPLATE_DYNAMIC_PROPERTY");
      MessageFormat format = new MessageFormat(descText, m_configBundle.getLocale());
      String errMessage = format.format(args);
      this.addMessage(FacesMessage.SEVERITY_ERROR, errMessage, errMessage);
      return null;
    }

    // getName must not return null here, since it is trimmed before any step check.
    final String templName = m_templateDataBean.getName().trim();
    // DYNAMICALLY CHECK FOR THE LENGTH OF TEMPLATE NAME
    if ( this.getCurrentStep() == 2 && templName.length() > 64 )
    {
        Object[] args =
        {
          "64"
        };
        String descText = configBundle.getString("TEMPLATE_NAME_LENGTH_ERROR");
        MessageFormat format = new MessageFormat(descText, m_configBundle.getLocale());
        String errMessage = format.format(args);
        this.addMessage(FacesMessage.SEVERITY_ERROR, errMessage, errMessage);
        return null;
    }

    if ( this.getCurrentStep() == 2 )
    {
      if (m_templateDataBean.isTemplateOnHost())
      {
        // Check for the existence of template and give an error if it exists.
        final char delimiter = '/';
        // For a home of "/u01/db" and name "T1", the path becomes
        // "/u01/db/assistants/dbca/templates/T1".
        String fileName = m_templateDataBean.getDbHome() + delimiter + "assistants" + delimiter
            + "dbca" + delimiter + "templates" + delimiter + templName;
        ArrayList list = DBVerifyRemoteOp.fileExists(conn, m_templateDataBean.getTarget(),
            m_templateDataBean.getTargetType(), m_ref, fileName, NLSUtil.getClientLocale());
        
        // Only a result of at least four entries whose fourth entry equals "OK", ignoring case,
        // counts as an existing file; a null or shorter list lets the step pass.
        if( list != null && list.size() >= 4)
        {
          final String status = (String)list.get(3);
          if ( status.equalsIgnoreCase("OK"))
          {
              this.addMessage(FacesMessage.SEVERITY_ERROR, m_configBundle.getString("TEMPLATE_EXISTS"),
                                  m_configBundle.getString("TEMPLATE_EXISTS"));
            
            return null;
          } 
        }
      }
    }
    // When the template goes to the software library, an existing entry with the same name blocks
    // the step; otherwise the selected storage type and location must be valid.
    if(this.getCurrentStep() == 2 && m_templateDataBean.isTemplateInLib())
    {
      boolean isExists = m_templateDataBean.isEntityinSwLib(templName);
      if (isExists)
      {
        this.addMessage(FacesMessage.SEVERITY_ERROR, m_configBundle.getString("TEMPLATE_EXISTS"),
                            m_configBundle.getString("TEMPLATE_EXISTS"));
        return null;
      }
      else {
         if (m_templateDataBean.isTemplateInLib())
         {
           boolean  isValid                = false;
           StoragePluginType swlibStorageType = m_templateDataBean.getPluginType();
           String swlibStorageLocation    = m_templateDataBean.getSeldStorageLocName();
                   
           isValid = m_templateDataBean.isValidSwLibStorage(swlibStorageType, swlibStorageLocation);
           
           if (!isValid)
           {
             this.addMessage(FacesMessage.SEVERITY_ERROR, m_configBundle.getString("INVALID_SWLIB_STORAGE"),
                                 m_configBundle.getString("INVALID_SWLIB_STORAGE"));
             return null;
           }
         }
      } 
      
    }
    // All checks for the current step passed, so the parent advances the wizard.
    return super.doNext();
  }

  public void processTrain(javax.faces.event.ActionEvent ae)
  {
    // Setting the stop flag leaves the stop handling to the parent train bean.
    setStopTrain(true);
  }

  public void processCancel(javax.faces.event.ActionEvent actionEvent)
  {

  }

  public void processSubmit(javax.faces.event.ActionEvent actionEvent)
  {
    // Needs the database credentials from the target connection plus the host reference from
    // doNext; missing either one reports a fatal message and submits nothing.
    Locale locale               = NLSUtil.getClientLocale();
    String rb                   = "oracle.sysman.db.config.ui.DbConfigUiMsg";
    ResourceBundle bundle       = ResourceBundle.getBundle(rb, locale);
    EMCredentialReference credRef = null;
    try
    {
      EMSecurityContext secContext  = EMSecurityContext.getSecurityContext();
      // A failure here is only logged; credRef then stays null and triggers the DB_CRED_NULL
      // message below.
      DBMetaConnection metaconn     = (DBMetaConnection)secContext.getTargetConnection(m_templateDataBean.getTarget(), m_templateDataBean.getTargetType());
      credRef = metaconn.getCredentialReference();
    }
    catch(Exception e)
    {
      s_log.severe("create db template get db cred ref exception" + e);
    }

    CreateTemplateJobObject gen   = new CreateTemplateJobObject();
    if(credRef == null)
    {
      addMessage(FacesMessage.SEVERITY_FATAL, bundle.getString("DB_CRED_NULL"), bundle.getString("DB_CRED_NULL"));
      return;
    }
    if(m_ref == null)
    {
      addMessage(FacesMessage.SEVERITY_FATAL, bundle.getString("HOST_CRED_NULL"), bundle.getString("HOST_CRED_NULL"));
      return;
    }
    gen.setDBCredRef(credRef);                         // set db credential reference
    gen.setCredRef(m_ref);                             // set host credential reference
    gen.setTargetOracleHome(m_templateDataBean.getDbHome());
    gen.setJobName(m_templateDataBean.getJobName());
    gen.setJobDesc(m_templateDataBean.getJobDesc());

    gen.setTemplateName(m_templateDataBean.getName());
    gen.setBlackout(m_templateDataBean.isBlackOut());
    // The template is stored in the library only when the library is configured and the user chose
    // it.
    gen.setTemplateInLib(m_templateDataBean.isLibConfigured() && m_templateDataBean.isTemplateInLib());
    // The storage location and type are set only when non-blank, so blank selections leave the job
    // object's own values.
    if((m_templateDataBean.getSeldStorageLocName() != null) && (!m_templateDataBean.getSeldStorageLocName().trim().equals("")))
      gen.setSwlibStorageLocation(m_templateDataBean.getSeldStorageLocName());
    if((m_templateDataBean.getSwLibStorageType() != null) && (!m_templateDataBean.getSwLibStorageType().trim().equals("")))
      gen.setSwlibStorageType(m_templateDataBean.getSwLibStorageType());

    gen.setTargetType(m_templateDataBean.getTargetType());
    gen.setTarget(m_templateDataBean.getTarget());
    gen.setMaintainLocation(m_templateDataBean.isMaintainLocation());
    // The job receives "Structure" for structure-only templates and "Structure and Data"
    // otherwise.
    if(m_templateDataBean.isStructure())
      gen.setTemplateType("Structure");
    else
      gen.setTemplateType("Structure and Data");
    gen.setTargetHost(m_templateDataBean.getHostName());
    // A null or blank template name yields a fatal TEMPLATE_NAME_REQUIRED message and no job.
    if((m_templateDataBean.getName() != null) && (!m_templateDataBean.getName().trim().equals("")))
    {
      try
      {
        // A failed submit is logged and reported to the user, and no confirmation dialog is shown.
        gen.submit();
      }
      catch(Exception e)
      {
        s_log.severe("create template submit job exception" + e);
        addMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage());
        return;
      }
      // The job ids are stored only after a successful submit, so the data bean keeps the
      // submitted job's identifiers.
      m_templateDataBean.setJobExecId(gen.getJobExecId());
      m_templateDataBean.setJobId(gen.getJobId());
      ConfirmationData data = new ConfirmationData(rb, null, null, locale);
      // The localized process name fills the first placeholder of the submitted-job message.
      String mesg = MessageFormat.format(bundle.getString("JOB_SUBMITTED_MSG"), bundle.getString("CREATE_TEMPLATE"));

      data.setPostQuestionText(mesg);
      // The dialog offers OK and View Job; handleConfirmation decides which action follows the
      // button that was pressed.
      data.setNoButtonLabelKey("OK");
      data.setYesButtonLabelKey("VIEW_JOB");
      data.setCompleteId("confirmPopup");
      // The EL name "pageFlowScope.trainBean" ties the dialog back to this bean as its
      // confirmation listener.
      ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");
      return;
    }
    else
    {
      addMessage(FacesMessage.SEVERITY_FATAL, bundle.getString("TEMPLATE_NAME_REQUIRED"), bundle.getString("TEMPLATE_NAME_REQUIRED"));
      return;
    }
  }
  // Overriding the parent method so that the correct target name can be captured for the dialog
  public String getTargetContextTargetName() 
  {   
    return m_templateDataBean.getTarget();
  }

  // Overriding the parent method so that the correct target type can be captured for the dialog
  public String getTargetContextTargetType() 
  {
    return m_templateDataBean.getTargetType();
  }
  
  // database provisioning - help ID for this wizard
  public String getHelpID() 
  {
    return "db_prov_create_db_template";
  }  

}
