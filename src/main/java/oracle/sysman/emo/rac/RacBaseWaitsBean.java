package oracle.sysman.emo.rac;

import java.sql.Timestamp;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;

/**
 * <code>RacBaseWaitsBean</code> extends <code>BaseWaitsBean</code>
    for displaying data in RAC ht pages
 */
public class RacBaseWaitsBean extends BaseWaitsBean
{

    /** 
      * Returns the wait data
      * @return All wait events - IO, Cpu etc...
      * @exception Exception
    */
    protected IntervalDataSeries[] getWaitsData() throws Exception
    {

        //set the time selector which will be used to display the spark line graph
        return (m_oraInstance.getDBTimeSelector(m_timeInterval.getInterval()));
    }


    /**
    * Dummy method
    */
    public void checkFlags(String num)
    {
    }


    /**
    * Override to initialize Sparkline graphs without explicit refresh.
    * @return SimpleChartDataSource 
    */
    public SimpleChartDataSource getChartDataSource()
    {
        // On first use the chart is seeded with zero rows for CPU, IO and wait at one hour ago and
        // at now, so the sparkline draws a range without a refresh.
        if(m_chartDataSource == null)
        {
            // Six rows: 0 to 2 for the begin time and 3 to 5 for the end time, in the same
            // category order.
            Object dataRows[][] = new Object[6][3];

            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

            //First time initialization.  
            long currtime = System.currentTimeMillis();
            // 60 * 60 * 1000 ms is one hour, so the begin date is the current time minus one hour.
            Timestamp timestamp = new Timestamp(currtime - (60 * 60 * 1000));

            //set the begin and end date
            m_beginDate = new Date(timestamp.getTime());

            dataRows[0] = RacHistPerfPageBean.createGifRow(rb.getString("CPU_HDR"), timestamp, new java.lang.Float(0));
            dataRows[1] = RacHistPerfPageBean.createGifRow(rb.getString("IO_HDR"), timestamp, new java.lang.Float(0));
            dataRows[2] = RacHistPerfPageBean.createGifRow(rb.getString("WAIT_HDR"), timestamp, new java.lang.Float(0));

            timestamp = new Timestamp(currtime);
            //set the begin and end date
            m_endDate = new Date(timestamp.getTime());

            dataRows[3] = RacHistPerfPageBean.createGifRow(rb.getString("CPU_HDR"), timestamp, new java.lang.Float(0));
            dataRows[4] = RacHistPerfPageBean.createGifRow(rb.getString("IO_HDR"), timestamp, new java.lang.Float(0));
            dataRows[5] = RacHistPerfPageBean.createGifRow(rb.getString("WAIT_HDR"), timestamp, new java.lang.Float(0));

            m_chartDataSource = new SimpleChartDataSource(dataRows);
        }
        // The super method is called after m_chartDataSource is set, so it sees the seeded source.
        return super.getChartDataSource();
    }


    /**
    * Sets default begin and end dates when they are not set yet
    */
    public void checkBeginEndDates()
    {
        //First time initialization.  
        if(m_beginDate == null || m_endDate == null)
        {
            //set default values for startdate and enddate of initial display on the graph
            long currtime = System.currentTimeMillis();
            m_beginDate = new Date(currtime - (60 * 60 * 1000));
            m_endDate = new Date(currtime);
        }
    }



}
