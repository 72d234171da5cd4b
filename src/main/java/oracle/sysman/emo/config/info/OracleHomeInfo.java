/*
 * Holds the details of one Oracle home. The fields are filled from parsed child elements through
 * endChild or set directly through the setters.
 */
package oracle.sysman.emo.config.info;

import org.xml.sax.Attributes;

public class OracleHomeInfo implements IInformationHandler
{
	private String oracleHome = null;
	private String oracleHomeName = null;
	private String oracleBase = null;
	private String oracleHomeVersion = null;
	private String windowsServiceUserName = null;
	/**
	 * Stays true unless an EnterpriseEdition element or the setter changes it.
	 */
	private boolean enterpriseEdition = true;


	/**
	 * Start events carry nothing this handler needs; every value is taken from the element text at
	 * end events.
	 */
	public void startChild(String uri, String localName, String qName,
					    	Attributes attributes, String chData)
	{
	}



	/**
	 * Matches the ended element's local name and stores its character data. Unknown names are
	 * ignored, and a repeated name overwrites the earlier value. No element sets oracleHome, which
	 * can only come from setOracleHome.
	 */
	public void endChild(String uri, String localName, String name,
					    	  String chData)
	{
		if (localName.equals("OracleBase"))
		{
			this.oracleBase = chData;
		}
		else if(localName.equals("HomeName"))
		{
			this.oracleHomeName = chData;
		}
		else if(localName.equals("Version"))
		{
			this.oracleHomeVersion = chData;
		}
		else if(localName.equals("WindowsServiceUser"))
		{
			this.windowsServiceUserName = chData;
		}
		else if(localName.equals("EnterpriseEdition"))
		{
			// Boolean.parseBoolean returns true only for "true" in any letter case, so "yes", "1"
			// or null all give false.
			this.enterpriseEdition = Boolean.parseBoolean(chData);
		}
	}


	public void setOracleHome(String oracleHome)
	{
		this.oracleHome = oracleHome;
	}


	public String getOracleHome()
	{
		return this.oracleHome;
	}

	public void setOracleHomeName(String oracleHomeName)
	{
		this.oracleHomeName = oracleHomeName;
	}


	public String getOracleHomeName()
	{
		return this.oracleHomeName;
	}

	public void setOracleBase(String oracleBase)
	{
		this.oracleBase = oracleBase;
	}


	public String getOracleBase()
	{
		return this.oracleBase;
	}

	public void setOracleHomeVersion(String oracleHomeVersion)
	{
		this.oracleHomeVersion = oracleHomeVersion;
	}


	public String getOracleHomeVersion()
	{
		return this.oracleHomeVersion;
	}

	public void setWindowsServiceUserName(String windowsServiceUserName)
	{
		this.windowsServiceUserName = windowsServiceUserName;
	}


	public String getWindowsServiceUserName()
	{
		return this.windowsServiceUserName;
	}

	public void setEnterpriseEdition(boolean enterpriseEdition)
	{
		this.enterpriseEdition = enterpriseEdition;
	}

	public boolean isEnterpriseEdition()
	{
		return this.enterpriseEdition;
	}

}
