package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;

/**
 * TREngTurboReorg serves as the Base Class for all the classes that
 * deal with Turbo Table Reorganisation.
 */
public abstract class TREngTurboReorg
    implements Runnable, CMImpactReporter, CMFPClient
{
  // Holds the columns specified for masking
  // mapping from <schema.tab.col,tabid>
  private Hashtable m_reorgMaskColumns = null;

  // Holds the columns specified for masking
  // mapping from <schema.tab.col,schemcol>
  private Hashtable m_colToSSCol = null;

  // This boolean indicates if compound masking data
  // exists. If true the generated script contains
  // code that handles compound masking.
  private boolean m_hasCompoundMasking = false;

  // Name of the package generated for dynamic RAT
  private String m_ratPkgName = null;

  /**
   * Generate dynamic RAT script with the masking column information.
   * 
   * @throws TRDBAccessException
   * @throws CMUtilAssertionException 
   */
  public StringBuffer genDynamicRATScript()
  throws TRDBAccessException, CMUtilAssertionException
  {
    // Generate XML with list of columns to be masked
    // call the RAT script generation with the XML
    // return the complete procedure script.
    //
    if (!isWorkloadMasking())
    {
      // Returns null, not an empty buffer, when workload masking is off, so callers must check for
      // null.
      return null;
    }

    // RAT Script creation process begins
    StringBuffer script = new StringBuffer();

    // RAT package will be the body of the package in this case
    script.append("CREATE or REPLACE PACKAGE BODY " + m_ratPkgName + " is\n");

    // construct the header
    script.append("function get_logged_in_user return varchar2 as\n");
    script.append("un varchar2(30);\n");
    script.append("begin\n");
    script.append("   select user into un from dual;\n");
    script.append("  return un;\n");
    script.append("end;\n");
    script.append("\n");
    script.append("procedure init_staging is\n");
    script.append("begin\n");
    script.append("    g_staging_t := dm_staging_table();\n");
    script.append("    g_empty_staging_t := dm_staging_table();\n");

    Hashtable tblMap1 = null;
    StringBuffer bulkInsertStr = new StringBuffer();
    String localVar = null;
    String maxRowsVar = null;

    int i = 1;

    // list of all columns that need to be masked
    // the columns that compound masking occurs are part
    // of this list.
    Enumeration en = m_reorgMaskColumns.keys();
    // The key is formated as:
    // <schemaname>.<tablename>.<columnname>.
    // For example: sysman.emp.ename
    String key = null;
    StringBuffer comment = new StringBuffer();

    while (en.hasMoreElements())
    {
      // Each key must hold at least three dot-separated tokens; a missing token makes nextToken
      // throw. A schema, table or column name that itself contains a dot splits at the wrong
      // place.
      key = (String)en.nextElement();
      StringTokenizer strTk = new StringTokenizer(key, ".");

      String schema = strTk.nextToken();
      String table = strTk.nextToken();
      String column = strTk.nextToken();

      String tableId = (String)m_reorgMaskColumns.get(key);
      // Every key in m_reorgMaskColumns must also be present in m_colToSSCol. A missing entry
      // gives a null ss and a NullPointerException on the next call.
      TREngSSColumn ss = (TREngSSColumn)m_colToSSCol.get(key);

      // compound masking portion
      //
      if (!ss.getColumnGroup().equals(""))
      {
        // add it to the bulk temp table replacement code
        // if this is the first column.
        int colNum = ss.getColNum();

        // The max_rows variable is declared once per table id, only by the non-child column
        // numbered 1. A second declaration of the same name in bulk_insert would stop the package
        // body from compiling.
        if (!ss.isChild())
        {
          if (colNum == 1)
          {
            maxRowsVar = "max_rows_" + tableId + " number := 0; \n";
            bulkInsertStr.append(maxRowsVar);
          }
        }

        // form unique id for every table
        // The key is formated as:
        // <intTableId>.<columngroup>.<schema name>.tablename
        key = tableId + "." + ss.getColumnGroup() + "." + schema + "." + table;

        // tblMap1 is created only when a grouped column exists. The compound sections further down
        // iterate it whenever m_hasCompoundMasking is set, so that flag and the presence of
        // grouped columns have to agree.
        if (tblMap1 == null)
          tblMap1 = new Hashtable();

        // tblMap1 keeps, for each table id, column group, schema and table, the highest column
        // number seen. This count later sets how many scolN locals, new_valN selects and bind
        // positions are generated for that group, so it must be the maximum and not the last value
        // seen.
        if (tblMap1.get(key) == null)
        {
          tblMap1.put(key, colNum);
        }
        else
        {
          int col = ((Integer)tblMap1.get(key)).intValue();
          if (col < colNum)
          {
            tblMap1.put(key, colNum);
          }
        }
      }
      // Column values are spliced into PL/SQL string literals without quoting, so a name that
      // contains a single quote yields a script that does not compile.
      script.append("    g_staging_t.extend();\n");
      script.append("    g_staging_t(" + i + ").schema_name := '" + schema +
                    "';\n");
      script.append("    g_staging_t(" + i + ").table_name  := '" + table +
                    "';\n");
      script.append("    g_staging_t(" + i + ").column_name := '" + column +
                    "';\n");
      script.append("    g_staging_t(" + i + ").orig_value  := T_DATA();\n");

      // dump the intermediate id and the pos if the ss has
      // mapping table.
      if (ss.createMappingTable())
      {
        script.append("    g_staging_t(" + i + ").table_id    := '" + tableId +
                      "';\n");
        if (!ss.getColumnGroup().equals(""))
        {
          script.append("     g_staging_t(" + i + ").column_id  := " +
                        ss.getColNum() + ";\n");
        }
        else
        {
          script.append("    g_staging_t(" + i + ").column_id   := 1;\n");
        }
        if (!ss.getColumnGroup().equals(""))
        {
          script.append("    g_staging_t(" + i + ").column_group  := " +
                        ss.getColumnGroup() + ";\n");

          //Fill in dummy children if any
          i = fillDummyChildren(ss.getColumnGroup(), ss.getColNum(), script, i);
        }
      }
      else
      {
        script.append("    g_staging_t(" + i + ").table_id    := null;\n");
        script.append("    g_staging_t(" + i + ").column_id   := null;\n");
      }
      script.append("\n");
      i++;
    }
    // The filled collection is kept as a template. bulk_insert resets g_staging_t to it after
    // every flush, so the metadata rows survive while the captured values are dropped.
    script.append("g_empty_staging_t := g_staging_t;\n");
    script.append("end;\n");
    script.append("\n");

    // RAT initialization: describe the masking columns as XML
    script.append("procedure init_rat is\n");
    script.append("x clob;\n");
    script.append("begin\n");
    script.append(
      "DBMS_RAT_MASK.cleanup_masking(" + getScriptId() + ");\n");

    script.append("x := '<MASKING_DEFINITION META_VER=\"1.0\" PROD_VER=\"11.2.0.1\">';\n");
    script.append("x := x || '<SCRIPT_ID>'||" + getScriptId() +
                  "||'</SCRIPT_ID>';\n");
    script.append("x := x || '<MASKING_COLUMNS>';\n");

    // Hashtable.keys() is walked again here. Entry order is the same only while the table is
    // unchanged between passes, and nothing in this method modifies it.
    en = m_reorgMaskColumns.keys();

    while (en.hasMoreElements())
    {
      key = (String)en.nextElement();

      StringTokenizer strTk = new StringTokenizer(key, ".");
      String schema = strTk.nextToken();
      String table = strTk.nextToken();
      String column = strTk.nextToken();

      String tableId = (String)m_reorgMaskColumns.get(key);
      TREngSSColumn ss = (TREngSSColumn)m_colToSSCol.get(key);

      script.append("x := x || '<MASKING_COLUMN>';\n");

      script.append(
        "x := x || ' <OWNER>'" + "||" + "'" + schema + "'||'</OWNER>';\n");
      script.append(
        "x := x || ' <TABLE>'" + "||" + "'" + table + "'||'</TABLE>';\n");
      script.append(
        "x := x || ' <COLUMN>'" + "||" + "'" + column + "'||'</COLUMN>';\n");

      if (!ss.getColumnGroup().equals(""))
      {
        script.append("x := x || ' <COLUMN_GROUP>'" + "||" + "'" +
                      ss.getColumnGroup() +
                      "'||'</COLUMN_GROUP>';\n");
      }

      script.append("x := x || '</MASKING_COLUMN>';\n");
    }

    script.append("x := x || '</MASKING_COLUMNS>';\n");
    script.append("x := x || '</MASKING_DEFINITION>';\n");

    script.append("DBMS_RAT_MASK.initialize_masking(" + m_ratPkgName +
                  ".get_logged_in_user(),'" +
                  m_ratPkgName + "',XMLTYPE(x), mgmt$mask_util.get_control_xml() );\n");
    script.append("end;\n");
    script.append("\n");
    script.append("function check_memory return number is\n");
    script.append("begin\n");
    script.append("    return 10001;\n");
    script.append("end;\n");
    script.append("\n");

    // RAT function for staging the unmasked values
    // This function will be called from RAT with unmasked value accumulated from
    // multiple rows.
    script.append("procedure stage_unmasked_values(phase1 col_type_phase1) is\n");
    script.append("k number;\n");
    script.append("begin\n");
    script.append("    if g_staging_t IS NULL then \n");
    script.append("      init_staging;\n");
    script.append("    end if;\n");
    script.append("    for i in 1 .. g_staging_t.count\n");
    script.append("    loop\n");
    script.append("        for j in 1 .. phase1.count\n");
    script.append("        loop\n");
    script.append(
      "           if g_staging_t(i).schema_name = phase1(j).schema_name  and g_staging_t(i).table_name = phase1(j).table_name and g_staging_t(i).column_name = phase1(j).column_name  then\n");
    script.append("               k := g_staging_t(i).orig_value.count + 1;\n");
    script.append("               g_staging_t(i).orig_value.extend;\n");
    script.append(
      "               g_staging_t(i).orig_value(k) := phase1(j).unmasked_value;\n");
    // bulk insert
    script.append("               if k > 10000 then\n");
    script.append("                   bulk_insert;\n");
    script.append("               end if;\n");
    script.append("           end if;\n");
    script.append("        end loop;\n");
    script.append("    end loop;\n");
    // flush whatever is left in the staging table
    script.append("    bulk_insert;\n");
    script.append("end;\n");
    script.append("\n");

    // RAT procedure that initializes the master mapping table
    script.append("procedure init_master_mapping is\n");
    script.append("begin\n");
    script.append("    g_master_table := dm_master_mapping_table();\n");

    Enumeration colEnum = m_reorgMaskColumns.keys();

    int j = 1;

    while (colEnum.hasMoreElements())
    {
      // The key is formated as:
      // <schemaname>.<tablename>.<columnname>.
      // For example: sysman.emp.ename
      key = (String)colEnum.nextElement();
      StringTokenizer strTk = new StringTokenizer(key, ".");
      String schema = strTk.nextToken();
      String table = strTk.nextToken();
      String column = strTk.nextToken();

      String tableId = (String)m_reorgMaskColumns.get(key);
      TREngSSColumn ss = (TREngSSColumn)m_colToSSCol.get(key);

      script.append("    g_master_table.extend();\n");
      script.append("    g_master_table(" + j + ").schema_name   := '" +
                    schema + "';\n");
      script.append("    g_master_table(" + j + ").table_name    := '" +
                    table + "';\n");
      script.append("    g_master_table(" + j + ").column_name   := '" +
                    column + "';\n");

      // columns backed by a mapping table
      if (ss.createMappingTable())
      {
        // DR columns that use a mapping table are still written with masking_format 'DR' and no
        // mapping table. At runtime they reach the branch that converts a null masking_value to
        // null.
        if (hasFormat(ss, "DR"))
        {
          script.append("    g_master_table(" + j +
                        ").masking_value := null;\n");
          script.append("    g_master_table(" + j +
                        ").mapping_table := null;\n");
          script.append("    g_master_table(" + j +
                        ").masking_format := 'DR';\n");
        }
        else
        {
          script.append("    g_master_table(" + j +
                        ").masking_value := null;\n");
          script.append("    g_master_table(" + j +
                        ").mapping_table := '" + tableId + "';\n");
          if (!ss.getColumnGroup().equals(""))
          {
            script.append("    g_master_table(" + j +
                          ").mapping_column_id := '" + ss.getColNum() + "';\n");
          }
          // Grouped columns that use a mapping table record their position and group, so the
          // generated compound lookup can place each column at index column_id of its local
          // mapping collection.
          if (!ss.getColumnGroup().equals(""))
          {
            script.append(
              "    g_master_table(" + j + ").mapping_column_group := '" + ss.getColumnGroup() +
              "';\n");
          }
        }
      }
      else
      { // NV or TR use null
        // TR and NV columns are both recorded under format 'DR', so at runtime they share the
        // null-value path.
        if (hasFormat(ss, "TR") || hasFormat(ss, "NV"))
        {
          script.append("    g_master_table(" + j +
                        ").masking_value := null;\n");
          script.append("    g_master_table(" + j +
                        ").mapping_table := null;\n");
          script.append("    g_master_table(" + j +
                        ").masking_format := 'DR';\n");
        }
        else
        {
          if (hasFormat(ss, "PR"))
          {
            script.append("    g_master_table(" + j +
                          ").masking_value := null;\n");
            script.append("    g_master_table(" + j +
                          ").mapping_table := null;\n");
            script.append("    g_master_table(" + j +
                          ").masking_format := 'PR';\n");
          }
          else if (hasFormat(ss, "DM"))
          {
            // For DM, masking_value holds a statement that is run with execute immediate at
            // runtime and bound to the unmasked value and g_seed, not a literal replacement.
            String maskValue  = getValuesForFixedFormats(ss);
            script.append("    g_master_table(" + j +
                          ").masking_value := '" + maskValue + "';\n");
            script.append("    g_master_table(" + j +
                          ").mapping_table := null;\n");
            script.append("    g_master_table(" + j +
                          ").masking_format := 'DM';\n");
          }
          else
          {
            // other formats use a fixed masking value
            String maskValue  = getValuesForFixedFormats(ss);
            script.append("    g_master_table(" + j +
                          ").masking_value := '" + maskValue + "';\n");
            script.append("    g_master_table(" + j +
                          ").mapping_table := null;\n");
          }
        }
      }
      script.append("\n");

      j++;
    }

    // Load the seed if this thread needs it.
    if (needsMaskSeed())
    {
      script.append(
        "    execute immediate 'select seed from " + m_ratPkgName +
        "_seed'  into g_seed;\n");
    }
    
    script.append("    EXCEPTION \n");
    script.append("       WHEN OTHERS THEN \n");
    script.append("          print_rat_debug('ERROR initializing master mapping ' || SQLERRM );\n") ;
    script.append("end;\n");

    script.append("\n");

    script.append("procedure get_masked_values(phase3 in out col_type_phase3) is\n");
    script.append("sqlstmt varchar2(4000);\n");
    script.append("mask_value varchar2(4000);\n");
    script.append("begin\n");
    script.append("  print_rat_debug('get_masked_values called');\n");
    script.append("  if g_master_table IS NULL then \n");
    script.append("    init_master_mapping;\n");
    script.append("  end if;\n");
    script.append("  for i in 1 .. phase3.count\n");
    script.append("  loop\n");
    script.append("    for j in 1 .. g_master_table.count\n");
    script.append("    loop\n");

    script.append(
      "      if phase3(i).phase1.schema_name = g_master_table(j).schema_name and\n");
    script.append(
      "        phase3(i).phase1.table_name = g_master_table(j).table_name and\n");
    script.append(
      "        phase3(i).phase1.column_name = g_master_table(j).column_name then\n");
    script.append("        -- Entry got from mapping master\n");
    script.append("        begin\n");
    script.append(
      "         if g_master_table(j).mapping_table is not null then\n");
    script.append(
      "           print_rat_debug('masking done by mapping table mgmt_dm_tt_'||g_master_table(j).mapping_table);\n");
    script.append(
      "           if g_master_table(j).mapping_column_id is not null then \n");
    script.append(
      "             sqlstmt := 'select new_val'||g_master_table(j).mapping_column_id||' from mgmt_dm_tt_'||g_master_table(j).mapping_table||' where orig_val'||g_master_table(j).mapping_column_id ||' = :1'; \n");
    script.append("           else\n");
    script.append(
      "             sqlstmt := 'select new_val from mgmt_dm_tt_'||g_master_table(j).mapping_table || ' where orig_val = :1';\n");
    script.append("           end if;\n");
    // A lookup with no matching orig_val raises NO_DATA_FOUND. The handler below then sets
    // masked_value to null when SQL%NOTFOUND holds.
    script.append(
      "           execute immediate sqlstmt into mask_value using get_data(phase3(i).phase1.unmasked_value);\n");
    script.append(
      "           phase3(i).masked_value := convert(mask_value,phase3(i).phase1.unmasked_value);\n");

    if (needsMaskSeed())
    {
      script.append(
        "         elsif g_master_table(j).masking_format is not null  and  g_master_table(j).masking_format = 'DM' then\n");
      script.append(
        "            execute immediate  g_master_table(j).masking_value into mask_value  using get_data(phase3(i).phase1.unmasked_value),g_seed;\n");
      script.append(
        "            phase3(i).masked_value :=  convert(mask_value,phase3(i).phase1.unmasked_value);\n");
    }
    // This branch catches both fixed masking values and DR entries. For DR, masking_value is null,
    // so convert returns null.
    script.append(
      "         elsif g_master_table(j).masking_value is not null or g_master_table(j).masking_format = 'DR' then\n");
    script.append(
      "            phase3(i).masked_value := convert(g_master_table(j).masking_value,phase3(i).phase1.unmasked_value);\n");
    script.append("         else  \n");
    script.append(
      "            phase3(i).masked_value := phase3(i).phase1.unmasked_value;\n");
    script.append("         end if;\n");
    script.append("     EXCEPTION\n");
    script.append("        WHEN OTHERS THEN\n");
    script.append("          IF SQL%NOTFOUND THEN \n");
    script.append("             print_rat_debug ( 'Not able to find masking values.Masking with Null');\n") ;
    script.append(
      "             phase3(i).masked_value := null;\n");
    script.append("          END IF;\n");
    script.append("      END; \n");
    script.append(
      "      print_rat_debug(get_data(phase3(i).phase1.unmasked_value) || '=>' || get_data(phase3(i).masked_value));\n");
    script.append("      end if;\n");
    script.append("    end loop;\n");
    script.append("  end loop;\n");
    script.append("end;\n");

    script.append(
      "procedure stage_compound_values(phase1 col_type_phase1) is\n");
    script.append("k number;\n");
    script.append("datafound number;\n");
    script.append("tableid number;\n");
    script.append("tableName varchar2(128);\n");
    script.append("proc processing_table := processing_table();\n");
    script.append("begin   \n");
    script.append("    if g_staging_t IS NULL then \n");
    script.append("      init_staging;\n");
    script.append("    end if;\n");
    script.append("    for i in 1 .. phase1.count\n");
    script.append("    loop\n");
    script.append("    proc.extend();\n");
    script.append("    proc(i).phase1 := phase1(i);\n");
    script.append("    proc(i).processed := 'N';\n");
    script.append("    end loop;\n");
    script.append("tableid := 0;\n");
    script.append("for x in 1 .. g_staging_t.Count\n");
    script.append("  loop\n");
    // Only staging entries with a column id take part. init_staging writes a null column_id for
    // columns without a mapping table, and the inequality is never true for null.
    script.append("    if g_staging_t(x).column_id <> 0 then  -- column set \n");
    script.append("     for y in 1 .. proc.count\n");
    script.append("       loop\n");
    script.append(
      "        if g_staging_t(x).schema_name = proc(y).phase1.schema_name  and g_staging_t(x).table_name = proc(y).phase1.table_name and g_staging_t(x).column_name = proc(y).phase1.column_name    and proc(y).processed = 'N' then\n");
    script.append(
      "         tableid := g_staging_t(x).table_id;\n");
    script.append(
      "         tableName := g_staging_t(x).table_name;\n");
    script.append(
      "  FOR i IN 1 .. g_staging_t.Count\n");
    script.append("  loop\n");
    script.append("   datafound := 0;\n");
    // For the matched table id and table, every staging column receives one value per call. A
    // column with no input value receives a null, so the collections stay aligned row by row for
    // the multi-column insert.
    script.append(
      "   if g_staging_t(i).table_id = tableid and g_staging_t(i).table_name = tableName and tableid <> 0 then  -- column set\n");
    script.append("     for j in 1 .. phase1.count\n");
    script.append("       loop\n");
    script.append(
      "        if g_staging_t(i).schema_name = proc(j).phase1.schema_name  and g_staging_t(i).table_name = proc(j).phase1.table_name and g_staging_t(i).column_name = proc(j).phase1.column_name  and proc(j).processed = 'N' then\n");
    script.append("         datafound := 1;\n");
    script.append("         k := g_staging_t(i).orig_value.count + 1;\n");
    script.append("         g_staging_t(i).orig_value.extend;\n");
    script.append(
      "         g_staging_t(i).orig_value(k) := proc(j).phase1.unmasked_value;   \n");
        script.append("         proc(j).processed := 'Y';   \n");
    script.append(
        "         print_rat_debug('staging '||get_data(g_staging_t(i).orig_value(k)));\n") ;
    script.append("       end if;\n");
    script.append("     end loop;\n");
    script.append("     if datafound = 0 then\n");
    script.append("       k := g_staging_t(i).orig_value.count + 1;\n");
    script.append("       g_staging_t(i).orig_value.extend;\n");
    script.append(
      "       g_staging_t(i).orig_value(k) := null; \n");
            script.append (
        "      print_rat_debug('staging null');\n") ;
    script.append("     end if;\n");
    script.append("  end if;\n");
    script.append(" end loop;\n"); 
    script.append(" bulk_insert;         \n"); 
      script.append(" end if;\n");
    script.append(" end loop;    \n");
          script.append(" end if;\n");
    script.append(" end loop;\n");                           
    script.append("end;\n");
    
    script.append("\n");

    // Add compound masking code only if it a workload
    // that has compound masking
    if (m_hasCompoundMasking)
    {
      script.append("procedure get_masked_compound_values(phase3 in out col_type_phase3) is\n");
      script.append("mapping_table_id varchar2(30);\n");
      script.append("mapping_column_group varchar2(5);\n");
      script.append("mapping_table dm_mapping_table := dm_mapping_table();\n");
      script.append("fresh_mapping_table dm_mapping_table := dm_mapping_table();\n");
      script.append("proc processing_table := processing_table();\n");
      script.append("schema_name varchar2(128);\n");
      script.append("table_name varchar2(128);\n");
      script.append("col_id number;\n");
      script.append("col_count number;\n");
      script.append("col_id_temp number;\n");
      script.append("error number;\n");
      script.append("sqlstr varchar2(4000);\n");
      script.append("check_origval1 varchar2(60);\n");
      script.append("check_origval2 varchar2(60);\n");
      script.append("check_origval3 varchar2(60);\n");
      script.append("check_origval4 varchar2(60);\n");
      script.append("check_origval5 varchar2(60);\n");
      script.append("check_origval6 varchar2(60);\n");
      script.append("check_origval7 varchar2(60);\n");
      script.append("check_origval8 varchar2(60);\n");
      script.append("check_origval9 varchar2(60);\n");
      script.append("check_origval10 varchar2(60);\n");
      script.append("check_origval11 varchar2(60);\n");
      script.append("check_origval12 varchar2(60);\n");
      script.append("begin\n");
      script.append("  print_rat_debug('get_masked_compound_values called');\n");
      script.append("  -- Initialize the mapping table if its not initialized\n");
      script.append("    if g_master_table IS NULL then \n");
      script.append("      print_rat_debug('Initializing master mapping');\n");
      script.append("      init_master_mapping;\n");
      script.append("    end if;\n");
      script.append(" error := 0;\n");
      script.append("  -- Validate\n");
      // An empty phase3 skips all work. The copy-back loop after the closing end if then runs zero
      // times.
      script.append("if(phase3.count < 1 ) then\n");
      script.append("  error := 1;\n");
      script.append("  print_rat_debug('Error : Not enough values for compound masking');\n");
      script.append("end if;\n");
      script.append("if error != 1 then\n");
      script.append("-- copy the values to processing \n");
      script.append("for i in 1 .. phase3.count\n");
      script.append("loop\n");
      script.append("proc.extend();\n");
      script.append("proc(i).phase1 := phase3(i).phase1;\n");
      script.append("proc(i).processed := 'N';\n");
      script.append("proc(i).masked_value := null;\n");
      script.append("end loop;\n");
      script.append("--Find mapping table,column group and number of columns in that group\n");
      script.append("for i in 1 .. proc.count\n");
      script.append("  loop\n");
      script.append("    for j in 1 .. g_master_table.count\n");
      script.append("    loop\n");
      script.append("      if proc(i).phase1.schema_name = g_master_table(j).schema_name and \n");
      script.append("        proc(i).phase1.table_name = g_master_table(j).table_name and\n");
      script.append("        proc(i).phase1.column_name = g_master_table(j).column_name then\n");
      script.append("          if g_master_table(j).mapping_table is not null then\n");
      script.append("           print_rat_debug('masking should be done by mapping table mgmt_dm_tt_'||g_master_table(j).mapping_table);\n");
      script.append("           schema_name := g_master_table(j).schema_name;\n");
      script.append("           table_name := g_master_table(j).table_name;\n");
      script.append("           mapping_table_id := g_master_table(j).mapping_table;\n");
      script.append("           mapping_column_group := g_master_table(j).mapping_column_group;\n");
      script.append("        end if;\n");
      script.append("      end if;\n");
      script.append("      end loop;\n");
      script.append("    print_rat_debug('Mapping table ' || mapping_table_id);\n");
      script.append("    print_rat_debug('Column group '  || mapping_column_group);\n");
      script.append("if error != 1 then\n");
      script.append(" --Assign column name now in the correct order ie. k = column_id\n");
      script.append("col_id := 0;\n");
      script.append("mapping_table := fresh_mapping_table;\n");
      script.append("col_id_temp := 0;\n");
      script.append("for j in 1 .. g_master_table.count\n");
      script.append("loop\n");
      // Columns of the group are placed at index mapping_column_id. Any gaps are padded with
      // entries whose name is empty and whose orig_val is null, so the collection length equals
      // the highest column id.
      script.append(" if(g_master_table(j).mapping_column_group = mapping_column_group  and g_master_table(j).schema_name = schema_name and g_master_table(j).table_name = table_name ) then \n");
      script.append(" col_id := g_master_table(j).mapping_column_id ;\n");
      script.append("  while mapping_table.count < col_id  loop\n");
      script.append("   mapping_table.extend;\n");
      script.append("   col_id_temp := mapping_table.count ;\n");
      script.append("   mapping_table(col_id_temp).schema_name := g_master_table(j).schema_name;\n");
      script.append("   mapping_table(col_id_temp).table_name := g_master_table(j).table_name;\n");
      script.append("   mapping_table(col_id_temp).column_name := '';\n");
      script.append("   mapping_table(col_id_temp).orig_val := null;\n");
      script.append("  end loop;\n");
      script.append("  mapping_table(col_id).column_name := g_master_table(j).column_name;\n");
      script.append(" end if; \n");
      script.append("end loop;\n");
      script.append("print_rat_debug('Number of columns ' || mapping_table.count);\n");
      script.append("--Get orig values for correct columns\n");
      script.append("for j in 1 .. mapping_table.count\n");
      script.append("loop\n");
      script.append("   for i in 1 .. proc.count\n");
      script.append("   loop \n");
      script.append("     if(mapping_table(j).schema_name = proc(i).phase1.schema_name and \n");
      script.append("        mapping_table(j).table_name = proc(i).phase1.table_name and \n");
      script.append("        mapping_table(j).column_name = proc(i).phase1.column_name and \n");
      script.append("        proc(i).processed = 'N') then \n");
      script.append("           mapping_table(j).orig_val := get_data(proc(i).phase1.unmasked_value) ;\n");
      script.append("           print_rat_debug('orig_values ' ||  mapping_table(j).orig_val);\n");
      script.append("           exit;\n");
      script.append("    end if;\n");
      script.append(" end loop;\n");
      script.append("end loop;\n");
      script.append(" --Query the mapping table\n");
      script.append(" begin \n");

      // one branch per mapping table and column group
      Iterator columnsItr = tblMap1.keySet().iterator();
      boolean flag = false;
      while (columnsItr.hasNext())
      {
        key = (String)columnsItr.next();

        StringTokenizer keys = new StringTokenizer(key, ".");
        String tab = keys.nextToken();
        String grp = keys.nextToken();
        String schema = keys.nextToken();
        String table = keys.nextToken();

        // The first group opens an if and later groups chain with elsif. The single end if is
        // appended after the loop.
        if (flag)
        {
          script.append("    els");
        }
        else
        {
          script.append("     ");
        }
        script.append("if (mapping_table_id = " + tab + " and mapping_column_group = " + grp
                      + ") and schema_name = '" + schema + "' and table_name = '" + table + "' then\n");
        flag = true;

        StringBuffer newValText = new StringBuffer();
        StringBuffer whereText = new StringBuffer();
        StringBuffer intoText = new StringBuffer();
        StringBuffer usingText = new StringBuffer();
        StringBuffer checkText = new StringBuffer();
        // cols is the highest column number recorded for this group. It must not exceed 12,
        // because only check_origval1 through check_origval12 are declared in the generated
        // procedure.
        int cols = ((Integer)tblMap1.get(key)).intValue();

        for (int tcol = 1; tcol <= cols; tcol++)
        {
          if (tcol != 1)
          {
            newValText.append(" , ");
            intoText.append(" , ");
            usingText.append(" , ");
            whereText.append(" || ' and '|| ");
          }
          newValText.append("new_val").append(tcol);
          intoText.append("mapping_table(").append(tcol).append(").new_val");
          usingText.append("mapping_table(").append(tcol).append(").orig_val");
          // a null original value also matches null entries in the mapping table
          checkText.append("if mapping_table(").append(tcol).append(").orig_val is null then   check_origval")
                   .append(tcol).append(" := ' ( orig_val").append(tcol).append(" = :").append(tcol)
                   .append(" or orig_val").append(tcol).append(" is null ) ' ; else check_origval")
                   .append(tcol).append(":= ' orig_val").append(tcol).append(" = :").append(tcol)
                   .append(" '; end if;\n");
          whereText.append("check_origval").append(tcol);
        }
        script.append(checkText.toString());
        script.append("sqlstr := 'select ").append(newValText.toString()).append(" from MGMT_DM_TT_" + tab)
              .append(" where ' ||").append(whereText).append(" ;\n");
        script.append("execute immediate sqlstr into ").append(intoText.toString()).append(" using ")
              .append(usingText.toString()).append(" ;\n");
      }
      script.append(" end if;\n");
      script.append("EXCEPTION\n");
      script.append("        WHEN OTHERS THEN \n");
      script.append("          IF SQL%NOTFOUND THEN \n");
      script.append("             print_rat_debug ( 'Not able to find masking values.' || SUBSTR(SQLERRM, 1, 100) );\n");
      script.append("          END IF;\n");
      script.append("END;\n");
      script.append("--Assign the masked value\n");
      script.append("     for j in 1 .. mapping_table.count\n");
      script.append("     loop\n");
      script.append("        for i in 1 .. proc.count\n");
      script.append("        loop \n");
      script.append("           if(mapping_table(j).schema_name = proc(i).phase1.schema_name and\n");
      script.append("              mapping_table(j).table_name = proc(i).phase1.table_name  and\n");
      script.append("              mapping_table(j).column_name = proc(i).phase1.column_name  and\n");
      script.append("              proc(i).processed = 'N') then\n");
      script.append("              proc(i).masked_value := convert(mapping_table(j).new_val,proc(i).phase1.unmasked_value) ;\n");
      script.append("              proc(i).processed := 'Y';\n");
      script.append("              print_rat_debug(get_data(proc(i).phase1.unmasked_value) || '=>' || get_data(proc(i).masked_value));\n");
      script.append("              exit;\n");
      script.append("           end if;\n");
      script.append("      end loop;\n");
      script.append("     end loop;\n");
      script.append("end if;\n");
      script.append("end loop;\n");
      script.append("end if;\n");
      script.append("-- finally  copy from proc to phase3\n");
      script.append("for i in 1 .. phase3.count\n");
      script.append("loop\n");
      script.append("  if (proc(i).processed = 'N')  then\n");
      script.append("    print_rat_debug('Error : Some records not processed at all '|| proc(i).phase1.schema_name ||'.'||proc(i).phase1.table_name || '.'|| proc(i).phase1.column_name);\n");
      script.append("  else\n");
      script.append("    phase3(i).masked_value := proc(i).masked_value;\n");
      script.append("  end if;\n");
      script.append("end loop;\n");
      script.append("end;\n");
    }

    script.append("procedure print_rat_debug (msg IN VARCHAR2) IS\n");
    script.append("    msg1 VARCHAR2(1020);\n");
    script.append("    len INTEGER := length(msg);\n");
    script.append("    i INTEGER := 1;\n");
    script.append("begin\n");
    script.append("   dbms_output.enable (1000000);\n");
    script.append("      /*LOOP\n");
    script.append("      msg1 := SUBSTR (msg, i, 255);\n");
    script.append("      dbms_output.put_line (msg1);\n");
    script.append("     len := len - 255;\n") ;
    script.append("      i := i + 255;\n");
    script.append("    EXIT WHEN len <= 0;\n");
    script.append("    END LOOP;*/\n");
    script.append("end;\n");
    
    
    script.append("function get_data( p_x in sys.anyData ) \n");
script.append(" return varchar2\n");
script.append(" as\n");
script.append("   l_num number;\n");
script.append("   l_date date;\n");
script.append("   l_varchar2 varchar2(4000);\n");
script.append(" begin\n");
script.append("    if p_x is null then\n");
script.append("      return null;\n");
script.append("    end if;\n");
script.append("   case p_x.gettypeName\n");
script.append("   when 'SYS.NUMBER' then\n");
script.append("     if ( p_x.getNumber( l_num ) = dbms_types.success ) then\n");
script.append("       l_varchar2 := l_num;\n");
script.append("     end if;\n");
script.append("   when 'SYS.DATE' then\n");
script.append("     if ( p_x.getDate( l_date ) = dbms_types.success ) then\n");
script.append("       l_varchar2 := l_date;\n");
script.append("     end if;\n");
script.append("   when 'SYS.VARCHAR2' then\n");
script.append("     if ( p_x.getVarchar2( l_varchar2 ) = dbms_types.success ) then\n");
    script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.NVARCHAR2' then\n");
  script.append("     if ( p_x.getNvarchar2( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.VARCHAR' then\n");
  script.append("     if ( p_x.getVarchar( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.CHAR' then\n");
  script.append("     if ( p_x.getChar( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.NCHAR' then\n");
  script.append("     if ( p_x.getNchar( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
script.append("     else\n");
script.append("       l_varchar2 := '** unknown **';\n");
script.append("    end case; \n");
script.append("    return l_varchar2;\n");
script.append("end;\n");
  
    script.append("function convert( p_x in varchar2,ref_data in anydata ) \n");
    script.append("return anydata\n");
    script.append(" as\n");
    script.append("    begin\n");
    script.append("    if p_x is null then\n");
    script.append("      return null;\n");
      script.append("    elsif ref_data is null then\n");
      script.append("      return anydata.convertvarchar2(p_x);\n");
      script.append("    else\n");
      script.append("     CASE (anydata.gettypename(ref_data))\n");
      script.append("      WHEN ('SYS.NUMBER') THEN \n");
script.append("        return anydata.convertnumber(p_x);\n");  
      script.append("      WHEN ('SYS.VARCHAR2') THEN \n");
      script.append("        return anydata.convertvarchar2(p_x);\n");        
      script.append("      WHEN ('SYS.VARCHAR') THEN \n");
      script.append("        return anydata.convertvarchar2(p_x);\n");        
      script.append("      WHEN ('SYS.NVARCHAR2') THEN \n");
      script.append("        return anydata.convertnvarchar2(p_x);\n");      
      script.append("      WHEN ('SYS.CHAR') THEN \n");
      script.append("        return anydata.convertvarchar2(p_x);\n");        
      script.append("      WHEN ('SYS.NCHAR') THEN \n");
      script.append("         return anydata.convertvarchar2(p_x);\n");
      script.append("      WHEN ('SYS.DATE') THEN \n");
      script.append("        return anydata.convertdate(to_date(p_x, 'DD-MON-YYYY HH24:MI:SS'));\n");    
    script.append("      WHEN ('SYS.TIMESTAMP') THEN \n");
    script.append("        return anydata.converttimestamp(to_timestamp(p_x, 'DD-MON-YYYY HH24:MI:SS'));\n"); 
    script.append("      ELSE\n");
    script.append("       return anydata.convertvarchar2(p_x);\n");  
    script.append("    end case;\n");
    
     script.append("      return ANYDATA.ConvertVarchar2(p_x);\n");
      script.append("     end if;\n");
      script.append("     end; \n");

    // RAT procedure to do the bulk insert into the internal tables.
    script.append("procedure bulk_insert is\n");
    script.append("sqlstmt varchar2(2000);\n");
    script.append("id number;\n");
    script.append("ind number;\n");        
    script.append("map_table_name varchar2(128);\n");
    if (m_hasCompoundMasking)
    {
      Iterator tbl = tblMap1.keySet().iterator();
      while (tbl.hasNext())
      {
        key = (String)tbl.next();

        StringTokenizer keys = new StringTokenizer(key, ".");
        String tab = keys.nextToken();
        // skip the column group
        keys.nextToken();
        String schema = keys.nextToken();
        String table = keys.nextToken();

        String tableIdentifier = getTableIdentifiedVariable(schema, table);
        
        int cols = ((Integer)tblMap1.get(key)).intValue();

        for (int tcol = 1; tcol <= cols; tcol++)
        {
          // Each name is built from the table id, the column number and the schema/table
          // identifier. Example: table id 5, column 2 gives l_5scol2 followed by that identifier.
          // The same expression is used below, so the declarations and their uses must stay in
          // step.
          localVar = "l_" + tab + "scol" + tcol + tableIdentifier + " T_DATA := T_DATA();\n";  
          bulkInsertStr.append(localVar);
        }
      }
      script.append(bulkInsertStr.toString());
    }      
    script.append("begin\n");
    script.append("   for i in 1 .. g_staging_t.count\n");
    script.append("   loop\n");
    script.append("    id := g_staging_t(i).table_id;\n");
    if (m_hasCompoundMasking)
    {
      Iterator tbl = tblMap1.keySet().iterator();
      boolean outerIfAchieved = false;
      while (tbl.hasNext())  
      {
        key = (String)tbl.next();

        StringTokenizer keys = new StringTokenizer(key, ".");
        String tab = keys.nextToken();
        String grp = keys.nextToken();
        String schema = keys.nextToken();
        String table = keys.nextToken();

        if(outerIfAchieved){
          script.append("    els");          
        }
        else  {
          script.append("     ");
        }
        script.append("if id = " + tab + " and g_staging_t(i).column_group = " +
                      grp
                      + "  and g_staging_t(i).schema_name = '" + schema + "' and g_staging_t(i).table_name = '" + table + "' then\n");
        outerIfAchieved = true;
        StringBuffer condText = new StringBuffer();
        StringBuffer tableColsText = new StringBuffer();
        StringBuffer valuesText = new StringBuffer();
        String maxRowsName = null;
        StringBuffer recArgsText = new StringBuffer();
        StringBuffer extendText = new StringBuffer();
        boolean ifAchieved=false;
        int cols = ((Integer)tblMap1.get(key)).intValue();

        for (int tcol = 1; tcol <= cols; tcol++)
        {
          
          String tableIdentifier = getTableIdentifiedVariable(schema, table);
    
          localVar = "l_" + tab + "scol" + tcol + tableIdentifier;
          maxRowsVar = "max_rows_" + tab;
          if(ifAchieved){
            script.append("          els");          
          }
          else{
            script.append("          ");
          }
          script.append("if g_staging_t(i).column_id = " + tcol + " then\n");
          ifAchieved = true;
          script.append("              " + localVar + " := g_staging_t(i).orig_value;\n");
          
          
          // max_rows tracks the largest collection length in the group. The extend loops then pad
          // every shorter collection with nulls to that length, so the forall can index all of
          // them up to max_rows.
          script.append("               if " + localVar + ".count > " + maxRowsVar + "  then " + 
                        maxRowsVar + " := " + localVar + ".count; end if;\n");
                             
          // pad the shorter collections with nulls up to the max row count
          extendText.append("                 while " + maxRowsVar + " <> " + localVar + ".count  loop  ind := "+localVar+".count + 1; "+localVar+".extend();");
          extendText.append("  " + localVar + "(ind):= null; end loop;\n");          
          if(tcol==1){
            condText.append(localVar + ".count >= 1  ");
            tableColsText.append(tab + "(scol1");
            valuesText.append( " RTRIM("+m_ratPkgName+".get_data(:1))");
            maxRowsName = maxRowsVar;
            recArgsText.append(localVar + "(rec)");
          }
          else{
            condText.append("and "+ localVar+".count >= 1");
            tableColsText.append(",scol"+tcol);
            valuesText.append( ", RTRIM("+m_ratPkgName+".get_data(:"+tcol+"))");
            recArgsText.append("," + localVar + "(rec)");
          }
        }
           
        script.append("           end if;\n");
        script.append("           if ("+condText.toString()+")  then\n");
        script.append("              sqlstmt := 'insert into MGMT_DM_ST_" + tableColsText.toString() + ") values ("+valuesText.toString()+")' ;\n");
        script.append(extendText.toString());
        script.append("            DECLARE\n");    
        script.append("               dml_error   EXCEPTION;\n");   
        // ORA-24381 is the error raised for the array DML failures collected by SAVE EXCEPTIONS.
        // It is mapped here and ignored, so rows that fail to insert are skipped and the rest are
        // kept.
        script.append("               PRAGMA EXCEPTION_INIT(dml_error, -24381);\n"); 
        script.append("            BEGIN\n");     
        script.append("              forall rec IN 1 .. " + maxRowsName + " SAVE EXCEPTIONS\n");
          
          script.append("                execute immediate sqlstmt using " + recArgsText.toString() + ";\n");    
        script.append("            EXCEPTION\n");    
        script.append("            WHEN dml_error THEN\n");    
        script.append("                NULL;\n");    
        script.append("            END;\n");  
        script.append("           end if;\n");
      }
      // The per-group ifs end with "els", so the generic "if id != 0" below becomes their elsif.
      // Without compound masking it stands alone as an if.
      script.append("     els");
    }     
    // Single-column entries (id not 0) are inserted one value per row into scol<column_id> of
    // MGMT_DM_ST_<id>. A null id fails the test and inserts nothing.
    script.append("if id != 0 then\n");
            script.append("       sqlstmt := 'insert into MGMT_DM_ST_' || id || ' (scol' ||  g_staging_t(i).column_id|| ') values (RTRIM(" +
                       m_ratPkgName + ".get_data(:1)))' ;\n");
            script.append("   DECLARE\n");    
            script.append("       dml_error   EXCEPTION;\n");   
            script.append("       PRAGMA EXCEPTION_INIT(dml_error, -24381);\n");      
            script.append("   BEGIN\n");     
            script.append("        forall rec in 1 .. g_staging_t(i).orig_value.count SAVE EXCEPTIONS\n");   
            script.append("           execute immediate sqlstmt using g_staging_t(i).orig_value(rec);\n");   
    script.append("   EXCEPTION\n");   
    script.append("      WHEN dml_error THEN\n");    
    script.append("          NULL;\n");
    script.append("   END;\n");
    
    // gather optimizer statistics on the staging table
    if (getRegenerateCBOStats())
    {
      // The doubled quotes are needed because this call sits inside a string run by execute
      // immediate. Example: id 7 gives GATHER_TABLE_STATS(NULL,'MGMT_DM_ST_7',...).
      String gatherStagingStats = "       execute immediate 'begin DBMS_STATS.GATHER_TABLE_STATS(NULL,''MGMT_DM_ST_' || "
        + "id || ''',estimate_percent=>DBMS_STATS.AUTO_SAMPLE_SIZE";
 
      if (getParallelExecution())
      {
        int degree = getParallelDegree();

        // Only a positive degree is passed through. -1, 0 and negative values fall back to
        // DBMS_STATS.DEFAULT_DEGREE.
        if (degree != -1 && degree > 0)
        {
          gatherStagingStats += ", degree=>" +
            degree;
        }
        else
        {
          gatherStagingStats += ", degree=> DBMS_STATS.DEFAULT_DEGREE";
        }
      }

      gatherStagingStats += "); end; ';\n";

      script.append(gatherStagingStats);
    }
    script.append("end if;\n");
    script.append("end loop;\n");
    script.append("commit;\n");
    // Reinitialize the staging table.
    script.append("g_staging_t := g_empty_staging_t;\n");
    script.append("end;\n");
    script.append("END " + m_ratPkgName + ";\n");
    script.append("/\n");
    script.append("\n");
    return script;
  }

}
