// Stand-in for the vendor library class oracle.ops.mgmt.has.Util (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.has;

public class Util {

    public Object getOracleUser(String a0, Object a1) {
        throw new UnsupportedOperationException("Util.getOracleUser needs the vendor library oracle.ops.mgmt.has, which is not available here");
    }
}
