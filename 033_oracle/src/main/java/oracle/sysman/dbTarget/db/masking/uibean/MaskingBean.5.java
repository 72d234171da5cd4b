package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngImpactReport;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

/**
 * This class also implements the business logic for the Masking Wizard. It
 * provides the functions to validate the masking definition and to populate the
 * impact report Table.
 */
public class MaskingBean implements TREngGenerationListener {
    // Parallelization related instance variables.
    private boolean m_parallel = true;

    /**
     * Only the option "v" causes m_parallelDegreeValue to be parsed and range-checked.
     */
    private String m_parallelDegreeOption = "d";

    private String m_parallelDegreeValue = "";

    private static final Category s_log = Category
            .getInstance(MaskingBean.class);

    private String m_origGuid;

    private EMConnection m_targetConn;

    private String m_defName = "";

    private ServletContext m_context;

    private Locale m_locale;

    private String m_emUser;
    /** name-oriented information of the masked columns */
    private RenderingItemList m_selectedColumns;

    /** a list of user defined dependents */
    private RenderingItemList m_userDefinedDependents;

    /** a map of masking rules keyed by the masked column */
    private HashMap m_ruleMap;

    /**
     * the masking impact report table with information ready to be shown to the
     * users on GUI
     */
    private MaskingImpactReportTable m_impactReportTable;

    /**
     * Set when creating or dropping the pre-generation tables fails, carrying the database
     * message.
     */
    private String m_generationMessage = null;

    /** the Engine masking object */
    private TREngMaskScriptGenerator m_maskingObj = null;

    public boolean validateDefinitionAndPopulateImpactReport()
            throws SQLException {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class
                .getName(), m_locale);

        // instantiate the engine class
        TREngMaskScriptGenerator reorg = new TREngMaskScriptGenerator(null,
                m_locale, getTargetName(), m_targetConn.getUsername(),
                m_targetConn.getPassword(), getRole(), null);

        // isvalid is the overall result. isFmtValid gates the detail check. ratValid records RAT
        // compatibility and never fails the definition on its own.
        boolean isvalid = true;
        boolean isFmtValid = true;
        boolean ratValid = true;

        EMConnection repConn = null;

        // create repGuid-specific tables
        try {
            // Runs outside the try whose finally drops the tables, so a failed create returns
            // false with no drop attempted and the in-progress flag cleared.
            createPreGenTables();
        } catch (SQLException ex) {
            m_generationMessage = getDMMessage( "ERRMSG_PRE_GEN_DDL_FAILED", ex.getMessage() );
            s_log.error( ex, ex );
            setProcessInProgress( false );
            return false;
    	}

        try {
            StringBuffer invalidMaskedColumns = new StringBuffer();
            StringBuffer invalidRelatedColumns = new StringBuffer();
            StringBuffer invalidFormatColumns = new StringBuffer();
            StringBuffer subsetColumnsWithFkeys = new StringBuffer();
            StringBuffer depColsWithNotNullCons = new StringBuffer();
            StringBuffer depColsForTruncateFmt = new StringBuffer();
            StringBuffer invalidColumnGroups = new StringBuffer();
            StringBuffer invalidRatColumns = new StringBuffer();
            StringBuffer invalidShuffleColumnGroups = new StringBuffer();

            ((TREngImpactReport) reorg.getImpactLog())
                    .setClientResourceBundle(rb);

            // An empty or missing selection is logged once here. The later checks also return
            // false for it without logging their own entries.
            if (m_selectedColumns == null || m_selectedColumns.getMax() == 0) {
                reorg
                        .getImpactLog()
                        .logImpact(
                                "0002",
                                "0002",
                                new CMUtilComment("EMPTY_STRING"),
                                new CMUtilComment("ERR_EMPTY_MASKED_COLUMNS"),
                                30,
                                MaskingUtils.processDataString(rb
                                        .getString("COLUMNS"), 20));
                isvalid = false;
            }

            // Invocation of private validation methods and gathering the
            // information
            // from them.
            if (!maskedColumnsValidated(invalidMaskedColumns)) {
                reorg
                        .getImpactLog()
                        .logImpact(
                                "0002",
                                "0002",
                                new CMUtilComment(
                                        "ERR_INVALID_MASKED_COLUMNS"),
                                new CMUtilComment("EMPTY_STRING"),
                                30,
                                MaskingUtils
                                        .processDataString(invalidMaskedColumns
                                                .toString(), 369));
                isvalid = false;
            }

            if (!subsetTablesValidated(subsetColumnsWithFkeys, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            if (!nullFormatValidated(depColsWithNotNullCons, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            if (!truncateFormatValidated(depColsForTruncateFmt, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            if (!columnGroupsValidated(invalidColumnGroups)) {
                reorg.getImpactLog().logImpact(
                        "0002",
                        "0002",
                        new CMUtilComment("MSKGRPERR_ONE_MASKING_COLUMN",
                                invalidColumnGroups.toString()),
                        new CMUtilComment("EMPTY_STRING"), -1, MaskingUtils
                                .processDataString(rb
                                        .getString("COLUMN_GROUP"), 369));
                isvalid = false;
            }

            if (!shuffleGroupsValidated(invalidShuffleColumnGroups, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            // Populate RAT compatibility information.
            int ratVersion = getDbRatVersion(m_targetConn);
            // A version of -1 means RAT is unavailable on the target. A version above 1 is
            // reported against the supported version 1. Only the remaining versions go on to the
            // per-column format check. Without the ensure-compatible setting, these outcomes only
            // clear the RAT flag and log nothing, so the definition can still pass.
            if (ratVersion == -1) {
                if (getEnsureRatCompatible()) {
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment("ERR_RAT_UNAVAILABLE"),
                                    new CMUtilComment("EMPTY_STRING"),
                                    31,
                                    MaskingUtils
                                            .processDataString(getTargetName(),
                                                    369));
                    isvalid = false;
                }
                ratValid = false;
            } else if (ratVersion > 1) {
                if (getEnsureRatCompatible()) {
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment(
                                            "ERR_INVALID_RAT_VERSION",
                                            String.valueOf(ratVersion),
                                            String.valueOf(1)),
                                    new CMUtilComment("EMPTY_STRING"),
                                    31,
                                    MaskingUtils
                                            .processDataString(getTargetName(),
                                                    369));
                    isvalid = false;
                }
                ratValid = false;
            } else {
                if (!ratMaskingFormatsValidation(invalidRatColumns)) {
                    if (getEnsureRatCompatible()) {
                        reorg
                                .getImpactLog()
                                .logImpact(
                                        "0002",
                                        "0002",
                                        new CMUtilComment(
                                                "ERR_RAT_UNAVAILABLE"),
                                        new CMUtilComment("EMPTY_STRING"),
                                        30,
                                        MaskingUtils
                                                .processDataString(
                                                        invalidRatColumns
                                                                .toString(),
                                                        369));
                        isvalid = false;
                    }
                    ratValid = false;
                }
            }

            // The RAT result is stored on the bean and in the repository whether or not it made
            // the definition invalid.
            setRatCompatible(ratValid);

            try {
                ConnectionService connSrv = (ConnectionService) ServiceUtil
                        .getService(m_context, ConnectionService.class.getName());
                // This connection is reused when the impact report is persisted below and is
                // closed in the finally block.
                repConn = (EMConnection) connSrv.getPrivateConnection();
                CommandQueryHandler.instance().updateRatCompatability(repConn,
                        getJobSSGuid(), ratValid);
            } catch (SQLException e) {
                s_log.error(e);
                // Rethrown into the outer catch, which logs it and returns the validity gathered
                // so far, without persisting any report.
                throw e;
            }

            if (!sqlExprFormatValidated(reorg.getImpactLog())) {
                isvalid = false;
            }

            if ((m_userDefinedDependents != null)
                    && (m_userDefinedDependents.getMax() > 0)) {
                if (!relatedColumnsValidated(invalidRelatedColumns)) {
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment(
                                            "ERR_INVALID_RELATED_COLUMNS"),
                                    new CMUtilComment("EMPTY_STRING"),
                                    30,
                                    MaskingUtils
                                            .processDataString(
                                                    invalidRelatedColumns
                                                            .toString(),
                                                    369));
                    isvalid = false;
                }
            }

            if (!maskingFormatsValidated(invalidFormatColumns)) {
                reorg.getImpactLog().logImpact("0002", "0002",
                        new CMUtilComment("ERR_NO_FORMAT_ENTRIES"),
                        new CMUtilComment("EMPTY_STRING"), 30,
                        MaskingUtils.processDataString(invalidFormatColumns
                                .toString(), 369));
                isvalid = false;
                isFmtValid = false;
            }

            // Format details are checked only when every masked column has a rule, so this check
            // never sees a column without one.
            if (isFmtValid && !maskingFormatDetailsValidated(reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            // when validating the parallelism degree, set the REORG resource
            // bundle for its message.
            if ((m_parallel == true)
                    && "v".equals(m_parallelDegreeOption)) {
                // Starts at -1 so that an unparsable value also fails the range test below and
                // gets its message logged. Accepted values are 0 to 100 inclusive: "8" passes,
                // while "101" and "abc" are both rejected.
                int degree = -1;
                try {
                    degree = Integer.parseInt(m_parallelDegreeValue);
                } catch (NumberFormatException ex) {
                    isvalid = false;

                }
                if ((degree < 0) || (degree > 100)) {
                    // The parallel degree message lives in the ReorgMsg bundle, so the impact log
                    // is switched to it here. The bundle is not switched back, which keeps this
                    // check the last one to log anything.
                    ResourceBundle rb2 = ResourceBundle.getBundle(
                            ReorgMsg.class.getName(), m_locale);
                    ((TREngImpactReport) reorg.getImpactLog())
                            .setClientResourceBundle(rb2);
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment(
                                            "MSG_INV_PARALLEL_DEGREE"),
                                    new CMUtilComment("EMPTY_STRING"),
                                    -1,
                                    MaskingUtils
                                            .processDataString(
                                                    CMUIUtils
                                                            .getDisplayString(
                                                                    rb2,
                                                                    "OBJ_PARS_PAR_DEGREE"),
                                                    369));
                    isvalid = false;
                }
            }

            // Returns true whenever the engine's impact log holds no entries, and the engine
            // object is then dropped. Any logged entry leads to the else branch, where the report
            // is persisted and exposed for display and false is returned.
            if (isvalid && (reorg == null)
                    || (reorg.getImpactEntries() == null) || (reorg
                    .getImpactEntries().count() == 0)) {
                // impact not populated
                reorg = null;
                return true;
            } else { // have impact in report
                // The engine is kept on the bean and persisted under m_origGuid before the report
                // table is built from this bean.
                m_maskingObj = reorg;
                MaskingImpactReportTable
                        .persist(repConn, m_maskingObj, m_origGuid);
                MaskingImpactReportTable impactReportTable = new MaskingImpactReportTable(this);
                m_impactReportTable = impactReportTable;
                return false;
            }
        } catch (SQLException e) {
            s_log.error(" Not able to persist Impact Report. "
                    + "Exception while persisting impact report entries ", e);
            return isvalid;
        } catch (CMUtilAssertionException e) {
            s_log.error("Exception getting Impact Entries", e);
            return isvalid;
        } catch (Exception e) {
            s_log
                    .error(
                            "Exception occured during validation of masking definition ",
                            e);
            return isvalid;
        } finally {
            //drop repGuid-specific tables
        	try {
                dropPostGenTables();
        	} catch ( SQLException ex ) {
                m_generationMessage = getDMMessage( "ERRMSG_POST_GEN_DDL_FAILED", ex.getMessage() );
                s_log.error( ex, ex );
        	}
            JDBCUtil.close(repConn);
        }
    }

    /**
     * Checks whether a masking definition with the current user and definition
     * name exists in the repository.
     * 
     * @param repConn
     *            Connection
     * @return boolean
     */
    private boolean maskingDefinitionExists(Connection repConn) {
        try {
            ArrayList resultSet = CommandQueryHandler.instance()
                    .executeQuery(
                            repConn,
                            "select ss_guid from mgmt_dm_scopespecs where ss_owner = ? and ss_name = ?",
                            new String[] { m_emUser, m_defName }, 1);
            // A null or empty result means no definition with this owner and name exists.
            if ((resultSet != null) && (resultSet.size() > 0)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            s_log
                    .debug(" Exception while checking masking definition exists."
                            + "  Validation Failed.");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every selected column whose fifth info field is not "0" must have a rule under its rule map
     * key. Missing ones are collected as comma-separated triplets, so two gaps give "t1, t2". A
     * missing selection or a null rule map fails outright.
     */
    public boolean maskingFormatsValidated(StringBuffer invalidFormatColumns) {
        if ((m_selectedColumns == null) || (m_selectedColumns.getMax() == 0)) {
            return false;
        }

        if (m_ruleMap == null) {
            return false;
        }

        DictionaryData oneCol = null;
        boolean invalid = false;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol,
                    MaskingUtils.COLUMN_DICT_KEYS);
            String key = makeRuleMapKey(info);
            
            if (!info[4].equals("0")) {
                if (!m_ruleMap.containsKey(key)) {
                    invalid = true;
                    if (invalidFormatColumns.length() > 0) {
                        invalidFormatColumns.append(", ");
                    }
                    invalidFormatColumns.append(MaskingUtils.getTripletKeyString(
                            info[0], info[1], info[2]));
                }
            }   
        }
        return !invalid;
    }

    private boolean maskedColumnsValidated(StringBuffer invalidColumns) {
        // Columns not found on the target are written into the buffer by the query handler.
        return CommandQueryHandler.instance().columnsExist(m_targetConn,
                m_selectedColumns, invalidColumns,
                MaskingUtils.COLUMN_DICT_KEYS);
    }

    private boolean relatedColumnsValidated(StringBuffer invalidRelatedColumns) {
        // Uses the child column keys, so it checks the dependent columns themselves.
        return CommandQueryHandler.instance().columnsExist(m_targetConn,
                m_userDefinedDependents, invalidRelatedColumns,
                MaskingUtils.CHILD_COLUMN_DICT_KEYS);
    }

    /**
     * Rejects a drop-rows rule on a column that foreign keys or user-defined dependents point to.
     * An empty selection fails, while an empty rule map passes because there is nothing to check.
     */
    private boolean subsetTablesValidated(
            StringBuffer subsetColumnsWithFkeys, TRImpactLog impactLog) {
        if ((m_selectedColumns == null) || (m_selectedColumns.getMax() == 0)) {
            return false;
        }

        if ((m_ruleMap == null) || m_ruleMap.isEmpty()) {
            return true;
        }

        DictionaryData oneCol = null;
        boolean invalid = false;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
             oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol,
                    MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];
            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            if ((r == null) || (r.getRuleEntries() == null)
                    || (r.getRuleEntries().size() <= 0)) {
                continue;
            }
            boolean hasSubset = false;
            
            // verify that the subsets approach can work on the subset tables
            if (!info[4].equals("0")) {
                int count = r.getCurrSubsetCount();
                // Subset numbers are 1-based, so a count of 3 reads subsets 1, 2 and 3. The scan
                // stops at the first DROP_DATA_ROWS entry.
                for (int j = 0; !hasSubset && (j < count); j++) {
                    MaskingRuleEntry[] entries = r
                            .getMaskingRuleEntriesForSubset(j + 1);
                    for (int k = 0; (entries != null) && (k < entries.length); k++) {
                        MaskingRuleEntry mr = entries[k];
                        if (mr == null) {
                            continue;
                        }
                        String type = mr.getRuleType();
                        if ("DROP_DATA_ROWS".equals(type)) {
                            hasSubset = true;
                            break;
                        }
                    }
                }
            }
            if (hasSubset) {
                // check to make sure there are no foreign keys pointing to the
                // current table or depending columns.
                // check on the original table first,
                boolean fkeysExist = CommandQueryHandler.instance().fkeysExist(
                    m_targetConn, subsetColumnsWithFkeys, new String[] { owner,
                        table, column });
                if (fkeysExist) {
                    invalid = true;
                }
                // If no fkey exists for the original table, but there are user
                // defined dependents, and any user defined dependents refer the
                // candidate table then no subset format could be applied.
                for (int j = 0; (!fkeysExist) && (m_userDefinedDependents != null)
                        && (j < m_userDefinedDependents.getMax()); j++) {
                    DictionaryData oneDependent = (DictionaryData) m_userDefinedDependents
                            .getActualItem(j);
                    if (oneDependent != null) {
                        String[] depInfo = MaskingUtils.getDictionaryDataInfo(
                                oneDependent, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                        if (depInfo[0].equals(owner) && depInfo[1].equals(table)
                                && depInfo[2].equals(column)) {
                            invalid = true;
                            if (impactLog == null) {
                                // Without an impact log, triplets are appended with no separator
                                // between them.
                                subsetColumnsWithFkeys.append(MaskingUtils.getTripletKeyString(
                                            owner, table, column));
                            } else {
                                impactLog.logImpact(
                                        "0002",
                                        "0002",
                                        new CMUtilComment(
                                                "DROP_FORMAT_WITH_FKEY"),
                                        new CMUtilComment("EMPTY_STRING"),
                                        30,
                                        MaskingUtils
                                                .processDataString(MaskingUtils
                                                        .getTripletKeyString(
                                                                owner, table,
                                                                column), 369));
                            }
                        }
                    }
                }
            }
        }
        return !invalid;
    }

    /**
     * A NULL_VALUE rule is only usable if every user-defined dependent of the column is nullable.
     * Each non-nullable dependent fails the check and is reported by its own triplet. An empty
     * selection fails, while an empty rule map passes.
     */
    private boolean nullFormatValidated(StringBuffer depColsWithNotNullCons,
            TRImpactLog impactLog) {
        if ((m_selectedColumns == null) || (m_selectedColumns.getMax() == 0)) {
            return false;
        }

        if ((m_ruleMap == null) || m_ruleMap.isEmpty()) {
            return true;
        }
        
        DictionaryData oneCol = null;
        boolean invalid = false;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol,
                    MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];
            
            // if is non-subset table, move on
            if (info[4].equals("0")) {
                continue;
            }
            
            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            
            if ((r == null) || (r.getRuleEntries() == null)
                    || (r.getRuleEntries().size() <= 0)) {
                continue;
            }
            boolean hasNullRule = false;

            // verify that using nulls can work on the table
            int count = r.getCurrSubsetCount();
            // Same 1-based subset walk as the drop-rows check, stopping at the first NULL_VALUE
            // entry.
            for (int j = 0; !hasNullRule && (j < count); j++) {
                MaskingRuleEntry[] entries = r
                        .getMaskingRuleEntriesForSubset(j + 1);
                for (int k = 0; (entries != null) && (k < entries.length); k++) {
                    MaskingRuleEntry mr = entries[k];
                    if (mr == null) {
                        continue;
                    }
                    String type = mr.getRuleType();
                    if ("NULL_VALUE".equals(type)) {
                        hasNullRule = true;
                        break;
                    }
                }
            }

            if (hasNullRule) {
                // check to make sure the depending columns have nullable
                // constraints.
                // no check is done on the original table.
                for (int j = 0; (m_userDefinedDependents != null)
                        && (j < m_userDefinedDependents.getMax()); j++) {
                    DictionaryData oneDependent = (DictionaryData) m_userDefinedDependents
                            .getActualItem(j);
                    if (oneDependent != null) {
                        String[] depInfo = MaskingUtils.getDictionaryDataInfo(
                                oneDependent, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                        if (depInfo[0].equals(owner) && depInfo[1].equals(table)
                                && depInfo[2].equals(column)) {
                            // check if column is nullable
                            boolean isNullable = CommandQueryHandler
                                    .instance().isColumnNullable(m_targetConn,
                                            depInfo[3], depInfo[4], depInfo[5]);

                            if (!isNullable) {
                                invalid = true;
                                if (impactLog == null) {
                                    depColsWithNotNullCons
                                            .append(MaskingUtils.getTripletKeyString(
                                                    depInfo[3], depInfo[4],
                                                    depInfo[5]));
                                } else {
                                    impactLog
                                            .logImpact(
                                                    "0002",
                                                    "0002",
                                                    new CMUtilComment(
                                                            "ERR_NOT_NULL_DEPENDENT_COLS"),
                                                    new CMUtilComment(
                                                            "EMPTY_STRING"),
                                                    30,
                                                    MaskingUtils
                                                            .processDataString(
                                                                    MaskingUtils
                                                                            .getTripletKeyString(
                                                                                    depInfo[3],
                                                                                    depInfo[4],
                                                                                    depInfo[5]),
                                                                    369));
                                }
                            }
                        }
                    }
                }
               
            }
        }
        return !invalid;
    }
    
}
