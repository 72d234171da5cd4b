package oracle.sysman.db.provisioning.model.clone.hierarchy.beans;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provisioning.model.profilebuilder.rb.ProfileBuilderModelMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Abstract class representing an item in the hierarchy tree. We need different implementations of this class for different items in the hierarchy  
 *   
 */
public abstract  class AbstractHierarchyItem implements HierarchyItem {
    /** The item type. */
    private HierarchyItemTypes itemType;
    
    /** The children of this item. */
    private List<HierarchyItem> children = new ArrayList<HierarchyItem>();
    
    /** The other properties of the items */
    private Map<String, String> properties= new HashMap<String, String>();
    
    /**
     * Null when the single-argument constructor is used, until setOwner is called; returned as is
     * by getOwner.
     */
    private String owner;
    
    /**
     * Looked up once per instance in the constructors, in the client locale current at
     * construction time, so a later locale change does not affect an existing item.
     */
    protected ResourceBundle m_rb = null;  
    
    /*
     * Constructor for this class - sets item type and owner
     * 
     * @param itemType  The item type
     * @param owner  The owner
     */
    public AbstractHierarchyItem(HierarchyItemTypes itemType, String owner) {
        // Every item starts with an empty mutable children list and an empty properties map; both
        // may be replaced wholesale by the setters.
        this.itemType = itemType;
        this.owner = owner;
        // ResourceBundle.getBundle throws MissingResourceException if no bundle for the class name
        // can be found, so construction fails rather than failing later at getRBMessage.
        m_rb = ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(),
                        NLSUtil.getClientLocale());
    }
    
    /*
     * Constructor for this class - sets only item type
     * 
     * @param itemType  The item type
     */
    public AbstractHierarchyItem(HierarchyItemTypes itemType) {
        // Owner stays null here; subclasses built through this constructor report no owner unless
        // setOwner is called later.
        this.itemType = itemType;
        m_rb = ResourceBundle.getBundle(ProfileBuilderModelMsg.class.getName(),
                        NLSUtil.getClientLocale());
    }
    
    /*
     * Get the message from resource bundle for the given message ID.
     * 
     * @param msgId  - The message ID.
     * @return String message
     */
    protected String getRBMessage(String msgId){
        // Throws MissingResourceException for an unknown key instead of returning null or the key.
        return m_rb.getString(msgId);
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getItemType()
     */
    @Override
    public HierarchyItemTypes getItemType() {
        return this.itemType;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getTargetGuid()
     */
    @Override
    public String getTargetGuid() {
        // Base defaults: every getter below returns null, false or 0 so each subclass overrides
        // only the fields its node kind actually carries.
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getTargetName()
     */
    @Override
    public String getTargetName() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getTargetType()
     */
    @Override
    public String getTargetType() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getCloneType()
     */
    @Override
    public String getCloneType() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getTargetStatus()
     */
    @Override
    public String getTargetStatus() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getTargetOwner()
     */
    @Override
    public String getTargetOwner() {
        return null;
    }
    
   /* (non-Javadoc)
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#isTestmaster()
     */
    @Override
    public boolean isTestmaster() {
        return false;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getCreatedTime()
     */
    @Override
    public Date getCreatedTime() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getLastRefreshedTime()
     */
    @Override
    public Date getLastRefreshedTime() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupType()
     */
    @Override
    public String getBackupType() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getDisplayBackupType()
     */
    @Override
    public String getDisplayBackupType() {
        return null;
    }


    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTag()
     */
    @Override
    public String getBackupTag() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTime()
     */
    @Override
    public Date getBackupTime() {
        return null;
    }

    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getScn()
     */
    @Override
    public long getScn() {
        // Zero stands for "no SCN" on items that do not override this.
        return 0;
    }

    @Override
    public String getOwner() {
        return this.owner;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#setChildren(java.util.List)
     */
    @Override
    public void setChildren(List<HierarchyItem> children) {
        // Stores the caller's list itself, so later changes to that list show up in the tree; a
        // null argument makes getChildren return null.
        this.children = children;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getChildren()
     */
    @Override
    public List<HierarchyItem> getChildren() {
        // Returns the live list; callers adding to it modify this item's children directly.
        return this.children;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupUsed()
     */
    @Override
    public String getBackupUsed() {
        return null;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupName()
     */
    @Override
    public String getBackupName(){
        return null;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupIdUsed()
     */
    @Override
    public String getBackupIdUsed(){
        return null;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupId()
     */
    @Override
    public String getBackupId(){
        return null;
    }
    
    /*
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeImage()
     */
    @Override
    public String  getBackupTypeImage() {
        return null;
    }
  
    /**
     * @return the displayCloneType
     */
    @Override
    public String getDisplayCloneType() {
        return null;
    }
    
    /**
     * @see oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem#getBackupTypeUsed()
     */
    @Override  
    public String getBackupTypeUsed() {
        return null;
    }

    // return snapshot group Id
    @Override
    public String getSnapshotGroupId() {
        return null;
    }
    
    /**
     * @return id of the snapshot source
     */
    @Override 
    public String getSnapshotGroupIdUsed(){
        return null;
    }
    public String getSourceGuid(){
        return null;
    }
    
    /**
     * put the properties of the backup which was used
     * 
     * @param properties
     */
    public void setProperties(Map<String,String >properties){
        // Keeps the given map by reference, as with setChildren.
        this.properties= properties;
    }
    
    /**
     * Get the map containing properties of backup used
     * 
     * @return Map of properties
     */
    public Map<String, String> getProperties(){
        return this.properties;
    }
    
     public void setOwner ( String owner){
        this.owner = owner;
    }
}
