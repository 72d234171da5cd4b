/*
 * Supplies display texts for the fr_CA locale as a ListResourceBundle keyed by the same dotted
 * identifiers as Messages_fr. For a fr_CA request, getBundle tries this class first, then
 * Messages_fr, then any base bundle. A lookup stops at the first bundle whose table holds the key.
 * This table also carries Config.jpsContextProviderName, which the fr table lacks. A fr_CA request
 * for that key is answered here, while a plain fr request for it passes Messages_fr and reaches
 * any base bundle, or fails with MissingResourceException if none has it.
 */
package oracle.sdpinternal.messaging.management.config;

import java.util.ListResourceBundle;

/**
 * getBundle creates this class through its implicit public no-argument constructor and sets its
 * parent link to Messages_fr, so the class has to stay public and constructible without arguments.
 * Every key in this table shadows the same key in the parent. For example,
 * getString("oracle.sdp.messaging.Profiles.Profile.id") on a fr_CA bundle returns "ID profil" from
 * here, not "ID de profil" from Messages_fr.
 */
public class Messages_fr_CA extends ListResourceBundle {

/**
 * Called by ListResourceBundle, not by application code, when the first lookup on this instance
 * needs its lookup map. The rows are copied into that map once, and later lookups read only the
 * map.
 */
public Object[][] getContents()
{
    // The same static array is returned each time, so all instances share one table rather than
    // each getting a copy.
    return messages_;
}

  /**
   * Each row is a two-element pair: a String key at index 0 and its text at index 1. A null in
   * either place makes the lookup map fail to build with NullPointerException. If a key were
   * listed twice, the later row would win. The \' sequences are ordinary Java escapes that store a
   * plain apostrophe, so "d\'affaires" is held as d'affaires. Several keys share identical text,
   * for example businessmanager.description and getValidBusinessTerms, and each row must be edited
   * on its own. Row order has no effect on lookup.
   */
  private static final Object messages_[][] = {
    {"oracle.sdp.messaging.userprefs.businessmanager.description", "Afficher les conditions d\'affaires disponibles pour l\'évaluation des règles"},
    {"oracle.sdp.messaging.userprefs.getValidBusinessTerms", "Afficher les conditions d\'affaires disponibles pour l\'évaluation des règles"},
    {"oracle.sdp.messaging.userprefs.removeBusinessTerms", "Supprimer une condition d\'affaires. Retourne la valeur Vrai si l\'opération a réussi"},
    {"oracle.sdp.messaging.userprefs.addBusinessTerms", "Ajouter une nouvelle condition d\'affaires. Retourne la valeur Vrai si l\'opération a réussi"},
    {"oracle.sdp.messaging.userprefs.containsBusinessTerms", "Retourne la valeur Vrai si la condition d\'affaires est inscrite"},
    {"oracle.sdp.messaging.userprefs.businessterm.description", "Gestion des conditions d\'affaires individuelles"},
    {"oracle.sdp.messaging.userprefs.getBusinessTermName", "Retourne le nom de la condition d\'affaires"},
    {"oracle.sdp.messaging.userprefs.getBusinessTermType", "Retourne le type de la condition d\'affaires"},
    {"oracle.sdp.messaging.userprefs.getElementList", "Retourne les valeurs autorisées pour la condition d\'affaires"},
    {"oracle.sdp.messaging.userprefs.removeElementList", "Supprimer la valeur de la liste de valeurs autorisées. Retourne la valeur Vrai si l\'opération a réussi"},
    {"oracle.sdp.messaging.userprefs.addElementList", "Ajouter la valeur à la liste de valeurs autorisées. Retourne la valeur Vrai si l\'opération a réussi"},
    {"UPSConfig.appConfig.description", "Afficher les conditions d\'affaires disponibles pour l\'évaluation des règles"},
    {"UPSConfig.appConfig.root.property.persistenceType", "Type de persistance pour RBNS"},
    {"UPSConfig.appConfig.root.property.platform", "Plate-forme de base de données pour RBNS"},
    {"UPSConfig.appConfig.root.property.persistenceDir", "Répertoire à utiliser avec la persistance basée sur un fichier RBNS"},
    {"UPSConfig.appConfig.root.property.persistenceFile", "Fichier à utiliser avec la persistance basée sur un fichier RBNS"},
    {"UPSConfig.appConfig.root.property.businessRuleMap", "Mappage de règle d\'affaires pour RBNS"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTerm", "Nom de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermType", "Type de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermDesc", "Description de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.businessTermRes", "Ensemble de ressources pour la condition d\'affaires"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.mediaTypes", "Types de support de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.factProvider", "Classe de fournisseur de faits de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.property.businessRuleMapEntry.allowedValues", "Valeurs autorisées de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setBusinessRuleMap", "Définir un mappage de règle d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBusinessRuleMap", "Obtenir un mappage de règle d\'affaires"},
    {"UPSConfig.appConfig.root.action.createBusinessRuleMap", "Créer un mappage de règle d\'affaires"},
    {"UPSConfig.appConfig.root.action.addBusinessRuleMapEntry", "Ajouter une entrée de mappage de règle d\'affaires"},
    {"UPSConfig.appConfig.root.action.deleteBusinessRuleMapEntry", "Supprimer une entrée de mappage de règle d\'affaires"},
    {"UPSConfig.appConfig.root.action.clearBusinessRuleMapEntries", "Effacer des entrées de mappage de règle d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBusinessTermName", "Retourne le nom de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBusinessTermType", "Retourne le type de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBusinessTermDesc", "Retourne la description de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBusinessTermRes", "Retourne l\'ensemble de ressources de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBt", "Retourne la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setBt", "Définit la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBtType", "Retourne le type de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setBtType", "Définit le type de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBtDesc", "Retourne la description de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setBtDesc", "Définit la description de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getBtRes", "Retourne l\'ensemble de ressources de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setBtRes", "Définit l\'ensemble de ressources de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setMediaTypes", "Définit les noms de type de support de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getMediaTypes", "Retourne les types de support de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setFactProvider", "Définit le nom de classe de fournisseur de faits de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getFactProvider", "Retourne le nom de classe de fournisseur de faits de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.setAllowedValues", "Définit les valeurs autorisées de la condition d\'affaires"},
    {"UPSConfig.appConfig.root.action.getAllowedValues", "Retourne les valeurs autorisées de la condition d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.type", "Entrée de mappage de règle d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termName", "Nom de la condition d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termType", "Type de la condition d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termDescription", "Description de la condition d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.termResource", "Ensemble de ressources de la condition d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.mediaTypes", "Types de support"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.factProvider", "Classe de fournisseur de faits"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.allowedValues", "Valeurs autorisées de cette condition"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.type", "Mappage de règle d\'affaires"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMap.entries", "Entrées"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.type", "Valeur autorisée"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.value", "Valeur"},
    {"oracle.sdp.messaging.BusinessRuleTerms.BusinessRuleMapEntry.AllowedValue.nlsID", "NLS ID"},
    {"oracle.sdp.messaging.Profiles.description", "Profils de partitionnement d\'application"},
    {"oracle.sdp.messaging.Profiles.defaultProfile", "Obtenir ou définir l\'ID profil par défaut"},
    {"oracle.sdp.messaging.Profiles.getProfiles", "Obtenir tous les profils de partitionnement"},
    {"oracle.sdp.messaging.Profiles.getProfile", "Obtenir un profil existant"},
    {"oracle.sdp.messaging.Profiles.clearProfiles", "Supprimer tous les profils"},
    {"oracle.sdp.messaging.Profiles.deleteProfile", "Supprimer un profil existant"},
    {"oracle.sdp.messaging.Profiles.saveProfile", "Enregistrer un nouveau profil ou un profil existant"},
    {"oracle.sdp.messaging.Profiles.Profile.id", "ID profil"},
    {"oracle.sdp.messaging.Profiles.Profile.name", "Nom de profil"},
    {"oracle.sdp.messaging.Profiles.Profile.desc", "Description du profil"},
    {"oracle.sdp.messaging.Profiles.Profile.localeSource", "Source des paramètres régionaux du profil"},
    {"oracle.sdp.messaging.Profiles.Profile.idmChannel", "Disponibilité des canaux IDM"},
    {"oracle.sdp.messaging.Profiles.Profile.userChannel", "Disponibilité des canaux d\'utilisateur"},
    {"oracle.sdp.messaging.Profiles.Profile.messagingFilter", "Disponibilité des filtres de messagerie"},
    {"oracle.sdp.messaging.Profiles.Profile.voicecallFilter", "Disponibilité des filtres d\'appels"},
    {"oracle.sdp.messaging.Profiles.Profile.terms", "Conditions d\'affaires disponibles dans le profil"},
    {"oracle.sdp.messaging.Config.description", "Configuration des préférences de communication de l\'utilisateur"},
    {"oracle.sdp.messaging.Config.userNameCaseSensitive", "Obtenir ou définir la sensibilité à la casse du nom d\'utilisateur"},
    {"oracle.sdp.messaging.Config.stringTermCaseMatch", "Obtenir ou définir la mise en correspondance de la casse de la condition"},
    {"oracle.sdp.messaging.Config.jpsContextProviderName", "Obtenir ou définir le nom du fournisseur de contexte JPS principal"}
  };
}
