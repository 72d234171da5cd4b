/*
 * Holds one shard's configuration and status values, all supplied through the constructor, and
 * derives two role checks from them. isPrimary reads the numeric role, and isMountedStandby builds
 * on isPrimary and adds the open mode. Name, open mode and role have no setters, so they keep
 * their constructed values.
 */
package oracle.sysman.ha.gds.ui;

/**
 * This class holds the data for a shard
 */
public class ShardDataObject {
	
	private String configGuid;
	private String configName;
	private String shardName;
	private String openMode;
	private String shardStatus;
	private Integer shardDplStatus;
	private Integer shardFlags;
	private Integer shardRole;
	/**
	 * Compared by calling equals on this constant, so the match is case-sensitive and a null
	 * openMode never matches.
	 */
	private final String READ_WRITE_MODE="READ_WRITE";
	
	public ShardDataObject(String configGuid, String configName,
			String shardName, String openMode, String shardStatus,
			Integer shardDplStatus, Integer shardFlags, Integer shardRole) {
		this.configGuid = configGuid;
		this.configName = configName;
		this.shardName = shardName;
		this.openMode = openMode;
		this.shardStatus = shardStatus;
		this.shardDplStatus = shardDplStatus;
		this.shardFlags = shardFlags;
		this.shardRole = shardRole;
	}
	
	public void setConfigGuid(String configGuid) {
		this.configGuid = configGuid;
	}
	public String getConfigGuid() {
		return configGuid;
	}
	public void setConfigName(String configName) {
		this.configName = configName;
	}
	public String getConfigName() {
		return configName;
	}
	public void setShardStatus(String shardStatus) {
		this.shardStatus = shardStatus;
	}
	public String getShardStatus() {
		return shardStatus;
	}
	public void setShardDplStatus(Integer shardDplStatus) {
		this.shardDplStatus = shardDplStatus;
	}
	public Integer getShardDplStatus() {
		return shardDplStatus;
	}
	public void setShardFlags(Integer shardFlags) {
		this.shardFlags = shardFlags;
	}
	public Integer getShardFlags() {
		return shardFlags;
	}

	public Integer getShardRole() {
		return shardRole;
	}

	public String getShardName() {
		return shardName;
	}

	public String getOpenMode() {
		return openMode;
	}
	
	/**
	 * Treats role 0 as primary. shardRole must be non-null, because unboxing a null Integer throws
	 * NullPointerException.
	 */
	public boolean isPrimary()
	{
		if(this.shardRole == 0)
		{
			return true;
		}else
		{
			return false;
		}
	}
	/**
	 * Returns true for any non-primary shard whose open mode is not exactly READ_WRITE. Role 1
	 * with "MOUNTED" or null gives true, role 1 with "READ_WRITE" gives false, and role 0 gives
	 * false whatever the mode.
	 */
	public boolean isMountedStandby()
	{
		if(isPrimary() || READ_WRITE_MODE.equals(openMode))
		{
			return false;
		} else
		{
			return true;
		}
	
	}

}
