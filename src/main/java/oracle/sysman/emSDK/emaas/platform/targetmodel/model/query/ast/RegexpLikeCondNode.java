/*
 * Stores the three operands of a regular-expression match condition: the source and the pattern as
 * general expressions, and the match parameter as a string node. accept passes the node to its
 * Visitor overload. Equality and hashing cover all three fields, in order.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * A {@code REGEXP_LIKE(source, pattern, match_param)} condition.
 */
public class RegexpLikeCondNode extends CondNode {

    public static final String TYPE = "regexpLike";

    private ExprNode source;

    private ExprNode pattern;

    /**
     * Only a StringExprNode fits here. Nothing prevents null, and the no-arg constructor leaves it
     * null.
     */
    private StringExprNode matchParam;

    public RegexpLikeCondNode() { }

    public RegexpLikeCondNode(ExprNode source,
                              ExprNode pattern,
                              StringExprNode matchParam) {
        this.source = source;
        this.pattern = pattern;
        this.matchParam = matchParam;
    }

    public ExprNode getSource() {
        return source;
    }

    public ExprNode getPattern() {
        return pattern;
    }

    public StringExprNode getMatchParam() {
        return matchParam;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Worked: 19 * 5 = 95 plus h(source), then pattern and matchParam are each mixed in after
        // another multiply by 19.
        hash = 19 * hash + ObjectUtils.hashCode(source);
        hash = 19 * hash + ObjectUtils.hashCode(pattern);
        hash = 19 * hash + ObjectUtils.hashCode(matchParam);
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
        final RegexpLikeCondNode other = (RegexpLikeCondNode) obj;
        // Source and pattern are compared before matchParam, so the same pattern applied to a
        // different source never matches.
        if (!ObjectUtils.equals(source, other.source)) {
            return false;
        }
        if (!ObjectUtils.equals(pattern, other.pattern)) {
            return false;
        }
        return ObjectUtils.equals(matchParam, other.matchParam);
    }
}
