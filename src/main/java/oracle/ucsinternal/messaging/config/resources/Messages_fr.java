/*
 * Supplies French display text for the messaging configuration: labels and descriptions for
 * settings shared by drivers, per-driver settings for the APNS, email, extension, GCM, loopback,
 * SMPP, Twitter and XMPP drivers, and text for the configuration MBean's operations, server
 * fields, driver fields and template fields. ResourceBundle lookup reaches this class by adding
 * the French locale suffix to the base name held in RESOURCE_BUNDLE_BASENAME. It then reads the
 * whole key/value table through getContents. Keys not found here are resolved through the bundle's
 * parent chain. The only state is one static table, fixed when the class is initialized, so the
 * same text is served to every caller.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass only has to supply its table through getContents; the inherited
 * lookup code builds the key index and answers getString and getObject calls. The class name must
 * stay the base name plus the suffix "_fr". For example,
 * ResourceBundle.getBundle(RESOURCE_BUNDLE_BASENAME, Locale.FRENCH) searches for the class named
 * base name + "_fr" and finds this one. For fr_CA it first tries base name + "_fr_CA" and then
 * falls back to this class. Renaming or moving the class would silently drop the French text and
 * leave only the parent bundle's wording.
 */
public class Messages_fr extends ListResourceBundle {

  /**
   * The shared base name, without any locale suffix, that callers pass to
   * ResourceBundle.getBundle. Because the lookup appends suffixes such as "_fr" to this exact
   * string, it must match this class's package and the name before "_fr". If it held a different
   * package, the bundle search would never reach this class. As a static final String initialized
   * with a literal, it is a compile-time constant, so reading it does not require loading the rest
   * of the table. Changing it affects every locale variant that shares the base name, not just the
   * French one.
   */
  public static final String RESOURCE_BUNDLE_BASENAME =
    "oracle.ucsinternal.messaging.config.resources.Messages";
  
  /**
   * Called by the inherited ListResourceBundle code, which reads the table from here when it
   * builds its key index. Each row must be a two-element pair: a String key first, then the
   * non-null value shown to users. The returned array is the static table itself, so every
   * instance of this bundle reads the same rows. Nothing here depends on the requested locale.
   * Choosing the locale happens earlier, when the class is selected by its "_fr" name.
   */
  public Object[][] getContents()
  {
    // The table is ready before this line can run. Static fields are initialized when the class is
    // initialized, which happens before any instance exists, so declaring messages_ after this
    // method is harmless.
    return messages_;
  }

  private static final Object[][] messages_ = {
      {
      "oracle.ucs.messaging.config.supportedDeliveryTypes", 
       "Types de livraison pris en charge"}, 
      {
      "oracle.ucs.messaging.config.supportedDeliveryTypes.desc", 
       "Types de livraison pouvant \u00eatre trait\u00e9s par ce pilote."}, 
      {
      "oracle.ucs.messaging.config.supportedContentTypes", 
       "Types de contenu pris en charge"}, 
      {
      "oracle.ucs.messaging.config.supportedContentTypes.desc", 
       "Types de contenu de message pouvant \u00eatre trait\u00e9s par ce pilote."}, 
      {
      "oracle.ucs.messaging.config.capability", 
       "Capacit\u00e9"}, 
      {
      "oracle.ucs.messaging.config.capability.desc", 
       "Indication signalant si le pilote prend en charge l'envoi et/ou la r\u00e9ception de messages."}, 
      {
      "oracle.ucs.messaging.config.capability.Send", 
       "Envoyer"}, 
      {
      "oracle.ucs.messaging.config.capability.Receive", 
       "Recevoir"}, 
      {
      "oracle.ucs.messaging.config.capability.Both", 
       "Les deux"}, 
      {
      "oracle.ucs.messaging.config.cost", 
       "Co\u00fbt"}, 
      {
      "oracle.ucs.messaging.config.cost.desc", 
       "Utilis\u00e9 dans le routage de message. 0 consomme le moins de ressources et 10 en consomme le plus. 0 sera utilis\u00e9 si aucune valeur n'est indiqu\u00e9e."}, 
      {
      "oracle.ucs.messaging.config.speed", 
       "Vitesse"}, 
      {
      "oracle.ucs.messaging.config.speed.desc", 
       "Utilis\u00e9 dans le routage de message. 0 est le plus lent et 10 le plus rapide. 0 sera utilis\u00e9 si aucune valeur n'est indiqu\u00e9e."}, 
      {
      "oracle.ucs.messaging.config.supportedCarriers", 
       "Op\u00e9rateurs pris en charge"}, 
      {
      "oracle.ucs.messaging.config.supportedCarriers.desc", 
       "Utilis\u00e9 dans le routage de message. Entrez le caract\u00e8re * pour tous les op\u00e9rateurs (par exemple : Company1, Company2, etc.)"}, 
      {
      "oracle.ucs.messaging.config.supportedProtocols", 
       "Protocoles pris en charge"}, 
      {
      "oracle.ucs.messaging.config.supportedProtocols.desc", 
       "Utilis\u00e9 dans le routage de message. Entrez le caract\u00e8re * pour tous les protocoles (par exemple : SMTP, IMAP, etc.)"}, 
      {
      "oracle.ucs.messaging.config.supportsCancel", 
       "Prend en charge l'annulation"}, 
      {
      "oracle.ucs.messaging.config.supportsCancel.desc", 
       "Indication signalant si le pilote prend en charge l'annulation des messages envoy\u00e9s."}, 
      {
      "oracle.ucs.messaging.config.supportsReplace", 
       "Prend en charge le remplacement"}, 
      {
      "oracle.ucs.messaging.config.supportsReplace.desc", 
       "Indication signalant si le pilote prend en charge le remplacement des messages envoy\u00e9s."}, 
      {
      "oracle.ucs.messaging.config.supportsStatusPolling", 
       "Prend en charge l'interrogation de statut"}, 
      {
      "oracle.ucs.messaging.config.supportsStatusPolling.desc", 
       "Indication signalant si le pilote prend en charge l'interrogation du statut des messages pr\u00e9c\u00e9demment envoy\u00e9s."}, 
      {
      "oracle.ucs.messaging.config.supportsTracking", 
       "Prend en charge le suivi"}, 
      {
      "oracle.ucs.messaging.config.supportsTracking.desc", 
       "Indication signalant si le pilote prend en charge le suivi de statut."}, 
      {
      "oracle.ucs.messaging.config.supportedStatusTypes", 
       "Types de statut pris en charge"}, 
      {
      "oracle.ucs.messaging.config.supportedStatusTypes.desc", 
       "Types de statut pouvant \u00eatre g\u00e9n\u00e9r\u00e9s par le pilote."}, 
      {
      "oracle.ucs.messaging.config.senderAddresses", 
       "Adresses exp\u00e9diteur"}, 
      {
      "oracle.ucs.messaging.config.senderAddresses.desc", 
       "Utilis\u00e9 dans le routage de message, par une mise en correspondance avec l'adresse de l'exp\u00e9diteur du message. (Exemples : EMAIL:sender@example.com, EMAIL:sender@example2.com)"}, 
      {
      "oracle.ucs.messaging.config.supportedApplicationNames", 
       "Noms d'application pris en charge"}, 
      {
      "oracle.ucs.messaging.config.supportedApplicationNames.desc", 
       "Utilis\u00e9 dans le routage de message, par une mise en correspondance avec le nom d'application du message. (Exemple : myApp1, myApp2, etc.)"}, 
      {
      "oracle.ucs.messaging.config.defaultSenderAddress", 
       "Adresse exp\u00e9diteur par d\u00e9faut"}, 
      {
      "oracle.ucs.messaging.config.defaultSenderAddress.desc", 
       "Adresse utilis\u00e9e lors de l'envoi d'un message ne contenant pas l'adresse de l'exp\u00e9diteur (exemples : EMAIL:sender@example.com)."}, 
      {
      "oracle.ucs.messaging.config.sendingQueuesInfo", 
       "Files d'attente d'envoi"}, 
      {
      "oracle.ucs.messaging.config.sendingQueuesInfo.desc", 
       "Descripteur des files d'attente d'envoi utilis\u00e9es entre le serveur de messagerie et ce pilote."}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver", 
       "Pilote APNS de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.ServiceMode", 
       "Mode de service"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc", 
       "D\u00e9termine si un environnement de production APNS (gateway.push.apple.com:2195 et feedback.push.apple.com:2196), un mod\u00e8le d'environnement restreint APNS (gateway.sandbox.push.apple.com:2195 et feedback.sandbox.push.apple.com:2196) ou un environnement local (localhost:2195 et localhost:2196) est utilis\u00e9."}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production", 
       "Production"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox", 
       "Mod\u00e8le d'environnement restreint"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local", 
       "Local"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName", 
       "Nom du fichier de cl\u00e9s"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc", 
       "Nom du fichier de cl\u00e9s dans KSS qui contient la cl\u00e9 priv\u00e9e et le certificat utilis\u00e9s pour la communication avec APNS. Des droits d'acc\u00e8s en lecture doivent \u00eatre accord\u00e9s \u00e0 UMS pour le fichier de cl\u00e9s si un fichier de cl\u00e9s autre que celui par d\u00e9faut est utilis\u00e9."}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.Alias", 
       "Alias"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.Alias.desc", 
       "Alias pour la paire de certificats de cl\u00e9 priv\u00e9e dans le fichier de cl\u00e9s. La valeur recommand\u00e9e est l'identificateur de groupe d'applications iOS, tel que \"com.example.myapp\"."}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint", 
       "Point d'acc\u00e8s aux informations en retour"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc", 
       "Nom du point d'acc\u00e8s utilis\u00e9 pour les messages d'informations en retour entrants. La valeur recommand\u00e9e est 'URI:ios:<appId>', par exemple : 'URI:ios:com.example.myapp'. Ne pas configurer cette valeur signifie que l'application n'est pas int\u00e9ress\u00e9e par le service d'informations en retour. Il est recommand\u00e9 d'activer l'interrogation du service d'informations en retour. La documentation sur APNS d'Apple recommande fortement d'utiliser le service d'informations en retour."}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval", 
       "Intervalle d'interrogation d'informations en retour"}, 
      {
      "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc", 
       "Indique la fr\u00e9quence \u00e0 laquelle le pilote est cens\u00e9 interroger le service d'informations en retour."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver", 
       "Pilote de messagerie \u00e9lectronique utilisateur"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol", 
       "Protocole de r\u00e9ception de courriel"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc", 
       "Protocole de r\u00e9ception de courriel. Valeurs possibles : IMAP et POP3."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.autoDelete", 
       "Suppression automatique"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.autoDelete.desc", 
       "Indique si le pilote doit marquer les messages supprim\u00e9s apr\u00e8s leur traitement. Valeur par d\u00e9faut : D\u00e9sactiv\u00e9. Pour le protocole POP3, les messages sont toujours supprim\u00e9s imm\u00e9diatement apr\u00e8s leur traitement."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.debug", 
       "Mode d\u00e9bogage"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.debug.desc", 
       "Indique si le pilote s'ex\u00e9cute en mode d\u00e9bogage. Activ\u00e9 : JavaMail affiche \u00e0 la console les demandes et les r\u00e9ponses \u00e9chang\u00e9es entre le pilote de messagerie et le serveur de messagerie. Valeur par d\u00e9faut : D\u00e9sactiv\u00e9."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.checkMailFreq", 
       "Fr\u00e9quence d'extraction des messages"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc", 
       "Fr\u00e9quence, exprim\u00e9e en secondes, d'extraction des messages \u00e0 partir du serveur de messagerie. Valeur par d\u00e9faut = 30 secondes."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll", 
       "D\u00e9connexion apr\u00e8s l'interrogation"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc", 
       "Indique si la connexion au serveur de messagerie doit \u00eatre interrompue apr\u00e8s l'interrogation des messages. Ne fonctionne que pour IMAP, car la d\u00e9connexion est automatique avec POP3."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.receiveFolder", 
       "Dossier de messages"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc", 
       "Nom du dossier dans lequel le pilote ex\u00e9cute les interrogations de recherche de messages. Valeur par d\u00e9faut : Bo\u00eete de r\u00e9ception (INBOX)."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer", 
       "Serveur de courrier sortant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc", 
       "Nom du serveur SMTP. Obligatoire seulement si vous devez envoyer du courriel."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort", 
       "Port du serveur de courrier sortant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc", 
       "Num\u00e9ro de port du serveur SMTP. En g\u00e9n\u00e9ral, il s'agit du port 25."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity", 
       "S\u00e9curit\u00e9 du serveur de courrier sortant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc", 
       "S\u00e9curit\u00e9 utilis\u00e9e par le serveur SMTP. Valeurs possibles : None (Aucun), TLS et SSL. Valeur par d\u00e9faut : None."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none", 
       "Aucune"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr", 
       "Adresse d'exp\u00e9diteur par d\u00e9faut"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc", 
       "Obsol\u00e8te. Utilisez plut\u00f4t l'adresse exp\u00e9diteur par d\u00e9faut. Celle-ci est celle par d\u00e9faut si aucune n'est fournie dans le message sortant."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingUsername", 
       "Nom utilisateur sortant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc", 
       "Nom utilisateur employ\u00e9 pour l'authentification SMTP. Obligatoire seulement si le serveur SMTP prend en charge l'authentification."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingPassword", 
       "Mot de passe sortant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc", 
       "Mot de passe employ\u00e9 pour l'authentification SMTP. Obligatoire seulement si le serveur SMTP prend en charge l'authentification."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailServer", 
       "Serveur de courrier entrant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc", 
       "Nom d'h\u00f4te du serveur de messagerie entrante. Obligatoire seulement si la r\u00e9ception du courriel est prise en charge sur l'instance de pilote."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort", 
       "Port du serveur de courrier entrant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc", 
       "Num\u00e9ro de port du serveur IMAP4 (143 ou 993) ou POP3 (110 ou 995)."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL", 
       "Activer SSL"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc", 
       "Indique si SSL doit \u00eatre activ\u00e9 lors de la connexion au serveur IMAP4 ou POP3. Valeur par d\u00e9faut : D\u00e9sactiv\u00e9."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs", 
       "ID de courrier entrant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc", 
       "Adresses \u00e9lectroniques correspondant aux noms utilisateur. Les adresses sont s\u00e9par\u00e9es par une virgule et doivent \u00eatre dans le m\u00eame ordre que les noms utilisateur correspondants dans la liste de noms. Obligatoire seulement si la r\u00e9ception du courriel est prise en charge sur l'instance de pilote."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs", 
       "ID utilisateur entrant"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc", 
       "Liste de noms utilisateur des comptes de messagerie \u00e0 partir desquels l'instance du pilote lance les interrogations. Les noms doivent \u00eatre s\u00e9par\u00e9s par une virgule (par exemple, foo,bar). Obligatoire seulement si la r\u00e9ception du courriel est prise en charge sur l'instance de pilote."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords", 
       "Mots de passe entrants"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc", 
       "Liste de mots de passe correspondant aux noms utilisateur. Les mots de passe sont s\u00e9par\u00e9s par une virgule et doivent se trouver dans le m\u00eame ordre que les noms utilisateur correspondants dans la liste de noms. Obligatoire seulement si la r\u00e9ception du courriel est prise en charge sur l'instance de pilote."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.processingChunkSize", 
       "Taille de segment de traitement des messages"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc", 
       "Nombre de messages trait\u00e9s par interrogation de messages. Valeur par d\u00e9faut : 100."}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable", 
       "D\u00e9sactiver l'authentification en texte brut"}, 
      {
      "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc", 
       "Indique si l'authentification en texte brut (commande AUTHENTICATE PLAIN) doit \u00eatre d\u00e9sactiv\u00e9e pour l'authentification utilisateur IMAP. Valeur par d\u00e9faut : False (par exemple, l'authentification en texte brut est activ\u00e9e)."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver", 
       "Pilote d'extension de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint", 
       "Adresse d'extension"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc", 
       "Adresse distante \u00e0 laquelle livrer les notifications d'extension. Chaque adresse doit poss\u00e9der une combinaison distincte d'un protocole et d'un domaine mis en correspondance."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL", 
       "URL endpoint"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc", 
       "URL endpoint distante du processus d'\u00e9coute."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain", 
       "Domaine mis en correspondance"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc", 
       "Cette adresse d'extension servira \u00e0 livrer les messages lorsque la partie domaine de l'URI destinataire correspondra \u00e0 cette valeur."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.Protocol", 
       "Protocole"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc", 
       "Cette adresse d'extension servira \u00e0 livrer les messages lorsque la partie protocole (mod\u00e8le) de l'URI destinataire correspond \u00e0 cette valeur."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies", 
       "Strat\u00e9gies de s\u00e9curit\u00e9"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc", 
       "Liste de strat\u00e9gies WS-Security, s\u00e9par\u00e9es par des virgules, \u00e0 appliquer \u00e0 cette adresse."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.Username", 
       "Nom utilisateur"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.Username.desc", 
       "Nom utilisateur \u00e0 propager via les en-t\u00eates WS-Security."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias", 
       "Alias de fichier de cl\u00e9s"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc", 
       "Alias de fichier de cl\u00e9s \u00e0 utiliser pour rechercher les cl\u00e9s publiques de strat\u00e9gie WS-Security."}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey", 
       "Cl\u00e9 de banque d'informations d'identification"}, 
      {
      "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc", 
       "Cl\u00e9 \u00e0 utiliser pour rechercher un nom utilisateur et un mot de passe WS-Security dans la correspondance de banque d'informations d'identification Oracle Web Services Manager."}, 
      {
      "oracle.ucs.messaging.config.GcmDriver", 
       "Pilote GCM de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ApiKey", 
       "Cl\u00e9 d'API"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ApiKey.desc", 
       "Nom de la cl\u00e9 d'API. Il s'agit d'un jeton d'authentification d'exp\u00e9diteur, qui donne au pilote l'autorisation d'acc\u00e9der aux services Google."}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ServiceMode", 
       "Mode de service"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc", 
       "D\u00e9termine l'environnement auquel le pilote GCM doit envoyer les notifications. Production signifie que les notifications sont envoy\u00e9es \u00e0 l'URL https://android.googleapis.com/gcm/send. Local signifie que les notifications sont envoy\u00e9es \u00e0 l'URL sp\u00e9cifi\u00e9e dans le param\u00e8tre LocalEndpointURL."}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ServiceMode.production", 
       "Production"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox", 
       "Mod\u00e8le d'environnement restreint"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.ServiceMode.local", 
       "Local"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL", 
       "URL endpoint locale"}, 
      {
      "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc", 
       "URL pour le service GCM. Utilis\u00e9e uniquement si ServiceMode est d\u00e9fini sur la valeur Local. Le param\u00e8tre est obligatoire lorsque ServiceMode est d\u00e9fini sur Local. La valeur type du param\u00e8tre est http://localhost:7001/gcm/send."}, 
      {
      "oracle.ucs.messaging.config.LoopbackDriver", 
       "Pilote de test de loopback de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver", 
       "Pilote SMPP de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId", 
       "ID de compte SMS"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc", 
       "Cette valeur indique les adresses pour lesquelles le pilote SMPP demande des messages \u00e0 partir du serveur. La valeur est sp\u00e9cifi\u00e9e en tant qu'expression r\u00e9guli\u00e8re UNIX. Par exemple, \"555\" sp\u00e9cifie une seule adresse, tandis que \"^123|^789\" indique toutes les adresses commen\u00e7ant par 123 ou 789."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost", 
       "H\u00f4te du serveur SMS"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc", 
       "Nom d'h\u00f4te (ou adresse IP) du serveur SMSC"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId", 
       "ID du syst\u00e8me \u00e9metteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc", 
       "ID de compte utilis\u00e9 pour l'envoi des messages"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId", 
       "ID du syst\u00e8me r\u00e9cepteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc", 
       "ID de compte utilis\u00e9 pour la r\u00e9ception des messages"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType", 
       "Type de syst\u00e8me \u00e9metteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc", 
       "Type de syst\u00e8me \u00e9metteur. Valeur par d\u00e9faut : Logica."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType", 
       "Type de syst\u00e8me r\u00e9cepteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc", 
       "Type de syst\u00e8me r\u00e9cepteur. Valeur par d\u00e9faut : Logica."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword", 
       "Mot de passe du syst\u00e8me \u00e9metteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc", 
       "Mot de passe du syst\u00e8me \u00e9metteur."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword", 
       "Mot de passe du syst\u00e8me r\u00e9cepteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc", 
       "Mot de passe du syst\u00e8me r\u00e9cepteur."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort", 
       "Port du serveur \u00e9metteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc", 
       "Num\u00e9ro de port TCP du serveur \u00e9metteur."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort", 
       "Port du serveur r\u00e9cepteur"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc", 
       "Num\u00e9ro de port TCP du serveur r\u00e9cepteur."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding", 
       "Encodage SMSC par d\u00e9faut"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc", 
       "Encodage correspondant \u00e0 l'alphabet par d\u00e9faut SMSC pour les messages entrants. La valeur par d\u00e9faut est 'IA5'"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding", 
       "Encodage pr\u00e9f\u00e9r\u00e9"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc", 
       "Encodage pr\u00e9f\u00e9r\u00e9 pour les messages sortants. La valeur par d\u00e9faut est 'IA5'."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SMSCDefaultAlphabet", 
       "Utiliser SMSCDefaultAlphabet"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SMSCDefaultAlphabet.desc", 
       "Utilisez SMSCDefaultAlphabet (data_coding 0) pour les messages sortants, ind\u00e9pendamment du codage r\u00e9el. Par d\u00e9faut, cette fonction est d\u00e9sactiv\u00e9e"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort", 
       "Port d'envoi local"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc", 
       "Port TCP local utilis\u00e9 par le pilote SMPP pour envoyer des messages au centre SMS."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort", 
       "Port de r\u00e9ception local"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc", 
       "Port TCP local qu'utilise le pilote SMPP pour recevoir des messages \u00e0 partir du centre SMS."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.LocalAddress", 
       "H\u00f4te de pilote local"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc", 
       "Nom d'h\u00f4te ou adresse IP de l'ordinateur sur lequel ce pilote est en cours d'ex\u00e9cution."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.WindowSize", 
       "Taille de la fen\u00eatre SMS"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc", 
       "Taille de la fen\u00eatre SMS. Il doit s'agir d'un entier positif. Valeur par d\u00e9faut : 1."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval", 
       "Intervalle d'interrogation"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc", 
       "Fr\u00e9quence d'envoi, en secondes, d'un message de demande au centre SMS. Valeur par d\u00e9faut : 30 secondes."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay", 
       "D\u00e9lai entre deux ralentissements"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc", 
       "Dur\u00e9e entre deux ralentissements, en secondes. Valeur par d\u00e9faut : 30."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay", 
       "D\u00e9lai minimal entre deux tentatives de liaison"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc", 
       "Dur\u00e9e minimale (en secondes) entre deux tentatives de liaison. Valeur par d\u00e9faut : 30."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer", 
       "Temps de r\u00e9ponse autoris\u00e9"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc", 
       "Dur\u00e9e autoris\u00e9e entre la demande et la r\u00e9ponse SMPP, en secondes. Valeur par d\u00e9faut : 30"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask", 
       "Masque d'octets de livraison inscrit"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc", 
       "Masque d'octets de livraison inscrit. Valeur par d\u00e9faut : 0xFF (la valeur de l'indicateur de livraison reste telle quelle)."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull", 
       "D\u00e9finir le champ 'address_range' de BIND_RECEIVER sur NULL"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc", 
       "Indique si le champ address_range de BIND_RECEIVER doit \u00eatre d\u00e9fini sur NULL (activ\u00e9) ou sur SmsAccountId (d\u00e9sactiv\u00e9). Valeur par d\u00e9faut : D\u00e9sactiv\u00e9."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed", 
       "Priorit\u00e9 la plus \u00e9lev\u00e9e autoris\u00e9e"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc", 
       "Priorit\u00e9 la plus \u00e9lev\u00e9e autoris\u00e9e sur ce pilote. La plage de priorit\u00e9s va de 0 (normale) \u00e0 3 (la plus \u00e9lev\u00e9e). Valeur par d\u00e9faut : 0."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.BulkSending", 
       "Activer l'envoi en masse"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc", 
       "Indique si l'envoi en masse est activ\u00e9 ou d\u00e9sactiv\u00e9. Valeur par d\u00e9faut : Activ\u00e9."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.PayloadSending", 
       "Utiliser l'envoi de donn\u00e9es trait\u00e9es"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc", 
       "Indique si le param\u00e8tre message_payload est toujours utilis\u00e9 lors de l'envoi d'un message au centre SMS. Valeur par d\u00e9faut : D\u00e9sactiv\u00e9."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SourceTon", 
       "Type de num\u00e9ro pour l'adresse ESME"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc", 
       "Type de num\u00e9ro pour les adresses ESME trait\u00e9es via la session de r\u00e9cepteur SMPP. Valeur par d\u00e9faut : 0."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SourceNpi", 
       "Indicateur de plan de num\u00e9rotation pour l'adresse ESME"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc", 
       "Indicateur de plan de num\u00e9rotation pour les adresses ESME trait\u00e9es via la session de r\u00e9cepteur SMPP. Valeur par d\u00e9faut : 1."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DestinationTon", 
       "Type de num\u00e9ro pour la destination"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc", 
       "Type de num\u00e9ro pour la destination. Valeur par d\u00e9faut : 0."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi", 
       "Indicateur de plan de num\u00e9rotation pour la destination"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc", 
       "Indicateur de plan de num\u00e9rotation pour la destination. Valeur par d\u00e9faut : 1."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.MaxChunks", 
       "Nombre maximal de segments de message"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc", 
       "Nombre maximal de segments SMS d'un message. Valeur par d\u00e9faut : -1 (aucune valeur maximale)."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ChunkSize", 
       "Taille de segment de message"}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc", 
       "Taille de chaque segment SMS d'un message. Valeur par d\u00e9faut : 160."}, 
      {
      "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode", 
       "Prend en charge le mode message de type datagramme"}
  ,
      {
      "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc", 
       "Prend en charge le mode message de type datagramme. Valeur par d\u00e9faut : D\u00e9sactiv\u00e9."}
  ,
      {
      "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending", 
       "Prend en charge l'envoi d'un message long"
      },
      {
      "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc", 
       "Prend en charge l'envoi d'un message concat\u00e9n\u00e9. Valeur par d\u00e9faut : activ\u00e9."
      },
    {
      "oracle.ucs.messaging.config.TwitterDriver",
      "Pilote Twitter de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode",
      "Mode d'authentification"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc",
      "Mode d'authentification"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.Username",
      "Nom utilisateur"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.Username.desc",
      "Nom utilisateur"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.Password",
      "Mot de passe"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.Password.desc",
      "Mot de passe"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey",
      "Cl\u00e9 destinataire"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc",
      "Cl\u00e9 destinataire"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret",
      "Cl\u00e9 secr\u00e8te"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc",
      "Cl\u00e9 secr\u00e8te"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.AccessToken",
      "Jeton d'acc\u00e8s"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc",
      "Jeton d'acc\u00e8s"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret",
      "Cl\u00e9 secr\u00e8te de jeton d'acc\u00e8s"}, 
      {
      "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc",
      "Cl\u00e9 secr\u00e8te de jeton d'acc\u00e8s"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver", 
       "Pilote XMPP de messagerie utilisateur"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerHost", 
       "H\u00f4te du serveur IM"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc", 
       "Nom d'h\u00f4te du serveur Jabber/XMPP."}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerPort", 
       "Port du serveur IM"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc", 
       "Port du serveur Jabber/XMPP correspondant (la valeur par d\u00e9faut est '5222')."}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername", 
       "Nom utilisateur du serveur IM"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc", 
       "Nom utilisateur Jabber/XMPP permettant de se connecter. Vous pouvez \u00e9galement entrer un ID Jabber complet si le nom de domaine associ\u00e9 est diff\u00e9rent du nom d'h\u00f4te du serveur Jabber/XMPP ('oracleagent1@host.com', par exemple). (Remarque : le syst\u00e8me tente d'inscrire ce compte utilisateur si ce dernier n'existe pas et que le serveur prend en charge l'inscription des comptes.)"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword", 
       "Mot de passe du serveur IM"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc", 
       "Mot de passe correspondant au nom utilisateur indiqu\u00e9 dans la liste ci-dessus."}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.SecurityMode", 
       "Mode de s\u00e9curisation"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc", 
       "Mode de s\u00e9curisation \u00e0 utiliser lorsque vous vous connectez au serveur. Les options disponibles sont les suivantes : Aucun (la s\u00e9curit\u00e9 est d\u00e9sactiv\u00e9e et vous pourrez uniquement vous connecter de fa\u00e7on non crypt\u00e9e), TLS (s\u00e9curit\u00e9 assur\u00e9e gr\u00e2ce au cryptage TLS lorsque ce dernier est disponible), SSL (s\u00e9curit\u00e9 assur\u00e9e gr\u00e2ce au cryptage SSL). Le mode de s\u00e9curisation par d\u00e9faut est TLS."}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none", 
       "Aucun"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled", 
       "Activer l'authentification SASL"}, 
      {
      "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc", 
       "D\u00e9termine si l'authentification SASL est utilis\u00e9e lorsque vous vous connectez au serveur. Si l'authentification SASL \u00e9choue, le pilote tente d'utiliser une authentification d'un type autre que SASL. Par d\u00e9faut, l'authentification SASL est activ\u00e9e."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.description", 
       "MBean de configuration du pilote de messagerie UCS."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getMessageBundle", 
       "Obtenez le nom de classe de MessageBundle pour les cl\u00e9s qui correspondent \u00e0 la description des param\u00e8tres du pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes", 
       "Obtenez la liste de tous les types de livraison de message possibles."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getDriverConfig", 
       "Obtenez la configuration du pilote indiqu\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig", 
       "Obtenez la configuration du pilote indiqu\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig", 
       "Obtenez la configuration du pilote indiqu\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs", 
       "Obtenez les noms d'objet de toutes les configurations de pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig", 
       "Obtenez le nom d'objet d'une configuration de pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig", 
       "Obtenez le nom d'objet d'une configuration de pilote au niveau du cluster."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig", 
       "Obtenez le nom d'objet d'une configuration de pilote au niveau du serveur g\u00e9r\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.setDriverConfig", 
       "Mettez \u00e0 jour la configuration du pilote indiqu\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.updateDriverName", 
       "Mettez \u00e0 jour le nom du pilote indiqu\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.createDriverConfig", 
       "Cr\u00e9ez la configuration d'un pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig", 
       "Cr\u00e9ez la configuration d'un pilote au niveau du cluster."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig", 
       "Cr\u00e9ez la configuration d'un pilote au niveau du serveur g\u00e9r\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig", 
       "Enlevez la configuration existante d'un pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig", 
       "Enlevez la configuration existante d'un pilote pour un cluster."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig", 
       "Enlevez la configuration existante d'un pilote pour un serveur g\u00e9r\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getDriverTypes", 
       "Obtenez tous les types de pilote disponibles."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate", 
       "Obtenez le mod\u00e8le de la configuration du pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.createServerConfig", 
       "Cr\u00e9ez une configuration de serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig", 
       "Cr\u00e9ez la configuration d'un serveur au niveau du cluster."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig", 
       "Cr\u00e9ez la configuration d'un serveur au niveau du serveur g\u00e9r\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getServerConfig", 
       "Obtenez la configuration d'un serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig", 
       "Obtenez la configuration d'un serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig", 
       "Obtenez la configuration d'un serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getServerConfigs", 
       "Obtenez les noms d'objet de toutes les configurations de serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig", 
       "Obtenez le nom d'objet d'une configuration de serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig", 
       "Obtenez le nom d'objet d'une configuration de serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig", 
       "Obtenez le nom d'objet d'une configuration de serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.removeServerConfig", 
       "Enlevez la configuration existante d'un serveur."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig", 
       "Enlevez la configuration existante d'un serveur pour un cluster."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig", 
       "Enlevez la configuration existante d'un serveur pour un serveur g\u00e9r\u00e9."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class", 
       "Configuration de serveur"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo", 
       "Ensemble par d\u00e9faut des files d'attente desquelles l'application retirera les messages re\u00e7us. Cette valeur a le format suivant : JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster", 
       "Nom de cluster"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server", 
       "Nom du serveur g\u00e9r\u00e9"},
    {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay", 
       "Temps imparti pour diff\u00e9rer le traitement d'un message \u00e9ventuellement en double."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo", 
       "File d'attente de laquelle le moteur retirera les messages en attente. Le format de cette valeur est JNDIQueueConnectionFactoryName:JNDIQueueName"},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo", 
       "Ensemble des files d'attente desquelles le moteur retirera les messages re\u00e7us. Cette valeur a le format suivant : JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo", 
       "Ensemble des files d'attente desquelles le moteur retirera les messages envoy\u00e9s. Cette valeur a le format suivant : JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext", 
       "Nom du contexte Java Platform Security (JPS) \u00e0 utiliser lors de l'obtention d'une instance de service de la banque d'identit\u00e9s. Une valeur vide g\u00e9n\u00e8re le contexte JPS par d\u00e9faut."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled", 
       "Activez la g\u00e9n\u00e9ration de rapports sur le statut des messages re\u00e7us ; si la valeur est False, la biblioth\u00e8que client ne renvoie pas le statut de distribution au moteur."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault", 
       "Nombre de renvois automatiques par d\u00e9faut en cas d'\u00e9chec de la distribution."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay", 
       "D\u00e9lai en secondes entre deux renvois automatiques."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax", 
       "Nombre de renvois automatiques maximal en cas d'\u00e9chec de la distribution."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal", 
       "Utilisateur syst\u00e8me par d\u00e9faut utilis\u00e9."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout", 
       "Dur\u00e9e d'attente avant expiration d'une session lorsqu'un pilote ou une application client de messagerie d\u00e9finit l'indicateur de session"},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes", 
       "Ensemble de types de livraison pris en charge par ce serveur."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled", 
       "Activez la liste blanche pour les messages sortants."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList", 
       "Ensemble des adresses sur liste blanche pour les messages sortants. Cha\u00eene s\u00e9par\u00e9e par des virgules, sans espace."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration", 
       "Toutes les propri\u00e9t\u00e9s de configuration."},
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class", 
       "Configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name", 
       "Nom de configuration de pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type", 
       "Type de pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties", 
       "Propri\u00e9t\u00e9s de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName", 
       "Nom de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue", 
       "Valeur de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config", 
       "Configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster", 
       "Nom de cluster"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server", 
       "Nom du serveur g\u00e9r\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled", 
       "Activ\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName", 
       "Nom de configuration de pilote existant."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName", 
       "Nom de configuration de pilote mis \u00e0 jour."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName", 
       "Obtenir le nom de configuration de pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType", 
       "Obtenir le type de pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster", 
       "Obtenir le nom de cluster"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties", 
       "Obtenir les propri\u00e9t\u00e9s de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty", 
       "Obtenir la propri\u00e9t\u00e9 de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty", 
       "D\u00e9finir la propri\u00e9t\u00e9 de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration", 
       "D\u00e9finir l'ensemble des propri\u00e9t\u00e9s et groupes de configuration"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties", 
       "Renvoie la classe ArrayList des \u00e9l\u00e9ments de propri\u00e9t\u00e9 contenant les attributs Nom, Valeur, Type, Description, Obligatoire, Infos d'identification encod\u00e9es et Valeurs autoris\u00e9es figurant dans les propri\u00e9t\u00e9s de configuration d'un pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties", 
       "Classe ArrayList des \u00e9l\u00e9ments de propri\u00e9t\u00e9 contenant les attributs Nom, Valeur, Type, Description, Obligatoire, Infos d'identification encod\u00e9es et Valeurs autoris\u00e9es figurant dans les propri\u00e9t\u00e9s de configuration d'un pilote."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.getProperty", 
       "Obtenez la valeur de la propri\u00e9t\u00e9 indiqu\u00e9e."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.setProperty", 
       "D\u00e9finissez la valeur de la propri\u00e9t\u00e9 indiqu\u00e9e."}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.name", 
       "Nom de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.value", 
       "Valeur de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.type", 
       "Propri\u00e9t\u00e9 de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.description", 
       "Description de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.mandatory", 
       "Indicateur obligatoire"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.propertyType", 
       "Type de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues", 
       "Valeurs autoris\u00e9es"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.class", 
       "Propri\u00e9t\u00e9 de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfig.Property.encoded", 
       "Indicateur d'informations d'identification encod\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class", 
       "Valeur autoris\u00e9e"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value", 
       "Valeur"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label", 
       "Valeur localis\u00e9e"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class", 
       "Mod\u00e8le de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name", 
       "Nom de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label", 
       "Nom localis\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description", 
       "Description de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory", 
       "Obligatoire"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency", 
       "D\u00e9pendance obligatoire"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded", 
       "Indicateur d'informations d'identification encod\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue", 
       "Valeur par d\u00e9faut"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly", 
       "Indicateur en lecture seule"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type", 
       "Type de propri\u00e9t\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern", 
       "Mod\u00e8le de propri\u00e9t\u00e9 (expression r\u00e9guli\u00e8re)"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup", 
       "Modifier un groupe"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues", 
       "Valeurs autoris\u00e9es"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class", 
       "Mod\u00e8le de configuration du pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type", 
       "Type de pilote"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label", 
       "Type de pilote localis\u00e9"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.internal", 
       "Interne"}, 
      {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties", 
       "Propri\u00e9t\u00e9s"}
      };
}
