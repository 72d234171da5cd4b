package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static factory methods for the expression nodes, for building queries in code, for example
 * {@code Cond.eq(Expr.column("me", "meId"), Expr.str(id))}.
 */
public final class Expr {

    private Expr() {
    }

    /** A column of the FROM item with the given alias. */
    public static ColumnExprNode column(String table, String name) {
        return new ColumnExprNode(table, name);
    }

    /** A string literal. */
    public static StringExprNode str(String value) {
        return new StringExprNode(value);
    }

    /** A numeric literal. */
    public static NumberExprNode num(Number value) {
        return new NumberExprNode(value);
    }

    /** A timestamp literal, given as its text in UTC. */
    public static TimeStampExprNode timeStamp(String value) {
        return new TimeStampExprNode(value);
    }

    /** A call of one of the supported functions. */
    public static FunctionExprNode function(FunctionExprNode.Name name, ExprNode... args) {
        return new FunctionExprNode(name, new ArrayList<ExprNode>(Arrays.asList(args)));
    }

    /** {@code COUNT(expr)}. */
    public static FunctionExprNode count(ExprNode expr) {
        return function(FunctionExprNode.Name.COUNT, expr);
    }

    /** A new, empty list of expressions (for an IN condition). */
    public static ExprList list() {
        return new ExprList();
    }

    /** A list of the given expressions (for an IN condition). */
    public static ExprList list(ExprNode... exprs) {
        return new ExprList(Arrays.asList(exprs));
    }
}
