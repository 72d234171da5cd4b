package oracle.sysman.db.util.testdb;

import oracle.sysman.db.util.convert.ConvertBean;

/**
 * Conversion bean that points the default ASM target at the destination host and Oracle home.
 */
public class TestDBASMBean extends ConvertBean {
	
	private String destHost = null;
	private String destOracleHome = null;
	private boolean sameHost = false;
	
	protected String getHostNameConvert() 
	{
		return getDestHost();
	}
	
	/**
	 * Port defaults to 1521; on the same host the source database port is used so the listener
	 * setting carries over.
	 */
	protected void setDefaultASMTargetProp() 
	{
		String defaultPort = "1521";
	    if (isSameHost())
	    {
	    	defaultPort = getSrcDBPort();
	    }
	    setDefaultASMTargetProp (getHostNameConvert(), getDestOracleHome(), defaultPort);
	}
	
	/**
	 * @return the destHost
	 */
	public String getDestHost() {
		return destHost;
	}

	/**
	 * @param destHost the destHost to set
	 */
	public void setDestHost(String destHost) {
		this.destHost = destHost;
	}

	/**
	 * @return the destOracleHome
	 */
	public String getDestOracleHome() {
		return destOracleHome;
	}

	/**
	 * @param destOracleHome the destOracleHome to set
	 */
	public void setDestOracleHome(String destOracleHome) {
		this.destOracleHome = destOracleHome;
	}

	/**
	 * @return the sameHost
	 */
	public boolean isSameHost() {
		return sameHost;
	}

	/**
	 * @param sameHost the sameHost to set
	 */
	public void setSameHost(boolean sameHost) {
		this.sameHost = sameHost;
	}
	
	/**
	 * Always false, whatever is set on this bean.
	 */
	public boolean getConvertContext() {
		return false;
	}
	
}
