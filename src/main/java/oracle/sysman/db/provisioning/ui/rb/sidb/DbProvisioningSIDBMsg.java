/*
 * Supplies the English key/text rows of the single-instance database provisioning pages through
 * java.util.ListResourceBundle. None of its texts has an argument slot, so each is shown as
 * returned. DbProvisioningSIDBMsg_en extends this class without adding rows, so it serves these
 * same texts.
 */
package oracle.sysman.db.provisioning.ui.rb.sidb;

import java.util.ListResourceBundle;

/**
 * Single Instance Database Deployment message bundle. Contains
 * English texts used as page names, labels and other static
 * textual content.
 */
public class DbProvisioningSIDBMsg
extends ListResourceBundle
{
  /**
   * Key in column 0, text in column 1. Two keys, the compliance title and the column header,
   * currently have the same text; editing one row changes only its own key.
   */
  static final Object[][] contents = {
	// Page names
	{"SIDB_DEPLOY_TASKFLOW_PROCESS_NAME", "Provision Oracle Database"},
	{"SIDB_SELECTHOST_PAGE_NAME", "Select Hosts"},
	{"SIDB_CONFIGURE_PAGE_NAME", "Configure"},
	{"SIDB_SCHEDULE_PAGE_NAME", "Schedule"},
	{"SIDB_REVIEW_PAGE_NAME", "Review"},
	{"SIDB_REVIEW_PAGE_TABLE_DEST_SUMMARY_TEXT", "List of Destination details"},
	{"SIDB_REVIEW_PAGE_TABLE_SRC_SUMMARY_TEXT", "List of Source details"},
	{"SIDB_REVIEW_PAGE_TABLE_ASM_SUMMARY_TEXT", "List of ASM Details"},
	{"SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_CS_ASSOC_TITLE", "Compliance Standard"},
	{"SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_CS_COLUMN_HEADER", "Compliance Standard"},
	{"SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_TGT_TYPE_NAME", "Target"},
	{"SIDB_CONFIGURE_PAGE_DESC", "Use the following sections to provide configuration details for the various tasks that will be performed as part of this provisioning operation."}
  };

  /**
   * Returns the shared static array as-is for ListResourceBundle to build its lookup table from.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
