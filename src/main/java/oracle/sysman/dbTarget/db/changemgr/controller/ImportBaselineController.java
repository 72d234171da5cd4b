/*
 * Drives a two-stage baseline import through one ImportBaseline bean cached under
 * "importBaselineBean". The launch event rebuilds the bean and shows the file page. continueImport
 * validates the file and starts a read, and refresh on the read-processing page polls it. A
 * successful read validates the baseline guid, records property warnings and shows the properties
 * page. submitImport validates the properties and starts the import, and refresh on the
 * import-processing page polls it. On success the message arguments are cached under
 * ExportBaselineController's key and the browser is forwarded to a cancelURL that isLocalURL
 * accepts.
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
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ImportBaseline;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class ImportBaselineController extends CMBaseController
{
    /**
     * Name under which the import bean is cached across the requests of one import flow.
     */
    protected String getDefaultCMBeanName()
    {
        return "importBaselineBean";
    }

    protected String getDefaultPage(PageInfo pageInfo)
    {
        //
        // Return null so that default page is not set.
        //
        return null;
    }

    /**
     * On a cache hit, the cached bean is rebound to the current request and context. On a miss, a
     * new bean is built from the request and context alone. Any Throwable from the constructor is
     * swallowed, so null comes back uncached and each handler returns null when it sees it.
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        Object bean = getCachedObject(pageInfo, getDefaultCMBeanName());

        if (bean != null && bean instanceof ImportBaseline)
        {
            ((ImportBaseline) bean).setRequestContext(request, context);
        }
        else
        {
            try
            {
                bean = new ImportBaseline(request, context);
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
     * There is no privilege check here, unlike the export controller. Two refresh events are told
     * apart only by the pageName parameter. A refresh from any other page, or an unknown event,
     * yields null.
     */
    protected String onEvent(String event, PageInfo pageInfo) 
        throws ServletException, IOException
    {
        if (s_log.isDebugEnabled())
            s_log.debug("ImportBaselineController.onEvent()=" + event);

        if (event == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        String newPage = null;

        if ("launchImportBaseline".equals(event))
        {
            newPage = handleLaunchImport(pageInfo);
        }
        else if ("continueImport".equals(event))
        {
            newPage = handleContinueImport(pageInfo);
        }
        else if ("refresh".equals(event) && 
            "/database/changemgr/importBaselineReadProcessing".equals(pageName))
        {
            newPage = handleRefreshImportReadProcessing(pageInfo);
        }
        else if ("stepBack".equals(event))
        {
            // Go back to the import file page.
            newPage = "/database/changemgr/importBaselineFile";
        }
        else if ("submitImport".equals(event))
        {
            newPage = handleSubmitImport(pageInfo);
        }
        else if ("refresh".equals(event) && 
                 "/database/changemgr/importBaselineProcessing".equals(pageName))
        {
            newPage = handleRefreshImportProcessing(pageInfo);
        }
        else if ("".equals(event))
        {
            // An empty event redisplays the page named in the request. If pageName is absent, this
            // returns null.
            newPage = pageName;
        }

        return newPage;
    }
    
    /**
     * Removing the cached bean first makes getBean construct a fresh one, so state from an earlier
     * import is dropped. If no directory objects exist, an info message is added, but the file
     * page is still shown.
     */
    private String handleLaunchImport(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        removeCachedObject(pageInfo, getDefaultCMBeanName());
        
        //
        // Initial state of bean set up after a call to getBean() with 
        // a cache miss.
        //
        Object bean = getBean(pageInfo);
        
        if (bean instanceof ImportBaseline)
        {
            String[] directoryObjects = 
                ((ImportBaseline)bean).getDirectoryObjectsList();
            
            if (directoryObjects == null || directoryObjects.length == 0)
            {
                ResourceBundle rb = 
                    ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                             request.getLocale());
    
                CMUIUtils.setupMessaging(request, rb, "info", 
                    CMUIUtils.getDisplayString(rb, "DIRECTORY_OBJECT_SETUP"), 
                    CMUIUtils.getDisplayString(rb, "IMPORT_BASELINE_DIR_INFO"));
            }
        }

        return "/database/changemgr/importBaselineFile";
    }

    /**
     * Copies request properties onto the bean, validates the import file, refuses to start while a
     * prior run is unfinished, gets a repository connection and then starts the read. Each failure
     * returns the file page.
     */
    private String handleContinueImport(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        ImportBaseline bean = (ImportBaseline)getBean(pageInfo);

        if (bean == null)
            return null;

        BeanUtil.setPropertiesFromRequest(bean, request, new Hashtable(1,1));

        if (!bean.importFileValidated(request, context))
            return "/database/changemgr/importBaselineFile";

        // An unfinished earlier run blocks a new read; the user stays on the file page with an
        // in-progress error.
        if (!bean.isProcessingDone())
        {
            ResourceBundle rb = 
                ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                         request.getLocale());

            CMUIUtils.setupMessaging(request, rb, "error", 
                "ERROR_OPERATION_IN_PROGRESS_TITLE", 
                "ERROR_IMPORT_IN_PROGRESS_MSG");
            
            return "/database/changemgr/importBaselineFile";
        }

        // A connection failure is reported on the file page and the read is not started.
        Connection repConn = null;
        
        try
        {
            // A SQLException from the connection request is reported on the file page with its
            // message, and the read is not started.
            repConn = CMDBUtils.getPrivateRepConnection(context);
        }
        catch (SQLException e)
        {
           e.printStackTrace();
           ResourceBundle rb = 
               ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                        request.getLocale());
           CMUIUtils.setupMessaging(request, rb, "error", 
               "IMPORT_BASELINE_READ_ERROR", e.getMessage());
           return "/database/changemgr/importBaselineFile";
        }
        
        //
        // Set the earlier-acquired repository connection.
        // The import processing is done at this time.
        //  
        bean.setRepConnection(repConn);
        // The connection is attached before the read starts, because the read uses that
        // connection.
        bean.startProcessingImportRead();
        
        //
        // Goto the importBaselineReadProcessing page for display while
        // the import is in progress.
        //
        return "/database/changemgr/importBaselineReadProcessing";
    }
    
    /**
     * Polls the read stage by returning the read-processing page until the bean is done. Success
     * requires result id IMPORT_BASELINE_READ_SUCC, and even then a baseline guid that fails
     * validation sends the user back to the file page.
     */
    private String handleRefreshImportReadProcessing(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        ImportBaseline bean = (ImportBaseline)getBean(pageInfo);
        
        if (bean == null)
            return null;

        //
        // If still processing, just return.
        //
        if (!bean.isProcessingDone())
            return "/database/changemgr/importBaselineReadProcessing";
        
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
        if ("IMPORT_BASELINE_READ_SUCC".equals(resultMsgId))
        {
            //
            // Validate baseline guid.
            //
            if (!bean.baselineGuidValidated(request, context))
                return "/database/changemgr/importBaselineFile";

            //
            // Validate properties for warnings.
            //
            bean.importPropertiesValidatedForWarnings(request, context);

            // The boolean result of the warnings check is ignored. Warnings are only recorded on
            // the request, and the properties page is shown either way.
            return "/database/changemgr/importBaselineProperties";
        }

        //
        // If failure, then display error in importBaselineProcessng
        // page and go back to importBaselineFile page.
        //
        CMUIUtils.setupMessaging(request, rb, "error", 
            "IMPORT_BASELINE_READ_ERROR", resultMsgId, resultMsgArgs);

        // Any other read result, including null, shows the read error with the bean's message id
        // and arguments, then returns to the file page.
        return "/database/changemgr/importBaselineFile";
    }
    
    /**
     * Same order as the read stage, but it validates the edited properties and starts the import
     * itself. Each failure keeps the user on the properties page.
     */
    private String handleSubmitImport(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        ImportBaseline bean = (ImportBaseline)getBean(pageInfo);

        if (bean == null)
            return null;

        BeanUtil.setPropertiesFromRequest(bean, request, new Hashtable(1,1));

        if (!bean.importPropertiesValidated(request, context))
            return "/database/changemgr/importBaselineProperties";

        // A run still in progress blocks a second start, so repeated submits cannot launch
        // overlapping imports on one bean.
        if (!bean.isProcessingDone())
        {
            ResourceBundle rb = 
                ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                         request.getLocale());

            CMUIUtils.setupMessaging(request, rb, "error", 
                "ERROR_OPERATION_IN_PROGRESS_TITLE", 
                "ERROR_IMPORT_IN_PROGRESS_MSG");
            
            return "/database/changemgr/importBaselineProperties";
        }

        Connection repConn = null;
        
        try
        {
            // If no connection can be obtained, the SQLException text is shown under the read
            // error key, and the user stays on the properties page.
            repConn = CMDBUtils.getPrivateRepConnection(context);
        }
        catch (SQLException e)
        {
           e.printStackTrace();
           ResourceBundle rb = 
               ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),
                                        request.getLocale());
           CMUIUtils.setupMessaging(request, rb, "error", 
               "IMPORT_BASELINE_READ_ERROR", e.getMessage());
           return "/database/changemgr/importBaselineProperties";
        }
        
        //
        // Set the earlier-acquired repository connection.
        // The import processing is done at this time.
        //  
        bean.setRepConnection(repConn);
        // The connection is attached first, because the import runs on it.
        bean.startProcessingImport();
  
        return "/database/changemgr/importBaselineProcessing";
    }
    
    /**
     * Polls the import stage. While the bean is not done, the processing page is returned again.
     * Once it is done, only IMPORT_BASELINE_SUCC counts as success.
     */
    private String handleRefreshImportProcessing(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ImportBaseline bean = (ImportBaseline)getBean(pageInfo);
        
        if (bean == null)
            return null;

        //
        // If still processing, just return.
        //
        if (!bean.isProcessingDone())
            return "/database/changemgr/importBaselineProcessing";
        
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
        if ("IMPORT_BASELINE_SUCC".equals(resultMsgId))
        {
            //
            // Set up info message to be display in calling page's header.
            //
            saveInfoIntoCache(pageInfo, resultMsgId);
            //
            // Set up success args to be displayed in calling page's info.
            //
            saveIntoCache(pageInfo, ExportBaselineController.CM_CACHED_EXP_IMP_SUCC_ARGS_KEY,
                          resultMsgArgs);

            //
            // Cancel URL and page forward.
            //
            String cancelURL = CMUIUtils.getParameterValue(pageInfo, 
                                                           "cancelURL");
            // The forward is set only for a cancelURL that isLocalURL accepts. Null is returned in
            // both cases.
            if (cancelURL != null && isLocalURL(cancelURL, request))
                setPageForward(pageInfo, new PageForward(cancelURL, true));
            
            return null;
        }

        //
        // If failure, then display error in importBaselineProcessng
        // page and go back to importBaselineProperties page.
        //
        CMUIUtils.setupMessaging(request, rb, "error", 
            "IMPORT_BASELINE_READ_ERROR", resultMsgId, resultMsgArgs);

        // A failed import reuses the read error key, passing the bean's message id and arguments
        // as detail, and returns to the properties page so the user can adjust and resubmit.
        return "/database/changemgr/importBaselineProperties";
    }
    
    /**
     * cancelURL and backURL are each exposed to the page only when isLocalURL accepts them. A
     * rejected or absent value sets no attribute.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelURL = CMUIUtils.getParameterValue(pageInfo, "cancelURL");
        if (cancelURL != null && isLocalURL(cancelURL, request))
            request.setAttribute("cancelURL", cancelURL);
        String backURL = CMUIUtils.getParameterValue(pageInfo, "backURL");
        if (backURL != null && isLocalURL(backURL, request))
            request.setAttribute("backURL", backURL);
    }

    private static boolean isLocalURL(String url, HttpServletRequest request)
    {
        try
        {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (scheme == null)
                return uri.getRawAuthority() == null && !url.startsWith("//");
            if (!"http".equalsIgnoreCase(scheme) && 
                !"https".equalsIgnoreCase(scheme))
                return false;
            String host = uri.getHost();
            return host != null && host.equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }
  
    /**
     * Builds the breadcrumb from the root links and the spec list link, then appends the "IMPORT"
     * link. Unlike export, no spec definition link is ever added.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();

        CMLinkUtils.addCMRootLinks(pageInfo, links);
        CMLinkUtils.addSpecListLink(pageInfo, links);
        
        Link l = new Link();

        l.setText(
            CMUIUtils.getDisplayString(
                NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(), request),
                "IMPORT")); //$NON-NLS-1$
        // This action, which is the final sibling, does not navigate.
        l.setDestination(""); //$NON-NLS-1$
        links.addElement(l);

        // copyInto fills an array sized exactly to the vector, keeping the order the links were
        // added.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
    
    /**
     * Logger used only to decide whether debug messages and stack traces are printed.
     */
    private static Category s_log = Category.getInstance(
        ImportBaselineController.class
        );
}
