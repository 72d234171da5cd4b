package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PLSqlObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Function;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlObject;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Packagebody;
import oracle.sysman.emo.adm.schema.srctype.plsqlobject.Procedure;

public abstract class PLSqlObjectController extends SchemaObjectController 
{

   private static final Logger s_log = 
      Logger.getLogger(SchemaObjectController.class.getName());
   
  public static final String PACKAGE = "PACKAGE";
  public static final String PACKAGE_BODY = "PACKAGE_BODY";
  
  public static final String PACKAGE_CLASS = 
    oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package.class.getName();
  
  public static final String PACKAGEBODY_CLASS = 
    Packagebody.class.getName();
  
  public static final String MODE_ATTR = "mode";
  
  public PLSqlObjectController(String objType) {}

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    setLOVDestOnRequest(pageInfo);
    String pageName = request.getParameter("pageName");
    // plsql object bean is main bean
    request.setAttribute("objectBean", getPLSqlObjectBean(pageInfo) );
    request.setAttribute("mainEmoBean", getPLSqlObjectBean(pageInfo) );
    
    request.setAttribute("PLSqlObjectBundle",
            PLSqlObjectMsg.class.getName());
    request.setAttribute("uixPLSqlObjectBundle", new BundleDataObject( 
             NLSUtil.getBundle(PLSqlObjectMsg.class.getName(),request)) );
    request.setAttribute("uixDBObjectBundle", new BundleDataObject( 
             NLSUtil.getBundle( DBObjectMsg.class.getName(),request)) );
    if(pageName != null &&
            pageName.equals("/database/schema/selectSchemaPage"))
      request.setAttribute("selectSchemaDestination",
                  "javascript:lovSelect(window.opener.document.foo.schemaName)");
  }

  private void setLOVDestOnRequest(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    
    if("/database/schema/plsqlobject/createPLSqlObjectPage".equals(pageName))
    {
      String actualDest = getActualDestination();
      setNonModalLOVDest(pageInfo,"schemalovdest",
              "/database/schema" + actualDest,
              "selectSchema",
              "/database/schema/plsqlobject/createPLSqlObjectPage",null);
    } 
  } 
  
  protected String getActualDestination()
  {
      return "";  
  }
    
  /**
   * return the corresponding plsqlobject specific emo bean being manipulated  
   * if currentBean for this connection. Set
   * the currentBean object for this connection to be the one returned.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    PLSqlObject plsqlObjectBean = getPLSqlObjectBean(pageInfo);

    // bean is null when nothing is cached and no event was passed.
    if (plsqlObjectBean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    try {
      String sname = plsqlObjectBean.getSchemaName();
      String oname = plsqlObjectBean.getObjectName();
      EMConnection conn = getEMConnection(pageInfo);
      // The event is not checked for null here. When the bean is cached and the request has no
      // event, this throws NullPointerException, which the catch below swallows. The cached bean
      // is then returned unchanged.
      if (event.equals("editPackage")) { // editing a package
        Object object = AdminObjectFactory.getObjectForCreate(PACKAGE_CLASS);
        if (object instanceof DBObject) {
          DBObject dbObject = (DBObject)object;
          dbObject.setEMConnection(conn);
          if (dbObject instanceof PLSqlObject) {
            ((PLSqlObject)dbObject).setObjectName(oname);
            ((PLSqlObject)dbObject).setSchemaName(sname); 
          }
          dbObject.setLocale(NLSUtil.getClientLocale(request));
          dbObject.setEditMode();
          dbObject.initialize();
          plsqlObjectBean = (oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package)dbObject;
        }
      } else if (event.equals("editPackageBody")) { // editing a packagebody
        // The package body bean is swapped in only when a body already exists in the database.
        // Otherwise the current bean stays and the page opens as before.
        if (PLSqlObject.objectExists(conn, sname, oname, "PACKAGE BODY")) {
          Object object = AdminObjectFactory.getObjectForCreate(PACKAGEBODY_CLASS);
          if (object instanceof DBObject) {
            DBObject dbObject = (DBObject)object;
            dbObject.setEMConnection(conn);
            if (dbObject instanceof PLSqlObject) {
              ((PLSqlObject)dbObject).setObjectName(oname);
              ((PLSqlObject)dbObject).setSchemaName(sname); 
            }
            dbObject.setLocale(NLSUtil.getClientLocale(request));
            dbObject.setEditMode();
            dbObject.initialize();
            plsqlObjectBean = (Packagebody)dbObject;
          }
        }
      }  
    } catch (Exception e) {
    // if fail, just try to open the edit page as usual. Ignore error here
    }
    // In case the user creates package body successfully, we will get here.
    // We need to set cancelURL (for the view page) appropriately.
    request.setAttribute("cancelURL", getCancelURL(pageInfo));
    setCachedObject(pageInfo, "cancelURL", getCancelURL(pageInfo));

    // Whatever bean is returned also replaces the cached "objectBean". After an editPackage
    // switch, later calls in the session therefore see the Package bean.
    setCachedObject(pageInfo, "objectBean", plsqlObjectBean);
    return plsqlObjectBean;
  }

  /**
   * Return the oracle.sysman.emo.adm.schema.srctype.plsqlobject.PLSqlobject 
   * bean being manipulated if one exists for this connection. Else,  make 
   * a new one and store it in cache.
   * This page could also be typed in by the user, so we handle parameters.
   */
  protected PLSqlObject getPLSqlObjectBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cached bean wins over every request parameter. Callers that need state from the request
    // must remove "objectBean" first, as onEdit, onCreate and onDelete do.
    PLSqlObject plsqlObjectBean = (PLSqlObject) 
                                  getCachedObject(pageInfo, "objectBean");
    if (plsqlObjectBean != null) {
      return plsqlObjectBean;
    }
    String event = request.getParameter("event");
    // With no cached bean and no event, nothing is built and null is returned. Callers such as
    // onEdit, onSelectSchema and onCompile then dereference the result, so they rely on onEvent
    // having already checked for null.
    if (event == null) {
      return null;
    }

    // use super to get the bean
    plsqlObjectBean = (PLSqlObject)super.getBean(pageInfo); 
    // The token defaults to a single space when no security context exists, so the bean never
    // holds a null token.
    String xsrfToken = " ";
    EMSecurityContext securityContext = 
        EMServletUtil.getEMSecurityContext(request.getSession());
    if(securityContext != null)
    {
        xsrfToken = securityContext.getInternalID();
    }
    plsqlObjectBean.setXsrfToken(xsrfToken);
    
    // add the bean to shared info
    setCachedObject(pageInfo, "objectBean", plsqlObjectBean);

    // some properties of the bean are split up into XML, so only load
    // those properties the first time around.
    if (!isXmlInitRequested(pageInfo)) {

      // set the bean mode from the event: 0 create, 2 view, 1 edit
      if ("create".equals(event) || "createLike".equals(event)) {
        plsqlObjectBean.setMode(0);
      } else if ("view".equals(event)) {
        plsqlObjectBean.setMode(2);
      } else if ("edit".equals(event)) {
        plsqlObjectBean.setMode(1);
      }
    }
    return plsqlObjectBean;
  }

  /**
   * Return JSP name of create page
   */
  protected String getCreatePage()
  {
    return "/database/schema/plsqlobject/createPLSqlObjectPage";
  }

  /**
   * Return JSP name of view page
   */
  protected String getViewPage()
  {
    // look in editPLSqlObjectPage 
    return "/database/schema/plsqlobject/editPLSqlObjectPage";
  }

  /**
   * Return JSP name of edit page
   */
  protected String getEditPage(PageInfo pageInfo)
  {
    return "/database/schema/plsqlobject/editPLSqlObjectPage";
  }

  /**
   * Return JSP name of schema selection page
   */
  protected String getSelectSchemaPage()
  {
    return "/database/schema/selectSchemaPage" ;
  }

  protected String getEMObjectString()
  {
    return "";
  }

  /**
   * Returns the next web page to fetch if the user has pressed the edit button.
   * @return the path to the next web page to appear
   * @throws ServletException
   * @throws IOException
   */
  protected String onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
    // The cache is dropped so the bean is rebuilt from the current request's event, which sets
    // edit mode.
    removeCachedObject(pageInfo, "objectBean");
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    // show errors if the bean is invalid
    bean.setShowErrors( ! bean.isValid());
    //for wrapped code, we need display some text info instead of the code string;
    if(bean.isSourceCodeWrapped())
      bean.setWrappedSourceCode();
    return getEditPage(pageInfo);
  }

  /**
   * Returns the next web page to fetch if the user has pressed the create button.
   *
   */
  protected String onCreate(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    //We need to call onSubmitForm() here 
    // because returning case could hit this method.
    String event = request.getParameter("event");
    // The cache is cleared before onSubmitForm, so form values are applied to a freshly built
    // bean. onSubmitForm then caches that bean, and the call below gets it back.
    removeCachedObject(pageInfo, "objectBean");
    onSubmitForm(pageInfo);
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);

    if(bean == null)
      return null;

    //If Event is create set source code with template for
    //this object type.
    if (event.equals("create")) {
      bean.setSourceCode(bean.getSourceCodeTemplate());
    }
    //If this is the create package's case - 
    //PACKAGE_BODY<->PACKAGE. For this scenario, we 
    //need to save the counterpart SourceCode, and set source code on
    //current package.
    if(request.getParameter("editCreate") != null)
    {
      bean.setFromEditCreate(true);
      String counterSC = bean.getCounterPartSourceCode();
      if(counterSC != null)
      {
        bean.setSourceCode(counterSC);
      }
    }

    //if event is createLike, we need display some text info instead of the source 
    //code string if it's a wrapped plsql
    if(event.equals("createLike") && bean.isSourceCodeWrapped())
      bean.setWrappedSourceCode();
    return getCreatePage();
  }

  /**
   * Returns the next web page to fetch if the user has asked to select a schema.
   * @return the path to the next web page to appear
   * @throws ServletException
   * @throws IOException
   */
  protected String onSelectSchema(PageInfo pageInfo) throws ServletException, IOException
  {
    //We need to call onSubmitForm() here 
    // because returning case could hit this method.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("selectSchemaDestination",
            "javascript:lovSelect(window.opener.document.foo.schemaName)");
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    bean.resetSchemaDataSource();
    bean.resetFirstVisibleRow(bean.getSchemaDataSource(), 0);
    return getSelectSchemaPage();
  }

  /**
   * Handle onDelete()
   * @return String the next web page to fetch if the user has pressed
   *                the delete button.
   * @throws ServletException
   * @throws IOException
   */
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    // Local cleanup runs only when the superclass gives no page to go to. Removing the database
    // object is best-effort, and a failure is ignored.
    String page = super.onDelete(pageInfo);
    if (page == null)
    {
      removeCachedObject(pageInfo, "objectBean");
      onSubmitForm(pageInfo);
      try
      {
          getPLSqlObjectBean(pageInfo).remove();
      }
      catch(Exception e) 
      { 
          // fail silently     
      }
    }
    return page;
  }

  /**
   * Handle onCompile()
   * @return String the next web page to fetch if the user has pressed
   *                the compile button.
   * @throws ServletException
   * @throws IOException
   */
  protected String onCompile(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    PLSqlObject plsqlObjectBean = getPLSqlObjectBean(pageInfo);
    boolean hasException = false;
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle plRb = NLSUtil.getBundle(PLSqlObjectMsg.class.getName(), request);
    // Commit comes before compile so the compiled source is the one just submitted. An
    // AdminObjectException is shown as an error. Any other exception is also shown as an error,
    // and no compile result message is shown.
    try
    {
      plsqlObjectBean.commit();
      plsqlObjectBean.compile();
    }
    catch(AdminObjectException e)
    {
      Hashtable errors = new Hashtable();
      //Display error message with alert icon
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText",  e.getMessage());
      request.setAttribute("errors",errors);
      hasException = true;
    }
    catch(Exception e)
    {
      Hashtable errors = new Hashtable();
      //Display error message with alert icon
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText",  e.toString());
      request.setAttribute("errors",errors);
      hasException = true;
    }

    // After a failed commit or compile, no status refresh and no result message are produced, only
    // the error.
    if(!hasException)
    {
      // validation state may have changed as a result of this operation.
      try
      {
          plsqlObjectBean.refreshStatus();
      }
      catch(AdminObjectException e)
      {
        Hashtable errors = new Hashtable();
        //Display error message with alert icon
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText",  e.getMessage());
        request.setAttribute("errors",errors);
      }

      //Message for the compile result if no compile exception happened
      String otype = rb.getString(convertObjType(plsqlObjectBean.getPlSqlObjectType()));
      String sname = plsqlObjectBean.getSchemaName();
      String oname = plsqlObjectBean.getName();
      String fullName = otype + " " + sname + '.' + oname;
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      MessageFormat msgFmt = null;
      //Compile successful or error compiled.
      if(plsqlObjectBean.isValid())
        msgFmt  = new MessageFormat(plRb.getString("PLSQLOBJ_COMPILE_SUCCESS"),NLSUtil.getClientLocale(request));
      else
        msgFmt  = new MessageFormat(plRb.getString("PLSQLOBJ_COMPILE_ERROR"),NLSUtil.getClientLocale(request));
      Object[] args = { fullName };                
      info.put("mainText", msgFmt.format(args));
      request.setAttribute("info",info);
    }
    // if the sourcecode is wrapped, we cannot accept the text change; so we change the view
    // source code when the source code is wrapped. 
    if(plsqlObjectBean.isSourceCodeWrapped())
      plsqlObjectBean.setWrappedSourceCode();
    return getEditPage(pageInfo);
  }

  /**
   * Handle onApply()
   * Checks the XSRF token, applies the changes and recompiles the object
   * when not creating.
   * @return Hashtable errors if any.
   * @throws ServletException
   * @throws IOException
   */

  protected Hashtable onApply(PageInfo pageInfo)
                    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // When a security context exists, the form token must match the session's internal id before
    // anything is applied. On a mismatch the errors table is filled and super.onApply never runs.
    EMSecurityContext securityContext = 
      EMServletUtil.getEMSecurityContext(request.getSession());
    if(securityContext != null)
    {
      String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
     boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
     if(!validatetimecoff)
     {
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
     }
    }
    
    // Compile and refresh run only after the apply succeeds past the token check, and only for a
    // mode other than "create". A freshly created object is compiled as part of creation. Note
    // that errors is replaced by the result of super.onApply, so the puts below go into that
    // table.
    if(errors.isEmpty()) {
         errors = super.onApply(pageInfo);
          try
          {
            String mode = (String)request.getAttribute("mode");
            if(mode != null && !mode.equals("create"))
            {
              if(bean != null)
              {
                bean.compile();
                // validation state may have changed as a result of compile operation.
                bean.refreshStatus();
              }
            }
          }
          catch(AdminObjectInfoException e)
          {
            errors = catchAdminObjectInfoException(e, pageInfo);
          }
          catch(AdminObjectException e)
          {
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
          }
    } 
    return errors;
  }

  /**
   * Handle apply; only POST requests are accepted.
   * @return String the next web page to fetch.
   * @throws ServletException
   * @throws IOException
   */
  protected String handleApply(PageInfo pageInfo)
                    throws ServletException, IOException
  {
    // Apply is accepted only as POST. A missing method counts as GET, and the check upper-cases in
    // Locale.US so that locale rules cannot change the compared letters. Any other method is
    // logged and rejected with ServletException before any work is done.
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String postReq = "POST";
    String methodName = "GET";
    if(request.getMethod() != null)
	   methodName = request.getMethod().toUpperCase(Locale.US);
    if(! postReq.equals(methodName)){
       s_log.warning("Security violation, parameters passed via URL" , 
                                                 new Object[]{});
       throw new ServletException();
    }

    String cancelURL = getCancelURL(pageInfo);

    // When no cancel URL is known, it points to the counterpart's edit page. A Package bean leads
    // to /packagebody with type PACKAGE_BODY; anything else leads to /package with type PACKAGE.
    // The URL is cached for the redirect after a successful create.
    if(cancelURL == null || cancelURL.equals(""))
    {
       String oname = "";
       String otype = "";
       String sname = "";
       Object o = getCachedObject(pageInfo, "objectBean");
       boolean isPackage = (o instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package);       
       if(o != null && (o instanceof PLSqlObject))
       {
          PLSqlObject plObj = (PLSqlObject)o;
          oname = plObj.getName();
          if(isPackage)
            otype = "PACKAGE_BODY";
          else 
            otype = "PACKAGE";
 
          sname = plObj.getSchemaName();
       }  
       if(isPackage)
         cancelURL = "/packagebody";           
       else
         cancelURL = "/package";
       cancelURL = resolveURLPrefix(pageInfo, cancelURL );
       // encode URL
       HashMap props = new HashMap();
       props.put("sname", BeanUtils.prepForSQL(sname));
       props.put("otype", otype);
       props.put("oname", oname);
       props.put("event", "edit");
       cancelURL = URLUtil.getURL(cancelURL, props);
       setCachedObject(pageInfo, "cancelURL", cancelURL); 
    }        

    String page = super.handleApply(pageInfo);
    boolean createOK = false;
    PageForward pgFwd = getPageForward(pageInfo);
    String path = null;
    if(pgFwd != null)
    {
      path = pgFwd.getPath();
      
    }
    // A successful create is detected only by "createOK" appearing in the forward path the
    // superclass chose.
    if(path != null) createOK = path.indexOf("createOK") != -1;

    boolean valid = true;
    if(createOK)
    {
      String createMsg = "";
      //if the object is valid, display success message
      try
      {
        PLSqlObject obj = getPLSqlObjectBean(pageInfo); 
        String otype = "";
        if(obj instanceof PLSqlObject)
        {
          PLSqlObject pObj = obj;
          String sname = pObj.getSchemaName();
          String oname = pObj.getName();
          otype = pObj.getPlSqlObjectType();
          // Validity is read from the database for the new object, so a create that compiled with
          // errors still counts as created but is reported with a warning.
          valid = pObj.isCreatedObjectValid(sname, oname, otype);

          MessageFormat msgFmt = null;

          // The database type "PACKAGE BODY" has a space, and its bundle key is PACKAGE_BODY.
          // Other types are used as keys unchanged.
          if(otype.equalsIgnoreCase("PACKAGE BODY"))
            otype = rb.getString(PACKAGE_BODY);
         else
           otype = rb.getString(otype);

         String fullObjName = (sname == null || sname.trim().equals(""))?oname:sname+ '.'+ oname;
         Object [] args = {otype, fullObjName};
         if(valid)
         {
            msgFmt  = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"),NLSUtil.getClientLocale(request));
            createMsg  = msgFmt.format(args);
         }  
         else
              createMsg = getNLSMsg(pageInfo,"SUCCESS_CREATE_PLSQLOBJ_WITH_WARNING",args); 
        }
        // The message is stored under the error key and that key is appended to the cancel URL.
        // The redirected page can then find the message in the shared cache.
        setCachedError(pageInfo,getErrorKey(pageInfo),createMsg);
        String cancelUrl = (String)getCachedObject(pageInfo, "cancelURL");
        // Put error in own session
        cancelUrl =  appendSharedKeyParamToURL(cancelUrl,getErrorKey(pageInfo) );
        setPageForward( pageInfo, 
               new PageForward(cancelUrl,true));

      } catch(Exception e)
      {
        // For now, just fail silently  
      }

    }
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    // Here we handle the scenario when this is a create package body 
    // from the create package page.
    if( page == null && bean != null && bean.isFromEditCreate() && path != null)
    {
                  path = appendURLParam(path, "create_sname", bean.getSchemaName()); 
                  path = appendURLParam(path, "create_oname", bean.getName()); 
                  path = appendURLParam(path, "create_otype", bean.getPlSqlObjectType());
                  path = getTargetSpecificUrl(path, pageInfo);
                  getPageForward(pageInfo).setPath(path);
    }   
    return page;
  }
 


  public String getNLSMsg(PageInfo pageInfo, String msgID)
  {
      return this.getPLSqlObjectBean(pageInfo).getNLSMsg(msgID);
  }

  public String getNLSMsg(PageInfo pageInfo, String msgID, Object[] args)
  {
     return this.getPLSqlObjectBean(pageInfo).
     getNLSMsg(msgID, args);
  }
  /**
   * Constructs the modify message; reports a compile error
   * when the object is invalid.
   * @return String message constructed.
   */
   protected String getModifyMessage(PageInfo pageInfo)

   {
      PLSqlObject bean = getPLSqlObjectBean(pageInfo);
      // A valid object uses the superclass message. An invalid one reports that the change was
      // saved but has compile errors.
      if(bean.isValid())
        return super.getModifyMessage(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle dbRb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      ResourceBundle plRb = NLSUtil.getBundle(PLSqlObjectMsg.class.getName(),request);
      String oname = bean.getName();
      String sname = bean.getSchemaName();
      String otype = bean.getDBObjectType();
      if(sname != null && !sname.equals(""))
      {
         oname = sname + '.' + oname;
      }
      if(otype != null && !otype.trim().equals(""))
      {
         otype = dbRb.getString(otype);
      }
      MessageFormat msgFmt  = new MessageFormat(plRb.getString("MODIFY_ERROR_MESSAGE"),NLSUtil.getClientLocale(request));
      Object[] args = {otype, oname };
      return msgFmt.format(args);

  }


   protected void onRevert(PageInfo pageInfo)
                             throws ServletException, IOException

  {
    super.onRevert(pageInfo);
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    //need set wrapped text
    if(bean.isSourceCodeWrapped())
      bean.setWrappedSourceCode();

  }


  /**
   * Handle onSort pageInfo, inspects the request 
   * and returns the page name for forward.
   * @return String page name.
   * @throws ServletException
   * @throws IOException
   */
  protected String handleSort(PageInfo pageInfo)
                   throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = super.handleSort(pageInfo);
    
    // When the superclass does not pick a page, the sort keeps the user on the page named in the
    // request.
    if (newPage != null) return newPage;
    // Otherwise, stay on the requested page.
    return request.getParameter("pageName");
  }

  /**
   * Returns the next web page to fetch if the user has pressed the 
   * Revert button.
   * @return the path to the next web page to appear
   * @throws ServletException
   * @throws IOException
   */
  protected String handleRevert(PageInfo pageInfo)
                      throws ServletException, IOException
  {
    onRevert(pageInfo);
    return getEditPage(pageInfo);
  }

  /**
   * onShowErrors() . Converts the state from show_errors to non_show_errors and
   * vice versa from the current state.
   * @return String page name
   * @throws ServletException
   * @throws IOException
   */
  protected String onShowErrors(PageInfo pageInfo)
                      throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    PLSqlObject plsqlObjectBean = getPLSqlObjectBean(pageInfo);
    // Flips the current setting, so each showErrors event toggles the error display.
    plsqlObjectBean.setShowErrors(!plsqlObjectBean.getShowErrors());
    return getEditPage(pageInfo);
  }

  /**
   * Handle the given event  from the request
   * @param event, the name of event
   * @return String the next web page to fetch if the user has pressed the event button.
   * @throws ServletException
   * @throws IOException
   */
   protected String onEvent(String event, PageInfo pageInfo)
           throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = null;
    // This bean provides the variable element like the title
    PLSqlObject plsqlObjectBean = getPLSqlObjectBean(pageInfo);

    // each case of event corresponds to a button 
    // the user can push, or just the initial request for the page.

    if (plsqlObjectBean == null)
    {
      page = null;
    }
    else if (event.equals("cancel"))
    {
       page = onCancel(pageInfo);
    }
    else if (event.equals("view"))
    {
       page = onView(pageInfo);
    }
    else if (event.equals("edit"))
    {
       page = onEdit(pageInfo);
    }
    else if ( event.equals("create") || event.equals("createLike") )
    {
        page = onCreate(pageInfo);
    }
    else if (event.equals("delete"))
    {
       page = onDelete(pageInfo);
    }
    else if (event.equals("compile"))
    {
       page = onCompile(pageInfo);
    }
    else if (event.equals("showErrors"))
    {
       page = onShowErrors(pageInfo);
    }
    else if (event.equals("selectSchema") || event.equals("changeSchemaSearchCriteria"))
    {
       page = onSelectSchema(pageInfo);
    }
    //ShowSQL Page Finish Button,return to the previous page which is one of the edit page/create page/flat table edit page
    else if (event.equals("finishShowSql"))
    {
      // Returns to the page cached before Show SQL was opened. This may be null if nothing was
      // cached.
      page = (String)getCachedObject(pageInfo,"prevPage");
    }
    // The user has pushed the Create Packagebody/package button
    else if (event.equals("createPackage"))
    {
     page = onCreate(pageInfo);
    }
    else if (event.equals("createPackageBody"))
    {
     page = onCreate(pageInfo);
    }
    // Handle event from edit page, source code window when there is a counter package/packagebody which
    // cannot be edited. Package and packagebody must be edited together.
    else if (event.equals("editCreate"))
    {
      String createMsg = getCreateMsg(pageInfo);
      //handle confirmation message
      if(createMsg != null)
      {
         Hashtable hashtable = new Hashtable();
         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
         hashtable.put("titleText", rb.getString("CONFIRMATION"));
         hashtable.put("msgText", createMsg );
         request.setAttribute("msgTable", hashtable);
         //Append the target params to the create and back URLs
         String createURL = request.getParameter("createURL");
         if(request.getParameter("sname") != null)
                 createURL = ParamUtil.appendParams(createURL, 
                         "target,type,cmeTarget,cmeType,"+ "cancelURL", pageInfo.getServletRequest());
         // createURL and backURL come straight from request parameters. Only local paths are put
         // on the request; anything else becomes null, so the confirmation page never links
         // off-site.
         request.setAttribute("createURL", isLocalPath(createURL) ? createURL : null);
         String backURL = request.getParameter("backURL");
         backURL = ParamUtil.appendParams(backURL, 
                         "target,type,"+ "backURL", request);

         request.setAttribute("backURL", isLocalPath(backURL) ? backURL : null);
         return "/database/schema/plsqlobject/createConfirmation";
      }
      else
      {
         return null;
      }
    }
    // Handle event from edit page. 
    // The user has pushed the EditPackage button. First, see if the package already exists. This
    // is done because we are editing a packagebody.
    else if(event.equals("editPackage"))
    {
      String sname = plsqlObjectBean.getSchemaName();
      String oname = plsqlObjectBean.getObjectName();
      try 
      {
        EMConnection conn = getEMConnection(pageInfo);
        boolean objectExists = PLSqlObject.objectExists(conn, sname, oname, "PACKAGE");
        if (!objectExists) 
        { 
          // object does not exist, send up a confirmation page 
          // to create the package

          HashMap props = new HashMap();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
          props.put("event", "editCreate");
          props.put("sname", BeanUtils.prepForSQL(sname));
          props.put("otype", "PACKAGE");
          props.put("oname", BeanUtils.prepForSQL(oname));
          String backURL = getBackUrl(pageInfo, event, sname, oname, "PACKAGE_BODY");
          String url = "";
          props.put("backURL", backURL );
          String createURL = getCreateUrl(pageInfo, event, sname, oname, "PACKAGE");

          props.put("createURL", createURL );
          url =  resolveURLPrefix(pageInfo, "/package");
          String fullURL = URLUtil.getURL(url, props);
          setCachedObject(pageInfo,"cancelURL", getBackUrl(pageInfo, event, sname, oname, "PACKAGE_BODY"));
          request.setAttribute("cancelURL", getBackUrl(pageInfo, event, sname, oname, "PACKAGE_BODY"));
          setPageForward( pageInfo, new PageForward( getTargetSpecificUrl(fullURL, pageInfo), 
                          true) );
        }
        else 
        {   // package already exists: forward to its edit page.
          // The cached error under the counterpart key is cleared, so the spec page does not show
          // a stale message.
          setCachedError(pageInfo,_getErrorKey(pageInfo),null);
          HashMap props = new HashMap();
         // encode URL
          props.put("sname", BeanUtils.prepForSQL(sname));
          props.put("otype", "PACKAGE");
          props.put("oname", BeanUtils.prepForSQL(oname));
          props.put("event", "edit");
          String url = "";
          url = resolveURLPrefix(pageInfo, "/package");

          String fullURL = URLUtil.getURL(url, props);
          setPageForward( pageInfo, new PageForward( getTargetSpecificUrl(fullURL, pageInfo), 
                          true) );

        }
      } 
      catch (AdminObjectException e) 
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        Hashtable errors = new Hashtable();
        // Display error message with alert icon
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText",  e.getMessage());
        request.setAttribute("errors", errors);
        setCachedObject(pageInfo,"errors",errors);

      }
      return null;
    }
    // Handle event from edit page.
    // The user has pushed the EditPackageBody button. First, see if the package body already exists.
    else if(event.equals("editPackageBody"))
    {
      String sname = plsqlObjectBean.getSchemaName();
      String oname = plsqlObjectBean.getObjectName();
      try 
      {
        EMConnection conn = getEMConnection(pageInfo);
        boolean objectExists = PLSqlObject.objectExists(conn, sname, 
                                                        oname, "PACKAGE BODY");
        if (!objectExists) 
        { 
          // object does not exist, send up a confimation page 
          // to create the package body
          HashMap props = new HashMap();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
          props.put("sname", BeanUtils.prepForSQL(sname));
          props.put("otype", "PACKAGE_BODY");
          props.put("oname", BeanUtils.prepForSQL(oname));
          props.put("event", "editCreate");
          String backURL = getBackUrl(pageInfo,event, sname, oname, "PACKAGE");

          props.put("backURL", backURL );
          String createURL = getCreateUrl(pageInfo,event, sname, oname, "PACKAGE_BODY");
          props.put("createURL", createURL);
          String url = "";
          url = resolveURLPrefix(pageInfo, "/packagebody");

          String fullURL = URLUtil.getURL(url, props);
          setCachedObject(pageInfo,"cancelURL", getBackUrl(pageInfo, event, sname, oname, "PACKAGE"));
          request.setAttribute("cancelURL", getBackUrl(pageInfo,event, sname, oname, "PACKAGE"));
          oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package obj = 
            (oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package)getCachedObject(pageInfo, "objectBean");
          // The current package source is stored on the Package class through a static setter, not
          // on one bean. onCreate reads it back through getCounterPartSourceCode when the body
          // create form opens with editCreate.
          oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package.setCounterPartSourceCode(obj.getSourceCode());
          setPageForward( pageInfo,new PageForward( getTargetSpecificUrl(fullURL, pageInfo), 
                          true) );

        }
        else 
        {   // packagebody already exists: forward to its edit page.
          setCachedError(pageInfo,_getErrorKey(pageInfo),null);
          HashMap props = new HashMap();
          // encode URL
          props.put("sname", BeanUtils.prepForSQL(sname));
          props.put("otype", "PACKAGE_BODY");
          props.put("oname", BeanUtils.prepForSQL(oname));
          props.put("event", "edit");
          String url = "";
          url = resolveURLPrefix(pageInfo, "/packagebody");

          String fullURL = URLUtil.getURL(url, props);
          setPageForward( pageInfo, new PageForward( getTargetSpecificUrl(fullURL, pageInfo), 
                          true) );

        }
      } 
      catch (AdminObjectException e) 
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        Hashtable errors = new Hashtable();
        // Display error message with alert icon
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText",  e.getMessage());
        request.setAttribute("errors", errors);
        setCachedObject(pageInfo,"errors",errors);

      }
      return null;
    }
    return page;
  }

  /**
   * Handle event the given pageInfo, inspects the cached request to determine the event 
   * which has occured and returns the page forward, if any.
   * @return PageForward page forward.
   * @throws ServletException
   * @throws IOException
   */
   protected PageForward handleEvent(PageInfo pageInfo)
                      throws ServletException, IOException
   {          
    PageForward pgFwd =  super.handleEvent(pageInfo);
    if(pgFwd != null)
    {  
      return pgFwd;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    //The next block of code is for handling OK redirect from create package body ok workflow.
    if(request.getParameter("createOK") != null)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      String otype = "";
      String msg = "";
      String create_sname = request.getParameter("create_sname");
      String create_oname = request.getParameter("create_oname");
      String convert_otype = request.getParameter("create_otype");
      String fullObjName = (create_sname == null || create_sname.trim().equals(""))?
            ( create_oname) : (create_sname + '.' + create_oname);

      if(convert_otype != null)
      {
          boolean valid;
        try {
            MessageFormat msgFmt = null;            
            valid = getPLSqlObjectBean(pageInfo).isCreatedObjectValid(create_sname, create_oname, convert_otype);
           
            // The database type "PACKAGE BODY" is mapped to its bundle key before lookup.
            if( convert_otype.equals("PACKAGE BODY"))
                convert_otype = PACKAGE_BODY;
            Object[] args = {rb.getString(convert_otype),fullObjName };
            if(valid)
            {        
                msgFmt  = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"),NLSUtil.getClientLocale(request));
                msg = msgFmt.format(args);
            }  
            else
                msg =  getNLSMsg(pageInfo,"SUCCESS_CREATE_PLSQLOBJ_WITH_WARNING",args);
        } catch (SQLException e) {
           // for now, just fail silently                    
        };
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
    }
    return pgFwd;

  }

  /**
   * Accepts only paths on this server. It requires a leading "/" and rejects "//" and "/\", which
   * browsers can treat as a link to another host. It returns false for null.
   */
  private static boolean isLocalPath(String url)
  {
    return url != null && url.startsWith("/") && !url.startsWith("//")
           && !url.startsWith("/\\");
  }

  private String getBackUrl(PageInfo pageInfo, String event, String sname, String oname,  String otype) 
  {
    String backURL = null;
    // Back goes to the page the user came from. editPackage was raised on a body page, so it
    // returns to /packagebody, and editPackageBody returns to /package. For any other event the
    // base URL stays null.
    if(event.equals("editPackage"))
        backURL = resolveURLPrefix(pageInfo, "/packagebody");
    else if (event.equals("editPackageBody"))
        backURL = resolveURLPrefix(pageInfo, "/package");
    
    HashMap props = new HashMap();
    props.put("event", "edit");
    props.put("otype", otype);
    if(sname != null && !sname.equals(""))
      props.put("sname", BeanUtils.prepForSQL(sname));
    if(oname != null && !oname.equals(""))
      props.put("oname", oname);

    return getTargetSpecificUrl(URLUtil.getURL(backURL, props), pageInfo);
  }

  private String getCreateUrl(PageInfo pageInfo, String event, String sname, String oname, String otype) 
  {
    String url = "";
    // The create URL targets the missing counterpart, and editCreate=true makes onCreate carry the
    // counterpart source over.
    if(event.equals("editPackage"))
        url = resolveURLPrefix(pageInfo, "/package");
    else if (event.equals("editPackageBody"))
        url = resolveURLPrefix(pageInfo, "/packagebody");

    HashMap props = new HashMap();
    props.put("event", "create");
    props.put("otype", otype);
    if(sname != null && !sname.equals(""))
        props.put("sname", BeanUtils.prepForSQL(sname));
    if(oname != null && !oname.equals(""))
        props.put("oname", oname);
    props.put("editCreate","true");
    return getTargetSpecificUrl(URLUtil.getURL(url, props), pageInfo);
  }


  /**
   * Method onView . View the object's data.
   * @return String page name.
   */
  protected String onView(PageInfo pageInfo)
  {
    //We need to call onSubmitForm() here 
    // because returning case could hit this method.
    if(!isXmlInitRequested(pageInfo))
      onSubmitForm(pageInfo);
    return getViewPage();
  }

  /**
   * Handles cancel  
   * @return String null, uses page forwarding.
   */
   protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // clean sqlError if any
    removeCachedObject(pageInfo,"sqlError");

    String cancelURL = getCancelURL(pageInfo);

    if(cancelURL == null || cancelURL.equals(""))
    {
       String oname = "";
       String otype = "";
       String sname = "";
       Object o = getCachedObject(pageInfo, "objectBean");
       boolean isPackage = (o instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package);   
       if(o != null && (o instanceof PLSqlObject))
       {
          PLSqlObject plObj = (PLSqlObject)o;
          oname = plObj.getObjectName();
          if(isPackage)
            otype = "PACKAGE_BODY";
          else 
            otype = "PACKAGE";
             
          sname = plObj.getSchemaName();
       }  
       if(isPackage)
         cancelURL = "/packagebody";           
       else
         cancelURL = "/package";
         
       cancelURL = resolveURLPrefix(pageInfo, cancelURL);
       // encode URL
       HashMap props = new HashMap();
       props.put("sname", BeanUtils.prepForSQL(sname));
       props.put("otype", otype);
       props.put("oname", oname);
       props.put("event", "edit");
       cancelURL = getTargetSpecificUrl(URLUtil.getURL(cancelURL, props), pageInfo);
    }        

    setPageForward( pageInfo, new PageForward(cancelURL, true) );
    return null;
  }

  /**
   * Method onSubmitForm 
   * @return Hashtable errors if any.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    if(bean == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // the validate method of the bean will only be called if there is
    // a pageName in the request
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
    String event = request.getParameter("event");
    // For a create event the object name is taken from the oname parameter before the other
    // request properties are copied.
    bean.setEventType(event);
    if(event != null && event.equals("create"))
      bean.setObjectName(request.getParameter("oname"));
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    // validate if appropriate 
    if (pageName != null) {
      bean.validate(errors);
    }
    // construct a prompt to the user to correct errors
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
                                                   NLSUtil.getClientLocale(request)); 
 
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }


  private String onEditPackage(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    removeCachedObject(pageInfo, "objectBean");
    Hashtable hashtable = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    hashtable.put("titleText", rb.getString("CONFIRMATION"));
    String createMsg = getCreateMsg(pageInfo);
    hashtable.put("msgText", createMsg);
    request.setAttribute("msgTable", hashtable);
    String backUrl = request.getContextPath()+super.resolveURLPrefix(pageInfo,"/databaseObjectsSearch?event=redisplay")+
                                                 "&otype=schema&objectType="+request.getParameter("otype");
    props.put("backURL", backUrl );
    String url = "/database/schema/plsqlobject/createConfirmation";
    return URLUtil.getURL(url, props);
  }

  private String getCreateMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    PLSqlObject bean = getPLSqlObjectBean(pageInfo);
    String oname = bean.getObjectName();
    String sname = bean.getSchemaName();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    String otype = getRealOType(pageInfo);
    if(otype !=null)
       otype = rb.getString(otype.toUpperCase(Locale.US));
    if(sname != null && !sname.equals(""))
      oname = sname + '.' + oname ;
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_CREATE"),NLSUtil.getClientLocale(request));
    Object[] args = {otype, oname  };
    return msgFmt.format(args);
  }

  private String onEditPackageBody(PageInfo pageInfo) 
  {
     return "";
  }
  private String onCreatePackage(PageInfo pageInfo) 
  {
     return "";
  }

  private String onCreatePackageBody(PageInfo pageInfo) 
  {
     return "";
  }

  protected String getSchemaName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("sname");
  }

  protected String getObjectName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("oname");
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    PLSqlObject obj = getPLSqlObjectBean(pageInfo);
    if(event != null && obj != null)
    {
      // The editCreate confirmation page shows no navigator path.
      if(event.equals("editCreate"))          
         return null;

      Vector links = new Vector();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

      if(isXmlInitRequested(pageInfo))
      {
        CMLinkUtils.addCMRootLinks(pageInfo, links);
        CMLinkUtils.addSpecListLink(pageInfo, links);
        CMLinkUtils.addSpecDefLink(pageInfo, links);
        CMLinkUtils.addCMObjectListLink(pageInfo, links);
        String otype = "";
        if(obj instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package) 
          otype = rb.getString("PACKAGE");
        else if(obj instanceof Packagebody)
          otype = rb.getString("PACKAGE_BODY");
        else if(obj instanceof Function)   
           otype = rb.getString("FUNCTION");
        else if(obj instanceof Procedure)
           otype = rb.getString("PROCEDURE");
        DBObjectLinkFactory.addSchemaObjectLink(pageInfo,
                                                                     links,
                                                                     otype);
      }
      // used for navigator link
      else
      {
        DBObjectLinkFactory.addTargetLinks(pageInfo,
                                                                     links,
                                                                     5);
       String otype = "";
       boolean isEditCreate = request.getParameter("editCreate") != null;
       // On an editCreate request the search result link is labelled with the counterpart's list.
       // A Package bean shows package bodies, because the user came from a body.
       if(isEditCreate)
       {
         if(obj instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package) 
             DBObjectLinkFactory.addSearchResultLink(pageInfo,
                                                                           links, rb.getString("PACKAGE_BODIES"));  
        else
             DBObjectLinkFactory.addSearchResultLink(pageInfo,
                                                                            links, rb.getString("PACKAGES")); 
       }
       else
         DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

       if(obj instanceof oracle.sysman.emo.adm.schema.srctype.plsqlobject.Package) 
         otype = rb.getString("PACKAGE");
       else if(obj instanceof Packagebody)
         otype = rb.getString("PACKAGE_BODY");
       else
         otype = getDisplayObjectType(pageInfo);

        if(obj.isCreating())
         DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo,
                                                                           links,
                                                                           otype);
        else
         DBObjectLinkFactory.addSchemaObjectLink(pageInfo,
                                                                      links,
                                                                      otype);
      }

      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;

    }
    // no event or no bean
    return null;
  }

  public String getDisplayObjectType(PageInfo pageInfo)
  {
     return "";
  }

  /**
   * Turns a display type with spaces into a bundle key by swapping each space for an underscore
   * and upper-casing in Locale.US, for example "package body" becomes "PACKAGE_BODY". A string
   * without spaces is only upper-cased, and an empty string comes back unchanged.
   */
  protected String convertObjType(String objectType)
  {
	int len = objectType.length();
    if(len == 0)
      return objectType;
    String newStr = "";
    String restStr = objectType;
    int spaceIndex = objectType.indexOf(" ");
 
    if (spaceIndex == -1) return objectType.toUpperCase(Locale.US);
 
    // Each pass moves the text before the next space into newStr, adds "_", and keeps the rest.
    // Runs of spaces therefore give runs of underscores, so "A  B" becomes "A__B".
    while(spaceIndex != -1)
    {
      newStr += restStr.substring(0, spaceIndex);
      newStr += "_";
      restStr = restStr.substring(spaceIndex+1);
      spaceIndex = restStr.indexOf(" ");
    }
    newStr += restStr;
    return newStr.toUpperCase(Locale.US);
  }
  /**
   * Remove the cached objects of this controller.
   * @param pageInfo PageInfo
   */
  protected void resetBean(PageInfo pageInfo)
  {    
     super.resetBean(pageInfo);
     removeCachedObject(pageInfo,"sname");
     removeCachedObject(pageInfo,"oname");
     removeCachedObject(pageInfo,"otype");
     removeCachedObject(pageInfo, "cancelURL"); 
     removeCachedObject(pageInfo,"errors");
  }

  private String  getTargetSpecificUrl(String url, PageInfo pageInfo)
  {
      return ParamUtil.appendParams(url,
              	  		 "target" +
                                 ",type" +
                                 ",cmeTarget,cmeType",
                                 pageInfo.getServletRequest());
  }

  /**
   * Builds the error key under the counterpart type, so PACKAGE maps to PACKAGE_BODY and back. A
   * message cached while editing one half of a package can then be read from the other half's
   * page. getRealOType must not return null here, because equals is called on it directly.
   */
  protected String _getErrorKey(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);
    // Both branches set objectType and it is reassigned in every case, so a null getRealOType
    // would already fail on equals above.
    if(objectType.equals("PACKAGE"))
      objectType = "PACKAGE_BODY";
    else if(objectType.equals("PACKAGE_BODY"))
      objectType = "PACKAGE";
    else
      objectType = getRealOType(pageInfo);

    String sname = request.getParameter("sname");
    String objectName = request.getParameter("oname");

    // The key is "dbError", then "@@" before each non-empty part. For example, type PACKAGE,
    // schema HR and name EMP give "dbError@@PACKAGE_BODY@@HR@@EMP".
    StringBuffer key = new StringBuffer("dbError");

    if (objectType != null &&
        !objectType.equals(""))
      key.append("@@" + objectType);

    if (sname != null && !sname.equals(""))
      key.append("@@" + sname);

    if (objectName != null &&
        !objectName.equals(""))
      key.append("@@" + objectName);

    return key.toString();
  }

}
