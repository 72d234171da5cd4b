/*
 * Reports one statistic, taken from the text of the metric id after its first ":". The result
 * holds a database-wide row first, then one row per instance named stat plus ":" plus instance
 * name. It shares the RacGVStatsData collector and the last sample date with RacThroughput through
 * thread-state keys, so a new sample is taken only when the collect date changes. getStatValue is
 * a static lookup that reads one numeric column from the first row whose name matches.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

public class RacThruPut extends MetricCached
{
	   public RacThruPut(String mid, MetricCollectorThread ctd)
	   {
		   super(mid, ctd);
	   }

	  /**
	   * Column layout shared by every result: the stat name plus per-second and per-transaction
	   * rates.
	   */
	  private static TypeHeader s_header = new TypeHeader();
      public  static final String MARKER=":";

	  public  static final String NAME="statName";
	  public  static final String CURRENT="statCurrent";
	  public  static final String DELTA="statDelta";

	  public  static final String PERSEC="statPerSec";
	  public  static final String PERTRANS="statPerTran";


	  public  static final String INSTNAME="instName";

	  static
	  {
	    s_header.addColType(new ColType(NAME, Metric.TYPES[1]));

	    s_header.addColType(new MetricColType(PERSEC, Metric.TYPES[0], 2));
	    s_header.addColType(new MetricColType(PERTRANS, Metric.TYPES[0], 2));
	  }

	  private static Category s_log=Category.getInstance("db.rac");

	 protected MetricResult getData(Date collectDate, Object clientContext)
	    throws Exception
	 {


	    MetricResult ret = new MetricResult();
	    ret.setTypeHdr(s_header);
		RacGVStatsData sc = (RacGVStatsData)getCollectorThread().getThreadState("RAC_STATS_COLLECTOR");
		if(sc==null)
		{
			   	sc = new RacGVStatsData(getCollectorThread());
			   	getCollectorThread().setThreadState("RAC_STATS_COLLECTOR", sc);
		}

		Date dates = (Date)getCollectorThread().getThreadState("RAC_STATS_DATE");
		// Skips sampling when another metric on this thread already sampled for this collect date.
		if(dates==null ||(!dates.equals(collectDate)))
		{
			   	getCollectorThread().setThreadState("RAC_STATS_DATE", collectDate);
			   	sc.getSample(collectDate);
		}

		 String metricId = getMetricId();
		 String statName = metricId;
         ValueRow arow;
         Enumeration e;
         Integer inst_idkey;
         double tmp;
         int  inst_id;
         int ind;

	   	 arow=addValueRow(ret);

	     // the stat name follows the marker in the metric id
	     ind=metricId.indexOf(MARKER);
	     inst_id=-1;
	     // With no marker, indexOf gives -1 and the whole id is used; "x:redo size" gives "redo
	     // size".
	     statName = metricId.substring(ind+1, metricId.length());

	     arow.setValue(NAME, statName);

      	 tmp=sc.getRateValueByName(statName);
	     // Negative values leave the column unset rather than reporting them.
	     if(tmp>=0.0)
	     	arow.setValue(PERSEC, (float)tmp);

	     tmp=sc.getTranValueByName(statName);
	     if(tmp>=0.0)
	     	arow.setValue(PERTRANS, (float)tmp);

	     // Instance rows follow Hashtable key enumeration order, which is not fixed.
	     e=sc.getInstsNameTable().keys();
		 while(e.hasMoreElements())
		 {

			  arow=addValueRow(ret);
			  inst_idkey  = (Integer)e.nextElement();
			  String name = statName+":"+(String)sc.getInstsNameTable().get(inst_idkey);
        	  arow.setValue(NAME, name);

	     	  tmp=sc.getRateInstValueByName(statName, inst_idkey);
			  if(tmp>=0.0)
			     arow.setValue(PERSEC, (float)tmp);

	     	  tmp=sc.getTranInstValueByName(statName, inst_idkey);
			  if(tmp>=0.0)
			     arow.setValue(PERTRANS, (float)tmp);
		 }
	     setMetricResult(ret);

	     return ret;
  }

  /**
   * Returns null when the result has no rows or no row's name equals stat. Otherwise it returns
   * the float in column type of the first match, widened to Double.
   */
  public static Double getStatValue(MetricResult mr, String stat, String type)
  {
	  Double ret=null;
	  Vector vls = mr.getValueRows();

	  if(vls==null)
		  	return ret;

	  for(int i=0; i<vls.size(); i++)
	  {
	    ValueRow row = (ValueRow)vls.elementAt(i);
	    if (row.getValue(NAME).compareTo(stat)==0)
	    {
	    	float  val=row.getNumValue(type);
	    	ret = new Double(val);
	        return ret;
	    }
      }
      return ret;
   }
}
