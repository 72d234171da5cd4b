package oracle.sysman.emInternalSDK.db.provapp;

/**
 *
 * This file contains all the static final Strings used as attribute names in the Provisioning Applet
 *
 */
public class DbProvisioningPropertyNames
{
   /**
    * This is the property that indicates either the Source target 
    * name(clone case) or home location on the host(install case)
    */
   public final static String TARGET_NAME = "TARGET_NAME";

   /**
    * This is the property that indicates either the Source target 
    * type(clone case) or home location on the host(install case)
    */
   public final static String TARGET_TYPE = "TARGET_TYPE";
   
   /**
    * This is the property that indicates Minimum No of Targets 
    * that can be selected
    */
   public final static String MIN_TARGETS = "MIN_TARGETS";
   
   /**
    * This is the property that indicates Max No of Targets 
    * that can be selected
    */
   public final static String MAX_TARGETS = "MAX_TARGETS";
   
   /**
    * This is the property that indicates the url that will be launched
    * when the applet performs any action on the targets.
    */
   public final static String RETURN_URL = "RETURN_URL";
   
   /**
    * This is the property that indicates the url that will be launched
    * when the applet performs a Submit action on the targets.
    * If this is null, RETURN_URL will be used.
    */
   public final static String RETURN_SUBMIT_URL = "RETURN_SUBMIT_URL";
   
   /**
    * This is the property that indicates the url that will be launched
    * when the applet performs a Cancel action on the targets.
    * If this is null, RETURN_URL will be used.
    */
   public final static String RETURN_CANCEL_URL = "RETURN_CANCEL_URL";   
   
   /**
    * This is the property that indicates the Value of Return URL Parameters Hashmap
    * This value will be passed to the Return Url depoending on the Action event
    */
   public final static String RETURN_URL_PARAMS = "RETURN_URL_PARAMS";
   
   /**
    * This is the property that indicates the Value of Destination Target List Hashmap
    * This value is used when we want to filter the targets based on the destination target
    * chosen
    */
   public final static String DESTINATION_TARGET_LIST = "DESTINATION_TARGET_LIST";
   
   /**
    * This is the property that indicates the guid of the submission to be used to retrieve
    * the additional parameters of the submission.
    */
   public final static String DP_SUBMISSION_GUID = "DP_SUBMISSION_GUID";
   /**
    * The constant name says GUID but the property key is "DP_INSTANCE_ID", so readers and writers
    * must use this constant rather than the literal text.
    */
   public final static String DP_INSTANCE_GUID = "DP_INSTANCE_ID";

   /**
    *  Property Name which if set will hide the cluster consolidation of schema in Deploy
    *  Database Options Page
    */
   public final static String HIDE_CONSOLIDATION = "HIDE_CONSOLIDATION";
   
   /**
    * This will be a hash to have all the Deploy Options used for Deploy Database Option Page
    */
   public final static String DEPLOY_DATABASE_OPTIONS = "DEPLOY_DATABASE_OPTIONS";
   
   /**
    * Property indicating that the page has to force Deployment of Software only mode
    */
   public final static String FORCE_DEPLOY_SOFTWARE_ONLY = "FORCE_DEPLOY_SOFTWARE_ONLY";
   
   /**
    * Property indicating that the page has to force Deployment of Software only mode and create new cluster
    */
   public final static String FORCE_DEPLOY_SOFTWARE_AND_CREATE_DB = "FORCE_DEPLOY_SOFTWARE_AND_CREATE_DB";
   
   /**
    * Property indicating that the page is for deploying RAC Database.
    */
   public final static String CREATE_RAC_DATABASE = "CREATE_RAC_DATABASE";
   
   /**
    * This is the property that indicates the custom process name to be used in SubmitSINgleProcessAction for creating the procedure name
    */
   public final static String CUSTOM_PROCESS_NAME = "CUSTOM_PROCESS_NAME";

   /**
    * This is the property that indicates to use default charset and not used the props.EM_JAVA_CHARSET while add a new credential
    */
   public final static String USE_DEFAULT_CHARSET = "USE_DEFAULT_CHARSET";

   /*
    * This is the property will show to the user the Shard Segment details
    */
   public final static String SHOW_SHARD_SEGMENT = "SHOW_SHARD_SEGMENT";

   /**
    * This is the property that holds the custom procedure configuration details
    */
   public final static String CUSTOM_PROC_CONFIG = "CUSTOM_PROC_CONFIG";

   /**
    * Property to indicate the ohConfigDataVar to be used.
    */
   public final static String PROV_OH_CONFIG_DATA_VAR = "PROV_OH_CONFIG_DATA_VAR";
   
   /**
    * PROPERTY TO HANDLE THE DEPLOYMENT MODE FOR GI
    */
   public final static String DEPLOY_GI_OPTIONS  = "DEPLOY_GI_OPTIONS";
   
   /**
    * Property to indicate that GI is going to deployed in Software only mode.
    */
   public final static String DEPLOY_SOFTWARE_ONLY_OPTION  = "DEPLOY_SOFTWARE_ONLY";

   /**
    * This will indeicate on page level that a flag is put to force the usage of OMF structure
    **/
   public final static String FORCE_OMF_MODE="FORCE_OMF_MODE";

   /**
    * This will indeicate on page level that a flag is put to force the usage of common location for Flash & Archive
    **/
   public final static String FORCE_COMMON_LOCATION="FORCE_COMMON_LOCATION";

   /**
    * This will indeicate on page level that a flag is put to force the ARCHIVES flag at page level, but it will be only editable depending if user has FRA Option active
    **/
   public final static String FORCE_ARCHIVING="FORCE_ARCHIVING";

   /**
    * This will indicate on page level whether different storage types may be used
    **/
   public final static String SUPPORT_USING_DIFFERENT_STORAGE_TYPES="SUPPORT_USING_DIFFERENT_STORAGE_TYPES";

  /**
   * This will indeicate the default value for use_fla flag for the target
   **/
  public final static String DEFAULT_USE_FRA = "DEFAULT_USE_FRA";

  //the properties used by generic java package to apply the filtering
  /**
   * property used to reference cloud platform RAC vs. non-RAC deployment.
   */
   public final static String PLATFORM_FILTER_KEY_NAME = "platformType";
   
   /**
    * The application type (traditional based on type or NGCF
    */
   public final static String APP_TYPE_FILTER_KEY_NAME = "applicationType";
   
   /**
    * The DBAAS service type filter.
    */
   public final static String DP_TYPE_FILTER_KEY_NAME = "procType";
   
   /**
    * The DBAAS sub type: cdb if it creates or temaplte if it clones
    */
   public final static String DP_SUB_TYPE_FILTER_KEY_NAME = "subType";
   /**
    * Unlike most keys in this class, these filter and operation keys are lower camel case, and the
    * exact case must be kept wherever they are looked up.
    */
   public final static String OPERATION_KEY = "operation";
   public final static String ACTION_NAME_KEY = "ACTION";
   
   /**
    * Action values are stored under ACTION_NAME_KEY and compared as exact strings.
    */
   public final static String ACTION_CLONE_ORACLE_HOME = "CLONE_ORACLE_HOME";
   public final static String ACTION_DEPLOY_DBREPLAY_CLIENT = "DEPLOY_DBREPLAY_CLIENT";
   public final static String ACTION_DEPLOY_NEW_ORACLE_HOME = "DEPLOY_NEW_ORACLE_HOME";
   /**
    * These two values are for the applicationType filter key (APP_TYPE_FILTER_KEY_NAME).
    */
   public final static String APP_TYPE_FILTER_RAC_VAL = "RACPROV";
   public final static String APP_TYPE_FILTER_NG_RAC_VAL = "NGRACPROV";
   
   public final static String TAG_SIHA_SIDB_PROC_TYPE = "SIHA_SIDB_PROC_TYPE";
   
   //agent plugins lists having separate plugins for deploy and configure for Database Provisioning
   public final static String AGENT_PLUGINS_LIST_FOR_DP_DEPLOY_AND_CONF = "DEPLOY_CONFIG_PLUGINS";
   //agent plugins lists having separate plugins for deploy only for Database Provisioning
   public final static String AGENT_PLUGINS_LIST_FOR_DP_DEPLOY = "DEPLOY_PLUGINS";
   
   /**
    * This is a flag key; a page shows it was launched in context by setting this property.
    */
   public final static String IS_LAUNCH_IN_CONTEXT = "IS_LAUNCH_IN_CONTEXT";
   
   //property for the plugin version
   public final static String PLUGIN_VERSION = "PLUGIN_VERSION";

   // Attributes used in Clone applets

   // Constants used for PDB to CDB cloning 
   public final static String DATABASE_CLONE_TYPE           = "DATABASE_CLONE_TYPE";
   /**
    * These clone keys follow the rule that the key text equals the constant name; changing the
    * text breaks pages that read the same property.
    */
   public final static String DATABASE_RECREATE             = "DATABASE_RECREATE";
   public final static String CLOUD_FLOW                    = "CLOUD_FLOW";
   public final static String DEST_TARGET_NAME              = "DEST_TARGET_NAME";
   public final static String DEST_TARGET_TYPE              = "DEST_TARGET_TYPE";

   // dlm workflow support
   public final static String DLM_LAUNCH_POINT               = "DLM_LAUNCH_POINT";
  
   public final static String HYBRID_CLOUD_DATA_SOURCE_LAUNCH_POINT = "HYBRID_CLOUD_DATA_SOURCE_LAUNCH_POINT";

   //Constants used for Clone from PDB to PDB - To support creating categories for clone PDB to PDB
   public final static String PDB_CLONE_CATEGORY            = "PDB_CLONE_CATEGORY";
   /**
    * This key is lower camel case, unlike the other category keys, so it must be matched exactly.
    */
   public final static String CLONE_TO_CLOUD_CATEGORY            = "cloneToCloudCategoryKey";
   //Constants used for Data Source Type - To support DBCS
   public final static String DATA_SOURCE_TYPE_DBCS         = "DATA_SOURCE_TYPE_DBCS";
}
