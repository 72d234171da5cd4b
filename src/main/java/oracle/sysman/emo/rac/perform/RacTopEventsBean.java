/*
 * Backs the cluster top-events page. It selects the RAC_TOP_ACTIVITY metric and owns a
 * RacTopEventsAreaChart as its wait chart. It fills the instance, SQL and session tables and pies
 * from processed ASH data for one wait state. It also supplies the wait-class choice list, the
 * breakdown selection and a localized header built from the current wait class. It fetches metric
 * results either for now, with up to three tries, or at a given right-edge time.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.util.NLSUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class  RacTopEventsBean extends RacConsumerActivity
{

    protected String m_waitClass = "";

    static private Category s_log = Category.getInstance("em.rac.perform.RacTopEventsBean");

    /**
     * The chart gets this bean as its parent, so the chart's casts of getParentBean to
     * RacTopEventsBean hold. The metric constant set here is the one both fetch methods pass to
     * DBUtil.
     */
    public RacTopEventsBean()
    {
        m_waitAreaChart = new RacTopEventsAreaChart(this);

        m_metricConstant = "RAC_TOP_ACTIVITY";
    }

    /**
     * Aggregation is always by waits.
     */
    public String getAggregationChoice()
    {
      return RacCustomization.AGGREGATION_BY_WAITS;
    }
    
    /**
     * Always empty, so no service filter applies.
     */
    public String getServiceName()
    {
      return "";
    }
    
    /**
     * Try thrice if for some reason, data collection fails. 
     */
    public MetricResult collectMetricResult() throws Exception
    {
      // try thrice in case it fails
      for (int cnt = 0; cnt < 3; cnt++)
      {
        MetricResult result = DBUtil.getMetricResult(getServletRequest(), 
                                                     getTargetName(), 
                                                     getTargetType(), 
                                                     m_metricConstant, 
                                                     new Long(0));
        if (result != null)
        {
          return result;
        }
      }
      return null;
    }
    
    /**
     * Get metric result at a given time
     * @param rightEdge end time
     */
    protected MetricResult _getMetricResult(Long rightEdge) throws Exception
    {
      MetricResult metResult=null;
      // Single fetch with no retry, using the same 0 argument as collectMetricResult plus
      // rightEdge as the end time.
      metResult = DBUtil.getMetricResultAtTime(getServletRequest(), 
                                               getTargetName(), 
                                               getTargetType(),
                                               m_metricConstant, 
                                               new Long(0),
                                               rightEdge);
      return metResult;
    }
    
    
    public ArrayList getWaitClassList()
    {
        // Indices 0 to 12 are mapped through AshHelper in order. Each item carries the class name
        // as both its text and its value.
        int numberWaitClasses =  13;
        ArrayList wcList = new ArrayList();
        for(int classIdx = 0; classIdx < numberWaitClasses; classIdx++)
        {
          String className = AshHelper.getClassForWaitStateIndex(classIdx); 
          HashMap item = new HashMap(2);
          item.put("text", className);
          item.put("value", className);
          wcList.add(item);
        }
        return wcList;
    }

    /**
     * Defaults to the instance breakdown. The setter stores any value without checking it against
     * the two constants.
     */
    String m_selBreakDown="INST";
    public static final String INSTANCE_BK_DOWN = "INST";
    public static final String EVENT_BK_DOWN = "EVNT";
    

    public String getSelBreakDown()
    {
        return m_selBreakDown;
    }

    public void setSelBreakDown(String value)
    {
        m_selBreakDown = value;
    }

    public String getHeader()
    {
      ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(),
                                               this.getServletRequest());
      // The localized header text, a colon separator, then the current wait class from
      // getWaitClass.
      return rb.getString("ASH_EVENT_HDR") + " : " +
             this.getWaitClass();
    }

    protected void _setInstanceDimension(AshProcessedData ashProcData,int waitStateIdx)
    {
      try
      {
        // Dimension 7 feeds the instance table.
        _initInstanceDimension();
        // In CPU mode the level argument is 1, otherwise 0. On failure the exception is logged
        // and the instance table is reset.
        DimensionData insData =ashProcData.getDimensionData(7);
        m_InstanceTable.setData(insData.getLevelDataForWaitState(0,m_isCpu?1:0,waitStateIdx),
                                insData.getCount(0,waitStateIdx));
      }
      catch(Exception e)
      {
        if (s_log.isEnabledFor(Priority.ERROR))
          s_log.error(" RacTopEventsBean : _setInstanceDimension :Exception occured", e);
        _resetInstanceDimension();
      }
    }

    protected void _setSqlDimension(AshProcessedData ashProcData,int waitStateIdx)
    {
      _initSqlDimension();
      // Dimension 0 feeds both SQL views. The pie always uses level 1 with its top count, while
      // the table level follows CPU mode. Unlike the instance dimension, exceptions here reach the
      // caller.
      DimensionData sqlData =ashProcData.getDimensionData(0);
      m_sqlPie.setData(sqlData.getLevelDataForWaitState(0,1,waitStateIdx),
                       sqlData.getCount(0,waitStateIdx),
                       sqlData.getTopCount(0,1));
      m_sqlTable.setData(sqlData.getLevelDataForWaitState(0,m_isCpu?1:0,waitStateIdx),
                       sqlData.getCount(0,waitStateIdx));

    }

    protected void _setSessionDimension(AshProcessedData ashProcData,int waitStateIdx)
    {

      _initSessionDimension();
      // Dimension 1 feeds the session views.
      DimensionData sqlData =ashProcData.getDimensionData(1);

      // 100 selects all wait states
      if(waitStateIdx == 100)
      {
        // On this path only the table is filled; the pie keeps whatever _initSessionDimension
        // left.
        m_sessionTable.setData(sqlData.getLevelData(0,1), sqlData.getCount(0));
      }
      else
      {
        m_sessionPie.setData(sqlData.getLevelDataForWaitState(0,1,waitStateIdx),
                        sqlData.getCount(0,waitStateIdx),
                        sqlData.getTopCount(0,1));
        m_sessionTable.setData(sqlData.getLevelDataForWaitState(0,m_isCpu?1:0,waitStateIdx),
                        sqlData.getCount(0,waitStateIdx));
      }
    }

    //get the selected wait class
    public String getSelWaitClass()
    {
        return getWaitClass();
    }

    /**
     * Returns the base class's wait class; getSelWaitClass and getHeader both go through this.
     */
    public String getWaitClass()
    {
       return super.getBaseClassWaitClass();
    }

}
