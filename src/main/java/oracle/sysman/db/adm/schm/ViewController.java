/*
 * Drives the create, edit, view and compile screens for a database view as a servlet controller.
 * onEvent routes request events to handlers that copy form fields into a View bean, validate them,
 * run bean operations and return the path of the next page. The bean lives in the cache under
 * "objectBean". getViewBean fetches or builds it and sets its mode from the request's event
 * parameter, so most methods reach the same bean through that one lookup. The page identity
 * arrives in the "pageName" request parameter and is echoed back as a request attribute and a
 * cached value, which getHelpTopic later reads. XML-typed views take an extra path:
 * storeXmlTypeState copies the XML schema fields into the bean's XML attributes before they are
 * parsed or validated.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.ViewTypeMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.table.XmlTypeCommandHandler;
import oracle.sysman.emo.adm.schema.view.View;
import oracle.sysman.emo.adm.schema.view.XmlTypeViewAttributes;

import org.apache.log4j.Category;

public class ViewController extends SchemaObjectController
{

  /**
   * Mode codes stored on the View bean; getErrorAttribute and cleanupBean act only on CREATE and
   * EDIT and do nothing for any other mode.
   */
  public static final int UNDEFINE = -1;
  public static final int CREATE = 0;
  public static final int CREATE_LIKE = 2;
  public static final int EDIT = 1;
  public static final String VIEW_CLASS = View.class.getName();
  /**
   * Logger for this package; setRequestAttributes uses it to write the computed xdbEnabled flag at
   * debug level.
   */
  private final static  Category cat = Category.getInstance("oracle.sysman.db.adm.schm");
  /**
   * Return name of the schema to which the view belongs.
   */
  protected String getSchemaName(PageInfo pageInfo)
  {
    // Taken straight from the "sname" request parameter, so it is null when the request does not
    // carry one.
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("sname");
  }

  /**
   * Return the name of the view.
   */
  protected String getObjectName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("oname");
  }

  /**
   * Build a key to store/extract an edit view bean from the cache. This is based
   * on the schema and view name concatenated with a predefined prefix.
   */
  private String getEditAttribute(String sname, String oname)
  {
    // Example: schema HR and view EMP_V give "editViewBean_HR.EMP_V", so each edited view has its
    // own cache slot; a null name is concatenated as the text "null".
    return "editViewBean_" + sname + "." + oname;
  }

  /**
   * Fetch the key to store/extract view error from the cache.
   */
  private String getErrorAttribute(PageInfo pageInfo)
  {
    // The key depends on the bean's mode. EDIT builds a per-view key from the request parameters,
    // for example "viewError_HR.EMP_V". CREATE uses the single key "viewError". Any other mode
    // leaves the result null.
    String attribute = null;
    View viewBean = getViewBean(pageInfo);
    int mode = viewBean.getMode();
    if (mode == EDIT)
    {
      String sname = getSchemaName(pageInfo);
      String oname = getObjectName(pageInfo);
      attribute = "viewError_" + sname + "." + oname;
    }
    else if (mode == CREATE)
    {
      attribute = "viewError";
    }
    return attribute;
  }

  /**
   * Hook to cleanup the view bean from the cache, if necessary.
   */
  protected void cleanupBean(PageInfo pageInfo)
  {
    // In CREATE mode this drops the "viewBean" entry. In EDIT mode it drops the per-view entry,
    // whose key is built from the bean's own schema and view names rather than from the request
    // parameters.
    View viewBean = getViewBean(pageInfo);
    int mode = viewBean.getMode();
    if (mode == CREATE)
    {
      removeCachedObject(pageInfo, "viewBean");
    }
    else if (mode == EDIT)
    {
      View vBean = getViewBean(pageInfo);
      String attribute = getEditAttribute(vBean.getSchemaName(), vBean.getViewName());
      removeCachedObject(pageInfo, attribute);
    }
  }

  protected String getPageName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Cache the view error object
   */
  private void setViewError(Hashtable errors, PageInfo pageInfo)
  {
    // this should only store the errors for the view we are working with
    Object obj = null;

    // determine the key to store view errors
    String attribute = getErrorAttribute(pageInfo);

    // try to fetch the view error from the cache
    obj = getCachedObject(pageInfo, attribute);

    // remove the view error from the cache, if necessary
    if (obj != null)
    {
      removeCachedObject(pageInfo, attribute);
    }

    // cache the new view error object
    setCachedObject(pageInfo, attribute, errors);
  }

  private void removeViewError(PageInfo pageInfo)
  {
    Object obj = null;  
    // Uses the same mode-based key as setViewError, so it removes only the error table stored for
    // the current mode, and only when one is cached.
    String attribute = getErrorAttribute(pageInfo);
    obj = getCachedObject(pageInfo, attribute);

    if (obj != null)
    {
      removeCachedObject(pageInfo, attribute);
    }
  }

  
  protected String getNewPage(PageInfo pageInfo)
  {
    // get the id of the page
    String pageName = getPageName(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // The page id is echoed onto the request so the rendered page sees it; when the parameter is
    // missing, both the attribute and the result are null.
    request.setAttribute("pageName", pageName);

    // the first page of the workflow
    return pageName;
  }

  protected String handleCancel(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // fetch the URL for the navigation page
    String cancelURL = getCancelURL(pageInfo);

    // remove objects from the cache, as necessary
    cleanupBean(pageInfo);
    // The error key is derived from the bean's mode, so this runs after cleanupBean while the bean
    // is still reachable through getViewBean.
    removeViewError(pageInfo);
    // forward to desired page
    return cancelURL;
  }


  protected String handleCreateLike(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Goes to the general page without touching the bean or the cached error table;
    // handleCreateEdit does the same but also clears the view error.
    request.setAttribute("pageName", "/database/schema/view/generalPage");
    return "/database/schema/view/generalPage";
  }

  protected String handleCreateEdit(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("pageName", "/database/schema/view/generalPage");
    removeViewError(pageInfo);
    return "/database/schema/view/generalPage";
  }

  protected String handleSelectObjectTypeSchema(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The JavaScript destination makes the list-of-values popup write the chosen value into the
    // objectTypeSchema field of the opener's objectPageForm; it is put on the request and in the
    // cache.
    request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.objectPageForm.objectTypeSchema)");
    setCachedObject(pageInfo, "selectSchemaDestination", "javascript:lovSelect(window.opener.document.objectPageForm.objectTypeSchema)");
    View viewBean = getViewBean(pageInfo);
    String _searchStr = viewBean.getSelectUserObjectSearchCriteria();
    String _schemaName = viewBean.getDestLovSchemaName();
    // A null search criterion is normalized to "", and a missing destination schema defaults to
    // the view's own schema name before the selection page is shown.
    if (_searchStr == null || _searchStr.equals(""))
    {
      viewBean.setSelectUserObjectSearchCriteria("");
    }
    if (_schemaName == null || _schemaName.equals(""))
    {
      viewBean.setDestLovSchemaName(viewBean.getSchemaName());
    }
    return "/database/schema/view/selectObjectTypeSchema";
  }

  public String onCompile(PageInfo pageInfo, String event, Hashtable validationErrors)
  throws ServletException, IOException
  {
    // Expects onSubmitForm to have run already. With validation errors it returns the current page
    // from the pageName parameter without touching the database. For "compilecommit" it commits
    // first and then compiles. For any other event it only compiles. A compile failure switches
    // the bean to edit mode and returns the general page.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rbdb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle rbvw = NLSUtil.getBundle(ViewTypeMsg.class.getName(), request);
    
    boolean hasException = false;
    Hashtable errors = new Hashtable();
    String path = "";

    // if there are validation errors return back
    if (validationErrors != null && !validationErrors.isEmpty())
    {
      // The request gets validationErrors itself, so the title and main text put into the local
      // errors table here are not the ones placed on the request.
      request.setAttribute("messageType", "error");
      errors.put("titleText", rbdb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rbvw.getString("QUERY_MUST_SPECIFY"));
      request.setAttribute("errors", validationErrors);
      path = getPageName(pageInfo);
      if(path != null)
      {
        request.setAttribute("pageName", path);
        setCachedObject(pageInfo, "pageName", path);
      }
      return path;
    }

    View viewBean = getViewBean(pageInfo);

    if (event.equals("compilecommit" ))
    {
      try
      {
        viewBean.commit();
      }
      catch(AdminObjectException ex)
      {
        // A failure whose message equals the localized RESTORED_ORIGINAL text is not treated as an
        // error, so flow continues to the compile step as if the commit had succeeded.
        if(!ex.getMessage().equals(rbdb.getString("RESTORED_ORIGINAL")))
        {
          request.setAttribute("messageType", "error");
          errors.put("titleText", rbdb.getString("SQL_ERROR"));
          errors.put("mainText", ex.getMessage());
          request.setAttribute("errors", errors);
          hasException = true;
        }
      }
    }
    // Any other commit failure sets hasException, which skips the compile and the success message;
    // "compilecommit" still returns the current page below.
    if ( ! hasException )
    {
      try
      {
        viewBean.onCompile();
      }
      catch (AdminObjectException ex)
      {
        errors.put("titleText", rbdb.getString("SQL_ERROR"));
        errors.put("mainText", ex.getMessage());
        request.setAttribute("errors", errors);
        // The error display flag is turned on only when the bean's isShowError allows it; the edit
        // mode and the cached "mode" of "edit" keep the next page in edit state.
        if (viewBean.isShowError())
        {
          viewBean.setShowErrorsFlag(true);
        }
        //switch to edit mode
        viewBean.setEditMode();
        setCachedObject(pageInfo, "mode", "edit");
        return "/database/schema/view/generalPage";
      }
    }

    // After a successful compile, report the success message
    ResourceBundle rb = NLSUtil.getBundle(ViewTypeMsg.class.getName(), request);
    String success_msg= rb.getString("VIEW_COMPILE_SUCCESS");
    if (!hasException)
    {
    	errors.put("titleText", rbdb.getString("UPDATE_MESSAGE"));
      	errors.put("mainText", success_msg);
      	request.setAttribute("info", errors);
    }
    
    // After a commit the user stays on the page named by the request (null if absent), while a
    // plain compile always lands on the general page.
    if(event.equals("compilecommit"))
    {
      path = getPageName(pageInfo);
      if(path != null)
      {
        request.setAttribute("pageName", path);
        setCachedObject(pageInfo, "pageName", path);
      }    
      return path;
    }

    return "/database/schema/view/generalPage";
  }

  protected String onTabGoto(PageInfo pageInfo, Hashtable validationErrors, String event)
  throws ServletException, IOException
  {
    // Maps the tab events to pages: tabgotoValue1 goes to the general page, tabgotoValue2 to the
    // options page and tabgotoValue3 to the object page. Validation errors keep the user on the
    // current page, which is not written to the cache, and an unrecognized event returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rbdb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // if there are validation errors return back
    if (validationErrors != null && !validationErrors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      validationErrors.put("titleText", rbdb.getString("VALIDATION_ERROR"));
      validationErrors.put("mainText", rbdb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", validationErrors);
      String curPage = getPageName(pageInfo);
      if(curPage != null)
      {
        request.setAttribute("pageName", curPage);
      }

      return curPage;
    }

    if (event.equals("tabgotoValue1"))
    {
      request.setAttribute("pageName", "/database/schema/view/generalPage");
      setCachedObject(pageInfo, "pageName", "/database/schema/view/generalPage");
      return "/database/schema/view/generalPage";
    }
    if (event.equals("tabgotoValue2"))
    {
      Hashtable errors = new Hashtable();
      request.setAttribute("pageName", "/database/schema/view/optionsPage");
      setCachedObject(pageInfo, "pageName", "/database/schema/view/optionsPage");
      return "/database/schema/view/optionsPage";
    }
    if (event.equals("tabgotoValue3"))
    {
      request.setAttribute("pageName", "/database/schema/view/objectPage");
      // Before the object tab is shown, a bean whose source page is 2 (set by checkSource for
      // otype XMLVIEW) is switched to define-type 2.
      checkForXmlViewSourcePage(pageInfo);
      setCachedObject(pageInfo, "pageName", "/database/schema/view/objectPage");
      return "/database/schema/view/objectPage";
    }
    //Invalid TabGoto Event
    return(null);
  }

  protected String onSelectSchemaName(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The schema list-of-values popup writes its selection into the schemaName field of the
    // opener's form named foo.
    request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
    setCachedObject(pageInfo, "selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
    return "/database/schema/selectSchemaPage";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Publishes the bean under "objectBean" and "mainEmoBean", along with the bundle names and UIX
    // bundle wrappers, so the pages can bind to them; the bean is also re-cached under
    // "objectBean".
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    setLOVDestOnRequest(pageInfo);

    View viewBean = getViewBean(pageInfo);
    request.setAttribute("objectBean", viewBean);
    setCachedObject(pageInfo, "objectBean", viewBean);

    request.setAttribute("mainEmoBean", viewBean);

    String XdbEnabled = "";
    // When isXmlInitRequested is true the flag is forced to "TRUE" without querying the
    // connection; otherwise it is the option check rendered by String.valueOf, which yields "true"
    // or "false".
    if(!isXmlInitRequested(pageInfo))
    {
      EMConnection ccon = viewBean.getEMConnection();
      XdbEnabled =  String.valueOf(ccon.isOptionSupported((short)22));
    }
    else
    {
      XdbEnabled = "TRUE";
    }
    cat.debug("XdbEnabled Flag is "+XdbEnabled);
    request.setAttribute("xdbEnabled", XdbEnabled);

    //The view is defined using an XML type, so expose its attributes
    if(viewBean.getDefineTypeUsing() == 2)
    {
        request.setAttribute("XMLTypeTable_Bean", viewBean.getXmlViewAttribs());
    }

    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("ViewTypeBundle", ViewTypeMsg.class.getName());

    request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");

    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    request.setAttribute("uixViewTypeBundle", new BundleDataObject(NLSUtil.getBundle(ViewTypeMsg.class.getName(), request)));
  }

  private void setLOVDestOnRequest(PageInfo pageInfo)
  {
    // Only the general page and the object page get a non-modal list-of-values destination, and
    // the general page's return link carries "&mode=createMode"; other pages get none.
    String pageName = pageInfo.getFileName();
    if("/database/schema/view/generalPage".equals(pageName))
    {
      setNonModalLOVDest(pageInfo, "schemalovdest", "/database/schema/view",
        "selectSchemaName", "/database/schema/view/generalPage", "&mode=createMode");
    }
    else if("/database/schema/view/objectPage".equals(pageName))
    {
      setNonModalLOVDest(pageInfo, "objectlovdest", "/database/schema/view",
         "selectObjectTypeSchema", "/database/schema/view/objectPage", null);
    }
  }

  public void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // Clears the XML attribute bean from the request before the superclass reset, so a reset
    // leaves no XML attributes on the request.
    req.setAttribute("XMLTypeTable_Bean", null);
    super.resetBean(pageInfo);
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getViewBean(pageInfo);
  }

  public View getViewBean(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     // A missing event parameter becomes "", so the string comparisons below need no null checks
     // and leave the mode unchanged.
     String event = request.getParameter("event");
     if(event == null)
     {
       event = "";
     }

    // The cached bean is tried first and the superclass builds one only when none is cached. The
    // event then sets the mode: "create" or "createLike" give CREATE, "view" gives 2 and "edit"
    // gives EDIT. The mode is re-applied on every call, because callers invoke this method many
    // times per request.
    View viewBean = (View)getCachedObject(pageInfo, "objectBean");
    if ( viewBean == null )
    {
      viewBean = (View)super.getBean(pageInfo);
    }
    if(viewBean != null)
    {
      if("create".equals(event) || "createLike".equals(event))
      {
        viewBean.setMode(CREATE);
      }
      else if("view".equals(event))
      {
        viewBean.setMode(2);
      }
      else if("edit".equals(event))
      {
        viewBean.setMode(EDIT);
      }
    }

    // Cache the bean, replacing any previously cached one.
    setCachedObject(pageInfo, "objectBean", viewBean);

    return viewBean;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    View viewBean = getViewBean(pageInfo);
    if (viewBean == null)
    {
      return null;
    }
      
    HttpServletRequest request = pageInfo.getServletRequest();

    // Which properties are copied depends on the submitted pageName. The general page and the
    // options page hand their checkbox names to BeanUtils, and the object page splits its
    // attribute lists by define-type. Other pages copy all properties. The result table holds
    // field errors plus the summary entries.
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();

    // update auxiliary state, as necessary
    if(pageName == null)
    {
      pageName = "";
    }
    if (pageName.equals("/database/schema/view/generalPage"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("replace");
      BeanUtils.setPropertiesFromRequest(viewBean, request, errors, checkboxNames);
    }
    else if (pageName.equals("/database/schema/view/optionsPage"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("force");
      checkboxNames.addElement("restriction");
      BeanUtils.setPropertiesFromRequest(viewBean, request, errors, checkboxNames);
    }
    else if("/database/schema/view/objectPage".equals(pageName))
    {
      if(viewBean.getDefineTypeUsing()==1)
      {
        // update object ID attribute list
        String attrNames = request.getParameter("ObjectAttributes:trailing:items");
        Vector attrList = new Vector();
        
        if (attrNames != null)
        {
          StringTokenizer tokenizer = new StringTokenizer(attrNames, ";", false);
          while (tokenizer.hasMoreTokens())
          {
            attrList.addElement(tokenizer.nextToken());
          }
        }
        viewBean.setObjectIDAttrList(attrList);
        
        // update available object attributes
        attrNames = request.getParameter("ObjectAttributes:leading:items");
        attrList = new Vector();
        
        if (attrNames != null)
        {
          StringTokenizer tokenizer = new StringTokenizer(attrNames, ";", false);
          while (tokenizer.hasMoreTokens())
          {
            attrList.addElement(tokenizer.nextToken());
          }
        }
        viewBean.setAvailableObjectAttributes(attrList);
        
        // update checkboxes
        Vector checkboxNames = new Vector();
        checkboxNames.addElement("useOID");
        BeanUtils.setPropertiesFromRequest(viewBean, request, errors, checkboxNames);
      }
      else if(viewBean.getDefineTypeUsing()==2)
      {
        // XML state is stored first so that validateXmlTypeViewAttributes checks the values just
        // submitted rather than the earlier ones.
        storeXmlTypeState(request, viewBean);
        viewBean.validateXmlTypeViewAttributes(errors, viewBean.getXmlViewAttribs());
        BeanUtils.setPropertiesFromRequest(viewBean, request, errors);
      }
    }
    else
    {
      // update the bean properties from the request
      BeanUtils.setPropertiesFromRequest(viewBean, request, errors);
    }

    // validate the bean properties, both locally and across fields
    if (pageName != null)
    {
      // pageName is "" rather than null at this point, so validate runs on every request and
      // receives "" when no page was named.
      viewBean.validate(errors, pageName);
    }

    // Add the summary messages for any validation errors
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // The summary keys go into the same table as the field errors, so any non-empty result also
    // carries titleText and mainText.
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  protected void onCreate(PageInfo pageInfo)
  {
    // The mode is set on the bean found now, but the "objectBean" entry is then cleared, so the
    // next getViewBean call falls back to the superclass getBean.
    View viewBean = getViewBean(pageInfo);
    if ( viewBean != null )
    {
      viewBean.setMode(CREATE);
    }
    setCachedObject(pageInfo, "mode", "create");
    //Clean up the view bean
    setCachedObject(pageInfo, "objectBean", null);
  }
  
  
  protected String onCancel(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "sqlError");
    // Forwards to the cached cancelURL through setPageForward and returns null instead of a page
    // path.
    setPageForward(pageInfo, new PageForward((String)getCachedObject(pageInfo, "cancelURL"), true));
    return null;
  }

  protected void onView(PageInfo pageInfo)
  throws ServletException, IOException
  {
    View viewBean = getViewBean(pageInfo);
    if ( viewBean != null )
    {
      viewBean.setMode(2);
    }
    setCachedObject(pageInfo, "mode", "view");
  }

  protected void onEdit(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // Removing "objectBean" makes the next getViewBean call build the bean again through the
    // superclass.
    View viewBean = getViewBean(pageInfo);
    if ( viewBean != null )
    {
      viewBean.setMode(EDIT);
    }
    setCachedObject(pageInfo, "mode", "edit");
    //Clean up the view bean
    removeCachedObject(pageInfo, "objectBean");
  }

  protected String onEvent(String event, PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A null bean ends handling with null before any event is examined.
    View viewBean = getViewBean(pageInfo);
    if (viewBean == null)
    {
      return null;
    }
    
    // set the XML view source page attribute
    checkSource(request, viewBean);

    if (event.equals("view"))
    {
      onView(pageInfo);
      setCachedObject(pageInfo, "pageName", "/database/schema/view/viewPage");
      return "/database/schema/view/viewPage";
    }
    else if(event.equals("defineTypeUsing"))
    {
      // Changing the define-type only resubmits the form so the object page redisplays with the
      // fields for the new choice.
      onSubmitForm(pageInfo);
      return "/database/schema/view/objectPage";
    }
    else if(event.equals("xmlSchemaSelected"))
    {
      storeXmlTypeState(request, viewBean);
      //Need to setShowStorageOptionsToggle to NO.
      viewBean.getXmlViewAttribs().setShowStorageOptionsToggle("no");
      return "/database/schema/view/objectPage";
    }    
    else if(event.equals("parse_schema"))
    {
        handleParseXmlSchema(pageInfo, viewBean);
        return "/database/schema/view/objectPage";
    }
    else if (event.equals("compile"))
    {
      onSubmitForm(pageInfo);
      return onCompile(pageInfo,event, null);
    }
    else if (event.equals("compilecommit"))
    {
      Hashtable validationErrors;
      validationErrors = onSubmitForm(pageInfo);
      return onCompile(pageInfo,event, validationErrors);
    }
    else if (event.equals("edit"))
    {
      // onEdit drops the bean, onSubmitForm then fetches a fresh one through getViewBean, which
      // caches it again, and the entry is removed once more before the general page is returned.
      onEdit(pageInfo);
      onSubmitForm(pageInfo);
      removeCachedObject(pageInfo, "objectBean");
      setCachedObject(pageInfo, "pageName", "/database/schema/view/generalPage");
      return "/database/schema/view/generalPage";
    }
    else if (event.equals("showErrors"))
    {
        onShowErrors(pageInfo);
        onSubmitForm(pageInfo);
        return "/database/schema/view/generalPage";
    }
    else if( event.equals("tabgotoValue1") || event.equals("tabgotoValue2") || event.equals("tabgotoValue3") )
    {
      // The form is submitted first so that onTabGoto can see its validation errors; the bean is
      // uncached after the target page is chosen.
      Hashtable validationErrors = onSubmitForm(pageInfo);
      String returnPage = onTabGoto(pageInfo, validationErrors, event );
      //Clean up the cached bean before going to the next page
      setCachedObject(pageInfo, "objectBean", null);
      return returnPage;
    }
    else if (event.equals("create"))
    {
      onSubmitForm(pageInfo);
      onCreate(pageInfo);
      removeCachedObject(pageInfo, "objectBean");
      setCachedObject(pageInfo, "pageName", "/database/schema/view/generalPage");
      return "/database/schema/view/generalPage";
    }
    else if (event.equals("createLike"))
    {
      onSubmitForm(pageInfo);
      onCreate(pageInfo);
      removeCachedObject(pageInfo, "objectBean");
      setCachedObject(pageInfo, "pageName", "/database/schema/view/generalPage");
      return "/database/schema/view/generalPage";
    }
    else if(event.equals("selectSchemaName"))
    {
      return onSelectSchemaName(pageInfo);
    }
    else if (event.equals("cancel"))
    {
      return onCancel(pageInfo);
    }
    else if (event.equals("selectObjectTypeSchema"))
    {
      return handleSelectObjectTypeSchema(pageInfo);
      
    }
    else if (event.equals("changeSelectRetUserObjectSearchCriteria"))
    {
      onSubmitForm(pageInfo);
      View vBean = getViewBean(pageInfo);
      vBean.setViewSelectUserObjectDataSourceIndexOfFirstVisibleRow();
      return "/database/schema/view/selectObjectTypeSchema";
    }
    else if (event.equals("") && "/database/schema/selectSchemaPage".equals(getPageName(pageInfo)) || event.equals("changeSchemaSearchCriteria"))
    {
      onSubmitForm(pageInfo);
      View vBean = getViewBean(pageInfo);
      vBean.resetSchemaDataSource();
      onSelectSchemaName(pageInfo);
    }
    else if (event.equals("getObjectType"))
    {
      onSubmitForm(pageInfo);
      View vBean=getViewBean(pageInfo);
      // This branch sets the bean's refresh-OID flag and then returns null.
      vBean.setRefreshOID(true);
    }
    return null; 
  }

  protected Hashtable onApply(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // For otype XMLVIEW (case-insensitive) the bean switches to define-type 2, and in CREATE mode
    // its XML attributes are validated. Any errors are returned before the superclass apply runs.
    View viewBean = getViewBean(pageInfo);
    String oType = request.getParameter("otype");

    Hashtable errors =  new Hashtable();
    if(oType!= null && oType.equalsIgnoreCase("XMLVIEW"))
    {
      viewBean.setDefineTypeUsing(2);
      if(CREATE == viewBean.getMode())
      {
        viewBean.validateXmlTypeViewAttributes(errors, viewBean.getXmlViewAttribs());
      }
    }

    if(errors != null && !errors.isEmpty())
    {
      return errors;
    }

    Hashtable returnHashtable = super.onApply(pageInfo);
    // The show-errors flag is set whenever the superclass returns a table, even an empty one,
    // provided the bean allows it.
    if(returnHashtable != null &&  viewBean.isShowError())
    {
      viewBean.setShowErrorsFlag(true);
    }
    if(viewBean != null)
    {
      // A null or empty table from the superclass counts as success. Only then does an EDIT-mode
      // bean reload itself, and a reload failure is reported as an SQL_ERROR table.
      if (returnHashtable == null || returnHashtable.isEmpty() )
      {
        int mode = viewBean.getMode();
        // Only want to execute this logic is SQL operation succeeded
        if ( mode == EDIT )
        {
          try
          {
            viewBean.refreshAfterCommit();
          }
          catch(AdminObjectException ex)
          {
             ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
             returnHashtable = new Hashtable();
             returnHashtable.put("titleText", rb.getString("SQL_ERROR"));
             returnHashtable.put("mainText", ex.getMessage());
          }
        }
      }
    }
    return returnHashtable;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Requests where isXmlInitRequested is true get the change-management path for "VIEW". Other
    // requests build the breadcrumb in order: target links, the search result link, then the
    // create or object link. The search result link is labelled XMLVIEWS when the source page is
    // 2. The view event leaves the object link title empty.
    if(isXmlInitRequested(pageInfo))
    {
      return (CMLinkUtils.getCMNavigatorPath(pageInfo,"VIEW"));
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    View viewBean = getViewBean(pageInfo);
    if (viewBean == null)
    {
      return null;
    }

    Vector links = new Vector();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
    if(viewBean.getSourcePage() == 2)
    {
      DBObjectLinkFactory.addSearchResultLink(pageInfo, links, rb.getString("XMLVIEWS"));
    }
    else
    {
      DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
    }

    if (viewBean.isCreating())
    {
      DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, rb.getString("VIEW"));
    }
    else
    {
      String event = request.getParameter("event");
      if(event != null && event.equals("view"))
      {
        // leave title empty if we are in view
        DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, "");
      }
      else
      {
        DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, rb.getString("VIEW"));
      }
    }

    // The Vector is copied into an array in insertion order, so the breadcrumb order matches the
    // order of the add calls above.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getDefaultViewURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = request.getContextPath();
    // Example: context path "/em" gives "/em/console/database/schema/view".
    return path+"/console/database/schema/view";
  }

protected String getDefaultURL(PageInfo pageInfo)
	{
		java.util.Hashtable props = null;
		props = new java.util.Hashtable();
		// The "redisplay" event is passed to PageUtil.getDestination so the database objects
		// search page is asked to show its previous results.
		props.put("event", "redisplay");
		HttpServletRequest request = pageInfo.getServletRequest();
		String path = request.getContextPath();
		return PageUtil.getDestination(path+"/console/database/databaseObjectsSearch", null, props);
	}
  
  
  protected String onShowErrors(PageInfo pageInfo)
  throws ServletException , IOException
  {
    View vBean = getViewBean(pageInfo);
    // Each call flips the flag, so two showErrors events in a row return the display to its
    // starting state.
    vBean.setShowErrorsFlag(!vBean.getShowErrorsFlag());

    return "/database/schema/view/generalPage";
  }

  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    // Reads the cached pageName set by the tab and event handlers, not the request parameter; a
    // missing or unlisted page gives null.
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    if (pageName == null)
    {
      return null;
    }

    if (pageName.equals("/database/schema/view/generalPage"))
    {
      helpTopic = "oemdba_consens_views_general_page";
    }
    else if (pageName.equals("/database/schema/view/viewPage"))
    {
      helpTopic = "oemdba_consens_views_view_page";
    }
    else if (pageName.equals("/database/schema/view/optionsPage"))
    {
      helpTopic = "oemdba_consens_views_options_page";
    }
    else if("/database/schema/view/objectPage".equals(pageName))
    {
      helpTopic = "oemdba_consens_views_object_page";
    }
    return helpTopic;
  }

  private void checkForXmlViewSourcePage(PageInfo pageInfo)
  {
    View viewBean = getViewBean(pageInfo);
    // Only a source page of 2, set by checkSource for otype XMLVIEW, forces define-type 2; other
    // beans keep their current define-type.
    if(viewBean.getSourcePage() == 2)
    {
      viewBean.setDefineTypeUsing(2);
    }
  }

  private void handleParseXmlSchema(PageInfo pageInfo, View viewBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The submitted XML state is stored first so that the schema URL read below is the one just
    // posted.
    storeXmlTypeState(request, viewBean);
    XmlTypeViewAttributes xmlViewAttribs = viewBean.getXmlViewAttribs();

    String url = xmlViewAttribs.getSchemaURL();
    // A null or whitespace-only URL is reported as a validation error on the request instead of
    // being parsed.
    if((url == null) || (url.trim().length() == 0))
    {
      Hashtable errors =  new Hashtable();

      //The Schema URL is not initialized, so report an error.
      handleXmlErrorCondition(request, viewBean, errors, "XML_SCHEMA", "ERR_XML_SCHEMA_NULL");
      request.setAttribute("errors", errors);
    }
    else
    {
      try
      {
        // The element list and the allowed storage type are both looked up for the same URL and
        // owner before either is stored. "yes" shows the storage options, which the
        // xmlSchemaSelected event turns off again.
        XmlTypeCommandHandler ct = XmlTypeCommandHandler.getInstance();

        //Discover all the Elements for a schema
        Collection elemCollection = ct.parseXmlElements(viewBean.getEMConnection(), url, xmlViewAttribs.getSchemaOwner());
        String allowableStorageType = ct.getStorageTypeAllowedFor(viewBean.getEMConnection(), url, xmlViewAttribs.getSchemaOwner());
        xmlViewAttribs.setAllowableStorageType(allowableStorageType);
        xmlViewAttribs.setElementCollection(elemCollection);
        xmlViewAttribs.setShowStorageOptionsToggle("yes");

      }
      catch(AdminObjectException e)
      {
        // A parse failure is handed to TableXmlTypeControllerHelper together with the URL and the
        // XDB schema message bundle.
        TableXmlTypeControllerHelper helper = new TableXmlTypeControllerHelper();
        helper.manageParseXmlSchemaException(pageInfo, url, e, viewBean.getXDBSchemaMSGBundle());
      }
    }
  }

  private void storeXmlTypeState(HttpServletRequest request, View viewBean)
  {
    XmlTypeViewAttributes xmlAttribs = viewBean.getXmlViewAttribs();

    xmlAttribs.setCompleteXmlSchema(request.getParameter("schemaURL"));
    xmlAttribs.setSchemaElement(request.getParameter("schemaElement"));
    String xmlschemaType = request.getParameter("xmlSchemaType");
    // A missing xmlSchemaType parameter keeps the previous type, so the isOneSchema check below
    // uses either the new type or the old one.
    if(xmlschemaType != null)
    {
      xmlAttribs.setXmlSchemaType(xmlschemaType);
    }
    // When isOneSchema is false, the owner, URL and element just set from the request are cleared
    // again.
    if(!xmlAttribs.isOneSchema())
    {
      //Reset values
      xmlAttribs.setSchemaOwner(null);
      xmlAttribs.setSchemaURL(null);
      xmlAttribs.setSchemaElement(null);
    }
    String objIde = request.getParameter("objectIdentifier");
    if(objIde != null)
    {
        // Boolean.valueOf is true only for "true" in any letter case. The xpathQuery is kept only
        // while the object identifier is on, and nothing changes when the parameter is absent.
        xmlAttribs.setObjectIdentifier(Boolean.valueOf(objIde));
    	if(xmlAttribs.isObjectIdentifier())
    	{
    	    xmlAttribs.setXpathQuery(request.getParameter("xpathQuery"));
    	}
        else
    	{
    	    //Reset value
    	    xmlAttribs.setXpathQuery(null);
    	}
    }

    viewBean.setXmlViewAttribs(xmlAttribs);
  }


  //This method is used to handle Error Condition.

  private void handleXmlErrorCondition(HttpServletRequest request, View viewBean,
          Hashtable errors, String messageKey, String message)
  {
    // Add the specific XML schema error message

    errors.put(viewBean.getXDBSchemaMSGBundle().getString(messageKey),
            viewBean.getXDBSchemaMSGBundle().getString(message));

    //Add Error message to errors table.
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // The specific entry is keyed by the localized label for messageKey and holds the localized
    // message; the summary keys are then added to the same table.
    errors.put("titleText", rb.getString("VALIDATION_ERROR"));
    errors.put("mainText", rb.getString("CORRECT_ERROR"));
  }

  private void checkSource(HttpServletRequest request, View viewBean)
  {
    String objectType = request.getParameter("otype");
    // The match against "XMLVIEW" is case-sensitive here, while onApply and handleShowSql compare
    // otype with equalsIgnoreCase.
    if(objectType != null && objectType.equals("XMLVIEW"))
    {
      viewBean.setSourcePage((short)2);
    }
    else
    {
      viewBean.setSourcePage((short)1);
    }
  }
  
  /**
   * When the request is for an XML view, mark the main bean as defined
   * using an XML type before the SQL is shown.
   */
  protected String handleShowSql(PageInfo pageInfo) throws ServletException,IOException
  {
	// The instanceof check guards the cast when the main bean is missing or is not a View, and the
	// superclass result is returned unchanged.
	Object obj = getMainBean(pageInfo);
    HttpServletRequest request=pageInfo.getServletRequest();
	String oType=request.getParameter("otype");
	if(oType!= null && oType.equalsIgnoreCase("XMLVIEW") && obj!=null && (obj instanceof View))
	{
	   ((View)obj).setDefineTypeUsing(2);
	}
	return(super.handleShowSql(pageInfo));
  }
}
