package oracle.sysman.emo.ha;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * DGTableItem maintains DG configuration information to display database instance 
 * DG status for these prmary and standby database pairs.
 * 
 */
public class DGTableItem
{
	private String 	m_name;
	private String 	m_switcherName;
	private String 	m_dbUniqueName;
	private String 	m_type;
	private String 	m_host;
	private String 	m_cluster;
	private String 	m_role;
	private String 	m_status;
	private String 	m_applyLag;
	private String 	m_transLag;
	private String 	m_stbyUrl;
	private String 	m_dgTgtUrl;
	private String 	m_collection;
	private String 	m_applyLagUnits;
	private String  m_rtq;


	private ResourceBundle m_bundle;
	public CSBean       csBean;
	public BRBean       brBean; // Backup & Recovery
	public AVBean       avBean; // Availability


	public DGTableItem(String name, String type)
	{
		m_name = name;
		m_type=type;
	}

	public DGTableItem(String name, String host, String role, String status, 
			String trans_lag, String apply_lag, String cluster, ResourceBundle bundle)
	{
		m_bundle=bundle;
		m_name = name;
		m_dbUniqueName = name;
		m_cluster=cluster;
		m_host = host;
		// Spaces become underscores so the role can serve as a bundle key, for example "Physical
		// Standby" becomes "Physical_Standby"; a null role throws here.
		m_role = role.replace(' ', '_');
		// A translated role replaces the raw one; setTargetInfo later builds the switcher name
		// from whichever form is kept.
		try {m_role = bundle.getString(m_role);}
		catch(MissingResourceException ex)
		{ // keep the raw role when no translation exists
		}

		m_status = status;
		try {
			// The lag is rounded to whole seconds; a non-numeric value falls through to the catch
			// and is shown as given.
			int trans_val = (int) Math.rint(Double.parseDouble(trans_lag));
			// Over 7200 seconds shows hours to one decimal, for example 9000 gives 2.5; over 120
			// shows minutes, for example 150 gives 2.5; otherwise plain seconds.
			if      ( trans_val > 7200 ) m_transLag = addUnits(Math.rint(trans_val / 3600.0 * 10.0)/10.0, bundle.getString("HRS"));
			else if ( trans_val > 120  ) m_transLag = addUnits(Math.rint(trans_val / 60.0 * 10.0)/10.0, bundle.getString("MIN"));
			else                         m_transLag = addUnits(trans_val,m_bundle.getString("SEC"));
		}
		catch (NumberFormatException ex)   { m_transLag = trans_lag; 	 }

		try {
			int apply_val = (int) Math.rint(Double.parseDouble(apply_lag));
			// Same thresholds as the transport lag, but the chosen unit label is also kept for
			// getApplyLagUnits.
			if ( apply_val > 7200 ) { m_applyLag = addUnits(Math.rint(apply_val / 3600.0 * 10.0)/10.0, bundle.getString("HRS")) ; m_applyLagUnits = bundle.getString("HRS") ;}
			else if ( apply_val > 120  )  { m_applyLag = addUnits(Math.rint(apply_val / 60.0 * 10.0)/10.0, bundle.getString("MIN")); m_applyLagUnits = bundle.getString("MIN") ;}
			else                          { m_applyLag = addUnits(apply_val,m_bundle.getString("SEC")); m_applyLagUnits = bundle.getString("SEC") ;}
		}
		catch (NumberFormatException ex)   {  
			// Units stay null when the lag is not numeric.
			m_applyLag = apply_lag; 
		}
	}

	public String getApplyLagUnits()
	{
		return m_applyLagUnits;
	}
	private String addUnits(double val, String unitstr)
	{
		StringBuffer buf = new StringBuffer(HAUtil.formatDoubleNLS(val));
		buf.append(" ").append(unitstr);
		return buf.toString();
	}
	public void setTargetInfo(PageInfo pageInfo,String targetName, String targetType)
	{
		m_name = targetName;
		m_type = targetType;
		// Only the "rac_database" type switches page; this local value is not used further in the
		// method.
		String page = "/faces/db-homepage-home";
		if ( m_type.equals("rac_database") )
		{
			page = "/console/rac/racSitemap";
		}

		// Without a page info the standby URL is left unchanged.
		if ( pageInfo != null )
			m_stbyUrl = RacLinkingUtil.getHomepageURL(pageInfo.getServletRequest(),targetName, targetType);
		m_dgTgtUrl = HAUtil.buildGenericURL("/console/database/dataguard",m_name,m_type);
		// Uses the role as stored, possibly translated, so call this after the constructor has set
		// the role.
		m_switcherName = m_name + " - " + m_role;
	}

	/**
	 * Set name for single instance table.
	 * 
	 */
	public void setName(String val)
	{
		m_name = val;
	}
	public String getName()
	{
		return m_name;
	}
	public void setSwitcherName(String val)
	{
		m_switcherName = val;
	}
	public String getSwitcherName()
	{
		return     m_switcherName;	
	}
	/**
	 *Set Real-Time Query status for database.
	 * 
	 */
	public void setRTQ(String val)
	{
		m_rtq = val;
	}

	public String getRTQ()
	{
		return     m_rtq;	
	}
	public String getRTQString()
	{
		// A null role falls through to the enabled or disabled text; any other role than "Physical
		// Standby" reports not applicable.
		if(m_role !=null && !m_role.equalsIgnoreCase("Physical Standby"))
			return  m_bundle.getString("NA");

		if(m_rtq!=null && m_rtq.equals("YES"))
			return  m_bundle.getString("RTQ_ENABLED");

		return  m_bundle.getString("RTQ_DISABLED");
	}
	public boolean  getIsRTQEnabled()
	{
		if(m_rtq!=null && m_rtq.equals("YES"))
			return  true;
		return  false;	
	}
	/**
	 * Get unique name of target database.
	 * 
	 */
	public String getDBName()
	{
		return m_dbUniqueName;
	}

	/**
	 * Set target type.
	 * @param  type type of target
	 */
	public void setType(String type)
	{
		m_type = type;
	}

	/**
	 * Set collection timestamp.
	 * @param  ts collection timestamp
	 */
	public void setCollectionTS(String ts)
	{
		m_collection = ts;
	}

	/**
	 * Get collection timestamp.
	 * 
	 */
	public String getCollectionTS()
	{
		return m_collection; 
	}
	/**
	 * Get target type.
	 * 
	 */
	public String getType()
	{
		return m_type;
	}

	/**
	 * Get homepage URL of the database.
	 * 
	 */
	public String getStbyUrl()
	{
		return m_stbyUrl;
	}
	/**
	 * Get Data Guard page URL.
	 * 
	 */
	public String getDgTgtUrl()
	{
		return m_dgTgtUrl;
	}

	/**
	 * Set host name.
	 * 
	 */
	public void setHost(String val)
	{
		m_host = val;
	}
	public String getHost()
	{
		// RAC targets report their cluster in place of the host; a null type throws here.
		if (m_type.equals("rac_database")) return m_cluster;
		return m_host;
	}

	public String getActualHost()
	{
		return m_host;
	}

	public String getCluster()
	{
		return m_cluster;
	}
	/**
	 * Whether the target is a RAC database.
	 * 
	 */
	public boolean  isRac()
	{
		return (m_type != null) && m_type.equals("rac_database");
	}
	/**
	 * Set database role.
	 * 
	 */
	public void setRole(String val)
	{
		m_role = val;
	}
	public String getRole()
	{
		return m_role;
	}

	/**
	 * Set status of database.
	 * 
	 */
	public void setStatus(String val)
	{
		m_status = val;
	}
	public String getStatus()
	{
		String status = "";
		// Length of the prefix to strip: 5 for "Error", 7 for "Warning", plus one following
		// character.
		int len=5;
		if ( m_status != null )
		{
			status = m_status;  
			//remove leading Warning or Error words 
			int index = status.indexOf("Error");
			if ( index==-1)
			{
				index = status.indexOf("Warning"); 
				len=7;
			}

			if ( index != -1 )
			{  
				// The cut counts from the found index and skips the word and one following
				// character; for example "Warning: lag" gives " lag".
				status = m_status.substring(Math.min(index+len+1, status.length()), status.length());
			}
			else if ( status.trim().equalsIgnoreCase("normal") )
			{
				return m_bundle.getString("NORMAL");
			}
		}
		return status;
	}

	protected boolean isErrorStatus()
	{
		if ( m_status != null )
		{  
			String status = m_status.toLowerCase();
			int index = status.indexOf("error");
			if ( index != -1 ) return true;
		}
		return false;
	}

	protected boolean isWarningStatus()
	{
		if ( m_status != null )
		{  
			String status = m_status.toLowerCase();
			int index = status.indexOf("warning");
			if ( index != -1 ) return true;
		}
		return false;
	}

	public int getSeverity()
	{
		if ( m_status != null )
		{  
			String status = m_status.toLowerCase();
			// Only a leading word counts here, unlike isErrorStatus and isWarningStatus, which
			// match anywhere and ignore case.
			if ( status.startsWith("normal") )
			{
				return HAPageConstants.SEV_CLEAR;
			}
			else if ( status.startsWith("warning") )
			{
				return HAPageConstants.SEV_WARNING;
			}
			else if ( status.startsWith("error") )
			{
				return HAPageConstants.SEV_CRITICAL;
			}
		}
		// Zero means no matching status, distinct from SEV_NA.
		return 0;
	}

	/**
	 * Set apply lag for standby database.
	 *  
	 * @param val apply lag
	 */
	public void setApplyLag(String val)
	{
		m_applyLag = val;
	}
	public String getApplyLag()
	{
		return m_applyLag;
	}

	/**
	 * Set transport lag for standby database.
	 *  
	 * @param val transport lag
	 */
	public void setTransLag(String val)
	{
		m_transLag = val;
	}
	public String getTransLag()
	{
		return m_transLag;
	}
}
