/*
 * Builds the monitoring credential used to test a connection for a RAC instance that is being
 * added. Construction reads the backing bean and the add-dialog page model from the page flow
 * scope. It takes the user name, password and role from the bean's monitoring credentials, and
 * copies the preferred connect string, listener host, port, SID and protocol from the dialog's
 * instance properties. Those copied fields feed getConnStrBuilder, whose connect descriptor
 * becomes the connect string, and everything is packed into the MonitorCredential returned by
 * getMonitorCredential.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.RacInstanceMntrConfigAddDialogPageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Test connection class for the RAC instance add dialog
 * 
 */
public class RacInstanceAddMntrConfigTestConn implements DbTestable
{
	/**
	 * @throws InvalidArgumentException
	 */
	public RacInstanceAddMntrConfigTestConn() throws InvalidArgumentException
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

		// Both beans are looked up by fixed scope keys, and the casts throw ClassCastException if
		// a key holds another type.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
		pageModelBean = (RacInstanceMntrConfigAddDialogPageModel) pageFlowScope.get("pagemodel_addRacInstance");

		// read the credentials from page scope
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
		// Null entries are skipped, names are matched case-sensitively, and when a name repeats
		// the last value wins.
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

		// This loop must run before getConnStrBuilder, which reads the fields set here; a field
		// whose property is absent stays null and is passed to the builder as null.
		List<TargetEntityProperty> allProperties = pageModelBean.getRacInstanceProperties();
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
		
		// getConnectString calls getConnStrBuilder again rather than using this builder; the
		// builder from this call is the one handed to the credential.
		dbConnectStrBuilder = this.getConnStrBuilder();
		connectString = getConnectString();
		
		//Monitoring credentials test uses selectedRacInstance as interface 
		//for instances in cluster
		String agentUrl = backingBean.getSelectedRacInstance() != null ? backingBean.getSelectedRacInstance().getEmdUrl() : "";
		// The agent URL is an empty string, not null, when the backing bean has no selected RAC
		// instance.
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
		return pageModelBean.getTargetType();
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
			// An InvalidArgumentException from adding the listener or building the descriptor is
			// logged at severe level and rethrown, so construction fails as well.
			connStr = getConnStrBuilder().getConnectDescriptor();
		} catch (InvalidArgumentException e) {
			m_log.severe("RacInstanceAddMntrConfigTestConn getConnectString error", e);
			throw e;
		}
		return connStr;
	}
	
	public DBConnectionStringBuilder getConnStrBuilder() throws InvalidArgumentException
	{
		DBConnectionStringBuilder dbConnectStringBuilder = DBConnectionStringBuilder.getInstance();
		dbConnectStringBuilder.setSid(sid);
		
		// Uses the same empty-string fallback as init when no RAC instance is selected; the URL is
		// passed along with the listener entry.
		String emdUrl = backingBean.getSelectedRacInstance() != null ? backingBean.getSelectedRacInstance().getEmdUrl() : "";
		try	{	
			dbConnectStringBuilder.addListener(listenerMachineName, port, protocol, emdUrl);
		} catch (InvalidArgumentException e) {
			m_log.severe("RacInstanceAddMntrConfigTestConn getConnStrBuilder error", e);
			throw e;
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
	private RacInstanceMntrConfigAddDialogPageModel pageModelBean;

	/**
	 * Set once in init, so later changes to either bean do not reach it.
	 */
	private MonitorCredential monCred;
	
	/**
	 * Listener details copied from the dialog properties in init; each stays null if its property
	 * is missing.
	 */
	private String listenerMachineName;
	private String sid;
	private String port; 
	private String protocol;

	private static final Log4jLogger m_log = Log4jLogger.getLogger(RacInstanceAddMntrConfigTestConn.class);
}
