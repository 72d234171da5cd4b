/*
 * Prints the stored masking script of a named definition to the caller's output stream. Permission
 * is checked first, then parseArgs resolves the definition's guid and confirms a script has been
 * generated, and only then is the script read. Both parseArgs and saveMaskingScript rely on
 * m_defnGuid and m_err, which parseArgs sets before any later step uses them. When the definition
 * uses a substitute format, the script is preceded by a SQL*Plus prologue that prompts for a seed.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.PrintStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;

import org.apache.log4j.Category;

public class SaveMaskingScriptVerb implements Verb, OptionConstants, MaskingCLIConstants {

	private static final Category s_log = Category.getInstance(SaveMaskingScriptVerb.class);
	
	private String m_definition;
	private String m_filePath;
	private String m_fileName;
	/**
	 * Null until parseArgs takes it from the first element returned by the definition lookup; the
	 * lookup itself is handed this field while it is still null.
	 */
	private String m_defnGuid;
	/**
	 * Wraps err with the client newline and is created in parseArgs only after option reading
	 * succeeds; when reading fails, execute returns before anything writes to it.
	 */
	private VerbPrintStream m_err;
	private Locale m_locale;
	private ResourceBundle m_orb;
	private ResourceBundle m_crb;
	private ResourceBundle m_rb;
	private Connection m_repConn=null;
	private String m_emUser=null;

	public SaveMaskingScriptVerb(Connection repConn,String emUser) {
		m_repConn=repConn;
		m_emUser=emUser;
	}
	/**
	 * Performs the specified command. Called by the framework.
	 * 
	 * @param command
	 *            The command includes the name of the verb and options read
	 *            from the command line.
	 * @param out
	 *            Stream for sending the output to the caller.
	 * @param err
	 *            Stream for sending the error messages to the caller.
	 * 
	 * @return Exit code. Zero (0) for success, and non-zero for errors.
	 */

	public int execute(Command command, PrintStream out, PrintStream err) {
		int retCode = 0;
		m_locale = command.getLocale();
		m_orb = ResourceBundle.getBundle(
				MaskingOMSSideMsg.class.getName(), m_locale);
		m_crb = ResourceBundle.getBundle(
				MaskingClientSideMsg.class.getName(), m_locale);
		m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(),
				m_locale);

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();

		EMAuthzService authzSvc = sc.getEMAuthzService();
		SystemPermission sysPerm = new SystemPermission(
				"DB_MASK_ADMIN");
		// The permission check runs before any option parsing, so a caller without DB_MASK_ADMIN
		// gets 219 and no repository access happens.
		if (!authzSvc.checkEMPermission(sysPerm)) {
			err.println(m_rb.getString("CLI-20008"));
			return 219;
		}

		// A nonzero result is passed back unchanged. It is 1 when the definition is not found, 6
		// when no script has been generated, or whatever code option reading returned.
		retCode = parseArgs(command, out, err);
		if (retCode != 0)
			return retCode;

		try {		
			// Returns 0 on success, 10 when the stored script is empty and 12 when writing fails;
			// 223 is used only if an IO or SQL exception escapes.
			retCode =saveMaskingScript(out);
		} catch (java.io.IOException ioe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("IO Exception"+ ioe);
			}
			err.println(ioe.getMessage());
			retCode = 223;
		} catch (java.sql.SQLException sqle) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("SQL Exception"+ sqle);
			}
			err.println(sqle.getMessage());
			retCode = 223;
		}
		return retCode;
	}

	/**
	 * Parse options specified by the caller.
	 * 
	 * @param command
	 *            Command
	 * @param out
	 *            PrintStream
	 * @param err
	 *            PrintStream
	 * 
	 * @return int (error code)
	 */
	private int parseArgs(Command command, PrintStream out, PrintStream err) {
		String optionSpec = "definition_name=s,path:s,file:s";
		CommandOptions opt = new CommandOptions(optionSpec);

		int retCode = opt.readOptions(command.getOptions(),m_locale);

		if (retCode != 0) {
			return retCode;
		}

		// The newline is reset before it is read, so the wrapped error stream uses whatever
		// getClientNewline yields after that reset.
		opt.setClientNewline(null);
		m_err = new VerbPrintStream(err, opt.getClientNewline());
		
		// check for definition.
		m_definition = opt.getStringArg("definition_name");
		// The lookup is scoped to the calling EM user. A null result ends parsing with code 1 and
		// prints nothing here.
		ArrayList values = MaskingCLIUtils.maskingDefinitionExists(m_repConn,m_emUser,m_err,m_definition,m_defnGuid,null);
		if(values==null)
			return 1;
		else
			m_defnGuid=(String)values.get(0);
		// This check needs m_definition and m_err, both set just above.
		if(!scriptGenerated())
			return 6;	

		return retCode;
	}

	/**
	 * saveMaskingScript method that writes the script from the repository
	 * to the output stream, for the client to save it
	 * 
	 * @return an error code.
	 */
	private int saveMaskingScript(PrintStream out) throws java.io.IOException, java.sql.SQLException {
		StringBuffer stringBuf=new StringBuffer();
		boolean seedRequired=false;
		try {		
			// An empty buffer covers both a missing script and a failed read, because
			// getFullScriptFromRepository swallows errors and returns an empty buffer.
			stringBuf=getFullScriptFromRepository();		
			if(stringBuf.length()==0)
				return 10;
			// The seed check runs only after a non-empty script was found. The prologue must be
			// printed before the script so that the seed variable exists before the script uses
			// it.
			seedRequired=CommandQueryHandler.instance().maskingDefUsesSubstituteFormat(m_repConn,m_defnGuid);
			if(seedRequired)
				out.print(getAcceptSeedText());
			// The script goes to the raw out stream, not to a newline-wrapped stream, so its text
			// is sent as stored.
			out.print(stringBuf.toString());
			return 0;
		} catch (Exception e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("save script failed"+ e);
			}
			m_err.println(e.getMessage());
			return 12;
		}

	}
	
	/**
	 * scriptGenerated method checks if a the script generated flag is present , 
	 * so that the script is saved only for the definitions that have been generated
	 *
	 * @return false when the script is not generated. 
	 */

private boolean scriptGenerated()
{
	ArrayList rows;
	String status="";
	try {
		CommandQueryHandler h=CommandQueryHandler.instance();
		// The query returns one row per matching definition. Each row is joined to its most recent
		// job execution (seq = 1 after ordering by submission time descending) and kept only if
		// its source target is licensed for the db_mas pack. The definition name is the only bind
		// value.
		rows=h.executeQuery(m_repConn, "select ss.ss_name, ss.ss_owner, ddrm.name, ss.source_name, ss.description, tc.column_cnt as total_columns, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status1, exec.end_time as masking_jobs, ss.ss_guid, exec.timezone_region, job.job_name, exec.execution_id, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status2,t.target_type,  dm_jobs.spa_task_name ,dm_jobs.spa_task_owner ,  case when ss.full_script is not null and ss.inline_mask is not null then 3       when ss.full_script is not null then 2       when ss.inline_mask is not null then 1  else 0 end script_status  from mgmt$jobs job, mgmt$job_execution_history exec, mgmt_dm_scopespecs ss,mgmt_targets t, db_ddrm_defs ddrm, (select ss_guid, count(column_name) as column_cnt from mgmt_dm_ss_columns group by ss_guid) tc, (select ss_guid, execution_id, row_number() over (partition by ss_guid order by submission_ts desc) as seq ,spa_task_name, spa_task_owner from mgmt_dm_job_executions) dm_jobs where job.job_id (+) = exec.job_id and exec.execution_id (+) = dm_jobs.execution_id and dm_jobs.ss_guid (+) = ss.ss_guid and dm_jobs.seq (+) = 1 and tc.ss_guid (+) = ss.ss_guid and ddrm.ddrm_id = ss.ddrm_id and ss.source_id = t.target_guid and t.target_guid in((select SOURCE_ME_GUID from GC$ASSOC_INST_WITH_INVERSE where SOURCE_ME_GUID in (select target_guid from mgmt_targets where target_type='oracle_pdb') and DEST_ME_GUID in (select target_guid from gc_licensed_targets  where pack_name in ('db_mas'))) UNION (select target_guid from gc_licensed_targets where pack_name in ('db_mas')  and target_guid not in ( SELECT ct.target_guid FROM mgmt_targets ct,  mgmt_target_properties c WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid   AND c.property_value = 'YES' ))) and ss.ss_name = ?", new String[]{m_definition}, 7);
	    // Only the first row is read. Column index 6 is status1 (ss_name, ss_owner, ddrm.name,
	    // source_name, description and total_columns come before it).
	    if(rows != null && rows.size() > 0)
	    	status=((String[]) rows.get(0))[6];
	}
	catch (Exception e) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("error fetching definitions data"+ e);
		}
		m_err.println(e.getMessage());
		// A query failure is treated as "not generated", so parseArgs returns 6.
		return false;
	}

    // Only the status values 0 and 1 mean "not generated". For example, a definition with a null
    // full_script and no job execution gets status1 = 1 and yields false. When no row matches,
    // status stays empty and the method returns true.
    return !(status.trim().equals("0")||status.trim().equals("1"));
}

	private StringBuffer getFullScriptFromRepository(){
		PreparedStatement stmt = null;
		OracleResultSet rs = null;	
		StringBuffer stringBuffer=null;
		try {
			// The guid is bound as a hex string and turned into a RAW value by HEXTORAW for the
			// comparison with ss_guid.
			stmt = m_repConn.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");
			stmt.setString(1, m_defnGuid);
			rs = (OracleResultSet) stmt.executeQuery();
			// Only the first matching row's CLOB is read.
			if (rs != null && rs.next()) {
				Clob data = rs.getClob(1);
				stringBuffer=CommandQueryHandler.readFromClob(data);
			}
		} catch (Exception e) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("retrieve data failed"+ e);
			}
			m_err.println(e.getMessage());
		} finally {
			// Only the statement and result set are closed: the verb's repository connection is
			// used again for the seed check that follows.
			JDBCUtil.close(stmt, rs);
		}
		// Null is replaced with an empty buffer so that the caller's length test, rather than a
		// null check, decides the outcome.
		if(stringBuffer==null)
			stringBuffer=new StringBuffer("");
		return stringBuffer;
	}
	
	/**
	 * getAcceptSeedText method that builds the SQL*Plus prologue
	 * prompting for the seed and its confirmation and checking
	 * that both values match.
	 * 
	 * @return the initial text to be written before the script.
	 */
   public static String getAcceptSeedText()
   {
	   StringBuffer buf = new StringBuffer();
	   // whenever sqlerror exit makes either RAISE_APPLICATION_ERROR below stop SQL*Plus before
	   // the masking script runs.
	   buf.append("whenever sqlerror exit;\n");
       buf.append("set verify off echo off feedback off heading off");
       buf.append(" autoprint off serveroutput on;\n");
       buf.append("accept seed hide prompt 'Seed (enter a string in");
       buf.append(" single quotes example : ''string'' ): ';\n");
	   buf.append("variable tseed number;\n");
       // The first 4 bytes of the hash become 8 hex digits, which the 'xxxxxxxx' format converts
       // to a number. The largest possible value is FFFFFFFF = 4294967295, which matches the upper
       // bound checked below.
       buf.append("execute :tseed := TO_NUMBER(RAWTOHEX(UTL_RAW.SUBSTR");
       buf.append("(DBMS_CRYPTO.hash(UTL_I18N.string_to_raw(&seed ,");
       buf.append(" 'AL32UTF8'),2),1,4)),'xxxxxxxx');\n");
	   buf.append("BEGIN\n"); 
	   buf.append("    IF ( :tseed  < 0 or :tseed  > 4294967295) THEN\n"); 
	   buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20001,");
	   buf.append(" 'Seed is not an integer from 0 to 4294967295.');\n"); 
	   buf.append("    END IF;\n"); 
	   buf.append("END;\n"); 
	   buf.append("/\n");
       buf.append("accept confirmseed hide prompt 'Confirm Seed: ';\n");
	   buf.append("BEGIN\n"); 
	   // &seed and &confirmseed are substituted as text, so both must be entered in the quoted
	   // form the prompt asks for, and they are compared as string literals.
	   buf.append("    IF (&seed != &confirmseed) THEN\n"); 
	   buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20002,");
	   buf.append(" 'Seed and Confirm Seed values do not match.');\n"); 
	   buf.append("    END IF;\n"); 
	   buf.append("END;\n"); 
	   buf.append("/\n");
	   // The derived hash value, not the entered text, is copied into the bind variable seed that
	   // the script uses afterwards.
	   buf.append("variable seed number;\n");
	   buf.append("execute :seed := :tseed;\n");
	   return buf.toString();
   }

}
