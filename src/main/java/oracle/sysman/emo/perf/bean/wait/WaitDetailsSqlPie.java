/*
 * Supplies the top-SQL pie chart for the selected wait class, where each slice is an
 * AshSqlClassData row. When the parent bean's isSvrMan is true, slices are labelled and linked by
 * SQL id; otherwise they are labelled by plan hash and use the pre-10g link.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;

public class WaitDetailsSqlPie extends WaitDetailsPie
{

  public WaitDetailsSqlPie(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected String getKeyDisplayValue(int idx)
  {
    AshSqlClassData data = (AshSqlClassData) m_pieData[idx];
    if (((WaitDetails) m_parentBean).isSvrMan()) {
      return String.valueOf(data.getSqlId());
    } else {
      return String.valueOf(data.getSqlPlanHash());
    }
  }    


  public String getHeader()
  {
    return MessageFormat.format(getBundle().getString("TOP_SQL_FOR_CLASS"), ((WaitDetails) m_parentBean).getWaitClass());
  }

  protected String getUrlForKey(int rowIndex)
  {
    // A null SQL id or "0" gives a null link. The plan hash is a String.valueOf result.
    String uniqueSqlId = ((AshSqlClassData) m_pieData[rowIndex]).getSqlId();
    String planHash =  String.valueOf(((AshSqlClassData) m_pieData[rowIndex]).getSqlPlanHash());
    String value = null;
    if(uniqueSqlId ==null || "0".equals(uniqueSqlId) || planHash == null) {
      return value;
    }
    else {
        WaitEventAreaChart waitEventAreaChart = ((WaitDetails) m_parentBean).getWaitAreaChart();
        final String refreshChoice = ((WaitDetails) m_parentBean).getRefreshChoice();
        // Both slider bounds are unboxed here without a null check, so they must be set.
        long leftTime = (Long)waitEventAreaChart.getSliderLeft();
        long rightTime = (Long)waitEventAreaChart.getSliderRight();
        // The 10g link carries the slider window and the "2" flag; the pre-10g link carries no
        // times.
        if (((WaitDetails)m_parentBean).isSvrMan() ) {
          value =  LinkingUtil.getSQLDetailsURL10g( m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), uniqueSqlId, planHash, refreshChoice, null, null, String.valueOf(leftTime), String.valueOf(rightTime), null, "2" );
        } else {
          value =  LinkingUtil.getRTSQLDetailsURLPre10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(),  null, planHash,uniqueSqlId,  null, null, refreshChoice, null, null);
        }
    }
    return value;
  }

  
  
}
