/*
 * Japanese text for the ExecuteCmd message keys, selected by getBundle for locales whose language
 * is ja. The keys repeat those of the other language tables so that a single key lookup works in
 * every locale. TARGET_DOES_NOT_EXIST_ERR keeps {0} as the slot for the target names.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Supplies the table only; ListResourceBundle does the key lookup and throws
 * MissingResourceException when neither this bundle nor its parents hold a key.
 */
public class ExecuteCmdOMSSideMsg_ja extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
        {"TARGET_DOES_NOT_EXIST_ERR",
            "エラー: ターゲット\"{0}\"が存在しません"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "オーバーライドされた資格証明を指定する\"credential_set_name\"およびパラメータは許可されません。\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "オーバーライドされた資格証明が存在する場合、必要な資格証明をすべて指定する必要があります。\n" +
            "必要な資格証明のオーバーライド・パラメータについては、\"execute_sql\"のヘルプを参照してください。\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "\"execute_sql\"コマンドにはデータベース・ターゲット、データベースを含むグループ、自動ストレージ管理(ASM)ターゲット、またはASMを含むグループのみ指定できます。\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "資格証明セット名が無効です。有効な資格証明セット名については、\"execute_sql\"のヘルプを参照してください。\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "成功したターゲット"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "一部のターゲットに対して優先資格証明が存在しません。\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "実行サマリー"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "失敗したターゲット"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array that holds the pairs.
        return contents;
    }
}
