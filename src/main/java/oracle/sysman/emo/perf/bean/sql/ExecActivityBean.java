package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

public class ExecActivityBean extends BaseWaitsBean
{

  /**
   * Create the activity bean for the given SQL detail object.
   */
  public ExecActivityBean(SQLDetail sqlDetail)
  {
	  super();
    m_sqlDetail = sqlDetail;
    setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);

    // do not display activity history for periods with no activity
    setSkipNoActivityPeriod(true);
  }

  /**
  * Initialize the bean and mark it as initialized.
  */
  @Override
public void init(EMConnection conn) throws SQLException
  {
    super.init(conn);
    m_isInit = true;
  }


  public boolean getIsInit()
  {
    return m_isInit;
  }


  /**
   * Get master time from the current SQL Detail object (middle of the
   * master time interval).
   * Used to automatically re-initialize time interval of wait bar
   * in activity tab if master time interval changed since
   * last time interval of activity tab was initialized.
   */
  private long getMasterTime()
  {
    // Get master timestamps
    Timestamp begin = m_sqlDetail.getMasterBeginTimestamp();
    Timestamp end = m_sqlDetail.getMasterEndTimestamp();
    if ((begin != null) && (end != null))
    {
      // Each timestamp is halved before adding so the sum of two large epoch-millisecond values
      // cannot overflow; the midpoint can be off by one millisecond when both values are odd (e.g.
      // 3 and 5 give 1 + 2 = 3, not 4).
      return (begin.getTime() / 2 + end.getTime() / 2);
    }
    else
    {
      // Master time not set by SQL Detail, use default time interval
      return (-1);
    }
  }

  @Override
public void setTimeInterval(TimeInterval timeInterval)
  {
    super.setTimeInterval(timeInterval);
    m_sqlDetail.setMasterTimeInterval(timeInterval);
  } // setTimeInterval

  /**
   * Get start time of detail interval from the current SQL Detail object,
   * falling back to the master end time.
   * Used to automatically focus on the wait bar based on detail start time.
   */
  private long getDetailTime()
  {
    // Get detail start timestamp
    Timestamp begin = m_sqlDetail.getDetailBeginTimestamp();
    if ((begin != null))
    {
      return (begin.getTime());
    }
    else
    {
      Timestamp t = m_sqlDetail.getMasterEndTimestamp();
      if (t != null)
      {
        return (t.getTime());
      }
      else
      {
        return (-1);
      }
    }
  } // getDetailTime

  /**
   * setup the data needed for rendering the chart
   */
public void setupData() throws Exception, SQLException,
                                       ParseException,
                                       InvalidIntervalException,
                                       NoSuchInstanceException
  {

    long masterTime = getMasterTime();
    // m_initTimeInterval holds -1 until the first setup, then 0 when the default interval was
    // based on the current time, or the master time the interval was built from.
    if (m_initTimeInterval == -1) // initial setup, do not know whethrer to use sysdate or sql's default time
    {
      if (masterTime == -1)
      {
        initDefaultTimeInterval();
        m_initTimeInterval = 0;
      }
      else
      {
        initDefaultTimeInterval(new Date(masterTime));
        m_initTimeInterval = masterTime;
      }
    }
    else if ((masterTime != m_initTimeInterval) && (masterTime != -1))
    // Master time range changed: re-initialize time range of
    // waits bar; but avoid re-initialization with default sysdate based
    // time interval if master time interval got reset
    // (variable will BE -1 in this case so we can skip the re-initialization)
    {
      initDefaultTimeInterval(new Date(masterTime));
      m_initTimeInterval = masterTime;
    } // if

    // Snapshot data must be loaded before the icons and icon types are built, because those steps
    // read m_snapshots and the chart times set here.
    setupSnapshotsData();
    setupSnapshotsIcons();
    // A snapshot remembered from an earlier selection takes priority; only when none is remembered
    // is the selection derived from the SQL detail's snap id or detail time.
    if (m_selectedSnapshot != -1)
    {
      setupSnapshotsIconTypes();
    } else
    {
      // Use snapshot for which detail start time was set as start
      // of selected interval if detail start time changed since last
      // time the data was setup (this will be the case when user
      // selected new interval at detail level).

      // Use snap id first to select proper icon
      int index = -1;
      long snapID = m_sqlDetail.getBeginSnapId();
      if (snapID != -1)
      {
        index = getCloseSnapshotIconIndexSnapID(snapID);
      }
      else
      {
        // snap id not available - use detail time
        long detailTime = getDetailTime();
        // The detail time is used only when it changed since the last setup, so a stale detail
        // time does not override the fallback to the newest icon.
        if ((detailTime != -1) && (m_detailTime != detailTime))
        {
          index = getCloseSnapshotIconIndex(detailTime);
          m_detailTime = detailTime;
        }
      } // if-else
      if (index > -1)
      {
        setIndexOfSelectedIcon(index);
      }
      else if (m_snapshotIcons != null)
      {
        // With no matching icon, the last (most recent) icon is selected; an empty icon array
        // leaves the selection unchanged.
        int dindex = m_snapshotIcons.length - 1;
        if (dindex >= 0)
        {
          setIndexOfSelectedIcon(dindex);
        }
      }

      setupSnapshotsIconTypes();

      // Selecting an icon can change the bean's range, so the master interval of the SQL detail is
      // refreshed from m_beginDate and m_endDate afterwards.
      updateMasterTime();
    } // if-else
  }

  /**
   * Get index of the snapshot icon whose snapshot collection contains
   * the specified snap id.
   *
   * @param id - snap id to look for
   * @return index of the icon, -1 if not found
   */
  public int getCloseSnapshotIconIndexSnapID(long id)
  {
    int index = -1;
    if (m_snapshotIcons != null)
    {
      int size = m_snapshotIcons.length;
      for (int i = 0; i < size; i++)
      {
        try
        {
          // Lookup failures for one icon are swallowed so the search continues with the next icon;
          // -1 results if no icon holds the snap id.
          ArrayList list = getCloseSnapshots(i);
          int lsize = list.size();
          if (list != null)
          {
            for (int j = 0; j < lsize; j++)
            {
              SnapshotInfo s = (SnapshotInfo)list.get(j);
              if (s.snapid == id)
              {
                return (i);
              }
            }
          }
        }
        catch (Exception ignore)
        {
          // ignore
        }
      } // for
    } // if
    return (index);
  } // getCloseSnapshotIconIndexSnapID

  /**
   * Update master time interval based on wait bar start and end times.
   */
  public void updateMasterTime()
  {
    if ((m_beginDate != null) && (m_endDate != null))
    {
      TimeInterval ti = new TimeInterval(getLocale(),
                                         new Timestamp(m_beginDate.getTime()),
                                         new Timestamp(m_endDate.getTime()));
      m_sqlDetail.setMasterTimeInterval(ti);
    }
  } // updateMasterTime

  /**
   * Update detail time interval based on wait bar start time and
   * selected end time.
   */
  public void updateDetailTime()
  {
    if (((m_startSelectedSnap != null) || (m_beginSelectedSnap != null)) &&
        (m_endSelectedSnap != null))
    {
      SnapshotInfo beginSnap = m_beginSelectedSnap;
      if (beginSnap == null)
      {
        beginSnap = m_startSelectedSnap;
      }
      TimeInterval ti = new TimeInterval(getLocale(),
                                         new Timestamp(beginSnap.time.longValue()),
                                         new Timestamp(m_endSelectedSnap.time.longValue()));
      m_sqlDetail.setDetailTimeInterval(ti);
    }
  } // updateDetailTime

  /**
   * Update snap id's for detail time interval based on wait bar start time and
   * selected end time.
   */
  public void updateSnapID()
  {
    if ((m_beginSelectedSnap != null) && (m_endSelectedSnap != null))
    {
      m_sqlDetail.setBeginSnapId(m_beginSelectedSnap.snapid);
      m_sqlDetail.setEndSnapId(m_endSelectedSnap.snapid);
    }
  } // updateSnapID

  /**
   * Get index of the first snapshot icon later than the specified
   * time.
   *
   * @param time - time of detail interval
   * @return index of the icon, -1 if not found
   */
  private int getCloseSnapshotIconIndex(long time)
  {
    int index = -1;
    if (m_snapshotIcons != null)
    {
      int size = m_snapshotIcons.length;
      for (int i = 0; i < size; i++)
      {
        // get the snapshots
        SnapshotInfo s = m_snapshotIcons[i];
        // Icons are assumed ordered by time; the first icon strictly later than the given time is
        // returned, so a time equal to an icon's time selects the next one.
        if (s.iconTime > time)
        {
          return (i);
        }
      } // for
    } // if
    return (index);
  } // getCloseSnapshotIconIndex


  /**
   * setup the elapsed time/exec time graph data source
   */
  public void setupElapsedExecData(String chartType)
    throws InvalidIntervalException, Exception
  {
    // chart identifier
    String planHash = m_sqlDetail.getPlanHashValue();
    // -1 stands for "no single plan"; an unparsable plan hash value is treated the same as a
    // missing one.
    long lplanHash = -1;
    if (planHash != null) {
      try {
        lplanHash = Long.parseLong(planHash);
      } catch (Exception e) {
        // do nothing
      }
    }
    HistoricalDataService ds = m_oraInstance.getHistoricalDataService();
    String[] keys = null;
    EMConnection conn = getConnection();
    // For version 10 and above, charts are keyed by SQL id, with either the plan hash or, when
    // several plans exist and none is chosen, "each" plus the plan count; older versions key by
    // hash value only. keys[0] is always the chart type.
    if (conn.isVersionEqualOrHigher("10")) {
      if (lplanHash == -1) {
        if (m_sqlDetail.getPlanHashList().size() > 1) {
          keys = new String[4];
          keys[2] = "each";
          keys[3] = m_sqlDetail.getPlanHashList().size() + "";
        } else {
          keys = new String[2];
        }
      } else {
        keys = new String[3];
        keys[2] = planHash;
      }
      keys[1] = m_sqlDetail.getSqlId();
    } else {
      keys = new String[2];
      keys[1] = m_sqlDetail.getHashValue();
    }
    keys[0] = chartType;
    // The interval check comes after the keys are built but before any data is fetched.
    if (m_timeInterval == null)
    {
      throw new InvalidIntervalException();
    }

    Interval interval = m_timeInterval.getInterval();
    Vector elapsedExecData = (Vector)ds.getData("SQL_ELAPSED_EXEC",
                                                keys,
                                                m_oraInstance.getDbId(),
                                                m_oraInstance.getInstanceNumber(), interval);
    m_chartDataSource = new SimpleChartDataSource(elapsedExecData);
  }

  /**
   * setup the data needed for rendering the waitsChart panel
   */
  public void setupSnapshotsData()
    throws SQLException,InvalidIntervalException,NoSuchInstanceException
  {
    // obtain the snapshots
    SnapshotInfo[] snapshots = setupSnapshots();

    ArrayList times = new ArrayList();
    // Index 0 is skipped: the chart times and the begin date start at snapshots[1], so at least
    // two snapshots are required or this fails with an index error.
    for (int i = 1; i < snapshots.length; i++)
    {
       times.add((snapshots[i]).time);
    }
    m_waitsChart.setTimes(times);
    // get begin time
    m_beginDate = (snapshots[1]).date;
    // get end time
    m_endDate = (snapshots[snapshots.length - 1]).date;
  } // setupSnapshotsData

  /**
   * Set selected icon.
   *
   * @param index - index of snapshot icon
   */
  @Override
public void setIndexOfSelectedIcon(int index)
  {
    // Reset selected snapshot
    m_waitsChart.setIndexOfSelectedIcon(index);
    // Selection state is cleared first so a failed lookup below leaves no snapshot from the
    // previous icon selected.
    m_selectedSnapshot = -1;
    ArrayList clist = null;
    try
    {
      Date cdate = null;
      // get the snapshots
      clist = getCloseSnapshots(index);
      // remember the first snapshot of the current icon
      if ((clist != null) && (clist.size() > 0))
      {
        SnapshotInfo csnap = (SnapshotInfo)clist.get(0);
        if (csnap != null)
        {
          m_selectedSnapshot = csnap.snapid;
        }
      }
    }
    catch (Exception e)
    {
      // just ignore.
    }

    // reset begin and end of time interval
    m_beginSelectedSnap = null;
    m_startSelectedSnap = null;
    m_endSelectedSnap = null;
    // Get corresponding snapshot
    if (index > 0)
    {
      try
      {
        Date bdate = null;
        ArrayList blist = null;

        // Get corresponding beginning snapshot
        blist = getCloseSnapshots(index - 1);
        // take the last snapshot of the previous icon
        if ((blist != null) && (blist.size() > 0))
        {
          // The begin of the selected interval is the last snapshot of the preceding icon, so the
          // interval covers the time between the two icons.
          SnapshotInfo bsnap = (SnapshotInfo)blist.get(blist.size() - 1);
          m_beginSelectedSnap = bsnap;
        }

        // Also get start of selected interval
        Date cdate = null;
        if ((clist != null) && (clist.size() > 0))
        {
          SnapshotInfo psnap = (SnapshotInfo)clist.get(0);
          m_startSelectedSnap = psnap;

          // Get the last snapshot to get the end of selected interval
          SnapshotInfo csnap = (SnapshotInfo)clist.get(clist.size() - 1);
          m_endSelectedSnap = csnap;
        }
      }
      catch (Exception e)
      {
        // ignore
      }
    } // if

    // Indicate new time range to SQL detail object (overwrite User Interval
    // Type description)
    updateSnapID();
    updateDetailTime();

    m_sqlDetail.resetInitialized(4);
  }

  /**
   * Get Selected icon index based on m_selectedSnapshot.
   * Return -1 if not found.
   */
  private int getSelectedIconIndex()
  {
    // Returns the first icon whose close snapshots contain m_selectedSnapshot; exceptions end the
    // search and leave the index found so far.
    if (m_selectedSnapshot == -1)
    {
      return (-1);
    }
    int index = -1;
    int size = m_snapshotIcons.length;
    try
    {
      ArrayList clist = null;
      boolean found = false;
      int i,j;
      for (i = 0; i < size; i++)
      {
        clist = getCloseSnapshots(i);
        SnapshotInfo csnap;
        if (clist != null)
        {
          for (j = 0; j < clist.size(); j++)
          {
            csnap = (SnapshotInfo)clist.get(j);
            if ((csnap != null) &&
                (m_selectedSnapshot == csnap.snapid))
            {
              found = true;
              index = i;
              break;
            } // if
          } // for
          if (found)
          {
            // Stop searching
            break;
          }
        } // if
      } // for
    }
    catch (Exception e)
    {
      // just ignore.
    }
    return (index);
  } // getSelectedIconIndex


  /*
  * Set icon types for snapshot icons
  */
  public void setupSnapshotsIconTypes()
  {
    if (m_snapshots == null)
    {
      return;
    }

    int index = getSelectedIconIndex();
    if (index < 0)
    {
      // No selected icon found
      return;
    }

    String[] iconTypes = m_waitsChart.getIconTypes();
    // The selected type is written into the chart's array and then copied into a new list, since
    // the chart takes its icon types as a list.
    if ((iconTypes != null) && (index < iconTypes.length))
    {
      iconTypes[index] = ICON_SELECTED_SNAPSHOT;
      ArrayList icons = new ArrayList(iconTypes.length);
      for (int i = 0; i < iconTypes.length; i++)
      {
        icons.add(iconTypes[i]);
      }
      m_waitsChart.setIconTypes(icons);
    }
  } // setupSnapshotsIconTypes


  /**
   * Get start and end time for selected icon.
   *
   * @return times for selected icon, null if no icon selected
   */
  public Date[] getIconStartEndTime()
  {
    if ((m_beginSelectedSnap != null) && (m_endSelectedSnap != null))
    {
      Date pdate = m_beginSelectedSnap.date;
      Date cdate = m_endSelectedSnap.date;
      Date[] dlist = new Date[2];
      dlist[0] = pdate;
      dlist[1] = cdate;
      return (dlist);
    }
    else
    {
      return (null);
    }
  } // getIconStartEndTime

  /**
   * Get interval for selected icon.
   *
   * @return interval between beginning of previous and selected
   *         icon, null if no icon selected
   */
  public Interval getIconInterval()
  {
    Date[] dates = getIconStartEndTime();
    if (dates == null)
    {
      return (null);
    }
    else
    {
      return (new Interval(new Timestamp(dates[0].getTime()),
                           new Timestamp(dates[1].getTime())));
    }
  } // getIconInterval


  /**
   * Return true if there are any selected icons
   */
  public boolean isSelectedIcon()
  {
    int index = m_waitsChart.getIndexOfSelectedIcon();
    // Index 0 counts as not selected, matching setIndexOfSelectedIcon, which sets no interval for
    // the first icon.
    if (index < 1)
    {
      return (false);
    }
    return (true);
  }

  /**
   * get id of beginning snapshot of selected icon, which is the
   * id of the snapshot corresponding to the icon before the selected
   * icon
   * @return -1 if no begin snapshot selected
   */
  public int getBeginSnapId()
  {
    // Return beginning id corresponding to selected icon
    if (m_beginSelectedSnap != null)
    {
      return (m_beginSelectedSnap.snapid);
    }
    else
    {
      return (-1);
    } // if-else
  }


  /**
   * get id of start snapshot of selected icon, which is the
   * id of the first snapshot collected for the selected icon
   *
   * @return -1 if no start snapshot selected
   */
  public int getStartSnapId()
  {
    if (m_startSelectedSnap != null)
    {
      return (m_startSelectedSnap.snapid);
    }
    else
    {
      return (-1);
    }
  } // getStartSnapId


  /**
   * get end snapshot of selected icon, which is the snapshot corresponding
   * to the currenty selected icon
   *
   * @return -1 if no end snapshot selected
   */
  public int getEndSnapId()
  {
    if (m_endSelectedSnap != null)
    {
      // Get end id corresponding to selected icon
      return (m_endSelectedSnap.snapid);
    }
    else
    {
      return (-1);
    } // if-else
  } // getEndSnapId


  /*
  * return begin time of waits range, current time if not set
  */
  @Override
public Date getBeginDate()
  {
   // Falls back to the current time when setupSnapshotsData has not yet set the range.
   return (m_beginDate != null) ?  super.getBeginDate() : new Date(System.currentTimeMillis());
  }


  /*
  * return end time of waits range, current time if not set
  */
  @Override
public Date getEndDate()
  {
    return (m_endDate != null) ? super.getEndDate() : new Date(System.currentTimeMillis());
  }


  /**
   * Create a context for scanning activity. The context must contain
   * enough information for a database procedure to identify the object.
   *
   * @return context for scanning activity
   */
  @Override
protected Object getContextForActivityScan(boolean isBackward)
  {
    ArrayList ctx = new ArrayList(5);
    String sqlId = m_sqlDetail.getSqlId();
    boolean is10g = true;
    // An empty SQL id marks a pre-10 database; the context then also carries the hash value as its
    // fifth element.
    if ((sqlId == null) || (sqlId.length() == 0))
    {
      sqlId = "";
      is10g = false;
    } // if
    ctx.add(sqlId);
    // Element order is sqlId, backward flag, ASH flag, plan hash value, then the optional hash
    // value, and the procedure reading this context depends on that order.
    ctx.add(new Boolean(isBackward));

    boolean bAsh = m_sqlDetail.getIsAsh();
    ctx.add(new Boolean(bAsh));

    long planHashValue = m_sqlDetail.getPlanHashValueLong();
    ctx.add(new Long(planHashValue));
    
    if (!is10g)
    {
      // No sql id available: add hash value needed by store procedure
      ctx.add(m_sqlDetail.getHashValue());
    } // if

    return (ctx);

  } // getContextForActivityScan

  @Override
protected String getMetricForActivityScan()
  {
      return ("SCAN_FOR_ACTIVITY");
  } // getMetricForActivityScan



  private SQLDetail m_sqlDetail = null;

  public static String ICON_SELECTED_SNAPSHOT = "selected_snapshot.gif";

  // Point in time when default time interval was initialized

  private long m_initTimeInterval = -1;

  // Use this Boolean to indicate whether this bean was already initialized.
  // This is important to know for page flow Begin/End since some init data like
  // selected icon will be lost after page reloading otherwise!!

  private boolean m_isInit = false;

  // Point in time when detail interval time was updated last time

  private long m_detailTime = -1;

  private int m_selectedSnapshot = -1; // snapshot of currently selected icon

  private SnapshotInfo m_beginSelectedSnap = null; // snapshot corresponding to previous icon

  private SnapshotInfo m_startSelectedSnap = null; // start snapshot for selected interval

  private SnapshotInfo m_endSelectedSnap = null; // last snapshot of selected icon


// Common logging facility
static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
}
