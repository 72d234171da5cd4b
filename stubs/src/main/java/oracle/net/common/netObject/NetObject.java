// Stand-in for the vendor library class oracle.net.common.netObject.NetObject (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class NetObject {

    public String getName() {
        throw new UnsupportedOperationException("NetObject.getName needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setName(String a0) {
        throw new UnsupportedOperationException("NetObject.setName needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setName(Object a0) {
        throw new UnsupportedOperationException("NetObject.setName needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
