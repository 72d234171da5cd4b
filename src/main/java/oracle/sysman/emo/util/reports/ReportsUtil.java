/*
 * Reads a target's metadata version from the repository and reformats report row data. Date
 * strings in rows of Object arrays are either suffixed, or parsed from the SQL form yyyy-MM-dd
 * HH:mm:ss and rewritten in the locale's medium date and long time form. A date can also be
 * reduced to its month and year in locale order. A formatting failure leaves the cell as it was,
 * and the lookup and year-month helpers return null instead of throwing.
 */
package oracle.sysman.emo.util.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ReportsUtil 
{
  private static Category s_log = Category.getInstance(ReportsUtil.class);
  /**
   * Returns MetaDataVersion of the target
   * @param conn The repository connection
   * @param targetName The name of the target
   * @param targetType The type of target
   * @type String The meta data version
   */
  public static String getMetaVersion(Connection conn, String targetName, String targetType)
   {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String metadataVersion = null;
    try
    {
      stmt = conn.prepareCall(ReportsSQLList.GET_META_DATA_VERSION);
      stmt.clearParameters();
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      result = stmt.executeQuery();
      // Only the first row is read; the result stays null when the target is absent or an
      // exception is logged, so callers must handle null.
      if ( result.next() )
      {
        metadataVersion = result.getString(1);
        if ( s_log.isDebugEnabled() )
        {
          s_log.debug ("metadataVersion : "+(metadataVersion != null ? metadataVersion : "<unknown>"));
        }
      }
    }
    catch ( Exception e )
    {
      s_log.error(e.getMessage(),e);
    }
    finally
    {
      // Closes the statement and result set but not the connection, which stays with the caller.
      JDBCUtil.close(stmt, result);
    }

    return metadataVersion;
  }

  
  /**
   * This method is used to format the date column
   *
   *
   */
  public static void formatDateColumns(ArrayList col_rows, int[]
                                       dateColIndexes, Locale locale,String appendable)
  {
   Object[] row = null;
    for (int i = 0; i < col_rows.size(); i++) 
    {
      row = (Object[]) col_rows.get(i);
      for (int n = 0; n < dateColIndexes.length; n++) 
      {
        int columnIndex = dateColIndexes[n];
        // The cast is outside the try, so a non-String cell at a listed index throws
        // ClassCastException to the caller; null cells are left untouched by the suffix step.
        String rowDate = (String) row[columnIndex];
        try 
        {
          if (rowDate != null) 
          {
             row[columnIndex] = (rowDate + " "+appendable);
          }
         } 
        catch (Exception e) 
        {
           row[columnIndex] = rowDate;
        }
      }
    }

  }

/**
   * This method is used to format the date column
   *
   *
   */
  public static void formatDateColumns(ArrayList col_rows, int[]
                                       dateColIndexes, Locale locale)
  {
   Object[] row = null;
    for (int i = 0; i < col_rows.size(); i++) 
    {
      row = (Object[]) col_rows.get(i);
      for (int n = 0; n < dateColIndexes.length; n++) 
      {
        int columnIndex = dateColIndexes[n];
        String rowDate = (String) row[columnIndex];
        try 
        {
          // A cell that is null or does not match yyyy-MM-dd HH:mm:ss makes formatDateValue throw,
          // and the catch puts the original string back, so unparsable values pass through
          // unchanged.
          row[columnIndex] = (formatDateValue(rowDate, locale));
         } 
         catch (Exception e) 
         {
           row[columnIndex] = rowDate;
         }
      }
    }

  }

  /**
   * This method is used to format the date column
   *
   *
   */
  public static String formatDateValue(String unFormatedDate, Locale
                                       locale) throws Exception {
    Calendar cal = new GregorianCalendar();

    java.util.Date aDate = ReportsUtil.getSqlDateFormat().parse(unFormatedDate);
    cal.setTime(aDate);
    return ReportsUtil.getNLSDateLongFormat(locale).format
      (cal.getTime());
  }


  public static DateFormat getNLSDateLongFormat(Locale locale) 
  {
    return DateFormat.getDateTimeInstance (DateFormat.MEDIUM,
                                           DateFormat.LONG,
                                           locale);
  }

  public static SimpleDateFormat getSqlDateFormat() 
  {
    // A new instance is made on each call, so no SimpleDateFormat is shared between callers;
    // Locale.US fixes the parsing locale.
    return new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.US);
  }

  public static DateFormat getNLSDateShortFormat(Locale locale) 
  {
    return DateFormat.getDateInstance (DateFormat.SHORT,locale);
  }


/**
* This method is used to get the nls date formatted value.
*/
  public static String  getNLSDateYearMonthString(Date sqlDate,Locale
                                                  locale)
  {
    String nlsDate = null;
    try {
      // Formats the date in short style, then finds the year and month fields by FieldPosition. A
      // field that does not end the text takes one more character, its following separator, but
      // the month takes it only when the year comes after it. For an M/d/yy style this yields the
      // month with its slash followed by the year; for a yy/MM/dd style it yields the year with
      // its slash followed by the month. The day is always dropped.
      String strDate = getNLSDateShortFormat
        (locale).format(sqlDate);
      StringBuffer buff = new StringBuffer();
      FieldPosition fp = new FieldPosition(DateFormat.YEAR_FIELD);
      getNLSDateShortFormat(locale).format(sqlDate,buff,fp);
      int ybi = fp.getBeginIndex();
      int yei = fp.getEndIndex();
      String year = buff.substring(ybi,yei);
      if (yei != strDate.length()) 
      {
        year = buff.substring (ybi, yei + 1);
      }
      StringBuffer mbuff = new StringBuffer();
      FieldPosition mfp = new FieldPosition (DateFormat.MONTH_FIELD);
      getNLSDateShortFormat(locale).format(sqlDate,mbuff,mfp);
      int mbi = mfp.getBeginIndex();
      int mei = mfp.getEndIndex();
      String month = buff.substring(mbi,mei);
      if ((mei != strDate.length()) && (ybi > mbi)) 
      {
        month = buff.substring (mbi, mei + 1);
      }
      if (ybi < mbi) 
      {
        nlsDate = (year + month);
      }
      else 
      {
        nlsDate = (month + year);
      }
     }
    catch (Exception e) 
    {
    }
    // Any formatting failure, including a null date, leaves this null.
    return nlsDate;
  }
}
