/*
 * Runs the restore point pages of a database console: listing restore points, creating and
 * deleting them, and starting a flashback recovery or a database bounce. Each request arrives as
 * an event, and most handlers call onSubmitForm and then work on a RestorePointBean cached under
 * "defaultBean". They put message boxes and confirm text on the request and return a JSP path.
 * Destructive steps pass through a confirm page, whose confirmAction value onConfirmYes
 * dispatches. Bounces run in a background thread or behind a progress page that returns to
 * onCheckDbStatus. Recovery catalog resyncs use a progress page that returns to
 * onRefreshAfterProcessingPage.
 */
package oracle.sysman.db.util.rec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.CatalogInfo;
import oracle.sysman.emo.util.rec.RmanObject;

import org.apache.log4j.Category;

/**
 * Handlers return the JSP path to render. Those that set a page forward themselves (a resync
 * progress page, the bounce progress page, the hand-off to the recovery controller) return null
 * instead.
 */
public class RestorePointController extends DBJobController
{

  /** Category for logging */
  private static final Category m_logger = 
    Category.getInstance("em.util.rec");

  /**
   * Lazily creates the RestorePointBean shared by every handler and caches it under "defaultBean".
   * A freshly created bean gets the base initialization and the embedded console flag before it is
   * stored.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "defaultBean");
    if(bean == null)
    {
      RestorePointBean obj  = new RestorePointBean(pageInfo);
      super.initializeBean(obj, pageInfo);
      bean = obj;
      obj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());

      setBean(pageInfo, bean);
      // The cached table data source is built from the bean, so it is dropped whenever a new bean
      // is made. The next call to getRestorePointsDataSourceBean then rebuilds it, instead of
      // showing rows from a bean that is gone.
      removeCachedObject(pageInfo, "restorePointsDataSourceBean");
    }
    return bean;
  }

  /**
   * Returns the RestorePointsDS for the restore point table. It is taken from the cache, or on
   * first use it is obtained from the bean and cached. Every call also publishes it as the
   * "restorePointsDataSourceBean" request attribute so the JSP can bind to it.
   */
  protected Object getRestorePointsDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo, "restorePointsDataSourceBean");
    // Casting a null reference is legal, so the cast comes before the null check without harm.
    RestorePointsDS ds = (RestorePointsDS)bean;

    if(bean == null)
    {
      RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
      ds = obj.getRestorePointsDataSource();
      setCachedObject(pageInfo,"restorePointsDataSourceBean",ds);
    }

    // make sure bean is in request
    request.setAttribute("restorePointsDataSourceBean", ds);

    return ds;
  }

  /**
   * Resolves a request's "source" parameter to a property of the table data source through
   * BeanUtils. For example, the source "restorePointsUI" names the same property setCheckBoxes
   * selects rows on. A null data source gives null.
   */
  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException,
           IllegalAccessException
  {
    Object bean = getRestorePointsDataSourceBean(pageInfo);
    if (bean == null)
      return null;
    return BeanUtils.readBeanProperty(bean, source);
  }

  /**
   * Publishes what the JSPs bind to: the recovery, common and change-state bundles wrapped as
   * BundleDataObject, the cached default bean, the table data source and the RAC scope flag.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    setLoggedInUserNameInRequest(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("recoveryBundle",
      new BundleDataObject(NLSUtil.getBundle(RecoveryMsg.class.getName(), request)));
    request.setAttribute("commonBundle",
      new BundleDataObject(NLSUtil.getBundle(CommonMsg.class.getName(), request)));
    request.setAttribute("defaultBean", 
      getCachedObject(pageInfo, "defaultBean"));
    // Called only for its side effect of placing the data source on the request, creating and
    // caching it if needed.
    getRestorePointsDataSourceBean(pageInfo);
    request.setAttribute("ChangeStateMsgBundle",
        new BundleDataObject(NLSUtil.getBundle(ChangeStateMsg.class.getName(), request)));

    // RacDbScope is always set, true or false, so the page can test it without a null check.
    RestorePointBean obj = (RestorePointBean) getBean(pageInfo) ; 
    if ( obj.isRacTarget() ) 
      request.setAttribute("RacDbScope", new Boolean(true));
    else
      request.setAttribute("RacDbScope", new Boolean(false));

  }

  /**
   * Entry event. It sets the help topic, marks the bean as 11g-capable when isDB111orHigher() says
   * so, reloads the table and shows the management page.
   */
  @Override
  protected String handleStart(PageInfo pageInfo) throws ServletException, IOException
  {
      super.handleStart(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest();
 
      Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
      RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
      // The flag is only ever raised here, never cleared. A bean reused across requests keeps a
      // true value.
      if ( obj.isDB111orHigher() ) obj.setIsDB11(true);
  
      populateRestorePointsDataSourceBean(pageInfo);
       
      return  "database/rec/restorePoint/restorePointMgmt.jsp";
  }

  /**
   * Reloads the restore point rows and scrolls the table back to its first row. Any exception is
   * printed and swallowed, so the page still renders with whatever rows the data source already
   * holds.
   */
  protected void populateRestorePointsDataSourceBean(PageInfo pageInfo)
  {
    try
    {
      RestorePointsDS ds = (RestorePointsDS)getRestorePointsDataSourceBean(pageInfo);
      ds.populate();
      ds.getRestorePointsUI().setIndexOfFirstVisibleRow(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
 
  /**
  * Credential segment beans need to be populated in two situations:
  * 1. At the same time when we request user's input on restore point creation
  *    or deletion.
  * 2. After user input credentials, but before clicking the 'Confirm' button.
  */ 
  private void populateCredsPageSegmentBeans(RestorePointBean obj, HttpServletRequest request,
        boolean allowPrivateCache)
  {
    // Only the first page segment context receives the credentials bean. When the request carries
    // no contexts, the method returns without doing anything.
    EMCredsSegmentBean credsSegmentBean = obj.getEMCredsSegmentBean();
    PageSegmentContext[] psc = getPageSegmentContexts(request);
    if (psc == null) return;
    psc[0].setPageSegmentBean(credsSegmentBean);
  }


  /**
   * Only the confirm page has a credentials segment. The "pageName" parameter identifies it, and
   * other pages leave the segment beans untouched.
   */
  @Override
  protected void populatePageSegmentBeans(HttpServletRequest request,
        boolean allowPrivateCache)
  {
    String pageName = request.getParameter("pageName");
    if ("database/rec/restorePoint/restorePointConfirm.jsp".equals(pageName))
    {
      RestorePointBean obj = (RestorePointBean)getBean(request);
      populateCredsPageSegmentBeans(obj, request, allowPrivateCache);
    }
  }

  /**
   * Handles table paging. A "source" other than "tableNav" names the table property, and "value"
   * is a 1-based row number. For example, value "21" becomes index 20, which becomes the first
   * visible row. Other goto requests go to the superclass.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source != null && !source.equals("tableNav"))
    {
        // The form is submitted before the source lookup, the same order handleSort uses.
        onSubmitForm(pageInfo);
        Object sourceObject;
        try
        {
          sourceObject = getSourceObject(pageInfo, source);
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new ServletException(e.toString());
        }
        if (sourceObject == null)
          return null;

        String value = request.getParameter("value");
        // The cast assumes the property is a RestorePointsUI. Any other type throws a
        // ClassCastException, which is not caught here.
        RestorePointsUI restorePointsUI = (RestorePointsUI)sourceObject;
        if (value != null && !value.equals(""))
        {
          // A non-numeric value throws NumberFormatException out of this method.
          int rowIndex = Integer.parseInt(value) - 1;
          restorePointsUI.setIndexOfFirstVisibleRow(rowIndex);
        }

        return "database/rec/restorePoint/restorePointMgmt.jsp";
    }
    else 
      return super.handleGoto(pageInfo);
  }

  /**
   * Dispatches on the event name. Only continueRestorePoint and confirmYes, the events that move
   * toward a change on the database, insist on POST. Events with the "credseg_" prefix come from
   * the credentials segment. Any unrecognised event falls back to onCancel.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (event.equals("create"))         return onCreate(pageInfo);
    else if (event.equals("cancel"))    return onCancel(pageInfo);
    else if (event.equals("continueRestorePoint")) 
    {
      // Verify that the request method is POST.
      String method = request.getMethod();
      // A non-POST request fails with a ServletException carrying no message.
      if (!"POST".equalsIgnoreCase(method))
      {
        throw new ServletException();
      }
      return onContinueRestorePoint(pageInfo);
    }
    else if (event.equals("delete"))    return onDelete(pageInfo);
    else if (event.equals("confirmYes"))
    {
      // confirmYes runs the confirmed action only for a POST request.
      if (!"POST".equalsIgnoreCase(request.getMethod()))
      {
        throw new ServletException();
      }
      return onConfirmYes(pageInfo);
    }
    else if (event.equals("checkDbStatus")) 
                                                      return onCheckDbStatus(pageInfo);
    else if (event.equals("recoverDatabase")) return onRecoverDatabase(pageInfo);
    else if (event.equals("refreshAfterProcessingPage")) 
                                                      return onRefreshAfterProcessingPage(pageInfo);
    else if (event.startsWith("credseg_"))
    {
      // The pending confirmation text and action come back as form parameters. They are copied
      // into request attributes below so the redisplayed confirm page keeps offering the same
      // action.
      String msg = request.getParameter( "confirmMsg" );
      String action = request.getParameter( "confirmAction" );

      onSubmitForm(pageInfo);
      //need to do this otherwise you loose the field values
      handleCredentialEvent( pageInfo );

      request. setAttribute( "confirmMsg", msg );
      request. setAttribute( "confirmAction", action);

      return "database/rec/restorePoint/restorePointConfirm.jsp";
    }
    else
    {
      // Unknown event: show the management page.
      
      Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
      return onCancel(pageInfo);
    }
  }

  /**
   * Republishes all request attributes (bundles, beans, data source) so the confirm page can
   * render again after a credentials segment event.
   */
  private void handleCredentialEvent( PageInfo pageInfo )
  {
    setRequestAttributes(pageInfo);
  } 

  /**
   * Shows the create page, or an error on the management page when the database's recovery catalog
   * cannot be used. The error names the catalog and links to the catalog list.
   */
  protected String onCreate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Find out if the database is registered with a recovery catalog.
    CatalogBean catObj = null;
    CatalogInfo catalogInfo = null;

    // isRegWithRc always leaves a CatalogBean cached under "catalogBean", so the lookup on the
    // next line finds one.
    if ( isRegWithRc( pageInfo ) )  {
      catObj = (CatalogBean)getCachedObject(pageInfo, "catalogBean");
      catalogInfo = catObj.getCatalogInfo();
    }         


    // If recovery catalog is used, but cred is bad or is obsolete then give an error.
    if (catalogInfo != null && (catalogInfo.isRcObsolete() || catalogInfo.isRcCredsBad() )) 
    {
      // Get catalog message bundle.
      ResourceBundle catalogBundle = 
        NLSUtil.getBundle(CatalogMsg.class.getName(), request);

      // Generate error message.
      MessageFormat msgFmt = null;
      // When the credentials are bad and the catalog is also obsolete, the credentials message
      // wins.
      if ( catalogInfo.isRcCredsBad() ) 
        msgFmt = new MessageFormat(catalogBundle.getString("RC_CREDS_ERROR2"));
      else    
        msgFmt = new MessageFormat(catalogBundle.getString("RC_OBSOLETE_ERROR"));
      String rcDbName = catalogInfo.getRcDatabaseWithoutType();
      String rcUserName = catalogInfo.getRcUsername();
      String rcName = RmanObject.getRcFormattedName(rcDbName, rcUserName,
                                    false, false);
      Object args[] = {rcName};
      String error = msgFmt.format(args);

      // Add error message to the box on page.
      Hashtable info = new Hashtable();
      Hashtable infoUrls = new Hashtable();
      // Get title and message texts from the common bundle.
      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
      info.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
      info.put("mainText", error);
      String urlStr = catalogBundle.getString("CATALOG_LIST");
      String catalogUrl = CatalogController.getCatalogListControllerURI(pageInfo,
                                   "start", getCancelURL(pageInfo));
      // add arrow and link for the additional information
      info.put(urlStr, "");
      infoUrls.put(urlStr, catalogUrl);

      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", infoUrls);

      Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
      return "database/rec/restorePoint/restorePointMgmt.jsp";
    }
    else {
      // RC is usable, continue showing the creation page.
      RestorePointBean obj  = (RestorePointBean)getBean(pageInfo);
      // The default until-time is "now" in the database's time zone, and it is set only when
      // unset. resetRestorePointBean clears it to null, so every create after a finished operation
      // starts from the current time.
      if (obj.getUntilTime() == null)
        obj.setUntilTime(new GregorianCalendar(obj.getDbTimeZone()));

      // Reset Error string
      obj.setErrMsg("");     

      Help.setHelpTopic(request, "oembkup_cs_create_restore_points_page");
      // For beans reporting 11.1 or later, the create page also gets the current SCN fetched.
      if ( obj.isDB111orHigher() ) 
      { 
        obj.setIsDB11(true);
        obj.fetchCurrentSCN();
      }  
      if ( obj.isRacTarget() )
        request.setAttribute("RacDbScope", new Boolean(true));
      else
        request.setAttribute("RacDbScope", new Boolean(false));

      return "database/rec/restorePoint/restorePointCreate.jsp";
    }
  }

  /**
   * Returns to the management page. It clears the typed name, sets the type back to "NO" and
   * reloads the table.
   */
  @Override
  protected String onCancel(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    obj.setRestorePointName("");
    obj.setRestorePointType("NO");
    populateRestorePointsDataSourceBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
    return  "database/rec/restorePoint/restorePointMgmt.jsp";
  }

  /**
   * The return URL of the resync progress page that doResync sets up. A failed resync shows the
   * catalog bean's error. Otherwise the bean's action picks the success text: "createGRP" and
   * "deleteGRP" use the GRP name, while "create" and "delete" use the restore point name. Any
   * other action leaves the box without main text.
   */
  protected String onRefreshAfterProcessingPage(PageInfo pageInfo)
  {
    // This handler is reached only through doResync, which runs only after isRegWithRc has cached
    // the catalog bean.
    CatalogBean catObj = (CatalogBean)getCachedObject(pageInfo,"catalogBean");
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    HttpServletRequest request = pageInfo.getServletRequest();
    if (!catObj.getSuccessDisplay())
    {
      ResourceBundle commonBundle = catObj.getCommonMsgBundle();
      ResourceBundle catalogBundle = catObj.getMsgBundle(pageInfo);
      
      Hashtable info = new Hashtable();
      info.put("titleText",  commonBundle.getString("ERROR"));
      info.put("mainText", catalogBundle.getString("RESYNC_ERROR"));
      info.put("", catObj.getErrMsg());
      
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", info);
    }    
    else
    {
      Hashtable rpInfo = new Hashtable();
      String rpAction = obj.getAction() ;
      rpInfo.put("titleText", recoveryBundle.getString("INFO_TITLE"));
      if ("createGRP".equals(rpAction))
        rpInfo.put("mainText",
        MessageFormat.format(recoveryBundle.getString("RP_CREATION_SUCCESS"), new String[] {obj.getGRPName()}));
      else if ("deleteGRP".equals(rpAction))
        rpInfo.put("mainText", 
          MessageFormat.format(recoveryBundle.getString("RP_DELETION_SUCCESS"), new String[] {obj.getGRPName()}));
      else if ("create".equals(rpAction))
        rpInfo.put("mainText",
          MessageFormat.format(recoveryBundle.getString("RP_CREATION_SUCCESS"), new String[] {obj.getRestorePointName()}));
      else if ("delete".equals(rpAction))
        rpInfo.put("mainText", 
          MessageFormat.format(recoveryBundle.getString("RP_DELETION_SUCCESS"), new String[] {obj.getRestorePointName()}));
			 
      request.setAttribute("messageType", "info");
      request.setAttribute("msgBox", rpInfo);
    }
    // The bean is reset only now, because the message above still needed its name and action.
    resetRestorePointBean(obj);
    populateRestorePointsDataSourceBean(pageInfo);
    Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
    return "database/rec/restorePoint/restorePointMgmt.jsp";
  }
  
  /**
   * Validates the entered name and prepares the confirm page. A guaranteed restore point that
   * needs a bounce gets confirmAction "create", and any other restore point gets
   * "createRestorePoint". The credentials segment is initialised before the page is shown.
   */
  protected String onContinueRestorePoint(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String rpName = obj.getRestorePointName() ;
    Hashtable info = new Hashtable();
    ResourceBundle recoveryBundle = obj.getMsgBundle();
    
    // Only "YES" is copied onto the bean. Any other value leaves the bean's current setting, which
    // resetRestorePointBean sets to "NO".
    String preserve = request.getParameter("preserve");
    if ("YES".equals(preserve))
      obj.setPreserve(preserve);

    // Make sure the restore point name text input isn't blank
    if ((rpName != null) && (rpName.length() != 0))
    {
      // A bounce is needed when the type is "YES" (guaranteed), flashback is off, no guaranteed
      // restore point exists yet, and isDB111orHigher() is false. If any one of these conditions
      // fails, the normal create path is taken.
      if ("YES".equals(obj.getRestorePointType()) && 
          ! obj.getFlashbackOn() && !obj.getGuaranteedExist() && ! obj.isDB111orHigher() )
      {
        request.setAttribute("confirmMsg", 
          MessageFormat.format(recoveryBundle.getString("BOUNCE_CONFIRM"), 
          new String [] {recoveryBundle.getString("CREATE_ACTION"), 
                         obj.getRestorePointName()}));
        request.setAttribute("confirmAction", "create");
      }
      else
      {
        // Put confirmation page on request
        request.setAttribute("confirmMsg", 
          MessageFormat.format(recoveryBundle.getString("RP_CREATION_CONFIRM"),
                               new String[] {rpName}));
        request.setAttribute("confirmAction", 
                             "createRestorePoint");
        // Without a recovery catalog, the confirm page hides the credential inputs.
        if ( !isRegWithRc( pageInfo ) ) 
          request.setAttribute("showCreds",
                             "invisible");
      }
      EMConnection repConn = getRepositoryConnection( pageInfo  ) ; 
      // Valid name. Display confirm page.
      String error = obj.initEMCredsSegmentBean(repConn, false);
      if ((error != null) && !error.equals(""))
      {
          // credentials invalid
          ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
          Hashtable errors = new Hashtable();
          errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
          errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
          errors.put("credentials",  error);

          request.setAttribute("error", errors);
          Help.setHelpTopic(request, "oembkup_cs_create_restore_points_page");
          return "database/rec/restorePoint/restorePointCreate.jsp";
      }
      // The confirm page is only reached after the credentials segment bean has been attached to
      // the page.
      populateCredsPageSegmentBeans(obj, request, true);
      return "database/rec/restorePoint/restorePointConfirm.jsp";
    }
    else
    {
      // Invalid restore point name.  Display error
      info.put("titleText", recoveryBundle.getString("ERROR_TITLE"));
      // A null name is formatted by MessageFormat as the text "null".
      info.put("mainText", 
        MessageFormat.format(recoveryBundle.getString("RP_NAME_ERROR"), 
                             new String[] {rpName}));
      info.put("", obj.getErrMsg());
      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", info);
      Help.setHelpTopic(request, "oembkup_cs_create_restore_points_page");
      return "database/rec/restorePoint/restorePointCreate.jsp";
    }
  }

  /**
   * Runs after the user confirms a "createRestorePoint" action. The action "create" is set first,
   * so a later resync refresh reports the restore point name.
   */
  protected String onCreateRestorePoint(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String rpName = obj.getRestorePointName() ;
    Hashtable info = new Hashtable();
    ResourceBundle recoveryBundle = obj.getMsgBundle();
    
    obj.setAction("create");

    /*
     * If recovery catalog is used, confirm user to provide host credentials.
     */
      if ( isRegWithRc( pageInfo ) && !validateHostCredentials(pageInfo) )
      {
        request.setAttribute("confirmMsg", 
                             MessageFormat.format(recoveryBundle.getString("RP_CREATION_CONFIRM"),
                                                  new String[] {rpName}));
        request.setAttribute("confirmAction", 
                             "createRestorePoint");
        return "database/rec/restorePoint/restorePointConfirm.jsp";
      }

      if (obj.createRestorePoint())
      {
        // On the resync path, the bean is not reset here. onRefreshAfterProcessingPage still needs
        // its name and action and resets it afterwards.
        if ( doResync( pageInfo ) ) return null;   // resync started, the progress page takes over
        // Create restore point was successful.
        info.put("titleText", recoveryBundle.getString("INFO_TITLE"));
        info.put("mainText", 
          MessageFormat.format(recoveryBundle.getString("RP_CREATION_SUCCESS"), 
                               new String[] {rpName}));
        request.setAttribute("messageType", "info");
      }
      else
      {
        // Create restore point failed.
        info.put("titleText", recoveryBundle.getString("ERROR_TITLE"));
        info.put("mainText", 
          MessageFormat.format(recoveryBundle.getString("RP_CREATION_FAILURE"), 
                               new String[] {rpName}) );
        info.put("", obj.getErrMsg());
        request.setAttribute("messageType", "error");
      }
    request.setAttribute("msgBox", info);
    
    resetRestorePointBean(obj);
    populateRestorePointsDataSourceBean(pageInfo);
    Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page"); 
    return  "database/rec/restorePoint/restorePointMgmt.jsp";
  }

  /**
   * Starts a recovery catalog resync only when the database is registered with one. The step is
   * built as a one-step progress page whose processing object is the cached catalog bean. The
   * method returns true once that page has been set as the forward, and false when there is no
   * catalog and nothing was started.
   */
  private boolean doResync( PageInfo pageInfo ) 
  {
    boolean isResync = false ;

    HttpServletRequest request = pageInfo.getServletRequest();
    if ( isRegWithRc( pageInfo ) )
    {
      isResync = true ;
      CatalogBean catobj = (CatalogBean)getCachedObject(pageInfo, "catalogBean");

      // Use a separate repository connection for resync.
      catobj.setRepositoryConnection( getPrivateRepConnection( pageInfo ) );

      ProcessBean pb = new ProcessBean();
      pb.setProcessingObject(catobj);

      ResourceBundle commonBundle = catobj.getCommonMsgBundle();

      pb.addStep("resyncDatabase", commonBundle.getString("PP_MESSAGE_RESYNCH"));
      pb.setPageHeader(commonBundle.getString("PP_HEADER_RESYNCH"));
      pb.setPrimaryMessage(commonBundle.getString("PP_TITLE_RESYNCH"));
      pb.setSecondaryMessage("");
      // With context path "/ctx", this yields
      // "/ctx/console/database/rec/restorePoint?event=refreshAfterProcessingPage&ignoreRelogin=true",
      // with the request's target and type parameters appended.
      String returnUrl = ParamUtil.appendParams(
          getControllerURI(pageInfo) 
        + "?event=refreshAfterProcessingPage&ignoreRelogin=true",
         "target,type",pageInfo.getServletRequest());
      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);

      setPageForward(pageInfo, 
          ProgressPageUtils.getPageForwardForProgressPage(request, pb));
    }

    return isResync ;
  }
  
  /**
   * Puts the create form back to its defaults after each finished operation. It does not touch the
   * GRP name or the action, which result handlers may still read.
   */
  private void resetRestorePointBean(RestorePointBean obj)
  {
    obj.setRestorePointName("");
    obj.setRestorePointType("NO");
    obj.setUntilTime(null);
    obj.setCreateRPType("none");
    // A restore point SCN of 0L goes with the create type "none" set on the line above.
    obj.setCreateRPSCN(0L);
    obj.setPreserve("NO");
    obj.setCurrentTimeRS("YES");
  }

  /**
   * Carries out the action the confirm page was showing, taken from the "confirmAction" parameter.
   * The mapping is: "create" bounces and creates, "delete" deletes, "recoverDatabase" hands off to
   * recovery, "bounceDb" bounces, and "createRestorePoint" creates without a bounce. A missing or
   * unknown action simply shows the management page.
   */
  protected String onConfirmYes(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String action = request.getParameter("confirmAction");
    if (action == null)
    {
      Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
      return "database/rec/restorePoint/restorePointMgmt.jsp";
    }
    if (action.equals("create")) 
       return onBounceAndCreateRestorePoint(pageInfo);
    else if (action.equals("delete")) 
       return onDeleteRestorePoint(pageInfo);
    else if (action.equals("recoverDatabase")) 
       return onRecoverDatabaseToRestorePoint(pageInfo);
    else if (action.equals("bounceDb"))
       return onBounceDb(pageInfo);
    else if (action.equals("createRestorePoint"))
       return onCreateRestorePoint( pageInfo ) ;
    else 
    {
      Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
      return "database/rec/restorePoint/restorePointMgmt.jsp";
    }
  } 
  
  private ResourceBundle getCommonMsgBundle(PageInfo pageInfo)
  {
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    return obj.getCommonMsgBundle(); 
  }

  /**
   * Checks host credentials in two stages: first the entries in the host credentials segment, then
   * a remote check on the target host. Each failure puts an error message box on the request and
   * returns false. Callers respond by showing the confirm page again.
   */
  private boolean validateHostCredentials( PageInfo pageInfo )
  {
    Hashtable errors = new Hashtable();
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);

    EMConnection repConn = getRepositoryConnection( pageInfo );
    Locale      locale = obj.getLocale();
    String targetName = obj.getTargetName();
    String targetType = obj.getTargetType();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

    // validate credentials
    String error = RestorePointBean.validateCredential(obj.getHostCredsSegmentBean(), locale);
    if (error != null) {
      // credentials invalid
      errors.put(commonBundle.getString("ERROR"), error);

      request.setAttribute("messageType", "error");
      request.setAttribute("msgBox", errors); 
      return false;
    } 

    // verify credentials on target host 
    ArrayList params = DBVerifyRemoteOp.verifyCredentials(
      repConn,
      obj.getHostCredRef(),
      targetName,
      targetType,
      locale);

    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    // Of the three values the remote check returns, only the third, the error text, decides the
    // outcome. A null or empty text counts as success.
    error = (String)params.get(2);

    if (error != null && !error.equals("")) {
       errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
       errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
       errors.put(commonBundle.getString("ERROR"), error);

       request.setAttribute("messageType", "error");
       request.setAttribute("msgBox", errors); 
       return false;
    }  

    return true;  
  } 

  /**
   * Builds the start URL of this controller, with the request's target and type parameters
   * appended.
   */
  private String getRestorePointUrl( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return ParamUtil.appendParams(request.getContextPath()+
                                  "/console/database/rec/restorePoint" +
                                  "?event=start",
                                  "target,type",request);
  }

  /**
   * Deletes the restore point after confirmation. It follows the same flow as
   * onCreateRestorePoint: the action "delete", a host credential check only when a recovery
   * catalog is used, and a resync progress page on success when one is.
   */
  protected String onDeleteRestorePoint(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    obj.setAction("delete");
    Hashtable info = new Hashtable();
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    /*
     * If recovery catalog is used, confirm user to provide host credentials.
     */
      if ( isRegWithRc( pageInfo ) && !validateHostCredentials(pageInfo) )
      {
        // Put confirmation page on request
        request.setAttribute("confirmMsg", 
                             MessageFormat.format(recoveryBundle.getString("RP_DELETION_CONFIRM"),
                                                  new String[] {obj.getRestorePointName()}));
        request.setAttribute("confirmAction", 
                             "delete");
        return "database/rec/restorePoint/restorePointConfirm.jsp";
      }

    if (obj.deleteRestorePoint())
    {
      if ( doResync( pageInfo )) return null; // resync started, the progress page takes over
      // Delete restore point was successful.
      info.put("titleText", recoveryBundle.getString("INFO_TITLE"));
      info.put("mainText", 
        MessageFormat.format(recoveryBundle.getString("RP_DELETION_SUCCESS"), 
                             new String[] {obj.getRestorePointName()}));
      request.setAttribute("messageType", "info");
    }
    else
    {        
      // Delete restore point failed.
      info.put("titleText", recoveryBundle.getString("ERROR_TITLE"));
      info.put("mainText", 
        MessageFormat.format(recoveryBundle.getString("RP_DELETION_FAILURE"), 
                             new String[] {obj.getRestorePointName()}));
      info.put("", obj.getErrMsg());
      request.setAttribute("messageType", "error");
      
    }
    request.setAttribute("msgBox", info);
    resetRestorePointBean(obj);
    populateRestorePointsDataSourceBean(pageInfo);
    Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
    return "database/rec/restorePoint/restorePointMgmt.jsp";
  }


  /**
   * Creates a guaranteed restore point that needs a database bounce. Host credentials are checked
   * first. Both branches give the bean a private repository connection, which the bounce thread or
   * onCheckDbStatus closes later. Any exception is logged and shown as an error on the management
   * page.
   */
  protected String onBounceAndCreateRestorePoint(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    
    HttpServletRequest request;
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);

    // A new CatalogBean is built here rather than taking the cached one. It is the one handed to
    // the bounce thread for the resync.
    CatalogBean catobj  = new CatalogBean(pageInfo);
    catobj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());

    super.initializeBean(catobj, pageInfo);
    try  
    {
       request = pageInfo.getServletRequest();
       ResourceBundle recoveryBundle = obj.getMsgBundle();
      
      // validate host credential. Show the confirmation page again
      // when it is invalid. Host credentials are needed for the
      // create operations below.  

      if ( ! validateHostCredentials(pageInfo) ) {
        request.setAttribute( "confirmMsg",
              MessageFormat.format(recoveryBundle.getString("BOUNCE_CONFIRM"),
              new String [] {recoveryBundle.getString("CREATE_ACTION"),
                             obj.getRestorePointName()}));
        request.setAttribute("confirmAction", "create");
        return "database/rec/restorePoint/restorePointConfirm.jsp" ;
      } 

      // bounce the database and then create the guaranteed restore point 

      obj.setAction("createGRP");
      
      if( EMServletUtil.isEmbeddedDBConsoleMode()) 
      {

      obj.setRepositoryConnection( getPrivateRepConnection( pageInfo ) );
      obj.setCreateOrDeleteAction( "create" );
      // The GRP name carries the name past resetRestorePointBean, which clears the restore point
      // name. onCheckDbStatus reads the GRP name for its message.
      obj.setGRPName( obj.getRestorePointName() );

      // Use a separate repository connection for resync.
      CatalogInfo catalogInfo = catobj.getCatalogInfo() ;
      // The catalog bean gets its own private connection only when a recovery catalog is in use,
      // because only then does the thread resync.
      if ( catalogInfo != null && catalogInfo.getUseRC() )  // RC is present
        catobj.setRepositoryConnection( getPrivateRepConnection( pageInfo ) );

      // bounce db and create RP in a new Thread.
      Thread bounceThread = new Thread(new BounceDBProcessThread(obj,catobj,"create"));
      bounceThread.start();

      String webBounceWarningMsg= "";
      webBounceWarningMsg =
          MessageFormat.format(recoveryBundle.getString("BOUNCE_DB_RP"), new String [] { recoveryBundle.getString("CREATE_ACTION")  }) ;
    
      // Forward to the warning page 

      request.setAttribute("webBounceWarningMsg", webBounceWarningMsg);
      request.setAttribute("currentOperationHeader", recoveryBundle.getString("CREATE_RESTORE_POINT"));
      request.setAttribute("refreshUrl", request.getContextPath());

      return "/database/instance/changeState/webBounceWarningPage";
      }
      else 
      {

      obj.setRepositoryConnection( getPrivateRepConnection( pageInfo ) );
      obj.setCreateOrDeleteAction( "create" );
      obj.setGRPName( obj.getRestorePointName() );

      ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);

      ProcessBean pb = null ;
      pb = new ProcessBean();

      pb.setProcessingObject(obj);

      // The step label joins the common "STEP" text and the recovery creation text. The progress
      // page's return URL below leads to onCheckDbStatus.
      pb.addStep("bounceAndCreateOrDeleteRP", 
                 commonBundle.getString("STEP") + recoveryBundle.getString("PROCESS_PAGE_RESTOREPOINT_CREATION"));

      pb.setPageHeader(recoveryBundle.getString("PROCESS_PAGE_PAGEHEADER_RESTOREPOINT_CREATION"));
      pb.setPrimaryMessage(recoveryBundle.getString("PROCESS_PAGE_RESTOREPOINT_CREATION"));
      pb.setSecondaryMessage("");
      String returnUrl = ParamUtil.appendParams(
              getControllerURI(pageInfo) + "?event=checkDbStatus&ignoreRelogin=true", 
              "target,type",pageInfo.getServletRequest());

      pb.setReturnURL(returnUrl);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);

      setPageForward(pageInfo, ProgressPageUtils.getPageForwardForProgressPage(request, pb));

      // The bean is reset before the progress step runs. Its name survives in the GRP name set
      // above, while the table and the returned path serve as the fallback view.
      resetRestorePointBean(obj);
      populateRestorePointsDataSourceBean(pageInfo);
      Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
      return "database/rec/restorePoint/restorePointMgmt.jsp";
      }

    } 
    catch (Exception e) 
    {
      // A null exception message falls back to the exception's toString, so the box never shows an
      // empty text.
      String msg = e.getMessage();
      if (msg == null) msg = e.toString();
      m_logger.error("Exception in onBounceAndCreateRestorePoint() : " + msg, e);
      HttpServletRequest errRequest = pageInfo.getServletRequest();
      Hashtable errInfo = new Hashtable();
      errInfo.put("titleText", getCommonMsgBundle(pageInfo).getString("ERROR"));
      errInfo.put("", msg);
      errRequest.setAttribute("messageType", "error");
      errRequest.setAttribute("msgBox", errInfo);
      populateRestorePointsDataSourceBean(pageInfo);
      Help.setHelpTopic(errRequest, "oembkup_cs_manage_restore_points_page");
      return "database/rec/restorePoint/restorePointMgmt.jsp";
    }

  }

 
  /**
   * Prepares the delete confirm page for the restore point name already on the bean. It clears the
   * previous error text and hides the credential inputs when no recovery catalog is used. A
   * credential initialisation error returns to the management page instead.
   */
  protected String onDelete(PageInfo pageInfo) 
  {
    onSubmitForm(pageInfo);
      
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);

      // Reset Error string

    obj.setErrMsg("");     
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    // Put confirmation page on request

    request.setAttribute("confirmMsg", 
      MessageFormat.format(recoveryBundle.getString("RP_DELETION_CONFIRM"), 
                           new String[] {obj.getRestorePointName()}));
    request.setAttribute("confirmAction", 
                         "delete");
    if ( !isRegWithRc( pageInfo ) ) 
      request.setAttribute("showCreds", 
                         "invisible");
    EMConnection repConn = getRepositoryConnection( pageInfo ) ; 
    // check credential
    
    String error = obj.initEMCredsSegmentBean(repConn, false);
    if ((error != null) && !error.equals(""))
    {
        // credentials invalid
        ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
        Hashtable errors = new Hashtable();
        errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
        errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
        errors.put("credentials",  error);

        request.setAttribute("error", errors);

        Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
        return "database/rec/restorePoint/restorePointMgmt.jsp";
    }
    populateCredsPageSegmentBeans(obj, request, true);
    return "database/rec/restorePoint/restorePointConfirm.jsp";
  }

  /**
   * Prepares the flashback confirm page after initialising the credentials segment. In embedded
   * console mode the pending action is "bounceDb"; otherwise it is "recoverDatabase", which hands
   * off to the recovery pages.
   */
  protected String onRecoverDatabase(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
      
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
      
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    // get the host credentials before calling onRecoverDatabaseToRestorePoint
    // validate credential

    EMConnection repConn = getRepositoryConnection( pageInfo ) ; 
    String error = obj.initEMCredsSegmentBean( repConn );
    if ((error != null) && !error.equals("")) {
        // credentials invalid
        ResourceBundle commonBundle = getCommonMsgBundle(pageInfo);
        Hashtable errors = new Hashtable();
        errors.put("titleText", commonBundle.getString("ERROR_VALIDATION_TITLE"));
        errors.put("mainText", commonBundle.getString("ERROR_VALIDATION_TEXT"));
        errors.put("credentials",  error);

        request.setAttribute("error", errors);

        Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
        return "database/rec/restorePoint/restorePointMgmt.jsp";
    }
    populateCredsPageSegmentBeans(obj, request, true);
      
    // Put confirmation page on request
    if (EMServletUtil.isEmbeddedDBConsoleMode()) 
    {
      request.setAttribute("confirmMsg", 
        MessageFormat.format(recoveryBundle.getString("RP_FLASHBACK_CONFIRM_DBCTRL"), 
                             new String[] {obj.getRestorePointName()}));
      request.setAttribute("confirmAction", 
                           "bounceDb");
    }
    else
    {
      request.setAttribute("confirmMsg", 
        MessageFormat.format(recoveryBundle.getString("RP_FLASHBACK_CONFIRM"), 
                             new String[] {obj.getRestorePointName()}));
      request.setAttribute("confirmAction", 
                           "recoverDatabase");    
    }
    
    return "database/rec/restorePoint/restorePointConfirm.jsp";
  }

  /**
   * Hands the chosen restore point to the recovery controller once the host credentials pass. The
   * name, type and SCN travel as URL parameters with the event "recoverDatabaseToRestorePoint".
   * The credential reference goes through the cache under RecoveryController's class name instead
   * of the URL.
   */
  protected String onRecoverDatabaseToRestorePoint(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = obj.getMsgBundle();
    
    if (!validateHostCredentials(pageInfo))
    {
        request.setAttribute("confirmMsg", 
                             MessageFormat.format(recoveryBundle.getString("RP_FLASHBACK_CONFIRM"), 
                                                  new String[] {obj.getRestorePointName()}));
        request.setAttribute("confirmAction", 
                             "recoverDatabase");    
      
        return "database/rec/restorePoint/restorePointConfirm.jsp";
    }
    HashMap props = new HashMap();
    props.put("event", "recoverDatabaseToRestorePoint");
    props.put("restorePointName", obj.getRestorePointName());
    props.put("restorePointType", obj.getRestorePointType());

    // The SCN is turned into text by concatenation. For example, an SCN of 12345 becomes "12345".
    props.put("restorePointSCN", new String(obj.getRestorePointSCN() + ""));
    EMCredentialReference hostCredRef = obj.getHostCredRef();
    setCachedObjectWithClassName(pageInfo, 
        RecoveryController.class.getName(), "hostCredRef", hostCredRef);
    String url = ParamUtil.appendParams(URLUtil.getURL("/console/database/rec/recovery", props), 
                                        "target,type",request);

    // The forward URL is prefixed with the context path. Returning null lets the forward take
    // effect instead of a JSP.
    PageForward newPage = new PageForward(request.getContextPath()+url, true);
    setPageForward(pageInfo, newPage);
    return null;
  }
  
  /**
   * Used in embedded console mode to restart the database for a flashback. After the host
   * credentials pass, a thread with no catalog bean and the "bounce" action runs, and the warning
   * page is returned at once.
   */
  protected String onBounceDb(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = obj.getMsgBundle();
    if (!validateHostCredentials(pageInfo))
    {
      request.setAttribute("confirmMsg", 
        MessageFormat.format(recoveryBundle.getString("RP_FLASHBACK_CONFIRM_DBCTRL"), 
                             new String[] {obj.getRestorePointName()}));
      request.setAttribute("confirmAction", 
                           "bounceDb");
      return "database/rec/restorePoint/restorePointConfirm.jsp";
    }
    // The thread closes this private connection when its run ends, so the request's own connection
    // is never used by the thread.
    obj.setRepositoryConnection( getPrivateRepConnection( pageInfo ) ); 
    Thread bounceThread = new Thread(new BounceDBProcessThread(obj,null,"bounce"));
    bounceThread.start();
    // Always return the bounce warning page.

    String webBounceWarningMsg = "";
    webBounceWarningMsg = recoveryBundle.getString("BOUNCE_DB_RP_REC") ;

    request.setAttribute("webBounceWarningMsg", webBounceWarningMsg);
    request.setAttribute("currentOperationHeader", recoveryBundle.getString("FLASHBACK_DB_TO"));
    request.setAttribute("refreshUrl", request.getContextPath());

    return "/database/instance/changeState/webBounceWarningPage";
  }

  @Override
  protected void setCheckBoxes(PageInfo pageInfo, int pageNameIdx)
  {
    // Records which row of the "restorePointsUI" table was selected in the submitted request.
    HttpServletRequest request = pageInfo.getServletRequest();
    ((RestorePointsDS)getRestorePointsDataSourceBean(pageInfo)).setSelectedIndex(request, 
                                                                           "restorePointsUI");
  }
  
  /**
   * Example: context path "/ctx" gives "/ctx/console/database/rec/restorePoint". getNavigatorPath
   * and the progress return URLs build on this.
   */
  private String getControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/restorePoint";
  }

  /**
   * Same pattern for the recovery controller: context path plus "/console/database/rec/recovery".
   */
  private String getRecoveryControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/recovery";
  }

  /**
   * Builds the breadcrumb trail: the target links first, then entries per page. The management
   * page adds an unlinked "Manage Restore Points" entry. The create page adds it as a link to the
   * cancel event, followed by an unlinked "Create Restore Point" entry. Any other page gets only
   * the target links.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) 
   { 
    Vector    links      = new Vector(); 

    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, 
      Integer.parseInt(SitemapConstants.HOME_STR)); 
    HttpServletRequest request = pageInfo.getServletRequest();

    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    String fileName = pageInfo.getFileName();

    if (fileName.equals("database/rec/restorePoint/restorePointMgmt.jsp"))
    {
        Link tmpLink = new Link();
        tmpLink.setText(recoveryBundle.getString("MANAGE_RESTORE_POINTS"));
        links.addElement(tmpLink);
    }
    else if (fileName.equals("database/rec/restorePoint/restorePointCreate.jsp"))
    {
        Link tmpLink = new Link();
        tmpLink.setText(recoveryBundle.getString("MANAGE_RESTORE_POINTS"));
        tmpLink.setDestination(ParamUtil.appendParams( getControllerURI(pageInfo) + "?event=cancel", 
                                                       "target,type",pageInfo.getServletRequest()));

        links.addElement(tmpLink);
        tmpLink = new Link();
        tmpLink.setText(recoveryBundle.getString("CREATE_RESTORE_POINT"));
        links.addElement(tmpLink);
    }


    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path; 
   } 

   /**
    * Set page title
    */
   @Override
   protected String getPageHeader(PageInfo pageInfo)
   {
    HttpServletRequest request = pageInfo.getServletRequest();
    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    String fileName = pageInfo.getFileName();
    // The management title is the default. Only the create page overrides it.
    String header = recoveryBundle.getString("MANAGE_RESTORE_POINTS");

    if (fileName.equals("database/rec/restorePoint/restorePointCreate.jsp"))
      header = recoveryBundle.getString("CREATE_RESTORE_POINT");

    return header;
   }

   /**
    * Sorts the restore point table on a column. A missing source or value shows the page unsorted.
    * The second sort argument is false only when "state" is exactly "ascending"; for example, a
    * missing state passes true. A sorted TableUIDataSource is scrolled back to row zero. Any
    * exception is rethrown as a ServletException.
    */
   @Override
   protected String handleSort(PageInfo pageInfo)
     throws ServletException, IOException   
   {
     onSubmitForm(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();
     try
     {
       String source = request.getParameter("source");
       if(source == null || source.equals(""))
         return  "database/rec/restorePoint/restorePointMgmt.jsp";
  
       Object sourceObject = getSourceObject(pageInfo, source);
       if (sourceObject != null)
       {
         if (sourceObject instanceof TwoDDataSource)
         {
           TwoDDataSource twoddatasource = (TwoDDataSource)sourceObject;
           String value = request.getParameter("value");
           if(value == null || value.equals(""))
           {
             return  "database/rec/restorePoint/restorePointMgmt.jsp";
           }

           int columnIndex = Integer.parseInt(value);
           String state = request.getParameter("state");
           twoddatasource.sort(columnIndex, state == null || !state.equals("ascending"));

           if (twoddatasource instanceof TableUIDataSource)
             ((TableUIDataSource)twoddatasource).setIndexOfFirstVisibleRow(0);

           return  "database/rec/restorePoint/restorePointMgmt.jsp";
         }
       } 
       return  "database/rec/restorePoint/restorePointMgmt.jsp";    
     }  
     catch (Exception e)
     {
       e.printStackTrace();
       throw new ServletException(e.toString());
     }
   }
   
   /**
    * The return page of the bounce progress page. Element 0 of the bean's remote result is the
    * exit code as text, and element 1 is the message. Exit code 0 with a refreshed target
    * connection counts as success and may start a resync. Exit code 0 with a failed refresh
    * reports success without a connection, passing the connection error. Any other code reports
    * failure. Only the actions "create" and "bounceAndDelete" get main text.
    */
   public String onCheckDbStatus(PageInfo pageInfo)
   {

    RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = obj.getMsgBundle();

    // The result and the GRP name are read before the connection is closed and the target
    // connection is refreshed.
    ArrayList result = obj.getRemoteOpResult() ;
    String rpName = obj.getGRPName();
    obj.closeRepConnection() ; // close repository connection taken out for bouncing
    String connError = "";
    try
    {
      obj.refreshTargetConnection() ;
    }
    catch (SQLException e)
    {
      connError = e.toString();
    }
    
    String action = obj.getCreateOrDeleteAction();
    Hashtable info = new Hashtable();

    String exitVal = (String)result.get(0);
    // A non-numeric exit value throws NumberFormatException out of this handler.
    int errCode = Integer.parseInt(exitVal);
    String errMsg  = (String)result.get(1);

    if ( errCode == 0 &&  connError.length() == 0) 
    {
      // When a resync starts, reset and reporting move to onRefreshAfterProcessingPage.
      if ( doResync(pageInfo) ) return null;
      // Operation was successful.
      info.put("titleText", recoveryBundle.getString("INFO_TITLE"));
      if ( action.equals("create") )
        info.put("mainText", 
          MessageFormat.format(recoveryBundle.getString("RP_CREATION_SUCCESS"), 
                               new String[] {rpName}));
      else if ( action.equals("bounceAndDelete") )
        info.put("mainText", 
          MessageFormat.format(recoveryBundle.getString("RP_DELETION_SUCCESS"), new String[] {rpName}));
      request.setAttribute("messageType", "info");
    }
    else
    {
      // Operation failed or the target connection could not be refreshed.
      info.put("titleText", recoveryBundle.getString("ERROR_TITLE"));
      if ( errCode == 0  )
      {
       if ( action.equals("create") )
          info.put("mainText", 
            MessageFormat.format(recoveryBundle.getString("RP_CREATION_SUCCESS_NO_CONN"), 
                               new String[] {rpName, connError}));
       else if ( action.equals("bounceAndDelete") )
          info.put("mainText", 
            MessageFormat.format(recoveryBundle.getString("RP_DELETION_SUCCESS_NO_CONN"), 
                               new String[] {rpName, connError}));
      }
      else
      {
        if ( action.equals("create") )
          info.put("mainText", 
            MessageFormat.format(recoveryBundle.getString("RP_CREATION_FAILURE"), 
                               new String[] {rpName}) );
        else if ( action.equals("bounceAndDelete") )
          info.put("mainText", 
            MessageFormat.format(recoveryBundle.getString("RP_DELETION_FAILURE"), 
                                new String[] {rpName}) );
      }  
      // The remote message is added to the box in both failure branches, including success without
      // a connection.
      info.put("", errMsg);
      request.setAttribute("messageType", "error");
    }
    request.setAttribute("msgBox", info);

    resetRestorePointBean(obj);
    populateRestorePointsDataSourceBean(pageInfo);
    Help.setHelpTopic(request, "oembkup_cs_manage_restore_points_page");
    return  "database/rec/restorePoint/restorePointMgmt.jsp";
   }

   @Override
   protected String getSitemapPageNum() 
   {
     // Places these pages under the availability section of the sitemap.
     return SitemapConstants.AVAILABILITY_STR;
   }

   @Override
   protected void resetBean(PageInfo pageInfo)
   {
     super.resetBean(pageInfo);
     // Also drops the cached catalog bean, so the next isRegWithRc builds a fresh one.
     removeCachedObject(pageInfo,"catalogBean");
   }  


  /*
   * Find out if the database is registered with a recovery catalog.
   */
  protected boolean isRegWithRc ( PageInfo pageInfo ) 
  {
     // Creates and initialises a CatalogBean on first use. On every call it copies the bean's
     // current host credential reference onto the catalog bean and caches it again. The result is
     // true only when catalog info exists and reports that a recovery catalog is used.
     RestorePointBean obj = (RestorePointBean)getBean(pageInfo);
     CatalogBean catObj = (CatalogBean)getCachedObject(pageInfo,"catalogBean");

     boolean isRc = false ;

     if (catObj == null)
     {
       catObj  = new CatalogBean(pageInfo);
       catObj.setEmbeddedDBConsoleMode(EMServletUtil.isEmbeddedDBConsoleMode());
       catObj.setEMUserName(LoginUtil.getUserName(pageInfo.getServletRequest())) ;
       super.initializeBean(catObj, pageInfo);
     }
 
     EMCredentialReference hostCredRef = obj.getHostCredRef() ;
     catObj.setHostCredRef(hostCredRef);
     setCachedObject(pageInfo,"catalogBean",catObj);

     CatalogInfo catalogInfo = catObj.getCatalogInfo() ;
     if ( catalogInfo != null && catalogInfo.getUseRC()) isRc = true ;

     return isRc;
  }

  // A private class for running bounce database job in a separate thread
  private class BounceDBProcessThread implements Runnable
  {
    /**
     * The restore point bean whose private repository connection the thread uses and then closes.
     */
    RestorePointBean m_rpBean  ;
    /**
     * Null for a plain bounce. Otherwise it is the catalog bean used for the resync after a
     * bounce-and-create.
     */
    CatalogBean      m_catBean ;
    /**
     * "bounce" selects a plain bounce to mount; any other value selects bounce plus create or
     * delete.
     */
    String m_action = "";

    public BounceDBProcessThread(RestorePointBean rpBean,CatalogBean catBean,String action)
    {
      m_rpBean = rpBean;
      m_catBean = catBean ;
      m_action = action;
    }
    @Override
    public void run()
    {
      // A plain bounce restarts the database to mount and does no resync.
      if(m_action.equals("bounce"))
      {
        // Bounce database.
        m_rpBean.bounceDb("mount");
      }
      else
      {
        m_rpBean.bounceAndCreateOrDeleteRP() ;
        // Resync with the recovery catalog if one is used.
        if ( m_catBean != null)
        {
          CatalogInfo catInfo = m_catBean.getCatalogInfo() ;
          if ( catInfo != null && catInfo.getUseRC()) 
          {
            // The catalog bean gets the host credential reference just before the resync, matching
            // the one the restore point operation used.
            EMCredentialReference hostCredRef = m_rpBean.getHostCredRef() ;
            m_catBean.setHostCredRef(hostCredRef);
            m_catBean.resyncDatabase() ;
          }
        }
      }
      // Reached after either branch returns normally, releasing the private connection taken out
      // for this thread.
      m_rpBean.closeRepConnection() ;
    }
  }  
}
