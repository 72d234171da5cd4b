/*
 * Japanese-locale message table for the OMS-side PDB relocation command-line verb.
 * ResourceBundle.getBundle picks this class when the requested locale is Japanese.
 * ListResourceBundle reads the key/value pairs from getContents once, on the first key lookup, and
 * then serves lookups from its own map.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

public class PDBRelocateOMSSideMsg_ja extends ListResourceBundle {
    /**
     * Kept public and argument-free because ResourceBundle.getBundle creates the bundle
     * reflectively through this constructor.
     */
    public PDBRelocateOMSSideMsg_ja() {
    }

    /**
     * Each row is a key and its Japanese text, and the key set matches the Korean and Brazilian
     * Portuguese tables. The {0} and {1} markers are positional placeholders that stay literal
     * until a caller formats the string.
     */
    static final Object[][] contents =
    {
            { "SUBMIT_DP_CONFIRMATION",
              "デプロイメント・プロシージャ\"{0}\"は、execution_guid=\"{1}\"で正常に発行されました。" },
            { "TRACK_DP_EXECUTION",
              "次のコマンドを使用してこのプロシージャのステータスをトラッキングできます:" },
            { "TARGET_NAME_MISSING",
              "構文エラー: -pdb_target_nameは必須です。" },
            { "NO_SUCH_TARGET",
              "エラー: -pdb_target_nameが無効です。\"{0}\"は有効なプラガブル・データベース・ターゲットではありません。" },
            { "INPUT_FILE_MISSING",
              "構文エラー: -input_fileは必須です。" },
            { "NO_INPUT_PROP_AVAILABLE",
              "動詞の発行に入力プロパティがありません。" },
            { "DEST_PDB_NAME_MISSING",
              "プロパティ\"DEST_PDB_NAME\"は必須です。" },
            { "DEST_CDB_TARGET_MISSING",
              "プロパティ\"DEST_CDB_TARGET_NAME\"は必須です。" },
            { "DEST_CDB_TYPE_MISSING",
              "プロパティ\"DEST_CDB_TARGET_TYPE\"は必須です。" },
            { "DEST_PDB_NAME_ERROR",
              "プラガブル・データベース名は1文字から30文字で、アルファベットで始めます。使用できる文字は、英数字またはアンダースコア(_)のみです。" },
            { "DEST_PDB_ALREADY_EXISTS",
              "指定されたプラガブル・データベース名は、宛先CDBにすでに存在します。" },
            { "DEST_PDB_GDB_NAME_MATCH",
              "プラガブル・データベース名は、コンテナ・データベース名と同じにはできません。" },
            { "PDB_NAMES_DIFF_MAX_AVAIL",
              "接続先プラガブル・データベース名は、最大可用性再配置モードのソースと同じにする必要があります。" },
            { "PDB_POST_REL_VERSION_ERR",
              "再配置後アクションは、12.2.0.1.0より前のデータベース・バージョンには適用できません。" },
            { "DATAFILES_LOCATION_IN_ROOH",
              "データファイルの場所に指定されたパスは、読取り専用Oracleホーム内にあります。" },
            { "PDB_POST_REL_STATUS_UP",
              "再配置後アクションは、最大可用性再配置の結果であるツームストーン・プラガブル・データベースにのみ適用できます。" },
            { "PDB_POST_REL_TOMBSTONE_PDB_ERR",
              "指定されたターゲットはツームストーン・プラガブル・データベースではありません。再配置後アクションは、最大可用性再配置の結果であるツームストーン・プラガブル・データベースにのみ適用できます。" } };

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
