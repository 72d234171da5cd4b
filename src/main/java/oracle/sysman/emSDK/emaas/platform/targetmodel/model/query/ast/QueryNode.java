package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import io.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A base node for all query nodes.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
              include = JsonTypeInfo.As.PROPERTY,
              property = "query")
@JsonSubTypes({@JsonSubTypes.Type(value = CompoundQueryNode.class, name = "compound"),
               @JsonSubTypes.Type(value = SimpleQueryNode.class, name = "simple")
              })
@ApiModel(value = "QueryNode",
          description = "@(MODEL_QUERY_NODE)",
          discriminator = "query",
          subTypes = { CompoundQueryNode.class, SimpleQueryNode.class })
public abstract class QueryNode extends Node {

}
