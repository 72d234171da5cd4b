/*
 * Names each supported time-series aggregate with a string such as "time:hour". toString returns
 * that string, and fromString maps it back.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

/**
 * Enum representing supported time series aggregates.
 */
public enum TimeSeriesAggregateEnum {

    AGGREGATE_HOUR("time:hour"),
    AGGREGATE_DAY("time:day");

    private final String aggregateName;

    TimeSeriesAggregateEnum(final String aggregateName) {
        this.aggregateName = aggregateName;
    }

    @Override
    public String toString() {
        return aggregateName;
    }

    /**
     * Matches case-insensitively against toString, so "TIME:DAY" gives AGGREGATE_DAY, while null
     * or unknown input such as "time:week" gives null.
     */
    public static TimeSeriesAggregateEnum fromString(final String aggregateValue) {
        if (aggregateValue != null) {
            for (TimeSeriesAggregateEnum a : TimeSeriesAggregateEnum.values()) {
                if ((a != null) && aggregateValue.equalsIgnoreCase(a.toString())) {
                    return a;
                }
            }
        }
        return null;
    }


}
