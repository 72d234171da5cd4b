/*
 * Handles the servlet requests for viewing, creating and editing a single database datafile, and
 * for taking datafiles offline or online. Each request enters through onEvent, which dispatches on
 * the event name. Nearly every path gets the Datafile bean from getDatafileBean, which builds the
 * bean once and keeps it in the cache under datafileBean, so later requests see the same edited
 * state. Offline and online actions take two requests: onGoEvent shows a confirmation page whose
 * confirm URL carries the event datafileEvent, and doDatafileEvent then issues the command and
 * redirects to the cancel URL with a result message. Cancel URLs taken from the request are passed
 * through toLocalUrl before use, and resetBean empties the cached beans so the next access
 * rebuilds them.
 */
package oracle.sysman.db.adm.stg;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.SelectTablespaceObject;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.datafile.DatafileAttributes;
import oracle.sysman.emo.adm.storage.datafile.DatafileCommandHandler;

/**
 * Relies on inherited members (getCachedObject, setCachedObject, setPageForward, getEMConnection,
 * getHeader, getString) for the cache, forwarding, connections and headers; this class supplies
 * the datafile bean, pages and events.
 */
public class DatafileController extends StorageObjectController {
    /**
     * Taken from the class object itself rather than written as a literal, so it always matches
     * the Datafile class actually loaded.
     */
    public static final String DATAFILE_CLASS = Datafile.class.getName(); //$NON-NLS-1$
    /**
     * The name of the page that allows selection of a Tablespace in a non-modal window.
     */
    protected static final String SELECT_TABLESPACE_PAGE = "/database/selectTablespace"; //$NON-NLS-1$

    /**
     * Implement this method to handle events
     * 
     * @param event The name of the event.
     * @param pageInfo
     * @exception ServletException/IOException
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName"); //$NON-NLS-1$

        // A null event yields null, and so does any event that no branch matches. The two tab
        // events also reach the final return null, after setting a page forward.
        if (event == null)
            return null;

        if (event.equals("datafileEvent"))
            return doDatafileEvent(pageInfo);
        else if (event.equals("go"))
            return onGoEvent(pageInfo);
        else if (event.equals("view")) // $NON-NLS-1$
            return "/database/storage/datafile/dbfView";
        else if (event.equals("changeType")) {
            // The form is applied before the storage type is read, so isOsmType reflects the type
            // just chosen. The attributes of the other type are then cleared: choosing ASM clears
            // the file-system fields, and the reverse.
            onSubmitForm(pageInfo);

            Datafile datafile = (Datafile) getDatafileBean(pageInfo);

            if (datafile.isOsmType()) {
                datafile.resetFileSystemAttributes();
            } else {
                datafile.resetOsmAttributes();
            }

            return getDefaultPage();
        } else if (event.equals("changeOMF")) {
            // Same order as changeType: the posted values are applied first, so changeOMFFields
            // acts on what the user just chose.
            onSubmitForm(pageInfo);

            Datafile datafile = (Datafile) getDatafileBean(pageInfo);
            datafile.changeOMFFields();

            return getDefaultPage();
        } else if (event.equals("reselectDiskGroup")) {
            onSubmitForm(pageInfo);

            Datafile datafile = (Datafile) getDatafileBean(pageInfo);
            // Templates and the alias-path rule only concern ASM storage, so a file-system
            // datafile just redisplays the page with the submitted values.
            if (datafile.isOsmType()) {
                datafile.repopulateTemplates();
                datafile.aliasPathMustMatchDiskGroup();
            }
            return getDefaultPage();
        } else if (event.equals("selectTablespace")) {
            return onSelectTablespaceEvent(pageInfo);
        } else if (event.equals("changeTablespaceSearchCriteria")) {
            // Reset the offset to the start of the candidate list.
            ((Datafile) getDatafileBean(pageInfo)).setSelectTablespacePageFirstVisibleRow(0);

            // The form values are applied after the offset reset, and the selection page is then
            // shown again through onSelectTablespaceEvent.
            onSubmitForm(pageInfo);
            return onSelectTablespaceEvent(pageInfo);
        } else if (event.equals("storageLayoutTab") || event.equals("fileInfoTab")) {
            // Both tabs redirect to the topology console for this datafile, passing its name, the
            // fixed type DATAFILE and the tab's own event name.
            HashMap props = new HashMap();

            props.put("oname", ((DBObject) getBean(pageInfo)).getName());
            props.put("otype", "DATAFILE");
            props.put("event", event);

            String url = request.getContextPath() + "/console/database/topology";

            String fullURL = URLUtil.getURL(url, props);

            // appendParams copies the target, type, cmeTarget and cmeType request parameters onto
            // the URL, so the topology page keeps the same target context.
            setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true));
        }

        return null;
    }

    /**
     * Handle the APPLY action. Implementing classes should override this method to perform action handling besides applying properties from the HTML form to the
     * bean
     * 
     * @param pageInfo The PageInfo
     * @return A Hashtable of errors to set on the request.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {
        // The superclass applies the form first. The ASM property is set only when that produced
        // no errors (a null or empty table) and the bean reports ASM as feasible, so a failed
        // apply never records it.
        Hashtable errors = super.onApply(pageInfo);
        if (null == errors || errors.isEmpty()) {
            if (((Datafile) getDatafileBean(pageInfo)).isOsmFeasible()) {
                setASMProperty(pageInfo, pageInfo.getServletRequest());
            }
        }

        return errors;
    }

    /**
     * Returns the primary JavaBean for this handler
     * 
     * @param pageInfo The PageInfo
     * @return The locale-specific primary JavaBean associated with this handler
     */
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = Em2goUtil.getParameterFromRequest(request, "event"); // $NON-NLS-1$

        // Without an event there is no bean; this is the only case in which this method returns
        // null.
        if (event == null) {
            return null;
        }

        if (event.equals("create") || // $NON-NLS-1$
                event.equals("edit") || // $NON-NLS-1$
                event.equals("createLike") || // $NON-NLS-1$
                event.equals("showSql") || // $NON-NLS-1$
                event.equals("apply") || // $NON-NLS-1$
                event.equals("revert") || event.equals("go") || event.equals("showDDL")) {
            return getDatafileBean(pageInfo);
        } else if (event.equals("goto")) // $NON-NLS-1$
        {
            String pageName = request.getParameter("pageName");
            // While paging the tablespace picker, the form values belong to the picker's own
            // object, so that object is returned. Every other goto falls through to the datafile
            // bean.
            if (pageName != null && pageName.equals("/database/selectTablespace")) {
                return ((Datafile) getDatafileBean(pageInfo)).getSelectTablespaceObject();
            }
        }

        return getDatafileBean(pageInfo);
    }

    /**
     * Returns the help topic for this page
     * 
     * @param pageInfo The PageInfo
     * @return The help topic for this page
     */
    protected String getHelpTopic(PageInfo pageInfo) {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        // The page name comes from the cache rather than from the request. Only the view page and
        // the general page have topics; any other page gives null.
        String pageName = (String) getCachedObject(pageInfo, "pageName"); // $NON-NLS-1$

        if (pageName == null) {
            return null;
        }
        if (pageName.equals("/database/storage/datafile/dbfView")) // $NON-NLS-1$
        {
            helpTopic = "oemdba_consens_datafile_view_page";
        } else if (pageName.equals("/database/storage/datafile/dbfGenPage")) // $NON-NLS-1$
        {
            helpTopic = "oemdba_consens_datafile_page";
        }

        return helpTopic;
    }

    /**
     * Returns the default page for this handler
     */
    protected String getDefaultPage() {
        return "/database/storage/datafile/dbfGenPage";
    }

    protected String getGraphLayoutPage() {
        return "/database/storage/datafile/dbfStorageLayout";
    }

    protected String getFileInfoPage() {
        return "/database/storage/datafile/dbfFileInfo";
    }

    protected String onGoEvent(PageInfo pageInfo) {
        // The cached beans are cleared first, so the getDatafileBean call further down builds a
        // fresh bean.
        resetBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String option = request.getParameter("optionChoice"); //$NON-NLS-1$
        String oname = request.getParameter("oname"); //$NON-NLS-1$
        String otype = "DATAFILE"; //$NON-NLS-1$
        Locale locale = NLSUtil.getClientLocale(request);

        boolean isMulti = false;
        // A cached Vector under the key DATAFILE@@multiOpOnames marks a multi-object operation.
        // Its presence alone selects the plural messages; the single oname parameter is then used
        // only in the confirm URL.
        Vector onames = (Vector) getCachedObject(pageInfo, "", otype + "@@" + "multiOpOnames"); //$NON-NLS-1$

        if (onames != null) {
            isMulti = true;
        }

        // Null when the parameter is missing or toLocalUrl rejects it. In that case backURL and
        // cancelURL are stored as null below.
        String cancelUrl = toLocalUrl(request.getParameter("cancelURL")); //$NON-NLS-1$

        Hashtable htMessages = new Hashtable();

        ResourceBundle rbDatafile = NLSUtil.getBundle(DatafileMsg.class.getName(), request);
        String msg = ""; //$NON-NLS-1$
        MessageFormat fmt = null;
        Object[] args;

        // Only TAKE_OFFLINE and PLACE_ONLINE produce text. Any other option leaves msg empty, and
        // the confirmation page gets an empty message.
        if (option.equals("TAKE_OFFLINE")) //$NON-NLS-1$
        {
            if (!isMulti) {
                fmt = new MessageFormat(rbDatafile.getString("TXT_TAKE_OFFLINE"), locale); //$NON-NLS-1$
                Object[] args1 = { oname };
                args = args1;
                msg = fmt.format(args);
            } else {
                fmt = new MessageFormat(rbDatafile.getString("TXT_TAKE_OFFLINES"), locale); //$NON-NLS-1$
                // Names are joined with a comma and a space and no trailing separator. For names
                // a, b and c the text is "a, b, c"; an empty Vector gives an empty string.
                String objects = "";
                int size = onames.size();
                for (int i = 0; i < size; ++i) {
                    objects += (String) onames.elementAt(i);
                    if (i != size - 1)
                        objects += ", ";
                }
                Object[] args1 = { objects };
                args = args1;
                msg = fmt.format(args);
            }
        } else if (option.equals("PLACE_ONLINE")) //$NON-NLS-1$
        {
            if (!isMulti) {
                fmt = new MessageFormat(rbDatafile.getString("TXT_PLACE_ONLINE"), locale); //$NON-NLS-1$
                Object[] args1 = { oname };
                args = args1;
                msg = fmt.format(args);
            } else {
                fmt = new MessageFormat(rbDatafile.getString("TXT_PLACE_ONLINES"), locale); //$NON-NLS-1$
                String objects = "";
                int size = onames.size();
                for (int i = 0; i < size; ++i) {
                    objects += (String) onames.elementAt(i);
                    if (i != size - 1)
                        objects += ", ";
                }
                Object[] args1 = { objects };
                args = args1;
                msg = fmt.format(args);
            }

        }

        ResourceBundle rbDBObject = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // The confirmation title and message reach the page through the msgTable request
        // attribute.
        htMessages.put("titleText", rbDBObject.getString("CONFIRMATION")); //$NON-NLS-1$
        htMessages.put("msgText", msg); //$NON-NLS-1$
        request.setAttribute("msgTable", htMessages); //$NON-NLS-1$

        // Build the URL that confirms and performs the action: event, optionChoice, otype, oname
        Datafile df = (Datafile) getDatafileBean(pageInfo);

        HashMap hmConfirmUrl = new HashMap();

        // The confirm URL points back to this controller with event datafileEvent and the same
        // option, so confirming runs doDatafileEvent.
        hmConfirmUrl.put("event", "datafileEvent"); //$NON-NLS-1$
        hmConfirmUrl.put("optionChoice", option); //$NON-NLS-1$
        hmConfirmUrl.put("otype", "datafile"); //$NON-NLS-1$
        hmConfirmUrl.put("oname", oname); //$NON-NLS-1$
        hmConfirmUrl.put("target", request.getParameter("target"));
        hmConfirmUrl.put("type", request.getParameter("type"));

        hmConfirmUrl.put("pageName", "/database/confirmation"); //$NON-NLS-1$

        hmConfirmUrl.put("backURL", cancelUrl); //$NON-NLS-1$	
        hmConfirmUrl.put("cancelURL", cancelUrl); //$NON-NLS-1$	

        // resolveURLPrefix turns the controller path into the URL prefix. The resulting confirm
        // link is exposed under deleteURL, and the cancel URL also serves as the back URL.
        String host = df.resolveURLPrefix("/database/storage/datafile"); //$NON-NLS-1$

        String confirmUrl = URLUtil.getURL(host, hmConfirmUrl);

        request.setAttribute("deleteURL", confirmUrl); //$NON-NLS-1$
        request.setAttribute("backURL", cancelUrl);
        return "/database/confirmation";
    }

    protected String doDatafileEvent(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String option = request.getParameter("optionChoice"); //$NON-NLS-1$
        String oname = request.getParameter("oname"); //$NON-NLS-1$
        String otype = "DATAFILE"; //$NON-NLS-1$
        Locale locale = NLSUtil.getClientLocale(request);

        // Fill in the object context
        boolean isMultiOp = false;
        // Same multi-operation marker as in onGoEvent. When it is present, the whole name list
        // goes into the context as onames and the oname parameter is not used.
        Vector onames = (Vector) getCachedObject(pageInfo, "", otype + "@@" + "multiOpOnames"); //$NON-NLS-1$

        if (onames != null) {
            isMultiOp = true;
        }

        AdminObjectContext context = new AdminObjectContext();

        context.setContextAttribute("otype", otype); //$NON-NLS-1$

        if (isMultiOp) {
            context.setContextAttribute("onames", onames); //$NON-NLS-1$
        } else {
            context.setContextAttribute("oname", oname); //$NON-NLS-1$
        }

        // Get command handler for this object
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor("DATAFILE");
        // The handler is looked up from the DATAFILE descriptor and cast to
        // DatafileCommandHandler. Its commandIssued call receives the option, the EM connection,
        // the context and the cached bean.
        DBObjectCommandHandler cmdHandler = desc.getCommandHandler();

        ResourceBundle rbDatafile = NLSUtil.getBundle(DatafileMsg.class.getName(), request);
        HashMap hmParams = new HashMap();
        String msg = ""; //$NON-NLS-1$
        boolean bSuccess = true;
        Datafile file;

        // Any exception from getting the bean or running the command is caught below. It is turned
        // into an error message that includes the exception text, and the redirect still takes
        // place.
        try {
            // Command the object
            file = (Datafile) getDatafileBean(pageInfo);

            ((DatafileCommandHandler) cmdHandler).commandIssued(option, getEMConnection(pageInfo), context, file);

            // Get some messages
            MessageFormat fmt = null;

            Object[] args;
            if (!isMultiOp) {
                Object[] args1 = { oname };
                args = args1;

                if (option.equals("TAKE_OFFLINE")) //$NON-NLS-1$
                {
                    fmt = new MessageFormat(rbDatafile.getString("TXT_TAKEN_OFFLINE"), locale); //$NON-NLS-1$
                    msg = fmt.format(args);
                } else if (option.equals("PLACE_ONLINE")) //$NON-NLS-1$
                {
                    fmt = new MessageFormat(rbDatafile.getString("TXT_PLACED_ONLINE"), locale); //$NON-NLS-1$
                    msg = fmt.format(args);
                }
            } else {
                String objects = "";
                int size = onames.size();
                for (int i = 0; i < size; ++i) {
                    objects += (String) onames.elementAt(i);
                    if (i != size - 1)
                        objects += ", ";
                }
                // The plural messages get the joined name list as their only argument, built the
                // same way as in onGoEvent.
                String[] args1 = { objects };
                args = args1;

                if (option.equals("TAKE_OFFLINE")) //$NON-NLS-1$
                {
                    fmt = new MessageFormat(rbDatafile.getString("TXT_TAKEN_OFFLINES"), locale); //$NON-NLS-1$
                    msg = fmt.format(args);
                } else if (option.equals("PLACE_ONLINE")) //$NON-NLS-1$
                {
                    fmt = new MessageFormat(rbDatafile.getString("TXT_PLACED_ONLINES"), locale); //$NON-NLS-1$
                    msg = fmt.format(args);
                }

            }

            bSuccess = true;
        } catch (Exception e) {
            MessageFormat fmt = null;

            String arg = ""; //$NON-NLS-1$
            // For a multi operation the first argument stays empty, so the error text receives an
            // empty object name followed by the exception message.
            if (!isMultiOp) {
                arg = oname;
            }

            Object[] args = { arg, e.getMessage() };

            if (option.equals("TAKE_OFFLINE")) //$NON-NLS-1$
            {
                fmt = new MessageFormat(rbDatafile.getString("ERR_TAKE_OFFLINE"), locale); //$NON-NLS-1$
                msg = fmt.format(args);
            } else if (option.equals("PLACE_ONLINE")) //$NON-NLS-1$
            {
                fmt = new MessageFormat(rbDatafile.getString("ERR_PLACE_ONLINE"), locale); //$NON-NLS-1$
                msg = fmt.format(args);
            }
            bSuccess = false;
        }

        // Redirect back to original page, with messages
        String url = ""; //$NON-NLS-1$
        // The result is returned as a parameter on the cancel URL, named operation_successful or
        // operation_failed, with the message as its value. If the cancel URL is missing or
        // rejected by toLocalUrl, url stays empty and the forward uses it as is.
        String cancelUrl = toLocalUrl(request.getParameter("cancelURL")); //$NON-NLS-1$

        if (cancelUrl != null) {
            String param = bSuccess ? "operation_successful" : //$NON-NLS-1$
                    "operation_failed"; //$NON-NLS-1$
            url = appendURLParam(cancelUrl, param, msg);
        }

        PageForward pageFwd = new PageForward(url, true);
        setPageForward(pageInfo, pageFwd);
        return null;
    }

    /**
     * Sets the beans, bundles and links used by the datafile pages on the request.
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        // Superclass attributes are set first. The ASM link is built only for an ASM datafile, and
        // only during edit or view.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String eventName = request.getParameter("event"); //$NON-NLS-1$

        Datafile bean = ((Datafile) getDatafileBean(pageInfo));
        if (bean.isOsmType()) {
            // If we are editing an asm datafile, set asm attributes.
            if (eventName != null && (eventName.equals("edit") || eventName.equals("view"))) {
                String url = "";
                HashMap osmProp = new HashMap();
                HashMap osmEvent = new HashMap();

                // Databases at 11.2 or later link to the ASM file properties page, identified by
                // disk group, file number, name and type. Older releases link to the disk group
                // page on the ASM instance target instead.
                if (isVersionGte11gTB(pageInfo)) {
                    // link to the ASM file properties page
                    bean.initFileProp();

                    osmProp.put("target", request.getParameter("target"));
                    osmProp.put("type", request.getParameter("type"));
                    osmProp.put("osmTarget", bean.getAsmTargetName());
                    osmProp.put("oname", bean.getDiskgroupName());
                    osmProp.put("fileNum", bean.getFileNumber());
                    osmProp.put("mname", bean.getFileName());
                    osmProp.put("otype", bean.getFileType());

                    osmEvent.put("event", "fileProp");

                    url = request.getContextPath() + "/console/database/osm/asmFiles";

                    HashMap cancelProp = new HashMap();

                    cancelProp.put("oname", bean.getDatafileName());

                    cancelProp.put("event", request.getParameter("event"));
                    cancelProp.put("otype", request.getParameter("otype"));
                    cancelProp.put("cancelURL", toLocalUrl(request.getParameter("cancelURL")));

                    // The cancel link rebuilds this datafile page with the same event and otype
                    // and the checked cancel URL, merged with the page properties, so leaving the
                    // ASM page comes back here.
                    String cancelUrl = URLUtil.getURL(request.getContextPath() + "/console/database/storage/datafile",
                            pageInfo.getProperties(), cancelProp, true);

                    osmProp.put("cancelURL", cancelUrl);
                } else {
                    // link to the ASM disk group page
                    osmProp.put("target", bean.getAsmTargetName());
                    osmProp.put("type", "osm_instance");
                    osmProp.put("oname", bean.getDiskgroupName());

                    osmEvent.put("event", "edit");

                    url = request.getContextPath() + "/console/database/osm/diskGroup";
                }

                String asmDiskgroupLink = URLUtil.getURL(url, osmProp, osmEvent, true);

                request.setAttribute("asmDiskgroupLink", asmDiskgroupLink);

            }
        }

        // Note: these are all shorthand for "mainEmoBean"
        request.setAttribute("datafileBean", getDatafileBean(pageInfo));
        request.setAttribute("defaultBean", getDatafileBean(pageInfo));
        request.setAttribute("mainEmoBean", getDatafileBean(pageInfo)); //$NON-NLS-1$

        request.setAttribute("DatafileBundle", new BundleDataObject(NLSUtil.getBundle(DatafileMsg.class.getName(), request)));
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());

        request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
        // Registers tbspLovDest for the non-modal tablespace picker. It passes the datafile
        // controller path, the selectTablespace event, the general page and the extra
        // otype=DATAFILE query text.
        setNonModalLOVDest(pageInfo, "tbspLovDest", "/database/storage/datafile", "selectTablespace", "/database/storage/datafile/dbfGenPage", "&otype=DATAFILE"); //$NON-NLS-1$
        request.setAttribute("tablespaceLink", getTablespaceLinkDestination(pageInfo));

        // The file info tab needs the oname request parameter copied to an attribute.
        if (eventName != null && eventName.equals("fileInfoTab"))
            request.setAttribute("oname", request.getParameter("oname"));

        // Paging and sorting on the tablespace picker redraw it. The picker bean and the
        // JavaScript destination, which writes the choice into the opener window's tablespace
        // field, are therefore set again, as in onSelectTablespaceEvent.
        if (eventName != null && (eventName.equals("goto") || eventName.equals("sort"))) {
            String pageName = request.getParameter("pageName");

            if (pageName != null && pageName.equals("/database/selectTablespace")) {
                request.setAttribute("selectTablespaceBean", ((Datafile) getDatafileBean(pageInfo)).getSelectTablespaceObject());
                request.setAttribute("selectTablespaceDestination", "javascript:lovSelect(window.opener.document.foo.tablespace)");
            }
        }
    }

    protected Object getMainBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Datafile dbfBean = (Datafile) getDatafileBean(pageInfo);
        // Also caches the datafile bean under mainEmoBean, so both cache keys refer to one object.
        setCachedObject(pageInfo, "mainEmoBean", dbfBean); //$NON-NLS-1$
        return dbfBean;
    }

    /**
     * Returns the cached bean, building it on the first call after a reset. The superclass bean
     * receives the client locale, the EM connection, units and datafile state, and an ASM datafile
     * also loads its ASM target name through the repository connection. The header, and for
     * createLike the tablespace, are refreshed on every call, and the bean is stored in the cache
     * again each time.
     */
    protected Object getDatafileBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Datafile datafileBean = (Datafile) getCachedObject(pageInfo, "datafileBean"); //$NON-NLS-1$

        if (datafileBean == null) {
            datafileBean = (Datafile) super.getBean(pageInfo);
            if (NLSUtil.getClientLocale(request) != null) {
                datafileBean.setLocale(NLSUtil.getClientLocale(request));
            }

            datafileBean.setEMConnection(getEMConnection(pageInfo));

            datafileBean.initializeUnits();
            datafileBean.initializeDatafileObject();

            DatafileAttributes attr = (DatafileAttributes) datafileBean.getCurrentAttributes();

            // For a datafile on ASM, initialize the ASM target attributes.
            if (attr != null && attr.m_storageType != null && attr.m_storageType.equals("OSM")) {
                datafileBean.setStorageType("OSM");

                Connection con = getRepConnection(pageInfo);
                String targetName = request.getParameter("target");
                String targetType = request.getParameter("type");
                datafileBean.initAsmTargetName(con, targetName, targetType);
            }
        }

        String otype = getString("DATAFILE", pageInfo); //$NON-NLS-1$
        // The header shows only the file name without its directory; for example,
        // /u01/data/users01.dbf becomes users01.dbf.
        String oname = stripFilePath(datafileBean.getDatafileName());
        datafileBean.setHeader(getHeader(pageInfo, otype, oname));

        String event = Em2goUtil.getParameterFromRequest(request, "event");

        String tablespace = request.getParameter("tablespace");

        // A tablespace request parameter overrides the bean's tablespace only for createLike.
        if ("createLike".equals(event) && tablespace != null) {
            datafileBean.setTablespace(request.getParameter("tablespace"));
        }

        setCachedObject(pageInfo, "datafileBean", datafileBean); //$NON-NLS-1$

        return datafileBean;
    }

    public Connection getRepConnection(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        // Takes the ConnectionService registered in the servlet context. Any exception while
        // getting the connection is swallowed, and the caller, such as the ASM setup in
        // getDatafileBean, receives null.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName());
        Connection conn = null;

        try {
            conn = (Connection) connSrv.getConnection(request);
        } catch (Exception ex) {
            // no connection available; null is returned
        }

        return conn;
    }

    /**
     * Handle select tablespace event. This shows the page where the user chooses a tablespace in a popup.
     */
    protected String onSelectTablespaceEvent(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Exposes the picker bean and a JavaScript destination that places the chosen value into
        // the opener window's tablespace field.
        request.setAttribute("selectTablespaceBean", ((Datafile) getDatafileBean(pageInfo)).getSelectTablespaceObject());

        request.setAttribute("selectTablespaceDestination", "javascript:lovSelect(window.opener.document.foo.tablespace)");

        return SELECT_TABLESPACE_PAGE;
    }

    /**
     * @return the link destination of the tablespace the datafile belongs to.
     */
    protected String getTablespaceLinkDestination(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        request.getParameter("oname"); // $NON-NLS-1$
        Datafile df = ((Datafile) getDatafileBean(pageInfo));

        Hashtable htLinkUrl = new Hashtable();
        // The link opens the datafile's own tablespace in edit mode.
        htLinkUrl.put("event", "edit"); // $NON-NLS-1$
        htLinkUrl.put("otype", "TABLESPACE"); // $NON-NLS-1$
        htLinkUrl.put("oname", df.getTablespace()); // $NON-NLS-1$
        // Ensure on close the return is to datafile, not other link.
        htLinkUrl.put("fromDatafile", "fromDatafile"); // $NON-NLS-1$
        // sets the target id correctly
        String target = "";
        // A missing target or type becomes an empty string rather than null in the link.
        if (request.getParameter("target") != null) {
            target = request.getParameter("target");
        }

        String type = "";
        if (request.getParameter("type") != null) {
            type = request.getParameter("type");
        }

        htLinkUrl.put("target", target); // $NON-NLS-1$
        htLinkUrl.put("type", type); // $NON-NLS-1$

        // Em2go requests get the em2go tablespace path. appendParams then adds target, type,
        // cmeTarget and cmeType from the request.
        return ParamUtil.appendParams(URLUtil.getURL(
                df.resolveURLPrefix((EMServletUtil.isEm2goApp(request)) ? "/database/em2go/storage/tablespace" : "/database/storage/tablespace"), null, htLinkUrl),
                "target,type,cmeTarget,cmeType", request);
    }

    /**
     * Writes the form values to the current bean and validates the general page.
     * 
     * @param pageInfo The PageInfo
     * @return A Hashtable of errors to set on the request.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName"); //$NON-NLS-1$

        // An empty returned table means every value was accepted.
        Hashtable errors = new Hashtable();
        Vector checkboxNames = new Vector();

        Object dbfBean = getDatafileBean(pageInfo);

        if (dbfBean == null) {
            return null;
        }
        if (pageName != null) {
            if (pageName.equals(getDefaultPage())) {
                // On the general page the two checkbox properties are named explicitly, because a
                // browser sends nothing for an unchecked box. Only this page also runs validate.
                checkboxNames.addElement("datafileAutoExtend"); // $NON-NLS-1$
                checkboxNames.addElement("datafileReuse"); // $NON-NLS-1$

                BeanUtils.setPropertiesFromRequest(dbfBean, request, errors, checkboxNames);

                ((Datafile) dbfBean).validate(errors);
            } else if (pageName.equals(SELECT_TABLESPACE_PAGE)) // $NON-NLS-1$
            {
                // On the tablespace picker, the values go to the picker object instead of the
                // datafile.
                SelectTablespaceObject bean = ((Datafile) dbfBean).getSelectTablespaceObject();
                BeanUtils.setPropertiesFromRequest(bean, request, errors);
            } else {
                BeanUtils.setPropertiesFromRequest(dbfBean, request, errors);
            }
        } else {
            BeanUtils.setPropertiesFromRequest(dbfBean, request, errors);
        }

        // When any error was recorded, the title and main text are added to the same table, so a
        // caller testing isEmpty counts them too.
        if (errors != null && !errors.isEmpty()) {
            ResourceBundle rbDBObject = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            ResourceBundle rbDatafile = NLSUtil.getBundle(DatafileMsg.class.getName(), request);
            errors.put("titleText", rbDBObject.getString("VALIDATION_ERROR")); //$NON-NLS-1$
            errors.put("mainText", rbDatafile.getString("TXT_EXAMINE_ERRORS")); //$NON-NLS-1$
        }

        return errors;

    }

    // ========================================
    // Methods for navigation link management.
    // ========================================

    /**
     * Returns the navigator path for this handler
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        String tmp = ""; //$NON-NLS-1$
        // The navigator path takes one of three forms. With an id parameter it is the target
        // links, then the datafile. When coming from a tablespace (the bean flag or the
        // fromTablespace parameter) it is the target links, the datafile search, then the
        // datafile. Otherwise it is the target links, the search result, then the datafile.
        ResourceBundle rb = ResourceBundle.getBundle(DatafileMsg.class.getName(), ((Datafile) getDatafileBean(pageInfo)).getLocale());

        Datafile datafile = ((Datafile) getDatafileBean(pageInfo));

        String otype = getString("DATAFILE", pageInfo); //$NON-NLS-1$
        String oname = stripFilePath(datafile.getDatafileName());

        String linkLabel = getString("DATAFILES", pageInfo); //$NON-NLS-1$

        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event"); //$NON-NLS-1$
        String pageName = request.getParameter("pageName"); //$NON-NLS-1$
        String dbfID = request.getParameter("id"); //$NON-NLS-1$
        String fromTablespace = request.getParameter("fromTablespace");

        Vector links = new Vector();

        if (dbfID == null || dbfID.trim().equals("")) {
            // if from tablespace, link back to the datafiles search
            if (datafile.isFromTablespace() || (fromTablespace != null && fromTablespace.equals("fromTablespace"))) {
                // The flag is stored on the cached bean, so later requests keep the tablespace
                // path even without the parameter.
                datafile.setFromTablespace(true);
                DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

                DBObjectLinkFactory.addSearchObjectsLink(pageInfo, "datafile", linkLabel, links); //$NON-NLS-1$
                DBObjectLinkFactory.addDatafileLink(pageInfo, links, getHeader(pageInfo, otype, oname));
            } else {
                // Only on the path without an id and without the tablespace flag: the showSql
                // event on the show SQL page builds no path and returns null.
                if (event.equals("showSql") && pageName.equals("/database/showSQL")) //$NON-NLS-1$
                {
                    return null;
                }

                DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

                DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

                DBObjectLinkFactory.addDatafileLink(pageInfo, links, getHeader(pageInfo, otype, oname));
            }
        } else {

            DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

            DBObjectLinkFactory.addDatafileLink(pageInfo, links, getHeader(pageInfo, otype, oname));
        }

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Strips off the file path from the specified name.
     * <p>
     * 1) strip up to last occurence of forwardslash (ufs).<br>
     * 2) strip up to last occurrence of backslash (windows)
     * <p>
     * 
     * @param dbfName the datafile object name
     * @return the name without the path information.
     */
    protected static String stripFilePath(String dbfName) {
        String temp = dbfName;

        if (dbfName != null && dbfName.indexOf("/") != -1) {
            temp = dbfName.substring(dbfName.lastIndexOf("/") + 1);
        } else if (dbfName != null && dbfName.indexOf("\\") != -1) {
            temp = dbfName.substring(dbfName.lastIndexOf("\\") + 1);
        }

        return temp;
    }

    protected String handleRevert(PageInfo pageInfo) throws ServletException, IOException {
        ((Datafile) getDatafileBean(pageInfo)).revert();
        return getDefaultPage();
    }

    protected void resetBean(PageInfo pageInfo) {
        super.resetBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        // After the superclass reset, both cache entries are set to null, so the next
        // getDatafileBean call builds a new bean.
        setCachedObject(pageInfo, "datafileBean", null); //$NON-NLS-1$
        setCachedObject(pageInfo, "selectTablespaceBean", null); //$NON-NLS-1$
    }

    protected boolean isVersionGte11gTB(PageInfo pageInfo) {
        EMConnection conn = getEMConnection(pageInfo);
        return VersionUtil.compareVersion(conn.getDBVersion(), "11.2.0.0") >= 0;
    }

    /**
     * Returns the given URL if it refers to this application (a path without scheme or host), otherwise null.
     */
    private static String toLocalUrl(String url) {
        if (url == null) {
            return null;
        }
        // Any control character below 0x20, or DEL, anywhere in the string rejects it. This check
        // runs before trimming, so a leading tab or newline is refused rather than stripped.
        for (int i = 0; i < url.length(); i++) {
            if (url.charAt(i) < 0x20 || url.charAt(i) == 0x7f) {
                return null;
            }
        }
        String u = url.trim();
        // After trimming, a leading //, a leading backslash or /\ is read by browsers as a
        // reference to another host, so these are rejected.
        if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\")) {
            return null;
        }
        int colon = u.indexOf(':');
        if (colon != -1) {
            int end = u.length();
            int slash = u.indexOf('/');
            int query = u.indexOf('?');
            int hash = u.indexOf('#');
            if (slash != -1 && slash < end) end = slash;
            if (query != -1 && query < end) end = query;
            if (hash != -1 && hash < end) end = hash;
            if (colon < end) {
                return null;
            }
        }
        // The original string is returned, not the trimmed copy.
        return url;
    }

}
