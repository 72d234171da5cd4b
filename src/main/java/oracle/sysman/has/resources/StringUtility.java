/*
 * Tests a name against a search pattern whose wildcard-separated pieces must all occur, in order
 * and without overlapping, anywhere in the name.
 */
package oracle.sysman.has.resources;

import java.util.StringTokenizer;

class StringUtility
{
  // Case-insensitive wildcard match: '*' and '%' stand for any sequence of characters
  public static boolean contains(String server, String searchStr)
  {
    boolean result = true;

    String myStr = searchStr.toUpperCase();
    String myStrNew = myStr.replace('%', '*');

    myStrNew = myStrNew + "*";
    StringTokenizer st = new StringTokenizer(myStrNew, "*");
    String myFixedString = server.toUpperCase();
    int startIndex = 0;
    while (st.hasMoreTokens())
    {
      String temp = st.nextToken();
      // Each search starts after the previous match: the pattern "db%1" matches "DB01", finding DB
      // at 0 and then 1 at 3.
      startIndex = myFixedString.indexOf(temp, startIndex);
      if (startIndex == -1)
      {
        result = false;
        break;
      }
      else
      {
        startIndex = startIndex + temp.length();
      }
    }
    return result;
  }
}
