/*
 * Tests case-insensitively whether a server name contains every piece of a search pattern, in
 * order, where '*' or '%' separate the pieces; for example, "a%c" matches "ABC" but "c*a" does
 * not.
 */
package oracle.sysman.has.serverGroups;

import java.util.StringTokenizer;

class  StringUtility {


  public static boolean contains (String server, String searchStr)
  {
    // A pattern with no pieces, such as "" or "**", produces no tokens, so the result stays true.
    boolean result = true; 

    String myStr = searchStr.toUpperCase();

    String myStrNew = myStr.replace('%', '*');
    

    myStrNew += "*";
   
    StringTokenizer st =    new StringTokenizer(myStrNew, "*");


    String temp;
    int startIndex = 0;

    String myFixedString = server.toUpperCase();

    while (st.hasMoreTokens())
    {
      temp = st.nextToken();

      startIndex = myFixedString.indexOf(temp, startIndex);
 
      if (startIndex == -1)
      {
        result = false;

        break;
      }

      // Each later piece is searched for only after the end of the previous match, which keeps the
      // pieces in order.
      startIndex += temp.length();
    }

    return result;
  }


}
