package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Two queries combined by a set operator, with an optional ORDER BY over the result.
 */
public class CompoundQueryNode extends QueryNode {

    public static final String TYPE = "compound"; // NON-NLS-1

    /**
     * Each constant holds the SQL text to render for it.
     */
    public enum Operator {
        UNION("UNION"),
        UNION_ALL("UNION ALL"),
        INTERSECT("INTERSECT"),
        MINUS("MINUS");

        private final String sqlEquivalent;

        Operator(final String sqlEquiv) {
            this.sqlEquivalent = sqlEquiv;
        }

        public String getSqlEquivalent() {
            return sqlEquivalent;
        }
    }

    private QueryNode lhs;
    private Operator operator;
    private QueryNode rhs;
    private OrderByNode orderBy;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public CompoundQueryNode() { }

    public CompoundQueryNode(QueryNode lhs,
                             Operator operator,
                             QueryNode rhs,
                             OrderByNode orderBy) {
        this.lhs = lhs;
        this.operator = operator;
        this.rhs = rhs;
        this.orderBy = orderBy;
    }

    public QueryNode getLhs() {
        return lhs;
    }

    public Operator getOperator() {
        return operator;
    }

    public QueryNode getRhs() {
        return rhs;
    }

    public OrderByNode getOrderBy() {
        return orderBy;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + ObjectUtils.hashCode(this.lhs);
        hash = 59 * hash + ObjectUtils.hashCode(this.operator);
        hash = 59 * hash + ObjectUtils.hashCode(this.rhs);
        hash = 59 * hash + ObjectUtils.hashCode(this.orderBy);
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
        final CompoundQueryNode other = (CompoundQueryNode) obj;
        return ObjectUtils.equals(this.lhs, other.lhs)
            && ObjectUtils.equals(this.operator, other.operator)
            && ObjectUtils.equals(this.rhs, other.rhs)
            && ObjectUtils.equals(this.orderBy, other.orderBy);
    }
}
