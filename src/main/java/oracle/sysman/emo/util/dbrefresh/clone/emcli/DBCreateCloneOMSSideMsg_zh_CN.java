/*
 * Simplified Chinese (zh_CN) messages for submitting a database clone job, returned by key through
 * ListResourceBundle.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_zh_CN extends ListResourceBundle
{

    /**
     * The keys are the same as in the other locale bundles, so callers look up one key whatever
     * the locale.
     */
    static final Object[][] contents = {
         { "SUBMITTING", "正在提交克隆数据库过程..."},
         { "SUBMITTED", "部署过程已成功提交"},
         { "INPUT_FILE_NOT_PRESENT", "提交克隆作业时, 含有属性的输入文件是必需的。"},
         { "CLONE_TYPE_NOT_PRESENT", "属性 'CLONE_TYPE' 是必需的。"},
         { "ERROR_IN_SUBMISSION", "提交克隆数据库作业时出错。"},
         { "PREPARE_INIT_PARAMS", "准备克隆作业的初始化参数。"},
         { "REFDB_NOT_PRESENT", "当源数据库为 RAC 而且无法自动设置时, 属性 'REFERENCE_DB_TARGET' 是必需的。"}
    };

    /**
     * The constructor is public and takes no arguments because ResourceBundle.getBundle creates
     * the bundle class by reflection.
     */
    public DBCreateCloneOMSSideMsg_zh_CN ()
    {
        super() ;
    }

    public Object[][] getContents ()
    {
        return contents ;
    }
}
