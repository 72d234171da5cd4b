package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ADFUrlUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.util.DBObjUtils;

/**
 * Controller for the database objects search page. It routes the operation picked on the result
 * list to a target page, or runs the operation here and shows the list again.
 */
public class DatabaseObjectsSearchController extends DBController {

    /**
     * Reads the operation chosen on the search results and routes it to the
     * matching page or action.
     */
    protected PageForward onGo(PageInfo pageInfo)
            throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sChoice = request.getParameter("optionChoice");
        // The returned error table is passed to the index availability check under GENERATE_DDL.
        // The catch block below replaces it with a fresh table.
        java.util.Hashtable errors = onSubmitForm(pageInfo);
        DBObjectsDataSource bean = (DBObjectsDataSource) getBean(pageInfo);
        boolean bMultiSel = bean.isMultipleSelection();
        String page_redisplay, page_display;
        page_redisplay = "/console/database/" + getControllerString() + "?event=redisplay";
        page_display = "/console/database/" + getControllerString() + "?event=search";

        // In single selection mode only index is set and indexes stays null. In multiple selection
        // mode index stays 0, so branches that read index still read row 0 there.
        int index = 0;
        Vector indexes = null;
        // Only the COMPILE, ENABLE and DISABLE branches look at the multiple selection list. Every
        // other branch assumes a single selected row.
        if (!bMultiSel) {
            index = getSelectedIndex(pageInfo);
        } else {
            indexes = getSelectedIndexes(pageInfo);
        }
        try {
            // With no operation chosen, nothing is routed. The selection has already been read,
            // but it is not used.
            if (sChoice == null) {
                return null;
            }
            DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
            DBObjectDescriptor desc = dataSource.getDescriptor();


            DBObjectCommandHandler commHandler = desc.getCommandHandler();

            // The client locale is set on the command handler before any branch runs, so commands
            // issued through it use the user's locale.
            commHandler.setLocale(NLSUtil.getClientLocale(request));

            // Both choice values lead to the same contents page.
            if (sChoice.equals("DISPLAY_CONTENTS") || sChoice.equals("VIEW_DATA")) {
                return onDisplayContents(pageInfo, bean, index);
            } else if (sChoice.equals("View Data")) {
                return ViewData(pageInfo, bean, index);
            } else if (sChoice.equals("SHOW_DEPENDENCIES")) {
                return showDependencies(pageInfo, bean, index);
            } else if (sChoice.equals("ANALYZE")) {
                return analyze(pageInfo, bean, index);
            } else if (sChoice.equals("SEGMENT_SHRINK")) {
                return shrinkSegments(pageInfo, bean, index);
            } else if (sChoice.equals("PLACE_ONLINE") || sChoice.equals("TAKE_OFFLINE")) {

                onSubmitForm(pageInfo);
                // Online and offline change state only for datafiles, tablespaces and rollback
                // segments. Any other object type returns null and stays on the current page.
                if (!dataSource.getRealObjectType().equals("DATAFILE") &&
                        !dataSource.getRealObjectType().equals("TABLESPACE")) {
                    if (dataSource.getRealObjectType().equals("RB_SEGMENT")) {
                        return onGoRbsegment(pageInfo, bean);
                    } else {
                        return null;
                    }

                } else {
                    return onGoStorage(pageInfo, bean);
                }

            } else if (sChoice.equals("ADD_DATAFILE")) {

                // Adding a datafile is checked for bigfile status only when the listed objects are
                // tablespaces. Any other type goes to the edit page.
                if (dataSource.getRealObjectType().equals("TABLESPACE")) {

                    EMConnection conn = getEMConnection(pageInfo);
                    // The bigfile lookup runs only on release 10.1.0 or later. On older releases,
                    // or without a connection, the check is skipped and the storage page opens
                    // directly.
                    if (conn != null && conn.isVersionEqualOrHigher("10.1.0")) {
                        PreparedStatement stmt = null;
                        ResultSet result = null;
                        int nameColumnIndex = desc.getNameColumnIndex();
                        String oname = "";
                        // With no name column, the query is bound to the empty string.
                        if (nameColumnIndex != -1) {
                            oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        }
                        try {
                            // In a container database the same tablespace name can exist in
                            // several pluggable databases. The join through v$services narrows the
                            // match to the container of the selected row.
                            if (DBController.isCDB(request)) {
                                stmt = conn.prepareStatement("SELECT bigfile FROM cdb_tablespaces t, " +
                                        "(select distinct con_id, pdb from v$services) p " +
                                        "WHERE tablespace_name = ? AND p.pdb = ? and t.con_id = p.con_id");
                                stmt.setString(1, oname);
                                // In a container database, column 0 of the result row is bound as
                                // the pluggable database name.
                                String pdbName = (String) dataSource.getDataAt(index, 0);
                                stmt.setString(2, pdbName);
                            } else {
                                stmt = conn.prepareStatement("SELECT bigfile FROM dba_tablespaces WHERE tablespace_name = ?");
                                stmt.setString(1, oname);
                            }
                            result = stmt.executeQuery();
                            // A bigfile tablespace cannot get another datafile
                            while (result.next()) {
                                String result_string = result.getString(1);
                                if (result_string.equalsIgnoreCase("YES")) {
                                    Hashtable bfterrors = new Hashtable();
                                    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                                    ResourceBundle stgrb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
                                    bfterrors.put("titleText", rb.getString("VALIDATION_ERROR"));
                                    bfterrors.put("mainText", stgrb.getString("BFT_DATAFILE_ERROR"));
                                    // Setting the errors attribute and returning null keeps the
                                    // user on the list page with the message shown.
                                    request.setAttribute("errors", bfterrors);
                                    return null;
                                }
                            }

                        } catch (SQLException e) {
                            Hashtable sqlerror = new Hashtable();
                            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                            sqlerror.put("titleText", rb.getString("SQL_ERROR"));
                            sqlerror.put("mainText", e.getMessage());
                            request.setAttribute("errors", sqlerror);
                            return null;
                        } finally {
                            // Runs on every path out of the try, including both early returns, so
                            // the statement and result set are always closed.
                            JDBCUtil.close(stmt, result);
                        }
                    }

                    // Reached when the type is a tablespace and no bigfile row was found or the
                    // version check was skipped.
                    return onGoStorage(pageInfo, bean);

                } else {
                    return onEdit(pageInfo);
                }
            } else if (sChoice.equals("SHRINK")) {

                return onGoRbsegment(pageInfo, bean);
            } else if (sChoice.equals("GENERATE_DDL")) {

                // Schema and name are passed only when the descriptor has those columns. An index
                // of -1 means the column is absent and the property is left out.
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();

                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }

                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                // The current page name is cached so the target page can navigate back to it.
                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));
                props.put("backURL", getSearchRedisplayUrl(pageInfo));
                props.put("event", "showDDL");
                String otype = dataSource.getRealObjectType();

                // For indexes, the availability check can stop the DDL page from opening. It uses
                // the error table from onSubmitForm.
                if (otype.equalsIgnoreCase("INDEX") &&
                        !operationAvailableForIndex(pageInfo, errors)) {
                    return null;
                }

                String url = desc.getUrl();

                // In the all-types listing, the real type of the row is read from the column after
                // the name column. The target URL then comes from that type's descriptor instead
                // of the listing's own.
                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);

                // The PUBLIC user group is refused here. The user is redirected to the redisplayed
                // list with an information message instead of a DDL page.
                if (otype.equals("USER")) {
                    if ("PUBLIC".equals(oname)) {
                        ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                                request.getLocale());
                        String returl = appendURLParam(getSearchRedisplayUrl(pageInfo),
                                "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                        PageForward pageFwd = new PageForward(returl, true);
                        return pageFwd;
                    }
                }
                // Pluggable database attributes are added to props before the URL is built, so
                // they end up in its query string.
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);

                //Now we construct target ,type, cmeTarget,cmeType
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;

            } else if (sChoice.equals("CREATE_SYNONYM")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);

                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                // Cancel returns to a redisplay of the current list when synonyms are already
                // being listed. Otherwise it runs a new synonym search.
                String cancelUrl = "";
                if (dataSource.getRealObjectType() != null &&
                        dataSource.getRealObjectType().equals("SYNONYM")) {
                    cancelUrl = request.getContextPath() + page_redisplay + "&otype=schema&objectType=SYNONYM";
                } else {
                    cancelUrl = request.getContextPath() + page_display + "&otype=schema&objectType=SYNONYM";
                }

                //Now append the target params
                cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
                props.put("cancelURL", cancelUrl);
                // The cancel URL is both passed as a parameter and cached, so the target page can
                // find it either way.
                setCachedObject(pageInfo, "cancelURL", cancelUrl);
                props.put("event", "createSynonym");
                DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor("SYNONYM");
                String url = objectDesc.getUrl();

                url = request.getContextPath() + url;

                // The returned type is not used. The synonym branch always sends SYNONYM as the
                // type.
                dataSource.getRealObjectType();
                props.put("otype", "SYNONYM");
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                fullURL = ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request);
                PageForward pageFwd = new PageForward(fullURL, true);
                return pageFwd;
            } else if (sChoice.equals("CREATE_INDEX")) {

                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                // Tables of the XMLTABLE type get an XML index creation page. Every other type
                // gets a plain index page.
                String finalOType = BeanUtils.convertObjType(getRealOType(pageInfo));
                String cancelUrl = "";

                DBObjectDescriptor objectDesc;
                String url;

                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                // As with synonyms, cancel redisplays the list only when it already shows the
                // matching index type. Otherwise it starts a new search for that type.
                if (finalOType.equals("XMLTABLE")) {
                    if (dataSource.getRealObjectType() != null &&
                            dataSource.getRealObjectType().equals("XML_INDEX")) {
                        cancelUrl = request.getContextPath() + page_redisplay;
                    } else {
                        cancelUrl = request.getContextPath() + page_display;
                    }
                    objectDesc = DBObjectDescriptors.getDescriptor("XML_INDEX");
                    props.put("otype", "XML_INDEX");
                    cancelUrl += "&otype=schema&objectType=XML_INDEX";
                } else {
                    if (dataSource.getRealObjectType() != null &&
                            dataSource.getRealObjectType().equals("INDEX")) {
                        cancelUrl = request.getContextPath() + page_redisplay;
                    } else {
                        cancelUrl = request.getContextPath() + page_display;
                    }
                    objectDesc = DBObjectDescriptors.getDescriptor("INDEX");
                    props.put("otype", "INDEX");
                    cancelUrl += "&otype=schema&objectType=INDEX";

                }

                //Now append the target params
                cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
                props.put("cancelURL", cancelUrl);
                setCachedObject(pageInfo, "cancelURL", cancelUrl);

                props.put("event", "createIndex");
                addPDBTargetAttributes(request, dataSource, index, props);
                url = objectDesc.getUrl();

                url = request.getContextPath() + url;

                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("CREATE_TRIGGER")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                String sname = "";
                String oname = "";
                if (schemaColumnIndex != -1) {
                    sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                String cancelUrl = "";
                if (dataSource.getRealObjectType() != null && dataSource.getRealObjectType().equals("TRIGGER")) {
                    cancelUrl = request.getContextPath() + page_redisplay + "&otype=schema&objectType=TRIGGER";
                } else {
                    cancelUrl = request.getContextPath() + page_display + "&otype=schema&objectType=TRIGGER";
                }
                //Append the target params too
                cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type,cmeTarget,cmeType", request);
                props.put("cancelURL", cancelUrl);
                setCachedObject(pageInfo, "cancelURL", cancelUrl);
                props.put("event", "createTrigger");
                DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor("TRIGGER");
                String url = objectDesc.getUrl();

                url = request.getContextPath() + url;

                props.put("otype", "TRIGGER");
                // objectType carries the listed type for the UI, while otype is fixed to TRIGGER.
                props.put("objectType", dataSource.getRealObjectType()); // UI parameter: Object Type
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);

                // If ADFUrlUtil.getShowADfSchemaPages flag is enabled redirect to the ADF Trigger Creation Page.
                // cmeTarget & cmeType is not added
                if (ADFUrlUtil.getShowADfSchemaPages()) {
                    String pdbName = "";
                    String[] columnNames = dataSource.getDescriptor().getMCWInfo().getColumnNames();
                    // Column 0 is treated as the pluggable database name only when the column is
                    // named PDB_NAME. Otherwise pdbName stays empty.
                    if (columnNames[0].equals("PDB_NAME")) {
                        pdbName = (String) dataSource.getDataAt(index, 0);
                    }
                    String targetName = request.getParameter("target");
                    String targetType = request.getParameter("type");

                    props.put("mode", "0");
                    props.put("compile", "false");
                    props.put("onObjectType", dataSource.getRealObjectType());
                    // The object the trigger is defined on is given as a schema-qualified name,
                    // with each part quoted by BeanUtils.
                    props.put("onObjectName", BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname));

                    url = ADFUrlUtil.getUrlByObjectType(targetName, targetType, pdbName, "TRIGGER", props, request);
                    return new PageForward(url, true);
                }

                return pageFwd;

            } else if (sChoice.equals("OBJECT_PRIVS")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "objectPrivilege");
                String otype = dataSource.getRealObjectType();
                // The privilege page has a fixed URL, unlike the other branches that use the
                // descriptor's URL. The all-types listing still overrides it with the row type's
                // descriptor URL.
                String url = "/console/database/schema/objectPrivs";

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                addPDBTargetAttributes(request, dataSource, index, props);

                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("CREATE_LIKE")) {
                String otype = dataSource.getRealObjectType();
                // Create like for a rollback segment is refused when undo management is on. In
                // that case null is returned and no page opens.
                if (otype.equalsIgnoreCase("RB_SEGMENT")) {
                    if (isUndoMgmt(pageInfo)) {
                        return null;
                    }
                }
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                setCachedObject(pageInfo, "prevPage",
                        request.getParameter("pageName"));

                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
                props.put("event", "createLike");
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                addPDBTargetAttributes(request, dataSource, index, props);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                // for a datafile the tablespace is passed on as a request attribute too
                if ("DATAFILE".equals(otype)) {
                    request.setAttribute("tablespace", (String) dataSource.getDataAt(index, nameColumnIndex + 1));
                    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType,tablespace", request), true);
                } else {
                    PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                    return pageFwd;
                }
            } else if (sChoice.equals("COMPILE")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                // A single compile goes to the compile page. Multiple selected objects are
                // compiled here in one command.
                if (!bMultiSel) {
                    if (schemaColumnIndex != -1) {
                        String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                        props.put("sname", sname);
                    }
                    if (nameColumnIndex != -1) {
                        String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        props.put("oname", oname);
                    }
                    setCachedObject(pageInfo, "prevPage",
                            request.getParameter("pageName"));
                    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));

                    props.put("event", "compile");
                    String otype = dataSource.getRealObjectType();
                    String url = desc.getUrl();

                    url = request.getContextPath() + url;
                    props.put("otype", otype);
                    addPDBTargetAttributes(request, dataSource, index, props);
                    String fullURL = URLUtil.getURL(url, props);
                    //Now we must construct target,type,cmeTarget,cmeType params also.
                    PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                    return pageFwd;
                } else {
                    // With nothing selected, null is returned and no command is issued.
                    if (!hasSelections(pageInfo)) {
                        return null;
                    }
                    Vector snames = new Vector();
                    Vector onames = new Vector();
                    // snames and onames follow the order of the selected indexes, so element i of
                    // each list describes the same row. A list stays empty when its column is
                    // absent.
                    if (schemaColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();

                            String sname = (String) dataSource.getDataAt(ind, schemaColumnIndex);
                            snames.add(sname);
                        }
                    }
                    if (nameColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();

                            String oname = (String) dataSource.getDataAt(ind, nameColumnIndex);
                            onames.add(oname);
                        }
                    }
                    AdminObjectContext context = new AdminObjectContext();
                    context.setContextAttribute("snames", snames);
                    context.setContextAttribute("onames", onames);
                    context.setContextAttribute("otype", dataSource.getRealObjectType());
                    // The command runs on the session connection. Its status message is then taken
                    // from the same context, and the search and redisplay run again so the list
                    // shows the new state.
                    commHandler.commandIssued(sChoice, getEMConnection(pageInfo), context);

                    request.setAttribute("operation_successful",
                            getObjectCompileStatusMsg(pageInfo, context));
                    onSearch(pageInfo);
                    onRedisplay(pageInfo);
                    return null;
                }

            } else if (sChoice.equals("ENABLE") || sChoice.equals("DISABLE")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                AdminObjectContext context = new AdminObjectContext();
                // The object type is set before the single and multiple selection paths split, so
                // both paths issue the command with it.
                context.setContextAttribute("otype", dataSource.getRealObjectType());
                if (!bMultiSel) {
                    if (schemaColumnIndex != -1) {
                        String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                        context.setContextAttribute("sname", sname);
                    }
                    if (nameColumnIndex != -1) {
                        String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        context.setContextAttribute("oname", oname);
                    }
                    // In a container database, the session is switched to the container of the
                    // selected row so the command applies there. It is then switched back to root,
                    // so later queries on this connection run in the root again.
                    if (DBController.isCDB(request)) {
                        switchContainer(getEMConnection(pageInfo), dataSource, index);
                        commHandler.commandIssued(sChoice, getEMConnection(pageInfo), context);
                        switchContainerBackToRoot(getEMConnection(pageInfo));
                    } else {
                        commHandler.commandIssued(sChoice, getEMConnection(pageInfo), context);
                    }
                } else {
                    if (!hasSelections(pageInfo)) {
                        return null;
                    }
                    Vector snames = new Vector();
                    Vector onames = new Vector();
                    if (schemaColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();
                            String sname = (String) dataSource.getDataAt(ind, schemaColumnIndex);
                            snames.add(sname);
                        }
                    }
                    if (nameColumnIndex != -1) {
                        for (int i = 0; i < indexes.size(); i++) {
                            int ind = ((Integer) (indexes.elementAt(i))).intValue();

                            String oname = (String) dataSource.getDataAt(ind, nameColumnIndex);
                            onames.add(oname);
                        }
                    }
                    context.setContextAttribute("snames", snames);
                    context.setContextAttribute("onames", onames);
                    // The returned object is not used. Only the status message built from the
                    // context is shown.
                    DBObject object = (DBObject) commHandler.commandIssued(sChoice,
                            getEMConnection(pageInfo), context);
                }
                // One message covers both the single and the multiple selection paths. The list is
                // then searched and redisplayed so the changed state shows.
                request.setAttribute("operation_successful", getObjectEnableDisableSucMsg(pageInfo, context));
                onSearch(pageInfo);
                onRedisplay(pageInfo);
                return null;


            } else if (sChoice.equals("LOCK_USER")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                EMConnection conn = getEMConnection(pageInfo);
                // A common user is not locked from inside a pluggable database
                if (!DBObjUtils.isConsolidatedDB(conn) || DBObjUtils.isRootContainer(conn) || !dataSource.getDataAt(index, 6).equals("YES")) {
                    if ("PUBLIC".equals(oname)) {
                        ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                                request.getLocale());
                        String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                                "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                        PageForward pageFwd = new PageForward(url, true);
                        return pageFwd;
                    }
                    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                    props.put("event", "lockUser");
                    props.put("backURL", getSearchRedisplayUrl(pageInfo));

                    String otype = dataSource.getRealObjectType();
                    String url = desc.getUrl();

                    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                        otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                        url = objectDesc.getUrl();
                    }
                    url = request.getContextPath() + url;
                    props.put("otype", otype);
                    String fullURL = URLUtil.getURL(url, props);
                    //Now we must construct target,type,cmeTarget,cmeType params also.
                    PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                    return pageFwd;
                } else {
                    // show error
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(), pageInfo.getServletRequest().getLocale());

                    Hashtable retmsg = new Hashtable();
                    retmsg.put("titleText",
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).
                                    getString("WARNING"));
                    retmsg.put("mainText", urb.getString("COMMON_USER_LOCK_WARN"));
                    request.setAttribute("errors", retmsg);
                    request.setAttribute("objectSearchBean", dataSource);
                    request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
                    pageInfo.setFileName("/database/dbObjectsList");
                    setRequestAttributes(pageInfo);
                    return null;
                }
            } else if (sChoice.equals("GRANT_CONNECT")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                // The PUBLIC check runs after the names are read, so oname holds the row value
                // whenever the name column exists.
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    PageForward pageFwd = new PageForward(url, true);
                    return pageFwd;
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "grantConnect");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("REVOKE_CONNECT")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    PageForward pageFwd = new PageForward(url, true);
                    return pageFwd;
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "revokeConnect");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }

                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("GRANT_DVACCTMGR")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    PageForward pageFwd = new PageForward(url, true);
                    return pageFwd;
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "grantdvAcctmgr");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }

                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);

                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("REVOKE_DVACCTMGR")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    PageForward pageFwd = new PageForward(url, true);
                    return pageFwd;
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "revokedvAcctmgr");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("UNLOCK_USER")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                EMConnection conn = getEMConnection(pageInfo);
                // Uses the same column 6 rule as locking. Names are read only inside the allowed
                // path.
                if (!DBObjUtils.isConsolidatedDB(conn) || DBObjUtils.isRootContainer(conn) || !dataSource.getDataAt(index, 6).equals("YES")) {
                    // go to the unlock user page
                    if (schemaColumnIndex != -1) {
                        String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                        props.put("sname", sname);
                    }
                    if (nameColumnIndex != -1) {
                        oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                        props.put("oname", oname);
                    }
                    if ("PUBLIC".equals(oname)) {
                        ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                                request.getLocale());
                        String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                                "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));
                        PageForward pageFwd = new PageForward(url, true);
                        return pageFwd;
                    }
                    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                    props.put("event", "unlockUser");
                    props.put("backURL", getSearchRedisplayUrl(pageInfo));

                    String otype = dataSource.getRealObjectType();
                    String url = desc.getUrl();

                    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                        otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                        url = objectDesc.getUrl();
                    }
                    url = request.getContextPath() + url;
                    props.put("otype", otype);
                    String fullURL = URLUtil.getURL(url, props);
                    //Now we must construct target,type,cmeTarget,cmeType params also.
                    PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                    return pageFwd;
                } else {
                    // show error
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(), pageInfo.getServletRequest().getLocale());
                    Hashtable retmsg = new Hashtable();
                    retmsg.put("titleText",
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).
                                    getString("WARNING"));
                    retmsg.put("mainText", urb.getString("COMMON_USER_UNLOCK_WARN"));
                    request.setAttribute("errors", retmsg);
                    request.setAttribute("objectSearchBean", dataSource);
                    request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
                    pageInfo.setFileName("/database/dbObjectsList");
                    setRequestAttributes(pageInfo);
                    return null;
                }
            } else if (sChoice.equals("ACTIVATE") || sChoice.equals("DEACTIVATE")) {
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();

                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                String otype = dataSource.getRealObjectType();
                // The leading comma in the list passes an empty first name. Only pageName is
                // appended from the request.
                String cancelURL = ParamUtil.appendParams(getSearchRedisplayUrl(pageInfo), ",pageName", request);
                String event = "activate";
                if (sChoice.equals("DEACTIVATE")) {
                    event = "deactivate";
                }
                props.put("cancelURL", cancelURL);
                props.put("otype", otype);
                props.put("backURL", cancelURL);

                props.put("event", event);
                String url = desc.getUrl();
                url = request.getContextPath() + url;
                url = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,pageName", request);
                PageForward pageFwd = new PageForward(url, true);
                // The stored choice is cleared so a later redisplay does not carry the activation
                // choice into the next submit.
                bean.setOptionChoice("");
                return pageFwd;
            } else if (sChoice.equals("EXPIREPASSWD")) {
                EMConnection conn = getEMConnection(pageInfo);
                // The rule used for locking is applied in reverse here. The warning is returned
                // before any names are read.
                if (DBObjUtils.isConsolidatedDB(conn) && !DBObjUtils.isRootContainer(conn) && dataSource.getDataAt(index, 6).equals("YES")) {
                    // show error
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(), pageInfo.getServletRequest().getLocale());

                    Hashtable retmsg = new Hashtable();
                    retmsg.put("titleText",
                            NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest()).
                                    getString("WARNING"));

                    retmsg.put("mainText", urb.getString("COMMON_USER_EXPIREPWD_WARN"));
                    request.setAttribute("errors", retmsg);
                    request.setAttribute("objectSearchBean", dataSource);
                    request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
                    pageInfo.setFileName("/database/dbObjectsList");
                    setRequestAttributes(pageInfo);
                    return null;
                }
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                String oname = "";
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                if ("PUBLIC".equals(oname)) {
                    ResourceBundle urb = ResourceBundle.getBundle(UserMsg.class.getName(),
                            request.getLocale());
                    String url = appendURLParam(getSearchRedisplayUrl(pageInfo),
                            "operation_information", urb.getString("NO_OP_ON_PUBLIC_USER_GRP"));

                    PageForward pageFwd = new PageForward(url, true);
                    return pageFwd;
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "expirepasswd");
                props.put("backURL", getSearchRedisplayUrl(pageInfo));

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("ACTIVATE_DEACTIVE")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                HashMap props = new HashMap();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }

                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);

                props.put("event", "editActiveInstance");
                props.put("from", getControllerString());
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("SHOW_GRANTEES")) {
                int schemaColumnIndex = desc.getSchemaColumnIndex();
                int nameColumnIndex = desc.getNameColumnIndex();
                // This branch collects its properties in a Hashtable, while the other branches use
                // a HashMap.
                Hashtable props = new Hashtable();
                if (schemaColumnIndex != -1) {
                    String sname = (String) dataSource.getDataAt(index, schemaColumnIndex);
                    props.put("sname", sname);
                }
                if (nameColumnIndex != -1) {
                    String oname = (String) dataSource.getDataAt(index, nameColumnIndex);
                    props.put("oname", oname);
                }
                props.put("cancelURL", getSearchRedisplayUrl(pageInfo));

                props.put("event", "showgrantees");
                String otype = dataSource.getRealObjectType();
                String url = desc.getUrl();

                if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE")) {
                    otype = (String) dataSource.getDataAt(index, (nameColumnIndex + 1));
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
                    url = objectDesc.getUrl();
                }
                url = request.getContextPath() + url;
                props.put("otype", otype);
                String fullURL = URLUtil.getURL(url, props);
                //Now we must construct target,type,cmeTarget,cmeType params also.
                PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
                return pageFwd;
            } else if (sChoice.equals("SHOW_STGLAYOUT")) {
                return onGoShowStgLayout(pageInfo, bean, index);
            } else if (sChoice.equals("FLASHBACK_TABLE")) {
                return onGoFlashbackTable(pageInfo, bean, index);
            } else if (sChoice.equals("FLASHBACK_BY_ROW_VERSIONS")) {
                return onGoFlashbackRowHistory(pageInfo, bean, index);
            } else if (sChoice.equals("FLASHBACK_TRANSACTION")) {
                return onGoFlashbackTransaction(pageInfo, bean, index);
            } else if (sChoice.equals("REORGANIZE")) {
                return onGoReorganizeSchemaObject(pageInfo, bean, index);
            } else if (sChoice.equals("REORGANIZE_TBSPC")) {
                return onGoReorganizeTablespace(pageInfo, bean, index);
            } else if (sChoice.equals("MAKE_LOCAL")) {
                return onGoMakeLocal(pageInfo, bean, index);
            } else if (sChoice.equals("SHRINK_ADVICE_TS")) {
                return onGoShrinkAdviceTs(pageInfo, bean, index);
            } else if (sChoice.equals("SHRINK_ADVICE_SCHEMA")) {
                return onGoShrinkAdviceSchema(pageInfo, bean, index);
            } else if (sChoice.equals("MVIEW_REFRESH")) {
                return onMViewRefresh(pageInfo, bean, index);
            } else if (sChoice.equals("MVIEW_ANALYZE")) {
                return onMViewAnalyze(pageInfo, bean, index);
            } else if (sChoice.equals("MVIEW_EXPLAIN")) {
                return onMViewExplain(pageInfo, bean, index);
            } else if (sChoice.equals("EXPLAIN_REWRITE")) {
                return onMViewExplainRewrite(pageInfo, bean, index);
            } else if (sChoice.equals("SHOW_SEGMENTS")) {
                return onShowSegments(pageInfo, bean, index);
            } else if (sChoice.equals("AUDIT")) {
                return onAudit(pageInfo, bean, index);
            } else if (sChoice.equals("ENABLE_FASTSTART")) {
                // Faststart is prepared with its event name and the selected index only. The bean
                // is not passed.
                return prepareForFaststartOperation(pageInfo, index, "enableFaststart");
            }
        } catch (Exception e) {
            request.setAttribute("operation_failed", e.toString());
            errors = new Hashtable();
            errors.put("titleText", sChoice);
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            // The cached search bean is preferred so the list shown with the error is the one the
            // user searched. The current bean is used only when nothing is cached.
            DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(pageInfo, "objectSearchBean");
            if (searchBean == null) {
                searchBean = (DBObjectsDataSource) getBean(pageInfo);
            }
            request.setAttribute("objectSearchBean", searchBean);
            request.setAttribute("operationsChoiceBean", getOperationsChoiceBean(pageInfo));
        }
        // Reached after an error, or when the choice matches no branch. In both cases null is
        // returned and no redirect happens.
        return null;
    }

}
