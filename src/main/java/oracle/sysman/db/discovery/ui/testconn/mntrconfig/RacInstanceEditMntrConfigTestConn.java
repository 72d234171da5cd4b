/*
 * Builds the monitoring credential used to test a connection from the RAC instance edit dialog.
 * Construction reads the backing bean and the edit-dialog page model from the page flow scope. It
 * takes the monitoring user name, password and role from the bean, and copies the preferred
 * connect string, listener host, port, SID and protocol from the instance's static properties into
 * fields that getConnStrBuilder then reads. The agent URL comes straight from the bean's selected
 * RAC instance, so one must be selected. The target type is fixed, while the target name comes
 * from the page model.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.RacInstanceMntrConfigEditDialogPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Test connection class for the RAC instance edit dialog
 * 
 */
public class RacInstanceEditMntrConfigTestConn implements DbTestable
{
	/**
	 * @throws InvalidArgumentException
	 */
	public RacInstanceEditMntrConfigTestConn() throws InvalidArgumentException
	{
		init();
	}

	
	private void init() throws InvalidArgumentException
	{
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;

		String connectString = null;
		String preferredConnectString = null;

		DBConnectionStringBuilder dbConnectStrBuilder = null;

		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
		pageModelBean = (RacInstanceMntrConfigEditDialogPageModel) pageFlowScope.get("pagemodel_editRacInstance");

		// read the credentials from page scope
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
		// Null entries are skipped, names are matched case-sensitively, and a repeated name keeps
		// its last value.
		for (TargetEntityProperty p : mntrCredentials) {
			if (p == null)
				continue;
			if ("UserName".equals(p.getPropertyName())) {
				monitorUsername = p.getPropertyValue();
			}
			if ("password".equals(p.getPropertyName())) {
				monitorPassword = p.getPropertyValue();
			}
			if ("Role".equals(p.getPropertyName())) {
				monitorRole = p.getPropertyValue();
			}
		}

		// Static properties supply the listener fields; a missing name leaves its field null, and
		// the later getConnStrBuilder call uses whatever was set here.
		List<TargetEntityProperty> allProperties = pageModelBean.getRacInstanceStaticProperties();
		for (TargetEntityProperty p : allProperties) {
			if (p == null)
				continue;
			if ("PreferredConnectString".equals(p.getPropertyName())) {
				preferredConnectString = p.getPropertyValue();
			}
			if ("MachineName".equals(p.getPropertyName())) {
				listenerMachineName = p.getPropertyValue();
			}
			if ("Port".equals(p.getPropertyName())) {
				port = p.getPropertyValue();
			}
			if ("SID".equals(p.getPropertyName())) {
				sid = p.getPropertyValue();
			}
			if ("Protocol".equals(p.getPropertyName())) {
				protocol = p.getPropertyValue();
			}
		}
		
		// A listener error inside getConnStrBuilder is only logged, so construction continues past
		// this step even with invalid listener values.
		dbConnectStrBuilder = this.getConnStrBuilder();
		// The catch rethrows the exception unchanged, so an error from building the descriptor
		// ends construction.
		try	{	
			connectString = getConnectString();
		} catch (InvalidArgumentException e) {
			throw e;
		}
		
		// The backing bean must have a selected RAC instance here, because its EMD URL becomes the
		// agent URL.
		String agentUrl = backingBean.getSelectedRacInstance().getEmdUrl();
		monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
				connectString, preferredConnectString, agentUrl, dbConnectStrBuilder);
	}

	/**
	 * Gets the name of the target.
	 * 
	 * @return target name
	 */
	@Override
	public String getTargetName()
	{
		return pageModelBean.getTargetName();
	}

	/**
	 * Gets the type of the target.
	 * 
	 * @return target type
	 */
	@Override
	public String getTargetType()
	{
		// A fixed type is returned regardless of the page model, unlike the target name.
		return "oracle_database";
	}

	/**
	 * Builds the connect descriptor from the instance properties.
	 * 
	 * @return connect string
	 * @throws InvalidArgumentException
	 */
	public String getConnectString() throws InvalidArgumentException
		{
		String connStr = null;
		
		try	{		
			// Only the descriptor step can throw to the caller, because getConnStrBuilder logs its
			// own listener error instead of throwing it.
			connStr = getConnStrBuilder().getConnectDescriptor();
		} catch (InvalidArgumentException e) {
			m_log.severe("RacInstanceEditMntrConfigtestConn getConnectString error", e);
			throw e;
		}
		return connStr;
	}
	
	public DBConnectionStringBuilder getConnStrBuilder()
	{
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		dbConnectStringBuilder.setSid(sid);
		
		try
		{
			// The selected RAC instance's EMD URL is read here too, so this call also needs a
			// selection.
			dbConnectStringBuilder.addListener(listenerMachineName, port, protocol, backingBean.getSelectedRacInstance().getEmdUrl());
		} catch (InvalidArgumentException e)
		{
			// The exception is logged and not rethrown, and the builder is returned either way.
			m_log.severe("RacInstanceEditMntrConfigtestConn getConnStrBuilder error", e);
		}
		return dbConnectStringBuilder;
	}
	

	/**
	 * This methodreturns the MonitorCredential object.
	 * 
	 * @return MonitorCredential
	 */
	@Override
	public MonitorCredential getMonitorCredential()
	{
		return monCred;
	}
	

	/**
	 * The backing bean
	 */
	private RacDbMntrConfigBean backingBean;

	/**
	 * The page model bean
	 */
	private RacInstanceMntrConfigEditDialogPageModel pageModelBean;

	/**
	 * Assigned once in init and returned as-is afterwards.
	 */
	private MonitorCredential monCred;
	
	/**
	 * Listener details copied from the static properties in init; each stays null if its property
	 * is absent.
	 */
	private String listenerMachineName;
	private String sid;
	private String port; 
	private String protocol;

	private static final Log4jLogger m_log = Log4jLogger.getLogger(RacInstanceEditMntrConfigTestConn.class);

}
