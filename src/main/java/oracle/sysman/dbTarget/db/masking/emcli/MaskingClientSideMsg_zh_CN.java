/*
 * Supplies Simplified Chinese text for the masking command-line client. It covers error and syntax
 * messages, four column header labels and a help group title. For each command verb it also holds
 * a one-line summary and a multi-line usage text. The class is a ListResourceBundle, so
 * ResourceBundle.getBundle can pick it for a Chinese (China) locale because its class name ends in
 * _zh_CN. That class calls getContents and serves each value by its string key. A key that is not
 * present here is looked up in the parent bundles of the standard locale chain. If none of them
 * has it, a MissingResourceException is thrown.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden here, and handleGetObject, getKeys and the key table all come
 * from ListResourceBundle. The class name has to stay as the base name followed by _zh_CN, because
 * getBundle finds locale variants by that suffix. If the class were renamed, lookups for this
 * locale would fall through to a parent bundle. For example, getBundle with base name
 * oracle.sysman.dbTarget.db.masking.emcli.MaskingClientSideMsg and Locale.SIMPLIFIED_CHINESE,
 * followed by getString("EXPORT_FAILED"), would return the Chinese export-failure row below.
 */
public class MaskingClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a pair: element 0 is the String key and element 1 is the text returned for it.
   * When ListResourceBundle builds its table, a row with a null key or value makes it throw
   * NullPointerException, and a non-String key makes it throw ClassCastException. Keys are
   * case-sensitive and must match the keys used by callers and by the other locale bundles
   * exactly. Whitespace is part of each value: the summaries begin with tab characters, and the
   * usage texts rely on embedded \n line breaks. In the usage texts, \" prints a literal quotation
   * mark. The four *_HEADER values are English words rather than Chinese.
   */
  private static final Object[][] contents = {
  {"INVALID_XML_FILE", "语法错误: 文件无效。只允许使用扩展名为 .xml 的文件名。"},
  {"INVALID_SQL_FILE", "语法错误: 文件无效。只允许使用扩展名为 .sql 的文件名。"},
  {"INVALID_PATH", "语法错误: 不允许使用相对路径。-path 参数中不允许使用文件名。请改为使用 -file。"},
  {"BOTH_PATH_FILE_MISSING", "语法错误: 缺少必需的参数。必须提供 '-path' 或 '-file'。"},
  {"BOTH_PATH_FILE_SPECIFIED", "语法错误: 参数 '-path' 和 '-file' 是互斥的。只能提供其中一个参数。"},
  {"FILE_READ_ERROR", "错误: 无法读取指定的文件:"},
  {"DEFINITION_NOT_FOUND", "错误: 找不到掩码定义。"},
  {"RETRIEVE_DATA_FAILED", "错误: 无法检索指定掩码定义的数据。"},
  {"EXPORT_SUCCESS", "已成功完成掩码定义导出"},
  {"EXPORT_FAILED", "错误: 未能导出掩码定义。"},
  {"SAVE_SCRIPT_SUCCESS", "已成功完成掩码脚本保存。"},
  {"IMPORT_FAILED", "错误: 未能导入掩码定义。"},
  {"SCRIPT_NOT_GENERATED", "错误: 未生成用于指定掩码定义的掩码脚本。"},
  {"BOTH_PARAMS_CREDS_SPECIFIED", "语法错误: 参数 '-parameters' 和 '-credential_name' 是互斥的。只能提供其中一个参数。"},
  {"BOTH_PARAMS_HOST_CREDS_SPECIFIED", "语法错误: 参数 '-parameters', '-host_preferred_creds' 和 '-host_cred_name' 是互斥的。只能提供其中一个参数。"},
  {"BOTH_PARAMS_DB_CREDS_SPECIFIED", "语法错误: 参数 '-parameters', '-db_preferred_creds' 和 '-db_cred_name' 是互斥的。只能提供其中一个参数。"},
  {"INVALID_PDP_TYPE", "语法错误: PDP 类型无效。有效类型为 NONE, SUDO 和 POWERBROKER。"},
  {"INVALID_PDP_PARAMS", "语法错误: PDP 参数无效。请为 SUDO 和 RUNAS 指定 RUNAS 参数, 为 POWERBROKER 指定 PROFILE 参数。"},
  {"BOTH_NAME_LOCATION_REQUIRED", "语法错误: 必须指定参数 '-script_file_name' 和 'script_file_location'。如果未指定任何参数, 将使用默认值。"},
  {"MISSING_SEED_STRING", "语法错误: 缺少必需的参数 -encryption_key。使用替代格式的掩码定义需要一个加密密钥。该加密密钥可以是任何文本字符串。"},
  {"MISSING_HOST_CREDS", "语法错误: 缺少主机身份证明。请使用 '-host_preferred_creds', '-host_cred_name' 或 '-parameters' 参数提供主机身份证明。"},
  {"MISSING_DB_CREDS", "语法错误: 缺少数据库身份证明。请使用 '-db_preferred_creds', '-db_cred_name' 或 '-parameters' 参数提供数据库身份证明。"},
  {"IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED", "语法错误: 无法在导出中指定定制表空间选项"},
  {"NEW_TBPS_CUST_TBPS_ERR", "错误: 不能使用 TABLESPACE OR OBJECT_TO_MOVE 选项来指定 CREATE_NEW_TABLESPACE 选项"},
  {"CUST_TBPS_OBJ_MOVE_ERR", "错误: 指定表空间名称"},
  {"DEFINITION_HEADER", "DEFINITION"},
  {"ADM_HEADER", "APPLICATION DATA MODEL"},
  {"TARGET_HEADER", "TARGET"},
  {"STATUS_HEADER", "STATUS"},
  {"MASKING_HELP_GROUP", "掩码命令动词"},
  {"LIST_DEFINITIONS_SUMMARY", "\t\t -- 获取掩码定义, 关联目标及其脚本状态的列表"},
  {"LIST_DEFINITIONS_USAGE",
   "  emcli list_masking_definitions\n" +
   "     [-definition_name=masking_defn_name_filter]\n" +
   "     [-adm_name=application_data_model_filter]\n" +
   "     [-target_type=target_type_filter]\n" +
   "     [-target_name=target_name_filter]\n" +
   "     [-string_match]\n" +
   "     [-script | -format=[name:<pretty|script|csv>];\n" +
   "                        [column_separator:\"column_sep_string\"];\n" +
   "                        [row_separator:\"row_sep_string\"];\n" +
   "     ]\n" +
   "     [-noheader]\n\n" +
   "[ ] 指示该参数可选\n\n" +
   "  说明:\n" +
   "    基于不同标准返回掩码定义的列表。\n\n" +
   "  选项:\n" +
   "    -definition_name\n" +
   "      掩码定义名称。可以是完整值或模式匹配 (%)。\n" +
   "    -adm_name\n" +
   "      应用程序数据模型 (ADM) 名。可以是完整值或模式匹配 (%)。\n" +
   "    -target_name\n" +
   "      数据库目标名称。可以是完整值或模式匹配 (%)。\n" +
   "    -target_type\n" +
   "      数据库目标类型。可以是 oracle_database 或 rac_database。\n" +
   "    -string_match \n" +
   "      对 target_name 和 definition_name 匹配使用完全字符串匹配。\n" +
   "    -script\n" +
   "      此选项相当于 -format=name:script\n" +
   "    -format\n" +
   "      格式说明 (默认值为 -format=\"name:pretty\").\n" +
   "      -format=\"name:pretty\" 以便于阅读的格式显示输出表, 这种格式不适合通过脚本进行语法分析。\n" +
   "      -format=\"name:script\" 将默认列分隔符设置为制表符, 将默认行分隔符设置为换行符。可以指定列和行的分隔符字符串以更改这些默认设置。\n" +
   "      -format=\"name:csv\" 将列分隔符设置为逗号, 将行分隔符设置为换行符。\n" +
   "      -format=\"name:script;column_separator:column_sep_string\" 导致命令动词输出的列由 column_sep_string 分隔。行由换行符分隔。\n" +
   "      -format=\"name:script;row_separator:row_sep_string\" 导致命令动词输出的行由 row_sep_string 分隔。列由制表符分隔。\n\n" +
   "    -noheader\n" +
   "      隐藏列标题的输出。\n\n" +
   "  输出列:\n" +
   "      掩码定义, 数据库, 状态\n\n" +
   "示例:\n\n" +
   "以下示例列出所有掩码定义:\n\n" +
   "     emcli list_masking_definitions\n\n" +
   "以下示例列出名为 mask_hr_data 的掩码定义:\n\n" +
   "     emcli list_masking_definitions -definition_name=mask_hr_data\n\n" +
   "以下示例列出名称以 credit_card 开头的所有掩码定义:\n\n" +
   "     emcli list_masking_definitions  -definition_name=credit_card%\n\n" +
   "以下示例列出所有基于名为 EBS_GL 的 ADM 的掩码定义 :\n\n" +
   "     emcli list_masking_definitions -adm_name=EBS_GL\n\n" +
   "以下示例列出在名为 testdb 的数据库上创建的所有掩码定义:\n\n" +
   "     emcli list_masking_definitions -target_name=testdb\n\n" +
   "以下示例列出在名称以 test 开头的数据库上创建的所有掩码定义:\n\n" +
   "     emcli list_masking_definitions -target_name=test%\n\n" +
   "以下示例列出名为 mask_hr_data 且在名为 testdb 的数据库上创建的掩码定义:\n\n" +
   "     emcli list_masking_definitions -definition_name=mask_hr_data -target_name=testdb\n\n" +
   "以下示例列出名称以 credit 开头且在名称以 test 开头的数据库上创建的所有掩码定义:\n\n" +
   "     emcli list_masking_definitions -definition_name=credit% -target_name=test%\n\n" +
   "以下示例列出所有掩码定义, 但不带列标题:\n\n" +
   "     emcli list_masking_definitions -noheader \n"
  } ,
  {"REASSOCIATE_DEFINITION_SUMMARY", "\t\t -- 将现有掩码定义与其他数据库目标重新关联。"},
  {"REASSOCIATE_DEFINITION_USAGE",
   "  emcli reassoc_masking_definition \n" +
   "     -definition_name=masking_definition_name\n" +
   "     -target_name=database_target_name\n" +
   "     -target_type=database_target_type\n" +
   "     [-parameters=name1:value1;name2:value2;...]\n" +
   "     [-credential_name=credential_name]\n" +
   "     [-input_file=parameter_tag:file_path]\n\n" +
   "[ ] 指示该参数可选\n\n" +
   "  说明:\n" +
   "    将现有掩码定义与其他数据库目标重新关联。\n\n" +
   "  选项:\n" +
   "   -definition_name\n" +
   "     掩码定义名称。\n" +
   "   -target_name\n" +
   "     要与掩码定义关联的新数据库目标名称。\n" +
   "   -target_type\n" +
   "     要与掩码定义关联的新数据库目标类型。\n" +
   "   -parameters\n" +
   "     一个名称/值对列表, 这些名称/值对表示连接到数据库实例时所需的身份证明。支持的参数包括  db_username, db_password 和 db_role。\n" +
   "   -credential_name\n" +
   "     数据库身份证明的名称。如果未指定参数 db_username 和 db_password, 则此参数是必需的。\n" +
   "   -input_file\n" +
   "     此选项与 parameters 选项一起使用, 它允许您将参数值 (例如用户名和口令) 存储在一个单独文件中。此选项指定标记和本地文件路径之间的映射。将为 parameters 选项指定标记, 而不是特定的参数值。标记不能包含冒号 (:) 或分号 (;)。\n\n" +
   "有关 -input_file 参数的完整信息, 包括代码示例, 请参阅命令行接口指南中的 \"-input_file 语法指南\"。\n\n" +
   "  输出:\n" +
   "    成功或失败消息以及详细信息。\n\n" +
   "  示例:\n\n" +
   "以下示例将掩码定义 mask_hr_data 与新数据库目标 testdb2 和目标类型 testtype2 重新关联:\n\n" +
   "    emcli reassoc_masking_definition\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -target_name=testdb2\n" +
   "    -target_type=testtype2\n" +
   "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n\n" +
   "以下示例将掩码定义 mask_hr_data 与新数据库目标 testdb2 和目标类型 testtype2 重新关联。将从 pwd.txt 文件中读取数据库口令:\n\n" +
   "     emcli reassoc_masking_definition\n" +
   "     -definition_name=mask_hr_data\n" +
   "     -target_name=testdb2\n" +
   "     -target_type=testtype2\n" +
   "     -parameters=\"db_username:system;db_password:PWD_FILE;db_role:SYSDBA\"\n" +
   "     -input_file=\"PWD_FILE:pwd.txt\" \n\n" +
   "以下示例将掩码定义 mask_hr_data 与新数据库目标 testdb2 和目标类型 testtype2 重新关联。它从首选身份证明集 DBCredsNormal 中读取身份证明:\n\n" +
   "    emcli reassoc_masking_definition\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -target_name=testdb2\n" +
   "    -target_type=testtype2\n\n" +
   "以下示例将掩码定义 mask_hr_data 与新数据库目标 testdb2 和目标类型 testtype2 重新关联。它从命名身份证明 DB_NC 读取数据库身份证明:\n\n" +
   "    emcli reassoc_masking_definition\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -target_name=testdb2\n" +
   "    -target_type=testtype2\n" +
   "    -credential_name=DB_NC\n"
  },
  {"GENERATE_DEFINITION_SUMMARY", "\t\t -- 生成掩码脚本并将其存储在资料档案库中"},
  {"GENERATE_DEFINITION_USAGE",
   "  emcli generate_masking_script \n" +
   "     -definition_name=masking definition name \n" +
   "     [-parameters=\"name1:value1;name2:value2;...\"] \n" +
   "     [-credential_name=cred_name]\n" +
   "     [-input_file=parameter_tag:file_path]\n" +
   "     [-generate_export=Y|N]\n" +
   "     [-generate_mask=Y|N]\n" +
   "     [-script | -format=[name:<pretty|script|csv>]; \n" +
   "                        [column_separator:column_sep_string]; \n" +
   "                        [row_separator:row_sep_string];\n" +
   "     ]\n\n" +
   "[ ] 指示该参数可选\n\n" +
   "  说明:\n" +
   "    为给定的掩码定义生成掩码脚本。\n\n" +
   "  选项:\n" +
   "    -definition_name\n" +
   "      掩码定义名称。\n" +
   "    -parameters\n" +
   "      一个名称/值对列表, 这些名称/值对表示连接到数据库实例时所需的身份证明。支持的参数包括 db_username, db_password 和 db_role。\n" +
   "    -credential_name\n" +
   "      数据库身份证明的名称。如果未指定 db_username 和 db_password 参数, 则此参数是必需的。\n" +
   "    -input_file\n" +
   "      此选项与 parameters 选项一起使用。它允许您将参数值 (例如用户名和口令) 存储在一个单独文件中。此选项指定标记与本地文件路径之间的映射。将为 parameters 选项指定标记, 而不是特定的参数值。标记不能包含冒号 (:) 或分号 (;)。\n\n" +
   "有关 -input_file 参数的完整信息, 包括代码示例, 请参阅命令行接口指南中的 \"-input_file 语法指南\"。\n\n" +
   "    -generate_export\n" +
   "      指定是否生成脚本以使用 Oracle 数据泵从指定源数据库导出掩码数据。回复 Y 或 N。\n" +
   "    -generate_mask\n" +
   "      指定是否生成脚本以在指定 (非生产) 数据库上使用掩码数据原位替换敏感数据。回复 Y 或 N。\n" +
   "    -script\n" +
   "      此选项相当于 -format='name: script'。\n" +
   "    -format\n" +
   "      格式说明 (默认值为 -format=\"name:pretty\")。\n" +
   "      -format=\"name:pretty\" 以便于阅读的格式显示输出表, 这种格式不适合通过脚本进行语法分析。\n" +
   "      -format=\"name:script\" 将默认列分隔符设置为制表符, 将默认行分隔符设置为换行符。可以指定列和行的分隔符字符串以更改这些默认设置。\n" +
   "      -format=\"name:csv\" 将列分隔符设置为逗号, 将行分隔符设置为换行符。\n" +
   "      -format=\"name:script;column_separator:column_sep_string\" 导致命令动词输出的列由 <column_sep_string> 分隔。行由换行符分隔。\n" +
   "      -format=\"name:script;row_separator:row_sep_string\" 导致命令动词输出的行由 <row_sep_string> 分隔。列由制表符分隔。\n\n" +
   "  输出:\n" +
   "    成功或失败消息以及影响报告 (如果生成)。\n\n" +
   "示例:\n\n" +
   "以下示例为名为 mask_hr_data 的掩码定义生成脚本:\n\n" +
   "    emcli generate_masking_script\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -parameters=\"db_username:system;db_password:password;db_role:NORMAL\"\n\n" +
   "以下示例为名为 mask_hr_data 的掩码定义生成脚本。数据库口令从 pwd.txt 文件读取:\n\n" +
   "    emcli generate_masking_script\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -parameters=PWD_FILE\n" +
   "    -input_file=\"PWD_FILE:pwd.txt\"\n\n" +
   "以下示例从命名身份证明 DB_NC 读取数据库身份证明, 然后为名为 mask_hr_data 的掩码定义生成掩码脚本:\n\n" +
   "    emcli generate_masking_script\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -credential_name=DB_NC\n"
  },
  {"SAVE_SCRIPT_SUMMARY", "\t\t -- 将生成的掩码脚本保存到指定的路径。"},
  {"SAVE_SCRIPT_USAGE",
   "  emcli save_masking_script \n" +
   "     -definition_name=masking_definition_name\n" +
   "     [-path=file_path]\n" +
   "     [-file=file_name]\n" +
   "      \n[ ] 指示该参数可选\n" +
   "      \n  说明:\n" +
   "   将已生成的掩码脚本保存到指定的路径或文件。\n" +
   "        \n  选项:\n" +
   "   -definition_name\n" +
   "     掩码定义名称。\n" +
   "   -path\n" +
   "     要保存掩码脚本的文件名的路径。文件名自动生成。选项 -path 和 -file 是互斥的。只允许使用绝对路径。\n" +
   "   -file\n" +
   "     要保存掩码脚本的文件名。该文件名必须包含绝对路径。必须指定 -path 或 -file 选项。\n" +
   "  输出:\n" +
   "    成功或错误消息。\n" +
   "        \n  示例:\n\n" +
   "以下示例将名为 mask_hr_data 的定义的掩码脚本保存到 /tmp 目录:\n\n" +
   "    emcli save_masking_script\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -path=/tmp/\n\n" +
   "以下示例将名为 mask_hr_data 的定义的掩码脚本保存到 /tmp/abc.sql:\n\n" +
   "    emcli save_masking_script\n" +
   "    -definition_name=mask_hr_data\n" +
   "    -file=/tmp/abc.sql\n"
  },
  {"IMPORT_DEFINITION_SUMMARY", "\t\t -- 从指定文件导入掩码定义。"},
  {"IMPORT_DEFINITION_USAGE",
   "  emcli import_masking_definition\n" +
   "     -file=import_file_name\n" +
   "     -definition_name = masking_definition_name\n" +
   "     -adm_name = application_data_model_name\n" +
   "     -target_name = db_name\n" +
   "     -target_type = db_type\n" +
   "       \n[ ] 指示该参数可选\n" +
   "       \n  说明:\n" +
   "   从指定 XML 文件导入掩码定义。\n" +
   "     \n  选项:\n" +
   "   -file\n" +
   "     XML 格式的掩码定义文件的全限定文件名。\n" +
   "   -definition_name\n" +
   "      要导入的掩码定义的名称。默认值为 XML 文件中的定义名称。\n" +
   "   -adm_name\n" +
   "      关联应用程序数据模型的名称。默认值为 XML 文件中的 ADM 名称。\n" +
   "   -target_name\n" +
   "      目标数据库的名称。默认值为 XML 文件中的数据库名称。\n" +
   "   -target_type\n" +
   "      数据库类型的名称。默认值为 XML 文件中的数据库类型。\n" +
   "   \n  输出:\n" +
   "    成功或错误消息。\n" +
   "   \n  示例:\n\n" +
   "以下示例从 hr_mask.xml 文件导入掩码定义:\n\n" +
   "    emcli import_masking_definition\n" +
   "       -file=/tmp/hr_mask.xml\n\n" +
   "以下示例从具有指定定义名称, ADM 名称, 目标数据库和数据库类型的 hr_mask.xml 文件导入掩码定义:\n\n" +
   "    emcli import_masking_definition\n" +
   "       -file=/tmp/hr_mask.xml -definition_name='hr mask' -adm_name='hr adm' -target_name=TestDb -target_type=oracle_database\n"
  },
  {"EXPORT_DEFINITION_SUMMARY", "\t\t -- 将掩码定义导出到指定的路径。"},
  {"EXPORT_DEFINITION_USAGE",
   "  emcli export_masking_definition\n" +
   "     -definition_name=masking_definition_name\n" +
   "     [-path=file_path]\n" +
   "     [-file=file_name]\n" +
   "     \n[ ] 指示该参数可选\n" +
   "     \n  说明:\n" +
   "    导出 XML 格式的掩码定义。\n" +
   "    \n  选项:\n" +
   "   -definition_name\n" +
   "     要导出的掩码定义名称。\n" +
   "   -path\n" +
   "     保存导出文件的位置。文件名自动生成。-path 和 -file 互斥。只允许绝对路径。如果不指定路径, 则文件将保存在当前目录中。\n" +
   "   -file\n" +
   "     导出文件的文件名。文件名必须包括绝对路径。-path 和 -file 互斥。如果您未指定文件名, 则文件将使用掩码定义名称保存。如果未指定扩展名, 则默认为 .xml。\n" +
   "     \n  输出列:\n" +
   "    成功/错误消息。\n" +
   "   \n  示例:\n\n" +
   "以下示例将掩码定义 mask_hr_data 导出到位于指定路径的 XML 文件:\n\n" +
   "    emcli export_masking_definition\n" +
   "      -definition_name=mask_hr_data\n" +
   "      -path=/tmp/ \n\n" +
   "以下示例将掩码定义 mask_hr_data 导出到名为 abc.xml 的 XML 文件:\n\n" +
   "    emcli export_masking_definition\n" +
   "      -definition_name=mask_hr_data\n" +
   "      -file=/tmp/abc.xml \n"
  },
  {"SUBMIT_JOB_SUMMARY", "\t\t\t  -- 提交掩码作业, 显示作业 ID 和执行 ID\n"},
  {"SUBMIT_JOB_USAGE",
   "  emcli submit_masking_job\n" +
   "    -definition_name=masking_definition_name\n" +
   "    -target_name=database_target_name\n" +
   "    -target_type=database_target_type\n" +
   "    [-encryption_key=encryption_key_string]\n" +
   "    [-create_new_tablespace]\n" +
   "    [-tablespace_name=临时对象的表空间名称] \n" +
   "    [-objects_to_move=ALL 用于将临时对象和 $DMASK 表移至定制表空间] \n" +
   "    [-host_preferred_creds=preferred_credentials_name]\n" +
   "    [-host_cred_name=credential_name]\n" +
   "    [-db_preferred_creds=preferred_credentials_name]\n" +
   "    [-db_cred_name=credential_name]\n" +
   "    [-parameters=name1:value1;name2:value2;...]\n" +
   "    [-script_file_location=script_file_location]\n" +
   "    [-script_file_name=script_file_name]\n" +
   "    [-input_file=PWD_FILE_TAG:credentials_file_name]\n" +
   "    [-submit_mask=Y|N]\n" +
   "    [-submit_export=Y|N]\n" +
   "    [-full_database_export]\n" +
   "    [-parameters_dump=\"name1:value1;name2:value2;...\"] \n" +
   "    [-script | -format=[name:<pretty|script|csv>];\n" +
   "                       [column_separator:\"column_sep_string\"];\n" +
   "                       [row_separator:\"row_sep_string\"];\n" +
   "    ]\n\n" +
   "[ ] 指示参数是可选的\n\n" +
   "  说明:\n" +
   "    提交掩码作业, 显示作业 ID 和执行 ID。\n\n" +
   "  选项:\n" +
   "    -definition_name\n" +
   "      掩码定义名称。 \n" +
   "    -target_name\n" +
   "      要进行掩码的数据库目标名。\n" +
   "    -target_type\n" +
   "      要进行掩码的数据库目标类型。\n" +
   "    -encryption_key\n" +
   "      指定掩码定义使用替代格式时的加密密钥。\n" +
   "    -create_new_tablespace\n" +
   "      用于指定用户是否要为所有间歇性对象创建压缩表空间的布尔值标记。\n" +
   "    -tablespace_name\n" +
   "      如果不为默认值, 则为临时表空间的名称。\n" +
   "    -objects_to_move\n" +
   "      如果 objects_to_move=ALL, 则映射表, 暂存表和 $DMASK 表将存储在定制表空间中。如果未指定, 则映射表和暂存表将存储在定制表空间中, 而 $DMASK 表将存储在默认表空间中。\n" +
   "    -host_preferred_creds\n" +
   "      连接到数据库主机所使用的首选身份证明的类型, 可以为 HostCredsNormal 或 HostCredsPriv。\n" +
   "    -host_cred_name\n" +
   "      连接到数据库主机所使用的身份证明名称。\n" +
   "    -db_preferred_creds\n" +
   "      连接到数据库实例所使用的首选身份证明的类型, 可以为 DBCredsNormal 或 DBCredsSYSDBA。\n" +
   "    -db_cred_name\n" +
   "      连接到数据库实例所使用的身份证明名称。\n" +
   "    -parameters\n" +
   "      一个名称/值对的列表, 它们代表连接到数据库实例所需的身份证明。支持的参数包括 'db_username', 'db_password', 'db_role', 'db_cred_name', 'host_username', 'host_password' 和 'host_cred_name'。对于 PDP, 请指定如下所示的附加参数: PDP, RUNAS 和 PROFILE。PROFILE 选项只适用于 Powerbroker。\n" +
   "    -script_file_location\n" +
   "      用于复制和执行 SQL 脚本的位置。如果未指定, 则默认为 $ORACLE_HOME/dbs。\n" +
   "    -script_file_name\n" +
   "      用于存储掩码 SQL 脚本的脚本文件的名称。如果未指定, 则将自动生成名称。\n" +
   "    -input_file\n" +
   "      此选项与 'parameters' 选项结合使用, 使您能够在单独的文件中存储参数值, 例如用户名和口令。input_file 选项指定标记与本地文件路径之间的映射。可以指定该标记来代替 parameters 选项的特定参数值。可以指定多个 -input_file 参数。结果将是所有文件的组合。\n\n" +
   "有关 -input_file 参数的完整信息 (包括代码示例), 请参阅命令行接口指南中的 \"-input_file 语法指南\"。\n\n" +
   "    -submit_mask\n" +
   "      指定在给定 (非生产) 数据库上是否使用掩码数据原位替换敏感数据。回复 Y 或 N。\n" +
   "    -submit_export\n" +
   "      指定是否使用 Oracle 数据泵从指定数据库导出掩码数据。回复 Y 或 N。\n" +
   "    -full_database_export\n" +
   "      布尔值标记, 指定将完整数据库和掩码数据一起导出还是仅导出掩码数据。默认操作为导出掩码定义中存在的表的掩码数据\n" +
   "    -parameters_dump\n" +
   "      如果要覆盖与导出选项相关的参数, 请指定名称:值对。\n" +
   "    -script\n" +
   "      此选项相当于 -format=\"name:script\"\n" +
   "    -format\n" +
   "      格式说明 (默认值为 -format=\"name:pretty\")。\n" +
   "      -format=\"name:pretty\" 以便于阅读的格式显示输出表, 这种格式不适合通过脚本进行语法分析。\n" +
   "      -format=\"name:script\" 将默认列分隔符设置为制表符, 并将默认行分隔符设置为换行符。可以指定列和行的分隔符字符串以更改这些默认设置。\n" +
   "      -format=\"name:csv\" 将列分隔符设置为逗号, 将行分隔符设置为换行符。\n" +
   "      -format=\"name:script;column_separator:column_sep_string\" 导致命令动词输出的列由 <column_sep_string> 分隔。行由换行符分隔。\n" +
   "      -format=\"name:script;row_separator:row_sep_string\" 导致命令动词输出的行由 <row_sep_string> 分隔。列由制表符分隔。\n\n" +
   "  输出列:\n" +
   "    作业 ID, 执行 ID\n\n" +
   "  示例:\n\n" +
   "以下示例提交名为 email1 的掩码定义的掩码作业并返回作业 ID 和执行 ID:\n\n" +
   "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"db_username:sys;db_password:password;db_role:SYSDBA;db_cred_name:DBCREDS;host_username:test;host_password:password;host_cred_name:HOSTCREDS\" \n\n" +
   "以下示例提交名为 email1 的掩码定义的掩码作业并返回作业 ID 和执行 ID。假定默认身份证明集为 DBCredsNormal:\n\n" +
   "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database \n\n" +
   "以下示例提交名为 email1 的掩码定义的掩码作业并返回作业 ID 和执行 ID。它从文件 host_creds.txt 和 db_creds.txt 获取身份证明:\n\n" +
   "    emcli submit_masking_job -definition_name=email1 -target_name=testdb -target_type=oracle_database  -parameters=\"HOST_CREDS;DB_CREDS\" -input_file=HOST_CREDS:host_creds.txt -input_file=DB_CREDS:db_creds.txt\n\n" +
   "还可以在一个文件中同时指定两个身份证明并只使用一个 -input_file 标记。如果必须使用 PDP, 则需要在参数/input_file 中如下所示提供值:\n\n" +
   "SUDO\n\n" +
   "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:SUDO;RUNAS:user1\n\n" +
   "POWERBROKER\n\n" +
   "db_username:sys;db_password:password;db_role:SYSDBA;host_username:user2;host_password:password;PDP:POWERBROKER;RUNAS:user1;PROFILE:profile\n\n" +
   "以下示例提交名为 email2 的掩码定义的掩码作业并返回作业 ID 和执行 ID。它使用命名数据库身份证明 DB_NC 和命名主机身份证明 HOST_NC。由于掩码定义使用替代格式, 示例包括了加密密钥 abcd。指定的值覆盖默认脚本文件名和位置:\n\n" +
   "    emcli submit_masking_job -definition_name=email2 -target_name=testdb  -target_type=oracle_database -db_cred_name=DB_NC -host_cred_name=HOST_NC -encryption_key=abcd -script_file_location=/tmp -script_file_name=email1.sql\n"
  }
  };

  /**
   * ListResourceBundle calls this method when it needs the pairs for its lookup table. The
   * returned array must therefore be complete and well formed before any key is requested. Adding
   * a message means adding one more two-element row to the array, with a key that is not already
   * present. Values may be any Object, but every value in this bundle is a String, so getString
   * works on every key.
   */
  @Override
  public Object[][] getContents()
  {
    // This returns the one static array itself rather than building a new one. Every instance of
    // this bundle therefore hands back the same rows. The multi-line usage values are
    // concatenations of string literals only, so Java folds each one into a single constant string
    // at compile time. That means no joining work happens when the array is returned.
    return contents;
  }

}
