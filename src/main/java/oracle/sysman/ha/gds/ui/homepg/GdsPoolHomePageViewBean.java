package oracle.sysman.ha.gds.ui.homepg;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the pool home page; counts GSMs, databases and services from their iterators
 * and returns the counts as strings.
 */
public class GdsPoolHomePageViewBean
{
  // gsm table iterator name
  public static final String GSM_TABLE_ITERATOR = "bindings.GdsPoolGSM1Iterator";
  
  // database table iterator name
  public static final String DB_TABLE_ITERATOR = "bindings.GdsPoolDB1Iterator";
  
  // Service table summary iterator name
  public static final String SERVICE_SUMM_ITERATOR = "bindings.GdsPoolService1Iterator";
  
  /*******************************************************************************************************
   * Code added to avoid code repetion in case of services
   *  
   */
  private static String TOTAL_MEMBERS = "TOTAL_MEMBERS"; 
  private static String TOTAL_MEMBERS_UP = "TOTAL_MEMBERS_UP";
  private static String TOTAL_MEMBERS_DOWN = "TOTAL_MEMBERS_DOWN";
  private static String TOTAL_MEMBERS_WARN = "TOTAL_MEMBERS_WARN";
  /***********************************************************************************************/


  /***
   * calculates and returns total GSMs
   * @return total GSMs, in string, otherwise a default value of 0
   */
  public String getTotalGsms()
  {
    JUIteratorBinding gdsPoolIterator = getIteratorBinding(GSM_TABLE_ITERATOR);
    // Either a missing binding or a missing row set yields "0" rather than an empty string.
    if (gdsPoolIterator != null && gdsPoolIterator.getRowSetIterator() != null)
    {
      int totalGsms = gdsPoolIterator.getRowSetIterator().getRowCount();
      return Integer.toString(totalGsms);
    }
    return "0";
  }
  
  
   
  
  /**
   * This method queries the gsm table and returns the number of GSM which are UP in a pool. 
   * 
   * @return Number of up GSMs, in string, otherwise a default value of 0. 
   */ 
  public String getUpGsms()
  {
    // Counts rows whose CurrentStatus equals the up status code; a null binding yields "0" in
    // getTableStatusCount.
    JUIteratorBinding gdsGsmIterator = getIteratorBinding(GSM_TABLE_ITERATOR);
    
    // get a count for gsms having the up status code
    return getTableStatusCount(gdsGsmIterator, AvailState.AVAIL_UP.getStatusCode()); 
  }
  
   
  /**
   * This method queries the gsm table and returns the number of GSM which  
   * are DOWN in a pool.
   * 
   * @return Number of GSMs that are down otherwise a default value of 0
   */ 
  public String getDownGsms()
  {
    JUIteratorBinding gdsGsmIterator = getIteratorBinding(GSM_TABLE_ITERATOR);
    
    return getTableStatusCount(gdsGsmIterator, AvailState.AVAIL_DOWN.getStatusCode());
  }
  
  
  /**
   * This method queries the gsm table and returns the number of GSM which are in Unknown
   * state (Not up or down)
   * @return
   */
  public String getUnknownGsms()
  {
    JUIteratorBinding gdsGsmIterator = getIteratorBinding(GSM_TABLE_ITERATOR);
     
    // Rows with a null CurrentStatus count as unknown, because the count starts from the unknown
    // code for every row.
    return getTableStatusCount(gdsGsmIterator, AvailState.AVAIL_UNKNOWN.getStatusCode());
  }
  
  
  /**
   * This method queries the db table and returns the number of member databases which are UP
   * @return Number of db up
   */
  public String getUpDBs()
  {
    JUIteratorBinding gdsDbIterator = getIteratorBinding(DB_TABLE_ITERATOR);
    
    return getTableStatusCount(gdsDbIterator, AvailState.AVAIL_UP.getStatusCode());    
  }
  
  
  
  /**
   * This method queries the db table and returns the number of member databases which are DOWN
   * @return Number of db down
   */
  public String getDownDBs()
  {
    JUIteratorBinding gdsDbIterator = getIteratorBinding(DB_TABLE_ITERATOR);
    
    return getTableStatusCount(gdsDbIterator, AvailState.AVAIL_DOWN.getStatusCode());
  }
  
  
  /**
   * This method queries the db table and returns the number of member databases which are in Unknown
   * state (not UP or DOWN)
   * @return number of unknown members
   */
  public String getUnknownDBs()
  {
    JUIteratorBinding gdsDbIterator = getIteratorBinding(DB_TABLE_ITERATOR);
    
    return getTableStatusCount(gdsDbIterator, AvailState.AVAIL_UNKNOWN.getStatusCode());
  }
  
  /**
   * This method queries the db table and returns the number of member databases
   * @return number of db
   */
  public String getTotalDBs()
  {
   
    JUIteratorBinding gdsDbIterator = getIteratorBinding(DB_TABLE_ITERATOR);
    if (gdsDbIterator != null && gdsDbIterator.getRowSetIterator() != null)
    {
      int totalDBs = gdsDbIterator.getRowSetIterator().getRowCount();
    
      return Integer.toString(totalDBs);
    }
    return "0";
      
  }
  
  /**
   * This method receives a gsm or database table and determines the number of members having
   * the passed status
   * @param iterBinding iteratorbinding of gsms or databases in pool
   * @param flag this flag decides for which status to do the calculation. 
   * @return the count in string
   */
  private String getTableStatusCount(JUIteratorBinding iterBinding, int flag)
  {
    int count = 0;
    int availStateCount = 0;
    Row row = null;
    String metricValue = null;
    
    // An unresolved binding yields "0"; a missing row
    // set returns an empty string instead of "0".
    if (iterBinding == null)
    {
      return "0";
    }
    RowSetIterator iter = iterBinding.getRowSetIterator();
    
    if ( iter == null)
    {
      return "";
    }
    // Resets the iterator before scanning the rows in order.
    iter.reset();
    
    for (int i=0; i < iter.getRowCount(); i++) 
    {
      row = iter.next();
      // Default per row: a null CurrentStatus is treated as unknown, so for example two rows with
      // nulls add two to the unknown count.
      availStateCount = AvailState.AVAIL_UNKNOWN.getStatusCode();
      
      // current status is an oracle.jbo.domain.Number type, so an interger value is obtained
      Object status = row.getAttribute("CurrentStatus");
      if (status != null)
      {
        // CurrentStatus must be an oracle.jbo.domain.Number; another type throws
        // ClassCastException.
        availStateCount = ((oracle.jbo.domain.Number)status).intValue();
      }
      
      if (availStateCount == flag)
      {
        count++;
      }
    }
    
    metricValue = Integer.toString(count);
    return metricValue;
  }
  
  
  /**
   * Same counting rule as getTableStatusCount, but over the rows of a rendered table instead of an
   * iterator binding.
   */
  public int getTableBindingDetail(RichTable table, int flag)
  {
    int count = 0;
    int availStateCount = 0;
     
    int totalRows = table.getRowCount();
     
    for (int i=0; i < totalRows; i++)
    {
      // Each table row must be a JUCtrlHierNodeBinding or the cast fails.
      JUCtrlHierNodeBinding row = ((JUCtrlHierNodeBinding)table.getRowData(i));
      availStateCount = AvailState.AVAIL_UNKNOWN.getStatusCode();
      Object status = row.getAttribute("CurrentStatus");
      if (status!=null)
      {
        availStateCount = ((oracle.jbo.domain.Number)status).intValue(); 
      }
      if (availStateCount== flag)
      {
        count++;
      }
    }
    
     
    return count;
  }
  
  
  /**
   * get a JUIteratorBinding 
   * @param iteratorName
   * @return a JUIteratorBinding
   */
  private JUIteratorBinding getIteratorBinding(String iteratorName)
  {
    // Returns null when the expression does not resolve; the cast fails if it resolves to another
    // type.
    return (JUIteratorBinding)AdfUtil.resolveVariable(iteratorName);
  }

  
  public String getNoServices()
  {
    JUIteratorBinding gdsServiceIterator = getIteratorBinding(SERVICE_SUMM_ITERATOR);
    
    return getServiceMemberDetails(gdsServiceIterator, TOTAL_MEMBERS);
  }
  
  public String getNoServicesUp()
  {
    JUIteratorBinding gdsServiceIterator = getIteratorBinding(SERVICE_SUMM_ITERATOR);
    
    return getServiceMemberDetails(gdsServiceIterator, TOTAL_MEMBERS_UP);
  }
   
  public String getNoServicesDown()
  {
    JUIteratorBinding gdsServiceIterator = getIteratorBinding(SERVICE_SUMM_ITERATOR);
    
    return getServiceMemberDetails(gdsServiceIterator, TOTAL_MEMBERS_DOWN);
  }
  
  public String getNoServicesWarn()
  {
    JUIteratorBinding gdsServiceIterator = getIteratorBinding(SERVICE_SUMM_ITERATOR);
    
    return getServiceMemberDetails(gdsServiceIterator, TOTAL_MEMBERS_WARN);
  }
  
  
  
  private String getServiceMemberDetails(JUIteratorBinding gdsServiceIterator, String property)
  {
    // additional checks are made for the scenario if discover request has failed
    if (gdsServiceIterator == null)
    {
      return "";
    }
    else if (gdsServiceIterator.getRowSetIterator() == null)
    {
      return "";
    }
     
    RowSetIterator iter = gdsServiceIterator.getRowSetIterator();
    int count = 0;
    // total members only needs the row count
    if (property.equals(TOTAL_MEMBERS))
    {
      // Total is the plain row count; no status check is needed and the iterator is not reset.
      count = iter.getRowCount(); 
      return Integer.toString(count);
    }

    iter.reset();
    
    for (int i=0; i < iter.getRowCount(); i++) 
    {
      Row row = iter.next();
      
      // A row with a null metricStatus counts under no property below.
      String status = (String)row.getAttribute("metricStatus");
      
      // Exact, case-sensitive match on the status text; any other text, such as a differently
      // cased value, counts under no property.
      if ((property.equals(TOTAL_MEMBERS_UP) && ("Up".equals(status)))   ||
          (property.equals(TOTAL_MEMBERS_DOWN) && ("Down".equals(status))) ||
          (property.equals(TOTAL_MEMBERS_WARN) && ("Up with Warning".equals(status))) ||
          (property.equals(TOTAL_MEMBERS)))
      {
        count++;
      }
    }
     
    return Integer.toString(count); 
  }
  
}
