/*
 * Backs the central AWR dashboard page. On construction it reads the central configuration status
 * into the status field, loads the warehouse target's properties, configuration values and
 * tablespace usage, and caches the ADF binding container, the "initializeData" operation and the
 * "sourceDBListIterator" iterator. Getters feed the page lazily; the counts of source databases,
 * databases without recent uploads and incidents are each cached behind a flag until a return
 * listener clears it. Return listeners for the configure, add, edit and restore flows read outcome
 * fields those flows set on this bean, show messages, then re-run the bindings to redraw the
 * tables. Diagnostics run through a progress dialog that calls back into runAWRSideDiagnostics and
 * opens a results tree popup.
 */
package oracle.sysman.db.awrdashboard.ui;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.db.awrdashboard.model.applicationModule.DbAwrSourceDatabase;
import oracle.sysman.db.awrdashboard.model.view.CAWErrorsVOImpl;
import oracle.sysman.db.awrdashboard.pojo.util.ADBUtils;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrSQLList;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.bean.DiagResult;
import oracle.sysman.dbTarget.db.cawr.util.CAWRDiagnoser;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.dbTarget.db.cawr.util.EMWHUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbAwrDashboardBean extends EMObject implements Serializable, DbAwrConstants {

	private static final long serialVersionUID = 0L;
	
	   /**
	    * Identity and connection details of the central warehouse target.
	    * initializeAWRDashboardPage fills them only when the user is a super administrator and a
	    * central target is found; otherwise they keep whatever value they already had, since the
	    * reset at the top of that method does not touch them.
	    */
	   private String cawTargetGuid;
	   private String cawTargetName;
	   private String cawTargetType;
	   private String cawVersion;
	   private String cawPort;
	   private String cawSidService;
	   private String cawService;
	   private String cawHost; 
	   private String configuredBy;	   
	   private String tablespace;
	   /**
	    * Repository id bound as the em_id parameter in the CAW_* queries. It is fetched at the end
	    * of the status block and must be set before initDynamicParameters and
	    * initializeColMaxCounts run.
	    */
	   private Long emId;
	   private EMCredentialReference dbCredsRef;
	   private EMCredentialReference hostCredsRef;
      
       private TargetProperty props[];
       private boolean renderConfigured;
       /**
        * Configuration values stored under fixed lower-case CAW_PROPERTIES names: retention,
        * transfer interval, tablespace, cloud URI and bucket. It stays null until
        * initDynamicParameters finds at least one row or a non-empty map is set.
        */
       private HashMap<String, String> awrPropsMap;
       private String usedSpace;
       private String availableSpace;
       /**
        * Tablespace usage shown on the page, as MB strings and a whole percentage, filled by
        * populateSpaceUsageProps.
        */
       private int usedPercent;
       /**
        * Outcome fields written through their setters by the configure, add and edit flows and
        * read by the return listeners. An executionId of "-1" suppresses the failure messages in
        * those listeners.
        */
       private boolean jobSubmitted;
       private String executionId;
       /**
        * Chart axis limits computed by initializeColMaxCounts with 10% headroom. They are 0 when
        * no source rows exist.
        */
       private long maxNumDays;
       private long maxNumSnapshots;
       private boolean awrSuperAdmin;
       /**
        * Public flags read by getCheckError and the action selectors. isDgError mirrors the DG
        * error status, isEdit is set when the warehouse is configured, and isPrepop is toggled by
        * the two buttons of the DG error popup.
        */
       public boolean isDgError;
       public boolean isEdit;
       private boolean awrConfigured;	    
       private boolean awrConnectionValid;
       public boolean isPrepop;
       public boolean configError;
       public String edSourceName;
       private HashMap<String,String> awrSrcMap;          
       private Boolean isEditSource = true;
       private boolean isEditOp = false;
       /**
        * Restore candidates taken from the selected rows of the source table in
        * returnFromTargetSelector. Only the first entry is used.
        */
       private List<DbAwrSourceDatabase> selectedrestDBs = new ArrayList<DbAwrSourceDatabase>();
       
       /**
        * Lazy caches for the three dashboard counts. Each flag turns true after a successful
        * query, and the flags are reset to false after any add, edit or restore return so the next
        * render queries again.
        */
       private boolean numDBsInitialized;
       private long numDBs;
       private long numDBsNoRecentUploads;
       private boolean numDBsNoRecentUploadsCheckDone;
       private long numIncidents;
       private boolean numIncidentsInitialized;

       public void setConfigError(boolean configError) {
    	   this.configError = configError;
       }

       public boolean isConfigError() {
    	   return configError;
       }
       
       /**
        * HTML fragments appended to formatted output; getWhSideMessage ends its text with newLine.
        */
       private String newLine="<br/>";
       private String tabSpace = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
       private RichPopup popDGError;
       private RichPopup popDiagnose; 
       private RichOutputFormatted ot5503;
       ArrayList<DiagResult> diagReportList = new ArrayList<DiagResult>();
       ChildPropertyTreeModel diagResultTree;
       DCBindingContainer bindings;
       OperationBinding ob;
       DCIteratorBinding rowIter;
       /**
        * Locale and message bundle are captured once when the bean is built. Messages that use
        * m_bundle therefore keep that locale for the bean's lifetime.
        */
       Locale   m_locale = EMExecutionContext.getExecutionContext().getLocale();
       ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);
       private static final Logger s_log = Logger.getLogger(DbAwrDashboardBean.class);
       // Added as key to add source targets
       public static final String SRC_TARGETS_ADDED = "src_targets_added";
       public static final String SRC_TARGETS_ADD_FAILURES = "src_targets_addition_failures";
       public static final String SRC_ADD_FAIL = "SRC_ADD_FAIL";
       public static final String SRC_ADD_FAIL_TGT_VER_CHECK = "SRC_ADD_FAIL_TGT_VER_CHECK";
       public static final String INVALID_DB_CRED = "INVALID_DB_CRED";
       public static final String INVALID_HOST_CRED = "INVALID_HOST_CRED";
       public static final String SRC_ADD_FAIL_INVALID_PREF_CRED = "SRC_ADD_FAIL_INVALID_PREF_CRED";
       public static final String SRC_ADD_FAIL_SNAPSHOT_ENABLED = "SRC_ADD_FAIL_SNAPSHOT_ENABLED";
       public static final String SRC_ADD_FAIL_INVALID_RETAINTION = "SRC_ADD_FAIL_INVALID_RETAINTION";
       public static final String SRC_ADD_FAIL_RAC_PDB_NO_LOC = "SRC_ADD_FAIL_RAC_PDB_NO_LOC";
       public static final String SRC_EDIT_FAIL = "SRC_EDIT_FAIL";
       public static final String SRC_TARGETS_EDITED = "SRC_TARGETS_EDITED";
       public static final String SRC_EDIT_FAIL_INVALID_CRED = "SRC_EDIT_FAIL_INVALID_CRED";
       public static final String OCI_BUCKET_EMPTY = "OCI_BUCKET_EMPTY";
       public static final String INVALID_OCI_BUCKET = "INVALID_OCI_BUCKET";
       public static final String NAMESPACE_RETRIEVAL_ERROR = "NAMESPACE_RETRIEVAL_ERROR";
 
       /**
        * Failure map from the add flow. Each key is one of the codes above and each value a list
        * of target names. showError trims the last two characters of that list, so values are
        * expected to end with ", ".
        */
       private HashMap<String, String> srcAddFailureList;
       private HashMap<String, String> addSrcPropsMap;
       private boolean exadataEnabled = false;
       /**
        * Failure code from the configure flow. configReturnListener maps the three cloud-storage
        * codes to EMDB800, EMDB801 and EMDB802, and shows nothing for any other non-empty value.
        */
       private String configFailureMsg = null;
       private boolean isOCIDb = false;
       private String OCIBucket = null;
       private String OCICloudStorageUrl = null;
       /**
        * Drives isRenderConfigured, isRenderNotConfigured, isRenderError, isRenderPending and
        * getStatusMessage. It is reset to STATUS_NOT_CONFIGURED at each initialization.
        */
       public Status status;
       private HashMap<String,String> editSrcFailureList;
       private HashMap<String,String> editSrcPropsMap;
 
 
  
       /**
        * Ignores a null or empty map, so an empty value pushed back from the page cannot wipe the
        * properties loaded by initDynamicParameters.
        */
       public void setAwrPropsMap(HashMap<String, String> awrPropsMap) {
		if(awrPropsMap!=null && awrPropsMap.size()>0)
		{
			this.awrPropsMap = awrPropsMap;
		}
       }
       /**
        * Builds the bean fully initialized, including the binding lookups, so construction
        * requires a current ADF binding context.
        */
       public DbAwrDashboardBean() {
    	   initializeAWRDashboardPage();
    	      }
       
       /**
        * Resets every cached value, then reads the super-admin flag, the configuration status and
        * the central target. Properties and chart limits are loaded only when the warehouse is
        * configured. Errors inside the status block are swallowed and leave the defaults, so a
        * failing status call renders the page as not configured. The binding lookups at the end
        * sit after both try blocks, so they are attempted on every path, and refreshSourceDBsPage
        * depends on them.
        */
       public void initializeAWRDashboardPage()
       {
    	         	   
    	   status = Status.STATUS_NOT_CONFIGURED; // default
    	      	   
    	   props = null;
           renderConfigured = false;
           awrPropsMap = null;    
           usedSpace = "";
           availableSpace = "";
           usedPercent = 0;
           jobSubmitted = false;
            maxNumDays = 0;
            maxNumSnapshots = 0;
            awrSuperAdmin = false;
            isDgError = false;
            isEdit = false;
            awrConfigured = false;
            awrConnectionValid = false;
            isPrepop = false;
            numDBsInitialized = false;
            numDBs = 0;
            numDBsNoRecentUploads = 0;
            numDBsNoRecentUploadsCheckDone = false;
            numIncidents = 0;
            numIncidentsInitialized = false;
            bindings = null;
           ob=null;
             rowIter=null;
             
             setConfigError(false);
            try {
                   
                   //check emSuperadmin
                   boolean isSuper = CAWRUtils.isEMSuperAdmin();
                   setAwrSuperAdmin(isSuper);
                   
                   try {
                   // The status arrives as a string and is compared with Status ordinals, so the
                   // declaration order of Status must match these codes. A non-numeric value
                   // throws into the catch below, which also skips the emId fetch. A number
                   // matching no constant leaves the default STATUS_NOT_CONFIGURED.
                   int awrConfigStatus = Integer.parseInt(CAWRUtils.getCentralAWRConfigurationStatus());
                   Status priorStatus = status;
                   if(awrConfigStatus == Status.STATUS_CONFIGURED.ordinal() ) {
                	   Status currentStatus = status;
                	   status=Status.STATUS_CONFIGURED;
                		isEdit=true;
                	}
                   else {
                	   Status currentStatus = status;
                	   if(awrConfigStatus==Status.STATUS_NOT_CONFIGURED.ordinal()) {
                		   Status statusSnapshot = status;
                		   status=Status.STATUS_NOT_CONFIGURED;
                	   	}
                	   else {
                		   Status statusSnapshot = status;
                		   if(awrConfigStatus==Status.STATUS_ERROR.ordinal()) {
                			   // An error status also sets configError. configButtonActionSelector
                			   // then opens the DG error popup instead of the configure flow,
                			   // unless cawTargetType is oracle_cloud_adw.
                			   setConfigError(true);
                			   Status errorSnapshot = status;
                			   status=Status.STATUS_ERROR;
                		   }
                		   else {
                			   Status errorSnapshot = status;
                			   if(awrConfigStatus==Status.STATUS_PENDING.ordinal()) {
                				   Status pendingSnapshot = status;
                				   status=Status.STATUS_PENDING;
                			   }
                			   else {
                				   Status pendingSnapshot = status;
                				   if(awrConfigStatus==Status.STATUS_DG_ERROR.ordinal()) {
                					   isDgError = true;
                	                   Status dgSnapshot = status;
                	                   status=Status.STATUS_DG_ERROR;
                	               }
                			   }
                		   }
                	   } 
                   }                  
                   Status currentStatus = status;
                   Status finalSnapshot = status;
                   awrConfigured = currentStatus==Status.STATUS_CONFIGURED ? true : false;
                   // When the warehouse is not configured, an informational message is shown
                   // inline and the cached central connection is reset. A failure to reset is
                   // ignored.
                   if(awrConfigStatus==Status.STATUS_NOT_CONFIGURED.ordinal()) {
                       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "summary",
                               DbAwrUtils.getDisplayMessage("ERROR_CENTRAL_AWR_NOT_CONFIGURED", null), true, "emT:inlineMsgParentLayout");
                       try {
                           CAWUtils.resetCAWRConnectionCache();
                       } catch (Exception e) {
                       }
                   }
                   else {
                	// Expects the central target's name, type and guid at indexes 0, 1 and 2.
                	// These details are loaded only for super administrators.
                	String[] targets = DbAwrUtils.getCentralAWRTarget();
                    if (isSuper && targets!=null && targets.length>0) {
                    	cawTargetName = targets[0];
                    	cawTargetType=targets[1];
                    	cawTargetGuid=targets[2];
                          props = DbAwrUtils.getTargetProps(targets[0], targets[1]);
                          for(int j=0;j<props.length;j++) {
                                 // The version comes from dbversion for any target type, or from
                                 // version for oracle_pdb and oracle_cloud_adw targets. When
                                 // several properties match, the last one in props wins.
                                 if(props[j].getName().equalsIgnoreCase("dbversion") ||  (targets[1].equals("oracle_pdb")||targets[1].equals("oracle_cloud_adw"))&&(props[j].getName().equalsIgnoreCase("version"))) {
                                        cawVersion = props[j].getValue();
                                 }
                                 if(props[j].getName().equalsIgnoreCase("sid")) {
                                        cawSidService = props[j].getValue();
                                 }
                                 if (props[j].getName().equalsIgnoreCase("MachineName")) {
                                         cawHost = props[j].getValue();
                                 }
                                 
                                 if(props[j].getName().equalsIgnoreCase("Port")) {
                                        cawPort = props[j].getValue();
                                 }
                                 // ServiceName and sid both write cawSidService, so whichever
                                 // appears later in props decides its value. cawService is set
                                 // only from ServiceName.
                                 if(props[j].getName().equalsIgnoreCase("ServiceName")) {
                                        cawSidService = props[j].getValue();
                                        cawService = getCawSidService();
                                 }
                                 
                                 if(props[j].getName().equalsIgnoreCase("Port")) {
                                        cawPort = props[j].getValue();
                                 }
                          }
                          setConfiguredBy(CAWRUtils.getConfiguredBy());
                    }
                    else {
                		// reset the connection cache object.
                		try {
                			// For non-admins, or when no central connection exists, the connection
                			// cache is reset; exceptions here are ignored.
                			if(isSuper || CAWRUtils.getCentralAWRConnection()==null) {
                				CAWUtils.resetCAWRConnectionCache();
                			}
                		} catch (Exception e) {
                		}
                    }
                
                   // Sets awrConnectionValid only when a connection is returned. If the load setup
                   // check then fails, it triggers a package update job and shows message 102 with
                   // a link to job jobInfo[1]. Failures in this check are logged and do not stop
                   // initialization, and the connection is closed afterwards.
                   if (awrConfigured) {
                                EMConnection conn = CAWRUtils.getCentralAWRConnection();
                                if (conn != null) {
                                       setAwrConnectionValid(true);
                                }
                                try {
                                	if(!CAWUtils.isCawLoadSetup(conn))
                                	{
                                		String[] jobInfo = EMWHUtils.updateEMWHPackages();
                                		if (jobInfo != null) {
                                			String url = DbAwrUtils.getJobLink(jobInfo[1]);
                                			DbAwrUtils.showMessage(102,  null,
                                                     AdfUtil.MESSAGE_TYPE.INFORMATION, new Object[] { url });
                                		}
                                	}
                                } catch (Exception e) {
                                	s_log.severe("Error during CAW version check: "+e.getMessage());
                                }
                                JDBCUtil.close(conn);
                   }
                   }
                   // Read last in the status block, after all the branches. initDynamicParameters
                   // and initializeColMaxCounts below bind it as em_id.
                   emId = CAWUtils.getEmId();
                   } catch (Exception e) {
                   }
                   
                   // Properties, space usage and chart limits are loaded only for a configured
                   // warehouse. Otherwise they keep the reset values from the top of this method.
                   if (awrConfigured) { 
                   initDynamicParameters();
                   initializeColMaxCounts();
                   }
            } catch (Exception e) {
            	s_log.severe(AWRErrMsgID.EMDB721, null, e);
            }
             // The binding container, its initializeData operation and its sourceDBListIterator
             // iterator are cached in fields. refreshSourceDBsPage reuses the cached bindings and
             // rowIter.
             bindings = (DCBindingContainer)((Object)BindingContext.getCurrent().getCurrentBindingsEntry());
   		    ob=bindings.getOperationBinding("initializeData");
   		    rowIter= bindings.findIteratorBinding("sourceDBListIterator");
   		    
       }     
       
       
       /**
        * Loads up to six configuration properties for this em_id, then space usage and the cloud
        * storage URL and bucket. The map is rebuilt only when rows come back. Any exception,
        * including one from populateSpaceUsageProps, is logged and leaves the fields already set
        * in place.
        */
       private void initDynamicParameters() {
		EMConnection conn = null;
           try {
            conn = DbAwrUtils.startAwrTransaction();
   			ArrayList list = DbAwrUtils
   					.executeQuery(
   							conn,
   							"select property_name,property_value from CAW_PROPERTIES "
   									+ " where em_id = ? and property_name in ('dest_retain_forever', 'dest_retention_period_yrs', 'dest_transfer_interval_hrs', 'tablespace_name','oci_base_uri','oci_bucket')",
   							new Long[] { emId },
   							2);
   			if (list != null && list.size() > 0) {
   				awrPropsMap = new HashMap<String, String>();						
   				for (int count = 0; count < list.size(); count++) {		
   					String[] cawConfigParams = (String[]) list
   							.get(count);
   					String propName = cawConfigParams[0];
   					String propVal = cawConfigParams[1];
   						// Names are matched case-insensitively but stored under fixed lower-case
   						// keys. Later lookups such as awrPropsMap.get("tablespace_name") therefore
   						// find them whatever case the table holds.
   						if(propName.equalsIgnoreCase("dest_retain_forever")) {
   							awrPropsMap.put("dest_retain_forever", propVal);
   						}
   						else if(propName.equalsIgnoreCase("dest_retention_period_yrs")) {
   							awrPropsMap.put("dest_retention_period_yrs", propVal);
   						}
   						else if(propName.equalsIgnoreCase("dest_transfer_interval_hrs")) {
   							awrPropsMap.put("dest_transfer_interval_hrs", propVal);
   						}
   						else if(propName.equalsIgnoreCase("tablespace_name")) {
   							awrPropsMap.put("tablespace_name", propVal);
   						}
   						else if(propName.equalsIgnoreCase("oci_base_uri")) {
   							awrPropsMap.put("oci_base_uri", propVal);
   						}
   						else if(propName.equalsIgnoreCase("oci_bucket")) {
   							awrPropsMap.put("oci_bucket", propVal);
   						}
   				}   		
   			}
   			populateSpaceUsageProps();
   			setOCICloudStorageUrl(awrPropsMap.get("oci_base_uri"));
   			setOCIBucket(awrPropsMap.get("oci_bucket"));
       } catch (Exception e) {
    	   s_log.severe(AWRErrMsgID.EMDB721,null,e);
    	  
       } finally {
           JDBCUtil.close(conn);
       } 
}
        
        /**
         * Chooses a unit from the MB total. Above 100000 MB it divides by 1024 for GB, and above
         * 100000000 MB by 1048576 for TB, both with integer division. For 150000 MB this gives 146
         * GB; for 200000000 MB it gives 190 TB. A null sum from the query makes parseLong throw to
         * the caller.
         */
        public String getQuadrantThreeFormattedMessage() {
    	
    		String msg = "";
            ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);

            long snapshotSpace = Long.parseLong(getAWRSnapshotsSpace());
            msg = snapshotSpace + " MB";            
            if(snapshotSpace>100*1000 &&  snapshotSpace<=100*1000*1000)
        		msg = (snapshotSpace/1024) + " GB";
            else if (snapshotSpace>100*1000*1000) {
        		msg = (snapshotSpace/(1024*1024)) + " TB";
            }
            return msg;
             }

        /**
         * Return listener that only clears the three count caches, so the next render queries the
         * counts again.
         */
        public void removeReturnListener(ReturnEvent event){
        	
            numDBsNoRecentUploadsCheckDone = false;
            numIncidentsInitialized = false;
            numDBsInitialized = false;
        }        
        
        /**
         * Formats the HRS message with the fixed value 17.
         */
        public String getQuadrantFourFormattedMessage() {
         	ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);
         	Object[] msgParams = {17};
      		return MessageFormat.format(m_bundle.getString("HRS"), msgParams);
             }
        
      
      /**
       * Returns the rounded sum of delta_size_mb from caw_space_usage as a string, or "0" when the
       * query fails. The connection is closed in both cases.
       */
      public String getAWRSnapshotsSpace() {

    		String maxSpace = "0";		
    		ArrayList rows = null;
    		EMConnection conn = null;
    		try {
    			conn = DbAwrUtils.startAwrTransaction();
    			rows = DbAwrUtils.executeQuery(
    					conn, "select round(sum(delta_size_mb),0) from caw_space_usage", null, 1);
    			String[] row = (String[]) rows.get(0);
    			maxSpace = row[0];
    		} catch (Exception e) {
    			s_log.severe(AWRErrMsgID.EMDB704,null,e);
    			return maxSpace;
    		} finally {
    			JDBCUtil.close(conn);
    		}
    		return maxSpace;
    }     
      
       // gets Max retention days and snapshots count and sets a heuristic value 
       public void initializeColMaxCounts(){
    	   EMConnection conn = null;
           ArrayList rows = null;
    	   try {
               // Both columns are maxima over non-deleted and soft-deleted sources, scaled by 1.1
               // and rounded. A widest span of 20 days between oldest and newest snapshot gives
               // 22, and a largest count of 500 snapshots gives 550. Non-admin users get
               // DbAwrSQLList.predicate appended, which takes the EM user twice as bind values.
               String query = "select round(max((extract (day from (src.newest_snap_time- src.oldest_snap_time)))*1.1),0)," +
               		" round((max(src.count_snap_id)*1.1),0)" +
               				" from caw_src_dbs src" +
               				" where em_id =  ?  and deleted in ('N','S') "
                       + (awrSuperAdmin?"":DbAwrSQLList.predicate);
               conn = DbAwrUtils.startAwrTransaction();
               if(!awrSuperAdmin) {
            	   rows = DbAwrUtils
                           .executeQuery(
                                  conn,
                                   query,
                                   new Object[]{emId, EMSecurityContext.getSecurityContext().getEMUser(), EMSecurityContext.getSecurityContext().getEMUser()}, 2);
               }
               else {
            	   rows = DbAwrUtils
                           .executeQuery(
                                  conn,
                                   query,
                                   new Object[]{emId}, 2);
               }
               // A null column, as when no source rows match, leaves the previous limit, which is
               // 0 after initialization.
               String[] row = (String[]) rows.get(0);
               if(row[0]!=null)
               setMaxNumDays(Long.parseLong(row[0]));
               if(row[1]!=null)
               setMaxNumSnapshots(Long.parseLong(row[1]));
           } catch (Exception e) {
        	   s_log.severe(AWRErrMsgID.EMDB754,null,e);
           } finally {
                   JDBCUtil.close(conn);
           }    	   
       }      
       
       /**
        * Handles the return from the configure, restore and warehouse-edit dialogs. On a submitted
        * job it shows message 1 with the execution's job link. For ctbwhedit it shows message 14
        * with a link found by job name, or message 15 when the execution id is a single space. It
        * then reloads the page and tables. Without a job it shows a cloud-storage error for the
        * three known failure codes, or message 25 when no code is set; an executionId of "-1"
        * suppresses both.
        */
       public void configReturnListener(ReturnEvent returnEvent){
    		String id = returnEvent.getComponent().getId();
    		try {
			if (id != null && (id.equals("ctbConfigure") || id.equals("popConfigRestoreNewButton")|| id.equals("popConfigRestoreButton") || id.equals("ctbwhedit"))) {
				if(jobSubmitted){
				     String ExecutionId = getExecutionId();
				     String url = DbAwrUtils.getJobLink(ExecutionId);
				     int msg = 1;
				     Object[] msgParams = {url};
					 if (id.equals("ctbwhedit")) {
						 url=DbAwrUtils.getJobLinkByName("CAW_RECONFIGURE%");
						 msgParams = new Object[] {url};
						 msg=14;
						 	if(null!=ExecutionId && " ".equals(ExecutionId)){
							 msg=15;
						     }
				         }
					 DbAwrUtils.showMessage(msg,  null,
	                         AdfUtil.MESSAGE_TYPE.INFORMATION, msgParams);								 
					 // Re-initialization comes before the refresh, so the table reload runs
					 // against the freshly fetched bindings and status.
					 initializeAWRDashboardPage(); // this re-initializes the page if configure operation succeeded.
					 refreshSourceDBsPage();
				}
				else if(!jobSubmitted && (null==executionId||!executionId.equals("-1"))) {
					if(null!=configFailureMsg && configFailureMsg.length()>0) {
						switch (configFailureMsg){
						case OCI_BUCKET_EMPTY:
							AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
									DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB800, null));
							break;
						case INVALID_OCI_BUCKET:
							AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
									DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB801, null));
							break;
						case NAMESPACE_RETRIEVAL_ERROR:
							AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
								DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB802, null));
							break;
						}
					}
    		   else {
    		   DbAwrUtils.showMessage(25, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
			   }
    		}
			}
    		}
    		catch (Exception e) {
    			DbAwrUtils.showMessage(25, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
      	    	s_log.severe(AWRErrMsgID.EMDB738,null,e);      			
    		}
    	}
    
        /**
         * Counts active, non-deleted sources that have no recent load. A load counts as recent
         * when, among rows with retry_count below 2, its latest end_time falls within twice the
         * transfer interval. With a 24-hour interval, a source whose last finished load ended 50
         * hours ago is counted; one at 30 hours is not. The result is cached until the flag is
         * reset. A failure is logged, keeps the previous value and is retried on the next call.
         */
        public long getNumNoRecentUploads() {
        	if (!numDBsNoRecentUploadsCheckDone){
        		 long numDBs = 0;
        		 EMConnection conn = null;
                 ArrayList list = null;
                 try {
                         conn = DbAwrUtils.startAwrTransaction();

                         String query = "select count(*) " +
                                 "  from caw_src_dbs src" +
                                 " where src.em_id = ?" +
                                 "   and src.deleted = 'N'" +
                                 "   and src.inactive = 'N'" +
                                 "   and (src.em_id, src.target_name, src.target_type)" +
                                 "       not in (" +
                                 "    select m.em_id," +
                                 "           m.target_name," +
                                 "           m.target_type" +
                                 "      from caw_load_metadata m" +
                                 "     where m.em_id = src.em_id" +
                                 "       and m.retry_count < 2" +
                                 "  group by m.em_id, m.target_name, m.target_type" +
                                 "    having (max(m.end_time) is not null)" +
                                 "       and (systimestamp - max(m.end_time) <" +
                                 "           2*numtodsinterval(" +
                                 "                   (select property_value" +
                                 "                      from caw_properties p" +
                                 "                     where p.em_id = m.em_id" +
                                 "                       and p.property_name = 'dest_transfer_interval_hrs')," +
                                 "                   'HOUR'))" +
                                 "             )";
                         // Non-admins get the ownership predicate appended after the closing
                         // parenthesis, which adds two bind values for the EM user.
                         query += ((awrSuperAdmin) ? "" : (" " + DbAwrSQLList.predicate));

                         if (!awrSuperAdmin) {
                                 list = DbAwrUtils
                                 .executeQuery(
                                                 conn,
                                                 query,
                                                 new Object[]{emId, EMSecurityContext.getSecurityContext().getEMUser(), EMSecurityContext.getSecurityContext().getEMUser()}, 1);
                         }
                         else {
                                 list = DbAwrUtils
                                 .executeQuery(
                                                 conn,
                                                 query,
                                                 new Object[]{emId}, 1);
                         }
                         numDBsNoRecentUploads = Long.parseLong(((String[]) list.get(0))[0]);
                         numDBsNoRecentUploadsCheckDone = true;
                 } catch (Exception e) {
                         numDBsNoRecentUploadsCheckDone = false;
                         s_log.severe("Error fetching getNumNoRecentUploads",e);
                 } finally {
                         // Ends the transaction opened by startAwrTransaction with a commit, on
                         // failure as well as success.
                         DbAwrUtils.commitTransaction(conn);
                 }        	
        	}
        	return numDBsNoRecentUploads;
        }
        public String getQuadrantTwoFormattedMessage() {
     	ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);
     	// Uses the cached count when it is available and queries otherwise.
     	Object[] msgParams = {numDBsNoRecentUploadsCheckDone? numDBsNoRecentUploads : getNumNoRecentUploads()};
  		return MessageFormat.format(m_bundle.getString("DBS"), msgParams);
         }
    
       /**
        * Returns an empty outcome, staying on the page and showing the DG error popup, when a DG
        * error is set or a configuration error exists on a central target that is not
        * oracle_cloud_adw. Otherwise it navigates to the configure flow. It clears isEditOp so
        * getCheckError does not report an edit.
        */
       public String configButtonActionSelector() {
    	   isEditOp=false; 
    	   if(isDgError || (isConfigError()&& !isIsOCIDb() )) {
    		  raiseDgErrorPopup();
    		  return "";
    	   }
    	   else
              return "goto_configure_task_flow";       
       }
    
       /**
        * Sets isEditOp, so getCheckError returns "editConfig" when the configuration exists.
        */
       public String editButtonActionSelector() {
    	   isEditOp=true;
           return "goto_configure_task_flow"; 
       }
    
       /**
        * Requires popDGError to have been bound by the page through setPopDGError.
        */
       public void raiseDgErrorPopup(){     
           RichPopup.PopupHints hints = new RichPopup.PopupHints();
           popDGError.show(hints);
       }
    
       /**
        * Only a DG error blocks adding sources; a plain configuration error still navigates.
        */
       public String addSrcButtonSelector() {
               if (isDgError) {
                       raiseDgErrorPopup();
                       return "";
               }
               else
               return "goto_add_src_task_flow";
       }
       
       /**
        * Handles the return from the add-source dialog. Each failure code in srcAddFailureList
        * shows its own error with its target list. With no failures, an executionId of "1" reports
        * the added targets and reloads the page, and any other id except "-1" shows message 26.
        * Afterwards, whatever the source id or outcome, the count caches are cleared and the table
        * bindings re-run against the current binding container.
        */
       public void addSrcReturnListener(ReturnEvent returnEvent){
    		String id = returnEvent.getComponent().getId();
    		try {
			if (id != null && (id.equals("cmiAdd") || id.equals("ctbCreate"))) {
				if(null!=srcAddFailureList && srcAddFailureList.size()>0) {
					   for (Map.Entry<String, String> errorEntry : srcAddFailureList.entrySet()) {
						  String errorMsg=errorEntry.getKey();
						  String targetNames = errorEntry.getValue();
						  switch ( errorMsg ){
						  case SRC_ADD_FAIL_TGT_VER_CHECK:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB737);
						  break;
						  case INVALID_DB_CRED:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB766);
						  break;
						  case INVALID_HOST_CRED:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB735);
						  break;
						  case SRC_ADD_FAIL_INVALID_PREF_CRED:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB736);
						  break;
						  case SRC_ADD_FAIL_SNAPSHOT_ENABLED:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB791);
						  break;
						  case SRC_ADD_FAIL_INVALID_RETAINTION:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB793);
						  break;
						  case  SRC_ADD_FAIL_RAC_PDB_NO_LOC:
						  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB798);						  
						  break;
						  // Unknown failure codes fall back to the generic message 25.
						  default:
						  DbAwrUtils.showMessage(25, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
						  break;
						  }
						  }
				}
				else if(null!=executionId && executionId.equals("1")) {
					// Requires addSrcPropsMap to be set by the add flow when executionId is "1".
					// The value under SRC_TARGETS_ADDED is passed into the success message.
					String targetsAdded = addSrcPropsMap.get(SRC_TARGETS_ADDED);
					String successTargetsAdded =DbAwrUtils
							.getDisplayMessage("SUCCESS_TARGET_ADDED", new Object[]{targetsAdded});
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION,
							                  "summary",successTargetsAdded,
							                  true, "emT:inlineMsgParentLayout");
					initializeAWRDashboardPage();
					refreshSourceDBsPage();
				}
				else if(null==executionId||!executionId.equals("-1")) {
					DbAwrUtils.showMessage(26, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
				}
			}
    		}
    		catch (Exception e) {
    			DbAwrUtils.showMessage(26, null, AdfUtil.MESSAGE_TYPE.ERROR, null);  			
      	    	s_log.severe(AWRErrMsgID.EMDB739,null,e);      			
    		}
            numDBsNoRecentUploadsCheckDone = false;
            numIncidentsInitialized = false;
            numDBsInitialized = false;
			   // Looks up the binding container anew instead of using the cached fields, so the
			   // reload targets the bindings current at return time.
			   BindingContext bc = BindingContext.getCurrent();
			   DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
			   OperationBinding ob = bindings.getOperationBinding("initializeData");
		    	ob.execute();
		    	   DCIteratorBinding rowIter = bindings.findIteratorBinding("sourceDBListIterator");
		    	rowIter.executeQuery();
				AdfUtil.addPartialTarget("emT:pc1:t3");
				AdfUtil.addPartialTarget("emT:pgl1");
       }
       
       /**
        * Handles the return from the edit-source dialog, much like addSrcReturnListener. Failure
        * codes map to their errors. Otherwise, a non-empty edited-targets entry shows message 11
        * with a job link for a real execution id, or message 12 without one, and an empty entry
        * shows message 43. An id of "-1" suppresses the messages, and the counts and tables are
        * always reloaded.
        */
       public void editSrcReturnListener(ReturnEvent returnEvent){
   		String id = returnEvent.getComponent().getId();
   		String targetsEdited = null;
   		try {
		if (id != null && (id.equals("cmiEdit") || id.equals("ctbedit"))) {
			if(editSrcPropsMap!=null) {
				targetsEdited = editSrcPropsMap.get(SRC_TARGETS_EDITED);
			}
			if(null!=editSrcFailureList && editSrcFailureList.size()>0) {
				   for (Map.Entry<String, String> errorEntry : editSrcFailureList.entrySet()) {
					  String errorMsg=errorEntry.getKey();
					  String targetNames = errorEntry.getValue();
					  switch ( errorMsg ){
					  case INVALID_DB_CRED:
					  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB766);
					  break;
					  case INVALID_HOST_CRED:
					  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB735);
					  break;
					  case SRC_EDIT_FAIL_INVALID_CRED:
					  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB796);
					  break;
					  case  SRC_ADD_FAIL_INVALID_RETAINTION:
					  showError(new StringBuffer(targetNames),AWRErrMsgID.EMDB793);
					  break;
					  default:
					  DbAwrUtils.showMessage(43, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
					  break;
					  }
					  }
			}
			else if (null!=targetsEdited && !targetsEdited.isEmpty()) {
				if(null!=executionId && !"".equals(executionId) && !"-1".equals(executionId)) {
					String url = DbAwrUtils.getJobLink(executionId);
				    Object[] msgParams = {url};
				    DbAwrUtils.showMessage(11,  null,
				            AdfUtil.MESSAGE_TYPE.INFORMATION, msgParams);	
				}
				else if(null==executionId || !executionId.equals("-1")) {
					DbAwrUtils.showMessage(12, null, AdfUtil.MESSAGE_TYPE.INFORMATION, null);	
				}
			}
			else if(null==executionId || !executionId.equals("-1")) {
				DbAwrUtils.showMessage(43, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
			}
		}
		}
		catch (Exception e) {
			DbAwrUtils.showMessage(43, null, AdfUtil.MESSAGE_TYPE.ERROR, null);  			
  	    	s_log.severe(AWRErrMsgID.EMDB738,null,e);      			
		}
        numDBsNoRecentUploadsCheckDone = false;
        numIncidentsInitialized = false;
        numDBsInitialized = false;
		   BindingContext bc = BindingContext.getCurrent();
		   DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
		   OperationBinding ob = bindings.getOperationBinding("initializeData");
	    	ob.execute();
	    	   DCIteratorBinding rowIter = bindings.findIteratorBinding("sourceDBListIterator");
	    	rowIter.executeQuery();
			AdfUtil.addPartialTarget("emT:pc1:t3");
			AdfUtil.addPartialTarget("emT:pgl1");
   }
       
       /**
        * Strips the last two characters, the trailing ", " the callers append, and prefixes a
        * space, so "db1, db2, " becomes " db1, db2". An empty buffer shows nothing.
        */
       private void showError(StringBuffer error, String errorId) {
               String msg = "";
               if(error.length() > 0){
                       msg = DbAwrUtils.getDisplayMessage(errorId, new Object[]{" "+error.toString().substring(0, error.length() - 2)});
                       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
               }
       }
       
       /**
        * Trims the list the same way as the overload above, but the text comes from ErrorUtils,
        * localized for the execution context's locale.
        */
       private void showError(StringBuffer error, ErrorID errorId) {
               Locale locale = EMExecutionContext.getExecutionContext().getLocale();
               String msg = "";
               if(error.length() > 0){
                       msg = ErrorUtils.localizeError(locale, errorId, new Object[]{" "+error.toString().substring(0, error.length() - 2)});
                       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
               }
       }
   
       /**
        * Reads from the current row of sourceDBListIterator. The result therefore depends on which
        * table row is current when the expression is evaluated, as when a row's errors icon
        * launches the popup.
        */
       public String getSourceName() {
           	   String  sourceName = null;
   			   BindingContext bc = BindingContext.getCurrent();
   			   DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
   			   DCIteratorBinding  iterBind = (DCIteratorBinding) bindings.get("sourceDBListIterator");
   			   Row row = iterBind.getCurrentRow();
   			   sourceName = (String) row.getAttribute("sourceName");  		    
           	   return sourceName;
            }

       public String getSourceType() {
             String  sourceType  = null;
 			 BindingContext bc = BindingContext.getCurrent();
			 DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
			 DCIteratorBinding  iterBind = (DCIteratorBinding) bindings.get("sourceDBListIterator");
			 Row row = iterBind.getCurrentRow();
			 sourceType = (String) row.getAttribute("sourceType");
             return sourceType;
        	}   
       
       /**
        * True only when the current row's inactive attribute is exactly "N"; null or any other
        * value counts as inactive.
        */
       public boolean isRowActive(){
    	    BindingContext bc = BindingContext.getCurrent();
			DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
			DCIteratorBinding  iterBind = (DCIteratorBinding) bindings.get("sourceDBListIterator");
		    Row row = iterBind.getCurrentRow();
		    String inactive = (String) row.getAttribute("inactive");
			return inactive!=null && inactive.equals("N")?true : false;
       }
       
       /**
        * Re-runs the space usage and source list operations and iterators through the bindings
        * cached by initializeAWRDashboardPage, skipping any that are missing. Failures are logged,
        * and the three components are redrawn regardless.
        */
       public void refreshSourceDBsPage() {
          try {
        	  //Refresh spaceUsageList table
              OperationBinding initSpaceOp = bindings.getOperationBinding("initSpaceUsageList");
              if(initSpaceOp!=null) {
            	  initSpaceOp.execute();
              }
              DCIteratorBinding iterBind = (DCIteratorBinding) bindings.get("spaceUsageListIterator");
              if(iterBind!=null) {
            	  iterBind.executeQuery();
              }
              // Refresh sourceDbList table.
              ob=bindings.getOperationBinding("initializeData");
    		    if(ob!=null) {
    		    	ob.execute();
    		    }
    		    if(rowIter!=null) {
    		    rowIter.executeQuery();
    		    }
          } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB756,null,e);
          }
	   	   AdfUtil.addPartialTarget("emT:pc1:t3");	
	   	   AdfUtil.addPartialTarget("emT:pgl1");
	   	   AdfUtil.addPartialTarget("emT:barGraph1");
       }
       
       /**
        * Shows the configure page only to a super administrator while the warehouse is not
        * configured. The catch branch treats the exact repository message about missing CAW status
        * as not configured and displays the page.
        */
       public boolean isDisplayConfigurePage() {
              boolean display = false;
              try {
            	  if(!isRenderConfigurePage() || awrConfigured)
            	  {
            		  return display;
            	  }
            	  else
            	  {
            		  return  true;
            	  }
              } catch (Exception e) {
                 if(e!=null && e.getMessage().equals("CAW status information does not exist in the repository."))
                 {
                     return  true;
                 }
                 else {
                     s_log.severe(AWRErrMsgID.EMDB730,null,e);
                  	 return display;
                 }
                    
              }
                     
       }

       /**
        * Counts current violations whose policy is a column of the failed AWR upload or import
        * metric groups for single-instance and RAC databases, using the repository connection. The
        * count is cached behind numIncidentsInitialized; a failure logs the query and is retried
        * on the next call.
        */
       public Long getNumIncidents() {
	       	  if(!numIncidentsInitialized) {
		       	  String count = "0";
		       	  ArrayList rows = null;
		       	  String query = "select count(* ) \n" +
		                 "from mgmt_current_violation v, gc_metric_columns c \n" +
		                 "where c.entity_type in ('oracle_database', 'rac_database') \n"+
		                 "and c.metric_group_name in ('db_failed_awr_uploads_status', 'db_failed_awr_imports_status') \n"+
		                 "and c.metric_column_guid=v.policy_guid";
		          try {
		        	  rows = DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(),
		              query,
		              null, 1);
		        	  
		              String [] row = (String [])rows.get(0);
		              if(row [0]!=null)
		                  count = row [0];
		              numIncidents = Long.parseLong(count);
		              numIncidentsInitialized = true;
		          } catch (Exception e) {
		           numIncidentsInitialized = false;
		           String[] params = {query};
		           s_log.severe(AWRErrMsgID.EMDB726,params,e);
		          }
	       	  }
	       	  return numIncidents;          
	       }

	       /**
	        * Runs the incident count if it is not yet cached, then shows the link only for a
	        * positive count.
	        */
	       public boolean isRenderIncidentsViewLink(){
	    	  if(!numIncidentsInitialized)
	    	  {
	    		  this.getNumIncidents();
	    	  }
	          return numIncidents>0;
	       }
       
       public String getQuadrantOneFormattedMessage() {
    	     Object[] msgParams = {getNumDBs()};
    		 return MessageFormat.format(m_bundle.getString("DBS"), msgParams);
        }
           
       /**
        * Counts sources whose deleted flag is anything but 'Y', so soft-deleted rows ('S') are
        * included. Unlike the upload count, no user predicate applies. The count is cached until
        * the flag is cleared, and the transaction is committed in every case.
        */
       public long getNumDBs() {
          if(!numDBsInitialized) {
             EMConnection conn = null;
             ArrayList list = null;
             try {
                 conn = DbAwrUtils.startAwrTransaction();
                 String query = "select count(*) from caw_src_dbs src " +
                         "where em_id =  ?  and deleted <> 'Y'";
                 list = DbAwrUtils
                         .executeQuery(conn,query,new Object[]{emId}, 1);
                 numDBs = Long.parseLong(((String[]) list.get(0))[0]);
                 numDBsInitialized= true;
             } catch (Exception e) {
                 numDBsInitialized = false;
                 s_log.severe(AWRErrMsgID.EMDB732,null,e);                
             } finally {
                 DbAwrUtils.commitTransaction(conn);
             }                    
		    }
          return numDBs;
       }

       /**
        * Configuration is offered only to super administrators.
        */
       public boolean isRenderConfigurePage() {
              return awrSuperAdmin;
       }

       
      /**
       * Fetch listener for the Errors popup. This will refresh the Errors table details depending on where user clicked.
       * 1) when the user clicks the 'View Errors' icon of a target, we show only errors for the selected source db. 
       * 2) when the user clicks the 'View Errors' link in the dashboard page, we display all errors for all source databases. 
       */
      public void errorsPopupFetchListener(PopupFetchEvent popupFetchEvent)
      {
         // A launch from the page-level View Errors link shows every source: the source column is
         // rendered and "%" binds match any name and type. A launch from a row binds that row's
         // name and type instead.
         String launchId = popupFetchEvent.getLaunchSourceClientId();
         String bindTargetName;
         String bindTargetType;
         if (launchId != null && launchId.contains("lnkViewErrors")) 
         {
            setRenderSourceDbColumn(true);
            bindTargetName = "%"; // This tells the query to ignore target condition and show all errors
            bindTargetType = "%";
            // clear the search field when first opened
            RichInputText cmpFilter=(RichInputText)AdfUtil.findComponent("errorsFilter");
            // Clears filter text left from the previous opening, so the table and the filter box
            // agree on showing all errors.
            cmpFilter.resetValue();
         }
         else 
         {
            setRenderSourceDbColumn(false);
            bindTargetName = getSourceName();
            bindTargetType = getSourceType();
         }
         refreshErrorsVO(bindTargetName, bindTargetType);                    
         AdfUtil.addPartialTarget("errtbl");
      }
      
      /**
       * Whether the errors table shows its source database column; true only when the popup was
       * launched for all sources.
       */
      private boolean renderSourceDbColumn = false;

      public boolean isRenderSourceDbColumn()
      {
		return renderSourceDbColumn;
      }

      public void setRenderSourceDbColumn(boolean render)
      {
		this.renderSourceDbColumn = render;
      }
    
      /*
       * This function resets the bindings of the CAWErrors VO with the new specified bindTargetName and bindTargetType bind variables.
       * @param bindTargetName Name of the target for which errors are displayed, % for all targets
       * @param bindTargetType Type of the target
       */
      private void refreshErrorsVO(String bindTargetName, String bindTargetType)
      {
           // Sets both bind variables on the CAWErrors1 view object before running its query. The
           // view object is reached through its tree binding's row iterator.
           JUCtrlHierBinding bind = (JUCtrlHierBinding) AdfUtil.resolveVariable("bindings.CAWErrors1");
           CAWErrorsVOImpl vo = (CAWErrorsVOImpl) bind.getRowIterator();
           vo.setbindTargetName(bindTargetName);
           vo.setbindTargetType(bindTargetType);
           vo.executeQuery();                                 
      }
 
      /**
       * This method is invoked by the filter button in the Errors popup.
       * It executes the query of the 'CAWErrors' VO using the string entered in the text box as the target name
       * @param actionEvent
       */
      public void filterErrors(ActionEvent actionEvent) 
      {		
         RichInputText cmpFilter=(RichInputText)AdfUtil.findComponent("errorsFilter");
         if (cmpFilter != null)
         {
    		String strFilter =(String)cmpFilter.getValue();	
    		String bindTargetName;
    		String bindTargetType;
    		// A blank entry falls back to "%" for both binds. Otherwise the trimmed text binds as
    		// the target name, and the type stays "%".
    		if ((strFilter == null) || (strFilter.trim().length() <=0))
    		{
                strFilter = ""; // reset to empty 
                bindTargetName = "%";
                bindTargetType = "%";
    		}	
    		else
    		{
			    strFilter = strFilter.trim();
			    bindTargetName = strFilter;
			    bindTargetType = "%";
    		}
            refreshErrorsVO(bindTargetName, bindTargetType);
    		// Writes the trimmed or emptied text back into the field, so the box shows exactly
    		// what was searched.
    		cmpFilter.setValue(strFilter);
    		AdfUtil.addPartialTarget("errorsFilter");
    		AdfUtil.addPartialTarget("errtbl");
         }
       }
      
		/**
		 * Rounds half-up through BigDecimal: round(1.25, 1) gives 1.3 and round(1.24, 1) gives
		 * 1.2. Negative places are rejected with IllegalArgumentException. The BigDecimal is built
		 * from the exact binary value of the double, so inputs not exactly representable round
		 * from that binary value.
		 */
		public static double round(double value, int places) {
			if (places < 0) {
				throw new IllegalArgumentException();
			}
			BigDecimal bd = new BigDecimal(value);
			bd = bd.setScale(places, RoundingMode.HALF_UP);
			return bd.doubleValue();
		} 

		/**
		 * Configuration stays enabled while the warehouse is not configured or has no source
		 * databases: with numDBs 0 it is enabled, with 3 it is not. Runs the count query if it is
		 * not yet cached.
		 */
		public boolean isConfigureEnabled() {
			if(false==isAwrConfigured())
			{
				return true;		
			}
			
			if (!numDBsInitialized) {
				this.getNumDBs();
				}
			return (this.numDBs <= 0L) ? true : false;
			 
		}
       
       /**
        * Launches a progress dialog that calls runAWRSideDiagnostics through the view-scope
        * expression, so the bean must be reachable under that name. The dialog closes when the
        * handler reports completion.
        */
       public void initiateAWRSideDiagnosticsRun() {
         ProgressHandler ph = new ProgressHandler();
         ph.setMethod("#{viewScope.awrdashboard_dashboard_bean.runAWRSideDiagnostics}");
         ph.setTaskName(m_bundle.getString("DIAGNOSE_CONFIRM"));
         ph.setDisplayAllProgressTexts(true);
         ph.setFailureMessage(m_bundle.getString("DIAG_FAILURE"));
         ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
         ph.setRefreshBasePage(false);
         ph.setCancelButtonVisible(true);
         ph.launchProgress();
       }

       /**
        * Runs the warehouse-side diagnosis for the central target. For an oracle_cloud_adw target
        * whose last result code is not -1, it appends the cloud credential, URL and bucket checks.
        * It marks the stored progress handler completed, wraps the results in a tree whose
        * children come from subTestResults, and opens popDiagnose. It always returns 1; an empty
        * result list makes the last-element lookup throw.
        */
       public int runAWRSideDiagnostics() {
          int returnValue = 1;
           ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
           CAWRDiagnoser cAWRDiagnoser = new CAWRDiagnoser();
           diagReportList = cAWRDiagnoser.doTargetAwrDiagnosisUI(cawTargetName, cawTargetType);
           if("oracle_cloud_adw".equals(cawTargetType) && diagReportList.get(diagReportList.size()-1).getResultCode() != -1) {
        	   checkOCICloudURLnBucket(diagReportList);        	   
           }
           ph.setCurrentMessage("");
           ph.setValue(0);
           ph.setStatus(ProgressHandler.Status.COMPLETED);
           diagResultTree = new ChildPropertyTreeModel(diagReportList, "subTestResults");
           RichPopup.PopupHints hints = new RichPopup.PopupHints();
           popDiagnose.show( hints );
           return returnValue;
       }
       
       /**
        * Outcome for the configure flow, checked in this order. A DG error or configuration error
        * counts only when isPrepop was set from the DG error popup. An edit then requires both
        * isEdit and isEditOp. Anything else yields "false".
        */
       public String getCheckError(){
    	   	  if(isDgError && isPrepop) { 
    		     return "dgError";
    	   	  }
      
    	   	  else if(isConfigError() && isPrepop) {
           		return "configError";
          	  }
    	   	  else if(isEdit && isEditOp) {
           		return "editConfig";
          	  }
    	   	  else
               return "false";
          }
          
    	   /**
    	    * Reads usage of the configured tablespace, defaulting to SYSAUX, and converts blocks
    	    * to MB with the block size: 12800 used blocks of 8192 bytes give 100 MB. The used
    	    * percent is rounded to a whole number in the query before parseInt. Any failure is
    	    * wrapped in a new Exception, which initDynamicParameters logs.
    	    */
    	   public void populateSpaceUsageProps()
    	   throws SQLException, Exception {
    		   EMConnection conn = null;
    		   try{
    			   conn = DbAwrUtils.startAwrTransaction();
    			   // awrPropsMap must be non-null here. initDynamicParameters builds it only when
    			   // CAW_PROPERTIES returns rows.
    			   String ts = awrPropsMap.get("tablespace_name");
    			   if(ts==null)
    				   ts="SYSAUX";
    			   ArrayList spaceUsage = DbAwrUtils
    					   .executeQuery(
    							   conn,
    							   "select ROUND(m.used_space*t.block_size/1024/1024,0), ROUND((m.tablespace_size - m.used_space)*t.block_size/1024/1024,0),ROUND(m.used_percent,0) " +
    			             		"from  DBA_TABLESPACE_USAGE_METRICS m , DBA_TABLESPACES t where t.tablespace_name= m.tablespace_name and m.tablespace_name=?",
    			             		new String[]{ts}, 3);
    			   String[] spaceProps = (String[])spaceUsage.get(0);
    			   setUsedSpace(spaceProps[0]);
    			   setAvailableSpace(spaceProps[1]);
    			   setUsedPercent(Integer.parseInt(spaceProps[2]));  
    			   setTablespace(ts);        
    		   } 
    		   catch(Exception e) {
    			   throw new Exception(e);
    		   } 
    		   finally { 
    			   JDBCUtil.close(conn);
    		   }
    	   }

    	      
    	   /**
    	    * A "1" in dest_retain_forever gives the retain-forever text. Otherwise a positive year
    	    * count is inserted into the years text, and zero gives an empty string. A missing or
    	    * non-numeric years value makes parseInt throw.
    	    */
    	   public String getRetentionPeriodText() {
    		   StringBuffer retentionPeriod = new StringBuffer();
    		   Object[] msgParams = null;
    		   if(awrPropsMap!=null) {
    			   if("1".equals(awrPropsMap.get("dest_retain_forever"))) {
    				   retentionPeriod.append(MessageFormat.format(m_bundle.getString("RETAIN_FOREVER"), null));
    			   }
    			   else {
    				   if(Integer.parseInt(awrPropsMap.get("dest_retention_period_yrs"))>0) {
    					   msgParams = new Object[] {awrPropsMap.get("dest_retention_period_yrs")};
    					   retentionPeriod.append(MessageFormat.format(m_bundle.getString("RETENTION_PERIOD_TEXT_YRS"), msgParams));
    				   }
    			   }
    		   }
    		   return retentionPeriod.toString();
     		   
    	   }      
    	
    	   /**
    	    * A positive hour count is inserted into the interval text; zero or a null map gives an
    	    * empty string. A missing value makes parseInt throw.
    	    */
    	   public String getCollectionIntervalText() {
    		   StringBuffer collectionInterval = new StringBuffer();
    		   Object[] msgParams = null;
    		   if(awrPropsMap!=null) {
    			   if(Integer.parseInt(awrPropsMap.get("dest_transfer_interval_hrs"))>0) {
    				   msgParams = new Object[] {awrPropsMap.get("dest_transfer_interval_hrs")};
    				   collectionInterval.append(MessageFormat.format(m_bundle.getString("COLLECTION_INTERVAL_TEXT_HRS"), msgParams));
    			   }
    		   }
    		   return collectionInterval.toString();
     		   
    	   }
    	   
    	   /**
    	    * Refreshes the tables with the current bindings before re-initializing, then redraws
    	    * the configure button.
    	    */
    	   public void reset() {
    		   refreshSourceDBsPage();
    		   status = Status.STATUS_NOT_CONFIGURED;
    		   initializeAWRDashboardPage();
    		   AdfUtil.addPartialTarget("emT:ctbConfigure");
    	   }
    	   
    	   /**
    	    * Appends up to three checks to resList, each added as failed and raised to passed only
    	    * when it succeeds. The first resolves a credential from the oci_cred_name property,
    	    * the second retrieves a namespace from oci_base_uri with that credential, and the
    	    * third tests access to oci_bucket. A failing credential or URL check returns early, so
    	    * the later checks are not added at all.
    	    */
    	   private void checkOCICloudURLnBucket(ArrayList<DiagResult> resList) {
    		    
    		    //check if valid OCI Creds exist

    		    DiagResult checkValidOCICred = new DiagResult((m_bundle.getString("DIAG_WH_VALID_OCI_CRED_CHECK")), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
    		    resList.add(checkValidOCICred);
    		    
                EMCredential ociEMCred = null;
                HashMap<String,String> cawProps = new HashMap<String,String>();
                String nameSpace;
                try {
                	
                	cawProps =  CAWRUtils.getCawProps();
                	EMCredentialReference OCICredRef = CAWRUtils.getEmCredRef(cawProps.get("oci_cred_name"));
                	ociEMCred = CAWRUtils.getCredFromCredRef(cawTargetName, cawTargetType,OCICredRef);
                    // A null credential leaves the credential row failed and stops before the URL
                    // and bucket checks.
                    if(null==ociEMCred)
              	    	return;
                    else {
                    	checkValidOCICred.setResultCode(1);
                    	checkValidOCICred.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                    }
                    
                } catch (Exception e) {
                	s_log.severe("Error validating OCI cred ", e);
    		    	checkValidOCICred.setResultCode(-1);
    		    	checkValidOCICred.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
                	return;
                }

    		    //check if valid OCI URL is retrievable       
                
    		    DiagResult checkValidUrl = new DiagResult((m_bundle.getString("DIAG_WH_VALID_CLOUD_URL_CHECK")), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
    		    resList.add(checkValidUrl);
    		    
                try {
                	nameSpace = ADBUtils.getOCINameSpace(ociEMCred,cawProps.get("oci_base_uri"));
                	// An empty namespace leaves the URL row failed and skips the bucket check,
                	// which needs the namespace.
                	if(null==nameSpace || nameSpace.isEmpty()) {
                	    return;                	
                	}
                	else
                	{
                    	checkValidUrl.setResultCode(1);
                    	checkValidUrl.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                	}
                } catch (Exception e) {
                	s_log.severe("Error validating OCI cloud url ", e);
    		    	checkValidUrl.setResultCode(-1);
    		    	checkValidUrl.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
                	return;
                }
                
                //check if valid OCI bucket is accessible
                
    		    DiagResult checkValidBucket = new DiagResult((m_bundle.getString("DIAG_WH_VALID_BUCKET_CHECK")), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
    		    resList.add(checkValidBucket);
                
                try {
                	boolean ociBucketExists = ADBUtils.validateOCIBucket(ociEMCred,cawProps.get("oci_base_uri"),nameSpace,cawProps.get("oci_bucket"));
                    	if(ociBucketExists) {
                        	checkValidBucket.setResultCode(1);
                        	checkValidBucket.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                    	}
                    	else
                    	{
                        	s_log.severe("OCI Bucket could not be validated ");
            		    	checkValidBucket.setResultCode(-1);
            		    	checkValidBucket.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
                    	}
                } catch (Exception e) {
                	s_log.severe("Error validating OCI bucket ", e);
    		    	checkValidBucket.setResultCode(-1);
    		    	checkValidBucket.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
                }
    		    
    	   }
    	   
    	   public HashMap<String, String> getAwrPropsMap() {
   		return awrPropsMap;
   	}

   	public void setUsedSpace(String usedSpace) {
   		this.usedSpace = usedSpace;
   	}

   	public String getUsedSpace() {
   		return usedSpace;
   	}

   	public void setAvailableSpace(String availableSpace) {
   		this.availableSpace = availableSpace;
   	}

   	public String getAvailableSpace() {
   		return availableSpace;
   	}

   	public void setUsedPercent(int usedPercent) {
   		this.usedPercent = usedPercent;
   	}

   	public int getUsedPercent() {
   		return usedPercent;
   	}

	public void setMaxNumDays(long maxNumDays) {
		this.maxNumDays = maxNumDays;
	}

	public long getMaxNumDays() {
		return maxNumDays;
	}

	public void setMaxNumSnapshots(long maxNumSnapshots) {
		this.maxNumSnapshots = maxNumSnapshots;
	}

	public long getMaxNumSnapshots() {
		return maxNumSnapshots;
	}
	public void setAwrSuperAdmin(boolean awrSuperAdmin) {
		this.awrSuperAdmin = awrSuperAdmin;
	}

	public boolean isAwrSuperAdmin() {
		return awrSuperAdmin;
	}

	/**
	 * Render flags are derived from status on each call, so they change as soon as
	 * initializeAWRDashboardPage or reset updates it.
	 */
	public boolean isRenderConfigured() {
		return status == Status.STATUS_CONFIGURED;
	}

	public boolean isRenderNotConfigured() {
		return status == Status.STATUS_NOT_CONFIGURED;

	}
	public boolean isRenderError() {
		// Both error kinds render the same error region; getStatusMessage still tells them apart.
		return status == Status.STATUS_ERROR || status == Status.STATUS_DG_ERROR;

	}
	public boolean isRenderPending() {
		return status == Status.STATUS_PENDING;

	}	
	public void setPopDGError(RichPopup popDGError) {
	       this.popDGError = popDGError;
	  }
	
	public RichPopup getPopDGError() {
	       return this.popDGError;
	 }
	
	/**
	 * The buttons of the DG error popup record the user's choice in isPrepop, which getCheckError
	 * reads, and close the popup.
	 */
	public void setPrepopTrue(ActionEvent event) {
	       isPrepop = true;
	       popDGError.hide(); 
	 }
	
	public void setPrepopFalse(ActionEvent event) {
	       isPrepop = false;	 
	       popDGError.hide();
	  }
	
	public void setAwrConnectionValid(boolean awrConnectionValid) {
		this.awrConnectionValid = awrConnectionValid;
	}
	public boolean isAwrConnectionValid() {
		return awrConnectionValid;
	}
	
	public boolean isAwrConfigured() {
		return awrConfigured;
	}

	public void setNumDBsInitialized(boolean numDBsInitialized) {
		this.numDBsInitialized = numDBsInitialized;
	}
    public String getCawTargetGuid() {
		return cawTargetGuid;
	}
    public String getCawTargetName() {
		return cawTargetName;
	}
	public String getCawTargetType() {
		return cawTargetType;
	}
	public String getCawVersion() {
		return cawVersion;
	}
	public String getCawPort() {
		return cawPort;
	}
	public String getCawSidService() {
		return cawSidService;
	}
	public String getCawHost() {
		return cawHost;
	}
	public void setConfiguredBy(String configuredBy) {
		this.configuredBy = configuredBy;
	}
	
	public String getConfiguredBy() {
		return configuredBy;
	}
	public void setProps(TargetProperty[] props) {
		this.props = props;
	}
	public TargetProperty[] getProps() {
		return props;
	}
	public void setDbCredsRef(EMCredentialReference dbCredsRef) {
		this.dbCredsRef = dbCredsRef;
	}
	public EMCredentialReference getDbCredsRef() {
		return dbCredsRef;
	}
	public void setHostCredsRef(EMCredentialReference hostCredsRef) {
		this.hostCredsRef = hostCredsRef;
	}
	public EMCredentialReference getHostCredsRef() {
		return hostCredsRef;
	}
	public void setJobSubmitted(boolean jobSubmitted) {
		this.jobSubmitted = jobSubmitted;
	}
	public boolean isJobSubmitted() {
		return jobSubmitted;
	}
	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}
	public String getExecutionId() {
		return executionId;
	}
	public void setDatabasePrivileges(DialogEvent dialogEvent) {
	}
	public void setPopDiagnose(RichPopup popDiagnose) {
		this.popDiagnose = popDiagnose;
	}
	public RichPopup getPopDiagnose() {
		return popDiagnose;
	}

	public void setSrcAddFailureList(HashMap<String, String> srcAddFailureList) {
		this.srcAddFailureList = srcAddFailureList;
	}

	public HashMap<String, String> getSrcAddFailureList() {
		return srcAddFailureList;
	}
	
	public void setAddSrcPropsMap(HashMap<String, String> addSrcPropsMap) {
		this.addSrcPropsMap = addSrcPropsMap;
	}

	public HashMap<String, String> getAddSrcPropsMap() {
		return addSrcPropsMap;
	}	

	public void setExadataEnabled(boolean exadataEnabled) {
		this.exadataEnabled = exadataEnabled;
	}	

	/**
	 * Reads the flag from CAWRSourceUtils on every call.
	 */
	public boolean isExadataEnabled() {
		return CAWRSourceUtils.isExaEnabled();  
	}
	/**
	 * Fills the central target name and type into the DIAG_WH_DB_SIDE text and ends it with an
	 * HTML line break.
	 */
	public String getWhSideMessage() {
			String[] params = {getCawTargetName(),getCawTargetType()};
			return MessageFormat.format(m_bundle.getString("DIAG_WH_DB_SIDE"), params)+newLine;
		} 	
		
	public void setDiagReportList(ArrayList<DiagResult> diagReportList) {
		this.diagReportList = diagReportList;
	}
	public ArrayList<DiagResult> getDiagReportList() {
		return diagReportList;
	}
	public void setDiagResultTree(ChildPropertyTreeModel diagResultTree) {
		this.diagResultTree = diagResultTree;
	}
	public ChildPropertyTreeModel getDiagResultTree() {
		return diagResultTree;
	}

	/**
	 * Maps each status to its bundle text; an unset status returns an empty string.
	 */
	public String getStatusMessage() {
		if(status== Status.STATUS_NOT_CONFIGURED)
		return m_bundle.getString("UNCONFIGURED");
		else if(status== Status.STATUS_CONFIGURED)
		return m_bundle.getString("CONFIGURED");
		else if(status== Status.STATUS_ERROR)
		return m_bundle.getString("ERROR");
		else if(status== Status.STATUS_DG_ERROR)
			return m_bundle.getString("DG_ERROR");
		else if(status== Status.STATUS_PENDING)
		return m_bundle.getString("PENDING");
		else return "";
	}
	public RichOutputFormatted getOt5503() {
		return ot5503;
	}
	public void setTablespace(String tablespace) {
		this.tablespace = tablespace;
	}
	public String getTablespace() {
		return tablespace;
	}

	public void setEdSourceName(String edSourceName) {
		this.edSourceName = edSourceName;
	}

	public String getEdSourceName() {
		return edSourceName;
	}

	public void setAwrSrcMap(HashMap<String, String> awrSrcMap) {
		this.awrSrcMap = awrSrcMap;
	}

	public HashMap<String, String> getAwrSrcMap() {
		return awrSrcMap;
	}

	public void setEditSrcPropsMap(HashMap<String, String> editSrcPropsMap) {
		if((editSrcPropsMap!=null) && !(editSrcPropsMap.isEmpty()))
		{
			this.editSrcPropsMap = editSrcPropsMap;
		}
	}

	public HashMap<String, String> getEditSrcPropsMap() {
		return editSrcPropsMap;
	}

	public void setEditSrcFailureList(HashMap<String, String> editSrcFailureList) {
		this.editSrcFailureList = editSrcFailureList;
	}

	public HashMap<String, String> getEditSrcFailureList() {
		return editSrcFailureList;
	}
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean isIsEdit() {
		return isEdit;
	}

	public void setConfigFailureMsg(String configFailureMsg) {
		this.configFailureMsg = configFailureMsg;
	}
	
	/**
	 * Builds the selector settings first, then returns the dialog outcome that opens the selector.
	 */
	public String restoreButtonActionSelector() {
		prepareTargetSelector(null);
		return "dialog:launchTargetSelector";
	}

	public String getConfigFailureMsg() {
		return configFailureMsg;
	}

	public void setIsOCIDb(boolean isOCIDb) {
		this.isOCIDb = isOCIDb;
	}

	/**
	 * Computed from cawTargetType on each call rather than from the isOCIDb field.
	 */
	public boolean isIsOCIDb() {
		return "oracle_cloud_adw".equals(cawTargetType);
	}

	public void setOCIBucket(String OCIBucket) {
		this.OCIBucket = OCIBucket;
	}

	public String getOCIBucket() {
		return OCIBucket;
	}

	public void setOCICloudStorageUrl(String OCICloudStorageUrl) {
		this.OCICloudStorageUrl = OCICloudStorageUrl;
	}

	public String getOCICloudStorageUrl() {
		return OCICloudStorageUrl;
	}	 
	
	 /**
	  * Configures a multi-select target selector over single-instance, RAC and pluggable
	  * databases. It hides the central target, rows already in the source table, physical
	  * standbys, RAC member instances and existing sources. It also hides targets lacking a
	  * db_diag license, except pluggable databases associated with a licensed target. Each lookup
	  * fails on its own and is logged, so one failed query leaves the other exclusions in place.
	  */
	 public void prepareTargetSelector(ActionEvent actionEvent) {
	        // step 1 create a TargetSelectorUIBean
	        TargetSelectorUIBean bean = new TargetSelectorUIBean();
	     // step 2 further setup the TargetSelectorUIBean
	        bean.setSingleSelect(false);
	        bean.setPageHeader("Search and Select: Database");
	        // set target types
	        TargetSelectorSearchBean sbean = bean.getSearchBean();
	        List<String> types =Arrays.asList("oracle_database","rac_database", "oracle_pdb");
	        sbean.setTargetTypesToChooseFrom(types);
	        // Exclude the central AWR target and already added source targets from the list.
	        List<TargetInstance> targetsToExclude = new ArrayList<TargetInstance>();
	        TargetInstance ti1 = null;
	        try {
	        	// If building the central target's instance fails, the destination name and type
	        	// from the extract transfer parameters are excluded instead. A failure there adds
	        	// nothing.
	        	ti1 = new TargetInstance(getCawTargetType(), getCawTargetName());
	        	targetsToExclude.add(ti1);
	        }
	        catch (Exception e) {
	        	try
	        	{
	        		HashMap<String, Object> map = DbAwrUtils.getExtractTransferParams();
	        		ti1 = new TargetInstance((String)map.get("dest_target_type"), (String)map.get("dest_target_name"));
	        		targetsToExclude.add(ti1);
	        	}
	        	catch (Exception e1) {
            								}
	        }
	        
	   		  BindingContext bc1 = BindingContext.getCurrent();		   		  
	   		  DCBindingContainer bindings1 = (DCBindingContainer) bc1.getCurrentBindingsEntry();
	   		  DCIteratorBinding  iterBind = (DCIteratorBinding) bindings1.get("sourceDBListIterator");
	   		  // Only rows in the iterator's current range are excluded, not every row of the
	   		  // source list.
	   		  Row[] rows = iterBind.getAllRowsInRange();
	   		   for (Row row : rows)
	   		   {
   			    targetsToExclude.add(new TargetInstance((String) row.getAttribute("sourceType"), (String) row.getAttribute("sourceName")));
	   		   }
	   		  
			try {
				ArrayList standbyTargets = DbAwrUtils
						.executeQuery(
										DbAwrUtils.getRepConnection(),
										"select target_name,target_type from sysman.mgmt_targets where target_guid in (select distinct target_guid from sysman.mgmt_target_properties "
												+ "where property_name='DataGuardStatus' and property_value='Physical Standby')",
										null, 2);
				if (standbyTargets != null && standbyTargets.size() > 0) {
					for (int i = 0; i < standbyTargets.size(); i++) {
						String[] target = (String[]) standbyTargets.get(i);
						TargetInstance ti = new TargetInstance(target[1],
								target[0]);
						targetsToExclude.add(ti);
					}
				}

			} catch (Exception e) {
				s_log.severe("Error processing Standby targets", e);
			}
			
			try {
				ArrayList racInstances = DbAwrUtils
						.executeQuery(
										DbAwrUtils.getRepConnection(),
										"select member_target_name,member_target_type from MGMT$RAC_MEMBERSHIPS where composite_target_guid in (select target_guid from mgmt_targets where target_type='rac_database')",
										null, 2);
				if (racInstances != null && racInstances.size() > 0) {
					for (int i = 0; i < racInstances.size(); i++) {
						String[] target = (String[]) racInstances.get(i);
						TargetInstance ti = new TargetInstance(target[1],
								target[0]);
						targetsToExclude.add(ti);
					}
				}

			} catch (Exception e) {
				s_log.severe(AWRErrMsgID.EMDB702, null, e);
			}		   		  		
			
		     EMConnection conn = null;
	            ArrayList srcDBs = null;
	            try {
	                conn = DbAwrUtils.startAwrTransaction();
	                String query = DbAwrUtils.getSrcDbListSql(conn);
	                srcDBs = DbAwrUtils.executeQuery(
	                        conn,
	                        query,
	                        new Object[]{emId}, 3);
				if (srcDBs != null && srcDBs.size() > 0) {
					for (int i = 0; i < srcDBs.size(); i++) {
						String[] target = (String[]) srcDBs.get(i);
						// The source query returns name first, then type; its third column is not
						// used here.
						TargetInstance ti = new TargetInstance(target[1], target[0]);
						targetsToExclude.add(ti);
					}
				}
			} catch (Exception e) {
				s_log.severe(AWRErrMsgID.EMDB702, null, e);
			}	

			// Exclude any targets with missing db_diag license
			try {
				ArrayList tgtWithoutLicense = DbAwrUtils
						.executeQuery(
										DbAwrUtils.getRepConnection(),
										" with lic_targets as (select target_guid from sysman.gc_licensed_targets where pack_name ='db_diag' ) "
												+ "   select target_guid, target_name, target_type from sysman.mgmt_targets    "
												+ " where target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb')    "
												+ " and target_guid not in ( select target_guid from lic_targets) "
												+ " and target_guid not in (select  mt.target_guid "
												+ " from sysman.GC$ASSOC_INST_WITH_INVERSE assoc, sysman.mgmt_targets mt, lic_targets "
												+ "                                  where mt.target_type ='oracle_pdb'                                   "
												+ "and assoc.SOURCE_ME_GUID = mt.target_guid  "
												+ "                                 and assoc.DEST_ME_GUID = lic_targets.target_guid) ",
										null, 3);
				if (tgtWithoutLicense != null && tgtWithoutLicense.size() > 0) {
					for (int i = 0; i < tgtWithoutLicense.size(); i++) {
						String[] target = (String[]) tgtWithoutLicense.get(i);
						// This query returns the guid first, so name and type sit at indexes 1 and
						// 2.
						TargetInstance ti = new TargetInstance(target[2], target[1]);
						targetsToExclude.add(ti);
					}
				}

			} catch (Exception e) {
				s_log.severe(AWRErrMsgID.EMDB702, null, e);
			}

			// The hidden filter is added only when something is excluded.
			if ((targetsToExclude != null) && (targetsToExclude.size() > 0)) {
				ListJavaExcludeTargetFilter excludeFilter = new ListJavaExcludeTargetFilter(targetsToExclude);
				sbean.getHiddenFilters().add(excludeFilter);
			}
	     // step 3A(optional) set columns
	        List<AbstractTargetSelectorColumn> columns =  Arrays.asList(
	                new TargetSelectorColumn(
	                        TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),
	            new TargetSelectorColumn(
	                               TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE),
	            new TargetSelectorColumn(
	                               TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME),
	          new PropertyTargetSelectorColumn(m_bundle.getString("VERSION"),"Version"),            
	            new TargetSelectorColumn(
	                               TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS)
	            );
	        bean.setColumns(columns);

	        // step 4 set bean as parameter
	        TargetSelectorUtils.setTargetSelectorParameters(bean);
	    }

	    /**
	     * To process the return values from target selector
	     * @param returnEvent
	     */
	    public void returnFromTargetSelector(ReturnEvent returnEvent) {
			EMConnection awrConn = null;
			Connection dbConn = null;
			Connection repConn = null;
			StringBuffer failedTargetsVersionCheck = new StringBuffer();
			StringBuffer failedTargetsPrefCredsCheck = new StringBuffer();
			StringBuffer failedTargetsInvalidDBCredsCheck = new StringBuffer();
			StringBuffer failedTargetsInvalidHostCredsCheck = new StringBuffer();
			StringBuffer targetsAdded = new StringBuffer();
			// Find the reference to the bean
		        FacesContext context = FacesContext.getCurrentInstance();
		        // Resolves the row bean from view scope and the component bean from request scope
		        // to read the source table's current selection.
		        DbAwrSourceDbRowBean sourceRowBean = (DbAwrSourceDbRowBean) context.getApplication()
		                .evaluateExpressionGet(context, "#{viewScope.awrdashboard_source_db_row_bean}", DbAwrSourceDbRowBean.class);
		        
		    		 DbAwrUIComponentBean uiCompbean =
		                     (DbAwrUIComponentBean)context.getApplication().evaluateExpressionGet(context,
		                     "#{requestScope.awrdashboard_component_bean}", DbAwrUIComponentBean.class);
		           RowKeySet selectedRows = uiCompbean.getSourceDBsTable().getSelectedRowKeys();
		           selectedrestDBs =sourceRowBean.getsourceDBsRowData(selectedRows);
		   		 // Runs only with at least one selected source row. With no selection nothing
		   		 // happens, including the reload at the end.
		   		 if (!(selectedrestDBs.isEmpty()) && selectedrestDBs.size()>=1){
		   			 
		   		  try{

			        ArrayList targetList = new ArrayList();
			        HashMap<String, Object> map =  null;
			        HashMap<String, Object> jobParams = null;

			        // Returning early on a missing or empty selection also skips the count reset
			        // and table reload below.
			        TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
			        // step 7 get the selected targets and process them
			        if (bean == null) {
			            return;
			        }
			        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
			        if (targets == null) {
			            return;
			        }
			        if (targets.size() == 0) {
			            return;
			        }
			        
					awrConn = DbAwrUtils.startAwrTransaction();
					String targetName = "";
					String targetType = "";
					String oldTargetName = "";
					String oldTargetType = "";
			        		        
					// the selected source row is the target being restored
					DbAwrSourceDatabase db = selectedrestDBs.get(0);
					oldTargetName = db.getSourceName();
					oldTargetType = db.getSourceType();
					if (null==oldTargetName || oldTargetName.isEmpty())
						return;
					
					// A soft-deleted source ("S") cannot be restored and shows message 45.
					boolean isSoftDeleted = db.getDeleted().equals("S");
					if (isSoftDeleted) {
						DbAwrUtils.showMessage(45, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
						return;
					}

					// Each selected target is checked in turn, and its name goes into the list
					// matching the first failing check. An exception for one target is logged,
					// rolls back dbConn if one was opened, and the loop moves on to the next
					// target.
					for (int i=0; i < targets.size() ; i++) {
						try {
							 targetName = targets.get(i).getTargetName();
							 targetType = targets.get(i).getTargetType();
					                
							 // log feature usage
							 CAWRUtils.logAWRFeatureUsage(targetName, targetType);
							 EMCredentialReference hostRef = DbAwrUtils.getHostCredentialReference(
									 targets.get(i).getTargetName(), targets.get(i).getTargetType());
							 EMCredentialReference dbRef = DbAwrUtils.getDBCredentialReference(
									 targets.get(i).getTargetName(), targets.get(i).getTargetType());
							 EMCredentialReference monRef = DbAwrUtils.getMonitoringCredentialReference(
									 targets.get(i).getTargetName(), targets.get(i).getTargetType());
					            
							// skip target if preferred credentials are not set
							 // check preferred credentials 					 
							if( hostRef ==  null ||  dbRef == null  ) {
								// Missing host or database preferred credentials put the target in
								// this list and skip all further checks for it.
								failedTargetsPrefCredsCheck.append(targetName );
								failedTargetsPrefCredsCheck.append(", ");
							}
							else { //validate host and db creds at runtime too before adding and report errors
								String dbErr = DbAwrUtils.isValidDBCredentials(dbRef, targetName, targetType); 
								String hostErr  = DbAwrUtils.isValidHostCredentials(hostRef, targetName, targetType);
								// Checking if the user had specified the Preferred DB Creds with DBCredNormal
								// and the credential is invalid, such check is placed to try again with
								// DBCredSysDBA user credentials. This is in case of on-prem DBs & RAC Targets
								if (dbErr != null && dbErr.length() > 0){
									// When the failing database credential set is DBCredsNormal,
									// the SysDBA preferred credential is tried instead. If none
									// exists, the original error stands.
									if ("DBCredsNormal".equals(
											((EMCredentialReferenceForCredSet) dbRef).getCredSetName())){
										dbRef = DbAwrUtils.getSysDBACredentialReference(
												targets.get(i).getTargetName(), targets.get(i).getTargetType());
										if(null != dbRef){
											dbErr = DbAwrUtils.isValidDBCredentials(dbRef, targetName, targetType);
										}
									}
								}

								if( dbErr != null && dbErr.length() > 0) {
									failedTargetsInvalidDBCredsCheck.append(targetName);									
									failedTargetsInvalidDBCredsCheck.append(dbErr);
									failedTargetsInvalidDBCredsCheck.append(", ");
								}
								if( hostErr != null && hostErr.length() > 0) {
									failedTargetsInvalidHostCredsCheck.append(targetName);	
									failedTargetsInvalidHostCredsCheck.append(hostErr);	
									failedTargetsInvalidHostCredsCheck.append(", ");
								}
								// A target with either credential error is skipped before the
								// version check.
								if( (dbErr != null && dbErr.length() > 0) ||  (hostErr != null && hostErr.length() > 0)  ) {
									continue;
								}
								
								map = new HashMap<String, Object>();
								map.put("src_host_creds", hostRef);
								map.put("src_db_creds", dbRef);
								map.put("src_target_name", targetName);
								map.put("src_target_type", targetType);
								map.put("srcDBMonitoringCreds", monRef);
								
								targetList.add(map);
								// check version ? if supported
								if (!CAWUtils.isSourceVersionValid(targetName, targetType)) {
									failedTargetsVersionCheck.append(targetName );
									failedTargetsVersionCheck.append(", ");

								}
								else {             	  
									// Opening a connection with the database credential is the
									// last check. Only after it succeeds is the target recorded as
									// added.
									dbConn = DbAwrUtils.getTargetDBConnection(targetName, targetType,
					                        ((EMCredentialReferenceForCredSet) dbRef).getCredential(targetName));
									targetsAdded.append(targetName);
									targetsAdded.append(", ");
									dbConn.commit();
								}
								
							}
				   
						}
				        catch(Exception e) {
							String[] params = {targetName};
							s_log.severe(AWRErrMsgID.EMDB724,params,e);
							if (dbConn != null)
								dbConn.rollback();
				        }
					}
                    // The restore job pairs the old source with targetName and targetType as left
                    // by the last loop iteration. A usable execution id shows message 16 with a
                    // job link and commits the warehouse transaction.
                    if(targetsAdded.length()>0){
				        HashMap<String, String> params = new HashMap<String, String>();
				        params.put("new_p_tgt_name", targetName);
				        params.put("new_p_tgt_type", targetType);
				        params.put("old_p_tgt_name", oldTargetName);
				        params.put("old_p_tgt_type", oldTargetType);
						executionId = CAWRSourceUtils.submitRestoreJob(params);
						if (null != executionId && !"".equals(executionId) && !"-1".equals(executionId)) {
							String url = DbAwrUtils.getJobLink(executionId);
							Object[] msgParams = {url};
							DbAwrUtils.showMessage(16,  null,
							        AdfUtil.MESSAGE_TYPE.INFORMATION, msgParams);
							DbAwrUtils.commitTransaction(awrConn);
						}						
                    }
					// Each failure list is shown as its own error dialog after the job step.
					if (failedTargetsVersionCheck.length() > 0) {
						showError(failedTargetsVersionCheck,AWRErrMsgID.EMDB737);
					}
					if (failedTargetsInvalidDBCredsCheck.length() > 0) {
						showError(failedTargetsInvalidDBCredsCheck,AWRErrMsgID.EMDB766);
					}
					if (failedTargetsInvalidHostCredsCheck.length() > 0) {
						showError(failedTargetsInvalidHostCredsCheck,AWRErrMsgID.EMDB735);
					}
					if (failedTargetsPrefCredsCheck.length() > 0) {
						showError(failedTargetsPrefCredsCheck,AWRErrMsgID.EMDB736);
					}
					// Rolls back after the job step; work already committed at the job step is
					// unaffected.
					DbAwrUtils.rollBackTransaction(awrConn);

		   		  }
		   		  catch(Exception e)
		  		  {
		  			DbAwrUtils.showMessage(44, null, AdfUtil.MESSAGE_TYPE.ERROR, null);
		  			DbAwrUtils.rollBackTransaction(awrConn);
		  		  }
                   // After the restore attempt, even a failed one, the counts are cleared and the
                   // source list is reloaded from the current bindings.
                   numDBsNoRecentUploadsCheckDone = false;
                   numIncidentsInitialized = false;
                   numDBsInitialized = false;
		 		   BindingContext bc = BindingContext.getCurrent();
				   DCBindingContainer bindings = (DCBindingContainer) bc.getCurrentBindingsEntry();
				   OperationBinding ob = bindings.getOperationBinding("initializeData");
			    	ob.execute();
			    	   DCIteratorBinding rowIter = bindings.findIteratorBinding("sourceDBListIterator");
			    	rowIter.executeQuery();
					AdfUtil.addPartialTarget("emT:pc1:t3");
					AdfUtil.addPartialTarget("emT:pgl1");
		  		}
			
		    }
	    
}
