package oracle.sysman.db.net.srvc;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.net.NetController;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.config.srvc.AliasAdminObject;
import oracle.sysman.emo.net.config.srvc.NetServiceContext;
import oracle.sysman.emo.net.config.srvc.Services;

import org.apache.log4j.Category;

/**
 *  The controller handles alias actions.
 *
 */

public class AliasController extends NetController
{
    private static final Category s_log = Category.getInstance( "eml.net.srvc" );

    public static final String ALIAS_ADMIN_CLASS = AliasAdminObject.class.getName();
    public static final String CONTXT_SWITCH="contextSwitch";

    /**
     * This method is overriden to provide page specific headings based on the page 
     * and whether or not the user is creating or editing.
     * @param pageInfo information about the current page
     */
    protected String getHeader(PageInfo pageInfo)
    {
        String header = null;
        String pageName = pageInfo.getFileName();

        ResourceBundle servRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        String mode = (String)pageInfo.getServletRequest().getAttribute("mode");

        if (pageName.equals(GENERAL_PAGE))
        {
            // Mode is read from the request attribute, so it must be set before this runs on the
            // general page; a null mode leaves the header unset.
            if ("create".equals(mode))
                header = servRb.getString("ALIAS_HDR_CREATE");
            else if ("edit".equals(mode))
            {
                // Uses the selected service name as the single argument of the edit heading; a
                // null name is formatted as the text "null".
                String[] args = {getSelectedServiceName(pageInfo)};
                header = MessageFormat.format(servRb.getString("ALIAS_HDR_EDIT"), args);
            }
        }
        //Make empty string, if page is not set
        else
            header = "";

        return header;
    }

    /**
     * This method is overriden to provide help topics for the alias pages.
     * @param pageInfo information about the current page
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        String pageName = pageInfo.getFileName();

        if (pageName != null)
        {
            if (pageName.equals(GENERAL_PAGE))
                helpTopic = "net_cs_nets_aliasGeneralPage";
        }

        return helpTopic;
    }

    /**
     * This method validates if the session state is OK
     * @param pageInfo information about the page that we are validating
     */
    protected boolean validateSessionState(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        // The session is treated as valid only when the config context attribute is present; no
        // other attribute is checked.
        if (session.getAttribute(CONTEXT_ATTR) == null)
            return false;

        return true;
    }

    /**
     * This method is overriden to handle the alias events.
     * @param event the event that occurred
     * @param pageInfo information about the current page
     */
    protected String onEvent( String event, PageInfo pageInfo ) throws ServletException, IOException
    {
        String destination = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        /* The pattern used below is to set the destination and
         * also set the request and session attributes with the
         * correct information for this incoming event.
         * this way even if the request attributes don't survive
         * the second event, we have the session attribute
         */
        if (event.equals("createLike"))
        {
            String serviceName = getSelectedServiceName(pageInfo);

            if (serviceName != null)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("Selected service name= " + serviceName);

                session.setAttribute("id", serviceName);
                destination = GENERAL_PAGE;
            }
            else
            {
                // With no id anywhere, createLike still goes to the general page if an alias bean
                // is already in the session, so an in-progress alias can be reused; with neither,
                // the destination stays null.
                AliasAdminObject alias = (AliasAdminObject)session.getAttribute("service");

                if (alias != null)
                    destination = GENERAL_PAGE;
            }

            request.setAttribute("mode", "create");
            session.setAttribute("mode", "create");

        }

        if (event.equals("add"))
        {
            session.removeAttribute("id");
            destination = GENERAL_PAGE;

            request.setAttribute("mode", "create");
            session.setAttribute("mode", "create");
        }

        if (event.equals("edit"))
        {
            String serviceName = getSelectedServiceName(pageInfo);

            if (serviceName != null)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("Selected service name= " + serviceName);

                session.setAttribute("id", serviceName);
                destination = GENERAL_PAGE;
            }
            else
            {
                AliasAdminObject alias = (AliasAdminObject)session.getAttribute("service");

                if (alias != null)
                    destination = GENERAL_PAGE;
            }

            request.setAttribute("mode", "edit");
            session.setAttribute("mode", "edit");
        }

        // A context switch first stores the submitted form into the session bean and clears the
        // alias names on the "service" object, then returns to whatever page the request names in
        // "pageName"; the mode saved in the session is copied onto the request because the request
        // attribute from the earlier event does not survive.
        if (event.equals(CONTXT_SWITCH))//set the destination page and call this event with FORM onSubmit
        {
        	onSubmitForm(pageInfo, false);
            AliasAdminObject alias = (AliasAdminObject)session.getAttribute("service");
            if(alias!=null)
            {
                alias.resetAliasesName();
            }
            request.setAttribute("mode", session.getAttribute("mode"));
            return request.getParameter("pageName");
        }

        return destination;
    }

    private String getSelectedServiceName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        String selectedSrvc = request.getParameter("id");
        
        if (s_log.isDebugEnabled())
            s_log.debug("From request-->selectedSrvc= " + selectedSrvc);
        
        // The service id is looked up in order: request parameter "id", then the page properties,
        // then the session attribute "id"; the first non-null value wins, and null is returned if
        // none has it.
        if (selectedSrvc == null)
        {
            Map propsMap = pageInfo.getProperties();
            selectedSrvc = (String)propsMap.get("id");

            if (s_log.isDebugEnabled())
                s_log.debug("From properties-->selectedSrvc= " + selectedSrvc);
            
            if (selectedSrvc == null)
            {
                selectedSrvc = (String)session.getAttribute("id");
                if (s_log.isDebugEnabled())
                    s_log.debug("From session-->selectedSrvc= " + selectedSrvc);
            }

        }
        return selectedSrvc;
    }

    /**
     *   Return the bean that is used by the page described by pageInfo
     *
     * @param    pageInfo            A  PageInfo
     *
     * @return   Object:  The bean
     */
    protected Object getBean(PageInfo pageInfo)
    {
        return getBean(pageInfo, pageInfo.getServletRequest().getParameter("pageName"));
    }

    protected Object getBean(PageInfo pageInfo, String pageName)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession();

        if (s_log.isDebugEnabled())
            s_log.debug("AliasController.getBean: IN");

        String event = request.getParameter("event"); //the target event (i.e. edit, add to local,...)
        if (s_log.isDebugEnabled())
            s_log.debug("page in passed = [" + pageName + "] Event=" + event);


        /* The pattern used below is get the appropriate bean from
         * the session and depending on the various conditions create it
         * based on the path.
         * This is the bean that jsp page references
         * so this is important
         */
        AliasAdminObject alias = null;
        // Only the general page gets the alias bean; every other page, including a null page name,
        // falls back to the parent bean.
        if (pageName != null)
        {
            if (pageName.equals(GENERAL_PAGE))
            {
                alias = getAliasAdminObject(pageInfo);
                if (s_log.isDebugEnabled())
                    s_log.debug("AliasController.getBean: m_aliasObj = " + alias);

                return alias;
            }

            return super.getBean(pageInfo);

        }

        return super.getBean(pageInfo);
    }


    /**
     *   Return the requested alias!
     *
     * @param    pageInfo            A  PageInfo
     *
     * @return   AliasAdminObject:  The alias requested to be created or edited
     */
    private AliasAdminObject getAliasAdminObject(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        String id = (String)session.getAttribute("id");
        AliasAdminObject alias = (AliasAdminObject)session.getAttribute("service");

        if (s_log.isDebugEnabled())
        {
            s_log.debug("AliasController.getAliasAdminObject: id = " + id);
            s_log.debug("AliasController.getAliasAdminObject: alias = " + alias);
        }

        try
        {
            // A new alias is built only when none is cached under "service"; otherwise the session
            // copy is reused and only its locale is refreshed.
            if (alias == null)
            {
                WebConfigContext context = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);
                Services services = (Services)session.getAttribute("services");

                if (s_log.isDebugEnabled())
                    s_log.debug("Creating new service --> context=" + context + " services=" + services);

                // If either the context or services is null, just return nill, there isn't anything to do here
                if (context == null || services == null)
                    return alias;

                // If the alias is null, then either we are creating a new service or editing an existing one
                NetServiceContext netServiceContext = new NetServiceContext(context, services, NLSUtil.getClientLocale(request));

                // The session "id" decides between creating a new alias and loading the existing
                // one named by id.
                if (id == null)  // we are creating a new one
                {
                    if (s_log.isDebugEnabled())
                        s_log.debug("AliasController.getAliasAdminObject: Creating a NEW Alias");

                    alias = (AliasAdminObject) AdminObjectFactory.getObjectForCreate(ALIAS_ADMIN_CLASS, netServiceContext);

                    if (s_log.isDebugEnabled())
                        s_log.debug("AliasController.getAliasAdminObject: new Alias");

                }

                else  // we are editing an existing one
                {
                    if (s_log.isDebugEnabled())
                        s_log.debug("AliasController.getAliasAdminObject: Editing an existing alias: " + id);

                    alias = (AliasAdminObject) AdminObjectFactory.getExistingObject(ALIAS_ADMIN_CLASS, id, netServiceContext, false);

                    if (s_log.isDebugEnabled())
                        s_log.debug("AliasController.getAliasAdminObject: edit Alias");
                }

                // initialize the alias
                alias.initialize();

                // This bit is important for create like
                String event = request.getParameter("event");
                // For createLike the loaded alias is used as a template and replaced by a fresh
                // copy, so the stored bean is a new object rather than the one that was loaded;
                // the name is cleared so the copy does not carry the source name.
                if("createLike".equals(event))
                {
                	alias = (AliasAdminObject) AdminObjectFactory.getObjectForCreateLike(ALIAS_ADMIN_CLASS, netServiceContext, alias);
                	alias.setName(""); // default value would just be copied over so setting to nill
                }

                // The same alias is stored under both "service" and "mainNetBean"; the error path
                // removes both so they stay in step.
                session.setAttribute("service", alias);
                session.setAttribute("mainNetBean", alias);
            }

            else if (s_log.isDebugEnabled())
                s_log.debug("AliasController.getAliasAdminObject: Using object from the session");

            // Returns null without touching the session when no alias could be made, or when the
            // client locale is unknown.
            if (alias == null) return null;

            Locale loc = NLSUtil.getClientLocale(request);
            if (loc == null) return null;

            // always set the alias with the latest locale
            alias.setLocale(loc);

            if (s_log.isDebugEnabled())
                s_log.debug("AliasController.getAliasAdminObject: Setting session:Alias =" + alias.getName());
        }

        catch (Exception e)
        {
            // Any failure while building the alias sets an error message: with an id it names the
            // alias that could not be loaded, otherwise a generic create error.
            ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
            ResourceBundle srvcRb = ResourceBundle.getBundle(ServiceMsg.class.getName(), NLSUtil.getClientLocale(request));
            String msgID = null;

            if (id != null)
            {
                String[] args = new String[1];
                args[0] = id;

                msgID = "INIT_ERROR";
                setErrorMessage(request, rb.getString("ERROR_TITLE"), MessageFormat.format(srvcRb.getString(msgID), args));
            }
            else
            {
                setErrorMessage(request, rb.getString("ERROR_TITLE"), srvcRb.getString("CREATE_ERROR"));
            }

            if (s_log.isDebugEnabled())
                s_log.debug(e);

            session.removeAttribute("service");
            session.removeAttribute("mainNetBean");

            // drop the cancel URL and forward to the stored page

            String page = (String)session.getAttribute("netCreateOK");
            // When a return page was stored under "netCreateOK", it is consumed once: the cancel
            // URL is dropped, the attribute removed, and the request forwarded there.
            if (page != null)
            {
                popCancelURL(pageInfo);
                session.removeAttribute("netCreateOK");
                setPageForward(pageInfo, new PageForward(page, true));
            }
            return null;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("alias=" + alias);

        return alias;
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
        return GENERAL_PAGE;
    }

    /**
     * This method is overriden to put the service message bundles on the request
     * @param pageInfo information about the current page
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
            s_log.debug("AliasController.setRequestAttributes: IN");

        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession();

        String pageName = pageInfo.getFileName();
        if (s_log.isDebugEnabled())
            s_log.debug("page in pageInfo = " + pageName);

        request.setAttribute("NetServiceBundle", new BundleDataObject(NLSUtil.getBundle(ServiceMsg.class.getName(), request)));
        request.setAttribute("NetMsg", NetMsg.class.getName());
        request.setAttribute("ServiceMsg", ServiceMsg.class.getName());


        if (s_log.isDebugEnabled()){
            s_log.debug("In request:  messageType=:"+request.getAttribute("messageType"));

            Hashtable reqError=(Hashtable)request.getAttribute("errors");
            s_log.debug("In request:  ParameterNames.ERROR_TABLE_KEY=:"+reqError);
            if(reqError!=null){
                s_log.debug("In request:  ParameterNames.TITLE_TEXT=:"+reqError.get("titleText"));
                s_log.debug("In request:  ParameterNames.MAIN_TEXT=:"+reqError.get("mainText"));
            }
        }

        if (s_log.isDebugEnabled())
            s_log.debug("AliasController.setRequestAttributes: OUT");
    }



    /**
     * Implementation of the getNavigatorPath method defined in the Controller interface.
     * @param pageInfo information about the current page.
     * @return Array of links the will be set for the page navigator component.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpSession session = pageInfo.getServletRequest().getSession();
        pageInfo.getServletRequest();
        if (s_log.isDebugEnabled())
            s_log.debug("AliasController.getNavigatorPath: IN");

        String pageName = pageInfo.getFileName();
        if (s_log.isDebugEnabled())
            s_log.debug("page in pageInfo = " + pageName);

        Vector links = new Vector();

        // Links are only added on the general page; any other page gets an empty navigator path.
        if (pageName.equals(GENERAL_PAGE))
        {
            SrvcLinkFactory.addTargetLinks( pageInfo, links );
            SrvcLinkFactory.addHostLink(pageInfo, links);
            SrvcLinkFactory.addNetAdminLink(pageInfo, links);
            SrvcLinkFactory.addServicesResultsLink(pageInfo, links,(String) session.getAttribute("netCreateOK"));
            SrvcLinkFactory.addAliasLink(pageInfo, links);
        }

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        if (s_log.isDebugEnabled())
        {
            for (int i=0; i<path.length; i++)
                s_log.debug("link dest=[" + path[i].getDestination() + "] name=" + path[i].getText());

            s_log.debug("AliasController.getNavigatorPath: OUT");
        }
        return path;
    }

    /**
     * Allows beans to reset or clean up after storing them
     *
     * @param    pageInfo            A  PageInfo
     *
     */
    protected void resetBean(PageInfo pageInfo)
    {
        super.resetBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // Clearing "service" forces the next general page request to build a fresh alias;
        // "mainNetBean" is left as is.
        session.removeAttribute("service");
    }

    public String getDefaultControllerPath()
    {
        return "net/srvc/alias";
    }

    /**
     * This methods gets the URL of the page that to return to from the current page
     *
     * @param pageInfo information about the current current
     * @return the URL of the page that to return to from the current page
     */
	protected String getBackURL(PageInfo pageInfo)
	{
		return getDefaultControllerURL(pageInfo.getServletRequest());
	}


    /**
     * Not final, so the value could be reassigned at run time.
     */
    private static String GENERAL_PAGE = "/net/netService/aliasGeneralPage";

  }
