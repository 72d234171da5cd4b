/*
 * Abstract base for every table form that can stand in a query's FROM list; it adds no members and
 * carries the JSON subtype mapping.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import io.swagger.annotations.ApiModel;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * The subtype name travels in a "table" property; on reading, "innerJoin" for example selects
 * InnerJoinTableNode.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "table")
@JsonSubTypes({
  @JsonSubTypes.Type(value = WithAliasTableNode.class, name = "withAlias"),
  @JsonSubTypes.Type(value = InnerJoinTableNode.class, name = "innerJoin"),
  @JsonSubTypes.Type(value = OuterJoinTableNode.class, name = "outerJoin"),
  @JsonSubTypes.Type(value = SubqueryTableNode.class, name = "subquery"),
  @JsonSubTypes.Type(value = VirtualTableNode.class, name = "virtual")
})
@ApiModel(value = "TableNode", description = "@(MODEL_TABLE_NODE)")
abstract public class TableNode extends Node {
}
