package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener {

    private boolean m_parallel = true;

    private String m_parallelDegreeOption = "d";

    private String m_parallelDegreeValue = "";

    private long m_maskFlags = 14L;

    private long oldMaskFlags = 14L;

    private boolean m_recompile = false;

    private String m_recompileOption = "s";

    private String m_recompileParallelOption = "d";

    private String m_recompileParallelValue = "";

    private static final Category s_log = Category.getInstance(MaskingBean.class);

    private String m_maskingDestination;
 
    private  String m_origGuid;

    private String m_target;

    private String m_targetType;

    private String m_targetGuid;

    private String m_defName = "";

    private String m_description;

    private  boolean m_ensureRatCompatible = false;

    private HttpServletRequest m_request;

    private ServletContext m_context;

    private Locale m_locale;

    private RenderingItemList m_selectedColumns;

    private RenderingItemList m_changedColumns;

    private RenderingItemList m_changedColumnsStatus;

    private HashMap m_ruleMap;

    private MaskingRule m_currMaskingRule;

    private String m_maskOption = "MASK";

    private StringBuffer m_preMaskingScript = null;

    private StringBuffer m_postMaskingScript = null;

    private  boolean m_disableLogs = true;

    private  boolean m_refreshStats = true;

    private  boolean m_dropTempTables = true;

    private int m_admId = -1;

    private String m_admName = "";

    private void addColumnToList(GenDataObjectList list, 
                                 String columnToAddName, String columnToAddType) {

        if ((list != null) && (columnToAddName != null) && 
            (columnToAddType != null)) {

            // Columns are matched on "text" alone, so a name already listed is not added again,
            // even with a different type.
            boolean columnNotInList = true;
            /*
             * search to see if this column already exists in the list
             */
            for (int i = 0; i < list.getMax(); i++) {


                DictionaryData columnData = 
                    (DictionaryData) list.getActualItem(i);

                if (columnData != null) {

                    String columnName = 
                        (String) columnData.selectValue(null, "text");
                    if (columnToAddName.equals(columnName)) {
                        columnNotInList = false;
                        break;
                    }
                }
            }

            if (columnNotInList) {

                DictionaryData data = new DictionaryData();
  
                data.put("text", columnToAddName);
                data.put("value", columnToAddName);
                data.put("dataType", columnToAddType);

                list.addItem(data);
            }

        }

    }


    private void removeColumnFromList(GenDataObjectList list, 
                                      String columnToRemoveName) {

        if ((list != null) && (columnToRemoveName != null)) {

            // Only the first entry with a matching "text" is removed. The loop stops at once,
            // because removing an item shifts the later indices.
            for (int i = 0; i < list.getMax(); i++) {

                DictionaryData columnData = 
                    (DictionaryData) list.getActualItem(i);

                if (columnData != null) {

                    String columnName = 
                        (String) columnData.selectValue(null, "text");
                    if (columnToRemoveName.equals(columnName)) {
                        list.removeActualItem(i);
                        break;
                    }
                }
            }
        }

    }

    
    
    public String getAdmTableUIDest() {
        // The parameter is appended with "?", so the destination is expected to carry no query
        // string of its own.
        return m_maskingDestination+"?_em.noNav=true";
    }


    /**
     * The impact entries are fetched from the DB for display.
     * @return rows This returns a list of string arrays. Each string array
     * represents the columns fetched from the DB.
     */

    protected ArrayList getImpactReportEntries() {
        
        // Returns null when there is no servlet context and also when the query fails. Callers
        // have to handle null as well as an empty list.
        if (m_context == null) {
            return null;
        }
        EMConnection repConn = null;
        ArrayList rows = null;
        try {
            ConnectionService connSrv= 
                (ConnectionService)ServiceUtil.getService(m_context,
                                                          ConnectionService.class.getName());
            repConn = 
                    (EMConnection) connSrv.getPrivateConnection();
            // The 6 is the number of columns in the select list. Rows are sorted by severity, then
            // object name.
            rows =
CommandQueryHandler.instance().executeQuery(repConn, 
                                            "select obj_name, obj_type, severity, message_type, first_text, second_text from " +
                                            " mgmt_dm_impact_entries where ss_guid = hextoraw(?) order by severity , obj_name",
                                            new String[] { m_origGuid }, 
                                            6);
        } catch (SQLException ex) {
            s_log.error("Error in retrieving impact report entries for definition "+m_defName);
            s_log.error(ex, ex);
        } catch (Exception e) {
            s_log.error("Error in retrieving impact report entries for definition "+m_defName);
            s_log.error(e, e);
        } 
        finally {
            JDBCUtil.close(repConn);
        }
        return rows;
    }

    public void resetImpactReport() {

        EMConnection repConn = null;
        PreparedStatement psmt = null;
        boolean committed = false;
        try {
            ConnectionService connSrv= 
                (ConnectionService)ServiceUtil.getService(m_context,
                                                          ConnectionService.class.getName());
            repConn = 
                    (EMConnection) connSrv.getPrivateConnection(); 
            psmt = repConn.prepareStatement("delete from "+
                                          " mgmt_dm_impact_entries where ss_guid = hextoraw(?)");
            psmt.setString(1, m_origGuid);
            psmt.executeUpdate();
            repConn.commit();
            committed = true;
        } catch (Exception e) {
            s_log.error("Problem in resetting impact report. Unable to delete old impact entries.", e);
        } 
        finally {
            // Any failure before the commit rolls back the delete. This keeps the old impact
            // entries rather than leaving a partial delete open on the connection.
            if(!committed) {
                JDBCUtil.forceTransactionRollback(repConn);
            }
            JDBCUtil.close(repConn, psmt);
        }
    }
    private int m_scriptGenStatus  = 0;
    public int getInlineMaskScriptGenStatus() {
        return m_scriptGenStatus ;
    }


    /**
     * Options for generating mask for dump for inline generation
     */
    private boolean m_genMask = false;
    private boolean m_genDumpMaskScript = false;
    
    public boolean getGenMask() {
        return m_genMask;
    }
    
    public boolean getGenDumpMaskScript() {
        return m_genDumpMaskScript;
    }
    
    public void setGenMask(boolean genMask) {
        m_genMask = genMask;
    }
    public void setGenDumpMaskScript(boolean genMask) {
        m_genDumpMaskScript = genMask;
    }
 
    public boolean getDumpMask() {
        // Only the exact value "MASK" selects data masking. Null or any other value means dump
        // masking.
        if (m_maskOption != null) {
            if (m_maskOption.equals("MASK")) {
                return false;
            }
        } 
        return true;
    }

    public boolean getDataMask() {
        return !getDumpMask();
    }

    /**
     * Pre- and post-masking scripts only need checking in dump mode, and only when at least one of
     * them has non-blank text.
     */
    public boolean getNeedPrePostMaskScriptCheck() {
        if (getDumpMask() && ( getPreMaskingScript() != null) 
             && ( !getPreMaskingScript().trim().equals("") )) {
            return true;
        }
        if (getDumpMask() && ( getPostMaskingScript() != null) &&
            ( !getPostMaskingScript().trim().equals("") )) {
            return true;
        }

        return false;
    }
    
    
    private boolean lowSpaceConfirm = false;
    
    public void setSpaceConfirm(boolean lowSpaceConfirm) {
        this.lowSpaceConfirm = lowSpaceConfirm;
    }
    
    
    private boolean requiredSpaceAvl =  false;
    public boolean isSpaceConfirm() {
        return this.lowSpaceConfirm;
    }
    
    public boolean isLowSpaceWarning(){
        return this.requiredSpaceAvl;
    }
    
    private boolean m_checkMask = false;
    private boolean m_checkPrePostMask = false;
    
    public boolean getCheckMask() {
        return m_checkMask;
    }

    public boolean getCheckPrePostMask() {
        return m_checkPrePostMask;
    }
    
    public void setCheckMask(boolean checkMask) {
        this.m_checkMask =  checkMask;
    }
    
    public void setCheckPrePostMask(boolean checkPPMask) {
        this.m_checkPrePostMask = checkPPMask;
    }
 
 
    /**
     * Returns false on any repository error, just as if no script had been generated.
     */
    public boolean getScriptGenerated() {

        Connection repConn = null;
        boolean status = false;
        try {
            repConn =CMDBUtils.getRepConnection(m_request, m_context);
            CommandQueryHandler.instance();
            status=CommandQueryHandler.getGenerationStatus(repConn, m_origGuid, "MASK");
        } catch (Exception e) {
            s_log.error("Exception accessing repository", e);
        } finally {
            JDBCUtil.close(repConn);
        }

        return status;
    }

    public boolean getDumpScriptGenerated() {

        Connection repConn = null;
        boolean status = false;
        try {
            repConn = 
                    CMDBUtils.getRepConnection(m_request, m_context);
            CommandQueryHandler.instance();
            status=CommandQueryHandler.getGenerationStatus(repConn, m_origGuid, "DUMP");
        } catch (Exception e) {
            s_log.error("Exception accessing repository", e);
        } finally {
            JDBCUtil.close(repConn);
        }
        return status;
    }

    private HashMap m_ruleMapTemp;

    
    public void saveRuleMap(MaskingRule mr, String key) {

        if (m_ruleMapTemp == null) {
            m_ruleMapTemp = new HashMap();
        }
        if (mr != null) {
            // A clone is stored so that later edits to the live rule do not change the snapshot. A
            // null value records that the column had no rule.
            m_ruleMapTemp.put(key, mr.clone());
        } else {
            m_ruleMapTemp.put(key, null);
        }
    }
 

    public void restoreRuleMap() {

        String key =
            m_currMaskingRule.getTableName() + 
            m_currMaskingRule.getColumnName();
        
        // The current rule is dropped first. If no snapshot was saved under this key, or the
        // snapshot was null, the column ends up with no rule. The key is the table name followed
        // directly by the column name, with no separator.
        m_ruleMap.remove(key);
        
        if (!m_ruleMapTemp.isEmpty()) {
            if (m_ruleMapTemp.get(key) != null) {
                MaskingRule mr = (MaskingRule)(MaskingRule)m_ruleMapTemp.get(key);
                // The snapshot is cloned again so it is not shared with the live map.
                m_ruleMap.put(key, mr.clone());
            }
            // The snapshots are cleared after one restore, so a second restore without a new save
            // only removes the rule.
            m_ruleMapTemp.clear();
        }

    }
    
    ///////////////////////////////////////////////////
    // Mask a group of columns as a single object 
    ///////////////////////////////////////////////////
    private boolean m_maskAsGroup = false;

    private String m_maskGroup = null;

    private String m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";

    private GenDataObjectList m_maskGroupFormats = null;
    private String m_maskGroupAddColumn = "FORMAT_TYPE_UNKNOWN";
    private GenDataObjectList m_maskGroupAddColumns = null;

    private String m_maskGroupSchema = null;

    private String m_maskGroupTable = null;

    private String m_maskGroupShuffle = null;

    private String m_maskColumnPackage = null;

    private String m_maskColumnFunction = null;

    // selected columns for this group
    private GenDataObjectList m_maskGroupColumns; 

    private GenDataObjectList m_maskGroupColumnsHeaders;
    
    private GenDataObjectList m_maskGroupColumnsFormats;
     
    // possible columns from which to select for this group
    private GenDataObjectList m_maskTableColumns;
    
    // columns added by user to this group 
    private GenDataObjectList m_maskGroupColumnsAdded;
    
    // columns removed by user from this group 
    private GenDataObjectList m_maskGroupColumnsRemoved;
    
    private GenDataObjectList m_searchObjectTypeOptions;
    
    private int m_maskGroupColumnsValue = 1;
    
    public GenDataObjectList getSearchObjectTypeOptions() {
        // Built once on first use and reused on later calls.
        if(m_searchObjectTypeOptions == null) {
            m_searchObjectTypeOptions = new GenDataObjectList();
            DictionaryData option = new DictionaryData();
            option.put("text", "All");
            option.put("value", "%");
            m_searchObjectTypeOptions.addItem(option);
            
            option = new DictionaryData();
            option.put("text", "Table");
            option.put("value", "Table");
            m_searchObjectTypeOptions.addItem(option);
            
            option = new DictionaryData();
            option.put("text", "Edition View");
            option.put("value", "EDITION%");
            m_searchObjectTypeOptions.addItem(option);
            
        }
        return m_searchObjectTypeOptions;
    }
    
    //
    // method to check if any general info has been edited.
    //
    private boolean checkEdited() {
        boolean editedFlag = false;
        try {
            // The column check runs first and needs no repository access, so a column change
            // returns without querying. A SQLException from the general check is printed and the
            // result is reported as not edited.
            if (compareColumnsTable() || compareGeneral()) {
                editedFlag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return editedFlag;
    }

    private boolean compareGeneral() throws SQLException {
        Connection repConn = null;
        ArrayList rows = null;
        boolean fieldLevelEditFlag = false;

        try {
            // fetch old data from DB
            repConn = 
                    CMDBUtils.getRepConnection(m_request, m_context);
            rows = 
CommandQueryHandler.instance().getDefinitionGeneralInfo(repConn, 
                                                               m_origGuid);
            if (rows != null) {
                if(rows.size() > 0) {
                    String[] cols = (String[]) rows.get(0);
                    // compare old and new data
                    if (((cols[0] != null) && 
                         (!m_defName.equalsIgnoreCase(cols[0]))) ||
                        (!m_target.equalsIgnoreCase(cols[1])) || 
                          (!m_targetGuid.equalsIgnoreCase(cols[4]))) {
                        fieldLevelEditFlag = true;
                        return fieldLevelEditFlag;
                    }
                    // The admin check only applies when an id is stored. Both the id and the name
                    // looked up for it must match.
                    if(cols[13]!=null){
                        String oldAdmName = CommandQueryHandler.getAdmName(repConn, Integer.parseInt(cols[13]));
                        if(m_admId!=Integer.parseInt(cols[13]) || !m_admName.equalsIgnoreCase(oldAdmName)) {
                          fieldLevelEditFlag = true;
                          return fieldLevelEditFlag;
                        }
                    }
                    // If any of the four Y/N options differ from the current booleans, the whole
                    // block is skipped and the definition counts as edited.
                    if ((m_ensureRatCompatible == ("Y".equalsIgnoreCase(cols[12]))) && 
                              (m_disableLogs == ("Y".equalsIgnoreCase(cols[5]))) && 
                              (m_refreshStats == ("Y".equalsIgnoreCase(cols[6]))) && 
                              (m_dropTempTables == ("Y".equalsIgnoreCase(cols[7])))) {

                        // compare mask flags
                        if ((cols[10] != null) && !cols[10].equals("")) {
                            // This overwrites the field, so the value outlives this call. When the
                            // stored flags are empty, the comparisons below use whatever
                            // oldMaskFlags held before, starting at 14.
                            oldMaskFlags = new Long(cols[10]);
                        }

                        // compare the decrypt flag
                        if( getDecrypt() != ((oldMaskFlags & 0x80000L) != 0)){
                            fieldLevelEditFlag = true;
                            return fieldLevelEditFlag;
                        } else if ("DEFAULT".equals(cols[8]))  {
                            //default parallel option is selected.
                            if ( (!m_parallel || !m_parallelDegreeOption.equalsIgnoreCase("d")) ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            } 
                        } else {
                            // cols[8] is either "DEFAULT" or an integer string. Anything else
                            // throws NumberFormatException, which is not caught here. A degree of
                            // zero or less means the stored run was serial.
                            int oldDegree = Integer.parseInt(cols[8]); 
                            if ( oldDegree > 0 )  {
                            //parallel value option is selected.
                                if ( (!m_parallel || !m_parallelDegreeOption.equalsIgnoreCase("v") || !m_parallelDegreeValue.equalsIgnoreCase(cols[8])) ) {
                                    fieldLevelEditFlag = true;
                                    return fieldLevelEditFlag;
                                } 
                            } else {
                                //serial option is selected
                                if ( ( m_parallel || !m_parallelDegreeOption.equalsIgnoreCase("d") ) ) {
                                    fieldLevelEditFlag = true;
                                    return fieldLevelEditFlag;
                                }
                            } 
                        } 

                        if ( (cols[10] != null && ! cols[10].equals("")) ) {
                            // Any difference in the whole flag word is an edit. The recompile
                            // checks below only run when the words are equal.
                            if ( m_maskFlags != oldMaskFlags ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            } else {
                                // recompile serial flag
                                if ( (oldMaskFlags & 0x20L) != 0 ) {
                                    if (     (!m_recompile ||
                                        !m_recompileOption.equalsIgnoreCase("s")) ) {
                                        fieldLevelEditFlag = true;
                                        return fieldLevelEditFlag;
                                    }
                                    
                                } else if(((oldMaskFlags & 0x40L) != 0)) {
                                    // check if oldOptions contain recompile=parallel
                                    if( (! m_recompile ||
                                            !m_recompileOption.equalsIgnoreCase("p"))) {
                                        fieldLevelEditFlag = true;
                                        return fieldLevelEditFlag;
                                    } else {
                                        // For parallel recompile, the degree is read from the
                                        // seven bits above bit 7 of the stored flags. For example,
                                        // 0x40 | (4 << 7) = 0x240 = 576 gives recompile parallel
                                        // with degree 4. A degree of 0 must match the "d" option,
                                        // and any other degree must match the "v" option with the
                                        // same number as text.
                                        long oldDegree = (oldMaskFlags >> 7) & 0x7F;
                                        if(oldDegree == 0) {
                                          if(!m_recompileParallelOption.equalsIgnoreCase("d")){
                                              fieldLevelEditFlag = true;
                                              return fieldLevelEditFlag;
                                            }
                                        } else {
                                          if(( ! m_recompileParallelOption.equalsIgnoreCase("v") ||
                                                ! m_recompileParallelValue.equalsIgnoreCase(Long.toString(oldDegree))) ) {
                                            fieldLevelEditFlag = true;
                                            return fieldLevelEditFlag;
                                          }
                                        }
                          
                                    }
                                } else { //old is serial
                                    if(m_recompile) {
                                        fieldLevelEditFlag = true;
                                        return fieldLevelEditFlag;
                                    }
                                }          
                            }
                        }
            
                        // compare the old and new random number generator option
                        if((oldMaskFlags & 0x10L) != 0) {
                            if( !getRandomNumberGeneratorOption().equalsIgnoreCase("USE_DBMS_CRYPTO") ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            }
                        } else {
                            if( !getRandomNumberGeneratorOption().equalsIgnoreCase("USE_DBMS_RANDOM") ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            }
                        }
    
                        // compare description, scripts and target type
                        if(((cols[2]==null && m_description.toString().isEmpty()) || 
                            (m_description.toString().equalsIgnoreCase(cols[2]))) &&
                            ((cols[9]==null && m_postMaskingScript.toString().isEmpty()) || 
                             (m_postMaskingScript.toString().equalsIgnoreCase(cols[9]))) && 
                            ((cols[11] == null && m_preMaskingScript.toString().isEmpty()) || 
                             (m_preMaskingScript.toString().equalsIgnoreCase(cols[11]))) &&
                            ((cols[15] == null || m_targetType.equalsIgnoreCase(cols[15])))) {
                            //all the details are the same. Nothing to be done here.
                        } else {
                            fieldLevelEditFlag = true;
                        }
                    } else {
                        fieldLevelEditFlag = true;
                    }
                }
            }

        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(repConn);
        }
        return fieldLevelEditFlag;
    }

    private boolean compareColumnsTable() throws SQLException {
        boolean columnEditFlag = false;
        // Any non-null change list counts as an edit, even an empty one.
        if (m_changedColumns != null || m_changedColumnsStatus != null) {
            columnEditFlag = true;
        }
        return columnEditFlag;
    }

    public boolean isDisabledRecompileOption() {
        return !m_recompile;
    }

    public boolean isDisabledRecompileSerailPallelOption() {            
            // Parallel recompile controls stay disabled unless recompile is on with a non-serial
            // option.
            return !m_recompile
            //disable the parallel execution when the user selected "Serial" as the Recompile option
            || m_recompile && m_recompileOption.equals("s");
    }
    
    public boolean isDisRecompSerParDefOption() {            
            // The degree value field is also disabled when the parallel recompile option is "d".
            return !m_recompile
            || m_recompile && m_recompileOption.equals("s")
            || m_recompile && m_recompileOption.equals("p") && m_recompileParallelOption.equals("d");
    }

    public boolean isDisabledParallelDegreeOption() {
        return !m_parallel;
    }

    public boolean isDisabledValueTextOption() {

        // The degree text field is only editable when parallel is on and the value option is
        // chosen.
        return (!m_parallel || m_parallel && (m_parallelDegreeOption.equals("d")));
    }

    
    public boolean checkColumnEnabled() {
        DictionaryData oneCol = null;
        // An enabled column is one whose fifth info entry is "1". This returns true at the first
        // one found, and false for an empty or null selection.
        if (m_selectedColumns != null && 
            m_selectedColumns.getMax() != 0) {
            for (int i = 0; i < m_selectedColumns.getMax(); i++) {
                oneCol = 
                        (DictionaryData)m_selectedColumns.getActualItem(i);
                String[]info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
                if (info[4].equals("1")) {
                    return true;
                }
            }
        } else { 
          return false;
        }
        return false;
    }

    /*
     * Checks that every enabled column has a masking rule with at least one
     * rule entry and at least one subset rule.
     *
     * @return false if an enabled column lacks either, or if no columns
     * are selected
     */

    public boolean checkFormatDefinedForAllEnabledColumns() {

        if (m_selectedColumns != null && 
            m_selectedColumns.getMax() != 0) {
            DictionaryData oneCol = null;
            for (int i = 0; i < m_selectedColumns.getMax(); i++) {
                oneCol = (DictionaryData)m_selectedColumns.getActualItem(i);
                String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
                MaskingRule r = null;
                // Disabled columns are skipped. Every enabled column needs both rule entries and a
                // non-empty SUBSET_RULES array.
                if (info[4].equals("1")) {

                    if (m_ruleMap != null && m_ruleMap.size() > 0) {
                        // The rule map is keyed the same way as when rules were stored, built from
                        // the column's info entries.
                        r = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));
                    }
                    if (r == null || r.getRuleEntries() == null || 
                        r.getRuleEntries().size() <= 0) {
                        return false;
                    } else { // enabled columns also need subset rules
                        SubsetRuleObject[] robjs = (SubsetRuleObject[])(SubsetRuleObject[])oneCol.selectValue(null, "SUBSET_RULES");

                        if (robjs == null || robjs.length == 0 ) {
                            return false;
                        }
                    }
                }
            }
        } else {
            //there are no columns selected.
            return false;
        }
        return true;
    }
    
    private boolean validateLOBColumns(GenDataObjectList columns) {  
        String owner = null;
        String table = null;
        String column = null;
        String dataType = null;
        ResourceBundle rb = 
                          ResourceBundle.getBundle(DataMaskingMsg.class.getName(), 
                                                   m_locale);
        try {
            for (int i = 0;i < columns.getMax(); i++) {
                DictionaryData col = 
                    (DictionaryData)columns.getActualItem(i);
                if (col != null) {
                    owner = 
                            (String)col.selectValue(null, "OWNER");
                    table = 
                            (String)col.selectValue(null, "TABLE_NAME");
                    column = 
                            (String)col.selectValue(null, "COLUMN_NAME");
                    dataType = 
                            (String)col.selectValue(null, "DATA_TYPE");
                    // Any type ending in "LOB", or BFILE, rejects the whole group. Only the first
                    // such column is reported.
                    if (dataType != null && !dataType.isEmpty() && (dataType.endsWith("LOB") ||
                          dataType.equalsIgnoreCase("BFILE"))) {
                        CMUIUtils.setupMessaging(m_request, rb, "error", 
                                              null, "LOB_COLUMN_ERR", 
                                              new String[] { MaskingUtils.getTripletKeyString(owner, 
                                                                                              table, 
                                                                                              column) });
                        if (s_log.isDebugEnabled()) {
                          s_log.debug(owner + "." + table + "." + column+" data type is "+dataType+" So, It is not allowed for group masking.");
                        }
                        return false;
                    }
                }

            }

        } catch (Exception e) {
            // Any failure is reported as a LOB error using the names read last. These may be null
            // if the failure came before the first column was read.
            CMUIUtils.setupMessaging(m_request, rb, "error", null, 
                                  "LOB_COLUMN_ERR", 
                                  new String[] { MaskingUtils.getTripletKeyString(owner, 
                                                                                  table, 
                                                                                  column) });
            if (s_log.isDebugEnabled()) {
               s_log.debug(" Cannot validate LOB datatype in : " + owner + "." + table + "." + column + ": reason="+e.getMessage());
            }
            return false;
        }

        return true;
    }    

}
