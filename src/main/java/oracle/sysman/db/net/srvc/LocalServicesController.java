package oracle.sysman.db.net.srvc;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.net.common.dataStore.DataStoreException;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.config.srvc.NetServices;
import oracle.sysman.emo.net.config.srvc.Services;

import org.apache.log4j.Category;

/**
 *  The controller handles service actions.
 *
 */

public class LocalServicesController extends ServicesController
{
    private static final Category s_log = Category.getInstance( "eml.net.srvc" );

    public class ProcessingCode
    {
        PageInfo pageInfo;
        public ProcessingCode(PageInfo pg)
        {
            pageInfo=pg;
        }
        public void methodForTheOnlyStep() throws ServletException, IOException
        {
            // the only progress step has nothing to do
        }
    }

    protected String getHeader(PageInfo pageInfo)
    {
        String header = null;
        String pageName = pageInfo.getFileName();
        if (pageName.equals(SERVICES_PAGE))
            header = getServices(pageInfo).getHeader();
        else
            header = "";

        if (s_log.isDebugEnabled())
            s_log.debug("devuser:LocalServicesController : PageName: " + pageName + ", Header: " + header);

        return header;
    }

    /**
     * This method is overriden to provide help topics for the different local services pages
     * @param pageInfo
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        String pageName = pageInfo.getFileName();

        if (pageName!= null)
        {
            if(pageName.equals(SERVICES_PAGE))
                helpTopic = "net_cs_nets_localServicesList";
        }

        return helpTopic;
    }

    /**
     * This method is overriden to handle non context specific actions.
     * @param event the event that occurred
     * @param pageInfo information about the page we are on.
     * @exception ServletException if a servlet exception occurs while handling the event
     * @exception IOException if a web I/O exception occurs while handling the event
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
        HttpSession session = request.getSession();
        // Every event, including unknown ones, records local naming as the naming method in the
        // session before dispatching.
        session.setAttribute("namingMehtod","LocalNaming");

        if (event != null)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("LocalServicesController:onEvent IN");

           if (event.equals("redisplay"))
           {

               if (s_log.isDebugEnabled())
                 s_log.debug("The event is redisplay");

               // The completion URL points back to this page with previousEvent=redisplay and
               // event=completeAction, so the round trip through the progress page ends in
               // handleCompleteAction and a table refresh in getBean.
               Hashtable props = new Hashtable();
                props.put("previousEvent", "redisplay");
                props.put("event", "completeAction");

                // come back here after complete
                String  url = URLUtil.getURL(getServletContextPath(request, pageInfo.getFileName()),
                                             props);
                request.setAttribute("actionCompleteURL", url);   //send to the completion page

                if (s_log.isDebugEnabled())
                {
                  s_log.debug("@@@@@@@@@ URLUtil.getURL "+url);
                  s_log.debug("@@@@@@@@@ pageInfo.getFileName() "+pageInfo.getFileName());
                }

                // The progress page needs a processing object with one step; the step name passed
                // to addStep must match the method name in ProcessingCode, whose step does
                // nothing, so the progress page only serves as a pause before returning.
                ProcessingCode processingObject=new ProcessingCode(pageInfo);
                ProcessBean pb = new ProcessBean();
                pb.setProcessingObject(processingObject);


                // Get TNS_ADMIN parameter
                String tnsAdmin = null;
                WebConfigContext webContext = (WebConfigContext)request.getSession().getAttribute(CONTEXT_ATTR);
                if(webContext != null)
                {
                  tnsAdmin = webContext.getTNSAdmin();
                }

                // For the one and only step "In progress" is used.
                ResourceBundle erb = ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
                String progressDescription = erb.getString("IN_PROGRESS");
                pb.addStep("methodForTheOnlyStep", progressDescription);

                // set some of the components of the progress page
                pb.setPageHeader(tnsAdmin);                  // Page header
                pb.setPrimaryMessage(progressDescription);   // "In progress" Primary Message
                pb.setSecondaryMessage("");                  // empty Secondary Message

                pb.setReturnURL(url);
                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");

                pb.setHelpTopic("net_cs_nets_localServicesList");
                pb.storeData(request);


                PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
                // forward to the progress page
                setPageForward(pageInfo, pageForward);
                // Returning null leaves navigation to the page forward set just above.
                return null;
           }
        }
        // if none of the above, then use the default

        return super.onEvent(event, pageInfo);
    }




    protected String handleCompleteAction(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String previousEvent = request.getParameter("previousEvent");

        if (s_log.isDebugEnabled())
            s_log.debug("The previous event is "+previousEvent);

        // remove the hash attribute
        if (previousEvent != null)
        {
            // After a redisplay the stored detail hash is removed and the list page shown; other
            // previous events go to the parent handler.
            if (previousEvent.equals("redisplay"))
            {
                HttpSession session = request.getSession();
                session.removeAttribute("completeActionDetailHash" + previousEvent);

                return SERVICES_PAGE;
            }
        }
        return super.handleCompleteAction(pageInfo);
    }

    protected void setProgressPageRequestAttributes(PageInfo pageInfo, String event)
    {
        if (s_log.isDebugEnabled())
                s_log.debug("LocalServicesController:setProgressPageRequestAttributes IN");

        HttpServletRequest request = pageInfo.getServletRequest();
        String header = null;

        // Falls back to a built header when the services list is not yet in the session, e.g.
        // "Local Naming" and the TNS_ADMIN path; a missing TNS_ADMIN gives an empty second
        // argument rather than null.
        Services services = (Services) request.getSession().getAttribute("netServices");
        if(services != null)
        {
          header = services.getHeader();
        }
        else
        {
          String naming = null;
          String headerID = null;

          ResourceBundle netRb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
          naming = netRb.getString("LOCAL_NAMING");
          headerID = "TNSNAMES_SERVICES_HDR";

          String[] args = new String[2];
          args[0] = naming;

          String tnsAdmin = null;
          WebConfigContext webContext = (WebConfigContext)request.getSession().getAttribute(CONTEXT_ATTR);
          if(webContext != null)
            tnsAdmin = webContext.getTNSAdmin();

          if(tnsAdmin != null)
            args[1] = tnsAdmin;
          else
            args[1] = "";

          ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(),NLSUtil.getClientLocale(request));
          header = MessageFormat.format(srvcRb.getString(headerID), args);
        }

        request.setAttribute("header", header);

        ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
        String progressDescription = exportRb.getString("IN_PROGRESS");
        request.setAttribute("progressDescription", progressDescription);
        request.setAttribute("progressingDescription", progressDescription);
        if (s_log.isDebugEnabled())
            s_log.debug("LocalServicesController:setProgressPageRequestAttributes OUT");
    }

    /**
     *   Return the bean that is used by the page described by pageInfo
     *
     * @param    pageInfo            A  PageInfo
     *
     * @return   Object:  The bean
     */
    protected Object getBean(PageInfo pageInfo, String pageName)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        if (s_log.isDebugEnabled())
            s_log.debug("LocalServicesController.getBean: IN");
        String previousEvent = null;
        /**
         * If the previousEvent is redisplay, then refresh the Tns.ora table,
         * the bean from the session will be refreshed as well.
         */

        previousEvent = request.getParameter("previousEvent");
        if (s_log.isDebugEnabled())
          s_log.debug("The previous event is "+previousEvent);

        // We will handle the SERVICES_PAGE for now.
        if (pageName != null)
            if (pageName.equals(SERVICES_PAGE))
            {
                NetServices netServices = (NetServices)session.getAttribute("netServices");

                // The list is rebuilt when it is missing or when returning from a redisplay; a new
                // NetServices is stored before reinitializing so the session always holds the
                // object being filled.
                if (netServices == null || (( previousEvent != null) && (previousEvent.equals("redisplay"))) )
                {
                    if(netServices==null)
                    {
                        netServices = new NetServices();
                        session.setAttribute("netServices", netServices);
                    }
                    if (s_log.isDebugEnabled())
                        s_log.debug("Redisplay the NetServices");
                    WebConfigContext context = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);
                    if (s_log.isDebugEnabled())
                        s_log.debug("LocalServicesController.getBean: context = " + context);

                    try
                    {
                        netServices.reinitialize(context, NLSUtil.getClientLocale(request));
                        netServices.getServicesUI().setDefaultControllerURL(getServletContextPath(request,getDefaultControllerPath()));
                    }

                    catch (DataStoreException e)
                    {
                        s_log.error("LocalServicesController.getBean: unable to read the network services", e);
                        setErrorMessage(request, ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request)).getString("ERROR_TITLE"),
                                        e.getMessage());
                    }
                }
                if (s_log.isDebugEnabled())
                    s_log.debug("LocalServicesController.getBean: NetServices = " + netServices);
                return (Object) netServices;
            }
            else
                return super.getBean(pageInfo, pageName);

        return super.getBean(pageInfo, pageName);
    }

    /**
     * Return the file path for the provided page.
     *
     * @param    pageInfo The page info object for the navigation
     *
     * @return the file path for the provided page
     */
    protected String getNewPage(PageInfo pageInfo)
    {
        return SERVICES_PAGE;
    }

    /**
     * Implementation of the getServicesPage method.
     * Returns the local services list page.
     */
    protected String getServicesPage()
    {
        return SERVICES_PAGE;
    }

    /**
     * Implementation of the getServices method.
     * Returns the services stored in the session.
     */
    protected Services getServices(PageInfo pageInfo)
    {
        Services services;
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        services = (Services) session.getAttribute("netServices");

        return services;
    }

    protected String getServiceController(PageInfo pageInfo)
    {
        return "net/srvc/netService";
    }

    public String getDefaultControllerPath()
    {
        return "net/srvc/localServices";
    }

    /**
     * Implementation of the getDeleteMsg method defined in ServicesController
     * @param pageInfo information about the current page.
     */
    protected String getDeleteMsg(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession();

        ResourceBundle.getBundle(ServiceMsg.class.getName(), NLSUtil.getClientLocale(request));

        String objectType = getObjectType(request);
        String srvcName = getSelectedServiceName(pageInfo);
        ResourceBundle netRb = NLSUtil.getBundle(NetMsg.class.getName(), request);
        MessageFormat mf = new MessageFormat(netRb.getString("SURE_DELETE"));

        // The service name is wrapped in double quotes in the confirmation, e.g. name ORCL gives
        // "ORCL"; a null name shows as "null".
        Object[] args = {objectType, "\"" + srvcName + "\""};
        return mf.format(args);
    }


    private static final String SERVICES_PAGE = "/net/netService/localServicesList";

}
