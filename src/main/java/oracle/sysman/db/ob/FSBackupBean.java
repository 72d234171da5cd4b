/*
 * Holds the state of a six-step file-system backup wizard between requests: the step on show, the
 * dataset mode, the backup level and priority, the encryption and device choices, and the job
 * name, description, schedule and resulting job URL. The constructor takes the client locale and
 * message bundle from the request, builds the dataset details source, fills the cached level and
 * priority lists, and starts a one-time schedule. Some setters drive other state: setPageSequence
 * sets the train index to one less than the step, and setBackupMode switches dataset saving on the
 * details source. The dataset and restriction sources are created lazily on first use.
 */
package oracle.sysman.db.ob;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.BackupObject;
import oracle.sysman.emo.ob.DatasetObject;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.ObHostObject;
import oracle.sysman.emo.util.DBJobObject;

public class FSBackupBean extends ObBean {
    //Modes to assign backup.
    public static final String TEMP_DATASET = "tempDS";
    /**
     * isReadOnlyDataset compares the current mode with this value.
     */
    public static final String EXISTING_DATASET = "existingDS";
    
    /**
     * USE_ANY is the starting value of m_deviceUsage; USE_SELECTED is the other value defined
     * here.
     */
    public static final String USE_ANY = "useany";
    public static final String USE_SELECTED = "useselected";

    //Internal
    private ResourceBundle m_obBundle;
    private EMConnection m_repconn = null;
    private Locale m_locale = null;
    /**
     * Steps count from 1 while the train index counts from 0; the maximum of 6 matches the six
     * labels built by getTrainLinks.
     */
    private int m_pageSequence = 1;
    private int m_maxPageSequence = 6;
    private int m_selectedTrainIndex;
    private String m_pageHeader = new String("");
    private String m_obAdminHost = null;
    private GenDataObjectList m_availableLevels = null;
    private String[] m_priorityOptions = null;

	/**
	 * isShowLovForHosts switches to a list of values once this array holds 10 or more hosts.
	 */
	private String[] m_obHostList=null;
    
    private String m_backupMode = TEMP_DATASET; //default
    
    private DatasetObject m_datasetObject = null;    
    private DatasetDS m_datasetDataSource = null;
    private DatasetDetailsDS m_datasetDetailsDS = null;

    private String m_levelType = "full";
    private String m_incrLevel = null;
    private String m_mediaFamily = null;

    private String m_urlMediaFamilyUrl = null;
    
	/**
	 * Kept as text; the default "100" is the last entry that getPriorityOptions offers.
	 */
	private String m_priority = "100";
	private boolean m_isPrivilegedUser = false;
	private boolean m_isShowAdvancedOptions = false;
	private boolean m_isVerEqlOrAbove10_2 = false;
	private String m_encPolicy = "no";
	private boolean m_storeKey = false;
	private String m_encAlgo = null;
	
	private String m_passPhrase = null;
	private String m_verifyPassPhrase = null;



	
	private String m_deviceUsage = USE_ANY;
    private RestrictionsDS m_restrictionsDS = null;	
    private String m_devicePool = null;
	
    private String m_jobName = null;
    private String m_jobDesc = null;
    private ScheduleBean m_scheduleBean = null;

    private String m_jobId = null;

    private String m_jobExecId = null;
    private String m_jobExecURL = null;

    private ObHostObject	 			m_hostObject = null;
    private DeviceObject 				m_deviceObject = null;
    private BackupObject				m_backupObject = null;
    private AdminhostObject				m_adminObject = null;

    
    public FSBackupBean(PageInfo pageInfo){
	HttpServletRequest request = pageInfo.getServletRequest();
	Locale locale = NLSUtil.getClientLocale(request);
	this.setLocale(locale);
	// The bundle must be set before the steps that follow, since DatasetDetailsDS receives it and
	// getTrainLinks reads it through getMsgBundle; it is also handed to ObBean through
	// setObBundle.
	m_obBundle = NLSUtil.getBundle(OBMsg.class.getName(),request);
	super.setObBundle(m_obBundle);
	m_datasetDetailsDS = new DatasetDetailsDS(m_obBundle);

	// Called for the side effect of filling the cached option lists; the returned values are
	// dropped.
	this.getAvailableIncrLevels();
	this.getPriorityOptions();
		// one time only schedule mode
	m_scheduleBean = new ScheduleBean();
	m_scheduleBean.init( "now", 
		   "oneTimeOnly",
		   "indefinite",
		   -1, 
		   null,
		   null,
		   0,
		   0,
		   true );
    }
    

    /**
     * Builds a new array of six localized labels on each call. Their order is the wizard order, so
     * selected index 2, which comes from page sequence 3, points at the backup options label.
     */
    public String [] getTrainLinks() {
	Vector vect = new Vector();
	String linkName = null;
 
	linkName = getMsgBundle().getString("OB_BKWIZ_MODE");
	vect.addElement(linkName); //about the mode of backup - existing path and new
	    
	linkName = getMsgBundle().getString("BKP_DS_PANEL_HEADER");
	vect.addElement(linkName); //Backup data
	    
	linkName = getMsgBundle().getString("OB_BKWIZ_OPTIONS");
	vect.addElement(linkName); //about the options of backup
	    
	linkName = getMsgBundle().getString("OB_BKWIZ_DEVPOOL");
	vect.addElement(linkName); //about the device pool#of backup
 
	linkName = getMsgBundle().getString("RESTORE_JOB_SCHEDULE");
	vect.addElement(linkName);
	    
	linkName = getMsgBundle().getString("RESTORE_REVIEW"); //Review

	vect.addElement(linkName);    
	String[] links = new String[vect.size()];
	vect.copyInto(links);
	return links;
    }   

    public void setSelectedIndex(int index){
	m_selectedTrainIndex = index;
    }
    public int getSelectedIndex(){
	return m_selectedTrainIndex;
    }
    /**
     * Example: setPageSequence(4) stores 4 and sets the selected train index to 3, which is the
     * device pool label in getTrainLinks.
     */
    public void setPageSequence(int seq){
	m_pageSequence = seq;
	this.setSelectedIndex(m_pageSequence - 1);
    }
    public int getPageSequence(){
	return m_pageSequence;
    }
    public int getMaxPageSequence(){
	return m_maxPageSequence;
    }
    @Override
    public EMConnection getRepConn() {
	return m_repconn;
    }
    @Override
    public void setRepConn(EMConnection rc) {
	m_repconn = rc;
    }

    @Override
    public Locale getLocale(){
	return m_locale;
    }
    @Override
    public void setLocale(Locale locale){
	m_locale = locale;
    }

    public ResourceBundle getMsgBundle(){
	return m_obBundle;
    }

    public void setPageHeader(String pageHeader){
	m_pageHeader = pageHeader;
    }
    public String getPageHeader(){
	return m_pageHeader;
    }
    public void setObAdminHost(String s){
	m_obAdminHost = s;
    }
    public String getObAdminHost(){
	return m_obAdminHost;    
    }

    /**
     * Built once, on the first call: ten entries with text "Level 1" through "Level 10" and values
     * "1" through "10". Later calls return the same list.
     */
    public DataObjectList getAvailableIncrLevels(){
	if(m_availableLevels == null){
	    m_availableLevels = new GenDataObjectList(false);
	    DictionaryData column = null;
	    for(int i=1; i<=10; i++){
		column = new DictionaryData();
		column.put("text", "Level " + i); 
		column.put("val", ""+i);   
		m_availableLevels.addItem(column);
	    }
	}
	return m_availableLevels;
    }

    /**
     * Built once: a 100-slot array in which slot i holds the text of i+1, so the entries run from
     * "1" to "100".
     */
    public String [] getPriorityOptions(){
	if(m_priorityOptions == null){
	    m_priorityOptions = new String[100];
	    for(int i=0; i<100; i++){
		m_priorityOptions[i] = (i+1) + "";
	    }   
	}     
        return m_priorityOptions;
    }

    public void setObHostList(String[] s){
	m_obHostList = s;
    }
    public String[] getObHostList(){
	return m_obHostList;
    }
    /**
     * False for a null list or for fewer than 10 hosts; with 9 hosts it is false, and with 10 it
     * is true.
     */
    public boolean isShowLovForHosts(){
	return (m_obHostList != null && m_obHostList.length >= 10);
    }
    
    /**
     * Only TEMP_DATASET lets the dataset be saved; EXISTING_DATASET and any other value turn
     * saving off. This relies on the details source that the constructor sets, and a null mode
     * throws NullPointerException.
     */
    public void setBackupMode(String mode){
      m_backupMode = mode;
      
      
      
      if(mode.equals(TEMP_DATASET)){
	  m_datasetDetailsDS.setAllowSaveDataset(true);
      }else{
	  m_datasetDetailsDS.setAllowSaveDataset(false);
      }
      
    }
    public String getBackupMode(){
        return m_backupMode;
    }
    
    
    public void setDatasetDataSource(DatasetDS ds){
	m_datasetDataSource = ds;
    }
    /**
     * Created once, with whatever dataset object is held at the first call; a later
     * setDatasetObject does not rebuild it.
     */
    public DatasetDS getDatasetDataSource(HttpServletRequest request){
	if(m_datasetDataSource == null){
	    m_datasetDataSource = new DatasetDS(m_datasetObject,m_obBundle, request);
	}
	return m_datasetDataSource;
    }
    
    public void setDatasetDetailsDS(DatasetDetailsDS obj){
	m_datasetDetailsDS = obj;	
    }
    public DatasetDetailsDS getDatasetDetailsDS(){
	return m_datasetDetailsDS;
    }

    public void setRestrictionsDataSource(RestrictionsDS obj){
	m_restrictionsDS = obj;
    }
    /**
     * Created on the first call and given this bean and the message bundle; later calls return the
     * same instance until setRestrictionsDataSource replaces it.
     */
    public RestrictionsDS getRestrictionsDataSource(HttpServletRequest request){
	if(m_restrictionsDS == null){
	    m_restrictionsDS = new RestrictionsDS(
                  this,m_obBundle, true);
	}

	return m_restrictionsDS;
    }

   /**
    * True only when the mode equals EXISTING_DATASET; TEMP_DATASET or any other mode gives false.
    */
   public boolean isReadOnlyDataset(){
       return this.getBackupMode().equals(EXISTING_DATASET);
   }    

   public void setLevelType(String s){
       m_levelType = s;
   }
   public String getLevelType(){
       return m_levelType;
   }
   public void setIncrLevel(String s){
       m_incrLevel = s;
   }
   public String getIncrLevel(){
       return m_incrLevel;
   }

   public void setMediaFamily(String s){
       m_mediaFamily = s;
   }
   public String getMediaFamily(){
       return m_mediaFamily;
   }
   /**
    * False for null or an empty string, so a blank media family counts as none chosen.
    */
   public boolean isNonEmptyMediaFamily(){
       return m_mediaFamily!=null&&m_mediaFamily.length()>0;
   }
   
   public void setPrivilegedUser(boolean b){
       m_isPrivilegedUser = b;
   }
    public boolean isPrivilegedUser(){
       return m_isPrivilegedUser;
   }
   public void setPriority(String s){
       m_priority = s;
   }
   public String getPriority(){
       return m_priority;
   }   
   public boolean isShowAdvancedOptions(){
       return m_isShowAdvancedOptions;
   }
   public void setShowAdvancedOptions(boolean b){        
       m_isShowAdvancedOptions = b;
   }    
    @Override
    public boolean isVerEqlOrAbove10_2(){
       return m_isVerEqlOrAbove10_2;
   }
   public void setVerEqlOrAbove10_2(boolean b){	
       m_isVerEqlOrAbove10_2 = b;
   }    
   
   public void setEncPolicy(String s){
       m_encPolicy = s;
   }    
   public String getEncPolicy(){
       return m_encPolicy;
   }
   public void setStoreKey(boolean b){
       m_storeKey = b;
   }    
   public boolean isStoreKey(){
       return m_storeKey;
   }
   public void setEncAlgo(String s){
       m_encAlgo = s;
   }    
   public String getEncAlgo(){
       return m_encAlgo;
   }
   public void setPassPhrase(String s){
       m_passPhrase = s;
   }    
   public String getPassPhrase(){
       return m_passPhrase;
   }
   public void setVerifyPassPhrase(String s){
       m_verifyPassPhrase = s;
   }    
   public String getVerifyPassPhrase(){
       return m_verifyPassPhrase;
   }

   public void setDeviceUsage(String u){
       m_deviceUsage = u;
   }
   public String getDeviceUsage(){
       return m_deviceUsage;
   }

   public void setDevicePool(String u){
       m_devicePool = u;
   }
   public String getDevicePool(){
       return m_devicePool;
   }

   /**
    * Trims surrounding spaces, so "  nightly " is stored as "nightly"; a null argument leaves the
    * previous name in place.
    */
   public void setJobName(String n){
	if(n != null)
	    m_jobName = n.trim();
   }
   public String getJobName(){
	return m_jobName;
   }
   /**
    * Follows the same trim and null rule as setJobName.
    */
   public void setJobDesc(String d){
       if(d != null)
           m_jobDesc = d.trim();
   }
   public String getJobDesc(){
       return m_jobDesc;
   }
   public ScheduleBean getJobScheduleBean(){
	return m_scheduleBean;
   }

   public void setJobScheduleBean(ScheduleBean s){
       m_scheduleBean = s;
   }

   public void setJobId(String s){
      m_jobId = s;
   }
   public String getJobId(){
       return m_jobId;
   }     

   /**
    * The summary URL is built here, once per id: it is the job results URL for this id with
    * ctxType=ctxSummary appended. getJobSummary returns it unchanged until the next call.
    */
   public void setJobExecId(PageInfo pageInfo, String id){
       m_jobExecId = id;
       String jobUrl = DBJobObject.getJobResultsURL(pageInfo, id);  
    
       HashMap<String,String> properties = new HashMap<String,String>();
       properties.put("ctxType","ctxSummary");      
    
       m_jobExecURL = ParamUtil.appendParams(jobUrl,properties);
   }
   public String getJobExecId(){
       return m_jobExecId;
   }
   public String getJobSummary(){
       return m_jobExecURL;
   }

   public void setMediafamilyLovUrl(String s){
       m_urlMediaFamilyUrl = s;
   }

   public String getMediafamilyLovUrl(){
       return m_urlMediaFamilyUrl;
   }
   
   public ObHostObject getObHostObject(){
       return m_hostObject;
   }
   public void setObHostObject(ObHostObject o){
       m_hostObject = o; 
   }
   
    public void setDatasetObject(DatasetObject o){
       m_datasetObject = o; 
   }
   public DatasetObject getDatasetObject(){
       return m_datasetObject; 
   }

	public DeviceObject getDeviceObject(){
		return m_deviceObject;
	}

	public void setDeviceObject(DeviceObject o){
		m_deviceObject = o;
	}


	public BackupObject getBackupObject(){
		return m_backupObject;
	}

	public void setBackupObject(BackupObject o){
		m_backupObject = o;
	}
	

	public AdminhostObject getAdminhostObject(){
		return m_adminObject;
	}

	public void setAdminhostObject(AdminhostObject o){
		m_adminObject = o;
	}
	
}
