package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A subquery used as a FROM item, under an alias.
 */
public class SubqueryTableNode extends TableNode {

    public static final String TYPE = "subquery"; // NON-NLS-1

    private QueryNode query;
    private String alias;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public SubqueryTableNode() { }

    public SubqueryTableNode(QueryNode query,
                             String alias) {
        this.query = query;
        this.alias = alias;
    }

    public QueryNode getQuery() {
        return query;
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
        hash = 59 * hash + ObjectUtils.hashCode(this.query);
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
        final SubqueryTableNode other = (SubqueryTableNode) obj;
        return ObjectUtils.equals(this.query, other.query)
            && ObjectUtils.equals(this.alias, other.alias);
    }
}
