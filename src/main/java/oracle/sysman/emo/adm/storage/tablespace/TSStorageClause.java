package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.StorageClauseAttributesNLS;
import oracle.sysman.emo.adm.StorageClauseNLS;

/** The TSStorageClause class stores storage-clause attributes for a 
 *  tablespace.
 */
public class TSStorageClause extends StorageClauseNLS
{
    /** Sets the current & original attributes of a tablespace. */
    protected void setCurrentAndOriginal()
    {
    	// The storage-clause attributes live inside the parent tablespace's attribute objects;
    	// this component keeps no copy of its own, so every accessor reads and writes through the
    	// parent.
    	Tablespace tablespace = (Tablespace)getParentAdminObject(); 
	TablespaceAttributes curTablespaceAttr = (TablespaceAttributes)tablespace.getCurrentAttributes();       

        // Creates an empty attribute set when absent so later reads of the current attributes do
        // not return null.
        if (curTablespaceAttr.m_tsStorageAttr.m_storageClauseAttr == null)
            curTablespaceAttr.m_tsStorageAttr.m_storageClauseAttr = new StorageClauseAttributesNLS();
       
        TablespaceAttributes oriTablespaceAttr = (TablespaceAttributes)tablespace.getOriginalAttributes();       
        // The original side gets its own instance, so current and original never share one object
        // here.
        if (oriTablespaceAttr.m_tsStorageAttr.m_storageClauseAttr == null)
            oriTablespaceAttr.m_tsStorageAttr.m_storageClauseAttr = new StorageClauseAttributesNLS();
    }

    /** Gets current ComponentAttributes for this object. Returns ComponentAttributes
     *  which are the current set of attributes for this StorageClause.
     *
     *  @return A reference to this TSStorageClause component's current ComponentAttributes.
     */
    public ComponentAttributes getCurrentAttributes()
    {
        Tablespace tablespace = (Tablespace)getParentAdminObject(); 
        // Returns null if setCurrentAndOriginal has not yet filled the slot in the parent's
        // attributes.
        return ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsStorageAttr.m_storageClauseAttr;
    }

    /** Gets original ComponentAttributes for this object. Returns ComponentAttributes
     *  which are the original set of attributes for this StorageClause.
     *
     *  @return        a reference to this StorageClause component's original ComponentAttributes
     */
    public ComponentAttributes getOriginalAttributes()
    {
       Tablespace tablespace = (Tablespace)getParentAdminObject();  
       return ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsStorageAttr.m_storageClauseAttr;
    }

    /** Sets the 'current' state component attributes for this object.
     *
     *  @param  obj  ComponentAttributes which are to be set as the current ComponentAttributes
     *               for this component
     */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
        // The cast requires a StorageClauseAttributesNLS; any other ComponentAttributes subtype
        // throws ClassCastException.
        Tablespace tablespace = (Tablespace)getParentAdminObject(); 
        ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsStorageAttr.m_storageClauseAttr =
            (StorageClauseAttributesNLS)obj;
    }

    /** Sets the 'original' state component attributes for this object.
     *
     *  @param  obj  ComponentAttributes which are to be set as the original ComponentAttributes
     *               for this component
     */
    public void setOriginalAttributes(ComponentAttributes obj)
    {
        Tablespace tablespace = (Tablespace)getParentAdminObject(); 
        ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsStorageAttr.m_storageClauseAttr =
            (StorageClauseAttributesNLS)obj;
    }

    /** Forces this object to initialize itself, based on existing AdminObject data. 
     *  When editing and not yet initialized, the parent object is initialized and the
     *  current attributes are copied into the original attributes.
     *
     *  @exception  oracle.sysman.emSDK.admObj.AdminObjectException if an error is encountered while attempting to initialize the admin object
     */
    public void initialize() throws AdminObjectException
    {
        // Runs once per edit session; when creating, or once initialized, this does nothing.
        if(isEditing() && !isInitialized())
        {
            ((DBObject)getParentAdminObject()).initialize();
            // The parent must load its data before this clone, or the original would copy empty
            // attributes; cloning keeps later edits to current out of the original used for ALTER
            // diffs.
            setOriginalAttributes((ComponentAttributes)getCurrentAttributes().clone());
            // A freshly loaded object counts as unchanged until the user edits it.
            setModified(false);
            setInitialized(true);
        }
    }

    /** Returns null as there's no initializer for this object. 
     *
     *  @return given null as there's no initializer for the TSStorageClause component object
     */
    public EMObjectInitializer getInitializer()
    {
        // Callers must handle a null initializer.
        return null;
    }
}
