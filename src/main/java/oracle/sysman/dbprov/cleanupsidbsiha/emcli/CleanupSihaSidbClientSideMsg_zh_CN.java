/*
 * Supplies Simplified Chinese help text for three emcli verbs (delete_oracle_restart,
 * delete_oracle_database and describe_input), plus one group heading that covers the clean-up
 * verbs together. All strings sit in one static key/value table, and getContents hands that table
 * to the ListResourceBundle machinery, which serves lookups from it. Each verb has three keys that
 * share a prefix: a HELP_GROUP heading, a one-line SUMMARY that starts with "--", and a multi-line
 * USAGE text laid out with tab and newline escapes.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for the zh_CN locale because its name is the base name
 * plus the _zh_CN suffix. A key that is missing here is then searched for in any parent bundles of
 * broader locales, and getObject throws MissingResourceException only if none of them has it.
 */
public class CleanupSihaSidbClientSideMsg_zh_CN extends ListResourceBundle {

    /**
     * Each row is a {key, value} pair, and ten keys are defined. Every key must be a non-null
     * String and every value non-null, or ListResourceBundle throws NullPointerException while
     * building its lookup map. If a key appeared twice, the later row would overwrite the earlier
     * one in that map. Keys must match the strings callers pass to getString exactly, so renaming
     * one here alone makes that lookup fall through to a parent bundle or fail. Inside the USAGE
     * texts, \t indents each line, and \" prints as a literal quote, as in data:"绝对文件路径".
     */
    static final Object[][] contents =
        {
        { "CLEANSIHASIDB_HELP_GROUP", "清除 Oracle Restart 和 Oracle 数据库命令动词" },
        { "CLEANSIHA_HELP_GROUP", "清除 Oracle Restart 作业命令动词" },
        { "CLEANSIHA_SUMMARY", "-- 清除 Oracle Restart" },
        { "CLEANSIHA_USAGE", "emcli delete_oracle_restart\n" +
            "\t-input_file=data:\"绝对文件路径\"\n" +
            "\t[-instances|-software|-all]\n" +
            "\t[-schedule=\n" +
            "\t \t[frequency:interval|weekly|monthly|yearly];\n" +
            "\t \tstart_time:yy-MM-dd HH:mm;\n" +
            "\t \tend_time:yy-MM-dd HH:mm;\n" +
            "\t \t[repeat:#m];\n" +
            "\t \t[months:#,#,#,...];\n" +
            "\t \t[days:#,#,#,...];\n" +
            "\t \t[tz:{timezone ID}];\n" +
            "\t \t[grace_period:xxx];\n" +
            "\t]\n\n" +
            "说明\n" +
            "\t取消配置并删除 Oracle Restart (SIHA)\n\n" +
            "选项\n" +
            "\t -instances\n" +
            "\t     仅取消配置 Oracle Restart (SIHA) 实例\n\n" +
            "\t -software\n" +
            "\t     删除空 Oracle Restart (SIHA) 主目录\n\n" +
            "\t -all\n" +
            "\t     取消配置并删除 Oracle Restart (SIHA) 主目录\n\n" +
            "\t -input_file\n" +
            "\t     包含执行取消配置并删除 Oracle Restart 所必需的参数的属性文件\n" +
            "\t     使用 \"emcli describe_input -oracle_restart\" 命令可获取用于执行清除操作的属性列表。\n\n" +
            "\t -schedule\n" +
            "\t     frequency: Oracle Restart 的删除频率的类型。它可以是时间间隔 (以分钟为单位), 每周, 每月或每年\n" +
            "\t     start_time: 使用格式 yy-MM-dd HH:mm 表示清除 Oracle Restart 的开始时间\n" +
            "\t     end_time: 使用格式 yy-Mm-dd HH:mm 表示清除 Oracle Restart 的结束时间\n" +
            "\t     repeat: 清除 Oracle Restart 的重复速率。如果频率为时间间隔, 则重复速率将以分钟为单位\n" +
            "\t     months: 月数, 在该时间后将重复清除 Oracle Restart\n" +
            "\t     days: 天数, 在该时间后将重复清除 Oracle Restart\n" +
            "\t     tz: 时区 ID, 例如 tz:America/New_York\n\n" +
            "退出代码\n" +
            "\t0 成功时\n" +
            "\t     非零值表示命令动词处理不成功。\n\n" +
            "示例\n" +
            "\temcli delete_oracle_restart -instances -input_file=\"data:/tmp/deletesiha.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n" +
            "\t     使用指定的调度基于属性文件 \"deletesiha.txt\" 清除 Oracle Restart 实例。\n" +
            "\temcli delete_oracle_restart -all -input_file=\"data:/tmp/deletesiha.txt\"\n" +
            "\t     基于属性文件 \"deletesiha.txt\" 清除 Oracle Restart。\n" },
        { "CLEANSIDB_HELP_GROUP", "清除 Oracle 数据库作业命令动词" },
        { "CLEANSIDB_SUMMARY", "-- 清除 Oracle 数据库" },
        { "CLEANSIDB_USAGE", "emcli delete_oracle_database\n" +
            "\t-input_file=data:\"绝对文件路径\"\n" +
            "\t[-instances|-software|-all]\n" +
            "\t[-schedule=\n" +
            "\t \t[frequency:interval|weekly|monthly|yearly];\n" +
            "\t \tstart_time:yy-MM-dd HH:mm;\n" +
            "\t \tend_time:yy-MM-dd HH:mm;\n" +
            "\t \t[repeat:#m];\n" +
            "\t \t[months:#,#,#,...];\n" +
            "\t \t[days:#,#,#,...];\n" +
            "\t \t[tz:{timezone ID}];\n" +
            "\t \t[grace_period:xxx];\n" +
            "\t]\n\n" +
            "说明\n" +
            "\t取消配置并删除 Oracle 数据库\n\n" +
            "选项\n" +
            "\t -software\n" +
            "\t     删除空 SIDB 主目录\n\n" +
            "\t -listeners\n" +
            "\t     删除/取消配置从 Oracle 主目录运行的监听程序。\n\n" +
            "\t -all\n" +
            "\t     删除实例, 监听程序和软件主目录\n\n" +
            "\t -input_file\n" +
            "\t     包含执行取消配置并删除 Oracle 数据库所必需的参数的属性文件\n" +
            "\t     使用 \"emcli describe_input -oracle_database\" 命令可获取用于执行清除操作的属性列表。\n\n" +
            "\t -schedule\n" +
            "\t     frequency: Oracle 数据库的删除频率的类型。它可以是时间间隔 (以分钟为单位), 每周, 每月或每年\n" +
            "\t     start_time: 使用格式 yy-MM-dd HH:mm 表示清除 Oracle 数据库的开始时间\n" +
            "\t     end_time: 使用格式 yy-Mm-dd HH:mm 表示清除 Oracle 数据库的结束时间\n" +
            "\t     repeat: 清除 Oracle 数据库的重复速率。如果频率为时间间隔, 则重复速率将以分钟为单位\n" +
            "\t     months: 月数, 在该时间后将重复清除 Oracle 数据库\n" +
            "\t     days: 天数, 在该时间后将重复清除 Oracle 数据库\n" +
            "\t     tz: 时区 ID, 例如 tz:America/New_York\n\n" +
            "退出代码\n" +
            "\t 0 成功时\n" +
            "\t     非零值表示命令动词处理不成功。\n\n" +
            "示例\n" +
            "\temcli delete_oracle_database -instances -input_file=\"data:/tmp/deletesidb.txt\" -schedule=\"frequency:interval;start_time:15-10-27 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\"\n" +
            "\t    使用指定的调度基于属性文件 \"deletesidb.txt\" 清除 Oracle 数据库实例。\n" +
            "\temcli delete_oracle_database -all -input_file=\"data:/tmp/deletesidb.txt\"\n" +
            "\t    基于属性文件 \"deletesidb.txt\" 清除 Oracle 数据库\n" },
        
        { "DESCRIBE_INPUT_HELP_GROUP", "描述清除输入命令动词" },
        { "DESCRIBE_INPUT_SUMMARY", "-- 描述清除输入" },
        { "DESCRIBE_INPUT_USAGE", "emcli describe_input\n"
            + "\t[-oracle_restart|-oracle_database]\n\n" +
            "说明\n" +
            "\t描述用于清除 Oracle Restart (SIHA) 和 Oracle 数据库 (SIDB) 的输入\n\n" +
            "选项\n" +
            "\t -oracle_restart\n" +
            "\t     描述用于清除 Oracle Restart (SIHA) 的输入。\n\n" +
            "\t -oracle_database\n" +
            "\t     描述用于清除 Oracle 数据库 (SIDB) 的输入。\n\n" +
            "退出代码\n" +
            "\t0 成功时\n" +
            "\t     非零值表示命令动词处理不成功。\n\n" +
            "示例\n" +
            "\temcli describe_input -oracle_restart\n" +
            "\t    描述用于清除 Oracle Restart 的输入。\n" },
        };

    /**
     * ListResourceBundle calls this the first time it needs a key or the key set, and builds its
     * internal map from the rows returned. Every later getObject or getKeys call is answered from
     * that map.
     */
    protected Object[][] getContents() {
        return contents;
    }

}
