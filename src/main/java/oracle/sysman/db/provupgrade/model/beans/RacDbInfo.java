package oracle.sysman.db.provupgrade.model.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains information about whether the wizard is running on a RAC database and the
 * db instances present in the RAC cluster. It also holds the software hosts, which default to the
 * hosts of the db instances.
 * 
 */
public class RacDbInfo
{

	private String			racDbName;
	private boolean			isRacOneNode;
	private List<SingleDbInfo>	racDBinstInfoList;
	private List<String>		dbSwHostList;

	/**
	 * The list is stored by reference, not copied, so later changes made by the caller show
	 * through here.
	 */
	public RacDbInfo(String racDbName, boolean isRacOneNode, List<SingleDbInfo> racDBinstInfoList)
	{
		this.racDbName = racDbName;
		this.isRacOneNode = isRacOneNode;
		this.racDBinstInfoList = racDBinstInfoList;
	}

	public String getRacDbName()
	{
		return racDbName;
	}

	public boolean isRacOneNode()
	{
		return isRacOneNode;
	}

	public List<SingleDbInfo> getRacDBinstInfoList()
	{
		return racDBinstInfoList;
	}

	/**
	 * Get only list for hosts
	 */
	public List<String> getDbInstHostList()
	{
		List<String> hosts = new ArrayList<String>();

		if (racDBinstInfoList != null)
		{
			for (SingleDbInfo racInstAndHost : racDBinstInfoList)
			{
				hosts.add(racInstAndHost.getHost());
			}
		}
		return hosts;
	}

	/**
	 * Get only list for db instance targets
	 */
	public List<String> getInstList()
	{
		List<String> insts = new ArrayList<String>();

		if (racDBinstInfoList != null)
		{
			for (SingleDbInfo racInstAndHost : racDBinstInfoList)
			{
				insts.add(racInstAndHost.getDbTarget());
			}
		}
		return insts;
	}

	/**
	 * Returns the software host list if one is set, otherwise the hosts of the db instances.
	 */
	public List<String> getDbSwHostList()
	{

		if (dbSwHostList == null || dbSwHostList.isEmpty())
		{
			// Default to DbInst HostList
			return getDbInstHostList();
		}

		return dbSwHostList;
	}
	
	/**
	 * set the software host list.
	 */
	public void setDbSwHostList(List<String> dbSwList)
	{
		this.dbSwHostList=dbSwList;
	}
}
