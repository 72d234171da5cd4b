/*
 * Drives the web pages that list the net service, database service and alias entries held in a
 * directory server, and the pages that import net service entries from a local tnsnames file into
 * that directory. onEvent dispatches on the event name. getBean, setRequestAttributes, getHeader,
 * getHelpTopic and getNavigatorPath each choose data, titles or breadcrumbs by the page's file
 * name. State is shared through session attributes: "directoryServices" holds the tabbed list, and
 * the import flow keeps "localServices", "ldapServices", "selSrvcsImportUI" and "srvcsToImportUI",
 * which prepareData drops whenever the services list page is prepared. The import runs in order:
 * IMPORT_NET_SERVICES builds the local and directory sides, ADD_IMPORT_NET_SERVICE lets the user
 * pick local entries, apply on the import page forwards to DO_IMPORT for the progress page, and
 * COMPLETE_IMPORT copies each chosen entry into the directory.
 */
package oracle.sysman.db.net.srvc;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.net.common.dataStore.DataStore;
import oracle.net.common.dataStore.DataStoreException;
import oracle.net.common.dataStore.LDAPDataStore;
import oracle.net.common.dataStore.NetServiceDataStorer;
import oracle.net.common.dataStore.NetServiceHandler;
import oracle.net.common.netObject.NetObject;
import oracle.sysman.db.net.AdministrationController;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.srvc.DirectoryServices;
import oracle.sysman.emo.net.config.srvc.ImportToDSBean;
import oracle.sysman.emo.net.config.srvc.NetObjectSearch;
import oracle.sysman.emo.net.config.srvc.NetServices;
import oracle.sysman.emo.net.config.srvc.NetServicesImportUI;
import oracle.sysman.emo.net.config.srvc.Services;
import oracle.sysman.emo.net.manager.ActionResult;
import oracle.sysman.emo.net.util.CachedLDAPDataStore;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.ServiceNameFeature;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

import org.apache.log4j.Category;

/**
*   View Controller for all the Directory Services pages.
*/
public class DirectoryServicesController extends ServicesController
{
  /**
   * Logger for the "eml.net.srvc" category; most debug calls below check isDebugEnabled first, so
   * their message strings are built only when debug output is on.
   */
  private static final Category s_log = Category.getInstance( "eml.net.srvc" );

  /**
   * Tab events: after the posted form validates, onEvent sets the selected service index to 0, 1
   * or 2 for these three tabs.
   */
  public static final String NET_SERVICE_TAB = "netServiceTab";
  public static final String DB_SERVICE_TAB = "dbServiceTab";
  public static final String ALIAS_TAB = "aliasTab";
  /**
   * IMPORT_NET_SERVICES opens the import page; CHANGE_DIR_USER sends the user to the directory
   * login page and brings them back with a "redisplay" event.
   */
  public static final String IMPORT_NET_SERVICES = "importNetSrvcs";
  public static final String CHANGE_DIR_USER = "changeDirectoryUser";

  /**
   * Events of the import workflow, handled in onEvent in the order add or remove rows, import,
   * progress and completion.
   */
  public static final String ADD_IMPORT_NET_SERVICE = "addImprtNetSrvc";
  public static final String REM_IMPORT_NET_SERVICE = "remImprtNetSrvc";
  public static final String DO_IMPORT = "doImport";
  public static final String COMPLETE_IMPORT = "completeImport";
  /**
   * Re-targets the directory side of the import at the context named by the "context" request
   * parameter.
   */
  public static final String RELOAD_LDAP_CONTEXT = "reloadLDAPContext";

  /**
   * Page file names, compared against PageInfo.getFileName() and against the "pageName" request
   * parameter; SERVICES_PAGE holds the same path that getServicesPage and getNewPage return.
   */
  private static final String SERVICES_PAGE = "/net/netService/servicesList";
  private static final String IMPORT_PROGRESS_PAGE = "/net/netService/importProgress";
  private static final String IMPORT_NET_SRVCS_PAGE = "/net/netService/importSrvcs";
  private static final String ADD_IMPORT_NET_SERVICE_PAGE =  "/net/netService/addImportNetService";
  private static final String SAVE_PROGRESS_PAGE = "/net/netService/saveToFileProgress";
  private static final String SAVE_PAGE = "/net/netService/saveToFile";

  public DirectoryServicesController()
  {
    super();
  }

  /**
  *  Overrides base class
  */
  protected String getHeader( PageInfo pageInfo )
  {
    // Header is chosen by page name: the services list takes it from the selected tab's Services
    // object, the other known pages take it from the ServiceMsg bundle, and any other page gets an
    // empty string rather than null.
    String header = null;

    String pageName = pageInfo.getFileName();

    // Loaded for each call in the client's locale, so the header follows the browser's language.
    ResourceBundle servRb =
      ResourceBundle.getBundle( ServiceMsg.class.getName( ), NLSUtil.getClientLocale(pageInfo.getServletRequest()) );

    if( pageName.equals(SERVICES_PAGE) )
    {
      // The list page's title comes from whichever tab is currently selected in the session's
      // DirectoryServices bean.
      Services services = getServices( pageInfo );
      header = services.getHeader();
    }
    else if( pageName.equals(SAVE_PROGRESS_PAGE) )
      header = servRb.getString( "SAVE_TO_FILE_PROCESS_NAME" );

    else if( pageName.equals(SAVE_PAGE) )
      header = servRb.getString( "SAVE_TO_TNSNAMES" );

    else if( pageName.equals(ADD_IMPORT_NET_SERVICE_PAGE) )
      header = servRb.getString( "SEL_NET_SERVICES_TO_ADD_HDR" );

    else if( pageName.equals(IMPORT_NET_SRVCS_PAGE) )
      header = servRb.getString( "IMPORT_SRVCS" );

    else if( pageName.equals(IMPORT_PROGRESS_PAGE) )
      header = servRb.getString( "IMPORT_SRVCS" );
    else
      header = "";

    return header;
  }

  /**
  *  Overrides base class
  */
  protected String getHelpTopic( PageInfo pageInfo )
  {
    // Help topic is picked by page name and, on the services list, by the selected tab; any page
    // left unmatched falls back to the base class topic.
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates a session if none exists, so the attribute lookup below runs even
    // on a first request.
    HttpSession session = request.getSession( true );

    String pageName = pageInfo.getFileName();

    // help topic depends on type of service we're looking at
    DirectoryServices directoryServices =
      ( DirectoryServices )session.getAttribute( "directoryServices" );
    // Defaults to tab 0 when no DirectoryServices bean is in the session, which gives the generic
    // services list topic.
    int selTab =0;

    if(directoryServices !=null)
      selTab = directoryServices.getSelectedServiceIndex();

    if( pageName != null )
    {
      // Example: on the list page with tab 1 selected the topic becomes net_cs_nets_databaseserv,
      // with tab 2 net_cs_nets_aliasSearch, and with 0 or any other index it stays
      // net_cs_nets_servicesList.
      if( pageName.equals(SERVICES_PAGE) )
      {
        helpTopic = "net_cs_nets_servicesList";

        if( selTab == 1 ) // DB_SERVICE_TAB
        {
          helpTopic = "net_cs_nets_databaseserv";
        }
        else if( selTab == 2 ) // alias tab
        {
          helpTopic = "net_cs_nets_aliasSearch";
        }
      }
      else  if( pageName.equals(IMPORT_PROGRESS_PAGE) )
        helpTopic = "net_cs_nets_importProgress";
      else  if( pageName.equals(IMPORT_NET_SRVCS_PAGE) )
        helpTopic = "net_cs_nets_importSrvcs";
      else  if( pageName.equals(ADD_IMPORT_NET_SERVICE_PAGE) )
        helpTopic = "net_cs_nets_addImportNetService";
    }
    // Reached for a null page name and for any page not named above.
    if( helpTopic == null )
      helpTopic = super.getHelpTopic( pageInfo );

    return helpTopic;
  }

  /**
  *  Overrides base class
  */
  protected String onEvent( String event, PageInfo pageInfo ) throws ServletException, IOException
  {
    // Returns the next page name, or hands the event to the base class; some branches also queue a
    // page forward instead of returning a page.
    String destination = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // The session carries the tab bean and the import state that the handlers below read and
    // replace.
    HttpSession session = request.getSession();

    // NetMsg bundle in the client's locale, used here for the error title shown when form
    // validation fails.
    ResourceBundle rb =
      ResourceBundle.getBundle( NetMsg.class.getName(), NLSUtil.getClientLocale(request) );

    // Setting host for help topic.
    if( session.getAttribute( "host" ) == null )
    {
      // Copies the host name into the plain "host" attribute once per session, only when it is not
      // already set; getNavigatorPath performs the same step.
      Host host = ( Host )session.getAttribute( HOST_ATTR );
      if( host != null )
      {
        session.setAttribute( "host", host.getHostName() );
      }
    }

    // Record the naming method in the session.
    session.setAttribute("namingMehtod", "DirectoryNaming");

    /******* Beginning of event handlers *******/

    if( event.equals( ALIAS_TAB ) )
    {
      // Tab switches first validate the posted form so values entered on the current tab are
      // checked; on errors the tab index is left unchanged and the page named by the "pageName"
      // parameter is shown again with the messages.
      Hashtable errors = onSubmitForm( pageInfo );

      if( errors != null && !errors.isEmpty() )
      {
        this.setErrorMessage( request, rb.getString( "ERROR_TITLE" ), errors );
        return request.getParameter( "pageName" );
      }
      else
      {
        DirectoryServices directoryServices =
          ( DirectoryServices )session.getAttribute( "directoryServices" );
        if( directoryServices != null )
        {
          // Index 2 is the alias tab, the same index getHelpTopic and getServiceController test
          // for.
          directoryServices.setSelectedServiceIndex( 2 );
        }
        // Refresh!
        return request.getParameter( "pageName" );
      }
    }
    else if( event.equals( DB_SERVICE_TAB ) )
    {
      Hashtable errors = onSubmitForm( pageInfo );

      if( errors != null && !errors.isEmpty() )
      {
        this.setErrorMessage( request, rb.getString( "ERROR_TITLE" ), errors );
        return request.getParameter( "pageName" );
      }
      else
      {
        DirectoryServices directoryServices =
          ( DirectoryServices )session.getAttribute( "directoryServices" );
        if( directoryServices != null )
        {
          // Index 1 is the database service tab.
          directoryServices.setSelectedServiceIndex( 1 );
        }
        // Refresh!
        return request.getParameter( "pageName" );
      }
    }
    else if( event.equals( NET_SERVICE_TAB ) )
    {
      Hashtable errors = onSubmitForm( pageInfo );

      if( errors != null && !errors.isEmpty() )
      {
        this.setErrorMessage( request, rb.getString( "ERROR_TITLE" ), errors );
        return request.getParameter( "pageName" );
      }
      else
      {
        DirectoryServices directoryServices =
          ( DirectoryServices )session.getAttribute( "directoryServices" );
        if( directoryServices != null )
        {
          // Index 0 is the net service tab; getServiceController maps every index except 2 to the
          // net service controller.
          directoryServices.setSelectedServiceIndex( 0 );
        }
        // Refresh!
        return request.getParameter( "pageName" );
      }
    }
    else if( event.equals( REM_IMPORT_NET_SERVICE ) )
    {
      // Row index chosen in the "netServicesImportUI" table; -1 means no row was chosen and the
      // event goes to the base class.
      int index = super.getSelectedIndex( pageInfo, "netServicesImportUI" );
      if( index != -1 )
      {
        if( s_log.isDebugEnabled() )
          s_log.debug( "index = " + index );
        NetServicesImportUI selServicesImportUI = getSelSrvcsImportUI( pageInfo );
        if( selServicesImportUI != null )
        {
          // Drops the row from the table of entries chosen for import, then republishes the
          // session's local services on the request so the import page can draw the local side
          // again.
          selServicesImportUI.removeNetService( index );
          Object localSrvcsObj = session.getAttribute( "localServices" );
          if( localSrvcsObj != null )
            request.setAttribute( "localServices", localSrvcsObj );
          return request.getParameter( "pageName" );
        }
      }
      // Also reached when the selection table is missing from the session.
      return super.onEvent( event, pageInfo );
    }
   else if( event.equals( RELOAD_LDAP_CONTEXT ) )
    {
      // Only acts while an import is in progress, because the "ldapServices" attribute exists only
      // after getImportNetServicesPage has built the directory side.
      Services ldapServices = getLDAPServices( pageInfo );
      if( ldapServices != null )
      {
        NetObjectSearch searchBean = ldapServices.getSearchObject();
        //set the context in the bean searchObject.
        searchBean.setContext( request.getParameter( "context" ) );
        if( s_log.isDebugEnabled() )
          s_log.debug("The event is RELOAD_LDAP_CONTEXT and the Context value is "  + request.getParameter( "context" ));
        // Pushes a cancel URL with no extra properties before the import page is shown again.
        addCancelURL( pageInfo, null );
        // With the import state already in the session, getImportNetServicesPage returns the page
        // at once, so the new context stays in the existing search bean.
        return getImportNetServicesPage( pageInfo ); //  redisplay the page
      }
      return super.onEvent( event, pageInfo );
    }
    else if( event.equals( IMPORT_NET_SERVICES ) )
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("IMPORT_NET_SERVICES ");
      // Requires a selected Services object in the session; otherwise the base class handles the
      // event.
      Services services = getServices( pageInfo );
           if( services != null )   //  redisplay the page
       {
         addCancelURL(  pageInfo,null );

        // getImportNetServicesPage returns null after setting an error message when the tnsnames
        // file or directory connection cannot be used.
        destination = getImportNetServicesPage( pageInfo );
        return  destination;
      }
      return super.onEvent( event, pageInfo );
    }
    else if( event.equals( CHANGE_DIR_USER ) )
    {
      // After login the user returns to this controller with event=redisplay, which makes getBean
      // refresh the list.
      String currURL=getDefaultControllerURL( pageInfo.getServletRequest() );
      session.setAttribute( LOGIN_REFERER_ATTR,currURL+"?event="+"redisplay");

      Services services = getServices( pageInfo );
      if( services != null && services.isDirectoryServerServices() )
      {
        // Only for lists backed by a directory server: forwards to the directory login page for
        // that server and records the current URL as the cancel destination.
        PageForward pageFwd = AdministrationController.getPageForLdapAuthd(pageInfo, currURL+"?event="+"redisplay", services.getDirectoryServer());
        this.setPageForward( pageInfo, pageFwd );
        //the above line will fire pageforward, So call the destination, to point to cancel URL.
        this.addCancelDestination( pageInfo, currURL );
      }
      // Every path of this event also passes through the base class handler.
      return super.onEvent( event, pageInfo );
    }
    else if( event.equals( ADD_IMPORT_NET_SERVICE ) )
    {
      if( s_log.isDebugEnabled() )
          s_log.debug("ADD_IMPORT_NET_SERVICE ");

      // The cancel URL carries event=IMPORT_NET_SERVICES so cancelling the add page returns to the
      // import page; "netCreateOK" stores the same target, which onApply reads once the chosen
      // entries are added.
      HashMap props = new HashMap();
      props.put( "event", IMPORT_NET_SERVICES );
      addCancelURL( pageInfo,props);

      session.setAttribute( "netCreateOK",
                           getDefaultControllerURL( pageInfo.getServletRequest() ) + "?event="
                           + IMPORT_NET_SERVICES );

      // getAddNetServicePage reads the "tnsAdmin" parameter and loads the local entries from that
      // directory.
      destination = this.getAddNetServicePage( pageInfo );
    }
    else if( event.equals( DO_IMPORT ) )
    {
      // Sets the directory side's header before the progress page, whose bean getBean builds from
      // the local and directory services in the session.
      Services ldapServices = getLDAPServices( pageInfo );
      if( ldapServices != null )
        ldapServices.setHeader( ResourceBundle.getBundle( NetMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "ACTION_ACTIVITY_HEADER" ) );
      destination = IMPORT_PROGRESS_PAGE;
    }
    else if( event.equals( COMPLETE_IMPORT ) )
    {
      // handleCompleteImport always returns null; its results reach the page through request and
      // session attributes.
      destination = handleCompleteImport( pageInfo );
    }
    else
    {
      // Any event not named above is left to the base class.
      return super.onEvent( event, pageInfo );
    }
    return destination;
  }

  /*
  * Asks for confirmation before deleting the selected service.
  */
 protected String onDelete( PageInfo pageInfo )
  throws ServletException, IOException
  {
   // Builds a confirmation table in "msgTable" with a title and the delete prompt, adds the delete
   // and back URLs the confirmation page links to, and shows CONFIRMATION_PAGE.
   String deleteMsg = getDeleteMsg( pageInfo );
   if( deleteMsg != null )
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     Hashtable hashtable = new Hashtable();
     ResourceBundle rb = NLSUtil.getBundle( NetMsg.class.getName(), request );
     hashtable.put( "titleText",rb.getString( "CONFIRMATION" ) );
     hashtable.put( "msgText", deleteMsg );
     request.setAttribute( "msgTable", hashtable );
     String deleteURL = getDeleteURL( pageInfo );
     request.setAttribute( "netDeleteURL", deleteURL  );
     String backURL = getBackURL( pageInfo );
     request.setAttribute( "netBackURL", backURL );
     return CONFIRMATION_PAGE;
   }
   return null;
 }



  /**
  *  Overrides base class
  */
  protected void setProgressPageRequestAttributes( PageInfo pageInfo, String event )
  {
    // Fills the progress page's header and text attributes; a "search" event gets a formatted
    // description plus a note that it may take several minutes, any other event gets the generic
    // in-progress text.
    HttpServletRequest request = pageInfo.getServletRequest();
    if( s_log.isDebugEnabled() )
      s_log.debug("DirectoryServicesController:setProgressPageRequestAttributes IN Event is " + event);

    // We can afford to get a new bundle here since this will only be used for the progress page!
    ResourceBundle rb = NLSUtil.getBundle( NetMsg.class.getName(), request );

   Services services=null;

    // event must not be null here, since equals is called on it.
    if( event.equals( "search" ) )
    {
      DirectoryServices directoryServices =
        ( DirectoryServices )request.getSession().getAttribute( "directoryServices" );
      // Header comes from the selected tab's Services object and is left unset when no bean or
      // selection exists.
      if( directoryServices != null )
         services = directoryServices.getSelectedServicesObject();

      if( services != null )
      {
        String header = services.getHeader();
        request.setAttribute( "header", header );
      }
      // Example: PROGRESSING_MSG is formatted with the localized SEARCH word as its single
      // argument {0}.
      MessageFormat msgFmt= new MessageFormat(rb.getString("PROGRESSING_MSG"));
      String[] args = new String[1];
      args[0]= rb.getString( "SEARCH" );

      String progressDesc =msgFmt.format(args);

      request.setAttribute( "progressDescription",progressDesc);

      ResourceBundle dbRb =ResourceBundle.getBundle( DBConfigMsg.class.getName( ), NLSUtil.getClientLocale(request) );
      String progressDetail = dbRb.getString( "MAY_TAKE_SEVERAL_MIN" );

      request.setAttribute( "progressDetail",progressDetail) ;

      ResourceBundle exportRb = ResourceBundle.getBundle( ExportMsg.class.getName( ), NLSUtil.getClientLocale(request) );
      String progressDescription = exportRb.getString("IN_PROGRESS");

      request.setAttribute( "progressingDescription",progressDescription);

    }
    else
    {
      //get the selected services from the session and get the header from it
      DirectoryServices directoryServices =
        ( DirectoryServices )request.getSession().getAttribute( "directoryServices" );
      if( directoryServices != null )
         services = directoryServices.getSelectedServicesObject();

      if( services != null )
      {
        String header = services.getHeader();
        request.setAttribute( "header", header );
      }
      // For other events the same IN_PROGRESS text fills both the main and the progressing
      // description.
      ResourceBundle exportRb = ResourceBundle.getBundle( ExportMsg.class.getName( ), NLSUtil.getClientLocale(request) );
      String progressDescription = exportRb.getString("IN_PROGRESS");
      request.setAttribute( "progressDescription",progressDescription);
      request.setAttribute( "progressingDescription",progressDescription);

    }

    if( s_log.isDebugEnabled() )
      s_log.debug( "DirectoryServicesController:setProgressPageRequestAttributes OUT" );
  }

  /**
 * This method accepts the name mapping effected by the user and performs the action to
 * upload the mappings into Directory server/
 *
 */
  private String handleCompleteImport( PageInfo pageInfo )
  {
    // bSucc turns false on any setup or row failure; nFailedImportCount counts failed rows, so
    // three rows with one throwing end with bSucc false and a count of 1.
    boolean bSucc = true; // The action success indicator
    int nFailedImportCount = 0; // The action failure count(on the whole if failed)
    // resultMsg gets text only on a setup failure, which skips the summary built below; detailMsg
    // gathers one line per row for the detail view.
    StringBuffer resultMsg = new StringBuffer();
    StringBuffer detailMsg = new StringBuffer();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    ResourceBundle srvcRB = ResourceBundle.getBundle( ServiceMsg.class.getName( ), NLSUtil.getClientLocale(request) );
    ResourceBundle rb = ResourceBundle.getBundle( NetMsg.class.getName(), NLSUtil.getClientLocale(request) );

    try
    {
      NetServiceHandler fileNSHandler = null;
      NetServiceHandler ldapNSHandler = null;
      try
      {
        Services ldapServices = getLDAPServices(pageInfo);
        Services localServices = getLocalServices(pageInfo);
        if (ldapServices != null && localServices != null)
        {
          // The directory store must implement NetServiceDataStorer; it is then cast to
          // LDAPDataStore and pointed at the context chosen on the import page before its handler
          // is fetched, so added entries land in that context.
          DataStore ds = ldapServices.getDataStore();

          if (ds instanceof NetServiceDataStorer )
          {
              // point the LDAP store at the selected context before getting its handler
              ((LDAPDataStore)ds).setOracleContext(ldapServices.getSearchObject().getContext());
              ldapNSHandler = ((NetServiceDataStorer)ds).getNetServiceHandler();
          }

          // The local store reads the tnsnames file loaded for the import page.
          ds = localServices.getDataStore() ;
          if( ds instanceof NetServiceDataStorer )
              fileNSHandler = ((NetServiceDataStorer)ds).getNetServiceHandler();
        }
      }
      catch( DataStoreException e )
      {
        // A data store failure records DS_INIT_FAILED as the summary and the exception text as the
        // detail, and no rows are imported.
        resultMsg.append( srvcRB.getString( "DS_INIT_FAILED" ) );
        detailMsg.append( e.getMessage() );
        bSucc = false;
      }

      NetServicesImportUI  importSrvcs = getSelSrvcsImportUI(pageInfo);

      // A missing handler on either side or a missing selection table also stops the import before
      // any row is processed.
      if( fileNSHandler == null || ldapNSHandler == null || importSrvcs == null )
      {
        resultMsg.append( srvcRB.getString( "DS_INIT_FAILED" ) );
        bSucc=false;
      }
      if( bSucc )
      {
        // args is reused for every row: column 0 holds the entry's local name and column 1 the
        // name it gets in the directory.
        String[] args = new String[2];
        int total = importSrvcs.getRowCount();
        for( int i=0; i<total; i++ )
        {
          args[0] = ( String )importSrvcs.getDataAt( i, 0 );
          args[1] = ( String )importSrvcs.getDataAt( i, 1 );
          try
          {
            // Reads the entry from the local file by its local name, renames it and adds it to the
            // directory; for a row ("sales", "sales_dir") the entry named "sales" is stored as
            // "sales_dir".
            NetObject ns = fileNSHandler.getElement( args[0] );
            ns.setName( args[1] );
            ldapNSHandler.addElement( ns );
            detailMsg.append( MessageFormat.format( srvcRB.getString( "NSN_IMPORTED" ), args ) + "\n" );
          }
          catch( Exception e )
          {
            // On failure the second argument becomes the exception text, so NSN_IMPORT_FAILED
            // receives the local name and the error; the loop carries on with the next row.
            args[1] = e.getMessage();
            detailMsg.append( MessageFormat.format( srvcRB.getString( "NSN_IMPORT_FAILED" ), args ) + "\n" );
            bSucc=false;
            nFailedImportCount++;
          }
        }
      }

      // Appended whether the import succeeded, failed partway or never started.
      detailMsg.append("\n"+srvcRB.getString( "IMPORTING_DONE" ));

      Hashtable errors = new Hashtable();
      Hashtable errUrls = new Hashtable();

      // Create the overall result message
      if( resultMsg.length() == 0 )
      {
        // Summary arguments are the action name, the success or failure word, the failure detail
        // (empty on success) and the see-details text, all filled into the ACTION_UPDATE pattern.
        String resMsgID;
        if( bSucc)
          resMsgID = "ACTION_SUCC";
        else
          resMsgID = "ACTION_FAIL";

         String []detailArgs= new String[1] ;
         detailArgs [0]= srvcRB.getString("VIEW_DETAIL");

         String []failArgs= new String[1] ;
         failArgs [0]= (new StringBuffer()).append(nFailedImportCount).toString();

         // Assemble substitution parameter for the overall message
         Object[] args = { srvcRB.getString( "IMPORT_ACTION" ),
         rb.getString( resMsgID ),
         (bSucc==true)?"":MessageFormat.format(srvcRB.getString( "IMPORT_FAILED_DETAIL" ),detailArgs),
         MessageFormat.format(rb.getString(  "SEE_DETAILS_MSG"  ),detailArgs),
         };
         resultMsg.append( MessageFormat.format( rb.getString( "ACTION_UPDATE" ), args ) );
      }
      // The "errors" table carries the page message under "mainText" and "titleText" and is shown
      // with message type "info".
      errors.put( "mainText", resultMsg.toString() );
      errors.put( "titleText", srvcRB.getString( "UPDATE_TITLE" ) );

      // detailMsg always holds at least the IMPORTING_DONE line at this point, so the detail link
      // and the session's action result are set whenever this point is reached.
      if( detailMsg.length() > 0 )
      {
        // The ActionResult in the session feeds the viewDetail page; the VIEW_DETAIL key in
        // msgUrls gives the link URL and the empty VIEW_DETAIL entry in errors pairs with it.
        session.setAttribute( "actionResult",new ActionResult( detailMsg.toString(),bSucc ));
        errUrls.put("VIEW_DETAIL","directoryServices?event=viewDetail");
        request.setAttribute( "msgUrls",errUrls );
        errors.put("VIEW_DETAIL","");
      }

      request.setAttribute( "messageType","info" );
      request.setAttribute( "errors", errors );
    }
    catch( Exception e )
    {
      // Any other exception is shown as an error page message with its own text.
      if( s_log.isDebugEnabled() )
      {
        s_log.debug( "Exception in handleCompleteAction" );
        s_log.debug( e );
      };
      this.setErrorMessage( pageInfo.getServletRequest(), rb.getString( "ERROR_TITLE" ), e.getMessage() );
    }
    return null;
  }

  /*-----------------------------------------------------------------------
  * Drops the import state from the session when the services list is shown.
  ----------------------------------------------------------------------- */
  protected PageForward prepareData( PageInfo pageInfo )
      throws IOException, ServletException
  {
    // Base preparation runs before the import state is dropped.
    super.prepareData( pageInfo );

    if ( s_log.isDebugEnabled() )
      s_log.debug("In DirectoryServicesController: prepareData");

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( );
    String pageName = pageInfo.getFileName( );

    if ( s_log.isDebugEnabled() )
      s_log.debug("page for prepareData = " + pageName);

    // Showing the services list ends any import in progress, so the next import rebuilds the local
    // and directory sides from scratch.
    if ( pageName.equals( this.getServicesPage() ) )
    {
      session.removeAttribute( "localServices" );
      session.removeAttribute( "ldapServices" );
      session.removeAttribute( "selSrvcsImportUI" );
      session.removeAttribute( "srvcsToImportUI" );
    }

    return super.prepareData( pageInfo );
  }
  /**
  *     The overridden methods
  *
  *
  */
  protected Object getBean( PageInfo pageInfo, String pageName )
  {
    // Returns the bean a page renders from; on the services list it also creates or refreshes the
    // session's DirectoryServices bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    if( s_log.isDebugEnabled() )
      s_log.debug("DirectoryServicesController.getBean: IN");

    // The "event" parameter is read to detect the "redisplay" sent back after a directory login.
    String event=request.getParameter("event");

    if( s_log.isDebugEnabled() )
      s_log.debug("page in passed = [" + pageName + "] Event="+event);

    if( pageName != null )
    {
      if( pageName.equals(  getServicesPage() ) )
      {
        //directoryServices represents the lhs panel and holds the tabs
        DirectoryServices directoryServices =
          ( DirectoryServices )session.getAttribute( "directoryServices" );
        // Work is done only when no bean exists yet or the request is a redisplay; otherwise the
        // stored bean is reused unchanged.
        if(directoryServices == null || (event!=null && event.equals("redisplay")) )
        {
            // On a redisplay with an existing bean, the selected tab searches again only when its
            // context matches the import's directory context; a DataStoreException becomes an
            // error message.
            if(directoryServices!=null)
            {
              //the user have changed into within directory.
              Services ldapServices=getLDAPServices(pageInfo);
              if(ldapServices!=null)
              {
                NetObjectSearch searchObj=
                  directoryServices.getSelectedServicesObject().getSearchObject();
                if(searchObj.getContext().equals(ldapServices.getSearchObject().getContext()))
                {
                  try{
                    directoryServices.getSelectedServicesObject().search(null);
                   }catch(DataStoreException e)
                   {
                     if( s_log.isDebugEnabled() )s_log.debug("Exception thrown = " + e.getMessage());
                     this.setErrorMessage( request,
                                           ResourceBundle.getBundle( NetMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "ERROR_TITLE" ),
                                           e.getMessage() );
                   }
                }
              }
            }
            else
            {
              // First visit: a new bean is stored in the session, then initialized from the
              // session's WebConfigContext, the client locale and this controller's servlet path;
              // an initialization error is reported but the bean stays stored.
              if(directoryServices==null)
              {
              // Get a DirectoryServices bean
               directoryServices = new DirectoryServices();
               session.setAttribute( "directoryServices", directoryServices );
              }
              if( s_log.isDebugEnabled() )
                s_log.debug("Redisplay the directoryServices");
              WebConfigContext webContext =
                ( WebConfigContext )session.getAttribute( CONTEXT_ATTR );
              if( s_log.isDebugEnabled() )
                s_log.debug("DirectoryServicesController.getBean: context = " + webContext);
              try
              {
                   directoryServices.reinitialize( webContext, NLSUtil.getClientLocale(request),
                                                        getServletContextPath( request,
                                                                               getDefaultControllerPath() ) );
              }
              catch(DataStoreException e)
              {
                if( s_log.isDebugEnabled() )s_log.debug("Exception thrown = " + e.getMessage());
                this.setErrorMessage( request,
                                      ResourceBundle.getBundle( NetMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "ERROR_TITLE" ),
                                      e.getMessage() );
              }
           }
        }
        if( s_log.isDebugEnabled() )
          s_log.debug("DirectoryServicesController.getBean: directoryServices = " + directoryServices);
        // The page renders the selected tab's Services object rather than the DirectoryServices
        // bean itself.
        return directoryServices.getSelectedServicesObject();
      }
      else if( pageName.equals( IMPORT_NET_SRVCS_PAGE ) )
      {
        // Import pages render the session tables: the entries chosen so far, or the local entries
        // offered for picking.
        return getSelSrvcsImportUI( pageInfo );
      }
      else if( pageName.equals( ADD_IMPORT_NET_SERVICE_PAGE ) )
      {
        return getSrvcsToImportUI( pageInfo );
      }
      else if( pageName.equals( IMPORT_PROGRESS_PAGE ) )
      {
        // The progress page gets an ImportToDSBean built from the locale, the local TNS admin
        // directory, the directory context and the directory server; when either side is missing
        // the base class decides.
        Services ldapServices = getLDAPServices( pageInfo );
        Services localServices = getLocalServices( pageInfo );
        if( ldapServices != null && localServices != null )
          return new ImportToDSBean( NLSUtil.getClientLocale(request), localServices.getTNSAdmin(),
                                     ldapServices.getSearchObject().getContext(),
                                     ldapServices.getDirectoryServer() );
      }
    }
    return super.getBean( pageInfo, pageName );
  }

  public  String getDefaultControllerPath( )
  {
    // Path passed to getServletContextPath when the DirectoryServices bean is initialized in
    // getBean.
    return "net/srvc/directoryServices";
  }

  /**
  *     The overridden methods
  *
  *
  */
  protected String getObjectType(HttpServletRequest request)
  {
    // Localized type label of the selected tab, or null when no DirectoryServices bean is in the
    // session.
    HttpSession session = request.getSession( );
    String objectType = null;
    DirectoryServices directoryServices =
      ( DirectoryServices )session.getAttribute( "directoryServices" );
    if( directoryServices != null )
      objectType = directoryServices.getSelectedServiceType( NLSUtil.getClientLocale(request) );

    return objectType;
  }
  /**
  *     The overridden methods
  *
  *
  */
  protected String getDeleteMsg(PageInfo pageInfo)
  {
    // Fills the SURE_DELETE pattern with the object type and the quoted service name; for type
    // "Net Service" and name sales the arguments are "Net Service" and "\"sales\"".
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession( );
    String objectType = getObjectType(request);
    String srvcName = getSelectedServiceName(pageInfo);
                  ResourceBundle rb = NLSUtil.getBundle( NetMsg.class.getName(), request );
              MessageFormat msgFmt= new MessageFormat
              (rb.getString("SURE_DELETE"));
              Object[] args = {objectType ,"\""+srvcName+"\""   };
              return msgFmt.format(args);
  }
   /**
 *     The overridden methods
 *
 *
 */
 protected Services getServices(PageInfo pageInfo)
 {
   // Selected tab's Services object, or null when no DirectoryServices bean exists or nothing is
   // selected.
   HttpServletRequest request = pageInfo.getServletRequest();
   HttpSession session = request.getSession( );
   DirectoryServices directoryServices =
     ( DirectoryServices )session.getAttribute( "directoryServices" );
   Services services = null;
   if( directoryServices != null )
     services =  directoryServices.getSelectedServicesObject();
   return services;
 }
    /**
*     The overridden methods
*
*
*/
   protected String getServiceController(PageInfo pageInfo)
   {
     // Controller path for the selected tab: index 2 maps to the alias controller, every other
     // index to the net service controller, and null is returned when no bean is in the session.
     HttpServletRequest request = pageInfo.getServletRequest();
     HttpSession session = request.getSession( );
     DirectoryServices directoryServices =
       ( DirectoryServices )session.getAttribute( "directoryServices" );
     String serviceController  = null ;

     if( directoryServices != null )
     {
         int tabIndex = directoryServices.getSelectedServiceIndex();
         switch (tabIndex)
         {
           case 2: // alias tab
             serviceController = "net/srvc/alias";
             break;
           default:
             serviceController = "net/srvc/netService";

           }
     }
         return serviceController;

   }


  protected void setRequestAttributes( PageInfo pageInfo )
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("DirectoryServicesController.setRequestAttributes: IN");

    // Base attributes are set first; the page-specific ones below are added on top.
    super.setRequestAttributes( pageInfo );

    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    String pageName = pageInfo.getFileName( );
    Object obj;
    if( s_log.isDebugEnabled() )
      s_log.debug("page in pageInfo = " + pageName);

    // The list page gets the whole tab bean so it can draw the tabs.
    if( pageName.equals(  getServicesPage() ) )
    {
      DirectoryServices directoryServices =
          ( DirectoryServices )session.getAttribute( "directoryServices" );

      if(directoryServices!=null)
        request.setAttribute( "directoryServices", directoryServices );
    }

    else if( pageName.equals( IMPORT_NET_SRVCS_PAGE ) )
    {
      // The import page gets the directory side, which may be null, its search bean when present,
      // and the table of entries chosen so far.
      Services ldapServices =  getLDAPServices( pageInfo );

      request.setAttribute( "ldapServices", ldapServices );

      if( ldapServices != null )
      {
        NetObjectSearch searchBean = ldapServices.getSearchObject();
        if( s_log.isDebugEnabled() )
          s_log.debug("In ServicesController.setRequestAttributes: ldapSearchBean=" + searchBean);
        if( searchBean != null )
          request.setAttribute( "ldapSearchBean" , searchBean);
      }
      obj= getSelSrvcsImportUI( pageInfo );
      if( obj != null )
        request.setAttribute( "selSrvcsImportUI", obj );
    }

    if( s_log.isDebugEnabled() )
      s_log.debug("DirectoryServicesController.setRequestAttributes: OUT");
  }

  /**
   * Table of local entries chosen for import, or null before an import page has built it.
   */
  private NetServicesImportUI getSelSrvcsImportUI( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    Object obj = session.getAttribute( "selSrvcsImportUI" );
    return ( NetServicesImportUI )obj;
  }

  /**
   * Table of local entries offered on the add page, built by getAddNetServicePage and removed by
   * onImportApply.
   */
  private NetServicesImportUI getSrvcsToImportUI( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    Object obj = session.getAttribute( "srvcsToImportUI" );
    return ( NetServicesImportUI )obj;
  }

  /**
  * This method returns the local services object from the session.
  *
  */
  private Services getLocalServices( PageInfo pageInfo )
  {
    // Services built over the local tnsnames file for the import, or null outside the import flow.
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    return ( Services )session.getAttribute( "localServices" );
  }

  private Services getLDAPServices( PageInfo pageInfo )
  {
    // Services over the cached directory connection for the import, or null until
    // getImportNetServicesPage builds it.
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    return ( Services )session.getAttribute( "ldapServices" );
  }
  /**
  * This method sets the localServices for the TNSAdmin location that is specified by the user.
  *
  */
  private void  setTNSAdminForLocalServices( String newTNSAdmin, PageInfo pageInfo ) throws Exception
  {
    // Rebuilds the local side of the import from the tnsnames file in newTNSAdmin and resets the
    // selection table; on any failure the previous TNS admin location is restored and the
    // exception is passed on.
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    Services localSrvcs = ( Services )session.getAttribute( "localServices" );

    // tnsAdmin starts as an empty string so the restore in the catch block always has a value.
    WebConfigContext webContext = null ;
    String tnsAdmin = "";

    //The intent of catching the exception in this method is to set the
    //TNSADMIN back to the backed up tnsadmin location from the try block so that the
    //properties do not get changed unless all the necessary validation has been successfully passed.
    try
    {
      webContext = ( WebConfigContext )session.getAttribute( CONTEXT_ATTR );

      tnsAdmin = webContext.getTNSAdmin();
      if( s_log.isDebugEnabled() )
      {
        s_log.debug( "****** webContext.getTNSAdmin() =" + tnsAdmin );
        s_log.debug( "****** newTNSAdmin =" + newTNSAdmin );
      }
      // Skips the rebuild only when local services already exist and the location is unchanged; a
      // null current location counts as "", so an empty new location matches it.
      if( localSrvcs != null )
      {
        if(tnsAdmin ==null)
          tnsAdmin ="";

        if(tnsAdmin.equals( newTNSAdmin ))
        {
          if( s_log.isDebugEnabled() )
            s_log.debug( "Returning since new TNSADMIN loc is same as old one.");
          return ;
        }
      }

      // IO handler for the host recorded in the session's context.
      WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(
                                                   webContext.getHost(),
                                                   pageInfo.getServletContext(), request);

      // The context's TNS admin is switched before the stream is opened so getAdminStream reads
      // from the new directory; the catch block switches it back.
      webContext.setTNSAdmin(newTNSAdmin);
      // 2 selects the tnsnames file
      InputStream tnsnameStream = webContext.getAdminStream( ioHandler, 2 );
      // A null stream is raised as an exception so the catch block restores the previous location.
      if( tnsnameStream ==null)
      {
        throw new Exception("BAD DIRECTORY PATH PROBABLY: You need to change TNS_ADMIN loc");
      }
      // The file data store is taken from the feature object only when it is a ServiceNameFeature;
      // otherwise it stays null.
      ServiceNameFeatureInterface serviceNameObj= NetUtil.getServiceNameFeatureInterface();

      DataStore fileDataStore= null;
      serviceNameObj.initFileDataSource( new InputStreamReader( tnsnameStream ) );
      if ( serviceNameObj instanceof ServiceNameFeature )
        fileDataStore = ( ( ServiceNameFeature )serviceNameObj).getDataStore( );

      // New local Services over that store, tagged with the new location; it is stored in both
      // session and request before search(null) loads its entries.
      Services localNetSrvcServices =new NetServices();
      ( ( NetServices )localNetSrvcServices).setTNSAdmin( newTNSAdmin );
      localNetSrvcServices.reinitialize( webContext, fileDataStore, NLSUtil.getClientLocale(request), false );
      NetObjectSearch searchBean = localNetSrvcServices.getSearchObject();
      searchBean.setFormatType( 8 );

      session.setAttribute( "localServices", localNetSrvcServices );
      request.setAttribute( "localServices", localNetSrvcServices );
      localNetSrvcServices.search( null );

      // A new selection table replaces the previous one, so entries chosen from the old location
      // are dropped; its description names the new location.
      NetServicesImportUI selSrvcsImportUI = new NetServicesImportUI( NLSUtil.getClientLocale(request) );
      selSrvcsImportUI.populate( NLSUtil.getClientLocale(request) );
      String[] args = new String[1];
      args[0] = localNetSrvcServices.getTNSAdmin();
      selSrvcsImportUI.setDescription( MessageFormat.format( ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "IMPORT_DESC" ), args ) );
      session.removeAttribute( "selSrvcsImportUI" );
      session.setAttribute( "selSrvcsImportUI", selSrvcsImportUI );
     }catch(Exception e)    {
      //set the tnsadmin back to the original backed up value, since at this point
      //just want to default to previous TNSADMIN location constants.
      webContext.setTNSAdmin(tnsAdmin);
      // The previous local services are put back on the request so the page keeps showing the old
      // list.
      request.setAttribute("localServices",localSrvcs);
      if( s_log.isDebugEnabled() )
        s_log.debug("Throwing back the exception :"+ e.getMessage());
      throw e;
    }
  }

  protected String getAddNetServicePage( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession  session = request.getSession( );
    // The "tnsAdmin" parameter names the directory whose tnsnames file supplies the entries to
    // pick.
    String newTNSAdmin = request.getParameter( "tnsAdmin" );

    try{
          // On success a table of the local entries is stored as "srvcsToImportUI", described with
          // the location, and the add page is shown.
          setTNSAdminForLocalServices(newTNSAdmin,pageInfo);
          Services localSrvcs =
             ( Services )session.getAttribute( "localServices" );
          if( localSrvcs != null )
          {
            NetServicesImportUI localSrvcsImportUI =
              new NetServicesImportUI( localSrvcs );

            localSrvcsImportUI.populate(NLSUtil.getClientLocale(request));

            ResourceBundle srvcRB =
              ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) );
            String[] args = new String[1];
            args[0] = localSrvcs.getTNSAdmin();
            localSrvcsImportUI.setDescription(
                        MessageFormat.format( srvcRB.getString( "SEL_NET_SERVICES_TO_ADD_DESC" ),
                                              args) );

            localSrvcsImportUI.setHeader( srvcRB.getString( "SEL_NET_SERVICES_TO_ADD_HDR"));

            session.setAttribute( "srvcsToImportUI", localSrvcsImportUI );
             return ADD_IMPORT_NET_SERVICE_PAGE;
          }

    }catch(Exception e)
    {
      // A failure is shown as an error and falls through to the message below.
      this.setErrorMessage( request,
                            ResourceBundle.getBundle( NetMsg.class.getName() ,NLSUtil.getClientLocale(request)).getString( "ERROR_TITLE" ), e.getMessage() );
    }

    // Failure path, also taken when no local services exist: the user sees NO_FILE_FOR_IMPORT for
    // tnsnames.ora in the given directory.
    String[] args = new String[2];
    args[0] = "tnsnames.ora";
    args[1] = newTNSAdmin;
    String msg= MessageFormat.format( ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "NO_FILE_FOR_IMPORT" ), args );
    this.setErrorMessage( request, ResourceBundle.getBundle( NetMsg.class.getName(),NLSUtil.getClientLocale(request) ).getString( "ERROR_TITLE" ), msg);
     // The same message is wrapped by NO_IMPORT_DESC into the selection table's description.
     NetServicesImportUI selSrvcsImportUI = ( NetServicesImportUI )session.getAttribute( "selSrvcsImportUI" );
    args[0] = msg;
    msg = MessageFormat.format( ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "NO_IMPORT_DESC" ), args );
    selSrvcsImportUI.setDescription( msg );
    // Drops the cancel URL pushed when the add event started, since the user stays on the import
    // page.
    popCancelURL(pageInfo);

    // Import page is shown again with the error.
    return IMPORT_NET_SRVCS_PAGE;
 }
  /**
  * This method takes the request parameters, instantiates the NetServicesImportUI table and
  * returns the validated IMPORT_NET_SRVCS_PAGE.
  *
  */
  protected String getImportNetServicesPage( PageInfo pageInfo )
  {
    // Returns the import page name, or null after setting an error message.
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession  session = request.getSession( );
    try
    {
      Object localSrvcsObj = session.getAttribute( "localServices" );
      Object selSrvcsImportUIObj = session.getAttribute( "selSrvcsImportUI" );
      Object ldapServicesObj = session.getAttribute( "ldapServices" );

      // When local services, the selection table and directory services are all in the session,
      // they are reused and the page is shown without rebuilding.
      if( localSrvcsObj != null && selSrvcsImportUIObj != null && ldapServicesObj != null )
      {
        if( s_log.isDebugEnabled() )
        {
          s_log.debug("########### localServices.getTNSAdmin() ="+((NetServices) localSrvcsObj).getTNSAdmin());
          Object obj= request.getAttribute("localServices");
          if(obj != null)
          {
            NetServices service=(NetServices)obj ;
            s_log.debug("########### Request.localServices.getTNSAdmin() ="+service.getTNSAdmin());
            return IMPORT_NET_SRVCS_PAGE;
          }
          else
            request.setAttribute( "localServices", localSrvcsObj );
        }
        return IMPORT_NET_SRVCS_PAGE;
      }

      // Otherwise the local side is read from tnsnames in the TNS admin directory of the session's
      // context.
      WebConfigContext webContext =
           ( WebConfigContext )session.getAttribute( CONTEXT_ATTR );
      WebIOHandler ioHandler =
           IOHandlerFactory.getWebIOHandler( webContext.getHost( ), pageInfo.getServletContext(), request );
      // 2 selects the tnsnames file
      InputStream  tnsnameStream = webContext.getAdminStream( ioHandler, 2);

      if( s_log.isDebugEnabled() )
        s_log.debug(" +++++++++++++++++++IMPORT_NET_SRVCS_PAGE ");

      // Builds the local Services, stores it in session and request, runs search(null) to load its
      // entries, and stores a new selection table described with the location.
      if( tnsnameStream != null )
      {
        ServiceNameFeatureInterface serviceNameObj= NetUtil.getServiceNameFeatureInterface();
        DataStore fileDataStore=null;
        serviceNameObj.initFileDataSource(  new InputStreamReader( tnsnameStream ) );
        if (serviceNameObj instanceof  ServiceNameFeature)
            fileDataStore = ((ServiceNameFeature) serviceNameObj).getDataStore();

        Services localNetSrvcServices = new NetServices();
        localNetSrvcServices.reinitialize( webContext, fileDataStore, NLSUtil.getClientLocale(request), false );
        NetObjectSearch searchBean = localNetSrvcServices.getSearchObject();
        searchBean.setFormatType( 8 );

        session.setAttribute( "localServices", localNetSrvcServices );
        if( request.getAttribute( "localServices" ) !=null )
          request.removeAttribute( "localServices" );

        request.setAttribute( "localServices",localNetSrvcServices);
        localNetSrvcServices.search( null );

         NetServicesImportUI selSrvcsImportUI =
          new NetServicesImportUI( NLSUtil.getClientLocale(request) );
        selSrvcsImportUI.populate( NLSUtil.getClientLocale(request) );

        String[] args = new String[1];
        args[0] = localNetSrvcServices.getTNSAdmin();
        selSrvcsImportUI.setDescription(
            MessageFormat.format( ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "IMPORT_DESC" ), args) );

        session.setAttribute( "selSrvcsImportUI", selSrvcsImportUI );

       // Local side is done; now present the ldap side of things.
       DirectoryServices directoryServices = (DirectoryServices)session.getAttribute("directoryServices");
       // The directory side is built from the net service tab of the DirectoryServices bean, which
       // must be in the session.
       Services netServices = directoryServices.getNetServices();

       // Only a list backed by a directory server gets a directory side; otherwise the error below
       // is set.
       if (netServices.isDirectoryServerServices() )
        {
          if( s_log.isDebugEnabled() )
            s_log.debug("DirectoryServer =" + netServices.getDirectoryServers()
                        + " getDirectoryType= " + netServices.getDirectoryType()
                        + " netServices.getSearchObject().getContext()= " + netServices.getSearchObject().getContext() );

          // Reuses the directory connection cached under "LDAP_CONN" for this session through the
          // CacheManager service instead of opening a new one.
          CacheManager cacheManager =(CacheManager) ServiceUtil.getService(pageInfo.getServletContext(),"oracle.sysman.emSDK.svc.cache.CacheManager");
          LDAPDataStore ldapStore = null;
          CachedLDAPDataStore Cacheldapstore = (CachedLDAPDataStore)cacheManager.getCachedObject( session, "LDAP_CONN" );
          if( Cacheldapstore != null )
          {
            ldapStore = Cacheldapstore.getCachedLDAPDataStore();
          }
            s_log.debug(" mrivers :: not creating new connection this time : getting from session "+ldapStore);
            NetObjectSearch netObjectSearch= netServices.getSearchObject();
            // The cached store is pointed at the context selected on the net service tab.
            String selContext = netObjectSearch.getContext();
            ldapStore.setOracleContext( selContext);

          // Directory side Services over that store, with the IMPORT_SRVCS header, kept in the
          // session for later import steps.
          Services ldapServices= new NetServices();
          ldapServices.reinitialize( webContext, ldapStore, NLSUtil.getClientLocale(request), false );
          ldapServices.setHeader(
             ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "IMPORT_SRVCS" ) );

          session.setAttribute( "ldapServices", ldapServices );

          return IMPORT_NET_SRVCS_PAGE;
        }

     }
      // Reached when the tnsnames stream is missing or the list is not backed by a directory
      // server; the message names tnsnames.ora and the context's TNS admin directory.
      String[] args = new String[2];
      args[0] = "tnsnames.ora";
      args[1] = webContext.getTNSAdmin();

      this.setErrorMessage( request, ResourceBundle.getBundle( NetMsg.class.getName() ,NLSUtil.getClientLocale(request)).getString( "ERROR_TITLE" ),MessageFormat.format( ResourceBundle.getBundle( ServiceMsg.class.getName(), NLSUtil.getClientLocale(request) ).getString( "NO_FILE_FOR_IMPORT" ), args ));
    }
    catch( Exception e )
    {
           // Any exception while building either side is shown as an error and null is returned.
           if( s_log.isDebugEnabled() )s_log.debug( "Exception in getImportNetServicesPage", e);
      this.setErrorMessage( request,
                            ResourceBundle.getBundle( NetMsg.class.getName() ,NLSUtil.getClientLocale(request)).getString( "ERROR_TITLE" ),
                            e.getMessage() );
    }
  if( s_log.isDebugEnabled() )s_log.debug( " --------------- IMPORT_NET_SRVCS_PAGE " );
  return null;
  }

  protected String getNewPage( PageInfo pageInfo )
  {
    // New-object requests return to the services list.
    return "/net/netService/servicesList";
  }

    protected String getServicesPage( )
  {
    // Same path as SERVICES_PAGE; prepareData, getBean and setRequestAttributes compare against
    // it.
    return "/net/netService/servicesList";
  }

    protected Object getSourceObject( PageInfo pageInfo, String source )
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
    {
      HttpServletRequest request = pageInfo.getServletRequest( );
      // Source bean for posted form values is chosen by the "pageName" parameter: the two import
      // tables for the import pages, the base class choice otherwise.
      String pageName = request.getParameter( "pageName" );

      if( pageName.equals( IMPORT_NET_SRVCS_PAGE ) )
      {
        return getSelSrvcsImportUI(pageInfo);
      }
      else if( pageName.equals( ADD_IMPORT_NET_SERVICE_PAGE ) )
      {
        return getSrvcsToImportUI(pageInfo);
      }
      else
        return super.getSourceObject( pageInfo, source );
    }


  protected Hashtable onSubmitForm( PageInfo pageInfo )
  {
     // Validates the posted form and returns a table of errors, where an empty table means valid.
     Hashtable errors = new Hashtable();
     HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session       = pageInfo.getServletRequest().getSession();

    String pageName = request.getParameter( "pageName" );

    if( s_log.isDebugEnabled() )
      s_log.debug("DirectoryServicesController.onSubmitForm page in request = " + pageName);

    // Add page: the chosen rows from the "netServicesImportUI" parameter are recorded first, then
    // the base class validates, and the table's own validation runs only when the base found no
    // errors, adding into the same table.
    if( pageName.equals(ADD_IMPORT_NET_SERVICE_PAGE) )
    {
      NetServicesImportUI srvcsToImportUI = getSrvcsToImportUI( pageInfo );
      /*
       * set the user's selection.
       */
      srvcsToImportUI.setSelectedRows( request, "netServicesImportUI" );
      /*
       * validate the user's selection.
       */
      errors = super.onSubmitForm( pageInfo );
      if( errors==null ||    errors.isEmpty() )
      {
        srvcsToImportUI.validate( request, "netServicesImportUI", errors , NLSUtil.getClientLocale(request));
      }
    }
    else if( pageName.equals(IMPORT_NET_SRVCS_PAGE) )
    {
      // Import page: base validation first, then the selection table's validation when the base
      // found nothing.
      NetServicesImportUI selSrvcsImportUI = getSelSrvcsImportUI(pageInfo);
      errors = super.onSubmitForm( pageInfo );
      if( errors==null ||    errors.isEmpty()  )
      {
        selSrvcsImportUI.validate( request, "netServicesImportUI", errors
                                                           , NLSUtil.getClientLocale(request));
      }
    }
    else
    {
      errors = super.onSubmitForm( pageInfo );
    }
    return errors;
  }

  protected Hashtable onApply( PageInfo pageInfo )
      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    // A missing "pageName" parameter is treated as an empty name, so it falls to the base class.
    String pageName = request.getParameter( "pageName" );

    if ( s_log.isDebugEnabled() )
      s_log.debug( "NetServiceController.onApply page in request = " + pageName );

    Hashtable table = null;
    if( pageName == null )
      pageName = "";


    if(pageName.equals( ADD_IMPORT_NET_SERVICE_PAGE ))
    {
      if( s_log.isDebugEnabled() )
        s_log.debug( "apply on ADD_IMPORT_NET_SERVICE_PAGE" );

      // Add page: the picked entries are merged into the selection table, then the one-time
      // "netCreateOK" URL from the add event forwards back to the import page and is removed from
      // the session.
      NetServicesImportUI selSrvcsImportUI = getSelSrvcsImportUI( pageInfo );
      NetServicesImportUI srvcsToImportUI  = getSrvcsToImportUI( pageInfo );

      selSrvcsImportUI.addSelectedSrvcs( srvcsToImportUI );

      String page = ( String )session.getAttribute( "netCreateOK" );
      if( s_log.isDebugEnabled() )
        s_log.debug( "CREATE_OK page in session = " + page );

      if( page != null )
      {
        session.removeAttribute( "netCreateOK" );

        if(  s_log.isDebugEnabled() )
          s_log.debug( "remove CREATE_OK from the session " +
                            "and forward the page to the create_ok" + " destination=" + page );
        setPageForward( pageInfo, new PageForward( page, true ) );
      }
    }
    else if( pageName.equals( IMPORT_NET_SRVCS_PAGE ) )
    {
      // Import page apply starts the import itself.
      table = this.onImportApply( pageInfo );
    }
    else
    {
      if( s_log.isDebugEnabled() )
        s_log.debug( "call super.apply" );

      table = super.onApply( pageInfo );
    }
    return table;
  }

  private Hashtable onImportApply( PageInfo pageInfo )
        throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );

    if (s_log.isDebugEnabled() )
      s_log.debug( "onImportApply In" );

    // Starts with an empty error table, so the forward below always runs and an empty table is
    // returned.
    Hashtable errors = new Hashtable();

    NetServicesImportUI srvcsToImportUI = getSrvcsToImportUI( pageInfo );

    if( errors==null ||
        errors.isEmpty() )
    {
      // The pick table is no longer needed; the user is sent to DO_IMPORT, which shows the
      // progress page.
      session.removeAttribute( "srvcsToImportUI" );
      this.setPageForward(pageInfo,
        new PageForward(getDefaultControllerURL( pageInfo.getServletRequest() )+
        "?event="+ DO_IMPORT,true));
      // The cancel URL pushed for the import page is popped and set as the cancel destination of
      // the forwarded page.
      String cancelURL=popCancelURL( pageInfo );
      if(cancelURL!=null)
      {
      this.addCancelDestination(pageInfo,cancelURL);
      this.addCancelDestination(pageInfo,cancelURL);
       }
    }
    return errors;
  }

  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    HttpSession session = pageInfo.getServletRequest().getSession();
    HttpServletRequest request = pageInfo.getServletRequest();

    if( s_log.isDebugEnabled() )
      s_log.debug("DirectoryServicesController.getNavigatorPath: IN");

    // Breadcrumbs depend on the page: the import page ends with the import link, the add page adds
    // one more link after it, the detail page ends with the action result link, and the progress
    // page shows only the target links.
    String pageName = pageInfo.getFileName();
    if( s_log.isDebugEnabled() )
      s_log.debug("page in pageInfo = " + pageName );

    // Sets the "host" attribute as onEvent does, in case this path runs first in the session.
    if( session.getAttribute( "host" ) == null )
    {
      Host host = ( Host )session.getAttribute( HOST_ATTR );
      if( host != null )
        session.setAttribute( "host", host.getHostName() );
    }
    Vector links = new Vector();
    if( pageName.equals( IMPORT_NET_SRVCS_PAGE ) )
    {
      SrvcLinkFactory.addTargetLinks( pageInfo,  links);
      SrvcLinkFactory.addHostLink( pageInfo,  links);
      SrvcLinkFactory.addNetAdminLink( pageInfo,  links);
      SrvcLinkFactory.addServicesResultsLink( pageInfo,  links, getDefaultControllerURL(
      pageInfo.getServletRequest()) );
      SrvcLinkFactory.addNSNImportLink( pageInfo,  links);
    }
    else  if( pageName.equals( ADD_IMPORT_NET_SERVICE_PAGE ) )
    {
      SrvcLinkFactory.addTargetLinks( pageInfo,  links);
      SrvcLinkFactory.addHostLink( pageInfo,  links);
      SrvcLinkFactory.addNetAdminLink( pageInfo,  links);
      SrvcLinkFactory.addServicesResultsLink( pageInfo,  links,  getDefaultControllerURL(
      pageInfo.getServletRequest()) );
      SrvcLinkFactory.addNSNImportLink( pageInfo,  links);
      SrvcLinkFactory.addAddNSNForImportLink( pageInfo,  links);
    }
    else  if( pageName.equals( VIEW_DETAIL_PAGE ) )
    {
      SrvcLinkFactory.addTargetLinks( pageInfo,  links);
      SrvcLinkFactory.addHostLink( pageInfo,  links);
      SrvcLinkFactory.addNetAdminLink( pageInfo,  links);
      SrvcLinkFactory.addServicesResultsLink( pageInfo,  links,
      getDefaultControllerURL(pageInfo.getServletRequest()) );
      SrvcLinkFactory.addActionResultLink(pageInfo,links);
    }
    else  if( pageName.equals( IMPORT_PROGRESS_PAGE ) )
    {
      SrvcLinkFactory.addTargetLinks( pageInfo,  links);
    }

    // An empty list means the page was not one of those above, and the base class supplies the
    // path.
    if( links.size() > 0 )
    {
      Link[] path = new Link[ links.size() ];
      // Copies the links into an array of the same size.
      links.copyInto( path );

      if( s_log.isDebugEnabled() )
      {
        for( int i = 0; i < path.length; i++ )
          s_log.debug( "link dest=[" + path[ i ].getDestination() + "] name=" + path[ i ].getText() );
        s_log.debug("DirectoryServicesController.getNavigatorPath: OUT");
      }
      return path;
    }
    else
      return super.getNavigatorPath( pageInfo );
  }
}
