/*
 * Maps the JSON keys __interval and __interval_ms to ordinary Java names through @JsonProperty on
 * the field, getter and setter alike, so all three bind to the same property. NON_NULL leaves an
 * unset entry out of the output, and the property order writes __interval before __interval_ms.
 */
package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "__interval", "__interval_ms" })
public class ScopedVars {

    @JsonProperty("__interval")
    private Interval interval;
    @JsonProperty("__interval_ms")
    private IntervalMs intervalMs;

    @JsonProperty("__interval")
    public Interval getInterval() {
        return interval;
    }

    @JsonProperty("__interval")
    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    @JsonProperty("__interval_ms")
    public IntervalMs getIntervalMs() {
        return intervalMs;
    }

    @JsonProperty("__interval_ms")
    public void setIntervalMs(IntervalMs intervalMs) {
        this.intervalMs = intervalMs;
    }

}
