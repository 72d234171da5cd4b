/*
 * Base servlet controller for pages that schedule an SQL tuning set import or export job. onEvent
 * dispatches each request event. For "ok", onSubmitForm copies form parameters into the
 * StsImExportBean and its ScheduleBean, and onSubmitJob runs only when that yields no errors.
 * onSubmitJob checks the method and security token, schedules the job, stores a confirmation
 * message box linking to the scheduler job page, and forwards back. Cancel and a successful submit
 * both forward to the request's backURL when isLocalUrl accepts it, and otherwise to the SQL
 * Tuning Sets page; subclasses supply the help topic, URLs, default page, success message key and
 * any further events.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.instance.sqlset.PageDef;
import oracle.sysman.emo.adm.instance.sqlset.StsImExportBean;
import oracle.sysman.emo.perf.bean.ScheduleBean;

import org.apache.log4j.Logger;

public abstract class StsImExportController extends BaseController {
    
    //
    // protected constants
    //
    protected static final String S_CHANGE_DATA_SOURCE_EVENT = "changeDataSource";
    
    /**
     * Matched by onEvent, which hands it to onCancel.
     */
    protected static final String S_CANCEL_EVENT = "cancel";
    
    protected static final String S_SUBMIT_EVENT = "submit";
    
    /**
     * Request attribute under which setRequestAttributes exposes the bean's ScheduleBean, the
     * object that onSubmitForm fills from the same request.
     */
    protected static final String S_SCHEDULE_BEAN = "scheduleBean";
    
    protected static PageDef[] s_pages;
    
    protected static final String S_PAGE_ID = "pageId";
    
    /**
     * set the request attributes of the page: the schedule bean,
     * the default bean and the help topic
     * 
     * @param pageInfo
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        
        // Runs first so the base attributes are in place before this class adds its own.
        super.setRequestAttributes(pageInfo);
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        HttpSession session = request.getSession(true);
        
        StsImExportBean bean = (StsImExportBean) getBean(pageInfo);
        // The schedule bean gets its own attribute so the page can bind the scheduling fields
        // separately from the import or export fields.
        request.setAttribute(S_SCHEDULE_BEAN, bean.getScheduleBean());
        
        // The attribute name comes from the subclass, for example "stsImportBean" for the import
        // page.
        request.setAttribute(getDefaultBeanName(pageInfo), getBean(pageInfo));
        
        Help.setHelpTopic(request, getHelpTopic(pageInfo));
    }
    
    /**
     * get the help topic of the page
     */
    protected abstract String getHelpTopic(PageInfo currentPage);
    
    /**
     * get the controller's url
     * 
     * @return String
     */
    abstract protected String getURL();
    
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException {
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // With no event the page is rendered as it stands, without reading any form parameters.
        if (event == null || event.equals(""))
            return getDefaultPage(pageInfo);
        
        // The job is scheduled only when onSubmitForm returns null or an empty table; any error
        // entries are put on the request and the form is shown again.
        if (event.equals("ok")) {
            Hashtable errors = onSubmitForm(pageInfo);
            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);
                return getDefaultPage(pageInfo);
            }
            
            return onSubmitJob(pageInfo);
        } else if (event.equals(S_CANCEL_EVENT)) {
            return onCancel(pageInfo);
        } else if (event.equals("changeDirectoryObject")) {
            // The form is saved so the re-rendered page keeps the user's entries; errors from this
            // call are not checked or shown.
            onSubmitForm(pageInfo);
            return getDefaultPage(pageInfo);
        } else if (event.equals("createDirObject")) {
            // The form is saved before leaving, so the values are still in the bean when the
            // directory object page returns with doCreateDirObject.
            onSubmitForm(pageInfo);
            return onCreateDirObject(pageInfo);
        } else if (event.equals("doCreateDirObject")) {
            return onDoCreateDirObject(pageInfo);
        } else
            return onMoreEvent(event, pageInfo);
    }
    
    /**
     * called the onEvent for "createDirObject"
     * 
     * @param pageInfo
     * @return 
     */
    protected String onCreateDirObject(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String url = request.getContextPath() + this.getURL();
        // The return URL points back at this controller with event doCreateDirObject and the
        // current backURL, so the original back target survives the detour.
        HashMap props = new HashMap();
        props.put("event", "doCreateDirObject");
        String currentBackUrl = request.getParameter("backURL");
        props.put("backURL", currentBackUrl);
        String baseURL = URLUtil.getURL(url, props);
        // The target, type, cmeTarget and cmeType parameters are copied from the request so both
        // pages act on the same target.
        String cancelURL = ParamUtil.appendParams(baseURL,
                                                  "target,type,cmeTarget,cmeType", request);
        String otype = "DIRECTORY_OBJECT";
        // The DIRECTORY_OBJECT descriptor supplies the path of the generic object creation page,
        // which receives the return URL as its cancelURL.
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype,
                                                                    getEMConnection(pageInfo));
        url = request.getContextPath() + desc.getUrl();
        props = new HashMap();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);
        baseURL = URLUtil.getURL(url, props);
        String createURL = ParamUtil.appendParams(baseURL,
                                                  "target,type,cmeTarget,cmeType", request);
        // Returns null because the result is a forward to another page, not a page rendered by
        // this controller.
        setPageForward(pageInfo, new PageForward(createURL, true));
        return null;
    }
    
    /**
     * called the onEvent for "doCreateDirObject"
     * 
     * @param pageInfo
     * @return 
     */
    protected String onDoCreateDirObject(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        StsImExportBean bean = (StsImExportBean) getBean(pageInfo);
        // Reloads the directory object list from the database so an object created on the other
        // page can now be chosen.
        bean.initDirectoryObjects(getEMConnection(pageInfo));
        
        return getDefaultPage(pageInfo);
    }
    
    /**
     * set properties into the given bean
     * 
     * @param pageInfo
     * @param bean
     */
    @Override
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject) {
        
        StsImExportBean bean = (StsImExportBean) dbObject;
        super.setBeanProperties(pageInfo, bean);
        // The logged-in user name is put on the bean here, on top of whatever the base class sets.
        bean.setLoggedInUserName(getLoggedInUserName(pageInfo));
    }
    
    /**
     * handle the events not handled by onEvent
     * 
     * @param event
     * @param pageInfo
     * @return String
     */
    
    protected abstract String onMoreEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException;
    
    /**
     * Get properties from the form's parameters. Parameter names must match
     * the property names of the bean.
     * 
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        
        Hashtable errors = new Hashtable();
        
        StsImExportBean bean = (StsImExportBean) getBean(pageInfo);
        // With no bean, null is returned, and onEvent treats null as having no errors.
        if (bean == null)
            return null;

        // Conversion failures for each parameter are collected in errors rather than thrown.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);        
        
        // The tablespace choice arrives under a parameter that does not match a bean property, so
        // it is read separately.
        bean.setSelectedIndexForTablespaceUIDataSource(getSelectedIndexForTablespace(pageInfo));
        
        bean.getSelectedTablespace();
        
        ScheduleBean scheduleBean = bean.getScheduleBean();
        // Uses the same request and the same error table, so the bean's errors and the schedule
        // errors are reported together.
        BeanUtils.setPropertiesFromRequest(scheduleBean, request, errors);
                
        // Title and main text are added only when some property failed, so an error-free submit
        // returns an empty table.
        if (errors != null && !errors.isEmpty()) {
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
        }
        
        return errors;
    }
    
    protected int getSelectedIndexForTablespace(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String sSelectedIndex = request
                                .getParameter("tablespaceUIDataSource:selected");
        
        // Defaults to 0. For example, "2" gives 2, while a missing parameter or "abc" gives 0
        // because the parse exception is swallowed.
        int selectedIndex = 0;
        
        if (sSelectedIndex != null) {
            try {
                selectedIndex = Integer.parseInt(sSelectedIndex);
            } catch (Exception e) {
            }
        }
        
        return selectedIndex;
    }
    
    protected String onCancel(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String backUrl = request.getParameter("backURL");

        // A missing backURL, or one that fails the locality check, goes to the SQL Tuning Sets
        // page.
        if (backUrl == null || !isLocalUrl(backUrl, request)) {
            redirectToSTSsPage(pageInfo);
            return null;
        }

        // The forward is set on pageInfo and null is returned, so no page is rendered here.
        setPageForward(pageInfo, new PageForward(backUrl, true));
        return null;
    }

    /**
     * Treats a URL as local when it has no scheme, meaning no colon before the first '/', '?' or
     * '#'. An absolute http or https URL also counts as local when its host equals the request's
     * server name, ignoring case; the port is not compared.
     */
    private static boolean isLocalUrl(String url, HttpServletRequest request) {
        String u = url.trim();
        // These prefixes are rejected before the scheme test because such strings have no colon,
        // yet a browser reads "//host/..." as a URL on another host.
        if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
            return false;
        int colon = u.indexOf(':');
        int end = u.length();
        // end ends up at the index of the first '/', '?' or '#', or at the length if none occurs.
        for (char c : new char[] { '/', '?', '#' }) {
            int i = u.indexOf(c);
            if (i >= 0 && i < end)
                end = i;
        }
        // For example, "/console/x?u=a:b" has end 0 and its colon at 13, so it counts as relative
        // and is accepted.
        if (colon < 0 || colon > end)
            return true;
        try {
            URL parsed = new URL(u);
            String protocol = parsed.getProtocol();
            return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
                && parsed.getHost().equalsIgnoreCase(request.getServerName());
        } catch (MalformedURLException e) {
            // A scheme that java.net.URL has no handler for, such as "javascript:x", ends up here
            // and is rejected.
            return false;
        }
    }
    
    protected String onSubmitJob(PageInfo pageInfo) {
        // If the method or token check fails, the form is shown again and no job is created.
        if (!verifyMethodAndSecurityToken(pageInfo)) {
            return getDefaultPage(pageInfo);
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        StsImExportBean bean = (StsImExportBean) getBean(pageInfo);
        String jobName = null;
        
        try {
            // The returned job name is used both in the success message and in the job details
            // link.
            jobName = bean.scheduleJob();
            ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
            
            Object[] args = {
                jobName
            };
            
            // The message key comes from the subclass, and its {0} placeholder is replaced by the
            // job name.
            String msg = MessageFormat.format(rb.getString(getJobSuccessfulMessageId()), args);

            // The upper-cased login name is passed as the job owner, which the job link sends as
            // its sname parameter.
            sendConfirmation(jobName, getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);

            redirectBack(pageInfo);
        } catch (SQLException e) {
            s_log.error("Got exception " + e.getMessage(), e);
            
            Hashtable errors = new Hashtable();
            
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            
            request.setAttribute("errors", errors);
        }
        
        // This is returned on both paths; after success the forward set by redirectBack has
        // already been recorded on pageInfo.
        return getDefaultPage(pageInfo);
    }
    
    protected abstract String getJobSuccessfulMessageId();
    
    private void setConfirmation(String msg, PageInfo pageInfo, boolean toSession)
        {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        
        info.put("titleText", rb.getString("CONFIRMATION"));
        info.put("mainText", msg);
       
        if  (toSession)
        {
            session.setAttribute("export_import_sts_info", info);
        }
        
        request.setAttribute("info", info);   	
    }
    
    /**
     * Builds a confirmation message box with a single "view job details" item and stores it for
     * the destination page, so it can be displayed after the forward.
     */
    protected void sendConfirmation(String jobName, String jobOwner, String msg, PageInfo pageInfo)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            
            PageMsgBoxData msgData = new PageMsgBoxData();
            msgData.setMessageType("confirmation");
            msgData.setSummaryMessageText(msg);
            PageMsgBoxItem msgItem = new PageMsgBoxItem();
            ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
            msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
            msgItem.setDestination(getSchedulerJobLink(pageInfo, jobName, jobOwner));
            msgData.addItem(msgItem);
            
            MessageUtil.setDestinationPageMsgBoxData(request, msgData);
        }
    
    /**
     * Owner and job name are URL encoded into the query string.
     */
    protected String getSchedulerJobLink(PageInfo pageInfo, String jobName, String jobOwner)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            
            // The target, type, cmeTarget and cmeType request parameters are added after the job
            // view query.
            return ParamUtil.appendParams(request.getContextPath() +
                                                   "/console/database/instance/schr/job?event=view" + 
                                                   "&fromPage=scheduled" +
                                                   "&sname=" + URLUtil.encode(jobOwner) +
                                                   "&oname=" + URLUtil.encode(jobName),                                            
                                                   "target,type,cmeTarget,cmeType", request);            
        }
    
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        HttpSession session = req.getSession(true);
        
        Vector links = new Vector();
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), req
                                                     .getLocale());
        
        // The breadcrumb is made of the target links, then the SQL Tuning Sets page, then the
        // bean's header as plain text.
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
        DBMonitoringLinkFactory.addSqlTuningSetsPage(pageInfo, links);
        
        StsImExportBean bean = (StsImExportBean) getBean(pageInfo);
        
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, bean
                                                 .getHeader());
        
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
    
    /**
     * Set the informational message for a validation warning on the
     * request and cache it for the page
     * @param msg the warning message
     * @param pageInfo page where message will be displayed
     */
    public void setValidationWarning(String msg, PageInfo pageInfo) {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();        
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", msg);
        
        // The message is set on the request for this response and also cached under "valerrors".
        request.setAttribute("info", info);
        /*
         * Cache the validation message for the page
         */
        setCachedObject( pageInfo, "valerrors", info );
    }
    
    protected boolean isValidString(String sValue) {
        // Returns false for null, empty or whitespace-only strings.
        if (sValue == null || sValue.trim().length() <= 0)
            return false;

        return true;
    }

    public static void setDBError(String msg, PageInfo pageInfo)
    {
        Hashtable info = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();        
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        info.put("titleText", rb.getString("DB_ERROR"));
        info.put("mainText", msg);
        
        // Uses the same "errors" request attribute that onEvent uses for validation errors.
        request.setAttribute("errors", info);
    }
    
    protected boolean isVersion10gR2OrHigher(PageInfo pageInfo)
    {
        // Compares the database version of the current connection against "10.2.0.0.0".
        return getEMConnection(pageInfo).isVersionEqualOrHigher(
            "10.2.0.0.0");
    }

    private void redirectBack(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String backUrl = request.getParameter("backURL");
        
        // As in onCancel, a missing backURL here also falls back to the SQL Tuning Sets page, so
        // a successful submit always ends on some known page.
        if (backUrl != null && isLocalUrl(backUrl, request))
        {
            setPageForward(pageInfo, new PageForward(backUrl, true));
        }
        else
        {
            redirectToSTSsPage(pageInfo);
        }
    }

    private void redirectToSTSsPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The SQL Tuning Sets URL is built from the context path and the request's target and type
        // parameters.
        String url = LinkingUtil.getSqlTuningSetsURL(request.getContextPath(),
                                                     request.getParameter("target"),
                                                     request.getParameter("type"));
            
            setPageForward(pageInfo, new PageForward(url, true));
    }

    /**
     * Used by onSubmitJob to log SQLExceptions along with their stack traces.
     */
    private static Logger s_log = Logger.getLogger(StsImExportController.class.getName());
}
