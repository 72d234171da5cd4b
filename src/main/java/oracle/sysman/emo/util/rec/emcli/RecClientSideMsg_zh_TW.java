/*
 * Supplies the Traditional Chinese (Taiwan) help text for two emcli verbs, configure_db_ha and
 * backup_database, as a Java ListResourceBundle. The class holds one static table of key and
 * message pairs and hands it to the ResourceBundle machinery through getContents.
 * ResourceBundle.getBundle chooses this class for the zh_TW locale because its name ends in that
 * locale suffix. Callers then look up the group heading, each verb's one-line summary and its full
 * usage text by key, and get back a String. The table is fixed when the class loads, and no other
 * state or call order is involved.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written here. The superclass
 * supplies getObject, getString and key enumeration on top of it. Keys that are not in this table
 * are looked up in the parent bundle that getBundle chains behind this one, so a key missing here
 * falls back to a less specific locale rather than failing at once.
 */
public class RecClientSideMsg_zh_TW extends ListResourceBundle {
    /**
     * Each row is a two-element pair of a String key and its message, and there are five rows.
     * Every value is a String, so ResourceBundle.getString can return them without a
     * ClassCastException. A null key or value would make the superclass throw NullPointerException
     * when it builds its lookup table. The long usage values are chains of string literals joined
     * with +, which the compiler folds into a single constant. The embedded \n sequences, blank
     * lines and leading spaces set the line breaks and indentation the user sees in a console. The
     * final modifier fixes only the array reference; the rows can still be changed by code in the
     * same package, because the field is package-private.
     */
    static final Object[][] contents = {{"REC_HELP_GROUP", "高可用性動詞"},

    {"CONFIGURE_DB_HA_SETTINGS_SUMMARY","	  -- 設定資料庫高可用性設定值."},
    {"CONFIGURE_DB_HA_SETTINGS_USAGE",
     "emcli configure_db_ha: 執行資料庫高可用性組態作業.\n\n" +
     "    此動詞有多個子命令:\n\n" +
     "    -configureRABackup: 設定受 Recovery Appliance 保護的一或多個資料庫.\n\n" +
     "    -configureCloudBackup: 設定讓一或多個資料庫將備份傳送到「Oracle Database 備份雲端服務」.\n\n" +
     "    -installSoftware: 在一或多個資料庫的 Oracle 本位目錄中安裝「RMAN 備份模組」, 或者 \n" +
     "    在一或多個資料庫的主機上安裝 Recovery Appliance 檔案系統備份代理程式.\n\n" +
     "    -uploadFSBackupAgentInstall: 將 Recovery Appliance 檔案系統備份代理程式安裝媒體上傳至 \n" +
     "    Enterprise Manager 軟體程式庫. -installSoftware 子命令將會使用此安裝媒體, 使用時機是在 \n" +
     "    此子命令與 -install_fs_backup_agent 選項搭配執行, 以將檔案系統備份代理程式安裝植入一或多部主機時.\n\n" +
     "    -uploadBackupModule: 將雲端或 Recovery Appliance 備份模組上傳至 Enterprise Manager 軟體程式庫.\n\n"+
		"emcli configure_db_ha -configureRABackup\n" +
     "        [-ra_target_name=\"<Recovery Appliance target name>\"]\n" +
     "        [-ra_user=\"<Recovery Appliance database user name>\"]\n" +
     "        [(\n" +
     "         (-target_name=\"<database or group target name>\" -target_type=\"oracle_database|rac_database|composite\")\n" +
     "          | -input_file=\"<full path name of input file>\"\n" +
     "        )] \n" +
     "        [-db_cred=\"<database named credential>\"]\n" +
     "        [-db_host_cred=\"<database host named credential>\"]\n" +
     "        [-enable_redo_ship] \n" +
     "        [-force_backup_module_install] \n" +
     "        [-staging_directory=\"<full pathname where Backup Module installation will be staged on database hosts>\"]\n"+
     "        [-update_snapshot_controlfile_loc]\n" +
     "        [-honor_input_list]\n" +
     "        [-force_update_wallet_loc]\n"+
     "        [-use_recommended_wallet_loc]\n"+
     "        [-wallet_location=\"<wallet location>\"]\n"+
     "        [-wallet_cred=\"<wallet credentials>\"]\n"+
     "        [-schedule=\n" +
     "           {                                \n" +
     "             start_time:yyyy/MM/dd HH:mm;   \n" +
     "             tz:{java timezone ID};      \n" +
     "           }]                  \n\n"+
     "    描述:\n" +
     "        設定一或多個受 Recovery Appliance 保護的資料庫, 而且能夠將備份和重做傳送至\n" +
     "        Recovery Appliance. 如有需要, 可在資料庫 Oracle 本位目錄中安裝「Recovery Appliance 備份模組」. (指定的資料庫必須已在 Recovery Appliance 註冊為受保護資料庫.)\n" +
     "    選項:\n" +
     "        -ra_target_name=\"<Recovery Appliance target name>\"\n" +
     "        Recovery Appliance 的目標名稱, 指定的資料庫會將備份傳送至該處. \n\n" +
     "        -ra_user=\"<Recovery Appliance database user name>\"\n" +
     "        Recovery Appliance 資料庫使用者的名稱, 所有指定的資料庫都將使用此使用者名稱來傳送備份和 \n" +
     "        傳送重做至 Recovery Appliance. 此使用者必須是虛擬私用目錄使用者, 而非 Recovery Appliance 管理員使用者.\n\n" +
     "        -target_name=\"<database or group target name>\"\n" +
     "         設定為將備份傳送至 Recovery Appliance 之資料庫的單一執行處理或叢集資料庫目標名稱. 也可以指定群組目標, 若這樣做, 群組的所有資料庫成員會設定為將備份傳送至 Recovery Appliance.\n" +
     "        (若要設定多個資料庫, 您可以指定群組目標或使用下面的 input_file 選項.)\n\n" +
     "        -target_type=\"oracle_database|rac_database|composite\"\n" +
     "        target_name 指定之目標的類型, 可以是單一執行處理資料庫 (oracle_database) 或叢集資料庫 (rac_database).\n\n" +
     "        -input_file=\"target_list:<full path name of input file>\"\n" +
     "        其中包含將設定之每個資料庫的資訊之檔案的名稱. 此選項是 target_name/target_type 的替代選項. \n" +
     "        此檔案的格式如下: \n" +
     "每個資料庫都必須有 target_name 和 target_type 行. \n" +
     "        db_cred 和 db_host_cred 行則為選擇性; 若資料庫有這些選項, 它們會覆寫該資料庫的 \n" +
     "        命令行具名證明資料設定值 (若有的話). 此動詞的其他所有命令行選項可在 input_file 中按照各個目標指定, 包括 Recovery Appliance (ra_target_name)、Recovery Appliance 使用者 (ra_user), 如下列範例所示:\n\n" +
     "\n" +
     "                target.0.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.0.target_type=oracle_database|rac_database\n" +
     "                target.0.db_cred=<資料庫 #1 的資料庫具名證明資料>\n" +
     "                target.0.db_host_cred=<資料庫 #1 的資料庫主機具名證明資料>\n" +
     "                target.0.ra_target_name=ZDLRA Chicago\n" +
     "                target.0.ra_user=rauser1\n" +
     "                target.1.target_name==<資料庫 #2 目標名稱>\n" +
     "                target.1.target_type=oracle_database|rac_database\n" +
     "                target.1.db_cred=NC=<資料庫 #2 的資料庫具名證明資料>\n" +
     "                target.1.db_host_cred=<資料庫 #2 的資料庫主機具名證明資料>\n" +
     "                target.1.ra_target_name=ZDLRA Chicago\n" +
     "                target.1.ra_user=rauser2\n" +
     "                target.1.target_name==<資料庫 #3 目標名稱>\n" +
     "                target.2.target_type=oracle_database|rac_database\n" +
     "                target.2.db_cred=NC=<資料庫 #3 的資料庫具名證明資料>\n" +
     "                target.2.db_host_cred=<資料庫 #3 的資料庫主機具名證明資料>\n" +
     "                target.2.ra_target_name=ZDLRA Montreal\n" +
     "                target.2.ra_user=rauser3\n\n" +
     "        -db_cred=\"<database named credential>\"\n" +
     "        現有 Enterprise Manager 資料庫具名證明資料的名稱, 可用於連線至所有指定的 \n" +
     "        目標資料庫. 若未指定此引數, 將會使用偏好的證明資料. 若指定多個資料庫, \n" +
     "        這必須是全域具名證明資料. 若使用 -input_file 選項, 可以選擇覆寫這項設定 \n" +
     "        (針對前面指定的個別資料庫).\n\n" +
     "        -db_host_cred=\"<database host named credential>\"\n" +
     "        現有 Enterprise Manager 資料庫主機具名證明資料的名稱, 可用於執行作業系統命令 \n" +
     "        (在指定的目標資料庫主機上). 此證明資料必須給予有權寫入所有 Oracle 本位目錄的使用者. 若未 \n" +
     "        指定此引數, 將會使用偏好的證明資料. 若指定多個資料庫, 這必須是全域指定 \n" +
     "        證明資料. 若使用 -input_file 選項, 可以選擇覆寫前面指定之個別資料庫的這項設定.\n\n" +
     "        -enable_redo_ship\n" +
     "        可從所有指定的目標資料庫即時將重做傳輸至 Recovery Appliance.\n" +
     "        -force_backup_module_install\n" +
     "        將儲存在 Enterprise Manager 軟體程式庫中的「Recovery Appliance 備份模組」版本強制安裝到 \n" +
     "        指定之目標資料庫的「Oracle 本位目錄」(不論其中是否已安裝「備份模組」).\n" +
     "         這會覆寫任何現有的「備份模組」, 因此只有在確定軟體程式庫中的「備份模組」版本 \n" +
     "        與所有指定目標資料庫上安裝的版本相同或更新時, 才應該選取此選項. 若未指定此旗標, \n" +
     "        「備份模組」只有在「Oracle 本位目錄」中還未安裝任何備份模組時才會安裝.\n\n" +
     "        -staging_directory=\"<資料庫主機上將暫存「備份模組」安裝的完整路徑名稱>\"\n" +
     "        資料庫主機上將暫存「備份模組」安裝檔案的目錄. 此目錄 \n" +
     "        必須存在於所有主機上. 系統將會在此位置建立一個暫存子目錄, 然後在「備份模組」 \n" +
     "        安裝完成後移除. 預設值: <代理程式安裝根目錄>/EMStage \n\n" +
     "        -update_snapshot_controlfile_loc\n" +
     "        如有可能, 請將快照控制檔位置設定成共用叢集位置 (若為叢集資料庫), 否則請設定成資料庫控制檔的所在位置.\n" +
     "        -honor_input_list\n" +
     "        僅設定輸入檔或命令行中指定的資料庫. 請勿自動識別並設定與輸入檔或命令行中指定的主要資料庫相關聯的待命資料庫.\n" +
     "        -force_update_wallet_loc\n" +
     "        強制將 SQLNET.ORA 中的 WALLET_LOCATION 參數設定為 -wallet_location 或 -use_recommended_wallet_loc arguments 引數所指定的值. 如有使用中的預設公事包, 或想要將 WALLET_LOCATION 變更為 Oracle 建議值 (透過 -use_recommended_wallet_loc) 或使用者指定值 (透過 -wallet_loc), 應指定此引數. (此選項必須謹慎使用, 因為使用者必須確認新的公事包位置將不會干擾使用現有公事包的其他資料庫功能.)\n" +
     "        -use_recommended_wallet_loc\n" +
     "         將 SQLNET.ORA 中的 WALLET_LOCATION 設成 Oracle 建議值: $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet. 為避免干擾現有的公事包組態, Enterprise Manager 只有在未設定公事包位置與沒有任何使用中預設公事包時才能設定 WALLET_LOCATION.\n" +
     "        -wallet_location\n" +
     "        將 SQLNET.ORA 中的 WALLET_LOCATION 設成指定值. 為避免干擾現有的公事包組態, Enterprise Manager 只有在未設定公事包位置與沒有任何使用中預設公事包時才能設定 WALLET_LOCATION.\n" +
     "        -wallet_cred\n" +
     "        用於建立新的密碼保護公事包的證明資料, 或使用 Recovery Appliance 資料庫使用者證明資料更新現有公事包.\n" +
     "        -schedule \n" +
     "        排定資料庫組態部署程序. 若未指定此引數, 將立即執行此程序.\n" +
     "           start_time      - 開始執行程序的時間.\n" +
     "                             格式應為 \"yyyy/MM/dd HH:mm\"\n" +
     "           tz              - 時區 ID ( 選擇性 ) \n\n" +
     "    範例:\n\n" +
     "        1) 設定一個單一執行處理資料庫將備份和重做傳送至 Recovery Appliance, 但若「備份 \n" +
     "        模組」已安裝, 則不強制安裝. 使用指定的資料庫和主機證明資料.\n" +
     "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
     "           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n" +
     "        2) 設定一個叢集資料庫將備份傳送至 Recovery Appliance, 但不傳送重做並強制安裝「備份模組」至\n" +
     "        每個叢集資料庫執行處理的「Oracle 本位目錄」.  使用偏好的資料庫和主機證明資料.\n" +
     "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n" +
     "            -target_type=\"rac_database\" + -force_backup_module_install \n" +
     "        3) 設定讓輸入檔中指定的多個資料庫將備份和重做傳送至 Recovery Appliance, 而且強制安裝 \n" +
     "        「備份模組」至每個資料庫的「Oracle 本位目錄」.  使用自訂暫存區位置來暫存「備份模組」 \n" +
     "        安裝檔案. 使用指定的資料庫和資料庫主機證明資料. \n" +
     "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
     "            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n" +
     "            -staging_directory=\"/tmp/stage\"\n" +
     "        4) 設定讓輸入檔中指定的資料庫將備份和重做傳送至 Recovery Appliance, 但不強制安裝\n" +
     "        「備份模組」. 使用全域指定的資料庫和主機證明資料.  將作業排定於 \n" +
     "        稍後執行. \n" +
     "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n" +
     "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n\n" +

     "        5) 設定從動態群組目標擷取的資料庫.\n" +
     "            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n\n" +

     "        6) 軟體維護模式:\n" +
     "            a) 送出不含任何引數的動詞會進入軟體維護模式. 在此模式中, 將維護在 Enterprise Manager 的所有 Recovery Appliance 設定的所有資料庫 (例如更新備份模組及虛擬私用目錄密碼等)\n" +
     "               emcli configure_db_ha -configureRABackup\n\n" +
     "            b) 針對特定 Recovery Appliance 或特定 Recovery Appliance 資料庫使用者送出動詞. 這只會維護提供之選擇條件所包含的目標.\n" +
     "               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n\n" +
     "\n" +
     "emcli configure_db_ha -configureCloudBackup: \n" +
     "        (\n" +
     "         (-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database\") \n" +
     "          | input_file=\"<full pathname of input file>\"\n" +
     "        )\n" +
     "        [-cloud_account=\"<Hybrid Cloud Console cloud service account name>\"]\n" +
     "        [-db_cred=\"<database named credential>\"]\n" +
     "        [-db_host_cred=\"<database host named credential>\"]\n" +
     "        [-force_backup_module_install] \n" +
     "        [-staging_directory=\"<full pathname where Backup Module will be staged on database hosts>\"]\n" +
     "        [-schedule=\n" +
     "           {                                \n" +
     "             start_time:yyyy/MM/dd HH:mm;   \n" +
     "             tz:{java timezone ID};      \n" +
     "           }]                  \n\n" +
     "    描述:\n" +
     "        設定一或多個資料庫將備份傳送至「資料庫備份雲端服務」. 在資料庫 Oracle 本位目錄中安裝「資料庫雲端備份模組」\n" +
     "        (視需要). \n\n" +
     "    選項:\n" +
     "        -target_name=\"<資料庫目標名稱>\"\n" +
     "        單一執行處理或叢集資料庫目標名稱. 作業限於一個資料庫. (若要執行多重資料庫作業, \n" +
     "        (可以使用 -input_file 選項代替 -target_name/-target_type.) \n" +
     "        -target_type=\"oracle_database|rac_database\"\n" +
     "        -target_name 指定之目標的類型, 可以是單一執行處理資料庫 (oracle_database) 或叢集資料庫 (rac_database).\n\n" +
     "        -input_file=\"<輸入檔的完整路徑名稱>\"\n" +
     "        其中包含將設定之每個資料庫的資訊之檔案的名稱. 此選項是 -target_name/-target_type 的替代選項. \n" +
     "        此檔案的格式如下. (每個資料庫都要有 target_name 和 target_type 行. db_cred 和 db_host_cred\n" +
     "        行則為選擇性; 若資料庫有這些選項, 它們會覆寫該資料庫的命令行具名證明資料設定值 (若有的話).)\n\n" +
     "                target.0.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.0.target_type=oracle_database|rac_database\n" +
     "                target.0.db_cred=<資料庫 #1 的資料庫具名證明資料>\n" +
     "                target.0.db_host_cred=<資料庫 #1 的資料庫主機具名證明資料>\n" +
     "                target.1.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.1.target_type=oracle_database|rac_database\n" +
     "                target.1.db_cred=<資料庫 #2 的資料庫具名證明資料>\n" +
     "                target.1.db_host_cred=<資料庫 #2 的資料庫主機具名證明資料>\n\n" +
     "        -cloud_account=\"<Hybrid Cloud Console cloud service account name>\"\n" +
     "        「Enterprise Manager 混合雲端設定」主控台下設定的雲端帳戶名稱. 連線至「備份服務」所需的一切資訊 \n" +
     "        都將從該帳戶及其關聯的「備份服務」設定值取得, 包括服務名稱、識別網域、使用者名稱、密碼及容器 (選擇性).\n" +
     "        若未指定此引數, 將會使用「資料庫備份雲端服務設定值」頁面中設定的全域雲端帳戶設定值. \n" +
     "        (只有在已經使用「混合雲端設定」主控台設定帳戶和備份服務設定值的情況下, 才適用此引數.) \n\n" +
     "        -db_cred=\"<database named credential>\"\n" +
     "        現有 Enterprise Manager 資料庫具名證明資料的名稱, 可用於連線至所有指定的目標資料庫. \n" +
     "        若未指定此引數, 將會使用偏好的證明資料. 若指定多個資料庫, 這必須是全域指定 \n" +
     "        證明資料. 若使用 -input_file 選項, 可以選擇覆寫前面指定之個別資料庫的這項設定.\n\n" +
     "        -db_host_cred=\"<database host named credential>\"\n" +
     "        現有 Enterprise Manager 資料庫主機具名證明資料的名稱, 可用於執行作業系統命令 \n" +
     "        (在指定的目標資料庫主機上). 此證明資料必須給予有權寫入所有 Oracle 本位目錄的使用者. 若未指定此引數,\n" +
     "        將會使用偏好的證明資料. 若指定多個資料庫, 這必須是全域具名證明資料. 若使用 -input_file 選項, \n" +
     "        可以選擇覆寫前面指定之個別資料庫的這項設定.\n\n" +
     "        -force_backup_module_install\n" +
     "        將儲存在 Enterprise Manager 軟體程式庫中的 Oracle Database Cloud Backup Module 版本強制安裝到\n" +
     "        指定目標資料庫的「Oracle 本位目錄」(不論其中是否已安裝「備份模組」). 這會 \n" +
     "        覆寫任何現有的「備份模組」, 因此只有在確定軟體程式庫中的「備份模組」版本 \n" +
     "        與所有指定目標資料庫上安裝的版本相同或更新時, 才應該選取此選項. 若未指定此旗標, \n" +
     "        「備份模組」只有在「Oracle 本位目錄」中還未安裝任何備份模組時才會安裝.\n\n" +
     "        -staging_directory=\"<資料庫主機上將暫存「備份模組」的完整路徑名稱>\"\n" +
     "        資料庫主機上將暫存「備份模組」檔案的目錄. 此目錄必須存在於所有主機上. \n" +
     "        系統將會在此位置建立一個暫存子目錄, 然後在「備份模組」安裝完成後移除. \n" +
     "        預設值: <代理程式安裝根目錄>/EMStage\n\n" +
     "        -schedule\n" +
     "        與上述的 -configureRABackup 用法相同.\n\n" +
     "    範例:\n" +
     "        1) 設定一個單一執行處理資料庫, 將備份傳送至「資料庫備份雲端服務」, 但若「備份模組」\n" +
     "        已安裝, 則不強制安裝. 使用指定的資料庫和主機證明資料.\n" +
     "            emcli configure_db_ha -configureCloudBackup\n" +
     "                -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
     "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n" +
     "        2) 設定一個叢集資料庫將備份傳送至「資料庫備份雲端服務」, 且強制將「備份模組」安裝至\n" +
     "        每個叢集資料庫執行處理的「Oracle 本位目錄」. 使用偏好的資料庫和主機證明資料.\n" +
     "            emcli configure_db_ha -configureCloudBackup\n" +
     "                -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
     "                -force_backup_module_install \n" +
     "        3) 設定讓輸入檔中指定的多個資料庫將備份傳送至「資料庫備份雲端服務」, 而且強制安裝 \n" +
     "        「備份模組」至每個資料庫的「Oracle 本位目錄」. 使用自訂暫存區位置來暫存「備份模組」安裝檔案. 使用指定的\n" +
     "        資料庫和資料庫主機證明資料, 且使用指定的授權主機證明資料進行安裝.\n" +
     "            emcli configure_db_ha -configureCloudBackup \n" +
     "                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n" +
     "                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n\n\n" +
     "emcli configure_db_ha -installSoftware\n" +
     "        -ra_target_name=\"Recovery Appliance target name\" \n" +
     "        (\n" +
     "         (-target_name=\"<database target name>\"  -target_type=\"_database|rac_database\")\n" +
     "          | -input_file=\"<full path name of input file>\"        ) \n" +
     "        (\n" +
     "         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<database host named credential>\"])\n" +
     "          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<host named credential>\"] [-fs_backup_agent_install_directory=\"<full pathname of file system backup agent installation directory>\"])\n" +
     "        )\n" +
     "        [-staging_directory=\"<full pathname where Backup Module and file system backup agent installation will be staged on database hosts>\"]\n" +
     "        [-schedule=\n" +
     "           {                                \n" +
     "             start_time:yyyy/MM/dd HH:mm;   \n" +
     "             tz:{java timezone ID};      \n" +
     "           }]                  \n\n" +
     "    描述:\n" +
     "        在一或多個資料庫的「Oracle 本位目錄」中安裝「RMAN 備份模組」, 或是在主機上安裝 Recovery Appliance 檔案系統備份代理程式 \n" +
     "        (主機屬於一或多個資料庫).\n\n" +
     "    選項:\n" +
     "        -target_name=\"<資料庫目標名稱>\"\n" +
     "        與上述的 -configureRABackup 用法相同.\n\n" +
     "        -target_type=\"oracle_database|rac_database\"\n" +
     "        與上述的 -configureRABackup 用法相同.\n\n" +
     "        -input_file=\"<輸入檔的完整路徑名稱>\"\n" +
     "        其中包含將設定之每個資料庫的資訊之檔案的名稱. 此選項是 -target_name/-target_type 的替代選項. \n" +
     "        此檔案的格式如下. (每個資料庫都要有 target_name 和 target_type 行. db_host_cred 行則為選擇性;\n" +
     "        若資料庫有這些選項, 它們會覆寫該資料庫的命令行具名證明資料設定值 (若有的話).) 下列是\n" +
     "        使用 -install_backup_module 選項安裝備份模組時使用的格式:\n\n" +
     "                target.0.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.0.target_type=oracle_database|rac_database\n" +
     "                target.0.db_host_cred=<資料庫 #1 的資料庫主機具名證明資料>\n" +
     "                target.1.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.1.target_type=oracle_database|rac_database\n" +
     "                target.1.db_host_cred=<資料庫 #2 的資料庫主機具名證明資料>\n\n" +
     "        下列是使用 -install_fs_backup_agent 選項安裝檔案系統備份代理程式時使用的格式:\n\n" +
     "                target.0.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.0.target_type=oracle_database|rac_database\n" +
     "                target.0.fs_backup_agent_host_cred=<資料庫 #1 的主機具名證明資料>\n" +
     "                target.1.target_name=<資料庫 #1 目標名稱>\n" +
     "                target.1.target_type=oracle_database|rac_database\n" +
     "                target.1.fs_backup_agent_host_cred=<資料庫 #2 的主機具名證明資料>\n\n" +
     "        -install_backup_module\n" +
     "        將儲存在 Enterprise Manager 軟體程式庫中之「備份模組」(-module_type 引數所指定的類型) 的版本\n" +
     "        安裝至指定目標資料庫的「Oracle 本位目錄」中. 依照預設, 模組只有在以下情況才會安裝: 模組不存在於 \n" +
     "        資料庫 Oracle 本位目錄中 (但若指定 force_backup_module_install 旗標則除外). 不能與 -install_fs_backup_agent 同時指定.\n\n" +
     "        -module_type\n" +
     "        要安裝的 RMAN 備份模組類型. 可能的值:\n" +
     "        ra: Recovery Appliance 備份模組\n" +
     "        cloud: Oracle Database Cloud Backup Module\n\n" +
     "        -force_backup_module_install\n" +
     "        與 -install_backup_module 一同使用. 與上述的 -configureRABackup 用法相同.\n\n" +
     "        -db_host_cred=\"<database host named credential>\"\n" +
     "        與上述的 -configureRABackup 用法相同.\n\n" +
     "        -install_fs_backup_agent\n" +
     "        在指定之目標資料庫的所有主機上安裝檔案系統備份代理程式.\n\n" +
     "        -fs_backup_agent_host_cred=\"<host privileged named credential>\"\n" +
     "        現有 Enterprise Manager 主機授權的具名證明資料名稱 (不是資料庫主機證明資料), 可用於執行 \n" +
     "        檔案系統備份代理程式安裝 (在指定之目標資料庫的所有主機上). 此證明資料必須指定 root 使用者或\n" +
     "        具有 root 權限委派的使用者. 若未指定此引數, 將會使用與資料庫關聯之主機目標的偏好證明資料. \n" +
     "        若指定多個資料庫, 這必須是全域具名證明資料.\n\n" +
     "        -fs_backup_agent_install_directory=\"<full pathname of file system backup agent installation directory>\"\n" +
     "        所有資料庫主機上將安裝檔案系統備份代理程式的目錄. 此目錄必須存在於所有主機上. \n" +
     "        預設值: /usr/local/oracle/backup\n\n" +
     "        -staging_directory=\"<full pathname where Backup Module and file system backup agent installation will be staged on database hosts>\"\n\n" +
     "        -schedule\n" +
     "        與上述的 -configureRABackup 用法相同.\n\n" +
     "    範例:\n" +
     "        1) 在一個單一執行處理資料庫的「Oracle 本位目錄」中安裝「Recovery Appliance 備份模組」, 但若模組\n" +
     "        已安裝, 則不強制安裝. 使用指定的資料庫和主機證明資料.\n" +
     "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n" +
     "             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n" +
     "        2) 在一個 RAC 資料庫的「Oracle 本位目錄」中強制安裝 Oracle Database Cloud Backup Module (即使該模組 \n" +
     "        已經安裝), 使用指定的資料庫主機證明資料. \n" +
     "            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
     "            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n" +
     "        3) 在一個叢集資料庫之所有叢集資料庫節點的非預設位置安裝檔案系統備份代理程式, 使用 \n" +
     "        指定的授權主機證明資料.\n" +
     "            emcli configure_db_ha -installSoftware  \n" +
     "            -target_name=\"Finance\" -target_type=\"rac_database\" \n" +
     "            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n" +
     "        4) 在輸入檔中指定之多個資料庫的「Oracle 本位目錄」中安裝「Recovery Appliance 備份模組」 \n" +
     "        (即使該模組已經安裝仍強制安裝), 使用偏好的資料庫主機證明資料. 將工作排定於稍後執行.\n" +
     "            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n" +
     "             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n" +
     "        5) 在輸入檔中指定之多個資料庫的所有主機的預設位置安裝檔案系統備份代理程式, \n" +
     "        使用偏好的授權主機證明資料. 使用自訂暫存區位置來暫存檔案系統備份代理程式安裝檔案.\n" +
     "            emcli configure_db_ha -installSoftware \n" +
     "            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n\n" +

     "emcli configure_db_ha -uploadFSBackupAgentInstall\n" +
     "        (	\n" +
     "         (-media_location=\"<pathname of installation media zip file>\")\n" +
     "        )\n\n" +
     "    描述:\n" +
     "        將 Recovery Appliance 檔案系統備份代理程式安裝媒體上傳至 Enterprise Manager 軟體程式庫. 此安裝\n" +
     "        媒體將供 -installSoftware 子命令使用, 使用時機是在此子命令與 -install_fs_backup_agent 選項搭配執行以將檔案系統備份 \n" +
     "        代理程式安裝植入一或多部主機時. 系統將會根據所上傳安裝媒體的平台, 建立個別的軟體程式庫元件.\n\n" +
     "    選項:\n" +
     "        -media_location=\"<pathname of installation media zip file>\"\n" +
     "        檔案系統備份代理程式安裝媒體壓縮檔的本機路徑名稱. \n\n" +
     "    範例:\n" +
     "        1) 上傳 Linux 64 平台的 Recovery Appliance 檔案系統備份代理程式安裝媒體:\n" +
     "        emcli configure_db_ha -uploadFSBackupAgentInstall \n" +
     "        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n\n" +
     "emcli configure_db_ha -uploadBackupModule \n" +
     "        -module_location=\"<comma separated list of pathnames of Backup Module zip files>\"\n" +
     "        -module_type=\"cloud|ra\"\n" +
     "    描述:\n" +
     "        將雲端或 Recovery Appliance 備份模組上傳至 Enterprise Manager 軟體程式庫. \n" +
     "        系統將會根據所上傳「備份模組」的平台, 建立個別的軟體程式庫元件.\n\n" +
     "    選項:\n" +
     "        -module_location=\"<comma separated list of pathnames of Backup Module zip files>\"\n" +
     "        「備份模組」壓縮檔的本機路徑名稱清單. \n\n" +
     "        -module_type\n" +
     "        要上傳的 RMAN 備份模組類型. 可能的值:\n" +
     "        cloud: Oracle Database Cloud Backup Module\n\n" +
     "        ra: Recovery Appliance 備份模組\n\n" +
     "    範例:\n" +
     "        1) 上傳多個平台的「雲端備份模組」:\n" +
     "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n" +
     "        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n" +
     "        2) 上傳 Linux 64 平台的「Recovery Appliance 備份模組」:\n" +
     "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n" +
     "        -module_location=\"/home/ra_linux64.zip\" \n"},

    {"SCHEDULE_DB_BACKUP_SUMMARY","	  -- backup a database"},
    {"SCHEDULE_DB_BACKUP_USAGE",
     "排定資料庫目標的備份. 此動詞有多個執行不同類型資料庫備份的子命令. 某些選項\n" +
     "為多個子命令所通用, 而其他選項則專屬於某個子命令. 可用的子命令如下:\n\n" +
     "    customBackup: 排定自訂備份, 由使用者指定範圍、層次和頻率.\n" +
     "    suggestedBackup: 使用 Oracle 建議的適合本機備份組態策略來排定備份. \n\n" +
     "backup_database -customBackup\n" +
     "排定一或多個資料庫目標的自訂「資料庫備份」部署程序. 每個備份會使用資料庫目標特定 RMAN\n" +
     " 組態.\n\n" +
     "格式\n\n" +
     "emcli backup_database -customBackup:       \n" +
     "        ((-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
     "          | -input_file=\"target_list:<full path name of input file>\"\n" +
     "        ) \n" +
     "        [-db_cred=\"<database named credential>\"]\n" +
     "        [-db_host_cred=\"<database host named credential>\"]\n" +
     "        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n" +
     "        [-scope_value=\"comma-separated list of values\"]\n" +
     "        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n" +
     "        [-destination_media=\"disk|tape|ra|cloud\"]\n" +
     "        [-skip_backup_archived_logs] \n" +
     "        [-delete_archived_logs_after_backup]\n" +
     "        [-delete_obsolete]\n" +
     "        [-max_files_per_set=\"n\"]\n" +
     "        [-max_corruptions=\"n\"]\n" +
     "        [-section_size=\"n\"]\n" +
     "        [-procedure_name=\"<deployment procedure name>\"]\n" +
     "        [-storage_container=\"<backup storage container name>\"]\n" +
     "        [[-rman_encryption=\"wallet|password|both\"]\n" +
     "         [-rman_encryption_cred=\"<RMAN encryption named credential>\"]\n" +
     "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
     "        [-schedule=\n" +
     "          {          \n" +
     "           start_time:yyyy/MM/dd HH:mm;   \n" +
     "           tz:{java timezone ID};      \n" +
     "           frequency:interval/weekly/monthly/yearly;   \n" +
     "           repeat:#m|#h|#d|#w;                   \n" +
     "           months:#,#,...; \n" +
     "           days:#,#,...; \n" +
     "           end_time:yyyy/MM/dd HH:mm;   \n" +
     "           grace_period:; \n" +
     "          }]                   \n\n\n" +
     "選項:\n" +
     "        -target_name=\"<資料庫目標名稱>\"\n" +
     "        將進行備份之資料庫的單一執行處理、叢集資料庫或資料庫雲端服務目標名稱. \n" +
     "        (若要執行多重資料庫備份, 可改為使用 -input_file 選項代替 -target_name/-target_type.)\n\n" +
     "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
     "        -target_name 所指定目標的類型, 可以是單一執行處理資料庫 (oracle_database)、叢集資料庫 (rac_database) \n" +
     "        或資料庫雲端服務 (oracle_cloud_dbcs). \n\n" +
     "        -input_file=\"target_list:<full pathname of input file>\"\n" +
     "        其中包含將備份之每個資料庫的資訊之檔案的名稱. 此選項是 \n" +
     "        -target_name/-target_type 的替代選項. 此檔案的格式如下. (每個資料庫都要有 target_name 和 target_type 行. \n" +
     "        db_cred 和 db_host_cred 行則為選擇性; 若資料庫有這些選項, 它們會覆寫該資料庫的命令行具名證明資料設定值 (若有的話).)\n\n" +
     "            target.0.target_name=<資料庫 #1 目標名稱>\n" +
     "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
     "            target.0.db_cred=<資料庫 #1 的資料庫具名證明資料>\n" +
     "            target.0.db_host_cred=<資料庫 #1 的資料庫主機具名證明資料>\n" +
     "            target.1.target_name=<資料庫 #1 目標名稱>\n" +
     "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n" +
     "            target.1.db_cred=<資料庫 #2 的資料庫具名證明資料>\n" +
     "            target.1.db_host_cred=<資料庫 #2 的資料庫主機具名證明資料>\n\n" +
     "        -db_cred=\"<database named credential>\"\n" +
     "        現有 Enterprise Manager 資料庫具名證明資料的名稱, 可用於連線至所有指定的目標資料庫.\n" +
     "        若 -db_host_cred 引數所指定的作業系統使用者為作業系統 DBA 群組的成員, \n" +
     "        則資料庫證明資料可指定一個「一般」角色使用者. 否則, 資料庫證明資料必須指定一個 SYSDBA 角色使用者. 若未指定 \n" +
     "        此引數, 將會使用偏好的證明資料. 若指定多個資料庫, 這必須是全域具名證明資料. \n" +
     "        若使用 -input_file 選項, 可以選擇覆寫前面指定之個別資料庫的這項設定.\n\n" +
     "        -db_host_cred=\"<database host named credential>\"\n" +
     "        現有 Enterprise Manager 資料庫主機具名證明資料的名稱, 可用於執行 RMAN 命令於指定的\n" +
     "        目標資料庫主機上.  若未指定此引數, 將會使用偏好的證明資料. 若指定多個資料庫,\n" +
     "        這必須是全域具名證明資料. 若使用 -input_file 選項, 可以選擇覆寫這項設定\n" +
     "        (針對前面指定的個別資料庫).\n\n" +
     "        -scope=\n" +
     "        備份的範圍. 若未指定此引數, 則預設值為 wholeDB. 可能的值包括:\n" +
     "\t          wholeDB: 資料庫中的所有資料檔.\n" +
     "            tablespace: 一或多個與表格空間名稱關聯的資料檔.\n" +
     "            datafile: 一或多個資料檔.\n" +
     "            archivedLog: 每個不同的日誌序號都只有一份.\n" +
     "            recoveryFilesOnDisk: 磁碟上的所有復原檔案, 可能儲存在快速復原區域中或磁碟上的其他位置.\n" +
     "            cdbRoot: 整個容器根目錄中的資料檔.\n" +
     "            pluggableDbs: 一或多個可插拔資料庫中的資料檔.\n\n" +
     "        -scope_value\n" +
     "        要備份的值清單 (使用逗號區隔). 若 -scope 值為 tablespace|datafile|pluggableDbs, 則需要此清單. \n\n" +
     "        -backup_type=[full|incr0|incr1]\n" +
     "        備份的類型. 若未指定此引數, 則預設值為 full. 可能的值包括:\n" +
     "            full: 為要備份之資料檔中的所有資料區塊進行備份.\n" +
     "            incr0: 增量層級 0. 類似於完整備份, 但可當成增量備份策略的基礎. \n" +
     "            incr1: 增量層級 1. 只備份變更的區塊.\n\n" +
     "        -incr_type=\"diff|cumulative\"]\n" +
     "        增量備份的類型. 與 -backup_type=\"incr\" 一起使用. 若未指定此引數, 則預設值為 diff.\n\n" +
     "        可能的值包括:\n" +
     "            diff: 備份自最近的層級 0 或層級 1 增量備份後, 更新過的區塊. \n" +
     "            cumulative: 備份自最近的層級 0 備份後, 所有變更過的區塊. \n\n" +
     "        -destination_media\n" +
     "        此備份的目的地媒體. 若未指定此引數, 則預設值為 disk. 可能的值包括:\n" +
     "            disk: 備份至磁碟 (當 -scope=\"recoveryFilesOnDisk\" 時, 不允許執行此作業).\n" +
     "            tape: 備份至某個 SBT (系統備份至磁帶) 裝置.\n" +
     "            ra: 備份至 Recovery Appliance.\n" +
     "            cloud: 備份至資料庫備份雲端服務.\n\n" +
     "        -rman_encryption=\"wallet|password|both\"\n" +
     "        指定此選項即可使用 Oracle Encryption Wallet、使用者輸入的密碼或這兩種方法來加密備份. 可能的值包括:\n" +
     "            wallet: Oracle Encryption Wallet\n" +
     "            password: 使用者提供的密碼\n" +
     "            both: Oracle Encryption Wallet 和使用者提供的密碼\n" +
     "        如果 -scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\", 便可指定此選項.\n\n" +
     "        -rman_encryption_cred\n" +
     "        包含加密密碼之現有 Enterprise Manager 一般具名證明資料的名稱. 指定 \n" +
     "        -rman_encryption=\"password\" 時, 必須輸入此名稱. \n\n" +
     "        -rman_encryption_algorithm\n" +
     "        加密備份時所要使用之加密演算法的名稱. 與 -rman_encryption 一同使用. 可能的值  \n" +
     "        包括 AES128、AES192 和 AES256. 若未指定此引數, 則預設值為 AES256.\n\n" +
     "        -storage_container=\"<backup storage container name>\"\n" +
     "        將儲存此備份之 Oracle Storage Service 容器的名稱. 若此容器不存在, \n" +
     "        就會加以建立. 此引數會在執行起始備份組態時, 覆寫從「混合雲端設定」帳戶資訊或「資料庫\n" +
     "        備份雲端服務設定值」(視何者適用) 取得的容器.\n" +
     "        只有當 -destination_media=\"cloud\" 時, 此選項才適用.\n\n" +
     "        -skip_backup_archived_logs\n" +
     "        不要備份磁碟上所有尚未備份過的存檔日誌. 若此引數未指定為 \n" +
     "        備份所有尚未備份過的存檔日誌, 則此為預設行為.\n" +
     "        如果 -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\", 便可指定此選項.\n\n" +
     "        -delete_archived_logs_after_backup\n" +
     "        順利備份所有存檔日誌後, 請將它們自磁碟刪除. 若指定 -skip_backup_archived_logs 則忽略.\n" +
     "        如果 -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\", 便可指定此選項.\n\n" +
     "        -delete_obsolete\n" +
     "        刪除不需要再用於滿足保留原則的備份.\n" +
     "        如果 -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\", 便可指定此選項.\n\n" +
     "        -max_files_per_set\n" +
     "        每個備份集可包含的檔案數目上限.\n" +
     "        如果 -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\", 便可指定此選項.\n\n" +
     "        -max_corruptions\n" +
     "        資料檔所允許的實體損毀數目上限.\n" +
     "        如果 -scope=\"datafile\", 便可指定此選項.\n\n" +
     "        -section_size\n" +
     "        備份資料檔時所產生的每個備份區段大小 (MB), 因而產生一個多重區段備份, 其中每個備份片段 \n" +
     "        包含一個檔案區段. 如果在 RMAN 組態中設定「備份片段大小上限」, 則無法使用此選項.\n" +
     "        如果 -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\", 便可指定此選項.\n\n" +
     "        -procedure_name\n" +
     "        「資料庫備份」部署程序的名稱. 程序執行時, 系統將會修改此名稱以包含時戳.\n\n" +
     "        -schedule \n" +
     "        排定自訂備份部署程序. 若未提供 schedule 選項, 將立即執行此程序.\n" +
     "            start_time   - 開始執行程序的時間.\n" +
     "                         - 格式應為 \"yyyy/MM/dd HH:mm\"\n" +
     "            tz           - 時區 ID ( 選擇性 ) \n" +
     "            frequency    - 有效值為 once/interval/weekly/monthly/yearly. (選擇性) \n" +
     "                            如果 frequency 設為 interval, 則必須指定 repeat. \n" +
     "                            如果 frequency 設為 weekly 或 monthly, 則必須指定 days. \n" +
     "                            如果 frequency 設為 yearly, 則必須同時指定 days 與 months. \n" +
     "            repeat       - 要重複執行程序的頻率. ( 只有當 frequency 設為 interval 時才需要指定此項目 ) \n" +
     "            days         - 使用逗號區隔的天次清單. ( 只有在頻率為 weekly、monthly 或 yearly 時才需要指定此項目 ) \n" +
     "                            如果 frequency 為 weekly, 則有效範圍為 1 至 7 \n" +
     "                            如果 frequency 為 monthly 或 yearly, 則有效範圍為 1 至 30 \n" +
     "            months         - 使用逗號區隔的月份清單. ( 只有在頻率為 yearly 時才需要指定此項目 )  \n" +
     "                            有效範圍為 1 至 12.            \n" +
     "            end_time     - 程序執行的結束時間. ( 選擇性 )    \n" +
     "                            如果未指定, 將無限期執行程序.    \n" +
     "                            格式應為 \"yyyy/MM/dd HH:mm\"\n" +
     "            grace_period  - 寬限期 (分鐘) (選擇性)  \n\n" +
     "    範例:\n" +
     "        1) 下列範例搭配密碼加密執行目的地為 Oracle Cloud 的增量整個資料庫備份, 並排定在稍後執行備份.\n" +
     "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n" +
     "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n" +
     "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n" +
     "        2) 下列範例將 Database Cloud Service 目標備份至雲端. 備份中不包含存檔日誌.\n" +
     "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n" +
     "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"DBCS_HOST_CRED\"\n" +
     "        3) 下列範例執行目的地為磁碟的可插拔資料庫 CDB1_PDB1 和 PDB1 差異增量備份, 並會在備份後刪除存檔日誌和 \n" +
     "           過時的備份.\n" +
     "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n" +
     "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n" +
     "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n\n" +
		 "        4) 下列範例將 input_file 目標清單中所指定的資料庫完整備份至磁碟.\n" +
		 "		     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n" +
		 "		 其中 rcap.prop 的內容為\n" +
		 "		     rcap.prop\n" +
		 "		     target.0.target_name=rcap\n" +
     "               target.0.target_type=oracle_database\n" +
     "               target.0.db_cred=DB_CREDS\n" +
     "               target.0.db_host_cred=HOST_CREDS\n" +
     "               target.1.target_name=rcap2\n" +
     "               target.1.target_type=oracle_database\n" +
     "               target.1.db_cred=DB_CREDS\n" +
     "               target.1.db_host_cred=HOST_CREDS\n\n" +

     "backup_database -suggestedBackup\n" +
     "使用 Oracle 所建議、適合指定備份目的地的策略來排定備份. 針對磁碟, 會使用標準增量更新和\n" +
     "向前復原策略. 針對 Recovery Appliance, 會使用永遠增量策略.\n\n" +
     "格式\n\n" +
     "emcli backup_database -suggestedBackup:       \n" +
     "        ((-target_name=\"<database target name>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n" +
     "          | -input_file=\"target_list:<full path name of input file>\"\n" +
     "        ) \n" +
     "        [-db_cred=\"<database named credential>\"]\n" +
     "        [-db_host_cred=\"<database host named credential>\"]\n" +
     "        [-destination_media=\"disk|ra\"]\n" +
     "        [-skip_backup_archived_logs] \n" +
     "        [-delete_archived_logs_after_backup]\n" +
     "        [[-rman_encryption=\"wallet|password|both\"]\n" +
     "         [-rman_encryption_cred=\"<RMAN encryption named credential>\"]\n" +
     "         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n" +
     "        [-schedule=\n" +
     "          {          \n" +
     "           start_time:yyyy/MM/dd HH:mm;   \n" +
     "           tz:{java timezone ID};      \n" +
     "           frequency:interval/weekly/monthly/yearly;   \n" +
     "           repeat:#m|#h|#d|#w;                   \n" +
     "           months:#,#,...; \n" +
     "           days:#,#,...; \n" +
     "           end_time:yyyy/MM/dd HH:mm;   \n" +
     "          }]                   \n\n\n" +
     "    選項:\n" +
     "        -target_name=\"<database target name>\"\n" +
     "        與上述的 -customBackup 用法相同.\n\n" +
     "        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n" +
     "        與上述的 -customBackup 用法相同.\n\n" +
     "        -input_file=\"<full pathname of input file>\"\n" +
     "        與上述的 -customBackup 用法相同.\n\n" +
     "        -db_cred=\"<database named credential>\"\n" +
     "        與上述的 -customBackup 用法相同.\n\n" +
     "        -db_host_cred=\"<database host named credential>\"\n" +
     "        與上述的 -customBackup 用法相同.\n\n" +
     "        -destination_media\n" +
     "        此備份的目的地媒體. 若未指定此引數, 則預設值為 disk. 可能的值:\n" +
     "            disk: 備份至磁碟.\n" +
     "            ra: 備份至 Recovery Appliance.\n\n" +
     "        -rman_encryption=\"wallet|password|both\"\n" +
     "        指定此選項即可使用 Oracle Encryption Wallet、使用者輸入的密碼或這兩種方法來加密備份. 可能的值:\n" +
     "            wallet: Oracle Encryption Wallet\n" +
     "            password: 使用者提供的密碼\n" +
     "            both: Oracle Encryption Wallet 和使用者提供的密碼\n\n" +
     "        -rman_encryption_cred\n" +
     "        包含加密密碼之現有 Enterprise Manager 一般具名證明資料的名稱. 指定 \n" +
     "        -rman_encryption=\"password\" 時, 必須輸入此名稱.\n\n" +
     "        -rman_encryption_algorithm\n" +
     "        加密備份時所要使用的加密演算法名稱. 與 -rman_encryption 搭配使用. 可能的 \n" +
     "        值包括 AES128、AES192 和 AES256. 若未指定此引數, 則預設值為 AES256.\n\n" +
     "        -skip_backup_archived_logs\n" +
     "        不備份磁碟上所有尚未備份過的存檔日誌. 若未指定此引數, 則預設行為 \n" +
     "        是備份所有尚未備份過的存檔日誌. 在下列情況下應提供此選項: 如果資料庫已設定為\n" +
     "        會傳送重做給 Recovery Appliance. 只有當 -destination_media=\"ra\" 時, 才能指定此選項.\n\n" +
     "        -delete_archived_logs_after_backup\n" +
     "        順利備份所有存檔日誌後, 請將它們自磁碟刪除. 若指定 -skip_backup_archived_logs 則忽略.\n" +
     "        只有當 -destination_media=\"ra\" 時, 才能指定此選項.\n\n" +
     "    範例: \n" +
     "        1) 下列範例使用 Oracle 所建議的策略來排定目的地為 Recovery Appliance 的每日備份. 備份中不包含\n" +
     "		  存檔日誌.\n" +
     "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n" +
     "            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n" +
     "            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n\n" +
     "        2) 下列範例使用 Oracle 所建議的策略來排定目的地為磁碟的每日備份.\n" +
     "            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n" +
     "            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n\n\n"
     }

    };

    /**
     * ListResourceBundle declares this method abstract and calls it itself to fill its internal
     * key-to-value lookup. Code outside should normally ask for messages by key through getString
     * or getObject rather than read the raw array.
     */
    @Override
    public Object[][]
            getContents() {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // reads the same rows. A caller that writes into the returned array therefore changes the
        // table for any later reader of it.
        return contents;
    }
}
