package oracle.sysman.emo.adm.schema.table;

/**
 * This class holds the Spatial Dimension information
 */

public class SpatialDimension implements Cloneable 
{
	/**
	 * This property represents dimension number.
	 */
	private int    m_dimension;
	
	
	/**
	 * This property represents dimension name.
	 */
	private String m_dimName;
	
	
	/**
	 * This property represents dimension description.
	 */
	private String m_dimDesc;
	
	
	/**
	 * This property represents dimension lower bound value.
	 */
	private String m_lowerBound;
	
	
	/**
	 * This property represents dimension upper bound value.
	 */
	private String m_upperBound;

	/**
	 * No-argument constructor
	 */
	public SpatialDimension() 
	{
	}
	
	
	/**
	 * Parameterized constructor
	 * 
	 * @param dim  - dimension number
	 * @param dimName  - dimension name
	 * @param dimDesc  - dimension description
	 * @param lowerBound  - lower bound value
	 * @param upperBound  - upper bound value
     */
	public SpatialDimension(int dim, String dimName, String dimDesc, String lowerBound, String upperBound)
	{
		// Values are stored as given; bounds stay strings and no lower-versus-upper check is made
		// here.
		m_dimension  = dim;
		m_dimName    = dimName;
		m_dimDesc    = dimDesc;
		m_lowerBound = lowerBound;
		m_upperBound = upperBound;
	}
	
	
	/**
	 * Getter method for the dimension property. 
	 * 
     * @return  - dimension number
     */
	public int getDimension()
	{
		return m_dimension;
	}
	
	
	/**
	 * Setter method for the dimension property. 
	 * 
	 * @param dimension  - dimension number
     */
	public void setDimension(int dimension)
	{
		m_dimension = dimension;
	}
	
	
	/**
	 * Getter method for the dimension name property. 
	 * 
     * @return  - dimension name
     */
	public String getDimensionName()
	{
		return m_dimName;
	}
	
	
	/**
	 * Setter method for the dimension name property. 
	 * 
	 * @param dimensionName - dimension name
     */
	public void setDimensionName(String dimensionName)
	{
		m_dimName = dimensionName;
	}

	
	/**
	 * Getter method for the dimension description property. 
	 * 
     * @return  - dimension description
     */
	public String getDimensionDesc()
	{
		return m_dimDesc;
	}
	
	
	/**
	 * Setter method for the dimension description property. 
	 * 
	 * @param dimensionDesc - dimension description
     */
	public void setDimensionDesc(String dimensionDesc)
	{
		m_dimDesc = dimensionDesc;
	}
	
	
	/**
	 * Getter method for the lower bound property. 
	 * 
     * @return  - lower bound
     */
	public String getLowerBound()
	{
		return m_lowerBound;
	}
	
	
	/**
	 * Setter method for the lower bound property. 
	 * 
	 * @param lowerBound  - lower bound
     */
	public void setLowerBound(String lowerBound)
	{
		m_lowerBound = lowerBound;
	}
	
	
	/**
	 * Getter method for the upper bound property. 
	 * 
     * @return  - upper bound
     */
	public String getUpperBound()
	{
		return m_upperBound;
	}
	
	
	/**
	 * Setter method for the upper bound property. 
	 * 
	 * @param upperBound  - upper bound
     */
	public void setUpperBound(String upperBound)
	{
		m_upperBound = upperBound;
	}
	
	
	/**
	 * Two dimensions are equal when number, name, description and both bounds all match; null
	 * string fields match only other nulls.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if( obj instanceof SpatialDimension )
		{
			SpatialDimension spdObj = (SpatialDimension)obj;
			
			if(!checkObjectsForEqual(m_dimName, spdObj.getDimensionName()))
			{
				return false;
			}
			if(!checkObjectsForEqual(m_dimDesc, spdObj.getDimensionDesc()))
			{
				return false;
			}
			if(!(m_dimension == spdObj.getDimension()))
			{
				return false;
			}
			if(!checkObjectsForEqual(m_lowerBound, spdObj.getLowerBound()))
			{
				return false;
			}
			if(!checkObjectsForEqual(m_upperBound, spdObj.getUpperBound()))
			{
				return false;
			}
			return true;
		}
		return false;
	}
	

	/**
	 * Hash code built from the same fields that equals compares.
	 * 
     * @return  - hash code value
     */
	@Override
	public int hashCode()
	{
		int result = 17;
		result = 31 * result + m_dimension;
		result = 31 * result + (m_dimName == null ? 0 : m_dimName.hashCode());
		result = 31 * result + (m_dimDesc == null ? 0 : m_dimDesc.hashCode());
		result = 31 * result + (m_lowerBound == null ? 0 : m_lowerBound.hashCode());
		result = 31 * result + (m_upperBound == null ? 0 : m_upperBound.hashCode());
		return result;
	}
	

	/**
	 * Clone method for returning a new SpatialDimension object.
	 * 
     * @return  - SpatialDimension object 
     */
	@Override
	public Object clone()
	{		
		// Builds a new instance through the setters instead of super.clone(). The String fields
		// are immutable, so sharing them with the copy is enough.
		SpatialDimension cloneObj = new SpatialDimension();
		cloneObj.setDimension(m_dimension);
		cloneObj.setDimensionName(m_dimName);
		cloneObj.setDimensionDesc(m_dimDesc);
		cloneObj.setLowerBound(m_lowerBound);
		cloneObj.setUpperBound(m_upperBound);
		return cloneObj;
	}


	/**
	 * Method for representing the given object in string format
	 * 
     * @return  - String representation of the given object
     */
	@Override
	public String toString()
	{
	  // Produces one line of label/value pairs; null fields print as "null".
	  StringBuffer buffer = new StringBuffer();
	  buffer.append("Dimension : ");
	  buffer.append(m_dimension);
	  buffer.append("    Name : ");
	  buffer.append(m_dimName);
	  buffer.append("    Desc : ");
	  buffer.append(m_dimDesc);
	  buffer.append("    Lower Bound : ");
	  buffer.append(m_lowerBound);
	  buffer.append("    Upper Bound : ");
	  buffer.append(m_upperBound);
	  return buffer.toString();
	}
	
	
	
	/**
	 * Null-tolerant equality. Both null gives true, exactly one null gives false, and otherwise
	 * the result comes from obj1.equals(obj2).
	 */
	public static boolean checkObjectsForEqual(Object obj1, Object obj2) 
	{
		if(obj1 == null && obj2 == null)
		{
			return true;
	    }
	    else if(obj1 != null)
	    {
	    	return obj1.equals(obj2);
	    }
	    return false;
	}
}
