package oracle.sysman.emo.perf.metric.impl;

import oracle.sysman.emo.perf.ds.Dimensioned;
import oracle.sysman.emo.perf.metric.Measurable;

/**
 * EM Database-level version of the DimensionedMetricAdapter.
 */
public class DimensionedMetricAdapter
	extends SelectedMetricAdapter
	implements Dimensioned
{
	/**
	 * Key columns that select which dimension of the result this metric reads.
	 */
	protected String[] m_keyComponents;

	/**
	 * Create an instance.
	 * @param measurable the metric.
	 * @param keyComponents key components to use when processing the metric.
	 * @param returnName the return column name to use for data returned to the listener.
	 */
	public DimensionedMetricAdapter(Measurable measurable, String[] keyComponents, String returnName)
	{
		super(measurable, returnName);
		// The array is stored as given, so later changes by the caller show through.
		m_keyComponents = keyComponents;
	}

	// Dimensioned implementation

	public String[] getKeyComponents()
	{
		return m_keyComponents;
	}

}
