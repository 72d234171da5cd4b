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
import oracle.sysman.db.rsc.schm.TableTypeMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.objtype.tabletype.TableType;

/**
 * Controller for the table type pages. The bean is cached under "objectBean" and the page mode
 * under "mode" between requests.
 */
public class TabletypeController extends SchemaObjectController {
    /* Constants */
    public static final String TABLETYPE_CLASS = TableType.class.getName();
  

    /* Methods */

    /**
     * returns an Tabletype bean object for the specified location where
     * a tabletype bean object may reside
     * @param pageInfo    the PageInfo object
     * @return Bean       a Bean object
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        return super.getBean(pageInfo);
    }

    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
	
	// LOV destinations must be on the request before the page renders, and they are only set for
	// the main page.
	setLOVDestOnRequest(pageInfo);
	
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        // get and set the bean on the request
        request.setAttribute("objectBean", getTableTypeBean(pageInfo));
        // cache the bean as well in case we need to get/validate the bean again
        setCachedObject(pageInfo, "objectBean", getTableTypeBean(pageInfo));
        request.setAttribute("mainEmoBean", getTableTypeBean(pageInfo));
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute("tabletypeBundle", TableTypeMsg.class.getName());

        // The select schema popup writes the chosen name back into the schemaName field of the
        // opener's form named foo, so that form and field name must exist on the opener page.
        if ( pageName!=null && pageName.equals("/database/schema/selectSchemaPage") ) {
            request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
        }

        request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
        request.setAttribute("uixTabletypeBundle", new BundleDataObject(NLSUtil.getBundle(TableTypeMsg.class.getName(),request)));
    }
    
    private void setLOVDestOnRequest(PageInfo pageInfo) {
	/* 
	 * Put the destinations of the nonmodal LOVs called
	 * from the main page.
	 */
	String pageName = pageInfo.getFileName();

	if ( getMainPage().equals(pageName) ) {
	    setNonModalLOVDest(pageInfo,"snamelovdest",
			       "/database/schema/tabletype","selectSchema",getMainPage(),null);
	    setNonModalLOVDest(pageInfo,"fullobjlovdest",
			       "/database/schema/tabletype","selectUserObject",getMainPage(),null);
	}
    }

    protected TableType getTableTypeBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // A missing event is turned into "" so the comparisons below need no null checks and leave
        // the mode unchanged.
        String event = request.getParameter("event");
        if (event == null) {
            event = "";
        }

        // try to get the cached tabletype bean
        TableType bean =
            (TableType) getCachedObject(pageInfo, "objectBean");
        
        if( bean == null ) {
            // The bean falls back to the superclass only when nothing is cached, so a stale cached
            // bean takes precedence until an event removes it.
            bean = (TableType)super.getBean( pageInfo );
        }        
        
        if ( bean != null )  {
            // modes: 0 - create, 1 - edit, 2 - read only
            if ( ("create".equals(event)) || ("createLike".equals(event)) ) {
                bean.setMode( 0 );
            } else if ( "view".equals(event) ) {
                bean.setMode( 2 );
            } else if ( "edit".equals(event) ) {
                bean.setMode( 1 );
            }
        }

        // The bean is cached again even when it is null, which clears the cache entry in that
        // case.
        setCachedObject(pageInfo, "objectBean", bean);

        return bean;
    }

    /**
     * The location for the main page in the users request
     */
    public static String getMainPage() {
        return "/database/schema/tabletype/mainTableTypePage";
    }

    /**
     * The location for the view page in the users request
     */
    public static String getViewPage() {
        return "/database/schema/tabletype/viewTableTypePage";
    }

    /**
     * The location for the select schema page in the users request
     */
    protected String getSelectSchemaPage() {
        return "/database/schema/selectSchemaPage";
    }       

    /**
     * The location for the selectUserObject page in the users request
     */
    public static String getSelectUserObjectPage() {
        return "/database/schema/tabletype/selectUserObjectPage";
    }

    /**
     * puts the page into create mode. Called from onEvent()
     * @param pageInfo    the pageInfo object
     */
    protected void onCreate(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        setCachedObject(pageInfo, "mode", "create");
        // The bean is removed so the next getTableTypeBean call builds a fresh one instead of
        // reusing the old object.
        removeCachedObject(pageInfo, "objectBean");
    }

    /**
     * puts the page into edit mode. Called from onEvent()
     * @param pageInfo    the pageInfo object
     */
    protected void onEdit(PageInfo pageInfo) throws ServletException,
                                                    java.io
                                                      .IOException {
        pageInfo.getServletRequest();
        setCachedObject(pageInfo, "mode", "edit");
        removeCachedObject(pageInfo, "objectBean");
    }

    /**
     * handles the Cancel event. Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    @Override
    protected String onCancel(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        // remove any generated sql that lingers around
        removeCachedObject(pageInfo, "sqlError");
        // Returning null means the forward set here decides where the page goes, and the cancel
        // URL must already be cached.
        setPageForward(pageInfo, new PageForward((String) getCachedObject(pageInfo,
                                                                          "cancelURL"), true));
        return null;
    }

    /**
     * handles the Apply event. Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    @Override
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException,
                                                          java.io
                                                            .IOException {
        // Errors from the superclass stop the apply before the object's database errors are read.
        Hashtable errors = super.onApply(pageInfo);
        pageInfo.getServletRequest();
        if ((errors != null) && !errors.isEmpty()) {
            return errors;
        }

        TableType object = getTableTypeBean(pageInfo);

        errors = (object != null) ? object.getAllDbErrors() : null;

        // A failed create returns to the page that started it, with the main error text cached
        // under a shared key that is appended to the cancel URL; edits stay on this page and
        // return their errors.
        if ((errors != null) && !errors.isEmpty() && (object != null) &&
            (object.getMode() == 0) ) {
            // send the appropriate errors if we are creating a new tabletype
            // we need to go to the previous page
            setCachedInfo(pageInfo, getErrorKey(pageInfo),
                          errors.get("mainText"));
            String cancelUrl = (String) getCachedObject(pageInfo, "cancelURL");

            cancelUrl = appendSharedKeyParamToURL(cancelUrl,getErrorKey(pageInfo));

            setPageForward(pageInfo,
                           new PageForward(cancelUrl, true));
            return null;
        }

        return errors;
    }

    /**
     * Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        TableType bean = this.getTableTypeBean(pageInfo);
        if (bean == null) {
            return null;
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");
        Hashtable errors = new Hashtable();

        if ((pageName != null) && pageName.equals(getMainPage())) {
            // an unchecked checkbox is not in the request,
            // so the user type is only set when the parameter is present
            String userType = request.getParameter("userType");
            // An unchecked checkbox is absent from the request, so the user type only changes when
            // the parameter is present; any value other than "true" sets it to false.
            if (userType != null) {
                bean.setUserType(userType.equals("true"));
            }
        }

        // get all the http parms
        Vector checkboxNames = new Vector();
        checkboxNames.addElement("typeRef");
        // The checkboxNames list is built but never handed to the property copy, so typeRef is
        // treated like any other parameter.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        

        // Validation is skipped for requests without a page name, such as the first entry into the
        // flow, so no errors are shown before the form is filled in.
        if (pageName != null) // validate only if the pageName is not null
            bean.validate(errors); 

        ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

        // Heading texts are added only when there are errors, so an empty table still means
        // success to the callers.
        if ((errors != null) && !errors.isEmpty()) {
            // display the common error text
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
        }

        return errors;
    }

    /**
     * Handles event to select a schema
     * Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    protected String onSelectSchema(PageInfo pageInfo) throws ServletException,
                                                              java.io.
                                                                IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.foo.schemaName)");
        return getSelectSchemaPage();
    }

    /**
     * returns the schema name from the request. Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    protected String getSchemaName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("sname");
    }

    /**
     * returns the object name from the request. Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    protected String getObjectName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("oname");
    }

    /**
     * handles the event to select a user object
     * Called from onEvent
     * @param pageInfo    the pageInfo object
     */
    protected String onSelectUserObject(PageInfo pageInfo) throws ServletException,
                                                                  java.io.
                                                                    IOException {
        pageInfo.getServletRequest();

        return getSelectUserObjectPage();
    }

    /**
     * Handles the show error action in the main page
     * @param pageInfo    the pageInfo object
     */
    protected String handleShowErrors(PageInfo pageInfo) throws ServletException,
                                                                java.io.
                                                                  IOException {
        // Form errors take priority: the compile errors page is shown only when the submitted form
        // is valid.
        Hashtable errors = onSubmitForm(pageInfo);

        if ((errors != null) && !errors.isEmpty()) {
            // we had form processing errors
            // display them, instead of going to the show errors page
            HttpServletRequest request = pageInfo.getServletRequest();

            if ((errors != null) && !errors.isEmpty()) {
                request.setAttribute("errors", errors);
            }

            return request.getParameter("pageName");
        } else {
            // No error -- show the errors
            onShowErrors(pageInfo);

            return "/database/schema/showErrors";
        }
    }

    /**
     * Perform show error related task prior to forwarding to the show error page
     * @param pageInfo    the pageInfo object
     */
    protected void onShowErrors(PageInfo pageInfo) throws ServletException,
                                                           java.io.IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        TableType object = getTableTypeBean(pageInfo);
        request.setAttribute("objectBean", object);
        // cache the previous page
        setCachedObject(pageInfo, "prevPage", request.getParameter("pageName"));
        request.setAttribute("backURL",
                             pageInfo.getServletRequest().getContextPath() +
                             "/console/" +
                             pageInfo.getPath() +
                             "?event=finishShowErrors");
    }

    /**
     * Perform events specific to this controller
     * @param event    the event
     * @param pageInfo    the pageInfo object
     */
    @Override
    protected String onEvent(String event,
                             PageInfo pageInfo) throws ServletException,
                                                       java.io.IOException {
        pageInfo.getServletRequest();
        // get the bean (if necessary)
        TableType bean = getTableTypeBean(pageInfo);
        if (bean == null) {
            return null;
        }
        String forward = null;

        if (event.equals("view")) {
            setCachedObject(pageInfo, "mode", "view");
            // In view, edit, create and createLike the submitted form is applied first, then the
            // cached bean is dropped so the target page builds a fresh one in the right mode.
            onSubmitForm(pageInfo);
            removeCachedObject(pageInfo, "objectBean");
            forward = getViewPage();
        } else if (event.equals("edit")) {
            onEdit(pageInfo);
            onSubmitForm(pageInfo);
            removeCachedObject(pageInfo, "objectBean");
            forward = getMainPage();
        } else if (event.equals("createLike")) {
            onSubmitForm(pageInfo);
            // For the create events the form is applied before onCreate, because onCreate removes
            // the cached bean.
            onCreate(pageInfo);
            removeCachedObject(pageInfo, "objectBean");
            forward = getMainPage();
        } else if (event.equals("create")) {
            onSubmitForm(pageInfo);
            onCreate(pageInfo);
            removeCachedObject(pageInfo, "objectBean");
            forward = getMainPage();
        } else if (event.equals("delete")) {
            forward = null;
        } else if (event.equals("selectSchema")) {
            onSubmitForm(pageInfo);
            forward = onSelectSchema(pageInfo);
        } else if (event.equals("changeSchemaSearchCriteria") ||
            event.equals("")) {
            onSubmitForm(pageInfo);
            TableType bean_this = getTableTypeBean(pageInfo);
            bean_this.resetSchemaDataSource();
            forward = getSelectSchemaPage();
        } else if (event.equals("cancel")) {
            forward = onCancel(pageInfo);
        } else if (event.equals("finishShowSql")) {
            // go to the previous page
            forward = (String) getCachedObject(pageInfo, "prevPage");
        } else if (event.equals("showErrors")) {

            forward = handleShowErrors(pageInfo);

        } else if (event.equals("finishShowErrors")) {
            // go to the previous page
            forward = (String) getCachedObject(pageInfo, "prevPage");
        } else if (event.equals("selectUserObject")) {
            onSubmitForm(pageInfo);
            forward = onSelectUserObject(pageInfo);
        } else if (event.equals("changeSelectUserObjectSearchCriteria")) {
            onSubmitForm(pageInfo);
            TableType bean_this = getTableTypeBean(pageInfo);

            // The visible row is reset to the first one so a new search starts at the top of the
            // result list.
            bean_this.setRetFirstVisibleRow();
            forward = onSelectUserObject(pageInfo);
        }

        return forward;
    }

    /**
     * the events that can be triggered off of the LOVs. Called from onEvent
     * method
     * @param pageInfo    the pageInfo object
     */
    @Override
    protected String handleGoto(PageInfo pageInfo) throws ServletException,
                                                          java.io.IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        String source = request.getParameter("source");
        super.handleGoto(pageInfo);

        // The source parameter must be present, otherwise this call fails; only the user object
        // LOV needs extra handling after the common goto logic.
        if (source.equals("selectUserObjectDataSource")) {
            onSelectUserObject(pageInfo);
        }

        return request.getParameter("pageName");
    }

    /**
     * helper method to returns the navigator path
     * @param pageInfo    the pageInfo object
     * @return Link[]    the navigation path
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String mode = (String) getCachedObject(pageInfo, "mode");
        Vector links = new Vector();
        // get the resource bundle
        ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // The target and search links are added before the null mode check, but they are lost when
        // no mode is cached because null is returned.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
        DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

        if (mode == null) {
            return null;
        }

        if (mode.equals("edit") || mode.equals("view")) {
            DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links,
                                                    rb.getString("TABLETYPE"));
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }

        // Only the "create" mode gets the create link; any other cached mode yields no navigation
        // path.
        if (mode.equals("create") || mode.equals("create")) {
            DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links,
                                                          rb.getString("TABLETYPE"));
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }

        return null;
    }

    /**
     * Returns the help topic.
     */
    @Override
    protected String getHelpTopic(PageInfo pageInfo) {
        String helpTopic = null;

        pageInfo.getServletRequest();
        // The help topic depends on the cached page name, not the request, and no topic is given
        // when none is cached.
        String pageName = (String) getCachedObject(pageInfo, "pageName");
        if (pageName != null)
        {
            if (pageName.equals("/database/schema/tabletype/viewTableTypePage"))
                helpTopic = "oemdba_consens_table_type_view_page";
            else
                helpTopic = "oemdba_consens_table_type_page";
        }

        return helpTopic;
    }
}
