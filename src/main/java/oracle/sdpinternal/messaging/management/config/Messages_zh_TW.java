/*
 * Supplies the Traditional Chinese (zh_TW) display strings for the messaging management
 * configuration as a java.util.ListResourceBundle, which maps string keys to localized text. The
 * class holds one static key/value table and passes it to the bundle machinery through
 * getContents, so ResourceBundle.getBundle with a zh_TW locale can resolve lookups against it. The
 * keys cover user-preference business-term operations, application configuration properties and
 * actions, business rule map fields, partition profiles, and general configuration settings. A key
 * missing from this table is looked up in the bundle's parent chain, as usual for resource
 * bundles.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates bundle classes reflectively by name, so the class needs the
 * public no-argument constructor it gets implicitly here. The _zh_TW suffix on the class name is
 * what ties it to that locale.
 */
public class Messages_zh_TW extends java.util.ListResourceBundle
{

  /**
   * ListResourceBundle calls this lazily, the first time a key is looked up on an instance, and
   * copies the pairs into its own lookup map. Changes to the array after that point do not reach
   * an already loaded bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Every row must be a two-element pair of a String key and a value. A null key or value makes
    // the bundle's loading throw NullPointerException. When a key appears twice, the later row
    // wins, because the rows are put into a hash map in order.
    return messages_;
  }
  
  /**
   * Keys are matched as exact strings, so a caller's getString argument must equal one of these
   * keys character for character. Every value is a String, so getString works on every key here.
   * Several keys share the same text; for example, the businessmanager description and
   * getValidBusinessTerms rows carry identical strings. The rows are grouped by prefix: userprefs
   * for business-term operations, UPSConfig.appConfig.root property and action for configuration
   * attributes and operations, BusinessRuleTerms for map-entry and allowed-value labels, Profiles
   * for partition profiles, and Config for general settings.
   */
  private static final Object[][] messages_ = {
      { "oracle.sdp.messaging.userprefs.businessmanager.description", "顯示規則評估的商業詞彙" }, 
      { "oracle.sdp.messaging.userprefs.getValidBusinessTerms", "顯示規則評估的商業詞彙" },  
      { "oracle.sdp.messaging.userprefs.removeBusinessTerms", "移除商業詞彙, 如果順利移除則傳回 True" },  
      { "oracle.sdp.messaging.userprefs.addBusinessTerms", "新增商業詞彙, 如果順利新增則傳回 True" },
      { "oracle.sdp.messaging.userprefs.containsBusinessTerms", "如果已註冊該商業詞彙則傳回是" },  
      { "oracle.sdp.messaging.userprefs.businessterm.description", "管理個別商業詞彙" },  
      { "oracle.sdp.messaging.userprefs.getBusinessTermName", "傳回商業詞彙名稱" },
      { "oracle.sdp.messaging.userprefs.getBusinessTermType", "傳回商業詞彙類型" },
      { "oracle.sdp.messaging.userprefs.getElementList", "傳回允許的商業詞彙值" },
      { "oracle.sdp.messaging.userprefs.removeElementList", "移除允許的值清單中的值, 如果順利移除則傳回 True." },
      { "oracle.sdp.messaging.userprefs.addElementList", "新增值至允許的值清單, 如果順利新增則傳回 True." },
      
      // AppConfig descriptions      
      { "UPSConfig.appConfig.description", "顯示規則評估的商業詞彙" },  
      { "UPSConfig.appConfig.root.property.persistenceType", "RBNS 的保存類型" },
      { "UPSConfig.appConfig.root.property.platform", "RBNS 的資料庫平台" },
      { "UPSConfig.appConfig.root.property.persistenceDir", "應用「RBNS 檔案」保存所用的目錄" },  
      { "UPSConfig.appConfig.root.property.persistenceFile", "應用「RBNS 檔案」保存所用的檔案" },  
      { "UPSConfig.appConfig.root.property.businessRuleMap", "RBNS 的商業規則對應" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "商業詞彙名稱" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "商業詞彙類型" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "商業詞彙描述" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "商業詞彙的資源組合" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "商業詞彙的媒體類型" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "商業詞彙的事實提供者類別" },
      { "UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "允許的商業詞彙值" },      

      // AppConfig actions     
      { "UPSConfig.appConfig.root.action.setBusinessRuleMap", "設定商業規則對應" },
      { "UPSConfig.appConfig.root.action.getBusinessRuleMap", "取得商業規則對應" },
      { "UPSConfig.appConfig.root.action.createBusinessRuleMap", "建立商業規則對應" },
      { "UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "新增商業規則對應項目" },
      { "UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "刪除商業規則對應項目" },
      { "UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "清除商業規則對應項目" },
      { "UPSConfig.appConfig.root.action.getBusinessTermName", "傳回商業詞彙名稱" },
      { "UPSConfig.appConfig.root.action.getBusinessTermType", "傳回商業詞彙類型" },
      { "UPSConfig.appConfig.root.action.getBusinessTermDesc", "傳回商業詞彙的描述" },    
      { "UPSConfig.appConfig.root.action.getBusinessTermRes", "傳回商業詞彙的資源組合" },
      { "UPSConfig.appConfig.root.action.getBt", "傳回商業詞彙" },
      { "UPSConfig.appConfig.root.action.setBt", "設定商業詞彙" },
      { "UPSConfig.appConfig.root.action.getBtType", "傳回商業詞彙類型" },
      { "UPSConfig.appConfig.root.action.setBtType", "設定商業詞彙類型" },
      { "UPSConfig.appConfig.root.action.getBtDesc", "傳回商業詞彙描述" },
      { "UPSConfig.appConfig.root.action.setBtDesc", "設定商業詞彙描述" },
      { "UPSConfig.appConfig.root.action.getBtRes", "傳回商業詞彙資源組合" },
      { "UPSConfig.appConfig.root.action.setBtRes", "設定商業詞彙資源組合" },         
      { "UPSConfig.appConfig.root.action.setMediaTypes", "設定商業詞彙的媒體類型名稱" },
      { "UPSConfig.appConfig.root.action.getMediaTypes", "傳回商業詞彙的媒體類型" },
      { "UPSConfig.appConfig.root.action.setFactProvider", "設定商業詞彙的事實提供者類別名稱" },
      { "UPSConfig.appConfig.root.action.getFactProvider", "傳回商業詞彙的事實提供者類別名稱" },
      { "UPSConfig.appConfig.root.action.setAllowedValues", "設定允許的商業詞彙值" },
      { "UPSConfig.appConfig.root.action.getAllowedValues", "傳回允許的商業詞彙值" },
        
         // Management
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "商業規則對應項目" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "商業詞彙名稱" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "商業詞彙類型" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "商業詞彙描述" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "商業詞彙資源組合" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "媒體類型" },     
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "事實提供者類別" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "此詞彙允許的值" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "商業規則對應" },  
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "項目" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "允許的值" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "值" },
      { "oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID" },
      // BEGIN Management of Profiles
      { "oracle.sdp.messaging.Profiles.description", "應用程式分割設定檔" },
      { "oracle.sdp.messaging.Profiles.defaultProfile", "取得或設定預設設定檔 ID" },
      { "oracle.sdp.messaging.Profiles.getProfiles", "取得所有分割設定檔" },      
      { "oracle.sdp.messaging.Profiles.getProfile", "取得現有設定檔" },
      { "oracle.sdp.messaging.Profiles.clearProfiles", "刪除所有設定檔" },
      { "oracle.sdp.messaging.Profiles.deleteProfile", "刪除現有設定檔" },
      { "oracle.sdp.messaging.Profiles.saveProfile", "儲存新的或現有設定檔" },
      { "oracle.sdp.messaging.Profiles.Profile.id", "設定檔 ID" },
      { "oracle.sdp.messaging.Profiles.Profile.name", "設定檔名稱" },
      { "oracle.sdp.messaging.Profiles.Profile.desc", "設定檔描述" },
      { "oracle.sdp.messaging.Profiles.Profile.localeSource", "設定檔地區設定來源" },
      { "oracle.sdp.messaging.Profiles.Profile.idmChannel", "IDM 管道使用狀態" },
      { "oracle.sdp.messaging.Profiles.Profile.userChannel", "使用者管道使用狀態" },
      { "oracle.sdp.messaging.Profiles.Profile.messagingFilter", "訊息篩選使用狀態" },
      { "oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "語音通話篩選使用狀態" },
      { "oracle.sdp.messaging.Profiles.Profile.terms", "設定檔中的商業詞彙" },            
      // END Management of Profiles
      
      // Config descriptions      
      { "oracle.sdp.messaging.Config.description",  "使用者通訊偏好設定組態" },
      { "oracle.sdp.messaging.Config.userNameCaseSensitive",  "取得或設定使用者名稱區分大小寫" },
      { "oracle.sdp.messaging.Config.stringTermCaseMatch", "取得或設定字串詞彙大小寫比對" },
  };


}
