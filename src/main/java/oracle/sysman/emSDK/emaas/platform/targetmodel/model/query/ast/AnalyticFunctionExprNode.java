package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * An analytic (window) function call: name, arguments and the OVER clause (PARTITION BY and
 * ORDER BY, each optional).
 */
public class AnalyticFunctionExprNode extends ExprNode {

    public static final String TYPE = "AnalyticFunction"; // NON-NLS-1

    public enum Name {
        AVG,
        COUNT,
        DENSE_RANK,
        FIRST_VALUE,
        LAG,
        LAST_VALUE,
        LEAD,
        MAX,
        MIN,
        RANK,
        ROW_NUMBER,
        SUM,
    }

    private Name name;
    private List<ExprNode> args;
    private PartitionByNode partitionBy;
    private OrderByNode orderBy;

    /**
     * Empty constructor for Jackson, which fills the fields directly when deserializing.
     */
    public AnalyticFunctionExprNode() { }

    public AnalyticFunctionExprNode(Name name,
                                    List<ExprNode> args,
                                    PartitionByNode partitionBy,
                                    OrderByNode orderBy) {
        this.name = name;
        this.args = args;
        this.partitionBy = partitionBy;
        this.orderBy = orderBy;
    }

    public Name getName() {
        return name;
    }

    public List<ExprNode> getArgs() {
        return args;
    }

    public PartitionByNode getPartitionBy() {
        return partitionBy;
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
        hash = 59 * hash + ObjectUtils.hashCode(this.name);
        hash = 59 * hash + ObjectUtils.hashCode(this.args);
        hash = 59 * hash + ObjectUtils.hashCode(this.partitionBy);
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
        final AnalyticFunctionExprNode other = (AnalyticFunctionExprNode) obj;
        return ObjectUtils.equals(this.name, other.name)
            && ObjectUtils.equals(this.args, other.args)
            && ObjectUtils.equals(this.partitionBy, other.partitionBy)
            && ObjectUtils.equals(this.orderBy, other.orderBy);
    }
}
