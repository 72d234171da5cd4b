package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A FROM item naming a model node (a virtual table of the query service), under an alias.
 */
public class VirtualTableNode extends TableNode {

    public static final String TYPE = "virtual"; // NON-NLS-1

    private String name;
    private String alias;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public VirtualTableNode() { }

    public VirtualTableNode(String name,
                            String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.name);
        hash = 59 * hash + ObjectUtils.hashCode(this.alias);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final VirtualTableNode other = (VirtualTableNode) obj;
        return ObjectUtils.equals(this.name, other.name)
            && ObjectUtils.equals(this.alias, other.alias);
    }
}
