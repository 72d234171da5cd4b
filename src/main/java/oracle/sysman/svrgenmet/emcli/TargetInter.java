/*
 * Base for target validators: stores the output streams, repository connection, target name and
 * type, flags and message bundles, and turns repository and target threshold rows into maps keyed
 * by getHashKey so a subclass can pair them. Subclasses implement process, fix, printResults and
 * isPrint. SiDbTarget runs process first, and that call fills the data the others read. The
 * helpers build untranslated log text and translated user text from omsBundle.
 */
package oracle.sysman.svrgenmet.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.targetData.TargetKey;

public abstract class TargetInter {
	protected PrintStream out;
	protected PrintStream errorStream;
	protected Connection repositoryConnection;
	protected String targetName;
	protected String targetType;
	protected boolean verbose;
	/**
	 * Each instance gets its own set in the constructor; being a HashSet, repeated adds of equal
	 * keys keep one entry.
	 */
	protected Set<TargetKey> processedTargetsSet;
	protected boolean fix;
	protected ResourceBundle omsBundle;
	protected ResourceBundle clientBundle;
	protected Locale locale;
	private static Log4jLogger s_log = Log4jLogger.getInstance(TargetInter.class);

	public abstract void process() throws Exception;

	public abstract void printResults();

	public abstract boolean fix() throws Exception;

	public abstract boolean isPrint();

	public Set<TargetKey> getProcessedTargets() {
		return processedTargetsSet;
	}

	/**
	 * Stores values as given: unlike the setters, a null name or type is kept here, which is why
	 * both message helpers print null for it.
	 */
	public TargetInter(PrintStream out, PrintStream errorStream, Connection repositoryConnection, String targetName, String targetType, boolean verbose, boolean fix, Locale locale, ResourceBundle omsBundle, ResourceBundle clientBundle) {
		this.out = out;
		this.errorStream = errorStream;
		this.repositoryConnection = repositoryConnection;
		this.targetName = targetName;
		this.targetType = targetType;
		this.verbose = verbose;
		this.fix = fix;
		this.omsBundle = omsBundle;
		this.clientBundle = clientBundle;
		this.locale = locale;
		processedTargetsSet = new HashSet();
	}

	protected String getTargetLogMsg() {
		return "target[name=" + (targetName == null ? "null" : targetName) + ", type=" + (targetType == null ? "null" : targetType) + "]";
	}

	/**
	 * Formats the TARGET_INFO pattern with name as {0} and type as {1}.
	 */
	protected String getTargetTransMsg() {
		return MessageFormat.format(getOmsTrans("TARGET_INFO"), new Object[]{targetName == null ? "null" : targetName, targetType == null ? "null" : targetType});
	}

	/**
	 * A null connection prints a message and throws SQLException. Otherwise each row becomes a
	 * RepositoryMetric put under its hash key, so a later row with the same key replaces an
	 * earlier one. Any exception after that point is printed and logged but not rethrown: the
	 * result is null if the query failed before the map was made, or a partial map if a row
	 * failed.
	 */
	protected Map<String, RepositoryMetric> getRepositoryMetricsMap(Connection repositoryConnection, String targetName, String targetType) throws SQLException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Trying to get Repository Metrics Map for" + getTargetLogMsg());
		}
		Map<String, RepositoryMetric> repositoryDataList = null;
		if (repositoryConnection == null) {
			out.println(getOmsTrans("REPOS_READ_THRESHOLDS_FAILURE") + getTargetTransMsg());
			s_log.error("Can't get Thresholds from repository, please check repository connection and privileges " + getTargetLogMsg());
			throw new SQLException("emcli validate_server_generated_alerts: Can't connect to target database, can't continue and return null" + getTargetTransMsg());
		}
		PreparedStatement repositoryStatement = null;
		ResultSet resultSet = null;
		try {
			repositoryStatement = repositoryConnection.prepareStatement(SQLStatements.SINGLE_INSTANCE_REPOSITORY_SQL);
			repositoryStatement.setString(1, targetType);
			repositoryStatement.setString(2, targetName);
			repositoryStatement.setString(3, targetType);
			resultSet = repositoryStatement.executeQuery();
			repositoryDataList = new HashMap();
			while (resultSet.next()) {
				ComparisonMetric comparisonMetric = new ComparisonMetric(resultSet.getString("metric_name"), resultSet.getString("metric_column"), resultSet.getString("column_label"), resultSet.getString("warning_operator"), resultSet.getString("critical_operator"), resultSet.getString("warning_threshold"), resultSet.getString("critical_threshold"), resultSet.getString("key_value"), resultSet.getInt("NUM_OCCURENCES"));
				RepositoryMetric repositoryMetric = new RepositoryMetric(comparisonMetric, resultSet.getString("metric_label"), resultSet.getString("key_operator"), resultSet.getBoolean("is_push"));
				repositoryDataList.put(repositoryMetric.getHashKey(), repositoryMetric);
			}
		} catch (Exception e) {
			out.println(getOmsTrans("UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE") + getTargetTransMsg());
			s_log.error("Failed to get thresholds from repository for target" + getTargetLogMsg(), e);
		} finally {
			JDBCUtil.close(repositoryStatement, resultSet);
		}
		return repositoryDataList;
	}

	/**
	 * Fixes the query to SINGLE_INSTANCE_TARGET_SQL; a null instanceName keeps rows of every
	 * instance.
	 */
	protected Map<String, TargetMetric> getTargetMetricsMap(Connection targetConnection, String targetName, String targetType, String instanceName) throws SQLException {
		return getTargetMetricsMap(targetConnection, targetName, targetType, instanceName, SQLStatements.SINGLE_INSTANCE_TARGET_SQL);
	}

	/**
	 * Like getRepositoryMetricsMap, but SQLExceptions are rethrown, while any other exception is
	 * printed and logged and leaves a null or partial map.
	 */
	private Map<String, TargetMetric> getTargetMetricsMap(Connection targetConnection, String targetName, String targetType, String instanceName, String sql) throws SQLException {
		if (s_log.isDebugEnabled()) {
			s_log.debug("Trying to get Target Metrics Map for " + getTargetLogMsg());
		}
		Map<String, TargetMetric> targetDataList = null;
		if (targetConnection == null) {
			out.println(getOmsTrans("TARGET_READ_THRESHOLDS_FAILURE") + " " + getTargetTransMsg());
			throw new SQLException("validate_server_generated_alerts: Can't connect to target database, connection is null" + getTargetLogMsg());
		}
		PreparedStatement targetStatement = null;
		ResultSet resultSet = null;
		try {
			targetStatement = targetConnection.prepareStatement(sql);
			// 180 seconds is three minutes; past that the driver raises SQLTimeoutException.
			targetStatement.setQueryTimeout(180);
			resultSet = targetStatement.executeQuery();
			targetDataList = new HashMap();
			while (resultSet.next()) {
				// When filtering, a row whose INSTANCE_NAME is null throws NullPointerException
				// here, and the generic catch below turns that into a printed failure and an early
				// return.
				if ((instanceName != null) && (!resultSet.getString("INSTANCE_NAME").equals(instanceName))) {
					continue;
				}
				ComparisonMetric targetComparisonMetric = new ComparisonMetric(resultSet.getString("INTERNAL_METRIC_CATEGORY"), resultSet.getString("INTERNAL_METRIC_NAME"), resultSet.getString("METRICS_NAME"), resultSet.getString("warning_operator"), resultSet.getString("critical_operator"), resultSet.getString("WARNING_VALUE"), resultSet.getString("CRITICAL_VALUE"), resultSet.getString("OBJECT_NAME"), resultSet.getInt("CONSECUTIVE_OCCURRENCES"));
				TargetMetric targetMetric = new TargetMetric(targetConnection, targetComparisonMetric, resultSet.getInt("METRIC_ID"), resultSet.getInt("OBSERVATION_PERIOD"), resultSet.getString("INSTANCE_NAME"), resultSet.getInt("OBJECT_TYPE"), resultSet.getString("STATUS"));
				targetDataList.put(targetMetric.getHashKey(), targetMetric);
			}
		} catch (SQLTimeoutException ste) {
			s_log.error("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "], while trying to read threaholds from target database", ste);
			throw new SQLTimeoutException("SQL Timeout for target[name=" + targetName + ", type=" + targetType + "]");
		}
		catch (SQLException ex) {
			out.println(getOmsTrans("TARGET_READ_THRESHOLDS_FAILURE") + " " + getTargetTransMsg());
			s_log.error("Can't connect to target" + getTargetLogMsg(), ex);
			throw ex;
		}
		catch (Exception e) {
			out.println(getOmsTrans("UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE") + getTargetTransMsg());
			s_log.error("Unexpected error while trying to get target thresholds " + getTargetLogMsg(), e);
		}
		finally {
			JDBCUtil.close(targetStatement, resultSet);
		}
		return targetDataList;
	}

	/**
	 * Null is stored as an empty string, as it is in setTargetType.
	 */
	public void setTargetName(String targetName) {
		this.targetName = (targetName == null ? "" : targetName);
	}

	public void setTargetType(String targetType) {
		this.targetType = (targetType == null ? "" : targetType);
	}

	public String getTargetName() {
		return targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setFix(boolean fix) {
		this.fix = fix;
	}

	public boolean isFix() {
		return fix;
	}

	/**
	 * ResourceBundle.getString throws MissingResourceException for an unknown key, so every key
	 * used in these classes must exist in omsBundle.
	 */
	protected String getOmsTrans(String transKey) {
		return omsBundle.getString(transKey);
	}
}
