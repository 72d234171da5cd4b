/*
 * Represents one item of a select list: an expression plus an optional alias. QueryBuilder.select
 * creates it, passing a null alias when none is given. Jackson writes "item" before "alias" and
 * omits a null alias. The getters carry API-model and default-view annotations. Equality and
 * hashing depend on the item and the alias together.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@ApiModel(value = "SelectEntryNode",
          description = "@(MODEL_SELECT_ENTRY_NODE)")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"item", "alias"}) // NON-NLS-1
public class SelectEntryNode extends Node {

    // Stored under the name item while the constructor parameter is named expr. JSON uses the
    // getter name, "item".
    private ExprNode item;

    // Null when the entry has no alias. Two entries with the same expression but different aliases
    // are unequal.
    private String alias;

    /**
     * Default constructor.
     */
    public SelectEntryNode() { }

    /**
     * Constructor.
     * @param expr expression to select
     * @param alias alias
     */
    public SelectEntryNode(ExprNode expr, String alias) {
        this.item = expr;
        this.alias = alias;
    }

    /**
     * Gets the expression to select.
     * @return the expression
     */
    @DefaultView
    @ApiModelProperty(value = "The item to select",
                      required = true)
    public ExprNode getItem() {
        return item;
    }

    /**
     * Gets the alias.
     * @return the alias
     */
    @DefaultView
    @ApiModelProperty(value = "The alias",
                      example = "an_alias",
                      required = false)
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
        // Worked: 37 * 7 = 259, so hash = 37 * (259 + h(item)) + h(alias).
        hash = 37 * hash + ObjectUtils.hashCode(item);
        hash = 37 * hash + ObjectUtils.hashCode(alias);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison means no subclass instance equals a SelectEntryNode.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SelectEntryNode other = (SelectEntryNode) obj;
        // The item is checked first, so entries with different expressions fail fast regardless of
        // alias.
        if (!ObjectUtils.equals(item, other.item)) {
            return false;
        }
        return ObjectUtils.equals(alias, other.alias);
    }
}
