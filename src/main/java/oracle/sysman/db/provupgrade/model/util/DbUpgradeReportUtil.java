/*
 * Wraps stored procedures of the dbprov_upgrade database package to record, list and delete
 * upgrade reports and their per-target readiness rows, to look up target GUIDs and report paths,
 * and to delete a report component from the software library. getTargetGuid, getCompPath,
 * deleteReportFromSwlib and deleteReport take their connection from the current execution context,
 * while getReportList, createReport and updateReport use the one passed in. Reads register a
 * cursor as the first out parameter and map its columns by position. Write methods commit on their
 * connection and rethrow SQL errors after logging them, whereas read methods log errors and return
 * whatever they had gathered.
 */
package oracle.sysman.db.provupgrade.model.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.UpgradeReportBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is to manage DB Upgrade Report
 * 
 *
 */
public class DbUpgradeReportUtil {
	private static final Logger logger = Logger
			.getLogger(DbUpgradeReportUtil.class);

	/**
	 * Eight parameters bound by createReport in this order: execution GUID, instance, report name,
	 * description, targets, owner, start time written with a UTC calendar, and target names.
	 */
	private static final String CREATE_REPORT = "{call dbprov_upgrade.create_upgrade_report(?,?,?,?,?,?,?,?)}";
	/**
	 * Takes no arguments and returns one cursor of all reports, whose nine columns getReportList
	 * reads by position.
	 */
	private static final String GET_REPORT = "{? = call dbprov_upgrade.get_upgrade_report}";
	private static final String DELETE_REPORT = "{call dbprov_upgrade.delete_upgrade_report(?)}";

	/**
	 * Ten parameters bound by updateReport; positions 6 to 10 take score, success, fail, info and
	 * warning, which differs from the method's own argument order.
	 */
	private static final String CREATE_REPORT_READINESS = "{call dbprov_upgrade.create_upgrade_readiness(?,?,?,?,?,?,?,?,?,?)}";
	/**
	 * Returns a cursor of readiness rows for one execution GUID, with nine columns read by
	 * getReportList.
	 */
	private static final String GET_REPORT_READINESS = "{? = call dbprov_upgrade.get_upgrade_readiness(?)}";
	private static final String DELETE_REPORT_READINESS = "{call dbprov_upgrade.delete_upgrade_readiness(?)}";
	private static final String GET_PATH = "{? = call dbprov_upgrade.get_upgrade_report_path(?)}";
	private static final String GET_TARGET_GUID = "{? = call dbprov_upgrade.get_upgrade_target_guid(?,?)}";

	/**
	 * get report target GUID
	 * 
	 * @param targetName
	 * @param targetType
	 * @return target GUID
	 */
	public static String getTargetGuid(String targetName, String targetType) {
		// Stays null when the cursor is empty or an SQLException is caught, so callers must handle
		// a null GUID.
		String guid = null;
		ResultSet rs = null;
		CallableStatement cStmt = null;

		try {
			Connection conn = EMExecutionContext.getExecutionContext()
					.getConnection();
			cStmt = conn.prepareCall(GET_TARGET_GUID);

			cStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
			cStmt.setString(2, targetName);
			cStmt.setString(3, targetType);
			cStmt.execute();

			if (cStmt != null) {
				rs = (ResultSet) cStmt.getObject(1);
				// Only the first row's first column is read; if the procedure returns several
				// rows, the first one wins.
				if (rs.next()) {
					guid = rs.getString(1);
				}
			}
		} catch (SQLException se) {
			logger.severe("Error occured while fetching target info", se);

		} finally {
			JDBCUtil.close(cStmt, rs);
		}

		return guid;
	}

	/**
	 * get report component path
	 * 
	 * @param executionID
	 * @return List of paths
	 */
	public static List<String> getCompPath(String executionID) {
		// Returned empty on error, or holding only the rows read before a failure part way through
		// the cursor.
		List<String> pathList = new ArrayList<String>();
		CallableStatement cStmt = null;
		ResultSet rs = null;

		try {
			Connection conn = EMExecutionContext.getExecutionContext()
					.getConnection();
			cStmt = conn.prepareCall(GET_PATH);

			cStmt.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
			cStmt.setString(2, executionID);
			cStmt.execute();

			if (cStmt != null) {
				rs = (ResultSet) cStmt.getObject(1);
				while (rs.next()) {
					String path = rs.getString(1);
					pathList.add(path);
				}
			}
		} catch (SQLException se) {
			logger.severe("Error occured while fetching path info", se);

		} finally {
			JDBCUtil.close(cStmt, rs);
		}

		return pathList;
	}

	/**
	 * delete report from swlib
	 * 
	 * @param path
	 */
	public static void deleteReportFromSwlib(String path) {
		try {
			// The provisioning context is built from the execution context's connection and user
			// and set before the component manager is fetched, so the manager works under that
			// connection and user.
			DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(
					EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getEMUser());
			ProvisioningRequest.setContext(ctx);

			ComponentManager pm = ComponentManagerFactory.getInstance()
					.getComponentManager();
			URN child = pm.getURNForInternalPath(path);
			// A path that resolves to no URN is ignored, and component or SQL errors are only
			// logged, so callers cannot tell whether anything was deleted.
			if (child != null) {
				pm.deleteComponent(child);
			}
		} catch (ComponentException e) {
			logger.severe("Error occured while deleting component ", e);
		} catch (SQLException e) {
			logger.severe("Error occured while deleting component ", e);
		}
	}

	/**
	 * get report info from table
	 * 
	 * @param conn
	 * @return list of reports with their attached readiness info
	 */
	public static List<UpgradeReportBean> getReportList(Connection conn) {
		List<UpgradeReportBean> list = new ArrayList<UpgradeReportBean>();
		CallableStatement ps = null;
		ResultSet rs = null;
		CallableStatement psin = null;
		ResultSet rsin = null;
		try {
			ps = conn.prepareCall(GET_REPORT);
			ps.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
			ps.execute();
			if (ps != null) {
				rs = (ResultSet) ps.getObject(1);
				while (rs.next()) {

					String executionGuid = rs.getString(1);
					String instanceName = rs.getString(2);
					String reportName = rs.getString(3);
					String description = rs.getString(4);
					String status = rs.getString(5);
					String targets = rs.getString(6);
					String owner = rs.getString(7);
					// The start time is read with a UTC calendar, matching the UTC write in
					// createReport; Date.toString then renders it in the JVM default time zone.
					Calendar cal = new GregorianCalendar(
							TimeZone.getTimeZone("UTC"), Locale.US);
					Date date = new Date(rs.getTimestamp(8, cal).getTime());
					String startTime = date.toString();
					String targetNames = rs.getString(9);
					UpgradeReportBean bean = new UpgradeReportBean();

					bean.setExeuctionID(executionGuid);
					bean.setInstanceName(instanceName);
					bean.setReportName(reportName);
					bean.setDescription(description);
					bean.setStatus(status);
					// The sixth column is stored as the bean's target count.
					bean.setTargetCount(targets);
					bean.setOwner(owner);
					bean.setStartTime(startTime);
					// The score stays "0" when a report has no readiness rows.
					bean.setScore("0");
					bean.setTargetNames(targetNames);

					// get attach info
					psin = conn.prepareCall(GET_REPORT_READINESS);
					// A new statement is prepared per report row and closed at the end of that
					// row; if an exception is thrown mid-row, the finally block closes it along
					// with the outer statement.
					psin.registerOutParameter(1, oracle.jdbc.OracleTypes.CURSOR);
					psin.setString(2, executionGuid);
					psin.execute();

					if (psin != null) {
						rsin = (ResultSet) psin.getObject(1);
						// Each readiness row is added to the list returned by getAttachInfo.
						List<String[]> attachInfo = bean.getAttachInfo();
						// calculate compliance score
						int count = 0;
						int complianceTotal = 0;

						while (rsin.next()) {
							// Slot order differs from the column order: report type first, then
							// target GUID, name, URN, and the compliance, success, fail, info and
							// warning counts as strings; readers of attachInfo index by these
							// positions.
							String[] array = new String[9];
							String targetGuid = rsin.getString(1);
							String targetName = rsin.getString(2);
							String reportURN = rsin.getString(3);
							String reportType = rsin.getString(4);
							int compliance = rsin.getInt(5);
							int success = rsin.getInt(6);
							int fail = rsin.getInt(7);
							int info = rsin.getInt(8);
							int warning = rsin.getInt(9);
							array[0] = reportType;
							array[1] = targetGuid;
							array[2] = targetName;
							array[3] = reportURN;
							array[4] = String.valueOf(compliance);
							array[5] = String.valueOf(success);
							array[6] = String.valueOf(fail);
							array[7] = String.valueOf(info);
							array[8] = String.valueOf(warning);
							attachInfo.add(array);

							count++;
							complianceTotal += compliance;
						}
						// The guard avoids division by zero, and integer division truncates:
						// compliance values 90, 85 and 80 give 255 / 3 = 85, while 90 and 85 give
						// 175 / 2 = 87.
						if (count != 0) {
							int compliance = complianceTotal / count;
							bean.setScore(String.valueOf(compliance));
						}
					}

					list.add(bean);
					JDBCUtil.close(psin, rsin);
				}
			}

		} catch (SQLException se) {
			logger.severe("Error occured while fetching report info", se);
		} finally {
			JDBCUtil.close(psin, rsin);
			JDBCUtil.close(ps, rs);
		}
		return list;
	}

	/**
	 * create a report in table
	 * 
	 * @param conn
	 * @param instanceID
	 * @param reportName
	 * @param description
	 * @param executionGuid
	 * @param targets
	 * @param owner
	 * @param startDate
	 * @param targetNames
	 * @return true if the report was created
	 * @throws SQLException
	 */
	public static boolean createReport(Connection conn, String instanceID,
			String reportName, String description, String executionGuid,
			String targets, String owner, Date startDate, String targetNames) throws SQLException {
		boolean created = false;
		CallableStatement cStmt = null;
		// Returns false without touching the database when the instance, report name or execution
		// GUID is null or empty; description, targets, owner and target names are not checked.
		if (DbProvCommonUtil.isNullOrEmpty(instanceID)
				|| DbProvCommonUtil.isNullOrEmpty(reportName)
				|| DbProvCommonUtil.isNullOrEmpty(executionGuid)) {

			return created;
		}

		try {
			cStmt = conn.prepareCall(CREATE_REPORT);
			cStmt.setString(1, executionGuid);
			cStmt.setString(2, instanceID);
			cStmt.setString(3, reportName);
			cStmt.setString(4, description);
			cStmt.setString(5, targets);
			cStmt.setString(6, owner);
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
					Locale.US);
			// startDate must be non-null; it is written with a UTC calendar so getReportList reads
			// it back with the same zone.
			cStmt.setTimestamp(7, new Timestamp(startDate.getTime()), cal);
			cStmt.setString(8, targetNames);

			cStmt.execute();
			// Commits on the caller's connection, so any earlier uncommitted work on that
			// connection is committed too.
			conn.commit();
			logger.fine("Success insert new report to table DBPROV_UPG_REP:"
					+ instanceID);
			created = true;
		} catch (SQLException e) {
			logger.severe(
					"Error occured while insert new report to table DBPROV_UPG_REP. "
							+ e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(cStmt);
		}
		return created;
	}

	/**
	 * delete a report in table
	 * 
	 * @param executionGuid
	 * @return true if the report was deleted
	 * @throws SQLException
	 */
	public static boolean deleteReport(String executionGuid) throws SQLException {
		boolean deleted = false;
		Connection conn;
		CallableStatement cStmt = null;

		// A null or empty GUID returns false without opening a statement.
		if (DbProvCommonUtil.isNullOrEmpty(executionGuid)) {
			return deleted;
		}
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// The report row is removed first and its statement closed before the readiness rows
			// for the same GUID are removed with a new statement; the commit runs only after both
			// calls succeed.
			cStmt = conn.prepareCall(DELETE_REPORT);
			cStmt.setString(1, executionGuid);
			cStmt.execute();
			JDBCUtil.close(cStmt);

			cStmt = conn.prepareCall(DELETE_REPORT_READINESS);
			cStmt.setString(1, executionGuid);
			cStmt.execute();

			conn.commit();
			logger.fine("Success delete report from table DBPROV_UPG_REP:"
					+ executionGuid);
			deleted = true;
		} catch (SQLException e) {
			logger.severe(
					"Error occured while delete report from table DBPROV_UPG_REP. "
							+ e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(cStmt);
		}
		return deleted;
	}

	/**
	 * update a report in table
	 * 
	 * @param conn
	 * @param executionGuid
	 * @param targetGuid
	 * @param targetName
	 * @param reportURN
	 * @param reportType
	 * @param score
	 * @param success
	 * @param warning
	 * @param fail
	 * @param info
	 * @return true if the report was updated
	 * @throws SQLException
	 */
	public static boolean updateReport(Connection conn, String executionGuid,
			String targetGuid, String targetName, String reportURN,
			String reportType, String score, String success, String warning,
			String fail, String info) throws SQLException {
		boolean updated = false;
		CallableStatement cStmt = null;

		// Returns false without touching the database when the execution GUID, target GUID or
		// report URN is null or empty.
		if (DbProvCommonUtil.isNullOrEmpty(executionGuid)
				|| DbProvCommonUtil.isNullOrEmpty(targetGuid)
				|| DbProvCommonUtil.isNullOrEmpty(reportURN)) {
			return updated;
		}

		try {
			// Each count must consist only of digits; any other value, such as "-5", "12.5" or "",
			// is replaced by "0" before parsing.
			if (!score.matches("\\d+")) {
				score = "0";
			}
			if (!success.matches("\\d+")) {
				success = "0";
			}
			if (!warning.matches("\\d+")) {
				warning = "0";
			}
			if (!fail.matches("\\d+")) {
				fail = "0";
			}
			if (!info.matches("\\d+")) {
				info = "0";
			}

			cStmt = conn.prepareCall(CREATE_REPORT_READINESS);
			cStmt.setString(1, executionGuid);
			cStmt.setString(2, targetGuid);
			cStmt.setString(3, targetName);
			cStmt.setString(4, reportURN);
			cStmt.setString(5, reportType);
			// Integers are bound in the procedure's order, score, success, fail, info and warning,
			// so warning moves from third among the counts to last.
			cStmt.setInt(6, Integer.parseInt(score));
			cStmt.setInt(7, Integer.parseInt(success));
			cStmt.setInt(8, Integer.parseInt(fail));
			cStmt.setInt(9, Integer.parseInt(info));
			cStmt.setInt(10, Integer.parseInt(warning));
			cStmt.execute();
			// Commits on the caller's connection, as createReport does, so each readiness row is
			// committed on its own.
			conn.commit();
			logger.fine("Success update report in table DBPROV_UPG_REP:"
					+ executionGuid);
			updated = true;
		} catch (SQLException e) {
			logger.severe(
					"Error occured while update report. " + e.getMessage(), e);
			throw e;
		} finally {
			JDBCUtil.close(cStmt);
		}
		return updated;
	}

}
