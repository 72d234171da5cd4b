package oracle.sysman.emo.adm.schema.mvlog;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;

/**
 * Materialized view logs have segments, but unlike tables and indexes,
 * segments are spread among the attributes.  Attributes may contain both
 * storage clause information and the tablespace name.
 * 
 */

public class MViewLogSegment extends SchemaObjectSegment
{

    /**
     * Overrides method in SchemaObjectSegment to return an instance of the
     * storage clause.
     */
    public SchemaObjectStorageClause getStorageClause()
    {
        // Created lazily and bound to the parent log, whose attributes hold the actual storage
        // values.
        if (m_storage == null)
        {
            m_storage = new MViewLogStorageClause();
            m_storage.setup((DBObject)getParentAdminObject());
        }
        return m_storage;
    }
    
    /**
     * Overrides method in SchemaObjectSegment.
     */
    public void initialize() throws AdminObjectException
    {
        if (!isInitialized())
        {
            super.initialize();        
        }
    }
    
    /**
     * Sets the segment initializer when the initialization type is 0,
     * disables tablespace editing and returns the segment initializer.
     */
    public EMObjectInitializer getInitializer()
    {
        MViewLog mv = (MViewLog)getParentAdminObject();
        int iniType = mv.getInitializationType();
        // Only type 0 installs the database initializer, yet the same initializer is returned for
        // every type.
        if (iniType == 0)
        {
            setInitializer(DBMViewLogSegmentInitializer.getInstance());
        }
        SchemaObjectSegmentAttributes att = 
                     (SchemaObjectSegmentAttributes)getCurrentAttributes();
        // Tablespace editing is turned off each time the initializer is fetched.
        att.setEditTblspcAvailable(false);
        return DBMViewLogSegmentInitializer.getInstance();
    }

    public EMObjectXmlInitializer getXmlInitializer()
    {
        return DBMViewLogSegmentXmlInitializer.instance();
    }
}
