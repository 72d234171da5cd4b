/*
 * Feeds copies of raw samples through every hierarchy of levels. A one-array call runs processData
 * top-down after each level's beginProcessing, then finishProcessing bottom-up, while a two-row
 * call runs only processData. getData with no argument reads hierarchy 0.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public abstract class AshDimension{

  /**
   * Holds one ArrayList of AshLevel objects per hierarchy; subclasses must fill it before
   * processing is called.
   */
  protected ArrayList m_hierarchies;


public abstract Object getData(int hierNum);

  public Object getData(){
    return getData(0);
  }

  public void processHierarchies(Object[]ashData){
    for(int i=0;i<m_hierarchies.size();++i){
      // Each hierarchy starts from fresh copies, so the levels of one hierarchy never share sample
      // objects with another's.
      Object []processedData = initProcessedData(ashData);
      ArrayList hierarchy =(ArrayList)m_hierarchies.get(i);
      for(int j=0;j<hierarchy.size();++j){

                AshLevel currLevel = (AshLevel)hierarchy.get(j);
              currLevel.beginProcessing();
        processedData = currLevel.processData(processedData);

  }
      for(int k=hierarchy.size();k>0 ;--k){
        AshLevel currLevel = (AshLevel)hierarchy.get(k-1);
        processedData = currLevel.finishProcessing(processedData);
  }
    }
  }

 public void processHierarchies(Object[][]ashData){
  for(int i=0;i<m_hierarchies.size();++i){
    Object[][] processedData = initProcessedData(ashData);
   ArrayList hierarchy =(ArrayList)m_hierarchies.get(i);
    for(int j=0;j<hierarchy.size();++j){
     AshLevel currLevel = (AshLevel)hierarchy.get(j);
     // The first level is not reset here, so its working memory keeps totals from earlier calls;
     // only deeper levels are cleared.
     if(j>0){
      currLevel.beginProcessing();
  }
     processedData = currLevel.processData(processedData);
    }
  }
 }
 protected Object[] initProcessedData(Object[]ashData){
  Object []processedData = new Object[ashData.length];
  for(int j=0;j<ashData.length;++j){
    // Copying through the matching constructor keeps a RacAshRawData a RacAshRawData.
    AshRawData rawData = (AshRawData)ashData[j];
    if(rawData instanceof RacAshRawData) {
      processedData[j] = new RacAshRawData((RacAshRawData)rawData);
    }
   else {
      processedData[j] = new AshRawData(rawData);
  }
  }
  return processedData;
 }
 protected Object[][] initProcessedData(Object[][]ashData){
  Object [][]processedData = new Object[2][];
  // A null row becomes an empty array; ashData must have at least two rows, and only rows 0 and 1
  // are copied.
  processedData[0] = new Object[(ashData[0]== null)?0:ashData[0].length];
  processedData[1] = new Object[(ashData[1]== null)?0:ashData[1].length];
  for(int i= 0;i<2;++i){
    int len = (ashData[i] == null)?0:ashData[i].length;
    for(int j=0;j<len;++j){
     AshRawData rawData = (AshRawData)ashData[i][j];
      if(rawData instanceof RacAshRawData) {
        processedData[i][j] = new RacAshRawData((RacAshRawData)rawData);
    }
       else {
        processedData[i][j] = new AshRawData(rawData);
    }
    }
  }
  return processedData;
 }

}
