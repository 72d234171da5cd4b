/*
 * Supplies the Canadian French texts for the messaging configuration screens and management
 * operations as a Java ListResourceBundle. The ResourceBundle machinery reaches this class by
 * appending the locale suffix "_fr_CA" to the base name held in RESOURCE_BUNDLE_BASENAME. It then
 * calls getContents, which hands back one static table of key/value pairs. ListResourceBundle
 * turns that table into its own lookup map on the first key request. Keys follow a dotted scheme:
 * a setting name gives its short label, the same name plus ".desc" gives its longer help text, and
 * further suffixes give the labels of allowed choices.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * Holds no instance state of its own; every lookup goes through the inherited ListResourceBundle
 * methods. Those methods load the contents returned by getContents once and keep them for later
 * calls. A key absent from this table is passed on to the parent bundle that
 * ResourceBundle.getBundle assigns, if one is set. A missing key therefore resolves to a less
 * specific locale rather than failing here, unless no bundle in the chain has it.
 */
public class Messages_fr_CA extends ListResourceBundle {

  /**
   * Base name without a locale suffix, the form ResourceBundle.getBundle expects as its first
   * argument. With a Canadian French locale, getBundle appends "_fr_CA" to this value, and the
   * result is this class's fully qualified name, which is how it finds this class. Renaming the
   * package or the class without updating this string breaks that match for callers that pass the
   * constant. Lookup then falls back to other candidate bundles, or throws
   * MissingResourceException when none exists.
   */
  public static final String RESOURCE_BUNDLE_BASENAME =
    "oracle.ucsinternal.messaging.config.resources.Messages";

  /**
   * Overrides the one abstract method of ListResourceBundle. The base class calls it lazily and
   * reads each inner array as {String key, Object value}. It casts the key to String and rejects a
   * null key or value with a NullPointerException. If the same key appears twice, the base class
   * stores both into a hash map in array order, so the later entry replaces the earlier one.
   */
  public Object[][] getContents() {
    // Returns the same static array on every call rather than building a new one. The table is
    // therefore allocated once per class load, at class initialization, no matter how many bundle
    // instances are created. Class initialization always completes before any instance method can
    // run, so the field is already set when this line executes, even though it is declared further
    // down.
    return messages_;
  }


  private static final Object[][] messages_ =
  {

    {"oracle.ucs.messaging.config.supportedDeliveryTypes",
     "Types de transmission pris en charge"},
    {"oracle.ucs.messaging.config.supportedDeliveryTypes.desc",
     "Types de transmission pouvant \u00EAtre trait\u00E9s par ce pilote."},

    {"oracle.ucs.messaging.config.supportedContentTypes",
     "Types de contenu pris en charge"},
    {"oracle.ucs.messaging.config.supportedContentTypes.desc",
     "Types de contenu de message pouvant \u00EAtre trait\u00E9s par ce pilote."},

    {"oracle.ucs.messaging.config.capability",
     "Capacit\u00E9"},
    {"oracle.ucs.messaging.config.capability.desc",
     "Indication signalant si le pilote prend en charge l'envoi ou la " +
     "r\u00E9ception de messages, ou les deux."},
    {"oracle.ucs.messaging.config.capability.Send",
     "Envoyer"},
    {"oracle.ucs.messaging.config.capability.Receive",
     "Recevoir"},
    {"oracle.ucs.messaging.config.capability.Both",
     "Les deux"},

    {"oracle.ucs.messaging.config.cost",
     "Co\u00FBt"},
    {"oracle.ucs.messaging.config.cost.desc",
     "Utilis\u00E9 dans l'acheminement de message. 0 consomme le moins " +
     "de ressources et 10 en consomme le plus. 0 sera utilis\u00E9 si aucune valeur n'est indiqu\u00E9e."},

    {"oracle.ucs.messaging.config.speed",
     "Vitesse"},
    {"oracle.ucs.messaging.config.speed.desc",
     "Utilis\u00E9 dans l'acheminement de message. 0 est le plus " +
     "lent et 10 le plus rapide. 0 sera utilis\u00E9 si aucune valeur n'est " +
     "indiqu\u00E9e."},

    {"oracle.ucs.messaging.config.supportedCarriers",
     "Entreprises de t\u00E9l\u00E9communications prises en charge"},
    {"oracle.ucs.messaging.config.supportedCarriers.desc",
     "Utilis\u00E9 dans l'acheminement de message. Entrez le caract\u00E8re * " +
     "pour toutes les entreprises de t\u00E9l\u00E9communications (par exemple : Soci\u00E9t\u00E91, " +
     "Soci\u00E9t\u00E92, etc.)"},

    {"oracle.ucs.messaging.config.supportedProtocols",
     "Protocoles pris en charge"},
    {"oracle.ucs.messaging.config.supportedProtocols.desc",
     "Utilis\u00E9 dans l'acheminement de message. Entrez le caract\u00E8re * " +
     "pour tous les protocoles (par exemple : SMTP, IMAP, etc.)"},

    {"oracle.ucs.messaging.config.supportsCancel",
     "Prend en charge l'annulation"},
    {"oracle.ucs.messaging.config.supportsCancel.desc",
     "Indication signalant si le pilote prend en charge l'annulation des " +
     "messages envoy\u00E9s."},

    {"oracle.ucs.messaging.config.supportsReplace",
     "Prend en charge le remplacement"},
    {"oracle.ucs.messaging.config.supportsReplace.desc",
     "Indication signalant si le pilote prend en charge le remplacement " +
     "des messages envoy\u00E9s."},

    {"oracle.ucs.messaging.config.supportsStatusPolling",
     "Prend en charge la scrutation de statut"},
    {"oracle.ucs.messaging.config.supportsStatusPolling.desc",
     "Indication signalant si le pilote prend en charge la scrutation du " +
     "statut des messages pr\u00E9c\u00E9demment envoy\u00E9s."},

    {"oracle.ucs.messaging.config.supportsTracking",
     "Prend en charge le suivi"},
    {"oracle.ucs.messaging.config.supportsTracking.desc",
     "Indication signalant si le pilote prend en charge le suivi de statut."},

    {"oracle.ucs.messaging.config.supportedStatusTypes",
     "Types de statut pris en charge"},
    {"oracle.ucs.messaging.config.supportedStatusTypes.desc",
     "Types de statut pouvant \u00EAtre g\u00E9n\u00E9r\u00E9s par le pilote."},

    {"oracle.ucs.messaging.config.senderAddresses",
     "Adresses d'exp\u00E9diteur"},
    {"oracle.ucs.messaging.config.senderAddresses.desc",
     "Utilis\u00E9 dans l'acheminement de message, par une " +
     "mise en correspondance avec l'adresse de l'exp\u00E9diteur du message " +
     "(Exemples : EMAIL:exp\u00E9diteur@exemple.com, EMAIL:exp\u00E9diteur@exemple2.com, etc.)"},

    {"oracle.ucs.messaging.config.supportedApplicationNames",
     "Noms d'application pris en charge"},
    {"oracle.ucs.messaging.config.supportedApplicationNames.desc",
     "Utilis\u00E9 dans l'acheminement de message, par une " +
     "mise en correspondance avec le nom d'application du message " +
     "(Exemple : monApp1, monApp2, etc.)"},

    {"oracle.ucs.messaging.config.defaultSenderAddress",
     "Adresse de l'exp\u00E9diteur par d\u00E9faut"},
    {"oracle.ucs.messaging.config.defaultSenderAddress.desc",
     "Adresse utilis\u00E9e lors de l'envoi d'un message ne contenant pas " +
     "l'adresse de l'exp\u00E9diteur (Exemple : " +
     "EMAIL:exp\u00E9diteur@exemple.com)."},

    {"oracle.ucs.messaging.config.sendingQueuesInfo",
     "Files d'attente d'envoi"},
    {"oracle.ucs.messaging.config.sendingQueuesInfo.desc",
     "Descripteur des files d'attente d'envoi utilis\u00E9es entre le serveur de " +
     "messagerie et ce pilote."},

    {"oracle.ucs.messaging.config.ApnsDriver",
     "Pilote APNS de messagerie utilisateur"},

    {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode",
     "Mode de service"},
    {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc",
     "D\u00E9termine si l'environnement de production APNS " +
     "(gateway.push.apple.com:2195 et feedback.push.apple.com:2196), l'environnement " +
     "de bac \u00E0 sable APNS (gateway.bac \u00E0 sable.push.apple.com:2195 et feedback.bac \u00E0 sable.push.apple.com:2196) ou un " +
     "environnement local (localhost:2195 et localhost:2196) est utilis\u00E9."},
    {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production",
     "Production"},
    {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox",
     "Bac \u00E0 sable"},
    {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local",
     "Local"},

    {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName",
     "Nom de banque de cl\u00E9s"},
    {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc",
     "Nom de la banque de cl\u00E9s dans KSS qui contient la cl\u00E9 priv\u00E9e " +
     "et le certificat utilis\u00E9s pour communiquer avec APNS. UMS doit avoir l'autorisation " +
     "de lecture pour la banque de cl\u00E9s si une banque de cl\u00E9s autre que la " +
     "banque par d\u00E9faut est utilis\u00E9e."},

    {"oracle.ucs.messaging.config.ApnsDriver.Alias",
     "Alias"},
    {"oracle.ucs.messaging.config.ApnsDriver.Alias.desc",
     "Alias de la paire cl\u00E9 priv\u00E9e et certificat dans la banque " +
     "de cl\u00E9s. La valeur recommand\u00E9e est l'identificateur de l'ensemble d'application iOS " +
     "tel que 'com.exemple.monapp'"},

    {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint",
     "Point d'acc\u00E8s \u00E0 la r\u00E9troaction."},
    {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc",
     "Nom du point d'acc\u00E8s utilis\u00E9 pour les messages de " +
     "r\u00E9troaction entrants. La valeur recommand\u00E9e est 'URI:ios:<appId>', " +
     "p. ex., 'URI:ios:com.exemple.monapp'. Lorsque cette valeur n'est pas configur\u00E9e, " +
     "cela signifie que l'application n'est pas int\u00E9ress\u00E9e par le service " +
     "de r\u00E9troaction. Notez qu'il est recommand\u00E9 d'activer la scrutation du service " +
     "de r\u00E9troaction. La documentation d'Apple sur APNS recommande fortement d'utiliser " +
     "le service de r\u00E9troaction."},

    {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval",
     "Intervalle de scrutation de la r\u00E9troaction"},
    {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc",
     "Indique \u00E0 quelle fr\u00E9quence le pilote doit scruter " +
     "le service de r\u00E9troaction."},

    {"oracle.ucs.messaging.config.EmailDriver",
     "Pilote de courriel de messagerie utilisateur"},
    {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol",
     "Protocole de r\u00E9ception de courriel"},

    {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc",
     "Protocole de r\u00E9ception de courriel. Valeurs possibles : IMAP et POP3."},

    {"oracle.ucs.messaging.config.EmailDriver.autoDelete",
     "Suppression automatique"},
    {"oracle.ucs.messaging.config.EmailDriver.autoDelete.desc",
     "Indique si le pilote doit marquer les messages supprim\u00E9s apr\u00E8s leur traitement. Valeur " +
     "par d\u00E9faut : D\u00E9sactiv\u00E9. Pour le protocole POP3, les messages sont toujours " +
     "supprim\u00E9s imm\u00E9diatement apr\u00E8s leur traitement."},

    {"oracle.ucs.messaging.config.EmailDriver.debug",
     "Mode de d\u00E9bogage"},
    {"oracle.ucs.messaging.config.EmailDriver.debug.desc",
     "Indique si le pilote s'ex\u00E9cute en mode de d\u00E9bogage. Activ\u00E9 : JavaMail affiche " +
     "\u00E0 la console les demandes et les r\u00E9ponses \u00E9chang\u00E9es entre le pilote de courriel et le serveur " +
     "de courriel. Valeur par d\u00E9faut : D\u00E9sactiv\u00E9."},

    {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq",
     "Fr\u00E9quence d'extraction des messages"},
    {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc",
     "Fr\u00E9quence, exprim\u00E9e en secondes, d'extraction des messages \u00E0 partir du serveur " +
     "de courriel. Valeur par d\u00E9faut = 30 secondes."},

    {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll",
     "D\u00E9connexion apr\u00E8s sondage"},
    {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc",
     "Indique s'il y a ou non d\u00E9connexion du serveur de courriel apr\u00E8s " +
     "sondage pour un message."},

    {"oracle.ucs.messaging.config.EmailDriver.receiveFolder",
     "Dossier de messages"},
    {"oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc",
     "Nom du dossier dans lequel le pilote ex\u00E9cute la scrutation de messages. " +
     "Valeur par d\u00E9faut : BO\u00CETE DE R\u00C9CEPTION."},

    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer",
     "Serveur de courriel sortant"},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc",
     "Nom du serveur SMTP. Obligatoire seulement si vous devez envoyer des courriels."},

    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort",
     "Port de serveur de courriel sortant"},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc",
     "Num\u00E9ro de port du serveur SMTP. En g\u00E9n\u00E9ral, il s'agit du port 25."},

    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity",
     "S\u00E9curit\u00E9 du serveur de courriel sortant"},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc",
     "S\u00E9curit\u00E9 utilis\u00E9e par le serveur SMTP. Valeurs possibles : Aucune, TLS et SSL. " +
     "Valeur par d\u00E9faut : Aucune."},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none",
     "Aucun"},

    {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr",
     "Adresse d'exp\u00E9dition par d\u00E9faut"},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc",
     "Obsol\u00E8te. Utilisez plut\u00F4t Adresse de l'exp\u00E9diteur par d\u00E9faut. Adresse d'exp\u00E9dition par d\u00E9faut " +
     "(si aucune n'est fournie dans le message sortant)."},

    {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername",
     "Nom d'utilisateur sortant"},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc",
     "Nom d'utilisateur employ\u00E9 pour l'authentification SMTP. " +
     "Obligatoire seulement si le serveur SMTP prend en charge l'authentification."},

    {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword",
     "Mot de passe sortant"},
    {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc",
     "Mot de passe utilis\u00E9 pour l'authentification SMTP. " +
     "Obligatoire seulement si le serveur SMTP prend en charge l'authentification."},

    {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer",
     "Serveur de courriel entrant"},
    {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc",
     "Nom d'h\u00f4te du serveur de courriel entrant. Obligatoire seulement " +
     "si la r\u00E9ception de courriels est prise en charge sur l'instance de pilote."},

    {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort",
     "Port de serveur de courriel entrant"},
    {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc",
     "Num\u00E9ro de port du serveur IMAP4 (143 ou 993) ou POP3 (110 ou 995)."},

    {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL",
     "Activer le protocole SSL"},
    {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc",
     "Indique si SSL doit \u00EAtre activ\u00E9 lors de la connexion au serveur IMAP4 ou POP3. " +
     "Valeur par d\u00E9faut : D\u00E9sactiv\u00E9."},

    {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs",
     "ID courriel entrant"},
    {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc",
     "Adresses de courriel correspondant aux noms d'utilisateur. " +
     "Les adresses sont s\u00E9par\u00E9es par une virgule et doivent \u00EAtre dans " +
     "le m\u00EAme ordre que les noms d'utilisateur correspondants dans la liste de " +
     "noms. Obligatoire seulement si la r\u00E9ception du courriel est prise en charge " +
     "sur l'instance de pilote."},

    {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs",
     "ID utilisateur entrant"},
    {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc",
     "Liste de noms d'utilisateur des comptes de courriel \u00E0 " +
     "partir desquels l'instance du pilote lance la scrutation. Les noms doivent " +
     "\u00EAtre s\u00E9par\u00E9s par une virgule (Exemple : foo,bar). Obligatoire " +
     "seulement si la r\u00E9ception du courriel est prise en charge sur " +
     "l'instance de pilote."},

    {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords",
     "Mots de passe entrants"},
    {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc",
     "Liste de mots de passe correspondant aux noms d'utilisateur. " +
     "Les mots de passe sont s\u00E9par\u00E9s par une virgule et doivent se trouver " +
     "dans le m\u00EAme ordre que les noms d'utilisateur correspondants dans la liste " +
     "de noms. Obligatoire seulement si la r\u00E9ception du courriel est prise en charge " +
     "sur l'instance de pilote."},

    {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize",
     "Taille de la tranche de traitement des messages"},
    {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc",
     "Nombre de messages trait\u00E9s par scrutation de messages. Valeur par d\u00E9faut : 100."},

    {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable",
     "D\u00E9sactiver l'authentification en texte brut"},
    {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc",
     "Indique si l'authentification en texte brut (commande AUTHENTICATE PLAIN) doit " +
     "\u00EAtre d\u00E9sactiv\u00E9e pour l'authentification d'utilisateur IMAP. Valeur " +
     "par d\u00E9faut : Faux (par exemple, l'authentification en texte brut est activ\u00E9e)."},

    {"oracle.ucs.messaging.config.ExtensionDriver",
     "Pilote d'extension de messagerie utilisateur"},

    {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint",
     "Point d'extr\u00E9mit\u00E9 d'extension"},
    {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc",
     "Point d'extr\u00E9mit\u00E9 distant auquel livrer les avis d'extension. " +
     "Chaque point d'extr\u00E9mit\u00E9 doit poss\u00E9der une combinaison distincte d'un protocole " +
     "et d'un domaine mapp\u00E9."},

    {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL",
     "URL du point d'extr\u00E9mit\u00E9"},
    {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc",
     "URL du module d'\u00E9coute du point d'extr\u00E9mit\u00E9 distant."},

    {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain",
     "Domaine mapp\u00E9"},
    {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc",
     "Ce point d'extr\u00E9mit\u00E9 de la prolongation servira \u00E0 livrer les " +
     "messages lorsque la partie domaine de l'URI de destinataire correspondra \u00E0 cette valeur."},

    {"oracle.ucs.messaging.config.ExtensionDriver.Protocol",
     "Protocole"},
    {"oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc",
     "Ce point d'extr\u00E9mit\u00E9 d'extension servira \u00E0 livrer les " +
     "messages lorsque la partie protocole (mod\u00E8le) de l'URI de destinataire " +
     "correspond \u00E0 cette valeur."},

    {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies",
     "Politiques de s\u00E9curit\u00E9"},
    {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc",
     "Liste de politiques WS-Security, s\u00E9par\u00E9es par des " +
     "virgules, \u00E0 appliquer \u00E0 ce point d'extr\u00E9mit\u00E9."},

    {"oracle.ucs.messaging.config.ExtensionDriver.Username",
     "Nom d'utilisateur"},
    {"oracle.ucs.messaging.config.ExtensionDriver.Username.desc",
     "Nom d'utilisateur \u00E0 propager par l'entremise des en-t\u00EAtes WS-Security."},

    {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias",
     "Alias de banque de cl\u00E9s"},
    {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc",
     "Alias de banque de cl\u00E9s \u00E0 utiliser pour rechercher les cl\u00E9s " +
     "publiques de politique WS-Security."},

    {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey",
     "Cl\u00E9 de banque de donn\u00E9es d'identification"},
    {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc",
     "Cl\u00E9 \u00E0 utiliser pour rechercher un nom d'utilisateur et " +
     "un mot de passe WS-Security dans le mappage de banque de donn\u00E9es " +
     "d'identification Oracle Web Services Manager."},

    {"oracle.ucs.messaging.config.GcmDriver",
     "Pilote GCM de messagerie utilisateur"},

    {"oracle.ucs.messaging.config.GcmDriver.ApiKey",
     "Cl\u00E9 API"},
    {"oracle.ucs.messaging.config.GcmDriver.ApiKey.desc",
     "Nom de la cl\u00E9 API. Il s'agit d'un jeton d'authentification " +
     "de l'exp\u00E9diteur qui autorise le pilote \u00E0 acc\u00E9der aux services Google."},

    {"oracle.ucs.messaging.config.GcmDriver.ServiceMode",
     "Mode de service"},
    {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc",
     "D\u00E9termine l'environnement auquel le pilote GCM doit envoyer les avis. " +
     "Production signifie que les avis sont envoy\u00E9s \u00E0 l'URL " +
     "https://android.googleapis.com/gcm/send. Local signifie " +
     "que les avis sont envoy\u00E9s \u00E0 l'URL indiqu\u00E9e dans " +
     "le param\u00E8tre LocalEndpointURL."},
    {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.production",
     "Production"},
    {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox",
     "Bac \u00E0 sable"},
    {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.local",
     "Local"},
    {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL",
     "URL du point d'extr\u00E9mit\u00E9 local"},
    {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc",
     "URL du service GCM. Utilis\u00E9e seulement si le mode de " +
     "service est r\u00E9gl\u00E9 \u00E0 la valeur Local. Le " +
     "param\u00E8tre est obligatoire lorsque le mode de service " +
     "est \u00E0 Local. Valeur type du param\u00E8tre : " +
     "http://localhost:7001/gcm/send."},

    {"oracle.ucs.messaging.config.LoopbackDriver",
     "Pilote de test de bouclage de messagerie utilisateur"},

    {"oracle.ucs.messaging.config.SMPPDriver",
     "Pilote SMPP de messagerie utilisateur"},
    {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId",
     "ID compte SMS"},
    {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc",
     "Cette valeur indique les adresses pour lesquelles le pilote " +
     "SMPP demande au serveur d'envoyer les messages. La valeur est indiqu\u00E9e " +
     "en tant qu'expression rationnelle UNIX. Par exemple, \"555\" indique une adresse " +
     "unique et \"^123|^789\" indique toutes les adresses commen\u00E7ant par 123 ou 789."},
    {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost",
     "H\u00F4te du serveur SMS"},
    {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc",
     "Nom d'h\u00f4te (ou adresse IP) du serveur SMSC"},
    {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId",
     "ID syst\u00E8me transmetteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc",
     "ID compte utilis\u00E9 pour l'envoi des messages"},
    {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId",
     "ID syst\u00E8me r\u00E9cepteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc",
     "ID compte utilis\u00E9 pour la r\u00E9ception des messages"},
    {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType",
     "Type de syst\u00E8me transmetteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc",
     "Type de syst\u00E8me transmetteur. Valeur par d\u00E9faut : Logica."},
    {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType",
     "Type de syst\u00E8me r\u00E9cepteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc",
     "Type de syst\u00E8me r\u00E9cepteur. Valeur par d\u00E9faut : Logica."},
    {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword",
     "Mot de passe du syst\u00E8me transmetteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc",
     "Mot de passe du syst\u00E8me transmetteur."},
    {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword",
     "Mot de passe du syst\u00E8me r\u00E9cepteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc",
     "Mot de passe du syst\u00E8me r\u00E9cepteur."},
    {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort",
     "Port du syst\u00E8me transmetteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc",
     "Num\u00E9ro de port TCP du serveur transmetteur."},
    {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort",
     "Port du syst\u00E8me r\u00E9cepteur"},
    {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc",
     "Num\u00E9ro de port TCP du serveur r\u00E9cepteur."},
    {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding",
     "Encodage par d\u00E9faut SMSC"},
    {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc",
     "Encodage correspondant \u00E0 l'alphabet SMSC par d\u00E9faut. La " +
     "valeur par d\u00E9faut est 'IA5'"},
    {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding",
     "Encodage pr\u00E9f\u00E9r\u00E9"},
    {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc",
     "Encodage pr\u00E9f\u00E9r\u00E9 pour les messages sortants. La " +
     "valeur par d\u00E9faut est 'IA5'"},
    {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort",
     "Port d'envoi local"},
    {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc",
     "Port TCP local utilis\u00E9 par le pilote SMPP pour envoyer " +
     "des messages au serveur SMSC."},
    {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort",
     "Port de r\u00E9ception local"},
    {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc",
     "Port TCP local qu'utilise le pilote SMPP pour recevoir des " +
     "messages \u00E0 partir du serveur SMSC."},
    {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress",
     "H\u00F4te local du pilote"},
    {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc",
     "Nom d'h\u00f4te ou adresse IP de l'ordinateur sur lequel ce " +
     "pilote est en cours d'ex\u00E9cution."},
    {"oracle.ucs.messaging.config.SMPPDriver.WindowSize",
     "Taille de la fen\u00EAtre SMS"},
    {"oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc",
     "Taille de la fen\u00EAtre SMS. Il doit s'agir d'un entier " +
     "positif. Valeur par d\u00E9faut : 1."},
    {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval",
     "Intervalle de demande"},
    {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc",
     "Fr\u00E9quence d'envoi, en secondes, d'un message de demande " +
     "au serveur SMSC. Valeur par d\u00E9faut : 30 secondes."},
    {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay",
     "Dur\u00E9e entre deux ralentissements"},
    {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc",
     "Dur\u00E9e entre deux ralentissements, en secondes. " +
     "Valeur par d\u00E9faut : 30."},
    {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay",
     "Dur\u00E9e minimale entre deux tentatives de liaison"},
    {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc",
     "Dur\u00E9e minimale (en secondes) entre deux tentatives de " +
     "liaison. Valeur par d\u00E9faut : 30."},
    {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer",
     "Temps de r\u00E9ponse permis"},
    {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc",
     "Dur\u00E9e autoris\u00E9e entre la demande et la r\u00E9ponse " +
     "SMPP, en secondes. Valeur par d\u00E9faut : 30"},
    {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask",
     "Masque d'octets de transmission inscrit"},
    {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc",
     "Masque d'octets de transmission inscrit. Valeur par d\u00E9faut : " +
     "0xFF (la valeur de l'indicateur de transmission reste telle quelle)."},
    {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull",
     "R\u00E9gler le champ address_range de BIND_RECEIVER \u00E0 nul"},
    {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc",
     "D\u00E9finit si le champ address_range de BIND_RECEIVER " +
     "doit \u00EAtre nul (activ\u00E9) ou SmsAccountId (d\u00E9sactiv\u00E9)." +
     " Valeur par d\u00E9faut : d\u00E9sactiv\u00E9."},
    {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed",
     "Priorit\u00E9 la plus \u00E9lev\u00E9e permise"},
    {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc",
     "Priorit\u00E9 la plus \u00E9lev\u00E9e autoris\u00E9e sur ce pilote. " +
     "L'intervalle de priorit\u00E9s va de 0 (normale) \u00E0 " +
     "3 (la plus \u00E9lev\u00E9e). " +
     "Valeur par d\u00E9faut : 0."},
    {"oracle.ucs.messaging.config.SMPPDriver.BulkSending",
     "Activer l'envoi en masse"},
    {"oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc",
     "Indique si l'envoi en masse est activ\u00E9 ou d\u00E9sactiv\u00E9. " +
     "Valeur par d\u00E9faut : Activ\u00E9."},
    {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending",
     "Utiliser l'envoi des donn\u00E9es utiles"},
    {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc",
     "Indique si le param\u00E8tre message_payload est toujours " +
     "utilis\u00E9 lors de l'envoi d'un message au serveur SMSC. " +
     "Valeur par d\u00E9faut : D\u00E9sactiv\u00E9."},
    {"oracle.ucs.messaging.config.SMPPDriver.SourceTon",
     "Type de num\u00E9ro pour l'adresse ESME"},
    {"oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc",
     "Type de num\u00E9ro pour les adresses ESME trait\u00E9es par l'entremise " +
     "de la session de r\u00E9cepteur SMPP. Valeur par d\u00E9faut : 0."},
    {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi",
     "Indicateur de plan de num\u00E9rotation pour l'adresse ESME"},
    {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc",
     "Indicateur de plan de num\u00E9rotation pour les adresses ESME " +
     "trait\u00E9es par l'entremise de la session de r\u00E9cepteur SMPP. " +
     "Valeur par d\u00E9faut : 1."},
    {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon",
     "Type de num\u00E9ro pour la destination"},
    {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc",
     "Type de num\u00E9ro pour la destination. Valeur par d\u00E9faut : 0."},
    {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi",
     "Indicateur de plan de num\u00E9rotation pour la destination"},
    {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc",
     "Indicateur de plan de num\u00E9rotation pour la destination. " +
     "Valeur par d\u00E9faut : 1."},
    {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks",
     "Nombre maximal de segments de message"},
    {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc",
     "Nombre maximal de segments SMS d'un message. Valeur par d\u00E9faut : " +
     "-1 (aucune valeur maximale)."},
    {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize",
     "Taille de segment de message"},
    {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc",
     "Taille de chaque segment SMS d'un message. Valeur par d\u00E9faut : " +
     "160."},
    {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode",
     "Prend en charge le mode de message de type datagramme"},
    {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc",
     "Prend en charge le mode de message de type datagramme. Valeur par " +
     "d\u00E9faut : D\u00E9sactiv\u00E9."},
    {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending",
     "Prend en charge l'envoi d'un message long"},
    {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc",
     "Prend en charge les messages concat\u00E9n\u00E9s. Valeur " +
     "par d\u00E9faut : Activ\u00E9."},

    {"oracle.ucs.messaging.config.TwitterDriver",
     "Pilote Twitter de messagerie utilisateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode",
     "Mode d'authentification"},
    {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc",
     "Mode d'authentification"},
    {"oracle.ucs.messaging.config.TwitterDriver.Username",
     "Nom d'utilisateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.Username.desc",
     "Nom d'utilisateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.Password",
     "Mot de passe"},
    {"oracle.ucs.messaging.config.TwitterDriver.Password.desc",
     "Mot de passe"},
    {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey",
     "Cl\u00E9 de consommateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc",
     "Cl\u00E9 de consommateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret",
     "Cl\u00E9 secr\u00E8te du consommateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc",
     "Cl\u00E9 secr\u00E8te du consommateur"},
    {"oracle.ucs.messaging.config.TwitterDriver.AccessToken",
     "Jeton d'acc\u00E8s"},
    {"oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc",
     "Jeton d'acc\u00E8s"},
    {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret",
     "Jeton d'acc\u00E8s secret"},
    {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc",
     "Jeton d'acc\u00E8s secret"},

    {"oracle.ucs.messaging.config.XMPPDriver",
     "Pilote XMPP de messagerie utilisateur"},
    {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost",
     "H\u00F4te du serveur MI"},
    {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc",
     "Nom d'h\u00f4te du serveur Jabber/XMPP."},

    {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort",
     "Port du serveur MI"},
    {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc",
     "Port du serveur Jabber/XMPP correspondant " +
     "(la valeur par d\u00E9faut est '5222')."},

    {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername",
     "Nom d'utilisateur du serveur MI"},
    {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc",
     "Nom d'utilisateur Jabber/XMPP permettant de se connecter. " +
     "Vous pouvez \u00E9galement entrer un ID Jabber complet si le nom de " +
     "domaine associ\u00E9 est diff\u00E9rent du nom d'h\u00f4te du serveur " +
     "Jabber/XMPP ('oracleagent1@host.com', par exemple). " +
     "(Note : Le syst\u00E8me tente d'inscrire ce compte d'utilisateur " +
     "si ce dernier n'existe pas et que le serveur prend en charge " +
     "l'inscription des comptes.)"},

    {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword",
     "Mot de passe du serveur MI"},
    {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc",
     "Mot de passe correspondant au nom d'utilisateur indiqu\u00E9 dans la " +
     "liste ci-dessus."},

    {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode",
     "Mode de s\u00E9curit\u00E9"},
    {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc",
     "Mode de s\u00E9curisation \u00E0 utiliser lorsque vous vous " +
     "connectez au serveur. Les options disponibles sont les suivantes : " +
     "Aucun (la s\u00E9curit\u00E9 est d\u00E9sactiv\u00E9e et vous " +
     "pourrez uniquement vous connecter de fa\u00E7on non " +
     "chiffr\u00E9e), TLS (s\u00E9curit\u00E9 assur\u00E9e au moyen du " +
     "chiffrement TLS lorsque ce dernier est disponible), " +
     "SSL (s\u00E9curit\u00E9 assur\u00E9e au moyen du chiffrement SSL). " +
     "Le mode de s\u00E9curisation par d\u00E9faut est TLS."},
    {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none",
     "Aucun"},

    {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled",
     "Activer l'authentification SASL"},
    {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc",
     "D\u00E9termine si l'authentification SASL est utilis\u00E9e lorsque " +
     "vous vous connectez au serveur. Si l'authentification SASL \u00E9choue, " +
     "le pilote tente d'utiliser une authentification d'un type autre que SASL. Par d\u00E9faut, "  +
     "l'authentification SASL est activ\u00E9e."},

    {"oracle.ucs.messaging.config.MessagingConfig.description",
     "MBean de configuration du pilote de messagerie UCS."},

    {"oracle.ucs.messaging.config.MessagingConfig.getMessageBundle",
     "Obtenez le nom de classe de MessageBundle pour les cl\u00E9s mapp\u00E9es " +
     "\u00E0 la description des param\u00E8tres du pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes",
     "Obtenez la liste de tous les types de transmission de message possibles."},

    {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfig",
     "Obtenez la configuration du pilote indiqu\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig",
     "Obtenez la configuration du pilote indiqu\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig",
     "Obtenez la configuration du pilote indiqu\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs",
     "Obtenez les noms d'objet pour toutes les configurations de pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig",
     "Obtenez le nom d'objet pour une configuration de pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig",
     "Obtenez le nom d'objet pour une configuration de pilote au niveau de la grappe."},

    {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig",
     "Obtenez le nom d'objet pour une configuration de pilote au niveau du serveur g\u00E9r\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.setDriverConfig",
     "Mettez \u00E0 jour la configuration du pilote indiqu\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.updateDriverName",
     "Mettez \u00E0 jour le nom du pilote indiqu\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.createDriverConfig",
     "Cr\u00E9ez la configuration d'un pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig",
     "Cr\u00E9ez la configuration d'un pilote au niveau de la grappe."},

    {"oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig",
     "Cr\u00E9ez la configuration d'un pilote au niveau du serveur g\u00E9r\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig",
     "Supprimez une configuration de pilote existante."},

    {"oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig",
     "Supprimez une configuration de pilote existante pour une grappe."},

    {"oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig",
     "Supprimez une configuration de pilote existante pour un serveur g\u00E9r\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.getDriverTypes",
     "Obtenez les types de pilote disponibles."},

    {"oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate",
     "Obtenez le mod\u00E8le de la configuration du pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.createServerConfig",
     "Cr\u00E9ez la configuration d'un serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig",
     "Cr\u00E9ez la configuration d'un serveur au niveau de la grappe."},

    {"oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig",
     "Cr\u00E9ez la configuration d'un serveur au niveau du serveur g\u00E9r\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.getServerConfig",
     "Obtenez la configuration pour un serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig",
     "Obtenez la configuration pour un serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig",
     "Obtenez la configuration pour un serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.getServerConfigs",
     "Obtenez les noms d'objet pour toutes les configurations de serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig",
     "Obtenez le nom d'objet pour une configuration de serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig",
     "Obtenez le nom d'objet pour une configuration de serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig",
     "Obtenez le nom d'objet pour une configuration de serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.removeServerConfig",
     "Supprimez une configuration de serveur existante."},

    {"oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig",
     "Supprimez une configuration de serveur existante pour une grappe."},

    {"oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig",
     "Supprimez une configuration de serveur existante pour un serveur g\u00E9r\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class",
     "Configuration du serveur"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
     "Jeu de files d'attente par d\u00E9faut desquelles " +
     "l'application retirera les messages re\u00E7us. Cette " +
     "valeur a le format suivant : " +
     "JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
     "Nom de la grappe"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
     "Nom du serveur g\u00E9r\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
     "Temps imparti pour diff\u00E9rer le traitement d'un \u00E9ventuel message en double."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
     "File d'attente de laquelle le moteur retirera les messages " +
     "en attente. Cette valeur a le format suivant : " +
     "JNDIQueueConnectionFactoryName:JNDIQueueName"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
     "Jeu de files d'attente desquelles le moteur retirera " +
     "les messages re\u00E7us. Cette valeur a le format suivant : " +
     "JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
     "Jeu de files d'attente desquelles le moteur retirera " +
     "les messages envoy\u00E9s. Cette valeur a le format suivant : " +
     "JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
     "Nom du contexte Java Platform Security (JPS) \u00E0 utiliser " +
     "lors de l'obtention d'une instance du service de banque d'identit\u00E9s. " +
     "Si la valeur est vide, le contexte JPS par d\u00E9faut est utilis\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
     "Activer la production de rapports sur le statut des messages " +
     "re\u00E7us. Si Faux, la biblioth\u00E8que client ne retourne pas " +
     "le statut de transmission au moteur."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
     "Nombre par d\u00E9faut de renvois automatiques lors de l'\u00E9chec de " +
     "la transmission."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
     "Dur\u00E9e en secondes entre les renvois automatiques."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax",
     "Nombre maximal de renvois automatiques lors de l'\u00E9chec de " +
     "la transmission."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
     "Utilisateur syst\u00E8me par d\u00e9faut utilis\u00E9."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
     "Dur\u00E9e d'attente avant la temporisation d'une session lorsqu'un " +
     "pilote ou une application client de messagerie d\u00E9finit l'indicateur Session"},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
     "Jeu de types de transmission pris en charge par ce serveur."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled",
     "Activer la liste blanche pour les messages sortants."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList",
     "Jeu d'adresses de la liste blanche pour les messages " +
     "sortants. Cha\u00EEne s\u00E9par\u00E9e par des virgules, sans espaces."},

    {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration",
     "Toutes les propri\u00E9t\u00E9s de configuration."},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class",
     "Configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
     "Nom de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
     "Type de pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties",
     "Propri\u00E9t\u00E9s de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName",
     "Nom de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue",
     "Valeur de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config",
     "Configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
     "Nom de la grappe"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
     "Nom du serveur g\u00E9r\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled",
     "Activ\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName",
     "Nom de la configuration de pilote existante."},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName",
     "Nom de la configuration de pilote mise \u00E0 jour."},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName",
     "Obtenir le nom de la configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType",
     "Obtenir le type de pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster",
     "Obtenir le nom de la grappe"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties",
     "Obtenir les propri\u00E9t\u00E9s de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty",
     "Obtenir la propri\u00E9t\u00E9 de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty",
     "D\u00E9finir la propri\u00E9t\u00E9 de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration",
     "D\u00E9finir l'ensemble des propri\u00E9t\u00E9s et groupes de configuration"},

    {"oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties",
     "Retourne la classe ArrayList des \u00E9l\u00E9ments de propri\u00E9t\u00E9 contenant " +
     "les attributs Nom, Valeur, Type, Description, Obligatoire, Donn\u00E9es d'identification " +
     "encod\u00E9es et Valeurs autoris\u00E9es figurant dans les propri\u00E9t\u00E9s de configuration " +
     "d'un pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties",
     "Une classe ArrayList des \u00E9l\u00E9ments de propri\u00E9t\u00E9 contenant les attributs " +
     "Name, Value, Type, Description, Mandatory, EncodedCredential et AllowedValues " +
     "figurant dans les propri\u00E9t\u00E9s de configuration d'un pilote."},

    {"oracle.ucs.messaging.config.MessagingConfig.getProperty",
     "Obtenez la valeur de la propri\u00E9t\u00E9 indiqu\u00E9e."},

    {"oracle.ucs.messaging.config.MessagingConfig.setProperty",
     "D\u00E9finissez la valeur de la propri\u00E9t\u00E9 indiqu\u00E9e."},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.name",
     "Nom de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.value",
     "Valeur de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.type",
     "Propri\u00E9t\u00E9 de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.description",
     "Description de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.mandatory",
     "Indicateur obligatoire"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.propertyType",
     "Type de propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues",
     "Valeurs autoris\u00E9es"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.class",
     "Propri\u00E9t\u00E9 de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfig.Property.encoded",
     "Indicateur Donn\u00E9es d'identification encod\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class",
     "Valeur autoris\u00E9e"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value",
     "Valeur"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label",
     "Valeur localis\u00e9e"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class",
     "Mod\u00E8le de propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name",
     "Nom de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label",
     "Nom localis\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description",
     "Description de la propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory",
     "Obligatoire"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency",
     "D\u00E9pendance obligatoire"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded",
     "Indicateur Donn\u00E9es d'identification encod\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue",
     "Valeur par d\u00E9faut"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly",
     "Indicateur Lecture seule"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type",
     "Type de propri\u00E9t\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern",
     "Mod\u00E8le de propri\u00E9t\u00E9 (regex)"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup",
     "Modifier le groupe"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues",
     "Valeurs autoris\u00E9es"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class",
     "Mod\u00E8le de configuration du pilote"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type",
     "Type de pilote"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label",
     "Type de pilote localis\u00E9"},

    {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties",
     "Propri\u00E9t\u00E9s"}
  };
}
