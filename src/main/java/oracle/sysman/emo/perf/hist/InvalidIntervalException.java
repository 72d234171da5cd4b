package oracle.sysman.emo.perf.hist;

/**
 * Signals an invalid occurrence of Interval.
 */
public class InvalidIntervalException extends Exception {
    /**
     * Create an InvalidIntervalException without a descriptive message.
     */
    public InvalidIntervalException() {
    }

    /**
     * Create an InvalidIntervalException with an Interval.
     * 
     * @param interval
     *            The invalid Interval.
     */
    public InvalidIntervalException(Interval interval) {
        // Only the interval is set; getMessage() stays null.
        m_interval = interval;
    }

    /**
     * Create an InvalidIntervalException with a descriptive message.
     * 
     * @param message
     *            The descriptive message.
     */
    public InvalidIntervalException(String message) {
        super(message);
    }

    /**
     * Gets the invalid Interval.
     * 
     * @return The invalid Interval, if known. Else null.
     */
    public Interval getInterval() {
        // Null unless it was set by the constructor or by setInterval.
        return m_interval;
    }

    /**
     * Set the Interval for this exception.
     * 
     * @param interval
     *            The Interval.
     */
    public void setInterval(Interval interval) {
        m_interval = interval;
    }

    // data members
    private Interval m_interval;
}
