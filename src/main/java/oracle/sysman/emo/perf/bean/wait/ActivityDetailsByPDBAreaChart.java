/*
 * Builds a stacked area chart of activity per pluggable database from a series of metric samples,
 * then refreshes the parent bean's details table at the slider's right edge. updatePDBAreaChart
 * makes two passes over the samples. The first pass splits PDB names into top-ranked ones and the
 * rest. The second pass sums counts per sample into one flat values list, ordered by time and then
 * by curve. Whether the parent is historical decides which getActivityChartMetric and
 * updateDetailsTable are called. A session-activity parent also narrows rows to one SQL plan hash.
 * The results go into the inherited m_waitAreaChart, and getWaitAreaChart is called before that
 * chart is filled.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseActivityBean;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.sql.SessActivityHistBean;
import oracle.sysman.emo.perf.bean.sql.SessActivityRTBean;
import oracle.sysman.emo.perf.metric.ash.AshSqlPDBData;

/**
 * ActivityDetailsByPDBAreaChart represents the PDB category select rather then MT/SQL category
 *
 **/

public class ActivityDetailsByPDBAreaChart extends ActivityDetailsAreaChart
{
  /**
   * Rank cut-off. A PDB ranked at most 10 in some sample gets its own curve; the rank is the plan
   * rank when a plan hash is set. All other PDBs share one "OTHER PDBs" curve.
   */
  private static final int TOP_PDB_NUMBERS = 10;

  // Construct with pointer to the ActivityDetails parent bean
  public ActivityDetailsByPDBAreaChart(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  // This method gets the data from the query and loads the chart.
  public void updateWaitAreaChart(ServletContext context, HttpServletRequest req)
  {
    // The cast requires the parent bean to be an ActivityDetails, whose historical flag picks the
    // data source.
    updatePDBAreaChart(context, req, ((ActivityDetails)m_parentBean).isHistorical());
  }

  /**
   * Update PDB area Chart
   *
   * @param context
   * @param req
   * @param isHistorical
   */
  void updatePDBAreaChart(ServletContext context, HttpServletRequest req, boolean isHistorical)
  {
    try
    {
      Vector metricHist = null;
      MetricResult metricRes = null;
      ArrayList times = new ArrayList();
      ArrayList values = new ArrayList();
      ArrayList pdbNames = new ArrayList();
      ArrayList otherPDBNames = new ArrayList();

      HashMap pdbMap = null;
      String pdbName = null;
      Long earliest = null;
      Long latest = null;
      float maxVal = 0;
      // Stays -1 unless the parent is a SessActivityHistBean or SessActivityRTBean; in that case
      // the parent's plan hash filters rows in both passes.
      long sqlPlanHash = -1;// -1 means we select all MT/SQL for the category

      getWaitAreaChart();

      if (isHistorical)
      {
        metricHist = ((BaseHistActivityBean)m_parentBean).getActivityChartMetric(context, req);
        if (this.m_parentBean instanceof SessActivityHistBean)
        {
          sqlPlanHash = ((SessActivityHistBean)this.m_parentBean).getPlanHashValueLong();
        }
      }
      else
      {
        metricHist = ((BaseActivityBean)m_parentBean).getActivityChartMetric(context, req);
        if (this.m_parentBean instanceof SessActivityRTBean)
        {
          sqlPlanHash = ((SessActivityRTBean)this.m_parentBean).getPlanHashValueLong();
        }
      }

      if (metricHist != null)
      {
        AshSqlPDBData pdbActivityData = null;
        int col;
        int numDsts;

        numDsts = metricHist.size();

        for (col = 0; col < numDsts; col++)
        {
          metricRes = (MetricResult)metricHist.elementAt(col);
          // A time is recorded for every sample, even one whose map is empty. This keeps the time
          // axis complete and the value groups aligned with it.
          times.add(new Long(metricRes.getComputeTime()));
          // earliest comes from the first sample and latest from the last. With a single sample,
          // latest stays null.
          if (col == 0)
          {
            earliest = new Long(metricRes.getComputeTime());
          }
          else if (col == numDsts - 1)
          {
            latest = new Long(metricRes.getComputeTime());
          }

          // Each sample's data object is read as a map from PDB name to a list of AshSqlPDBData
          // rows.
          pdbMap = (HashMap)metricRes.getDataObject();

          if (pdbMap == null || pdbMap.isEmpty())
          {
            continue;
          }

          Iterator it = pdbMap.entrySet().iterator();

          while (it.hasNext())
          {
            Map.Entry eachPdbMap = (Map.Entry)it.next();
            pdbName = (String)eachPdbMap.getKey();
            ArrayList pdbActivityDataList = (ArrayList)eachPdbMap.getValue();

            if (pdbActivityDataList == null || pdbActivityDataList.isEmpty())
            {
              continue;
            }

            for (int i = 0; i < pdbActivityDataList.size(); i++)
            {
              pdbActivityData = (AshSqlPDBData)pdbActivityDataList.get(i);

              if (pdbActivityData != null)
              {
                long pdbPlanHash = pdbActivityData.getSqlPlanHash();
                // With a plan hash set, rows for other plans are dropped. With -1, the overall
                // rank decides. Otherwise the plan rank decides.
                if (sqlPlanHash >= 0 && sqlPlanHash != pdbPlanHash) //under current sql, sqlplan is changed
                {
                  continue; //ignore row
                }
                else if (sqlPlanHash == -1) //under current sql, sqlplan is not changed, so plan hash is -1
                {
                  int pdbRank = pdbActivityData.getRank();

                  // A rank of exactly TOP_PDB_NUMBERS still counts as a top PDB. One PDB can
                  // appear in both lists here if it ranks in the top in one sample and lower in
                  // another; it is then kept only as a top PDB after this pass.
                  if (pdbRank <= TOP_PDB_NUMBERS)
                  {
                    // select normal ones
                  }
                  else
                  {
                    // select the others ones;
                    if (!otherPDBNames.contains(pdbName))
                    {
                      otherPDBNames.add(pdbName);
                    }

                    continue;
                  }
                }
                else
                {
                  int pdbPlanRank = pdbActivityData.getPlanRank();

                  if (pdbPlanRank <= TOP_PDB_NUMBERS)
                  {
                    // select normal ones
                  }
                  else
                  {
                    // select the others ones;
                    if (!otherPDBNames.contains(pdbName))
                    {
                      otherPDBNames.add(pdbName);
                    }

                    continue;
                  }
                }
              }

              // Rows that pass the rank test, and null rows, put the PDB among the top names once.
              if (!pdbNames.contains(pdbName))
              {
                pdbNames.add(pdbName);
              }
            }
          }
        }

        otherPDBNames.removeAll(pdbNames);
        // Reverse string order sets the curve order, e.g. PDB1, PDB10, PDB2 become PDB2, PDB10,
        // PDB1. The second pass emits values in this same order.
        Collections.sort(pdbNames, Collections.reverseOrder());

        pdbActivityData = null;
        float possibleMaxVal;
        ArrayList pdbActivityDataList = null;

        // Each sample adds one value per top PDB, plus one combined value when other PDBs exist.
        // Example: 3 samples, 2 top PDBs and some others give 9 values for 3 curves.
        for (col = 0; col < numDsts; col++)
        {
          metricRes = (MetricResult)metricHist.elementAt(col);
          pdbMap = (HashMap)metricRes.getDataObject();
          possibleMaxVal = 0;
          float sum = 0;
          pdbActivityData = null;

          for (int j = 0; j < pdbNames.size(); j++)
          {
            sum = 0;
            pdbName = (String)pdbNames.get(j);
            pdbActivityDataList = null;

            if (pdbMap != null && !pdbMap.isEmpty())
            {
              pdbActivityDataList = (ArrayList)pdbMap.get(pdbName);
            }

            if (pdbActivityDataList == null || pdbActivityDataList.isEmpty())
            {
              //nothing to do
            }
            else
            {
              for (int m = 0; m < pdbActivityDataList.size(); m++)
              {
                pdbActivityData = (AshSqlPDBData)pdbActivityDataList.get(m);

                long pdbPlanHash = pdbActivityData.getSqlPlanHash();

                // This pass filters only by plan hash, not by rank, so every matching row of a PDB
                // is summed. Example: counts 0.4 and 0.1 give 0.5, or 50 with percent display on.
                if (sqlPlanHash == -1 || sqlPlanHash == pdbPlanHash)
                {
                  sum += pdbActivityData.getCount();
                }
              }
            }

            if (getDisplayActivityPct())
            {
              sum *= (float)100;
            }

            values.add(new Float(sum));
            // possibleMaxVal is the stacked height of this sample. maxVal keeps the tallest height
            // over all samples for the chart's upper bound.
            possibleMaxVal += sum;
          }

          // All other PDBs add into one shared sum, giving a single value per sample.
          if (otherPDBNames.size() > 0)
          {
            sum = 0;

            for (int j = 0; j < otherPDBNames.size(); j++)
            {
              pdbName = (String)otherPDBNames.get(j);
              pdbActivityData = null;
              pdbActivityDataList = null;

              if (pdbMap != null && !pdbMap.isEmpty())
              {
                pdbActivityDataList = (ArrayList)pdbMap.get(pdbName);
              }

              if (pdbActivityDataList == null || pdbActivityDataList.isEmpty())
              {
                continue;
              }

              for (int m = 0; m < pdbActivityDataList.size(); m++)
              {
                pdbActivityData = (AshSqlPDBData)pdbActivityDataList.get(m);

                long pdbPlanHash = pdbActivityData.getSqlPlanHash();

                if (sqlPlanHash == -1 || sqlPlanHash == pdbPlanHash)
                {
                  sum += pdbActivityData.getCount();
                }
              }
            }

            if (getDisplayActivityPct())
            {
              sum *= (float)100;
            }

            values.add(new Float(sum));
            possibleMaxVal += sum;
          }

          if (possibleMaxVal > maxVal)
          {
            maxVal = possibleMaxVal;
          }
        }

        // The label is appended last so it matches the last value in each sample group. The
        // contains check avoids adding it twice.
        if (otherPDBNames.size() > 0 && !pdbNames.contains("OTHER PDBs"))
        {
          pdbNames.add("OTHER PDBs");
        }
      }

      m_waitAreaChart.setCurveCount(pdbNames.size());
      m_waitAreaChart.setNames(pdbNames);
      m_waitAreaChart.setTimes(times);
      m_waitAreaChart.setValues(values);
      m_waitAreaChart.setHistorical(false);
      // The chart is shown only with at least one curve and at least two sample times.
      m_showChart = (pdbNames.size() > 0 && times.size() > 1);
      setActualMaxValue(maxVal);
      // The slider spans earliest to latest. Its right edge is then read back, falling back to the
      // chart end date, and passed to the details table.
      setSlider(false, earliest, latest, null, null);
      long sliderRightLong = -1;
      Long sliderRight = (Long)m_waitAreaChart.getSliderRight();
      if (sliderRight != null)
      {
        sliderRightLong = sliderRight.longValue();
      }
      else
      {
        sliderRightLong = m_waitAreaChart.getEndDate().getTime();
      }

      // update table result
      if (isHistorical)
      {
        ((BaseHistActivityBean)m_parentBean).updateDetailsTable(sliderRightLong, metricHist);
      }
      else
      {
        ((BaseActivityBean)m_parentBean).updateDetailsTable(sliderRightLong, metricHist);
      }
    }
    catch (Exception e)
    {
      // Any failure, including a wrong parent type or wrong map contents, is logged and not
      // rethrown.
      logStackTrace(e);
    }
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

}
