// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMSchedule (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public class TMSchedule {
    /** A schedule pattern. */
    public abstract static class Pattern {
    }

    /** Repeats every magnitude units (for example 1 "Hr"). */
    public static class IntervalPattern extends Pattern {
        private int m_magnitude;
        private String m_units;

        public IntervalPattern() {
        }

        public int getMagnitude() {
            return m_magnitude;
        }

        public void setMagnitude(int magnitude) {
            m_magnitude = magnitude;
        }

        public String getUnits() {
            return m_units;
        }

        public void setUnits(String units) {
            m_units = units;
        }
    }
}
