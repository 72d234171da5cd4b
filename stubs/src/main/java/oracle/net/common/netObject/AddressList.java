// Stand-in for the vendor library class oracle.net.common.netObject.AddressList (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class AddressList {

    public void addAddress(oracle.net.common.addr.Address a0) {
        throw new UnsupportedOperationException("AddressList.addAddress needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public oracle.net.common.addr.Address getAddressAt(int a0) {
        throw new UnsupportedOperationException("AddressList.getAddressAt needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public oracle.net.common.netObject.AddressList getAddressList() {
        throw new UnsupportedOperationException("AddressList.getAddressList needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object getConnectData() {
        throw new UnsupportedOperationException("AddressList.getConnectData needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public boolean getFAILOVER() {
        throw new UnsupportedOperationException("AddressList.getFAILOVER needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public boolean getLOAD_BALANCE() {
        throw new UnsupportedOperationException("AddressList.getLOAD_BALANCE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public int getNumAddresses() {
        throw new UnsupportedOperationException("AddressList.getNumAddresses needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public boolean getSOURCE_ROUTE() {
        throw new UnsupportedOperationException("AddressList.getSOURCE_ROUTE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void insertAddressAt(oracle.net.common.addr.Address a0, int a1) {
        throw new UnsupportedOperationException("AddressList.insertAddressAt needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object isBackCompat() {
        throw new UnsupportedOperationException("AddressList.isBackCompat needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void removeAddressAt(int a0) {
        throw new UnsupportedOperationException("AddressList.removeAddressAt needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public void removeAllAddresses() {
        throw new UnsupportedOperationException("AddressList.removeAllAddresses needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setBackCompat(boolean a0) {
        throw new UnsupportedOperationException("AddressList.setBackCompat needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setFAILOVER(String a0) {
        throw new UnsupportedOperationException("AddressList.setFAILOVER needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setLOAD_BALANCE(String a0) {
        throw new UnsupportedOperationException("AddressList.setLOAD_BALANCE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public Object setSOURCE_ROUTE(String a0) {
        throw new UnsupportedOperationException("AddressList.setSOURCE_ROUTE needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public boolean toNVString() {
        throw new UnsupportedOperationException("AddressList.toNVString needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
