// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.util.jdk;

public class VersionUtil
{
    /** Compares dotted versions part by part (numerically where both parts are numbers); missing parts count as 0. */
    public static int compareVersion(String v1, String v2)
    {
        String[] a = v1 == null || v1.trim().isEmpty() ? new String[0] : v1.trim().split("[.\\-_ ]");
        String[] b = v2 == null || v2.trim().isEmpty() ? new String[0] : v2.trim().split("[.\\-_ ]");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++)
        {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+"))
                c = new java.math.BigInteger(x).compareTo(new java.math.BigInteger(y));
            else
                c = x.compareTo(y);
            if (c != 0)
                return c < 0 ? -1 : 1;
        }
        return 0;
    }
}
