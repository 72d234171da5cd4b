// Stand-in for the vendor network class oracle.net.common.netObject.NetService: a net service name and its connect
// descriptor(s), parsed from and written as name-value text.
package oracle.net.common.netObject;

import oracle.net.common.addr.Address;
import oracle.net.nl.NLException;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVPair;

public class NetService extends NetObject {
    private final DList descriptions = new DList();

    /** From descriptor text: (DESCRIPTION=...), (DESCRIPTION_LIST=...) or a bare (ADDRESS=...). */
    public NetService(String name, String descriptor) {
        super(name);
        NVPair p;
        try {
            p = new NVFactory().createNVPair(descriptor);
        } catch (NLException e) {
            throw new NetObjectException("bad connect descriptor for " + name + ": " + e.getMessage(), e);
        }
        String n = p.getName() == null ? "" : p.getName().toUpperCase();
        if (n.equals("DESCRIPTION_LIST")) {
            for (int i = 0; i < p.getListSize(); i++) {
                if ("DESCRIPTION".equalsIgnoreCase(p.getListElement(i).getName())) {
                    descriptions.addListElement(new Description(p.getListElement(i)));
                }
            }
        } else if (n.equals("DESCRIPTION")) {
            descriptions.addListElement(new Description(p));
        } else {
            descriptions.addListElement(new Description(new NVPair("DESCRIPTION", p)));
        }
    }

    /** One address and a service name (or a SID when useSid is set). */
    public NetService(String name, String serviceOrSid, Address address, boolean useSid) {
        super(name);
        Description d = new Description();
        d.getAddressList().addAddress(address);
        if (useSid) {
            d.getConnectData().setSID(serviceOrSid);
        } else {
            d.getConnectData().setSERVICE_NAME(serviceOrSid);
        }
        descriptions.addListElement(d);
    }

    public DList getDescriptionList() {
        return descriptions;
    }

    public Description getFirstDescription() {
        return descriptions.getListSize() == 0 ? null : descriptions.getElementAt(0);
    }

    public String toDescriptionString() {
        return descriptions.toNVString();
    }

    /** The descriptor indented as in tnsnames.ora. */
    public String toFormattedString() {
        try {
            NVPair p = new NVFactory().createNVPair(toDescriptionString());
            return p.toString(2, false).strip();
        } catch (NLException e) {
            return toDescriptionString();
        }
    }
}
