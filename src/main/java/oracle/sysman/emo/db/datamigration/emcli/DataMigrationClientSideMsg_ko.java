/*
 * Supplies the Korean strings for the data-transfer command's help group, summary and usage page
 * through ListResourceBundle. ListResourceBundle fetches the static table from getContents when a
 * key is first requested.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationClientSideMsg_ko extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * The keys are the same three names used by the other locale bundles, so each lookup finds its
   * Korean value here before any parent bundle is tried.
   */
  static final Object[][] contents = {

            {"DATAMIGRATION_HELP_GROUP", "데이터 새로고침 데이터베이스 복제 작업 동사"}, 
            {"DATAMIGRATION_SUMMARY", "-- 데이터를 소스 호스트에서 대상 호스트로 전송합니다."},
  {"DATAMIGRATION_USAGE","emcli data_transfer\n\t-inputFile=\"데이터 전송에 필요한 속성이 포함된 파일입니다.\"\n\t설명:\n\t\t데이터를 소스에서 대상으로 전송합니다.\n\t옵션:\n\t\t-inputFile\n\t\t\t데이터 전송에 필요한 속성이 포함된 파일의 위치입니다.\n\t\t\t이 작업에 필요한 필수 속성: \n\t\t\t\tSOURCE_LOCATION = 소스 호스트에 있는 데이터의 위치입니다.\n\t\t\t\tSRC_HOST = 데이터가 포함된 소스 호스트입니다.\n\t\t\t\tSRC_HOST_CREDS = 데이터가 있는 호스트에 대한 인증서입니다. 소스 호스트가 Oracle Cloud에 있는 경우 호스트 SSH 인증서여야 합니다.\n\t\t\t\tDEST_HOST = 데이터를 복사하여 넣을 대상 호스트입니다.\n\t\t\t\tDEST_HOST_CREDS = 데이터를 복사하여 넣을 호스트에 대한 인증서입니다. 대상 호스트가 Oracle Cloud에 있는 경우 호스트 SSH 인증서여야 합니다.\n\t\t\t\tDEST_LOCATION = 데이터를 복사하여 넣을 대상 호스트의 위치입니다.\n\n\t 예:\n\t\t emcli data_transfer -input_file=data:/u01/files/data_transfer.props"
  }

   };
  }
