/*
 * Supplies the Simplified Chinese text for the subset command-line client as a Java resource
 * bundle: a fixed table of key/value pairs that covers short error and prompt messages and the
 * long help text for each subset command. Following the standard ResourceBundle naming rule, a
 * lookup on the base name SubsetClientSideMsg with a zh_CN locale resolves to this class. The
 * inherited ListResourceBundle machinery then calls getContents and builds its own key map from
 * the returned table. No state is kept here beyond the static table itself, and callers need
 * nothing but the bundle lookup and a key such as "ERROR" to get "错误".
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Holds only data; lookups, caching and fallback come from ListResourceBundle. For example,
 * ResourceBundle.getBundle with this class's base name and Locale.SIMPLIFIED_CHINESE picks the
 * "_zh_CN" suffix, and getString("FILE_NOT_FOUND") returns the Chinese "file does not exist"
 * message from the table below. A key absent here is looked up in the parent bundle chain (such as
 * a base-name bundle without a locale suffix), and if no bundle in the chain has it, getString
 * throws MissingResourceException. Renaming the class or moving its package breaks that
 * resolution, because the class name itself carries the locale.
 */
public class SubsetClientSideMsg_zh_CN extends ListResourceBundle {
    /**
     * Each row is a two-element pair, key first and value second, with every key a String and
     * every value here also a String; ListResourceBundle rejects a null key or value with
     * NullPointerException when it loads the table. All 26 keys are distinct. With a repeated key,
     * the later row would win in the lookup map. Keys come as "_SUMMARY"/"_USAGE" pairs per
     * command verb, plus shared messages and prompts. Summary values start with tab characters and
     * "--", so that leading whitespace is part of the text a caller prints. Multi-line usage
     * values are compile-time concatenations with "\n" breaks, and "\\" in them yields one
     * backslash. Tokens like "%U" and "%" are literal text, and this class substitutes nothing.
     */
    static final Object[][] contents = new Object[][] {
            { "SUBSET_HELP_GROUP", "数据子集命令动词" },
            { "FILE_READ_ERROR", "错误: 目录路径无效。" },
            { "ABSOLUTE_FILE_ERROR", "错误: 文件路径应为绝对路径。" },
            { "EXPORT_SUCCESS", "已成功导出子集定义"},
            { "FILE_NOT_FOUND", "错误: 指定的位置中不存在文件。" },
            { "INVALID_PATH", "错误: 文件路径无效" },
            { "INVALID_XML_FILE", "错误: 文件无效。只允许使用扩展名为 .xml 的文件名。" },
            { "ENCRYPTION_PASSWORD", "输入加密口令:" },
            { "CONFIRM_ENCRYPTION_PASSWORD", "确认加密口令 " },
            { "SEED_PASSWORD", "输入种子口令 " },
            { "EMPTY_FILE_CONTENT", "错误: 文件不能为空。" },
            { "ERROR", "错误" },
            { "SUBSET_EXPORT_DUMP_USAGE", "SUBSET_EXPORT_DUMP_USAGE" },
            { "SUBSET_EXPORT_DUMP_SUMMARY", "SUBSET_EXPORT_DUMP_SUMMARY" },
            { "SUBSET_INPLACE_DELETE_USAGE", "SUBSET_INPLACE_DELETE_USAGE" },
            { "SUBSET_INPLACE_DELETE_SUMMARY", "SUBSET_INPLACE_DELETE_SUMMARY" },
            { "SUBSET_IMPORT_DUMP_SUMMARY", "\t\t\t\t-- 将转储文件导入到指定的目标数据库。" },
            { "SUBSET_IMPORT_DUMP_USAGE", "emcli import_subset_dump\n" +
                    "    -target_name=<Target Database>\n" +
                    "    -target_type=<Target Database type>\n" +
                    "    [-db_cred_name=<Database Credential Name>]\n" +
                    "    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n" +
                    "    [-host_cred_name=<Host Credential Name>]\n" +
                    "    [-subset_directory=<Database Directory Object Name> ]\n" +
                    "    [-custom_directory_path=<Custom Directory Path>]\n" +
                    "    [-use_external_directory]\n" +
                    "    [-external_directory=<External Directory Object Name>]\n" +
                    "    [-export_file_name=<Exported Dump File Name>]\n" +
                    "    [-max_imp_threads=< Maximum Number of Import Threads>]\n" +
                    "    [-encrypted_dump_file]\n" +
                    "    [-encryption_password=<Encryption Password>]\n" +
                    "    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n" +
                    "    [-tablespace_map=<Tablespace Map>]\n" +
                    "    [-schema_remap_option=<DROP | RETAIN>]\n" +
                    "    [-schema_map=<Schema Map>]\n" +
                    "    [-log_file_name=<Log file name>]\n" +
                    "    [-job_name=<Job Name>]\n" +
                    "    [-job_description=<Job Description>]\n" +
                    "    [-oid_transform]\n\n\n" +
                    "说明:\n" +
                    " 将转储文件导入到指定的目标数据库。\n\n" +
                    "选项:\n" +
                    "    -target_name\n" +
                    "                现有目标数据库的名称。\n" +
                    "    -target_type\n" +
                    "                目标类型。目标类型的可能值有 'oracle_database', 'rac_database' 和 'oracle_pdb'。\n" +
                    "    -db_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的用来连接所选目标数据库的现有身份证明名称。\n" +
                    "    -db_pref_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的首选身份证明的名称。\n" +
                    "                此参数的有效值是:\n" +
                    "                        1. DBCredsNormal: 用于 oracle_database 目标的默认普通身份证明集。\n" +
                    "                        2. DBCredsSYSDBA: 用于 oracle_database 目标的 SYSDBA 身份证明集。\n" +
                    "                用户必须提供 db_pref_cred_name 或 db_cred_name 的值。\n" +
                    "    -host_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的用来访问目标主机的现有主机身份证明名称。\n" +
                    "                如果未指定值, 则使用此目标的首选主机身份证明集来访问目标主机。\n" +
                    "    -subset_directory\n" +
                    "                存储转储文件的数据库目录。\n" +
                    "                例如: DATA_PUMP_DIR\n" +
                    "    -custom_directory_path\n" +
                    "                目标主机上转储文件所在的用户指定的目录位置。\n" +
                    "                例如: /scratch/user/subset_dir\n" +
                    "                用户必须提供 subset_directory 或 custom_directory_path 的值。\n" +
                    "    -use_external_directory\n" +
                    "                允许使用外部目录 (集群/共享文件系统或 ASM) 以加快导入过程的标记。\n" +
                    "                如果设置了此参数, 则用户必须提供 external_directory 的值\n" +
                    "    -external_directory\n" +
                    "                用于加快主机访问的外部目录位置 (集群/共享文件系统或 ASM) 对象。\n" +
                    "                例如: DATA_PUMP_DIR\n" +
                    "    -export_file_name\n" +
                    "                要导入的转储文件的名称。如果未指定, 则默认值是 EXPDAT%U.DMP。\n" +
                    "    -max_imp_threads\n" +
                    "                最大导入线程数。如果未指定, 则默认值是 1。\n" +
                    "    -encrypted_dump_file\n" +
                    "                如果在导出操作期间指定了加密口令, 则应设置此参数。\n" +
                    "                如果设置了此标记, 则用户必须提供加密口令的值。\n" +
                    "    -encryption_password\n" +
                    "                用于在导入操作期间对已加密数据进行解密的口令。\n" +
                    "                指定的口令应与导出操作期间指定的口令相同。\n" +
                    "                如果设置了 encrypted_dump_file 标记但未指定此参数的值, 则会提示用户提供加密口令。\n" +
                    "                为使操作安全, 建议不应将口令存储在脚本中, 而是指定一次, 提示提供相同口令。\n" +
                    "    -import_type\n" +
                    "                此参数用于驱动导入操作。\n" +
                    "                此参数的有效值是\n" +
                    "                        1. ALL: 同时导入元数据和数据。\n" +
                    "                        2. DATA_T_L: 将移去先前存在的表中的数据。将用导入源中的数据替换它。\n" +
                    "                        3. DATA_A_L: 包含在要导入的表中的数据将附加到先前存在的表的末尾。\n" +
                    "                此参数的默认值是 ALL。\n" +
                    "    -tablespace_map\n" +
                    "                将数据从一个表空间重新映射到另一个表空间时需要此参数。\n" +
                    "                例如:\n" +
                    "                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n" +
                    "    -schema_remap_option\n" +
                    "                此参数确定删除还是保留目的地方案中的原始表。\n" +
                    "    -schema_map\n" +
                    "                将数据从一个方案重新映射到另一个方案时需要此参数\n" +
                    "                例如\n" +
                    "                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n" +
                    "    -log_file_name\n" +
                    "                日志文件名。如果未指定, 则默认值是 IMPORT.LOG\n" +
                    "    -oid_transform\n" +
                    "                默认情况下, 创建表或类型期间会导入所导出的 OID。\n" +
                    "                设置此标记可创建新的 OID。\n" +
                    "                这在某些对象已存在于数据库中并且需要克隆的副本时非常有用。但是, 选择此选项将导致指向表的 REF 列中断。\n" +
                    "    -job_name\n" +
                    "                导入子集转储操作作业名。\n" +
                    "    -job_description\n" +
                    "                作业说明。\n\n\n" +
                    "输出:\n" +
                    "        成功/错误消息以及作业名 (如果适用)。\n\n" +
                    "示例:\n" +
                    "\temcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
                    "\t\t将位于 DATA_PUMP_DIR 目录中的 dump(E.dmp) 导入到目标 sample_database。\n" +
                    "\t\t\n" +
                    "\temcli import_subset_dump -export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
                    "\t\t使用首选数据库和主机身份证明将位于 DATA_PUMP_DIR 目录中的 dump(E.dmp) 导入到目标 sample_database。\n" +
                    "\t\t\t\n" +
                    "\t\t\n" +
                    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n" +
                    "\t\t将位于 DATA_PUMP_DIR 文件目录的 dump(E.dmp) 导入到已启用 oid 转换的目标 sample_database。\n" +
                    "\t\t\n" +
                    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -encrypted_dump_file\n" +
                    "\t\t将位于 DATA_PUMP_DIR 目录中的已加密数据 dump(E.dmp) 导入到目标 sample_database。此处将提示用户提供 encryption_password。\t\n" +
                    "\t\t\n" +
                    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
                    "\t\t使用方案映射将位于 DATA_PUMP_DIR 文件目录的 dump(E.dmp) 导入到目标 sample_database。\n" +
                    "\t\t\n" +
                    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
                    "\t\t使用方案映射将位于定制目录位置 (\\scratch\\user\\custom_dir) 的 dump(E.dmp) 导入到目标 sample_database。\n" +
                    "\t\t\t\n" +
                    "\t\t\t\n" +
                    "\t\t\n" },
            { "SUBSET_IMPORT_MODEL_SUMMARY", "\t\t\t-- 从指定的 XML 文件导入子集定义。" },
            { "SUBSET_IMPORT_MODEL_USAGE", "emcli import_subset_definition\n" +
                    "   -adm_name=<Application Data Model Name>\n" +
                    "   -subset_name=<Subset definition Name>\n" +
                    "   -target_name=<Target Database Name>\n" +
                    "   -target_type=<Target Type>\n" +
                    "   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
                    "   [-db_cred_name=<Database Credential Name>]\n" +
                    "   -file=<Import File>\n" +
                    "   [-description=<Description>]\n" +
                    "   [-job_name=<Job Name>]\n" +
                    "   [-job_description=<Job Description>]\n\n" +
                    "说明:\n" +
                    " 从指定的 XML 文件导入子集定义。\n\n" +
                    "选项:\n" +
                    "        -adm_name\n" +
                    "                应用程序数据模型 (ADM) 名称。\n" +
                    "        -subset_name\n" +
                    "                所导入的子集定义的名称。\n" +
                    "        -target_name\n" +
                    "                目标数据库名称。\n" +
                    "        -target_type\n" +
                    "                目标类型。目标类型的可能值有 'oracle_database', 'rac_database' 和 'oracle_pdb'。\n" +
                    "        -db_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的用来连接所选目标数据库的现有身份证明名称。\n" +
                    "        -db_pref_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的首选身份证明的名称。\n" +
                    "                此参数的有效值是:\n" +
                    "                        1. DBCredsNormal: 用于 oracle_database 目标的默认普通身份证明集。\n" +
                    "                        2. DBCredsSYSDBA: 用于 oracle_database 目标的 SYSDBA 身份证明集。\n" +
                    "                用户必须提供 db_pref_cred_name 或 db_cred_name 的值。\n" +
                    "        -file\n" +
                    "                XML 格式的文件的全限定文件名。\n" +
                    "        -description\n" +
                    "                所导入的子集定义的说明\n" +
                    "        -job_name\n" +
                    "                导入子集定义操作的作业名。\n" +
                    "        -job_description\n" +
                    "                作业说明。\n\n" +
                    "输出:\n" +
                    "    成功/错误消息以及作业名 (如果适用)。\n\n" +
                    "示例:\n" +
                    "   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred=cred -target_name=sample_database -target_type=oracle_database\n" +
                    "      从路径 /scratch/samples/HR_subset.xml 处的 XML 文件导入子集定义\n" +
                    "      \n" +
                    "    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred_name=DBCredsNormal  -target_name=sample_database -target_type=oracle_database\n" +
                    "      使用首选数据库普通身份证明从路径 /scratch/samples/HR_subset.xml 处的 XML 文件导入子集定义。" },
            { "SUBSET_EXPORT_MODEL_SUMMARY", "\t\t\t-- 在指定目录路径处作为 XML 文件导出指定的子集定义。" },
            { "SUBSET_EXPORT_MODEL_USAGE", "emcli export_subset_definition\n" +
                    "   -subset_name=<子集定义名称>\n" +
                    "   [-file_name=<文件名>]\n" +
                    "   [-directory=<目录路径>]\n\n\n" +
                    "说明:\n" +
                    " 在指定目录位置处作为 XML 文件导出指定的子集定义。\n\n" +
                    "选项:\n" +
                    "   -subset_name\n" +
                    "        要导出的子集定义名称。\n" +
                    "   -file_name\n" +
                    "        用于保存所导出文件的文件名。\n" +
                    "        如果未指定 file_name, 则将用子集定义名称进行保存。\n" +
                    "        如果指定而不带扩展名, 则 '.xml' 将用作默认扩展名。\n" +
                    "   -directory\n" +
                    "        用于保存所导出文件的目录位置。\n" +
                    "        如果未指定目录, 则将文件保存在当前目录中。\n\n" +
                    "输出:\n" +
                    "    导出成功或错误消息\n\n" +
                    "示例:\n" +
                    "   emcli export_subset_definition -subset_name=HR_Subset\n" +
                    "      在当前目录中作为 XML 导出具有名称 HR_Subset 的子集定义。\n" +
                    "   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset -file_name=HR_Subset_Export\n" +
                    "      在目录路径 /scratch/subset 处使用名称 HR_Subset_Export 作为 XML 导出具有名称 HR_Subset 的子集定义。" },
            { "LIST_SUBSET_DEFINITIONS_SUMMARY", "\t\t\t-- 获取子集定义, adm 和目标名称的列表"},
            { "LIST_SUBSET_DEFINITIONS_USAGE", "emcli list_subset_definitions\n" +
                    "   [-subset_name=<Subset definition name filter>]\n" +
                    "   [-adm_name=<Application data model filter>]\n" +
                    "   [-target_name=<Target name filter>]\n" +
                    "   [-string_match]\n" +
                    "   [-script | -format=[name:<pretty|script|csv>];\n" +
                    "                      [column_separator:\"column_sep_string\"];\n" +
                    "                      [row_separator:\"row_sep_string\"];\n" +
                    "   ]\n" +
                    "   [-noheader]\n\n" +
                    "说明:\n" +
                    "  获取子集定义, adm 和目标名称的列表。\n\n" +
                    "选项:\n" +
                    "  -subset_name\n" +
                    "    子集定义名称过滤器。可以是完整值或模式匹配 (%)。\n" +
                    "  -adm_name\n" +
                    "    应用程序数据模型 (ADM) 名称过滤器。可以是完整值或模式匹配 (%)。\n" +
                    "  -target_name\n" +
                    "    数据库目标名称过滤器。可以是完整值或模式匹配 (%)。\n" +
                    "  -string_match\n" +
                    "    对子集定义名称, 目标名称和 adm 名称使用完全字符串匹配。\n" +
                    "  -script\n" +
                    "    此选项相当于 -format='name: script'\n" +
                    "  -format\n" +
                    "    格式说明 (默认值为 -format=\"name: pretty\")。\n" +
                    "    -format=\"name:pretty\" 以便于阅读的格式显示输出表, 这种格式不适合通过脚本进行语法分析。\n" +
                    "    -format=\"name:script\" 将默认列分隔符设置为制表符, 将默认行分隔符设置为换行符。\n" +
                    "    -format=\"name:csv\" 将列分隔符设置为逗号, 将行分隔符设置为换行符。\n" +
                    "  -noheader\n" +
                    "    如果指定此选项, 则不会输出列标题。\n\n" +
                    "输出列:\n" +
                    "    子集定义, Adm 名称, 目标名称\n\n" +
                    "示例:\n" +
                    "   emcli list_subset_definitions\n" +
                    "      列出所有子集定义。\n\n" +
                    "   emcli list_subset_definitions -subset_name=hr_subset -string_match\n" +
                    "      列出名为 hr_subset 的子集定义\n\n" +
                    "   emcli list_subset_definitions  -subset_name=credit_card%\n" +
                    "      列出其名称以 credit_card 开头的所有子集定义\n\n" +
                    "   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n" +
                    "      列出基于应用程序数据模型 EBS_GL 的所有子集定义\n\n" +
                    "   emcli list_subset_definitions -target_name=testdb -string_match\n" +
                    "      列出在名为 testdb 的数据库上创建的所有子集定义\n\n" +
                    "   emcli list_subset_definitions -target_name=test%\n" +
                    "      列出在其名称以 test 开头的数据库上创建的所有子集定义\n\n" +
                    "   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n" +
                    "      列出其名称以 credit 开头且在其名称以 test 开头的数据库上创建的所有子集定义\n\n" +
                    "   emcli list_subset_definitions -noheader\n" +
                    "      列出不带列标题的所有子集定义。" },
            { "GENERATE_SUBSET_SUMMARY", "\t\t\t\t-- 使用指定的子集定义和目标数据库生成子集。" },
            { "GENERATE_SUBSET_USAGE", "emcli generate_subset\n" +
                    "  -subset_name=<Subset Definition Name>\n" +
                    "  -target_name=<Target Name>\n" +
                    "  -target_type=<Target Type>\n" +
                    "  [-in_place_delete]\n" +
                    "  [-full_database_export]\n" +
                    "  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
                    "  [-db_cred_name=<Database Credential Name>]\n" +
                    "  [-host_cred_name=<Host Credential Name>]\n" +
                    "  [-rule_parameters=<Rule Parameters>]\n" +
                    "  [-subset_directory=<Database Directory Object Name>]\n" +
                    "  [-custom_directory_path=<Custom Directory Path> ]\n" +
                    "  [-use_external_directory]\n" +
                    "  [-external_directory=<External Directory Object Name>]\n" +
                    "  [-export_file_name=<Export File Name>]\n" +
                    "  [-max_file_size=< Maximum File Size (MB)>]\n" +
                    "  [-max_threads=< Maximum Number of Threads>]\n" +
                    "  [-compress_dump_file=<Compress Dump>]\n" +
                    "  [-encrypt_dump_file]\n" +
                    "  [-encryption_password=<Encryption Password>\n" +
                    "  [-confirm_encryption_password=<Encryption Password Confirmation>]\n" +
                    "  [-seed_flag]\n" +
                    "  [-seed_password=<Seed Password>]\n" +
                    "  [-log_file_name=<Log File Name>]\n" +
                    "  [-job_name=<Job Name>]\n" +
                    "  [-job_description=<Job Description>]\n" +
                    "  [-is_non_prod_env]\n\n" +
                    "说明:\n" +
                    "  使用指定的子集定义和目标数据库生成子集\n\n" +
                    "选项:\n" +
                    "        -subset_name\n" +
                    "                用于生成子集的现有子集定义的名称。\n" +
                    "        -target_name\n" +
                    "                 数据库目标名。\n" +
                    "        -target_type\n" +
                    "                目标类型。目标类型的可能值有 'oracle_database', 'rac_database' 和 'oracle_pdb'。\n" +
                    "        -in_place_delete\n" +
                    "                此标记决定生成子集操作。默认操作是将数据导出到转储文件。\n" +
                    "                设置此标记可从指定目标中删除数据。\n" +
                    "        -full_database_export\n" +
                    "                此标记确定子集转储文件内容。默认操作为导出子集定义中表的子集数据。\n" +
                    "                设置此标记以导出完整数据库以及子集数据。\n" +
                    "        -db_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的用来连接所选目标数据库的现有身份证明名称。\n" +
                    "        -db_pref_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的首选身份证明的名称。\n" +
                    "                此参数的有效值是:\n" +
                    "                        1. DBCredsNormal: 用于 oracle_database 目标的默认普通身份证明集。\n" +
                    "                        2. DBCredsSYSDBA: 用于 oracle_database 目标的 SYSDBA 身份证明集。\n" +
                    "                用户必须提供 db_pref_cred_name 或 db_cred_name 的值。\n" +
                    "        -host_cred_name\n" +
                    "                Enterprise Manager 资料档案库中存储的用来访问目标主机的现有主机身份证明名称。\n" +
                    "                如果未指定值, 则使用此目标的首选主机身份证明集来访问目标主机。\n" +
                    "        -rule_parameters\n" +
                    "                值到规则参数名的映射。\n" +
                    "                如果任何规则参数缺少值, 则必须指定此参数的值。但是, 也可以使用此选项覆盖指定值。\n" +
                    "                例如\n" +
                    "                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n" +
                    "        -subset_directory\n" +
                    "                用于保存转储文件和日志文件的目录位置对象名。\n" +
                    "                例如: DATA_PUMP_DIR\n" +
                    "        -custom_directory_path\n" +
                    "                目标主机上用于保存转储文件和日志文件的用户指定的目录位置。\n" +
                    "                例如: /scratch/user/subset_dir\n" +
                    "                用户必须提供 subset_directory 或 custom_directory_path 的值。\n" +
                    "        -use_external_directory\n" +
                    "                允许使用外部目录 (集群/共享文件系统或 ASM) 以加快导出转储的标记。\n" +
                    "                如果设置了此参数, 则用户必须提供 external_directory 的值\n" +
                    "        -external_directory\n" +
                    "                用于加快导出转储的外部目录 (集群/共享文件系统或 ASM)\n" +
                    "                例如: DATA_PUMP_DIR\n" +
                    "        -export_file_name\n" +
                    "                用于保存转储文件的文件名。如果未指定, 则默认值是 EXPDAT%U.DMP。\n" +
                    "                用户可以在文件名中使用 '%U' 通配符来表示一组转储文件\n" +
                    "        -max_file_size\n" +
                    "                以 MB 为单位的最大文件大小。如果未指定, 则默认值是 100。\n" +
                    "        -max_threads\n" +
                    "                为导出操作创建的最大线程数。如果未指定, 则默认值是 1。\n" +
                    "        -compress_dump_file\n" +
                    "                用于在导出操作期间启用数据压缩的标记。\n" +
                    "        -encrypt_dump_file\n" +
                    "                用于在导出操作期间启用数据加密的标记。\n" +
                    "        -encryption_password\n" +
                    "                用于在导出操作期间加密数据的口令密钥。\n" +
                    "                如果设置了 encrypt_dump_file 标记但未指定此参数的值, 则会提示用户提供加密口令。\n" +
                    "                为使操作安全, 建议不应将口令存储在脚本中, 而是指定一次, 提示提供相同口令。\n" +
                    "        -confirm_encryption_password\n" +
                    "                encryption_password 确认。\n" +
                    "                此参数的值应与 encryption_password 相同。\n" +
                    "                如果设置了 encrypt_dump_file 标记但未指定此参数的值, 则会提示用户确认加密口令。\n" +
                    "                为使操作安全, 建议不应将口令存储在脚本中, 而是指定一次, 提示提供相同口令。\n" +
                    "        -seed_flag\n" +
                    "                此标记指示子集定义包含一个或多个掩码定义, 并且任何掩码定义包含替代或加密格式。\n" +
                    "        -seed_password\n" +
                    "                子集定义包含一个或多个掩码定义并且任何掩码定义包含替代或加密格式时要使用的种子字符串。\n" +
                    "                如果设置了 seed_flag 但未指定此参数的值, 则会提示用户提供种子口令。\n" +
                    "                该种子可以是任何文本字符串。\n" +
                    "                为使操作安全, 建议不应将口令存储在脚本中, 而是指定一次, 提示提供相同口令。\n" +
                    "        -log_file_name\n" +
                    "                保存日志文件的文件名。默认值为 EXPDAT.LOG\n" +
                    "        -is_non_prod_env\n" +
                    "                确认指定数据库不是生产数据库。此参数是原位删除选项的必需参数。\n" +
                    "        -job_name\n" +
                    "                生成子集作业名。\n" +
                    "        -job_description\n" +
                    "                作业说明。\n\n" +
                    "输出:\n" +
                    "     成功/错误消息以及作业名 (如果适用)。\n\n" +
                    "示例:\n" +
                    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
                    "        将数据导出到转储文件的示例。\n" +
                    "        \n" +
                    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR\n" +
                    "        使用首选数据库和主机身份证明将数据导出到转储文件的示例。如果使用首选主机身份证明, 则不需要指定任何参数。\n" +
                    "        \n" +
                    "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database -custom_directory_path=/scratch/user/custom_location -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n" +
                    "        将数据导出到用户指定位置处的转储文件的示例。  \n" +
                    "    \n" +
                    "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR -rule_parameters=\"department_id:80;order_id:2400\"\n" +
                    "        使用规则参数将数据导出到转储文件的示例。               \n" +
                    "            \n" +
                    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -encryption_password  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
                    "        启用加密的情况下将数据导出到转储文件的示例。此处将提示用户提供 encryption_password 和 confirm_encryption_password。  \n\n" +
                    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n" +
                    "        从指定的目标数据库中删除数据的示例。要从目标数据库中删除数据, 只需按照示例设置 in_place_delete 和 is_non_prod_env 标记即可。\n\n" }};

    /**
     * ListResourceBundle calls this the first time it needs a key, turns the pairs into a map, and
     * caches that map, so later calls to getString or getObject don't read the array again.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every caller of
        // getContents sees the same rows. Once the superclass has cached its lookup map, any later
        // changes to this array do not reach lookups through that loaded bundle instance.
        return contents;
    }
}
