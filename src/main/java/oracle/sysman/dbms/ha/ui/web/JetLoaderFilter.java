/*
 * Buffers the HTML that the rest of the filter chain writes, fills in two JET version
 * placeholders, cuts the page at its last closing body tag, and writes the result to the client.
 * doFilter gets the real response writer first. It then hands downstream code a
 * CharResponseWrapper whose writer collects characters in memory. Only after the chain returns is
 * the captured text rewritten and sent. The real writer is closed even when the chain throws.
 */
package oracle.sysman.dbms.ha.ui.web;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import oracle.sysman.emaas.platform.uifwk.bootstrap.HtmlBootstrapJsUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JetLoaderFilter implements Filter
{

  private static Logger mLogger = LogManager.getLogger(JetLoaderFilter.class.getName());
  /**
   * Literal placeholder in the page text, replaced by the loader version that HtmlBootstrapJsUtil
   * derives from CUR_JET_VERSION.
   */
  private static final Pattern PATTERN = Pattern.compile("@jetLoaderVersion@");
  private static final String CUR_JET_VERSION="4.2.0-41239";

  /**
   * Literal placeholder replaced as is by CUR_JET_VERSION_NUMBER_CONST, with no lookup.
   */
  private static final Pattern JET_VERSION_NUMBER_PATTERN = Pattern.compile("@jetVersionNumber@");
  private static final String CUR_JET_VERSION_NUMBER_CONST="4.3.0";

  @Override
  public void init(FilterConfig filterConfig) throws ServletException
  {
  }

  @Override
  public void destroy()
  {
  }

  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                                                                                           throws IOException,
                                                                                           ServletException
  {
    PrintWriter out = response.getWriter();
    try {
      // Run the rest of the filter chain into a buffering wrapper
      CharResponseWrapper wrapper =
          new CharResponseWrapper((HttpServletResponse) response);
      // Downstream output lands in the wrapper's buffer, not at the client. The cast above fails
      // with ClassCastException for a non-HTTP response.
      chain.doFilter(request, wrapper);

      // Set the JET version
      String wrapperString = wrapper.toString();

      String jetLoaderVersion = HtmlBootstrapJsUtil.getJetLoaderVersion(CUR_JET_VERSION);
      wrapperString = PATTERN.matcher(wrapperString).replaceAll(jetLoaderVersion);

      String jetVersionNumber = CUR_JET_VERSION_NUMBER_CONST;
      wrapperString = JET_VERSION_NUMBER_PATTERN.matcher(wrapperString).replaceAll(jetVersionNumber);

      // Truncate the closing body tag and whatever goes after it
      int bodyEndIndex = wrapperString.lastIndexOf("</body>");
      // Without a closing body tag the whole text is kept. With one, "a</body></html>" becomes
      // "a".
      if(bodyEndIndex!=-1){
        wrapperString = wrapperString.substring(0, bodyEndIndex);
      }

      out.write(wrapperString);
      out.flush();
    }
    finally {
      out.close();
    }
  }

  // Customized version of HttpServletResponseWrapper that
  // buffers writer output into a CharArrayWriter instead of the
  // usual PrintWriter
  private static class CharResponseWrapper extends HttpServletResponseWrapper
  {
    private final CharArrayWriter output = new CharArrayWriter();

    public CharResponseWrapper(HttpServletResponse response)
    {
      super(response);
    }

    @Override
    public PrintWriter getWriter()
    {
      // Each call returns a new PrintWriter over the same buffer, so text from repeated calls
      // builds up in order.
      return new PrintWriter(output);
    }

    @Override
    public String toString()
    {
      return output.toString();
    }
  }

}
