/*
 * Builds a per-instance SQL statistics result. It asks a RacGVSqlData sampler, bound to this
 * metric's collector thread, for a sample, then turns each DbSortEntry in its instance list into
 * one row keyed by SQL id and instance name. The six counters come from fixed positions in each
 * entry's values array, and the finished result is also handed to setMetricResult before it is
 * returned.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacSqlByInst extends MetricCached
{
	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
	{
		MetricResult result = new MetricResult();
		result.setTypeHdr(s_header);
		// The sampler is created fresh on every call, so nothing carries over from one collection
		// to the next in this method.
		RacGVSqlData sc = new RacGVSqlData(this.getCollectorThread());

		sc.getSample(collectDate, clientContext);

		List list = sc.getInstList();
		for (int i = 0; i < list.size(); i++)
		{
			// Positions 0 to 5 map in order to disk reads, buffer gets, executions, sharable
			// memory, sorts and parse calls. An entry with fewer than six values would throw
			// ArrayIndexOutOfBoundsException.
			long[] f_values = ((DbSortEntry) list.get(i)).getValues();
			ValueRow row = addValueRow(result);
			row.setValue("sqlId", ((DbSortEntry) list.get(i)).m_name);
			row.setValue("instName", ((DbSortEntry) list.get(i)).m_secondary_name);
			row.setValue("diskReads", f_values[0]);
			row.setValue("bufferGets", f_values[1]);
			row.setValue("executions", f_values[2]);
			row.setValue("sharableMem", f_values[3]);
			row.setValue("sorts", f_values[4]);
			row.setValue("parseCalls", f_values[5]);
		}
		setMetricResult(result);
		return result;
	}

	private static TypeHeader s_header = new TypeHeader();
	private static Category s_log;

	static
	{
		// The header is built once when the class loads and shared by every result. instName uses
		// a plain ColType, while the numeric columns pass an extra argument of 2 to MetricColType.
		s_header.addColType(new ColType("instName", Metric.TYPES[1]));
		s_header.addColType(new MetricColType("sqlId", Metric.TYPES[1]));
		s_header.addColType(new MetricColType("diskReads", Metric.TYPES[0], 2));
		s_header.addColType(new MetricColType("bufferGets", Metric.TYPES[0], 2));
		s_header.addColType(new MetricColType("executions", Metric.TYPES[0], 2));
		s_header.addColType(new MetricColType("sharableMem", Metric.TYPES[0], 2));
		s_header.addColType(new MetricColType("sorts", Metric.TYPES[0], 2));
		s_header.addColType(new MetricColType("parseCalls", Metric.TYPES[0], 2));
		s_log = Category.getInstance("db.rac");
	}
}
