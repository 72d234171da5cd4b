/*
 * Japanese (ja) text for the clone-submission messages, returned by key through
 * ListResourceBundle.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class DBCreateCloneOMSSideMsg_ja extends ListResourceBundle
{

    /**
     * The last row has no trailing comma, unlike most bundles here; both forms are legal Java and
     * give the same seven entries.
     */
    static final Object[][] contents = {
         { "SUBMITTING", "データベースのクローニング・プロシージャの発行中..."},
         { "SUBMITTED", "デプロイメント・プロシージャは正常に発行されました"},
         { "INPUT_FILE_NOT_PRESENT", "プロパティのある入力ファイルはクローン・ジョブの発行に必須です。"},
         { "CLONE_TYPE_NOT_PRESENT", "プロパティ'CLONE_TYPE'は必須です。"},
         { "ERROR_IN_SUBMISSION", "データベースのクローニング・ジョブの発行中にエラーが発生しました。"},
         { "PREPARE_INIT_PARAMS", "クローン・ジョブの初期化パラメータを準備しています。"},
         { "REFDB_NOT_PRESENT", "ソース・データベースがRACの場合、プロパティ'REFERENCE_DB_TARGET'は必須で、自動的に設定できませんでした。"}
    };

    public DBCreateCloneOMSSideMsg_ja ()
    {
        super() ;
    }

    public Object[][] getContents ()
    {
        return contents ;
    }
}
