/*
 * Handles the web events of a baseline export flow, keeping one ExportBaseline bean in the
 * controller cache under "exportBaselineBean" so that every request of the flow works on the same
 * instance. onEvent first checks the bean's privilege flag and then dispatches. A launch event
 * discards and rebuilds the bean. A submit event copies the request parameters onto the bean,
 * validates them, gives it a private repository connection and starts the export. A refresh from
 * the processing page polls the bean until it reports done. On success the result message and its
 * arguments are cached for the calling page, and the browser is forwarded to cancelURL when
 * isLocalURL accepts it.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ExportBaseline;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class ExportBaselineController extends CMBaseController
{
    /**
     * Cache key for the success message arguments shown on the calling page.
     * ImportBaselineController stores its own success arguments under this same key, so both flows
     * fill one slot.
     */
    public static final String CM_CACHED_EXP_IMP_SUCC_ARGS_KEY = 
        "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS";

    protected String getDefaultCMBeanName()
    {
        return "exportBaselineBean";
    }

    protected String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/changemgr/exportBaseline";
    }

    /**
     * On a cache hit, the cached bean is rebound to the current request and context. On a miss, a
     * new bean is built from the guid, version and name parameters and cached. Any Throwable
     * during construction is swallowed and leaves bean null; that includes a NumberFormatException
     * from a non-numeric version. The null is then returned uncached, and every caller in this
     * class checks for it.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        Object bean = getCachedObject(pageInfo, getDefaultCMBeanName());

        // A cached object of any other type fails the instanceof test and is replaced by a freshly
        // built bean.
        if (bean != null && bean instanceof ExportBaseline)
        {
            ((ExportBaseline) bean).setRequestContext(request, context);
        }
        else
        {
            try
            {
                //
                // Get guid, version and name for specId and specName.
                //
                String guid = CMUIUtils.getParameterValue(pageInfo, "guid");
                String versionParam = null;
                versionParam = CMUIUtils.getParameterValue(pageInfo, "version");              
                String name = CMUIUtils.getParameterValue(pageInfo, "name");
                // An absent version parameter becomes version 0, the same default that
                // getCMCompartmentKey uses.
                int version = (versionParam != null) ? Integer.parseInt(versionParam) : 0;

                bean = new ExportBaseline(request, context, guid, version, name);
            }
            catch (Throwable e)
            {
                if (s_log.isDebugEnabled())
                    e.printStackTrace();
            }

            if (bean != null)
                setCachedObject(pageInfo, getDefaultCMBeanName(), bean);
        }

        return bean;
    }

    /**
     * Returns the next page name. Unknown events, and a refresh sent from any page other than
     * exportBaselineProcessing, leave newPage null.
     */
    protected String onEvent(String event, PageInfo pageInfo) 
        throws ServletException, IOException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("ExportBaselineController.onEvent()=" + event);

        if (event == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String newPage = null;
        Object bean = getBean(pageInfo);

        // The privilege check runs before any handler, so no export work starts without the
        // privilege. A null bean fails the instanceof test and falls through to dispatch.
        if (bean instanceof ExportBaseline && 
            ((ExportBaseline)bean).hasPriv() == false)
        {
            ResourceBundle rb = 
                ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                         request.getLocale());
                
            //
            // Display error, the user has insufficient privileges.
            // This is a special error which will cause the page 
            // to be returned without any further processing.
            //
            CMUIUtils.setupMessaging(request, rb, "error", 
                                     "ERR_INSUFFICIENT_PRIVS",
                                     "ERR_INSUFFICIENT_PRIVS_MAIN");
            return null;
        }
                
        if ("launchExportBaseline".equals(event))
        {
            newPage = handleLaunchExport(pageInfo);
        }
        else if ("submitExport".equals(event))
        {
            newPage = handleSubmitExport(pageInfo);
        }
        else if ("refresh".equals(event) && 
            "/database/changemgr/exportBaselineProcessing".equals(pageName) )
        {
            newPage = handleRefreshExportProcessing(pageInfo);
        }

        return newPage;
    }
    
    /**
     * Removing the cached bean first forces getBean into its construction path, so a new launch
     * starts from initial state rather than from a previous export. If no directory objects are
     * available, an info message is added, but the export page is still returned.
     */
    private String handleLaunchExport(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        removeCachedObject(pageInfo, getDefaultCMBeanName());
        
        //
        // Initial state of bean set up after a call to getBean() with 
        // a cache miss.
        //
        Object bean = getBean(pageInfo);
        
        if (bean instanceof ExportBaseline)
        {
            String[] directoryObjects = 
                ((ExportBaseline)bean).getDirectoryObjectsList();
            
            if (directoryObjects == null || directoryObjects.length == 0)
            {
                ResourceBundle rb = 
                    ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                             request.getLocale());
    
                CMUIUtils.setupMessaging(request, rb, "info", 
                    CMUIUtils.getDisplayString(rb, "DIRECTORY_OBJECT_SETUP"), 
                    CMUIUtils.getDisplayString(rb, "EXPORT_BASELINE_DIR_INFO"));
            }
        }

        return "/database/changemgr/exportBaseline";
    }
    
    /**
     * The steps run in a fixed order: copy request properties, validate, refuse while a prior run
     * is unfinished, get a connection, then start. A failed validation returns null and does not
     * stay on a named page.
     */
    private String handleSubmitExport(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        ExportBaseline bean = (ExportBaseline)getBean(pageInfo);

        if (bean == null)
            return null;

        BeanUtil.setPropertiesFromRequest(bean, request, new Hashtable(1,1));
        
        if (!bean.validated(request, context))
            return null;

        // A bean whose earlier run has not finished will not start a second one; the user stays on
        // the export page with an error.
        if (!bean.isProcessingDone())
        {
            ResourceBundle rb = 
                ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                         request.getLocale());

            CMUIUtils.setupMessaging(request, rb, "error", 
                "ERROR_OPERATION_IN_PROGRESS_TITLE", 
                "ERROR_IMPORT_IN_PROGRESS_MSG"); 
            
            return "/database/changemgr/exportBaseline";
        }

        // Failure to get a connection is reported and processing is not started.
        Connection repConn = null;
        
        try
        {
            // If the connection request throws SQLException, the catch below reports it on the
            // export page with the exception text, and processing is never started.
            repConn = CMDBUtils.getPrivateRepConnection(context);
        }
        catch (SQLException e)
        {
           e.printStackTrace();
           ResourceBundle rb = 
               ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                        request.getLocale());

           CMUIUtils.setupMessaging(request, rb, "error", 
               CMUIUtils.getDisplayString(rb, "EXPORT_BASELINE_ERROR"), 
               e.getMessage());

           return "/database/changemgr/exportBaseline";
        }
        
        //
        // Set the earlier-acquired repository connection.
        // The export processing is done at this time.
        //  
        bean.setRepConnection(repConn);
        // The connection is set on the bean before it starts, because the export runs on that
        // connection.
        bean.startProcessingExport();
  
        return "/database/changemgr/exportBaselineProcessing";
    }
    
    /**
     * While the bean is not done, this returns the processing page, so each refresh polls again.
     * Once it is done, the result id decides between the success handling and an error shown on
     * the export page.
     */
    private String handleRefreshExportProcessing(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ExportBaseline bean = (ExportBaseline)getBean(pageInfo);
        
        if (bean == null)
            return null;

        //
        // If still processing, just return.
        //
        if (!bean.isProcessingDone())
            return "/database/changemgr/exportBaselineProcessing";
        
        //
        // Processing is done, so obtain the page to go to
        // based on the result of the processing.
        //
        ResourceBundle rb = 
            ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                     request.getLocale());
        String resultMsgId = bean.getResultMsgId();
        String[] resultMsgArgs = bean.getResultMsgArgs();
        
        //
        // If success, then ...
        //
        if ("EXPORT_BASELINE_SUCC".equals(resultMsgId))
        {
            //
            // Set up info message to be display in calling page's header.
            //
            saveInfoIntoCache(pageInfo, resultMsgId);
            //
            // Set up success args to be displayed in calling page's info.
            //
            saveIntoCache(pageInfo, CM_CACHED_EXP_IMP_SUCC_ARGS_KEY,
                          resultMsgArgs);

            //
            // Cancel URL and page forward.
            //
            String cancelURL = CMUIUtils.getParameterValue(pageInfo, 
                                                           "cancelURL");
            // The page forward is set only for a cancelURL that isLocalURL accepts. Otherwise no
            // forward happens and null is still returned.
            if (cancelURL != null && isLocalURL(cancelURL, request))
                setPageForward(pageInfo, new PageForward(cancelURL, true));
            
            return null;
        }

        //
        // If failure, then display error in exportBaselineProcessong
        // page and go back to exportBaseline page.
        //
        CMUIUtils.setupMessaging(request, rb, "error", 
            "EXPORT_BASELINE_ERROR", resultMsgId, resultMsgArgs);

        // Any result id other than EXPORT_BASELINE_SUCC counts as a failure, including null. The
        // id and its arguments become the detail of the error message.
        return "/database/changemgr/exportBaseline";
    }
    
    /**
     * After the base attributes are set, cancelURL is exposed to the page only when it passes
     * isLocalURL.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelURL = CMUIUtils.getParameterValue(request, "cancelURL");
        
        if (cancelURL != null && isLocalURL(cancelURL, request))
            request.setAttribute("cancelURL", cancelURL);
    }

    private static boolean isLocalURL(String url, HttpServletRequest request)
    {
        try
        {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            // With no scheme, the URL must also have no authority and must not begin with "//". A
            // scheme-relative form would otherwise point to another host.
            if (scheme == null)
                return uri.getRawAuthority() == null && !url.startsWith("//");
            if (!"http".equalsIgnoreCase(scheme) && 
                !"https".equalsIgnoreCase(scheme))
                return false;
            String host = uri.getHost();
            // Only the host is compared, case-insensitively; the port is not checked. An opaque
            // URI such as "mailto:a" has already been rejected by the scheme test.
            return host != null && host.equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            // A string that is not a valid URI, such as one containing a space, is treated as not
            // local.
            return false;
        }
    }
    
    /**
     * Builds the compartment key as guid + ":" + version. For example, guid "g1" with version 3
     * gives "g1:3". With both parameters absent it gives "null:0". A non-numeric version throws
     * NumberFormatException here.
     */
    protected String getCMCompartmentKey(PageInfo pageInfo)
    {
        String versionParam = null;
        versionParam = CMUIUtils.getParameterValue(pageInfo, "version");              
        int version = (versionParam != null) ? Integer.parseInt(versionParam) : 0;
        String guid = CMUIUtils.getParameterValue(pageInfo, "guid");
        return (guid + ":" + version);
    }
  
    /**
     * Builds the breadcrumb from the root links and the spec list link. The spec definition link
     * is added only when cancelURL contains the specDef page path. The path ends with a text-only
     * "EXPORT" link.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();

        CMLinkUtils.addCMRootLinks(pageInfo, links);
        CMLinkUtils.addSpecListLink(pageInfo, links);
        
        String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");

        if (cancelURL != null && 
            cancelURL.indexOf("/database/changemgr/specDef") != -1)
            CMLinkUtils.addSpecDefLink(pageInfo, links);            

        Link l = new Link();

        l.setText(
            CMUIUtils.getDisplayString(
                NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request),
                "EXPORT")); //$NON-NLS-1$
        links.add(l);

        // Vector.copyInto fills an array of exactly links.size() elements, keeping the order in
        // which the links were added.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
    
    /**
     * Logger used only to gate debug output and stack trace printing in this controller.
     */
    private static Category s_log = Category.getInstance(
        ExportBaselineController.class
        );
}
