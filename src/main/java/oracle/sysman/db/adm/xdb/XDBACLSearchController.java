package oracle.sysman.db.adm.xdb;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.acls.XDBACLSearchUIXBean;

/**
 * This is the page controller for the XDB ACL search page. It manages the
 * search page and the co-ordination with other operations like Create, Edit,
 * Delete etc.
 * 
 * The event handling for this set of PageControllers is based on this page
 * controller acting as the coordinator across the complete set of pages. It
 * handles error cases and decides on which subsequent action/page to be
 * forwarded to.
 */
public class XDBACLSearchController extends XDBRootController {
    /**
     * This method can be used to get various keys that will be used to keep
     * cached state information for a page. It can be overridden by
     * controllers to namespace cached state information according to various
     * operations.
     * 
     * @param pageInfo
     * @param id
     */
    @Override
    public String getCachedKey(PageInfo pageInfo, String id) {
        // Returns the id unchanged, so cached state for this controller is not namespaced by
        // operation.
        return id;
    }

    @Override
    protected void addPageBreadCrumbs(PageInfo pageInfo, String destPage,
            Vector vLinks) {
        logDebugMessage(" ##### XDBACLSearchController.addPageBreadCrumbs called ...");
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle dbMsgBundle = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request);

        // Only the search page adds a crumb; its empty destination leaves it without a link
        // target.
        if ("/database/xdb/acls/searchPage".equals(destPage)) {
            Link link = new Link();

            link.setName(dbMsgBundle.getString("XDBACLS"));
            link.setDestination("");
            link.setText(dbMsgBundle.getString("XDBACLS"));
            vLinks.add(link);
        }
    }

    /**
     * Create the page forward in response to the create button of the search
     * page.
     * 
     * @param pageInfo
     * @return
     */
    protected PageForward onCreate(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.onCreate called ...");

        String createURL = "";
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap props = new HashMap();

        // Cancelling the create page brings the user back here with a redisplay event marked as
        // coming from create.
        props.put("cancelURL", getCreateCancelURL(pageInfo));
        props.put("event", "create");
        props.put("otype", "XDBACL");

        String url = request.getContextPath() + "/console"
                + "/database/xdb/XDBACL";
        url = URLUtil.getURL(url, props);

        createURL = ParamUtil.appendParams(url,
                "target,type,cmeTarget,cmeType", request);

        logDebugMessage("XDBACLSearchController.onCreate will create pageforward with createURL as:"
                + createURL);

        return new PageForward(createURL, true);
    }

    /**
     * Returns the URL to go back to the search page if the user cancels out
     * of the create page.
     * 
     * @param pageInfo
     * @return
     */
    protected String getCreateCancelURL(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();

        Hashtable hash = new Hashtable();
        hash.put("event", "redisplay");
        hash.put("lastEvent", "create");

        String url = URLUtil.getURL(req.getContextPath() + "/console"
                + "/database/xdb/XDBACLSearch", hash);

        url = ParamUtil.appendParams(url,
                "target,type,cmeTarget,cmeType,objectType,otype", req);

        // objectType is appended explicitly after the copied request parameters, so the search
        // page it returns to always lists ACLs.
        url += "&objectType=" + "XDBACL";

        logDebugMessage("getCreateCancelURL returned: " + url);

        return url;
    }

    /**
     * Forwards edit events after adding necessary parameters like object
     * name, object type and schema name to the URL.
     */
    protected PageForward onEdit(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.onEdit called ...");

        return createPageForwardForEvent(pageInfo, "edit");
    }

    /**
     * Forwards view events after adding necessary parameters like object
     * name, object type and schema name to the URL.
     */
    protected PageForward onView(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.onView called ...");

        return createPageForwardForEvent(pageInfo, "view");
    }

    /**
     * Forwards delete events after adding necessary parameters like object
     * name, object type and schema name to the URL.
     */
    protected PageForward onDeleteObject(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.onDeleteObject called ...");

        // Syncs the posted row selections into the search bean before the selection mode is read,
        // so a multiple delete acts on what the user just checked.
        this.onSubmitForm(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        XDBACLSearchUIXBean searchBean = getXDBACLSearchBean(pageInfo);
        boolean bMultiSel = searchBean.isMultipleSelection();

        String oType = "XDBACL";
        String sname, oname;
        HashMap props = new HashMap();

        String delURL = "";

        // clean up any previously selected objects

        removeCachedObject(pageInfo, "", "XDBACL@@multiOpOnames");
        removeCachedObject(pageInfo, "", "XDBACL@@multiOpSnames");

        if (!bMultiSel) {
            logDebugMessage(" In Single Selection Mode... ");

            // get selected row index, oname and sname to call up delete
            // operation

            int selIndex = getSelectedIndex(pageInfo);
            oname = searchBean.getOName(selIndex);
            sname = searchBean.getSName(selIndex);

            props.put("oname", oname);
            props.put("sname", sname);
            props.put("event", "delete");
            props.put("otype", oType);

            String url = request.getContextPath() + "/console"
                    + "/database/xdb/XDBACL";
            url = URLUtil.getURL(url, props);

            delURL = ParamUtil.appendParams(url,
                    "target,type,cmeTarget,cmeType", request);

            logDebugMessage("XDBACLSearchController.onDelete will create pageforward for delete with url:"
                    + delURL);

            return new PageForward(delURL, true);
        } else {
            logDebugMessage(" Search in multiple selection mode ");

            // get the set of sname@@oname pairs.
            if (!hasSelections(pageInfo)) {
                this.setRequestAttributes(pageInfo);

                return null;
            }

            Vector vSelIndexes = getSelectedIndexes(pageInfo);

            Vector snames = new Vector();
            Vector onames = new Vector();

            int size = vSelIndexes.size();

            for (int i = 0; i < size; i++) {
                snames.add(searchBean.getSName(((Integer) vSelIndexes.get(i))
                        .intValue()));
                onames.add(searchBean.getOName(((Integer) vSelIndexes.get(i))
                        .intValue()));
            }

            logDebugMessage("SNAMES are :" + snames);
            logDebugMessage("ONAMES are: " + onames);

            /* Store these values for retrieval by the delete operation. */
            setCachedObject(pageInfo, "", oType + "@@"
                    + "multiOpSnames", snames);
            setCachedObject(pageInfo, "", oType + "@@"
                    + "multiOpOnames", onames);

            props.put("event", "delete");
            props.put("otype", oType);

            String url = request.getContextPath() + "/console"
                    + "/database/xdb/XDBACL";
            url = URLUtil.getURL(url, props);

            delURL = ParamUtil.appendParams(url,
                    "target,type,cmeTarget,cmeType", request);

            logDebugMessage("XDBResourceSearchController.onEdit will create pageforward for delete with url:"
                    + delURL);

            return new PageForward(delURL, true);
        }
    }

    /**
     * Returns the URL that performs the delete of the selected object and
     * comes back to the search page.
     * 
     * @param pageInfo
     * @return
     */
    protected String getDeleteURL(PageInfo pageInfo) {
        logDebugMessage(" #### XDBACLSearchController.getDeleteURL() called... ");

        String deleteURL = "";

        HttpServletRequest req = pageInfo.getServletRequest();
        HashMap props = new HashMap();

        int selIndex = this.getSelectedIndex(pageInfo);

        XDBACLSearchUIXBean bean = getXDBACLSearchBean(pageInfo);

        String oname = bean.getOName(selIndex);
        String sname = bean.getSName(selIndex);

        logDebugMessage("oname is:" + oname + ",sname is:" + sname
                + " for row index:" + selIndex);

        String baseURL = req.getContextPath() + "/console"
                + "/database/xdb/XDBACLSearch";

        props.put("sname", sname);
        props.put("oname", oname);
        props.put("event", "doDelete");
        props.put("otype", "XDBACL");
        // Both cancel and back lead to a redisplay of the search page, which refreshes the result
        // table.
        props.put("cancelURL", this.getSearchRedisplayUrl(pageInfo));
        props.put("backURL", this.getSearchRedisplayUrl(pageInfo));

        baseURL = URLUtil.getURL(baseURL, props);
        deleteURL = ParamUtil.appendParams(baseURL,
                "target,type,cmeTarget,cmeType,objectType,otype", req);

        logDebugMessage(" #### XDBACLSearchController.getDeleteURL returned: "
                + deleteURL);

        return deleteURL;
    }

    /**
     * Refreshes the search bean, sets any pending information or error
     * messages on the request and returns the search page.
     * 
     * @param pageInfo
     *            Page information object for this request.
     * @return
     */

    protected String onReDisplay(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.onReDisplay called ...");

        // refresh the search bean since this event will
        // redisplay the search page and user might have
        // sorted, navigated through pages..and hence
        // when this event is called, we have to present
        // current data..

        onRefresh(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);

        String successMsg = (String) request.getAttribute("operation_successful");

        if (successMsg == null) {
            successMsg = request.getParameter("operation_successful");
        }

        String infoMsg = (String) request.getAttribute("operation_information");

        if (infoMsg == null) {
            infoMsg = request.getParameter("operation_information");
        }

        String errorMsg = (String) request.getAttribute("operation_failed");

        if (errorMsg == null) {
            errorMsg = request.getParameter("operation_failed");
        }

        // Only one banner is set per redisplay, in this order: success, information, error, then a
        // cached create message, then a cached error. Request attributes win over request
        // parameters of the same name.
        if (successMsg != null) {
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("UPDATE_MESSAGE"));
            info.put("mainText", successMsg);
            request.setAttribute("info", info);
        } else if (infoMsg != null) {
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", infoMsg);
            request.setAttribute("info", info);
        } else if (errorMsg != null) {
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", errorMsg);
            request.setAttribute("errors", errors);
        } else if (request.getParameter("createOK") != null) {
            String msg = null;
            String key = request.getParameter("sharedKey");

            if (key != null) {
                msg = (String) getCachedInfo(pageInfo, key);
            } else {
                msg = (String) getCachedInfo(pageInfo);
            }

            // A message is built here only when nothing is cached, or when the cached message is
            // empty and createOK is exactly "true"; a non-empty cached message is shown as is.
            if ((msg == null)
                    || (((msg.length() == 0) && request.getParameter(
                            "createOK")
                            .equals("true")))) {
                StringBuffer fullObjName = new StringBuffer("");
                // The object type label is always looked up with the key "XDBACL", so the
                // null check below never fails and the type text comes from that key.
                String otype = "XDBACL";
                String sname = request.getParameter("sname");
                String oname = request.getParameter("oname");

                if (sname != null) {
                    // With sname "SCOTT" and oname "ACL1" the name reads "SCOTT.ACL1"; with only
                    // sname it ends in a bare dot.
                    fullObjName = fullObjName.append(sname).append(".");
                }

                if (oname != null) {
                    fullObjName = fullObjName.append(oname);
                }

                if (otype != null) {
                    otype = rb.getString(otype.toUpperCase());
                }

                if ((fullObjName.length() > 0) && (otype != null)) {
                    MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));

                    Object[] args = new Object[] { otype, fullObjName };
                    msg = msgFmt.format(args);
                } else {
                    msg = rb.getString("SUCCESS_CREATE_OBJ");
                }
            }

            if ((msg != null) && (msg.length() > 0)) {
                Hashtable info = new Hashtable();
                info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                info.put("mainText", msg);
                request.setAttribute("info", info);
            }
        } else {
            String msg = null;
            String key = request.getParameter("sharedKey");

            if (key != null) {
                msg = (String) getCachedError(pageInfo, key);
            } else {
                msg = (String) getCachedError(pageInfo);
            }

            if ((msg != null) && (msg.length() > 0)) {
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("ERRORS"));
                errors.put("mainText", msg);
                request.setAttribute("errors", errors);
            }
        }

        logDebugMessage(" ##### XDBACLSearchController.onReDisplay completed ...");

        return "/database/xdb/acls/searchPage";
    }

    /**
     * Resets the data in the search bean and initializes it again with the
     * current search state.
     *  
     */
    protected void onRefresh(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.onRefresh called ...");
        // Clears the bean's data but keeps the same instance, so the current criteria and search
        // mode are reused by init.
        resetXDBACLSearchBean(pageInfo);

        Hashtable errors = new Hashtable();

        XDBACLSearchUIXBean searchBean = getXDBACLSearchBean(pageInfo);
        String cancelURL = getSearchRedisplayUrl(pageInfo);

        searchBean.init(getEMConnection(pageInfo), errors,
                getRequestParams(pageInfo, cancelURL), searchBean
                        .isInSearch());

        logDebugMessage(" ##### XDBACLSearchController.onRefresh completed...");
    }

    /**
     * Calls the delete operation on the selected XDB ACL objects and sets the
     * success message for single or multiple selection.
     */
    protected String onDoDeleteEvent(PageInfo pageInfo)
            throws ServletException, IOException {
        logDebugMessage(" ##### XDBACLSearchController.onDoDeleteEvent called ...");

        String newPage = null;

        // The delete itself reports failure through the "errors" request attribute; the success
        // message is only built when that table is absent or empty.
        onDoDelete(pageInfo, "XDBACL");

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = (Hashtable) (request.getAttribute("errors"));

        if ((errors == null) || (errors.isEmpty())) {
            XDBACLSearchUIXBean searchBean = getXDBACLSearchBean(pageInfo);
            boolean multiSel = searchBean.isMultipleSelection();

            ResourceBundle dbMsgBundle = NLSUtil.getBundle(
                    DBObjectMsg.class.getName(), request);

            String objectType = dbMsgBundle.getString("XDBACL");

            if (!multiSel) {
                logDebugMessage("Single selection delete...");

                // show message of deletion of single object

                String oname = request.getParameter("oname");
                // Reads the schema parameter without using it; the single delete message names
                // only the object.
                request.getParameter("sname");

                MessageFormat msgFormat = new MessageFormat(dbMsgBundle.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));

                Object[] args = new Object[] { objectType, oname };
                request.setAttribute("operation_successful", msgFormat.format(
                        args).toString());

                logDebugMessage("Message is: [" + msgFormat.format(args)
                        + "]");
            } else {
                logDebugMessage("Multi selection delete...");

                objectType = dbMsgBundle.getString("XDBACLS");

                /*****************************************************************************
                 * The selected object lists were put in the cache when the
                 * delete was requested; read those back
                 ***************************************************************************/

                Vector snames = (Vector) getCachedObject(pageInfo, "",
                        "XDBACL@@multiOpSnames");
                Vector onames = (Vector) getCachedObject(pageInfo, "",
                        "XDBACL@@multiOpOnames");

                StringBuffer temp = new StringBuffer();

                /* The message shows only onames, separated by commas. */
                temp = new StringBuffer();
                // Relies on the onames list cached by onDeleteObject; if the cache no longer holds
                // it, this throws NullPointerException.
                int size = onames.size();

                for (int i = 0; i < size; i++) {
                    if (i > 0) {
                        temp.append(", ");
                    }

                    temp.append(onames.get(i));
                }

                logDebugMessage("object list is:" + temp.toString());

                MessageFormat msgFormat = new MessageFormat(dbMsgBundle.getString("SUCCESS_DEL_OBJS_WITH_ARGS"));

                Object[] args = new Object[] { objectType, temp.toString() };
                request.setAttribute("operation_successful", msgFormat.format(
                        args).toString());

                logDebugMessage("Message is: [" + msgFormat.format(args)
                        + "]");
            }
        }

        // reset, init and display the search page again
        // for displaying table etc.

        onRefresh(pageInfo);

        newPage = onReDisplay(pageInfo);

        logDebugMessage(" ##### XDBACLSearchController.onDoDeleteEvent completed and returned :"
                + newPage);

        return newPage;
    }

    /**
     * Sets the request attributes for the current page; for the search page
     * the search bean is set on the request.
     *  
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);

        String pageName = pageInfo.getFileName();
        logDebugMessage(" ##### XDBACLSearchController."
                + "setRequestAttributes() called for " + pageName);

        HttpServletRequest request = pageInfo.getServletRequest();

        // The search bean is exposed under the attribute name the search page reads.
        if (pageName.equalsIgnoreCase("/database/xdb/acls/searchPage")) {
            XDBACLSearchUIXBean bean = getXDBACLSearchBean(pageInfo);
            request.setAttribute("showResSearchBean", bean);
        }

        logDebugMessage(" ##### XDBACLSearchController."
                + "setRequestAttributes() ended...");
    }

    /**
     * Default page to be used if other errors or conditions.
     */
    @Override
    protected String getDefaultPage() {
        logDebugMessage("########### getDefaultPage called for XDBACLSearchController");

        return "/database/xdb/acls/searchPage";
    }

    /**
     * This method gets the instance of XDBACLSearchUIXBean from cache and send
     * back to caller. If the instance is not created then it will instantiate
     * it and cache it.
     *  
     */
    protected XDBACLSearchUIXBean getXDBACLSearchBean(PageInfo pageInfo) {
        // The bean is cached per session state under "showResSearchBean" and built lazily, so
        // every caller shares one instance until resetBean removes it.
        XDBACLSearchUIXBean bean = (XDBACLSearchUIXBean) getCachedObject(
                pageInfo, "showResSearchBean");

        pageInfo.getServletRequest();

        if (bean == null) {
            ResourceBundle xdbMsgBundle = NLSUtil.getBundle(
                    XDBResMsg.class.getName(), pageInfo.getServletRequest());
            bean = new XDBACLSearchUIXBean(xdbMsgBundle);
            setCachedObject(pageInfo, "showResSearchBean", bean);
            logDebugMessage(" ####### XDBACLSearchController.getXDBACLSearchBean(), CREATED NEW INSTANCE OF XDBACLSearchUIXBean ");
        }

        logDebugMessage(" ###### XDBACLSearchController.getXDBACLSearchBean() hashcode is :"
                + bean.hashCode());

        return bean;
    }

    /**
     * To be called when the search criteria is changed. The bean is reset,
     * then initialized with the search criteria to get back the result set
     * based on which the same search page is refreshed.
     *  
     */
    protected String onXDBResourceSearchEvent(PageInfo pageInfo,
            boolean search) {
        // resetBean drops the cached bean, so the getXDBACLSearchBean call below creates a fresh
        // one and earlier search criteria, pages and selections are lost.
        resetBean(pageInfo);
        logDebugMessage(" ##### XDBACLSearchController.onXDBResourceSearchEvent called with search flag: "
                + search);

        resetBean(pageInfo);

        Hashtable errors = new Hashtable();
        // The form values are copied into the new bean before init, so the search runs on the
        // criteria just posted; the errors table from the submit is the one init fills.
        errors = onSubmitForm(pageInfo);
        XDBACLSearchUIXBean bean = getXDBACLSearchBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        NLSUtil.getBundle(XDBResMsg.class.getName(), request);

        ResourceBundle dbMsgBundle = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request);

        // Without search, fall back to the logged-in user's schema if none is set.

        if (!search) {
            logDebugMessage("Bean.getSchemaName is: " + bean.getSchemaName());

            // On a plain page entry with no schema given, the list defaults to the logged-in
            // user's schema in upper case.
            if ((bean.getSchemaName() == null)
                    || (bean.getSchemaName().trim().length() == 0)) {
                logDebugMessage("getLoggedInUserName() is: "
                        + getLoggedInUserName(pageInfo));
                bean.setSchemaName(getLoggedInUserName(pageInfo).toUpperCase());
            }
        }

        XDBRequestParams params = getRequestParams(pageInfo,
                getSearchRedisplayUrl(pageInfo));

        bean.init(getEMConnection(pageInfo), errors, params, search);

        String searchPage = "/database/xdb/acls/searchPage";

        // A search with errors still returns the search page, with the errors shown on it.
        if ((errors != null) && (!errors.isEmpty())) {
            errors.put("titleText", dbMsgBundle.getString("ERRORS"));
            request.setAttribute("errors", errors);

            return searchPage;
        }

        logDebugMessage(" ######## XDBACLSearchController.onXDBResourceSearchEvent returned search page: "
                + searchPage);

        return searchPage;
    }

    @Override
    protected Object getBean(PageInfo pageInfo) {
        logDebugMessage("####################### XDBACLSearchController.getBean() called...");

        Object retObj = getXDBACLSearchBean(pageInfo);

        logDebugMessage("############### XDBACLSearchController.getBean() returned :"
                + ((retObj == null) ? "null" : retObj));

        return retObj;
    }

    /**
     * This method resets the search bean.
     *  
     */
    @Override
    protected void resetBean(PageInfo pageInfo) {
        super.resetBean(pageInfo);

        resetSelectSchemaBean(pageInfo);

        resetXDBACLSearchBean(pageInfo);
        // Removing the cached instance makes the next getXDBACLSearchBean call build a new bean.
        removeCachedObject(pageInfo, "showResSearchBean");
    }

    /**
     * This method resets the data of the search bean.
     *  
     */
    protected void resetXDBACLSearchBean(PageInfo pageInfo) {
        XDBACLSearchUIXBean searchBean = getXDBACLSearchBean(pageInfo);

        searchBean.resetData();
    }

    /**
     * handles all actions for this page.
     *  
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws IOException,
            ServletException {
        HttpServletRequest request = pageInfo.getServletRequest();

        String newPage = null;

        String event = Em2goUtil.getParameterFromRequest(request,
                "event");

        logDebugMessage("XDBACLSearchController.handleEvent() called for event:"
                + event);

        // Without XDB installed no event is handled and the default page is shown with a setup
        // error.
        if (!isXDBInstalled(pageInfo)) {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(XDBErrMsg.class.getName(),
                    request);

            errors.put("titleText", rb.getString("XDB_SETUP_ERROR"));
            errors.put("mainText", rb.getString("XDB_NOT_INSTALLED"));
            request.setAttribute("errors", errors);
        } else if (event != null) {
            if (event.equalsIgnoreCase("search")) {
                newPage = onXDBResourceSearchEvent(pageInfo, true);
            } else if (event.equalsIgnoreCase("noSearch")) {
                newPage = onXDBResourceSearchEvent(pageInfo, false);
            } else if (event.equalsIgnoreCase("create")) {
                // These events answer with a redirect and skip the page state handling below.
                return onCreate(pageInfo);
            } else if (event.equalsIgnoreCase("view")) {
                return onView(pageInfo);
            } else if (event.equalsIgnoreCase("edit")) {
                return onEdit(pageInfo);
            } else if (event.equalsIgnoreCase("delete")) {
                return onDeleteObject(pageInfo);
            } else if (event.equalsIgnoreCase("redisplay")) {
                newPage = onReDisplay(pageInfo);
            } else if (event.equalsIgnoreCase("doDelete")) {
                newPage = onDoDeleteEvent(pageInfo);
            } else {
                newPage = onEvent(event, pageInfo);
            }
        }

        if (newPage == null) {
            newPage = getDefaultPage();
        }

        // If the target page does not fit the cached page state, the user is sent to the session
        // timeout page instead.
        if (!this.validateFileNameState(newPage, pageInfo)) {
            return new PageForward(ParamUtil.appendParams(request.getContextPath()
                    + "/console" + "/database/sessionTimeout",
                    "target,type,cmeTarget,cmeType", request), true);
        } else {
            // The page name is cached so getPageHeader can later pick the header from it.
            setCachedObject(pageInfo, "pageName", newPage);
            pageInfo.setFileName(newPage);
            setRequestAttributes(pageInfo);

            return null;
        }
    }

    /**
     * method that takes care of table-related events, and any other listenable
     * events from any other components.
     *  
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException {
        String newPage = null;

        String source = null;
        HttpServletRequest req = null;

        if (pageInfo != null) {
            req = pageInfo.getServletRequest();
            source = req.getParameter("source");
        }

        logDebugMessage("############ onEvent method called for XDBACLSearchController, event is: "
                + event + " and source is: " + source);

        // Events not matched here fall through to the parent's onEvent.
        if (event.equalsIgnoreCase("selectSchema")) {
            newPage = onXDBResourceSelectSchemaEvent(pageInfo);
        } else if (event.equalsIgnoreCase("changeSchemaSearchCriteria")) {
            newPage = onXDBResourceChangeSchemaEvent(pageInfo);
        } else if (event.equalsIgnoreCase("goto")) {
            newPage = handleGoto(pageInfo);
        } else if (event.equalsIgnoreCase("sort")) {
            newPage = handleSort(pageInfo);
        } else if (event.equalsIgnoreCase("switchSelectionMode")) {
            // sync the row selections from the request parameters
            onSubmitForm(pageInfo);

            newPage = "/database/xdb/acls/searchPage";
        }

        if (newPage == null) {
            newPage = super.onEvent(event, pageInfo);
        }

        logDebugMessage("##################### XDBACLSearchController.onEvent returned page:"
                + newPage);

        return newPage;
    }

    /**
     * This method looks up through the request parameter the number of the
     * row that has been currently selected
     * 
     * @param pageInfo
     * @return The current index of selected row
     */

    protected int getSelectedIndex(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.getSelectedIndex() called... ");

        HttpServletRequest request = pageInfo.getServletRequest();
        XDBACLSearchUIXBean bean = this.getXDBACLSearchBean(pageInfo);

        int index = 0;
        String selectedIndex = request.getParameter("resSearchResultsTable:selected");
        logDebugMessage(" ##### XDBACLSearchController.getSelectedIndex(), resSearchResultsTable:selected returned: "
                + selectedIndex);

        if (selectedIndex != null) {
            // A non-numeric selection value throws NumberFormatException out of this method.
            int relativeIndex = Integer.parseInt(selectedIndex);
            // The table posts a 1-based row number relative to the page shown, so it is shifted by
            // the page start; with start index 11 and selected row 3 the absolute index is 11 + 3
            // - 1 = 13. With no selection the index falls back to 0, the first row.
            index = bean.getStartIndex() + relativeIndex - 1;
        }

        logDebugMessage(" #####  XDBACLSearchController.getSelectedIndex() returned: "
                + index);

        return index;
    }

    /**
     * Based on the source parameter, the start index of the search results
     * table is set from the value parameter of the latest request.
     */
    @Override
    protected String handleGoto(PageInfo pageInfo) throws ServletException,
            IOException {
        logDebugMessage(" ##### XDBACLSearchController.handleGoto called.. ");

        String retPage = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        retPage = super.handleGoto(pageInfo);

        String source = request.getParameter("source");
        String value = request.getParameter("value");

        logDebugMessage(" source is:" + source + " and value is:" + value);

        // Throws NullPointerException if the source parameter is missing; other table sources are
        // left to the parent's result.
        if (source.equalsIgnoreCase("resSearchResultsTable")) {
            XDBACLSearchUIXBean searchBean = getXDBACLSearchBean(pageInfo);

            if (value != null) {
                // The posted value becomes the table's new first row; without one the table goes
                // back to row 1.
                searchBean.setStartIndex(Integer.parseInt(value));
            } else {
                searchBean.setStartIndex(1);
            }

            request.setAttribute("showResSearchBean", searchBean);
            retPage = "/database/xdb/acls/searchPage";
        }

        logDebugMessage(" ##### XDBACLSearchController.handleGoto completed.. ");

        return retPage;
    }

    /**
     * Based on the source parameter, the search results table is sorted on
     * the column given by the value parameter of the latest request.
     */
    @Override
    protected String handleSort(PageInfo pageInfo) throws ServletException,
            IOException {
        logDebugMessage(" ##### XDBACLSearchController.handleSort() method... ");

        String retPage = super.handleSort(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String source = request.getParameter("source");
        String value = request.getParameter("value");

        logDebugMessage("source is:" + source + "and value is:" + value);

        if (source.equalsIgnoreCase("resSearchResultsTable")) {
            XDBACLSearchUIXBean searchBean = this.getXDBACLSearchBean(pageInfo);

            if (value != null) {
                int colIndex = Integer.parseInt(value);

                String state = searchBean.getColumnSortingStatusString(colIndex);
                // Sorts ascending unless the column is already ascending, so a second click on the
                // same column reverses the order.
                searchBean.sort(colIndex, ((state == null)
                        || !state.equals("ascending")));
            }

            request.setAttribute("showResSearchBean", searchBean);

            retPage = "/database/xdb/acls/searchPage";
        }

        logDebugMessage(" ##### XDBACLSearchController.handleSort() method... ");

        return retPage;
    }

    /**
     * This method will be used to get the redisplay action URL to come back to
     * the search page.
     *  
     */
    @Override
    protected String getSearchRedisplayUrl(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();

        Hashtable hash = new Hashtable();
        hash.put("event", "redisplay");

        String url = URLUtil.getURL(req.getContextPath() + "/console"
                + "/database/xdb/XDBACLSearch", hash);

        url = ParamUtil.appendParams(url,
                "target,type,cmeTarget,cmeType,objectType,otype", req);

        logDebugMessage("getSearchRedisplayUrl returned : " + url);

        return url;
    }

    /**
     * Submit form request to existing framework.
     *  
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");

        // Falls back to the current file name when the form does not post its page name.
        if (pageName == null) {
            pageName = pageInfo.getFileName();
        }

        logDebugMessage("XDBACLSearchController.submitForm called for page name: "
                + pageName + " with page info " + pageInfo);

        Hashtable errors = new Hashtable();
        errors = super.onSubmitForm(pageInfo);

        if (pageName
                .equals("/database/xdb/acls/searchPage")) {
            XDBACLSearchUIXBean searchBean = getXDBACLSearchBean(pageInfo);

            /************************************************************************
             * sync the selections from the search table
             ************************************************************************/

            if (searchBean.isMultipleSelection()) {
                // Clears the old selection first so rows deselected on this submit do not stay
                // selected in the cached bean.
                searchBean.resetSelectedIndexes();

                Vector vSelIndexes = new Vector();

                // First retrieve the total number of rows from the search table in the page.
                String numRowsParam = request.getParameter("resSearchResultsTable:length");
                // Parses the row count the table posts with the form; if the parameter is absent
                // or not a number this throws NumberFormatException and the submit fails, so the
                // search page must always post it in multiple selection mode.
                int numRows = Integer.parseInt(numRowsParam);
                final String paramPrefix = "resSearchResultsTable:selected:";

                // Look only at the selection parameters actually sent, in row order.
                TreeMap selections = new TreeMap();
                Enumeration paramNames = request.getParameterNames();

                while ((paramNames != null) && paramNames.hasMoreElements()) {
                    String paramName = (String) paramNames.nextElement();

                    if ((paramName == null) || !paramName.startsWith(paramPrefix)) {
                        continue;
                    }

                    String suffix = paramName.substring(paramPrefix.length());
                    int i;

                    try {
                        i = Integer.parseInt(suffix);
                    } catch (NumberFormatException e) {
                        continue;
                    }

                    // Accepts only a canonical non-negative decimal below the posted row count, so
                    // "007", "+3" or an index past the last row are skipped rather than aliasing
                    // another row; for numRows 10, only suffixes "0" through "9" pass.
                    if ((i < 0) || (i >= numRows)
                            || !Integer.toString(i).equals(suffix)) {
                        continue;
                    }

                    String paramValue = request.getParameter(paramName);

                    if (paramValue != null) {
                        // Keyed by the row number in a TreeMap so the selections come out in
                        // ascending row order whatever order the container lists parameters in; a
                        // repeated row number keeps only one value.
                        selections.put(Integer.valueOf(i), paramValue);
                    }
                }

                for (Iterator it = selections.values().iterator(); it.hasNext();) {
                    // The stored value is the parameter value, not the row suffix, and it must
                    // parse as an integer or this loop throws NumberFormatException; these become
                    // the indexes read by getOName and getSName.
                    vSelIndexes.add(new Integer((String) it.next()));
                }

                searchBean.setSelectedIndexes(vSelIndexes);
                logDebugMessage("Selected indexes set are:" + vSelIndexes);
            }
        }

        logDebugMessage("XDBACLSearchController.onSubmitForm ended...");

        return errors;
    }

    /**
     * This method will return selected indexes from the search table. This
     * method should be called to get the selected indexes in multiple
     * selection mode only.
     * 
     * @param pageInfo
     * @return
     */
    protected Vector getSelectedIndexes(PageInfo pageInfo) {
        Vector v = new Vector();

        logDebugMessage(" #### XDBACLSearchController.getSelectedIndexes() called... ");

        XDBACLSearchUIXBean searchBean = this.getXDBACLSearchBean(pageInfo);

        v = searchBean.getSelectedIndexes();

        logDebugMessage(" #### XDBACLSearchController.getSelectedIndexes() "
                + "returned: " + v);

        return v;
    }

    /**
     * Checks that at least one row is selected; otherwise redisplays the
     * search page with an error asking the user to make a selection.
     * 
     * @param pageInfo
     * @return
     */
    protected boolean hasSelections(PageInfo pageInfo) {
        logDebugMessage("#### XDBACLSearchController.hasSelections called... ");

        boolean hasSel = false;
        Vector v = getSelectedIndexes(pageInfo);

        if ((v != null) && (v.size() > 0)) {
            hasSel = true;
        } else {
            HttpServletRequest request = pageInfo.getServletRequest();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                    request);

            // Sets the page and the error banner here, so callers getting false only need to stop;
            // the error is set after onReDisplay so it is not replaced by that method's banners.
            this.setRequestAttributes(pageInfo);
            pageInfo.setFileName(onReDisplay(pageInfo));

            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
            request.setAttribute("errors", errors);
        }

        logDebugMessage("#### XDBACLSearchController.hasSelections ended and returns:[ "
                + hasSel + "]... ");

        return hasSel;
    }

    /**
     * This method should return the help topic to display based on the page
     * that user is currently browsing.
     * 
     * @param pageInfo
     * @return
     */
    @Override
    protected String getHelpTopic(PageInfo pageInfo) {
        String helpTopic = null;

        String pageName = pageInfo.getFileName();

        logDebugMessage("#### XDBACLSearchController.getHelpTopic called for page:["
                + pageName + "]...");

        if ((pageName != null)
                && pageName
                        .equalsIgnoreCase("/database/xdb/acls/searchPage")) {
            helpTopic = "xmldb_cs_search_select_xdb_acl_files_page";
        }

        logDebugMessage("#### XDBACLSearchController.getHelpTopic returned:["
                + helpTopic + "]");

        return helpTopic;
    }

    /**
     * This method will be used to get the page header for the current page
     * based on the cached page name.
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo) {
        String header = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = (String) getCachedObject(pageInfo,
                "pageName");
        logDebugMessage("### XDBACLSearchController.getPageHeader() called for pageName:[ "
                + pageName + "]...");

        ResourceBundle dbBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);

        if ("/database/xdb/acls/searchPage"
                .equals(pageName)) {
            header = dbBundle.getString("XDBACLS");
        }

        logDebugMessage("### XDBACLSearchController.getPageHeader() returned header:[ "
                + header + "]..");

        return header;
    }

    /**
     * For any table operation like create, delete View or Edit this method
     * returns the AdminObjectContext that can be required for createOperation
     * or other op-managers.
     * 
     * @param pageInfo
     * @return
     */
    @Override
    protected AdminObjectContext getContextForOperation(PageInfo pageInfo) {
        logDebugMessage(" ##### XDBACLSearchController.getContextForOperation() method called... ");

        HttpServletRequest request = pageInfo.getServletRequest();

        AdminObjectContext context = new AdminObjectContext();
        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");

        context.setContextAttribute("otype", "XDBACL");

        // Empty names are left out of the context so operations see them as absent.
        if ((sname != null) && (!sname.equals(""))) {
            context.setContextAttribute("sname", sname);
        }

        if ((oname != null) && (!oname.equals(""))) {
            context.setContextAttribute("oname", oname);
        }

        Object obj = getBean(pageInfo);

        if (obj instanceof XDBACLSearchUIXBean) {
            XDBACLSearchUIXBean searchBean = (XDBACLSearchUIXBean) obj;

            // In multiple selection mode the operation gets the parallel name lists cached by
            // onDeleteObject, alongside any single names from the request.
            if (searchBean.isMultipleSelection()) {
                Vector snames = (Vector) getCachedObject(pageInfo, "",
                        "XDBACL@@multiOpSnames");
                Vector onames = (Vector) getCachedObject(pageInfo, "",
                        "XDBACL@@multiOpOnames");

                if (snames != null) {
                    context.setContextAttribute("snames",
                            snames);
                }

                if (onames != null) {
                    context.setContextAttribute("onames",
                            onames);
                }
            }
        }

        logDebugMessage(" ##### XDBACLSearchController.getContextForOperation() method completed... ");

        return context;
    }

    /**
     * Create the page forward with relevant event for the row in the search
     * table currently selected.
     * 
     * @param pageInfo
     * @return
     */
    private PageForward createPageForwardForEvent(PageInfo pageInfo,
            String event) {
        logDebugMessage("XDBACLSearchController.createPageForwardForEvent called for event:"
                + event);

        HttpServletRequest req = pageInfo.getServletRequest();

        // Uses the single selected row; with no selection this is row 0.
        int selIndex = getSelectedIndex(pageInfo);

        XDBACLSearchUIXBean bean = getXDBACLSearchBean(pageInfo);

        String oname = bean.getOName(selIndex);
        String sname = bean.getSName(selIndex);

        logDebugMessage("oname is:" + oname + ",sname is:" + sname
                + " for row index:" + selIndex);

        HashMap props = new HashMap();

        props.put("cancelURL",
                getSearchRedisplayUrl(pageInfo));
        props.put("sname", sname);
        props.put("oname", oname);
        props.put("event", event);
        props.put("otype", "XDBACL");

        String url = req.getContextPath() + "/console"
                + "/database/xdb/XDBACL";
        url = URLUtil.getURL(url, props);

        String eventURL = ParamUtil.appendParams(url,
                "target,type,cmeTarget,cmeType", req);

        logDebugMessage("XDBACLSearchController.onEdit will create pageforward for event: "
                + event + "with url:" + eventURL);

        return new PageForward(eventURL, true);
    }
}
