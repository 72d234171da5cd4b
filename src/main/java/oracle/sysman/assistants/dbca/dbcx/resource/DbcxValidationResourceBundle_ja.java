/*
 * Supplies the Japanese text for the database creation and validation messages under the English
 * bundle's keys, selected by ResourceBundle.getBundle through the _ja suffix with the English
 * class as fallback.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_ja extends ListResourceBundle
{
  /**
   * Returns the table ListResourceBundle reads to answer getString.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The strings are non-ASCII, so the source encoding given to the compiler must match the file's
   * encoding or the messages are garbled.
   */
  static final Object[][] contents    = {
      { "CREATE_DATABASE_ERROR", "データベースの作成に失敗しました。" },
      { "CREATE_DATABASE_PREREQS_ERROR", "データベース作成の前提条件チェックに失敗しました。" },
      { "CREATE_DATABASE_PREREQS_SUCCESS", "データベース作成の前提条件チェックに成功しました。" },
      { "CREATE_TEMPLATE_ERROR", "データベース・テンプレートの作成に失敗しました。" },
      { "TEMPLATE_VALIDATION_SHORT", "データベース・テンプレート・チェック" },
      { "TEMPLATE_LOADED_SUCCESS", "データベース・テンプレートが存在し、正常にロードされました。" },
      { "TEMPLATE_LOADED_ERROR", "データベース・テンプレート{0}のロード中にエラーが発生しました。" },
      { "CHECK_NODE_ACCESSIBILITY", "ノードの可用性を確認しています" },
      { "VALIDATE_VIPS", "ノードVIPを検証しています" }, { "VALIDATE_DAEMONS", "CRS整合性を確認しています" },
      {
          "CHECK_STORAGE_TYPE",
          "データベース・ファイルの場所の記憶域タイプを確認しています" },
      {
          "CHECK_RAC_LISTENERS",
          "デフォルト・リスナーおよびスキャン・リスナーを確認しています" },
      { "VALIDATE_SERVER_POOLS", "サーバー・プールを検証しています" },
      { "VALIDATE_FILE_LOCATIONS", "ファイルの場所を検証しています" },
      { "VALIDATE_STORAGE_SPACE", "必要な空き記憶域を確認しています" },
      {
          "VALIDATE_CRS_VERSION",
          "グリッド・インフラストラクチャのバージョンを確認しています" },
      { "VALIDATE_CLONE_TEMPLATE", "テンプレート内のデータファイルを検証しています" },
      { "VALIDATE_DBIDENTIFICATION", "データベース識別属性を検証しています" } };
}
