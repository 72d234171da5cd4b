/*
 * Drives the audit settings pages of a database target, whose three sub-tabs list audited
 * privileges, objects and statements. onEvent dispatches on the event parameter: navigation and
 * search events return a page name, while create, delete, trail-browse and remote-viewer events
 * build a URL, set a page forward and return null. The Audit bean and one data source per tab live
 * in the controller's object cache; each is created on first use and the data sources are cleared
 * by resetBean. setRequestAttributes reloads a tab's rows only on certain events, and the delete
 * and trail-browse handlers cache selections and SQL clauses for the page they forward to.
 */
package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.db.util.DBHostUtil;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.rfe.RfeMsgBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.audit.Audit;
import oracle.sysman.emo.adm.security.audit.AuditConstants;
import oracle.sysman.emo.adm.security.audit.AuditItem;
import oracle.sysman.emo.adm.security.audit.AuditObjectsDataSource;
import oracle.sysman.emo.adm.security.audit.AuditPrivsDataSource;
import oracle.sysman.emo.adm.security.audit.AuditStmtsDataSource;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Uses inherited methods for the object cache, page forwarding, the EM connection and the
 * handleSort and handleGoto fallbacks reached through super; implementing AuditConstants makes
 * that interface's constants usable here without qualification.
 */
public class AuditHomeController extends SecurityObjectController
  implements AuditConstants
{
  /**
   * One logger shared by every instance; debug and error below are the only methods in this class
   * that write to it.
   */
  private static final Log4jLogger s_log = Log4jLogger.getLogger( "AuditHomeController" );

  /**
   * Writes a debug line only when debug output is enabled; callers still build the message string
   * before this check, so the concatenation cost is paid either way.
   */
  private void debug( String msg )
  {
    if( AuditHomeController.s_log.isDebugEnabled() )
    {
      AuditHomeController.s_log.debug( msg );
    }
  }

  /**
   * Logs at error level together with the throwable, with no level check; onLaunchRemoteFileViewer
   * passes an empty message and relies on the throwable alone.
   */
  private void error( String msg, Throwable t )
  {
    AuditHomeController.s_log.error( msg, t );
  }

  /**
   * Servlet path of the audit trail browser page; the onShow handlers below spell out the same
   * path as a literal.
   */
  static final String DISPLAY_CONTENT_DEST = "/console/database/security/dBAuditTrailBrowser";

  /**
   * Servlet path of the remote file viewer page under the console.
   */
  static final String REMOTE_FILE_VIEWER_DEST = "/console/database/security/rfv/remFileViewer";

  /**
   * Values sent in the trailType parameter to the trail browser, one for each kind of trail the
   * onShow handlers open.
   */
  public static final String AUD_FAILED_LOGINS = "auditFailedLogins";

  public static final String AUD_PRIV_TRAIL = "auditPrivilegeTrail";

  public static final String AUD_OBJ_TRAIL = "auditObjectTrail";

  public static final String AUD_STMT_TRAIL = "auditStatementTrail";

  /**
   * Request parameter set to "true" on every link this class builds into the init parameters page
   * and the trail browser.
   */
  public static final String FROM_AUDIT_PARAM = "fromAudit";

  /**
   * Name of the parameter that carries one of the trail values above.
   */
  public static final String AUD_TRAIL_TYPE_PARAM = "trailType";

  /**
   * Request parameter that onLaunchRemoteFileViewer reads as the directory the viewer opens in; it
   * is also substituted into the viewer's instruction text.
   */
  public static final String AUDIT_FILE_DEST = "auditFileDest";

  /**
   * Relative page path; getServletContextPath resolves it under the current servlet path rather
   * than under the context root.
   */
  public static final String REMOTE_FILE_EDITOR_PAGE = "page/rfe/remoteFileEditor";

  /**
   * Chooses the help topic from the page name held in the object cache, not from the request; any
   * other page, or no cached name, gives null.
   */
  protected String getHelpTopic( PageInfo pageInfo )
  {
    String helpTopic = null;
    String pageName = (String)getCachedObject( pageInfo, "pageName" );

    if( pageName != null )
    {
      if( pageName.equals( "/database/security/audit/auditedObjectsPage" ) )
      {
        helpTopic = "oemdba_consens_audit_audited_objects_page";
      }
      else if( pageName.equals( "/database/security/audit/auditedPrivilegesPage" ) )
      {
        helpTopic = "oemdba_consens_audit_audit_privileges_page";
      }
      else if( pageName.equals( "/database/security/audit/auditedStatementsPage" ) )
      {
        helpTopic = "oemdba_consens_audit_audited_statements_page";
      }
    }
    return helpTopic;
  }

  /**
   * Privileges tab page, used by onEvent for an unrecognised sub-tab index and by
   * onLaunchRemoteFileViewer after a failure.
   */
  protected String getDefaultPage()
  {

    return "/database/security/audit/auditedPrivilegesPage";
  }

  /**
   * Routes each event to a handler. Handlers that set a page forward return null, and the rest
   * return the page to render. The no-event, redisplay and cancelDelete path also chooses the
   * sub-tab page from the subTabIndex parameter.
   */
  protected String onEvent( String event, PageInfo pageInfo )
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Makes sure a session exists before any handler runs.
    request.getSession( true );

    String pageName = request.getParameter( "pageName" );
    // Fallback for events that no branch recognises. Because it is assigned here, the final else
    // returns the privileges page rather than the pageName parameter.
    String newPage = "/database/security/audit/auditedPrivilegesPage";

    // set up and initialize the bean if the user has just navigated here
    if( (event == null) || event.equals( "" ) || event.equals( "redisplay" ) || event.equals( "cancelDelete" ) )
    {
      // Three cases: a missing or empty event is a fresh arrival and clears all cached data
      // sources through resetBean; redisplay keeps the data sources but reloads the Audit bean;
      // cancelDelete does neither, so the tab comes back with the rows and selection it had before
      // the delete page.
      if( (event != null) && !event.equals( "" ) )
      {
        // this means we are handling a redisplay event and should reinitialize
        // the bean
        if( event.equals( "redisplay" ) )
        {
          Audit bean = getAuditBean( pageInfo );
          try
          {
            // A failed reload is shown as an SQL error box in the info attribute, and the page
            // still renders.
            bean.reInit();
          }
          catch( AdminObjectException e )
          {
            ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), request.getLocale() );
            Hashtable info = new Hashtable();
            info.put( "titleText", rb.getString( "SQL_ERROR" ) ); //$NON-NLS-1$
            info.put( "mainText", e.getMessage() ); //$NON-NLS-1$
            request.setAttribute( "info", info );
          }
        } // end if( event.equals("redisplay") )
      }
      else
      {
        resetBean( pageInfo );
      }

      // Message attributes are set after the bean work, so a success, information or
      // create-confirmation message replaces the info box that a failed reInit has just set.
      setupMsgInfo( pageInfo );
      // get subtab
      String subTabIdx = request.getParameter( "subTabIndex" );
      if( subTabIdx == null )
      {
        // No subTabIndex parameter means the privileges tab, index 0.
        subTabIdx = "0";
      }
      // The index is stored on the bean before the page is chosen, so cancel and delete URLs built
      // later carry it back. A non-numeric value makes parseInt throw NumberFormatException, and a
      // number such as 3 is stored as given while the default page is shown.
      getAuditBean( pageInfo ).setSelectedTab( Integer.parseInt( subTabIdx ) );
      if( subTabIdx.equals( "2" ) )
      {
        return "/database/security/audit/auditedStatementsPage";
      }
      else if( subTabIdx.equals( "1" ) )
      {
        return "/database/security/audit/auditedObjectsPage";
      }
      else if( subTabIdx.equals( "0" ) )
      {
        return "/database/security/audit/auditedPrivilegesPage";
      }
      else
      {
        return getDefaultPage();
      }
    }
    else
    { // Event != null
      // Search events save the form and filters, create and show events forward to other pages,
      // delete events forward to a confirmation page, and goto events switch tabs.
      if( event.equals( "searchAuditObject" ) )
      {
        return onSearchAuditObject( pageInfo );
      }
      else if( event.equals( "searchAuditPrivilege" ) )
      {
        return onSearchAuditPrivilege( pageInfo );
      }
      else if( event.equals( "searchAuditStatement" ) )
      {
        return onSearchAuditStatement( pageInfo );
      }
      else if( event.equals( "createAuditStmt" ) )
      {
        return onCreateAuditStmt( pageInfo );
      }
      else if( event.equals( "createAuditObj" ) )
      {
        return onCreateAuditObject( pageInfo );
      }
      else if( event.equals( "createAuditPriv" ) )
      {
        return onCreateAuditPriv( pageInfo );
      }
      else if( event.equals( "deleteAuditStmt" ) )
      {
        return onDeleteAuditStmt( pageInfo );
      }
      else if( event.equals( "deleteAuditPriv" ) )
      {
        return onDeleteAuditPriv( pageInfo );
      }
      else if( event.equals( "deleteAuditObj" ) )
      {
        return onDeleteAuditObj( pageInfo );
      }
      else if( event.equals( "showDefAuditOpts" ) )
      {
        return onShowDefaultAuditOptions( pageInfo );
      }
      else if( event.equals( "gotoStmtsTab" ) )
      {
        // Tab numbers follow the subTabIndex mapping above: 0 is privileges, 1 is objects and 2 is
        // statements.
        getAuditBean( pageInfo ).setSelectedTab( Integer.parseInt( "2" ) );
        return "/database/security/audit/auditedStatementsPage";
      }
      else if( event.equals( "gotoObjsTab" ) )
      {
        getAuditBean( pageInfo ).setSelectedTab( Integer.parseInt( "1" ) );
        return "/database/security/audit/auditedObjectsPage";
      }
      else if( event.equals( "gotoPrivsTab" ) )
      {
        getAuditBean( pageInfo ).setSelectedTab( Integer.parseInt( "0" ) );
        return "/database/security/audit/auditedPrivilegesPage";
      }
      else if( event.equals( "showFailedLogins" ) )
      {
        return onShowAuditedFailedLogins( pageInfo );
      }
      else if( event.equals( "showAuditedPrivs" ) )
      {
        return onShowAuditedPrivileges( pageInfo );
      }
      else if( event.equals( "showAuditedObjs" ) )
      {
        return onShowAuditedObjects( pageInfo );
      }
      else if( event.equals( "launchRFV" ) )
      {
        return onLaunchRemoteFileViewer( pageInfo );
      }
      else
      {
        return (newPage == null) ? pageName : newPage;
      }
    } // end else event != null
  }

  /**
   * Opens the remote file viewer on the database's host, positioned at the audit file destination
   * from the request. On any failure the error is logged, an "unable to connect" message naming
   * the host is set on the request, and the default audit page is returned as the page to
   * show.
   */
  private String onLaunchRemoteFileViewer( PageInfo pageInfo )
  {
    try
    {
      debug( "AuditHomeController.onLaunchRemoteFileViewer : IN" );

      HttpServletRequest request = pageInfo.getServletRequest();

      // Target name and type are read from the page properties only for the debug line; ctxType is
      // passed on to the viewer.
      HashMap properties = (HashMap)pageInfo.getProperties();
      String targetName = (String)properties.get( "target" );
      String targetType = (String)properties.get( "type" );
      String ctxType = (String)properties.get( "ctxType" );
      String fileDest = request.getParameter( "auditFileDest" );
      // Host name of the database target; the viewer is opened on this host.
      String hostName = DBHostUtil.getTargetHostName( pageInfo );
      String rfePageURL = null;

      debug( "targetName : " + targetName + ", targetType : " + targetType //$NON-NLS-1$//$NON-NLS-2$
        + ", ctxType : " + ctxType + ", fileDest : " + fileDest + ", hostName : " + hostName //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$
        );

      // The viewer is addressed as a host target rather than as the database, and the message bean
      // below asks for that host's preferred credentials.
      HashMap propsMap = new HashMap();
      propsMap.put( "target", DBHostUtil.getTargetHostName( pageInfo ) );
      propsMap.put( "type", "host" );
      propsMap.put( "ctxType", ctxType );

      HashMap eventsMap = new HashMap();
      eventsMap.put( "event", "launch" );

      // Builds the editor URL under the current servlet path, with the host properties and event
      // launch as parameters.
      rfePageURL = URLUtil.getURL( getServletContextPath( request, AuditHomeController.REMOTE_FILE_EDITOR_PAGE ),
        propsMap, eventsMap );

      // The message bean carries the viewer's settings: view mode, the host name and credential
      // options, the starting directory fileDest, and a return URL that redisplays the current
      // audit tab.
      RfeMsgBean rfeMsgData = new RfeMsgBean();
      rfeMsgData.setUseHostPrefCredsOfHostTgt( true );
      rfeMsgData.setUseNGCredentialsFramework( true );
      rfeMsgData.setHostName( hostName );
      rfeMsgData.setRfeViewMode( true );
      rfeMsgData.setCurDir( fileDest );
      rfeMsgData.setRfeReturnUrl( getAuditCancelURL( pageInfo ) );
      // Cache key derived from this class name, so repeated launches from the audit pages share
      // one key.
      rfeMsgData.setCacheKey( AuditHomeController.class.getName() + "_RFV" ); //$NON-NLS-1$

      ResourceBundle auditRb = ResourceBundle.getBundle( AuditMsg.class.getName(), request.getLocale() );
      rfeMsgData.setRfePageHeader( auditRb.getString( "OS_AUDIT_TRAIL_TXT" ) );

      // fileDest is passed as argument 0 of the localized instruction pattern; if the parameter is
      // missing, MessageFormat writes the text null in its place.
      MessageFormat fmt = new MessageFormat(
        auditRb.getString( "OS_AUDIT_TRAIL_INSTRUCTION" ) );
      rfeMsgData.setRfePageInstruction( fmt.format( new Object[]
      { fileDest } ) );

      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody( rfeMsgData );

      // The session's MessageManager attaches the message bean to the editor URL, so the editor
      // page gets its settings through that message rather than through plain URL parameters.
      MessageManager mm = MessageManager.getInstance( request.getSession() );
      rfePageURL = mm.appendToURL( rfePageURL, ipm );

      debug( "rfePageURL : " + rfePageURL ); //$NON-NLS-1$
      PageForward pgFwd = new PageForward( rfePageURL, true );
      setPageForward( pageInfo, pgFwd );

      debug( "AuditHomeController.onLaunchRemoteFileViewer : OUT" ); //$NON-NLS-1$
      return null;
    }
    catch( Throwable t )
    {
      error( "", t );

      HttpServletRequest request = pageInfo.getServletRequest();

      ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), request.getLocale() );
      ResourceBundle auditRb = ResourceBundle.getBundle( AuditMsg.class.getName(), request.getLocale() );

      String hostName = DBHostUtil.getTargetHostName( pageInfo );
      MessageFormat fmt = new MessageFormat( auditRb.getString( "UNABLE_TO_CONNECT" ) );

      Hashtable error = new Hashtable();
      error.put( "titleText", rb.getString( "ERROR" ) ); //$NON-NLS-1$
      error.put( "mainText", fmt.format( new Object[]
      { hostName } ) ); //$NON-NLS-1$
      request.setAttribute( "error", error ); //$NON-NLS-1$
      return getDefaultPage();
    }
  }

  /**
   * Forwards to the statement audit page in create mode. The cancel URL redisplays the current tab
   * and carries auditType=statementType, which setupMsgInfo reads to pick the confirmation text
   * when the returning request also has createOK.
   */
  protected String onCreateAuditStmt( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "createAuditStmt" );//$NON-NLS-1$//$NON-NLS-2$

    String cancelUrl = getAuditCancelURL( pageInfo );
    cancelUrl = appendURLParam( cancelUrl, "auditType", "statementType" );//$NON-NLS-1$
    props.put( "cancelURL", cancelUrl ); //$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/statementAudit", props );//$NON-NLS-1$
    // appendParams adds the target, type, cmeTarget and cmeType values of this request, keeping
    // the same database target on the next page.
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseURL,
      "target,type,cmeTarget,cmeType", request ), true );//$NON-NLS-1$
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * Same flow as onCreateAuditStmt for the privilege audit page, tagging the cancel URL with
   * privilegeType.
   */
  protected String onCreateAuditPriv( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "createAuditPriv" ); //$NON-NLS-1$//$NON-NLS-2$

    String cancelUrl = getAuditCancelURL( pageInfo );
    cancelUrl = appendURLParam( cancelUrl, "auditType", "privilegeType" );//$NON-NLS-1$
    props.put( "cancelURL", cancelUrl ); //$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/privilegeAudit", props );//$NON-NLS-1$
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseURL,
      "target,type,cmeTarget,cmeType", request ), true );//$NON-NLS-1$
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * Forwards to the default audit options page; unlike the create handlers, its cancel URL carries
   * no auditType parameter.
   */
  protected String onShowDefaultAuditOptions( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "showDefaultOptions" ); //$NON-NLS-1$//$NON-NLS-2$
    props.put( "cancelURL", getAuditCancelURL( pageInfo ) );//$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/defaultAuditOptions", //$NON-NLS-1$
      props );
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseURL,
      "target,type,cmeTarget,cmeType", request ), true );//$NON-NLS-1$
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * Same flow as onCreateAuditStmt for object audits, tagging the cancel URL with objectType.
   */
  protected String onCreateAuditObject( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "createAuditObj" ); //$NON-NLS-1$//$NON-NLS-2$

    String cancelUrl = getAuditCancelURL( pageInfo );
    cancelUrl = appendURLParam( cancelUrl, "auditType", "objectType" );//$NON-NLS-1$
    props.put( "cancelURL", cancelUrl ); //$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/objectAudit", props );//$NON-NLS-1$
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request ),//$NON-NLS-1$
      true );
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * Shared by the three delete handlers when nothing is ticked: shows a validation box and
   * re-renders the posting page named by the pageName parameter, which is null if the form did not
   * send one.
   */
  private String handleNoSelection( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), request.getLocale() ); //$NON-NLS-1$
    Hashtable info = new Hashtable();
    info.put( "titleText", rb.getString( "VALIDATION_ERROR" ) ); //$NON-NLS-1$
    info.put( "mainText", rb.getString( "ERROR_SELECT_VALUES" ) ); //$NON-NLS-1$
    request.setAttribute( "info", info ); //$NON-NLS-1$
    return request.getParameter( "pageName" ); //$NON-NLS-1$
  }

  /**
   * Collects the ticked statement audits and forwards to the statement audit page for
   * confirmation. onSubmitForm runs first so that the selection posted with this request is stored
   * on the data source before hasSelection checks it.
   */
  protected String onDeleteAuditStmt( PageInfo pageInfo )
  {
    onSubmitForm( pageInfo );
    AuditStmtsDataSource ds = getAuditStmtsDataSource( pageInfo );
    if( !ds.hasSelection() )
    {
      return handleNoSelection( pageInfo );
    }
    else
    {
      // Drops a selection left from an earlier delete, so the confirmation page gets only the
      // items chosen in this request.
      removeCachedObject( pageInfo, "", "selectedItemsKey" );
      // otherwise, create the data structure of what we are deleting and the
      // URL to go to the delete page.

      Vector selection = new Vector();
      // Walks rows 0 to getLength()-1 and keeps those marked selected; each becomes an AuditItem
      // of user, proxy, statement option and the success and failure settings.
      for( int index = 0; index < ds.getLength(); index++ )
      {
        if( ds.getSelected( index ) )
        {
          DataSet item = (DataSet)ds.getItem( index );
          String user = (String)item.selectValue( null, "user" );
          String proxy = (String)item.selectValue( null, "proxy" );
          String option = (String)item.selectValue( null, "statement" );
          String success = (String)item.selectValue( null, "success" );
          String failure = (String)item.selectValue( null, "failure" );
          AuditItem auditItem = new AuditItem( user, proxy, option, success, failure );
          selection.add( auditItem );
        }
      }
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();
      props.put( "event", "delete" ); //$NON-NLS-1$//$NON-NLS-2$
      // backURL sends cancelDelete, which onEvent handles without resetting or reloading, so the
      // tab keeps its rows and selection; deleteURL sends doDelete, which setRequestAttributes
      // treats as a reason to reload rows.
      props.put( "backURL", getDeleteCancelURL( pageInfo ) ); //$NON-NLS-1$
      props.put( "deleteURL", getDeleteAuditStmtURL( pageInfo ) ); //$NON-NLS-1$
      String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/statementAudit", props );//$NON-NLS-1$

      // The items are cached under selectedItemsKey before setPageForward, so they are in place
      // when the forwarded request arrives.
      setCachedObject( pageInfo, "", "selectedItemsKey", selection );

      PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseURL,
        "target,type,cmeTarget,cmeType", request ), true );//$NON-NLS-1$
      setPageForward( pageInfo, pgFwd );
      return null;
    }
  }

  /**
   * Same flow as onDeleteAuditStmt for the privileges tab; the option of each AuditItem comes from
   * the privilege column.
   */
  protected String onDeleteAuditPriv( PageInfo pageInfo )
  {
    onSubmitForm( pageInfo );
    AuditPrivsDataSource ds = getAuditPrivsDataSource( pageInfo );
    if( !ds.hasSelection() )
    {
      return handleNoSelection( pageInfo );
    }
    else
    {
      removeCachedObject( pageInfo, "", "selectedItemsKey" );
      // otherwise, create the data structure of what we are deleting and the
      // URL to go to the delete page..

      Vector selection = new Vector();
      for( int index = 0; index < ds.getLength(); index++ )
      {
        if( ds.getSelected( index ) )
        {
          DataSet item = (DataSet)ds.getItem( index );

          String user = (String)item.selectValue( null, "user" );
          String proxy = (String)item.selectValue( null, "proxy" );
          String option = (String)item.selectValue( null, "privilege" );
          String success = (String)item.selectValue( null, "success" );
          String failure = (String)item.selectValue( null, "failure" );
          AuditItem auditItem = new AuditItem( user, proxy, option, success, failure );
          selection.add( auditItem );
        }
      }
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();
      props.put( "event", "delete" ); //$NON-NLS-1$//$NON-NLS-2$
      props.put( "backURL", getDeleteCancelURL( pageInfo ) ); //$NON-NLS-1$
      props.put( "deleteURL", getDeleteAuditPrivURL( pageInfo ) ); //$NON-NLS-1$
      String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/privilegeAudit", props );//$NON-NLS-1$

      setCachedObject( pageInfo, "", "selectedItemsKey", selection );

      PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseURL,
        "target,type,cmeTarget,cmeType", request ), true );//$NON-NLS-1$
      setPageForward( pageInfo, pgFwd );
      return null;
    }
  }

  /**
   * URL that carries out a statement delete: event doDelete on the statement audit page, with the
   * bean's current tab index so the tab can be restored afterwards.
   */
  protected String getDeleteAuditStmtURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "doDelete" );//$NON-NLS-1$//$NON-NLS-2$

    props.put( "subTabIndex", String.valueOf( getAuditBean( pageInfo ).getSelectedTab() ) );//$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/statementAudit", props );//$NON-NLS-1$
    baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$

    return baseURL;
  }

  /**
   * Object audit counterpart of getDeleteAuditStmtURL, with the same doDelete event and tab index.
   */
  protected String getDeleteAuditObjURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "doDelete" );//$NON-NLS-1$//$NON-NLS-2$

    props.put( "subTabIndex", String.valueOf( getAuditBean( pageInfo ).getSelectedTab() ) );//$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/objectAudit", props );//$NON-NLS-1$
    baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$

    return baseURL;
  }

  /**
   * Privilege audit counterpart of getDeleteAuditStmtURL, with the same doDelete event and tab
   * index.
   */
  protected String getDeleteAuditPrivURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "doDelete" );//$NON-NLS-1$//$NON-NLS-2$

    props.put( "subTabIndex", String.valueOf( getAuditBean( pageInfo ).getSelectedTab() ) );//$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/privilegeAudit", props );//$NON-NLS-1$
    baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$

    return baseURL;
  }

  /**
   * Returns to the audit home with a redisplay of the current tab.
   */
  protected String onCancel( PageInfo pageInfo )
  {
    setPageForward( pageInfo, new PageForward( getAuditCancelURL( pageInfo ), true ) );
    return null;
  }

  /**
   * Return URL used by the create, show and viewer handlers: event redisplay plus the bean's
   * selected tab. With tab 1 selected it carries subTabIndex=1, so onEvent reloads the bean and
   * renders the objects page.
   */
  protected String getAuditCancelURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "redisplay" ); //$NON-NLS-1$//$NON-NLS-2$

    Audit bean = getAuditBean( pageInfo );
    props.put( "subTabIndex", String.valueOf( bean.getSelectedTab() ) );//$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/auditHome", props );//$NON-NLS-1$
    return ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
  }

  /**
   * Like getAuditCancelURL but with event cancelDelete, which onEvent handles without resetBean or
   * reInit and which setRequestAttributes does not treat as a reload event, so the cached rows and
   * selection come back unchanged.
   */
  protected String getDeleteCancelURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put( "event", "cancelDelete" ); //$NON-NLS-1$//$NON-NLS-2$

    Audit bean = getAuditBean( pageInfo );
    props.put( "subTabIndex", String.valueOf( bean.getSelectedTab() ) );//$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/auditHome", props );
    return ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
  }

  /**
   * Object counterpart of the other delete handlers; each selected row becomes a four-part
   * AuditItem of schema, object name, audit options and object type. The selection is cached
   * before the URL is built, and both happen before the forward.
   */
  protected String onDeleteAuditObj( PageInfo pageInfo )
  {
    onSubmitForm( pageInfo );
    AuditObjectsDataSource ds = getAuditObjectsDataSource( pageInfo );
    if( !ds.hasSelection() )
    {
      return handleNoSelection( pageInfo );
    }
    else
    {
      // if the page has a selection, reset whatever items are cached in the session
      removeCachedObject( pageInfo, "", "selectedItemsKey" );
      // otherwise, create the data structure of what we are deleting and the
      // URL to go to the delete page..

      Vector selection = new Vector();
      for( int index = 0; index < ds.getLength(); index++ )
      {
        if( ds.getSelected( index ) )
        {
          DataSet item = (DataSet)ds.getItem( index );

          String schema = (String)item.selectValue( null, "schema" );
          String oname = (String)item.selectValue( null, "oname" );
          String options = (String)item.selectValue( null, "auditOptions" );
          String otype = (String)item.selectValue( null, "otype" );
          AuditItem auditItem = new AuditItem( schema, oname, options, otype );
          selection.add( auditItem );
        }
      }
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();
      props.put( "event", "delete" ); //$NON-NLS-1$//$NON-NLS-2$
      props.put( "backURL", getDeleteCancelURL( pageInfo ) ); //$NON-NLS-1$
      props.put( "deleteURL", getDeleteAuditObjURL( pageInfo ) ); //$NON-NLS-1$

      setCachedObject( pageInfo, "", "selectedItemsKey", selection );
      String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/objectAudit", props );//$NON-NLS-1$
      baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
      setPageForward( pageInfo, new PageForward( baseURL, true ) );
      return null;
    }
  }

  //
  // .......................................................................
  // end of delete methods
  //

  protected int getSelectedIndex( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    AuditObjectsDataSource bean = getAuditObjectsDataSource( pageInfo );

    // find out which row user chose to edit
    int relativeIndex = Integer.parseInt( request.getParameter( "auditObjsList:selected" ) );
    return relativeIndex + bean.getStartIndex() - 1;
  }

  /**
   * Forwards to the object audit page in modify mode for the chosen row, passing its owner, name
   * and type together with a cancel URL that redisplays the current tab.
   */
  protected String onModifyAuditObject( PageInfo pageInfo )
  {
    // onSubmitForm stores the posted selection first, keeping the data source in step with the
    // form.
    onSubmitForm( pageInfo );
    HttpServletRequest request = pageInfo.getServletRequest();
    int rowIndex = getSelectedIndex( pageInfo );

    AuditObjectsDataSource ds = getAuditObjectsDataSource( pageInfo );
    // get the information from the selected row.
    String schema = (String)ds.getItem( rowIndex ).selectValue( null, "schema" );
    String oname = (String)ds.getItem( rowIndex ).selectValue( null, "oname" );
    String otype = (String)ds.getItem( rowIndex ).selectValue( null, "otype" );

    // build up the event and navigation URL to the Edit page.
    HashMap props = new HashMap();
    props.put( "event", "modify" ); //$NON-NLS-1$//$NON-NLS-2$
    props.put( "auditOwner", schema ); //$NON-NLS-1$
    props.put( "auditName", oname ); //$NON-NLS-1$
    props.put( "auditType", otype ); //$NON-NLS-1$
    props.put( "cancelURL", getAuditCancelURL( pageInfo ) ); //$NON-NLS-1$

    String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/security/objectAudit", props );
    baseURL = ParamUtil.appendParams( baseURL, "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$

    setPageForward( pageInfo, new PageForward( baseURL, true ) );
    return null;
  }

  /**
   * Each search handler copies the filter fields into its tab's data source through onSubmitForm
   * and returns that tab's page; setRequestAttributes then reloads the rows because the search
   * event is on that tab's reload list.
   */
  protected String onSearchAuditObject( PageInfo pageInfo )
  {
    onSubmitForm( pageInfo );
    return "/database/security/audit/auditedObjectsPage";
  }

  protected String onSearchAuditPrivilege( PageInfo pageInfo )
  {
    onSubmitForm( pageInfo );
    return "/database/security/audit/auditedPrivilegesPage";
  }

  protected String onSearchAuditStatement( PageInfo pageInfo )
  {
    onSubmitForm( pageInfo );
    return "/database/security/audit/auditedStatementsPage";
  }

  /**
   * Return URL for the init parameter pages. Its event doneEditInitParam matches no branch of
   * onEvent, so the final else shows the privileges page.
   */
  private String getEditInitParamCancelURL( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelUrl = request.getContextPath() + "/console/database/security/auditHome";
    HashMap props = new HashMap();
    props.put( "event", "doneEditInitParam" ); //$NON-NLS-1$//$NON-NLS-2$
    return ParamUtil.appendParams( URLUtil.getURL( cancelUrl, props ), "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
  }

  /**
   * Link to the init parameters page searching for audit_trail with every filter set to ALL and
   * fromAudit=true, returning through getEditInitParamCancelURL.
   */
  private String getAuditTrailDestination( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseUrl = request.getContextPath() + "/console/database/instance/initParameters";//$NON-NLS-1$
    HashMap props = new HashMap();
    props.put( "event", "search" ); //$NON-NLS-1$//$NON-NLS-2$
    props.put( FROM_AUDIT_PARAM, "true" ); //$NON-NLS-1$
    props.put( "filterBasic", "ALL" ); //$NON-NLS-1$
    props.put( "filterDefault", "ALL" );//$NON-NLS-2$ //$NON-NLS-1$
    props.put( "filterDynamic", "ALL" ); //$NON-NLS-1$
    props.put( "filterCategory", "ALL" );//$NON-NLS-1$//$NON-NLS-2$
    props.put( "initParamName", "audit_trail" );//$NON-NLS-1$//$NON-NLS-2$ 
    props.put( "cancelURL", getEditInitParamCancelURL( pageInfo ) );//$NON-NLS-1$

    return ParamUtil.appendParams( URLUtil.getURL( baseUrl, props ), "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
  }

  /**
   * Same link for audit_file_dest; of the init parameter links, this is the one that also sets
   * pageNum.
   */
  private String getAuditFileDestDestination( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseUrl = request.getContextPath() + "/console/database/instance/initParameters";//$NON-NLS-1$
    HashMap props = new HashMap();
    props.put( "event", "search" ); //$NON-NLS-1$ //$NON-NLS-2$
    props.put( FROM_AUDIT_PARAM, "true" );//$NON-NLS-1$
    props.put( "filterBasic", "ALL" );//$NON-NLS-1$ //$NON-NLS-2$
    props.put( "filterDefault", "ALL" );//$NON-NLS-1$ //$NON-NLS-2$
    props.put( "filterDynamic", "ALL" );//$NON-NLS-1$//$NON-NLS-2$
    props.put( "filterCategory", "ALL" );//$NON-NLS-1$//$NON-NLS-2$
    props.put( "initParamName", "audit_file_dest" );//$NON-NLS-1$//$NON-NLS-2$ 
    props.put( "pageNum", "4" );//$NON-NLS-1$//$NON-NLS-2$ 
    props.put( "cancelURL", getEditInitParamCancelURL( pageInfo ) );//$NON-NLS-1$

    return ParamUtil.appendParams( URLUtil.getURL( baseUrl, props ), "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
  }

  /**
   * Same link for audit_sys_operations.
   */
  private String getAuditSysOpDestination( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseUrl = request.getContextPath() + "/console/database/instance/initParameters";//$NON-NLS-1$
    HashMap props = new HashMap();
    props.put( "event", "search" );//$NON-NLS-1$//$NON-NLS-2$
    props.put( FROM_AUDIT_PARAM, "true" );//$NON-NLS-1$
    props.put( "filterBasic", "ALL" );//$NON-NLS-1$ //$NON-NLS-2$
    props.put( "filterDefault", "ALL" );//$NON-NLS-1$ //$NON-NLS-2$ 
    props.put( "filterDynamic", "ALL" );//$NON-NLS-1$//$NON-NLS-2$
    props.put( "filterCategory", "ALL" );//$NON-NLS-1$//$NON-NLS-2$ 
    props.put( "initParamName", "audit_sys_operations" );//$NON-NLS-1$//$NON-NLS-2$
    props.put( "cancelURL", getEditInitParamCancelURL( pageInfo ) );//$NON-NLS-1$

    return ParamUtil.appendParams( URLUtil.getURL( baseUrl, props ), "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
  }

  /**
   * Link to the default audit options page; unlike the init parameter links it carries neither a
   * cancelURL nor fromAudit.
   */
  private String getNumDefAudOptionsDestination( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseUrl = request.getContextPath() + "/console/database/security/defaultAuditOptions";//$NON-NLS-1$
    HashMap props = new HashMap();
    props.put( "event", "showDefaultOptions" );//$NON-NLS-1$//$NON-NLS-2$ 

    return ParamUtil.appendParams( URLUtil.getURL( baseUrl, props ), "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$ 
  }

  /**
   * Opens the trail browser on failed logins. The view is the common trail when the bean reports
   * an XML audit trail and the session view otherwise; filter columns and SQL clauses are cached
   * for the browser before the forward.
   */
  private String onShowAuditedFailedLogins( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String viewName = null;
    Audit bean = getAuditBean( pageInfo );
    if( bean.isAuditTrailXML() )
    {
      viewName = "DBA_COMMON_AUDIT_TRAIL"; //$NON-NLS-1$
    }
    else
    {
      viewName = "DBA_AUDIT_SESSION"; //$NON-NLS-1$
    }
    String baseUrl = request.getContextPath() + "/console/database/security/dBAuditTrailBrowser";//$NON-NLS-1$
    HashMap props = new HashMap();
    props.put( "sname", "SYS" ); //$NON-NLS-1$
    props.put( "oname", viewName ); //$NON-NLS-1$
    props.put( "otype", "VIEW" ); //$NON-NLS-1$
    props.put( "event", "displayContents" ); //$NON-NLS-1$//$NON-NLS-2$
    props.put( "cancelURL", getAuditCancelURL( pageInfo ) ); //$NON-NLS-1$
    props.put( FROM_AUDIT_PARAM, "true" ); //$NON-NLS-1$
    props.put( AUD_TRAIL_TYPE_PARAM, AUD_FAILED_LOGINS );

    setCachedObject( pageInfo, "", "audFailedLoginFilterCols",
      getAuditFailedLoginFilterColumns( pageInfo ) );
    // The browser page reads these clauses from the cache, so they must be set before forwarding.
    // A from clause cached by an earlier browse of another trail is removed, since this trail
    // uses none.
    removeCachedObject( pageInfo, "", "fromClause" );
    // Keeps only the rows whose returncode is nonzero.
    setCachedObject( pageInfo, "", "whereClause", getAuditFailedLoginSqlWhereClause( pageInfo ) );
    setCachedObject( pageInfo, "", "orderByClause", getAuditFailedLoginSqlOrderByClause( pageInfo ) );
    baseUrl = URLUtil.getURL( baseUrl, props );
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseUrl, "target,type,cmeTarget,cmeType", request ), true );
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * Opens the trail browser on privilege use. Unlike the other two trails it caches a from clause,
   * a where clause and an order-by clause, all built for the same choice of view.
   */
  private String onShowAuditedPrivileges( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String viewName = null;
    Audit bean = getAuditBean( pageInfo );
    if( bean.isAuditTrailXML() )
    {
      viewName = "DBA_COMMON_AUDIT_TRAIL"; //$NON-NLS-1$
    }
    else
    {
      viewName = "DBA_AUDIT_TRAIL"; //$NON-NLS-1$
    }
    String baseUrl = request.getContextPath() + "/console/database/security/dBAuditTrailBrowser";//$NON-NLS-1$

    HashMap props = new HashMap();
    props.put( "sname", "SYS" ); //$NON-NLS-1$
    props.put( "oname", viewName ); //$NON-NLS-1$
    props.put( "otype", "VIEW" ); //$NON-NLS-1$
    props.put( "event", "displayContents" ); //$NON-NLS-1$//$NON-NLS-2$
    props.put( "cancelURL", getAuditCancelURL( pageInfo ) ); //$NON-NLS-1$
    props.put( FROM_AUDIT_PARAM, "true" ); //$NON-NLS-1$
    props.put( AUD_TRAIL_TYPE_PARAM, AUD_PRIV_TRAIL );

    setCachedObject( pageInfo, "", "privAudFilterColumns",
      getPrivAuditTrailFilterColumns( pageInfo ) );
    // The from clause already ends in join conditions after WHERE and the where clause starts with
    // " and ", so the two read as one condition when joined in that order.
    setCachedObject( pageInfo, "", "fromClause", getPrivAuditTrailSqlFromClause( pageInfo ) );
    setCachedObject( pageInfo, "", "whereClause", getPrivAuditTrailSqlWhereClause( pageInfo ) );
    setCachedObject( pageInfo, "", "orderByClause", getPrivAuditTrailSqlOrderByClause( pageInfo ) );

    baseUrl = URLUtil.getURL( baseUrl, props );
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseUrl, "target,type,cmeTarget,cmeType", request ), true );
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * Opens the trail browser on object audits. A from clause is built only for the XML trail and is
   * the empty string otherwise.
   */
  private String onShowAuditedObjects( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String viewName = null;
    Audit bean = getAuditBean( pageInfo );
    if( bean.isAuditTrailXML() )
    {
      viewName = "DBA_COMMON_AUDIT_TRAIL"; //$NON-NLS-1$
    }
    else
    {
      viewName = "DBA_AUDIT_OBJECT";//$NON-NLS-1$
    }
    String baseUrl = request.getContextPath() + "/console/database/security/dBAuditTrailBrowser";//$NON-NLS-1$
    HashMap props = new HashMap();
    props.put( "sname", "SYS" ); //$NON-NLS-1$
    props.put( "oname", viewName );//$NON-NLS-1$ 
    props.put( "otype", "VIEW" );//$NON-NLS-1$ 
    props.put( "event", "displayContents" );//$NON-NLS-1$ //$NON-NLS-2$
    props.put( "cancelURL", getAuditCancelURL( pageInfo ) );//$NON-NLS-1$
    props.put( FROM_AUDIT_PARAM, "true" ); //$NON-NLS-1$
    props.put( AUD_TRAIL_TYPE_PARAM, AUD_OBJ_TRAIL );

    setCachedObject( pageInfo, "", "objAudFilterColumns",
      getObjAuditTrailFilterColumns( pageInfo ) );
    setCachedObject( pageInfo, "", "fromClause", getObjAuditTrailSqlFromClause( pageInfo ) );
    // Clears a where clause cached by an earlier failed-login or privilege browse, since this
    // trail uses none.
    removeCachedObject( pageInfo, "", "whereClause" );
    setCachedObject( pageInfo, "", "orderByClause", getObjAuditTrailSqlOrderByClause( pageInfo ) );
    baseUrl = URLUtil.getURL( baseUrl, props );
    PageForward pgFwd = new PageForward( ParamUtil.appendParams( baseUrl, "target,type,cmeTarget,cmeType", request ), true );
    setPageForward( pageInfo, pgFwd );
    return null;
  }

  /**
   * In enterprise mode, looks up the name of the host target that shares a host with the database
   * target named by the target parameter. Outside enterprise mode, or with no connection, it
   * returns the empty string. If the query finds no row, hostDetails exists with null entries and
   * null is returned; an SQLException before hostDetails is allocated leaves the empty string.
   */
  private String getHostTargetName( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String hostName = ""; //$NON-NLS-1$
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = null;
    String[] hostDetails = null;
    int paramIndex = 1;
    ServletContext context = pageInfo.getServletContext();
    if( EMServletUtil.isEnterpriseMode() )
    {
      try
      {
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService( context,
          ConnectionService.class.getName() );
        conn = (EMConnection)connSrv.getConnection( request );
        if( conn == null )
          return hostName;

        stmt = conn
          .prepareStatement( "select target_name, target_type, emd_url from mgmt\u0024target where  host_name = (select host_name from mgmt\u0024target where  target_name = ? and target_type = ? ) and target_type='host' " );
        stmt.setString( paramIndex++, request.getParameter( "target" ) );
        stmt.setString( paramIndex++, "oracle_database" ); //$NON-NLS-1$
        result = stmt.executeQuery();
        hostDetails = new String[3];
        if( result.next() )
        {
          hostDetails[0] = result.getString( 1 );
          hostDetails[1] = result.getString( 2 );
          hostDetails[2] = result.getString( 3 );
        }

      }//end try
      catch( SQLException sqlEx )
      {
        // a failed lookup leaves the host name empty
      }
      finally
      {
        JDBCUtil.close( stmt, result );
      }
      if( hostDetails != null )
      {
        hostName = hostDetails[0];
      }
    }
    return hostName;
  }//end Method

  /**
   * Joins the trail view with DBA_PRIV_AUDIT_OPTS on privilege and user name. For a non-XML trail
   * the result is " SYS.DBA_AUDIT_TRAIL dat, SYS.DBA_PRIV_AUDIT_OPTS dpao WHERE  dat.PRIV_USED =
   * dpao.PRIVILEGE  and dat.USERNAME = dpao.USER_NAME ", with no FROM keyword of its own.
   */
  private String getPrivAuditTrailSqlFromClause( PageInfo pageInfo )
  {
    Audit bean = getAuditBean( pageInfo );
    boolean auditTrailFlag = bean.isAuditTrailXML();
    StringBuffer buff = new StringBuffer();
    String viewName = null;
    viewName = auditTrailFlag ? " SYS.DBA_COMMON_AUDIT_TRAIL" : " SYS.DBA_AUDIT_TRAIL"; //$NON-NLS-1$//$NON-NLS-2$ 
    // Add the FROM CLAUSE
    buff.append( viewName ).append( " dat, SYS.DBA_PRIV_AUDIT_OPTS dpao WHERE " ).append(
      " dat.PRIV_USED = dpao.PRIVILEGE " ); //$NON-NLS-1$
    if( !auditTrailFlag )
    {
      buff.append( " and dat.USERNAME = dpao.USER_NAME " ); //$NON-NLS-1$
    }
    else
    {
      // the common audit trail names the user column DB_USER
      buff.append( " and dat.DB_USER = dpao.USER_NAME " ); //$NON-NLS-1$
    }

    String clause = buff.toString();
    System.out.println( "  PrivAuditFromClause:" + clause ); //$NON-NLS-1$
    return clause;
  }

  /**
   * Limits the privilege trail to the last day by comparing each row's timestamp with SYSDATE-1,
   * both formatted as year-first fixed-width text so that string order follows time order. From
   * database version 10.0 it uses extended_timestamp shifted to the database time zone, otherwise
   * the plain timestamp column.
   */
  private String getPrivAuditTrailSqlWhereClause( PageInfo pageInfo )
  {
    StringBuffer buff = new StringBuffer();
    if( getEMConnection( pageInfo ).isVersionEqualOrHigher( "10.0" ) )
    { //$NON-NLS-1$
      buff.append( " and " )
        .append( "to_char(extended_timestamp AT TIME ZONE DBTIMEZONE, 'YYYY-MM-DD HH24:MI:SS TZD')" ).append( " > " )
        .append( "TO_CHAR((SYSDATE-1),'YYYY-MM-DD HH24:MI:SS')" ); //$NON-NLS-1$
    }
    else
    {
      buff.append( " and " ).append( "to_char(timestamp, 'YYYY-MM-DD HH24:MI:SS')" ).append( " > " ) //$NON-NLS-1$
        .append( "TO_CHAR((SYSDATE-1),'YYYY-MM-DD HH24:MI:SS')" ); //$NON-NLS-1$
    }

    return buff.toString();
  }

  /**
   * Newest first, on the same timestamp column that the where clause uses for that version.
   */
  private String getPrivAuditTrailSqlOrderByClause( PageInfo pageInfo )
  {
    if( getEMConnection( pageInfo ).isVersionEqualOrHigher( "10.0" ) )
    {
      return "ORDER BY extended_timestamp desc"; //$NON-NLS-1$
    }
    return "ORDER BY timestamp desc"; //$NON-NLS-1$
  }

  private String getAuditFailedLoginSqlWhereClause( PageInfo pageInfo )
  {
    return "returncode != 0";
  }

  /**
   * Same version rule as the privilege order-by clause.
   */
  private String getAuditFailedLoginSqlOrderByClause( PageInfo pageInfo )
  {
    if( getEMConnection( pageInfo ).isVersionEqualOrHigher( "10.0" ) )
    {

      return "ORDER BY extended_timestamp desc"; //$NON-NLS-1$
    }
    return "ORDER BY timestamp desc"; //$NON-NLS-1$
  }

  /**
   * Filter columns for the failed-login browse; the user and OS user column names differ between
   * the common trail and the session view, and the timestamp column follows the version rule.
   */
  private Vector getAuditFailedLoginFilterColumns( PageInfo pageInfo )
  {
    Audit bean = getAuditBean( pageInfo );
    Vector filterCols = new Vector();
    if( !bean.isAuditTrailXML() )
    {
      filterCols.add( "USERNAME" ); //$NON-NLS-1$
      filterCols.add( "OS_USERNAME" ); //$NON-NLS-1$
      filterCols.add( "USERHOST" ); //$NON-NLS-1$
      if( getEMConnection( pageInfo ).isVersionEqualOrHigher( "10.0" ) )
      { //$NON-NLS-1$
        filterCols.add( "EXTENDED_TIMESTAMP" );
      }
      else
      {
        filterCols.add( "TIMESTAMP" );
      } //$NON-NLS-1$
    }
    else
    {
      filterCols.add( "DB_USER" ); //$NON-NLS-1$
      filterCols.add( "OS_USER" ); //$NON-NLS-1$
      filterCols.add( "USERHOST" ); //$NON-NLS-1$
      if( getEMConnection( pageInfo ).isVersionEqualOrHigher( "10.0" ) )
      { //$NON-NLS-1$
        filterCols.add( "EXTENDED_TIMESTAMP" );
      }
      else
      {
        filterCols.add( "TIMESTAMP" );
      } //$NON-NLS-1$
    }
    return filterCols;
  }

  /**
   * Filter columns for the privilege browse. The set depends only on the trail kind: the non-XML
   * list uses TIMESTAMP and the XML list EXTENDED_TIMESTAMP, with no version check.
   */
  private Vector getPrivAuditTrailFilterColumns( PageInfo pageInfo )
  {
    Audit bean = getAuditBean( pageInfo );
    Vector filterCols = new Vector();
    if( !bean.isAuditTrailXML() )
    {
      filterCols.add( "PRIV_USED" ); //$NON-NLS-1$
      filterCols.add( "USERNAME" ); //$NON-NLS-1$
      filterCols.add( "ACTION_NAME" ); //$NON-NLS-1$
      filterCols.add( "TIMESTAMP" ); //$NON-NLS-1$
    }
    else
    {
      filterCols.add( "PRIV_USED" ); //$NON-NLS-1$
      filterCols.add( "DB_USER" ); //$NON-NLS-1$
      filterCols.add( "STATEMENT_TYPE" ); //$NON-NLS-1$
      filterCols.add( "EXTENDED_TIMESTAMP" ); //$NON-NLS-1$
    }
    return filterCols;
  }

  /**
   * For the XML trail, restricts the common trail view to the action values in the ranges listed;
   * for other trails it returns the empty string.
   */
  private String getObjAuditTrailSqlFromClause( PageInfo pageInfo )
  {
    StringBuffer buff = new StringBuffer();
    Audit bean = getAuditBean( pageInfo );
    if( !bean.isAuditTrailXML() )
    {
      return "";//$NON-NLS-1$
    }
    buff.append( "SYS.DBA_COMMON_AUDIT_TRAIL WHERE ((action between 1 and 16) " ).append( //$NON-NLS-1$
      "or (action between 19 and 29) " ).append( //$NON-NLS-1$
      "or (action between 32 and 41) " ).append( "or (action = 43) " ).append( "or (action between 51 and 99) " ) //$NON-NLS-1$ //$NON-NLS-2$
      .append( "or (action = 103) " ).append( "or (action between 110 and 113) " ).append( //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3
      "or (action between 116 and 121) " ).append( "or (action between 123 and 128) " ).append( //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
      "or (action between 160 and 162))" ); //$NON-NLS-1$
    return buff.toString();
  }

  /**
   * Same version rule for the object trail's order.
   */
  private String getObjAuditTrailSqlOrderByClause( PageInfo pageInfo )
  {
    if( getEMConnection( pageInfo ).isVersionEqualOrHigher( "10.0" ) )
    {
      return "ORDER BY extended_timestamp desc"; //$NON-NLS-1$
    }
    return "ORDER BY timestamp desc"; //$NON-NLS-1$
  }

  /**
   * Filter columns for the object browse; owner, object, user and action columns have different
   * names in the common trail.
   */
  private Vector getObjAuditTrailFilterColumns( PageInfo pageInfo )
  {
    Vector filterCols = new Vector();
    Audit bean = getAuditBean( pageInfo );
    if( !bean.isAuditTrailXML() )
    {
      filterCols.add( "OWNER" ); //$NON-NLS-1$
      filterCols.add( "OBJ_NAME" ); //$NON-NLS-1$
      filterCols.add( "USERNAME" ); //$NON-NLS-1$
      filterCols.add( "ACTION_NAME" ); //$NON-NLS-1$
      filterCols.add( "TIMESTAMP" ); //$NON-NLS-1$
    }
    else
    {
      filterCols.add( "OBJECT_SCHEMA" ); //$NON-NLS-1$
      filterCols.add( "OBJECT_NAME" ); //$NON-NLS-1$
      filterCols.add( "DB_USER" ); //$NON-NLS-1$
      filterCols.add( "STATEMENT_TYPE" ); //$NON-NLS-1$
      filterCols.add( "EXTENDED_TIMESTAMP" ); //$NON-NLS-1$
    }
    return filterCols;
  }

  /**
   * Statement trail counterpart: the common trail view for an XML trail, the empty string
   * otherwise.
   */
  private String getStmtAuditTrailSqlFromClause( PageInfo pageInfo )
  {
    StringBuffer buff = new StringBuffer();
    Audit bean = getAuditBean( pageInfo );
    if( !bean.isAuditTrailXML() )
    {
      return "";//$NON-NLS-1$
    }
    buff.append( "SYS.DBA_COMMON_AUDIT_TRAIL " ); //$NON-NLS-1$
    return buff.toString();
  }

  /**
   * Fixed list of statement trail filter columns that depends on neither the trail kind nor the
   * version.
   */
  private Vector getStmtAuditTrailFilterColumns()
  {
    Vector filterCols = new Vector();
    filterCols.add( "USERNAME" ); //$NON-NLS-1$
    filterCols.add( "TIMESTAMP" ); //$NON-NLS-1$
    filterCols.add( "ACTION_NAME" ); //$NON-NLS-1$
    filterCols.add( "GRANTEE" ); //$NON-NLS-1$
    filterCols.add( "AUDIT_OPTION" ); //$NON-NLS-1$
    filterCols.add( "SESSIONID" ); //$NON-NLS-1$
    filterCols.add( "ENTRYID" ); //$NON-NLS-1$
    filterCols.add( "STATEMENTID" ); //$NON-NLS-1$
    filterCols.add( "RETURNCODE" ); //$NON-NLS-1$
    filterCols.add( "PRIV_USED" ); //$NON-NLS-1$
    return filterCols;
  }

  //
  // ------------------------------------------------------------------------
  // utilities
  public AuditObjectsDataSource getAuditObjectsDataSource( PageInfo pageInfo )
  {
    AuditObjectsDataSource objDS = (AuditObjectsDataSource)getCachedObject( pageInfo, "auditObjectsDS" );//$NON-NLS-1$
    if( objDS == null )
    {
      objDS = new AuditObjectsDataSource();
    }
    setCachedObject( pageInfo, "auditObjectsDS", objDS ); //$NON-NLS-1$
    return objDS;
  }

  /**
   * Same get-or-create pattern for the privileges data source.
   */
  public AuditPrivsDataSource getAuditPrivsDataSource( PageInfo pageInfo )
  {
    AuditPrivsDataSource privDS = (AuditPrivsDataSource)getCachedObject( pageInfo, "auditPrivsDS" );//$NON-NLS-1$
    if( privDS == null )
    {
      privDS = new AuditPrivsDataSource();
    }
    setCachedObject( pageInfo, "auditPrivsDS", privDS ); //$NON-NLS-1$
    return privDS;
  }

  /**
   * Same get-or-create pattern for the statements data source.
   */
  public AuditStmtsDataSource getAuditStmtsDataSource( PageInfo pageInfo )
  {
    AuditStmtsDataSource stmtDS = (AuditStmtsDataSource)getCachedObject( pageInfo, "auditStmtsDS" );//$NON-NLS-1$
    if( stmtDS == null )
    {
      stmtDS = new AuditStmtsDataSource();
    }
    setCachedObject( pageInfo, "auditStmtsDS", stmtDS ); //$NON-NLS-1$
    return stmtDS;
  }

  /**
   * Superclass hook; the object bean of this controller is the Audit bean.
   */
  protected Object getBean( PageInfo pageInfo )
  {
    return getAuditBean( pageInfo );
  }

  /**
   * Returns the cached Audit bean, building and initializing it on first use, and caches it under
   * both objectBean and mainEmoBean.
   */
  public Audit getAuditBean( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Audit bean = (Audit)getCachedObject( pageInfo, "objectBean" );
    String event = request.getParameter( "event" ); //$NON-NLS-1$

    if( event == null )
    {
      event = ""; //$NON-NLS-1$
    }

    // The Audit bean is built once per cache and reused. An AdminObjectException during initialize
    // is logged and shown, and the bean is returned without being cached.
    if( (bean == null) )
    {
      try
      {
        bean = new Audit();
        // Connection, locale and login name are all set before initialize is called.
        bean.setEMConnection( getEMConnection( pageInfo ) );
        bean.setLocale( NLSUtil.getClientLocale( request ) );
        bean.setLoginName( DBLoginUtil.getUsername( request ) );
        bean.initialize();
      }
      catch( AdminObjectException e )
      {
        // the bean is not cached, so a later request initializes it again
        error( "AdminObjectException when initializing Audit bean.", e );
        ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), request.getLocale() );
        Hashtable errors = new Hashtable();
        errors.put( "titleText", rb.getString( "ERRORS" ) ); //$NON-NLS-1$
        errors.put( "mainText", String.valueOf( e.getMessage() ) ); //$NON-NLS-1$
        // The error goes on the request under errors, the key setSQLErrorToRequest also uses, so a
        // later SQL error in the same request replaces it.
        request.setAttribute( "errors", errors ); //$NON-NLS-1$
        return bean;
      }
    }

    setCachedObject( pageInfo, "objectBean", bean );

    // also cache it as the mainEmoBean property
    setCachedObject( pageInfo, "mainEmoBean", bean ); //$NON-NLS-1$

    return bean;
  }

  // handle sort event for multipleSelectList
  protected String handleSort( PageInfo pageInfo )
    throws ServletException, IOException
  {
    // The form is saved before sorting so ticked rows are kept. For a known table, sort gets true
    // unless the column's status is already ascending: the first click on an unsorted column
    // passes true and the next passes false. The start index returns to 1 after a sort. A missing
    // value skips the sort, a non-numeric one throws NumberFormatException, and other sources go
    // to the superclass.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter( "source" );//$NON-NLS-1$
    onSubmitForm( pageInfo );

    if( source == null )
    {
      source = "";//$NON-NLS-1$
    }

    if( source.equals( "auditObjsList" ) ) //$NON-NLS-1$
    {
      AuditObjectsDataSource objectsDS = getAuditObjectsDataSource( pageInfo );
      String value = request.getParameter( "value" );//$NON-NLS-1$

      if( value != null )
      {
        int columnIndex = Integer.parseInt( value );
        String state = objectsDS.getColumnSortingStatusString( columnIndex );
        objectsDS.sort( columnIndex, (state == null || !state.equals( "ascending" )) );
        objectsDS.setStartIndex( 1 );
      }
      request.setAttribute( "auditObjectsDS", objectsDS ); //$NON-NLS-1$

      return "/database/security/audit/auditedObjectsPage"; //$NON-NLS-1$
    }

    if( source.equals( "auditPrivsList" ) ) //$NON-NLS-1$
    {
      AuditPrivsDataSource privsDS = getAuditPrivsDataSource( pageInfo );
      String value = request.getParameter( "value" );//$NON-NLS-1$

      if( value != null )
      {
        int columnIndex = Integer.parseInt( value );
        String state = privsDS.getColumnSortingStatusString( columnIndex );
        privsDS.sort( columnIndex, (state == null || !state.equals( "ascending" )) );
        privsDS.setStartIndex( 1 );
      }
      request.setAttribute( "auditPrivsDS", privsDS ); //$NON-NLS-1$

      return "/database/security/audit/auditedPrivilegesPage"; //$NON-NLS-1$
    }

    if( source.equals( "auditStmtsList" ) ) //$NON-NLS-1$
    {
      AuditStmtsDataSource stmtsDS = getAuditStmtsDataSource( pageInfo );
      String value = request.getParameter( "value" );//$NON-NLS-1$

      if( value != null )
      {
        int columnIndex = Integer.parseInt( value );
        String state = stmtsDS.getColumnSortingStatusString( columnIndex );
        stmtsDS.sort( columnIndex, (state == null || !state.equals( "ascending" )) );
        stmtsDS.setStartIndex( 1 );
      }
      request.setAttribute( "auditStmtsDS", stmtsDS ); //$NON-NLS-1$

      return "/database/security/audit/auditedStatementsPage"; //$NON-NLS-1$
    }
    return super.handleSort( pageInfo );
  }

  /**
   * Fills the request before a page renders. For the tab page named by pageInfo's file name it
   * seeds the user filter on first display, reloads rows on listed events and exposes the data
   * source; it then sets the bean header and the init parameter links.
   */
  protected void setRequestAttributes( PageInfo pageInfo )
  {
    super.setRequestAttributes( pageInfo );

    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession( true );

    String pageName = pageInfo.getFileName();
    String event = request.getParameter( "event" ); //$NON-NLS-1$
    String source = request.getParameter( "source" );//$NON-NLS-1$
    String type = request.getParameter( "type" );//$NON-NLS-1$

    if( event == null )
    {
      event = ""; //$NON-NLS-1$
    }

    if( source == null )
    {
      source = "";//$NON-NLS-1$
    }

    if( pageName == null )
    {
      pageName = "";//$NON-NLS-1$
    }

    Audit auditBean = getAuditBean( pageInfo );
    ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), request.getLocale() );
    ResourceBundle auditRb = ResourceBundle.getBundle( AuditMsg.class.getName(), request.getLocale() );

    if( pageName.equals( "/database/security/audit/auditedObjectsPage" ) ) //$NON-NLS-1$
    {
      AuditObjectsDataSource objDS = getAuditObjectsDataSource( pageInfo );

      // on first display, filter on the logged-in user
      if( (objDS.getObjectOwner().equals( "" )) && !objDS.isInitialized() ) //$NON-NLS-1$
      {
        objDS.setObjectOwner( BeanUtils.prepForSQL( getLoggedInUserName( pageInfo ) ) );//$NON-NLS-1$
      }

      // reload the rows when the page was just selected, redisplayed,
      // searched or after a delete
      if( event.equals( "" ) || event.equals( "redisplay" ) || event.equals( "doDelete" )
        || event.equals( "gotoObjsTab" ) || event.equals( "searchAuditObject" ) )
      { //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$//$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
        // Old rows are removed before init so a reload does not add to them. Sort, paging and
        // cancelDelete events are not on the list, so they keep the current rows, order and
        // selection. On an SQL error the message is put on the request and the table still
        // restarts at row 1.
        objDS.removeAllRows();
        try
        {
          objDS.init( getEMConnection( pageInfo ), new Hashtable(), NLSUtil.getClientLocale( request ),
            request.getContextPath() );
        }
        catch( SQLException e )
        {
          error( "SQLException when initializing AuditObjectsDataSource.", e );
          setSQLErrorToRequest( pageInfo, e );
        } // end catch
        objDS.setStartIndex( 1 );
      }
      request.setAttribute( "auditObjectsDS", objDS ); //$NON-NLS-1$
    }
    else if( pageName.equals( "/database/security/audit/auditedPrivilegesPage" ) ) //$NON-NLS-1$
    {
      AuditPrivsDataSource privDS = getAuditPrivsDataSource( pageInfo );

      // on first display, filter on the logged-in user
      if( (privDS.getPrivUser().equals( "" )) && !privDS.isInitialized() )
      { //$NON-NLS-1$
        privDS.setPrivUser( BeanUtils.prepForSQL( getLoggedInUserName( pageInfo ) ) );//$NON-NLS-1$
      }

      // reload the rows when the page was just selected, redisplayed,
      // searched or after a delete
      if( event.equals( "" ) || event.equals( "redisplay" ) || event.equals( "doDelete" )
        || event.equals( "gotoPrivsTab" ) || event.equals( "searchAuditPrivilege" ) )
      { //$NON-NLS-1$//$NON-NLS-2$
        privDS.removeAllRows();
        try
        {
          privDS.init( getEMConnection( pageInfo ), new Hashtable(), NLSUtil.getClientLocale( request ),
            request.getContextPath() );
        }
        catch( SQLException e )
        { // end catch
          error( "SQLException when initializing AuditPrivsDataSource.", e );
          setSQLErrorToRequest( pageInfo, e );
        }
        privDS.setStartIndex( 1 );
      }
      request.setAttribute( "auditPrivsDS", privDS ); //$NON-NLS-1$
    }
    else if( pageName.equals( "/database/security/audit/auditedStatementsPage" ) ) //$NON-NLS-1$
    {
      AuditStmtsDataSource stmtDS = getAuditStmtsDataSource( pageInfo );

      // on first display, filter on the logged-in user
      if( (stmtDS.getStmtUser().equals( "" )) && !stmtDS.isInitialized() )
      { //$NON-NLS-1$
        stmtDS.setStmtUser( BeanUtils.prepForSQL( getLoggedInUserName( pageInfo ) ) );//$NON-NLS-1$
      }

      // reload the rows when the page was just selected, redisplayed,
      // searched or after a delete
      if( event.equals( "" ) || event.equals( "redisplay" ) || event.equals( "doDelete" )
        || event.equals( "gotoStmtsTab" ) || event.equals( "searchAuditStatement" ) )
      { //$NON-NLS-1$//$NON-NLS-2$
        stmtDS.removeAllRows();
        try
        {
          stmtDS.init( getEMConnection( pageInfo ), new Hashtable(), NLSUtil.getClientLocale( request ),
            request.getContextPath() );
        }
        catch( SQLException e )
        {
          setSQLErrorToRequest( pageInfo, e );
        }
        stmtDS.setStartIndex( 1 );
      }
      request.setAttribute( "auditStmtsDS", stmtDS ); //$NON-NLS-1$
    } // endif

    // Header text comes from the DBMsg bundle, under the AUDIT_SETTINGS key that the navigator
    // path also uses.
    auditBean.setHeader( rb.getString( "AUDIT_SETTINGS" ) ); //$NON-NLS-1$

    request.setAttribute( "targetName", request.getParameter( "target" ) ); //$NON-NLS-1$
    request.setAttribute( "objectBean", auditBean ); //$NON-NLS-1$

    // Links to the init parameter pages and the default options page, rebuilt on every render from
    // the current request.
    request.setAttribute( "auditTrailDest", getAuditTrailDestination( pageInfo ) );
    request.setAttribute( "auditFileDestDest", getAuditFileDestDestination( pageInfo ) );
    request.setAttribute( "auditSysOpDest", getAuditSysOpDestination( pageInfo ) );
    request
      .setAttribute( "numDefAudOptionsDest", getNumDefAudOptionsDestination( pageInfo ) );

  }

  /**
   * Puts the SQL message in an errors box; an earlier errors attribute in the same request is
   * replaced.
   */
  private void setSQLErrorToRequest( PageInfo pageInfo, SQLException ex )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), request.getLocale() ); //$NON-NLS-1$
    Hashtable sqlerror = new Hashtable();
    sqlerror.put( "titleText", rb.getString( "SQL_ERROR" ) ); //$NON-NLS-1$
    sqlerror.put( "mainText", ex.getMessage() ); //$NON-NLS-1$
    request.setAttribute( "errors", sqlerror ); //$NON-NLS-1$
  }

  protected void onRevert( PageInfo pageInfo )
    throws ServletException, IOException
  {
    // no-op
  }

  /**
   * Paging: the superclass handles the event first, then the named table's start index is set from
   * value, or to 1 when value is missing. A non-numeric value throws NumberFormatException. For
   * any other source, or none, the pageName parameter is returned.
   */
  protected String handleGoto( PageInfo pageInfo )
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter( "pageName" );//$NON-NLS-1$
    String source = request.getParameter( "source" );//$NON-NLS-1$
    String value = request.getParameter( "value" );//$NON-NLS-1$

    super.handleGoto( pageInfo );

    if( source != null )
    {
      if( source.equals( "auditObjsList" ) ) //$NON-NLS-1$
      {
        AuditObjectsDataSource objectsDS = getAuditObjectsDataSource( pageInfo );
        if( value != null )
        {
          objectsDS.setStartIndex( Integer.parseInt( value ) );
        }
        else
        {
          objectsDS.setStartIndex( 1 );
        }
        return "/database/security/audit/auditedObjectsPage"; //$NON-NLS-1$
      }

      if( source.equals( "auditPrivsList" ) ) //$NON-NLS-1$
      {
        AuditPrivsDataSource privsDS = getAuditPrivsDataSource( pageInfo );
        if( value != null )
        {
          privsDS.setStartIndex( Integer.parseInt( value ) );
        }
        else
        {
          privsDS.setStartIndex( 1 );
        }
        return "/database/security/audit/auditedPrivilegesPage"; //$NON-NLS-1$
      }

      if( source.equals( "auditStmtsList" ) ) //$NON-NLS-1$
      {
        AuditStmtsDataSource stmtsDS = getAuditStmtsDataSource( pageInfo );
        if( value != null )
        {
          stmtsDS.setStartIndex( Integer.parseInt( value ) );
        }
        else
        {
          stmtsDS.setStartIndex( 1 );
        }
        return "/database/security/audit/auditedStatementsPage"; //$NON-NLS-1$
      }
    }
    return pageName;
  }

  /**
   * Breadcrumb made of the target links added by DBObjectLinkFactory followed by an audit settings
   * entry with no destination set.
   */
  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks( pageInfo, links, 4 );
    Link tmplink = new Link();
    ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), request.getLocale() );
    tmplink.setName( rb.getString( "AUDIT_SETTINGS" ) );
    tmplink.setText( rb.getString( "AUDIT_SETTINGS" ) );

    links.addElement( tmplink );

    Link[] path = new Link[links.size()];
    links.copyInto( path );

    return path;
  }

  /**
   * Appends an audit settings breadcrumb for another page's navigation path. Its destination is
   * the cancelURL parameter when that passes isContextRelativeURL; a cancelURL that fails is
   * replaced by a redisplay URL for the audit home. A missing cancelURL leaves the destination
   * null.
   */
  public static void setAuditTrailsNavigationPath( PageInfo pageInfo, Vector links )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), request.getLocale() );
    Link tmplink = new Link();
    tmplink.setName( rb.getString( "AUDIT_SETTINGS" ) );
    tmplink.setText( rb.getString( "AUDIT_SETTINGS" ) );

    String cancelUrl = request.getParameter( "cancelURL" );
    if( (cancelUrl != null) && !isContextRelativeURL( request, cancelUrl ) )
    {
      HashMap props = new HashMap();
      props.put( "event", "redisplay" ); //$NON-NLS-1$//$NON-NLS-2$
      cancelUrl = ParamUtil.appendParams( URLUtil.getURL( request.getContextPath()
        + "/console/database/security/auditHome", props ), "target,type,cmeTarget,cmeType", request );//$NON-NLS-1$
    }
    // the link leads back to the page given by cancelURL within this application
    tmplink.setDestination( cancelUrl );
    links.addElement( tmplink );
  }

  /**
   * True when url starts with the context path and a slash, does not start with two slashes and
   * contains no backslash. With context path /em, /em/console/x passes and a value starting with
   * http: fails. With an empty context path the prefix is a single slash, and the two-slash test
   * still rejects //x.
   */
  private static boolean isContextRelativeURL( HttpServletRequest request, String url )
  {
    String prefix = request.getContextPath() + "/";
    return url.startsWith( prefix ) && !url.startsWith( "//" ) && (url.indexOf( '\\' ) < 0);
  }

  /**
   * Clears the three tab data sources and the cached cancelURL, then lets the superclass reset the
   * rest; each data source getter creates a new instance on its next call.
   */
  protected void resetBean( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    removeCachedObject( pageInfo, "auditStmtsDS" ); //$NON-NLS-1$
    removeCachedObject( pageInfo, "auditObjectsDS" ); //$NON-NLS-1$
    removeCachedObject( pageInfo, "auditPrivsDS" ); //$NON-NLS-1$
    removeCachedObject( pageInfo, "cancelURL" ); //$NON-NLS-1$

    super.resetBean( pageInfo );
  }

  /**
   * Copies the posted form into the data source of the tab named by pageName: the table selection
   * on every call, the filter fields only on that tab's search event. Errors found while copying
   * are returned with a title and main text added; callers in this class ignore the returned
   * table. An unknown pageName changes nothing and returns an empty table.
   */
  protected Hashtable onSubmitForm( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter( "pageName" );//$NON-NLS-1$
    String source = request.getParameter( "source" );//$NON-NLS-1$
    String event = request.getParameter( "event" );//$NON-NLS-1$
    Hashtable errors = new Hashtable();

    if( pageName == null )
    {
      pageName = ""; //$NON-NLS-1$
    }

    if( source == null )
    {
      source = "";//$NON-NLS-1$
    }

    if( event == null )
    {
      event = "";//$NON-NLS-1$
    }

    // save the table selection and, on a search, the filter values
    if( pageName.equals( "/database/security/audit/auditedStatementsPage" ) ) //$NON-NLS-1$
    {

      AuditStmtsDataSource stmtDS = getAuditStmtsDataSource( pageInfo );
      saveMultipleSelection( pageInfo, stmtDS, "auditStmtsList" ); //$NON-NLS-1$

      if( event.equals( "searchAuditStatement" ) )
      { //$NON-NLS-1$
        BeanUtils.setPropertiesFromRequest( stmtDS, request, errors );
      }
    }
    else
    {
      if( pageName.equals( "/database/security/audit/auditedObjectsPage" ) ) //$NON-NLS-1$
      {
        AuditObjectsDataSource objDS = getAuditObjectsDataSource( pageInfo );
        saveMultipleSelection( pageInfo, objDS, "auditObjsList" ); //$NON-NLS-1$
        if( event.equals( "searchAuditObject" ) )
        { //$NON-NLS-1$
          BeanUtils.setPropertiesFromRequest( objDS, request, errors );
        }
      }
      else
      {
        if( pageName.equals( "/database/security/audit/auditedPrivilegesPage" ) ) //$NON-NLS-1$
        {
          AuditPrivsDataSource privDS = getAuditPrivsDataSource( pageInfo );
          saveMultipleSelection( pageInfo, privDS, "auditPrivsList" ); //$NON-NLS-1$
          if( event.equals( "searchAuditPrivilege" ) )
          { //$NON-NLS-1$
            BeanUtils.setPropertiesFromRequest( privDS, request, errors );
          }
        }
      }
    }

    if( (errors != null) && !errors.isEmpty() )
    {
      ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
      errors.put( "titleText", rb.getString( "VALIDATION_ERROR" ) ); //$NON-NLS-1$
      errors.put( "mainText", rb.getString( "CORRECT_ERROR" ) ); //$NON-NLS-1$
    }
    return errors;
  }

  /**
   * Reads the selected row indices of the named table from the request and replaces the data
   * source's selection with them; source is the table name, such as auditStmtsList.
   */
  private void saveMultipleSelection( PageInfo pageInfo, UIXDataSource bean, String source )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dataSet = new ServletRequestDataSet( request, source );

    int[] indices = SelectionUtils.getSelectedIndices( dataSet );

    bean.setSelected( indices );
  }

  /**
   * Takes the first of the success, information and failure messages that is present, checking the
   * request attribute before the parameter of the same name. Success and information go into info,
   * failure into errors. With none of them and a createOK parameter, auditType picks the
   * confirmation text: objectType gives SUCCESS_CREATE_AUDITED_OBJS, and an unknown or missing
   * auditType gives an empty text.
   */
  protected void setupMsgInfo( PageInfo pageInfo )
  {
    // put the result message of a previous operation into the request
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
    ResourceBundle auditRb = NLSUtil.getBundle( AuditMsg.class.getName(), request );
    String successMsg = (String)request.getAttribute( "operation_successful" ); //$NON-NLS-1$
    if( successMsg == null )
    {
      successMsg = request.getParameter( "operation_successful" );
    }
    String infoMsg = (String)request.getAttribute( "operation_information" ); //$NON-NLS-1$
    if( infoMsg == null )
    {
      infoMsg = request.getParameter( "operation_information" );
    }

    String errorMsg = (String)request.getAttribute( "operation_failed" ); //$NON-NLS-1$
    if( errorMsg == null )
    {
      errorMsg = request.getParameter( "operation_failed" );
    }

    if( successMsg != null )
    {
      Hashtable info = new Hashtable();
      info.put( "titleText", rb.getString( "UPDATE_MESSAGE" ) ); //$NON-NLS-1$
      info.put( "mainText", successMsg ); //$NON-NLS-1$
      request.setAttribute( "info", info ); //$NON-NLS-1$
    }
    else if( infoMsg != null )
    {
      Hashtable info = new Hashtable();
      info.put( "titleText", rb.getString( "INFORMATION" ) ); //$NON-NLS-1$
      info.put( "mainText", infoMsg ); //$NON-NLS-1$
      request.setAttribute( "info", info ); //$NON-NLS-1$
    }
    else if( errorMsg != null )
    {
      Hashtable errors = new Hashtable();
      errors.put( "titleText", rb.getString( "ERRORS" ) ); //$NON-NLS-1$
      errors.put( "mainText", errorMsg ); //$NON-NLS-1$
      request.setAttribute( "errors", errors ); //$NON-NLS-1$
    }
    else if( request.getParameter( "createOK" ) != null )
    {
      String msg = "";
      String auditType = request.getParameter( "auditType" );
      if( auditType != null )
      {
        if( auditType.equals( "statementType" ) )
        {
          msg = auditRb.getString( "SUCCESS_CREATE_AUDITED_STMTS" );
        }
        else if( auditType.equals( "objectType" ) )
        {
          msg = auditRb.getString( "SUCCESS_CREATE_AUDITED_OBJS" );
        }
        else if( auditType.equals( "privilegeType" ) )
        {
          msg = auditRb.getString( "SUCCESS_CREATE_AUDITED_PRIVS" );
        }
      }
      Hashtable info = new Hashtable();
      info.put( "titleText", rb.getString( "CONFIRMATION" ) ); //$NON-NLS-1$
      info.put( "mainText", msg ); //$NON-NLS-1$
      request.setAttribute( "info", info ); //$NON-NLS-1$

    }
  }

  // Build up a context for the operation.
  protected AdminObjectContext getContextForOperation( PageInfo pageInfo )
  {
    // The deleteObjects attribute holds the selected items of the statements data source,
    // whichever tab started the operation.
    HttpServletRequest request = pageInfo.getServletRequest();
    AdminObjectContext context = new AdminObjectContext();

    AuditStmtsDataSource bean = getAuditStmtsDataSource( pageInfo );
    context.setContextAttribute( "deleteObjects", bean.getSelectedItems() );

    return context;
  }

  // builds a path below the current servlet
  private String getServletContextPath( HttpServletRequest request, String fileName )
  {
    // With context path /em and servlet path /console, REMOTE_FILE_EDITOR_PAGE becomes
    // /em/console/page/rfe/remoteFileEditor.
    return request.getContextPath() + request.getServletPath() + "/" + fileName;
  }
}
