package oracle.sysman.db.adm.stg;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.PolicySQLGenerator;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.SegmentExtentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafiles;
import oracle.sysman.emo.adm.storage.tablespace.TSThresholds;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;

/**
 *
 *         This controller provides support for pages in the tablespace group.
 *
 */
public class TablespaceController extends StorageObjectController 
{
    /**
     * Overrides StorageObjectController.onApply() to check whether the undo
     * tablespace assignment needs a confirmation before it is applied.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException {
        Hashtable returnValue = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        Tablespace tableSpace = getTablespaceBean(pageInfo);
        boolean isCreating = tableSpace.isCreating();

        // reseting the default temporary Tablespace flag always
        tableSpace.setUncheckDefaultTemp(false);
        
        // set the repository connection in the tablespace bean
        tableSpace.setRepositoryConnection(getRepositoryConnection(pageInfo, false));
        if (request.getParameter("target") != null)
            tableSpace.setTargetName(request.getParameter("target"));
              
        // A value of "yes" marks a resubmission from the undo assignment confirmation page. This
        // path skips the undo check and the ASM property setup and applies directly.
        String confirmed = request.getParameter("confirmed");
        if (confirmed != null && confirmed.equals("yes")) {    
            returnValue = super.onApply(pageInfo);
            // Datafiles are reloaded only after an edit that applied without error. A new
            // tablespace has no stored datafiles to reload yet.
            if (!isCreating && returnValue == null) {
                // reinitialize datafiles as they have been created in the DB
                try {
                    getDatafilesBean(pageInfo).reinitialize();
                } catch (AdminObjectException e) {
                    // A reload failure turns a successful apply into an error result. The
                    // "titleText"/"mainText" keys match the error table built by the base class,
                    // but this title is a literal, not a localized string.
                    returnValue = new Hashtable();
                    returnValue.put("titleText", "Error");
                    returnValue.put("mainText", e.getMessage());
                }
                // keep the applied IMC settings as the original ones
                if (tableSpace.isSupportingIMC() && (returnValue == null)) {  // avoid error after DDL
                    // Stores a clone of the IMC settings as the new baseline. Later edits are then
                    // compared with what was applied, and the baseline does not change along with
                    // the live bean.
                    tableSpace.setOrigImcBean(tableSpace.getImcBean().clone());
                }
            }
    		// A null result means success; a non-null table holds the error to show. Unlike the
    		// unconfirmed path, policy data is not reset here.
    		return returnValue;
        } else {
            
            // ASM properties are copied from the request only on the first, unconfirmed
            // submission.
            if (tableSpace.isOsmFeasible())
                setASMProperty(pageInfo,request);
                   
            String msg = null;

            // check whether the undo tablespace assignment needs a confirmation
            try {
                // A non-null message means the undo assignment needs user confirmation, so nothing
                // is applied yet. A SQLException is rethrown as a ServletException that carries
                // only its message.
                msg = tableSpace.checkUndoTableSpaceAssignment();
                if (msg == null) {
                    returnValue = super.onApply(pageInfo);
                    if (!isCreating && returnValue == null) {
                       // reinitialize datafiles as they have been created in the DB
                       try {
                           getDatafilesBean(pageInfo).reinitialize();
                       } catch (AdminObjectException e) {
                           returnValue = new Hashtable();
                           returnValue.put("titleText", "Error");
                           returnValue.put("mainText", e.getMessage());
                       }
                   }
                    // Modify the tablespace bean if no error
                    if (returnValue == null || returnValue.isEmpty()) {
                       tableSpace.resetPolicyData();
                       if (tableSpace.isSupportingIMC())
                           tableSpace.setOrigImcBean(tableSpace.getImcBean().clone());
                    
                    }
                    return returnValue;
                }
            } catch (SQLException e) {
                throw new javax.servlet.ServletException(e.getMessage());
            }

            // The message is cached under "confirmMsg" for the confirmation page. The listed
            // request parameters are appended to the forward so the confirmation page keeps the
            // same target and object context.
            setCachedObject(pageInfo, "confirmMsg", msg);
            setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(request.getContextPath() + "/console/database/storage/tablespace?event=confirmUndoAssignment", "target,type,cmeTarget,cmeType,oname,otype", pageInfo.getServletRequest()), true));
            // forward to the undo assignment confirmation
            if (! isCreating) {
                // reinitialize datafiles as they have been created in the DB
                try {
                    getDatafilesBean(pageInfo).reinitialize();
                } catch (AdminObjectException e) {
                    if (returnValue == null)
                        returnValue = new Hashtable();
                    returnValue.put("titleText", "Error");
                    returnValue.put("mainText", e.getMessage());
                    // The forward set above stays in place, and the error table is returned
                    // alongside it.
                    return returnValue; 
                }

                // Modify the tablespace bean if no error
                if (returnValue == null || returnValue.isEmpty()) {
                    tableSpace.resetPolicyData();
                    if (tableSpace.isSupportingIMC())
                        tableSpace.setOrigImcBean(tableSpace.getImcBean().clone());
                }
            }
            return null;
        }
    }
    
    /**
     * Toggle off the "default temptablespace"
     */
    private String onUncheckDefaultTemp(PageInfo pageInfo) {
    	// onApply clears this flag on every apply, so it lasts only until the next apply.
    	Tablespace tableSpace = getTablespaceBean(pageInfo);
		tableSpace.setUncheckDefaultTemp(true);
		return GENERAL_PAGE;
    }    

    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("pageName");
        String value = request.getParameter("value");

        // The "source" parameter is required; a request without it throws NullPointerException
        // here.
        String source = request.getParameter("source");
        if (source.equals("segmentsList")) {
            // The base handler runs first for its side effects, and its result is ignored because
            // this branch picks the page itself.
            super.handleGoto(pageInfo);
            ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
            // A missing value or "all" shows every row starting at index 1. Any other value must
            // parse as an int, or NumberFormatException is thrown.
            if (value == null || "all".equals(value)) {
                showSegmentsBean.setStartIndex(1);
                showSegmentsBean.setShowAll(true);
            } else {
                showSegmentsBean.setStartIndex(Integer.parseInt(value));
                showSegmentsBean.setShowAll(false);
            }
            request.setAttribute("showSegmentsBean", showSegmentsBean);
            return SHOW_SEGMENTS_PAGE;
        } else if(source.equals("extentsList")) {
            super.handleGoto(pageInfo);
            SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
            if (value == null || "all".equals(value)) {
                segmentExtentsBean.setStartIndex(1);
                segmentExtentsBean.setShowAll(true);
            } else {
                segmentExtentsBean.setStartIndex(Integer.parseInt(value));
                segmentExtentsBean.setShowAll(false);
            }
            request.setAttribute("segmentExtentsBean", segmentExtentsBean);
            return SHOW_SEGMENT_EXTENTS_PAGE;
        }

        // For base class to handle
        return null;
    }
    
        protected Object getSourceObject(PageInfo pageInfo, String source) throws java.beans.IntrospectionException, java.lang.reflect.InvocationTargetException, IllegalAccessException {
        Object bean;

        // For "occupantsTable", a missing UI bean yields null instead of falling back to the base
        // class lookup.
        if (source.equals("occupantsTable")) {
            bean = getTSOccupantsUIBean(pageInfo, false);
            if (bean == null)
                return null;
            return BeanUtils.readBeanProperty(bean, source);
        }
        return super.getSourceObject(pageInfo, source);
    }

    protected String getPageHeader(PageInfo pageInfo) {
        String pageName = pageInfo.getFileName();
        if (pageName != null) {
        	HttpServletRequest request = pageInfo.getServletRequest();
            if (pageName.equals(ASSIGN_UNDOTBS_CONFIRM_PAGE)) {
            	// The confirmation header takes its locale straight from the request, while the
            	// process pages resolve their bundles through NLSUtil.
            	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
                return rb.getString("CONFIRMATION");// NLS-DBObjectMsg
            } else if (pageName.equals(SHOW_SEGMENTS_PAGE)) {
                return getShowSegmentsBean(pageInfo).getHeader();
            } else if (pageName.equals(SHOW_SEGMENT_EXTENTS_PAGE)) {
                return getSegmentExtentsBean(pageInfo).getHeader();
            } else if (pageName.equals(SHOW_SEGMENTS_PROCESS_PAGE)) {
            	ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);//NLS-TablespaceMsg
                return rbTS.getString("TS_SHOW_CONTENTS_PROC");// NLS-TablespaceMsg
            } else if (pageName.equals(SHOW_EXTENTS_PROCESS_PAGE)) {
            	ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);//NLS-TablespaceMsg
                return rbTS.getString("TS_SHOW_MAP_PROC");// NLS-TablespaceMsg
            } else if (pageName.equals(REEVAL_TSFULL_PROCESS_PAGE)) {
            	ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);//NLS-TablespaceMsg
                return rbTS.getString("TS_REEVAL_PROC");// NLS-TablespaceMsg
            } 
        }
        return ""; // empty header when the page has none
    }

    protected TSThresholds getTSThresholdsBean(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        // The bean is created once and cached under "thresholdsBean". The page info is reattached
        // on every call because the cached bean outlives a single request.
        TSThresholds tsThresholds = (TSThresholds) getCachedObject(pageInfo, "thresholdsBean");
        if (tsThresholds == null) {
            tsThresholds = getTablespaceBean(pageInfo).getTSThresholds();
            setCachedObject(pageInfo, "thresholdsBean", tsThresholds);
        }
        tsThresholds.setPageInfo(pageInfo);
        return tsThresholds;
    }

    private String onDefaultThresholdsOK(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // When form validation fails, the user stays on the submitting page, named by the
        // "pageName" parameter.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

        // This uses the same cache key as getTSThresholdsBean, so both share one thresholds bean.
        TSThresholds tsThresholds = (TSThresholds) getCachedObject(pageInfo, "thresholdsBean");
        if (tsThresholds == null) {
            tsThresholds = getTablespaceBean(pageInfo).getTSThresholds();
            setCachedObject(pageInfo, "thresholdsBean", tsThresholds);
        }
        
        try {
            // Defaults are written through the repository connection. A SQL failure returns to the
            // submitting page with a localized title and the raw driver message.
            tsThresholds.modifyDefaultThresholds(getRepositoryConnection(pageInfo, false));
        }
        catch (SQLException e) {
            errors = new Hashtable();
        	ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

        // On success the thresholds page shows a localized information message.
        Hashtable info = new Hashtable();
        ResourceBundle rbDBObj = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));//NLS-DBObjectMsg
        ResourceBundle rbTbspc = ResourceBundle.getBundle(TablespaceMsg.class.getName(), NLSUtil.getClientLocale(request));//NLS-TablespaceMsg
        info.put("titleText", rbDBObj.getString("INFORMATION"));// NLS-DBObjectMsg
        info.put("mainText", rbTbspc.getString("CHANGE_DEFAULTS_SUCCESS"));// NLS-TablespaceMsg
        request.setAttribute("info", info);
        return THRESHOLDS_PAGE;
    }
    
    protected String getGeneralPage (HttpServletRequest request) {
        return (EMServletUtil.isEm2goApp(request)) ? EM2GO_GENERAL_PAGE : GENERAL_PAGE;
    }

    
    protected String handleSort(PageInfo pageInfo)throws ServletException, IOException {
         HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        // Only the segment and extent lists are sorted here; every other source goes to the base
        // class.
        if (source != null && source.equals("segmentsList")) {
            ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
            String value = request.getParameter("value");
            // A missing column value re-renders the list unsorted instead of failing.
            if (value != null) {
                int columnIndex = Integer.parseInt(value);
                String state = showSegmentsBean.getRealColumnSortingStatusString(columnIndex);
                // Passes true unless the column is currently "ascending", so repeated clicks
                // alternate the order. An unsorted column (null state) gets true.
                showSegmentsBean.sort(columnIndex, (state == null || ! state.equals("ascending")));
            }
            request.setAttribute("showSegmentsBean", showSegmentsBean);
            return SHOW_SEGMENTS_PAGE;
        } else if (source != null && source.equals("extentsList")) {
            SegmentExtentsBean segmentExtentsBean = getSegmentExtentsBean(pageInfo);
            String value = request.getParameter("value");
            if (value != null) {
                int columnIndex = Integer.parseInt(value);
                String state = segmentExtentsBean.getColumnSortingStatusString(columnIndex);
                segmentExtentsBean.sort(columnIndex, (state == null || ! state.equals("ascending")));
            }
            request.setAttribute("segmentExtentsBean", segmentExtentsBean);
            return SHOW_SEGMENT_EXTENTS_PAGE;
        }
        
        return super.handleSort(pageInfo);
    }
    
    protected boolean isVersionGte11gTB(PageInfo pageInfo) {

        EMConnection conn = getEMConnection(pageInfo);
        if (conn != null)
            return (VersionUtil.compareVersion(conn.getDBVersion(), "11.2.0.0") >= 0);
        return false;
    }
    
     protected void onRevert(PageInfo pageInfo) throws ServletException, IOException {
    	 // The IMC data is reset before revert, then policy data is reset after it. IMC is touched
    	 // only when the tablespace supports it.
    	 if(getTablespaceBean(pageInfo).isSupportingIMC())
    	 getTablespaceBean(pageInfo).resetImcData();
        getTablespaceBean(pageInfo).revert();
        getTablespaceBean(pageInfo).resetPolicyData();
    }
     
     protected String returnPolicyPage(PageInfo pageInfo,String sDestinationpage)
     {
         HttpServletRequest request = pageInfo.getServletRequest();
         // A shared policy page reads the tablespace bean under "tableBean". The two flags tell
         // that page it is editing a tablespace, not a table.
         request.setAttribute("tableBean", getTablespaceBean(pageInfo));
         request.setAttribute("isTableObject",new Boolean(false));
         request.setAttribute("isTablespaceObject",new Boolean(true));
         return sDestinationpage;
     }
     
     private void setPolicy(Policy policy,HttpServletRequest request)
     {
         // A null policy is ignored and no request parameters are read.
         if(policy != null)
         {
               // Every field is overwritten from the request, so a missing parameter replaces any
               // earlier value with whatever util.stringToString returns.
               policy.setSetting   (util.stringToString(request.getParameter("Setting")));
         
               policy.setPolicyName(util.stringToString(request.getParameter("PolicyName")));
               policy.setScope     (util.stringToString(request.getParameter("scope")));
               policy.setCompressionLevel(util.stringToString(request.getParameter("CompressionLevel")));
               policy.setType             (util.stringToString(request.getParameter("PolicyType")));
               policy.setCustomFunctionCompress
               (util.stringToString(request.getParameter("CompressionCustomFunction")));
               policy.setCustomFunctionStorage
               (util.stringToString(request.getParameter("StorageTieringCustomFunction")));
               policy.setTablespace       (util.stringToString(request.getParameter("MoveTablespace")));
               policy.setMoveTablespaceReadOnly       (util.stringToBoolean(request.getParameter("MoveTablespaceReadOnly")));
               policy.setDuration         (util.stringToString(request.getParameter("Duration")));
               policy.setTimeUnit         (util.stringToString(request.getParameter("AfterUnit")));
               policy.setActivity         (util.stringToString(request.getParameter("Activity")));        
               policy.setDurationStorage  (util.stringToString(request.getParameter("DurationStorage")));
               policy.setTimeUnitStorage  (util.stringToString(request.getParameter("AfterUnitStorage")));
               policy.setActivityStorage  (util.stringToString(request.getParameter("ActivityStorage")));        
               policy.setCompressionCondition(
                     util.stringToString(request.getParameter("ConditionCompression")));
               policy.setStorageTieringCondition(
                     util.stringToString(request.getParameter("ConditionTiering")));
               
               // The in-memory branches are checked in order, and any other type falls through to
               // the DISK subtype.
               if (policy.isTypeNoInMemory())
               {
                  policy.setSubType(Policy.SubType.INMEMORY);
                  policy.setDurationNoInMemory(
                        util.stringToString(request.getParameter("NoInMemoryDuration")));
                  policy.setTimeUnitNoInMemory(
                        util.stringToString(request.getParameter("NoInMemoryAfterUnit")));
                  policy.setActivityNoInMemory(
                        util.stringToString(request.getParameter("NoInMemoryActivity")));
                  // The NoInMemory duration, unit and activity overwrite the generic fields read
                  // above, so generic consumers see the in-memory values.
                  policy.setDuration(policy.getDurationNoInMemory());
                  policy.setTimeUnit(policy.getTimeUnitNoInMemory());
                  policy.setActivity(policy.getActivityNoInMemory());
               }
               else if (policy.isTypeSetInMemory())
               {
                  policy.setSubType(Policy.SubType.INMEMORY);
                  policy.setPriority(
                        util.stringToString(request.getParameter("priority")));                 
                  policy.setCompressionSetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryCompression")));
                  policy.setSetInMemoryCondition(
                        util.stringToString(request.getParameter("ConditionSetInMemory")));
                  policy.setDurationSetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryDuration")));
                  policy.setTimeUnitSetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryAfterUnit")));
                  policy.setActivitySetInMemory(
                        util.stringToString(request.getParameter("SetInMemoryActivity")));
                  // The action clause must be built after all the set-in-memory fields are filled,
                  // because the generator reads them from the policy.
                  policy.setActionClause(PolicySQLGenerator.getActionClause(policy, false));
               }
               else if (policy.isTypeModifyInMemory())
               {
                  policy.setSubType(Policy.SubType.INMEMORY);
                  policy.setPriority(
                        util.stringToString(request.getParameter("priority")));                 
                  policy.setCompressionModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryCompression")));
                  policy.setModifyInMemoryCondition(
                        util.stringToString(request.getParameter("ConditionModifyInMemory")));
                  policy.setDurationModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryDuration")));
                  policy.setTimeUnitModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryAfterUnit")));
                  policy.setActivityModifyInMemory(
                        util.stringToString(request.getParameter("ModifyInMemoryActivity")));
                  
                  // Like the set branch, this builds the clause only after every modify-in-memory
                  // field is set.
                  policy.setActionClause(PolicySQLGenerator.getActionClause(policy, false));
               }
               else
               {
                  // No action clause is built for disk policies here.
                  policy.setSubType(Policy.SubType.DISK);
               }
         }  
     }
     
     private void checkForExtraDatafile(PageInfo pageInfo)
     {
         Datafile dbean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
         // Acts only while a datafile started from the tablespace flow is still marked as being
         // created.
         if (dbean != null && dbean.isDatafileCreating())
         {
             TSDatafiles dfbean = getDatafilesBean(pageInfo);
             // Assumes the pending datafile is the last entry in the list. For example, with 3
             // datafiles, index 2 is removed.
             int last = dfbean.getDatafileCount() - 1;
             dfbean.doRemoveDatafileAt(last);
             // Clearing the flag stops a repeated call from removing another datafile.
             dbean.setDatafileCreating(false);
         }
     }


    // root of destination pages
    protected static String ASSIGN_UNDOTBS_CONFIRM_PAGE = "/database/storage/tablespace/undoAssignConfirm.jsp";
    protected static String SHOWSQL_PAGE = "/database/showSQL";
    protected static String CONFIRM_PAGE = "database/storage/tablespace/tablespaceConfirm";
    protected static String DELETE_DATAFILE_CONF_PAGE = "database/storage/tablespace/deleteDatafileConf";
    protected static String GENERAL_PAGE = "/database/storage/tablespace/generalPage";
    protected static String EM2GO_GENERAL_PAGE = "/database/em2go/storage/tablespace/generalPage";
    protected static String STORAGE_PAGE = "/database/storage/tablespace/storagePage";
    protected static String THRESHOLDS_PAGE = "/database/storage/tablespace/thresholdsPage";
    protected static String THRESHOLDS_DEFAULTS_PAGE = "/database/storage/tablespace/thresholdsDefaultsPage";
    protected static String OCCUPANTS_PAGE = "/database/storage/tablespace/occupantsPage";
    protected static final String ADO_PAGE = "/database/storage/tablespace/adoPage";
    protected static final String TBS_IMC_PAGE = "/database/storage/tablespace/tbsImcPage";// in-memory column store
    protected static String VIEW_PAGE = "/database/storage/tablespace/viewPage";
    protected static String OFFLINE_PAGE = "/database/storage/tablespace/offlineOptions";
    protected static String EM2GO_OFFLINE_PAGE = "/database/em2go/storage/tablespace/offlineOptions";
    protected static String DELETE_PAGE = "/database/storage/tablespace/deleteConfirmation";
    protected static String EDIT_DATAFILE_PAGE = "/database/storage/tablespace/inlineDatafilePage";
    protected static String EM2GO_EDIT_DATAFILE_PAGE = "/database/em2go/storage/tablespace/inlineDatafilePage";
    protected static String MOVE_OCCUPANT_DESTINATION_PAGE = "/database/storage/tablespace/moveOccupantDestinationPage";
    protected static String MOVE_OCCUPANT_SCHEDULE_PAGE = "/database/storage/tablespace/moveOccupantSchedulePage";
    protected static String MOVE_OCCUPANT_STATUS_FAILURE_PAGE = "/database/storage/tablespace/moveOccupantFailurePage";
    protected static String MOVE_OCCUPANT_STATUS_SUCCESS_PAGE = "/database/storage/tablespace/moveOccupantSuccessPage";
    protected static String ENCRYPTION_OPTION_PAGE = "/database/storage/tablespace/encryptionOptionsPage";
    protected static String WALLET_MSG_PAGE = "/database/storage/tablespace/walletMsg";

    // logical names of subpages
    protected static final String GENERAL_TAB = "generalTab";
    protected static final String STORAGE_TAB = "storageTab";
    protected static final String THRESHOLDS_TAB = "thresholdsTab";
    protected static final String OCCUPANTS_TAB = "occupantsTab";
    protected static final String ADO_TAB = "adoTab";
    protected static final String IMC_TAB = "imcTab";// in-memory column store
    
    // other pages
    protected static final String SHOW_SEGMENTS_PAGE = "/database/storage/tablespace/showSegments";    
    protected static final String SHOW_EXTENTS_PROCESS_PAGE = "/database/storage/tablespace/showExtentsProcess";    
    protected static final String SHOW_SEGMENTS_PROCESS_PAGE = "/database/storage/tablespace/showSegmentsProcess";    
    protected static final String REEVAL_TSFULL_PROCESS_PAGE = "/database/storage/tablespace/reevalTSFullProcess";    
    /**
     * Entries starting with "/console" are request destinations used for forwards, unlike the page
     * paths above.
     */
    protected static final String SHOW_SEGMENTS_DESTINATION = "/console/database/storage/tablespace";
    protected static final String SHOW_SEGMENT_EXTENTS_PAGE = "/database/storage/tablespace/showSegmentExtents";
    protected static final String REORG_DESTINATION = "/console/database/reorg/reorg";
    protected static final String SEGMENT_ADVISOR_DESTINATION = "/console/database/shrinkAdv/shrinkAdv";
    protected static final String SEGMENT_FINDINGS_DESTINATION = "/console/database/stgAdv/problems";
    protected static final String PROCESS_IMAGE = "/images/processl.gif";
    protected static final String FASTSTART_CONFIRMATION_PAGE= "/database/storage/tablespace/faststartConfirmation";
}
