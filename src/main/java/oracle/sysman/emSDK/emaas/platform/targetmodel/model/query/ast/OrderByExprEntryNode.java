/*
 * Holds one ORDER BY entry: an expression, an optional direction and an optional null placement.
 * accept dispatches to the Visitor. Equality compares the item through ObjectUtils and both enums
 * by identity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class OrderByExprEntryNode extends OrderByEntryNode {

    /**
     * Equals the "expr" subtype name declared on OrderByEntryNode.
     */
    public static final String TYPE = "expr";

    private ExprNode item;

    /**
     * Both enums may be null. QueryBuilder.orderBy(ExprNode) passes a null direction, and the
     * two-argument constructor leaves nulls unset. Under NON_NULL inclusion, such fields are left
     * out of the JSON.
     */
    private OrderByEntryNode.Direction direction;
    private OrderByEntryNode.Nulls nulls;

    public OrderByExprEntryNode() { }

    public OrderByExprEntryNode(ExprNode item,
                                OrderByEntryNode.Direction direction) {
        this.item = item;
        this.direction = direction;
    }

    public OrderByExprEntryNode(ExprNode item,
                                         OrderByEntryNode.Direction direction,
                                         OrderByEntryNode.Nulls nulls) {
        this.item = item;
        this.direction = direction;
        this.nulls = nulls;
    }

    public ExprNode getItem() {
        return item;
    }

    public OrderByEntryNode.Direction getDirection() {
        return direction;
    }

    public OrderByEntryNode.Nulls getNulls() {
        return nulls;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // Worked: 17 * 7 = 119, so hash = 17 * (17 * (119 + h(item)) + h(direction)) + h(nulls).
        int hash = 7;
        hash = 17 * hash + ObjectUtils.hashCode(item);
        hash = 17 * hash + ObjectUtils.hashCode(direction);
        hash = 17 * hash + ObjectUtils.hashCode(nulls);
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
        final OrderByExprEntryNode other = (OrderByExprEntryNode) obj;
        if (!ObjectUtils.equals(item, other.item)) {
            return false;
        }
        // Enum constants are single instances, so == is a full equality test and also handles null
        // on both sides.
        if (this.direction != other.direction) {
            return false;
        }
        return this.nulls == other.nulls;
    }
}
