/*
 * Supplies the English texts of the RAC database provisioning pages as key/text rows that
 * java.util.ListResourceBundle serves through getContents. A caller asks ResourceBundle for a key,
 * normally one of the DbProvisioningRACMsgID constants, and gets back the text in the matching
 * row. Many texts hold {0}, {1} or {2} argument slots. Nothing here fills those slots: the text
 * comes back exactly as stored.
 */
package oracle.sysman.db.provisioning.ui.rb.rac;

import java.util.ListResourceBundle;

/**
 * Lookups go through the inherited getString and getObject. ListResourceBundle builds its key
 * table from getContents the first time it needs it, and it throws NullPointerException if any row
 * has a null key or value.
 */
public class DbProvisioningRACMsg
extends ListResourceBundle
{
  /**
   * Each row is a two-element pair: the key in column 0, the text in column 1. Row order has no
   * effect on lookup. For example, NODE_BAD_CHARS formatted with the arguments "host1" and "#"
   * reads "host1 has bad char(s): #.". The same static array is shared by every instance of this
   * bundle.
   */
  static final Object[][] contents = {
	// Page names
	{"RAC_DEPLOY_TASKFLOW_PROCESS_NAME", "Provision Oracle RAC Database"},
	{"RAC_SELECTHOST_PAGE_NAME", "Select hosts"},
	{"RAC_CONFIGURE_PAGE_NAME", "Configure"},
	{"RAC_SCHEDULE_PAGE_NAME", "Schedule"},
	{"RAC_REVIEW_PAGE_NAME", "Review"},
	{"RAC_CONFIGURE_GI_CONFIGURE_PAGE_NAME", "Configure Grid Infrastructure"},
	{"RAC_CONFIGURE_GI_STORAGE_PAGE_NAME", "Storage Type"},
	{"RAC_CONFIGURE_PAGE_DESC", "Use the following sections to provide configuration details for the various tasks that will be performed as part of this provisioning operation."},

        //Scan Name validation
        {"SCAN_NAME_BADCHARS_MESG", "SCAN Name starts with an alphabet, can be followed by alphabets, digits, hyphen or period."},
        {"SCAN_NAME_IP_TITLE", "{0} IP address is invalid."},
        {"SCAN_NAME_NO_IP_ADDRESS_MESG", "{0} has no IP address in DNS."},
        {"SCAN_NAME_NOT_EXISTS", "{0} did not registered in {1}."},
        {"SCAN_NAME_IS_IN_USE", "{0} is in use in another cluster."},
        {"SCAN_NAME_NOT_GNS_MESG", "SCAN Name is required to be under GNS Sub-Domain."},

        //Node Name or Vip Name validation
        {"NODE_BAD_CHARS", "{0} has bad char(s): {1}."},
	{"NODE_SCAN_SAME_ADDRESS", "{0} and {1} should be in the same domain."},
        {"DB_PROV_VAL_IP_SAME_WITH_SCAN", "scan name {0} and vip {1} should be valid, and should not be the same address."},

        //Cluster Name validation
	{"CLUSTER_NAME_BADCHARS_MESG", "Cluster Name starts with an alphabet, can be followed by alphabets, underscore, digits, hyphen or period, and the length should be less than 15 bytes."},
        {"CLUSTER_NAME_EXIST_VALIDATION", "Cluster Name exist"},

        //Network usage
        {"INVALID_VIP_BADCHAR_MES", "One or more characters in {0} are invalid"},
        {"INVALID_NETWORK_USAGE", "Check Network Usage"},
        {"INVALID_NETWORK_USAGE_NONE", "A {0} network was not chosen."},
        {"INVALID_NETWORK_USAGE_MORE", "More than one {0} network detected."},
        {"public static final String ", "Incorrect network configuration specified. Select at least two networks."},

        //IP validation
	{"DB_PROV_VAL_IP_TITLE", "{0} Invalid address specified."},
        {"DB_PROV_VAL_VIP_INVALID", "{0} is not registered on the host {1} correctly, please check its IP address."},
        {"DB_PROV_VAL_IP_INVALID", "{0} is not a valid address on host {1}. It is already assigned to another system."},

	//Node Role
        {"INVALID_VAL_ROLE_NONE", "A {0} node was not chosen. At least choose one {1} node."},
        {"INVALID_VAL_GNS_NONE", "Leaf nodes cannot be a part of the Flex Cluster without GNS.\n"+
                                 "LEAF nodes require GNS to be configured in a Oracle Flex Cluster.\n"+
                                 "Specify only HUB nodes to proceed Or You can configure GNS and continue to specify LEAF nodes to be part of Flex Cluster.\n."},

        //Scan name size
        {"SCAN_NAME_SIZE_TITLE", "Scan name length is invalid."},
        {"SCAN_NAME_SIZE", "Scan name {0} length should be in [{1}, {2}]"},

        //Grid Infrastructure Storage Page
        {"GI_STORAGE_TYPE", "Grid Infrastructure Storage Type"},
        {"OCR_REDUNDANCY", "OCR Redundancy"},
        {"OCR_LOCATION_1", "OCR Location 1"},
        {"OCR_LOCATION_2", "OCR Location 2"},
        {"OCR_LOCATION_3", "OCR Location 3"},
        {"VOTING_DISK_REDUNDANCY", "Voting Disk Redundancy"},
        {"VOTING_DISK_LOCATION_1", "Voting Disk Location 1"},
        {"VOTING_DISK_LOCATION_2", "Voting Disk Location 2"},
        {"VOTING_DISK_LOCATION_3", "Voting Disk Location 3"}
  };

  /**
   * Hands back the shared contents array itself rather than a copy. ListResourceBundle reads it
   * when it builds its lookup table.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
