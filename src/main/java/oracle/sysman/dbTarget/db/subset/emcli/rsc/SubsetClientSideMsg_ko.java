/*
 * Supplies the Korean-locale text for a set of emcli data-subset commands as key-to-message pairs.
 * The pairs cover shared errors, password prompts and a generic error word, plus a one-line
 * summary and a full usage screen for import_subset_dump, import_subset_definition,
 * export_subset_definition, list_subset_definitions and generate_subset. ResourceBundle.getBundle
 * selects this class for a Korean locale through its _ko suffix. ListResourceBundle then calls
 * getContents, indexes the pairs, and serves each later getString(key) from that index. The only
 * state is the static contents array, which the class's one method returns.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Lookups here match keys exactly, and the match is case-sensitive. A key not found in this class
 * falls through to any parent bundle that ResourceBundle has chained in for a less specific
 * locale; if no bundle holds the key, getString throws MissingResourceException. The class
 * declares no constructor, so the implicit public no-argument one is what ResourceBundle uses to
 * instantiate it.
 */
public class SubsetClientSideMsg_ko extends ListResourceBundle
{

  static final Object[][] contents =
    {
      /**
       * Common messages
       */
        {"SUBSET_HELP_GROUP", "\uB370\uC774\uD130 \uBD80\uBD84 \uC9D1\uD569 \uB3D9\uC0AC"},
        {"FILE_READ_ERROR", "\uC624\uB958: \uB514\uB809\uD1A0\uB9AC \uACBD\uB85C\uAC00 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},  
        {"ABSOLUTE_FILE_ERROR", "\uC624\uB958: \uD30C\uC77C \uACBD\uB85C\uB294 \uC808\uB300 \uACBD\uB85C\uC5EC\uC57C \uD569\uB2C8\uB2E4."},   
        {"EXPORT_SUCCESS", "\uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uAC00 \uC131\uACF5\uC801\uC73C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uB418\uC5C8\uC2B5\uB2C8\uB2E4."},  
        {"FILE_NOT_FOUND", "\uC624\uB958: \uC9C0\uC815\uB41C \uC704\uCE58\uC5D0 \uD30C\uC77C\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4."},
        {"INVALID_PATH", "\uC624\uB958: \uD30C\uC77C \uACBD\uB85C\uAC00 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4."},
        {"INVALID_XML_FILE", "\uC624\uB958: \uD30C\uC77C\uC774 \uBD80\uC801\uD569\uD569\uB2C8\uB2E4. \uD655\uC7A5\uC790\uAC00 .xml\uC778 \uD30C\uC77C \uC774\uB984\uB9CC \uC0AC\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4."}, 
        {"ENCRYPTION_PASSWORD", "\uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638 \uC785\uB825: "},
        {"CONFIRM_ENCRYPTION_PASSWORD", "\uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638 \uD655\uC778 "},
        {"SEED_PASSWORD", "\uC2DC\uB4DC \uBE44\uBC00\uBC88\uD638 \uC785\uB825 "}, 
        {"EMPTY_FILE_CONTENT", "\uC624\uB958: \uD30C\uC77C\uC740 \uBE44\uC6CC \uB458 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
        {"ERROR", "\uC624\uB958"},
	
      /**
       * Messages for subset dump export and in-place delete
       */
        {"SUBSET_EXPORT_DUMP_USAGE", "SUBSET_EXPORT_DUMP_USAGE"},
        {"SUBSET_EXPORT_DUMP_SUMMARY", "SUBSET_EXPORT_DUMP_SUMMARY"},
        {"SUBSET_INPLACE_DELETE_USAGE", "SUBSET_INPLACE_DELETE_USAGE"},
        {"SUBSET_INPLACE_DELETE_SUMMARY", "SUBSET_INPLACE_DELETE_SUMMARY"},
      /**
       * Messages for import_subset_dump
       */ 
        {"SUBSET_IMPORT_DUMP_SUMMARY", "\t\t\t\t--\uC9C0\uC815\uB41C \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB85C \uB364\uD504 \uD30C\uC77C\uC744 \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4."}, 
        {"SUBSET_IMPORT_DUMP_USAGE", "emcli import_subset_dump\n"+
        		"    -target_name=<\uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4>\n"+
        		"    -target_type=<\uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC720\uD615>\n"+
        		"    [-db_cred_name=<\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC99D\uC11C \uC774\uB984>]\n"+
        		"    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n"+
        		"    [-host_cred_name=<\uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C \uC774\uB984>]\n"+
        		"    [-subset_directory=<\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB514\uB809\uD1A0\uB9AC \uAC1D\uCCB4 \uC774\uB984> ]\n"+
        		"    [-custom_directory_path=<\uC0AC\uC6A9\uC790\uC815\uC758 \uB514\uB809\uD1A0\uB9AC \uACBD\uB85C>]\n"+
        		"    [-use_external_directory]\n"+
        		"    [-external_directory=<\uC678\uBD80 \uB514\uB809\uD1A0\uB9AC \uAC1D\uCCB4 \uC774\uB984>]\n"+
        		"    [-export_file_name=<\uC775\uC2A4\uD3EC\uD2B8\uB41C \uB364\uD504 \uD30C\uC77C \uC774\uB984>]\n"+ 
        		"    [-max_imp_threads=<\uCD5C\uB300 \uC784\uD3EC\uD2B8 \uC2A4\uB808\uB4DC \uC218>]\n"+
        		"    [-encrypted_dump_file]\n"+
        		"    [-encryption_password=<\uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638>]\n" +
        		"    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n" +
        		"    [-tablespace_map=<\uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4 \uB9F5>]\n"+
        		"    [-schema_remap_option=<DROP | RETAIN>]\n"+
        		"    [-schema_map=<\uC2A4\uD0A4\uB9C8 \uB9F5>]\n"+
        		"    [-log_file_name=<\uB85C\uADF8 \uD30C\uC77C \uC774\uB984>]\n"+
        		"    [-job_name=<\uC791\uC5C5 \uC774\uB984>]\n"+
        		"    [-job_description=<\uC791\uC5C5 \uC124\uBA85>]\n"+
        		"    [-oid_transform]\n"+ 
        		"\n\n"+
        		"\uC124\uBA85:\n" +
        		    " \uC9C0\uC815\uB41C \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB85C \uB364\uD504 \uD30C\uC77C\uC744 \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n\n" +
        		"\uC635\uC158:\n" +
        		"    -target_name\n"+
        		"                \uAE30\uC874 \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
        		"    -target_type\n"+
        		"                \uB300\uC0C1\uC758 \uC720\uD615\uC785\uB2C8\uB2E4. \uB300\uC0C1 \uC720\uD615\uC5D0 \uB300\uD574 \uAC00\uB2A5\uD55C \uAC12\uC740 'oracle_database', 'rac_database' \uBC0F 'oracle_pdb'\uC785\uB2C8\uB2E4.\n"+
        		"    -db_cred_name\n"+
        		"                \uC120\uD0DD\uB41C \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC5F0\uACB0\uD558\uAE30 \uC704\uD574 Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uAE30\uC874 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
        		"    -db_pref_cred_name\n"+
        		"                Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uC120\uD638 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n"+
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD574 \uC801\uD569\uD55C \uAC12\uC740 \uB2E4\uC74C\uACFC \uAC19\uC2B5\uB2C8\uB2E4.\n" +
        		"                        1. DBCredsNormal: oracle_database \uB300\uC0C1\uC758 \uAE30\uBCF8 \uC77C\uBC18 \uC778\uC99D\uC11C \uC9D1\uD569\uC785\uB2C8\uB2E4.\n" +
        		"                        2. DBCredsSYSDBA: oracle_database \uB300\uC0C1\uC758 SYSDBA \uC778\uC99D\uC11C \uC9D1\uD569\uC785\uB2C8\uB2E4.\n" +
        		"                \uC0AC\uC6A9\uC790\uAC00 db_pref_cred_name \uB610\uB294 db_cred_name\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"    -host_cred_name\n"+
        		"                \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC561\uC138\uC2A4\uD558\uAE30 \uC704\uD574 Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uAE30\uC874 \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"                \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC561\uC138\uC2A4\uD558\uB294 \uB370 \uC774 \uB300\uC0C1\uC758 \uC120\uD638 \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C \uC9D1\uD569\uC774 \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n"+
        		"    -subset_directory\n"+
        		"                \uB364\uD504 \uD30C\uC77C\uC774 \uC800\uC7A5\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB514\uB809\uD1A0\uB9AC\uC785\uB2C8\uB2E4.\n"+
        		"                \uC608: DATA_PUMP_DIR\n"+
        		"    -custom_directory_path\n"+
        		"                \uB364\uD504 \uD30C\uC77C\uC774 \uC788\uB294 \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC758 \uC0AC\uC6A9\uC790 \uC9C0\uC815 \uB514\uB809\uD1A0\uB9AC \uC704\uCE58\uC785\uB2C8\uB2E4.\n"+
        		"                \uC608: /scratch/user/subset_dir\n "+ 
        		"               \uC0AC\uC6A9\uC790\uAC00 subset_directory \uB610\uB294 custom_directory_path\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n"+
        		"    -use_external_directory\n"+
        		"                \uBE60\uB978 \uC784\uD3EC\uD2B8 \uD504\uB85C\uC138\uC2A4\uB97C \uC704\uD574 \uC678\uBD80 \uB514\uB809\uD1A0\uB9AC(\uACF5\uC720/\uD074\uB7EC\uC2A4\uD130\uD654\uB41C \uD30C\uC77C \uC2DC\uC2A4\uD15C \uB610\uB294 ASM) \uC0AC\uC6A9\uC744 \uAC00\uB2A5\uD558\uAC8C \uD558\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n"+
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC124\uC815\uD558\uBA74 \uC0AC\uC6A9\uC790\uAC00 external_directory\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n"+
        		"    -external_directory\n"+
        		"                \uBE60\uB978 \uD638\uC2A4\uD2B8 \uC561\uC138\uC2A4\uB97C \uC704\uD55C \uC678\uBD80 \uB514\uB809\uD1A0\uB9AC \uC704\uCE58(\uACF5\uC720/\uD074\uB7EC\uC2A4\uD130\uD654\uB41C \uD30C\uC77C \uC2DC\uC2A4\uD15C \uB610\uB294 ASM) \uAC1D\uCCB4\uC785\uB2C8\uB2E4.\n"+
        		"                \uC608: DATA_PUMP_DIR\n"+
        		"    -export_file_name\n"+ 
        		"                \uC784\uD3EC\uD2B8\uD560 \uB364\uD504 \uD30C\uC77C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4. \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 EXPDAT%U.DMP\uAC00 \uAE30\uBCF8\uAC12\uC73C\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n"+
        		"    -max_imp_threads\n"+ 
        		"                \uCD5C\uB300 \uC784\uD3EC\uD2B8 \uC2A4\uB808\uB4DC \uC218\uC785\uB2C8\uB2E4. \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 1\uC774 \uAE30\uBCF8\uAC12\uC73C\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n"+
        		"    -encrypted_dump_file\n"+   
        		"                \uC775\uC2A4\uD3EC\uD2B8 \uC791\uC5C5 \uC911 \uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638\uB97C \uC9C0\uC815\uD55C \uACBD\uC6B0 \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC124\uC815\uD574\uC57C \uD569\uB2C8\uB2E4.\n"+
        		"                \uC774 \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD558\uBA74 \uC0AC\uC6A9\uC790\uAC00 \uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"    -encryption_password\n"+
        		"                \uC784\uD3EC\uD2B8 \uC791\uC5C5 \uC911 \uC554\uD638\uD654\uB41C \uB370\uC774\uD130\uB97C \uD574\uB3C5\uD558\uB294 \uBE44\uBC00\uBC88\uD638\uC785\uB2C8\uB2E4.\n"+
        		"                \uC9C0\uC815\uD55C \uBE44\uBC00\uBC88\uD638\uB294 \uC775\uC2A4\uD3EC\uD2B8 \uC791\uC5C5 \uC911 \uC9C0\uC815\uD55C \uBE44\uBC00\uBC88\uD638\uC640 \uAC19\uC544\uC57C \uD569\uB2C8\uB2E4.\n"+
        		"                encrypted_dump_file \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD588\uB294\uB370 \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638\uB97C \uBB3B\uB294 \uD504\uB86C\uD504\uD2B8\uAC00 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uD45C\uC2DC\uB429\uB2C8\uB2E4.\n"+
        		"                \uC548\uC804\uD55C \uC791\uC5C5\uC744 \uC704\uD574 \uBE44\uBC00\uBC88\uD638\uB97C \uC2A4\uD06C\uB9BD\uD2B8\uC5D0 \uC800\uC7A5\uD558\uC9C0 \uB9D0\uACE0 \uD504\uB86C\uD504\uD2B8\uAC00 \uD45C\uC2DC\uB418\uBA74 \uC9C0\uC815\uD558\uB294 \uAC83\uC774 \uC88B\uC2B5\uB2C8\uB2E4.\n" +
        		"    -import_type\n"+
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB294 \uC784\uD3EC\uD2B8 \uC791\uC5C5\uC744 \uAD6C\uB3D9\uD558\uB294 \uB370 \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n" +
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD574 \uC801\uD569\uD55C \uAC12\uC740 \uB2E4\uC74C\uACFC \uAC19\uC2B5\uB2C8\uB2E4.\n" +
        		"                        1. ALL: \uBA54\uD0C0\uB370\uC774\uD130\uC640 \uB370\uC774\uD130\uB97C \uBAA8\uB450 \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n" + 
        		"                        2. DATA_T_L: \uAE30\uC874 \uD14C\uC774\uBE14 \uB0B4\uC758 \uB370\uC774\uD130\uB294 \uC81C\uAC70\uB418\uACE0, \uC784\uD3EC\uD2B8 \uC18C\uC2A4\uC5D0 \uC788\uB294 \uB370\uC774\uD130\uB85C \uBC14\uB01D\uB2C8\uB2E4.\n" +
        		"                        3. DATA_A_L: \uC784\uD3EC\uD2B8\uB420 \uD14C\uC774\uBE14 \uB0B4\uC5D0 \uD3EC\uD568\uB41C \uB370\uC774\uD130\uAC00 \uAE30\uC874 \uD14C\uC774\uBE14\uC758 \uB05D\uC5D0 \uCD94\uAC00\uB429\uB2C8\uB2E4.\n" +
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAE30\uBCF8\uAC12\uC740 ALL\uC785\uB2C8\uB2E4.\n"+
        		"    -tablespace_map\n"+
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB294 \uD55C \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4\uC5D0\uC11C \uB2E4\uB978 \uD14C\uC774\uBE14\uC2A4\uD398\uC774\uC2A4\uB85C \uB370\uC774\uD130\uB97C \uC7AC\uB9E4\uD551\uD558\uB294 \uB370 \uD544\uC694\uD569\uB2C8\uB2E4.\n" +
        		"                \uC608:\n" +
        		"                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n" +
        		"    -schema_remap_option\n"+
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB294 \uB300\uC0C1 \uC2A4\uD0A4\uB9C8\uC758 \uC6D0\uB798 \uD14C\uC774\uBE14\uC744 \uC0AD\uC81C \uB610\uB294 \uC720\uC9C0\uD560\uC9C0 \uC5EC\uBD80\uB97C \uACB0\uC815\uD569\uB2C8\uB2E4.\n"+
        		"    -schema_map\n"+
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB294 \uD55C \uC2A4\uD0A4\uB9C8\uC5D0\uC11C \uB2E4\uB978 \uC2A4\uD0A4\uB9C8\uB85C \uB370\uC774\uD130\uB97C \uC7AC\uB9E4\uD551\uD558\uB294 \uB370 \uD544\uC694\uD569\uB2C8\uB2E4.\n"+
        		"                \uC608\n" +
        		"                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n"+
        		"    -log_file_name\n"+
        		"                \uB85C\uADF8 \uD30C\uC77C \uC774\uB984\uC785\uB2C8\uB2E4. \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uc73C\uBA74 IMPORT.LOG\uAC00 \uAE30\uBCF8\uAC12\uC73C\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n" +
        		"    -oid_transform\n"+ 
        		"                \uAE30\uBCF8\uC801\uC73C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uB41C OID\uB294 \uD14C\uC774\uBE14 \uB610\uB294 \uC720\uD615 \uC0DD\uC131 \uC911 \uC784\uD3EC\uD2B8\uB429\uB2C8\uB2E4.\n"+
        		"                \uC0C8 OID\uB97C \uC0DD\uC131\uD558\uB824\uBA74 \uC774 \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD558\uC2ED\uC2DC\uC624.\n"+
        		"                \uC774 \uC635\uC158\uC740 \uAC1D\uCCB4 \uC911 \uC77C\uBD80\uAC00 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uC874\uC7AC\uD558\uACE0 \uBCF5\uC81C\uB41C \uC0AC\uBCF8\uC774 \uD544\uC694\uD55C \uACBD\uC6B0 \uC720\uC6A9\uD569\uB2C8\uB2E4. \uD558\uC9C0\uB9CC \uC774 \uC635\uC158\uC744 \uC120\uD0DD\uD558\uBA74 \uD14C\uC774\uBE14\uC744 \uAC00\uB9AC\uD0A4\uB294 REF \uC5F4\uC774 \uBD84\uB9AC\uB429\uB2C8\uB2E4.\n"+
        		"    -job_name\n"+
        		"                \uBD80\uBD84 \uC9D1\uD569 \uB364\uD504 \uC791\uC5C5\uC758 \uC791\uC5C5 \uC774\uB984\uC744 \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n"+
        		"    -job_description\n"+
        		"                \uC791\uC5C5 \uC124\uBA85\uC785\uB2C8\uB2E4.\n" +
        		"\n\n"+
        		"\uCD9C\uB825:\n" +
        		"        \uC131\uACF5/\uC624\uB958 \uBA54\uC2DC\uC9C0\uC640 \uC791\uC5C5 \uC774\uB984(\uD574\uB2F9\uD558\uB294 \uACBD\uC6B0)\uC785\uB2C8\uB2E4.\n\n" +
        		"\uC608\uC81C:\n" +
        		"\temcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" + 
        		"\t\tDATA_PUMP_DIR \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC788\uB294 \uB364\uD504(E.dmp)\uB97C sample_database \uB300\uC0C1\uC73C\uB85C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n"+
        		"\t\t\n"+
        		"\temcli import_subset_dump -export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" + 
        		"\t\t\uC120\uD638 DB \uBC0F \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C\uB97C \uC0AC\uC6A9\uD558\uC5EC DATA_PUMP_DIR \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC788\uB294 \uB364\uD504(E.dmp)\uB97C sample_database \uB300\uC0C1\uC73C\uB85C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n"+
        		"\t\t\t\n"+
        		"\t\t\n"+
        		"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n" +
        		"\t\tOID \uBCC0\uD658\uC744 \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD55C \uC0C1\uD0DC\uC5D0\uC11C DATA_PUMP_DIR \uD30C\uC77C \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC788\uB294 \uB364\uD504(E.dmp)\uB97C sample_database \uB300\uC0C1\uC73C\uB85C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n"+
        		"\t\t\n" +
        		"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -encrypted_dump_file\n" +
        		"\t\tDATA_PUMP_DIR \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC788\uB294 \uC554\uD638\uD654\uB41C \uB370\uC774\uD130 \uB364\uD504(E.dmp)\uB97C sample_database \uB300\uC0C1\uC73C\uB85C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4. \uC5EC\uAE30\uC11C\uB294 encryption_password\uB97C \uBB3B\uB294 \uD504\uB86C\uD504\uD2B8\uAC00 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uD45C\uC2DC\uB429\uB2C8\uB2E4.\t\n"+
        		"\t\t\n" +
        		"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
        		"\t\t\uC2A4\uD0A4\uB9C8 \uB9E4\uD551\uACFC \uD568\uAED8 DATA_PUMP_DIR \uD30C\uC77C \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC788\uB294 \uB364\uD504(E.dmp)\uB97C sample_database \uB300\uC0C1\uC73C\uB85C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n"+
        		"\t\t\n" +
        		"    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
        		"\t\t\uC2A4\uD0A4\uB9C8 \uB9E4\uD551\uACFC \uD568\uAED8 \uC0AC\uC6A9\uC790\uC815\uC758 \uB514\uB809\uD1A0\uB9AC \uC704\uCE58(\\scratch\\user\\custom_dir)\uC5D0 \uC788\uB294 \uB364\uD504(E.dmp)\uB97C sample_database \uB300\uC0C1\uC73C\uB85C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n"+
        		"\t\t\t\n" + 
        		"\t\t\t\n"+
        		"\t\t\n"},
         /**
          * Messages for import_subset_definition
          */
        {"SUBSET_IMPORT_MODEL_SUMMARY", "\t\t\t--\uC9C0\uC815\uB41C XML \uD30C\uC77C\uC5D0\uC11C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4."},
        {"SUBSET_IMPORT_MODEL_USAGE", "emcli import_subset_definition\n" +
        		"   -adm_name=<\uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uB370\uC774\uD130 \uBAA8\uB378 \uC774\uB984>\n" +
        		"   -subset_name=<\uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984>\n" +
        		"   -target_name=<\uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984>\n" +
        		"   -target_type=<\uB300\uC0C1 \uC720\uD615>\n" +
        		"   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
        		"   [-db_cred_name=<\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC99D\uC11C \uC774\uB984>]\n" +
        		"   -file=<\uC784\uD3EC\uD2B8 \uD30C\uC77C>\n" +
        		"   [-description=<\uC124\uBA85>]\n" +
        		"   [-job_name=<\uC791\uC5C5 \uC774\uB984>]\n" +
        		"   [-job_description=<\uC791\uC5C5 \uC124\uBA85>]\n\n" +
        		"\uC124\uBA85:\n" +
        		" \uC9C0\uC815\uB41C XML \uD30C\uC77C\uC5D0\uC11C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n\n" +
        		"\uC635\uC158:\n" +
        		"        -adm_name\n" +
        		"                ADM(\uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uB370\uC774\uD130 \uBAA8\uB378) \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -subset_name\n" +
        		"                \uC784\uD3EC\uD2B8\uD55C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -target_name\n" +
        		"                \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -target_type\n" +
        		"                \uB300\uC0C1\uC758 \uC720\uD615\uC785\uB2C8\uB2E4. \uB300\uC0C1 \uC720\uD615\uC5D0 \uB300\uD574 \uAC00\uB2A5\uD55C \uAC12\uC740 'oracle_database', 'rac_database' \uBC0F 'oracle_pdb'\uC785\uB2C8\uB2E4.\n" +
        		"        -db_cred_name\n" +
        		"                \uC120\uD0DD\uB41C \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC5F0\uACB0\uD558\uAE30 \uC704\uD574 Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uAE30\uC874 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -db_pref_cred_name\n" +
        		"                Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uC120\uD638 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD574 \uC801\uD569\uD55C \uAC12\uC740 \uB2E4\uC74C\uACFC \uAC19\uC2B5\uB2C8\uB2E4.\n" +
        		"                        1. DBCredsNormal: oracle_database \uB300\uC0C1\uC758 \uAE30\uBCF8 \uC77C\uBC18 \uC778\uC99D\uC11C \uC9D1\uD569\uC785\uB2C8\uB2E4.\n" +
        		"                        2. DBCredsSYSDBA: oracle_database \uB300\uC0C1\uC758 SYSDBA \uC778\uC99D\uC11C \uC9D1\uD569\uC785\uB2C8\uB2E4.\n" +
        		"                \uC0AC\uC6A9\uC790\uAC00 db_pref_cred_name \uB610\uB294 db_cred_name\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"        -file\n" +
        		"                XML \uD615\uC2DD \uD30C\uC77C\uC758 \uC804\uCCB4 \uD30C\uC77C \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -description\n" +
        		"                \uC784\uD3EC\uD2B8\uD55C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uC5D0 \uB300\uD55C \uC124\uBA85\uC785\uB2C8\uB2E4.\n" +
        		"        -job_name\n" +
        		"                \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC784\uD3EC\uD2B8 \uC791\uC5C5\uC758 \uC791\uC5C5 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -job_description\n" +
        		"                \uC791\uC5C5 \uC124\uBA85\uC785\uB2C8\uB2E4.\n\n" +
        		"\uCD9C\uB825:\n" +
        		"    \uC131\uACF5/\uC624\uB958 \uBA54\uC2DC\uC9C0\uC640 \uC791\uC5C5 \uC774\uB984(\uD574\uB2F9\uD558\uB294 \uACBD\uC6B0)\uC785\uB2C8\uB2E4.\n\n" +
        		"\uC608\uC81C:\n" +
        		"   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred=cred -target_name=sample_database -target_type=oracle_database\n" +
        		"      /scratch/samples/HR_subset.xml \uACBD\uB85C\uC5D0 \uC788\uB294 XML \uD30C\uC77C\uC5D0\uC11C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n      \n" +
        		"    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred_name=DBCredsNormal  -target_name=sample_database -target_type=oracle_database\n" +
        		"      \uC120\uD638 DB \uC77C\uBC18 \uC778\uC99D\uC11C\uB97C \uC0AC\uC6A9\uD558\uC5EC /scratch/samples/HR_subset.xml \uACBD\uB85C\uC5D0 \uC788\uB294 XML \uD30C\uC77C\uC5D0\uC11C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uC784\uD3EC\uD2B8\uD569\uB2C8\uB2E4.  "},  
          /**
           * Messages for export_subset_definition
           */
        {"SUBSET_EXPORT_MODEL_SUMMARY", "\t\t\t--\uC9C0\uC815\uB41C \uB514\uB809\uD1A0\uB9AC \uACBD\uB85C\uC5D0 \uC788\uB294 XML \uD30C\uC77C\uB85C \uC9C0\uC815\uB41C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uC775\uC2A4\uD3EC\uD2B8\uD569\uB2C8\uB2E4."},
        {"SUBSET_EXPORT_MODEL_USAGE", "emcli export_subset_definition\n" +
        		"   -subset_name=<\uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984>\n" +
        		"   [-file_name=<\uD30C\uC77C \uC774\uB984>]\n" +
        		"   [-directory=<\uB514\uB809\uD1A0\uB9AC \uACBD\uB85C>]\n\n\n" +
        		"\uC124\uBA85:\n" +
        		" \uC9C0\uC815\uB41C \uB514\uB809\uD1A0\uB9AC \uC704\uCE58\uC5D0 \uC788\uB294 XML \uD30C\uC77C\uB85C \uC9C0\uC815\uB41C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uC775\uC2A4\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n\n" +
        		"\uC635\uC158:\n" +
        		"   -subset_name\n" +
        		"        \uC775\uC2A4\uD3EC\uD2B8\uD560 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"   -file_name\n" +
        		"        \uC775\uC2A4\uD3EC\uD2B8\uD55C \uD30C\uC77C\uC744 \uC800\uC7A5\uD560 \uD30C\uC77C \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        file_name\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984\uC73C\uB85C \uC800\uC7A5\uB429\uB2C8\uB2E4. \n" +
        		"        \uD30C\uC77C \uC774\uB984\uC744 \uD655\uC7A5\uC790 \uC5C6\uC774 \uC9C0\uC815\uD558\uBA74 '.xml'\uC774 \uAE30\uBCF8 \uD655\uC7A5\uC790\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4. \n" +
        		"   -directory\n" +
        		"        \uC775\uC2A4\uD3EC\uD2B8\uD55C \uD30C\uC77C\uC744 \uC800\uC7A5\uD560 \uB514\uB809\uD1A0\uB9AC \uC704\uCE58\uC785\uB2C8\uB2E4.\n" +
        		"        \uB514\uB809\uD1A0\uB9AC\uB97C \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uD30C\uC77C\uC774 \uD604\uC7AC \uB514\uB809\uD1A0\uB9AC\uC5D0 \uC800\uC7A5\uB429\uB2C8\uB2E4. \n\n" +
        		"\uCD9C\uB825:\n" +
        		"    \uC775\uC2A4\uD3EC\uD2B8 \uC131\uACF5 \uB610\uB294 \uC624\uB958 \uBA54\uC2DC\uC9C0\uC785\uB2C8\uB2E4.\n\n" +
        		"\uC608\uC81C:\n" +
        		"   emcli export_subset_definition -subset_name=HR_Subset\n" +
        		"      \uC774\uB984\uC774 HR_Subset\uC778 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uD604\uC7AC \uB514\uB809\uD1A0\uB9AC\uC5D0\uC11C XML\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n" +
        		"   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset -file_name=HR_Subset_Export\n" +
        		"      \uC774\uB984\uC774 HR_Subset\uC778 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB514\uB809\uD1A0\uB9AC \uACBD\uB85C /scratch/subset\uC5D0\uC11C \uC774\uB984\uC774 HR_Subset_Export\uC778 XML\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD569\uB2C8\uB2E4."},
          /**
           * Messages for list_subset_definitions
           */
        {"LIST_SUBSET_DEFINITIONS_SUMMARY", "\t\t\t--\uBD80\uBD84 \uC9D1\uD569 \uC815\uC758, ADM \uBC0F \uB300\uC0C1 \uC774\uB984\uC758 \uBAA9\uB85D\uC744 \uAC00\uC838\uC635\uB2C8\uB2E4."},
        {"LIST_SUBSET_DEFINITIONS_USAGE", "emcli list_subset_definitions\n" +
        		"   [-subset_name=<\uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984 \uD544\uD130>]\n" +
        		"   [-adm_name=<\uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uB370\uC774\uD130 \uBAA8\uB378 \uD544\uD130>]\n" +
        		"   [-target_name=<\uB300\uC0C1 \uC774\uB984 \uD544\uD130>]\n" +
        		"   [-string_match]\n" +
        		"   [-script | -format=[name:<pretty|script|csv>];\n" +
        		"                      [column_separator:\"column_sep_string\"];\n" +
        		"                      [row_separator:\"row_sep_string\"];\n" +
        		"   ]\n" +
        		"   [-noheader]\n\n" +
        		"\uC124\uBA85:\n" +
        		"  \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758, ADM \uBC0F \uB300\uC0C1 \uC774\uB984\uC758 \uBAA9\uB85D\uC744 \uAC00\uC838\uC635\uB2C8\uB2E4.\n\n" +
        		"\uC635\uC158:\n" +
        		"  -subset_name\n" +
        		"    \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984\uC5D0 \uB300\uD55C \uD544\uD130\uC785\uB2C8\uB2E4. \uC804\uCCB4 \uAC12 \uB610\uB294 \uD328\uD134 \uC77C\uCE58(%)\uC77C \uC218 \uC788\uC2B5\uB2C8\uB2E4.\n" +
        		"  -adm_name\n" +
        		"    ADM(\uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uB370\uC774\uD130 \uBAA8\uB378) \uC774\uB984\uC5D0 \uB300\uD55C \uD544\uD130\uC785\uB2C8\uB2E4. \uC804\uCCB4 \uAC12 \uB610\uB294 \uD328\uD134 \uC77C\uCE58(%)\uC77C \uC218 \uC788\uC2B5\uB2C8\uB2E4.\n" +
        		"  -target_name\n" +
        		"    \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1 \uC774\uB984\uC5D0 \uB300\uD55C \uD544\uD130\uC785\uB2C8\uB2E4. \uC804\uCCB4 \uAC12 \uB610\uB294 \uD328\uD134 \uC77C\uCE58(%)\uC77C \uC218 \uC788\uC2B5\uB2C8\uB2E4.\n" +
        		"  -string_match\n" +
        		"    \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984, \uB300\uC0C1 \uC774\uB984 \uBC0F ADM \uC774\uB984\uC5D0 \uB300\uD574 \uC815\uD655\uD55C \uBB38\uC790\uC5F4 \uC77C\uCE58\uB97C \uC0AC\uC6A9\uD569\uB2C8\uB2E4.\n" +
        		"  -script\n" +
        		"    \uC774 \uC635\uC158\uC740 -format='name: script'\uC640 \uB3D9\uC77C\uD569\uB2C8\uB2E4.\n" +
        		"  -format\n" +
        		"    \uD615\uC2DD \uC9C0\uC815\uC73C\uB85C, \uAE30\uBCF8\uAC12\uC740 -format=\"name: pretty\"\uC785\uB2C8\uB2E4.\n" +
        		"    -format=\"name:pretty\"\uB294 \uC2A4\uD06C\uB9BD\uD2B8\uC5D0\uC11C \uAD6C\uBB38 \uBD84\uC11D\uB418\uC9C0 \uC54A\uB3C4\uB85D \uCD9C\uB825 \uD14C\uC774\uBE14\uC744 \uC77D\uAE30 \uAC00\uB2A5\uD55C \uD615\uC2DD\uC73C\uB85C \uC778\uC1C4\uD569\uB2C8\uB2E4.\n" +
        		"    -format=\"name:script\"\uB294 \uAE30\uBCF8 \uC5F4 \uAD6C\uBD84 \uAE30\uD638\uB294 \uD0ED\uC73C\uB85C \uC124\uC815\uD558\uACE0 \uAE30\uBCF8 \uD589 \uAD6C\uBD84 \uAE30\uD638\uB294 \uC904\uBC14\uAFC8\uC73C\uB85C \uC124\uC815\uD569\uB2C8\uB2E4.\n" +
        		"    -format=\"name:csv\"\uB294 \uC5F4 \uAD6C\uBD84 \uAE30\uD638\uB294 \uCF64\uB9C8\uB85C \uC124\uC815\uD558\uACE0 \uD589 \uAD6C\uBD84 \uAE30\uD638\uB294 \uC904\uBC14\uAFC8\uC73C\uB85C \uC124\uC815\uD569\uB2C8\uB2E4.\n" +
        		"  -noheader\n" +
        		"    \uC774 \uC635\uC158\uC744 \uC9C0\uC815\uD558\uBA74 \uC5F4 \uBA38\uB9AC\uAE00\uC774 \uC778\uC1C4\uB418\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4.\n\n" +
        		"\uCD9C\uB825 \uC5F4:\n" +
        		"    \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758, ADM \uC774\uB984, \uB300\uC0C1 \uC774\uB984\n\n" +
        		"\uC608\uC81C:\n" +
        		"   emcli list_subset_definitions\n" +
        		"      \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions -subset_name=hr_subset -string_match\n" +
        		"      \uC774\uB984\uC774 hr_subset\uC778 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions  -subset_name=credit_card%\n" +
        		"      \uC774\uB984\uC774 credit_card\uB85C \uC2DC\uC791\uD558\uB294 \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n" +
        		"      \uC560\uD50C\uB9AC\uCF00\uC774\uC158 \uB370\uC774\uD130 \uBAA8\uB378 EBS_GL\uC744 \uAE30\uBC18\uC73C\uB85C \uD558\uB294 \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions -target_name=testdb -string_match\n" +
        		"      \uC774\uB984\uC774 testdb\uC778 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC0DD\uC131\uB41C \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions -target_name=test%\n" +
        		"      \uC774\uB984\uC774 test\uB85C \uC2DC\uC791\uD558\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC0DD\uC131\uB41C \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n" +
        		"      \uC774\uB984\uC774 test\uB85C \uC2DC\uC791\uD558\uB294 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uC0DD\uC131\uB418\uC5C8\uC73C\uBA70 \uC774\uB984\uC774 credit\uC73C\uB85C \uC2DC\uC791\uD558\uB294 \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n\n" +
        		"   emcli list_subset_definitions -noheader\n" +
        		"      \uC5F4 \uBA38\uB9AC\uAE00\uC774 \uC5C6\uB294 \uBAA8\uB4E0 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uB97C \uB098\uC5F4\uD569\uB2C8\uB2E4.\n" },
        /**
         * Messages for generate_subset
         */
        {"GENERATE_SUBSET_SUMMARY", "\t\t\t\t--\uC9C0\uC815\uB41C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uBC0F \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0AC\uC6A9\uD558\uC5EC \uBD80\uBD84 \uC9D1\uD569\uC744 \uC0DD\uC131\uD569\uB2C8\uB2E4."},
        {"GENERATE_SUBSET_USAGE", "emcli generate_subset\n" +
        		"  -subset_name=<\uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uC774\uB984>\n" +
        		"  -target_name=<\uB300\uC0C1 \uC774\uB984>\n" +
        		"  -target_type=<\uB300\uC0C1 \uC720\uD615>\n" +
        		"  [-in_place_delete]\n" +
        		"  [-full_database_export]\n" +
        		"  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
        		"  [-db_cred_name=<\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uC778\uC99D\uC11C \uC774\uB984>]\n" +
        		"  [-host_cred_name=<\uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C \uC774\uB984>]\n" +
        		"  [-rule_parameters=<\uADDC\uCE59 \uB9E4\uAC1C\uBCC0\uC218>]\n" +
        		"  [-subset_directory=<\uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB514\uB809\uD1A0\uB9AC \uAC1D\uCCB4 \uC774\uB984>]\n" +
        		"  [-custom_directory_path=<\uC0AC\uC6A9\uC790\uC815\uC758 \uB514\uB809\uD1A0\uB9AC \uACBD\uB85C> ]\n" +
        		"  [-use_external_directory]\n" +
        		"  [-external_directory=<\uC678\uBD80 \uB514\uB809\uD1A0\uB9AC \uAC1D\uCCB4 \uC774\uB984>]\n" +
        		"  [-export_file_name=<\uC775\uC2A4\uD3EC\uD2B8 \uD30C\uC77C \uC774\uB984>]\n" +
        		"  [-max_file_size=<\uCD5C\uB300 \uD30C\uC77C \uD06C\uAE30(MB)>]\n" +
        		"  [-max_threads=<\uCD5C\uB300 \uC2A4\uB808\uB4DC \uC218>]\n" +
        		"  [-compress_dump_file=<\uB364\uD504 \uC555\uCD95>]\n" +
        		"  [-encrypt_dump_file]\n" +
        		"  [-encryption_password=<\uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638>\n" +
        		"  [-confirm_encryption_password=<\uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638 \uD655\uC778>]\n" +
        		"  [-seed_flag]\n" +
        		"  [-seed_password=<\uC2DC\uB4DC \uBE44\uBC00\uBC88\uD638>]\n" +
        		"  [-log_file_name=<\uB85C\uADF8 \uD30C\uC77C \uC774\uB984>]\n" +
        		"  [-job_name=<\uC791\uC5C5 \uC774\uB984>]\n" +
        		"  [-job_description=<\uC791\uC5C5 \uC124\uBA85>]\n" +
        		"  [-is_non_prod_env]\n\n" +
        		"\uC124\uBA85:\n" +
        		"  \uC9C0\uC815\uB41C \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758 \uBC0F \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC0AC\uC6A9\uD558\uC5EC \uBD80\uBD84 \uC9D1\uD569\uC744 \uC0DD\uC131\uD569\uB2C8\uB2E4.\n\n" +
        		"\uC635\uC158:\n" +
        		"        -subset_name\n" +
        		"                \uBD80\uBD84 \uC9D1\uD569\uC744 \uC0DD\uC131\uD560 \uAE30\uC874 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -target_name\n" +
        		"                 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -target_type\n" +
        		"                \uB300\uC0C1\uC758 \uC720\uD615\uC785\uB2C8\uB2E4. \uB300\uC0C1 \uC720\uD615\uC5D0 \uB300\uD574 \uAC00\uB2A5\uD55C \uAC12\uC740 'oracle_database', 'rac_database' \uBC0F 'oracle_pdb'\uC785\uB2C8\uB2E4.\n" +
        		"        -in_place_delete\n" +
        		"                \uC774 \uD50C\uB798\uADF8\uB294 \uBD80\uBD84 \uC9D1\uD569 \uC0DD\uC131 \uC791\uC5C5\uC744 \uACB0\uC815\uD569\uB2C8\uB2E4. \uAE30\uBCF8 \uC791\uC5C5\uC740 \uB370\uC774\uD130\uB97C \uB364\uD504 \uD30C\uC77C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uAC83\uC785\uB2C8\uB2E4.\n" +
        		"                \uC9C0\uC815\uB41C \uB300\uC0C1\uC5D0\uC11C \uB370\uC774\uD130\uB97C \uC0AD\uC81C\uD558\uB824\uBA74 \uC774 \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD558\uC2ED\uC2DC\uC624.\n" +
        		"        -full_database_export\n" +
        		"                \uC774 \uD50C\uB798\uADF8\uB294 \uBD80\uBD84 \uC9D1\uD569 \uB364\uD504 \uD30C\uC77C \uCF58\uD150\uCE20\uB97C \uACB0\uC815\uD569\uB2C8\uB2E4. \uAE30\uBCF8 \uC791\uC5C5\uC740 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uC5D0 \uC788\uB294 \uD14C\uC774\uBE14\uC758 \uBD80\uBD84 \uC9D1\uD569 \uB370\uC774\uD130\uB97C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uAC83\uC785\uB2C8\uB2E4.\n" +
        		"                \uC774 \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD558\uC5EC \uC804\uCCB4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uBD80\uBD84 \uC9D1\uD569 \uB370\uC774\uD130\uC640 \uD568\uAED8 \uC775\uC2A4\uD3EC\uD2B8\uD569\uB2C8\uB2E4.\n" +
        		"        -db_cred_name\n" +
        		"                \uC120\uD0DD\uB41C \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uB97C \uC5F0\uACB0\uD558\uAE30 \uC704\uD574 Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uAE30\uC874 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"        -db_pref_cred_name\n" +
        		"                Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uC120\uD638 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC5D0 \uB300\uD574 \uC801\uD569\uD55C \uAC12\uC740 \uB2E4\uC74C\uACFC \uAC19\uC2B5\uB2C8\uB2E4.\n" +
        		"                        1. DBCredsNormal: oracle_database \uB300\uC0C1\uC758 \uAE30\uBCF8 \uC77C\uBC18 \uC778\uC99D\uC11C \uC9D1\uD569\uC785\uB2C8\uB2E4.\n" +
        		"                        2. DBCredsSYSDBA: oracle_database \uB300\uC0C1\uC758 SYSDBA \uC778\uC99D\uC11C \uC9D1\uD569\uC785\uB2C8\uB2E4.\n" +
        		"                \uC0AC\uC6A9\uC790\uAC00 db_pref_cred_name \uB610\uB294 db_cred_name\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"        -host_cred_name\n" +
        		"                \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC561\uC138\uC2A4\uD558\uAE30 \uC704\uD574 Enterprise Manager \uC800\uC7A5\uC18C\uC5D0 \uC800\uC7A5\uB41C \uAE30\uC874 \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C\uC758 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"                \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0 \uC561\uC138\uC2A4\uD558\uB294 \uB370 \uC774 \uB300\uC0C1\uC758 \uC120\uD638 \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C \uC9D1\uD569\uC774 \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n" +
        		"        -rule_parameters\n" +
        		"                \uAC12-\uADDC\uCE59 \uB9E4\uAC1C\uBCC0\uC218 \uC774\uB984\uC758 \uB9E4\uD551\uC785\uB2C8\uB2E4.\n" +
        		"                \uADDC\uCE59 \uB9E4\uAC1C\uBCC0\uC218 \uC911 \uAC12\uC774 \uB204\uB77D\uB41C \uB9E4\uAC1C\uBCC0\uC218\uAC00 \uC788\uB294 \uACBD\uC6B0 \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC744 \uC9C0\uC815\uD574\uC57C \uD569\uB2C8\uB2E4. \uADF8\uB7EC\uB098 \uC9C0\uC815\uB41C \uAC12\uC744 \uC774 \uC635\uC158\uC744 \uC0AC\uC6A9\uD558\uC5EC \uBB34\uD6A8\uD654\uD560 \uC218\uB3C4 \uC788\uC2B5\uB2C8\uB2E4.\n" +
        		"                \uC608\n" +
        		"                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n" +
        		"        -subset_directory\n" +
        		"                \uB364\uD504 \uBC0F \uB85C\uADF8 \uD30C\uC77C\uC744 \uC800\uC7A5\uD560 \uB514\uB809\uD1A0\uB9AC \uC704\uCE58 \uAC1D\uCCB4 \uC774\uB984\uC785\uB2C8\uB2E4.\n" +
        		"                \uC608: DATA_PUMP_DIR\n" +
        		"        -custom_directory_path\n" +
        		"                \uB300\uC0C1 \uD638\uC2A4\uD2B8\uC5D0\uC11C \uB364\uD504 \uBC0F \uB85C\uADF8 \uD30C\uC77C\uC744 \uC800\uC7A5\uD560 \uC0AC\uC6A9\uC790 \uC9C0\uC815 \uB514\uB809\uD1A0\uB9AC \uC704\uCE58\uC785\uB2C8\uB2E4.\n" +
        		"                \uC608: /scratch/user/subset_dir\n" +
        		"                \uC0AC\uC6A9\uC790\uAC00 subset_directory \uB610\uB294 custom_directory_path\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"        -use_external_directory\n" +
        		"                \uBE60\uB978 \uC775\uC2A4\uD3EC\uD2B8 \uB364\uD504\uB97C \uC704\uD574 \uC678\uBD80 \uB514\uB809\uD1A0\uB9AC(\uACF5\uC720/\uD074\uB7EC\uC2A4\uD130\uD654\uB41C \uD30C\uC77C \uC2DC\uC2A4\uD15C \uB610\uB294 ASM) \uC0AC\uC6A9\uC744 \uAC00\uB2A5\uD558\uAC8C \uD558\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n" +
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC124\uC815\uD558\uBA74 \uC0AC\uC6A9\uC790\uAC00 external_directory\uC758 \uAC12\uC744 \uC81C\uACF5\uD574\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"        -external_directory\n" +
        		"                \uBE60\uB978 \uC775\uC2A4\uD3EC\uD2B8 \uB364\uD504\uB97C \uC704\uD55C \uC678\uBD80 \uB514\uB809\uD1A0\uB9AC(\uACF5\uC720/\uD074\uB7EC\uC2A4\uD130\uD654\uB41C \uD30C\uC77C \uC2DC\uC2A4\uD15C \uB610\uB294 ASM)\n" +
        		"                \uC608: DATA_PUMP_DIR\n" +
        		"        -export_file_name\n" +
        		"                \uB364\uD504 \uD30C\uC77C\uC744 \uC800\uC7A5\uD560 \uD30C\uC77C \uC774\uB984\uC785\uB2C8\uB2E4. \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 EXPDAT%U.DMP\uAC00 \uAE30\uBCF8\uAC12\uC73C\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n" +
        		"                \uC0AC\uC6A9\uC790\uB294 \uD30C\uC77C \uC774\uB984\uC5D0 '%U'\uB97C \uC0AC\uC6A9\uD558\uC5EC \uC77C\uB828\uC758 \uB364\uD504 \uD30C\uC77C\uC5D0 \uC640\uC77C\uB4DC \uCE74\uB4DC \uBB38\uC790\uB97C \uC801\uC6A9\uD560 \uC218 \uC788\uC2B5\uB2C8\uB2E4.\n" +
        		"        -max_file_size\n" +
        		"                \uCD5C\uB300 \uD30C\uC77C \uD06C\uAE30(MB)\uC785\uB2C8\uB2E4. \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 100\uC774 \uAE30\uBCF8\uAC12\uC73C\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n" +
        		"        -max_threads\n" +
        		"                \uC775\uC2A4\uD3EC\uD2B8 \uC791\uC5C5\uC5D0 \uB300\uD574 \uC0DD\uC131\uB418\uB294 \uCD5C\uB300 \uC2A4\uB808\uB4DC \uC218\uC785\uB2C8\uB2E4. \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 1\uC774 \uAE30\uBCF8\uAC12\uC73C\uB85C \uC0AC\uC6A9\uB429\uB2C8\uB2E4.\n" +
        		"        -compress_dump_file\n" +
        		"                \uC775\uC2A4\uD3EC\uD2B8 \uC791\uC5C5 \uC911 \uB370\uC774\uD130 \uC555\uCD95\uC744 \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD558\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n" +
        		"        -encrypt_dump_file\n" +
        		"                \uC775\uC2A4\uD3EC\uD2B8 \uC791\uC5C5 \uC911 \uB370\uC774\uD130 \uC554\uD638\uD654\uB97C \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD558\uB294 \uD50C\uB798\uADF8\uC785\uB2C8\uB2E4.\n" +
        		"        -encryption_password\n" +
        		"                \uC775\uC2A4\uD3EC\uD2B8 \uC791\uC5C5 \uC911 \uB370\uC774\uD130\uB97C \uC554\uD638\uD654\uD558\uB294 \uBE44\uBC00\uBC88\uD638 \uD0A4\uC785\uB2C8\uB2E4.\n" +
        		"                encrypt_dump_file \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD588\uB294\uB370 \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638\uB97C \uBB3B\uB294 \uD504\uB86C\uD504\uD2B8\uAC00 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uD45C\uC2DC\uB429\uB2C8\uB2E4.\n" +
        		"                \uC548\uC804\uD55C \uC791\uC5C5\uC744 \uC704\uD574 \uBE44\uBC00\uBC88\uD638\uB97C \uC2A4\uD06C\uB9BD\uD2B8\uC5D0 \uC800\uC7A5\uD558\uC9C0 \uB9D0\uACE0 \uD504\uB86C\uD504\uD2B8\uAC00 \uD45C\uC2DC\uB418\uBA74 \uC9C0\uC815\uD558\uB294 \uAC83\uC774 \uC88B\uC2B5\uB2C8\uB2E4.\n" +
        		"        -confirm_encryption_password\n" +
        		"                encryption_password \uD655\uC778\uC785\uB2C8\uB2E4.\n" +
        		"                \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC740 encryption_password\uC640 \uAC19\uC544\uC57C \uD569\uB2C8\uB2E4.\n" +
        		"                encrypt_dump_file \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD588\uB294\uB370 \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uC554\uD638\uD654 \uBE44\uBC00\uBC88\uD638 \uD655\uC778\uC744 \uC694\uCCAD\uD558\uB294 \uD504\uB86C\uD504\uD2B8\uAC00 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uD45C\uC2DC\uB429\uB2C8\uB2E4.\n" +
        		"                \uC548\uC804\uD55C \uC791\uC5C5\uC744 \uC704\uD574 \uBE44\uBC00\uBC88\uD638\uB97C \uC2A4\uD06C\uB9BD\uD2B8\uC5D0 \uC800\uC7A5\uD558\uC9C0 \uB9D0\uACE0 \uD504\uB86C\uD504\uD2B8\uAC00 \uD45C\uC2DC\uB418\uBA74 \uC9C0\uC815\uD558\uB294 \uAC83\uC774 \uC88B\uC2B5\uB2C8\uB2E4.\n" +
        		"        -seed_flag\n" +
        		"                \uC774 \uD50C\uB798\uADF8\uB294 \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uC5D0 \uB9C8\uC2A4\uD0B9 \uC815\uC758 \uD558\uB098 \uC774\uC0C1\uC774 \uD3EC\uD568\uB418\uC5B4 \uC788\uACE0 \uC784\uC758\uC758 \uB9C8\uC2A4\uD0B9 \uC815\uC758\uC5D0 \uB300\uCCB4 \uB610\uB294 \uC554\uD638\uD654 \uD615\uC2DD\uC774 \uD3EC\uD568\uB418\uC5B4 \uC788\uC74C\uC744 \uB098\uD0C0\uB0C5\uB2C8\uB2E4.\n" +
        		"        -seed_password\n" +
        		"                \uBD80\uBD84 \uC9D1\uD569 \uC815\uC758\uC5D0 \uB9C8\uC2A4\uD0B9 \uC815\uC758 \uD558\uB098 \uC774\uC0C1\uC774 \uD3EC\uD568\uB418\uC5B4 \uC788\uACE0 \uC784\uC758\uC758 \uB9C8\uC2A4\uD0B9 \uC815\uC758\uC5D0 \uB300\uCCB4 \uB610\uB294 \uC554\uD638\uD654 \uD615\uC2DD\uC774 \uD3EC\uD568\uB418\uC5B4 \uC788\uC744 \uACBD\uC6B0 \uC0AC\uC6A9\uB420 \uC2DC\uB4DC \uBB38\uC790\uC5F4\uC785\uB2C8\uB2E4.\n" +
        		"                seed_flag\uB97C \uC124\uC815\uD588\uB294\uB370 \uC774 \uB9E4\uAC1C\uBCC0\uC218\uC758 \uAC12\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC73C\uBA74 \uC2DC\uB4DC \uBE44\uBC00\uBC88\uD638\uB97C \uBB3B\uB294 \uD504\uB86C\uD504\uD2B8\uAC00 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uD45C\uC2DC\uB429\uB2C8\uB2E4.\n" +
        		"                \uC2DC\uB4DC\uB294 \uC784\uC758\uC758 \uD14D\uC2A4\uD2B8 \uBB38\uC790\uC5F4\uC77C \uC218 \uC788\uC2B5\uB2C8\uB2E4.\n" +
        		"                \uC548\uC804\uD55C \uC791\uC5C5\uC744 \uC704\uD574 \uBE44\uBC00\uBC88\uD638\uB97C \uC2A4\uD06C\uB9BD\uD2B8\uC5D0 \uC800\uC7A5\uD558\uC9C0 \uB9D0\uACE0 \uD504\uB86C\uD504\uD2B8\uAC00 \uD45C\uC2DC\uB418\uBA74 \uC9C0\uC815\uD558\uB294 \uAC83\uC774 \uC88B\uC2B5\uB2C8\uB2E4.\n" +
        		"        -log_file_name\n" +
        		"                \uB85C\uADF8 \uD30C\uC77C\uC744 \uC800\uC7A5\uD560 \uD30C\uC77C \uC774\uB984\uC785\uB2C8\uB2E4. \uAE30\uBCF8\uAC12\uC740 EXPDAT.LOG\uC785\uB2C8\uB2E4.\n" +
        		"        -is_non_prod_env\n" +
        		"                \uC9C0\uC815\uB41C \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0 \uB300\uD55C \uD655\uC778 \uD56D\uBAA9\uC774 \uC6B4\uC6A9 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uAC00 \uC544\uB2D9\uB2C8\uB2E4. \uC774 \uB9E4\uAC1C\uBCC0\uC218\uB294 \uB0B4\uBD80 \uC218\uD589 \uC0AD\uC81C \uC635\uC158\uC758 \uACBD\uC6B0 \uD544\uC218\uC785\uB2C8\uB2E4.\n" +
        		"        -job_name\n" +
        		"                \uBD80\uBD84 \uC9D1\uD569 \uC791\uC5C5 \uC774\uB984\uC744 \uC0DD\uC131\uD569\uB2C8\uB2E4.\n" +
        		"        -job_description\n" +
        		"                \uC791\uC5C5 \uC124\uBA85\uC785\uB2C8\uB2E4.\n\n"+
        		"\uCD9C\uB825:\n" +
        		"     \uC131\uACF5/\uC624\uB958 \uBA54\uC2DC\uC9C0\uC640 \uC791\uC5C5 \uC774\uB984(\uD574\uB2F9\uD558\uB294 \uACBD\uC6B0)\uC785\uB2C8\uB2E4.\n\n" +
        		"\uC608\uC81C:\n" +
        		"\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
        		"        \uB370\uC774\uD130\uB97C \uB364\uD504 \uD30C\uC77C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC608\uC81C\uC785\uB2C8\uB2E4.\n"+
        		"        \n" +
        		"\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR\n" +
        		"        \uC120\uD638 DB \uBC0F \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C\uB97C \uC0AC\uC6A9\uD558\uC5EC \uB370\uC774\uD130\uB97C \uB364\uD504 \uD30C\uC77C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC608\uC81C\uC785\uB2C8\uB2E4. \uC120\uD638 \uD638\uC2A4\uD2B8 \uC778\uC99D\uC11C\uB97C \uC0AC\uC6A9\uD558\uB294 \uACBD\uC6B0 \uC5B4\uB5A4 \uB9E4\uAC1C\uBCC0\uC218\uB3C4 \uC9C0\uC815\uD560 \uD544\uC694\uAC00 \uC5C6\uC2B5\uB2C8\uB2E4.\n" +
        		"        \n"+
        		"    emcli generate_subset -subset_name=hr_subset -target_name=sample_database -custom_directory_path=/scratch/user/custom_location -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n" +
        		"        \uC0AC\uC6A9\uC790 \uC9C0\uC815 \uC704\uCE58\uC5D0\uC11C \uB370\uC774\uD130\uB97C \uB364\uD504 \uD30C\uC77C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC608\uC81C\uC785\uB2C8\uB2E4.  \n"+
        		"    \n"+
        		"    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR -rule_parameters=\"department_id:80;order_id:2400\"\n" +
        		"        \uADDC\uCE59 \uB9E4\uAC1C\uBCC0\uC218\uB97C \uC0AC\uC6A9\uD558\uC5EC \uB370\uC774\uD130\uB97C \uB364\uD504 \uD30C\uC77C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC608\uC81C\uC785\uB2C8\uB2E4.               \n"+
        		"            \n" +
        		"\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -encryption_password  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
        		"        \uC554\uD638\uD654\uB97C \uC0AC\uC6A9\uC73C\uB85C \uC124\uC815\uD55C \uC0C1\uD0DC\uC5D0\uC11C \uB370\uC774\uD130\uB97C \uB364\uD504 \uD30C\uC77C\uB85C \uC775\uC2A4\uD3EC\uD2B8\uD558\uB294 \uC608\uC81C\uC785\uB2C8\uB2E4. \uC5EC\uAE30\uC11C\uB294 encryption_password \uBC0F confirm_encryption_password\uB97C \uBB3B\uB294 \uD504\uB86C\uD504\uD2B8\uAC00 \uC0AC\uC6A9\uC790\uC5D0\uAC8C \uD45C\uC2DC\uB429\uB2C8\uB2E4.  \n" +
        		"\n" +
        		"\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n" +
        		"        \uC9C0\uC815\uB41C \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uB370\uC774\uD130\uB97C \uC0AD\uC81C\uD558\uB294 \uC608\uC81C\uC785\uB2C8\uB2E4. \uB300\uC0C1 \uB370\uC774\uD130\uBCA0\uC774\uC2A4\uC5D0\uC11C \uB370\uC774\uD130\uB97C \uC0AD\uC81C\uD558\uB824\uBA74 \uC608\uC81C\uC5D0\uC11C\uCC98\uB7FC in_place_delete \uBC0F is_non_prod_env \uD50C\uB798\uADF8\uB97C \uC124\uC815\uD558\uAE30\uB9CC \uD558\uBA74 \uB429\uB2C8\uB2E4.\n"+
        		"\n" 
        },

    };

  /**
   * ListResourceBundle calls this method when it first needs a key from this bundle and copies the
   * pairs into its own lookup table. After that, getString and getObject read that table and do
   * not call this method again.
   */
  @Override
  public Object[][] getContents() {
	  // The static field itself is returned, not a copy, so every instance of the class hands out
	  // the same array object.
	  return contents;
  }
}
