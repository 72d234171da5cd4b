/*
 * Reads and writes a target's Database Vault admin URL property in the repository, and finds other
 * targets of the same type whose stored URL matches a given one. It also returns the earliest
 * Database Vault audit timestamp, picking the query by database version, asks a target's agent to
 * recollect a metric, and checks a user's privilege on the request's target. Callers use one
 * lazily created instance. Most methods close only their own statements and result sets, but
 * reEvaluateMetric also closes the connection it is given. doesUserHasPrivs opens and closes its
 * own connection, and it and reEvaluateMetric log failures instead of rethrowing them.
 */
package oracle.sysman.emo.adm.security.dv;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class DVSQLUtil
{
	private static final Category s_log = Category.getInstance("DVSQLUtil");
	/**
	 * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
	 * from creating two instances.
	 */
	private static DVSQLUtil instance = null;
	/**
	 * Compared against the connection's database version to choose which audit views to query.
	 */
	private String VERSION_18c = "18.0.0.0.0";

	private DVSQLUtil()
	{
	}

	public synchronized static DVSQLUtil getInstance()
	{
		if (instance == null)
		{
			instance = new DVSQLUtil();
		}
		return instance;
	}

	/**
	 * Writes dvaURL as the INSTANCE-level orcl_DatabaseVaultAdmin_URL property of the target
	 * identified by name and type, through the repository's set_target_property procedure.
	 */
	public void saveDVAURL(String target, String type, String dvaURL, EMConnection conn) throws SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement)conn
					.prepareCall("begin SYSMAN.MGMT_PROPERTIES.set_target_property(?,?,?,?,?); end;");
			stmt.setString(1, target);
			stmt.setString(2, type);
			stmt.setString(3, "orcl_DatabaseVaultAdmin_URL");
			stmt.setString(4, "INSTANCE");
			stmt.setString(5, dvaURL);
			stmt.execute();
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Fixes the search to oracle_database targets and the Database Vault admin URL property.
	 */
	public List getListOfDuplicateDVAURL(String targetName, String dvaURL, EMConnection conn) throws SQLException
	{
		return getListOfDuplicateDVAURL("oracle_database", "orcl_DatabaseVaultAdmin_URL", targetName, dvaURL, conn);
	}

	/**
	 * Returns the names of other targets of targetType whose propertyName value equals dvaURL,
	 * either as the same string or with the same host, port and path. Returns null when dvaURL is
	 * null.
	 */
	public List getListOfDuplicateDVAURL(String targetType, String propertyName, String targetNameSrc, String dvaURL,
			EMConnection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List tgtListWithMatchingDVAURL = new ArrayList();
		String dvaURLinRep = null;
		String targetName = null;
		URL dvaURLinRep_URL = null;
		URL dvaURL_URL = null;
		try
		{
			// If the URL cannot be parsed, dvaURL_URL stays null and only exact string matches can
			// succeed.
			dvaURL_URL = new URL(dvaURL);
		}
		catch (MalformedURLException e)
		{
			// don't bother here
		}
		if (dvaURL == null)
		{
			return null;
		}
		try
		{
			stmt = conn
					.prepareStatement("select property_value,target_name from mgmt_target_properties prop, mgmt_targets tgts  where tgts.target_guid=prop.target_guid and tgts.target_type= ? and tgts.target_name NOT IN (?)and prop.property_name= ? ");
			int i = 1;
			stmt.setString(i++, targetType);
			stmt.setString(i++, targetNameSrc);
			stmt.setString(i++, propertyName);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				dvaURLinRep = rs.getString(1);
				targetName = rs.getString(2);
				// Reset for each row so that an unparsable value never reuses the previous row's
				// URL.
				dvaURLinRep_URL = null;
				try
				{
					dvaURLinRep_URL = new URL(dvaURLinRep);
				}
				catch (MalformedURLException e)
				{
					// dont' bother here.
				}
				// An exact string match is checked first, and continue keeps the same target from
				// being added a second time by the URL comparison.
				if (dvaURL.equals(dvaURLinRep))
				{
					tgtListWithMatchingDVAURL.add(targetName);
					continue;
				}
				if (areURLsIdentical(dvaURL_URL, dvaURLinRep_URL))
				{
					tgtListWithMatchingDVAURL.add(targetName);
				}
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return tgtListWithMatchingDVAURL;
	}

	/**
	 * Returns false whenever either URL failed to parse.
	 */
	private boolean areURLsIdentical(URL one, URL two)
	{
		if (one != null && two != null)
		{
			if (one.getHost().equalsIgnoreCase((two.getHost()))
					&& one.getPort() == two.getPort()
					&& one.getPath().equals(two.getPath()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first row's property value, or null when the target has no such property.
	 */
	public String getDVAURL(String target, String type, EMConnection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String dvaURL = null;
		try
		{
			stmt = conn
					.prepareStatement("select property_value as dva_url from mgmt_target_properties where PROPERTY_NAME='orcl_DatabaseVaultAdmin_URL' and TARGET_GUID IN(select TARGET_GUID from mgmt_targets where target_type= ? and target_name= ? )");

			int i = 1;
			stmt.setString(i++, type);
			stmt.setString(i++, target);

			rs = stmt.executeQuery();
			if (rs.next())
			{
				dvaURL = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return dvaURL;
	}

	/**
	 * Returns the earliest Database Vault enforcement audit timestamp across the version-specific
	 * sources.
	 */
	public Date getMinDateInAuditTrail(EMConnection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Date minDateINauditTrail = null;
		boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18c);
		try
		{
			if(is18cOrAbove)
			{
			// 18c and above: DV$ENFORCEMENT_AUDIT views of DVSYS and AUDSYS
			stmt = conn
					.prepareStatement("select min(timestamp) from (select timestamp from dvsys.dv$enforcement_audit union select event_timestamp  as timestamp from audsys.dv$enforcement_audit)");
			}
			else if(conn.isVersionEqualOrHigher("12.2.0.0.0"))
			{
			// 12.2 up to 18c: DV$ENFORCEMENT_AUDIT views of DVSYS and SYS
			stmt = conn
					.prepareStatement("select min(timestamp) from (select timestamp from dvsys.dv$enforcement_audit union select event_timestamp  as timestamp from sys.dv$enforcement_audit)");
			}

			else
			{
				stmt = conn
						.prepareStatement("select min(timestamp) from dvsys.audit_trail$ ");
			}
			rs = stmt.executeQuery();
			if (rs.next())
			{
				// MIN always yields one row; when the trail is empty the value is SQL NULL and
				// getTimestamp returns null, so callers must handle null.
				minDateINauditTrail = rs.getTimestamp(1);
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return minDateINauditTrail;
	}

	/**
	 * Same version selection as getMinDateInAuditTrail, but over configuration audit records.
	 * Before 12.2 it reads dba_audit_trail, limited to data-changing actions and session records
	 * on objects owned by DVSYS or DVF.
	 */
	public Date getMinDateInDBAAuditTrail(EMConnection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Date minDateINauditTrail = null;
		boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18c);
		try
		{
			if(is18cOrAbove)
			{

				// 18c and above: DV$CONFIGURATION_AUDIT views of DVSYS and AUDSYS
				stmt = conn
						.prepareStatement("SELECT MIN(TIMESTAMP) " + "FROM " + "( " + "SELECT TIMESTAMP " + "FROM "
								+ "DVSYS.DV$CONFIGURATION_AUDIT " + "UNION " + "SELECT EVENT_TIMESTAMP as TIMESTAMP "
								+ "FROM AUDSYS.DV$CONFIGURATION_AUDIT) ");
			}
			else if(conn.isVersionEqualOrHigher("12.2.0.0.0"))
			{
				// 12.2 up to 18c: DV$CONFIGURATION_AUDIT views of DVSYS and SYS
				stmt = conn
						.prepareStatement("SELECT MIN(TIMESTAMP) " + "FROM " + "( " + "SELECT TIMESTAMP " + "FROM "
								+ "DVSYS.DV$CONFIGURATION_AUDIT " + "UNION " + "SELECT EVENT_TIMESTAMP as TIMESTAMP "
								+ "FROM SYS.DV$CONFIGURATION_AUDIT) ");
			}

			else
			{
				stmt = conn
						.prepareStatement("select min(timestamp) from sys.dba_audit_trail "
										+ " where " + " ( ACTION_NAME"
										+ " IN " + "('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') "
										+ "AND OWNER" + " IN " + "('DVSYS','DVF') )");
			}
			rs = stmt.executeQuery();
			if (rs.next())
			{
				minDateINauditTrail = rs.getTimestamp(1);
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return minDateINauditTrail;
	}

	/**
	 * Looks up the agent URL of the target and asks that agent to collect the named collection
	 * now. Exceptions are logged rather than thrown, so callers get no sign of failure.
	 */
	public void reEvaluateMetric(String target, String type, String collectionName, EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		String emd = null;

		try
		{
			stmt = conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
			stmt.setString(1, target);
			stmt.setString(2, type);
			result = stmt.executeQuery();
			if (result.next())
			{
				emd = result.getString(1);
			}
			// When the target is not found in mgmt_targets, no request is sent to any agent.
			if (emd != null)
			{
				EMDClient emdClient = EMDClient.createRemoteEMDClient(emd);
				MetricQuery dvStatusColl = new MetricQuery(type, target, collectionName);
				Vector queries = new Vector(1);
				queries.add(dvStatusColl);
				emdClient.collectDefinedColls(queries);
			}
		}
		catch (Exception e)
		{
			s_log.error(e);
			s_log.error("Exception whil Recollecting " + target + ", " + type + ": " + collectionName + " from " + emd,
					e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
			// The caller's connection is closed here, so it must not be used after this call.
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Calls mgmt_user.has_priv for the logged-in user, using the target and type request
	 * parameters. Returns true only when the function returns 1. A missing connection or an
	 * SQLException yields false.
	 */
	public boolean doesUserHasPrivs(String privilegeTocheck, PageInfo pageInfo)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		EMConnection reposConn = null;
		int hasPrivs = 0;
		HttpServletRequest request = pageInfo.getServletRequest();
		try
		{
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
					ConnectionService.class.getName());
			// Obtains its own repository connection for this request, which the finally block
			// closes.
			reposConn = (EMConnection)connSrv.getConnection(request);
			if (reposConn != null)
			{
				stmt = reposConn.prepareStatement("SELECT mgmt_user.has_priv(?, ?, ?, ?) from DUAL");
				stmt.setString(1, LoginUtil.getUserName(request));
				stmt.setString(2, privilegeTocheck);
				stmt.setString(3, request.getParameter("target"));
				stmt.setString(4, request.getParameter("type"));
				rs = stmt.executeQuery();
				if (rs.next())
				{
					hasPrivs = rs.getInt(1);
				}
			}
		}
		catch (SQLException e)
		{
			s_log.error("doesUserHasPrivs : SQLException doesUserHasPrivs " + e);
		}
		finally
		{
			JDBCUtil.close(reposConn, stmt, rs);
		}
		return (hasPrivs == 1) ? true : false;
	}

	/**
	 * Shortcut that checks the OPERATOR_TARGET privilege on the request's target.
	 */
	public boolean doesUserHasOperatorTargetPrivs(PageInfo pageInfo)
	{
		return doesUserHasPrivs("OPERATOR_TARGET", pageInfo);
	}
}
