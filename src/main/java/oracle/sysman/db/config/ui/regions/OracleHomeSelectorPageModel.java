/*
 * Holds the host list, version and comparison operand for the Oracle Home selector dialog, and the
 * home chosen in it. initializeData must run after these setters, because it passes them to
 * OracleHomeFetcher and stores the matching homes for the table to read.
 */
package oracle.sysman.db.config.ui.regions;

import java.util.ArrayList;

import oracle.sysman.db.config.model.common.OracleHomeFetcher;
import oracle.sysman.db.config.model.common.OracleHomeInfo;

/**
 * Model class for the Oracle Home selector dialog. It gets the available Oracle Homes
 * on the given hosts from OracleHomeFetcher, filtered by version and operand.
 * 
 *
 */
public class OracleHomeSelectorPageModel {
	  private  ArrayList<OracleHomeInfo> m_queriedOracleHomes = null; 
	  private  String  m_hostList = null; 
	  private  String  m_version  = null;
	  private  String  m_operand  = null; 
	  
	  /**
	   * Filled by the dialog's view from the selected row and read back when the dialog returns.
	   */
	  private OracleHomeInfo returnValue = null;
	 
	public OracleHomeSelectorPageModel() {
	}
	
	public void initializeData(){
		OracleHomeFetcher ohf = new OracleHomeFetcher();
		
		// An unset operand defaults to GT before the query, and the default stays in the field for
		// later reads.
		if(m_operand == null)
			m_operand = OracleHomeFetcher.GT;
		
		m_queriedOracleHomes = ohf.getAvailableHomes(getHostList(), getVersion(), getOperand());
	}
	
	public  ArrayList<OracleHomeInfo>  getQueriedOracleHomes(){
		return m_queriedOracleHomes;
	}
	
	public void setReturnValue(OracleHomeInfo returnValue)
	{
		this.returnValue = returnValue;
	}

	public OracleHomeInfo getReturnValue()
	{
		return returnValue;
	}	

	public void setHostList(String hostList){
		m_hostList = hostList;
	}
	
	public String getHostList(){
		return m_hostList;
	}	
	
	public void setQueriedOracleHomes(ArrayList<OracleHomeInfo> queriedOracleHomes){
		m_queriedOracleHomes = queriedOracleHomes;
	}	
	
	public void setVersion(String version){
		m_version = version;
	}
	
	public String getVersion(){
		return m_version;
	}
	

	public void setOperand(String pOperand)
	{
		this.m_operand = pOperand;
	}

	public String getOperand()
	{
		return m_operand;
	}

}
