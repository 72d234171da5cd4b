/*
 * Gives the keys of DbProvisioningRACMsg compile-time String names, so callers refer to a checked
 * identifier instead of a literal. Lookup uses a constant's string value, not its Java name: that
 * value has to equal column 0 of a row in the bundle, or getString throws
 * MissingResourceException. javac copies the values of these constants into the classes that use
 * them, so a changed value only takes effect after those callers are recompiled.
 */
package oracle.sysman.db.provisioning.ui.rb.rac;

/**
 * Class that contains constants for Database Provisioning messages keys.
 * Should be consistent with what is defined in DbProvisioningRACMsg.java
 */
public class DbProvisioningRACMsgID
{
  // Page names
  public static final String RAC_DEPLOY_TASKFLOW_PROCESS_NAME = "RAC_DEPLOY_TASKFLOW_PROCESS_NAME";
  public static final String RAC_SELECTHOST_PAGE_NAME = "RAC_SELECTHOST_PAGE_NAME";
  public static final String RAC_CONFIGURE_PAGE_NAME = "RAC_CONFIGURE_PAGE_NAME";
  public static final String RAC_SCHEDULE_PAGE_NAME = "RAC_SCHEDULE_PAGE_NAME";
  public static final String RAC_REVIEW_PAGE_NAME = "RAC_REVIEW_PAGE_NAME";
  public static final String RAC_CONFIGURE_PAGE_DESC = "RAC_CONFIGURE_PAGE_DESC";
  public static final String RAC_CONFIGURE_GI_STORAGE_PAGE_NAME = "RAC_CONFIGURE_GI_STORAGE_PAGE_NAME";
  public static final String RAC_CONFIGURE_GI_CONFIGURE_PAGE_NAME = "RAC_CONFIGURE_GI_CONFIGURE_PAGE_NAME";

  public static final String NAME_BADCHARS = "NAME_BADCHARS";
	//Scan Name validation
        public static final String SCAN_NAME_BADCHARS_MESG = "SCAN_NAME_BADCHARS_MESG";
        public static final String SCAN_NAME_NOT_GNS_MESG = "SCAN_NAME_NOT_GNS_MESG";
        //Cluster Name validation
  	public static final String CLUSTER_NAME_BADCHARS_MESG = "CLUSTER_NAME_BADCHARS_MESG";
        /**
         * The text behind this key has no argument slot, so it does not say which cluster name was
         * found.
         */
        public static final String CLUSTER_NAME_EXIST_VALIDATION = "CLUSTER_NAME_EXIST_VALIDATION";
        //Network usage
	public static final String INVALID_NETWORK_USAGE = "INVALID_NETWORK_USAGE";
        /**
         * This text has one slot, {0}, placed before the word "network". INVALID_NETWORK_USAGE
         * below it uses the same slot, while INVALID_NETWORK_USAGE on the line above is a heading
         * with no slots.
         */
        public static final String INVALID_NETWORK_USAGE_NONE = "INVALID_NETWORK_USAGE_NONE";
        public static final String INVALID_NETWORK_NONE = "public static final String ";
        public static final String INVALID_NETWORK_USAGE_MORE = "INVALID_NETWORK_USAGE_MORE";
        public static final String INVALID_VIP_BADCHAR_MES = "INVALID_VIP_BADCHAR_MES";
	
	/**
	 * Title text with one slot, {0}, which sits before "IP address".
	 */
	public static final String SCAN_NAME_IP_TITLE = "SCAN_NAME_IP_TITLE";
        public static final String SCAN_NAME_NO_IP_ADDRESS_MESG = "SCAN_NAME_NO_IP_ADDRESS_MESG";
        /**
         * Takes two arguments: {0} is what did not register and {1} is where it did not register.
         */
        public static final String SCAN_NAME_NOT_EXISTS = "SCAN_NAME_NOT_EXISTS";
        public static final String SCAN_NAME_IS_IN_USE = "SCAN_NAME_IS_IN_USE";
	
	public static final String SCAN_NAME_SIZE_TITLE = "SCAN_NAME_SIZE_TITLE";
        /**
         * Takes three arguments. For example, "abc", 3 and 15 format to "Scan name abc length
         * should be in [3, 15]".
         */
        public static final String SCAN_NAME_SIZE = "SCAN_NAME_SIZE";
        
        public static final String NODE_BAD_CHARS = "NODE_BAD_CHARS";
	public static final String INVALID_NODE_SCAN = "INVALID_NODE_SCAN";
        public static final String NODE_SCAN_SAME_ADDRESS = "NODE_SCAN_SAME_ADDRESS";
        /**
         * Takes two arguments in this order: the scan name as {0}, then the vip as {1}.
         */
        public static final String DB_PROV_VAL_IP_SAME_WITH_SCAN = "DB_PROV_VAL_IP_SAME_WITH_SCAN";

        public static final String DB_PROV_VAL_IP_TITLE = "DB_PROV_VAL_IP_TITLE";
	/**
	 * Like DB_PROV_VAL_VIP_INVALID below it, this text takes the address as {0} and the host as
	 * {1}.
	 */
	public static final String DB_PROV_VAL_IP_INVALID = "DB_PROV_VAL_IP_INVALID";
        public static final String DB_PROV_VAL_VIP_INVALID = "DB_PROV_VAL_VIP_INVALID";


  /**
   * Both slots name a node role: {0} is the role that was not chosen and {1} is the role of which
   * at least one node is needed.
   */
  public static final String INVALID_VAL_ROLE_NONE = "INVALID_VAL_ROLE_NONE";
  /**
   * Takes no arguments. Its text spans several lines joined by embedded \n characters.
   */
  public static final String INVALID_VAL_GNS_NONE = "INVALID_VAL_GNS_NONE";


  //Grid Infrastructure Storage Page
  public static final String GI_STORAGE_TYPE = "GI_STORAGE_TYPE";
  /**
   * These storage-page labels take no arguments and are shown as returned.
   */
  public static final String OCR_REDUNDANCY = "OCR_REDUNDANCY";
  public static final String OCR_LOCATION_1 = "OCR_LOCATION_1";
  public static final String OCR_LOCATION_2 = "OCR_LOCATION_2";
  public static final String OCR_LOCATION_3 = "OCR_LOCATION_3";
  public static final String VOTING_DISK_REDUNDANCY = "VOTING_DISK_REDUNDANCY";
  public static final String VOTING_DISK_LOCATION_1 = "VOTING_DISK_LOCATION_1";
  public static final String VOTING_DISK_LOCATION_2 = "VOTING_DISK_LOCATION_2";
  public static final String VOTING_DISK_LOCATION_3 = "VOTING_DISK_LOCATION_3";
}
