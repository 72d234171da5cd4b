package oracle.sysman.emo.adm.schema.index;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Spatial component of an Index: it keeps no attributes of its own and reads and writes the
 * m_indSpatialAttr field of the parent Index's current and original attributes.
 */
public class IndexSpatial extends ComponentDBObject 
{
	private IndexSpatialSQLGenerator m_indexSpatialSQLGenerator = null;
	/**
	 * This method will be called only once just to make sure that SpatialAttributes 
	 * in the Index are not null.
	 */
	protected void setCurrentAndOriginal()
	{
		// Both the current and the original attribute sets are filled, so the getters below and
		// areAttributesModifiedOnUI can dereference m_indSpatialAttr without a null check.
		Index index = (Index) getParentAdminObject();
		IndexAttributes curIndAttr = (IndexAttributes) index.getCurrentAttributes();
		if(curIndAttr.m_indSpatialAttr==null)
		{
			curIndAttr.m_indSpatialAttr = new IndexSpatialAttributes();
		}
		IndexAttributes oriIndAttr = (IndexAttributes) index.getOriginalAttributes();
		if(oriIndAttr.m_indSpatialAttr==null)
		{
			oriIndAttr.m_indSpatialAttr = new IndexSpatialAttributes();
		}

		return;
	}

	/**
	 * getCurrentAttributes from the Index 
	 */
	public ComponentAttributes getCurrentAttributes() 
	{
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr;               
	}

	/**
	 * getOriginalAttributes from the Index 
	 */
	public ComponentAttributes getOriginalAttributes() 
	{
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getOriginalAttributes()).m_indSpatialAttr;	
	}

	/**
	 * Set Current attributes for the owning Index Object
	 */
	public void setCurrentAttributes(ComponentAttributes obj) 
	{
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr = (IndexSpatialAttributes)obj;
	}

	/**
	 * Set original attributes for the owning Index Object
	 */
	public void setOriginalAttributes(ComponentAttributes obj) 
	{
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getOriginalAttributes()).m_indSpatialAttr = (IndexSpatialAttributes)obj;
	}

	/**
	 * getNoOfDimensions in the IndexSpatialAttributes 
	 */
	public String getNoOfDimensions() 
	{
        Index index = (Index)getParentAdminObject();
		// Reads from the current attributes only; this throws NullPointerException if
		// setCurrentAndOriginal has not yet created the spatial attributes.
		return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.getNoOfDimensions();
	}

	/**
	 * setNoOfDimensions in the IndexSpatialAttributes
	 */
	public void setNoOfDimensions(String no_of_dim) 
	{
        Index index = (Index)getParentAdminObject();
		((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.setNoOfDimensions(no_of_dim);
		return;
	}

	/**
	 * getSdoGeometryType in the IndexSpatialAttributes 
	 */
	public String getSdoGeometryType() 
	{
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.getSdoGeometryType();
	}
	
	/**
	 * setSdoGeometryType in the IndexSpatialAttributes 
	 */
	public void setSdoGeometryType(String sdoGeometryType)
	{
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.setSdoGeometryType(sdoGeometryType);
		return;
	}

	/**
	 * getpctFreeSlotsinIndex in the IndexSpatialAttributes 
	 */
	public String getpctFreeSlotsinIndex() 
	{
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.getpctFreeSlotsinIndex();
	}
	
	/**
	 * setpctFreeSlotsinIndex in the IndexSpatialAttributes 
	 */
	public void setpctFreeSlotsinIndex(String pctFreeSlots)
	{
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.setpctFreeSlotsinIndex(pctFreeSlots);
		return;
	}

	/**
	 * getworkTableSpace 
	 */
	public String getworkTableSpace() 
	{
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.getWorkTableSpace();
	}
	
	/**
	 * setworkTableSpace in the IndexSpatialAttributes 
	 */
	public void setworkTableSpace(String workTableSpace)
	{
        Index index = (Index)getParentAdminObject();
        ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.setWorkTableSpace(workTableSpace);
		return;
	}

	/**
	 * getNoOfDimensionsList for the Spatial attributes listbox 
	 */
	public ListDataObjectList getNoOfDimensionsList()
	{
        Index index = (Index)getParentAdminObject();
		// The Index is passed through because the list length depends on a database query for the
		// indexed column.
		return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.getNoOfDimensionsList(index);		
	}
	
	/**
	 * getGeometryTypesList for the Spatial attributes List box 
	 */
	public ListDataObjectList getGeometryTypesList()
	{
        Index index = (Index)getParentAdminObject();
        return ((IndexAttributes)index.getCurrentAttributes()).m_indSpatialAttr.getGeometryTypeList();
	}


	public EMObjectSQLGenerator getSQLGenerator()
	{	/**
		 * return Index or IndexSpatialSQLGenerator depending upon whether option 
		 * for spatial selected or not
		 */
		Index index = (Index) getParentAdminObject();
		// When the parent Index does not select the spatial generator, the Index's own generator
		// is returned, so create and edit SQL come from there instead.
		boolean useSpatialGenerator = index.useSpatialSQLGenerator();				
		if(useSpatialGenerator == false)
		{		
			return index.getSQLGenerator();
		}
		
		if( m_indexSpatialSQLGenerator == null )
		{
			// The generator is a shared singleton, so caching it per component only saves the
			// lookup.
			m_indexSpatialSQLGenerator = IndexSpatialSQLGenerator.getInstance();
		}

		return m_indexSpatialSQLGenerator;
	}
	
	public boolean isNoOfDimensionGreater2()
	{
		Index index = (Index)getParentAdminObject();
		// The returned connection is not used here; the handler fetches its own from the Index.
		index.getEMConnection();	
		boolean isNoOfDimensionsGreate2 = false;
 
		IndexSpatialCommandHandler handler = IndexSpatialCommandHandler.getInstance();
		try {
			// A query failure is raised as an unchecked exception rather than reported as false.
			if(handler.numOfDimensionGreaterThan2(index) > 2)
				isNoOfDimensionsGreate2 = true;
		}catch(AdminObjectException e){ 
			throw new RuntimeException(e);
		}
			
    	return isNoOfDimensionsGreate2; 		
	}
	
	public boolean isGeodetic()
	{
		Index index = (Index)getParentAdminObject();
		index.getEMConnection();	
		boolean isGeo = false;
		IndexSpatialCommandHandler handler = IndexSpatialCommandHandler.getInstance();
		try{
			// Only a count of exactly 1 counts as geodetic; 0, the -1 meaning no row, values above
			// 1 and query errors all give false.
			if(handler.geodeticCount(index) == 1)
				isGeo = true;
		}catch(AdminObjectException e){ 
			} 
			
		return isGeo;
	}
	
	public boolean checkSpatialExists()
	{
		Index index = (Index)getParentAdminObject();
		IndexAttributes indexAttr = (IndexAttributes)index.getCurrentAttributes();
		EMConnection emConn = index.getEMConnection();

		boolean spatialExists = false;
		IndexSpatialCommandHandler handler = IndexSpatialCommandHandler.getInstance();
		try{
			// Errors, including a null connection, are swallowed and reported as "no spatial
			// metadata".
			spatialExists = handler.checkSpatialExists(indexAttr,emConn);
		}catch(AdminObjectException e){ }
		return spatialExists;
	}	
	
	public boolean isVersionEqualOrHigher10()
	{
		Index index = (Index)getParentAdminObject();
		return index.isVersionEqualOrHigher10();		
	}


	/* The spatials are modified only if there are any modifications to the IndexSpatialAttributes.
	 * If no modifications were made on the UI the attributes will be same and hence this modification wont appear in the alter SQL. 
	 */
	public boolean areAttributesModifiedOnUI()
	{
		IndexSpatialAttributes current = (IndexSpatialAttributes) getCurrentAttributes();		
		IndexSpatialAttributes original = (IndexSpatialAttributes) getOriginalAttributes();
		// If either side is null the attributes are treated as modified, so the spatial clause is
		// still generated.
		if(current != null && original != null)
		{
			if(current.compareAttributesWith(original) == 0)
				return false; //No attribute modifications on the UI..
		}
				
		return true;
	}
	
	public EMObjectInitializer getInitializer()
	{
		
		Index index = (Index) getParentAdminObject();
		int iniType = index.getInitializationType();
		
		// 0: initialize from the database
		if( iniType == 0 )  
		{
			// Only initialization type 0, from the database, has an initializer; every other type
			// gets null.
			return DBIndexSpatialInitializer.getInstance();	
		}

		return null;
	}
	

}
