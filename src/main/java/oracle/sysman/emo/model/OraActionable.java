/*
 * Base for workload dimensions such as OraAction that collect the waits attributed to them over
 * one time interval. Wait time, wait frequency and measurement queries are answered from that
 * cache. Waits enter through _addActionableWait and are held in m_actionableWaits beside
 * m_interval; any call that sets a different interval clears the list first, so it only ever holds
 * waits for one interval. All access to the two fields goes through a lock on the list. Static
 * helpers fetch classified waits from an OraInstance, keep those whose actionable or resource
 * matches a target class, and sort and trim waits or actionables with an OrderingSpecification.
 */
package oracle.sysman.emo.model;

import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.Observable;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

public abstract class OraActionable extends OraConcept implements Observable
{
	/**
	 * Database statistic names. The three METNAME_ constants below are metric names that
	 * OraBufferCache passes to its instance's _getDataSeriesFor.
	 */
	public static final String STATNAME_DBBLOCKCHANGES = "db block changes";
	public static final String STATNAME_EXECUTECOUNT = "execute count";
	public static final String STATNAME_LOGONSCUMULATIVE = "logons cumulative";
	public static final String STATNAME_PARSECOUNTTOTAL = "parse count (total)";
	public static final String STATNAME_PARSECOUNTHARD = "parse count (hard)";
	public static final String STATNAME_PARSETIMECPU = "parse time cpu";
	public static final String STATNAME_PHYSICALREADS = "physical reads";
	public static final String STATNAME_PHYSICALWRITES = "physical writes";
	public static final String STATNAME_REDOSIZE = "redo size";
	public static final String STATNAME_SESSIONLOGICALREADS = "session logical reads";
	public static final String STATNAME_USERCALLS = "user calls";
	public static final String STATNAME_USERCOMMITS = "user commits";
	public static final String STATNAME_PHYSICALREADSDIRECT = "physical reads direct";
	public static final String STATNAME_PHYSICALWRITESDIRECT = "physical writes direct";
	public static final String STATNAME_CONSISTENTCHANGES = "consistent changes";
	public static final String STATNAME_CPUUSED = "CPU used when call started";
	public static final String METNAME_BUFFERGETS = "SysBufferGetsMet";
	public static final String METNAME_BUFCACHEHIT = "SysBufCacheHitMet";
	public static final String METNAME_BUFCACHENOWAIT = "SysBufCacheNowaitMet";

	/////////////////////////////////////////////////////////////////////////////
	// interface 'Observable'

	protected Interval m_interval = null;
	/**
	 * Holds the OraActionableWait objects cached for m_interval, and is the lock that guards both
	 * fields.
	 */
	protected ArrayList m_actionableWaits = new ArrayList();

	public static OraActionableWait[] getActionableWaits(
		OraActionable[] actionables,
		Interval interval,
		OraWaitClass waitClass,
		OrderingSpecification ordering
	)
	{
		// The waits of all actionables are gathered in a list and sorted by the ordering, so waits
		// that the ordering compares as equal are all kept.
		ArrayList orderedWaits = new ArrayList();

		// Each actionable's own getActionableWaits runs _setInterval, so an actionable whose cache
		// holds a different interval is cleared and adds nothing.
		for (int actionableI = 0; actionableI < actionables.length; actionableI++)
			orderedWaits.addAll(
				Arrays.asList(actionables[actionableI].getActionableWaits(interval, waitClass))
			);
		Collections.sort(orderedWaits, ordering);

		// The limit is capped by the number of waits found, so the array has no null tail.
		int _WAIT_LIMIT = 
			ordering.isUnlimited() ? orderedWaits.size() : Math.min(orderedWaits.size(), ordering.getLimit());
		OraActionableWait[] waits = new OraActionableWait[_WAIT_LIMIT];

		// For example, 7 waits with a limit of 5 give an array of 5 holding the first 5 in sorted
		// order; with a limit of 10 the array holds all 7.
		int waitI = 0;
		for (Iterator waitIter = orderedWaits.iterator();
				waitI < waits.length && waitIter.hasNext();)
			waits[waitI++] = (OraActionableWait)waitIter.next();

		return waits;
	}

	public OraActionableWait[] getActionableWaits(Interval interval, OraWaitClass waitClass)
	{
		ArrayList waits = new ArrayList();

		// Setting the interval and reading the list happen under the same lock, so an
		// _addActionableWait for another interval cannot clear the list mid-iteration.
		synchronized (m_actionableWaits)
		{
			//sync on cached values
			_setInterval(interval);

			for (Iterator waitIter = m_actionableWaits.iterator(); waitIter.hasNext();)
			{
				OraActionableWait wait = (OraActionableWait)waitIter.next();
				// A null waitClass keeps every cached wait, which getWaitEvents relies on.
				if (waitClass != null && !waitClass.includes(wait))
					continue;
				waits.add(wait);
			}
		}

		// Passing the shared zero-length array makes toArray return a new OraActionableWait[]
		// sized to the list.
		return (OraActionableWait[])waits.toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE);
	}

	///////////////////////////////////////////////////////////////////////////
	// model behavior

	public abstract IntervalData getStatistic(String stat, Interval interval)
	throws Exception;
 
	public abstract OraActionableWait getWaitEvent(Timestamp time)
	throws Exception
	;

	public OraActionableWait[] getWaitEvents(Interval interval)
	throws Exception
	{
		return getActionableWaits(interval, null);
	}

	public IntervalData getWaitTime(Interval interval)
	throws Exception
	{
		IntervalData sumData = null;

		// When no interval has been set yet, or the cached interval does not cover the request,
		// the result is an empty series rather than a partial sum.
		synchronized (m_actionableWaits)
		{
			// Unlike getActionableWaits, this does not call _setInterval, so it reads the cache as
			// it stands. The cached interval only has to include the requested one, not equal it.
			if (m_interval != null && m_interval.includes(interval))
			{
				for (int waitI = 0; waitI < m_actionableWaits.size(); waitI += 1)
				{
					IntervalData pieceData = 
						((OraActionableWait)m_actionableWaits.get(waitI)).getAverageTime(interval);

					// IntervalData.add combines the series. The first piece starts the sum, so a
					// cache with one wait returns that wait's own series object.
					if (sumData != null)
						sumData = sumData.add(pieceData);
					else
						sumData = pieceData;
				}
			}
		}
		
		if (sumData == null)
			sumData = new IntervalDataSeries(interval);

		return sumData;
	}

	public IntervalData getWaitFrequency(Interval interval)
	throws Exception
	{
		IntervalData sumData = null;

		synchronized (m_actionableWaits)
		{
			// Same rules as getWaitTime, but summing each wait's getFrequency instead of its
			// average time.
			if (m_interval != null && m_interval.includes(interval))
			{
				for (int waitI = 0; waitI < m_actionableWaits.size(); waitI += 1)
				{
					IntervalData pieceData = 
						((OraActionableWait)m_actionableWaits.get(waitI)).getFrequency(interval);

					if (sumData != null)
						sumData = sumData.add(pieceData);
					else
						sumData = pieceData;
				}
			}
		}

		if (sumData == null)
			sumData = new IntervalDataSeries(interval);

		return sumData;
	}

	public double getMeasurement(Measurable measurable, Interval interval)
	throws Exception
	{
		double measurement = Double.NaN;

		synchronized (m_actionableWaits)
		{
			// If the interval differs from the cached one, the waits are cleared here, so the sum
			// that follows covers no waits. The nested calls lock the same list again, which Java
			// monitors allow for the owning thread.
			_setInterval(interval);
			String metricName = measurable.getName();
			if (metricName != null)
			{
				// The match is by name suffix; a null name, or one ending in neither suffix,
				// leaves the result NaN.
				if (metricName.endsWith("wait_frequency"))
					measurement = getWaitFrequency(interval).getSum();
				else if (metricName.endsWith("wait_time"))
					measurement = getWaitTime(interval).getSum();
			}
		}

		return measurement;
	}

	///////////////////////////////////////////////////////////////////////////
	// business methods

	void _addActionableWait(OraActionableWait actionableWait, Interval interval)
	{
		synchronized (m_actionableWaits)
		{
			// Runs before the add, so a wait for a new interval first discards the waits of the
			// previous one.
			_setInterval(interval);
			m_actionableWaits.add(actionableWait);
		}
	}

	private void _setInterval(Interval interval)
	{
		// Interval equality, not inclusion, decides whether the cache is kept.
		if (m_interval == null || !m_interval.equals(interval))
		{
			m_interval = interval;
			m_actionableWaits.clear();
		}
	}

	protected static OraActionable[] getWaitingActionables(
		OraInstance instance, 
		Class actionableClass, 
		Interval interval, 
		OraWaitClass waitClass, 
		OrderingSpecification actionableOrder)
	throws Exception
	{
		// The set dedups, so an actionable with several waits appears once; the ordering sorts them
		// below.
		HashSet allActionables = new HashSet();

		// A class outside the OraActionable hierarchy skips the lookup and yields an empty array
		// of that class.
		if (OraActionable.class.isAssignableFrom(actionableClass))
		{
			OraActionableWait[] waits = 
				getActionableWaits(instance, actionableClass, waitClass, interval);
			for (int waitI = 0; waitI < waits.length; waitI++)
			{
				OraActionable actionable = waits[waitI].getActionable();
				// Waits whose actionable is null or of another class fail this test and are
				// dropped.
				if (actionableClass.isInstance(actionable)) 
					allActionables.add(actionable);
			}
		}

		int _ACTIONABLE_COUNT = allActionables.size();
		// Like getActionableWaits above, the limit is capped by the count, so this array has no
		// null tail.
		int _ACTIONABLE_LIMIT = 
			!actionableOrder.isUnlimited() 
				? Math.min(_ACTIONABLE_COUNT, actionableOrder.getLimit())
				: _ACTIONABLE_COUNT;
		// Creating the array reflectively with actionableClass lets callers cast the result to the
		// subclass array type, as OraAction.getWaitingActions does.
		OraActionable[] actionables = 
			(OraActionable[])Array.newInstance(actionableClass, _ACTIONABLE_LIMIT);
			
		ArrayList sortedActionables = new ArrayList(allActionables);
		// The ordering serves as the Comparator. Since the sort is stable, ties keep whatever
		// order the HashSet iteration gave.
		Collections.sort(sortedActionables, actionableOrder);
		int actionableI = 0;
		for (Iterator actionableIter = sortedActionables.iterator();
				actionableIter.hasNext() && actionableI < _ACTIONABLE_LIMIT;)
			actionables[actionableI++] = (OraActionable)actionableIter.next();

		return actionables;
	}

	public static OraActionableWait[] getActionableWaitsOverview(OraInstance instance, Class targetClass, Interval interval) throws Exception{
		// Passes a null filter context.
		return getActionableWaitsOverview(instance, targetClass, interval, null);
	}

	public static OraActionableWait[] getActionableWaitsOverview(OraInstance instance, 
	Class targetClass, Interval interval, OraActCtx filterFactor) throws Exception{
		// Unlike getActionableWaits, no wait class filter is applied here; filterFactor, an
		// OraActCtx such as OraActScaleCtx, goes to the instance unchanged.
		OraActionableWait[] allActionableWaits = instance.getActionableClassifiedWaitsOverview(interval, filterFactor);
	    ArrayList waits;
		final int _WAIT_COUNT = allActionableWaits.length;
		final boolean _IS_TARGET_RESOURCE = OraResource.class.isAssignableFrom(targetClass);
		final boolean _IS_TARGET_ACTIONABLE = OraActionable.class.isAssignableFrom(targetClass);
		waits = new ArrayList(20);
		for (int waitI = 0; waitI < _WAIT_COUNT; waitI++)
		{
			// A wait is kept by its actionable when the target is an actionable type, and
			// otherwise by its resource when the target is a resource type. isInstance is false
			// for null, so waits lacking that part are skipped.
			if (_IS_TARGET_ACTIONABLE && targetClass.isInstance(allActionableWaits[waitI].getActionable()))
				waits.add(allActionableWaits[waitI]);
			else if (_IS_TARGET_RESOURCE && targetClass.isInstance(allActionableWaits[waitI].getResource()))
				waits.add(allActionableWaits[waitI]);
		}
		return (OraActionableWait[])waits.toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE);
	}
	
	public static OraActionableWait[] getActionableWaits(OraInstance instance, Class targetClass, OraWaitClass waitFilter, Interval interval) throws Exception{
		// Same as the five-argument form with a null filterFactor.
		return getActionableWaits(instance, targetClass, waitFilter, interval, null);
	}
	
	public static OraActionableWait[] getActionableWaits(OraInstance instance, Class targetClass, OraWaitClass waitFilter, Interval interval, OraActCtx filterFactor) throws Exception
	{
		// Wait-class filtering happens in the instance; the loop below only selects by target
		// type, as in getActionableWaitsOverview.
		OraActionableWait[] allActionableWaits = instance.getActionableClassifiedWaits(waitFilter, interval, filterFactor);
	        ArrayList waits;
		final int _WAIT_COUNT = allActionableWaits.length;
		final boolean _IS_TARGET_RESOURCE = OraResource.class.isAssignableFrom(targetClass); 
		final boolean _IS_TARGET_ACTIONABLE = OraActionable.class.isAssignableFrom(targetClass);
		waits = new ArrayList(20);
		for (int waitI = 0; waitI < _WAIT_COUNT; waitI++){
			if (_IS_TARGET_ACTIONABLE && targetClass.isInstance(allActionableWaits[waitI].getActionable()))
				waits.add(allActionableWaits[waitI]);
			else if (_IS_TARGET_RESOURCE && targetClass.isInstance(allActionableWaits[waitI].getResource()))
				waits.add(allActionableWaits[waitI]);
		}
		return (OraActionableWait[])waits.toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE);
	}

	protected OraActionable(OraTypeId typeId, OraInstance instance, MetadataFacility metadata)
	{
		super(typeId, instance, metadata);
	}
}
