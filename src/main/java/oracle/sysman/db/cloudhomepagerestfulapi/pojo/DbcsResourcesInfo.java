/*
 * Groups four resource graphs (host CPU, active sessions, memory and data storage) with a database
 * version string into one object. The resources endpoint serializes it as its response.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.pojo;

import oracle.sysman.db.cloudhomepagerestfulapi.common.DbcsRESTfulResource;

public class DbcsResourcesInfo extends DbcsRESTfulResource {

    /**
     * Starts empty, and each graph starts as an empty ResourcesGraphInfo, so every getter returns
     * a non-null value until a setter is passed null.
     */
    private String m_dbVersion = "";
    private ResourcesGraphInfo m_hostCpu = new ResourcesGraphInfo();
    private ResourcesGraphInfo m_activeSessions = new ResourcesGraphInfo();
    private ResourcesGraphInfo m_memory = new ResourcesGraphInfo();
    private ResourcesGraphInfo m_dataStorage = new ResourcesGraphInfo();

    public DbcsResourcesInfo() {

    }
    
    /**
     * The setters store the given graph by reference, so later changes made through the caller's
     * reference are visible here.
     */
    public void setDataStorage(ResourcesGraphInfo m_dataStorage) {
        this.m_dataStorage = m_dataStorage;
    }

    public ResourcesGraphInfo getDataStorage() {
        return m_dataStorage;
    }

    public void setHostCpu(ResourcesGraphInfo m_hostCpu) {
        this.m_hostCpu = m_hostCpu;
    }

    public ResourcesGraphInfo getHostCpu() {
        return m_hostCpu;
    }

    public void setActiveSessions(ResourcesGraphInfo m_activeSessions) {
        this.m_activeSessions = m_activeSessions;
    }

    public ResourcesGraphInfo getActiveSessions() {
        return m_activeSessions;
    }

    public void setMemory(ResourcesGraphInfo m_memory) {
        this.m_memory = m_memory;
    }

    public ResourcesGraphInfo getMemory() {
        return m_memory;
    }

    public void setDbVersion(String m_dbVersion) {
        this.m_dbVersion = m_dbVersion;
    }

    public String getDbVersion() {
        return m_dbVersion;
    }
}
