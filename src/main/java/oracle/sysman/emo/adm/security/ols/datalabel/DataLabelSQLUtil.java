/*
 * Runs the read-side data label queries over an EMConnection through one lazily created shared
 * instance. populateDataLabelList fills a DataLabelList with label and tag rows for a policy,
 * filtered by the list's search name. policyLevelsExist reports whether the policy has any levels.
 * Both methods log and rethrow SQLException, and both close the statement and result set through
 * JDBCUtil in finally blocks.
 */
package oracle.sysman.emo.adm.security.ols.datalabel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataLabelSQLUtil
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

	private static DataLabelSQLUtil thisInstance = null;

	private DataLabelSQLUtil()
	{

	}

	// Returns the single shared instance of DataLabelSQLUtil
	public static synchronized DataLabelSQLUtil getInstance()
	{

		// getInstance is synchronized, so concurrent first calls cannot create two instances.
		if (thisInstance == null)
		{
			thisInstance = new DataLabelSQLUtil();
		}

		return thisInstance;
	}

	public void populateDataLabelList(EMConnection emConnection, DataLabelList list) throws SQLException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLUtil.populateDataLabelList IN");

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			String query = DataLabelSQLList.GET_DATA_LABELS_LIST;

			stmt = emConnection.prepareStatement(query);

			String labelSearchName = list.getLabelSearchName();

			stmt.setString(1, list.getPolicyName());

			// A null or empty search name becomes %, which matches every label. Otherwise
			// SearchKeyUtils.convertSearchKey converts the name before it is bound to the LIKE.
			if ((labelSearchName == null) || (labelSearchName.equals("")))
			{
				stmt.setString(2, "%");
			}
			else
			{
				String searchAttr = SearchKeyUtils.convertSearchKey(labelSearchName);
				stmt.setString(2, searchAttr);
			}

			result = stmt.executeQuery();

			// rowNum starts at -1 so the pre-increment gives index 0 for the first row. Each row
			// is added with addARow before its columns are set: column 0 holds the label and
			// column 1 the tag.
			int rowNum = -1;

			while (result.next())
			{
				rowNum++;

				list.addARow();
				list.putDataAt(rowNum, 0, result.getString(1));
				list.putDataAt(rowNum, 1, result.getString(2));
			}
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("SQLException thrown " + e.toString());
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLUtil.populateDataLabelList OUT");
	}

	public boolean policyLevelsExist(String policyName, EMConnection emConnection) throws SQLException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLUtil.policyLevelsExist IN");

		boolean levelExist = false;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			String query = "SELECT LONG_NAME, SHORT_NAME, LEVEL_NUM FROM LBACSYS.DBA_SA_LEVELS WHERE POLICY_NAME = ? ORDER BY LEVEL_NUM";

			stmt = emConnection.prepareStatement(query);
			stmt.setString(1, policyName);

			result = stmt.executeQuery();

			// Only whether a first row exists matters, so the loop stops after one row; with no
			// rows the result stays false.
			while (result.next())
			{
				levelExist = true;
				break;
			}
		}

		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("SQLException thrown " + e.toString());
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		if (s_log.isDebugEnabled())
			s_log.debug("DataLabelSQLUtil.policyLevelsExist OUT");

		return levelExist;
	}

}
