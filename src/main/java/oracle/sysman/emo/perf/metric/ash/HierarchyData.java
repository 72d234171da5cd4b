package oracle.sysman.emo.perf.metric.ash;

/**
 * Object that holds the event-,class-, and system-level data for a hierarchy
 */
public class HierarchyData
{
	/**
	 * Returns the event-level data
	 * @return The event-level data, one array per wait class
	 */
	public AshData[][] getEventLevelData()
	{
		return m_eventLevelData;
	}
	
	/**
	 * Sets the event level data
	 * Array contains a separate array data for each wait class
	 * @param newData Data to set in the format of array describe above
	 */
	public void setEventLevelData(AshData[][] newData)
	{
		m_eventLevelData = newData;
	}
	
	/**
	 * Sets the event level data for one wait class
	 * @param index The wait class index
	 * @param newData The data to set
	 */
	public void setEventLevelDataAt(int index, AshData[] newData)
	{
		// This needs m_eventLevelData to be set already. A null array throws.
		m_eventLevelData[index] = newData;
	}

	/**
	 * Returns the class-level data
	 * @return The class-level data in a format described above
	 */
	public AshData[][] getClassLevelData()
	{
		return m_classLevelData;
	}

	/**
	 * Sets the class level data
	 * Array contains a separate array data for each wait class
	 * @param newData Data to set in the format of array describe above
	 */
	public void setClassLevelData(AshData[][] newData)
	{
		m_classLevelData = newData;
	}
	
	/**
	 * Sets the class level data for one wait class
	 * @param index The wait class index
	 * @param newData The data to set
	 */
	public void setClassLevelDataAt(int index, AshData[] newData)
	{
		// m_classLevelData must already be allocated.
		m_classLevelData[index] = newData;
	}

	/**
	 * Returns the system level data
	 * @return The system level data to return in a format described above
	 */
	public AshData[][] getSystemLevelData()
	{
		return m_systemLevelData;		
	}
	
	/**
	 * Sets the system level data
	 * Array contains a separate array data for each wait class
	 * @param newData Data to set in the format of array describe above
	 */
	public void setSystemLevelData(AshData[][] newData)
	{
		m_systemLevelData = newData;		
	}
	
	/**
	 * Sets the system level data for one wait class
	 * @param index The wait class index
	 * @param newData The data to set
	 */
	public void setSystemLevelDataAt(int index, AshData[] newData)
	{
		// m_systemLevelData must already be allocated.
		m_systemLevelData[index] = newData;
	}

	/**
	 * Returns the count per wait class
	 * @return count The count per wait class
	 */
	public int[] getCount()
	{
		// The live array is returned, not a copy, so changes made by the caller affect this
		// object.
		return m_classLevelCount;
	}
	
	/**
	 * Sets the count per wait class
	 * @param newCount The count per wait class
	 */
	public void setCount(int[] newCount)
	{
		m_classLevelCount = newCount;
	}
	
	/**
	 * Returns the count per wait class for the system level
	 * @return The system level count per wait class
	 */
	public int[] getSystemLevelCount()
	{
		return m_systemLevelCount;
	}
	
	/**
	 * Sets the count per wait class at a system level
	 * @param newSystemLevelCount
	 */
	public void setSystemLevelCount(int[] newSystemLevelCount)
	{
		m_systemLevelCount = newSystemLevelCount;		
	}
	
	/**
	 * Sets the count per wait class at a given index for system level
	 * @param index
	 * @param newSystemLevelCount
	 */
	public void setSystemLevelCountAt(int index, int newSystemLevelCount)
	{
		m_systemLevelCount[index] = newSystemLevelCount;
	}

  /**
   * A utility method to dump ash data to string
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    // A negative count means more was decremented than was ever incremented. The dump marks such
    // cases so they can be spotted.
    boolean hasNegCount = false;
    buf.append("class level count = ");
    // Null count arrays are printed as empty lines.
    int cSize = m_classLevelCount == null ? 0 : m_classLevelCount.length;
    for (int i = 0; i < cSize; i++)
    {
      buf.append(m_classLevelCount[i]);
      buf.append(" ");
      if (m_classLevelCount[i] < 0)
      {
        hasNegCount = true;
      }
    }
    buf.append("\n");
    if (hasNegCount)
    {
      buf.append(">>> Negative Count! <<<\n");
    }

    buf.append("system count = ");
    int sSize = m_systemLevelCount == null ? 0 : m_systemLevelCount.length;
    hasNegCount = false;
    for (int i = 0; i < sSize; i++)
    {
      buf.append(m_systemLevelCount[i]);
      buf.append(" ");
      if (m_systemLevelCount[i] < 0)
      {
        hasNegCount = true;
      }
    }
    buf.append("\n");
    if (hasNegCount)
    {
      buf.append(">>> Negative Count! <<<\n");
    }

    return buf.toString();
  }

	/**
	 * Each of these arrays holds one row array per wait state, and every slot stays null until it
	 * is set.
	 */
	protected AshData[][] m_eventLevelData;
	protected AshData[][] m_classLevelData;
	protected AshData[][] m_systemLevelData;

	/**
	 * The class-level counts are indexed the same way as m_classLevelData. The system counts have
	 * one slot per system bucket.
	 */
	protected int[] m_classLevelCount;
	protected int[] m_systemLevelCount;
}
