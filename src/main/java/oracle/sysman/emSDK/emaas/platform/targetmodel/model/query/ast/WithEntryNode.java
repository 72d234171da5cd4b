/*
 * One named entry of a WITH clause: a query paired with the alias the rest of the statement uses
 * to refer to it. SimpleQueryNode holds a list of these, and a visitor reaches each one through
 * accept. Only the two-argument constructor sets the fields, and equals and hashCode compare them
 * together.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A null query or alias is left out of the JSON, and query is written before alias.
 */
@ApiConverted
@ApiModel(value = "WithEntryNode", description = "@(MODEL_SIMPLE_QUERY_NODE)")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(
        {
        "query",
        "alias"
        })
public class WithEntryNode extends Node {

  
  // Typed as QueryNode, so the entry may hold any query kind, not only a SimpleQueryNode.
  private QueryNode query;
  private String alias;

  // for java beans
  public WithEntryNode()
  {
  }
  
  public WithEntryNode(QueryNode query, String alias)
  {
    this.query = query;
    this.alias = alias;
  }
  
  @Override
  public void accept(Visitor visitor)
  {
    visitor.visit(this);
  }

  @DefaultView
  @ApiModelProperty(value = "The query", required = true)
  public QueryNode getQuery()
  {
    return query;
  }

  @DefaultView
  @ApiModelProperty(value = "The alias", example = "an_alias", required = true)
  public String getAlias()
  {
    return alias;
  }

  @Override
  public int hashCode() {
    // Seeds with 7 and folds in query, then alias, with multiplier 37.
    int hash = 7;
    hash = 37 * hash + ObjectUtils.hashCode(this.query);
    hash = 37 * hash + ObjectUtils.hashCode(this.alias);
    return hash;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final WithEntryNode other = (WithEntryNode) obj;
    if (!ObjectUtils.equals(this.query, other.query)) {
      return false;
    }
    return ObjectUtils.equals(this.alias, other.alias);
  }

}
