package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

/**
 * Aggregates only samples with wait state index 2, all into memory slot 0, keyed by file number,
 * con id and, for RAC data, instance id.
 */
public class AshFileClassLevel extends AshClassLevel {

  /** Process the supplied array of AshData objects using the working memory.
   *
   * @param ashData Supplied AshData objects.
   *
   * @return Aggregated AshData objects from the supplied working memory.
   */
  protected Object [] processData(Object[] ashData){
   // A null array returns null here, while the two-row form would throw.
   if (ashData == null) {
    return null;
  }
   for(int i=0;i<ashData.length;++i){
    AshRawData rawData = (AshRawData)ashData[i];
    int waitStateIdx = rawData.getWaitStateIdx();
      if(needAggregated(rawData)){
      // Slot 0 is always used because getWaitStateCount is 1.
      m_workingMem.upsertAshData(0,rawData,this);
    }
  }
  Object [] res = new Object[1];
  res[0] = m_workingMem;
  return res;
  }

  /** Process the supplied array of AshData objects using the working memory.
   *
   * @param ashData Supplied AshData objects.
   *
   * @return Aggregated AshData objects from the supplied working memory.
   */
  protected Object[][] processData(Object[][]ashData){
   for(int i= 0;i<ashData[0].length;++i){
    AshRawData rawData = (AshRawData)ashData[0][i];
    int waitStateIdx = rawData.getWaitStateIdx();
    if(needAggregated(rawData)){
     // Removals are applied before the additions in row 1.
     m_workingMem.decrDeleteAshData(0,rawData,this);

   }
   }
   for(int i= 0;i<ashData[1].length;++i){
    AshRawData rawData =(AshRawData)ashData[1][i];
    if(needAggregated(rawData)){
     m_workingMem.upsertAshData(0,rawData,this);
   }
  }
   Object [][] res = new Object[1][1];
   res[0][0] =(Object)m_workingMem;
   return res;
  }

  /**
   * Null raw data is never aggregated; only wait state index 2 is accepted.
   */
  protected boolean needAggregated(AshRawData rawData) {
    boolean ret = false;

    if (rawData != null) {
      int waitStateIdx = rawData.getWaitStateIdx();
      ret = (waitStateIdx == 2);
    }
    return ret;
  }
  /** Create an object hash key using the supplied AshData object.
   *
   * @param ashData AshData object.
   *
   * @return Hash key object.
   */
  public Object getKey(AshData ashData) {
   AshRawData rData = (AshRawData)ashData;
   if (rData instanceof RacAshRawData) {
    // RAC keys have three parts and non-RAC keys two.
    return new HashKey(new Object [] {new Integer(rData.getFileNum()), new Long(rData.getConId()), ((RacAshRawData)rData).getInstID() });
   }
   else {
    return new HashKey(new Object [] {new Integer(rData.getFileNum()), new Long(rData.getConId()) });
   }
  }
  /** Create an AshData object.
   *
   * @param ashData AshData object.
   *
   * @return AshData object.
   */
  public AshData createRow(AshData ashData) {
  AshRawData rData = (AshRawData)ashData;
  return new AshFileClassData(rData);
 }
 /** Increment the file time counters.
  *
  * @param rowData The AshData object to be incremented.
  * @param rawData Object from which the increment should be performed.
  */
  void incr(AshData rowData,AshData rawData){
   rowData.incr(rawData);
  }
  void decr(AshData rowData,AshData rawData){
   rowData.decr(rawData);
  }
  /** Get the number of wait states supported by this object. This
   * is used to determine the dimension of the memory array for this
   * object.
   *
   * @return The number of wait states.
   */
  protected int getWaitStateCount(){
   // One wait state gives the memory a single slot, matching the index 0 used above.
   return 1;
  }

 }
