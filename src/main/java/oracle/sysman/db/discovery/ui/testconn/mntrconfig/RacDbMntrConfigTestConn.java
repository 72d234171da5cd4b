/*
 * Builds the monitoring credential for a connection test of a cluster database, reading everything
 * from the RacDbMntrConfigBean stored in the page flow scope under bean_mntrconfigRacDb. init, run
 * by the constructor, collects the monitor user name, password and role, the preferred connect
 * string, the connect string builder, the connect string and the agent URL, and stores them in one
 * MonitorCredential. That credential is fixed at construction, while target name, type and connect
 * string are fetched from the bean on every call.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbMntrConfigTestConn implements DbTestable
{
  private RacDbMntrConfigBean             backingBean;
  private MonitorCredential   monCred;
  
  public RacDbMntrConfigTestConn()
  {
		init();
  }
    
  private void init()
  {
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;
		
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		// If nothing is stored under this key, backingBean is null and the next line throws a
		// NullPointerException.
		backingBean = (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
		
		// Names are matched exactly and case-sensitively; the last matching entry wins, and a name
		// that is absent leaves its value null.
		for (TargetEntityProperty p : mntrCredentials)
		{
	        if (p == null) continue;
	        if ("UserName".equals(p.getPropertyName()))
	        {
	        	monitorUsername = p.getPropertyValue();
	        }
	        if ("password".equals(p.getPropertyName()))
	        {
	        	monitorPassword = p.getPropertyValue();
	        }
	        if ("Role".equals(p.getPropertyName()))
	        {
	        	monitorRole = p.getPropertyValue();
	        }
		}
		
		List<TargetEntityProperty> allProperties = backingBean.getAllProperties();
		for (TargetEntityProperty p : allProperties)
		{
	        if (p == null) continue;
	        if ( "PreferredConnectString".equals(p.getPropertyName()))
	        {
	        	preferredConnectString = p.getPropertyValue();
	        }
		}
		
		// The builder and the connect string come from two separate bean calls; the string is not
		// derived from this builder.
		dbConnectStrBuilder = backingBean.getRacDbConnStrBuilder();
		connectString = getConnectString();
		
		String agentUrl = null;
		// An SQLException is logged; the credential then carries a null agent URL.
		try{
			agentUrl = backingBean.getAgentUrl();
		}catch(SQLException e){
			Logger.getLogger(RacDbMntrConfigTestConn.class.getName()).log(Level.WARNING,
				"Unable to look up the agent URL", e);
		}
		

		monCred = new MonitorCredential(
										monitorUsername, 
			  						    monitorPassword,
			  						    monitorRole,
			  						    connectString,
			  						    preferredConnectString,
			  						    agentUrl,
			  						    dbConnectStrBuilder);

    }  
  
  /**
   * Returns target name
   * 
   * @return target name
   */
  @Override
  public String getTargetName()
  {
	  return backingBean.getTargetName();
  }
  
  /**
   * Returns target type
   *  
   * @return target type
   */  
  @Override
  public String getTargetType()
  {
	  return backingBean.getTargetType();
  }
  
  /**
   * Returns target connection string
   * 
   * @return connect string
   */  
  public String getConnectString()
  {
	  // Fetched from the bean on each call, so it can differ from the copy the credential took
	  // during init.
	  return backingBean.getRacDbConnectString();
		
  }
  
  /**
   * Returns monitor credential
   * 
   * @return monitor credential
   */  
  @Override
  public MonitorCredential getMonitorCredential()
  {
	  return monCred;
  }
  
}
