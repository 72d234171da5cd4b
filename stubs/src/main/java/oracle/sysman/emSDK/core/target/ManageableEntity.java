// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.ManageableEntity (the server is not available here).
package oracle.sysman.emSDK.core.target;

/**
 * Holds a target entity's name and type, given to the constructor in the order type then name,
 * along with whatever the setters store; each getter returns the stored value. getComponentName
 * and getComponentType always return null. getMonitoringCredentials returns a new empty map while
 * none has been set.
 */
public class ManageableEntity {

    private String name;
    private String type;

    public ManageableEntity(String type, String name) {
        this.name = name;
        this.type = type;
    }

    public oracle.sysman.emSDK.core.target.AssocInstance[] getAssociations() {
        return associations;
    }

    /** The component of the target the entity is: an entity made for a target (type and name) is the target itself, no component of it. */
    public String getComponentName() {
        return null;
    }

    /** As getComponentName: none. */
    public String getComponentType() {
        return null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    private oracle.sysman.emSDK.core.target.AssocInstance[] associations;

    public void setAssociations(oracle.sysman.emSDK.core.target.AssocInstance[] assocInstances) {
        this.associations = assocInstances;
    }

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private String agent;

    public void setAgent(String str) {
        this.agent = str;
    }

    private String hostName;

    public void setHostName(String str) {
        this.hostName = str;
    }

    private java.util.HashMap<String, oracle.sysman.emSDK.core.sec.credstore.EMCredential> monitoringCredentials;

    public void setMonitoringCredentials(java.util.HashMap<String, oracle.sysman.emSDK.core.sec.credstore.EMCredential> hashMap) {
        this.monitoringCredentials = hashMap;
    }

    private oracle.sysman.emSDK.emd.dtd.TargetProperty[] properties;

    public void setProperties(oracle.sysman.emSDK.emd.dtd.TargetProperty[] targetPropertys) {
        this.properties = targetPropertys;
    }

    public String getDiscoveredName() {
        return discoveredName;
    }

    public String getEntityGuid() {
        return entityGuid;
    }

    private int manageStatus;

    /** The manage status of the entity (2: a matching entity exists in the repository). */
    public int getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(int manageStatus) {
        this.manageStatus = manageStatus;
    }

    public void setName(String str) {
        this.name = str;
    }

    private String discoveredName;

    public void setDiscoveredName(String str) {
        this.discoveredName = str;
    }

    private String slaveAgent;

    public void setSlaveAgent(String str) {
        this.slaveAgent = str;
    }

    private String timeZone;

    public void setTimeZone(String str) {
        this.timeZone = str;
    }

    public String getAgent() {
        return agent;
    }

    public java.util.HashMap<String, oracle.sysman.emSDK.core.sec.credstore.EMCredential> getMonitoringCredentials() {
        return monitoringCredentials == null ? new java.util.HashMap<>() : monitoringCredentials;
    }

    public oracle.sysman.emSDK.emd.dtd.TargetProperty[] getProperties() {
        return properties;
    }

    public String getTimeZone() {
        return timeZone;
    }

    private String entityGuid;

    public void setEntityGuid(String str) {
        this.entityGuid = str;
    }

    private oracle.sysman.emSDK.core.target.ManageableEntity[] groups;

    public void setGroups(oracle.sysman.emSDK.core.target.ManageableEntity[] manageableEntitys) {
        this.groups = manageableEntitys;
    }
}
