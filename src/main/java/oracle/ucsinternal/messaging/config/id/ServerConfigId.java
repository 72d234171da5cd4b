/*
 * Holds an unchangeable key for one server, made of a cluster name and a server name set once in
 * the constructor. equals and hashCode both use the two strings and accept nulls, so equal-valued
 * instances work interchangeably as map keys.
 */
package oracle.ucsinternal.messaging.config.id;

public class ServerConfigId
{

	private final String				mCluster;
	private final String				mServer;

	public ServerConfigId(String cluster, String server)
	{
		mCluster = cluster;
		mServer = server;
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
		// Base-31 polynomial over cluster then server, with a null adding 0; with both null the
		// result goes 1, 31, 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mCluster == null) ? 0 : mCluster.hashCode());
		result = prime * result + ((mServer == null) ? 0 : mServer.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServerConfigId other = (ServerConfigId) obj;
		// Two nulls count as equal and a null never equals a non-null value.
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
		return true;
	}

	@Override
	public String toString()
	{
		return "ServerConfigId [mCluster=" + getCluster() + " mServer=" + getServer() + "]";
	}

}
