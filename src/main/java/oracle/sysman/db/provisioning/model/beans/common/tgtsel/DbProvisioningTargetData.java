/*
 * Holds one selected host target for database provisioning, either as plain fields or backed by a
 * wrapped TargetSelectorTarget. For the host name and the target name the wrapped target, when
 * set, takes priority over the local field. Platform, OS, version, agent URL, last-collection and
 * ARU id are plain fields that never touch the wrapped target.
 */
package oracle.sysman.db.provisioning.model.beans.common.tgtsel;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

public class DbProvisioningTargetData
{
	/**
	 * When set, this object supplies the host name and target name that the getters return.
	 */
	private TargetSelectorTarget targetData;
	private String hostName;
	private String lastCollection;

	private String platform;

	private  String targetName;
	private String os;
	private String platVersion;
	private String emdUrl;

	public void setTargetData(TargetSelectorTarget targetData)
	{
		this.targetData = targetData;
	}

	public TargetSelectorTarget getTargetData()
	{
		return targetData;
	}

	/**
	 * Stores the value locally and also pushes it into the wrapped target, so the getter returns
	 * it whichever path it reads.
	 */
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
		if (null != targetData)
		{
			targetData.setHostName(hostName);
		}

	}

	public String getHostName()
	{
		if (null != targetData)
		{
			return targetData.getHostName();
		}
		return hostName;
	}


	public void setLastCollection(String lastCollection)
	{
		this.lastCollection = lastCollection;
	}

	public String getLastCollection()
	{
		return lastCollection;
	}

	public String getPlatform()
	{
		return platform;
	}

	public String getOs()
	{
		return os;
	}

	public void setOs(String osData)
	{
		os = osData;
	}

	public String getPlatVersion()
	{
		return platVersion;
	}

	public void setPlatVersion(String platVer)
	{
		platVersion = platVer;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	/**
	 * Unlike setHostName, setTargetName does not update the wrapped target, so while one is set
	 * the name given to setTargetName is not returned.
	 */
	public String getTargetName()
	{
		if (null != targetData)
		{
			return targetData.getTargetName();
		}
		return targetName;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}


	public String getEmdUrl()
	{
		return emdUrl;
	}


	public void setEmdUrl(String emd)
	{
		this.emdUrl = emd;
	}

	private String aruId;

	public String getAruId()
	{
		return aruId;
	}


	public void setAruId(String aruId)
	{
		this.aruId = aruId;
	}
}
