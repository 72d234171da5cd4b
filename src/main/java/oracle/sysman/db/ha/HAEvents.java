/*
 * Serves a read-only four-column table of HA events (severity icon, message, target, time) from
 * the HABean's event vector. The constructor builds headers, loads the vector and orders it by
 * descending timestamp with the inner comparator before registering itself as the two-dimensional
 * data source. sort reorders that same vector in place and records the active column in
 * sortingStatus. Every cell, hover text, image and link is then looked up by row index in that
 * vector, so all of them follow the current sort order.
 */
package oracle.sysman.db.ha;

import java.util.Collections;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAPageConstants;

public class HAEvents extends SimpleTableUIDataSource implements HAPageConstants
{

	// Column index
	public static final int SEV_COLUMN_INDEX   	= 0;
	public static final int MSG_COLUMN_INDEX = 1;
	public static final int TGT_COLUMN_INDEX     		= 2;
	public static final int TIME_COLUMN_INDEX    	= 3;
	// Number of columns
	public static final int MAX_COLS 	= 4;

	
	// Rows of issues
	private Vector events = new Vector();
	// HABean
	private HABean haBean;
	
	private PageInfo m_pageInfo;

	// Arrays of column names
	public String[] m_columnNames;
	
    // Resource bundle 
    private ResourceBundle   m_HABundle;

	/**
	 * The bundle and bean are assigned before initializeStrings because it reads both. If the bean
	 * has no event list, the constructor returns before registering the data source, events stays
	 * null and getRowCount reports 0.
	 */
	public HAEvents(HABean haBean, ResourceBundle bundle)
	{
		this.m_HABundle = bundle;
		this.haBean = haBean;

		// Initialize strings
		initializeStrings();

		this.events =  haBean.getEventTableInfo();
		if(this.events == null) return;

		// Sort events by date, newest first
		Collections.sort(events, new AVComparator(3, false, this));
		// Set the TwoDimUIDataSource to be this general model
		setTwoDDataSource(this);

		// Set the first visible row to be 0. 
		setIndexOfFirstVisibleRow(0);
	}
	
	public void setBundle(ResourceBundle bundle)
	{
		this.m_HABundle = bundle;
	}
	
	private void initializeStrings()
	{
        m_columnNames = new String[MAX_COLS];
        // When the third column is shown, the severity header is blank, so that column carries
        // only the icon.
        m_columnNames[SEV_COLUMN_INDEX] = (haBean.getShowThirdCol() ? "" : m_HABundle.getString("SEVERITY"));
        m_columnNames[MSG_COLUMN_INDEX] = m_HABundle.getString("MESSAGE");
        m_columnNames[TGT_COLUMN_INDEX] = m_HABundle.getString("TARGET");
        m_columnNames[TIME_COLUMN_INDEX] = m_HABundle.getString("TIME");

	}

	public void setPageInfo(PageInfo pageInfo)
	{
		this.m_pageInfo = pageInfo;
	}

	public int getColumnCount()
	{
		return m_columnNames.length;
	}
	public String[] getColumnNames()
	{
		return m_columnNames;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	public int getRowCount()
	{
		if(events != null)
		return events.size();
		else
		return 0;
	}

	/**
	 * Gets the short description (text to show as hover) at the specified row, column)
	 */
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		// Get the event corresponding to this row
		HABean.EventTableItem event = (HABean.EventTableItem)events.elementAt(rowIndex);
		// Severity codes 15, 20 and 25 map to bundle labels; any other code falls back to the
		// message text as the hover.
		switch(columnIndex)
		{
		  case SEV_COLUMN_INDEX :
		  {
			    int sev = event.getSeverity();
				switch (sev)
					{
						case 15 : return m_HABundle.getString("NORMAL");
						case 20 : return m_HABundle.getString("WARNING");
						case 25 : return m_HABundle.getString("CRITICAL");
						default: return event.getMessage();
					}
		  } 

		  case MSG_COLUMN_INDEX  :{ return event.getMessage(); }

		  case TGT_COLUMN_INDEX    :{ return event.getTarget(); }

		  case TIME_COLUMN_INDEX   :{ return event.getTime(); }

		}
		return null;
	}

	/**
	 * Shortens only when the third column is shown. For example, a 100-character message becomes
	 * its first 80 characters plus "...", 83 characters in all, while messages of 80 characters or
	 * fewer pass through unchanged.
	 */
	public String getShortMsg(String msg)
	{
		if (haBean.getShowThirdCol())
		{
			if (msg.length() > 80)
			{
				return msg.substring(0, 80)+"...";
			}
		}
		return msg;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// Get the event corresponding to this row
		HABean.EventTableItem event = (HABean.EventTableItem)events.elementAt(rowIndex);
		
		
		switch(columnIndex)
		{
		  // blank space for severity icon
		  case SEV_COLUMN_INDEX   :  return "";
		  case MSG_COLUMN_INDEX :  return getShortMsg(event.getMessage());
		  // The cell shows the bean's short form of the target, while the hover text returns the
		  // full target.
		  case TGT_COLUMN_INDEX     :  return haBean.getShortName(event.getTarget());
		  case TIME_COLUMN_INDEX    :  return event.getTime();
		}
		return null;

	}

	public void setDataAt(int rowIndex, int columnIndex, Object obj) {}

	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}

	public void sort(int columnIndex, boolean ascending)
	{
		// Sorting happens in place on the shared vector. Every status is reset to 1 (unsorted)
		// before the chosen column gets 2 for ascending or 3 for descending.
		Collections.sort(events, new AVComparator(columnIndex, ascending, this));

		for(int i = 0 ; i < sortingStatus.length ; i++)
			sortingStatus[i] = 1;

		sortingStatus[columnIndex] = ascending ? 2 :
		                                     3;
	}

	/**
	 * Starts with the time column at 3 (descending) to match the sort done in the constructor.
	 */
	private int[] sortingStatus = {1, 1, 1, 3};

	/**
	 * Indexed directly by column number, so it must keep one entry per column, MAX_COLS in all.
	 */
	public static final int[] columnTypes = {101,
    100,
    100,
    0};

	public int getMaximumLength(int columnIndex)
    {
        return 5;
    }

	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	/**
	 * Gets the image (name) at the specified row, column (for singleton image column).
	 *
	 */
	public String getImageAt(int rowIndex, int columnIndex)
	{

		// Severity
		if (columnIndex != 0) return "";
		HABean.EventTableItem event = (HABean.EventTableItem)events.elementAt(rowIndex);
		int sev = event.getSeverity();
		// The image codes differ from the hover codes: 18 gets the info icon, while 15 and any
		// unlisted code get an empty image name.
		switch (sev)
		{
			case 18 : return "/em/images/infoicon_active.gif";
			case 20 : return "/em/images/warningind_status.gif";
			case 25 : return "/em/images/criticalind_status.gif";
			default: return "";
		}
	}


	/** Returns the horizontal alignment code for the specified column
	 */
	public int getColumnAlignment(int columnIndex)
	{
		// Column 0, the severity icon, gets code 203; every other column gets 201.
		if (columnIndex ==0)
			return 203;
		return 201;
	}


	public String getUrlAt(int rowIndex, int columnIndex)
	{
		// Get the event
		HABean.EventTableItem event = (HABean.EventTableItem)events.elementAt(rowIndex);


		switch(columnIndex)
		{
		  case MSG_COLUMN_INDEX  :  return event.getMetricUrl();
		  case TGT_COLUMN_INDEX    :  return event.getTargetUrl();
		  default: return null;
		}
	}

	/**
	 * Orders event rows by column. Time compares timestamps, severity compares absolute severity
	 * values, and message and target compare strings; the ascending flag from BaseComparator flips
	 * the operand order.
	 */
	public class AVComparator extends BaseComparator
	{

	  String columnKey;
	  Object ds;
	  public AVComparator(int columnIndex, boolean ascending, Object _ds)
	  {
	    super(columnIndex, ascending);
	    this.ds = _ds;
	  }

	  public AVComparator(int columnIndex, String columnKey)
	  {
	    super(columnIndex);
	    this.columnKey = columnKey;
	  }

	  public AVComparator(int columnIndex)
	  {
	    super(columnIndex);
	  }

	  public int compare(Object o1, Object o2)
	  {
		String value1 = null;
		String value2 = null;
	    if (o1 instanceof HABean.EventTableItem)
	    {
	    	HABean.EventTableItem row1 = (HABean.EventTableItem)o1;
	    	HABean.EventTableItem row2 = (HABean.EventTableItem)o2;

	      // Column-specific comparison applies only when the comparator was built with an HAEvents
	      // owner through the three-argument constructor.
	      if ((ds != null) && (ds instanceof HAEvents))
	      {
	    	  if (columnIndex == 3) return compareDate(row1.getTimestamp(),
	    			  row2.getTimestamp());
	    	  if (columnIndex == 0) return compareNumeric(row1.getSeverity(),
	    			  row2.getSeverity());

	    	  value1 = getDSRowValue(row1);
	    	  value2 = getDSRowValue(row2);

	      }
	    }
	    if(ascending)
	      return value1.compareTo(value2);
	    else
	      return value2.compareTo(value1);
	  }

	  public int compareStatus(String s1, String s2)
	  {
		  if(ascending)
	      {
	        if (s1.equals("up"))
	          return 1;
	        else
	          return -1;
	      }
	      else
	      {
	        if (s2.equals("up"))
	          return 1;
	        else
	          return -1;
	      }
	  }

	  public int compareDate(Date t1, Date t2)
	  {
		  if(ascending)
			  return t1.compareTo(t2);
		  else
			  return t2.compareTo(t1);
	  }

	  /**
	   * Compares magnitudes by subtraction. For example, with severities 20 and 25 in ascending
	   * order the result is -5, so 20 sorts first.
	   */
	  public int compareNumeric(int i1, int i2)
	  {
		  if(ascending)
			  return Math.abs(i1) - Math.abs(i2);
		  else
			  return Math.abs(i2) - Math.abs(i1);
	  }

	  public String getDSRowValue(HABean.EventTableItem item)
	  {
		String value = null;
	    switch(columnIndex)
	    {
	      case 1  :  value = item.getMessage();
	                   break;
	      case 2  :  value = item.getTarget();
	                   break;
	      // case 3 uses compareDate
	    }
	    // A null message or target becomes the empty string so compareTo can run, and such rows
	    // sort before any non-empty text when ascending.
	    if(value == null) value = "";
	    return value;
	  }
      	}

}
