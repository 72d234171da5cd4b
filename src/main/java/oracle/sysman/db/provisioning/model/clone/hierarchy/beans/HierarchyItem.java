package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Common view over all node kinds in the clone hierarchy tree; getters not meaningful for a kind
 * return null, false or 0.
 */
public interface HierarchyItem {
    HierarchyItemTypes getItemType();
    
    // details about the clone target
    String getTargetGuid();

    String getTargetName();

    String getTargetType();

    String getCloneType();
    
    /** @return the displayCloneType */
    public String getDisplayCloneType();

    String getTargetStatus();

    String getTargetOwner();
    
    /** @return is the clone a TestMaster */
    public boolean isTestmaster();
    
    // get the backup type and id which was used to provision the clone.
    String getBackupTypeUsed();
    /**
     * For clones this is the profile version URN when present, otherwise the backup tag.
     */
    String getBackupIdUsed(); //backup tag  
    String getBackupUsed(); //backup Name
    
    /** @return Returns the target's createdTime. */
    Date getCreatedTime();

    /** @return Returns the target's lastRefreshedTime. */
    Date getLastRefreshedTime();
    
    // guid of the source target of the clone
    public String getSourceGuid();
    
    // id of the snapshot group with which this clone was created
    public String getSnapshotGroupIdUsed();

    
    // Backup details which were used to build/refresh the clone
    String getBackupName();

    String getBackupId();

    String getBackupType();

    String getDisplayBackupType();

    String getBackupTag();

    Date getBackupTime();

    /**
     * Zero when the item has no SCN.
     */
    long getScn();
    
    public String getBackupTypeImage();

    public String getSnapshotGroupId();
    
    void setChildren(List<HierarchyItem> children);

    List<HierarchyItem> getChildren();

    
    
    // set and get the map containing the properties of different items 
    void setProperties(Map<String,String>properties);
    
    Map<String, String> getProperties();
    
    String getOwner();
}
