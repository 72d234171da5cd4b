/*
 * Wraps an ASM target instance for discovery, together with an optional parent instance and an
 * integer status. The name, host, agent URL and display name setters write straight through to the
 * held TargetInstance. getManageableEntities takes the entities built by the superclass and strips
 * the UserName, password and Role properties from each one before returning them.
 */
package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * TargetEntity Object for ASM
 */
public class ASMTargetEntity extends TargetEntity
{
    private TargetInstance parentTargetInstance;
    
    /**
     * These three names are matched exactly, case included, by cleanupCredProps, so a property
     * spelled differently, such as PASSWORD, is kept.
     */
    private static String USER_NAME_PROPERTY_NAME="UserName";
    
    private static String PASSWORD_PROPERTY_NAME="password";
    
    private static String ROLE_PROPERTY_NAME="Role";
    
    /**
     * Defaults to 0 and is only stored and read back; nothing in this class interprets the value.
     */
    private int status = 0;
    
    /**
     * Returned by the overriding getTgtInstance. It is assigned only after the superclass
     * constructor has run, so it is still null while that constructor executes.
     */
    private TargetInstance tgtInstance;   

    public ASMTargetEntity(TargetInstance tgtInstance, TargetInstance parentTgtInstance)
    {
        super(tgtInstance);
        setTgtInstance(tgtInstance);
        setParentTargetInstance(parentTgtInstance);
    }
    
    /**
     * The parent instance stays null with this constructor.
     */
    public ASMTargetEntity(TargetInstance ti)
    {
       super(ti);
       setTgtInstance(ti);
    }
    
    @Override
    public List<ManageableEntity> getManageableEntities()
    {
        List<ManageableEntity> re = super.getManageableEntities();
        // A null list from the superclass is passed back unchanged.
        if(re != null)
        {
            for(ManageableEntity me: re)
            {
                // Edits each entity in place, so the returned list holds the same objects with
                // fewer properties.
                cleanupCredProps(me);
            }
        }
        return re;
    }

    /**
     * The Monitoring credentials added by super class needs to be cleaned up.
     * @param returnEntity
     */
    private void cleanupCredProps(ManageableEntity returnEntity)
    {
        // Builds a filtered copy and then replaces the entity's whole property array. For example,
        // properties UserName, host and Role leave a one-element array holding host.
        List<TargetProperty> remainProperties = new ArrayList<TargetProperty>();
        TargetProperty[] currentProps = returnEntity.getProperties();
        for(TargetProperty tp: currentProps)
        {
            String propName = tp.getName();
            //ignore the cred props
            if(!USER_NAME_PROPERTY_NAME.equals(propName) && !PASSWORD_PROPERTY_NAME.equals(propName) && !ROLE_PROPERTY_NAME.equals(propName))
            {
                remainProperties.add(tp);
            }
        }
        // The array is sized exactly, so toArray fills it and returns that same array.
        TargetProperty[] properties = new TargetProperty[remainProperties.size()];
        returnEntity.setProperties(remainProperties.toArray(properties));
    }
    
    /**
     * Sets the target Name
     * 
     * @param targetName
     */
    public void setTargetName(String targetName){
        getTgtInstance().setName(targetName);
    }
    
    public void setHostName(String hostName){
        this.getTgtInstance().setHost(hostName);
    }
    
    public String getHostName(){
    	return this.getTgtInstance().getHost();
    }
    
    public void setStatus(int status)
    {
        this.status = status;
    }
    
    public int getStatus()
    {
        return status;
    }
    
    public void setEmdUrl(String emdUrl){
        this.getTgtInstance().setEmdUrl(emdUrl);
    }
    
    public void setDisplayName(String displayName){
    	this.getTgtInstance().setDisplayName(displayName);
    }  
    
    public void setParentTargetInstance(TargetInstance parentTargetInstance)
    {
        this.parentTargetInstance = parentTargetInstance;
    }
    
    public TargetInstance getParentTargetInstance()
    {
        return parentTargetInstance;
    }

    public void setTgtInstance(TargetInstance tgtInstance) {
        this.tgtInstance = tgtInstance;
    }

    @Override
    public TargetInstance getTgtInstance() {
        return tgtInstance;
    }
}
