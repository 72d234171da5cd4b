/*
 * Mutable holder for one container database target: its guid, name, host name, path and a list of
 * associated pdb target strings. Setters store and getters return the same references, with no
 * checks or defaults, so any unset field reads as null.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.util.LinkedList;

public class CdbTarget {
    
    private String cdbTargetGuid;
    private String cdbTargetName;
    private LinkedList<String> associatedPdbTarget;
    private String hostName;
    private String path;

    public void setCdbTargetGuid(String cdbTargetGuid) {
        this.cdbTargetGuid = cdbTargetGuid;
    }

    public void setCdbTargetName(String cdbTargetName) {
        this.cdbTargetName = cdbTargetName;
    }

    public void setAssociatedPdbTarget(LinkedList<String> associatedPdbTarget) {
        this.associatedPdbTarget = associatedPdbTarget;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCdbTargetGuid() {
        return cdbTargetGuid;
    }

    public String getCdbTargetName() {
        return cdbTargetName;
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object's list.
     */
    public LinkedList<String> getAssociatedPdbTarget() {
        return associatedPdbTarget;
    }
    
}
