/*
 * Checks the alert thresholds of one database target, or of one RAC instance, by reading
 * thresholds from both the repository and the target database and handing both maps to
 * MetricsCollection for comparison and, on request, fixing. The constructor looks up the instance
 * name and RAC flag in the repository. process() must run before fix(), printResults(), isPrint()
 * or toString(), because all of them use the MetricsCollection that process() builds. process()
 * and fix() each open their own monitoring connection through TargetDBConnection and close it in
 * finally, while the repository connection stays with the caller.
 */
package oracle.sysman.svrgenmet.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.targetData.TargetKey;

public class SiDbTarget extends TargetInter {
	/**
	 * Set only by process(); until then the overrides that use it would throw
	 * NullPointerException.
	 */
	MetricsCollection targetMetrics;
	/**
	 * Set by getRealInstanceName: 0 for a RAC instance, 1 otherwise, and still -1 when no instance
	 * name was found. Only 0 makes process() filter target rows by instance.
	 */
	int processingMode = -1; //In case of RAC, process just instance that is passed as a parameter
	/**
	 * Starts empty; in this class it is read only by the RAC debug message in process().
	 */
	String racDatabaseName = "";
	/**
	 * InstanceName property from the repository, or empty when none was found or the lookup
	 * failed.
	 */
	String realInstanceName = "";
	private static Log4jLogger s_log = Log4jLogger.getInstance(SiDbTarget.class);

	public SiDbTarget(PrintStream out, PrintStream errorStream, Connection repositoryConnection, String targetName, String targetType, boolean verbose, boolean fix, Locale locale, ResourceBundle omsBundle, ResourceBundle clientBundle) {
		super(out, errorStream, repositoryConnection, targetName, targetType, verbose, fix, locale, omsBundle, clientBundle);
		// Runs after super() so that out, verbose and omsBundle are already set for its error
		// path; it also sets processingMode as a side effect.
		realInstanceName = getRealInstanceName(repositoryConnection, targetName, targetType);
		setProcessedTarget(targetName, targetType);
	}

	private void setProcessedTarget(String targetName, String targetType) {
		processedTargetsSet.add(new TargetKey(targetName, targetType));
	}

	/**
	 * Opens the monitoring connection, reads target thresholds, reads repository thresholds over
	 * repositoryConnection, then compares them. SQLExceptions are logged and rethrown; other
	 * exceptions also print a translated failure line before being rethrown.
	 */
	@Override
	public void process() throws Exception {
		Connection targetConnection = null;
		try {
			targetConnection = TargetDBConnection.getTargetMonitorConnection(repositoryConnection, targetName, targetType);
			Map<String, TargetMetric> targetMetricsMap;
			// The target query returns rows of every instance, so in RAC mode passing
			// realInstanceName keeps only this instance's rows; a null instance name keeps all
			// rows.
			if (processingMode == 0) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("Trying to get target Metrics for target " + getTargetLogMsg() + " RAC [name=" + racDatabaseName + "]");
				}
				targetMetricsMap = getTargetMetricsMap(targetConnection, targetName, targetType, realInstanceName);
			}
			else {
				if (s_log.isDebugEnabled()) {
					s_log.debug("Trying to get target Metrics for target " + getTargetLogMsg() + " [Mode=DB_MODE]");
				}
				targetMetricsMap = getTargetMetricsMap(targetConnection, targetName, targetType, null);
			}
			targetMetrics = new MetricsCollection(out, targetName, targetType, getRepositoryMetricsMap(repositoryConnection, targetName, targetType), targetMetricsMap, verbose, locale, omsBundle, clientBundle);
			targetMetrics.compareThresholds(out);
		}
		catch (SQLException ex) {
			s_log.error("Can't connect to " + (targetConnection == null ? "target" : "repository") + getTargetLogMsg(), ex);
			throw ex;
		}
		catch (Exception e) {
			out.println(getOmsTrans("PROCESS_THRESHOLDS_FAILURE") + getTargetTransMsg());
			s_log.error("Can't Process Thresholds " + getTargetLogMsg(), e);
			throw e;
		}
		finally {
			JDBCUtil.close(targetConnection);
		}
	}

	/**
	 * Returns true only when fixThresholds reports success; returns false when nothing differs,
	 * when no connection is obtained, or when any exception occurs, since exceptions are caught
	 * here and, unlike in process(), not rethrown.
	 */
	@Override
	public boolean fix() {
		boolean fixed = false;
		if (!targetMetrics.isFixRequired()) {
			if (verbose) {
				out.println(MessageFormat.format(getOmsTrans("TARGET_IS_IN_SYNC"), targetName, targetType));
			}
			if (s_log.isInfoEnabled()) {
				s_log.info("This Target is in Sync " + getTargetLogMsg());
			}
		}
		else {
			Connection targetConnection = null;
			try {
				targetConnection = TargetDBConnection.getTargetMonitorConnection(repositoryConnection, targetName, targetType);
				if (targetConnection == null) {
					out.println(getOmsTrans("TARGET_CONNECTION_FAILURE") + getTargetTransMsg());
					return false;
				}
				// Passes both connections and the instance name found at construction.
				fixed = targetMetrics.fixThresholds(out, targetConnection, repositoryConnection, realInstanceName);
				if (fixed && verbose) {
					out.println(getOmsTrans("SUCCESSFULLY_FIXED_DIFFERENCES") + getTargetTransMsg());
				}
				if (fixed && s_log.isInfoEnabled()) {
					s_log.info("Successfully fix differences" + getTargetLogMsg());
				}
			}
			catch (SQLException ex) {
				out.println(getOmsTrans("TARGET_CONNECTION_FAILURE") + getTargetTransMsg());
				s_log.error("Couldn't fix Thresholds" + getTargetLogMsg(), ex);
			}
			catch (Exception e) {
				out.println(getOmsTrans("FIXING_THRESHOLDS_FAILURE") + getTargetTransMsg());
				s_log.error("Couldn't fix Thresholds" + getTargetLogMsg(), e);
			}
			finally {
				JDBCUtil.close(targetConnection);
			}
		}
		return fixed;
	}

	@Override
	public void printResults() {
		targetMetrics.printResults(out, errorStream);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("TargetName=" + targetName + ", targetType=" + targetType + "\n");
		sb.append(targetMetrics.toString());
		return sb.toString();
	}

	/**
	 * Runs INSTANCE_NAME_PROPERTY; each row with a non-null property_value overwrites the result
	 * and processingMode, so the last such row wins. Example: a row with property_value orcl1 and
	 * INSTANCE_TYPE RACINST returns orcl1 and sets mode 0. On SQLException it logs and returns an
	 * empty string, leaving the mode at -1.
	 */
	public String getRealInstanceName(Connection repositoryConnection, String targetName, String targetType) {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Trying to map target name to database instance name" + getTargetLogMsg());
		}
		PreparedStatement repositoryStatement = null;
		ResultSet resultSet = null;
		String instanceName = "";
		try {
			repositoryStatement = repositoryConnection.prepareStatement(SQLStatements.INSTANCE_NAME_PROPERTY);
			repositoryStatement.setString(1, targetName);
			repositoryStatement.setString(2, targetType);
			resultSet = repositoryStatement.executeQuery();
			while (resultSet.next()) {
				if (resultSet.getString("property_value") != null) {
					instanceName = resultSet.getString("property_value");
					// A null INSTANCE_TYPE is treated as a non-RAC instance.
					processingMode = "RACINST".equals(resultSet.getString("INSTANCE_TYPE")) ? 0 : 1;
				}
			}
		}
		catch (SQLException ex) {
			if (verbose) {
				out.println(getOmsTrans("GET_INSTANCE_NAME_FAILURE") + getTargetTransMsg());
			}
			s_log.error("Couldn't get instance name" + getTargetLogMsg(), ex);
		}
		finally {
			JDBCUtil.close(repositoryStatement, resultSet);
		}
		return instanceName;
	}

	@Override
	public boolean isPrint() {
		return targetMetrics.isPrint();
	}
}
