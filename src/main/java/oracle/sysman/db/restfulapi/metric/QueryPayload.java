/*
 * Jackson-bound body of a query request: the time window (range, rangeRaw, interval, intervalMs),
 * panel and dashboard identifiers, one Target per query, data-point and cache limits, ad hoc
 * filters, and optional JDBC user name, password, URL and query timeout. Unknown JSON properties
 * are ignored, so a client may send extra fields without failing deserialization. The class only
 * stores values and checks none of them; boxed numeric fields stay null when the JSON omits them.
 */
package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload for performing query operation.
 * The query operation requires multiple request fields to be serialized
 * with request object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryPayload {
    private String timezone;
    private Integer panelId;
    /**
     * Typed Object so that any JSON value, number or string alike, binds without a type error.
     */
    private Object dashboardId;
    private Range range;
    private RangeRaw rangeRaw;
    private String interval;
    private Integer intervalMs;
    /* An array of Target objects, one per query. */
    private List<Target> targets = new ArrayList<Target>();
    private Integer maxDataPoints;
    /**
     * Same default as targets; elements are whatever Jackson maps each untyped JSON value to, such
     * as maps or strings.
     */
    private List<Object> adhocFilters = new ArrayList<Object>();
    private Integer cacheTimeout;

    //JDBC user name, password and url
    private String jdbcUsername;
    private String jdbcPassword;
    private String jdbcUrl;
    //optional query timeout
    private Integer queryTimeout;

    public String getTimezone() {
        return timezone;
    }
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
    public Integer getPanelId() {
        return panelId;
    }
    public void setPanelId(Integer panelId) {
        this.panelId = panelId;
    }
    public Object getDashboardId() {
        return dashboardId;
    }
    public void setDashboardId(Object dashboardId) {
        this.dashboardId = dashboardId;
    }
    public Range getRange() {
        return range;
    }
    public void setRange(Range range) {
        this.range = range;
    }
    public RangeRaw getRangeRaw() {
        return rangeRaw;
    }
    public String getJdbcuserName() {
        return jdbcUsername;
    }

    public String getJdbcPassword() {
        return jdbcPassword;
    }

    public String getJdbcUrl() {
        return jdbcUrl;
    }

    public void setRangeRaw(RangeRaw rangeRaw) {
        this.rangeRaw = rangeRaw;
    }
    public String getInterval() {
        return interval;
    }
    public void setInterval(String interval) {
        this.interval = interval;
    }
    public Integer getIntervalMs() {
        return intervalMs;
    }
    public void setIntervalMs(Integer intervalMs) {
        this.intervalMs = intervalMs;
    }
    public List<Target> getTargets() {
        return targets;
    }
    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }
    public Integer getMaxDataPoints() {
        return maxDataPoints;
    }
    public void setMaxDataPoints(Integer maxDataPoints) {
        this.maxDataPoints = maxDataPoints;
    }
    public List<Object> getAdhocFilters() {
        return adhocFilters;
    }
    public void setAdhocFilters(List<Object> adhocFilters) {
        this.adhocFilters = adhocFilters;
    }
    public Integer getCacheTimeout() {
        return cacheTimeout;
    }
    public void setCacheTimeout(Integer cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }
    public void setJdbcUsername(String username) {
        this.jdbcUsername = username;
    }

    public void setJdbcPassword(String password) {
        this.jdbcPassword = password;
    }

    public void setJdbcUrl(String url) {
        this.jdbcUrl = url;
    }

    public void setQueryTimeout(Integer queryTimeout) {this.queryTimeout = queryTimeout;}
    public Integer getQueryTimeout() {return this.queryTimeout;}
}
