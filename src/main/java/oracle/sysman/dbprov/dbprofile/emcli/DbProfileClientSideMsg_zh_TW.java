/*
 * Supplies the Traditional Chinese (Taiwan) help text for a command-line tool's database profile
 * verbs as a Java resource bundle. ResourceBundle.getBundle picks this class by its _zh_TW suffix
 * for that locale and calls getContents to get the key and text pairs. For each verb, callers look
 * up a _SUMMARY key for a one-line description and a _USAGE key for the full help page. A key this
 * bundle lacks falls back to the parent bundle that getBundle chains behind it, so a key added to
 * the base bundle first shows up here in the base language.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Adds no lookup logic of its own and relies on ListResourceBundle for key lookup, caching and
 * parent fallback, so a subclass or caller only has to keep the table well formed.
 */
public class DbProfileClientSideMsg_zh_TW extends ListResourceBundle
{
  static Object[][] contents = {
     {"DBPROFILE_HELP_GROUP", "資料庫設定檔工作動詞"},
    {"CREATE_DBPROFILE_SUMMARY", "	-- 建立資料庫設定檔"},
    {"CREATE_DBPROFILE_USAGE",
          "emcli create_dbprofile\n"
    + "	 -input_file=data:\"absolute file path\"\n"
    + "	 [-schedule=\n"
    + "	 	 [frequency:interval|weekly|monthly|yearly];\n"
    + "	 	 start_time:yy-MM-dd HH:mm;\n"
    + "	 	 end_time:yy-MM-dd HH:mm;\n"
    + "	 	 [repeat:#m];\n"
    + "	 	 [months:#,#,#,...];\n"
    + "	 	 [days:#,#,#,...];\n"
    + "	 	 [tz:{timezone ID}];\n"
    + "	 	 [grace_period:xxx];\n"
    + "	 ]\n"
    + "	 [-purge_policy=DAYS|SNAPSHOTS: number]\n\n"
    + "描述\n"
    + "	 建立一個新的「資料庫設定檔」\n\n"
    + "選項\n"
    + "	 -input_file\n"
    + "	     這是完整描述將建立之設定檔類型和使用之選項的特性檔\n"
    + "	     請使用 \"emcli help describe_dbprofile_input\", 取得填入之特性檔值的說明\n\n"
    + "	 -schedule\n"
    + "	     frequency: 將建立之「資料庫設定檔」的頻率類型. 可以是間隔 (單位為分鐘)、週、月或年.\n"
    + "	     start_time: 代表「資料庫設定檔元件」建立開始時間, 其格式為 yy-MM-dd HH:mm\n"
    + "	     end_time: 代表「資料庫設定檔元件建立重複」結束時間, 其格式為 yy-Mm-dd HH:mm\n"
    + "	     repeat: 將建立之「資料庫設定檔」的重複率. 如果 frequency 為間隔, repeat 的單位將為分鐘.\n"
    + "	     months:「資料庫設定檔元件建立」將重複發生的月數間隔\n"
    + "	     days:「資料庫設定檔元件建立」將重複發生的天數間隔\n"
    + "	     tz: 時區 ID, 例如 tz:America/New_York\n"
    + "	     grace_period: 定義嘗試建立「資料庫設定檔」時, 可允許的延遲期間上限 (單位為分鐘). 如果工作系統無法在排定時間 + 寬限期的這段期間內開始執行, 它就會將建立「資料庫設定檔」設為略過. 寬限期預設為無限期.\n\n"
    + "	 -purge_policy\n"
    + "	     您可以根據天數或快照數目永久清除收集的資料. 若未指定 purge_policy, 其預設為 NONE. 允許的值: DAYS、SNAPSHOT\n"
    + "	     DAYS 指定將資料元件永久清除的天數期限.\n"
    + "	     SNAPSHOT 指定資料元件的數目, 超過此數目之後, 會將較舊的資料永久清除\n\n"
    + "結束代碼\n"
    + "	 0 代表成功\n"
    + "	  非 0 值代表動詞處理失敗.\n\n"
    + "範例\n"
    + "	 emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
    + "	     根據特性檔 \"profile.txt\" 並依據指定的排程和永久清除原則, 建立一個新的資料庫設定檔.\n"
  },
     {"DESCRIBE_PROFILE_SUMMARY","	-- 描述資料庫設定檔輸入"},
     {"DESCRIBE_PROFILE_USAGE",
                "emcli describe_dbprofile_input\n"
        + "	 [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n\n"
        + "描述\n"
        + "	 列出並描述所有「資料庫設定檔」建立輸入變數.\n\n"
        + "選項\n"
        + "	 -data_mode\n"
        + "	     資料庫設定檔的送出資料模式.\n\n"
     + "結束代碼\n"
     + "	 0 代表成功\n"
     + "	  非 0 值代表動詞處理失敗.\n\n"
        + "範例\n"
        + "	 emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n"
        + "	     列出建立快照資料庫設定檔所需的所有輸入變數.\n"
     },
    {"DELETE_PROFILE_SUMMARY","	-- 刪除資料庫設定檔"},
    {"DELETE_PROFILE_USAGE",
          "emcli delete_dbprofile\n"
    + "	 -comp_loc=\"Database Profile component location and name in software library\"\n"
    + "	 [-version=\"Database Profile component version name\"]\n\n"
    + "描述\n"
    + "	 刪除某個現有的「資料庫設定檔元件」\n\n"
    + "選項\n"
    + "	 -comp_loc\n"
    + "	     「資料庫設定檔元件」位置與名稱組合\n"
    + "	 -version\n"
    + "	     「資料庫設定檔元件」版本名稱\n\n"
     + "結束代碼\n"
     + "	 0 代表成功\n"
     + "	  非 0 值代表動詞處理失敗.\n\n"
    + "範例\n"
    + "	 emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n"
    + "	     刪除設定檔名稱為 \"RMAN_Profile\"、版本為 \"RMAN_Backup_10_04_14_12_40_PM\" 且位置在 \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\" 的資料庫設定檔元件\n"
    },
   {"LIST_PROFILES_SUMMARY","	-- 列示資料庫設定檔"},
   {"LIST_PROFILES_USAGE",
                "emcli list_dbprofiles [-details]\n\n"

    + "描述\n"
    + "	 列出所有資料庫設定檔.\n\n"
    + "選項\n"
    + "	 -details\n"
    + "	     顯示每個資料庫設定檔的其他詳細資訊.\n\n"
     + "結束代碼\n"
     + "	 0 代表成功\n"
     + "	  非 0 值代表動詞處理失敗.\n\n"
    + "範例\n"
    + "	 emcli list_dbprofiles -details\n\n"
    + "	 輸出:\n"
    + "	     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n"
    + "	     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
    + "	     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n"
    + "	     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
    + "	     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n"
    + "	     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n\n"
    + "	 以詳細資訊模式列出全部現有的資料庫設定檔.\n"
    },
    {"UPDATE_PROFILE_SUMMARY","	-- 編輯設定檔排程和永久清除原則"},
    {"UPDATE_PROFILE_USAGE",
        "emcli edit_dbprofile\n"
    + "	 -comp_loc=\"Database Profile component location in software library\"\n"
    + "	 [-schedule=\n"
    + "	 	 [NONE]|[frequency:interval|weekly|monthly|yearly];\n"
    + "	 	 start_time:yy-MM-dd HH:mm;\n"
    + "	 	 end_time:yy-MM-dd HH:mm;\n"
    + "	 	 [repeat:#m];\n"
    + "	 	 [months:#,#,#,...];\n"
    + "	 	 [days:#,#,#,...];\n"
    + "	 	 [tz:{timezone ID}];\n"
    + "	 	 [grace_period:xxx];\n"
    + "	 ]\n"
    + "	 [-purge_policy=\n"
    + "	 	 DAYS|SNAPSHOTS: number]\n\n"
    + "[-version=\n"
    + "	 	 SNAPSHOT NAME: name of the snapshot\n\n"
    + "-retain=\n"
    + "	 	 forever| bypolicy ]\n\n"
    + "]\n\n"
    + "描述\n"
    + "	 編輯某個現有「資料庫設定檔」的排程和永久清除原則\n\n"
    + "選項\n"
    + "	 -comp_loc\n"
    + "	     「資料庫設定檔」位置與名稱組合\n\n"
    + "	 -schedule\n"
    + "	     frequency: 將建立之「資料庫設定檔」的頻率類型. 可以是間隔 (單位為分鐘)、週、月或年.\n"
    + "	     start_time: 代表「資料庫設定檔元件」建立開始時間, 其格式為 yy-MM-dd HH:mm\n"
    + "	     end_time: 代表「資料庫設定檔元件建立重複」結束時間, 其格式為 yy-MM-dd HH:mm\n"
    + "	     repeat: 將建立之「資料庫設定檔」的重複率. 如果 frequency 為間隔, repeat 的單位將為分鐘.\n"
    + "	     months:「資料庫設定檔元件建立」將重複發生的月數間隔\n"
    + "	     days:「資料庫設定檔元件建立」將重複發生的天數間隔\n"
    + "	     tz: 時區 ID, 例如 tz:America/New_York\n"
    + "	     grace_period: 定義嘗試建立「資料庫設定檔」時, 可允許的延遲期間上限 (單位為分鐘). 如果工作系統無法在排定時間 + 寬限期的這段期間內開始執行, 它就會將建立「資料庫設定檔」設為略過. 寬限期預設為無限期.\n\n"
    + "	 -purge_policy\n"
    + "	     您可以根據天數或快照數目永久清除收集的資料. 若未指定 purge_policy, 其預設為 NONE. 允許的值: DAYS; SNAPSHOT\n"
    + "	     DAYS 指定將資料元件永久清除的天數期限.\n"
    + "	     SNAPSHOT 指定資料元件的數目, 超過此數目之後, 即將較舊的資料永久清除\n"
    + "	-version\n"
    + "	    修改保留原則所需之備份的版本名稱. 此版本名稱與保留選項僅使用於修改特定設定檔版本的保留原則.\n"
    + "	-retain\n"
    + "	    設為 forever 可將快照排除於永久清除原則外, 以永久保留該設定檔.\n"
    + "	    設為 bypolicy 則是讓快照放置在永久清除原則之下.\n\n"

     + "結束代碼\n"
     + "	 0 代表成功\n"
     + "	  非 0 值代表動詞處理失敗.\n\n"
    + "範例 :\n"
    + "	 emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
    + "	     編輯名稱為 \"RMAN_Profile\" 且位置在 \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\" 之資料庫設定檔的排程和永久清除原則\n\n"
        + "	 emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n"
        + "	     將名稱為 'Snapshot_11_08_2016_06_14_01_AM' 的快照設為永遠保留, 一律不被永久清除."
      },
    {"REFRESH_PROFILE_SUMMARY","	-- 重新整理單一設定檔"},
    {"REFRESH_PROFILE_USAGE",
           "emcli refresh_dbprofile\n"
    + "	 -comp_loc=\"Database Profile component location in software library\"\n\n"
    + "描述\n"
    + "	 在指定「資料庫設定檔」底下建立一個新快照\n\n"
    + "選項\n"
    + "	 -comp_loc\n"
    + "	     「資料庫設定檔元件」位置與名稱組合\n\n"
     + "結束代碼\n"
     + "	 0 代表成功\n"
     + "	  非 0 值代表動詞處理失敗.\n\n"
    + "範例\n"
    + "	 emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n"
    + "	     建立名稱為 \"RMAN_Profile\" 且位置在 \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\" 之資料庫設定檔的新快照\n"
    }
  };

  /**
   * ResourceBundle calls this on the first lookup and builds its key table from the result, so
   * whatever it returns then fixes the text for the life of the loaded bundle.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // reads the same rows and any edit to them reaches later loads.
    return contents;
  }
}
