/*
 * Builds PL/SQL text for resource plans in a container database (CDB). Each method returns a
 * fragment with ? placeholders and, as it goes, appends the matching bind values to the inherited
 * m_bindArgs vector. Because that vector is shared, the order of the addElement calls must follow
 * the order of the placeholders. The fragments must also be generated in the same order in which
 * they are concatenated. A single instance is created lazily and reused.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emo.adm.instance.rsrcutil.StringUtils;

/**
 *
 * generate SQL statements for Container Database (CDB) resource plans
 *
 */
public class RsrcplnCDBSQLGenerator extends RsrcplnSQLGenerator {
	private static RsrcplnCDBSQLGenerator s_cdb_instance = null;

	/**
	 *
	 * @return the current instance of the CDB generator
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	public static RsrcplnSQLGenerator getInstance() {
		if (null == s_cdb_instance)
			s_cdb_instance = new RsrcplnCDBSQLGenerator();
		return s_cdb_instance;
	}

	private RsrcplnCDBSQLGenerator() {
	}

	@Override
	protected String getOneDirectiveSQL(RsrcplnDirectiveAttributes d,
			RsrcplnDirectiveAttributes d_original) {
		String sql = "";
		boolean isDefaultPlan = false;
		// A directive counts as the default one when its name contains DEFAULT_CDB_DIRECTIVE_NAME
		// and its plan is set. The later null check on d still returns empty SQL before anything
		// else is read.
		if (null != d && d.plan != null
				&& d.name.contains(RsrcplnDirectiveAttributes.DEFAULT_CDB_DIRECTIVE_NAME)) {
			isDefaultPlan = true;
		}
		if (null == d)
			return sql;
		String command = "create";
		if (null != d_original) {
			command = "update";
		}
		// A default directive is never created by this method, only updated, so a create request
		// for it yields empty SQL and binds nothing.
		if (isDefaultPlan && command.equals("create")) {
			return "";

		}
		String edit_prefix = "";
		if (command.equals("update")) {
			edit_prefix = "new_";
		}

		String switch_group = d.switch_group;

		if (null == switch_group && null != d_original
				&& null != d_original.switch_group)
			switch_group = "";

		String comments = "";
		if (null != d.comments && 0 < d.comments.length())
			comments = d.comments;

		// The default-directive call has no pluggable_database argument, so it binds two leading
		// values (plan, comment) instead of three (plan, PDB name, comment).
		if (isDefaultPlan) {
			sql += dbms_rmgr + command + getDefaultPlanDirectiveString()
					+ "(\n\tplan => ?,\n\t" + edit_prefix + "comment => ?,\n";
		} else {

			sql += dbms_rmgr + command + getPlanDirectiveString()
					+ "(\n\tplan => ?,\n\tpluggable_database => ?,\n\t"
					+ edit_prefix + "comment => ?,\n";
		}

		m_bindArgs.addElement(d.plan);
		if (!isDefaultPlan)
			m_bindArgs.addElement(d.name);
		m_bindArgs.addElement(getStringSQL(comments));

		// cpu params P1 - set by default
		sql += "\t" + edit_prefix + getShareString() + " => ?,\n";
		sql += "\t" + edit_prefix + getUtilizationLimitString() + " => ?,\n ";
		sql += "\t" + edit_prefix + getParallelTargetPercentString() + " => ? ";

		if (null == d_original) {
			m_bindArgs.addElement(getCpuSQL(d.cpu_p1));
			// On create, a negative maxCpuUtil binds the text NULL instead of its number.
			if (d.maxCpuUtil < 0) {
				m_bindArgs.addElement("NULL");
			} else {
				m_bindArgs.addElement(String.valueOf(d.maxCpuUtil));
			}
			m_bindArgs.addElement(getNumberSQL(d.parallel_degree_limit_p1));
		} else {
			// cpu params P1 - set by default
			m_bindArgs.addElement(getCpuSQL(d.cpu_p1, d_original.cpu_p1));
			m_bindArgs.addElement(getUtilizationLimitSQL(d.maxCpuUtil,
					d_original.maxCpuUtil));
			m_bindArgs.addElement(getNumberSQL(d.parallel_degree_limit_p1,
					d_original.parallel_degree_limit_p1));
		}

		sql += ");\n";
		return sql;
	}

	/**
	 * SQL is produced only for a create or when hasHeaderChanges reports a difference; otherwise
	 * an empty string is returned and nothing is bound. The comment argument is added only when
	 * m_is11 is set.
	 */
	@Override
	protected String getHeaderSQL(RsrcplnPlanAttributes currentAttr,
			RsrcplnPlanAttributes originalAttr, String command) {
		String sql = "";
		if (command.equals("create")
				|| hasHeaderChanges(currentAttr, originalAttr)) {

			sql += dbms_rmgr + command + getPlanString() + "( plan => ?";
			m_bindArgs.addElement(currentAttr.planName);
			if (m_is11) {
				String edit_prefix = "";
				if (command.equals("update"))
					edit_prefix = "new_";
				sql += (", " + edit_prefix + "comment => ?");
				m_bindArgs.addElement(currentAttr.description);
			}
			sql += ");\n";
		}
		return sql;
	}

	/**
	 * As with directives, activating the default plan during a create produces no SQL. The literal
	 * FORCE: is reduced to an empty plan name before it is bound together with the bean's SID.
	 */
	protected String getActivatePlanSQL(String command, String activePlan,
			boolean autoSwitchPlans, RsrcplnBean rsrcplnBean) {
		boolean isDefaultPlan = false;
		if (activePlan != null
				&& activePlan
						.contains(RsrcplnDirectiveAttributes.DEFAULT_CDB_DIRECTIVE_NAME)) {
			isDefaultPlan = true;
		}
		if (isDefaultPlan && command.equals("create")) {
			return "";
		}

		String sql = "";
		String quote = "'";
		String sid = rsrcplnBean.getSID();
		activePlan = StringUtils.nullToEmpty(activePlan);

		if (activePlan.equals("FORCE:")) {
			activePlan = new String();
		}
		sql += "select value into spfileValue from v$parameter where name = 'spfile';\n";
		sql += "IF spfileValue IS NOT NULL then\n ";
		sql += "EXECUTE IMMEDIATE 'alter system set resource_manager_plan = '||planName||' scope=BOTH';\n";
		sql += "END IF;\n ";
		sql += dbms_rmgr + "switch_plan( plan_name => ? , sid => ? ";
		m_bindArgs.addElement(activePlan);
		m_bindArgs.addElement(sid);
		// Scheduler plan switches are disabled explicitly only when autoSwitchPlans is false;
		// otherwise the argument is left out.
		if (!autoSwitchPlans)
			sql += ", allow_scheduler_plan_switches => FALSE";
		sql += " );\n";
		return sql;
	}

	/**
	 * These suffixes are appended to dbms_rmgr plus the command. For example, updating a
	 * non-default directive yields update_cdb_plan_directive, and a default one yields
	 * update_cdb_default_directive.
	 */
	@Override
	protected String getPlanDirectiveString() {
		return "_cdb_plan_directive";
	}

	protected String getDefaultPlanDirectiveString() {
		return "_cdb_default_directive";
	}

	@Override
	protected String getPlanString() {
		return "_cdb_plan";
	}

	protected String getUtilizationLimitString() {
		return "utilization_limit";
	}

	protected String getParallelTargetPercentString() {
		return "parallel_server_limit";
	}

	protected String getShareString() {
		return "shares";
	}
}
