/*
 * Builds the message page shown after a Database Vault login and the links it offers.
 * setRequestAttributes reads the colon-separated "dv_role" parameter and marks the shared
 * InterMsgBean as security analyst and/or account manager, which gives it a Vault home link or
 * user and profile search links. It then picks one of three localized info messages. Every event
 * other than "goToDBHomePage" ends on the same post-login page, and no login is required to reach
 * it.
 */
package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.sec.dv.DVMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.dv.InterMsgBean;

import org.apache.log4j.Category;

public class IntermediateMsgController extends BaseController
{
    private static final Category s_log =
        Category.getInstance("dv.IntermediateMsgController");

    private static final String DV_POST_LOGIN_PAGE =
        "/database/security/dv/dvPostLoginMsg";

    /**
     * *
     * @param p - PageInfo object
     * @return PageForward - next page to be forwarded
     * @exception ServletException - servlet Exception object
     * @exception java.io.IOException - IO Exception object
     * @descr This method forwards to the database home page on the
     *        "goToDBHomePage" event and otherwise delegates to the superclass
     */
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(PageInfo p)
        throws ServletException, java.io.IOException
    {
        HttpServletRequest request = p.getServletRequest();
        String event = request.getParameter("event");
        s_log.debug(" IntermediateMsgController -- entering handle Event");
        // Redirects to the database home page URL built from the target and type parameters; every
        // other event takes the superclass path.
        if (event != null && event.equals("goToDBHomePage"))
            return new oracle.sysman.emSDK.svlt.PageForward(
                getDBHomePageURL(p), true);

        else
            return super.handleEvent(p);
    };

    /**
     * Ignores the event name and always returns the post-login message page.
     */
    protected String onEvent(String event, oracle.sysman.emSDK.svlt.PageInfo p)
        throws ServletException, java.io.IOException
    {
        HttpServletRequest request = p.getServletRequest();
        return DV_POST_LOGIN_PAGE;
    }

    /**
     * Opts out of the login check for this controller.
     */
    public boolean isLoginRequired(PageInfo p)
    {
        return false;
    }

    protected PageForward prepareData(PageInfo pageInfo)
        throws IOException, ServletException
    {
        return super.prepareData(pageInfo);
    }

    public Class getBeanClass(PageInfo p)
    {
        return InterMsgBean.class;
    }

    public String getDefaultPage(PageInfo p)
    {
        return DV_POST_LOGIN_PAGE;
    }

    /**
     * One InterMsgBean per request, kept under "defaultBean"; setDvRoles and setRequestAttributes
     * depend on getting this same instance.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object defaultBean = null;
        if((defaultBean = request.getAttribute("defaultBean"))==null) {
            defaultBean = new InterMsgBean();
            request.setAttribute("defaultBean", defaultBean);
        }
        return defaultBean;
    }

    
    /**
     * A "rac_database" type uses the RAC linking helper with only the target. Any other type,
     * including null, goes through LinkingUtil with a property map that asks for the "doLoad"
     * event on page 1.
     */
    public String getDBHomePageURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String controllerURL = "/console/database/instance/sitemap";
        HashMap propMap = new HashMap();
        propMap.put("event", "doLoad");
        propMap.put("target", target);
        propMap.put("type", type);
        propMap.put("pageNum", "1");

        String dbHomePageURL = null; 
        if(type!= null && type.equals("rac_database"))
        {
            dbHomePageURL = RacLinkingUtil.getHomepageURL(request, target, "rac_database");
        }
        else
        {
            dbHomePageURL = LinkingUtil.getHomepageURL(request, type, propMap);
        }


        return dbHomePageURL;
    }
    
     /**
      * Link to the Vault controller's home tab for the same target and type; it is shown to
      * security analysts.
      */
     public String getDVURL(HttpServletRequest request)
     {
         String target = request.getParameter("target");
         String type = request.getParameter("type");
         HashMap propMap = new HashMap();
         propMap.put("event", "showHomeTab");
         propMap.put("target", target);
         propMap.put("type", type);

         return URLUtil.getURL(request.getContextPath() +
                            "/console/database/security/dv/DV", propMap);
     }

    /**
     * Database object search link filtered to profiles, with the same target and type; getUsersURL
     * below differs only in searching for users.
     */
    public String getProfilesURL(HttpServletRequest request)
    {
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        HashMap propMap = new HashMap();
        propMap.put("event", "search");
        propMap.put("otype", "PROFILE");
        propMap.put("target", target);
        propMap.put("type", type);
        
        return URLUtil.getURL(request.getContextPath() +
                           "/console/database/databaseObjectsSearch",
                           propMap);
    }
    
    public String getUsersURL(HttpServletRequest request)
    {
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        HashMap propMap = new HashMap();
        propMap.put("event", "search");
        propMap.put("otype", "USER");
        propMap.put("target", target);
        propMap.put("type", type);
        
        return URLUtil.getURL(request.getContextPath() +
                           "/console/database/databaseObjectsSearch",
                           propMap);
    }

    /**
     * *
     * @param p -Page Info object
     * @return Locale - client locale
     * @descr This method returns the client locale
     */
    protected Locale getClientLocale(oracle.sysman.emSDK.svlt.PageInfo p)
    {
        HttpServletRequest request = p.getServletRequest();
        return (NLSUtil.getClientLocale(request));
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String dvNotInstalledIndicatorParam =
            request.getParameter("dv_not_installed_indicator_param");
        String dv_role = request.getParameter("dv_role");
        String[] dv_roles = null;
        if (dv_role != null)
        {
            // For example "secanalyst:acctmgr" gives two roles and "acctmgr" gives one. Only the
            // first two entries are used.
            dv_roles = dv_role.split("\\:");
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("dv_roles" + dv_roles);
        }

        if ((dv_roles != null) && (dv_roles.length > 1))
        {
            setDvRoles(dv_roles[0], pageInfo);
            setDvRoles(dv_roles[1], pageInfo);
        } else if ((dv_roles != null) && (dv_roles.length == 1))
        {

            setDvRoles(dv_roles[0], pageInfo);
        }
        InterMsgBean bean = (InterMsgBean)getBean(pageInfo);

        // Any dv_role value, even one naming no known role, selects the message for users with
        // roles.
        if (dv_role != null)
        {
            bean.setInfoMsg(getMsgForUsersWithDVRoles(request));

        } else if (dv_role == null)
        {
            bean.setInfoMsg(getMsgForUsersWithoutDVRoles(request));
        }
        // This check runs last, so the not-installed message overwrites either role message.
        if (dvNotInstalledIndicatorParam != null)
        {
            bean.setInfoMsg(getMsgForDVNotInstalled(request));
        }


        super.setRequestAttributes(pageInfo);
        
    }

    /**
     * Role names other than "secanalyst" and "acctmgr" change nothing. Calling this once per role
     * lets one user get both sets of links.
     */
    private void setDvRoles(String dv_role, PageInfo pageInfo)
    {
        InterMsgBean bean = (InterMsgBean)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        if ((dv_role != null) && (dv_role.equals("secanalyst")))
        {
            bean.setDvHomePageURL(getDVURL(request));
            bean.setDVSecAnalyst(true);
        }
        if ((dv_role != null) && (dv_role.equals("acctmgr")))
        {
            bean.setDVAcctMgr(true);
            bean.setUsersURL(getUsersURL(request));
            bean.setProfilesURL(getProfilesURL(request));
        }

    }

    /**
     * All three message helpers load the DVMsg bundle for the request's locale and return one
     * fixed key. A missing key throws MissingResourceException.
     */
    private String getMsgForUsersWithDVRoles(HttpServletRequest request)
    {
        ResourceBundle rb =
            NLSUtil.getBundle(DVMsg.class.getName(), request);
        return rb.getString("MSG_FOR_USERS_WITH_DV_ROLES");
    }

    private String getMsgForUsersWithoutDVRoles(HttpServletRequest request)
    {
        ResourceBundle rb =
            NLSUtil.getBundle(DVMsg.class.getName(), request);
        return rb.getString("MSG_FOR_USERS_WITHOUT_DV_ROLES");
    }

    private String getMsgForDVNotInstalled(HttpServletRequest request)
    {
        ResourceBundle rb =
            NLSUtil.getBundle(DVMsg.class.getName(), request);
        return rb.getString("MSG_FOR_DV_NOT_INSTALLED");
    }
    
    
}
