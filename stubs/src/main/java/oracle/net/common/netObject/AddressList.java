// Stand-in for the vendor network class oracle.net.common.netObject.AddressList: addresses with their FAILOVER,
// LOAD_BALANCE and SOURCE_ROUTE options.
package oracle.net.common.netObject;

import java.util.ArrayList;
import java.util.List;

import oracle.net.common.addr.Address;
import oracle.net.nl.NVPair;

public class AddressList {
    private final List<Address> addresses = new ArrayList<>();
    private String failover;
    private String loadBalance;
    private String sourceRoute;
    private boolean backCompat;

    public AddressList() {
    }

    /** From an ADDRESS_LIST node, or from a DESCRIPTION node holding addresses directly. */
    public AddressList(NVPair pair) {
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair p = pair.getListElement(i);
            String n = p.getName() == null ? "" : p.getName().toUpperCase();
            switch (n) {
                case "ADDRESS":
                    addresses.add(new Address(p));
                    break;
                case "ADDRESS_LIST":
                    for (int j = 0; j < p.getListSize(); j++) {
                        if ("ADDRESS".equalsIgnoreCase(p.getListElement(j).getName())) {
                            addresses.add(new Address(p.getListElement(j)));
                        }
                    }
                    readOptions(p);
                    break;
                default:
                    break;
            }
        }
        readOptions(pair);
    }

    private void readOptions(NVPair p) {
        for (int i = 0; i < p.getListSize(); i++) {
            NVPair o = p.getListElement(i);
            String n = o.getName() == null ? "" : o.getName().toUpperCase();
            if (n.equals("FAILOVER")) {
                failover = o.getAtom();
            } else if (n.equals("LOAD_BALANCE")) {
                loadBalance = o.getAtom();
            } else if (n.equals("SOURCE_ROUTE")) {
                sourceRoute = o.getAtom();
            }
        }
    }

    public int getNumAddresses() {
        return addresses.size();
    }

    public Address getAddressAt(int index) {
        return addresses.get(index);
    }

    public void addAddress(Address address) {
        addresses.add(address);
    }

    public void insertAddressAt(Address address, int index) {
        addresses.add(index, address);
    }

    public void removeAddressAt(int index) {
        addresses.remove(index);
    }

    public void removeAllAddresses() {
        addresses.clear();
    }

    /** This list itself (a list has no nested list here). */
    public AddressList getAddressList() {
        return this;
    }

    public String getFAILOVER() { return failover; }
    public void setFAILOVER(String v) { failover = v; }
    public String getLOAD_BALANCE() { return loadBalance; }
    public void setLOAD_BALANCE(String v) { loadBalance = v; }
    public String getSOURCE_ROUTE() { return sourceRoute; }
    public void setSOURCE_ROUTE(String v) { sourceRoute = v; }

    public boolean isBackCompat() {
        return backCompat;
    }

    public void setBackCompat(boolean backCompat) {
        this.backCompat = backCompat;
    }

    public String toNVString() {
        StringBuilder sb = new StringBuilder("(ADDRESS_LIST=");
        option(sb, "LOAD_BALANCE", loadBalance);
        option(sb, "FAILOVER", failover);
        option(sb, "SOURCE_ROUTE", sourceRoute);
        for (Address a : addresses) {
            sb.append(a.toNVString());
        }
        return sb.append(')').toString();
    }

    static void option(StringBuilder sb, String name, String value) {
        if (value != null && !value.isEmpty()) {
            sb.append('(').append(name).append('=').append(value).append(')');
        }
    }
}
