package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * An EXISTS or NOT EXISTS test of a subquery.
 */
public class ExistsCondNode extends CondNode {

    public static final String TYPE = "exists"; // NON-NLS-1

    private boolean not;
    private QueryNode query;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public ExistsCondNode() { }

    public ExistsCondNode(boolean not,
                          QueryNode query) {
        this.not = not;
        this.query = query;
    }

    public boolean isNot() {
        return not;
    }

    public QueryNode getQuery() {
        return query;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.not ? 1 : 0);
        hash = 59 * hash + ObjectUtils.hashCode(this.query);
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
        final ExistsCondNode other = (ExistsCondNode) obj;
        return this.not == other.not
            && ObjectUtils.equals(this.query, other.query);
    }
}
