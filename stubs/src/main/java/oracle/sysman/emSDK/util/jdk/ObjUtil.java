// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.ObjUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class ObjUtil {

    /** Null-safe equality: two nulls are equal, a single null never is. */
    public static boolean equals(Object o1, Object o2) {
        return java.util.Objects.equals(o1, o2);
    }
}
