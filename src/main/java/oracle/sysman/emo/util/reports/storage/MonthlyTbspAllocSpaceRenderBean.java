/*
 * Turns rows of a monthly allocated-space query into chart data. prepareData records the client
 * locale and whether dates should be shifted between time zones, then hands over to the
 * superclass. processResultSet uses both to turn the first column of each row into a localized
 * year-month label, and reads every other column as a string. processColumnData describes three
 * columns: the first is an unlabeled key and the other two take their labels from the result set
 * metadata.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.ChartRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reports.ReportsUtil;

import org.apache.log4j.Category;

@SuppressWarnings("serial")
public class MonthlyTbspAllocSpaceRenderBean extends ChartRenderBean
{
  static Category 
    s_log = Category.getInstance(
      MonthlyTbspAllocSpaceRenderBean.class);
  /**
   * Returned by getShadowEffect as the chart's shadow style.
   */
  static String 
    EFFECT_3D = "3d";
  /**
   * Client locale for the year-month labels; null until prepareData has run.
   */
  Locale 
    m_locale = null;
  /**
   * Set to true by setIsAdjustTZ; prepareData never resets it to false, so once a request sets it
   * the instance keeps adjusting on later calls.
   */
  boolean 
    m_isAdjustTZ = false;

  public MonthlyTbspAllocSpaceRenderBean(HttpServletRequest theRequest)
  {
    super(theRequest);
  }

  @Override
  public void prepareData(ServletContext theContext,
    HttpServletRequest theRequest, IPTarget[] theTargets, HashMap theParams)
  {
    // Only the key's presence counts: any non-null value, even the string false, turns adjustment
    // on.
    if(theParams.get("oracle.sysman.eml.ip.render.elem.adjustTimes") != null)
    {
      setIsAdjustTZ();
    }
    m_locale = NLSUtil.getClientLocale(theRequest);
    // Locale and flag are assigned before delegating so they are already in place if superclass
    // data preparation reaches processResultSet.
    super.prepareData(theContext, theRequest, theTargets, theParams);
  }

  private boolean isAdjustTZ()
  {
    return(m_isAdjustTZ);
  }

  private void setIsAdjustTZ()
  {
    m_isAdjustTZ = true;
    return;
  }

  protected ArrayList processResultSet(HttpServletRequest theRequest, 
    ResultSet theResult, ArrayList theColumnData, HashMap theParams)
    throws SQLException
  {
    ArrayList chartData = new ArrayList();
    ResultSetMetaData rsmd = theResult.getMetaData();
    int size = rsmd.getColumnCount();
    long 
      numRows = 0;
    // next() is evaluated before the row limit, so with a limit of 100 the loop adds 100 rows and
    // the 101st call advances one row that is dropped.
    while(theResult.next() && numRows < getMaxNumberOfRowsAllowed())
    {
      numRows++;
      Object[] objs = new Object[size];
      IPTarget[] targets = getTargets();
      for(int col = 0; col < size; col++)
      {
        Object obj = null;
        // 0 is category; should be a date; all others just convert to strings.
        if(col == 0)
        {
          Timestamp ts = theResult.getTimestamp(col + 1);
          Date dt = (ts != null) ? new Date(ts.getTime()) : null;
          obj = dt;
          // Shifting needs exactly one target to supply the source time zone; with no targets or
          // several, the unshifted date is kept.
          if(targets != null && targets.length == 1 && isAdjustTZ())
          {
            String targetTZ = targets[0].getTZ();
            String elementTZ = (String)
              theParams.get("oracle.sysman.eml.ip.render.elem.TimezoneRegion");
            obj = IPUtils.adjustDateToTimezone((Date)obj, targetTZ, elementTZ);
          }
          if (obj != null)
          {
            // A null timestamp leaves obj null; a non-null one becomes a String here, after any
            // time zone adjustment.
            obj = ReportsUtil.getNLSDateYearMonthString(
              (Date)obj, m_locale);
          }
        }
        else
        {
          obj = theResult.getString(col + 1);
        }
        objs[col] = obj;
      }
      chartData.add(objs);
    }
    return(chartData);
  }

  protected ArrayList processColumnData(Connection theConn, ResultSetMetaData theRsmd)
    throws SQLException
  {
    ArrayList columnData = new ArrayList();
    // Build up column data for the three columns
    for (int i=0; i<3; i++)
    {
      HashMap col = new HashMap();
      if (i==0)
      {
        col.put("isKey", "true");
      }
      else
      {
        col.put("isKey", "false");
      }
      col.put("sourceIndex", "" + i);
      // The first column is not displayed; the others take their labels
      // from the result set metadata
      if (i==0)
      {
        col.put("displayLabel", "");
      }
      else
      {
        String colLabel = theRsmd.getColumnLabel(i+1);
        col.put("displayLabel", colLabel);
      }
      columnData.add(col);
    }
    return(columnData);
  }

  public String getShadowEffect()
  {
    return(EFFECT_3D);
  }
}
