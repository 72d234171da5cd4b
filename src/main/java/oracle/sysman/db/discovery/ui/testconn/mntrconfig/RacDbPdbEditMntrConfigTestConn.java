/*
 * Builds the monitoring credential used to test a connection to a pluggable database being edited
 * under a cluster database. The monitor user name, password and role come from the
 * RacDbMntrConfigBean, and the preferred connect string and service name come from the PDB
 * edit-dialog page model. The constructor reads both beans from the Trinidad page flow scope, so
 * it must run while bean_mntrconfigRacDb and pagemodel_editPdb are set there.
 * getConnectStringBuilder selects a PDB builder from the service name, getConnectString derives a
 * connect descriptor from it, and init combines these with the agent URL into one
 * MonitorCredential. The credential is fixed once built, while target name and type come from the
 * page model on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbRacDbMntrConfigEditDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbEditMntrConfigTestConn implements DbTestable
{
  private static final Logger m_log = Logger.getLogger(RacDbPdbEditMntrConfigTestConn.class);
  
  private RacDbMntrConfigBean             backingBean;
  private PdbRacDbMntrConfigEditDialogPageModel pageModelBean;
  /**
   * Assigned only in init; getMonitorCredential hands back this instance, so a changed dialog
   * needs a new instance to get a new credential.
   */
  private MonitorCredential   monCred;
  
  public RacDbPdbEditMntrConfigTestConn()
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
		
		// Each bean is cast from the page flow scope without a check; if a key is missing, the
		// field is null and the first call on it throws a NullPointerException.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean)pageFlowScope.get("bean_mntrconfigRacDb");
		pageModelBean = (PdbRacDbMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editPdb");
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();
		
		// Property names are compared exactly and case-sensitively; a later match replaces an
		// earlier one, e.g. password entries "x" then "y" leave "y", and a name that never appears
		// stays null.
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
		
		List<TargetEntityProperty> allProperties = pageModelBean.getEditPdbAllProperties();
		for (TargetEntityProperty p : allProperties)
		{
	        if (p == null) continue;
	        if ( "PreferredConnectString".equals(p.getPropertyName()))
	        {
	        	preferredConnectString = p.getPropertyValue();
	        }
		}

		// getConnectString calls getConnectStringBuilder again, so the builder in the credential
		// and the one that produced the descriptor come from two separate backing bean calls.
		dbConnectStrBuilder = this.getConnectStringBuilder();
		connectString = getConnectString();
		
		String agentUrl = null;
		try{
			// An SQLException is logged, leaving the agent URL null.
			agentUrl = backingBean.getAgentUrl();
		}catch(SQLException e){
			m_log.severe("RacDbPdbEditMntrConfigTestConn-init-getAgentUrl-error", e);
		}
		
		monCred = new MonitorCredential(
										monitorUsername, 
			  						    monitorPassword,
			  						    monitorRole,
			  						    connectString,
			  						    preferredConnectString,
			  						    agentUrl,
			  						    dbConnectStrBuilder);
		
		// The password is deliberately absent from this log line, unlike the other credential
		// fields.
		if(m_log.isFineEnabled()) m_log.fine("RacDbPdbEditMntrConfigTestConn Init : " +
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
		  // If the builder rejects its arguments, the InvalidArgumentException is logged and null
		  // is returned instead of a descriptor.
		  connStr = getConnectStringBuilder().getConnectDescriptor();
	  }catch(InvalidArgumentException e){
		  m_log.severe("RacDbPdbEditMntrConfigTestConn-getConnectString-error", e);
	  }
	  
	  return connStr;
		
  }
    
  public DBConnectionStringBuilder getConnectStringBuilder()
  {
	if(m_log.isFinerEnabled()) m_log.entering(this.getClass().getName(), "getConnectStringBuilder");
	
	DBConnectionStringBuilder connectStringBuilder = null;	
	String serviceName = null;
	
    List<TargetEntityProperty> properties = pageModelBean.getEditPdbAllProperties();
    for (TargetEntityProperty prop : properties)
    {
        if (prop == null) continue;
        if ("ServiceName".equals(prop.getPropertyName()))
        {
        	serviceName = prop.getPropertyValue();
        }
    }
    
    if(m_log.isFineEnabled()) m_log.fine("DbPdbAddMntrConfigTestConn serviceName = " + serviceName);
    // Only a non-null, non-empty service name is passed on; e.g. "fin" calls
    // getPdbConnStrBuilder("fin"), while null or "" calls getPdbConnStrBuilder(). When several
    // ServiceName entries exist, the last non-null one is used.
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
