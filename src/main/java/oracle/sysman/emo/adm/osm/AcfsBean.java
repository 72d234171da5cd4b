/*
 * Each field has a plain getter and setter. The one exception is setNodeLocal, which also sets the
 * registered flag to true. toString joins eleven fields with commas in a fixed order, from mount
 * point through node-local. It leaves out the volume device URL and the registered flag, and null
 * fields print as "null".
 */
package oracle.sysman.emo.adm.osm;

/**
	 The bean defines all the data for an acfs file system.
	 This bean is a data holder bean.
	 This bean has no business logic and is only used for holding data.
*/

public class AcfsBean
{
	private String m_mountPoint;
	private String m_volumeDevice;
	private String m_volumeName;
	private String m_diskGroup;
	private String m_runningNodes;
	private long m_totalSize;
	private long m_freeSize;
	private int m_snapshotsCount;
	private long m_snapshotsSpace;
	private String m_redundancy;

	private String m_volumeDeviceURL;
	private boolean m_nodeLocal;
	/**
	 * Starts false and changes only through setNodeLocal, which sets it to true, or through
	 * setRegisteredFileSystems.
	 */
	private boolean m_bRegisteredFileSystems = false;

	public void setVolumeDeviceURL(String volurl)
	{
		m_volumeDeviceURL = volurl;
	}

	public String getVolumeDeviceURL()
	{
		return m_volumeDeviceURL;
	}

	public void setMountPoint(String m)
	{
		m_mountPoint = m;
	}

	public String getMountPoint()
	{
		return m_mountPoint;
	}

	public void setVolumeDevice(String vold)
	{
		m_volumeDevice = vold;
	}

	public String getVolumeDevice()
	{
		return m_volumeDevice;
	}

	public void setVolumeName(String volname)
	{
		m_volumeName = volname;
	}

	public String getVolumeName()
	{
		return m_volumeName;
	}

	public void setDiskGroup(String dgroup)
	{
		m_diskGroup = dgroup;
	}

	public String getDiskGroup()
	{
		return m_diskGroup;
	}

	public void setRunningNodes(String rnodes)
	{
		m_runningNodes = rnodes;
	}

	public String getRunningNodes()
	{
		return m_runningNodes;
	}

	public void setTotalSize(long totsize)
	{
		m_totalSize = totsize;
	}

	public long getTotalSize()
	{
		return m_totalSize;
	}

	public void setFreeSize(long fsize)
	{
		m_freeSize = fsize;
	}

	public long getFreeSize()
	{
		return m_freeSize;
	}

	public void setSnapshotsCount(int count)
	{
		m_snapshotsCount = count;
	}

	public int getSnapshotsCount()
	{
		return m_snapshotsCount;
	}

	public void setSnapshotsSpace(long space)
	{
		m_snapshotsSpace = space;
	}

	public long getSnapshotsSpace()
	{
		return m_snapshotsSpace;
	}

	public void setRedundancy(String redun)
	{
		m_redundancy = redun;
	}

	public String getRedundancy()
	{
		return m_redundancy;
	}

	/**
	 * Setting the node-local value also marks the file system as registered. A later
	 * setRegisteredFileSystems(false) clears that mark, but an earlier one is overwritten.
	 */
	public void setNodeLocal(boolean acfstype)
	{
		m_nodeLocal = acfstype;
		setRegisteredFileSystems(true);
	}

	public boolean getNodeLocal()
	{
		return m_nodeLocal;
	}


	public void setRegisteredFileSystems(boolean bRegisteredFileSystems)
	{
		m_bRegisteredFileSystems = bRegisteredFileSystems;
	}

	public boolean isRegisteredFileSystems()
	{
		return m_bRegisteredFileSystems;
	}

	public String toString()
	{
		return getMountPoint() + "," + getVolumeDevice() + "," +
					 getVolumeName() + "," + getDiskGroup() + "," +
		             getRunningNodes() + "," + getTotalSize() + "," +
					 getFreeSize() + "," + getSnapshotsCount() + "," +
					 getSnapshotsSpace() + "," + getRedundancy() + "," +
					 getNodeLocal();
	}
}
