package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

/** This class represents the raw Ash data for wait event class based measurements
 *  on File object like File ID, Con ID, Inst ID
 */
public class AshFileClassData extends AshClassData{
  /** Constructs the object from a raw Ash data instance.
   *
   * @param rData A raw Ash data instance.
   */
  public AshFileClassData(AshRawData rData){
   super(rData);
   this.m_time = rData.getTime();
   this.m_fileNum = rData.getFileNum();
   this.m_conId = rData.getConId();
   // Non-RAC data keeps the default instance id "0".
   if (rData instanceof RacAshRawData) {
    m_InstId = ((RacAshRawData)rData).getInstID();
  }
 }


 /** Return the time for this File Id
   *
   * @return Time.
   */
  public long getTime(){
   return m_time;
  }
  public void setTime(long cnt){
   m_time = cnt;
  }

  /**
   * The updated time total is returned.
   */
  public long incrTime(long byCount){
   return m_time+=byCount;
  }
  public long decrTime(long byCount){
   return m_time-=byCount;
  }


 /** Increment this object with the counters from the
   * raw data object.
   *
   * @param rowData The raw data object used for the incrementing.
   */
  public void incr(AshData rowData) {
   // A null row leaves the counters unchanged.
   if(rowData != null) {
    super.incr(rowData);
    this.m_time += rowData.getTime();
   }
  }

  /** Decrement this object with the counters from the
   * raw data object.
   *
   * @param rowData The raw data object used for the decrementing.
   */
  public void decr(AshData rowData) {
   if(rowData != null) {
    super.decr(rowData);
    this.m_time -= rowData.getTime();
   }
  }

 public int getfileNum(){return m_fileNum;}

 public String getInstId(){return m_InstId;}

 public long getConId(){return m_conId;}


 /**
  * Because of this default, AshDataList keys for non-RAC file data end in ".0", e.g. "7.0.0" for
  * file 7 and con 0.
  */
 protected String m_InstId = "0";

 /** Counter used in the calculation of the measurement.
  */
  protected long m_time;

 protected int m_fileNum;

 protected long m_conId;

}
