/*
 * Holds an unchangeable key for one driver configuration, made of a type, a name, a cluster and a
 * server, all set once in the constructor. equals and hashCode both use all four strings and
 * accept nulls, so two instances with the same values can stand for each other as map keys or set
 * members.
 */
package oracle.ucsinternal.messaging.config.id;

public class DriverConfigId
{

	private final String 				mDriverType;
	private final String				mDriverConfigName;
	private final String				mCluster;
	private final String				mServer;

	public DriverConfigId(String cfgType, String cfgName, String cluster, String server)
	{
		mDriverType = cfgType;
		mDriverConfigName = cfgName;
		mCluster = cluster;
		mServer = server;

	}

	public String getType()
	{
		return mDriverType;
	}

	public String getName()
	{
		return mDriverConfigName;
	}

	public String getCluster()
	{
		return mCluster;
	}

	public String getServer()
	{
		return mServer;
	}

	@Override
	public int hashCode()
	{
		// Builds a base-31 polynomial over cluster, server, name and type, in that order, with a
		// null field adding 0; when all four are null the result goes 1, 31, 961, 29791, 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mCluster == null) ? 0 : mCluster.hashCode());
		result = prime * result + ((mServer == null) ? 0 : mServer.hashCode());
		result = prime * result + ((mDriverConfigName == null) ? 0 : mDriverConfigName.hashCode());
		result = prime * result + ((mDriverType == null) ? 0 : mDriverType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals a base instance, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		DriverConfigId other = (DriverConfigId) obj;
		// Each field is compared so that two nulls match but a null and a non-null value do not.
		if (mCluster == null)
		{
			if (other.mCluster != null)
				return false;
		}
		else if (!mCluster.equals(other.mCluster))
			return false;
		if (mServer == null)
		{
			if (other.mServer != null)
				return false;
		}
		else if (!mServer.equals(other.mServer))
			return false;
		if (mDriverConfigName == null)
		{
			if (other.mDriverConfigName != null)
				return false;
		}
		else if (!mDriverConfigName.equals(other.mDriverConfigName))
			return false;
		if (mDriverType == null)
		{
			if (other.mDriverType != null)
				return false;
		}
		else if (!mDriverType.equals(other.mDriverType))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "ConfigId [mType=" + getType() + ", mName=" + getName() + ", mCluster=" + getCluster() + ", mServer="
				+ getServer() + "]";
	}

}
