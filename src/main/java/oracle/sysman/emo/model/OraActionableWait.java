/*
 * Carries frequency and average-time series for one wait event, set from package code through
 * _setFrequency and _setAverageTime. Its key joins the wait's key with its actionable's key. The
 * getters hand back a stored series only when it covers the requested interval, and otherwise an
 * empty series for that interval. getMeasurement maps metric names onto these series before
 * deferring to OraWait.
 */
package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.Measurable;

///////////////////////////////////////////////////////////////////////////
//wait event attributed to an actionable; described either by a resource
//or by the raw wait parameters (m_p1, m_p2, m_p3)

public class OraActionableWait extends OraWait
{
	///////////////////////////////////////////////////////////////////////////
	// sentient behavior

	public String[] getKey() 
	{
		// For example, a wait key of 2 entries and an actionable key of 3 give 5 entries, the
		// actionable's at indexes 2 to 4; with no actionable the result matches the wait key.
		String[] waitKey = super.getKey();
		String[] actionableKey = null;
		
		if (m_actionable != null)
			actionableKey = m_actionable.getKey();

		if (actionableKey == null)
			actionableKey = new String[0];

		final int _WAITKEY_COUNT = waitKey.length;
		final int _ACTIONABLEKEY_COUNT = actionableKey.length;
		final String[] key = new String[_WAITKEY_COUNT + _ACTIONABLEKEY_COUNT];
		int keyI;
		for (keyI = 0; keyI < _WAITKEY_COUNT; keyI++) key[keyI] = waitKey[keyI];
		for (int keyJ = 0; keyJ < _ACTIONABLEKEY_COUNT; keyJ++)
			key[keyI+keyJ] = actionableKey[keyJ];
		
		return key;
	}

	/**
	 * Depends on m_resource, which only the resource constructors set.
	 */
	public String[] interpretPs() { return m_resource.getKey(); }

	///////////////////////////////////////////////////////////////////////////
	// model behavior

	public OraActionable getActionable() { return m_actionable; }
	protected OraActionable m_actionable;

	public OraResource getResource() { return m_resource; }
	protected OraResource m_resource;

	protected String m_p1, m_p2, m_p3;
	protected IntervalData m_frequency;
	protected IntervalData m_averageTime;

	public double getMeasurement(Measurable obs, Interval interval)
	throws Exception 
	{
		double measurement = Double.NaN;

		String obsName = obs.getName();
		if (obsName != null)
		{
			if (obsName.endsWith("wait_frequency"))
				measurement = getFrequency(interval).getSum(); 
			else if (obsName.endsWith("wait_time"))
				measurement = getAverageTime(interval).getSum();	
		}

		// NaN marks an unmatched name, so OraWait handles any other measurable.
		if (new Double(measurement).isNaN())
			measurement = super.getMeasurement(obs, interval);

		return measurement;
	}

	public IntervalData getFrequency(Interval interval)
	{
		// A stored series that covers a wider interval is returned as it is, not trimmed to the
		// request.
		if (m_frequency != null && m_frequency.getInterval().includes(interval))
			return m_frequency;
		else
			return new IntervalDataSeries(interval);
	}

	public IntervalData getAverageTime(Interval interval)
	{
		if (m_averageTime != null && m_averageTime.getInterval().includes(interval))
			return m_averageTime;
		else
			return new IntervalDataSeries(interval);
	}

	///////////////////////////////////////////////////////////////////////////
	// Business methods 

	//instance + event + actionable + the 3 ps
	OraActionableWait(
		OraInstance instance, 
		String event, 
		OraActionable actionable, 
		String p1, 
		String p2, 
		String p3
	)
	{
		super(instance, event);
		m_actionable = actionable;
		m_p1 = p1;
		m_p2 = p2;
		m_p3 = p3;
	}

	//instance + event + actionable + resource
	OraActionableWait(OraInstance instance, String event, OraActionable actionable, OraResource resource)
	{
		super(instance, event);
		m_actionable = actionable;
		m_resource = resource;
	}

	/**
	 * No resource and no parameters are set.
	 */
	OraActionableWait(OraInstance instance, String event, OraActionable actionable)
	{
		this(instance, event, actionable, null, null, null);
	}

	//instance + event + the 3 ps, no actionable
	OraActionableWait(OraInstance instance, String event, String p1, String p2, String p3)
	{
		// With a null actionable, getKey adds nothing to the wait key, and the static filters in
		// OraActionable never select this wait by actionable.
		this(instance, event, null, p1, p2, p3);
	}

	//instance + event + resource, no actionable
	OraActionableWait(OraInstance instance, String event, OraResource resource)
	{
		this(instance, event, null, resource);
	}

	void _setFrequency(IntervalData frequency) { m_frequency = frequency; }

	void _setAverageTime(IntervalData averageTime) { m_averageTime = averageTime; }

	/**
	 * Zero-length array given to toArray only for its element type; being empty, it can be shared.
	 */
	static final OraActionableWait[] _ACTIONABLEWAIT_LIST_TYPE =
		new OraActionableWait[0]
	;
}
