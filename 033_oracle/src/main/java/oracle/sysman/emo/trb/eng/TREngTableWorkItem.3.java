package oracle.sysman.emo.trb.eng;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.dbTarget.db.masking.uibean.SQLExpression;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Generates the script steps for the temporary tables used to mask one table: mapping tables
 * (MGMT_DM_TT_), staging tables (MGMT_DM_ST_) and rule mapping tables (MGMT_DM_RULE_), plus the
 * matching drop steps.
 */
public class TREngTableWorkItem extends TREngWorkItem
{
  private static final Category s_log = Category.getInstance("emo.trb.eng");
  private boolean m_hasLongCol = false;
    private Hashtable m_ssColumns = null;

    /**
     * Generates the script steps that create the staging or mapping tables
     * for the masked columns.
     * 
   * @param script
   * @param maskColList
   * @param isMapping 
     *            true: generate mapping tables.
     *            false: generate staging tables.
   * @param includeRat
   *            True: also generate the RAT_OR_STS_TRUE mapping step
   *            False: only generate the RAT_AND_STS_FALSE mapping step
   * @param genForPKCol
   *            selects parent (true) or non-parent (false) columns when mapping
     */
    void genTempTables(TRScript script, Vector maskColList, boolean isMapping, boolean includeRat, boolean genForPKCol)
            throws TRDBAccessException, CMUtilAssertionException, TRDBObjectException {
    //Only the first dependency row is used
        Enumeration depEnum = getDependencyVector().elements();
        // Only the first dependency row is read. An empty dependency vector makes nextElement
        // throw NoSuchElementException.
        TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
        TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;

    String tbspOriginal = dr.getTablespace();
    String tbspTarget = tbspOriginal;
        ArrayList shuffledCols = new ArrayList();
    // The target tablespace differs from the original only during an object reorg whose storage
    // sets a tablespace explicitly.
    if (isObjectReorg() && so != null) {
            tbspTarget = (so.getTablespaceSet()) ? so.getTablespace() : tbspOriginal;
        }

        int i = 0;
        Enumeration maskColEnum = maskColList.elements();
        Vector columnGroups = new Vector();
        while (maskColEnum.hasMoreElements()) {
            String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
            String mapColId = getTurboReorg().getMapTblName(col);
            TREngSSColumn ssCol = (TREngSSColumn) m_ssColumns.get(maskCol);
            String grpStr = ssCol.getColumnGroup();
            // Without inline masking, mapping tables are built in two passes: with genForPKCol
            // true only parent columns pass, and with it false only non-parents pass. Callers run
            // the parent pass first, so parent mapping tables exist before the children that refer
            // to them.
            if (!getTurboReorg().isInlineMask() && isMapping &&
                    ((genForPKCol && !ssCol.isParent()) || (!genForPKCol && ssCol.isParent())))
                continue; // to make sure mapping table for pk are generated first
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.info("Mask column " + col + " is using grpStr " + grpStr);

            // Update some sq datastructures
            if (ssCol.isSQ() && (ssCol.getChildren() != null || getTurboReorg().isInlineMask())) {
                // The SQL-expression rule is rewritten only when it substitutes no other masked
                // column of this table. A reference to the column itself does not count, so an
                // expression that uses only its own column is still rewritten.
                boolean subColMasked = false;
                TREngColumnRule[] rule = ssCol.getRules();
                TREngRuleEntry[] entry = rule[0].getEntries();
                SQLExpression sq = new SQLExpression(entry[0].m_fixedString);
                sq.parse();
                ArrayList subCols = sq.getSubstitutionColumns();
                String subCol = null;
                for (int k = 0; k < subCols.size(); k++) {
                    subCol = (String) subCols.get(k);
                    if (!maskCol.equals(subCol) && m_ssColumns.containsKey(subCol)) {
                        subColMasked = true;
                        break;
                    }
                }

                if (!subColMasked) {
                    // The parsed expression replaces the rule text in place, so any later use of
                    // this entry sees the rewritten form.
                    entry[0].m_fixedString = sq.getParsedExpr();
                    ssCol.setMTForSQ();
                    // Rowids are stored except for index-organized tables. Children get the same
                    // settings as their parent so the whole family is handled alike.
                    ssCol.setStoreRowid(!isIOT());
                    Vector<String> list = ssCol.getChildren();
                    if (list != null) {
                        for (int m = 0; m < list.size(); m++) {
                            String childKey = list.get(m);
                            TREngSSColumn child = (TREngSSColumn) getTurboReorg().getColToSSCol().get(childKey);
                            child.setMTForSQ();
                            child.setStoreRowid(!isIOT());
                        }
                    }
                }
            }

            // Columns that need no mapping table only drop their placeholder dependency. They keep
            // it when they are PR columns in a non-empty column group. They may still get a rule
            // id mapping table, and they never reach the mapping or staging code below.
            if (!createMappingTable(maskCol)) {
        // Remove placeholder dependency if not using mapping table
        HashSet mapTblList = script.getMapTableColumns();
        if (mapTblList!=null && (!ssCol.isPR()||grpStr==null||grpStr.length()<=0))
            mapTblList.remove(mapColId);
        
                // Create Rule Id mapping table
                if (createRuleMappingTable(maskCol)) {
                    // add drop rule mapping table script
                    script.startStep();
                    // Each drop step comes before its create, so the script can run again over
                    // leftovers from an earlier run. Drop steps use flag 16.
                    script.stepBody("SQL", getDropText("MGMT_DM_RULE_" + mapColId, false),
                            16, null);
                    script.finishStep();

                    // sqlSteps[0] runs as a step of its own. The remaining statements and a COMMIT
                    // are grouped into one later step.
                    String[] sqlSteps = ((TREngMaskScriptGenerator) getTurboReorg())
                            .generateMaskRuleScript(mapColId, ssCol);

                    script.startStep();
                    script.stepBody("SQL", sqlSteps[0], 0, null);
                    script.finishStep();

                    script.startStep();
                    for (int j = 1; j < sqlSteps.length; j++)
                        script.stepBody("SQL", sqlSteps[j], 0, null);
                    script.stepBody("SQL", "COMMIT \n", 0, null);
                    script.finishStep();
                }
                continue;
            }

            if (isMapping) {
                TREngColumnRule[] rules = ssCol.getRules();
                int count = (rules == null) ? 0 : rules.length;
                for (int j = 0; j < count; j++) {
                    TREngRuleEntry[] entries = rules[j].getEntries();
                    for (int k = 0; entries != null && k < entries.length; k++) {
                        // add column to shuffled col list. display list will be shown in pre/post impact report after mapping.
                        if (entries[k].m_ruleTypeId == 10) {
                            shuffledCols.add(col);
                            break;
                        }
                    }
                }
            }

            // Only the first column reached in a column group creates the group's table; later
            // members are skipped. The shuffle list above is filled before this check, so every
            // member of the group is still reported.
            if (grpStr != null && grpStr.length() > 0) {
                if (columnGroups.contains(grpStr)) {
                    continue;
                }

                columnGroups.add(grpStr);
            }

            if (isMapping) {
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.info("need to create & insert into mapping table" + maskCol);
                script.startStep();
                script.stepBody("SQL", getDropText("MGMT_DM_TT_" + mapColId, false),
                        16, null);
                script.finishStep();

                String mappingSQL = "";
                // and create it
                // add the statment to the script.
                Vector colDatatypeClause = new Vector();
                // grpCols and colDatatypeClause stay index-aligned: entry n of one describes entry
                // n of the other. Both RAT variants below share them.
                Vector grpCols = getColumnsInColumnGroup(getSchema() + "." + getName() + "." + maskCol, maskCol, grpStr,
                        colDatatypeClause);
                if (includeRat) {
                    mappingSQL = buildMappingSQL(maskCol, getSchema(), getName(), mapColId, grpStr, tbspTarget, dr, so,
                            true, grpCols, colDatatypeClause);
                    script.startStep();
                    // Mapping SQL that contains arg_hsd is marked with flag 64; all other SQL uses
                    // 0.
                    if (mappingSQL.contains("arg_hsd"))
                        script.stepBody("RAT_OR_STS_TRUE", mappingSQL, 64, null);
                    else
                        script.stepBody("RAT_OR_STS_TRUE", mappingSQL, 0, null);
                    script.finishStep();
                }
                mappingSQL = buildMappingSQL(maskCol, getSchema(), getName(), mapColId, grpStr, tbspTarget, dr, so,
                        false, grpCols, colDatatypeClause);
                script.startStep();
                if (mappingSQL.contains("arg_hsd"))
                    script.stepBody("RAT_AND_STS_FALSE", mappingSQL, 64, null);
                else
                    script.stepBody("RAT_AND_STS_FALSE", mappingSQL, 0, null);
                script.finishStep();
                // Index the mapping table unless the table has a LONG column
                if (!m_hasLongCol) {
                    createIdxOnMapTable("MGMT_DM_TT_" + mapColId, grpCols, script, false);
                    updateMapTblInRepos(getSchema(), getName(), maskCol);
                }

            } else {
                // A staging table is built only for columns that ask for a mapping table. Both its
                // drop and its create run under RAT_OR_STS_TRUE.
                if (ssCol.createMappingTable()) {
                    // Staging table.

                    script.startStep();
                    script.stepBody("RAT_OR_STS_TRUE", getDropText("MGMT_DM_ST_" + mapColId, false),
                            16, null);
                    script.finishStep();

                    script.startStep();
                    script.stepBody("RAT_OR_STS_TRUE",
                            buildStagingSQL(maskCol, getSchema(), getName(), mapColId, grpStr),
                            0, null);
                    script.finishStep();
                }
            }

            i++;
        }
        // log list of columns that do not have data distribution maintained (where shuffle
        // has been defined)
        if (isMapping && !shuffledCols.isEmpty()) {
            getTurboReorg()
                    .getImpactLog()
                    .logImpact(
                            "0008",
                            "0003",
                            new CMUtilComment("DATA_DIST_NOT_MAINTAINED1", shuffledCols.toString()),
                            new CMUtilComment("DATA_DIST_NOT_MAINTAINED2"),
                            20, "");
        }
    }

    void genStagingTables(TRScript script, Vector maskColList) throws TRDBAccessException, CMUtilAssertionException,
            TRDBObjectException {
        // Staging pass: no RAT variant, and no parent/child split.
        genTempTables(script, maskColList, false, false, false);
    }

    void genMappingTables(TRScript script, Vector maskColList, boolean includeRat, boolean genforPKCol)
            throws TRDBAccessException,  CMUtilAssertionException, TRDBObjectException {
        // Mapping pass. Callers choose genforPKCol per pass so that parent tables come first.
        genTempTables(script, maskColList, true, includeRat, genforPKCol);
  }

    /**
     * Drops the mapping tables of non-parent columns at once. Parent tables are only registered
     * with torg, so they outlive their children. The column lookup here is keyed by
     * schema.table.column, not by the bare column name.
     */
    void dropMappingTables(TRScript script, TREngTurboReorg torg, Vector maskColList) throws TRDBAccessException,
            TRDBObjectException {
        Enumeration maskColEnum = maskColList.elements();
        while (maskColEnum.hasMoreElements()) {
            String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
            String mapColId = torg.getMapTblName(col);
            TREngSSColumn ssCol = (TREngSSColumn) torg.getColToSSCol().get(col);
            if (!ssCol.createMappingTable())
                continue;
            if (ssCol.isParent()) {
                torg.addParentMapTblName("MGMT_DM_TT_" + mapColId);
                continue;
            }
            script.startStep();
            script.stepBody("SQL", getDropText("MGMT_DM_TT_" + mapColId, false), 16,
                    null);
            script.finishStep();
        }
    }

  /**
   * Sets IS_TEMP_TABLE_REQ to 'Y' for one column in the repository. Any exception is swallowed, so
   * script generation goes on even if the update fails. The statement is closed in the try and
   * then set to null, so the finally block does not close it a second time.
   */
  private void updateMapTblInRepos(String schemaName, String objectName, String columnName)
      throws TRDBAccessException
  {
    PreparedStatement stmt = null;
    try
    {
      Connection repCon = getTurboReorg().getReposDBAccess();
      stmt =repCon.prepareStatement("update SYSMAN.MGMT_DM_SS_COLUMNS_E set IS_TEMP_TABLE_REQ = 'Y' where OBJECT_SCHEMA=? and OBJECT_NAME=? and COLUMN_NAME=?");
      stmt.setString(1, schemaName);
      stmt.setString(2, objectName);
      stmt.setString(3, columnName);
      stmt.executeUpdate();
      JDBCUtil.close(stmt);
      stmt = null;
    }
    catch (Exception e)
    {
      //Failures are ignored
    }
    finally
    {
      if(stmt !=null)
      {
        JDBCUtil.close(stmt);
      }
    }
  }

    /**
     * Computes substring start positions only for columns flagged by getHasSSDM. It needs the
     * column list that initObjects sets up.
     */
    void genDMSubstrBeginPos(Vector maskColList) throws CMUtilAssertionException, TRDBObjectException {
        //Needed for getColumnsDatatype
        initObjects();
        Enumeration maskColEnum = maskColList.elements();
        Vector columnGroups = new Vector();
        while (maskColEnum.hasMoreElements()) {
            String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
            TREngSSColumn ssCol = (TREngSSColumn) m_ssColumns.get(maskCol);
            if (!ssCol.getHasSSDM())
                continue;
            String datatype = getColumnsDatatype(maskCol, col);
            ssCol.genDMSubstrBeginPos(getTurboReorg().getMsgs().getLocale(), datatype);
        }
    }

    /**
     * Returns the datatype clause of the column whose name exactly matches col. id is used only in
     * the failure message.
     */
    private String getColumnsDatatype(String col, String id) throws CMUtilAssertionException, TRDBObjectException {
        getTurboReorg().getReorgMaskColumns();
        Vector colsVec = getColumns();
        for (int i = 0; i < colsVec.size(); i++) {
            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) colsVec.elementAt(i);
            String tcol = tca.getName();
            if (tcol.equals(col))
                return tca.getDatatypeClause();
        }
        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("ERROR: Fatal could not find column datatype for " + col);
        CMUtilAssertionException.assertException(true, "ERROR: Fatal could not find column datatype for " + id);
        return "";
    }

    /**
     * Estimated row length for a mapping table: the sum of the declared lengths of the group
     * columns that are in the reorg mask list, then doubled. For example, columns of length 10 and
     * 20 give (10 + 20) * 2 = 60. The result is a short, so totals above 32767 wrap around.
     */
    private short getColumnLen(Vector colsInGrp, String id) throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null)
            createDBObjectAccessor();

        Hashtable maskColList = getTurboReorg().getReorgMaskColumns();
        Vector colsVec = getColumns();

        short rowLen = 0;

        for (int i = 0; i < colsVec.size(); i++) {
            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) colsVec.elementAt(i);
            String tcol = tca.getName();

            for (int j = 0; j < colsInGrp.size(); j++) {
                TREngSSColumn sscol = (TREngSSColumn) colsInGrp.get(j);
                String column = sscol.getColumn();
                if (tcol.equals(column)) {
                    String maskCol = getSchema() + "." + getName() + "." + tcol;
                    if (maskColList != null && maskColList.containsKey(maskCol)) {
                        rowLen += tca.getLength();
                        if (rowLen == -1) {
              if(s_log.isEnabledFor(Priority.DEBUG))
                s_log.info("ERROR: Could not find row length for column: " + maskCol);
                            rowLen += 10;
                        }
                        break;
                    }
                }
            }

        }

        rowLen = (short) (rowLen * 2);
        return rowLen;

    }

    /**
     * Returns the largest distinct-value count among the group's columns. An empty group gives 0.
     */
    private int getDistinctValues(Vector colsInGrp) throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null) {
      createDBObjectAccessor();
    }
    int highestDistinct = 0;

        for (int j = 0; j < colsInGrp.size(); j++) {
            TREngSSColumn sscol = (TREngSSColumn) colsInGrp.get(j);
            int distinct = sscol.getDistinctValues();
      if (distinct > highestDistinct) {
        highestDistinct = distinct;
      }
    }

    return highestDistinct;

  }

    /**
     * With no group, returns just mCol. Otherwise returns every masked column of this table in
     * grpStr, in Hashtable key order, which is not guaranteed to be stable. For each column added,
     * its datatype clause is appended to colDatatypeClause at the same index.
     */
    private Vector getColumnsInColumnGroup(String id, String mCol, String grpStr, Vector colDatatypeClause)
            throws CMUtilAssertionException, TRDBObjectException {
    Vector ssCols = new Vector();
    s_log.info("getColumnsInColumnGroup col=" + id + " grpStr= " + grpStr);
    if (grpStr == null || grpStr.length() == 0) {
      TREngSSColumn sscolumn = (TREngSSColumn) m_ssColumns.get(mCol);
      ssCols.add(sscolumn);
      colDatatypeClause.add(getColumnsDatatype(mCol, id));
      return ssCols;
    }

    Enumeration maskColEnum = m_ssColumns.keys();
    while (maskColEnum.hasMoreElements()) {
      String maskCol = (String) maskColEnum.nextElement();
            String col = getSchema() + "." + getName() + "." + maskCol;
      TREngSSColumn sscolumn = (TREngSSColumn) m_ssColumns.get(maskCol);
      String colGroup = sscolumn.getColumnGroup();
      if (colGroup.equals(grpStr)) {
        ssCols.add(sscolumn);
        colDatatypeClause.add(getColumnsDatatype(maskCol, col));
      }
        }
        return ssCols;
    }

    /**
     * Builds a CREATE TABLE with one column per group member, named scol1, scol2 and so on. The
     * text ends by closing a quoted string and appending mgmt$mask_util.get_tbps_clause_stage, so
     * it is meant to sit inside a PL/SQL string that is completed elsewhere. Example: " CREATE
     * TABLE MGMT_DM_ST_X ( scol1 NUMBER , scol2 DATE )'||mgmt$mask_util.get_tbps_clause_stage".
     */
    private String buildStagingSQL(String col, String schema, String name, String id, String grpStr)
            throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null) {
      createDBObjectAccessor();
    }
        StringBuffer buffer = new StringBuffer(2000);
        String stagingTable = "MGMT_DM_ST_" + id;

        TREngTurboReorg torg = getTurboReorg();
        torg.getTbsName();

        Vector colDatatypeClause = new Vector();
        Vector ssCols = getColumnsInColumnGroup(schema + "." + name + "." + col, col, grpStr,
                colDatatypeClause);
        String stagingSQL = null;

        try {
            String type = null;
            stagingSQL = " CREATE TABLE " + stagingTable + " ( ";
            for (int grp = 0; grp < ssCols.size(); grp++) {
                if (grp > 0) {
                    stagingSQL += " , ";
                }
                stagingSQL += "scol" + (grp + 1);
                // An empty datatype clause keeps the type of the previous column.
                if (!colDatatypeClause.get(grp).equals("")) {
                    type = colDatatypeClause.get(grp).toString();
                }
                stagingSQL = stagingSQL + " " + type;
            }
            stagingSQL = stagingSQL + " )";

            stagingSQL = stagingSQL + "'||mgmt$mask_util.get_tbps_clause_stage";
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
            CMUtilAssertionException.assertException(true, ex.toString());
        }

        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("stagingSQL: " + stagingSQL);

        buffer.append(stagingSQL + "\n");

        if (s_log.isEnabledFor(Priority.DEBUG) == true) {
            s_log.info("buffer: " + buffer.toString());
        }

        return buffer.toString();
    }

    private String buildMappingSQL(String col, String schema, String name, String id, String grpStr, String tbspName,
            TREngDependRow dr, TREngStorage so, boolean isRAT, Vector ssCols, Vector colDatatypeClause)
            throws CMUtilAssertionException, TRDBObjectException {
        if (getDBObjectAccessor() == null) {
      createDBObjectAccessor();
    }

        XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();

        boolean useParallel = false;
        if (getTurboReorg().getParallelExecution()) {
            useParallel = true;
        }
        StringBuffer buffer = new StringBuffer(2000);
        String mappingTable = "MGMT_DM_TT_" + id;

        // The first group member stands for the group. Compound masking means more than one column
        // shares the mapping table.
        TREngSSColumn sscolumn = (TREngSSColumn) ssCols.get(0);
        boolean compoundMasking = ssCols.size() > 1;
        if (!compoundMasking && sscolumn.isParent()) {
            TREngColumnRule[] rules = sscolumn.getRules();
            if (rules != null && rules.length > 0) {
                // Strictness is worked out only for a single parent column whose rules are
                // conditional, meaning more than one rule, or one rule with a condition other than
                // "1=1".
                if (rules.length > 1 || rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1")) {
                    boolean strict = getConditionStrict(sscolumn);
                    s_log.debug("DEBUGCM Parent condition is "+strict);
                    if (strict) {
                        Vector<String> list = sscolumn.getChildren();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                String childKey = list.get(i);                              
                                TREngSSColumn child = (TREngSSColumn) getTurboReorg().getColToSSCol().get(childKey);
                                // The parent stays strict only if every child is strict too. The
                                // first non-strict child ends the check, and the result is then
                                // copied to all children.
                                strict = getConditionStrict(child);
                                if (!strict) {
                                    s_log.debug("DEBUGCM child condition is "+childKey+" "+strict);
                                    break;
                                }
                            }
                        }
                    }
                    sscolumn.setStrict(strict);
                    Vector<String> list = sscolumn.getChildren();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            String childKey = list.get(i);                              
                            TREngSSColumn child = (TREngSSColumn) getTurboReorg().getColToSSCol().get(childKey);
                            child.setStrict(strict);                          
                        }
                    }
                    // A strict conditional mask on a primary key, unique key or uniquely indexed
                    // column logs a warning.
                    if (strict) {
                        Vector colsVec = getColumns();
                        for (int m = 0; m < colsVec.size(); m++) {
                            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) colsVec.elementAt(m);
                            String column = sscolumn.getColumn();
                            if (tca.getName().equals(column)
                                    && (tca.getIsUniqueKeyColumn() || tca.getIsPrimaryKeyColumn() || hasUniqueIndex(tca
                                            .getName())))
                                getTurboReorg().getImpactLog().logImpact(
                                "0008",
                                "0003",
                                new CMUtilComment("UNIQUE_CONDITION_WARN1", new String(schema + "." + name + "." + col)),
                                new CMUtilComment("UNIQUE_CONDITION_WARN2"),
                                20, "");
                        }
                    }
                }
            }
        }

        String shuffleGroupDatatypeClause=null;
        Vector shuffleGrp = new Vector();

        // Shuffle groups are collected from type 10 entries with a non-empty fixed string across
        // all group members. They decide the datatype clause passed to the mask script.
        for (int i = 0; i < ssCols.size(); i++) {
      TREngSSColumn column = (TREngSSColumn) ssCols.get(i);
            TREngColumnRule[] rules = column.getRules();
            if (rules == null) {
        if (s_log.isEnabledFor(Priority.DEBUG))         
                    s_log.info("TREngSSColumn Masking Rules: Null");  
            } else {
        if (s_log.isEnabledFor(Priority.DEBUG))         
          s_log.info("TREngSSColumn Masking Rules: " + sscolumn.getRules().length);
                for (int j = 0; j < rules.length; j++) {
                    TREngRuleEntry[] entries = rules[j].getEntries();
                    for (int k = 0; (entries != null && k < entries.length); k++) {
                        if (entries[k].m_ruleTypeId == 10
                                && entries[k].m_fixedString != null && !"".equals(entries[k].m_fixedString)) {
                            shuffleGrp = TREngMaskScriptGenerator.addShuffleGroups(shuffleGrp, entries[k].m_fixedString);
                        }
                    }
                }
            }
        }
    shuffleGroupDatatypeClause=generateDataTypeShuffleGroup(shuffleGrp);
    
        String mappingSQL = null;
        try {
            mappingSQL = ((TREngMaskScriptGenerator) getTurboReorg()).getMaskScript(ssCols, mappingTable,
                    colDatatypeClause, useParallel, isRAT,shuffleGroupDatatypeClause);
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
            CMUtilAssertionException.assertException(true, ex.toString());
        }

        // Failure prediction models the mapping table as a copy of the default tablespace row,
        // named after the dependency with an MGMT_DM_TT_ prefix. It uses the estimated row length
        // and distinct count, and then checks whether that table fits in the tablespace.
        if (m_doFailurePrediction == true) {
            int rowLen = getColumnLen(ssCols, id);
            int numRows = getDistinctValues(ssCols);
            TREngDependRow ref = getTurboReorg().getDefaultTSRow();
            TREngDependRow drDefault = new TREngDependRow(ref.getDepType(), ref.getDepSchema(), "MGMT_DM_TT_"
                    + dr.getDepName(), ref.getStorageType(), ref.getPartitionName(), ref.getLOBColName(), ref
                    .getIsUserSpecified(), ref.getTablespace(), ref.getTbspBlockSize(), ref.getTbspMinExtLen(), ref
                    .getPctFree(), ref.getIniTrans(), ref.getInitialExtent(), ref.getNextExtent(),
                    ref.getPctIncrease(), ref.getMinExtents(), ref.getMaxExtents(), ref.isAnalyzed(), rowLen, numRows,
                    ref.getLogging(), ref.isIOT());
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.info("Failure Prediction fitObjectInTS: " + ref.getDepSchema() + ".MGMT_DM_TT_"
                        + ref.getDepName() + " numRows=" + numRows + " RowLen=" + rowLen);

            m_fp.fitObjectInTS(ref.getTablespace(), ref.getDepSchema(), drDefault, getObjStorageFor(drDefault));
            getTurboReorg().setBiggestTableMasked(dr, so);
        }

        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.info("mappingSQL: " + mappingSQL);
        buffer.append(mappingSQL + "\n");

        if (s_log.isEnabledFor(Priority.DEBUG) == true) {
            s_log.info("buffer: " + buffer.toString());
        }

        return buffer.toString();
    }
}
