package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Supplies connection test data for the PDB selected in a single-instance database monitoring
 * page; values are captured once in the constructor.
 */
public class DbPdbMntrConfigTestConn implements DbTestable
{
  private DbMntrConfigBean             backingBean;
  private MonitorCredential   monCred;
  private static final Logger LOGGER = Logger.getLogger(DbPdbMntrConfigTestConn.class.getName());
  
  public DbPdbMntrConfigTestConn()
  {
		// Needs a current request context whose page flow scope holds "bean_mntrconfigDb",
		// otherwise init fails with NullPointerException.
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
		backingBean = (DbMntrConfigBean)pageFlowScope.get("bean_mntrconfigDb");
		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
		
		// Null entries are skipped and a repeated name keeps its last value; absent names stay
		// null.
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
		
		// As in the edit and add dialogs, the preferred connect string is the selected PDB's.
		preferredConnectString = getPreferredConnectString();
		dbConnectStrBuilder = backingBean.getPdbConnStrBuilder();
		connectString = getConnectString();
		
		String agentUrl = null;
		// A failing agent URL lookup is logged, leaving the agent URL null in the credential.
		try{
			agentUrl = backingBean.getAgentUrl();
		}catch(SQLException e){
			LOGGER.log(Level.WARNING, "Agent URL lookup failed", e);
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
	  // Returns null when no PDB is selected.
	  String name = null;
	  PDBTargetEntity selectedPdb =  backingBean.getSelectedPdb();
	  if(selectedPdb != null)
	  {
		  name = selectedPdb.getTargetName();
	  }
	  return name;
  }
  
  /**
   * Returns target type
   *  
   * @return target type
   */  
  @Override
  public String getTargetType()
  {
	  // Always reports the fixed type "oracle_pdb", independent of the selection.
	  return "oracle_pdb";
  }
  
  /**
   * Returns target connection string
   * 
   * @return connect string
   */  
  public String getConnectString()
  {
	  return backingBean.getPdbConnectString();
		
  }
  
  /**
   * Returns preferred connection string
   * 
   * @return preferred connection string
   */    
  public String getPreferredConnectString()
  {
	  // Returns null when no PDB is selected; init uses this value for the credential.
	  String preferredConnectString = null;
	  PDBTargetEntity selectedPdb =  backingBean.getSelectedPdb();
	  if(selectedPdb != null)
	  {
		  preferredConnectString = selectedPdb.getPropertyValue("PreferredConnectString");
	  }
	  return preferredConnectString;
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
