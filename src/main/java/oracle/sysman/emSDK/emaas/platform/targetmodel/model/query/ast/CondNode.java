package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Base of the condition nodes. Jackson reads the "cond" property to pick the concrete subclass on
 * deserialization, so these names are part of the wire format; a new condition subclass must be
 * registered here or it cannot be read back.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
              include = JsonTypeInfo.As.PROPERTY,
              property = "cond")
@JsonSubTypes({@JsonSubTypes.Type(value = AndCondNode.class, name = "and"),
               @JsonSubTypes.Type(value = ComparisonCondNode.class, name = "comparison"),
               @JsonSubTypes.Type(value = ExistsCondNode.class, name = "exists"),
               @JsonSubTypes.Type(value = InExprCondNode.class, name = "inExpr"),
               @JsonSubTypes.Type(value = InSubqueryCondNode.class, name = "inSubquery"),
               @JsonSubTypes.Type(value = LikeCondNode.class, name = "like"),
               @JsonSubTypes.Type(value = NotCondNode.class, name = "not"),
               @JsonSubTypes.Type(value = NullCondNode.class, name = "null"),
               @JsonSubTypes.Type(value = OrCondNode.class, name = "or"),
               @JsonSubTypes.Type(value = RegexpLikeCondNode.class, name = "regexpLike")
              })
public abstract class CondNode extends Node {

}
