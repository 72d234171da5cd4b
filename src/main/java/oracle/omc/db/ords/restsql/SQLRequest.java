/*
 * Describes one statement sent to the REST-enabled SQL service. Jackson serializes it into the
 * request body, with properties in the order set by JsonPropertyOrder and null fields left out, so
 * binds appears only once set. The query text is written as statementText. responseFormat holds
 * one flag per ResponseItem saying whether that part should come back in the response.
 */
package oracle.omc.db.ords.restsql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion;

/**
 * Represents a SQL query to be executed against a database.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include=Inclusion.NON_NULL)
@JsonPropertyOrder({ "statementText", "offset", "limit", "binds", "responseFormat" })
public final class SQLRequest {
    // Each item carries a camelCase name that toString returns.
    public enum ResponseItem {
        RESULTSET_METADATA ("resultSetMetaData"),
        STATEMENT_INFO ("statementInformation"),
        STATEMENT_TEXT ("statementText"),
        BINDS ("binds");

        private String name = null; 
        
        ResponseItem(String name) {
            this.name = name;
        }
        
        @Override
        public String toString() {
            return this.name;
        }
    }

    /* INSTANCE FIELDS */
    @JsonProperty("statementText")
	private String query;

    // setOffset takes a short, so offsets above 32767 cannot be expressed.
    private short offset;

    private int limit;

    private List<SQLBind> binds;

    private final Map<ResponseItem, Boolean> responseFormat;

    // Null or empty text is refused up front. The defaults are offset 0, a limit of 500 rows, and
    // a response format that requests result-set metadata only.
    public SQLRequest(String query) {
        if (query == null || query.isEmpty()) {
            throw new IllegalArgumentException("sql statement cannot be null or empty");
        }

        this.query = query;
        this.offset = 0;
        this.limit = 500;   //default limit is 500
        this.binds = null;
        this.responseFormat = new HashMap<ResponseItem, Boolean>();
        
        fetchResponseItem(ResponseItem.RESULTSET_METADATA, Boolean.TRUE);
        fetchResponseItem(ResponseItem.STATEMENT_INFO, Boolean.FALSE);
        fetchResponseItem(ResponseItem.STATEMENT_TEXT, Boolean.FALSE);
        fetchResponseItem(ResponseItem.BINDS, Boolean.FALSE);
    }

    public void setOffset(short offset) { this.offset = offset; }

    public void setLimit(int limit) { this.limit = limit; }
    
    void addBind(SQLBind bind) {
    	if (this.binds == null) {
    		this.binds = new ArrayList<SQLBind>();
    	}
    	this.binds.add(bind);
    }
    
    public String getQuery() { return this.query; }

    public short getOffset() { return this.offset; }

    public int getLimit() { return this.limit; }

    public List<SQLBind> getBinds() { return this.binds; }
    
    // Stores the given list itself without copying, so a later addBind appends to the caller's
    // list.
    public void setBinds(List<SQLBind> binds) { this.binds = binds; }

    // Overwrites any earlier flag for the item, which is how BINDS is turned on after
    // construction.
    public void fetchResponseItem(ResponseItem item, Boolean value) {
        this.responseFormat.put(item, value);
    }
    
    public Map<ResponseItem, Boolean> getResponseFormat() {
        return this.responseFormat;
    }
}
