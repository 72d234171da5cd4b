/*
 * Korean texts for the DB service message keys, picked by getBundle for ko locales.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

public class DBServiceOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * The same seven keys as the other locale tables; getContents returns this array, which the
   * bundle reads once into its lookup map.
   */
  private static final Object contents[][] =
  {
    {"COULDNT_FIND_DB_SYSTEM", "일치하는 DB 시스템을 찾을 수 없습니다."},
    {"COULDNT_FIND_DB_SERVICE_TARGET", "제공된 DB 고유 이름을 기반으로 DB 서비스 대상을 찾을 수 없습니다."},
    {"SUCCESS_CREATE_DB_SERVICE_TARGET", "DB 서비스 대상을 성공적으로 생성했습니다."},
    {"RENAME_PDB_SUCCESS", "플러그인할 수 있는 데이터베이스 이름을 성공적으로 바꾸었습니다."},
    {"RENAME_PDB_FAILURE", "플러그인할 수 있는 데이터베이스 이름 바꾸기를 실패했습니다."},
    {"INCORRECT_INPUT_DET", "부정확한 입력"},
	{"RENAME_PDB_CDB_ERR","컨테이너 데이터베이스 안의 플러그인할 수 있는 데이터베이스의 이름을 바꾸는 중 예외사항 발생: {0}"}
  };

  public Object[][] getContents() { return contents; }

}
