/*
 * Supplies the Japanese texts for the same PDB command messages as a ListResourceBundle. Each key
 * in contents is paired with its localized string, and getContents exposes that table for
 * ResourceBundle lookup.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for a Japanese locale through its _ja suffix. Keys
 * it lacks fall back to the parent bundle.
 */
public class PDBOMSSideMsg_ja extends ListResourceBundle {

	/**
	 * Same keys and order as the Italian table, and every value must stay non-null. In
	 * INVALID_PRIV_CREDS the slots appear as {1} then {0} because the sentence puts the host
	 * before the credential. MessageFormat fills slots by index rather than by where they sit in
	 * the text, so with arguments (cred, host) the host still lands in {1}.
	 */
	final static Object[][] contents = {
		{"PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED", "`-pdbTemplateNameInSWLIB`パラメータを指定してください。"},
		{"PDB_TEMP_STAGING_LOCATION_REQUIRED" , "`-tempStagingLocation`パラメータを指定してください。"},
		{"NOT_VALID_TEMPLATE_TYPE" , "`-unplugPDBTemplateType`には無効な値です。有効な値は、ARCHIVE、RMAN、XMLです。"},
		{"INVALID_CDB_TARGET" , "指定したCDBターゲット名{0}は、Enterprise Managerで有効なターゲットではありません。"},
		{ "PDB_NOT_VALID_FOR_CDB" , "指定したPDB \"{0}\"は、CDB \"{1}\"で有効なPDBではありません。"},
		{"UNABLE_TO_RETRIEVE_HOST_NAME" , "指定したCDBが実行中のホスト名を識別できません。"},
		{"UNABLE_TO_RETRIEVE_HOST_CREDS" , "指定したホスト資格証明を識別できません。"},
		{"PDB_ARCHIVE_PARAMS_REQUIRED", "`-pdbArchiveLocation`パラメータを指定してください。"},
		{"PDB_FILE_SET_REQUIRED", "`-pdbDatabackup`および`-pdbMetadataFile`パラメータを指定してください。"},
		{"PDB_XML_REQUIRED", "`-pdbMetadataFile`パラメータを指定してください。"},
		{"PDB_ON_ASM", "指定したPDBはASM上にあります。ASM上にあるPDBの場合、`-unplugPDBTemplateType`には、RMANまたはXMLのみを指定できます。"},
		{"SUBMITTED", "データベース作成ジョブを正常に発行しました。プロシージャ実行ID: "},
		{"DELETE_PDB_SUBMITTED", "データベース削除ジョブを正常に発行しました。プロシージャ実行ID: "},
		{"SMF_WARNINGS_FOUND", "スナップ・クローン警告"},
		{"SMF_WARNINGS_IGNORE", "これらの警告を無視して削除を継続するには、`-ignoreStorageWarnings`を指定してコマンドを再発行してください。"},
		{"SMF_WARNINGS_IGNORE_NOTE", "ノート: 削除用に選択したスナップ・クローンPDBに関連する警告があり、操作の継続を選択する場合、<br>記憶域はストレージ・サーバーにより再要求されず、ストレージ登録ページから手動でのクリーンアップが必要です。"},
                {"PDB_NAME_INVALID", "無効なPDB名"},
		{"UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS" , "指定した特権ホスト資格証明を識別できません。"},
		{"PROFILE_NAME_NOT_SPECIFIED" , "`-profileName`パラメータを指定してください。"},
		{"PROFILE_URN_NOT_SPECIFIED" , "`-profileURN`パラメータを指定してください。"},
		{"INVALID_CDB_HOST_CREDS", "ターゲットCDBに指定されたホスト資格証明{0}は無効です。"},
		{"INVALID_CDB_TARGET_CREDS", "ターゲットCDBに指定された資格証明{0}は無効です。"},
		{"INVALID_SRC_CDB_HOST_CREDS", "ソースCDBに指定されたホスト資格証明{0}は無効です。"},
		{"INVALID_CDB_SRC_CREDS", "ソースCDBに指定された資格証明{0}は無効です。"},
		{"INVALID_PRIV_CREDS", "ホスト{1}に指定された特権資格証明{0}は無効です。"},
		{"PRIV_CREDS_REQUIRED", "スナップ・クローン・ボリュームの削除に、`cdbHostPrivCreds`が必要です。"},
		{"INVALID_PDBADMIN_CREDS", "指定されたPDB管理資格証明{0}は無効です。"},
		{"PROFILE_LOCATION_NOT_SPECIFIED", "`-profileLocation`パラメータを指定してください。"},
		{"PROFILE_NAME_EXISTS", "指定されたプロファイル名`{0}`はソフトウェア・ライブラリにすでに存在します。別の名前を指定してください。"},
		{"INVALID_PROFILE_URN", "無効なプロファイルURN"},
		{"PROFILE_LOCATION_ORACLE_OWNED", "指定されたプロファイルの場所`{0}`は書込み可能ではありません。別の場所を指定してください。"},
		{"PDB_NOT_UP_ERROR", "指定されたPDB {0}がオープンしていません。"},
		{"VERSION_MISMATCH", "プロファイルのPDB ({0})のバージョンがターゲットCDBのバージョン({1})に一致していません"},
		{"VERSION_ERROR", "DBバージョンの取得中にエラーが発生しました"},
		{"PROFILE_NAME_NOT_VALID", "エンティティ名に\"/\"文字を含めることはできません"},
		{"CLONE_VERSION_MISMATCH", "ソースPDB ({0})のバージョンがターゲットCDBのバージョン({1})に一致していません"}
	};
	/**
	 * Hands the static table to ListResourceBundle, which builds its key map from it the first
	 * time a message is requested.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
