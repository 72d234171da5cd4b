package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A FROM item that refers by name to an entry of the WITH list, under an alias.
 */
public class WithAliasTableNode extends TableNode {

    public static final String TYPE = "withAlias"; // NON-NLS-1

    private String name;
    private String alias;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public WithAliasTableNode() { }

    public WithAliasTableNode(String name,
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
        final WithAliasTableNode other = (WithAliasTableNode) obj;
        return ObjectUtils.equals(this.name, other.name)
            && ObjectUtils.equals(this.alias, other.alias);
    }
}
