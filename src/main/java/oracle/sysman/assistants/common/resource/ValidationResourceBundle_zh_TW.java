/*
 * Supplies the Traditional Chinese (zh_TW) text for the messages of a validation framework, as key
 * and message pairs in one static two-dimensional array. The keys cover disk space, shared
 * storage, RAC and scan listener, ASM, Grid Infrastructure and Clusterware, home owner, database
 * identity, server pool, cluster verification, oratab, user equivalence, VIP and node membership
 * checks. Keys ending in _SHORT hold check titles, and the others hold result or error text. Many
 * values carry numbered placeholders in the MessageFormat style. For example, ENOUGH_SPACE takes
 * three arguments: a location, the needed MB and the available MB. Formatting it with "/u01", 500
 * and 1200 puts /u01, 500 and 1,200 into the text, because MessageFormat groups the digits of
 * numbers.
 */
package oracle.sysman.assistants.common.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class by its _zh_TW suffix when the requested locale is
 * Traditional Chinese for Taiwan. A key missing here is looked up in the parent bundle chain. If
 * no bundle in that chain has the key, the lookup throws MissingResourceException. Callers fetch
 * messages by key alone, so each key here must match the spelling used in the other locale bundles
 * of the same base name. Because every value is a String, getString works for all entries.
 */
public class ValidationResourceBundle_zh_TW extends ListResourceBundle
{

  /** 
<p>从 ListResourceBundle 派生的子类必须使用以下格式来指定资源：
<br>{ "messageName", "messageText"...}
<br>例如，
<br>{ "ERROR_1", "Error Message 1"},
<br>{ "ERROR_2", "Error Message 2"}</p>

*/
  static Object[][] contents =
  {

    /***************************************************************************
     ***************************************************************************
     * Begin Validation Framework messages *
     ***************************************************************************
     **************************************************************************/
    //
    // Group Name
    //

    { "SPACE_CHECK_SHORT", "磁碟空間檢查" }, { "SHARED_CHECK_SHORT", "共用儲存體檢查" },

    //
    // Space Messages
    //

    { "ENOUGH_SPACE",
      "{0} 有足夠的空間. 需要的空間是 {1} MB , 可用的空間是 {2} MB." },
    { "SPACE_VALIDATION_FAILED", "位置 {0} 的磁碟空間驗證失敗" },

    //
    // Shared Messages
    //

    { "LOCATION_SHARED", "叢集節點共用 {0}." },
    { "LOCATION_NOT_SHARED", "叢集節點未共用 {0}." },

    //
    // Space Errors
    //

    { "NOT_ENOUGH_SPACE",
      "{0} 沒有足夠的空間. 需要的空間是 {1} MB , 可用的空間是 {2} MB." },

    //
    //Shared Errors
    //

    { "LOCATION_NOT_EXIST", "位置 {0} 不存在." },
    { "LOCATION_NOT_WRITABLE", "無法寫入位置 {0}." },

    /**
     * RAC listener and ASM checks
     */
    { "RAC_LISTENER_CHECK_SHORT", "RAC 監聽器檢查" },
    { "SCAN_LSNR_NOT_COFG", "Oracle Grid Infrastructure 本位目錄中未設定「掃描監聽器」. 若要建立資料庫, 必須設定掃描監聽器" },
    { "SCAN_LISTENER_NOT_RUNNING_WARNING", "掃描監聽器不是從 Grid Infrastructure 本位目錄執行." },

    { "DEFAULT_LSNR_NOT_COFG", "Grid Infrastructure 本位目錄中未設定「預設監聽器」\"LISTENER\"." },
    { "DEFAULT_LSNR_NOT_RUNNING_ON_NODES", "預設監聽器未在節點 {0} 上執行." },

    { "RAC_LSNR_CHECK_FAILED", "無法檢查掃描監聽器或預設監聽器狀態: \n\n {0}." },

    { "RAC_LSNR_CHECK_SUCCEEDED", "預設監聽器驗證成功." },
    { "SCAN_LSNR_CHECK_SUCCEEDED", "掃描監聽器驗證成功." },

    { "ASM_CHECK_SHORT", "ASM 檢查" },

    { "CAN_NOT_USE_ASM", "無法將 ASM 用於資料庫儲存體, 原因如下: \n\n{0}" },

    { "ASM_VERSION_NOT_COMPATIBLE", "ASM 版本應等於或高於資料庫本位目錄版本. 您的資料庫本位目錄版本是 {0}, 而 ASM 版本是 {1}. 您必須升級您的 ASM." },
    { "ASM_NEEDS_UPGRADE", "ASM 版本應等於或高於資料庫本位目錄版本. 您的目標資料庫本位目錄版本是 {0}, 而 ASM 版本是 {1}. 升級資料庫之前, 您必須升級 ASM." },

    { "NO_DISKGROUPS_FOUND", "找不到 ASM 磁碟群組." },

    { "ASM_CHECK_SUCCEEDED", "ASM 檢查成功." },
    { "ASM_CHECK_FAILED", "ASM 檢查失敗, 原因如下: \n\n{0}" },

    // RAC home checks

    { "RAC_HOME_CHECK_SHORT", "RAC 本位目錄檢查" },

    { "GI_NOT_CONFIGURED", "選取的主機未安裝與設定 Grid Infrastructure 本位目錄." },
    { "GI_NOT_RUNNING", "選取的主機未執行 Grid Infrastructure." },
    { "GI_VERSION_NOT_COMPATIBLE", "Grid Infrastructure 本位目錄版本應等於或高於資料庫本位目錄版本. 您的資料庫版本是 {0}, Grid Infrastructure 本位目錄版本是 {1}." },
    { "GI_CHECK_FAILED", "無法檢查 Grid Infrastructure 狀態與版本." },
    { "GI_CHECK_SUCCEEDED", "Grid Infrastructure 驗證成功." },
    { "GI_CONFIGURED_RUNNING", "Grid Infrastructure 已設定且正在執行." },

    { "GI_NOT_CONFIGURED_PRE112", "選取的主機未安裝與設定 Clusterware 本位目錄." },
    { "GI_NOT_RUNNING_PRE112", "選取的主機未執行 Clusterware." },
    { "GI_VERSION_NOT_COMPATIBLE_PRE112", "Clusterware 本位目錄版本應等於或高於資料庫本位目錄版本. 您的資料庫版本是 {0}, Grid Infrastructure 本位目錄版本是 {1}" },
    { "GI_CHECK_FAILED_PRE112", "無法檢查 Clusterware 狀態與版本." },
    { "GI_CONFIGURED_RUNNING_PRE112", "Clusterware 已設定且正在執行." },

    { "GI_HOME_IS_NOT_CLUSTER", "偵測到的 Grid Infrastructre 本位目錄適用於獨立伺服器而非叢集." },
    { "ORACLE_NOT_RAC_ENABLED", "Oracle 二進位檔未與 RAC 選項連結" },
    { "NOT_CLUSTER_HOME", "Oracle 本位目錄未安裝為叢集本位目錄. 您必須在「產品目錄」中將其註冊為叢集本位目錄." },
    { "GI_CHECK_SHORT", "Grid Infrastructure 版本檢查" },

    { "ORACLE_HOME_OWNER_CHECK_SHORT", "Oracle 本位目錄擁有者檢查" },

    { "ORACLE_HOME_OWNER_CHECK_FAILED", "無法驗證使用者 \"{0}\" 是否為 Oracle 本位目錄 \"{1}\" 的擁有者." },
    { "NOT_ORACLE_HOME_OWNER", "使用者 \"{0}\" 不是 Oracle 本位目錄 \"{1}\" 的擁有者." },
    { "ORACLE_HOME_OWNER_VERIFIED", "使用者 \"{0}\" 是 Oracle 本位目錄 \"{1}\" 的擁有者." },

    /*
     DB Identification Checks
     */

    { "DB_IDENTIFICATION_CHECK_SHORT", "資料庫識別檢查" },
    { "RAC_RESOURCE_EXISTS", "名稱為 \"{0}\" 的資料庫已註冊為 RAC 資料庫. 請指定其他資料庫名稱." },
    { "ORATAB_SID_EXISTS", "oratab 檔案中已經有 Oracle 系統 ID (SID) 為 \"{0}\" 的資料庫執行處理. 請指定其他 SID." },
    { "PROCESS_SID_EXISTS", "Oracle 系統 ID (SID) 為 \"{0}\" 的資料庫執行處理已在此機器上執行. 請指定其他 SID." },
    { "SERVICE_SID_EXISTS", "此機器上已經有 Oracle 系統 ID (SID) 為 \"{0}\" 的資料庫服務. 請指定其他 SID." },
    { "UNIQUE_CHECK_PASSED", "已通過唯一資料庫 ID 檢查." },

    /**
     * Server Pool related checks
     */

    { "SERVER_POOL_CHECK_SHORT", "伺服器集區檢查" },

    { "VALIDATION_OF_SP_FAILED", "驗證伺服器集區 \"{0}\" 失敗 - {1}." },
    { "VALIDATION_OF_SP_SUCCEEDED", "驗證伺服器集區成功." },
    { "SERVER_NOT_AVAILABLE_FOR_ALLOCATE", "沒有足夠的可用伺服器可配置到伺服器集區." },
    { "SERVER_NOT_AVAILABLE_FOR_CREATE", "沒有足夠的可用伺服器可用來建立伺服器集區." },
    { "SERVER_POOL_ALREADY_EXIST", "已有名稱為 \"{0}\" 的伺服器集區." },
    { "CREATION_OF_SP_WILL_AFFECT", "建立伺服器集區 \"{0}\" 將會影響下列資源 - {1}." },
    { "CRSADMIN_ROLE_REQ", "建立伺服器集區所需的「CRS 管理」角色." },

    // Cluster verification and parameter checks
    { "CVU_CHECK_SHORT", "叢集驗證公用程式檢查" },
    { "CVU_TASK_SUCCEEDED", "節點 \"{1}\" 上的叢集驗證檢查 \"{0}\" 成功, 預期的值: {2} 實際值: {3}." },
    { "CVU_TASK_SUCCEEDED_NORESULT", "節點 \"{1}\" 上的叢集驗證檢查 \"{0}\" 成功." },
    { "CVU_TASK_FAILED", "下列節點上的叢集驗證檢查失敗: {0}." },
    { "CVU_TASK_SUCCEEDED_ALL", "下列節點上的叢集驗證檢查 \"{0}\" 成功: {1}." },
    { "MEMORY_PARAMS_VERIFIED", "記憶體參數檢查成功" },
    { "MEMORY_PARAMS_CHECK_FAILED", "記憶體參數檢查失敗, 原因如下: {0}" },
    { "MEMORY_PARAMS_CHECK_DESC", "記憶體參數檢查" },
    { "INIT_PARAMS_VERIFIED", "初始化參數檢查成功" },
    { "INIT_PARAMS_CHECK_FAILED", "初始化參數檢查失敗, 原因如下: {0}" },
    { "INIT_PARAMS_CHECK_DESC", "初始化參數檢查" },

    {
     "ORATAB_CHECK_SHORT", "Oratab 權限檢查" }, { "ORATAB_CHECK_SUCCEED", "oratab 權限檢查成功." }, { "ORATAB_CHECK_ERR", "oratab 權限檢查失敗: {0}" }, { "ORATAB_CHECK_RAC_ERR", "oratab 權限檢查失敗: {0}" }, { "ORATAB_CHECK_RAC_SUCCEED", "所有節點上的 oratab 權限檢查均成功." }, { "ORATAB_CHECK_NO_PERMISSION_ORATAB", "使用者沒有權限修改節點 {0} 上的 Oratab 檔案." }, { "UNEXPECTED_ERROR", "無法執行作業, 因為發生未預期錯誤: {0}" },

    { "VALIDATE_USEREQ", "驗證使用者等化" },
    { "VALIDATE_USEREQ_SUCCESS", "使用者等化驗證成功." }, { "VALIDATE_VIPS", "驗證 VIP" }, { "VALIDATE_VIPS_SUCCESS", "VIP 位址驗證成功." }, { "VALIDATE_NODES", "驗證節點成員身分" }, { "VALIDATE_NODES_SUCCESS", "節點成員身分驗證成功." }

  };

  /**
   * This method shall be over written by any derived class to provide contents specific to the derived class locale
   * @return Object[][] the contents
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so writing to contents or to its
    // rows changes what this method hands back. ListResourceBundle calls this method lazily on the
    // first lookup and copies the pairs into its own map. After that, a given bundle instance no
    // longer sees changes to the array. During that load, a null key or value in any row causes a
    // NullPointerException.
    return contents;
  }

}
