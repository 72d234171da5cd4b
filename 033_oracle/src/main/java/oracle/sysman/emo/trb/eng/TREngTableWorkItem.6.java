package oracle.sysman.emo.trb.eng;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TREngTableWorkItem extends TREngWorkItem
{
   private static final Category s_log = Category.getInstance("emo.trb.eng");

   private boolean m_hasLongCol = false;
   private boolean m_hasReferencePartition = false;

   private Hashtable m_ssColumns = null;

   private ArrayList<String[]> m_tableVCList = null;

   private Hashtable<String,String> m_partitionColumns = null;


   /**
    * Builds the select list for the masked copy, one entry per table column, each aliased back to
    * its column name; masked columns read from mapping tables or fixed values, and the rest read
    * from source alias s.
    */
   private String getNewColumnsText(String delim) throws CMUtilAssertionException, TRDBObjectException
   {

      StringBuffer sb = new StringBuffer();
      boolean delimeterSet = false;

      Vector colsVec = getColumns();
      String colName = null;
      if(m_tableVCList == null){
         m_tableVCList = new ArrayList();
      }

      for ( int i = 0; i < colsVec.size(); i++)
      {
         boolean colAdded = true;
         XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)colsVec.elementAt(i);
         Hashtable  maskColList = getTurboReorg().getReorgMaskColumns();
         String col = tca.getName();
         String data_default = tca.getDataDefault();
         String maskCol = getSchema() + "." + getName() + "." + col;
         if(maskColList != null && maskColList.containsKey(maskCol))
         {
            TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(col);
            ssCol.setM_mapColID(getTurboReorg().getMapTblName(maskCol));
            
            boolean needMapTbl = createMappingTable(col);
            String colGroup = ssCol.getColumnGroup();
            String numStr = "";
            // numStr stays empty for ungrouped columns, so they read NEW_VAL while a grouped
            // column reads NEW_VAL plus its column number, e.g. NEW_VAL2.
            if (!colGroup.equals(""))
               numStr = ""+ssCol.getColNum();
            if( s_log.isEnabledFor(Priority.DEBUG))
               s_log.info("looking for col " + maskCol +
                          " numStr was " + numStr);
            if(needMapTbl && !createRuleMappingTable(col)) {
               int orphanHandle = getOrphanRowHandlingPolicy(ssCol.getColumn());
               if(orphanHandle == 1)
                  colName = getMapTblAlias(col,maskCol,colGroup) + ".NEW_VAL" + numStr + " " + "\"" +tca.getName() + "\"";
               else if(ssCol.isChild() && orphanHandle == 2)
                  colName = "CAST(nvl("+getMapTblAlias(col,maskCol,colGroup) + ".NEW_VAL" + numStr+
                  ", "+ getMapTblAlias(col,maskCol,colGroup) + "b"  + ".NEW_VAL" + numStr + 
                  " ) AS " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
               else 
                  colName = "CAST(nvl("+getMapTblAlias(col,maskCol,colGroup) + ".NEW_VAL" + numStr + ", s.\"" + tca.getName() + 
                  "\") AS " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
            }else
            {
               String value = ssCol.getFixedFormatValue(getTurboReorg());
               if (ssCol.isSQ())
               {
                  if( s_log.isEnabledFor(Priority.DEBUG))
                     s_log.info("original sql expr:" + value);
                  value = parseSQLExpr(value, ssCol);
                  if( s_log.isEnabledFor(Priority.DEBUG))
                     s_log.info("transformed sql expr:" + value);
               }
               if (value != null)
               {
                  if (ssCol.isLOB())
                     colName = value + " " + "\"" + tca.getName() + "\"";
                  else if (m_hasLongCol || m_hasReferencePartition)
                     colName = "CAST( '" + value + "' as " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
                  else
                     colName = "CAST(" + value + " as " + tca.getDatatypeClause() +") " + "\"" +tca.getName() + "\"";
               }
               else	
                  colName = "s.\"" + tca.getName() + "\"";
               // A shuffled column reads its value from the shuffle subquery alias, replacing
               // whatever the branches above built.
               if (ssCol.isSH())
                  colName = getMapTblAlias(col,maskCol,colGroup) + ".\"" + tca.getName() + "\"";
            }
         }
         else {
             // An unmasked column with a default that is not a partition column is left out of the
             // select list and queued in m_tableVCList as name, default, datatype, INVISIBLE flag
             // and NOT NULL flag.
             if(data_default != null) {
                // Partition columns are always selected from the source, even when they have a
                // default.
                if (m_partitionColumns == null || !(m_partitionColumns.containsKey(col)))
                {
                    String[] addColumn = new String[5];
                    addColumn[0] = col;
                    addColumn[1] = data_default;
                    addColumn[2] = tca.getDatatypeClause();
                    addColumn[3] = tca.getIsInvisible() ? "INVISIBLE" : "";
                    addColumn[4] = tca.getIsNotNull() ? "NOT NULL" : "";
                    m_tableVCList.add(addColumn);
                    colAdded = false;
                }
                else{
                    colName = "s.\"" + tca.getName() + "\"" ;
                }
            }
            else
               colName = "s.\"" + tca.getName() + "\"" ;
         }
         
         // The delimiter is written only between columns that were actually added, so skipped
         // columns leave no stray separator.
         if (colAdded){
              if (delimeterSet)
                  sb.append(delim);
              else 
                  delimeterSet = true;
              sb.append(colName);
         }
      }
      if( s_log.isEnabledFor(Priority.DEBUG))
         s_log.info(sb.toString());
      
      return sb.toString();
   }
   /**
    * Builds the argument list for the LONG copy: quoted column list, quoted source SELECT, quoted
    * INSERT prefix, then column count and commit interval.
    */
   private String getLongInsertText(String fromTableName, String toTableName) throws TRDBAccessException, CMUtilAssertionException, TRDBObjectException
   {

      if( s_log.isEnabledFor(Priority.DEBUG))
         s_log.info("isMaskInPlace: " + getTurboReorg().isMaskInPlace());

      Hashtable colToSSCol = getTurboReorg().getColToSSCol();

      Vector colsVec = getColumns();      

      String sourceColList = getColumnsText(" ");

      String columnsTextCD = getColumnsText(", ");
      String sourceSQL = "SELECT " + columnsTextCD + " FROM \"" +
                         getSchema() + "\".\"" + fromTableName + "\"";
      String newColumnsTextCD = null;
      Hashtable maskColList = getMaskColList();
      Vector ssColsVec = new Vector();

     
      if (!getTurboReorg().isMaskInPlace() || maskColList == null)
      {
         sourceSQL = "SELECT " + columnsTextCD + " FROM \"" +
                     getSchema() + "\".\"" + fromTableName + "\"";
      }

      String destSQL = "INSERT INTO \"" + getSchema() + "\".\"" +
                       toTableName + "\" ( " + columnsTextCD + " ) VALUES ";
      String colCount = Integer.toString(colsVec.size());


      String commitInterval = Integer.toString(getTurboReorg().getCommitInterval());
      if( s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.info("sourceColList: " + sourceColList );
         s_log.info("sourceSQL: " + sourceSQL );
         s_log.info("destSQL: " + destSQL);
         s_log.info("colCount: " + colCount);
         s_log.info("commitInterval: " + commitInterval);
      }

      StringBuffer buffer = new StringBuffer(1000);
      buffer.append("' ");
      buffer.append(sourceColList);
      buffer.append(" ', ' ");
      buffer.append(sourceSQL);
      buffer.append(" ', ' ");
      buffer.append(destSQL);
      buffer.append(" ', ");
      buffer.append(colCount);
      buffer.append(", ");
      buffer.append(commitInterval);
      if( s_log.isEnabledFor(Priority.DEBUG))
         s_log.info("buffer: " + buffer.toString());
      return (buffer.toString());
   }
   
   /**
    * Builds the SELECT that yields masked rows: source alias s joined to one mapping or shuffle
    * alias per column group, with outer joins so unmatched rows are kept.
    */
   private String getMaskSourceSQL(String fromTableName, String toTableName) throws CMUtilAssertionException, TRDBObjectException
   {
       Hashtable maskColList = getMaskColList(); 
       String newColumnsTextCD = "s.rowid";

       newColumnsTextCD = getNewColumnsText(", ");
       String sourceSQL = null;
       ArrayList columnGroups = new ArrayList();
       ArrayList childColumnGroups = new ArrayList();
       String fromTable = null;
       String mapTable = null;
       StringBuffer fromSQL = new StringBuffer();
       StringBuffer whereSQL = new StringBuffer();
       StringBuffer prnSQL = new StringBuffer();
       StringBuffer conditionsSQL = new StringBuffer();
       boolean shuffleWithoutMapTbl = false;
       boolean first = true;

       for (Enumeration maskColEnum = maskColList.keys(); maskColEnum.hasMoreElements();)
       {
           String maskCol = (String)maskColEnum.nextElement();
           String col = getSchema() + "." + getName() + "." + maskCol;
           TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
           boolean needMapTbl = createMappingTable(maskCol);
           String colGroup = ssCol.getColumnGroup();

           mapTable = "MGMT_DM_TT_" + getTurboReorg().getMapTblName(col);
           fromTable = getMapTblAlias(maskCol,col,colGroup);
           String numStr="";
           if (!colGroup.equals(""))
               numStr += ssCol.getColNum();

           // A column of the TR kind replaces every join condition with 1=0 and stops the loop, so
           // the query returns no rows; FROM entries gathered for earlier columns remain.
           if (ssCol.isTR())
           {
             whereSQL = new StringBuffer("1=0");
             break;
           }
           
           if (s_log.isDebugEnabled())
             s_log.debug("col: " + col + " needMapTbl:" + needMapTbl + " isSH? " + ssCol.isSH()) ;

           // Columns that need neither a mapping table nor shuffling are read straight from the
           // source and add nothing here.
           if (!needMapTbl && !ssCol.isSH())
             continue;
           
           
           boolean genFromSQL = false;          
           // Each column group is joined once per side (child or non-child); an ungrouped column
           // always gets its own join.
           if (colGroup.equals("") || 
               (ssCol.isChild() && !childColumnGroups.contains(colGroup)) ||
               (!ssCol.isChild() && !columnGroups.contains(colGroup)) )
           {
             genFromSQL = true;
             
           }           
           
           if (!needMapTbl && ssCol.isSH())
           {
             shuffleWithoutMapTbl = true;
             if (genFromSQL)
             {
               String grpColumns = ssCol.getFirstShuffleGroups();
               append(fromSQL, getNewShuffleSQL(maskCol, colGroup, fromTableName, fromTable, grpColumns), ", ");
               if (grpColumns != null && !grpColumns.equals(""))
               {
                 // For grouped shuffles, rows are numbered within each group on both sides and
                 // paired by that number plus equal group columns.
                 append(prnSQL, " row_number () over (partition by " + grpColumns + " order by 1)" + 
                                " as prn_" + fromTable, " , ");
                 append(whereSQL, " s.prn_" + fromTable + " = " + fromTable + ".prn  ", " AND ");
                 append(whereSQL, generateGroupWhereSQL(grpColumns, "s", fromTable, false), " AND ");
               }
               else
               {
                 // For an ungrouped shuffle, source rows are paired with the shuffled rows by
                 // ROWNUM.
                 append(whereSQL, " s.rn="+ fromTable +".rn", " AND ");
               }
             }
           }
           else 
           {              
             if(colGroup.equals("")) 
             {
               // Outer join on ORIG_VAL with delete_val treated as 0 when no row matched, so
               // source rows without a mapping are kept.
               append(whereSQL, "s.\"" + maskCol + "\" = " + fromTable + ".ORIG_VAL" +
                numStr + " (+) AND NVL(" + fromTable + ".delete_val,0) = 0", " AND ");
               if(ssCol.getStoreRowid() && !ssCol.isChild())
                   append(whereSQL, "s.ROWID="+fromTable+".ROW_ID (+) ", " AND ");
             }
             else if (genFromSQL)
               append(whereSQL ,getComboSQL(maskCol, colGroup, mapTable, fromTable, "s.", ssCol.isChild()) + 
                               " AND NVL(" + fromTable + ".delete_val,0) = 0", " AND ");
            
             if(!ssCol.isParent() && !ssCol.isChild())
             {
               String grpShuffleWhere = getComboGroupSQL(ssCol, fromTable, "s.");
               if(grpShuffleWhere != null)
                append(whereSQL ,grpShuffleWhere , " AND ");
               TREngColumnRule[] rules = ssCol.getRules();
               String condition = ssCol.getConditionSQL(); 
               String schema = ssCol.getOwner();
               String interimObjectName = getInterimObjectName();              
               // escape '$' so the name can be used as a regex replacement
               interimObjectName = interimObjectName.replace("$DMASK", "\\$DMASK");
               // Case-insensitive match of schema.table, each part optionally quoted, so the
               // condition reads from the interim object instead.
               String pattern = "(?i)\\s+[\"]?("+schema+")[\"]?.[\"]?("+toTableName+")[\"]?";
               String value = " \"" + schema + "\".\"" +  interimObjectName + "\"" ;
               if (condition != null)
                  condition = condition.replaceAll(pattern, value);
               
               // A condition column is added only when there are several rules or one rule whose
               // condition is not "1=1"; a single catch-all rule needs no cond_num join.
               if(rules != null && rules.length>0 &&
                  (rules.length>1 || (rules[0].getCondition() != null && !rules[0].getCondition().equals("1=1"))) 
                  && condition != null)
               { 
                   append(conditionsSQL, condition + " " + fromTable + "_cond " , " , ");
                   append(whereSQL ,  " s." + fromTable+ "_cond = " + fromTable +".cond_num (+) " , " AND ");               
               }
              if(genFromSQL)
                  append(fromSQL, mapTable + " " + fromTable, ", ");
             }else
             {
               if(genFromSQL)
                 append(fromSQL, getChildMappingTable(ssCol, mapTable, fromTable) , " , "); 
             }
             // The first-not-null source is added once for grouped columns; an ungrouped child
             // column adds one each time it passes.
             if (first && ssCol.isChild() && getOrphanRowHandlingPolicy(ssCol.getColumn()) == 2)
             {
                 append(fromSQL, getFirstNotNullSql(ssCol, mapTable, fromTable), ", ");
                 if (!colGroup.equals(""))
                    first = false; 
             }
           }      

           if (s_log.isEnabledFor(Priority.DEBUG))
             s_log.info("whereSQL: " + whereSQL);

           // Groups are recorded after processing, so the genFromSQL test above sees only groups
           // handled by earlier columns.
           if (!colGroup.equals("") )
           {
               if (ssCol.isChild() && !childColumnGroups.contains(colGroup))
                 childColumnGroups.add(colGroup);
               if (!ssCol.isChild() && !columnGroups.contains(colGroup))
                 columnGroups.add(colGroup);
           }
       }

       String sourceTable = "\"" + getSchema() + "\".\"" + fromTableName + "\" ";
       String rowid = " s.rowid ";
       String columnsTextCD = null;
       
       if (conditionsSQL.length() > 0)
         columnsTextCD = getColumnsText(", ") + " , " + conditionsSQL; 
       else
         columnsTextCD = getColumnsText(", "); 

       if (shuffleWithoutMapTbl)
       {
         if(prnSQL.length()> 0)
             columnsTextCD = prnSQL.toString() + " , " + columnsTextCD;
         
         // Shuffling needs ROWNUM and the row-number columns on the source, so the source becomes
         // a subquery and its rowid is exposed as rid.
         sourceTable = "(SELECT ROWID rid, ROWNUM rn, " + columnsTextCD + " FROM \"" + getSchema() + "\".\"" + fromTableName + "\") ";
         rowid = " s.rid ";
       }
       else if (conditionsSQL.length() > 0)
          sourceTable =  "( SELECT ROWID rid, " + columnsTextCD + " FROM " + sourceTable + ") ";
       
       if (s_log.isEnabledFor(Priority.DEBUG))
         s_log.info("sourceTable: " + sourceTable);
       
       // The NO_GATHER_OPTIMIZER_STATISTICS hint is added only for in-place or inline masking on
       // 12.1 or later, and only when statistics are not regenerated.
       if ((!getTurboReorg().isMaskInPlace() && !getTurboReorg().isInlineMask())
           || getTurboReorg().getRegenerateCBOStats() || !getTurboReorg().is121orLater())
          sourceSQL = "SELECT " + newColumnsTextCD + " FROM " + sourceTable + " s ";
       else
          sourceSQL = "SELECT /*+NO_GATHER_OPTIMIZER_STATISTICS */  " + newColumnsTextCD + " FROM " + sourceTable + " s ";
         
       if (fromSQL.length() > 0)       
         sourceSQL = sourceSQL + ", " + fromSQL;       

       if (whereSQL.length() > 0)
         sourceSQL = sourceSQL + " WHERE " + whereSQL;
       
       return sourceSQL;

   }
   /**
    * Joins aliasR.col to aliasT.col for each comma-separated column with AND, adding (+) when
    * outer is set; "a, b" with s and t gives "s.a = t.a AND s.b = t.b".
    */
   protected static String generateGroupWhereSQL(String grpColumns, String aliasR, String aliasT, boolean outer)
   {
     // A trailing comma is added to a single column name; the tokenizer drops the empty token, so
     // "a" gives one condition.
     if(grpColumns.indexOf(",") < 0)
         grpColumns += ",";
     
     StringTokenizer st = new StringTokenizer(grpColumns, ",");

     StringBuffer sb = new StringBuffer();
     boolean first = true;
     while (st.hasMoreTokens())
     {
       String col = st.nextToken().trim();
       if(!first)
         sb.append(" AND ");
       sb.append(aliasR).append(".").append(col) .append(" = ") .append(aliasT).append(".").append(col);
       if (outer) sb.append("(+)");
       first = false;
     }
     return sb.toString();
   }


   /**
    * Only an index-organized table gets the INSERT APPEND prefix; otherwise the bare SELECT is
    * returned.
    */
   private String getMaskInsertText(String fromTableName, String toTableName) throws CMUtilAssertionException, TRDBObjectException
   {
      String colText = getColumnsText(", ");
      String sourceSQL = getMaskSourceSQL(fromTableName, toTableName);
      if (!isIOT())
         return sourceSQL;

      String destSQL = "INSERT /*+ APPEND */ INTO \"" + getSchema() + "\".\"" + toTableName + "\" ( " + colText + " ) ";

      StringBuffer buffer = new StringBuffer(500);
      buffer.append(destSQL);
      buffer.append(sourceSQL);

      return buffer.toString();
   }
   

   /**
    * A grouped column needs a mapping table when any masked column of its group does; a PR column
    * in a group never does.
    */
   private boolean createMappingTable(String maskCol)
   {

      TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
      String colGroup = ssCol.getColumnGroup();
      boolean mapTblNeeded = true;
      if (colGroup != null && !colGroup.equals(""))
      {
         if (ssCol.isPR())
            mapTblNeeded = false;
         else
         {
            Hashtable  maskColList = getMaskColList();
            Enumeration en = maskColList.keys();
            while(en.hasMoreElements())
            {
                String colName = (String)en.nextElement();
                TREngSSColumn col = (TREngSSColumn)m_ssColumns.get(colName);
                String group = col.getColumnGroup();
                if (group != null && group.equals(colGroup))
                {
                  // The loop stops at the first member that needs a table, so a later member
                  // answering false cannot clear it.
                  mapTblNeeded = col.createMappingTable();
                  if(mapTblNeeded)
                    break;
                }
            }
         }
      }else
         mapTblNeeded = ssCol.createMappingTable();
      
      return mapTblNeeded;
     
   }
   
   private boolean createRuleMappingTable(String maskCol)
   {
      TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
      String colGroup = ssCol.getColumnGroup();
      boolean mapTblNeeded = false;
      
      if (ssCol.isM_createRuleMapTable())
      {
          mapTblNeeded = true;
      }
      return mapTblNeeded;     
   }
   
   /**
    * Returns a subquery over the recovery table with the shuffled columns in random order,
    * numbered by ROWNUM as rn, or by row_number within grpColumns as prn.
    */
   private String getNewShuffleSQL(String colName, String colGroup, String recoveryTblName, String alias, String grpColumns)
   {
     String randFunc = getRandomFunc();
     if (colGroup != null && !colGroup.equals(""))
     {
        StringBuffer sql1 = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        Hashtable maskColList = getMaskColList();
        Enumeration en = maskColList.keys();
        boolean first  = true;
        while(en.hasMoreElements())
        {
           String maskCol = (String)en.nextElement();
           TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
           String group = ssCol.getColumnGroup();
           // Only the shuffled members of the group are taken, so columns shuffled together stay
           // paired within a row.
           if (group != null && group.equals(colGroup) && ssCol.isSH())
           {
              maskCol = "\"" + maskCol + "\"";
              if (first) 
                 first = false;
              else 
              {
                 sql1.append(", ");
                 sql2.append(", ");
              }
              sql1.append("m.").append(maskCol).append(" ").append(maskCol);
              sql2.append(maskCol);
           }
        }
        if(grpColumns == null)
         return "(SELECT ROWNUM rn, " + sql1.toString() + " FROM " + 
                "(SELECT " + sql2.toString() + " FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" ORDER BY " + randFunc + ") m) " + alias;
         
         return "(SELECT row_number () over (partition by "+grpColumns+" order by "+ randFunc + ")as prn, " +  grpColumns + " , " + sql2.toString() + 
                    " FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" )" + alias;         
     }
     if(grpColumns == null)
       return "(SELECT ROWNUM rn, m.\"" + colName + "\" \"" + colName + 
              "\" FROM (SELECT \"" + colName + "\" FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" ORDER BY " + randFunc + ") m)" + alias;
       
       return "(SELECT row_number () over (partition by " +  grpColumns + " order by " + randFunc + ")as prn, " + 
           grpColumns + " , \"" + colName + "\"" + 
           " FROM \"" + getSchema() + "\".\"" + recoveryTblName +"\" )" + alias;
   }
   
   /**
    * Compares the group's columns joined with '$DM' on the source against orig_val<n>(+) on the
    * mapping alias, taking only members on the same child side.
    */
   private String getComboSQL(String colName, String colGroup, String mapTbl, String alias, String prefix, boolean isChild)
   {
      StringBuffer sql1 = new StringBuffer();
      StringBuffer sql2 = new StringBuffer();
      Hashtable maskColList = getMaskColList();
      Enumeration en = maskColList.keys();
      while(en.hasMoreElements())
      {   
        String maskCol = (String)en.nextElement();
        TREngSSColumn ssCol = (TREngSSColumn)m_ssColumns.get(maskCol);
        String group = ssCol.getColumnGroup();
        if (group != null && group.equals(colGroup) && ssCol.isChild() == isChild)
        {
          append (sql1, prefix + "\"" + ssCol.getColumn() + "\"", " ||  '$DM'  || ");
          append (sql2, alias + ".orig_val" + ssCol.getColNum() + "(+)", " || '$DM' || ");
        }
      }
      return "(" + sql1.toString() + ") = (" + sql2.toString() + ")";
   }   
   
   /**
    * Collects the distinct group-by columns of every rule entry of type 10 and returns an
    * outer-join match on them joined with '$DM', or null when there are none.
    */
   private String getComboGroupSQL(TREngSSColumn sscol, String alias, String prefix)
   {
     StringBuffer sql1 = new StringBuffer();
     StringBuffer sql2 = new StringBuffer();
     boolean grpShuffle = false;
     Vector v = new Vector();
     String col;

     TREngColumnRule[] rules = sscol.getRules();
     int count = (rules == null) ? 0 : rules.length; 
     for (int j = 0; j < count; j++)
     {
       TREngRuleEntry[] entries = rules[j].getEntries();
       for (int k = 0; entries != null && k < entries.length; k++)
       {
         if(entries[k].m_ruleTypeId == 10)
         {
           String grpColumns = entries[k].m_fixedString;

           if( grpColumns != null && !grpColumns.equals(""))
           {
             if(grpColumns.indexOf(",") < 0)
                 grpColumns += ",";

             StringTokenizer st = new StringTokenizer(grpColumns, ",");
             while (st.hasMoreTokens())
             {
               col = st.nextToken().trim();
               if(!v.contains(col))
               {
                 append (sql1, prefix + col, " ||  '$DM'  || ");
                 append (sql2, alias + "." + col + "(+)", " ||  '$DM'  || ");
                 grpShuffle = true;
                 v.add(col);
               }
             }     
           }
         }
       }
     }
     if(grpShuffle)
       return "(" + sql1.toString() + ") = (" + sql2.toString() + ")";
     else
       return null;
   }  
}
