/*
 * Holds details of a discovered pluggable database. Name, service name and GUID are fixed when the
 * object is built. The application-root and application-PDB flags and the container name are set
 * later through setters.
 */
package oracle.sysman.db.discovery.util.bean;

public class PDBInfoBean {
    private String name;
    private String serviceName;
    private String pdbGuid;    
    /**
     * Both flags are strings that stay "NO" until a setter is called. The setters accept any
     * string, including null.
     */
    private String isApplicationRoot = "NO";    
    private String isApplicationPDB = "NO";
    /**
     * Stays null until setContainerName is called.
     */
    private String containerName = null;

    public PDBInfoBean(String name, String serviceName, String guid) {
        this.name = name;
        this.serviceName = serviceName;
        this.pdbGuid = guid;
    }

    public String getName() {
        return this.name;
    }
    
    public String getServiceName() {
        return this.serviceName;
    }
    
    public String getPdbGuid() {
      return pdbGuid;
    }

    /**
     * @param isApplicationRoot the isApplicationRoot to set
     */
    public void setIsApplicationRoot(String isApplicationRoot) {
        this.isApplicationRoot = isApplicationRoot;
    }

    /**
     * @return the isApplicationRoot
     */
    public String getIsApplicationRoot() {
        return isApplicationRoot;
    }

    /**
     * @param isApplicationPDB the isApplicationPDB to set
     */
    public void setIsApplicationPDB(String isApplicationPDB) {
        this.isApplicationPDB = isApplicationPDB;
    }

    /**
     * @return the isApplicationPDB
     */
    public String getIsApplicationPDB() {
        return isApplicationPDB;
    }

    /**
     * @param containerName the containerName to set
     */
    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    /**
     * @return the containerName
     */
    public String getContainerName() {
        return containerName;
    }    
}
