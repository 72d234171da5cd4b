package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.List;

/**
 * Static factory methods for the condition nodes, for building queries in code, for example
 * {@code Cond.and(Cond.eq(a, b), Cond.isNull(c))}.
 */
public final class Cond {

    private Cond() {
    }

    public static ComparisonCondNode eq(ExprNode lhs, ExprNode rhs) {
        return new ComparisonCondNode(ComparisonCondNode.Operator.EQ, lhs, rhs);
    }

    public static ComparisonCondNode ne(ExprNode lhs, ExprNode rhs) {
        return new ComparisonCondNode(ComparisonCondNode.Operator.NE, lhs, rhs);
    }

    public static ComparisonCondNode lt(ExprNode lhs, ExprNode rhs) {
        return new ComparisonCondNode(ComparisonCondNode.Operator.LT, lhs, rhs);
    }

    public static ComparisonCondNode le(ExprNode lhs, ExprNode rhs) {
        return new ComparisonCondNode(ComparisonCondNode.Operator.LE, lhs, rhs);
    }

    public static ComparisonCondNode gt(ExprNode lhs, ExprNode rhs) {
        return new ComparisonCondNode(ComparisonCondNode.Operator.GT, lhs, rhs);
    }

    public static ComparisonCondNode ge(ExprNode lhs, ExprNode rhs) {
        return new ComparisonCondNode(ComparisonCondNode.Operator.GE, lhs, rhs);
    }

    public static AndCondNode and(CondNode lhs, CondNode rhs) {
        return new AndCondNode(lhs, rhs);
    }

    public static OrCondNode or(CondNode lhs, CondNode rhs) {
        return new OrCondNode(lhs, rhs);
    }

    public static NotCondNode not(CondNode arg) {
        return new NotCondNode(arg);
    }

    /** {@code lhs IN (rhs...)}. */
    public static InExprCondNode in(ExprNode lhs, List<ExprNode> rhs) {
        return new InExprCondNode(false, lhs, rhs);
    }

    /** {@code lhs NOT IN (rhs...)}. */
    public static InExprCondNode notIn(ExprNode lhs, List<ExprNode> rhs) {
        return new InExprCondNode(true, lhs, rhs);
    }

    /** {@code lhs IN (subquery)}. */
    public static InSubqueryCondNode in(ExprNode lhs, QueryNode query) {
        return new InSubqueryCondNode(false, lhs, query);
    }

    public static ExistsCondNode exists(QueryNode query) {
        return new ExistsCondNode(false, query);
    }

    public static LikeCondNode like(ExprNode lhs, ExprNode rhs) {
        return new LikeCondNode(false, lhs, rhs, null);
    }

    public static LikeCondNode notLike(ExprNode lhs, ExprNode rhs) {
        return new LikeCondNode(true, lhs, rhs, null);
    }

    /** {@code REGEXP_LIKE(source, pattern)}. */
    public static RegexpLikeCondNode regexpLike(ExprNode source, String pattern) {
        return new RegexpLikeCondNode(source, new StringExprNode(pattern), null);
    }

    public static NullCondNode isNull(ExprNode arg) {
        return new NullCondNode(false, arg);
    }

    public static NullCondNode isNotNull(ExprNode arg) {
        return new NullCondNode(true, arg);
    }
}
