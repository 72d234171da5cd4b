// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.ui.Cigar (the server is not available here).
package oracle.sysman.emSDK.core.util.ui;

public class Cigar {

    public static Object getCigarData(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable, String str, String str2) {
        return null;
    }
}
