/*
 * Runs a multi-page import wizard as a servlet controller. onEvent reads the "event" and
 * "pageName" request parameters and returns the next logical page, or returns null after setting a
 * PageForward redirect. Wizard state lives in beans held in the inherited object cache: the
 * ImportBean, six selected and available table beans, and the schedule bean. getImportBean and the
 * table-bean getters create these lazily, and resetBean clears them. Posted values reach the beans
 * through onSubmitForm, which can then call validatePage, while getPageVector builds the ordered
 * step list that 1-based page numbers index. Long reads and the job submit run in a ProcessBean on
 * a private repository connection, and the processing pages come back with "refresh" events until
 * the work is done.
 */
package oracle.sysman.db.util.data;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.Compartment;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.AssociatedObjectsTableDS;
import oracle.sysman.emo.util.data.AvailTableUIDataSource;
import oracle.sysman.emo.util.data.DatafileMappingTableDS;
import oracle.sysman.emo.util.data.FilesTableDS;
import oracle.sysman.emo.util.data.FilterDataTableDS;
import oracle.sysman.emo.util.data.ImportAvailTablesTableBean;
import oracle.sysman.emo.util.data.ImportAvailTablespacesTableBean;
import oracle.sysman.emo.util.data.ImportAvailUsersTableBean;
import oracle.sysman.emo.util.data.ImportBean;
import oracle.sysman.emo.util.data.ImportSelTablesTableBean;
import oracle.sysman.emo.util.data.ImportSelUsersTableBean;
import oracle.sysman.emo.util.data.ProcessBean;
import oracle.sysman.emo.util.data.SelTablespacesTableBean;
import oracle.sysman.emo.util.data.TablespaceMappingTableDS;
import oracle.sysman.emo.util.data.UserMappingTableDS;

import org.apache.log4j.Category;

/**
 * The hooks prepareData, onEvent, setRequestAttributes, resetBean, getBean and handleGoto are
 * overrides of DBJobController. Helpers such as getCachedObject, setPageForward, getEMConnection,
 * getRepositoryConnection and getPrivateRepConnection are not declared here, so they come from the
 * class hierarchy.
 */
public class ImportController extends DBJobController

{

    /**
     * A single log4j category shared by all instances. Each debug call below is wrapped in
     * isDebugEnabled, so its message string is only built when debug logging is on.
     */
    private static final Category m_logger = Category.getInstance("em.jobs.datapump");

    private String            m_targetName = null;

    /**
     * Session cache key under which getHostCredsBean stores the host credentials segment bean, so
     * that bean is built only once per session.
     */
    protected static final String HOST_CREDS_BEAN = "hostCredsBean";
    protected static final String DB_CREDS_BEAN   = "dbCredsBean";

    //************ INIT ***************************
    private static final int INITIAL_NAV_VALUE    = 1;
    //-------------------------------------------------------------------------
    protected PageForward prepareData(PageInfo pageInfo)
            throws IOException, ServletException
    {
        // setHelpTopic calls getImportBean. If no bean is cached yet, this step therefore creates
        // and caches a file-mode ImportBean before the base class prepares the page.
        setHelpTopic(pageInfo);
        return super.prepareData(pageInfo);
    }

    //*************** EVENTS **********************

    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        // onEvent returns either a logical page name for the wizard to render or null. A null
        // return means a PageForward redirect has been set, or that the event and page pair
        // matched no branch.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        request.getParameter("source");
        // A missing pageName means the wizard is being entered fresh. Turning it into "" lets
        // every later equals call run without a null check, and lets the "import" and "network"
        // branches detect first entry.
        if (pageName==null) pageName = "";
        ImportBean bean = null;

        // Entry point for the file-based import. An empty pageName starts a new wizard: resetBean
        // drops every cached bean, so the getImportBean call below builds a fresh ImportBean in
        // file mode.
        if (event.equals("import"))
        {
            if (pageName.equals(""))
                resetBean(pageInfo);

            // createOK marks a return from the create-directory-object page, handled in two hops.
            // The first request carries "oname" and is turned into a redirect that carries the
            // same name as "newObject". The redirected request has no "oname", so it takes the
            // else branch and reads "newObject" back.
            boolean createOK = request.getParameter("createOK") != null;
            String oName = "";
            if (createOK)
            {
                oName = request.getParameter("oname");
                if (oName != null)
                {
                    //Returning from the create page: redirect back into the import wizard

                    //Set destination appropriately
                    HashMap urlArgMap = new HashMap();
                    urlArgMap.put("event", "import");
                    urlArgMap.put("pageName", pageName);
                    urlArgMap.put("createOK", "true");
                    urlArgMap.put("newObject", oName);
                    // Example: with context path "/em" the destination is
                    // "/em/console/database/data/import" plus event, pageName, createOK and
                    // newObject as query arguments. appendParams then copies the current target
                    // and type, so the redirected request acts on the same database.
                    String dest = URLUtil.getURL(request.getContextPath() + "/console/database/data/import" ,urlArgMap);
                    //Propagate target and type params
                    dest = ParamUtil.appendParams(dest, "target,type", request);
                    PageForward pageForward = new PageForward(dest, true);
                    setPageForward(pageInfo, pageForward);
                    // Returning null after setPageForward tells the caller that this request
                    // renders no wizard page and that the forward is used instead.
                    return null;
                }
                else
                {
                    oName = request.getParameter("newObject");
                }
            }

            // getImportBean builds the bean in file mode only when none is cached. A bean that
            // survived because pageName was non-empty keeps the mode it was created with.
            bean = getImportBean(pageInfo);

            //On 10g or higher the SYSDBA role is reported as an error
            if (bean.isDB10orHigher())
            {
                // A SYSDBA role only places an error message in the request. The method still goes
                // on to return the files page, so this check does not stop navigation by itself.
                String role = bean.getTargetRole();
                if (role.equalsIgnoreCase("sysdba"))
                {
                    Hashtable errors = new Hashtable();
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                            NLSUtil.getClientLocale(request));
                    errors.put("titleText", resourceBundle.getString("SYSDBA_ROLE_ERROR_TITLE"));
                    errors.put("mainText", resourceBundle.getString("SYSDBA_ROLE_ERROR"));
                    request.setAttribute("messageType", "error");
                    request.setAttribute("errors", errors);
                }
            }

            if (createOK)
            {
                //set up to initialize directory objects for directory object bean
                ImportBean impBean = bean;
                // The name of the new directory object is passed so the bean can reload its
                // directory objects with it. oName is null when "newObject" was not posted either.
                impBean.initDirectoryObjects(oName);
                //set info message
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors.put("titleText", resourceBundle.getString("UPDATE_MESSAGE"));
                resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("mainText", resourceBundle.getString("DIR_OBJECT_CREATION_INFO"));
                // Both this confirmation and the SYSDBA error write the same "messageType" and
                // "errors" attributes. Because this block runs later, it replaces the SYSDBA error
                // when both apply.
                request.setAttribute("messageType", "confirmation");
                request.setAttribute("errors", errors);
            }

            // After a fresh entry the first page shown is the files page. A non-empty pageName
            // brings the user back to the page they left to create an object.
            String nextPage = "/database/data/importFiles";
            if (!pageName.equals(""))
                nextPage = pageName;

            return nextPage;
        }

        // Entry point for importing directly from another database. It follows the same two-hop
        // return as "import", but builds the bean in network mode, and the object just created may
        // be a database link or a directory object.
        if (event.equals("network"))
        {
            if (pageName.equals(""))
                resetBean(pageInfo);

            boolean createOK = request.getParameter("createOK") != null;
            String oName = "";
            ResourceBundle resourceBundle;
            if (createOK)
            {
                //Returning from the create page: redirect back into the import wizard

                oName = request.getParameter("oname");
                if (oName != null)
                {

                    HashMap urlArgMap = new HashMap();
                    //Set destination appropriately
                    urlArgMap.put("event", "network");
                    urlArgMap.put("pageName", pageName);
                    urlArgMap.put("createOK", "true");
                    urlArgMap.put("newObject", oName);
                    String dest = URLUtil.getURL(request.getContextPath() + "/console/database/data/import" ,urlArgMap);
                    //Propagate target and type params
                    dest = ParamUtil.appendParams(dest, "target,type", request);

                    PageForward pageForward = new PageForward(dest, true);
                    setPageForward(pageInfo, pageForward);
                    return null;
                }
                else
                {
                    oName = request.getParameter("newObject");
                }
            }

            // The true flag matters only when no bean is cached. After the reset above, a new
            // network-mode bean is built; otherwise the cached bean is returned unchanged.
            bean = getImportBean(pageInfo, true);

            //On 10g or higher the SYSDBA role is reported as an error
            if (bean.isDB10orHigher())
            {
                String role = bean.getTargetRole();
                if (role.equalsIgnoreCase("sysdba"))
                {
                    Hashtable errors = new Hashtable();
                    resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                            NLSUtil.getClientLocale(request));
                    errors.put("titleText", resourceBundle.getString("SYSDBA_ROLE_ERROR_TITLE"));
                    errors.put("mainText", resourceBundle.getString("SYSDBA_ROLE_ERROR"));
                    request.setAttribute("messageType", "error");
                    request.setAttribute("errors", errors);
                }
            }

            // In network mode a return to the files page reloads database links, because that
            // branch assumes a link was just created there. A return to any other page reloads
            // directory objects. Unlike the file branch, the message type here is "info" rather
            // than "confirmation".
            if (createOK)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle1 = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors.put("titleText", resourceBundle1.getString("UPDATE_MESSAGE"));
                resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                ResourceBundle resourceBundle2 = ResourceBundle.getBundle(ExportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                if (pageName.equals("/database/data/importFiles"))
                {
                    //set up to initialize database links
                    ImportBean impBean = bean;
                    impBean.initDatabaseLinks(oName);
                    //set info message
                    errors.put("mainText", resourceBundle.getString("DBLINK_CREATE_SUCCESS"));
                }
                else
                {
                    //set up to initialize directory objects for directory object bean
                    ImportBean impBean = bean;
                    impBean.initDirectoryObjects(oName);
                    //set info message
                    errors.put("mainText", resourceBundle2.getString("DIR_OBJECT_CREATION_INFO"));
                }

                request.setAttribute("messageType", "info");
                request.setAttribute("errors", errors);
            }

            String nextPage = "/database/data/importFiles";
            if (!pageName.equals(""))
                nextPage = pageName;
            return nextPage;
        }

        // For EVENTS other than import/network
        bean = getImportBean(pageInfo);
        // Every event below works on the cached ImportBean, which is created in file mode if none
        // exists. The bean is also placed in the request so the page can bind to it directly.
        request.setAttribute("importBean", bean);

        // Hands off to the generic create-directory-object page. The current form is saved first
        // so typed values survive the trip. A cancelURL pointing back to this page in the current
        // mode goes along with it, and the entry branches above handle a return that carries
        // createOK and oname.
        if (event.equals("createDirObject"))
        {
            onSubmitForm(pageInfo);
            HashMap urlArgMap = new HashMap();

            //Set destination appropriately
            if (bean.isNetworkMode())
            {
                urlArgMap.put("event", "network");
            }
            else
            {
                urlArgMap.put("event", "import");
            }

            urlArgMap.put("pageName", pageName);
            String dest = URLUtil.getURL(request.getContextPath() + "/console/database/data/import" ,urlArgMap);
            dest = ParamUtil.appendParams(dest, "target,type", request);

            urlArgMap = new HashMap();
            urlArgMap.put("cancelURL", dest);
            event = "create";
            urlArgMap.put("event", event);

            String tname = "DIRECTORY_OBJECT";
            // The descriptor for the object type supplies the URL of its create page. The type
            // name itself also travels as "otype" so the shared create page knows what to build.
            DBObjectDescriptor descriptor = DBObjectDescriptors.getDescriptor(tname, getEMConnection(pageInfo));
            urlArgMap.put("otype", tname);

            //Send them to the "create directory object" wizard
            String jspLoc = request.getContextPath() + descriptor.getUrl();
            dest = URLUtil.getURL(jspLoc ,urlArgMap);
            dest = ParamUtil.appendParams(dest, "target,type", request);
            PageForward pf = new PageForward(dest, true);
            setPageForward(pageInfo, pf);
            return null;
        }

        // Same hand-off as createDirObject, but for a database link. The return URL always uses
        // the "network" event, so coming back goes through the network entry branch.
        if (event.equals("createDBLink"))
        {
            onSubmitForm(pageInfo);
            HashMap urlArgMap = new HashMap();

            //Set destination appropriately
            urlArgMap.put("event", "network");
            urlArgMap.put("pageName", pageName);

            String dest = URLUtil.getURL(request.getContextPath() + "/console/database/data/import" ,urlArgMap);
            dest = ParamUtil.appendParams(dest, "target,type", request);

            urlArgMap = new HashMap();
            urlArgMap.put("cancelURL", dest);
            event = "create";
            urlArgMap.put("event", event);

            String tname = "DATABASE_LINK";
            DBObjectDescriptor descriptor = DBObjectDescriptors.getDescriptor(tname, getEMConnection(pageInfo));
            urlArgMap.put("otype", tname);

            //Send them to the "create database link" wizard
            String jspLoc = request.getContextPath() + descriptor.getUrl();

            dest = URLUtil.getURL(jspLoc ,urlArgMap);
            dest = ParamUtil.appendParams(dest, "target,type", request);

            PageForward pf = new PageForward(dest, true);
            setPageForward(pageInfo, pf);
            return null;
        }

        // Returns the advanced options page that matches the bean's database level, without saving
        // the form.
        if (event.equals("gotoAdvanced"))
        {
            return getAdvancedPage(bean);
        }

        // Finishes the wizard from a middle step. The form is saved without validation, then the
        // current page and every later step are validated in order. The first page with errors is
        // shown together with those errors and becomes the nav value. If every step passes, the
        // review page is shown.
        if (event.equals("ok"))
        {
            onSubmitForm(pageInfo, false);
            // validate the current and all following pages
            Vector pages = getPageVector(bean);
            // Nav values are 1-based positions in the page list. Example: with [importSelectUsers,
            // importAdvanced10i, importSchedule, importReview] and current page importAdvanced10i,
            // navValue is 2, so the loop validates steps 2, 3 and 4.
            int navValue = getCurrentNavValue(pages, pageName);
            int pnum = navValue;
            int pageSize = pages.size();
            while (pnum <= pageSize)
            {
                Hashtable errors = new Hashtable();
                pageName = (String)pages.elementAt(pnum - 1);
                // Each step gets a fresh Hashtable, so errors from one page are never charged to
                // the next.
                validatePage(pageInfo, pageName, errors);
                if ((errors == null) || errors.isEmpty())
                {
                    pnum++;
                    continue;
                }

                ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
                errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);

                // When validation flagged a problem inside the advanced options, the collapsible
                // section is opened so the field in error is visible. The flag is then cleared so
                // the next round starts clean.
                if (bean.getErrorInAdvancedOptions())
                {
                    bean.setShowAdvancedOptions(true);
                    bean.setErrorInAdvancedOptions(false);
                }

                // fail
                bean.setNavValue(pnum);
                return pageName;
            }

            // save
            pageSize = pages.size();
            // Every step passed. The loop has left pageName at the last page in the list, the
            // review page, which is what gets rendered, and the nav value is set to the page
            // count.
            bean.setNavValue(pageSize);
            return pageName;
        }

        // The current page must pass both form binding and validation before submission. On
        // failure the errors are shown and the user stays on the same page.
        if (event.equals("submit"))
        {
            Hashtable errors = onSubmitForm(pageInfo);
            if ((errors != null) && !errors.isEmpty())
            {
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
                return pageName;
            }
            else
            {
                return processSubmit(pageInfo, pageName, bean, event);
            }
        }

        //Come back from the submit processing page
        if (event.equals("refresh") && pageName.equals("/database/data/importProcessing"))
        {
            // The submit processing page comes back with "refresh". processSubmit keeps returning
            // that processing page until the background submit reports it is done.
            return processSubmit(pageInfo, pageName, bean, event);
        }

        // Credentials segment events
        if (event.startsWith("credseg_"))
        {
            // Events raised by the credentials segment only need the form saved into the beans and
            // the same page drawn again.
            onSubmitForm(pageInfo);
            return pageName;
        }

        // On the selected-list pages, "addItems" opens the matching list of available objects and
        // "deleteItems" removes the row chosen in the table.
        if (pageName.equals("/database/data/importSelectUsers")
                || pageName.equals("/database/data/importSelectTablespaces")
                || pageName.equals("/database/data/importSelectTables"))
        {

            if (event.equals("addItems"))
            {
                return handleAdd(pageInfo);
            }

            if (event.equals("deleteItems"))
            {
                return handleRemoveItems(pageInfo);
            }
        }
        else if (pageName.equals("/database/data/importAvailableUsers")
                || pageName.equals("/database/data/importAvailableTablespaces")
                || pageName.equals("/database/data/importAvailableTables")
                || pageName.equals("/database/data/importAvailableTable"))
        {

            // On the available-objects pages, "selectItems" copies the checked rows into the
            // selected list and returns to it. "cancelSelect" returns to the selected list without
            // copying, and "search" filters the list.
            if (event.equals("selectItems"))
            {
                return handleSelectItems(pageInfo);
            }

            if (event.equals("cancelSelect"))
            {
                if (pageName.equals("/database/data/importAvailableUsers"))
                {
                    return "/database/data/importSelectUsers";
                }
                else if (pageName.equals("/database/data/importAvailableTablespaces"))
                {
                    return "/database/data/importSelectTablespaces";
                }
                else if (pageName.equals("/database/data/importAvailableTables"))
                {
                    return "/database/data/importSelectTables";
                }
            }
            else if (event.equals("search"))
            {
                return handleSearch(pageInfo);
            }
        }
        else
        {
            //Come back from the read processing page
            if (event.equals("refresh") && pageName.equals("/database/data/importReadProcessing"))
            {
                // Return from a background read started by handleGoto or by "addUser". While the
                // ProcessBean is still running, the read-processing page is shown again. Once the
                // read is done, the private repository connection given to the bean for that read
                // is closed before the result is examined.
                ProcessBean processingBean = bean.getProcessBean();
                if (!processingBean.processingDone())
                    return "/database/data/importReadProcessing";

                bean.closeRepConnection();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                Hashtable errors = new Hashtable();
                // readType chooses which success and failure pages follow. "USER" and
                // "TABLESPACES" have their own branches, and any other read type is handled by the
                // table-style branches at the end.
                String readType = processingBean.getReadType();
                if (readType.equals("USER"))
                {
                    String importType = bean.getImportType();
                    if (processingBean.processingError())
                    {
                        pageName = "/database/data/importFiles";
                        // For FULL and TABLESPACES imports, a user read serves the user-mapping
                        // page. A failure therefore goes back to that page rather than to the
                        // files page.
                        if (importType.equals("FULL") || importType.equals("TABLESPACES"))
                            pageName = "/database/data/importUserMapping";
                        errors.put("titleText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "ERROR_NETWORK_READ_FAILED_TITLE" : "ERROR_READ_FAILED_TITLE"));
                        String emsg = processingBean.getError();
                        // The bean signals this case with a marker string instead of message text.
                        // Here it is swapped for the localized text and shown as info rather than
                        // as an error.
                        if ("TABLE_MODE_SCHEMA_IMPORT_ERROR".equals(emsg))
                        {
                            emsg = resourceBundle.getString("TABLE_MODE_SCHEMA_IMPORT_ERROR");
                            errors.put("mainText", emsg);
                            request.setAttribute("messageType", "info");
                            request.setAttribute("errors", errors);
                        }
                        else
                        {
                            errors.put("mainText", emsg);
                            request.setAttribute("messageType", "error");
                            request.setAttribute("errors", errors);
                        }
                    }
                    else
                    {
                        pageName = "/database/data/importSelectUsers";
                        if (importType.equals("FULL") || importType.equals("TABLESPACES"))
                        {
                            // This case matches the read started by the "addUser" branch below.
                            // The mapping table reloads its user lists and then receives the row
                            // the user asked for, which that branch postponed until the list was
                            // read.
                            UserMappingTableDS tablebean = bean.getUserMappingTableDS();
                            tablebean.refreshUserLists();
                            tablebean.addRow();
                            pageName = "/database/data/importUserMapping";
                        }
                        errors.put("titleText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "NETWORK_READ_SUCCESS_TITLE" : "READ_SUCCESS_TITLE"));
                        errors.put("mainText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "NETWORK_READ_SUCCESS_MSG" : "READ_SUCCESS_MSG"));
                        request.setAttribute("messageType", "info");
                        request.setAttribute("errors", errors);
                    }
                }
                else if (readType.equals("TABLESPACES"))
                {
                    if (processingBean.processingError())
                    {
                        pageName = "/database/data/importFiles";
                        // A source that holds no tablespaces gets its own title and text instead
                        // of the generic read-failure message. Both outcomes return to the files
                        // page.
                        if (processingBean.noObjectsError())
                        {
                            errors.put("titleText", resourceBundle.getString("NO_TABLLESPACES_TITLE"));
                            errors.put("mainText", resourceBundle.getString("NO_TABLESPACES_READ_ERROR"));
                        }
                        else
                        {
                            errors.put("titleText",
                                    resourceBundle.getString(bean.isNetworkMode()
                                            ? "ERROR_NETWORK_READ_FAILED_TITLE" : "ERROR_READ_FAILED_TITLE"));
                            errors.put("mainText", bean.getProcessBean().getError());
                        }
                        request.setAttribute("messageType", "info");
                        request.setAttribute("errors", errors);
                    }
                    else
                    {
                        pageName = "/database/data/importSelectTablespaces";
                        errors.put("titleText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "NETWORK_READ_SUCCESS_TITLE" : "READ_SUCCESS_TITLE"));
                        errors.put("mainText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "NETWORK_READ_SUCCESS_MSG" : "READ_SUCCESS_MSG"));
                        request.setAttribute("messageType", "info");
                        request.setAttribute("errors", errors);
                    }
                }
                else if (bean.getProcessBean().processingError())
                {
                    pageName = "/database/data/importFiles";
                    if (processingBean.noObjectsError())
                    {
                        errors.put("titleText", resourceBundle.getString("NO_TABLLES_TITLE"));
                        errors.put("mainText", resourceBundle.getString("NO_TABLES_READ_ERROR"));
                    }
                    else
                    {
                        errors.put("titleText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "ERROR_NETWORK_READ_FAILED_TITLE" : "ERROR_READ_FAILED_TITLE"));
                        errors.put("mainText", processingBean.getError());
                    }
                    request.setAttribute("messageType", "info");
                    request.setAttribute("errors", errors);
                }
                else
                {
                    pageName = "/database/data/importSelectTables";
                    errors.put("titleText",
                            resourceBundle.getString(bean.isNetworkMode()
                                    ? "NETWORK_READ_SUCCESS_TITLE" : "READ_SUCCESS_TITLE"));
                    errors.put("mainText",
                            resourceBundle.getString(bean.isNetworkMode()
                                    ? "NETWORK_READ_SUCCESS_MSG" : "READ_SUCCESS_MSG"));
                    request.setAttribute("messageType", "info");
                    request.setAttribute("errors", errors);
                }
                return pageName;
            }

            if (event.equals("show"))
            {
                // "show" and "hide" toggle a collapsible area: the advanced options on the
                // advanced page, and the parameter listing on the review page. The form is saved
                // first so toggling does not lose typed values.
                onSubmitForm(pageInfo);
                if (pageName.equals(getAdvancedPage(bean)))
                {
                    bean.setShowAdvancedOptions(true);
                }
                else if (pageName.equals("/database/data/importReview"))
                {
                    bean.setShowParameters(true);
                }
                return pageName;
            }

            if (event.equals("hide"))
            {
                onSubmitForm(pageInfo);
                if (pageName.equals(getAdvancedPage(bean)))
                {
                    bean.setShowAdvancedOptions(false);
                }
                else if (pageName.equals("/database/data/importReview"))
                {
                    bean.setShowParameters(false);
                }
                return pageName;
            }

            // File list editing on the files page. "addImportFile" appends an empty row; the form
            // is saved first so existing rows keep their posted values.
            if (event.equals("addImportFile"))
            {
                onSubmitForm(pageInfo);
                FilesTableDS tablebean = bean.getFilesTableDS();
                tablebean.addRow();
                return "/database/data/importFiles";
            }

            if (event.equals("deleteImportFile"))
            {
                onSubmitForm(pageInfo);
                FilesTableDS tablebean = bean.getFilesTableDS();
                // The table posts the index of its single selected row under this name. When
                // nothing is selected, the page is redrawn unchanged.
                String indexString = request.getParameter("filesTableUI:selected");
                if (indexString == null)
                    return "/database/data/importFiles";

                // Integer.parseInt throws NumberFormatException for a non-numeric value, which
                // propagates out of onEvent.
                int selectedIndex = Integer.parseInt(indexString);
                tablebean.removeRow(selectedIndex);
                return "/database/data/importFiles";
            }

            if (event.equals("reorderFiles"))
            {
                // Reordering happens on a separate shuttle page. "okReorder" saves through
                // onSubmitForm, which copies the shuttle's leading list into the bean as the new
                // file order. "cancelReorder" returns without saving.
                onSubmitForm(pageInfo);
                return "/database/data/importReorderFiles";
            }

            if (event.equals("cancelReorder"))
            {
                return "/database/data/importFiles";
            }

            if (event.equals("okReorder"))
            {
                onSubmitForm(pageInfo);
                return "/database/data/importFiles";
            }

            // Associated object rows on the advanced page are added and removed the same way as
            // file rows, and both events redraw importAdvanced10i.
            if (event.equals("addAssociatedObject"))
            {
                onSubmitForm(pageInfo);
                AssociatedObjectsTableDS tablebean = bean.getAssociatedObjectsTableDS();
                tablebean.addRow();
                return "/database/data/importAdvanced10i";
            }

            if (event.equals("deleteAssociatedObject"))
            {
                onSubmitForm(pageInfo);
                AssociatedObjectsTableDS tablebean = bean.getAssociatedObjectsTableDS();
                String indexString = request.getParameter("associatedObjectsTableUI:selected");
                if (indexString == null)
                    return "/database/data/importAdvanced10i";

                int selectedIndex = Integer.parseInt(indexString);
                tablebean.removeRow(selectedIndex);
                return "/database/data/importAdvanced10i";
            }

            // Removes the selected filter-data row. With no selection, the advanced page is
            // redrawn unchanged.
            if (event.equals("deleteFilterData"))
            {
                onSubmitForm(pageInfo);
                FilterDataTableDS tablebean = bean.getFilterDataTableDS();
                String indexString = request.getParameter("filterDataTableUI:selected");
                if (indexString == null)
                    return "/database/data/importAdvanced10i";

                int selectedIndex = Integer.parseInt(indexString);
                tablebean.removeRow(selectedIndex);
                return "/database/data/importAdvanced10i";
            }

            if (event.equals("editFilterData") || event.equals("addFilterData"))
            {
                // Both events open the filter edit page for one row. When no row is selected,
                // index 0 is used for editing and as the position for adding.
                onSubmitForm(pageInfo);
                String indexString = request.getParameter("filterDataTableUI:selected");
                int selectedIndex = 0;
                if (indexString != null)
                    selectedIndex = Integer.parseInt(indexString);

                if (event.equals("editFilterData"))
                {
                    bean.editFilterDataRow(selectedIndex);
                }
                else
                {
                    bean.addFilterDataRow(selectedIndex);
                }

                // LOV to select the filter table
                HashMap urlArgMap = new HashMap();
                urlArgMap.put("event", "selectFilterTable");
                urlArgMap.put("pageName", "/database/data/importFilterEdit");
                urlArgMap.put("target", request.getParameter("target"));
                urlArgMap.put("type", request.getParameter("type"));
                urlArgMap.put("_em.noNav", "true");
                String dest = URLUtil.getURL(request.getContextPath() + "/console/database/data/import" ,urlArgMap);
                // The URL is wrapped in a call to the page's launchLov JavaScript function,
                // together with the two numbers it takes.
                dest = "javascript:launchLov('" + dest + "',700,500)";
                request.setAttribute("filterTableDest", dest);
                return "/database/data/importFilterEdit";
            }

            if (event.equals("filterEditOK"))
            {
                // The filter edit page must validate before the user goes back to the advanced
                // page. Otherwise it is shown again with its errors.
                Hashtable errors = onSubmitForm(pageInfo);
                if ((errors != null) && !errors.isEmpty())
                {
                    request.setAttribute("messageType", "error");
                    request.setAttribute("errors", errors);
                    return "/database/data/importFilterEdit";
                }
                return getAdvancedPage(bean);
            }

            if (event.equals("selectFilterTable"))
            {
                // The table list for the popup is read from the import source on first use,
                // through performImportRead with type "TABLE". Later opens reuse the list kept in
                // the bean. A read failure is reported on the current page, and the popup is not
                // shown.
                if ((bean.getAvailableTables() == null) || (bean.getAvailableTables().size() == 0))
                {
                    Exception saveException = null;
                    String targetName = request.getParameter("target");
                    bean.setRepositoryConnection(getRepositoryConnection(pageInfo));
                    try
                    {
                        bean.setAvailableTables(bean.performImportRead(targetName, "TABLE"));
                        bean.refreshSelectedTables();
                    }
                    catch (Exception e)
                    {
                        saveException = e;
                    }

                    Hashtable errors = new Hashtable();
                    if (saveException != null)
                    {
                        ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                                NLSUtil.getClientLocale(request));
                        errors.put("titleText", resourceBundle.getString("ERROR_READ_FAILED_TITLE"));
                        errors.put("mainText", saveException.getMessage());
                        request.setAttribute("messageType", "error");
                        request.setAttribute("errors", errors);
                        return pageName;
                    }
                }

                ImportAvailTablesTableBean availTablesBean = getAvailTablesTableBean(pageInfo);
                Vector availableTables = new Vector();
                // The popup's rows are filled from the available-tables bean on the request's EM
                // connection, with no search filter.
                availTablesBean.filterAvailObjects(null,
                        availableTables,
                        getEMConnection(pageInfo),
                        true);
                // The popup page uses this JavaScript to write the chosen table into the
                // filterTable field of importForm in the opener window.
                request.setAttribute("selectFilterTableDestination",
                        "javascript:filterTableSelect(window.opener.document.importForm.filterTable)");
                return "/database/data/importAvailableTable";
            }

            if (event.equals("addTablespace"))
            {
                onSubmitForm(pageInfo);
                TablespaceMappingTableDS tablebean = bean.getTablespaceMappingTableDS();
                tablebean.addRow();
                return "/database/data/importUserMapping";
            }

            if (event.equals("deleteUser"))
            {
                onSubmitForm(pageInfo);
                UserMappingTableDS tablebean = bean.getUserMappingTableDS();
                String indexString = request.getParameter("userMappingTableUI:selected");
                if (indexString == null)
                    return "/database/data/importUserMapping";

                int selectedIndex = Integer.parseInt(indexString);
                tablebean.removeRow(selectedIndex);
                return "/database/data/importUserMapping";
            }

            if (event.equals("addUser"))
            {
                onSubmitForm(pageInfo);
                UserMappingTableDS tablebean = bean.getUserMappingTableDS();
                String importType = bean.getImportType();
                // The user list has to be read first for full and tablespace imports
                if (bean.isDB10orHigher() && (tablebean.getRowCount() == 0)
                        && (importType.equals("FULL") || importType.equals("TABLESPACES")))
                {
                    // The background read runs on a private repository connection handed to the
                    // bean. The read-processing branch closes it once the read is done.
                    bean.setRepositoryConnection(getPrivateRepConnection(pageInfo));
                    ProcessBean processingBean = bean.getProcessBean();
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                            NLSUtil.getClientLocale(request));
                    // Each ProcessBean runs one task at a time. A read or submit that is still
                    // running blocks a new read, and the user stays on the current page.
                    if (!processingBean.processingDone())
                    {
                        Hashtable errors = new Hashtable();
                        errors.put("titleText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "ERROR_NETWORK_READ_IN_PROGRESS_TITLE" : "ERROR_READ_IN_PROGRESS_TITLE"));
                        errors.put("mainText",
                                resourceBundle.getString(bean.isNetworkMode()
                                        ? "ERROR_NETWORK_READ_IN_PROGRESS_MSG" : "ERROR_READ_IN_PROGRESS_MSG"));
                        request.setAttribute("messageType", "error");
                        request.setAttribute("errors", errors);
                        return pageName;
                    }

                    bean.setProgressDescription(resourceBundle.getString(bean.isNetworkMode()
                            ? "NETWORK_READ_PROGRESS_DESCRIPTION" : "IMPORT_FILES_BEING_READ"));
                    String targetName = request.getParameter("target");
                    processingBean.setTarget(targetName);
                    processingBean.startProcessingRead("USER");
                    return "/database/data/importReadProcessing";
                }
                tablebean.addRow();
                return "/database/data/importUserMapping";
            }

            // Removes the selected tablespace-mapping row. With no selection, the mapping page is
            // redrawn unchanged.
            if (event.equals("deleteTablespace"))
            {
                onSubmitForm(pageInfo);
                TablespaceMappingTableDS tablebean = bean.getTablespaceMappingTableDS();
                String indexString = request.getParameter("tablespaceMappingTableUI:selected");
                if (indexString == null)
                    return "/database/data/importUserMapping";

                int selectedIndex = Integer.parseInt(indexString);
                tablebean.removeRow(selectedIndex);
                return "/database/data/importUserMapping";
            }

            if (event.equals("addDatafile"))
            {
                // Adds an empty datafile-mapping row after saving the posted mappings.
                onSubmitForm(pageInfo);
                DatafileMappingTableDS tablebean = bean.getDatafileMappingTableDS();
                tablebean.addRow();
                return "/database/data/importUserMapping";
            }

            if (event.equals("deleteDatafile"))
            {
                onSubmitForm(pageInfo);
                DatafileMappingTableDS tablebean = bean.getDatafileMappingTableDS();
                String indexString = request.getParameter("datafileMappingTableUI:selected");
                if (indexString == null)
                    return "/database/data/importUserMapping";

                int selectedIndex = Integer.parseInt(indexString);
                tablebean.removeRow(selectedIndex);
                return "/database/data/importUserMapping";
            }

            if (event.equals("setFileVersion"))
            {
                // Changing the file version saves the form without validation, then calls reinit
                // on the bean and redraws the files page.
                onSubmitForm(pageInfo, false);
                bean.reinit();
                return "/database/data/importFiles";
            }
        }

        // Some additional processing for LOV's
        if (event.equals("lovFilter"))
        {
            // User popup search. The search text is read only when the request comes from the user
            // popup page; otherwise an empty filter string is used. The matching users are loaded
            // into the available-users bean.
            String searchFilter = "";
            if (pageName.equals("/database/data/importAvailableUser"))
                searchFilter = request.getParameter("searchText");
            ImportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
            Vector filter = new Vector();
            filter.addElement(searchFilter);
            Vector users = new Vector();
            availTableBean.filterAvailObjects(filter, users, getEMConnection(pageInfo));
            return "/database/data/importAvailableUser";
        }

        if (event.equals("lovSelect"))
        {
            String relRowStr = request.getParameter("availUserTable:selected");
            if (relRowStr == null)
                return "/database/data/importAvailableUser";
            // The posted index is relative to the visible page, so the first visible row is added
            // to it. Example: selection 2 while the view starts at row 10 gives row 12. Column 0
            // of that row is copied into the table bean's user search filter.
            int relRowNum = Integer.parseInt(relRowStr);
            AvailTableUIDataSource availUsers = bean.getAvailUserTable();
            int firstRowNum = availUsers.getIndexOfFirstVisibleRow();
            int rowNum = relRowNum + firstRowNum;
            String user = (String)availUsers.getDataAt(rowNum, 0);
            ImportAvailTablesTableBean availTablesBean = getAvailTablesTableBean(pageInfo);
            availTablesBean.setUserSearchFilter(user);
            return "/database/data/importAvailableUser";
        }

        if (event.equals("lovUpdate"))
        {
            // "lovUpdate" returns to the available tables page, which then uses the user filter
            // set by "lovSelect".
            return "/database/data/importAvailableTables";
        }

        // GOTO
        if (event.equals("continue"))
        {
            // "continue" covers both table paging and moving between wizard steps, and handleGoto
            // tells them apart by the "source" parameter.
            return handleGoto(pageInfo);
        }
        return null;
    }

    /**
     * Runs the submit job
     * Submit can take quite some time, so call the progress bar servlet to
     * run it and display status while running. (processing done or error ?
     * refresh : done)
     *
     * @param pageInfo
     * @param pageName
     * @param bean
     * @param event
     * @returns
     */
    private String processSubmit(PageInfo pageInfo,
            String pageName,
            ImportBean bean,
            String event)
    {
        //Set up context
        HttpServletRequest request = pageInfo.getServletRequest();
        // Submits the import job. When isDB10orHigher is true, the submit runs in the background:
        // "submit" starts it and shows the processing page, and later "refresh" events collect the
        // result. Otherwise the job is submitted inline. An error returns the review page with the
        // message, and success redirects to the jobs table.
        Hashtable errors = new Hashtable();

        String error = null;

        // When isDB10orHigher is false, the submit runs inside this request instead of using a
        // progress page.
        boolean useProgressBox = bean.isDB10orHigher();
        if (useProgressBox)
        {

            //Show Submitting bar or Error Processing UI
            if (event.equals("submit"))
            {
                ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                //start the progress bar servlet
                ProcessBean processingBean = bean.getProcessBean();
                if (!processingBean.processingDone())
                {
                    // not done yet, process in progress
                    errors.put("titleText", resourceBundle.getString("ERROR_SUBMIT_IN_PROGRESS_TITLE"));
                    errors.put("mainText", resourceBundle.getString("ERROR_SUBMIT_IN_PROGRESS_MSG"));
                    request.setAttribute("messageType", "error");
                    request.setAttribute("errors", errors);
                    return pageName; //Stay on the page
                }

                //Any existing security context needs to pass over to the processing thread
                //so save it in the processing bean

                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                // The security context is taken from the current thread and stored in the
                // ProcessBean, so the processing thread can act for the same user.
                processingBean.setSecurityContext(sc);

                //Use a private repository connection for the processing thread
                bean.setRepositoryConnection(getPrivateRepConnection(pageInfo));

                // The submit uses a private repository connection separate from the request's. The
                // description set here is the text the processing page shows while the submit
                // runs.
                bean.setProgressDescription(resourceBundle.getString("SUBMIT_PROGRESS_DESCRIPTION"));
                processingBean.startProcessingSubmit();
                return "/database/data/importProcessing";
            }

            //Show Submitting or Error Processing UI
            if (event.equals("refresh"))
            {
                //if still processing, stay on the processing page
                ProcessBean processingBean = bean.getProcessBean();
                // While the submit is still running, the processing page is returned again. Past
                // this point the task is done, and the bean's private repository connection is
                // closed after the result is read.
                if (!processingBean.processingDone())
                    return "/database/data/importProcessing";

                // determine result
                if (processingBean.processingError())
                {
                    // On success error stays null, and the code below then redirects to the jobs
                    // page.
                    error = processingBean.getError();
                }
            }

            //Now we can close our PRIVATE repository connection
            bean.closeRepConnection();
        }
        else
        {
            //Just need the repository connection for this submit
            if ((error == null) || (error.equals("")))
            {
                try
                {
                    // The inline path uses the request's repository connection. Any exception's
                    // message becomes the error text shown on the review page.
                    bean.setRepositoryConnection(getRepositoryConnection(pageInfo)); // cache emConn
                    bean.submitJob();
                }
                catch (Exception e)
                {
                    error = e.getMessage();
                }
            }
        }

        ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                NLSUtil.getClientLocale(request));
        // An empty error string counts as success, the same as null.
        if ((error != null) && !error.equals(""))
        {
            // submit failed
            pageName = "/database/data/importReview";
            errors.put("titleText", resourceBundle.getString("ERROR_SUBMIT_FAILURE_TITLE"));
            errors.put("mainText", error);
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
        }
        else
        {
            // successful submit go back to job's page
            String execId = bean.getExecId();

            // Example: the redirect goes to the jobs/jobsTable servlet path with jobName, execId
            // and action=jobCreated, followed by the current target and type.
            Hashtable urlArgs = new Hashtable();

            urlArgs.put("jobName", bean.getJobName());
            urlArgs.put("execId", execId);
            urlArgs.put("action", "jobCreated");

            //Now get the jobs table page
            String dest = ServletUtil.getServletContextPath(request,
                    "jobs/jobsTable");
            String url1 = URLUtil.getURL(dest, urlArgs, null);
            String url2 = ParamUtil.appendParams(url1,
                    "target,type",
                    request);

            PageForward pf = new PageForward(url2, true);
            setPageForward(pageInfo, pf);

            // cancelURL is removed from the cache, and null is returned so the caller follows the
            // redirect instead of rendering a wizard page.
            removeCachedObject(pageInfo, "cancelURL");
            pageName = null;
        }
        return pageName;
    }

    //-------------------------------------------------------------------------
    protected void setHelpTopic(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // One of three help topics is chosen: the classic wizard topic when isDB10orHigher is
        // false, otherwise the database-source or the file-source topic according to network mode.
        String helpTopic = "oemdba_consens_import_wizard";
        ImportBean bean = getImportBean(pageInfo);
        if (bean.isDB10orHigher())
        {
            if (bean.isNetworkMode())
                helpTopic = "oemdba_consens_import_from_database";
            else
                helpTopic = "oemdba_consens_import_from_files_10i";
        }
        Help.setHelpTopic(request, helpTopic);
    }

    //-------------------------------------------------------------------------
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Publishes the beans and message bundles that the pages bind to. Each table-bean getter
        // also creates a missing bean and links it to the current ImportBean again.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("importBean", getImportBean(pageInfo));
        request.setAttribute("importSelUsersTableBean", getSelUsersTableBean(pageInfo));
        request.setAttribute("importAvailUsersTableBean", getAvailUsersTableBean(pageInfo));
        request.setAttribute("importSelTablespacesTableBean", getSelTablespacesTableBean(pageInfo));
        request.setAttribute("importAvailTablespacesTableBean", getAvailTablespacesTableBean(pageInfo));
        request.setAttribute("importSelTablesTableBean", getSelTablesTableBean(pageInfo));
        request.setAttribute("importAvailTablesTableBean", getAvailTablesTableBean(pageInfo));

        // The schedule bean may be missing from the cache, in which case null is placed in the
        // request.
        ScheduleBean schBean = (ScheduleBean)getScheduleBean(pageInfo);

        // Set the date format used to be the locale date format
        if (schBean != null)
        {
            // The schedule page formats dates with the client's locale instead of a fixed pattern.
            schBean.setUseLocaleDateFormat(true);
            schBean.setLocale(NLSUtil.getClientLocale(request));
        }

        request.setAttribute("scheduleBean", schBean);

        request.setAttribute("DBObjectBundle",
                new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                        request)));

        request.setAttribute("exportBundle",
                new BundleDataObject(NLSUtil.getBundle(ExportMsg.class.getName(),
                        request)));

        request.setAttribute("importBundle",
                new BundleDataObject(NLSUtil.getBundle(ImportMsg.class.getName(),
                        request)));

        // BEGIN set up a way to get back to the import wizard from the LOV
        HashMap urlArgMap = new HashMap();
        // The base URL that the user popup uses to call back into this controller for the same
        // target and type. _em.noNav is set to "true".
        urlArgMap.put("target", request.getParameter("target"));
        urlArgMap.put("type", request.getParameter("type"));
        urlArgMap.put("_em.noNav", "true");
        String dest = URLUtil.getURL(request.getContextPath() + "/console/database/data/import" ,urlArgMap);
        request.setAttribute("userSearchFilterDest", dest); // lov to select user
        // END set up a way to get back to the import wizard from the LOV
    }

    //-------------------------------------------------------------------------
    //reset the cached beans of the wizard
    protected void resetBean(PageInfo pageInfo)
    {
        // Clears the ImportBean, the six table beans and the schedule bean, so the next getter
        // call rebuilds each of them from scratch.
        super.resetBean(pageInfo);
        setCachedObject(pageInfo, "importBean", null);
        setCachedObject(pageInfo, "importSelUsersTableBean", null);
        setCachedObject(pageInfo, "importAvailUsersTableBean", null);
        setCachedObject(pageInfo, "importSelTablespacesTableBean", null);
        setCachedObject(pageInfo, "importAvailTablespacesTableBean", null);
        setCachedObject(pageInfo, "importSelTablesTableBean", null);
        setCachedObject(pageInfo, "importAvailTablesTableBean", null);
        setCachedObject(pageInfo, getScheduleBeanName(), null);
    }

    //-------------------------------------------------------------------------
    protected Object getBean(PageInfo pageInfo)
    {
        // Base-class hook. It returns the ImportBean and creates it in file mode if none is
        // cached.
        return getImportBean(pageInfo);
    }

    //-------------------------------------------------------------------------
    protected ImportBean getImportBean(PageInfo pageInfo)
    {
        // The single-argument form always asks for file mode. That only matters when no bean is
        // cached yet.
        return getImportBean(pageInfo, false);
    }

    //-------------------------------------------------------------------------
    protected ImportBean getImportBean(PageInfo pageInfo, boolean networkMode)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The bean is built once and then served from the cache. networkMode is applied only when
        // the bean is created.
        ImportBean impBean = (ImportBean)getCachedObject(pageInfo, "importBean");

        if (impBean == null)
        {
            impBean = new ImportBean();
            impBean.setNetworkMode(networkMode);
            impBean.setLocale(NLSUtil.getClientLocale(request));

            //initialize the oem conn, rep conn, targetName and targetType for this bean
            initializeBean(impBean, pageInfo);

            // initializeBean has already set "sysdba" when the login gave no role. Here that
            // default becomes "normal" when isDB10orHigher is true, and stays "sysdba" otherwise.
            // The check comes after initializeBean, which gives the bean its connections and
            // target.
            String role = DBLoginUtil.getRole(pageInfo);
            if (role == null)
            {
                // no role in session
                if(impBean.isDB10orHigher())
                {
                    impBean.setTargetRole("normal");    // normal if 10g
                }
                else
                {
                    impBean.setTargetRole("sysdba");    // sysdba if pre 10g
                }
            }
            // init receives the connections, target name and target type that initializeBean just
            // stored on the bean.
            impBean.init(impBean.getTargetConnection(), (EMConnection)impBean.getRepositoryConnection(),
                    impBean.getTargetName(), impBean.getTargetType());

            if (m_logger.isDebugEnabled())
            {
                m_logger.debug("### ImportController getTargetUserName(): " + impBean.getTargetUserName());
            }

            // sets up the page display flags and the maximum navigation value
            getPageVector(impBean);
            // The call above builds the step list for its side effects: the display flags and the
            // maximum nav value. The wizard then starts at step 1.
            impBean.setNavValue(1);

            //Save
            setCachedObject(pageInfo, "importBean", impBean);

            //The Controller takes responsibility for initializing the schedule bean
            Object schBean = getScheduleBean(pageInfo);

            // The controller caches the bean's schedule bean under getScheduleBeanName so the
            // schedule page and setRequestAttributes can find it. An existing schedule bean is
            // kept.
            if (schBean == null)
            {
                schBean = impBean.getJobScheduleBean();
                setCachedObject(pageInfo, getScheduleBeanName(), schBean);
            }
        } // if needs initializing

        return impBean;
    }

    //-------------------------------------------------------------------------
    protected String getScheduleBeanName()
    {
        // Cache key for the schedule bean, used by getImportBean, resetBean and
        // setRequestAttributes.
        return "IMPORTscheduleBean";
    }

    //-------------------------------------------------------------------------
    private ImportSelUsersTableBean getSelUsersTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String beanStr = "importSelUsersTableBean";

        // Each table-bean getter follows the same steps. It takes the bean from the cache, or
        // creates it with the EM connection and a destination under the console URL. It then links
        // it to the current ImportBean in both directions and stores it again, so both sides stay
        // linked even when one of them was rebuilt.
        ImportSelUsersTableBean bean = (ImportSelUsersTableBean)getCachedObject(pageInfo,
                "importSelUsersTableBean");
        if (bean == null)
        {
            bean = new ImportSelUsersTableBean();
            bean.setEMConnection(getEMConnection(pageInfo));

            String dest = "/database/data";
            // Example: with context path "/em" the destination becomes
            // "/em/console/database/data".
            dest = resolveURLPrefix(pageInfo, dest);
            bean.setDestination(dest);
        }
        ImportBean importBean = getImportBean(pageInfo);
        bean.setParentBean(importBean);
        importBean.setUserTableBean(bean);
        setCachedObject(pageInfo, "importSelUsersTableBean", bean);
        return bean;
    }

    //-------------------------------------------------------------------------
    private ImportAvailUsersTableBean getAvailUsersTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String beanStr = "importAvailUsersTableBean";

        // Same pattern as the selected-users getter. The ImportBean is linked to this bean through
        // setAvailUserTableBean.
        ImportAvailUsersTableBean bean = (ImportAvailUsersTableBean)getCachedObject(pageInfo,
                "importAvailUsersTableBean");
        if (bean == null)
        {
            bean = new ImportAvailUsersTableBean();
            bean.setEMConnection(getEMConnection(pageInfo));

            String dest = "/database/data";
            dest = resolveURLPrefix(pageInfo, dest);
            bean.setDestination(dest);
        }
        ImportBean importBean = getImportBean(pageInfo);
        bean.setParentBean(importBean);
        importBean.setAvailUserTableBean(bean);
        setCachedObject(pageInfo, "importAvailUsersTableBean", bean);
        return bean;
    }

    //-------------------------------------------------------------------------
    private SelTablespacesTableBean getSelTablespacesTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String beanStr = "importSelTablespacesTableBean";

        // Same pattern for the selected tablespaces. The ImportBean keeps the bean through
        // setTablespaceTableBean.
        SelTablespacesTableBean bean = (SelTablespacesTableBean)getCachedObject(pageInfo,
                "importSelTablespacesTableBean");
        if (bean == null)
        {
            bean = new SelTablespacesTableBean();
            bean.setEMConnection(getEMConnection(pageInfo));

            String dest = "/database/data";
            dest = resolveURLPrefix(pageInfo, dest);
            bean.setDestination(dest);
        }
        ImportBean importBean = getImportBean(pageInfo);
        bean.setParentBean(importBean);
        importBean.setTablespaceTableBean(bean);
        setCachedObject(pageInfo, "importSelTablespacesTableBean", bean);
        return bean;
    }

    //-------------------------------------------------------------------------
    private ImportAvailTablespacesTableBean getAvailTablespacesTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String beanStr = "importAvailTablespacesTableBean";

        // Same pattern for the available tablespaces, which are linked through
        // setAvailTablespaceTableBean.
        ImportAvailTablespacesTableBean bean = (ImportAvailTablespacesTableBean)getCachedObject(pageInfo,
                "importAvailTablespacesTableBean");
        if (bean == null)
        {
            bean = new ImportAvailTablespacesTableBean();
            bean.setEMConnection(getEMConnection(pageInfo));

            String dest = "/database/data";
            dest = resolveURLPrefix(pageInfo, dest);
            bean.setDestination(dest);
        }
        ImportBean importBean = getImportBean(pageInfo);
        bean.setParentBean(importBean);
        importBean.setAvailTablespaceTableBean(bean);
        setCachedObject(pageInfo, "importAvailTablespacesTableBean", bean);
        return bean;
    }

    //-------------------------------------------------------------------------
    private ImportSelTablesTableBean getSelTablesTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String beanStr = "importSelUsersTableBean";

        // Same pattern for the selected tables, which are cached under "importSelTablesTableBean"
        // and linked through setTableTableBean.
        ImportSelTablesTableBean bean = (ImportSelTablesTableBean)getCachedObject(pageInfo,
                "importSelTablesTableBean");
        if (bean == null)
        {
            bean = new ImportSelTablesTableBean();
            bean.setEMConnection(getEMConnection(pageInfo));

            String dest = "/database/data";
            dest = resolveURLPrefix(pageInfo, dest);
            bean.setDestination(dest);
        }
        ImportBean importBean = getImportBean(pageInfo);
        bean.setParentBean(importBean);
        importBean.setTableTableBean(bean);
        setCachedObject(pageInfo, "importSelTablesTableBean", bean);
        return bean;
    }

    //-------------------------------------------------------------------------
    private ImportAvailTablesTableBean getAvailTablesTableBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        String beanStr = "importAvailTablesTableBean";

        // Same pattern for the available tables, which the filter-table popup and the table search
        // also use.
        ImportAvailTablesTableBean bean = (ImportAvailTablesTableBean)getCachedObject(pageInfo,
                "importAvailTablesTableBean");
        if (bean == null)
        {
            bean = new ImportAvailTablesTableBean();
            bean.setEMConnection(getEMConnection(pageInfo));

            String dest = "/database/data";
            dest = resolveURLPrefix(pageInfo, dest);
            bean.setDestination(dest);
        }
        ImportBean importBean = getImportBean(pageInfo);
        bean.setParentBean(importBean);
        importBean.setAvailTableTableBean(bean);
        setCachedObject(pageInfo, "importAvailTablesTableBean", bean);
        return bean;
    }

    //-------------------------------------------------------------------------
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

        // Breadcrumb trail: the target links that DBJobObjectLinkFactory adds for page 7, the same
        // value getSitemapPageNum returns, followed by one Import link.
        Vector links = new Vector();

        DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, 7);
        addImportLink(pageInfo, links);
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    //-------------------------------------------------------------------------
    private void addImportLink(PageInfo pageInfo,
            Vector links)
    {
        // The last crumb has an empty destination. Its text names the files flow or the network
        // flow according to the bean's mode.
        Link link = new Link();
        link.setName("Import");
        link.setDestination("");

        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                NLSUtil.getClientLocale(request));
        String text = null;
        ImportBean importBean = getImportBean(pageInfo);

        if (importBean.isNetworkMode())
        {
            text = resourceBundle.getString("TITLE_NETWORK_FILES");
        }
        else
        {
            text = resourceBundle.getString("TITLE_FILES");
        }

        link.setText(text);

        links.addElement(link);
    }

    //************ Beans IO *******************

    /*
      *  onSubmit handling with page validation
      *
      */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        // The default form save also validates the page named by the request.
        return onSubmitForm(pageInfo, true);
    }

    //-------------------------------------------------------------------------
    private Hashtable onSubmitForm(PageInfo pageInfo, boolean doValidation)
    {
        // Copies the posted form into the beans for the page named by "pageName", then validates
        // that page when doValidation is true. The page decides which extra bean receives request
        // properties and which checkbox property names go to BeanUtils alongside the ImportBean.
        ImportBean impBean = getImportBean(pageInfo);
        if (impBean == null) return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        Vector Checkboxes = new Vector();
        String pageName;

        pageName = request.getParameter("pageName");
        if (pageName == null) pageName = "";

        // On the files page, the host credential chosen in the credentials segment is stored on
        // the bean as a reference. For a "HostCreds" credential, its user name and password are
        // also stored as strings.
        if (pageName.equals("/database/data/importFiles"))
        {
            // get host credentials
            try
            {
                EMCredsSegmentBean emCredRefBean = this.getHostCredsBean(request);
                EMCredentialReference emCredRef = (emCredRefBean == null) ? null : emCredRefBean.getCredentialReference();
                impBean.setHostCredRef(emCredRef);
                if (emCredRef != null)
                {
                    EMCredential emCred = emCredRef.getCredential();
                    if (emCred != null)
                    {
                        String credtype = emCred.getCredTypeName();
                        if (credtype.equals("HostCreds"))
                        {
                            String hostUsername = new String(emCred.getAttributeValue("HostUserName"));
                            String hostPassword = new String(emCred.getAttributeValue("HostPassword"));
                            impBean.setHostUserName(hostUsername);
                            impBean.setHostPassword(hostPassword);
                        }
                    }
                }
            }
            catch (EMCredentialException e)
            {
                // A credential failure is only logged. Form binding and validation continue
                // without these host credential values.
                m_logger.error("ExportBean.onSubmitJob() EMCredentialException: " + e);
            }
        }
        else if (pageName.equals("/database/data/importReorderFiles"))
        {
            // The shuttle's leading list becomes the new import file order. When nothing is
            // posted, getShuttleItems returns an empty array.
            impBean.setImportFileArray(getShuttleItems(request, "reorderFiles:leading"));
        }
        else if (pageName.equals("/database/data/importAvailableUsers"))
        {
            BeanUtils.setPropertiesFromRequest(getAvailUsersTableBean(pageInfo), request, errors);
        }
        else if (pageName.equals("/database/data/importAvailableUser"))
        {
            BeanUtils.setPropertiesFromRequest(getAvailUsersTableBean(pageInfo), request, errors);
        }
        else if (pageName.equals("/database/data/importAvailableTablespaces"))
        {
            BeanUtils.setPropertiesFromRequest(getAvailTablespacesTableBean(pageInfo), request, errors);
        }
        else if (pageName.equals("/database/data/importAvailableTablespace"))
        {
            BeanUtils.setPropertiesFromRequest(getAvailTablespacesTableBean(pageInfo), request, errors);
        }
        else if (pageName.equals("/database/data/importAvailableTables")
                || pageName.equals("/database/data/importAvailableTable"))
        {
            BeanUtils.setPropertiesFromRequest(getAvailTablesTableBean(pageInfo), request, errors);
        }
        else if (pageName.equals("/database/data/importUserMapping"))
        {
            // The mapping checkboxes are listed only when isDB10orHigher is true.
            if (impBean.isDB10orHigher())
            {
                Checkboxes.add("tablespaceMapping");
                Checkboxes.add("datafileMapping");
            }
        }
        else if (pageName.equals(getAdvancedPage(impBean)))
        {
            // The advanced page depends on the database level, and each version has its own
            // checkbox set.
            if (pageName.equals("/database/data/importAdvanced"))
            {
                Checkboxes.add("destroy");
                Checkboxes.add("ignore");
                Checkboxes.add("skipUnusableIndexes");
                Checkboxes.add("writeIndexFile");
                Checkboxes.add("SMPIgnore");
                Checkboxes.add("performValidation");
                Checkboxes.add("generateLogFile");
                // Checkboxes inside the collapsible section are listed only while the section is
                // shown, matching the fields the page renders at that moment.
                if (impBean.isShowAdvancedOptions())
                {
                    Checkboxes.add("grants");
                    Checkboxes.add("indexes");
                    Checkboxes.add("rows");
                    Checkboxes.add("constraints");
                    Checkboxes.add("commit");
                    Checkboxes.add("overwriteDefaultRecordLength");
                    Checkboxes.add("overwriteDefaultBufferSize");
                    Checkboxes.add("analyze");
                    Checkboxes.add("recalculateStatistics");
                    Checkboxes.add("tableExistsActionCheck");
                }
            }
            else if (pageName.equals("/database/data/importAdvanced10i"))
            {
                Checkboxes.add("generateLogFile");
                if (impBean.isNetworkMode() && impBean.isShowAdvancedOptions())
                {
                    // In network mode with the options shown, the associated-objects and
                    // filter-data tables also receive request properties.
                    BeanUtils.setPropertiesFromRequest(impBean.getAssociatedObjectsTableUI(),
                            request,
                            errors);
                    BeanUtils.setPropertiesFromRequest(impBean.getFilterDataTableUI(), request, errors);
                }

                if (impBean.isShowAdvancedOptions())
                {
                    Checkboxes.add("associatedObjects");
                    Checkboxes.add("destroy");
                    Checkboxes.add("skipUnusableIndexes");
                    Checkboxes.add("readConsistent");
                    Checkboxes.add("filterTableRowData");
                    Checkboxes.add("generateRowDataFile");
                    if (!impBean.isNetworkMode())
                    {
                        Checkboxes.add("generateSqlFile");
                }
            }
        }
        }
        else if (pageName.equals("/database/data/importSchedule"))
        {
            // the schedule bean is not part of the import bean
            BeanUtils.setPropertiesFromRequest(impBean.getJobScheduleBean(), request, errors);
        }
        // set properties from request
        BeanUtils.setPropertiesFromRequest(impBean, request, errors, Checkboxes);

        // Binding errors return at once, before page validation runs.
        if ((errors != null) && !errors.isEmpty())
        {
            return errors;
        }

        // Validation runs only when the bean implements Validation and doValidation is true. The
        // title and main text are added only when there are field errors, so an empty table still
        // means success to callers.
        if (impBean instanceof Validation)
        {
            if (doValidation) // first do the page validation
            {
                validatePage(pageInfo, pageName, errors);
                if ((errors != null) && !errors.isEmpty())
                {
                    ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(),
                            NLSUtil.getClientLocale(request));
                    errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
                    errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
                }
            }
        }

        return errors;
    }

    //-------------------------------------------------------------------------
    private void validatePage(PageInfo pageInfo, String pageName, Hashtable errors)
    {

        // Dispatches to the ImportBean validator for the named page, and pages without a validator
        // add nothing. The host credential reference is looked up first because the files and
        // options validators take it. A lookup failure is logged, and validation goes on with
        // null.
        ImportBean impBean = getImportBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Get the host credentials reference
        EMCredentialReference emCredRef = null;
        try
        {
            EMCredsSegmentBean emCredRefBean = this.getHostCredsBean(request);
            if (emCredRefBean != null)
                emCredRef = emCredRefBean.getCredentialReference();
        }
        catch (EMCredentialException ex)
        {
            m_logger.error("EMCredentialException:" + ex);
        }
        if (impBean == null) return;

        // Validators run against the request's repository connection, which replaces any private
        // one still set on the bean.
        impBean.setRepositoryConnection(getRepositoryConnection(pageInfo));
        if (pageName.equals("/database/data/importFiles"))
        {
            // in validation check the files once again
            impBean.validateFilesPage(errors, emCredRef);
        }
        else if (pageName.equals("/database/data/importTypeManual"))
        {
            // validate the manual mode settings
            impBean.validateTypeManualPage(errors);
        }
        else if (pageName.equals("/database/data/importSelectUsers"))
        {
            impBean.validateSelectUsersPage(errors);
        }
        else if (pageName.equals("/database/data/importSelectTablespaces"))
        {
            impBean.validateSelectTablespacesPage(errors);
        }
        else if (pageName.equals("/database/data/importSelectTables"))
        {
            impBean.validateSelectTablesPage(errors);
        }
        else if (pageName.equals(getAdvancedPage(impBean)))
        {
            impBean.validateOptionsPage(errors, emCredRef);
        }
        else if (pageName.equals("/database/data/importFilterEdit"))
        {
            impBean.validateFilterEditPage(errors);
        }
        else if (pageName.equals("/database/data/importSchedule"))
        {
            impBean.validateSchedulePage(errors);
        }
    }

    //-------------------------------------------------------------------------
    private String[] getShuttleItems(HttpServletRequest request, String parameter)
    {
        // Reads a shuttle list posted as one semicolon-separated string. Example: "a;b;c" gives
        // {"a","b","c"}. StringTokenizer skips empty tokens, so "a;;b" gives two items. A missing
        // parameter gives an empty array, which clears the list.
        String[] selected = null;
        String list = request.getParameter((parameter + ":items"));
        if (null != list)
        {
            // get the selected names from the Shuttle
            StringTokenizer tokenizer = new StringTokenizer(list, ";");
            int count = tokenizer.countTokens();
            selected = new String[count];
            for (int i = 0; i < count; i++)
            {
                if (tokenizer.hasMoreTokens())
                {
                    String itemStr = tokenizer.nextToken();
                    selected[i] = itemStr;
                }
            }
        }
        else
            // remove all
        {
            selected = new String[0];
        }
        return selected;
    }

    //*************** HANDLE Events for importAvailableXX pages **********************

    //-------------------------------------------------------------------------
    protected String handleSort(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        // Saves the form, records the checked rows of all three available tables, then sorts. A
        // table that is not on the posted page has no posted rows, so its stored selection stays
        // unchanged.
        onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        if (pageName.equals("/database/data/importAvailableTable"))
        {
            // The filter-table popup needs its JavaScript callback again on every redraw.
            request.setAttribute("selectFilterTableDestination",
                    "javascript:filterTableSelect(window.opener.document.importForm.filterTable)");
        }

        // Save up the selected users and tables

        ImportAvailUsersTableBean availUsersTableBean = getAvailUsersTableBean(pageInfo);
        ImportAvailTablespacesTableBean availTablespacesTableBean = getAvailTablespacesTableBean(pageInfo);
        ImportAvailTablesTableBean availTablesTableBean = getAvailTablesTableBean(pageInfo);

        //Record the row selections before sorting
        if (availUsersTableBean != null)
            onSelectUsers(pageInfo, false);
        if (availTablespacesTableBean != null)
            onSelectTablespaces(pageInfo, false);
        if (availTablesTableBean != null)
            onSelectTables(pageInfo, false);

        onSort(pageInfo);
        return pageName;
    }

    //-------------------------------------------------------------------------
    protected void onSort(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            // Sorts the data source named by "source" on the 0-based column given by "value". Only
            // a "state" of "ascending" sorts forward; any other value, or none, passes reverse as
            // true. Missing source or value leaves everything as it was.
            String source = request.getParameter("source");
            if (source == null || source.equals(""))
            {
                return;
            }
            Object object = getSourceObject(pageInfo, source);
            if (object != null)
            {
                if (object instanceof TwoDDataSource)
                {
                    TwoDDataSource dataSrc = (TwoDDataSource)object;
                    String data = request.getParameter("value");
                    if (data != null && !data.equals(""))
                    {
                        int column = Integer.parseInt(data);
                        String ascending = request.getParameter("state");
                        boolean reverse = ascending != null
                                && ascending.equals("ascending")
                                ? false
                                : true;
                        dataSrc.sort(column, reverse);
                        //reset paging to the first row after sorting
                        if (dataSrc instanceof TableUIDataSource)
                        {
                            TableUIDataSource uiDataSrc = (TableUIDataSource)dataSrc;
                            // After sorting, paging returns to the first row. A first-visible
                            // index of -1 is left unchanged.
                            if (uiDataSrc.getIndexOfFirstVisibleRow() != -1)
                                uiDataSrc.setIndexOfFirstVisibleRow(0);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a non-numeric column, is logged and rethrown as a
            // ServletException.
            throw new ServletException(e.toString());
        }
    }

    //-------------------------------------------------------------------------
    private void setIndexOfFirstVisibleRow(int indexOfFirstVisibleRow,
            PageInfo pageInfo,
            String source)
            throws ServletException,
            IOException
    {
        // Sets paging on the named source when it is a table data source. Other sources are
        // ignored.
        TableUIDataSource uiDataSrc = getUIDataSource(pageInfo, source);

        if (null != uiDataSrc)
        {
            uiDataSrc.setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
        }
    }

    //-------------------------------------------------------------------------
    private int getIndexOfFirstVisibleRow(PageInfo pageInfo,
            String source)
            throws ServletException,
            IOException
    {
        // Returns 0 when the source is missing or is not a table data source, so selection offsets
        // then start at row 0.
        int indexOfFirstVisibleRow = 0;

        TableUIDataSource uiDataSrc = getUIDataSource(pageInfo, source);

        if (null != uiDataSrc)
        {
            indexOfFirstVisibleRow = uiDataSrc.getIndexOfFirstVisibleRow();
        }
        return indexOfFirstVisibleRow;
    }

    //-------------------------------------------------------------------------
    private int getIndexOfFirstVisibleRow(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        // Same as the two-argument form, but the source comes from the request's "source"
        // parameter.
        int indexOfFirstVisibleRow = 0;

        TableUIDataSource uiDataSrc = getUIDataSource(pageInfo);

        if (null != uiDataSrc)
        {
            indexOfFirstVisibleRow = uiDataSrc.getIndexOfFirstVisibleRow();
        }
        return indexOfFirstVisibleRow;
    }

    //-------------------------------------------------------------------------
    private TableUIDataSource getUIDataSource(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        TableUIDataSource uiDataSrc = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        uiDataSrc = getUIDataSource(pageInfo, source);
        return uiDataSrc;
    }

    //-------------------------------------------------------------------------
    private TableUIDataSource getUIDataSource(PageInfo pageInfo,
            String source)
            throws ServletException,
            IOException
    {
        // Returns null for an empty or unknown source, or for one that is not a TableUIDataSource.
        // Lookup failures become a ServletException.
        TableUIDataSource uiDataSrc = null;

        try
        {
            if ((source != null) && !source.equals(""))
            {
                Object object = getSourceObject(pageInfo, source);
                if (null != object)
        {
                    if (object instanceof TableUIDataSource)
            {
                        uiDataSrc = (TableUIDataSource)object;
            }
        }
        }

            return uiDataSrc;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServletException(e.toString());
        }
    }

    //-------------------------------------------------------------------------
    private String handleSearch(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        // The form is saved first, which binds the search fields into the available table bean.
        // The search runs only if binding and validation pass, and either way the method returns
        // the page that was posted.
        Hashtable errors = null;
        errors = onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");
        if ((null != errors) && !errors.isEmpty())
        {
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
        }
        else
        {
            dest = onSearch(pageInfo);
        }

        return dest;
    }

    //-------------------------------------------------------------------------
    private String onSearch(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");
        // Each search first clears the checked rows, because stored row numbers would otherwise
        // point into the old result. An SQL error shows its text; a successful search with zero
        // rows shows a not-found message.
        if (dest.equals("/database/data/importAvailableUsers"))
        {
            ImportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
            String search = "";
            if (availTableBean != null)
            {
                availTableBean.clearSelectedRows();
                search = availTableBean.getSearchFilter();
            }

            Vector filter = new Vector();
            filter.addElement(search);

            // The filter vector for users holds a single search string. filterAvailUsers returns
            // error text, or null on success.
            String error = filterAvailUsers(pageInfo,
                    filter);
            if (error != null)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
                errors.put("mainText", error);
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
            else if (availTableBean.getAvailObjects().size() == 0)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
                errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
        }
        else if (dest.equals("/database/data/importAvailableTablespaces"))
        {
            ImportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
            String search = "";
            if (availTableBean != null)
            {
                availTableBean.clearSelectedRows();
                search = availTableBean.getSearchFilter();
            }

            Vector filter = new Vector();
            filter.addElement(search);

            String error = filterAvailTablespaces(pageInfo,
                    filter);
            if (error != null)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
                errors.put("mainText", error);
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
            else if (availTableBean.getAvailObjects().size() == 0)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
                errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
        }
        else if (dest.equals("/database/data/importAvailableTables"))
        {
            ImportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
            String userSearch = "";
            if (availTableBean != null)
            {
                availTableBean.clearSelectedRows();
                userSearch = availTableBean.getUserSearchFilter();
            }

            ImportBean impBean = getImportBean(pageInfo);
            // When isDB10orHigher is true, a schema must be named before tables can be searched. A
            // blank one fails with a field error under "userSearchFilter", and the search is
            // skipped.
            if (impBean.isDB10orHigher()
                    && ((userSearch == null) || userSearch.trim().equals("")))
            {
                Hashtable errors = new Hashtable();
                ResourceBundle expRB = ResourceBundle.getBundle(ExportMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText",
                        expRB.getString("ERROR_VALIDATION_TITLE"));
                errors.put("mainText",
                        expRB.getString("ERROR_VALIDATION_TEXT"));
                errors.put("userSearchFilter",
                        expRB.getString("SPECIFY_USER_ERROR"));
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
                return dest;
            }

            // The table name filter is read straight from the request, while the schema comes from
            // the bean, where onSubmitForm placed it.
            String tableSearch = request.getParameter("tableSearchFilter");

            // Filter vector order for tables: the schema first, then the table name.
            Vector filter = new Vector();
            filter.addElement(userSearch);
            filter.addElement(tableSearch);

            String error = filterAvailTables(pageInfo,
                    filter);

            if (error != null)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
                errors.put("mainText", error);
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
            else if (availTableBean.getAvailObjects().size() == 0)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                        NLSUtil.getClientLocale(request));
                errors.put("titleText", resourceBundle.getString("NOT_FOUND"));
                errors.put("mainText", resourceBundle.getString("NO_OBJ_FOUND"));
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
        }
        else if (dest.equals("/database/data/importAvailableTable"))
        {
            ImportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
            getImportBean(pageInfo);

            // The popup search reads both filters from the request and replaces missing ones with
            // empty strings. The selected-tables list is not passed, unlike the main table search.
            String userSearch = request.getParameter("userSearchFilter");
            String tableSearch = request.getParameter("tableSearchFilter");

            Vector filter = new Vector();
            if (userSearch != null)
                filter.addElement(userSearch);
            else
                filter.addElement("");
            if (tableSearch != null)
                filter.addElement(tableSearch);
            else
                filter.addElement("");

            Vector availableTables = new Vector();
            availTableBean.filterAvailObjects(filter,
                    availableTables,
                    getEMConnection(pageInfo),
                    true);

            request
                    .setAttribute("selectFilterTableDestination",
                            "javascript:filterTableSelect(window.opener.document.importForm.filterTable)");
        }
        return dest;
    }

    //-------------------------------------------------------------------------
    private String filterAvailUsers(PageInfo pageInfo,
            Vector search)
            throws ServletException,
            IOException
    {
        // Lists users that match the search into the available-users bean and passes the
        // ImportBean's selected users along with it. The result is error text, or null on success.
        ImportBean impBean = getImportBean(pageInfo);
        ImportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);

        if (impBean == null) return null;
        if (availTableBean == null) return null;

        return availTableBean.filterAvailObjects(search,
                impBean.getSelectedFromUsers(),
                getEMConnection(pageInfo));
    }

    //-------------------------------------------------------------------------
    private String filterAvailTablespaces(PageInfo pageInfo,
            Vector search)
            throws ServletException,
            IOException
    {
        // Same as filterAvailUsers, but for tablespaces, passing the ImportBean's selected
        // tablespaces.
        ImportBean impBean = getImportBean(pageInfo);
        ImportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);

        if (impBean == null) return null;
        if (availTableBean == null) return null;

        return availTableBean.filterAvailObjects(search,
                impBean.getSelectedTablespaces(),
                getEMConnection(pageInfo));
    }

    //-------------------------------------------------------------------------
    private String filterAvailTables(PageInfo pageInfo,
            Vector search)
            throws ServletException,
            IOException
    {
        // Same again for tables. The search vector holds the schema first and the table name
        // second, and the ImportBean's selected tables are passed along.
        ImportBean impBean = getImportBean(pageInfo);
        ImportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);

        if (impBean == null) return null;
        if (availTableBean == null) return null;

        return availTableBean.filterAvailObjects(search,
                impBean.getSelectedTables(),
                getEMConnection(pageInfo));
    }

    //-------------------------------------------------------------------------
    private String handleRemoveItems(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        // Removes the one row the table posted as selected. With no selection, the page is redrawn
        // unchanged.
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");
        if (dest.equals("/database/data/importSelectUsers"))
        {
            String indexString = request.getParameter("userTable:selected");
            if (indexString == null)
                return dest;

            int selectedIndex = Integer.parseInt(indexString);
            ImportSelUsersTableBean selTableBean = getSelUsersTableBean(pageInfo);
            selTableBean.removeRow(selectedIndex);
        }
        else if (dest.equals("/database/data/importSelectTablespaces"))
        {
            String indexString = request.getParameter("tablespaceTable:selected");
            if (indexString == null)
                return dest;

            int selectedIndex = Integer.parseInt(indexString);
            SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(pageInfo);
            selTableBean.removeRow(selectedIndex);
        }
        else if (dest.equals("/database/data/importSelectTables"))
        {
            String indexString = request.getParameter("tableTable:selected");
            if (indexString == null)
                return dest;

            int selectedIndex = Integer.parseInt(indexString);
            ImportSelTablesTableBean selTableBean = getSelTablesTableBean(pageInfo);
            selTableBean.removeRow(selectedIndex);
        }
        return dest;
    }

    //-------------------------------------------------------------------------
    //merge the row selections of the visible page into selectedRows
    private void setSelectedRows(HttpServletRequest request,
            String source,
            int indexOfFirstVisibleRow,
            Vector selectedRows)
    {
        // Merges one page of checkbox state into a selection kept as absolute row numbers stored
        // as strings. Every row on the page starts out as unchecked; each posted index, shifted by
        // the first visible row, is added. Rows that remain unchecked are removed at the end.
        // Example: first row 10, length 5, checked 1 and 3: rows 11 and 13 are added, rows 10, 12
        // and 14 removed, and rows on other pages are untouched.
        String SELECTED = "selected";

        // The table posts its visible row count as "<source>:length". Without it, length is 0 and
        // no row counts as unchecked.
        String value = request.getParameter(source + ":length");
        int length = 0;
        if (null != value)
        {
            length = Integer.parseInt(value);
        }

        // Figure out the rows that are turned off on the page.
        Vector offRows = new Vector();
        for (int i = 0; i < length; i++)
        {
            offRows.addElement(Integer.toString(i + indexOfFirstVisibleRow));
        }

        for (Enumeration enum1 = request.getParameterNames(); enum1.hasMoreElements();)
        {
            String name = (String)enum1.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(name, ":");
            // Matches parameters whose first two colon-separated parts are the source name and
            // "selected". The value is the row index within the visible page.
            if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken()))
            {
                String index = request.getParameter(name);
                int idx = Integer.parseInt(index);
                index = Integer.toString(idx + indexOfFirstVisibleRow);
                offRows.remove(index);

                // Duplicates are skipped, so a row checked again on a later visit stays in the
                // selection once.
                if (!selectedRows.contains(index))
                {
                    selectedRows.addElement(index);
                }
            }
        }
        for (Enumeration enum1 = offRows.elements(); enum1.hasMoreElements();)
        {
            String index = (String)enum1.nextElement();
            selectedRows.remove(index);
        }
    }

    //-------------------------------------------------------------------------
    private String handleSelectItems(PageInfo pageInfo)
            throws ServletException,
            IOException
    {
        // Binding errors keep the user on the available page. Otherwise the checked rows are
        // committed to the selected list and that list's page is returned.
        Hashtable errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");
        if ((null != errors) && !errors.isEmpty())
        {
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
        }
        else if (dest.equals("/database/data/importAvailableUsers"))
                {
            dest = onSelectUsers(pageInfo, true);
                }
        else if (dest.equals("/database/data/importAvailableTablespaces"))
        {
            dest = onSelectTablespaces(pageInfo, true);
        }
        else if (dest.equals("/database/data/importAvailableTables"))
        {
            dest = onSelectTables(pageInfo, true);
        }
        return dest;
}

//    -------------------------------------------------------------------------
private String onSelectUsers(PageInfo pageInfo, boolean commitFlag)
        throws ServletException,
        IOException
{

    // With commitFlag false, as handleSort calls it, only the checked rows are recorded and null
    // is returned. With true, the rows become names and are appended to the selected list, then
    // the checks are cleared and the list's sort state is reset.
    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = "/database/data/importSelectUsers";

    ImportSelUsersTableBean selTableBean = getSelUsersTableBean(pageInfo);
    ImportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);

    if (selTableBean == null) return dest;
    if (availTableBean == null) return dest;

    // The source name must match the table name used on the available-users page. Otherwise no
    // posted checkboxes are found.
    String source = "availUserTable";

    //Get the selected rows for the source
    Vector selectedRows = availTableBean.getSelectedRows();

    //Rows can be on other pages, so offset by the index of first visible row.
    setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo, source), selectedRows);

    //Store for later processing
    availTableBean.setSelectedRows(selectedRows);

    //commitFlag==false only records the selection
    if (!commitFlag)
        return null;

    //Get the selected users from the avail users table
    Vector selectedUserNames = availTableBean.getAvailObjectNames(selectedRows);

    //Add these names to the selected list
    selTableBean.addSelObjectNames(selectedUserNames);

    // Clearing the checks keeps the next visit to the available page from adding the same rows a
    // second time.
    availTableBean.clearSelectedRows();
    selTableBean.resetSortStatus();

    return dest;
}

//    -------------------------------------------------------------------------
private String onSelectTablespaces(PageInfo pageInfo, boolean commitFlag)
        throws ServletException,
        IOException
{
    HttpServletRequest request = pageInfo.getServletRequest();
    // Same flow as onSelectUsers for tablespaces, using the "availTablespaceTable" source.
    String dest = "/database/data/importSelectTablespaces";
    SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(pageInfo);
    ImportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);

    if (selTableBean == null) return dest;
    if (availTableBean == null) return dest;

    String source = "availTablespaceTable";

    //Get the selected rows for the source
    Vector selectedRows = availTableBean.getSelectedRows();

    //Rows can be on other pages, so offset by the index of first visible row.
    setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo, source), selectedRows);

    //Store for later processing
    availTableBean.setSelectedRows(selectedRows);

    //commitFlag==false only records the selection
    if (!commitFlag)
        return null;

    //Get the selected tablespaces from the avail tablespaces table
    Vector selectedTablespaceNames = availTableBean.getAvailObjectNames(selectedRows);

    //Add these names to the selected list
    selTableBean.addSelObjectNames(selectedTablespaceNames);

    availTableBean.clearSelectedRows();
    selTableBean.resetSortStatus();

    return dest;
}

//    -------------------------------------------------------------------------
private String onSelectTables(PageInfo pageInfo, boolean commitFlag)
        throws ServletException,
        IOException
{
    HttpServletRequest request = pageInfo.getServletRequest();
    // Same flow as onSelectUsers for tables, using the "availTableTable" source.
    String dest = "/database/data/importSelectTables";
    ImportSelTablesTableBean selTableBean = getSelTablesTableBean(pageInfo);
    ImportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);

    if (selTableBean == null) return dest;
    if (availTableBean == null) return dest;

    String source = "availTableTable";

    //Get the selected rows for the source
    Vector selectedRows = availTableBean.getSelectedRows();

    //Rows can be on other pages, so offset by the index of first visible row.
    setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo, source), selectedRows);

    //Store for later processing
    availTableBean.setSelectedRows(selectedRows);

    //commitFlag==false only records the selection
    if (!commitFlag)
        return null;

    //Get the selected tables from the avail tables table
    Vector selectedTableNames = availTableBean.getAvailObjectNames(selectedRows);

    //Add these names to the selected list
    selTableBean.addSelObjectNames(selectedTableNames);

    availTableBean.clearSelectedRows();
    selTableBean.resetSortStatus();

    return dest;
}

//    -------------------------------------------------------------------------
private String handleAdd(PageInfo pageInfo)
        throws ServletException,
        IOException
{
    // Opens the available list for a selected-list page. Old checks are cleared, and the list is
    // loaded with no filter. On an SQL error the user stays on the selected page with the message.
    // The errors from onSubmitForm are replaced whenever a load fails.
    Hashtable errors = null;
    errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    if (dest.equals("/database/data/importSelectUsers"))
    {
        ImportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
        getSelUsersTableBean(pageInfo);
        if (availTableBean != null)
        {
            availTableBean.clearSelectedRows();
        }

        String error = filterAvailUsers(pageInfo, null);
        if (error != null)
        {
            errors = new Hashtable();
            ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                    NLSUtil.getClientLocale(request));
            errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
            errors.put("mainText", error);
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
            return dest;
        }
        else
        {
            dest = "/database/data/importAvailableUsers";
        }

    }
    else if (dest.equals("/database/data/importSelectTablespaces"))
            {
        ImportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
        getSelTablespacesTableBean(pageInfo);
        if (availTableBean != null)
        {
            availTableBean.clearSelectedRows();
        }

        String error = filterAvailTablespaces(pageInfo, null);
        if (error != null)
        {
            errors = new Hashtable();
            ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                    NLSUtil.getClientLocale(request));
            errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
            errors.put("mainText", error);
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
            return dest;
        }
        else
        {
            dest = "/database/data/importAvailableTablespaces";
        }

    }
    else if (dest.equals("/database/data/importSelectTables"))
            {
        getSelTablesTableBean(pageInfo);
        ImportBean impBean = getImportBean(pageInfo);

        ImportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
        if (availTableBean != null)
        {
            availTableBean.clearSelectedRows();
        }

                    Vector search = null;
        // When isDB10orHigher is true and tables are already selected, the available list is
        // limited to the schema returned by getSchemaOfSelectedTables. The popup's search fields
        // are preset to match, and otherwise the search vector stays null.
        if (impBean.isDB10orHigher())
        {
            if (impBean.getAreTablesSelected())
            {
                String user = impBean.getSchemaOfSelectedTables();
                search = new Vector();
                search.addElement(user);
                search.addElement("");

                if (availTableBean != null)
        {
                    availTableBean.setUserSearchFilter(user);
                    availTableBean.setTableSearchFilter("");
                }
            }
        }
        String error = filterAvailTables(pageInfo, search);
        if (error != null)
        {
            errors = new Hashtable();
            ResourceBundle resourceBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                    NLSUtil.getClientLocale(request));
            errors.put("titleText", resourceBundle.getString("SQL_ERROR"));
            errors.put("mainText", error);
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
            return dest;
        }
        else
        {
            dest = "/database/data/importAvailableTables";
        }
    }
    return dest;
}

//-------------------------------------------------------------------------
protected Object getDataSourceBean(PageInfo pageInfo)
{
    // Data source hook for the base class. It hands back the ImportBean.
    return getBean(pageInfo);
}

//*************** HANDLE BUTTONS & GOTO's **********************

protected String handleGoto(PageInfo pageInfo)
        throws ServletException,
        IOException
{
    // Handles "continue". When "source" names one of the wizard's tables, this is paging inside
    // that table. Otherwise it is a move to the wizard step given by "value": the form is saved,
    // only forward moves are blocked by errors, and entering a selection page starts a background
    // read.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Update the selected index
    String source = request.getParameter("source");
    // For a table being paged, the current checks are recorded, the selected-list index is reset
    // to 0, and the first visible row is set from "value".
    if ((source != null)
            && ((source.equals("availUserTable")
            || source.equals("availTablespaceTable")
            || source.equals("availTableTable")
            || source.equals("userMappingTableUI")
            || source.equals("tablespaceMappingTableUI")
            || source.equals("datafileMappingTableUI")
            || source.equals("associatedObjectsTableUI") || source.equals("filterDataTableUI"))
            || source.equals("userTable")
            || source.equals("tablespaceTable")
            || source.equals("tableTable")))
    {
        if (pageName.equals("/database/data/importSelectUsers"))
        {
            ImportSelUsersTableBean selTableBean = getSelUsersTableBean(pageInfo);
            if (selTableBean != null)
                selTableBean.setSelectedIndex(0);
        }
        else if (pageName.equals("/database/data/importSelectTablespaces"))
                {
            SelTablespacesTableBean selTableBean = getSelTablespacesTableBean(pageInfo);
            if (selTableBean != null)
                selTableBean.setSelectedIndex(0);
                }
        else if (pageName.equals("/database/data/importSelectTables"))
        {
            ImportSelTablesTableBean selTableBean = getSelTablesTableBean(pageInfo);
            if (selTableBean != null)
                selTableBean.setSelectedIndex(0);
        }
        else if (pageName.equals("/database/data/importAvailableUsers")
                || pageName.equals("/database/data/importAvailableUser"))
        {
            ImportAvailUsersTableBean availTableBean = getAvailUsersTableBean(pageInfo);
            if (availTableBean != null)
            {
                Vector selected = availTableBean.getSelectedRows();
                setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo), selected);
                availTableBean.setSelectedRows(selected);
            }
        }
        else if (pageName.equals("/database/data/importAvailableTablespaces")
                || pageName.equals("/database/data/importAvailableTablespace"))
                {
            ImportAvailTablespacesTableBean availTableBean = getAvailTablespacesTableBean(pageInfo);
            if (availTableBean != null)
                {
                Vector selected = availTableBean.getSelectedRows();
                setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo), selected);
                availTableBean.setSelectedRows(selected);
            }
        }
        else if (pageName.equals("/database/data/importAvailableTables")
                || pageName.equals("/database/data/importAvailableTable"))
                {
            ImportAvailTablesTableBean availTableBean = getAvailTablesTableBean(pageInfo);
            if (availTableBean != null)
                    {
                Vector selected = availTableBean.getSelectedRows();
                setSelectedRows(request, source, getIndexOfFirstVisibleRow(pageInfo), selected);
                availTableBean.setSelectedRows(selected);
                    }
            }

        //Change first row index
        Object object = null;

        try
        {
            // A lookup failure is treated like a missing source, and null is returned.
            object = getSourceObject(pageInfo, source);
        }
        catch (Exception e)
        {
        }

        if (object == null)
        {
            return null;
        }
        if (object instanceof TableUIDataSource)
        {
            TableUIDataSource dataSrc = (TableUIDataSource)object;
            String data = request.getParameter("value");
            if ((data != null) && !data.equals(""))
            {
                // "value" is 1-based. Example: "11" makes the view start at row index 10.
                int indexOfFirstVisibleRow = Integer.parseInt(data) - 1;
                dataSrc.setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
            }
        }

        //Now put up the selected index modified page
        if (pageName.equals("/database/data/importSelectUsers"))
        {
            // Paging redraws the same page. A page not listed here falls through to the step-move
            // code below within the same request.
            return "/database/data/importSelectUsers";
        }
        else if (pageName.equals("/database/data/importSelectTablespaces"))
                {
                    return "/database/data/importSelectTablespaces";
                }
        else if (pageName.equals("/database/data/importSelectTables"))
        {
            return "/database/data/importSelectTables";
        }
        else if (pageName.equals("/database/data/importAvailableUsers"))
                    {
                        return "/database/data/importAvailableUsers";
                    }
        else if (pageName.equals("/database/data/importAvailableUser"))
                {
                    return "/database/data/importAvailableUser";
                }
        else if (pageName.equals("/database/data/importAvailableTablespaces"))
        {
            return "/database/data/importAvailableTablespaces";
        }
        else if (pageName.equals("/database/data/importAvailableTablespace"))
                        {
                            return "/database/data/importAvailableTablespace";
                        }
        else if (pageName.equals("/database/data/importAvailableTables"))
        {
            return "/database/data/importAvailableTables";
        }
        else if (pageName.equals("/database/data/importAvailableTable"))
        {
            request.setAttribute("selectFilterTableDestination",
                    "javascript:filterTableSelect(window.opener.document.importForm.filterTable)");
            return "/database/data/importAvailableTable";
        }
        else if (pageName.equals("/database/data/importUserMapping"))
                        {
            return "/database/data/importUserMapping";
        }
        else if (pageName.equals("/database/data/importAdvanced10i"))
        {
            return "/database/data/importAdvanced10i";
        }
    }

    // section for external goto 's

    ImportBean bean = getImportBean(pageInfo);

    if (m_logger.isDebugEnabled())
    {
        m_logger.debug("### handleGoto pageName = " + pageName);
    }

    // Do some validations
    Hashtable errors = onSubmitForm(pageInfo);

    // Leaving the files page always targets step 1. Elsewhere the target is the 1-based "value",
    // and a missing or non-numeric value keeps the user on the current page.
    String pNumStr;
    if (pageName.equals("/database/data/importFiles"))
    {
        pNumStr = "1";
    }
    else
    {
        pNumStr = request.getParameter("value");
    }

    int pnum = 0;
    try
    {
        pnum = Integer.parseInt(pNumStr);
    }
    catch (Exception e)
    {
        return pageName;
    }
    Vector pages = getPageVector(bean);
    int navValue = getCurrentNavValue(pages, pageName);
    // Forward means a higher step than the current one. The files page is not in the list, so its
    // nav value is -1, and moving to step 1 counts as forward. Example: from step 2 to 4 is
    // forward, while going back to step 1 is not and is allowed even with errors.
    boolean forward = (pnum) > navValue;
    if (forward && (errors != null) && !errors.isEmpty())
    {
        // fail
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        // On error the nav value is set back to the current step.
        bean.setNavValue(navValue);

        if (bean.getErrorInAdvancedOptions())
        {
            bean.setShowAdvancedOptions(true);
            bean.setErrorInAdvancedOptions(false);
        }

        return pageName;
    }

    String targetName = null;
    targetName = request.getParameter("target");

    if (m_logger.isDebugEnabled())
    {
        m_logger.debug("##Controller: TargetDBName" + targetName);
    }

    Exception saveException = null;

    // Leaving the files page: for a user who is not privileged, the source is read here, in this
    // request, for the import type. A failure keeps the user on the files page.
    if (pageName.equals("/database/data/importFiles"))
    {
        // driven by files, so start from here
        try
        {
            boolean privUser = bean.isPrivilegedUser();
            if (!privUser)
            {
                String importType = bean.getImportType();
                bean.performImportRead(targetName, importType);
            }
        }
        catch (Exception e)
        {
            saveException = e;
        }

        errors = new Hashtable();
        if (saveException != null)
        {
            //exception
            ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                    NLSUtil.getClientLocale(request));
            errors.put("titleText", resourceBundle.getString("ERROR_READ_FAILED_TITLE"));

            String emsg = saveException.getMessage();
            // Same marker string as in the read-processing branch. It is shown as translated info
            // text rather than as an error.
            if ("TABLE_MODE_SCHEMA_IMPORT_ERROR".equals(emsg))
            {
                emsg = resourceBundle.getString("TABLE_MODE_SCHEMA_IMPORT_ERROR");
                errors.put("mainText", emsg);
                request.setAttribute("messageType", "info");
                request.setAttribute("errors", errors);
            }
            else
            {
                errors.put("mainText", emsg);
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
            }
            return pageName;
        }
    }

    // save
    bean.setNavValue(pnum);

    // Step pnum is list element pnum-1. That page is returned unless a read is started below.
    pageName = (String)pages.elementAt(pnum - 1);

    if (forward)
    {
        // From here on pnum is one past the target. For example, with target step 2, pnum becomes
        // 3.
        pnum++;

        String pageTitle;

        navValue = bean.getNavValue();
        // navValue was just set to pnum, so this holds when the target is step 1, which a forward
        // move reaches from a page outside the list, such as the files page. The available and
        // selected lists are emptied so nothing from an earlier read remains.
        boolean justLeftFirstPage = (navValue == 1);
        if (justLeftFirstPage) // hasn't read
        {
            // set the avail to empty
            Vector availUsers = new Vector();
            bean.setAvailableFromUsers(availUsers);
            bean.refreshSelectedFromUsers();
            Vector availTablespaces = new Vector();
            bean.setAvailableTablespaces(availTablespaces);
            bean.refreshSelectedTablespaces();
            Vector availTables = new Vector();
            bean.setAvailableTables(availTables);
            bean.refreshSelectedTables();
        }

        saveException = null;

        // Entering a selection page starts a background read of the import type on a private
        // repository connection and shows the read-processing page. Its "refresh" branch in
        // onEvent then picks the next page. If a read is still running, the user stays on the
        // posted page with its nav value.
        if (pageName.equals("/database/data/importSelectUsers")
                || pageName.equals("/database/data/importSelectTablespaces")
                || pageName.equals("/database/data/importSelectTables"))
        {
            bean.setRepositoryConnection(this.getPrivateRepConnection(pageInfo));

            //Get the processing bean
            ProcessBean processingBean = bean.getProcessBean();

            ResourceBundle resourceBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                    NLSUtil.getClientLocale(request));
            if (!processingBean.processingDone())
            {
                //read still running.
                errors.put("titleText",
                        resourceBundle.getString(bean.isNetworkMode() ? "ERROR_NETWORK_READ_IN_PROGRESS_TITLE"
                                : "ERROR_READ_IN_PROGRESS_TITLE"));
                errors.put("mainText",
                        resourceBundle.getString(bean.isNetworkMode() ? "ERROR_NETWORK_READ_IN_PROGRESS_MSG"
                                : "ERROR_READ_IN_PROGRESS_MSG"));
                request.setAttribute("messageType", "error");
                request.setAttribute("errors", errors);
                pageName = request.getParameter("pageName"); // stay
                bean.setNavValue(getCurrentNavValue(pages, pageName));
                return pageName;
            }

            // Use wait page for actual reading.
            pageTitle = resourceBundle.getString(bean.isNetworkMode()
                    ? "NETWORK_READ_PROGRESS_DESCRIPTION" : "IMPORT_FILES_BEING_READ");
            bean.setProgressDescription(pageTitle);

            //Set-up processing bean's parameters
            processingBean.setTarget(targetName);

            //Type of import to do
            String importType = bean.getImportType();
            processingBean.startProcessingRead(importType);

            //Send the user to a busy page while the read executes
            return "/database/data/importReadProcessing";
        }
        else if (pageName.equals("/database/data/importUserMapping"))
        {
            // Entering the mapping page reloads the user lists that its dropdowns offer.
            UserMappingTableDS userMappingTableDS = bean.getUserMappingTableDS();
            userMappingTableDS.refreshUserLists();
        }
    }

    return pageName;
}

    private Vector getPageVector(ImportBean bean)
    {
        // Builds the ordered step list for the current settings and, as a side effect, sets the
        // display flags and the maximum nav value. It is rebuilt on each navigation, so changing
        // the import type changes the steps. Every list ends with the advanced, schedule and
        // review pages.
        String mode = bean.getManualEditingMode();
        String importType = bean.getImportType();
        Vector pages = new Vector();
        String pageName;

        // The file display flag is cleared on every build, and no branch below sets it again.
        bean.setDisplayFile(false);

        // 10g or higher derives the mode from the import type
        if (bean.isDB10orHigher())
        {
            // change mode to properly display views
            if (importType.equals("FULL"))
            {
                mode = "FULL";
            }
            else
            {
                mode = "NO";
            }
        }

        // manual mode
        if (mode.equals("YES"))
        {
            // In manual mode the type is entered on its own page. For USER and TABLE imports, a
            // privileged user also gets the mapping page.
            pageName = "/database/data/importTypeManual";
            pages.addElement(pageName);
            bean.setDisplayType(true);
            bean.setDisplaySelect(false);
            if ((importType.equals("USER") || importType.equals("TABLE"))
                    && bean.isPrivilegedUser())
            {
                // should proceed to next page
                pageName = "/database/data/importUserMapping";
                pages.addElement(pageName);
                bean.setDisplayMapping(true);
            }
        }
        else if (mode.equals("NO"))
        {
            // When isDB10orHigher is false, a file-type page comes first in the selection layout.
            if (!bean.isDB10orHigher())
            {
                // 10g and higher choose the import type on an earlier page
                pageName = "/database/data/importTypeFile";
                pages.addElement(pageName);
                bean.setDisplayType(true);
            }
            bean.setDisplaySelect(true);
            if (importType.equals("USER"))
            {
                pageName = "/database/data/importSelectUsers";
                pages.addElement(pageName);
                if (bean.isPrivilegedUser())
                {
                    pageName = "/database/data/importUserMapping";
                    pages.addElement(pageName);
                    bean.setDisplayMapping(true);
                }
            }
            else if (importType.equals("TABLESPACES"))
            {
                pageName = "/database/data/importSelectTablespaces";
                pages.addElement(pageName);
                if (bean.isPrivilegedUser())
                {
                    pageName = "/database/data/importUserMapping";
                    pages.addElement(pageName);
                    bean.setDisplayMapping(true);
                }
            }
            else if (importType.equals("TABLE"))
            {
                pageName = "/database/data/importSelectTables";
                pages.addElement(pageName);
                if (bean.isPrivilegedUser())
                {
                    pageName = "/database/data/importUserMapping";
                    pages.addElement(pageName);
                    bean.setDisplayMapping(true);
                }
            }
            else if (importType.equals("TABLESPACES")
                    || importType.equals("TRANSPORT_TABLESPACE"))
            {
                // For TRANSPORT_TABLESPACE the mapping page is added whatever the user's
                // privileges.
                pageName = "/database/data/importSelectTablespaces";
                pages.addElement(pageName);
                pageName = "/database/data/importUserMapping";
                pages.addElement(pageName);
                bean.setDisplayMapping(true);
            }
        }
        else if (mode.equals("FULL"))
        {
            // full mode
            bean.setDisplayType(false);
            bean.setDisplaySelect(false);
            // When isDB10orHigher is false, a full import has no middle steps, which gives
            // [importAdvanced, importSchedule, importReview]. A mode other than YES, NO or FULL
            // also leaves only these three trailing pages.
            if (bean.isDB10orHigher())
            {
                pageName = "/database/data/importUserMapping";
                pages.addElement(pageName);
                bean.setDisplayMapping(true);
            }
            else
            {
                bean.setDisplayMapping(false);
            }
        }

        pageName = getAdvancedPage(bean);
        pages.addElement(pageName);

        pageName = "/database/data/importSchedule";
        pages.addElement(pageName);

        pageName = "/database/data/importReview";
        pages.addElement(pageName);

        // The nav maximum equals the page count, so the last step is the review page.
        int navmax = pages.size();
        bean.setNavMaxValue(navmax);
        return pages;
    }

    private int getCurrentNavValue(Vector pages, String pageName) {
        // Returns the 1-based position of pageName, or -1 when it is not a step, such as the files
        // page or an available-objects page.
        for (int i = 0; i < pages.size(); i++) {
            if (pageName.equals((String) pages.elementAt(i))) {
                return i + 1;
            }
        }
        return -1;
    }

    // Some help functions

    public String resolveURLPrefix(PageInfo pageInfo, String url)
    {
        // Example: with context path "/em" and url "/database/data" the result is
        // "/em/console/database/data".
        HttpServletRequest request = pageInfo.getServletRequest();

        String urlPrefix = request.getContextPath();
        return urlPrefix + "/console" + url;
    }

    //Advanced page
    private String getAdvancedPage(ImportBean bean)
    {
        // Chooses the advanced page by database level. getPageVector, onSubmitForm, validatePage
        // and several events rely on this choice agreeing everywhere.
        String advancedPage = null;
        if (bean.isDB10orHigher())
        {
            advancedPage = "/database/data/importAdvanced10i";
        }
        else
        {
            advancedPage = "/database/data/importAdvanced";
        }
        return advancedPage;
    }

    protected String getSitemapPageNum()
    {
        // Returns "7", the same page number that getNavigatorPath passes for the target links.
        return new Integer(7).toString();
    }

    /**
     * <p>
     * Populates the page segment beans with the host credentials bean.
     * </p>
     * @param request
     * @param allowPrivateCache
     *
     */
    protected void populatePageSegmentBeans(HttpServletRequest request,
                                            boolean allowPrivateCache)
    {
        // Only the first page segment context receives the host credentials bean. With no contexts
        // nothing happens, and a credential failure is logged.
        EMCredsSegmentBean hostCredsBean = null;

        PageSegmentContext[] psc = this.getPageSegmentContexts(request);
        if (psc == null) { return; }

        try
        {
            hostCredsBean   = this.getHostCredsBean(request);
            psc[0].setPageSegmentBean(hostCredsBean);
        }
        catch (EMCredentialException ex)
        {
            m_logger.error(ex, ex);
        }
    }

    /**
     * <p>
     * Load the HostCredsBean
     * </p>
     * @param request the servlet request
     * @return the host credentials bean
     * @throws EMCredentialException
     *
     */
    private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) throws EMCredentialException
    {
        // The credentials bean is cached per session, so it is built only once. If building it
        // fails, null is returned and the failure is logged; callers then go on without a
        // credential reference.
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        CacheManager cacheMgr =
            (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        EMCredsSegmentBean bean =
            (EMCredsSegmentBean) cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
        if (bean != null) { return bean; }

        // Collect our parameters
        EMConnection repConn         = null;
        // Target and type come straight from the request here, unlike initializeBean, which
        // switches to cmeTarget and cmeType for a consolidated database.
        String targetName                = request.getParameter("target");
        String targetType            = request.getParameter("type");
        try
        {
            // A failed repository connection is logged, and the bean is still built, with a null
            // connection.
            repConn = (EMConnection)getReposConnection(request);
        }
        catch (SQLException ex) { m_logger.error(ex, ex); }
        // Retrieve the locale dependent property bundle
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), locale);
        // Set the title and instruction string
        String title = rb.getString("HOST_CREDENTIALS");
        String instruction = rb.getString("HOST_CREDS_INSTR");
        try
        {
            // The bean id "importHostCredBean" and the credential kind "host" are passed along
            // with the localized title and instructions. Only a successfully built bean is cached.
            bean = DBJobObject.initEMCredsSegmentBean(repConn, "importHostCredBean", "host", targetName,targetType,
                    title,instruction);

            cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);
        }
        catch (Exception ex)
        { m_logger.error(ex, ex); }
        return bean;
    }

    private Connection getReposConnection(HttpServletRequest request)
            throws SQLException
    {
        // The connection comes from the ConnectionService registered in the servlet context,
        // obtained for this request.
        HttpSession session = request.getSession();
        ServletContext ctx = session.getServletContext();
        ConnectionService cs =
            (ConnectionService) ServiceUtil.getService(ctx,
                    ConnectionService.class.getName());
        return cs.getConnection(request);
    }

    /**
     * @param request
     * @return String[0] = target name
     *         String[1] = target type
     */
    private static String[] getTargetInfo(HttpServletRequest request)
    {
        // Resolves the target the wizard acts on. Normally it uses the "target" and "type"
        // parameters, but for a consolidated database it uses "cmeTarget" and "cmeType" instead.
        // If the check throws, the plain target and type are kept.
        String targetInfo[] = new String[2];
        targetInfo[0] = request.getParameter("target");
        targetInfo[1] = request.getParameter("type");
        try
        {
            if (TargetUtils.isConsolidatedDB(targetInfo[0],
                    targetInfo[1]))
            {
                targetInfo[0] = request.getParameter("cmeTarget");
                targetInfo[1] = request.getParameter("cmeType");
            }
        }
        catch (Exception e)
        {
        }
        return targetInfo;
    }

    protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
    {
        // Gives a job bean its EM and repository connections, the resolved target, the database
        // login and the EM user name for job tracking.
        EMConnection con = getEMConnection(pageInfo);
        EMConnection repConn = getRepositoryConnection(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetInfo[] = getTargetInfo(request);
        String targetName = targetInfo[0];
        String targetType = targetInfo[1];

        //Target database credentials
        String userName = DBLoginUtil.getUsername(pageInfo);
        String password = DBLoginUtil.getPassword(pageInfo);
        String targetRole = DBLoginUtil.getRole(pageInfo);

        // A login without a role defaults to "sysdba" here, and getImportBean may then change it
        // to "normal".
        if(targetRole == null)
          targetRole = "sysdba";

        bean.initialize(con, repConn, targetName, targetType);
        bean.setTargetUserName(userName);
        bean.setTargetPassword(password);
        bean.setTargetRole(targetRole);

        //EM user name for job tracking
        bean.setEMUserName(LoginUtil.getUserName(request));

        bean.setOMSPerlPath(pageInfo);
    }

    public static Compartment getCompartment(ServletContext context,
                                                HttpServletRequest request,
                                                String compartmentKey)
    {
        // Uses the inherited default expiration time.
        return getCompartment(context, request, compartmentKey, CACHE_EXPIRATION_TIME);
    }

    public static Compartment getCompartment(ServletContext context,
                                                HttpServletRequest request,
                                                String compartmentKey,
                                                int cacheExpirationTime)
    {
        // Returns the session's compartment for the key, creating and caching it with the given
        // expiration on first use. A new compartment's key is also registered with the target's
        // meta connection when one is returned. The target is resolved the same way getTargetInfo
        // does it.
        HttpSession session = request.getSession();
        String target = null;
        String targetType = null;

        CacheManager cacheManager =
            (CacheManager) ServiceUtil.
            getService(context, "oracle.sysman.emSDK.svc.cache." +
                       "CacheManager");
        Compartment compartment;
        compartment =
                (Compartment) cacheManager.getCachedObject(session, compartmentKey);
        if (compartment == null)
        {
            compartment = new Compartment(compartmentKey);
            cacheManager.setCachedObject(session, compartmentKey, compartment, cacheExpirationTime);

            String targetInfo[] = getTargetInfo(request);
            target = targetInfo[0];
            targetType = targetInfo[1];

            // Register the compartment key with the meta connection
            DBMetaConnection cxn = getMetaConnection(context, request, target, targetType);
            if (cxn != null)
            {
                cxn.addCacheKey(compartmentKey);
            }
        }
        return compartment;
    }




}
