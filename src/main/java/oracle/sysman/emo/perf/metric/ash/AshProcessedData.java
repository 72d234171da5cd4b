package oracle.sysman.emo.perf.metric.ash;

/**
 * Contains dimensional data aggregated for N dimensions.
 */
public class AshProcessedData
{
  /**
   * 
   * @param dimensionCount number of dimensions
   */
  public AshProcessedData(int dimensionCount)
  {
    // The slot count is fixed here; indices outside 0 to dimensionCount-1 throw. Unset slots stay
    // null.
    m_dimensionData = new DimensionData[dimensionCount];
  }
  
  /**
   * 
   * @param dimensionIdx dimension index
   * @param dimensionData dimension data
   */
  public void setDimensionData(int dimensionIdx, DimensionData dimensionData)
  {
    m_dimensionData[dimensionIdx] = dimensionData;
  }
  
  /**
   * 
   * @param dimensionIdx dimension index
   * @return dimension data
   */
  public DimensionData getDimensionData(int dimensionIdx)
  {
    return m_dimensionData[dimensionIdx];
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    if (m_dimensionData != null)
    {
      for (int i = 0; i < m_dimensionData.length; i++)
      {
        // Null slots are appended as "null", and the dimensions are joined with no separator.
        buf.append(m_dimensionData[i]);
      }
    }
    return buf.toString();
  }
  
  private DimensionData[] m_dimensionData = null;
}
