/*
 * Supplies Japanese text for the help of four PDB-related command-line verbs (rename, alter
 * status, sync, add) and their group heading, as a ListResourceBundle. ResourceBundle.getBundle
 * picks this class for a Japanese locale by its _ja name suffix. It calls getContents once, when a
 * key is first looked up, and answers getString from the cached key-to-value table.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Each key here has to match a key in the sibling locale bundles so that one lookup finds the same
 * message in every language. A key absent from this bundle and from its parent chain makes
 * getString throw MissingResourceException.
 */
public class PdbVerbsClientSideMsg_ja extends ListResourceBundle
{

	protected Object[][]  getContents()
	{
		return contents;
	}

	/**
	 * Each row is a {key, value} pair of a String key and a String value. SUMMARY values begin
	 * with padding spaces and a double dash. USAGE values hold embedded \n line breaks and escaped
	 * quotes, so the text prints exactly as laid out here.
	 */
	static final Object[][]  contents =
	{
		{"PDB_HELP_GROUP","PDBターゲットに関連する動詞"},
		{"RENAME_PDB_SUMMARY","         -- PDBターゲットの名前を変更します"},
		{"RENAME_PDB_USAGE","  emcli rename_pdb\n        -target_name=\"old_target1\"\n        -new_target_name=\"new_target1\"\n        [-new_display_name=\"new_display_name1\"]\n\n  説明:\n    リポジトリ側とエージェント側の両方でプラガブル・データベース・ターゲットの名前を変更します。\n\n  オプション:\n    -target_name=old_target1\n        ターゲットの既存の名前。\n    -new_target_name=new_target1\n        ターゲットの新しい名前。\n    -new_display_name=new_display_name1\n        [オプション] ターゲットの新しい表示名。デフォルト値はnew_target_nameです。 \n\n  例:\n    emcli rename_pdb\n          -target_name=\"PDB1\"\n          -new_target_name=\"PDB2\"\n          -new_display_name=\"PDB_NEW\"\n      PDBターゲットの名前を変更します。表示名はPDB_NEWに変更されます。\n"},
		{"ALTER_PDB_SUMMARY","         -- PDBターゲット・モードをオープンまたはクローズに変更します"},
		{"ALTER_PDB_USAGE","emcli alter_pdb_status -mode=\"open\" -target_name=\"pdb_target_name\"\n  またはemcli alter_pdb_status -mode=\"close\" -target_name=\"pdb_target_name\"\n\n  説明:\n    プラガブル・データベース・ターゲットの状態を変更します。\n\n  オプション:\n    -target_name=\"pdb_target_name\"\n        ターゲットの名前。\n    -mode=\"new_mode\"\n        目的のターゲット・モード。現在は、\"open\"および\"close\"のみサポートされています。 \n\n  例:\n    emcli alter_pdb_status\n          -target_name=\"PDB1\"\n          -mode=\"close\"\n      PDBターゲットをクローズします\n"},
		{"SYNC_PDB_USAGE","emcli sync_pdb -cdb_target_name=\"cdb_target_name\"  -target_type=\"database_type\"\n   または \n  説明:\n    EMを更新されたPDB情報と同期します。\n\n  オプション:\n    -cdb_target_name=\"cdb_target_name\"\n        CDBターゲットの名前。 \n    -target_type=\"cdb_target_type\"\n        CDBデータベースのタイプ。'oracle_database'と'rac_database'のどちらでも指定できます。 \n\n  例:\n    emcli sync_pdb\n          -cdb_target_name=\"my_target\"\n          -target_type=\"oracle_database\"\n"},
		{"SYNC_PDB_SUMMARY","         -- CDBターゲットをPDBの更新された情報と同期します"},
		{"ADD_PDB_USAGE","emcli add_pdb -cdb_target_name=\"cdb_target_name\" -cdb_target_type=\"database_type\" -pdb_name=\"pdb_name\" -pdb_target_name=\"pdb_target_name\"  \n  または \n  説明:\n    pdbをEMターゲットとしてcdbに追加します。\n\n  オプション:\n    -cdb_target_name=\"cdb_target_name\"\n        EMのCDBターゲットの名前。 \n    -cdb_target_type=\"cdb_target_type\"\n        CDBデータベースのタイプ。'oracle_database'と'rac_database'のどちらでも指定できます。\n    -pdb_name=\"pdb_name\"\n        追加するpdbの名前。 \n    -pdb_target_name=\"pdb_target_name\"\n        追加するpdbのEMターゲットの名前。 \n\n  例:\n    emcli add_pdb\n          -cdb_target_name=\"CDB1\"\n          -cdb_target_type=\"oracle_database\"\n           -pdb_name=\"NEW_PDB\"\n          -pdb_target_name=\"CDB1_NEW_PDB\"\n"},
		{"ADD_PDB_SUMMARY","         -- PDBを指定されたCDBターゲットの下のEMターゲットとして追加します"},
	};
}
