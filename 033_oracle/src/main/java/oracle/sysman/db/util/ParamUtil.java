/*
 * Builds URLs by appending query parameters, either names from a comma-separated list whose values
 * come from a servlet request, or the String entries of a map. Each value is URL-encoded, and the
 * separator is '?' for the first parameter when the URL has none yet, otherwise '&'. A name=value
 * pair already present anywhere in the URL text is not appended again.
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

  public static String appendParams(String initialURL, String copyParams, HttpServletRequest request)
  {
    String newURL;
    if(copyParams == null || copyParams.equals(""))
      return initialURL;
    // Any '?' already in the URL, even inside an earlier value, makes every appended parameter
    // start with '&'.
    boolean hasParams = initialURL.indexOf('?') != -1;
    StringBuffer newURL_ = new StringBuffer(initialURL);
    for(StringTokenizer tokenizer = new StringTokenizer(copyParams, ","); tokenizer.hasMoreTokens();)
    {
      String param = tokenizer.nextToken().trim();
      // Request attributes win over request parameters of the same name; tokens are trimmed, so
      // "id, name" works. For example, "page?x=1" with attribute id "7" becomes "page?x=1&id=7".
      Object value = request.getAttribute(param);
      if(value == null)
        value = request.getParameter(param);
      if(value != null)
      {
        if(hasParams)
          newURL_.append("&");
        else
        {
          newURL_.append("?");
          hasParams = true;
        }
        String encodedValue = URLUtil.encode(value.toString());
        String keyValue = (new StringBuilder()).append(param).append("=").append(encodedValue).toString();
        if(newURL_.indexOf(keyValue) == -1)
          newURL_.append(keyValue);
      }
    }

    newURL = newURL_.toString();
    return newURL;
  }

  public static String appendParams(String initialURL, String copyParams, PageInfo pageInfo)
  {
    // Delegates using the servlet request held by the page info.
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
      // Null and non-String values are skipped before any separator is written.
      if(value == null || !(value instanceof String))
          continue;
      if(hasParams)
        newURL_.append("&");
      else
      {
        newURL_.append("?");
        hasParams = true;
      }

      String encodedValue = URLUtil.encode(value.toString());
      String keyValue = (new StringBuilder()).append(key).append("=").append(encodedValue).toString();
      if(newURL_.indexOf(keyValue) == -1)
        newURL_.append(keyValue);
    }

    newURL = newURL_.toString();
    return newURL;
  }
}
