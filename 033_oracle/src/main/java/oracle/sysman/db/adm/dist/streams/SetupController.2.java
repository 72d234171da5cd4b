package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamSetupSQLGenerator;

/**
 * Handles the Streams setup wizard events: building and editing the setup script, the schedule
 * summary, finishing (execution) and the setup options page with its continue redirects.
 */
public class SetupController
extends StreamsController
{

  //  Constants
  /**
   * Logger for this class</br>
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance( "eml.streams" );

  /**
   * Confirmation page</br>
   */
  private static String CONFIRMATION_PAGE = "/database/dist/streams/setup/confirmation";
  private static String SUMMARY_PAGE = "/database/dist/streams/setup/summaryPage";
  private static String EDIT_SCRIPTS_PAGE = "/database/dist/streams/setup/editScripts";
  private static String SHOW_OPTIONS_PAGE = "/database/dist/streams/setup/showSetupOptions";
  private static String FINISH = "finish";


  StreamSetupSQLGenerator sqlGen = null;
  private String target = null;
  private String type = null;

  //--------------Private Methods----------------------------------------
  //-------------------------------------------------------------

  /**
   * onEditScript</br>
   * generates the setup script for editing; on failure the errors are shown</br>
   * on the calling page.</br>
   * @param pageInfo
   * @return String  page name
   */
  private String onEditScript( PageInfo pageInfo )
  {
    String pageName = EDIT_SCRIPTS_PAGE;
    String content = null;
    Hashtable errors = new Hashtable();

    final HttpServletRequest request = pageInfo.getServletRequest();
    final ResourceBundle srb = NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );

    StreamSetupCommandHandler.getInstance();
    StreamSetupBean bean = null;
    try
    {
      bean = ( StreamSetupBean )getBean( pageInfo );

      boolean isSrc10gR2 = false;
      // Resets the action, script name and edit flag, so a script from an earlier pass is not
      // mistaken for the current one.
      bean.setPerformAction( "FALSE" );
      bean.setSetupScriptName( null );
      bean.setScriptEdited( false );

      if ( sqlGen == null )
        sqlGen = StreamSetupSQLGenerator.getInstance();

      if ( getEMConnection( request ).isVersionEqualOrHigher( "10.2.0" ) )
        isSrc10gR2 = true;

      if ( bean != null )
      {
        bean.populateTargetDatabases( pageInfo, bean.getDBName() );
        bean.prepareDataForSQLGeneration( pageInfo );

        bean.setPageInfo( pageInfo );
        // The 10g setup script is used only when the connected source is 10.2.0 or later and the
        // destination is at least 10g. Every other pairing falls back to the 10.1-or-below
        // generator.
        if ( isSrc10gR2 && sqlGen.isVersionEqualOrHigherTo10g( bean.getDestVersion() ) )
          content = sqlGen.getReplicationSetupScript( bean );
        else
          content = sqlGen.getReplicateSQLFor101OrBelow( bean, pageInfo, false );

        bean.setSetupScript( content );
      }
    }
    catch ( Exception e )
    {
      if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", e );
      // This exact message means the script was too large to show. The user gets the localized
      // text plus the script's path instead of the raw error.
      if ( "REMOTE SCRIPT TOO BIG".equals( e.getMessage() ) )
      {
        String error = srb.getString( "SCRIPT_TOO_LARGE" );
        String file = sqlGen.getScriptPath( bean, bean.getSetupScriptName() );
        errors.put( srb.getString( "ERROR" ), error + file );
      }
      else
        errors.put( srb.getString( "ERROR" ), cleanORAErrors( e.getMessage(), request ) );
    }

    // Success requires both generated content and no errors. Otherwise the user stays on the page
    // named by the pageName request parameter.
    if ( content != null && errors.isEmpty() )
    {
      Hashtable warnings = new Hashtable();
      String warning = srb.getString( "EDIT_SCRIPT_WARNING_HEADER" );
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      warnings.put( "titleText", rb.getString( "WARNING" ) );
      warnings.put( "mainText", warning );
      setReqAttribute( request, "warning", warnings );
    }
    else
    {
      pageName = getReqParameter( request, "pageName" );
      setErrorMessage( request, srb.getString( "SCRIPT_GEN_ERROR" ), "error", srb.getString( "ERROR" ), errors );
    }

    return pageName;
  }


  /**
   * Handles the setup options and scheduling
   * @param pageInfo
   */

  private String handleSchedulePage( PageInfo pageInfo )
  {
    String pageName = SUMMARY_PAGE;
    final StreamSetupBean bean = ( StreamSetupBean )getBean( pageInfo );
    final HttpServletRequest request = pageInfo.getServletRequest();
    ScheduleBean schBean = ( ScheduleBean )getScheduleBean( pageInfo );
    Hashtable errors = new Hashtable();
    // Copies the schedule fields from the request into the schedule bean. Conversion problems are
    // collected into the errors table.
    BeanUtils.setPropertiesFromRequest( schBean, request, errors );
    if ( bean != null )
    {
      bean.setPageInfo( pageInfo );
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      // Grid Control and Database Control modes look up target versions differently.
      if ( bean.isGridControl() )
        handler.populateTargetVersions( pageInfo, bean );
      else
        handler.populateTargetVersionsForDBCMode( pageInfo, bean );

      // Treated as the same version only when the source version is present and equal as a string.
      // A null source version always means different versions.
      if ( bean.getSrcVersion() != null && bean.getSrcVersion().equals( bean.getDestVersion() ) )
        bean.setSameVersion( true );
      else
        bean.setSameVersion( false );

      // A failure here is shown as an error, but the summary page is still returned.
      try
      {


        bean.populateTargetDatabases( pageInfo, bean.getDBName() );
        bean.prepareDataForSQLGeneration( pageInfo );
      }
      catch ( SQLException e )
      {

        ResourceBundle rb = ResourceBundle.getBundle( StreamsMsg.class.getName(),
                                                      NLSUtil.getClientLocale( request ) );
        errors.put( rb.getString( "ERROR" ), e.getMessage() );
        setErrorMessage( request, "", "error", rb.getString( "ERROR" ), errors );
        if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", e );
      }

    }
    return pageName;
  }


  /*
   * Generates pre 10g Script and populates errors if any
   * @param bean StreamSetupBean
   * @param pageInfo PageInfo
   * @param errors Hashtable
   */
  private boolean generatePre10gScript( StreamSetupBean bean, PageInfo pageInfo, Hashtable errors )
  {
    boolean yes = false;
    String srcVersion = bean.getSrcVersion();
    String dstVersion = bean.getDestVersion();

    boolean is10g = false;
    boolean is10gR2 = false;
    boolean is10gR2orAbove = true;

    sqlGen = StreamSetupSQLGenerator.getInstance();

    int sCompareVersion = VersionUtil.compareVersion( srcVersion, "10.2" );
    int dCompareVersion = VersionUtil.compareVersion( dstVersion, "10.1" );

    if ( sCompareVersion >= 0 && dCompareVersion <= 0 && bean != null )
    {
      final HttpServletRequest request = pageInfo.getServletRequest();
      final ResourceBundle srb = NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );
      try
      {
        if ( sqlGen == null )
          sqlGen = StreamSetupSQLGenerator.getInstance();

        String content = null;

        bean.populateTargetDatabases( pageInfo, bean.getDBName() );
        bean.prepareDataForSQLGeneration( pageInfo );

        bean.setPageInfo( pageInfo );
        // A destination of exactly 10.1 compares as 0 and gets the 10g setup script. Anything
        // below 10.1 gets the legacy generator.
        if ( VersionUtil.compareVersion( dstVersion, "10.1" ) >= 0 )
          content = sqlGen.getReplicationSetupScript( bean );
        else
          content = sqlGen.getReplicateSQLFor101OrBelow( bean, pageInfo, false );

        if ( content == null )
        {
          errors.put( srb.getString( "ERROR" ), srb.getString( "SCRIPT_GEN_ERROR" ) );
        }
        else
        {
          // The generated script is post-processed and marked as edited, so onFinish runs this
          // text instead of regenerating it.
          String newScript = sqlGen.updateSetupScript( content, bean );
          bean.setSetupScript( newScript );
          bean.setScriptEdited( true );
        }
        // Set to true whenever generation ran without an exception inside the version window, even
        // if the content was null and an error was recorded. It stays false outside the window or
        // after an exception.
        yes = true;
      }
      catch ( Exception e )
      {
        if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", e );
        if ( "REMOTE SCRIPT TOO BIG".equals( e.getMessage() ) )
        {
          String error = srb.getString( "SCRIPT_TOO_LARGE" );
          String file = sqlGen.getScriptPath( bean, bean.getSetupScriptName() );
          errors.put( srb.getString( "ERROR" ), error + file );
        }
        else
          errors.put( srb.getString( "ERROR" ), cleanORAErrors( e.getMessage(), request ) );
      }
    }
    return yes;

  }

  /*-------------------------------------------------------------
   * Streams Setup: Event Handlers
   */

  public String onFinish( PageInfo pageInfo )
  {
    final HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );
    final ScheduleBean schBean = ( ScheduleBean )getScheduleBean( pageInfo );
    Hashtable errors = new Hashtable();

    StreamSetupBean bean = ( StreamSetupBean )getBean( pageInfo );

    boolean is10g = true;
    String destUser = null;
    String destPwd = null;
    String[] jobID = null;
    HashMap map = new HashMap();
    boolean isdownstream = false;

    if ( bean != null && bean.getConfigDownstream() )
      isdownstream = true;
    if ( bean != null )
    {
      try
      {
        // Locks on the static "finish" string literal, so only one finish runs at a time across
        // every request and instance in the JVM. Because literals are interned, any other code
        // locking the same literal shares this lock.
        synchronized( FINISH )
        {

          // A script the user edited, or one already built by generatePre10gScript, is run as it
          // stands. Regeneration happens only for an unedited, non-downstream setup.
          if ( !bean.isScriptEdited() && !isdownstream )
          {
            generatePre10gScript( bean, pageInfo, errors );

          }

          if ( !isPreviousSetupRunning( pageInfo ) )
          {

            // Element 1 of the returned array is the job used for the results link and element 2
            // is the execution id. When a previous setup is still running, nothing executes and no
            // job attributes are set.
            jobID = bean.executeScriptsNow( pageInfo, schBean );

            if ( jobID != null )
            {
              map.put( "runsOrExecutionsChoice", "run" );
              map.put( "execId", jobID[2] );
              request.getContextPath();
              String destURL = getJobResultsURL( pageInfo, jobID[1] );
              setReqAttribute( request, "EXEC_ID", jobID[2] );
              setReqAttribute( request, "destJob", destURL );
            }
          }
          else
          {
            ResourceBundle.getBundle( StreamsMsg.class.getName(),
                                      NLSUtil.getClientLocale( request ) );
          }
        }
      }
      catch ( Exception sqe )
      {
        ResourceBundle rb = ResourceBundle.getBundle( StrmSetupMsg.class.getName(),
                                                      NLSUtil.getClientLocale( request ) );

        errors.put( rb.getString( "ERROR" ), sqe.toString() );
        if ( s_log.isDebugEnabled() ) s_log.debug( "Exception ", sqe );
      }
      // Any generation or execution error sends the user back to the calling page. The bean is not
      // reset on this path, so the script and edit flag survive for a retry.
      if ( errors != null && errors.size() > 0 )
      {
        setErrorMessage( request, "", "error", "ERROR", errors );
        return getReqParameter( request, "pageName" );
      }

      // Clears the script and edit state only after a clean finish, so the next wizard run starts
      // over. When the bean is null, the method goes straight to the confirmation page.
      if ( bean != null )
      {
        bean.setSaveMode( false );
        bean.setSetupScript( null );
        bean.setScriptEdited( false );
      }

    }

    return CONFIRMATION_PAGE;
  }

  /**
   * Shows the setup options page. Reports pending recovery errors or
   * successes and, for a replication setup, checks host credentials and
   * archive log mode.
   * @param pageInfo
   * @return page name
   */
  private String onShowOptions( PageInfo pageInfo ) throws IOException
  {

    final HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletResponse();
    boolean berror = true;

    final String target = getReqParameter( request, "target" );
    final String type = getReqParameter( request, "type" );
    final String event = getReqParameter( request, "event" );
    final String setupType = getReqParameter( request, "setup_type" );
    final String action = getReqParameter( request, "repl_type" );
    request.getParameter( "pageName" );


    this.target = target;
    this.type = type;

    String userName = "";
    final EMConnection conn = getEMConnection( pageInfo );
    if ( conn != null )
      userName = getCurrentLoggedInDBUserName( pageInfo );

    HttpSession session = request.getSession();
    // Session keys are prefixed with the target name, so setups for different targets in one
    // session do not overwrite each other.
    if ( setupType != null )
      session.setAttribute( target + "setup_type", setupType );
    // Only the four named replication types are remembered. "messaging" and unknown values are not
    // stored.
    if ( action != null && ( action.equals( "global" ) ||
                             action.equals( "schema" ) ||
                             action.equals( "table" ) ||
                             action.equals( "tts" ) ) )
    {
      session.setAttribute( target + "repl_type", action );
    }

    //close the connection to repository database.
    if ( pageInfo != null )
    {
      closeReposConn( pageInfo );
    }
    // Cached objects are keyed by the logged-in database user. With no connection the user name
    // stays empty.
    removeCachedObject( pageInfo, "objectBean_" + userName );
    removeCachedObject( pageInfo, "CREATE_STRM_ADMIN_" + userName );

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug( "+++++####### StreamsController : session: " + request.getSession() );
      s_log.debug( "+++++####### StreamsController : onShowOptions: ERRORINFO => " + ( String )request.getSession().getAttribute( "ERRORINFO" ) );
    }

    // ERRORINFO and SUCCINFO carry recovery results through the session. Each is shown once and
    // then cleared, and a blank value counts as absent.
    String recoveryErrors = ( String )request.getSession().getAttribute( "ERRORINFO" );
    String recoverySucc = ( String )request.getSession().getAttribute( "SUCCINFO" );
    if ( recoveryErrors != null && !recoveryErrors.trim().equalsIgnoreCase( "" ) )
    {
      Hashtable errors = new Hashtable();
      final ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), pageInfo.getServletRequest() );
      setErrorMessage(pageInfo.getServletRequest(), recoveryErrors ,"error", rb.getString( "ERROR" ), errors );
      request.getSession().setAttribute( "ERRORINFO", "" );
      return SHOW_OPTIONS_PAGE;
    }
    else if ( recoverySucc != null && !recoverySucc.trim().equalsIgnoreCase( "" ) )
    {
      // SUCCINFO1 must be present whenever SUCCINFO is non-blank, because its size is read without
      // a null check.
      Hashtable recovSucc = ( Hashtable )request.getSession().getAttribute( "SUCCINFO1" );
      if ( recovSucc.size() > 0 )
        setReqAttribute( request, "info", recovSucc );
      request.getSession().setAttribute( "SUCCINFO", null );
      request.getSession().setAttribute( "SUCCINFO1", null );
      return SHOW_OPTIONS_PAGE;
    }
    else
    {

      if ( event != null && event.equals( "continue" ) )
      {
        String scriptID = getReqParameter( request, "script_id" );
        berror = false;
        boolean isMessaging = false;

        // Messaging setups and queue creation never show the recovery progress page.
        if ( ( action != null && action.trim().equalsIgnoreCase( "messaging" ) ) ||
             ( setupType != null && setupType.equals( "createq" ) ) )
          isMessaging = true;

        if ( scriptID != null && !scriptID.equals( "" ) && !isMessaging )
        {
          displayProgressPageForRecovery( pageInfo, scriptID, action );

        }
        if ( !berror )
        {
          if ( setupType != null )
          {

            final Hashtable errors = new Hashtable();
            String redirectURL = "";
            Hashtable hash = new Hashtable();
            hash.put( "type", type );
            hash.put( "target", target );

            // Replication needs valid host credentials and archive log mode. If credentials fail,
            // the page from validateHostCredentials is shown. If archive log mode is off, the
            // calling page is shown with a link to the recovery page for this target.
            if ( setupType != null && setupType.equals( "replication" ) )
            {
              String pageName1 = validateHostCredentials( pageInfo, errors );
              if ( pageName1 != null )
                return pageName1;

              if ( !isArchiveLogMode( pageInfo ) )
              {
                final ResourceBundle rb = NLSUtil.getBundle( StrmSetupMsg.class.getName(), request );
                errors.put( "titleText", rb.getString( "ERROR" ) );
                errors.put( "mainText", rb.getString( "CONFIG_PROBLEM_MSG" ) );
                setReqAttribute( request, "errors", errors );

                String link = rb.getString( "ENABLE_ARCHIVE_LOG_MODE" );
                HashMap parameter = new HashMap();
                parameter.put( "target", target );
                parameter.put( "type", type );
                Hashtable urls = new Hashtable();
                String url = URLUtil.getURL( request.getContextPath() + "/console/database/instance/recovery", parameter );

                urls.put( link, url );
                errors.put( link, "" );

                setReqAttribute( request, "msgUrls", urls );
                return getReqParameter( request, "pageName" );
              }

            }
          }
        }

      }
    }
    return SHOW_OPTIONS_PAGE;
  }

  /**
   * Handles request to select type of replication and continue.
   * Depending on the request the appropriate setup page(Global,Schema,Table)
   * will be forwarded. The parameter to the jsp and bean for Global, Schema and
   * Tablespace type will be different
   */
  private PageForward handleContinue( PageInfo pageInfo ) throws IOException
  {

    final HttpServletRequest request = pageInfo.getServletRequest();
    pageInfo.getServletResponse();

    boolean berror = true;

    final String target = getReqParameter( request, "target" );
    final String type = getReqParameter( request, "type" );
    final String event = getReqParameter( request, "event" );
    final String setupType = getReqParameter( request, "setup_type" );
    final String action = getReqParameter( request, "repl_type" );
    request.getParameter( "pageName" );
    EMConnection conn;
    this.target = target;
    this.type = type;

    String userName = "";
    conn = getEMConnection( pageInfo );
    HttpSession session = request.getSession();

    if ( setupType != null )
      session.setAttribute( target + "setup_type", setupType );
    if ( action != null && ( action.equals( "global" ) ||
                             action.equals( "schema" ) ||
                             action.equals( "table" ) ||
                             action.equals( "tts" ) ) )
    {
      session.setAttribute( target + "repl_type", action );
    }

    if ( conn != null )
      userName = getCurrentLoggedInDBUserName( pageInfo );

    //close the connection to repository database.
    if ( pageInfo != null )
    {
      closeReposConn( pageInfo );
    }

    removeCachedObject( pageInfo, "objectBean_" + userName );
    removeCachedObject( pageInfo, "CREATE_STRM_ADMIN_" + userName );

    if ( s_log.isDebugEnabled() )
    {
      s_log.debug( "+++++####### StreamsController : session: " + request.getSession() );
      s_log.debug( "+++++####### StreamsController : handleContinue: ERRORINFO => " + ( String )request.getSession().getAttribute( "ERRORINFO" ) );
    }

    String recoveryErrors = ( String )request.getSession().getAttribute( "ERRORINFO" );
    // Pending recovery errors stop any forward. They stay in the session so onShowOptions can
    // display them.
    if ( recoveryErrors != null && !recoveryErrors.trim().equalsIgnoreCase( "" ) )
    {
      return null;
    }
    else
    {

      if ( event != null && event.equals( "continue" ) )
      {


        String scriptID = getReqParameter( request, "script_id" );
        berror = false;
        boolean isMessaging = false;

        if ( ( action != null && action.trim().equalsIgnoreCase( "messaging" ) ) ||
             ( setupType != null && setupType.equals( "createq" ) ) )
          isMessaging = true;

        if ( scriptID != null && !scriptID.equals( "" ) && !isMessaging )
        {
          displayProgressPageForRecovery( pageInfo, scriptID, action );
        }

        if ( !berror )
        {


          if ( setupType != null )
          {

            final Hashtable errors = new Hashtable();
            String redirectURL = "";
            Hashtable hash = new Hashtable();
            hash.put( "type", type );
            hash.put( "target", target );

            if ( setupType != null && setupType.equals( "replication" ) )
            {

              // The replication page is opened in wizard mode, and the replication type defaults
              // to "global" when none was given.
              hash.put( "wizardMode", "true" );

              String pageName1 = validateHostCredentials( pageInfo, errors );
              // Failed credential or archive log checks return no forward here. onShowOptions runs
              // the same checks and reports them.
              if ( pageName1 != null )
                return null;

              if ( !isArchiveLogMode( pageInfo ) )
              {
                return null;
              }

              hash.put( "previousPage", "setupMain" );
              if ( action != null && !action.trim().equals( "" ) )
                hash.put( "replType", action );
              else
                hash.put( "replType", "global" );
              hash.put( "event", "configStrm" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/setup", hash );
            }
            else if ( setupType.equals( "downstream" ) )
            {
              String pageName1 = validateHostCredentials( pageInfo, errors );
              if ( pageName1 != null )
                return null;


              // redirect to the downstream setup page
              hash.put( "event", "configure_downstream" );
              hash.put( "previousPage", "setupMain" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/setup", hash );
            }

            else if ( setupType.equals( "createStrmAdmin" ) )
            {
              // redirect to the Streams administrator creation page
              hash.put( "event", "createStrmAdmin" );
              hash.put( "previousPage", "setupMain" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/setup", hash );
            }

            else if ( setupType.equals( "createq" ) )
            {

              // redirect to create queue page
              hash.put( "otype", "schema" );
              hash.put( "objectType", "QUEUE" );
              hash.put( "event", "create" );
              redirectURL = request.getContextPath() + URLUtil.getURL( "/console/database/dist/streams/queue", hash );
            }

            // A forward happens only if one of the setup branches built a URL. Any other setup
            // type returns null.
            if ( redirectURL != null && !redirectURL.equals( "" ) )
            {
              return new PageForward( redirectURL, true );
            }
          }
        }

      }
    }

    return null;
  }

}
