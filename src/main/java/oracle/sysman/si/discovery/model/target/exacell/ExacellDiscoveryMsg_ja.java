package oracle.sysman.si.discovery.model.target.exacell;

import java.util.ListResourceBundle;

/**
 * <B>L10N file</B><br>
 * Locale : < JA >, Language : < Japanese >
 */

public class ExacellDiscoveryMsg_ja extends ListResourceBundle
{

  /**
  * <B>Default Constructor</B> for ExacellDiscoveryMsg_ja
  */
  public ExacellDiscoveryMsg_ja()
  {
    // Nothing is set up here. ListResourceBundle calls getContents() once, on the first lookup,
    // and keeps the key/value pairs it builds.
    super();
  }

  /**
   * Primitive Contents (Double Arrays [] []) for the bundle:<br>
   *  
   * <LI>EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH:  
   * エージェント{0}のエージェント・ホスト資格証明が設定されておらず、Exadataセル{1}のこのエージェントに対してSNMPサブスクリプションを設定できません。  
   * </LI>
   * 
   * <LI>EXACELL_SETUP_SNMP_SUCCESSFULL:  
   * Exadataセル{0}のすべての使用可能なモニタリング・エージェントのSNMPサブスクリプション・ジョブが正常に開始されました。  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SETUP_FAILED:  
   * Exadataセル{0}のSNMPモニタリングに登録できないため、サブスクリプションに失敗しました: {1}  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Exadata SNMPモニタリング資格証明が設定されておらず、Exadataセル{0}のSNMPモニタリングに登録できません。  
   * </LI>
   * 
   * <LI>EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP:  
   * Exadata管理またはExaCLI資格証明が設定されておらず、Exadataセル{0}のSNMPモニタリングに登録できません。  
   * </LI>
   * 
   * <LI>EXACELL_SNMP_SKIPPED:  
   * ExadataセルのSNMPサブスクリプションがスキップされました。Exadataセルのドキュメントを確認して、SNMPアクセスを手動で構成してください。  
   * </LI>
   * 
   *  
   */
  private Object[][] contents =
  {
    {
      "EXACELL_AGENT_CREDENTIALS_NOT_SET_CANNOT_SETUP_SSH", "エージェント{0}のエージェント・ホスト資格証明が設定されておらず、Exadataセル{1}のこのエージェントに対してSNMPサブスクリプションを設定できません。"
    },

    {
      "EXACELL_SETUP_SNMP_SUCCESSFULL", "Exadataセル{0}のすべての使用可能なモニタリング・エージェントのSNMPサブスクリプション・ジョブが正常に開始されました。"
    },

    {
      "EXACELL_SNMP_SETUP_FAILED", "Exadataセル{0}のSNMPモニタリングに登録できないため、サブスクリプションに失敗しました: {1}"
    },

    {
      "EXACELL_SNMP_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Exadata SNMPモニタリング資格証明が設定されておらず、Exadataセル{0}のSNMPモニタリングに登録できません。"
    },

    {
      "EXACELL_CREDENTIALS_NOT_SET_CANNOT_SETUP_SNMP", "Exadata管理またはExaCLI資格証明が設定されておらず、Exadataセル{0}のSNMPモニタリングに登録できません。"
    },

    {
      "EXACELL_SNMP_SKIPPED", "ExadataセルのSNMPサブスクリプションがスキップされました。Exadataセルのドキュメントを確認して、SNMPアクセスを手動で構成してください。"
    }
  };

  /**
   * <B>getContents</B> method (Overridden) 
   * This method gets the data contents
   *   
   * @return Object[][]
   */
  protected Object[][] getContents()
  {
    // This returns the field, not a copy. Keys and values must be non-null. The Japanese text puts
    // the cell {1} before the agent {0}, yet the indexes still follow the argument order callers
    // pass. Keep the indexes even where the word order changes.
    return (contents);
  }
} // End of class
