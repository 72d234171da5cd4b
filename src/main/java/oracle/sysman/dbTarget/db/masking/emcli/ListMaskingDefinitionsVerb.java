/*
 * Lists data masking definitions from the repository as a table of definition name, ADM name,
 * target name and status, after checking that the caller holds the DB_MASK_ADMIN system
 * permission. execute sets the locale and message bundles and checks the permission. It then calls
 * parseArgs, which reads the options into fields and creates the m_out and m_err wrappers, and
 * only after that displayMaskingDefinitions. That method builds and runs a filtered query and
 * prints the rows through getTableView, convertStatusIDToText and printResults. When nothing
 * matches, a second count query decides whether the definition or the target is reported as
 * missing. The fields carry one command's state between these calls, so the calls must run in this
 * order.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

import org.apache.log4j.Category;

/**
 * Implements OptionConstants and MaskingCLIConstants to use their constants unqualified. Its
 * instance fields hold one command's parsed options and streams, so they are filled by execute and
 * read only within that call.
 */
public class ListMaskingDefinitionsVerb implements Verb, OptionConstants,
		MaskingCLIConstants {

	/*
	 * Category for debugging
	 */
	private static final Category s_log = Category.getInstance(ListMaskingDefinitionsVerb.class);

	/* User specified arguments */
	private String m_targetName;

	/**
	 * Like m_targetName, m_admName, m_targetType and m_definition stay null when their option is
	 * absent, and a null filter adds no WHERE clause and no bind parameter.
	 */
	private String m_admName;

	private String m_targetType;

	private String m_definition;

	/**
	 * When true, each name filter is an exact, case-sensitive equality bound with the value as
	 * given. When false, it becomes upper(column) like ? bound with the upper-cased value, so a
	 * value without wildcards matches regardless of case.
	 */
	private boolean m_stringMatch;

	private boolean m_noHeader;

	/**
	 * m_script and m_format are passed together to ParseUtils.parseTablePrinterKey, which picks
	 * the output printer.
	 */
	private boolean m_script;

	private String m_format;

	/* OMS repository Connection */
	private Connection m_repConn = null;

	private String m_emUser = null;

	/* PrintStreams to which output/error are written */
	private VerbPrintStream m_out;

	/**
	 * m_out and m_err are created in parseArgs. displayMaskingDefinitions writes through m_out, so
	 * it must not run before parseArgs.
	 */
	private VerbPrintStream m_err;

	/* Locale of the command */
	private Locale m_locale;

	/* Message Resource Bundle */
	private ResourceBundle m_orb; // MaskingOMSSideMsg.java

	/* Messages Resource Bundle */
	private ResourceBundle m_crb; // MaskingClientSideMsg.java

	/* Error Messages Resource Bundle */
	private ResourceBundle m_rb; // CLIMsg.java

	/**
	 * Null after parseArgs means no printer key could be derived from the script and format
	 * options; otherwise it is used by printResults.
	 */
	private TablePrinterKey m_tpKey;

	/* Constructor taking the repository connection and the EM user */
	public ListMaskingDefinitionsVerb(Connection repConn, String emUser) {
		// The connection is used but never closed by this class; only the statements and result
		// sets opened on it are closed.
		m_repConn = repConn;
		m_emUser = emUser;

	}

	/**
	 * This method executes the verb with arguments.
	 * 
	 * @param command
	 *            Command object that has all the arguments and options
	 * @param out
	 *            PrintStream that displays output
	 * @param err
	 *            Printstream that displays error output
	 * @return Return code. 0 for success. 1 in case of displayMaskingDefinitions returning no output. 2 in case of specifying target name through --target_name parameter returning no output. 219 in case of failure due to permission failure. 223 in case of failure due to any general or other exception.
	 */
	public int execute(Command command, PrintStream out, PrintStream err) {

		// The locale must be set first, because the bundle lookups below and readOptions in
		// parseArgs both use it.
		m_locale = command.getLocale();

		// Get Resource Bundles

		m_orb = ResourceBundle.getBundle(
				MaskingOMSSideMsg.class.getName(), m_locale);
		m_crb = ResourceBundle.getBundle(
				MaskingClientSideMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class
				.getName(), m_locale);
		
		// check for permissions
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		// The permission is checked before options are parsed, so a caller without DB_MASK_ADMIN
		// gets 219 even when the options are also invalid.
		EMAuthzService authzSvc = sc.getEMAuthzService();

		// Check for the DB Mask Admin system permission
		SystemPermission sysPerm = new SystemPermission("DB_MASK_ADMIN");

		// If the user does not have the DB_MASK_ADMIN system permission, return an error
		if (!authzSvc.checkEMPermission(sysPerm)) {

			// m_err does not exist yet at this point, so the raw err stream is used.
			err.println(m_rb.getString("CLI-20008"));

			return 219;
		}

		// A nonzero value is either the code from readOptions or 223 for an unusable output
		// format; in both cases no query runs.
		int retCode = parseArgs(command, out, err);

		if (retCode != 0) {
			return retCode;
		}
		try {
			// Returns 0, DEFINITION_DOES_NOT_EXIST or TARGET_DOES_NOT_EXIST. Only IO and SQL
			// exceptions are turned into 223 here; other runtime exceptions propagate to the
			// caller.
			retCode = displayMaskingDefinitions();
		} catch (IOException ioe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("IO Exception:" + ioe);
			}
			// The message goes to the raw err stream, not to m_err.
			err.println(ioe.getMessage());
			retCode = 223;
		} catch (SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("SQL Exception:" + sqle);
			}

			err.println(sqle.getMessage());
			retCode = 223;

		}
		return retCode;
	}

	/* Method to parse the arguments and store them in fields */
	private int parseArgs(Command command, PrintStream out, PrintStream err) {

		/*
		 * The definition option spec for the verb.
		 */
		String optionSpec = TARGET_NAME_KEY + ":s," + TARGET_TYPE_KEY + ":s,"
				+ ADM_NAME_KEY + ":s," + DEFINITION_NAME_KEY + ":s,"
				+ STRING_MATCH_ARG_KEY + "!," + NO_HEADER_ARG_KEY + "!,"
				+ "script" + "!," + "format" + ":s";

		// In the spec, ":s" marks a string-valued option and "!" a flag, matching the getStringArg
		// and getBooleanArg calls below.
		CommandOptions opt = new CommandOptions(optionSpec);
		int retCode = opt.readOptions(command.getOptions(), m_locale);

		opt.setClientNewline(null);
		m_out = new VerbPrintStream(out, opt.getClientNewline());
		m_err = new VerbPrintStream(err, opt.getClientNewline());

		// Option messages are printed to m_out before the return code is checked, so the user sees
		// them even when reading the options failed.
		if (opt.getOptionMessages() != null) {
			m_out.print(opt.getOptionMessages());
		}

		if (retCode != 0) {
			return retCode;
		}

		// read the option values
		m_targetName = opt.getStringArg(TARGET_NAME_KEY);
		m_admName = opt.getStringArg(ADM_NAME_KEY);
		m_targetType = opt.getStringArg(TARGET_TYPE_KEY);
		m_definition = opt.getStringArg(DEFINITION_NAME_KEY);
		m_stringMatch = opt.getBooleanArg(STRING_MATCH_ARG_KEY);
		m_noHeader = opt.getBooleanArg(NO_HEADER_ARG_KEY);
		
		m_script = opt.getBooleanArg("script");
		m_format = opt.getStringArg("format");

		// ParseUtils reports problems on err using the CLIMsg bundle.
		ParseUtils pu = new ParseUtils(err, m_rb);
		m_tpKey = pu.parseTablePrinterKey(m_script, m_format);
		if (m_tpKey == null) {
			return 223;
		}

		return retCode;
	}

	private int displayMaskingDefinitions() throws IOException, SQLException {

		PreparedStatement pstmt = null;
		PreparedStatement stmt = null;
		ResultSet prs = null;
		ResultSet rs = null;
		String query = null;
		// prepStmtIndex tracks JDBC parameter positions. Placeholders are appended and bound in
		// the same order: target name, target type, ADM name, definition. For example, with only a
		// target type and a definition given, the type binds at 1 and the definition at 2.
		int prepStmtIndex = 0;
		int targetsCount = 0;

		try {

			// dm_jobs ranks each definition's executions by submission_ts, newest first, and keeps
			// seq 1, so a definition joins at most its latest execution. The (+) outer joins keep
			// definitions that have no execution, job or columns. Targets are limited to PDBs
			// associated with a db_mas-licensed target, or to db_mas-licensed targets that are not
			// CDBs. The string has no trailing space, and each filter appended below starts with "
			// and". status1 and status2 are the same CASE, and only status1 is read.
			query = "select ss.ss_name, ss.ss_owner, ddrm.name, ss.source_name, ss.description, tc.column_cnt as total_columns, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status1, exec.end_time as masking_jobs, ss.ss_guid, exec.timezone_region, job.job_name, exec.execution_id, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status2,"
					+ "t.target_type, "
					+" dm_jobs.spa_task_name ,dm_jobs.spa_task_owner ,"
					+ " case when ss.full_script is not null and ss.inline_mask is not null then 3 " +
					"      when ss.full_script is not null then 2 " +
					"      when ss.inline_mask is not null then 1 " +
					" else 0 end script_status " +
					" from mgmt$jobs job, mgmt$job_execution_history exec, " +
					"mgmt_dm_scopespecs ss,mgmt_targets t, " +
					"db_ddrm_defs ddrm, (select ss_guid, count(column_name) " +
					"as column_cnt from mgmt_dm_ss_columns group by ss_guid) tc, " +
					"(select ss_guid, execution_id, row_number() over (partition by ss_guid order by submission_ts desc) as seq ,spa_task_name, spa_task_owner from mgmt_dm_job_executions) dm_jobs " +
					"where " +
					"job.job_id (+) = exec.job_id and " +
					"exec.execution_id (+) = dm_jobs.execution_id and " +
					"dm_jobs.ss_guid (+) = ss.ss_guid and " +
					"dm_jobs.seq (+) = 1 and " +
					"tc.ss_guid (+) = ss.ss_guid and " +
					"ddrm.ddrm_id = ss.ddrm_id and " +
					"ss.source_id = t.target_guid and " +
					"t.target_guid in((select SOURCE_ME_GUID from GC$ASSOC_INST_WITH_INVERSE where SOURCE_ME_GUID in (select target_guid from mgmt_targets where target_type='oracle_pdb') and DEST_ME_GUID in (select target_guid from gc_licensed_targets  where pack_name in ('db_mas'))) UNION (select target_guid from gc_licensed_targets where pack_name in ('db_mas')  and target_guid not in ( SELECT ct.target_guid FROM mgmt_targets ct,  mgmt_target_properties c WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   AND c.property_value = 'YES' )))";
			
			

			if (m_targetName != null) {
				if (m_stringMatch)
					query += " and ss.source_name = ?";
				else
					query += " and upper(ss.source_name) like ?";
				// The target name is always the first placeholder, so its index is raised to 1
				// before preparing. Each later filter raises the index just before it is bound.
				prepStmtIndex++;
			}

			if (m_targetType != null) {
				query += " and t.target_type = ?";
			}
			
			if (m_admName != null) {
				if (m_stringMatch)
					query += " and ddrm.name = ?";
				else
					query += " and upper(ddrm.name) like ?";
			}

			if (m_definition != null) {
				if (m_stringMatch)
					query += " and ss.ss_name = ?";
				else
					query += " and upper(ss.ss_name) like ? ";
			}

			pstmt = m_repConn.prepareStatement(query);

			if (m_targetName != null) {
				if (m_stringMatch)
					pstmt.setString(prepStmtIndex, m_targetName);
				else {
					// The value is upper-cased to match the upper() applied to the column, and any
					// % or _ in it acts as a LIKE wildcard.
					pstmt.setString(prepStmtIndex, m_targetName.toUpperCase());
				}
			}	
			if (m_targetType != null) {
				prepStmtIndex++;
				pstmt.setString(prepStmtIndex, m_targetType);
			}
			

			if (m_admName != null) {
				if (m_stringMatch) {
					prepStmtIndex++;
					pstmt.setString(prepStmtIndex, m_admName);
				}
				else {
					prepStmtIndex++;
					pstmt.setString(prepStmtIndex, m_admName.toUpperCase());
				}
			}

			if (m_definition != null) {
				if (m_stringMatch) {
					prepStmtIndex++;
					pstmt.setString(prepStmtIndex, m_definition);
				}
				else {
					prepStmtIndex++;
					pstmt.setString(prepStmtIndex, m_definition.toUpperCase());
				}
			}

			prs = pstmt.executeQuery();

			String definition = null;
			String admName = null;
			String targetName = null;
			String status = null;

			TableView t = getTableView();

			// Only four of the selected columns are shown. Cells are added in the same order as
			// the headers from getTableView.
			while (prs.next()) {

				definition = prs.getString("ss_name");
				admName = prs.getString("name");
				targetName = prs.getString("source_name");
				status = convertStatusIDToText(prs.getString("status1"));

				RowView r = new RowView();

				r.add(new CellView(definition));
				r.add(new CellView(admName));
				r.add(new CellView(targetName));
				r.add(new CellView(status));

				t.addRow(r);
			}

			// An empty result produces a message and a nonzero code rather than an empty table.
			if (t.getRows().size() == 0) {

				// Nothing found: check whether the given target itself exists,
				// optionally restricted to the given target type
				if (m_targetName != null) {

					if (m_stringMatch) {
						// Counts database, RAC database or PDB targets with exactly this name
						// under the same licensing rule as the main query. This tells an unknown
						// target apart from a known target that has no matching definitions.
						query = "select count(*) from mgmt_targets t where t.target_name = ? and ( t.target_type = 'oracle_database' or t.target_type = 'rac_database' or t.target_type = 'oracle_pdb') and exists ( " +
								"SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') " +
								"AND SOURCE_ME_GUID = t.target_guid AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME " +
								"IN ('db_mas')) UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') AND t.target_guid=TARGET_GUID " +
								"AND TARGET_GUID NOT IN ( SELECT ct.target_guid FROM mgmt_targets ct, mgmt_target_properties c    " +
								"WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   AND c.property_value = 'YES'  )) ";
						if (m_targetType != null) {
							query += "and t.target_type = ? ";
						}
						stmt = m_repConn.prepareStatement(query);
						stmt.setString(1, m_targetName);
						if(m_targetType != null) {
							stmt.setString(2, m_targetType);
						}	
					} else {
						// This is the pattern form of the count. Here the target type is also
						// matched with upper() and LIKE, whereas the main query compares it
						// exactly.
						query = "select count(*) from mgmt_targets t where UPPER(target_name) like ? and " +
								"( target_type='oracle_database' or target_type='rac_database' or target_type='oracle_pdb' )" +
								" and exists ( SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID IN " +
								"(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') AND SOURCE_ME_GUID = " +
								"t.target_guid AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME " +
								"IN ('db_mas')) UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') " +
								"AND TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN ( SELECT ct.target_guid FROM mgmt_targets ct, " +
								"mgmt_target_properties c WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   " +
								"AND c.property_value = 'YES'  )) ";
						if (m_targetType != null) {
							query += "and Upper(t.target_type) like ? ";
						}
						stmt = m_repConn.prepareStatement(query);
						stmt.setString(1, m_targetName.toUpperCase());
						if (m_targetType != null) {
							stmt.setString(2,m_targetType.toUpperCase());
						}
					}
					rs = stmt.executeQuery();
					// count(*) returns a single row, so targetsCount ends up as that count.
					while (rs.next())
						targetsCount = rs.getInt(1);
				}
				// Example: with target_name DB1 and no definitions, a count of 1 prints
				// DEFINITION_NOT_FOUND and returns 1, while a count of 0 prints TARGET_NOT_FOUND
				// and returns 2. With no target name, no count runs and 1 is returned.
				if (targetsCount > 0 || m_targetName == null) {
					m_out.println(m_orb.getString("DEFINITION_NOT_FOUND"));
					return DEFINITION_DOES_NOT_EXIST;
				} else {
					m_out.println(m_orb.getString("TARGET_NOT_FOUND"));
					return TARGET_DOES_NOT_EXIST;
				}
			}

			printResults(m_out, t);
		} finally {
			// Closing in finally also covers the early returns on the empty-result path. The
			// second pair is opened only on that path.
			JDBCUtil.close(pstmt, prs);
			JDBCUtil.close(stmt, rs);
		}
		return 0;
	}

	private final TableView getTableView() {
		TableView t = new TableView();

		// Set column headers
		ColumnHeader definitionHdr = new ColumnHeader(
				m_crb.getString("DEFINITION_HEADER"));
		ColumnHeader admHdr = new ColumnHeader(m_crb.getString("ADM_HEADER"));
		ColumnHeader targetHdr = new ColumnHeader(
				m_crb.getString("TARGET_HEADER"));
		ColumnHeader statusHdr = new ColumnHeader(
				m_crb.getString("STATUS_HEADER"));

		// The header order must match the cell order that displayMaskingDefinitions adds to each
		// row.
		t.addHeader(definitionHdr);
		t.addHeader(admHdr);
		t.addHeader(targetHdr);
		t.addHeader(statusHdr);

		return t;
	}

	/* Print results Definition | ADM | Target | Status */
	private void printResults(PrintStream out, TableView t) throws IOException {

		// The noheader flag hides the header row for every printer type.
		t.setShowHeaders(!m_noHeader);

		TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(m_tpKey);

		// Only the pretty printer is given a normalize width of 240; other printers are used as
		// the factory creates them.
		if (tp instanceof PrettyTablePrinter) {
			((PrettyTablePrinter) tp).setNormalizeToWidth(240);
		}

		tp.printTableString(t, out);
	}

	// Convert the status id to text
	private String convertStatusIDToText(String statusID) {

		// A null status becomes "0", which falls through to STATUS_UNKNOWN.
		if (statusID == null)
			statusID = "0";

		// Message Resource Bundle
		ResourceBundle rb = ResourceBundle.getBundle(
				DataMaskingMsg.class.getName(), m_locale);

		// IDs 1 to 7 have their own labels. Any other value, including 0 and the 8, 9 and 10 that
		// the query's CASE can produce, yields STATUS_UNKNOWN. The bundle is looked up on every
		// call, which means once per row.
		if (statusID.equals("1"))
			return(rb.getString("STATUS_SCRIPT_NOT_GENERATED"));
		else if (statusID.equals("2"))
			return(rb.getString("STATUS_SCRIPT_GENERATED"));
		else if (statusID.equals("3"))
			return(rb.getString("STATUS_MASKING_JOB_SUCCEEDED"));
		else if (statusID.equals("4"))
			return(rb.getString("STATUS_MASKING_JOB_EXECUTING"));
		else if (statusID.equals("5"))
			return(rb.getString("STATUS_MASKING_JOB_SCHEDULED"));
		else if (statusID.equals("6"))
			return(rb.getString("STATUS_MASKING_JOB_FAILED"));
		else if (statusID.equals("7"))
			return(rb.getString("STATUS_MASKING_JOB_SUBMITTED"));
		else
			return(rb.getString("STATUS_UNKNOWN"));
	}
}
