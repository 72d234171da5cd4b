/*
 * Holds one collection request: a metric id and a context fixed at construction, plus a result
 * slot filled in later through setResult.
 */
package oracle.sysman.emo.perf.metric.eng;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class MetricCollRequest
{
	protected MetricCollRequest(String id, Object c)
	{
		m_metricId = id;
		m_context = c;
	}


	public String getMetricId() {
		return m_metricId;
	}


	public Object getContext() {
		return m_context;
	}

	public void setResult(MetricResult result) {
		m_result = result;
	}

	public MetricResult getResult() {
		return m_result;
	}

	private String      			m_metricId;
	private Object					m_context;
	/**
	 * Null until setResult is called.
	 */
	private MetricResult			m_result;
}
