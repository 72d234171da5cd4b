/*
 * Builds the monitoring credential used to test a connection to a pluggable database being added
 * under a cluster database. The monitor user name, password and role come from the
 * RacDbMntrConfigBean, and the preferred connect string and service name come from the add-dialog
 * page model. The constructor fetches both beans from the Trinidad page flow scope, so it must run
 * during a request in which bean_mntrconfigRacDb and pagemodel_addPdb are set.
 * getConnectStringBuilder picks a PDB builder from the service name, getConnectString turns it
 * into a connect descriptor, and init stores these with the agent URL in one MonitorCredential.
 * Target name and type are read from the page model on each call, while the credential stays as
 * built.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbMntrConfigAddDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbAddMntrConfigTestConn implements DbTestable
{
  private static final Logger m_log = Logger.getLogger(RacDbPdbAddMntrConfigTestConn.class);
  
  private RacDbMntrConfigBean             backingBean;
  private PdbMntrConfigAddDialogPageModel pageModelBean;
  /**
   * Created once in init; later changes to the add dialog are not carried into it.
   */
  private MonitorCredential   monCred;
  
  public RacDbPdbAddMntrConfigTestConn()
  {
		init();
  }
    
  private void init()
  {
		if(m_log.isFinerEnabled()) m_log.entering(this.getClass().getName(), "init");
		
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;
		
		// Both casts take whatever is stored under these keys; a missing entry leaves the field
		// null, and the first method call on it throws a NullPointerException.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
		pageModelBean = (PdbMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addPdb");
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
		
		// Matching is exact and case-sensitive, so "password" must be lower case while "UserName"
		// and "Role" are mixed case. With duplicates the last entry wins; e.g. Role "a" then "b"
		// yields "b".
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
		
		List<TargetEntityProperty> allProperties = pageModelBean.getPdbAllProperties();
		for (TargetEntityProperty p : allProperties)
		{
	        if (p == null) continue;
	        if ( "PreferredConnectString".equals(p.getPropertyName()))
	        {
	        	preferredConnectString = p.getPropertyValue();
	        }
		}
		
		// getConnectString calls getConnectStringBuilder a second time, so the page model
		// properties are scanned twice and the descriptor comes from a separately obtained
		// builder.
		dbConnectStrBuilder = this.getConnectStringBuilder();
		connectString = getConnectString();
		
		String agentUrl = null;
		try{
			// An SQLException is logged and the agent URL stays null.
			agentUrl = backingBean.getAgentUrl();
		}catch(SQLException e){
			m_log.severe("RacDbPdbAddMntrConfigTestConn-init-getAgentUrl-error", e);
		}
				
		monCred = new MonitorCredential(
										monitorUsername, 
			  						    monitorPassword,
			  						    monitorRole,
			  						    connectString,
			  						    preferredConnectString,
			  						    agentUrl,
			  						    dbConnectStrBuilder);
		
		// Only the user name, role and connect strings are logged, not the password.
		if(m_log.isFineEnabled()) m_log.fine("RacDbPdbAddMntrConfigTestConn Init : " +
				                             "monitorUsername = " + monitorUsername + 
				                             " ; monitorRole = " + monitorRole +
					                         " ; connectString = " + connectString +
					                         " ; preferredConnectString = " + preferredConnectString);
		
		if(m_log.isFinerEnabled()) m_log.exiting(this.getClass().getName(), "init");
  }  
  
  /**
   * Returns target name
   * 
   * @return target name
   */
  @Override
  public String getTargetName()
  {
	  return pageModelBean.getTargetName();
  }
  
  /**
   * Returns target type
   *  
   * @return target type
   */  
  @Override
  public String getTargetType()
  {
	  return pageModelBean.getTargetType();
  }
  
  /**
   * Returns target connection string
   * 
   * @return connect string
   */  
  public String getConnectString()
  {
	  String connStr = null;
	  
	  try{
		  // A failing descriptor build is logged and yields null, which init then passes into the
		  // credential as the connect string.
		  connStr = getConnectStringBuilder().getConnectDescriptor();
	  }catch(InvalidArgumentException e){
		  m_log.severe("RacDbPdbAddMntrConfigTestConn-getConnectString-error", e);
	  }
	  
	  return connStr;
		
  }
    
  public DBConnectionStringBuilder getConnectStringBuilder()
  {
	if(m_log.isFinerEnabled()) m_log.entering(this.getClass().getName(), "getConnectStringBuilder");
	
	DBConnectionStringBuilder connectStringBuilder = null;	
	String serviceName = null;
	
    List<TargetEntityProperty> properties = pageModelBean.getPdbAllProperties();
    for (TargetEntityProperty prop : properties)
    {
        if (prop == null) continue;
        if ("ServiceName".equals(prop.getPropertyName()))
        {
        	serviceName = prop.getPropertyValue();
        }
    }
    
    if(m_log.isFineEnabled()) m_log.fine("DbPdbAddMntrConfigTestConn serviceName = " + serviceName);
    // A non-empty service name picks the service-specific builder; null or "" picks the default
    // one. E.g. ServiceName "hr" calls getPdbConnStrBuilder("hr"), and an absent ServiceName calls
    // getPdbConnStrBuilder().
    if((serviceName != null) && (!serviceName.equals("")))
    	connectStringBuilder = backingBean.getPdbConnStrBuilder(serviceName);
    else
    	connectStringBuilder = backingBean.getPdbConnStrBuilder();
    
	
    if(m_log.isFinerEnabled()) m_log.exiting(this.getClass().getName(), "getConnectStringBuilder", connectStringBuilder);
    return connectStringBuilder;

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
