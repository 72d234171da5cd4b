// Stand-in for the vendor network configuration class oracle.net.config.DescriptionConfig; a (DESCRIPTION=...) node.
package oracle.net.config;

import java.util.Vector;

import oracle.net.nl.NLException;
import oracle.net.nl.NVPair;

public class DescriptionConfig extends SchemaObjectConfig {
    /** SERVICE_NAME of the CONNECT_DATA, when there is one. */
    public String serviceName;
    /** PROTOCOL_STACK entries, as name-value text. */
    public Vector<String> protocolStacks = new Vector<>();
    private final Vector<String> otherParams = new Vector<>();

    public DescriptionConfig() {
    }

    public DescriptionConfig(String nv, Object unused) {
        try {
            initFromString(nv);
        } catch (NLException e) {
            throw new SOExceptionConfig("bad description " + nv + ": " + e.getMessage(), e);
        }
    }

    @Override
    public int isA() {
        return DESCRIPTION;
    }

    @Override
    protected String keyword() {
        return "DESCRIPTION";
    }

    @Override
    public void initFromNVPair(NVPair pair) {
        protocolStacks.clear();
        otherParams.clear();
        serviceName = null;
        super.initFromNVPair(pair);
    }

    @Override
    protected void setParam(NVPair pair) {
        if ("PROTOCOL_STACK".equalsIgnoreCase(pair.getName())) {
            protocolStacks.add(pair.toString());
            return;
        }
        if ("CONNECT_DATA".equalsIgnoreCase(pair.getName())) {
            for (int i = 0; i < pair.getListSize(); i++) {
                NVPair c = pair.getListElement(i);
                if ("SERVICE_NAME".equalsIgnoreCase(c.getName())) {
                    serviceName = c.getAtom();
                }
            }
        }
        otherParams.add(pair.toString());
    }

    @Override
    protected String paramsToNVString() {
        StringBuilder sb = new StringBuilder();
        for (String s : protocolStacks) {
            sb.append(s);
        }
        for (String s : otherParams) {
            sb.append(s);
        }
        return sb.toString();
    }
}
