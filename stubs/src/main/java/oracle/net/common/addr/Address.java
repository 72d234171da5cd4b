// Stand-in for the vendor library class oracle.net.common.addr.Address (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.addr;

public class Address {

    public Address(oracle.net.nl.NVPair a0) {
    }

    public boolean _getParameter(String a0) {
        throw new UnsupportedOperationException("Address._getParameter needs the vendor library oracle.net.common.addr, which is not available here");
    }

    public String getProtocol() {
        throw new UnsupportedOperationException("Address.getProtocol needs the vendor library oracle.net.common.addr, which is not available here");
    }

    public String toNVString() {
        throw new UnsupportedOperationException("Address.toNVString needs the vendor library oracle.net.common.addr, which is not available here");
    }
}
