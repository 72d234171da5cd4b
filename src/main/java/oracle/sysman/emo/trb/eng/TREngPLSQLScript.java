/*
 * Turns stored script lines into a SQL*Plus script in which each numbered step becomes a PL/SQL
 * procedure, with a checkpoint table recording progress. savePLSQL reads rows (step, line type,
 * section, text, and optionally a seed flag or schema) either from the target database or from the
 * script output writer. Whenever the section or step changes it calls the start and finish
 * builders, and bodyCode turns each row into statements. Helper procedures, plus for masking a
 * util package with format-preserving encryption, are emitted before the first non-ERROR section.
 * Per-step flags set in bodyCode are read by finishProceed and cleared by finishStep, and the step
 * counters gathered in the loop size the closing exec and DROP sections.
 */
package oracle.sysman.emo.trb.eng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Generates a PL/SQL script from the stored script lines.
 */
public class TREngPLSQLScript
{
  // Define largest identifier
  public static final int M_IDEN = 128;


  /**
   * Step number of the row being processed. savePLSQL stores it before startProceed and
   * startHandler read it to name the generated procedure, so those builders only produce correct
   * names after the row's step has been stored here.
   */
  protected int  m_steps;
  /**
   * Largest step number seen in any section. It bounds the exec loop in initStepbody and the DROP
   * loop in initEpilogue1, and it is passed to the cleanup procedure. It also gives the final
   * check value, step_num = m_highestStep + 1.
   */
  private int m_highestStep;
  /**
   * Largest step number that opened a HANDLER procedure. Handler procedures 1 through this value
   * are executed by initHandlerbody and dropped by initEpilogue1, so handler numbers are taken to
   * run from 1 upward.
   */
  protected int m_handlersteps = 0;
  
  /**
   * Message bundle for the localized text placed in sendMsg calls.
   */
  private ResourceBundle m_msgs = null;
  /**
   * Set by addOraSqlCleanup once the current step has assigned cleanup_text, so that a later COPY
   * DATA fallback in the same step re-runs that cleanup first. Cleared by finishStep.
   */
  private boolean m_cleanupStepActive = false;
  /**
   * Set by addCopyData, whose output already contains the inner block's EXCEPTION keyword, so
   * finishProceed then writes only the WHEN OTHERS branch. Cleared by finishStep.
   */
  private boolean m_copyDataStepActive = false;
  /**
   * Set by a SAFE DROP line. finishProceed then reports already-dropped objects and
   * compile-with-errors instead of aborting the run. Cleared by finishStep.
   */
  private boolean m_safeDropActive = false;
  /**
   * Set by a SAFE MOVE line. finishProceed then reports the error and lets the step end normally
   * instead of setting step_num to -1. Cleared by finishStep.
   */
  private boolean m_safeMoveActive = false;
  /**
   * Set by a DOMAIN_INDEX_ERROR line. finishProceed then reports errors -29874 and -29855 without
   * stopping the run. Cleared by finishStep.
   */
  private boolean m_ignoreDomainIndexError = false;
  /**
   * USING clause built lazily by getDBLinkUsing from the connection descriptor. It stays null when
   * the descriptor cannot be parsed, so parsing is tried again on the next call.
   */
  private String  m_dblinkUsing;
  /**
   * Database link name passed to the generated _createDBLinks and _dropDBLinks calls.
   */
  private String  m_dblinkName;
  /**
   * When true and not masking, the prologue defines the link create and drop procedures, the main
   * body creates the link and the epilogue drops it.
   */
  private boolean m_isCopyData = false;
  
  /**
   * Line separator for all generated text. A fixed LF keeps the script text independent of the
   * line separator of the machine that generates it.
   */
  private static final String  newLine = "\n";
  
  /**
   * Logger for the emo.trb.eng category. Its DEBUG level also changes the generated output, adding
   * set timing and put_line debug calls.
   */
  private static final Category s_log =  Category.getInstance("emo.trb.eng");

  /**
   * Script kind: forced to 1 for masking, otherwise taken from the script. Value 1 makes column 5
   * a seed flag and value 2 makes it a schema name. Both values switch the start and cleanup
   * messages, and both make a missing DBA privilege end through _errorExitOraError.
   */
  private int    m_action;
  /**
   * Backslash, the same character the prologue registers with set escape. SQL*Plus then takes an &
   * preceded by it literally instead of as a substitution variable.
   */
  public static final String SQLPLUS_ESC_CHAR = "\\";

  // name of the mask seed argument of the generated step procedures
  public static final String MASK_SEED_VAR = "arg_hsd";

  /**
   * Target database access. When non-null, the script lines are queried through it and their text
   * is read as CLOBs; when null, they come from the script output writer as BLOBs.
   */
  private TRDBAccess        m_sess;
  /**
   * Source of every setting copied in the constructor and of the masking object consulted
   * throughout generation.
   */
  private TREngScript       m_script;
  private String            m_scriptFilename;
  /**
   * Spool file named in the prologue. All SQL*Plus output of the run goes there until
   * initEpilogue2 writes spool off.
   */
  private String            m_spoolFilename;
  /**
   * Script id appended to every generated procedure name and used as the row key in the checkpoint
   * table, so scripts with different ids keep separate procedures and restart points.
   */
  private int               m_scriptId;
  /**
   * User, encrypted password and role, together with the descriptor below, are embedded as
   * literals in the generated _moveLong procedure and handed to the external move-long function.
   */
  private String            m_user;
  private String            m_encryptedPasswd;
  private String            m_role;
  /**
   * Connection descriptor. It is embedded in _moveLong and parsed by getDBLinkUsing into a
   * database link USING clause.
   */
  private String            m_desc;
  private String            m_oracleHome;
  /**
   * Directory placed before libnmuc.so or oranmuc.dll in the generated CREATE LIBRARY statement.
   */
  private String            m_oracleLibPath;

  // Following are necessary for masking 
  Vector<Integer> m_seed_step = null;

  // tablespace / compression clauses for stage and temp tables
  public static final String COMPRESS            = " '|| mgmt$mask_util.get_tbps_clause ||'";
  /**
   * Fragment calling get_tbps_clause_dmask. Its quote pairs let it be spliced into a quoted
   * statement so the clause is added when that statement is built at run time.
   */
  public static final String DMASKCOMPRESS       = " '||mgmt$mask_util.get_tbps_clause_dmask||''; ";  
  /**
   * addOraSql looks for this fragment in escaped text. Escaping doubles its leading quote, so
   * addOraSql restores the single quote: the literal then ends and the get_tbps_clause_stage
   * result is concatenated at run time. Stored text using it must end with the call, because
   * nothing reopens the literal afterwards.
   */
  public static final String STAGECOMPRESS       = "'||mgmt$mask_util.get_tbps_clause_stage"; 
  /**
   * Mid-statement counterpart of STAGECOMPRESS. addOraSql restores the quotes on both sides of the
   * call, so the temp tablespace clause is concatenated between two literal parts.
   */
  public static final String TEMPCOMPRESS        = "'|| mgmt$mask_util.get_tbps_clause_temp ||'"; 

  // Creates an object with no member variables set
  public TREngPLSQLScript() {
  }

  /**
   * Constructor
   **/
  public TREngPLSQLScript(TREngScript script,String scriptFilename,String spoolFilename,ResourceBundle msgs)
  {
    // Copies connection, identity and platform settings from the script into fields read later by
    // the text builders.
    m_script    = script;
    m_scriptFilename = scriptFilename;
    m_spoolFilename  = spoolFilename;
    m_scriptId = m_script.getScriptId();
    m_user = m_script.getUser();
    m_encryptedPasswd = m_script.getEncryptedPasswd();
    m_role = m_script.getRole();
    m_sess = m_script.getTargetDBAccess();
    m_desc = m_script.getConnectionDescriptor();
    m_oracleHome = m_script.getOracleHome();
    m_oracleLibPath = m_script.getOracleLibPath(m_oracleHome);
    // Selects the shared library name in the prologue: libnmuc.so when true, oranmuc.dll
    // otherwise.
    m_unix = m_script.isUnix();
    m_dblinkName = m_script.getDbLinkName();
    m_isCopyData = m_script.isCopyData();

    // Masking mode applies only when the reorg object masks in place. It switches on the util
    // package, seed handling and flashback control.
    m_isMasking = m_script != null &&
                      m_script.getTurboReorgObj() != null &&
                      m_script.getTurboReorgObj().isMaskInPlace();
    // Compound masking is considered only in masking mode. It adds the compound staging procedures
    // to the workload package spec.
    m_isCompound = m_isMasking && m_script.getTurboReorgObj().hasCompoundMasking();

    // Masking forces action 1, so each row's column 5 is read as the seed flag whatever action the
    // script holds.
    if (m_isMasking) m_action = 1;
    else m_action = m_script.getAction();
    // The prefix names every helper procedure, the util package and the checkpoint table; for
    // example, the prefix abc gives ABC_CHECKPOINT.
    m_turboPrefix = m_script.getTurboEngPrefix(m_isMasking);
    m_checkpointTable = m_turboPrefix.toUpperCase() + "_CHECKPOINT";
    // Counters start at zero. savePLSQL raises them while reading rows, and the closing exec and
    // DROP sections are sized from them.
    m_steps  = 0;
    m_highestStep = 0;
    // Falls back to the default-locale TRBMsg bundle when no bundle is given.
    if (msgs == null)
    {
      msgs = ResourceBundle.getBundle(TRBMsg.class.getName(),  Locale.getDefault());;
    }
    m_msgs =  msgs;
  }

  /**
   * Writes the generated PL/SQL script to the given writer.
   * @throws IOException
   * @throws TRDBAccessException
   */
  public void savePLSQL(Writer file) throws TRDBAccessException,IOException,CMUtilAssertionException
  {
    // The buffer is written out and flushed roughly every 1000 rows, so a long script is not held
    // in memory all at once. The initial capacity assumes 1000 rows of about 1000 characters each.
    final int flushInterval = 1000; // write out buffer every 1000 lines
    final int avgElementSize = 1000;
    StringBuffer buffer = new StringBuffer(flushInterval * avgElementSize);
    int seed_req = 0;
    int i = 0;
    // Inline masking emits only the escape setting, with no SQL*Plus settings or spool.
    // initEpilogue2 is likewise skipped at the end of this method.
    if (m_script.getTurboReorgObj().isInlineMask()) {
      file.write ("set escape \\"+ newLine);
    } else
    {
      file.write(initPrologue1());
    }      

    // A pre-script comes from the masking object in masking mode, otherwise from the output
    // writer. It runs with feedback and echo on so its statements appear in the spool, and both
    // are switched off again afterwards.
    if (m_isMasking && m_script.getTurboReorgObj() != null)
    {
      // enable echo
      StringBuffer str = m_script.getTurboReorgObj().getPreMaskingScript();
      if (str != null)
      {
        file.write ("SET FEEDBACK ON");
        file.write (newLine);
        file.write ("SET ECHO ON");
        file.write (newLine);
        file.write ("-- " + m_msgs.getString("SCRIPT_PRE_SCRIPT"));
        file.write (newLine);
        file.write (str.toString());
        file.write (newLine);
        file.write ("SET ECHO OFF");
        file.write (newLine);
        file.write ("SET FEEDBACK OFF");
        file.write (newLine);
      }
    } else if (m_script.getScriptOutputWriter() != null) {
      // Same echo framing for the output writer's pre-script.
      String preScript = m_script.getScriptOutputWriter().getPreScript();
      if (preScript != null)
      {
        file.write ("SET FEEDBACK ON");
        file.write (newLine);
        file.write ("SET ECHO ON");
        file.write (newLine);
        file.write ("-- " + m_msgs.getString("SCRIPT_PRE_SCRIPT"));
        file.write (newLine);
        file.write (preScript);
        file.write (newLine);
        file.write ("SET ECHO OFF");
        file.write (newLine);
        file.write ("SET FEEDBACK OFF");
        file.write (newLine);
      }
    }
    // Counts the prologue as one line toward the flush interval.
    i++;

    TRDBStatement stmt = null;
    TRDBResultSet result = null;
    try
    {
      // lastStep and lastSection hold the previous row's step and section. An empty lastSection
      // means no row has been read yet, which is the condition that triggers the helper prologue.
      int lastStep = 0;
      String lastSection = "";
      boolean cleanup = false;
      // With a session, the rows come from the script-lines query. Without one, the output writer
      // supplies an equivalent result set whose text column is a BLOB.
      if (m_sess != null) {
        stmt = m_sess.createStatement(TREngSQLList.m_PLSQLSelectScriptLines);
        result = m_sess.executeQuery(stmt);
      } else {
        result = m_script.getScriptOutputWriter().getResultSetForPLSQLGen();
      }
      // Each row carries step number, line type, section, text and, for actions 1 and 2, a fifth
      // column. Rows are expected in section and step order, because steps are opened and closed
      // only when these values change.
      while (result.next())
      {
       
        // First read the the data from resultset

        m_steps = result.getInt(1);
        String lineType = result.getString(2);
        String section = result.getString(3);
        String text = null;
        if (m_sess != null) {
          // With a database session, the text column is a CLOB read whole through
          // TRDBAccess.readClob.
          CLOB textClob = result.getClob(4);
          text = TRDBAccess.readClob(textClob);
        } else {
          // Without a session, the BLOB is streamed in chunks of its buffer size into memory and
          // decoded as UTF-8. A SQLException is handed to TRDBAccess.throwAccessException.
          try {
            BLOB textBlob = result.getBlob(4);
            InputStream is  = textBlob.getBinaryStream();
            byte [] sink = new byte[textBlob.getBufferSize()];
            int cnt = 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
              while ((cnt = is.read(sink)) != -1) {
                bytes.write(sink, 0, cnt);
              }
            } finally {
              is.close();
            }
            text = bytes.toString("UTF-8");
          } catch (SQLException se) {
            TRDBAccess.throwAccessException(se);
          }
        }
        // For action 1, column 5 is the seed flag, where 1 means the step takes the seed argument.
        // seed_req keeps its last value across rows, but startStep reads it only on the row that
        // opens a step.
        if (m_action == 1)
          seed_req =  result.getInt(5);
        // the schema name is only read for copy/move scripts
        String schema = null;
        // For action 2, column 5 is the schema used by PROCESS GRANT lines that give no {schema}
        // prefix. Otherwise schema stays null.
        if (m_action == 2)
          schema = result.getString(5);
        // m_highestStep only grows, so it ends as the largest step number of any row, including
        // HANDLER rows.
        if (m_steps > m_highestStep) m_highestStep = m_steps;
        
       // Post-increment test: the buffer is written once more than flushInterval lines have been
       // counted since the last flush, and then the count restarts at zero.
       if (i++ > flushInterval) 
        {
          file.write(buffer.toString());
          file.flush();
          buffer.setLength(0);
          i = 0;
        }
        // On a section change, leaving CLEANUP closes the cleanup procedure. Leaving the start for
        // a non-ERROR section, or leaving ERROR, emits the helper prologue. Rows of a leading
        // ERROR section are therefore written before the helpers, and a script with no ERROR
        // section gets the helpers before its first row.
        if (!lastSection.equals(section))
        {
          if (lastSection.equals("CLEANUP")) {
            buffer.append(finishCleanup());
          } else if (lastSection.equals("") && (!section.equals("ERROR")) ||
                     lastSection.equals("ERROR")) {
            buffer.append(initPrologue2());
            // The prologue counts as ten lines toward the flush interval.
            i += 10;
          }
          // Entering CLEANUP opens the cleanup procedure, and the following rows' cleanup SQL
          // forms its body.
          if (section.equals("CLEANUP"))
          {
            buffer.append(startCleanup());
          }
          else if (section.equals("COMMENT"))
          {
            // Entering COMMENT closes any open step, named with m_highestStep rather than
            // lastStep. When lastSection was CLEANUP, finishStep writes only a blank line but
            // still clears the step flags.
            if (m_highestStep != 0)
              buffer.append(finishStep(lastSection, m_highestStep));
            // Reaching COMMENT from any section other than CLEANUP still emits an empty cleanup
            // procedure, because initEpilogue1 executes and drops _cleanup_<id> unconditionally.
            if (!lastSection.equals("CLEANUP"))
            {
              // add cleanup section even if there is no cleanup PL/SQL to make cleanup detection work
              buffer.append(startCleanup());
              buffer.append(finishCleanup());
            }
            // Opens the comment header procedure. COMMENT rows become its sendMsg calls, and
            // finishComments closes it after the loop.
            buffer.append(startComments());
            i++;
          }
        }
        // Now finish a section
        if (section.equals("PROCEED") ||
            section.equals("HANDLER"))
        {
          // A step boundary is a change of step number or of section. For rows (PROCEED 1),
          // (PROCEED 1), (PROCEED 2), the first row opens step 1, the second only adds body, and
          // the third closes step 1 and opens step 2. Step 0 rows get no enclosing step procedure.
          if (m_steps != lastStep || !section.equals(lastSection))
          {
            if (lastStep != 0) buffer.append(finishStep(lastSection, lastStep));
            if (m_steps != 0)
            {
              // The first row's line type decides whether the step procedure declares
              // cleanup_text. The leading space in ' SQL CLEANUP' must match the value bodyCode
              // tests.
              cleanup = lineType.equals(" SQL CLEANUP");
              buffer.append(startStep(section, cleanup, text, lineType, seed_req));
            }
            lastStep = m_steps;
          }
        } // end of steps finish
        // Every row in any section contributes body text, which lands in whichever block is
        // currently open.
        buffer.append(bodyCode(lineType, text, schema));
        lastSection = section;
      } // while loop of result
    } catch (TRDBAccessException e) {
      // Database errors are logged with the failing statement and rethrown. The finally block
      // closes the result set and the statement in either case.
      if (s_log.isEnabledFor(Priority.INFO))
        s_log.info ("savePLSQL: "+e.getReason() + " : " + e.getSQLStatement());
      e.printStackTrace();
      throw e;
    } finally {
      if (result != null) result.close();
      if (stmt != null) stmt.close();
    }
    // Now finish off the last sections
    buffer.append(finishComments());
    // Writes out the closed comment header and everything still buffered before the run-time
    // sections are added.
    file.write (buffer.toString());
    file.flush();
    buffer.setLength(0);

    // add dynamic script for Real Application Testing
    // only for masking close script
    if (m_isMasking && m_script.getTurboReorgObj() != null)
    {
      // The dynamic Real Application Testing script goes after all generated procedures and before
      // the main body that runs them.
      StringBuffer bfr = m_script.getTurboReorgObj().genDynamicRATScript();
      if (bfr != null) file.write(bfr.toString());
    }

    // all other activities expect at least one step active, if there are no steps, there is only a COMMENT  section
    file.write(initMainbody());
    file.write(initHandlerbody());
    file.write(initStepbody());
    file.write(initEpilogue1());

    if (m_isMasking && m_script.getTurboReorgObj() != null)
    {
      // The post-script is written after the epilogue's final check, without the echo framing used
      // for the pre-script.
      StringBuffer str  = m_script.getTurboReorgObj().getPostMaskingScript();
      if (str != null)
      {
        file.write ("-- " + m_msgs.getString("SCRIPT_POST_SCRIPT"));
        file.write (newLine);
        file.write (str.toString());
        file.write (newLine);
      }
    } else   if (m_script.getScriptOutputWriter() != null) {
      String postScript = m_script.getScriptOutputWriter().getPostScript();
      if (postScript != null) {
        file.write ("-- " + m_msgs.getString("SCRIPT_POST_SCRIPT"));
        file.write (newLine);
        file.write (postScript);
        file.write (newLine);
      }
    }
    // Only a non-inline script restores SQL*Plus settings and stops spooling, matching the choice
    // made at the start of this method.
    if (!m_script.getTurboReorgObj().isInlineMask())
      file.write (initEpilogue2());
  }

  /**
  @return prologue
  **/
  protected String initPrologue1()
  {
      // Capacity is a starting estimate only; StringBuffer grows as needed.
      StringBuffer buffer = new StringBuffer (5 * newLine.length() + 45);
      buffer.append("set feedback off" + newLine);
      buffer.append("set serveroutput on" + newLine);
      buffer.append("set pagesize 0" + newLine);
      buffer.append("set ver off" + newLine);
      buffer.append("set echo off" + newLine);

      // For masking, timing output is turned on only when DEBUG logging is enabled, and explicitly
      // turned off otherwise.
      if (m_isMasking && s_log.isEnabledFor(Priority.DEBUG))
        buffer.append("set timing on" + newLine);
      else if (m_isMasking)
        buffer.append("set timing off" + newLine);
      buffer.append(newLine);
      // Spooling starts before any PL/SQL is created, so creation errors and sendMsg output are
      // captured.
      buffer.append("spool " + m_spoolFilename + newLine);
      buffer.append(newLine);
      // ESC_CHAR before & is used to enable string substitution
      buffer.append ("set escape \\"+ newLine);
      return buffer.toString();
   }

  /**
  @return prologue
  **/
  protected String initPrologue2()
  {
      // Defines the helper procedures that every step, handler and cleanup procedure calls, so
      // this text must come before them. savePLSQL writes it on the first section change that is
      // not into ERROR.
      StringBuffer buffer = new StringBuffer(2 * newLine.length() + 3700);

      buffer.append("-- " + m_msgs.getString("6001") + newLine);
      buffer.append("-- ==============================================" + newLine);
      buffer.append(newLine);
      buffer.append("-- functions and procedures" + newLine);
      buffer.append(newLine);

      // _sendMsg prints its message in pieces of 255 characters. For a 600-character message it
      // prints characters 1-255, 256-510 and 511-600, while len goes 600, 345, 90, -165 and the
      // loop exits.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_sendMsg (msg IN VARCHAR2) IS" + newLine);
      buffer.append("    msg1 VARCHAR2(1020);" + newLine);
      buffer.append("    len INTEGER := length(msg);" + newLine);
      buffer.append("    i INTEGER := 1;" + newLine);
      buffer.append("BEGIN" + newLine);
      buffer.append("    dbms_output.enable (1000000);" + newLine);
      buffer.append(newLine);
      buffer.append("    LOOP" + newLine);
      buffer.append("      msg1 := SUBSTR (msg, i, 255);" + newLine);
      buffer.append("      dbms_output.put_line (msg1);" + newLine);
      buffer.append("      len := len - 255;" + newLine );
      buffer.append("      i := i + 255;" + newLine);
      buffer.append("    EXIT WHEN len <= 0;" + newLine);
      buffer.append("    END LOOP;" + newLine);
      buffer.append("END " + m_turboPrefix+ "_sendMsg;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // disable flashback if it is on
      if (m_isMasking && (m_script.getTurboReorgObj().getNologging()) &&
          (m_script.getTurboReorgObj().getFlashbackOn()) && 
          !m_script.getTurboReorgObj().isInlineMask())
      {
        // Flashback is switched off only for masking with nologging on a flashback-enabled
        // database, and not inline. This flag makes the prologue define _enableFlashback and makes
        // initEpilogue1 call it, so initPrologue2 must run before initEpilogue1.
        flashbackStateChanged = true;
        buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_disableFlashback AUTHID CURRENT_USER IS"+ newLine);
        buffer.append("BEGIN" + newLine);
        buffer.append("    EXECUTE IMMEDIATE 'ALTER DATABASE FLASHBACK OFF';" + newLine);
        buffer.append("END " + m_turboPrefix + "_disableFlashback;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);
      }

      if (m_isMasking && flashbackStateChanged) {
        buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_enableFlashback AUTHID CURRENT_USER IS"+ newLine);
        buffer.append("BEGIN" + newLine);
        buffer.append("    EXECUTE IMMEDIATE 'ALTER DATABASE FLASHBACK ON';" + newLine);
        buffer.append("END " + m_turboPrefix + "_enableFlashback;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);
      }

      // _errorExit prints the message and then a closing marker. The masking variant concatenates
      // two literals but prints the same errorExit! text.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_errorExit (msg IN VARCHAR2) IS" + newLine);
      buffer.append("BEGIN" + newLine );
      buffer.append("    " + m_turboPrefix + "_sendMsg (msg);" + newLine );
      if (m_isMasking) {
        buffer.append("    " + m_turboPrefix + "_sendMsg ('errorExit'||'!');" + newLine);
      } else {
        buffer.append("    " + m_turboPrefix + "_sendMsg ('errorExit!');" + newLine);
      }
      buffer.append("END " + m_turboPrefix + "_errorExit;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // Works like _errorExit but also prints the database error text passed as errMsg before the
      // marker.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix +
                    "_errorExitOraError (msg IN VARCHAR2, errMsg IN VARCHAR2) IS" + newLine);
      buffer.append("BEGIN" + newLine );
      buffer.append("    " + m_turboPrefix + "_sendMsg (msg);" + newLine);
      buffer.append("    " + m_turboPrefix + "_sendMsg (errMsg);" + newLine);
      if (m_isMasking) {
        buffer.append("    " + m_turboPrefix + "_sendMsg ('errorExitOraError'||'!');" + newLine);
      } else {
        buffer.append("    " + m_turboPrefix + "_sendMsg ('errorExitOraError!');" + newLine);
      }
      buffer.append("END " + m_turboPrefix + "_errorExitOraError;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // _checkDBAPrivs looks up a DBA role grant to the current user. No row (SQLCODE 100) or an
      // inaccessible view (-942) produces the missing-privilege messages; any other error ends the
      // procedure without output.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_checkDBAPrivs " + newLine);
      buffer.append("AUTHID CURRENT_USER IS" + newLine);
      buffer.append("    granted_role REAL := 0;" + newLine);
      buffer.append("    user_name user_users.username%type;" + newLine);
      buffer.append("BEGIN" + newLine);
      buffer.append("SELECT USERNAME INTO user_name FROM USER_USERS;" + newLine);
      buffer.append("    EXECUTE IMMEDIATE 'SELECT 1 FROM SYS.DBA_ROLE_PRIVS " +
                    "WHERE GRANTED_ROLE = ''DBA'' AND GRANTEE = :1'" + newLine);
      buffer.append("      INTO granted_role ");
      buffer.append("      USING user_name;" + newLine);
      buffer.append("EXCEPTION" + newLine);
      buffer.append("    WHEN OTHERS THEN" + newLine);
      buffer.append("       IF SQLCODE = 100 OR SQLCODE = -00942  THEN" + newLine);
      buffer.append("      " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("6022"), true) + "' || user_name);"+newLine);
      buffer.append("      " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("6023"), true) + "' );" + newLine);
      // For actions 1 and 2 the last message goes through _errorExitOraError, which also prints
      // the error marker. Other actions only print the message and continue.
      if ((m_action != 1) &&
          (m_action != 2)) {
        buffer.append("      " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("6024"), true) + "' );" + newLine);
      } else {
        buffer.append("      " + m_turboPrefix + "_errorExitOraError ( '" + addEscapeChars(m_msgs.getString("6024"), true) + "',' ' );" + newLine);
      }

      buffer.append("      END IF;" + newLine);
      buffer.append("END " + m_turboPrefix + "_checkDBAPrivs;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // _dropDBLinks first closes the link in this session, accepting -2081, and then drops the
      // public or private link, reporting -2024 instead of failing. Both link procedures exist
      // only for copy-data runs outside masking.
      if (m_isCopyData && !m_isMasking) {
        buffer.append("CREATE OR REPLACE PROCEDURE  " + m_turboPrefix + "_dropDBLinks " +
                      "(dbLinkName IN VARCHAR2,isPublic IN NUMBER DEFAULT 0)" + newLine);
        buffer.append("AUTHID CURRENT_USER IS" + newLine);
        buffer.append("      sqlerr_msg VARCHAR2(400);" + newLine);
        buffer.append("BEGIN" + newLine);
        buffer.append("   BEGIN" + newLine);
        buffer.append("      EXECUTE IMMEDIATE 'alter session close database link '||dbLinkName ;" + newLine);
        buffer.append("   EXCEPTION" + newLine);
        buffer.append("    WHEN OTHERS THEN" + newLine + "       IF SQLCODE = -02081 THEN" + newLine);
        buffer.append("         " + m_turboPrefix + "_sendMsg( '" + addEscapeChars(m_msgs.getString("NO_OPEN_DBLINKS"), true) + "' );" + newLine);
        buffer.append("       ELSE" + newLine );
        buffer.append("         sqlerr_msg := SUBSTRB(SQLERRM, 1, 400);" + newLine);
        buffer.append("     " + m_turboPrefix + "_errorExitOraError(' " + addEscapeChars(m_msgs.getString("ERROR_CLOSE_DBLINKS"), true) + " ',sqlerr_msg );"+ newLine);
        buffer.append("         return;" + newLine);
        buffer.append("        END IF;" + newLine);

        // Now drop the dblinks.
        buffer.append("     END;" + newLine );
        buffer.append("      IF isPublic = 1 THEN" + newLine);
        buffer.append("        EXECUTE IMMEDIATE 'drop public database link  '||dbLinkName ;" + newLine);
        buffer.append("      ELSE" + newLine );
        buffer.append("         EXECUTE IMMEDIATE 'drop database link  '||dbLinkName ;" + newLine);
        buffer.append("      END IF;" + newLine );
        buffer.append("         " + m_turboPrefix + "_sendMsg( '" + addEscapeChars(m_msgs.getString("DBLINK_DROPPED"), true) + "' );" + newLine);
        buffer.append("EXCEPTION" + newLine);
        buffer.append("    WHEN OTHERS THEN" + newLine + "       IF SQLCODE = -02024 THEN" + newLine);
        buffer.append("         " + m_turboPrefix + "_sendMsg( '" + addEscapeChars(m_msgs.getString("DBLINK_NOT_FOUND"), true) + "' );"+newLine);
        buffer.append("       ELSE" + newLine );
        buffer.append("     sqlerr_msg := SUBSTRB(SQLERRM, 10, 400);"+newLine);
        buffer.append("     " + m_turboPrefix + "_sendMsg(' " + addEscapeChars(m_msgs.getString("ERROR_DROP_DBLINKS"),true) + " '|| sqlerr_msg );" + newLine);
        buffer.append("        END IF;" + newLine);
        buffer.append("END " + m_turboPrefix + "_dropDBLinks;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);

        // _createDBLinks drops any old link, sets global_names to false and creates the link with
        // &1 and &2. These are left unescaped, so SQL*Plus replaces them with the first two
        // arguments given when the script is run.
        buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix +
                      "_createDBLinks (dbLinkName IN VARCHAR2, connDesc IN VARCHAR2)" + newLine);
        buffer.append("AUTHID CURRENT_USER IS" + newLine);
        buffer.append("     sqlerr_msg VARCHAR2(400);" + newLine);
        buffer.append("BEGIN" + newLine);
        buffer.append("      " + m_turboPrefix + "_dropDBLinks(dbLinkName);" + newLine);
        buffer.append("      EXECUTE IMMEDIATE 'alter session set global_names=false';" + newLine);
        buffer.append("      EXECUTE IMMEDIATE 'create database link '||dbLinkName||" +
                      "' connect to &1 identified by &2 using '''||connDesc||''''; " + newLine);
        buffer.append("         " + m_turboPrefix + "_sendMsg( '" + addEscapeChars(m_msgs.getString("DBLINK_CREATED"), true) + "' );" + newLine);
        buffer.append("EXCEPTION" + newLine);
        buffer.append("    WHEN OTHERS THEN" + newLine);
        buffer.append("     sqlerr_msg := SUBSTRB(SQLERRM, 1, 400);" + newLine);
        buffer.append("     " + m_turboPrefix + "_errorExitOraError( '" + addEscapeChars(m_msgs.getString("ERROR_CREATE_DBLINKS"), true) + " ' ,sqlerr_msg );"+ newLine);
        buffer.append("     return;" + newLine);
        buffer.append("END " + m_turboPrefix + "_createDBLinks;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);
      }

      // _setUpJobTable creates the checkpoint table, ignoring the error if it exists, and reads
      // this script's last_step. With no row it inserts (script_id, 0) and returns 1; with a row
      // it returns the stored step. A run that failed in step 5 had recorded 5, so a rerun skips
      // steps 1-4 and resumes at 5.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_setUpJobTable (script_id IN INTEGER, job_table IN VARCHAR2, step_num OUT INTEGER)" + newLine);
      buffer.append("AUTHID CURRENT_USER IS" + newLine);
      buffer.append("    ctsql_text VARCHAR2(200) := 'CREATE TABLE ' || job_table || '(SCRIPT_ID NUMBER, LAST_STEP NUMBER, unique (SCRIPT_ID))';" + newLine);
      buffer.append("    itsql_text VARCHAR2(200) := 'INSERT INTO ' || job_table || ' (SCRIPT_ID, LAST_STEP) values (:1, :2)';" + newLine);
      buffer.append("    stsql_text VARCHAR2(200) := 'SELECT last_step FROM ' || job_table || ' WHERE script_id = :1';" + newLine);
      buffer.append(newLine);
      buffer.append("    TYPE CurTyp IS REF CURSOR;  -- define weak REF CURSOR type" + newLine);
      buffer.append("    stsql_cur CurTyp;  -- declare cursor variable" + newLine);
      buffer.append(newLine);
      buffer.append("BEGIN" + newLine);
      buffer.append("    step_num := 0;" + newLine);
      buffer.append("    BEGIN" + newLine);
      buffer.append("      EXECUTE IMMEDIATE ctsql_text;" + newLine );
      buffer.append("    EXCEPTION" + newLine);
      buffer.append("      WHEN OTHERS THEN" + newLine);
      buffer.append("        NULL;" + newLine);
      buffer.append("    END;" + newLine);
      buffer.append(newLine);
      buffer.append("    BEGIN" + newLine);
      buffer.append("      OPEN stsql_cur FOR  -- open cursor variable" + newLine);
      buffer.append("        stsql_text USING  script_id;" + newLine );
      buffer.append("      FETCH stsql_cur INTO step_num;" + newLine );
      buffer.append("      IF stsql_cur%FOUND THEN" + newLine );
      buffer.append("        NULL;" + newLine );
      buffer.append("      ELSE" + newLine );
      buffer.append("        EXECUTE IMMEDIATE itsql_text USING script_id, step_num;" + newLine );
      buffer.append("        COMMIT;" + newLine );
      buffer.append("        step_num := 1;" + newLine );
      buffer.append("      END IF;" + newLine );
      buffer.append("      CLOSE stsql_cur;" + newLine );
      buffer.append("    EXCEPTION" + newLine );
      buffer.append("      WHEN OTHERS THEN" + newLine );
      buffer.append("        " + m_turboPrefix + "_errorExit ('" + addEscapeChars(m_msgs.getString("6025"), true) + "' || job_table);" + newLine);
      buffer.append("        return;" + newLine);
      buffer.append("    END;" + newLine);
      buffer.append(newLine);
      buffer.append("    return;" + newLine);
      buffer.append(newLine);
      buffer.append("EXCEPTION" + newLine);
      buffer.append("      WHEN OTHERS THEN" + newLine);
      buffer.append("        " + m_turboPrefix + "_errorExit ('" + addEscapeChars(m_msgs.getString("6026"), true) + "' || job_table);" + newLine);
      buffer.append("        return;" + newLine);
      buffer.append("END " + m_turboPrefix + "_setUpJobTable;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // _deleteJobTableEntry removes the checkpoint row only when step_num is past highest_step,
      // so an aborted or partial run keeps its restart point.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_deleteJobTableEntry(script_id IN INTEGER, job_table IN VARCHAR2, step_num IN INTEGER, highest_step IN INTEGER)" + newLine);
      buffer.append("AUTHID CURRENT_USER IS" + newLine);
      buffer.append("    delete_text VARCHAR2(200) := 'DELETE FROM ' || job_table || ' WHERE SCRIPT_ID = :1';" + newLine);
      buffer.append("BEGIN" + newLine);
      buffer.append(newLine);
      buffer.append("    IF step_num <= highest_step THEN" + newLine);
      buffer.append("      return;" + newLine );
      buffer.append("    END IF;" + newLine );
      buffer.append(newLine);
      buffer.append("    BEGIN" + newLine );
      buffer.append("      EXECUTE IMMEDIATE delete_text USING script_id;" + newLine );
      buffer.append("      IF SQL%NOTFOUND THEN" + newLine );
      buffer.append("        " + m_turboPrefix + "_errorExit ('" + addEscapeChars(m_msgs.getString("6027"), true) + "' || job_table);" + newLine);
      buffer.append("        return;" + newLine);
      buffer.append("      END IF;" + newLine);
      buffer.append("    EXCEPTION" + newLine);
      buffer.append("        WHEN OTHERS THEN" + newLine );
      buffer.append("          " + m_turboPrefix + "_errorExit ('" + addEscapeChars(m_msgs.getString("6027"), true) + "' || job_table);" + newLine);
      buffer.append("          return;" + newLine);
      buffer.append("    END;" + newLine);
      buffer.append(newLine);
      buffer.append("    COMMIT;" + newLine);
      buffer.append("END " + m_turboPrefix + "_deleteJobTableEntry;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // _setStep records the step being started. Each step calls it before doing any work, which
      // is what lets _setUpJobTable resume at that step.
      buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_setStep (script_id IN INTEGER, job_table IN VARCHAR2, step_num IN INTEGER)" + newLine);
      buffer.append("AUTHID CURRENT_USER IS" + newLine );
      buffer.append("    update_text VARCHAR2(200) := 'UPDATE ' || job_table || ' SET last_step = :1 WHERE script_id = :2';" + newLine);
      buffer.append("BEGIN" + newLine );
      buffer.append("    -- update job table" + newLine);
      buffer.append("    EXECUTE IMMEDIATE update_text USING step_num, script_id;" + newLine);
      buffer.append("    IF SQL%NOTFOUND THEN" + newLine );
      buffer.append("      " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6028"), true) + "' || update_text);" + newLine);
      buffer.append("      " + m_turboPrefix + "_errorExit ('" + addEscapeChars(m_msgs.getString("6026"), true) + "' || job_table);" + newLine);
      buffer.append("      return;" + newLine);
      buffer.append("    END IF;" + newLine);
      buffer.append("    COMMIT;" + newLine);
      buffer.append("EXCEPTION" + newLine);
      buffer.append("    WHEN OTHERS THEN" + newLine);
      buffer.append("      " + m_turboPrefix + "_errorExit ('" + addEscapeChars(m_msgs.getString("6026"), true) + "' || job_table);" + newLine);
      buffer.append("      return;" + newLine );
      buffer.append("END " + m_turboPrefix + "_setStep;" + newLine);
      buffer.append("/" + newLine);
      buffer.append(newLine);

      // Masking appends the util package and its supporting types right after the job table
      // procedures.
      if (m_isMasking)
        addMaskingPackages(buffer);

      // The copy procedures are defined only when a table has a LONG column and no masked table is
      // involved.
      if (m_script.getTableWithLong() && !m_script.getTableWithMask())
      {
        buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_copyData " +
                      "(sourcecols VARCHAR2, sourcesql VARCHAR2, " +
                      "destsql VARCHAR2, column_number INTEGER, " +
                      "commit_interval INTEGER)" + newLine);
        buffer.append("AUTHID CURRENT_USER IS" + newLine );
        buffer.append("    source VARCHAR2(32767) := '';" + newLine);
        buffer.append("    plsqlblock VARCHAR2(32767) := '';" + newLine);
        buffer.append("BEGIN" + newLine);

        if (m_script.getTableWithMask() && s_log.isEnabledFor(Priority.DEBUG))
        {
          buffer.append("    dbms_output.put_line('sourcecols =' || length(sourcecols));"+newLine);
          buffer.append("    dbms_output.put_line('sourcesql  =' || length(sourcesql));"+newLine);
          buffer.append("    dbms_output.put_line('destsql    =' || length(destsql));"+newLine);
        }

        // _copyData builds and runs an anonymous block: a cursor over sourcesql, a loop executing
        // the destsql insert prefix with the row's columns, optional commits every commit_interval
        // rows, and a final commit.
        buffer.append("    plsqlblock := 'declare ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || '    ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || 'cursor c1 IS    ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || sourcesql;" + newLine);
        buffer.append("    plsqlblock := plsqlblock || ';    ';" + newLine);

        buffer.append("    IF (commit_interval > 0) THEN" + newLine);
        buffer.append("        plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("        plsqlblock := plsqlblock || 'counter NUMBER;        ';" + newLine);
        buffer.append("    END IF;" + newLine);

        buffer.append("    plsqlblock := plsqlblock || 'BEGIN    ';" + newLine);
        buffer.append("    IF (commit_interval > 0) THEN" + newLine);
        buffer.append("        plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("        plsqlblock := plsqlblock || 'counter := 0;';" + newLine);
        buffer.append("    END IF;" + newLine);

        buffer.append("    plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || 'FOR c1rec IN c1 LOOP    ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || destsql;" + newLine);
        buffer.append("    plsqlblock := plsqlblock || '(';" + newLine + newLine);

        // Turns the column list into record references. From ' "A" "B"', the first REPLACE gives '
        // "A", c1rec."B"' and the second gives 'c1rec."A", c1rec."B"'. sourcecols must therefore
        // start with a space and separate quoted names by single spaces.
        buffer.append("    source := REPLACE (sourcecols, '\" \"', '\", c1rec.\"');" + newLine);
        buffer.append("    source := REPLACE (source, ' \"', 'c1rec.\"');" + newLine);
        buffer.append("    plsqlblock := plsqlblock || source;" + newLine);
        buffer.append("    plsqlblock := plsqlblock || ');    ';" + newLine + newLine);

        buffer.append("    IF (commit_interval > 0) THEN" + newLine);
        buffer.append("        plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("        plsqlblock := plsqlblock || 'counter := counter + 1;    ';" + newLine);
        buffer.append("        plsqlblock := plsqlblock || ' ';" + newLine);
        // With commit_interval 500, the generated block commits when counter reaches 500, 1000 and
        // so on. With 0, no counter is declared and only the final commit runs.
        buffer.append("        plsqlblock := plsqlblock || 'IF MOD(counter, ' || commit_interval || ') = 0 THEN ';" + newLine);
        buffer.append("        plsqlblock := plsqlblock || '   COMMIT;';" + newLine);
        buffer.append("        plsqlblock := plsqlblock || 'END IF;';" + newLine);
        buffer.append("    END IF;" + newLine + newLine);

        buffer.append("    plsqlblock := plsqlblock || ' ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || 'END loop; ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || 'commit; ';" + newLine);
        buffer.append("    plsqlblock := plsqlblock || 'END; ';" + newLine);
        // The generated block is echoed through _sendMsg before it runs, so it appears in the
        // spool.
        buffer.append("    " + m_turboPrefix + "_sendMsg (plsqlblock);" + newLine);
        buffer.append("    EXECUTE IMMEDIATE plsqlblock;" + newLine);
        buffer.append("END " + m_turboPrefix + "_copyData;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);

        // The library path is m_oracleLibPath followed by the platform's shared library file name.
        if (m_unix) 
          buffer.append("CREATE OR REPLACE LIBRARY nmuc_utils AS '"+m_oracleLibPath+"libnmuc.so'"+newLine);
        else
          buffer.append("CREATE OR REPLACE LIBRARY nmuc_utils AS '"+m_oracleLibPath+"oranmuc.dll'"+newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);
        // Declares the external C function nmuc_movelong with six string arguments, an integer
        // commit interval and an integer return, which _moveLong treats as an error code when
        // nonzero.
        buffer.append("create or replace function " + m_turboPrefix + 
                      "_movelongcommand (dns IN VARCHAR2, user IN VARCHAR2, " +
                      "passwd IN VARCHAR2, role IN VARCHAR2, selStmt IN VARCHAR2, " +
                      "insStmt IN VARCHAR2, commitInterval IN BINARY_INTEGER) " +
                      "return BINARY_INTEGER" + newLine);
        buffer.append("  AUTHID CURRENT_USER " + newLine );
        buffer.append("  IS" + newLine);
        buffer.append("  EXTERNAL" + newLine);
        buffer.append("  LANGUAGE C" + newLine);
        buffer.append("  LIBRARY nmuc_utils" + newLine);
        buffer.append("  NAME \"nmuc_movelong\""+newLine);
        buffer.append("PARAMETERS (dns STRING, user STRING, passwd STRING, " + 
                      "role STRING, selStmt STRING, insStmt STRING, " + 
                      "commitInterval INT, RETURN INT);" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);

        // _moveLong builds the insert with positional binds (column_number 3 gives
        // destsql(:1,:2,:3)). It passes this, sourcesql and the connection values embedded at
        // generation time to the external function.
        buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + 
                      "_moveLong (sourcecols VARCHAR2, sourcesql VARCHAR2, " +
                      "destsql VARCHAR2, " + 
                      "column_number INTEGER, commit_interval INTEGER)" + newLine);
        buffer.append("AUTHID CURRENT_USER IS" + newLine);
        buffer.append("  sql_text VARCHAR2(32767);" + newLine);
        buffer.append("  connect_desc VARCHAR2(32767);" + newLine);
        buffer.append("  username VARCHAR2(32767);" + newLine);
        buffer.append("  password VARCHAR2(32767);" + newLine);
        buffer.append("  role VARCHAR2(32767);" + newLine);
        buffer.append("  retval number;" + newLine);
        buffer.append("BEGIN" + newLine);
        buffer.append("    sql_text := destsql || '(';" + newLine);
        buffer.append("    FOR i IN 1..column_number LOOP" + newLine);
        buffer.append("      IF (i>1) THEN" + newLine);
        buffer.append("        sql_text := sql_text || ',';" + newLine);
        buffer.append("      END IF;" + newLine);
        buffer.append("      sql_text := sql_text || ':' || i;" + newLine);
        buffer.append("    END LOOP;" + newLine);
        buffer.append("    sql_text := sql_text || ')';" + newLine);

        buffer.append("    connect_desc := '" + m_desc + "';" + newLine);
        buffer.append("    username := '" + m_user + "';" + newLine);
        buffer.append("    password := '" + m_encryptedPasswd + "';" + newLine);
        buffer.append("    role := '" + m_role + "';" + newLine);

        buffer.append("    retval := " + m_turboPrefix + "_MoveLongCommand (connect_desc, " +
                      "username, password, role, sourcesql, sql_text, commit_interval);" + newLine);
        // A nonzero return is printed and then raised as an application error with that return
        // value as its code.
        buffer.append("    IF retval <> 0 THEN" + newLine);
        buffer.append("       " + m_turboPrefix + "_sendMsg ('" + m_turboPrefix+ "_MoveLongCommand: ' || retval);" + newLine);
        buffer.append("       raise_application_error(retval, ' " + addEscapeChars(m_msgs.getString("6008"), true) + " ');" + newLine);
        buffer.append("    END IF;" + newLine);
        buffer.append("END " + m_turboPrefix + "_moveLong;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);
      }

      // _dropTbsp strips double quotes from the name to count segments. It drops the tablespace
      // with contents and datafiles when there are none, and otherwise issues a plain DROP
      // TABLESPACE.
      if (m_script.getUseRenameTablespace())
      {
        buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_dropTbsp (tbsp_name IN VARCHAR2)" + newLine);
        buffer.append("AUTHID CURRENT_USER IS" + newLine);
        buffer.append("  sql_text VARCHAR2(2000) := 'SELECT count(*) FROM sys.seg$ s, sys.ts$ t ' ||" + newLine);
        buffer.append("                             'WHERE s.ts# = t.ts# and t.name = :1 and rownum = 1';" + newLine);
        buffer.append("  seg_count INTEGER := 1;" + newLine );
        buffer.append("  tbsp_name_r VARCHAR2(30);" + newLine );
        buffer.append("BEGIN" + newLine );
        buffer.append("  tbsp_name_r := REPLACE(tbsp_name, '\"', '');" + newLine);
        buffer.append("  EXECUTE IMMEDIATE sql_text INTO seg_count USING tbsp_name_r;" + newLine);
        buffer.append("  IF (seg_count = 0) THEN" + newLine);
        buffer.append("    " + m_turboPrefix + "_sendMsg ('DROP TABLESPACE ' || tbsp_name || ' INCLUDING CONTENTS AND DATAFILES CASCADE CONSTRAINTS');" + newLine);
        buffer.append("    EXECUTE IMMEDIATE 'DROP TABLESPACE ' || tbsp_name || ' INCLUDING CONTENTS AND DATAFILES CASCADE CONSTRAINTS';" + newLine);
        buffer.append("  ELSE" + newLine);
        buffer.append("    " + m_turboPrefix + "_sendMsg ('DROP TABLESPACE ' || tbsp_name);" + newLine);
        buffer.append("    EXECUTE IMMEDIATE 'DROP TABLESPACE ' || tbsp_name;" + newLine);
        buffer.append("  END IF;" + newLine);
        buffer.append("END " + m_turboPrefix + "_dropTbsp;" + newLine);
        buffer.append("/" + newLine);
        buffer.append(newLine);
      }

      return buffer.toString();
    }

  /**
   * Script-mode entry: passes the prefix and the masking object's settings with no connection, so
   * the static builder appends everything to buffer with slash terminators. useRandom is true when
   * bit 0x10 of the mask flags is clear.
   */
  private void addMaskingPackages(StringBuffer buffer) {
    try {
      boolean is100orLater = m_script.getTurboReorgObj().is100orLater();
      addMaskingPackages(
                         buffer, 
                         m_turboPrefix, 
                         m_script.getTurboReorgObj().needsMaskSeed(),
                         is100orLater,
                         (m_script.getTurboReorgObj().getMaskFlags() & 
                          0x10L) == 0L,
                         null,
                         true,
                         m_script.getTurboReorgObj().getDMRatPkgName(),
                         m_script.getTurboReorgObj().isWorkloadMasking(),
                         m_script.getTurboReorgObj().isSPASupported(),
                         m_isCompound,
                         m_script.getTurboReorgObj().getRecompile());
    } catch (SQLException ex) {
      // A SQLException from the masking object is only logged, and text already appended stays in
      // the buffer.
      s_log.error ("SQLException in addMaskingPackages: ", ex);
    }
  }

  /**
   * Connection mode: creates the packages directly under the fixed prefix mgmt$mask, with the seed
   * procedures and without workload, SPA, compound or recompile extras. defName is null.
   */
  public static void addMaskingPackages(Connection conn, 
                                        boolean is100orLater,  boolean useRandom, 
                                        boolean createPackage) throws SQLException {
    addMaskingPackages(null,
                       "mgmt$mask",
                       true, 
                       is100orLater,
                       useRandom,
                       (EMConnection)conn,
                       createPackage,
                       null,
                       false,
                       false,
                       false,
                       false);
  }
  // works for both mask in place or connection object (pass conn in that case)
  private static void addMaskingPackages(StringBuffer buffer,
                                         String turboPrefix,
                                         boolean needsMaskSeed, 
                                         boolean is100orLater,
                                         boolean useRandom,
                                         EMConnection conn,
                                         boolean createPackage,
                                         String defName,
                                         boolean isWorkload,
                                         boolean isSPASupported,
                                         boolean isCompound,
                                         boolean recompile
                                         ) throws SQLException {
    // With a connection, each object is executed as soon as it is complete and the buffer
    // restarted; without one, a slash follows each object so SQL*Plus runs it. Callers see
    // appended text only through the buffer they passed in.
    if (buffer == null) buffer = new StringBuffer();
    boolean execEach = (conn != null);
    if (createPackage) {
      // add utility functions for encrypt/decrypt
      int keyLen = 24;
      if (is100orLater) keyLen = 47;
      s_log.debug("addMaskingPackages:  Adding type mgmt_dm_formatmap");
      // Older databases always get the dbms_random variants of strval and numval.
      if (!is100orLater) useRandom = true; // older databases always use DBMS_RANDOM
      buffer.append("create or replace type mgmt_dm_formatmap as table of varchar2(4000);\n");
      if (execEach) {
        conn.executeDDL(buffer.toString());
        buffer = new StringBuffer();
      } else {
        // add slash while taking script in offline mode
        buffer.append("/\n");
      }
      
      // Package spec. The body below must define everything declared here, including the optional
      // seed and recompile procedures, which appear under the same conditions in both.
      buffer.append("create or replace package "+turboPrefix+"_util authid current_user is\n");
      buffer.append("\n");

      if (needsMaskSeed) {
        buffer.append("    procedure persist_seed"+
                      "(arg_hsd number);\n");
        buffer.append("    procedure drop_seed;\n");
      }

      buffer.append("    procedure set_dir_obj( d varchar2 );\n");
      buffer.append("    function get_dir_obj return varchar2;\n");
      buffer.append("    function isWorkloadMasking return boolean;\n");
      buffer.append("    procedure set_sts_mask( s varchar2);\n");
      buffer.append("    function get_sts_mask return varchar2;\n");
      buffer.append("    function isSTSMasking return boolean;\n");
      buffer.append("    procedure set_sts_name( s varchar2);\n");
      buffer.append("    function get_sts_name return varchar2;\n");
      buffer.append("    procedure set_sts_owner( s varchar2);\n");
      buffer.append("    function get_sts_owner return varchar2;\n");
      buffer.append("    "+
                    "procedure set_task_name( s varchar2);\n");
      buffer.append("    function get_task_name return varchar2;\n");
      buffer.append("    procedure set_spa_trial(s varchar2);\n");
      buffer.append("    function get_spa_trial return varchar2;\n");
      buffer.append("    function isSPATrialRequired return boolean;\n");
      buffer.append("    procedure set_report_dir( d varchar2 );\n");
      buffer.append("    function get_report_dir return varchar2;\n");
      buffer.append("    procedure create_xml_report (clob_pointer CLOB);\n");
      buffer.append("    function get_control_xml return xmltype ;\n");
      buffer.append("    function strval (len number) return varchar2 parallel_enable;\n");
      buffer.append("    function numval (low number, high number) return number parallel_enable;\n");
      buffer.append("    function replaceregexpclob (col CLOB, column_id NUMBER) RETURN CLOB; \n");
      buffer.append("    function replaceregexpchar (col VARCHAR2, column_id NUMBER) RETURN VARCHAR2; \n");
      buffer.append("    function randomencode (i_input VARCHAR2, pad_length NUMBER) RETURN VARCHAR2 deterministic parallel_enable; \n");
      buffer.append("    procedure distribute_nos(low number, high number, numd number); \n");
      buffer.append("    function fetchnum(idx number ,low number, high number, numd number) return number; \n");
      // The recompile procedures are declared only when requested, matching the conditional body
      // further down.
      if (recompile) {
        buffer.append("    procedure compile_serial ; \n");
        buffer.append("    procedure compile_parallel(degree number) ; \n");
      }
      buffer.append("    function get_package_version return varchar2; \n");
      // encrypt and decrypt are overloaded: a string form that takes a per-position character
      // format and a maximum value, and a date form that takes a date range.
      buffer.append("    function encrypt( orig_value varchar2, \n"+
                    "                      fmt mgmt_dm_formatmap,\n"+
                      "                      max_value number, \n"+
                      "                      inpsd number) return varchar2 \n"+
                      "                      deterministic parallel_enable; \n "+
                      "\n"+
                      "    function decrypt( orig_value varchar2, \n"+
                      "                      fmt mgmt_dm_formatmap,\n"+
                      "                      max_value number, \n"+
                      "                      inpsd number) return varchar2 \n"+
                      "                      deterministic parallel_enable; \n");
                    buffer.append("    function encrypt( orig_date Date, \n"+
                    "                      start_date Date, \n"+
                    "                      end_date Date,\n"+
                    "                      inpsd number) return Date \n" +
                    "                      deterministic parallel_enable; \n "+
                    "\n"+
                    "    function decrypt( mask_date Date, \n"+
                    "                      start_date Date, \n"+
                    "                      end_date Date,\n"+
                    "                      inpsd number) return Date \n" +
                    "                      deterministic parallel_enable; \n");
      buffer.append(" \n");
      // set_tbps_option must run before the clause functions are used so they know which
      // tablespace to name. The script calls it right after creating the package.
      buffer.append("    procedure set_tbps_option(tbps_option varchar2, \n"+
                    "                              cust_tbps_name varchar2, \n"+
                    "                              create_omf varchar2); \n \n");   
      buffer.append("    procedure create_new_tablespace; \n \n");   
      buffer.append("    function  isNewTbpsCreated return boolean; \n \n");   
      buffer.append("    function get_tbps_name return varchar2; \n \n");   
      buffer.append("    function get_tbps_clause return varchar2; \n \n"); 
      buffer.append("    function get_tbps_clause_dmask return varchar2; \n \n");  
      buffer.append("    function get_tbps_clause_stage return varchar2; \n \n"); 
      buffer.append("    function get_tbps_clause_temp return varchar2; \n \n");  
      buffer.append("    procedure drop_tablespace; \n \n");  
      buffer.append("    function is_move_dmask return boolean; \n");
      buffer.append("\n");
      buffer.append("end "+turboPrefix+"_util;\n");

      // add body
      s_log.debug("addMaskingPackages:  Adding package + mgmt$mask_util\n"+
                  buffer.toString());
      if (execEach) {
        conn.executeDDL(buffer.toString());
        buffer = new StringBuffer();
      } else {
        buffer.append("/\n");
      }

      // Package body. The variables below are package state: values given to the setters persist
      // for the session and are read by the is* and get_* functions.
      buffer.append("create or replace package body "+turboPrefix+"_util is\n");
      buffer.append("\n");
      buffer.append("    dirobj    varchar2(128) := null;\n");
      buffer.append("    reportdir varchar2(30) := null;\n");
      buffer.append("    stsname   varchar2(128) := null;\n");
      buffer.append("    stsowner  varchar2(128) := null;\n");
      buffer.append("    stsmask   varchar2(3) := null;\n");
      buffer.append("    spatrial  varchar2(3) := null;\n");
      buffer.append("    taskname  varchar2(30) := null;\n");
      buffer.append("    tbps_name varchar2(128) := null;\n");  
      buffer.append("    create_new_tbps     boolean := false;\n");  
      buffer.append("    tbps_data_file_name varchar2(128) := null;\n");
      buffer.append("    new_tbps_created    boolean := false;\n");  
      buffer.append("    move_dmask          boolean := false;\n");
      buffer.append("    -- Global Collection for Regular Expression format\n");
      buffer.append("    TYPE strarr IS TABLE OF VARCHAR2(4000) INDEX BY PLS_INTEGER;\n");
      buffer.append("    TYPE twod_strarr IS TABLE OF strarr INDEX BY PLS_INTEGER;\n");
      // Per-column caches of regular-expression rules, filled on first use by replaceregexpclob
      // and replaceregexpchar.
      buffer.append("    regexp_val_arr twod_strarr;\n");
      buffer.append("    exp_val_arr    twod_strarr;\n");
      // permuarr holds the permutation built by distribute_nos, and populatearr tells fetchnum
      // whether it must be rebuilt.
      buffer.append(" TYPE numarr IS TABLE OF NUMBER INDEX BY PLS_INTEGER;\n");
      buffer.append(" permuarr numarr;\n");
      buffer.append(" populatearr number := 0;\n");

      // encode_format_to_number reads a value as a mixed-radix number, one format entry per
      // position, with the rightmost position least significant; decode_number_to_format reverses
      // it. With format ('0123456789','ABC'), '7B' encodes as 1 + 7*3 = 22, and 22 decodes to 22
      // mod 3 = 1 ('B') then 7 ('7'). A character missing from its position's format stops
      // encoding and returns the partial number.
      buffer.append("\n  dm_package_version varchar2(10) := 'em_version';\n\n"+
                    "FUNCTION encode_format_to_number (orig_value VARCHAR2, orig_format mgmt_dm_formatmap) RETURN NUMBER IS\n"+
                    "  ret NUMBER := NULL;                  /* orig val encoded as number */\n"+
                    "  flen NUMBER := orig_format.count;    /* length of format */\n"+
                    "  len NUMBER := length(orig_value);    /* num iterations */\n"+
                    "  i NUMBER := 0;                       /* current digit number being encoded */\n"+
                    "  c VARCHAR2(10);                       /* current char being encoded */\n"+
                    "  digit number;                        /* numeric representation of char */\n"+
                    "  base number;                         /* current chars base for encoding */\n"+ 
                    "  maxval number:=1;\n"+
                    "BEGIN\n"+
                    "\n"+
                    "    if (orig_value is null) then\n"+
                    "        return orig_value;\n"+
                    "    end if;\n"+
                    "\n"+
                    "    ret := 0; /* Initialize */\n"+
                    "\n"+
                    "    --dbms_output.put_line('orig='||orig_value);\n"+
                    "\n"+
                    "    len := least(flen, len);\n"+
                    "    FOR i IN 0 .. len-1\n"+
                    "    LOOP\n"+
                    "        c := substr(orig_value, len-i, 1);\n"+
                    "        -- dbms_output.put_line('fmt='||orig_format(len-i));\n"+
                    "        digit := instr(orig_format(len-i), c) - 1;\n"+
                    "        base := length(orig_format(len-i));\n"+ 
                    "        -- dbms_output.put_line('i='||i||', c='||c||', dig='||digit||', base='||base);\n"+
                    "\n"+
                    "        if (digit < 0) then \n"+
                    "            return ret; -- invalid format\n"+
                    "        end if;\n"+
                    "\n"+
                    "        ret := ret + digit*maxval;\n" +
                    "        maxval := maxval * base;\n"+
                    "\n"+
                    "    END LOOP;\n" +
                    "\n"+
                    "    -- dbms_output.put_line('encoded value is='||ret);\n"+
                    "    return ret;\n"+
                    "END;\n"+
                    "\n"+
                    "\n"+
                    "FUNCTION decode_number_to_format (num_value NUMBER, orig_format mgmt_dm_formatmap) RETURN VARCHAR2 IS\n"+
                    "  ret VARCHAR2(4000) := NULL;          /* num val decoded as string */\n"+
                    "  num NUMBER;\n"+
                    "  flen NUMBER := orig_format.count;    /* max length of format */\n"+
                    "  len NUMBER := length(num_value);    /* num iterations */\n"+
                    "  i NUMBER := 0;                       /* current digit number being decoded */\n"+
                    "  c VARCHAR2(10);                       /* current char being encoded */\n"+
                    "  digit number;                        /* numeric representation of char */\n"+
                    "  base number;                         /* current chars base for encoding */\n"+
                    "BEGIN\n"+
                    "    if (num_value is null) then\n"+
                    "        return ret;\n"+
                    "    end if;\n"+
                    "\n"+
                    "    -- dbms_output.put_line('orig='||num_value);\n"+
                    "\n"+
                    "    num := num_value; /* Initialize */\n"+
                    "    ret := null;\n"+
                    "\n"+
                    "    FOR i IN 0 .. flen-1\n"+
                    "    LOOP\n"+
                    "        base := length(orig_format(flen-i));\n"+ 
                    "        if (num > 0) then\n"+
                    "            digit := mod(num, base);\n"+
                    "            num := (num - digit)/base; /* reminder */\n"+
                    "        else\n"+
                    "            digit := 0;\n"+
                    "        end if;\n"+
                    "        -- dbms_output.put_line('i='||i||', num='||num||', dig='||digit||', base='||base);\n"+
                    "\n"+
                    "        if (digit+1 > length(orig_format(flen-i))) then\n"+
                    "            -- dbms_output.put_line('invalid digit='||digit+1||', len='||length(orig_format(flen-i)));\n"+
                    "            digit := 0; /* invalid decoded value */\n"+
                    "        end if;\n"+
                    "\n"+
                    "        c := substr(orig_format(flen-i), digit+1, 1);\n"+
                    "        ret := c || ret;\n"+
                    "\n"+
                    "    END LOOP;\n"+
                    "\n"+
                    "    -- dbms_output.put_line('decoded value is='||ret);\n"+
                    "    return ret;\n"+
                    "END;\n"+
                    "\n"+
                    "--- TO BINARY\n"+
                    "function to_binary(p_in number, h_many in number := 64) return varchar2 is\n"+
                    "  v_result varchar2(64);\n"+
                    "  v_temp number := p_in;\n"+
                    "  large_power_2 number := 0;\n"+
                    "begin\n"+
                    "  for i in 1 .. h_many loop       -- must match number of bits\n"+
                    "    large_power_2 := power(2,64-i); \n"+
                    "    if v_temp >= large_power_2 then\n"+
                    "      v_result := v_result || '1';\n"+
                    "      v_temp := v_temp - large_power_2;\n"+
                    "    else\n"+
                    "      v_result := v_result || '0';\n"+
                    "    end if;\n"+
                    "  end loop;\n"+
                    "  return v_result;\n"+
                    "end;\n"+
                    "\n"+
                    "-- function get max_bits for the given number\n"+
                    "procedure get_max_bits (max_number in number,\n"+
                    "                        max_b_value out varchar2,\n"+
                    "                        max_b_bits  out number)\n"+
                    "is\n"+
                    "begin\n"+
                    "    max_b_value := to_binary(max_number);\n"+
                    "    max_b_bits := 64 - (instr(max_b_value, '1') - 1);\n"+
                    "    if MOD(max_b_bits,2) = 1 then\n"+
                    "      max_b_bits := max_b_bits + 1;\n"+
                    "    end if;\n"+
                    "end get_max_bits;\n"+
                    "\n"+
                    "\n"+
                    "--- BIT OR\n"+
                    "function bitor(x in number, y in number)\n"+
                    "return number deterministic parallel_enable\n"+
                    "is\n"+
                    "begin\n"+
                    "    Return x + y - bitand(x, y);\n"+
                    "end bitor;\n"+ 
                    "\n"+
                    "--- BIT XOR\n"+
                    "function bitxor(x in number, y in number)\n"+
                    "return number deterministic parallel_enable\n"+
                    "is\n"+
                    "begin\n"+
                    "    Return bitor(x, y) - bitand(x, y);\n"+ 
                    "end bitxor;\n"+ 
                    "\n"+
                    "-- bv bit  xor\n"+
                    "function bv_bitxor(x in varchar2, y in varchar2)\n"+
                    "return varchar deterministic parallel_enable\n"+
                    "is\n"+
                    "  bv_length number := LENGTH(x);\n"+
                    "  output_bv varchar2(64);\n"+
                    "begin\n"+
                    "  -- ASSUMPTION: both x and y are of the same length\n"+
                    "  -- can be improved later\n"+
                    "  for i in 1 .. bv_length\n"+
                    "  loop\n"+
                    "    if substr(x, i, 1) = substr(y, i, 1)  then\n"+
                    "      output_bv := output_bv || '0';\n"+
                    "    else\n"+
                    "      output_bv := output_bv || '1';\n"+
                    "    end if;\n"+
                    "  end loop;\n"+ 
                    "  return output_bv;\n"+ 
                    "end bv_bitxor;\n"+ 
                    "\n"+
                    "--- FROM BINARY\n"+
                    "function from_binary(p_in varchar2) return number is\n"+
                    "  v_result number := 0;\n"+
                    "  power_2 number := 1;\n"+
                    "  j       number := 64;\n"+
                    "begin\n"+
                    "  for i in reverse 1 .. length(p_in) loop\n"+
                    "    if substr(p_in,i,1) = '1' then\n"+
                    "      v_result := v_result  + power(2,64-j);\n"+
                    "    end if;\n"+
                    "    j := j-1;\n"+
                    "  end loop;\n"+
                    "  return v_result;\n"+
                    "end;\n"+
                    "\n"+
                    "--- From BIN2HEX\n"+
                    "function from_bin_2_hex( bin_input varchar2)\n"+
                    "return varchar2\n"+
                    "is\n"+
                    "  hex_output varchar2(16);\n"+
                    "  i          number := 0;\n"+ 
                    "begin\n"+
                    "  --dbms_output.put_line('hex_input: ' || hex_input);\n"+
                    "  -- TBD for now it works only on 64 bit input blocks\n"+
                    "  --dbms_output.put_line('b2h: ' || bin_input);\n"+
                    "  --dbms_output.put_line('b2h len: ' || LENGTH(bin_input));\n"+
                    "  for i in 1..16\n"+
                    "  loop\n"+
                    "    case\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0000' then \n"+
                    "      hex_output := hex_output || '0';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0001' then \n"+
                    "      hex_output := hex_output || '1';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0010' then \n"+
                    "      hex_output := hex_output || '2';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0011' then \n" +
                    "      hex_output := hex_output || '3';\n" +
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0100' then \n"+
                    "      hex_output := hex_output || '4';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0101' then \n"+
                    "      hex_output := hex_output || '5';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0110' then \n"+
                    "      hex_output := hex_output || '6';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '0111' then \n"+
                    "      hex_output := hex_output || '7';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1000' then \n"+
                    "      hex_output := hex_output || '8';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1001' then \n"+
                    "      hex_output := hex_output || '9';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1010' then \n"+
                    "      hex_output := hex_output || 'A';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1011' then \n"+
                    "      hex_output := hex_output || 'B';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1100' then \n"+
                    "      hex_output := hex_output || 'C';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1101' then \n"+
                    "      hex_output := hex_output || 'D';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1110' then \n"+
                    "      hex_output := hex_output || 'E';\n"+
                    "    when substr(bin_input, 4*(i-1)+1, 4) = '1111' then \n"+
                    "      hex_output := hex_output || 'F';\n"+
                    "    else\n"+
                    "      dbms_output.put_line ('Invalid INPUT: b2h');\n"+
                    "    end case;\n"+
                    "    --dbms_output.put_line ('hex_output: ' || hex_output);\n"+
                    "  end loop;\n"+
                    "\n"+
                    "  return hex_output;\n"+
                    "end from_bin_2_hex;\n"+
                    "\n"+
                    "--- FROM HEX2BIN\n"+
                    "function from_hex_2_bin( hex_input varchar2)\n"+
                    "return varchar2\n"+
                    "is\n"+
                    "  bin_output varchar2(64);\n"+
                    "  i          number := 0;\n"+
                    "begin\n"+
                    "  --dbms_output.put_line('hex_input: ' || hex_input);\n"+
                    "  for i in 1..LENGTH(hex_input)\n"+
                    "  loop\n"+
                    "    case\n" +
                    "    when substr(hex_input, i, 1) = '0' then \n"+
                    "      bin_output := bin_output || '0000';\n"+
                    "    when substr(hex_input, i, 1) = '1' then \n"+
                    "      bin_output := bin_output || '0001';\n"+
                    "    when substr(hex_input, i, 1) = '2' then \n"+
                    "      bin_output := bin_output || '0010';\n"+
                    "    when substr(hex_input, i, 1) = '3' then \n"+
                    "      bin_output := bin_output || '0011';\n"+
                    "    when substr(hex_input, i, 1) = '4' then \n"+
                    "      bin_output := bin_output || '0100';\n" +
                    "    when substr(hex_input, i, 1) = '5' then \n"+
                    "      bin_output := bin_output || '0101';\n"+
                    "    when substr(hex_input, i, 1) = '6' then \n"+
                    "      bin_output := bin_output || '0110';\n"+
                    "    when substr(hex_input, i, 1) = '7' then \n"+
                    "      bin_output := bin_output || '0111';\n"+
                    "    when substr(hex_input, i, 1) = '8' then\n"+
                    "      bin_output := bin_output || '1000';\n"+
                    "    when substr(hex_input, i, 1) = '9' then \n"+
                    "      bin_output := bin_output || '1001';\n"+
                    "    when substr(hex_input, i, 1) = 'A' then \n"+
                    "      bin_output := bin_output || '1010';\n"+
                    "    when substr(hex_input, i, 1) = 'B' then \n"+
                    "      bin_output := bin_output || '1011';\n"+
                    "    when substr(hex_input, i, 1) = 'C' then \n"+
                    "      bin_output := bin_output || '1100';\n"+
                    "    when substr(hex_input, i, 1) = 'D' then \n"+
                    "      bin_output := bin_output || '1101';\n"+
                    "    when substr(hex_input, i, 1) = 'E' then \n"+
                    "      bin_output := bin_output || '1110';\n"+
                    "    when substr(hex_input, i, 1) = 'F' then \n"+
                    "      bin_output := bin_output || '1111';\n"+
                    "    else\n"+
                    "      dbms_output.put_line ('Invalid INPUT: h2b');\n"+
                    "    end case;\n"+
                    "  end loop;\n"+
                    "\n"+
                    "  return bin_output;\n"+
                    "end from_hex_2_bin;\n"+
                    "\n"+
                    "-- key is in hex form\n"+
                    "function new_mk_prf( orig_b_value varchar2,\n"+
                    "                     key_value    varchar2,\n"+
                    "                     twk_b_value  varchar2,\n"+
                    "                     encrypt      number)\n"+
                    "return varchar2\n"+
                    "is\n"+
                    "  inp_h_value    varchar2(16);\n"+
                    "  inp_n_value    number;\n"+
                    "  enc_h_value    varchar2(16);\n"+
                    "  enc_n_value    number;\n"+
                    "  inp_b_value    varchar2(64) := null;\n"+
                    "  enc_b_value    varchar2(64) := null;\n"+
                    "  --twk_b_value    varchar2(8) := to_binary(tweak, 8);\n"+
                    "  num_zeros      number := 0;\n"+
                    "  orig_b_length  number := 0;\n");

      // get_max_bits (emitted above) takes the maximum value's bit length and rounds it up to an
      // even number so the block splits into equal halves. For example, 999 is 1111100111, which
      // is 10 bits, and 99 is 1100011, which is 7 bits rounded up to 8. On newer databases the
      // round function uses triple-DES in ECB mode with zero padding.
      if (is100orLater) {
        buffer.append("  l_mod          number := dbms_crypto.ENCRYPT_3DES + dbms_crypto.CHAIN_ECB + \n"+
                  "                         dbms_crypto.PAD_ZERO;\n");
      }

      // Zero string used to pad a half block to 56 bits before the 8-bit tweak is appended,
      // forming the 64-bit block that the cipher takes as 16 hex digits.
      buffer.append("  zero_b_value   varchar2(64) := '0000000000000000000000000000000000000000000000000000000000000000';\n");
      // dm_enc_use_ora_hash starts FALSE and is not assigned again in the emitted text, so
      // new_mk_prf takes the block-cipher branch.
      buffer.append("  dm_enc_use_ora_hash boolean := FALSE;\n"+
                    "begin\n"+
                    "  -- form the 64 bit input\n"+
                    "  --dbms_output.put_line('mk_prf: ' || orig_b_value);\n"+
                    "  orig_b_length := LENGTH(orig_b_value);\n"+
                    "\n"+
                    "  --dbms_output.put_line('mk_prf: o_b_l: ' || orig_b_length);\n"+
                    "\n");
      // On newer databases, new_mk_prf forms the block from half block, zero padding and tweak,
      // converts it to hex and encrypts it with dbms_crypto under the key. It converts the result
      // back to bits and returns as many leading bits as the input had.
      if (is100orLater) {
        buffer.append("  if dm_enc_use_ora_hash = TRUE then\n" +
                      "    inp_b_value := orig_b_value;\n" +
                      "    inp_n_value := from_binary(inp_b_value);\n" +
                      "    --enc_n_value := ora_hash(inp_n_value, 4294967295, key_value);\n" +
                      "    select ora_hash(inp_n_value, 4294967295, key_value) \n"+
                      "    into enc_n_value\n"+
                      "    from dual;\n"+
                      "    --dbms_output.put_line('enc_n_value: ' || enc_n_value);\n" +
                      "    enc_b_value := to_binary(enc_n_value,32);\n" +
                      "    --dbms_output.put_line('enc_b_value: ' || enc_b_value);\n" +
                      "  else\n" +
                      "    inp_b_value := orig_b_value || substr(zero_b_value, 1, 56 - orig_b_length) ||\n"+
                      "                 twk_b_value;\n" +
                      "    inp_h_value := from_bin_2_hex(inp_b_value);\n" +
                      "    enc_h_value := dbms_crypto.encrypt(inp_h_value, l_mod, key_value);\n" +
                      "    enc_b_value := from_hex_2_bin(enc_h_value); \n" +
                      "  end if;\n"+
                      "\n");
      } else {
        // Older databases get the same padding and hex conversions, but encrypt with the
        // triple-DES function of the older toolkit package, with the key cast to raw.
        buffer.append("  inp_b_value := orig_b_value || substr(zero_b_value, 1, 56 - orig_b_length) ||\n" +
                      "               twk_b_value;\n" +
                      "  inp_h_value := from_bin_2_hex(inp_b_value);\n" +                  
                      "  enc_h_value := dbms_obfuscation_toolkit.des3encrypt(input=>inp_h_value, key=>utl_raw.cast_to_raw(key_value), which=>1);\n" +
                      "  enc_b_value := from_hex_2_bin(enc_h_value); \n");
        
      }

      // new_mk_round is a Feistel round: encrypting maps L||R to R||(L xor F(R)), and decrypting
      // maps L||R to (R xor F(L))||L. new_mk_encrypt rejects inputs above max_value and runs six
      // rounds with tweaks 1 to 6. It repeats all six rounds until the result is below max_value;
      // new_mk_decrypt does the same with the tweaks in reverse order.
      buffer.append("  --dbms_output.put_line('mk_prf: inp_h: ' || inp_h_value);\n"+
                    "\n"+
                    "\n  --enc_h_value := substr(dbms_crypto.mac(inp_h_value, dbms_crypto.HMAC_SH1 , key_value),\n"+
                    "  --                      1, 16);\n"+
                    "  --dbms_output.put_line('mk_prf: outp_h: ' || enc_h_value);\n  "+
                    "\n"+
                    "  --dbms_output.put_line('mk_prf: outp_bin: ' || enc_b_value);\n"+
                    "  --dbms_output.put_line('enc ret: ' || substr(enc_b_value, 64-orig_b_length+1,orig_b_length));\n"+
                    "\n"+
                    "  return substr(enc_b_value, 1,orig_b_length);\n"+
                    "end new_mk_prf;\n"+
                    "\n"+
                    "function new_mk_round( orig_b_value varchar2,\n"+
                    "                       inp_length   number,\n"+
                    "                       key_value    varchar2,\n"+
                    "                       twk_b_value  varchar,\n"+
                    "                       encrypt      number)\n"+
                    "return varchar2\n"+
                    "is\n"+
                    "  inp_br_value    varchar2(64) := null;\n"+
                    "  out_b_value     varchar2(64) := null;\n"+
                    "  nr_b_value      varchar2(64) := null;\n"+
                    "  nl_b_value      varchar2(64) := null;\n"+
                    "  nr_value        number := 0;\n"+
                    "  nl_value        number := 0;\n"+
                    "  inp_bl_value    varchar2(64) := null;\n"+
                    "  prf_b_value     varchar2(64) := null;\n"+
                    "  num_zeros       number := 0;\n"+
                    "begin\n"+
                    "\n"+
                    "  --dbms_output.put_line(' new_mk_round: ' || inp_length);\n"+
                    "  --dbms_output.put_line(' new_mk_round: flr' || FLOOR((inp_length/2)));\n"+
                    "  --dbms_output.put_line('round b in value: ' || orig_b_value);\n"+
                    "  if encrypt = 1 then\n"+
                    "    inp_br_value := substr(orig_b_value, FLOOR((inp_length/2))+1, FLOOR(inp_length/2));\n"+
                    "    inp_bl_value := substr(orig_b_value, 1, FLOOR((inp_length/2)));\n"+
                    "\n"+
                    "    --dbms_output.put_line('prf input: ' || inp_br_value);\n"+
                    "    --dbms_output.put_line('key_value input: ' || key_value);\n"+
                    "    --dbms_output.put_line('tweak input: ' || tweak);\n"+
                    "    nl_b_value := inp_br_value;\n"+
                    "    prf_b_value  := new_mk_prf(inp_br_value, key_value, twk_b_value, encrypt);\n"+
                    "    nr_b_value := bv_bitxor(inp_bl_value, prf_b_value);\n"+
                    "    out_b_value := nl_b_value || nr_b_value;\n"+
                    "  else\n"+
                    "    inp_br_value := substr(orig_b_value, FLOOR((inp_length/2))+1, FLOOR(inp_length/2));\n"+
                    "    inp_bl_value := substr(orig_b_value, 1, FLOOR((inp_length/2)));\n"+
                    "\n"+
                    "    nr_b_value := inp_bl_value;\n"+
                    "    prf_b_value  := new_mk_prf(inp_bl_value, key_value, twk_b_value, encrypt);\n"+
                    "    nl_b_value := bv_bitxor(inp_br_value, prf_b_value); \n"+
                    "    out_b_value := nl_b_value || nr_b_value;\n"+ 
                    "  end if;\n"+ 
                    "    \n"+ 
                    "  --dbms_output.put_line('round b out value: ' || out_b_value);\n"+
                    "  return out_b_value;\n"+
                    "end new_mk_round;\n"+
                    "\n"+
                    "----- ENCRYPT\n"+
                    "function new_mk_encrypt( orig_value number,\n"+
                    "                         key_value  varchar2 := 'abce12345678234',\n"+
                    "                         max_value  number := '999999999999' )\n"+
                    "return varchar2\n"+
                    "is\n"+
                    "  inp_b_value     varchar2(64);\n"+
                    "  max_o_bits      number := 0;\n"+
                    "  max_b_value     varchar2(64);\n"+
                    "  mapped          boolean := FALSE;\n"+
                    "  inp_n_value     number := 0;\n"+
                    "  DM_ENC_ROUNDS   number := 6;\n"+
                    "  TYPE twk_table_array is TABLE of varchar2(8);\n"+
                    "  twk_table twk_table_array := twk_table_array('00000001',\n"+
                    "                                               '00000010',\n"+
                    "                                               '00000011',\n"+
                    "                                               '00000100',\n"+
                    "                                               '00000101',\n"+
                    "                                               '00000110',\n"+
                    "                                               '00000111',\n"+
                    "                                               '00001000');\n"+
                    "begin\n"+
                    "\n"+
                    "  --dbms_output.put_line('LENGTH: ' || LENGTH(to_binary(orig_value)));\n"+
                    "  inp_n_value := orig_value;\n"+
                    "  if inp_n_value > max_value then\n"+
                    "    dbms_standard.raise_application_error(-20001, \n"+
                    "                     ' input is bigger than max permissble vale: cannot encrypt');\n"+
                    "  end if;\n"+
                    "  -- get max bits need for the max_number and the b value \n"+
                    "  get_max_bits(max_value, max_b_value, max_o_bits);\n"+
                    "  --dbms_output.put_line('max_o_bits : ' || max_o_bits);\n"+
                    "  inp_b_value := substr(to_binary(orig_value), 64-max_o_bits+1, max_o_bits);\n"+
                    "  --dbms_output.put_line('original source: ' || inp_b_value);\n"+
                    "\n"+
                    "  loop\n"+
                    "    for j in 1..DM_ENC_ROUNDS\n"+
                    "    loop\n"+
                    "      inp_b_value := new_mk_round(inp_b_value, LENGTH(inp_b_value), key_value, \n"+
                    "                                  twk_table(j), 1);\n"+
                    "      --dbms_output.put_line('round value: ' || from_binary(inp_b_value));\n"+
                    "    end loop;\n"+
                    "    \n"+
                    "    if from_binary(inp_b_value) < max_value then\n"+
                    "      mapped := TRUE;\n"+
                    "    end if;\n"+
                    "    \n"+
                    "    /* for i in 1..LENGTH(inp_b_value)\n"+
                    "    loop\n"+
                    "      if substr(inp_b_value, i, 1) != substr(max_b_value, i, 1) then\n"+
                    "        if substr(inp_b_value, i, 1) = '1' then\n"+
                    "          mapped := TRUE;\n"+
                    "        else\n"+
                    "          mapped := FALSE;\n"+
                    "        end if;\n"+
                    "        exit;\n"+
                    "      end if;\n"+
                    "    end loop; */\n"+
                    "    exit when mapped = TRUE;\n"+
                    "  end loop;\n"+
                    "\n"+
                    "  return from_binary(inp_b_value);\n"+
                    "end new_mk_encrypt; \n"+
                    "\n"+
                    "-- DECRYPT\n"+
                    "function new_mk_decrypt( orig_value number,\n"+
                    "                         key_value  varchar2 := 'abce12345678234',\n"+
                    "                         max_value  number := '999999999999' )\n"+
                    "return varchar2\n"+
                    "is\n"+
                    "  inp_b_value     varchar2(64);\n"+
                    "  max_b_value     varchar2(64);\n"+
                    "  max_o_bits      number := 0;\n"+
                    "  mapped          boolean := FALSE;\n"+
                    "  inp_n_value     number := 0;\n"+
                    "  DM_ENC_ROUNDS   number := 6;\n"+
                    "  TYPE twk_table_array is TABLE of varchar2(8);\n"+
                    "  twk_table twk_table_array := twk_table_array('00000001',\n"+
                    "                                               '00000010',\n"+
                    "                                               '00000011',\n"+
                    "                                               '00000100',\n"+
                    "                                               '00000101',\n"+
                    "                                               '00000110',\n"+
                    "                                               '00000111',\n"+
                    "                                               '00001000');\n"+
                    "begin\n"+
                    "\n"+
                    "  inp_n_value := orig_value;\n"+
                    "  if inp_n_value > max_value then\n"+
                    "    dbms_standard.raise_application_error(-20002, \n"+
                    "                      ' input is bigger than max permissble vale: cannot decrypt');\n"+
                    "  end if;\n"+
                    "  get_max_bits(max_value, max_b_value, max_o_bits);\n"+
                    "  --dbms_output.put_line('max_o_bits : ' || max_o_bits);\n"+
                    "  inp_b_value := substr(to_binary(orig_value), 64-max_o_bits+1, max_o_bits);\n"+
                    "  --dbms_output.put_line('original source: ' || inp_b_value);\n"+
                    "\n"+
                    "  loop\n"+
                    "    for j in 1..DM_ENC_ROUNDS\n"+
                    "    loop\n"+
                    "      inp_b_value := new_mk_round(inp_b_value, LENGTH(inp_b_value), key_value, \n"+
                    "                                  twk_table(DM_ENC_ROUNDS-j+1), 0);\n"+
                    "      --dbms_output.put_line('round value: ' || from_binary(inp_b_value));\n"+
                    "    end loop;\n"+
                    "    \n"+
                    "    if from_binary(inp_b_value) < max_value then\n"+
                    "      mapped := TRUE;\n"+
                    "    end if;\n"+
                    "    \n"+
                    "    /* for i in 1..LENGTH(inp_b_value)\n"+
                    "    loop\n"+
                    "      if substr(inp_b_value, i, 1) != substr(max_b_value, i, 1) then\n"+
                    "        if substr(inp_b_value, i, 1) = '1' then\n"+
                    "          mapped := TRUE;\n"+
                    "        else\n"+
                    "          mapped := FALSE;\n"+
                    "        end if;\n"+
                    "        exit;\n"+
                    "      end if;\n"+
                    "    end loop; */ \n"+
                    "    exit when mapped = TRUE;\n"+
                    "  end loop;\n"+
                    "\n"+
                    "  --if mapped = 0 then\n"+
                    "  --  dbms_output.put_line('could not map in 10k iterations');\n"+
                    "  --end if;\n"+
                    "  --dbms_output.put_line('original out: ' || inp_b_value);\n"+
                    "  return from_binary(inp_b_value);\n"+
                    "end new_mk_decrypt; \n"+
                    "\n"+
                    " function encrypt( orig_value varchar2,  \n" +
                    "                    fmt mgmt_dm_formatmap,\n" +
                    "                    max_value number,\n" +
                    "                    inpsd number) return varchar2 \n"+
                    "                    deterministic parallel_enable \n"+
                    " is \n"+
                    "    num NUMBER; \n"+
                    "    encr NUMBER; \n"+
                    "  begin \n"+
                    "    if (orig_value is null) then\n"+
                    "        return orig_value;\n"+
                    "    end if;\n"+
                    "    num := encode_format_to_number(orig_value, fmt); \n"+
                    "    encr := new_mk_encrypt(num, lpad(inpsd, "+keyLen+", 9), max_value); \n"+
                    "    return decode_number_to_format(to_number(encr), fmt); \n"+
                    "  end;  \n"+
                    "  \n"+
                    "  function decrypt( orig_value varchar2,  \n"+
                    "                    fmt mgmt_dm_formatmap,\n"+
                    "                    max_value number,\n" +
                    "                    inpsd number) return varchar2 \n"+
                    "                    deterministic parallel_enable \n"+
                    "  is \n"+
                    "    num NUMBER; \n"+
                    "    encr NUMBER; \n"+
                    "  begin \n"+
                    "    if (orig_value is null) then\n"+
                    "        return orig_value;\n"+
                    "    end if;\n"+
                    "    num := encode_format_to_number(orig_value, fmt); \n"+
                    "    encr := new_mk_decrypt(num, lpad(inpsd, "+keyLen+", 9), max_value); \n"+
                    "    return decode_number_to_format(to_number(encr), fmt); \n"+
                    "  end;  \n"+
                    "\n"+        
                    " /* Date encrypt/decrypt functions */" +
                    "  function encrypt( orig_date Date,  \n"+
                    "                    start_date Date,\n"+
                    "                    end_date Date, \n"+
                    "                    inpsd NUMBER) return Date \n"+
                    "                    deterministic parallel_enable \n"+
                    " is \n"+
                    "    num NUMBER; \n"+
                    "    max_value NUMBER; \n"+
                    "    encr NUMBER; \n"+
                    "  begin \n"+
                    "    if (orig_date is null) then\n"+
                    "        return orig_date;\n"+
                    "    end if;\n"+
                    "    if (orig_date < start_date) then\n"+
                    "        return start_date;\n"+
                    "    end if;\n"+
                    "    if (orig_date > end_date) then\n"+
                    "        return end_date;\n"+
                    "    end if;\n"+
                    "    num := round((orig_date - start_date)*86400);\n"+
                    "    max_value := round((end_date - start_date)*86400);\n"+
                    "    encr := new_mk_encrypt(num, lpad(inpsd, "+keyLen+", 9), max_value); \n"+
                    "    return start_date + numtodsinterval(encr, 'SECOND'); \n"+
                    "  end;  \n"+
                    "  \n"+
                    " function decrypt( mask_date Date,  \n"+
                    "                    start_date Date,\n"+
                    "                    end_date Date,\n"+
                    "                    inpsd NUMBER) return Date \n"+
                    "                    deterministic parallel_enable \n"+
                    " is \n"+
                    "    num NUMBER; \n"+
                    "    max_value NUMBER; \n"+
                    "    encr NUMBER; \n"+
                    "  begin \n"+
                    "    if (mask_date is null) then\n"+
                    "        return mask_date;\n"+
                    "    end if;\n"+
                    "    if (mask_date < start_date) then\n"+
                    "        return start_date;\n"+
                    "    end if;\n"+
                    "    if (mask_date > end_date) then\n"+
                    "        return end_date;\n"+
                    "    end if;\n"+
                    "    encr := round((mask_date - start_date)*86400);\n"+
                    "    max_value := round((end_date - start_date)*86400);\n"+
                    "    num := new_mk_decrypt(encr, lpad(inpsd, "+keyLen+", 9), max_value); \n"+
                    "    return start_date + numtodsinterval(num, 'SECOND'); \n"+
                    "  end;  \n" );
      // The string and date wrappers just above return null for null input. Dates outside
      // start_date..end_date are clamped to the nearer bound. Dates inside become second offsets;
      // for example, one day after start_date is 86400, which is encrypted within the range's
      // total seconds and added back to start_date.
      buffer.append("\n");
      // Plain setters and getters over the package variables follow. The run-time guards from
      // startProceed and get_control_xml read them through the is* functions.
      buffer.append("    procedure set_task_name(s varchar2) is\n");
      buffer.append("    begin\n");
      buffer.append("        taskname := s;\n");
      buffer.append("    end;\n");
      buffer.append("\n");
      buffer.append("    function get_task_name return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return taskname;\n");
      buffer.append("    end;\n");
      buffer.append("\n");
      buffer.append("    procedure set_spa_trial(s varchar2) is\n");
      buffer.append("    begin\n");
      buffer.append("        spatrial := s;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    function get_spa_trial return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return spatrial;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      // An SPA trial is required unless the stored value is null, 'N' or '-1'.
      buffer.append("    function isSPATrialRequired return boolean is\n");
      buffer.append("    begin\n");
      buffer.append("        if (spatrial IS NULL OR spatrial = 'N' OR spatrial = '-1') then \n");
      buffer.append("            return false;\n");
      buffer.append("        else\n");
      buffer.append("            return true;\n");
      buffer.append("        end if;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    procedure set_dir_obj(d varchar2) is\n");
      buffer.append("    begin\n");
      buffer.append("        dirobj := d;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    function get_dir_obj return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return dirobj;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    procedure set_report_dir(d varchar2) is\n");
      buffer.append("    begin\n");
      buffer.append("        reportdir := d;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    function get_report_dir return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return reportdir;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      // Workload masking is on once a directory object other than '-1' has been set.
      buffer.append("    function isWorkloadMasking return boolean is\n");
      buffer.append("    begin\n");
      buffer.append("        if (dirobj IS NULL OR dirobj = '-1') then \n");
      buffer.append("            return false;\n");
      buffer.append("        else\n");
      buffer.append("            return true;\n");
      buffer.append("        end if;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    procedure set_sts_owner(s varchar2) is\n");
      buffer.append("    begin\n");
      buffer.append("        stsowner := s;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    function get_sts_owner return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return stsowner;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    function get_sts_name return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return stsname;\n");
      buffer.append("    end;\n");
      buffer.append("\n");
      // set_sts_name splits owner.name: 'HR."S1"' sets owner HR and name S1, with double quotes
      // trimmed from the name only. A name without a dot is stored as given. substr position 0 is
      // treated as 1, so the owner is all text before the dot.
      buffer.append("    procedure set_sts_name(s varchar2) is\n");
      buffer.append("    pos number;\n");
      buffer.append("    begin\n");
      buffer.append("      pos := instr(s,'.');\n");
      buffer.append("      if(pos > 0) then\n");
      buffer.append("         stsname := trim(both '\"' from substr(s,pos+1));\n");
      buffer.append("         set_sts_owner(substr(s,0,pos-1));\n");
      buffer.append("      else\n");
      buffer.append("        stsname := s;\n");
      buffer.append("      end if;\n");
      buffer.append("    end;\n");
      buffer.append("\n");
      buffer.append("    procedure set_sts_mask(s varchar2) is\n");
      buffer.append("    begin\n");
      buffer.append("        stsmask := s;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      buffer.append("    function get_sts_mask return varchar2 is\n");
      buffer.append("    begin\n");
      buffer.append("        return stsmask;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      // STS masking is on unless the flag is null, '-1' or 'N'.
      buffer.append("    function isSTSMasking return boolean is\n");
      buffer.append("    begin\n");
      buffer.append("        if (stsmask IS NULL OR stsmask = '-1' OR stsmask = 'N') then \n");
      buffer.append("            return false;\n");
      buffer.append("        else\n");
      buffer.append("            return true;\n");
      buffer.append("        end if;\n");
      buffer.append("    end;\n");
      buffer.append("\n");      
      // create_xml_report returns without a report directory. Otherwise it resolves the directory
      // path, writes the CLOB in reads of 1000 characters to a file and prints the path. Reading
      // stops when dbms_lob.read raises no_data_found; other failures are printed, not raised.
      buffer.append("    procedure create_xml_report (clob_pointer clob) is\n");
      buffer.append("      v_buf varchar2(1000);\n");
      buffer.append("      amount binary_integer :=1000;\n");
      buffer.append("      position integer :=1;\n");
      buffer.append("      fp utl_file.file_type;\n");
      buffer.append("      sqlerr_msg varchar2(1000);\n");
      buffer.append("      path varchar2(4000);\n");
      buffer.append("      dir_name varchar2(30);\n");
      buffer.append("    begin\n");
      buffer.append("    if (reportdir is NULL or "+
                    " reportdir = '-1' or reportdir = '') then \n");
      buffer.append("      return;  \n");
      buffer.append("    else  \n" );
      buffer.append("      begin\n"); // make sure that directory is created/valid
      buffer.append("      dir_name := reportdir;\n"); 
      buffer.append("      execute immediate 'select directory_path FROM dba_directories WHERE directory_name = :1' into path "+
                    "USING dir_name; \n");
      // The report file name is defName followed by _impact.html.
      buffer.append("       fp :=utl_file.fopen(dir_name,'"+defName+"_impact.html','w');\n");
      buffer.append("       loop\n");
      buffer.append("        begin\n"); 
      buffer.append("         dbms_lob.read (clob_pointer,amount,position,v_buf);\n"); 
      buffer.append("         utl_file.put_line(fp,v_buf,true);\n"); 
      buffer.append("         position :=position +amount;\n");
      buffer.append("        exception\n"); 
      buffer.append("         when no_data_found then\n");
      buffer.append("         exit;\n");
      buffer.append("        end;\n"); 
      buffer.append("       end loop;\n");
      buffer.append("       utl_file.fclose(fp);\n"); 
      buffer.append("       dbms_output.put_line('SQL Performance analyzer : Impact report generated at ' ||path||'\\"+
                    defName+"_impact.html');\n");
      
      buffer.append("       exception\n"); 
      buffer.append("         when others then\n");
      buffer.append("          sqlerr_msg := substr(sqlerrm, 1, 100);\n");
      buffer.append("          dbms_output.put_line ('Error in writing xml report :' || sqlerr_msg);\n");
      buffer.append("       end;\n"); 
      buffer.append("        end if;\n");
      buffer.append("       end;\n");
      buffer.append("\n");
      // Returns <CONTROL_PARAMS> with a WORKLOAD element that holds the directory object (empty
      // when off) and an STS element of Y or N.
      buffer.append("    function get_control_xml return xmltype is\n");
      buffer.append("      xmlstring varchar2(4000);\n");
      buffer.append("      controlxml XMLTYPE;\n");
      buffer.append("    begin\n");
      buffer.append("       xmlstring := '<CONTROL_PARAMS>';\n");
      buffer.append("       if isWorkloadMasking then \n");
      buffer.append("         xmlString :=  xmlString || '<WORKLOAD>' ||  get_dir_obj() || '</WORKLOAD>';\n");
      buffer.append("        else\n");
      buffer.append("         xmlString :=  xmlString || '<WORKLOAD></WORKLOAD>';\n");
      buffer.append("        end if;\n");
      buffer.append("        if isSTSMasking then\n");
      buffer.append("         xmlString :=  xmlString || '<STS>Y</STS>';\n");
      buffer.append("        else\n");
      buffer.append("         xmlString :=  xmlString || '<STS>N</STS>';\n");
      buffer.append("        end if;\n");
      buffer.append("        xmlString := xmlString || '</CONTROL_PARAMS>';\n");
      buffer.append("        controlxml := XMLTYPE(xmlString);\n");
      buffer.append("        return controlxml;\n");
      buffer.append("    end;\n");
      buffer.append("\n");

      // persist_seed stores the seed in a new <defName>_seed table, printing rather than raising
      // any error. drop_seed drops that table and ignores failures, so it can be called when no
      // table exists.
      if (needsMaskSeed) {
        buffer.append("    procedure persist_seed"+
                      "(arg_hsd number)  is\n");
        buffer.append("    begin\n");
        // Removes a table left by an earlier run so the create that follows can succeed.
        buffer.append("    drop_seed;\n");
        buffer.append("    execute immediate 'create table "+defName+"_seed (seed number)';\n");
      
        buffer.append("    execute immediate 'insert into "+defName+
                      "_seed values( :1)'"+
                      " using ");
        // The seed is bound into the insert, not concatenated into its text.
        buffer.append("arg_hsd"+";\n");
      
        buffer.append("    commit;\n");
      
        buffer.append("    EXCEPTION\n");
        buffer.append("     WHEN OTHERS THEN\n");
        buffer.append("      dbms_output.put_line ('Error in persisting seed :' || substr(sqlerrm, 1, 100));\n");
        buffer.append("    end;\n");

        buffer.append("    procedure drop_seed is\n");
        buffer.append("    begin\n");
        buffer.append("    execute immediate 'drop table "+defName+"_seed';\n");
        buffer.append("    EXCEPTION\n");
        buffer.append("     WHEN OTHERS THEN\n");
        buffer.append("     NULL;\n");
        buffer.append("    end;\n");
      }

      // strval returns len lowercase letters. Without useRandom, each random byte maps to 'a' +
      // byte mod 26; for example, byte value 31 gives 31 mod 26 = 5, which is 'f'. With useRandom
      // it delegates to dbms_random.string.
      buffer.append("    function strval (len number) return varchar2 parallel_enable is\n");

      if (!useRandom) {
        buffer.append("        byt varchar2(4000) := null;\n");
        buffer.append("        n number := 1;\n");
        buffer.append("        nstr nvarchar2(4000) := null;\n");
        buffer.append("    begin\n");
        buffer.append("\n");
        buffer.append("        -- char a - z\n");
        buffer.append("        byt := dbms_crypto.randombytes(len);\n");
        buffer.append("        for n in 1 .. len\n");
        buffer.append("        loop\n");
        buffer.append("            nstr := nstr ||\n");
        buffer.append("                    nchr(97 + mod(to_number(\n");
        buffer.append("                                    rawtohex(\n");
        buffer.append("                                      utl_raw.substr(byt, n, 1)),\n");
        buffer.append("                                    'XX'),\n");
        buffer.append("                                  26));\n");
        buffer.append("        end loop;\n");
        buffer.append("\n");
        buffer.append("        return to_char(nstr);\n");
      } else {
        buffer.append("    begin\n");
        buffer.append("        return dbms_random.string('l', len);\n");
      }
      buffer.append("    end;\n");
      buffer.append("\n");      
      // Without useRandom, numval takes as many leading digits of a random number as high - low
      // has, reduces them modulo high - low and adds low. For low 100 and high 150 the width is
      // 50, so the digits 73 give 23 and the result is 123. With useRandom it returns
      // dbms_random.value(low, high).
      buffer.append("    function numval (low number, high number) return number parallel_enable is\n");

      if (!useRandom) {
        buffer.append("        len number := high - low;\n");
        buffer.append("    begin\n");
        buffer.append("\n");
        buffer.append("        -- num in range\n");
        buffer.append("        return low + mod(substr(dbms_crypto.randomnumber, 1, length(len)), len);\n");
        buffer.append("\n");
      } else {
        buffer.append("    begin\n");
        buffer.append("        return dbms_random.value(low,high);\n");
      }
      buffer.append("    end;\n");

      buffer.append("\n");
      buffer.append("\n");
      // replaceregexpclob loads the (REGEX, EXPR) rows of the column's rule table into the package
      // caches on the first call for that column. It then applies each rule with regexp_replace,
      // and later calls in the session reuse the cache.
      buffer.append("    FUNCTION  replaceregexpclob (col CLOB, column_id NUMBER) RETURN CLOB IS\n");
      buffer.append("        TYPE cur_typ IS REF CURSOR;\n");
      buffer.append("        c cur_typ;\n");
      buffer.append("        idx NUMBER:=0;\n");
      buffer.append("        temp CLOB :=  col;\n");
      // The rule table name is built from column_id, so each masked column has its own
      // mgmt_dm_rule_<id> table.
      buffer.append("        query_str VARCHAR2(200) := 'SELECT  REGEX, EXPR FROM mgmt_dm_rule_'||column_id;\n");
      buffer.append("        regex VARCHAR2(4000);\n");
      buffer.append("        expr VARCHAR2(4000);\n");
      buffer.append("        BEGIN\n");
      buffer.append("        IF NOT(regexp_val_arr.EXISTS(column_id))\n");
      buffer.append("        THEN\n");
      buffer.append("          OPEN c FOR query_str;\n");
      buffer.append("          LOOP\n");
      buffer.append("            FETCH c INTO regex, expr;\n");
      buffer.append("            EXIT WHEN c%NOTFOUND;\n");
      buffer.append("\n");
      buffer.append("            regexp_val_arr(column_id)(idx) := regex;\n");
      buffer.append("            exp_val_arr(column_id)(idx) := expr;\n");
      buffer.append("            idx := idx+1;\n");
      buffer.append("          END LOOP;\n");
      buffer.append("        END IF;\n");
      buffer.append("\n");
      // Rules are applied in fetch order, each to the result of the previous one.
      buffer.append("        FOR i IN regexp_val_arr(column_id).FIRST .. regexp_val_arr(column_id).LAST\n");
      buffer.append("        LOOP\n");
      buffer.append("          temp := regexp_replace(temp,\n");
      buffer.append("                                 regexp_val_arr(column_id)(i),\n");
      buffer.append("                                 exp_val_arr(column_id)(i));\n");
      buffer.append("        END LOOP;\n");
      buffer.append("\n");
      buffer.append("        RETURN temp;\n");
      buffer.append("    end;\n");
      buffer.append("\n");
      // Same as the CLOB version, but each replacement result is cut to 4000 bytes so it fits a
      // VARCHAR2.
      buffer.append("    FUNCTION  replaceregexpchar (col VARCHAR2, column_id NUMBER) RETURN VARCHAR2 IS\n");
      buffer.append("        TYPE cur_typ IS REF CURSOR;\n");
      buffer.append("        c cur_typ;\n");
      buffer.append("        idx NUMBER:=0;\n");
      buffer.append("        temp varchar2(4000) :=  col;\n");
      buffer.append("        query_str VARCHAR2(200) := 'SELECT  REGEX, EXPR FROM mgmt_dm_rule_'||column_id;\n");
      buffer.append("        regex VARCHAR2(4000);\n");
      buffer.append("        expr VARCHAR2(4000);\n");
      buffer.append("        BEGIN\n");
      buffer.append("        IF NOT(regexp_val_arr.EXISTS(column_id))\n");
      buffer.append("        THEN\n");
      buffer.append("          OPEN c FOR query_str;\n");
      buffer.append("          LOOP\n");
      buffer.append("            FETCH c INTO regex, expr;\n");
      buffer.append("            EXIT WHEN c%NOTFOUND;\n");
      buffer.append("\n");
      buffer.append("            regexp_val_arr(column_id)(idx) := regex;\n");
      buffer.append("            exp_val_arr(column_id)(idx) := expr;\n");
      buffer.append("            idx := idx+1;\n");
      buffer.append("          END LOOP;\n");
      buffer.append("        END IF;\n");
      buffer.append("\n");
      buffer.append("        FOR i IN regexp_val_arr(column_id).FIRST .. regexp_val_arr(column_id).LAST\n");
      buffer.append("        LOOP\n");
      buffer.append("          temp := substrb(regexp_replace(temp,\n");
      buffer.append("                                 regexp_val_arr(column_id)(i),\n");
      buffer.append("                                 exp_val_arr(column_id)(i)), 1, 4000);\n");
      buffer.append("        END LOOP;\n");
      buffer.append("\n");
      buffer.append("        RETURN temp;\n");
      buffer.append("    end;\n");
      
      // Distribute numbers between range to provide permutation
      buffer.append("\n");
      // distribute_nos fills permuarr(1..numd) by random draws without replacement. Each pick
      // takes maparr(randidx), moves the last live entry into that slot and shrinks the live range
      // by one.
      buffer.append(" procedure distribute_nos(low number,high number,numd number)\n");
      buffer.append(" is\n");
      buffer.append("   maparr numarr;\n");
      buffer.append("   randmax number := 0;\n");
      buffer.append("   randidx number := 0;\n");
      buffer.append(" begin\n");
      buffer.append("   for i in low..high loop\n");
      buffer.append("     maparr(i) := i;\n");
      buffer.append("   end loop;\n");
      buffer.append("\n");
      buffer.append("   randmax := high;\n");
      buffer.append("\n");
      buffer.append("   for i in 1..numd loop\n");
      // trunc(dbms_random.value(low, randmax)) yields an index from low to randmax - 1.
      buffer.append("     randidx := trunc(dbms_random.value(low, randmax));\n");
      buffer.append("     permuarr(i) := maparr(randidx);\n");
      buffer.append("     maparr(randidx) := maparr(randmax);\n");
      buffer.append("     randmax := randmax - 1;\n");
      buffer.append("\n");
      // When the live range is used up it restarts at high, so when numd exceeds the range size,
      // values can repeat.
      buffer.append("     if randmax <= 0 OR randmax < low then\n");
      buffer.append("       randmax := high;\n");
      buffer.append("     end if;\n");
      buffer.append("   end loop;\n");
      buffer.append("\n");
      buffer.append(" end distribute_nos;\n");
      buffer.append("\n");
      // fetchnum builds the permutation on the first call and returns permuarr(idx). Callers are
      // expected to ask for indexes up to numd within one batch.
      buffer.append(" function fetchnum(idx number,low number,high number,numd number)\n");
      buffer.append(" return number\n");
      buffer.append(" is\n");
      buffer.append(" retval number := 0; \n");
      buffer.append(" begin\n");
      buffer.append("\n");
      buffer.append("   if populatearr = 0 then\n");
      buffer.append("     permuarr.delete();\n");
      buffer.append("     distribute_nos(low, high, numd);\n");
      buffer.append("     populatearr := 1;\n");
      buffer.append("   end if; \n");
      buffer.append("\n");
      buffer.append("   retval := permuarr(idx); \n");
      buffer.append("\n");
      // After index numd, the permutation is discarded so the next call builds a fresh one.
      buffer.append("   if idx = numd then \n");
      buffer.append("     populatearr := 0; \n");
      buffer.append("     permuarr.delete(); \n");
      buffer.append("   end if; \n");
      buffer.append("\n");
      buffer.append("   return retval;\n");
      buffer.append(" end fetchnum;\n");
      buffer.append("\n");

      // randomencode pads the result to the requested length
      buffer.append("    FUNCTION randomencode (i_input VARCHAR2, pad_length NUMBER) RETURN VARCHAR2 deterministic parallel_enable IS\n");
      // randomencode writes the input in base 25, least significant digit first, mapping digit d
      // to l_map(d+1), so 'a' appears only as padding. For 30: 30 mod 25 + 1 = 6 gives 'g' and
      // round(30/25) = 1; then 1 mod 25 + 1 = 2 gives 'c'. The result 'gc' is left-padded to
      // 'aaagc' for pad_length 5; lpad also cuts longer results, and null input gives pad_length
      // 'a's.
      buffer.append("        TYPE charmap IS TABLE OF VARCHAR2(1) INDEX BY BINARY_INTEGER;\n");
      buffer.append("        l_input NUMBER;\n");
      buffer.append("        l_mod NUMBER;\n");
      buffer.append("        l_retCode VARCHAR2(100);\n");
      buffer.append("        l_map charmap;\n");
      buffer.append("        l_base number := 25;\n");
      buffer.append("        BEGIN\n");
      buffer.append("        if (i_input is null) then\n");
      buffer.append("            return lpad('a',pad_length,'a');\n");
      buffer.append("        end if;\n");
      buffer.append("\n");
      buffer.append("        l_map(0)  := 'a';\n");   
      buffer.append("        l_map(1)  := 'b';\n");
      buffer.append("        l_map(2)  := 'c';\n");
      buffer.append("        l_map(3)  := 'd';\n");
      buffer.append("        l_map(4)  := 'e';\n");
      buffer.append("        l_map(5)  := 'f';\n");
      buffer.append("        l_map(6)  := 'g';\n");
      buffer.append("        l_map(7)  := 'h';\n");
      buffer.append("        l_map(8)  := 'i';\n");
      buffer.append("        l_map(9)  := 'j';\n");
      buffer.append("        l_map(10) := 'k';\n");
      buffer.append("        l_map(11) := 'l';\n");
      buffer.append("        l_map(12) := 'm';\n");
      buffer.append("        l_map(13) := 'n';\n");
      buffer.append("        l_map(14) := 'o';\n");
      buffer.append("        l_map(15) := 'p';\n");
      buffer.append("        l_map(16) := 'q';\n");
      buffer.append("        l_map(17) := 'r';\n");
      buffer.append("        l_map(18) := 's';\n");
      buffer.append("        l_map(19) := 't';\n");
      buffer.append("        l_map(20) := 'u';\n");
      buffer.append("        l_map(21) := 'v';\n");
      buffer.append("        l_map(22) := 'w';\n");
      buffer.append("        l_map(23) := 'x';\n");
      buffer.append("        l_map(24) := 'y';\n");
      buffer.append("        l_map(25) := 'z';\n");

      buffer.append("\n");  
      buffer.append("        l_input := i_input;\n");
      buffer.append("        l_retCode := '';\n");
      buffer.append("\n");
      buffer.append("        LOOP \n");
      buffer.append("    \t   -- skip 'a' for padding\n");
      buffer.append("            l_mod := l_input mod l_base + 1; \n");
      buffer.append("            l_retCode := l_retCode || l_map(l_mod) ;\n");
      buffer.append("            IF (l_input >= l_base) THEN\n");
      buffer.append("                l_input := round(l_input / l_base);\n");
      buffer.append("            ELSE \n");
      buffer.append("                l_input := 0;\n");
      buffer.append("            END IF;\n");
      buffer.append("            -- dbms_output.put_line('left ' || l_input || ' mod ' || l_mod );\n");
      buffer.append("            EXIT WHEN l_input = 0;\n");
      buffer.append("        END LOOP;\n");
      buffer.append("        return lpad(l_retCode, pad_length, 'a');\n");
      buffer.append("    END ;\n");
      buffer.append("\n");
      // compile_serial and compile_parallel print the count of invalid objects, recompile twice
      // with utl_recomp and print the count after each pass. compile_parallel passes the degree
      // only when it is at least 1.
      if (recompile) {
        buffer.append("  PROCEDURE compile_serial is \n");
        buffer.append("      timeSql VARCHAR2(200) := 'select count(*) nInvalidBefore, to_char(sysdate,''YYYY-MM-DD HH24:MI:SS'') TimeStamp from DBA_OBJECTS where  STATUS = ''INVALID'' ';\n" );
        buffer.append("      num number := -1;\n");
        buffer.append("      etime varchar2(25);\n");
        buffer.append("  BEGIN \n");
        buffer.append("   execute immediate timeSql into num , etime ;\n");
        buffer.append("   dbms_output.put_line('Number of invalid objects found before 1st recompile at '|| etime ||' is '|| num );\n");
        buffer.append("   sys.utl_recomp.recomp_serial();\n");
        buffer.append("   execute immediate timeSql into num , etime ;\n");
        buffer.append("   dbms_output.put_line('Number of invalid objects found after 1st recompile at '|| etime ||' is '|| num );\n");
        buffer.append("   sys.utl_recomp.recomp_serial();\n");
        buffer.append("   execute immediate timeSql into num , etime ;\n");
        buffer.append("   dbms_output.put_line('Number of invalid objects found after 2nd recompile at '|| etime ||' is '|| num );\n");
        buffer.append("  END;\n");
        buffer.append("  PROCEDURE compile_parallel(degree number) is \n");
        buffer.append("      timeSql VARCHAR2(200) := 'select count(*) nInvalidBefore, to_char(sysdate,''YYYY-MM-DD HH24:MI:SS'') TimeStamp from DBA_OBJECTS where  STATUS = ''INVALID'' ';\n" );
        buffer.append("      num number := -1;\n");
        buffer.append("      etime varchar2(25);\n");
        buffer.append("  BEGIN \n");
        buffer.append("   execute immediate timeSql into num , etime ;\n");
        buffer.append("   dbms_output.put_line('Number of invalid objects found before 1st recompile at '|| etime ||' is '|| num );\n");
        buffer.append("   if  degree >= 1  then  sys.utl_recomp.recomp_parallel(degree);\n");
        buffer.append("   else  sys.utl_recomp.recomp_parallel(); end if; \n");
        buffer.append("   execute immediate timeSql into num , etime ;\n");
        buffer.append("   dbms_output.put_line('Number of invalid objects found after 1st recompile at '|| etime ||' is '|| num );\n");
        buffer.append("   if  degree >= 1  then  sys.utl_recomp.recomp_parallel(degree);\n");
        buffer.append("   else  sys.utl_recomp.recomp_parallel(); end if; \n");
        buffer.append("   execute immediate timeSql into num , etime ;\n");
        buffer.append("   dbms_output.put_line('Number of invalid objects found after 2nd recompile at '|| etime ||' is '|| num );\n");
        buffer.append("  END;\n");
      }
      // get_package_version returns the dm_package_version variable set at the top of the body.
      buffer.append("function get_package_version return varchar2 is\n");
      buffer.append("begin\n");
      buffer.append("   return dm_package_version;\n");
      buffer.append("end;\n");      
      // set_tbps_option: '0' uses no tablespace. '1' requests a new tablespace named from
      // ORA_DMASK_, the session id and random capitals up to 30 bytes, with a named datafile
      // unless OMF is requested. '2' and '3' use the given tablespace, and '3' also sets
      // move_dmask. Anything else, or '2'/'3' without a name, uses none.
      buffer.append("procedure set_tbps_option(tbps_option varchar2, \n"+
                    "                          cust_tbps_name varchar2, \n"+
                    "                          create_omf varchar2) is \n");
                    buffer.append("begin\n" +
                    "  if tbps_option = '0' then\n" +
                    "    tbps_name := null;\n" +
                    "    tbps_data_file_name := null;\n" +
                    "  elsif tbps_option = '1' then\n" +
                    "    tbps_name := 'ORA_DMASK_'|| DBMS_SESSION.UNIQUE_SESSION_ID ||'_TBPS';\n" +
                    "    tbps_name := tbps_name ||dbms_random.string('U', 30 - lengthb(tbps_name));\n" +
                    "    tbps_name := SYS.DBMS_ASSERT.enquote_name(tbps_name);\n" +                
                    "    create_new_tbps := true; \n" +
                    "    if create_omf = 'Y' then \n" +
                    "      tbps_data_file_name := null;\n" +
                    "    else\n" +
                    "      tbps_data_file_name := 'ORA_DMASK_'||\n" +
                    "         DBMS_SESSION.UNIQUE_SESSION_ID||'_TBPSDATAFILE';\n" +
                    "      tbps_data_file_name := SYS.DBMS_ASSERT.enquote_name(tbps_data_file_name);\n" +
                    "      tbps_data_file_name := tbps_data_file_name||'.dbf';\n"+
                    "    end if;\n" +
                    "  elsif (tbps_option = '2' or tbps_option = '3') and cust_tbps_name is not null then\n" +
                    "    tbps_name := SYS.DBMS_ASSERT.enquote_name(cust_tbps_name);\n" +                    
                    "    tbps_data_file_name := null;\n" +
                    "    if tbps_option = '3' then\n" +
                    "      move_dmask := true;\n" +
                    "    end if;\n"+
                    "  else\n" +
                    "    tbps_name := null;\n" +
                    "    tbps_data_file_name := null;\n" +
                    "  end if;\n" +
                    "end set_tbps_option;\n");
      // create_new_tablespace acts only after option '1'. It drops a leftover tablespace of that
      // name, creates the new one and sets move_dmask on success. On failure it clears the name
      // and the create flag, so the clause functions fall back to no tablespace.
      buffer.append("procedure create_new_tablespace as \n");
      buffer.append("begin\n");
      buffer.append(" if create_new_tbps then \n");
      buffer.append("  if tbps_data_file_name is not null then\n");
      buffer.append("    -- drop tables if exists\n");
      buffer.append("    drop_tablespace;\n");
      buffer.append("    begin\n");
      // The explicit-datafile form creates a 100M autoextending, nologging, compressed tablespace;
      // the OMF form below lets the database name the file.
      buffer.append("      execute immediate 'create tablespace '||tbps_name||\n" +
                    "       ' datafile '||''''||tbps_data_file_name\n" +
                    "         ||''''||' SIZE 100M AUTOEXTEND ON NEXT \n" +
                    "         100M NOLOGGING DEFAULT COMPRESS \n" +
                    "         ONLINE EXTENT MANAGEMENT LOCAL AUTOALLOCATE \n" +
                    "         SEGMENT SPACE MANAGEMENT AUTO ';\n");
      buffer.append("      new_tbps_created := true;\n");
      buffer.append("    exception\n"); 
      buffer.append("      when others then\n");
      buffer.append("        new_tbps_created:=false;\n");
      buffer.append("        null;\n");
      buffer.append("    end;\n");
      buffer.append("  else \n");
      buffer.append("     -- drop tables if exists\n");
      buffer.append("    drop_tablespace;\n");
      buffer.append("    begin\n");
      buffer.append("      execute immediate 'create tablespace ");
      buffer.append("      '||tbps_name||' NOLOGGING DEFAULT COMPRESS BASIC';\n");
      buffer.append("      new_tbps_created := true;\n");
      buffer.append("    exception\n");
      buffer.append("      when others then\n");
      buffer.append("        new_tbps_created:=false;\n");
      buffer.append("        null;\n");
      buffer.append("    end;\n");
      buffer.append("  end if;\n");
      buffer.append("  if new_tbps_created then\n");
      buffer.append("    move_dmask := true;\n");
      buffer.append("  else \n");
      buffer.append("    -- failed to create tablespace\n");
      buffer.append("    -- we will fall back to default option\n");
      buffer.append("    move_dmask := false;\n");
      buffer.append("    tbps_name := null;\n");
      buffer.append("    create_new_tbps := false;\n");
      buffer.append("  end if;\n");   
      buffer.append(" end if;\n");
      buffer.append("end create_new_tablespace;\n");
      buffer.append("function get_tbps_name return varchar2 is\n");
      buffer.append("begin\n");
      buffer.append("  return tbps_name;\n");
      buffer.append("end get_tbps_name;\n");
      // get_tbps_clause returns ' TABLESPACE <name>' when a name is set, plus ' COMPRESS BASIC'
      // unless a new tablespace was created. With option 2 it gives ' TABLESPACE <name> COMPRESS
      // BASIC'; with option 0 it gives just ' COMPRESS BASIC'.
      buffer.append("function get_tbps_clause return varchar2 is\n"+
                    " tbps_clause varchar2(150) := null;\n"+
                    "begin\n"+   
                    "  if get_tbps_name is not null then\n"+
                    "    tbps_clause := ' TABLESPACE '||get_tbps_name;\n"+
                    "  end if;\n"+
                    "  if isNewTbpsCreated = false then\n"+
                    "    tbps_clause := tbps_clause||' COMPRESS BASIC';\n"+
                    "  end if;\n" +
                    "  return tbps_clause;\n"+
                    "end get_tbps_clause;\n");
      // get_tbps_clause_dmask gives ' TABLESPACE <name> COMPRESS ' only when a name is set, and
      // null otherwise.
      buffer.append("function get_tbps_clause_dmask return varchar2 is\n"+
                    " tbps_clause varchar2(150) := null;\n"+
                    "begin\n"+
                    "  if get_tbps_name is not null then\n"+   
                    "   tbps_clause := ' TABLESPACE '||get_tbps_name; \n"+
                    "   tbps_clause := tbps_clause||' COMPRESS ';\n"+
                    "  end if;\n"+
                    "  return tbps_clause;\n"+
                    "end get_tbps_clause_dmask;\n");
      // get_tbps_clause_stage always ends with ' PCTFREE 0' and adds NOCOMPRESS when a new
      // tablespace was requested. With no name and no new tablespace it is just ' PCTFREE 0'.
      buffer.append("function get_tbps_clause_stage return varchar2 is\n"+ 
                    "  tbps_clause varchar2(150) := null;\n"+
                    "begin\n"+
                    "  if get_tbps_name is not null then\n"+                    
                    "     tbps_clause := ' TABLESPACE '||get_tbps_name; \n"+
                    "  end if;\n"+
                    "  if create_new_tbps then\n"+
                    "    tbps_clause := tbps_clause||' NOCOMPRESS ';\n"+
                    "  end if;\n"+
                    "  tbps_clause := tbps_clause||' PCTFREE 0';\n"+
                    "  return tbps_clause;\n"+
                    "end get_tbps_clause_stage;\n");
      // get_tbps_clause_temp builds the same clause as get_tbps_clause.
      buffer.append("function get_tbps_clause_temp return varchar2 is\n"+
                    " tbps_clause varchar2(150) := null;\n"+
                    "begin\n"+
                    "  if get_tbps_name is not null then\n"+
                    "    tbps_clause := ' TABLESPACE '||get_tbps_name;\n"+
                    "  end if;\n"+
                    "  if isNewTbpsCreated = false then\n"+
                    "    tbps_clause := tbps_clause||' COMPRESS BASIC';\n"+
                    "  end if;\n" +
                    "  return tbps_clause;\n"+
                    "end get_tbps_clause_temp;\n");
      // drop_tablespace ignores any error raised by the drop.
      buffer.append("procedure drop_tablespace as\n");
      buffer.append("begin\n");
      // Only a tablespace this package was set to create is dropped, with its contents and
      // datafiles.
      buffer.append("  if create_new_tbps then \n");
      buffer.append("    execute immediate 'drop tablespace '    ||"+
                    "tbps_name||' including contents and "+
                    "    datafiles';\n");
      buffer.append("  end if;\n");
      buffer.append("exception\n");
      buffer.append("  when others then\n");
      buffer.append("    null;\n");
      buffer.append("end drop_tablespace;\n");
      buffer.append("function is_move_dmask return boolean is\n");
      buffer.append("begin\n");
      buffer.append("  return move_dmask;\n");
      buffer.append("end is_move_dmask;\n");
      buffer.append("function isNewTbpsCreated return boolean is \n");
      buffer.append("begin\n");
      buffer.append("  return new_tbps_created;\n");
      buffer.append("end isNewTbpsCreated;\n");
      buffer.append("END "+turboPrefix+"_util;\n");

      if (execEach) {
        conn.executeDDL(buffer.toString());
        buffer = new StringBuffer();
      } else {
        buffer.append("/\n");
        buffer.append("\n");
      }
    }
    // The string-array type is created in both modes. In connection mode the method returns right
    // after it, so the bind-variable calls and the mapping-table procedure below appear only in
    // scripts.
    buffer.append("create or replace type ");
    buffer.append("mgmt$mask_array_list as table of varchar2(128)\n");
    if (execEach) {
      conn.executeDDL(buffer.toString());
      return;
    }
    buffer.append("/\n");
    // The script calls set_tbps_option before create_new_tablespace, so the latter sees the chosen
    // option. :tbps_opt, :cst_tbs_n and :create_omf are SQL*Plus bind variables that must be
    // declared and set before these blocks run.
    buffer.append("begin " +
                  turboPrefix + "_util.set_tbps_option(:tbps_opt, :cst_tbs_n, :create_omf); end;\n");
    buffer.append("/\n");
    buffer.append("begin " +
                  turboPrefix + "_util.create_new_tablespace; end;\n");
    buffer.append("/\n");
    // SPA settings are pushed into the package from bind variables only when SPA is supported.
    if (isSPASupported) {
      buffer.append("begin " + turboPrefix + "_util.set_spa_trial(:spa_trial); end;\n");
      buffer.append("/\n");
      buffer.append("begin " + turboPrefix + "_util.set_sts_owner(:sts_owner); end;\n");
      buffer.append("/\n");
      buffer.append("begin " + turboPrefix + "_util.set_sts_name(:sts_name); end;\n");
      buffer.append("/\n");
      buffer.append("begin " + turboPrefix + "_util.set_task_name(:task_name); end;\n");
      buffer.append("/\n");
      buffer.append("begin " + turboPrefix + "_util.set_report_dir(:report_dir); end;\n");
      buffer.append("/\n");
    }
    // Workload masking sets the directory object and STS flag, then declares a package named
    // defName with the staging and mapping record types and procedures. Only its spec is emitted
    // here.
    if (isWorkload) {
      buffer.append("begin " + turboPrefix + "_util.set_dir_obj(:dir_obj); end;\n");
      buffer.append("/\n");
      buffer.append("begin " + turboPrefix + "_util.set_sts_mask(:sts_mask); end;\n");
      buffer.append("/\n");
      buffer.append("CREATE OR REPLACE PACKAGE "+defName+" AUTHID CURRENT_USER IS \n");
      buffer.append("type t_data is table of anydata;\n");
      buffer.append("type dm_staging_record is record\n");
      buffer.append("(\n");
      buffer.append("    schema_name  varchar2(128),\n");
      buffer.append("    table_name   varchar2(128),\n");
      buffer.append("    column_name  varchar2(128),\n");
      buffer.append("    column_group number default null,\n");
      buffer.append("    orig_value   t_data := t_data(),\n");
      buffer.append("    table_id     number,\n");
      buffer.append("    column_id    number\n");
      buffer.append(");\n");
      buffer.append("type dm_master_mapping_record is record\n");
      buffer.append("(\n");
      buffer.append("    schema_name       varchar2(128),\n");
      buffer.append("    table_name        varchar2(128),\n");
      buffer.append("    column_name       varchar2(128),\n");
      buffer.append("    masking_value     varchar2(4000),\n");
      buffer.append("    masking_format     varchar2(2),\n");
      buffer.append("    mapping_table     varchar2(128),\n");
      buffer.append("    mapping_column_id varchar2(5),\n");
      buffer.append("    mapping_column_group varchar2(5)\n");
      buffer.append(");\n");
      buffer.append("type dm_mapping_table_record is record\n");
      buffer.append("(\n");
      buffer.append("    schema_name       varchar2(128),\n");
      buffer.append("    table_name        varchar2(128),\n");
      buffer.append("    column_name       varchar2(128),\n");
      buffer.append("    orig_val varchar2(4000),\n");
      buffer.append("    new_val  varchar2(4000)\n");
      buffer.append(");\n");
      buffer.append("type dm_staging_table is table of dm_staging_record;\n");
      buffer.append("type dm_master_mapping_table is table of dm_master_mapping_record;\n");
      buffer.append("type dm_mapping_table is table of dm_mapping_table_record;\n");
      buffer.append("g_staging_t dm_staging_table;\n");
      // g_seed is declared only when a mask seed is used, mirroring the seed procedures in the
      // util package.
      if (needsMaskSeed) {
        buffer.append("g_seed number;\n");
      }
      buffer.append("g_empty_staging_t dm_staging_table;\n");
      buffer.append("g_master_table dm_master_mapping_table;\n");
      buffer.append("function get_logged_in_user return varchar2;\n");
      buffer.append("procedure init_staging;\n");
      buffer.append("procedure init_rat;\n");
      buffer.append("procedure bulk_insert;\n");
      buffer.append("procedure init_master_mapping;\n");
      buffer.append("type type_unmasked_value is record\n");
      buffer.append("(\n");
      buffer.append("    schema_name    varchar2(128),\n");
      buffer.append("    table_name     varchar2(128),\n");
      buffer.append("    column_name    varchar2(128),\n");
      buffer.append("    unmasked_value anydata\n");
      buffer.append(");\n");
      buffer.append("type type_masked_value is record\n");
      buffer.append("(\n");
      buffer.append("    phase1       type_unmasked_value,\n");
      buffer.append("    masked_value anydata\n");
      buffer.append(");\n");
      buffer.append("type type_processing is record\n");
      buffer.append("(\n");
      buffer.append("    phase1       type_unmasked_value,\n");
      buffer.append("    masked_value anydata,\n");
      buffer.append("    processed varchar2(1)\n");
      buffer.append(");\n");
      buffer.append("type col_type_phase1 is table of type_unmasked_value;\n");
      buffer.append("type col_type_phase3 is table of type_masked_value;\n");
      buffer.append("type processing_table is table of type_processing;\n");
      // The compound staging procedures are declared only for compound masking.
      if (isCompound) {
        buffer.append("procedure stage_compound_values(phase1 col_type_phase1);\n");
        buffer.append("procedure get_masked_compound_values(phase3 in out col_type_phase3);\n");
      }
      buffer.append("procedure stage_unmasked_values(phase1 col_type_phase1);\n");
      buffer.append("procedure get_masked_values(phase3 in out col_type_phase3);\n");
      buffer.append("procedure print_rat_debug (msg IN VARCHAR2);\n");
      buffer.append("function get_data( p_x in sys.anyData ) return varchar2;\n");
      buffer.append("function convert( p_x in varchar2 ,ref_data in anydata)return anydata;\n");
      buffer.append("END "+defName+";\n");
      buffer.append("/\n");
      buffer.append("\n");
    }
    
    // add the mapping table functions
    buffer.append("CREATE OR REPLACE PROCEDURE "+turboPrefix+"_setUpMappingTable (sid VARCHAR2, sourcecol VARCHAR2, sourcetab VARCHAR2)\n");
    buffer.append("AUTHID CURRENT_USER IS\n");
    buffer.append("    ctsql_text VARCHAR2(400) := 'CREATE TABLE MGMT_DM_TT_' || sid || \n");
    buffer.append("      '(ORIG_VAL, NEW_VAL) ' ||\n");
    buffer.append("      ' AS (SELECT '|| sourcecol || ',' || sourcecol ||\n");
    buffer.append("      ' FROM ' || sourcetab || ' WHERE ROWNUM<1) ';\n");
    buffer.append("    itsql_text VARCHAR2(400) := 'INSERT INTO  MGMT_DM_TT_' || sid || \n");
    buffer.append("      ' SELECT ' || sourcecol || ', dm_seq.nextval FROM ' ||\n");
    buffer.append("      '( SELECT DISTINCT ' || sourcecol || ' FROM ' ||  sourcetab || ')';\n");
    buffer.append("    dlsql_text VARCHAR2(400) := 'DELETE FROM  MGMT_DM_TT_' || sid  ;\n");
    buffer.append("BEGIN\n");
    buffer.append("    BEGIN\n");
    buffer.append("      EXECUTE IMMEDIATE ctsql_text;\n");
    buffer.append("    EXCEPTION\n");
    buffer.append("      WHEN OTHERS THEN\n");
    // DELETE runs only when the create failed, so an existing mapping table is reused empty.
    buffer.append("        EXECUTE IMMEDIATE dlsql_text;\n");
    buffer.append("    END;\n");
    buffer.append("EXCEPTION\n");
    buffer.append("      WHEN OTHERS THEN\n");
    buffer.append("        "+turboPrefix+"_errorExit ('ERROR accessing table: MGMT_DM_TT_' || sid);\n");
    buffer.append("END "+turboPrefix+"_setUpMappingTable;\n");
    buffer.append("/\n");
    buffer.append("\n");      
  }

  /**
  @return main body
  **/
  protected String initMainbody()
  {
    // Runs at SQL*Plus level after all procedures exist. It declares :step_num, which every later
    // exec passes by reference, runs the comment header, prints the start message, checks
    // privileges and sets :step_num from the checkpoint table.
    StringBuffer buffer = new StringBuffer(500);
    buffer.append("-- " + m_msgs.getString("6002") + newLine);
    buffer.append("-- ==============================================" + newLine);
    buffer.append(newLine);
    // Parallel execution enables parallel DML and forces parallel DDL and query for the session
    // before any step runs.
    if (m_script.getTurboReorgObj().getParallelExecution()) {
      buffer.append("ALTER SESSION ENABLE PARALLEL DML;" + newLine );
      buffer.append("ALTER SESSION SET QUERY_REWRITE_ENABLED = FALSE; "+ newLine);
      buffer.append("ALTER SESSION FORCE PARALLEL DDL; " + newLine);
      buffer.append("ALTER SESSION FORCE PARALLEL QUERY; "+ newLine);
    }
    buffer.append("variable step_num number;" + newLine);
    buffer.append("exec " + m_turboPrefix + "_commentheader_" + m_scriptId + ";" + newLine);
    // Start message per action: masking, copy/move, or generic.
    if (m_action == 1) {
      buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("SCRIPT_START_DM"), true) + "');" + newLine );
    } else if (m_action == 2) {
      buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("SCRIPT_START_CM"), true) + "');" + newLine );
    } else {
      buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6003"), true) + "');" + newLine);
    }
    buffer.append("show user;" + newLine );
    buffer.append("exec " + m_turboPrefix + "_checkDBAPrivs;" + newLine);

    // A copy-data run creates the database link before the job table is set up, using the
    // descriptor from getDBLinkUsing.
    if (m_isCopyData) {
      buffer.append("exec " + m_turboPrefix + "_createDBLinks "+
                    "('" +  m_dblinkName + "' , '" + getDBLinkUsing() + "');" + newLine);
    }

    // disable flashback if it is on
    if (m_isMasking && (m_script.getTurboReorgObj().getNologging()) &&
        (m_script.getTurboReorgObj().getFlashbackOn()) && 
        !m_script.getTurboReorgObj().isInlineMask())
      buffer.append("exec " + m_turboPrefix + "_disableFlashback;" + newLine);
    // Runs after the optional flashback disable. _setUpJobTable sets :step_num to 1 for a fresh
    // run or to the recorded step for a rerun, and every step procedure compares it with its own
    // number.
    buffer.append("exec " + m_turboPrefix + "_setupJobTable " + "(" + m_scriptId + ", '" + m_checkpointTable + "', :step_num);" + newLine );
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
  @return epilogue
  **/
  protected String initEpilogue1()
  {
    final int dropSize = 50;
    // Capacity estimate of 200 characters plus 50 per DROP line; for example, 2 handlers and 10
    // steps give 200 + 100 + 500 = 800.
    final int bufferSize = 200 + m_handlersteps * dropSize + m_highestStep * dropSize;
    StringBuffer buffer = new StringBuffer(bufferSize);

    // Cleanup message per action, matching the start message choice.
    if (m_action == 1) {
      buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("SCRIPT_CLEANUP_DM"), true) + "');" + newLine );
    } else if (m_action == 2) {
      buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("SCRIPT_CLEANUP_CM"), true) + "');" + newLine );
    } else {
      buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6009"), true) + "');" + newLine );
    }

    buffer.append(newLine);
    // Flashback is turned back on only if initPrologue2 turned it off.
    if (m_isMasking && flashbackStateChanged) {
      buffer.append("exec " + m_turboPrefix + "_enableFlashback;" + newLine);
      buffer.append(newLine);
    }
    // The cleanup procedure returns at once unless :step_num is past m_highestStep, so cleanup and
    // checkpoint deletion happen only after every step has completed.
    buffer.append("exec " + m_turboPrefix + "_cleanup_" + m_scriptId + " (" + m_scriptId + ", '" + m_checkpointTable + "', :step_num, " + m_highestStep + ");" + newLine);
    buffer.append(newLine);
    buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6012"), true) + "');" + newLine );
    buffer.append(newLine);

    // Drops the database link created in the main body.
    if (m_isCopyData) {
      buffer.append("exec " + m_turboPrefix + "_dropDBLinks ('" + m_dblinkName + "');" + newLine);
    }

    // Handler and step procedures are dropped by number from 1 up to the recorded maxima, the same
    // ranges the exec loops used.
    for (int i = 1; i < m_handlersteps + 1; i++)
      buffer.append("DROP PROCEDURE mgmt$handler_" + i + "_" + m_scriptId + ";" + newLine);

    if (m_handlersteps > 0)   buffer.append(newLine);

    for (int i = 1; i < m_highestStep + 1; i++)
      buffer.append("DROP PROCEDURE mgmt$step_" + i + "_" + m_scriptId + ";" + newLine);

    buffer.append(newLine);
    // Cleanup and comment header procedures are dropped after the step and handler procedures; the
    // prologue helper procedures are not dropped here.
    buffer.append("DROP PROCEDURE " + m_turboPrefix + "_cleanup_" + m_scriptId + ";" + newLine);
    buffer.append("DROP PROCEDURE " + m_turboPrefix + "_commentheader_" + m_scriptId + ";" + newLine);
    buffer.append(newLine);
    buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6013"), true) + "');" + newLine );

    buffer.append(newLine);
    // The final block fails the script unless :step_num equals m_highestStep + 1. With 4 steps a
    // complete run leaves 5, while an aborted step leaves -1, so the block raises and whenever
    // sqlerror exit stops SQL*Plus.
    buffer.append("whenever sqlerror exit;" + newLine);
    buffer.append("begin" + newLine);
    buffer.append("if :step_num <> " + (m_highestStep+1) + " then" + newLine);
    // Uses the same failure message text that finishProceed passes to _errorExitOraError.
    buffer.append("dbms_standard.raise_application_error(-20001, '" + addEscapeChars(m_msgs.getString("6030"), true) + "');" + newLine);
    buffer.append("end if;" + newLine);
    buffer.append("end;" + newLine);
    buffer.append("/" + newLine);
    // Error handling goes back to continue so the closing message and post-script still run.
    buffer.append("whenever sqlerror continue;" + newLine);


    buffer.append(newLine);
    buffer.append("exec " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6004"), true) + "');" + newLine);
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
  @return epilogue
  **/
  protected String initEpilogue2()
  {
    // Restores SQL*Plus settings changed by initPrologue1 and stops spooling.
    StringBuffer buffer = new StringBuffer();

    buffer.append(newLine);
    buffer.append("spool off" + newLine);
    buffer.append("set pagesize 24" + newLine);
    buffer.append("set serveroutput off" + newLine);
    buffer.append("set feedback on" + newLine );
    buffer.append("set echo on" + newLine );
    buffer.append("set ver on" + newLine);
    
    // Timing is reset only when a masked table is involved and DEBUG logging is enabled.
    if (m_script.getTableWithMask() &&
        s_log.isEnabledFor(Priority.DEBUG))
      buffer.append("set timing off" + newLine);
    
    return buffer.toString();
  }

  /**
  @return code running the handlers
  **/
  protected String initHandlerbody()
  {
    // One exec per handler number 1..m_handlersteps, each passing :step_num; about 50 characters
    // per line sizes the buffer.
    final int avgElementSize = 50;
    final int bufferSize = m_handlersteps * avgElementSize;
    StringBuffer buffer = new StringBuffer(bufferSize);

    for (int i = 1; i < m_handlersteps+1; i++)
      buffer.append("exec mgmt$handler_" + i + "_" + m_scriptId + "(:step_num);" + newLine);

    // A blank line separates the handler calls from the step calls only when there are handlers.
    if (m_handlersteps > 0) buffer.append(newLine);

    return buffer.toString();
  }

  /**
  @return code running all the steps
  **/
  protected String initStepbody()
  {
    // One exec per step 1..m_highestStep, all sharing :step_num, so each step runs only when the
    // previous one has advanced it to its number.
    final int avgElementSize = 100;
    final int bufferSize = m_highestStep * avgElementSize;
    StringBuffer buffer = new StringBuffer(bufferSize);

    for (int i = 1; i < m_highestStep+1; i++)
      {
        // Steps recorded in m_seed_step also receive the SQL*Plus bind variable :seed. With
        // m_seed_step {2} and 3 steps, only step 2's call has the extra argument, matching the
        // arg_hsd parameter that startProceed gave it.
        if ((m_seed_step != null) && (m_seed_step.contains(i))) {
          buffer.append("exec mgmt$step_" + i + "_" + m_scriptId + "(" + m_scriptId + ", '" + m_checkpointTable + "', :step_num, :seed);" + newLine);
        } else {
          buffer.append("exec mgmt$step_" + i + "_" + m_scriptId + "(" + m_scriptId + ", '" + m_checkpointTable + "', :step_num);" + newLine);
        }
      }

    buffer.append(newLine);

    return buffer.toString();
  }

  /**
    Called when starting a new step

    @param section         the section of the XML File the step is in
    @param cleanupSetStep  if the step has a cleanup set step?
    @param text            the text associated with the step
    @return string to represent the beginning of the section
  **/
  protected String startStep(String section, boolean cleanupSetStep, String text)
  {
    // Variant without a line type: PROCEED steps get no run-time guard and no seed argument.
    String tmp = newLine;

    if (section.equals("PROCEED"))
      tmp = startProceed(cleanupSetStep, text, 0);
    else if (section.equals("HANDLER"))
      tmp = startHandler();

    return tmp;
  }

  /**
    Called when starting a new step

    @param section         the section of the XML File the step is in
    @param cleanupSetStep  if the step has a cleanup set step?
    @param text            the text associated with the step
    @param lineType        the line type, selecting the run time condition of the step
    @param seed_req        1 if the step needs the mask seed
    @return string to represent the beginning of the section
  **/
  protected String startStep(String section, boolean cleanupSetStep, String text, String lineType, int seed_req)
  {
    // PROCEED steps whose first line type is one of the RAT, STS or SPA markers get the matching
    // run-time guard, and any other type gets none. HANDLER steps ignore text, type and seed, and
    // other sections produce a blank line.
    String tmp = newLine;

    if (section.equals("PROCEED")) {
      if (lineType.equals("RAT_TRUE"))
        tmp = startProceed(cleanupSetStep, text, "RAT_TRUE", seed_req);
      else if (lineType.equals("STS_TRUE"))
        tmp = startProceed(cleanupSetStep, text, "STS_TRUE", seed_req);
      else if (lineType.equals("SPATRIAL_TRUE"))
        tmp = startProceed(cleanupSetStep, text, "SPATRIAL_TRUE", seed_req);
      else if (lineType.equals("RAT_OR_STS_TRUE"))
        tmp = startProceed(cleanupSetStep, text, "RAT_OR_STS_TRUE", seed_req);
      else if (lineType.equals("RAT_AND_STS_FALSE"))
        tmp = startProceed(cleanupSetStep, text, "RAT_AND_STS_FALSE", seed_req);
      else
        tmp = startProceed(cleanupSetStep, text, seed_req);
    } else if (section.equals("HANDLER"))
      tmp = startHandler();
    
    return tmp;
  }

  /**
    Called when finishing the current step

    @param section         the section of the XML File the step is in
    @param step            the step number (hense the procedure to call)
    @return string to represent the end of the section
  **/
  protected String finishStep(String section, int step)
  {
    // Closes a PROCEED or HANDLER step and then clears every per-step flag, so flags set by
    // bodyCode affect only the step in which they were set.
    String tmp = newLine;

    if (section.equals("PROCEED"))
      tmp = finishProceed(step);
    else if (section.equals("HANDLER"))
      tmp = finishHandler();
    
    m_cleanupStepActive = false;
    m_copyDataStepActive = false;
    m_safeDropActive = false;
    m_safeMoveActive = false;
    m_ignoreDomainIndexError = false;

    return tmp;
  }

  /**
   * Smaller of two ints, used to clip chunk ends.
   */
  static int min (int a,int b) { return a<b?a:b;}

  /**
   * Runs statements too long for one EXECUTE IMMEDIATE literal by splitting them into an array
   * passed to DBMS_SQL.PARSE, which joins the elements without line feeds. The text is also echoed
   * piece by piece through _sendMsg.
   */
  protected String addOraSql32K(String whatText)
  {
    int MaxSQLSize = 32767;
    String datatype =  "DBMS_SQL.VARCHAR2A";
    String escapedText = null;
    String subString32K = null;
    boolean is100orLater = m_script.getTurboReorgObj().is100orLater();
    // Older databases use the VARCHAR2S array with elements of 256 characters; newer ones use
    // VARCHAR2A with up to 32767.
    if (!is100orLater) {
      MaxSQLSize = 256;
      datatype = "DBMS_SQL.VARCHAR2S";
    }
    // j is the next array index, so after the loops j - 1 is the element count.
    int j=1;
    int len = whatText.length();
    int flen = 0;
    int slen = 0;
    // The seed placeholder as it appears in stored text. Each occurrence becomes its own element,
    // ''||arg_hsd||'', which evaluates to the seed value, while the echoed message shows ***
    // instead.
    final String MASK_SEED_VARIABLE = "'||"+MASK_SEED_VAR+"||'";

    StringBuffer finalBuffer = new StringBuffer(1000);
    StringBuffer sqlBuffer = new StringBuffer(1000);
    finalBuffer.append("      declare"+ newLine);
    finalBuffer.append("          v_upperbound NUMBER;" + newLine);
    finalBuffer.append("          v_sql        "+datatype+";" + newLine);
    finalBuffer.append("          v_cur        INTEGER;" + newLine);
    finalBuffer.append("          v_ret        NUMBER;" + newLine);
    finalBuffer.append("      begin" + newLine);

    // Look for mask seed variable
    if (whatText.contains(MASK_SEED_VARIABLE)) {
      flen = whatText.indexOf(MASK_SEED_VARIABLE);
      // Walks the text from one placeholder to the next: slen is where the current segment starts
      // and flen is where the next placeholder begins. The segment is chunked, the placeholder
      // element is added and slen moves past it.
      while (slen < len && flen != -1) {
        // add part before finding seed variable
          for (int i = slen; i < flen; i+=MaxSQLSize) {
            // Chunks stop at the placeholder as well as at the size limit.
            subString32K = whatText.substring(i, min(i+MaxSQLSize, flen));
            escapedText = addEscapeChars(subString32K);
            finalBuffer.append("      "+m_turboPrefix + "_sendMsg ('" + escapedText + "');" + newLine);
            sqlBuffer.append("          v_sql("+j+") := '");
            sqlBuffer.append(escapedText);
            sqlBuffer.append("';" + newLine);
            j++;
          }
          // now add mask seed var, hidden in the message
          finalBuffer.append("      "+m_turboPrefix + "_sendMsg ('***');"+newLine);
          sqlBuffer.append("          v_sql("+j+") := '"+MASK_SEED_VARIABLE+"';"+newLine);
          j++;
          slen = flen+MASK_SEED_VARIABLE.length();
          flen = whatText.indexOf(MASK_SEED_VARIABLE, slen);
      }
      // remainder after the last seed variable
      for (int i = slen; i < len; i+=MaxSQLSize) {
        // Remainder after the last placeholder, chunked the same way.
        subString32K = whatText.substring(i, min(i+MaxSQLSize, len));
        escapedText = addEscapeChars(subString32K);
        finalBuffer.append("      "+m_turboPrefix + "_sendMsg ('" + escapedText + "');" + newLine);
        sqlBuffer.append("          v_sql("+j+") := '");
        sqlBuffer.append(escapedText);
        sqlBuffer.append("';" + newLine);
        j++;
      }
    } else { // no seed variable
      // Without a placeholder, the text is cut into fixed chunks. On a newer database, 70,000
      // characters give chunks starting at 0, 32767 and 65534: three elements and v_upperbound 3.
      for (int i = 0; i < len; i += MaxSQLSize) {
        subString32K = whatText.substring(i, min(i+MaxSQLSize, len));
        escapedText = addEscapeChars(subString32K);
        finalBuffer.append("      "+m_turboPrefix + "_sendMsg ('" + escapedText + "');" + newLine);
        sqlBuffer.append("          v_sql("+j+") := '");
        sqlBuffer.append(escapedText);
        sqlBuffer.append("';" + newLine);
        j++;
      }
    }
    finalBuffer.append(sqlBuffer);
    finalBuffer.append("          v_upperbound:= " + (j-1) + ";" + newLine);
    finalBuffer.append("          v_cur := DBMS_SQL.OPEN_CURSOR; /* parse and exec */" + newLine);
    // For DDL, DBMS_SQL runs the statement at parse time; DML runs on the EXECUTE call that
    // follows.
    finalBuffer.append("          DBMS_SQL.PARSE(v_cur, v_sql, 1, v_upperbound, FALSE, DBMS_SQL.NATIVE);" + newLine);
    finalBuffer.append("          v_ret := DBMS_SQL.EXECUTE(v_cur);" + newLine);
    finalBuffer.append("     end;" + newLine);
    return finalBuffer.toString();
  }

  /**
    Adds dynamically executed SQL

    @param whattext          the SQL to run
    @return string with the code to execute the sql dynamically
  **/
  protected String addOraSql(String whatText)
  {
    String escapedText = null;
    // Text over 32000 characters takes the array path instead of a single literal.
    if (whatText.length() > 32000)
      return addOraSql32K(whatText);
    escapedText = addEscapeChars(whatText);
    StringBuffer buffer = new StringBuffer(1000);
    // Escaping doubles the quotes around the '||arg_hsd||' placeholder. The message replaces it
    // with *** so the seed is not printed. The EXECUTE IMMEDIATE line restores single quotes, so
    // the literal ends, the step's arg_hsd parameter is concatenated and the literal reopens. Any
    // text containing arg_hsd takes this branch.
    if (escapedText.contains(MASK_SEED_VAR)) {
      buffer.append("      " + m_turboPrefix + "_sendMsg ('" + escapedText.replace("''||"+MASK_SEED_VAR+"||''", "***") + "');" + newLine);
      buffer.append("      EXECUTE IMMEDIATE '" + escapedText.replace("''||"+MASK_SEED_VAR+"||''", "'||"+MASK_SEED_VAR+"||'")+"';"+newLine);
    } else if (escapedText.contains(STAGECOMPRESS)) {
        // Stage clause: the stored text ends with the function call, so after the quote is
        // restored the literal closes before the call and its result is appended with no closing
        // quote.
        buffer.append("     "+ m_turboPrefix+"_sendMsg ('" +escapedText.replace("''||mgmt$mask_util.get_tbps_clause_stage",
                                                                                      "'||mgmt$mask_util.get_tbps_clause_stage" ) +");"+newLine);
        buffer.append("      EXECUTE IMMEDIATE '" + escapedText.replace("''||mgmt$mask_util.get_tbps_clause_stage", "'||mgmt$mask_util.get_tbps_clause_stage"
                                                  ) + ";"+newLine);      
    } else if (escapedText.contains(TEMPCOMPRESS)) {
      // Temp clause in mid-text: both surrounding quotes are restored so the result is spliced
      // between two literal parts.
      buffer.append("     "+ m_turboPrefix+"_sendMsg ('" +escapedText.replace("''|| mgmt$mask_util.get_tbps_clause_temp ||''", 
                                                                                    "'|| mgmt$mask_util.get_tbps_clause_temp ||'") + "');"+newLine);
      buffer.append("      EXECUTE IMMEDIATE '" + escapedText.replace("''|| mgmt$mask_util.get_tbps_clause_temp ||''","'|| mgmt$mask_util.get_tbps_clause_temp ||'"
                                                                      ) + "';"+newLine);    
    } else {
      // Plain statement: echoed and executed as one quoted literal.
      buffer.append("      " + m_turboPrefix + "_sendMsg ('" + escapedText + "');" + newLine);
      buffer.append("      EXECUTE IMMEDIATE '" + escapedText + "';" + newLine);
    }
    return buffer.toString();
  }

  /**
    Adds cleanup section

    @param whattext          the cleanup SQL to run
    @return string with the code to execute the sql dynamically
  **/
  protected String addOraSqlCleanup(String whatText)
  {
    // Stores the cleanup statement in cleanup_text, which the step declares when its first line is
    // a cleanup line, and runs it. The flag lets a COPY DATA fallback in the same step run it
    // again.
    StringBuffer buffer = new StringBuffer(1000);

    String escapedText = addEscapeChars(whatText);
    buffer.append("      cleanup_text := '" + escapedText + "';" + newLine);
    buffer.append("      EXECUTE IMMEDIATE cleanup_text;" + newLine);
    m_cleanupStepActive = true;

    return buffer.toString();
  }

  /**
    Adds code for copying across data in a table which contains a long

    @param whattext          the arguments passed to the copy procedures
    @return the code to copy across the table
  **/
  protected String addCopyData(String whatText)
  {
    // Tries _copyData first. On VALUE_ERROR it re-runs this step's cleanup_text, if any, and falls
    // back to _moveLong; if that also fails the step reports, sets step_num to -1 and returns.
    // This opens the inner block's EXCEPTION part, which is why the flag is set.
    StringBuffer buffer = new StringBuffer(5000);

    m_copyDataStepActive = true;

    buffer.append("      " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6006"), true) + " ');" + newLine);
    // With skipFirstQuote set, addEscapeChars never enters its quoted state, so no quote is
    // doubled and the argument list's literals pass through as written; only overlong lines are
    // split.
    buffer.append("      " + m_turboPrefix + "_copyData ( " + addEscapeChars(whatText, false, true) + " );" + newLine);
    buffer.append("    EXCEPTION" + newLine);
    buffer.append("      WHEN VALUE_ERROR THEN" + newLine);
    // Under DEBUG with masked tables, the error stack is printed before the fallback.
    if (m_script.getTableWithMask() &&
        s_log.isEnabledFor(Priority.DEBUG))
      buffer.append("      DBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK);"+newLine); 
    buffer.append("        BEGIN" + newLine );
    if (m_cleanupStepActive)
      buffer.append("          EXECUTE IMMEDIATE cleanup_text;" + newLine);
    buffer.append("          " + m_turboPrefix + "_sendMsg (' " + addEscapeChars(m_msgs.getString("6007"), true) + " ');" + newLine );
    buffer.append("          " + m_turboPrefix + "_moveLong ( " + addEscapeChars(whatText, false, true) + " );" + newLine);
    buffer.append("        EXCEPTION" + newLine);
    buffer.append("          WHEN OTHERS THEN" + newLine);
    buffer.append("            " + m_turboPrefix + "_errorExit (' " + addEscapeChars(m_msgs.getString("6008"), true) + " ');" + newLine);
    // step_num -1 makes every later step's guard fail and the epilogue check raise.
    buffer.append("            step_num := -1;" + newLine);
    buffer.append("            return;" + newLine);
    buffer.append("        END;" + newLine);

    return buffer.toString();
  }

  /**
    Adds a commit and report on the status...
    @return COMMIT status code
  **/
  protected String addOraCommit()
  {
    // Echoes COMMIT, then commits inside the step procedure.
    StringBuffer buffer = new StringBuffer(1000);

    buffer.append("    " + m_turboPrefix + "_sendMsg ('COMMIT');" + newLine);
    buffer.append("    COMMIT;" + newLine);

    return buffer.toString();
  }

  /**
    Adds a comment
    @param comment    the comment
    @return comment code
  **/
  protected String addComment(String comment)
  {
    // The comment is placed in the literal unescaped, so it must not contain unpaired single
    // quotes; null gives a blank line.
    if (comment != null)
    {
      return "     " + m_turboPrefix + "_sendMsg ('" + comment + "');" + newLine;
    }
    else
      return newLine;
  }

  /**
    Adds the text as plain PL/SQL
    @param text    the PL/SQL text
    @return the PL/SQL code
  **/
  protected String addPLSQL(String text)
  {
    // TCL text is inserted verbatim as PL/SQL inside the current block; null gives a blank line.
    if (text != null)
    {
      return  text + newLine;
    }
    else
      return newLine;
  }

  /**
    Adds the step in which the script will terminate.
    @param text       the text which is the reason the script will terminate
    @return the code to terminate the script
  **/
  protected String addExit(String text)
  {
   // Emits SQL*Plus-level commands, not PL/SQL: _errorExit prints the unescaped reason, and exit
   // ends the SQL*Plus session, so nothing after it runs.
   if (text != null)
    {
      StringBuffer buffer = new StringBuffer(1000);

      buffer.append("exec " + m_turboPrefix + "_errorExit ('" +  text + "');" + newLine);
      buffer.append("exit;" + newLine);
      buffer.append(newLine);

      return buffer.toString();
    }
    else
      return newLine;
  }

  /**
    Adds dynamically executed SQL to grant a user execute access to a procedure that is used for processing

    @param whattext          the SQL to run
    @return string with the code to execute the sql dynamically
  **/
  protected String addProcessGrant(String whatText, String schema)
  {
    // For '{HR}GRANT SELECT ON T TO U', the user is HR and the grant text is 'GRANT SELECT ON T TO
    // U'; without braces, the row's schema is used. A temporary procedure is created in that
    // schema, called and dropped, and its DBMS_SQL parse runs the grant.
    StringBuffer buffer = new StringBuffer(1000);
    buffer.append("    " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6029"), true) + "');" + newLine);

    // string format: {<schema>}<grant>
    // if the string starts with {schema} then grant the procedure permissions to that schema
    // if not then grant permissions to the schema of the source table
    int i1 = whatText.indexOf("{");
    int i2 = whatText.indexOf("}", i1);

    String user = null;
    String grantText = null;
    if (i1 != -1 && i2 != -1)
    {
      // The user is the text between the braces, and the grant is everything after the closing
      // brace.
      user = whatText.substring(i1+1, i2);
      grantText = whatText.substring(((i2+1)), whatText.length());
    }
    else
    {
      user = schema;
      grantText = whatText;
    }

    // The grant text is escaped for the literal inside the procedure, and the whole statement is
    // escaped again below. A quote in the grant therefore becomes two quotes in the procedure
    // source and four in the outer literal.
    String grantStmt1 = "CREATE OR REPLACE procedure \"" + user + "\"." + m_turboPrefix.toUpperCase() + "_GRANT_" + m_scriptId + 
                   " AS " + newLine +
                   "                grant_cur INTEGER; " + newLine +
                   "                BEGIN " + newLine +
                   "                  grant_cur := DBMS_SQL.OPEN_CURSOR; " + newLine +
                   "                  DBMS_SQL.PARSE (grant_cur, '" + addEscapeChars(grantText) + "', DBMS_SQL.NATIVE); " + newLine +
                   "                  DBMS_SQL.CLOSE_CURSOR (grant_cur); " + newLine +
                   "                END; ";
    // The second and third statements call and then drop the temporary procedure. All three are
    // echoed before any of them runs.
    String grantStmt2 = "BEGIN \"" + user + "\"." + m_turboPrefix.toUpperCase() + "_GRANT_" + m_scriptId + "; END; ";
    String grantStmt3 = "DROP procedure \"" + user + "\"." + m_turboPrefix.toUpperCase() + "_GRANT_" + m_scriptId ;

    String escapedText1 = addEscapeChars(grantStmt1);
    String escapedText2 = addEscapeChars(grantStmt2);
    String escapedText3 = addEscapeChars(grantStmt3);

    // Build block
    buffer.append("    " + m_turboPrefix + "_sendMsg ('" + escapedText1 + " ');" + newLine);

    buffer.append("    " + m_turboPrefix + "_sendMsg ('" + escapedText2 + " ');" + newLine);

    buffer.append("    " + m_turboPrefix + "_sendMsg ('" + escapedText3 + " ');" + newLine);

    // Add SQL
    buffer.append("    EXECUTE IMMEDIATE '" + escapedText1 + "';" + newLine);
    buffer.append("    EXECUTE IMMEDIATE '" + escapedText2 + "';" + newLine);
    buffer.append("    EXECUTE IMMEDIATE '" + escapedText3 + "';" + newLine);

    return buffer.toString();
  }

  protected String addProcessDropTbsp(String whatText)
  {
    // The text is used as written, terminated by a semicolon, as a PL/SQL statement in the current
    // block.
    return "      " + whatText + ";" + newLine;
  }

  /**
     Returns the start of the cleanup script

   @return the start of the cleanup script
  **/
  protected String startCleanup()
  {
    // Opens _cleanup_<id>, which takes the same checkpoint arguments as the steps plus the highest
    // step. It returns at once unless step_num exceeds highest_step; the following CLEANUP rows
    // form its body, and finishCleanup closes it.
    StringBuffer buffer = new StringBuffer(200);

    buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_cleanup_" + m_scriptId + " (script_id IN INTEGER, job_table IN VARCHAR2, step_num IN INTEGER, highest_step IN INTEGER)" + newLine);
    buffer.append("AUTHID CURRENT_USER IS" + newLine);
    buffer.append("BEGIN" + newLine);
    buffer.append("    IF step_num <= highest_step THEN" + newLine);
    buffer.append("      return;" + newLine);
    buffer.append("    END IF;" + newLine);
    buffer.append(newLine);
    buffer.append("    " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6010"), true) + "');" + newLine);
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
     Returns the start of the procedure for just having comments in

   @return the start of the comment procedure
  **/
  protected String startComments()
  {
    // Opens the parameterless comment header procedure, which the main body runs first so its
    // messages head the spool.
    StringBuffer buffer = new StringBuffer(200);

    buffer.append("CREATE OR REPLACE PROCEDURE " + m_turboPrefix + "_commentheader_" +
                  m_scriptId + " IS" + newLine);
    buffer.append("BEGIN" + newLine);

    return buffer.toString();
  }

  /**
     Prepares text for use inside a single quoted PL/SQL string literal: single quotes
     are doubled and overlong lines are split into concatenated literals.
       
      @param text      the text to embed
      @return the escaped text
  **/
  protected String addEscapeChars(String text)
  {
    // Full escaping: every single quote is doubled and overlong lines are split.
    return addEscapeChars(text, false);
  }

  protected String addEscapeChars(String text, boolean checkDouble)
  {
    // With checkDouble, an existing '' pair is kept as is instead of becoming four quotes; bundle
    // messages are passed with it set.
    return addEscapeChars(text, checkDouble, false);
  }

  /**
   * Doubles single quotes for use inside a PL/SQL literal. Lines longer than 2400 characters are
   * broken by closing the literal, concatenating and reopening it on a new line. When nothing was
   * doubled or inserted, the original string object is returned.
   */
  public static String addEscapeChars(String text, boolean checkDouble, boolean skipFirstQuote)
  {
    String escapedText = text;
    int minLen         = text.length();
    StringBuffer buf   = new StringBuffer(minLen);
    boolean charInserted = false;

    int textIndex  = 0; // position of character being processed in passed text
    int lineLength = 0;
    int bufIndex   = 0;  // position where output buffer is being appended
    int lastSpacePos = -1;

    boolean inDQuotedString = false;  // processing text within double quotes
    boolean inSQuotedString = false;  // processing text within single quotes

    for ( int i=0; i<minLen; i++ )
    {
      char ch = text.charAt(i);
      
      if ( ch == '\'' )
      {
        // an already doubled quote is kept as it is when checkDouble is set
        if (checkDouble) {
          // With checkDouble, a '' pair is copied once as a pair and both characters are consumed.
          if ( i < minLen-1 && text.charAt(i+1) == '\'' )
          {
            buf.append( "''" );
            bufIndex += 2;
            lineLength += 2;
            ++i;
            continue;
          }
        }

          // quotes outside a quoted string are left alone when skipFirstQuote is set
          if (!skipFirstQuote || inSQuotedString) {
            // Otherwise the quote is doubled: one extra quote is written here and the original
            // below. inSQuotedString toggles only when a quote is doubled, so with skipFirstQuote
            // it stays false and no quote is doubled at all.
            buf.append( "'" );
            ++bufIndex;
            ++lineLength;
            charInserted = true;
          inSQuotedString = !inSQuotedString;
        }
      }

      else if ( ch == '"' )
      {
        inDQuotedString = !inDQuotedString;
      }
      else if ( ch==' ' )
      {
        // Records the output position of the latest space; a split is inserted before it.
        lastSpacePos = bufIndex;
      }
      
      buf.append( ch );
      ++lineLength;

      ++bufIndex;
      ++textIndex;

      // An embedded newline starts a fresh line count.
      if ( ch == '\n' )   lineLength = 0;

      // split lines that exceed the PL/SQL line length limit
      if ( lineLength >= 2400 )
      {
        // At 2400 characters, the split goes before the last space if one lies within the last
        // 2400 characters, keeping words whole; otherwise it goes at the current position.
        if ( lastSpacePos >= 0 && text.lastIndexOf(' ',bufIndex) >= bufIndex - 2400 )
        {
          // The inserted text is a quote, ||, a newline and a quote: it closes the literal,
          // concatenates and opens a new one, so the string's value is unchanged.
          String newLineStr = "'||" + newLine + "'";

          buf.insert( lastSpacePos, newLineStr );
          bufIndex += newLineStr.length();
          charInserted = true;

          // The new count covers the text moved after the break; for example, a space at output
          // position 2300 with bufIndex 2405 after the insertion gives 106.
          lineLength = bufIndex-lastSpacePos+1;
          lastSpacePos = -1;
        }
        else if ( text.lastIndexOf(' ',bufIndex) < bufIndex - 2400 )
        {
          String newLineStr = "'||" + newLine + "'";

          buf.insert( bufIndex, newLineStr );
          bufIndex += newLineStr.length();
          charInserted = true;

          // Split at the current position, so the count restarts at 1.
          lineLength = 1;
          lastSpacePos = -1;
        }
      }

    }

    if ( charInserted )
      escapedText = new String( buf );

    return escapedText;
  }

  /**
     Add escape characters to any text being used to pass to the database

      @param text      the text you want to escape
      @param escSingleQuote      whether to escape single quotes as well
      @return the text after the escape character has been added to ., #, &, \, /, @ (and ' if requested)
  **/
  public static String escape(String text, boolean escSingleQuote) 
  {
     // Puts a backslash, the escape character the prologue sets in SQL*Plus, before . # & \ / and
     // @, and optionally doubles single quotes; 'a.b@c' becomes 'a\.b\@c'.
     int len = text.length();
    StringBuffer buf = new StringBuffer(len);
    for (int i = 0; i < len; i++) 
    {
      char ch = text.charAt(i);

      if (ch == '\'' && escSingleQuote)       buf.append('\'');

      if ( ch == '.' || ch == '#' || ch == '&' || ch == '\\' || ch=='/' || ch=='@') buf.append("\\");

      buf.append(ch);
    }
    return buf.toString();
  }

  /**
   * Escapes without doubling single quotes.
   */
  public static String escape(String text) 
  {
    return escape(text, false);
  }

  /**
     Returns the start of the step (this is to make the scripts more easily understood)

     @param cleanupSetStep   indicates that a seperate cleanup set step is not needed as
                                   one has been added to the step already
     @param text             the text used to indicate that the step is for a long table
     @param mode             run time condition under which the step is executed
     @param seed_req         1 if the step needs the mask seed
     @return the start of a step
  **/
  protected String startProceed(boolean cleanupSetStep, String text, String mode, int seed_req)
  {
    // Opens mgmt$step_<n>_<id>. A step whose seed flag is 1 is recorded in m_seed_step and gets an
    // extra arg_hsd parameter, so initStepbody passes :seed to it.
    StringBuffer buffer = new StringBuffer(1000);

    if (seed_req == 1) {
      // m_seed_step is created on first need; initStepbody treats null as no seed steps.
      if (m_seed_step == null) m_seed_step = new Vector<Integer>();
      m_seed_step.add(Integer.valueOf(m_steps));
      buffer.append("CREATE OR REPLACE PROCEDURE mgmt$step_" + m_steps + "_" + m_scriptId +
                    "(script_id IN INTEGER, job_table IN VARCHAR2, step_num IN OUT INTEGER, "+
                    MASK_SEED_VAR+" IN NUMBER)" + newLine);
    } else {
      buffer.append("CREATE OR REPLACE PROCEDURE mgmt$step_" + m_steps + "_" + m_scriptId +
                    "(script_id IN INTEGER, job_table IN VARCHAR2, step_num IN OUT INTEGER)" + newLine);
    }
    buffer.append("AUTHID CURRENT_USER IS" + newLine);
    if (cleanupSetStep)
       buffer.append("    cleanup_text VARCHAR2(200);" + newLine);
    buffer.append("    sqlerr_msg VARCHAR2(400);" + newLine);
    buffer.append("BEGIN" + newLine);
    // Guard chain: a step runs only when step_num equals its number. It records itself through
    // _setStep and then advances step_num so that the next exec runs the next step.
    buffer.append("    IF step_num <> " + m_steps + " THEN" + newLine);
    buffer.append("      return;" + newLine);
    buffer.append("    END IF;" + newLine);
    buffer.append(newLine);
    buffer.append("    " + m_turboPrefix + "_setStep (" + m_scriptId + ", '" + m_checkpointTable + "', step_num);" + newLine);
    buffer.append("    step_num := step_num + 1;" + newLine);
    buffer.append(newLine);
    // at run time check if we need this step at all
    // if mode is RAT_TRUE AND we do not have workload then skip this step ...
    if (mode != null && mode.equals("RAT_TRUE")) {
      // The run-time guards come after the advance, so a skipped step still counts as done. Step 3
      // with RAT_TRUE and no workload records 3, sets step_num to 4 and returns, letting step 4
      // run.
      buffer.append("    IF NOT " + m_turboPrefix + "_util.isWorkloadMasking THEN"+newLine);
      buffer.append("      return; "+newLine);
      buffer.append("    END IF;"+newLine);
      buffer.append(newLine);
    } else if (mode != null && mode.equals("RAT_OR_STS_TRUE")) {
      // RAT_OR_STS_TRUE runs the step if either workload or STS masking is on.
      buffer.append("    IF NOT " + m_turboPrefix + "_util.isWorkloadMasking AND NOT "+
                    m_turboPrefix + "_util.isSTSMasking THEN"+newLine);
      buffer.append("      return; "+newLine);
      buffer.append("    END IF;"+newLine);
      buffer.append(newLine);
    } else if (mode != null && mode.equals("STS_TRUE")) {
      buffer.append("    IF NOT " + m_turboPrefix + "_util.isSTSMasking THEN"+newLine);
      buffer.append("      return; "+newLine);
      buffer.append("    END IF;"+newLine);
      buffer.append(newLine);
    } else if (mode != null && mode.equals("SPATRIAL_TRUE")) {
      buffer.append("    IF NOT " + m_turboPrefix + "_util.isSPATrialRequired THEN"+newLine);
      buffer.append("      return; "+newLine);
      buffer.append("    END IF;"+newLine);
      buffer.append(newLine);
    } else if (mode != null && mode.equals("RAT_AND_STS_FALSE")) {
      // RAT_AND_STS_FALSE runs the step only when neither is on.
      buffer.append("    IF " + m_turboPrefix + "_util.isWorkloadMasking OR "+
                    m_turboPrefix + "_util.isSTSMasking THEN"+newLine);
      buffer.append("      return; "+newLine);
      buffer.append("    END IF;"+newLine);
      buffer.append(newLine);
    }
    // Opens the inner block whose EXCEPTION part is written by finishProceed or addCopyData.
    buffer.append("    BEGIN" + newLine);

    return buffer.toString();
  }

  /**
   * Same opening without any run-time guard.
   */
  protected String startProceed(boolean cleanupSetStep, String text, int seed_req)
  {
    StringBuffer buffer = new StringBuffer(1000);

    if (seed_req == 1) {
      if (m_seed_step == null) m_seed_step = new Vector<Integer>();
      m_seed_step.add(Integer.valueOf(m_steps));
      buffer.append("CREATE OR REPLACE PROCEDURE mgmt$step_" + m_steps + "_" + m_scriptId +
                    "(script_id IN INTEGER, job_table IN VARCHAR2, step_num IN OUT INTEGER, "+
                    MASK_SEED_VAR+" IN NUMBER)" + newLine);
    } else {
      buffer.append("CREATE OR REPLACE PROCEDURE mgmt$step_" + m_steps + "_" + m_scriptId +
                    "(script_id IN INTEGER, job_table IN VARCHAR2, step_num IN OUT INTEGER)" + newLine);
    }
    buffer.append("AUTHID CURRENT_USER IS" + newLine);
    if (cleanupSetStep)
       buffer.append("    cleanup_text VARCHAR2(200);" + newLine);
    buffer.append("    sqlerr_msg VARCHAR2(400);" + newLine);
    buffer.append("BEGIN" + newLine);
    buffer.append("    IF step_num <> " + m_steps + " THEN" + newLine);
    buffer.append("      return;" + newLine);
    buffer.append("    END IF;" + newLine);
    buffer.append(newLine);
    buffer.append("    " + m_turboPrefix + "_setStep (" + m_scriptId + ", '" + m_checkpointTable + "', step_num);" + newLine);
    buffer.append("    step_num := step_num + 1;" + newLine);
    buffer.append("    BEGIN" + newLine);

    return buffer.toString();
  }

  /**
     Returns the start of a handler

     @return the start of a handler
  **/
  protected String startHandler()
  {
    // Handler procedures take only step_num and have no guard or exception block of their own.
    StringBuffer buffer = new StringBuffer(1000);

    // m_handlersteps keeps the highest handler number so the handler can be executed and dropped
    // later.
    if (m_steps > m_handlersteps)  m_handlersteps = m_steps;

    buffer.append("CREATE OR REPLACE PROCEDURE mgmt$handler_" + m_steps + "_" + m_scriptId + "(step_num IN OUT INTEGER)" + newLine);
    buffer.append("AUTHID CURRENT_USER IS" + newLine);
    buffer.append("BEGIN" + newLine);

    return buffer.toString();
  }

  /**
    Returns the end of a step

    @param step         the step number
    @return the end of a step
  **/
  protected String finishProceed(int step)
  {
    // Closes the inner block with an exception handler shaped by the step's flags, then ends the
    // procedure. By default, any error prints the message and database error, sets step_num to -1
    // and returns, which stops later steps and fails the final check.
    StringBuffer buffer = new StringBuffer(1000);

    if (!m_copyDataStepActive) buffer.append("    EXCEPTION" + newLine);
    buffer.append("      WHEN OTHERS THEN" + newLine);
      // ignore if already dropped
    if (m_safeDropActive) {
      // SAFE DROP: -1418 and -942 (object already dropped) and -24344 (compiled with errors) are
      // reported, and the step completes normally.
      buffer.append("      IF SQLCODE = -1418 THEN " + newLine);
      buffer.append("        " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("SCRIPT_INDEX_ALREADY_DROPPED"), true) + "' );"+newLine);
      buffer.append("      ELSIF SQLCODE = -942 THEN" + newLine);
      buffer.append("        " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("SCRIPT_TABLE_ALREADY_DROPPED"), true) + "' );"+newLine);
      buffer.append("      ELSIF SQLCODE = -24344 THEN" + newLine);
      buffer.append("        " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars("Compiled with errors, continuing", true) + "' );"+newLine);
      buffer.append("      ELSE" + newLine);
    }
    // domain index errors are reported but do not stop the script
    if (m_ignoreDomainIndexError) {
      // Domain index errors -29874 and -29855 print a message and the database error, and the step
      // completes normally.
      buffer.append("      IF SQLCODE = -29874 or SQLCODE = -29855 THEN " + newLine);
      buffer.append("           sqlerr_msg := SUBSTRB(SQLERRM, 1, 400);" + newLine);
      buffer.append("           " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("DOMAIN_INDEX_ERROR"), true) + "' );" + newLine);
      buffer.append("           " + m_turboPrefix + "_sendMsg (sqlerr_msg);" + newLine);
      buffer.append("      ELSE" + newLine);
    }
    // SAFE MOVE: the error is printed and the step ends normally. step_num keeps its advanced
    // value, so the next step still runs.
    if (m_safeMoveActive) {
      buffer.append("           sqlerr_msg := SUBSTRB(SQLERRM, 1, 400);" + newLine);
      buffer.append("           " + m_turboPrefix + "_sendMsg ( '" + addEscapeChars(m_msgs.getString("MOVE_FAILED_ERROR"), true) + "' );" + newLine);
      buffer.append("           " + m_turboPrefix + "_sendMsg (sqlerr_msg);" + newLine);
    }

    if (!m_safeMoveActive) {
      buffer.append("        sqlerr_msg := SUBSTRB(SQLERRM, 1, 400);" + newLine);
      buffer.append("        " + m_turboPrefix + "_errorExitOraError('" + addEscapeChars(m_msgs.getString("6030"), true) + "',  sqlerr_msg);" + newLine);
      buffer.append("        step_num := -1;" + newLine);
      buffer.append("        return;" + newLine);
    }
    // Closes the IF opened above for the tolerated error codes.
    if (m_safeDropActive || m_ignoreDomainIndexError)
      buffer.append("      END IF;" + newLine);
    buffer.append("    END;" + newLine);
    buffer.append("END mgmt$step_" + step + "_" + m_scriptId + ";" + newLine);
    buffer.append("/" + newLine);
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
    Returns the end of a handler

    @return the end of a handler
  **/
  protected String finishHandler()
  {
    // Handlers end with a bare END; and no procedure name.
    StringBuffer buffer = new StringBuffer(100);

    buffer.append("END;" + newLine);
    buffer.append("/" + newLine);
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
    Returns the body of the step: note that step is tested in begin...when section but there is error handling

    @param lineType          indicates the type of script to create
    @param text              the text
    @param schema            the schema (this is only needed for PROCESS GRANT)
    @return the body of the step
  **/
  protected String bodyCode(String lineType, String text, String schema)
  {
    // Maps a row's line type to generated code. The RAT, STS and SPA marker types run as plain SQL
    // here, because their guard comes from startStep. Unknown types produce a blank line.
    String tmp = newLine;

    if (lineType.equals("SQL") || lineType.equals("RAT_TRUE") || 
        lineType.equals("STS_TRUE") || lineType.equals("SPATRIAL_TRUE") ||
        lineType.equals("RAT_OR_STS_TRUE") ||
        lineType.equals("RAT_AND_STS_FALSE"))
    {
      tmp = addOraSql(text);
    }
    else if (lineType.equals(" SQL CLEANUP"))
      tmp = addOraSqlCleanup(text);

    else if (lineType.equals("COPY DATA"))
      tmp = addCopyData(text);

    else if (lineType.equals("COMMENT"))
      tmp = addComment(text);

    else if (lineType.equals("COMMIT"))
      tmp = addOraCommit();
    
    else if (lineType.equals("TCL"))
      tmp = addPLSQL(text);
    
    else if (lineType.equals("PROCESS GRANT"))  // for dynamically executed commands which need to be accessed from a particular schema
      tmp = addProcessGrant(text, schema);

    else if (lineType.equals("DROP TABLESPACE"))
      tmp = addProcessDropTbsp(text);

    else if (lineType.equals("SAFE DROP"))  // exception handler ignores already dropped objects
    {
      // SAFE DROP, SAFE MOVE and DOMAIN_INDEX_ERROR run their SQL normally but set a flag that
      // changes the exception handler finishProceed writes for this step.
      m_safeDropActive = true;
      tmp = addOraSql(text);
    }
    else if (lineType.equals("SAFE MOVE"))  // exception handler reports the failure and continues
    {
      m_safeMoveActive = true;
      tmp = addOraSql(text);
    }
    else if (lineType.equals("DOMAIN_INDEX_ERROR"))  // exception handler ignores domain index errors
    {
      m_ignoreDomainIndexError = true;
      tmp = addOraSql(text);
    } else if (lineType.equals("EXIT"))
      tmp = addExit(text);

    return tmp;
  }

  /**
     Returns the end of the cleanup script

     @return the end of the cleanup script
  **/
  protected String finishCleanup()
  {
    // Ends the cleanup procedure by removing the checkpoint row, which only takes effect once past
    // the last step.
    StringBuffer buffer = new StringBuffer(200);

    buffer.append("    " + m_turboPrefix + "_deleteJobTableEntry(script_id, job_table, step_num, highest_step);" + newLine);
    if (m_isMasking &&
        m_script.getTurboReorgObj() != null) {
      // For masking, the seed table is dropped when a seed is used, and the dedicated tablespace
      // is dropped unless mapping tables are preserved.
      if (m_script.getTurboReorgObj().needsMaskSeed()) {
        buffer.append("    " + m_turboPrefix + "_util.drop_seed;" + newLine);
        buffer.append(newLine);
      }
      if (!m_script.getTurboReorgObj().getPreserveMappingTable()) {
        buffer.append("    " + m_turboPrefix + "_util.drop_tablespace;" + newLine);
      }
    }
    buffer.append("    " + m_turboPrefix + "_sendMsg ('" + addEscapeChars(m_msgs.getString("6011"), true) + "');" + newLine);   
    buffer.append("END " + m_turboPrefix + "_cleanup_" + m_scriptId + ";" + newLine);
    buffer.append("/" + newLine);
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
    Returns the end of the procedure which just had comments in it

     @return the end of the comment proc
  **/
  protected String finishComments()
  {
    // Closes the comment header procedure opened by startComments.
    StringBuffer buffer = new StringBuffer(100);

    buffer.append("END " + m_turboPrefix + "_commentheader_" + m_scriptId + ";" + newLine);
    buffer.append("/" + newLine);
    buffer.append(newLine);

    return buffer.toString();
  }

  /**
   * A full (DESCRIPTION=...) descriptor is used as given. Otherwise host:port:sid yields SID= and
   * host:port/service yields SERVICE_NAME=; for example, 'h:1521:db' becomes
   * (DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=h)(PORT=1521))(CONNECT_DATA=(SID=db))).
   */
  private String getDBLinkUsing() {
    if (m_dblinkUsing == null) {
      String connDesc = m_desc;
      // The descriptor test ignores case and allows spaces around the parenthesis and equals sign.
      if (connDesc != null && connDesc.toUpperCase().matches("\\s*\\(\\s*DESCRIPTION\\s*=.*")) {
        m_dblinkUsing = connDesc;
        return m_dblinkUsing;
      }
      // No colon, or one colon with no slash after it, yields null without caching, so the next
      // call parses again.
      int colonPos1 = connDesc.indexOf(":", 0);
      if (colonPos1 == -1)
        return null;
      String host = connDesc.substring(0, colonPos1);
      String sidOrSvcName = null;
      String port = null;
      int colonPos2 = connDesc.indexOf(":", colonPos1+1);
      if (colonPos2 == -1) {
        int slashPos = connDesc.indexOf("/", colonPos1+1);
        if (slashPos == -1)
          return null;
        port = connDesc.substring(colonPos1+1, slashPos);
        String svcName = connDesc.substring(slashPos+1);
        sidOrSvcName = "SERVICE_NAME="+svcName;
      } else {
        port = connDesc.substring(colonPos1+1, colonPos2);
        String sid = connDesc.substring(colonPos2+1);
        sidOrSvcName = "SID="+sid;
      }      
      m_dblinkUsing = "(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST="+host+")(PORT="+port+"))(CONNECT_DATA=("+
        sidOrSvcName+")))";
    }
    return m_dblinkUsing;
  }

  /**
   * Unix is assumed until the constructor reads the script's platform.
   */
  private boolean m_unix = true;
  /**
   * <PREFIX>_CHECKPOINT, passed to every job table, step and cleanup call.
   */
  private String m_checkpointTable;
  private String m_turboPrefix;
  /**
   * Set by the constructor for mask-in-place scripts; it selects the masking variants throughout
   * generation.
   */
  private boolean m_isMasking = false;
  private boolean m_isCompound = false;
  /**
   * Set by initPrologue2 when it defines the flashback procedures and read by initEpilogue1, so
   * the prologue must be generated before the epilogue.
   */
  private boolean flashbackStateChanged = false;
  
  
  /**
   * Name prefix of the util package's replaceregexpclob and replaceregexpchar functions when the
   * package prefix is mgmt$mask.
   */
  public static final String REG_EXP_VAL="mgmt$mask_util.replaceregexp";
}
