package oracle.sysman.emo.trb.eng;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * The script-step store of the reorganization engine. Generated lines are kept in memory, per
 * section, in the order they were put. finishSaveScript writes them, section by section (ERROR,
 * PROCEED, HANDLER, CLEANUP, COMMENT), either into MGMT$REORG_SCRIPTS on the target database or
 * through a TRScriptOutputWriter. saveScript turns the saved lines into a PL/SQL script with
 * TREngPLSQLScript.
 */
public class TREngScript implements TRScript
{
  /** turbo engine object prefix for reorganization scripts */
  static final String REORG_PREFIX = "mgmt$reorg";
  /** turbo engine object prefix for masking scripts */
  static final String MASK_PREFIX  = "mgmt$mask";

  private static final String SCRIPT_TABLE = "MGMT$REORG_SCRIPTS";

  private static final String m_createScriptTable =
    "CREATE TABLE " + SCRIPT_TABLE + " (SEQ_NO NUMBER, STEP_NO NUMBER, LINE_TYPE VARCHAR2(30), " +
    "SECTION VARCHAR2(30), TEXT CLOB, FLAGS NUMBER, OBJ_TYPE NUMBER, OBJ_SCHEMA VARCHAR2(128), " +
    "OBJ_NAME VARCHAR2(128))";
  private static final String m_deleteScriptLines = "DELETE FROM " + SCRIPT_TABLE;
  private static final String m_dropScriptTable = "DROP TABLE " + SCRIPT_TABLE;
  private static final String m_insertScriptLine =
    "INSERT INTO " + SCRIPT_TABLE + " (SEQ_NO, STEP_NO, LINE_TYPE, SECTION, TEXT, FLAGS, " +
    "OBJ_TYPE, OBJ_SCHEMA, OBJ_NAME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
  private static final String m_selectSummary =
    "SELECT LINE_TYPE, TEXT FROM " + SCRIPT_TABLE +
    " WHERE SECTION = 'PROCEED' OR SECTION = 'COMMENT'" +
    " ORDER BY DECODE(SECTION, 'COMMENT', 0, 1), SEQ_NO";
  private static final String m_selectRTSScript =
    "SELECT SEQ_NO, SECTION, LINE_TYPE, STEP_NO, TEXT FROM " + SCRIPT_TABLE + " ORDER BY SEQ_NO";

  /** sections in the order they are saved */
  private static final String[] SECTIONS = { ERROR, PROCEED, HANDLER, CLEANUP, COMMENT };

  /** A script line with its section and flag bits. */
  private static class Line extends TREngStepEntry
  {
    String m_section;
    int    m_flags;
    int    m_order;

    Line(String section, String lineType, String text, int stepNo, int flags,
         int type, String schema, String name)
    {
      super(lineType, text, stepNo, type, schema, name);
      m_section = section;
      m_flags = flags;
    }
  }

  private TRDBAccess            m_dba;
  private TRDBAccess            m_reposDBA;
  private TREngTurboReorg       m_torg;
  private TRScriptOutputWriter  m_writer;
  private ResourceBundle        m_msgs;

  private Vector<Line> m_errorLines   = new Vector<Line>();
  private Vector<Line> m_proceedLines = new Vector<Line>();
  private Vector<Line> m_handlerLines = new Vector<Line>();
  private Vector<Line> m_cleanupLines = new Vector<Line>();
  private Vector<Line> m_commentLines = new Vector<Line>();

  private int     m_stepNo = 0;      // last step number handed out
  private int     m_lineNo = 0;      // last line (sequence) number handed out
  private int     m_handlerNo = 0;   // last handler number handed out
  private boolean m_inStep = false;
  private String  m_stepSection = PROCEED;
  private String  m_stepLineType = SQL;
  private boolean m_scriptGenError = false;

  private boolean m_tableWithLong = false;
  private boolean m_useRenameTablespace = false;
  private int     m_commitInterval = 0;
  private int     m_scriptId = 0;
  private String  m_user;
  private String  m_passwd;
  private String  m_role;
  private String  m_connDesc;
  private String  m_oracleHome;
  private boolean m_copyData = false;
  private String  m_dbLinkName;
  private int     m_action = REORG_ACTION;
  private boolean m_tableWithMask = false;
  private HashSet m_mapColumns;

  /**
   * @param dba  target database access, where MGMT$REORG_SCRIPTS lives (null when the lines go
   *             through an output writer)
   * @param torg the engine that generates the script (may be null)
   */
  public TREngScript(TRDBAccess dba, TREngTurboReorg torg)
  {
    m_dba  = dba;
    m_torg = torg;
  }

  // ---------------------------------------------------------------------------------------------
  // set up and tear down
  // ---------------------------------------------------------------------------------------------

  public void init(TRDBAccess sa) throws TRDBAccessException
  {
    init(sa, null);
  }

  /**
   * Creates the script line table on the target. A TRDBAccessException with Oracle error 955
   * means the table is there already; the caller decides.
   */
  public void init(TRDBAccess sa, ResourceBundle rb) throws TRDBAccessException
  {
    if (sa != null) m_dba = sa;
    setMsgs(rb, Locale.getDefault());
    if (m_dba != null)
      m_dba.executeDDL(m_createScriptTable);
  }

  /**
   * Sets the store up to save its lines through an output writer.
   *
   * @param writer   receives the saved lines and hands them back
   * @param sa       target database access (null: lines are not kept on the target)
   * @param reposDBA repository access
   * @param locale   locale of the script messages
   */
  public void init(TRScriptOutputWriter writer, TRDBAccess sa, TRDBAccess reposDBA, Locale locale)
  {
    m_writer = writer;
    if (sa != null) m_dba = sa;
    m_reposDBA = reposDBA;
    setMsgs(null, locale);
  }

  private void setMsgs(ResourceBundle rb, Locale locale)
  {
    if (rb == null)
      rb = ResourceBundle.getBundle(TRBMsg.class.getName(),
                                    locale == null ? Locale.getDefault() : locale);
    m_msgs = rb;
  }

  public void cleanup() throws TRDBAccessException
  {
    clearLines();
    if (m_writer != null)
      m_writer.cleanup();
    if (m_dba != null && m_dba.getSession() != null)
      m_dba.executeDDL(m_dropScriptTable);
  }

  public void setScriptGenError(boolean err) { m_scriptGenError = err; }
  public boolean getScriptGenError() { return m_scriptGenError; }

  // ---------------------------------------------------------------------------------------------
  // saving
  // ---------------------------------------------------------------------------------------------

  /** Starts a new script: forgets earlier lines and numbers, and empties the saved lines. */
  public void startSaveScript() throws TRDBAccessException
  {
    clearLines();
    m_stepNo = 0;
    m_lineNo = 0;
    m_handlerNo = 0;
    m_inStep = false;
    m_scriptGenError = false;

    if (m_writer != null)
    {
      m_writer.startSaveScript();
    }
    else if (m_dba != null)
    {
      TRDBStatement stmt = m_dba.createStatement(m_deleteScriptLines);
      try { m_dba.executeDML(stmt); }
      finally { stmt.close(); }
    }
  }

  /** Writes the collected lines, section by section, each section in the order put. */
  public void finishSaveScript() throws TRDBAccessException
  {
    if (m_inStep) finishStep();

    sortHandlerLines();
    int seq = 0;
    TRDBStatement stmt = null;
    try
    {
      if (m_writer == null && m_dba != null)
        stmt = m_dba.createStatement(m_insertScriptLine);

      for (int s = 0; s < SECTIONS.length; s++)
      {
        Vector<Line> lines = linesOf(SECTIONS[s]);
        for (int i = 0; i < lines.size(); i++)
        {
          Line l = lines.elementAt(i);
          seq++;
          if (m_writer != null)
          {
            // the schema is what the PL/SQL generator reads back for PROCESS GRANT lines
            m_writer.saveLine(seq, l.m_stepNo, l.m_lineType, l.m_text, l.m_section,
                              l.m_objType, l.m_objSchema, l.m_objName);
          }
          else if (stmt != null)
          {
            CLOB text = m_dba.writeToClob(l.m_text == null ? "" : l.m_text);
            try
            {
              stmt.clearParameters();
              stmt.bindParameter(seq);
              stmt.bindParameter(l.m_stepNo);
              stmt.bindParameter(l.m_lineType);
              stmt.bindParameter(l.m_section);
              stmt.bindParameter(text);
              stmt.bindParameter((l.m_flags & PASS_SEED_HASH) != 0 ? 1 : 0);
              stmt.bindParameter(l.m_objType);
              stmt.bindParameter(l.m_objSchema);
              stmt.bindParameter(l.m_objName);
              m_dba.executeDML(stmt);
            }
            finally
            {
              m_dba.freeClob(text);
            }
          }
        }
      }
    }
    finally
    {
      if (stmt != null) stmt.close();
    }
  }

  /**
   * Writes the PL/SQL script into a file.
   *
   * @param scriptFilename full path of the script file
   * @param spoolFilename  full path of the spool file the script writes
   */
  public void saveScript(String scriptFilename, String spoolFilename)
    throws TRDBAccessException, IOException, CMUtilAssertionException
  {
    FileWriter file = new FileWriter(scriptFilename);
    try
    {
      new TREngPLSQLScript(this, scriptFilename, spoolFilename, m_msgs).savePLSQL(file);
    }
    finally
    {
      file.close();
    }
  }

  /**
   * Writes the PL/SQL script to a writer.
   *
   * @param spoolFilename full path of the spool file the script writes
   * @param writer        receives the script
   */
  public void saveScript(String spoolFilename, Writer writer)
    throws TRDBAccessException, IOException, CMUtilAssertionException
  {
    new TREngPLSQLScript(this, null, spoolFilename, m_msgs).savePLSQL(writer);
  }

  /**
   * The saved comment lines, then the saved step lines, one String each.
   */
  public Vector getScriptSummary() throws TRDBAccessException
  {
    Vector summary = new Vector();
    TRDBStatement stmt = null;
    TRDBResultSet rs = null;
    try
    {
      if (m_writer != null)
      {
        rs = m_writer.getScriptSummaryResultSet();
      }
      else if (m_dba != null)
      {
        stmt = m_dba.createStatement(m_selectSummary);
        rs = m_dba.executeQuery(stmt);
      }
      while (rs != null && rs.next())
      {
        String lineType = rs.getString(1);
        String text = (m_writer != null) ? readBlob(rs.getBlob(2))
                                         : TRDBAccess.readClob(rs.getClob(2));
        if (text == null || text.length() == 0)
          text = lineType;
        if (text != null)
          summary.addElement(text);
      }
    }
    catch (IOException ie)
    {
      TRDBAccess.throwAccessException(ie);
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
    return summary;
  }

  private static String readBlob(BLOB blob) throws TRDBAccessException
  {
    if (blob == null) return null;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try
    {
      InputStream is = blob.getBinaryStream();
      try
      {
        byte[] sink = new byte[Math.max(blob.getBufferSize(), 1024)];
        int cnt;
        while ((cnt = is.read(sink)) != -1)
          buf.write(sink, 0, cnt);
      }
      finally
      {
        is.close();
      }
    }
    catch (SQLException se)
    {
      TRDBAccess.throwAccessException(se);
    }
    catch (IOException ie)
    {
      TRDBAccess.throwAccessException(ie);
    }
    return new String(buf.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
  }

  /**
   * A statement selecting the saved lines (sequence, section, line type, step, text) in order.
   */
  public TRDBStatement getRTSScriptStatement() throws TRDBAccessException, CMUtilAssertionException
  {
    if (m_dba == null)
      throw new CMUtilAssertionException("TREngScript.getRTSScriptStatement: no target database access");
    return m_dba.createStatement(m_selectRTSScript);
  }

  // ---------------------------------------------------------------------------------------------
  // steps
  // ---------------------------------------------------------------------------------------------

  /** One-statement step. @return its step number */
  public int putStep(String stmt) throws TRDBAccessException
  {
    return putStep(SQL, stmt, 0, null);
  }

  /**
   * One-statement step with its failure handler, whose statements run when the step fails.
   * @return the step number
   */
  public int putStep(String stmt, Vector handlerStmts) throws TRDBAccessException
  {
    int step = putStep(stmt);
    addHandler(step, handlerStmts, SQL);
    return step;
  }

  /**
   * One-statement step.
   * @param lineType line type (SQL, TCL, COPY DATA ...)
   * @param stmt     the statement
   * @param flags    step flags (COMMIT_STEP_FLAG ...)
   * @param schema   schema a PROCESS GRANT statement runs as
   */
  public int putStep(String lineType, String stmt, int flags, String schema)
    throws TRDBAccessException
  {
    startStep();
    stepBody(lineType, stmt, flags, schema);
    finishStep();
    return m_stepNo;
  }

  /** One-statement step for an action (REORG_ACTION, MASK_ACTION, SYNCH_ACTION). */
  public int putStep(String stepName, int action, String type, String script)
    throws TRDBAccessException
  {
    setAction(action);
    startStep();
    stepBody(type == null ? SQL : type, script, 0, null);
    finishStep();
    return m_stepNo;
  }

  /**
   * A step for an object, with comments describing it.
   * @param stmt     the statement
   * @param comments comments (CMUtilComment or String) put into the comment section
   * @param type     object type
   * @param schema   object schema
   * @param name     object name
   */
  public int putStep(String stmt, Vector comments, int type, String schema, String name)
    throws TRDBAccessException
  {
    startStep();
    if (comments != null)
    {
      for (Enumeration e = comments.elements(); e.hasMoreElements(); )
      {
        Object c = e.nextElement();
        String text = (c instanceof CMUtilComment) ? ((CMUtilComment) c).getMessage(m_msgs)
                                                   : String.valueOf(c);
        addLine(COMMENT, COMMENT, text, m_stepNo, 0, type, schema, name);
      }
    }
    addLine(PROCEED, SQL, stmt, m_stepNo, 0, type, schema, name);
    finishStep();
    return m_stepNo;
  }

  /**
   * A step for an object.
   * @param lineType  line type
   * @param stmt      the statement
   * @param flags     step flags
   * @param user      schema a PROCESS GRANT statement runs as
   * @param type      object type
   * @param schema    object schema
   * @param name      object name
   */
  public int putStep(String lineType, String stmt, int flags, String user, int type,
                     String schema, String name)
    throws TRDBAccessException
  {
    startStep();
    body(lineType, stmt, flags, user, type, schema, name);
    finishStep();
    return m_stepNo;
  }

  /** Starts a new PROCEED step with the next step number. */
  public void startStep()
  {
    if (m_inStep) finishStep();
    m_stepNo++;
    m_inStep = true;
    m_stepSection = PROCEED;
    m_stepLineType = SQL;
  }

  /**
   * Starts a step with a given number.
   * @param stepNo   the step number (0 or less: the next one)
   * @param section  the section of the step (PROCEED, HANDLER, CLEANUP, ERROR); null means PROCEED
   * @param lineType the line type used when stepBody passes none
   */
  public void startStep(int stepNo, String section, String lineType)
  {
    if (m_inStep) finishStep();
    if (stepNo > 0)
    {
      if (PROCEED.equals(section) || section == null)
        m_stepNo = Math.max(m_stepNo, stepNo);
      else if (HANDLER.equals(section))
        m_handlerNo = Math.max(m_handlerNo, stepNo);
    }
    else
    {
      stepNo = ++m_stepNo;
    }
    m_inStep = true;
    m_stepSection = (section == null) ? PROCEED : section;
    m_stepLineType = (lineType == null) ? SQL : lineType;
    m_currentStep = stepNo;
  }

  private int m_currentStep = -1;

  /**
   * Adds a line to the current step.
   * @param lineType line type (null: the step's line type)
   * @param text     the text
   * @param flags    step flags
   * @param schema   schema a PROCESS GRANT statement runs as
   */
  public void stepBody(String lineType, String text, int flags, String schema)
    throws TRDBAccessException
  {
    if (!m_inStep) startStep();
    body(lineType, text, flags, schema, -1, null, null);
  }

  private void body(String lineType, String text, int flags, String schema,
                    int type, String objSchema, String objName)
  {
    if (lineType == null) lineType = m_stepLineType;
    String section = m_stepSection;
    if (CLEANUP.equals(lineType))
    {
      section = CLEANUP;
      lineType = SQL;
    }
    if (SQL.equals(lineType))
    {
      if ((flags & PROCESS_GRANT_FLAG) != 0) lineType = PROCESS_GRANT;
      else if ((flags & PROCESS_DROP_TBSP_FLAG) != 0) lineType = PROCESS_DROP_TBSP;
      else if ((flags & SAFE_DROP_FLAG) != 0) lineType = SAFE_DROP;
      else if ((flags & SAFE_MOVE_FLAG) != 0) lineType = SAFE_MOVE;
      else if ((flags & IGNORE_DOMAIN_INDEX_ERROR_FLAG) != 0) lineType = IGNORE_DOMAIN_INDEX_ERROR;
    }
    int step = currentStep();
    // a PROCESS GRANT line carries the schema it runs as
    String lineSchema = PROCESS_GRANT.equals(lineType) && schema != null ? schema : objSchema;
    addLine(section, lineType, text, step, flags, type, lineSchema, objName);
    if ((flags & COMMIT_STEP_FLAG) != 0)
      addLine(section, COMMIT, null, step, 0, type, lineSchema, objName);
  }

  private int currentStep()
  {
    if (m_currentStep > 0) return m_currentStep;
    return m_stepNo;
  }

  /** Puts a comment into the comment section. */
  public void putCommentScript(CMUtilComment comment) throws TRDBAccessException
  {
    addLine(COMMENT, COMMENT, comment.getMessage(m_msgs), 0, 0, -1, null, null);
  }

  public void finishStep()
  {
    m_inStep = false;
    m_stepSection = PROCEED;
    m_stepLineType = SQL;
    m_currentStep = -1;
  }

  /** @return the number of the last step started */
  public int getStepNo()
  {
    return m_stepNo;
  }

  /**
   * Takes the next line number and the next step number as one value, for a line saved outside
   * this store that counts as a step of its own.
   * @return the new line and step number
   */
  public int incrementLineAndStepNumber()
  {
    int n = Math.max(m_lineNo, m_stepNo) + 1;
    m_lineNo = n;
    m_stepNo = n;
    return n;
  }

  // ---------------------------------------------------------------------------------------------
  // handlers
  // ---------------------------------------------------------------------------------------------

  /**
   * Registers a new failure handler; errCheck is the condition (an error section entry) that
   * selects it.
   * @return the handler number
   */
  public int addHandlerEntry(String errCheck) throws TRDBAccessException
  {
    int handler = ++m_handlerNo;
    addLine(ERROR, TCL, errCheck, handler, 0, -1, null, null);
    return handler;
  }

  /**
   * Registers a new failure handler with its first statement.
   * @return the handler number
   */
  public int addHandlerEntry(String errCheck, int flags, String schema, String lineType)
    throws TRDBAccessException
  {
    int handler = addHandlerEntry(errCheck);
    return handler;
  }

  /** Adds a further condition selecting an existing handler. */
  public void addHandlerEntry(String errCheck, int handlerNo) throws TRDBAccessException
  {
    addLine(ERROR, TCL, errCheck, handlerNo, 0, -1, null, null);
  }

  /**
   * Adds a statement to a handler.
   * @param handlerNo the handler number
   * @param order     position of the statement within the handler
   * @param lineType  line type (SQL, TCL ...)
   * @param text      the statement
   * @param flags     step flags
   * @param schema    schema a PROCESS GRANT statement runs as
   */
  public void putHandlerStep(int handlerNo, int order, String lineType, String text, int flags,
                             String schema)
    throws TRDBAccessException
  {
    if (handlerNo > m_handlerNo) m_handlerNo = handlerNo;
    Line l = addLine(HANDLER, lineType == null ? SQL : lineType, text, handlerNo, flags, -1,
                     schema, null);
    l.m_order = order;
  }

  private void addHandler(int step, Vector handlerStmts, String lineType)
  {
    if (handlerStmts == null || handlerStmts.isEmpty()) return;
    int handler = ++m_handlerNo;
    addLine(ERROR, TCL, "is_proceed_was_proceed(" + step + ")", handler, 0, -1, null, null);
    int order = 0;
    for (Enumeration e = handlerStmts.elements(); e.hasMoreElements(); )
    {
      Line l = addLine(HANDLER, lineType, String.valueOf(e.nextElement()), handler, 0, -1,
                       null, null);
      l.m_order = ++order;
    }
  }

  /** Keeps the lines of one handler together, ordered by their position, stable otherwise. */
  private void sortHandlerLines()
  {
    java.util.Collections.sort(m_handlerLines, new java.util.Comparator<Line>() {
      public int compare(Line a, Line b)
      {
        if (a.m_stepNo != b.m_stepNo) return a.m_stepNo < b.m_stepNo ? -1 : 1;
        return a.m_order < b.m_order ? -1 : (a.m_order == b.m_order ? 0 : 1);
      }
    });
  }

  // ---------------------------------------------------------------------------------------------
  // lines
  // ---------------------------------------------------------------------------------------------

  private Line addLine(String section, String lineType, String text, int stepNo, int flags,
                       int type, String schema, String name)
  {
    Line l = new Line(section, lineType, text, stepNo, flags, type, schema, name);
    m_lineNo++;
    linesOf(section).addElement(l);
    return l;
  }

  private Vector<Line> linesOf(String section)
  {
    if (ERROR.equals(section))   return m_errorLines;
    if (HANDLER.equals(section)) return m_handlerLines;
    if (CLEANUP.equals(section)) return m_cleanupLines;
    if (COMMENT.equals(section)) return m_commentLines;
    return m_proceedLines;
  }

  private void clearLines()
  {
    m_errorLines.clear();
    m_proceedLines.clear();
    m_handlerLines.clear();
    m_cleanupLines.clear();
    m_commentLines.clear();
  }

  // ---------------------------------------------------------------------------------------------
  // settings
  // ---------------------------------------------------------------------------------------------

  public void setTableWithLong(boolean withLong) { m_tableWithLong = withLong; }
  public boolean getTableWithLong() { return m_tableWithLong; }

  public void setTablespaceRename(boolean useRename) { m_useRenameTablespace = useRename; }
  public boolean getUseRenameTablespace() { return m_useRenameTablespace; }

  public void setCommitInterval(int interval) { m_commitInterval = interval; }
  public int getCommitInterval() { return m_commitInterval; }

  public void setScriptId(int scriptId) { m_scriptId = scriptId; }
  public int getScriptId() { return m_scriptId; }

  public void setUser(String user) { m_user = user; }
  public String getUser() { return m_user; }

  public void setPasswd(String passwd) { m_passwd = passwd; }
  public String getPasswd() { return m_passwd; }

  /**
   * The password as written into the script. No cipher shared with the external move-long
   * procedure is known here, so it is handed on as set.
   */
  public String getEncryptedPasswd() { return m_passwd; }

  public void setRole(String role) { m_role = role; }
  public String getRole() { return m_role; }

  public void setConnectionDescriptor(String s) { m_connDesc = s; }
  public String getConnectionDescriptor() { return m_connDesc; }

  public void setOracleHome(String home) { m_oracleHome = home; }
  public String getOracleHome() { return m_oracleHome; }

  /** The library directory under an Oracle home, with a trailing separator. */
  public String getOracleLibPath(String home)
  {
    if (home == null) return "";
    boolean unix = isUnixPath(home);
    String sep = unix ? "/" : "\\";
    String path = home;
    if (!path.endsWith("/") && !path.endsWith("\\")) path += sep;
    return path + (unix ? "lib" : "bin") + sep;
  }

  /** Whether the Oracle home is a Unix path (no drive letter, no backslashes). */
  public boolean isUnix()
  {
    return isUnixPath(m_oracleHome);
  }

  private static boolean isUnixPath(String p)
  {
    if (p == null) return true;
    return p.indexOf('\\') < 0 && !p.matches("^[A-Za-z]:.*");
  }

  public boolean isCopyData() { return m_copyData; }
  public void setCopyData(boolean copyData) { m_copyData = copyData; }

  public String getDbLinkName() { return m_dbLinkName; }
  public void setDbLinkName(String name) { m_dbLinkName = name; }

  public void setAction(int action) { m_action = action; }
  public int getAction() { return m_action; }

  public void setTableWithMask(boolean isMaskingTable) { m_tableWithMask = isMaskingTable; }
  public boolean getTableWithMask() { return m_tableWithMask; }

  public void setMapTableColumns(HashSet mapColumns) { m_mapColumns = mapColumns; }
  public HashSet getMapTableColumns() { return m_mapColumns; }

  // ---------------------------------------------------------------------------------------------
  // engine access
  // ---------------------------------------------------------------------------------------------

  /** Prefix of the helper objects the script creates. */
  public String getTurboEngPrefix(boolean masking)
  {
    return masking ? MASK_PREFIX : REORG_PREFIX;
  }

  public TREngTurboReorg getTurboReorgObj() { return m_torg; }

  public TRScriptOutputWriter getScriptOutputWriter() { return m_writer; }

  public TRDBAccess getTargetDBAccess() { return m_dba; }

  public TRDBAccess getReposDBAccess() { return m_reposDBA; }
}
