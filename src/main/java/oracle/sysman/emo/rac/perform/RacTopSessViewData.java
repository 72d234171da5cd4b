/*
 * RAC session view data: construction is passed straight to the parent, the TOP_RAC_SESSION metric
 * is returned whatever deltaProcessed is, and instance names are always shown.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.db.uix.TopSessViewData;

public class RacTopSessViewData extends TopSessViewData
{
   
    public RacTopSessViewData(String vLabel, int unit,String[][] vCols, String[] dbColNames)
    {
        super(vLabel, unit, vCols, dbColNames);
    }

    /*
     * RAC Name of the metric that we want to use
     */
    public String getMetricName(boolean deltaProcessed)
    {
      return "TOP_RAC_SESSION";
    }
    
      
    protected boolean showInstName()
    {
      return true;
    }
      

}
