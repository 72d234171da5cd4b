// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.util.Map;

public class ProvisioningUtil
{
    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.trim().isEmpty();
    }

    /** "k1=v1,k2=v2" in the map's order. */
    @SuppressWarnings("rawtypes")
    public static String mapToString(Map map)
    {
        StringBuilder sb = new StringBuilder();
        if (map != null)
            for (Object o : map.entrySet())
            {
                Map.Entry e = (Map.Entry) o;
                sb.append(sb.length() == 0 ? "" : ",").append(e.getKey()).append('=').append(e.getValue());
            }
        return sb.toString();
    }

    /** The longest common prefix of the strings ("" for none). */
    public static String findMaxCommonSubstring(String[] strings)
    {
        if (strings == null || strings.length == 0 || strings[0] == null)
            return "";
        String p = strings[0];
        for (String s : strings)
        {
            if (s == null)
                return "";
            int i = 0;
            while (i < p.length() && i < s.length() && p.charAt(i) == s.charAt(i))
                i++;
            p = p.substring(0, i);
        }
        return p;
    }
}
