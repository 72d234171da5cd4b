package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * An IN or NOT IN test of one expression against the rows of a subquery.
 */
public class InSubqueryCondNode extends CondNode {

    public static final String TYPE = "inSubquery"; // NON-NLS-1

    private boolean not;
    private ExprNode lhs;
    private QueryNode query;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public InSubqueryCondNode() { }

    public InSubqueryCondNode(boolean not,
                              ExprNode lhs,
                              QueryNode query) {
        this.not = not;
        this.lhs = lhs;
        this.query = query;
    }

    public boolean isNot() {
        return not;
    }

    public ExprNode getLhs() {
        return lhs;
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
        hash = 59 * hash + ObjectUtils.hashCode(this.lhs);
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
        final InSubqueryCondNode other = (InSubqueryCondNode) obj;
        return this.not == other.not
            && ObjectUtils.equals(this.lhs, other.lhs)
            && ObjectUtils.equals(this.query, other.query);
    }
}
