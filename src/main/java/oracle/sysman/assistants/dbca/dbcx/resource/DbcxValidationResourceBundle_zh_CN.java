/*
 * Provides the Simplified Chinese text for the database-creation validation messages, which
 * ResourceBundle.getBundle loads for the zh_CN locale, and each row maps one
 * DbcxValidationResourceID constant to its message.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_zh_CN extends ListResourceBundle	
{
	/**
	 * A new message needs both a constant in DbcxValidationResourceID and a row here, and because
	 * the rows reference the constants, a misspelt key is a compile error instead of a silent
	 * lookup miss.
	 */
	static final Object[][] contents =
	{
			{ DbcxValidationResourceID.CREATE_DATABASE_ERROR,               "未能创建数据库。"}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_ERROR,       "创建数据库的先决条件检查失败。"}, 
			{ DbcxValidationResourceID.CREATE_DATABASE_PREREQS_SUCCESS,     "创建数据库的先决条件检查成功。"},
			{ DbcxValidationResourceID.CREATE_TEMPLATE_ERROR,               "未能创建数据库模板。"},
			{ DbcxValidationResourceID.TEMPLATE_VALIDATION_SHORT,           "数据库模板检查"}, 
			{ DbcxValidationResourceID.TEMPLATE_LOADED_SUCCESS,             "数据库模板存在, 并且已成功加载。"},
			{ DbcxValidationResourceID.TEMPLATE_LOADED_ERROR,               "加载数据库模板{0}时出错。"},
			{ DbcxValidationResourceID.CHECK_NODE_ACCESSIBILITY,            "检查节点的可访问性"},
			{ DbcxValidationResourceID.VALIDATE_VIPS,                       "验证节点 Vip"},
			{ DbcxValidationResourceID.VALIDATE_DAEMONS,                    "检查 CRS 完整性"},
			{ DbcxValidationResourceID.CHECK_STORAGE_TYPE,                  "检查数据库文件位置的存储类型"},
			{ DbcxValidationResourceID.CHECK_RAC_LISTENERS,                 "检查默认监听程序和 SCAN 监听程序"},
			{ DbcxValidationResourceID.VALIDATE_SERVER_POOLS,               "验证服务器池"},
			{ DbcxValidationResourceID.VALIDATE_FILE_LOCATIONS,             "验证文件位置"},
			{ DbcxValidationResourceID.VALIDATE_STORAGE_SPACE,              "验证所需存储空间"},
		    { DbcxValidationResourceID.VALIDATE_CRS_VERSION,                "验证网格基础结构版本"},
			{ DbcxValidationResourceID.VALIDATE_CLONE_TEMPLATE,             "验证模板中的数据文件"},
			{ DbcxValidationResourceID.VALIDATE_DBIDENTIFICATION,           "验证数据库标识属性"}
	};

	/**
	 * Hands back the static array without copying it, so changing an element after the first
	 * lookup has no effect, since the bundle keeps the map it built from it.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
