/*
 * Describes an Oracle home target, adding to BaseTargetBean the Oracle base, group names, share
 * flags, a nested list of homes and a selected home. The home path is translated between two
 * forms: getOracleHome swaps a leading Oracle base for the %ORACLE_BASE% token, and
 * getAndFormatOracleHome swaps the token back and passes the expanded path to setOracleHome.
 * equals and hashCode compare host name and the expanded path, so calling them can also rewrite
 * the stored home.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.List;

/**
 * 
 * The class <b> OracleHomeTargetBean </b> is a data object for
 * Oracle Home target information.
 * 
 */
public class OracleHomeTargetBean extends BaseTargetBean
{

	private String m_oracleBase = null;

	private List<OracleHomeTargetBean> m_oracleHomeList = null;

	private String m_osAsmOperatorGroup = "oper";

	private String m_osAsmDBAGroup = "dba";

	private String m_osAsmGroup = "dba";
	
	private boolean m_shared = false;
	
	private boolean m_enableShareFeature = false;

	private OracleHomeTargetBean m_selectedOracleHomeTarget = null;
	
	/**
	 * Token that stands in for m_oracleBase at the start of a home path, in both directions of the
	 * translation.
	 */
	private final String ORACLE_BASE="%ORACLE_BASE%";

	public OracleHomeTargetBean(final String targetName,
			           			final String targetType,
			           			final String hostName)
	{
		super(targetName, targetType, hostName);
	}

	// Standard setters and getters for fields defined above
	public String getOracleBase()
	{
		return m_oracleBase;
	}

	public void setOracleBase(final String oracleBase)
	{
		m_oracleBase = oracleBase;
	}

	public List<OracleHomeTargetBean> getOracleHomeList()
	{
		return m_oracleHomeList;
	}

	public void setOracleHomeList(
			 List<OracleHomeTargetBean> oracleHomeList)
	{
		m_oracleHomeList = oracleHomeList;
	}

	public void setOsAsmOperatorGroup(String osAsmOperatorGroup) {
		m_osAsmOperatorGroup = osAsmOperatorGroup;
	}

	public String getOsAsmOperatorGroup() {
		return m_osAsmOperatorGroup;
	}

	public void setOsAsmDBAGroup(String osAsmDBAGroup) {
		m_osAsmDBAGroup = osAsmDBAGroup;
	}

	public String getOsAsmDBAGroup() {
		return m_osAsmDBAGroup;
	}

	public void setOsAsmGroup(String osAsmGroup) {
		m_osAsmGroup = osAsmGroup;
	}

	public String getOsAsmGroup() {
		return m_osAsmGroup;
	}
	
	public boolean isShared() 
	{
		return m_shared;
	}
	
	public void setShared(boolean shared) 
	{
		m_shared = shared;
	}
	
	public boolean isEnableShareFeature() {
		return m_enableShareFeature;
	}

	public void setEnableShareFeature(boolean enableShareFeature) {
		m_enableShareFeature = enableShareFeature;
	}
	
	public OracleHomeTargetBean getSelectedOracleHomeTarget() {
		return m_selectedOracleHomeTarget;
	}

	public void setSelectedOracleHomeTarget(OracleHomeTargetBean selectedOracleHomeTarget) {
		this.m_selectedOracleHomeTarget = selectedOracleHomeTarget;
	}	
	
	// Returns %ORACLE_BASE% instead of actual path that is used in the UI display
	@Override
	public String getOracleHome() 
	{
		// super.getOracleHome() is used so the stored path is read without this override's
		// substitution.
		String oracleHome = super.getOracleHome();
		String actualPath = oracleHome;
		// With either value null, the stored path is returned unchanged.
		if (m_oracleBase != null && oracleHome != null)
		{		
			if (oracleHome.startsWith(m_oracleBase))
			  {
				// Example: base "/u01/app" and home "/u01/app/db1" give "%ORACLE_BASE%/db1".
				actualPath = ORACLE_BASE + oracleHome.substring(m_oracleBase.length());
			  }
		}
		return actualPath;
	}
	
	// Returns the actual oracle home path defined for this object.
	public String getAndFormatOracleHome()
	{
		String oracleHome = super.getOracleHome();
		String actualPath = oracleHome;
		if (m_oracleBase != null && oracleHome != null)
		{		
			// Only a stored path that already begins with the token is expanded; a literal path is
			// returned as is.
			if (oracleHome.startsWith(ORACLE_BASE))
			  {
				actualPath = m_oracleBase + oracleHome.substring(ORACLE_BASE.length());
				// The write-back means later calls read the expanded path and need no further
				// replacement. Example: "%ORACLE_BASE%/db1" with base "/u01/app" becomes
				// "/u01/app/db1".
				this.setOracleHome(actualPath);			
			  }
		}
		return actualPath;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getHostName() == null) ? 0 : getHostName().hashCode());
		// Hashes the expanded path, the same value that equals compares, so beans holding the
		// token form and the literal form of one path hash alike once both bases are set.
		result = prime * result + ((getAndFormatOracleHome() == null) ? 0 : getAndFormatOracleHome().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact-class check keeps a subclass instance from ever equalling this class.
		if (getClass() != obj.getClass())
			return false;
		OracleHomeTargetBean other = (OracleHomeTargetBean) obj;
		if (this.getHostName() == null) {
			if (other.getHostName() != null)
				return false;
		} else if (!this.getHostName().equals(other.getHostName()))
			return false;
		if (this.getAndFormatOracleHome() == null) {
			if (other.getAndFormatOracleHome() != null)
				return false;
		} else if (!this.getAndFormatOracleHome().equals(other.getAndFormatOracleHome()))
			return false;		
		return true;
	}
	
}
