/*
 * Static helpers for copying Database Vault components between databases. They open a source
 * connection with autocommit off, check whether the job parameters select any component, read a
 * CLOB into a text buffer, probe DVSYS views for components, build and apply a metric threshold
 * template through PL/SQL, and replay generated SQL split on an "@@@@@" separator. Apart from the
 * logger no state is shared. The methods work on the Connection they are given and commit nothing,
 * leaving commit and connection close to the caller. applySQL relies on breakSQLClob to cut the
 * text into pieces and on executeParsedSQL to run each piece in its own call.
 */
package oracle.sysman.db.dv.model.commands;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PropagateCommandUtil
{
	/**
	 * Logger used by the two probe methods to record the exceptions they swallow.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(PropagateCommandUtil.class);

	/**
	 * For the given target, its type, the database credentials, returns an
	 * available connection.
	 * @param targetType
	 * @param targetName
	 * @param username
	 * @param password
	 * @param role
	 * @return Connection
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	public static Connection getTargetConnection(String targetType, String targetName, String username, String password, String role) throws 
		SQLException, EMCredentialException	{

		// The credentials carry the given role; the connection itself comes from the shared
		// factory, looked up by target name and type.
		DBCreds creds = DBCreds.createDBCreds(username, password, role);
		DBConnectionFactory factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();

		Connection connection = null;
		connection = factory.createConnection(targetName, targetType, creds);
		// With autocommit off, changes made through this connection stay pending until the caller
		// commits.
		connection.setAutoCommit(false);

		return connection;
	}

	/**
	 * This method validates the input provided for the source and the
	 * target.
	 * @param commandParameters
	 */
	public static boolean isPropagateDVComponentsInputPresent(HashMap commandParameters)
	{
		boolean isPropagateDVComponentsInputPresent = false;

		String[] sSelectedPolicies = (String[])commandParameters.get("dvPoliciesList");
		String[] sSelectedRealms = (String[])commandParameters.get("dvRealmsList");
		String[] sSelectedCommands = (String[])commandParameters.get("dvCommandsList");
		String[] sSelectedRoles = (String[])commandParameters.get("dvRolesList");
		String[] sSelectedRuleSets = (String[])commandParameters.get("dvRuleSetsList");	

		// First gate: at least one of the five arrays must be non-null and hold an entry. If all
		// five are null, the method returns false without further checks.
		if( (sSelectedPolicies != null && sSelectedPolicies.length > 0 )||
			(sSelectedRealms != null && sSelectedRealms.length > 0)||
			(sSelectedCommands != null && sSelectedCommands.length > 0)||
			(sSelectedRoles != null && sSelectedRoles.length > 0)||
			(sSelectedRuleSets != null && sSelectedRuleSets.length > 0) )
		{
			// Each flag starts true and is cleared when its array is null or holds only the "-1"
			// marker. For example, policies {"-1"} with realms {"R1"} clears only the policy flag
			// and returns true. Policies {"-1"} alone passes the first gate but clears every flag,
			// so the result is false.
			boolean bPoliciesSelected  =  true;
			boolean bRealmsSelected	 =  true;
			boolean bCommandsSelected  =  true;
			boolean bRolesSelected	 =  true;
			boolean bRulesetsSelected  =  true;

			// "-1" as the only entry means nothing of that kind was selected
			if(sSelectedPolicies == null || (sSelectedPolicies.length == 1 && sSelectedPolicies[0].equals("-1")))
			{
				bPoliciesSelected = false;
			}

			if(sSelectedRealms == null || (sSelectedRealms.length == 1 && sSelectedRealms[0].equals("-1")))
			{
				bRealmsSelected = false;
			}

			if(sSelectedCommands == null || (sSelectedCommands.length == 1 && sSelectedCommands[0].equals("-1")))
			{
				bCommandsSelected = false;
			}

			if(sSelectedRoles == null || (sSelectedRoles.length == 1 && sSelectedRoles[0].equals("-1")))
			{
				bRolesSelected = false;
			}

			if(sSelectedRuleSets == null || (sSelectedRuleSets.length == 1 && sSelectedRuleSets[0].equals("-1")))
			{
				bRulesetsSelected = false;
			}

			if(	(bPoliciesSelected)||
				(bRealmsSelected)||
				(bCommandsSelected)||
				(bRolesSelected)||
				(bRulesetsSelected) )
			{
				isPropagateDVComponentsInputPresent = true;
			}
		}

		return isPropagateDVComponentsInputPresent;
	}	

	/**
	 * This method creates the Metric Threshold template using the
	 * DV Metrics on the source.
	 * @param con
	 * @param targetName
	 * @param targetType
	 * @param dvMetricThresTemplateName
	 * @throws SQLException
	 */
	public static void createDVMetricThresholdsTemplate(
		Connection con,
		String targetName,
		String targetType,
		String dvMetricThresTemplateName)
		throws SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			// The block reads the source target's current metric settings. It keeps only the four
			// Database Vault realm and command-rule violation and configuration-issue metrics, and
			// creates a non-public template with an empty description from them plus the source's
			// full collection list. The fetched policy list is not passed on. If the source has no
			// metrics, l_metric_list stays empty and the template is created with no metrics.
			stmt = (OracleCallableStatement) con.prepareCall(
				"DECLARE"
			+ " l_template_name             mgmt_templates.template_name%TYPE := ?;"
			+ " l_policy_key_val            MGMT_POLICY_KEY_VAL_ARRAY := MGMT_POLICY_KEY_VAL_ARRAY();"
			+ " l_policy_guid               mgmt_metrics.metric_guid%type;"
			+ " l_metric_name               mgmt_metrics.metric_name%type;"
			+ " l_target_type               mgmt_targets.target_type%TYPE := ?;"
			+ " l_host_name                 mgmt_targets.host_name%TYPE;"
			+ " l_metric_list               MGMT_MNTR_METRIC_ARRAY;"
			+ " l_metric                    MGMT_MNTR_METRIC;"
			+ " l_target_metric_list        MGMT_MNTR_METRIC_ARRAY;"
			+ " l_target_metric             MGMT_MNTR_METRIC;"
			+ " l_target_policy_list        MGMT_MNTR_POLICY_ARRAY;"
			+ " l_target_collection_list    MGMT_MNTR_COLLECTION_ARRAY;"
			+ " l_target_collection         MGMT_MNTR_COLLECTION;"
			+ " l_collection_list           MGMT_MNTR_COLLECTION_ARRAY;"
			+ " l_collection                MGMT_MNTR_COLLECTION;"
			+ " l_template_guid             mgmt_templates.template_guid%TYPE;"
			+ " l_source_target_name        mgmt_targets.target_name%TYPE := ?;"
			+ " l_source_object_guid        mgmt_targets.target_guid%TYPE;"
			+ " BEGIN"
			+ " l_target_metric_list := MGMT_MNTR_METRIC_ARRAY();"
			+ " l_metric_list := MGMT_MNTR_METRIC_ARRAY();"
			+ " l_target_collection_list := MGMT_MNTR_COLLECTION_ARRAY();"
			+ " l_collection_list :=  MGMT_MNTR_COLLECTION_ARRAY();"
			+ " mgmt_monitoring.get_target_settings("
			+ " p_target_type      => l_target_type,"
			+ "                                    p_target_name        => l_source_target_name,"
			+ "                                    p_metric_list        => l_target_metric_list,"
			+ "                                    p_policy_list        => l_target_policy_list,"
			+ "                                    p_collection_list    => l_target_collection_list);"
			+ " IF  (l_target_metric_list IS NOT NULL AND l_target_metric_list.COUNT > 0) THEN"
			+ "             FOR new_ctr IN l_target_metric_list.FIRST..l_target_metric_list.LAST"
			+ "     LOOP"
			+ "         l_target_metric := l_target_metric_list(new_ctr);"
			+ "         IF (l_target_metric.metric_name='DatabaseVaultRealmViolation' OR"
			+ "             l_target_metric.metric_name='DatabaseVaultCommandRuleViolation' OR"
			+ "             l_target_metric.metric_name='DatabaseVaultRealmConfigurationIssue' OR"
			+ "             l_target_metric.metric_name='DatabaseVaultCommandRuleConfigurationIssue') THEN"
			+ "             l_metric_list.extend(1);"
			+ "             l_metric_list(l_metric_list.COUNT) :="
			+ "               MGMT_MNTR_METRIC.NEW"
			+ "              ("
			+ "                  p_metric_name   => l_target_metric.metric_name,"
			+ "                  p_metric_column => l_target_metric.metric_column,"
			+ "                  p_coll_name     => l_target_metric.coll_name,"
			+ "                  p_is_enabled    => l_target_metric.is_enabled,"
			+ "                  p_key_val_list  => l_target_metric.key_val_list,"
			+ "                  p_add_or_delete => '0'"
			+ "              );"
			+ "         END IF;"
			+ "     END LOOP;"
			+ " END IF;"
			+ " mgmt_template.create_template ("
			+ "     p_target_type       => l_target_type,"
			+ "     p_template_name     => l_template_name,"
			+ "     p_description       => '',"
			+ "     p_is_public         => 0,"
			+ "     p_access_list       => NULL,"
			+ "     p_metric_list       => l_metric_list,"
			+ "     p_policy_list       => NULL,"
			+ "     p_collection_list   => l_target_collection_list"
			+ " );"
			+ " END; ");

			stmt.clearParameters();

			// Binds follow the order of the ? placeholders in the DECLARE section: template name,
			// then target type, then source target name.
			stmt.setString(1, dvMetricThresTemplateName);//name of the metric threshold template to be created
			stmt.setString(2, targetType);//oracle_database
			stmt.setString(3, targetName); //source target name
			// An error raised inside the PL/SQL block, for example by create_template, reaches the
			// caller as SQLException; nothing is committed here.
			stmt.execute();
		}
		finally
		{
			// If prepareCall throws, stmt is still null at this point, so there is nothing to close.
			if (stmt != null)
			{
				stmt.close();
			}
		}
	}

	/**
	 * Reads the CLOB line by line and appends "\n" after each line, so line endings are normalised
	 * and a final newline is always added: "a\r\nb" becomes "a\nb\n". A null or zero-length CLOB
	 * gives an empty buffer, not null.
	 */
	public static StringBuffer convertClobToStringBuffer(CLOB dvPropogateClob) throws SQLException, IOException
	{
		StringBuffer returnedBuffer = new StringBuffer();

		if(dvPropogateClob != null && dvPropogateClob.length() > 0)
		{
			Reader clobReader = dvPropogateClob.getCharacterStream();
			BufferedReader bufReader = new BufferedReader(clobReader);

			try
			{
				String data = null;
				while((data = bufReader.readLine()) != null)
				{
					returnedBuffer.append(data + "\n");
				}
			}
			finally
			{
				clobReader.close();
				bufReader.close();
			}
		}

		return returnedBuffer;
	}

	/**
	 * One UNION query probes five DVSYS views, each branch limited to a single row by ROWNUM < 2.
	 * The thresholds are 5001 for realms and 5000 for the rest. UNION removes duplicates, so at
	 * most one row with value 1 comes back, and that row turns the result to false. Any exception
	 * is logged and swallowed, which leaves the default true.
	 */
	public static boolean isUserDefinedDVComponentsAbsent(Connection con)
	{
		boolean bUserDefinedDVComponentsAbsent = true;

		PreparedStatement pstmt = null;
		ResultSet rst = null;

		try
		{
			pstmt = con.prepareStatement(
				" SELECT 1 FROM DVSYS.DV$RULE WHERE ID#>=5000 AND ROWNUM < 2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DV$RULE_SET WHERE ID#>=5000 AND ROWNUM < 2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=5000 AND ROWNUM < 2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>=5001 AND ROWNUM <2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DBA_DV_POLICY WHERE ID#>=5000 AND ROWNUM <2 ");

			rst = pstmt.executeQuery();
			while(rst.next())
			{
				int doesExist = rst.getInt(1);
				if(doesExist > 0)
				{
					bUserDefinedDVComponentsAbsent = false;
				}
			}
		}
		catch(Exception e)
		{
			s_log.error("The exception while finding user defined dv components exist or not is ", e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rst);
		}

		return bUserDefinedDVComponentsAbsent;
	}

	/**
	 * Runs the same query as isUserDefinedDVComponentsAbsent and gives the same answer on the same
	 * connection; only the logged message differs.
	 */
	public static boolean isUserDefinedPolicyObjectsAbsent(Connection con)
	{
		boolean bUserDefinedPolicyObjectsAbsent = true;

		PreparedStatement pstmt = null;
		ResultSet rst = null;

		try
		{
			pstmt = con.prepareStatement(
				" SELECT 1 FROM DVSYS.DV$RULE WHERE ID#>=5000 AND ROWNUM < 2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DV$RULE_SET WHERE ID#>=5000 AND ROWNUM < 2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DV$COMMAND_RULE WHERE ID#>=5000 AND ROWNUM < 2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DV$REALM WHERE ID#>=5001 AND ROWNUM <2 "+
				" UNION "+
				" SELECT 1 FROM DVSYS.DBA_DV_POLICY WHERE ID#>=5000 AND ROWNUM <2 ");

			rst = pstmt.executeQuery();
			while(rst.next())
			{
				int doesExist = rst.getInt(1);
				if(doesExist > 0)
				{
					bUserDefinedPolicyObjectsAbsent = false;
				}
			}
		}
		catch(Exception e)
		{
			s_log.error("The exception while finding user defined policy objects exist or not is ", e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rst);
		}

		return bUserDefinedPolicyObjectsAbsent;
	}

	/**
	 * Applies the given DV Metric Thresholds template to the given targets
	 * and returns the value of the last out parameter of the call.
	 * @param con
	 * @param targetType
	 * @param metricThresholdsTemplateName
	 * @param targetList
	 * @throws SQLException
	 */
	public static int applyDVMetricThresholdsTemplate(
		Connection con,
		String targetType,
		String metricThresholdsTemplateName,
		String[][] targetList)
		throws SQLException
	{
		OracleCallableStatement stmt = null;
		// The initial -1 is only a placeholder: it is overwritten after a successful execute, and
		// on failure an exception leaves the method instead.
		int result = -1;
		try
		{
			stmt =
				(OracleCallableStatement) con
					.prepareCall(
						"begin MGMT_TEMPLATE_UI.APPLY_TEMPLATE(?,?,?,?,?,?,?);"
							+ " end;");

			stmt.clearParameters();
			// The seven binds map in order to APPLY_TEMPLATE's arguments: template name, target
			// type, a fixed 2, the target array, a NULL credential array, then two out parameters.
			stmt.setString(1, metricThresholdsTemplateName);
			stmt.setString(2, targetType);
			stmt.setInt(3, 2);
			// Each row of targetList becomes an element of a MGMT_TARGET_ARRAY SQL collection
			// built on this same connection.
			stmt.setArray(
				4,
				JDBCUtil.getArray(
					con,
					"MGMT_TARGET_ARRAY",
					targetList));
			stmt.setNull(
				5,
				Types.ARRAY,
				"GC_UDM_CRED_ARRAY");
			// Out parameter 6 must be registered for the call to bind, even though its value is
			// never read.
			stmt.registerOutParameter(
				6,
				Types.ARRAY,
				"MGMT_MEDIUM_STRING_ARRAY");
			stmt.registerOutParameter(
				7,
				Types.NUMERIC);
			stmt.execute();
			// getInt reads a SQL NULL in out parameter 7 as 0.
			result = stmt.getInt(7);
		}
		finally
		{
			// If prepareCall fails, stmt is null here and there is nothing to close.
			if (stmt != null)
			{
				stmt.close();
			}
		}
		return result;
	}

	public static boolean applySQL(Connection con, StringBuffer sqlClob)
		throws SQLException
	{
		boolean hasError = false;
		List sqls = breakSQLClob(sqlClob.toString());
		// The loop stops before the last piece. For example, "A@@@@@B@@@@@\n" splits into A, B and
		// "\n", and only A and B are executed.
		for (int i = 0; i < sqls.size() - 1; i++)
		{
			String sql = (String) sqls.get(i);
			// The |= keeps any earlier failure, so the result is true if at least one executed
			// piece failed. A failing piece does not stop the later ones.
			hasError |= executeParsedSQL(con, sql);
		}
		return hasError;
	}

	private static List breakSQLClob(String sqlClob)
	{
		List sqls = new ArrayList();

		// The text is split on the whole "@@@@@" separator and empty pieces are dropped, so a
		// single '@' inside the SQL text stays part of its statement.
		int start = 0;
		int end;
		while ((end = sqlClob.indexOf("@@@@@", start)) != -1)
		{
			if (end > start)
			{
				sqls.add(sqlClob.substring(start, end));
			}
			// Skipping five characters steps past the separator. Two adjacent separators give end
			// == start, which adds nothing.
			start = end + 5;
		}
		// Text after the last separator becomes the final piece; an empty input gives an empty
		// list.
		if (start < sqlClob.length())
		{
			sqls.add(sqlClob.substring(start));
		}
		return sqls;
	}

	private static boolean executeParsedSQL(Connection con, String sql)
		throws SQLException
	{
		boolean hasError = false;

		CallableStatement cstmt = null;
		try
		{
			// Each piece goes through prepareCall and executeUpdate. Any exception is swallowed
			// and reported only as true, and the statement is closed in both cases.
			cstmt = con.prepareCall(sql);
			cstmt.executeUpdate();
		}
		catch (Exception e)
		{
			hasError = true;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

		return hasError;
	}
}
