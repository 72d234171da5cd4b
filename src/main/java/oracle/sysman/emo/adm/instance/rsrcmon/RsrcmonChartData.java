/*
 * Holds one chart's data points, time window and threshold, plus a running maximum kept as a
 * numeric string. The data Vector is created by the first add.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.util.Date;
import java.util.Vector;

class RsrcmonChartData {

  public Date beginDate = null;
  public Date endDate = null;
  public Vector data = null;

  private boolean showOneCG = false;
  private String conGroup = null;
  private double threshold = 0.0;
  private String maxValue = null;

  public void add(Object obj) {
    if (data == null) {
       data = new Vector();
    }
    data.add(obj);
  }

  public void setMaxValue(String max){
    float fmax = max==null?0:Float.parseFloat(max);
    float fMaxValue = maxValue==null?0:Float.parseFloat(maxValue);
    // Keeps the larger value: storing "5" and then "8" leaves "8", and a later "3" still leaves
    // "8". A non-numeric string throws NumberFormatException.
    if(maxValue==null||fmax>fMaxValue){
      maxValue = max;
    }
  }

  // Larger of threshold and max value, plus 10% headroom
  public Double getMaxValue(){
    double fMaxValue = maxValue==null?0:Double.parseDouble(maxValue);
    // With threshold 20 and maximum "15" this returns 22.0; with threshold 10 and the same maximum
    // it returns 16.5.
    double d = threshold>fMaxValue ? threshold+threshold*0.1:fMaxValue+fMaxValue*0.1;
    return d;
  }

  public boolean getShowOneCG(){
    return showOneCG;
  }

  public String getConGroup(){
    return conGroup;
  }

  public void setShowOneCG(boolean b){
    showOneCG=b;
  }

  public void setConGroup(String name){
    conGroup=name;
  }

  public double getThreshold(){
    return threshold;
  }

  public void setThreshold(double value){
    threshold=value;
  }

}
