/*
 * Runs the pages that list, search and save a host's net services: it turns each request event
 * into session state and picks the page to show next. Searches, sorts and gotos run in two passes.
 * The first pass stores a detail hash in the session under DETAIL_HASH plus the event name, puts a
 * completeAction URL carrying previousEvent on the request, and returns the progress page. The
 * second pass, handleCompleteAction, reads that hash back to do the work or find the return page.
 * Saving to a tnsnames file also has stages: saveToFile shows a progress page, completeCreating
 * builds the text into the session, and saveIt streams that text as a download.
 */
package oracle.sysman.db.net.srvc;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.net.common.netObject.NetService;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.net.NetController;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.srvc.NetObjectSearch;
import oracle.sysman.emo.net.config.srvc.NetServices;
import oracle.sysman.emo.net.config.srvc.SaveToFileBean;
import oracle.sysman.emo.net.config.srvc.Services;
import oracle.sysman.emo.net.config.srvc.ServicesUI;

import org.apache.log4j.Category;

/**
 * Subclasses supply the services controller path, the services list page and the Services object
 * for the request. Nearly every method here reaches the shared data through getServices, so a
 * subclass that returns null turns most events into a plain redisplay of the current page.
 */
public abstract class ServicesController extends NetController
{


    /**
     * Returns the help topic key for the save-to-file pages.
     *
     * @param pageInfo - the PageInfo object
     *
     * @return the help topic key, or null
     */

    protected String getHelpTopic (PageInfo pageInfo)
    {
        // Stays null for every page except the two save pages, and also when the page has no file
        // name.
        String     helpTopicKey        = null;
        HttpServletRequest request      = pageInfo.getServletRequest();

        HttpSession session             = request.getSession(true);

        String pageName                 = pageInfo.getFileName ();

        if (pageName != null)
        {
        
            if (pageName.equals (SAVE_PROGRESS_PAGE))
            {
                helpTopicKey = "net_cs_nets_saveToFileProgress";
            }
            else 
            {
                if(pageName.equals (SAVE_PAGE))
                {
                    helpTopicKey = "net_cs_nets_saveToFile";
                }
            }

        }

        return helpTopicKey;
    }

    /**
     * Reports a valid session only when it holds a configuration context under CONTEXT_ATTR.
     */
    protected boolean validateSessionState(PageInfo pageInfo)
    {
        // the session must hold a configuration context
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request .getSession();

        // getSession() with no argument creates a session if none exists, so a new session gives
        // false here and not an exception.
        return (session.getAttribute(CONTEXT_ATTR) != null);
    }

    /**
     * Handles the events of the services pages and returns the page to
     * forward to.
     *
     *  @param event - The event that occurred
     *  @param pageInfo the PageInfo object
     *
     *  @return the forward URL or null if forward is conditional on something
     */

    protected String onEvent (String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Only the saveToFile and completeCreating branches set this; every other path that falls
        // through returns null.
        String         dest          = null;
        HttpServletRequest request   = pageInfo.getServletRequest();
        //  get the session for this client's requests
        HttpSession    session       = request.getSession();
        // Used only to title the validation errors of a search.
        ResourceBundle rb            = ResourceBundle.getBundle(NetMsg.class.getName(),
                                                                NLSUtil.getClientLocale(request));

        // check if it maches one of the events from any of the netObject classes' controller

        if (NetServiceController.matchesANetServiceEvent(event))
        {
            // Resolved from the table selection first, then from the "id" request parameter, then
            // the page properties, then the session. If it is null, nothing is forwarded. This
            // block does not return, so the event is still tested against the checks below.
            String     selectedServiceName = getSelectedServiceName (pageInfo);

            if (selectedServiceName != null)
            {
                if(s_log.isDebugEnabled()) {
                    s_log.debug("+++ Selected service name= " + selectedServiceName);
                }
                // Keeps the chosen name in the session so the page reached through the service
                // controller can find it.
                session.setAttribute ("serviceNameUsed", selectedServiceName);
                Services services = getServices (pageInfo);

                if (services != null)
                {
                    addCancelURL(pageInfo,null);
                    // Stores a URL back to this controller with event=show, so the service page
                    // can come back to the list when it finishes.
                    session.setAttribute ("netCreateOK", getDefaultControllerURL(pageInfo.
                                                  getServletRequest()) + "?event=" + "show");
                    session.setAttribute ("services", services);
                    // Forwards to the subclass's service controller with the encoded name and the
                    // original event. For example, the name "my svc" with event edit becomes
                    // "?id=my+svc&event=edit", because URLEncoder writes a space as "+".
                    setPageForward (pageInfo,
                                    new PageForward(getServletContextPath (request,
                            getServiceController(pageInfo))
                                                                    + "?" + "id" + "="
                                                                    + getURLEncodedParameter(selectedServiceName) + "&"
                                                                    + "event" + "="
                                                                    + event, true));
                }
            }
        }

        // A separate if and not part of an else chain. Add works like the selected-service branch
        // but sends no id, since no existing service is involved.
        if (event.equals ("add"))
        {
            Services services = getServices (pageInfo);

            if (services != null)
            {
                addCancelURL(pageInfo,null);
                session.setAttribute ("netCreateOK", getDefaultControllerURL(pageInfo.
                                              getServletRequest())+"?event="+"show");
                session.setAttribute ("services", services);
                setPageForward (pageInfo,
                    new PageForward( getServletContextPath (request,
                                              getServiceController(pageInfo)) + "?event=" + event,true));
            }
        }

        if (event.equals ("search"))
        {
            // Copies the form into the beans. If any errors come back, they are shown and the same
            // page named by the "pageName" parameter is redisplayed, with no search queued.
            Hashtable errors = onSubmitForm (pageInfo);

            if ((errors != null) && (!errors.isEmpty()))
            {
                setErrorMessage (request, rb.getString("ERROR_TITLE"), errors);
                //stay on the same page
                return request.getParameter ("pageName");
            }

            Services       services   = getServices (pageInfo);

            if (services != null)
            {
                // Carries what the completion pass needs: the Services object, the trimmed search
                // id (or an empty string when the parameter is missing), and the page to return
                // to.
                Hashtable      detailHash = new Hashtable();
                detailHash.put ("services", services);

                if(request.getParameter ("searchID") != null){
                detailHash.put("searchID", request.getParameter ("searchID").trim());
                }else{
                detailHash.put("searchID", "");
                }
                detailHash.put (RETURN_PAGE,
                                request.getParameter ("pageName"));
                // The key becomes "completeActionDetailHashsearch", which is exactly what
                // handleCompleteAction builds from previousEvent=search.
                session.setAttribute (DETAIL_HASH + event,
                                      detailHash);

                // Builds a URL on the current page's path with previousEvent=search and
                // event=completeAction. It is stored under ACTION_COMPLETE_URL, where the page
                // returned by handleWait can read it.
                Hashtable props = new Hashtable();
                //to be used for postcompletion handling
                props.put (PREVIOUS_EVENT, "search");
                props.put ("event", COMPLETE_ACTION);
                request.setAttribute (ACTION_COMPLETE_URL,
                                      URLUtil.getURL (getServletContextPath (request,
                            pageInfo.getFileName()), props));
                setProgressPageRequestAttributes(pageInfo, event);
                // The search itself has not run yet. It runs only when the completeAction request
                // arrives.
                return handleWait (pageInfo);
            }
            else
            {
                //stay on the same page
                return request.getParameter ("pageName");
            }
        }

        // Starts the else-if chain that runs through the remaining events. A reload sets the
        // search bean's context from the "context" parameter and then queues the same deferred
        // search as the search event.
        if (event.equals (RELOAD_CONTEXT))
        {
            Services       services   = getServices (pageInfo);

            if (services != null)
            {             

                NetObjectSearch searchBean = services.getSearchObject ();
                searchBean.setContext(request.getParameter ("context"));
                request.setAttribute ("searchBean" , searchBean);
                if(s_log.isDebugEnabled()) {
                    s_log.debug("The event is RELOAD_CONTEXT and the Context value is " + request.getParameter ("context"));
                }

                // Renaming the event makes the session key and the progress attributes match the
                // previousEvent=search lookup. Without it the hash would be stored under a
                // reloadContext key that handleCompleteAction never reads.
                event = "search";

                Hashtable      detailHash = new Hashtable();
                detailHash.put ("services", services);

                if(request.getParameter ("searchID") != null){
                    // Unlike the search branch, the search id is stored here without trimming.
                    detailHash.put("searchID", request.getParameter ("searchID"));
                }else{
                    detailHash.put("searchID", "");
                }
                detailHash.put (RETURN_PAGE,
                                request.getParameter ("pageName"));
                session.setAttribute (DETAIL_HASH + event,
                                      detailHash);

                Hashtable props = new Hashtable();
                //to be used for postcompletion handling
                props.put (PREVIOUS_EVENT, "search");
                props.put ("event", COMPLETE_ACTION);
                request.setAttribute (ACTION_COMPLETE_URL,
                                      URLUtil.getURL (getServletContextPath (request,
                            pageInfo.getFileName()), props));
                setProgressPageRequestAttributes(pageInfo, event);
                return handleWait (pageInfo);
            }
            else
            {
                //stay on the same page
                return request.getParameter ("pageName");
            }
        }

        else if (event.equals (COMPLETE_ACTION))
        {
            if(s_log.isDebugEnabled()) {
                s_log.debug("The event is completeAction calling handleCompleteAction");
            }

            // Second pass of a deferred action. The previousEvent parameter decides what is done
            // and which page comes back.
            return handleCompleteAction (pageInfo);
        }

        else if (event.equals ("toAdvancedSearch") || event.equals ("toSimpleSearch"))
        {
            // The false argument is passed through to the base form handling. The returned value
            // is not checked here.
            onSubmitForm (pageInfo, false);

            Services       services   = getServices (pageInfo);

            if (services != null)
            {
                NetObjectSearch searchBean = services.getSearchObject ();

                if(s_log.isDebugEnabled()) {
                    s_log.debug ("In ServicesController.onEvent=" + event + " searchBean=" + searchBean);
                }

                if (searchBean != null)
                {
                    // Clears the old criteria before switching mode. The bean is set to advanced
                    // only when the event is toAdvancedSearch; toSimpleSearch sets false.
                    searchBean.resetSearchCriteria ();
                    searchBean.setAdvanced (event.equals ("toAdvancedSearch"));
                }
            }

            //stay on the same page
            return request.getParameter ("pageName");
        }

        else if (event.equals ("clear"))
        {
            Services       services   = getServices (pageInfo);

            if (services != null)
            {
                NetObjectSearch searchBean = services.getSearchObject ();

                if(s_log.isDebugEnabled()) {
                    s_log.debug ("In ServicesController.onEvent: searchBean=" + searchBean);
                }

                if (searchBean != null)
                {
                    // Clears the criteria but keeps the current mode, then the same page is shown
                    // again.
                    searchBean.resetSearchCriteria ();
                }
            }

            return request.getParameter ("pageName");
            
        }
        else if( event.equals( SAVE_TO_FILE ) ) 
        {
            // Only routes to the save progress page. getBean gives that page a new SaveToFileBean,
            // and setRequestAttributes gives it a header and title.
            dest = SAVE_PROGRESS_PAGE;
        }
        else if( event.equals( COMPLETE_CREATING ) ) 
        {
            // Builds the tnsnames text and returns either the save page or the page from
            // getNewPage.
            dest = handleCreateTnsnamesContent( pageInfo );
        }
        return dest;
    }

    /** 
     * Method to be overriden by subclasses to set request attributes for the 
     * included progress page.
     */
    protected void setProgressPageRequestAttributes(PageInfo pageInfo, String event)
    {    
        // do nothing
    }
    
  

    /**
     * Implementation of abstract method
     * Looks for parameter - source - which identifies the table or tree to specifically handleGoto.
     * If present, then, call onGoto.
     * Call setAttribute to "completeActionDetailHashgoto"
     *
     * @param pageInfo the PageInfo object
     *
     * @return the URL to forward the request to Action progress page
     */

    protected String handleGoto (PageInfo pageInfo)
        throws ServletException, IOException
    {
        
        // The goto only runs when a non-empty "source" parameter names the table or tree. Either
        // way, the goto hash and completion URL are set up.
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession       session  = request.getSession();
        ResourceBundle rb = ResourceBundle.getBundle (NetMsg.class.getName(),
                            NLSUtil.getClientLocale(request));


        // The form errors returned here are not checked; the goto goes ahead regardless.
        onSubmitForm (pageInfo);

        try
        {
            String source = request.getParameter ("source");
            if(s_log.isDebugEnabled()) {
                s_log.debug("in ServicesController.handleGoto source=" + source);
            }

            if ((source != null) && (!source.equals ("")))
            {
                onGoto (pageInfo);
            }
        }

        catch (Exception e)
        {
            if(s_log.isDebugEnabled()) {
                s_log.debug(e);
            }

            // Any failure from onGoto reaches the container only as a ServletException with the
            // original exception's text, not the exception itself.
            throw new ServletException(e.toString());
        }

        // Holds only the return page, because a goto has nothing left to do in the completion pass
        // except go back there.
        Hashtable detailHash = new Hashtable();
        detailHash.put (RETURN_PAGE,
                        request.getParameter ("pageName"));
        session.setAttribute (DETAIL_HASH + "goto",
                              detailHash);

        Hashtable props = new Hashtable();
        //to be used for postcompletion handling
        props.put (PREVIOUS_EVENT, "goto");
        props.put ("event", COMPLETE_ACTION);
        request.setAttribute (ACTION_COMPLETE_URL,
                              URLUtil.getURL (getServletContextPath (request,
                        pageInfo.getFileName()), props));
        setProgressPageRequestAttributes(pageInfo, "goto");
        return handleWait (pageInfo);
    }

    /**
     * First pass of a sort: it records the sort request through onSort and defers the reordering
     * to handleCompleteAction.
     */
    protected String handleSort (PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb=ResourceBundle.getBundle(NetMsg.class.getName(),
                NLSUtil.getClientLocale(request));

        if(s_log.isDebugEnabled()) {
            s_log.debug ("ServicesController.handleSort IN");
        }

        // The form is copied first so the sort sees the values just submitted. onSort then stores
        // the column and direction.
        onSubmitForm (pageInfo);
        this.onSort (pageInfo);

        Hashtable props = new Hashtable();
        //to be used for postcompletion handling
        props.put (PREVIOUS_EVENT, "sort");
        props.put ("event", COMPLETE_ACTION);
        request.setAttribute (ACTION_COMPLETE_URL,
                              URLUtil.getURL (getServletContextPath (request,
                        pageInfo.getFileName()), props));
        setProgressPageRequestAttributes(pageInfo, "sort");
        return handleWait (pageInfo);
    }

    /**
     * Records a sort for the table named by "source". Nothing is stored when source is empty, when
     * no object matches it, or when the object is not a TwoDDataSource. In those cases the
     * completion pass finds no hash and returns null.
     */
    protected void onSort (PageInfo pageInfo)
        throws ServletException, IOException
    {
        if(s_log.isDebugEnabled()) {
            s_log.debug ("ServicesController.onSort IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            String     source = request.getParameter ("source");
            if(s_log.isDebugEnabled()) {
                s_log.debug("source=" + source);
            }

            if ((source != null) && (!source.equals ("")))
            {
                Object     sourceObject = getSourceObject (pageInfo, source);
                if(s_log.isDebugEnabled()) {
                    s_log.debug("sourceObject=" + sourceObject);
                }

                if (sourceObject == null)
                {
                    return;
                }

                if (sourceObject instanceof TwoDDataSource)
                {
                    TwoDDataSource twoDDataSourceObject = (TwoDDataSource)sourceObject;

                    Hashtable detailHash = new Hashtable();
                    detailHash.put ("twoDDataSourceObject", twoDDataSourceObject);

                    // "value" is the column to sort as a string, and "state" is the column's
                    // current direction. Each is stored only when present.
                    String value = request.getParameter ("value");

                    if (value != null)
                    {
                        detailHash.put ("value", value);
                    }

                    String state = request.getParameter ("state");

                    if (state != null)
                    {
                        detailHash.put ("state", state);
                    }

                    detailHash.put (RETURN_PAGE,
                                    request.getParameter ("pageName"));
                    // This literal key equals DETAIL_HASH + "sort", which handleCompleteAction
                    // builds from previousEvent=sort.
                    request.getSession().setAttribute ("completeActionDetailHash" + "sort",
                                                       detailHash);
                }
            }
        }

        catch (Exception e)
        {
            if(s_log.isDebugEnabled()) {
                s_log.debug(e);
            }

            throw new ServletException(e.toString());
        }

        if(s_log.isDebugEnabled()) {
            s_log.debug ("ServicesController.onSort OUT");
        }
    }

    /**
     * Every deferred action ends here, so a subclass can change the progress page in one place.
     */
    protected String handleWait (PageInfo pageInfo)
        throws ServletException, IOException
    {
        return ACTION_PROGRESS_PAGE;
    }

    protected String handleCompleteAction (PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Read from the completion URL built in the first pass. Without it there is nothing to
        // complete, and null is returned.
        String previousEvent = request.getParameter (PREVIOUS_EVENT);

        if (previousEvent != null)
        {
            if(s_log.isDebugEnabled()) {
                s_log.debug ("The previous event is " + previousEvent);
            }

            if (previousEvent.equals ("search"))
            {

                if(s_log.isDebugEnabled())
                {
                    s_log.debug ("The previous event is search");
                }

                Hashtable      detailHash = (Hashtable)request.getSession().getAttribute (DETAIL_HASH +
                                                                                          previousEvent);

                if (detailHash != null)
                {
                    // The hash was filled in onEvent with the Services object, the search id and
                    // the return page. The search id is also set on the Services object before the
                    // search runs.
                    Services services = (Services)detailHash.get ("services");

                    String searchID = (String)detailHash.get ("searchID");
                    services.setSearchID(searchID);
                    if(s_log.isDebugEnabled()) {
                        s_log.debug("@@@@@@@@ searchID " + searchID);
                    }

                    if (services != null)
                    {
                        try
                        {
                           // A failing search does not stop the page: its message is shown as an
                           // error and the stored return page is still used.
                           services.search(searchID);
                        }
                        catch(Exception ex)
                        {
                            setErrorMessage (request, ResourceBundle.getBundle(NetMsg.class.getName(),
                                             NLSUtil.getClientLocale(request)).getString("ERROR_TITLE"), ex.getMessage());
                        }

                    }

                    // Returning here skips the removal at the end of the method, so the search
                    // hash stays in the session until the next search overwrites it.
                    return (String)detailHash.get (RETURN_PAGE);
                }
            }
            else if (previousEvent.equals ("goto"))
            {
                Hashtable detailHash = (Hashtable)request.getSession().getAttribute (DETAIL_HASH +
                                                                                     previousEvent);

                if (detailHash != null)
                {
                    // Goto did its work in the first pass, so only the return page is needed here.
                    return (String)detailHash.get (RETURN_PAGE);
                }
            }
            else if (previousEvent.equals ("sort"))
            {
                Hashtable detailHash = (Hashtable)request.getSession().getAttribute (DETAIL_HASH +
                                                                                     previousEvent);

                if (detailHash != null)
                {
                    String value = (String)detailHash.get ("value");
                    if(s_log.isDebugEnabled()) {
                        s_log.debug("value=" + value);
                    }

                    if ((value != null) && (!value.equals ("")))
                    {
                        // The stored value is the column index as text; for example, "2" sorts the
                        // third column.
                        int      column = Integer.parseInt (value);

                        String state = (String)detailHash.get ("state");
                        if(s_log.isDebugEnabled()) {
                            s_log.debug("state=" + state);
                        }
                        TwoDDataSource twoDDataSourceObject = (TwoDDataSource)detailHash.get ("twoDDataSourceObject");
                        // The second argument is false only when state is exactly "ascending". A
                        // null or any other state passes true.
                        twoDDataSourceObject.sort (column,
                                                   (state == null) ||
                                                   (!state.equals ("ascending")));

                        if (twoDDataSourceObject instanceof TableUIDataSource)
                        {
                            TableUIDataSource dataSource = (TableUIDataSource)twoDDataSourceObject;

                            // After the sort, the table is moved back to its first row; a first
                            // visible row of -1 is left as it is.
                            if (dataSource.getIndexOfFirstVisibleRow() != -1)
                            {
                                dataSource.setIndexOfFirstVisibleRow (0);
                            }
                        }

                        return (String)detailHash.get (RETURN_PAGE);
                    }
                }
            }

            // Reached for an unknown previous event, a missing hash, or a sort with no column. The
            // hash is removed and null returned, so no page is chosen here.
            request.getSession().removeAttribute (DETAIL_HASH +
                                                  previousEvent);
            return null;
        }
        else
        {
            return null;
        }
    }

    protected boolean validateFileNameState (String fileName, PageInfo pageInfo)
    {
        // The shared progress page does not belong to this controller's pages, so it is accepted
        // here before the base check.
        if ((fileName != null) && fileName.equals (ACTION_PROGRESS_PAGE))
        {
            if(s_log.isDebugEnabled()) {
                s_log.debug("ServicesController:validateFileNameState: returning TRUE");
            }

            return true;
        }
        else
        {
            return super.validateFileNameState (fileName, pageInfo);
        }
    }

  /**
   * saveIt is handled before the base request handling because it writes the file itself instead
   * of rendering a page.
   */
  public PageForward handleRequest(String pathContainingEvent,
                                    Map properties,
                                    Map queryParameters,
                                    ServletContext ctx,
                                    HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    PageForward pageForward = null;
    String     event               = request.getParameter("event");

    if (event != null && event.equals(SAVE_IT))
    {
      pageForward = _handleSaveIt(pathContainingEvent, properties, queryParameters, ctx, request, response);
    }
    else
    {
      pageForward = super.handleRequest(pathContainingEvent, properties, queryParameters, ctx, request, response);
    }

    return pageForward;
  }


   /**
    * Sends the text that completeCreating stored in the session as a file download.
    */
   private PageForward _handleSaveIt(String pathContainingEvent,
                                          Map properties,
                                          Map queryParameters,
                                          ServletContext ctx, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
   {
    PageInfo     pageInfo       = new PageInfo(pathContainingEvent, properties, queryParameters,
                                               ctx, request, response);

        String          requestContentType;
        String          contentDisposition;

        requestContentType = request.getContentType();
        contentDisposition = request.getHeader("Content-Disposition");

        try
        {
            String fname="tnsnames.ora";
            PrintWriter pw = response.getWriter();
            response.setContentType("text/plain");
            // The attachment disposition makes the browser save the body as tnsnames.ora instead
            // of showing it.
            response.setHeader("Content-Disposition","attachment; filename=" + fname + ";");
            HttpSession session= request.getSession();
            // Set by handleCreateTnsnamesContent. If it is absent, write(null) throws a
            // NullPointerException, which the catch below turns into an error message.
            String tnsnamesContent = (String)session.getAttribute("tnsnamesContent");
            pw.write(tnsnamesContent);
            pw.flush();
            pw.close();
        }
        catch(Exception e)
        {
          ResourceBundle srvcRb  = null;
          srvcRb = NLSUtil.getBundle(ServiceMsg.class.getName(),request);
          setErrorMessage(request,srvcRb.getString("SAVE_TO_TNSNAMES"),e.getMessage());
          // On any failure, the error is shown through a normal page render instead of a download.
          return super.handleRequest(pathContainingEvent,properties, queryParameters,ctx, request, response);
        }
     // Returns null once the file body has been written straight to the response.
     return null;
   }//_handleSaveIt


     /**
      * Creates the content of tnsnames.ora file from Netservices's list.
      * Called from "completeCreating" event.
      */
    protected String handleCreateTnsnamesContent ( PageInfo pageInfo )
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       // Starts as "true" and changes to "false" only when some content was built and stored.
       request.setAttribute("errorInCreating","true");
       try
       {
           Services services = getServices (pageInfo);
           // Only a NetServices collection is written out. For any other Services type, no content
           // is built, no message is set, and getNewPage decides the page.
           if (services != null &&  services instanceof NetServices)
           {
               StringBuffer contentBuffer = new StringBuffer();
               int count = services.getServicesCount();
               if (s_log.isDebugEnabled())
                   s_log.debug("in _handleSaveToFile -->net Services count : " + count);
               StringBuffer msgBuffer = new StringBuffer();
               for (int i = 0; i < count; i++)
               {
                   try
                   {
                           NetService netSrvc = (NetService) services.getServiceAt(i);
                           // Each entry is one line of the form "name = formatted text".
                           contentBuffer.append(netSrvc.getName() + " = " + netSrvc.toFormattedString() + "\n");
                   }
                   catch (Exception e)
                   {
                       // A service that fails to format is skipped, and its name is added to a
                       // space-separated list; the other services are still written.
                       msgBuffer.append(services.getNameAt(i) + " ");
                   }
               }

               // At least one service was written, so the file is offered even if some entries
               // failed.
               if (contentBuffer.length() != 0 )
               {
                   if (msgBuffer.length() > 0)
                   {
                       ResourceBundle srvcRb  = NLSUtil.getBundle(ServiceMsg.class.getName(),request);
                       // Puts the failure note at the top as '#' comment lines, followed by a
                       // blank line. For example, with services A, B and C where B fails, the text
                       // starts "#<message>\n#B \n\n", then the lines for A and C.
                       contentBuffer.insert(0, "#" + srvcRb.getString("COULD_NOT_SAVE") + "\n#" + msgBuffer.toString() + "\n\n");
                   }
                   HttpSession session= request.getSession();
                   session.setAttribute("tnsnamesContent",contentBuffer.toString());
                   request.setAttribute("errorInCreating","false");
                   addCancelURL(pageInfo,null);
                   // Goes to the save page, whose saveIt event later streams the stored text.
                   return SAVE_PAGE;
               }
               else
               {

                 ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(),request);
                 ResourceBundle srvcRb  = NLSUtil.getBundle(ServiceMsg.class.getName(),request);
                 // No service could be written: an error lists the failed names. With zero
                 // services the else branch shows an information message instead.
                 if (msgBuffer.length() > 0)
                 {
                     setErrorMessage(request,srvcRb.getString("SAVE_TO_TNSNAMES"),srvcRb.getString("COULD_NOT_SAVE_ENTRIES_MSG") + "\n" +msgBuffer.toString());
                 }
                 else
                 {
                   Object    args [] = new String[1];
                   args[0] = srvcRb.getString("SAVE_TO_TNSNAMES");
                   // The localized save title is used as {0} in the NO_RESULT_TO_SAVE pattern.
                   setInfoMessage(request, srvcRb.getString("SAVE_TO_TNSNAMES"),MessageFormat.format (rb.getString("NO_RESULT_TO_SAVE"),args));
                 }
               }
           }

       }
       catch(Exception e)
       {
           ResourceBundle srvcRb  = null;
           srvcRb = NLSUtil.getBundle(ServiceMsg.class.getName(),request);
          setErrorMessage(request,srvcRb.getString("SAVE_TO_TNSNAMES"),e.getMessage());
       }
       // Reached on every path that did not return the save page, including exceptions.
       // errorInCreating is then still "true".
       return getNewPage (pageInfo);
    }


    /**
     * Return the name of the NetService instance selected by the user
     *
     * @param pageInfo  the PageInfo instance
     *
     * @return          the service name, or null
     */

    protected String getSelectedServiceName (PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession        session = request.getSession();
        
        //from ServicesUI
        int selIdx = this.getSelectedIndex (pageInfo, "servicesUI");

        if (selIdx != -1)
        {
            Services servs = getServices (pageInfo);

            if (servs != null)
            {
                // Sets the selection on the shared Services object, then reads column 0 of the
                // selected row. getAbsoluteSelectedIndex is used instead of the raw index.
                servs.setSelectedIndex (selIdx);

                ServicesUI servsUI = servs.getServicesUI();

                if (servsUI != null)
                {
                    return (String) servsUI.getDataAt (servsUI.getAbsoluteSelectedIndex(), 0);
                }
            }

            // When a row is selected but the services or the UI is missing, null is returned
            // without trying the request, properties or session.
            return null;
        }

        //from the request
        String      temp;
        // Without a table selection, the name is taken from the "id" request parameter, then the
        // page properties, then the session, stopping at the first non-null value.
        temp        = request.getParameter ("id");
        if(s_log.isDebugEnabled()) {
            s_log.debug("From request-->selectedSrvc= " + temp);
        }

        if (temp == null)
        {
            //from properties
            Map propsMap = pageInfo.getProperties();
            temp        = (String)propsMap.get ("id");
            if(s_log.isDebugEnabled()) {
                s_log.debug("From properties-->selectedSrvc= " + temp);
            }

            if (temp == null)
            {
                //from session
                temp        = (String)session.getAttribute ("id");
                if(s_log.isDebugEnabled()) {
                    s_log.debug("From session-->selectedSrvc= " + temp);
                }
            }
        }

        return temp;
    }
    protected Object getBean (PageInfo pageInfo)
   {
    // Resolves the bean for the page named by the request's "pageName" parameter.
    return getBean(pageInfo, pageInfo.getServletRequest().getParameter("pageName"));
    }

    protected Object getBean(PageInfo pageInfo, String pageInScope)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();

        if(s_log.isDebugEnabled()) {
            s_log.debug ("ServicesController.getBean: IN");
        }

        String     event = request.getParameter("event");

         if(s_log.isDebugEnabled()) {
          s_log.debug("page in passed = [" + pageInScope + "] Event=" + event);
         }

         if (pageInScope != null)
         {
            // The save page works directly on the Services object. The save progress page gets a
            // new SaveToFileBean for the client locale on each call. Any other page, or a null
            // name, goes to the base class.
            if (pageInScope.equals (SAVE_PAGE))
              return getServices(pageInfo);
            else if (pageInScope.equals (SAVE_PROGRESS_PAGE))
            {
              return (Object) new SaveToFileBean(NLSUtil.getClientLocale(request));
            }
         }
         return super.getBean(pageInfo, pageInScope);
    }

public Link[] getNavigatorPath(PageInfo pageInfo)
{
    HttpSession  session  = pageInfo.getServletRequest().getSession();
    HttpServletRequest request  = pageInfo.getServletRequest();

    if(s_log.isDebugEnabled()) {
        s_log.debug ("ServicesController.getNavigatorPath: IN");
    }

    String pageInScope = pageInfo.getFileName();
    if(s_log.isDebugEnabled()) {
        s_log.debug("page in pageInfo = " + pageInScope);
    }

    Vector links = new Vector ();
    // Builds the breadcrumb for the current page. The save page adds its own link after the
    // services results link. Both progress pages show only the target links. Any other page gets
    // an empty array.
    if (pageInScope.equals (getServicesPage()))
    {
      SrvcLinkFactory.addTargetLinks(pageInfo, links);
      SrvcLinkFactory.addHostLink(pageInfo, links);
      SrvcLinkFactory.addNetAdminLink(pageInfo, links);
      SrvcLinkFactory.addServicesResultsLink(pageInfo, links, getDefaultControllerURL(pageInfo.getServletRequest()));
    }
    else if (pageInScope.equals (SAVE_PAGE))
    {
      SrvcLinkFactory.addTargetLinks(pageInfo, links);
      SrvcLinkFactory.addHostLink(pageInfo, links);
      SrvcLinkFactory.addNetAdminLink(pageInfo, links);
      SrvcLinkFactory.addServicesResultsLink(pageInfo, links, getDefaultControllerURL(pageInfo.getServletRequest()));
      SrvcLinkFactory.addSaveTnsnamesFileLink(pageInfo, links);
    }
    else if (pageInScope.equals (SAVE_PROGRESS_PAGE))
    {
      SrvcLinkFactory.addTargetLinks(pageInfo, links);
    }
    else if (pageInScope.equals (ACTION_PROGRESS_PAGE))
    {
       SrvcLinkFactory.addTargetLinks(pageInfo, links);
    }
    
    // The Vector is copied into an array of exactly its size, keeping the order the links were
    // added.
    Link path [] = new Link [links.size()];
    links.copyInto (path);

    if(s_log.isDebugEnabled())
    {
      for (int i = 0; i < path.length; i++)
        s_log.debug("link dest=[" + path[i].getDestination () + "] name=" + path[i].getText ());

      s_log.debug ("ServicesController.getNavigatorPath: OUT");
    }

    return path;
}

    protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
    {
        // Base preparation runs first; this class then only clears session state.
        super.prepareData(pageInfo);
        if(s_log.isDebugEnabled())
        {
            s_log.debug("In ServicesController: prepareData");
        }

        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();
        String pageInScope = pageInfo.getFileName();
        if(s_log.isDebugEnabled()) {
           s_log.debug("page for prepareData = " + pageInScope);
        }



        // Opening the services list page clears the previous selection, service, address and
        // tester state and any generated tnsnames text. Without this, an old selection or file
        // could carry over into the new visit.
        if (pageInScope.equals (getServicesPage()))
        {
          session.removeAttribute("id");
          session.removeAttribute("mainNetBean");

          session.removeAttribute("servicesUI:selected");
          session.removeAttribute("services");
          session.removeAttribute("service");
          session.removeAttribute("addresses");

          session.removeAttribute("addressesUI:selected");
          session.removeAttribute("connectionTester");
          session.removeAttribute("tnsnamesContent");

        }
        return null;
    }

 /**
    * Saves the net
    *
    * @return error Hashtable
    */

    private Hashtable saveNetService (PageInfo pageInfo, String svcName)
    {
        Hashtable      errors       = null;

        HttpServletRequest request      = pageInfo.getServletRequest();
        HttpSession        session      = request.getSession (true);

       try
       {
          
          Services services = getServices (pageInfo);

          if (services != null)
          {
              WebConfigContext ctx = (WebConfigContext)session.getAttribute (CONTEXT_ATTR);

              // With no Services object or no context in the session, nothing is saved and null is
              // returned, the same as a success.
              if (ctx != null)
              {
                  WebIOHandler wio        = IOHandlerFactory.
                                            getWebIOHandler(ctx.getHost(), pageInfo.getServletContext(),
                                                            request);
                  services.saveService(wio,svcName);

              }
          }
       }
       catch (ContextException e)
       {
            errors       = new Hashtable();
            ResourceBundle rb           = ResourceBundle.getBundle(NetMsg.class.getName(),
                                                                   NLSUtil.getClientLocale(request));

            // Uses the same titleText and mainText keys that the error display reads.
            errors.put ("titleText", rb.getString ("SAVE_MSG"));
            errors.put ("mainText", e.getMessage ());

       }

        return errors;
    }

    public String getDefaultControllerPath ()
    {
        // Relative path of the controller that getDefaultControllerURL resolves to for the back,
        // delete and completion links.
        return "net/srvc/localServices";
    }

   /**
    * Sets net object-specific properties in the bean which come from the request object.
    * These could be SearchValues properties from the searchBean, or any other Boolean
    * value that needs to be set.
    *
    * @param pageInfo  a PageInfo instance
    * @param errors    a Hashtable contain errors while setting bean properties
    */

    public void setAddtionalBeanPropertiesFromRequest (PageInfo pageInfo, Hashtable errors)
    {
        if(s_log.isDebugEnabled()) {
            s_log.debug ("In setAddtionalBeanPropertiesFromRequest: IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        HttpSession        session = pageInfo.getServletRequest().getSession();

        // Only the services list page has extra bean properties. On any other page, bean stays
        // null and nothing is set.
        String             pageName = request.getParameter ("pageName");
        Object             bean     = null;
        if(s_log.isDebugEnabled()) {
            s_log.debug("pageName:" + pageName);
        }

        //on the services page
        if (pageName != null)
        {
            if (pageName.equals (getServicesPage()))
            {
                Services services = getServices (pageInfo);

                if (services != null)
                {
                   bean = services.getSearchObject ();
                }
                if(s_log.isDebugEnabled()) {
                    s_log.debug("net object search bean:" + bean);
                }
            }
        }

        if(s_log.isDebugEnabled()) {
            s_log.debug("Bean to set:" + bean);
        }

        //Note: Bean can be null, in some cases
        if (bean != null)
        {
            // Copies the request parameters onto the search bean and adds any conversion problems
            // to the caller's errors hash.
            BeanUtils.setPropertiesFromRequest (bean, request, errors);
        }

        if(s_log.isDebugEnabled()) {
            s_log.debug("In setAddtionalBeanPropertiesFromRequest: OUT");
        }
    }


    protected String getBackURL(PageInfo pageInfo)
    {
        // Back always goes to the default services controller, whatever page is showing.
        return getDefaultControllerURL (pageInfo.getServletRequest());
    }

  /**
    * forms the delete URL
    *
    * @param pageInfo  a PageInfo instance
    *
    * @return URL
    */

    protected String getDeleteURL (PageInfo pageInfo)
    {
    	// Builds a link such as "?event=doDelete&netOName=a+b&delete_OK=true" for the selected
    	// service "a b". delete_OK later makes setRequestAttributes show the deletion message.
    	String srvName = getURLEncodedParameter(getSelectedServiceName(pageInfo)) ;

        return getDefaultControllerURL (pageInfo.getServletRequest()) + "?event=" +
               "doDelete" + "&" + "netOName" + "=" + srvName + "&" +
               "delete_OK" + "=true";
    }
    
  
      /** 
         * 
         * @param in
         * @return returns the string after encoding it in "UTF-8" coding
         */
        public String getURLEncodedParameter(String in)
        {

                // A null input is returned as null. If encoding fails, the stack trace is printed
                // and the input is returned unencoded.
                if(in!=null)
                {
                        try
                        {
                                in=URLEncoder.encode(in,"UTF-8");
                        }
                        catch(Exception ew)
                        {
                                ew.printStackTrace();
                        }
                }
                        return in;
        } 

   /**
    * Removes the named net service and saves the change
    *
    * @param pageInfo the PageInfo object
    *
    * @return null
    */

    protected String onDoDelete (PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();
        Hashtable          errors   = null;

        // The name comes from the netOName parameter of the delete URL, so no table selection is
        // needed.
        String     serviceName = request.getParameter("netOName");

        ResourceBundle rb           = ResourceBundle.getBundle(NetMsg.class.getName(),
                                                               NLSUtil.getClientLocale(request));

        if (serviceName != null)
        {
            try
            {
                Services services = getServices (pageInfo);

                if (services != null)
                {
                    if(s_log.isDebugEnabled()) {
                        s_log.debug("Deleting service name:" + serviceName);
                    }

                    // The service is removed from the in-memory collection first, and then the
                    // whole collection is saved. Save errors come back as a hash, not as an
                    // exception.
                    services.remove (serviceName);

                    errors = saveNetService (pageInfo,serviceName);

                    if (errors != null)
                    {
                        setErrorMessage (request, rb.getString ("ERROR_TITLE"), errors);
                    }
                }
            }
            catch (Exception e)
            {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(e);
                }

                // Compares the byte count in the platform default encoding with the character
                // count. For example, in UTF-8 "é" is 2 bytes but 1 character, so the
                // invalid-characters message is shown; otherwise the exception's own message is
                // shown.
                serviceName  = serviceName.trim();
                byte[] byt = serviceName.getBytes();

                if ((byt.length != serviceName.length()))
                {
                    Object[] args = new Object[1];
                    args[0] = serviceName;

                    String mainText = MessageFormat.format(rb.getString("DELETE_NAME_INVALID_CHARS"),
                                                            args);


                    setErrorMessage (request, rb.getString ("ERROR_TITLE"), mainText);
                }
                else
                {
                    setErrorMessage (request, rb.getString ("ERROR_TITLE"), e.getMessage());
                }
            }
        }

        // Always null, so the page to show is not chosen here.
        return null;
    }

    /**
     * Implementation of setRequestAttributes. Sets atributes from panels on
     * to request
     */

    protected void setRequestAttributes (PageInfo pageInfo)
    {

        if(s_log.isDebugEnabled()) {
            s_log.debug ("ServicesController.setRequestAttributes: IN");
        }

        // The base attributes are set first, so the values below are added on top of them.
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        HttpSession        session = request.getSession();
        String             pageInScope = pageInfo.getFileName();
        if(s_log.isDebugEnabled()) {
            s_log.debug("page in pageInfo = " + pageInScope);
        }

        // The list page gets the Services object, plus its UI and search bean whenever they exist.
        if (pageInScope.equals (getServicesPage()))
        {
            Services services = getServices (pageInfo);

            if (services != null)
            {
                request.setAttribute("services", services);
                ServicesUI  svcUI = services.getServicesUI();

                if(s_log.isDebugEnabled()) {
                    s_log.debug ("In ServicesController.setRequestAttributes: servicesUI=" + svcUI);
                }

                if (svcUI != null)
                {
                    request.setAttribute("servicesUI", svcUI);
                }

                NetObjectSearch searchBean = services.getSearchObject ();

                if(s_log.isDebugEnabled()) {
                    s_log.debug ("In ServicesController.setRequestAttributes: searchBean=" + searchBean);
                }

                if (searchBean != null)
                {
                    request.setAttribute ("searchBean" , searchBean);
                }

            }
        }
        else if (pageInScope.equals(SAVE_PROGRESS_PAGE))
        {
           // Both save pages get the same header. The title is built by putting that header into
           // the SDK TITLE pattern as {0}.
           ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), NLSUtil.getClientLocale(request));
           String header=srvcRb.getString("SAVE_TO_TNSNAMES");
           request.setAttribute("header",header);
           Object [] args = {header};
           request.setAttribute("title",MessageFormat.format (ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale(request)).getString("TITLE"), args));
        }
        else if (pageInScope.equals(SAVE_PAGE))
        {
            ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), NLSUtil.getClientLocale(request));
           String header=srvcRb.getString("SAVE_TO_TNSNAMES");
           request.setAttribute("header",header);
           Object [] args = {header};
           request.setAttribute("title",MessageFormat.format (ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale(request)).getString("TITLE"), args));
        }

        // Any of the create, update or delete markers, together with a netOName, turns into a
        // success message. A failure while building that message is shown as an error instead.
        if ((request.getParameter("netCreateOK") != null) || (request.getParameter("netUpdateOK") != null) ||
            (request.getParameter("delete_OK") != null))
        {
            if (request.getParameter ("netOName") != null)
            {
                String     objectName = request.getParameter ("netOName");

                try
                {
                   this.setCreateUpdateMessage (objectName, request);
                }
                catch (Exception e)
                {
                    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
                                                                 NLSUtil.getClientLocale(request));
                    setErrorMessage (request, rb.getString("ERROR_TITLE"), e.getMessage());
                }
            }
        }

        // Makes the service messages available to the pages both as a data object and as bundle
        // class names.
        request.setAttribute ("NetServiceBundle",
                              new BundleDataObject (NLSUtil.getBundle(ServiceMsg.class.getName(), request)));

        request.setAttribute ("NetMsg",     NetMsg.class.getName());
        request.setAttribute ("ServiceMsg", ServiceMsg.class.getName());

        if(s_log.isDebugEnabled()) {
            s_log.debug("In request:  messageType=:" + request.getAttribute("messageType"));
        }

        // This error hash is only logged here; it is not changed.
        Hashtable  reqError    = (Hashtable)request.getAttribute ("errors");
        if(s_log.isDebugEnabled()) {
            s_log.debug("In request:  ParameterNames.ERROR_TABLE_KEY=:" + reqError);
        }

        if (reqError != null)
        {
            if(s_log.isDebugEnabled()) {
                s_log.debug("In request:  ParameterNames.TITLE_TEXT=:" +
                            reqError.get ("titleText"));
             }

            if(s_log.isDebugEnabled()) {
                s_log.debug("In request:  ParameterNames.MAIN_TEXT=:" + reqError.get ("mainText"));
             }
        }

        if(s_log.isDebugEnabled()) {
            s_log.debug ("ServicesController.setRequestAttributes: OUT");
        }
    }

    protected String getObjectType (HttpServletRequest request)
    {
        ResourceBundle rb = ResourceBundle.getBundle(ServiceMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));

        // This localized name becomes {0} in the creation, update and deletion messages.
        return rb.getString("NET_SERVICE");
    }

  private void setCreateUpdateMessage (String objectName, HttpServletRequest request)
    {
         // A delete marker takes priority over create. Without either, the message is an update
         // message.
         boolean      bDeleted = false;
         s_log.debug(" jdoe : ParameterNames.delete_OK="+request.getParameter("delete_OK"));
        if (  request
                  .getParameter("delete_OK") != null)
        {
            bDeleted = true;
        }

        boolean    bCreated = false;

        if (request.getParameter("netCreateOK") != null)
        {
            bCreated = true;
        }
        ResourceBundle rb       = ResourceBundle.getBundle(ServiceMsg.class.getName(),
                                                           NLSUtil.getClientLocale(request));

        // Gives the message patterns the object type as {0} and the service name as {1}.
        Object[]   actionArgs = new Object[2];
        actionArgs[0] = getObjectType(request);
        actionArgs[1] = objectName;

        Hashtable  errors  = new Hashtable();

        if (!bDeleted)
        {
            // The create or update text is built first and then placed as {0} into the ACTION_MSG
            // pattern.
            Object[] args = {(bCreated) ? MessageFormat.format(rb.getString("CREATION_MSG"), actionArgs)
                                          : MessageFormat.format(rb.getString("UPDATE_MSG"), actionArgs) };
            errors.put("mainText",
                       MessageFormat.format(rb.getString("ACTION_MSG"), args));
            errors.put("titleText",
                       (bCreated) ? rb.getString("CREATION_TITLE")
                                  : rb.getString("UPDATE_TITLE"));
        }
        else
        {
            // Deletion follows the same two-step formatting with its own message and title.
            Object[] args = {MessageFormat.format(rb.getString("DELETION_MSG"), actionArgs)};
            errors.put("mainText",
                       MessageFormat.format(rb.getString("ACTION_MSG"), args));
            errors.put("titleText", rb.getString("DELETION_TITLE"));
        }

         // The message is stored under "errors" with messageType "info", so the page shows it as
         // information even though it uses the error keys.
         request.setAttribute("messageType","info");
         request.setAttribute("errors",errors) ;

    }


    /**
     * Path of the controller that handles one service's events; the selected-service and add
     * events forward to it.
     */
    protected abstract String          getServiceController(PageInfo pageInfo);
    /**
     * Name of the services list page; the navigator, data preparation and request attributes
     * compare the current page with it.
     */
    protected abstract String          getServicesPage();
    /**
     * The shared services collection for this request. A null result makes the handlers above skip
     * their work and redisplay the page.
     */
    protected abstract Services        getServices(PageInfo pageInfo);

//*********************************variable resources************************************//
    private static final Category s_log = Category.getInstance("eml.net.srvc");


    //Action progress page that's to be returned in handleWait

        protected static String ACTION_PROGRESS_PAGE = "/net/generalActionProgress" ;
    /**
     * The save progress page and the save page share the help, bean, navigator and header handling
     * in this class.
     */
    private  static final String SAVE_PROGRESS_PAGE = "/net/netService/saveToFileProgress";
    private  static final String SAVE_PAGE          = "/net/netService/saveToFile";
    /**
     * Event name that moves from the list to the save progress page.
     */
    public  static final String     SAVE_TO_FILE         = "saveToFile";
        private  static final String     COMPLETE_CREATING     = "completeCreating";
        /**
         * Handled in handleRequest before the base class, because its response is a file and not a
         * page.
         */
        private  static final String     SAVE_IT               = "saveIt";

        //  for action completion invocation
    protected static final String         ACTION_COMPLETE_URL = "actionCompleteURL";
    /**
     * Prefix for the session keys of deferred actions; the event name is appended, as in
     * "completeActionDetailHashsort".
     */
    protected static final String         DETAIL_HASH = "completeActionDetailHash";
    /**
     * Used as the parameter name in the completion URL, and read back by handleCompleteAction to
     * choose the branch.
     */
    protected static final String         PREVIOUS_EVENT = "previousEvent";
    protected static final String     COMPLETE_ACTION = "completeAction";
    protected static final String     RETURN_PAGE = "returnPage";
 /**
  * Event that changes the search context and then runs the search again as a deferred search.
  */
 public static final String           RELOAD_CONTEXT = "reloadContext";

}
