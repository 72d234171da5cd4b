/*
 * Backs the history-page variant of the top activity drill-down. It installs the history
 * drill-down chart and names that chart after the wait key. It holds two instance data sources:
 * one created empty on first request, and a clone of the chart's base top-N instance source.
 * cloneInstancesDS must run before any method that sorts the clone or changes whether it can be
 * sorted, because those methods use the field directly. getSelTableInstance reads the clone's rows
 * against the stored instance selection and refills the name list that getAllInstanceList returns.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.rac.RacHistInstsDS;

/**
 * Drill down bean class for Top Activity Drill Down on History Page
 */
public class RacTopActHistDrillBean extends RacTopActivityDrillBean
{

    private RacHistInstsDS m_instancesDS               = null;
    private RacHistInstsDS m_instancesDSClone          = null;
 /**
   * constructor to create a RacTopActHistDrillBean
   */
  public RacTopActHistDrillBean()
  {
    super();
    // Replaces the chart created by the superclass constructor with the history chart, passing
    // this bean in as the chart's parent.
    m_waitAreaChart = new RacTopActHistDrillChart(this);
  }

  /***************************************************************************
     * Overloaded version of abstract getWaitAreaChart method
     * @return waitEventAreaChart - An WaitEventAreaChart object
     **************************************************************************/
  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();
    // With the default wait key "Overview", the name becomes
    // "current.TopActHistDrillDownChartOverview".
    chart.setChartName("current.TopActHistDrillDownChart"+m_waitKey);    
    return chart;
  }
  
  public RacHistInstsDS getInstancesDS()
  {
    if(m_instancesDS == null)
    {
      // The source starts with no rows. sortInstances reads the field directly, so this getter
      // must have run first.
      m_instancesDS = new RacHistInstsDS(new ArrayList());
    }
    return m_instancesDS;

  }
  public void sortInstances(int columnType, boolean isAscending)
  {
    m_instancesDS.sort(columnType, isAscending);
  }
  
  public void cloneInstancesDS()
  {
    // The cast requires the chart's base data source to be a RacHistInstsDS; any other type throws
    // ClassCastException.
    m_instancesDSClone = ((RacHistInstsDS) this.getRacBaseTopNInstsDS()).clone();      
  }
  public RacHistInstsDS getInstancesDSClone()
  {
    return m_instancesDSClone;

  }   
  public void sortInstancesClone(int columnType, boolean isAscending)
  {
    m_instancesDSClone.sort(columnType, isAscending);
  }    
  public void setInstancesCloneNotSortable()
  {
    m_instancesDSClone.setNotSortable();
  }
  
  public void setInstancesCloneSortable()
  {
    m_instancesDSClone.setSortable();
  }
  
  public ArrayList getSelTableInstance()
  {
    RacHistInstsDS histInstsArray = m_instancesDSClone;
    ArrayList m_SelTableArray = new ArrayList();
    // Cleared first so the name list holds only this call's rows, in the same order as the
    // returned selection maps.
    m_AllInstanceNames.clear();
    RacCustomization customObj = RacCustomization.getObject(getServletRequest());
    Vector selIntanceList = customObj.getSelectedItems();
     
    // If no clone has been made yet, both the returned list and the name list come back empty.
    if(histInstsArray != null)
    {
      int size = histInstsArray.getRowCount();
      for(int i =0; i < size; i++)
      {
        // Column 0 of each row holds the instance name that is matched against the stored
        // selection.
        String instName = (String)histInstsArray.getDataAt(i,0);
        HashMap map = new HashMap();
        if(selIntanceList == null || selIntanceList.size() ==0)
        {
          // no selection stored: every instance counts as selected
          map.put("selected", new Boolean(true));
        }
        else
        {
          // Vector.contains matches by equals, so the instance name must match the stored
          // selection string exactly.
          if(selIntanceList.contains(instName))
            map.put("selected", new Boolean(true));
          else
            map.put("selected", new Boolean(false));
        }       
        m_SelTableArray.add(map);
        m_AllInstanceNames.add(instName);
      }
    }
    return m_SelTableArray;
  }

  public ArrayList getAllInstanceList()
  {
   return m_AllInstanceNames;
  }
  
  /**
   * Filled by getSelTableInstance; entry i names the instance whose selection flag is map i of
   * that call's result.
   */
  protected ArrayList m_AllInstanceNames = new ArrayList();
   
}
