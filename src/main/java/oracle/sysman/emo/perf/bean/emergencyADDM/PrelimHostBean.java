/*
 * Fetches the agent's "dbhost" metric for one instance at a requested epoch time and renders the
 * first result row as an XML fragment. The fragment has a root tagged with the instance number and
 * one element per column, named after the column. Under RAC a failure is stored in m_exceptions
 * under the instance number and the method returns instead of throwing; for a single instance the
 * exception is rethrown.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

public class PrelimHostBean extends PrelimBean
{
private static Log4jLogger s_log = Log4jLogger.getInstance(PrelimHostBean.class.getName());

    public PrelimHostBean( String name, String type, String dbVersion,
                         String dbVerCategory, String sysUser, String sysPass )
    {
        super(name, type, dbVersion, dbVerCategory, sysUser, sysPass);
    }

    protected String getDataFromInstance( InstanceInfo inst, long time)
            throws Exception
    {
        String hostDoc = null;
        //query the host status from the agent
        MetricQuery metQuery = new MetricQuery(inst.m_instanceType,     //tgttype
                                            inst.m_instanceName,       //tgtname
                                            "dbhost");                 //metricName

        setCredentialForQuery( metQuery);

        String propName = "MetricReqEpochTime";
        // The epoch time is passed as its decimal string, so time 0 becomes "0".
        String propVal = "" + time;
        NVProperty prop = new NVProperty(propName, propVal);
        metQuery.addNVProperty(prop);

        EMDClient emdClient = EMDClient.createRemoteEMDClient( inst.m_instEmdUrl);
        try
        {
            MetricResult res = emdClient.getMetric(metQuery, false);
            Vector colTypes = res.getTypeHdr().getColTypes();
            Vector rows = res.getValueRows();
            // Only the first row is read; an empty row set throws here and goes to the catch
            // block.
            ValueRow row = (ValueRow)rows.elementAt(0);
            hostDoc = "<sysmetric_host i=\""  + inst.m_instanceNumber + "\">\n";
            for (int i = 0; i < colTypes.size(); i++)
            {
                String colName =  ((ColType)colTypes.elementAt(i)).getName();
                String colValue = row.getValue(i);
                // Each column becomes <name>value</name> with the value inserted as returned, so
                // column cpu with value 5 yields <cpu>5</cpu>.
                hostDoc += "<" + colName + ">" + colValue + "</" + colName + ">";
            }
            hostDoc += "</sysmetric_host>\n";
        }
        catch (Exception e)
        {
            s_log.warn("got exception when query prelim host data for "
                    + inst.m_instanceName, e);
            if(isRac())
            {
                m_exceptions.put(inst.m_instanceNumber, e);
                // Returns whatever hostDoc holds at the failure point: null if it failed before
                // the root tag was written, otherwise a partly built fragment.
                return hostDoc;
            }
            throw e;
        }
        finally
        {
            if (emdClient != null)
            {
                emdClient.returnConnection();
            }
        }
        return hostDoc;
    }
}
