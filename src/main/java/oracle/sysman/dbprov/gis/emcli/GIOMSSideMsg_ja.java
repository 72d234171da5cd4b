/*
 * Supplies Japanese text for the GI command-line messages. getBundle picks this ListResourceBundle
 * for a Japanese locale by its _ja suffix and serves getString from the pairs in getContents. Keys
 * not listed here are resolved from the parent bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

public class GIOMSSideMsg_ja extends ListResourceBundle
{
	
    /**
     * Same String keys as the other locale bundles, each paired with its Japanese text. Empty-text
     * rows still stop the fallback to the parent. In this bundle the credential format
     * placeholders <Cred name>:<Cred Owner> stay in English, and the schedule default keeps the
     * word immediate.
     */
    static Object[][] contents = {
		 {"GI_HELP_GROUP", "GI_HELP_GROUP"}, 
		 {"CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY"},
		 {"CREATE_GI_SUMMARY_USAGE", ""},
		 {"DESCRIBE_GI_SUMMARY", ""},
		 {"DESCRIBE_GI_USAGE", ""},
		 {"EDIT_GI_SUMMARY", ""},
		 {"EDIT_GI_USAGE", ""},
		 {"DELETE_GI_SUMMARY", ""},
		 {"DELETE_GI_USAGE", ""},
		 {"LIST_GI_SUMMARY", ""},
		 {"LIST_GI_USAGE", ""},
	
		 {"DEFAULT_SCH", "スケジュールが指定されていません。デフォルト設定はimmediateです"},
		 {"ERROR", "エラー: "},
		 {"INVALID_TIMEZONE", "無効なタイムゾーン"},
		 {"INVALID_DATE", "無効な日付"},
		 {"INVALID_GRACE_PERIOD", "無効な猶予期間"},
		 {"INVALID_TIME", "無効な時間"}, 		
		 {"CREATE_IMG_PROFILE_VARIABLE_LIST", "  入力プロパティ・ファイルで指定される変数:\n" +
				 "  IMAGE_ID - 既存のゴールド・イメージのID(オプション)\n" +
				 "  IMAGE_NAME - イメージ名。イメージIDが指定されていない場合指定されます。\n" +
				 "  IMAGE_DESCRIPTION - イメージの説明。イメージIDが指定されていない場合指定されます。\n" + 
				 "  IMAGE_NOTES - ゴールド・イメージ・プロファイル・コンポーネントのノート。\n" + 
				 "  REF_TARGET_NAME - oracleホームのターゲット名。\n" +
				 "  IMAGE_SWLIB_LOC - ソフトウェア・ライブラリに作成される、ゴールド・イメージ・プロファイル・コンポーネントの場所。\n" +
				 "  REF_GI_CREDENTIALS - 参照グリッドoracleホームの名前付き資格証明(形式は<Cred name>:<Cred Owner>)。\n" +
				 "  REF_HOST_CREDENTIALS - 参照データベースoracleホームの名前付き資格証明(形式は<Cred name>:<Cred Owner>)。\n" +
				 "  WORKING_DIRECTORY - 作業ディレクトリ。\n" +
				 "  STORAGE_TYPE_FOR_SWLIB - ソフトウェア・ライブラリの記憶域タイプ。可能な値 - OmsShared、AgentShared、Nfs。\n" +
				 "  STORAGE_NAME_FOR_SWLIB - ソフトウェア・ライブラリ・の記憶域名。\n" +
				 "  VERSION_NAME - バージョン名。\n"},
    };
	
    /**
     * Returns the static table as is, not a copy.
     */
    protected Object[][] getContents()
    {
		return contents;
    }
}
