package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngObject;
import oracle.sysman.emo.trb.eng.TREngSSColumn;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

/**
 * Bean behind the masking pages. It turns the selected columns, child columns and user-defined
 * dependents into TREng masking objects and runs script generation, passing itself as the
 * generation listener.
 */
public class MaskingBean implements TREngGenerationListener {
    private static final Category                          s_log                           = Category.getInstance(MaskingBean.class);
    private String                                         m_nextSeq                       = null;
    private String                                         m_target;
    private String                                         m_targetType;
    private EMConnection                                   m_targetConn;
    private EMConnection                                   m_reposConn;
    private EMConnection                                   m_pvtTargetConn;
    private Connection                                     m_inlineMaskRepCon              = null;
    private ArrayList<String>                              m_inlineMaskSubsetProps         = null;
    private ProcessingBean                                 m_processingBean;
    private ServletContext                                 m_context;
    private Locale                                         m_locale;
    private RenderingItemList                              m_selectedColumns;
    private GenDataObjectList                              m_selectedChildColumns;
    private RenderingItemList                              m_userDefinedDependents;
    private MaskingImpactReportTable                       m_impactReportTable;
    private boolean                                        m_generationStarted             = false;
    private Date                                           m_generationStartTime;
    private int                                            m_generationStatus              = 0;
    private int                                            m_generationSeverity            = 1;
    private String                                         m_generationMessage             = null;
    private Exception                                      m_processException               = null;
    private String                                         m_impactReport;
    private String                                         m_scriptSummary                 = "";
    private StringBuffer                                   m_fullScript;
    private boolean                                        m_processing                    = false;
    private TREngMaskScriptGenerator                       m_maskingObj                    = null;
    private TREngMaskScriptGenerator                       m_maskingSchemaObj              = null;
    private String                                         m_oracleHome                    = null;
    private String                                         m_oracleSid                     = null;
    private String                                         m_oracleService                 = null;
    private String                                         m_thickConnectionDescriptor;
    private String                                         m_tbspName                      = "";
    private String                                         m_indexesTablespaceOption       = "d";
    private String                                         m_objectsToMoveOption           = "2";
    private String                                         m_maskOption                    = "MASK";
    private HashMap                                        m_rootParentMap;
    private StringBuffer                                   m_preMaskingScript              = null;
    private StringBuffer                                   m_postMaskingScript             = null;
    private String                                         m_dirObj                        = "";
    private String                                         m_stsName                       = "";
    private boolean                                        m_sTSMask                       = false;
    private boolean                                        m_spaTrial                      = false;
    private String                                         m_taskName                      = "";
    private boolean                                        m_captureFiles                  = false;
    private boolean                                        m_isResumeJob                   = false;
    private boolean                                        m_isInlineMask                  = false;
    private int                                            m_scriptGenStatus               = 0;

    public Vector getInformalConstraintVector() {
        Vector informalConsVector = null;
        // Returns null, not an empty Vector, when there are no user-defined dependents, and that
        // null is handed on to setInformalConstraints.
        if (m_userDefinedDependents != null && m_userDefinedDependents.getMax() != 0) {
            informalConsVector = new Vector(m_userDefinedDependents.getMax());
            TREngTurboReorg.TREngInformalConstraint informalCons = null;
            DictionaryData oneDependent = null;
            for (int i = 0; i < m_userDefinedDependents.getMax(); i++) {
                oneDependent = (DictionaryData)m_userDefinedDependents.getActualItem(i);

                /**
                 * Get parent table and column, child table and column and add them to TREng object
                 */
                if (oneDependent != null) {
                    // In this key layout, indexes 0 to 2 are the parent schema, table and column
                    // and indexes 3 to 5 are the child schema, table and column.
                    String info[] = MaskingUtils.getDictionaryDataInfo(oneDependent, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                    
                    informalCons = new TREngTurboReorg.TREngInformalConstraint(info[0], info[1], info[2], info[3], info[4], info[5]);

                    if (s_log.isDebugEnabled()) {
                        s_log.debug(" [Masking Vector] Informal Constraint [" + i + "]: Parent = " + info[0] + "." + info[1] + "."
                                + info[2] + " <== Child = " + info[3] + "." + info[4] + "." + info[5]);
                    }

                    informalConsVector.addElement(informalCons);
                }
            }
        }
        return informalConsVector;
    }

    /**
     * For Edition View we have to translate the object to a base table to do Masking
     */
    void translateAllColumns() {
        ArrayList data = null;
        String[] baseTableData = null;
        DictionaryData oneColumn = null;
        String[] info = null;

        /**
         * RenderingItemList m_selectedColumns contains the list of columns from TABLE or EDITION_VIEW
         * This will translate all EDITION VIEW columns to it's corresponding columns of BaseTable
         */
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneColumn = (DictionaryData)m_selectedColumns.getActualItem(i);

            /**
             * Get information for current column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);
         
            /**
             * For Edition View we have to translate the object to a base table to do Masking
             */
            if (info[5].equals("EDITIONING_VIEW")) {
                try {
                    data = translateToBaseObj(info[0], info[1], info[2], "EDITIONING_VIEW");
                } catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Failed to translate main columns: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                /**
                 * For Main Table, we don't expect multiple Peoperties
                 */
                baseTableData = (String[])(String[])data.get(0);
                // The base table and column are written back onto the entry itself, so
                // getMaskingVector can use them in place of the view names.
                oneColumn.put("EV_TNAME", baseTableData[0]);
                oneColumn.put("EV_CNAME", baseTableData[1]);
            }
        }

        /**
         * RenderingItemList m_selectedChildColumns contains the list of child columns from TABLE or EDITION_VIEW
         * This will translate all EDITION VIEW child columns to it's corresponding columns of BaseTable
         */
        for (int i = 0; i < m_selectedChildColumns.getMax(); i++) {
            oneColumn = (DictionaryData)m_selectedChildColumns.getActualItem(i);

            /**
             * Get parent table and column, child table and column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
            
            /**
             * For Edition View we have to translate the object to a base table to do Masking
             */
            if (info[6].equals("EDITIONING_VIEW")) {
                try {
                    // The child side (indexes 3 to 5) is translated here. The parent of a child
                    // column is resolved later in addChildColumnsToTable.
                    data = translateToBaseObj(info[3], info[4], info[5], "EDITIONING_VIEW");
                } catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Failed to translate child columns: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                /**
                 * For the child table, we don't expect multiple Peoperties
                 */
                baseTableData = (String[])((String[])data.get(0));
                oneColumn.put("CHILD_TABLE", baseTableData[0]);
                oneColumn.put("CHILD_COLUMN", baseTableData[1]);
            }
        }

        /**
         * RenderingItemList m_userDefinedDependents contains the list of dependent columns from TABLE or EDITION_VIEW
         * This will translate all EDITION VIEW parent and child columns to it's corresponding columns of BaseTable
         */
        for (int i = 0; i < m_userDefinedDependents.getMax(); i++) {
            oneColumn = (DictionaryData)m_userDefinedDependents.getActualItem(i);

            /**
             * Get parent table and column, child table and column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
            
            /**
             * For Edition View we have to translate the object to a base table to do Masking
             */
            if (info[6].equals("EDITIONING_VIEW")) {
                // For dependents both the parent and the child are translated, and each overwrites
                // its own pair of fields on the entry.
                try {
                    data = translateToBaseObj(info[0], info[1], info[2], "EDITIONING_VIEW");
                    baseTableData = (String[])(String[])data.get(0);
                    oneColumn.put("PARENT_TABLE", baseTableData[0]);
                    oneColumn.put("PARENT_COLUMN", baseTableData[1]);

                    /**
                     * Add new Child data
                     */
                    data = translateToBaseObj(info[3], info[4], info[5], "EDITIONING_VIEW");

                    /**
                     * We don't expect multiple Peoperties
                     */
                    baseTableData = (String[])(String[])data.get(0);
                    oneColumn.put("CHILD_TABLE", baseTableData[0]);
                    oneColumn.put("CHILD_COLUMN", baseTableData[1]);
                } catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Failed to translate dependent columns: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Get a Vector of Masking TrenObjects
     */
    public Vector getMaskingVector() {

        /**
         * Translate all EDITION VIEW columns to it's corresponding columns of BaseTable
         */
        translateAllColumns();

        /**
         * Create a TREngSSColumn object for each selected column
         */
        setTREngSSColumnForMasking();

        /**
         * Map of Table containing map of columns
         */
        LinkedHashMap tableMap = new LinkedHashMap(); //To Mantain the order to column
        LinkedHashMap columnMap = new LinkedHashMap();
        TREngSSColumn sscolumn = null;
        TREngColumnRule[] rules = null;
        String key = null;
        String[] info = null;

        DictionaryData oneColumn = null;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneColumn = (DictionaryData)m_selectedColumns.getActualItem(i);

            /**
             * Get information for current column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);                 
            
            /**
             * Add only Primary Columns to table
             */
            if (info[4].equals("1")) {

                /**
                 * For Edition View Get Schema,Table(BaseTable),Column(Base)
                 */
                if (info[5].equals("EDITIONING_VIEW")) {
                    // For an editioning view the object table and column are replaced by the base
                    // ones, so keys and table entries name the base table.
                    info[1] = info[6];
                    info[2] = info[7];
                }

                /**
                 * Get TREngSSColumn Object for current column and add it to column map
                 */
                sscolumn = (TREngSSColumn)oneColumn.selectValue(null, "TRENG_SS_COLUMN");
                // The value is used without a null check, so every primary column must carry a
                // TRENG_SS_COLUMN value by this point.
                rules = sscolumn.getRules();
                // The key is the schema, table and column triplet, built from base names for
                // editioning views. Parent lookups in addChildColumnsToTable must build the same
                // form, or children get no rules.
                key = MaskingUtils.getTripletKeyString(info[0],info[1],info[2]);
                columnMap.put(key, rules);

                addColumnToTable(tableMap, info[0], info[1], info[2], sscolumn);

            }
        }

        /**
         * Add child columns and Dependent object to columnMap
         */
        if (tableMap != null && !tableMap.isEmpty()) {
            if (m_selectedChildColumns != null && m_selectedChildColumns.getMax() > 0) {
                // Child columns are added before user-defined dependents, and this decides the
                // order in which their tables first appear.
                addChildColumnsToTable(tableMap, columnMap, m_selectedChildColumns);
            }

            if (m_userDefinedDependents != null && m_userDefinedDependents.getMax() > 0) {
                addChildColumnsToTable(tableMap, columnMap, m_userDefinedDependents);
            }
        }

        /**
         * map containing Hash of column for each table
         */
        String tabName = null;
        Hashtable t = null;
        Vector maskingVect = new Vector();

        /**
         * Get Vector of Masking TREngObjects
         */
        if (tableMap != null && !tableMap.isEmpty()) {
            // LinkedHashMap keeps insertion order, so the masking objects follow the order in
            // which tables were first added, starting with primary tables.
            Set keys = tableMap.keySet();
            Iterator it = keys.iterator();

            while (it.hasNext()) {
                tabName = (String)it.next();
                t = (Hashtable)tableMap.get(tabName);
                // Each key is a full table name, split back here into owner and table.
                maskingVect.addElement(createDataMaskingObject(MaskingUtils.getOwnerString(tabName),MaskingUtils.getTableString(tabName), t));
            }
        }

        return maskingVect;
    }

    /**
     * For each child entry, this builds a TREngSSColumn on the child column. The column takes its
     * rules from the parent column, or from the root parent when the parent is not itself masked,
     * and takes its datatype and column group from the parent. It is then added under the child's
     * table.
     */
    private void addChildColumnsToTable(LinkedHashMap tableMap, LinkedHashMap columnMap, GenDataObjectList list) {
        DictionaryData oneChild = null;
        String[] info = null;
        String parentKey = null, childKey = null;
        int distinct = 0;
        TREngColumnRule[] rules = null;
        TREngSSColumn sscolumn = null;

        for (int i = 0; i < list.getMax(); i++) {
            oneChild = (DictionaryData)list.getActualItem(i);

            /**
             * Get parent table and column, child table and column and add them to TREng object
             */
            info = MaskingUtils.getDictionaryDataInfo(oneChild, MaskingUtils.CHILD_COLUMN_FULL_KEYS);              
                
            /**
             * Base Columns of Current Child Listed
             */
            ArrayList<String[]> baseColList = null;
            try {
                // The parent's base name is used only when translation yields exactly one base
                // column. Zero results, several results or an exception fall back to the object
                // names.
                baseColList = translateToBaseObj(info[0], info[1], info[2],"EDITIONING_VIEW");
            } catch (Exception e1) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Failed to translate base columns inside addChildColumnsToTable : "+ e1.getMessage());
                    e1.printStackTrace();
                }
            }
            
            /**
             * ParentKey : Object_Schema.Base_Table.Base_Column
             */
            if(baseColList != null && baseColList.size() == 1){
                String[] baseColInfo = baseColList.get(0);
                parentKey = MaskingUtils.getTripletKeyString(info[0],baseColInfo[0], baseColInfo[1]);
            } 
            else 
            {
            /**
             * ParentKey : Object_Schema.Object_Table.Object_Column
             */
                parentKey = MaskingUtils.getTripletKeyString(info[0],info[1], info[2]);    
            }   
            
            
            /**
             * ChildKey : Object_Schema.Base_Table.Base_Column
             */
            childKey = MaskingUtils.getTripletKeyString(info[3],info[4], info[5]);    
             
            /**
             * Get Child rules from parent column
             */
            if (columnMap.containsKey(parentKey)) {
                rules = (TREngColumnRule[])(TREngColumnRule[])columnMap.get(parentKey);
            } 
            
            /**
             * Get Child rules from root parent of current child column
             */
            else if (m_rootParentMap != null && m_rootParentMap.containsKey(childKey)) {
                rules = (TREngColumnRule[])(TREngColumnRule[])columnMap.get(m_rootParentMap.get(childKey));
            }
            
            /**
             * Get Distinct Value and column datatype for current child column
             */
            distinct = getDistinctValue(m_targetConn, info[3], info[4], info[5]);
            sscolumn = new TREngSSColumn(info[3], info[4], info[5], "", distinct, rules);
            
            /**
             * Set Datatype for current child
             */
            String tabKey = MaskingUtils.getFullTableName(info[0], info[1]);
            Hashtable sscolumns = (Hashtable)tableMap.get(tabKey);
            if (sscolumns != null) {
                TREngSSColumn parSSCol = (TREngSSColumn)sscolumns.get(info[2]);
                if (parSSCol != null) {
                    // Copying the datatype and group from the parent keeps the child masked the
                    // same way as the parent. This happens only when the parent's table and column
                    // are in the map.
                    sscolumn.setDataType(parSSCol.getDataType());
                    sscolumn.setColumnGroup(parSSCol.getColumnGroup());
                }
            }
            
            /**
             * Add current column to Treng Object
             */
            addColumnToTable(tableMap, info[3], info[4], info[5], sscolumn);
        }
    }

    private Object createDataMaskingObject(String schema, String table, Hashtable columns) {
        return (new TREngObject(13, schema, table, columns));
    }

    public void setProcessInProgress(boolean p) {
        m_processing = p;
    }

    public boolean getProcessInProgress() {
        return m_processing;
    }

    public String getDbUsername() {
       return m_targetConn.getUsername();
    }

    public String getDbPassword() {
        return m_targetConn.getPassword();
    }

    public String getRole() {
        String role = m_targetConn.getConnectingRole();
        /**
         * Mustn't be NULL, a missing or normal role becomes "0"
         */
        if (role == null || role.equals("") || role.equalsIgnoreCase("normal")) {
            role = "0";
        }
        return role;
    }

    public void generateScript() {
        // All results from an earlier run are cleared first, so status, messages and scripts from
        // a previous generation never show through.
        m_generationStarted = true;
        m_generationStartTime = new Date();

        setProcessInProgress(true);
        m_impactReport = "";
        m_scriptSummary = "";
        m_fullScript = null;
        m_impactReportTable = null;
        m_processException = null;
        m_generationStatus = 0;
        m_generationSeverity = 1;
        m_generationMessage = null;

        // cleanup() runs before the vectors are built.
        cleanup();
        Vector maskingVector = getMaskingVector();
        Vector informalConsVector = getInformalConstraintVector();

        /**
         * Get Repository Private Connection
         */
        Connection repConn = null;
        try {
            // Inline masking uses the repository connection supplied with it. Otherwise a private
            // repository connection is taken from ConnectionService.
            if (m_isInlineMask) {
                repConn = m_inlineMaskRepCon;
            } else {
                ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
                repConn = connSrv.getPrivateConnection();
            }
        } catch (Exception e) {
            setProcessInProgress(false);
            m_scriptGenStatus = 2;
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", msg);
            e.printStackTrace();
        }

        /**
         * Get Private Target Connection
         */
        try {
            // Only non-inline masking opens a separate target connection. Inline masking reuses
            // m_targetConn.
            if (!m_isInlineMask) {
                m_pvtTargetConn = (EMConnection)ChangeMgrJob.createTargetConnection(repConn, m_context, getTargetType(),
                        getTargetName(), getDbUsername(), getDbPassword(), getRole());
            } else {
                m_pvtTargetConn = m_targetConn;
            }
        } catch (SQLException se) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("ReorgBean.generate(): SQLException getting target DB connection: " + se.getMessage(), se);
            }
        }

        /**
         * Generate Script Object
         */
        TREngMaskScriptGenerator maskingObj = new TREngMaskScriptGenerator(new TRDBAccess(m_pvtTargetConn), m_locale,
                getTargetName(), m_targetConn.getUsername(), m_targetConn.getPassword(), getRole(), repConn, m_context);
        maskingObj.setMaskInPlace(true);
        setCommonProperties(maskingObj);
        maskingObj.setReorgObjects(maskingVector);
        maskingObj.setInformalConstraints(informalConsVector);
        maskingObj.setPreMaskingScript(m_preMaskingScript);
        maskingObj.setPostMaskingScript(m_postMaskingScript);
        maskingObj.setTbsName(m_tbspName);
        maskingObj.setObjectsToMove(m_objectsToMoveOption);
        // Integer.decode also accepts hex ("0x1F" or "#1F") and treats a leading 0 as octal, so
        // "010" gives 8. A null m_nextSeq throws NullPointerException and non-numeric text throws
        // NumberFormatException. With "42" the package name below becomes DM_RAT_42.
        int scriptId = Integer.decode(m_nextSeq).intValue();
        maskingObj.setScriptId(scriptId);
        maskingObj.setConnectionDescriptor(m_thickConnectionDescriptor);
        maskingObj.setOracleHome(getOracleHome());
        maskingObj.setDMRatPkgName("DM_RAT_" + scriptId);
        maskingObj.setRatCompatible(getRatCompatible());
        maskingObj.setSpaCompatible(getSpaCompatible());

        // This block overrides the RAT and SPA settings applied just above, so it must stay after
        // them. Inline masking is never RAT or SPA compatible.
        if (m_isInlineMask) {
            maskingObj.setInlineMask(true);
            maskingObj.setInlineMaskSubsetProps(m_inlineMaskSubsetProps);
            maskingObj.setRatCompatible(false);
            maskingObj.setSpaCompatible(false);
        }
        
        // Without a servlet context, the XSL root is read from the WEB_INF_ROOT system property.
        if (m_context == null)
            maskingObj.setXSLRoot(System.getProperty("WEB_INF_ROOT"));

        /**
         * Generate script
         */
        maskingObj.generateScript(this);
        // Both fields point at the same generator once generation is done.
        m_maskingSchemaObj = maskingObj;
        m_maskingObj = maskingObj;
    }

    public void expandSchema() {
        // This marks steps 0 and 1 as done without doing any other work.
        getProcessingBean().setStep0Done();
        getProcessingBean().setStep1Done();
    }

    public ProcessingBean getProcessingBean() {
        // Created on first use, with one per bean.
        if (m_processingBean == null) {
            m_processingBean = new ProcessingBean(this);
        }

        return m_processingBean;
    }

    public String getOracleSid() {
        return m_oracleSid;
    }

    public String getOracleHome() {
        // Loaded once from the repository and cached. If no repository connection exists or the
        // property is missing, it stays null and is looked up again on the next call.
        if (m_oracleHome == null && m_reposConn != null) {
            HashMap props = MaskingUtils.getDBProperty(m_reposConn, m_target, m_targetType);
            m_oracleHome = (String)props.get("OracleHome");
        }
        return m_oracleHome;
    }

    public String getOracleService() {
        return m_oracleService;
    }

    public String getStsName() {
        return m_stsName;
    }

    public void setStsName(String stsName) {
        m_stsName = stsName;
    }

    public void setSTSMask(boolean stsMask) {
        m_sTSMask = stsMask;
    }

    public boolean getSTSMask() {
        return m_sTSMask;
    }

    public void setSPATrial(boolean spaTrial) {
        m_spaTrial = spaTrial;
    }

    public boolean getSPATrial() {
        return m_spaTrial;
    }

    /**
     * SPA is supported only for in-place masking when the target's RAT version is known and at most 1
     */
    public boolean getSpaCompatible() {
        if (m_maskOption != null && m_maskOption.equals("MASK")) {
            // A version of -1 means unknown. Only 0 and 1 pass, so version 2 yields false.
            int version = getDbRatVersion(m_targetConn);
            if (version != -1 && version <= 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Oracle Managed Files are in use when db_create_file_dest is set
     */
    public boolean isOMFSet() {
        EMConnection targetConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean omfSet = false;
        try {
            // Only the statement and result set are closed here. Any error is printed and reported
            // as false.
            targetConn = getTargetConnection();
            stmt = targetConn.prepareStatement("select value from v$parameter where name = 'db_create_file_dest' and value is not null");
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                omfSet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return omfSet;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return omfSet;
    }

    public String getTbpsOption() {
        String tbspOption = "";
        // "c" uses the objects-to-move option (default "2") and "1" gives "1". Anything else,
        // including the default "d", gives an empty string.
        if (m_indexesTablespaceOption.equals("c")) {
            tbspOption = m_objectsToMoveOption;
        } else if (m_indexesTablespaceOption.equals("1")) {
            tbspOption = "1";
        }
        return tbspOption;
    }

    public String getCustTbpsName() {
        // A custom tablespace name is returned only for option "c".
        String custTbspName = m_indexesTablespaceOption.equals("c") ? m_tbspName : "";
        return custTbspName;
    }

    public void setTaskName(String taskName) {
        // toUpperCase uses the JVM default locale, and a null name throws NullPointerException.
        m_taskName = taskName.toUpperCase();
    }

    public String getTaskName() {
        return m_taskName;
    }

    public void setCaptureFiles(boolean cf) {
        m_captureFiles = cf;
    }

    public boolean getCaptureFiles() {
        return m_captureFiles;
    }

    public String getDirectoryObject() {
        return m_dirObj;
    }

    public void setDirectoryObject(String dirObj) {
        m_dirObj = dirObj;
    }

    public void setResumeJob(boolean resume) {
        m_isResumeJob = resume;
    }

    public boolean getResumeJob() {
        return m_isResumeJob;
    }

    public String getThickConnectionDescriptor() {
        return m_thickConnectionDescriptor;
    }

    public void setThickConnectionDescriptor(PageInfo pageInfo, String target, String type) {
        if ("oracle_pdb".equals(m_targetType)) {
            // for a PDB the descriptor is built without overriding the service name
            pageInfo.getServletRequest();
            DBMetaConnection metaConn = RootController.getMetaConnection(pageInfo, target, type);
            if (metaConn != null) {
                m_thickConnectionDescriptor = metaConn.getDescriptor(null, true);
            }
        } else {
            pageInfo.getServletRequest();
            DBMetaConnection metaConn = RootController.getMetaConnection(pageInfo, target, type);
            if (metaConn != null) {
                // Outside a PDB, the service name is forced to m_oracleService before the
                // descriptor is built. When no meta connection is found, the previous descriptor
                // is kept.
                metaConn.setServiceName(m_oracleService);
                m_thickConnectionDescriptor = metaConn.getDescriptor(null, true);
            }
        }
    }

}
