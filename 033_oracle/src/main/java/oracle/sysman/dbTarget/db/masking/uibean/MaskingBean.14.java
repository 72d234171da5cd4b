package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.controller.ExportScriptHelper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

public class MaskingBean
    implements TREngGenerationListener

{
    /**
     * Fills in DATA_TYPE for each selected column from the target dictionary. The list is left
     * unchanged when there is no target connection or when getDataType yields null.
     */
    private void populateMetadata(GenDataObjectList selectedCols)
        throws SQLException
    {
        if(m_targetConn == null)
            return;
        boolean committed = false;
        DictionaryData currentColInfo = null;
        PreparedStatement insertStmt = null;
        PreparedStatement queryStmt = null;
        ResultSet rs = null;
        try
        {
            createOrTruncateGTT();
            // Each row is keyed by its index i in selectedCols, so the later join can map
            // dictionary rows back to the same list entry through sno. Names go in as bind values.
            insertStmt = m_targetConn.prepareStatement((new StringBuilder()).append("insert into ").append("mgmt$dm_sensitive_cols").append(" values(?, ?, ?, ?)").toString());
            int size = selectedCols.getMax();
            for(int i = 0; i < size; i++)
            {
                currentColInfo = (DictionaryData)selectedCols.getActualItem(i);
                insertStmt.setInt(1, i);
                insertStmt.setString(2, (String)currentColInfo.selectValue(null, "OWNER"));
                insertStmt.setString(3, (String)currentColInfo.selectValue(null, "TABLE_NAME"));
                insertStmt.setString(4, (String)currentColInfo.selectValue(null, "COLUMN_NAME"));
                insertStmt.addBatch();
                // Flushes the batch on the first row (i = 0), after every further 2000 rows and on
                // the last row. For 4500 rows that gives batches of 1, 2000, 2000 and 499.
                if(i % 2000 == 0 || i == size - 1)
                    insertStmt.executeBatch();
            }

            // The rows must be committed before the query sees them as a finished set. The flag
            // below stops the finally block from rolling back once this point is reached.
            m_targetConn.commit();
            committed = true;
            int sno = 0;
            String dataType = null;
            String length = null;
            String precision = null;
            String scale = null;
            String cLength = null;
            // Only columns found in dba_tab_columns come back. Entries with no matching dictionary
            // row keep whatever DATA_TYPE they already had.
            queryStmt = m_targetConn.prepareStatement((new StringBuilder()).append("select sc.sno, tc.owner, tc.table_name, tc.column_name, ").append("   tc.data_type, tc.data_length, tc.data_precision, tc.data_scale, ").append("   tc.char_length from ").append("mgmt$dm_sensitive_cols").append(" sc, dba_tab_columns tc where tc.owner = sc.owner ").append("  and tc.table_name = sc.table_name   and tc.column_name = sc.column_name ").toString());
            for(rs = queryStmt.executeQuery(); rs.next();)
            {
                sno = rs.getInt(1);
                dataType = rs.getString(5);
                length = rs.getString(6);
                precision = rs.getString(7);
                scale = rs.getString(8);
                cLength = rs.getString(9);
                // sno is the index written at insert time, so this is the list entry the row was
                // built from.
                currentColInfo = (DictionaryData)selectedCols.getActualItem(sno);
                dataType = MaskingUtils.getDataType(dataType, length, precision, scale, cLength);
                if(dataType != null)
                    currentColInfo.put("DATA_TYPE", dataType);
            }

        }
        finally
        {
            // Any failure before the commit undoes the partial inserts. Statements are closed
            // whether or not an exception escapes.
            if(!committed)
                JDBCUtil.forceTransactionRollback(m_targetConn);
            JDBCUtil.close(insertStmt);
            JDBCUtil.close(queryStmt, rs);
        }
    }

    /**
     * Every non-null selected column must appear, matched on owner, table and column, in
     * parentColumnsList. Columns that do not match are joined with ", " into the error text.
     */
    private boolean validateAllColumnsAreParents(GenDataObjectList selectedColumnsList, GenDataObjectList parentColumnsList)
    {
        int numSelectedColumns = selectedColumnsList.getMax();
        int numParentColumns = parentColumnsList.getMax();
        String columnsWithParents = "";
        for(int i = 0; i < numSelectedColumns; i++)
        {
            DictionaryData selectedColumn = (DictionaryData)selectedColumnsList.getActualItem(i);
            if(selectedColumn == null)
                continue;
            String sowner = (String)selectedColumn.selectValue(null, "OWNER");
            String stable = (String)selectedColumn.selectValue(null, "TABLE_NAME");
            String scolumn = (String)selectedColumn.selectValue(null, "COLUMN_NAME");
            boolean columnFound = false;
            for(int j = 0; j < numParentColumns; j++)
            {
                DictionaryData parentColumn = (DictionaryData)parentColumnsList.getActualItem(j);
                if(parentColumn == null)
                    continue;
                String powner = (String)parentColumn.selectValue(null, "OWNER");
                String ptable = (String)parentColumn.selectValue(null, "TABLE_NAME");
                String pcolumn = (String)parentColumn.selectValue(null, "COLUMN_NAME");
                if(sowner.equals(powner) && stable.equals(ptable) && scolumn.equals(pcolumn))
                {
                    columnFound = true;
                    break;
                }
            }

            if(!columnFound)
            {
                if(!columnsWithParents.equals(""))
                    columnsWithParents = (new StringBuilder()).append(columnsWithParents).append(", ").toString();
                columnsWithParents = (new StringBuilder()).append(columnsWithParents).append(MaskingUtils.getTripletKeyString(sowner, stable, scolumn)).toString();
            }
        }

        // On success, every parent column is stamped with a single newly generated group name.
        if(columnsWithParents.equals(""))
        {
            String maskGroupName = generateMaskGroupName();
            for(int j = 0; j < numParentColumns; j++)
            {
                DictionaryData parentColumn = (DictionaryData)parentColumnsList.getActualItem(j);
                parentColumn.put("COLUMN_GROUP", maskGroupName);
            }

            return true;
        } else
        {
            CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale), "error", null, "MSKGRPERR_MUST_NOT_HAVE_PARENTS", new String[] {
                columnsWithParents
            });
            return false;
        }
    }

    /**
     * Returns false after posting a request message. The caller is expected to show that message
     * instead of going on.
     */
    private boolean validateNoMoreThanOneParent(GenDataObjectList columns)
    {
        String owner = null;
        String table = null;
        String column = null;
        String firstTable = null;
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        try
        {
            for(int i = 0; i < columns.getMax(); i++)
            {
                DictionaryData col = (DictionaryData)columns.getActualItem(i);
                if(col == null)
                    continue;
                owner = (String)col.selectValue(null, "OWNER");
                table = (String)col.selectValue(null, "TABLE_NAME");
                column = (String)col.selectValue(null, "COLUMN_NAME");
                // A column whose foreign keys point at more than one parent row is rejected, and
                // the first offending column ends validation.
                ArrayList rows = CommandQueryHandler.instance().executeQuery(m_targetConn, "SELECT refd.owner, refd.table_name, pp.column_name FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refr.table_name = ? AND refr.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position = cc.position AND cc.column_name = ? ", (new String[] {
                    table, owner, column
                }), 3);
                if(rows != null && rows.size() > 1)
                {
                    CMUIUtils.setupMessaging(m_request, rb, "error", null, "MORE_THAN_ONE_PARENT_FK_ERR", new String[] {
                        MaskingUtils.getTripletKeyString(owner, table, column)
                    });
                    if(s_log.isDebugEnabled())
                        s_log.debug((new StringBuilder()).append(" Column ").append(owner).append(".").append(table).append(".").append(column).append(" has more").append(" than one parent.").toString());
                    return false;
                }
                // In group mode, every selected column must come from the same table as item 0.
                if(!m_maskAsGroup)
                    continue;
                if(i == 0)
                {
                    firstTable = table;
                    continue;
                }
                if(!firstTable.equals(table))
                {
                    CMUIUtils.setupMessaging(m_request, rb, "error", null, "MSKGRPERR_NOT_FROM_SAME_TABLE");
                    return false;
                }
            }

            return true;
        }
        catch(Exception ex)
        {
            // The message names the last column read before the failure, which may be null if the
            // failure happened before the first read.
            CMUIUtils.setupMessaging(m_request, rb, "error", null, "FAIL_VALIDATE_PARENT_ERR", new String[] {
                MaskingUtils.getTripletKeyString(owner, table, column)
            });
            if(s_log.isDebugEnabled())
                s_log.debug((new StringBuilder()).append(" Cannot validate more than one parent: ").append(owner).append(".").append(table).append(".").append(column).append(": reason=").append(ex.getMessage()).toString());
            return false;
        }
    }

    public void loadFormatEntries(String ruleGuid)
    {
        if(s_log.isDebugEnabled())
            s_log.debug((new StringBuilder()).append(" MaskingBean.loadFormatEntries: ruleGuid=").append(ruleGuid).toString());
        Connection repConn = null;
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            // The rule lookup takes an array, so the single guid is wrapped in a one-element
            // template.
            SubsetRuleObject robjs[] = new SubsetRuleObject[1];
            SubsetRuleObject dummyTemplate = new SubsetRuleObject(ruleGuid, 1, null);
            robjs[0] = dummyTemplate;
            MaskingRule.initEntriesForMaskingRule(repConn, m_currMaskingRule, robjs, m_locale);
            m_currMaskingRule.updateTree();
        }
        catch(Exception ex)
        {
            // Failures are only printed. The current rule keeps whatever entries it had before the
            // call.
            ex.printStackTrace();
        }
        finally
        {
            // The repository connection is taken per call and always closed here.
            JDBCUtil.close(repConn);
        }
    }

    public boolean validateSubset(int subsetindex, HttpServletRequest request)
    {
        // Without a current rule, validation fails rather than passing by default.
        if(m_currMaskingRule != null)
            return m_currMaskingRule.validateSubset(subsetindex, request, m_targetConn, null);
        s_log.debug("cannot validate. Null masking rule");
        return false;
    }

    public void setSampleData(String subsetName)
    {
        String datatype = null;
        boolean isNumber = false;
        // No rule or no data type means there is nothing to sample, so the method returns without
        // a message.
        if(m_currMaskingRule == null || (datatype = m_currMaskingRule.getDataType()) == null)
            return;
        try
        {
            // The numeric flag selects how masked samples are produced. SQL errors are logged only
            // at debug level.
            isNumber = MaskingUtils.isNumericType(datatype);
            m_currMaskingRule.setMaskedSamples(m_request, m_context, subsetName, m_targetConn, isNumber);
        }
        catch(SQLException se)
        {
            if(s_log.isDebugEnabled())
            {
                s_log.debug((new StringBuilder()).append(" Failed to get sample masked data: ").append(se.getMessage()).toString());
                se.printStackTrace();
            }
        }
    }

    public String getSaveFullScriptDest()
    {
        return ExportScriptHelper.getExportScriptURL(m_context);
    }

    public boolean getHasUserDefinedDependents()
    {
        // True only when the list exists and holds at least one entry.
        return m_userDefinedDependents != null && m_userDefinedDependents.getLength() > 0;
    }

    public boolean getIsBranchedStepImportRule()
    {
        return m_isBranchedStepImportRule;
    }

    public void setIsBranchedStepImportRule(boolean isBranchedStepImportRule)
    {
        m_isBranchedStepImportRule = isBranchedStepImportRule;
    }

    public void setIsBranchedStepAddDependents(boolean isBranchedStepAddDependents)
    {
        m_isBranchedStepAddDependents = isBranchedStepAddDependents;
    }

    public void setAddingDependents(boolean isAddingDependents)
    {
        m_isAddingDependents = isAddingDependents;
    }

    public boolean validateAndSaveDependents(HttpServletRequest request)
    {
        StringBuffer prunedBuf = new StringBuffer();
        boolean columnsPruned = false;
        boolean columnsWithOrphanData = false;
        StringBuffer confirmBuf = new StringBuffer();
        boolean depAdded = false;
        // Selections are saved before the empty check, so an empty list still records the current
        // selection state.
        saveSelections(m_currDependents, "currDependents");
        if(m_currDependents == null || m_currDependents.getMax() == 0)
            return true;
        HashMap currMaskedColumns = MaskingUtils.getHashMapFromList(m_selectedColumns, MaskingUtils.COLUMN_DICT_KEYS);
        DictionaryData parentItem = (DictionaryData)currMaskedColumns.get(MaskingUtils.getTripletKeyString(m_currParentOwner, m_currParentTable, m_currParentColumn));
        HashSet currFKColumns = MaskingUtils.getHashSetFromList(m_selectedColumns, MaskingUtils.CHILD_COLUMN_DICT_KEYS);
        HashSet currDependents = new HashSet();
        Boolean selected;
        for(int i = 0; i < m_currDependents.getMax(); i++)
        {
            DictionaryData oneDependent = (DictionaryData)m_currDependents.getActualItem(i);
            selected = (Boolean)oneDependent.selectValue(null, "selected");
            if(selected == null || !selected.booleanValue())
                continue;
            String owner = (String)oneDependent.selectValue(null, "OWNER");
            String table = (String)oneDependent.selectValue(null, "TABLE_NAME");
            String column = (String)oneDependent.selectValue(null, "COLUMN_NAME");
            String key = MaskingUtils.getTripletKeyString(owner, table, column);
            String dataType = (String)oneDependent.selectValue(null, "DATA_TYPE");
            // Columns already masked, or already recorded as a child column of a selection, are
            // skipped silently.
            if(currMaskedColumns != null && currMaskedColumns.containsKey(key) || currFKColumns != null && currFKColumns.contains(key))
                continue;
            // Orphan data only adds the column to the listed keys and raises a warning. The column
            // still goes on to the key check and can be added.
            if(!dataConformRelationship(m_currParentOwner, m_currParentTable, m_currParentColumn, owner, table, column))
            {
                if(columnsPruned || columnsWithOrphanData)
                    prunedBuf.append("; ");
                prunedBuf.append(key);
                columnsWithOrphanData = true;
            }
            if(!isNotFKOrHasFK(owner, table, column))
            {
                // A column that fails both checks would otherwise be listed twice.
                if(prunedBuf.indexOf(key) == -1)
                {
                    if(columnsPruned || columnsWithOrphanData)
                        prunedBuf.append("; ");
                    prunedBuf.append(key);
                }
                columnsPruned = true;
                continue;
            }
            currDependents.add(key);
            if(depAdded)
                confirmBuf.append("; ");
            confirmBuf.append(key);
            depAdded = true;
        }

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        Hashtable msgs = new Hashtable();
        // Any key-related rejection fails the whole save before anything is added, even for
        // columns that passed. The orphan-data warning does not stop the save.
        if(columnsPruned && !prunedBuf.toString().trim().equals(""))
        {
            msgs.put(CMUIUtils.getDisplayString(rb, "INVALID_DEPENDENT_COLUMNS"), MaskingUtils.processDataString(prunedBuf.toString(), 369));
            CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "DEPENDENT_COLUMNS_VALID_INFO");
            return false;
        }
        if(columnsWithOrphanData && !prunedBuf.toString().trim().equals(""))
        {
            msgs.put(CMUIUtils.getDisplayString(rb, "INVALID_DEPENDENT_COLUMNS"), MaskingUtils.processDataString(prunedBuf.toString(), 369));
            CMUIUtils.setupMessaging(request, rb, msgs, "warn", null, "DEP_COL_DATA_CONFORMITY");
        }
        // The confirmation is shown only when no orphan-data warning was raised.
        if(depAdded && !columnsWithOrphanData && !confirmBuf.toString().trim().equals(""))
        {
            msgs.put(MaskingUtils.getTripletKeyString(m_currParentOwner, m_currParentTable, m_currParentColumn), MaskingUtils.processDataString(confirmBuf.toString(), 369));
            CMUIUtils.setupMessaging(request, rb, msgs, "info", null, "RELATED_COLUMNS_ADDED");
        }
        // The list is created on first use, with column info taken from the header and format
        // lists.
        if(m_userDefinedDependents == null)
        {
            m_userDefinedDependents = new RenderingItemList(true, 10);
            MaskingUtils.setColumnInfo(m_userDefinedDependents, (GenDataObjectList)getUserDefinedDependentColumnsHeaders(), (GenDataObjectList)getUserDefinedDependentColumnsFormats(), MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);
        }
        // skip dependents that are already user defined
        for(int i = 0; i < m_userDefinedDependents.getMax(); i++)
        {
            DictionaryData oneDependent = (DictionaryData)m_userDefinedDependents.getActualItem(i);
            String owner = (String)oneDependent.selectValue(null, "CHILD_OWNER");
            String table = (String)oneDependent.selectValue(null, "CHILD_TABLE");
            String column = (String)oneDependent.selectValue(null, "CHILD_COLUMN");
            String key = MaskingUtils.getTripletKeyString(owner, table, column);
            // Keeps a column from being recorded twice under the same parent when it was already
            // user-defined.
            if(currDependents.contains(key))
                currDependents.remove(key);
        }

        if(currDependents != null && !currDependents.isEmpty())
        {
            for(Iterator it = currDependents.iterator(); it.hasNext();)
            {
                String key = (String)it.next();
                String owner = MaskingUtils.getOwnerFromTriple(key);
                String table = MaskingUtils.getTableFromTriple(key);
                String column = MaskingUtils.getColumnFromTriple(key);
                DictionaryData oneDependent = MaskingUtils.createOneChild(m_currParentOwner, m_currParentTable, m_currParentColumn, owner, table, column);
                // Each added dependent raises the parent's dependent count by one, so the count
                // stays in step with the entries added to the list.
                incrementDepColCnt(parentItem);
                m_userDefinedDependents.addItem(oneDependent);
            }

        }
        return true;
    }

    private boolean isNotFKOrHasFK(String owner, String table, String column)
    {
        try
        {
            // First check: whether any foreign key references this column as its parent. If one
            // does, the column is rejected.
            ArrayList rows = CommandQueryHandler.instance().executeQuery(m_targetConn, "SELECT refr.owner, refr.table_name, cc.column_name FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refd.table_name = ? AND refd.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position = cc.position AND pp.column_name = ? ", (new String[] {
                table, owner, column
            }), 3);
            if(rows != null && rows.size() > 0)
                return false;
            // Second check: whether this column is itself the child side of a foreign key. The
            // method returns true only when both queries find nothing, and false on any error.
            rows = CommandQueryHandler.instance().executeQuery(m_targetConn, "SELECT refd.owner, refd.table_name, pp.column_name FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refr.table_name = ? AND refr.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position = cc.position AND cc.column_name = ? ", (new String[] {
                table, owner, column
            }), 3);
            return rows == null || rows.size() == 0;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    private boolean dataConformRelationship(String parentOwner, String parentTable, String parentColumn, String owner, String table, String column)
    {
        String sql = getDataConformanceSql(parentOwner, parentTable, parentColumn, owner, table, column);
        try
        {
            ArrayList rows = CommandQueryHandler.instance().executeQuery(m_targetConn, sql, null, 1);
            // Conforming means the MINUS query returns no rows. Any exception, such as
            // incompatible column types, counts as not conforming.
            return rows == null || rows.size() == 0;
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug((new StringBuilder()).append(" Incompatible data types: ").append(ex.getMessage()).toString());
        }
        return false;
    }

    private static String getDataConformanceSql(String parentOwner, String parentTable, String parentColumn, String owner, String table, String column)
    {
        // Every identifier is quoted before it is spliced into the text, because these names
        // cannot be passed as bind values.
        parentOwner = MaskingUtils.addDoubleQuotes(parentOwner);
        parentTable = MaskingUtils.addDoubleQuotes(parentTable);
        parentColumn = MaskingUtils.addDoubleQuotes(parentColumn);
        owner = MaskingUtils.addDoubleQuotes(owner);
        table = MaskingUtils.addDoubleQuotes(table);
        column = MaskingUtils.addDoubleQuotes(column);
        StringBuffer buf = new StringBuffer("select ");
        // Builds "select C from O.T where C is not null minus select PC from PO.PT". A row
        // returned means a non-null child value has no match in the parent column. For child
        // HR.EMP.DEPT_ID and parent HR.DEPT.ID, any DEPT_ID value absent from ID is returned.
        buf.append(column).append(" from ").append(owner).append(".").append(table).append(" where ").append(column).append(" is not null minus select ").append(parentColumn).append(" from ").append(parentOwner).append(".").append(parentTable);
        return buf.toString();
    }

    public DataObjectList getUserDefinedDependentColumnsHeaders()
    {
        if(m_userDefinedDependentColumnsHeaders == null)
            initUserDefinedDependentColumnsHeaders();
        return m_userDefinedDependentColumnsHeaders;
    }

    public DataObjectList getUserDefinedDependentColumnsFormats()
    {
        if(m_userDefinedDependentColumnsFormats == null)
            initUserDefinedDependentColumnsFormats();
        return m_userDefinedDependentColumnsFormats;
    }

    private static final Category s_log = Category.getInstance(MaskingBean.class);
    private boolean m_isBranchedStepImportRule;
    private EMConnection m_targetConn;
    private HttpServletRequest m_request;
    private ServletContext m_context;
    private Locale m_locale;
    private RenderingItemList m_selectedColumns;
    private RenderingItemList m_userDefinedDependents;
    private GenDataObjectList m_userDefinedDependentColumnsHeaders;
    private GenDataObjectList m_userDefinedDependentColumnsFormats;
    private GenDataObjectList m_currDependents;
    private String m_currParentOwner;
    private String m_currParentTable;
    private String m_currParentColumn;
    private MaskingRule m_currMaskingRule;
    private boolean m_isAddingDependents;
    private boolean m_isBranchedStepAddDependents;
    private boolean m_maskAsGroup;
}
