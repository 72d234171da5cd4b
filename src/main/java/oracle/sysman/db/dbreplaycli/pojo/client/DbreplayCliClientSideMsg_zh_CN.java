/*
 * Supplies the Simplified Chinese (zh_CN) help text for the database replay verbs of the emcli
 * command line. The text covers a help group title, plus a one-line summary and a full usage page
 * for each of import_workloads, import_replays, discover_workloads and start_replay. All text sits
 * in one static table of key/value pairs that getContents hands to ListResourceBundle, which
 * builds its lookup from those pairs. Lookups go through the standard ResourceBundle API, where
 * getBundle picks this class for the zh_CN locale by the _zh_CN suffix of its name.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

import java.util.ListResourceBundle;

/**
 * Keys pair up per verb as NAME_SUMMARY and NAME_USAGE. A renamed key no longer answers lookups
 * that use the old name, so ResourceBundle falls back along its parent chain and throws
 * MissingResourceException if no bundle has the key. Summary values carry their own three leading
 * tabs and a "-- " marker. Usage values use \n for line breaks and escaped quotes inside the
 * sample XML. The start_replay sample uses a replay root element in a different namespace from the
 * cliImportData samples of the other three verbs.
 */
public class DbreplayCliClientSideMsg_zh_CN extends ListResourceBundle
{

    /** Translatable strings. */
    private static final Object[][] contents =
    {
        { "DBREPLAY_HELP_GROUP", "数据库重放命令动词" },
        { "IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- 导入目录中包含的捕获 (和重放)。" },
        {
            "IMPORT_WORKLOADS_USAGE",
            "用法:\n  emcli import_workloads\n"
            + "    -input_file=template:<input file path>\n"
            + "    [-all]\n"
            + "    [-include_replays]\n\n"

            + "说明:\n"
            + "  导入目录中包含的捕获和重放 (后者可选)。XML 输入文件是必需的, "
            + "用以描述包含捕获 (和重放) 数据文件的目录路径; "
            + "用于加载捕获 (和重放) 的数据库目标以及捕获 (和重放) 名称 (可选), "
            + "以便仅将特定捕获 (和重放) 导入 EM 资料档案库中。\n\n"

            + "选项:\n"
            + "  -input_file=template:<input file path>\n"
            + "     包含用于导入过程的参数的 XML 文件的全限定路径。命令 \"emcli discover_workloads "
            + "[-include_replays]\" 可用于生成输出以描述导入目录中包含的捕获 (和重放)。"
            + "可使用命令输出中的名称信息, 通过 EM 以及要导入的捕获 (和重放) 的目标数据库名称对来修改 XML 输入文件。\n"

            + "  -all\n"
            + "     将所有捕获 (和重放) 导入 EM 资料档案库中。无需在 XML 输入文件中指定名称, "
            + "除非与先前存在的 EM 捕获 (或重放) 存在命名冲突。\n"

            + "  -include_replays\n"
            + "     将重放以及导入的关联捕获导入 EM 资料档案库中。\n\n"

            + "另请参阅:\n     discover_workloads, import_replays\n"
            + "\n输出列:\n    EM 实体名称, 实体名称, 数据库名称, 开始时间, 导入状态\n\n"
            + "示例:\n"
            + "   emcli import_workloads -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n"
            + "     将所有捕获从目录导入 EM 资料档案库中。\n"
            + "   emcli import_workloads -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n"
            + "     将捕获从目录导入 EM 资料档案库中。仅导入那些在 XML 输入文件中明确命名的捕获。\n"
            + "   emcli import_workloads -include_replays -all -input_file=template:/storage/xml/import4Captures.xml\n"
            + "     将所有捕获以及关联重放从目录导入 EM 资料档案库中。\n"
            + "   emcli import_workloads -include_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n"
            + "     将捕获和关联重放从目录导入 EM 资料档案库中。仅导入那些在 XML 输入文件中明确命名的捕获及其关联重放。\n\n"

            + "示例 XML 文件:\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <replays>\n"
            + "      <taskName>myTask</taskName>\n"
            + "      <replay>\n"
            + "        <nameInEm>myNewConsTrial_1</nameInEm>\n"
            + "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n"
            + "      </replay>\n"
            + "    </replays>\n"
            + "  </cliImportData>\n\n"

            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <captures>\n"
            + "      <capture>\n"
            + "        <nameInEm>capture01</nameInEm>\n"
            + "        <nameInTarget>capture01</nameInTarget>\n"
            + "      </capture>\n"
            + "      <capture>\n"
            + "        <nameInEm>capture10</nameInEm>\n"
            + "        <nameInTarget>capture10</nameInTarget>\n"
            + "      </capture>\n"
            + "    </captures>\n"
            + "  </cliImportData>\n"
        },
        { "IMPORT_REPLAYS_SUMMARY", "\t\t\t-- 导入目录中包含的重放。" },
        {
            "IMPORT_REPLAYS_USAGE",
            "用法:\n  emcli import_replays\n"
            + "     -input_file=template:<input file path>\n"
            + "     [-all]\n\n"

            + "说明:\n"
            + "  导入目录中包含的重放。XML 输入文件是必需的, "
            + "用以描述包含重放数据文件的目录路径; 用于加载重放的数据库目标"
            + "; 以及重放名称 (可选), 以便仅将特定重放导入 EM 资料档案库中。\n\n"

            + "选项:\n"
            + "  -input_file=template:<input file path>\n"
            + "      包含用于导入过程的参数的 XML 文件的全限定路径。"
            + "命令 \"emcli discover_workloads -include_replays\" 可用于生成输出以描述导入目录中包含的重放。"
            + "可使用命令输出中的名称信息, 通过 EM 以及要导入的重放的目标数据库名称对来修改 XML 输入文件。\n"

            + "  -all\n"
            + "      将所有重放导入 EM 资料档案库中。"
            + "无需在 XML 输入文件中指定名称, 除非与先前存在的 EM 重放存在命名冲突。\n\n"

            + "另请参见:\n"
            + "      discover_workloads, import_workloads\n"
            + "\n输出列:\n    EM 实体名称, 实体名称, 数据库名称, 开始时间, 导入状态\n\n"
            + "示例:\n"
            + "   emcli import_replays -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n"
            + "      将所有重放从目录导入 EM 资料档案库中。\n"
            + "   emcli import_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n"
            + "      将重放从目录导入 EM 资料档案库中。仅导入那些在 XML 输入文件中明确命名的重放。\n\n"

            + "示例 XML 文件:\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <replays>\n"
            + "      <taskName>myTask</taskName>\n"
            + "      <replay>\n"
            + "        <nameInEm>myNewConsTrial_1</nameInEm>\n"
            + "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n"
            + "      </replay>\n"
            + "    </replays>\n"
            + "  </cliImportData>\n"
        },
        { "DISCOVER_WORKLOADS_SUMMARY", "\t\t\t-- 描述目录中包含的捕获 (和重放)。" },
        {
            "DISCOVER_WORKLOADS_USAGE",
            "用法:\n  emcli discover_workloads\n     -input_file=template:<input file path>\n"
            + "     [-include_replays]\n"

            + "\n说明:\n"
            + "    描述目录中包含的捕获 (和重放)。\n\n"

            + "选项:\n"
            + "   -input_file=template:<input file path>\n"
            + "      包含要用于搜索过程的参数的 XML 文件的全限定路径。其中包括包含捕获 (和重放) 数据文件的目录路径"
            + "; 目录是否包含合并重放; 用于加载捕获 (和重放) 的数据库目标; 以及数据库目标和数据库主机目标的身份证明。\n"

            + "   -include_replays\n      描述目录中包含的重放以及捕获。\n\n"

            + "另请参见:\n      import_workloads, import_replays\n"
            + "\n输出列:\n    实体名称, 数据库名称, 开始时间, 状态\n\n"
            + "示例:\n"
            + "   emcli discover_workloads -include_replays -input_file=template:/storage/xml/import4Captures.xml\n"
            + "      描述目录中包含的捕获和重放。\n"
            + "   emcli discover_workloads -input_file=template:/storage/xml/import4Captures.xml\n"
            + "      仅描述目录中包含的捕获。\n\n"

            + "示例 XML 文件:\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>testDB121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>testDBHost121</credName>\n"
            + "      <credOwner>sysman</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "  </cliImportData>\n"
        },
        { "START_REPLAY_SUMMARY", "\t\t\t-- 开始新的重放。" },
        {
            "START_REPLAY_USAGE",
            "用法:\n  emcli start_replay\n     -input_file=template:<input file path>\n\n"

            + "说明:\n    针对目标数据库开始重放。\n\n"

            + "选项:\n"
            + "   -input_file=template:<input file path>\n"
            + "      包含用于开始重放的参数的 XML 文件的全限定路径。\n\n"

            + "另请参阅:\n      import_workloads, import_replays\n\n"
            + "示例:\n"
            + "   emcli start_replay -input_file=template:/storage/xml/newReplay.xml\n\n"
            + "示例 XML 文件:\n"
            + "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n"
            + "    <taskName>tkSiTask</taskName>\n"
            + "    <name>tkSiTrial_3</name>\n"
            + "    <description>通过 EMCLI 开始重放</description>\n"
            + "    <targetName>database</targetName>\n"
            + "    <targetType>oracle_database</targetType>\n"
            + "    <dbHostName>host.example.com</dbHostName>\n"
            + "    <dbCredRef>\n"
            + "      <credName>TESTDB121</credName>\n"
            + "      <credOwner>SYSMAN</credOwner>\n"
            + "    </dbCredRef>\n"
            + "    <dbHostCredRef>\n"
            + "      <credName>TESTDBHOST121</credName>\n"
            + "      <credOwner>SYSMAN</credOwner>\n"
            + "    </dbHostCredRef>\n"
            + "    <directoryPath>/storage/dbr/newRepos2/</directoryPath>\n"
            + "    <consolidatedDirectory>true</consolidatedDirectory>\n"
            + "    <captures>\n"
            + "      <captureName>newReposCapture</captureName>\n"
            + "      <captureName>newReposCapture_3</captureName>\n"
            + "    </captures>\n"
            + "    <synchronization>OBJECT_ID</synchronization>\n"
            + "    <connectTimeScale>100</connectTimeScale>\n"
            + "    <thinkTimeScale>100</thinkTimeScale>\n"
            + "    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n"
            + "    <stsEnabled>true</stsEnabled>\n"
            + "    <minimumClients>1</minimumClients>\n"
            + "    <maximumWaitSeconds>10</maximumWaitSeconds>\n"
            + "    <connectionMappings>\n"
            + "      <connectionMapping>\n"
            + "        <captureName>newReposCapture</captureName>\n"
            + "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n"
            + "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = "
            + "(ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))"
            + "(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n"
            + "      </connectionMapping>\n"
            + "      <connectionMapping>\n"
            + "        <captureName>newReposCapture_3</captureName>\n"
            + "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n"
            + "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = "
            + "(ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))"
            + "(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n"
            + "      </connectionMapping>\n"
            + "    </connectionMappings>\n"
            + "    <clientHostConfigurations>\n"
            + "      <clientHostConfiguration>\n"
            + "        <hostName>host.example.com</hostName>\n"
            + "        <hostOsType>Linux</hostOsType>\n"
            + "        <clientHostCredRef>\n"
            + "          <credName>TESTHOST</credName>\n"
            + "          <credOwner>SYSMAN</credOwner>\n"
            + "        </clientHostCredRef>\n"
            + "        <replayDbTargetName>database</replayDbTargetName>\n"
            + "        <replayDbTargetType>oracle_database</replayDbTargetType>\n"
            + "        <replayDbCredRef>\n"
            + "          <credName>TESTDB121</credName>\n"
            + "          <credOwner>SYSMAN</credOwner>\n"
            + "        </replayDbCredRef>\n"
            + "        <clients>1</clients>\n"
            + "        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com"
            + "</serverConnectionIdentifier>\n"
            + "        <clientOracleHome>/storage/oracle</clientOracleHome>\n"
            + "        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n"
            + "      </clientHostConfiguration>\n"
            + "    </clientHostConfigurations>\n"
            + "    <schedule>\n"
            + "      <replayStart>\n"
            + "        <mode>IMMEDIATE</mode>\n"
            + "      </replayStart>\n"
            + "      <captures>\n"
            + "        <capture>\n"
            + "          <name>newReposCapture</name>\n"
            + "          <scheduleInstances>\n"
            + "            <scheduleInstance>\n"
            + "              <offsetInSecs>0</offsetInSecs>\n"
            + "              <scaleUpMultiplier>1</scaleUpMultiplier>\n"
            + "              <queryOnly>false</queryOnly>\n"
            + "            </scheduleInstance>\n"
            + "          </scheduleInstances>\n"
            + "        </capture>\n"
            + "        <capture>\n"
            + "          <name>newReposCapture_3</name>\n"
            + "          <scheduleInstances>\n"
            + "            <scheduleInstance>\n"
            + "              <offsetInSecs>0</offsetInSecs>\n"
            + "              <scaleUpMultiplier>1</scaleUpMultiplier>\n"
            + "              <queryOnly>true</queryOnly>\n"
            + "            </scheduleInstance>\n"
            + "            <scheduleInstance>\n"
            + "              <offsetInSecs>300</offsetInSecs>\n"
            + "              <scaleUpMultiplier>1</scaleUpMultiplier>\n"
            + "              <queryOnly>false</queryOnly>\n"
            + "            </scheduleInstance>\n"
            + "          </scheduleInstances>\n"
            + "        </capture>\n"
            + "      </captures>\n"
            + "    </schedule>\n"
            + "  </replay>\n"
        }
    };

    /**
     * ListResourceBundle calls this to build its key lookup. Each inner array is a pair: a String
     * key at index 0 and its text at index 1. Every usage value is a constant expression of joined
     * literals, so the + chains yield one finished String and cost nothing at lookup time.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the static table itself, the same array object on every call, so every instance
        // of this bundle reads one shared set of strings rather than building its own copy.
        return contents;
    }
}
