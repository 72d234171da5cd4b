/*
 * Serves as the base of ORDER BY entries, whose JSON "entry" property names the subtype, with
 * "expr" as the only mapping. It also defines the sort-direction and null-placement enums.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
              include = JsonTypeInfo.As.PROPERTY,
              property = "entry")
@JsonSubTypes({@JsonSubTypes.Type(value = OrderByExprEntryNode.class, name = "expr")
              })
public abstract class OrderByEntryNode extends Node {

    public enum Direction {


        ASC,
        DESC,
    }

    public enum Nulls {


        FIRST,
        LAST,
    }
}
