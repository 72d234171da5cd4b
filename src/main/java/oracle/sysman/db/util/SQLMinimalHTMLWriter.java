package oracle.sysman.db.util;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.MinimalHTMLWriter;

/**
 * Minimal HTML writer for the formatted SQL text of {@link SQLForm}. The formatter aligns tokens
 * with blanks, so the text of each run is written with its spaces kept (as non-breaking spaces)
 * and the HTML special characters escaped; lines are not wrapped.
 */
public class SQLMinimalHTMLWriter extends MinimalHTMLWriter
{
  public SQLMinimalHTMLWriter(Writer w, StyledDocument doc)
  {
    super(w, doc);
    setCanWrapLines(false);
  }

  /**
   * Writes the text of a run: a trailing line end is dropped (the paragraph ends the line), '&',
   * '<', '>' and '"' are escaped, and every space or tab becomes &amp;nbsp; so the alignment
   * survives in a browser.
   */
  @Override
  protected void text(Element elem) throws IOException, BadLocationException
  {
    String content = getText(elem);
    if (content.length() > 0 && content.charAt(content.length() - 1) == '\n')
      content = content.substring(0, content.length() - 1);
    if (content.length() == 0)
      return;

    StringBuilder sb = new StringBuilder(content.length() + 16);
    for (int i = 0; i < content.length(); i++)
    {
      char c = content.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case ' ': sb.append("&nbsp;"); break;
        case '\t': sb.append("&nbsp;&nbsp;&nbsp;&nbsp;"); break;
        default: sb.append(c);
      }
    }
    write(sb.toString());
  }
}
