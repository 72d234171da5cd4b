/*
 * Holds a fixed-size array of per-dimension results, indexed by dimension. Each slot stays null
 * until setDimensionData fills it.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

/*****************************************************************
 * Contains ash data for different dimensions.
*/
public class RacAshProcessedData 
{
  public RacAshProcessedData(int dimensionCount)
  {
    m_dimensionData = new RacDimensionData[dimensionCount];
  }

  public void setDimensionData(int dimensionIdx, 
    RacDimensionData dimensionData)
  {
    // An index outside 0 to dimensionCount-1 throws ArrayIndexOutOfBoundsException.
    m_dimensionData[dimensionIdx] = dimensionData;
  }

  public RacDimensionData getDimensionData(int dimensionIdx)
  {
    return m_dimensionData[dimensionIdx];
  }

  private RacDimensionData[] m_dimensionData = null;
}
