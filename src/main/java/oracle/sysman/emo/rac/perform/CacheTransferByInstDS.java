/*
 * Supplies the columns and metric name for a per-instance cache transfer view, choosing CR or
 * current block columns from the transfer type set by the caller. It also builds links from the
 * local and remote instance columns to each instance's page. The page info and transfer type held
 * here are set through setters and read when columns and URLs are asked for.
 */
package oracle.sysman.emo.rac.perform;

import java.util.Hashtable;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class CacheTransferByInstDS extends RacMonitoringTwoDDataSource
{
   private static final String [][] METRIC_COLUMNS_CUR = 
   {
      {"localInst",      "LOCAL_INSTANCE"},
      {"remoteInst",     "REMOTE_INSTANCE"},
      {"class",          "CLASS" },
      {"curBlk",         "CUR_BLOCK" },
      {"curBusy",        "CUR_BUSY" }, 
      {"curCongested",   "CUR_CONGESTED" }
   };

   /**
    * The keys match METRIC_COLUMNS_CUR and only the metric columns differ, so code reading curBlk,
    * curBusy or curCongested works the same for either transfer type.
    */
   private static final String [][] METRIC_COLUMNS_CR = 
   {
      {"localInst",      "LOCAL_INSTANCE"},
      {"remoteInst",     "REMOTE_INSTANCE"},
      {"class",          "CLASS" },
      {"curBlk",         "CR_BLOCK" },
      {"curBusy",        "CR_BUSY" }, 
      {"curCongested",   "CR_CONGESTED" }
   };
   
   

   public String [][] myGetColumns()
   { 
      String [][] defaultCols = METRIC_COLUMNS_CUR;
      // Only the exact value AVGCRTIME selects the CR columns; null or any other value keeps the
      // current block columns.
      if (m_transferType != null && m_transferType.equals("AVGCRTIME"))
      {
          defaultCols = METRIC_COLUMNS_CR;
      }
      return defaultCols;
   }

   /**
    * Columns 0 and 1 are the local and remote instance names, the only ones getUrlAt turns into
    * links.
    */
   protected int [] getLinkColIndex()
   {
      int [] cols = {0,  1};
      return cols;
   }

   

   /**
    * Returns null for any column other than 0 or 1, and for an instance name of UNKNOWN.
    */
   public String getUrlAt(int rowIndex, int columnIndex)
   {
      if (columnIndex != 0 && columnIndex != 1)
         return null;

      // This handles the special case when the instance name is not available
      if (getDataAt(rowIndex, columnIndex) != null && ((String) getDataAt(rowIndex, columnIndex)).equals("UNKNOWN"))
         return null;

      String contextPath = getContextPath();
      String controllerPath =  "/console/database/instance/sitemap";

      Hashtable params   = new Hashtable();

      params.put("event",  "doLoad");
	  // For example, target racdb and instance racdb1 give racdb_[INST]racdb1, which is then
	  // resolved to the instance's target name.
	  String target = getTargetName() + "_[INST]" + getDataAt(rowIndex, columnIndex);
	  
	  // m_pageInfo is handed to the lookup here, so setPageInfo should be called before links are
	  // built.
	  target = RacTargetUtil.getRacInstTargetName(m_pageInfo, target, "oracle_database");
      
      params.put("target", target );
      params.put("type",   "oracle_database");     
      params.put("pageNum", "2");
      
      return URLUtil.getURL(contextPath + controllerPath, params, null, true);
   }

   public String getMetricName() 
   { 
      return "RAC_CACHE_TRANSFER_BY_INST";
   }

   public void setTransferType(String transferType) 
   {
     this.m_transferType = transferType;
   }

   public String getTransferType()
   {
      return this.m_transferType;
   }
   /**
    * In both column arrays index 3 is the block column, curBlk.
    */
   public int getSortBy()
   {
      return 3;
   }
   public boolean includeAll()
   {
      return false;
   }

   public void setPageInfo(PageInfo pageInfo)
   {
     this.m_pageInfo = pageInfo;
   }
   
   private PageInfo m_pageInfo;
   private String m_transferType;

}
