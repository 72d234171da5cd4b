/*
 * Supplies the Traditional Chinese (Taiwan) text for the command-line verb that unplugs a
 * pluggable database: a help-group label, a one-line summary and a long usage page. All strings
 * sit in one static key/value table, which ListResourceBundle reads through getContents.
 * ResourceBundle.getBundle selects this class for the zh_TW locale from its name suffix. Keys
 * missing here are looked up in parent bundles.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * The part of the class name before _zh_TW is the base name that callers pass to getBundle. The
 * suffix ties this class to its locale, so renaming either part stops the lookup from finding it.
 */
public class PDBUnplugClientSideMsg_zh_TW extends  ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair, and ListResourceBundle rejects a null key or value when it
	 * loads the table. The usage value is one string built from adjacent literals. Its embedded
	 * newlines and tab indents decide the exact layout printed for the help text, so edits must
	 * keep each literal's trailing \n.
	 */
	static final Object[][] contents = {
		{ "PDBUNPLUG_HELP_GROUP",  "取出可插拔資料庫工作動詞" },
		{ "PDBUNPLUG_SUMMARY",    " -- 取出可插拔資料庫" },
		{ "PDBUNPLUG_USAGE",
			"emcli unplug_pluggable_database\n" +
			"		-cdbTargetName=\"指定需要取出 PDB 的 CDB 目標名稱\"\n" +
			"		-cdbTargetType=\"指定 CDB 目標類型 - oracle_database、rac_database\"\n" +
			"	-cdbHostCreds=\"指定 CDB 目標所在位置的主機證明資料. (owner:name)\"\n" +
			"		-cdbTargetCreds=\"指定將取出 PDB 之容器資料庫的證明資料. (owner:name)\"\n" +
			"		-pdbName=\"指定需要取出的 PDB 名稱\"\n" +		
            "	-walletPassword=\"容器資料庫若啟用 TDE 功能, 則需指定公事包密碼\"\n"+
            "		[-unplugPDBToSWLIB=\"指定取出的 PDB 應上傳至軟體程式庫 (SWLIB) \"]\n" + 
			"				[-pdbTemplateNameInSWLIB=\"如果指定 -unplugPDBToSWLIB, 請指定要使用於 SWLIB 中之 PDB 樣板元件的名稱. \"]\n" + 
			"		[-tempStagingLocation= \"指定用於複製暫存檔案的暫時工作目錄. 如未指定, 若為 Windows 將預設為 \"C:\\Temp\", 其他則是 \"/tmp\". \"]\n" +
			"		-unplugPDBTemplateType=\"指定 PDB 樣板類型 -  ARCHIVE、RMAN、XML.\"\n" +
	  		"				[-pdbArchiveLocation=\"如果指定 -unplugPDBTemplateType=ARCHIVE, 此為包含檔案名稱的完整存檔位置\"]\n" +
	  		"				[-pdbMetadataFile=\"如果指定 -unplugPDBTemplateType=RMAN 或 XML, 此為 PDB 描述資料檔的完整路徑\"]\n" +
	  		"				[-pdbDatabackup=\"如果指定 -unplugPDBTemplateType=RMAN, 此為 PDB 資料檔備份的完整路徑\"]\n" +
            "		[-walletLocation=\"指定用於複製取出的 PDB 公事包的目錄\"]\n"+
            "\n" +
            "\n" +
			"	描述:\n" +
			"				取出可插拔資料庫.\n" +		
			"	選項:\n" +
			"		-cdbTargetName\n" +
			"						要取出可插拔資料庫的目標容器資料庫. 必須是 Enterprise Manager 上的有效目標.\n" +
			"		-cdbTargetType\n" +
			"						目標容器資料庫的類型.\n" +			
			"		-cdbHostCreds\n" +
			"						目標容器資料庫所在之主機的證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱. 若要指定非目前使用者擁有的證明資料, 請使用 (owner:name) 格式.\n" +						
			"		-cdbTargetCreds\n" +
			"						將取出 PDB 之容器資料庫的證明資料. 這是儲存在 Enterprise Manager 中的證明資料名稱.\n" +		
			"		-pdbName\n" +
			"						必須取出的可插拔資料庫名稱.\n" +			
			"		-walletPassword\n" +						
	        "\t\t\t容器資料庫的通透資料加密 (TDE) 公事包密碼. 只有在資料庫已設定 TDE 的情況下才適用.\n"+
			"		-unplugPDBToSWLIB\n" +
			"						指定取出的 PDB 應上傳至 SWLIB, 若未指定, 取出的 PDB 將儲存在檔案系統中\n" +		
			"		-pdbTemplateNameInSWLIB\n" +
			"						顯示 SWLIB 中取出的 PDB 樣板名稱. `-unplugPDBToSWLIB` 需要設定此參數.\n" +			
			"		-tempStagingLocation\n" +
			"\t\t\t指定用於複製暫存檔案的暫時工作目錄. 如未指定, 若為 Windows 將預設為 \"C:\\Temp\", 其他則是 \"/tmp\". \n" +				
			"		-unplugPDBTemplateType\n" +
			"						指定用來取出 PDB 的 PDB 樣板類型.\n" +
            "			有效值:\n" +
			"\t\t\t\t\t\t\t\t- ARCHIVE: 將以存檔形式取出 PDB, 如果 PDB 在 ASM 上則無法使用\n" +					
			"								- RMAN: 將 PDB 取出至描述資料檔與 RMAN 備份檔案\n" +
			"								- XML: 將 PDB 取出至描述資料檔\n" +
			"		-pdbArchiveLocation\n" +
			"						如果 -unplugPDBTemplateType 指定為 ARCHIVE, 則此為將建立之存檔的完整位置 (包含名稱).\n" +			
			"		-pdbMetadataFile\n" +
			"						如果 -unplugPDBTemplateType 指定為 RMAN 或 XML, 則此為將建立之描述資料檔的完整位置 (包含名稱).\n" +			
			"		-pdbDatabackup\n" +
			"						如果 -unplugPDBTemplateType 指定為 RMAN, 則此為將建立之 RMAN 資料檔備份的完整位置 (包含名稱).\n" +			
			"		-walletLocation\n" +
			"			要複製取出的 PDB 公事包的通透資料加密 (TDE) 公事包位置. 只有在資料庫已設定 TDE 的情況下才適用.\n" +	
			"\n" +
			"	 範例:\n" +
			"		emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=SYSMAN:HOST_CREDS -cdbTargetCreds=SYSMAN:CDB_CREDS -pdbName=db_pdb\n" +
			"						-unplugPDBTemplateType=ARCHIVE -pdbArchiveLocation=/u01/app/unplugged/db_pdb.tar.gz\n" +
			"		emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb -walletPassword=welcome -walletLocation=/u01/app/walletLocation\n" +
			"						-unplugPDBTemplateType=RMAN -pdbDatabackup=/u01/app/unplugged/db_pdb.dfb -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n" +
			"				emcli unplug_pluggable_database -cdbTargetName=db -cdbTargetType=oracle_database -cdbHostCreds=HOST_CREDS -cdbTargetCreds=CDB_CREDS -pdbName=db_pdb\n" +
			"						-unplugPDBTemplateType=XML -pdbMetadataFile=/u01/app/unplugged/db_pdb.xml\n\n"			
		}};
	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle calls this lazily on
	 * the first lookup and copies the pairs into its own map. Changing the array after that point
	 * has no effect on what the bundle returns.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
