/*
 * Extends the inherited schedule bean with a date option and an advanced date string, and turns
 * the inherited repeat interval and count into an Oracle SQL date expression. getIntervalAsSql
 * runs updateInterval first, so the expression follows the current repeat settings. updateInterval
 * reads getRepeatIntervalSB and getRepeatCount and fills a pattern through doSubs. The labels from
 * getIntervalsSB are the exact strings updateInterval compares against, so choosing one from that
 * list selects a branch.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import oracle.sysman.db.util.ScheduleBean;

public class ARScheduleBean extends ScheduleBean
{
  private String dateOption = "SIMPLE";
  private String advDate = "";
  private String[] m_intervalsDisplay;
  private String intervalAsSql;

  public void setDateOption(String dateOption)
  {
    this.dateOption = dateOption;
  }

  public String getDateOption()
  {
    return dateOption;
  }

  public void setAdvDate(String advDate)
  {
    this.advDate = advDate;
  }

  public String getAdvDate()
  {
    return advDate;
  }

  public String[] getIntervalsSB()
  {
    // The array is built once and cached. Every call returns the same array, so a caller that
    // changes an element changes it for later calls too.
    if (m_intervalsDisplay == null)
    {
      m_intervalsDisplay = new String[4];

      m_intervalsDisplay[0] = "Seconds";
      m_intervalsDisplay[1] = "Minutes";
      m_intervalsDisplay[2] = "Hours";
      m_intervalsDisplay[3] = "Days";
    }
    return m_intervalsDisplay;
  }

  public String getInterval()
  {
    StringBuffer tmp = new StringBuffer();

    tmp.append("/* 1:Hr */");

    return tmp.toString();
  }

  public void updateInterval()
  {
    // If the type matches none of the four labels, intervalAsSql keeps its earlier value, which is
    // null before any match.
    String intervalType = getRepeatIntervalSB();
    int unit = getRepeatCount();

    if (intervalType.equals("Seconds"))
    {
      if (unit > 86400)
      {
        int ary[] = new int[3];
        ary[0] = unit;
        ary[1] = unit / 86400;
        ary[2] = unit % 86400;
        intervalAsSql = doSubs("/*%d:Secs*/ sysdate + (%d + %d/(60*60*24))", ary);
      }
      else
      {
        int ary[] = new int[2];
        ary[0] = unit;
        ary[1] = unit;
        intervalAsSql = doSubs("/*%d:Secs*/ sysdate + %d/(60*60*24)", ary);
      }
    }
    if (intervalType.equals("Minutes"))
    {
      if (unit > 1440)
      {
        int ary[] = new int[3];
        ary[0] = unit;
        ary[1] = unit / 1440;
        ary[2] = unit % 1440;
        intervalAsSql = doSubs("/*%d:Mins*/ sysdate + (%d + %d/(60*24))", ary);
      }
      else
      {
        int ary[] = new int[2];
        ary[0] = unit;
        ary[1] = unit;
        intervalAsSql = doSubs("/*%d:Mins*/ sysdate + %d/(60*24)", ary);
      }
    }
    if (intervalType.equals("Hours"))
    {
      if (unit > 24)
      {
        int ary[] = new int[3];
        ary[0] = unit;
        ary[1] = unit / 24;
        ary[2] = unit % 24;
        intervalAsSql = doSubs("/*%d:Hrs*/ sysdate + (%d + %d/24)", ary);
      }
      else
      {
        int ary[] = new int[2];
        ary[0] = unit;
        ary[1] = unit;
        intervalAsSql = doSubs("/*%d:Hrs*/ sysdate + %d/24", ary);
      }
    }
    if (intervalType.equals("Days"))
    {
      int ary[] = new int[2];
      ary[0] = unit;
      ary[1] = unit;
      intervalAsSql = doSubs("/*%d:Days*/ sysdate + %d", ary);
    }
  }

  // Implements a C-like sprintf()
  private String doSubs(String stmt, int[] subs)
  {
    String sqlStatement = new String(stmt);
    if (subs != null)
    {
      String newStr = new String("");
      int startPos = 0;
      // Each %d takes the next array value in order. A %d beyond the end of the array is removed
      // with nothing in its place, and extra values are ignored.
      int subPos = sqlStatement.indexOf("%d", startPos);
      int whichSub = 0;
      while (subPos != -1)
      {
        // put into newStr the previous string stuff:
        newStr = newStr + sqlStatement.substring(startPos, subPos);
        // get the whichSub-th substitute
        if (whichSub < subs.length)
        {
          Integer i = new Integer(subs[whichSub]);
          newStr = newStr + i.toString();
        }
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%d", startPos);
        ++whichSub;
      }
      // add the rest of the sqlStatement
      newStr = newStr + sqlStatement.substring(startPos);
      sqlStatement = newStr;
    }
    return sqlStatement;
  }

  public String getIntervalAsSql()
  {
    updateInterval();
    return intervalAsSql;
  }
}
