/*
 * Turns rows of a monthly allocated-space summary query into table rows, converting each column by
 * its SQL type name. prepareData records the client locale and whether time adjustment was
 * requested, then delegates. processResultSet renders DATE and TIMESTAMP columns as localized
 * year-month text, shifted to the element time zone when exactly one target is shown; NUMBER
 * columns become a Double or null, and anything else becomes a string. getNLSDateFormatString
 * builds a month-and-year string from the locale's short date format.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reports.ReportsUtil;

import org.apache.log4j.Category;

@SuppressWarnings("serial")
public class MonthlyTbspAllocSpaceSummaryTableRenderBean extends TableRenderBean
{
  static Category 
    s_log = Category.getInstance(
	  MonthlyTbspAllocSpaceSummaryTableRenderBean.class);
  /**
   * Month-year pattern that getSqlDateFormat applies with the US locale.
   */
  final static String 
	JAVA_DATE_FORMAT = "MM-yyyy";
  /**
   * Created on first use by getSqlDateFormat and reused afterwards.
   */
  SimpleDateFormat
	m_sqlDateFormat = null;
  Locale 
    m_locale = null;
  boolean 
  	m_isAdjustTZ = false;

  public MonthlyTbspAllocSpaceSummaryTableRenderBean(String theConnName)
  {
    super(theConnName);
  }

  @Override
  public void prepareData(ServletContext theContext,
	HttpServletRequest theRequest, IPTarget[] theTargets, HashMap theParams,
	boolean thePrint)
  {
	// Any non-null value under this key turns adjustment on, even the string false.
	if(theParams.get("oracle.sysman.eml.ip.render.elem.adjustTimes") != null)
	{
	  setIsAdjustTZ();
	}
    m_locale = NLSUtil.getClientLocale(theRequest);
    super.prepareData(theContext, theRequest, theTargets, theParams, 
      thePrint);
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

  @Override
  protected ArrayList processResultSet(HttpServletRequest theRequest,
	ResultSet theResult, String[] theColNames, String[] theColTypeNames,
	HashMap theParams) throws SQLException
  {
    ArrayList col_rows = new ArrayList(10);
    int colNum = theColNames.length;
    Object[] colValues = null;
    long numRows = 0;
    IPTarget[] targets = getTargets();
    // The limit check follows next(), so once the limit is reached one extra row is advanced and
    // dropped.
    while (theResult.next() && numRows < getMaxNumberOfRowsAllowed())
    {
      numRows++;
      colValues = new Object[colNum];
      for (int col=0; col < colNum; col++)
      {
        // Type names are matched exactly and case-sensitively, so a name such as date or TIMESTAMP
        // WITH TIME ZONE falls to the string branch.
        if (theColTypeNames[col].equals("DATE") ||
          theColTypeNames[col].equals("TIMESTAMP"))
        {
          Object colValue = null;
          Timestamp ts = theResult.getTimestamp(col+1);
          if (ts != null)
          {
            colValue = new Date(ts.getTime());
          }
          else
          {
            colValue = ts;
          }
		  if(targets != null && targets.length == 1 && isAdjustTZ())
		  {
			String targetTZ = targets[0].getTZ();
			String elementTZ = (String)
			  theParams.get("oracle.sysman.eml.ip.render.elem.TimezoneRegion");
			// colValue is a Date or null at this point when it reaches this cast.
			colValue = IPUtils.adjustDateToTimezone((Date)colValue, targetTZ, 
			  elementTZ);
		  }
          if (colValue != null)
          {
            colValue = ReportsUtil.getNLSDateYearMonthString(
              (Date)colValue, m_locale);
          }
          colValues[col] = colValue;
        }
        else if (theColTypeNames[col].equals("NUMBER"))
        {
          // Nulls should display as blanks instead of zeroes, so getString
          // is used to detect a null before reading the value with getDouble.
          Double colValue = null;
          // A SQL NULL gives a null Double and a blank cell, while a stored 12.5 gives getDouble's
          // 12.5.
          String strVal = theResult.getString(col + 1);
          if (strVal != null)
          {
            colValue = new Double(theResult.getDouble(col + 1));
          }
          colValues[col] = colValue;
        }
        else
        {
        	String colValue = theResult.getString(col + 1);
        	
        	colValues[col] = colValue;
        }
      }    // end for col
      col_rows.add(colValues);
    }    // end while (result.next())
    return(col_rows);
  }

  /**
   * Formats the date three times with the locale's short date format, using FieldPosition spans to
   * cut out the month and the year. A field that does not end the text gains one more character,
   * the separator after it, but month gains it only when year comes later. For a six-character
   * text with month at 0 to 1 and year at 4 to 6, month becomes its digit plus the separator and
   * year stays two digits. Any exception is swallowed and leaves the result null.
   */
  protected String getNLSDateFormatString(Date theSqlDate)
  {
    String nlsDate = null;
    try
    {
      // format it according to NLS Date format
      String strDate = getNLSDateFormat().format(theSqlDate);
      // format again to locate the year field
      StringBuffer buff = new StringBuffer();
      FieldPosition fp = new FieldPosition(DateFormat.YEAR_FIELD);
      getNLSDateFormat().format(theSqlDate, buff, fp);
      int ybi = fp.getBeginIndex();
      int yei = fp.getEndIndex();
      String year = buff.substring(ybi, yei);
      if(yei != strDate.length())
        year = buff.substring(ybi, yei + 1);
      StringBuffer mbuff = new StringBuffer();
      FieldPosition mfp = new FieldPosition(DateFormat.MONTH_FIELD);
      getNLSDateFormat().format(theSqlDate, mbuff, mfp);
      int mbi = mfp.getBeginIndex();
      int mei = mfp.getEndIndex();
      String month = buff.substring(mbi, mei);
      if(mei != strDate.length() && ybi > mbi)
        month = buff.substring(mbi, mei + 1);
      // Whichever field appears first in the locale's format leads, so a year-first format yields
      // the year followed by the month.
      if(ybi < mbi)
        nlsDate = year + month;
      else
        nlsDate = month + year;
    }
    catch (Exception e)
    {
    }
    return(nlsDate);
  }

  private DateFormat getNLSDateFormat()
  {
    // A new formatter is built on each call, so the three format calls above each get their own
    // instance.
    return(DateFormat.getDateInstance(DateFormat.SHORT, m_locale));
  }

  private SimpleDateFormat getSqlDateFormat()
  {
    if(m_sqlDateFormat == null)
      m_sqlDateFormat = 
	    new SimpleDateFormat(JAVA_DATE_FORMAT, Locale.US);
    return(m_sqlDateFormat);
  }
}
