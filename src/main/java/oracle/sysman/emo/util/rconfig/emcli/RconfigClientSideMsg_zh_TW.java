/*
 * Supplies Traditional Chinese (zh_TW) text for the emcli convert_to_cluster_database verb: a help
 * group label, a one-line summary and the full usage text. The class is a ListResourceBundle, so
 * ResourceBundle.getBundle selects it by its _zh_TW suffix when that locale is requested. It then
 * calls getContents to get the key/value table, and callers read each message by key with
 * getString. Looking up a key that is not listed here falls through to the parent bundle in the
 * usual ResourceBundle chain.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

public class RconfigClientSideMsg_zh_TW extends ListResourceBundle {

    /**
     * Each row pairs a String key with its message, and ListResourceBundle expects exactly two
     * elements per row with a String first. RCONFIG_USAGE is one compile-time constant built from
     * concatenated literals. Its \n and \t escapes lay out the option list, descriptions and
     * examples, so an edit must keep both the escapes and the plus signs between the pieces.
     */
    static final Object[][] contents = {
                              {"RCONFIG_HELP_GROUP", "Rconfig 工作動詞"},
     {"RCONFIG_SUMMARY", "  -- 將「單一執行處理」資料庫轉換成 Real Application Cluster (RAC) 資料庫"},
     {"RCONFIG_USAGE","  emcli convert_to_cluster_database \n" +  
"        -sourceTargetName=\"要轉換為 RAC 的單一執行處理資料庫目標\"\n" +
"        -sysdbaCreds=\"為 SYSDBA 使用者的具名證明資料\"\n" +
"        -hostCreds=\"主機的具名證明資料\"\n" +
"        [-newOracleHome=\"若搬移至不同的本位目錄, 則為 RAC Oracle 本位目錄\"]\n" +
"        [-racConfigType=\"ADMIN_MANAGED | POLICY_MANAGED\"]\n" +
"        [-nodeList=\"由管理員管理的 RAC 資料庫的節點名稱 (以逗號區隔)\"]\n" +
"        [-serverPoolList=\"受原則管理的資料庫的伺服器集區清單 (以逗號區隔)\"]\n" +
"        [-databaseArea=\"資料庫檔案的共用儲存位置\"]\n" +
"        [-recoveryArea=\"復原檔案的共用儲存位置\"]\n" +
"        [-listenerPort=\"RAC 監聽器連接埠\"]\n" +
"        [-instanceNamePrefix=\"執行處理名稱前置碼\"]\n" +
"        [-suspendAfterCopy=\"在複製儲存至共用儲存區域之後暫停轉換工作. 請使用此選項來規劃資料庫停止工作時間. 只有在繼續執行暫停的工作時, 才會關閉資料庫. 可使用 Enterprise Manager 工作系統使用者介面來繼續工作.\"]\n" +
"\n" +
"[ ] 代表此為選擇性參數.\n" + 
"\n" +
"\n" +
"描述\n" +
"\n" +
"將「單一執行處理」資料庫轉換成 Real Application Cluster (RAC) 資料庫.\n" +
"\n" +
"\n" +
"選項\n" +
"\t-sourceTargetName\n" +
"\t\t\t要轉換為 RAC 資料庫之單一執行處理資料庫的 Enterprise Manager 目標名稱. 資料庫版本 10.2.0.1.0 或更新版本支援轉換. 單一執行處理資料庫目標應存在於建立 RAC 資料庫所在叢集的節點之一, 且叢集應為 Enterprise Manager 目標.\n" +
"\n" +
"\t-sysdbaCreds\n" +
"\t\t\t具有要轉換為 RAC 資料庫之資料庫 SYSDBA 權限的指定資料庫證明資料.\n" +
"\n" +
"\t-hostCreds\n" +
"\t\t擁有 Oracle 本位目錄安裝之使用者的指定主機證明資料.\n" +
"\n" +
"\t-newOracleHome\n" +
"\t\t\t轉換之資料庫的 RAC Oracle 本位目錄位置. 只有在與要轉換之單一執行處理資料庫的 Oracle 本位目錄不同時, 您才需要提供.\n" +
"\n" +
"\t-racConfigType\n" +
"\t\t\tRAC 組態類型. 有效值為 POLICY_MANAGED, 而只有當資料庫版本為 11.2 或更新版本時, ADMIN_MANAGED.POLICY_MANAGED 才有效. 如果未提供, 則預設值為 ADMIN_MANAGED.\n" +
"\t\t\t\t- \n" +
"\t-nodeList\n" +
"\t\t\tADMIN_MANAGED RAC 資料庫有效節點名稱的清單. 它應包含要轉換的單一執行處理資料庫所在的節點. 若未提供, 會使用叢集中的所有節點.\n" +
"\n" +
"\t-serverPoolList\n" +
"\t\t\tPOLICY_MANAGED RAC 資料庫伺服器集區名稱清單 (以逗號區隔). 僅適用於資料庫版本 11.2 或更新的版本.\n" +
"\n" +
"\t-databaseArea\n" +
"\t\t\tRAC 資料庫的資料檔新位置. 此位置應讓叢集中的節點共用. 它可以是「叢集檔案系統」位置, 或是「自動儲存管理」磁碟群組. 若未指定, 則現有資料庫檔案應已在共用儲存上, 且在 RAC 轉換期間不會移動檔案.\n" +
"\n" +
"\t-recoveryArea\n" +
"\t\t\tRAC 資料庫的快速復原區域位置. 此位置應讓叢集中的節點共用. 它可以是「叢集檔案系統」位置, 或是「自動儲存管理」磁碟群組. 若未指定, 則現有復原區域位置應已在共用儲存上, 且 RAC 轉換期間不會變更.\n" +
"\n" +
"\t-listenerPort\n" +
"\t\t\t為新 RAC 資料庫建立的新 RAC 監聽器的連接埠. 若未提供, 會使用現有的監聽器. 此選項僅適用於 10.2 與 11.1 資料庫版本. 11.2 或更新資料庫版本會忽略此值, 且 RAC 資料庫一律會在 Cloud Infrastructure 本位目錄中註冊現有的監聽器.\n" +
"\n" +
"\t-instanceNamePrefix\n" +
"\t\t\t為受管理員管理之 RAC 資料庫建立的執行處理名稱前置碼. 若未提供, 則會使用預設值.\n" +
"\n" +
"\n" +
"範例\n" +
"\n" +
"稱為 sidb 的單一執行處理資料庫會以 SYSDBA 權限, 使用 sidb 的指定資料庫證明資料轉換為 RAC 資料庫. 主機的具名證明資料和預設 ADMIN_MANAGED RAC 組態類型會一起傳送. 資料庫檔案和復原區域位於共用的儲存, 而且在 RAC 轉換期間不會變更.\n" +
"\n" +
"emcli convert_to_cluster_database \n" +
"-sourceTargetName=sidb \n" +
"-sysdbaCreds=sysCreds  \n" +
"-hostCreds=hostCreds \n" +
"-racConfigType=ADMIN_MANAGED\n\n" +

"稱為 sidb 的單一執行處理資料庫會以 SYSDBA 權限, 使用 sidb 的指定資料庫證明資料轉換為 RAC 資料庫. 主機的具名證明資料和 RAC 組態類型 POLICY_MANAGED 會一起傳送. 因為資料庫的版本為 11.2 或更新版本, 所以也應提供 POLICY_MANAGED RAC 資料庫的逗號區隔伺服器集區名稱清單. 會建立稱為 +DATA 的新位置, 以儲存 RAC 資料庫的資料檔. 會建立稱為 +RECOVERY 的快速復原區域, 以儲存復原檔案.\n\n" +

"emcli convert_to_cluster_database \n" +
"-sourceTargetName=sidb \n" +
"-sysdbaCreds=sysCreds  \n" +
"-hostCreds=hostCreds \n" +
"-racConfigType=POLICY_MANAGED\n" +
"-serverPoolList=sp1,sp2 \n" +
"-databaseArea=+DATA \n" +
"-recoveryArea=+RECOVERY\n\n" +

"\n" +
"稱為 sidb 的單一執行處理資料庫會以 SYSDBA 權限, 使用 sidb 的指定資料庫證明資料轉換為 RAC 資料庫. 會提供主機的具名證明資料. 也會提供 ADMIN_MANAGED RAC 資料庫的節點名稱 node1 和 node2. 會建立 /u01/share/oradata 新位置, 以儲存 RAC 資料庫的資料檔. 會建立快速復原區域 /u01/share/fra -listenerPort=1525, 以儲存復原檔案.\n" +
"\n" +
"\n" +
"emcli convert_to_cluster_database \n" +
"-sourceTargetName=sidb \n" +
"-sysdbaCreds=sysCreds  \n" +
"-hostCreds=hostCreds \n" +
"-nodeList=node1,node2\n" +
"-databaseArea=/u01/share/oradata \n" +
"-recoveryArea=/u01/share/fra -listenerPort=1525\n"
     }
    
    };

    /**
     * ListResourceBundle calls this lazily, the first time a key is needed, and copies the rows
     * into its own lookup table. A change made to contents after that load is not seen by that
     * bundle instance.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // reads the same rows.
        return contents;
    }

}
