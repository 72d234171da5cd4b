/*
 * Wraps a SearchSQLsDataSource as a table UI source. It formats cell values for display, supplies
 * tooltips, builds a link for each clickable cell and hides helper columns. Several methods find
 * related values by position, such as the STS owner just before the name or the baseline ID and
 * snapshot range just after the name, so the hidden helper columns must keep those positions.
 * Links use the context path, target name and type set through the setters. For RAC cursor-cache
 * rows, the instance-to-target map is used as well.
 */
package oracle.sysman.emo.perf.bean.searchsql;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.perf.bean.BaseSQLConstants;

public class SearchSQLsUIDataSource extends SimpleTableUIDataSource
{
  private String m_contextPath = null;
  private String m_targetName  = "";
  private String m_targetType  = "";
  public void setContextPath(String s)
  {
    m_contextPath = s;
  }
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }


  private Locale          m_locale                = Locale.getDefault();
  public  Locale          getLocale()             {return m_locale;}
  public  void            setLocale(Locale l)     {m_locale = l;}


  private static final int MAX_SQL_TEXT_DISPLAY_SIZE = 50;
  
  /**
   * Maps Integer instance IDs to instance target names. getUrlAt reads it and tolerates null.
   */
  private Hashtable m_InstTgtMap = new Hashtable();
  
  public SearchSQLsUIDataSource(SearchSQLsDataSource tableDataSource)
  {
    super(tableDataSource);
    indexOfFirstVisibleRow = -1;
  }

  /** Override to return the requested data object for the cell, then format it based on the locale.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    SearchSQLsDataSource ds = (SearchSQLsDataSource)getTwoDDataSource();
    String attrID = ds.getAttrID(columnIndex);   
    
    // SQL text longer than 50 characters is shown as its first 50 characters followed by "...".
    // For example, 80 characters become 53.
    if (attrID.equals("SS_SQL_TEXT"))
    {
      String text = (String)super.getDataAt(rowIndex, columnIndex);
      if (text.length() > MAX_SQL_TEXT_DISPLAY_SIZE)
      	return text.substring(0, MAX_SQL_TEXT_DISPLAY_SIZE)+"...";
      else
      	return text;
    }
    if(attrID.equals("SS_PLAN_HASH_VALUE"))
    {
      Long value = (Long)super.getDataAt(rowIndex, columnIndex);

      // A plan hash value of 0 is shown as "n/a". getUrlAt therefore reads this column through the
      // superclass to keep the Long.
      if(value.longValue()== 0)
        return "n/a";
      else
        return value;
    }
    if (attrID.equals("SS_STS_NAME"))
    {
      // Shows "owner.name", taking the owner from the column just before this one.
      return super.getDataAt(rowIndex, columnIndex-1) +"."+ super.getDataAt(rowIndex, columnIndex);
    }

    if (attrID.equals("SS_SNAP_TIME"))
    {
      return formatTimestamp((Timestamp)super.getDataAt(rowIndex, columnIndex));
    }
    else if (BaseSQLConstants.isLongSQLColumn(attrID))
    {
      long value = ((Long)super.getDataAt(rowIndex, columnIndex)).longValue();
      return formatLongValue(value);
    }
    else if (BaseSQLConstants.isFloatSQLColumn(attrID))
    {
      // Float columns are formatted with exactly three fraction digits in the current locale, so
      // 1.5 becomes "1.500" in an English locale.
      double value = ((Float)super.getDataAt(rowIndex, columnIndex)).doubleValue();
	    return formatDoubleValue(value);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex);
    }
  }

  // Special table cell short description. 
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    SearchSQLsDataSource ds = (SearchSQLsDataSource)getTwoDDataSource();
    String attrID           = ds.getAttrID(columnIndex);
    // Short Desc = Full SQL Text
    if (attrID.equals("SS_SQL_TEXT"))
    {
      // The tooltip reads through the superclass, so it holds the full SQL text rather than the
      // truncated display text.
      return (String)super.getDataAt(rowIndex, columnIndex);
    }
    return super.getShortDescAt(rowIndex, columnIndex);
  }

  // For the table cell URL.
  public String getUrlAt(int r, int c)
  {
    SearchSQLsDataSource ds = (SearchSQLsDataSource)getTwoDDataSource();
    String attrID           = ds.getAttrID(c);   
    int type                = ds.getType();
    if (attrID.equals("SS_SQL_TEXT") || attrID.equals("SS_SQL_ID"))
    {
      String sqlId           = (String)getDataAt(r, ds.getAttrColumnIndex("SS_SQL_ID"));
      String planHashValue   = ((Long)super.getDataAt(r, ds.getAttrColumnIndex("SS_PLAN_HASH_VALUE"))).toString();
      
	  String targetNameNew = m_targetName;
	  String targettypeNew = m_targetType;
	  
	  try
	  {
		// For type 0 rows of a rac_database target, the INST_ID value is looked up in the instance
		// map. If a non-empty instance target name is found, the link points at that instance as
		// an oracle_database. Any failure is logged and the link stays on the cluster target.
		if( type == 0 && "rac_database".equals(m_targetType) )
		{
			String instId = (String) this.getDataAt(r, ds.getAttrColumnIndex("INST_ID"));
			
			Hashtable map = m_InstTgtMap;
			if( map != null )
			{   
				Integer instIdInt = Integer.valueOf(instId);			
				 String instTgtName = (String) map.get(instIdInt);   
				 if( instTgtName != null && instTgtName.length() > 0 )
				 {
					 targetNameNew = instTgtName;
					 targettypeNew = "oracle_database";
				 }
			}
		}
	  }
	  catch(Exception e)
	  {s_log.error(e, e);}
	  

      switch (type)
      {
        case 0:
	        return LinkingUtil.getSQLDetailsURL10g(m_contextPath, targetNameNew, targettypeNew, sqlId, planHashValue, "RT_MAN", "", "", "", "", "doLoad", "1");
        case 1:
            // When the snapshot ID is an Integer, it is passed as a long so the link opens that
            // snapshot. Otherwise the link is built without it.
            Object o = getDataAt(r, ds.getAttrColumnIndex( "SS_SNAP_ID" ));
            try 
            {
                if (o != null && o instanceof Integer)
                {
                    long l = ((Integer)o).longValue();
                    return LinkingUtil.getSQLDetailsURL10g(m_contextPath, m_targetName, m_targetType, sqlId, planHashValue, "HIST_CUST", "", "", "", "", "doLoad", "1", l);
                }
            }
            catch (Exception ex) {}
            return LinkingUtil.getSQLDetailsURL10g(m_contextPath, m_targetName, m_targetType, sqlId, planHashValue, "HIST_CUST", "", "", "", "", "doLoad", "1");
        case 2:
        case 3:
            // A type other than 0 to 3 falls out of the switch, and the method returns null.
            return LinkingUtil.getSQLDetailsURL10g(m_contextPath, m_targetName, m_targetType, sqlId, planHashValue, "HIST_CUST", "", "", "", "", "doLoad", "1");
      }
    }
    else if (attrID.equals("SS_SNAP_ID"))
    {
      String snapId = ((Integer)getDataAt(r, c)).toString();
      return LinkingUtil.getSwrfSnapshotDetailsURL(m_contextPath, m_targetName, m_targetType, snapId);
    }
    else if (attrID.equals("SS_BASELINE_NAME"))
    {
      String baselineName = (String)getDataAt(r, c);
      // The baseline ID and the start and end snapshot IDs are read from the three columns that
      // follow the name.
      String baselineID   = ((Integer)getDataAt(r, c+1)).toString();
      String startSnapID  = ((Integer)getDataAt(r, c+2)).toString();
      String endSnapID    = ((Integer)getDataAt(r, c+3)).toString();
      return LinkingUtil.getSwrfBaselineDetailsURL(m_contextPath, m_targetName, m_targetType, startSnapID, endSnapID, baselineID, baselineName);
    }
    else if (attrID.equals("SS_STS_NAME"))
    {
      // The owner and name are read straight from the data source, skipping the "owner.name"
      // joining that getDataAt applies.
      String stsOwner = (String) ds.getDataAt(r, c-1);
      String stsName  = (String) ds.getDataAt(r, c);
      return LinkingUtil.getStsDetailsURL(m_contextPath, m_targetName, m_targetType, stsOwner, stsName);
    }
    return null;
  }

  // Help to hide some columns
  public boolean isColumnHidden(int col)
  {
    SearchSQLsDataSource ds = (SearchSQLsDataSource)getTwoDDataSource();
    String attrID         = ds.getAttrID(col);
    // Only the hidden columns named here are hidden. They are still read by getDataAt and
    // getUrlAt.
    return attrID.equals("SS_BASELINE_ID") || attrID.equals("SS_START_SNAP_ID") || attrID.equals("SS_END_SNAP_ID") || attrID.equals("SS_STS_OWNER");
  }

  // Helper Methods for value formatting.
  private String formatDoubleValue(double val)
  {
    NumberFormat threeDigits=NumberFormat.getNumberInstance(getLocale());
    threeDigits.setMaximumFractionDigits(3);
    threeDigits.setMinimumFractionDigits(3);
    return threeDigits.format(val);
  }

  private String formatIntValue(int val)
  {
    NumberFormat numFormat = NumberFormat.getNumberInstance(getLocale());
    return numFormat.format(val);
  }

  private String formatLongValue(long val)
  {
    NumberFormat numFormat = NumberFormat.getNumberInstance(getLocale());
    return numFormat.format(val);
  }

  private String formatTimestamp(Timestamp time)
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getLocale());
    return formatter.format(time);
  }
  
public void setInstTgtMap(Hashtable m_InstTgtMap) {
	this.m_InstTgtMap = m_InstTgtMap;
}

public Hashtable getInstTgtMap() {
	return m_InstTgtMap;
}

  /**
   * Used by getUrlAt to log failures in the instance-target lookup.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.searchSQLs"); 


}
