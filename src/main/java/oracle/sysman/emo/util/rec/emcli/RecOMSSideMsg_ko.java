/*
 * Supplies Korean message text for recovery command-line operations, keyed by fixed string IDs,
 * through the standard ListResourceBundle mechanism. The static contents table holds key/message
 * pairs covering parameter parsing, job submission, credential lookup, target checks, schedule
 * options and backup options. ListResourceBundle calls getContents to build its key lookup, and
 * callers then fetch a message by key. Messages with placeholders such as {0} and {1} expect
 * arguments to be substituted by the caller, and the doubled single quotes in one entry follow
 * java.text.MessageFormat quoting, so formatting that message yields one quote on each side.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * This resource bundle contains the Korean RECOVERY oms-side messages, looked up by key.
 */

public class RecOMSSideMsg_ko extends ListResourceBundle
{

  /**
   * Returns the key/message pairs of this bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every caller sees the same table, and
    // any change made to it through this reference would alter the shared data. ListResourceBundle
    // expects each row to be exactly a {String key, Object value} pair and throws
    // NullPointerException on a null key or value. A key that is absent here is looked up in the
    // parent bundle, if one is set, and otherwise getString or getObject throws
    // MissingResourceException.
    return contents;
  }

  /* Contents */

  // A list of messages formatted as
  // Message ID and the message itself

  static final Object[][] contents = {
      /**
       * Parameter validation related messages
       **/
      {"PARSING_CMD_LINE_ARGS", "\uBA85\uB839\uD589 \uC778\uC218 \uAD6C\uBB38 \uBD84\uC11D \uC911..."},
      {"VALIDATING_PARAMS", "\uB9E4\uAC1C\uBCC0\uC218 \uAC80\uC99D \uC911..."},

      /**
       * Notification Message Messages
       **/
      {"JOB_PREPARATION",
          "\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uBCF5\uC81C \uC791\uC5C5 \uC81C\uCD9C \uC900\uBE44 \uC911..."},
      {"JOB_SUBMISSION",
          "\uBCF5\uC81C \uC791\uC5C5 {0}\uC774(\uAC00) \uC131\uACF5\uC801\uC73C\uB85C \uC81C\uCD9C\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uC791\uC5C5 \uC2E4\uD589 ID: {1}"},

      /**
       * Syntax Error Message validation messages
       **/
      {"SYNTAX_ERROR_CLONE_TYPE",
          "\uAD6C\uBB38 \uC624\uB958: clone_type\uC740 \"DUPLICATE\", \"STAGING\" \uB610\uB294 \"EXISTING_BACKUP\"\uC774\uC5B4\uC57C \uD569\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_SOURCE_STAGING_AREA",
          "\uAD6C\uBB38 \uC624\uB958: source_staging_area\uB294 \"clone_type\"\uC774 \"STAGING\"\uC77C \uB54C\uB9CC \uC9C0\uC815\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_INVALID_STORAGE_TYPE",
          "\uAD6C\uBB38 \uC624\uB958: storage_type\uC740 ASM \uB610\uB294 FILE_SYSTEM\uC774\uC5B4\uC57C \uD569\uB2C8\uB2E4."},

      {"DEFAULT_JOB_DESC",
          "Enterprise Manager \uBA85\uB839\uD589 \uC778\uD130\uD398\uC774\uC2A4\uB97C \uD1B5\uD574 \uBCF5\uC81C \uC791\uC5C5\uC774 \uC81C\uCD9C\uB418\uC5C8\uC2B5\uB2C8\uB2E4."},


      {"NO_CREDENTIALS_SET",
          "\uC624\uB958: \"{0}\" \uB300\uC0C1\uC5D0 \uB300\uD55C \uC120\uD638 \uC778\uC99D\uC11C\uB97C \uAC80\uC0C9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"NO_NAMED_CREDENTIALS_SET",
          "\uC624\uB958: \uC0AC\uC6A9\uC790 \"{1}\"\uC5D0 \uB300\uD55C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C \"{0}\"\uC744(\uB97C) \uAC80\uC0C9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_NO_ASM_CREDS",
          "\uAD6C\uBB38 \uC624\uB958: asm_inst_creds_name\uC774 storage_type=ASM\uC5D0 \uB300\uD574 \uC9C0\uC815\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_NO_DATABASE_AREA",
          "\uAD6C\uBB38 \uC624\uB958: dest_recovery_area\uAC00 \uC9C0\uC815\uB41C \uACBD\uC6B0 dest_database_area\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_LISTENER_NAME_PORT",
          "\uAD6C\uBB38 \uC624\uB958: dest_listener_name \uBC0F dest_listener_port\uB294 \uD568\uAED8 \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
          "\uAD6C\uBB38 \uC624\uB958: dest_listener_name \uBC0F dest_listener_port \uB9E4\uAC1C\uBCC0\uC218\uB294 dest_listener_selection=GRID_INFRA\uC5D0 \uB300\uD574 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},
      {"ERROR_CLONE_JOB_SUBMISSION",
          "\uBCF5\uC81C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC791\uC5C5\uC744 \uC81C\uCD9C\uD558\uB294 \uC911 \uC624\uB958 \uBC1C\uC0DD: "},
      {"NO_SPECIFIC_PREFERRED_CRED_ERROR",
          "\uB300\uC0C1 \uC720\uD615 \"{1}\"\uC5D0 \uB300\uD55C \"{0}\" \uC120\uD638 \uC778\uC99D\uC11C \uC9D1\uD569\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
      {"NO_CRED_FOR_TARGET_TYPE_CRED_ERROR",
          "\"{0}\" \uB300\uC0C1\uC5D0 \uB300\uD55C \uC120\uD638 \uC778\uC99D\uC11C\uB97C \uC124\uC815\uD558\uAC70\uB098 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB610\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C \uC774\uB984\uC744 \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624."},
      {"NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR",
          "\"{0}\" \uB300\uC0C1\uACFC \uC5F0\uAD00\uB41C \uC120\uD638 \uC778\uC99D\uC11C\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"SOFTWARE_LIBRARY_NOT_CONFIGURED",
          "\uC624\uB958: \uC774 \uC791\uC5C5\uC5D0\uC11C \uC0AC\uC6A9\uD558\uB294 \uBC30\uCE58 \uD504\uB85C\uC2DC\uC800\uB97C \uC2E4\uD589\uD558\uB824\uBA74 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC\uB97C \uAD6C\uC131\uD574\uC57C \uD569\uB2C8\uB2E4. \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC\uB97C \uAD6C\uC131\uD558\uB824\uBA74 [Enterprise] > [\uD504\uB85C\uBE44\uC804 \uBC0F \uD328\uCE58 \uC801\uC6A9], [\uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC]\uB85C \uC774\uB3D9\uD558\uC2ED\uC2DC\uC624. [\uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC] \uD398\uC774\uC9C0\uC758 [\uC791\uC5C5] \uBA54\uB274\uC5D0\uC11C [\uAD00\uB9AC]\uB97C \uC120\uD0DD\uD558\uACE0 \uC18C\uD504\uD2B8\uC6E8\uC5B4 \uB77C\uC774\uBE0C\uB7EC\uB9AC\uC758 \uC704\uCE58\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},
      {"RC_NOT_CONFIGURED",
          "\uC624\uB958: \uBCF5\uAD6C \uC5B4\uD50C\uB77C\uC774\uC5B8\uC2A4 \uBC0F \uAC00\uC0C1 \uC804\uC6A9 \uCE74\uD0C8\uB85C\uADF8 \uC0AC\uC6A9\uC790\uC5D0 \uB300\uD55C \uBCF5\uAD6C \uCE74\uD0C8\uB85C\uADF8 \uC815\uBCF4\uB97C Enterprise Manager \uC800\uC7A5\uC18C\uC5D0\uC11C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uC9C0\uC815\uB41C \uAC00\uC0C1 \uC804\uC6A9 \uCE74\uD0C8\uB85C\uADF8 \uC0AC\uC6A9\uC790\uB85C \uBCF4\uD638\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uAC00 \uBCF5\uAD6C \uC5B4\uD50C\uB77C\uC774\uC5B8\uC2A4\uC5D0 \uCD94\uAC00\uB418\uC5C8\uB294\uC9C0 \uD655\uC778\uD558\uC2ED\uC2DC\uC624."},
      {"AM_SBT_FILE_ERR", "Recovery Appliance \uB77C\uC774\uBE0C\uB7EC\uB9AC \uC624\uB958."},
      {"NO_CREDENTIAL_AVAILABLE",
          "\"{0}\" \uB300\uC0C1\uC5D0 \uB300\uD574 \uC0AC\uC6A9\uD560 \uC218 \uC788\uB294 \uC778\uC99D\uC11C \uC815\uBCF4\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"TARGET_NAME_NOT_EXIST",
          "\uAD6C\uBB38 \uC624\uB958: input_file \uB610\uB294 target_type \uB9E4\uAC1C\uBCC0\uC218 \uC911 \uD558\uB098\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4. target_type \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC9C0\uC815\uD558\uB294 \uACBD\uC6B0 \uAC12\uC740 database, cluster database \uB610\uB294 database cloud service\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"TARGET_TYPE_NOT_EXIST",
          "\uAD6C\uBB38 \uC624\uB958: target_type \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"TARGET_TYPE_INVALID_VALUE",
          "\uAD6C\uBB38 \uC624\uB958: target_type \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 database, cluster database \uB610\uB294 database cloud service\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"TARGET_INVALID",
          "\uC624\uB958: \"{1}\" \uC720\uD615\uC758 \"{0}\" \uB300\uC0C1\uC744 \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"UNABLE_TO_PARSE_DATA_FILE",
          "\uC624\uB958: \uC785\uB825 \uB370\uC774\uD130 \uD30C\uC77C\uC758 \uAD6C\uBB38\uC744 \uBD84\uC11D\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"UNABLE_TO_SET_PROPERTY_VALUE",
          "\uC624\uB958: ''{0}'' \uC18D\uC131\uC5D0 \uB300\uD55C \uAC12\uC744 \uC124\uC815\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"SYNTAX_ERROR_INVALID_TYPE_VALUE",
          "\uAD6C\uBB38 \uC624\uB958: type \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 recovery_appliance\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"REALTIME_REDO_INVALID_VALUE",
          "\uAD6C\uBB38 \uC624\uB958: realtime_redo \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 'true' \uB610\uB294 'false'\uC5EC\uC57C \uD569\uB2C8\uB2E4."},

      {"SUB_COMMAND_ERROR",
          "\uAD6C\uBB38 \uC624\uB958: \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" \uB610\uB294 \"-uploadOSBClientInstall\" \uC911 \uD558\uB098\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624. \uC774 \uC635\uC158\uC740 \uC0C1\uD638 \uBC30\uD0C0\uC801\uC785\uB2C8\uB2E4."},
      {"OSB_INSTALL_OPTION_REQUIRED",
          "\uAD6C\uBB38 \uC624\uB958: \"-osb_install_directory\" \uC635\uC158\uC744 \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"OSB_UPLOAD_OPTION_REQUIRED",
          "\uAD6C\uBB38 \uC624\uB958: \"-media_location\" \uC635\uC158\uC744 \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"BACKUP_MODULE_UPLOAD_OPTION_REQUIRED",
          "\uAD6C\uBB38 \uC624\uB958: \"-module_location\" \uC635\uC158\uC744 \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"OSB_UPLOAD_NO_NEED_INPUTFILE",
          "\uAD6C\uBB38 \uC624\uB958: \"-input_file\" \uC635\uC158\uC744 \uC9C0\uC815\uD558\uBA74 \uC548\uB429\uB2C8\uB2E4."},
      {"INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY",
          "\uAD6C\uBB38 \uC624\uB958: \"-install_backup_module\" \uBC0F \"-install_osb_client\" \uC778\uC218\uB294 -installSoftware \uD558\uC704 \uBA85\uB839\uACFC\uB9CC \uD638\uD658\uB429\uB2C8\uB2E4."},
      {"OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE",
          "\uAD6C\uBB38 \uC624\uB958: \"-install_osb_client\" \uB610\uB294 \"-install_backup_module\" \uC635\uC158 \uC911 \uD558\uB098\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624. \uC774\uB4E4\uC740 \uC0C1\uD638 \uBC30\uD0C0\uC801\uC785\uB2C8\uB2E4."},
      {"VPC_USER_IS_REQUIRED",
          "\uAD6C\uBB38 \uC624\uB958: \"-ra_user\" \uC778\uC218\uC5D0 \uC801\uD569\uD55C Recovery Appliance \uAC00\uC0C1 \uC804\uC6A9 \uCE74\uD0C8\uB85C\uADF8 \uC0AC\uC6A9\uC790 \uC774\uB984\uC744 \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},
      {"INVALID_MODULE_TYPE",
          "\uAD6C\uBB38 \uC624\uB958: \"-backup_module\" \uC778\uC218\uC5D0 \uC801\uD569\uD55C \uAC12\uC740 \"ra\"(Recovery Appliance) \uBC0F \"cloud\"(Oracle Database Cloud)\uC785\uB2C8\uB2E4."},
      {"MODULE_TYPE_REQUIRED",
          "\uAD6C\uBB38 \uC624\uB958: \"-backup_module\" \uC778\uC218\uC5D0 \uC801\uD569\uD55C \uAC12\uC740 \"ra\"(Recovery Appliance) \uBC0F \"cloud\"(Oracle Database Cloud)\uC785\uB2C8\uB2E4."},

      {"FAILED_TO_GET_OPC_CRED",
          "\uAD6C\uBB38 \uC624\uB958: Oracle Database Cloud Service \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C \uD68D\uB4DD\uC744 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."},
      {"RA_TARGET_REQUIRED", "\uAD6C\uBB38 \uC624\uB958: Recovery Appliance \uB300\uC0C1\uC774 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"SCH_REPEAT_MISS",
          "\uAD6C\uBB38 \uC624\uB958: \uC77C\uC815 \uBE48\uB3C4\uAC00 \"interval\"\uC778 \uACBD\uC6B0 \uBC18\uBCF5 \uAC04\uACA9\uC744 \uB098\uD0C0\uB0B4\uB824\uBA74 \"repeat\" \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"SCH_DAYS_WEEK_MISS",
          "\uAD6C\uBB38 \uC624\uB958: \uC77C\uC815 \uBE48\uB3C4\uAC00 \"weekly\"\uC778 \uACBD\uC6B0 \uC791\uC5C5 \uC77C\uC815\uC744 \uC7A1\uC744 \uC8FC\uC911 \uC77C\uC790\uB97C \uB098\uD0C0\uB0B4\uB824\uBA74 \"days\" \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"SCH_DAYS_MONTH_MISS",
          "\uAD6C\uBB38 \uC624\uB958: \uC77C\uC815 \uBE48\uB3C4\uAC00 \"monthly\"\uC778 \uACBD\uC6B0 \uC791\uC5C5 \uC77C\uC815\uC744 \uC7A1\uC744 \uC6D4\uC911 \uC77C\uC790\uB97C \uB098\uD0C0\uB0B4\uB824\uBA74 \"days\" \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"SCH_DAYS_AND_MONTHS_MISS",
          "\uAD6C\uBB38 \uC624\uB958: \uC77C\uC815 \uBE48\uB3C4\uAC00 \"yearly\"\uC778 \uACBD\uC6B0 \uC791\uC5C5 \uC77C\uC815\uC744 \uC7A1\uC744 \uC5F0\uC911 \uC77C\uC790\uB97C \uB098\uD0C0\uB0B4\uB824\uBA74 \"days\" \uBC0F \"months\" \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4."},
      {"SCH_FREQ_FORMAT_ERROR",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"frequency\" \uB9E4\uAC1C\uBCC0\uC218 \uD615\uC2DD\uC774 \uBD80\uC815\uD655\uD569\uB2C8\uB2E4."},
      {"SCH_INTERVAL_FORMAT_ERROR",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"repeat\" \uB9E4\uAC1C\uBCC0\uC218 \uD615\uC2DD\uC774 \uBD80\uC815\uD655\uD569\uB2C8\uB2E4. \uC801\uD569\uD55C \uD615\uC2DD\uC740 \uC815\uC218 \uB4A4\uC5D0 \uBB38\uC790\uAC00 \uC624\uB294 \uD615\uD0DC(\uC608: \"3m\", \"2d\")\uC785\uB2C8\uB2E4."},
      {"SCH_DAYS_WEEK_FORMAT_ERROR",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"days\" \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 \uBE48\uB3C4\uAC00 \"weekly\"\uC77C \uB54C 1-7 \uBC94\uC704\uC758 \uC815\uC218\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"SCH_DAYS_MONTH_FORMAT_ERROR",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"days\" \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 \uBE48\uB3C4\uAC00 \"monthly\"\uC77C \uB54C 1-31 \uBC94\uC704\uC758 \uC815\uC218\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"SCH_MONTH_FORMAT_ERROR",
          "\"-schedule\" \uC778\uC218\uC758 \"months\" \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 1-12 \uBC94\uC704\uC758 \uC815\uC218\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"INVALID_DATE",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"start_time\" \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD55C \uB0A0\uC9DC \uAC12\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},
      {"INVALID_TIME",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"start_time\" \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD55C \uC2DC\uAC04 \uAC12\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},
      {"INVALID_TIMEZONE",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"tz\" \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD55C \uC2DC\uAC04\uB300 \uAC12\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},
      {"INVALID_GRACE_PERIOD", "\uAD6C\uBB38 \uC624\uB958: \uC720\uC608 \uAE30\uAC04\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},
      {"STARTTIME_NOT_FUTURE",
          "\uAD6C\uBB38 \uC624\uB958: \"-schedule\" \uC778\uC218\uC758 \"start_time\" \uB9E4\uAC1C\uBCC0\uC218 \uAC12\uC740 \uBBF8\uB798 \uC2DC\uAC04\uC774\uC5B4\uC57C \uD569\uB2C8\uB2E4."},
      {"OSB_UPLOAD_FILE_NOT_EXIST", "\uC624\uB958: \uC9C0\uC815\uB41C \uC5C5\uB85C\uB4DC \uD30C\uC77C\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
      {"OSB_UPLOAD_FILE_CANNOT_READ", "\uC624\uB958: \uC9C0\uC815\uB41C \uC5C5\uB85C\uB4DC \uD30C\uC77C\uC744 \uC77D\uAE30 \uC704\uD574 \uC5F4 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"OSB_UPLOAD_FILE_MISSING_CONTENT",
          "\uC624\uB958: \uC9C0\uC815\uB41C \uC5C5\uB85C\uB4DC \uD30C\uC77C\uC5D0 \uC608\uC0C1\uB41C \uCF58\uD150\uCE20\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"SUBCOMMAND_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: \"-suggestedBackup\" \uB610\uB294 \"-customBackup\" \uD558\uC704 \uBA85\uB839 \uC911 \uD558\uB098\uB97C \uC9C0\uC815\uD558\uC2ED\uC2DC\uC624."},
      {"SCOPE_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: scope \uC635\uC158\uC758 \uAC12\uC740 wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs \uC911 \uD558\uB098\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"BACKUP_TYPE_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: backup_type \uC635\uC158\uC758 \uAC12\uC740 full|incr0|incr1 \uC911 \uD558\uB098\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"INCR_TYPE_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: \"-incr_type\" \uC635\uC158\uC740 diff|cumulative \uC911 \uD558\uB098\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"INCR_TYPE_NOT_APPLICABLE",
          "\uAD6C\uBB38 \uC624\uB958: \"-backup_type=incr1\"\uC774 \uC9C0\uC815\uB41C \uACBD\uC6B0\uC5D0\uB9CC \"-incr_type\" \uC635\uC158\uC744 \uC801\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},
      {"DESTINATION_MEDIA_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: destination_media \uC635\uC158\uC758 \uAC12\uC740 disk|tape|ra|cloud \uC911 \uD558\uB098\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"TABLESPACES_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-tablespace\" \uC635\uC158\uC740 \"-scope=tablespace\"\uC778 \uACBD\uC6B0 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"DATA_FILES_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-data_file\" \uC635\uC158\uC740 \"-scope=data_file\"\uC778 \uACBD\uC6B0 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"PLUGGABLE_DBS_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-pluggableDbs\" \uC635\uC158\uC740 \"-scope=pluggableDbs\"\uC778 \uACBD\uC6B0 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"RMAN_ENCRYPTION_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: \"-rman_encryption\" \uC635\uC158\uC740 wallet|password|both \uC911 \uD558\uB098\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"RMAN_ENCRYPTION_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-destination_media=cloud\"\uC77C \uACBD\uC6B0 \"-rman_encryption\" \uC635\uC158\uC774 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"RMAN_ENCRYPTION_CRED_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-rman_encryption=password|both\"\uC77C \uACBD\uC6B0 \"-rman_encryption_cred\" \uC635\uC158\uC774 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"RMAN_ENCRYPTION_CRED_HARVEST",
          "\uC624\uB958: \"-rman_encryption_cred\" \uC635\uC158\uC5D0 \uC9C0\uC815\uB41C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C\uB97C \uAC80\uC0C9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"OSS_CRED_HARVEST",
          "\uC624\uB958: \"-oss_credential_name\" \uC635\uC158\uC5D0 \uC9C0\uC815\uB41C \uC774\uB984\uC774 \uC9C0\uC815\uB41C \uC778\uC99D\uC11C\uB97C \uAC80\uC0C9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
      {"OSS_CRED_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-oss_credential_name\" \uC635\uC158\uC740 \uD544\uC218\uC785\uB2C8\uB2E4."},
      {"OSS_CONTAINER_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-oss_container_url\" \uC635\uC158\uC740 \uD544\uC218\uC785\uB2C8\uB2E4."},
      {"OSS_USERNAME_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-oss_username\" \uC635\uC158\uC740 \uD544\uC218\uC785\uB2C8\uB2E4."},
      {"IBKP_RMAN_ENCRYPTION_CRED_MISSING",
          "\uAD6C\uBB38 \uC624\uB958: \"-tde\" \uC635\uC158\uC774 \uC81C\uACF5\uB418\uC9C0 \uC54A\uC73C\uBA74 \"-rman_encryption_cred\" \uC635\uC158\uC774 \uD544\uC694\uD569\uB2C8\uB2E4."},
      {"ENCRYPTION_ALGORITHM_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: \"-encryption_algorithm\" \uC635\uC158\uC740 AES128|AES192|AES256 \uC911 \uD558\uB098\uC5EC\uC57C \uD569\uB2C8\uB2E4."},
      {"SCOPE_VALUE_INVALID",
          "\uAD6C\uBB38 \uC624\uB958: -scope_value\uC758 \uAC12\uC740 \uB110\uC77C \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uCF64\uB9C8\uB85C \uAD6C\uBD84\uB41C \uBAA9\uB85D\uC774\uC5B4\uC57C \uD569\uB2C8\uB2E4."},
      {"SCOPE_VALUE_NOT_NEEDED",
          "\uAD6C\uBB38 \uC624\uB958: \uBC31\uC5C5 \uBC94\uC704\uAC00 wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot\uC778 \uACBD\uC6B0 \"-scope_value\" \uC635\uC158\uC774 \uD544\uC694\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
      {"STORAGE_CONTAINER_ERROR",
          "\uAD6C\uBB38 \uC624\uB958: Oracle Cloud\uB85C \uBC31\uC5C5\uD558\uB294 \uACBD\uC6B0\uC5D0\uB9CC \"-storage_container\" \uB610\uB294 \"-cloud_account\" \uC635\uC158\uC744 \uC801\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."},
      {"COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO",
          "\uAD6C\uBB38 \uC815\uBCF4: {0} \uBA85\uB839 \uC635\uC158\uC740 Oracle \uC81C\uC548 \uBC31\uC5C5\uC5D0\uC11C \uBB34\uC2DC\uB429\uB2C8\uB2E4."},
      {"SUGGESTED_BACKUP_NOT_FOR_CLOUD",
          "\uAD6C\uBB38 \uC624\uB958: Oracle \uC81C\uC548 \uBC31\uC5C5 \uC804\uB7B5\uC740 \uC9C0\uC815\uB41C \uB300\uC0C1 \uC720\uD615\uC5D0\uC11C \uC0AC\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4. \uB300\uC2E0 backup_database -customBackup\uC744 \uC0AC\uC6A9\uD558\uC2ED\uC2DC\uC624."},
      {"FAILED_TO_MAP_DBCS_TARGET",
          "\uAD6C\uBB38 \uC624\uB958: Database Cloud Service \uB300\uC0C1 \"{0}\"\uC744(\uB97C) \uC5F0\uAD00\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1\uACFC \uB9E4\uD551\uD558\uB294 \uB370 \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4."},
      {"COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED", "\uAD6C\uBB38 \uC624\uB958: Oracle Storage Cloud Service \uB85C\uADF8\uC778 \uC815\uBCF4\uAC00 \uC644\uB8CC\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4. \uB2E4\uC74C \uD615\uC2DD\uC774 \uD544\uC694\uD55C \uACBD\uC6B0 ID \uB3C4\uBA54\uC778, \uC0AC\uC6A9\uC790 \uC774\uB984, \uBE44\uBC00\uBC88\uD638, \uB05D\uC810, \uCEE8\uD14C\uC774\uB108\uB97C \uC81C\uACF5\uD558\uC2ED\uC2DC\uC624.\n-cloud_account=\"endpoint:<\uB05D\uC810>;identityDomain:<ID \uB3C4\uBA54\uC778 \uC774\uB984>;username:<\uC0AC\uC6A9\uC790 \uC774\uB984>;password:<\uBE44\uBC00\uBC88\uD638>;container:<\uCEE8\uD14C\uC774\uB108 \uC774\uB984>\n\uC608:\n-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-exampledomain;identityDomain:exampledomain;username:cloud.admin;password:password;container:container2\""},
      {"STORAGE_CONTAINER_IGNORED",
          "\uAD6C\uBB38 \uACBD\uACE0: \"-cloud_account\" \uC635\uC158\uC774 \uC81C\uACF5\uB41C \uACBD\uC6B0 \"-storage_container\" \uC635\uC158\uC774 \uBB34\uC2DC\uB429\uB2C8\uB2E4."},};
}
