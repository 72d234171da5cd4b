package oracle.sysman.emo.trb.eng;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLLOBColumnAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Table work item that emits the script steps to rebuild a table, either through an interim
 * recovery copy or by renaming the original and re-creating it, copying the data back in both
 * cases.
 */
public class TREngTableWorkItem extends TREngWorkItem
{
  private static final Category s_log = Category.getInstance("emo.trb.eng");
  private boolean  m_hasLongCol = false;     // flag: long columns exist in object
  private boolean  m_hasReferencePartition = false; // flag: reference partitioning exists in object
  /**
   * Captured from the accessor on the left side, before the accessor is reverted, so the rename
   * path can pick DELETE over TRUNCATE for clustered tables.
   */
  private boolean  m_clustered = false;        // flag: cluster in original
  /**
   * Filled once by getCreateSQL; the right side of createRecoveryTable asserts it is already set,
   * so the left side must run first.
   */
  private Vector   m_createSQL = null;       // cache original create SQL
  private Vector   m_createRecoverySQL = null; // cache recovery create SQL
  private Hashtable m_ssColumns = null;        // search key columns by column name
  /**
   * Adds every column named in a rule entry of type 10 to v, skipping any already there, so each
   * column appears once in the select list. The grpShuffle flag is set but never read here.
   */
  private void updateSelectSQLGrpCols(TREngSSColumn sscol, ArrayList v) 
  {
    boolean grpShuffle = false; //used to check if shuffle(column group ) is done
    // add the grouped columns of the column's rules to the select list
    TREngColumnRule[] rules = sscol.getRules();
    int count = rules == null ? 0 : rules.length;
    for (int j = 0; j < count; j++)
    {
      TREngRuleEntry[] entries = rules[j].getEntries(); 
      for (int k = 0; entries != null && k < entries.length; k++)
      {
        // For type 10 entries, m_fixedString holds a comma-separated list of column names.
        if (entries[k].m_ruleTypeId ==  10)
        {
          String grpColumns = entries[k].m_fixedString; //grop of columns
          if (grpColumns != null && !grpColumns.equals(""))
          {
            // A lone name gets a trailing comma; StringTokenizer ignores the empty trailing token,
            // so "A" yields just "A".
            if (grpColumns.indexOf(",") < 0)
              grpColumns += ",";
            StringTokenizer st = new StringTokenizer(grpColumns, ",");
            while (st.hasMoreTokens())
            {
              // Tokens are trimmed but keep their case, so "a" and "A" count as different entries
              // in v.
              String col=st.nextToken().trim();
              if (!v.contains(col)) {
                grpShuffle = true;
                v.add(col); //list of columns in the shuffled SELECT clause  
              }
            }
          }
        }
      }
    }
  }
  private String getRandomFunc()
  {
    TREngTurboReorg TurboReorg = getTurboReorg();
    // Mask flag bit 0x10 set selects DBMS_CRYPTO.RANDOMBYTES(4); releases before 10.0 always fall
    // back to DBMS_RANDOM.VALUE.
    boolean useRandom = (TurboReorg.getMaskFlags() & 0x10L) == 0;
    String randFunc = "DBMS_CRYPTO.RANDOMBYTES(4)";
    if (!TurboReorg.is100orLater())
      useRandom = true;
    if (useRandom)
      randFunc = "DBMS_RANDOM.VALUE";
    return randFunc;
  }
  /**
   * If there is a SQL function within the masking function (e.g. to_nchar),
   * we need to convert the subqueries inside the SQL function to use the RHS
   * NEW_VALUE.
   * The SQL is of the format:
   *  functionName ( args )
   * where functionName might contain white space, and args might contain
   * column names and arbitrary text and pass through to the database.
   */
  private String parseSQLExpr(String expr, TREngSSColumn maskCol)
      throws CMUtilAssertionException
  {
    StringBuffer sb = new StringBuffer();
    String subVar = null;
    int length = expr.length();
    boolean valid = true;
    // Stops early once valid is false, which happens after an unterminated single quote or an
    // unterminated %...% reference; the text copied so far is returned.
    for (int i = 0; valid && i < length; i++)
    {
      char ch = expr.charAt(i);
      // Text inside single quotes is copied verbatim, so a % inside a literal such as '%DAY%' is
      // never treated as a column reference.
      if (ch == '\'')
      {
        sb.append(ch);
        valid = false;
        for (int j = i+1; j < length; j++)
        {
          ch = expr.charAt(j);
          sb.append(ch);
          if (ch == '\'')
          {
            valid = true;
            i = j;
            break;
          }
        }
        continue;
      }
      if (ch != '%')
      {
        sb.append(ch); continue;
      }
      // found word delimiter can either be a column or a red herring (has quotes),
      // or the end of the masking function, e.g:
      // TRUNC(%"NAME"%, '%DAY%')
      valid = false;
      // Scans for the closing %. A double-quoted name may itself contain %, so quoted runs are
      // skipped whole. If no closing % is found, nothing from the opening % onward is copied.
      for (int k = i+1; k < length; k++)
      {
        ch = expr.charAt(k);
        if (ch == '"')
        {
          valid = false;
          for (int x = k+1; x < length; x++)
          {
            ch = expr.charAt(x);
            if (ch == '"')
            {
              valid = true; k = x;
              break;
            }
          }
          if (!valid) break;
        }
        else if (ch == '%')
        {
          subVar = expr.substring(i + 1, k);
          // Quoted identifiers keep their case; unquoted ones are upper-cased to match the keys in
          // m_ssColumns.
          if (SearchKeyUtils.isDoubleQuoted(subVar))
            subVar = SearchKeyUtils.stripDoubleQuotes(subVar);
          else
            subVar = subVar.toUpperCase();
          // The masked column itself, or a column outside the search key, reads the source row
          // directly through alias s.
          if (!subVar.equals(maskCol.getColumn()) &&
               m_ssColumns.containsKey(subVar))
          {
            // other column within search key
            TREngSSColumn ssCol =
              (TREngSSColumn)m_ssColumns.get(subVar);
            String subCol = getSchema() + "." + getName() +
                                  "." + subVar;
            // Decides whether this column's new value comes from a mapping table (NEW_VAL plus an
            // optional group number) or from a fixed value or shuffle alias.
            boolean needMapTbl = createMappingTable(subVar);
            String colGroup = ssCol.getColumnGroup();
            String numStr = "";
            // For columns in a group the column number is appended, e.g. colNum 3 gives NEW_VAL3;
            // ungrouped columns use plain NEW_VAL.
            if (!colGroup.equals(""))
              numStr = ssCol.getColNum() + ""; //to get multiple number for col_grp
            // Checks DEBUG but logs at INFO, so the message shows only when DEBUG is enabled.
            if( s_log.isEnabledFor(Priority.DEBUG))
              s_log.info("looking for col " + subVar + " numStr was "
                                    + numStr);
            if (!needMapTbl)
            {
              if (ssCol.isSH())
              {
                sb.append(getMapTblAlias(subVar, subCol, colGroup) + ".\"" +
                          subVar + "\"");
              }
              else
              {
                String value = ssCol.getFixedFormatValue(getTurboReorg());
                if (value != null)
                  sb.append(value);
                else
                  sb.append("s.\"" + subVar + "\"");
              }
            }
            else
              sb.append(getMapTblAlias(subVar, subCol, colGroup) +
                        ".NEW_VAL" + numStr);
          }
          else
            sb.append("s.\"" + subVar + "\"");
          valid = true;
          i = k;
          break;
        }
      }
    }
    return sb.toString();
  }
  private void createRecoveryTable(TRScript script, String scratchTS,
                                   boolean leftSide, TREngDependRow dr,
                                   TREngStorage so)
      throws TRDBAccessException, TRDBObjectException,
             CMUtilAssertionException
  {
    if( s_log.isEnabledFor(Priority.DEBUG))
      s_log.info("createRecoveryTable!!!");
    // A null or empty scratch tablespace means the recovery copy goes into the table's original
    // tablespace.
    boolean usingScratchTS = scratchTS != null && !scratchTS.equals("");
    String tbspOriginal = dr.getTablespace();
    XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
    String recoveryName = getInterimObjectName();
    Vector createTextVec = null;
    // The left side builds the recovery SQL and caches the original create SQL; the right side
    // reuses that cache.
    if (leftSide) // left side builds the recovery SQL and caches the
      // original create SQL, which the right side reuses
    {
      createTextVec = getCreateRecoverySQL(ta, recoveryName, scratchTS);
      // Storage changes are applied after the recovery SQL is built, so the recovery copy keeps
      // the original storage and only the cached create SQL reflects the changes.
      applyChangesToDBObject();
      getCreateSQL(script, ta);
      m_clustered = ta.getIsClustered();
    }
    else
    {
      CMUtilAssertionException.assertException(m_createSQL != null,
                        "Table create SQL not found in cache " +
                        "in createRecoveryTable() right-side code");
      createTextVec = m_createSQL;
    }
    String copyToName = leftSide ? recoveryName : getName();
    String copyFromName = leftSide ? getName() : recoveryName;
    // The prediction reserves space for the copy while it exists; the right side releases it again
    // further down.
    if (m_doFailurePrediction)
    {
      // fit one copy into a TS
      if (leftSide)
      {
        String recoveryTS = (usingScratchTS) ? scratchTS : tbspOriginal;
        m_fp.fitObjectInTS(recoveryTS, getSchema(), dr);
      }
      else
      {
        // tables may be moved to a different TS
        String tbspTarget = tbspOriginal;   //Default: Original TS
        if (!getClustered()) //Check whether table to be clustered
        {
          if (isTablespaceReorg())
          {
            tbspTarget = tbspOriginal;
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr);
          }
          else
          {
            if (so != null)
            {
              //If table is to be moved to another TS
              tbspTarget = (so.getTablespaceSet() ?
                                so.getTablespace() : tbspOriginal);
            }
            m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
          }
        }
      }
    }
    // the text vector should be of the format:
    //   create_table commands[]
    int step = script.putStep((String) createTextVec.elementAt(0));
    for (int i = 1; i < createTextVec.size(); i++)
    {
      step++;
      script.putStep((String) createTextVec.elementAt(i));
    }
    // generate SQL for copy, for LONG and reference partitions we must use insert,
    // otherwise we can use a direct load
    if( s_log.isEnabledFor(Priority.DEBUG))
      s_log.info("Now generate the copy-data sequence");
    // LONG columns and reference partitions rule out a direct-path load, so a cleanup step
    // followed by a conventional insert is used instead.
    if (m_hasLongCol || m_hasReferencePartition)
    {
      // generate insert text
      script.startStep();
      // A clustered target on the right side is emptied with DELETE, because TRUNCATE is not used
      // for tables in a cluster.
      if (getClustered() && !leftSide)
        script.stepBody(" SQL CLEANUP", getDeleteText(copyToName), 2, null);
      else
      {
       script.stepBody(" SQL CLEANUP", getTruncateText(copyToName), 0, null);
      }
      script.stepBody("COPY DATA", getLongInsertText(copyFromName,
                                                      copyToName), 0, null);
      script.finishStep();
    }
    else
    {
      if( s_log.isEnabledFor(Priority.DEBUG))
        s_log.info("******** direct load ******");
      script.putStep(getInsertText(copyFromName, copyToName));
    }
    if (m_doFailurePrediction && !leftSide)
    {
      // remove one copy from TS
      String recoveryTS = (usingScratchTS) ? scratchTS : tbspOriginal;
      m_fp.removeObjectFromTS(recoveryTS, getSchema(), dr);
    }
    // drop temporary table at the end
    script.putStep(getDropText(copyFromName));
  }
  private Vector getCreateRecoverySQL(XMLTableAccessor ta,
                                      String recoveryName,
                                      String inTS)
      throws TRDBAccessException,TRDBObjectException,CMUtilAssertionException
  {
    // Built once and cached. The accessor is renamed and its partition and cluster settings are
    // changed temporarily, then restored through revert() and setPartitioned(true).
    if (m_createRecoverySQL == null)
    {
      // set the object name to be the temporary object name
      ta.setObjectName(recoveryName);
      // if this is a partitioned object we need to turn off
      // generating partitions
      boolean isPartitioned = ta.getPartitioned();
      // Partitions are not generated for the recovery copy, so it is created as a single
      // unpartitioned table.
      if (isPartitioned)
        setPartitioned(false);
      try
      {
        // if this is a clustered object we need to turn off
        // generating clusters we will do this ourselves
        if (ta.getIsClustered())
          ta.setIsClustered(false);
      } catch (XMLAccessorException xae) {
        throw new TRDBObjectException(xae.getMessage());
      }
      // The LOB segments must move together with the table, otherwise they would stay in their
      // original tablespaces.
      if (inTS != null && !inTS.equals(""))
      {
        // all of the objects will be created in the recoveryTS
        // set top level TS to be recoveryTS
        ta.setTablespace(inTS);
        // now change the TS for all of the LOBs
        Vector cols = getColumns();
        for (int i = 0; i < cols.size(); i++)
        {
          XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) cols.elementAt(i);
          if (tca.isLOBType())
          {
            try {
              XMLLOBColumnAccessor lca = ta.getLOBColumn(tca.getName());
              // this is an LOB
              // set the TS name to be recoveryTS
              lca.setTablespace(inTS);
              if (m_doFailurePrediction)
              {
                // if try prediction also reserve space for the LOB object
                TREngDependRow lobDr = new
                  TREngDependRow(13,
                                 getSchema(), getName(), 5,
                                 null, lca.getName(), lca.getTablespace(), isIOT());
                m_fp.fitObjectInTS(inTS, getSchema(), lobDr);
              }
            } catch (XMLAccessorException xae) {
              throw new TRDBObjectException(xae.getMessage());
            }
          }
        }
      }
      // now we create the temporary SQL
      // it is create as a simple SQL Vector
      try {
        // Partitioning is restored only after the SQL is generated, so the vector reflects the
        // unpartitioned, unclustered form.
        m_createRecoverySQL = ta.getSQLVector((short) 0);
      } catch (XMLAccessorException xae) {
        throw new TRDBObjectException(xae.getMessage());
      }
      // restore the accessor and the partitioning flag
      ta.revert();
      if (isPartitioned)
        setPartitioned(true);
    }
    return m_createRecoverySQL;
  }
  private Vector getCreateSQL(TRScript script, XMLTableAccessor ta)
      throws TRDBAccessException, TRDBObjectException,
             CMUtilAssertionException
  {
    // cache the original SQL for performance
    if (m_createSQL == null)
    {
      // For in-place masking of IOTs, LONG or reference-partitioned tables, column-level
      // constraints and defaults are stripped before the SQL is generated.
      if (getTurboReorg().isMaskInPlace() && (isIOT() || m_hasLongCol || m_hasReferencePartition))
        removeColLevelConstraintsAndDefaults();
      if (!isIOT())
      {
        try {
          m_createSQL = ta.getSQLVector((short) 0);
        } catch (XMLAccessorException xae) {
          throw new TRDBObjectException(xae.getMessage());
        }
      }
      else
      {
        // since we are generating the original SQL, we
        // must remove constraints now
        removeConstraints(script, ta);
        try {
          m_createSQL = ta.getSQLVector((short) 3);
        } catch (XMLAccessorException xae) {
          throw new TRDBObjectException(xae.getMessage());
        }
        ta.revert();
      }
    }
    return m_createSQL;
  }
  private String getInsertText(String insertFrom, String insertTo)
        throws CMUtilAssertionException, TRDBObjectException
  {
    String colText = getColumnsText(", ");
    StringBuffer buffer = new StringBuffer(500);
    // The APPEND hint requests a direct-path load; this is used only for tables without LONG
    // columns or reference partitions.
    buffer.append("INSERT /*+ APPEND */ INTO \"");
    buffer.append(getSchema());
    buffer.append("\".\"");
    buffer.append(insertTo);
    buffer.append("\" ( ");
    buffer.append(colText);
    buffer.append(" ) SELECT ");
    buffer.append(colText);
    buffer.append(" FROM \"");
    buffer.append(getSchema());
    buffer.append("\".\"");
    buffer.append(insertFrom);
    buffer.append("\"");
    return buffer.toString();
  }
  /**
   * Rename path: the original table is renamed to the interim name, re-created under its own name,
   * refilled, and then the interim table is dropped.
   */
  private void renameAndCopy(TRScript script, TREngDependRow dr, TREngStorage so)
      throws TRDBAccessException, CMUtilAssertionException,
             TRDBObjectException
  {
    String tbspOriginal = dr.getTablespace();
    String tbspTarget = ((so != null && so.getTablespaceSet()) ?
                            so.getTablespace() : tbspOriginal);
    String recoveryName = getInterimObjectName();
    // add rename original table command
    String forward = getRenameSQL(getName(), recoveryName);
    script.putStep(forward);
    // re-create
    XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
    // apply requested storage parameters to the DB object
    applyChangesToDBObject();
    if (m_doFailurePrediction)
      // fit the target table in tablespace
      m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
    String createName = getName();
    // re-create original table
    Vector createTextVec = getCreateSQL(script, ta);
    script.putStep((String) createTextVec.elementAt(0));
    for (int i = 1; i < createTextVec.size(); i++)
      script.putStep((String) createTextVec.elementAt(i));
    // Without LONG columns or reference partitions, no copy step is emitted here.
    if (m_hasLongCol || m_hasReferencePartition)
    {
      // generate insert text
      script.startStep();
      if (!m_clustered)
      {
       script.stepBody(" SQL CLEANUP", getTruncateText(createName), 0, null);
      }
      else
        script.stepBody(" SQL CLEANUP", getDeleteText(createName), 2, null);
      script.stepBody("COPY DATA", getLongInsertText(recoveryName,
                                                     createName), 0, null);
      script.finishStep();
    }
    // cache the recovery create SQL
    getCreateRecoverySQL(ta, recoveryName, null);
    if (m_doFailurePrediction)
      // remove original object from tablespace
      m_fp.removeObjectFromTS(tbspOriginal, getSchema(), dr);
    // drop temporary table
    script.putStep(getDropText(recoveryName));
  }
}
