/*
 * Supplies the Japanese text for the database-profile command messages as a ListResourceBundle.
 * ResourceBundle.getBundle selects this class for a Japanese locale by its _ja suffix, then gets
 * the key/message pairs from getContents and answers lookups by key. Any key not listed here is
 * looked up in the parent bundle of the same base name instead.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 *   OMS side Messages bundle (Japanese)
 *   
 */
public class DbProfileOMSSideMsg_ja extends ListResourceBundle {
    
    /**
     * Each row pairs a message key with its Japanese text, and the key must match the spelling
     * used by callers and by the other locale bundles exactly. Texts holding {0} are patterns: if
     * formatted with java.text.MessageFormat, {0} becomes the first argument and each doubled
     * apostrophe prints as one, so ''{0}'' around a value abc shows as 'abc'. Texts without
     * inserts, such as the ERROR prefix or the PROPERTY_ labels, are read as plain strings, and \n
     * splits a message over two lines.
     */
    static final Object[][] contents = new Object[][] {
        // LOCALIZE THE MESSAGES BELOW
        // Note: Do not replace parameters {0} etc. with localized words.
        // Inserts are replaced by variable parameters. Inserts must stay at place!
        {"PROFILE_NAME_LEN_EXCEEDED"        , "プロファイル名は255文字を超えることはできません。"},
        {"PROFILE_DATA_INVALID"             , "有効なプロファイル・データを指定する必要があります。"},
        {"UNABLE_TO_SET_PROPERTY_VALUE"     , "プロパティ''{0}''に値を設定できません。"},
        {"VARIABLE_DOES_NOT_EXIST"          , "変数''{0}''は存在しません。"},
        {"LIST_VALUE_INVALID_FORMAT"        , "リスト変数''{0}''の形式が無効です。形式: <変数名>.<索引>"},
        {"LIST_INDEX_INVALID_FORMAT"        , "リスト変数''{0}''には有効な索引がありません。索引は数値[0-9]である必要があります。"},
        {"INVALID_DATA_TYPE_SPECIFIED"      , "変数''{0}''に無効なデータ・タイプが指定されています。指定可能な値は、EXPORT、DBCA_TEMPLATE、RMAN、STORAGE_SNAPSHOTです。"},
        {"INVALID_DATA_MODE_SPECIFIED"      , "変数に無効なデータ・モードが指定されています。指定可能な値は、EXPORT、DBCA_TEMPLATE、RMAN、STORAGE_SNAPSHOTです。"},
        {"MISSING_PROFILE_COMPONENT_LOCATION","プロファイル・コンポーネントの場所がありません。\n有効なソフトウェア・ライブラリの場所を指定する必要があります。"},
        {"INVALID_PROFILE_COMPONENT_LOCATION","指定したソフトウェア・ライブラリの場所''{0}''はデータベース・プロファイルを示していません。\n有効なソフトウェア・ライブラリの場所を指定する必要があります。"},
        {"UNABLE_TO_DELETE_PROFILE"         , "指定したソフトウェア・ライブラリの場所''{0}''は、このインスタントで削除できないプロファイルを示しています。\n理由としては、スナップ・クローン・データ・コンテンツが含まれていて、内部のスナップショットから作成されたデータベースが存在することが考えられます。"},
        {"NO_PROFILES_FOUND"                , "ソフトウェア・ライブラリにデータベース・プロファイルが見つかりません"},
        {"PROFILE_NAME_MISSING"             , "有効なプロファイル名を指定する必要があります。"}, 
        {"PROFILE_LOCATION_MISSING"         , "有効なプロファイルの場所を指定する必要があります。"}, 
        {"UNABLE_TO_PARSE_DATA_FILE"        , "入力データ・ファイルを解析できません。"},
		{"DEFAULT_SCH"                      , "スケジュールが指定されていません。デフォルト設定はimmediateです"}, 
		{"ERROR"                            , "エラー: "}, 
		{"INVALID_TIMEZONE"                 , "無効なタイムゾーン"},
		{"INVALID_DATE"                     , "無効な日付"},
		{"INVALID_GRACE_PERIOD"             , "無効な猶予期間"},
		{"INVALID_TIME"                     , "無効な時間"},
        {"PROPERTY_NAME"                    , "名前"},
        {"PROPERTY_REQUIRED"                , "必須"},
        {"PROPERTY_DESCRIPTION"             , "説明"},
        {"SWLIB_NOT_SETUP"                  , "データベース・プロファイルのフェッチ中にエラーが発生しました。まだ構成していない場合は、ソフトウェア・ライブラリを構成してから再試行してください。詳細は、OMSログ・ファイルを確認してください。"},
        {"INVALID_INTERVAL_PERIOD"                 , "無効な間隔"},
        {"INVALID_PURGE_POLICY_TYPE"               , "無効なパージ・ポリシー・タイプ"},
        {"INVALID_PURGE_POLICY_VALUE"              , "無効なパージ・ポリシー値"},
        {"INVALID_PURGE_POLICY_EDIT"              , "プロファイルの作成の実行サイクルはすでに完了しました。パージ・ポリシーは変更できません。"},
    }; // contents[][]
    
    /**
     * Returns the content array.
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy; the ListResourceBundle base class
        // reads it to build its key-to-text table when the first message is looked up.
        return contents;
    }  // getContents()

} // class DbProfileOMSSideMsg_ja
