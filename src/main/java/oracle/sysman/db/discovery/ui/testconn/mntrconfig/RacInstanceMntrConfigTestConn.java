package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Test connection class for the selected RAC instance
 * 
	*/
public class RacInstanceMntrConfigTestConn implements DbTestable
{
	public RacInstanceMntrConfigTestConn() 
                                   
	{
		// The credential is captured at construction from the currently selected RAC instance.
		init();
	}

	
	/**
	 * Requires "bean_mntrconfigRacDb" in page flow scope and a selected RAC instance; the agent
	 * URL lookup has no null check.
	 */
	private void init()
	{
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		
		String connectString = null;
		String preferredConnectString = null; 

		DBConnectionStringBuilder dbConnectStrBuilder = null;

		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
		
		// read the credentials from page scope
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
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
		// Builder and connect string come from the bean, not built from instance properties as in
		// the dialog variants.
		dbConnectStrBuilder = backingBean.getRacInstanceConnStrBuilder();
		connectString = getConnectString();
        preferredConnectString = getPreferredConnectString();
		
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
		// Returns null when no RAC instance is selected.
		String name = null;
		RacInstanceTargetEntity selectedRacInstance = backingBean.getSelectedRacInstance();
		if (selectedRacInstance != null) {
            name = selectedRacInstance.getTargetName();
		}
		return name;
	}

	/**
	 * Gets the type of the target.
	 * 
	 * @return target type
	 */
	@Override
	public String getTargetType()
	{
		//Used for rac instance test connection
		return  "oracle_database";		
	}

	/**
	 * Gets the connect string of the RAC instance.
	 * 
	 * @return connect string
	 */
	public String getConnectString() 
  {
    return backingBean.getRacInstanceConnectString(); 
  }

  /**
   * Gets the preferred connect string of the selected RAC instance.
   * 
   * @return preferred connect string
   */
  public String getPreferredConnectString()
  {
    // Null when no instance is selected or it has no "PreferredConnectString" property.
    String preferredConnectString = null;
    RacInstanceTargetEntity selectedRacInstance = backingBean.getSelectedRacInstance();
    if (selectedRacInstance != null) {
        TargetEntityProperty property = selectedRacInstance.getProperty("PreferredConnectString");
        if(property != null)
          preferredConnectString =property.getPropertyValue();
    }
	return preferredConnectString;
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

	private MonitorCredential monCred;

}
