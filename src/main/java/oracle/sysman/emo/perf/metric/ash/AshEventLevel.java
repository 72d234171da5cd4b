/*
 * Aggregates raw samples into a working memory split by wait state index, with subclasses choosing
 * which samples count, the key they group by and the row they create.
 */
package oracle.sysman.emo.perf.metric.ash;

public abstract class AshEventLevel extends AshLevel {
 protected WorkingMemory m_workingMem = new WorkingMemory(13);

 protected void beginProcessing(){
  m_workingMem.clear();
 }
 protected Object[] processData(Object[] ashData){
  for(int i=0;i<ashData.length;++i){
   AshRawData rawData = (AshRawData)ashData[i];
   if(needAggregated(rawData)){
    int waitStateIdx = rawData.getWaitStateIdx();
    m_workingMem.upsertAshData(waitStateIdx,rawData,this);
   }
  }
  // The shared working memory itself is the single result element, so later calls keep changing
  // what callers hold.
  Object [] res = new Object[1];
  res[0] = m_workingMem;
  return res;
 }

 /**
  * Row 0 holds samples to take away and row 1 samples to add, each filed under its own wait state
  * index; both rows must be non-null.
  */
 protected Object[][] processData(Object[][]ashData){
  for(int i= 0;i<ashData[0].length;++i){
   AshRawData rawData = (AshRawData)ashData[0][i];
   if(needAggregated(rawData)){
    int waitStateIdx = rawData.getWaitStateIdx();
    m_workingMem.decrDeleteAshData(waitStateIdx,rawData,this);
  }
  }
  for(int i= 0;i<ashData[1].length;++i){
   AshRawData rawData =(AshRawData)ashData[1][i];
   if(needAggregated(rawData)){
    int waitStateIdx = rawData.getWaitStateIdx();
    m_workingMem.upsertAshData(waitStateIdx,rawData,this);
  }
 }
  Object [][] res = new Object[1][1];
  res[0][0] =(Object)m_workingMem;
  return res;
 }
 protected Object [] finishProcessing(Object [] ashData){
  return ashData;
 }
 public WorkingMemory getWorkingMemory(){
  return m_workingMem;
 }
 public abstract Object getKey(AshData data);
 public abstract AshData createRow(AshData data);
}
