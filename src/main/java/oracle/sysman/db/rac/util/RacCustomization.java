package oracle.sysman.db.rac.util;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
* This class maintains the customization information about the targets being viewed.
* It stores it in the http session. Eventhough it is not specific to 
* performance page, it is mostly used for performance page.
*/
public class RacCustomization
{
    public static String TILE_CHART                        = "tileChart";
    public static String TOP_CHART                         = "topChart";
    
    /**
     * Name of the HttpSession attribute under which saveObject stores the instance and from which
     * getObject reads it back.
     */
    public static String CACHE_NAME                        = "RacCustomization";
    public static String CACHE_KEY                         = "CustomizationObject";
    
    // Choices, default or not
    public static String SELECTION_AUTOMATIC               = "selectionAutomatic";
    public static String SELECTION_MANUAL                  = "selectionManual";

    public static String ORDER_BY_NAME                     = "orderByInstanceName";
    public static String ORDER_BY_AVG_VALUE                = "orderByAverageValue";
    public static String ORDER_BY_MAX_VALUE                = "orderByMaximumValue";
    public static String ORDER_USING_TABLE                 = "orderUsingTable";
    
    public static String AGGREGATION_BY_INSTANCES          = "Instances";
    public static String AGGREGATION_BY_SERVICES           = "Services";
    public static String AGGREGATION_BY_WAITS              = "Waits";

    /**
     * Positions inside the two-element array that setHistoricalTimeInterval stores, so callers of
     * getHistoricalTimeInterval index with these rather than literal 0 and 1.
     */
    public static int START_INDEX                          = 0;
    public static int END_INDEX                            = 1;

    /**
    * The target name of this customization, taken from the "target" request parameter
    */
    private String m_targetName                            = null;
    
    // The target type, taken from the "type" request parameter
    private String m_targetType                            = null;
    
    /**
     * Held in the session-scoped instance, so it lives as long as the session unless replaced
     * through setRacChartDS.
     */
    private RacChartDataSource m_racChartDS                = null;

    /*
     * Holds the targetType:chartType map
     */
    private Hashtable m_chartTypeList                      = null;
    
    /*
     * Holds the targetType:numChartsPerRow map(#of charts/row, Ex:4,3,2 or 1)
     */
    private Hashtable m_numChartsPerRowList         = null;

    /*
     * Holds the targetType:numItemsInChart map
     */
    private Hashtable m_numItemsInChartList         = null;

    /*
     * Holds the targetName:targetType to selectionOption map
     */
    private Hashtable m_selectionOptionList            = null;
    
    /*
     * Holds the targetName:targetType to orderOption map
     */
    private Hashtable m_orderOptionList            = null;
        
    /*
     * Holds the targetName:targetType to selectedItems map
     */
    private Hashtable<String, Vector<String>> m_selectedItemsList = null;

    /*
     * Holds the targetName:targetType to historicalTimeInterval map
     */
    private Hashtable m_historicalTimeIntervalList  = null;

    // Holds the aggregation choice
    private String m_aggregationChoice             = null;
    
    private String m_cancelUrl                     = null;
    
    private String m_historicalStartDate          = null;
    private String m_historicalEndDate           = null;
    
  /**
   * Sets the historical start date
   * @param String hds - Historical start date
   */
  public void setHistoricalStartDate(String hds)
    {
      m_historicalStartDate = hds;
      
      return;
    }
  
  /**
   * Gets the historical start date
   * @return String
   */
  public String getHistoricalStartDate()
    {
      return m_historicalStartDate;
    }
    
  /**
   * Sets the historical end date
   * @param String hed - Historical end date
   */
  public void setHistoricalEndDate(String hed)
    {
      m_historicalEndDate = hed;
      
      return;
    }
    
    /**
     * Gets the historical end date
     * @return String
     */
    public String getHistoricalEndDate()
      {
        return m_historicalEndDate;
      }
    
    
    
    /**
     * Sets the chart type for the selected resources
     * @param String value - Chart type value
     */
    public void setChartType(String value)
    {
       // Any value other than TILE_CHART, including null or an unknown string, is stored as
       // TOP_CHART.
       String chartType      = TOP_CHART;
       
       if(TILE_CHART.equals(value))
        chartType             = TILE_CHART;
        
       if(m_chartTypeList == null)
         m_chartTypeList  = new Hashtable();
         
       // Keyed by the current m_targetType, which getObject fills from the request, so this must
       // run after getObject has set the target.
       m_chartTypeList.put(m_targetType, chartType);
       
       return;
    }
    
    /**
     * Gets the chart type for the selected resources
     * @return String
     */
    public String getChartType()
    {
       String chartType       = TOP_CHART;
       
       if(m_chartTypeList!=null){
         // A map exists but may hold nothing for this type, hence the second fallback to
         // TOP_CHART.
         chartType              = (String)m_chartTypeList.get(m_targetType);
         
         if(chartType == null)
           chartType          = TOP_CHART;
       }    
       return chartType;

    }
    
    /**
     * Sets the numChartsPerRow for the selected resources, this is used only for Tile Charts.
     * @param int value - numChartsPerRow value
     */
    public void setNumChartsPerRow(int value)
    {
       // Zero or negative values fall back to 4 charts per row, the same default the getter
       // reports when nothing is stored.
       int numChartsPerRow      = 4;
       
       if(value > 0)
        numChartsPerRow  = value;
        
       if(m_numChartsPerRowList == null)
         m_numChartsPerRowList  = new Hashtable();
         
       m_numChartsPerRowList.put(m_targetType, new Integer(numChartsPerRow));
       
       return;
    }

    /**
     * Gets the numChartsPerRow for the selected resources, this is used only for Tile Charts.
     * @return int
     */
    public int getNumChartsPerRow()
    {
       Integer numChartsPerRow      = new Integer(4);
       
       if(m_numChartsPerRowList!=null){
         numChartsPerRow            = (Integer)m_numChartsPerRowList.get(m_targetType);
         
         if(numChartsPerRow == null)
           numChartsPerRow          = new Integer(4);
       }    
       return numChartsPerRow.intValue();

    }    

    /**
     * Sets the numItemsInChart for the selected resources
     * @param int value - Number of items in chart
     */
    public void setNumItemsInChart(int value)
    {
       // Zero or negative values are replaced by RacConstants.DEFAULT_NUM, which also serves as
       // the getter's default.
       int numItemsInChart   = RacConstants.DEFAULT_NUM;
       
       if(value > 0)
        numItemsInChart  = value;
        
       if(m_numItemsInChartList == null)
         m_numItemsInChartList  = new Hashtable();
         
       m_numItemsInChartList.put(m_targetType, new Integer(numItemsInChart));
       
       return;
    }
    
    /**
     * Gets the numItemsInChart for the selected resources
     * @return int
     */
    public int getNumItemsInChart()
    {
       Integer numItemsInChart      = new Integer(RacConstants.DEFAULT_NUM);
       
       if(m_numItemsInChartList!=null){
         numItemsInChart                   = (Integer)m_numItemsInChartList.get(m_targetType);
         
         if(numItemsInChart == null)
           numItemsInChart                     = new Integer(RacConstants.DEFAULT_NUM);
       }    
         
       return numItemsInChart.intValue();

    }    

    /**
     * Sets the SelectionOption for the selected resource
     * @param String value - Selection option value
     */
    public void setSelectionOption(String value)
    {
       String selectionOption  = SELECTION_AUTOMATIC;
       
       // Anything other than SELECTION_MANUAL, including null, is stored as SELECTION_AUTOMATIC.
       if(SELECTION_MANUAL.equals(value))
        selectionOption  = value;
        
       if(m_selectionOptionList == null)
         m_selectionOptionList  = new Hashtable();
         
       // The key concatenates name and type with ':', e.g. target "db1" of type "rac_database"
       // gives "db1:rac_database"; a null name or type becomes the text "null" in the key.
       m_selectionOptionList.put(m_targetName + ":" + m_targetType, selectionOption);
       
       return;
    }
    
    /**
     * Gets the SelectionOption for the selected resources
     * @return String
     */
    public String getSelectionOption()
    {
       String selectionOption       = SELECTION_AUTOMATIC;
       
       if(m_selectionOptionList!=null){
         selectionOption                   = (String)m_selectionOptionList.get(m_targetName + ":" + m_targetType);
         
         if(selectionOption == null)
           selectionOption                     = SELECTION_AUTOMATIC;
       }    
       return selectionOption;

    }
    
    
    /**
     * Sets the Order option for the selected resource
     * @param String value - Order option value
     */
    public void setOrderOption(String value)
    {
       String orderOption  = ORDER_BY_AVG_VALUE;
       
       // Only the three listed choices are kept; any other value, including null, is stored as
       // ORDER_BY_AVG_VALUE.
       if(ORDER_BY_NAME.equals(value) || ORDER_BY_MAX_VALUE.equals(value) || ORDER_USING_TABLE.equals(value))
        orderOption  = value;
       
       if(m_orderOptionList == null)
         m_orderOptionList  = new Hashtable();
         
       m_orderOptionList.put(m_targetName + ":" + m_targetType, orderOption);
       
       return;
    }
    
    /**
     * Gets the Order option for the selected resources
     * @return String
     */
    public String getOrderOption()
    {
       String orderOption       = ORDER_BY_AVG_VALUE;
       
       if(m_orderOptionList!=null){
         orderOption                   = (String)m_orderOptionList.get(m_targetName + ":" + m_targetType);
         
         if(orderOption == null)
           orderOption                     = ORDER_BY_AVG_VALUE;
       }    
       return orderOption;

    }    
    
    
    /*
     * Sets the selected items list
     */
    public void setSelectedItems(Vector<String> vec)
    {
       // A null vector leaves any earlier selection in place, so this call never clears it.
       if(vec==null)
        return;
        
       if(m_selectedItemsList == null)
         m_selectedItemsList  = new Hashtable();
         
       // The caller's vector itself is stored, so later changes the caller makes to it show up
       // through getSelectedItems.
       m_selectedItemsList.put(m_targetName + ":" + m_targetType, vec);
       
       return;
    }
    
    
    /**
     * Gets the selected items list for the selected resources
     * @return Vector
     */
    public Vector<String> getSelectedItems()
    {
       // Returns null when nothing was ever stored for this name and type, not an empty vector.
       Vector<String> vec                   = null;
       
       if(m_selectedItemsList!=null)         
         vec                        = (Vector)m_selectedItemsList.get(m_targetName + ":" + m_targetType);
       
       return vec;
    }        
    
    /**
     * Gets the selected items, keeping only the text inside parentheses where present
     * @return Vector, or null when nothing is selected
     */
    public Vector<String> getSelectedInstancesWithoutHosts()
    {
       // Operates on the live stored vector but builds a new one, so the stored selection is not
       // changed here.
       Vector<String> instVec                   = getSelectedItems();
       Vector<String> retVec                    = null;
       String item                         = null;
       String itemWithoutHost              = null;

       // Null or empty selection yields null, not an empty vector.
       if(instVec!=null && instVec.size()!=0)
       {         
          retVec                           = new Vector<String>();
          for(int i=0; i<instVec.size(); i++) 
          {
             item                          = (String)instVec.get(i);
             // An item such as "host1(inst1)" becomes "inst1". An item with "(" but no ")" after
             // it makes substring throw, because indexOf(")") returns -1.
             if(item.indexOf("(")>-1)
             {
                itemWithoutHost            = item.substring(item.indexOf("(")+1, item.indexOf(")"));
                retVec.add(itemWithoutHost);
             } 
             else
             {
                retVec.add(item);
             }
          }
       } 
       
       return retVec;
    }        
    
    /**
     * Sets the historical time interval for the selected resources
     * @param String historicalStartDate
     * @param String historicalEndDate
     */
    public void setHistoricalTimeInterval(String historicalStartDate, String historicalEndDate)
    {
       // If either date is null, the call returns early and any earlier interval is kept.
       if(historicalStartDate == null || historicalEndDate == null )
         return;
       
       if(m_historicalTimeIntervalList == null)
         m_historicalTimeIntervalList  = new Hashtable();
       
       // A fresh array each call, so earlier stored intervals are not overwritten in place.
       String[] hei = new String[2];
       hei[START_INDEX] = historicalStartDate;
       hei[END_INDEX] = historicalEndDate;

       m_historicalTimeIntervalList.put(m_targetName + ":" + m_targetType, hei);
                   
       return;
    }

    /**
     * Gets the historical time interval for the selected resources
     * @return String[]
     */
    public String[] getHistoricalTimeInterval()
    {
       String[] hei                         = null;
       
       if(m_historicalTimeIntervalList!=null)
        hei = (String[])m_historicalTimeIntervalList.get(m_targetName + ":" + m_targetType);

       return hei;
    }

    /**
     * Sets the RacChartDataSource object
     * @param RacChartDataSource value - RacChartDataSource object
     */
    public void setRacChartDS(RacChartDataSource value)
    {   
      m_racChartDS = value;
      return;
    }
    
    /**
     * Gets the RacChartDataSource object
     * @return RacChartDataSource
     */
    public RacChartDataSource getRacChartDS()
    {   
      return m_racChartDS;
    }

    /**
     * Sets the Aggregation choice
     * @param String value - Aggregation choice value
     */
    public void setAggregationChoice(String value)
    {
       // Unknown or null values fall back to AGGREGATION_BY_WAITS, the same default
       // getAggregationChoice reports before any set.
       if(AGGREGATION_BY_INSTANCES.equals(value) || AGGREGATION_BY_SERVICES.equals(value) || AGGREGATION_BY_WAITS.equals(value))
         m_aggregationChoice = value;
       else
         m_aggregationChoice = AGGREGATION_BY_WAITS;
       
       return;      
    }
    
    /**
     * Gets the Aggregation choice
     * @return String
     */
    public String getAggregationChoice()
    {
       if( m_aggregationChoice == null )
        return AGGREGATION_BY_WAITS;
       else
        return m_aggregationChoice;
    }
    
    /**
     * Sets the cancel url
     * @param String value - cancel url
     */    
    public void setCancelUrl(String value)
    {
      m_cancelUrl = value;
      
      return;
    }
    
    /**
     * Gets the cancel url
     */    
    public String getCancelUrl()
    {
      return m_cancelUrl;
    }

    /**
     * Gets target name
     */        
    private String getTargetName()
    {
      return m_targetName;
    }
    /**
     * Sets target name
     */            
    private void setTargetName(String value)
    {
      m_targetName = value;
      
      return;
    }

    /**
     * Gets target type
     */        
    private String getTargetType()
    {
      return m_targetType;
    }
    /**
     * Sets target type
     */            
    private void setTargetType(String value)
    {
      m_targetType = value;
      
      return;
    }
    
    /**
     * Saved this object in HttpSession so that it can be accessd later.
     * @param PageInfo pageInfo
     * @param RacCustomization obj
     */
    public static void saveObject(PageInfo pageInfo, RacCustomization obj)
    {
      // getSession() creates a session when none exists, so saving always succeeds in binding the
      // object.
      HttpSession session = pageInfo.getServletRequest().getSession();      
      session.setAttribute(CACHE_NAME, obj);
      
      return;
    }

    /**
     * Gets the cached object
     * @param HttpServletRequest request
     */
    public static RacCustomization getObject(HttpServletRequest request)
    {
      HttpSession session = request.getSession();
      Object obj = session.getAttribute(CACHE_NAME);
      RacCustomization racobj;
      // A missing attribute or one of another class is replaced by a fresh instance; that new
      // instance is not put in the session here.
      if(obj==null || !(obj instanceof RacCustomization))
        racobj = new RacCustomization();
      else
        racobj = (RacCustomization)obj;
        
      // Name and type are only overwritten when the request supplies non-empty values, so a
      // request without them keeps the target of the previous request in this session.
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");   
   
      // Because all keyed getters and setters read these fields, this step sets which entries
      // later calls see.
      if (targetName != null && targetName.length() > 0)
        racobj.setTargetName( targetName );
      if (targetType != null && targetType.length() > 0)
        racobj.setTargetType( targetType );
      
      return racobj;
    }
    
    /**
     * Gets the cached object
     * @param PageInfo pageInfo
     */
    public static RacCustomization getObject(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();    
      return getObject(request);
    }
    
    ////***************************************************************************************////
    ////                       Adding methods for DM BC                                          ////
    ////***************************************************************************************////

    private String m_bcDrillDown                           = null;
    private String m_bcWait                                = null;
    private String m_bcWaitClass                           = null;
    private String m_bcWaitEvent                           = null;
    private String m_bcThroughput                          = null;
    private String m_bcRateType                            = null; 
    private String m_bcIOMetric                            = null;
    private String m_bcIORateType                          = null;
    private String m_bcPQ                                  = null;
    private String m_bcService                             = null;
    private String m_bcModule                              = null;
    private String m_bcAction                              = null; 
    private String m_bcClient                              = null;
    private String m_bcRefreshChoice                       = null;
    private boolean m_bcCustomizeDetails                   = false;
    
    /**
     * Copies each BC request parameter onto the session object. Absent parameters become null and
     * so clear earlier values, and the customize-details flag is always reset to false.
     */
    public static void initBCInfoFromRequest(PageInfo pageInfo)
    {
        RacCustomization customizationObj = getObject(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();      
        
        customizationObj.setBCDrillDown(                request.getParameter("drillDown")            );
        customizationObj.setBCWait(                     request.getParameter("wait")                 );
        customizationObj.setBCWaitClass(                request.getParameter("waitClass")            );
        customizationObj.setBCWaitEvent(                request.getParameter("waitEvent")            );
        customizationObj.setBCThroughput(               request.getParameter("throughPut")           );
        customizationObj.setBCRateType(                 request.getParameter("rateType")             );
        customizationObj.setBCIOMetric(                 request.getParameter("ioMetric")             );
        customizationObj.setBCIORateType(               request.getParameter("ioRateType")           );
        customizationObj.setBCPQ(                       request.getParameter("pq")                   );
        customizationObj.setBCService(                  request.getParameter("service")              );
        customizationObj.setBCModule(                   request.getParameter("module")               );
        customizationObj.setBCAction(                   request.getParameter("action")               );
        customizationObj.setBCClient(                   request.getParameter("client")               );
        customizationObj.setBCRefreshChoice(            request.getParameter("refreshChoice")        );
        customizationObj.setBCCustomizeDetails(false);

        // Needed when getObject built a new instance, because otherwise the values just set would
        // be lost with it.
        saveObject(pageInfo, customizationObj);        
    }
    
    /**
     * Shares the m_bcDrillDown field with setBCDrillDown, so setting either one overwrites the
     * other.
     */
    public void setBCPerfType(String bcPerfType)           { m_bcDrillDown      = bcPerfType;    }
    public String getBCPerfType()                          { return m_bcDrillDown;               }
    public void setBCDrillDown(String bcDrillDown)         { m_bcDrillDown      = bcDrillDown;   }
    public String getBCDrillDown()                         { return m_bcDrillDown;               }
    public void setBCWait(String bcWait)                   { m_bcWait           = bcWait;        }
    public String getBCWait()                              { return m_bcWait;                    }
    public void setBCWaitClass(String bcWaitClass)         { m_bcWaitClass      = bcWaitClass;   }
    public String getBCWaitClass()                         { return m_bcWaitClass;               }
    public void setBCWaitEvent(String bcWaitEvent)         { m_bcWaitEvent      = bcWaitEvent;   }
    public String getBCWaitEvent()                         { return m_bcWaitEvent;               }
    public void setBCThroughput(String bcThroughput)       { m_bcThroughput     = bcThroughput;  }
    public String getBCThroughput()                        { return m_bcThroughput;              }
    public void setBCRateType(String bcRateType)           { m_bcRateType       = bcRateType;    }
    public String getBCRateType()                          { return m_bcRateType;                }
    public void setBCIOMetric(String bcIOMetric)           { m_bcIOMetric       = bcIOMetric;    }
    public String getBCIOMetric()                          { return m_bcIOMetric;                }
    public void setBCIORateType(String bcIORateType)       { m_bcIORateType     = bcIORateType;  }
    public String getBCIORateType()                        { return m_bcIORateType;              }
    public void setBCPQ(String bcPQ)                       { m_bcPQ             = bcPQ;          }
    public String getBCPQ()                                { return m_bcPQ;                      }
    public void setBCService(String bcService)             { m_bcService        = bcService;     }
    public String getBCService()                           { return m_bcService;                 }
    public void setBCModule(String bcModule)               { m_bcModule         = bcModule;      }
    public String getBCModule()                            { return m_bcModule;                  }
    public void setBCAction(String bcAction)               { m_bcAction         = bcAction;      }
    public String getBCAction()                            { return m_bcAction;                  }
    public void setBCClient(String bcClient)               { m_bcClient         = bcClient;      }
    public String getBCClient()                            { return m_bcClient;                  }
    public void setBCRefreshChoice(String bcRefreshChoice) { m_bcRefreshChoice  = bcRefreshChoice;}
    public String getBCRefreshChoice()                     { return m_bcRefreshChoice;           }
    public void setBCCustomizeDetails(boolean bcCustomizeDetails)     { m_bcCustomizeDetails  = bcCustomizeDetails;}
    public boolean isBCCustomizeDetails()                  { return m_bcCustomizeDetails;        }
}
