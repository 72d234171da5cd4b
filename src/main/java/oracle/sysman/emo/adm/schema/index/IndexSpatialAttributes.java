package oracle.sysman.emo.adm.schema.index;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class IndexSpatialAttributes extends ComponentAttributes 
{
	public String m_no_of_dimensions;
	/**
	 * Defaults: geometry type COLLECTION, 10 percent free slots and an empty work tablespace,
	 * which getClauseForParam drops from the SQL.
	 */
	public String m_sdo_geometryType = IndexSpatialAttributes.collection_geomType;
	public String [] m_sdo_geometryValues;
	public String m_free_slots_in_index = "10";		
	public  String m_workTableSpace = "";
	
	//all the required constants 
	private static final String EMPTY="";
	/**
	 * The list shows these labels, and db_line_curve and db_mline_mcurve hold the matching
	 * database names.
	 */
	public static final String line_curve = "LINE (CURVE)";
	public static final String mline_mcurve = "MULTILINE (MULTICURVE)";
	public static final String db_line_curve = "CURVE";
	public static final String db_mline_mcurve  = "MULTICURVE";
	public static final String collection_geomType = "COLLECTION";
	
	public static final String[] valid_values_geom_type = { 	collection_geomType, 
																				"POINT" , 
																				line_curve, 
																				"POLYGON", 
																				"MULTIPOINT", 
																				mline_mcurve , 
																				"MULTIPOLYGON" };		
	
	
	private static final String VALUE_KEY = "valueKey";
	private static final String TEXT_KEY = "textKey";	
	

	/**
	 * Gets the <code>m_no_of_dimensions</code>
	 * @return The No Of Dimensions
	 */
	public String getNoOfDimensions()
	{
		return m_no_of_dimensions;
	}

	/**
	 * Sets the <code>m_no_of_dimensions</code>
	 */
	public void setNoOfDimensions( String no_of_dim )
	{
		m_no_of_dimensions = no_of_dim;
		return;
	}

	/**
	 * Gets the <code>m_sdo_geometryType</code>
	 * @return The string representing the SdoGeometryType
	 */
	public String getSdoGeometryType()
	{
		return m_sdo_geometryType;
	}	
	
	/**
	 * Sets the <code>m_sdo_geometryType</code>
	 */
	public void setSdoGeometryType(String sdoGeometryType)
	{
		m_sdo_geometryType = sdoGeometryType;
		return;
	}	

	/**
	 * Gets the <code>m_free_slots_in_index</code>
	 * @return The number of free slots in index 
	 */
	public String getpctFreeSlotsinIndex()
	{
		return m_free_slots_in_index;
	}	
	
	/**
	 * Sets the <code>m_free_slots_in_index</code>
	 * param the number of free slots in index
	 */
	public void setpctFreeSlotsinIndex(String pctFreeSlots)
	{
		m_free_slots_in_index = pctFreeSlots;
		return;
	}	
	/**
	 * Gets the <code>m_workTablespace</code>
	 */
	public String getWorkTableSpace()
	{
		return m_workTableSpace;
	}
	
	/**
	 * Sets the <code>m_workTableSpace</code>
	 */
	public void setWorkTableSpace(String workTableSpace)
	{
		m_workTableSpace = workTableSpace;
		return;
	}
	
	
	/**
	 * Gets noOfDimensionsList
	 */	
	public ListDataObjectList getNoOfDimensionsList( Index index )
	{
		ListDataObjectList dataObjList = new ListDataObjectList();
		String[] values = { "2", "3", "4" };
		
		// All three values are offered unless the column reports exactly 3 dimensions; then selVal
		// becomes 2 and only "2" and "3" are listed.
		int selVal = values.length;
		
		IndexSpatialCommandHandler handler = IndexSpatialCommandHandler.getInstance();		
		
		// with exactly 3 dimensions the value "4" is not offered
		try {	
			// Any failure of the query is ignored and the full list is kept.
			if(handler.numOfDimensionGreaterThan2(index) == 3 )
			selVal --;
		}catch(Exception e){}	

		
		for( int i =0 ; i<selVal  ; i++ )
		{
			DictionaryData data = new DictionaryData();
			// Value and display text are the same string, so the selected value is passed to
			// LAYER_GTYPE unchanged.
			data.put(VALUE_KEY, values[i]);
			data.put(TEXT_KEY, values[i]);
			dataObjList.addItem(data);
		}		
		return dataObjList;		
	}

	/**
	 * Gets geometryTypeList
	 */	
	public ListDataObjectList getGeometryTypeList()
	{
  		ListDataObjectList dataObjList = new ListDataObjectList();
		
		for( int i = 0; i < valid_values_geom_type.length  ; i++ )
		{
			DictionaryData data = new DictionaryData();
			data.put(VALUE_KEY, valid_values_geom_type[i]);
			data.put(TEXT_KEY, valid_values_geom_type[i]);
			dataObjList.addItem(data);
		}
    	return dataObjList;		
	}


	/**
	 * Creates a shallow clone of this index attributes object
	 * @return A clone of this object
	 */
	public Object clone()
	{
		IndexSpatialAttributes clone = null;
		clone = (IndexSpatialAttributes) super.clone();
		clone.m_no_of_dimensions = m_no_of_dimensions;
		clone.m_sdo_geometryType = m_sdo_geometryType;
		// The array reference is shared, not copied, so changing an element in one object also
		// changes it in the clone.
		clone.m_sdo_geometryValues = m_sdo_geometryValues;
		clone.m_free_slots_in_index = m_free_slots_in_index;
		clone.m_workTableSpace = m_workTableSpace;

		return clone;
	}

	/**
	 * Compares the current attributes with the other one
	 * @param other Attributes object to compare with
	 * @return 0, if both are equal; otherwise, -1
	 */
	public int compareAttributesWith(IndexSpatialAttributes other)
	{
		// Null-safe equality field by field: two nulls count as equal and a null against a
		// non-null does not; any difference gives -1.
		if (other == null)
			return -1;

		// No Of Dimesions
		if( m_no_of_dimensions == null && other.m_no_of_dimensions != null )
            return -1;
		else if( m_no_of_dimensions!= null && !m_no_of_dimensions.equals( other.m_no_of_dimensions ) )
			return -1;

		// Sdo Geometry
		if( m_sdo_geometryType == null && other.m_sdo_geometryType != null)
			return -1;
		else if( m_sdo_geometryType != null && !m_sdo_geometryType.equals(other.m_sdo_geometryType ))
			return -1;

		// Free Slots in index
		if( m_free_slots_in_index== null && other.m_free_slots_in_index != null)
			return -1;
		else if( m_free_slots_in_index != null && !m_free_slots_in_index.equals(other.m_free_slots_in_index) )
			return -1;

		// Work TableSpace 
		if( m_workTableSpace== null && other.m_workTableSpace != null)
			return -1;
		else if( m_workTableSpace != null && !m_workTableSpace.equals(other.m_workTableSpace) )
			return -1;

		
		//sdo geometry values
		if( m_sdo_geometryValues == null && other.m_sdo_geometryValues != null)
			return -1;
		else if( m_sdo_geometryValues != null && other.m_sdo_geometryValues == null )
			return -1;
		else if( m_sdo_geometryValues != null && other.m_sdo_geometryValues != null && 
						  	m_sdo_geometryValues.length != 	other.m_sdo_geometryValues.length )
			return -1;
		else if( m_sdo_geometryValues != null && other.m_sdo_geometryValues != null )
		{
				// The lengths were already checked to match, so indexing other's array here cannot
				// go out of bounds.
				for( int i = 0 ; i < m_sdo_geometryValues.length ; i++ )
				{
					if( m_sdo_geometryValues[i] == null && other.m_sdo_geometryValues[i] != null )
						return -1;
					else if( m_sdo_geometryValues[i] != null && 
							!(m_sdo_geometryValues[i].equals( other.m_sdo_geometryValues[i] ) ) )
							return -1;						 	
				}			
		}
					
		return 0;		
	}
	
	
	/**
	 * Returns String representation of an object
	 */
	public String toString() { 
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(" m_no_of_dimensions=");
		sbuf.append(m_no_of_dimensions);
		sbuf.append(" m_sdo_geometryType=");
		sbuf.append(m_sdo_geometryType);
		sbuf.append(" m_free_slots_in_index=");
		sbuf.append(m_free_slots_in_index);
		sbuf.append(" m_workTableSpace=");
		sbuf.append(m_workTableSpace);
	 return sbuf.toString();
	}

}
