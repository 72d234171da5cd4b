/*
 * Gathers the step paths and bean names for the single-instance database provisioning wizard and
 * the sub-flows it names: OS user and group setup, host selection, target and task selection,
 * software selection, grid infrastructure and ASM storage configuration, and scheduling. Each flow
 * name begins and ends with a slash, and each step path is that name followed by a step suffix, so
 * a flow can be renamed in one place. Bean and page model names are plain keys with no path.
 */
package oracle.sysman.db.provisioning.ui.constants.sidb;

/**
 * Context free constants for Database provisioning SI DB train modules. Keeping
 * page and train information here for easy maintenance and single point of
 * change.
 */
public class DbProvisioningSIDBPageConstants
{
    //setup hosts train
    public static final String SETUP_HOSTS_TRAIN_NAME           = "/db-prov-osgroups-task-flow-definition/";
    /**
     * Yields /db-prov-osgroups-task-flow-definition/setupusers. The groups step below uses the
     * same flow name.
     */
    public static final String SETUP_HOSTS_USERS_VIEW_ID        = SETUP_HOSTS_TRAIN_NAME + "setupusers";
    public static final String SETUP_HOSTS_GROUPS_VIEW_ID       = SETUP_HOSTS_TRAIN_NAME + "setupgroups";
    public static final String SETUP_HOSTS_OS_GROUP_PAGE_MODEL = "osGroupPageModel";
    public static final String SETUP_HOSTS_OS_GROUP_VIEW_BEAN  = "osGroupViewBean";
    public static final String SETUP_HOSTS_OS_USER_VIEW_BEAN  = "osUserViewBean";

	//select hosts train
    public static final String SELECT_HOST_MODEL = "selhost_model";
    public static final String SELECT_HOST_PAGE_MODEL = "selhostPageModel";
    public static final String SELECT_HOST_VIEW_BEAN = "selhostViewBean";

    //configure database train
    public static final String CONFIGURE_MODEL = "configureProvModel";
    public static final String CONFIGURE_PAGE_MODEL = "configureProvPageModel";
    public static final String CONFIGURE_VIEW_BEAN = "configureProvViewBean";

    //review view bean
    public static final String REVIEW_VIEW_BEAN = "reviewViewBean";
    
    //credentials list bean
    public static final String	CRED_LIST_BEAN = "credList";

    //main si db train
	public static final String SIDB_TRAIN_NAME 				= "/sidb-task-flow-definition/";
	/**
	 * Holds the same text, trainBean, as the profile builder's DBPROFILE_TRAIN_PAGEMODEL_BEAN.
	 */
	public static final String SIDB_TRAIN_BEAN 				= "trainBean";
	/**
	 * The step suffix here is selhosts, but the RAC main flow uses selecthosts.
	 */
	public static final String SIDB_TRAIN_SELECT_HOSTS 		= SIDB_TRAIN_NAME + "selhosts";
	public static final String SIDB_TRAIN_CONFIGURE_HOSTS 	= SIDB_TRAIN_NAME + "configure";
	public static final String SIDB_TRAIN_SCHEDULE  		= SIDB_TRAIN_NAME + "schedule";
	public static final String SIDB_TRAIN_REVIEW  			= SIDB_TRAIN_NAME + "review";
	public static final String SIDB_TRAIN_CUSTOMPROPS  		= SIDB_TRAIN_NAME + "customprops";
	public static final String SIDB_TRAIN_POLICIES  		= SIDB_TRAIN_NAME + "policies";
	
	//target selection train
	public static final String TGT_SEL_TRAIN_NAME           = "/db-prov-tgt-sel-task-flow-definition/";
	/**
	 * Each of the small sub-flows below pairs one view path with a page model key and a view bean
	 * key.
	 */
	public static final String TGT_SEL_VIEW_ID              = TGT_SEL_TRAIN_NAME + "targetselection";
	public static final String TGT_SEL_PAGE_MODEL           = "tgtsel_pagemodel";
	public static final String TGT_SEL_VIEW_BEAN            = "tgtsel_viewbean";
	
	//task selection train
	public static final String TASK_SEL_TRAIN_NAME           = "/db-prov-task-sel-task-flow-definition/";
	public static final String TASK_SEL_VIEW_ID              = TASK_SEL_TRAIN_NAME + "taskselection";
	public static final String TASK_SEL_PAGE_MODEL           = "tasksel_pagemodel";
	public static final String TASK_SEL_VIEW_BEAN            = "tasksel_viewbean";	
	
	//software selection train
	public static final String SW_SEL_TRAIN_NAME             = "/software-selection-task-flow-definition/";
	/**
	 * Resolves to /software-selection-task-flow-definition/softwareselection. This flow name lacks
	 * the db-prov prefix that the setup, target, task and ASM flow names carry.
	 */
	public static final String SW_SEL_VIEW_ID                = SW_SEL_TRAIN_NAME + "softwareselection";
	public static final String SW_SEL_PAGE_MODEL             = "swselPageModel";
	public static final String SW_SEL_VIEW_BEAN              = "swselViewBean";
	
	//GI Configuration train
	public static final String GI_CONFIG_TRAIN_NAME = "/sidb-gi-config-task-flow-definition/";
	public static final String GI_CONFIG_VIEW_ID    = GI_CONFIG_TRAIN_NAME + "giconfigure";
	public static final String GI_CONFIG_PAGE_MODEL = "giconfigPageModel";
	public static final String GI_CONFIG_VIEW_BEAN  = "";
	
	//ASM Storage train
	public static final String ASM_STORAGE_TRAIN_NAME = "/db-prov-asm-storage-task-flow-definition/";
	public static final String ASM_STORAGE_VIEW_ID    = ASM_STORAGE_TRAIN_NAME + "asmstorage";
	public static final String ASM_STORAGE_PAGE_MODEL = "asmStoragePageModel";
	public static final String ASM_STORAGE_VIEW_BEAN  = "asmStorageViewBean";

    //schedule train
    public static final String SCHEDULE_VIEW_BEAN = "scheduleViewBean";
    /**
     * The schedule step has a page model here as well as a view bean, whereas the RAC page
     * constants define only the view bean.
     */
    public static final String SCHEDULE_PAGE_MODEL = "schedulePageModel";
}
