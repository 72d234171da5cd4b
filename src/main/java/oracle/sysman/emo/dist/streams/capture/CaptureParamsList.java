/*
 * Backs the capture parameters table with a three-column data source holding each parameter's
 * name, value and a flag saying whether the value is a default. populate clears the table and
 * refills it with one row per distinct parameter name in sorted order. selectValue then answers
 * the UI's per-row keys from those cells for the row at m_rowIndex, turning the default flag into
 * an icon path or a localized description. The class also carries SCN, checkpoint retention, log
 * and version strings for the edit page, and getTitle builds its heading from the capture name.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Data source for the capture parameters table.
 */
public class CaptureParamsList extends UIXDataSource
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
    
 
    private static int[] m_colTypes = 
    {
       0,
       0,
       0,
     };

    
    private CaptureCommandHandler handler = null;

    // Number of columns
    private static final int NUM_COLS = 3;

    String captureName = null;
    private String m_reqCheckPointSCN = "";
    private String m_appliedSCN = "";
    private String m_startSCN = "";
    private String m_firstSCN = ""; 
    private String m_chkptRetn = ""; 
    private String logFileAssg = "";
    private String logMinerID = "";
    private String version = ""; 

    /**
     * Static and public, so a single value is shared by all instances of this class.
     */
    public static int restoreflag = 0;

    EMConnection conn = null;

    /**
     * Indexes for different components on  the param list table
     */ 
    public static final int PARAM_NAME_INDEX = 0;
    public static final int PARAM_VALUE_INDEX = 1;	 
    public static final int PARAM_SETBY_INDEX = 2;

   //constructor
   public CaptureParamsList(EMConnection conn, String captureName, Locale locale)
   {
      // Three columns, matching NUM_COLS; the block size of 10 set next is what fetchBlockSize
      // returns until it is changed.
      super(3);
      setBlockSize(10);
      super.setLocale(locale);
      this.captureName = captureName;
      this.conn = conn;
      handler = CaptureCommandHandler.getInstance();
   }

   /**
    * Clears inherited state, selection, start index and all rows, so that populate always starts
    * from an empty table.
    */
   public void resetAll() {
     reset();
     resetSelectedIndexes();
     resetStartIndex();
     removeAllRows();
   }
   
   
   public void populate(Collection<ConfigurationParameter> paramsList)
   {
     resetAll();
     
     
     // Keyed by parameter name, so duplicate names keep only the last element seen. A null
     // collection leaves the table empty, and a null name makes Hashtable throw.
     Hashtable ht = new Hashtable();
     if (paramsList != null)
     {
       Iterator<ConfigurationParameter> itr = paramsList.iterator();
       while (itr.hasNext()) {
         ConfigurationParameter element = (ConfigurationParameter) itr.next();
         ht.put(element.getName(), element);     
       }       
     }
     List<String> tmp = Collections.list(ht.keys());
     // Names sort in natural, case-sensitive String order: PARALLELISM and DISABLE_ON_LIMIT put
     // DISABLE_ON_LIMIT in row 0 and PARALLELISM in row 1.
     Collections.sort(tmp);
     Iterator it = tmp.iterator();
     int i = 0;
     while (it.hasNext()) {
       // The row is added before its cells are written, so row i exists when setDataAt fills it; i
       // follows the sorted position.
       addARow();
       String paramName = (String)it.next();
       ConfigurationParameter obj = (ConfigurationParameter)ht.get(paramName);
       setDataAt(i, PARAM_NAME_INDEX, obj.getName());
       setDataAt(i, PARAM_VALUE_INDEX, obj.getValue());
       setDataAt(i, PARAM_SETBY_INDEX, obj.getIsDefault());
       i++;
     }          
   }


   public int fetchBlockSize()
   {
         return getBlockSize();
   }

   
   public void setData(int row, int col, Object obj) {
      setDataAt(row, col, obj);
   }

   /**
    * Returns the value for the given key for the current row.
    */
     @Override
     public Object selectValue(RenderingContext ctx, Object select)
     {
          Object retObj = null;

          // select must be non-null; any key not matched below returns null.
          if (select.equals("paramNameIndex"))
          {
             retObj = getDataAt(m_rowIndex, PARAM_NAME_INDEX);
          }
          else if (select.equals("paramValueIndex"))
          {
             retObj = getDataAt(m_rowIndex, PARAM_VALUE_INDEX);
          }  
          else if (select.equals("paramSetbyIndex"))
          {
             retObj = getDataAt(m_rowIndex, PARAM_SETBY_INDEX);
          }    
          else if (select.equals("defaultIconUri"))
          {	            
             String text = (String)getDataAt(m_rowIndex, PARAM_SETBY_INDEX);
             // A null or blank flag leaves retObj null, so no icon path is returned.
             if (text != null && !text.trim().equals(""))
             {
                ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());
                String YES = rb.getString("YES");                   	                   
                // The flag counts as default when it equals the localized YES text or "Y",
                // ignoring case; "y" gives the true.gif path and "N" gives the removefilter icon
                // path.
                if (text.equalsIgnoreCase(YES) || text.equalsIgnoreCase("Y"))
                   retObj = "/em/images/true.gif";
                else
                   retObj = "/em/images/removefilter_sm_ovr.png";
              }
          }
          else if (select.equals("defaultStatusDesc"))
          {	            
             String text = (String)getDataAt(m_rowIndex, PARAM_SETBY_INDEX);
             if (text != null && !text.trim().equals(""))
             {
                ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());
                String YES = rb.getString("YES");                   	                   
                // Non-default values are described by the localized NO and SETBYUSER texts joined
                // with ", ".
                if (text.equalsIgnoreCase(YES) || text.equalsIgnoreCase("Y"))
                   retObj = YES;
                else
                   retObj = rb.getString("NO") + ", "+rb.getString("SETBYUSER");
              }
          }
          else if (select.equals("blockTab"))
          {
             retObj = super.getBlockSizeInteger();
          }     
          else if (select.equals("numRows"))
          {   
             retObj = new Integer(getRowCount()); 
          } 
          else if (select.equals("startIndex"))
          {
             retObj = new Integer(getStartIndex());
          }          
          else if (select.equals("selected"))
          { 
             retObj = super.getSelected(m_rowIndex);
          }  
          else if (select.equals("rowData"))
          { 
             retObj = getRowData();
          }         

        return retObj;
     }
  
  public void addARow(){
    addRows(1);                
  }
  
  
  @Override
  public String toString() {
      return "Capture ParamsListBean";
    }

  /**
   * The heading is the localized EDIT_CAPTURE_PARAMS text, then ": ", then the capture name passed
   * to the constructor.
   */
  public String getTitle(){
    ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(), getLocale());
    return rb.getString("EDIT_CAPTURE_PARAMS")+": "+captureName;
  }
  

 /**
  * @return Returns the reqCheckPointSCN.
  */
 public String getReqCheckPointSCN() {
    return m_reqCheckPointSCN;
 }

 /**
  * @param s The reqCheckPointSCN to set.
  */
 public void setReqCheckPointSCN(String s) {
    this.m_reqCheckPointSCN = s;
 }
 /**
  * @return Returns the startSCN.
  */
 public String getStartSCN() {
    return m_startSCN;
 }

 /**
  * @param s The startSCN to set.
  */
 public void setStartSCN(String s) {
    this.m_startSCN= s;
 }
 public String getAppliedSCN() {
    return m_appliedSCN;
 }

 /**
  * @param s The appliedSCN to set.
  */
 public void setAppliedSCN(String s) {
    this.m_appliedSCN= s;
 }
 public String getFirstSCN() {
   return m_firstSCN;
 }

 /**
  * @param s The firstSCN to set.
  */
 public void setFirstSCN(String s) {
   this.m_firstSCN= s;
 }
 public String getChkptRetn() {
   return m_chkptRetn;
 }

 /**
  * @param s The checkpoint retention to set.
  */
 public void setChkptRetn(String s) {
   this.m_chkptRetn= s;
 }

 /**
  * There is no setter; the name comes only from the constructor.
  */
 public String getCaptureName() {
    return captureName;
 }
 public String getLogFileAssg() {
   return logFileAssg;
 }
 public void setLogFileAssg(String s) {
   logFileAssg = s;
 }
 public String getLogMinerID() {
   return logMinerID;
 }
 public void setLogMinerID(String s) {
   logMinerID= s;
 }
 public String getVersion() {
   return version;
 }
 public void setVersion(String s) {
   version= s;
 }
}
