/*
 * Simplified Chinese text for the database service messages, looked up by key through
 * ResourceBundle, which falls back to parent bundles for keys absent here.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_zh_CN extends ListResourceBundle {
  /**
   * Only RENAME_PDB_CDB_ERR takes an argument, in placeholder {0}.
   */
  private static final Object[][] contents =
  {
    { "COULDNT_FIND_DB_SYSTEM", "找不到匹配数据库系统"},
    { "COULDNT_FIND_DB_SERVICE_TARGET", "无法根据提供的数据库唯一名称找到数据库服务目标"},
    { "SUCCESS_CREATE_DB_SERVICE_TARGET", "已成功创建数据库服务目标"},
    { "RENAME_PDB_SUCCESS", "已成功重命名插接式数据库"},
    { "RENAME_PDB_FAILURE", "未能重命名插接式数据库"},
    { "INCORRECT_INPUT_DET", "不正确的输入"},
    { "RENAME_PDB_CDB_ERR", "在容器数据库上重命名插接式数据库时出现异常错误: {0}"}   
  };
  public Object[][] getContents() {
    return contents;
  } 
}
