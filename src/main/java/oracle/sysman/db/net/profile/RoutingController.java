/*
 * Drives the routing-access and advanced-options profile pages through one RoutingAdminObject kept
 * in the HTTP session under "ROUTING_ADMIN_BEAN". setRequestAttributes fetches that bean, or
 * builds one through the base class, and publishes it to both session and request, so it must run
 * before getBean can return anything. onEvent handles page refreshes: checkbox events copy the
 * submitted checkbox state into the bean and return to the routing page. onApply clears unchecked
 * checkboxes, validates only the page that submitted, stores any errors in the session under a
 * per-page key, and otherwise hands off to the base apply. onCancel reverts the bean and forwards
 * to the base profile page.
 */
package oracle.sysman.db.net.profile;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.config.profile.RoutingAdminObject;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;

/**
 * RoutingController controls the Routing and the Advanced pages.
 */
public class RoutingController extends ProfileController{
    /**
     * Linking with the Bean RoutingAdminObject
     */
    public static final String ROUTING_ADMIN_CLASS = RoutingAdminObject.class.getName();
    /**
     * Same "eml.net" category as the resolver; every debug call below is guarded by
     * isDebugEnabled, so the message strings are only built when debug logging is on.
     */
    private static final Category s_log = Category.getInstance("eml.net");
    /**
     * Sets request atributes.
     * @param pageInfo PageInfo
     */
    public void setRequestAttributes(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : setRequestAttributes() : IN");}
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();
        // The base class sets its attributes first; the routing bean is then added on top of
        // whatever it placed in the request.
        super.setRequestAttributes(pageInfo);
        //Get the RoutingAdminObject; which will hold the information during multiple refreshes of various pages
        RoutingAdminObject routingAdminboject = getRoutingAdminObject(pageInfo);
        //Set the bean.
        session.setAttribute("ROUTING_ADMIN_BEAN",routingAdminboject);
        // The session copy survives refreshes and is what getBean reads later; the request copy is
        // what the current page render reads.
        request.setAttribute("ROUTING_ADMIN_BEAN",routingAdminboject);
        //to render the information message.
        request.setAttribute("info",session.getAttribute("infoMessage"));
        // The info message is one-shot: it is copied into the request and then removed, so it
        // shows on this render only.
        session.removeAttribute("infoMessage");
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : setRequestAttributes () : OUT");}
    }//setRequestAttributes
    
    /**
     * Gets the default path for the controller.
     * @return returns the default path.
     */
    public String getDefaultControllerPath(){
        // Matches the "net/profile/routing" key that ProfileControllerResolver maps to this class.
        return "net/profile/routing";
    }//getDefaultControllerPath
    
    /**
     * Returns the help topic (if any) for this page
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        // Help topic for the Routing and Advanced page
        String helpTopic = null;
        // File names carry a leading slash ("/net/profile/routing"), unlike the controller paths.
        String pageName = pageInfo.getFileName();
        if ( pageName != null)
        {
            if(pageName.equals("/net/profile/routing"))
                helpTopic = "net_cs_profile_routingaccess";
            else if(pageName.equals("/net/profile/advanced"))
                helpTopic = "net_cs_profile_advanced_param";
        }
        // Null for a missing file name or any page other than the two matched above.
        return helpTopic;
    }
    
    /**
     * Called when a event occurs on the page
     * @param event name of event
     * @param pageInfo PageInfo
     * @return returns the destination page to forward the control
     * @throws ServletException
     * @throws IOException
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onEvent() : IN ");}
        HttpServletRequest request  = pageInfo.getServletRequest();
        request.getSession();
        String destination = null;
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onEvent() : PageInfo = " + pageInfo);}
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onEvent() : event = " + event);}
        // Any event other than "edit_advanced" or "checktcp" falls through to the routing page.
        if(event.equals("edit_advanced"))
        {
            //to return the control to the Advanced page.
            destination = "/net/profile/advanced";
        }
        else if(event.equals("checktcp"))
        {//to handle the checkbox events
            // handleCheckTCP always yields "/net/profile/routing", after syncing the three routing
            // checkboxes into the bean.
            destination = handleCheckTCP(pageInfo);
        }
        else
        {
            destination = "/net/profile/routing";
        }
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onEvent() : OUT");}
        return destination;
    }//onEvent
    
    /**
     * Called when the user clicks "Apply" button
     * @param pageInfo PageInfo
     * @throws ServletException
     * @throws IOException
     * @return returns the errors hashtable
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
    {
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onApply () : IN");}
        Hashtable errors = null;
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();
        // The submitting form sends its own page name. It decides which checkboxes are cleared,
        // which validation runs and which session key holds the errors.
        String             pageName = request.getParameter("pageName");
        // Null when setRequestAttributes has not yet stored a bean in this session; then all
        // clearing and validation is skipped and only the base apply runs.
        RoutingAdminObject routingBean = (RoutingAdminObject)getBean(pageInfo);
        //checks whether the bean is present.
        if(routingBean != null)
        {
            //to handle the checkboxes.
            if(pageName.equals("/net/profile/routing"))
            {
                // An unchecked HTML checkbox sends no parameter, so absence or an empty value
                // means false. Only the false case is written here; a checked box leaves the bean
                // unchanged.
                String useDedicatedServer = request.getParameter("useDedicatedServer");
                if(useDedicatedServer == null || useDedicatedServer.length() == 0)
                {
                    routingBean.setUseDedicatedServer(false);
                }
                String useCman = request.getParameter("useCman");
                if(useCman == null || useCman.length() == 0)
                {
                    routingBean.setUseCman(false);
                }
                String validnodecheck = request.getParameter("tcpValidNodeCheck");
                if( validnodecheck == null || validnodecheck.length() == 0)
                {
                    routingBean.setTcpValidNodeCheck(false);
                }
            }
            if(pageName.equals("/net/profile/advanced"))
            {
                String signalHandle = request.getParameter("signalHandling");
                if(signalHandle == null || signalHandle.length() == 0)
                {
                    routingBean.setSignalHandling(false);
                }
                String disableOob = request.getParameter("disableOob");
                if(disableOob == null || disableOob.length() == 0){
                    routingBean.setDisableOob(false);
                }
                // Unlike the other checkboxes, this one is written both ways: a non-empty
                // "authFailOver" sets true, absent or empty sets false.
                String authentFailOver = request.getParameter("authFailOver");
                if(authentFailOver == null || authentFailOver.length() == 0){
                    routingBean.setAuthentFailOver(false);
                }
                else
                    routingBean.setAuthentFailOver(true);
            }
            // The bean is told which page to compare before isModified is asked, so validation
            // runs only when the submitting page actually changed something.
            routingBean.updateModifiedState(pageName);
            if(routingBean.isModified())
            {
                //Checks which page was the cause of trigger
                if(pageName.equals("/net/profile/routing"))
                {
                    if(errors == null)
                    {
                        errors = new Hashtable();
                    }
                    // Adds an "invitedNodes" error when valid node checking is on but both node
                    // lists are blank.
                    validateRouting(errors, pageInfo);
                }
                if(pageName.equals("/net/profile/advanced"))
                {
                    if(errors == null)
                    {
                        errors = new Hashtable();
                    }
                    validateAdvancedParameters(errors,pageInfo);
                }
                
            }
          /**
     * Keeping all the errors in one session object so that they can
     * be re-populated later
     */
	    if (errors != null && !errors.isEmpty())
            {	
			// For pageName "/net/profile/routing" the session key becomes
			// "errorsBeforeRfsLaunch_/net/profile/routing", so each page's errors are kept apart.
			String suffix = "_"+pageName;
				
			// set errors of current page
			session.setAttribute("errorsBeforeRfsLaunch"+suffix, errors);

			// Returning here skips super.onApply, so nothing is applied while this page has
			// validation errors.
			return errors;			
			}//if

		}//if 

        // Reached when there is no bean, nothing was modified, or validation found no errors; the
        // base apply's errors replace the local ones.
        errors = super.onApply(pageInfo);
	
        // return the errors (if any) from the base apply.
		
        if (errors != null && !errors.isEmpty())
        {
            return errors;
        }//if
        
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onApply() : OUT");}
       // Null tells the caller the apply produced no errors.
       return null;
    }//onApply
    
    /**
     * Gets the bean
     * @param pageInfo PageInfo
     * @return returns the bean
     */
    protected Object getBean(PageInfo pageInfo)
    {
        // Only reads the session and never creates a bean.
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : getBean() : IN ");}
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : getBean() : OUT");}
        // Returns null when the session holds no routing bean yet; callers check for that.
        return session.getAttribute("ROUTING_ADMIN_BEAN");
    }//getBean
    
    /**
     * Called when the user clicks the "Cancel" button
     * @param pageInfo
     * @return returns null; the page forward is set to the profile page
     */
    protected String onCancel(PageInfo pageInfo)
    {
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onCancel() : IN");}
        HttpServletRequest request  = pageInfo.getServletRequest();
        //Get a handle on our associated RoutingAdminObject
        RoutingAdminObject authadminObject = (RoutingAdminObject)getBean(pageInfo);
        //Set page to reverting state so that the JSP page cancels all edits
        if(authadminObject != null)
        {
            // Discards the edits held in the shared session bean, so the next visit starts from
            // the reverted state.
            authadminObject.revert();
        }
        //Set page forward to base profile and indicate no history tracking
        setPageForward(pageInfo, new PageForward(getServletContextPath(request, "net/profile/profile"), true));
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : onCancel() : OUT");}
        // Null because the page forward has already been set just above.
        return null;
    }//onCancel
    
    /**
     * Sets the bread crumbs
     * @param pageInfo PageInfo
     * @param linksVector Vector
     */
    protected void addBreadCrumbs(PageInfo pageInfo, Vector linksVector)
    {
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : addBreadCrumbs() : IN");}
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        request.getSession();
        // Base crumbs go first, so the page-specific link added below is always the last crumb.
        super.addBreadCrumbs(pageInfo, linksVector);
         
        // Crumb labels are localized with the client's locale, taken from the request.
        ResourceBundle rb=ResourceBundle.getBundle(ProfileMsg.class.getName(),NLSUtil.getClientLocale(request));

        String pageName= pageInfo.getFileName();
        if(pageName.equals("/net/profile/routing"))
        {
            Link routAccesslink = new Link();
            routAccesslink.setName(pageInfo.getPath());
            String routing = rb.getString("ROUTING_ACCESS_RIGHTS");
            routAccesslink.setText(routing);
            routAccesslink.setName(routAccesslink.getText());
            routAccesslink.setDestination(ServletUtil.getServletContextPath(request, "net/profile/routing"));
            linksVector.addElement(routAccesslink);
        }
        if(pageName.equals("/net/profile/advanced"))
        {
            Link advancedOptionsLink = new Link();
            // Same pattern as the routing crumb: the path-based name is overwritten by the
            // localized label two lines later.
            advancedOptionsLink.setName(pageInfo.getPath());
            String  advancedOptions = rb.getString("ADVANCED_OPTIONS");
            advancedOptionsLink.setText(advancedOptions);
            advancedOptionsLink.setName(advancedOptionsLink.getText());
            advancedOptionsLink.setDestination(ServletUtil.getServletContextPath(request,"net/profile/advanced"));
            linksVector.addElement(advancedOptionsLink);
        }
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : addBreadCrumbs() : OUT");}
    }//addBreadCrumbs
    
    /**
     * Gets the RoutingAdminObject from the session, or a new one if none is stored there
     * @param pageInfo
     * @return the RoutingAdminObject
     */
    private RoutingAdminObject getRoutingAdminObject(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : getRoutingAdminObject() :  IN");}
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession();
        RoutingAdminObject routingAdmin =
                (RoutingAdminObject)session.getAttribute("ROUTING_ADMIN_BEAN");
        // A new bean is made only when the session has none, so edits persist across refreshes
        // until they are reverted or the session ends.
        if(routingAdmin == null){
            routingAdmin =
                    (RoutingAdminObject)getProfileAdminObject(pageInfo, ROUTING_ADMIN_CLASS);
        }//if
        if(s_log.isDebugEnabled()){s_log.debug("RoutingController : getAuthAdminObject() : OUT");}
        return routingAdmin;
    }//getRoutingAdminObject
    
    /**
     * Validates Routing
     */
    private void validateRouting(Hashtable errors,PageInfo pageInfo)
    {
        RoutingAdminObject routingBean = (RoutingAdminObject)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // pageName is read again from the request; this method only validates when the routing
        // page submitted.
        if(pageName.equals("/net/profile/routing"))
        {
            //validation only if valid node checking is on and neither Excluded nor Included Nodes are specified
            if(routingBean != null && (routingBean.getTcpValidNodeCheck()))
            {
                String includedNodes = routingBean.getInvitedNodes();
                String excludedNodes = routingBean.getExcludedNodes();
                // Whitespace counts as empty: includedNodes "  " with excludedNodes null gives the
                // error, while either list holding any non-blank text passes.
                if( (includedNodes == null || includedNodes.trim().length() == 0 ) && (excludedNodes == null || excludedNodes.trim().length() == 0))
                {
                    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),NLSUtil.getClientLocale(request));
                    errors.put("invitedNodes",rb.getString("ACCESS_RIGHTS_ERROR"));
                }
            }
        }
    }
    /**
     * Validates Advanced Parameters.
     */
    private void validateAdvancedParameters(Hashtable errors,PageInfo pageInfo)
    {
        RoutingAdminObject routingBean = (RoutingAdminObject)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        if(pageName.equals("/net/profile/advanced"))
        {
            if(routingBean != null)
            {
                //rc for the locale
                ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),NLSUtil.getClientLocale(request));
                // Each numeric field is checked only when non-blank, so an empty field is
                // accepted. Error keys are localized field labels rather than parameter names.
                String sendTimeOut = routingBean.getSendTimeout();
                if(sendTimeOut != null && sendTimeOut.trim().length() > 0 )
                {
                    if(!NetUtil.isValidNumber(sendTimeOut))
                    {
                        errors.put(rb.getString("SEND_OP_TIMEOUT"),rb.getString("INVALID_INPUT"));
                    }
                }
                String receiveTimeOut = routingBean.getReceiveTimeout();
                if(receiveTimeOut != null && receiveTimeOut.trim().length() > 0 )
                {
                    if(!NetUtil.isValidNumber(receiveTimeOut))
                    {
                        errors.put(rb.getString("RECEIVE_OP_TIMEOUT"),rb.getString("INVALID_INPUT"));
                    }
                }
                String conTimeOut = routingBean.getConnectTimeout();
                if(conTimeOut != null && conTimeOut.trim().length() > 0 )
                {
                    if(!NetUtil.isValidNumber(conTimeOut))
                    {
                        errors.put(rb.getString("CONNECTION_TIMEOUT"),rb.getString("INVALID_INPUT"));
                    }
                }
                String sendBuff = routingBean.getSendBufferSize();
                if(sendBuff != null && sendBuff.trim().length() > 0 )
                {
                    if(!NetUtil.isValidNumber(sendBuff))
                    {
                        errors.put(rb.getString("SEND_BUFF_SIZE"),rb.getString("INVALID_INPUT"));
                    }
                }
                String recBuff = routingBean.getReceiveBufferSize();
                if(recBuff != null && recBuff.trim().length() > 0 )
                {
                    if(!NetUtil.isValidNumber(recBuff))
                    {
                        errors.put(rb.getString("RECEIVE_BUFF_SIZE"),rb.getString("INVALID_INPUT"));
                    }
                }
                String tnsTimeOut = routingBean.getExpireTime();
                if(tnsTimeOut != null && tnsTimeOut.trim().length() > 0 )
                {
                    if(!NetUtil.isValidNumber(tnsTimeOut))
                    {
                        errors.put(rb.getString("TNS_TIMEOUT"),rb.getString("INVALID_INPUT"));
                    }
                }
                String clientRegID = routingBean.getClientRegistration();
                if(clientRegID != null && clientRegID.trim().length() > 0 )
                {
                    //validation- length
                    if(clientRegID.trim().length() > 128)
                    {
                        errors.put(rb.getString("CLIENT_REG_ID"),rb.getString("INVALID_CLIENT_REG_ID"));
                    }
                    // Both checks use the same key, so when both fail the INVALID_INPUT message
                    // overwrites INVALID_CLIENT_REG_ID and only one error shows for the field.
                    if(!NetUtil.isValidName(clientRegID))
                    {
                        errors.put(rb.getString("CLIENT_REG_ID"),rb.getString("INVALID_INPUT"));
                    }
                }
            }
        }
    }
    /**
     * Deals with the events of the checkboxes.
     * @param pageInfo
     * @return the routing page
     */
    private String handleCheckTCP(PageInfo pageInfo)
    {
        RoutingAdminObject routingBean = (RoutingAdminObject)getBean(pageInfo);
        if(routingBean != null){
            HttpServletRequest request = pageInfo.getServletRequest();
            String validnodecheck = request.getParameter("tcpValidNodeCheck");
            // Unlike onApply, a refresh writes each checkbox both ways, so the bean mirrors
            // exactly what was submitted: present and non-empty means true, anything else false.
            if( validnodecheck != null && validnodecheck.length() != 0)
            {
                routingBean.setTcpValidNodeCheck(true);
            }
            else
            {
                routingBean.setTcpValidNodeCheck(false);
            }
            String useDedicated = request.getParameter("useDedicatedServer");
            
            if( useDedicated != null &&  useDedicated.length() != 0)
            {
                routingBean.setUseDedicatedServer(true);
            }
            else
            {
                routingBean.setUseDedicatedServer(false);
            }
            String useCman = request.getParameter("useCman");
            if( useCman != null &&  useCman.length() != 0)
            {
                routingBean.setUseCman(true);
            }
            else
            {
                routingBean.setUseCman(false);
            }
        }
        // Returned even when no bean is in the session, in which case nothing is written.
        return "/net/profile/routing";
        
    }//handleCheckTCP
}
