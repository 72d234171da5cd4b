package oracle.sysman.dbTarget.db.changemgr.emo.capture;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCredentials;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecifyScope;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/**
* Create an emo Capture form bean.  It contains all the form information used from the time
* the Capture wizard is invoked until completed or cancelled.
*/

public class Capture extends CMWizBean
{        
  /*
  * Step constants  -------------------------------------------------------
  *
  * The step constants represent the sequence of Capture pages.
  */

  public static final int SELECT_SOURCE_STEP = 1;                    
  public static final int OBJECTS_STEP       = 2;                      
  public static final int JOB_OPTIONS_STEP   = 3;                      
  public static final int REVIEW_STEP        = 4;                     
  
  /* Data Block: For Source ------------------------------------------------------------------------------------ */
  
 
  private String            m_selectedTarget =   "";                 
  private String            m_targetType         =   "";                                       

  private String          m_cmeTarget = "";  // Allow for patching through cme        
  private String          m_cmeType   = ""; 

 // One set of credentials is required for source (1) 
                                 
  /*
  *  Other Capture data  ---------------------------------------------------
  *
  *  Directory to which to send captured objects
  *
  *  Database connection info.
  */
  
  private String           m_captureDest;      

  private EMConnection     m_tgtConn;      // source db connection
  private String              m_tgtUser;      
    
  private static final Category               s_log            = Category.getInstance(Capture.class);
  private static final String      s_captureRoot    = "/database/changemgr/capture/capture";   


  /**
  * State for whether processing has occurred
  */

  private boolean              m_isProcessing             = false;                    
  private Thread                  m_activeCaptureTd   = null;
                            
  /**
  *  Current wizard step
  */

  
  protected int       m_stepValue        = SELECT_SOURCE_STEP;        
  
  // Source database credentials
  EMCredsSegmentBean           m_dbCredBean1;           

  /**
  * Constructor
  * @param request The servlet's request object for the page.
  * @param context The servlets context object for the page.
  * @exception SQLException for a database error.
  */
  public Capture( HttpServletRequest request, ServletContext context ) throws SQLException 
  {
    super();    
    initialize( request, context );  
  }
  
  /**
  * Initialize the bean.
  * @param request "The servlet's request object for the page."
  * @param context "The servlets context object for the page."
  * @exception SQLException for a database error.
  */
   private void initialize( HttpServletRequest request, ServletContext context ) throws SQLException 
  {	        
    m_request = request;
    m_context = context; 
    
    m_console           = EMServletUtil.getConsoleServletPath( m_context );
    m_captureDest       = m_console + getConsoleRelativeURI();
    
    m_locale = request.getLocale();
    m_emUser = LoginUtil.getUserName(request);
    
    // Just instantiate one set of credentials
       
    initTypeOptions(); 
      
   m_dbCredBean1   = EMCredentialObjectFactory.createCredsSegmentBean( "dbCred2" );
  } 
  
  
  // The CredsBean is initialized on demand.
  
 public void initCredsBean() 
  {       
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),m_locale);  
     
    try
    {    
        m_dbCredBean1.setTitle(CMUIUtils.getDisplayString(rb, "DATABASE_CREDENTIALS"));                 
                
        // Note: instruction field is for creds prompting which we don't use
        
        m_dbCredBean1.setInstruction( "" );

        // Initially just set default target and type.
        
        m_dbCredBean1.setAuthenticatingTargetType(getType());
        m_dbCredBean1.setTarget(getTarget(),getType());                 
                                
        m_dbCredBean1.setMode( EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE );
        m_dbCredBean1.setStripeName( "TARGETS" );                    
        m_dbCredBean1.setAlwaysSaveNewCred(true);	                    
        m_dbCredBean1.applyInputSettings();
    }
    
    catch ( EMCredentialException e )
    {
      s_log.error( e, e );
    }
  }
   
  /**
  *  Initialize values for "Create a capture with the same settings."  
  * @param request The servlet's request object for the page.
  * @param context The servlets context object for the page.
  * @param guid baseline guid.
  * @param specGuid scope spec guid
  * @exception SQLException for a database error.
  */
  public void initCreateLike( HttpServletRequest request, ServletContext context, String guid, String specGuid ) throws SQLException 
  {		
    m_guid      = guid;
    m_specGuid  = specGuid;
    m_isCreateLike = true;
    m_request   = request;
    m_context   = context;
        
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sourceId = null;
  
    try
    {
      repConn = CMDBUtils.getRepConnection( request, context );
      stmt    = repConn.prepareStatement( "select bl.baseline_name, bl.source_name, bl.description, bl.source_id, ss.flags as flags from mgmt_cm_baselines bl, mgmt_cm_scopespecs ss where bl.baseline_guid = hextoraw(?) and bl.baseline_ss = ss.ss_guid and ss.ss_guid = hextoraw(?) " );
      stmt.setString( 1, m_guid );
      stmt.setString( 2, m_specGuid );
      result  = stmt.executeQuery();
  
      // Only the first matching row is read; if no baseline matches both guids, every field keeps
      // its prior value and sourceId stays null, so the type is left unchanged.
      if ( result.next() )
      {        
        m_selectedTarget = result.getString( "source_name" );
        m_newDescription = result.getString( "description" );        
        sourceId    = result.getString( "source_id" );
        // Bit 0x1 of the scope spec flags marks the grant option; for example flags 1025 sets both
        // this and the next flag.
        m_grant     = (result.getInt( "flags" ) & 1) == 1;             
        // Bit 0x400 (1024) marks init.ora capture; the mask result is compared to 1024 rather than
        // 1 because the bit is not the lowest one.
        m_initOra     = (result.getInt( "flags" ) & 0x400) == 1024; 
      }      
    }
    
    catch ( SQLException e )
    {
      throw e;   
    }
    
    finally
    {      
      // Closes the connection, statement and result set whether the query succeeded or threw.
      JDBCUtil.close( repConn, stmt, result );
    }
    
    // The type lookup runs after the repository connection is closed, so it must not rely on that
    // connection.
    if ( sourceId != null )
    {
      setType( findTargetTypeByGuid ( sourceId ) );
    }
  }  
  

  /**
  * Set indicator that capture processing is underway
  */
   
   private void setIsProcessing( boolean isProcessing )   
   {
    m_isProcessing = isProcessing;
   }
   
    /** Return connection for source database as super stores it.
  *
  * @return EMConnection 
  */
public Connection getSSConnection() 
  {
    return getTgtConnection();  // inherited method as from capture perspective, source == ss
  } 
  
    /**
  * This method returns the source database connection
  */

  public Connection getTgtConnection()
  {
    return m_tgtConn;
  } 
     
  /**
  * Submit the job for a capture
  */
    
  public void doSubmitCaptureJob( ) throws Throwable
  {                                                                     
    submitJob();                   
  }
  
  
  /**
   * Returns at once; the job is submitted on a separate thread and getIsProcessing stays true
   * until that thread finishes, whether or not submission succeeded.
   */
  public void doCapture() 
  {  
    // The flag is set before the thread starts so a page polling getIsProcessing never sees false
    // before the work begins.
    setIsProcessing( true );                                                                                   
    m_activeCaptureTd = new Thread( new ActiveCaptureThread() );
    m_activeCaptureTd.start(); 
  } 
  
  
  /**
  * Determine state of "Capturing ..." processing
  */
    
  public boolean getIsProcessing()
  {     
    return( m_isProcessing );
  } 

  /**
  * Set the  connection when using dbWare screens.
  */
  public void setTgtConnection( EMConnection conn )
  {
    m_tgtConn = conn;    
    m_tgtUser = (m_tgtConn == null) ? null : m_tgtConn.getUsername();
  } 
  
  
  /* ----------------------------- Other Properties ----------------------------*/
  
  /**
  * Create or update the SpecifyScope bean
  */ 
  public void setSpecifyScope()
  {    
    
    String version = "";
    if ( m_tgtConn != null )
    {
      version = m_tgtConn.getDBVersion();    
    }  
         
    boolean init = false;
    
    if ( m_specifyScope == null )
    {                                                  
      // Created only once per wizard; later calls reuse it and only refresh version and page info.
      m_specifyScope = new SpecifyScope( m_request, m_context, version, getFormName(), m_isCreateLike, m_guid, m_specGuid, getSpecType(), this );                        
      init = true;
    }
    
    // Initialize if never set or version has changed since last entry 
    
    if ( ! CMUIUtils.safeEqual( version, m_specifyScope.getVersion() ) )
    {
      m_specifyScope.updateVersion( version );                   
      init = true;     
    }
    
    // Runs on every call so the scope bean always refers to the current request and context, even
    // when no reinitialization is needed.
    m_specifyScope.updatePageInfo( m_request, m_context );  // update Req and Context to support the new page instantiation
    
    if ( init )
    {
      // Now do the heavy lifting of initialization since may have changed versions for the new source
      m_specifyScope.initAll();
    }
  }
  
  
   /**
  * Return the scope spec type for captures
  */  

  public SpecType getSpecType()
  {
    return SpecType.BASELINES;
  }

  public String getFormName()
  {
    return "captureForm";
  }
  
  /**
  *  Implement abstract classes
  */
  public String getGuid()  
  {
    return null;
  }
  
  public int getVersion()
  {
    return -1;
  }
  
  /*---------------------------- DB credential data -----------------------------*/       
   
                
  public void setCMCreds() 
    {
        if ( m_cmCreds == null )
        {
            m_cmCreds = new CMCreds();
        }
        // Initialized on every call so the credentials follow the current source connection, which
        // may have changed since the bean was created.
        m_cmCreds.initialize( m_request, m_context, m_tgtConn ); // Needs to be constructed as the source connection to do credential validation      
        m_cmCreds.setFirstTargetName( getTarget() );
        m_cmCreds.setFirstTargetType( getType() );
    }
   
  
  /* ----------------------------- Navigation Support --------------------------*/

  // Called from chain navigation
  
  public void setStepValue( int value )
  {
    // Values outside 1 to 4 are ignored, leaving the current step unchanged.
    if ( value <= REVIEW_STEP  &&
         value >= SELECT_SOURCE_STEP )
    {
      m_stepValue = value;    
    }               
  }
  
  public int getSelectedIndex()
  {
    // Converts the 1-based step to a 0-based index; REVIEW_STEP 4 gives 3.
    return getStepValue() - 1;
  }
  
  // Called from chain navigation
  
  public int getStepValue()
  {
    return m_stepValue;
  }  
  
  /**
  * Return the maximum step number
  */
  public int getMaxStepValue()
  {
    return REVIEW_STEP;
  }

  /**
  * Return the destination for the capture operation
  */

  public String getCaptureDestination()
  {
    return m_captureDest;
  }

  /**
  * Build a title string for the browser title
  */

  public String getBrowserTitle()  // Note: not part of FormBean implementation
  {
    return CMUIUtils.getBrowserTitle( m_request, getTitleString() );
  }
  
  /**
  * Build a string to use on the htmlform document title
  */

  public String getTitleString()  // Note: not part of FormBean implementation
  {
    String titleString = null;
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),m_locale);
    
    switch (m_stepValue)
    {		
      case SELECT_SOURCE_STEP:
        titleString = CMUIUtils.getDisplayString(rb, "CAPTURE_SELECT_SOURCE");
        break;
      case OBJECTS_STEP:
        // A branched step means the objects page was reached to add items rather than by moving
        // forward through the wizard.
        if (m_isBranchedStep)
        {
          // If object mode, tailor title to reflect add objects
          
          boolean objectMode = (m_specifyScope == null ) ? false : m_specifyScope.getObjectMode();         
          titleString = CMUIUtils.getDisplayString(rb, ( objectMode ) ? "OBJECTS_ADD" : "OBJECTS_ADD_SCHEMA" );
        }
        else
        {
          titleString = CMUIUtils.getDisplayString(rb, "CAPTURE_OBJECTS");
        }  
        break;      
      case JOB_OPTIONS_STEP:
        titleString = CMUIUtils.getDisplayString(rb, "CAPTURE_JOB_OPTIONS");
        break;      
      case REVIEW_STEP:
        titleString = CMUIUtils.getDisplayString(rb, "CAPTURE_REVIEW");
        break;
    }
    return titleString;
  }  
  

  public String getTgtUser() 
  {
    return m_tgtUser;
  }

  /* Convenience methods for accessing database source
  */
  
  /**
  * Return source target name
  */ 
  public String getTarget()   
  {
    return CMUIUtils.getTarget( m_selectedTarget, m_targetType, m_cmeTarget );
  }
  
  /**
  * Set source target 
  */ 
  
  public void setTarget( String target )
  {
    m_selectedTarget = target;
  
    // The cme parameter is read from the current request, so calling this without the parameter
    // resets it to null.
    m_cmeTarget = m_request.getParameter( "cmeTarget" );
  }
  
  /**
  * Set target type from the source target
  */ 
  public void initTypeFromTarget()                                        
  {
     String target = getTarget();
     if ( target != null )
     {
        String type = findTargetTypeByName( target );
        if ( CMUIUtils.isDatabaseTypeSupported( type ) )
        {
          setType( type ); 
        }
        else
        {
          // An unsupported type is stored as "" so later type validation fails instead of
          // accepting it.
          setType( "" );  
        }
     }
  }  
    
    
  /** 
   * Return the target type.
   *
   * @return the target type
   */ 
   
  public String getType()
  {
      return CMUIUtils.getType( m_selectedTarget, m_targetType, m_cmeType );
  }
    
  /**
  * Set type 
  */ 
  public void setType( String type )
  {
    m_targetType = type; 
    
    // Like setTarget, this overwrites the cme type from the current request on every call.
    m_cmeType = m_request.getParameter( "cmeType" );    
  }
    

  /**
  * Return target database credential bean
  * @return Bean containing source database credentials
  */
public EMCredsSegmentBean getSourceDBCredBean()
{
	return( m_dbCredBean1 );
}

/**
* Submit capture job
* @throws Throwable for job or command submission failure
*/

  private void submitJob()	throws Throwable
  {
    Connection      repConn    = null;    
    PreparedStatement stmt = null;
    ResultSet         result = null;
    CMCommandHandler      cmdHandler = null;   
    JobHandler         jobHandler = null;            
    
    String crSetName   = null;
    String blGuid      = null;    
    String specGuid    = null;
    String tgtGuid     = null;

    try 
    { 
      cmdHandler = CMCommandHandler.instance();
      // With no command handler or scope bean, specGuid stays null and no baseline is created, yet
      // a job is still scheduled with a null baseline guid.
      if ( cmdHandler != null &&
           m_specifyScope != null )
      {
        repConn = CMDBUtils.getRepConnection( m_request, m_context );        
              
        boolean objectMode = m_specifyScope.getObjectMode();
        specGuid = cmdHandler.createScopeSpec( repConn, 
                                               objectMode, 
                                               m_specifyScope.getTypeCode(),
                                               m_grant,
                                               m_specifyScope.getIncludeAllFlag(),  
                                               (m_specifyScope.getIncludePublicSynonym() ? 8192 : 0),       
                                               m_initOra,                                             
                                               ( objectMode ) ? null : m_specifyScope.getSchemaNames(),      
                                               ( objectMode ) ? m_specifyScope.getObjects() : null,
                                               ( m_specifyScope.getShowPrefixPattern() ) ? CMUIUtils.getPrefixArray( m_specifyScope.getPrefixInput() ) : null );          
      }
      
      if ( specGuid != null ) 
      {
        // Looks up the target guid by name only; if no row matches, tgtGuid stays null and the
        // baseline is not created.
        stmt = repConn.prepareStatement("select target_guid from mgmt_targets where target_name=?");
        stmt.setString(1,getTarget());
        result = stmt.executeQuery(); 
        if ( result.next() )
        {
          tgtGuid = result.getString("target_guid");
        }  
        // Closed here so the statement and result set are not left open while the later steps run;
        // the finally block closes them again.
        JDBCUtil.close( stmt, result );        
      }
              
      if ( specGuid != null && tgtGuid != null )
      {     
        blGuid = cmdHandler.createBaselineBeforeCapture( repConn, m_newName, LoginUtil.getUserName( m_request ), specGuid, tgtGuid, m_newDescription );
      } 
              
      CMCredentials credentials = new CMCredentials();            
      credentials.setDBRightCredentialRef( getSourceDBCredBean().getCredentialReference(true) );          
     
      jobHandler = JobHandler.instance();
      
      Schedule sch = null;
      String[] retvals = null;
      if ( m_scheduleBean != null )
      {
        sch = ( new ScheduleData( m_scheduleBean ) ).getSchedule();
      }      
      if ( m_cmCreds != null )
      {
        crSetName = m_cmCreds.getCredSetName();
      }      
      if ( jobHandler != null )
      {
        retvals = jobHandler.scheduleCaptureJob( repConn, m_locale, getTarget(), getType(), blGuid, crSetName, sch, credentials );
      }
      
      // The job id, execution id and job name are taken only when at least three values are
      // returned.
      if ( retvals != null && retvals.length >= 3 )
      {
        m_jobId   = retvals[0];
        m_execId  = retvals[1];
        m_jobName = retvals[2];
      }
      
      // The baseline is linked to its job only when both the baseline and the job exist.
      if ( cmdHandler != null && blGuid != null && m_jobId != null )
      {
        cmdHandler.setJobID( repConn, blGuid, m_jobId );
      }      
    }         
        
    catch ( Throwable e )
    {
      if( s_log.isDebugEnabled() )
      {
        if( e != null )
        {
          s_log.debug("  Exception submitting capture job.  target=" + getTarget() + ", targetType="+ getType() + ", blGuid=" + blGuid + ", crSetName=" + crSetName + "  >>>  ");                    
          e.printStackTrace();
        }
      }       
      // Rethrown after optional debug output so callers still see the failure.
      throw e;
    }
    
    finally
    {   
      JDBCUtil.close( repConn, stmt, result );          
    }
  }
    
  
   /**
  * Validate that data for the form is valid for the current step
  *@param request The servlet's request object for the page.
  *@param context The servlets context object for the page.
  */
public boolean validated(HttpServletRequest request, ServletContext context)
  {
    Connection      repConn    = null;
    // Each key is a field label, so a second error for the same field replaces the first.
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),m_locale);
    
    try
    {
      repConn  = CMDBUtils.getRepConnection( request, context );	    
    
      if (m_stepValue == SELECT_SOURCE_STEP)
      {
        if ( !nameValidated( repConn ) )
        {
          msgs.put( CMUIUtils.getDisplayString(rb, "BASELINE_NAME"), CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_NAME"));    
        }
        
        // The source and connection checks run only for a valid type, and the connection check
        // only when the source is valid, so at most one database error is reported.
        if ( !databaseTypeValidated(getType()) )
        {
          msgs.put( CMUIUtils.getDisplayString(rb, "DATABASE_TYPE_LABEL"), CMUIUtils.getDisplayString(rb, "ERR_DB_TYPE"));    
        }
        else if ( !sourceDatabaseValidated( repConn, getTarget(), getType() ) )
        {
            msgs.put( CMUIUtils.getDisplayString(rb, "SOURCE_DATABASE"), CMUIUtils.getDisplayString(rb, "ERR_SOURCE_DB"));
        }
        else        
        {
          EMConnection conn = RootController.getEMConnection(m_request); // Get EM logon connection          
          if ( conn != null &&          
               !databaseConnectionValidated( repConn, getTarget(), getType(), conn.getUsername(), conn.getPassword(), conn.getConnectingRole() ) )
          {
             msgs.put( CMUIUtils.getDisplayString(rb, "SOURCE_DATABASE"), CMUIUtils.getDisplayString(rb, "ERR_DB_CONNECTION"));     
          }
        }
      }
      else if (m_stepValue == OBJECTS_STEP )
      {
        // Checks run only when moving forward, not when returning from a branched page.
        if ( !m_isBranchedStep ) // Check if coming forward
        { 
          scopeSpecValidated( msgs, rb );      
        }
      }
      else if (m_stepValue == JOB_OPTIONS_STEP )
      {        
        if ( !m_isBranchedStep ) // Check if coming forward
        { 
          boolean credsValidated = credentialsValidated( repConn, msgs, rb );        
           
          scheduleValidated( msgs, rb );              

          // Defer the more expensive checks until creds are validated
                              
          if (credsValidated)
          {                                           
            privilegesValidated( msgs, rb );
          }
        }
      }
    }
    
    catch (Throwable e)
    {
      // Any failure during validation is logged and reported as an error, so the form does not pass.
      s_log.error( e, e );
      msgs.put( CMUIUtils.getDisplayString(rb, "EXAMINE_ERRORS_MAIN"), String.valueOf( e ) );
      if (s_log.isDebugEnabled())
        e.printStackTrace();
    }

    finally
    {
      JDBCUtil.close( repConn );
    }
    
    if ( msgs == null ||
         msgs.isEmpty() )
    {
      return true;
    }
    
    CMUIUtils.setupMessaging( request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN" );
    return false;
  }

    
  /**
  * Validate target credential information, if present
  * @param repConn The repository connection.
  * @param msgs The error messages collected so far.
  * @param rb The resource bundle for messages.
  */
protected boolean credentialsValidated( Connection repConn, Hashtable msgs, ResourceBundle rb )                        
  {	    
    boolean validated = true;
    
    if ( !CMCredentials.validateDBCredentials( repConn, getTarget(), getType(), getSourceDBCredBean() ) )
    {
      validated = false;
      msgs.put( CMUIUtils.getDisplayString(rb, "DATABASE_CREDENTIALS"), CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED" ) );
    }  
          
    return validated;
  }
  
  /** 
  * Validate target privs for credentials, if present
  * @return true if the required granted privileges exist.
  */
    
  protected boolean privilegesValidated( Hashtable msgs, ResourceBundle rb ) throws SQLException
  {                      
    boolean isValid = true;                
    Connection repConn = null;
    EMConnection tgtConn = null;

    try
    {
      repConn  = CMDBUtils.getRepConnection( m_request, m_context );
      
      // Opens a separate connection to the target with the stored credentials; both connections
      // are closed in the finally block even if a check throws.
      tgtConn  = (EMConnection) ChangeMgrJob.createTargetConnection( repConn, m_context, getType(), getTarget(), m_cmCreds.getFirstDBUser( repConn ), m_cmCreds.getFirstDBPassword( repConn ), m_cmCreds.getFirstDBRole( repConn ) );      
    
      isValid = privilegeSelectAnyDictionaryValidated( repConn, tgtConn, getTarget(), CMUIUtils.getDisplayString(rb, "DATABASE_CREDENTIALS"), msgs, rb );
      
      if ( isValid )
      {
        // Object mode also requires the privilege to create global temporary tables
        if ( m_specifyScope.getObjectMode() ) 
        {
          isValid = privilegeCreateGTTValidated( repConn, tgtConn, getTarget(), CMUIUtils.getDisplayString(rb, "DATABASE_CREDENTIALS"), msgs, rb );              
        }                          
      }
    }
    
    finally
    {
      JDBCUtil.close( repConn );
      JDBCUtil.close( tgtConn );                        
    }
    
    return isValid;           
  } 
    
  /**
  * Return the console-relative URI of the capture pages.
  */
    
  public String getConsoleRelativeURI()
  {
    return( s_captureRoot );
  }
  
  /*
  * Capture represents the top of the web page hierarchy for this operation and therefore takes responsibility 
  * for creating the thread that will run the capture process.  It is this split hierarchy that causes the need 
  * for the isProcessing methods in this class which get and set the indicator..
  */
  
  private class ActiveCaptureThread implements Runnable               
  {         
  
    public ActiveCaptureThread () 
    {
    }             
    
    public void run()
    {
      // Any submission error is logged here; setIsProcessing(false) runs afterward in every
      // case so the processing indicator always clears.
      try
      {  
        submitJob();      
      }
      
      catch (Throwable e)     
      {
        s_log.error( e, e );
      }                                                                                                                                                                                                                                                                                                          
      setIsProcessing(false);                
    }
  }    
          
}
