// Stand-in for the management server SDK class oracle.sysman.emSDK.core.target.AssocInstance (the server is not available here).
package oracle.sysman.emSDK.core.target;

public class AssocInstance {

    public String getAssocType() {
        return assocType;
    }

    public oracle.sysman.emSDK.core.target.ManageableEntity getDestination() {
        return destination;
    }

    public oracle.sysman.emSDK.core.target.ManageableEntity getSource() {
        return source;
    }

    private String assocType;

    public void setAssocType(String str) {
        this.assocType = str;
    }

    private oracle.sysman.emSDK.core.target.ManageableEntity destination;

    public void setDestination(oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) {
        this.destination = manageableEntity;
    }

    private oracle.sysman.emSDK.core.target.ManageableEntity source;

    public void setSource(oracle.sysman.emSDK.core.target.ManageableEntity manageableEntity) {
        this.source = manageableEntity;
    }

    private oracle.sysman.emSDK.core.target.AssocProperty[] properties;

    public void setProperties(oracle.sysman.emSDK.core.target.AssocProperty[] assocPropertys) {
        this.properties = assocPropertys;
    }
}
