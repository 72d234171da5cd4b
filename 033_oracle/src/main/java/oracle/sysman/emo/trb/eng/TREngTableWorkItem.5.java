package oracle.sysman.emo.trb.eng;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

public class TREngTableWorkItem extends TREngWorkItem {

    private Vector m_uniqueIndexColumns = null;    
    private Hashtable m_ssColumns = null;                          // <colName,TREngSSColumn>

    /**
     * Builds the steps for update the table with the combined update sql.
     */
    private void putLongUpdateText( TRScript script ) throws TRDBAccessException, CMUtilAssertionException,
                                                             TRDBObjectException
    {
        // get all the column properties (TREngSSColumn) of the columns that
        // needs to be masked. 
        Hashtable maskColList = getMaskColList();    
        String schema = getSchema();
        String table = getName();        
        ArrayList grps = new ArrayList();            // all the column groups (in a flat structure)
        ArrayList childGrps = new ArrayList();       // all the column groups of child columns (in a flat structure)
        ArrayList tmpMapTbls = new ArrayList();
        ArrayList selectCols = new ArrayList();
        StringBuffer colSQL = new StringBuffer();             // "col1, col2..."
        StringBuffer selectOutColSQL = new StringBuffer();    // "alias_new_valN, alias2_new_valN, ..."
        StringBuffer selectInColSQL = new StringBuffer();    // "alias.new_valN alias_new_valN, ..."
        StringBuffer fromSQL = new StringBuffer();            // "table1, table2..."
        StringBuffer whereInSQL = new StringBuffer();         // "table1.col=s.col AND table2.col=s.col"
        StringBuffer whereOutSQL = new StringBuffer();
        StringBuffer conditionsSQL = new StringBuffer();
        boolean truncate = false;
        boolean first = true; 
        String rid = "";

        if (getTurboReorg().getNologging()) 
        {
            script.putStep("ALTER TABLE \"" + schema + "\".\"" + table + "\" NOLOGGING");
        }
        
        // If any masked column is marked TR, the loop stops at once and the method only emits a
        // TRUNCATE; nothing gathered for earlier columns is used.
        for (Enumeration en=maskColList.keys();en.hasMoreElements();)
        {
            String col = (String)en.nextElement();
            String colName = schema+"."+table+"."+col;
            TREngSSColumn ssCol = (TREngSSColumn)maskColList.get(col);
            String grpStr = ssCol.getColumnGroup();        // column group
            int num = ssCol.getColNum();
            // Checked before the pass-through skip, so a TR column forces truncation even when
            // other columns are pass-through.
            if (ssCol.isTR()) {
                truncate = true;
                break;
            }
            // Records the mapping-table id on the column itself; later SQL building reads it from
            // there.
            ssCol.setM_mapColID( getTurboReorg().getMapTblName(colName) );
            String mapTbl = "MGMT_DM_TT_"+getTurboReorg().getMapTblName(colName);
            String mapTblAlias = getMapTblAlias(col,colName,grpStr);
            String origValStr = "orig_val";
            String newValStr = "new_val";
            String newValStr2 = "";
            boolean tempMapTbl = false;
            boolean mapTblNeeded = false;    
            boolean createIdx = true;
            boolean genSQL = false; // avoid group index duplication:

            // Determine whether SQL needs to be generated.  if a column group is used, SQL only needs to
            // be generated once
            if (grpStr == null || grpStr.equals("") || (ssCol.isChild() && !childGrps.contains(grpStr)) || (!ssCol.isChild() && !grps.contains(grpStr))) 
            {
                genSQL = true;                
            }
            
            // if it is in a group, then the map column names have the column num suffix
            if ( grpStr != null && !grpStr.equals("") )
            {
                origValStr = "orig_val"+num;
                newValStr = "new_val"+num;
            }
            
            // skip pass-through columns
            if (ssCol.isPR())
            {
                continue;
            }
            // append the columns used in the mapping tables
            String cols = "\"" + col + "\"";
            append(colSQL,cols,", ");
            // selectCols is a de-duplicated list, because group handling can add the same column
            // again.
            if(!selectCols.contains(cols))
            {
                selectCols.add(cols);
            }

            // check if a mapping table is needed. Without a mapping table and without shuffle,
            // the column gets a fixed value
            mapTblNeeded = createMappingTable(col);
            // Without a mapping table and without shuffle, the new value is a constant or SQL
            // expression. It goes straight into the outer select and needs no join or index.
            if (!mapTblNeeded && !ssCol.isSH())
            {
                createIdx = false; // index not needed as well
                String val = ssCol.getFixedFormatValue(getTurboReorg());
                if (ssCol.isSQ()) // val may be a sql expression
                {
                    val = parseSQLExpr(val,ssCol);
                }
                // A null fixed value adds nothing to the select list. The column still stays in
                // the SET list.
                if ( val != null )
                {
                    append(selectOutColSQL,val,", ");
                }
            }
            else 
            {
                // A shuffled column with no persistent mapping table gets a temporary one. It is
                // joined by rowid rather than by original value.
                if (!mapTblNeeded && ssCol.isSH())
                {
                    tempMapTbl = true;
                }
                // Policy values come from getOrphanRowHandlingPolicy. 1 means the column is
                // nullable. 3 means it is a unique, primary-key or unique-index column. 2 means
                // any other NOT NULL column.
                int orphanHandle = getOrphanRowHandlingPolicy(ssCol.getColumn());           
            
            	// For a NOT NULL child column with no mapping row, fall back to the single
            	// non-null value from the "b" subquery, so the update never writes NULL.
            	if(ssCol.isChild() && 
            			orphanHandle == 2 )
            	{
                    newValStr2 = "nvl("+mapTblAlias+"." + newValStr + ", "+mapTblAlias+"b." + newValStr + ") "+mapTblAlias+"_" + newValStr;
            	}
                else if(ssCol.isChild() && 
                        orphanHandle == 3)
                {
                        newValStr2 = "nvl("+mapTblAlias+"." + newValStr + ", t.\""+col+"\") "+mapTblAlias+"_"+ newValStr;
                }

                else
                {               
                    newValStr2 = mapTblAlias+"."+newValStr+" "+mapTblAlias+"_"+newValStr;
                }

                // for temp mapping tables, the output columns have different names
                if (tempMapTbl)
                {
                    newValStr2 = mapTblAlias+"."+newValStr+" "+mapTblAlias+"_"+newValStr;
                }
                
                append(selectInColSQL,newValStr2,", ");
                append(selectOutColSQL,mapTblAlias+"_"+newValStr,", ");

                if (genSQL) 
                {
                    // if the column group is not null, use a combo key
                    if (tempMapTbl)
                    {
                        // Temporary mapping tables are keyed by the source rowid.
                        append(whereInSQL,"t.rowid"+"="+mapTblAlias+".rid"," AND ");
                    }
                    else
                    {
                        if (grpStr != null && !grpStr.equals("")) 
                        {
                            append(whereInSQL,getComboSQL(col,grpStr,mapTbl,mapTblAlias,"t.",ssCol.isChild())," AND ");
                        }
                        else 
                        {
                            rid = "";
                            // When the mapping table stores rowids, a non-child column is matched
                            // on both the value and the row.
                            if(ssCol.getStoreRowid() && !ssCol.isChild())
                            {
                                rid = " AND " +mapTblAlias+".row_id=t.rowid ";
                            }
                            // The (+) outer join keeps rows that have no mapping entry. The NVL on
                            // delete_val excludes entries marked for deletion and still lets
                            // unmatched rows through.
                            append(whereInSQL,"t.\""+col+"\"="+mapTblAlias+"."+origValStr+"(+) AND NVL("+mapTblAlias+".delete_val,0)= 0 "+rid," AND ");
                        }
                    }

                    if(!ssCol.isChild())
                    {
                        // Extra join predicates for shuffle groups. They are appended only when
                        // the helper returns non-null.
                        String grpShuffleWhere = getComboGroupSQL(ssCol,mapTblAlias,"t." );
                    
                        updateSelectSQLGrpCols( ssCol, selectCols );
                        
                        if(grpShuffleWhere != null )
                        {
                            append(whereInSQL,grpShuffleWhere," AND ");
                        }
                        
                        // A condition column is added only when the rules really vary: more than
                        // one rule, or a single rule whose condition is neither null nor "1=1".
                        // t.<alias>_cond is then matched to the mapping table's cond_num.
                        if(ssCol.isStrict())
                        {
                            TREngColumnRule rules[] = ssCol.getRules();
                            String condition = ssCol.getConditionSQL();
                            if(rules != null && rules.length > 0 && (rules.length > 1 || (rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1"))) && condition != null)
                            {
                                append(conditionsSQL,condition +" " + mapTblAlias +"_cond "," , ");
                                append(whereInSQL," t." + mapTblAlias + "_cond = " + mapTblAlias + ".cond_num (+) "," AND " );
                            }
                        }
                        append(fromSQL,mapTbl+" "+mapTblAlias,", ");
                    }
                    else
                    {
                        // Child columns join a grouped-by-orig_val view of the mapping table, not
                        // the table itself.
                        append(fromSQL,getChildMappingTable(ssCol,mapTbl, mapTblAlias)," , ");                       
                    }        
                }
                

                // Under policy 2, the "b" fallback subquery must be in FROM. For a group it is
                // added once, because first is cleared. Each ungrouped column adds its own.
                if(first && ssCol.isChild() && getOrphanRowHandlingPolicy(ssCol.getColumn()) == 2)
                {  
                    append(fromSQL,getFirstNotNullSql(ssCol, mapTbl, mapTblAlias),", ");
                    if(!(grpStr == null || grpStr.equals("")))
                    {
                        first = false;
                    }
                }
            }

            // create mapping table and index
            if (tempMapTbl && genSQL) 
            {
                // temporary mapping tables
                Vector v = new Vector();
                Vector grpCols = getColumnsInColumnGroup(colName,col,grpStr,v);
                createTempMapTable(mapTbl,grpCols,script,ssCol.getFirstShuffleGroups());
                tmpMapTbls.add(mapTbl);
                updateMapTblInRepos(getSchema(), getName(), col);
                if(createIdx) 
                {
                    createIdxOnMapTable(mapTbl,grpCols,script,tempMapTbl);
                }
            }
            else 
            {
                // if the column groups is empty, each column has its own mapping table. will create index right away
                if(createIdx && (grpStr == null || grpStr.equals("")) && !ssCol.isChild())
                {
                    Vector ssColVec = new Vector();
                    ssColVec.add(ssCol);
                    createIdxOnMapTable(mapTbl,ssColVec,script,false);
                }
            }

            if(grpStr == null || grpStr.equals(""))
            {
                // Only ungrouped columns can trigger row deletion.
                TREngColumnRule rules[] = ssCol.getRules();
                int count = rules != null ? rules.length : 0;
                boolean delete = false;
                for(int j = 0; j < count ; j++)
                {
                    TREngRuleEntry entries[] = rules[j].getEntries();
                    if(entries != null && entries.length == 1)
                    {
                        // A rule made of exactly one entry of type 12 makes this column delete
                        // rows. Those are rows whose value maps to delete_val = 1.
                        if(entries[0].m_ruleTypeId == 12)
                        {
                            delete = true;
                            break;
                        }
                    }
                }
                if(delete) 
                {
                    String frmSQL = null, andSQL = null;
                    // When conditions exist, the deleted rows must also match the mapping row's
                    // cond_num. The source is then a subselect that computes the condition
                    // columns.
                    if(conditionsSQL.length() > 0)
                    {
                        // ArrayList.toString gives "[a, b]". Stripping the brackets leaves a plain
                        // select list such as "a, b".
                        frmSQL = "(select rowid "+ " , " + selectCols.toString().replace("[", "").replace("]", "") + " , " + conditionsSQL.toString() + " from \""+schema+"\".\""+table+"\") ";
                        andSQL = " AND "+ mapTblAlias + ".cond_num = s." + mapTblAlias + "_cond )";
                    }
                    else
                    {
                        frmSQL = "\"" + schema + "\".\"" + table + "\"";
                        andSQL = " ) ";
                    }
                    script.putStep("DELETE FROM \"" + schema + "\".\"" + table + "\" WHERE rowid in (SELECT s.rowid FROM " +frmSQL+" s, "+mapTbl+" "+mapTblAlias+" WHERE "+"s.\""+ssCol.getColumn()+"\"= " + mapTblAlias + ".orig_val AND " + mapTblAlias + ".delete_val = 1 " +andSQL);
                }
            }

            // Marking the group after its first member makes genSQL false for later members of the
            // same kind.
            if (grpStr != null && grpStr.length() > 0)
            {
                if (!ssCol.isChild() && !grps.contains(grpStr)) 
                {
                    grps.add(grpStr);
                }
                if(ssCol.isChild() && !childGrps.contains(grpStr)) 
                {
                    childGrps.add(grpStr);
                }
            }
        }

        if ( truncate ) 
        {
            script.putStep("TRUNCATE TABLE \"" + schema + "\".\"" + table + "\"");
            return;
        }

        // finally build the update SQL
        String update = "UPDATE \""+schema+"\".\""+table+"\" s SET("+colSQL+")=";
        // A correlated UPDATE with a mapping-table join is built only when there are both FROM
        // entries and join predicates.
        if(fromSQL.length() > 0 && whereInSQL.length() > 0)
        {
            String tableStr = "\""+schema+"\".\""+table+"\"";
            if(conditionsSQL.length() > 0)
            {
                // With conditions, t becomes a subselect that exposes rowid as rid, plus the
                // condition columns the joins refer to.
                append(fromSQL,"(select rowid rid , "+ selectCols.toString().replace("[", "").replace("]", "") + " , " + conditionsSQL.toString() + " from "+ tableStr +") t ", " , ");
                update =update + "(SELECT "+selectOutColSQL 
                    + " from (SELECT t.rid rid, " + selectInColSQL + " from " 
                    + fromSQL + " where " + whereInSQL + ") p where s.rowid=p.rid)";
            }
            else
            {
                append(fromSQL,tableStr+" t",", ");
                update =update + "(SELECT "+selectOutColSQL 
                    + " from (SELECT t.rowid rid, " + selectInColSQL + " from " 
                    + fromSQL + " where " + whereInSQL + ") p where s.rowid=p.rid)";
            }
            script.putStep(update);
        } else if (selectOutColSQL.length() > 0)  {

            // no mapping tables: the new values are fixed values or expressions
        	update = update + "(SELECT " + selectOutColSQL   + " FROM DUAL WHERE 1=1)";
            script.putStep(update);
        }

        // drop the temp tables
        for (int i=tmpMapTbls.size()-1;i>=0;i--)
        {
            script.putStep("DROP TABLE "+tmpMapTbls.get(i)+" "+getPurge());
        }
    }

    /**
     * Builds the steps to create a temporary mapping table for use in the combined update.
     */
    private void createTempMapTable( String mapTbl, Vector cols, TRScript script, String grpColumns ) throws TRDBAccessException
    {
        StringBuffer sql1 = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        StringBuffer sql3 = new StringBuffer();
        StringBuffer sql4 = new StringBuffer();
        StringBuffer sql5 = new StringBuffer();    
        TREngSSColumn ssCol = null;
        String col = "";
        String newValStr = "new_val";
        String origValStr = "orig_val";
        int size = cols.size();
        
        for (int i=0;i<size;i++)
        {
            ssCol = (TREngSSColumn)cols.elementAt(i);
            col = ssCol.getColumn();
            // With one column, the map columns are plain orig_val/new_val. With more than one,
            // each carries its column number, matching the naming used in putLongUpdateText.
            if (size>1) 
            {
                origValStr = "orig_val"+ssCol.getColNum();
                newValStr = "new_val"+ssCol.getColNum();
            }
            append(sql1,"s."+origValStr,", ");
            // Pass-through members keep their original value as new value. Their shuffled side is
            // selected as null.
            if (ssCol.isPR()) {
                append(sql2,"s."+origValStr+" "+newValStr,", ");
            }
            else
            {
                append(sql2,"m."+newValStr,", ");
            }
            append(sql3,"\""+col+"\" "+origValStr,", ");
            append(sql4,newValStr,", ");
            if (ssCol.isPR()) {
                append(sql5,"null "+newValStr,", ");
            }
            else
            {
                append(sql5,"\""+col+"\" "+newValStr,", ");
            }
        }

        String parallelStr = "", nologgingStr = "", mapSQL = "";
        
        // parallel degree
        if (getTurboReorg().getParallelExecution() )
        {
            int degree = getTurboReorg().getParallelDegree();
            // A positive degree is used as given. -1, zero or a negative degree gives a bare
            // PARALLEL clause.
            if (degree != -1 && degree > 0)
            {
                parallelStr = " PARALLEL "+degree;
            }
            else
            {
                parallelStr = " PARALLEL ";
            }    
        }
        
        // logging mode
        if (getTurboReorg().getNologging())
        {
            nologgingStr = " NOLOGGING ";
        }
        else
        {
            nologgingStr = " LOGGING ";
        }
          
        // The table is dropped before it is created, so a leftover table from an earlier run does
        // not block the CREATE.
        script.startStep();
        script.stepBody("SQL", getDropText(mapTbl,false),16, null);
        script.finishStep();

        String randFunc = getRandomFunc();
        String schema = getSchema();
        String table = getName();
        
        // The quote-pipe pieces splice the result of mgmt$mask_util.get_tbps_clause_temp into the
        // statement text, so the step text sits inside a quoted string.
        mapSQL = "CREATE TABLE \""+mapTbl+"\" "+nologgingStr+parallelStr+"'|| mgmt$mask_util.get_tbps_clause_temp ||'"+" "+
            "AS SELECT s.rid, "+sql1+","+sql2+
            " FROM\n"+
            "   (SELECT ROWID rid, ROWNUM rn, "+sql3+" FROM \""+schema+"\".\""+table+"\")s,\n"+
            "   (SELECT ROWNUM rn, "+sql4+" FROM (SELECT "+sql5+" FROM \""+schema+"\".\""+table+"\" ORDER BY "+randFunc+"))m\n"+
            "WHERE s.rn=m.rn";
        
        // With shuffle groups, row numbers restart in each group partition, and the join also
        // requires equal group values. Values are therefore shuffled only among rows of the same
        // group.
        if (grpColumns != null && !"".equals(grpColumns))
        {            
            mapSQL = "CREATE TABLE \""+mapTbl+"\" "+nologgingStr+parallelStr+"'|| mgmt$mask_util.get_tbps_clause_temp ||'"+" AS SELECT s.rid, "+sql1+","+sql2+
            ","+generateIdentifiedShuffleGroups(grpColumns,"s")+
            " FROM\n"+
            "   (SELECT ROWID rid, row_number () over (partition by "+grpColumns+" order by 1) as prn , "+grpColumns+" , "+sql3+" FROM \""+schema+"\".\""+table+"\")s,\n"+
            "   (SELECT row_number () over (partition by  "+grpColumns+" order by 1) as prn , "+grpColumns+" , "+sql5+" FROM  \""+schema+"\".\""+table+"\" ORDER BY "+randFunc+")m\n"+
            "WHERE s.prn=m.prn and "+generateGroupWhereSQL(grpColumns,"s","m",false);
        }        
        
        script.putStep(mapSQL);
    }

    /**
     * Builds the steps to create an index on the temporary mapping table.
     */
    private void createIdxOnMapTable( String mapTbl, Vector cols, TRScript script, boolean tempMapTbl ) throws TRDBAccessException
    {
        String idxName = mapTbl+"_IDX";
        String sql = "";
        String nologgingStr = " LOGGING ";
        String parallelStr = "", origValStr = "";
        String uniq = ""; 
        String pct_free = " PCTFREE 0 ";
        
        // logging mode
        if (getTurboReorg().getNologging())
        {
            nologgingStr = " NOLOGGING ";
        }
                 
        script.startStep();
        script.stepBody("SQL", "DROP INDEX "+idxName,16, null);
        script.finishStep();
        
        // parallel degree
        if (getTurboReorg().getParallelExecution() )
        {
            int degree = getTurboReorg().getParallelDegree();
            if (degree != -1 && degree > 0)
            {
                parallelStr = " PARALLEL "+degree;
            }
            else
            {
                parallelStr = " PARALLEL";
            }    
        }
        
        if (tempMapTbl) {
            // for temporary mapping tables, the index is always created on RID
            script.putStep("CREATE UNIQUE INDEX "+idxName+" ON "+mapTbl+"(RID)"+nologgingStr+parallelStr+pct_free);
        }
        else {    
            TREngSSColumn ssCol = null;
            StringBuffer colSQL = new StringBuffer();
            int size = cols.size();
            
            // build the column list
            for(int i=0;i<size;i++)
            {
                ssCol = (TREngSSColumn)cols.elementAt(i);                
                if(ssCol.isChild())
                {
                    continue;
                }
                origValStr = "orig_val";
                if (size>1) 
                {
                    origValStr = "orig_val"+ssCol.getColNum();
                }
                append(colSQL,origValStr,", ");
            }
            
            // append the condition number  
            TREngColumnRule rules[] = ssCol.getRules();
            // Same test as in putLongUpdateText: cond_num is indexed only when the rules have more
            // than one rule or a non-trivial condition.
            if (rules.length > 1 || rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1"))
            {
                colSQL.append(",cond_num");
            }
              
            // add the shuffle group columns of the rules to the mapping table index
            Vector tmpvec = new Vector();
            for(int j=0;j<rules.length;j++)
            {
                TREngRuleEntry entries[] = rules[j].getEntries();
                for(int k=0;entries!=null&&k<entries.length;k++)
                {
                    // Entries of type 10 with a non-empty fixed string name shuffle groups. Those
                    // group columns become part of the index key.
                    if(entries[k].m_ruleTypeId == 10 && entries[k].m_fixedString!=null&&!"".equals(entries[k].m_fixedString))
                    {
                        tmpvec = TREngMaskScriptGenerator.addShuffleGroups(tmpvec, entries[k].m_fixedString);                        
                    }
                }
            }
            if(tmpvec != null)
            {
                for(int j=0; j<tmpvec.size();j++)
                {
                    colSQL.append("," + tmpvec.get(j));
                }
            }
            
            // the column is a pass-through, no index needed
            if (!ssCol.isPR()) 
            {
                // When rowids are stored, one original value can occur on several rows, so the
                // index is not unique.
                if(ssCol.getStoreRowid())
                {
                    uniq = "";
                } 
                else 
                {
                    uniq = "UNIQUE";
                }
                sql = "CREATE "+uniq+" INDEX "+idxName+" ON "+mapTbl+"("+colSQL.toString()+")"+nologgingStr+parallelStr+pct_free;
                script.startStep();
                script.stepBody("SQL", sql, 0, null);
                script.finishStep();
            }
        }
    }

	/**
	 * Adds the delimiter only before the second and later values. For example, "a" then "b" with
	 * ", " gives "a, b".
	 */
	private void append( StringBuffer sb, String val, String delim )
	{
		if ( sb.length() > 0 ) 
		{
			sb.append(delim);
		}
		sb.append(val);
	}
    
    /**
     * Returns 1 for a nullable column, 3 for a unique, primary-key or unique-index column, and 2
     * otherwise. Throws if the column is not in the table's column list.
     */
    private int getOrphanRowHandlingPolicy(String column) throws  CMUtilAssertionException , TRDBObjectException
    {
        Vector colsVec = getColumns();
        for(int i = 0 ; i < colsVec.size() ; i++ )
        {
            XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)colsVec.elementAt(i);
            if(tca.getName().equals(column))
            {
                if(tca.getAllowNull())
                    return 1;
                if(tca.getIsUniqueKeyColumn() || tca.getIsPrimaryKeyColumn() || hasUniqueIndex(tca.getName()))
                    return 3;
                return 2;
            }
        }
        throw new CMUtilAssertionException("getOrphanRowHandlingPolicy: No corresponding column for "+column);
    }

    private boolean hasUniqueIndex(String column)
    {
        // With no unique-index list loaded, no column counts as unique-indexed.
        if(m_uniqueIndexColumns != null)
        {
            return m_uniqueIndexColumns.contains(column);
        }
        return false;
    }

    /**
     * Builds a one-row subquery, aliased with "b" after the given alias, that holds a non-null new
     * value. rownum = 1 picks an arbitrary one. For a group, only members that are child columns
     * with policy 2 are selected, and all of them must be non-null in that row.
     */
    private String getFirstNotNullSql(TREngSSColumn ssColMain ,String mapTable, String fromTable) throws CMUtilAssertionException,TRDBObjectException
    {
        String colGroupMain = ssColMain.getColumnGroup();
        StringBuffer fromSQL = new StringBuffer(2000);
        if(colGroupMain.equals(""))
        {
            fromSQL.append("(select new_val from (select new_val from "+mapTable +" where  new_val is not null) where rownum =1) "+fromTable+"b  ");
        }
        else
        {
            Hashtable maskColList = getMaskColList();    
            Enumeration maskColEnum = maskColList.keys();
            StringBuffer selectList= new StringBuffer();
            StringBuffer conditionList = new StringBuffer();

            String numStr = "";
            while (maskColEnum.hasMoreElements())
            {
                String maskCol = (String)maskColEnum.nextElement();
                String col = getSchema()+"."+getName()+"."+maskCol;
                TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
                String colGroup = ssCol.getColumnGroup();
                if (!colGroup.equals("") && colGroup.equals(colGroupMain) && ssCol.isChild() && getOrphanRowHandlingPolicy(ssCol.getColumn()) == 2)
                {
                    numStr = ""+ ssCol.getColNum();
                    append(selectList,"NEW_VAL"+numStr," , ");
                    append(conditionList, "NEW_VAL"+numStr+" is not null ", " AND ");
                }
            }
            fromSQL.append("(select "+selectList.toString() + " from "+ 
                                    "(select "+ selectList.toString() +" from " + mapTable + " where  " + conditionList +
                            ") where rownum = 1) " + fromTable + "b ");
        }
        return fromSQL.toString();
    }

    /**
     * Collapses the mapping table to one row per original value with min(). This way a child row
     * joins at most once. new_val is cast back to the column's datatype, and the delete flag is
     * kept.
     */
    private String getChildMappingTable(TREngSSColumn ssColMain ,String mapTable, String fromTable) throws CMUtilAssertionException,TRDBObjectException
    {
        String colGroupMain = ssColMain.getColumnGroup();
        StringBuffer fromSQL = new StringBuffer(2000);
        StringBuffer groupByList= new StringBuffer();
        String dataType = null;
        String rid = "";
        if(colGroupMain.equals(""))
        {
            // row_id is carried through the grouping only for non-child columns.
            if(ssColMain.getStoreRowid() && !ssColMain.isChild())
            {
                rid = ",row_id ";
            }
            dataType = getColumnsDatatype(ssColMain.getColumn(), null);
            fromSQL.append("(select  orig_val , CAST(min(new_val) AS " + dataType + " ) new_val, min(delete_val) delete_val "+rid+"from "+mapTable +" group by orig_val"+ rid + ") "+fromTable);
        }
        else
        {
            Hashtable maskColList = getMaskColList();    
            Enumeration maskColEnum = maskColList.keys();
            StringBuffer selectList= new StringBuffer();
            StringBuffer conditionList = new StringBuffer();

            String numStr = "";
            while (maskColEnum.hasMoreElements())
            {
                String maskCol = (String)maskColEnum.nextElement();
                String col = getSchema()+"."+getName()+"."+maskCol;
                TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
                String colGroup = ssCol.getColumnGroup();
                if (!colGroup.equals("") && colGroup.equals(colGroupMain))
                {
                    numStr = ""+ ssCol.getColNum();
                    dataType = getColumnsDatatype(ssCol.getColumn(), null);
                    append(selectList," orig_val"+numStr + " , CAST(min(new_val"+numStr+") AS "+dataType +" ) new_val"+numStr, " , ");
                    append(groupByList,"orig_val"+numStr, " , ");
                }
            }
            fromSQL.append("(select "+selectList.toString() + " , min(delete_val) delete_val" + " from "+ 
            							mapTable + " group by " + groupByList + "  )"+ fromTable);
        }
        return fromSQL.toString();
    }
    
}
