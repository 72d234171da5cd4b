/*
 * Holds the home and base directory paths for one Oracle home, along with a flag that callers set,
 * and derives default file locations from those paths. Spfile, init.ora and password files resolve
 * to the base config path. The recovery area resolves to the base path, and listener files resolve
 * to the base home path. A configuration property decides whether ROOH issues count as errors; it
 * is read once per instance and then cached.
 */
package oracle.sysman.emInternalSDK.db;

import oracle.sysman.emSDK.conf.ConfigManager;

public class ROOHConfig {
	
	private String m_oracleHome;
	private String m_oracleBase;
	private String m_oracleBaseConfig;
	private String m_oracleBaseHome;
	private boolean m_ROOH = Boolean.FALSE;	
	/**
	 * Stays null until isROOHIssueAnError first runs, then caches that result for the life of this
	 * instance, so later changes to the property are not seen.
	 */
	private Boolean m_treatROOHIssuesAsError = null;
	
	private static final String PROP_IS_ROOH_ISSUE_AN_ERROR = "oracle.sysman.db.treatROOHIssuesAsErrors";
			
	
	public ROOHConfig(String oh)
	{
		m_oracleHome = oh;
	}

	public void setOracleBase(String m_oracleBase) {
		this.m_oracleBase = m_oracleBase;
	}

	public String getOracleBase() {
		return m_oracleBase;
	}

	public void setOracleBaseConfig(String m_oracleBaseConfig) {
		this.m_oracleBaseConfig = m_oracleBaseConfig;
	}

	public String getOracleBaseConfig() {
		return m_oracleBaseConfig;
	}

	public void setOracleBaseHome(String m_oracleBaseHome) {
		this.m_oracleBaseHome = m_oracleBaseHome;
	}

	public String getOracleBaseHome() {
		return m_oracleBaseHome;
	}

	public void setROOH(boolean m_ROOH) {
		this.m_ROOH = m_ROOH;
	}

	public boolean isROOH() {
		return m_ROOH;
	}
	
	public void setOracleHome(String m_oracleHome)
	{
		this.m_oracleHome = m_oracleHome;
	}
	
	public String getOracleHome()
	{
		return m_oracleHome;
	}
	
	public String getDefaultSpfileDir()
	{
		return getOracleBaseConfig();
	}
	
	public String getDefaultInitOraFileDir()
	{
		return getOracleBaseConfig();
	}
	
	public String getDefaultFRADir()
	{
		return getOracleBase();
	}
	
	public String getDefaultListenerFileDir()
	{
		return getOracleBaseHome();
	}
	
	public String getDefaultPasswordFileDir()
	{
		return getOracleBaseConfig();
	}
	
	public Boolean isROOHIssueAnError()
	{
		// The property is looked up only on the first call; every later call returns the cached
		// Boolean.
		if (m_treatROOHIssuesAsError == null)
		{
			String propValue = ConfigManager.getInstance().getProperty(PROP_IS_ROOH_ISSUE_AN_ERROR);
			if (propValue != null)
			{
				// Boolean.valueOf yields TRUE only for "true" in any letter case, so a value such
				// as "yes" or "1" caches FALSE.
				m_treatROOHIssuesAsError = Boolean.valueOf(propValue);
			}
			else
			{
				// When the property is unset, issues are treated as errors by default.
				m_treatROOHIssuesAsError = Boolean.TRUE;
			}
		}
		return m_treatROOHIssuesAsError;
	}
	
}
