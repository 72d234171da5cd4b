/*
 * Holds the ADW part of a statement definition that ADWCSqlExecutor reads: whether the statement
 * may run, its HTTP method, a MessageFormat broker path and query-parameter mappings. The defaults
 * are unsupported, GET, no path and no mappings, so the executor treats an unconfigured statement
 * as not found.
 */
package oracle.omc.db.sql;

import java.util.List;
import java.util.Map;

public class AdwConfig {
    private boolean supported = false;

    private String method = "GET";

    private String brokerUrlPath = null;

    /**
     * Each map has a "name" and either a fixed "value" or a "value_from" request key.
     */
    private List<Map<String, String>> queryParams = null;

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBrokerUrlPath() {
        return brokerUrlPath;
    }

    public void setBrokerUrlPath(String brokerUrlPath) {
        this.brokerUrlPath = brokerUrlPath;
    }

    public List<Map<String, String>> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(List<Map<String, String>> queryParams) {
        this.queryParams = queryParams;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("supported: ").append(supported);
        sb.append(", url: ").append(brokerUrlPath);
        sb.append(", params: ").append(queryParams);
        return sb.toString();
    }
}
