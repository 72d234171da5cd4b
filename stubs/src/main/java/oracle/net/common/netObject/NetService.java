// Stand-in for the vendor library class oracle.net.common.netObject.NetService (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class NetService extends NetObject {

    public NetService(String a0, String a1) {
    }

    public NetService(String a0, String a1, oracle.net.common.addr.Address a2, boolean a3) {
    }

    public oracle.net.common.netObject.DList getDescriptionList() {
        throw new UnsupportedOperationException("NetService.getDescriptionList needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Description getFirstDescription() {
        throw new UnsupportedOperationException("NetService.getFirstDescription needs the vendor library oracle.net.common.netObject, which is not available here");
    }


    public Object toDescriptionString() {
        throw new UnsupportedOperationException("NetService.toDescriptionString needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String toFormattedString() {
        throw new UnsupportedOperationException("NetService.toFormattedString needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
