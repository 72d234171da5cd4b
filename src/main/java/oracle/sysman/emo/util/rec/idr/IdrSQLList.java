/*
 * Holds the SQL and PL/SQL text used to query failures, repair options, manual checks and failure
 * sets from the v$ir_* views, and to call dbms_ir routines. Every "?" is a JDBC bind placeholder,
 * numbered in the order it appears in the text. The blocks that report done flags convert the
 * PL/SQL boolean into a 0/1 binary_integer before assigning it to an output placeholder, so the
 * caller reads a number. GET_SCRIPT_FILE joins script lines with newlines. When its second input
 * is 1, it stops after ten getLine calls and returns 0 as its first output if the file was not
 * fully read.
 */
package oracle.sysman.emo.util.rec.idr;

/**
 * Only holds constants, so callers read the fields statically and never need an instance.
 */
public class IdrSQLList
{
  /**
   * Opens an anonymous PL/SQL block, and STMT_END closes it; the dbms_ir call strings such as
   * ADVISE_REPAIR_OPTIONS are built by placing one call between the two.
   */
  public static final String STMT_BEGIN = "  begin \n ";
  /**
   * The trailing semicolon after "end" is part of the PL/SQL block syntax, so this text must stay
   * intact when it is concatenated.
   */
  public static final String STMT_END = "  end;";
  
  
  //views
  public final static String GetFailuresAll = 
    "SELECT failure_id, parent_id, child_count, class_name, time_detected, modified, " +
    		"description, impacts, priority, status " +
                "FROM v$ir_failure ORDER BY priority, status, parent_id, time_detected";


  /**
   * Counts only rows whose status is not 'CLOSED' and whose parent_id is the string '0'; takes no
   * bind parameters.
   */
  public final static String GetFailureCount = 
    "SELECT count(*) FROM v$ir_failure WHERE status != 'CLOSED' AND parent_id = '0'";


  /**
   * Uses the same filter as GetFailureCount, narrowed to the priority bound to its single
   * placeholder.
   */
  public final static String GetFailureInfo = 
    "SELECT count(*) FROM v$ir_failure WHERE priority = ? AND status != 'CLOSED' AND parent_id = '0'";


  /**
   * Selects descriptions under exactly the same filter as GetFailureInfo, so for one priority its
   * row count matches that count taken at the same moment.
   */
  public final static String GetFailureInfoDescription = 
    "SELECT description FROM v$ir_failure WHERE priority = ? AND status != 'CLOSED' AND parent_id = '0'";


  /**
   * Takes the advise id as its only bind value and returns the repairs in repair_id order.
   */
  public final static String GetRepairOptions = 
    "SELECT repair_id, advise_id, detailed_description, rank, " +
    "time_detected, executed, estimated_data_loss, " +
    "estimated_repair_time, actual_repair_time, status "+ 
    "FROM v$ir_repair WHERE advise_id = ? ORDER BY repair_id";

  
  /**
   * Takes the advise id as its only bind value and orders the checklist rows by rank.
   */
  public final static String GetManualChecks  = 
      "SELECT advise_id, rank, " +
      "message, required " +
                  "FROM v$ir_manual_checklist WHERE advise_id = ? ORDER BY rank";


  /**
   * Returns each failure tied to the bound advise id, together with its manual_repairs_only
   * column.
   */
  public final static String GetFailureSet  = 
    "SELECT failure_id, manual_repairs_only FROM v$ir_failure_set WHERE advise_id = ?";
  

  // Reevaluate open failures of critical, high and low priority levels
  public static final String REEVALUATE_OPEN_FAILURES = 
    "declare\n" +
    " critical boolean := true;\n" +
    "  high boolean := true;\n" +  
    "  low boolean := true;\n" +  
    "   begin \n" +
    "     dbms_ir.reevaluateOpenFailures(reevaluateCritical => critical, reevaluateHigh => high, reevaluateLow => low); \n" +
    "  end;";

  // Get Advise ID
  public static final String ADVISE_REPAIR_OPTIONS = 
    STMT_BEGIN +    
    "    dbms_ir.getAdviseID(failureList => ?, adviseID => ?);\n" +
    STMT_END;

  // Close Failure(s)
  public static final String CLOSE_FAILURES = 
    STMT_BEGIN +    
    "    dbms_ir.closeFailures(failureList => ?, errorID => ?);\n" +
    STMT_END;

  // Change Priorities of Failures
  public static final String CHANGE_PRIORITY = 
    STMT_BEGIN +    
    "    dbms_ir.changePriority(failureList => ?, newPriority => ?, errorID => ?);\n" +
    STMT_END;

  // Get Error
  public static final String GET_ERROR = 
    "declare\n" +
    " done_flag boolean := false;\n" + 
    " done_flag_int binary_integer;\n" +
    " begin\n" +
    "  dbms_ir.getError(errorID => ?, failureId => ?, errorStr => ?, done => done_flag); \n" +
    "   if(done_flag = true) then\n" +
    "     done_flag_int := 1;\n" +
    "   else\n" +
    "     done_flag_int := 0;\n" +
    "   end if;\n" +
    " ? := done_flag_int;\n" +
    "  end;\n";

//get entire script file      
  public static final String GET_ENTIRE_SCRIPT_FILE = 
    "declare\n" +
    " file_id number;\n" +
    " line_vc varchar2(513);\n" +
    " line_large varchar2(32000) := '';\n" +
    " begin\n" +
    "    dbms_ir.openScriptFile(repairID => ?, fileID => file_id);\n" +
    "   dbms_ir.getFile(fileID => file_id, outBuf => ?);\n" +
    "   dbms_ir.closeScriptFile(file_id);\n" +
    " end;\n";  

// Get Script File
  public static final String GET_SCRIPT_FILE = 
    "declare\n" +
    " done_flag boolean := false;\n" + 
    " all_done_flag boolean := true;\n" + 
    " all_done_int binary_integer := 1;\n" + 
    " short_version_int binary_integer := 0;\n" + 
    " line_count number := 0;\n" + 
    " repair_id number := 240;\n" + 
    " file_id number;\n" + 
    " line_vc varchar2(513);\n" + 
    " line_large varchar2(32000) := '';\n" + 
    " begin\n" + 
    "     dbms_ir.openScriptFile(repairID => ?, fileID => file_id);\n" + 
    "    short_version_int := ?;\n" + 
    "  LOOP \n" +   
    "    dbms_ir.getLine(fileID => file_id, line => line_vc, done => done_flag);\n" + 
    "    IF(done_flag = false) THEN\n" + 
    "      line_large := line_large || '\n' || line_vc;\n" + 
    "    END IF;\n" + 
    "    IF short_version_int = 1 THEN\n" + 
    "      line_count := line_count + 1;\n" + 
    "      IF line_count >= 10 THEN\n" + 
    "        all_done_flag := done_flag;\n" + 
    "        done_flag := true;\n" + 
    "      END IF;\n" + 
    "    END IF;\n" + 
    "    EXIT WHEN done_flag;\n" + 
    "  END LOOP;\n" +   
    "  dbms_ir.closeScriptFile(file_id);\n" + 
    "  IF all_done_flag THEN\n" + 
    "    all_done_int := 1;\n" + 
    "  ELSE\n" + 
    "    all_done_int := 0;\n" + 
    "  END IF;\n" + 
    " ? := all_done_int;\n" + 
    " ? := line_large;\n" + 
    "  end;\n";
    
}
