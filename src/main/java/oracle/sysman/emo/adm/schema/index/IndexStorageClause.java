package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseAttributes;

/**
 * Storage clause of an Index: it has no attributes of its own and works on the storage attributes
 * inside the Index's segment attributes.
 */
public class IndexStorageClause extends SchemaObjectStorageClause {
	
	/**
	 *  This nethod does nothing because currentAttributes and originalAttributes are
	 *  set from java side and should never be set from the db side
	 */
	protected void setCurrentAndOriginal()
	{
		// Left empty because the Index owns these attributes; creating them here would replace the
		// Index's own objects.
		return;
	}
	
	/** 
	 *This will always return the storage attrs. from Index level
	 * always. The database calls getCurrentAttributes() to get native 
	 * current attributes for the segment. In this case
	 * for an Index level tablespace, the database always wants
	 * to get currentAttributes() from Index.
	 */
	public ComponentAttributes getCurrentAttributes() {
		Index index = (Index)getParentAdminObject();
		return ((IndexAttributes)index.getCurrentAttributes()).getSegmentAttributes().getStorageAttributes();
	}

	/**
	 * See comments in getCurrentAttributes()
	 */
	public ComponentAttributes getOriginalAttributes() {
		Index index = (Index)getParentAdminObject();
		return ((IndexAttributes)index.getOriginalAttributes()).getSegmentAttributes().getStorageAttributes();
	}
	
	/**
	 * Since the database wants to setCurrentAtrributes() to Index segment attributes
	 * for Index  level storage objects the parent Index of the SegAttributes
	 * should have their current attrbutes set to the obj. passed in
	 */
	public void setCurrentAttributes(ComponentAttributes obj) {
		Index index = (Index)getParentAdminObject();
		((IndexAttributes)index.getCurrentAttributes()).getSegmentAttributes().setStorageAttributes((SchemaObjectStorageClauseAttributes) obj);
	}
	
	/**
	 * Since the database wants to setOriginalAtrributes() to Index segment attributes
	 * for Index  level storage objects the parent Index of the SegAttributes
	 * should have their original attrbutes set to the obj passed in
	 */
	public void setOriginalAttributes(ComponentAttributes obj) {
		Index index = (Index)getParentAdminObject();
		((IndexAttributes)index.getOriginalAttributes()).getSegmentAttributes().setStorageAttributes((SchemaObjectStorageClauseAttributes) obj);
	}
	 
	/**
	 * This will force the native  intialize() to be called if the object
	 * is in edit mode and its not fully initialized.
	 */
	public void initialize() throws AdminObjectException
    {
		// Runs only once per editing session; in create mode the values come from the user, not
		// the database.
		if (isEditing() && !isInitialized()) {
			/**
			 * Index level storage objects will call Index's initialize()
			 * which will get values for fields currently applicable to this Component
			 */
			((DBObject) getParentAdminObject()).initialize();
			/**
			 * Assuming that the call to initialize() will cause fill in values
			 * for the currentAttributes of Index Object make a clone
			 * and set that as originalAttributes
			 */
			setOriginalAttributes((ComponentAttributes) getCurrentAttributes().clone());
			/**
			 * This call is dont to make sure that the boolean isModified member of the
			 * commponent is made false since all modified values have been completely written to
			 * the DB and we dont wnat to make unnecessary 'SQL' calls.
			 */
			setModified(false);			
			// Set last, so a failing parent initialize leaves this component uninitialized and the
			// next call tries again.
			setInitialized(true);
		}		
    }
	
	public EMObjectInitializer getInitializer()
	{
		// No initializer of its own; the data is loaded through the parent Index's initialize.
		return null;
	}


}
