/*
 * Supplies Traditional Chinese text for the messages a command line tool shows while it parses and
 * checks arguments for database clone, backup, software install, upload and scheduling requests.
 * All texts sit in one two-column table keyed by message ID. The standard ListResourceBundle
 * machinery reads that table through getContents and answers lookups by key. Callers reach it
 * through ResourceBundle.getBundle, which picks this class for the zh_TW locale from the suffix on
 * its class name.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * A key missing from this table is looked up in the parent bundle that getBundle chains behind
 * this one, such as a zh or suffix-free bundle of the same base name. Keys must therefore be
 * spelled exactly as the callers and the other locale tables spell them. A misspelled key here is
 * not an error in itself. It only makes that key resolve to the parent's text, or throw
 * MissingResourceException if no bundle in the chain has it.
 */
public class RecOMSSideMsg_zh_TW extends ListResourceBundle {

	/**
	 * Each row is a {key, text} pair. ListResourceBundle copies the rows into a hash map on the
	 * first lookup. A null key or value in any row makes that load throw NullPointerException, and
	 * a key that is not a String fails its cast. If a key appears twice, the later row silently
	 * replaces the earlier one. {0} and {1} mark argument slots in MessageFormat style, and they
	 * are filled by index, not by where they appear. For example, in NO_NAMED_CREDENTIALS_SET the
	 * {1} slot comes first in the sentence, yet formatting with "cred1" and "user1" still puts
	 * user1 in {1}. The doubled quotes around {0} in UNABLE_TO_SET_PROPERTY_VALUE come out as one
	 * literal quote after MessageFormat. The three concatenated literals in
	 * COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED join at compile time into a single value, with \n
	 * giving its line breaks.
	 */
	static final Object[][] contents = new Object[][] {
			{ "PARSING_CMD_LINE_ARGS", "正在剖析命令行引數..." },
			{ "VALIDATING_PARAMS", "正在驗證參數..." },
			{ "JOB_PREPARATION", "正在準備送出資料庫複製工作..." },
			{ "JOB_SUBMISSION", "已順利送出複製工作 {0}. 工作執行 ID: {1}" },
			{ "SYNTAX_ERROR_CLONE_TYPE",
					"語法錯誤: clone_type 必須是 \"DUPLICATE\"、\"STAGING\" 或 \"EXISTING_BACKUP\"." },
			{ "SYNTAX_ERROR_SOURCE_STAGING_AREA",
					"語法錯誤: clone_type 為 STAGING 時, 才可以指定 source_staging_area." },
			{ "SYNTAX_ERROR_INVALID_STORAGE_TYPE",
					"語法錯誤: storage_type 必須為 ASM 或 FILE_SYSTEM." },
			{ "DEFAULT_JOB_DESC", "已透過「Enterprise Manager 命令行介面」送出複製工作." },
			{ "NO_CREDENTIALS_SET", "錯誤: 無法擷取目標 \"{0}\" 的偏好證明資料." },
			{ "NO_NAMED_CREDENTIALS_SET",
					"錯誤: 無法擷取使用者 \"{1}\" 的具名證明資料 \"{0}\"." },
			{ "SYNTAX_ERROR_NO_ASM_CREDS",
					"語法錯誤: 未替 storage_type=ASM 指定 asm_inst_creds_name." },
			{
					"SYNTAX_ERROR_NO_DATABASE_AREA",
					"語法錯誤: 如果指定了 dest_recovery_area, 則必須指定 dest_database_area." },
			{ "SYNTAX_ERROR_LISTENER_NAME_PORT",
					"語法錯誤: 必須同時指定 dest_listener_name 和 dest_listener_port." },
			{
					"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
					"語法錯誤: 參數 dest_listener_name 和 dest_listener_port 對 dest_listener_selection=GRID_INFRA 而言無效." },
			{ "ERROR_CLONE_JOB_SUBMISSION", "送出複製資料庫工作時發生錯誤: " },
			{ "NO_SPECIFIC_PREFERRED_CRED_ERROR",
					"目標類型 \"{1}\" 沒有 \"{0}\" 偏好證明資料集." },
			{
					"NO_CRED_FOR_TARGET_TYPE_CRED_ERROR",
					"提供資料庫或資料庫主機證明資料名稱, 或者為目標 \"{0}\" 設定偏好證明資料." },
			{ "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR",
					"目標 \"{0}\" 沒有關聯的偏好證明資料." },
			{
					"SOFTWARE_LIBRARY_NOT_CONFIGURED",
					"錯誤: 這項作業使用的部署程序需要設定軟體程式庫. 若要設定軟體程式庫, 請前往「企業 > 佈建和修正 > 軟體程式庫」. 從「軟體程式庫」頁面的「動作」功能表中選取「管理」, 然後指定軟體程式庫的位置." },
			{ "RC_NOT_CONFIGURED",
					"錯誤: 在 Enterprise Manager 儲存區域中找不到 Recovery Appliance 和虛擬專用目錄使用者的復原目錄資訊. 請確定已使用指定的虛擬專用目錄使用者將受保護的資料庫新增到 Recovery Appliance." },
			{ "AM_SBT_FILE_ERR", "Recovery Appliance 程式庫錯誤." },
			{ "NO_CREDENTIAL_AVAILABLE", "目標 \"{0}\" 沒有證明資料資訊." },
			{ "TARGET_NAME_NOT_EXIST",
					"語法錯誤: 必須指定 input_file 或 target_type 參數. 若指定 target_type 參數, 其值必須是資料庫、叢集資料庫或資料庫雲端服務." },
			{ "TARGET_TYPE_NOT_EXIST", "語法錯誤: 必須指定 target_type 參數." },
			{
					"TARGET_TYPE_INVALID_VALUE",
					"語法錯誤: target_type 參數值必須是資料庫、叢集資料庫或資料庫雲端服務." },
			{ "TARGET_INVALID", "錯誤: 找不到 \"{1}\" 類型的目標 \"{0}\"." },
			{ "UNABLE_TO_PARSE_DATA_FILE", "錯誤: 無法剖析輸入資料檔." },
			{ "UNABLE_TO_SET_PROPERTY_VALUE", "錯誤: 無法設定特性 ''{0}'' 的值." },
			{ "SYNTAX_ERROR_INVALID_TYPE_VALUE",
					"語法錯誤: type 參數值須為 recovery_appliance." },
			{ "REALTIME_REDO_INVALID_VALUE",
					"語法錯誤: realtime_redo 參數值須為 'true' 或 'false'." },
			{
					"SUB_COMMAND_ERROR",
					"語法錯誤: 請指定 \"-configureRABackup\"、\"-configureCloudBackup\"、\"-installSoftware\"、\"-uploadBackupModule\" 或 \"-uploadOSBClientInstall\". 這些選項不可一起使用." },
			{ "OSB_INSTALL_OPTION_REQUIRED",
					"語法錯誤: 必須指定 \"-osb_install_directory\" 選項." },
			{ "OSB_UPLOAD_OPTION_REQUIRED",
					"語法錯誤: 必須指定 \"-media_location\" 選項." },
			{ "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED",
					"語法錯誤: 必須指定 \"-module_location\" 選項." },

			{ "OSB_UPLOAD_NO_NEED_INPUTFILE",
					"語法錯誤: 不可指定 \"-input_file\" 選項." },
			{
					"INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY",
					"語法錯誤: \"-install_backup_module\" 與 \"-install_osb_client\" 引數僅相容於 -installSoftware 子命令." },
			{
					"OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE",
					"語法錯誤: 請指定 \"-install_osb_client\" 或 \"-install_backup_module\" 選項.  它們是互斥選項." },
			{ "VPC_USER_IS_REQUIRED",
					"語法錯誤: 請為 \"-ra_user\" 引數指定有效的「Recovery Appliance 虛擬專用目錄」使用者名稱." },
			{ "INVALID_MODULE_TYPE",
					"語法錯誤: \"-backup_module\" 引數的有效值為 \"ra\" (Recovery Appliance) 和 \"cloud\" (Oracle Database Cloud)." },
			{ "MODULE_TYPE_REQUIRED",
					"語法錯誤: \"-backup_module\" 引數的有效值為 \"ra\" (Recovery Appliance) 和 \"cloud\" (Oracle Database Cloud)." },
			{ "FAILED_TO_GET_OPC_CRED",
					"語法錯誤: 無法取得 Oracle Database Cloud Service 具名證明資料." },
			{ "RA_TARGET_REQUIRED", "語法錯誤: 必須提供 Recovery Appliance 目標." },
			{
					"SCH_REPEAT_MISS",
					"語法錯誤: 排程頻率若為 \"interval\", 必須在其中提供 \"repeat\" 參數, 以指示重複間隔." },
			{ "SCH_DAYS_WEEK_MISS",
					"語法錯誤: 排程頻率若為 \"weekly\", 必須指定 \"days\" 參數, 以指示要排定作業的一週天次." },
			{
					"SCH_DAYS_MONTH_MISS",
					"語法錯誤: 排程頻率若為 \"monthly\", 必須指定 \"days\" 參數, 以指示要排定作業的當月天次." },
			{ "SCH_DAYS_AND_MONTHS_MISS",
					"語法錯誤: 排程頻率若為 \"yearly\", 必須指定 \"days\" 和 \"months\" 參數, 以指示要排定作業的當年天次." },
			{ "SCH_FREQ_FORMAT_ERROR",
					"語法錯誤: \"-schedule\" 引數的 \"frequency\" 參數格式不正確." },
			{
					"SCH_INTERVAL_FORMAT_ERROR",
					"語法錯誤: \"-schedule\" 引數的 \"repeat\" 參數格式不正確. 正確的格式為一個整數加一個字元. 例如, \"3m\"、\"2d\"." },
			{
					"SCH_DAYS_WEEK_FORMAT_ERROR",
					"語法錯誤: 頻率若為 \"weekly\", \"-schedule\" 引數之 \"days\" 參數的值必須是 1-7 的整數." },
			{
					"SCH_DAYS_MONTH_FORMAT_ERROR",
					"語法錯誤: 頻率若為 \"monthly\", \"-schedule\" 引數之 \"days\" 參數的值必須是 1-31 的整數." },
			{ "SCH_MONTH_FORMAT_ERROR",
					"\"-schedule\" 引數之 \"months\" 參數的值必須是 1-12 的整數." },
			{ "INVALID_DATE",
					"語法錯誤: \"-schedule\" 引數之 \"start_time\" 參數的日期值無效." },
			{ "INVALID_TIME",
					"語法錯誤: \"-schedule\" 引數之 \"start_time\" 參數的時間值無效." },
			{ "INVALID_TIMEZONE",
					"語法錯誤: \"-schedule\" 引數之 \"tz\" 參數的時區值無效." },
			{ "INVALID_GRACE_PERIOD", "語法錯誤: 無效的寬限期" },
			{
					"STARTTIME_NOT_FUTURE",
					"語法錯誤: \"-schedule\" 引數之 \"start_time\" 參數的值必須是未來的時間." },
			{ "OSB_UPLOAD_FILE_NOT_EXIST", "錯誤: 指定的上傳檔案不存在." },
			{ "OSB_UPLOAD_FILE_CANNOT_READ", "錯誤: 無法開啟指定的上傳檔案以供讀取." },
			{ "OSB_UPLOAD_FILE_MISSING_CONTENT",
					"錯誤: 指定的上傳檔案沒有預期的內容." },
			{ "SUBCOMMAND_INVALID",
					"語法錯誤: 請指定 \"-suggestedBackup\" 或 \"-customBackup\" 子命令." },
			{
					"SCOPE_INVALID",
					"語法錯誤: scope 選項的值必須是下列其中之一: wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs." },
			{ "BACKUP_TYPE_INVALID",
					"語法錯誤: backup_type 選項的值必須是下列其中之一: full|incr0|incr1." },
			{ "INCR_TYPE_INVALID",
					"語法錯誤: \"-incr_type\" 選項必須是下列其中之一: diff|cumulative." },
			{ "INCR_TYPE_NOT_APPLICABLE",
					"語法錯誤: 指定 \"-backup_type=incr1\" 時, \"-incr_type\" 選項才適用." },
			{ "DESTINATION_MEDIA_INVALID",
					"語法錯誤: destination_media 選項的值必須是下列其中之一: disk|tape|ra|cloud." },
			{ "TABLESPACES_MISSING",
					"語法錯誤: \"-scope=tablespace\" 時必須指定 \"-tablespace\" 選項." },
			{ "DATA_FILES_MISSING",
					"語法錯誤: \"-scope=data_file\" 時必須指定 \"-data_file\" 選項." },
			{
					"PLUGGABLE_DBS_MISSING",
					"語法錯誤: \"-scope=pluggableDbs\" 時必須指定 \"-pluggableDbs\" 選項." },
			{ "RMAN_ENCRYPTION_INVALID",
					"語法錯誤: \"-rman_encryption\" 選項必須是下列其中之一: wallet|password|both." },
			{ "RMAN_ENCRYPTION_MISSING",
					"語法錯誤: \"-destination_media=cloud\" 時必須指定 \"-rman_encryption\" 選項." },
			{
					"RMAN_ENCRYPTION_CRED_MISSING",
					"語法錯誤: \"-rman_encryption=password|both\" 時必須指定 \"-rman_encryption_cred\" 選項." },
			{ "RMAN_ENCRYPTION_CRED_HARVEST",
					"錯誤: 無法擷取 \"-rman_encryption_cred\" 選項中指定的具名證明資料." },
			{ "OSS_CRED_HARVEST",
					"錯誤: 無法擷取 \"-oss_credential_name\" 選項中指定的具名證明資料." },
			{ "OSS_CRED_MISSING",
					"語法錯誤: \"-oss_credential_name\" 選項是必要選項." },
			{ "OSS_CONTAINER_MISSING",
					"語法錯誤: \"-oss_container_url\" 選項是必要選項." },
			{ "OSS_USERNAME_MISSING",
					"語法錯誤: \"-oss_username\" 選項是必要選項." },
			{
					"IBKP_RMAN_ENCRYPTION_CRED_MISSING",
					"語法錯誤: 未提供 \"-tde\" 選項時, 必須指定 \"-rman_encryption_cred\" 選項." },
			{ "ENCRYPTION_ALGORITHM_INVALID",
					"語法錯誤: \"-encryption_algorithm\" 選項必須是下列其中之一: AES128|AES192|AES256." },
			{ "SCOPE_VALUE_INVALID",
					"語法錯誤: -scope_value 的值不能為空值. 它必須是使用逗號區隔的清單." },
			{
					"SCOPE_VALUE_NOT_NEEDED",
					"語法錯誤: 當備份範圍為 wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot 時, 不需要 \"-scope_value\" 選項." },
			{
					"STORAGE_CONTAINER_ERROR",
					"語法錯誤: 只有在備份至 Oracle Cloud 時, 才適用 \"-storage_container\" 或 \"-cloud_account\" 選項." },
			{ "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO",
					"語法資訊: 使用 Oracle 建議的備份時會忽略 {0} 命令選項." },
			{ "SUGGESTED_BACKUP_NOT_FOR_CLOUD",
					"語法錯誤: 指定的目的地類型沒有可用的 Oracle 建議備份策略. 請改用 backup_database -customBackup." },
			{ "FAILED_TO_MAP_DBCS_TARGET",
					"語法錯誤: 無法將 Database Cloud Service 目標 \"{0}\" 與其關聯的資料庫目標對應." },
			{
					"COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED",
					"語法錯誤: 未完成 Oracle Storage Cloud Service 登入資訊.  必要時, 請以下列格式提供識別網域、使用者名稱、密碼、端點、容器:\n"
							+ "-cloud_account=\"endpoint:<endpoint>;identityDomain:<identity domain name>;username:<usename>;password:<password>;container:<container name>\n"
							+ "範例:\n"
							+ "-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-gse00011403;identityDomain:gse00011403;username:cloud.admin;password:password;container:container2\"" },
			{ "STORAGE_CONTAINER_IGNORED",
					"語法警告: 已提供 \"-cloud_account\" 選項時, 將會忽略 \"-storage_container\" 選項." }

	};

	/**
	 * ListResourceBundle calls this itself when it first builds its lookup map. Code that needs
	 * one message normally calls getString on the bundle instead of walking this table. The result
	 * is the same static array on every call.
	 */
	@Override
	public Object[][] getContents() {
		// The array is shared by every instance and every call, because the field is static.
		// Changes made to a row through this reference are seen by any bundle instance that has
		// not yet built its lookup map.
		return contents;
	}

}
