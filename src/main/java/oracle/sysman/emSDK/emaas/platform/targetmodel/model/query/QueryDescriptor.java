package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The body of a query request to the query service: the query tree and a client tag naming the
 * caller (for tracing and statistics).
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "clientTag", "ast" })
@ApiModel(value = "QueryDescriptor", description = "@(MODEL_QUERY_DESCRIPTOR)")
public class QueryDescriptor {

    private QueryNode ast;

    private String clientTag;

    /**
     * Empty constructor for Jackson.
     */
    public QueryDescriptor() {
    }

    public QueryDescriptor(QueryNode ast) {
        this.ast = ast;
    }

    public QueryDescriptor(QueryNode ast, String clientTag) {
        this.ast = ast;
        this.clientTag = clientTag;
    }

    @DefaultView
    @ApiModelProperty(value = "The query", required = true)
    public QueryNode getAst() {
        return ast;
    }

    public void setAst(QueryNode ast) {
        this.ast = ast;
    }

    @DefaultView
    @ApiModelProperty(value = "A tag naming the client that sends the query", required = false)
    public String getClientTag() {
        return clientTag;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(ast, clientTag);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        QueryDescriptor other = (QueryDescriptor) obj;
        return ObjectUtils.equals(ast, other.ast) && ObjectUtils.equals(clientTag, other.clientTag);
    }

    @Override
    public String toString() {
        return "QueryDescriptor{clientTag=" + clientTag + ", ast=" + ast + '}';
    }
}
