/*
 * Holds Traditional Chinese (Taiwan) message strings for adding monitored targets, covering
 * repository conflicts, agent saves, cluster and host matching, credentials and privileges, and
 * exposes them to key lookup through the inherited ListResourceBundle machinery.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for the zh_TW locale from its name suffix, and any key
 * not listed here is looked up in a less specific bundle of the same family.
 */
public class TargetDataMsg_zh_TW extends ListResourceBundle
{

  /**
   * Rows are {key, text}, and each key must match the other locales' keys exactly. {0} and {1} are
   * positional arguments, so ADD_TARGET_VERB_FAILURE formatted with ("a", "b") gives 無法新增目標 "a,
   * b".
   */
  static final Object[][] contents = new Object[][] {

  {"ADD_TARGET_SUCCESS",                         "已順利新增目標 \"{0}\""},
  {"TARGET_EXISTS_ERR",                          "錯誤: 儲存區域中已有目標"},
  {"CANNOT_SAVE_TO_AGENT_ERR",                   "錯誤: 無法將目標儲存至代理程式"},
  {"TARGET_TYPE_DOES_NOT_EXIST_ERR",             "錯誤: 指定的目標類型不存在"},
  {"TARGET_TYPE_NOT_APPLICABLE",                 "錯誤: 指定的目標類型不適用"},
  {"SYNTAX_INVALID_PROPERTY_ERR",                "語法錯誤: 指定的特性無效"},
  {"INSUFFICIENT_PRIVILEGE_ERR",                 "錯誤: 權限不足, 無法變更目標擁有者."},
  {"INSUFFICIENT_MNTR_CREDS_ERR",                 "錯誤: 使用者 \"{0}\" 沒有足夠的監督權限"},
  {"ID_ATTRS_MATCH_ERR",                         "錯誤: 目標 \"{0}\" 已存在以特性為基礎的儲存區域"},
  {"ASSOC_ALREADY_EXISTS_ERR",                   "錯誤: 儲存區域中已有關聯存在"},
  {"ADD_TARGET_VERB_FAILURE",                     "無法新增目標 \"{0}, {1}\"."},
  {"MISSING_PROPERTY_ERR",                       "錯誤: 遺漏必要的特性: {0}"},
  {"INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR",      "錯誤: 建立此目標必須有 CREATE_TARGET 權限"},
  {"TARGET_TYPE_IS_NOT_MAT_ERR",                 "錯誤: 指定的目標類型不是多重代理程式目標類型"},
  {"INSTANCE_TARGET_ERR",                        "錯誤: 執行處理目標 \"{0}:{1}\" 不存在"},
  {"ORACLEHOME_CHK_ERR",                         "執行處理資料庫目標各有不同的「Oracle 本位目錄」"},
  {"INVALID_HOST_CLUSTER_ASSOC_ERR",             "「輸入主機」必須與任何指定之輸入執行處理目標的主機目標 (已新增的主機目標) 相符."},
  {"TIMEZONE_CHK_ERR",                           "執行處理資料庫目標各有不同的時區區域"},
  {"MULTI_CLUSTER_CHK_ERR",                      "執行處理資料庫目標來自不同的叢集"},
  {"CLUSTER_MISMATCH_CHK_ERR",                   "「輸入執行處理」資料庫目標的主機不屬於指定的輸入叢集名稱"},
  {"CLUSTER_INPUT_ERR",                          "未指定「叢集名稱」輸入特性"},
  {"HOST_CLUSTER_ASSOC_FAILED",                  "主機目標不是「輸入執行處理」資料庫目標之任何叢集的一部分"},
  {"CLUSTER_NAME_NOT_EXIST_ERR",                 "錯誤: 沒有叢集名稱為 \"{0}\" 的叢集目標存在"},
  {"CREDENTIAL_SET_ERR",                         "錯誤: 找不到為類型 {0} 設定的監督證明資料"},
  {"HOST_ALREADY_PART_OF_CLUSTER_ERR",           "錯誤: 主機 {0} 已經是叢集 {1} 的一部分"},
  {"WAIT_FOR_PROMOTE_TIME_OUT_ERR",              "儲存到代理程式時逾時. 請稍後檢查代理程式"}
  };

  /**
   * Return the message array of this Message Bundle.
   * @return the message array
   *
   */
  public Object[][] getContents()
  {
    // The same static array is returned on every call; ListResourceBundle reads it once when it
    // builds its lookup map.
    return contents;
  }
}
