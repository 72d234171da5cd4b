/*
 * Holds the Korean message texts for the data subset commands, and ResourceBundle.getBundle picks
 * this ListResourceBundle for Korean locales by its _ko suffix. It builds a key table from
 * getContents on first use and returns texts by exact key. Any key not listed here is looked up in
 * the parent bundle.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

public class SubsetOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Korean text is written straight into the string literals, so a source encoding that garbles it
   * changes what users see. Keys must match the other locales exactly, and a null anywhere makes
   * building the table fail.
   */
  static final Object[][] contents = { 
    // DataSubset help verbs
    {"SUBSET_HELP_GROUP", "데이터 부분 집합 동사"}, 
    {"SUBSET_EXCEPTION_THROWN", "내부 오류"}, 
    {"SUBSET_RESPONSE_FAILED", "실패: HTTP 오류 코드: "},
 
    {"DEFINITION_HEADER", "부분 집합 이름"}, 
    {"ADM_HEADER", "ADM 이름"},
    {"TARGET_HEADER", "대상 이름"},
    {"TARGET_TYPE_HEADER", "대상 유형"},
    
    {"SUBSET_IMPORT_DUMP_USAGE",          "SUBSET_IMPORT_DUMP_USAGE"},
    {"SUBSET_IMPORT_DUMP_SUMMARY",        "SUBSET_IMPORT_DUMP_SUMMARY"},
    {"SUBSET_IMPORT_MODEL_USAGE",         "SUBSET_IMPORT_MODEL_USAGE"},
    {"SUBSET_IMPORT_MODEL_SUMMARY",       "SUBSET_IMPORT_MODEL_SUMMARY"},
    {"SUBSET_EXPORT_DUMP_USAGE",          "SUBSET_EXPORT_DUMP_USAGE"},
    {"SUBSET_EXPORT_DUMP_SUMMARY",        "SUBSET_EXPORT_DUMP_SUMMARY"},
    {"SUBSET_EXPORT_MODEL_USAGE",         "SUBSET_EXPORT_MODEL_USAGE"},
    {"SUBSET_EXPORT_MODEL_SUMMARY",       "SUBSET_EXPORT_MODEL_SUMMARY"},
    {"SUBSET_INPLACE_DELETE_USAGE",       "SUBSET_INPLACE_DELETE_USAGE"},
    {"SUBSET_INPLACE_DELETE_SUMMARY",     "SUBSET_INPLACE_DELETE_SUMMARY"},
    {"SUBSET_PRODUCTION_ENV",             "SUBSET_PRODUCTION_ENV"},
    {"SUBSET_EXPORT_MODEL_SUCESSFUL_MSG", "SUBSET_EXPORT_MODEL_SUCESSFUL_MSG"},
    
    {"DEFINITION_NOT_FOUND", "부분 집합 정의를 찾을 수 없습니다."},

    {"REFER_TO_LOGS","내부 오류: 자세한 내용은 로그 파일을 확인하십시오."}
  };

    /**
     * gets the contents in the string bundle
     * @return a <code>Object[][]</code> value
     */
    public Object[][] getContents()
    {
      return contents;
    }
}
