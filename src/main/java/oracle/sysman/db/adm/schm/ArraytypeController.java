package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.ArrayTypeMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.objtype.arraytype.ArrayType;

/**
*
**  Struts-like Controller Class for array type database object.
**  Handles GUI interaction between View (JSP page) and and Model
**  (THE  bean class which represents the data entries on the page).
**  Handles user input from View page by updating Bean data, and
**  redirecting to appropiate pages.
*
*
*/

public class ArraytypeController extends SchemaObjectController
{
  /**
   * The fully qualified name of the array type bean class.
   */
  public static final String ARRAYTYPE_CLASS = ArrayType.class.getName();

  public ArraytypeController()
  {
  }

  /**
   * This method must be implemented by all concrete subclasses.  It must return
   * the bean for the current transaction.
   *
   * @param pageInfo  encapsulates current request information and session
   *
   * @return an instance of ArrayType
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getArrayTypeBean(pageInfo);
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    setLOVDestOnRequest(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    // The same bean is published under three names; the JSP pages read "objectBean" and
    // "mainEmoBean".
    request.setAttribute("objectBean", getArrayTypeBean(pageInfo));
    // Caching it here keeps it for the next request in this session.
    setCachedObject(pageInfo, "objectBean", getArrayTypeBean(pageInfo));
    request.setAttribute("mainEmoBean", getArrayTypeBean(pageInfo));

    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("arraytypeBundle", ArrayTypeMsg.class.getName());

    // Only the select schema page needs the script that writes the picked schema into the opener's
    // schemaName field.
    if( pageName != null && pageName.equals( "/database/schema/selectSchemaPage" ) )
      request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");

    // The UIX pages read message bundles as data objects, while the JSP pages read the bundle
    // class names set above.
    request.setAttribute("uixDBObjectBundle", new BundleDataObject( NLSUtil.getBundle(DBObjectMsg.class.getName(), request) ));
    request.setAttribute("uixArraytypeBundle", new BundleDataObject( NLSUtil.getBundle(ArrayTypeMsg.class.getName(), request) ));

  }

  private void setLOVDestOnRequest(PageInfo pageInfo) 
  {
    // The page file name decides which list-of-values destinations the page offers.
    String pageName = pageInfo.getFileName();

    // The create page offers both the schema and user object lists.
    if( getCreatePage().equals( pageName ) ) {
      setNonModalLOVDest(pageInfo, "snamelovdest", "/database/schema/arraytype", "selectSchema", getCreatePage(), null );
      setNonModalLOVDest(pageInfo, "fullobjlovdest", "/database/schema/arraytype", "selectUserObject", getCreatePage(), null );
    }
    else if( getEditPage().equals( pageName ) ) {
      // only set selectUserObject lov destination here.
      setNonModalLOVDest(pageInfo, "fullobjlovdest", "/database/schema/arraytype", "selectUserObject", getEditPage(), null );
    }
  }

 /**
  * This method gets the arraytype bean associated with this page.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return the arraytype bean for the current page.
  */
  public ArrayType getArrayTypeBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");

    if( event == null )
      event = "";

    // The cached bean wins over a fresh one, so form values entered earlier in the session survive
    // later requests until an event handler removes "objectBean".
    ArrayType bean = (ArrayType)getCachedObject(pageInfo, "objectBean");

    // A fresh bean from the superclass is used only when nothing is cached, such as right after
    // onCreate, onEdit or the view branch removed it.
    if( bean == null )
      bean = (ArrayType)super.getBean(pageInfo);

    // An event not listed here, including the empty event, leaves the bean's existing mode
    // unchanged.
    if(bean != null) {
      // modes: 0 = create, 1 = edit, 2 = view
      if( "create".equals(event) || "createLike".equals(event) ) 
        bean.setMode(0);
      else if( "view".equals(event) )
        bean.setMode(2);
      else if( "edit".equals(event) )
        bean.setMode(1);
    }

    // The result is cached even when it is null, so a later call repeats the superclass lookup.
    setCachedObject(pageInfo, "objectBean", bean);

    return bean;
  }


 /**
  * This method gets the create page.
  * 
  * @return the name of the create page.
  */
  public static String getCreatePage()
  {
    return "/database/schema/arraytype/createArrayTypePage";
  }

 /**
  * This method gets the edit page.
  * 
  * @return the name of the edit page.
  */
  public static String getEditPage()
  {
    return "/database/schema/arraytype/editArrayTypePage";
  }

 /**
  * This method gets the view page.
  * 
  * @return the name of the view page.
  */
  public static String getViewPage()
  {
    return "/database/schema/arraytype/viewArrayTypePage";
  }

 /**
  * This method gets the select a schema page.
  *
  * @return the name of the select schema page.
  */
  protected String getSelectSchemaPage()
  {
    return "/database/schema/selectSchemaPage";
  }

 /**
  * This method gets the select a user object page.
  *
  * @return the name of the select user object page.
  */
  public static String getSelectUserObjectPage()
  {
    return "/database/schema/arraytype/selectUserObjectPage";
  }

  protected void onCreate(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        setCachedObject(pageInfo, "mode", "create");
        removeCachedObject(pageInfo, "objectBean");
    }

  protected void onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    setCachedObject(pageInfo, "mode", "edit");
    removeCachedObject(pageInfo, "objectBean");
  }

 /**
  * This method handles cancel request from the user.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return always null; the page forward is set to the cancel URL.
  */
  protected String onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Remove any cached SQL error
    removeCachedObject(pageInfo, "sqlError");
    // The cancel URL comes from the session cache, and the forward is made with the true flag.
    setPageForward(pageInfo, new PageForward((String)getCachedObject(pageInfo, "cancelURL"), true));

    return null;
  }

 /**
  * This method copies the submitted request values into the bean
  * and validates them.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return any validation errors associated with the current request.
  */
  protected Hashtable onSubmitForm(PageInfo pageInfo )
  {
    ArrayType bean = getArrayTypeBean(pageInfo);
    if (bean == null)
      return null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();

    // "typeRef" is passed in the checkbox list given to setPropertiesFromRequest.
    Vector chkBoxes=new Vector();
    chkBoxes.addElement("typeRef");

    BeanUtils.setPropertiesFromRequest(bean, request, errors, chkBoxes);

    // Validation runs only when the request names the submitting page; otherwise values are copied
    // without checks.
    if( pageName != null )
      bean.validate( errors );



    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // A non-empty map also gets localized "titleText" and "mainText", so callers can show a
    // heading for the messages.
    if( errors != null && errors.isEmpty() == false )
    {
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

 /**
  * This method sets any request attributes then forwards to the select schema page.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return the name of the select schema page.
  */
  protected String onSelectSchema(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
    return getSelectSchemaPage();
  }

 /**
  * This method gets the schema name from the request.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return the name of the schema object owner.
  */
  protected String getSchemaName(PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("sname");
  }

 /**
  * This method gets the object name from the request.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return the name of the schema object.
  */
  protected String getObjectName(PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("oname");
  }

/**
  * This method forwards to the select user object page.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return the name of the select user object page.
  */
  protected String onSelectUserObject(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return getSelectUserObjectPage();
  }

  protected String handleShowErrors(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);

    // With validation errors the user goes back to the submitting page with the map under
    // "errors"; the errors page is shown only when the form is valid.
    if( errors != null && errors.isEmpty() == false )
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      
      if(errors != null)
        if(!errors.isEmpty())
        {
          request.setAttribute("errors", errors);
        }

      return request.getParameter("pageName");
    }
    else
    {
      onShowErrors(pageInfo);
      return "/database/schema/showErrors";
    }
  }

 /**
  * This method handles apply request from the user.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return any messages associated with the current request.
  */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = super.onApply( pageInfo );
    HttpServletRequest request = pageInfo.getServletRequest( );

    // Database errors are only checked when the superclass apply reported no errors of its own.
    if( errors == null || errors.isEmpty( ) == true )
    {
      ArrayType emoBean = getArrayTypeBean( pageInfo );
      errors = (emoBean != null) ? emoBean.getAllDbErrors() : null;
      // mode 0 is create mode
      if(errors != null && errors.isEmpty()==false && emoBean!= null && emoBean.getMode() == 0)
      {
        setCachedInfo(pageInfo, getErrorKey( pageInfo ), errors.get("mainText"));
        String cancelUrl = (String)getCachedObject(pageInfo, "cancelURL");

        cancelUrl = appendSharedKeyParamToURL(cancelUrl, getErrorKey(pageInfo));
	
        setPageForward(pageInfo, new PageForward(cancelUrl, true));
        // Null tells the caller that the forward has already been set.
        return null;
      }
    }

    return errors;
  }

  /**
  * This method gets the states for the show error page.
  * 
  * @param pageInfo the pageInfo for the current page.
  */
  protected void onShowErrors(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ArrayType object = getArrayTypeBean(pageInfo);

    request.setAttribute("objectBean", object);
    // finishShowErrors and finishShowSql return this cached page name.
    setCachedObject(pageInfo, "prevPage", request.getParameter("pageName"));
    // For context path "/em" and path "db" this gives "/em/console/db?event=finishShowErrors",
    // which sends the user back through onEvent.
    request.setAttribute("backURL", pageInfo.getServletRequest().getContextPath()+"/console/"+pageInfo.getPath() + "?event=finishShowErrors");
  }      
  /**
   * This method handles request to the ArrayType page.  The method handles 
   * all requests for buttons which were created in the page.  
   * 
   * @param pageInfo  the pageInfo for the current page.
   * 
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Every event needs a bean; without one nothing is forwarded and the caller gets null.
    if(getArrayTypeBean(pageInfo) == null)
    {
       return null;
    }

    if (event.equals("view"))
    {
      setCachedObject(pageInfo, "mode", "view");
      // Dropping the cached bean makes the next getArrayTypeBean build a new one and set its mode
      // from this event.
      removeCachedObject(pageInfo, "objectBean");
      return getViewPage();
    }
    else if (event.equals("edit"))
    {
      onEdit(pageInfo);
      removeCachedObject(pageInfo, "objectBean");
      return getEditPage();
    }
    else if (event.equals("createLike"))
    {
      onCreate(pageInfo);
      removeCachedObject(pageInfo, "objectBean");
      return getCreatePage();
    }
    else if (event.equals("create"))
    {
      onCreate(pageInfo);
      removeCachedObject(pageInfo, "objectBean");
      return getCreatePage();
    }
    else if (event.equals("delete"))
    {
      return null;
    }
    else if (event.equals("selectSchema"))
    {
      onSubmitForm(pageInfo);
      return onSelectSchema(pageInfo);
    }
    else if( event.equals("") || event.equals("changeSchemaSearchCriteria" ) )
    {
      onSubmitForm(pageInfo);
      ArrayType bean = getArrayTypeBean(pageInfo);
      // A new schema search must not reuse rows from the previous search criteria.
      bean.resetSchemaDataSource();
      return getSelectSchemaPage();
    }
    else if (event.equals("cancel"))
    {
	return onCancel(pageInfo);
    }
    else if (event.equals("finishShowSql"))
    {
      // prevPage is the page name onShowErrors cached before the errors page was shown.
      return (String)getCachedObject(pageInfo, "prevPage");
    }
    else if( event.equals("showErrors") )
    {
      return handleShowErrors( pageInfo );
    }
    else if( event.equals( "finishShowErrors" ) )
    {
      return (String)getCachedObject( pageInfo, "prevPage" );
    }
    else if( event.equals("selectUserObject" ) )
    {
      onSubmitForm(pageInfo);
      return onSelectUserObject(pageInfo);
    }
    else if( event.equals("changeSelectUserObjectSearchCriteria" ) )
    {
      onSubmitForm(pageInfo);
      ArrayType bean = getArrayTypeBean(pageInfo);
      // A changed search starts the user object list at its first row again.
      bean.setRetFirstVisibleRow();
      return onSelectUserObject(pageInfo);
    }

    return null;
  }

 /**
  * This method is used whenever a user clicks "Goto" button in any LOV.
  * 
  * @param pageInfo the pageInfo for the current page.
  * @return the next page to forward to.
  */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    String source = request.getParameter("source");

    // The source parameter tells which list's Goto was pressed; any other source returns null.
    if( source.equals("schemaDataSource") )
    {
      super.handleGoto(pageInfo);
      onSelectSchema(pageInfo);
      // After moving the list, the user stays on the page that submitted the request.
      return request.getParameter("pageName");
    }
    if( source.equals("selectUserObjectDataSource" ) )
    {
      super.handleGoto( pageInfo );
      onSelectUserObject(pageInfo);
      return request.getParameter("pageName");
    }
    return null;
  }

  /**
   * This method returns the navigator's path
   * @param pageInfo  
   */
  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String mode = (String)getCachedObject( pageInfo, "mode" );
    Vector links = new Vector();

    ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );

    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5 );
    DBObjectLinkFactory.addSearchResultLink( pageInfo, links );

    // Without a cached mode no navigator path is built, even though target and search links were
    // collected.
    if (mode== null)
    {
      // no mode cached: no navigator path
      return null ;
    }
    else if( mode.equals("edit") || mode.equals("view") )
    {
      // Edit and view both show the existing object's link under the array type label.
      DBObjectLinkFactory.addSchemaObjectLink( pageInfo, links, rb.getString("ARRAYTYPE") );
      Link path[] = new Link[ links.size() ];
      links.copyInto( path );
      return path;
    }
    else if( mode.equals("create") || mode.equals("create") )
    {
      // Create mode gets a create link instead of an object link.
      DBObjectLinkFactory.addCreateSchemaObjectLink( pageInfo, links, rb.getString("ARRAYTYPE") );
      Link path[] = new Link[ links.size() ];
      links.copyInto( path );
      return path;
    }    
    return null;
  }
  protected String getHelpTopic( PageInfo pageInfo )
  {
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page name comes from the session cache, not from the request; null means no help topic.
    String pageName = (String)getCachedObject( pageInfo, "pageName" );
   if( pageName != null )
   {
    // The view page has its own topic; every other cached page uses the general array type topic.
    if( pageName.equals("/database/schema/arraytype/viewArrayTypePage") )
      helpTopic = "oemdba_consens_array_type_view_page";
    else 
      helpTopic = "oemdba_consens_array_type_page";
   }
   return helpTopic;
  }
}
