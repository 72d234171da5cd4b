/*
 * Tests, case-insensitively, whether a name contains the pieces of a search pattern in order, with
 * % and * both acting as wildcards.
 */
package oracle.sysman.has.resourceTypes;

import java.util.StringTokenizer;

class StringUtility
{
    public static boolean contains(String server,String searchStr)
    {
    	boolean result = true;
    	String myStr = searchStr.toUpperCase();
    	String myStrNew = myStr.replace('%','*');
    	myStrNew = myStrNew+"*";
        StringTokenizer st = new StringTokenizer(myStrNew,"*");   
        String myFixedString = server.toUpperCase();
        int startIndex = 0;
        // Each piece must be found after the end of the previous match. Example: "a%c" against
        // "xAbC" finds A at index 1, then searches from index 2 and finds C at index 3, so the
        // test matches. A pattern made only of wildcards yields no pieces and matches any name.
        while(st.hasMoreTokens()){
            String temp = st.nextToken();
            startIndex = myFixedString.indexOf(temp,startIndex);
            if(startIndex == -1){
                result = false;
                break;
            } 
            startIndex = startIndex + temp.length(); 
        }
    	return result;  
    }
}
