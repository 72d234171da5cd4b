/*
 * Holds the figures for the resource manager and parallel execution monitor pages as public fields
 * that callers read and write directly. Every list, hashtable and chart holder is created up
 * front, so only connectingRole starts out null. clone gives the copy its own plan statistics
 * list, and the statistics table is read one row at a time through getStatData and getTableSize.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

public class RsrcmonAttributes extends Attributes {

  // RESOURCE MANAGER
  // public variables
  public String activePlan = new String();
  public boolean hasActivePlan = false;
  public Vector planStatistics = new Vector();
  public Vector availPlans = new Vector();
  public String numDisks = new String();
  public String maxIoLatency = new String();
  public String iopsThreshold = new String();
  public String mbpsThreshold = new String();
  public String cpuThreshold = new String();
  public String ioManaged = new String();

  public Vector relCPUTimeConsumedList = new Vector();
  public Vector totalCPUWaitTimeList = new Vector();
  public Vector bytesIoIssuedList = new Vector();
  public Vector ioRequestsList = new Vector();
  public Vector ioWaitTimeList = new Vector();
  public Vector statisticsData = new Vector();
  public Vector calibrateData = new Vector();
  public String  connectingRole = null;
  public Float maxRelCPUTimeConsumed = new Float(0);
  public Float maxTotalCPUWaitTime = new Float(0);
  public Float maxBytesIoIssued = new Float(0);
  public Float maxIoRequests = new Float(0);
  public Float maxIoWaitTime = new Float(0);

  // PARALLEL EXECUTION
  // public variables
  public int cpuCount = 0;
  public int parallelTargets = 0;
  public boolean instanceCaging = false;
  public int totalCpus = 0;
  public String pdp = new String();
  public Hashtable pqTable = new Hashtable();
  public RsrcmonChartData avgRunningSession = new RsrcmonChartData();
  public RsrcmonChartData avgWaitSession = new RsrcmonChartData();
  public Vector directives = new Vector();

  // *** PQ SLAVES and QUERIES ***
  // public variables
  public Vector pq = new Vector();

  // *** PQ OTHER ***
  // public variables
  public RsrcmonChartData parallelServerActive = new RsrcmonChartData();
  public RsrcmonChartData parallelServerQueued = new RsrcmonChartData();
  public RsrcmonChartData parallelStmtActive = new RsrcmonChartData();
  public RsrcmonChartData parallelStmtQueued = new RsrcmonChartData();

  public RsrcmonAttributes() {

      super();

      // Please initialize all the public data members here !!!
  }

  public Object clone() {

    RsrcmonAttributes obj = null;

    obj = (RsrcmonAttributes) super.clone();

    // The plan statistics Vector is cloned, so adding or removing entries on the copy leaves this
    // object's list untouched. Vector.clone is shallow, so the elements themselves stay shared.
    obj.planStatistics = (Vector) planStatistics.clone();

    return obj;
  }

  public Object getStatData(int rowIndex,Object colName){
    // Each row of statisticsData is a Hashtable keyed by column name. A rowIndex outside 0..size-1
    // throws ArrayIndexOutOfBoundsException, and a column name that is absent returns null.
    Hashtable ht = (Hashtable)statisticsData.get(rowIndex);

    return ht.get(colName);
  }

  public int getTableSize(){
    // The null check makes a table with no statistics loaded report zero rows.
    if(statisticsData==null)return 0;
    return statisticsData.size();
  }

}
