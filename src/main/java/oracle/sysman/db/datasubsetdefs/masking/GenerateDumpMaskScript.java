/*
 * Runs a job step that validates a masking definition against a target database and, on success,
 * creates a mask-only subset definition in the repository. executeCommand checks the target
 * version and the validation result. createDSM then takes a new id, inserts the definition row,
 * builds a SubsetGraph, marks applications, adds one global rule and links the definition before
 * committing. The m_dsmId field carries the new id from createDSM into selectApps.
 */
package oracle.sysman.db.datasubsetdefs.masking;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.graph.SubsetGraph;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.GenerateMaskScript;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;

public class GenerateDumpMaskScript extends GenerateMaskScript {

	/**
	 * Assigned by createDSM from DB_DSM_ID_SEQ. selectApps parses it as an int, so it must be
	 * assigned before selectApps runs.
	 */
	private String m_dsmId = null;

	/**
	 * Returns a two-element status array: {5, 0} on the success path and {4, -1} on every failure
	 * path, including caught exceptions and Throwables.
	 */
	public int[] executeCommand(String jobTypeParam,
			HashMap objectList, CommandManager pInst) {

		try {

			if (!initialize(jobTypeParam, objectList, pInst)) {
				return new int[] { 4, -1 };
			}

			// Target databases older than 11.1 are not supported
			String DBVersion = "11.1.0.0.0";
			DatabaseMetaData dbMeta = m_targetConn.getMetaData();

			int db_majorversion = dbMeta.getDatabaseMajorVersion();
			int db_minorversion = dbMeta.getDatabaseMinorVersion();
			String tgtDBVersion = db_majorversion + "." + db_minorversion;

			// The check compares the major and minor numbers. 10.2 is rejected; 11.1 and 12.1 pass.
			if (db_majorversion < 11 || (db_majorversion == 11 && db_minorversion < 1)) {
				m_bean.setGenerateScriptGenerated(false);
				writeOutput(
						m_rb.getString("ERRMSG_INEXPORT_NOT_SUPPORTED"),
						pInst);
				printImpactReport(pInst);
				return new int[] { 4, -1 };
			}
			// A non-String tbsp_name value throws ClassCastException, which the catch below
			// reports.
			m_bean.setTbspName((String) objectList.get("tbsp_name"));

			// On failure the impact report is printed to the job output; on success it is not.
			boolean bret = m_bean.validateDefinitionAndPopulateImpactReport();
			if (bret) {
				m_bean.setGenerateScriptValidated(true);
				writeOutput(m_rb.getString("JOB_LOG_VALIDATION_SUCCESS"),
						pInst);
				writeOutput(
						m_rb.getString("JOB_LOG_GENERATING_SCRIPT"),
						pInst);
				writeOutput(m_bean.getGenerateScriptMessage(), pInst);
				String target_guid = CommandQueryHandler.getTargetGuid(
						m_reposConn, m_targetName, m_targetType);
				// createDSM catches and logs its own exceptions, so the {5, 0} result depends only
				// on validation.
				createDSM(m_bean.getOrigGuid(), m_bean.getAdmId(), target_guid,
						pInst.getJobOwner(), pInst);
				return new int[] { 5, 0 };
			} else {
				m_bean.setGenerateScriptGenerated(false);
				writeOutput(m_rb.getString("JOB_LOG_GENERATION_FAILURE"), pInst);

				printImpactReport(pInst);
				return new int[] { 4, -1 };
			}
		} catch (Exception e) {
			// Some exceptions carry no message, so toString supplies at least the class name.
			String strError = (e.getMessage() == null) ? e.toString() : e
					.getMessage();
			strError = CMUIUtils.getDisplayString(m_rb,
					"ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", new String[] { strError });

			writeOutput(strError, pInst);
			s_log.severe(strError, e);

			return new int[] { 4, -1 };

		} catch (Throwable t) {
			writeOutput(m_rb.getString("JOB_LOG_EXECUTE_ERROR"), t,
					pInst);
			return new int[] { 4, -1 };
		} finally {
			// Both connections are closed on every exit path, so they cannot be used after this
			// method returns.
			JDBCUtil.close(m_reposConn);
			JDBCUtil.close(m_targetConn);
		}

	}

	private void createDSM(String aDefGuid, int adm_id, String tgt_specs_guid,
			String owner, CommandManager pInst) {
		String sql = null;
		ArrayList<String> param = null;
		SubsetGraph subsetGraph = null;

		try {
			m_dsmId = ADMUtils.getNextFromSequence(m_reposConn,
					"DB_DSM_ID_SEQ");

			// The database generates dsd_guid itself. The other five columns bind, in order, to
			// the values in the param list.
			sql = "insert into sysman.db_dsm_defs"
					+ " (dsm_id, ddrm_id,name,owner,src_tgt_guid,dsd_guid)"
					+ " values (?,?,?,?,?,sys_guid())";
			param = new ArrayList<String>();
			param.add(m_dsmId);
			param.add(String.valueOf(adm_id));
			// The name is built from the definition GUID and the new id: "ABC" and "42" give
			// "MaskOnly_ ABC_42".
			param.add("MaskOnly_ " + aDefGuid + "_" + m_dsmId);
			param.add(owner);
			param.add(tgt_specs_guid);

			ADMUtils.executeSQL(m_reposConn, sql, param);

			// create a dsg
			subsetGraph = new SubsetGraph(adm_id, Integer.parseInt(m_dsmId),
					tgt_specs_guid, m_reposConn, m_targetConn);
			// The graph's transaction spans app selection, the rule, the scope-spec update and the
			// link insert. An exception before commitTransaction skips the commit and lands in the
			// catch below.
			subsetGraph.startTransaction();
			subsetGraph.initialize();
			selectApps();

			populateRules(subsetGraph, pInst);

			param = new ArrayList<String>();
			param.add(m_dsmId);
			param.add(aDefGuid);
			sql = "update sysman.mgmt_dm_scopespecs set dsd_id = ? where ss_guid = ?";
			ADMUtils.executeSQL(m_reposConn, sql, param);

			// Reuses the param list from the update, so dsm_id gets m_dsmId and dm_id gets
			// aDefGuid.
			sql = "insert into sysman.db_dsm_masking_defs (dsm_id ,dm_id ) values (? , ? )";
			ADMUtils.executeSQL(m_reposConn, sql, param);

			subsetGraph.commitTransaction();

			writeOutput(
					m_rb.getString("CREATED_DUMP_DEFINITION"),
					pInst);
		} catch (Exception s) {
			s_log.severe("Problem in creating dump definitions ", s);

			writeOutput(
					m_rb.getString("PROBLEM_DUMP_DEFINITION"),
					s, pInst);

		}

	}

	private void populateRules(SubsetGraph subsetGraph, CommandManager pInst)
			throws Exception {
		try {
			// SubsetRule here is the graph-package class, not the XML binding of the same name.
			SubsetRule rule = null;
			int s_ruleId = Integer.parseInt(ADMUtils.getNextFromSequence(
					m_reposConn, "DB_DSM_RULE_ID_SEQ"));

			// A single global rule with no application, schema, table or clause, using subset type
			// ALL_ROWS and scope NONE.
			rule = createRule(s_ruleId, null, null, null,
					SubsetRule.RuleType.GLOBAL_RULE,
					SubsetRule.SubsetType.ALL_ROWS, null,
					SubsetRule.RuleScope.NONE);
			subsetGraph.addRule(rule);

			writeOutput(m_rb.getString("POPULATED_RULES"), pInst);

		} catch (Exception e) {
			s_log.severe("Problem in creating subset global rule ", e);
			writeOutput(m_rb.getString("PROBLEM_POPULATE_RULES"),
					e, pInst);
			// Rethrown after logging, so the catch in createDSM logs and reports the same failure
			// a second time.
			throw e;
		}
	}

	private static SubsetRule createRule(int ruleId, String asName,
			String schema, String table, SubsetRule.RuleType ruleType,
			SubsetRule.SubsetType subsetType, String customClause,
			SubsetRule.RuleScope ruleScope) {
		SubsetRule rule = new SubsetRule();
		rule.setRuleId(ruleId);
		rule.setAppShortName(asName);
		rule.setSchemaName(schema);
		rule.setTableName(table);
		rule.setRuleType(ruleType);
		rule.setSubsetType(subsetType);
		rule.setWhereClause(customClause);
		rule.setRuleScope(ruleScope);
		rule.setMaskRule();
		return rule;
	}

	private void selectApps() throws SQLException {

		// Both statements touch only rows with this dsm_id in db_dsg_apps. If there are no such
		// rows, both change zero rows without error.
		String qry = "update sysman.db_dsg_apps set is_selected='Y' , is_include_all='Y' where dsm_id=?";
		String qry2 = "insert into sysman.db_dsm_appls (DSM_ID , APPL_SHORT_NAME) "
				+ "select dsm_id ,appl_short_name from db_dsg_apps where dsm_id = ?";

		PreparedStatement stmt = null;
		PreparedStatement stmt2 = null;

		try {
			stmt = m_reposConn.prepareStatement(qry);
			stmt.setInt(1, Integer.parseInt(m_dsmId));
			stmt.executeUpdate();

			// Copies every application row for this dsm_id into db_dsm_appls. Because the update
			// flagged all of those rows, the copied set equals the selected set.
			stmt2 = m_reposConn.prepareStatement(qry2);
			stmt2.setInt(1, Integer.parseInt(m_dsmId));
			stmt2.executeUpdate();
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmt2);
		}

	}

	/**
	 * Runs createDSM on connections and a bean supplied by the caller. This bypasses initialize
	 * and the version and validation checks, and passes pInst as null.
	 */
	public void testGenerateDump(Connection repos, Connection target,
			MaskingBean bean, String jobowner) {
		try {
			String target_guid = CommandQueryHandler.getTargetGuid(repos,
					bean.getTargetName(), bean.getTargetType());
			m_reposConn = repos;
			m_targetConn = target;
			createDSM(bean.getOrigGuid(), bean.getAdmId(), target_guid,
					jobowner, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
