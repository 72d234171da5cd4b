// Stand-in for the vendor network class oracle.net.common.netObject.Description: one (DESCRIPTION=...) connect descriptor.
package oracle.net.common.netObject;

import oracle.net.nl.NVPair;

public class Description {
    private AddressList addressList = new AddressList();
    private ConnectData connectData = new ConnectData();
    private String sdu;
    private String typeOfService;

    public Description() {
    }

    public Description(NVPair pair) {
        addressList = new AddressList(pair);
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair p = pair.getListElement(i);
            String n = p.getName() == null ? "" : p.getName().toUpperCase();
            if (n.equals("CONNECT_DATA")) {
                connectData = new ConnectData(p);
            } else if (n.equals("SDU")) {
                sdu = p.getAtom();
            } else if (n.equals("TYPE_OF_SERVICE")) {
                typeOfService = p.getAtom();
            }
        }
    }

    public AddressList getAddressList() { return addressList; }
    public void setAddressList(AddressList addressList) { this.addressList = addressList; }
    public ConnectData getConnectData() { return connectData; }
    public void setConnectData(ConnectData connectData) { this.connectData = connectData; }
    public String getSDU() { return sdu; }
    public void setSDU(String sdu) { this.sdu = sdu; }
    public String getTYPE_OF_SERVICE() { return typeOfService; }
    public void setTYPE_OF_SERVICE(String v) { this.typeOfService = v; }

    /** Heterogeneous services (HS=OK in the connect data). */
    public String getHService() {
        return connectData == null ? null : connectData.getHS();
    }

    public void setHService(String value) {
        if (connectData == null) {
            connectData = new ConnectData();
        }
        connectData.setHS(value);
    }

    public String toNVString() {
        StringBuilder sb = new StringBuilder("(DESCRIPTION=");
        AddressList.option(sb, "SDU", sdu);
        AddressList.option(sb, "TYPE_OF_SERVICE", typeOfService);
        if (addressList != null) {
            sb.append(addressList.toNVString());
        }
        if (connectData != null) {
            sb.append(connectData.toNVString());
        }
        return sb.append(')').toString();
    }
}
