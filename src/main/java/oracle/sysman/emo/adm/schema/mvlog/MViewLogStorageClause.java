package oracle.sysman.emo.adm.schema.mvlog;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;

/**
 * Class for receiving storage clause information for materialized view logs.
 * The attributes are kept in the segment attributes of the parent
 * materialized view log rather than in this component.
 * 
 *
 */
public class MViewLogStorageClause extends SchemaObjectStorageClause
{

    public MViewLogStorageClause()
    {
        super();
    }
    
    /**
     * Overrides method in SchemaObjectStorageClause.  No-op.
     */
    protected void setCurrentAndOriginal()
    {
        
    }
    
    /**
     * For materialized view logs, the data is stored differently so 
     * we always need the parent.
     */
    public ComponentAttributes getCurrentAttributes()
    {
        MViewLog mvLog = (MViewLog)getParentAdminObject();
        // Reads through the parent on every call, so changes made on the log are seen here without
        // copying.
        return ((MViewLogAttributes)mvLog.getCurrentAttributes()).
                           getSegmentAttributes().getStorageAttributes();
    }
    
    /**
     * For materialized view logs, the data is stored differently so
     * we always need the parent.
     */
    public ComponentAttributes getOriginalAttributes()
    {
        MViewLog mvLog = (MViewLog)getParentAdminObject();
        return ((MViewLogAttributes)mvLog.getOriginalAttributes()).
                             getSegmentAttributes().getStorageAttributes();
    }
    
    /**
     * Set the current attributes in parent.
     */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
        MViewLog mvLog = (MViewLog)getParentAdminObject();
        ((MViewLogAttributes)mvLog.getCurrentAttributes()).
                          getSegmentAttributes().setStorageAttributes(
                              (SchemaObjectStorageClauseAttributes)obj);
    }
    
    /**
     * Set the original attributes in parent.
     */
    public void setOriginalAttributes(ComponentAttributes obj)
    {
        MViewLog mvLog = (MViewLog)getParentAdminObject();
        ((MViewLogAttributes)mvLog.getOriginalAttributes()).
                         getSegmentAttributes().setStorageAttributes(
                              (SchemaObjectStorageClauseAttributes)obj);
    }
    
    /**
     * Overrides method in SchemaObjectStorageClause.  
     * Mview logs... just set as initialized if editing and not initialized.
     */
    public void initialize() throws AdminObjectException
    {
        if (isEditing() && !isInitialized())
        {
            //Call initialize on parent, so that the mview log can then get the storage 
            //attributes from it.
            ((DBObject)getParentAdminObject()).initialize();
            // Parent initialization must come first so the parent's segment attributes are filled
            // before they are cloned as the original baseline.
            setOriginalAttributes((ComponentAttributes)getCurrentAttributes().clone());
            
            // The fresh baseline matches current, so the clause starts out unmodified.
            setModified(false);
            setInitialized(true);
            
        }
    }
    
    /**
     * Overrides method in SchemaObjectStorageClause.  No-op.
     */
    public EMObjectInitializer getInitializer()
    {
        // No initializer of its own; data arrives through the parent log's initialization.
        return null;
    }

}
