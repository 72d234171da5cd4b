package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * Portuguese bundle for the same base name, chosen by its "_pt" suffix for Portuguese locales. It
 * holds the same key set as the Polish bundle. A key left out here falls back to the parent
 * bundle's text instead of failing, and the lookup throws MissingResourceException only when no
 * bundle in the chain has the key.
 */
public
class Messages_pt
extends ListResourceBundle
{

  /**
   * The bundle's lookup map is filled from this array on the first query, and later lookups read
   * only that map. Changing the returned array afterwards has no effect on lookups already loaded.
   */
  public Object[][] getContents()
  {
    // Every call returns the one shared static array rather than a new one.
    return contents;
  }

  private static final Object[][] contents = {

    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.businessmanager.description", "Mostrar os termos comerciais dispon\u00edveis para avalia\u00e7\u00e3o das regras"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getValidBusinessTerms", "Mostrar os termos comerciais dispon\u00edveis para avalia\u00e7\u00e3o das regras"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.removeBusinessTerms", "Retirar um termo comercial; devolve true se a remo\u00e7\u00e3o for efetuada com \u00eaxito"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.addBusinessTerms", "Acrescentar um novo termo comercial; devolve true se a adi\u00e7\u00e3o for efetuada com \u00eaxito"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.containsBusinessTerms", "Devolve true se o termo comercial estiver registado"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.businessterm.description", "Gest\u00e3o dos termos comerciais individuais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getBusinessTermName", "Devolve o nome do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getBusinessTermType", "Devolve o tipo de termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.getElementList", "Devolve os valores permitidos para o termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.removeElementList", "Retirar o valor da lista de valores permitidos; devolve true se for efetuado com \u00eaxito"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.userprefs.addElementList", "Acrescentar o valor \u00e0 lista de valores permitidos; devolve true se for efetuado com \u00eaxito"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.description", "Mostrar os termos comerciais dispon\u00edveis para avalia\u00e7\u00e3o das regras"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.persistenceType", "Tipo de persist\u00eancia para RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.platform", "Plataforma da BD para RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.persistenceDir", "Diret\u00f3rio para utiliza\u00e7\u00e3o com a persist\u00eancia baseada no Ficheiro de RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.persistenceFile", "Ficheiro para utiliza\u00e7\u00e3o com a persist\u00eancia baseada no Ficheiro de RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMap", "Correspond\u00eancia de regras empresariais para RBNS"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Nome do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Tipo de termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Descri\u00e7\u00e3o do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Agrega\u00e7\u00e3o de recursos para o termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Tipos de suporte do termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Classe do Fornecedor de Factos do termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Valores permitidos do termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBusinessRuleMap", "Definir correspond\u00eancia de regras empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessRuleMap", "Obter correspond\u00eancia de regras empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.createBusinessRuleMap", "Criar correspond\u00eancia de regras empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "Acrescentar entrada da correspond\u00eancia de regras empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "Apagar entrada da correspond\u00eancia de regras empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "Limpar entradas da correspond\u00eancia de regras empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermName", "Devolve o nome do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermType", "Devolve o tipo de termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermDesc", "Devolve a descri\u00e7\u00e3o do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBusinessTermRes", "Devolve a agrega\u00e7\u00e3o de recursos para o termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBt", "Devolve o termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBt", "Define o termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBtType", "Devolve o tipo de termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBtType", "Define o tipo de termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBtDesc", "Devolve a descri\u00e7\u00e3o do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBtDesc", "Define a descri\u00e7\u00e3o do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getBtRes", "Devolve a agrega\u00e7\u00e3o de recursos do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setBtRes", "Define a agrega\u00e7\u00e3o de recursos do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setMediaTypes", "Define os nomes dos tipos de suporte do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getMediaTypes", "Devolve os tipos de suporte do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setFactProvider", "Define o nome da classe do fornecedor de factos do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getFactProvider", "Devolve o nome da classe do fornecedor de factos do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.setAllowedValues", "Define os valores permitidos do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"UPSConfig.appConfig.root.action.getAllowedValues", "Devolve os valores permitidos do termo comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Entrada da Correspond\u00eancia de Regras Empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Nome do Termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Tipo de Termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Descri\u00e7\u00e3o do Termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Agrega\u00e7\u00e3o de Recursos do Termo Comercial"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Tipos de Suporte"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Classe do Fornecedor de Factos"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Valores Permitidos deste termo"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Correspond\u00eancia de Regras Empresariais"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Entradas"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Valor Permitido"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Valor"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.description", "Perfis de cria\u00e7\u00e3o de parti\u00e7\u00f5es da aplica\u00e7\u00e3o"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.defaultProfile", "Obter ou definir ID do perfil por omiss\u00e3o"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.getProfiles", "Obter todos os perfis de cria\u00e7\u00e3o de parti\u00e7\u00f5es"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.getProfile", "Obter perfil existente"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.clearProfiles", "Apagar todos os perfis"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.deleteProfile", "Apagar perfil existente"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.saveProfile", "Gravar perfil novo ou existente"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.id", "ID do perfil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.name", "Nome do perfil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.desc", "Descri\u00e7\u00e3o do perfil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.localeSource", "Origem das defini\u00e7\u00f5es locais do perfil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.idmChannel", "Disponibilidade dos canais do IDM"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.userChannel", "Disponibilidade dos canais do utilizador"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Disponibilidade dos filtros de mensagens"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Disponibilidade dos filtros de chamadas de voz"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Profiles.Profile.terms", "Termos comerciais dispon\u00edveis no perfil"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.description", "Configura\u00e7\u00e3o das Prefer\u00eancias de Comunica\u00e7\u00e3o do Utilizador"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.userNameCaseSensitive", "Obter ou definir sensibilidade a mai\u00fasculas/min\u00fasculas do nome de utilizador"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.stringTermCaseMatch", "Obter ou definir correspond\u00eancia de mai\u00fasculas/min\u00fasculas do termo da cadeia de caracteres"},
    // END OF MATERIAL TO LOCALIZE


    // LOCALIZE THIS
    {"oracle.sdp.messaging.Config.jpsContextProviderName", "Obter ou definir o nome do fornecedor do contexto de jps principal"},
    // END OF MATERIAL TO LOCALIZE



  };
}
