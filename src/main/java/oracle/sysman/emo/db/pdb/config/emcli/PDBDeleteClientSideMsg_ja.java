/*
 * Supplies the Japanese help text for the pluggable database delete command under the same three
 * keys as the other locales: group label, summary and usage text. ResourceBundle.getBundle loads
 * this class for a Japanese locale with the base name PDBDeleteClientSideMsg and fills its table
 * from getContents, falling back to the parent bundle for any key not listed here.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so it inherits no entries from the base message class.
 */
public class PDBDeleteClientSideMsg_ja extends ListResourceBundle {

    /**
     * Key and value must both be non-null, or ListResourceBundle throws NullPointerException when
     * loading; a repeated key keeps its later value. The Japanese literals depend on the file
     * being compiled with the encoding it is saved in, while flags and the example command remain
     * literal ASCII.
     */
    static final Object[][] contents = {
            // The help message for the "group" (verb)
            {"PDBDELETE_HELP_GROUP", "プラガブル・データベース・ジョブの動詞の削除"},

            // The summary for the command
            {"PDBDELETE_SUMMARY", " -- プラガブル・データベースの削除"},

            // The usage message for the command (without summary)
            {"PDBDELETE_USAGE", "" +
                    "emcli delete_pluggable_database\n" +
                    "\t-cdbTargetName=\"PDBを削除する必要があるCDBターゲット名を指定します\"\n" +
                    "\t-cdbTargetType=\"ターゲット・タイプ(oracle_database、rac_database)を指定します\"\n" +
                    "\t-cdbHostCreds=\"CDBターゲットが配置されているホスト資格証明を指定します\"\n" +
                    "\t-cdbTargetCreds=\"PDBを作成するコンテナ・データベースの資格証明を指定します。\"\n" +
                    "\t-pdbName=\"削除するPDBの名前を指定します[カンマ区切り]\"\n" +
                    "\t[-cdbHostPrivCreds=\"マウント・ポイントが存在する特権ホスト資格証明を指定します\"]\n" +
                    "\t[-ignoreStorageWarnings=\"指定した場合、記憶域警告があれば無視します\"]\n" +
                    "\n" +
                    "\n" +
                    "\t説明:\n" +
                    "\t\tプラガブル・データベースを削除します。\n" +
                    "\tオプション:\n" +
                    "\t\t-cdbTargetName\n" +
                    "\t\t\tプラガブル・データベースが削除されるターゲット・コンテナ・データベース。Enterprise Managerで有効なターゲットである必要があります。\n" +
                    "\t\t-cdbTargetType\n" +
                    "\t\t\tターゲット・コンテナ・データベースのタイプ。\n" +
                    "\t\t-cdbHostCreds\n" +
                    "\t\t\tターゲット・コンテナ・データベースが配置されているホストの資格証明。これは、Enterprise Managerに保存される資格証明の名前です。\n" +
                    "\t\t-cdbTargetCreds\n" +
                    "\t\t\tPDBが削除されるコンテナ・データベースの資格証明。これは、Enterprise Managerに格納される資格証明の名前です。\n" +
                    "\t\t-pdbName\n" +
                    "\t\t\t削除されるプラガブル・データベースの名前。複数のPDBが削除される場合、カンマ区切りリストとして名前をリストします。\n" +
                    "\t\t-cdbHostPrivCreds\n" +
                    "\t\t\tストレージ・マウント・ポイントが配置されているホストの特権資格証明。これは、Enterprise Managerに格納される資格証明の名前です。\n" +
                    "\t\t\t削除用のスナップ・クローンPDBがある場合にのみ必要です。\n" +
                    "\t\t-ignoreStorageWarnings\n" +
                    "\t\t\t指定した場合、および削除用のスナップ・クローンPDBがある場合、記憶域警告は無視されます。\n" +
                    "\n" +
                    "\t 例:\n" +
                    "\t\temcli delete_pluggable_database -cdbTargetName=database -cdbTargetType=oracle_database -pdbName=pdb -cdbHostCreds=HOST_CREDS -cdbTargetCreds=DB_CREDS\n"
            },
    };

    /**
     * Returns the shared array on every call; it is read once on first lookup and cached, so later
     * edits to it go unseen.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
