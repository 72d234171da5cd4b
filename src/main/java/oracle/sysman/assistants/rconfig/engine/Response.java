package oracle.sysman.assistants.rconfig.engine;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.assistants.rconfig.util.XMLHelper;

/**
 * The outcome of one step: its result (Step.SUCCESS, Step.FAILURE, Step.EXCEPTION...), an
 * error message, the warnings, and the details of what was done. Written into the output
 * document as a Response element.
 */
public class Response
{
  private final String m_result;
  private final String m_errorDetails;
  private final List m_warnings;
  private final LinkedList m_executionDetails;

  public Response(String result, List warnings, LinkedList executionDetails)
  {
    this(result, null, warnings, executionDetails);
  }

  public Response(String result, String errorDetails, List warnings, LinkedList executionDetails)
  {
    m_result = result == null ? Step.UNKNOWN_FAILURE : result;
    m_errorDetails = errorDetails;
    m_warnings = warnings;
    m_executionDetails = executionDetails;
  }

  public String getResult()
  {
    return m_result;
  }

  public String getErrorDetails()
  {
    return m_errorDetails;
  }

  public List getWarnings()
  {
    return m_warnings;
  }

  public LinkedList getExecutionDetails()
  {
    return m_executionDetails;
  }

  /**
   * &lt;Response&gt;&lt;Result code="0|1"&gt;result&lt;/Result&gt; then Warnings, ErrorDetails
   * and ExecutionDetails when there are any.
   */
  public String toXML()
  {
    StringBuilder buf = new StringBuilder();
    buf.append("      <Response>\n");
    buf.append("        <Result code=\"").append(Step.SUCCESS.equals(m_result) ? "0" : "1").append("\">")
      .append(escape(m_result)).append("</Result>\n");
    if (m_warnings != null && !m_warnings.isEmpty())
    {
      buf.append("        ").append(XMLHelper.createStartNode("Warnings"));
      for (Iterator it = m_warnings.iterator(); it.hasNext();)
      {
        buf.append("          <Warning>").append(escape(String.valueOf(it.next()))).append("</Warning>\n");
      }
      buf.append("        ").append(XMLHelper.createEndNode("Warnings"));
    }
    if (m_errorDetails != null && m_errorDetails.trim().length() > 0)
    {
      buf.append("        <ErrorDetails>\n").append(escape(m_errorDetails)).append("\n        </ErrorDetails>\n");
    }
    if (m_executionDetails != null && !m_executionDetails.isEmpty())
    {
      buf.append("        ").append(XMLHelper.createStartNode("ExecutionDetails"));
      for (Iterator it = m_executionDetails.iterator(); it.hasNext();)
      {
        buf.append("          <Detail>").append(escape(String.valueOf(it.next()))).append("</Detail>\n");
      }
      buf.append("        ").append(XMLHelper.createEndNode("ExecutionDetails"));
    }
    buf.append("      </Response>\n");
    return buf.toString();
  }

  static String escape(String s)
  {
    if (s == null)
    {
      return "";
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
