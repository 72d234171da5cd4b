/*
 * Backs a multi-step page flow that picks a database target to act as a central warehouse for AWR
 * snapshot data, checks it, and submits the configuration. The constructor reads the page-flow
 * value checkError to choose an action mode. In restore or edit mode it also reloads the target
 * already recorded in DB_CAW_REPOS, and in edit mode its saved credentials and settings.
 * prepareTargetSelector and returnFromTargetSelector fill the cawTarget* fields. getNextAction
 * then validates version, credentials and privileges, or the cloud storage settings for
 * oracle_cloud_adw, and captures the credential references. submitConfigureActionListener loads
 * the target properties into props, stages the retention values in awrPropsMap, and passes
 * getLoadParams to DbAwrUtils.configureCentralAWR. getLoadParams reads props, awrPropsMap and the
 * references, so it only works after those steps have run.
 */
package oracle.sysman.db.awrdashboard.ui;

import java.io.File;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.awrdashboard.model.DbAwrHomeService;
import oracle.sysman.db.awrdashboard.model.TablespaceLOVModel;
import oracle.sysman.db.awrdashboard.pojo.util.ADBUtils;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds the whole wizard state in one Serializable bean, so every field set by one listener or
 * getter is read by later ones in the same flow.
 */
public class DbAwrConfigureBean implements Serializable, DbAwrConstants {
	
	private static final long serialVersionUID = 0;

    private EMCredential cawCred;

    /**
     * Identity of the selected warehouse target. It is filled by the constructor on restore or
     * edit, or by returnFromTargetSelector. cawTargetType drives the string switches in
     * getNextAction and submitConfigureActionListener.
     */
    private String cawTargetGuid;
    private String cawTargetName;
    private String cawTargetType;
    private String cawTargetHost;
    /**
     * Target name the host credential segment was last rebound to. getHostCredsBean records it,
     * and isRefreshDBCreds compares it with cawTargetName to decide whether both credential
     * segments must be reconfigured.
     */
    private String prevCawTargetName;
    /**
     * Credential references captured from the segment beans in getNextAction. getLoadParams sends
     * them as dest_db_creds and dest_host_creds. For oracle_cloud_adw, OCICredRef replaces
     * hostCredsRef.
     */
    private EMCredentialReference dbCredsRef;
    private EMCredentialReference hostCredsRef;
    private EMCredentialReference OCICredRef;
    /**
     * Target properties read in submitConfigureActionListener. getLoadParams maps sid,
     * ServiceName, MachineName and Port from this array and iterates it without a null check, so
     * it must be loaded first.
     */
    private TargetProperty[] props = null;
    
    /**
     * Credential segment beans, created lazily by their getters on first access and reconfigured
     * whenever the target changes.
     */
    private EMCredsSegmentBean dbCredsBean = null;
    private EMCredsSegmentBean hostCredsBean = null;
    
    /**
     * Retention defaults are forever, with one year as the period if the user switches to a
     * specified retention, and a transfer every 24 hours. The days and minutes fields are held for
     * the page only; getLoadParams does not send them.
     */
    private boolean awrRetainForever=true;
    private boolean awrRetainSpecified=false;
    private int awrRetPeriodYears=1;
    private int awrRetPeriodDays=0;
    private int awrTransferIntervalHrs=24;
    private int awrTransferIntervalMins=0;
    /**
     * Staging map of string values keyed by the load-parameter names.
     * submitConfigureActionListener writes it and getLoadParams copies from it, so those keys are
     * null in the load map until a submit has filled them.
     */
    private HashMap<String, String> awrPropsMap=null;

    /**
     * jobSubmitted becomes true when configureCentralAWR returns a non-null execution id.
     * cancelListener sets executionId to "-1".
     */
    private boolean jobSubmitted=false;
    private String executionId="";
    private String snapshotDumpLocation = "";
    /**
     * An empty or null schema password is sent as a single space by getLoadParams.
     */
    private String schemaPwd = "";
    /**
     * Empty until a target is chosen; returnFromTargetSelector resets it to SYSAUX, and an edit
     * restore uses the saved name or SYSAUX.
     */
    private String tablespace = "";
    private String jobMode = "";
    
    /**
     * Set only by the constructor from checkError and passed unchanged as the action load
     * parameter; it stays null when checkError is absent.
     */
    private ACTION action=null;
    /**
     * Second dump location sent as xa_dest_dir. setSnapshotDumpLocation overwrites it with the
     * same path, and getNextAction then sets it to an xa_t subdirectory.
     */
    private String xaDumpLocation = "";
	public void setXaDumpLocation(String xaDumpLocation) {
		this.xaDumpLocation = xaDumpLocation;
	}
	
	public String getXaDumpLocation() {
		return xaDumpLocation;
	}
	public void setXaTransferIntervalHrs(int xaTransferIntervalHrs) {
		this.xaTransferIntervalHrs = xaTransferIntervalHrs;
	}

	public int getXaTransferIntervalHrs() {
		return xaTransferIntervalHrs;
	}

	/**
	 * Sent as xa_transfer_interval_hrs. setAwrTransferIntervalHrs copies its value here, so the
	 * two intervals match unless this setter runs afterwards.
	 */
	private int xaTransferIntervalHrs=24;

    /**
     * Cached tablespace list for the current target. returnFromTargetSelector sets it back to
     * null, so the next getter call queries the newly selected database.
     */
    private ListOfValuesModel m_tablespaceLOVModel = null;

    /**
     * True only when the flow was opened with checkError "editConfig". It hides the tablespace
     * choice through isSetTablespace.
     */
    private boolean isEdit = false;
    private String dbcredGuid = null;
    private String hostcredGuid = null;
    
    /**
     * Exactly one of these two flags is true after a target is selected: isOCIDb for
     * oracle_cloud_adw and isOnPremDb for every other type.
     */
    private boolean isOnPremDb = false;
    private boolean isOCIDb=false;
    private String selectedOCICred=null;
    private ArrayList<SelectItem> ociCredList=new ArrayList<SelectItem>();
    /**
     * Cloud storage inputs for oracle_cloud_adw. getNextAction requires cloudStorageUrl, and
     * submitConfigureActionListener requires bucketName. ociEMCred and OCINamespace are resolved
     * in getNextAction and reused when the bucket is validated.
     */
    private String cloudStorageUrl=null;
    private String bucketName=null;
    /**
     * Holds a failure code set by submitConfigureActionListener. It is only ever set there, never
     * cleared, so a later successful submit keeps any earlier code.
     */
    private String configFailureMsg = "";
    EMCredential ociEMCred = null;
    String OCINamespace = null;
    
    /**
     * Locale and message bundle are fixed when the bean is built; the bundle supplies the VERSION
     * and TABLESPACE column headers.
     */
    Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle m_bundle =  
    	ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);
private static final Logger s_log = Logger.getLogger(DbAwrConfigureBean.class);

    /**
     * Chooses the mode from the page-flow value checkError. "dgError" gives RESTORE_DG,
     * "configError" gives ERROR, "editConfig" gives EDIT, and any other non-null value gives LOAD.
     * When the value is null nothing beyond the field defaults runs.
     */
    public DbAwrConfigureBean() throws java.sql.SQLException {
    	awrPropsMap = new HashMap<String,String>();
    	RequestContext rctx = RequestContext.getCurrentInstance();
        Map pageFlowScope = rctx.getPageFlowScope();
        // The mode value is a String cast from page-flow scope, so a non-String value there fails
        // with ClassCastException during construction.
        String error = (String)pageFlowScope.get("checkError");
        hostcredGuid = null;
        dbcredGuid = null;

        if (error != null) {
        	boolean isRestore=false;
        	isEdit = false;
        	dbcredGuid = null;
        	if ("dgError".equals(error)) {
        		action=ACTION.RESTORE_DG;
        		isRestore=true;
        	} else if ("configError".equals(error)) {
        		action=ACTION.ERROR;
        		isRestore=true;
        	} else if ("editConfig".equals(error)) {
        		isEdit = true;
        		action=ACTION.EDIT;
        	}
        	else {
        		action=ACTION.LOAD;
        	}
        	// Only the two restore modes and edit mode read the repository; LOAD starts with the
        	// field defaults.
        	if (isRestore || isEdit) {
        	    PreparedStatement stmt = null;
        	    ResultSet res = null;
	            
            	try {
            		//restore CAW target from the repository
                    Connection emConn = EMExecutionContext.getExecutionContext().getConnection();
                    if (null != emConn) {
                    	// The join has no filter on a particular target, and only the first row is
                    	// read, so the bean assumes a single configured warehouse row.
                    	String query = "select t.target_name, t.target_type, t.target_guid, t.host_name,c.db_cred_guid,c.host_cred_guid from MGMT_TARGETS t, DB_CAW_REPOS c "
                    			+ "where t.target_guid = c.target_guid";
                    	stmt = emConn.prepareCall(query);
                    	res = stmt.executeQuery();
                    	if (res != null && res.next()) {
                			String targetName=res.getString("target_name");
                			String targetType=res.getString("target_type");
                			String userCredGuid=res.getString("target_guid");
                			String targetHostName=res.getString("host_name");
                			this.cawTargetName=targetName;
                			this.cawTargetType=targetType;
                			this.cawTargetGuid=userCredGuid;
                			this.cawTargetHost=targetHostName;
                			
                			// Resetting the input discards its submitted value, so the re-rendered
                			// field shows the restored target name instead of stale input.
                			RichInputText fld = (RichInputText)AdfUtil.findComponent("targetName");
                            fld.resetValue();
                            RequestContext.getCurrentInstance().addPartialTarget(fld);
                			
                			// Credentials and warehouse settings are restored only in edit mode;
                			// the restore modes bring back just the target identity.
                			if (isEdit) {
                				// restore the saved DB and host credentials and the warehouse properties
								try {
									this.dbcredGuid = res.getString("db_cred_guid");
									// The getter builds the segment bean on first use, and
									// cawTargetName and cawTargetType are already set, so the bean
									// binds to the restored target before the saved reference is
									// loaded in edit mode.
									if (null != getDbCredsBean()) {
                						EMCredentialReference info = CAWRUtils.getAwrDbCredentialReference(dbcredGuid);
		                				getDbCredsBean().setCredentialReference(info, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        		        		    }

                					this.hostcredGuid = res.getString("host_cred_guid");
		                			if (null != getHostCredsBean()) {
        								// The host credential GUID is resolved through the same
        								// CAWRUtils lookup used for the DB credential GUID.
        								EMCredentialReference info = CAWRUtils.getAwrDbCredentialReference(hostcredGuid);
                						getHostCredsBean().setCredentialReference(info, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            		    	    	}

									// A null map leaves all retention, interval, directory and
									// tablespace defaults unchanged.
									Map <String, String> capForm = CAWRUtils.getCawProps();
                            
                                    if (null != capForm) {
                                		// Only the string "1" means retain forever. Any other
                                		// value, including null, switches the page to a specified
                                		// retention period.
                                		this.awrRetainForever = "1".equals(capForm.get("dest_retain_forever"));
                                		if (!awrRetainForever) {
                                			awrRetainSpecified = true;
                                		}
                                		// A missing or non-numeric value throws
                                		// NumberFormatException, which neither catch clause here
                                		// handles, so it propagates out of the constructor.
                                		this.awrRetPeriodYears = Integer.parseInt(capForm.get("dest_retention_period_yrs"));
                                		this.awrTransferIntervalHrs = Integer.parseInt(capForm.get("dest_transfer_interval_hrs"));
                                		this.snapshotDumpLocation = capForm.get("dest_dir");
                                		String ts = capForm.get("tablespace_name");
                                		this.tablespace = ts != null ? ts : "SYSAUX";
                                	}
                                }
                                catch (EMCredentialException e) {
                                    s_log.severe("error getting CAWR properties",null,e);
                                }
                        	}
                    	}
                    }
	        	} catch (SQLException sqlex)
	        	{
        	    	// A failed query is printed and construction continues with whatever fields
        	    	// were already set.
        	    	sqlex.printStackTrace();
				} finally {
                    // Closes the statement and result set; the connection comes from the execution
                    // context and is not closed here.
                    JDBCUtil.close(stmt, res);
                }
        	}
        }
    }


    /**
     * Configures a single-select target picker over four database types, then hides four groups of
     * targets found by repository queries. Each query sits in its own try block, so a failure is
     * logged and the remaining exclusions still apply. setTargetSelectorParameters hands the
     * configured bean to the selector popup.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) {
    TargetSelectorUIBean bean = new TargetSelectorUIBean();
    bean.setSingleSelect(true);
    bean.setPageHeader("Search and Select: " + "Database");
    TargetSelectorSearchBean sbean = bean.getSearchBean();
    List<String> types = Arrays.asList("oracle_database",
        "rac_database","oracle_pdb","oracle_cloud_adw");
    sbean.setTargetTypesToChooseFrom(types);
    
   //exclude databases that have no diagnostics pack license
   List<TargetInstance> targetsToExclude = new ArrayList<>();  
		       try{
		    	   // Finds database, RAC, RAC instance and PDB targets with no db_diag licence
		    	   // row. It keeps any PDB that has an association to a licensed target, so such a
		    	   // PDB stays selectable through its licensed container.
		    	   ArrayList tgtWithoutLicense = DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(), " with lic_targets as (select target_guid from sysman.gc_licensed_targets where pack_name ='db_diag' )"+
                            "    select target_guid, target_name, target_type from sysman.mgmt_targets "+
                            "    where target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb') "+
                            "    and target_guid not in ( select target_guid from lic_targets) "+
                            "    and target_guid not in (select  mt.target_guid  from sysman.GC$ASSOC_INST_WITH_INVERSE assoc, sysman.mgmt_targets mt, lic_targets"+ 
                            "                                   where mt.target_type ='oracle_pdb'"+
                            "                                   and assoc.SOURCE_ME_GUID = mt.target_guid"+
                            "                                   and assoc.DEST_ME_GUID = lic_targets.target_guid) " , null , 3);
		    	  
		    	  if (tgtWithoutLicense != null && tgtWithoutLicense.size() > 0) {
                            for (int i=0; i<tgtWithoutLicense.size(); i++) {
                                String[] target = (String[]) tgtWithoutLicense.get(i);
                               	// Rows come back as String arrays in select order: index 0 is the
                               	// GUID (not used here), 1 the name and 2 the type, and
                               	// TargetInstance takes the type first.
                               	TargetInstance ti=new TargetInstance(target[2],target[1]);
		            			targetsToExclude.add(ti);
					   }	
				}
                }
                catch(Exception e)
                {
                	s_log.severe(AWRErrMsgID.EMDB749, null, e);
				}

		 //exclude rac instances which are underneath a rac database
		       try{
		    	   // Every member of any rac_database is hidden, so users pick the cluster
		    	   // database rather than one of its instances.
		    	   ArrayList racInstances = DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(), "select member_target_name,member_target_type from MGMT$RAC_MEMBERSHIPS where composite_target_guid in (select target_guid from mgmt_targets where target_type='rac_database')" , null , 2);
		    	  
		    	  if (racInstances != null && racInstances.size() > 0) {
                            for (int i=0; i<racInstances.size(); i++) {
                                String[] target = (String[]) racInstances.get(i);
                               	// Here column 0 is the member name and column 1 the member type,
                               	// so the indexes differ from the licence query.
                               	TargetInstance ti=new TargetInstance(target[1],target[0]);				            
		            			targetsToExclude.add(ti);
					   }	
				}
                }
                catch(Exception e)
                {
                	s_log.severe(AWRErrMsgID.EMDB750, null, e);
				}

		 //exclude container databases and physical standby databases
		       try{
		    	   // Hides any target whose properties mark it as a container database (CDB = YES)
		    	   // or as a Data Guard physical standby.
		    	   ArrayList cdbAndStandbyTargets = DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(), "select target_name,target_type from sysman.mgmt_targets where target_guid in (select distinct target_guid from sysman.mgmt_target_properties where (property_name='CDB' and property_value='YES') or (property_name='DataGuardStatus' and property_value='Physical Standby'))" , null , 2);
		    	   if (cdbAndStandbyTargets != null && cdbAndStandbyTargets.size() > 0) {
		    		   for (int i=0; i<cdbAndStandbyTargets.size(); i++) {
                                String[] target = (String[]) cdbAndStandbyTargets.get(i);
                               	TargetInstance ti=new TargetInstance(target[1],target[0]);				            
		            			targetsToExclude.add(ti);
					   }	
				}
                }
                catch(Exception e) { s_log.severe(AWRErrMsgID.EMDB751, null, e);	}

                 //exclude databases monitored by PaaS agents
                 try
                 {
                    // Hides database and RAC targets whose agent, matched on the same emd_url as
                    // an ORACLE_EMD entity, has a TYPE property of PAAS. All three comparisons are
                    // case-insensitive through UPPER.
                    ArrayList paasTargets = 
                        DbAwrUtils.executeQuery(DbAwrUtils.getRepConnection(),
                                                "SELECT mt.target_name,mt.target_type "+
                                                  "FROM sysman.mgmt_targets mt "+ 
                                                  "WHERE UPPER(mt.target_type) IN ('ORACLE_DATABASE','RAC_DATABASE') "+
                                                  "AND EXISTS "+
                                                  "  (SELECT 1 "+
                                                  "FROM sysman.mgmt$manageable_entities em1 "+
                                                  ",sysman.mgmt$manageable_entities em2 " +
                                                  ",sysman.mgmt_target_properties tp " + 
                                                  "WHERE em1.entity_guid = mt.target_guid " + 
                                                  "AND   em2.emd_url = em1.emd_url " + 
                                                  "AND   UPPER(em2.entity_type) = 'ORACLE_EMD' " + 
                                                  "AND   tp.target_guid = em2.entity_guid " + 
                                                  "AND   UPPER(tp.property_name) = 'TYPE' " + 
                                                  "AND   UPPER(tp.property_value) = 'PAAS')",
                                                null,
                                                2);
                                                                  if (paasTargets != null && paasTargets.size() > 0) {
                                                                    for (int i=0; i<paasTargets.size(); i++) {
                                                                        String[] target = (String[]) paasTargets.get(i);
                                                               	TargetInstance ti=new TargetInstance(target[1],target[0]);				            
                                                    			targetsToExclude.add(ti);
                                               	   }	
                                        }                    
                     }
                     catch(Exception e) { s_log.severe("Error processing PaaS targets",e);	}                     
                 
    // A target can appear in more than one exclusion list; the filter receives the combined list
    // as it is.
    ListJavaExcludeTargetFilter excludeFilter = 
        new ListJavaExcludeTargetFilter(targetsToExclude);
    sbean.getHiddenFilters().add(excludeFilter);
    // Version is read from the target property named "Version", with a header from the bundle; the
    // other columns use the selector's built-in fields.
    List<AbstractTargetSelectorColumn> columns =
       Arrays.asList(new AbstractTargetSelectorColumn[] {
        new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME),                   
        new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE), 
        new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME), 
        new PropertyTargetSelectorColumn(m_bundle.getString("VERSION"),"Version"), 
        new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS) });
    bean.setColumns(columns);

    TargetSelectorUtils.setTargetSelectorParameters(bean);
       
           
    }
    
    /**
     * Ignores a cancelled popup (null bean) and an empty selection. Otherwise it takes the first
     * selected target, which under single-select is the only one.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
    TargetSelectorUIBean bean =
        (TargetSelectorUIBean)returnEvent.getReturnValue();
    if (bean == null) {
        return;
    }
            
    List<TargetSelectorTarget> targets = bean.getSelectedTargets();
    if (targets == null) return;
    if (targets.size() == 0) return;

            
    // Target name, type, GUID and host all come from the same selected row.
    this.setCawTargetName(targets.get(0).getTargetName());
    this.setCawTargetType(targets.get(0).getTargetType());
    this.setCawTargetGuid(targets.get(0).getTargetGUID());
    this.setCawTargetHost(targets.get(0).getHostName());
    
    // Feature usage is logged on every selection, including re-selecting the same target.
    CAWRUtils.logAWRFeatureUsage(targets.get(0).getTargetName(),targets.get(0).getTargetType());
    // Each new target restarts with SYSAUX and drops the cached tablespace list, since the list
    // belongs to the previous target's database.
    this.setTablespace("SYSAUX");
    m_tablespaceLOVModel = null;
    // oracle_cloud_adw switches the page to the cloud storage inputs; every other type uses the
    // on-prem credential segments.
    if (this.cawTargetType != null && "oracle_cloud_adw".equals(this.cawTargetType))
    {
        this.isOCIDb=true;
        this.isOnPremDb = false;
    }
    else
    {
        this.isOCIDb=false;
        this.isOnPremDb = true;
    }
    // Assumes a component with id targetName exists; AdfUtil.findComponent returning null would
    // make resetValue fail.
    RichInputText fld = (RichInputText)AdfUtil.findComponent("targetName");
    fld.resetValue();
    RequestContext.getCurrentInstance().addPartialTarget(fld);
    
    // Re-renders the credential group so the credential segments are drawn again for the newly
    // chosen target.
    RichPanelGroupLayout credGroupLayout =
        (RichPanelGroupLayout)AdfUtil.findComponent("pgl6");
    RequestContext.getCurrentInstance().addPartialTarget(credGroupLayout);

    }
                
    public void setCawTargetGuid(String cawTargetGuid) {
        this.cawTargetGuid = cawTargetGuid;
    }

    public String getCawTargetGuid() {
        return cawTargetGuid;
    }

    public void setCawTargetName(String cawTargetName) {
        this.cawTargetName = cawTargetName;
    }

    public String getCawTargetName() {
        return cawTargetName;
    }

    public void setCawTargetType(String cawTargetType) {
        this.cawTargetType = cawTargetType;
    }

    public String getCawTargetType() {
        return cawTargetType;
    }


    /**
     * Switching on a null cawTargetType throws NullPointerException outside any try, so a target
     * must be chosen first. Unknown types fall to default and submit nothing.
     */
    public void submitConfigureActionListener(ActionEvent actionEvent) {
        
        switch (cawTargetType) 
        {
            case "oracle_database":
            case "rac_database":   
            case "oracle_pdb":
                        try {
                        EntityManager manager = EntityManager.instance();
                        // The property connection is closed in finally even when getProperties
                        // throws, and that exception then reaches the outer catch and is logged.
                        ManageableEntity target = new ManageableEntity(getCawTargetType(),getCawTargetName());
                        Connection propsConn = DbAwrUtils.getRepConnection();
                        try {
                            this.props =  manager.getProperties(propsConn,target);
                        } finally {
                            JDBCUtil.close(propsConn);
                        }

						// These entries must be written before getLoadParams runs, because it
						// copies these four keys from awrPropsMap. Booleans are sent as "1" or "0"
						// and integers as decimal strings.
						String retainForever = awrRetainForever ? "1" : "0";
                        awrPropsMap.put("dest_retain_forever",retainForever);
                        awrPropsMap.put("dest_retention_period_yrs",Integer.valueOf(awrRetPeriodYears).toString());
                        awrPropsMap.put("dest_transfer_interval_hrs",Integer.valueOf(awrTransferIntervalHrs).toString());
                        awrPropsMap.put("xa_transfer_interval_hrs",Integer.valueOf(xaTransferIntervalHrs).toString());
                        
						// A null execution id leaves jobSubmitted false; any exception before this
						// point leaves jobSubmitted at its earlier value.
						String execId = DbAwrUtils.configureCentralAWR(getLoadParams());
                        setExecutionId(execId);
                        jobSubmitted = execId != null;
                        } catch (Exception e) {
                            s_log.severe(AWRErrMsgID.EMDB712, null, e);
                        }
                   break;
                case "oracle_cloud_adw":
                        // Stops before any repository access when the bucket is empty and records
                        // the code OCI_BUCKET_EMPTY.
                        if (bucketName == null || bucketName.length() == 0)
                        {
                                configFailureMsg = "OCI_BUCKET_EMPTY";
                                return;
                        }
                        try {
                                EntityManager manager = EntityManager.instance();
                                ManageableEntity target = new ManageableEntity(getCawTargetType(),getCawTargetName());
                                Connection propsConn = DbAwrUtils.getRepConnection();
                                try {
                                    this.props =  manager.getProperties(propsConn,target);
                                } finally {
                                    JDBCUtil.close(propsConn);
                                }

								String retainForever = awrRetainForever ? "1" : "0";
                                awrPropsMap.put("dest_retain_forever",retainForever);
                                awrPropsMap.put("dest_retention_period_yrs",Integer.valueOf(awrRetPeriodYears).toString());
                                awrPropsMap.put("dest_transfer_interval_hrs",Integer.valueOf(awrTransferIntervalHrs).toString());
                                awrPropsMap.put("xa_transfer_interval_hrs",Integer.valueOf(xaTransferIntervalHrs).toString());
                                awrPropsMap.put("dest_retain_forever",retainForever);
                                awrPropsMap.put("dest_retain_forever",retainForever);

                                                                        
                                        // OCINamespace was resolved in getNextAction, so the ADW
                                        // submit relies on that step having run successfully.
                                        HashMap<String, Object> loadParams = getLoadParams();
                                        loadParams.put("oci_namespace", OCINamespace);
                                        try {
                                            // The bucket is checked with the credential, URL and
                                            // namespace resolved in getNextAction. A false result
                                            // and any thrown exception both record
                                            // INVALID_OCI_BUCKET and skip the submit.
                                            if (!ADBUtils.validateOCIBucket(this.ociEMCred,this.cloudStorageUrl,
                                                                    this.OCINamespace, this.bucketName)) {
                                                configFailureMsg = "INVALID_OCI_BUCKET";
                                                return;
                                            }
                                        } catch (Exception e) {
                                            configFailureMsg = "INVALID_OCI_BUCKET";
                                            return;
                                        }
                                        String execId = DbAwrUtils.configureCentralAWR(loadParams);
                                        
                                        setExecutionId(execId);
                                        jobSubmitted = execId != null;
                        } catch (Exception e) {
                                s_log.severe(AWRErrMsgID.EMDB712, null, e);
                        }
                        break;
                default:
                        break;
        }

        return;
    }

    public void setProps(TargetProperty[] props) {
        this.props = props;
    }

    public TargetProperty[] getProps() {
        return props;
    }
    public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) {
        this.dbCredsBean = dbCredsBean;
    }

    /**
     * Builds the DB credential segment on first call with SYSDBA credentials for oracle_database.
     * On every call where isRefreshDBCreds is true it reapplies type-specific settings and rebinds
     * to the current target. Only getHostCredsBean updates prevCawTargetName, so the rebind
     * repeats until the host getter has run for the new name.
     */
    public EMCredsSegmentBean getDbCredsBean() {
        try {
            if (dbCredsBean == null) {
        
                dbCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_db_job_dbcredscentral_awr");
                dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                
                dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                dbCredsBean.setStripeName("TARGETS");
                dbCredsBean.setTitle(null);
                dbCredsBean.setInstruction(null);
                dbCredsBean.setNewCredAllowed(true); // allow creating a new credential 
                // Non-cloud targets need a SYSDBA credential, enforced by the config option and
                // the DBCredsSYSDBA set.
                dbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
                dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
                dbCredsBean.setSupportedCredSets(new String[] { "DBCredsSYSDBA" });
                dbCredsBean.setAuthenticatingTargetType("oracle_database");
                // A null type is replaced in the shared field, so later switches on cawTargetType
                // also see oracle_database.
                if (cawTargetType == null)
			cawTargetType = "oracle_database";
                dbCredsBean.setTarget(cawTargetName, cawTargetType);
                dbCredsBean.setAlwaysSaveNewCred(true); // to ensure that credential is saved even if job is not submitted.
                dbCredsBean.applyInputSettings();    
                }
                if (isRefreshDBCreds()) {
				if (cawTargetType == null)
					cawTargetType = "oracle_database";			    
				// Autonomous targets take a normal-role credential authenticated against
				// oracle_cloud_adw; all other types go back to SYSDBA against oracle_database.
				if ("oracle_cloud_adw".equals(cawTargetType))
				{
					dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
					dbCredsBean.setSupportedCredSets(new String[] { "DBCredsNormal" });
                			dbCredsBean.setAuthenticatingTargetType("oracle_cloud_adw");

				}
				else
				{
                			dbCredsBean.addConfigOption("dbcreds.force_sysdba_role", "true");
                			dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
                			dbCredsBean.setSupportedCredSets(new String[] { "DBCredsSYSDBA" });
                			dbCredsBean.setAuthenticatingTargetType("oracle_database");
				}
                                dbCredsBean.setTarget(this.cawTargetName, this.cawTargetType);                                
                                dbCredsBean.applyInputSettings();
                }
            } catch (Exception e) {
            // Errors are logged and the bean is returned as far as it was set up, which is null if
            // creation itself failed.
            s_log.severe(AWRErrMsgID.EMDB713, null, e);
        }
        return dbCredsBean;
        }

    public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
        this.hostCredsBean = hostCredsBean;
        
    }

    /**
     * Builds the host credential segment on first call, authenticated against host. When the
     * target name has changed it rebinds to the current target and records the name in
     * prevCawTargetName.
     */
    public EMCredsSegmentBean getHostCredsBean() {
        try {
            if (hostCredsBean == null) {
        
                hostCredsBean =
                        EMCredentialObjectFactory.createCredsSegmentBean("central_awr_db_job_hostcreds");
                hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                
                
                hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
                hostCredsBean.setStripeName("TARGETS");
                hostCredsBean.setTitle(null);
                hostCredsBean.setInstruction(null);
                hostCredsBean.setNewCredAllowed(true); // allow creating a new credential 
                hostCredsBean.setShowSaveDetails(true);
                hostCredsBean.setSupportedCredSets( new String[] { "DBHostCreds" });
                hostCredsBean.setAuthenticatingTargetType("host");
                // Writes the default type into the shared field, as the DB getter does.
                if(cawTargetType == null)
			cawTargetType =  "oracle_database";
                hostCredsBean.setTarget(cawTargetName, cawTargetType);                
                hostCredsBean.applyInputSettings();
            }
            if (isRefreshDBCreds()) {
                hostCredsBean.setTarget(cawTargetName, cawTargetType);
                
                hostCredsBean.setAlwaysSaveNewCred(true); // to ensure that credential is saved even if job is not submitted.
                hostCredsBean.applyInputSettings();
                // Recording the name here makes isRefreshDBCreds return false for both getters
                // until cawTargetName changes again.
                prevCawTargetName = cawTargetName;
            }
        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB714, null, e);
        }
        return hostCredsBean;
    }

    public void setAwrRetainForever(boolean awrRetainForever) {
        this.awrRetainForever = awrRetainForever;
    }

    public boolean isAwrRetainForever() {
        return awrRetainForever;
    }

    public void setAwrRetPeriodYears(int awrRetPeriodYears) {
        this.awrRetPeriodYears = awrRetPeriodYears;
    }

    public int getAwrRetPeriodYears() {
        return awrRetPeriodYears;
    }

    public void setAwrRetPeriodDays(int awrRetPeriodDays) {
        this.awrRetPeriodDays = awrRetPeriodDays;
    }

    public int getAwrRetPeriodDays() {
        return awrRetPeriodDays;
    }

    /**
     * Also sets the XA interval; for example, entering 12 makes both awrTransferIntervalHrs and
     * xaTransferIntervalHrs 12.
     */
    public void setAwrTransferIntervalHrs(int awrTransferIntervalHrs) {
        this.awrTransferIntervalHrs = awrTransferIntervalHrs;
        setXaTransferIntervalHrs(awrTransferIntervalHrs);
    }

    public int getAwrTransferIntervalHrs() {
        return awrTransferIntervalHrs;
    }

    public void setAwrTransferIntervalMins(int awrTransferIntervalMins) {
        this.awrTransferIntervalMins = awrTransferIntervalMins;
    }

    public int getAwrTransferIntervalMins() {
        return awrTransferIntervalMins;
    }

	public void setAwrPropsMap(HashMap<String, String> awrPropsMap) {
		this.awrPropsMap = awrPropsMap;
	}

	public HashMap<String, String> getAwrPropsMap() {
		return awrPropsMap;
	}

	public void setAwrRetainSpecified(boolean awrRetainSpecified) {
		this.awrRetainSpecified = awrRetainSpecified;
	}

	public boolean isAwrRetainSpecified() {
		return awrRetainSpecified;
	}
	
	/**
	 * Returns false only when both names are non-null and equal, and true otherwise. For example,
	 * prev null on first render gives true, prev "db1" with current "db1" gives false, and prev
	 * "db1" with current "db2" gives true.
	 */
	public boolean isRefreshDBCreds() {
        if (prevCawTargetName != null && cawTargetName != null && 
                  (cawTargetName == null || prevCawTargetName.equals(cawTargetName)
                  )
                ) {
                return false;
        }
        return true;
	}

	/**
	 * Marks the flow as cancelled with execution id "-1"; jobSubmitted is left as it was.
	 */
	public void cancelListener(ActionEvent event) {
		executionId = "-1";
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

	/**
	 * Reconfigures the warehouse in a fixed order. It removes the transfer and disables the
	 * metric, then either repoints db_caw_repos to the current target (restore_dg) or unconfigures
	 * the old warehouse and deletes its rows. It then resets the connection cache, saves
	 * credentials, records the target and sets up the load on one connection, commits, and enables
	 * the metric. Failures before the final block are logged and the next step still runs.
	 */
	private void configureCentralAWR() throws java.sql.SQLException, Exception {

        EMConnection cawrConn = null;
        Connection repConn = null;
        Long capId = -1L;
        
        // The original auto-commit setting is captured so the finally block can restore it before
        // closing the connection.
        boolean autoCommit = true;
        Connection conn = null;
        /*
         * Steps:
         * 1. Remove CAWRTransfer and disable the metric
         * 2. Update or delete db_caw_repos
         * 3. In a transaction, save creds and set up the load
         * 4. Enable the metric
         * 5. On any failure, roll back
         */
        try {
            // repConn is still null at this point, so closing it in the catch has no connection to
            // release.
            CAWUtils.removeCAWTransfer();
        } catch (SQLException sqle) {
            s_log.severe(AWRErrMsgID.EMDB715, null, sqle);
		    JDBCUtil.close(repConn);	//typically place in finally block.
        }
        
        // disable the metric calling disabling procedure        
        try {        
            // The metric is disabled before the repository rows change; it is turned back on only
            // after the load commits.
            repConn = DbAwrUtils.getRepConnection();
            CAWUtils.disableCawMetric(repConn);
        } catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB752, null, e);
        } finally {
            JDBCUtil.close(repConn);
        }
        
        // For a Data Guard restore, the stored rows are repointed to the current target GUID; the
        // update has no WHERE clause, so it changes every row.
        if ("restore_dg".equals(jobMode)) {        
            try {
                repConn = DbAwrUtils.getRepConnection();
                String sql = "update db_caw_repos set target_guid = ?";
                DbAwrUtils.executeCallableStatement(repConn, sql, new Object[] {getCawTargetGuid()});
                repConn.commit();
            } catch (SQLException sqle) {
                s_log.severe("Error in updating Warehouse target", null, sqle);
		        JDBCUtil.close(repConn);	//typically place in finally block.            
            }
        } else {        
	        try {
		        	// commitTransaction sits in finally, so it runs even when unconfiguring fails,
		        	// and the delete below still follows.
		        	cawrConn = DbAwrUtils.startAwrTransaction();
	        		CAWUtils.unconfigCawDb(cawrConn);
        	} catch (Exception e) {
            	s_log.severe(AWRErrMsgID.EMDB716, null, e);
	        } finally {
    	        DbAwrUtils.commitTransaction(cawrConn);
        	}
	        
	        try {
    	        //remove from db_caw_repos
        	    repConn = DbAwrUtils.getRepConnection();
            	// Deletes every row so the merge in saveAndGrantViewOnCreds inserts a fresh record
            	// for the new target.
            	DbAwrUtils.executeCallableStatement(repConn, "delete from sysman.db_caw_repos", null);
	            repConn.commit();
    	    } catch (SQLException sqle) {
        	    s_log.severe(AWRErrMsgID.EMDB717, null, sqle);
	            JDBCUtil.close(repConn);	//typically place in finally block.
    	    }
        }
        
	        try {
    	        // The cache is reset before new credentials are saved and the load is set up.
    	        CAWUtils.resetCAWRConnectionCache();
        
        	    //save creds and set up the load
        	    conn = DbAwrUtils.getRepConnection();
	            autoCommit = conn.getAutoCommit();
    	        // Auto-commit is off so the repository record and the load setup commit together
    	        // on conn, or roll back together.
    	        conn.setAutoCommit(false);
		    
                EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
                EMCredentialService svc = ctx.getCredentialService();
        	    // The references are saved through separate getRepConnection calls rather than
        	    // conn, so the rollback below covers only work done on conn.
        	    svc.saveCredentialReference(DbAwrUtils.getRepConnection(),dbCredsRef);
            	svc.saveCredentialReference(DbAwrUtils.getRepConnection(),hostCredsRef);
                       	  try {
                              // A failure while saving the record or granting access is logged and
                              // does not stop the load setup.
                              saveAndGrantViewOnCreds(conn);
                        } catch (Exception e) {
                            s_log.severe(AWRErrMsgID.EMDB765, null, e);
                        }
                // The returned execution id is stored before the commit; if the commit fails it
                // stays set while jobSubmitted stays false.
                setExecutionId(CAWUtils.setupCAWLoad(DbAwrUtils.getRepConnection(), getLoadParams()));
            
            	conn.commit();
	    
                //enable the metric by calling enabling procedure
                try
                {
                    // Enabling the metric runs after the commit and has its own catch, so a
                    // failure here still marks the job submitted.
                    repConn = DbAwrUtils.getRepConnection();
                    CAWUtils.enableCawMetric(repConn);
                }
                catch (Exception e) {
                    s_log.severe(AWRErrMsgID.EMDB753, null, e);
                } finally {
                    JDBCUtil.close(repConn);
                }
            
	            jobSubmitted = true;
    	    } catch (Exception e) {
	        // Any failure in the save, load or commit rolls back conn and returns without setting
	        // jobSubmitted; the exception is only logged.
	        s_log.severe(AWRErrMsgID.EMDB718, null, e);
	        if (null != conn) {
	            conn.rollback();
	        }
	        return;
    	} finally {
        	if (null != conn) {
            	// The connection's auto-commit setting is restored before closing it.
            	conn.setAutoCommit(autoCommit);
    	    	JDBCUtil.close(conn);
	        }
    	}
    	return;
	}
    
        /**
         * Resolves the named-credential reference GUIDs for the DB and host references, upserts
         * the db_caw_repos row for the target with status pending and the current user, then
         * grants access on both credentials. The merge takes ten binds: one for the ON key, four
         * for the update, and five for the insert. The target GUID is bound as hex text and
         * converted by hextoraw.
         */
        private void saveAndGrantViewOnCreds(Connection conn) throws SQLException, EMCredentialException {
                
                String dbRefGuid = null;
                String hostRefGuid = null;
                        // Both lookups dereference the returned reference immediately, so a
                        // missing named credential ends in NullPointerException.
                        dbRefGuid = CAWUtils.getNamedCredFromPref(cawTargetName, cawTargetType, dbCredsRef).getReferenceGuid();
                        hostRefGuid = CAWUtils.getNamedCredFromPref(cawTargetName, cawTargetType, hostCredsRef).getReferenceGuid();
                  
            EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
            String configuredBy = ctx.getEMUser();
            DbAwrUtils.executeUpdate(conn,
                "merge into db_caw_repos using dual on (target_guid = hextoraw(?))" + " when matched then update set db_cred_guid=?, host_cred_guid=?, status=?, configured_by=?"
                    + " when not matched then insert (target_guid, db_cred_guid, host_cred_guid, status, configured_by)" + " values(? , ? , ? , ? , ?)",
                new Object[] { getCawTargetGuid(),
                    dbRefGuid, hostRefGuid, Status.STATUS_PENDING.ordinal(), configuredBy, getCawTargetGuid(), dbRefGuid, hostRefGuid, Status.STATUS_PENDING.ordinal(),
                    configuredBy });
            
            // Grants run only after the merge; an exception from the merge skips both grants.
            CAWUtils.giveGrantToSysman(dbRefGuid);
            CAWUtils.giveGrantToSysman(hostRefGuid);
            
        }

	/**
	 * Builds the parameter map for configureCentralAWR from props, the credential references and
	 * the staged settings. props must be non-null. Property names match case-insensitively, for
	 * example "SID" or "sid" both fill dest_db_sid. A property that is absent leaves its key out
	 * of the map.
	 */
	public HashMap<String, Object> getLoadParams() {
	    HashMap<String,Object> map = new HashMap<String,Object>();
	    for (int j=0;j<props.length;j++) 
	    {
        		if (props[j].getName().equalsIgnoreCase("sid")) {
        	    	map.put("dest_db_sid",props[j].getValue());
        		}
        		if (props[j].getName().equalsIgnoreCase("ServiceName")) {
	        	    	map.put("dest_db_service",props[j].getValue());
        		}
        		if (props[j].getName().equalsIgnoreCase("MachineName")) {
    	            	map.put("dest_db_host",props[j].getValue());
        		}
        		if (props[j].getName().equalsIgnoreCase("Port")) {
	                	map.put("dest_db_port",props[j].getValue());
        		}
	    }
	    // Cloud targets send the selected OCI credential reference in the host-credential slot,
	    // because they have no host credential.
	    if ("oracle_cloud_adw".equals(cawTargetType))
	    {
		    	map.put("dest_host_creds",OCICredRef);
	    }
	    else
	    {
		    	map.put("dest_host_creds",hostCredsRef);
	    }
	    map.put("dest_db_creds",dbCredsRef);
	    map.put("dest_target_name",cawTargetName);
        map.put("dest_target_type",cawTargetType);
        // These three values are read from awrPropsMap, not from the fields, so they reflect the
        // last submit and are null before one.
        map.put("dest_retain_forever",awrPropsMap.get("dest_retain_forever"));
        map.put("dest_retention_period_yrs",awrPropsMap.get("dest_retention_period_yrs"));
        map.put("dest_transfer_interval_hrs",awrPropsMap.get("dest_transfer_interval_hrs"));
        map.put("dest_dir", snapshotDumpLocation);
        String pwd = schemaPwd;
        // A null or empty password becomes a single space.
        if (pwd == null || pwd.isEmpty()) {
                pwd = " ";
        }
        map.put("schema_pwd", pwd);
        // action may be null when the flow started without a checkError value.
        map.put("action", action);
        map.put("xa_transfer_interval_hrs", awrPropsMap.get("xa_transfer_interval_hrs"));
        map.put("xa_dest_dir", xaDumpLocation);
        map.put("tablespace_name", tablespace);
        map.put("oci_cred_name",selectedOCICred);
        map.put("oci_bucket",bucketName);
        map.put("oci_base_uri",cloudStorageUrl);
        return map;
	}

    /**
     * Gets Logger.
     * @return Logger
     */
    public static Logger getLog()
    {
        return s_log;
    }


        /**
         * Validates the chosen target before the next step. It returns "goto_next" to move on, or
         * "" to stay on the page after showing a dialog. For database types it checks the version,
         * tests the DB and host credentials, derives dump directories and checks a privilege
         * count. For oracle_cloud_adw it checks the URL and credential inputs, tests the DB
         * credential and resolves the storage namespace.
         */
        public String getNextAction() {
                String dberror="";
                String hosterror="";
                String dbCredName="";
                String hostCredName="";
                boolean dbValid=false;
                boolean hostValid=false;
                boolean versionValid = false;
                boolean versionWarn = false;
                // An empty target name is rejected before the type switch; a null type with a
                // non-null name still reaches the switch.
                if (cawTargetName == null || cawTargetName.length() == 0)
                {
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                      DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB762, null));
                      
                        return "";
                }
                

               switch (cawTargetType) {
               case "oracle_database":
               case "rac_database":   
               case "oracle_pdb":
                        try {
                                // A version check that throws is logged and leaves both flags
                                // false, which is then treated as unsupported.
                                if (CAWUtils.isCawVersionValid(cawTargetName,cawTargetType,true)) {
                                        versionValid = true;
                                }
                                if (CAWUtils.isCawVersionWarn(cawTargetName,cawTargetType)) {
                                        versionWarn = true;
                                }
                        } catch (Exception e) {
                                s_log.severe(AWRErrMsgID.EMDB719, null, e);
                        }
                        // Only a version that is neither valid nor warned blocks the flow. For
                        // example, valid=false and warn=true shows a warning and continues, as
                        // does valid=true and warn=true.
                        if (!versionValid && !versionWarn) {
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB733, null));
                                        return "";
                        }
                        else if (versionWarn) {
                                                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary",
                                                                        DbAwrUtils.getDisplayMessage("WARN_VERSION_NOT_SUPPORTED", null));
                        }
                        
                        try {
                                EMCredsSegmentBean dbCredBean = getDbCredsBean();
                                dbCredName = dbCredBean.getNewcredname();
                                dbCredsRef = dbCredBean.getCredentialReference();
			    		// References of the credential-set type are given the target name so they
			    		// resolve against the selected target.
			    		if(dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                    				((EMCredentialReferenceForCredSet) dbCredsRef).setTargetName(cawTargetName);

                                //Check whether DB connection exists with given credential reference. 
                                TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
                                EMCredential dbCreds = dbCredsRef.getCredential();//db_cred_ref
                                // An exit code of 0 means the credential connected; otherwise the
                                // error text is prefixed with " : " for display.
                                EMTestResult etr = tdbc.testCredential(cawTargetName,cawTargetType,dbCreds);
                                if (etr.getExitCode() != 0) {
                                        dberror = etr.getError();
                                        if (dberror != null && dberror.length() > 0)
                                                dberror = " : " + dberror;
                                } else {
                                        dbValid = true;
                                }
                                if (!dbValid) {
                                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB734, new Object[] {cawTargetName}));
                                }
                        } catch (EMCredentialException ex) {
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, new Object[] {dbCredName}));
                        } catch (Exception e) {
                                s_log.severe(AWRErrMsgID.EMDB713, null, e);
                        }
                        try {
                                EMCredsSegmentBean hostCredBean = getHostCredsBean();
                                hostCredName = hostCredBean.getNewcredname();
                                hostCredsRef = hostCredBean.getCredentialReference(); //host_cred_ref

				if(hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
					    ((EMCredentialReferenceForCredSet) hostCredsRef).setTargetName(cawTargetName);				    

                                TestHostCredential thc = new TestHostCredential();

                                //required context parameters
                                TestHostCredsContext context = new TestHostCredsContext ("basic", "perl -e exit 0");
                                EMCredential hostCreds = hostCredsRef.getCredential();//host_cred_ref
                                // The test runs against the host recorded for the selected target,
                                // under the generic host target type.
                                EMTestResult ethr = thc.testCredential(this.getCawTargetHost(), "host", hostCreds, context);
                
                                if (ethr.getExitCode() != 0) {
                                        hosterror = ethr.getError();
                                        if (hosterror != null && hosterror.length() > 0)
                                                hosterror = " : " + hosterror;
                                } else {
                                        hostValid = true;
                                }
                                if (!hostValid) {
                                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB735, new Object[] {hosterror}));
                                }
                        } catch (EMCredentialException ex) {
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB790, new Object[] {hostCredName}));
                        } catch (Exception e) {
                                s_log.severe(AWRErrMsgID.EMDB720, null, e);
                        }
                        // Both tests run before this check, so the user sees the DB and host
                        // errors together.
                        if (!hostValid || !dbValid) {
                                return "";
                        }
                        
                        // Dump directories are derived only for oracle_database and oracle_pdb.
                        // For a state directory "/state" this sets the snapshot location to
                        // "/state/awr_t" and then the XA location to "/state/xa_t". The order
                        // matters, because setSnapshotDumpLocation first copies awr_t into the XA
                        // field. The separator is the one of the server JVM.
                        String emStateDirStr = CAWUtils.getEMStateDir(cawTargetType, cawTargetName);
                        if (cawTargetType.equalsIgnoreCase("oracle_database") || cawTargetType.equalsIgnoreCase("oracle_pdb")) {
                                
                                if (emStateDirStr != null && !emStateDirStr.isEmpty()) {
                                        this.setSnapshotDumpLocation(emStateDirStr + File.separator + "awr_t");
                                        this.setXaDumpLocation(emStateDirStr + File.separator + "xa_t");
                                }
                        }
                        
                        Connection conn = null;
                        try {
                                EMCredential dbCreds = dbCredsRef.getCredential();//db_cred_ref
                                conn = CAWRUtils.getDbConnection(cawTargetName,cawTargetType,dbCreds);
                                // A count below 1 means the check failed and blocks the flow.
                                // Exceptions from the connection or the query are logged and the
                                // flow continues.
                                if (CAWRUtils.getInheritPrivileges(conn) < 1) {
                                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                                        DbAwrUtils.getDisplayMessage("ERROR_DBSNMP_PRIV", null));
                                return "";
                            }
                        } catch (EMCredentialException emcex) {
                            s_log.severe("EMCredentialException checking inherit priviledges for {},{}",new Object[] {cawTargetName, cawTargetType});
                        } catch (SQLException sqlex) {
                            s_log.severe("SQLException checking inherit priviledges for {},{}",new Object[] {cawTargetName, cawTargetType});
                        } catch (InvalidArgumentException e) {
                                        s_log.severe("InvalidArgumentException checking inherit priviledges for {},{}",new Object[] {cawTargetName, cawTargetType});                            
                        } finally {
                            JDBCUtil.close(conn);
                        }
                    break;
                case "oracle_cloud_adw":
                        // The cloud path requires the storage URL and an OCI credential selection
                        // before any credential is tested.
                        if (cloudStorageUrl == null || cloudStorageUrl.length() == 0)
                        {
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB799, null));
                        
                                return "";
                        }
                        if (selectedOCICred == null || selectedOCICred.length() == 0)
                        {
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB804, null));
                        
                                return "";
                        }
                        
                        try {
                                // Only the DB credential is tested for cloud targets; there is no
                                // host test.
                                dbCredsRef = getDbCredsBean().getCredentialReference();
                                if(dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                                        ((EMCredentialReferenceForCredSet) dbCredsRef).setTargetName(cawTargetName);
                                                
                                TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
                                EMCredential dbCreds = dbCredsRef.getCredential();//db_cred_ref
                                EMTestResult etr = tdbc.testCredential(cawTargetName,cawTargetType,dbCreds);
                                if (etr.getExitCode() != 0) {
                                        dberror = etr.getError();
                                        if (dberror != null && dberror.length() > 0)
                                                dberror = " : " + dberror;
                                } else {
                                        dbValid = true;
                                }
                        } catch (Exception e) {
                                s_log.severe(AWRErrMsgID.EMDB713, null, e);
                        }
                        if (!dbValid) {
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB734, new Object[] {cawTargetName}));
                                return "";                              
                        }
                        
                        
                        try {   
                                // The chosen named credential becomes OCICredRef, later sent as
                                // dest_host_creds, and its credential is used to look up the
                                // storage namespace for the URL.
                                OCICredRef = CAWRUtils.getEmCredRef(selectedOCICred);   //host_cred_ref
                                ociEMCred = CAWRUtils.getCredFromCredRef(this.cawTargetName,cawTargetType, OCICredRef);
                                
                                this.OCINamespace = ADBUtils.getOCINameSpace(this.ociEMCred, this.cloudStorageUrl);
                                // An empty namespace is reported with the same message as a failed
                                // DB credential test.
                                if (null == this.OCINamespace || this.OCINamespace.isEmpty()) {
                                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB734, new Object[] {cawTargetName}));
                                        return "";      
                                }
                        } catch (Exception e) {
                                
                                s_log.severe(AWRErrMsgID.EMDB802, null, e);
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                                        DbAwrUtils.getDisplayMessage(AWRErrMsgID.EMDB802, new Object[] {cawTargetName}));
                                return "";
                        }
                        break;
                default:
                        break;
                }
                
                // Reached after the checks pass, and also for any target type not covered by the
                // switch.
                return "goto_next";
        }

    public void setCawTargetHost(String hostName) {
    this.cawTargetHost = hostName;
    }

    public String getCawTargetHost() {
    return cawTargetHost;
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

    /**
     * Keeps the XA location equal to the snapshot location unless the XA setter is called
     * afterwards.
     */
    public void setSnapshotDumpLocation(String snapshotDumpLocation) {
        this.snapshotDumpLocation = snapshotDumpLocation;
        setXaDumpLocation(snapshotDumpLocation);
    }

    public String getSnapshotDumpLocation() {
        return snapshotDumpLocation;
    }


    public void setSchemaPwd(String schemaPwd) {
        this.schemaPwd = schemaPwd;
    }

    public String getSchemaPwd() {
        return schemaPwd;
    }    

	public void setTablespace(String tablespace) {
		this.tablespace = tablespace;
	}

	public String getTablespace() {
		return tablespace;
	}

        /**
         * Accepts the remote browser result only when exactly one row is chosen. It appends the
         * name and a separator to the parent path: "/" if the path contains one, otherwise a
         * backslash. For example, path "/data/" with name "dumps" gives "/data/dumps/". A blank
         * path gets no separator.
         */
        public void returnFromRFB(ReturnEvent returnEvent) {
                ArrayList selFiles = (ArrayList)returnEvent.getReturnValue();
                if (selFiles != null && selFiles.size() == 1) {
                        Map oneRow = (Map)selFiles.get(0);
                        String parentPath = (String)oneRow.get("path");
                        String filename = (String)oneRow.get("name");
                        String fileSeparator = "";
                        
                        if (parentPath != null && parentPath.trim().length() > 0) {
                                if (parentPath.contains("/")) {
                                        fileSeparator = "/";
                                } else {
                                        fileSeparator = "\\";
                                }
                                
                        }
                        String absolutePath = parentPath + filename + fileSeparator;
                        setSnapshotDumpLocation(absolutePath);
                        
                                // The dirPath input is reset only when it is present in the view,
                                // so the new location replaces stale submitted text.
                                RichInputText dirPath = (RichInputText)AdfUtil.findComponent("dirPath");
                                if(dirPath != null) {
                                        dirPath.resetValue();
                                    RequestContext.getCurrentInstance().addPartialTarget(dirPath);

                                }
                }
        }

        /**
         * Supplies the remote browser with a single host, the selected target's host, and reuses
         * the captured host credential reference when there is one.
         */
        public ArrayList getHostList() {
                String[] arrTargetNames = {getCawTargetHost()};

                ArrayList listTargets = new ArrayList();
                
                for (int i = 0; i < arrTargetNames.length; i++) {
                        RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
                        objBean.setRestrictToStartingPath(false);
                         objBean.setAlwaysSaveNewCred(true);
                        if (this.getHostCredsRef() != null) {
                                objBean.setCredentialReference(this.getHostCredsRef());
                        } else {
                             objBean.setCredentialReference(null);
                        }
                        listTargets.add(objBean);
                }

                return  listTargets;
                }

        /**
         * Fixed remote-browser settings: single selection, the RFS_DIRS display type, and no tree.
         */
        public String getSelectionType() {
                return "single";
                }

        public String getDisplayType() {
                return "RFS_DIRS";
                }

        public boolean isShowTree() {
                return false;
                }

        public List getTabularData() {
                ArrayList list = new ArrayList();
                String[] rowLabels = { " "};
                String[] colLabels = { " "};
                Double[][] values = new Double[0][];
                 
                for (int c = 0; c < colLabels.length; c++) {
                        for (int r = 0; r < rowLabels.length; r++) {
                                list.add(new Object[] { colLabels[c], rowLabels[r],
                                                        new Double(values[r][c].doubleValue())
                                        });
                        }
                }
                return list;
        }

        public ListOfValuesModel getTablespaceLOVModel() {
        // The list of values is built once and cached. Picking a different target clears it, so
        // it is rebuilt for the new target.
        if (m_tablespaceLOVModel == null) {
                initializeTablespaceLOV();
        }
        return m_tablespaceLOVModel;
}  
/**
 * Opens a connection to the target with the captured DB credential and lists its filtered
 * tablespaces in a single column keyed "name". dbCredsRef is set in getNextAction, so this must
 * run after that step. The connection is closed in finally. On any failure the cache stays null,
 * so the next getter call tries again after showing an error dialog.
 */
private void initializeTablespaceLOV(){
        List<ColumnDescriptor> tablespaceCol = new ArrayList<ColumnDescriptor>();
        tablespaceCol.add(new EMLovColumnDescriptor("left", m_bundle.getString("TABLESPACE"), "name"));             
        try{	   
        EMCredential dbCreds = dbCredsRef.getCredential();
        Connection conn = CAWRUtils.getDbConnection(cawTargetName, cawTargetType, dbCreds);
                try {
            m_tablespaceLOVModel = new EMLovModel(new EMLovTableModel(DbAwrHomeService.getFilterTablespaces(conn), tablespaceCol));
                } finally {
                        if (conn != null) { conn.close(); }                
                }
        }catch (Exception e) {
            s_log.severe(e.getMessage(), e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                  "summary",
                  "Unexpected error while initializing List of Values");
        }

}

        /**
         * Reads the selection from the cached list model, which getTablespaceLOVModel rebuilds if
         * it was cleared. The chosen name goes through BeanUtils.prepForDisplay before it is
         * stored.
         */
        public void processTablespaceLOV(ReturnPopupEvent returnPopupEvent) {
        Object tablespace = ((EMLovModel)getTablespaceLOVModel()).getSelection();
        if (tablespace != null) {
                String tsname = ((TablespaceLOVModel)tablespace).getName();              
                setTablespace(BeanUtils.prepForDisplay(tsname));
        }
}

/**
 * True when the target's version compares at or above "19.0" and the flow is not an edit. For
 * example, "19.3" gives true and "18.0" gives false. A SQLException from the version lookup gives
 * false.
 */
public boolean isSetTablespace() {
        boolean gte19 = false;
        try {
                String cawVersion = CAWUtils.getDbVersion(this.cawTargetName, this.cawTargetType);
                gte19 = CAWUtils.compareVersions(cawVersion, "19.0")>=0  && !isEdit;
        } catch (SQLException e) {
        }

        return gte19;
}

        public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
}

        public boolean isIsEdit() {
        return isEdit;
}

    public void setOciCredList(ArrayList<SelectItem> ociCredList) {
        this.ociCredList = ociCredList;
    }

    /**
     * Rebuilds the list on every call and sets the first credential as the selection, replacing
     * any earlier choice. An empty list leaves the selection unchanged. A null list throws inside
     * the try, so it is logged and an empty list is returned.
     */
    public ArrayList<SelectItem> getOciCredList() throws EMCredentialException
    {
        ociCredList = new ArrayList<SelectItem>();
        String targetInfo[] = new String[] {this.cawTargetName, this.cawTargetType};
        try
        {
            ArrayList <String>credList=CAWRUtils.getOciCredList(this.cawTargetName, this.cawTargetType);
            if (credList != null && credList.size() > 0) {
                this.setSelectedOCICred(credList.get(0));    
            }
            for (String cred:credList)
            {
                    SelectItem s = new SelectItem(cred);
                    ociCredList.add(s);
            }
        }
        catch (Exception e) {
            s_log.severe(AWRErrMsgID.EMDB803, null, e);
        }
        return ociCredList;
    }

    public void setIsOnPremDb(boolean isOnPremDb) {
        this.isOnPremDb = isOnPremDb;
    }

    public boolean isIsOnPremDb() {
        return isOnPremDb;
    }

    public void setIsOCIDb(boolean isOCIDb) {
        this.isOCIDb = isOCIDb;
    }

    public boolean isIsOCIDb() {
        return isOCIDb;
    }

    public void setSelectedOCICred(String selectedOCICred) {
        this.selectedOCICred = selectedOCICred;
    }

    public String getSelectedOCICred() {
        return selectedOCICred;
    }


    public void setCloudStorageUrl(String cloudStorageUrl) {
        this.cloudStorageUrl = cloudStorageUrl;
    }

    public String getCloudStorageUrl() {
        return cloudStorageUrl;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setConfigFailureMsg(String configFailureMsg) {
        this.configFailureMsg = configFailureMsg;
    }

    public String getConfigFailureMsg() {
        return configFailureMsg;
    }

    /**
     * Stores the newly chosen credential name and ignores a null event.
     */
    public void ociCredChangeListener(ValueChangeEvent valueChangeEvent) {
        if (valueChangeEvent != null) {
            String newCred = (String) valueChangeEvent.getNewValue();
            String oldCred = (String) valueChangeEvent.getOldValue();
            
            this.setSelectedOCICred(newCred);
        }
    }
}
