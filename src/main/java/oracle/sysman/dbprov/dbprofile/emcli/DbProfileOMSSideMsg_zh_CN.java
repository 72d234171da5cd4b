/*
 * Supplies Simplified Chinese text for the same message keys, as the resource bundle that
 * ResourceBundle.getBundle picks for the zh_CN locale. Keys missing here fall back to the zh
 * bundle and then the base bundle, and getContents is the only source of entries.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

public class DbProfileOMSSideMsg_zh_CN extends ListResourceBundle
{
    /**
     * The rows use the same keys as the other locale bundles. The ''{0}'' pattern puts one
     * argument inside single quotes when the text goes through MessageFormat, and \n starts a new
     * line within a message.
     */
    static final Object[][] contents = {
        // DBprofile Verbs OMS side messages
	{"PROFILE_NAME_LEN_EXCEEDED",		    "概要文件名不得超过 255 个字符。"}, 
	{"PROFILE_DATA_INVALID",		    "必须指定有效的概要文件数据。"}, 
	{"UNABLE_TO_SET_PROPERTY_VALUE",	    "无法设置属性 ''{0}'' 的值。"}, 
	{"VARIABLE_DOES_NOT_EXIST",		    "变量 ''{0}'' 不存在。"}, 
	{"LIST_VALUE_INVALID_FORMAT",		    "列表变量 ''{0}'' 的格式无效。格式: <变量名>.<索引>"}, 
	{"LIST_INDEX_INVALID_FORMAT",		    "列表变量 ''{0}'' 的索引无效。索引应当是数值 [0-9]。"}, 
	{"INVALID_DATA_TYPE_SPECIFIED",		    "为变量 ''{0}'' 指定的数据类型无效。可能的值包括 EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT。"}, 
	{"INVALID_DATA_MODE_SPECIFIED",		    "为变量指定的数据模式无效。可能的值包括 EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT。"}, 
	{"MISSING_PROFILE_COMPONENT_LOCATION",	    "缺少概要文件组件位置。\n应提供有效的软件库位置。"}, 
	{"INVALID_PROFILE_COMPONENT_LOCATION",	    "提供的软件库位置 ''{0}'' 未指向数据库概要文件。\n应提供有效的软件库位置。"}, 
	{"UNABLE_TO_DELETE_PROFILE",		    "提供的软件库位置 ''{0}'' 指向此时无法删除的概要文件。\n原因可能是它包含 Snap Clone 数据内容, 并且存在根据其中的快照创建的数据库。"}, 
	{"NO_PROFILES_FOUND",			    "在软件库中找不到数据库概要文件"},	 
	{"PROFILE_NAME_MISSING",                    "必须指定有效的概要文件名。"}, 
	{"PROFILE_LOCATION_MISSING",                "必须指定有效的概要文件位置。"}, 
	{"UNABLE_TO_PARSE_DATA_FILE",		    "无法对输入数据文件进行语法分析。"}, 
	{"DEFAULT_SCH",                             "未指定调度, 默认为立即执行"}, 
	{"ERROR",                                   "错误: "}, 
	{"INVALID_TIMEZONE", 			    "时区无效"}, 
        {"INVALID_DATE",                            "日期无效"}, 
	{"INVALID_GRACE_PERIOD",                    "宽限期无效"}, 
	{"INVALID_TIME", 			    "时间无效"}, 
	{"PROPERTY_NAME",                           "名称"}, 
	{"PROPERTY_REQUIRED",                       "必需"}, 
	{"PROPERTY_DESCRIPTION",                    "说明"}, 
	{"SWLIB_NOT_SETUP",			    "提取数据库概要文件时出错。如果尚未配置软件库, 请在配置之后重试。有关详细信息, 请查看 OMS 日志文件。"}, 
	{"INVALID_INTERVAL_PERIOD", 		    "时间间隔无效"}, 
	{"INVALID_PURGE_POLICY_TYPE",		    "清除策略类型无效"}, 
	{"INVALID_PURGE_POLICY_VALUE",		    "清除策略值无效"}, 
	{"INVALID_PURGE_POLICY_EDIT",		    "创建概要文件的执行周期已完成。无法修改清除策略。"} 
    };

    /**
     * ListResourceBundle uses the key and value pairs returned here to answer getString and
     * getObject for this locale.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
}
