/*
 * Holds one SELECT query of the query syntax tree: an optional WITH list, a DISTINCT flag, the
 * select list, the FROM tables, a WHERE condition, and optional CONNECT BY, GROUP BY and ORDER BY
 * parts. There are no setters, so the constructors set the fields and the getters only read them.
 * The no-argument constructor leaves every part null and distinct false. A visitor reaches the
 * node through accept, which passes it to Visitor.visit(SimpleQueryNode), so descending into the
 * parts is left to the visitor. Equality and hashing both cover all eight fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With NON_NULL, null parts are left out of the JSON, for example the with and connectBy that the
 * older constructors leave unset. The primitive distinct is always written. The property order
 * puts select first, whatever the order the fields are declared in.
 */
@ApiConverted
@ApiModel(value = "SimpleQueryNode", description = "@(MODEL_SIMPLE_QUERY_NODE)")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(
        {
        "select",
        "distinct",
        "from",
        "where",
        "with",
        "connectBy",
        "groupBy",
        "orderBy"
        })
public class SimpleQueryNode extends QueryNode {

  public static final String TYPE="simple";

  // Null when the query has no WITH clause; two of the three argument constructors always leave it
  // null.
  private List<WithEntryNode> with;
  private boolean distinct;
  private List<SelectEntryNode> select;
  private List<TableNode> from;
  private CondNode where;
  private ConnectByNode connectBy;
  private GroupByNode groupBy;
  private OrderByNode orderBy;

  // for java bean
  public SimpleQueryNode()
  {
  }

  // Delegates to the full constructor with both with and connectBy passed as null.
  @Deprecated
  public SimpleQueryNode(boolean distinct, List<SelectEntryNode> select, List<TableNode> from, CondNode where, GroupByNode groupBy, OrderByNode orderBy)
  {
    this(distinct, null, select, from, where, null, groupBy, orderBy);
  }

  public SimpleQueryNode(boolean distinct, List<WithEntryNode> with, List<SelectEntryNode> select, List<TableNode> from, CondNode where, ConnectByNode connectBy, GroupByNode groupBy, OrderByNode orderBy)
  {
    this.with = with;
    this.distinct = distinct;
    this.select = select;
    this.from = from;
    this.where = where;
    this.connectBy = connectBy;
    this.groupBy = groupBy;
    this.orderBy = orderBy;
  }

  // Same as the full constructor but with no WITH list, so with stays null.
  public SimpleQueryNode(boolean distinct, List<SelectEntryNode> select, List<TableNode> from, CondNode where, ConnectByNode connectBy, GroupByNode groupBy, OrderByNode orderBy)
  {
    this.distinct = distinct;
    this.select = select;
    this.from = from;
    this.where = where;
    this.connectBy = connectBy;
    this.groupBy = groupBy;
    this.orderBy = orderBy;
  }

  @DefaultView
  @ApiModelProperty(value = "The WITH part of the query", required = false)
  public List<WithEntryNode> getWith()
  {
    return with;
  }

  @DefaultView
  @ApiModelProperty(value = "Indicates that this is returning distinct results", example="true", required = false)
  public boolean isDistinct()
  {
    return distinct;
  }

  @DefaultView
  @ApiModelProperty(value = "The SELECT list", required = true)
  public List<SelectEntryNode> getSelect()
  {
    return select;
  }
  
  @DefaultView
  @ApiModelProperty(value = "The FROM list", required = true)
  public List<TableNode> getFrom()
  {
    return from;
  }

  @DefaultView
  @ApiModelProperty(value = "The WHERE clause", required = true)
  public CondNode getWhere()
  {
    return where;
  }

  @DefaultView
  @ApiModelProperty(value = "The CONNECT BY clause", required = false)
  public ConnectByNode getConnectBy()
  {
    return connectBy;
  }

  @DefaultView
  @ApiModelProperty(value = "The GROUP BY clause", required = false)
  public GroupByNode getGroupBy()
  {
    return groupBy;
  }

  @DefaultView
  @ApiModelProperty(value = "The ORDER BY clause", required = false)
  public OrderByNode getOrderBy()
  {
    return orderBy;
  }

  // Double dispatch: the static type of this selects the SimpleQueryNode overload on the visitor.
  @Override
  public void accept(Visitor visitor)
  {
    visitor.visit(this);
  }

  @Override
  public int hashCode() {
    // Seeds with 5 and folds each field in with multiplier 29; distinct adds 1 or 0, so the first
    // step gives 146 for true and 145 for false.
    int hash = 5;
    hash = 29 * hash + (this.distinct ? 1 : 0);
    hash = 29 * hash + ObjectUtils.hashCode(with);
    hash = 29 * hash + ObjectUtils.hashCode(select);
    hash = 29 * hash + ObjectUtils.hashCode(from);
    hash = 29 * hash + ObjectUtils.hashCode(where);
    hash = 29 * hash + ObjectUtils.hashCode(connectBy);
    hash = 29 * hash + ObjectUtils.hashCode(groupBy);
    hash = 29 * hash + ObjectUtils.hashCode(orderBy);
    return hash;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so an instance of any subclass never equals a plain
    // SimpleQueryNode.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final SimpleQueryNode other = (SimpleQueryNode) obj;
    // The cheap primitive check runs before the nested tree comparisons.
    if (this.distinct != other.distinct) {
      return false;
    }
    if (!ObjectUtils.equals(this.with, other.with)) {
      return false;
    }
    if (!ObjectUtils.equals(this.select, other.select)) {
      return false;
    }
    if (!ObjectUtils.equals(this.from, other.from)) {
      return false;
    }
    if (!ObjectUtils.equals(this.where, other.where)) {
      return false;
    }
    if (!ObjectUtils.equals(this.connectBy, other.connectBy)) {
      return false;
    }
    if (!ObjectUtils.equals(this.groupBy, other.groupBy)) {
      return false;
    }
    return ObjectUtils.equals(this.orderBy, other.orderBy);
  }
  
}
