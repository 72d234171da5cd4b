/*
 * Turns servlet and web-bean requests into calls on the repository PL/SQL packages mgmt_cm and
 * mgmt_cm_cp, and into direct queries on the mgmt_cm_* tables and mgmt$ views, for scope
 * specifications, baselines, comparisons, synchronizations and change plans. The instance methods
 * take a connection owned by the caller. Each one runs a single call, or a create call followed by
 * one add call per list entry. Most of these commit and then, in finally, roll back when commit
 * was not reached and close the statement. The static permission and version checks open their own
 * repository connection through CMDBUtils, close it again, and turn any exception into false.
 * Guids travel either as hex strings converted by hextoraw inside the SQL text or as RAW values.
 * Object lists are packed into STRUCT arrays for the bulk calls. The only shared state is the
 * lazily created handler and the logger.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;
import org.w3c.dom.Document;

/*!
 * @class CMCommandHandler
 *
 * @brief This class acts as the command handling interface between the Change Management
 * 		  servlet/webbeans and the Change Management Repository. The commands are
 *		  exposed through the MGMT_CM package.  The Change Management servlet/webbeans
 *		  instruct this class to communicate with the repository for them.
 *
 *		  This class is implemented using the Singleton pattern.
 */

public class CMCommandHandler
{
  public static final int BASELINE_GUID_IDX = 0;
  public static final int BASELINE_VERSION_IDX = 1;
  /**
   * Inclusive version range that most version-taking methods check before touching the repository.
   * For example, 0 and 100000 are rejected with an IllegalArgumentException or a false result,
   * while 1 and 99999 pass.
   */
  public static final int MIN_VERSION_NUMBER = 1;
  public static final int MAX_VERSION_NUMBER = 99999;
  public static final String BASELINE_T = "B";
  public static final String COMPARISON_T = "C";
  public static final String SYNCHRONIZATION_T = "S";
  public static final String CHANGE_PLAN_T = "P";

  /**
   * Created lazily by instance(). It is read and written only inside that synchronized method, so
   * concurrent first calls still produce a single handler.
   */
  private static CMCommandHandler s_cmdHandler = null;
  /**
   * Every debug message below is built only after isDebugEnabled() returns true, so the string
   * concatenation costs nothing when debug logging is off.
   */
  private static final Category s_log = Category.getInstance(CMCommandHandler.class);
  
  /** Returns an instance of the command handler **/
  synchronized public static CMCommandHandler instance()
  {
    // Synchronizing on the class makes the null check and the assignment one atomic step. The
    // handler has no instance fields, so one shared object serves every caller.
    if( s_cmdHandler == null )
    {
      s_cmdHandler = new CMCommandHandler();
    }

    return(s_cmdHandler);
  }

  /**
   * The private constructor forces every caller through instance().
   */
  private CMCommandHandler()
  {}

  /*------------------------------------------------------------*/
  /*--- SCOPE SPEC COMMAND HANDLERS ----------------------------*/
  /*------------------------------------------------------------*/

  /** Creates a scope specification and returns its guid as a string. **/
  public String createScopeSpec(Connection conn, boolean objectMode, int typemask,
			        boolean inclGrants, boolean allSchemas, 
			        int comparisonFlag, boolean initOra,
			        String[] schemas, SpecObject[] objs, String[] patterns) 
			        throws IllegalArgumentException, SQLException, Throwable
  {
    // Validation happens before the try block, so these failures throw without any database work
    // and without a rollback.
    if( conn == null )
    {
	throw new IllegalArgumentException("Invalid connection.");
    }

    // In object mode the spec consists only of the objs entries. A null or empty array is rejected
    // because nothing would be added to the new spec.
    if( objectMode && (objs==null || objs.length==0) )
    {
	throw new IllegalArgumentException("Invalid objects for obj mode.");
    }

    OracleCallableStatement call = null;
    String specGuid = null;
    RAW rawId = null;
    // Becomes true only after conn.commit() succeeds. The finally block uses it to undo partial
    // work. For example, if the third add_scope_name call fails, the spec row and the first two
    // names are rolled back together.
    boolean committed = false;

    try
    {
	// The scope spec is created first. Its RAW guid is the foreign key for every add call that
	// follows, so this call must run before them.
	call = (OracleCallableStatement) conn.prepareCall(
	  "begin ?:= mgmt_cm.create_scope_spec(?,?,?,?,?); end;");

	call.registerOutParameter(1, OracleTypes.RAW);
	call.setInt(2, typemask);
	call.setBoolean(3, inclGrants);
	call.setBoolean(4, allSchemas);
	// Negative flags are clamped to 0 before binding. For example, -3 is sent as 0 and 2 is sent
	// as 2.
	call.setInt(5, comparisonFlag > 0 ? comparisonFlag : 0);
	call.setBoolean(6, initOra);
	call.execute();
	// The RAW is kept as it is because the add calls below bind it with setRAW, which needs no
	// hextoraw conversion in their SQL text.
	rawId = call.getRAW(1);

	if( rawId != null )
	{
	  // stringValue() gives the hex text that is returned to the caller. If the call returned no
	  // RAW, specGuid stays null and the add calls bind a null RAW.
	  specGuid = rawId.stringValue();
	}

	// The statement is closed before the variable is reused. The finally block closes only the
	// last statement held in call, so an earlier one would otherwise stay open.
	JDBCUtil.close(call);

	// Add objects or schemas:
	if( objectMode )
	{
	  call = (OracleCallableStatement) conn.prepareCall(s_addScopeNameCall);
	  int n = objs.length;
	  // One prepared call is reused for every object. Each pass rebinds all four parameters and
	  // executes, adding one scope name row per array element in array order.
	  for(int i=0; i<n; i++)
	  {
	    call.setRAW(1, rawId);
	    call.setString(2, objs[i].getName());
	    call.setInt(3, objs[i].getType());
	    call.setString(4, objs[i].getSchema());
	    call.execute();
	  }

	  JDBCUtil.close(call);
	}
	else if( schemas != null && schemas.length > 0 )
	{
	  // Schema mode runs only when schemas has entries. With no schemas and objectMode false, only
	  // the spec row and any patterns are stored.
	  call = (OracleCallableStatement) conn.prepareCall(s_addScopeSchemaCall);
	  int n = schemas.length;
	  for(int i=0; i<n; i++)
	  {
	    call.setRAW(1, rawId);
	    call.setString(2, schemas[i]);
	    call.execute();
	  }

	  JDBCUtil.close(call);
	}


	// Patterns are added in both modes, and null entries are skipped. For example, {"A", null,
	// "B"} adds two pattern rows.
	if( patterns != null && patterns.length > 0 )
	{
	  // This statement is not closed inside the branch. The finally block closes it because it is
	  // the last statement assigned to call.
	  call = (OracleCallableStatement) conn.prepareCall(s_addNamePatternCall);
	  int n = patterns.length;
	  for(int i=0; i<n; i++)
	  {
	    if( patterns[i] != null )
	    {
	      call.setRAW(1, rawId);
	      call.setString(2, patterns[i]);
	      call.execute();
	    }	    
	  }
	}

	// One commit covers the spec row and every add call, so the spec appears in the repository
	// fully built or not at all.
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Create Scope Spec Committed. specGuid=" + specGuid);
	}

	return specGuid;
    }
    catch(SQLException e)
    {
	throw e;
    }
    catch (Throwable t)
    {
	throw t;
    }
    finally
    {
	// This rollback runs for any exception thrown inside try, whether it is an SQLException or any
	// other Throwable, before the exception leaves the method.
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }
  }

  /** Creates a baseline before its data capture and returns the baseline guid.
    */
  public String createBaselineBeforeCapture( Connection conn,
				           String name,
				           String owner,
				           String specGuid,
				           String targetGuid,
				           String description )
				           throws IllegalArgumentException, SQLException, Throwable
  {
    // Description is the only optional argument. Every other reference must be present before a
    // baseline row can be created.
    if( conn == null || name == null || owner == null || 
	specGuid == null || targetGuid == null )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
					   "name=" + name + ",owner=" + owner + 
					   ",specGuid=" + specGuid + ",targetGuid=" + targetGuid);
    }

    if( description != null )
    {
	description = description.trim();
    }

    OracleCallableStatement call = null;
    String guid = null;    
    boolean committed = false;    
    
    try
    {
      	// Inside the call text, hextoraw turns the hex strings for the spec guid and the target
      	// guid into RAW values, so callers can pass the text form returned by createScopeSpec.
      	call = (OracleCallableStatement) conn.prepareCall(
	  "begin ?:= mgmt_cm.create_baseline(?,?,hextoraw(?),hextoraw(?),?); end;");

	call.registerOutParameter(1, OracleTypes.RAW);
	// Name and owner are trimmed before they are stored, so " NIGHTLY " is saved as "NIGHTLY".
	call.setString(2, name.trim());
	call.setString(3, owner.trim());
	call.setString(4, specGuid);
	call.setString(5, targetGuid);
	call.setString(6, description);
	call.execute();

	// The RAW function result is read as a string, which gives the caller the same hex text form
	// that createScopeSpec returns.
	guid = call.getString(1);

	conn.commit();

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Created Baseline Committed. guid=" + guid);
	}

	return guid;	
    }
    catch(Throwable t)
    {
	// The stack trace is printed only when debug logging is on. The original Throwable is rethrown
	// unchanged in every case.
	if( s_log.isDebugEnabled() )
	{
	  t.printStackTrace();
	}

	throw t;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }
    
  }

  /** Removes an existing baseline version.
    */
  public void removeBaselineVersion( Connection conn, 
				     String guid,
				     int version )
				     throws IllegalArgumentException, SQLException
  {
    // Range check on the version. For example, version 0 or 100000 fails here before any statement
    // is prepared.
    if( conn == null || guid == null ||
	version < MIN_VERSION_NUMBER ||
	version > MAX_VERSION_NUMBER )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",version=" + version);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  "begin mgmt_cm.remove_baseline_version(hextoraw(?),?); end;");

	// The guid is bound as hex text, and the call text converts it with hextoraw before the
	// procedure runs.
	call.setString(1, guid);
	call.setInt(2, version);
	call.execute();
	// Commit runs before committed is set. If commit itself throws, the finally block still rolls
	// the transaction back.
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove Baseline guid=" + guid + ", version=" + version + " Committed.");
	}	
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }
  /**
   * Drops the stored DDL of one baseline version through DROP_BASELINE_VERSION_DDL, with the same
   * validation, commit and rollback steps as removeBaselineVersion. The call text has no hextoraw,
   * so converting the guid string is left to the procedure's parameter type.
   */
  public void dropBLVersionDDL( Connection conn, 
				String guid,
				int version )
				throws IllegalArgumentException, SQLException
  {
    if( conn == null || guid == null ||
	version < MIN_VERSION_NUMBER ||
	version > MAX_VERSION_NUMBER )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",version=" + version);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_dropBLVersionDDL);

	call.setString(1, guid);
	call.setInt(2, version);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove DDL: Baseline guid=" + guid + ", version=" + version + " Committed.");
	}	
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /**
   * Returns the stored DDL only for a version whose ddl_status is -5; otherwise it returns null.
   * The DDL is read into memory before the result set is closed in the finally block.
   */
  public InputStream getBLVersionDDL( Connection conn, 
				      String guid, int version )
				      throws IllegalArgumentException, SQLException
  {
    if (conn == null || guid == null ||
	version < MIN_VERSION_NUMBER || version > MAX_VERSION_NUMBER)
    {
      throw new IllegalArgumentException("One or more invalid parameter: guid=" +
					 guid + ",version=" + version);
    }

    PreparedStatement call = null;
    ResultSet rs = null;

    try
    {
    	// The join to mgmt_cm_baselines means that a version whose parent baseline row is missing
    	// also produces null, exactly like a version without the required ddl_status.
    	call = conn.prepareStatement(
	  "select baseline_name, ddl from mgmt_cm_baselines bl, mgmt_cm_baseline_versions bv " +
	  "where bl.baseline_guid = bv.baseline_guid and " +
	  "bv.baseline_guid = hextoraw(?) and " +
	  "bv.baseline_version = ? and bv.ddl_status = -5 ");
        // Bind order follows the placeholders: the hex guid first, then the version number.
        call.setString(1, guid);
	call.setInt(2, version);
        rs = call.executeQuery();
	if( rs.next() )
	{
	  // A SQL NULL ddl column gives a null stream, and null is returned. Otherwise readAll copies
	  // the bytes, so the returned stream stays readable after the finally block closes the
	  // statement and result set.
	  InputStream ddl = rs.getBinaryStream("ddl");
	  return ddl == null ? null : new ByteArrayInputStream(readAll(ddl));
	}
	
	return null;
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(call, rs);
    }
  }

  /**
   * Copies the whole stream into memory in 8 KB reads until read() returns -1. An IOException is
   * rethrown as an SQLException that carries only its message, so callers deal with one exception
   * type. The input stream is not closed here.
   */
  private static byte[] readAll(InputStream is) throws SQLException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    try
    {
      int n;
      while( (n = is.read(buf)) != -1 )
      {
        out.write(buf, 0, n);
      }
    }
    catch(IOException e)
    {
      throw new SQLException(e.getMessage());
    }
    return out.toByteArray();
  }

  /** Removes an entire baseline. */
  public void removeBaseline( Connection conn,
			      String guid )
			      throws IllegalArgumentException, SQLException
  {
    // Removing the whole baseline needs only its guid. There is no version check because every
    // version goes together.
    if( conn == null || guid == null )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
					   "guid=" + guid);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	// The hex guid is converted with hextoraw inside the call text, as in
      	// removeBaselineVersion.
      	call = (OracleCallableStatement) conn.prepareCall(
	  "begin mgmt_cm.remove_baseline(hextoraw(?)); end;");

	call.setString(1, guid);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove Entire Baseline guid=" + guid + " Committed.");
	}	
    }
    catch(SQLException e)
    {
	// The trace is printed only under debug, and the SQLException is rethrown so the finally block
	// still rolls back.
	if( s_log.isDebugEnabled() )
	{
	  e.printStackTrace();
	}
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** get the Scope spec id **/  
  public RAW getBaselineScopeSpec(Connection conn, String guid)
				  throws IllegalArgumentException, SQLException
  {
    // Both arguments are required. A null guid would otherwise reach hextoraw and return nothing
    // useful.
    if( conn == null || guid == null )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
					   "guid=" + guid);
    }

    OracleCallableStatement call = null;
    RAW scopeSpecID = null;

    try
    {
      // The inner try prints and rethrows any SQLException, and the outer finally closes the
      // statement on both the success path and the failure path.
      try
      {
	call = (OracleCallableStatement) conn.prepareCall(
	  "begin ?:= mgmt_cm.get_baseline_scope_spec(hextoraw(?)); end;");

	call.registerOutParameter(1, OracleTypes.RAW);
	call.setString(2, guid);
	call.execute();
	// The RAW is returned as it is, so it can go straight into getSchemaList and
	// getScopeSpecTypeMask, which bind it with setRAW.
	scopeSpecID = call.getRAW(1);
	if( scopeSpecID != null )
	{
	  // This console line is written whatever the logger level is, and only when a RAW came back.
	  System.out.println(" get Scope guid =" + scopeSpecID.stringValue());
	}

	if( s_log.isDebugEnabled() )
	{
	  // A null id is logged as null.
	  s_log.debug("get Scope guid =" + (scopeSpecID == null ? null : scopeSpecID.stringValue()));
	}
	return scopeSpecID;
      }
      catch(SQLException e)
      {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
      }
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /** get the Source id **/  
  public RAW getBaselineSourceID(Connection conn, String guid)
				 throws IllegalArgumentException, SQLException
  {
    // Same shape as getBaselineScopeSpec, but it calls get_baseline_source_id and returns that RAW
    // or null.
    if( conn == null || guid == null )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
					   "guid=" + guid);
    }

    OracleCallableStatement call = null;
    RAW sourceID = null;

    try
    {
      try
      {
	call = (OracleCallableStatement) conn.prepareCall(
	  "begin ?:= mgmt_cm.get_baseline_source_id(hextoraw(?)); end;");

	call.registerOutParameter(1, OracleTypes.RAW);
	call.setString(2, guid);
	call.execute();
	// A null RAW is returned as null. It is not converted to an empty value.
	sourceID = call.getRAW(1);
	if( sourceID != null )
	{
	  System.out.println(" get Source id =" + sourceID.stringValue());
	}

	if( s_log.isDebugEnabled() )
	{
	  // Same as above: a null source id is logged as null.
	  s_log.debug("get Source id =" + (sourceID == null ? null : sourceID.stringValue()));
	}
	return sourceID;
      }
      catch(SQLException e)
      {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
      }
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }
  
  /** get the schema list **/  
  public String getSchemaList(Connection conn, RAW p_ss_id)
				 throws SQLException
  {
    // There is no argument check here. A null connection fails with a NullPointerException at
    // prepareCall, outside the inner catch.
    String 			l_schemaList = null;
    OracleCallableStatement 	call = null;

    try
    {
      try
      {
	call = (OracleCallableStatement) conn.prepareCall(
    			"begin ?:= mgmt_cm.get_schema_list (?); end;");
	call.registerOutParameter(1, OracleTypes.VARCHAR);
	// Takes the RAW from getBaselineScopeSpec directly, so the call text needs no hextoraw.
	call.setRAW(2, p_ss_id);
	call.execute();
	// The VARCHAR result is passed back exactly as the procedure produced it. Its format is not
	// parsed or split here.
	l_schemaList = call.getString(1);

	System.out.println(" getSchemaList: "+l_schemaList);
	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("getSchemaList: " + l_schemaList);
	}
	return l_schemaList;
      }
      catch(SQLException e)
      {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
      }
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }
  
  /** get the types list **/  
  public String getTypeList(Connection conn, int typemask)
				 throws SQLException
  {
    // The mask is sent as an int. getScopeSpecTypeMask supplies such a value for an existing spec.
    String 			l_typeList = null;
    OracleCallableStatement 	call = null;

    try
    {
      try
      {
	call = (OracleCallableStatement) conn.prepareCall(
    			"begin ?:= mgmt_cm.get_types_list (?); end;");
	call.registerOutParameter(1, OracleTypes.VARCHAR);
	// Only the typemask is bound. The procedure turns it into the list text returned below.
	call.setInt(2, typemask);
	call.execute();
	l_typeList = call.getString(1);

	System.out.println(" getTypeList: "+l_typeList);
	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("getTypeList: " + l_typeList);
	}
	return l_typeList;
      }
      catch(SQLException e)
      {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
      }
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /** get the scope spec typemask **/  
  public int getScopeSpecTypeMask(Connection conn, RAW p_ss_id)
				 throws SQLException
  {
    // No arguments are checked. The spec id is bound as RAW, matching what getBaselineScopeSpec
    // returns.
    OracleCallableStatement 	call = null;

    try
    {
      try
      {
	call = (OracleCallableStatement) conn.prepareCall(
    			"begin ?:= mgmt_cm.get_scope_spec_typemask (?); end;");
	call.registerOutParameter(1, OracleTypes.NUMBER);
	call.setRAW(2, p_ss_id);
	call.execute();
	// getInt returns 0 when the NUMBER result is SQL NULL, so a spec without a mask reads as 0,
	// which looks the same as an actual mask of 0.
	int l_typemask = call.getInt(1);

	System.out.println(" getSSTypemask: "+l_typemask);
	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("getSSTypemask: " + l_typemask);
	}
	return l_typemask;
      }
      catch(SQLException e)
      {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
      }
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }
  
  /** Finish off baseline version **/
  public void finishBaselineVersion( Connection conn,
				     RAW guid,
				     int version )
				     throws IllegalArgumentException, SQLException
  {
    // Same range check as the other version methods, but the guid arrives as RAW, so the call text
    // has no hextoraw.
    if( conn == null || guid == null ||
	version < MIN_VERSION_NUMBER ||
	version > MAX_VERSION_NUMBER )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",version=" + version);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_finishBaselineVersion);

	// setRAW binds the guid directly, matching the RAW that other methods here return.
	call.setRAW(1, guid);
	call.setInt(2, version);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("finishBaselineVersion Committed.");
	}	
    }
    catch(SQLException e)
    {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** Set Comparison job id **/
  public void setComparisonJobID( Connection conn,
				  String guid, String jobID )
				  throws IllegalArgumentException, SQLException
  {
    // All three arguments are required. The job id is stored as text through
    // SET_COMPARISON_JOB_ID.
    if( conn == null || guid == null || jobID == null )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",jobID=" + jobID);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_setComparisonJobID);

	// Both values are bound as strings in the order the procedure declares them: the comparison
	// guid, then the job id.
	call.setString(1, guid);
	call.setString(2, jobID);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("setComparisonjobID.");
	}	
    }
    catch(SQLException e)
    {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** Set Synch job id **/
  public void setSynchJobID( Connection conn,
			     String guid, String jobID )
			     throws IllegalArgumentException, SQLException
  {
    // Mirrors setComparisonJobID but targets SET_SYNCH_JOB_ID. The rollback-on-failure steps are
    // identical.
    if( conn == null || guid == null || jobID == null )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + " jobID=" + jobID);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_setSynchJobID);

	call.setString(1, guid);
	call.setString(2, jobID);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("setSynchjobID.");
	}	
    }
    catch(SQLException e)
    {
      System.out.println("SQLException");
      e.printStackTrace();
      throw e;
    }
    finally
    {
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(call);
    }
  }

  /**
   * Records the job execution id for one synchronization version through set_synch_execution_id,
   * converting the guid with hextoraw. It validates nothing and commits only after execute
   * succeeds. The connection is the last parameter here, unlike the neighbouring setters.
   */
  public void setSynchVersionJobExecutionId(String synchID, int synchVersion,
      String execId, Connection repConn) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      // A PL/SQL block without out parameters runs through a plain PreparedStatement. No callable
      // statement is needed.
      stmt = repConn.prepareStatement(s_setSynchVersionJobExecutionID);
      stmt.setString(1, synchID);
      stmt.setInt(2, synchVersion);
      stmt.setString(3, execId);
      stmt.execute();
      repConn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Set Synch version jobexecution id for interactive compare and generate **/
  public void setSynchVersionInteractiveJobExecID( Connection conn,
			     String guid, int version, String jobExecID, String jobStep)
			     throws IllegalArgumentException, SQLException
  {
    // Only the lower version bound is checked here. A version above MAX_VERSION_NUMBER still
    // reaches the update.
    if( conn == null || guid == null || version < MIN_VERSION_NUMBER || jobExecID == null || jobStep == null )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + " version=" + version + " jobExecID=" + jobExecID + " jobStep=" + jobStep);
    }

    PreparedStatement stmt = null;
    boolean committed = false;    
    String columnName = null;
    
    // jobStep picks the column to set. "SynchComparison" writes COMPARISON_JOB_EXEC_ID and
    // "SynchScriptGeneration" writes GENERATION_JOB_EXEC_ID.
    if("SynchComparison".equals(jobStep))
    {
      columnName = "COMPARISON_JOB_EXEC_ID";
    }
    else if("SynchScriptGeneration".equals(jobStep))
    {
      columnName = "GENERATION_JOB_EXEC_ID";
    }

    // The column name is concatenated because an identifier cannot be a bind variable. The values
    // chosen above are fixed literals, never request text.
    String sql = "update mgmt_cm_synch_versions set "+columnName+" = hextoraw(?) where synch_guid = hextoraw(?) and synch_version = ?";

    try
    {
      stmt = conn.prepareStatement( sql );
      // Bind order follows the SQL: the execution id in the SET clause first, then the synch guid,
      // then the version.
      stmt.setString(1, jobExecID);
      stmt.setString(2, guid);
      stmt.setInt(3, version);
      stmt.execute();
      conn.commit();
      committed = true;

      if( s_log.isDebugEnabled() )
      {
        s_log.debug("setSynchVersionInteractiveJobExecID.");
      }	
    }
    catch(SQLException e)
    {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
    }
    finally
    {
      if( !committed )
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
      JDBCUtil.close(stmt);
    }    
  }


  /** Set job id **/
  public void setJobID( Connection conn,
		        String guid, String jobID )
		        throws IllegalArgumentException, SQLException
  {
    // Sets the job id through SET_BASELINE_JOB_ID, so despite its general name this method applies
    // only to baselines.
    if( conn == null || guid == null || jobID == null )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",jobID=" + jobID);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_setJobID);

	call.setString(1, guid);
	call.setString(2, jobID);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("setjobID.");
	}	
    }
    catch(SQLException e)
    {
	System.out.println("SQLException");
	e.printStackTrace();
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** Get the list of name pattern strings in the specified scope specification **/
  public static Vector getScopeNamePatterns( Connection rep, String ssGuid )
					     throws SQLException
  {
    // Starts empty, so a spec without patterns yields an empty Vector rather than null.
    Vector vect = new Vector();

    OracleCallableStatement stmt = null;
    ResultSet result = null;

    try
    {
      // The spec guid goes in as hex text for hextoraw. The second placeholder is an out parameter
      // that returns a ref cursor.
      stmt = (OracleCallableStatement) rep.prepareCall(s_getScopeNamePatternsCall);
      stmt.setString(1, ssGuid);
      stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
      stmt.execute();
      // The ref cursor is exposed as a ResultSet, and the finally block closes it together with
      // the statement.
      result = stmt.getCursor(2);

      while( result.next() )
      {
	// The first column of each cursor row is added in cursor order. Duplicates are kept if the
	// cursor returns them.
	vect.addElement( result.getString(1) );
      }
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return vect;
  }

  /*------------------------------------------------------------*/
  /*--- BASELINE COMMAND HANDLERS ------------------------------*/
  /*------------------------------------------------------------*/

  /** Returns a handle to the XML Document for the selected baseline version object **/
  public static Document getXmlFromRepository(HttpServletRequest request,
					      ServletContext context)
					      throws IllegalArgumentException, SQLException
  {
    // A fresh repository connection is opened for each request and closed in finally, after the
    // parsed document has been built.
    Connection rep = null;

    try
    {
	rep = CMDBUtils.getRepConnection(request, context);
     
	// The object is identified by the request parameters sname, oname, guid, version and otype.
	String schemaName = request.getParameter("sname");
	String objectName = request.getParameter("oname");
	String guid = request.getParameter("guid");    
	// A missing or non-numeric version parameter makes parseInt throw NumberFormatException. That
	// is unchecked and propagates out of this method.
	int version = Integer.parseInt(request.getParameter("version"));
	// An unknown or missing otype gives -1, which getBaselineObjectDefinition rejects with an
	// IllegalArgumentException.
	int objectType = getEncodedType(request);

	return getBaselineObjectDefinition(rep, guid, version, schemaName, objectName, objectType);
    }
    catch(SQLException e)
    {
    	throw e;
    }
    finally
    {
      JDBCUtil.close(rep);
    }    
  }

  /**
   * Maps the otype request value to a numeric type code through
   * SpecListDescriptors.s_bitPosTypeIDMap. It returns -1 when the parameter is absent or the
   * lookup fails.
   */
  private static int getEncodedType(HttpServletRequest request)
  {
    String objectType = request.getParameter("otype");
    int typecode = -1;

    if( objectType != null )
    {
	try
	{
	  // A key missing from the map gives null, and the intValue() call then throws. The catch
	  // below turns that, or a value of the wrong type, into -1 with a debug message.
	  typecode = ((Integer)SpecListDescriptors.s_bitPosTypeIDMap.get(objectType)).intValue();
	}
	catch(Exception e)
	{
	  if( s_log.isDebugEnabled() )
	  {
	    s_log.debug("getEncodedType(): " + objectType);
	  }
	}
    }

    return typecode;
  }

  public static Document getBaselineObjectDefinition(Connection conn,
						     String guid, int version, String schemaName,
						     String objectName, int objectType )
						     throws IllegalArgumentException, SQLException
  {
    // Schema name may be null, because some objects are looked up without a schema. Everything
    // else must be present, and the version must be in range.
    if( conn == null || guid == null || objectName == null || objectType < 0 ||
	version < MIN_VERSION_NUMBER || version > MAX_VERSION_NUMBER )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
		", guid=" + guid + ", objectName=" + objectName +
		", objectType=" + objectType + ", version=" + version);
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    InputStream xmlis = null;
    // A null, empty or whitespace-only schema, such as "  ", selects the query without an
    // object_schema predicate.
    boolean nonSchm =  schemaName == null || schemaName.trim().equals("") ? true : false;
     
    String sql = nonSchm ? s_getBLObjectDefinitionNonSchm : s_getBLObjectDefinition ;
    
    try
    {
      // i advances only when a placeholder is actually bound, so the schema placeholder exists
      // only in the schema query and later indexes shift by one without it.
      stmt = conn.prepareStatement( sql );
      int i=1;
      stmt.setString(i++, guid);
      if( !nonSchm )
      {
        stmt.setString(i++, schemaName);
      }
      stmt.setString(i++, objectName);
      stmt.setInt(i++, objectType);
      // The version is bound twice, for first_version <= v and last_version >= v, which picks the
      // row whose version range covers v. For example, a row with first 2 and last 5 matches v =
      // 3.
      stmt.setInt(i++, version);
      stmt.setInt(i++, version);
      result = stmt.executeQuery();
      
      if( result.next() )
      {
	Blob blob = result.getBlob(1); //if object does not exist, we return null
	if( blob != null )
        {
	  xmlis = blob.getBinaryStream();
        }
      }      
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    try
    {
	// Stored definitions are deflate-compressed and are inflated while parsing. When no row or no
	// blob was found, xmlis is null, the InflaterInputStream constructor throws, and the catch
	// below makes the method return null, as it does for any parse error.
	return CMXMLUtils.parseXMLDocument(new InflaterInputStream(xmlis)); // return XML doc.
    }
    catch(Throwable t)
    {
	if( s_log.isDebugEnabled() )
	{
	  s_log.debug(" Parsing Error: ");
	  t.printStackTrace();
	}
    }    

    return null;
  }  

  /*------------------------------------------------------------*/
  /*--- COMPARISON COMMAND HANDLERS ----------------------------*/
  /*------------------------------------------------------------*/

  /** Creates a comparison using the specified scope spec and alternate schema mapping.
    * Returns the comparison guid as a string. The schemaMap GenDataObjectList
    * is a list of DictionaryData items holding the mapped schemas as "schema1" and "schema2".
    */
  public String createComparison( Connection conn,
			  String name,
			  String owner,
			  String description,
			  String specGuid,
			  String leftSourceType,
			  String leftSourceId,
			  int leftVersion,
			  String rightSourceType,
			  String rightSourceId,
			  int rightVersion,
			  GenDataObjectList schemaMap,
			  long diffClassFilter )
			  throws IllegalArgumentException, SQLException, Throwable
  {
    // Description is optional. Every other identity and source argument must be non-null before
    // the comparison is created.
    if( conn == null || name == null || owner == null || 
	specGuid == null || leftSourceType == null || leftSourceId == null || 
	rightSourceType == null || rightSourceId == null )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
		"name=" + name + ",owner=" + owner + ",specGuid=" + specGuid + 
		",leftSourceType=" + leftSourceType + 
		",leftSourceId=" + leftSourceId +
		",rightSourceType=" + rightSourceType + 
		",rightSourceId=" + rightSourceId);
    }

    if( description != null )
    {
	description = description.trim();
    }

    OracleCallableStatement call = null;
    String guid = null;    
    boolean committed = false;    
    
    try
    {
	// Create Comparison:
      	call = (OracleCallableStatement) conn.prepareCall(s_createComparisonCall);

	// Twelve placeholders. The call text applies hextoraw to the spec guid (4), the left source id
	// (6) and the right source id (9). Types and versions are passed as they are.
	call.registerOutParameter(1, OracleTypes.RAW);
	call.setString(2, name.trim());
	call.setString(3, owner.trim());
	call.setString(4, specGuid);
	call.setString(5, leftSourceType);
	call.setString(6, leftSourceId);
	call.setInt(7, leftVersion);
	call.setString(8, rightSourceType);
	call.setString(9, rightSourceId);
	call.setInt(10, rightVersion);

	// A missing description is bound as a typed VARCHAR null, so the procedure receives SQL NULL.
	if( description != null )
	{
	  call.setString(11, description);	  
	}
	else
	{
	  call.setNull(11, OracleTypes.VARCHAR);
	}

	// The diff class filter is sent as a long and is not interpreted here.
	call.setLong(12, diffClassFilter);
	call.execute();
	guid = call.getString(1);
	
	// The create statement is closed before the variable is reused for the schema-map statement,
	// which the finally block closes later.
	JDBCUtil.close(call);
	
	// getMax() is used as the number of schema-map items to scan. A null map means no entries are
	// added.
	int s = 0;
	if( schemaMap != null )
	{
          s = schemaMap.getMax();
	}

	// Map entries are added only when the create call returned a guid, because each entry is keyed
	// on it.
	if( guid != null && s > 0 )
	{
	  call = (OracleCallableStatement) conn.prepareCall(s_addSchemaMapEntryCall);
	  // The guid is bound once. JDBC keeps parameter values in force across repeated executes, so
	  // each loop pass rebinds only the two schema names.
	  call.setString(1, guid);

	  DictionaryData d = null;
	  String left = null;
	  String right = null;

	  for( int i=0; i<s; i++ )
	  {
	    d = (DictionaryData)schemaMap.getActualItem(i);

		if( d != null )
		{
		  // Each item is read by the keys "schema1" and "schema2". Non-String values would fail
		  // the cast and abort the whole creation.
		  left = (String)d.selectValue(null, "schema1");
		  right = (String)d.selectValue(null, "schema2");
		  // Insert iff both strings are valid and do not match:
		  if( left != null && !(left = left.trim()).equals("") && 
		      right != null && !(right = right.trim()).equals("") &&
		      !left.equalsIgnoreCase(right) )
		  {
		    // Pairs are trimmed and bound left to parameter 2 and right to parameter 3. For
		    // example, (" SCOTT ", "HR") is stored as SCOTT→HR, ("HR", "hr") is skipped as equal
		    // ignoring case, and ("", "X") is skipped as blank.
		    call.setString(2, left);
			  call.setString(3, right);			  
			  call.execute();

			  if( s_log.isDebugEnabled() )
			  {
			    // The debug line shows the untrimmed values read straight from the item.
			    s_log.debug("Schema Map Entry: " + d.selectValue(null, "schema1") + "<==>" + 
					d.selectValue(null, "schema2"));
			  }
		  }		  
		}
	  }
	}
	
	// One commit covers the comparison row and all its schema-map entries.
	conn.commit();

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Created Comparison w/ Schema Map. guid=" + guid);
	}

	return guid;	
    }
    catch(Throwable t)
    {
	if( s_log.isDebugEnabled() )
	{
	  t.printStackTrace();
	}

	throw t;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
    
  }

  /** Removes an entire comparison. */
  public void removeComparison( Connection conn, 
			        String guid ) 
			        throws IllegalArgumentException, SQLException
  {
    // Only the guid is needed. All versions of the comparison go with it.
    if( conn == null || guid == null )
    {
	throw new IllegalArgumentException("One or more invalid params: guid=" + guid);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	// The hex guid is converted with hextoraw inside s_removeComparisonCall.
      	call = (OracleCallableStatement) conn.prepareCall(s_removeComparisonCall);

	call.setString(1, guid);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove Entire Comparison guid=" + guid + " Committed.");
	}	
    }
    catch(SQLException e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
      throw e;              
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** Removes a comparison version. */
  public void removeComparisonVersion( Connection conn, 
				       String guid, int version )
				       throws IllegalArgumentException, SQLException
  {
    // Same version range check as the baseline version removal.
    if( conn == null || guid == null ||
	version < MIN_VERSION_NUMBER ||
	version > MAX_VERSION_NUMBER )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",version=" + version);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_removeComparisonVersionCall);

	// The guid is bound as hex text for hextoraw, and the version as an int.
	call.setString(1, guid);
	call.setInt(2, version);
	call.execute();

	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove Comparison guid=" + guid + ", version=" + version + " Committed.");
	}	
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /*------------------------------------------------------------*/
  /*--- SYNCHRONIZATION COMMAND HANDLERS -----------------------*/
  /*------------------------------------------------------------*/

  /** Removes an entire synch. */
  public void removeSynchronization( Connection conn,
			      String guid )
			      throws IllegalArgumentException, SQLException
  {
    // Removes the whole synchronization by guid, with commit and rollback-on-failure identical to
    // removeComparison.
    if( conn == null || guid == null )
    {
	throw new IllegalArgumentException("One or more invalid params: " +
					   "guid=" + guid);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_removeSynchronizationCall);

	call.setString(1, guid);
	call.execute();
	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove Entire Synch guid=" + guid + " Committed.");
	}	
    }
    catch(SQLException e)
    {
	if( s_log.isDebugEnabled() )
	{
	  e.printStackTrace();
	}
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** Removes a synch version. */
  public void removeSynchronizationVersion( Connection conn, 
				       String guid, int version )
				       throws IllegalArgumentException, SQLException
  {
    // Range check on the version before the synchronization version is removed.
    if( conn == null || guid == null ||
	version < MIN_VERSION_NUMBER ||
	version > MAX_VERSION_NUMBER )
    {
	throw new IllegalArgumentException("One or more invalid parameter: " +
					   "guid=" + guid + ",version=" + version);
    }

    OracleCallableStatement call = null;
    boolean committed = false;    
    
    try
    {
      	call = (OracleCallableStatement) conn.prepareCall(
	  s_removeSynchronizationVersionCall);

	// The guid is bound for hextoraw in the call text, and the version follows as the second
	// argument.
	call.setString(1, guid);
	call.setInt(2, version);
	call.execute();

	conn.commit();
	committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Remove Comparison guid=" + guid + ", version=" + version + " Committed.");
	}	
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
  }

  /** Remove change plan */
  public void removeChangePlan( Connection repConn,
                               String name,
			           String owner)
  throws SQLException
  {
    // There is no argument check and no rollback here. The changes are committed only after
    // execute succeeds, and any failure leaves the transaction to the caller.
    CallableStatement call = null;
    
    try
    {
      call = repConn.prepareCall(s_removeChangePlanCall);
      // Owner is bound before name, matching delete_change_plan, even though the method takes name
      // first.
      call.setString(1, owner);
      call.setString(2, name);
      call.execute();
      repConn.commit();
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /** Remove change item */
  public void removeChangeItem( Connection repConn,
                               int id, 
                               int objectType,
                               String schema,
                               String objectName)
  throws SQLException
  {
    // The item is identified by plan id, object type, schema and name, bound in that order. The
    // commit follows a successful execute.
    CallableStatement call = null;
    
    try
    {
      call = repConn.prepareCall(s_removeChangeItemCall);
      call.setInt(1, id);
      call.setInt(2, objectType);
      call.setString(3, schema);
      call.setString(4, objectName);
      call.execute();
      repConn.commit();
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }

  /************* Displaying Difference Objects *************/

  public static Document getDiffObject( Connection conn,
					SpecType specType,
				        String guid,
				        int version,
					String schemaName,
				        String objectName,
				        int objectType )
				        throws IllegalArgumentException, SQLException
  {
    // The version range is enforced only for comparisons and synchronizations. For change plans
    // any version passes, for example 0.
    if( conn == null || specType == null || guid == null || objectName == null || objectType < 0 ||
	!(SpecType.CHANGE_PLANS.equals(specType) || (version >= MIN_VERSION_NUMBER && version <= MAX_VERSION_NUMBER)))
    {
	throw new IllegalArgumentException("One or more invalid params: " +
		", specType=" + specType + ", guid=" + guid + ", objectName=" + objectName +
		", objectType=" + objectType + ", version=" + version);
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    InputStream xmlis = null;
    // A blank or whitespace schema selects the query variant without an object_schema predicate.
    boolean nonSchm =  schemaName == null || schemaName.trim().equals("") ? true : false;
     
    String sql = null;

    // The spec type picks the table and column: comparison differences, synchronization
    // sxml_document, or a change-plan item sxml_document.
    if( SpecType.COMPARISONS.equals(specType) )
    {
      sql = nonSchm ? s_getCompDiffObjectNonSchm : s_getCompDiffObject;
    }
    else if( SpecType.SYNCHRONIZATIONS.equals(specType) )
    {
      sql = nonSchm ? s_getSynchDiffObjectNonSchm : s_getSynchDiffObject;
    }
    else if( SpecType.CHANGE_PLANS.equals(specType) )
    {
      sql = nonSchm ? s_getCPDiffObjectNonSchm : s_getCPDiffObject;
    }
    
    try
    {
      stmt = conn.prepareStatement( sql );
      int i=1;
      stmt.setString(i++, guid);
      if( !nonSchm )
      {
        stmt.setString(i++, schemaName);
      }
      stmt.setString(i++, objectName);
      stmt.setInt(i++, objectType);
      // Change-plan queries have no version predicates, so the two version binds are skipped for
      // them.
      if (!SpecType.CHANGE_PLANS.equals(specType))
      {
        stmt.setInt(i++, version);
        stmt.setInt(i++, version);
      }
      result = stmt.executeQuery();
      
      if( result.next() )
      {
        Blob blob = result.getBlob(1); //if object does not exist, we return null
        if( blob != null )
        {
          // The inflater is wrapped only around a non-null blob stream, so a missing row passes
          // null to parseXMLDocument. Any Throwable from parsing makes the method return null.
          xmlis = new java.util.zip.InflaterInputStream( blob.getBinaryStream() );
        }
      }      
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    try
    {
      return CMXMLUtils.parseXMLDocument(xmlis); // return XML doc.
    }
    catch(Throwable t)
    {
	if( s_log.isDebugEnabled() )
	{
	  t.printStackTrace();
	}
    }    

    return null;
    
  }

  /************* Synch COMMAND HANDLERS -----------------------*/

  /** Creates a Synchronization using the specified source and destination ID, scope spec and alternate schema mapping.
    * Returns the synchronization guid as a string. The schemaMap GenDataObjectList
    * is a list of DictionaryData items holding the mapped schemas as "schema1" and "schema2".
    */
  public String createSynchronization( Connection conn,
			  String name,
			  String owner,
			  String description,
			  String specGuid,
			  String sourceType,
			  String sourceId,
			  int sourceVersion,
			  int sourceChangePlanId,
			  String destinationId,
			  GenDataObjectList schemaMap )
			  throws IllegalArgumentException, SQLException, Throwable
  {
    // Either a source id or a non-zero change plan id must be given. For example, source id null
    // with plan 7 is accepted, while null with 0 is rejected.
    if( conn == null || name == null || owner == null || 
	specGuid == null || sourceType == null || (sourceId == null && sourceChangePlanId == 0)|| 
	destinationId == null)
    {
	throw new IllegalArgumentException("One or more invalid params: " +
		"name=" + name + ",owner=" + owner + ",specGuid=" + specGuid + 
		",sourceType=" + sourceType + 
		",sourceId=" + sourceId +
		",sourceChangePlanId=" + sourceChangePlanId +
		",destinationId=" + destinationId);
    }

    if( description != null )
    {
	description = description.trim();
    }

    OracleCallableStatement call = null;
    String guid = null;    
    boolean committed = false;    
    
    try
    {
	// Create Synchronization:
      	call = (OracleCallableStatement) conn.prepareCall(s_createSynchronizationCall);

	// Ten placeholders. hextoraw applies to the spec guid (4) and the source id (6), while the
	// destination id (8) is passed as plain text.
	call.registerOutParameter(1, OracleTypes.RAW);
	call.setString(2, name.trim());
	call.setString(3, owner.trim());
	call.setString(4, specGuid);
	call.setString(5, sourceType);
  // A missing source id is bound as a typed null, and hextoraw of NULL stays NULL for a source
  // that comes from a change plan.
  if( sourceId != null )
	{
	  call.setString(6, sourceId);
	}
	else
	{
	  call.setNull(6, OracleTypes.VARCHAR);
	}
	call.setInt(7, sourceVersion);
	call.setString(8, destinationId);

	if( description != null )
	{
	  call.setString(9, description);	  
	}
	else
	{
	  call.setNull(9, OracleTypes.VARCHAR);
	}

	// The change plan id is always bound. A value of 0 goes along with a non-null source id.
	call.setInt(10, sourceChangePlanId);
	call.execute();
	guid = call.getString(1);
	
	JDBCUtil.close(call);
	
	int s = 0;
	if( schemaMap != null )
	{
          s = schemaMap.getMax();
	}

	if( guid != null && s > 0 )
	{
	  call = (OracleCallableStatement) conn.prepareCall(s_addSchemaMapEntryCall);
	  call.setString(1, guid);

	  DictionaryData d = null;
	  String source = null;
	  String destination = null;

	  for( int i=0; i<s; i++ )
	  {
	    // Same schema1/schema2 scan as in createComparison, over the items counted by getMax().
	    d = (DictionaryData)schemaMap.getActualItem(i);

		if( d != null )
		{
      source = (String)d.selectValue(null, "schema1");
		  destination = (String)d.selectValue(null, "schema2");
		  // Insert iff both strings are valid and do not match:
		  if( source != null && !(source = source.trim()).equals("") && 
		      destination != null && !(destination = destination.trim()).equals("") &&
		      !source.equalsIgnoreCase(destination) )
		  {
		    // The order is reversed compared with createComparison: destination (schema2) goes to
		    // parameter 2 and source (schema1) to parameter 3. For example, schema1 "A" and
		    // schema2 "B" give add_schema_map_entry(guid, "B", "A").
		    call.setString(2, destination);
			  call.setString(3, source);			  
			  call.execute();

			  if( s_log.isDebugEnabled() )
			  {
			    s_log.debug("Schema Map Entry: " + d.selectValue(null, "schema1") + "<==>" + 
					d.selectValue(null, "schema2"));
			  }
		  }		  
		}
	  }
	}
	
	// committed is set right after commit, so the finally block does not roll back a completed
	// synchronization.
	conn.commit();
    committed = true;

	if( s_log.isDebugEnabled() )
	{
	  s_log.debug("Created Synch w/ Schema Map. guid=" + guid);
	}

	return guid;	
    }
    catch(Throwable t)
    {
	if( s_log.isDebugEnabled() )
	{
	  t.printStackTrace();
	}

	throw t;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }    
    
  }
  
  // Returns a task success status
  public int exportBaseline(Connection conn, String baselineName, String owner, int version,
                            String fileName, String directory)
                            throws IllegalArgumentException, SQLException
  {
    // Returns the export function's status number unchanged. It neither commits nor rolls back,
    // and an SQLException propagates.
    if( conn == null )
    {
	throw new IllegalArgumentException("Invalid connection.");
    }

    OracleCallableStatement call = null;
    int ret = -1;

    try
    {
	call = (OracleCallableStatement) conn.prepareCall(
	  s_exportBLCall);

	// Version is bound last, at position 6, after file name and directory, matching the
	// export_baseline argument order.
	call.registerOutParameter(1, OracleTypes.NUMBER);
	call.setString(2, baselineName);
	call.setString(3, owner);
	call.setString(4, fileName);
	call.setString(5, directory);
	call.setInt(6, version);
	call.execute();
	ret = call.getInt(1);
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	JDBCUtil.close(call);
    }

    return ret;
  }

  // Reads baseline information from an export dump file
  public int getImportFileBaselineInfo(Connection conn, String fileName, String directory, String[] info)
                                       throws IllegalArgumentException, SQLException
  {
    // Reads the dump file header into info. The caller must pass an array with at least five
    // slots.
    if( conn == null )
    {
	throw new IllegalArgumentException("Invalid connection.");
    }

    OracleCallableStatement call = null;
    int ret = -1;
    boolean committed = false;    

    try
    {
	call = (OracleCallableStatement) conn.prepareCall(
	  s_importFileBLInfoCall);

	call.registerOutParameter(1, OracleTypes.NUMBER);
	call.setString(2, fileName);
	call.setString(3, directory);
	call.registerOutParameter(4, OracleTypes.VARCHAR);
	call.registerOutParameter(5, OracleTypes.VARCHAR);
	call.registerOutParameter(6, OracleTypes.VARCHAR);
	// Out parameters 4 to 8 are three VARCHARs, one RAW and one NUMBER. All five are read back as
	// strings below.
	call.registerOutParameter(7, OracleTypes.RAW);
	call.registerOutParameter(8, OracleTypes.NUMBER);
	  
	call.execute();
	ret = call.getInt(1);

	// The commit happens only for status 0. Any other status leaves committed false, and the
	// finally block rolls back.
	if( ret == 0 )
	{
	  conn.commit();
    committed = true;
	}

	// info is filled whatever the status is. An array shorter than five throws
	// ArrayIndexOutOfBoundsException after any commit has already happened.
	info[0] = call.getString(4);
	info[1] = call.getString(5);
	info[2] = call.getString(6);
	info[3] = call.getString(7);
	info[4] = call.getString(8);	
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	if( !committed )
	{
	  JDBCUtil.forceTransactionRollback(conn);
	}

	JDBCUtil.close(call);
    }

    return ret;
  }
  
  // Imports an EM CM repository dump file into the repository (baseline only)
  public int importBaseline(Connection conn, String fileName, String directory,
                            String newOwner, String newName, String newDatabase)
                            throws IllegalArgumentException, SQLException
  {
    // Runs import_baseline with the optional rename values and returns its status. Committing is
    // left to the caller or the procedure.
    if( conn == null )
    {
	throw new IllegalArgumentException("Invalid connection.");
    }

    OracleCallableStatement call = null;
    int ret = -1;

    try
    {
	call = (OracleCallableStatement) conn.prepareCall(
	  s_importBLCall);

	call.registerOutParameter(1, OracleTypes.NUMBER);
	call.setString(2, fileName);
	call.setString(3, directory);
	call.setString(4, newOwner);
	call.setString(5, newName);
	call.setString(6, newDatabase);
	call.execute();
	ret = call.getInt(1);
    }
    catch(SQLException e)
    {
	throw e;
    }
    finally
    {
	JDBCUtil.close(call);
    }

    return ret;
  }

	/** Check whether any of files exist in a directory. Returns null if none exist, otherwise a comma*/
  /** separated list of colliding files       */
  public String filesExist(Connection conn, String[] fileNames, String directoryObject) {
    // Each name is checked with a separate fileExists call, and the existing names are joined in
    // input order. For example, if a.dmp and c.dmp exist out of {a.dmp, b.dmp, c.dmp}, the result
    // is "a.dmp, c.dmp". An empty array returns null.
    StringBuffer result = null;
    for (String fileName : fileNames) {
      if (fileExists(conn, fileName, directoryObject)) {
        if (result == null) {
          result = new StringBuffer(fileName);
        } else {
          result.append(", ").append(fileName);
        }
      }
    }
    return (result == null ? null : result.toString());
  }
    
  /** check whether a file of the given name exists in a given directory object (directoryObject).
   Returns true if it exists, otherwise false	*/
  public boolean fileExists(Connection conn, String fileName, String directoryObject)
  {
    // The null check throws an unchecked exception, while database errors below are logged and
    // reported as false.
    if( conn == null )
    {
      throw new IllegalArgumentException("Invalid connection.");
    }

    OracleCallableStatement call = null;
    try
    {
      call = (OracleCallableStatement) conn.prepareCall(s_fileExistsCall);
      call.registerOutParameter(1, OracleTypes.NUMBER);
      call.setString(2, fileName);
      call.setString(3, directoryObject);
      call.execute();
      // A positive function result means the file exists. Zero or negative means it does not.
      return call.getInt(1) > 0;
    }
    catch( SQLException e)
    {
      s_log.error(e);
    }
    finally
    {
      JDBCUtil.close(call);
    }
    return false;
  }

  /**
   * Opens a repository connection from the page's request and context and asks has_remove_priv
   * about the hex guid and type. A positive result means true. A null argument or any exception
   * yields false.
   */
  public static boolean canRemove(PageInfo pageInfo, String guid, String type)
  {
    if( pageInfo == null || guid == null || type == null )
    {
      return false;
    }

    Connection repConn = null;
    OracleCallableStatement stmt = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    boolean canRemove = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = (OracleCallableStatement) repConn.prepareCall(s_hasRemovePrivCall);
      stmt.registerOutParameter(1, OracleTypes.NUMBER);
      stmt.setString(2, guid);
      stmt.setString(3, type);
      stmt.execute();
      ret = stmt.getInt(1);
    
      canRemove = ret > 0 ? true : false;
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
    }
    finally
    {
      // Closes both the connection opened above and the statement.
      JDBCUtil.close(repConn, stmt);
    }

    return canRemove;    
  }

  /**
   * Same steps as canRemove but calls has_create_new_version_priv. Only a positive result grants
   * permission.
   */
  public static boolean canCreateNewVersion(PageInfo pageInfo, String guid, String type)
  {
    if( pageInfo == null || guid == null || type == null )
    {
      return false;
    }

    Connection repConn = null;
    OracleCallableStatement stmt = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    boolean canCreate = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = (OracleCallableStatement) repConn.prepareCall(s_hasCreateNewVersionPrivCall);
      stmt.registerOutParameter(1, OracleTypes.NUMBER);
      stmt.setString(2, guid);
      stmt.setString(3, type);
      stmt.execute();
      ret = stmt.getInt(1);
    
      canCreate = ret > 0 ? true : false;
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn, stmt);
    }

    return canCreate;    
  }

  /**
   * Version-scoped check through has_generate_ddl_priv. An out-of-range version returns false
   * without connecting.
   */
  public static boolean canGenerateDDL(PageInfo pageInfo, String guid, int version)
  {
    if( pageInfo == null || guid == null || version <  MIN_VERSION_NUMBER || 
        version >  MAX_VERSION_NUMBER)
    {
      return false;
    }

    Connection repConn = null;
    OracleCallableStatement stmt = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    boolean canGenerate = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = (OracleCallableStatement) repConn.prepareCall(s_hasGenerateDDLPrivCall);
      stmt.registerOutParameter(1, OracleTypes.NUMBER);
      stmt.setString(2, guid);
      stmt.setInt(3, version);
      stmt.execute();
      ret = stmt.getInt(1);
    
      canGenerate = ret > 0 ? true : false;
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn, stmt);
    }

    return canGenerate;    
  }

  /**
   * Uses the caller's connection and leaves it open, closing only the statement and result set. It
   * returns true only when version_status is exactly "OK", so a missing row or any other status
   * gives false.
   */
  public static boolean isVersionOK(Connection repConn, String guid, int version,
                                    SpecType type)
  {
    if( type == null || guid == null || version <  MIN_VERSION_NUMBER || 
        version >  MAX_VERSION_NUMBER)
    {
      return false;
    }

    String sql = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;    
    boolean versionOK = false;
    
    try
    {
      // The spec type picks which versions table supplies version_status.
      if( SpecType.BASELINES.equals(type) )
      {
        sql = s_getBLVersionOK;
      }
      else if( SpecType.COMPARISONS.equals(type) )
      {
        sql = s_getCompVersionOK;
      }
      else if( SpecType.SYNCHRONIZATIONS.equals(type) )
      {
        sql = s_getSynchVersionOK;
      }
      
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, guid);
      stmt.setInt(2, version);
      rs = stmt.executeQuery();
      if( rs.next() )
      {
        versionOK = "OK".equals(rs.getString(1)) ? true : false;
      }
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return versionOK;
  }

  /**
   * Opens a connection, delegates to the connection-based overload, and closes the connection
   * again. A failure to connect gives false.
   */
  public static boolean isVersionOK(HttpServletRequest request, ServletContext context,
                                    String guid, int version, SpecType type)
  {
    if( request == null || context == null )
    {
      return false;
    }

    Connection repConn = null;
    boolean versionOK = false;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      versionOK = isVersionOK(repConn, guid, version, type); 
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    return versionOK;
  }
  /**
   * Counts matching version rows in the table for the spec type. A count above zero means the
   * version exists, and any error gives false.
   */
  public static boolean versionExists(HttpServletRequest request, ServletContext context,
                                String guid, int version, SpecType specType)
  {
    if( request == null || context == null || guid == null || version < MIN_VERSION_NUMBER ||
        version > MAX_VERSION_NUMBER )
    {
      return false;
    }

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int count = 0;

    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);

      String sql = null;
      if( SpecType.BASELINES.equals(specType) )
      {
        sql =  "select count(*) from mgmt_cm_baseline_versions where baseline_guid = hextoraw(?) and baseline_version = (?)";
      }
      else if( SpecType.COMPARISONS.equals(specType) )
      {
        sql =  "select count(*) from mgmt_cm_comparison_versions where comparison_guid = hextoraw(?) and comparison_version = (?)";
      }
      else if( SpecType.SYNCHRONIZATIONS.equals(specType) )
      {
        sql =  "select count(*) from mgmt_cm_synch_versions where synch_guid = hextoraw(?) and synch_version = (?)";
      }
      
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, guid);
      stmt.setInt(2, version);
      rs = stmt.executeQuery();
      if( rs.next() )
      {
        count = rs.getInt(1);
      }
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {    
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    return count > 0 ? true : false;
  }

  /**
   * Counts synchronization versions that have a matching row in mgmt$job_execution_history. For
   * baselines and comparisons the thrown UnsupportedOperationException is caught below, so the
   * method returns false.
   */
  public static boolean versionJobExists(HttpServletRequest request, ServletContext context,
                                         String guid, int version, SpecType specType)
  {
    if( request == null || context == null || guid == null || version < MIN_VERSION_NUMBER ||
        version > MAX_VERSION_NUMBER )
    {
      return false;
    }

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int count = 0;

    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);

      String sql = null;
      if( SpecType.BASELINES.equals(specType) )
      {
        throw new UnsupportedOperationException();
      }
      else if( SpecType.COMPARISONS.equals(specType) )
      {
        throw new UnsupportedOperationException();
      }
      else if( SpecType.SYNCHRONIZATIONS.equals(specType) )
      {
        sql =  "select count(*) from mgmt_cm_synch_versions v, " +
                                    "mgmt$job_execution_history s " +
                                    "where s.execution_id = v.job_execution_id and " +
                                    "synch_guid = hextoraw(?) and synch_version = (?)";
      }
      
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, guid);
      stmt.setInt(2, version);
      rs = stmt.executeQuery();
      if( rs.next() )
      {
        count = rs.getInt(1);
      }
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {    
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    return count > 0 ? true : false;
  }

  /**
   * Unwraps the page's request and context for the overload below. A null page yields false.
   */
  public static boolean canViewMetadata(PageInfo pageInfo, String guid, int version, String type)
  {
    if( pageInfo == null )
    {
      return false;
    }

    return canViewMetadata(pageInfo.getServletRequest(), pageInfo.getServletContext(),
                           guid, version, type);
  }
  
  /**
   * Asks has_view_metadata_priv about a guid, version and type. Invalid arguments return false
   * without connecting, and a positive result grants access.
   */
  public static boolean canViewMetadata(HttpServletRequest request, ServletContext context,
                                        String guid, int version, String type)
  {
    if( request == null || context == null || type == null ||
        guid == null || version < MIN_VERSION_NUMBER || version > MAX_VERSION_NUMBER )
    {
      return false;
    }

    Connection repConn = null;
    OracleCallableStatement stmt = null;
    boolean canView = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = (OracleCallableStatement) repConn.prepareCall(s_hasViewMetadataPrivCall);
      stmt.registerOutParameter(1, OracleTypes.NUMBER);
      stmt.setString(2, guid);
      stmt.setInt(3, version);
      stmt.setString(4, type);
      stmt.execute();
      ret = stmt.getInt(1);
    
      canView = ret > 0 ? true : false;
    }
    catch(Exception e)
    {
      if( s_log.isDebugEnabled() )
      {
        e.printStackTrace();
      }
    }
    finally
    {
      JDBCUtil.close(repConn, stmt);
    }

    return canView;    
  }

  /**
   * Grants view access when the guid matches at least one row in mgmt$cm_change_plans. Errors are
   * logged at error level, unlike the debug-only checks above.
   */
  public static boolean canViewChangePlan(HttpServletRequest request, ServletContext context,
                                          String guid)
  {
    if( request == null || context == null || guid == null )
    {
      return false;
    }

    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;    
    boolean canView = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = repConn.prepareStatement(s_hasViewChangePlanPriv);
      stmt.setString(1, guid);
      rs = stmt.executeQuery();

      if( rs.next() )
      {
        canView = rs.getInt(1) > 0 ? true : false;
      }
    }
    catch(Exception e)
    {
      s_log.error(e,e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    return canView;    
  }

  /**
   * Calls action_allowed with the single argument 1. Only a result of exactly 1 counts, so a 2
   * returns false.
   */
  public static boolean canCreateChangePlan(HttpServletRequest request, ServletContext context)
  {
    if( request == null || context == null )
    {
      return false;
    }

    Connection repConn = null;
    OracleCallableStatement stmt = null;
    boolean canCreate = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = (OracleCallableStatement) repConn.prepareCall(s_hasCreateChangePlanPrivCall);
      stmt.registerOutParameter(1, OracleTypes.NUMBER);
      stmt.setInt(2, 1);
      stmt.execute();
      ret = stmt.getInt(1);
    
      canCreate = ret == 1 ? true : false;
    }
    catch(Exception e)
    {
      s_log.error(e,e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt);
    }

    return canCreate;    
  }

  public static boolean canEditChangePlan(HttpServletRequest request, ServletContext context,
                                          int id)
  {
    // Passes the fixed action code 4 with the plan id to the shared check.
    return isChangePlanActionAllowed(request, context, id, 4);
  }

  public static boolean canRemoveChangePlan(HttpServletRequest request, ServletContext context,
                                             int id)
  {
    // Passes the fixed action code 2 with the plan id to the shared check.
    return isChangePlanActionAllowed(request, context, id, 2);
  }

  public static boolean canRemoveChangeItem(HttpServletRequest request, ServletContext context,
                                             int id)
  {
    // Passes the fixed action code 7 with the id to the shared check.
    return isChangePlanActionAllowed(request, context, id, 7);
  }

  /**
   * Calls the two-argument action_allowed, binding the action before the id. Only a result of
   * exactly 1 allows the action, and any exception is logged and gives false.
   */
  private static boolean isChangePlanActionAllowed(HttpServletRequest request, ServletContext context,
                                          int id, int action)
  {
    if( request == null || context == null  )
    {
      return false;
    }

    Connection repConn = null;
    OracleCallableStatement stmt = null;
    boolean allowed = false;
    int ret = -1;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      stmt = (OracleCallableStatement) repConn.prepareCall(s_hasChangePlanActionPrivCall);
      stmt.registerOutParameter(1, OracleTypes.NUMBER);
      stmt.setInt(2, action);
      stmt.setInt(3, id);
      stmt.execute();
      ret = stmt.getInt(1);
    
      allowed = ret == 1 ? true : false;
    }
    catch(Exception e)
    {
      s_log.error(e,e);
    }
    finally
    {
      JDBCUtil.close(repConn, stmt);
    }

    return allowed;    
    
  }

  /** Adds the given version offset to the latest OK baseline version. */
  public static int resolveDynVersion(Connection repConn, String guid, int version)
  {
    // Without a connection the given version is returned unchanged, so callers always get a number
    // back.
    if( repConn == null )
    {
      return version;
    }

    int resolvedVersion = version;

    PreparedStatement stmt = null;
    ResultSet rs = null;    

    try
    {
      stmt = repConn.prepareStatement(s_getCurrentlyLatestBLVersion);
      stmt.setString(1, guid);
      rs = stmt.executeQuery();
      if( rs.next() )
      {
        // The latest OK version plus the offset. For example, a latest of 5 with -1 gives 4 and
        // with 0 gives 5. With no OK rows max() is NULL, getInt reads 0, and the offset comes back
        // unchanged.
        resolvedVersion = rs.getInt(1) + version;
      }
    }
    catch(SQLException e)
    {
      // A query failure also falls back to the unresolved value.
      resolvedVersion = version;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return resolvedVersion;
  }
  /**
   * Positive versions and a null guid are returned as they are, without a connection. For example,
   * 3 stays 3. Zero and negative offsets are resolved against the latest OK baseline version.
   */
  public static int resolveDynVersion( HttpServletRequest request,
                                       ServletContext context,
                                       String guid, int version )
  {
    if( guid == null || version > 0 )
    {
      return version;
    }

    Connection repConn = null;
    int resolvedVersion = version;

    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      resolvedVersion = resolveDynVersion(repConn, guid, version);
    }
    catch(SQLException e)
    {
      resolvedVersion = version;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }

    return resolvedVersion;

  }

  /**
   * Used by resolveDynVersion. The guid placeholder has no hextoraw, so the bound hex text is
   * compared with the RAW column as it is.
   */
  private static String s_getCurrentlyLatestBLVersion =
    "select max(baseline_version) from mgmt_cm_baseline_versions " +
    "where baseline_guid = ? and version_status = 'OK'";
  
  private static final String s_createSSCall =
    "begin ?:= mgmt_cm.create_scope_spec(?,?,?,?,?); end;";
  
  /**
   * Used in schema mode of createScopeSpec. It takes the spec RAW and one schema name.
   */
  private static final String s_addScopeSchemaCall =
    "begin mgmt_cm.add_scope_schema(?,?); end;";
  
  /**
   * Four placeholders in total: spec RAW, object name, type code and schema, bound in that order
   * by createScopeSpec.
   */
  private static final String s_addScopeNameCall =
    "begin mgmt_cm.add_scope_name(?,?,?"+",?); end;";
  
  private static final String s_addNamePatternCall =
    "begin mgmt_cm.add_scope_name_pattern(?,?); end;";

  /**
   * The first placeholder is the hex spec guid. The second is the ref cursor out parameter read by
   * getScopeNamePatterns.
   */
  private static final String s_getScopeNamePatternsCall =
    "begin mgmt_cm.get_scope_name_patterns(hextoraw(?),?); end;";

  private static final String s_createComparisonCall =
    "begin ?:= mgmt_cm.create_comparison(?,?,hextoraw(?),?,hextoraw(?),?,?,hextoraw(?),?,?,?); end;";
  
  private static final String s_createSynchronizationCall =
    "begin ?:= mgmt_cm.create_synchronization(?,?,hextoraw(?),?,hextoraw(?),?,?,?,?); end;";

  /**
   * Called once for each accepted schema pair by both create methods. The first placeholder is the
   * hex guid of the new comparison or synchronization.
   */
  private static final String s_addSchemaMapEntryCall =
    "begin mgmt_cm.add_schema_map_entry(hextoraw(?),?,?); end;";

  private static final String s_removeBLVersionCall =
    "begin mgmt_cm.remove_baseline_version(hextoraw(?),?); end;";

  private static final String s_removeBLCall =
    "begin mgmt_cm.remove_baseline(hextoraw(?)); end;";

  private static final String s_exportBLCall =
    "begin ?:= mgmt_cm.export_baseline(?,?,?,?,?); end;";

  /**
   * One function result, file name and directory as inputs, then five out parameters that
   * getImportFileBaselineInfo copies into info.
   */
  private static final String s_importFileBLInfoCall =
    "begin ?:= mgmt_cm.get_exp_baseline_info(?,?,?,?,?,?,?); end;";

  private static final String s_importBLCall =
    "begin ?:= mgmt_cm.import_baseline(?,?,?,?,?); end;";
  
  private static final String s_fileExistsCall =
    "begin ? := mgmt_cm.file_exists(?, ?); end;"; 

  /**
   * The version is bound twice, for the first_version and last_version bounds, so only the row
   * whose range covers the requested version is selected.
   */
  private static final String s_getBLObjectDefinition =
    "select definition from mgmt_cm_baseline_objects " +
    "where baseline_guid = hextoraw(?) and " +
    "object_schema = ? and object_name   = ? and " +
    "object_type   = ? and first_version <= ? and " +
    "last_version  >= ? ";

  private static final String s_getBLObjectDefinitionNonSchm =
    "select definition from mgmt_cm_baseline_objects " +
    "where baseline_guid = hextoraw(?) and " +
    "object_name   = ? and " +
    "object_type   = ? and first_version <= ? and " +
    "last_version  >= ? ";
  
  /**
   * Comparison differences use the same placeholder layout as the baseline definition queries, so
   * getDiffObject binds them the same way.
   */
  private static final String s_getCompDiffObject =
    "select differences from mgmt_cm_comparison_objects " +
    "where comparison_guid = hextoraw(?) and " +
    "object_schema = ? and " +
    "object_name = ? and " +
    "object_type = ? and " +
    "first_version <= ? and " +
    "last_version >= ? ";

  private static final String s_getCompDiffObjectNonSchm =
    "select differences from mgmt_cm_comparison_objects " +
    "where comparison_guid = hextoraw(?) and " +
    "object_name = ? and " +
    "object_type = ? and " +
    "first_version <= ? and " +
    "last_version >= ? ";
  
  /**
   * Synchronization objects keep their document in sxml_document, but the bind layout matches the
   * comparison queries.
   */
  private static final String s_getSynchDiffObject =
    "select sxml_document from mgmt_cm_synch_objects " +
    "where synch_guid = hextoraw(?) and " +
    "object_schema = ? and " +
    "object_name = ? and " +
    "object_type = ? and " +
    "first_version <= ? and " +
    "last_version >= ? ";

  private static final String s_getSynchDiffObjectNonSchm =
    "select sxml_document from mgmt_cm_synch_objects " +
    "where synch_guid = hextoraw(?) and " +
    "object_name = ? and " +
    "object_type = ? and " +
    "first_version <= ? and " +
    "last_version >= ? ";

  /**
   * Change-plan items are reached through the plan views by plan guid. They have no version
   * columns in the predicate.
   */
  private static final String s_getCPDiffObject =
    "select i.sxml_document from mgmt$cm_c_p_chng_items i, mgmt$cm_change_plans p "+
    "where i.change_plan_id = p.change_plan_id and " +
    "p.change_plan_guid = hextoraw(?) and " +
    "object_schema = ? and "+
    "object_name = ? and " +
    "object_type = ? ";

  private static final String s_getCPDiffObjectNonSchm =
    "select i.sxml_document from mgmt$cm_c_p_chng_items i, mgmt$cm_change_plans p "+
    "where i.change_plan_id = p.change_plan_id and " +
    "p.change_plan_guid = hextoraw(?) and " +
    "object_name = ? and " +
    "object_type = ? ";

  private static final String s_createBLCall =
    "begin ?:= mgmt_cm.create_baseline" +
                  "(?,?,hextoraw(?),hextoraw(?),?); end;";
  
  private static final String s_getBaselineScopeSpec =
    "begin ?:= mgmt_cm.get_baseline_scope_spec(hextoraw(?)); end;";

  private static final String s_getBaselineSourceID =
    "begin ?:= mgmt_cm.get_baseline_source_id(hextoraw(?)); end;";

  private static final String s_getScopeSpecTypemask =
    "begin ?:= mgmt_cm.get_scope_spec_typemask (?); end;";

  private static final String s_getSchemaList =
    "begin ?:= mgmt_cm.get_schema_list (?); end;";

  private static final String s_getTypesList =
    "begin ?:= mgmt_cm.get_types_list (?); end;";

  private static final String s_finishBaselineVersion =
    "begin MGMT_CM.FINISH_BASELINE_VERSION (?, ?); end;";

  /**
   * Despite the general field name, this targets the baseline job id procedure.
   */
  private static final String s_setJobID =
    "begin MGMT_CM.SET_BASELINE_JOB_ID (?, ?); end;";

  private static final String s_setComparisonJobID =
    "begin MGMT_CM.SET_COMPARISON_JOB_ID (?, ?); end;";

  private static final String s_setSynchJobID =
    "begin MGMT_CM.SET_SYNCH_JOB_ID (?, ?); end;";

  /**
   * hextoraw is applied only to the synch guid. Version and execution id pass as they are.
   */
  private static final String s_setSynchVersionJobExecutionID =
    "begin mgmt_cm.set_synch_execution_id(hextoraw(?), ?, ?); end;";
  
  private static final String s_dropBLVersionDDL =
    "begin MGMT_CM.DROP_BASELINE_VERSION_DDL(?,?); end;";

  private static final String s_removeComparisonVersionCall =
    "begin mgmt_cm.remove_comparison_version(hextoraw(?),?); end;";

  private static final String s_removeComparisonCall =
    "begin mgmt_cm.remove_comparison(hextoraw(?)); end;";

  private static final String s_removeSynchronizationCall =
    "begin mgmt_cm.remove_synchronization(hextoraw(?)); end;";

  private static final String s_removeSynchronizationVersionCall =
    "begin mgmt_cm.remove_synchronization_version(hextoraw(?),?); end;";

  private static final String s_removeChangePlanCall =
    "begin mgmt_cm_cp.delete_change_plan( ?, ?); end;";
  
  private static final String s_removeChangeItemCall =
    "begin mgmt_cm_cp.delete_change_item( ?, ?, ?, ?); end;";
  
  /**
   * Each privilege function returns a NUMBER that the callers above treat as granted when
   * positive.
   */
  private static final String s_hasRemovePrivCall =
    "begin ? := mgmt_cm.has_remove_priv(hextoraw(?),?); end;";

  private static final String s_hasCreateNewVersionPrivCall =
    "begin ? := mgmt_cm.has_create_new_version_priv(hextoraw(?),?); end;";

  private static final String s_hasGenerateDDLPrivCall =
    "begin ? := mgmt_cm.has_generate_ddl_priv(hextoraw(?),?); end;";
  
  private static final String s_hasViewMetadataPrivCall =
    "begin ? := mgmt_cm.has_view_metadata_priv(hextoraw(?),?,?); end;";
  
  private static final String s_hasViewChangePlanPriv =
    "select count(1) from mgmt$cm_change_plans where change_plan_guid = hextoraw(?)";
  
  /**
   * The same procedure name is called with one argument here and two arguments in the next field,
   * so the overload is chosen by argument count.
   */
  private static final String s_hasCreateChangePlanPrivCall =
    "begin ? := mgmt_cm_cp.action_allowed(?); end;";

  private static final String s_hasChangePlanActionPrivCall =
    "begin ? := mgmt_cm_cp.action_allowed(?, ?); end;";
  
  /**
   * These three queries serve isVersionOK. Each returns the version_status for one guid and
   * version.
   */
  private static final String s_getBLVersionOK =
    "select version_status from mgmt_cm_baseline_versions " +
    "where baseline_guid = hextoraw(?) and baseline_version = ?";
  
  private static final String s_getCompVersionOK =
    "select version_status from mgmt_cm_comparison_versions " +
    "where comparison_guid = hextoraw(?) and comparison_version = ?";
  
  private static final String s_getSynchVersionOK =
    "select version_status from mgmt_cm_synch_versions " +
    "where synch_guid = hextoraw(?) and synch_version = ?";

  /**
   * Takes an object list, user name, message and annotation type. It is used by
   * addBulkCompObjAnnotation.
   */
  private static String s_addBulkCompObjAnnotation =
    "BEGIN mgmt_cm.add_bulk_comp_obj_annotation(?,?,?,?);END;";

  private static String s_setBulkCompObjIgnored =
    "BEGIN mgmt_cm.set_bulk_comp_obj_ignored(?,?);END;";
  /**
   * An overload of set_bulk_comp_obj_ignored with five arguments, adding user, annotation text and
   * annotation type to the list and flag.
   */
  private static String s_setBulkCompObjIgnoredWithAnnotation =
    "BEGIN mgmt_cm.set_bulk_comp_obj_ignored(?,?,?,?,?);END;";

  private static String s_addOneCompObjAnnotation =
    "BEGIN mgmt_cm.add_one_comp_obj_annotation(?,?,?,?,?,?,?,?);END;";

  private static String s_setOneCompObjIgnored =
    "BEGIN mgmt_cm.set_one_comp_obj_ignored(?,?,?,?,?,?);END;";
  /**
   * The single-object ignore overload with three extra arguments for user, message and annotation
   * type.
   */
  private static String s_setOneCompObjIgnoredWithAnnotation =
    "BEGIN mgmt_cm.set_one_comp_obj_ignored(?,?,?,?,?,?,?,?,?);END;";

  private static String s_setBulkSynchObjExcluded =
    "BEGIN mgmt_cm.set_bulk_synch_obj_excluded(?,?);END;";
  
/**
 * Takes a CM_INIT_PARAM_LIST array and an exclusion flag.
 */
private static String s_setBulkSynchInitParamExcluded =
    "BEGIN mgmt_cm.set_synch_init_param_excluded(?,?);END;";
  
  /**
   * Passed as the annotation type argument to every annotation-writing call below.
   */
  public static final String CM_ANNOTATION_TYPE = "CM Comparison Annotation"; 

  /**
   * Database type names used to build STRUCTs and arrays. They must match the repository's object
   * and collection type definitions.
   */
  public static final String CM_OBJ_TYPE = "CM_OBJ_RECORD";
  public static final String CM_OBJ_LIST_TYPE = "CM_OBJ_LIST";
  public static final String CM_INIT_PARM_TYPE = "CM_INIT_PARAM_RECORD";
  public static final String CM_INIT_PARAM_LIST_TYPE = "CM_INIT_PARAM_LIST";
    
  /**
   * Builds attribute values in the order guid, type, schema, name, version, which must match the
   * attribute order of CM_OBJ_RECORD. The int fields are wrapped as BigDecimal for NUMBER
   * attributes.
   */
  private static Object[] getCMObjStructMembers( CMObj cmObj)
  {
    Object[] elements = new Object[5];
    
    elements[0] = cmObj.getGuid();
    
    elements[1] = new BigDecimal(cmObj.getObjectType());
    
    elements[2] = cmObj.getObjectSchema();
    
    elements[3] = cmObj.getObjectName();
    
    elements[4] = new BigDecimal(cmObj.getVersionNumber());

    return elements;
    
  }

  /**
   * Four attributes in the order guid, parameter name, value, version, matching
   * CM_INIT_PARAM_RECORD. Only the version is wrapped as a BigDecimal.
   */
  private static Object[] getCMInitParamStructMembers( CMInitParam cmInitParam)
  {
    Object[] elements = new Object[4];        
    elements[0] = cmInitParam.getGuid();
    elements[1] = cmInitParam.getParamName();
    elements[2] = cmInitParam.getParamValue();
    elements[3] = new BigDecimal(cmInitParam.getVersionNumber());
    
    return elements;    
  }
  
  /**
   * Converts each object to one STRUCT, in array order. Null input returns null, and an empty
   * array gives an empty list.
   */
  public static Object[] getCMObjsList(Connection conn, CMObj[] cmObjs) throws SQLException
  {
    if(cmObjs==null)
      return null;
    
    Object cmObjList[] = new STRUCT[cmObjs.length];

    for(int i=0;i<cmObjs.length;i++)
    {

      cmObjList[i] = JDBCUtil.getStruct(conn, CM_OBJ_TYPE, getCMObjStructMembers(cmObjs[i]));
      
    }
    
    return cmObjList;
    
  }

  /**
   * Same conversion for init parameters, using CM_INIT_PARAM_RECORD. Null input returns null.
   */
  public static Object[] getCMInitParamList(Connection conn, CMInitParam[] cmInitParams) throws SQLException
  {
    if(cmInitParams == null)
     return null;
    
    Object cmInitParamList[] = new STRUCT[cmInitParams.length];

    for(int i=0; i<  cmInitParams.length; i++)
    {
      cmInitParamList[i] = JDBCUtil.getStruct(conn, CM_INIT_PARM_TYPE, getCMInitParamStructMembers(cmInitParams[i]));
    }
    
    return cmInitParamList;
    
  }
  
  /**
   * Annotates many comparison objects in one call. It does not commit, so the change stays in the
   * caller's transaction until the caller commits.
   */
  void addBulkCompObjAnnotation(Connection conn, CMObj[] comparisonObjs, String userName, String message)  throws SQLException
  {

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_addBulkCompObjAnnotation);
      
      // The objects go in as a CM_OBJ_LIST array built from per-object STRUCTs on the same
      // connection.
      JDBCUtil.setArray(conn,stmt,1,CM_OBJ_LIST_TYPE, getCMObjsList(conn,comparisonObjs));      

      stmt.setString(2,userName);

      stmt.setString(3, message);

      stmt.setString(4, CM_ANNOTATION_TYPE);

      stmt.execute();
      
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }

  /**
   * Annotates one comparison object identified by guid, type, schema, name and version. Like the
   * bulk variant, it leaves committing to the caller.
   */
  void addOneCompObjAnnotation(Connection conn, 
      					  String comparisonID, 
      					  int objectType, 
      					  String objectSchema, 
      					  String objectName, 
      					  int versionNumber, 
      					  String userName, 
      					  String message)  throws SQLException
  {

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_addOneCompObjAnnotation);
      
      stmt.setString(1, comparisonID);

      stmt.setInt(2, objectType);

      stmt.setString(3, objectSchema);

      stmt.setString(4, objectName);

      stmt.setInt(5,versionNumber);

      stmt.setString(6,userName);

      stmt.setString(7, message);

      stmt.setString(8, CM_ANNOTATION_TYPE);

      stmt.execute();
      
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }


  /**
   * Sets the ignored flag on many comparison objects and commits. If execute or commit fails, the
   * finally block closes the statement and then rolls back.
   */
  public void setBulkCompObjIgnored(Connection conn, CMObj[] comparisonObjs, int ignored)  throws SQLException
  {

    OracleCallableStatement stmt = null;
    boolean committed = false;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_setBulkCompObjIgnored);
      
      JDBCUtil.setArray(conn,stmt,1,CM_OBJ_LIST_TYPE,getCMObjsList(conn,comparisonObjs));      

      stmt.setInt(2, ignored);

      stmt.execute();
      
      conn.commit();
      committed = true;
      
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
    
  }


  /**
   * The message bundle is loaded with the request's locale before the try block. A missing bundle
   * throws before any statement is prepared.
   */
  public void setBulkCompObjIgnoredWithAnnotation(HttpServletRequest request, Connection conn, CMObj[] comparisonObjs, int ignored, String userName)  throws SQLException
  {

    OracleCallableStatement stmt = null;
    boolean committed = false;
    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), request.getLocale());

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_setBulkCompObjIgnoredWithAnnotation);
      
      JDBCUtil.setArray(conn,stmt,1,CM_OBJ_LIST_TYPE,getCMObjsList(conn,comparisonObjs));      

      stmt.setInt(2, ignored);
      stmt.setString(3, userName);
      String defaultID = ""; //defaultID for the annotation
      // A value of 1 selects COMMENT_FOR_IGNORED, and any other value, for example 0 or 2, selects
      // COMMENT_FOR_UNIGNORED.
      if(ignored==1)
       defaultID = "COMMENT_FOR_IGNORED";
      else
       defaultID = "COMMENT_FOR_UNIGNORED";
       
      // The localized text becomes the annotation message recorded with the ignore change. A
      // missing key throws MissingResourceException.
      stmt.setString(4, rb.getString(defaultID));
      stmt.setString(5, CM_ANNOTATION_TYPE);

      stmt.execute();
      
      conn.commit();
      committed = true;
      
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
    
  }


/**
 * Sets the excluded flag on many synchronization objects in one call, then commits. It rolls back
 * in finally if it never reaches the commit.
 */
public void setBulkSynchObjExcluded (HttpServletRequest request, Connection conn, CMObj[] synchObjs, int excluded)  throws SQLException
  {

    OracleCallableStatement stmt = null;
    boolean committed = false;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_setBulkSynchObjExcluded);
      
      JDBCUtil.setArray(conn,stmt,1,CM_OBJ_LIST_TYPE,getCMObjsList(conn,synchObjs));      

      stmt.setInt(2, excluded);

      stmt.execute();
      
      conn.commit();
      committed = true; 
      
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
    
  }

/**
 * Same steps as setBulkSynchObjExcluded, but it builds a CM_INIT_PARAM_LIST for initialization
 * parameters.
 */
public void setBulkSynchObjExcludedInitParam (HttpServletRequest request, Connection conn, CMInitParam[] obj, int excluded)  throws SQLException
  {

    OracleCallableStatement stmt = null;
    boolean committed = false;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_setBulkSynchInitParamExcluded);
      
      JDBCUtil.setArray(conn,stmt,1,CM_INIT_PARAM_LIST_TYPE,getCMInitParamList(conn,obj));      

      stmt.setInt(2, excluded);

      stmt.execute();
      
      conn.commit();
      committed = true; 
      
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
    
  }
  
  /**
   * Sets the ignored flag on one comparison object. No commit happens here, so the caller must
   * commit.
   */
  void setOneCompObjIgnored(Connection conn, 
      					  String comparisonID, 
      					  int objectType, 
      					  String objectSchema, 
      					  String objectName, 
      					  int versionNumber, 
      					  int ignored)  throws SQLException
  {

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_setOneCompObjIgnored);
      
      stmt.setString(1, comparisonID);

      stmt.setInt(2, objectType);

      stmt.setString(3, objectSchema);

      stmt.setString(4, objectName);

      stmt.setInt(5,versionNumber);

      stmt.setInt(6, ignored);

      stmt.execute();
      
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  }

  /**
   * Sets the ignored flag on one object and annotates it in the same call, without committing. The
   * message bundle uses the JVM default locale, unlike the bulk variant, which uses the request
   * locale.
   */
  void setOneCompObjIgnoredWithAnnotation(Connection conn, 
      					  String comparisonID, 
      					  int objectType, 
      					  String objectSchema, 
      					  String objectName, 
      					  int versionNumber, 
      					  int ignored,
      					  String userName)  throws SQLException
  {

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(s_setOneCompObjIgnoredWithAnnotation);
      
      stmt.setString(1, comparisonID);

      stmt.setInt(2, objectType);

      stmt.setString(3, objectSchema);

      stmt.setString(4, objectName);

      stmt.setInt(5,versionNumber);

      stmt.setInt(6, ignored);

      stmt.setString(7, userName);

      // The annotation text is the localized message matching the ignored value.
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName());
      stmt.setString(8, rb.getString(ignored==1 ? "COMMENT_FOR_IGNORED" : "COMMENT_FOR_UNIGNORED"));

      stmt.setString(9, CM_ANNOTATION_TYPE);

      stmt.execute();
      
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
  } 
}
