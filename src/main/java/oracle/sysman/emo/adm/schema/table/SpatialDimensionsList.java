package oracle.sysman.emo.adm.schema.table;

/**
 * This class represents a list of Spatial Dimensions.
 */

public class SpatialDimensionsList implements Cloneable 
{	
	/**
	 * This property represents an array of spatial dimensions
	 */
	private SpatialDimension[] m_dimensions;
	
	
	/**
	 * This property represents how many dimensions does this contain
	 */
	private int m_noOfDimensions;
	

	/**
	 * Parameterized constructor
	 * 
	 * @param noOfDims  - number of spatial dimensions in the list
     */
	public SpatialDimensionsList(int noOfDims) 
	{
		// Storage is always four slots, whatever noOfDims is. The count is set without filling any
		// entries, so slots up to the count may be null.
		m_dimensions = new SpatialDimension[4];
		m_noOfDimensions = noOfDims;
	}

	
	/**
	 * Parameterized constructor
	 * 
	 * @param isGeodetic  - indicates whether the list to be created for geodetic data or not
     */
	public SpatialDimensionsList(boolean isGeodetic)
	{
		// Both variants start with exactly two dimensions in slots 0 and 1. Slots 2 and 3 are left
		// free for addDimension.
		if(isGeodetic)
		{
			m_dimensions = new SpatialDimension[4];
			m_noOfDimensions = 2;
			
			m_dimensions[0] = new SpatialDimension(0,"Longitude","Earth Longitude","-180.0", "180.0");
			m_dimensions[1] = new SpatialDimension(1,"Latitude","Earth Latitude","-90.0", "90.0");
			
		}
		else
		{
			m_dimensions = new SpatialDimension[4];
			m_noOfDimensions = 2;
			
			// Cartesian defaults start with both bounds at "0.0", unlike the geodetic ranges of
			// -180..180 and -90..90.
			m_dimensions[0] = new SpatialDimension(0,"X","X-Axis","0.0", "0.0");
			m_dimensions[1] = new SpatialDimension(1,"Y","Y-Axis","0.0", "0.0");
		}
	}

	
	/**
	 * Getter method for the number of dimensions property. 
	 * 
     * @return  - number of dimensions
     */
	public int getNoOfDimensions()
	{
		return m_noOfDimensions;
	}

	
	/**
	 * Setter method for the number of dimensions property. 
	 * 
	 * @param noOfDimensions  - number of dimensions
     */
	public void setNoOfDimensions(int noOfDimensions)
	{
		m_noOfDimensions = noOfDimensions;
	}
	
	
	/**
	 * Getter method for the spatial dimensions array. 
	 * 
     * @return  - array of dimensions
     */
	public SpatialDimension[] getDimensions()
	{
		return m_dimensions;
	}

	
	/**
	 * Method to add a dimension to the end of the list. 
	 * 
	 * @param spDim  - dimension to be added
     */
	public void addDimension(SpatialDimension spDim)
	{
		// Adding past four dimensions is silently ignored. The new entry goes into slot count-1
		// after the increment, for example count 2 puts it in slot 2.
		if(m_noOfDimensions<4){
			m_noOfDimensions++;
			m_dimensions[m_noOfDimensions-1] = spDim;
		}
	}

	
	/**
	 * Method to remove a dimension specified by an index. 
	 * 
	 * @param indexOfDimension  - index of the dimension to be removed
     */
	public void removeDimension(int indexOfDimension)
	{
		// Removal only happens when there are 3 or 4 dimensions, so the first two can never be
		// removed this way.
		if(m_noOfDimensions > 2 && m_noOfDimensions <= 4)
		{
			// Removing slot 2 moves slot 3 down so the remaining entries stay contiguous. Any
			// other index only clears that slot, with no shifting.
			if(indexOfDimension == 2)
			{
				m_dimensions[2] = m_dimensions[3];
				m_dimensions[3] = null;
			}else{
				m_dimensions[indexOfDimension] = null;
			}
			m_noOfDimensions--;
		}
	}
	

	/**
	 * Getter method for the dimension specified by an index. 
	 * 
	 * @param indexOfDimension  - index of the dimension to be returned
     * @return  - SpatialDimension object
     */
	public SpatialDimension getDimension(int indexOfDimension)
	{
		return m_dimensions[indexOfDimension];
	}
	
	
	/**
	 * Setter method for the dimension specified by an index
	 * 
	 * @param spaDim  - dimension to be set for the given index
	 * @param indexOfDimension  - index of the dimension to be set
     */
	public void setDimension(SpatialDimension spaDim, int indexOfDimension)
	{
		m_dimensions[indexOfDimension] = spaDim;
	}

	
	/**
	 * Method to check whether the given object has same content as this SpatialDimensionsList object.
	 * 
	 * @param obj  - object to be checked against
     * @return  - true if both the objects have same contents
     */
	@Override
	public boolean equals(Object obj)
	{
		int i = 0;
		if( obj instanceof SpatialDimensionsList )
		{
			SpatialDimensionsList listObj = (SpatialDimensionsList)obj;
			int sizeOfThisObj = this.getNoOfDimensions();
			// Lists of different sizes are never equal. Only the first count entries are compared,
			// in order; slots past the count are ignored.
			if(obj == null || !(sizeOfThisObj == listObj.getNoOfDimensions()))
			{
				return false;
			}
			for(i =0; i < sizeOfThisObj ; i++)
			{
				SpatialDimension objFromThisList = this.getDimensions()[i];
				SpatialDimension objFromParamList = listObj.getDimensions()[i];		
				// Each entry of this list within the count is dereferenced, so it must be
				// non-null.
				if(!(objFromThisList.equals(objFromParamList)))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Clone method for returning a new SpatialDimensionsList object.
	 * 
     * @return  - SpatialDimensionsList object 
     */
	@Override
	public Object clone()
	{
		 
		 // Starts from an empty list and rebuilds it through addDimension. Each entry is cloned,
		 // nulls are kept, and at most four entries are copied.
		 SpatialDimensionsList cloneObjList = new SpatialDimensionsList(0);
		 int i = 0;
		 int collectionSize = this.getNoOfDimensions();
		 for(; i < collectionSize; i++)
		 {
			SpatialDimension spdObj = this.getDimensions()[i];
			
			if(spdObj == null)
			{
				cloneObjList.addDimension(null);
			}
			else
			{
				cloneObjList.addDimension((SpatialDimension)spdObj.clone());
			}
		 }
		 return cloneObjList;     
	}
	
	
	/**
	 * Method for representing the given object in string format
	 * 
     * @return  - String representation of the given object
     */
	@Override
	public String toString()
	{
	  StringBuffer buffer = new StringBuffer();
	  int i = 0;
	  int collectionSize = this.getNoOfDimensions();
	  buffer.append("SpatialDimensionsList\n");
	  for(; i < collectionSize; i++)
	  {
		  buffer.append(i);
		  buffer.append(".  ");
		  // Entries are printed with no separator between them, and every entry within the count
		  // must be non-null.
		  buffer.append(this.getDimensions()[i].toString());
	  }

	  return buffer.toString();
	}
}
