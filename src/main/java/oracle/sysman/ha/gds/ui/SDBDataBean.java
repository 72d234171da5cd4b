/*
 * Holds the settings of one sharded database as plain mutable properties with no validation or
 * derived values. Each getter returns exactly what its matching setter last stored.
 */
package oracle.sysman.ha.gds.ui;

public class SDBDataBean 
{
	/**
	 * Name defaults to "orasdb" and replication type to "DATA_GUARD". Target name and pool type
	 * stay null, and broker config stays false, until they are set.
	 */
	private String name = "orasdb";
	private String targetName;
	private String replicationType = "DATA_GUARD";
	private String poolType;
	private boolean brokerConfig;
	
	
	public void setName(String name) 
	{
		this.name = name;
	}

	public String getName() 
	{
		return name;
	}

	public void setTargetName(String targetName) 
	{
		this.targetName = targetName;
	}

	public String getTargetName() 
	{
		return targetName;
	}

	public void setReplicationType(String replicationType) 
	{
		this.replicationType = replicationType;
	}

	public String getReplicationType() 
	{
		return replicationType;
	}

	
	public void setPoolType(String poolType) 
	{
		this.poolType = poolType;
	}

	public String getPoolType() 
	{
		return poolType;
	}
	
	public void setBrokerConfig(boolean brokerConfig)
	{
		this.brokerConfig=brokerConfig;
	}
	public boolean isBrokerConfig()
	{
		return brokerConfig;
	}

}
