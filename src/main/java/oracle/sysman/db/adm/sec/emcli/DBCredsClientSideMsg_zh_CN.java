/*
 * Supplies Simplified Chinese texts for the database emcli verbs update_db_password,
 * get_db_account, get_db_profile and update_db_account_status: a help-group title, a one-line
 * summary and a full usage page per verb, plus two wider group titles. The class keeps its data in
 * one static two-column array and hands it over through getContents, with no other state.
 * ListResourceBundle reads that array when it builds its key-to-value map and serves getString and
 * getObject calls from the map. When ResourceBundle.getBundle resolves a Chinese (China) locale,
 * it picks this class by its _zh_CN suffix and links less specific bundles as parents, so a key
 * missing here is looked up in the parent.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/*
 Simplified Chinese client-side help texts for the database credential and
 account emcli verbs, as (key, value) pairs looked up by key.
 */
public class DBCredsClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each inner array is one row with the key first and the text second; ListResourceBundle throws
   * NullPointerException for a null key or value, and if a key appears twice the later row
   * replaces the earlier one in its map. Keys match exactly and case-sensitively, so a caller
   * asking for an unknown key falls through to the parent bundles and then gets
   * MissingResourceException. Rows come in sets per verb, named like *_HELP_GROUP, *_SUMMARY and
   * *_USAGE. Every summary value opens with two tabs, two spaces and "--". Each usage value is a
   * chain of literals joined with + into one constant string, so embedded \n and \t escapes set
   * the printed layout. Option names, defaults, verb names and the example command lines stay in
   * ASCII inside the Chinese prose, so they read the same in every locale.
   */
  private final static Object[][] contents =
  {
    {
      "DBCREDS_HELP_GROUP", "身份证明命令动词 - Oracle 数据库"
    }
    ,
    {
      "DBACCNT_MGMT_HELP_GROUP", "帐户管理命令动词 - Oracle 数据库"
    }
    ,
    {
      "UPDATE_DB_PASSWORD_SUMMARY", "\t\t  -- 更新 EM 身份证明子系统中的目标口令更改以及目标数据库上的更改"
    }
    ,
    {
      "UPDATE_DB_PASSWORD_USAGE",
      "  emcli update_db_password\n" +
      "        -target_name=\"tname\"\n" +
      "        -user_name=\"user_name\"\n" +
      "        [-target_type=\"ttype\"]\n" +
      "        [-role=SYSDBA]\n" +
      "        [-unlock=\"yes/no\" default \"yes\" ]\n" +
      "        [-connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"DBNamedCreds:unamedcreds\" 或 \"DBCredsOwner:ucredsowner;DBNamedCreds:unamedcreds\"] \n" +
      "        [-change_all_references=\"yes/no\" default \"yes\"]\n" +
      "        [-copy_password_file=\"yes/no\" default \"no\" ]\n" +
      "        [-host_creds= \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" 或 \"HostName:hname;HostNamedCreds=hnamedcreds\" 或 \"HostName:hname;HostCredsOwner:hcredsowner;HostNamedCreds=hnamedcreds\")+]\n" +
      "        [-change_at_target=\"yes/no\" default \"yes\" ]\n" +
      "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
      "        [-validate_only=\"yes/no\" default \"no\"]\n" +
      "  [ ] 指示参数是可选的。 \n\n" +
      "  说明:\n" +
      "    更新 EM 身份证明子系统中新的目标数据库口令, 并在管理代理上传播收集/监视身份证明。 \n\n" +
      "  选项:\n" +
      "    -target_name\n" +
      "        目标的名称。 \n" +
      "    -user_name\n" +
      "        数据库用户的名称。user_name 区分大小写。 \n" +
      "    -target_type\n" +
      "        目标的类型。此命令动词中可能的目标类型值有:\n" +
      "            - oracle_database\n" +
      "            - rac_database\n" +
      "        此参数的默认值为 oracle_database\n" +
      "    -change_all_references\n" +
      "        指示是否必须更改 Enterprise Manager 的所有用户名引用中的口令。\n" +
      "        可能的值: \n" +
      "          yes - 在 EM 中更新此口令的所有引用。 \n" +
      "          no - 更新当前已登录用户的口令\n" +
      "        此选项的默认值为 YES。 \n" +
      "    -change_at_target\n" +
      "        指示是否必须在目标数据库和 Enterprise Manager 上更改口令。 \n" +
      "        可能的值: \n" +
      "          yes - 更改目标数据库上的口令。 \n" +
      "          no - 仅更新 Enterprise Manager 上的口令。 \n" +
      "        此选项的默认值为 YES。 \n" +
      "    -role\n" +
      "       数据库用户角色。 \n" +
      "    -unlock\n" +
      "       指示是否取消锁定用户。可能值: \n" +
      "          yes - 取消锁定用户。 \n" +
      "           no - 请勿尝试取消锁定用户。 \n" +
      "         此选项的默认值为 YES, 并且此选项仅在提供 connect_as 选项时使用。 \n" +
      "    -connect_as\n" +
      "        连接到目标数据库的身份。用户可以通过此选项来更改其他用户的口令而无需作为该用户登录。应该使用以下任意格式指定:\n" +
      "           -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
      "           -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
      "        如果未指定, 则口令将自行更改。 \n" +
      "    -copy_password_file\n" +
      "        指示是跨 RAC 中的实例还是跨 Data Guard 环境中的辅助数据库复制口令文件 (根据需要)。此选项为“是”时, 必须指定 host_creds。 \n" +
      "        可能的值: \n" +
      "             yes - 复制口令文件。 \n" +
      "              no - 请勿尝试复制口令文件。 \n" +
      "          此选项的默认值为 NO。 \n" +
      "     -host_creds \n" +
      "         复制口令文件时所使用的主机身份证明信息。 \n" +
      "         可以按照以下格式指定多个主机的身份证明: \"(HostName:hname;HostUserName:huname;HostPassword:hpassword\" 或 \"HostNamedCreds=hnamedcreds\")+ \n" +
      "    -input_file\n" +
      "        使用此选项可隐藏口令。指定包含旧口令和新口令的文件路径。每个路径必须伴随有口令选项中所引用的标记。 \n" +
      "    -validate_only\n" +
      "        指示是否仅验证提到的选项而不执行任何操作。 \n" +
      "            yes - 验证提到的选项。请勿执行任何操作。在控制台上显示任何验证错误。 \n" +
      "             no - 根据提到的选项执行操作。 \n" +
      "            此选项的默认值为 NO。 \n\n" +
      "  注: 执行后, 系统将提示您 \n" +
      "        在无回显模式下输入以下值:\n" +
      "        -old_password \n" +
      "        -new_password \n" +
      "        -retype_new_password\n" +
      "        此选项隐藏在命令行上显示的口令 \n\n" +
      " 示例 \n" +
      "    请参阅以下示例:\n" +
      "  示例 1:\n" +
      "     以下示例在所有 EM 身份证明引用中更新目标 myDB 的用户 Admin1 的口令, 但不在目标上更新。 \n" +
      "    emcli update_db_password\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n\n" +
      "  示例 2:\n" +
      "      以下示例在目标上自行更改目标 myDB 的用户 Admin1 的口令, 并更新所有 EM 身份证明引用 \n" +
      "    emcli update_db_password\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -change_at_target=yes\n\n" +
      "  示例 3:\n" +
      "     以下示例在目标上自行更改目标数据库的 sys 口令, 将口令文件复制到所有实例并更新所有 EM 身份证明引用\n" +
      "    emcli update_db_password\n" +
      "          -user_name=sys\n" +
      "          -target_name=database\n" +
      "          -role=sysdba\n" +
      "          -change_at_target=yes\n" +
      "          -copy_password_file=yes\n" +
      "          -host_creds=\"HostName:abc.example.com;HostUserName:huname;HostPassword:hpassword\"\n\n" +
      "  示例 4:\n" +
      "     以下示例在目标上使用命名身份证明 SYS_myDB 更改目标 myDB 的用户 Admin1 的口令, 并更新所有 EM 身份证明引用\n" +
      "     emcli update_db_password\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -change_at_target=yes\n" +
      "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n"
    }
    ,
    {
      "SHOW_DBACCOUNT_HELP_GROUP", "显示数据库帐户命令动词 - Oracle 数据库"
    }
    ,
    {
      "SHOW_DB_ACCOUNT_SUMMARY", "\t\t  -- 显示给定搜索标准的用户名, 概要文件, 帐户状态, 验证类型和失效日期等数据库帐户详细信息"
    }
    ,
    {
      "SHOW_DB_ACCOUNT_USAGE",
      "  emcli get_db_account\n" +
      "        -target_name=\"tname\"\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "        [-user_name=\"user_name\"]\n" +
      "        [-target_type=\"ttype\"]\n" +
      "        [-profile=profile default \"\"]\n" +
      "        [-account_status=account_status default \"\" ]\n" +
      "        [-authentication_type=auth_type default \"\"]\n" +
      "        [-expire_in_hours=hours default 0] \n" +
      "        [-limit_rows=limit_rows default 25 ]\n" +
      "        [-noheader]\n" +
      "        [-script | -format=\n" +
      "                           [name:<pretty|script|csv>];\n" +
      "                           [column_separator:\"column_sep_string\"];\n" +
      "                           [row_separator:\"row_sep_string\"];\n" +
      "        ]\n" +
      "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
      "        [-validate_only=\"yes/no\" default \"no\"]\n" +
      "  [ ] 指示参数是可选的。 \n\n" +
      "  说明:\n" +
      "    显示给定搜索标准的用户名, 概要文件, 帐户状态, 验证类型和失效日期等数据库帐户详细信息 \n\n" +
      "  选项:\n" +
      "    -target_name\n" +
      "        目标的名称。 \n" +
      "    -user_name\n" +
      "        要搜索的用户名。可以包括以分号 (;) 分隔的多个用户名。此选项的默认值为空字符串, 结果中将显示所有用户。user_name 区分大小写。 \n" +
      "    -target_type\n" +
      "        目标的类型。此命令动词中可能的目标类型值有:\n" +
      "            - oracle_database\n" +
      "            - rac_database\n" +
      "        此参数的默认值为 oracle_database\n" +
      "    -profile\n" +
      "        要搜索的数据库帐户的概要文件。此选项的默认值为空字符串。结果中将显示具有任何概要文件的用户。 \n" +
      "    -account_status\n" +
      "        要搜索的帐户状态。此选项的默认值为空字符串。结果中将显示任意帐户状态的用户。 \n" +
      "    -authentication_type\n" +
      "        要搜索的验证类型。此选项的默认值为空字符串。结果中将显示任意验证类型的用户。 \n" +
      "   -expire_in_hours \n" +
      "        指定此选项以获取将在指定小时内失效的所有用户 \n" +
      "    -limit_rows\n" +
      "       结果中显示的最大行数。此选项的默认值为 25。 \n" +
      "    -script\n" +
      "        此选项相当于 -format=\"name:script\"。 \n" +
      "    -format\n" +
      "        格式说明 (默认值为 -format=\"name:pretty\")。 \n" +
      "        -format=\"name:pretty\" 以易于阅读的格式显示输出表, 脚本无法对此格式进行语法分析。 \n" +
      "        -format=\"name:script\" 将默认列分隔符设置为制表符, 将默认行分隔符设置为换行符。可以指定列和行的分隔符字符串以更改这些默认设置。 \n" +
      "        -format=\"name:csv\" 将列分隔符设置为逗号, 将行分隔符设置为换行符。 \n" +
      "    -noheader\n" +
      "        显示不带列标题的表格式输出。 \n" +
      "    -connect_as\n" +
      "        指定如何连接到目标数据库。应该使用以下两种格式之一指定:\n" +
      "        --\"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
      "        -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
      "    -input_file\n" +
      "        使用此选项可隐藏口令。指定包含 connect_as 的文件的路径。每个路径必须伴随有在选项中引用的标记。 \n" +
      "    -validate_only\n" +
      "        指示是否验证提到的选项而不执行任何操作。 \n" +
      "            yes - 验证提到的选项。请勿执行任何操作。在控制台上显示任何验证错误。 \n" +
      "             no - 根据提到的选项执行操作。 \n" +
      "            此选项的默认值为 NO。 \n\n" +
      " 输出 \n" +
      "  输出列: 用户名, 概要文件, 帐户状态, 授权类型 \n\n" +
      " 示例 \n" +
      " 请参阅以下示例: \n" +
      "  示例 1:\n" +
      "    在以下示例中, 使用命名身份证明 SYS_myDB 来获取数据库 myDB 上用户 Admin1 的详细信息。 \n" +
      "    emcli get_db_account\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n" +
      "  示例 2:\n" +
      "     在以下示例中, 使用 sysdba 用户按照指定的搜索标准获取所有帐户的详细信息。 \n" +
      "    emcli get_db_account\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -profile=DEFAULT\n" +
      "          -account_status=OPEN\n" +
      "          -authentication_type=PASSWORD\n" +
      "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n\n" +
      "  示例 3:\n" +
      "      在以下示例中, 使用由 EM 用户 TEST_EM_USER 拥有的身份证明 TEST_myDB_Creds 来获取目标 myDB 中 100 个帐户的详细信息。 \n" +
      "    emcli get_db_account\n" +
      "          -target_name=myDB\n" +
      "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
      "          -limit_rows=100\n\n"
    }
    ,
    {
      "SHOW_DBPROFILE_HELP_GROUP", "显示数据库概要文件命令动词 - Oracle 数据库"
    }
    ,
    {
      "SHOW_DB_PROFILE_SUMMARY", "\t\t  -- 显示给定搜索标准的概要文件, 资源名称, 资源类型和限制等数据库概要文件详细信息"
    }
    ,
    {
      "SHOW_DB_PROFILE_USAGE",
      "  emcli get_db_profile\n" +
      "        -target_name=\"tname\"\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "        [-target_type=\"ttype\"]\n" +
      "        [-profile=profile default \"\"]\n" +
      "        [-resource=resource default \"\" ]\n" +
      "        [-limit_rows=limit_rows default 25] \n" +
      "        [-noheader]\n" +
      "        [-script | -format=\n" +
      "                           [name:<pretty|script|csv>];\n" +
      "                           [column_separator:\"column_sep_string\"];\n" +
      "                           [row_separator:\"row_sep_string\"];\n" +
      "        ]\n" +
      "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
      "        [-validate_only=\"yes/no\" default \"no\"]\n" +
      "   [ ] 指示参数是可选的。 \n\n" +
      "  说明:\n" +
      "    显示给定搜索标准的概要文件, 资源名称, 资源类型和限制等数据库概要文件详细信息 \n\n" +
      "  选项:\n" +
      "    -target_name\n" +
      "        目标的名称。 \n" +
      "    -profile\n" +
      "        要搜索的概要文件。可以包括以分号 (;) 分隔的多个概要文件。此选项的默认值为空字符串, 结果中将显示所有概要文件。概要文件区分大小写。 \n" +
      "    -target_type\n" +
      "        目标的类型。此命令动词中可能的目标类型值有:\n" +
      "            - oracle_database\n" +
      "            - rac_database\n" +
      "        此参数的默认值为 oracle_database\n" +
      "    -resource\n" +
      "        要搜索的数据库概要文件的资源名称。此选项的默认值为空字符串, 结果中将显示具有匹配资源名称的概要文件。 \n" +
      "    -limit_rows\n" +
      "       结果中显示的最大行数。此选项的默认值为 25。 \n" +
      "    -script\n" +
      "        此选项相当于 -format=\"name:script\"。 \n" +
      "    -format\n" +
      "        格式说明 (默认值为 -format=\"name:pretty\")。 \n" +
      "        -format=\"name:pretty\" 以易于阅读的格式显示输出表, 脚本无法对此格式进行语法分析。 \n" +
      "        -format=\"name:script\" 将默认列分隔符设置为制表符, 将默认行分隔符设置为换行符。可以指定列和行的分隔符字符串以更改这些默认设置。 \n" +
      "        -format=\"name:csv\" 将列分隔符设置为逗号, 将行分隔符设置为换行符。 \n" +
      "    -noheader\n" +
      "        显示不带列标题的表格式输出。 \n" +
      "    -connect_as\n" +
      "        连接到目标数据库的身份。可以使用以下任意格式之一指定:\n" +
      "            -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" \n" +
      "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
      "    -input_file\n" +
      "        使用此选项可隐藏口令。指定包含 connect_as 的文件的路径。每个路径必须伴随作为引用选项的标记。 \n" +
      "    -validate_only\n" +
      "        指示是否验证提到的选项而不执行任何操作。 \n" +
      "            yes - 验证提到的选项。请勿执行任何操作。在控制台上显示任何验证错误。 \n" +
      "             no - 根据提到的选项执行操作。 \n" +
      "            此选项的默认值为 NO。 \n\n" +
      " 输出 \n" +
      "  输出列: 概要文件, 资源名称, 资源类型, 限制 \n\n" +
      " 示例 \n" +
      "   请参阅以下示例:\n" +
      "  示例 1:\n" +
      "    在以下示例中, 使用 SYS_myDB 命名身份证明来获取概要文件 DEFAULT 的所有资源的详细信息。 \n" +
      "    emcli get_db_profile\n" +
      "          -target_name=myDB\n" +
      "          -profile=DEFAULT\n" +
      "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n" +
      "  示例 2:\n" +
      "     在以下示例中, 使用 sysdba 身份证明来获取概要文件 DEFAULT 的资源的详细信息。 \n" +
      "    emcli get_db_profile\n" +
      "          -target_name=myDB\n" +
      "          -profile=DEFAULT\n" +
      "          -resource=CONNECT_TIME\n" +
      "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n\n" +
      "  示例 3:\n" +
      "     在以下示例中, 使用由 EM 用户 TEST_EM_USER 拥有的命名身份证明 TEST_myDB_Creds 来获取目标 myDB 中概要文件的 100 个资源详细信息。 \n" +
      "    emcli get_db_profile\n" +
      "          -target_name=myDB\n" +
      "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n" +
      "          -limit_rows=100\n\n"
    }
    ,
    {
      "UPDATE_DBACCNT_HELP_GROUP", "更新数据库帐户状态命令动词 - Oracle 数据库"
    }
    ,
    {
      "UPDATE_DBACCNT_SUMMARY", "\t\t  -- 将数据库帐户状态更新为 LOCKED, OPEN, EXPIRED 和 LOCKED & EXPIRED 中的任何一个"
    }
    ,
    {
      "UPDATE_DBACCNT_USAGE",
      "  emcli update_db_account_status\n" +
      "        -target_name=\"tname\"\n" +
      "        -user_name=\"user_name\"\n" +
      "        -connect_as= \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\" 或 \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\"\n" +
      "        -action=action\n" +
      "        [-target_type=\"ttype\"]\n" +
      "        [-input_file=\"tag1:file_path1;tag2:file_path2;... \"]\n" +
      "        [-validate_only=\"yes/no\" 默认值 \"no\"]\n" +
      "    [ ] 指示参数是可选的。\n\n" +
      "  说明:\n" +
      "    将数据库帐户状态更新为 LOCKED ,OPEN ,EXPIRED 和 LOCKED & EXPIRED 中的任何一个 \n\n" +
      "  选项:\n" +
      "    -target_name\n" +
      "        目标名称。\n" +
      "    -user_name\n" +
      "        数据库用户的名称。user_name 区分大小写。\n" +
      "    -action\n" +
      "        要执行的操作。此选项的可能值为:\n" +
      "        LOCK - 锁定帐户。\n" +
      "        UNLOCK- 取消锁定帐户。\n" +
      "        EXPIRE - 使帐户失效。\n" +
      "        LOCK_AND_EXPIRE - 锁定帐户并使其失效。\n" +
      "        UNLOCK_AND_EXPIRE - 取消锁定帐户并使其失效。\n" +
      "    -target_type\n" +
      "        目标的类型。在此命令动词中目标类型的可能值为:\n" +
      "            - oracle_database\n" +
      "            - rac_database\n" +
      "        此参数的默认值为 oracle_database\n" +
      "    -connect_as\n" +
      "        连接到目标数据库的身份。应该按照以下两种格式之一指定:\n" +
      "          -- \"DBUserName:uname;DBPassword:upassword[;DBRole:SYSDBA]\"\n" +
      "          -- \"[DBCredsOwner:ucredsowner;]DBNamedCreds:unamedcreds\" \n" +
      "    -input_file\n" +
      "        使用此选项可隐藏口令。指定包含 connect_as 的文件的路径。每个路径必须伴随有在此选项中所引用的标记。\n" +
      "    -validate_only\n" +
      "        指示是否仅验证提到的选项而不执行任何操作。\n" +
      "            yes - 验证提到的选项。请勿执行任何操作。在控制台上显示任何验证错误。\n" +
      "             no - 根据提到的选项执行操作。\n" +
      "            此选项的默认值为 NO。\n\n" +
      "  示例 \n" +
      "     以下为 update_db_account_status_verb 命令动词的三个示例。\n" +
      "  示例 1:\n" +
      "     以下示例使用命名身份证明 SYS_myDB 锁定目标数据库 myDB 上的帐户 Admin1。\n" +
      "    emcli update_db_account_status\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -action=LOCK\n" +
      "          -connect_as=\"DBNamedCreds:SYS_myDB\"\n\n" +
      "  示例 2:\n" +
      "      以下示例使用 SYSDBA 取消锁定目标数据库 myDB 上的帐户 Admin1。\n" +
      "    emcli update_db_account_status\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -action=UNLOCK\n" +
      "          -connect_as=\"DBUserName:sys;DBPassword:welcome;DBRole:sysdba\"\n\n" +
      "  示例 3:\n" +
      "       以下示例使用 EM 用户 TEST_EM_USER 的命名身份证明 TEST_myDB_Creds, 取消锁定目标数据库 myDB 上的帐户 Admin1。\n" +
      "    emcli update_db_account_status\n" +
      "          -target_name=myDB\n" +
      "          -user_name=Admin1\n" +
      "          -action=UNLOCK\n" +
      "          -connect_as=\"DBCredsOwner:TEST_EM_USER;DBNamedCreds:TEST_myDB_Creds\"\n\n"
    }
  };



  /**
   * Implements the one abstract method of ListResourceBundle; the base class calls it when it
   * builds the lookup map it uses for handleGetObject and getKeys, not on each getString call.
   * Callers normally never invoke it directly and go through the ResourceBundle lookup methods
   * instead. Because the data sits in a static field set when the class loads, every bundle
   * instance of this class shares the same rows, and calling the method costs no more than a field
   * read.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the static array object itself rather than a new copy, so repeated calls return
    // the identical reference. The base class takes each row's key and value from this array and
    // stores them in its own map, so the array's row order has no effect on lookups, and changes
    // to the array made after that map exists do not reach getString or getObject for this bundle
    // instance.
    return contents;
  }
}
