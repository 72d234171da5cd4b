package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.ROWID;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngImpactEntry;
import oracle.sysman.emo.trb.eng.TREngImpactReport;
import oracle.sysman.emo.trb.eng.TREngScript;
import oracle.sysman.emo.trb.eng.TRScriptOutputWriter;

public class CMSynchGenerator
  extends CMComparison
  implements CMImpactReporter, TRScriptOutputWriter, CMScriptGenerator,
             CMFPClient
{
  // Instance methods and constructors.

  /**
   * logImpact
   *
   * @param errorMsgID String
   * @param severityMsgID String
   * @param problem CMUtilComment
   * @param action CMUtilComment
   * @param objType int
   * @param objSchema String
   * @param objName String
   *
   */
  @Override
  public void logImpact(String errorMsgID, String severityMsgID,
		        CMUtilComment problem,
		        CMUtilComment action,
		        int objType,
		        String objSchema,
		        String objName) {
    // A null schema selects the overload without a schema for the report. saveImpact still
    // receives the null and binds it as parameter 4.
    if (objSchema != null)
    {
      m_impactReport.logImpact(errorMsgID, severityMsgID, problem, action,
                               objType, objSchema, objName);
    }
    else
    {
      m_impactReport.logImpact(errorMsgID, severityMsgID, problem, action,
                               objType, objName);
    }
    // The in-memory entry is always logged first. A failure to save it to the repository is
    // printed but does not remove it from the report.
    try
    {
      // Permanently record the impact report entry.
      saveImpact(errorMsgID, errorIntFromMsgID(severityMsgID),
                 problem.getMessage(this.getMsgs()),
                 action.getMessage(this.getMsgs()), objType, objSchema,
                 objName);
    }
    catch (SQLException sqle)
    {
      errorOutput("Caught SQLException while saving impact report entry:");
      sqle.printStackTrace();
    }
  }

  // Remember an impact report entry in the repository
  void saveImpact(String msgID, int severity,
                  String problem, String action,
                  int objType, String objSchema, String objName)
    throws SQLException
  {
    ResultSet result = null;

    try
    {
      // Call MGMT_CM.ADD_SYNCH_IMPACT_ENTRY to save the impact report
      // entry, getting the problem and action BLOBs back.
      m_writeImpactEntryStmt.clearParameters();
      // The statement comes from startSaveImpactReport, which must have run before any impact is
      // saved. Parameter 1 is passed as a hex string and converted by hextoraw in the call.
      m_writeImpactEntryStmt.setString(1, this.getCMObjectID());
      m_writeImpactEntryStmt.setInt(2, this.getVersion());
      m_writeImpactEntryStmt.setInt(3, objType);
      m_writeImpactEntryStmt.setString(4, objSchema);
      m_writeImpactEntryStmt.setString(5, objName);
      m_writeImpactEntryStmt.setString(6, msgID);
      m_writeImpactEntryStmt.setInt(7, severity);
      // Parameter 8 returns a cursor over the problem and action BLOBs created for this entry.
      m_writeImpactEntryStmt.registerOutParameter(8, OracleTypes.CURSOR);
      m_writeImpactEntryStmt.execute();
      // Put the problem and action message into the BLOBs.
      result = m_writeImpactEntryStmt.getCursor(8);
      BLOB problemBlob = null, actionBlob = null;
      // An empty cursor leaves both BLOBs null; column 1 holds the problem BLOB and column 2 the
      // action BLOB.
      if (result != null && result.next())
      {
        problemBlob = ((OracleResultSet)result).getBLOB(1);
        actionBlob = ((OracleResultSet)result).getBLOB(2);
      }
      OutputStream bos = problemBlob.setBinaryStream(0);
      byte[] bytearray = null;
      try
      {
        // Text is stored as UTF-8 bytes. The platform default encoding is used only if UTF-8 is
        // unavailable.
        bytearray = problem.getBytes("UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        bytearray = problem.getBytes();
      }
      bos.write(bytearray);
      bos.close();
      bos = actionBlob.setBinaryStream(0);
      bytearray = null;
      try
      {
        bytearray = action.getBytes("UTF-8");
      }
      catch (java.io.UnsupportedEncodingException e)
      {
        bytearray = action.getBytes();
      }
      bos.write(bytearray);
      bos.close();
   }
    catch (java.io.IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // Runs on every path, so the returned cursor is released even when writing a BLOB fails.
      JDBCUtil.close(result);
    }
  }

  /**
   * Prepare the statement used to save impact report entries in the
   * repository.
   *
   * @throws TRDBAccessException if there is a problem accessing the repository
   *
   */
  public void startSaveImpactReport()
    throws TRDBAccessException
  {
    Connection repConn = this.getReposConnection();
    try
    {
      // Each call replaces the statement that later saveImpact calls reuse.
      m_writeImpactEntryStmt = (OracleCallableStatement)
              repConn.prepareCall(s_writeImpactEntrySQL);
    }
    catch (SQLException se)
    {
      TRDBAccess.throwAccessException(se);
    }
  }

  /**
   * Return the lowest error level that is to be recorded in the
   * impact report for the source system.
   */
  @Override
  public int getLowestErrorToRecord()
  {
    return m_lowestErrorToRecord;
  }

  /**
   * If necessary, update the so-far most-severe error level encountered
   * during construction of the impact report.
   */
  @Override
  public void updateMostSevereError(int errorLevel)
  {
    // The level only ever rises, so after all entries it holds the numeric maximum. For example,
    // reporting 2, 6 and then 5 leaves 6.
    if (errorLevel > m_mostSevereErrorLevel)
    {
      m_mostSevereErrorLevel = errorLevel;
    }
  }

  // Fill in header etc and put the impact report into a string.
  private void formatImpactReport()
    throws TRDBAccessException
  {
    // The report is built only once and then cached. Entries logged after the first call do not
    // appear in the returned text.
    if (m_formattedImpactReport == null)
    {
      // Include the translation summary into the impact report
      TREngImpactReport ir = m_impactReport;
      ir.startReport();
      writeTranslationImpactHeader(ir);
      writeImpactLog(ir);
      ir.finishReport();
      m_formattedImpactReport = ir.toString();
    }
  }

  // Write the impact report header with the most severe error level
  // encountered.
  private void writeTranslationImpactHeader(TREngImpactReport ir)
  {
    String tmp = null;
    // Start the report
    ir.writeHeader2(m_irMsgs.getString("5002"));

    // Write the summary header
    ir.writeHeader3(m_irMsgs.getString("5007"), "plan_gen_summary");
    ir.writeHorizontalLine();
    ir.startTable(2, 100);
    ir.endTableRow();
    ir.startTableRow();
    ir.writeColumn(m_irMsgs.getString("5005"));
    // If nothing raised the level above 0, this looks up the fallback ID "0002".
    ir.writeColumn(m_irMsgs.getString(errorMsgIDFromErrorInt(
                                                  m_mostSevereErrorLevel)));
    ir.endTableRow();
    ir.endTable();
    ir.writeParagraphBreak();
  }

  private String errorMsgIDFromErrorInt(int errorLevel)
  {
    switch(errorLevel)
    {
    case 1:
      return "INFO_SEV";
    case 2:
      return "WARNING_SEV";
    case 3:
      return "RESOURCE_WARNING_SEV";
    case 5:
      return "CONTINUABLE_ERROR_SEV";
    case 6:
      return "ERROR_SEV";
    case 7:
      return "FATAL_SEV";
    // There is no case for 4. Level 0, which m_mostSevereErrorLevel holds until something is
    // reported, also falls through to here.
    default:
      // Fallback message ID for an unrecognised level.
      return "0002";
    }
  }

  private int errorIntFromMsgID(String msgID)
  {
    // use == not equals since its the same constant, not different ones with
    // the same contents
    if (msgID == "INFO_SEV")
    {
      return 1;
    }
    else if (msgID == "WARNING_SEV")
    {
      return 2;
    }
    else if (msgID == "RESOURCE_WARNING_SEV")
    {
      return 3;
    }
    else if (msgID == "CONTINUABLE_ERROR_SEV")
    {
      return 5;
    }
    else if (msgID == "ERROR_SEV")
    {
      return 6;
    }
    else if (msgID == "FATAL_SEV")
    {
      return 7;
    }
    else
    {
      // Any ID that is not one of these exact constants, including an equal string built
      // elsewhere, is saved as 6, the same as ERROR_SEV.
      return 6;
    }
  }

  /**
   * Write any impact items which we have as a table.
   *
   * @param ir A TREngImpactReport with functions for writing to the
   *      impact report (writeText() etc).
   */
  private void writeImpactLog(TREngImpactReport ir)
  {
    ir.writeHeader3(m_irMsgs.getString("5006"), "script_gen");
    ir.writeHorizontalLine();

    CMUtilBtree impactEntries = ir.getImpactLogEntries();

    // If there are no impact entries or no errors, there is no table
    // to write.
    if (impactEntries.count() == 0
	|| m_mostSevereErrorLevel == 0)
    {
      ir.writeText(m_irMsgs.getString("5009"));
      return;
    }

    // Write a helper message in its own paragraph
    ir.writeText(m_irMsgs.getString("5008"));
    ir.writeParagraphBreak();

    // Here we write the table itself, with three columns.
    ir.startTable(3, 100, m_irMsgs.getString("5008"));
    ir.startTableRow();
    ir.writeHeaderColumn(m_irMsgs.getString("5010"), 0);
    ir.writeHeaderColumn(m_irMsgs.getString("5011"), 0);
    ir.writeHeaderColumn(m_irMsgs.getString("5012"), 0);
    ir.endTableRow();

    ir.startTableRow();
    ir.startColumn(false, 0, null, 3);
    ir.writeHorizontalLine();
    ir.endColumn();
    ir.endTableRow();
    CMUtilBtreeEnum benum = impactEntries.elements();
    CMUtilBtreeElement be = null;
    // Starting at -1 makes the first entry always show its type and name.
    int lastType = -1;
    String lastName = "";
    while ((be = benum.nextElement()) != null)
    {
      TREngImpactEntry ie = (TREngImpactEntry) be.getValue();
      String col1, col2, col3;

      // The null name is replaced on the entry itself, so the equals call below never sees null.
      if (ie.getName() == null)
      {
	ie.setName("");
      }

      // Show type and name only when they change from the previous entry.
      if (ie.getObjectType() == lastType && ie.getName().equals(lastName))
      {
	col1 = " ";
	col2 = " ";
      }
      else
      {
	col1 = intTypeToObjType(ie.getObjectType());
	col2 = ie.getName();
	lastType = ie.getObjectType();
	lastName = ie.getName();
      }
      // Continuable errors get a fixed display label.
      String sevString = null;
      // This severity is shown with a fixed label rather than one looked up in the message bundle.
      if (ie.getSeverity().equals("CONTINUABLE_ERROR_SEV"))
      {
	sevString = "Continuable Error";
      }
      else
      {
	sevString = this.getMsgs().getString(ie.getSeverity());
      }
      col3 = sevString + ": " + this.getMsgs().getString(ie.getMessageType());
      // Entries of other severities keep a null colour, so their rows use the default colour.
      String color = null;
      if (ie.getSeverity().equals("ERROR_SEV")
	  || ie.getSeverity().equals("RESOURCE_WARNING_SEV"))
      {
	color = "#FF6666";
      }
      else if (ie.getSeverity().equals("WARNING_SEV"))
      {
	color = "#3366FF";
      }

      ir.startTableRow();
      ir.writeColumn(col1, false, 0, color, 1);
      ir.writeColumn(col2, false, 0, color, 1);
      ir.writeColumn(col3, false, 0, color, 1);
      ir.endTableRow();

      col1 = " ";
      // Each entry takes four rows: the summary, the first text, the second text and a blank row.
      // The text cells span two columns so the rows fill all three.
      col2 = ie.getFirstText();

      ir.startTableRow();
      ir.writeColumn(col1, false, 0, null, 1);
      ir.writeColumn(col2, false, 0, null, 2);
      ir.endTableRow();
      col2 = ie.getSecondText();
      ir.startTableRow();
      ir.writeColumn(col1, false, 0, null, 1);
      ir.writeColumn(col2, false, 0, null, 2);
      ir.endTableRow();
      // Write a blank row for readability.
      ir.startTableRow();
      ir.endTableRow();
    }
    ir.startTableRow();
    ir.startColumn(false, 0, null, 4);
    ir.writeHorizontalLine();
    ir.endColumn();
    ir.endTableRow();
    ir.endTable();
  }

  /**
   * putStep
   *
   * @param sql String
   * @return int
   */
  int putStep(String
	      sql)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql);
    }
    catch (TRDBAccessException ae)
    {
      // A TRDBAccessException that carries no SQLException is dropped, and the method returns 0.
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param sql String
   * @param type int
   * @param schema String
   * @param name String
   * @return int
   */
  int putStep(String
	      sql, int type, String schema, String name)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql, type, schema, name);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param sql String
   * @param comments Vector
   * @return int
   */
  int putStep(String
	      sql, Vector comments)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql, comments);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param sql String
   * @param comments Vector
   * @param type int
   * @param schema String
   * @param name String
   * @return int
   */
  int putStep(String
	      sql, Vector comments,
	      int type, String schema, String name)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().putStep(sql, comments, type, schema, name);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param opType String
   * @param stepBody String
   * @param flags int
   * @param user String
   * @return int
   */
  int putStep(String opType, String stepBody,
	      int flags, String user)
    throws SQLException
  {
    // The storage call's result is not kept, so this overload always returns 0 unless it throws.
    int i = 0;
    try
    {
      getScriptStorage().putStep(opType, stepBody, flags, user);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putStep
   *
   * @param opType String
   * @param stepBody String
   * @param flags int
   * @param user String
   * @param type int
   * @param schema String
   * @param name String
   * @return int
   */
  int putStep(String opType, String stepBody,
	      int flags, String user,
	      int type, String schema, String name)
    throws SQLException
  {
    // As in the overload above, the storage result is not kept, so this always returns 0 unless it
    // throws.
    int i = 0;
    try
    {
      getScriptStorage().putStep(opType, stepBody, flags, user, type, schema,
			   name);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * startStep
   */
  void startStep()
    throws SQLException
  {
    getScriptStorage().startStep();
  }

  /**
   * startStep
   *
   * @param type int
   * @param schema String
   * @param name String
   */
  void startStep(int type, String schema, String name)
  {
    getScriptStorage().startStep(type, schema, name);
  }

  /**
   * stepBody
   *
   * @param opType String
   * @param sql String
   * @param flags int
   * @param user String
   */
  void stepBody(String opType, String sql,
		int flags, String user)
    throws SQLException
  {
    try
    {
      getScriptStorage().stepBody(opType, sql, flags, user);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
  }

  /**
   * Write the given comment object out to the database as a
   * COMMENT-type snippet of the script.
   *
   * @exception java.sql.SQLException Thrown by the underlying DB access
   *              layer.
   */
  void putCommentScript(CMUtilComment comment)
    throws SQLException
  {
    try
    {
      getScriptStorage().putCommentScript(comment);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
  }

  /**
   * finishStep
   */
  void finishStep()
  {
    getScriptStorage().finishStep();
  }

  /**
   * getStepNo
   *
   * @return int
   */
  int getStepNo()
  {
    return getScriptStorage().getStepNo();
  }

  /**
   * addHandlerEntry
   *
   * @param executor String
   * @return int
   */
  int addHandlerEntry(String executor)
    throws SQLException
  {
    // A TRDBAccessException with no SQLException inside is dropped, and 0 is returned.
    int i = 0;
    try
    {
      i = getScriptStorage().addHandlerEntry(executor);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * addHandlerEntry
   *
   * @param executor String
   * @param objType int
   * @param objSchema String
   * @param objName String
   * @return int
   *
   */
  int addHandlerEntry(String executor, int objType,
		      String objSchema, String objName)
    throws SQLException
  {
    int i = 0;
    try
    {
      i = getScriptStorage().addHandlerEntry(executor, objType,
                                             objSchema, objName);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
    return i;
  }

  /**
   * putHandlerStep
   *
   * @param errorNo int
   * @param stepLineType int
   * @param stepLine String
   * @param errorMsg String
   * @param isDDL int
   * @param schema String
   */
  void putHandlerStep(int errorNo, int stepLineType,
		      String stepLine, String errorMsg,
		      int isDDL, String schema)
    throws SQLException
  {
    try
    {
      getScriptStorage().putHandlerStep(errorNo, stepLineType,
				  stepLine, errorMsg, isDDL, schema);
    }
    catch (TRDBAccessException ae)
    {
      SQLException se = ae.getSQLException();
      if (se != null)
      {
        throw se;
      }
    }
  }

  void updateStep(ROWID stepRowid)
    throws SQLException
  {
    // The DDL row was inserted with -1 placeholders for its line and step numbers (see
    // s_writeScriptDdlSQL). This fills both columns with the same new counter value, e.g. 42 and
    // 42, locating the row by the ROWID returned from that insert.
    int lineNo = ((TREngScript)getScriptStorage()).incrementLineAndStepNumber();
    m_updateScriptDdlStmt.clearParameters();
    m_updateScriptDdlStmt.setInt(1, lineNo);
    m_updateScriptDdlStmt.setInt(2, lineNo);
    m_updateScriptDdlStmt.setROWID(3, stepRowid);
    m_updateScriptDdlStmt.execute();
  }

  // Callable statement for writing a single script step to the repository
  OracleCallableStatement m_writeScriptStepStmt = null;

  // Callable statement for writing a single script-step and the name and
  // type of the object we have just created
  OracleCallableStatement m_writeScriptDdlStmt = null;

  // Callable statement for updating a DDL statement whose row number
  // we know and therefore are able to run an update.
  OracleCallableStatement m_updateScriptDdlStmt = null;

  // Callable statement for reading the script summary from the repository
  OracleCallableStatement m_getScriptSummaryStmt = null;

  // Callable statement for reading the script for PL/SQL generation
  OracleCallableStatement m_getScriptPLSQLStmt = null;

  // Callable statement for writing an impact report entry to the repository
  OracleCallableStatement m_writeImpactEntryStmt = null;

  // Pre- and post-script markers.
  private final static int PRE_SCRIPT = 1;
  private final static int POST_SCRIPT = 2;

  /**
   * Each row pairs one referencing column with the referenced column at the same position. The
   * ORDER BY keeps a constraint's columns together in position order.
   */
  private static final String s_reffingTblsForOneTableQry = "SELECT refd.owner, refd.table_name, refr.owner, refr.table_name,   refr.constraint_name, cc.position, cc.column_name,   refr.r_constraint_name, refr.delete_rule, refr.status,   refr.deferrable, refr.deferred, refr.validated, refr.rely,   pp.column_name, refr.generated FROM dba_constraints refr, dba_constraints refd,   dba_cons_columns cc, dba_cons_columns pp WHERE refd.owner = ?   AND refd.table_name = ?   AND refd.constraint_name = refr.r_constraint_name   AND refr.constraint_type = 'R'   AND refr.constraint_name = cc.constraint_name   AND refr.owner = cc.owner   AND pp.constraint_name = refr.r_constraint_name   AND pp.owner = refr.r_owner   AND refr.r_owner = refd.owner   AND pp.position = cc.position ORDER BY 1,2,3,4,5,6";
  private static Hashtable m_genNamesHash;
  /**
   * The name is matched with LIKE, so wildcard characters in the bound value also match other
   * links.
   */
  private static final String s_checkDBLinkExistsSQL = "select db_link from dba_db_links where db_link like ?";
  private static final String s_DBLinkType = "DBLINK";
  private static final String s_DBLinkOwner = "SYSTEM";
  private static final String s_checkObjExistsSQL = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = ?";
  private static final String s_checkConstExistsSQL = "select 1 from dba_constraints where owner = ? and constraint_name = ?";
  private static String s_addInitParamToSynch;
  private static String s_removeInitParamFromSynch;
  private static final String s_getSynchInitParams = "begin MGMT_CM.GET_SYNCH_VERSION_INIT_PARAMS(hextoraw(?), ?, ?); end;";
  private static final String s_initParamDetailsSQL = "select type, issys_modifiable from v$system_parameter where name = ?";
  private static final String s_addSynchVersion = "begin ? := mgmt_cm.add_synchronization_version(hextoraw(?), ?); end;";
  /**
   * Versions come newest first, so the first row describes the latest version.
   */
  private static final String s_getSynchInfoSQL = "SELECT s.source_type, s.source_id, s.source_version, s.target_id, s.synch_owner, sv.version_state, s.synch_name, s.source_temp_bl_id, s.target_temp_bl_id, s.change_plan_id FROM mgmt_cm_synchronizations s, mgmt_cm_synch_versions sv WHERE s.synch_guid = hextoraw(?) AND s.synch_guid = sv.synch_guid ORDER BY sv.synch_version DESC";
  private static final String s_getSourceBLScopeSpec = "SELECT ss.object_types, ss.flags FROM mgmt_cm_baselines b, mgmt_cm_scopespecs ss WHERE b.baseline_guid = ? AND b.baseline_ss = ss.ss_guid";
  private static final String s_getBLScopeSpecSchemas = "SELECT ssn.name FROM mgmt_cm_baselines b, mgmt_cm_scopespec_names ssn WHERE b.baseline_guid = ? AND b.baseline_ss = ssn.ss_guid  AND match_types = -2";
  /**
   * Parameter 1 is the target baseline id and parameter 2 the source, the reverse of the column
   * order in mgmt_cm_synchronizations.
   */
  private static final String s_storeTempBLIDsSQL = "update mgmt_cm_synchronizations set target_temp_bl_id = ?, source_temp_bl_id = ? where synch_guid = hextoraw(?)";
  private static final String s_writeSynchVersionStatus = "update mgmt_cm_synch_versions set version_status = ?, source_version = ? where synch_guid = hextoraw(?) and synch_version = ?";
  private static final String s_writeScriptSQL = "begin ? := mgmt_cm.set_synch_script (hextoraw(?), ?); end;";
  private static String s_getPrevVersion;
  /**
   * Selects the execution id of the highest version below the given one for the same
   * synchronization. The GUID must be bound twice.
   */
  private static final String s_getPrevExecIdSQL = "select rawtohex(job_execution_id) from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = (select max(synch_version) from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version < ?)";
  private static final String s_setSynchExecutionID = "begin mgmt_cm.set_synch_execution_id(hextoraw(?), ?, ?); end;";
  private static final String s_setSynchDate = "begin mgmt_cm.set_synch_date(hextoraw(?), ?, ?); end;";
  private static final String s_tableExistsSQL = "select 1 from dba_tables where owner = ? and table_name = ?";
  private static final String s_indexExistsSQL = "select 1 from dba_indexes where owner = ? and index_name = ?";
  /**
   * The same name must be bound to both parameters. PUBLIC is then reported as existing even
   * though it has no row in dba_users.
   */
  private static final String s_userExistsSQL = "select unique 1 from dba_users where username = ? or 'PUBLIC' = ?";
  private static final String s_roleExistsSQL = "select 1 from dba_roles where role = ?";
  private static final String s_profileExistsSQL = "select distinct 1 from dba_profiles where profile = ?";
  private static final String s_tablespaceExistsSQL = "select 1 from dba_tablespaces where tablespace_name = ?";
  private static final String s_plsqlObjExistsSQL = "select 1 from dba_plsql_object_settings where type = ? and owner = ? and name = ?";
  private static final String s_clusterExistsSQL = "select 1 from dba_clusters where owner = ? and cluster_name = ?";
  private static final String s_dbLinkExistsSQL = "select 1 from dba_db_links where owner = ? and db_link = ?";
  private static final String s_javaClassExistsSQL = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'JAVA CLASS'";
  private static final String s_operatorExistsSQL = "select 1 from dba_objects where owner = ? and object_name = ? and object_type = 'OPERATOR'";
  /**
   * Selects grants valid at one baseline version. Bind that version to both the third and the
   * fourth parameter.
   */
  private static final String s_getBLObjGrantsAsGrantorSQL = "select grantee_name, obj_type, obj_owner, obj_name, col_name, grantor_name, privilege, flag from mgmt_cm_baseline_objgrants where baseline_guid = ? and grantor_name = ? and first_version <= ? and last_version >= ? order by 1, 2, 3, 4 nulls first, 5, 6";
  private static final String s_viewExistsSQL = "select 1 from dba_views where owner = ? and view_name = ?";
  private static final String s_synonymExistsSQL = "select 1 from dba_synonyms where owner = ? and synonym_name = ?";
  private static final String s_sequenceExistsSQL = "select 1 from dba_sequences where sequence_owner = ? and sequence_name = ?";
  private static final String s_typeExistsSQL = "select 1 from dba_types where owner = ? and type_name = ?";
  private static String s_getBLObjDef;
  private static final String s_writeScriptStepSQL = "begin ? := mgmt_cm.add_synch_script_line (hextoraw(?), ?, ?, ?, ?, ?, ?, ?, ?, ?); end;";
  /**
   * Inserts the row with line and step number -1 and an empty BLOB, and returns that BLOB and the
   * row's ROWID. The caller can then write the DDL text into the BLOB and later number the row
   * through updateStep.
   */
  private static final String s_writeScriptDdlSQL = "declare   procedure ins_returning (     p_synch_guid in varchar2,     p_synch_version in number,     p_object_type in number,     p_object_schema in varchar2,     p_object_name in varchar2,     p_script_line out blob,     p_rowid out rowid )   is begin     insert into mgmt_cm_synch_scripts (      synch_guid, synch_version, object_type, object_schema, object_name,       script_line_no, script_step_no, script_line_type, script_section,       line_edited, script_line)     values (hextoraw(p_synch_guid), p_synch_version, p_object_type,             p_object_schema, p_object_name,             -1, -1, 'SQL', 'PROCEED', 'N', empty_blob())     returning script_line, rowid into p_script_line, p_rowid;   end ins_returning; begin   ins_returning(?, ?, ?, ?, ?, ?, ?); end;";
  private static final String s_updateScriptDdlSQL = "update mgmt_cm_synch_scripts   set script_line_no = ?, script_step_no = ?   where rowid = ?";
  private static final String s_writeImpactEntrySQL = "begin mgmt_cm.add_synch_impact_entry (hextoraw(?), ?, ?, ?, ?, ?, ?, ?); end;";
  /**
   * COMMENT rows sort before PROCEED rows, and each group is in line-number order.
   */
  private static final String s_getScriptSummarySQL = "select script_line_type, script_line from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = ? and (script_section = 'PROCEED' OR script_section = 'COMMENT' ) order by decode(script_section, 'COMMENT', 0, 'PROCEED', 1, 1), script_line_no ASC";
  /**
   * Sections are ordered ERROR, PROCEED, HANDLER, CLEANUP, then any other section, each in
   * line-number order.
   */
  private static final String s_getScriptPLSQLGenSQL = "select script_step_no, script_line_type, script_section, script_line, object_schema from mgmt_cm_synch_scripts where synch_guid = hextoraw(?) and synch_version = ? ORDER BY DECODE(script_section, 'ERROR', 0, 'PROCEED', 1, 'HANDLER', 2, 'CLEANUP', 3, 4), script_line_no ASC";

  // Impact report state
  private int m_lowestErrorToRecord = 0;
  /**
   * Level 0 means no error has been reported yet; writeImpactLog then writes the empty-report
   * message.
   */
  private int m_mostSevereErrorLevel = 0;
  private TREngImpactReport m_impactReport = null;
  private String m_formattedImpactReport = null;

  // Impact report message strings
  private ResourceBundle m_irMsgs = null;
}
