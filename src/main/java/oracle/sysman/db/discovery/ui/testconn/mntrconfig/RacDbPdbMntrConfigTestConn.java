package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Test connection class for the selected PDB of a RAC database
 * 
 */
public class RacDbPdbMntrConfigTestConn implements DbTestable
{
	/**
	 * The monitor credential is built once here, so later changes to the page flow scope are not
	 * seen by getMonitorCredential.
	 */
	public RacDbPdbMntrConfigTestConn() 
                                   
	{
		init();
	}

	
	/**
	 * Reads the shared RAC bean from page flow scope; a missing "bean_mntrconfigRacDb" entry makes
	 * the credential lookup throw NullPointerException.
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
		// Null entries are skipped; if a name repeats, the last value wins, and a missing name
		// leaves that field null.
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
		// The builder and connect string come from the bean's PDB fields, while the preferred
		// string comes from the selected PDB.
		dbConnectStrBuilder = backingBean.getPdbConnStrBuilder();
		connectString = getConnectString();
        preferredConnectString = getPreferredConnectString();
		
		String agentUrl = null;
		// A SQLException from the bean is logged, and the credential is built with a null agent
		// URL instead of failing construction.
		try {
		  agentUrl = backingBean.getAgentUrl();
		}
	        catch (SQLException e) {
		  // the agent URL stays unset
		  Logger.getLogger(RacDbPdbMntrConfigTestConn.class.getName()).log(
		      Level.WARNING, "Could not read the agent URL for the test connection", e);
		}
		
		monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, 
                                    connectString, preferredConnectString, agentUrl, 
                                    dbConnectStrBuilder );
	}

	/**
	 * Gets the name of the target.
	 * 
	 * @return target name
	 */
	@Override
	public String getTargetName()
	{
		// Returns null when no PDB is selected.
		String name = null;
        oracle.sysman.db.discovery.target.PDBTargetEntity selectedPdb = 
            backingBean.getSelectedPdb();
		if (selectedPdb != null) {
            name = selectedPdb.getTargetName();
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
        return "oracle_pdb";
	}

	/**
	 * Gets the connect string of the PDB.
	 * 
	 * @return connect string
	 */
	public String getConnectString() 
  {
      return backingBean.getPdbConnectString(); 
  }

  /**
   * Gets the preferred connect string of the selected PDB.
   * 
   * @return preferred connect string
   */
  public String getPreferredConnectString()
  {
    // Null when no PDB is selected or the PDB has no "PreferredConnectString" value.
    String preferredConnectString = null;
    PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
    if(selectedPdb != null)
      preferredConnectString = 
          selectedPdb.getPropertyValue("PreferredConnectString");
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
