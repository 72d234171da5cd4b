package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

/**
 * Filler item showing the backup information for physical standby. We do not actually provide the information about backup which created this
 * clone, but we show a filler node in the tree between clones which were having ContainerDatabase GUID to that of the parent clones on the tree.
 * 
 */
public  class StandbyFillerHierarchyItem extends AbstractHierarchyItem {


    /**
     * Carries no data of its own; every getter is a constant or the base default.
     */
    public StandbyFillerHierarchyItem() {
        super(HierarchyItemTypes.PHYSICAL_STANDBY);
    }
    

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupType()
     */
    @Override
    public String getBackupType() {
        // Fixed English text; the localized label comes from getDisplayBackupType.
        return "DataGuard Standby";
    }
    

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getDisplayBackupType()
     */
    @Override
    public String getDisplayBackupType() {
        return getRBMessage("DATAGUARD_STANDBY");
    }
    
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTag()
     */
    @Override
    public String getBackupTag() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeImage()
     */
    @Override
    public String  getBackupTypeImage() {
        return "/images/liveupdate_ena.png";
    }
}
