/*
 * Wraps a RAC-instance configuration object, held in the inherited m_dbconfigObj, for the
 * configuration pages. Most getters and setters cast that object to RACInstConfigObject and
 * forward to it, while the header getters build page titles from a localized prefix. Each
 * non-empty constructor stores the client locale before loading the two message bundles, because
 * getBundle reads that locale. Only the PageInfo constructor calls initialize, so isInitied can be
 * true only for instances built that way.
 */
package oracle.sysman.db.conf;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.conf.DBConfigSyncMsg;
import oracle.sysman.emSDK.emd.dtd.CategoryProp;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.xml.sax.SAXException;

public class RACInstConfigUI extends DBConfigUI implements Cloneable
{
	public static final String RACOPTION = "RACOption";
	
	public static final String RACOPTION_FALSE = "FALSE";

	/**
	 * Localized wizard-header text placed before every section header; the no-argument constructor
	 * leaves it null, so the header getters would then begin with "null: ".
	 */
	protected String HEADER_PREFIX = null;

	protected String propsHeader = null;
	
	protected boolean m_init = false;

	protected java.util.Locale m_clientLocale = null;

	/**
	 * Used by syncHost to derive this instance's host from its host name; it stays null until
	 * setGen is called, so setGen must come first.
	 */
	private RACDBConfigUI.StringMatchGen gen;

	public RACInstConfigUI()
	{

	}

	public RACInstConfigUI(String target, String emdURL, PageInfo pageInfo)
	{
		pageInfo.getServletRequest();

		Locale locale = NLSUtil.getClientLocale();
		setClientLocale(locale);

		m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
		m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
		m_dbconfigObj = new RACInstConfigObject(target, emdURL);
		// initialize's result becomes m_init, read later through isInitied; postInitRacProps runs
		// on the config object right after, whatever that result was.
		m_init = initialize(pageInfo, target);

		((RACInstConfigObject) m_dbconfigObj).postInitRacProps();
		HEADER_PREFIX = m_dbconfigBundle.getString("CLSDBINST_WZD_HD");
	}

	/**
	 * Builds the config object from hosts, agent URLs, a target instance and a main agent URL;
	 * initialize is not called, so m_init stays false.
	 */
	public RACInstConfigUI(Vector hosts, List<String> emdUrls, TargetInstance tgtInst, String mainEmdUrl) throws Exception
	{
		Locale locale = NLSUtil.getClientLocale();
		setClientLocale(locale);

		m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
		m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());
		m_dbconfigObj = new RACInstConfigObject(hosts, emdUrls, tgtInst, mainEmdUrl);
		HEADER_PREFIX = m_dbconfigBundle.getString("CLSDBINST_WZD_HD");
	}

	public RACInstConfigUI(Vector hosts, List<String> emdUrls) throws Exception
	{
		Locale locale = NLSUtil.getClientLocale();
		setClientLocale(locale);

		m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
		m_dbconfigSyncBundle = getBundle(DBConfigSyncMsg.class.getName());

		m_dbconfigObj = new RACInstConfigObject(hosts, emdUrls);
		HEADER_PREFIX = m_dbconfigBundle.getString("CLSDBINST_WZD_HD");
	}

	public boolean isInitied()
	{
		return m_init;
	}

	public void setOracleHome(String oracleHome) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setOracleHome(oracleHome);
	}

	public void setMonUserName(String monUserName) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setMonUserName(monUserName);
	}

	public void setMonPassword(String monPassword) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setMonPassword(monPassword);
	}

	public void setConnectRole(String connectRole) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setConnectRole(connectRole);
	}

	public String getConnectRole()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getConnectRole();
	}

	public void setHost(String host) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setHost(host);
	}

	/**
	 * Sets the host to the string gen derives from the current host name; a SAXException from
	 * setHost is swallowed and the method returns normally.
	 */
	public void syncHost()
	{
		try
		{
			((RACInstConfigObject) m_dbconfigObj).setHost(gen.generateString(m_dbconfigObj.getHostName()));
		}
		catch (SAXException e)
		{ // can be ignored
		}
	}

	public String getMonUserName()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getMonUserName();
	}

	public String getMonPassword()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getMonPassword();
	}

	public String getHost()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getHost();
	}

	public String getPort()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getPort();
	}

	public void setPort(String port) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setPort(port);
	}

	public String getSid()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getSid();
	}

	public void setSid(String sid) throws SAXException
	{
		((RACInstConfigObject) m_dbconfigObj).setSid(sid);
	}

	public String getPreferredConnectString()
	{
		return ((RACInstConfigObject) m_dbconfigObj).getPreferredConnectString();
	}

	public String getDbType()
	{
		return "racinst";
	}

	public void setPropsHeader(String header)
	{
		propsHeader = header;
	}

	/**
	 * Returns the header set through setPropsHeader, or else the prefix, a colon and a space, then
	 * the localized PROPERTIES text; the other header getters follow that prefix pattern with
	 * their own keys.
	 */
	public String getPropsHeader()
	{
		if (propsHeader == null)
			return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("PROPERTIES");
		else
			return propsHeader;
	}

	public String getMonitorHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("MONITORING");
	}

	public void setMonUserNameReadOnly(boolean readOnly)
	{
		((RACInstConfigObject) m_dbconfigObj).setMonUserNameReadOnly(readOnly);
	}

	public String getPackageHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("PACKAGES");
	}

	public String getCredentialsHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("LOGIN");
	}

	public String getParamsHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("PARAMETERS");
	}

	public String getSummaryHeader()
	{
		return HEADER_PREFIX + ": " + m_dbconfigBundle.getString("SUMMARY");
	}

	/**
	 * return true means ignore this metric
	 */

	protected boolean filterMetric(Metric metric)
	{
		// A null metric is always ignored; otherwise it is ignored only when some ValidIf has a
		// category property named RACOption whose choices equal FALSE, both compared
		// case-insensitively. Example: property "racoption" with choices "false" gives true; a
		// metric with no ValidIfs gives false.
		if (metric != null)
		{
			Vector validIfs = metric.getValidIfs();

			if (validIfs != null)
			{
				for (int i = 0; i < validIfs.size(); i++)
				{
					ValidIf vi = (ValidIf) validIfs.elementAt(i);
					Vector catProps = vi.getCategoryProps();

					for (int j = 0; j < catProps.size(); j++)
					{
						CategoryProp ctp = (CategoryProp) catProps.elementAt(j);

						if (RACOPTION.equalsIgnoreCase(ctp.getName()) && RACOPTION_FALSE.equalsIgnoreCase(ctp.getChoices()))
						{
							return true;
						}
					}
				}
			}

			return false;
		}
		else
		{
			return true;
		}
	}

	public void setClientLocale(java.util.Locale clientLocale)
	{
		m_clientLocale = clientLocale;
	}

	/**
	 * Falls back to the JVM default locale when none has been set, so getBundle always gets a
	 * locale.
	 */
	public java.util.Locale getClientLocale()
	{
		java.util.Locale locale = m_clientLocale;
		if (null == locale)
		{
			locale = java.util.Locale.getDefault();
		}
		return (locale);
	}

	ResourceBundle getBundle(String className)
	{
		return ResourceBundle.getBundle(className, getClientLocale());
	}
	
	/**
	 * Equal when this target name is non-null and matches the other wrapper's; with a null name or
	 * another type, the inherited equals decides.
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof RACInstConfigUI)
		{
			String n1 = getTargetName();
			if (n1 != null)
				return n1.equals(((RACInstConfigUI) obj).getTargetName());
		}

		return super.equals(obj);
	}
	
	/**
	 * After the inherited clone, the copy is given a clone of the config object instead of sharing
	 * this instance's one.
	 */
	public Object clone()
	{
		RACInstConfigUI obj = (RACInstConfigUI) super.clone();		
		obj.setDBConfigObject((RACInstConfigObject) m_dbconfigObj.clone());
		
		return obj;
	}

	public void setGen(RACDBConfigUI.StringMatchGen gen)
	{
		this.gen = gen;
	}
	
}
