/*
 * Holds the counts shown on the replication Administration overview: scheduled links, deferred and
 * error transactions, master groups, materialized view logs, templates, materialized view groups,
 * materialized views and refresh groups. populate first sets every count to zero. It then passes
 * the bean to the shared ARAdminSQLCommandUtil instance, whose populateAdminOverviewBean is given
 * the bean and reaches these counts only through the public setters. Each count keeps its zero
 * unless that setter is called.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/*
** This class is the wrapper bean for the Administration > Overview page
*/


public class AdminOverviewBean
{
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance("emo.advRepl");

	private int scheduledLinksCount = 0;
	private int deferredTransactionsCount = 0;
	private int errorTransactionsCount = 0;
	private int masterGroupsCount = 0;
	private int matViewLogsCount = 0;
	private int templatesCount = 0;
	private int matViewGroupsCount = 0;
	private int matViewsCount = 0;
	private int refreshGroupsCount = 0;

	public AdminOverviewBean()
	{
	}

	
	/**
	 * reset runs before the util call. If the load throws partway through, counts not yet set read
	 * 0 rather than values from an earlier populate.
	 */
	public void populate (EMConnection emConn)
		throws SQLException
	{
		reset();

		if (s_log.isDebugEnabled())
			s_log.debug(" +++++++ AdminOverviewBean:populate IN");

		ARAdminSQLCommandUtil util =
			ARAdminSQLCommandUtil.getInstance();
		util.populateAdminOverviewBean( emConn, this);
	}

    
	/**
	 * The lower-case "s" in these accessor names is part of the bean's public API, so callers must
	 * use the names as spelled.
	 */
	public int getscheduledLinksCount() {
		return scheduledLinksCount;
	}
	
	public void setscheduledLinksCount(int scheduledLinksCount) {
		this.scheduledLinksCount = scheduledLinksCount;
	}

	
	public int getDeferredTransactionsCount() {
		return deferredTransactionsCount;
	}

	
	public void setDeferredTransactionsCount(int deferredTransactionsCount) {
		this.deferredTransactionsCount = deferredTransactionsCount;
	}

	
	public int getErrorTransactionsCount() {
		return errorTransactionsCount;
	}

	
	public void setErrorTransactionsCount(int errorTransactionsCount) {
		this.errorTransactionsCount = errorTransactionsCount;
	}

	
	public int getMasterGroupsCount() {
		return masterGroupsCount;
	}

	
	public void setMasterGroupsCount(int masterGroupsCount) {
		this.masterGroupsCount = masterGroupsCount;
	}

	
	public int getMatViewLogsCount() {
		return matViewLogsCount;
	}

	
	public void setMatViewLogsCount(int matViewLogsCount) {
		this.matViewLogsCount = matViewLogsCount;
	}

	
	public int getTemplatesCount() {
		return templatesCount;
	}

	
	public void setTemplatesCount(int templatesCount) {
		this.templatesCount = templatesCount;
	}

	
	public int getMatViewGroupsCount() {
		return matViewGroupsCount;
	}

	
	public void setMatViewGroupsCount(int matViewGroupsCount) {
		this.matViewGroupsCount = matViewGroupsCount;
	}

	
	public int getMatViewsCount() {
		return matViewsCount;
	}

	
	public void setMatViewsCount(int matViewsCount) {
		this.matViewsCount = matViewsCount;
	}

	
	public int getRefreshGroupsCount() {
		return refreshGroupsCount;
	}

	
	public void setRefreshGroupsCount(int refreshGroupsCount) {
		this.refreshGroupsCount = refreshGroupsCount;
	}

	
	/**
	 * Sets every counter back to 0, the same as the field initializers.
	 */
	private void reset()
	{
		scheduledLinksCount = 0;
		deferredTransactionsCount = 0;
		errorTransactionsCount = 0;
		masterGroupsCount = 0;
		matViewLogsCount = 0;
		templatesCount = 0;
		matViewGroupsCount = 0;
		matViewsCount = 0;
		refreshGroupsCount = 0;
	}

}
