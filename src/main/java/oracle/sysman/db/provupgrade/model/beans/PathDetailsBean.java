/*
 * Plain mutable holder for one row of host, database, Oracle home and Oracle base values, plus two
 * flags and a list of Oracle home targets. It has no logic of its own: strings and the list start
 * null, flags start false, and each setter stores its argument directly.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.List;

/**
 * 
 * The class <b> PathDetailsBean </b> is a data object for
 * host, database, Oracle Home and Oracle Base path details.
 * 
 */
public class PathDetailsBean
{
   
    private String m_hostName = null;
    
    private String m_databaseName = null;

    private String m_oracleHome = null;

    private String m_oracleBase = null;
    
    private boolean m_baseReadOnly = false;
    
    private boolean m_firstRow = false;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes the caller
     * makes to that list show through getOracleHomeTargets.
     */
    private  List<OracleHomeTargetBean> oracleHomeTargets = null;

    public void setHostName(String m_hostName)
    {
        this.m_hostName = m_hostName;
    }

    public String getHostName()
    {
        return m_hostName;
    }
    
    public void setDatabaseName(String m_databaseName){
    	this.m_databaseName = m_databaseName;
    }
    
    public String getDatabaseName(){
    	return m_databaseName; 
    }

    public void setOracleHome(String m_oracleHome)
    {
        this.m_oracleHome = m_oracleHome;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }

    public void setOracleBase(String m_oracleBase)
    {
        this.m_oracleBase = m_oracleBase;
    }

    public String getOracleBase()
    {
        return m_oracleBase;
    }
      
    public void setFirstRow(boolean m_firstRow)
    {
        this.m_firstRow = m_firstRow;
    }

    public boolean isFirstRow()
    {
        return m_firstRow;
    }
    
    public List<OracleHomeTargetBean> getOracleHomeTargets()
	{
		return oracleHomeTargets;
	}

	public void setOracleHomeTargets(List<OracleHomeTargetBean> oracleHomeTargets)
	{
		this.oracleHomeTargets = oracleHomeTargets;
	}
	
	public boolean isBaseReadOnly() {
		return m_baseReadOnly;
	}
	
	public void setBaseReadOnly(boolean m_baseReadOnly) {
		this.m_baseReadOnly = m_baseReadOnly;
	}	

}
