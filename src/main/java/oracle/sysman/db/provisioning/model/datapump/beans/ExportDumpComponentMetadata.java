package oracle.sysman.db.provisioning.model.datapump.beans;

/**
 * Metadata class for Datapump Dump directory Flexi Fields
 *
 */
public class ExportDumpComponentMetadata {

	/**
	 * Name, description and folder path are fixed at construction. The storage and NFS settings
	 * start null and are filled only through their setters.
	 */
	private String m_componentName = null;
	private String m_componentDesc = null;
	private String m_folderPath = null;
	/**
	 * Defaults to false until setCopyDumpToStorageServer is called.
	 */
	private boolean m_copyDumpToStorageServer = false;
	private String m_nfsServer = null;
	private String m_dumpBaseLocation = null;
	private String m_storageType = null;
	private String m_storageName = null;
	private String m_localMountedLocation = null;
	
	/**
	 * @return the m_dumpBaseLocation
	 */
	public String getDumpBaseLocation() {
		return m_dumpBaseLocation;
	}

	/**
	 * @param dumpBaseLocation the m_dumpBaseLocation to set
	 */
	public void setDumpBaseLocation(String dumpBaseLocation) {
		m_dumpBaseLocation = dumpBaseLocation;
	}

	
	/**
	 * @return the m_nfsServer
	 */
	public String getNfsServer() {
		return m_nfsServer;
	}

	/**
	 * @param nfsServer the m_nfsServer to set
	 */
	public void setNfsServer(String nfsServer) {
		m_nfsServer = nfsServer;
	}

	public ExportDumpComponentMetadata(String componentName, String componentDesc, String folderPath) {
		this.m_componentName = componentName;
		this.m_componentDesc = componentDesc;
		this.m_folderPath = folderPath;
	}

	/**
	 * @return the m_copyDumpToStorageServer
	 */
	public boolean isCopyDumpToStorageServer() {
		return m_copyDumpToStorageServer;
	}

	/**
	 * @param copyDumpToStorageServer the m_copyDumpToStorageServer to set
	 */
	public void setCopyDumpToStorageServer(boolean copyDumpToStorageServer) {
		m_copyDumpToStorageServer = copyDumpToStorageServer;
	}

	public String getComponentDesc() {
		return this.m_componentDesc;
	}

	public String getComponentName() {
		return this.m_componentName;
	}

	public String getFolderPath() {
		return this.m_folderPath;
	}
	
	/**
	 * @param storageType the m_storageType to set
	 */
	public void setStorageType(String storageType) {
		m_storageType = storageType;
	}

	/**
	 * @return the m_storageType
	 */
	public String getStorageType() {
		return m_storageType;
	}
	
	/**
	 * @param storageName the m_storageName to set
	 */
	public void setStorageName(String storageName) {
		m_storageName = storageName;
	}

	/**
	 * @return the m_storageName
	 */
	public String getStorageName() {
		return m_storageName;
	}

	/**
	 * @param localMountedLocation the m_localMountedLocation to set
	 */
	public void setLocalMountedLocation(String localMountedLocation) {
		m_localMountedLocation = localMountedLocation;
	}

	/**
	 * @return the m_localMountedLocation
	 */
	public String getLocalMountedLocation() {
		return m_localMountedLocation;
	}
}
