/*
 * Drives the scheduler window pages: it turns each request's event into an action that creates,
 * views, edits, deletes, opens or closes a Window object, then returns a page path to render or
 * sets a redirect. The Window is kept in the controller's cache under "scheduleBean".
 * getWindowBean builds it on first use through getNewBean, which loads it with AdminObjectFactory,
 * and sets its mode from the event on every call. resetBean clears that entry so that the next
 * access builds a fresh bean. Form posts go through onSubmitForm, which binds request data into
 * the window and, depending on schedule type, into its DBScheduleBean. Several events redirect to
 * resource plan or schedule pages with a cancel URL that comes back here with event=reload, which
 * keeps the cached bean.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.DBScheduleBean;
import oracle.sysman.emo.adm.instance.scheduler.Schedule;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;

import org.apache.log4j.Category;

public class WindowController

    extends DBController

{

//////////////////////////////////////////////////////////////////////////////
// static declaration
//////////////////////////////////////////////////////////////////////////////

    private static Category logger = Category.getInstance( "db.adm.inst.schr" );

    /**
     * Prefix of the help topic ids, which onEvent and the page handlers pass to Help.setHelpTopic
     * as complete literal strings.
     */
    private static final String HELP_PREFIX = "oemdba_consens_";

    /**
     * Suffix shared by those same help topic ids.
     */
    private static final String HELP_SUFFIX = "_page";

///////////////////////////////////////////////////////////////////////////////
// static final declaration
///////////////////////////////////////////////////////////////////////////////

    private static final String SEL_TZ_DEST =
    		"javascript:lovSelectReload(window.opener, " +
    		"window.opener.document.winForm.startTimeZoneSB, 'winForm')";

///////////////////////////////////////////////////////////////////////////////
// methods
///////////////////////////////////////////////////////////////////////////////

    protected String
    getDefaultPage()
    {
        // Edit page returned for create, createLike, edit and the form refresh events, and by
        // reload when the cached bean is not in mode 2.
        return "/database/instance/scheduler/windowPage";
    }

    private String
    getViewPage()
    {
		// Read-only page returned for the view event, and by reload when the cached bean is in
		// mode 2.
		return "/database/instance/scheduler/windowView";
    }

	/**
	 * Runs the base attributes first, then publishes message bundles, beans and URLs for the page;
	 * each getWindowBean call made here may build the bean or reapply its mode from the event
	 * parameter.
	 */
	protected void
	setRequestAttributes( PageInfo pageInfo )
	{
		// Base attributes go first, so any attribute set below with the same name replaces the
		// base value.
		super.setRequestAttributes( pageInfo );
		HttpServletRequest request = pageInfo.getServletRequest();

        // set up bundle
		request.setAttribute("ResourceBundle", new BundleDataObject(
                NLSUtil.getBundle(WindowMsg.class.getName(), request)));

		// Generic database object messages, used alongside the window bundle set just above.
		request.setAttribute("DBObjectMsgBundle", new BundleDataObject(
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

		// The page's default destination is the URI of the current request.
		request.setAttribute("defaultDest", request.getRequestURI());

		// SDK UI messages for the schedule parts of the page; the request attribute "scheduleBean"
		// set next holds the DBScheduleBean, not the Window that is cached under the same key.
		request.setAttribute("scheduleBundle", new BundleDataObject(
				NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));

		// set up schedule bean
		request.setAttribute("scheduleBean", getScheduleBean(pageInfo));

		// set up destination for select schema and object name.
		String pageName = request.getParameter("pageName");
		// Only set when returning to the select schema object page; onSelectSchemaAndObjectName
		// and onSelectSchemaObject set the same value themselves.
		if (pageName != null && pageName.equals("/database/schema/selectSchemaObjectPage"))
			request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());

		// Set up schedule bean for view page
		if (getWindowBean(pageInfo) != null && getWindowBean(pageInfo).getScheduleType().equals("NAMED") )
			request.setAttribute("viewSchedBean", getNamedScheduleBean(pageInfo));

        // Set up cancel url
		request.setAttribute("selectScheduleCancelURL",
                ParamUtil.appendParams(
                "/em/console/database/instance/schr/window?event=reload",
                "target,type,oname", request));

        // time zone selection
        Window win = getWindowBean(pageInfo);
        // getWindowBean returns null when the bean could not be built, in which case the time zone
        // selection URL is left unset.
        if (win != null)
        	request.setAttribute("selectTimeZoneURL", win.getSelectTimeZoneURL(pageInfo));
	}

    /**
     * Returns the cached Window, building it when the cache is empty, and sets its mode from the
     * event parameter; returns null only when getNewBean produced no bean.
     */
    private Window
    getWindowBean( PageInfo	pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Cached under the key "scheduleBean"; resetBean stores null here, which forces a rebuild
        // on the next call.
        Window window =
        	(Window) getCachedObject( pageInfo, "scheduleBean" );

        // If we fail to get a bean not in session try to get a new bean
        if ( window == null
            ) {

            // A null result means the factory call failed, and getNewBean has already put an
            // "errors" table on the request.
            window = getNewBean( pageInfo );
            if ( window == null ) {
                return null;
            }
        }

        // See what we are trying to do with the object.
        setCachedObject( pageInfo, "scheduleBean", window );
        // The event is read again on every call, so the mode is reapplied on each access; an
        // absent or unlisted event (such as reload or doSubmit) leaves the mode unchanged. For
        // example, event=open sets mode 4 and event=close sets mode 5.
        String event = request.getParameter( "event" );

        // Set the mode if needed
        if ( "create".equals(event) ) {
            // create and createLike share mode 0; the two differ only in how getNewBean fills the
            // new object.
            window.setMode(0);
        }
        else if ( "createLike".equals(event) ) {
            window.setMode(0);
        }
        else if ( "view".equals(event)) {
            window.setMode(2);
        }
        else if ( "edit".equals(event)) {
            window.setMode(1);
        }
        else if ( "delete".equals(event) ) {
            window.setMode(3);
        }
        else if ("open".equals(event)) {
            window.setMode(4);
        }
        else if ("close".equals(event)) {
            window.setMode(5);
        }
        // The bean was already stored back in the cache above, so the mode change is kept for
        // later requests.
        return window;
    }

    /**
     * Builds a Window according to the event: create gives a blank initialized object, createLike
     * a copy of the window named by "oname" with the name cleared, edit and view an initialized
     * existing object, and any other event an existing object without initialize(). On
     * AdminObjectException it returns whatever was assigned so far, which is null when the factory
     * call itself failed.
     */
    private Window
    getNewBean(PageInfo	pageInfo)
    {
        Window window = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter( "event" );

        // build a new Window object
        try {

            // If an event is missing there was a page error
            // The variable event should not be null
            if ( event.equals("create") ) {
                // Create a blank object
                window = (Window)
                    AdminObjectFactory.getObjectForCreate(
                    Window.class.getName()
                    );
                // Set the connection and locale
                window.setEMConnection( getEMConnection( pageInfo ) );
                // The client's locale is set on the new bean for its messages.
                window.setLocale(NLSUtil.getClientLocale(request));
                // Initialize all bean properties
                window.initialize();
            }
            else if ( event.equals( "createLike" ) ) {
                // Object to hold admin ui command specific information
                AdminObjectContext  context = new AdminObjectContext();

                // Get the original window name
                String origName = request.getParameter( "oname" );

                // Get an input-only version of the original window object
                Window origWindow = (Window) AdminObjectFactory.getExistingObject(
                    Window.class.getName() , origName, context, false
                    );
                // The original is connected and initialized before it is handed to the factory as
                // the template for the new object.
                origWindow.setEMConnection( getEMConnection( pageInfo ) );
                origWindow.initialize();
                // Build a new window bean to be used during the DO_CREATE
                window = (Window) AdminObjectFactory.getObjectForCreateLike(
                    Window.class.getName(),
                    context, origWindow
                    );
                // The copy needs its own connection and locale; only the original was set up
                // above.
                window.setEMConnection( getEMConnection( pageInfo ) );
                window.setLocale(NLSUtil.getClientLocale(request));
                // Must set the name to nothing
                window.setName("");
            }
            else if ( event.equals("edit") || event.equals("view")  ) {
                // Get the otype and oname
                AdminObjectContext  context = new AdminObjectContext();
                // The window named by the "oname" parameter is loaded for edit and view.
                String name = request.getParameter( "oname" );

                // Get a object
                window = (Window)
                    AdminObjectFactory.getExistingObject(
                    Window.class.getName(),
                    name, context, false
                    );
                // Unlike the default branch below, edit and view also call initialize() to load
                // all properties.
                window.setEMConnection( getEMConnection( pageInfo ) );
                window.setLocale(NLSUtil.getClientLocale(request));
                // Initialize all bean properties
                window.initialize();
            }
            else {
                // Get the otype and oname
                AdminObjectContext  context = new AdminObjectContext();
                // Every remaining event, for example open, close, delete, doDelete or reload on an
                // empty cache, loads the named window the same way but skips initialize().
                String name = request.getParameter( "oname" );

                // Get a object
                window = (Window)
                    AdminObjectFactory.getExistingObject(
                    Window.class.getName(),
                    name, context, false
                    );
                // No initialize() call follows here, so only what getExistingObject loads is
                // present on the bean.
                window.setEMConnection( getEMConnection( pageInfo ) );
                window.setLocale(NLSUtil.getClientLocale(request));
            }
        }
        catch (AdminObjectException e) {
			// Errors use the keys "titleText" and "mainText", the same shape as the other error
			// tables in this controller; mainText is the FAILED_TO_INITIALIZE text followed
			// directly by the exception message.
			Hashtable   errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request
                );
            errors.put( "titleText", rb.getString( "SQL_ERROR" ) );
            String errorString = rb.getString( "FAILED_TO_INITIALIZE" ) +
                e.getMessage();
            errors.put( "mainText", errorString);
			request.setAttribute("errors", errors);
        }

        // Store results of cancel
        String cancelUrl = getLocalURL(request.getParameter("cancelURL"));
        // The cancel URL is cached only when getLocalURL accepts it and it is not empty, and only
        // when a new bean is built; otherwise the cached value stays as it was.
        if ((cancelUrl != null )&& (!cancelUrl.equals(""))) {
            setCachedObject(
                    pageInfo,
                    "cancelURL",
                    cancelUrl
                    );
        }

        // May be null; callers such as getWindowBean pass that on.
        return window;

    }

    /**
     * Window list URL with event=doLoad, carrying over the target and type parameters of the
     * current request.
     */
    protected String getSearchRedisplayUrl(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

    	return ParamUtil.appendParams(
    			"/em/console/database/instance/schr/windows?event=doLoad",
    			"target,type",
    			request);
    }

    /**
     * Returns the same cached bean as getBean, with the same build-on-demand and mode logic.
     */
    protected Object getMainBean(PageInfo pageInfo)
    {
        return getWindowBean(pageInfo);
    }

    /**
     * getScheduleBean and getNamedScheduleBean reach the window through this method.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        return getWindowBean(pageInfo);
    }

    // helper for nav.  returns the page to forward or null.  If returns a
    // non-null value, must be a static forward page.
    protected String
    handleGoto(PageInfo pageInfo)
    	throws ServletException, IOException
	{
	    // call onSubmitForm first
	    onSubmitForm(pageInfo);

        // need to call DBScheduleBean in order to dummy up the
        //   results of 'selectTimeZoneDoSubmit'
        HttpServletRequest request = pageInfo.getServletRequest();
        // Expects a bean to exist; the schedule bean's own navigation handling runs before the
        // time zone page is shown.
        Window win = getWindowBean( pageInfo );
        DBScheduleBean dbsch = win.getScheduleBean();
        dbsch.handleNavigation(pageInfo);

        // forward to timezone page
        request.setAttribute("tzFormDest", "window");
   		// tzFormDest names this controller's form, and SEL_TZ_DEST reloads the opener's winForm
   		// with the chosen start time zone.
   		request.setAttribute("selectTimeZoneDest", SEL_TZ_DEST);
        return "database/instance/scheduler/schdl/selectTimeZone";
    }

    /**
     * Dispatches on the event and returns the page to render. It returns null when a redirect was
     * set with setPageForward, and also for events that only update the bean (setSchedule,
     * doSubmit, icalRefresh) and for unknown events.
     */
    protected String
    onEvent( String        event,
             PageInfo        pageInfo )
        throws ServletException,
               IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Only used by doOpen, to hold the binding errors from the base form submit.
        Hashtable   err = null;

        // Cancel simulates the user not having clicked on the OK
        if ( event.equals("cancel") ) {
        	// clean up variables
        	resetBean(pageInfo);
            // The cached window is dropped before leaving, so edits made so far are discarded.
            return onCancel(pageInfo);
        }
        else if ( event.equals("create") || event.equals("createLike")
                || event.equals("edit") ) {
        	// clean up variables
        	resetBean(pageInfo);
            // The reset comes before the page is returned, so the getWindowBean calls in
            // setRequestAttributes build a new bean from this event and its "oname".
            Help.setHelpTopic(request, "oemdba_consens_windowpage_page");
            return getDefaultPage();
        }
        else if ( event.equals( "view" ) ) {
        	// clean up variables
        	resetBean(pageInfo);
            // Make sure we have the bean.
            request.setAttribute("viewBean", getWindowBean( pageInfo ));
            // The bean published here is built anew for this event because of the reset above.
            Help.setHelpTopic(request, "oemdba_consens_windowview_page");
            return getViewPage();
        }
        else if (event.equals( "delete" ) ) {
        	// clean up variables
        	resetBean(pageInfo);
            // Set up page to ask for confirmation to delete.
            return onDelete(pageInfo);
        }
        else if (event.equals( "doDelete" ) ) {
            // Do the actual deleteion.
            return onDoDelete(pageInfo);
        }
        else if (event.equals("changeRepeatType") ||
                 event.equals("changeMonthInYear") ||
                 event.equals("removeDateInYear") ||
                 event.equals("addRows") ||
                 event.equals("changeResourcePlan")) {
			// These events only rebind the posted form and render the same edit page again, so the
			// user's input is kept.
			onSubmitForm(pageInfo);
			// do the validations on the request object here
			Help.setHelpTopic(request, "oemdba_consens_windowpage_page");
			return getDefaultPage();
    	}
        else if (event.equals("changeScheduleType")) {
            // The form is bound first; onChangeScheduleType then sets the new type and binds again
            // for it.
            onSubmitForm(pageInfo);
            onChangeScheduleType(pageInfo);
            Help.setHelpTopic(request, "oemdba_consens_windowpage_page");
        	return getDefaultPage();
        }
        else if (event.equals( "createResourcePlan" ) ) {
        	// jump to resource plan page

			onSubmitForm( pageInfo );  // keep entered data.

        	// build cancel url
        	String url = request.getContextPath() +
			             "/console/database/instance/schr/window";
        	// Cancel returns here with event=reload and the target, type and oname of this
        	// request; reload does not reset, so the cached window with its entered data is still
        	// there.
        	HashMap cancelProps = new HashMap();
        	cancelProps.put("event", "reload");
        	String cancelURL = ParamUtil.appendParams(
        							URLUtil.getURL(url, cancelProps),
        							"target,type,oname",
        							request);

        	// Forward to resource plan page, with window page as the cancel page
        	url = request.getContextPath() +
                   "/console/database/instance/rsrcpln";
			// The resource plan page opens in create mode with this page's cancel URL; the last
			// argument of PageForward requests a redirect.
			HashMap props = new HashMap();
			props.put("otype","RESOURCE_PLAN");
			props.put("event", "create");
			props.put("cancelURL", cancelURL);
    		setPageForward(
    				pageInfo,
    				new PageForward(
    				ParamUtil.appendParams(
    					URLUtil.getURL(url, props),
						"target,type",
						request),
					true)   // redirect
    	    );

   		    // Null because setPageForward has set the redirect.
   		    return null;
        }
        else if (event.equals( "viewResourcePlan" ) ) {
            //  jump to resource plan view page
            onSubmitForm( pageInfo );  // keep entered data.

            // setup for cancel processing.
            HttpServletRequest rq = pageInfo.getServletRequest();

            // Name of the plan to view, taken from the posted form; it is passed on as "oname" as
            // it stands, even when absent.
            String resourcePlan =
            	rq.getParameter("resourcePlan");

        	// build cancel url... return here from viewResourcePlan....
        	String url = rq.getContextPath() +
			             "/console/database/instance/schr/window";
        	HashMap cancelProps = new HashMap();
        	cancelProps.put("event", "reload");
        	String cancelURL = ParamUtil.appendParams(
        							URLUtil.getURL(url, cancelProps),
        							"target,type,oname",
        							request);

        	// Forward to resource plan page
        	url = rq.getContextPath() +
                   "/console/database/instance/rsrcpln";
			HashMap props = new HashMap();
			props.put("oname", resourcePlan);
			props.put("otype","RESOURCE_PLAN");
			props.put("event", "view");
			props.put("cancelURL", cancelURL);
    		setPageForward(
    				pageInfo,
    				new PageForward(
    				ParamUtil.appendParams(
    					URLUtil.getURL(url, props),
						"target,type",
						request),
					true)   // redirect
    	    );

            return null;
        }
        else if ( event.equals( "reload" ) ) {
            // Reload sets the cached cancel URL to the window list, whatever value was cached
            // before.
            setCachedObject( pageInfo,
                             "cancelURL",
                             ParamUtil.appendParams(
                  		    "/em/console/database/instance/schr/windows?event=doLoad",
                            "target,type",
                            request));
            // mode 2 is viewing
            if (getWindowBean(pageInfo) != null && getWindowBean(pageInfo).getMode() == 2 ) {
                // Mode 2 is set only by the view event, so a window reached through view comes
                // back to the view page.
                Help.setHelpTopic(request, "oemdba_consens_windowview_page");
            	return getViewPage();
            }
            else {
				Help.setHelpTopic(request, "oemdba_consens_windowpage_page");
            	return getDefaultPage();
            }

        }
        else if ( event.equals("open") ) {
        	// clean up variables
        	resetBean(pageInfo);
        	// The bean is rebuilt for the open event, which sets mode 4.
        	return onOpen( pageInfo );
        }
        else if ( event.equals("close") ) {
        	// clean up variables
        	resetBean(pageInfo);
            // The bean is rebuilt for the close event, which sets mode 5.
            return onClose( pageInfo );
        }
        else if (event.equals("doOpen") ) {
            // Only the base binding runs here, not this class's schedule binding; any errors send
            // the user back to the open page instead of opening the window.
            err = super.onSubmitForm(pageInfo);
            if (err != null && !err.isEmpty()) {
                request.setAttribute("errors", err);
				Help.setHelpTopic(request, "oemdba_consens_openwindow_page");
                return "/database/instance/scheduler/openWindow";
            }
            else {
                return onDoOpen(pageInfo);
            }
        }
        else if (event.equals("doClose") ) {
            // Closes the window without binding the form first.
            return onDoClose(pageInfo);
        }
        else if (event.equals("selectSchemaAndObject"))
		{
            // Entered data is bound before the schedule picker is shown, so it is still there on
            // return.
            onSubmitForm(pageInfo);
			return onSelectSchemaAndObjectName(pageInfo);
		}
        else if (event.equals("searchSchemaObject"))
			return onSelectSchemaObject(pageInfo);
		else if (event.equals("setSchedule"))
		{
			// get selected row number and name of selected schedule
			SchemaObjectUIDataSource schemaObjDS =
					getWindowBean(pageInfo).getSchemaObjectUIDataSource();
			// The selected parameter is relative to the visible page of rows; with first visible
			// row 10 and selected 2 the row read is 12. A missing or non-numeric parameter throws
			// NumberFormatException from parseInt.
			int selectedIndex = schemaObjDS.getIndexOfFirstVisibleRow() +
					Integer.parseInt(request.getParameter("schemaObjectUIDataSource:selected"));

			// get schema and name of the selected schedule
			String scheduleSchema = (String)schemaObjDS.getDataAt(selectedIndex, 0);
			// Column 0 of the row holds the schedule schema and column 1 the schedule name.
			String scheduleName = (String)schemaObjDS.getDataAt(selectedIndex, 1);
			// Null cells become empty strings so that the comparisons below do not fail on null.
			if(scheduleSchema==null)
				scheduleSchema="";
			if(scheduleName ==null)
				scheduleName="";
			// Choosing the same schedule again keeps the named schedule already loaded; only a
			// different schema or name resets it.
			if ( !scheduleSchema.equals(getWindowBean(pageInfo).getScheduleSchema()) ||
					!scheduleName.equals(getWindowBean(pageInfo).getScheduleName()) )
			{
				// user has selected different schedule, so reset named schedule.
				getWindowBean(pageInfo).resetNamedSchedule();
			}

			// set schedule schema and name
			getWindowBean(pageInfo).setScheduleSchema(scheduleSchema);
			// No page is returned from this branch, so the method ends at the final return null.
			getWindowBean(pageInfo).setScheduleName(scheduleName);
		}
        else if (event.equals("createSchedule")){
            // Save currently entered data
            onSubmitForm(pageInfo);

            // dereference schemaObjectUIDataSource
            getWindowBean(pageInfo).resetSchemaObjectDS();

        	// build cancel url
        	String url = request.getContextPath() +
			             "/console/database/instance/schr/window";
        	// Same cancel URL pattern as for the resource plan events: back to this page with
        	// event=reload.
        	HashMap cancelProps = new HashMap();
        	cancelProps.put("event", "reload");
        	String cancelURL = ParamUtil.appendParams(
        							URLUtil.getURL(url, cancelProps),
        							"target,type,oname",
        							request);

        	// Forward to schedule page
            url = request.getContextPath() +
                    "/console/database/instance/schr/schedule";
        	HashMap props = new HashMap();
        	// The schedule page opens with event=do_create and this page as its cancel target.
        	props.put("event", "do_create");
        	props.put("cancelURL", cancelURL);
        	setPageForward(
        			pageInfo,
        			new PageForward(
        			ParamUtil.appendParams(
        				URLUtil.getURL(url, props),
        				"target,type",
        				request),
        			true)   // redirect
        	);
   			// Null because a redirect was set.
   			return null;

        }
		else if ("doSubmit".equals(event)) {
			// Binds the form and renders nothing, because control falls through to return null.
			onSubmitForm(pageInfo);
            // do not go page.
		}
		else if ("changeTZSearch".equals(event)) {
            // submit form
   			onSubmitForm(pageInfo);
        	// Turns on the schedule bean's time zone search before the selection page is shown
        	// again.
        	Window win = getWindowBean( pageInfo );
	        DBScheduleBean dbsch = win.getScheduleBean();
        	dbsch.setTimeZoneSearch(true);
        	request.setAttribute("tzFormDest", "window");
        	request.setAttribute("selectTimeZoneDest", SEL_TZ_DEST);
			return "database/instance/scheduler/schdl/selectTimeZone";
		}
		else if ("selectTimeZone".equals(event)) {
        	// Unlike changeTZSearch, this branch shows the time zone page without binding the
        	// form.
        	request.setAttribute("tzFormDest", "window");
        	request.setAttribute("selectTimeZoneDest", SEL_TZ_DEST);
			return "database/instance/scheduler/schdl/selectTimeZone";
		}
		else if ("icalRefresh".equals(event)) {

			// save in-progress data.  Need to.  Also, we need to change the
			// hidden fields, startDateHidden and timeHidden, so changed data
			// actually gets bound.
            onSubmitForm(pageInfo);

			// initialize the calendar info based on date fields and
            // repeat interval.
            DBScheduleBean dbsch = getScheduleBean( pageInfo );
			// Runs after the binding above, so the calendar dates are built from the newly posted
			// date fields and repeat interval.
			dbsch.initICalDates();
		}
        // Reached by setSchedule, doSubmit, icalRefresh and any unrecognized event.
        return null;
    }

    /**
     * Stores the posted schedule type on the window before the base binding, then for NAMED also
     * binds the schedule bean from the request, with its errors added to the base error table.
     */
    private void onChangeScheduleType(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String scheduleType = request.getParameter("scheduleType");
        getWindowBean( pageInfo ).setScheduleType(scheduleType);
        Hashtable errors = super.onSubmitForm(pageInfo);
        // Only NAMED gets the full schedule bean binding here; onSubmitForm does the same for
        // CALENDAR_STRING.
        if (scheduleType != null && scheduleType.equals("NAMED") ) {
            DBScheduleBean schBean = getScheduleBean(pageInfo);
            BeanUtils.setPropertiesFromRequest(schBean, request, errors);
            schBean.bindData(pageInfo);
        }
    }

    //////////////////////////////////////////////////////
    // Methods to generate the mid frame link
    //////////////////////////////////////////////////////

    public Link[]
    getNavigatorPath(PageInfo        pageInfo )
    {
        // Builds the breadcrumb: the target links, a link to the window list, then the window's
        // header as plain text; it returns null on the delete confirmation page.
        HttpServletRequest      request = pageInfo.getServletRequest();
        Vector          links = new Vector();
        Link            tmpLink = null;

        // Check for delete page
        String event = request.getParameter( "event" );
        if ( event != null && event.equals("delete") ) {
            return null;
    	}

        DBObjectLinkFactory.addTargetLinks( pageInfo, links, 4 );

		// Return link to Windows ( return to list from here )
		tmpLink = new Link();
		tmpLink.setName( "Windows" );
		tmpLink.setDestination(
			ParamUtil.appendParams(
   			   "/em/console/database/instance/schr/windows?event=doLoad",
			   "target,type",
			   request) );
		ResourceBundle rb = NLSUtil.getBundle(WindowMsg.class.getName(), request);

        // The list link's text comes from the window bundle.
        tmpLink.setText( rb.getString( "WINDOWS" ) );
        links.addElement( tmpLink );

        // Non click-able name
        tmpLink = new Link();
        tmpLink.setName( "Window" );
        tmpLink.setDestination( "" );
        // getPageHeader reads the cached window, so a bean must exist here.
        tmpLink.setText( getPageHeader(pageInfo));
        links.addElement( tmpLink );

        // Load the list object and return the Link[]
        Link[] path = new Link[ links.size() ];
        // Vector.copyInto fills the array, which was sized to exactly the collected links.
        links.copyInto( path );

        return path;
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
		// Requires a bean; a null from getWindowBean would fail here.
		return getWindowBean(pageInfo).getHeader();
    }

	/**
	 * Clears the base state and the cached window, so the next getWindowBean call builds a fresh
	 * one.
	 */
	protected void resetBean(PageInfo pageInfo) {
		super.resetBean(pageInfo);
        // The cache entry is set to null rather than removed; getWindowBean treats both the same
        // way.
        setCachedObject(pageInfo, "scheduleBean",null);
	}

    protected String onDelete(PageInfo pageInfo)
		throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Build the confirmation message
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle windowRB = NLSUtil.getBundle(WindowMsg.class.getName(), request);
        String otype = windowRB.getString( "WINDOW" );
        String oname = getWindowBean(pageInfo).getName();
        // SURE_DELETE is a MessageFormat pattern with {0} for the object type and {1} for the
        // name, for example the bundle's WINDOW text and a window named MYWIN.
        MessageFormat msgFmt = new MessageFormat(rb.getString( "SURE_DELETE" ));
        Object args[]= {otype,oname} ;   // substitute {0} with window and {1} with name
        String msg = msgFmt.format(args);

        // Place the information into a hashtable
        Hashtable hashtable = new Hashtable();
        hashtable.put( "titleText", rb.getString( "CONFIRMATION" ) );
        hashtable.put( "msgText", msg );

        // Return other information using the request object
        request.setAttribute( "msgTable", hashtable );
        // The confirm URL carries the window name as "oname", so the doDelete request can load the
        // same window through getNewBean's default branch.
        String deleteURL =
            ParamUtil.appendParams(
     		request.getContextPath() +
     		    "/console/database/instance/schr/window?event=doDelete" +
     		    "&oname=" + oname, "target,type", request);
        request.setAttribute("deleteURL", deleteURL);
        // Null when the cancel URL is missing or getLocalURL rejects it.
        String backURL = getLocalURL(request.getParameter("cancelURL"));
        request.setAttribute("backURL", backURL);
        return "/database/instance/scheduler/drop";
    }

    /**
     * Removes the cached window. Any exception shows the drop page again with an error table and
     * the posted back URL, and success redirects to the window list.
     */
    protected String onDoDelete(PageInfo pageInfo)
		throws ServletException, IOException
            {
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
        	 getWindowBean(pageInfo).remove();
        }
        catch (Exception e) {
			Hashtable   errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request
                );
            errors.put( "titleText", rb.getString( "SQL_ERROR" ) );
            errors.put( "mainText", e.getMessage() );
            request.setAttribute("errors", errors);
            // On failure the back URL comes from the "backURL" parameter, which onDelete put on
            // the confirmation page.
            String backURL = getLocalURL(request.getParameter("backURL"));
            request.setAttribute("backURL", backURL);
            return "/database/instance/scheduler/drop";
        }
        // The redirect goes back to the list, which reloads through event=doLoad.
        setPageForward(
                pageInfo,
                new PageForward(
                                ParamUtil.appendParams(
                                request.getContextPath() +
                                "/console/database/instance/schr/windows?event=doLoad",
                                "target,type", request),
                                true)   // redirect
                );
        return null;
    }
    /**
     * Returns null when there is no window, so callers that dereference the result need a bean.
     */
    private DBScheduleBean getScheduleBean(PageInfo pageInfo)
    {
        Window window = (Window)getBean(pageInfo);
        return (window == null) ? null : window.getScheduleBean();
    }

	/**
	 * Loads the window's named schedule. setRequestAttributes calls this only after checking that
	 * the bean exists and its type is NAMED. On AdminObjectException it puts an error table on the
	 * request and returns null.
	 */
	private Schedule getNamedScheduleBean(PageInfo pageInfo)
	{
		Window window = (Window)getBean(pageInfo);
		try {
		    return window.getNamedSchedule();
		}
		catch (AdminObjectException e) {
	        HttpServletRequest request = pageInfo.getServletRequest();
	        Hashtable   errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request
                );
            ResourceBundle winRB = NLSUtil.getBundle(
            	WindowMsg.class.getName(), request
            	);
            errors.put( "titleText", rb.getString( "SQL_ERROR" ) );
            // The message is the FAILED_TO_LOAD_SCH_DETAIL text followed directly by the exception
            // message.
            String errorString = winRB.getString( "FAILED_TO_LOAD_SCH_DETAIL" ) +
                e.getMessage();
            errors.put( "mainText", errorString);
			request.setAttribute("errors", errors);
			return null;
		}
	}

	/**
	 * Binds the form through the base class, then binds the schedule part. The posted scheduleType
	 * is used when present, otherwise the bean's current type. CALENDAR_STRING gets a full
	 * property bind, while every other type only gets the two duration fields.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable ret = super.onSubmitForm(pageInfo);
		DBScheduleBean schBean = null;  // schedule bean we care about
		String scheduleType = request.getParameter("scheduleType");
		// Without a posted type, the window's stored type decides which binding runs.
		if (scheduleType == null)
			scheduleType = getWindowBean( pageInfo ).getScheduleType();
		if (scheduleType.equals("CALENDAR_STRING")) {
			schBean = getScheduleBean(pageInfo);
			// Binding errors from the schedule bean are added to the base error table that this
			// method returns.
			BeanUtils.setPropertiesFromRequest(schBean, request, ret);
			schBean.bindData(pageInfo);
		}
		else {
			schBean = getScheduleBean(pageInfo);
			// Each duration field is set only when it was posted; for example durationHourSB=2
			// sets 2 hours, and a non-numeric value throws NumberFormatException.
			String durationHour = request.getParameter("durationHourSB");
			if (durationHour != null)
				schBean.setDurationHourSB(Integer.parseInt(durationHour));
			String durationMinute = request.getParameter("durationMinuteSB");
			if (durationMinute != null)
				schBean.setDurationMinuteSB(Integer.parseInt(durationMinute));
		}
		// The table comes from the base binding, with any schedule binding errors added to it.
		return ret;
	}

	/**
	 * Shows the open confirmation page with a back URL taken from the cancel URL, which is null
	 * when getLocalURL rejects it.
	 */
	protected String onOpen(PageInfo pageInfo)
	throws ServletException, IOException {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String backURL = getLocalURL(request.getParameter("cancelURL"));
    	request.setAttribute("backURL", backURL);
		Help.setHelpTopic(request, "oemdba_consens_openWindow_page");
   	return "/database/instance/scheduler/openWindow";
    }

    /**
     * Opens the cached window. On any exception it shows the open page again with an error table
     * and the posted back URL, and on success it redirects to the window list.
     */
    protected String onDoOpen(PageInfo pageInfo)
		throws ServletException, IOException
            {
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
        	 getWindowBean(pageInfo).open();
        }
        catch (Exception e) {
			Hashtable   errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request
                );
            errors.put( "titleText", rb.getString( "SQL_ERROR" ) );
            errors.put( "mainText", e.getMessage() );
            request.setAttribute("errors", errors);
            String backURL = getLocalURL(request.getParameter("backURL"));
            request.setAttribute("backURL", backURL);
            return "/database/instance/scheduler/openWindow";
        }
        setPageForward(
                pageInfo,
                new PageForward(
                                ParamUtil.appendParams(
                                request.getContextPath() +
                                "/console/database/instance/schr/windows?event=doLoad",
								"target,type", request),
                                true)   // redirect
                );
        return null;
    }

    /**
     * Shows the close confirmation page with a back URL taken from the cancel URL, which is null
     * when getLocalURL rejects it.
     */
    protected String onClose(PageInfo pageInfo)
	throws ServletException, IOException {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String backURL = getLocalURL(request.getParameter("cancelURL"));
    	request.setAttribute("backURL", backURL);
		Help.setHelpTopic(request, "oemdba_consens_closewindow_page");
    	return "/database/instance/scheduler/closeWindow";
    }

    /**
     * Closes the cached window, with the same error and redirect handling as onDoOpen but
     * returning to the close page on failure.
     */
    protected String onDoClose(PageInfo pageInfo)
		throws ServletException, IOException
            {
        HttpServletRequest request = pageInfo.getServletRequest();
        try {
        	 getWindowBean(pageInfo).close();
        }
        catch (Exception e) {
			Hashtable   errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request
                );
            errors.put( "titleText", rb.getString( "SQL_ERROR" ) );
            errors.put( "mainText", e.getMessage() );
            request.setAttribute("errors", errors);
            String backURL = getLocalURL(request.getParameter("backURL"));
            request.setAttribute("backURL", backURL);
            return "/database/instance/scheduler/closeWindow";
        }
        setPageForward(
                pageInfo,
                new PageForward(
                                ParamUtil.appendParams(
                                request.getContextPath() +
                                "/console/database/instance/schr/windows?event=doLoad",
                                "target,type", request),
                                true)   // redirect
                );
        return null;
    }

	/**
	 * Process for select a schema and object
	 */
	protected String onSelectSchemaAndObjectName(PageInfo pageInfo)
		throws ServletException, IOException
	{
		// getWindowBean is called only for its effect, so that the bean is cached and its mode
		// applied before the picker page is shown.
		HttpServletRequest request = pageInfo.getServletRequest();
		getWindowBean(pageInfo);
		request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
		// The destination is put on the request for this page and also cached for later requests.
		setCachedObject(pageInfo, "selectSchemaObjectDestination", getDestSchemaObjectDestination());
		Help.setHelpTopic(request, "oemdba_consens_selectschedule_page");
		return "/database/instance/scheduler/selectSchedule";
	}

	protected String getDestSchemaObjectDestination()
	{
		// The chosen schedule is written into the opener window's winForm.scheduleName field.
		return "javascript:lovSelect(window.opener.document.winForm.scheduleName)";
	}

	protected String onSelectSchemaObject(PageInfo pageInfo)
	{
		// Stores the posted search terms on the window, discards its data source so that it is
		// rebuilt with them, and turns the results on before showing the picker again.
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());

		String schema = request.getParameter("searchSchemaName");
		String object = request.getParameter("searchObjectName");
		Window bean = getWindowBean(pageInfo);
		bean.setSearchSchemaName(schema);
		bean.setSearchObjectName(object);
		// The data source is reset after the new terms are set, so its rows reflect this search.
		bean.resetSchemaObjectDS();
		bean.setShowSearchResults(true);

		Help.setHelpTopic(request, "oemdba_consens_selectSchedule_page");

		return "/database/instance/scheduler/selectSchedule";
	}

	// returns the url if it is a path on this server, otherwise null
	private static String getLocalURL(String url)
	{
		if (url == null)
			return null;
		String u = url.trim();
		if (u.startsWith("/") && !u.startsWith("//") && !u.startsWith("/\\"))
			return url;
		return null;
	}

}
