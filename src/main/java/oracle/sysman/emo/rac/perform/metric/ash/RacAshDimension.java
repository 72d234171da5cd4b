/*
 * Base for the RAC dimensions. initProcessedData replaces each incoming raw row with a new
 * RacAshRawData made by the copy constructor, and getData is left to subclasses.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshDimension;

/*****************************************************************
 * This is the base class of Dimension.
 */
public abstract class RacAshDimension extends AshDimension {
  protected Object[] initProcessedData(Object[] ashData)
  {
    // The output keeps the input's length and order. Every element must be a RacAshRawData, or a
    // ClassCastException follows.
    Object[] processedData = new Object[ashData.length];
    for (int j=0; j < ashData.length; j++)
    {
      RacAshRawData rawData = (RacAshRawData) ashData[j];
      processedData[j] = new RacAshRawData(rawData);
    }
    return processedData;
  }

  public abstract Object getData(int hierarchy);
  public abstract  Object getData(int hierarchy, String count);
}
