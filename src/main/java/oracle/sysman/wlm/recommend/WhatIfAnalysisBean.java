/*
 * Backs a workload-management what-if page. For the selected analysis type it builds an input
 * table from server metrics or resource allocation settings, reads the user's edits back from the
 * request, and posts a what-if input document through the server proxy. It then turns the
 * per-performance-class projections that come back into a results table. The tables, selections
 * and error text live in bean fields between calls. loadAnalTable must run before loadAnalResults,
 * because the results step reads the rows of the table that step loaded. Failures are recorded in
 * errorText, and some are also placed in the request's "errors" attribute for display.
 */
package oracle.sysman.wlm.recommend;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.wlm.WLMBaseObject;
import oracle.sysman.wlm.WLMMsg;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.policy.PolicyDocObj;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.policyset.ServerPoolDirective;
import oracle.sysman.wlm.xml.policyset.Tier;
import oracle.sysman.wlm.xml.rescallocset.ResourceAllocationSet;
import oracle.sysman.wlm.xml.whatifinput.Allocation;
import oracle.sysman.wlm.xml.whatifinput.ConsumerGroupMapping;
import oracle.sysman.wlm.xml.whatifinput.ProjectedDemand;
import oracle.sysman.wlm.xml.whatifinput.ServerPoolSize;
import oracle.sysman.wlm.xml.whatifinput.WhatIfInput;
import oracle.sysman.wlm.xml.whatifoutput.Projection;
import oracle.sysman.wlm.xml.whatifoutput.Results;
import oracle.sysman.wlm.xml.whatifoutput.WhatIfOutput;
import oracle.sysman.wlm.xml.wlmmetrics.Metrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceClassMetrics;
import oracle.wlm.util.FormatHelper;

import org.apache.log4j.Category;

/**
 * Holds one analysis table per type in its own field, plus the pool and resource pick lists used
 * by the resource allocation screen.
 */
public class WhatIfAnalysisBean extends WLMBaseObject
{
  /**
   * Builds the FormatHelper from the request locale, so demand values in the demand spike table
   * and in new demand values are formatted for that locale.
   */
  public WhatIfAnalysisBean(PageInfo pageinfo, ResourceBundle resourcebundle)
  {
    super(pageinfo, resourcebundle);
    HttpServletRequest req = pageinfo.getServletRequest();
    formatter = new FormatHelper(req.getLocale(), null);
  }
  
  /**
   * Creates the PolicyDocObj on the first call and returns that same instance afterwards, even
   * when a later call passes a different PageInfo.
   */
  public PolicyDocObj getPolicyDocObj(PageInfo pageInfo) {
    
    if (m_PolicyDocObj == null) {
      m_PolicyDocObj = new PolicyDocObj(getWLMServerBean(pageInfo), pageInfo);
    }
    
    return m_PolicyDocObj;
  }

  /**
   * The codes acted on elsewhere are DEM_SPK, SG_SZ, RES_ALL, SER_FAIL and CONS_GRP. Any other
   * value matches no branch in the load and results methods.
   */
  public void setSelAnalType(String selAnalType)
  {
    m_SelAnalType = selAnalType;
  }
  
  public String getSelAnalType()
  {
    return m_SelAnalType;
  }
  
  public GenDataObjectList getAnalResults()
  {
    return m_AnalResults;
  }
  
  /**
   * Each call starts a fresh result list. Edited values are also written back into the rows of the
   * analysis table, so the page redisplays what the user typed. If the call fails before the
   * projections are read, the result list stays empty.
   */
  public void loadAnalResults(PageInfo pageInfo)
  {
    m_AnalResults = new GenDataObjectList(false);
    String selAnalType = getSelAnalType();
    BigInteger index = new BigInteger("1");
    try
    {
      // The input document is created with index 1.
      WhatIfInput wip = WhatIfInput.newInstance(index);
      Calendar recoTime = getLastRecoFetchTime();
      if (recoTime == null) {
        recoTime = Calendar.getInstance();
      }
      // The stamp is the bean's fetch time, or the current time when none was set.
      wip.setTimeStamp(recoTime);
      Allocation alloc = null;
      
      GenDataObjectList analList = getAnalysisTable();
      // With no table loaded the size is 0, so no loop body runs and the input carries no
      // allocations of that kind.
      int analSZ = (analList == null) ? 0 : analList.getLength();
      HttpServletRequest req = pageInfo.getServletRequest();
      if ("DEM_SPK".equals(selAnalType))
      {
        // One ProjectedDemand element collects an allocation for every row.
        ProjectedDemand pDem = wip.addDemand();
        for (int i = 0; i < analSZ; i++)
        {
          DictionaryData row = (DictionaryData)analList.getActualItem(i);
          String pcName = (String)row.selectValue(null, "PC_NAME");
          String origDemValStr = (String)row.selectValue(null, "PO_CURRENT_VAL");
          double origDemVal = 0;
          // A blank or unparsable current value is treated as 0.
          if ((origDemValStr != null) && (origDemValStr.length() > 0)) {
            try
            {
              origDemVal = Double.parseDouble(origDemValStr);
            }
            catch(NumberFormatException e)
            {
              e.getMessage();
            }
          }
          // The parameter name is the table prefix, column and row position, for example
          // "demSpikeTable:WHAT_IF_CHANGE:3". Row i of the list must therefore be row i on the
          // page.
          String changeVal = req.getParameter("demSpikeTable:WHAT_IF_CHANGE:" + i);
          double newDemVal = 0;
          String newDemValStr = "";
          changeVal = (changeVal == null) ? "" : changeVal;
          if ((changeVal != null) && (changeVal.length() > 0))
          {
            try
            {
              // The field holds a percentage change, so 100 is added and the product divided by
              // 100: a change of "20" on a current value of 50 gives 50 * 120 / 100 = 60, and
              // "-30" gives 35. Fractional changes such as "12.5" are accepted; an unparsable
              // change leaves the new value at 0.
              double chgValue = Double.parseDouble(changeVal) + 100;
              newDemVal = (origDemVal * chgValue) / 100;
              // The new value is formatted and then parsed back, so the setting sent matches the
              // string shown in the row.
              newDemValStr = formatter.ar(newDemVal);
              newDemVal = Double.parseDouble(newDemValStr);
            }
            catch(NumberFormatException e)
            {
              e.printStackTrace();
            }
          }
          // A result of 0 or less falls back to the original value. This happens with no change,
          // or with a change of "-100" or lower: "-100" on 50 gives 0, so 50 is used.
          newDemValStr = (newDemVal > 0) ? newDemValStr : (origDemVal + "");
          row.put("WHAT_IF_CHANGE", changeVal );
          row.put("WHAT_IF_NEW",newDemValStr );
          
          // The allocation setting follows the same rule as the displayed value: the new demand
          // when positive, otherwise the original.
          alloc = pDem.addAllocation();
          alloc.setName(pcName);
          if (newDemVal > 0)
          {
            alloc.setSetting(newDemVal);
          }
          else
          {
            alloc.setSetting(origDemVal);
          }
        }
      }
      else if ("SG_SZ".equals(selAnalType))
      {
        // Each pool row adds its own ServerPoolSize element holding one allocation named after the
        // pool.
        for (int i = 0; i < analSZ; i++)
        {
          DictionaryData row = (DictionaryData)analList.getActualItem(i);
          String spName = (String)row.selectValue(null, "SERVER_GROUP_COL");
          String serCol = (String)row.selectValue(null, "SERVICES_COL");
          String spCurr = (String)row.selectValue(null, "SG_SIZE_CURR_COL");
          String spNew = req.getParameter("serverPoolTable:SG_NEW_COL:" + i);
          
          // A blank field keeps the current size. If the current size is "4" and the field is
          // empty, "4" is stored in the row and 4.0 is sent.
          spNew = ((spNew == null) || (spNew.length() == 0)) ? spCurr : spNew;
          row.put("SG_NEW_COL",spNew );
          double newVal = 0;
          try
          {
            // A non-numeric size stops the analysis with an error, so nothing is sent to the
            // server.
            newVal = Double.parseDouble(spNew);
          }
          catch(NumberFormatException e)
          {
            errorText = e.getMessage();
            dispErrorMsg(getWLMBundle(pageInfo).getString("WLM_WHATIF_ERROR"), pageInfo);
            // Returning here leaves the rows before i already updated and the result list empty.
            return;
          }
          try
          {
            ServerPoolSize spSZ = wip.addServerPoolSize();
            spSZ.setServerPoolName(spName);
            alloc = spSZ.addAllocation();
            if (alloc != null)
            {
              alloc.setName(spName);
              alloc.setSetting(newVal);
            }
          }
          catch (Exception wlib)
          {
            wlib.printStackTrace();
          }
        }
      }
      else if ("RES_ALL".equals(selAnalType))
      {
        
      }
      else if ("SER_FAIL".equals(selAnalType))
      {
        
      }
      else if ("CONS_GRP".equals(selAnalType))
      {
        // A single ConsumerGroupMapping element holds one allocation per performance class row.
        ConsumerGroupMapping consumerGrp = wip.addConsumerGroupMapping();
        for (int i = 0; i < analSZ; i++)
        {
          DictionaryData row = (DictionaryData)analList.getActualItem(i);
          String pcName = (String)row.selectValue(null, "PC_NAME");
          String currCGVal = (String)row.selectValue(null, "CONS_GRP_CURR_COL");
          
          alloc = consumerGrp.addAllocation();
          String newCG = req.getParameter("consGrpTable:CONS_GRP_NEW_COL:" + i);
          // Empty input keeps the current consumer group value; an unparsable one stops the
          // analysis with an error.
          newCG = ((newCG == null) || (newCG.length() == 0)) ? currCGVal : newCG;
          // A null class name is sent as an empty string.
          pcName = pcName == null ? "" : pcName;
          row.put("CONS_GRP_NEW_COL",newCG );
          
          double consGrpNewVal = 0;
          try
          {
            consGrpNewVal = Double.parseDouble(newCG);
          }
          catch(Exception wlib)
          {
            wlib.printStackTrace();
            errorText = wlib.getMessage();
            dispErrorMsg(getWLMBundle(pageInfo).getString("WLM_WHATIF_ERROR"), pageInfo);
            return;
          }
          
          alloc.setName(pcName);
          alloc.setSetting(consGrpNewVal);
        }
      }
      
      // A WLMLibException from the proxy call is handled by the first catch below, which shows the
      // localized what-if error.
      WLMServerProxy proxy = getWLMServerBean(pageInfo);
      WhatIfOutput wio = proxy.performWhatIf(wip);
      Results res = wio.getResults();
      // One result row is added per performance class in the returned set, in that set's iteration
      // order. The projection strings are stored exactly as received.
      Set pcSet = res.getPerfClasses();
      Iterator iter = pcSet.iterator();
      
      while (iter.hasNext())
      {
        
        String pcName = (String)iter.next();
        Projection proj = res.getPerfClassProjection(pcName);
        String actualObjVal = proj.getTrgtObjValue();
        String currentObjVal = proj.getCurObjValue();
        String projObjVal = proj.getProjObjValue();
        String projPSMVal = proj.getProjPSMValue();
        String projPSMDelta = proj.getProjPSMDelta();
        String actNewVal = "";
        String actCurrval = "";
        DictionaryData resRow = new DictionaryData();
        resRow.put("PSM_PC_NAME",pcName );
        resRow.put("WHAT_IF_PROJECTED_PSM",projPSMVal );
        resRow.put("WHAT_IF_PSM_DELTA",projPSMDelta );
        resRow.put("WHAT_IF_OBJECTIVE_VALUE",actualObjVal );
        resRow.put("WHAT_IF_CURRENT_VALUE",currentObjVal );
        resRow.put("WHAT_IF_PROJ_VALUE",projObjVal );
        m_AnalResults.addItem(resRow);
      }
    }
    catch (WLMLibException wlib)
    {
      errorText = wlib.getMessage();
      dispErrorMsg(getWLMBundle(pageInfo).getString("WLM_WHATIF_ERROR"), pageInfo);      
      wlib.printStackTrace();
    }
    catch (Exception e)
    {
      errorText = e.getMessage();
      e.printStackTrace();
    }
  }
  /**
   * Stores the message and the localized "ERROR" title in a new table under the request attribute
   * "errors", replacing any value already set there during the same request.
   */
  private void dispErrorMsg(String mainTxt, PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    
    errors.put("mainText", mainTxt);
    errors.put("titleText", getWLMBundle(pageInfo).getString("ERROR"));
    req.setAttribute("errors", errors);    
  }
  /**
   * Returns the message of the last recorded failure. It starts as an empty string and can be null
   * when an exception carried no message.
   */
  public String getErrorText()
  {
    return errorText;
  }
  /**
   * A null or empty type is treated as DEM_SPK. The result is null when the matching load method
   * has not run yet or the type is not recognized.
   */
  public GenDataObjectList getAnalysisTable()
  {
    String selAnalType = getSelAnalType();
    selAnalType = ((selAnalType == null) || (selAnalType.length() == 0)) ? "DEM_SPK" : selAnalType;
    GenDataObjectList m_selAnalTable = null;
    selAnalType = ("DEM_SPK".equals(selAnalType) && ((selAnalType == null) || (selAnalType.length() == 0))) ?
        "DEM_SPK" : selAnalType;
        
        if ("DEM_SPK".equals(selAnalType))
        {
          m_selAnalTable = getDemandSpkTable();
        }
        else if ("SG_SZ".equals(selAnalType))
        {
          m_selAnalTable = getSGSizeTable();
        }
        else if ("RES_ALL".equals(selAnalType))
        {
          m_selAnalTable = getResAllocTable();
        }
        else if ("SER_FAIL".equals(selAnalType))
        {
          m_selAnalTable = getServerFailTable();
        }
        else if ("CONS_GRP".equals(selAnalType))
        {
          m_selAnalTable = getConsumerGroupTable();
        }
        
        return m_selAnalTable;
  }
  
  /**
   * Reloads data from the server for the selected type, using the same DEM_SPK default as
   * getAnalysisTable. RES_ALL also fills the server pool and resource pick lists.
   */
  public void loadAnalTable(PageInfo pageInfo)
  {
    String selAnalType = getSelAnalType();
    
    selAnalType = ((selAnalType == null) || (selAnalType.length() == 0)) ? "DEM_SPK" : selAnalType;

    if ("DEM_SPK".equals(selAnalType)) {

      loadDemandSpkTable(pageInfo);
    }
    else if ("SG_SZ".equals(selAnalType)) {

      loadSGSizeTable(pageInfo);
    }
    else if ("RES_ALL".equals(selAnalType)) {

      loadResAllocTable(pageInfo);
      loadSGList(pageInfo);
      loadResources(pageInfo);
    }
    else if ("SER_FAIL".equals(selAnalType)) {

      // no need for anything on this screen. 
    }
    else if ("CONS_GRP".equals(selAnalType)) {
      
      loadConsumerGroupTable(pageInfo);
    }
  }

  /**
   * Builds one row per performance class from the fetched metrics. Each row holds the formatted
   * current average demand, a blank change field and a new value of "0". A null metrics document
   * gives an empty table. A fetch failure leaves the table empty, then shows and logs the error.
   */
  private void loadDemandSpkTable(PageInfo pageInfo)
  {
    m_DemandSpkTable = new GenDataObjectList ( false );
	   
    HttpServletRequest req = pageInfo.getServletRequest();
    try
    {
      WLMServerProxy wlmSvr = getWLMServerBean(pageInfo);
      Metrics metrics = wlmSvr.fetchMetrics();
      ArrayList<PerformanceClassMetrics> pcmList = new ArrayList<PerformanceClassMetrics>();
      if(metrics != null)
      {
        pcmList = metrics.getAllPerformanceClassMetrics ();
      }
      int pcmSz = pcmList.size();
      for(int i=0; i<pcmSz; i++)
      {
        PerformanceClassMetrics pcm = pcmList.get(i);
        String pcName = pcm.getName();
        double currDemval = 0;
        currDemval = pcm.getPerformanceDetails().getAvgDemand();
        DictionaryData resRow = new DictionaryData();
        resRow.put("PC_NAME",pcName );
        resRow.put("PO_CURRENT_VAL",formatter.ar (currDemval ) );
        resRow.put("WHAT_IF_CHANGE", "");
        resRow.put("WHAT_IF_NEW","0" );
        m_DemandSpkTable.addItem(resRow);
      }
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError ( pageInfo, "WLM_FETCH_METRICS_ERROR", e );
      ClusterUtil.logStackTrace ( s_log, "whatif fetch metrics error", e );
    }
  }
  /**
   * Builds one row per server pool size in the resource allocation settings, with the new size
   * starting at the current size. Any exception is only logged, and the table keeps whatever rows
   * were added before it.
   */
  private void loadSGSizeTable(PageInfo pageInfo)
  {
    m_SGSizeTable = new GenDataObjectList(false);
    try
    {
      WLMServerProxy wlmSvr = getWLMServerBean(getPageInfo());
      ResourceAllocationSet resAllocSet = wlmSvr.fetchResourceAllocationSettings();
      
      if (resAllocSet != null)
      {
        ArrayList<ServerPoolSize> sgSize = resAllocSet.getAllServerPoolSizes();
        if (sgSize != null)
        {
          for(int i = 0; i < sgSize.size(); i++)
          {
            ServerPoolSize serGrp = sgSize.get(i);
            String sgName = serGrp.getServerPoolName();
            Allocation alloc = serGrp.getAllocation();
           
            // intValue truncates toward zero, so a setting of 3.7 is shown as "3". The minimum and
            // maximum below are truncated the same way.
            String spCurVal = new Double(alloc.getSetting()).intValue()+"";  
            String spMinVal = new Double(alloc.getMinSetting()).intValue()+"";  ;
            String spMaxVal = new Double(alloc.getMaxSetting()).intValue()+"";  ;
            
            DictionaryData servObjList = new DictionaryData();
            
            servObjList.put("SERVER_GROUP_COL", sgName);
            servObjList.put("SERVICES_COL", "Services " + i);
            servObjList.put("SG_SIZE_MIN_COL", spMinVal);
            servObjList.put("SG_SIZE_MAX_COL", spMaxVal);
            servObjList.put("SG_SIZE_CURR_COL", spCurVal);
            servObjList.put("SG_NEW_COL", spCurVal);
            m_SGSizeTable.addItem(servObjList);
          }
        }
      }
    }
    catch(Exception e)
    {
      ClusterUtil.logStackTrace(s_log,
          "WhatIfAnalysisBean.loadSizeTable()\n", e);
    }
  }
  /**
   * The server-failure table is created only here, so getAnalysisTable returns null for SER_FAIL
   * until RES_ALL has been loaded at least once.
   */
  private void loadResAllocTable(PageInfo pageInfo)
  {
    m_ResAllocTable = new GenDataObjectList ( false );
    m_servFailTable = new GenDataObjectList ( false );
    
  }
  /**
   * Lists every allocation of every consumer group mapping as a row, with the current and new
   * columns both set to the setting cast to int. If fetching the settings fails or returns null,
   * the table stays empty and no error is shown.
   */
  private void loadConsumerGroupTable(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    m_ConsumerGrpTable = new GenDataObjectList(false);

    WLMServerProxy  wlmSvr = getWLMServerBean(getPageInfo());
    ResourceAllocationSet ras = null;
    try
    {
      ras = wlmSvr.fetchResourceAllocationSettings();
    }
    catch(WLMLibException wlib)
    {
      wlib.getMessage();
    }
    if( ras == null)
      return ;
    // Maps each upper-cased metric class name to its original spelling, so allocation names are
    // matched regardless of case. An allocation named "sales" is shown as "Sales" when metrics
    // report "Sales".
    HashMap pcNameMap = new HashMap();
    try
    {
      Metrics metrics = wlmSvr.fetchMetrics();
      ArrayList<PerformanceClassMetrics> metricPcmList = new ArrayList<PerformanceClassMetrics>();

      if(metrics != null)
      {
        metricPcmList = metrics.getAllPerformanceClassMetrics ();
      }
      for(int i=0;i<metricPcmList.size();i++)
      {
        PerformanceClassMetrics pcm = metricPcmList.get(i);
        String pcName = pcm.getName();
        // If two metric names differ only in case, the later one overwrites the earlier entry.
        pcNameMap.put(pcName.toUpperCase(),pcName);
      }
    }
    catch(WLMLibException wlib)
    {
      WLMUtil.showError ( pageInfo, "WLM_FETCH_METRICS_ERROR", wlib );
      // A metrics failure shows the error and returns before any row is added.
      return;
    }

    ArrayList<ConsumerGroupMapping> cgList = ras.getAllConsumerGroupMappings();
    if(cgList == null)
      return;
    int cgSZ = cgList.size();
    for(int i=0;i<cgSZ;i++)
    {
      ConsumerGroupMapping consGrpMap = cgList.get(i);
      ArrayList<Allocation> allList = consGrpMap.getAllAllocations();
      int allocSZ ;
      if(allList != null)
      {
        allocSZ = allList.size();
        for(int j=0; j < allocSZ ; j++)
        {
          Allocation alloc = allList.get(j);
          String pcName = alloc.getName();
          // The cast truncates, so a setting of 2.9 is shown and edited as "2".
          int currVal = (int)alloc.getSetting();
          pcName = pcName == null ? "" : pcName;
          DictionaryData servObjList = new DictionaryData();
          // A class with no matching metric yields a null PC_NAME.
          servObjList.put("PC_NAME", (String)pcNameMap.get(pcName.toUpperCase()));
          servObjList.put("CONS_GRP_CURR_COL", currVal+"");
          servObjList.put("CONS_GRP_NEW_COL",currVal+"");
          m_ConsumerGrpTable.addItem(servObjList);
        }
      }
    }
  }
  private GenDataObjectList getConsumerGroupTable()
  {
    return m_ConsumerGrpTable;
  }
  
  private GenDataObjectList getDemandSpkTable()
  {
    return m_DemandSpkTable;
  }
  
  private GenDataObjectList getSGSizeTable()
  {
    return m_SGSizeTable;
  }
  
  private GenDataObjectList getResAllocTable()
  {
    return m_ResAllocTable;
  }
  
  private GenDataObjectList getServerFailTable()
  {
    return m_servFailTable;
  }
  
  /**
   * Returns the pick list filled by loadSGList, which is null until that method has run.
   */
  public GenDataObjectList getServerGroups()
  {
    return m_SGList;
  }
  
  /**
   * Collects the server pool reference of each directive in every tier of the policy set. Both the
   * text and the value of each entry are the pool name, and a pool named in several tiers appears
   * once per directive. A null policy set or tier list gives an empty list, and null tiers are
   * skipped.
   */
  public void loadSGList(PageInfo pageInfo)
  {
    m_SGList = new GenDataObjectList(false);
    HttpServletRequest req = pageInfo.getServletRequest();

    // get policy set document. and if it exists, get all server pool allocation directive. 
    PolicySet policySet = getPolicyDocObj(pageInfo).getPolicySet();
    if (policySet != null)
    {
      ArrayList tiers = policySet.getAllTiers();
      if(tiers == null)
        return;
      for (int tierCnt = 0; tierCnt < tiers.size(); tierCnt++)
      {
        Tier tier = (Tier)tiers.get(tierCnt);
        if (tier == null)
          continue;

        ArrayList avlDirectives = tier.getAllServerPoolDirectives();
        if ((avlDirectives != null) && (avlDirectives.size() > 0))
        {

          int size = avlDirectives.size();
          for (int i = 0; i < size; i++)
          {

            ServerPoolDirective spDirective = (ServerPoolDirective)avlDirectives.get(i);

            try
            {
              String serverGrpName = spDirective.getServerPoolRef();
              DictionaryData oneRow = new DictionaryData();
              oneRow.put("text", serverGrpName);
              oneRow.put("val", serverGrpName);
              m_SGList.addItem(oneRow);
              
            }
            catch (Exception e)
            {
              e.getMessage();
            }

          }
        }
      }
    }
  }
  public void setSelSG(String selSG)
  {
    m_SelSG = selSG;
  }
  
  public String getSelSG()
  {
    return m_SelSG;
  }
  
  public String getSelResource()
  {
    return m_SelResource;
  }
  public void setSelResource(String selRes)
  {
    m_SelResource = selRes;
  }
  
  public GenDataObjectList getResources()
  {
    return m_Resources;
  }

  /**
   * The resource list always holds exactly one entry, CPU.
   */
  public void loadResources(PageInfo pageInfo)
  {
    m_Resources = new GenDataObjectList(false);
    DictionaryData item = new DictionaryData();
    item.put("text", "CPU");
    item.put("val", "CPU");
    m_Resources.addItem(item); 
  }
  
  /**
   * This time becomes the timestamp of the next what-if input; while it is null, loadAnalResults
   * uses the current time.
   */
  public void setLastRecoFetchTime(Calendar recoTime)
  {
    lastRecoFetchTime = recoTime;
  }
  public Calendar getLastRecoFetchTime()
  {
    return lastRecoFetchTime;
  }
  /**
   * Loads the message bundle for the request's locale on first use and caches it under
   * "wlmmsgbundle", so later calls reuse it.
   */
  @Override
  protected ResourceBundle getWLMBundle(PageInfo pageInfo)
  {
    ResourceBundle wlmBundle = (ResourceBundle) getCachedObject(pageInfo,
    "wlmmsgbundle");
    if (wlmBundle == null)
    {
      wlmBundle = NLSUtil.getBundle(WLMMsg.class.getName(), (HttpServletRequest)pageInfo.getServletRequest());
      setCachedObject(pageInfo, "wlmmsgbundle", wlmBundle);
    }
    
    return wlmBundle;
  }  
  private Calendar lastRecoFetchTime = null;
  private GenDataObjectList m_Resources = null;
  private String m_SelResource = "";
  private String m_SelSG = "";
  private GenDataObjectList m_SGList = null;
  private GenDataObjectList m_DemandSpkTable = null;
  private GenDataObjectList m_SGSizeTable = null;
  private GenDataObjectList m_ResAllocTable = null;
  private GenDataObjectList m_servFailTable = null;
  private GenDataObjectList m_ConsumerGrpTable = null;
  private GenDataObjectList m_AnalResults = null;
  /**
   * DEM_SPK is the default, matching the fallback used when the type is empty.
   */
  private String m_SelAnalType = "DEM_SPK";
  PolicyDocObj m_PolicyDocObj = null;
  
  /**
   * These match the prefixes written into the request parameter names that loadAnalResults reads.
   */
  private final static String DEM_SPIKE_TAB_NAME = "demSpikeTable";
  private final static String SG_TAB_NAME = "serverPoolTable";
  private final static String CONS_GRP_TAB_NAME = "consGrpTable";
  
  private String errorText = "";
  //store the formater to be used for reformating the values
  private FormatHelper formatter;
  
  /**
   * Log category used when the metrics or pool-size loads record stack traces.
   */
  Category s_log = Category.getInstance ( "db.rac" );
}
