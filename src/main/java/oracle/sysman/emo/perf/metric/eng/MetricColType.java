/*
 * Extends ColType with a decimal precision. MetricCached.getFormattedValue uses it to format the
 * numeric values of columns of this type.
 */
package oracle.sysman.emo.perf.metric.eng;

import oracle.sysman.emSDK.emd.dtd.ColType;

public class MetricColType extends ColType
{
	public MetricColType()
	{
	}

	public MetricColType(String name, String type)
	{
		super(name, type);
	}

	public MetricColType(String name, String type, int precision)
	{
		super(name, type);
		setPrecision(precision);
	}

	public void setPrecision(int i)
	{
		m_precision = i;
	}

	public int getPrecision()
	{
		return m_precision;
	}

	/**
	 * Two decimals unless set, the same as DEFAULT_PRECISION.
	 */
	private int m_precision = 2;
}
