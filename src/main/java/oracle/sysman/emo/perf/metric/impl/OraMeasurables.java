package oracle.sysman.emo.perf.metric.impl;

/**
 * Base class for measurables cohort families.
 */
public abstract class OraMeasurables
	implements MeasurablesCategorization
{
	/* The version of the Oracle database in which we are searching for measurables. */
	protected String m_version;

	/**
	 * Create an instance. Require a version identifier to match on.
	 */
	protected OraMeasurables(String version)
	{
		// Subclasses match measurables against this version string; the no-argument constructor
		// leaves it null.
		m_version = version;
	}

    protected OraMeasurables() {
    }
}
