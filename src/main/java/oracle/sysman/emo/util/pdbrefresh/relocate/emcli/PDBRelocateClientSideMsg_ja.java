/*
 * Japanese-language help text for the command-line verbs that relocate a pluggable database and
 * complete that relocation, stored as a ListResourceBundle of key/value pairs. Standard
 * ResourceBundle lookups for a Japanese locale reach this class through getContents, which hands
 * back the shared static table. Keys not found here fall back to the parent bundle that
 * ResourceBundle links in. The entries are a help group label, a one-line summary and a full usage
 * text for each of the two verbs.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * Japanese messages for the pluggable database relocation EM CLI verbs.
 */
public class PDBRelocateClientSideMsg_ja extends ListResourceBundle
{
    /**
     * Each inner array is one {key, value} pair with the String key first; ListResourceBundle
     * throws NullPointerException if either element is null. The usage values are single strings
     * built by concatenation, with embedded newline and tab characters that set the printed line
     * breaks and indentation: for example, two tabs indent an option description and three tabs
     * indent each input-file property. Those property lines document the NAME = meaning entries
     * the input file carries, including the CRED_NAME:OWNER credential format and the allowed
     * values such as Y or N and MAXIMUM or NORMAL.
     */
    static final Object[][] contents = 
        {
            { "PDB_RELOCATE_HELP_GROUP", 
              "プラガブル・データベースの再配置の動詞" }, 
    
            { "PDB_RELOCATE_SUMMARY", 
              "-- あるコンテナ・データベースから別のコンテナ・データベースにプラガブル・データベースを再配置します" }, 

            { "PDB_RELOCATE_USAGE", 
             "emcli relocate_pdb\n" + 
             "\t-pdb_target_name=\"プラガブル・データベース・ターゲット名\"\n" + 
             "\t-input_file=\"入力ファイルのパス\"\n\n" + 
             "説明:\n" + 
             "\tプラガブル・データベースをあるコンテナ・データベースから別のコンテナ・データベースに再配置する動詞\n\n" + 
             "オプション:\n" +
             "\t-pdb_target_name\n" + 
             "\t\tプラガブル・データベース・ターゲットの名前。\n" +
             "\t-input_file\n" + 
             "\t\t入力プロパティを含むファイルのパス。\n" +
             "\t\t\tSRC_CDB_CRED = SYSDBAソース・コンテナ・データベースの資格証明(形式 - CRED_NAME:OWNER)。\n" +
             "\t\t\tSRC_HOST_CRED = ソース・コンテナ・データベース・ホストの資格証明(形式 - CRED_NAME:OWNER)。\n" +
             "\t\t\tSRC_WALLET_PWD = ソース・コンテナ・データベースのTDEウォレット・パスワード。\n" +
             "\t\t\tSRC_WORK_DIR = ソース・ホストのプラガブル・データベース・バックアップのステージング場所。\n" +
             "\t\t\tAVAILABILITY = プラガブル・データベース再配置モード。使用可能な値 - <MAXIMUM | NORMAL>。\n" +
             "\t\t\tDEST_PDB_NAME = 接続先プラガブル・データベースの名前。\n" +
             "\t\t\tDEST_PDB_DISPLAY_NAME = 接続先プラガブル・データベースの表示名。\n" +
             "\t\t\tDEST_CDB_TARGET_NAME = 接続先コンテナ・データベース・ターゲット名。\n" +
             "\t\t\tDEST_CDB_TARGET_TYPE =  接続先コンテナ・データベース・ターゲット・タイプ。\n" +
             "\t\t\tDEST_CDB_CRED = SYSDBA接続先コンテナ・データベースの資格証明(形式 - CRED_NAME:OWNER)。\n" +
             "\t\t\tDEST_HOST_CRED = 接続先コンテナ・データベース・ホストの資格証明(形式 - CRED_NAME:OWNER)。\n" +
             "\t\t\tDEST_WALLET_PWD = 接続先コンテナ・データベースのTDEウォレット・パスワード。\n" +
             "\t\t\tDB_LINK_NAME = 既存のデータベース・リンクの名前。\n" +
             "\t\t\tDEST_WORK_DIR = 接続先ホスト上のプラガブル・データベース・バックアップのステージング場所。\n" +
             "\t\t\tIS_BKP_LOC_SHARED = バックアップ・ステージング場所がソース・ホストと接続先ホストで共有されているかどうかを示すフラグ。使用可能な値 - <Y | N>。\n" +
             "\t\t\tSTORAGE_LOCATION = 再配置されたプラガブル・データベースの宛先データファイルの場所。\n" +
             "\t\t\tUSE_SAME_STORAGE_LOCATION = 同じソース・データファイルの格納場所を宛先で使用するかどうかを示すフラグ。使用可能な値 - <Y | N>。\n" +
             "\t\t\tSTORAGE_MAX_SIZE = 再配置されたプラガブル・データベースに属するすべての表領域で使用する記憶域容量。\n" +
             "\t\t\tSTORAGE_MAX_SHARED_TEMP_SIZE = すべてのプラガブル・データベースによって共有されるデフォルト一時表領域の記憶域容量。\n" +
             "\t\t\tLOGGING_TYPE =  再配置されたプラガブル・データベースのロギング属性。使用可能な値 - <LOGGING | NO_LOGGING>。\n" +
             "\t\t\tEXCLUDE_STANDBYS = 再配置されたプラガブル・データベースをすべてのスタンバイ・コンテナ・データベースから除外する必要があるかどうかを示すフラグ。使用可能な値 - <Y | N>。\n" +
             "\t\t\tCUSTOM_PRE_SCRIPT_URN = プラガブル・データベース再配置の前に実行するソフトウェア・ライブラリ内のスクリプトのURN。\n" +
             "\t\t\tCUSTOM_POST_SCRIPT_URN = プラガブル・データベース再配置の後に実行するソフトウェア・ライブラリ内のスクリプトのURN。\n" +
             "\t\t\tPOST_SQL_SCRIPT_URN = プラガブル・データベース再配置の後に実行するソフトウェア・ライブラリ内のSQLスクリプトのURN。\n" +
             "\t\t\tRUN_POST_SQL_USER = SQL後スクリプトを実行するユーザー名。\n" +
             "\t\t\tRUN_POST_SQL_PWD = SQL後スクリプトを実行するユーザーのパスワード。 \n\n" +
             "例:\n" +
             "\tプラガブル・データベース\"PRODCDB_SALES\"を再配置するプロシージャを発行します。\n" +
             "\t\temcli relocate_pdb -pdb_target_name=\"PRODCDB_SALES\" -input_file=data:/u01/relocate.props\n" 
          },
            
            { "COMPLETE_POST_PDB_REL_SUMMARY", 
              "-- プラガブル・データベースの再配置後の完了" },
  
            { "COMPLETE_POST_PDB_REL_USAGE",
             "emcli complete_post_pdb_relocation\n" +
             "\t-pdb_target_name=\"ソース・プラガブル・データベース・ターゲット名\"\n" +
             "\t-input_file=\"入力ファイルのパス\"\n\n" + 
             "説明:\n" +
             "\tクリーンアップ操作を実行し、最大可用性モードでプラガブル・データベースの再配置を完了する動詞。\n\n" +
             "オプション:\n" +
             "\t-pdb_target_name\n" + 
             "\t\tソース・プラガブル・データベース・ターゲットの名前。\n" +
             "\t-input_file\n" + 
             "\t\t入力プロパティを含むファイルのパス。\n" +
             "\t\t\tSRC_CDB_CRED = SYSDBAソース・コンテナ・データベースの資格証明(形式 - CRED_NAME:OWNER)。\n" +
             "\t\t\tSRC_HOST_CRED = ソース・コンテナ・データベース・ホストの資格証明(形式 - CRED_NAME:OWNER)。\n\n" +
             "例:\n" +
             "\t最大可用性モードで再配置されたプラガブル・データベース・ターゲット\"PRODCDB_GEN\"の再配置後アクションを完了します。\n" +
             "\t\temcli complete_post_pdb_relocation -pdb_target_name=\"PRODCDB_GEN\" -input_file=data:/u01/post_relocate.props\n" 
            }
        };

    /**
     * ListResourceBundle calls this lazily on the first key lookup and caches the pairs in its own
     * map, so edits to the table after that lookup are not seen by this bundle instance.
     */
    @Override
    protected Object[][] getContents() 
    {
        // Hands back the static array itself, so every bundle instance of this class reads the
        // same pairs.
        return contents;
    }
}
