/*
 * Supplies the Japanese text for the PDB command-line verbs (rename, open-mode change, sync and
 * add) through Java's ListResourceBundle mechanism, keyed by string constants.
 * ResourceBundle.getBundle picks this class for a Japanese locale because of the _ja suffix on the
 * class name. It then calls getContents on first lookup to build its key map and answers later
 * getString calls from that map. The only state is the static contents table, which every instance
 * shares. Values holding {0} and {1} are placeholders that the caller fills in, and several values
 * embed newlines and tabs so that they lay out as multi-line help text.
 */
package oracle.sysman.db.pdb;

import java.util.ListResourceBundle;

/**
 * Keys not found here are looked up in the parent bundle that getBundle chained for the same base
 * name. If no bundle in the chain has the key, the lookup ends in a MissingResourceException.
 */
public class PdbVerbsOMSSideMsg_ja extends ListResourceBundle
{
    /**
     * Each row is a {key, value} pair, and ListResourceBundle rejects a null key or value with a
     * NullPointerException when it loads the table. Keys must match exactly the keys used by the
     * calling code and the other locale bundles of this family, or the lookup silently falls back
     * to another bundle. Placeholder order matters: in TARGET_DOES_NOT_EXIST_ERR, {0} and {1} are
     * printed joined by a colon inside quotes, so the caller must pass its two arguments in that
     * order.
     */
    static final Object[][] contents =  {
            {"RENAME_PDB_VERB_DESCR", 
                  "プラガブル・データベース(PDB)ターゲットをEMから削除します。"},
            {"RENAME_PDB_EXAMPLE", 
                  "emcli rename_pdb -target_name=\"old_target_name\" -new_target_name=\"new_name\""},
            {"RENAME_PDB_TARGET_NAME_OPTION", 
                  "変更する必要のあるPDBターゲットの名前"},
            {"RENAME_PDB_NEW_NAME_OPTION", 
                  "PDBターゲットの新しい名前。同じ名前の別のターゲットが存在しないようにする必要があります。存在すると、プロセスが失敗します。対応するコンテナ・データベースの名前に接頭辞を付けずに名前を指定してください"},
            {"RENAME_PDB_NEW_DISPLAY_NAME_OPTION", 
                  "PDBターゲットの新規表示名"},
            {"PDB_TARGET_RENAMED_SUCCESSFULLY_FMT", 
                  "プラガブル・データベース・ターゲット{0}は{1}に正常に名前変更されました。"},
            {"TARGET_DOES_NOT_EXIST_ERR", 
                  "エラー: ターゲット\"{0}:{1}\"は存在しません"},
            {"TARGET_DOES_NOT_EXIST_ERR_2", 
                  "エラー: ターゲットは存在しません"},
            {"TARGET_EXISTS_ERR", 
                  "エラー: ターゲット\"{0}:{1}\"はリポジトリにすでに存在します"},
            {"RENAME_NOT_SUPPORTED", 
                  "指定されたターゲット・タイプでは名前変更はサポートされていません。"},
            {"INSUFFICIENT_PROVILEGES", 
                  "この操作を実行するのに十分な権限がありません。"},
            {"ALTER_PDB_STATUS_VERB_DESCR", 
                  "プラガブル・データベースのopen_modeを変更します\n\t現在は、openとcloseの2つの状態のみサポートされています"},
            {"ALTER_PDB_MODE_OPTION", 
                  "PDBターゲットの変更後のモード\n\t'open'と'close'の2つの相互に排他的なオプションがあります"},
            {"ALTER_PDB_TARGET_NAME_OPTION", 
                  "PDBターゲットの名前"},
            {"ALTER_PDB_DB_USERNAME_OPTION", 
                  "データベース・ターゲットのユーザー名"},
            {"ALTER_PDB_DB_PWD_OPTION", 
                  "データベース・ターゲットのパスワード"},
            {"ALTER_PDB_DB_ROLE_OPTION", 
                  "データベース・ターゲットのロール。'normal'と'sysdba'の2つの値のみ使用できます"},
            {"ALTER_PDB_STATUS_EXAMPLE", 
                  "emcli alter_pdb_status -mode=\"open\" -target_name=\"my_PDBORCL\"または \n" +
                        "emcli alter_pdb_status -mode=\"close\" -target_name=\"my_PDBORCL\" -username=\"sys\" -password=\"my_pass\" -role=\"sysdba\"\n"},
            {"ALTER_PDB_STATUS_SUCCESS", 
                  "ターゲット{0}のモードは{1}に正常に変更されました"},
            {"ALTER_PDB_INVALID_MODE", 
                  "指定されたモードは正しくありません。\"open\"と\"close\"のみサポートされます。\n 詳細は、'emcli help alter_pdb_status'を実行してください。"},
            {"ALTER_PDB_ALREADY_CLOSED", 
                  "プラガブル・データベースはすでにクローズ・モードになっています"},
            {"ALTER_PDB_ALREADY_OPEN", 
                  "プラガブル・データベースはすでにオープン・モードになっています"},
            { "ALTER_PDB_CONNECTION_FAILED", 
                  "プラガブル・データベースへの接続に失敗しました"},
            { "ALTER_PDB_INSUFF_CREDENTIAL_WARNING", 
                  "コマンドに資格証明が指定されていないか、指定された資格証明が無効/不十分です。指定されたターゲットの優先資格証明のフェッチを試行しています"},
            { "ALTER_PDB_CREDENTIAL_EXCEPTION", 
                  "ターゲットの資格証明をフェッチできませんでした。データベース資格証明をemcliコマンドで指定するか、プラガブル・データベース・ターゲットの優先資格証明を設定してください"},
            { "SYNC_PDB_EXAMPLE", 
                  "emcli sync_pdb -cdb_target_name=db_CDBORCL  -target_type=oracle_database  \n"},
            { "SYNC_PDB_DESCRIPTION", 
                  "EMを指定されたCDB内部のPDBの変更と同期します\n\t \n"},
            { "SYNC_PDB_CDB_NAME_OPTION", 
                  "同期するCDBのターゲット名"},
            { "SYNC_PDB_CDB_TYPE_OPTION", 
                  "CDBのデータベースのタイプ - 'oracle_database'または'rac_database'を指定できます"},
            { "SYNC_PDB_SUCCESS", 
                  "{0}を同期するジョブが発行されました。ジョブIDは{1}です\n"},
            { "SYNC_PDB_CDB_NAME_OPTION", 
                  "同期するCDBの名前"},
            { "SYNC_PDB_CDB_NAME_EMPTY", 
                  "cdb_target_nameは空にできません\n"},
            { "SYNC_PDB_TARGET_TYPE_EMPTY", 
                  "ターゲット・タイプは空にできません\n"},
            { "SYNC_PDB_TARGET_DOES_NOT_EXIST", 
                  "タイプ{1}のターゲット{0}は存在しません\n"},
            { "SYNC_PDB_TARGET_SI_RAC", 
                  "ターゲット・タイプはoracle_databaseまたはrac_databaseにする必要があります \n"},
            { "ADD_PDB_EXAMPLE", 
                  "emcli add_pdb -cdb_target_name=CDB1 -cdb_target_type=oracle_database -pdb_name=NEW_PDB -pdb_target_name=CDB1_NEW_PDB  \n"},
            { "ADD_PDB_DESCRIPTION", 
                  "pdbをEnterprise Managerにターゲットとして追加します \n"},
            { "ADD_PDB_CDB_NAME_OPTION", 
                  "pdbが属するCDBのターゲット名"},
            { "ADD_PDB_CDB_TYPE_OPTION", 
                  "pdbが属するCDBのターゲット・タイプ"},
            { "ADD_PDB_PDB_NAME_OPTION", 
                  "追加するpdbの名前"},
            { "ADD_PDB_PDB_TARGET_NAME_OPTION", 
                  "pdbの目的のEMターゲット名"},
            { "ADD_PDB_CDB_NAME_EMPTY", 
                  "cdb_target_nameは空にできません"},
            { "ADD_PDB_TARGET_TYPE_EMPTY", 
                  "ターゲット・タイプは空にできません\n"},
            { "ADD_PDB_SUCCESS", 
                  "pdb {0}はターゲット名{1}で正常に追加されました"},
            { "ADD_PDB_PDB_NAME_EMPTY", 
                  "pdb_nameを空にすることはできません"},
            { "ADD_PDB_CDB_TARGET_DOES_NOT_EXIST", 
                  "ターゲット名{0}の{1}はEMに存在しません \n"},
            { "ADD_PDB_TARGET_SI_RAC", 
                  "ターゲット・タイプはoracle_databaseまたはrac_databaseにする必要があります \n"}

      };

    /**
     * Called by ListResourceBundle rather than by application code. It returns the shared static
     * array itself, so any change made to that array before the first lookup would show up in
     * every instance.
     */
    protected Object[][] getContents()
    {
       // No copy or filtering is done here, so an entry reaches the bundle exactly as written in
       // the table above.
       return contents;
    }
}
