/*
 * Serves as the base servlet controller for the application contexts pages. processOnRedisplay
 * picks one outcome message from request attributes, request parameters or the controller's cache
 * and stores it as an "info" or "errors" table in a request attribute for the page to render.
 * onGoto and onSort send paging and sorting to the superclass for table data sources, or else to
 * the UIXDataSource returned by getUIXDataSource. Because that method returns null here, only the
 * superclass path acts unless it is overridden. getAppsContextMainURL builds the redisplay link
 * that addPolicyMainLink puts on the navigation bar.
 */
package oracle.sysman.db.adm.sec.vpd;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.AppsContextMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * This class is a subclass of <class=DBController>.  It provides
 * the basic mechanics for handling application contexts.  Subclasses
 * handle object-specific event processing and maintain pages for
 * custom objects.
 */
public class DBAppsContextController extends DBController{

    private static final Log4jLogger   s_log              = Log4jLogger.getInstance("eml.security.vpd");    

    /**
     * Base page path for the redisplay URL built in getAppsContextMainURL.
     */
    public final static String APPSCONTEXT_REDISPLAY_PAGE = "/console/database/security/vpd/appsContext";

    /**
     * Returns the default header for the application contexts page
     *
     * @param pageInfo  <class=PageInfo> object
     */
    protected String getDefaultAppsContextHeader(PageInfo pageInfo)
    {		
	// get servlet request first
	HttpServletRequest request = pageInfo.getServletRequest();	
	String header = null;
	ResourceBundle rb = null;	
			
	// The bundle is resolved for the client's locale, so the header follows the browser language
	// rather than the server default.
	rb = ResourceBundle.getBundle(AppsContextMsg.class.getName(), 
				      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
	// ResourceBundle.getString throws MissingResourceException if the key is absent, so this never
	// returns null.
	header = rb.getString("APPLICATION_CONTEXTS");

	return header;
    }
    
    /**
     * Returns the UIXDataSource used by this page; none by default.
     *
     * @param pageInfo  <class=PageInfo> object
     */
    protected Object getUIXDataSource(PageInfo pageInfo)
    {
	return null;
    }
    
    /* Redisplay window for application contexts after an operation is complete (add/modify) */
    protected void processOnRedisplay(PageInfo pageInfo)
    {    
	// get servlet request first
	HttpServletRequest request = pageInfo.getServletRequest();	
	// rb supplies the shared message titles and create texts, while appsRb is used only for the
	// object type name shown in the create message.
	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	ResourceBundle appsRb = NLSUtil.getBundle(AppsContextMsg.class.getName(), request);	
	// Each message is read from the request attribute first and then from the parameter, so a
	// value set during a forward wins over one in the query string.
	String successMsg = (String) request.getAttribute("operation_successful");

	if (successMsg == null)
	    successMsg = request.getParameter("operation_successful");
	
	String infoMsg = (String) request.getAttribute("operation_information");

	if (infoMsg == null)
	    infoMsg = request.getParameter("operation_information");
	   
	String errorMsg = (String) request.getAttribute("operation_failed");

	if (errorMsg == null)
	    errorMsg = request.getParameter("operation_failed");

	// Only one message is shown, in this order of priority: success, information, failure, create
	// result, then any cached error.
	if (successMsg != null)
	{
	    Hashtable info = new Hashtable();
	    info.put("titleText", rb.getString("UPDATE_MESSAGE"));
	    info.put("mainText", successMsg);
	    request.setAttribute("info", info);	    	  
	}
	else if (infoMsg != null)
	{
	    Hashtable info = new Hashtable();
	    info.put("titleText", rb.getString("INFORMATION"));
	    info.put("mainText", infoMsg);
	    request.setAttribute("info", info);
	}	
    	else if(errorMsg != null)
	{
	    Hashtable errors = new Hashtable();
            errors.put("titleText",rb.getString("ERRORS"));
	    errors.put("mainText", errorMsg);
	    request.setAttribute("errors", errors);
	}
	else if (request.getParameter("createOK") != null)
	{
	    //get the cached info message
	    String msg = null;
	    // When sharedKey is present, the message is read from the cache entry stored under that
	    // key instead of the default entry.
	    String key = request.getParameter("sharedKey");

	    if (key != null)
		msg = (String)getCachedInfo(pageInfo, key);
	    else
		msg = (String)getCachedInfo(pageInfo);
	    
	    // A default text is built when nothing is cached, or when the cached text is empty and
	    // createOK is exactly "true". An empty cached text with any other createOK value shows
	    // nothing.
	    if (msg == null || (msg.length() == 0 && request.getParameter("createOK").equals("true")))
	    {
		StringBuffer fullObjName = new StringBuffer("");
		String otype = appsRb.getString("APPLICATION_CONTEXTS");
		String sname = request.getParameter("sname");

		if (sname == null)
		    sname = (String) request.getAttribute("sname");

		String oname = request.getParameter("oname");

		if (oname == null)
		    oname = (String) request.getAttribute("oname");
	
		// For example, sname "HR" and oname "CTX1" give "HR.CTX1", while sname "HR" alone gives
		// "HR.".
		if (sname != null)
		    fullObjName = fullObjName.append(sname).append(".");
	
		if (oname != null)
		    fullObjName = fullObjName.append(oname);

		// otype comes from the bundle and is not null here, so this test in effect checks only
		// that some name was found. Otherwise the generic message without arguments is used.
		if ((fullObjName.length() > 0) && (otype != null))
		{
		    MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
		    Object[] args = { otype, fullObjName};
	    
		    msg = msgFmt.format(args);

		}
		else
		    msg = rb.getString("SUCCESS_CREATE_OBJ");
	    }

	    // Guards against an empty cached message, which would otherwise display as a blank info
	    // box.
	    if ((msg != null) && (msg.length() > 0))
	    {
		//let user know the result
		Hashtable info = new Hashtable();
		info.put("titleText", rb.getString("UPDATE_MESSAGE"));
		info.put("mainText", msg);
		request.setAttribute("info", info);
	    }
	}
	else
	{
	    //report any cached error
	    String msg = null;
	    // Reached when no outcome message and no createOK flag were supplied, so this path only
	    // reports a previously cached error, if any.
	    String key = request.getParameter("sharedKey");

	    if (key != null)
		msg = (String)getCachedError(pageInfo, key);	    
	    else
		msg = (String)getCachedError(pageInfo);	    

	    if ((msg != null) && (msg.length() > 0))
	    {
		Hashtable errors = new Hashtable();
		errors.put("titleText",rb.getString("ERRORS"));
		errors.put("mainText", msg);
		request.setAttribute("errors", errors);
	    }
	}    
    }

    /**
    * Handler when user chooses new page or target.
    * @param pageInfo  <class=PageInfo> object
    * @exception ServletException 
    * @exception IOException 
    */
    protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException 
    {         
        HttpServletRequest request = pageInfo.getServletRequest();
	try
	{
            String source = request.getParameter("source");
	    
	    // For Em2go clients the source is read through Em2goUtil instead of the plain request
	    // parameter.
	    if (EMServletUtil.isEm2goApp(request))
		source = Em2goUtil.getParameterFromRequest(request, "source");

	    if ( (source != null) && !source.equals("") )
	    {
		// table data sources are handled by the superclass
		Object sourceObject = getSourceObject( pageInfo, source );         
		if( sourceObject instanceof TableUIDataSource ) {
		    super.onGoto(pageInfo);
		}
		else if(getUIXDataSource(pageInfo) != null) {
		    UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);

		    String value = request.getParameter("value");
		
		    // The attribute name is matched exactly as spelled. Selected rows are recorded only
		    // when this attribute is non-blank.
		    if (request.getAttribute("mulitipleselectionUIDS") != null && 
			!((String)request.getAttribute("mulitipleselectionUIDS")).trim().equals(""))
		    {
			String datasourceName = (String)request.getAttribute("uixDSName");

			// Without a data set name the selection cannot be read, so the method returns and
			// leaves the start index unchanged.
			if (datasourceName == null || datasourceName.trim().equals(""))
			    return;

			ServletRequestDataSet dset = new ServletRequestDataSet(request, datasourceName.trim());
			int [] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
			Vector data = new Vector();
		    
			for (int i = 0; i < selIndices.length; i++)
			{
			    // getStartIndex is one-based and the selected indices are relative to the page.
			    // For example, start 11 and selected index 2 read row 12, column 0.
			    data.addElement( (String)uiDS.getDataAt((uiDS.getStartIndex()-1)+selIndices[i],0) );
			} 

			uiDS.setSelected(selIndices);
			uiDS.setSelectedItems(data);

			// value is the new start index, and it resets to 1 when absent. A non-numeric value
			// throws NumberFormatException, which the catch below wraps.
			if (value != null && value.length() > 0)
			    uiDS.setStartIndex(Integer.parseInt(value));		
			else
			    uiDS.setStartIndex(1);
		    }
		    else if (value != null && value.length() > 0)
			uiDS.setStartIndex(Integer.parseInt(value));
		    else
			uiDS.setStartIndex(1);
		}
            }
	} catch (Exception e) {
            // Every failure, including failures from the superclass handlers, is logged and
            // rethrown as a ServletException that carries only the exception's text.
            logException(e);
	    throw new ServletException(e.toString());
	}
    }


     /**
     * Handler when user chooses sort.
     * @param pageInfo  <class=PageInfo> object
     * @exception ServletException 
     * @exception IOException 
     */
    protected void onSort(PageInfo pageInfo) throws ServletException, IOException {
            HttpServletRequest request = pageInfo.getServletRequest();
            try {
                    String source = request.getParameter("source");

		    if ( (source != null) && !source.equals("") )
		    {
                        // two-dimensional data sources are handled by the superclass
                    	Object sourceObject = getSourceObject( pageInfo, source );         
                        if( sourceObject instanceof TwoDDataSource ) {
                            super.onSort(pageInfo);
                        }
                        else if(getUIXDataSource(pageInfo) != null) {
			    UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);
			    doSort(pageInfo, uiDS);
                        }           
		    }
	    } catch (Exception e) {
                    logException(e);
                    throw new ServletException(e.toString());
            }
    }

    /**
     * Calls UIXDataSource sort method to sort column data.
     * @param pageInfo  <class=PageInfo> object
     * @param ds  UIXDataSource object
     */
    protected String doSort(PageInfo pageInfo, UIXDataSource ds) {
        HttpServletRequest request = pageInfo.getServletRequest();


	String value = request.getParameter("value");
	if (value!=null && value.length()>0){
		int colIndex = Integer.parseInt(value);
		String state = ds.getColumnSortingStatusString(colIndex);
		// The flag is false only when the column currently reports "ascending", so repeated sorts
		// on the same column alternate between the two orders.
		ds.sort(colIndex, (state==null || !state.equals("ascending")));
	}

	// Returns the pageName parameter. onSort ignores this value.
	return request.getParameter("pageName");
    }       

    /**
     * Returns the window title text.
     *
     * @param pageInfo  <class=PageInfo> object
     */
    protected String getWindowTitleText(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();
         ResourceBundle rb = NLSUtil.getBundle(AppsContextMsg.class.getName(), request);
         // The "OEM" pattern receives the logged-in user name as its single argument.
         MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));
	 Object[] args = { LoginUtil.getUserName(request) };
         return msgFmt.format(args);
    }

    /**
     * Adds application context main link to links to be displayed on navigation bar
     *
     * @param pageInfo  <class=PageInfo> object
     * @param links     vector of links
     */
    protected void addPolicyMainLink(PageInfo pageInfo, Vector links) 
    {
	// Registers the link under the id "AppsContext", with the localized header as its text and the
	// two optional arguments left null.
	DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "AppsContext", getAppsContextMainURL(pageInfo), null, null,
				    getDefaultAppsContextHeader(pageInfo));
    } 

    /**
     * Returns the application contexts main URL, pointing at the
     * application contexts redisplay page.
     * 
     * @param pageInfo  <class=PageInfo> object
     */
    protected String getAppsContextMainURL(PageInfo pageInfo)
    {    
	HttpServletRequest request = pageInfo.getServletRequest();
	HashMap props=new HashMap();	
	// The redisplay event, together with both type keys set to APPSCONTEXT, tells the target page
	// which object list to show.
	props.put("event", "redisplay");
	props.put("objectType", "APPSCONTEXT");		
	props.put("otype", "APPSCONTEXT");	

	String url = URLUtil.getURL(APPSCONTEXT_REDISPLAY_PAGE, props);
	// target and type are copied from the current request, so the link returns to the same managed
	// target.
	url=ParamUtil.appendParams(url, "target,type", request);	
	return url;
    }   
}
