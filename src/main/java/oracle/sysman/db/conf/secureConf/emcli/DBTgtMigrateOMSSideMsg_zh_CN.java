/*
 * Supplies the Simplified Chinese texts for the migrate_db_target_from_tcp_to_tcps command verb:
 * success and error messages, help for each option, the usage error and an example command line.
 * ResourceBundle.getBundle picks this class by its zh_CN name suffix. ListResourceBundle reads the
 * key/text rows from getContents on the first lookup. A key missing here is taken from the less
 * specific bundles with the same base name.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Callers reach these texts by key through ResourceBundle, so every key here has to match the one
 * the caller asks for.
 */
public class DBTgtMigrateOMSSideMsg_zh_CN extends ListResourceBundle {

    /**
     * Each row pairs a String key with its text, and a null key makes the first lookup throw
     * NullPointerException. Placeholders are filled by position: SUCCESS_MESSAGE takes port then
     * protocol, and CONN_FAILURE_MSG takes port, protocol and the connection error text, which
     * goes after the embedded line break.
     */
    static final Object contents[][] = {
        {   "SUCCESS_MESSAGE",
            "已成功保存目标, 端口, 协议分别为{0}, {1}"
        },
        { "VERB_FAILURE_MESSAGE",
             "处理命令动词时出错: {0}"
        },
        {   "INVALID_INPUT",
            "文件中指定的输入{0}无效。请检查命令动词帮助。"
        },
        {   "TGT_NOT_EXISTS",
            "指定的目标 {0} : {1} 不是受管目标。"
        },
        { "CWALLET_NOT_EXISTS",
             "指定的 cwallet 文件不存在: {0}。"
        },
        { "SWALLET_NOT_EXISTS",
             "指定的 swallet 文件不存在: {0}。"
        },

        { "CONN_FAILURE_MSG",
            "目标 (分别使用{0},{1}作为端口, 协议) 的测试连接失败。\n连接错误消息: {2}"
        },
        { "PROP_FAILURE_MSG",
            "更新代理的配置属性时失败。{0}。\n"
        },
        { "END_POINTS_ERR",
            "获取端点时出错: {0}"
        },
        {   "VERB_EXAMPLE",
            "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\"" +
            " -target_type\"oracle_database\" <-debug>" +
            "  -wallet_location=\"/scratch/aime/wallets/\"" +
            "  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""
        },
        {   "INPUT_FILE_KEY_OPTION",
            "输入文件应具有如下 \"target_name\" 和 \"target_type\": \n" +
            "  target_name=db1 \n" +
            "  target_type=rac_database \n"
        },
        { "WALLET_LOC_KEY_OPTION",  "提供 wallet 的位置的选项, 用于更新代理端属性。\n"},
        { "WALLET_PASSWD_KEY_OPTION", "提供 wallet 的口令的选项, 用于更新代理端属性。\n"},
        { "WALLET_TYPE_KEY_OPTION", "提供 wallet 文件的类型的选项, 用于更新代理端属性。\n"},
        { "TARGET_NAME_KEY_OPTION", "用于提供目标名称的选项。 \n"},
        { "TARGET_TYPE_KEY_OPTION", "用于提供目标类型的选项 \n"},
        { "DEBUG_OPTION", "调试打开/关闭时输入的选项。"},
        { "VALIDATE_OPTION", "用于仅验证移植的选项。 \n"},
        { "VERB_DESCR", "用于移植数据库目标以保护监视配置 \n"},
        { "VERB_USAGE_ERROR",
                   "命令动词用法错误。\n  emcli migrate_db_target_from_tcp_to_tcps" +
                   "\n        -target_name=\"目标名称\" " +
                   "\n        -target_type=\"目标类型\" " +
                   "\n        -wallet_location=\"<wallet 的全限定路径>\" " +
                   "\n        -wallet_password=\"wallet 口令\" " +
                   "\n        -wallet_type=\"wallet 文件类型\" " +
                   "\n        [-debug] " +
                   "\n\n有关更多示例, 请运行 'emcli help " +
                   "migrate_db_target_from_tcp_to_tcps'。\n "
        },
        { "INPUT_FILE_ERROR",
             "处理文件内容时出现了错误。\n"
        },
        { "NO_TGT_MIGRATE",
             "尚未移植目标, 未找到成功连接。"
        }
    };

    /**
     * Overrides the abstract hook that ListResourceBundle calls once to build its lookup table.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return contents;
    }

}
