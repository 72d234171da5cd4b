// Stand-in for the vendor network configuration class oracle.net.config.SchemaObjectConfig; a node of a connect
// descriptor (0 ADDRESS, 1 ADDRESS_LIST, 2 DESCRIPTION, 3 DESCRIPTION_LIST) with its child nodes.
package oracle.net.config;

import java.util.Vector;

import oracle.net.nl.NLException;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVPair;

public abstract class SchemaObjectConfig {
    public static final int ADDRESS = 0;
    public static final int ADDRESS_LIST = 1;
    public static final int DESCRIPTION = 2;
    public static final int DESCRIPTION_LIST = 3;

    public Vector<SchemaObjectConfig> children = new Vector<>();

    /** The node type: ADDRESS, ADDRESS_LIST, DESCRIPTION or DESCRIPTION_LIST. */
    public abstract int isA();

    public void addChild(SchemaObjectConfig child) {
        children.add(child);
    }

    public void delChild(SchemaObjectConfig child) {
        children.remove(child);
    }

    public void initFromString(String nv) throws NLException {
        initFromNVPair(new NVFactory().createNVPair(nv));
    }

    /** Reads this node (its own parameters and its children) from the pair. */
    public void initFromNVPair(NVPair pair) {
        children.clear();
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair c = pair.getListElement(i);
            SchemaObjectConfig child = SchemaObjectConfigFactory.forName(c.getName());
            if (child != null) {
                child.initFromNVPair(c);
                children.add(child);
            } else {
                setParam(c);
            }
        }
    }

    /** Takes a pair that is not a child node (such as SERVICE_NAME or PROTOCOL). */
    protected void setParam(NVPair pair) {
    }

    protected abstract String keyword();

    protected String paramsToNVString() {
        return "";
    }

    public String toNVString() {
        StringBuilder sb = new StringBuilder("(").append(keyword()).append('=');
        for (SchemaObjectConfig c : children) {
            sb.append(c.toNVString());
        }
        return sb.append(paramsToNVString()).append(')').toString();
    }

    @Override
    public String toString() {
        return toNVString();
    }
}
