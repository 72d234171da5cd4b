/*
 * Turns a Vector of SQL strings into one block of highlighted HTML. render reads the sqlList
 * attribute, literal or bound, and stores it through setSqlStatements. getHtml then runs a
 * SqlTokenizer over each statement and wraps every token in a colored span chosen by its token
 * code, with appendSql escaping each character. The column field is shared between the two:
 * getHtml resets it per statement and appendSql advances it. The result is written as raw text, so
 * appendSql's escaping is all that keeps statement text from being read as markup.
 */
package oracle.sysman.db.tag;

import java.io.IOException;
import java.util.Vector;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;

/**
 * Renders a list of SQL statements as HTML, highlighting keywords,
 * strings, comments and hints with colored spans.
 */
public class SqlDisplayBean extends BaseMutableUINode
{
  protected static final String LOCALNAME = "sqldisplay2";
  protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";

  protected Vector sqlStatements = null;

  protected static final String BEGIN_KEYWORD_HTML =
                        "<span style=\"font-size:11pt;color:#4444DD;font-weight:bold\">";
  protected static final String END_KEYWORD_HTML = "</span>";
  protected static final String BEGIN_STRING_HTML =
                        "<span style=\"font-size:11pt;color:#CC0000\">";
  protected static final String END_STRING_HTML = "</span>";
  protected static final String BEGIN_COMMENT_HTML =
                        "<span style=\"font-size:11pt;color:#00AA00\">";
  protected static final String END_COMMENT_HTML = "</span>";
  protected static final String BEGIN_HINT_HTML =
                        "<span style=\"font-size:11pt;color:#CC00CC\">";
  protected static final String END_HINT_HTML = "</span>";
  protected static final String BEGIN_OTHER_HTML =
                        "<span style=\"font-size:11pt;color:#000000\">";
  protected static final String END_OTHER_HTML = "</span>";
  


  public SqlDisplayBean()
  {
    super(NAMESPACE, LOCALNAME);
  }

  /**
   * Current column on the visible line, kept across appendSql calls so a tab pads relative to text
   * from earlier tokens.
   */
  protected int column;
  protected void appendSql(StringBuffer html, String sql, boolean useNonBreakingSpace)
  {
    final int TAB_WIDTH = 4;
    int length = sql.length();
    for (int i=0; i<length; i++)
    {
      char c = sql.charAt(i);
      switch (c)
      {
	// Only these three characters are escaped; each counts as one column even though it becomes
	// several HTML characters.
	case '<':  html.append("&lt;"); column++; break;
	case '>':  html.append("&gt;"); column++; break;
	case '&':  html.append("&amp;"); column++; break;
	case '\t':
        html.append("&nbsp;");
        column++;
        // A tab always emits one space, then pads until column is a multiple of 4. From column 1
        // it emits 3 spaces and ends at 4; from column 4 it emits 4 and ends at 8.
        while ((column % TAB_WIDTH) != 0)
        {
          html.append("&nbsp;");
          column++;
        }
        break;
	// Emits a visible break and resets column, so tabs on the next line are measured from its
	// start.
	case '\n': html.append("<br>\n"); column = 0; break;
	// Non-breaking spaces keep runs of spaces visible. Only token code 101 passes false, which
	// lets those spaces wrap.
	case ' ': if (useNonBreakingSpace)
                    html.append("&nbsp;");
                  else
                    html.append(" ");

                column++;
                break;
      default:
        html.append(c);
        column++;
        break;
      }
    }
  }

  protected String getHtml()
  {
    StringBuffer html = new StringBuffer();

    html.append("<tt>");
    // sqlStatements must be set first, which render does through setupAttributes. An empty Vector
    // yields just <tt></tt>.
    int count = sqlStatements.size();
    for (int i=0; i<count; i++)
    {
      // One-element array used as an out-parameter: nextToken returns the code and puts the token
      // text in text[0].
      String[] text = new String[1];
      SqlTokenizer tokenizer = new SqlTokenizer((String)sqlStatements.elementAt(i));
      column = 0;

      int token;
      // 100 marks the end of the statement
      while ((token = tokenizer.nextToken(text)) != 100)
      {
        switch (token)
        {
          case 101: // other text
            html.append(BEGIN_OTHER_HTML);
            appendSql(html, text[0], false);
            html.append(END_OTHER_HTML);
            break;
          case 102: // string
            html.append(BEGIN_STRING_HTML);
            appendSql(html, text[0], true);
            html.append(END_STRING_HTML);
            break;
          case 103: // comment
            html.append(BEGIN_COMMENT_HTML);
            appendSql(html, text[0], true);
            html.append(END_COMMENT_HTML);
            break;
          case 104: // keyword
            html.append(BEGIN_KEYWORD_HTML);
            appendSql(html, text[0], true);
            html.append(END_KEYWORD_HTML);
            break;
          case 105: // hint
            html.append(BEGIN_HINT_HTML);
            appendSql(html, text[0], true);
            html.append(END_HINT_HTML);
            break;
          // Unknown codes are styled like other text but, unlike 101, use non-breaking spaces.
          default:
            html.append(BEGIN_OTHER_HTML);
            appendSql(html, text[0], true);
            html.append(END_OTHER_HTML);
            break;
        }
      }
      // Ends each statement with a break so the next statement starts on a new line.
      html.append("<br>\n");
    }
    html.append("</tt>");
    
    return html.toString();
  }

  public void setSqlStatements(Vector s)
  {
    this.sqlStatements = s;
  }

  private void setupAttributes(RenderingContext rc)
  {
    // HANDLE SQL LIST ATTRIBUTE.  This must resolve to a Vector of SQL strings.
    Object sqlList = null;
    Object sqlListObject = getAttributeValue(Constants.SQL_LIST_ATTR);
    if (sqlListObject instanceof BoundValue)
    {
      BoundValue bv = (BoundValue)sqlListObject;
      sqlList = bv.getValue(rc);
    }
    else 
    {
      sqlList = sqlListObject;
    }

    // A missing value and a wrong type both fail the render with a RuntimeException. A binding
    // that evaluates to null counts as missing.
    if (sqlList == null)
    {
      throw new RuntimeException("sqlList not set");
    }
    else if (sqlList instanceof Vector)
    {
      setSqlStatements((Vector)sqlList);
    }
    else
    {
      throw new RuntimeException("sqlList is not an instance of "+Vector.class.getName());
    }

  }

  public void render(RenderingContext rc, UINode node) throws IOException
  {
    // The attribute is resolved again on every render, so a bound sqlList is evaluated per
    // rendering context.
    setupAttributes(rc);
    OutputMethod output = rc.getOutputMethod();

    output.writeRawText(getHtml());
  }

}
