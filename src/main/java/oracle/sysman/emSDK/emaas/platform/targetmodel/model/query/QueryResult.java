package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The answer of the query service to a {@link QueryDescriptor}: the result rows (each the values
 * of the select list, in order), and, when asked for, the total row count and the SQL that ran.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(value = "QueryResult", description = "@(MODEL_QUERY_RESULT)")
public class QueryResult {

    private List<List<Object>> rows;

    private Integer totalCount;

    private Boolean hasMore;

    private String generatedSql;

    public QueryResult() {
    }

    public QueryResult(List<List<Object>> rows) {
        this.rows = rows;
    }

    @DefaultView
    @ApiModelProperty(value = "The result rows")
    public List<List<Object>> getRows() {
        return rows;
    }

    public void setRows(List<List<Object>> rows) {
        this.rows = rows;
    }

    @DefaultView
    @ApiModelProperty(value = "The total number of rows, when showTotalCount was asked for")
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @DefaultView
    @ApiModelProperty(value = "Whether more rows follow the returned ones")
    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    @DefaultView
    @ApiModelProperty(value = "The SQL generated for the query")
    public String getGeneratedSql() {
        return generatedSql;
    }

    public void setGeneratedSql(String generatedSql) {
        this.generatedSql = generatedSql;
    }

    @Override
    public String toString() {
        return "QueryResult{rows=" + (rows == null ? null : rows.size()) + ", totalCount=" + totalCount
                + ", hasMore=" + hasMore + '}';
    }
}
