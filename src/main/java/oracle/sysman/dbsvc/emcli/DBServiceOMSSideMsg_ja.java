/*
 * Japanese texts for the DB service messages, provided as a ListResourceBundle.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * The Japanese characters are written literally, so the file must be compiled with a source
   * encoding that can hold them.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "一致するDBシステムが見つかりませんでした"},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "指定したDBの一意の名前に基づいたDBサービス・ターゲットが見つかりませんでした"},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "DBサービス・ターゲットが正常に作成されました"},
    {"RENAME_PDB_SUCCESS", "プラガブル・データベースが正常に名前変更されました"},
    {"RENAME_PDB_FAILURE", "プラガブル・データベースの名前変更に失敗しました"},
    {"INCORRECT_INPUT_DET", "入力が正しくありません"},
	{"RENAME_PDB_CDB_ERR","コンテナ・データベースでのプラガブル・データベースの名前変更中に例外が発生しました : {0}"}
  };

  public Object[][] getContents() { return contents; }

}
