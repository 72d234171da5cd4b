// Stand-in for the installer library class oracle.sysman.oii.oiix.OiixFunctionOps (the installer library is not available here).
package oracle.sysman.oii.oiix;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class OiixFunctionOps
{
    public static String implodeList(String[] items, String separator)
    {
        return items == null ? "" : String.join(separator, items);
    }

    /** The tokens of s between any of the separator characters. */
    public static String[] splitString(String s, String separators)
    {
        List<String> l = new ArrayList<>();
        if (s != null)
        {
            StringTokenizer st = new StringTokenizer(s, separators);
            while (st.hasMoreTokens())
                l.add(st.nextToken());
        }
        return l.toArray(new String[0]);
    }
}
