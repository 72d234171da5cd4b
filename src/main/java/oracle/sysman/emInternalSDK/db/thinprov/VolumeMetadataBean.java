package oracle.sysman.emInternalSDK.db.thinprov;

/**
 * Plain holder for one volume's clone details; no field is checked or required, so every getter
 * may return null apart from cloneSize, which defaults to 0.
 */
public class VolumeMetadataBean {

    private String volumeName;
    private String volumeMountPoint;
    /**
     * Kept alongside volumeMountPoint so both the source and the new mount point are available
     * after cloning.
     */
    private String volumeOldMountPoint;
    private String volumeMountOption    ;
    private String snapshotId;
    private String snapshotGroupId;
    /**
     * A float in gigabytes, so callers working in bytes or megabytes must convert before setting
     * it, for example 512 MB is 0.5.
     */
    private float cloneSize; // in Gigabytes
    private String storageHWName;
    /**
     * Held as a string, so its format is whatever the caller supplies.
     */
    private String volSpaceGuarantee;
    private String volQuotaLimited;
    /**
     * A separate field from storageProject; each has its own getter and setter, so setting one
     * does not fill the other.
     */
    private String storgareProjectName;
    private String storageProject;
    private String prefStorageAlias;
	/**
	 * VolumeMetadataBean default constructor
	 */
	public VolumeMetadataBean() {

	}
	
	public void setVolQuotaLimited(String volQuotaLimited)
	{
		this.volQuotaLimited = volQuotaLimited;
	}
	
	public String getVolQuotaLimited()
	{
		return this.volQuotaLimited;
	}
	
	public void setVolSpaceGuarantee(String volSpaceGuarantee)
	{
		this.volSpaceGuarantee = volSpaceGuarantee;
	}
	
	public String getVolSpaceGuarantee()
	{
		return this.volSpaceGuarantee;
	}
	
	public void setStorageHWName(String storageHWName)
	{
		this.storageHWName = storageHWName;
	}
	
	public String getStorageHWName()
	{
		return this.storageHWName;
	}
	
	public void setStorgareProjectName(String storgareProjectName)
	{
		this.storgareProjectName = storgareProjectName;
	}
	
	public String getStorgareProjectName()
	{
		return this.storgareProjectName;
	}
	
	public void setStorageProject(String storageProject)
	{
		this.storageProject = storageProject;
	}
	
	public String getStorageProject()
	{
		return this.storageProject;
	}
	
	/**
	 * sets the volume name
	 */
	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	/**
	 * gets the volume name 
	 */
	public String getVolumeName() {
		return volumeName;
	}
	
	/**
	 * sets the volume mount point 
	 */
	public void setVolumeMountPoint(String volumeMountPoint) {
		this.volumeMountPoint = volumeMountPoint;
	}

	/**
	 * gets the volume mount point 
	 */
	public String getVolumeMountPoint() {
		return volumeMountPoint;
	}
	/**
	 * sets the old volume's mount point from which it was cloned.
	 */
	public void setVolumeOldMountPoint(String volumeOldMountPoint) {
		this.volumeOldMountPoint = volumeOldMountPoint;
	}

	/**
	 * gets the old volume's mount point from which it was cloned.
	 */
	public String getVolumeOldMountPoint() {
		return volumeOldMountPoint;
	}
	/**
	 * sets the volume mount option 
	 */
	public void setVolumeMountOption(String volumeMountOption) {
		this.volumeMountOption = volumeMountOption;
	}

	/**
	 * gets the volume mount option 
	 */
	public String getVolumeMountOption() {
		return volumeMountOption;
	}

	/**
	 * sets the snapshot Id 
	 */
	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}

	/**
	 * gets the snapshot Id 
	 */
	public String getSnapshotId() {
		return snapshotId;
	}

	/**
	 * sets the snapshot Group Id 
	 */
	public void setSnapshotGroupId(String snapshotGroupId) {
		this.snapshotGroupId = snapshotGroupId;
	}

	/**
	 * gets the snapshot Group Id 
	 */
	public String getSnapshotGroupId() {
		return snapshotGroupId;
	}

	/**
	 * sets the clone used space (in the unit of GB) 
	 */
	public void setCloneSize(float cloneSize) {
		this.cloneSize = cloneSize;
	}

	/**
	 * gets the clone used space (in the unit of GB) 
	 */
	public float getCloneSize() {
		return cloneSize;
	}

    public void setPrefStorageAlias(String prefStorageAlias) {
        this.prefStorageAlias = prefStorageAlias;
    }

    public String getPrefStorageAlias() {
        return prefStorageAlias;
    }
}
