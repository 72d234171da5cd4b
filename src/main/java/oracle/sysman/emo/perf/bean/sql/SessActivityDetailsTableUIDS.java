/*
 * Supplies the rows, cell values, links and per-row wait-event bars for a table of sampled session
 * activity on one SQL statement. One of the two setData overloads fills m_ashDataList from
 * real-time or historical ASH samples, totals their counts in m_sampleCount and calls
 * initTwoDDataSource, which sorts rows by activity, highest first. Cell reads go through
 * COLUMN_INDEXES, which maps a displayed column position to a logical column constant, so
 * getColumnNames, getColumnTypes and that array must stay in the same order. Percentages are a
 * count over m_sampleCount, and session links carry the master chart's slider edges and, when
 * historical, the time interval.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.sesn.BaseActivityDetailsTable;
import oracle.sysman.emo.perf.bean.wait.ActivityDetailsAreaChart;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailData;
import oracle.sysman.emo.perf.metric.hist.AshHistSqlCtx;
import oracle.sysman.emo.perf.metric.rt.AshSqlCtx;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class SessActivityDetailsTableUIDS extends BaseActivityDetailsTable
{



public SessActivityDetailsTableUIDS(ActivityDetails parentBean)
{
  super(parentBean);
}

/**
 * Real-time loader: walks every sub-array, skipping null ones, so a null or empty input still
 * leaves an empty but non-null list and a sample count of zero.
 */
void setData(AshData[][] ashData)
{
	int totalCount = 0;
	m_ashDataList = new AshDataList();
	int cpuCount = 0;
	// The cast requires the parent bean to hold a real-time AshSqlCtx here; any other context type
	// fails with a ClassCastException.
	AshSqlCtx ashSqlCtx = (AshSqlCtx) m_parentBean.getAshCtx();
	if (ashData != null)
	{
	  for (int i = 0; i < ashData.length; i++)
	  {
		AshData[] subData = ashData[i];
		if (subData != null)
		{
		  for (int j = 0; j < subData.length; j++)
		  {
		 	AshSqlDetailData d = (AshSqlDetailData) subData[j];
			// The context filter may return null, in which case the sample is dropped and its
			// count is left out of the total.
			d = ashSqlCtx.filter(d);
			if (d == null) {continue;}
			m_ashDataList.add(d);
			totalCount += d.getCount();
		  }
		}
	  }
	}
	// This total is the denominator for every activity percentage, so it must be set before
	// initTwoDDataSource sorts and before cells are read.
	m_sampleCount = totalCount;
	this.initTwoDDataSource();
}


/**
 * Historical loader over a single array of samples; otherwise mirrors the real-time overload.
 */
void setData(AshData[] subData)
{
	int totalCount = 0;
	m_ashDataList = new AshDataList();
	int cpuCount = 0;
	AshHistSqlCtx ashSqlCtx = null;
	// Any failure to obtain the historical context is swallowed and leaves it null, in which case
	// no filtering happens and every sample is kept.
	try
	{
	  ashSqlCtx = (AshHistSqlCtx) m_parentBean.getHistAshCtx();
	}
	catch (Exception ae) {}
	if (subData != null) {
	  for (int j = 0; j < subData.length; j++)
	  {
	    AshSqlDetailData d = (AshSqlDetailData) subData[j];
		if (ashSqlCtx != null) {
		  d = ashSqlCtx.filter(d);
		  if (d == null) {continue;}
		}
		// The filtered data is what gets stored and counted, as in the real-time overload.
		m_ashDataList.add(d);
		totalCount += d.getCount();
	  }
	}
	m_sampleCount = totalCount;
	this.initTwoDDataSource();
}



public void reset()
{
	super.reset();
	// Clearing the list makes _isDataAvailable false and getRowCount zero until setData runs
	// again.
	m_ashDataList = null;
}

protected boolean _isDataAvailable()
{
  return (m_ashDataList != null);
}

public int getRowCount()
{
  return (m_ashDataList == null) ? 0: m_ashDataList.size();
}

/**
 * Sorts the list in place with the comparator for the given column; lists of zero or one row are
 * left alone and reported as not resorted.
 */
protected boolean _doSort(int columnIndex, boolean ascending)
{
  boolean resorted = false;
  if (m_ashDataList != null && m_ashDataList.size() > 1)
  {
	Collections.sort(m_ashDataList, getRowComparator(
    															columnIndex, ascending));
	resorted = true;
  }
  return resorted;
}


/**
 * Only the SID, serial, QC SID, user and service columns are links; every other column yields
 * null.
 */
public String getUrlAt(int rowIndex, int columnIndex)
{
  String value = null;
  if (COLUMN_INDEXES[columnIndex] ==SID_COLUMN||COLUMN_INDEXES[columnIndex] ==SERIAL_NUM_COLUMN||COLUMN_INDEXES[columnIndex] ==QC_SID_COLUMN
      	||COLUMN_INDEXES[columnIndex] ==USER_COLUMN||COLUMN_INDEXES[columnIndex] ==SERVICE_COLUMN)
  {
	value = getUrlForColumn(rowIndex, columnIndex);
  }
  return value;
}

public Object getDataAt(int rowIndex, int columnIndex)
{
	// getAshData returns the single sample used to render the plain cells of that row.
	AshSqlDetailData data = (AshSqlDetailData)m_ashDataList.getAshData(rowIndex);
	 return getDataAt(data, columnIndex);
}



/**
 * Item 1 of a cell is the row's activity percentage as text; any other item is a stacked bar of
 * the row's wait events.
 */
public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
{
  Object value = null;
  if (itemIndex == 1)
  {
    // A zero sample count would make the percentage meaningless, so the text "0.0" is returned
    // instead.
    if (m_sampleCount > 0)
    {
      float count = (m_ashDataList.getCount(rowIndex));
      value = String.valueOf(_formatData(
		      	100.0 * count / m_sampleCount));

    }
    else
    {
	  value = "0.0";
    }
    return value;
  }

  ArrayList chartData = new ArrayList();
  ArrayList waitEvents = new ArrayList();
  int totalWaitCount = 0;
  // Each entry of the row's list is one wait event with its sample count; names become legend
  // entries and counts become bar segments in the same order.
  ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
  for (int i=0; i<ashDataList.size(); i++)
  {
    AshSqlDetailData sessDetailData = (AshSqlDetailData) ashDataList.get(i);
    String name = sessDetailData.getWaitEvent();
    waitEvents.add(new ChartLegendEntry(name, null, null));
    chartData.add(new Integer(((AshEventData)ashDataList.get(i)).getCount()));
    totalWaitCount += ((AshEventData)ashDataList.get(i)).getCount();
  }
  double[] cigarData = new double[chartData.size()];
  for (int i=0; i<cigarData.length; i++)
  {
    cigarData[i] = ((Integer)chartData.get(i)).doubleValue();
  }
  ArrayList cigarList = new ArrayList(1);
  cigarList.add(cigarData);

  // Build the srcSegmentDisplayChips
  String[] colorChips = new String[cigarData.length];
  // Colors come from the master activity chart so a wait event keeps the same color in the chart
  // and in this table.
  HashMap colorMap = ((SessActivityDetails)m_parentBean).getMasterChartColors();
  ArrayList colorTable = ((ActivityDetailsAreaChart)((SessActivityDetails)
  		m_parentBean).getActivityDetailsChart()).getWaitColorsTable();
  int colorChipIndex = 0;
  EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
  for (int i=0; i<ashDataList.size(); i++)
  {
    AshSqlDetailData sessDetailData = (AshSqlDetailData) ashDataList.get(i);
    int count = ((AshEventData)ashDataList.get(i)).getCount();
    String name = sessDetailData.getWaitEvent();
	Integer mapIndex = (Integer) colorMap.get(name);
	Color color = null;
    try
    {
	  // A name known to the master chart uses its mapped index into the chart's color table; an
	  // unknown name falls back to the segment's own position i.
	  if (mapIndex != null)
	  {
	    color = (Color) colorTable.get(mapIndex.intValue());
	  }
	  else
	  {
	    color = (Color) colorTable.get(i);
	  }
	  // Special Case: "CPU" always takes the 0th element of the color table
      	  if (name.equals("CPU"))
      	  {
		    color = (Color) colorTable.get(0);
      	  }
    } catch (Exception e)
    {
		color = PerfColorUtil.OTHER_COLOR;
    }
    colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);

    String url = null;
    // CPU is not a wait event, so its segment carries no wait histogram link.
    if (!"CPU".equals(name))
    {
      url = getWaitDetailsLinkForEvent(name);
	}
	// Each segment's tooltip is the event name with its share of all samples, not of the row; for
	// example 12 of 200 samples gives the event name followed by a 6 percent figure.
	segmentDescriptors[0][colorChipIndex++] = new  EmChartImageMapItem(
		name + " (" + String.valueOf(_formatData(100.0 * count / m_sampleCount))
						+ "%)", url);
  }
  StackedCigar cigar = new StackedCigar(cigarList);
  cigar.setColumns(waitEvents);
  cigar.setSegmentColorChips(colorChips);
  // Bars are scaled so the row with the largest count is 150 wide; a row totalling 30 against a
  // maximum of 60 gets 150 * 30 / 60 = 75, using integer division.
  cigar.setColumnWidth(150 * totalWaitCount / m_ashDataList.getMaximumCount());
  cigar.setLegendLabel("dummy");
  cigar.setSegmentDescriptors(segmentDescriptors);
  return cigar.getCigar(0);
}
/**
 * Builds the wait histogram link for one event name on the parent's target.
 */
private String getWaitDetailsLinkForEvent(String displayName)
{
  return LinkingUtil.getWaitHistogramURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
                                               m_parentBean.getTargetType(), displayName);
}


/**
 * Builds the link for a cell by its logical column; SID and serial share one session-details link,
 * and QC SID links to the coordinator session instead.
 */
protected String getUrlForColumn(int rowIndex, int columnIndex)
{
  String url = null;
  AshSqlDetailData data = (AshSqlDetailData) m_ashDataList.getAshData(rowIndex);
  switch (COLUMN_INDEXES[columnIndex])
  {
	case SID_COLUMN:		// SID
	case SERIAL_NUM_COLUMN:		// Session Serial Number
		java.lang.String sid = String.valueOf(data.getSessionId());
		java.lang.String serialNum = String.valueOf(data.getSessionSerialNumber());
		String leftEdge = null;
		String rightEdge = null;
		// The master chart's slider edges, when present, are passed along as text so the linked
		// page can show the same selected range; a missing chart or edge is passed as null.
		WaitEventAreaChart mChart = m_parentBean.getWaitAreaChart(); //get master chart reference
		if(mChart != null)
		{
			Object leftEdgeObj = mChart.getSliderLeft();
			Object rightEdgeObj = mChart.getSliderRight();
			if(leftEdgeObj != null)
				leftEdge = leftEdgeObj.toString();
			if(rightEdgeObj != null)
				rightEdge = rightEdgeObj.toString();
		}
		// Historical pages pass the interval's start and end times; real-time pages pass the
		// refresh choice instead.
		if (m_parentBean.isHistorical())
		{
			Interval masterInterval =
						((BaseHistActivityBean)m_parentBean).getTimeInterval().getInterval();
			
			String beginTimestamp = null;
			String endTimestamp = null;
			// With no interval both timestamps stay null and are handed to the link builder as
			// such.
			if (masterInterval != null)
			{
				beginTimestamp = String.valueOf(masterInterval.getStartTime().getTime());
				endTimestamp = String.valueOf(masterInterval.getEndTime().getTime());
				
			}
			url = LinkingUtil.getSessionDetailsHistoricalURL(m_parentBean.getContextPath(), "/console/database/instance/sessionDetails",
			"doLoad", m_parentBean.getTargetName(),m_parentBean.getTargetType(), sid,
			 serialNum,"sqlDetail","2",beginTimestamp,endTimestamp,leftEdge,rightEdge);
		}
		else
		{
			url = LinkingUtil.getSessionDetailsURL(m_parentBean.getContextPath(), "/console/database/instance/sessionDetails",
			"doLoad", m_parentBean.getTargetName(),m_parentBean.getTargetType(), sid,
			 serialNum,"sqlDetail","2",m_parentBean.getRefreshChoice(),leftEdge,rightEdge);
		}
		break;
	case QC_SID_COLUMN:
		java.lang.String qcSid = String.valueOf(data.getQCSessId());
		java.lang.String qcSSNum = String.valueOf(data.getQCSSNum());
		String qcLeftEdge = null;
		String qcRightEdge = null;

		WaitEventAreaChart wmChart = m_parentBean.getWaitAreaChart(); //get master chart reference
		if(wmChart != null)
		{
			Object leftEdgeObj = wmChart.getSliderLeft();
			Object rightEdgeObj = wmChart.getSliderRight();
			if(leftEdgeObj != null)
				qcLeftEdge = leftEdgeObj.toString();
			if(rightEdgeObj != null)
				qcRightEdge = rightEdgeObj.toString();
		}

		if (m_parentBean.isHistorical())
		{
			Interval masterInterval =
						((BaseHistActivityBean)m_parentBean).getTimeInterval().getInterval();
			String beginTimestamp = null;
			String endTimestamp = null;
			if (masterInterval != null)
			{
				beginTimestamp = String.valueOf(masterInterval.getStartTime().getTime());
				endTimestamp = String.valueOf(masterInterval.getEndTime().getTime());
			}
			url = LinkingUtil.getQCSessionDetailsHistoricalURL(m_parentBean.getContextPath(), "/console/database/instance/sessionDetails",
						"doLoad", m_parentBean.getTargetName(),m_parentBean.getTargetType(), qcSid,
						qcSSNum,"sqlDetail","2",beginTimestamp,endTimestamp,qcLeftEdge,qcRightEdge);
		}
		else
		{
			url = LinkingUtil.getQCSessionDetailsURL(m_parentBean.getContextPath(), "/console/database/instance/sessionDetails",
						"doLoad", m_parentBean.getTargetName(),m_parentBean.getTargetType(), qcSid,
						qcSSNum,"sqlDetail","2",m_parentBean.getRefreshChoice(),qcLeftEdge,qcRightEdge);
		}
		break;
	// The user link carries the current SQL details page as a return address built by
	// getCurrentUrl.
	case USER_COLUMN:		// User
      url = LinkingUtil.getViewUserURL(m_parentBean.getContextPath(),m_parentBean.getTargetName(),
                                       m_parentBean.getTargetType(), getUserName(data.getUserId()), getCurrentUrl());
      break;
    case SERVICE_COLUMN:    // Service
	  url = LinkingUtil.getServiceDetailsURL(m_parentBean.getContextPath(), "doLoad",
                                             m_parentBean.getTargetName(), m_parentBean.getTargetType(),
			_getServiceName(data.getService()),
	   "1",m_parentBean.getRefreshChoice());
	break;
  	default:
	  break;
  }
  return url;
}

/**
 * Rebuilds the link to the SQL details page now being shown, using the same slider edges and, when
 * historical, interval times as the session links.
 */
private String getCurrentUrl()
{
	String beginTimestamp = null;
	String endTimestamp = null;	
	String leftEdge = null;
	String rightEdge = null;

	WaitEventAreaChart mChart = m_parentBean.getWaitAreaChart(); 
	if(mChart != null)
	{
		Object leftEdgeObj = mChart.getSliderLeft();
		Object rightEdgeObj = mChart.getSliderRight();
		if(leftEdgeObj != null)
			leftEdge = leftEdgeObj.toString();
		if(rightEdgeObj != null)
			rightEdge = rightEdgeObj.toString();
	}
	if (m_parentBean.isHistorical())
	{
		Interval masterInterval =
			((BaseHistActivityBean)m_parentBean).getTimeInterval().getInterval();
		if (masterInterval != null)
		{
			beginTimestamp = String.valueOf(masterInterval.getStartTime().getTime());
			endTimestamp = String.valueOf(masterInterval.getEndTime().getTime());
		}
	}
	return LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
				m_parentBean.getTargetType(), ((SessActivityDetails)m_parentBean).getSqlId(),
				((SessActivityDetails)m_parentBean).getPlanHashValue(),m_parentBean.getRefreshChoice(),beginTimestamp,
				endTimestamp,leftEdge,rightEdge,null,"2");
}

/**
 * Null rows sort after non-null ones regardless of direction; the elements are treated as
 * AshKeyAndData groups.
 */
protected int _compare(Object e1, Object e2, boolean ascending, int columnIndex)
{
  if (e1 == null && e2 == null) return 0;
  if (e1 == null && e2 != null ) return 1;
  if (e1 != null && e2 == null ) return -1;

  AshKeyAndData a1 = (AshKeyAndData)e1;
  AshKeyAndData a2 = (AshKeyAndData)e2;
  int comparisonRes = 0;
  // Display position 0 is the activity column, which is ordered by each group's total count rather
  // than by its formatted percentage text.
  if ( columnIndex == 0)
  {
	int count1 = a1.getTotalCount();
	int count2 = a2.getTotalCount();
	if (ascending)
	{
      comparisonRes = (count1 > count2) ? 1 : (count1 < count2) ? -1 : 0;
	}
	else
	{
      comparisonRes = (count2 > count1) ? 1 : (count2 < count1) ? -1 : 0;
	}
  }
  else
  {
	// Every other column compares the displayed value of each group's first sample.
	comparisonRes = compareObjectValue(a1.getFirstAshData(),
							a2.getFirstAshData(), columnIndex, ascending);
  }
  return comparisonRes;
}

protected String getColumnNameForKey()
{
  return null;
}

/**
 * Compares two samples by the value their cell would show, reversing operands for descending
 * order.
 */
protected int compareObjectValue(AshData obj1, AshData obj2,
					int columnIndex, boolean ascending)
{
  int res = 0;
  Object v1 = getDataAt((AshSqlDetailData)obj1, columnIndex);
  Object v2 = getDataAt((AshSqlDetailData)obj2, columnIndex);

  if (v1 instanceof String)
  {
	String s1 = (String)v1;
	String s2 = (String)v2;
	// A null on either side compares as equal, leaving that pair's order to the sort's stability.
	if (s1 == null || s2 == null ) return res;
	if (ascending)
	{
      res = s1.compareTo(s2);
	}
	else
	{
      res = s2.compareTo(s1);
	}
  } else if (v1 instanceof Long)
  {
	Long l1 = (Long)v1;
	Long l2 = (Long)v2;
	if (l1 == null || l2 == null ) return res;
	if (ascending)
	{
      res = l1.compareTo(l2);
	}
	else
	{
      res = l2.compareTo(l1);
	}
  }
  // Values that are neither strings nor longs, including nulls on the left, compare as equal.
  return res;
}


/**
 * Builds the column type array once and caches it; its eight entries follow the display order of
 * getColumnNames.
 */
public int[] getColumnTypes()
{
	if (m_columnTypes == null)
	{
		int[] columnTypes = {103,
						100,
						100,
						100,
						100,
						0,
						100,
						0
	               };
		m_columnTypes = columnTypes;
	}
	return  m_columnTypes;
}


/**
 * Column headers are read from the resource bundle once and cached, in the same display order that
 * COLUMN_INDEXES maps.
 */
public String[] getColumnNames()
{
	if (m_columnNames == null)
	{
		String[] columnNames = {getBundle().getString("ACTIVITY_PER"),
								getBundle().getString("TS_SID"),
								getBundle().getString("SERIAL"),
								getBundle().getString("QC_SID"),
								getBundle().getString("USER"),
								getBundle().getString("PROGRAM"),
								getBundle().getString("SERVICE"),
								getBundle().getString("PLAN_HASH_VALUE")
		};
		m_columnNames = columnNames;
	}
	return m_columnNames;
}


public boolean isColumnHidden(int columnIndex)
{
	// Serial is always hidden; QC SID is hidden for historical data and for connections below
	// version 11.0.
	return (COLUMN_INDEXES[columnIndex] == SERIAL_NUM_COLUMN) ? true :
				(COLUMN_INDEXES[columnIndex] == QC_SID_COLUMN && (!m_parentBean.getConnection().isVersionEqualOrHigher("11.0")||m_parentBean.isHistorical())) ? true : false;
}

/**
 * Returns a cell value by logical column constant; columns not covered by a case yield null.
 */
private Object getDataAt(AshSqlDetailData data, int columnIndex)
{
  Object value = null;
  switch(COLUMN_INDEXES[columnIndex])
  {
	case 0:                // Activity (%)
      // As in the cigar percentage, a zero sample count yields "0.0" rather than a division by
      // zero.
      if(m_sampleCount > 0)
      {
		value = String.valueOf(_formatData(
		        100.0 * data.getCount() / m_sampleCount));
      }
      else
      {
		value = "0.0";
      }
	  break;
    case SID_COLUMN:                // SID
	  value = new Long(data.getSessionId());
	  break;
	case SERIAL_NUM_COLUMN:                // Serial
	  value = new Long(data.getSessionSerialNumber());
	  break;
	case USER_COLUMN:				   // User
	  value = getUserName(data.getUserId());
	  break;
    case PROGRAM_COLUMN:                // Program
      value =  data.getProgram();
      break;
    case SERVICE_COLUMN:				   // Service
      value =  _getServiceName(data.getService());
      break;
    case PLAN_HASH_VALUE_COLUMN:                // Plan Hash Value
	  // For PL/SQL the plan hash does not apply, so the localized not-applicable text is shown
	  // instead of a number.
	  if (((SessActivityDetails)m_parentBean).isPLSQL())
	  {
	    ResourceBundle rb = ResourceBundle.getBundle(
		         DBMsg.class.getName(),
	                  m_parentBean.getLocale());
	    value = rb.getString("N_A");
	    break;
	  }
	  if (data.getSqlPlanHash() == 0L) // show "unknown" instead of a plan hash value of 0
	  {
	    ResourceBundle rb = ResourceBundle.getBundle(
	         SQLMsg.class.getName(),
	           m_parentBean.getLocale());
	    value = rb.getString("UNKNOWN");
	    break;
	  }
      value = String.valueOf(data.getSqlPlanHash());
      break;
	case QC_SID_COLUMN:					// QC Session ID
		String qcSid = "";							

		// On a cluster instance the value is instance and session joined by a colon, such as
		// "2:145"; a pair of zeros shows as a blank cell.
		if(RacTargetUtil.isClusterInstance(m_parentBean.getConnection(),m_parentBean.getTargetName())) // RAC
		{
			qcSid = String.valueOf(data.getQCInstId()) + ":" + String.valueOf(data.getQCSessId());
			if(!qcSid.equals("0:0"))
				value = qcSid;
			else		
				value = "";
		}
		else
		{
			// Outside a cluster only the session number is shown, and zero shows as a blank cell.
			qcSid = String.valueOf(data.getQCSessId()); // Non-RAC

			if(!qcSid.equals("0"))
				value = qcSid;
			else
				value = "";
		}
		break;

  }
  return value;
}

/**
 * Picks the node shown for an empty or filled table and, when data exists, prepares sorting state
 * and sorts rows by activity, highest first.
 */
protected void initTwoDDataSource  ()
{
    if (_isDataAvailable() == false)
    {
      m_node = "emptyNode";
    }
    else
    {
      m_node = "okNode";
      getSortingStatus();
	  // Position 0 with ascending false orders groups by descending total count.
	  _doSort(0,false) ;
    }
}

/**
 * Creates the per-column sorting state once, with one zero entry per column, and returns the
 * cached array afterwards.
 */
protected int[] getSortingStatus()
{
    if (m_sortingStatus == null)
    {
      m_sortingStatus = new int[getColumnCount()];
      for (int i = 0; i < getColumnCount(); i ++)
      {
        m_sortingStatus[i] = 0;
      }
    }
    return m_sortingStatus;
}

/**
 * Logical column constants used by the switch statements; position 0 is the activity column and
 * has no named constant.
 */
protected static final int SID_COLUMN              = 1;
protected static final int SERIAL_NUM_COLUMN       = 2;
protected static final int USER_COLUMN             = 3;
protected static final int PROGRAM_COLUMN          = 4;
protected static final int SERVICE_COLUMN          = 5;
protected static final int PLAN_HASH_VALUE_COLUMN  = 6;
protected static final int QC_SID_COLUMN           = 7;


/**
 * Rows of the table; null until setData runs and again after reset.
 */
protected AshDataList m_ashDataList;
/**
 * Sum of all kept sample counts, the denominator of every percentage.
 */
protected int m_sampleCount;


/**
 * Maps each display position to a logical column, for example display position 3 to QC_SID_COLUMN.
 */
private static final int[] COLUMN_INDEXES = {0, 1, 2, 7, 3, 4, 5, 6};

}
