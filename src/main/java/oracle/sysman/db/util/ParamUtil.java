/*
 * Builds URLs by appending URL-encoded name=value pairs. The pairs come either from request
 * attributes or parameters named in a comma list, or from the String entries of a map. Both paths
 * share containsPair to skip pairs the URL already holds, and both use '?' before the first pair
 * and '&' before each later one.
 */
package oracle.sysman.db.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ParamUtil
{
  public ParamUtil()
  {
  }

  /**
   * For each trimmed name, a request attribute takes precedence over a request parameter, and
   * names with neither are skipped. For example, "a.jsp" with list "x, y", where only x=1 exists,
   * gives "a.jsp?x=1".
   */
  public static String appendParams(String initialURL, String copyParams, HttpServletRequest request)
  {
    String newURL;
    if(copyParams == null || copyParams.equals(""))
      return initialURL;
    // Tracks which separator comes next; an existing '?' anywhere in the URL makes the first
    // appended pair start with '&'.
    boolean hasParams = initialURL.indexOf('?') != -1;
    StringBuffer newURL_ = new StringBuffer(initialURL);
    for(StringTokenizer tokenizer = new StringTokenizer(copyParams, ","); tokenizer.hasMoreTokens();)
    {
      String param = tokenizer.nextToken().trim();
      Object value = request.getAttribute(param);
      if(value == null)
        value = request.getParameter(param);
      if(value != null)
      {
        String encodedValue = URLUtil.encode(value.toString());
        String keyValue = (new StringBuilder()).append(param).append("=").append(encodedValue).toString();
        // Skips a name=value pair already present in the URL as a whole pair; the separator is
        // only added for a pair that is appended.
        if(!containsPair(newURL_, keyValue))
        {
          if(hasParams)
            newURL_.append("&");
          else
          {
            newURL_.append("?");
            hasParams = true;
          }
          newURL_.append(keyValue);
        }
      }
    }

    newURL = newURL_.toString();
    return newURL;
  }

  /**
   * Uses the servlet request held by the page info.
   */
  public static String appendParams(String initialURL, String copyParams, PageInfo pageInfo)
  {
    return appendParams(initialURL, copyParams, pageInfo.getServletRequest());
  }

  /**
   * method to append the extra keys & values in the Hash Map to
   * the initialURL
   */
  public static String appendParams(String initialURL, Map props)
  {
    String newURL;
    if(props == null || props.equals(""))
      return initialURL;
    boolean hasParams = initialURL.indexOf('?') != -1;
    StringBuffer newURL_ = new StringBuffer(initialURL);
    for(Iterator iter = props.entrySet().iterator(); iter.hasNext();)
    {
      Map.Entry entry = (Map.Entry)iter.next();
      String key = (String)entry.getKey();
      Object value = entry.getValue();
      // Only String values are appended; null and non-String values are dropped without notice.
      if(value == null || !(value instanceof String))
          continue;

      String encodedValue = URLUtil.encode(value.toString());
      String keyValue = (new StringBuilder()).append(key).append("=").append(encodedValue).toString();
      if(!containsPair(newURL_, keyValue))
      {
        if(hasParams)
          newURL_.append("&");
        else
        {
          newURL_.append("?");
          hasParams = true;
        }
        newURL_.append(keyValue);
      }
    }

    newURL = newURL_.toString();
    return newURL;
  }

  /**
   * Scans every occurrence of the pair. An occurrence counts only when it is preceded by '?' or
   * '&' and followed by '&' or the end of the URL, so "ax=1" does not match "x=1".
   */
  private static boolean containsPair(StringBuffer url, String keyValue)
  {
    int from = 0;
    int idx;
    while((idx = url.indexOf(keyValue, from)) != -1)
    {
      int end = idx + keyValue.length();
      // idx must be positive because a pair at position 0 has no preceding separator.
      boolean startOk = idx > 0 && (url.charAt(idx - 1) == '?' || url.charAt(idx - 1) == '&');
      boolean endOk = end == url.length() || url.charAt(end) == '&';
      if(startOk && endOk)
        return true;
      // Advances by one so that overlapping later occurrences are still checked.
      from = idx + 1;
    }
    return false;
  }
}
