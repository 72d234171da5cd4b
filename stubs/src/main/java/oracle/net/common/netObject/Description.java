// Stand-in for the vendor library class oracle.net.common.netObject.Description (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class Description {

    public oracle.net.common.netObject.AddressList getAddressList() {
        throw new UnsupportedOperationException("Description.getAddressList needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public oracle.net.common.netObject.ConnectData getConnectData() {
        throw new UnsupportedOperationException("Description.getConnectData needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public boolean getHService() {
        throw new UnsupportedOperationException("Description.getHService needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getSDU() {
        throw new UnsupportedOperationException("Description.getSDU needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getTYPE_OF_SERVICE() {
        throw new UnsupportedOperationException("Description.getTYPE_OF_SERVICE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setAddressList(oracle.net.common.netObject.AddressList a0) {
        throw new UnsupportedOperationException("Description.setAddressList needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setConnectData(oracle.net.common.netObject.ConnectData a0) {
        throw new UnsupportedOperationException("Description.setConnectData needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setHService(String a0) {
        throw new UnsupportedOperationException("Description.setHService needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setSDU(String a0) {
        throw new UnsupportedOperationException("Description.setSDU needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void setTYPE_OF_SERVICE(String a0) {
        throw new UnsupportedOperationException("Description.setTYPE_OF_SERVICE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public boolean toNVString() {
        throw new UnsupportedOperationException("Description.toNVString needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
