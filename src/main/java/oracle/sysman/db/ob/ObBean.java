/*
 * Holds the state of a backup administration UI in one object: the repository connection and
 * locale, admin host and login values, the current page and action, operation counts and
 * navigation links per job category, and a set of sub-beans and data sources. Counts and links are
 * plain strings that setters store and getters return as they are. The isShow methods turn a count
 * into a visibility flag, and getCountNISMS replaces a null count with "0". Sub-beans and data
 * sources are built on the first get, each with the resource bundle held at that moment, and then
 * reused until a setter replaces them. For that reason setObBundle has to run before the first
 * lazy get and before any method that reads a message. The job bean that is stored or returned
 * depends on the value last passed to setPrev, so setPrev has to come before setJobBean or
 * getJobBean.
 */
package oracle.sysman.db.ob;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.ob.ObRemoteOpProcessBean;
import oracle.sysman.emo.ob.VarsObject;

// wrapper for Oracle Backup
// has getters/setters for all attributes
// has objects for discover/mediafamilies/locations/etc
public class ObBean
{

    /**
     * Most sub-bean and data source fields in this block start null and are filled either by their
     * setter or, on first read, by their getter, which builds them with m_obBundle; setting one to
     * null makes the next get build a fresh one.
     */
    private OconfBean m_oconfBean          = null; // stuff from admin host oracle.conf
    private DevicesBean m_devicesBean = null;
    private AdminhostObject m_adminhostObject    = null;
    private VarsObject m_varsObject               = null;
    private MediaserverBean m_mediaserverBean     = null;
    private MediafamilyBean m_mediafamiliesBean    = null;
    private LocationBean m_locationBean = null;
    private RotationBean m_rotationBean = null;
    private DuplicationBean m_duplicationBean = null;
    /**
     * Four job bean slots. setJobBean and getJobBean pick one from m_prev: "brjobs" uses this one,
     * "dbreports" uses m_db_jobBean, "dbjobs" uses m_ora_jobBean, and any other value, including
     * null, uses m_jobBean.
     */
    private JobBean m_br_jobBean = null;
	private JobBean m_db_jobBean = null;
	private JobBean m_ora_jobBean = null;    
    private JobBean m_jobBean = null;
    private DatasetsBean m_datasetsBean = null;
    private ClassesBean m_classesBean = null;
    private PolicyBean m_policyBean= null;
    private UsersBean m_usersBean = null;
    private HostsBean m_hostsBean = null;
    private ScanBean m_scanBean = null;
    private SectionsBean m_sectionsBean = null;
    /**
     * Built on first use from m_varsObject, the bundle and the request of that first call.
     */
    private VarsDS m_varsDataSource = null;
    private AdminhostDS m_adminhostsDataSource = null;
    private VolumesBean m_volumesBean = null;
    private TargetsDS m_TargetsDataSource = null;
    private BkprptDS m_bkprptDS = null;
    // old volumes list
    private ArrayList m_old_ds = null;

	/**
	 * m_selected and m_discovered_host are plain strings that this class only stores and returns.
	 */
	private String m_selected=null;
	private String m_discovered_host=null;
	/**
	 * Index value that defaults to 0; setSelectedAH stores any int without a range check.
	 */
	private int m_selectedAH=0;
	private int m_selectedA=0;
    
    /**
     * Repository connection handed in by the caller; this class only stores and returns it and
     * never opens or closes it.
     */
    private EMConnection m_repconn=null;
    /**
     * getBkprptDataSource reads this locale when it first builds the report data source, so it
     * must be set before that first call.
     */
    private Locale m_locale=null;

    private String m_ah=null;
	/**
	 * Dotted version string; only isVerEqlOrAbove10_4 parses it, and every other version test here
	 * ignores it.
	 */
	private String  m_ob_version=null;
	private String m_ob_user=null;
	private String m_ob_password=null;
	private OSBCredsBean m_osb_creds_bean = null;
	private String m_ob_path=null;
	private String m_ah_os_user=null;
	private String m_ah_os_pass=null;
    /**
     * Page navigation state (current page, bean action, current AS value, last page number); the
     * fields are stored and returned without any check.
     */
    private String m_current_page=null;
    private String m_bean_action=null;
    private String m_current_as=null;
    private String m_last_page_num=null;

    /**
     * Database name, type, section and host; setHostName and getHostName read and write m_db_host,
     * which is separate from m_discovered_host.
     */
    private String m_db=null;
    private String m_db_type=null;
    private String m_section=null;
    private String m_db_host=null;

    // for location text update
    private String m_update_text = null;
    // for advanced search
    private String m_searchFilter = null;
    
    private String m_update_value = null;

	/**
	 * m_force, m_dest and the m_as_* values are stored exactly as given; nothing in this class
	 * reads them except their own getters.
	 */
	private String m_dest=null;
	private String m_as_user=null;
	private String m_force=null;
	private String m_as_pass=null;
	private String m_as_path=null;
	
	private String m_ob_type =null;
	private String m_ms =null;
	private String m_source=null;
	private String m_text=null;
	private String m_comment=null;
	private String m_heading=null;
	private String m_dbc=null;
	private String m_intro_text=null;
	private String m_status = null;
	private String m_prev=null;
	private String m_next=null;
	private String m_switch=null;
	
	private String m_suppress=null;

	/**
	 * Counts are held as strings, not numbers. The isShow methods compare them with the literal
	 * "0" and never parse them.
	 */
	private String m_countms=null;
    private String m_count_NIS_MS=null;
	private String m_countmf=null;
	private String m_count_location=null;
	private String m_count_pj=null; // pending jobs
	private String m_count_npj=null; // new pending jobs requiring user input
	private String m_count_failedOps=null;
	private String m_count_completedOps=null;
	private String m_count_activeOps=null;

	// RMAN : pending jobs
	private String m_count_pj_dbbackup=null;
	private String m_count_pj_dbrestore=null;
	private String m_count_pj_restore=null;
	// RMAN : user input
	private String m_count_npj_dbbackup=null;
	private String m_count_npj_dbrestore=null;
	private String m_count_npj_restore=null;
	// RMAN : failed op
	private String m_count_failedOps_dbrestore=null;
	private String m_count_failedOps_dbbackup=null;
	private String m_count_failedOps_restore=null;
	// RMAN : completed ops
	private String m_count_completedOps_restore=null;
	private String m_count_completedOps_dbbackup=null;
	private String m_count_completedOps_dbrestore=null;
	// RMAN : active ops
	private String m_count_activeOps_dbbackup=null;
	private String m_count_activeOps_dbrestore=null;
	private String m_count_activeOps_restore=null;

	// MM : pending jobs
	private String m_count_pj_mm=null;
	// MM : user input
	private String m_count_npj_mm=null;
	// MM : failed op
	private String m_count_failedOps_mm=null;
	// MM : completed ops
	private String m_count_completedOps_mm=null;
	// MM : active ops
	private String m_count_activeOps_mm=null;

	// DUP : pending jobs
	private String m_count_pj_dup=null;
	// DUP : user input
	private String m_count_npj_dup=null;
	// DUP : failed op
	private String m_count_failedOps_dup=null;
	// DUP : completed ops
	private String m_count_completedOps_dup=null;
	// DUP : active ops
	private String m_count_activeOps_dup=null;


	/**
	 * Volume count string, set by setCountVolumes and returned unchanged; unlike the NIS media
	 * server count, no "0" default is supplied here.
	 */
	private String m_countvols=null;
	
	/**
	 * Admin host status and selection strings, together with the OSB target and short admin name;
	 * each one is an independent value.
	 */
	private String m_adminstatus=null;
	private String m_admin_selection=null;
	private String m_osb_target=null;	
	private String m_adminnameshort=null;	
	
	private String m_adminname=null; // name of current admin host selected in dropdown on main page
	
	/**
	 * Starts as "manageDevices" rather than null, so getOptype returns that value until setOptype
	 * is called.
	 */
	private String m_optype="manageDevices";
	
	/**
	 * These three fields lack the m_ prefix. obSurpressComm is written by setSurpressComm, which
	 * is separate from m_suppress behind setSuppress.
	 */
	private String obAdmin=null;
	private String obMediaserver=null;
	private String obSurpressComm=null;
	private String m_baseAction=null;
	private String m_confirmAction=null;
	private String m_confirmMsg=null;
	private String m_actionObject=null;
	private String m_old_event=null;
	private String m_db_event=null;
	private String m_db_skey=null;
	private String m_db_obj_type=null;
	private String m_ocn=null;

	/**
	 * Settings name, path, user and password strings; they are separate from the admin host OS
	 * credentials in m_ah_os_user and m_ah_os_pass.
	 */
	private String m_settings_name=null;
	private String m_settings_path=null;
	private String m_settings_user=null;
	private String m_settings_pass=null;
	/**
	 * Stays null until setIsRunCommand writes "yes"; no method in this class sets it back.
	 */
	private String m_is_run_command=null;
	
	/**
	 * Navigation link strings from here on are stored and returned as given; this class neither
	 * builds nor checks them.
	 */
	private String m_host_link=null;
	private String m_pending_link=null;
	private String m_failed_link=null;
	private String m_completed_link=null;
	private String m_active_link=null;
	private String m_ui_link=null;

	private String m_ui_database_restore_link=null;
	private String m_pending_database_restore_link=null;
	private String m_failed_database_restore_link=null;
	private String m_completed_database_restore_link=null;
	private String m_active_database_restore_link=null;
	private String m_ui_database_backup_link=null;
	private String m_pending_database_backup_link=null;
	private String m_failed_database_backup_link=null;
	private String m_completed_database_backup_link=null;
	private String m_active_database_backup_link=null;
	
	private String m_pending_restore_link=null;
	private String m_failed_restore_link=null;
	private String m_completed_restore_link=null;
	private String m_active_restore_link=null;
	private String m_ui_restore_link=null;

	private String m_pending_mm_link=null;
	private String m_failed_mm_link=null;
	private String m_completed_mm_link=null;
	private String m_active_mm_link=null;
	private String m_ui_mm_link=null;

	private String m_pending_dup_link=null;
	private String m_failed_dup_link=null;
	private String m_completed_dup_link=null;
	private String m_active_dup_link=null;
	private String m_ui_dup_link=null;

	private String m_users_link=null;
	private String m_restore_link=null;

	private String m_obhosts_link=null;
	private String m_obmaphosts_link=null;
	private String m_datasets_link=null;
	private String m_default_and_policies_link=null;	
	private String m_summaries_link=null;

	// RMAN links
	private String m_backupencryption_link = null;
	/**
	 * RMAN section links. m_devices_links is a separate field from m_devices_link further down,
	 * and each one has its own accessor pair.
	 */
	private String m_daemons_link = null;
	private String m_devices_links = null;
	private String m_duplication_link = null;
	private String m_index_link  = null;
	private String m_media_link = null;
	private String m_naming_link = null;
	private String m_ndmp_link = null;
	private String m_operations_link = null;
	private String m_scheduler_link = null;
	private String m_security_link = null;
	private String m_vaulting_link = null;

	private String m_bkp_wiz_link=null;
	private String m_alerts_link=null;
	private String m_job_link=null;
	private String m_mf_link=null;
	private String m_php_ip_link =null;
	private String m_php_p_link=null;
	private String m_php_link=null;
	private String m_osb_link=null;
	
	private String m_backup_report_link=null;
	private String m_fs_backup_report_link=null;
	private String m_recovery_catalog_link=null;
	
	/**
	 * Links used by the device, media family, media server and volume pages; getMediafamiliesLink
	 * and getMediaserversLink read the fields named here.
	 */
	private String m_devices_link=null;
	private String m_media_family_link=null;
	private String m_media_server_link=null;
	private String m_volumes_link = null;

	private String m_real_path=null;
	private String m_return_url=null;
	private String m_em_job_url=null;
	
	private boolean m_adv_options=false;

	private boolean m_device_dump=false;
    
    private boolean m_ob_conf=true; // if true, then /etc/oracle.conf exists and OB is configured
    

    private int m_is_rac=0; // 0=Unknown, 1=no, 2=yes

	private String[] m_ob_adminhosts; // val from VOB$ADMIN_HOST
	private String[] m_ob_ms; // val from VOB$MEDIA_SERVER 
	
	/**
	 * Every lazy getter passes this bundle to the object it builds, and every message method reads
	 * from it. While it is null, those message methods throw NullPointerException on getString.
	 */
	private ResourceBundle m_obBundle=null;
	private ListDataObjectList operationChoice=null;
    private ObRemoteOpProcessBean m_processBean = null;
    
    /**
     * Vectors are kept by reference: each getter returns the same object its setter received, so a
     * caller that changes the vector changes what this bean holds.
     */
    private Vector m_locations = null;
    private Vector m_restrictions = null;
    private Vector m_media_families =null;
    private Vector m_devices = null;
    // for new restrictions
    private Vector m_position = null;
    
	private String m_locations_link=null;
	private String m_rotations_link=null;
	private String m_duplications_link=null;
	private String m_schedule_duplications_link=null;
	private String m_duplication_jobs_link=null;
	/**
	 * Backs getScansLink and setScansLink, despite the field name.
	 */
	private String m_mmt_link=null;
	private String m_reports_link=null;
	private String m_jobs_link=null;
	private String m_classes_link=null;
	private String m_location_reports_link=null;
	private BrowseCatalogDS m_browseCatalogDS=null;

	/**
	 * Defaults to false until setOracleHomeMenuContext changes it.
	 */
	private boolean m_isOHMenuContext = false;

    public EMConnection getRepConn()
    {
        return m_repconn;
    }

    public void setRepConn(EMConnection conn)
    {
        m_repconn=conn;
    }
    public Locale getLocale()
    {
        return m_locale;
    }

    public void setLocale(Locale locale)
    {
        m_locale=locale;
    }
	
	public String getObVersion()
	{
		return m_ob_version;
	}

	public void setObVersion(String version)
	{
		m_ob_version=version;
        }
        
	// compares the "major.minor" part of the OB version against 10.4
	public boolean isVerEqlOrAbove10_4() {
		// A null version counts as below 10.4, so callers need no null check.
		if (m_ob_version == null) {
			return false;
		}
		
		// Splits on a literal dot; the class [.] keeps the dot from matching any character as a
		// bare regex dot would.
		String[] arrVer = m_ob_version.split("[.]");
		// Keeps only the first two parts. A version without a dot has just one part and throws
		// ArrayIndexOutOfBoundsException here.
		String major_minor = arrVer[0] + "." + arrVer[1];
		double doubleVer = Double.parseDouble(major_minor);
		return (doubleVer >= 10.4);
	}

	/**
	 * Always true; no lower version of OB is supported by the UI.
	 */
	public boolean isVerEqlOrAbove10_2() {
		return true;
	}
	
	/**
	 * Always true; no lower version of OB is supported by the UI.
	 */
	public boolean isVerEqlOrAbove10_3() {
		return true;
	}
	
	/**
	 * Returns false to stay the opposite of isVerEqlOrAbove10_3, which returns true.
	 */
	public boolean isVerLT10_3() {
		return false;
	}
	
	/**
	 * m_ah is a separate field from m_adminname, which the display and login message methods test;
	 * setting one does not update the other.
	 */
	public String getAdminHost()
	{
		return m_ah;
	}

	public void setAdminHost(String host)
	{
		m_ah=host;
	}


	/**
	 * OB user and password are stored as given, with no check for null or empty input.
	 */
	public String getOBUser()
	{
		return m_ob_user;
	}

	public void setOBUser(String user)
	{
    	m_ob_user=user;
	}

	public String getOBPassword()
	{
		return m_ob_password;
	}

	public void setOBPassword(String password)
	{
		m_ob_password=password;
	}

	
	// sets the object used in the oc view paths
	
	public OSBCredsBean getOsbCredsBean() {
		return m_osb_creds_bean;
	}
	
	public void setOsbCredsBean(OSBCredsBean bean) {
		m_osb_creds_bean = bean;
	}
	
	/**
	 * Path string, stored and returned unchanged.
	 */
	public String getOBPath()
	{
		return m_ob_path;
	}


	public void setOBPath(String path)
	{
    	m_ob_path=path;
	}

	
	/**
	 * OS credentials for the admin host; they are separate from the OB user and password above.
	 */
	public String getAdminHostOSUser()
	{
		return m_ah_os_user;
	}

	public void setAdminHostOSUser(String user)
	{
    	m_ah_os_user=user;
	}


	public String getAdminHostOSPass()
	{
		return m_ah_os_pass;
	}

	public void setAdminHostOSPass(String pass)
	{
    	m_ah_os_pass=pass;
	}


	public String getCurrentPage()
	{
    	return m_current_page;
	}

	public void setCurrentPage(String page)
	{
    	m_current_page=page;
	}


	public String getBeanAction()
	{
    	return m_bean_action;
	}

	public void setBeanAction(String bean)
	{
    	m_bean_action=bean;
	}


	public String getCurrentAS()
	{
    	return m_current_as;
	}

	public void setCurrentAS(String as)
	{
    	m_current_as=as;
	}


	public String getLastPageNum()
	{
        return m_last_page_num;
	}

	public void setLastPageNum(String pageNum)
	{
        m_last_page_num=pageNum;
	}
	/**
	 * Database type, name and section are independent strings with no cross-check between them.
	 */
	public String getDatabaseType()
	{
		return m_db_type;
	}

	public void setDatabaseType(String type)
	{
		m_db_type=type;
	}

	public String getDatabaseName()
	{
		return m_db;
	}

	public void setDatabaseName(String name)
	{
		m_db=name;
	}

	public String getSection()
	{
		return m_section;
	}

	public void setSection(String section)
	{
		m_section=section;
	}

    public void setHostName(String h)
	{
		m_db_host=h;
	}

	public String getHostName()
	{
		return m_db_host;
    }

	/**
	 * Writes the general pending count that isShowPending tests.
	 */
	public void setPending(String value)
	{
		m_count_pj=value;
	}

	public String getPending()
	{
		return m_count_pj;
	}

	// maps on to canShow attribute
	public boolean isShowPending() 
	{	
		// Visible only when a count is present and is not exactly the string "0". Example: null or
		// "0" gives false and "3" gives true; because the value is never parsed, any other
		// non-null text also gives true.
		if (m_count_pj!=null && !m_count_pj.equals("0"))
			return true;
		else
			return false;
	}

	public void setPendingDatabaseBackup(String value)
	{
		m_count_pj_dbbackup=value;
	}

	public String getPendingDatabaseBackup()
	{
		return m_count_pj_dbbackup;
	}

	// maps on to canShow attribute
	public boolean isShowPendingDatabaseBackup() 
	{	
		// Applies the same null-or-"0" rule to the database backup pending count that
		// setPendingDatabaseBackup sets.
		if (m_count_pj_dbbackup!=null && !m_count_pj_dbbackup.equals("0"))
			return true;
		else
			return false;
	}
	
	public void setPendingDatabaseRestore(String value)
	{
		m_count_pj_dbrestore=value;
	}

	public String getPendingDatabaseRestore()
	{
		return m_count_pj_dbrestore;
	}

	// maps on to canShow attribute
	public boolean isShowPendingDatabaseRestore() 
	{	
		// Applies the same rule to the database restore pending count.
		if (m_count_pj_dbrestore!=null && !m_count_pj_dbrestore.equals("0"))
			return true;
		else
			return false;
	}

	public void setPendingRestore(String value)
	{
		m_count_pj_restore=value;
	}

	public String getPendingRestore()
	{
		return m_count_pj_restore;
	}

	// maps on to canShow attribute
	public boolean isShowPendingRestore() 
	{	
		// Applies the same rule to the restore pending count that setPendingRestore stores.
		if (m_count_pj_restore!=null && !m_count_pj_restore.equals("0"))
			return true;
		else
			return false;
	}
	
	public void setPendingMM(String value)
	{
		m_count_pj_mm=value;
	}

	public String getPendingMM()
	{
		return m_count_pj_mm;
	}

	// maps on to canShow attribute
	public boolean isShowPendingMM() 
	{	
		// Applies the same rule to the MM pending count.
		if (m_count_pj_mm!=null && !m_count_pj_mm.equals("0"))
			return true;
		else
			return false;
	}

	public void setPendingDup(String value)
	{
		m_count_pj_dup=value;
	}

	public String getPendingDup()
	{
		return m_count_pj_dup;
	}

	// maps on to canShow attribute
	public boolean isShowPendingDup() 
	{	
		// Applies the same rule to the DUP pending count.
		if (m_count_pj_dup!=null && !m_count_pj_dup.equals("0"))
			return true;
		else
			return false;
	}

	/**
	 * The update value and update text are two separate fields, and setting one leaves the other
	 * as it was.
	 */
	public void setCreateUpdateValue(String value)
	{
		m_update_value=value;
	}

	public String getCreateUpdateValue()
	{
		return m_update_value;
	}
	
	public void setCreateUpdateText(String value)
	{
		m_update_text=value;
	}

	public String getCreateUpdateText()
	{
		return m_update_text;
	}	
		
	

	
	public void setUserInputPendingDatabaseRestore(String value)
	{
		m_count_npj_dbrestore=value;
	}

	public String getUserInputPendingDatabaseRestore()
	{
		return m_count_npj_dbrestore;
	}

	// maps on to canShow attribute 
	public boolean isShowUserInputPendingDatabaseRestore() 
	{	
		// Applies the null-or-"0" test to the user input count for database restores.
		if (m_count_npj_dbrestore!=null && !m_count_npj_dbrestore.equals("0"))
			return true;
		else
			return false;
	}
	
	public void setUserInputPendingRestore(String value)
	{
		m_count_npj_restore=value;
	}

	public String getUserInputPendingRestore()
	{
		return m_count_npj_restore;
	}

	// maps on to canShow attribute 
	public boolean isShowUserInputPendingRestore() 
	{	
		// Applies the same test to the user input count for restores.
		if (m_count_npj_restore!=null && !m_count_npj_restore.equals("0"))
			return true;
		else
			return false;
	}
	
	/**
	 * Writes m_count_npj, which getUserInputPending returns and isShowUserInputPending tests.
	 */
	public void setUserInputPending(String value)
	{
		m_count_npj=value;
	}

	public String getUserInputPendingDatabaseBackup()
	{
		return m_count_npj_dbbackup;
	}

	public void setUserInputPendingDatabaseBackup(String value)
	{
		m_count_npj_dbbackup=value;
	}

	/**
	 * Applies the same test to the database backup user input count that
	 * setUserInputPendingDatabaseBackup stores.
	 */
	public boolean isShowUserInputPendingDatabaseBackup()
	{
		if (m_count_npj_dbbackup!=null && !m_count_npj_dbbackup.equals("0"))
			return true;
		else
			return false;
	}

	public String getUserInputPending()
	{
		return m_count_npj;
	}

	// maps on to canShow attribute 
	public boolean isShowUserInputPending() 
	{	
		// Tests the general user input count written by setUserInputPending.
		if (m_count_npj!=null && !m_count_npj.equals("0"))
			return true;
		else
			return false;
	}

	public void setUserInputPendingMM(String value)
	{
		m_count_npj_mm=value;
	}

	public String getUserInputPendingMM()
	{
		return m_count_npj_mm;
	}

	// maps on to canShow attribute 
	public boolean isShowUserInputPendingMM() 
	{	
		// Applies the same test to the MM user input count.
		if (m_count_npj_mm!=null && !m_count_npj_mm.equals("0"))
			return true;
		else
			return false;
	}

	public void setUserInputPendingDup(String value)
	{
		m_count_npj_dup=value;
	}

	public String getUserInputPendingDup()
	{
		return m_count_npj_dup;
	}

	// maps on to canShow attribute 
	public boolean isShowUserInputPendingDup() 
	{	
		// Applies the same test to the DUP user input count.
		if (m_count_npj_dup!=null && !m_count_npj_dup.equals("0"))
			return true;
		else
			return false;
	}

	
	public void setFailedIn24HoursDatabaseBackup(String value)
	{
		m_count_failedOps_dbbackup=value;
	}

	public String getFailedIn24HoursDatabaseBackup()
	{
		return m_count_failedOps_dbbackup;
	}

	// maps on to canShow attribute 
	public boolean isShowFailedIn24HoursDatabaseBackup() 
	{	
		// Applies the null-or-"0" test to the failed database backup count.
		if (m_count_failedOps_dbbackup!=null && !m_count_failedOps_dbbackup.equals("0"))
			return true;
		else
			return false;
	}
	
	public void setFailedIn24Hours(String value)
	{
		m_count_failedOps=value;
	}

	public String getFailedIn24Hours()
	{
		return m_count_failedOps;
	}

	// maps on to canShow attribute 
	public boolean isShowFailed() 
	{	
		// Reads m_count_failedOps, which setFailedIn24Hours writes; the test is the same
		// null-or-"0" check.
		if (m_count_failedOps!=null && !m_count_failedOps.equals("0"))
			return true;
		else
			return false;
	}

	public void setFailedIn24HoursDatabaseRestore(String value)
	{
		m_count_failedOps_dbrestore=value;
	}

	public String getFailedIn24HoursDatabaseRestore()
	{
		return m_count_failedOps_dbrestore;
    }

	public void setFailedIn24HoursRestore(String value)
	{
		m_count_failedOps_restore=value;
	}

	public String getFailedIn24HoursRestore()
	{
		return m_count_failedOps_restore;
    }


	public void setFailedIn24HoursMM(String value)
	{
		m_count_failedOps_mm=value;
	}

	public String getFailedIn24HoursMM()
	{
		return m_count_failedOps_mm;
 	}

	/**
	 * Applies the same test to the failed restore count from setFailedIn24HoursRestore.
	 */
	public boolean isShowFailedRestore() 
	{	
		if (m_count_failedOps_restore!=null && !m_count_failedOps_restore.equals("0"))
			return true;
		else
			return false;
    }
	
	/**
	 * Applies the same test to the failed database restore count.
	 */
	public boolean isShowFailedDatabaseRestore() 
	{	
		if (m_count_failedOps_dbrestore!=null && !m_count_failedOps_dbrestore.equals("0"))
			return true;
		else
			return false;
    }
	
	// maps on to canShow attribute 
	public boolean isShowFailedMM() 
	{	
		// Applies the same test to the failed MM count.
		if (m_count_failedOps_mm!=null && !m_count_failedOps_mm.equals("0"))
			return true;
		else
			return false;
 	}
	
	public void setFailedIn24HoursDup(String value)
	{
		m_count_failedOps_dup=value;
	}

	public String getFailedIn24HoursDup()
	{
		return m_count_failedOps_dup;
	}

	// maps on to canShow attribute 
	public boolean isShowFailedDup() 
	{	
		// Applies the same test to the failed DUP count.
		if (m_count_failedOps_dup!=null && !m_count_failedOps_dup.equals("0"))
			return true;
		else
			return false;
	}

	/**
	 * The active counts are plain stored strings, and none of them is defaulted or tested here.
	 */
	public void setActive(String value)
	{
		m_count_activeOps=value;
	}

	public String getActive()
	{
		return m_count_activeOps;
	}

	/**
	 * Writes the same field as setActiveDatabaseRestore below, so either name updates the count
	 * that getActiveDatabaseRestore returns.
	 */
	public void setActiveDatbaseRestore(String value)
	{
		m_count_activeOps_dbrestore=value;
	}

	public String getActiveDatabaseRestore()
	{
		return m_count_activeOps_dbrestore;
	}

	public void setActiveDatabaseRestore(String value)
	{
		m_count_activeOps_dbrestore=value;
	}

	public String getActiveDatabaseBackup()
	{
		return m_count_activeOps_dbbackup;
	}

	public void setActiveDatabaseBackup(String value)
	{
		m_count_activeOps_dbbackup=value;
	}
	public void setActiveRestore(String value)
	{
		m_count_activeOps_restore=value;
	}

	public String getActiveRestore()
	{
		return m_count_activeOps_restore;
	}

	public void setActiveMM(String value)
	{
		m_count_activeOps_mm=value;
	}

	public String getActiveMM()
	{
		return m_count_activeOps_mm;
	}

	public void setActiveDup(String value)
	{
		m_count_activeOps_dup=value;
	}

	public String getActiveDup()
	{
		return m_count_activeOps_dup;
	}

	/**
	 * Completed counts follow the same pattern as the active counts: each is stored and returned
	 * as given.
	 */
	public void setCompletedIn24HoursDatabaseBackup(String value)
	{
		m_count_completedOps_dbbackup=value;
	}

	public String getCompletedIn24HoursDatabaseBackup()
	{
		return m_count_completedOps_dbbackup;
	}
	public void setCompletedIn24Hours(String value)
	{
		m_count_completedOps=value;
	}

	public String getCompletedIn24Hours()
	{
		return m_count_completedOps;
	}

	public void setCompletedIn24HoursRestore(String value)
	{
		m_count_completedOps_restore=value;
	}

	public String getCompletedIn24HoursRestore()
	{
		return m_count_completedOps_restore;
	}
	public void setCompletedIn24HoursDatabaseRestore(String value)
	{
		m_count_completedOps_dbrestore = value;
	}

	public String getCompletedIn24HoursDatabaseRestore()
	{
		return m_count_completedOps_dbrestore;
	}
	
	public void setCompletedIn24HoursMM(String value)
	{
		m_count_completedOps_mm=value;
	}

	public String getCompletedIn24HoursMM()
	{
		return m_count_completedOps_mm;
	}

	public void setCompletedIn24HoursDup(String value)
	{
		m_count_completedOps_dup=value;
	}

	public String getCompletedIn24HoursDup()
	{
		return m_count_completedOps_dup;
	}

	/**
	 * Media family and location counts are stored as given, with no "0" default.
	 */
	public void setCountMF(String value)
	{
		m_countmf=value;
	}

	public String getCountMF()
	{
		return m_countmf;
	}
	public void setCountLocation(String value)
	{
		m_count_location=value;
	}

	public String getCountLocation()
	{
		return m_count_location;
	}


	public void setSelected(String value)
	{
		m_selected=value;
	}

	public String getSelected()
	{
		return m_selected;
	}


	public void setDiscoveredHost(String value)
	{
		m_discovered_host=value;
	}

	public String getDiscoveredHost()
	{
		return m_discovered_host;
	}



	/**
	 * Stores an index, not a name; it defaults to 0 until set.
	 */
	public void setSelectedAH(int index)
	{
		m_selectedAH=index;
	}

	public int getSelectedAH()
	{
		return m_selectedAH;
	}
	
	public String getDBC()
	{
    	return m_dbc;
	}

	public void setDBC(String value)
	{
    	m_dbc=value;
	}

	/**
	 * Type and destination strings are stored without checking them against any known set of
	 * values.
	 */
	public void setObType(String value)
	{
    	m_ob_type=value;
    }

	public String getObType()
	{
		return m_ob_type;
	}

	public void setDest(String value)
	{
    	m_dest=value;
    }

	public String getDest()
	{
		return m_dest;
	}

	
	
	public void setAsUser(String value)
	{
    	m_as_user=value;
    }

	public String getAsUser()
	{
		return m_as_user;
	}

	public void setAsPath(String value)
	{
    	m_as_path=value;
    }

	public String getAsPath()
	{
		return m_as_path;
	}

	public void setAsPass(String value)
	{
    	m_as_pass=value;
    }

	public String getAsPass()
	{
		return m_as_pass;
	}

	/**
	 * Writes m_ms; this is separate from setObMS, which stores an array, and from setMediaserver,
	 * which writes obMediaserver.
	 */
	public void setMsRole(String value)
	{
    	m_ms=value;
	}

	public String getMsRole()
	{
    	return m_ms;
	}

	
	public String getComment()
	{
    	return m_comment;
	}

	public void setComment(String value)
	{
    	m_comment=value;
	}

	/**
	 * setText, setIntroText, setSource and setHeading each write their own field, and their
	 * getters return that field unchanged.
	 */
	public void setText(String value)
	{
    	m_text=value;
	}

       
	public String getIntroText()
	{
    	return m_intro_text;
	}

	public void setSource(String value)
	{
    	m_source=value;
	}

	public String getSource()
	{
    	return m_source;
	}
	
	public void setHeading(String value)
	{
    	m_heading=value;
	}

	public String getHeading()
	{
    	return m_heading;
	}


	public void setIntroText(String text)

	{
    	m_intro_text=text;
	}
	public String getText()
	{
    	return m_text;
	}


	
	/**
	 * m_suppress is separate from obSurpressComm, so setting one does not affect the other.
	 */
	public void setSuppress(String value)
	{
    	m_suppress=value;
	}

	public String getSuppress()
	{
    	return m_suppress;
	}
	/**
	 * Status and the previous, next and switch values are plain strings. m_prev also chooses the
	 * job bean slot in setJobBean and getJobBean.
	 */
	public void setStatus(String value)
	{
    	m_status=value;
	}

	public String getStatus()
	{
    	return m_status;
    }

	public void setPrev(String value)
	{
    	m_prev=value;
	}

	public String getPrev()
	{
    	return m_prev;
    }
    
	public void setNext(String value)
	{
    	m_next=value;
	}

	public String getNext()
	{
    	return m_next;
    }

	public void setSwitch(String value)
	{
    	m_switch=value;
	}

	public String getSwitch()
	{
    	return m_switch;
    }

	/**
	 * Returns the raw media server count, so null comes back as null; only getCountNISMS supplies
	 * a "0" default.
	 */
	public void setCountMS(String value)
	{
    	m_countms=value;
    }

	public String getCountMS()
	{
		return m_countms;
	}

	public void setCountNISMS(String value)
	{
    	m_count_NIS_MS=value;
    }

	public String getCountNISMS()
	{
		// Substitutes "0" for an unset count so that message formatting never receives null;
		// setCountNISMS stores whatever it is given, including null.
		if (m_count_NIS_MS==null)
			return "0";
		else
			return m_count_NIS_MS;
	}
	
	/**
	 * Fills the placeholder in the PROBLEM_SERVER_TIP message with the count from getCountNISMS;
	 * for example, with no count set the argument is "0".
	 */
	public String getMediaserverTip()
	{
		Object[] args = {getCountNISMS()};
		// MessageFormat treats single quotes in the pattern as quoting, so the bundle text must
		// follow MessageFormat syntax for the placeholder to be replaced.
		return MessageFormat.format(m_obBundle.getString("PROBLEM_SERVER_TIP"), args);
	}
	
	public String getCountNISMsg()
	{
		// Repeats the null-to-"0" rule of getCountNISMS inline instead of calling it, so the two
		// must be changed together if the default changes.
		String value=m_count_NIS_MS;
		if (value==null)
			value="0";
		Object[] args = {value};
		return MessageFormat.format(m_obBundle.getString("MS_NIS_MSG"), args);
	}
	
	public void setCountVolumes(String value)
	{
    	m_countvols=value;
    }

	public String getCountVolumes()
	{
		return m_countvols;
	}

	

	/**
	 * The admin selection and status are stored strings; they are not linked to m_adminname or to
	 * the drop list.
	 */
	public void setAdminSelection(String value)
	{
    	m_admin_selection=value;
	}

	public String getAdminSelection()
	{
		return m_admin_selection;
    }

	
	public void setAdminStatus(String value)
	{
    	m_adminstatus=value;
	}

	public String getAdminStatus()
	{
    	return m_adminstatus;
	}

	public void setOsbTarget(String value)
	{
    	m_osb_target=value;
	}

	public String getOsbTarget()
	{
    	return m_osb_target;
    }
    
	public void setAdminNameShort(String value)
	{
    	m_adminnameshort=value;
	}

	public String getAdminNameShort()
	{
    	return m_adminnameshort;
    }	
    
	/**
	 * Stores the name as given, including null or the drop list placeholder; setAdminNameWrapper
	 * is the path that filters the placeholder out.
	 */
	public void setAdminName(String name)
	{
		m_adminname=name;
	}

    /**
     * Takes a value chosen from the drop list. It ignores text equal to the NO_ADMINHOSTS_DROPLIST
     * message, which getObAdminHostsDisplay puts in the list when no admin hosts are known.
     */
    public void setAdminNameWrapper(String name)
    {
        // The null check comes first, so a null name still reaches setAdminName and clears the
        // current name, while the placeholder text leaves the name unchanged.
        if (name!= null && name.equals(m_obBundle.getString("NO_ADMINHOSTS_DROPLIST")))
        {    
            return; // ignore the placeholder entry shown when there are no admin hosts
        }
        setAdminName(name);
    }

    public String getAdminName()
	{
		return m_adminname;
	}

	public String getAdminNameDisplay()
	{
		// Requires a length above one. For example, "a" (length 1) yields the NOT_DEFINED message,
		// while "ab" is returned as it is.
		if (getAdminName()!=null && getAdminName().length()>1)
		{
			return getAdminName();
		}
		else
		{
			return m_obBundle.getString("NOT_DEFINED");
		}
	}

	public String getAdminLoginTitle()
	{
		// Chooses the title by whether the admin name is non-empty: null or "" gives
		// CONFIGURE_ADMINHOST, and any other name gives LOGIN_ADMINHOST.
		if (getAdminName()!=null && getAdminName().length()>0)
		{
			return m_obBundle.getString("LOGIN_ADMINHOST");
		}
		else
		{
			return m_obBundle.getString("CONFIGURE_ADMINHOST");		
		}
		
	}
	
	/**
	 * Returns one fixed message whatever the admin name is.
	 */
	public String getAdminLoginNav()
	{
		return m_obBundle.getString("LOGIN_INTRO5");		
	}
	
	public String getAdminLoginIntro()
	{
		// Uses the same non-empty test as getAdminLoginTitle: LOGIN_INTRO2 when a name is set,
		// LOGIN_INTRO1 when it is null or empty.
		if (getAdminName()!=null && getAdminName().length()>0)
		{
			return m_obBundle.getString("LOGIN_INTRO2");
		}
		else
		{
			return m_obBundle.getString("LOGIN_INTRO1");		
		}
		
	}
	
	public String getAdminHostCredsIntro()
	{

		// Uses the same test again to choose between CREDS_INTRO2 and CREDS_INTRO1.
		if (getAdminName()!=null && getAdminName().length()>0)
		{
			return m_obBundle.getString("CREDS_INTRO2");
		}
		else
		{
			return m_obBundle.getString("CREDS_INTRO1");		
		}
		
	}
		
	/**
	 * Must run before any lazy getter or message method. Objects built earlier keep the bundle
	 * they were given, because this class does not pass a new bundle on to them.
	 */
	public void setObBundle(ResourceBundle bundle)
	{
		m_obBundle=bundle;
	}

	public ResourceBundle getObBundle()
	{
		return m_obBundle;
	}

	
	/**
	 * obAdmin is separate from m_adminname and m_ah, so each of the three must be set on its own.
	 */
	public void setObAdmin(String value)
	{

		obAdmin=value;
	}

	public String getObAdmin()
	{

		return obAdmin;
	}

	public void setMediaserver(String value)
	{
		obMediaserver=value;
	}

	public String getMediaserver()
	{
		return obMediaserver;
	}

	public void setSurpressComm(String value)
	{
		obSurpressComm=value;
	}

	public String getSurpressComm()
	{
		return obSurpressComm;
	}
	
	public void setBaseAction(String value)
	{
		m_baseAction=value;
	}

	public String getBaseAction()
	{
		return m_baseAction;
	}
	
	/**
	 * Advanced options and the device log flag both default to false; setShowDeviceLog writes
	 * m_device_dump.
	 */
	public void setAdvancedOptions(boolean value)
	{
		m_adv_options=value;
	}

	public boolean getAdvancedOptions()
	{
		return m_adv_options;
    }


	public void setShowDeviceLog(boolean show)
	{
        m_device_dump=show;
	}

	public boolean getShowDeviceLog()
	{
		return m_device_dump;
    }


	/**
	 * The action object, confirmation message and confirm action are stored independently, and
	 * nothing here checks that they are set together.
	 */
	public void setActionObject(String value)
	{
		m_actionObject=value;
	}

	public String getActionObject()
	{
		return m_actionObject;
	}
	
	public void setConfirmMsg(String value)
	{
		m_confirmMsg=value;
	}

	public String getConfirmMsg()
	{
		return m_confirmMsg;
    }

	public void setConfirmAction(String value)
	{
    	m_confirmAction=value;
    }

	public String getConfirmAction()
	{
    	return m_confirmAction;
    }

	

	public void setOptype(String value)
	{
		m_optype=value;
	}

	public String getOptype()
	{
		return m_optype;
	}

	/**
	 * Stores the array itself rather than a copy, so later changes the caller makes to it are
	 * visible here.
	 */
	public void setObAdminHosts(String[] ah)
	{
		m_ob_adminhosts=ah;
	}

	public String[] getObAdminHosts()
	{
		return m_ob_adminhosts;
    }
    
    /**
     * Never returns null or an empty array. With no admin hosts it returns a new one-element array
     * holding the NO_ADMINHOSTS_DROPLIST message, which setAdminNameWrapper then refuses to store
     * as the admin name.
     */
    public String[] getObAdminHostsDisplay()
    {
        if (getObAdminHosts()!=null && getObAdminHosts().length>0)
            return getObAdminHosts();
        else
        {
            String[] noAdminHosts=new String [1];
            noAdminHosts[0]=m_obBundle.getString("NO_ADMINHOSTS_DROPLIST");
            return noAdminHosts;
        }
    }
	public void setObMS(String[] ms)
	{
		m_ob_ms=ms;
	}

	public String[] getObMS()
	{
		return m_ob_ms;
	}
	
	/**
	 * The event, key and object type strings are stored without checking them against each other.
	 */
	public void setDBEvent(String event)
	{
    	m_db_event=event;
    }

	public String getDBEvent()
	{
		return m_db_event;
	}

	
	public void setDBSKey(String key)
	{
    	m_db_skey=key;
    }

	public String getDBSKey()
	{
		return m_db_skey;
	}


	public void setDBObjType(String objType)
	{
    	m_db_obj_type=objType;
    }

	public String getDBObjType()
	{
		return m_db_obj_type;
	}
	
	/**
	 * getOldEvent and setOldEvent share m_old_event even though they sit apart in the class.
	 */
	public String getOldEvent()
	{
		return m_old_event;
	}
	public void setSettingsName(String value)
	{
		m_settings_name=value;
	}

	public String getSettingsName()
	{
		return m_settings_name;
    }


	public void setSettingsPath(String value)
	{
		m_settings_path=value;
	}

	public String getSettingsPath()
	{
		return m_settings_path;
    }

	public void setSettingsUser(String value)
	{
		m_settings_user=value;
	}

	public String getSettingsUser()
	{
		return m_settings_user;
    }
	

	public void setSettingsPass(String value)
	{
		m_settings_pass=value;
	}

	public String getSettingsPass()
	{
		return m_settings_pass;
    }


	public void setIsRunCommand()

	{
		// Only ever writes "yes", and no method here clears it, so once set the flag stays set for
		// the life of this object.
		m_is_run_command="yes";
	}

	public String getIsRunCommand()
	{
		return m_is_run_command;
    }
	
	public void setOldEvent(String event)
	{
		m_old_event=event;
	}
    
    /**
     * Stores any int without checking it against the 0, 1 and 2 codes described on the field.
     */
    public void setIsRac(int rac)
    {
        m_is_rac=rac;
    }

    public int getIsRac()
    {
        return m_is_rac;
    }


    /**
     * The default of true holds until setObConf(false) is called.
     */
    public void setObConf(boolean conf)
    {
        m_ob_conf=conf;
    }

    public boolean getObConf()
    {
        return m_ob_conf;
	}

	public void setForce(String force)
    {
        m_force= force;
    }

    public String getForce()
    {
        return m_force;
    }
    
	/**
	 * The link setters from here on store the string as given and each getter returns it
	 * unchanged; null means the link was never set.
	 */
	public void setSummariesLink(String link)
	{
		m_summaries_link = link;
	}

	public String getSummariesLink()
	{
		return m_summaries_link;
	}

	public void setDefaultsAndPoliciesLink(String link)
	{
		m_default_and_policies_link = link;
	}

	public String getDefaultsAndPoliciesLink()
	{
		return m_default_and_policies_link;
	}
	public void setDatasetsLink(String link)
	{
		m_datasets_link = link;
	}

	public String getDatasetsLink()
	{
		return m_datasets_link;
	}

	public void setBkpWizLink(String str)
	{
		m_bkp_wiz_link = str;
	}

	public String getBkpWizLink()
	{
		return m_bkp_wiz_link;
	}
	
	public void setUsersLink(String link)
	{
		m_users_link = link;
	}

	public String getUsersLink()
	{
		return m_users_link;
	}
	
	public void setRestoreLink(String link)
	{
		m_restore_link = link;
	}

	public String getRestoreLink()
	{
		return m_restore_link;
	}

	public void setObHostsLink(String link)
	{
		m_obhosts_link = link;
	}

	public String getObHostsLink()
	{
		return m_obhosts_link;
	}
	
	public void setObMapHostsLink(String link)
	{
		m_obmaphosts_link = link;
	}

	public String getObMapHostsLink()
	{
		return m_obmaphosts_link;
	}
	
	public void setPendingLink(String link)
	{
		m_pending_link = link;
	}

	public String getPendingLink()
	{
		return m_pending_link;
	}

	public void setFailedLink(String link)
	{
		m_failed_link = link;
	}

	public String getFailedLink()
	{
		return m_failed_link;
	}

	public void setCompletedLink(String link)
	{
		m_completed_link = link;
	}

	public String getCompletedLink()
	{
		return m_completed_link;
	}

	public void setActiveLink(String link)
	{
		m_active_link = link;
	}

	public String getActiveLink()
	{
		return m_active_link;
	}

	/**
	 * The restore user input link is a separate field from the general user input link behind
	 * setUserInputLink.
	 */
	public void setUserInputLinkRestore(String link)
	{
		m_ui_restore_link = link;
	}

	public String getUserInputLinkRestore()
	{
		return m_ui_restore_link;
	}

	public void setUserInputLink(String link)
	{
		m_ui_link = link;
	}

	public String getUserInputLink()
	{
		return m_ui_link;
	}



	/**
	 * Database restore and database backup links each have their own five fields: user input,
	 * pending, failed, completed and active.
	 */
	public void setUserInputLinkDatabaseRestore(String link)
	{
		m_ui_database_restore_link = link;
	}

	public String getUserInputLinkDatabaseRestore()
	{
		return m_ui_database_restore_link;
	}

	public void setPendingLinkDatabaseRestore(String link)
	{
		m_pending_database_restore_link = link;
	}

	public String getPendingLinkDatabaseRestore()
	{
		return m_pending_database_restore_link;
	}

	public void setFailedLinkDatabaseRestore(String link)
	{
		m_failed_database_restore_link = link;
	}

	public String getFailedLinkDatabaseRestore()
	{
		return m_failed_database_restore_link;
	}

	public void setCompletedLinkDatabaseRestore(String link)
	{
		m_completed_database_restore_link = link;
	}

	public String getCompletedLinkDatabaseRestore()
	{
		return m_completed_database_restore_link;
	}

	public void setActiveLinkDatabaseRestore(String link)
	{
		m_active_database_restore_link = link;
	}

	public String getActiveLinkDatabaseRestore()
	{
		return m_active_database_restore_link;
	}

	public void setUserInputLinkDatabaseBackup(String link)
	{
		m_ui_database_backup_link = link;
	}

	public String getUserInputLinkDatabaseBackup()
	{
		return m_ui_database_backup_link;
	}

	public void setPendingLinkDatabaseBackup(String link)
	{
		m_pending_database_backup_link = link;
	}

	public String getPendingLinkDatabaseBackup()
	{
		return m_pending_database_backup_link;
	}

	public void setFailedLinkDatabaseBackup(String link)
	{
		m_failed_database_backup_link = link;
	}

	public String getFailedLinkDatabaseBackup()
	{
		return m_failed_database_backup_link;
	}

	public void setCompletedLinkDatabaseBackup(String link)
	{
		m_completed_database_backup_link = link;
	}

	public String getCompletedLinkDatabaseBackup()
	{
		return m_completed_database_backup_link;
	}

	public void setActiveLinkDatabaseBackup(String link)
	{
		m_active_database_backup_link = link;
	}

	public String getActiveLinkDatabaseBackup()
	{
		return m_active_database_backup_link;
	}


	public void setPendingLinkRestore(String link)
	{
		m_pending_restore_link = link;
	}

	public String getPendingLinkRestore()
	{
		return m_pending_restore_link;
	}

	public void setFailedLinkRestore(String link)
	{
		m_failed_restore_link = link;
	}

	public String getFailedLinkRestore()
	{
		return m_failed_restore_link;
	}

	public void setCompletedLinkRestore(String link)
	{
		m_completed_restore_link = link;
	}

	public String getCompletedLinkRestore()
	{
		return m_completed_restore_link;
	}

	public void setActiveLinkRestore(String link)
	{
		m_active_restore_link = link;
	}

	public String getActiveLinkRestore()
	{
		return m_active_restore_link;
	}

	 /**
	  * The MM link fields follow the same five-link pattern; setUserInputLinkMM sits further down.
	  */
	 public void setPendingLinkMM(String link)
	{
		m_pending_mm_link = link;
	}

	public String getPendingLinkMM()
	{
		return m_pending_mm_link;
	}

	public void setFailedLinkMM(String link)
	{
		m_failed_mm_link = link;
	}

	public String getFailedLinkMM()
	{
		return m_failed_mm_link;
	}

	public void setCompletedLinkMM(String link)
	{
		m_completed_mm_link = link;
	}

	public String getCompletedLinkMM()
	{
		return m_completed_mm_link;
	}

	public void setActiveLinkMM(String link)
	{
		m_active_mm_link = link;
	}

	public String getActiveLinkMM()
	{
		return m_active_mm_link;
	}

	/**
	 * The DUP link fields follow the same five-link pattern.
	 */
	public void setUserInputLinkDup(String link)
	{
		m_ui_dup_link = link;
	}

	public String getUserInputLinkDup()
	{
		return m_ui_dup_link;
	}

	public void setPendingLinkDup(String link)
	{
		m_pending_dup_link = link;
	}

	public String getPendingLinkDup()
	{
		return m_pending_dup_link;
	}

	public void setFailedLinkDup(String link)
	{
		m_failed_dup_link = link;
	}

	public String getFailedLinkDup()
	{
		return m_failed_dup_link;
	}

	public void setCompletedLinkDup(String link)
	{
		m_completed_dup_link = link;
	}

	public String getCompletedLinkDup()
	{
		return m_completed_dup_link;
	}

	public void setActiveLinkDup(String link)
	{
		m_active_dup_link = link;
	}

	public String getActiveLinkDup()
	{
		return m_active_dup_link;
	}

	public void setUserInputLinkMM(String link)
	{
		m_ui_mm_link = link;
	}

	public String getUserInputLinkMM()
	{
		return m_ui_mm_link;
	}


	public void setHostLink(String link)
	{
		m_host_link = link;
	}

	public String getHostLink()
	{
		return m_host_link;
	}


	public void setAlertsLink(String link)
	{
		m_alerts_link = link;
	}

	public String getAlertsLink()
	{
		return m_alerts_link;
	}

	public void setJobLink(String link)
	{
		m_job_link = link;
	}

	public String getJobLink()
	{
		return m_job_link;
	}

	/**
	 * The two PHP job links and the general PHP link are three separate fields.
	 */
	public void setPhpJobIPLink(String link)
	{
		m_php_ip_link = link;
	}

	public String getPhpJobIPLink()
	{
		return m_php_ip_link;
	}

	public void setPhpJobPLink(String link)
	{
		m_php_p_link = link;
	}

	public String getPhpJobPLink()
	{
		return m_php_p_link;
	}

	public void setPhpLink(String link)
	{
		m_php_link = link;
	}

	public String getPhpLink()
	{
		return m_php_link;
	}
	
	/**
	 * Writes m_devices_link, which is separate from the m_devices_links field behind
	 * setDevicesLinks.
	 */
	public void setDevicesLink(String link)
	{
		m_devices_link = link;
	}

	public String getDevicesLink()
	{
		return m_devices_link;
	}

	public void setMediafamiliesLink(String link)
	{
		m_media_family_link = link;
	}

	public String getMediafamiliesLink()
	{
		return m_media_family_link;
	}

	public void setMediaserversLink(String link)
	{
		m_media_server_link = link;
	}

	public String getMediaserversLink()
	{
		return m_media_server_link;
	}

	public void setVolumesLink(String link)
	{
		m_volumes_link = link;
	}

	public String getVolumesLink()
	{
		return m_volumes_link;
	}

	public void setOsbLink(String link)
	{
		m_osb_link = link;
	}

	public String getOsbLink()
	{
		return m_osb_link;
	}


	public void setRecoveryCatalogLink(String link)
	{
		m_recovery_catalog_link= link;
	}

	public String getRecoveryCatalogLink()
	{
		return m_recovery_catalog_link;
	}


	public void setBackupReportLink(String link)
	{
		m_backup_report_link= link;
	}

	public String getBackupReportLink()
	{
		return m_backup_report_link;
	}

	
	public void setOcn(String ocn)
	{
		m_ocn= ocn;
	}

	public String getOcn()
	{
		return m_ocn;
	}

	/**
	 * Replaces the cached admin host data source; passing null makes the next
	 * getAdminhostDataSource build a new one.
	 */
	public void setAdminhostDataSource(AdminhostDS dataSource)
	{
		m_adminhostsDataSource=dataSource;	
	}
	
	/**
	 * Reads rather than writes: returns the row count of the admin host data source. That source
	 * must already exist, from setAdminhostDataSource or an earlier getAdminhostDataSource; while
	 * it is null this throws NullPointerException.
	 */
	public int setAdminhostDataSourceSize()
	{
		return m_adminhostsDataSource.getRowCount();	
	}
	
	public AdminhostDS getAdminhostDataSource(HttpServletRequest request)
	{
		// The source is built once, from the request of the first call; requests passed later are
		// ignored until setAdminhostDataSource replaces it.
		if (m_adminhostsDataSource==null)
		{
			m_adminhostsDataSource = new AdminhostDS(m_adminhostObject, m_obBundle, request);
		}
		return m_adminhostsDataSource;
	}
    
	public void setOconfBean(OconfBean bean)
	{
		m_oconfBean = bean;
	}
	
	public OconfBean getOconfBean()
	{
		// Created on first use and reused afterwards. A setOconfBean call replaces it, and passing
		// null makes the next get build a new one.
		if (m_oconfBean==null)
			m_oconfBean = new OconfBean(m_obBundle);
		return m_oconfBean;
	}
	public void setDevicesBean(DevicesBean bean)
	{
		m_devicesBean = bean;
	}
	
	public DevicesBean getDevicesBean()
	{
		// Created lazily with the current bundle. setRestrictionsDS relies on this bean already
		// existing.
		if (m_devicesBean==null)
			m_devicesBean = new DevicesBean(m_obBundle);

		return m_devicesBean;
	}
	
	public void setRestrictionsDS(RestrictionsDS restrictions)
	{
		// Uses m_devicesBean directly, without the lazy getter, so getDevicesBean or
		// setDevicesBean must have run first; otherwise this throws NullPointerException.
		m_devicesBean.setRestrictionsDS(restrictions);
	}
	
	public RestrictionsDS getRestrictionsDS()
	{
		DevicesBean devicesBean = getDevicesBean();
		// Hands this bean to the devices bean's getRestrictionsDS. Going through getDevicesBean
		// means a devices bean exists even on the first call.
		return devicesBean.getRestrictionsDS(this);
	}
	
	public TargetsDS getTargetsDataSource(HttpServletRequest request)
	{
		if (m_TargetsDataSource==null)
		{
			// Built from the request of the first call only; later requests do not rebuild it
			// until setTargetsDataSource replaces it.
			m_TargetsDataSource = new TargetsDS( m_obBundle, request);

		}
		return m_TargetsDataSource;
	}
	
	public void setTargetsDataSource(TargetsDS target)
	{
		m_TargetsDataSource = target;
    }

	public VolumesBean getVolumesBean()
	{
		if (m_volumesBean == null) 
		{
			// Built lazily with the current bundle and kept until setVolumesBean replaces it.
			m_volumesBean = new VolumesBean(m_obBundle);
		}
		return m_volumesBean;
	}
		
	public void setVolumesBean(VolumesBean bean)
	{
		m_volumesBean=bean;
	}

	public void setMediaserverBean(MediaserverBean bean) 
    {
        m_mediaserverBean=bean;
    }

    public MediaserverBean getMediaserverBean() 
    {
		// The media server, media family and location beans all follow the same pattern: built on
		// the first get and replaced only through their setters.
		if (m_mediaserverBean==null)
			m_mediaserverBean = new MediaserverBean(m_obBundle);
    	return m_mediaserverBean;
    }

	public void setMediafamilyBean(MediafamilyBean bean) 
    {
        m_mediafamiliesBean=bean;
    }

    public MediafamilyBean getMediafamilyBean() 
    {
		if (m_mediafamiliesBean==null)
			m_mediafamiliesBean = new MediafamilyBean(m_obBundle);
    	return m_mediafamiliesBean;
	}
	
	public void setLocationBean(LocationBean location)
	{
		m_locationBean = location;
	}
	
	public LocationBean getLocationBean()
	{
		if (m_locationBean==null)
			m_locationBean = new LocationBean( m_obBundle);
		return m_locationBean;
	}
		
	// each calling page ("brjobs", "dbreports", "dbjobs", others) keeps its own job bean
	public void setJobBean(JobBean job)
	{
		// m_prev must be set before this call, because the same JobBean lands in a different slot
		// depending on it. Example: after setPrev("dbreports") the bean goes to m_db_jobBean, and
		// getJobBean returns it only while m_prev is still "dbreports".
		if(m_prev!=null && m_prev.equals("brjobs"))
		m_br_jobBean = job;
		else if ((m_prev!=null) && m_prev.equals("dbreports"))
		m_db_jobBean = job;
		else if ((m_prev!=null) && m_prev.equals("dbjobs"))
		m_ora_jobBean = job;
		else		
		m_jobBean = job;
    }
	
	public JobBean getJobBean()
	{
		// Makes the same slot choice as setJobBean and builds that slot's bean on first read, so
		// the four slots are built independently. A null or unknown m_prev falls through to the
		// general m_jobBean.
		if (m_prev!=null && m_prev.equals("brjobs"))
		{	
		if (m_br_jobBean==null)
			m_br_jobBean = new JobBean(m_obBundle);
			return m_br_jobBean;
		}
		else if (m_prev!=null && m_prev.equals("dbreports"))
		{
			if(m_db_jobBean == null)
			{
				m_db_jobBean = new JobBean(m_obBundle);
			}
			return m_db_jobBean;
		}
		else if (m_prev!=null && m_prev.equals("dbjobs"))
		{
			if(m_ora_jobBean == null)
			{
				m_ora_jobBean = new JobBean(m_obBundle);
			}
			return m_ora_jobBean;
		}
		else
		{	
		if (m_jobBean==null)
			m_jobBean = new JobBean(m_obBundle);
			return m_jobBean;
		}
	}
	
	public void setClassesBean(ClassesBean bean)
	{
		m_classesBean = bean;
	}
	
	public ClassesBean getClassesBean()
	{
		// The classes, policy, datasets, users, hosts, scan, rotation, duplication and sections
		// beans all use this same lazy, bundle-based creation.
		if (m_classesBean==null)
			m_classesBean = new ClassesBean(m_obBundle);
		return m_classesBean;
	}

	public void setPolicyBean(PolicyBean bean)
	{
		m_policyBean = bean;
	}
	
	public PolicyBean getPolicyBean()
	{
		if (m_policyBean==null)
			m_policyBean = new PolicyBean(m_obBundle);

		return m_policyBean;
	}
	
	public void setDatasetsBean(DatasetsBean bean)
	{
		m_datasetsBean = bean;
	}
	
	public DatasetsBean getDatasetsBean()
	{
		if (m_datasetsBean==null)
			m_datasetsBean = new DatasetsBean(m_obBundle);
		return m_datasetsBean;
	}

	public void setUsersBean(UsersBean bean)
	{
		m_usersBean = bean;
	}
	
	public UsersBean getUsersBean()
	{
		if (m_usersBean==null)
			m_usersBean = new UsersBean(m_obBundle);
		return m_usersBean;
	}

	public void setHostsBean(HostsBean bean)
	{
		m_hostsBean = bean;
	}
	
	public HostsBean getHostsBean()
	{
		if (m_hostsBean==null)
			m_hostsBean = new HostsBean(m_obBundle);
		return m_hostsBean;
	}
	
	public void setScanBean(ScanBean scan)
	{
		m_scanBean = scan;
	}
	
	public ScanBean getScanBean()
	{
		if (m_scanBean==null)
			m_scanBean = new ScanBean(m_obBundle);
		return m_scanBean;
	}
	
	public void setRotationBean(RotationBean rotation)
	{
		m_rotationBean = rotation;
	}
	
	public RotationBean getRotationBean()
	{
		if (m_rotationBean==null)
			m_rotationBean = new RotationBean(m_obBundle);
		return m_rotationBean;
	}
	
	public void setDuplicationBean(DuplicationBean duplication)
	{
		m_duplicationBean = duplication;
	}
	
	public DuplicationBean getDuplicationBean()
	{
		if (m_duplicationBean==null)
			m_duplicationBean = new DuplicationBean(m_obBundle);
		return m_duplicationBean;
	}
	
	public void setSectionsBean(SectionsBean bean)
	{
		m_sectionsBean = bean;
	}

	public SectionsBean getSectionsBean()
	{
		if (m_sectionsBean==null)
			m_sectionsBean = new SectionsBean(m_obBundle);
		return m_sectionsBean;
	}

	public VarsDS getVarsDataSource(HttpServletRequest request)
    {
        if (m_varsDataSource==null)
        {
            // Built once from m_varsObject, the bundle and the first request; later requests are
            // ignored until setVarsDataSource replaces it.
            m_varsDataSource = new VarsDS(m_varsObject, m_obBundle, request);

        }
        return m_varsDataSource;
    }

    public void setVarsDataSource(VarsDS dataSource)
    {
        m_varsDataSource=dataSource;
	}
	
	public void setProcessBean(ObRemoteOpProcessBean bean)
	{
		m_processBean = bean;
	}

	/**
	 * Takes no argument and returns the process bean stored by the one-argument overload, or null
	 * if none was stored.
	 */
	public ObRemoteOpProcessBean setProcessBean()
	{
		return m_processBean;
	}
    
	/**
	 * The search filter string is stored as given and returned unchanged.
	 */
	public String getSearchFilter()
	{
		return m_searchFilter;
	}

	public void setSearchFilter(String filter)
	{
		m_searchFilter = filter;
	}
	

	public String getLocationsLink()
	{
		return m_locations_link;
	}

	public void setLocationsLink(String link)
	{
		m_locations_link = link;
	}
	
	public String getRotationsLink()
	{
		return m_rotations_link;
	}

	public void setRotationsLink(String link)
	{
		m_rotations_link = link;
	}
	
	public String getDuplicationsLink()
	{
		return m_duplications_link;
	}

	public void setDuplicationsLink(String link)
	{
		m_duplications_link = link;
	}

	public String getScheduleDuplicationsLink()
	{
		return m_schedule_duplications_link;
	}

	public void setScheduleDuplicationsLink(String link)
	{
		m_schedule_duplications_link = link;
	}
	
	public String getDuplicationJobsLink()
	{
		return m_duplication_jobs_link;
	}

	public void setDuplicationJobsLink(String link)
	{
		m_duplication_jobs_link = link;
	}
	
	/**
	 * Reads and writes m_mmt_link, so the scans link and that field are one value.
	 */
	public String getScansLink()
	{
		return m_mmt_link;
	}

	public void setScansLink(String link)
	{
		m_mmt_link = link;
	}
	
	public String getReportsLink()
	{
		return m_reports_link;
	}

	public void setReportsLink(String link)
	{
		m_reports_link = link;
	}
	
	public String getJobsLink()
	{
		return m_jobs_link;
	}

	public void setJobsLink(String link)
	{
		m_jobs_link = link;
	}

	public String getClassesLink()
	{
		return m_classes_link;
	}

	public void setClassesLink(String link)
	{
		m_classes_link = link;
	}
	public String getLocationReportsLink()
	{
		return m_location_reports_link;
	}

	public void setLocationReportsLink(String link)
	{
		m_location_reports_link = link;
	}
	/**
	 * The return URL, job URL and real path are stored strings, with no check on their format.
	 */
	public String getReturnUrl()
	{
		return m_return_url;
	}

	public void setReturnUrl(String url)
	{
		m_return_url =url;
	}

	public String getEmJobUrl()
	{
		return m_em_job_url;
	}

	public void setEmJobUrl(String url)
	{
		m_em_job_url=url;
	}

	public String getRealPath()
	{
		return m_real_path;
	}

	public void setRealPath(String path)
	{
		m_real_path=path;
	}

	public void setFsBackupReportLink(String link)
	{
		m_fs_backup_report_link= link;
	}

	public String getFsBackupReportLink()
	{
		return m_fs_backup_report_link;
	}
	
	public Vector getDevices()
	{
		return m_devices;
	}
	
	/**
	 * Stores the caller's vector by reference, so later changes made through either side are
	 * shared.
	 */
	public void setDevices(Vector devices)
	{
		m_devices = devices;
	}
	
	public Vector getLocations() 
	{
		return m_locations;
	}
		
	public void setLocations(Vector locations) 
	{
		m_locations=locations;
	}
 	
	public Vector getRestrictions()
	{
		return m_restrictions;
	}
	
	public void setRestrictions(Vector restrictions)
	{
        this.m_restrictions = restrictions;		
	}
 	
	public Vector getMediafamilies()
	{
		return m_media_families;
	}
	
	public void setMediafamilies(Vector mediafamilies)
	{
    	m_media_families=mediafamilies;
	}

	/**
	 * The position vector is stored by reference like the others.
	 */
	public void setPosition(Vector position)
	{
		m_position=position;
	}
	
	public Vector getPosition()
	{
		return m_position;
	}
	
    /**
     * Stores the list itself, not a copy; getOldVolumesList returns that same list.
     */
    public void setOldVolumesList(ArrayList list)
    {
        m_old_ds=list;
	}
    
    public ArrayList getOldVolumesList()
    {
        return m_old_ds;
    }
	
    public void setBkprptDataSource(BkprptDS ds)
    {
        m_bkprptDS=ds;
    }

    public BkprptDS getBkprptDataSource()
    {
        // Built once, with the bundle and locale current at that moment. A later setLocale does
        // not rebuild it, so set the locale first or replace the source with setBkprptDataSource.
        if (m_bkprptDS ==null)
        {
            Locale locale=this.getLocale();
            m_bkprptDS = new BkprptDS(m_obBundle, locale);
        }
        return m_bkprptDS;
    }

    public BrowseCatalogDS getBrowseCatalogDataSource(HttpServletRequest request)
    {
    if (m_browseCatalogDS==null)
		{
			// The request argument is not used: the source is built from the bundle alone and
			// reused on later calls.
			m_browseCatalogDS = new BrowseCatalogDS(m_obBundle);
		}
		return m_browseCatalogDS;
	}
	/**
	 * The RMAN link accessors from here on only store and return the given string. setDevicesLinks
	 * and getDevicesLinks use m_devices_links, not m_devices_link.
	 */
	public void setBackupencryptionLink(String m_backupencryption_link) {
		this.m_backupencryption_link = m_backupencryption_link;
	}

	public String getBackupencryptionLink() {
		return m_backupencryption_link;
	}

	public void setDaemonsLink(String m_daemons_link) {
		this.m_daemons_link = m_daemons_link;
	}

	public String getDaemonsLink() {
		return m_daemons_link;
	}

	public void setDevicesLinks(String m_devices_links) {
		this.m_devices_links = m_devices_links;
	}

	public String getDevicesLinks() {
		return m_devices_links;
	}

	public void setDuplicationLink(String m_duplication_link) {
		this.m_duplication_link = m_duplication_link;
	}

	public String getDuplicationLink() {
		return m_duplication_link;
	}

	public void setIndexLink(String m_index_link) {
		this.m_index_link = m_index_link;
	}

	public String getIndexLink() {
		return m_index_link;
	}

	public void setMediaLink(String m_media_link) {
		this.m_media_link = m_media_link;
	}

	public String getMediaLink() {
		return m_media_link;
	}

	public void setNamingLink(String m_naming_link) {
		this.m_naming_link = m_naming_link;
	}

	public String getNamingLink() {
		return m_naming_link;
	}

	public void setNdmpLink(String m_ndmp_link) {
		this.m_ndmp_link = m_ndmp_link;
	}

	public String getNdmpLink() {
		return m_ndmp_link;
	}

	public void setOperationsLink(String m_operations_link) {
		this.m_operations_link = m_operations_link;
	}

	public String getOperationsLink() {
		return m_operations_link;
	}

	public void setSchedulerLink(String m_scheduler_link) {
		this.m_scheduler_link = m_scheduler_link;
	}

	public String getSchedulerLink() {
		return m_scheduler_link;
	}

	public void setSecurityLink(String m_security_link) {
		this.m_security_link = m_security_link;
	}

	public String getSecurityLink() {
		return m_security_link;
	}

	public void setVaultingLink(String m_vaulting_link) {
		this.m_vaulting_link = m_vaulting_link;
	}

	public String getVaultingLink() {
		return m_vaulting_link;
	}


	public boolean isOracleHomeMenuContext()
	{
		// Returns false until setOracleHomeMenuContext(true) has been called.
		return m_isOHMenuContext;
	}

	public void setOracleHomeMenuContext(boolean isOHMenuContext)
	{
		m_isOHMenuContext = isOHMenuContext;
	}

	
}
