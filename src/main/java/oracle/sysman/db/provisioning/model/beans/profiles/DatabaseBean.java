package oracle.sysman.db.provisioning.model.beans.profiles;

/**
 * Plain holder for one target row of a profile view; every field starts null and no setter checks
 * its input.
 */
public class DatabaseBean
{

    /**
     * The image for the target type
     */
    private String typeImage;

    /**
     * The name of the target
     */
    private String targetName;

    /**
     * The name of host running the target
     */
    private String hostName;

    /**
     * Internal name of the target type
     */
    private String targetType;

    /**
     * The name of the pool this target belongs to
     */
    private String pool;
    
    /**
     * The owner of the target
     */
    private String owner;
    

    /**
     * @param typeImage The type icon of the target for display
     */
    public void setTypeImage(String typeImage)
    {
        this.typeImage = typeImage;
    }

    /**
     * The type icon of the target for display
     */
    public String getTypeImage()
    {
    	if ("oracle_database".equals(targetType) || "rac_database".equals(targetType)){
    	}
        // The target type test above has an empty body, so the stored image is returned unchanged
        // for every type, including null.
        return typeImage;
    }

    /**
     * @param targetName The name of the target
     */
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * @return The name of the target
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * @param hostName The name of host running the target
     */
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    /**
     * @return The name of host running the target
     */
    public String getHostName()
    {
        return hostName;
    }

    /**
     * @param targetType Internal name of the target type
     */
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    /**
     * @return Internal name of the target type
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * @param pool The name of the pool this target belongs to
     */
    public void setPool(String pool)
    {
        this.pool = pool;
    }

    /**
     * @return The name of the pool this target belongs to
     */
    public String getPool()
    {
        return pool;
    }
    
    /**
     * @param owner The owner of the target
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * @return The owner of the target
     */
    public String getOwner()
    {
        return owner;
    }

}
