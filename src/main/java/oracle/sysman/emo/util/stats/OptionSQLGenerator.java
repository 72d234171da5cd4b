/*
 * Builds PL/SQL anonymous blocks that call DBMS_STATS to set or delete statistics preferences and
 * to create or drop extended statistics for an Option. getEditSQLs compares the current attribute
 * snapshot with the original, emits a table-level call only for settings that differ, then adds
 * extension drops and creates from getStatsExtensionSQL. getCreateSQL works from the Option's
 * getters instead and sends each call through setPrefsSQL or deletePrefsSQL, which pick schema,
 * table-list or single-table scope. Both wrap the calls in BEGIN/END and add a DECLARE of c when
 * create_extended_stats is called, because its result is assigned to c.
 */
package oracle.sysman.emo.util.stats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Generates DBMS_STATS preference and extended statistics SQL for statistics options.
 */
public class OptionSQLGenerator extends DBObjectSQLGenerator {
  /**
   * Returns a new generator on each call; the class holds no fields, so instances share no state.
   */
  public static OptionSQLGenerator getSQLGenerator() {
    return new OptionSQLGenerator();
  }

  /**
   * String.valueOf turns null into the text null, and each single quote is doubled, so O'Brien
   * becomes O''Brien and can sit inside a SQL string literal.
   */
  private static String escapeLiteral(String value) {
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Wraps the escaped text in single quotes, so 10 becomes '10' and null becomes 'null'.
   */
  private static String quoteLiteral(String value) {
    return "'" + escapeLiteral(value) + "'";
  }

  /**
   * Returns one PL/SQL block covering every changed preference and extension for the table in
   * current.m_schemaName and current.name, or null when nothing differs.
   */
  @Override
  public Vector getEditSQLs(BaseAdminObject object) {
    Vector stmts = new Vector();
    StringBuffer strbuf = new StringBuffer();
    Option obj = (Option)object;

    // The current snapshot holds the edited values and the original holds the values at load time;
    // each setting below is compared between the two.
    OptionAttributes current = (OptionAttributes)obj.getCurrentAttributes();
    OptionAttributes original = (OptionAttributes)obj.getOriginalAttributes();

    // Null values become "" here and below, so equals never sees null and a null value and an
    // empty value count as equal.
    String curValue = current.m_percentageMethod;
    if( curValue == null )
      curValue = "";
    String origValue = original.m_percentageMethod;
    if( origValue == null )
      origValue = "";

    String curDetail = current.m_currentEstimate;
    if( curDetail == null )
      curDetail = "";
    String origDetail = original.m_currentEstimate;
    if( origDetail == null )
      origDetail = "";

    // A changed mode emits a call for the new mode; a mode not named in this chain emits nothing,
    // and inherit deletes the table preference so it no longer overrides the inherited value.
    if( !curValue.equals(origValue)) {
      if( curValue.equals("inherit") )
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "ESTIMATE_PERCENT"));
      else if( curValue.equals("defaultPercentage") )
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "ESTIMATE_PERCENT", "DBMS_STATS.AUTO_SAMPLE_SIZE"));
      else if( curValue.equals("allRows") )
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "ESTIMATE_PERCENT", "'NULL'"));
      else if( curValue.equals("estimatePercentage") )
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "ESTIMATE_PERCENT", quoteLiteral(curDetail)));
    } else if( curValue.equals("estimatePercentage") ) {
        // With the mode unchanged, only estimatePercentage carries a detail value, so a change
        // such as 10 to 20 issues set_table_prefs with '20'.
        if( !curDetail.equals(origDetail) )
          strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "ESTIMATE_PERCENT", quoteLiteral(curDetail)));
    }

    curValue = current.m_parallelDegree;
    if( curValue == null )
      curValue = "";
    origValue = original.m_parallelDegree;
    if( origValue == null )
      origValue = "";
      
    curDetail = current.m_degreeValue;
    if( curDetail == null )
      curDetail = "";
    origDetail = original.m_degreeValue;
    if( origDetail == null )
      origDetail = "";

    // DEGREE follows the same pattern, with definedParallelDegree as the only mode whose detail
    // value, m_degreeValue, is written.
    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "DEGREE"));
      else if ( curValue.equals("defaultParallelDegree")) 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "DEGREE", "DBMS_STATS.DEFAULT_DEGREE"));
      else if ( curValue.equals("autoParallelDegree")) 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "DEGREE", "DBMS_STATS.AUTO_DEGREE"));
      else if ( curValue.equals("nullDegree")) 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "DEGREE", "'NULL'"));
      else if ( curValue.equals("definedParallelDegree")) 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "DEGREE", quoteLiteral(curDetail)));
    } else if( curValue.equals("definedParallelDegree") ) {
        if( !curDetail.equals(origDetail) )
          strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "DEGREE", quoteLiteral(curDetail)));
    }

    curValue = current.m_currentGranularity;
    if( curValue == null )
      curValue = "";
    origValue = original.m_currentGranularity;
    if( origValue == null )
      origValue = "";

    if ( !curValue.equals(origValue)) {
      // Any mode except inherit is written as the quoted mode value itself, so granularity has no
      // separate detail field.
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "GRANULARITY"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "GRANULARITY", quoteLiteral(curValue)));
    }

    curValue = current.m_invalidateCur;
    if( curValue == null )
      curValue = "";
    origValue = original.m_invalidateCur;
    if( origValue == null )
      origValue = "";

    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "NO_INVALIDATE"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "NO_INVALIDATE", quoteLiteral(curValue)));
    }

    curValue = current.m_cascade;
    if( curValue == null )
      curValue = "";
    origValue = original.m_cascade;
    if( origValue == null )
      origValue = "";

    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "CASCADE"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "CASCADE", quoteLiteral(curValue)));
    }

    curValue = current.m_stalePercentage;
    if( curValue == null )
      curValue = "";
    origValue = original.m_stalePercentage;
    if( origValue == null )
      origValue = "";

    curDetail = current.m_currentStalePercentage;
    if( curDetail == null )
      curDetail = "";
    origDetail = original.m_currentStalePercentage;
    if( origDetail == null )
      origDetail = "";

    // A changed mode other than inherit writes the detail value m_currentStalePercentage, not the
    // mode; with the mode unchanged, a detail change is written only when the mode equals
    // estimatePercentage.
    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "STALE_PERCENT"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "STALE_PERCENT", quoteLiteral(curDetail)));
    } else if( curValue.equals("estimatePercentage" ) ) {
        if( !curDetail.equals(origDetail) )
          strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "STALE_PERCENT", quoteLiteral(curDetail)));
    }

    curValue = current.m_incremental;
    if( curValue == null )
      curValue = "";
    origValue = original.m_incremental;
    if( origValue == null )
      origValue = "";

    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "INCREMENTAL"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "INCREMENTAL", quoteLiteral(curValue)));
    }

    curValue = current.m_publish;
    if( curValue == null )
      curValue = "";
    origValue = original.m_publish;
    if( origValue == null )
      origValue = "";

    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "PUBLISH"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "PUBLISH", quoteLiteral(curValue)));
    }

    curValue = current.m_methodOpt;
    if( curValue == null )
      curValue = "";
    origValue = original.m_methodOpt;
    if( origValue == null )
      origValue = "";

    curDetail = current.m_createHist;
    if( curDetail == null )
      curDetail = "";
    origDetail = original.m_createHist;
    if( origDetail == null )
      origDetail = "";

    // METHOD_OPT writes m_createHist as its value; with the mode unchanged, a change to
    // m_createHist is written only when the mode is TRUE.
    if ( !curValue.equals(origValue)) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "METHOD_OPT"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "METHOD_OPT", quoteLiteral(curDetail)));
    } else if( curValue.equals("TRUE") ) {
        if( !curDetail.equals(origDetail) )
          strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "METHOD_OPT", quoteLiteral(curDetail)));
    }

    curValue = current.m_global_temp_table;
    if( curValue == null )
      curValue = "";
    origValue = original.m_global_temp_table;
    if( origValue == null )
      origValue = "";

    if( !curValue.equals(origValue) ) {
      if ( curValue.equals("inherit")) 
        strbuf.append(deleteTabPrefsSQL(current.m_schemaName, current.name, "GLOBAL_TEMP_TABLE_STATS"));
      else 
        strbuf.append(setTabPrefsSQL(current.m_schemaName, current.name, "GLOBAL_TEMP_TABLE_STATS", quoteLiteral(curValue)));
    }

    // Extension calls come after all preference calls in the block; isCreate is true only if at
    // least one create_extended_stats call was appended.
    boolean isCreate = getStatsExtensionSQL(strbuf, current, original);
    
    // An empty buffer means no setting differed, and the method returns null rather than an empty
    // Vector, so callers must check for null.
    if (strbuf.length() > 0 ) {
      strbuf.insert(0, "BEGIN\n");
      strbuf.append("END;\n");
      // DECLARE is inserted at the front after BEGIN was, so the block reads DECLARE, BEGIN, the
      // calls, then END; c receives the value of each create_extended_stats call.
      if (isCreate) {
        strbuf.insert(0, "DECLARE\n c varchar2(30);\n");
      }
    } else {
      // nothing changed
      return null;
    }
    // All calls go into one statement, so the whole block is sent and run as one unit.
    stmts.addElement(strbuf.toString());

    return stmts;
  }

  /**
   * Scope is "schema" for schema-level preferences or "tables" for one call per listed table; any
   * other value, null included, targets the Option's single table, and the literal-first equals
   * keeps null from throwing.
   */
  public String setPrefsSQL(BaseAdminObject object, String attrName, String attrVal, String oname) {
    String sql;
    if( "schema".equals(oname) )
      sql = setSchemaPrefsSQL(object, attrName, attrVal);
    else if( "tables".equals(oname) )
      sql = setTabsPrefsSQL(object, attrName, attrVal);
    else
      sql = setTabPrefsSQL(object, attrName, attrVal);

    return sql;
  }

  /**
   * Chooses scope in the same way as setPrefsSQL but emits delete calls, which take no value.
   */
  public String deletePrefsSQL(BaseAdminObject object, String attrName, String oname) {
    String sql;
    if( "schema".equals(oname) )
      sql = deleteSchemaPrefsSQL(object, attrName);
    else if( "tables".equals(oname) )
      sql = deleteTabsPrefsSQL(object, attrName);
    else
      sql = deleteTabPrefsSQL(object, attrName);

    return sql;
  }

  /**
   * The schema and table names go through BeanUtils.addQuotes into quoted slots, while attrVal
   * goes in unquoted, so callers pass a ready literal such as '10' or an expression such as
   * DBMS_STATS.AUTO_DEGREE; each statement ends in a semicolon and newline so calls can be joined.
   */
  public String setTabPrefsSQL(String sname, String oname, String attrName, String attrVal) {
    String[] bindings = new String[4];
    bindings[0] = BeanUtils.addQuotes(sname);
    bindings[1] = BeanUtils.addQuotes(oname);
    bindings[2] = attrName;
    bindings[3] = attrVal;

    return doSubs("dbms_stats.set_table_prefs('%s', '%s', '%s', %s);\n", bindings);
  }

  /**
   * Like setTabPrefsSQL but with three bindings and no value slot.
   */
  public String deleteTabPrefsSQL(String sname, String oname, String attrName) {
    String[] bindings = new String[3];
    bindings[0] = BeanUtils.addQuotes(sname);
    bindings[1] = BeanUtils.addQuotes(oname);
    bindings[2] = attrName;

    return doSubs("dbms_stats.delete_table_prefs('%s', '%s', '%s');\n", bindings);
  }

  /**
   * Takes the schema and table from getSchema and getTableName of the Option.
   */
  public String setTabPrefsSQL(BaseAdminObject object, String attrName, String attrVal) {
    Option obj = (Option)object;
    return setTabPrefsSQL(obj.getSchema(), obj.getTableName(), attrName, attrVal);
  }

  public String deleteTabPrefsSQL(BaseAdminObject object, String attrName) {
    Option obj = (Option)object;
    return deleteTabPrefsSQL(obj.getSchema(), obj.getTableName(), attrName);
  }

  /**
   * snames and onames are read by the same index, with the count taken from snames, so onames must
   * be at least as long or get throws; a null list yields "", and an empty list also yields "".
   */
  public String setTabsPrefsSQL(BaseAdminObject object, String attrName, String attrVal) {
    Option obj = (Option)object;
    ArrayList snames = obj.getSnames();
    ArrayList onames = obj.getOnames();
    if (snames == null || onames == null)
      return "";

    StringBuffer strbuf = new StringBuffer();
    int size = snames.size();
    for( int i=0; i<size; i++) {
      String schema = (String)snames.get(i);
      String table = (String)onames.get(i);
      strbuf.append(setTabPrefsSQL(schema, table, attrName, attrVal));
    }
  
    return strbuf.toString();
  }

  /**
   * Pairs the two lists in the same way as setTabsPrefsSQL, emitting one delete call per schema
   * and table.
   */
  public String deleteTabsPrefsSQL(BaseAdminObject object, String attrName) {
    Option obj = (Option)object;
    ArrayList snames = obj.getSnames();
    ArrayList onames = obj.getOnames();
    if (snames == null || onames == null)
      return "";

    StringBuffer strbuf = new StringBuffer();
    int size = snames.size();
    for( int i=0; i<size; i++) {
      String schema = (String)snames.get(i);
      String table = (String)onames.get(i);
      strbuf.append(deleteTabPrefsSQL(schema, table, attrName));
    }
  
    return strbuf.toString();
  }

  /**
   * The schema here comes from getSchemaName, not from the getSchema used for single-table calls.
   */
  public String setSchemaPrefsSQL(BaseAdminObject object, String attrName, String attrVal) {
    Option obj = (Option)object;

    String[] bindings = new String[3];
    bindings[0] = BeanUtils.addQuotes(obj.getSchemaName());
    bindings[1] = attrName;
    bindings[2] = attrVal;

    return doSubs("dbms_stats.set_schema_prefs('%s', '%s', %s);\n", bindings);
  }

  public String deleteSchemaPrefsSQL(BaseAdminObject object, String attrName) {
    Option obj = (Option)object;

    String[] bindings = new String[2];
    bindings[0] = BeanUtils.addQuotes(obj.getSchemaName());
    bindings[1] = attrName;

    return doSubs("dbms_stats.delete_schema_prefs('%s', '%s');\n", bindings);
  }

  /**
   * The column expression is escaped rather than passed through BeanUtils.addQuotes, and the
   * function's result is assigned to c, so the block that holds this call needs the DECLARE of c.
   */
  public String createExtendedStatsSQL(String sname, String oname, String colName) {
    String[] bindings = new String[3];
    bindings[0] = BeanUtils.addQuotes(sname);
    bindings[1] = BeanUtils.addQuotes(oname);
    bindings[2] = escapeLiteral(colName);

    return doSubs("c := sys.dbms_stats.create_extended_stats('%s', '%s', '%s');\n", bindings);
  }

  /**
   * A null or blank column returns "", so callers can append the result without adding an empty
   * call.
   */
  public String dropExtendedStatsSQL(String sname, String oname, String colName) {
    if (colName == null || colName.trim().equals(""))
      return "";

    String[] bindings = new String[3];
    bindings[0] = BeanUtils.addQuotes(sname);
    bindings[1] = BeanUtils.addQuotes(oname);
    bindings[2] = escapeLiteral(colName);

    return doSubs("sys.dbms_stats.drop_extended_stats('%s', '%s', '%s');\n", bindings);
  }

  /**
   * Diffs the extension lists: original entries are dropped unless their colId matches a read-only
   * entry in the current list, and current entries marked not read-only with a non-blank name are
   * created. For example, original ids 1 and 2 with current id 1 read-only plus a new entry yield
   * a drop of 2 and a create of the new entry. Returns false at once when both lists are empty.
   */
  private boolean getStatsExtensionSQL(StringBuffer strbuf, OptionAttributes current, OptionAttributes original) {
    boolean isCreate = false;
    GenDataObjectList olist = original.m_extensionsList;
    GenDataObjectList clist = current.m_extensionsList;
    int osize = olist.getMax();
    int csize = clist.getMax();
    if (osize == 0 && csize == 0)
      return isCreate;

    // read-only extensions that are still present must not be dropped
    HashMap map = new HashMap();
    // The map is keyed by colId and only its keys are checked later, so duplicate ids simply
    // overwrite one another.
    for (int k = 0; k < csize; k++) {
      DictionaryData data = (DictionaryData)clist.getActualItem(k);
      Boolean isReadonly = (Boolean)data.selectValue(null, "isReadOnly");
      if (isReadonly != null && isReadonly) {
        String col = (String)data.selectValue(null, "colName");
        String id = (String)data.selectValue(null, "colId");
        map.put(id, col);
      }     
    }

    // Drops are appended before creates, so the block removes old extensions before adding new
    // ones.
    for (int j = 0; j < osize; j++) {
      DictionaryData data = (DictionaryData)olist.getActualItem(j);
      String col = (String)data.selectValue(null, "colName");
      String id = (String)data.selectValue(null, "colId");
      if (!map.containsKey(id) && col != null) {
        strbuf.append(dropExtendedStatsSQL(current.m_schemaName, current.name, col));
      }
    }

    for (int i = 0; i < csize; i++) {
      DictionaryData data = (DictionaryData)clist.getActualItem(i);
      Boolean isReadonly = (Boolean)data.selectValue(null, "isReadOnly");
      String col = (String)data.selectValue(null, "colName");
      // An entry whose isReadOnly is null is neither kept from dropping nor created.
      if (isReadonly != null && !isReadonly && col != null && !col.trim().equals("")) {
        strbuf.append(createExtendedStatsSQL(current.m_schemaName, current.name, col));
        isCreate = true;
      }
    }

    return isCreate;
  }

  /**
   * Used for new settings: every entry with a non-blank colName gets a create call, whatever its
   * read-only flag; returns true if any call was appended.
   */
  private boolean getStatsExtensionSQL(StringBuffer strbuf, Option option) {
    GenDataObjectList list = (GenDataObjectList)option.getExtensionList();
    String sname = BeanUtils.addQuotes(option.getSchema());
    String oname = BeanUtils.addQuotes(option.getTableName());
    boolean isSQL = false;
    int size = list.getMax();
    for (int i = 0; i < size; i++) {
      DictionaryData data = (DictionaryData)list.getActualItem(i);
      String col = (String)data.selectValue(null, "colName");
      if (col != null && !col.trim().equals("")) {
        strbuf.append(createExtendedStatsSQL(sname, oname, col));
        isSQL = true;
      }
    }

    return isSQL;
  }

  /**
   * Builds preference calls from the Option's getters, scoped by getOname. Inherit emits a delete
   * only for schema or table-list scope and nothing for a single table. noChange, null and
   * unrecognised values emit nothing.
   */
  @Override
  public String getCreateSQL(BaseAdminObject object ) {
    StringBuffer strbuf = new StringBuffer();
    Option option = (Option)object;
    // Only the value "table" counts as single-table scope, and extended statistics are added only
    // in that case.
    boolean isSingleTable = "table".equals(option.getOname());
    String oname = option.getOname();

    // The percentage and degree modes map to fixed DBMS_STATS constants or quoted detail values,
    // as in getEditSQLs, but through the scope-aware setPrefsSQL and deletePrefsSQL.
    String percentageMethod = option.getPercentageMethod();
    if( percentageMethod != null ) {
      if( percentageMethod.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "ESTIMATE_PERCENT", oname));
      } else if( percentageMethod.equals("defaultPercentage") ) {
        strbuf.append(setPrefsSQL(object, "ESTIMATE_PERCENT", "DBMS_STATS.AUTO_SAMPLE_SIZE", oname));
      } else if( percentageMethod.equals("allRows") ) {
        strbuf.append(setPrefsSQL(object, "ESTIMATE_PERCENT", "'NULL'", oname));
      } else if( percentageMethod.equals("estimatePercentage") ) {
        strbuf.append(setPrefsSQL(object, "ESTIMATE_PERCENT", quoteLiteral(option.getCurrentEstimate()), oname));
      }
    }

    String parallelDegree = option.getParallelDegree();
    if( parallelDegree != null ) {
      if( parallelDegree.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "DEGREE", oname));
      } else if( parallelDegree.equals("defaultParallelDegree") ) {
        strbuf.append(setPrefsSQL(object, "DEGREE", "DBMS_STATS.DEFAULT_DEGREE", oname));
      } else if( parallelDegree.equals("autoParallelDegree") ) {
        strbuf.append(setPrefsSQL(object, "DEGREE", "DBMS_STATS.AUTO_DEGREE", oname));
      } else if( parallelDegree.equals("nullDegree") ) {
        strbuf.append(setPrefsSQL(object, "DEGREE", "'NULL'", oname));
      } else if( parallelDegree.equals("definedParallelDegree") ) {
        strbuf.append(setPrefsSQL(object, "DEGREE", quoteLiteral(option.getDegreeValue()), oname));
      }
    }
  
    String granularity = option.getCurrentGranularity();
    if( granularity != null ) {
      if( granularity.equals("noChange") ) {
      } else if( granularity.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "GRANULARITY", oname));
      } else {
        // Any granularity mode other than noChange and inherit is written as its own quoted value.
        strbuf.append(setPrefsSQL(object, "GRANULARITY", quoteLiteral(option.getCurrentGranularity()), oname));
      }
    }

    String globalTempTable = option.getGlobalTempTable();
    if( globalTempTable != null ) {
      if( globalTempTable.equals("noChange") ) {
      } else if( globalTempTable.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "GLOBAL_TEMP_TABLE_STATS", oname));
      } else {
        strbuf.append(setPrefsSQL(object, "GLOBAL_TEMP_TABLE_STATS", quoteLiteral(option.getGlobalTempTable()), oname));
      }
    }
  
    String invalidateCur = option.getInvalidateCur();
    if( invalidateCur != null ) {
      if( invalidateCur.equals("noChange") ) {
      } else if( invalidateCur.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "NO_INVALIDATE", oname));
      } else {
        strbuf.append(setPrefsSQL(object, "NO_INVALIDATE", quoteLiteral(invalidateCur), oname));
      }
    }
 
    String cascade = option.getCascade();
    if( cascade != null ) {
      if( cascade.equals("noChange") ) {
      } else if( cascade.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "CASCADE", oname));
      } else {
        strbuf.append(setPrefsSQL(object, "CASCADE", quoteLiteral(cascade), oname));
      }
    }

    String stalePercentage = option.getStalePercentage();
    if( stalePercentage != null ) {
      if( stalePercentage.equals("noChange") ) {
      } else if( stalePercentage.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "STALE_PERCENT", oname));
      } else {
        // The value written is getCurrentStalePercentage, not the mode returned by
        // getStalePercentage.
        strbuf.append(setPrefsSQL(object, "STALE_PERCENT", quoteLiteral(option.getCurrentStalePercentage()), oname));
      }
    }

    String incremental = option.getIncremental();
    if( incremental != null ) {
      if( incremental.equals("noChange") ) {
      } else if( incremental.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "INCREMENTAL", oname));
      } else {
        strbuf.append(setPrefsSQL(object, "INCREMENTAL", quoteLiteral(incremental), oname));
      }
    }
  
    String publish = option.getPublish();
    if( publish != null ) {
      if( publish.equals("noChange") ) {
      } else if( publish.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "PUBLISH", oname));
      } else {
        strbuf.append(setPrefsSQL(object, "PUBLISH", quoteLiteral(publish), oname));
      }
    }
  
    String methodOpt = option.getMethodOpt();
    if( methodOpt != null ) {
      if( methodOpt.equals("noChange") ) {
      } else if( methodOpt.equals("inherit") ) {
        if( !isSingleTable )
          strbuf.append(deletePrefsSQL(object, "METHOD_OPT", oname));
      } else {
        // The value written for METHOD_OPT is getCreateHist, not the mode.
        strbuf.append(setPrefsSQL(object, "METHOD_OPT", quoteLiteral(option.getCreateHist()), oname));
      }
    }

    String statsSQL = null;
    boolean isStatsExtend = false;
    if (isSingleTable) {
      // isStatsExtend records whether any create_extended_stats call was appended, which decides
      // whether the DECLARE of c is needed.
      isStatsExtend = getStatsExtensionSQL(strbuf, option);
    }

    // Wraps the calls as getEditSQLs does, but an empty buffer returns "" here, not null.
    if (strbuf.length() > 0 ) {
      strbuf.insert(0, "BEGIN\n");
      strbuf.append("END;\n");
      if (isStatsExtend) {
        strbuf.insert(0, "DECLARE\n c varchar2(30);\n");
      }
    }

    return strbuf.toString();
  }

  /**
   * Produces no drop statements and returns null to every caller.
   */
  @Override
  public Vector getDropSQLs(DBObject object) {
    return null;
  }
}
