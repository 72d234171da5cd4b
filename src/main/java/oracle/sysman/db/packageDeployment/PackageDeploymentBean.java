/*
 * Backs a page that deploys database PL/SQL packages to one target by submitting an EM job. The
 * constructor reads the target, type, featureName and returnUrl request parameters and configures
 * the credential segment bean in edit mode. It then checks the user's privileges and records an
 * error flag and message for the page. Reading getJobExecutionId runs install, which may save a
 * new credential, replaces any earlier job of the fixed name and submits a new one. The stored
 * execution id then feeds getJobResultUrl. installListener caches the feature name and return URL
 * for later pages, and the instruction texts are formatted with a lazily looked-up schema name.
 */
package oracle.sysman.db.packageDeployment;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.PackageDeploymentUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbDeployPackage.job.DBDeployPkgMsg;

public class PackageDeploymentBean
{
  private static final Logger m_log = Logger.getLogger(PackageDeploymentBean.class);

  /**
   * The fixed name ties everything together: install stops and deletes any earlier job with this
   * name before submitting, and getJobTableUrl prefills the create-job link with it.
   */
  private static final String JOB_NAME = "Database Management PL/SQL Deployment Job";
  private static final String JOB_TYPE_NAME = "DeployDBPackages";

  /**
   * Usage key under which the chosen credential is attached to the job target.
   */
  private static final String CREDENTIAL_USAGE = "dbCreds";

  /**
   * Cache keys written by installListener, each held for CACHE_TIME.
   */
  public static final String DEPLOYMENT_FEATURE_NAME_HEADER = "DBPackageDeployment:BreadcrumbName";
  public static final String DEPLOYMENT_FEATURE_URL_HEADER  = "DBPackageDeployment:BreadcrumbUrl";

  /**
   * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000.
   */
  private static final long CACHE_TIME = 15 * 60 * 1000;

  private EMCredsSegmentBean m_credsSegmentBean;
  private String             m_targetName;
  private String             m_targetType;

  private String m_featureName;
  private String m_returnUrl;
  /**
   * Null until install submits a job successfully; getJobResultUrl builds its links from this id.
   */
  private String m_jobExecutionId;
  
  /**
   * Both flags are set only by checkEMUserPrivilege during construction.
   */
  private boolean m_hasPrivilege = false;
  private boolean m_hasError = false;
  private String m_errorMsg;
  private ResourceBundle  m_rb;
  
  /**
   * Filled on first use by getSchemaName.
   */
  private String m_schemaName = null;
  
  public PackageDeploymentBean()
  {
    // The request parameters are read without checks, so any of them may be null when absent from
    // the URL.
    HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();

    // read target and page parameters
    m_targetName = request.getParameter("target");
    m_targetType = request.getParameter("type");
    m_featureName = request.getParameter("featureName");
    m_returnUrl = request.getParameter("returnUrl");
    m_rb = NLSUtil.getBundle(DBDeployPkgMsg.class.getName(), request);

    try
    {
      // If any setup step throws EMCredentialException, the failure is only logged. The privilege
      // check at the end is then skipped, leaving m_hasPrivilege and m_hasError both false.
      m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_credsSegmentBean.setNewCredAllowed(true);
      m_credsSegmentBean.setAlwaysSaveNewCred(true);
      m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_credsSegmentBean.setStripeName("TARGETS");
      m_credsSegmentBean.setAuthenticatingTargetType("oracle_database");
      m_credsSegmentBean.setTargetName(m_targetName, m_targetType);
      m_credsSegmentBean.setTitle("");
      m_credsSegmentBean.setInstruction("");
      // Called after all the setters so that the bean works from the settings above.
      m_credsSegmentBean.applyInputSettings();
     
      checkEMUserPrivilege();
        
    }
    catch (EMCredentialException emce)
    {
    	m_log.severe("Error while creating credential segment bean", emce);
    }
  }

  public EMCredsSegmentBean getCredentialBean()
  {
    return m_credsSegmentBean;
  }

  /**
   * Submits the deployment job with the credential chosen in the segment bean and stores its
   * execution id. Credential and SQL failures are logged and rethrown as EMApplicationException
   * carrying the original message. The connection is closed in the finally block on every path.
   */
  private void install()
  {
    Connection conn = null;
    try
    {
      EMCredentialReference ref = m_credsSegmentBean.getCredentialReference();

      // A newly entered credential is saved only when the user ticked save; the saved reference
      // then replaces ref for the job.
      if ((m_credsSegmentBean.isSaveCredSelected()) &&
          (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
      {
        ref = saveCredentialData();
      }
      
      // A credential-set reference is bound to this target's name before use, and the segment
      // settings are applied again.
      if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)ref;
        refset.setTargetName(m_targetName);
        m_credsSegmentBean.applyInputSettings();
      }
      
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      JobManager manager = JobManager.instance();

      // Failures while stopping or deleting the earlier job are logged and ignored, so the new
      // submission still goes ahead.
      try
      {
        manager.stopJob(conn, JOB_NAME, null);
      }
      catch (Exception e)
      {
        m_log.warning("Error while stopping existing job with name '" + JOB_NAME + "', proceeding...", e);
      }

      try
      {
        manager.deleteJob(conn, JOB_NAME, false, false);
      }
      catch (Exception e)
      {
        m_log.warning("Error while deleting existing job with name '" + JOB_NAME + "', proceeding...", e);
      }
      
      // The description is the job name followed by " For Single Target".
      Job job = Job.createForNew(JOB_NAME, JOB_TYPE_NAME, JOB_NAME + " For Single Target");
      Target target = new JobTarget(m_targetName, m_targetType);
      job.addTarget(target);
      job.addJobCredential(target, CREDENTIAL_USAGE, ref);
      manager.submitJob(conn, job);
      // The submission is committed before the execution id is read and kept.
      conn.commit();
      m_jobExecutionId = job.getExecutionId();
    }
    catch (EMCredentialException ce)
    {
      m_log.severe("Error while extracting credential information", ce);
      LocalizedMessage msg = new LocalizedMessage(ce.getMessage()); 
      throw new EMApplicationException(MessageType.ERROR, msg, null);    
    }
    catch (SQLException sqle)
    {
      m_log.severe("SQLException while creating a new job with name 'Database Management PL/SQL Deployment Job'", sqle);
      LocalizedMessage msg = new LocalizedMessage(sqle.getMessage()); 
      throw new EMApplicationException(MessageType.ERROR, msg, null);      
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * If both cmeTarget and cmeType request parameters are non-blank, builds a
   * "core-jobs-results-executionDetails" URL with execId, type and target parameters. Example:
   * cmeTarget "db1" and cmeType "oracle_database" give that page with execId set to
   * m_jobExecutionId. Otherwise, including when either parameter is blank, JobResultsURLCreator
   * builds the job run page URL. Both branches depend on install having set m_jobExecutionId.
   */
  public String getJobResultUrl()
  {
	JobResultsURLCreator   jobresultURLCreate = null;
    jobresultURLCreate  = new JobResultsURLCreator( m_jobExecutionId );
    ServletContext servletcontext = ( (HttpServletRequest)FacesContext.getCurrentInstance()
    		 									.getExternalContext().getRequest()).getSession().getServletContext();
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)  context.getExternalContext().getRequest();
    String cmeTargetName = request.getParameter("cmeTarget");
    String cmeTargetType = request.getParameter("cmeType");
    
    String jobURL = null;
	if(null!=cmeTargetName && null!=cmeTargetType && cmeTargetName.trim().length()>0 && cmeTargetType.trim().length()>0)
    {
		String page = EMServletUtil.getFacesContextUrl( servletcontext ).concat( "/core-jobs-results-executionDetails" );
    	Map<String, String> properties = new HashMap<String, String>();
        properties.put( "execId", m_jobExecutionId );
        properties.put( "type", cmeTargetType);
        properties.put( "target", cmeTargetName);
        jobURL = URLUtil.getURL( page, properties, null );
	}
	else
	{
		jobresultURLCreate  = new JobResultsURLCreator( m_jobExecutionId );
		jobURL = jobresultURLCreate.createJobsRunPageURL(servletcontext, request);
	}
    
    return jobURL;
  }
  
  /**
   * Builds a console create-job URL prefilled with this bean's job type, job name, target and
   * type, plus event=createNew. Everything up to and including the first "/em" is then cut off.
   * Example: "/em/console/x?..." becomes "/console/x?...".
   */
  public String getJobTableUrl()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
    String createJobBaseUrl = JobUIUtil.getCreateURI(false, false);    
    createJobBaseUrl = EMServletUtil.getConsoleServletPath(servletContext) + "/" + createJobBaseUrl;
    HashMap queryParams = new HashMap();
    queryParams.put("jobType", JOB_TYPE_NAME);
    queryParams.put("jobName", JOB_NAME);
    queryParams.put("event", "createNew");
    queryParams.put("target", m_targetName);
    queryParams.put("type", m_targetType);
    
    String createJobUrl =  URLUtil.getURL(createJobBaseUrl, queryParams, null);        
    createJobUrl = createJobUrl.substring(createJobUrl.indexOf("/em") + 3);
    
    return createJobUrl;
  }

  /**
   * Each call runs install, which stops and deletes the earlier job and submits a new one. Reading
   * this property twice therefore submits two jobs.
   */
  public String getJobExecutionId()
  {
    // submits the deployment job
    install();
    return m_jobExecutionId;
  }

  /**
   * A missing featureName raises a localized error before anything is cached. Otherwise the
   * feature name and the return URL, prefixed with "/em", are cached for 15 minutes under the
   * header keys.
   */
  public void installListener(ActionEvent event)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ServletContext servletContext = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true).getServletContext();
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
    if ( m_featureName == null ) 
    {
      LocalizedMessage msg = new LocalizedMessage(m_rb.getString("MISSING_FEATURE_NAME_ERR"));
      throw new EMApplicationException(MessageType.ERROR, msg, null);
    }
    cacheManager.setCachedObject( DEPLOYMENT_FEATURE_NAME_HEADER, m_featureName, CACHE_TIME);
    cacheManager.setCachedObject( DEPLOYMENT_FEATURE_URL_HEADER,  "/em" + m_returnUrl, CACHE_TIME );
  }

  /**
   * Saves the segment bean's current credential reference on its own connection, commits, and
   * always closes the connection. It returns that same reference; exceptions propagate to install.
   */
  private EMCredentialReference saveCredentialData() throws EMCredentialException, SQLException
  {
    EMCredentialReference ref = m_credsSegmentBean.getCredentialReference();
    EMSecurityContext.getSecurityContext();
    Connection conn = EMSecurityContext.getConnection();
    try
    {
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      cs.saveCredentialReference(conn, ref);
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
      
    return ref;
  }
  
  /**
   * Runs two checks in order. If no named credential is found for the target, where a failed
   * search counts as none, and the user also lacks CREATE_CREDENTIAL, the result is
   * NO_CRED_PRIV_ERR. Otherwise the user needs CREATE_JOB, or the result is NO_JOB_PRIV_ERR.
   * Example: a user with one named credential but no CREATE_JOB gets hasPrivilege false and
   * hasError true.
   */
  private void checkEMUserPrivilege()
  {
    // check creds & submit job privilege
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    List<EMCredentialInfo> namedCredentials = null;
    try
    {
        namedCredentials =  cs.searchNamedCredentials("TARGETS", m_targetName, m_targetType, "oracle_database", null);
    }
    catch (EMCredentialException ex)
    {
        m_log.warning("Exception while searching for named credential list", ex);
    }
    if ((namedCredentials == null || namedCredentials.size() == 0) && !as.checkEMPermission(new CredentialPermission("CREATE_CREDENTIAL")))  
    {
        // no credential
        m_hasPrivilege = false;
        m_hasError = true;
        m_errorMsg = m_rb.getString("NO_CRED_PRIV_ERR");
    }                 
    else
    {
        m_hasPrivilege = as.checkEMPermission(new EMPermission("CREATE_JOB"));
        if(!m_hasPrivilege)
        {
            m_hasError = true;
            m_errorMsg = m_rb.getString("NO_JOB_PRIV_ERR");
        }                               
    }         	
  }

  public String getReturnUrl()
  {
    return m_returnUrl;
  }

  public String getFeatureName()
  {
    return m_featureName;
  }
  
  public boolean isHasError()
  {
      return m_hasError;
  }
  
  public String getErrorMsg()
  {
      return m_errorMsg;
  }
  
  public boolean isHasPrivilege()
  {
      return m_hasPrivilege;
  }

  /**
   * Looks up the schema once and reuses it; if the lookup returns null, it is repeated on the next
   * call.
   */
  private String getSchemaName()
  {
      if (m_schemaName == null)
      {
          m_schemaName = PackageDeploymentUtil.getSchemaName(m_targetName, m_targetType);
      }
      
      return m_schemaName;
  }
    
  /**
   * Formats the DEPLOYMENT_INSTRUCTION_1 pattern with the schema name as its only argument, index
   * 0.
   */
  public String getInstruction1()
  {
      String msgBundle = m_rb.getString("DEPLOYMENT_INSTRUCTION_1");
      MessageFormat mf = new MessageFormat(msgBundle);
      String schemaName =  getSchemaName();  
      String[] s = new String[1];
      s[0]=schemaName;
      return mf.format(s);
  }
  
  /**
   * Same as getInstruction1, but for the DEPLOYMENT_INSTRUCTION_4 pattern.
   */
  public String getInstruction4()
  {
      String msgBundle = m_rb.getString("DEPLOYMENT_INSTRUCTION_4");
      MessageFormat mf = new MessageFormat(msgBundle);
      String schemaName =  getSchemaName();
      String[] s = new String[1];
      s[0]=schemaName;
      return mf.format(s);
  }
}
