package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.masking.impexp.FormatEntry;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

import org.apache.log4j.Category;

/** *
 * This class is responsible for executing specific queries/calls to
 * enterprise manager repository on behalf of Data Masking Enterprise Manager
 * console related Java beans
 *
*/
public class CommandQueryHandler
{
	private static CommandQueryHandler s_handler = null;
	private static final Category s_log = Category.getInstance(CommandQueryHandler.class);


	/**
	 * Lazily creates the single shared handler. The method is synchronized so that concurrent
	 * first calls cannot create two instances.
	 */
	static public synchronized CommandQueryHandler instance(){
		if (s_handler == null){
			s_handler = new CommandQueryHandler();
		}
		return s_handler;
	}

	private CommandQueryHandler()
	{
	}

	/**
	 * The query passed to this method should be a <code>select</code>. Each expected
	 * column value is assumed to be a <code>String</code>.
	 *
	 * @param   conn     	Repository database connection
	 * @param   query   Query text
	 * @param   bindings    Object array of query inputs
	 * @param   numColumns  Number of columns read from each record
	 * @return  An <code>ArrayList</code> of identified records. Each record is represented as a single
	 * dimension array of <code>String</code>s corresponding to the column values returned by this query
	*/
	public ArrayList executeQuery(Connection conn, String query,
	                              Object[] bindings, int numColumns) throws SQLException
	{
		// Bindings and text are logged before the statement is prepared, so a failing statement
		// still shows up in the debug log.
		logCall(query, bindings);

		PreparedStatement stmt = null;
		ResultSet rs = null;

		ArrayList rows = new ArrayList();

		try
		{
			stmt = conn.prepareStatement(query);
			// Only String, Long and Integer bindings are bound here, at 1-based positions. A null
			// or any other type, including Date, leaves that placeholder untouched by this loop.
			for (int i = 0; bindings != null && i < bindings.length; i++){
				if (bindings[i] instanceof String){
					stmt.setString(i+1, (String)bindings[i]);
				}else if (bindings[i] instanceof Long){
					stmt.setLong(i+1, ((Long)bindings[i]).longValue());
				}else if (bindings[i] instanceof Integer){
					stmt.setInt(i+1, ((Integer)bindings[i]).intValue());
				}
			}

			rs = stmt.executeQuery();
			String[] s = null;
			while (rs.next())
			{
				// A fresh array is made per row because each one is stored in the result list.
				// Reusing one array would make every stored row point at the last record.
				s = new String[numColumns];
				for(int i = 0; i < numColumns; i++){
					// Every column is read with getString whatever its SQL type, so numbers and
					// dates come back as their driver string form, and SQL NULL comes back as
					// null.
					s[i] = rs.getString(i+1);
				}
				rows.add(s);
			}

		}
		catch(SQLException e)
		{
			throw e;
		}finally
		{
			// Closes the statement and result set on both success and failure. The caller owns the
			// connection and must close it.
			JDBCUtil.close(stmt, rs);
		}

		return rows;
	}

	/**
	 * This method handles DDL statements and commits them. The statement does
	 * not return anything. Use only for DDLs.
	 *
	 * @param   conn     	Repository database connection
	 * @param   ddl         The DDL Statement
	 * @return  true, if statement executed successfully; false, if the connection
	 * is not an EMConnection
	*/
	boolean executeDDL(Connection conn, String ddl) throws SQLException
	{
		// No bindings are passed, so the DDL text must be complete as given.
		logCall(ddl, null);

		boolean committed = false;
		try
		{
			((EMConnection)conn).executeDDL(ddl);
			conn.commit();
			committed = true;
		}catch(SQLException e){
			throw e;
		}catch(ClassCastException c){
			if (s_log.isDebugEnabled()){
				c.printStackTrace();
			}
		} finally
		{
			// Any path that did not reach the commit rolls back. That includes the
			// ClassCastException path and a rethrown SQLException.
			if (!committed)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
		}

		return committed;
	}


	/**
	 * Executes a query callable statement
	 *
	 * @param   conn     	Repository database connection
	 * @param   call        The call statement
	 * @param   bindings    Object array of query inputs
	 * @return  true, if statement executed successfully
	*/
	public boolean executeCall(Connection conn, String call,
	                              Object[] bindings) throws SQLException
	{
		logCall(call, bindings);

		OracleCallableStatement stmt = null;
		boolean committed = false;

		try
		{
			stmt = (OracleCallableStatement)conn.prepareCall(call);

			// Unlike executeQuery, this loop also binds java.sql.Date. Other types and nulls are
			// skipped here too.
			for (int i = 0; bindings != null && i < bindings.length; i++){
				if (bindings[i] instanceof String)
				{
					stmt.setString(i+1, (String)bindings[i]);
				}else if (bindings[i] instanceof Long)
				{
					stmt.setLong(i+1, ((Long)bindings[i]).longValue());
				}else if (bindings[i] instanceof Integer)
				{
					stmt.setInt(i+1, ((Integer)bindings[i]).intValue());
				}else if (bindings[i] instanceof Date)
				{
					stmt.setDate(i+1, (Date)bindings[i]);
				}
			}
			stmt.execute();
			// Each call commits on its own. Callers that chain several executeCall invocations get
			// one transaction per call, not one overall.
			conn.commit();
			committed = true;
		}catch(SQLException e)
		{
			throw e;
		}finally
		{
			// Any exception before the commit leaves committed false, so the work is rolled back
			// before the statement is closed.
			if (!committed)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(stmt);
		}
		return committed;
	}

	/**
	 * Create a masking template with given  ruleOwner, ruleName, referenceType, description,
	 * type, isLib, subsetAfter, and  commit the change into repository
	 *
	 * @param   conn     	Repository database connection
	 * @param   ruleOwner	Owner of the new Masking Template
	 * @param   ruleName	ruleName
	 * @param	referenceType	Masking Type Id
	 * @param	description		Template description
	 * @param	type Masking  	Type
	 * @param	isLib		Library (1) or Template (0)
	 * @param	subsetAfter	Mask After Subset (1) or Before (0)
	 * @return  the newly created template guid
	 */
	public String createMaskingRule(Connection conn,
	                                String ruleOwner, String ruleName,
	                                int referenceType,	String description,
	                                 int type, int isLib, int subsetAfter, String condition,
	                                 String opfGuid, String targetSchema, String targetTable, String targetColumn, String objectType) throws SQLException
	{
		OracleCallableStatement call = null;
		String ruleGuid = null;
		RAW rawId = null;

		boolean committed = false;

		try{
			if (isLib == 1){
				// A library rule binds an explicit rule name. A template lets the database
				// generate the name with sys_guid(), so it has one fewer placeholder. The running
				// index i keeps the later bindings aligned in both forms.
				call = (OracleCallableStatement)conn.prepareCall("begin ?:= mgmt_dm.create_masking_rule(?,?,?,?,?,?,?,?,hextoraw(?),?,?,?,?); end;");
			}else{
				call = (OracleCallableStatement)conn.prepareCall("begin ?:= mgmt_dm.create_masking_rule(?,sys_guid(),?,?,?,?,?,?,hextoraw(?),?,?,?,?); end;");
			}
			int i = 1;
			// Position 1 is the function result (the new rule guid), so the input bindings start
			// at 2.
			call.registerOutParameter(i++, Types.BINARY); // the sys_guid returned from create_masking_rule()
			call.setString(i++, ruleOwner);
			if (isLib == 1){
				call.setString(i++, ruleName);
			}
			call.setInt(i++, referenceType);
			call.setString(i++, description);
			call.setInt(i++, type);
			call.setInt(i++, isLib);
			// A subsetAfter below 1 is sent as 1. For example, 0 or -3 become 1 and 2 stays 2.
			call.setInt(i++, (subsetAfter>=1)?subsetAfter:1);
			// A null condition is replaced by MaskingRule.DEFAULT_CONDITION. Any other condition
			// is trimmed of surrounding blanks first.
			call.setString(i++, condition==null? MaskingRule.DEFAULT_CONDITION : condition.trim());
			// Each optional argument below is bound as a typed VARCHAR null when absent, so the
			// parameter count stays constant.
			if (opfGuid != null){
				call.setString(i++, opfGuid);
			}else{
				call.setNull(i++, Types.VARCHAR);
			}
			if (targetSchema != null){
				call.setString(i++, targetSchema);
			} else{
				call.setNull(i++, Types.VARCHAR);
			}
			if (targetTable != null)
			{
				call.setString(i++, targetTable);
			} else {
				call.setNull(i++, Types.VARCHAR);
			}
			if (targetColumn != null)
			{
				call.setString(i++, targetColumn);
			} else {
				call.setNull(i++, Types.VARCHAR);
			}
			if (objectType != null)
			{
				call.setString(i++, objectType);
			} else {
				call.setNull(i++, Types.VARCHAR);
			}

			call.execute();

			// The guid is read before the commit. If the function returns null, the method commits
			// anyway and returns null.
			rawId = call.getRAW(1); // the sys_guid returned from create_masking_rule()
			if (rawId != null){
				ruleGuid = rawId.stringValue();
			}
			conn.commit();
			committed = true;

			if (s_log.isDebugEnabled()){
				s_log.debug(" Masking Rule Created. Guid=" + ruleGuid + ", Rule Name=" + ruleName);
			}
		}finally{
			// Rolls back when the execute, the guid read or the commit failed.
			if (!committed){
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
		return ruleGuid;
	}

	/**
	 * Updates a masking definition's owner, name, ADM, target and description in the repository.
	 */
	public void updateMaskingDefinition(Connection conn,
												   String opfGuid,
												   String user, String UDM_Def_Name,
												   int ADM_ID, String target,
												   String target_type,
												   String target_desc) throws SQLException {
		OracleCallableStatement call = null;
		RAW rawId = null;

		boolean committed = false;

		try {
			call = (OracleCallableStatement) conn.prepareCall(
					"begin mgmt_dm.update_masking_definition(?,?,?,?,?,?,?); end;");

			int i = 1;
			call.setString(i++, opfGuid);
			call.setString(i++, user);
			call.setString(i++, UDM_Def_Name);
			call.setInt(i++, ADM_ID);
			call.setString(i++, target);
			call.setString(i++, target_type);
			call.setString(i++, target_desc);

			call.execute();
			conn.commit();
			committed = true;
			if (s_log.isDebugEnabled()) {
				s_log.debug(" Masking Definition Updated. Guid=" +
							opfGuid + ", Scope Name=" + UDM_Def_Name +
							", Owner=" + user + ", Database=" + target);
			}

		} catch (SQLException e) {
			s_log.error("Exception inside updateMaskingDefinition. Details: " + e.getMessage());
			throw e;
		} finally {
			if (!committed) {
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
	}

	/**
	 * Create a masking definition with given user, UDM_Def_Name, ADM_ID, target, target_type
	 * target_desc
	 *
	 * @param   conn     	Repository database connection
	 * @param   user        Owner of the new masking definition
	 * @param   UDM_Def_Name	Masking Definition Name
	 * @param	ADM_ID		Application Data Model ID
	 * @param	target		Target GUID
	 * @param	target_type	Target Type
	 * @param	target_desc Masking Definition Description
	 * @return  opfGuid
	 * @exception SQLException If an error occurs in communicating the repository
	 *
	 */
	 public String createMaskingDefinition(Connection conn,
													   String user,
													   String UDM_Def_Name,
													   int ADM_ID,
													   String target,
													   String target_type,
													   String target_desc) throws SQLException
	{
		OracleCallableStatement call = null;
		String opfGuid = null;
		RAW rawId = null;

		boolean committed = false;

		try {
			call = (OracleCallableStatement)conn.prepareCall(
					"begin ?:= mgmt_dm.create_masking_definition(?,?,?,?,?,?); end;");

			int i = 1;
			// Position 1 receives the RAW guid produced by the repository function. The six inputs
			// follow from position 2.
			call.registerOutParameter(i++, Types.BINARY); // the sys_guid returned from create_masking_definition()
			call.setString(i++, user);
			call.setString(i++, UDM_Def_Name);
			call.setInt(i++, ADM_ID);
			call.setString(i++, target);
			call.setString(i++, target_type);
			call.setString(i++, target_desc);

			call.execute();

			// Returns null when the function yields no guid. The commit still happens in that
			// case.
			rawId = call.getRAW(1); // the sys_guid returned from create_masking_definition()
			if (rawId != null) {
				opfGuid = rawId.stringValue();
			}
			conn.commit();
			committed = true;
			if (s_log.isDebugEnabled()){
				s_log.debug(" Masking Definition Created. Guid=" + opfGuid + ", Scope Name=" + UDM_Def_Name + ", Owner=" + user + ", Database=" + target);
			}
		}finally{
			if (!committed) {
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
		return opfGuid;
	 }


	/**
	 * Convenience form that always registers the column as a TABLE object and enabled (enable =
	 * 1).
	 */
	public void addSSColumn(Connection conn, String opfGuid,
										String columnOwner, String columnTable,
										String columnName, String columnSensitive,
										int columnTypeId) throws SQLException
	{
		addSSColumn(conn, opfGuid, columnOwner, columnTable, columnName, columnSensitive, "TABLE", columnTypeId, 1);
	}

	/**
	 *
	 * @param conn
	 * @param opfGuid
	 * @param columnOwner
	 * @param columnTable
	 * @param columnName
	 * @param columnSensitive
	 * @param objectType
	 * @param columnTypeId
	 * @param enable
	 * @throws SQLException
	 */
	public void addSSColumn(Connection conn, String opfGuid,
										 String columnOwner, String columnTable,
										 String columnName, String columnSensitive, String objectType,
										 int columnTypeId, int enable) throws SQLException
	{
		OracleCallableStatement call = null;
		boolean committed = false;

		try {
			// The guid is passed as hex text and converted with hextoraw.
			call = (OracleCallableStatement)conn.prepareCall(
					"begin mgmt_dm.add_ss_column(hextoraw(?),?,?,?,?,?,?,?); end;");
			int i = 1;
			// The bind order must follow the procedure signature: guid, owner, table, column,
			// sensitive group, type id, enable, object type. Note that the object type comes last,
			// although it is an earlier Java parameter.
			call.setString(i++, opfGuid);
			call.setString(i++, columnOwner);
			call.setString(i++, columnTable);
			call.setString(i++, columnName);
			call.setString(i++, columnSensitive);
			call.setInt(i++, columnTypeId);
			call.setInt(i++, enable);
			call.setString(i++, objectType);
			call.execute();
			conn.commit();
			committed = true;

			if (s_log.isDebugEnabled())
			{
				s_log.debug(" SS Column Added: " + columnOwner + "." + columnTable + "." + columnName + ", group=" + columnSensitive);
			}
		}finally{
			if (!committed){
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
	 }

	/**
	 * Add a rule entry to repository
	 *
	 * @param   conn     	Repository database connection
	 * @param   opfGuid	Guid of the masking rule the entry belongs to
	 * @param	entryOrder	Order of the entry within the rule
	 * @param	ruleEntry	Rule entry to be added
	 * @param	objectType	Object type used by column based entries
	 * @exception SQLException If an error occurs in communicating the repository
	 */
	 public void addRuleEntry(Connection conn, String opfGuid, int entryOrder, MaskingRuleEntry ruleEntry, String objectType) throws SQLException
	 {
		OracleCallableStatement call = null;
		boolean committed = false;

		try {
			// The 16 placeholders are, in order: guid, entry order, rule type, option, low, high,
			// start date, end date, fixed string, fixed number, schema, table, object type,
			// column, UDF and the array-list ARRAY. Every branch below must advance i by the same
			// count for its group, so that later values stay in place.
			call = (OracleCallableStatement)conn.prepareCall(
					"begin mgmt_dm.add_rule_entry(hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");

			int i = 1;
			call.setString(i++, opfGuid);
			call.setInt(i++, entryOrder);
			call.setString(i++, MaskingRuleEntry.getMaskingRuleType(ruleEntry.getRuleType()));

			//option string
			// default option is no option
			call.setNull(i++, Types.VARCHAR);

			// set rule_low and rule_high
			if(ruleEntry.getIsRD() || ruleEntry.getIsRN() || ruleEntry.getIsRS() || ruleEntry.getIsSS()) {
				call.setLong(i++, Long.parseLong(ruleEntry.getFirstInput()));
				call.setLong(i++, Long.parseLong(ruleEntry.getSecondInput()));
			}else if (ruleEntry.getIsDN()){
				// DN ranges keep full decimal precision by binding BigDecimal. This differs from
				// the integer parsing above.
				call.setBigDecimal(i++, ruleEntry.getRuleLow());
				call.setBigDecimal(i++, ruleEntry.getRuleHigh());
			}else{
				call.setNull(i++, Types.NUMERIC);
				call.setNull(i++, Types.NUMERIC);
			}

			// set start_date and end_date
			if(ruleEntry.getIsDT() || (ruleEntry.getIsXM() && ruleEntry.getUseDT())){
				call.setDate(i++, MaskingUtils.toSqlDate(ruleEntry.getStartDate()));
				call.setDate(i++, MaskingUtils.toSqlDate(ruleEntry.getEndDate()));
			}else{
				call.setNull(i++, Types.DATE);
				call.setNull(i++, Types.DATE);
			}

			// set fixed_string
			if(ruleEntry.getIsFS() || ruleEntry.getIsSQ() || ruleEntry.getIsSH() ||
				(ruleEntry.getIsXM() && !ruleEntry.getUseDT())) {
				call.setString(i++, ruleEntry.getFirstInput());
			}else{
				call.setNull(i++, Types.VARCHAR);
			}

			// set fixed_number
			if (ruleEntry.getIsFN()){
				// The fixed number is parsed from the first input. Text that is not numeric throws
				// NumberFormatException.
				call.setBigDecimal(i++, new BigDecimal(ruleEntry.getFirstInput()));
			}else{
				call.setNull(i++, Types.NUMERIC);
			}

			// set column/table/owner
			if (ruleEntry.getIsCC() || ruleEntry.getIsSU()){
				// The first input holds the owner and table together; MaskingUtils splits it into
				// the two slots. The second input is the column.
				call.setString(i++, MaskingUtils.getOwnerString(ruleEntry.getFirstInput()));
				call.setString(i++, MaskingUtils.getTableString(ruleEntry.getFirstInput()));
				call.setString(i++, objectType);
				call.setString(i++, ruleEntry.getSecondInput());
			} else if (ruleEntry.getIsCM())
			{
				call.setString(i++, ruleEntry.getFirstInput());
				// CM uses only the first and fourth slots. The third slot (object type) is sent as
				// a NUMERIC null.
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.NUMERIC);
				call.setString(i++, ruleEntry.getSecondInput());
			} else {
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.VARCHAR);
			}

			if(ruleEntry.getIsUDF() || ruleEntry.getIsPostUDF()) {
				call.setString(i++, ruleEntry.getUdf());
			}else{
				call.setNull(i++, Types.VARCHAR);
			}
			//Set ARRAY
			call.setARRAY(i++, MaskingUtils.constructARRAY(ruleEntry, conn));
			call.execute();
			conn.commit();
			committed = true;

			if (s_log.isDebugEnabled()){
				s_log.debug(" Rule Entry Created. Entry Order=" +   entryOrder + ", Rule Type=" + MaskingRuleEntry.getMaskingRuleType(ruleEntry.getRuleType()) + ", First Param=" + ruleEntry.getFirstInput() + ", Second Param=" + ruleEntry.getSecondInput());
			}
			// Runs only after a successful commit.
			ruleEntry.dumpMaskingRuleEntry();
		}finally{
			if (!committed){
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
	 }

	/**
	 * Get a library masking template guid with given  ruleName
	 *
	 * @param   con     	Repository database connection
	 * @param	name    Rule Name
	 * @return  the masking template guid
	 * @exception SQLException If an error occurs in communicating the repository
	 */
	public String getRuleGuid(Connection con, String name)
			throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String guid = null;
		try {
			stmt = con.prepareStatement(
					"select rule_guid from mgmt_dm_ruletemplates" +
					" where rule_name = ? and is_library=1");
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			// Only the first matching library rule is used. When no library rule has this name,
			// the method returns null.
			if (rs.next()) {
				guid = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return guid;
	}

	/**
	 * Create new rule entries from existing  library format
	 * @param   con     	Repository database connection
	 * @param	destGuid	Rule guid of the current template
	 * @param	fmtName		Name of format from library
	 * @param	orderOffset The order of the first entry
	 * @return  the number of rule entries added
	 * @exception SQLException If an error occurs in communicating the repository
	 */

	public int addLibraryFormat(Connection con, String destGuid, String fmtName, int orderOffset)
			throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String srcGuid = null;
		int count = 0;
		srcGuid = getRuleGuid(con, fmtName);
		// An unknown format name adds nothing and returns 0.
		if(srcGuid == null)return count;
		try {
			stmt = con.prepareStatement(	"select entry_order,rule_type,rule_option,rule_low,rule_high,"+
					"start_date,end_date,fixed_string,fixed_number,table_schema,table_name,"+
					"column_name,udf_name from mgmt_dm_ruleentry" +
					" where rule_guid=hextoraw(?) order by entry_order");
			stmt.setString(1, srcGuid);
			rs = stmt.executeQuery();
			int order = 0;
			while (rs.next()) {
				order = rs.getInt("entry_order");
				MaskingRuleEntry re = MaskingRuleEntry.createOneUIRuleEntry(
						rs.getString("rule_type"),
						rs.getString("rule_option"),
						rs.getBigDecimal("rule_low"),
						rs.getBigDecimal("rule_high"),
						rs.getDate("start_date"),
						rs.getDate("end_date"),
						rs.getString("fixed_string"),
						rs.getBigDecimal("fixed_number"),
						rs.getString("table_schema"),
						rs.getString("table_name"),
						rs.getString("column_name"),
						rs.getString("udf_name"),
						null,
						"");
				// For array-list entries, the item list is held separately from the entry row. It
				// is fetched and stored as the entry's first input before the copy is made.
				if(re.getIsAL()){
					String al = getArrayListItemsString(con, srcGuid, order);
					re.setFirstInput(al);
				}
				// The source entry orders are renumbered from orderOffset. For example, with an
				// offset of 5, source orders 1 and 3 become 5 and 7. Each entry is committed on
				// its own, so a failure part-way through keeps the entries already copied.
				addRuleEntry(con, destGuid, orderOffset+order-1, re, null);
				count++;
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return count;
	}
	/**
	 * Add a FormatEntry to repository
	 *
	 * @param   conn     	Repository database connection
	 * @param   opfGuid	Guid of the masking rule the entry belongs to
	 * @param	entry  	Format entry to be added
	 * @exception SQLException If an error occurs in communicating the repository
	 */
	 public void addFormatEntry(Connection conn, String opfGuid, FormatEntry entry) throws SQLException
	 {
		OracleCallableStatement call = null;
		boolean committed = false;
        int objTypeNumeric = 0;
		try {
			call = (OracleCallableStatement)conn.prepareCall(
					"begin mgmt_dm.add_rule_entry(hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;");

			int i = 1;
			call.setString(i++, opfGuid);
			// Unlike addRuleEntry, the order, the type code and the option are taken from the
			// FormatEntry unchanged.
			call.setInt(i++, entry.getOrder());

			String ruleType = entry.getType();
			call.setString(i++, ruleType);

			if (entry.getOption() == null) {
				call.setNull(i++, Types.VARCHAR);
			} else {
				call.setString(i++, entry.getOption());
			}

			if ("RD".equals(ruleType) || "RN".equals(ruleType) ||
					"RS".equals(ruleType) || "SS".equals(ruleType)
				) {
				call.setLong(i++, entry.getLow().longValue());
				call.setLong(i++, entry.getHigh().longValue());
			}else if ("DN".equals(ruleType)){
				// DN bounds are sent as doubles here. The UI path (addRuleEntry) sends them as
				// BigDecimal.
				call.setDouble(i++, entry.getLow().doubleValue());
				call.setDouble(i++, entry.getHigh().doubleValue());
			}else{
				call.setNull(i++, Types.NUMERIC);
				call.setNull(i++, Types.NUMERIC);
			}


			if ("DT".equals(ruleType)) {
				call.setDate(i++, MaskingUtils.toSqlDate(entry.getStartDate()));
				call.setDate(i++, MaskingUtils.toSqlDate(entry.getEndDate()));
			} else if ("DM".equals(ruleType)){
				// DM dates are optional: both are sent only when a start date is present,
				// otherwise both are null.
				if (entry.getStartDate() != null){
					call.setDate(i++, MaskingUtils.toSqlDate(entry.getStartDate()));
					call.setDate(i++, MaskingUtils.toSqlDate(entry.getEndDate()));
				}else{
					call.setNull(i++, Types.DATE);
					call.setNull(i++, Types.DATE);
				}
			}else {
				call.setNull(i++, Types.DATE);
				call.setNull(i++, Types.DATE);
			}

			if ("FS".equals(ruleType) || "SQ".equals(ruleType) || "SH".equals(ruleType))
			{
				call.setString(i++, entry.getFixedString());
			} else if ("DM".equals(ruleType))
			{
				if (entry.getFixedString() != null)
				{
					call.setString(i++, entry.getFixedString());
				}else
				{
					call.setNull(i++, Types.VARCHAR);
				}
			} else
			{

				call.setNull(i++, Types.VARCHAR);
			}

			if ("FN".equals(ruleType))
			{
				 // The fixed number is bound as a long.
				 call.setLong(i++, entry.getFixedNumber());
			} else
			{
				call.setNull(i++, Types.NUMERIC);
			}

			if ("CC".equals(ruleType) || "SU".equals(ruleType) || "CM".equals(ruleType))
			{
				String objType = null;

				call.setString(i++, entry.getOwner());
				// When no object type is given, it is inferred: EDITIONING_VIEW if an object name
				// is present, otherwise TABLE if a table name is present, otherwise null. The
				// inferred value is written back into the entry.
				if ((objType=entry.getObjType()) == null)
				{
					if (entry.getObject() != null)
					{
						objType = "EDITIONING_VIEW";
					} else if (entry.getTable() != null)
					{
						objType = "TABLE";
					}
					entry.setObjType(objType);
				} else
				{
					// An explicit object type must be EDITIONING_VIEW or TABLE. Any other value
					// aborts the entry before anything is executed.
					if (!objType.equals("EDITIONING_VIEW") && !objType.equals("TABLE"))
					{
						throw new SQLException("Invalid OBJECT_TYPE in FORMAT_ENTRY");
					}
				}
				// An editioning view takes its name from getObject(). Every other case, including
				// a null type, uses getTable().
				if (objType!= null && objType.equals("EDITIONING_VIEW"))
				{
					call.setString(i++, entry.getObject());
				} else
				{
					call.setString(i++, entry.getTable());
				}

				call.setString(i++, objType);
				call.setString(i++, entry.getColumn());
			} else
			{
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.VARCHAR);
				call.setNull(i++, Types.VARCHAR);
			}

			// Only UT and UF carry a UDF name.
			if ("UT".equals(ruleType) || "UF".equals(ruleType))
			{
				call.setString(i++, entry.getUDF());
			} else
			{
				call.setNull(i++, Types.VARCHAR);
			}

			call.setARRAY(i++, MaskingUtils.constructARRAY(entry, conn));

			call.execute();
			conn.commit();
			committed = true;
		} finally {
			if (!committed)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
	 }

	/**
	 * Load all rule entries into masking beans for rule template
	 *
	 * @param   repConn Repository database connection
	 * @param 	maskingRule masking rule to be loaded
	 * @param   obj rule object whose guid identifies the entries to load
	 */
	void initMaskingRuleEntries(Connection repConn, Locale locale, MaskingRule maskingRule, SubsetRuleObject obj)
	{
		// Loads the entries in CREATE mode.
		initMaskingRuleEntries(repConn, locale, maskingRule, obj, MaskingRule.CREATE);
	}

	void initMaskingRuleEntries(Connection repConn, Locale locale, MaskingRule maskingRule, SubsetRuleObject obj, int mode)
	{
		// Any null argument makes this a silent no-op.
		if (repConn == null || locale == null || maskingRule == null || obj == null) return;

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try{
			stmt = repConn.prepareStatement("select entry_order,rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string,fixed_number,table_schema,table_name,column_name,udf_name from mgmt_dm_ruleentry where rule_guid=hextoraw(?) order by entry_order");
			stmt.setString(1, obj.getGuid());
			rs = stmt.executeQuery();

			while (rs.next()){
				String ruleType = rs.getString("rule_type");
				if (s_log.isDebugEnabled())
				{
					s_log.debug("adding rule entry:" + ruleType);
				}

				MaskingRuleEntry re = MaskingRuleEntry.createOneUIRuleEntry(
				                          ruleType,
				                          rs.getString("rule_option"),
				                          rs.getBigDecimal("rule_low"),
				                          rs.getBigDecimal("rule_high"),
				                          rs.getDate("start_date"),
				                          rs.getDate("end_date"),
				                          rs.getString("fixed_string"),
				                          rs.getBigDecimal("fixed_number"),
				                          rs.getString("table_schema"),
				                          rs.getString("table_name"),
				                          rs.getString("column_name"),
				                          rs.getString("udf_name"),
				                          locale, maskingRule.getDataType());
				re.setMode(mode);

				// A post-UDF entry also records its UDF name on the rule object.
				if(re.getIsPostUDF()) {
					re.setUdf(rs.getString("udf_name"));
					obj.setPostUDF(rs.getString("udf_name"));
				} else if(re.getIsAL()) {
					String arrayListItemsString =
						getArrayListItemsString(repConn, obj.getGuid(),	rs.getInt("entry_order"));
					re.setFirstInput(arrayListItemsString);
				}

				// Flags the rule as soon as any SS or DM entry is present.
				if(re.getIsSS() || re.getIsDM()) {
					maskingRule.setHasSSDM(true);
				}
				re.initialize();
				maskingRule.addRuleEntry(re, false, false);
				if (s_log.isDebugEnabled())
				{
					s_log.debug("added rule entry:" + re.getRuleType());
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Remove a masking definition with given opfGuid
	 *
	 * @param   repConn     	Repository database connection
	 * @param   opfGuid     Guid of the masking definition to be deleted
	 * @return  true, if statement executed successfully
	*/
	public boolean removeMaskingDefinition(Connection repConn, String opfGuid) throws SQLException{
		try{
			// Runs through executeCall, so the removal commits on success and rolls back on
			// failure.
			return executeCall(repConn, "begin mgmt_dm.remove_masking_definition(hextoraw(?)); end;", new String[]{opfGuid});
		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Update the rule template
	 *
	 * @param   conn     	Repository database connection
	 * @param	ruleGuid  		Rule Guid
	 * @param	ruleName	Rule Name
	 * @param	referenceType	Rule Reference Type
	 * @param	description		Description
	 * @param	type		Rule Type
	 * @param	isLib		Library(1) or Template(0)
	 * @exception SQLException If an error occurs in communicating the repository
	 */
	 void updateRuleTemplate(Connection conn, String ruleGuid, String ruleName,
		                       int referenceType, String description,
		                       int type, int isLib) throws SQLException
	 {
		OracleCallableStatement call = null;
		boolean committed = false;

		try {
			call = (OracleCallableStatement)conn.prepareCall(
					"begin mgmt_dm.update_masking_rule(hextoraw(?),?,?,?,?,?); end;");

			int i = 1;

			call.setString(i++, ruleGuid);
			call.setString(i++, ruleName);
			call.setInt(i++, referenceType);
			call.setString(i++, description);
			call.setInt(i++, type);
			call.setInt(i++, isLib);

			call.execute();
			conn.commit();
			committed = true;

			if (s_log.isDebugEnabled())
			{
				s_log.debug("Update Rule Committed. ruleGuid=" + ruleGuid + ", ruleName=" + ruleName);
			}
		}finally{
			if (!committed)
			{
				JDBCUtil.forceTransactionRollback(conn);
			}
			JDBCUtil.close(call);
		}
	 }

	/**
	 * Delete a column-masking rule from the repository
	 *
	 * @param   repConn     	Repository database connection
	 * @param   ruleGuid     Guid of the column-masking rule to be deleted
	 * @return  true, if statement executed successfully
	*/
	public boolean removeMaskingRule(Connection repConn, String ruleGuid) throws SQLException
	{
		try{
			return executeCall(repConn, "begin mgmt_dm.remove_masking_rule(hextoraw(?)); end;", new String[]{ruleGuid});
		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Delete an ss_column and all its related rules from the repository
	 *
	 * @param   repConn     	Repository database connection
	 * @param   opfGuid     Guid passed to the repository call
	 * @return  true, if statement executed successfully
	*/
	public boolean deleteSSColumnAndRules(Connection repConn, String opfGuid, String colSchema, String colTable, String colName) throws SQLException
	{
		try{
			// The four strings bind positionally: the guid, then schema, table and column.
			return executeCall(repConn, "begin mgmt_dm.remove_masking_columnandrules(hextoraw(?),?,?,?); end;", new String[]{opfGuid,colSchema,colTable,colName});
		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Enable/Disable an ss_column in the repository
	 *
	 * @param   repConn     	Repository database connection
	 * @param   opfGuid     Guid passed to the repository call
	 * @return  true, if statement executed successfully
	*/
	public boolean modifySSColumn(Connection repConn, String opfGuid, String colSchema, String colTable, String colName, String flag) throws SQLException
	{
		try{
			// The flag is bound as the fifth argument, after the column triplet.
			return executeCall(repConn, "begin mgmt_dm.modify_masking_column(hextoraw(?),?,?,?,?); end;", new String[]{opfGuid, colSchema, colTable, colName, flag});
		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}
	}

 /** *
	 * Check priv before removing something
	 *
	 * @param repConn  Repository Connection
	 * @param sysguid  Sys guid of the object to be removed. Could be Masking Definition or Rule
	 * @param type     0:Masking Definition ; 1:Masking Rule Template
	 */
	public boolean hasRemovePriv(Connection repConn, String sysguid, int type)
	{
		OracleCallableStatement call = null;
		try
		{
			call = (OracleCallableStatement)repConn.prepareCall("begin ?:=mgmt_dm.has_remove_priv(hextoraw(?),?); end;");
			call.registerOutParameter(1, Types.NUMERIC);
			call.setString(2, sysguid);
			call.setInt(3, type);
			call.execute();

			// The repository returns 1 when removal is allowed. Any other value, and any
			// SQLException, yields false.
			return (call.getInt(1) == 1);
		}catch(SQLException e)
		{
			e.printStackTrace();
			return false;
		}finally
		{
			JDBCUtil.close(call);
		}
	}

	String getArrayListItemsString(Connection repConn, String ruleGuid, int entryOrder)
	{
		OracleCallableStatement stmt = null;

		try{
			stmt = (OracleCallableStatement)repConn.prepareCall("begin mgmt_dm.get_masking_rule_arraylist(hextoraw(?),?,?); end;");
			stmt.setString(1, ruleGuid);
			stmt.setInt(2, entryOrder);
			// The out parameter must be registered with the repository collection type name, or
			// the ARRAY cannot be read.
			stmt.registerOutParameter(3, Types.ARRAY, "MGMT_DM_ARRAY_LIST");
			stmt.execute();

			// The collection is turned into the single string form used as an entry's first input.
			// Any failure returns null.
			String items = MaskingUtils.flattenArrayListItems(stmt.getARRAY(3));
			return items;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
		 JDBCUtil.close(stmt);
		}
	 }

	 private void logCall(String text, Object[] bindings)
	 {
		if (s_log.isDebugEnabled())
		{
			for (int i = 0; bindings != null && i < bindings.length; i++)
			{
				// A failing toString on a binding is ignored, so logging can never break the call
				// being logged.
				try
				{
					s_log.debug(" Binding[" + i + "] = [" + bindings[i] + "]");
				}catch(Throwable e)
				{}
			}
			s_log.debug(" Query Text = [" + text + "]");
		}
	 }

	/**
	 * Perform dependency analysis on the source database and populate the
	 * parents, children, dependents accordingly. Parent and child columns
	 * are read either for the selectedColumns or, if none are given, for the
	 * enabled columns of the masking definition.
	 *
	 * @param   conn     	Repository Connection
	 * @param   selectedColumns	List of {OWNER, TABLE, COLUMN} to analyze, or null
	 * @param   parents     	List of {OWNER, TABLE, COLUMN} found to be parents
	 * @param   children    	List of {OWNER, TABLE, COLUMN} found to be children
	 * @param   dependents  	List of {OWNER, TABLE, COLUMN} found to be dependents
	 * @param   rootParentMap  not used
	 * @param   admId       	Application Data Model id
	 * @param   targetGuid  	Target guid
	 * @param   ssGuid      	Scope Specifies id used when no columns are selected
	 * @exception CMUtilAssertionException
	 *            Thrown in a circular dependency is detected
	 * @exception SQLException Thrown if a repository error occurs
	 */
	void doDependencyAnalysis(Connection conn, GenDataObjectList selectedColumns,
	                                    GenDataObjectList parents,
	                                    GenDataObjectList children,
	                                    GenDataObjectList dependents,
	                                    HashMap rootParentMap,
	                                    int admId, String targetGuid,
	                                    String ssGuid)
			throws CMUtilAssertionException, SQLException{

		ArrayList results = null;
		DictionaryData col = null;
		StringBuffer sb = new StringBuffer();
		int size = 0;
		// no_ev is assigned but never read in this method.
		boolean no_ev = false;

		if ( selectedColumns != null)
		{
			// An empty selection returns without touching the output lists.
			size = selectedColumns.getMax();
			if (size <= 0) return;

			ArrayList bindings = new ArrayList();
			// Bind order must follow the SQL below: the ADM id (as a string), the target guid,
			// then one owner/table/column triplet per selected column.
			bindings.add(String.valueOf(admId));
			bindings.add(targetGuid);
			for (int i = 0; i < size; i++)
			{
				col = (DictionaryData)selectedColumns.getActualItem(i);
				if (col != null)
				{
					if (sb.length() > 0)
					{
						sb.append(",");
					}
					// each selected column is bound as an (owner, table, column) triplet
					sb.append("(?,?,?)");
					bindings.add(String.valueOf((String)col.selectValue(null, "OWNER")));
					bindings.add(String.valueOf((String)col.selectValue(null, "TABLE_NAME")));
					bindings.add(String.valueOf((String)col.selectValue(null, "COLUMN_NAME")));
				}
			}
			// MessageFormat replaces only {0} with the triplet list. The SQL text must contain no
			// apostrophes, because MessageFormat would treat them as quotes and drop them.
			String sql = MessageFormat.format("WITH parent_col_info AS \n( \nSELECT pc.tgt_guid, si.column_id, si.effective_parent, si.type_id, \nta.schema_name, si.object_name, si.column_name, \nsi.object_type pcol_obj_typ  \nFROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta, \n(SELECT ta.ddrm_ref_tgt_id tgt_guid, \ncase when si.effective_parent is null then \n  si.column_id \nelse \n  si.effective_parent \nend pid \nFROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta \nWHERE si.ddrm_id = ? \nAND ta.ddrm_id = si.ddrm_id \nAND ta.ddrm_ref_tgt_id = ? \nAND ta.appl_short_name = si.as_name \nAND (ta.schema_name, si.object_name, si.column_name) in ({0}) \n) pc \nWHERE si.column_id = pc.pid \nAND ta.ddrm_id = si.ddrm_id \nAND ta.ddrm_ref_tgt_id = pc.tgt_guid \nAND ta.appl_short_name = si.as_name \n) \nSELECT null, null, null, null, -1, -1, \npci.schema_name, pci.object_name, pci.column_name, \npci.effective_parent, pci.type_id, st.name , 1,\npci.pcol_obj_typ, null ccol_obj_typ \nFROM parent_col_info pci, db_ddrm_sensitive_types st \nWHERE st.type_id = pci.type_id \nUNION \nSELECT ta.schema_name, si.object_name, si.column_name, \nsi.effective_parent, si.type_id, si.ref_rel_type, \npci.schema_name, pci.object_name, pci.column_name, \npci.effective_parent, pci.type_id, st.name , 1, \npci.pcol_obj_typ, si.object_type ccol_obj_typ \nFROM db_ddrm_sensitive_info si, parent_col_info pci, \ndb_ddrm_tgt_assocs ta, db_ddrm_sensitive_types st \nWHERE si.effective_parent = pci.column_id \nAND ta.ddrm_id = si.ddrm_id \nAND ta.ddrm_ref_tgt_id = pci.tgt_guid \nAND ta.appl_short_name = si.as_name \nAND st.type_id = pci.type_id \nORDER BY 7,8,9,1,2,3",
				new String[]{sb.toString()});
			// 15 columns are read per row. The first query half yields parent-only rows with null
			// child columns; the second yields parent/child pairs. Both are sorted by parent, then
			// by child.
			results=instance().executeQuery(conn,
					sql,
					bindings.toArray(), 15);

		} else
		{
			// With no selection, the enabled columns of the scope spec are used. The bindings are
			// the ADM id, the ss guid and the target guid, in that order.
			results = instance().executeQuery(conn,
				"WITH parent_col_info AS \n( \nSELECT pc.tgt_guid, si.column_id, si.effective_parent, si.type_id, \nta.schema_name, si.object_name, si.column_name ,pc.enable, \nsi.object_type pcol_obj_typ \nFROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta, \n(SELECT ta.ddrm_ref_tgt_id tgt_guid, \ncase when si.effective_parent is null then \n  si.column_id \nelse \n  si.effective_parent \nend pid , ss.enable \nFROM db_ddrm_sensitive_info si, db_ddrm_tgt_assocs ta, mgmt_dm_ss_columns ss \nWHERE si.ddrm_id = ? \nAND ta.ddrm_id = si.ddrm_id \nAND ss.ss_guid = hextoraw(?) \nAND ss.enable = 1 \nAND ta.ddrm_ref_tgt_id = hextoraw(?) \nAND ta.appl_short_name = si.as_name \nAND ta.schema_name = ss.object_schema and si.object_name = ss.object_name and si.column_name = ss.column_name \n) pc \nWHERE si.column_id = pc.pid \nAND ta.ddrm_id = si.ddrm_id \nAND ta.ddrm_ref_tgt_id = pc.tgt_guid \nAND ta.appl_short_name = si.as_name \n) \nSELECT null, null, null, null, -1, -1, \npci.schema_name, pci.object_name, pci.column_name, \npci.effective_parent, pci.type_id, st.name , pci.enable, \npci.pcol_obj_typ, null ccol_obj_typ \nFROM parent_col_info pci, db_ddrm_sensitive_types st \nWHERE st.type_id = pci.type_id \nUNION \nSELECT ta.schema_name, si.object_name, si.column_name, \nsi.effective_parent, si.type_id, si.ref_rel_type, \npci.schema_name, pci.object_name, pci.column_name, \npci.effective_parent, pci.type_id, st.name , pci.enable, \npci.pcol_obj_typ, si.object_type ccol_obj_typ \nFROM db_ddrm_sensitive_info si, parent_col_info pci, \ndb_ddrm_tgt_assocs ta, db_ddrm_sensitive_types st \nWHERE si.effective_parent = pci.column_id \nAND ta.ddrm_id = si.ddrm_id \nAND ta.ddrm_ref_tgt_id = pci.tgt_guid \nAND ta.appl_short_name = si.as_name \nAND st.type_id = pci.type_id \nORDER BY 7,8,9,1,2,3",
				new String[]{String.valueOf(admId),ssGuid, targetGuid}, 15);

			no_ev = false;
		}

		String[] row = null;
		String cowner = null;
		String ctable = null;
		String ccolumn = null;
		String powner = null;
		String ptable = null;
		String pcolumn=null;
		String sensitiveType = null;
		DictionaryData newItem = null;
		String dataType = null;
		int refRelType = 0;
		String key=null;
		String cep = null;
		String pep = null;
		ArrayList parentCols = new ArrayList();
		size = results.size();
		for (int i = 0; i < size; i++){
			row = (String[])results.get(i);


			// Row layout: 0-2 child owner/table/column, 3 child effective parent, 5 relation type,
			// 6-8 parent owner/table/column, 9 parent effective parent, 10 type id, 11 type name,
			// 12 enable flag, 13 parent object type, 14 child object type.
			cowner = row[0];
			ctable = row[1];
			ccolumn = row[2];
			powner = row[6];
			ptable = row[7];
			pcolumn = row[8];
			cep = row[3];
			pep = row[9];

// 			Check for circular dependency
			if (cep != null &&
				pep != null)
			{
				throw new CMUtilAssertionException("Detected Circular Dependency: child's parent:"+cep+" parent's parent:"+pep);
			}
//			Add to the parents list
			if (powner != null &&
				ptable != null &&
				pcolumn != null)
			{
				key = MaskingUtils.getTripletKeyString(powner, ptable, pcolumn);
				// Each parent appears on many rows (one per child). parentCols keeps it from being
				// added to the parents list more than once.
				if (!parentCols.contains(key))
				{
					newItem =
						MaskingUtils.createOneColumnData(powner, ptable, pcolumn, "");

					// With selected columns, ENABLE is always 1. Without them, it is the scope
					// spec column's enable flag.
					newItem.put("ENABLE", row[12]);

					newItem.put("OBJECT_TYPE", row[13]);

					if (row[10] != null)
					{
						newItem.put("SENSITIVE_COLUMN_TYPE_ID", row[10]);
					}

					if (row[11] != null)
					{
						newItem.put("SENSITIVE_COLUMN_TYPE", row[11]);
					}
					parents.addItem(newItem);
					parentCols.add(key);
				}

				if (cowner != null &&
					ctable != null &&
					ccolumn != null)
				{
					newItem = MaskingUtils.createOneChild(
							powner, ptable, pcolumn,
							cowner, ctable, ccolumn);
					newItem.put("OBJECT_TYPE", row[14]);
					// A missing relation type counts as 0. Types 0 and 1 go to children and
					// anything greater to dependents; for example, "2" makes the column a
					// dependent.
					refRelType = 0;
					if (row[5] != null)
					{
						newItem.put("REF_REL_TYPE", row[5]);
						// A non-numeric relation type throws NumberFormatException.
						refRelType = Integer.parseInt(row[5]);
					}
					if (refRelType <= 1)
					{
						children.addItem(newItem);
					} else
					{
						dependents.addItem(newItem);
					}
				}
			}
		}
	}

	/*
	   Maps OWNER.TABLE_NAME.COLUMN_NAME keys to their column data
	 */
	private HashMap getColumnsMap(GenDataObjectList columns)
	{
		HashMap colMap = new HashMap();
		String owner = null;
		String table = null;
		String column= null;
		String key = null;
		DictionaryData col = null;


		// Keys look like OWNER.TABLE.COLUMN. A later column with the same key replaces the earlier
		// one.
		for (int i = 0; i < columns.getMax(); i++)
			{
				col = (DictionaryData)columns.getActualItem(i);
				if (col != null)
				{
					key = ((String)col.selectValue(null, "OWNER"))+"."+
						((String)col.selectValue(null, "TABLE_NAME"))+"."+
						((String)col.selectValue(null, "COLUMN_NAME"));
					colMap.put(key, col);
				}
			}

		return colMap;
	}

	public String getColumnDataType(Connection conn, String columnOwner, String columnTable, String columnName) throws SQLException
	{
		try{
			// The name filters use exact matches. Only the first matching row is used.
			ArrayList results = instance().executeQuery(conn,
			                                            "select c.data_type, c.data_length, c.data_precision, c.data_scale, c.char_length from sys.dba_tab_columns c" +
			                                            " where c.owner = ? AND c.table_name = ? AND c.column_name = ?",
			                                            new String[]{columnOwner, columnTable, columnName},
			                                            5);
			if (results == null || results.isEmpty()) return null;

			String[] row = (String[])results.get(0);

			if (row == null || row.length == 0) return null;

			String datatype = row[0];
			String size = row[1];
			// Column 4 is the character length. A missing or unparsable value is handled by
			// safeParseInt.
			int clength = MaskingUtils.safeParseInt(row[4]);

			if ("NUMBER".equals(datatype) || "FLOAT".equals(datatype))
			{
				// Numeric types take their size from precision and scale rather than the byte
				// length.
				size = MaskingUtils.getNumericSizeString(row[2], row[3]);
			}else	if (("NCHAR".equals(datatype) || "NVARCHAR2".equals(datatype)) && clength > 0)
			{
				// National character types report their size in characters whenever a character
				// length is present.
				size = String.valueOf(clength);
			} else	if (("VARCHAR2".equals(datatype) || "CHAR".equals(datatype)) && clength > 0 &&
			            (((EMConnection)conn).isVersionEqualOrHigher("9.0")))
			{
				size = String.valueOf(clength);
			}
			// Date types are returned without a size suffix.
			if (MaskingUtils.isDateType(datatype))
			{
				return datatype;
			}
			return datatype + MaskingUtils.getSizeString(size);
		}catch(SQLException e)
		{
			throw e;
		}
	}

	/**
	 * Checks of a column(s) exists in the target.
	 *
	 * @param   targetConn     	Connection to target database where the columns
	 *                   		may exist
	 * @param   columns     	All columns to be masked
	 * @param   invalidColumns List of columns that do not exist in the target
	 *                         by owner, table, and column
	 * @param   keys        	is the tag string array for owner, table, column, type, enable
	 *                         information
	 * @return  true, if all enabled columns were found in target
	 * @see	oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils#getDictionaryDataInfo
	*/
	public boolean columnsExist(Connection targetConn,
	                            GenDataObjectList columns, StringBuffer invalidColumns, String[] keys)
	{
		ArrayList rows = null;
		// An empty or null list reports false, not "all exist".
		if (columns == null || columns.getMax() == 0) return false;

		boolean invalid = false;

		try{
			DictionaryData oneCol = null;
			int maskingColSz = columns.getMax();
			for (int i = 0; i < maskingColSz; i++)
			{
				oneCol = (DictionaryData)columns.getActualItem(i);
				if (oneCol != null)
				{
					String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, keys);
					// Only enabled columns (position 4 equals "1") are looked up in the target.
					// Disabled ones never make the result false.
					if ("1".equals(info[4]))
					{
						String[] info2 = new String[3];
						// Only the owner/table/column part is sent as bindings, to match the three
						// placeholders.
						System.arraycopy(info,0,info2,0,3);

						rows = instance().executeQuery(
							targetConn,
							"select owner, table_name, column_name from dba_tab_columns " +
							"where owner = ? and table_name = ? and column_name = ?",
							info2, 3);
						if (rows == null || rows.size() == 0)
						{
							invalid = true;
							invalidColumns.append(
								MaskingUtils.getTripletKeyString(info[0],info[1],info[2]));

							// Missing columns are separated by a blank whenever the list has more
							// than one column, so the text can end with a trailing blank.
							if (maskingColSz > 1)
							{
								invalidColumns.append(" ");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			s_log.error(e.getMessage());
			e.printStackTrace();
			invalid = true;
		}
		return ! invalid;
	}

	/**
	 * Returns the Pre-, Post-Masking Scripts of the Masking Definition
	 *
	 * @param   	conn repository connection
	 * @param   	ssGuid ssGuid of Masking Definition
	 */
	public StringBuffer[]  readPrePostMaskingScript(Connection conn, String ssGuid)
	{
		java.sql.Clob preScrCLOB = null;
		java.sql.Clob postScrCLOB = null;

		java.sql.PreparedStatement statement = null;
		java.sql.ResultSet resultSet = null;
		StringBuffer prePostMaskingScript[] = new StringBuffer[2];

		try{
			  statement = conn.prepareStatement("select pre_mask_script,post_mask_script from mgmt_dm_scopespecs where ss_guid = hextoraw(?)");
			  statement.setString(1, ssGuid);
			  resultSet = statement.executeQuery();

			  // When no row matches, both array slots stay null. Empty scripts also give null
			  // slots.
			  if(resultSet.next()) {
					preScrCLOB = resultSet.getClob(1);
					prePostMaskingScript[0] = readFromClob(preScrCLOB);
					postScrCLOB = resultSet.getClob(2);
					prePostMaskingScript[1] = readFromClob(postScrCLOB);
			  }
		}catch(SQLException e){
			s_log.error(	"MaskingBean.readPrePostMaskingScript(): Exception encoutered: " + e.toString());
			e.printStackTrace();
		}finally {
			JDBCUtil.close(statement, resultSet);
		}
		return prePostMaskingScript;
	 }

	/**
	 * Updates advanced options
	 *
	 * @param   repConn repository connection
	 * @param 	ssGuid guid of scope specifies to be updated
	 * @param   disableLogs  Disable logging flag
	 * @param   refreshStats Refresh statistics flag
	 * @param   dropTempTables Drop temporary tables flag
	 * @param   parallelDegree Parallel degree
	 * @param   maskFlags Masking flags
	 * @param   postMaskingScript Post-Masking Script
	 * @param   preMaskingScript Pre-Masking Script
	 * @param 	ratCompatible Whether the definition is rat compatible
	 * @param 	ensureRatCompatible Flag to ensure rat compatibility
	 *
	 */
	public void writeAdvOptions(Connection repConn,
	                         String ssGuid,
	                         boolean disableLogs,
	                         boolean refreshStats,
	                         boolean dropTempTables,
	                         String parallelDegree, long maskFlags,
	                         String postMaskingScript,
	                         String preMaskingScript, boolean ratCompatible, boolean ensureRatCompatible)throws SQLException, IOException
	{
		PreparedStatement stmt = null;
		CLOB preScrCLOB = null;
		CLOB postScrCLOB = null;
	 	Writer writer = null;

		try
		{
			stmt = repConn.prepareStatement("update mgmt_dm_scopespecs" +
			                                " set disable_logs=?, refresh_stats=?, drop_temp_tables=?, parallel_degree=?, dm_flags=?, post_mask_script=?, pre_mask_script=?,rat_compatible=?,ensure_rat_compatible=?,modify_date=sysdate where ss_guid=hextoraw(?)");

			// Temporary CLOBs are created even for null scripts, so a null script is stored as an
			// empty CLOB. Both are freed in finally once the update has run.
			preScrCLOB = CLOB.createTemporary(repConn,false,10);
			if (preMaskingScript != null)
			{
				// Character stream positions are 0-based in the Oracle CLOB API used here.
				writer = preScrCLOB.setCharacterStream(0L);
				writer.write(preMaskingScript.toString());
				writer.flush();
				// The writer is nulled after closing, so the finally block does not close it
				// twice.
				writer.close();
				writer = null;
			}

			postScrCLOB = CLOB.createTemporary(repConn,false,10);
			if (postMaskingScript != null)
			{
				writer = postScrCLOB.setCharacterStream(0L);
				writer.write(postMaskingScript.toString());
				writer.flush();
				writer.close();
				writer = null;
			}

			stmt.setString(1, disableLogs? "Y" : "N");
			stmt.setString(2, refreshStats? "Y" : "N");
			stmt.setString(3, dropTempTables? "Y" : "N");
			stmt.setString(4, parallelDegree);
			stmt.setLong(5, maskFlags);
			// The post-script goes to parameter 6 and the pre-script to 7, following the SET
			// clause order, not the Java argument order.
			stmt.setClob(6, postScrCLOB);
			stmt.setClob(7, preScrCLOB);
			stmt.setString(8, ratCompatible?"Y":"N");
			stmt.setString(9, ensureRatCompatible?"Y":"N");

			stmt.setString(10, ssGuid);

			// This method does not commit. The caller owns the transaction.
			stmt.executeUpdate();
		}finally
		{
			if (writer != null)
			{
				writer.close();
				writer = null;
			}
			if (preScrCLOB != null)
			{
				CLOB.freeTemporary(preScrCLOB);
				preScrCLOB = null;
			}
			if (postScrCLOB != null)
			{
				CLOB.freeTemporary(postScrCLOB);
				postScrCLOB = null;
			}

			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Updates rat compatability of the given scope specifies
	 *
	 * @param repConn repository connection
	 * @param ssGuid guid of scope specifies to be updated
	 * @param ratCompatible Whether the definition is rat compatible
	 *
	 */

	public void updateRatCompatability(Connection repConn, 	String ssGuid ,boolean ratCompatible) throws SQLException
		{
			PreparedStatement stmt = null;


			try
			{
				stmt = repConn.prepareStatement("update mgmt_dm_scopespecs" +
				                                " set rat_compatible=?,modify_date=sysdate where ss_guid=hextoraw(?)");
				stmt.setString(1, ratCompatible?"Y":"N");
				stmt.setString(2, ssGuid);

				// This method does not commit either; committing is left to the caller.
				stmt.executeUpdate();
			}finally
			{
				JDBCUtil.close(stmt);
			}
		}


	/**
	 * Retrieve general information of a masking definition
	 *
	 * @param   repConn     		Repository database connection
	 * @param   ssGuid      	Scope Specifier ID
	 * @return  list holding at most one string array of 16 definition values
	 *
	 */
	 public ArrayList getDefinitionGeneralInfo(Connection repConn, String ssGuid) throws SQLException{
		 ArrayList rows = new ArrayList();
		 PreparedStatement stmt = null;
		 ResultSet rs = null;

		 try {
			 // The join to mgmt_targets means a definition whose source target is missing returns
			 // no row.
			 stmt = repConn.prepareStatement("select ss_name, source_name, description, ss_owner, source_id, disable_logs, refresh_stats, drop_temp_tables, parallel_degree, dm_flags, post_mask_script,pre_mask_script,ensure_rat_compatible,ddrm_id,rat_compatible,t.target_type  from mgmt_dm_scopespecs,mgmt_targets t where ss_guid = hextoraw(?) and t.target_guid  = source_id");
			 stmt.setString(1, ssGuid);
			 rs = stmt.executeQuery();
			 if(rs.next()) {
				 String[] info = new String[16];
				 info[0] = rs.getString("ss_name");
				 info[1] = rs.getString("source_name");
				 info[2] = rs.getString("description");
				 info[3] = rs.getString("ss_owner");
				 info[4] = rs.getString("source_id");
				 info[5] = rs.getString("disable_logs");
				 info[6] = rs.getString("refresh_stats");
				 info[7] = rs.getString("drop_temp_tables");
				 info[8] = rs.getString("parallel_degree");
				 // A null parallel degree is reported as "DEFAULT".
				 if (info[8] == null) info[8] = "DEFAULT";
				 Clob post = rs.getClob("post_mask_script");
				 StringBuffer postScript = readFromClob(post);
				 // Slot 9 is the post-script and slot 10 the flags, which differs from the column
				 // order in the select. Empty scripts leave their slot null.
				 if (postScript != null) info[9] = postScript.toString();
				 info[10] = rs.getString("dm_flags");
				 // Null flags are reported as "0".
				 if (info[10] == null) info[10] = "0";
				 Clob pre = rs.getClob("pre_mask_script");
				 StringBuffer preScript = readFromClob(pre);
				 if (preScript != null) info[11] = preScript.toString();
				 info[12] = rs.getString("ensure_rat_compatible");  // whether to ensure rat compatible
				 info[13] = rs.getString("ddrm_id");
				 info[14] = rs.getString("rat_compatible");
				 info[15] = rs.getString("target_type");
				 rows.add(info);
			 }
		}catch(SQLException ex) {
			s_log.error(ex, ex);
			throw ex;
		 }finally {
			JDBCUtil.close(stmt, rs);
		}

		 return rows;
	 }

	 public static void readFromClob(java.sql.Clob clob, PrintWriter out) {
		Reader clobStream = null;
		try {
			// if the passed in clob is null or the length is zero then return
			if ( (clob == null) || (clob.length() == 0))
				return;
			long clobLen = clob.length();
			// Reads in chunks of at most 100 * 1024 = 102400 characters. For example, a
			// 300000-character CLOB takes three reads.
			int len = (clobLen > 100 * 1024) ? 100 * 1024 : (int) clobLen;

			clobStream = clob.getCharacterStream();

			int nchars = 0;
			char[] buffer = new char[len];
			// Each chunk is flushed to the writer as soon as it is read. A failure part-way
			// through leaves the earlier chunks already written.
			while ( ( (nchars = clobStream.read(buffer, 0, len)) != -1)) {
				StringBuffer temp = new StringBuffer();
				temp.append(buffer, 0, nchars);
				out.write(temp.toString());
				out.flush();
			}
		}
		catch (Exception excp) {
			s_log.error("Exception reading clob", excp);
		}
        finally {
			try {
				if (clobStream != null)
					clobStream.close();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
        }
	}

	/**
	 * Reads a CLOB and returns a StringBuffer.
	 *
	 * @param   		clob The CLOB to be read from
	 * @return 			a StringBuffer representing the CLOB read from DB, or null
	 *                  if the CLOB is null or empty
	 * @throws SQLException if the CLOB cannot be read to its end
	 */
	 public static StringBuffer readFromClob(java.sql.Clob clob) throws SQLException {
		Reader clobStream = null;
		StringBuffer temp = new StringBuffer();
		try {
			// A null or zero-length CLOB returns null rather than an empty buffer.
			if ((clob == null) || (clob.length() == 0))
				return null;
			long clobLen = clob.length();
			// The buffer is capped at 102400 characters; longer CLOBs are read in several passes.
			int len = (clobLen > 100*1024)?100*1024:(int)clobLen;

			clobStream = clob.getCharacterStream();

			int nchars = 0;
			char buffer[] = new char[len];
			while ((nchars = clobStream.read(buffer, 0, len)) != -1) {
				temp.append(buffer, 0, nchars);
			}
			return temp;
		}catch(IOException excp) {
			excp.printStackTrace();
			throw new SQLException(excp);
		}
        finally {
			try{
				if (clobStream != null)
					clobStream.close();
			}catch (Exception ex) {
				ex.printStackTrace();
			}
        }

	}

	 /**
	  * Check whether foreign key constraints of other tables reference the table
	  *
	  * @param   targetConn     	Target database connection
	  * @param   subsetColumnsWithFkeys	Receives the column key if references exist
	  * @param   keys       string array for (owner, table, column)
	  * @return  boolean		True if fkeys exist, otherwise false

	  */
	 public boolean fkeysExist(Connection targetConn,
							 StringBuffer subsetColumnsWithFkeys,
							 String[] keys)
	 {
		boolean keysExist = false;
		try {
			// The check is per table: only the owner and table are bound. The column (keys[2])
			// appears only in the text appended when referencing constraints exist.
			ArrayList rows = instance().executeQuery(targetConn,
			"SELECT refr.owner, refr.table_name FROM dba_constraints refr, dba_constraints refd WHERE refd.owner = ? AND refd.table_name = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' ",new String[] {
			keys[0], keys[1]
			},1);
			if(rows!=null && rows.size()>0)
			{
				keysExist = true;
				subsetColumnsWithFkeys.append(MaskingUtils.
											getTripletKeyString(
											keys[0], keys[1], keys[2]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keysExist;
	  }


	/**
	 * Checks if there is NOT NULL or Primary key constraint on the given column
	 *
	 * @param   targetConn     	Target database connection
	 * @param	columnOwner
	 * @param	columnTable
	 * @param	columnName
	 * @return  true, if the column is nullable
	*/
	public boolean isColumnNullable( Connection targetConn,String columnOwner, String columnTable, String columnName)
	{
		boolean isNullable = true;
		ArrayList rows = null;
		try{

			// If the constraint query fails, the column is reported as nullable.
			rows = executeQuery(targetConn,
			                    "select conscol.owner||'.'||conscol.table_name||'.'||conscol.column_name column_name, conscol.column_name just_column_name, cons.constraint_type cons_type, cons.search_condition check_condition, cons.status" +
			                    " from sys.dba_constraints cons, sys.dba_cons_columns conscol where cons.owner = conscol.owner " +
			                    "and cons.constraint_name = conscol.constraint_name and cons.table_name = conscol.table_name and conscol.owner = ? and conscol.table_name = ? and conscol.column_name = ? ",
				new String[]{
				columnOwner, columnTable, columnName},
				5);
		}catch(SQLException ex)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("failed to check if the column is nullable or not:"+ex.getMessage());
			}
		}

		if (rows == null)	return isNullable;

		for (int i = 0, size = rows.size(); i < size; i++)
		{
			String[] oneRow = (String[])rows.get(i);
			// Disabled constraints are ignored.
			if (!"DISABLED".equals(oneRow[4]))
			{
				if ("P".equals(oneRow[2]))
				{
					isNullable = false;
					break;
				} else if ("C".equals(oneRow[2]) &&
						(oneRow[3].indexOf("\"" + columnName + "\" IS NOT NULL") >= 0
						|| oneRow[3].indexOf("" + columnName + " IS NOT NULL") >= 0
						)
					)
				{
					isNullable = false;
					break;
				}
			}
		}

		return isNullable;
	}

	/**
	 * Checks if the given column referenced by PK or UK constraint
	 *
	 * @param   targetConn     	Target database connection
	 * @param	columnOwner
	 * @param	columnTable
	 * @param	columnName
	 * @return  true, if the given column is primary of unique key
	*/
	public boolean isUniqueOrPrimaryKeyColumn(Connection targetConn,String columnOwner, String columnTable, String columnName)
	{
		boolean isUniqueOrPrimaryKey = false;
		ArrayList rows = null;
		try{

			rows = executeQuery(targetConn,
			                    "select conscol.owner||'.'||conscol.table_name||'.'||conscol.column_name column_name, conscol.column_name just_column_name, cons.constraint_type cons_type, cons.search_condition check_condition, cons.status"+
			                    " from sys.dba_constraints cons, sys.dba_cons_columns conscol where cons.owner = conscol.owner " +
			                    "and cons.constraint_name = conscol.constraint_name and cons.table_name = conscol.table_name and conscol.owner = ? and conscol.table_name = ? and conscol.column_name = ? ",
			                    new String[]{columnOwner, columnTable, columnName},
			                    5);

		}catch(SQLException ex)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("failed to check if the column is unique or primary key:"+ex.getMessage());
			}
		}

		if (rows == null)	return isUniqueOrPrimaryKey;

		for (int i = 0, size = rows.size(); i < size; i++)
		{
			String[] oneRow = (String[])rows.get(i);
			if (!"DISABLED".equals(oneRow[4]))
			{
				// Either an enabled unique or an enabled primary key constraint is enough. A
				// failed query reports false.
				if ("U".equals(oneRow[2]) ||
				"P".equals(oneRow[2]))
				{
					isUniqueOrPrimaryKey = true;
					break;
				}
			}
		}

		return isUniqueOrPrimaryKey;
	}

	/**
	 * Restarts job
	 *
	 * @param   repConn     	Repository Connection
	 * @param   ssGuid			Scope Specifier ID
	 * @param   executionID		Execution ID
	 */
	public void restartJob(Connection repConn, String ssGuid, 	String executionID) throws Exception{
		s_log.debug("ssguid: " +  ssGuid + " execid: " + executionID);

		String sql1 = "select job_id from mgmt$job_execution_history where execution_id=?";
		ArrayList results = instance().executeQuery(repConn,
													sql1,
													new String[]
													{
												 		executionID},
												 1);

		// Assumes the execution id matches at least one row. An empty result throws
		// IndexOutOfBoundsException.
		String[] row = (String[])results.get(0);
		String jobID = row[0]; // jobId
		s_log.debug("jobid: " + jobID);
		String newExecutionID = JobManager.instance().restartJob(repConn, jobID);
		s_log.debug("newExecutionID: " + newExecutionID);

		String sql2 = "begin mgmt_dm.add_masking_job(hextoraw(?),hextoraw(?)); end;";
		// The new execution is registered against the scope spec. Both ids are passed as hex text.
		boolean status = executeCall(repConn, sql2, new String[]{ssGuid, newExecutionID});
		s_log.debug("status: " + status);
	}

	public static boolean maskingDefUsesSubstituteFormat(Connection repConn, String ssGuid)
			throws Exception {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// Counts the column rules of the definition that use SU, DM or UM entries. Any count
			// above 0 returns true.
			stmt = repConn.prepareStatement(
					"select count(*) from mgmt_dm_column_rules rules, mgmt_dm_ruleentry entry where " +
					"rules.ss_guid=hextoraw(?) and " +
					"rules.rule_guid=entry.rule_guid and " +
					"entry.rule_type IN ('SU', 'DM', 'UM')");
			stmt.setString(1, ssGuid);
			rs = stmt.executeQuery();
			while(rs.next()) {
				int count = rs.getInt(1);
				if(count > 0) {
					return true;
				}
			}
			return false;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	public static boolean getGenerationStatus(Connection repConn, String ssGuid, String mode) throws Exception{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		try {
			// MASK mode checks for a generated full script. Every other mode checks for the inline
			// mask script.
			if ("MASK".equals(mode)) {
				sql = "select case when ss.full_script is not null  then 1  else 0 end script_status from mgmt_dm_scopespecs ss where ss.ss_guid = hextoraw(?)";
			} else {
				sql = "select case when ss.inline_mask is not null  then 1  else 0 end script_status from mgmt_dm_scopespecs ss where ss.ss_guid = hextoraw(?)";
			}

			stmt = repConn.prepareStatement(sql);
			stmt.setString(1,ssGuid);
			rs = stmt.executeQuery();
			while(rs.next()){
				int status = rs.getInt(1);
				if(status == 1){
					return true;
				}
			}
		}finally{
			JDBCUtil.close(stmt,rs );
		}
		return false;
	}

	/* Returns whether a user is a super admin */
	public static boolean isSuperAdmin(Connection repConn, String user) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isSuperAdmin=false;

		try {
			// Any failure is logged at debug level and treated as "not a super admin".
			stmt = repConn.prepareStatement("select mgmt_user.has_priv(?, 'SUPER_USER') from dual");
			stmt.setString(1, user);
			rs = stmt.executeQuery();
			if (rs.next()) {
				int result = rs.getInt(1);
				if (result == 1)
				{
					isSuperAdmin = true;
				}
			}
		} catch (SQLException ex) {
			if (s_log.isDebugEnabled()) {
		    s_log.debug("Failed to check user privs:", ex);
			}


		}finally{
			JDBCUtil.close(stmt, rs);
		}
		return isSuperAdmin;
	}

	public static int getSensitiveTypeId(Connection repConn, String type) throws SQLException
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;

	  // Returns 0 when the type name is unknown.
	  int typeId = 0;

	  try
	  {
		stmt = repConn.prepareStatement("select type_id from db_ddrm_sensitive_types where name = ?");
		stmt.setString(1, type);
		rs = stmt.executeQuery();

		if (rs.next())
		{
			typeId = rs.getInt(1);
		}
	  }
	  finally
	  {
		JDBCUtil.close(stmt, rs);
	  }

	  return typeId;
	}

	public static String getSensitiveType(Connection repConn, int typeId) throws SQLException
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;

	  String type = null;

	  try
	  {
		stmt = repConn.prepareStatement("select name from db_ddrm_sensitive_types where type_id = ?");
		stmt.setInt(1, typeId);
		rs = stmt.executeQuery();

		if (rs.next())
		{
			type = rs.getString(1);
		}
	  }
	  finally
	  {
		JDBCUtil.close(stmt, rs);
	  }

	  return type;
	}

	public static int getAdmId(Connection repConn, String name) throws SQLException
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;

	  // Returns -1 when no ADM has this name.
	  int admId = -1;

	  try
	  {
		stmt = repConn.prepareStatement("select ddrm_id from db_ddrm_defs where name = ?");
		stmt.setString(1, name);
		rs = stmt.executeQuery();

		if (rs.next())
		{
			admId = rs.getInt(1);
		}
	  }
	  finally
	  {
		JDBCUtil.close(stmt, rs);
	  }

	  return admId;
	}

	public static String getAdmName(Connection repConn, int admId) throws SQLException
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;

	  String admName = null;

	  try
	  {
		stmt = repConn.prepareStatement("select name from db_ddrm_defs where ddrm_id = ?");
		stmt.setInt(1, admId);
		rs = stmt.executeQuery();

		if (rs.next())
		{
			admName = rs.getString(1);
		}
	  }
	  finally
	  {
		JDBCUtil.close(stmt, rs);
	  }

	  return admName;
	}

	public static String getHostTargetForDB(Connection repConn, String dbTargetName) throws SQLException{
		PreparedStatement stmt=null;
		ResultSet rs=null;

		String host=null;
		try {
					// Finds the host target that shares the database target's agent URL. The first
					// such host is returned, or null if there is none.
					stmt=repConn.prepareStatement("select target_name from mgmt_targets where target_type='host' and emd_url=(select emd_url from mgmt_targets where target_name=?)");
					stmt.setString(1,dbTargetName);
					rs=stmt.executeQuery();
					if (rs.next()){
						host=rs.getString(1);
					}
				}finally{
					JDBCUtil.close(stmt,rs);
				}

		return host;
	}

  public static String getTargetGuid(Connection reposConn, String targetName, String targetType) throws SQLException
  {
	String sql = "SELECT target_guid FROM MGMT_TARGETS WHERE target_name=? and target_type=?";
	PreparedStatement stmt=null;
	ResultSet rs=null;
	String guid=null;

	try {
		stmt=reposConn.prepareStatement(sql);
		stmt.setString(1,targetName);
		stmt.setString(2,targetType);
		rs=stmt.executeQuery();
		if (rs.next()){
			guid=rs.getString(1);
		}
	}finally
	{
		JDBCUtil.close(stmt,rs );
	}

	return guid;

  }

	public static boolean validateADM(Connection repConn, String admName)throws Exception{
			String sql;
			PreparedStatement stmt=null;
			ResultSet rs=null;
			try {
					// Returns true only for an ADM with this name that has no job-info row with
					// status 3.
					sql = "select d.ddrm_id from db_ddrm_defs d where d.ddrm_id not in  (select ji.ddrm_id from db_ddrm_job_info_e ji where ji.status = 3) and d.NAME = ? ";
					stmt = repConn.prepareStatement(sql);
					stmt.setString(1,admName);
					rs = stmt.executeQuery();
					while(rs.next()){
						return true;
					}
			}finally{
				JDBCUtil.close(stmt,rs );
			}
			return false;
	}

	public static boolean checkEnabledformat(Connection repConn, String guid) throws Exception{
			String sql;
			PreparedStatement stmt=null;
			ResultSet rs=null;
			try {
					// Compares the enabled columns of the definition with the column rules that
					// match those columns. The method returns false when the rule count is at
					// least the enabled-column count; it returns true when fewer rules match than
					// there are enabled columns.
					sql = "SELECT CASE WHEN (select count(*) from mgmt_dm_ss_columns where SS_GUID = hextoraw(?) and ENABLE = '1')<=(select count(*) from mgmt_dm_column_rules rl, mgmt_dm_ss_columns ss where rl.SS_GUID = ss.SS_GUID and rl.OBJECT_SCHEMA = ss.OBJECT_SCHEMA and rl.OBJECT_NAME = ss.OBJECT_NAME and rl.COLUMN_NAME = ss.COLUMN_NAME and ss.SS_GUID = hextoraw(?) and ss.ENABLE = '1')  THEN 1  ELSE 0 END AS ROWCOUNTRESULT FROM dual";
					stmt = repConn.prepareStatement(sql);
					stmt.setString(1,guid);
					stmt.setString(2,guid);
					rs = stmt.executeQuery();
					while(rs.next()){
						if (rs.getInt("ROWCOUNTRESULT") == 1){
							return false;
						}
						else {
							return true;
						}
					}
			}finally{
				JDBCUtil.close(stmt,rs );
			}
			return false;
	}
}
