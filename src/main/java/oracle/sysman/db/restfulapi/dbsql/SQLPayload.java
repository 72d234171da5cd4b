/*
 * Describes a SQL execution request as JSON: target name and type, the statement, a nested
 * Credential, a list of SqlParameter entries, and optional row, column and timeout limits. Jackson
 * binds each field through the getter and setter annotated with the same key, and unknown keys are
 * ignored. The limits are boxed Integers, so an omitted key leaves them null, which is distinct
 * from zero.
 */
package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties (ignoreUnknown=true)
public class SQLPayload {

	/**
     * Name of the target
     */
    @JsonProperty("targetName")
    private String targetName;
    
    /**
     * Type of the target
     */
    @JsonProperty("targetType")
    private String targetType;
   

    /**
     * SQL Statement to be executed
     */
    @JsonProperty("sqlStatement")
    private String sqlStatement;
    
    
    /**
     * DB Credentials for the database
     */
    @JsonProperty("credential")
    private Credential credential;
    
    // Starts as an empty list, so a payload that omits this key yields an empty list rather than
    // null.
    @JsonProperty("sqlParameters")
    private List<SqlParameter> sqlParameters = new ArrayList<SqlParameter>();
    
    /**
     * Maximum number of rows to be returned for a SQL query
     */
    @JsonProperty("maxRowLimit")
    private Integer maxRowLimit;
   
    /**
     * Maximum number of columns to be returned for a SQL query
     */
    @JsonProperty("maxColumnLimit")
    private Integer maxColumnLimit;
    
    /**
     * Query timeout for SQL execution
     */
    @JsonProperty("queryTimeout")
    private Integer queryTimeout;

    @JsonProperty("targetName")
    public String getTargetName() {
        return targetName;
    }

    @JsonProperty("targetName")
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    @JsonProperty("targetType")
    public String getTargetType() {
        return targetType;
    }

    @JsonProperty("targetType")
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @JsonProperty("sqlStatement")
    public String getSqlStatement() {
        return sqlStatement;
    }

    @JsonProperty("sqlStatement")
    public void setSqlStatement(String sql) {
        this.sqlStatement = sql;
    }


    // Null when the payload has no credential key; callers must check before reading
    // DBCredsMonitoring from it.
    @JsonProperty("credential")
    public Credential getCredential() {
        return credential;
    }

    @JsonProperty("credential")
    public void setCredential(Credential cred) {
        this.credential = cred;
    }

    @JsonProperty("sqlParameters")
    public List<SqlParameter> getSqlParameters() {
        return sqlParameters;
    }

    // Stores the given list itself in place of the default empty list, so later changes to that
    // list show through this payload.
    @JsonProperty("sqlParameters")
    public void setSqlParameters(List<SqlParameter> sqlParameters) {
        this.sqlParameters = sqlParameters;
    }

    // maxRowLimit, maxColumnLimit and queryTimeout are only stored here; nothing in this class
    // checks them for range or applies them.
    @JsonProperty("maxRowLimit")
    public Integer getMaxRowLimit() {
        return maxRowLimit;
    }

    @JsonProperty("maxRowLimit")
    public void setMaxRowLimit(Integer rLimit) {
        this.maxRowLimit = rLimit;
    }

    @JsonProperty("maxColumnLimit")
    public Integer getMaxColumnLimit() {
        return maxColumnLimit;
    }

    @JsonProperty("maxColumnLimit")
    public void setMaxColumnLimit(Integer cLimit) {
        this.maxColumnLimit = cLimit;
    }

    @JsonProperty("queryTimeout")
    public Integer getQueryTimeout() {
        return queryTimeout;
    }

    @JsonProperty("queryTimeout")
    public void setQueryTimeout(Integer rLimit) {
        this.queryTimeout = rLimit;
    }

}
