/*
 * Builds Oracle callable statements that wrap anonymous PL/SQL blocks calling dbms_ir procedures,
 * binds the inputs, registers the outputs and returns each statement unexecuted. The caller must
 * execute the statement, read the outputs at the registered indices and close it. Output indices
 * follow the order of the ? placeholders in each block's text. The methods share no state. Where a
 * dbms_ir procedure reports a PL/SQL boolean, the block turns it into 1 or 0 and assigns that to
 * an INTEGER placeholder for Java to read.
 */
package oracle.sysman.emo.util.rec.idr;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;

/**
 * Responsible for generating PLSQL to be invoked on IDR. The PLSQL blocks are
 * parameterized and BIND variables are used.
 */
public class IdrPLSQLGenerator {
    
    /**
     * All methods are static, so an instance is never needed to use them.
     */
    public IdrPLSQLGenerator() {}
    
    /* Immediately initiate a new set of diagnostics. */
    public static OracleCallableStatement reevaluateStmt(final OracleConnection conn) 
        throws java.sql.SQLException {
        
        // All three flags are set to true, so open failures of every priority are reevaluated; the
        // block has no placeholders, so the statement can be executed as returned.
        return (OracleCallableStatement)conn.prepareCall(
              "declare\n" +
              " critical boolean := true;\n" +
              "  high boolean := true;\n" +
              "  low boolean := true;\n" +
              "   begin \n" +
              "     dbms_ir.reevaluateOpenFailures(reevaluateCritical => critical, " +
              "reevaluateHigh => high, reevaluateLow => low); \n" + 
              "  end;");
    }
    
    /* Returns adviseID after executing a dmbs_ir package method. 
     * This call must be made only after a set of failures have been chosen. */
    public static OracleCallableStatement adviseRepairOptionsStmt(
        final OracleConnection conn,
        final String failureListString) 
        throws java.sql.SQLException {
        
        // Placeholder 1 takes the failure list and placeholder 2 receives the advise id, which is
        // read from index 2 after execution.
        final OracleCallableStatement stmt = 
            (OracleCallableStatement)conn.prepareCall(
              "  begin \n" +
              "     dbms_ir.getAdviseID(failureList => ?, adviseID => ?);\n" +
              "  end;");
        stmt.setString(1, failureListString);
        // Registered as NUMERIC, so it is read with a numeric getter such as getInt(2).
        stmt.registerOutParameter(2, java.sql.Types.NUMERIC);
        
        return stmt;
    }

    public static OracleCallableStatement closeFailuresStmt(
        final OracleConnection conn,
        final String failureListString) 
        throws java.sql.SQLException {

        // Placeholder 1 takes the failure list; placeholder 2 receives an error id of the same
        // kind that getErrorStmt takes as its error_id input.
        final OracleCallableStatement stmt =
            (OracleCallableStatement)conn.prepareCall(
              "  begin \n" +
              "     dbms_ir.closeFailures(failureList => ?, errorID => ?);\n" +
              "  end;");
        stmt.setString(1, failureListString);
        stmt.registerOutParameter(2, java.sql.Types.NUMERIC);
        
        return stmt;
    }
    
    public static OracleCallableStatement changePriorityStmt(
        final OracleConnection conn,
        final String failureListString,
        final int new_priority) 
        throws java.sql.SQLException {

        // The three placeholders are, in order, the failure list, the new priority and the error
        // id output.
        final OracleCallableStatement stmt =
            (OracleCallableStatement)conn.prepareCall(
              "  begin \n" +
              "     dbms_ir.changePriority(failureList => ?, newPriority => ?, errorID => ?);\n" +
              "  end;");
        stmt.setString(1, failureListString);
        stmt.setInt(2, new_priority);
        stmt.registerOutParameter(3, java.sql.Types.NUMERIC);
        
        return stmt;
    }
    
    public static OracleCallableStatement getErrorStmt(
        final OracleConnection conn,
        final int error_id)
        throws java.sql.SQLException {

        // Placeholder 1 takes the error id; placeholders 2, 3 and 4 return the failure id, the
        // error text and a done indicator, which is 1 when dbms_ir set done and 0 otherwise.
        final OracleCallableStatement stmt = 
            (OracleCallableStatement)conn.prepareCall(
              "declare\n" +
              " done_flag boolean := false;\n" +
              " done_flag_int binary_integer;\n" +
              " begin\n" +
              "  dbms_ir.getError(" +
              "errorID => ?, " +  // in 
              "failureId => ?, " + // out
              "errorStr => ?, " + // out
              "done => done_flag); \n" + 
              "   if(done_flag = true) then\n" +
              "     done_flag_int := 1;\n" + 
              "   else\n" + 
              "     done_flag_int := 0;\n" + 
              "   end if;\n" +
              " ? := done_flag_int;\n" + // out
              "  end;\n");
        stmt.clearParameters();
        stmt.setInt(1, error_id);
        stmt.registerOutParameter(2, java.sql.Types.NUMERIC);
        stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
        stmt.registerOutParameter(4, java.sql.Types.INTEGER);
        
        return stmt;
    }
    
    /**
     * Returns the whole rman script file for the given repair.
     */
    public static OracleCallableStatement getEntireScriptFileStmt(
        final OracleConnection conn,
        final int repair_id) 
        throws java.sql.SQLException {
        
        // Opens the repair's script file, reads the whole file in a single getFile call into
        // placeholder 2, and then closes the file.
        final OracleCallableStatement stmt = 
            (OracleCallableStatement)conn.prepareCall(
              "declare\n" +
              " file_id number;\n" +
              " line_vc varchar2(513);\n" +
              " line_large varchar2(32000) := '';\n" +
              " begin\n" +
              "    dbms_ir.openScriptFile(repairID => ?, fileID => file_id);\n" +
              "   dbms_ir.getFile(fileID => file_id, outBuf => ?);\n" +
              "   dbms_ir.closeScriptFile(file_id);\n" +
              " end;\n");
        stmt.clearParameters();
        stmt.setInt(1, repair_id);
        stmt.registerOutParameter(2, java.sql.Types.VARCHAR);
        
        return stmt;
    }
    
    /**
     * Returns the rman script for the given repair. Based on the parameter passed
     * either the whole file or the first 10 lines are returned. 
     */
    public static OracleCallableStatement getScriptFileStmt(
        final OracleConnection conn,
        final int repair_id,
        final boolean short_version) 
        throws java.sql.SQLException {
        
        // Each getLine that is not done appends a newline and then the line, so lines "a" and "b"
        // produce "\na\nb", starting with a newline. In short mode the block stops once line_count
        // reaches 10 and saves the done flag of that call in all_done_flag. For a 25-line file,
        // the 10th call returns done false, so 10 lines and 0 are returned. For a 5-line file, the
        // 6th call returns done true, so 1 is returned. In full mode all_done_flag stays true.
        final OracleCallableStatement stmt = 
            (OracleCallableStatement)conn.prepareCall(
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
              "      line_large := line_large || '\n" +
              "' || line_vc;\n" + 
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
              " ? := all_done_int;\n" + // out
              " ? := line_large;\n" + // out
              "  end;\n");
        // The block tests short_version_int = 1, so the Java boolean is bound as 1 or 0.
        final int short_version_int = short_version? 1: 0;
        stmt.clearParameters();
        stmt.setInt(1, repair_id);
        stmt.setInt(2, short_version_int);
        // Output 3 tells whether the whole script was read (1) or only the first lines (0), the
        // distinction that IdrRepair.rman_script_initialized records.
        stmt.registerOutParameter(3, java.sql.Types.INTEGER);
        stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
        
        return stmt;
    }
    
    
}
