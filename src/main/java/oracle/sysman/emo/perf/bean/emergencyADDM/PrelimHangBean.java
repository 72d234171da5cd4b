/*
 * Fetches the agent's hang-analysis metric, collects session details for the sessions that
 * analysis names, and returns the combined result as one XML string. getReports picks the agent to
 * ask: the database itself as instance "1" when it is not RAC, or the master instance when it is.
 * getDataFromInstance builds the instance list, runs the query, and walks that list. For each
 * instance it filters the session ids and builds a SYSDBA collection context to fetch details. The
 * repository connection and the agent connection are opened inside getDataFromInstance and
 * released in its finally block.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBeanInitializer;
import oracle.sysman.emo.perf.metric.rt.DbPrelimAshWaitClass;
import oracle.sysman.emo.perf.metric.rt.DbPrelimHangAnalysis;
import oracle.sysman.emo.perf.metric.rt.DbPrelimSessDetails;
import oracle.sysman.emo.perf.metric.rt.EmergPerfDataCollCtxt;
import oracle.sysman.emo.perf.metric.rt.PrelimMetricCollectorTarget;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class PrelimHangBean extends PrelimBean
{
private static Log4jLogger s_log = Log4jLogger.getInstance(PrelimHangBean.class.getName());

    public PrelimHangBean( String name, String type, String dbVersion,
                         String dbVerCategory, String sysUser, String sysPass )
    {
        super(name, type, dbVersion, dbVerCategory, sysUser, sysPass);
    }

    public String getReports( ) throws Exception
    {
        String doc = null;

        //if it is not a RAC database it get call as is
        if ( !isRac() )
        {
            ConnectionService connSvc = ConnectionService.getInstance();
            // The agent URL is looked up for the database target itself, so a non-RAC query goes
            // straight to that target's agent.
            String emdURL = EMDLocator.locateEMD( connSvc, m_targetName, m_targetType);
            // Instance number "1" matters later, because only session ids whose third "_" field
            // equals "1" are kept for this instance; both branches pass time 0.
            doc = getDataFromInstance( new InstanceInfo( m_targetName, m_targetType,
                                                         emdURL, "1"), 0);
        }
        else //handle RAC
        {
            InstanceInfo master = getMasterInstance();
            doc = getDataFromInstance( master, 0 );
        }

        return doc;
    }

    /**
     * time is not read here; the instance list comes from m_instances under RAC, or is just inst
     * otherwise, while the hang query itself always goes to inst.
     */
    protected String getDataFromInstance( InstanceInfo inst, long time)
            throws Exception
    {

        // Gets exactly one entry per instance, in instanceList order, even when that instance has
        // no sessions; the whole vector is handed to addSessionDetails.
        Vector<MetricResult> sessDetResults = new Vector<MetricResult>();

        Connection repConn = null;
        String hangAnalysisDocStr = null;

        Vector<InstanceInfo> instanceList = new Vector<InstanceInfo>();
        if(isRac())
        {
        	getInstances();//populate m_instances
            for(InstanceInfo instInfo : m_instances.values())
            {
                instanceList.add(instInfo);
            }
        }
        else
        {
        	instanceList.add(inst);
        }


        /*querying for the hang analysis*/
        MetricQuery metQuery = new MetricQuery(inst.m_instanceType, // tgttype
                inst.m_instanceName, // tgtname
                "hanganalysis"); // metricName

        setCredentialForQuery(metQuery);

        String propName = "analysisAreaOption";
        String areaValue = "local";

        //setting the Default area option
        if (isRac())
        {
          areaValue = "global";//In case of RAC the area is always global
        }
        NVProperty prop = new NVProperty(propName, areaValue);
        metQuery.addNVProperty(prop);

        EMDClient emdClient = EMDClient.createRemoteEMDClient(inst.m_instEmdUrl);
        try
        {
          repConn = ConnectionService.getInstance().
                    getPrivateConnection();


          if (VersionUtil.compareVersion(m_dbVersion, "10.2.0.5") == 0)
          {
            propName = "usePrelim";
            prop = new NVProperty(propName, "false");
            metQuery.addNVProperty(prop);
          }
          MetricResult res = emdClient.getMetric(metQuery, false);
          // The raw agent result is parsed into a DOM. It is then wrapped in a fresh MetricResult
          // so the helpers that take a MetricResult can read it, while hangAnalDoc itself is what
          // gets serialized at the end.
          Document hangAnalDoc = DbPrelimHangAnalysis.parseHangAnalData(res);
          MetricResult hangAnalRes =  new MetricResult();
          hangAnalRes.setDataObject(hangAnalDoc);
          //query prelim ash data

          ArrayList<String> sessionIdList = DbPrelimHangAnalysis.extractSessionIdList(hangAnalRes);

          for(InstanceInfo instInfo: instanceList)
          {
        	  ArrayList<String> instSessIdList = new ArrayList<String>();
        	  //filter session ids for that instance
        	  for(String id: sessionIdList)
        	  {
        		  // Ids are matched on their third "_"-separated field, so "12_345_2" goes to
        		  // instance "2". An id with fewer than three fields throws, and that is logged
        		  // and rethrown below.
        		  String[] idList = id.split("_");
        		  if(idList[2].equals(instInfo.m_instanceNumber))
        		  {
        			  instSessIdList.add(id);
        		  }
        	  }

        	  Long offset = PrelimMetricCollectorTarget.getTargetTimezoneOffset(repConn, instInfo.m_instanceName, instInfo.m_instanceType);

        	  EmergPerfDataCollCtxt ctxt = null;
              Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
              // The SYSDBA credential is built from the bean's sys user and password for every
              // instance; a null user or password fails here with an exception.
              atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", m_sysUser.toCharArray()));
              atts.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", m_sysPass.toCharArray() ));
              EMCredential creds = EMCredentialObjectFactory.createCredential("oracle_database","DBCreds",atts);
              ctxt = EmergPerfPageBean.createEmergPerfDatatCollCtxt(repConn,  instInfo.m_instanceName, instInfo.m_instanceType, null);
              ctxt.setSysdbaCreds(creds);
              NodeList nodeList = null;

              // Instances older than 11.2.0.2.0 get details from ASH wait-class data over a 60000
              // ms window ending now, shifted by the offset. Newer ones are read directly from
              // session details.
              if(VersionUtil.compareVersion(ctxt.getDbVersion(), "11.2.0.2.0") < 0)
              {
            	  nodeList = DbPrelimAshWaitClass.getSessionDetails(instSessIdList, offset, System.currentTimeMillis(), 60000L, ctxt);
              }
              else
              {
            	  nodeList = DbPrelimSessDetails.getSessionDetails(ctxt, instSessIdList);
              }

        	  MetricResult sessDetRes = new MetricResult();
        	  sessDetRes.setDataObject(nodeList);
        	  sessDetResults.add(sessDetRes);
          }

          //add the session detail nodes to the hang analysis document
          EmergPerfPageBeanInitializer.addSessionDetails( hangAnalRes, sessDetResults);

          // An identity Transformer writes the DOM to a string, so the return value is the XML
          // text of the hang-analysis document.
          StringWriter writer = new StringWriter();
          StreamResult result = new StreamResult( writer );
          TransformerFactory transformerFactory = TransformerFactory.newInstance();
          Transformer transformer = transformerFactory.newTransformer();
          DOMSource source = new DOMSource( hangAnalDoc );
          transformer.transform(source, result );
          hangAnalysisDocStr = writer.toString();

        }
        catch (Exception e)
        {
          // Unlike the host and IO beans, a failure here is not recorded per instance even under
          // RAC; it is always logged and rethrown.
          s_log.warn("got exception when query prelim ash data for "
                     + inst.m_instanceName, e);
          throw e;
        }
        finally
        {
          if (emdClient != null)
          {
            emdClient.returnConnection();
          }
          JDBCUtil.close(repConn);
        }
        return hangAnalysisDocStr;
    }

}
