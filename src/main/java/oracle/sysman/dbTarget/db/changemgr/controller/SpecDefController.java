/*
 * Runs the change-management spec definition page, which lists the versions of a baseline,
 * comparison or synchronization and acts on the version selected in its "versionsTable".
 * handleRequest serves the "saveToFile" download itself and passes every other event to the base
 * controller, which calls onEvent to dispatch to one handler per event. Each handler returns a
 * page path, sets a redirecting page forward, or only leaves messages on the request. The SpecDef
 * bean is cached under "specDefBean" and reused across requests through getBean. Repository checks
 * on running jobs, DDL status and baseline objects gate deletes, exports, views and DDL
 * generation, and generation runs on a background thread that owns its connection.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMConfirm;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.GenMdDDLBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecDef;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMGenDDLProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMIOUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class SpecDefController extends CMBaseController
{
    protected String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/changemgr/specDef";
    }

    /**
     * Returns the cached SpecDef, building and caching a new one when nothing is cached or the
     * cached object has another type. A reused bean gets the current request and context, so it
     * never works with those of an earlier request. Construction failures are only logged at debug
     * level, and the method then returns whatever aBean still holds, which is null when nothing
     * was cached; callers test the result before using it.
     */
    protected Object getBean( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context     = pageInfo.getServletContext();

        Object aBean = getCachedObject(pageInfo, getDefaultCMBeanName());

        // The instanceof test also covers a different kind of bean stored under the same cache
        // name, which is then replaced by a fresh SpecDef.
        if (aBean == null || !(aBean instanceof SpecDef))
        {
            try
            {
                aBean = new SpecDef(request, context);
            }
            catch (IllegalArgumentException e)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("~~ Unable to instantiate specDefBean, encountering IllegalArgumentException:" + e.getMessage());
            }
            catch (SQLException e)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("~~ Unable to instantiate specDefBean, encountering SQLException:" + e.getMessage());
            }

            // Only a successfully built bean is cached, so a failed construction is attempted
            // again on the next request.
            if (aBean != null)
            {
                setCachedObject(pageInfo, getDefaultCMBeanName(), aBean);
            }

        }
        else
        {
            ((SpecDef)aBean).updateRequest(request);
            ((SpecDef)aBean).updateContext(context);
        }

        return aBean;
    }

    /**
     * The "saveToFile" event skips the base controller's page flow because handleSaveToFile writes
     * the response body itself; it returns null on every path, so no page forward follows the
     * download.
     */
    public PageForward handleRequest( String path,
                                      Map properties,
                                      Map queryParams,
                                      ServletContext context,
                                      HttpServletRequest request,
                                      HttpServletResponse response ) throws IOException, ServletException
    {
        String event = request.getParameter("event");
        if (!"saveToFile".equals(event))
            return super.handleRequest(path, properties, queryParams, context, request, response);

        return handleSaveToFile(path, properties, queryParams, context, request, response);
    }

    /**
     * Dispatches on the event name. The delete, drop, view, DDL and export handlers return a page
     * path or null. The show/hide, filter and viewVersionChanges handlers only change bean state,
     * messages or the page forward, so newPage stays null for them, as it does for any unknown
     * event.
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {

        if (s_log.isDebugEnabled())
            s_log.debug("~~ SpecDefController.onEvent(): " + event);

        String newPage = null;

        if ("deleteVersion".equals(event))
        {
            newPage = handleDeleteVersion(pageInfo);
        }
        else if ("deleteVersionConfirmed".equals(event))
        {
            newPage = handleDeleteVersionConfirmed(pageInfo);
        }
        else if ("viewVersion".equals(event))
        {
            newPage =  handleViewVersion( pageInfo);
        }
        else if ("generateVersionDDL".equals(event))
        {
            newPage = handleGenerateVersionDDL(pageInfo);
        }
        else if ("showVersionDDL".equals(event))
        {
            newPage =  handleShowVersionDDL(pageInfo);
        }
        else if ("dropVersionDDL".equals(event))
        {
            newPage =  handleDropVersionDDL(pageInfo);
        }
        else if ("dropVersionDDLConfirmed".equals(event))
        {
            newPage =  handleDropVersionDDLConfirmed(pageInfo);
        }
        else if ("show".equals(event) || "hide".equals(event))
        {
            handleHideShow(event, pageInfo);
        }
        else if ("filterIgnoredResults".equals(event))
        {
            handleFilterIgnoredResults(event, pageInfo);
        }
        else if ("viewVersionChanges".equals(event))
        {
            handleViewVersionChanges(event, pageInfo);
        }
        else if ("export".equals(event))
        {
            newPage =  handleExportVersion( pageInfo );
        }

        // A missing or blank event, as on a plain page load, or "refreshVersions" reloads the
        // versions table. It then turns an error or info value cached by an earlier request into
        // page messages and removes it, so each message is shown once. For example, the
        // "CONFIRM_GENERATE" value cached by handleGenerateVersionDDL before its redirect is shown
        // here as an info message.
        if (event == null || event.trim().equals("") || "refreshVersions".equals(event))
        {
            // refresh versions table
            try 
            {
                ((SpecDef)getBean( pageInfo )).refreshVersionsTable();

                // The cached error is handled in two forms: the "CONFIRM_GENERATE" string, or a
                // Hashtable of messages such as the one handleDeleteVersionConfirmed caches from
                // setupMessaging. A value of any other form is neither shown nor removed.
                Object error = getCachedError(pageInfo);
                HttpServletRequest request = pageInfo.getServletRequest();
                ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

                if (error != null && error instanceof String && "CONFIRM_GENERATE".equals((String)error))
                {
                    CMUIUtils.setupMessaging(request, rb, "info", (String)error, "CONFIRM_GENERATE_MAIN");
                    removeCachedObject(pageInfo, getErrorKey(pageInfo));
                }
                else if (error!=null && error instanceof Hashtable)
                {
                    request.setAttribute("messageTable", (Hashtable)error);
                    removeCachedObject(pageInfo, getErrorKey(pageInfo));
                }

                // The info key selects which confirmation message is built. Unrecognized keys
                // build nothing but are still cleared below.
                String info = (String)getInfoFromCache(pageInfo);
                if ("SUBMIT_JOB_SUCC".equals(info))
                {
                    // After a successful job submission, a "view job details" link is added when
                    // the job URL was cached under JOBNAME. The localized label goes into the
                    // messages table with an empty value and into messageUrls mapped to the URL,
                    // so the page can render that label as a link. The URL entry is removed only
                    // when both the messages and the URL exist.
                    Hashtable msgs = CMUIUtils.setupMessaging(request, rb, "confirmation", info, "SUBMIT_JOB_SUCC_DETAIL");
                    String url = (String)getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME");
                    if (msgs!=null && url!=null)
                    {
                        // Initial capacity 1 and load factor 1 size the table for its single link
                        // entry.
                        Hashtable urls = new Hashtable(1,1);
                        urls.put(rb.getString("VIEW_JOB_DETAILS"), url);

                        msgs.put(rb.getString("VIEW_JOB_DETAILS"), "");

                        request.setAttribute("messageUrls", urls);

                        removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.JOBNAME");
                    }
                }
                else if ("EXPORT_BASELINE_SUCC".equals(info))
                {
                    // The message arguments for export and import success are cached by those
                    // flows under one shared key. They are removed only when present, and a null
                    // array is still passed to setupMessaging.
                    String[] msgArgs = ( String[] ) getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
                    CMUIUtils.setupMessaging(request, rb, "confirmation", info, "EXORT_BASELINE_SUCC_DETAIL", msgArgs);

                    if( msgArgs != null )
                        removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
                }
                else if ("IMPORT_BASELINE_SUCC".equals(info))
                {
                    String[] msgArgs = ( String[] ) getFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
                    CMUIUtils.setupMessaging(request, rb, "confirmation", info, "IMPORT_BASELINE_SUCC_DETAIL", msgArgs);

                    if( msgArgs != null )
                        removeFromCache(pageInfo, "oracle.sysman.dbTarget.db.changemgr.controller.EXP_IMP_SUCC_ARGS");
                }
                
                // The info value is cleared on every pass through this branch, including keys that
                // produced no message.
                removeInfoFromCache(pageInfo);
            }
            catch (Throwable e)
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("Failed to refresh versions" + e.getMessage());

            }

        }

        return newPage;
    }

    /**
     * Opens the change view between the selected version and the nearest earlier version with
     * status 'OK'. It is refused while the selected row's job is running. For example, with
     * version 1 OK, version 2 failed and version 3 selected, the query finds 1, and versions 3 and
     * 1 are compared.
     */
    private void handleViewVersionChanges(String event, PageInfo pageInfo) 
    {
        SpecDef sd = (SpecDef) getBean(pageInfo);
        if (sd == null)
        {
            return;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        boolean isJobRunning = false;
        
        String execId = getVersionExecId(request, sd); 
        if (execId != null)
        {   
            isJobRunning = this.isVersionJobRunning(pageInfo, execId);
        }
        if (isJobRunning)
        {   
            CMUIUtils.setupMessaging(request,
                    ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale()),
            "error", "VERSION_ERROR", "VERSION_ERROR_RUNNING_JOB");         
            return;
        }

        TableUIDataSource vlist = null;

        int rowIndex = -1;
        int currentVersion = -1;
        int previousVersion = -1;

        // Like the other handlers, this posts the selected row index to the bean, maps it through
        // getUnblockedIndex, and only then reads the version, so the version comes from the bean's
        // own row numbering.
        rowIndex = CMUIUtils.getSelectedIndex( pageInfo.getServletRequest(), "versionsTable" );

        sd.setSelectedIndex(rowIndex);
        currentVersion = sd.getVersionAtTableRow(sd.getUnblockedIndex());

        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;        
        try
        {         
            repConn = CMDBUtils.getRepConnection(request, context);   
            
            // max() over no matching rows yields SQL NULL, which getInt reads as 0. If the query
            // returns no row at all, previousVersion keeps its -1.
            stmt = repConn.prepareStatement(
                    "select max(baseline_version) from mgmt_cm_baseline_versions " +
                    "where baseline_guid = hextoraw(?) and baseline_version < ? " +
            "and version_status = 'OK'");

            stmt.setString(1, sd.getGuid());
            stmt.setInt(2, currentVersion);            
            result = stmt.executeQuery();            
            if(result.next())
                previousVersion = result.getInt(1);
           
        }
        catch(SQLException e)
        {
            if(s_log.isDebugEnabled())
                e.printStackTrace();
            // The early return still runs the finally block, so the connection, statement and
            // result set are closed.
            CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale()), "error", "VERSION_ERROR", "ERROR_OPERATION_MAIN");
            return;
        }
        finally
        {             
            JDBCUtil.close(repConn, stmt, result);
        }

        String fwdUrl = null;
        // A value of 0 or -1 means no earlier OK version exists. An info message then names the
        // current version, for example "3", and no forward is set.
        if(previousVersion <= 0)
        {
            ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());
            CMUIUtils.setupMessaging(request, rb, "info", null, "NO_PREVIOUS_VERSION", new String[]{String.valueOf(currentVersion)});
        }
        else
            fwdUrl = ParamUtil.appendParams(CMLinkUtils.getViewVersionChangesURL(context, 
                "BASELINES", sd.getGuid(), String.valueOf(currentVersion), 
                String.valueOf(previousVersion), sd.getName(), null), 
                "name,specGuid,target,type", pageInfo);

        if(fwdUrl != null) 
            setPageForward(pageInfo, new PageForward(fwdUrl, true));
    }

    /**
     * Handles the partial-page event wired in setRequestAttributes for the showIgnoredOption
     * control. The base onSubmitForm handling runs first, so the reload of the versions table
     * follows the submission. A reload failure is logged at error level and shown as a generic
     * operation error.
     */
    private void handleFilterIgnoredResults(String event, PageInfo pageInfo)
    {
        SpecDef specDefBean = (SpecDef) getBean(pageInfo);
        if (specDefBean == null)
            return;

        this.onSubmitForm(pageInfo);

        try
        {
            specDefBean.refreshVersionsTable();
        }
        catch (Throwable e)
        {
            s_log.error("Failed refreshing versions:" + e.getMessage(), e);
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale()), "error", "ERROR_OPERATION", "ERROR_OPERATION_MAIN");
        }
    }


    /**
     * Only the "scopeSpec" source is acted on: "show" discloses that region and "hide" collapses
     * it. Events from any other source are ignored.
     */
    private void handleHideShow(String event, PageInfo pageInfo) 
    {
        SpecDef specDefBean = (SpecDef) getBean(pageInfo);
        if (specDefBean == null)
            return;

        HttpServletRequest request = pageInfo.getServletRequest();
        String id = CMUIUtils.getParameterValue(request, "source");
        boolean disclose = "show".equals(event);
        if ("scopeSpec".equals(id))
        {
            specDefBean.discloseScopeSpec(disclose);
        }
    }

    /**
     * Compartment key for the bean.
     */
    protected String getCMCompartmentKey(PageInfo pi)
    {
        return CMUIUtils.getParameterValue(pi, "specGuid");
    }

    protected String getDefaultCMBeanName()
    {
        return "specDefBean";
    }

    /**
     * First step of the two-step drop of stored DDL. It checks baseline ("B") remove privilege on
     * the guid parameter, then renders the cmConfirm page with a CMConfirm bean whose event is
     * "dropVersionDDL" and whose return page is specDef. The confirmed step reads guidOperated,
     * nameOperated and versionOperated instead of these parameters.
     */
    private String handleDropVersionDDL( PageInfo pageInfo )
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();        

        String guid = CMUIUtils.getParameterValue(req,"guid");        

         if (!CMCommandHandler.canRemove(pageInfo, guid, "B" ))
         {
             ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), req.getLocale());
             CMUIUtils.setupMessaging(req, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
             return null;
         }

        String version = CMUIUtils.getParameterValue(req,"version");        
        String specGuid = CMUIUtils.getParameterValue(req,"specGuid");
        
        String name = CMUIUtils.getParameterValue(req,"name");
        CMConfirm confirmBean = new CMConfirm(
                req,context,
                guid,specGuid, name,
                version,"dropVersionDDL",
        "/database/changemgr/specDef");        

        req.setAttribute("cmConfirmBean",confirmBean);
        return "/database/changemgr/cmConfirm";

    }


    /**
     * Drops the stored DDL for the confirmed baseline version. The privilege check is repeated
     * because the confirmation arrives as a separate request. A missing or non-numeric version
     * makes parseInt throw, which the Throwable catch reports as ERROR_DROPDDL. The specDef page
     * is returned after both success and failure.
     */
    private String handleDropVersionDDLConfirmed( PageInfo pageInfo )
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();

        String guid = CMUIUtils.getParameterValue(request,"guidOperated");        

        String name = CMUIUtils.getParameterValue(request,"nameOperated");        

        String version = CMUIUtils.getParameterValue(request,"versionOperated");        

        CMCommandHandler handler = CMCommandHandler.instance();

        Connection rep = null;       
        try
        {
            // The connection is opened before the privilege check, so the early return on a failed
            // check relies on the finally block to close it.
            rep = CMDBUtils.getRepConnection( request, context );                
           
            if (!CMCommandHandler.canRemove(pageInfo, guid, "B" ))
            {
                CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale()), "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
                return null;
            }
            handler.dropBLVersionDDL(rep, guid, Integer.parseInt(version));
            
            ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());
            // The success message takes the display word from BASELINE_LOWER and the name combined
            // with the version string.
            String[] args = new String[2];
            args[0] = CMUIUtils.getDisplayString(rb, "BASELINE_LOWER");
            args[1] = CMUIUtils.getNameWithVersion(name,version);
            
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "confirmation", null,
            "DROP_DDL_SUCCESSFUL", args );
            
            // The table is refreshed only after the drop succeeded, so the DDL column reflects the
            // removal when specDef renders.
            SpecDef bean = ((SpecDef)getBean ( pageInfo ));
            if( bean != null )
                bean.refreshVersionsTable();

        }
        catch (Throwable e)
        {
            if (s_log.isDebugEnabled()) e.printStackTrace();
           
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(),ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale()),
            "error", "ERROR_DROPDDL", "ERROR_OPERATION_MAIN");
            
            return "/database/changemgr/specDef";
        }
        finally
        {
        	JDBCUtil.close(rep);
        }        

        return "/database/changemgr/specDef";

    }

    /**
     * Streams the stored DDL of the version held by the cached GenMdDDLBean, which
     * handleShowVersionDDL stores, as a plain-text attachment. The version comes from that bean,
     * but the guid comes from the request. A missing bean or a failed view-metadata check returns
     * null with no message and no body.
     */
    private PageForward handleSaveToFile( String path,
                                          Map properties,
                                          Map queryParams,
                                          ServletContext context,
                                          HttpServletRequest request,
                                          HttpServletResponse response )
    {
        PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);

        ResourceBundle rb = NLSUtil.getBundle( ChangeMgrCommonMsg.class.getName(), request );

        GenMdDDLBean ddlbean = (GenMdDDLBean)getCachedObject( pageInfo, "generateDDLBean" );
        if (ddlbean == null)
            return null;

        String blName = ddlbean.getBLName();
        int version = ddlbean.getVersion();
        String guid = CMUIUtils.getParameterValue(request,"guid");  

        if (!CMCommandHandler.canViewMetadata(pageInfo, guid, version, "B" ))
            return null;

        // The file name is the baseline name and version joined by an underscore, or the localized
        // "DDL" word when the name is null, with spaces replaced by underscores. For example, "HR
        // Base" version 3 becomes "HR_Base_3" followed by "_", a yyyyMMdd_kkmm timestamp and
        // ".sql"; kk counts hours 1 to 24.
        String prefix = blName!=null ? blName+"_"+(String.valueOf(version)) : CMUIUtils.getDisplayString(rb, "DDL");
        prefix = prefix.replaceAll(" ", "_");
        StringBuffer newName = new StringBuffer(prefix);

        Connection rep = null;
        ServletOutputStream sos = null;
        InflaterInputStream iis = null;
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_kkmm");
            String ccatDate = df.format(new Date());

            newName.append("_").append(ccatDate).append(".sql");

            CMCommandHandler handler = CMCommandHandler.instance();
            rep = CMDBUtils.getRepConnection( request, context );                
            
            // The headers must be set before getOutputStream is used for the body. Once bytes are
            // written, a later failure can only be logged, because the response is already
            // committed.
            response.setContentType("text/plain; charset=utf-8");
            response.setHeader("Content-Disposition","attachment;filename=" + newName.toString());
            sos = response.getOutputStream();

            // stored DDL is compressed; inflate it while streaming to the client
            iis = new InflaterInputStream(handler.getBLVersionDDL(rep, guid,  version ));
            // InflaterInputStream decompresses the stored bytes as CMIOUtils.pipe copies them to
            // the servlet output stream.
            int i = CMIOUtils.pipe(iis, sos, -1 );
            sos.close();
            if (s_log.isDebugEnabled())
                s_log.debug(" Exported Bytes >= " + i );

        }
        catch (Throwable e)
        {
            if (s_log.isDebugEnabled())
                e.printStackTrace();
        }
        finally
        {

            // Each close sits in its own try, so a failure closing the inflater stream still lets
            // the output stream and the connection be closed.
            try { if (iis != null) iis.close(); } catch (IOException e) { }
            try { if (sos != null) sos.close(); } catch (IOException e) { }
        	JDBCUtil.close(rep);
        }
        return null;
    }

    /**
     * Prepares the DDL display page for a baseline version after a view-metadata privilege check.
     * A non-numeric version parameter makes parseInt throw before any connection is opened.
     */
    private String handleShowVersionDDL( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();  

        String guid = CMUIUtils.getParameterValue(request,"guid");        

        String name = CMUIUtils.getParameterValue(request,"name");  

        String specGuid = CMUIUtils.getParameterValue(request,"specGuid");        

        String version = CMUIUtils.getParameterValue(request,"version");        

        if (!CMCommandHandler.canViewMetadata(pageInfo, guid, Integer.parseInt(version), "B" ))
        {
            CMUIUtils.setupMessaging(request,ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale()), "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_VIEWMD_MAIN");            
            return null;
        }


        Connection repConn = null;
        GenMdDDLBean ddlBean = null;

        try 
        {
            repConn =  CMDBUtils.getRepConnection( request, context);
            if (s_log.isDebugEnabled())
                s_log.debug(" >>>> Show Version DDL: , guid="+guid  +", version=" + version + ", mode=" + 1);

            // The bean is built in mode 1 with the remaining arguments -1, null and null, and is
            // initialized for baseline mode. The connection is closed in the finally block once
            // initialization returns.
            ddlBean = new GenMdDDLBean(context, request, repConn, guid, Integer.parseInt(version), 
                    1,-1,null, null) ;

            ddlBean.initializeForBaselineMode();

        }
        catch (Throwable e) 
        {
          if (s_log.isDebugEnabled())
              e.printStackTrace();

          // On any failure the handler returns null without a user message, so the current page is
          // kept.
          return null;

        } 
        finally 
        {
        	JDBCUtil.close(repConn);

        }


        // The bean goes into the request for this render and into the cache for the later
        // saveToFile download and for the navigator path title in getNavigatorPath.
        request.setAttribute("generateDDLBean",ddlBean);       
        setCachedObject(pageInfo, "generateDDLBean", ddlBean );

        request.setAttribute("cancelURL", ParamUtil.appendParams(
                CMLinkUtils.getSpecDefURL(context, specGuid, guid, name),
        "target,type,specType,cmCtxType", request));

            return "/database/changemgr/generateDDL";

    }


    /**
     * Starts background DDL generation for the selected baseline version. Several gates must pass
     * first: generate privilege, then canGenerateVersionDDL on the job status, version status,
     * presence of objects and the current DDL status. On success it caches "CONFIRM_GENERATE" and
     * redirects to the spec def page, where onEvent's refresh branch shows the info message. Every
     * path returns null.
     */
    private String handleGenerateVersionDDL( PageInfo pageInfo )
    {
        Object bean = getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();  
        boolean canGenerate = false;

        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());

        if (bean != null && bean instanceof SpecDef)
        {              
            int rowIndex = CMUIUtils.getSelectedIndex( request, "versionsTable" );
            ((SpecDef)bean).setSelectedIndex(rowIndex);
            int unblockedIdex = ((SpecDef)bean).getUnblockedIndex();
            String guid = ((SpecDef)bean).getGuid();  
            int version = ((SpecDef)bean).getVersionAtTableRow(unblockedIdex);

            if (!CMCommandHandler.canGenerateDDL( pageInfo, guid, version ))
            {
                CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
                return null;
            }

            String execId = getVersionExecId(request,(SpecDef)bean); 
            Connection rep = null;
            try
            {
                // A connection from getPrivateRepConnection is used because on success it is
                // handed to the thread and used after this request ends. On the refusal path it is
                // closed here instead.
                rep = CMDBUtils.getPrivateRepConnection(context );    
                canGenerate = canGenerateVersionDDL(request, rep, execId, guid, version);
                if (canGenerate)
                {
                    // Launch a thread to generate DDL; the thread closes the connection
                    Thread genTd = new Thread(new GenerateVersionDDLTd(guid, version, context, rep));
                    if (s_log.isDebugEnabled())
                        s_log.debug(" >>> Gen Version DDL Thread started: " + genTd.getName());

                    genTd.start();
                    String info = "CONFIRM_GENERATE";
                    // The confirmation travels through the error cache as a String, which the
                    // refresh branch of onEvent matches exactly to "CONFIRM_GENERATE".
                    setCachedError(pageInfo,info);
                    String specGuid = CMUIUtils.getParameterValue(request,"specGuid");
                    String name     = CMUIUtils.getParameterValue(request,"name"); 
                    String redirectUrl  = ParamUtil.appendParams(
                            CMLinkUtils.getSpecDefURL(context, specGuid,guid,name),
                    "target,type,specType,cmCtxType",request);

                    setPageForward(pageInfo, new PageForward(redirectUrl,true));
                }
                else
                {
                    // Unable to generate, refresh version table
                    JDBCUtil.close(rep);
                    ((SpecDef)bean).refreshVersionsTable();
                }

            }
            catch (SQLException e)
            {
                if (s_log.isDebugEnabled()) 
                    e.printStackTrace();

                CMUIUtils.setupMessaging(request, rb, "error", "ERROR_GENERATE_DDL", "ERROR_OPERATION_MAIN");

            }


        }

        return null;
    }



    /**
     * First step of deleting a version. It maps the spec type to "B", "C" or "S" (null for any
     * other type), checks remove privilege, and refuses while the row's job is running. It also
     * refuses while the version's DDL status is -2, which canGenerateVersionDDL treats as running.
     * Otherwise it renders cmConfirm with event "deleteVersion".
     */
    private String handleDeleteVersion( PageInfo pageInfo )
    {
        Object bean = getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();  

        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());
        SpecType specType = CMUIUtils.getSpecType(request);
        String tt = null;                
                
        if (SpecType.BASELINES.equals(specType))
            tt = "B";
        else if (SpecType.COMPARISONS.equals(specType))
            tt = "C";
        else if (SpecType.SYNCHRONIZATIONS.equals(specType))
            tt = "S";

        if (bean != null && bean instanceof SpecDef)
        {
            if (!CMCommandHandler.canRemove(pageInfo, ((SpecDef)bean).getGuid(), tt ))
            {


                CMUIUtils.setupMessaging(request, rb, "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
                return null;

            }
        }

        boolean isJobRunning = false;

        // getVersionExecId returns null for a null bean, so the job check is simply skipped when
        // no bean is available.
        String execId = getVersionExecId(request, (SpecDef)bean); 
        if (execId != null)
        {
            isJobRunning = this.isVersionJobRunning(pageInfo, execId);
        }
        if (isJobRunning)
        {
            CMUIUtils.setupMessaging(request, rb, "error", "VERSION_ERROR", "VERSION_ERROR_RUNNING_JOB");
            return null;
        }

        if (bean != null && bean instanceof SpecDef)
        {
            int rowIndex = CMUIUtils.getSelectedIndex( request, "versionsTable" );
            ((SpecDef)bean).setSelectedIndex(rowIndex);
            int unblockedIdex = ((SpecDef)bean).getUnblockedIndex();  
            String version = String.valueOf(((SpecDef)bean).getVersionAtTableRow(unblockedIdex));
            String guid = ((SpecDef)bean).getGuid();
            String specGuid = ((SpecDef)bean).getSpecGuid();
            String name     = ((SpecDef)bean).getName();

            Connection repConn = null;
            boolean isDDLRunning = false;
            try 
            {
                repConn = CMDBUtils.getRepConnection(request, context);
                // getDDLStatus returns -999 when no row matches or the query fails, and any other
                // failure leaves isDDLRunning false. In all of these cases deletion goes on to the
                // confirmation page.
                isDDLRunning = (-2 == getDDLStatus(repConn, guid, Integer.parseInt(version)));
            }
            catch (Throwable e) 
            {
               if (s_log.isDebugEnabled())
                   e.printStackTrace();

            } 
            finally 
            {
               JDBCUtil.close(repConn);

            }

            if (!isDDLRunning)
            {
                CMConfirm confirmBean = new CMConfirm(request,
                        context,guid,specGuid, name,version,"deleteVersion", "/database/changemgr/specDef");        

                request.setAttribute("cmConfirmBean",confirmBean);
                return "/database/changemgr/cmConfirm";
            }
            else
                CMUIUtils.setupMessaging(request, rb, "error", "VERSION_ERROR", "VERSION_ERROR_RUNNING_DDL");

        }

        return null;
    }


    /**
     * Performs the confirmed delete. It repeats the privilege check with the same type mapping,
     * removes the version through the type-specific handler call, and caches the Hashtable
     * returned by setupMessaging as the cached error. The redirected spec def page then shows it
     * through onEvent's Hashtable branch.
     */
    private String handleDeleteVersionConfirmed( PageInfo pageInfo )
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();  
        SpecType specType = CMUIUtils.getSpecType(request);
        String guid = CMUIUtils.getParameterValue(request,"guidOperated");        

        String name = CMUIUtils.getParameterValue(request,"nameOperated");        

        String version = CMUIUtils.getParameterValue(request,"versionOperated");        

        CMCommandHandler handler = CMCommandHandler.instance();
        Connection rep = null;       
        try
        {
            rep = CMDBUtils.getRepConnection( request, context );                
            
            // The nested conditional gives the same B/C/S mapping as handleDeleteVersion, and null
            // for any other spec type.
            String tt = SpecType.BASELINES.equals(specType) ? "B" : SpecType.COMPARISONS.equals(specType) ? "C" : SpecType.SYNCHRONIZATIONS.equals(specType) ? "S" : null;
            if (!CMCommandHandler.canRemove(pageInfo, guid, tt ))
            {
                CMUIUtils.setupMessaging(request, ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale()), "error", "ERR_INSUFFICIENT_PRIVS", "ERR_INSUFFICIENT_PRIVS_MAIN");
                return null;
            }
            if (SpecType.BASELINES.equals(specType))
                handler.removeBaselineVersion(rep, guid, Integer.parseInt(version));
            else if (SpecType.COMPARISONS.equals(specType))
                handler.removeComparisonVersion(rep, guid, Integer.parseInt(version));
            else if (SpecType.SYNCHRONIZATIONS.equals(specType))
                handler.removeSynchronizationVersion(rep, guid, Integer.parseInt(version));
            
            // The first message argument is the display word for the spec type and the second is
            // the name combined with the version string.
            ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());
            String[] args = new String[2];
            if (SpecType.BASELINES.equals(specType))
                args[0] = CMUIUtils.getDisplayString(rb, "BASELINE_NFMT");
            else if (SpecType.COMPARISONS.equals(specType))            
                args[0] = CMUIUtils.getDisplayString(rb, "COMPARISON_NFMT");
            else if (SpecType.SYNCHRONIZATIONS.equals(specType))       
                args[0] = CMUIUtils.getDisplayString(rb, "SYNCHRONIZATION_NFMT");
            args[1] = CMUIUtils.getNameWithVersion(name,version);            

                        
            setCachedError(pageInfo,
                    CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "confirmation", null,
            "DELETE_SUCCESSFUL", args ));           

            String specGuid = CMUIUtils.getParameterValue(request,"specGuid");
            String redirectUrl  = ParamUtil.appendParams(
                    CMLinkUtils.getSpecDefURL(context, specGuid,guid,name),
            "target,type,specType,cmCtxType",request);

            setPageForward(pageInfo, new PageForward(redirectUrl,true));



        }
        catch (Throwable e)
        {
            if (s_log.isDebugEnabled()) 
                e.printStackTrace();

            String errMsg = "ERROR_OPERATION_MAIN";

            ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());
            // A SQLException is turned into a localized message by getSQLExceptionMessage. Other
            // failures, including a non-numeric version, show the generic ERROR_OPERATION_MAIN
            // text.
            if (e instanceof SQLException)
                errMsg = CMUIUtils.getSQLExceptionMessage( (SQLException)e, rb );

            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", "VERSION_ERROR",
                    errMsg );           
            
            return "/database/changemgr/specDef";
        }
        finally
        {
        	JDBCUtil.close(rep);
        }        

        return "/database/changemgr/specDef";

    }


    /**
     * Forwards to the export baseline launch page for the selected version.
     * @param pageInfo
     * @return
     */
    private String handleExportVersion( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();  
        
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());

        Object bean = getBean(pageInfo);

        // The running-job check comes before the null test on the bean; this works because
        // getVersionExecId returns null for a null bean, and the job check is then skipped.
        boolean isJobRunning = false;

        String execId = getVersionExecId(request,(SpecDef)bean); 
        if (execId != null)
        {
            isJobRunning = this.isVersionJobRunning(pageInfo, execId);
        }
        if (isJobRunning)
        {
            CMUIUtils.setupMessaging(request, rb, "error", "VERSION_ERROR", "VERSION_ERROR_RUNNING_JOB");
            return null;
        }


        if (bean == null)
            return null;

        int rowIndex = CMUIUtils.getSelectedIndex(request, "versionsTable");

        ((SpecDef)bean).setSelectedIndex(rowIndex);
        int unblockedIndex = ((SpecDef)bean).getUnblockedIndex();  
        String version = String.valueOf(((SpecDef)bean).getVersionAtTableRow(unblockedIndex));
        String guid = ((SpecDef)bean).getGuid();
        String specGuid = ((SpecDef)bean).getSpecGuid();
        String name = ((SpecDef)bean).getName();
        String target = CMUIUtils.getParameterValue(request, "target");
        String targetType = CMUIUtils.getParameterValue(request, "type");       
        String ctx = CMUIUtils.getParameterValue(request, "cmCtxType");        

        // The cancel URL brings the user back to this spec def page with target, type, specType
        // and cmCtxType carried over from the request.
        String cancelURL = ParamUtil.appendParams(
                CMLinkUtils.getSpecDefURL(context, specGuid,guid,name),
        "target,type,specType,cmCtxType",request);

        String fwdUrl = CMLinkUtils.getLaunchExportBaselineURL(context, target, 
                targetType, ctx, cancelURL, guid, version, name, specGuid);

        if (fwdUrl != null)
            setPageForward(pageInfo, new PageForward(fwdUrl, true));

        return null;

    }

    /**
     * Forwards to the URL held in the VERSION cell of the selected row. It needs both a selected
     * row and a VERSION column, that is, both indexes at 0 or above; otherwise it does nothing.
     */
    private String handleViewVersion( PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();  
        ResourceBundle cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),request.getLocale());

        TableUIDataSource vlist = null;

        int columnIndex = -1;
        int rowIndex = -1;

        SpecDef sd = ((SpecDef)getBean ( pageInfo ));
        if (sd != null)
        {
            columnIndex = sd.getColumnIdx("VERSION");
            rowIndex = CMUIUtils.getSelectedIndex( pageInfo.getServletRequest(), "versionsTable" );
        }

        if (rowIndex >=0 && columnIndex >= 0)
        {
            vlist = sd.getVersionsTable();
            sd.setSelectedIndex(rowIndex);
            int unblockedIdex = sd.getUnblockedIndex();            
            String guid = sd.getGuid();
            int version = sd.getVersionAtTableRow(unblockedIdex);            
            
            String execId = getVersionExecId(request, sd); 
            boolean isJobRunning = false;
            if (execId != null)
            {   
                isJobRunning = this.isVersionJobRunning(pageInfo, execId);
            }
            // Synchronizations follow their own rules. The version must pass isVersionOK. A
            // running job blocks only versions above 1 whose synch version state is below 2; for
            // example, state 1 blocks while state 2 or 3 lets the view proceed. A state lookup
            // failure is logged and the view proceeds. For every other spec type, any running job
            // blocks the view.
            if (SpecType.SYNCHRONIZATIONS == sd.getSpecType())
            {
                boolean versionOK = CMCommandHandler.isVersionOK(request, context, 
                        guid, version, SpecType.SYNCHRONIZATIONS);
                if (!versionOK)
                {   
                    CMUIUtils.setupMessaging(request, 
                            cmrb, "error", "ERR_INCOMPLETE_VERSION", "ERR_INCOMPLETE_VERSION_MAIN");
                    return null;
                }

                // only if this is not the first version
                if (version > 1)
                {   
                    if(isJobRunning)
                    {   
                        Connection repConn = null; 
                        Integer versionState = new Integer(-1);
                        try 
                        { 
                            repConn =  CMDBUtils.getRepConnection(request, context);
                            versionState = SpecDef.getSynchVersionState(repConn, guid, version);
                            if ((versionState != null) && (versionState.intValue() < 2))
                            {   
                                CMUIUtils.setupMessaging(request, cmrb, "error", "VERSION_ERROR", "VERSION_ERROR_RUNNING_JOB");
                                return null;
                            }
                        } 
                        catch (SQLException sqle) 
                        { 
                            if (s_log.isDebugEnabled())
                            {
                                 s_log.debug(sqle.getMessage());       
                            }
                        } 
                        finally 
                        {
                            JDBCUtil.close(repConn);
                        }
                    }
                }
            }
            else
            {
                if (isJobRunning)
                {
                    CMUIUtils.setupMessaging(request,cmrb, "error", "VERSION_ERROR", "VERSION_ERROR_RUNNING_JOB");
                    return null;
                }
            }
            
            String fwdUrl = null;
            // When the cell holds no URL, the table is refreshed once and the same cell is read
            // again. A refresh failure is logged and the cell is re-read from the current table.
            if (vlist != null)
            {
                String baseUrl = vlist.getUrlAt(unblockedIdex,columnIndex);
                if (baseUrl == null || baseUrl.trim().equals("")) 
                {
                    try 
                    {
                        sd.refreshVersionsTable();
                    }
                    catch (SQLException e) 
                    {
                        if (s_log.isDebugEnabled())
                            s_log.debug(e.getMessage());                    
                    }
                    vlist = sd.getVersionsTable();
                    baseUrl = vlist.getUrlAt(unblockedIdex,columnIndex);                    
                }      
                if (baseUrl != null)
                    fwdUrl = ParamUtil.appendParams(baseUrl, "name,specGuid,target,type", pageInfo);                    

            }

            if (fwdUrl != null) 
                setPageForward(pageInfo, new PageForward(fwdUrl, true));

        }

        return null;
    }



    /**
     * Builds the breadcrumb of root, spec list and spec def links. The condition returns null only
     * when the event is deleteVersion or dropVersionDDL and the page is cmConfirm; for example,
     * deleteVersion on specDef still gets a path. For showVersionDDL, a GENERATE_DDL link titled
     * by the cached DDL bean is appended, which relies on handleShowVersionDDL having cached that
     * bean.
     */
    public Link[] getNavigatorPath( PageInfo pageInfo )
    {
        String event = pageInfo.getServletRequest().getParameter("event");
        if (!((!"deleteVersion".equals(event) && !"dropVersionDDL".equals(event)) || !"/database/changemgr/cmConfirm".equals(pageInfo.getFileName())))
            return null;
        Vector links = new Vector();
        CMLinkUtils.addCMRootLinks(pageInfo,links);
        CMLinkUtils.addSpecListLink(pageInfo,links);        
        CMLinkUtils.addSpecDefLink(pageInfo,links);              
        if("showVersionDDL".equals(event))
        {
            GenMdDDLBean ddlBean = (GenMdDDLBean)getCachedObject(pageInfo, "generateDDLBean");
            if( ddlBean != null )
            {
                Link l = new Link();            
                l.setName( "GENERATE_DDL" );
                l.setText( ddlBean.getTitleString() );
                links.add( l );
            }
        }
        // The Vector holds the links in the order they were added, and copyInto keeps that order
        // in the returned array.
        Link path[] = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Exposes both message bundles to the page as BundleDataObject attributes. On the specDef page
     * only, it also stores a FirePartialAction that fires filterIgnoredResults with versionsTable
     * and showIgnoredOption as targets. On any other page the four values stay null and no action
     * is stored.
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("dbMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
        request.setAttribute("cmMsgBundle", new BundleDataObject(NLSUtil.getBundle(ChangeMgrCommonMsg.class.getName(),request)));
        String page = pageInfo.getFileName();
        String eventName = null;
        String target    = null;
        String attrName  = null;
        String id        = null;
        if("/database/changemgr/specDef".equals(page))
        {
            eventName = "filterIgnoredResults";
            target = "versionsTable";
            id = "showIgnoredOption";
            attrName = "showIgnoredOptionClientAction";
        }
        if(eventName != null && target != null && attrName != null && id !=null)
        {
            FirePartialAction choiceAction = new FirePartialAction(eventName, true,new String[]{target,id});
            request.setAttribute(attrName, choiceAction);
        }
    }

    /**
     * Runnable that carries the guid, version, servlet context and connection captured on the
     * request thread, so the generation does not read the request after the handler returns.
     */
    private class GenerateVersionDDLTd implements Runnable
    {
        String m_guid;
        int m_version;
        ServletContext m_context;        
        Connection m_rep;

        public GenerateVersionDDLTd(String guid,int version,ServletContext context, Connection repConn)
        {
            m_guid = guid;
            m_version = version;
            m_context = context;         
            m_rep = repConn;
        }

        /**
         * The thread owns the connection and closes it in the finally block whatever the outcome.
         * Failures are only printed to standard error, so the user sees no message from this
         * thread.
         */
        public void run ()
        {
            try 
            {
                CMGenDDLProcessor ddlprocessor =new CMGenDDLProcessor(m_guid, m_version, m_context,  m_rep); 
                ddlprocessor.process();
            }            
            catch (Throwable t) 
            {
                t.printStackTrace();
            }
            finally
            {
            	JDBCUtil.close(m_rep);
            }
            
        }

    }
    
    
    /**
     * Reads ddl_status for one baseline version, passing the guid as a hex string through
     * hextoraw. It returns -999 when no row matches or the query fails, a value that matches
     * neither -2 nor -5, which callers test for. A NULL status reads as 0. The caller keeps
     * ownership of the connection; only the statement and result set are closed.
     */
    private static int getDDLStatus(Connection repConn, String guid, int version)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try 
        {
            stmt = repConn.prepareStatement( 
            "select ddl_status from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?) and baseline_version = ? ");
            stmt.setString(1, guid);
            stmt.setInt(2,version);
            rs = stmt.executeQuery();
            if (!rs.next())
                return -999;

            int ddlStatus = rs.getInt("ddl_status");
            return ddlStatus;
        } 
        catch (SQLException e) 
        {
           if (s_log.isDebugEnabled())
               e.printStackTrace();
           
           return -999;
        }
        finally
        {
        	JDBCUtil.close(stmt, rs);
        }
    }
    
    /**
     * Runs its checks in a fixed order, and the first failure sets an error or info message and
     * returns false. A job status of -2 or -4 blocks with the running or problem text. So does a
     * version that is not OK, a version with no objects, or a DDL status of -5 or -2. For example,
     * a status of 0, or -999 from a missing row, passes and returns true. Any thrown failure
     * reports ERROR_DETERMINE_STATUS.
     */
    private static boolean canGenerateVersionDDL(HttpServletRequest req,
                                                            Connection repConn, 
                                                String execId, 
                                                String guid, 
                                                int version)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        if (s_log.isDebugEnabled())
            s_log.debug(" canGenerateVersionDDL: execId=" + execId + " baselineGuid=" + guid + " version=" + version);
        
        ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(),req.getLocale());
        try 
        {
            int jobStatus = JobUtil.getCMJobExecStatus( repConn,execId);
            if (jobStatus == -2 || jobStatus == -4) // Running or problem
            {
                String maintext = "VERSION_ERROR_RUNNING_JOB";
                if (jobStatus == -4)
                    maintext = "VERSION_ERROR_PROBLEM_JOB";

                CMUIUtils.setupMessaging(req, rb, "error", "ERROR_GENERATE_DDL", maintext);
                return false;
            }  
            //check version ok  
            if(!CMCommandHandler.isVersionOK(repConn,guid,version, SpecType.BASELINES))
            {
                CMUIUtils.setupMessaging(req, rb, "error", "ERROR_GENERATE_DDL", "ERR_INCOMPLETE_VERSION_MAIN");
                return false;
            }
            //check has any DDL-able objects
            if(!hasDDLObject(repConn,guid,version))
            {
                CMUIUtils.setupMessaging(req, rb, "info", null, "NO_OBJECTS_IN_BASELINE");
                return false;
            }
                        
            //check ddl_status
            int ddlStatus = getDDLStatus(repConn, guid, version);            
            if (ddlStatus != -5 && ddlStatus != -2)
                return true;

            String maintext = "ERROR_GENERATE_DDL_ALREADY";
            if (ddlStatus == -2) // Running
                maintext = "ERROR_GENERATE_DDL_RUNNING";

            CMUIUtils.setupMessaging(req, rb, "error", "ERROR_GENERATE_DDL", maintext);
            return false;
        } 
        catch (Throwable e) 
        {
           if (s_log.isDebugEnabled()) e.printStackTrace();
           CMUIUtils.setupMessaging(req, rb, "error", "ERROR_GENERATE_DDL", "ERROR_DETERMINE_STATUS");
           return false;
        }
	    finally
	    {
	    	JDBCUtil.close(stmt, rs);
	    }
    }
    
    /**
     * Opens its own repository connection on each call and closes it in the finally block. Because
     * it returns true on failure, handlers treat a lookup failure like a running job and refuse
     * the operation.
     */
    static boolean isVersionJobRunning(PageInfo pageInfo, String execId)
    {
    	Connection repConn = null;
		try 
		{
			repConn = CMDBUtils.getRepConnection( pageInfo.getServletRequest(), pageInfo.getServletContext() );
            return JobUtil.getIsJobRunning(repConn,execId);
        } 
        catch (SQLException e) 
        {
           if (s_log.isDebugEnabled()) 
               e.printStackTrace();

           // if an exception: return true as we don't have enough info on job status
           return true; 
        }
		finally
		{
			JDBCUtil.close(repConn);
		}
    }


    /**
     * Reads the EXECUTION_ID of the selected row from the posted form. It asks the versions table
     * for that column's form field name, then has CMUIUtils pick the value out of the
     * "versionsTable" submission. It returns null when the request, the bean or its table is
     * missing, and callers then skip the job check.
     */
    private static String getVersionExecId(HttpServletRequest request, SpecDef specDef)
    {
        if (request == null || specDef == null) return null;

        TableUIDataSource vlist = specDef.getVersionsTable();
        if (vlist == null)
            return null;        

        return CMUIUtils.getFormValueAt(request,"versionsTable",vlist.getFormValueName(specDef.getColumnIdx("EXECUTION_ID")));
        
    }
    
    /**
     * Counts the objects whose version range includes the requested version. For example, an
     * object with first_version 2 and last_version 4 counts for version 3 but not for version 5. A
     * missing row or a SQL failure returns false, which canGenerateVersionDDL reports as
     * NO_OBJECTS_IN_BASELINE.
     */
    private static boolean hasDDLObject(Connection repConn, String guid, int version)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try 
        {
        	stmt = repConn.prepareStatement("select count(*) as cnt from mgmt_cm_baseline_objects " +
                    "where baseline_guid = hextoraw(?) " +
            "and first_version <= ? and last_version >= ? ");   
            
            stmt.setString(1, guid);
            stmt.setInt(2, version);
            stmt.setInt(3, version);

            rs = stmt.executeQuery();
            if (!rs.next())
                return false;
            
            return rs.getInt(1) > 0;
        }
        catch (SQLException e)
        {
        	if (s_log.isDebugEnabled())
        		s_log.debug(e.getMessage());
        	
        	return false;
        }
        finally
		{
			JDBCUtil.close(stmt, rs);
		}
    }

    /**
     * A single log4j Category serves the instance handlers, the static helpers and the inner
     * thread class. Most debug output is guarded by isDebugEnabled.
     */
    private static Category s_log = Category.getInstance(SpecDefController.class);

}
