/*
 * Supplies the simplified-Chinese (China) text for a command-line tool that discovers, imports and
 * starts database workload captures and replays. The text covers option help, per-verb summaries
 * and long descriptions with sample XML input files, example captions, error and status messages,
 * and table headers and titles. All of it lives in one static two-column array of key/value pairs.
 * Callers reach the array through the standard ResourceBundle lookup chain: getBundle, then
 * getString or getObject, then handleGetObject, whose first use triggers getContents. Callers look
 * messages up by key, so keys must match what the code requests, while the values can be reworded
 * freely. Some values carry positional markers {0}, {1} and {2}, and the caller must supply enough
 * arguments to fill them.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the locale suffix _zh_CN to the base
 * bundle name. The package and class name must therefore stay in step with the base name callers
 * pass. When a key is absent here, lookup continues in the parent bundle that getBundle links in,
 * such as a _zh or base-name bundle if one exists. Only after that does it throw
 * MissingResourceException. getBundle creates the instance reflectively, so the class must stay
 * public with a public no-argument constructor, which the implicit default constructor provides.
 */
public class DbreplayCliOmsSideMsg_zh_CN extends ListResourceBundle {

	/**
	 * Each row is a two-element {key, value} pair, and both must be non-null Strings, because
	 * ListResourceBundle throws NullPointerException on a null key or value when it builds its
	 * table. Several rows end with a comma after the value; Java ignores a trailing comma in an
	 * array initializer, so those rows still hold exactly two elements. The pieces joined with +
	 * are all literals, so each long value is a single compile-time constant, and its \n breaks
	 * and leading spaces are printed exactly as written. The *_SUMMARY values begin with three tab
	 * characters and "-- ", which stay part of the returned string. A caller formatting
	 * IMPORT_WORKLOADS_FAILED with java.text.MessageFormat and one argument gets that argument in
	 * place of {0} after the colon.
	 */
	private static final Object[][] contents = { 
			{ "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS", "将重放以及导入的关联捕获导入 EM 资料档案库中。" }, 
			{ "OPTION_ALL_FOR_IMPORT_WORKLOADS", "将所有捕获 (和重放) 导入 EM 资料档案库中。无需在 XML 输入文件中指定名称, 除非与先前存在的 EM 捕获 (或重放) 存在命名冲突。" }, 
			{ "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER", "描述目录中包含的重放以及捕获。" }, 
			{ "OPTION_ALL_FOR_IMPORT_REPLAYS", "将所有重放导入 EM 资料档案库中。无需在 XML 输入文件中指定名称, 除非与先前存在的 EM 重放存在命名冲突。" }, 
			{ "OPTION_INPUT_XML_FILE_TEMPLATE", "包含命令动词参数的 XML 文件的全限定路径。" }, 
			{ "OPTION_TEMPLATE", "描述命令动词参数的 XML 文件的内容。" }, 
			{ "OPTION_DEBUG", "打开调试模式。" }, 
			{ "IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- 导入目录中包含的捕获 (和重放)。" }, 
			{ "IMPORT_WORKLOADS_DESCRIPTION",
					"导入目录中包含的捕获和重放 (后者可选)。XML 输入文件是必需的, 用以描述包含捕获 (和重放) 数据文件的目录路径; 用于加载捕获 (和重放) 的数据库目标; 以及捕获 (和重放) 名称 (可选), 以便仅将特定捕获 (和重放) 导入 EM 资料档案库中。\n\n输出列\n"
							+ "    EM 实体名称, 实体名称, 数据库名称, 开始时间, 导入状态\n\n"
							+ "示例 XML 文件\n" + 
							"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
							"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" + 
							"    <targetName>database</targetName>\n" + 
							"    <targetType>oracle_database</targetType>\n" + 
							"    <dbHostName>host.example.com</dbHostName>\n" + 
							"    <dbCredRef>\n" + 
							"      <credName>testDB121</credName>\n" + 
							"      <credOwner>sysman</credOwner>\n" + 
							"    </dbCredRef>\n" + 
							"    <dbHostCredRef>\n" + 
							"      <credName>testDBHost121</credName>\n" + 
							"      <credOwner>sysman</credOwner>\n" + 
							"    </dbHostCredRef>\n" + 
							"    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n" + 
							"    <consolidatedDirectory>true</consolidatedDirectory>\n" + 
							"    <replays>\n" + 
							"      <taskName>myTask</taskName>\n" + 
							"      <replay>\n" + 
							"        <nameInEm>myNewConsTrial_1</nameInEm>\n" + 
							"        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" + 
							"        <targetDbName>myTargetDbName</targetDbName>\n" + 
							"      </replay>\n" + 
							"    </replays>\n" + 
							"  </cliImportData>\n\n" + 
							"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
							"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" + 
							"    <targetName>database</targetName>\n" + 
							"    <targetType>oracle_database</targetType>\n" + 
							"    <dbHostName>host.example.com</dbHostName>\n" + 
							"    <dbCredRef>\n" + 
							"      <credName>testDB121</credName>\n" + 
							"      <credOwner>sysman</credOwner>\n" + 
							"    </dbCredRef>\n" + 
							"    <dbHostCredRef>\n" + 
							"      <credName>testDBHost121</credName>\n" + 
							"      <credOwner>sysman</credOwner>\n" + 
							"    </dbHostCredRef>\n" + 
							"    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" + 
							"    <consolidatedDirectory>true</consolidatedDirectory>\n" + 
							"    <captures>\n" + 
							"      <capture>\n" + 
							"        <nameInEm>capture01</nameInEm>\n" + 
							"        <nameInTarget>capture01</nameInTarget>\n" + 
							"        <targetDbName>TGC0</targetDbName>\n" + 
							"       </capture>\n" + 
							"      <capture>\n" + 
							"        <nameInEm>capture10</nameInEm>\n" + 
							"        <nameInTarget>capture10</nameInTarget>\n" + 
							"      </capture>\n" + 
							"    </captures>\n" + 
							"  </cliImportData>\n"
			}, 
			
			{ "IMPORT_WORKLOADS_EXAMPLE_DESC_1", "将所有捕获从目录导入 EM 资料档案库中。" }, 
			{ "IMPORT_WORKLOADS_EXAMPLE_DESC_2", "将捕获从目录导入 EM 资料档案库中。仅导入那些在 XML 输入文件中明确命名的捕获。" },
			{ "IMPORT_WORKLOADS_EXAMPLE_DESC_3", "将所有捕获以及关联重放从目录导入 EM 资料档案库中。" }, 
			{ "IMPORT_WORKLOADS_EXAMPLE_DESC_4", "将捕获和关联重放从目录导入 EM 资料档案库中。仅导入那些在 XML 输入文件中明确命名的捕获及其关联重放。" },
			{ "IMPORT_REPLAYS_SUMMARY", "\t\t\t-- 导入目录中包含的重放。" }, 
			{ "IMPORT_REPLAYS_DESCRIPTION", "导入目录中包含的重放。XML 输入文件是必需的, 用以描述包含重放数据文件的目录路径; 用于加载重放的数据库目标; 以及重放名称 (可选), 以便仅将特定重放导入 EM 资料档案库中。\n\n输出列\n  EM 实体名称, 实体名称, 数据库名称, 开始时间, 导入状态\n\n"
			+ "示例 XML 文件\n" +
			"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
			"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" + 
			"    <targetName>database</targetName>\n" + 
			"    <targetType>oracle_database</targetType>\n" + 
			"    <dbHostName>host.example.com</dbHostName>\n" + 
			"    <dbCredRef>\n" + 
			"      <credName>testDB121</credName>\n" + 
			"      <credOwner>sysman</credOwner>\n" + 
			"    </dbCredRef>\n" + 
			"    <dbHostCredRef>\n" + 
			"      <credName>testDBHost121</credName>\n" + 
			"      <credOwner>sysman</credOwner>\n" + 
			"    </dbHostCredRef>\n" + 
			"    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" + 
			"    <consolidatedDirectory>true</consolidatedDirectory>\n" + 
			"    <replays>\n" + 
			"      <taskName>myTask</taskName>\n" + 
			"      <replay>\n" + 
			"        <nameInEm>myNewConsTrial_1</nameInEm>\n" + 
			"        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" + 
			"        <targetDbName>myTargetDbName</targetDbName>\n" + 
			"      </replay>\n" + 
			"    </replays>\n" + 
			"  </cliImportData>\n" }, 
			{ "IMPORT_REPLAYS_EXAMPLE_DESC_1", "将所有重放从目录导入 EM 资料档案库中。" },
			{ "IMPORT_REPLAYS_EXAMPLE_DESC_2", "将重放从目录导入 EM 资料档案库中。仅导入那些在 XML 输入文件中明确命名的重放。" },
			{ "DISCOVER_WORKLOADS_SUMMARY", "\t\t\t-- 描述目录中包含的捕获 (和重放)。" }, 
			{ "DISCOVER_WORKLOADS_DESCRIPTION", "描述目录中包含的捕获 (和重放)。\n\n输出列\n"
					+ "  实体名称, 数据库名称, 开始时间, 状态\n\n" + "示例 XML 文件\n" +
					"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
					"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" + 
					"    <targetName>database</targetName>\n" + 
					"    <targetType>oracle_database</targetType>\n" + 
					"    <dbHostName>host.example.com</dbHostName>\n" + 
					"    <dbCredRef>\n" + 
					"      <credName>testDB121</credName>\n" + 
					"      <credOwner>sysman</credOwner>\n" + 
					"    </dbCredRef>\n" + 
					"    <dbHostCredRef>\n" + 
					"      <credName>testDBHost121</credName>\n" + 
					"      <credOwner>sysman</credOwner>\n" + 
					"    </dbHostCredRef>\n" + 
					"    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" + 
					"    <consolidatedDirectory>true</consolidatedDirectory>\n" + 
					"  </cliImportData>\n" }, 
			{ "DISCOVER_WORKLOADS_EXAMPLE_DESC_1", "描述目录中包含的捕获和重放。" },
			{ "DISCOVER_WORKLOADS_EXAMPLE_DESC_2", "仅描述目录中包含的捕获。" }, 
			{ "START_REPLAY_SUMMARY", "\t\t\t-- 开始新的重放。" }, 
			{ "START_REPLAY_DESCRIPTION", "在指定的目标数据库中开始重放。\n\n示例 XML 文件\n" +
					"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
					"  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" + 
					"    <taskName>tkSiTask</taskName>\n" + 
					"    <name>tkSiTrial_3</name>\n" + 
					"    <description>Replay start via EMCLI</description>\n" + 
					"    <targetName>database</targetName>\n" + 
					"    <targetType>oracle_database</targetType>\n" + 
					"    <dbHostName>host.example.com</dbHostName>\n" + 
					"    <dbCredRef>\n" + 
					"      <credName>TESTDB121</credName>\n" + 
					"      <credOwner>SYSMAN</credOwner>\n" + 
					"    </dbCredRef>\n" + 
					"    <dbHostCredRef>\n" + 
					"      <credName>TESTDBHOST121</credName>\n" + 
					"      <credOwner>SYSMAN</credOwner>\n" + 
					"    </dbHostCredRef>\n" +
					"    <directoryPath>/storaget/newRepos2/</directoryPath>\n" + 
					"    <consolidatedDirectory>true</consolidatedDirectory>\n" + 
					"    <captures>\n" + 
					"      <captureName>newReposCapture</captureName>\n" + 
					"      <captureName>newReposCapture_3</captureName>\n" + 
					"    </captures>\n" + 
					"    <synchronization>OBJECT_ID</synchronization>\n" + 
					"    <connectTimeScale>100</connectTimeScale>\n" + 
					"    <thinkTimeScale>100</thinkTimeScale>\n" + 
					"    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n" + 
					"    <stsEnabled>true</stsEnabled>\n" + 
					"    <minimumClients>1</minimumClients>\n" + 
					"    <maximumWaitSeconds>10</maximumWaitSeconds>\n" + 
					"    <connectionMappings>\n" + 
					"      <connectionMapping>\n" + 
					"        <captureName>newReposCapture</captureName>\n" + 
					"        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
					"        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" + 
					"      </connectionMapping>\n" + 
					"      <connectionMapping>\n" + 
					"        <captureName>newReposCapture_3</captureName>\n" + 
					"        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
					"        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" + 
					"      </connectionMapping>\n" + 
					"    </connectionMappings>\n" + 
					"    <clientHostConfigurations>\n" + 
					"      <clientHostConfiguration>\n" + 
					"        <hostName>host.example.com</hostName>\n" + 
					"        <hostOsType>Linux</hostOsType>\n" + 
					"        <clientHostCredRef>\n" + 
					"          <credName>TESTHOST</credName>\n" + 
					"          <credOwner>SYSMAN</credOwner>\n" + 
					"        </clientHostCredRef>\n" + 
					"        <replayDbTargetName>database</replayDbTargetName>\n" + 
					"        <replayDbTargetType>oracle_database</replayDbTargetType>\n" + 
					"        <replayDbCredRef>\n" + 
					"          <credName>TESTDB121</credName>\n" + 
					"          <credOwner>SYSMAN</credOwner>\n" + 
					"        </replayDbCredRef>\n" + 
					"        <clients>1</clients>\n" +
					"        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com</serverConnectionIdentifier>\n" + 
					"        <clientOracleHome>/storage/oracle</clientOracleHome>\n" + 
					"        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n" + 
					"      </clientHostConfiguration>\n" + 
					"    </clientHostConfigurations>\n" + 
					"    <schedule>\n" + 
					"      <replayStart>\n" + 
					"        <mode>IMMEDIATE</mode>\n" + 
					"      </replayStart>\n" + 
					"      <captures>\n" + 
					"        <capture>\n" + 
					"          <name>newReposCapture</name>\n" + 
					"          <scheduleInstances>\n" + 
					"            <scheduleInstance>\n" + 
					"              <offsetInSecs>0</offsetInSecs>\n" + 
					"              <scaleUpMultiplier>1</scaleUpMultiplier>\n" + 
					"              <queryOnly>false</queryOnly>\n" + 
					"            </scheduleInstance>\n" + 
					"          </scheduleInstances>\n" + 
					"        </capture>\n" + 
					"        <capture>\n" + 
					"          <name>newReposCapture_3</name>\n" + 
					"          <scheduleInstances>\n" + 
					"            <scheduleInstance>\n" + 
					"              <offsetInSecs>0</offsetInSecs>\n" + 
					"              <scaleUpMultiplier>1</scaleUpMultiplier>\n" + 
					"              <queryOnly>true</queryOnly>\n" + 
					"            </scheduleInstance>\n" + 
					"            <scheduleInstance>\n" + 
					"              <offsetInSecs>300</offsetInSecs>\n" + 
					"              <scaleUpMultiplier>1</scaleUpMultiplier>\n" + 
					"              <queryOnly>false</queryOnly>\n" + 
					"            </scheduleInstance>\n" + 
					"          </scheduleInstances>\n" + 
					"        </capture>\n" + 
					"      </captures>\n" + 
					"    </schedule>\n" + 
					"  </replay>\n" }, 
			{ "START_REPLAY_EXAMPLE_DESC_1", "开始重放。" },
			{ "IMPORT_WORKLOADS_FAILED", "由于以下原因无法导入捕获和/或重放: {0}" },
			{ "IMPORT_WORKLOADS_SUCCESSFUL", "导入作业 \"{0}\" 已成功提交。\n"
					+ "您可以在数据库重放主页上查看状态。此页可通过“EM Enterprise”菜单访问: 质量管理 -> 数据库重放。" }, 
			{ "DISCOVER_WORKLOADS_FAILED", "由于以下原因无法搜索捕获和/或重放: {0}" }, 
			{ "DEBUG_ENABLED", "已启用调试。" }, 
			{ "MISSING_REQUIRED_ELEMENTS",
					"对于某些必需的元素, XML 输入文件缺少有效值。请参考此命令的帮助文本, 查看预期的 XML 输入文件内容示例。" },
			{ "INVALID_CAPTURE_NAME_INPUT",
					"XML 输入文件中包含的捕获名称为空或无效。请为要导入的捕获指定有效的 EM 和目标数据库名称。捕获的 EM 名称只能包含字母数字或下划线字符, 以字母开头, 并且长度不得超过 64 个字符。" }, 
			{ "INVALID_REPLAY_NAME_INPUT",
					"XML 输入文件中包含的重放名称为空或无效。请为要导入的重放指定有效的 EM 和目标数据库名称。重放的 EM 名称只能包含字母数字或下划线字符, 以字母开头, 并且长度不得超过 64 个字符。" },
			{ "INVALID_XML_FORMAT", "XML 输入文件格式无效。" }, { "ERR_READING_OPTIONS", "命令选项无效。" },
			{ "ERR_READING_FILE", "对 XML 输入文件进行语法分析时出现异常错误。" },
			{ "ERR_PRINTING_RESULTS", "打印结果时出现异常错误。" },
			{ "ERR_IMPORT_WORKLOAD_WITH_REPLAY",
					"具有以下名称的捕获与现有 EM 捕获冲突: \"{0}\"。请为要导入的冲突捕获指定其他名称, 或者, 如果现有 EM 捕获代表导入目录中的捕获, 可使用命令 \"emcli import_replays\" 仅导入重放。",
			},
			{ "ERR_IMPORT_REPLAY_ONLY", "EM 中必须已存在重放任务。请检查在 XML 输入文件中指定的重放任务名称。" },
			{ "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED",
					"对于位于目录路径中的捕获以及与指定重放任务关联的捕获, 它们之间不匹配。请相应更新 XML 输入文件, 或者使用其他重放任务名称在指定目录路径中导入捕获以及重放。使用命令 \"emcli import_workloads -include_replays\" 可导入重放和捕获。",
			},
			{ "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED",
					"未搜索到捕获映射。请更新或删除此条目: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}。" },
			{ "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED",
					"未搜索到重放映射。请更新或删除此条目: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}。",
			},
			{ "ERR_PREEXISTING_TASK",
					"对于要导入的重放, EM 中已存在与为要创建的重放任务所指定名称同名的重放任务。请为重放任务提供其他名称。",
			},
			{ "NO_DBA_REPLAY_FOUND", "在指定目录中找不到任何重放。" },
			{ "NO_DBA_WORKLOAD_FOUND", "在指定目录中找不到任何捕获。" },
			{ "NO_DBA_WORKLOAD_REPLAY_FOUND", "在指定目录中找不到任何捕获或重放。" },
			{ "NO_VALID_WORKLOAD_IMPORT", "未指定任何有效的捕获进行导入。" },
			{ "NO_VALID_REPLAY_IMPORT", "未指定任何有效的重放进行导入。" },
			{ "NO_DBA_WORKLOAD_IMPORT",
					"XML 输入文件未指定任何要导入的捕获名称。可使用要导入的捕获名称更新 XML 输入文件, 或使用命令选项 \"-all\" 导入包含在导入目录中的所有捕获。",
			},
			{ "NO_DBA_REPLAY_IMPORT",
					"XML 输入文件未指定任何要导入的重放名称。可使用要导入的重放名称更新 XML 输入文件, 或使用命令选项 \"-all\" 导入包含在导入目录中的所有重放。",
			},
			{ "IMPORT_DUPLICATE_FAILURE_STATUS", "导入失败: EM 中已存在该名称。" },
			{ "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS",
					"导入失败: 捕获和重放可以具有未定义的目标数据库名称或者具有专门定义的目标数据库名称, 但不能同时具有这两者。请更正{0}的 XML 输入文件。",
			},
			{ "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS", "不明确的捕获名称: {0}。必须指定数据库目标名称。" },
			{ "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", "不明确的重放名称: {0}。必须指定数据库目标名称。" },
			{ "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", "导入失败: EM 捕获名称重复: {0}" },
			{ "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS", "导入失败: 工作负载目标数据库名称重复: {0}" },
			{ "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", "导入失败: EM 重放名称重复: {0}" },
			{ "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", "导入失败: 重放目标数据库名称重复: {0}" },
			{ "IMPORT_STARTED_STATUS", "导入已成功开始。" }, 
			{ "HEADER_NAME", "实体名称" },
			{ "HEADER_EM_NAME", "EM 实体名称" }, 
			{ "HEADER_DB_NAME", "数据库名称" }, 
			{ "HEADER_START_TIME", "开始时间" },
			{ "HEADER_STATUS", "状态" }, 
			{ "HEADER_IMPORT_STATUS", "导入状态" }, 
			{ "IMPORTED_CAPTURE_TITLE", "导入的捕获" },
			{ "IMPORTED_REPLAY_TITLE", "导入的重放" }, 
			{ "DISCOVERED_CAPTURE_TITLE", "搜索到的捕获" },
			{ "DISCOVERED_REPLAY_TITLE", "搜索到的重放" }, 
			{ "START_REPLAY_JOB_FAILED", "由于以下原因无法开始重放作业: {0}" },
			{ "START_REPLAY_JOB_SUCCESSFUL", "开始重放作业 \"{0}\" 已成功提交。\n" },
			{ "ERR_PREEXISTING_REPLAY",
					"EM 中已存在与 XML 输入文件所指定名称同名的重放。请提供有效名称以便创建重放。",
			},
			{ "INVALID_WORKLOAD", "EM 中不存在名为 \"{0}\" 的捕获。" },
			{ "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK", "与重放任务 \"{0}\" 关联的捕获集与 XML 输入文件中提供的捕获名称集不匹配。" },
			{ "WORKLOAD_NOT_PREPROCESSED", "重放目录包含未预处理的工作量。" },
			{ "JOB_RUNNING_IN_TARGET", "数据库重放作业 \"{0}\" 正在针对数据库目标运行。请先等待直至作业完成, 然后再继续此重放。" },
			{ "MISSING_REQUIRED_ELEMENTS_FOR_CM",
					"对于 connetionMapping 元素的某些必需子元素, XML 输入文件具有空值或无效值。请参考此命令的帮助文本, 查看预期的 XML 输入文件内容示例。" },
			{ "MISSING_REQUIRED_ELEMENTS_FOR_RCH",
					"对于 clientHostConfiguration 元素的某些必需子元素, XML 输入文件具有空值或无效值。请参考此命令的帮助文本, 查看预期的 XML 输入文件内容示例。" },
			{ "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE",
					"对于 schedule 元素的某些必需子元素, XML 输入文件具有空值或无效值。请参考此命令的帮助文本, 查看预期的 XML 输入文件内容示例。" },
			{ "FEATURE_NOT_SUPPORTED", "目前不支持以下高级重放调度功能: 延迟开始时间和调度相关性。" },
			{ "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY", "单一工作量重放需要恰好调度一个非仅查询实例 (放大倍数为 1), 并且不允许非零偏移量。" },
			{ "NOT_ENOUGH_REPLAY_CLIENTS", "XML 输入文件中指定的最小重放客户机数不足以开始此重放。此重放需要的重放客户机总数为 {0}。" }

	};

	/**
	 * ListResourceBundle calls getContents lazily, the first time a key is looked up or the keys
	 * are listed, rather than when the class loads. It then copies the pairs into its own hash
	 * table, which serves every later lookup on this bundle instance. A failure while building
	 * that table, such as a null entry, therefore surfaces on the first message lookup, not when
	 * getBundle returns.
	 */
	@Override
	protected Object[][] getContents() {
		// The static array itself is returned, not a copy. The library reads it only once per
		// bundle instance and keeps its own table, and getBundle normally hands back a cached
		// instance. Because of this, edits made to the array after that first read do not reach
		// messages already served from the cache.
		return contents;
	}
}
