/*
 * Base step of a dimension hierarchy. Subclasses supply the key that groups incoming rows and
 * build the row for each new key. By default every raw row is aggregated, and incr and decr add or
 * remove a row's count in its aggregate row.
 */
package oracle.sysman.emo.perf.metric.ash;

/** 
 Base class for a level in an ASH dimension hierarchy.
 */
public abstract class AshLevel
{

  protected abstract void beginProcessing();

  protected abstract Object[] processData(Object[] data);
  
  protected abstract Object[] finishProcessing(Object[] data);

  protected abstract Object[][] processData(Object[][] data);

  protected abstract Object getKey(AshData ashData);
  protected abstract AshData createRow(AshData ashData);
  
  protected boolean needAggregated(AshRawData rawData)
  {
    return true;
  }
  
  void incr(AshData rowData, AshData rawData)
  {
    rowData.incrCount(rawData.getCount());
  }

  void decr(AshData rowData, AshData rawData)
  {
    rowData.decrCount(rawData.getCount());
  }
}
