// Stand-in for the class oracle.mds.internal.util.TypeUtil of the MDS metadata services (the framework is not available here).
package oracle.mds.internal.util;

public class TypeUtil {
}
