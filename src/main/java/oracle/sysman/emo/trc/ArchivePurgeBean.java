/*
 * Collects a user's choices for building and submitting Enterprise Manager jobs that archive
 * and/or purge database trace files older than a given number of days. The source host and the
 * dump directories are read from the repository tables mgmt_targets and mgmt_target_properties.
 * setSourceHost, setUserDumpLocation and setBackGroundDumpLocation all key on m_sourceDB and
 * m_sourceType, so those two must be set first, and the dump lookups also need the host that
 * setSourceHost found. A credential segment bean is built per host, and the credential GUIDs set
 * afterwards are resolved through the credential service when a job is submitted. submitPurgeJob
 * and submitArchiveJob assemble a Job from the targets, the credentials, the variables derived
 * from the directory choice, pattern and age, and the schedule segment bean, then commit on the
 * caller's connection. Prompt, title and message getters read localized strings from the DBMsg
 * bundle for m_locale.
 */
package oracle.sysman.emo.trc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Holds all choices as plain mutable fields with no synchronization, so one instance is meant to
 * serve one sequence of calls from a single flow.
 */
public class ArchivePurgeBean
{
  private static final Random randGen = new Random();

  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.trc.alertlog"); //$NON-NLS-1$


  /**
   * Target type given to every JobTarget that either submit method creates, for the source host
   * and the destination host alike.
   */
  private static final String m_hostType =  "host";        //$NON-NLS-1$

  private Locale m_locale = Locale.getDefault();
  private String m_sourceHost = null;
  private String m_userId = null;
  private String m_sourceType = null;
  private String m_archiveDestHost = null;
  private String m_archiveDestDir = null;
  private String m_sourceDir = null;
  private String m_sourceDB = null;

  private String m_title = null;
  /**
   * Default age of seven days, which reset() restores; it is unboxed with intValue() in the age
   * string and info getters, so a null age passed to setArchivePurgeAge makes those getters throw
   * NullPointerException.
   */
  private Integer m_archivePurgeAge = new Integer(7);
  private String m_operation = null;
 

  /**
   * While null, getJobName generates and caches a timestamped name on first read; reset() sets it
   * back to null so the next read generates a new one.
   */
  private String m_jobName = null;
  private String m_jobDescr = null;
  private String m_alertLogFileName = null;
  /**
   * Chooses both the archive info message key and the purgeFlag job variable sent with an archive
   * job.
   */
  private boolean m_purgeRequired = false;
  /**
   * Chooses whether the archive destination is a separate host and which prompt and credential
   * header strings are shown.
   */
  private boolean m_EnterpriseMode = false;
  private String m_userDumpLoc = null;
  private String m_bgDumpLoc = null;
  /**
   * Selects the trace directory in getTraceFileDirectory: "0" user dump destination, "1"
   * background dump destination, "2" the user-entered source directory; any other value yields a
   * null directory, and the trim in the variable builders then throws NullPointerException.
   */
  private String m_dirNameChoice = "0";
  private String m_traceFilePattern = "*ora*.trc";
  private ScheduleSegmentBean m_scheduleSegmentBean = null;
 
  private EMCredsSegmentBean m_credsSegmentBean = null;
  private EMCredsSegmentBean m_destCredsSegmentBean = null;


  /**
   * Credential reference GUIDs resolved through the credential service by the getters below; they
   * must be set before a job is submitted or a user name or password is read.
   */
  private String m_sourceCredRefGuid = null;
  private String m_destCredRefGuid   = null;


  public ArchivePurgeBean()
  {

    // There is no setter for the schedule segment bean, so the null check in getSchedule always
    // finds this instance.
    m_scheduleSegmentBean =  new ScheduleSegmentBean();
 
   
  }


  /**
   * Builds the source host credential bean targeted at getSourceHost(), so setSourceHost must run
   * first or the bean targets a null host. If the factory returns null, the error is logged and
   * the field stays null. If an EMCredentialException is thrown, it is logged and the partly
   * configured bean is kept.
   */
  public void initCredsSegmentBean() 
  {
    // Create the credentials segment bean for the source host
     m_credsSegmentBean  =  EMCredentialObjectFactory.createCredsSegmentBean("sourceHostCreds"); 

    if (m_credsSegmentBean == null)
     {
       s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
       return;
     }
      
      // Credentials live in the TARGETS stripe in edit mode; they can be searched by set or by
      // name, and a newly entered credential is always saved.
      m_credsSegmentBean.setStripeName("TARGETS");
      m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_credsSegmentBean.setSearchByCredSet(true);
      m_credsSegmentBean.setSearchByCredName(true);
      m_credsSegmentBean.setNewCredAllowed(true);
      m_credsSegmentBean.setAlwaysSaveNewCred(true);
     try
     {
        m_credsSegmentBean.setAuthenticatingTargetType("host");   
        m_credsSegmentBean.setTarget(this.getSourceHost(),"host");
       
         // Now set  Activity
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        m_credsSegmentBean.setActivity(activity);
        // applyInputSettings runs last, after the authenticating type, the target and the activity
        // have been set.
        m_credsSegmentBean.applyInputSettings();	
     }
     catch ( EMCredentialException ex)
     {
        s_log.error("  The exception while creating Cred Bean is " + ex);
        s_log.error(ex, ex);  
     }
  }
  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return m_credsSegmentBean;
  }
   public void setCredsSegmentBean(EMCredsSegmentBean b)
   {
      m_credsSegmentBean = b;  
   }

   public void setSourceCredRefGuid(String refGuid)
   {
     m_sourceCredRefGuid= refGuid;
   } 



  /**
   * Mirrors initCredsSegmentBean for the destination, targeting getArchiveDestHost(), so
   * setArchiveDestHost must be called first. The same logging and early-return rules apply on
   * failure.
   */
  public void initDestCredsSegmentBean() 
  {
    // Create the credentials segment bean for the destination host
     m_destCredsSegmentBean  =  EMCredentialObjectFactory.createCredsSegmentBean("destHostCreds"); 
    if (m_destCredsSegmentBean == null)
     {
       s_log.error("Unable to create an instance of EMCredsSegmentBean,EMCredentialObjectFactory.createCredsSegmentBean failed");
       return;
     }
      m_destCredsSegmentBean.setStripeName("TARGETS");
      m_destCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_destCredsSegmentBean.setSearchByCredSet(true);
      m_destCredsSegmentBean.setSearchByCredName(true);
      m_destCredsSegmentBean.setNewCredAllowed(true);
      m_destCredsSegmentBean.setAlwaysSaveNewCred(true);

     try
     {
        m_destCredsSegmentBean.setAuthenticatingTargetType("host");   
        m_destCredsSegmentBean.setTarget(this.getArchiveDestHost(),"host");
       
         // Now set  Activity
         EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
         m_destCredsSegmentBean.setActivity(activity);
         m_destCredsSegmentBean.applyInputSettings();	
     }
     catch ( EMCredentialException ex)
     {
        s_log.error("  The exception while creating Cred Bean is " + ex);
        s_log.error(ex, ex);  
     }
  }
  public EMCredsSegmentBean getDestCredsSegmentBean()
  {
    return m_destCredsSegmentBean;
  }
   public void setDestCredsSegmentBean(EMCredsSegmentBean b)
   {
      m_destCredsSegmentBean = b;
   }

   public void setDestCredRefGuid(String refGuid)
   {
     m_destCredRefGuid= refGuid;
   }

 

  //---------------------------------------------------------------------
  //                 Setter methods for the job                         |
  //---------------------------------------------------------------------
  public void setDirNameChoice(String nameChoice)
  {
    m_dirNameChoice= nameChoice;
  }

  public String getDirNameChoice()
  { 
   return m_dirNameChoice;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public void setOperation(String opr)
  {
      m_operation = opr;
  }

   /**
    * Finds the host of the target named m_sourceDB with type m_sourceType. The SQL error is logged
    * and not rethrown, unlike the dump-location setters. A failed query or no matching row leaves
    * hostName null.
    */
   public void    setSourceHost(EMConnection connection)
   {
       String hostName = null;
      String sql = " select host_name"
                   +" from  mgmt_targets"
                   +" where  target_name=? "
                   +" and target_type=? ";
    

  
      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
       stmt = connection.prepareStatement(sql);
       stmt.setString(1,m_sourceDB);
       stmt.setString(2,m_sourceType);
       result = stmt.executeQuery();
       // Every row overwrites hostName, so if several rows match, the last row read wins.
       while ( result.next())
       {
          hostName = result.getString(1);

       }
     }
     catch( SQLException sq)
     {
      s_log.error(sq, sq);
     }
     finally
     {
       JDBCUtil.close(stmt,result);
     }
     // The field is assigned even after a failure, so an earlier host value is replaced with null.
     m_sourceHost = hostName;

   }
   public void    setSourceDB(String db)
   {
      m_sourceDB = db;
   }
   public void    setSourceType(String type)
   {
      m_sourceType= type;
   }
   public void    setArchiveDestHost(String host)
   {
     m_archiveDestHost= host;
   }
 
   public void    setArchivePurgeAge(Integer age)
   {
     m_archivePurgeAge= age;
   }

   public void setJobName(String jobName)
   {
     m_jobName= jobName;
   }

   public void setJobDescription(String jobDescr)
   {
     m_jobDescr = jobDescr;
   }

  public void setPurgeRequired(boolean flag)
   {
      m_purgeRequired = flag;
   }


  //---------------------------------------------------------------------
  //                 Getter methods for the bean                         |
  //---------------------------------------------------------------------

  public Locale getLocale()
  {
    // Only this getter falls back to the default locale. The bundle lookups below pass m_locale
    // straight to ResourceBundle.getBundle, which throws NullPointerException on a null locale.
    Locale locale = m_locale;
    if (null == locale)
    {
      locale = Locale.getDefault();
    }
    
    return locale;
  }



  /**
   * Enterprise mode uses the "HOST" label; otherwise the "DEST_HOST" label is used.
   */
  public String getHostPrompt()
  {
   String promptStr = null;

    ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     if ( getEnterpriseMode ())
     {
       promptStr = rb.getString("HOST");
     }
     else
     {
       promptStr = rb.getString("DEST_HOST");
     }

    return promptStr;
  }


    public String getUserNamePrompt()
   {
     
    ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return  rb.getString("LOGON_USERNAME");
   }

   public String getPasswordPrompt()
   {
     
     ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return  rb.getString("LOGON_PASSWORD");
   }

   public String getJobNamePrompt()
   {
    
      ResourceBundle rb = 
          ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     return  rb.getString("JOB_NAME");
   }

   public String getDestDirLocPrompt()
   {

      ResourceBundle rb = 
          ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     return  rb.getString("DEST_DIR_LOC"); 
   }

    public String getSourceDirLocPrompt()
    {
 
      ResourceBundle rb = 
          ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     return  rb.getString("SOURCE_DIR_LOC"); 
    }

    public String getJobDescriptionPrompt()
   {

    ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
   return  rb.getString("JOB_DESCRIPTION"); 

   }

  

   public String getTraceFilePatternPrompt()
   {
     ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return  rb.getString("TRACE_FILE_PATTERN_PROMPT"); 
   }


   /**
    * Returns the same text as getSourceDirLocationEmptyErrMsg; both wrap the source directory
    * prompt.
    */
   public String getSourceDirLocationEmpty()
   {
     return getEmptyErrMsg(getSourceDirLocPrompt());
   }


    public String getTraceFilePatternEmpty()
    {
      return getEmptyErrMsg(getTraceFilePatternPrompt());
    } 
    
   public String getUserNameEmptyErrMsg()
   {
    return getEmptyErrMsg(getUserNamePrompt());
   }

    public String getPasswordEmptyErrMsg()
   {
   return getEmptyErrMsg(getPasswordPrompt());
   }

    public String getJobNameEmptyErrMsg()
   {
    
      return getEmptyErrMsg(getJobNamePrompt());
   }


   public String getDestDirLocationEmptyErrMsg()
   {
      return getEmptyErrMsg(getDestDirLocPrompt()); 
   } 

   public String getSourceDirLocationEmptyErrMsg()
   {
     return getEmptyErrMsg(getSourceDirLocPrompt());
   } 

    /**
     * Places the given field label into the first placeholder of the localized FIELD_EMPTY_ERROR
     * pattern. Each *EmptyErrMsg getter passes its own prompt label here.
     */
    public String getEmptyErrMsg(String field)
    {
     Object[] targs =   {field};


      ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return MessageFormat.format(rb.getString("FIELD_EMPTY_ERROR"), targs);
    }



   public String getPurgeSelectionInfo()
   {

    // The age is turned into a plain string before formatting so MessageFormat does not apply
    // locale number grouping, e.g. 1000 stays "1000" rather than "1,000".
    String age = ""+ m_archivePurgeAge.intValue();
    // Placeholders: {0} trace file pattern, {1} age in days, {2} source database name.
    Object[] targs =   {getTraceFilePattern(),age, m_sourceDB};

    
      ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
    return MessageFormat.format(rb.getString("TRACE_PURGE_SELECTION_INFO"), targs);
   
   }


   public String getArchiveSelectionInfo()
   {

      String age = ""+ m_archivePurgeAge.intValue();
      Object[] targs =   {getTraceFilePattern(),age, m_sourceDB};

    
      ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
      String info =null;

     // When a purge is also requested, the combined archive-and-purge description is used with the
     // same three arguments.
     if ( getPurgeRequired() )
     {
         info =
        MessageFormat.format(rb.getString("TRACE_ARCHIVE_PURGE_SELECTION_INFO"), targs);
     }
     else
     {
         info =
      MessageFormat.format(rb.getString("TRACE_ARCHIVE_SELECTION_INFO"), targs);
      }

     return info;
   
   }

   public String getMainPageTitle()
    {
     
      ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     return rb.getString("TRACE_ARCHIVE_PURGE_PAGE");

   
   }

  public String getPurgePageTitle()
   {
     
      ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     return rb.getString("TRACE_PURGE_PAGE");

   
   }

   public String getArchivePageTitle()
    {
     
      ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     return rb.getString("TRACE_ARCHIVE_PAGE");

   
   }




     
  public String getSourceHost()
  {
   return m_sourceHost;
  }

  public String getArchiveDestHost()
  {
   return m_archiveDestHost;
  }

 public String getSourceDB()
 {
  return m_sourceDB;
 }

 public String getSourceType()
 {
  return m_sourceType;
 }

  public void setTitle(String value)
  {
   m_title = value;
  
  }
  public String getTitle()
  {
   return m_title ;
  }
 
  public Integer getArchivePurgeAge()
  {
  
  return m_archivePurgeAge;
  }

  public String getArchivePurgeAgeAsStr()
  {
  
  
  // Plain decimal text of the age, e.g. 30 gives "30"; it is used for the archive_age job
  // variable.
  return "" + m_archivePurgeAge.intValue();
  }

  public String getOperation()
  {
       return m_operation;
  }

    /**
     * Generates the name once as "ARCHV_PURGE_TRC_" followed by twelve digits: month, day,
     * two-digit year, 24-hour hour, minutes, seconds. Later calls return the cached name, and two
     * beans that generate names in the same second get the same name.
     */
    public String getJobName()
    {
       if ( m_jobName == null )
       {
        // Create one
         Date date = new Date();
         SimpleDateFormat format  = 
         new SimpleDateFormat("MMddyyHHmmss");

        String dateString = format.format(date);
        m_jobName = "ARCHV_PURGE_TRC_" + dateString;
       }

       return  m_jobName;
    }

    public String getJobDescription()
    {

       return m_jobDescr;
    }

      /**
       * Converts the schedule segment bean's input through JobUIUtil; because that bean is created
       * in the constructor and never replaced, this does not return null through the check.
       */
      public Schedule getSchedule() throws Exception
      {
          Schedule sch = null;
          if (getScheduleSegmentBean() != null )
          {
      		sch = JobUIUtil.getSchedule(getScheduleSegmentBean());
          }

            return sch;
      }

     /**
      * Builds a PurgeTraceFile job with one target, the source host, bound to the source
      * credential. It adds the trace_files and archive_age variables and the schedule, submits the
      * job, commits, and returns the execution id. Any exception is logged and rethrown without a
      * rollback here, and autocommit is left off, so the caller owns rollback and the connection's
      * commit mode.
      */
     public String submitPurgeJob(Connection connection) throws Exception
     {

     
         String jobId = null;
         String execId = null;
         
         try
         {
           // Turning autocommit off makes the writes from submitJob take effect only at the commit
           // below.
           connection.setAutoCommit( false );

           Job job = Job.createForNew(
                          this.getJobName(),
                          this.getPurgeJobType(),
                          this.getJobDescription());
                          
           Target target= 
                new JobTarget(m_sourceHost ,m_hostType);

           job.addTarget(target);

           // The purge job binds the source credential under the name "hostCreds", whereas the
           // archive job uses "sourceHostCreds".
           job.addJobCredential(target,"hostCreds",getSourceCredentialReference());    

		   List<Variable> variables = this.getPurgeVariables();
	       job.addVariables(variables);
           // getSchedule may throw while converting the schedule input; the job is then not
           // submitted and the exception propagates through the catch below.
           job.setSchedule(this.getSchedule());
           JobManager.instance().submitJob(connection, job);

			jobId  = job.getJobId();
            execId =job.getExecutionId();
            
            // save the changes
            connection.commit();	
            
          }
          catch ( Exception ex)
          {
            s_log.error("Error while submiting Purge job:" + ex.getMessage());
            throw ex;
          }

               
      
       return execId;
      
     }


    /**
     * Builds an ArchiveTraceFile job with two targets, source and destination, each bound to its
     * own credential. It adds trace_files, archive_age, dest_dir and purgeFlag, then submits and
     * commits. The execution id is returned, and error handling matches submitPurgeJob.
     */
    public String submitArchiveJob(Connection connection) throws Exception
    {

     
        String jobId = null;
        String execId = null;
        try
        {
           connection.setAutoCommit( false );

           Job job = Job.createForNew(
                          this.getJobName(),
                          this.getArchiveJobType(),
                          this.getJobDescription());
                          
           Target sourceTarget= 
                new JobTarget(m_sourceHost ,m_hostType);

           job.addTarget(sourceTarget);

           job.addJobCredential(sourceTarget,"sourceHostCreds",getSourceCredentialReference());    
           Target destTarget = null;

           // Only in enterprise mode does the destination differ from the source; otherwise the
           // source host is added a second time as the destination target.
           if ( getEnterpriseMode() )
           {
               destTarget = 
               new JobTarget(getArchiveDestHost() ,m_hostType);
           }
           else
           {
             // Outside enterprise mode the destination host is the source host
             destTarget =  
              new JobTarget(m_sourceHost ,m_hostType);
           }

           job.addTarget(destTarget);
           // The destination credential always comes from m_destCredRefGuid, even when the
           // destination target is the source host.
           job.addJobCredential(destTarget,"destHostCreds",getDestCredentialReference());    


           List<Variable> variables = this.getArchiveVariables();
           job.addVariables(variables);
           job.setSchedule(this.getSchedule());
           JobManager.instance().submitJob(connection, job);
            
			jobId  = job.getJobId();
            execId =job.getExecutionId();

            // save the changes
            connection.commit();
            
          }
          catch ( Exception ex)
          {
             s_log.error("Error while submiting Archive job:" + ex.getMessage());
             throw ex;
          }
  
       return execId;
      
     }

     private String getPurgeJobType()
     {
       return "PurgeTraceFile";
     }

      private String getArchiveJobType()
     {
       return "ArchiveTraceFile";
     }

     public void setEnterpriseMode(boolean flag)
     {
      m_EnterpriseMode = flag;
     }


     public boolean getEnterpriseMode()
     {
      return m_EnterpriseMode;
     } 

    	 /** Returns the Source Host User Name
	     * @return user name
		 * @throws Exception
		 */
	 public String getSourceHostUserName() throws Exception
	 {
		String returnValue = null;
		// The returned context is not kept; each credential getter here makes this call before
		// getCredentialService.
		EMSecurityContext.getSecurityContext();
	//Get the Credential Service
		EMCredentialService cs = EMSecurityContext.getCredentialService();
	
		// Resolves the GUID stored by setSourceCredRefGuid and reads the HostUserName attribute of
		// the resulting credential.
		EMCredentialReference emCredRef = cs.getCredentialReference(m_sourceCredRefGuid);
		EMCredential emc = emCredRef.getCredential();
		returnValue = new String(emc.getAttributeValue("HostUserName"));
		return returnValue;
	}


	/** Returns the Source Host  credential reference
	 * @throws Exception
	 */
	public EMCredentialReference getSourceCredentialReference() throws Exception
	{
		EMSecurityContext.getSecurityContext();

		EMCredentialService cs = EMSecurityContext.getCredentialService();	
		// Both submit methods call this to bind the source host credential to the source target.
		return cs.getCredentialReference(m_sourceCredRefGuid);
	}
	
        /** Returns the Destination Host  credential reference
	 * @throws Exception
	 */
       public EMCredentialReference getDestCredentialReference() throws Exception
	{
		EMSecurityContext.getSecurityContext();

		EMCredentialService cs = EMSecurityContext.getCredentialService();	
		// submitArchiveJob calls this for the destination target whether or not enterprise mode is
		// on.
		return cs.getCredentialReference(m_destCredRefGuid);
	}
     
        /** Returns the Source Host Password
	 * @throws Exception
	 */
	public String getSourceHostPassword() throws Exception
	{
		String returnValue = null;
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		// Same lookup as the source user name, reading the HostPassword attribute instead.
		EMCredentialReference emCredRef = cs.getCredentialReference(m_sourceCredRefGuid);
		EMCredential emc = emCredRef.getCredential();
		returnValue = new String(emc.getAttributeValue("HostPassword"));
		return returnValue;
	}

    	 /** Returns the destination Host User Name
	     * @return user name
		 * @throws Exception
		 */
	 public String getDestHostUserName() throws Exception
	 {
		String returnValue = null;
        EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
	
		// Resolves the GUID stored by setDestCredRefGuid; the attribute name matches the source
		// user name getter.
		EMCredentialReference emCredRef = cs.getCredentialReference(m_destCredRefGuid);
		EMCredential emc = emCredRef.getCredential();
		returnValue = new String(emc.getAttributeValue("HostUserName"));
		return returnValue;
	}


    /** Returns the Destination Host Password
		 * @throws Exception
		 */
    public String getDestHostPassword() throws Exception
	{
		String returnValue = null;
		EMSecurityContext.getSecurityContext();
		EMCredentialService cs = EMSecurityContext.getCredentialService();
		// Same lookup as the destination user name, reading the HostPassword attribute.
		EMCredentialReference emCredRef = cs.getCredentialReference(m_destCredRefGuid);
		EMCredential emc = emCredRef.getCredential();
		returnValue = new String(emc.getAttributeValue("HostPassword"));
		return returnValue;
	}



    
    /**
     * Builds the variables for the purge job: trace_files (the directory joined to the pattern)
     * and archive_age (the age as text).
     */
    private List<Variable> getPurgeVariables() throws Exception
     {	   

           List<Variable> variables = new ArrayList<Variable>();

          String fileSeparator = null;
          // The chosen directory is trimmed before joining, so surrounding blanks entered by the
          // user are dropped; a null directory throws NullPointerException here.
          String traceFileDir =  getTraceFileDirectory().trim();

           
           String traceFilePattern    = getTraceFilePattern();
           String traceFiles   = null;
           
           // The separator is inferred from the path itself: any forward slash selects "/",
           // otherwise a backslash is used, e.g. "C:\trace" gives "C:\trace\*ora*.trc".
           if ( traceFileDir.indexOf("/") != -1)
          {
            fileSeparator = "/";
            
           }
           else
          {
            fileSeparator = "\\";
           }

          traceFiles = traceFileDir + fileSeparator + traceFilePattern;

                  
           variables.add(new JobVariable("trace_files",traceFiles));

           variables.add(new JobVariable("archive_age",getArchivePurgeAgeAsStr()));
           return variables;

    }

   /**
    * Maps m_dirNameChoice to a directory: "2" the user-entered source directory, "1" the
    * background dump location, "0" the user dump location. Any other value returns null.
    */
   private String  getTraceFileDirectory()
   {

     String  trcdir = null;

     
     // The dump locations read here are only present if the matching set...DumpLocation method has
     // been run against the repository beforehand.
     if ( getDirNameChoice().equals("2"))
     {
       trcdir = getSourceDirLocation();
      }
     else  if ( getDirNameChoice().equals("1"))
     {
        trcdir = getBackGroundDumpLocation();
     }
     else  if ( getDirNameChoice().equals("0"))
     {
        trcdir = getUserDumpLocation();
     }
    

       return trcdir;
   }

     /**
      * Builds the same trace_files and archive_age variables as getPurgeVariables, plus dest_dir
      * from the destination directory and purgeFlag from m_purgeRequired.
      */
     private List<Variable> getArchiveVariables() throws Exception
     {

           List<Variable> variables = new ArrayList<Variable>();

         
         
          String fileSeparator = null;
          String traceFileDir =
                getTraceFileDirectory().trim();

           String traceFilePattern = getTraceFilePattern();

           String traceFiles   = null;

     
           if ( traceFileDir.indexOf("/") != -1)
          {
            fileSeparator = "/";
           }
           else
          {
            fileSeparator = "\\";
           }

           traceFiles = traceFileDir + fileSeparator + traceFilePattern;

           variables.add(new JobVariable("trace_files",traceFiles));

           variables.add(new JobVariable("archive_age",getArchivePurgeAgeAsStr()));

            variables.add(new JobVariable("dest_dir",getArchiveDestDirLocation()));

       

            // purgeFlag is sent as the literal text "true" or "false", not as a boolean.
            if ( this.getPurgeRequired())
            {
               variables.add(new JobVariable("purgeFlag","true"));
             }
            else
            {
              variables.add( new JobVariable("purgeFlag","false"));
            }
             
	   return variables;
     }

    // UserDumpLocation

   public void setUserDumpLocation(EMConnection connection) throws SQLException
   {
    
      // Reads the user_dump_dest property of the target matching m_sourceDB, m_sourceType and
      // m_sourceHost, so setSourceHost must have run first. A SQL error is logged and rethrown,
      // leaving m_userDumpLoc unchanged; no matching row stores null, and with several rows the
      // last one wins.
      String userDumpLoc = null;
      String sql = " select property_value"
                   +" from  mgmt_targets a,mgmt_target_properties b "
                   +" where a.target_name=? and a.target_type=? and a.host_name=?"
                   + " and  b.target_guid = a.target_guid "
                   + " and b.property_name = 'user_dump_dest'" ;

      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
       stmt = connection.prepareStatement(sql);
       stmt.setString(1,m_sourceDB);
       stmt.setString(2,m_sourceType);
       stmt.setString(3,m_sourceHost);

       result = stmt.executeQuery();
       while ( result.next())
       {
          userDumpLoc = result.getString(1);

       }
     }
     catch( SQLException sq)
     {
      s_log.error(sq, sq);
       throw sq;
     }
     finally
     {
       JDBCUtil.close(stmt,result);
     }
     m_userDumpLoc = userDumpLoc;
   }
  
  public String getUserDumpLocation()
  {
    return m_userDumpLoc;
  }

 
 public void setBackGroundDumpLocation(EMConnection connection) throws SQLException
 {
   // Same lookup as setUserDumpLocation for the background_dump_dest property, with the same
   // error, empty-result and last-row rules.
   String bgDumpLoc = null;
      String sql = " select property_value"
                   +" from  mgmt_targets a,mgmt_target_properties b "
                   +" where a.target_name=? and a.target_type=? and a.host_name=?"
                   + " and  b.target_guid = a.target_guid "
                   + " and b.property_name = 'background_dump_dest'" ;

      PreparedStatement stmt = null;
      ResultSet result = null;

      try
      {
       stmt = connection.prepareStatement(sql);
       stmt.setString(1,m_sourceDB);
       stmt.setString(2,m_sourceType);
       stmt.setString(3,m_sourceHost);

       result = stmt.executeQuery();
       while ( result.next())
       {
          bgDumpLoc = result.getString(1);

       }
     }
     catch( SQLException sq)
     {
      s_log.error(sq, sq);
       throw sq;
     }
     finally
     {
       JDBCUtil.close(stmt,result);
     }
     m_bgDumpLoc = bgDumpLoc;

 
   }

 
  public String getBackGroundDumpLocation()
 {
   return m_bgDumpLoc;
 }

   public boolean getPurgeRequired()
   {
     return  m_purgeRequired;
   }

   /**
    * Restores only the age, job name, description and purge flag. Hosts, directories, pattern,
    * directory choice, credentials, enterprise mode, locale and schedule keep their values, and
    * the next getJobName call generates a new name.
    */
   public void reset()
   {
      
     m_archivePurgeAge = new Integer(7);
     m_jobName = null;
     m_jobDescr = null;
     m_purgeRequired = false;

   }

   public String getArchiveDestDirLocation()
   {
     return m_archiveDestDir;
   }

   public String getSourceDirLocation()
   {
     return m_sourceDir;
   }

   public void   setArchiveDestDirLocation(String dirName)
   {
      // Becomes the dest_dir job variable of an archive job as given, without trimming or
      // separator handling.
      m_archiveDestDir = dirName;
   }

     public void   setSourceDirLocation(String dirName)
   {
      // Used as the trace directory only when m_dirNameChoice is "2"; it is trimmed before being
      // joined to the pattern.
      m_sourceDir = dirName;
   }

   public void setUserName(String userName)
   {
  	m_userId =  userName;
   }

   public void setTraceFilePattern(String filePattern)
   {
     m_traceFilePattern =filePattern;
   }

   public String getTraceFilePattern()
   {
    return m_traceFilePattern;
   }
     
   public ScheduleSegmentBean getScheduleSegmentBean()
   {
    return m_scheduleSegmentBean;
   }


   /**
    * Enterprise mode labels the credentials as the source host's; otherwise the generic host
    * credentials label is used, since only one host is involved.
    */
   public String getSourceHosCredentialHeader()
   {
    String promptStr = null;

    ResourceBundle rb = 
        ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
     if ( getEnterpriseMode ())
     {
       promptStr = rb.getString("SOURCE_HOST_CRED");
     }
     else
     {
       promptStr = rb.getString("HOST_CREDENTIALS");
     }

    return promptStr;
   }

  


}
