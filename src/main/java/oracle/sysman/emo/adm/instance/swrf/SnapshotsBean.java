package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;

/**
 * The bean used for the view snapshots page.
 */
public class SnapshotsBean extends DBMonitoringObject
{
	public SnapshotsBean()
	{
	}

	/**
	 * Initialize list of snapshots and the baseline names.
	 *
	 * @param conn DB connection
	 */
  @Override
  public void init(EMConnection conn) throws SQLException
  {
    SnapshotsInitializer.initialize(this, conn);
    initJumpTimeAndDate();
  }

  public void initJumpTimeAndDate()
  {
    Calendar c = Calendar.getInstance(getLocale());
    c.setTime(now());
    c.add(Calendar.MINUTE, 30);
    m_jumpDate = DateFormat.getDateInstance(DateFormat.SHORT, getLocale()).format(c.getTime());
    m_jumpTime = getCurrentTime();
  }

  public void initSnapshotsToDelete()
  {
    // The begin snapshot is added on its own before the loop, so a begin row that is also in
    // m_snapshots shows up twice in one of the two lists.
    int beginSnapID = SnapshotsDataSource.getSnapID(m_beginSnapshot).intValue();
    int endSnapID   = SnapshotsDataSource.getSnapID(m_endSnapshot).intValue();

    // Both lists are rebuilt on each call, so a changed range never leaves rows from an earlier
    // range behind.
    m_deleteSnapshots   = new ArrayList();
    m_baselineSnapshotsList = new ArrayList();
    if(SnapshotsDataSource.getIsBaseline(m_beginSnapshot))
      m_baselineSnapshotsList.add(m_beginSnapshot);
    else
      m_deleteSnapshots.add(m_beginSnapshot);

    for(int i=0; i<m_snapshots.size(); i++)
    {
      Object[] tempSnap = (Object[]) m_snapshots.get(i);
      // The range is inclusive at both ends and compares snap IDs only. If the end ID is lower
      // than the begin ID, only the begin snapshot is listed.
      if(   SnapshotsDataSource.getSnapID(tempSnap).intValue() >= beginSnapID
         && SnapshotsDataSource.getSnapID(tempSnap).intValue() <= endSnapID
         && !Arrays.equals(tempSnap, m_beginSnapshot))
      {
        if(SnapshotsDataSource.getIsBaseline(tempSnap))
          m_baselineSnapshotsList.add(tempSnap);
        else
          m_deleteSnapshots.add(tempSnap);
      }
    }
    // Sorting on column 0 in ascending order lists the snapshots by snap ID, lowest first.
    Collections.sort(m_deleteSnapshots, new SnapshotsComparator(0, true));
    Collections.sort(m_baselineSnapshotsList, new SnapshotsComparator(0, true));
  }

  public DataObjectList getDeleteSnaps()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column;
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    String text;
    for(int i=0; i<m_deleteSnapshots.size(); i++)
    {
      column = new DictionaryData();
      text = SnapshotsDataSource.getSnapID((Object[]) m_deleteSnapshots.get(i)).toString();
      text += "  --  ";
      text += df.format(SnapshotsDataSource.getCaptureTime((Object[]) m_deleteSnapshots.get(i)));
      column.put("text", text);
      list.addItem(column);
    }

    // An empty range still gives one row with the localized "NONE" text, so the page never shows
    // an empty list.
    if(list.getLength() == 0)
    {
      column = new DictionaryData();
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      column.put("text", rb.getString("NONE"));
      list.addItem(column);
    }

    return list;
  }

  public DataObjectList getDeleteBaselineSnaps()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column;
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    String text;
    for(int i=0; i<m_baselineSnapshotsList.size(); i++)
    {
      column = new DictionaryData();
      text = SnapshotsDataSource.getSnapID((Object[]) m_baselineSnapshotsList.get(i)).toString();
      text += "  --  ";
      text += df.format(SnapshotsDataSource.getCaptureTime((Object[]) m_baselineSnapshotsList.get(i)));
      column.put("text", text);
      list.addItem(column);
    }

    // When no baseline snapshot falls in the range, a single "NONE" row is shown, the same as in
    // getDeleteSnaps.
    if(list.getLength() == 0)
    {
      column = new DictionaryData();
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      column.put("text", rb.getString("NONE"));
      list.addItem(column);
    }

    return list;
  }

	/**
	 * Sets the list of snapshots
	 *
	 * @param snapshots the list of snapshots to set on the bean
	 */
	public void setSnapshotsList(ArrayList snapshots)
	{
		m_snapshots = snapshots;
	}

	/**
	 * @return List of snapshots
	 */
	public ArrayList getSnapshotsList()
	{
		return m_snapshots;
	}

	/**
	 * Returns the header string for the page
	 */
	@Override
	public String getHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		return rb.getString("SNAPSHOTS");
	}

	/**
	 * Sets the event name that is to be fired on the view snapshots page
	 */
	public void setSelectedAction(String action)
	{
		m_selectedAction = action;
	}

	/**
	 * Returns the displayable string for the button on the view snapshots page
	 */
	public String getSelectedAction()
	{
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        // This throws NullPointerException if the action was set to null. An empty action falls
        // through to a bundle lookup with an empty key.
        if((m_selectedAction).equals(ACTION_DELETE_SNAPSHOTS))
          return rb.getString("DELETE_SNAP_RANGE_END");

        if((m_selectedAction).equals(ACTION_VIEW_REPORT_2)||
           (m_selectedAction).equals(ACTION_VIEW_REPORT_3))
          return rb.getString("VIEW_REPORT");

	  // Any other action string is used directly as the resource key, so each action constant must
	  // also exist as a key in DBMsg.
	  return rb.getString(m_selectedAction);
	}

	/**
	 * Returns the event name that is to be fired on the view snapshots page
	 */
	public String getActionEventName()
	{
	  return m_selectedAction;
	}

	public String getBaselineName()
	{
		// An empty name is replaced by "AWR_" plus the current time in milliseconds, for example
		// "AWR_1700000000000". The result changes on every call and is never stored.
		if(m_baselineName==null || m_baselineName.equals(""))
			return "AWR_"+Long.toString((now()).getTime());
		else
			return m_baselineName;
	}

	public void setBaselineName(String name)
	{
		m_baselineName = name;
	}

	public boolean getShowBaselineName()
	{
		return (ACTION_CREATE_BASELINE.equals(m_selectedAction)
		    || ACTION_CREATE_STS.equals(m_selectedAction));
	}

	public boolean getActionIsDeleteSnapshots()
	{
        return (ACTION_DELETE_SNAPSHOTS.equals(m_selectedAction));
	}

	public boolean getActionIsCreateBaseline()
	{
		return (ACTION_CREATE_BASELINE.equals(m_selectedAction));
	}

	public String getNameRequired()
	{
	  return getShowBaselineName() ? "yes" : "no";
	}

	public String getNameText()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		return ACTION_CREATE_STS.equals(m_selectedAction)
		    ? rb.getString("STS_NAME") : rb.getString("BASELINE_NAME");
	}

	public void validate(Hashtable errors)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
		// A name is required only when the name field is shown and a begin snapshot has been
		// picked. The check reads the raw field, not the generated default.
		if (getShowBaselineName() && getBeginSnapshot() != null &&
			(m_baselineName == null || m_baselineName.equals("")))
		{
			errors.put(rb.getString("NAME"), rb.getString("ENTER_VALID_NAME"));
		}
	}

  /**
	 * Gets the description of the STS.
	 *
	 * @return description of the STS
	 */
	public String getDescription()
	{
	  return m_description;
	}

	/**
	 * Sets the description for the STS.
	 *
	 * @param description the description given to the STS
	 */
	public void setDescription(String description)
	{
      m_description = description;
	}

  /**
   * Determines whether the STS description text area is shown.
   *
   * @return <code>true</code> if the description field should be shown,
   *         <code>false</code> if the description field should be hidden
   */
  public boolean getShowDescription()
  {
    return ACTION_CREATE_STS.equals(m_selectedAction);
  }

  /**
   * Set the SQL ID
   *
   * @param sqlID the SQL ID
   */
  public void setSqlID(String sqlID)
  {
    this.m_sqlID = sqlID;
  }

	/**
	 * Returns the id of the sql whose text is to be viewed
	 */
  public String getSqlID()
  {
    return m_sqlID;
  }

 /**
   * Set the begin snapshot
   *
   * @param snapshot being set
   */
  public void setBeginSnapshot(Object[] snapshot)
  {
    this.m_beginSnapshot = snapshot;
  }

	/**
	 * Returns the begin snapshot of the object range
	 */
	public Object[] getBeginSnapshot()
	{
		return m_beginSnapshot;
	}

 /**
   * Set the end snapshot
   *
   * @param snapshot being set
   */
  public void setEndSnapshot(Object[] snapshot)
  {
    this.m_endSnapshot = snapshot;
  }

	/**
	 * Returns the end snapshot of the object range
	 */
	public Object[] getEndSnapshot()
	{
		return m_endSnapshot;
	}

	/**
	 * Returns the string representation of the end snapshotID of 
   * the object range
	 */
	public String getEndSnapshotID()
	{
		return SnapshotsDataSource.getSnapID(m_endSnapshot).toString();
	}

	/**
	 * Returns the string representation of the begin snapshotID of 
   * the object range
	 */
  public String getBeginSnapshotID()
  {
    return SnapshotsDataSource.getSnapID(m_beginSnapshot).toString();
  }

  /**
   * Returns the string representation of the begin snapshotTime of 
   * the object range
   */
  public String getBeginSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    return formatter.format(SnapshotsDataSource.getCaptureTime(m_beginSnapshot));
  }

	/**
	 * Returns the string representation of the end snapshotTime of 
   * the object range
	 */
  public String getEndSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
    return formatter.format(SnapshotsDataSource.getCaptureTime(m_endSnapshot));
  }

  /**
   * Returns the begin snapshot time.
   *
   * @return the begin snapshot time
   */
  public Timestamp getBeginTimestamp()
  {
    return SnapshotsDataSource.getCaptureTime(m_beginSnapshot);
  }

  /**
   * Returns the end snapshot time.
   *
   * @return the end snapshot time
   */
  public Timestamp getEndTimestamp()
  {
    return SnapshotsDataSource.getCaptureTime(m_endSnapshot);
  }

	/**
	 * Returns the data source for the datagrid that handles the snapshots display
	 */
	public SnapshotsUIDataSource getSnapshotsUIDataSource()
	{
		// The data sources are built once, on the first call. Later calls only rebind the current
		// list, so locale and target settings made at creation are not refreshed.
		if (m_SnapshotsUIDataSource == null)
		{
			// Building the data source sorts m_snapshots in place by capture time, which changes
			// the order this bean sees.
			m_SnapshotsDataSource = new SnapshotsDataSource(m_snapshots);
			m_SnapshotsDataSource.setLocale(getLocale());
			m_SnapshotsUIDataSource = new SnapshotsUIDataSource(m_SnapshotsDataSource);
			m_SnapshotsUIDataSource.setIndexOfFirstVisibleRow(0);
			m_SnapshotsUIDataSource.setContextPath(getContextPath());
			m_SnapshotsUIDataSource.setTargetName(getTargetName());
			m_SnapshotsUIDataSource.setTargetType(getTargetType());
		}
		else
		{
			m_SnapshotsDataSource.setObjects(m_snapshots);
		}
		return m_SnapshotsUIDataSource;
	}
	
	/**
     * Returns the underlying data source holding the snapshots
     */
    public SnapshotsDataSource getSnapshotsDataSource()
    {
      return m_SnapshotsDataSource;
    }

	/**
	 * Returns the selected row index of the snapshots datagrid
	 */
	public int getSnapshotSelectedIndex()
	{
		return getSnapshotsUIDataSource().getSelectedIndex();
	}

  /**
   * Returns a string vector with time values
   */
  public Vector getTimeValues()
  {
    Vector times = new Vector();
    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
    Calendar c = Calendar.getInstance();
    // Only the hour and minute are set. Seconds and the date stay at the current time, but the
    // short time format does not show them.
    c.setTime(now());
    // The list holds 24 entries, one per whole hour from 0:00 to 23:00, formatted for the locale.
    for(int i=0;i<24;i++)
    {
      c.set(Calendar.HOUR_OF_DAY, i);
      c.set(Calendar.MINUTE, 00);
      times.addElement(df.format(c.getTime()));
    }
    return times;
  }

  /**
   * Returns a time stamp representing what date/time the user entered in the jump dialog
   *
   * @return time stamp object
   */
  public Timestamp getJumpToTimestamp()
  {
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                   DateFormat.SHORT, getLocale());

    // If the entered date and time do not parse, the current time is used instead, and the
    // exception is only logged.
    Date jumpDate = now();
    try
    {
      // The date and time are joined with a space and parsed with the locale's SHORT formats. The
      // input has to match what getCurrentDateWithLocale and getCurrentTime produce.
      jumpDate = df.parse(getJumpDate()+" "+getJumpTime());
    }
    catch(Exception e)
    {
      logStackTrace(e);
    }
    return new Timestamp(jumpDate.getTime());
  }

  /**
   * Retrieves the current date using a short format.
   *
   * @return the current date string
   */
  public String getCurrentDate()
  {
    // This always uses the US locale, unlike getCurrentDateWithLocale.
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
    return df.format(now());
  }

  /**
   * Retrieves the current date using a short format and the locale.
   *
   * @return the current date string
   */
  public String getCurrentDateWithLocale()
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    return df.format(now());
  }

  /**
   * Retrieves the current time using a short format.
   *
   * @return the current time string
   */
  public String getCurrentTime()
  {
    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
    Calendar c = Calendar.getInstance(getLocale());
    c.setTime(now());
    /* Round up or down to the nearest hour */
    if(c.get(Calendar.MINUTE) < 30)
    {
      c.set(Calendar.MINUTE, 00);
    }
    else
    {
      c.set(Calendar.MINUTE, 00);
      // add carries into the date, so 23:45 becomes 0:00 on the next day.
      c.add(Calendar.HOUR_OF_DAY, 1); 
    }
    return df.format(c.getTime());
  }

  /**
   * Retrieves the time to which the user wishes to jump in the snapshot data grid.
   *
   * @return the jump to time
   */
  public String getJumpTime()
  {
    return m_jumpTime;
  }

  /**
   * Retrieves the date to which the user wishes to jump in the snapshot data grid.
   *
   * @return the jump to date
   */
  public String getJumpDate()
  {
    return m_jumpDate;
  }
    
  /**
   * Sets the date to jump to in the snapshots grid.
   *
   * @param jumpDate the date string to set
   */
  public void setJumpDate(String jumpDate)
  {
    m_jumpDate = jumpDate;
  }
  
  /**
   * Sets the time to jump to in the snapshots grid.
   *
   * @param jumpTime the time string to set
   */
  public void setJumpTime(String jumpTime)
  {
    m_jumpTime = jumpTime;
  }

  public String getExampleDate()
  {
    Calendar myDate = Calendar.getInstance(getLocale());
    // MONTH is zero-based, so 11 is December and the sample date is 15 December 2003, formatted in
    // the locale's short style.
    myDate.set(Calendar.YEAR, 2003);
    myDate.set(Calendar.MONTH, 11);
    myDate.set(Calendar.DAY_OF_MONTH, 15);
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    MessageFormat mf = new MessageFormat(rb.getString("EXAMPLE_HINT"));
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    String[] args = new String[1];
    args[0] = df.format(myDate.getTime());
    return mf.format(args);
  }

  /**
   * Each snapshot is an Object[] row. Index 0 is the snap ID, 1 the instance number, 2 the capture
   * time, 3 the collection level, 4 the baseline name (empty if none) and 5 the startup time.
   */
  protected ArrayList m_snapshots = new ArrayList();
  private SnapshotsDataSource m_SnapshotsDataSource = null;
  private SnapshotsUIDataSource m_SnapshotsUIDataSource = null;
  protected HashSet m_baselineSnapshots = new HashSet();
  protected ArrayList m_baselineSnapshotsList = new ArrayList();
  protected ArrayList m_deleteSnapshots = new ArrayList();
  private String m_jumpDate = "";
  private String m_jumpTime = "";
  private String m_baselineName = "";
  private String m_selectedAction = "";
  private String m_description = "";
  private Object[] m_beginSnapshot,m_endSnapshot;
  private String m_sqlID;


  public static final String ACTION_CREATE_BASELINE = "CREATE_BASELINE";
  public static final String ACTION_CREATE_STS = "CREATE_STS";
  public static final String ACTION_VIEW_REPORT = "VIEW_REPORT";
  public static final String ACTION_VIEW_REPORT_2 = "VIEW_REPORT_2";
  public static final String ACTION_VIEW_REPORT_3 = "VIEW_REPORT_3";

  public static final String ACTION_CREATE_ADDM_TASK = "CREATE_ADDM_TASK";
  public static final String ACTION_DELETE_SNAPSHOTS = "DELETE_SNAPSHOTS";
  public static final String ACTION_COMPARE          = "COMPARE";

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");

  /**
   * Writes the stack trace of the given throwable to this bean's logger.
   *
   * @param t  Throwable
   */
  public static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
  
  public boolean getIsVersionLessThan11g()
   {
     EMConnection conn = getConnection();
     // With no connection, this reports false, which is treated as 11.1 or higher.
     return (conn != null) ? !conn.isVersionEqualOrHigher( "11.1") : false;
   }

}
