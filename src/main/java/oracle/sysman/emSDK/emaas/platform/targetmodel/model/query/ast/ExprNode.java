/*
 * Serves as the common parent of expression nodes and tells Jackson how to choose a concrete class
 * when reading JSON. Each expression object carries an "expr" property holding a subtype name, and
 * that value picks one of the nine classes listed below.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
              include = JsonTypeInfo.As.PROPERTY,
              property = "expr")
@JsonSubTypes({@JsonSubTypes.Type(value = AnalyticFunctionExprNode.class, name = "AnalyticFunction"),
               @JsonSubTypes.Type(value = BinaryExprNode.class, name = "binary"),
               @JsonSubTypes.Type(value = ColumnExprNode.class, name = "column"),
               @JsonSubTypes.Type(value = FunctionExprNode.class, name = "function"),
               @JsonSubTypes.Type(value = NumberExprNode.class, name = "num"),
               @JsonSubTypes.Type(value = StringExprNode.class, name = "str"),
               @JsonSubTypes.Type(value = TimeStampExprNode.class, name = "timeStamp"),
               @JsonSubTypes.Type(value = UnaryExprNode.class, name = "unary"),
               @JsonSubTypes.Type(value = UnsupportedSqlFunctionExprNode.class, name = "unsupportedSqlFunction")
              })
public abstract class ExprNode extends Node {

}
