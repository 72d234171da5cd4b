package oracle.sysman.db.adm.dist.streams;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.streams.DBDescriptor;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamSetupSQLGenerator;

public class SetupController extends StreamsController {
    /**
     * Copies request fields into the session setup bean for the page being submitted. It does
     * nothing when there is no bean or no pageName parameter.
     */
    private void saveForm(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        String pageName = getReqParameter(req, "pageName");
        String eventName = getReqParameter(req, "event");
        StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);

        if (bean != null && pageName != null) {
            String srcDirObj = null;
            String destDirObj = null;

            bean.setPath(req.getContextPath());

            String tempTarget = getReqParameter(req, "target");
            String tempType = getReqParameter(req, "type");

            // The target and type are updated only when both are present, so a request with one of
            // them keeps the previous pair.
            if (tempTarget != null && tempType != null) {
                bean.setTargetName(tempTarget);
                bean.setTargetType(tempType);
            }

            bean.setPageInfo(pageInfo);
            if (pageName.equals(REPLN_OPT_PAGE) || SHOW_CAPTURE.equals(eventName)) {
                boolean saveAdvOpts = true;
                srcDirObj = getReqParameter(req, "src_dir_obj");
                destDirObj = getReqParameter(req, "dest_dir_obj");
                String isDirObj = getReqParameter(req, "sel_dir_obj");

                // The destination-credentials warning is dropped on every submit of this page.
                removeCachedObject(pageInfo, "DestCredsWarning");

                bean.setSourceDirectoryObject(srcDirObj);
                bean.setDestDirectoryObject(destDirObj);
                // On "goto" the advanced fields are saved only if the cached showAdvRepOpt flag is
                // TRUE. Unchecked or absent checkboxes arrive as null and are stored as false, so
                // saving while the panel was hidden would clear the DML, DDL and bidirectional
                // choices.
                if (eventName != null && eventName.equalsIgnoreCase("goto")) {
                    Boolean showState = (Boolean) getCachedObject(pageInfo, "showAdvRepOpt");

                    if (showState == null) {
                        saveAdvOpts = false;
                    } else {
                        saveAdvOpts = showState.booleanValue();
                    }
                } else if (eventName != null && eventName.equals("show")) {
                    String source = getReqParameter(req, "source");
                    if (source != null && source.equals("showAdvRepOptID")) {
                        saveAdvOpts = false;
                    }
                } else if ("change_dir_type".equals(eventName)) {
                    if (isDirObj == null) {
                        bean.setIsUsingDirObject(false);
                    } else {
                        boolean dirObj = isDirObj.equalsIgnoreCase("on");
                        bean.setIsUsingDirObject(dirObj);
                    }

                    Boolean showState = (Boolean) getCachedObject(pageInfo, "showAdvRepOpt");

                    if (showState == null) {
                        saveAdvOpts = false;
                    } else {
                        saveAdvOpts = showState.booleanValue();
                    }

                    // This runs after the directory flag is updated, so it sees the new choice.
                    setSrcDestDir(bean, pageInfo);
                }

                if (saveAdvOpts) {
                    String dml = getReqParameter(req, "dml_changes");
                    String ddl = getReqParameter(req, "ddl_changes");
                    String bidir = getReqParameter(req, "bidirectional");
                    String capture_name = getReqParameter(req, "capture_name");
                    String prop_name = getReqParameter(req, "prop_name");
                    String apply_name = getReqParameter(req, "apply_name");

                    String captureType = getReqParameter(req, "capture_type");
                    String downstreamTarget = req.getParameter("dwnsrctarget");
                    String dwnSrcUser = getReqParameter(req, "dwnsrcuser");
                    String dwnSrcPass = getReqParameter(req, "dwnsrcpass");
                    String logparamname = getReqParameter(req, "logparamname");
                    String dwnhost = getReqParameter(req, "dwnsrchost");
                    String dwnport = getReqParameter(req, "dwnsrcport");
                    String dwnsid = getReqParameter(req, "dwnsrcsid");

                    // Save advanced options
                    if (dml != null) {
                        bean.setDMLChanges(dml.equalsIgnoreCase("on"));
                    } else {
                        bean.setDMLChanges(false);
                    }

                    if (ddl != null) {
                        bean.setDDLChanges(ddl.equalsIgnoreCase("on"));
                    } else {
                        bean.setDDLChanges(false);
                    }

                    if (bidir != null) {
                        bean.setBidirectional(bidir.equalsIgnoreCase("on"));
                    } else {
                        bean.setBidirectional(false);
                    }

                    if (capture_name != null && !capture_name.trim().equals("")) {
                        bean.setCaptureName(capture_name);
                        // The queue name is derived from the capture name, e.g. capture "CAP1"
                        // gives queue "CAP1_QUEUE". A blank name clears both the name and the
                        // queue.
                        bean.setSrcQueueName(bean.getCaptureName() + "_QUEUE");
                    } else {
                        bean.setCaptureName(null);
                        bean.setSrcQueueName(null);
                    }
                    if (prop_name != null && !prop_name.trim().equals("")) {
                        bean.setPropagateName(prop_name);
                    } else {
                        bean.setPropagateName(null);
                    }

                    if (apply_name != null && !apply_name.trim().equals("")) {
                        bean.setApplyName(apply_name);
                        // The destination queue follows the apply name the same way, e.g. "APP1"
                        // gives "APP1_QUEUE".
                        bean.setDestQueueName(bean.getApplyName() + "_QUEUE");
                    } else {
                        bean.setApplyName(null);
                        bean.setDestQueueName(null);
                    }

                    // The capture type changes only on the change_capture_type event. On any other
                    // event the bean keeps its current downstream flag, whatever capture_type
                    // holds.
                    if ("change_capture_type".equals(eventName)) {
                        if ("downstream_capture".equals(captureType)) {
                            bean.setUsingDownstream(true);
                        }
                        if ("local_capture".equals(captureType)) {
                            bean.setUsingDownstream(false);
                        }
                    }

                    if (bean.getUsingDownstream()) {

                        // The user and password are overwritten only when non-empty, so a blank
                        // field on a later submit keeps the value already in the bean.
                        if (!(dwnSrcUser == null || dwnSrcUser.equals(""))) {
                            bean.setDwnSrcUser(dwnSrcUser);
                        }

                        if (!(dwnSrcPass == null || dwnSrcPass.equals(""))) {
                            bean.setDwnSrcPass(dwnSrcPass);
                        }

                        if (logparamname != null && !logparamname.equals("")) {
                            bean.setConfigLogParams(true);
                            bean.setLogArchiveDestParam(logparamname);
                        } else {
                            bean.setConfigLogParams(false);
                            bean.setLogArchiveDestParam(null);
                        }

                        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

                        // In grid mode the host, port and service come from the selected target.
                        // Otherwise they come from the typed dwnsrchost, dwnsrcport and dwnsrcsid
                        // fields.
                        if (isGridControl(pageInfo)) {

                            if (downstreamTarget != null && !downstreamTarget.trim().equals("")) {

                                // Strip surrounding quotes from the submitted target name

                                if (downstreamTarget != null && (downstreamTarget.startsWith("\"")) && downstreamTarget.endsWith("\"")) {
                                    // For example, a submitted value of "\"db1\"" (quotes
                                    // included) is stored as db1.
                                    bean.setDwnSrcTarget(downstreamTarget.substring(1, downstreamTarget.length() - 1));
                                } else {
                                    bean.setDwnSrcTarget(downstreamTarget);
                                }

                            } else {
                                bean.setDwnSrcTarget(null);
                            }

                            // The target lookup runs only when the target, user and password were
                            // all submitted in this request. It uses the unquoted name set above.
                            if (downstreamTarget != null && !downstreamTarget.trim().equals("")
                                    && (dwnSrcUser != null && !dwnSrcUser.equals("")) && (dwnSrcPass != null && !dwnSrcPass.equals(""))) {
                                // Get the hostname, port, sid
                                String[] connectInfo =
                                        handler.getTargetInfo(bean.getDwnSrcTarget(), handler.getTargetType(bean.getDwnSrcTarget(), pageInfo),
                                                pageInfo);

                                // At least three entries are needed, read as host, port and
                                // service. Otherwise the bean keeps any descriptor it already had.
                                if (connectInfo != null && connectInfo.length >= 3) {
                                    DBDescriptor dwnSrcDescriptor = new DBDescriptor();
                                    dwnSrcDescriptor.setHostName(connectInfo[0]);
                                    dwnSrcDescriptor.setPort(connectInfo[1]);
                                    dwnSrcDescriptor.setServiceName(connectInfo[2]);
                                    bean.setDwnDescriptor(dwnSrcDescriptor);

                                }

                            }
                        } else {
                            // Outside grid mode the descriptor is always replaced, even when the
                            // submitted fields are null.
                            DBDescriptor dwnSrcDescriptor = new DBDescriptor();
                            dwnSrcDescriptor.setHostName(dwnhost);
                            dwnSrcDescriptor.setPort(dwnport);
                            dwnSrcDescriptor.setServiceName(dwnsid);

                            bean.setDwnDescriptor(dwnSrcDescriptor);

                            bean.setDwnSrcHost(dwnhost);
                            bean.setDwnSrcPort(dwnport);
                            bean.setDwnSrcSid(dwnsid);
                        }

                        try {
                            // The global name is fetched only when all six connection values are
                            // non-empty. A SQLException is only logged, so the bean keeps its
                            // earlier global name.
                            if (bean.getDwnDescriptor() != null && bean.getDwnDescriptor().getHostName() != null
                                    && !bean.getDwnDescriptor().getHostName().equals("") && bean.getDwnDescriptor().getPort() != null
                                    && !bean.getDwnDescriptor().getPort().equals("") && bean.getDwnDescriptor().getServiceName() != null
                                    && !bean.getDwnDescriptor().getServiceName().equals("") && bean.getDwnSrcUser() != null
                                    && !bean.getDwnSrcUser().equals("") && bean.getDwnSrcPass() != null
                                    && !bean.getDwnSrcPass().equals("")) {
                                String dwnSrcGlobalName =
                                        handler.getDestGlobalName(bean.getDwnDescriptor(), bean.getDwnSrcUser(), bean.getDwnSrcPass(),
                                                bean.isServiceNameUsed(), bean.getDwnSrcTarget(), bean.getDwnSrcTargetType());
                                bean.setDwnSrcGlobalName(dwnSrcGlobalName);
                            }
                        } catch (SQLException sqlex) {
                            if (s_log.isDebugEnabled()) {
                                s_log.debug("Exception in SetupController:saveForm ::  " + CommonUtil.getSQLErrorMessage(sqlex));
                            }
                        }
                    } // if using downstream capture
                } // if saveAdvOpts
            } else if (SCHEMA_PAGE.equals(pageName) || TABLE_PAGE.equals(pageName) || GLOBAL_EXCLUDE_PAGE.equals(pageName)) {
                // The rule type decides which page data is saved. Global and schema rules share
                // one handler.
                if (bean.isGlobalRule() || bean.isSchemaRule()) {

                    saveSchemaPage(pageInfo);
                } else if (bean.isTableRule()) {

                    saveTablePage(pageInfo);
                }
            }
        } // if bean != null
    } // saveForm

    /**
     * Saves the form, validates it and returns the page to show next. That is the schedule page on
     * success, or the submitted pageName on a change event or any error.
     */
    private String handleProcessConfigPage(PageInfo pageInfo) {
        HttpServletRequest req = pageInfo.getServletRequest();
        String pageName = getReqParameter(req, "pageName");
        String nextPage = SCHEDULE_PAGE;
        String eventName = getReqParameter(req, "event");
        StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);
        Hashtable errors = new Hashtable();
        String srcDirObj = null;
        String destDirObj = null;
        ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), req);
        ResourceBundle rb2 = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(req));
        boolean hasError = false;

        if (bean != null) {
            // save form data
            saveForm(pageInfo);

            // get the directory objects from bean
            srcDirObj = bean.getSourceDirectoryObject();
            destDirObj = bean.getDestDirectoryObject();

            // go back to the process page if change events triggered from the page
            if ("change_capture_type".equals(eventName)) {
                // Change events re-render the same page. Validation below runs only when the next
                // page is still SCHEDULE_PAGE.
                nextPage = pageName;
            } else if ("change_dir_type".equals(eventName)) {
                nextPage = pageName;
            }

            if (SCHEDULE_PAGE.equals(nextPage)) {
                if (bean.isUsingDirObject()) {
                    if (srcDirObj == null || srcDirObj.trim().equals("")) {
                        // Both missing-directory checks use the same key, so the page shows one
                        // message even when both objects are missing.
                        errors.put(rb.getString("DOBJ"), rb.getString("MISSING_DIROBJ"));

                        hasError = true;
                    }
                    if (destDirObj == null || destDirObj.trim().equals("")) {
                        errors.put(rb.getString("DOBJ"), rb.getString("MISSING_DIROBJ"));

                        hasError = true;
                    }

                    if ((srcDirObj != null) && (!srcDirObj.trim().equals("")) && (destDirObj != null) && (!destDirObj.trim().equals(""))) {
                        Connection destConn = null;

                        try {
                            String srcPath = null;
                            String destPath = null;

                            // Get the actual directory path using the directory object
                            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                            EMConnection srcConn = bean.getEMConnection();

                            if (srcConn != null) {
                                srcPath = handler.getDirectoryPath(srcConn, srcDirObj);
                            } else {
                                // With no source connection srcPath stays null, so INVALID_DIROBJ
                                // is reported for the source object as well.
                                errors.put(rb.getString("CONN_PROBLEM"), rb.getString("DB_CONN_ISSUE"));
                            }

                            if (srcPath == null || srcPath.trim().equals("")) {
                                errors.put(srcDirObj, rb.getString("INVALID_DIROBJ"));
                                hasError = true;
                            }

                            destConn = handler.getDestConnection(bean, pageInfo);

                            if (destConn != null) {
                                destPath = handler.getDirectoryPath(destConn, destDirObj);

                                // The connection is closed and nulled right after the lookup, so
                                // the catch block does not close it a second time.
                                destConn.close();
                                destConn = null;
                            } else {
                                errors.put(rb.getString("CONN_PROBLEM"), rb.getString("DB_CONN_ISSUE"));
                            }

                            if (destPath == null || destPath.trim().equals("")) {
                                errors.put(destDirObj, rb.getString("INVALID_DIROBJ"));
                                hasError = true;
                            } else {
                                // srcPath may still be null here; verifyUniqueImpExpPath then
                                // skips the comparison.
                                verifyUniqueImpExpPath(srcPath, destPath, bean, errors, rb);

                            }
                        } catch (SQLException sqex) {
                            if (destConn != null) {
                                try {
                                    destConn.close();
                                } catch (SQLException e) {
                                }
                                destConn = null;
                            }

                            if (s_log.isDebugEnabled()) {
                                s_log.debug("Error getting source & destination directory objects path : " + sqex.toString());
                            }

                            errors.put("exception", rb.getString("INVALID_DIROBJ"));

                            hasError = true;
                        }

                    }
                } else {
                    // When directory objects are not used, the two fields hold plain paths and are
                    // compared as given.
                    if (srcDirObj == null || srcDirObj.trim().equals("")) {
                        errors.put(rb.getString("DPATH"), rb.getString("MISSING_DIRPATH"));

                        hasError = true;
                    }

                    if ((destDirObj == null || destDirObj.trim().equals(""))) {
                        errors.put(rb.getString("DPATH"), rb.getString("MISSING_DIRPATH"));

                        hasError = true;
                    } else {
                        verifyUniqueImpExpPath(srcDirObj, destDirObj, bean, errors, rb);
                    }
                }

                // validate queue relationship

                String capture_name = bean.getCaptureName();
                String prop_name = bean.getPropagateName();
                String apply_name = bean.getApplyName();

                // When all three process names are given, they must form a valid capture,
                // propagation and apply chain. Otherwise the names are checked for uniqueness.
                if ((capture_name != null && !capture_name.trim().equals("")) && (prop_name != null && !prop_name.trim().equals(""))
                        && (apply_name != null && !apply_name.trim().equals(""))) {
                    // verify queue relationship
                    boolean valid = true;
                    StreamSetupCommandHandler hand1 = StreamSetupCommandHandler.getInstance();

                    try {

                        if (isGridControl(pageInfo)) {
                            valid =
                                    hand1.validateQueueRelationship(pageInfo, getEMConnection(pageInfo), bean, capture_name, prop_name,
                                            apply_name, true);
                        } else {
                            valid =
                                    hand1.validateQueueRelationship(pageInfo, getEMConnection(pageInfo), bean, capture_name, prop_name,
                                            apply_name, false);
                        }
                    } catch (AdminObjectException ex) {
                        // A failed validation call returns to the current page at once, skipping
                        // the bidirectional and downstream checks.
                        errors.put(rb2.getString("VALIDATION_ERROR"), rb2.getString("DISTRIB_ERROR"));
                        setErrorMessage(req, "", "error", rb2.getString("VALIDATION_ERROR"), errors);
                        return getReqParameter(req, "pageName");
                    }
                    if (!valid) {
                        errors.put(rb.getString("ERROR"), rb.getString("MISSING_RELATIONSHIP"));
                        hasError = true;
                    }

                } else {
                    // verify unique names
                    validateProcNames(bean, errors, rb2, rb, pageInfo);

                }

                if (bean.getBidirectional()) {
                    Connection destDBConn = null;
                    try {

                        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                        destDBConn = handler.getDestConnection(bean, pageInfo);
                        if (destDBConn == null) {
                            errors.put(rb.getString("CONN_PROBLEM"), rb.getString("DB_CONN_ISSUE"));
                        } else {
                            // First check if we are in archive log mode
                            String mod = checkForDBArchiveMode(destDBConn);

                            /*
                             * When the source and destination stream users differ, check that each of them
                             * also exists in the other database.
                             */

                            StreamSetupBean setupBean = (StreamSetupBean) getBean(pageInfo);
                            String sourceUser = setupBean.getSrcStrmUser();
                            String destUser = setupBean.getDestStrmUser();
                            boolean flag = false, flag2 = false;
                            // The users are cross-checked only when they differ. The destination
                            // user is looked up at the source first, and the source user at the
                            // destination only if that succeeds. A miss produces a warning, not an
                            // error, and does not stop the flow.
                            if (!sourceUser.equals(destUser)) {
                                flag = handler.checkStrmUserInDB(getEMConnection(pageInfo), destUser);
                                if (flag)
                                    flag2 = handler.checkStrmUserInDB(destDBConn, sourceUser);
                                if (!flag || !flag2) {
                                    Hashtable warning = new Hashtable();

                                    // Give user a warning that the selected users are
                                    // not same at source and destination
                                    MessageFormat msgFmt = new MessageFormat(rb.getString("BIDIR_DIFF_USERS"));
                                    Object[] args = new Object[] { sourceUser, destUser };
                                    String msg = msgFmt.format(args);
                                    warning.put("titleText", "Warning");
                                    warning.put("mainText", msg);
                                    setReqAttribute(req, "warning", warning);
                                }

                            }

                            // In bidirectional setups the destination must be in archive log mode.
                            // Here the errors table is set directly as the request attribute,
                            // using titleText and mainText keys.
                            if (mod != null && mod.equalsIgnoreCase("NOARCHIVELOG")) {
                                errors.put("titleText", rb.getString("ERROR"));

                                errors.put("mainText", rb.getString("DEST_CONFIG_PROBLEM_MSG"));

                                setReqAttribute(req, "errors", errors);
                                // If in Grid Mode then add a link to the error message
                                if (bean.isGridControl()) {
                                    String link = rb.getString("ENABLE_ARCHIVE_LOG_MODE");

                                    // Get the info to pass to the Recovery page
                                    type = "oracle_database";
                                    target = bean.getTarDB();
                                    HashMap parameter = new HashMap();
                                    parameter.put("target", target);
                                    parameter.put("type", type);
                                    Hashtable urls = new Hashtable();
                                    String url =
                                            URLUtil.getURL(req.getContextPath() + "/console/database/instance/recovery", parameter);
                                    urls.put(link, url);
                                    // The link text is stored with an empty value so it shows as
                                    // an entry. msgUrls maps the same text to the recovery page
                                    // URL.
                                    errors.put(link, "");
                                    setReqAttribute(req, "msgUrls", urls);
                                }
                                if (destDBConn != null) {
                                    destDBConn.close();
                                    destDBConn = null;
                                }
                                return getReqParameter(req, "pageName");
                            }
                            if (destDBConn != null) {
                                destDBConn.close();
                                destDBConn = null;
                            }
                        }

                    } catch (Exception e) {
                        if (destDBConn != null) {
                            try {
                                destDBConn.close();
                            } catch (SQLException sqlex) {
                            }
                            destDBConn = null;
                        }
                    }
                } // isBiDirectional
                if (bean.getUsingDownstream()) {

                    if (isGridControl(pageInfo)) {

                        String db = bean.getDwnSrcTarget();

                        if (db == null || db.trim().equals("")) {
                            // This error does not return at once; it is reported by the final
                            // check below.
                            errors.put(rb.getString("DOWNSTREAM_DB"), rb.getString("EMPTY_DOWNSTREAM_DB"));
                        }

                    }
                    // If the downstream parameters report any problem, the current page is
                    // returned straight away.
                    Hashtable herr = verifyDownstreamParams(pageInfo);

                    if (herr.size() > 0) {
                        return getReqParameter(req, "pageName");

                    }

                } // if using downstream

                // Any collected error keeps the user on the current page.
                if (hasError || errors.size() > 0) {
                    setErrorMessage(req, "", "error", rb.getString("ERROR"), errors);
                    return getReqParameter(req, "pageName");
                }

            }
        }

        return nextPage;
    }

    /**
     * Reports a clash only when the source and destination hosts are equal strings and both paths
     * name the same abstract pathname. File.equals compares path strings, so two different
     * spellings of one directory are not detected. On a clash a DP_DIR error is added when errors
     * and rb are given.
     */
    private boolean verifyUniqueImpExpPath(String srcPath, String destPath, StreamSetupBean bean, Hashtable errors, ResourceBundle rb) {
        boolean isUnique = true;
        if ((srcPath != null && destPath != null) && (bean.getSourceDescriptor().getHostName() != null && bean.getDestHost() != null)
                && (bean.getSourceDescriptor().getHostName().equals(bean.getDestHost()))) {
            File src = new File(srcPath);
            File dest = new File(destPath);

            if (src != null && dest != null && src.equals(dest)) {
                isUnique = false;
                if (errors != null && rb != null) {
                    errors.put(rb.getString("DP_DIR"), rb.getString("COMMON_DIR_PATH"));
                }
            }

        }
        return isUnique;
    }

    /**
     * Fills in default process names only if the source is below 10.2.0, schemas or tables are
     * excluded, some tables have row subsets, or the destination is below 10g. Names that are
     * already set are kept.
     */
    private void setDefaultProcNames(StreamSetupBean bean) {

        if (bean != null) {
            boolean condition = false;

            // The bean must hold a connection here.
            if (!bean.getEMConnection().isVersionEqualOrHigher("10.2.0")) {
                condition = true;
            }

            Vector objList = null;

            // check for excluded schemas
            objList = bean.getExcludedSchemas();
            if (objList != null && objList.size() > 0) {
                condition = true;
            }

            // check for excluded schema tables
            objList = bean.getExcludedSchemaTables();
            if (objList != null && objList.size() > 0) {
                // has tables to be excluded
                condition = true;
            }
            // check for tables with row subsets
            if (bean.getIncludeTableDataSource() != null) {
                HashMap subsetTables = bean.getIncludeTableDataSource().getTablesWithSubsets();
                if (subsetTables != null && subsetTables.size() > 0) {
                    condition = true;
                }
            }

            // This assigns the instance field sqlGen.
            sqlGen = StreamSetupSQLGenerator.getInstance();

            if (!sqlGen.isVersionEqualOrHigherTo10g(bean.getDestVersion())) {
                condition = true;
            }

            if (condition) {
                // construct names based on global name
                String source = bean.getDBName();
                if (source != null) {
                    // use the first component of the global name, without the domain
                    StringTokenizer t = new StringTokenizer(source, ".");
                    if (t != null) {
                        String src = t.nextToken();
                        if (src == null) {
                            if (bean.getCaptureName() == null || bean.getCaptureName().equals("")) {
                                bean.setCaptureName(source.toUpperCase() + "$CAP");
                            }

                            if (bean.getApplyName() == null || bean.getApplyName().equals("")) {
                                bean.setApplyName("APPLY$_" + source.toUpperCase() + "_1");
                            }
                        } else {
                            if (bean.getCaptureName() == null || bean.getCaptureName().equals("")) {
                                bean.setCaptureName(src.toUpperCase() + "$CAP");
                            }

                            if (bean.getApplyName() == null || bean.getApplyName().equals("")) {
                                bean.setApplyName("APPLY$_" + src.toUpperCase() + "_1");
                            }
                        }

                        if (bean.getPropagateName() == null || bean.getPropagateName().equals("")) {
                            bean.setPropagateName("PROPAGATION$_1");
                        }
                    }
                }
            }
        }
    }

    StreamSetupSQLGenerator sqlGen = null;

    /**
     * The page paths are compared against the pageName request parameter.
     */
    private static String SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";

    private static String SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule";

    private static String TABLE_PAGE = "/database/dist/streams/setup/tableRule";

    private static String REPLN_OPT_PAGE = "/database/dist/streams/setup/configRepln";

    private static String GLOBAL_EXCLUDE_PAGE = "/database/dist/streams/setup/globalRule";

    private static String SHOW_CAPTURE = "showCaptureProc";

    /**
     * target and type are set only when the archive-log link is built.
     */
    private String target = null;

    private String type = null;

    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
}
