package oracle.sysman.emo.perf.metric.impl;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.emo.model.OraActCtx;
import oracle.sysman.emo.model.OraActInstCtx;
import oracle.sysman.emo.model.OraActSMCtx;
import oracle.sysman.emo.model.OraActSrvCtx;
import oracle.sysman.emo.perf.ds.DataSource;
import oracle.sysman.emo.perf.ds.QuerySignature;
import oracle.sysman.emo.perf.ds.StandardQueryCriteria;
import oracle.sysman.emo.perf.ds.StructuredResult;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptor;
import oracle.sysman.emo.perf.ds.hist.SnapshotSQLDataSource;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.DeltaMetricComputation;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.MetricComputation;
import oracle.sysman.emo.perf.metric.MetricGrouping;

/**
 *          Base functionality for a simple metricgrouping.
 */
public class SimpleMetricGrouping implements MetricGrouping
{

	/**
	 *          Instantiates this metricgrouping without specifying any measurable.
	 *
	 * @param   name
	 *          The name of the metricgrouping to be returned in the getName() method.
	 */
	public SimpleMetricGrouping(String name)
	{
		m_name = name;
		// Membership is unordered, so getMeasurable(String) returns the first match in iteration
		// order when two measurables share a name.
		m_measurables = new HashSet();
	}

	/**
	 *          Instantiates this metricgrouping specifying the complete set of measurables.
	 *
	 * You can call getMeasurables() or getMeasurable(String) to find all
	 * metrics or a particular one.
	 *
	 * @param   name
	 *          The name of the metricgrouping to be returned in the getName() method.
	 *
	 * @param   metrics
	 *          The set of measurables that your metrics returned.
	 */
	public SimpleMetricGrouping(String name, Set metrics)
	{
		this(name);
		// Copies the caller's set into the grouping's own set, so later changes to the argument do
		// not affect this grouping; a null set throws NullPointerException here.
		m_measurables.addAll(metrics);
	}

	/**
	 *          Returns the sql statement and bind type signature for this metric.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @return   The query signature specifying the SQL and bind types for this metric.
	 */
	public QuerySignature getQuerySignature(DataSource dataSource)
	{
		// The cast chooses the context overload; with a null context the snapshot source gets no
		// context to shape its query.
		return getQuerySignature( dataSource, (OraActCtx)null );
	}

	/**
	 *          Returns the sql statement and bind type signature for this metric.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @param ctx 
	 * Ora Activity context.
	 * 
	 * @return   The query signature specifying the SQL and bind types for this metric.
	 */
	public QuerySignature getQuerySignature(DataSource dataSource, OraActCtx ctx)
	{
		// Only snapshot data sources accept an activity context; any other source is asked by name
		// alone and the context is ignored.
		if (dataSource instanceof SnapshotSQLDataSource) {
			return ((SnapshotSQLDataSource) dataSource).getQuerySignature(m_name, ctx);
		} else {
			return dataSource.getQuerySignature(m_name);
		}
	}

	/**
	 *          Returns the name of this metric grouping.
	 *
	 * @return   The name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 *          Returns the set of measurables that this metric grouping returns.
	 *
	 * @return   The set.
	 */
	public Set getMeasurables()
	{
		// Returns a copy so callers cannot add or remove measurables of this grouping.
		return new HashSet(m_measurables);
	}

	/**
	 *          Get a specific measurable.
	 *
	 * @return   The measurable object.
	 *
	 * @param   name
	 *          The name of the measurable.
	 */
	public Measurable getMeasurable(String name)
	{
		Measurable	found = null;

		// A null name never matches, even if a measurable reports a null name.
		if (name != null)
		{
			Iterator	measurableIter = m_measurables.iterator();

			while (measurableIter.hasNext())
			{
				Measurable	metric = (Measurable) measurableIter.next();
				if (name.equals(metric.getName()))
				{
					found = metric;
					break;
				}
			}
		}
		return found;
	}

	/**
	 *          Turn the given set of inputs into an ArrayList of objects.
	 *
	 * The keys are appended after the inputs built for the given time.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @param   time
	 *          The time the metrics are computed for.
	 *
	 * @param   key
	 *          A second level of inputs that will pass through to the query.
	 */
	protected ArrayList _marshalInputs(DataSource dataSource, Timestamp time, String[] key)
	{
		// The base list is empty, so the keys become the whole input list, in the order given.
		ArrayList	items = _marshalInputs(dataSource, time);

		if (key != null)
		{
			for (int keyI = 0; keyI < key.length; keyI++)
			{
				items.add(key[keyI]);
			}
		}
		return items;
	}

	/**
	 *          Turn the given set of inputs into an ArrayList of objects.
	 *
	 * Returns an empty list sized for the parameters of the query signature.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @param   time
	 *          The time the metrics are computed for.
	 */
	protected ArrayList _marshalInputs(DataSource dataSource, Timestamp time)
	{
		//  Get the types of the inputs required by this query.
		short[]	paramTypes = getQuerySignature(dataSource).getParamTypes();
		// The parameter count only sizes the list's capacity; no inputs are added here.
		int			_PCNT = paramTypes.length;
		return new ArrayList(_PCNT);
	}

	/**
	 *          Turn the given set of inputs into an ArrayList of objects.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @param   interval
	 *          The interval, used to lookup the snapshotIDs in the case that
	 *          the datasource is a SnapshotSQLDataSource.
	 *
	 * @param   key
	 *          A second level of inputs that will pass through to the query.
	 */
	protected ArrayList _marshalInputs(DataSource dataSource, Interval interval, String[] key) throws Exception
	{
		return _marshalInputs(dataSource, interval, key, null);
	}

	
	/**
	 *          Turn the given set of inputs into an ArrayList of objects.
	 *
	 * The parameters taken from the context come first, followed by the
	 * bounding snapshots and the keys as the query signature requires.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @param   interval
	 *          The interval, used to lookup the snapshotIDs in the case that
	 *          the datasource is a SnapshotSQLDataSource.
	 *
	 * @param   key
	 *          A second level of inputs that will pass through to the query.
	 *
	 * @param   ctx 
	 * Ora Activity Context.
	 */
	protected ArrayList _marshalInputs(DataSource dataSource, Interval interval, String[] key, OraActCtx ctx) throws Exception
	{
		//  Get the types of the inputs required by this query.
		short[]	paramTypes = getQuerySignature(dataSource, ctx).getParamTypes();
		String[]	key_array;
		int       _KCNT;
		int			_PCNT;
		int     	_PCNTS = 0;
		
		if (key == null)
		{
			// A null key is treated like an empty key array so the loop below needs no null
			// checks.
			key_array = new String[0];
		}
		else
		{
			key_array = key;
		}

		_KCNT = key_array.length;
		_PCNT = paramTypes.length;
		
    // Service and instance contexts fill one leading bind parameter and the module context fills
    // two, so the loop over the signature's types must start after them or those slots would be
    // filled twice.
    if (ctx instanceof OraActSrvCtx || ctx instanceof OraActInstCtx) {
			//
			// skip the leading parameters that are
			// filled from the context.
			//
    	_PCNTS = 1;
    } else if (ctx instanceof OraActSMCtx) {
    	_PCNTS = 2;
    }
    
		// For a source that is not a SnapshotSQLDataSource the list stays empty and the query runs
		// with no inputs.
		ArrayList	items = new ArrayList(_PCNT);

		if (dataSource instanceof SnapshotSQLDataSource)
		{
			SnapshotDescriptor[]	snapIds =
					((SnapshotSQLDataSource) dataSource).getBoundingSnapshots(interval);

			int	timeC = 0;
			int	keyC = 0;

			// The order added here must match the leading binds of the context's query: the
			// service hash first, then the module for a module context.
			if (ctx instanceof OraActSrvCtx) {
				long srvhash = ((OraActSrvCtx)ctx).getServiceHash();
				items.add(new Long(srvhash));
			} else if (ctx instanceof OraActSMCtx) {
				long srvhash = ((OraActSMCtx)ctx).getServiceHash();
				items.add(new Long(srvhash));
				items.add(((OraActSMCtx)ctx).getModule());
			} else if (ctx instanceof OraActInstCtx) {
				items.add(((OraActInstCtx)ctx).getInstanceID());			
			}

			for (int itemI = _PCNTS; itemI < _PCNT; itemI++)
			{
				// At most the first two parameters of type 12 or 68 take the two bounding
				// snapshots in order. For types {12, 12, 12, 1} with key {"a"}, the inputs are
				// snap0, snap1, "a", null.
				if ( (paramTypes[itemI] == 12  ||
					  paramTypes[itemI] == 68 )  &&
					  timeC < 2)
				{
					items.add(snapIds[timeC++]);
				}
				else if (paramTypes[itemI] == 0 || keyC >= _KCNT)
				{
					items.add(null);
				}
				else
				{
					items.add(key_array[keyC++]);
				}
			}
		}
		return items;
	}

	/**
	 *          Turn the given set of inputs into an ArrayList of objects.
	 *
	 * @param   dataSource
	 *          The data source that this metric grouping will be computed against.
	 *
	 * @param   interval
	 *          The interval, used to lookup the snapshotIDs in the case that
	 *          the datasource is a SnapshotSQLDataSource.
	 */
	protected ArrayList _marshalInputs(DataSource dataSource, Interval interval) throws Exception
	{
		// Passes an empty key array, which behaves the same as a null key.
		return _marshalInputs(dataSource, interval, new String[0]);
	}

	/**
	 *          Package up the output from the structured result.
	 *
	 * Override this if you want your own implementation of
	 * MetricComputation to be supported.
	 *
	 * @param   result
	 *          The result of the query.
	 */
	protected MetricComputation _marshalOutputs(Timestamp time, StructuredResult result)
	{
		// Hook for subclasses; the default wraps the raw result with this grouping and the time.
		return new OpaqueComputation(this, result, time);
	}

	/**
	 *          Package up the output from the structured result.
	 *
	 * Override this if you want your own implementation of
	 * DeltaMetricComputation to be supported.
	 *
	 * @param   result
	 *          The result of the query.
	 */
	protected DeltaMetricComputation _marshalOutputs(Interval interval, StructuredResult result)
	{
		return new OpaqueComputation(this, result, interval);
	}

	/**
	 *          Internal method to instantiate a set of Measurable objects from the given
	 *          metric grouping name.
	 *
	 * @return   Set of Measurables.
	 */
	static Set _getMeasurablesFor(String metricGrouping, String version)
	{
		// The grouping name is split on dots: the first token names a class ending in
		// "Measurables" in this package, and the second, if present, is the category. For
		// "Foo.Bar" the class is oracle.sysman.emo.perf.metric.impl.FooMeasurables and the
		// category is "Bar".
		HashSet	groupedMetrics = new HashSet();
		StringTokenizer	tk = new StringTokenizer(metricGrouping, ".");

		if (tk.hasMoreTokens())
		{
			String	subGrouping = null;
			StringBuffer	classNameBuf = new StringBuffer("oracle.sysman.emo.perf.metric.impl.");

			classNameBuf.append(tk.nextToken()).append("Measurables");
			try
			{
				// The static getMeasurableCategorization(String) method is found by reflection, so
				// a missing class or method only shows up at run time and lands in the catch
				// below.
				Object	measurablesObj
					=  Class.forName(classNameBuf.toString())
						.getDeclaredMethod("getMeasurableCategorization",
					                                           new Class[] { String.class } )
						.invoke(null, new String[] { version } );

				if (measurablesObj instanceof MeasurablesCategorization)
				{
					// With no second token the category is the empty string.
					String	category = (tk.hasMoreTokens()) ? tk.nextToken() : "";

					groupedMetrics.addAll(
                    ((MeasurablesCategorization)measurablesObj).getMeasurablesFor(category));
				}
			}
			catch (Exception x)
			{
				ExceptionLogger	log =
					new ExceptionLogger("em.Database.Measurables");

				if (log.isErrorEnabled())
				{
					log.error("unable to get measurables for "+
							  metricGrouping+", version "+
							  version);
					log.logStackTrace(x);
				}
			}
		}
		return groupedMetrics;
	}

	public MetricComputation computeMetrics(DataSource dataSource, Timestamp time, String[] key) throws Exception
	{
		QuerySignature		signature = getQuerySignature(dataSource);
		ArrayList			inputs = _marshalInputs(dataSource, time, key);
		StructuredResult	output;

		// The marshalling methods here never return null; this branch serves subclasses whose
		// overrides may.
		if (inputs == null)
		{
			output = dataSource.query(signature, new StandardQueryCriteria());
		}
		else
		{
			output = dataSource.query(signature,
                    new StandardQueryCriteria(inputs, signature.getParamTypes()));
		}
		return _marshalOutputs(time, output);
	}

	public DeltaMetricComputation computeMetrics(DataSource dataSource, Interval interval, String[] key) throws Exception
	{
		return computeMetrics(dataSource, interval, key, (OraActCtx)null);
	}

	public DeltaMetricComputation computeMetrics(DataSource dataSource, Interval interval, String[] key, OraActCtx ctx) throws Exception
	{
		// The same context must be used for the signature and the inputs, because the context
		// decides how many leading parameters were skipped.
		QuerySignature		signature = getQuerySignature(dataSource, ctx);
		ArrayList			inputs = _marshalInputs(dataSource, interval, key, ctx);
		StructuredResult	output;

		if (inputs == null)
		{
			output = dataSource.query(signature, new StandardQueryCriteria());
		}
		else
		{
			output = dataSource.query(signature,
                    new StandardQueryCriteria(inputs, signature.getParamTypes()));
		}
		return _marshalOutputs(interval, output);
	}

	/** The name of this metric grouping. */
	protected final String	m_name;

	/** The measurables contained by this metricgroup. */
	protected Set			m_measurables;
}
