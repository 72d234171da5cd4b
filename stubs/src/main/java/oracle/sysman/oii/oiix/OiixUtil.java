// Stand-in for the installer library class oracle.sysman.oii.oiix.OiixUtil (the installer library is not available here).
package oracle.sysman.oii.oiix;

public class OiixUtil
{
    /** True for null, for "", and (when trim) for blanks only. */
    public static boolean isNullOrBlank(String s, boolean trim)
    {
        return s == null || (trim ? s.trim() : s).isEmpty();
    }
}
