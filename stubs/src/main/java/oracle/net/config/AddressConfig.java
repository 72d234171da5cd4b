// Stand-in for the vendor network configuration class oracle.net.config.AddressConfig; one (ADDRESS=(PROTOCOL=..)(HOST=..)..) node.
package oracle.net.config;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.net.nl.NLException;
import oracle.net.nl.NVPair;

public class AddressConfig extends SchemaObjectConfig {
    /** The address as name-value text. */
    public String addr;
    /** The protocol (TCP, TCPS, IPC ...). */
    public String prot;
    private final Map<String, String> params = new LinkedHashMap<>();

    public AddressConfig() {
    }

    /** Reads the address from its name-value text; the second argument is not used. */
    public AddressConfig(String nv, Object unused) {
        try {
            initFromString(nv);
        } catch (NLException e) {
            throw new SOExceptionConfig("bad address " + nv + ": " + e.getMessage(), e);
        }
    }

    @Override
    public int isA() {
        return ADDRESS;
    }

    @Override
    protected String keyword() {
        return "ADDRESS";
    }

    @Override
    public void initFromNVPair(NVPair pair) {
        params.clear();
        super.initFromNVPair(pair);
        addr = toNVString();
    }

    @Override
    protected void setParam(NVPair pair) {
        params.put(pair.getName().toUpperCase(), pair.getRHSType() == NVPair.RHS_LIST ? pair.valueToString() : pair.getAtom());
        if ("PROTOCOL".equalsIgnoreCase(pair.getName())) {
            prot = pair.getAtom();
        }
    }

    public String getProtocol() {
        return prot;
    }

    public String getProtocolParam(String name) {
        return params.get(name.toUpperCase());
    }

    public void setProtocolParam(String name, String value) {
        params.put(name.toUpperCase(), value);
        if ("PROTOCOL".equalsIgnoreCase(name)) {
            prot = value;
        }
        addr = toNVString();
    }

    @Override
    protected String paramsToNVString() {
        StringBuilder sb = new StringBuilder();
        params.forEach((k, v) -> sb.append('(').append(k).append('=').append(v).append(')'));
        return sb.toString();
    }
}
