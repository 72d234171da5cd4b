package oracle.sysman.db.uix;

import java.text.DecimalFormat;
import java.util.ResourceBundle;

import oracle.cabo.style.CSSStyle;
import oracle.qsma.QsmaSql;
import oracle.sysman.emInternalSDK.core.util.jdk.StringEncoder;

/**
 * Presentation Layer utilities for SQL Monitoring
 */
public class SqlPresentationUtils
{
  /**
   * Default format for dates.
   */
  public static final String DEFAULT_DATE_FORMAT = "'HH:MI:SS PM Mon DD YYYY'";

  /**
   * Emphasis suffix for CSS styles
   */
  public static final String EMPHASIS_SUFFIX = "Emphasis";

  /**
   * Generic message to be used when a required value is missing
   */
  public static final String UNKNOWN_MESSAGE = "(???)";


  private static final String COLOR_STYLE_PROPERTY = "color";
  private static final String FONTSTYLE_STYLE_PROPERTY = "font-style";
  private static final String ATTENTION_COLOR_VALUE = "#0000ff";
  private static final String UNMEASURABLE_FONTSTYLE_VALUE = "italic";
  private static final String UNMEASURABLE_COLOR_VALUE = "#9999ff";
  private static final int STANDARD_COMMAND_WIDTH = 65;

  private static CSSStyle s_attentionStyle = null;
  private static CSSStyle s_unmeasurableStyle = null;
  private static ResourceBundle s_msgBundle = null;
  private static DecimalFormat s_numFormat = new DecimalFormat();
  
  static 
  {
    // Numbers are shown with at most three decimal places; for example 1.23456 formats as "1.235"
    // under the default rounding.
    s_numFormat.setMaximumFractionDigits(3);    
  }

  /**
   * Formats a set of SQL lines. New line characters are
   * only removed when the pretty printer fails.
   *
   * @param sql the input SQL
   * @param width the width, in characters, for each
   *   line
   * @return the formatted SQL
   */
  public static String format(final String sql, final int width)
  {
    String formatted = null;
    try
    {
      // Any exception from the pretty printer, not only a parse error, sends the SQL to the
      // fallback below. A null sql also ends up there and throws NullPointerException from
      // sql.length().
      formatted = new QsmaSql().prettyPrint(sql, 0, width);
    }
    catch(Exception e)
    {
      StringBuffer singleLine = new StringBuffer();
      int sqlLength = sql.length();
      // Remove new line characters
      for(int i=0; i<sqlLength; i++)
      {
        char c = sql.charAt(i);
        // Only '\n' is removed; '\r' is kept, so CRLF input keeps its carriage returns.
        if( c != '\n' )
          singleLine.append(c);
      }
      // Use a home-grown SQL statement breaking algorithm
      formatted = StringEncoder.SQLStringTokenizer(singleLine.toString(), width, true);

    }
    return formatted;
  }

  /**
   * Formats a set of SQL lines and wraps them at the
   * default width, 65 characters.
   *
   * @param sql the input SQL
   * @return the formatted SQL
   */
  public static String format(final String sql)
  {
    // STANDARD_COMMAND_WIDTH is 65.
    return(format(sql, STANDARD_COMMAND_WIDTH));
  }


}
