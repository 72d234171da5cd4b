/*
 * Supplies the Italian-locale text for the messaging configuration: labels and descriptions for
 * each driver's settings, for the configuration MBean's operations, and for the server, driver and
 * template configuration types. The class is a ListResourceBundle, so it does no lookup of its
 * own. ResourceBundle.getBundle finds it by adding the "_it" suffix to the base name, and builds
 * it through its public no-argument constructor. On the first key lookup, ListResourceBundle calls
 * getContents once and copies the returned pairs into its own map, which answers every later
 * lookup. The static table is built when the class is initialized, so it is in place before any
 * instance can call getContents.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * UCS Messaging driver strings.
 */
public class Messages_it extends ListResourceBundle
{


  /**
   * Public and without parameters because ResourceBundle.getBundle creates the bundle by
   * reflection and needs both. Changing either makes the Italian lookup fail to build this class,
   * so getBundle falls back to another candidate bundle. The instance holds no state of its own.
   * The superclass fills its lookup map later, from getContents, when the first key is requested.
   */
  public Messages_it()
  {
    // Runs the ListResourceBundle constructor and nothing else. Building the key map is left to
    // the superclass, which does it lazily on the first lookup rather than here.
    super();
  }


  /**
   * The base name that callers pass to ResourceBundle.getBundle. It carries no locale suffix:
   * getBundle adds one per requested locale. For example, an Italian locale turns
   * "...resources.Messages" into "...resources.Messages_it", which is this class. The same value
   * is meant to reach every locale variant of the bundle, so it must stay in step with the package
   * and the base class name. If it names a different package or class, this table is never found.
   */
  public static final String RESOURCE_BUNDLE_BASENAME =
    "oracle.ucsinternal.messaging.config.resources.Messages";


  /**
   * Hands the whole key/value table to ListResourceBundle. In the standard class, the superclass
   * calls this once per bundle instance, the first time any key, or the key set, is asked for. It
   * then reads each inner array's first element as the String key and its second as the value. A
   * null key or value in any row makes that first load throw. A key listed twice keeps the later
   * row's value, because each row is put into a map in turn.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static table itself, which is shared by every instance of this bundle. It needs
    // no null check because the static field is set during class initialization, before any
    // constructor or instance method can run.
    return messages_;
  }


  /**
   * Each row is a two-element array: a property key, then its Italian text. Keys follow one naming
   * scheme. A setting's label sits under its key, and its longer help text sits under the same key
   * plus ".desc". For example, "...EmailDriver.autoDelete" holds the short label and
   * "...EmailDriver.autoDelete.desc" holds the explanation. Options of a choice setting get their
   * own suffix, such as ".Send", ".Receive" and ".Both" under capability. A key missing from this
   * table falls through to the parent bundle that getBundle links, if one exists. Accented letters
   * are written as Unicode escapes, which the language turns into characters before compilation,
   * so the file's own encoding does not affect them.
   */
  private static final Object[][] messages_ =
  {
    // Common driver keys.
    { "oracle.ucs.messaging.config.supportedDeliveryTypes", "Tipi di consegna supportati" },
    { "oracle.ucs.messaging.config.supportedDeliveryTypes.desc", "Tipi di consegna che il driver non \u00e8 in grado di elaborare." },
    { "oracle.ucs.messaging.config.supportedContentTypes", "Tipi di contenuto supportati" },
    { "oracle.ucs.messaging.config.supportedContentTypes.desc", "Tipi di contenuto del messaggio che il driver non \u00e8 in grado di elaborare." },
    { "oracle.ucs.messaging.config.capability", "Capacit\u00e0" },
    { "oracle.ucs.messaging.config.capability.desc", "Indica se il driver supporta l'invio dei messaggi, la ricezione dei messaggi o entrambi." },
    { "oracle.ucs.messaging.config.capability.Send", "Invia" },
    { "oracle.ucs.messaging.config.capability.Receive", "Ricevi" },
    { "oracle.ucs.messaging.config.capability.Both", "Entrambi" },
    { "oracle.ucs.messaging.config.cost", "Costo" },
    { "oracle.ucs.messaging.config.cost.desc", "Utilizzato nell'instradamento dei messaggi. 0 \u00e8 il valore meno costoso, mentre 10 \u00e8 il pi\u00f9 costoso. Se non si imposta un valore, viene utilizzato 0." },
    { "oracle.ucs.messaging.config.speed", "Velocit\u00e0" },
    { "oracle.ucs.messaging.config.speed.desc", "Utilizzato nell'instradamento dei messaggi. 0 \u00e8 il valore pi\u00f9 lento, mentre 10 \u00e8 il pi\u00f9 veloce. Se non si imposta un valore, viene utilizzato 0." },
    { "oracle.ucs.messaging.config.supportedCarriers", "Portanti supportate" },
    { "oracle.ucs.messaging.config.supportedCarriers.desc", "Utilizzato nell'instradamento dei messaggi. Immettere * per qualsiasi portante. Esempio: Company1, Company2, e cos\u00ec via." },
    { "oracle.ucs.messaging.config.supportedProtocols", "Protocolli supportati" },
    { "oracle.ucs.messaging.config.supportedProtocols.desc", "Utilizzato nell'instradamento dei messaggi. Immettere * per qualsiasi protocollo. Esempio: SMTP, IMAP e cos\u00ec via." },
    { "oracle.ucs.messaging.config.supportsCancel", "Supporta le operazioni di annullamento" },
    { "oracle.ucs.messaging.config.supportsCancel.desc", "Indica se il driver supporta l'annullamento dei messaggi inviati." },
    { "oracle.ucs.messaging.config.supportsReplace", "Supporta le operazioni di sostituzione" },
    { "oracle.ucs.messaging.config.supportsReplace.desc", "Indica se il driver supporta la sostituzione dei messaggi inviati." },
    { "oracle.ucs.messaging.config.supportsStatusPolling", "Supporta il polling dello stato" },
    { "oracle.ucs.messaging.config.supportsStatusPolling.desc", "Indica se il driver supporta il polling per lo stato dei messaggi inviati in precedenza." },
    { "oracle.ucs.messaging.config.supportsTracking", "Supporta le operazioni di registrazione" },
    { "oracle.ucs.messaging.config.supportsTracking.desc", "Indica se il driver supporta la registrazione dello stato." },
    { "oracle.ucs.messaging.config.supportedStatusTypes", "Tipi di stato supportati" },
    { "oracle.ucs.messaging.config.supportedStatusTypes.desc", "Tipi di stato che il driver \u00e8 in grado di generare." },
    { "oracle.ucs.messaging.config.senderAddresses", "Indirizzi mittente" },
    { "oracle.ucs.messaging.config.senderAddresses.desc", "Utilizzato nell'instradamento dei messaggi, mediante la corrispondenza dell'indirizzo del mittente del messaggio. Esempi: EMAIL:sender@example.com, EMAIL:sender@example2.com." },
    { "oracle.ucs.messaging.config.supportedApplicationNames", "Nomi applicazione supportati" },
    { "oracle.ucs.messaging.config.supportedApplicationNames.desc", "Utilizzato nell'instradamento dei messaggi, mediante la corrispondenza del nome applicazione del messaggio. Esempio: myApp1, myApp2 e cos\u00ec via." },
    { "oracle.ucs.messaging.config.defaultSenderAddress", "Indirizzo predefinito mittente" },
    { "oracle.ucs.messaging.config.defaultSenderAddress.desc", "L'indirizzo utilizzato se il messaggio inviato non ha un indirizzo del mittente. Esempio: EMAIL:sender@example.com" },
    { "oracle.ucs.messaging.config.sendingQueuesInfo", "Code di invio" },
    { "oracle.ucs.messaging.config.sendingQueuesInfo.desc", "Descrittore per le code di invio utilizzate tra il server di messaggistica e questo driver." },

    // APNS driver key/value pairs.
    { "oracle.ucs.messaging.config.ApnsDriver", "Driver APNS per messaggistica utente" },
    { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode", "Modalit\u00e0 del servizio" },
    { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc", "Determina se \u00e8 in uso un ambiente di produzione APN (gateway.push.apple.com:2195 e feedback.push.apple.com:2196), un ambiente sandbox APN (gateway.sandbox.push.apple.com:2195 e feedback.sandbox.push.apple.com:2196) o un ambiente locale (localhost:2195 e localhost:2196)." },
    { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production", "Produzione" },
    { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox", "Sandbox" },
    { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local", "Locale" },
    { "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName", "Nome keystore" },
    { "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc", "Nome del keystore di KSS che contiene la chiave privata e il certificato utilizzati per la comunicazione con APN. UMS deve disporre dell'autorizzazione in lettura per il keystore se \u00e8 utilizzato un keystore non predefinito." },
    { "oracle.ucs.messaging.config.ApnsDriver.Alias", "Alias" },
    { "oracle.ucs.messaging.config.ApnsDriver.Alias.desc", "Alias per la coppia chiave privata e certificato nel keystore. Il valore consigliato \u00e8 l'identificativo del bundle di applicazioni iOS, ad esempio 'com.example.myapp'." },
    { "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint", "Punto di accesso del feedback" },
    { "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc", "Nome del punto di accesso utilizzato per i messaggi di feedback in entrata. Il valore consigliato \u00e8 'URI:ios:<appId>', ad esempio 'URI:ios:com.example.myapp'. Se questo valore non \u00e8 configurato, vuol dire che l'applicazione non \u00e8 interessata al servizio di feedback. Si consiglia di abilitare il polling del servizio di feedback. La documentazione di Apple per gli APN consiglia di utilizzare il servizio di feedback." },
    { "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval", "Intervallo di polling feedback" },
    { "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc", "Indica la frequenza con cui il driver esegue il polling del servizio di feedback." },

    // Email driver key/value pairs.
    { "oracle.ucs.messaging.config.EmailDriver", "Driver posta elettronica per messaggistica utente" },
    { "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol", "Protocollo di ricezione posta elettronica" },
    { "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc", "Protocollo di ricezione della posta elettronica. I valori possibili sono IMAP e POP3." },
    { "oracle.ucs.messaging.config.EmailDriver.autoDelete", "Eliminazione automatica" },
    { "oracle.ucs.messaging.config.EmailDriver.autoDelete.desc", "Indica se il driver deve contrassegnare i messaggi eliminati dopo l'elaborazione. Il valore predefinito \u00e8 disabled. Per il protocollo POP3, i messaggi vengono sempre eliminati subito dopo l'elaborazione." },
    { "oracle.ucs.messaging.config.EmailDriver.debug", "Modalit\u00e0 debug" },
    { "oracle.ucs.messaging.config.EmailDriver.debug.desc", "Indica se il driver \u00e8 in esecuzione in modalit\u00e0 di debug. Se abilitato, JavaMail visualizzer\u00e0 le richieste e le risposte tra driver e server di posta elettronica e la console. Il valore predefinito \u00e8 disabled." },
    { "oracle.ucs.messaging.config.EmailDriver.checkMailFreq", "Frequenza di recupero messaggi" },
    { "oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc", "La frequenza di recupero dei messaggi dal server di posta. L'unit\u00e0 utilizzata \u00e8 il secondo e il valore predefinito \u00e8 di 30 secondi." },
    { "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll", "Disconnetti dopo il polling" },
    { "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc", "Indica se disconnettersi o meno dal server di posta elettronica dopo il polling dei messaggi. Valido solo per IMAP in quanto POP3 si disconnette sempre." },
    { "oracle.ucs.messaging.config.EmailDriver.receiveFolder", "Cartella messaggi" },
    { "oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc", "Il nome della cartella da cui il driver sta eseguendo il polling dei messaggi. Il valore predefinito \u00e8 INBOX." },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer", "Server di posta in uscita" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc", "Il nome del server SMTP. Obbligatorio solo se \u00e8 richiesto l'invio di posta elettronica." },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort", "Porta server di posta in uscita" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc", "Il numero porta del server SMTP. Generalmente 25." },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity", "Sicurezza server di posta in uscita" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc", "La sicurezza usata dal server SMTP. I valori possibili sono None, TLS e SSL. Il valore predefinito \u00e8 None." },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none", "Nessuna" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr", "Indirizzo del mittente predefinito" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc", "Non pi\u00f9 valido. Utilizzare Indirizzo mittente predefinito. Si tratta dell'indirizzo di origine predefinito usato se non ne viene fornito uno nel messaggio in uscita." },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingUsername", "Nome utente in uscita" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc", "Il nome utente utilizzato per l'autenticazione SMTP. Richiesto solo se l'autenticazione SMTP \u00e8 supportata dal server SMTP." },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingPassword", "Password in uscita" },
    { "oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc", "La password utilizzata per l'autenticazione SMTP. Richiesta solo se l'autorizzazione SMTP \u00e8 supportata dal server SMTP." },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailServer", "Server di posta in entrata" },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc", "Il nome host del server della posta in arrivo. Richiesto solo se la ricezione di posta elettronica \u00e8 supportata sull'istanza del driver." },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort", "Porta server di posta in entrata" },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc", "Numero porta del server IMAP4 (ossia 143 oppure 993) o POP3 (ossia 110 oppure 995)." },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL", "Abilita SSL" },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc", "Indica se abilitare o meno SSL quando ci si connette al server IMAP4 o POP3. Il valore predefinito \u00e8 disabled." },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs", "ID posta in entrata" },
    { "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc", "Gli indirizzi di posta elettronica corrispondenti ai nomi utente. Ciascun indirizzo di posta elettronica \u00e8 separato da una virgola e deve trovarsi nella lista nella stessa posizione in cui si trova il nome utente corrispondente nella lista dei nomi utente. Richiesto solo se la ricezione di posta elettronica \u00e8 supportata sull'istanza del driver." },
    { "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs", "ID utenti in entrata" },
    { "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc", "La lista dei nomi utente degli account di posta  da cui l'istanza del driver sta eseguendo il polling. Ciascun nome deve essere separato da una virgola, ad esempio foo,bar. Richiesto solo se la ricezione di posta elettronica \u00e8 supportata sull'istanza del driver." },
    { "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords", "Password in entrata" },
    { "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc", "La lista delle password corrispondenti ai nomi utente. Ciascuna password \u00e8 separata da una virgola e deve trovarsi nella lista nella stessa posizione in cui si trova il nome utente corrispondente nella lista dei nomi utente. Richiesto solo se la ricezione di posta elettronica \u00e8 supportata sull'istanza del driver." },
    { "oracle.ucs.messaging.config.EmailDriver.processingChunkSize", "Dimensione chunk di elaborazione messaggi" },
    { "oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc", "Numero di messaggi elaborati in ogni polling dei messaggi. Il valore predefinito \u00e8 100." },
    { "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable", "Disabilita autenticazione testo non codificato" },
    { "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc", "Indica se disabilitare o meno l'autenticazione in testo non codificato (comando AUTHENTICATE PLAIN) per l'autenticazione utente IMAP. Il valore predefinito \u00e8 'false', ovvero \u00e8 abilitata l'autenticazione testo non codificato." },

    // Extension driver key/value pairs.
    { "oracle.ucs.messaging.config.ExtensionDriver", "Driver estensione per messaggistica utente" },
    { "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint", "Endpoint estensione" },
    { "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc", "Endpoint remoto al quale consegnare le notifiche delle estensioni. Ogni endpoint deve avere una combinazione distinta di protocollo e dominio mappato." },
    { "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL", "URL endpoint" },
    { "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc", "URL listener endpoint remoto" },
    { "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain", "Dominio mappato" },
    { "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc", "Questo endpoint di estensione verr\u00e0 utilizzato per consegnare i messaggi dove la parte relativa al dominio dell'URI del destinatario corrisponde a questo valore." },
    { "oracle.ucs.messaging.config.ExtensionDriver.Protocol", "Protocollo" },
    { "oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc", "Questo endpoint di estensione verr\u00e0 utilizzato per consegnare i messaggi dove la parte relativa al protocollo (schema) dell'URI del destinatario corrisponde a questo valore." },
    { "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies", "Criteri di sicurezza" },
    { "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc", "Lista separata da virgole di criteri WS-Security da applicare all'endpoint." },
    { "oracle.ucs.messaging.config.ExtensionDriver.Username", "Nome utente" },
    { "oracle.ucs.messaging.config.ExtensionDriver.Username.desc", "Nome utente da propagare tramite le intestazioni WS-Security." },
    { "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias", "Alias keystore" },
    { "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc", "Alias del keystore da utilizzare per la ricerca delle chiavi pubbliche dei criteri WS-Security." },
    { "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey", "Chiave area di memorizzazione delle credenziali" },
    { "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc", "Chiave da utilizzare per cercare nome utente e password WS-Security nella mappa dell'area di memorizzazione delle credenziali di Oracle Web Services Management." },

    // GCM driver key/value pairs.
    { "oracle.ucs.messaging.config.GcmDriver", "Driver GCM per messaggistica utente" },
    { "oracle.ucs.messaging.config.GcmDriver.ApiKey", "Chiave API" },
    { "oracle.ucs.messaging.config.GcmDriver.ApiKey.desc", "Nome della chiave API. Questo \u00e8 un token di autenticazione del mittente che concede al driver l'accesso autorizzato ai servizi Google." },
    { "oracle.ucs.messaging.config.GcmDriver.ServiceMode", "Modalit\u00e0 del servizio" },
    { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc", "Determina l'ambiente al quale il driver GCM invia le notifiche. Produzione indica che le notifiche vengono inviate all'URL https://android.googleapis.com/gcm/send. Locale indica che le notifiche vengono inviate all'URL specificato nel parametro LocalEndpointURL." },
    { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.production", "Produzione" },
    { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox", "Sandbox" },
    { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.local", "Locale" },
    { "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL", "URL endpoint locale" },
    { "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc", "URL per il servizio GCM. Utilizzato solo se la modalit\u00e0 di servizio \u00e8 impostata su Locale. Il parametro \u00e8 obbligatorio se la modalit\u00e0 di servizio \u00e8 impostata su Locale. Un valore tipico del parametro \u00e8 http://localhost:7001/gcm/send." },

    // Loopback driver key/value pairs.
    { "oracle.ucs.messaging.config.LoopbackDriver", "Driver di test di loopback per messaggistica utente" },

    // SMPP driver key/value pairs.
    { "oracle.ucs.messaging.config.SMPPDriver", "Driver SMPP per messaggistica utente" },
    { "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId", "ID account SMS" },
    { "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc", "Questo valore indica gli indirizzi per il quale il driver SMPP richiede i messaggi dal server. Il valore viene specificato come espressione regolare UNIX. Ad esempio, \"555\" specifica un indirizzo singolo, mentre \"^123|^789\" indica tutti gli indirizzi che iniziano con 123 o 789." },
    { "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost", "Host server SMS" },
    { "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc", "Nome host server SMSC (o indirizzo IP)" },
    { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId", "ID sistema di trasmissione" },
    { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc", "ID account utilizzato per inviare i messaggi" },
    { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId", "ID sistema di ricezione" },
    { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc", "ID account utilizzato per ricevere i messaggi" },
    { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType", "Tipo di sistema di trasmissione" },
    { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc", "Tipo di sistema di trasmissione. Il valore predefinito \u00e8 'Logica'." },
    { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType", "Tipo di sistema di ricezione" },
    { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc", "Tipo di sistema di ricezione. Il valore predefinito \u00e8 'Logica'." },
    { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword", "Password del sistema di trasmissione" },
    { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc", "Password del sistema di trasmissione." },
    { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword", "Password del sistema di ricezione" },
    { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc", "Password del sistema di ricezione." },
    { "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort", "Porta server di trasmissione" },
    { "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc", "Numero di porta TCP del server di trasmissione." },
    { "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort", "Porta server di ricezione" },
    { "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc", "Numero di porta TCP del server di ricezione." },
    { "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding", "Codifica predefinita SMSC" },
    { "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc", "Codifica corrispondente all'alfabeto predefinito SMSC per i messaggi in entrata. Il valore predefinito \u00e8 'IA5'." },
    { "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding", "Codifica preferenziale" },
    { "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc", "Codifica preferenziale per i messaggi in uscita. Il valore predefinito \u00e8 'IA5'." },
    { "oracle.ucs.messaging.config.SMPPDriver.SMSCDefaultAlphabet", "Usa SMSCDefaultAlphabet" },
    { "oracle.ucs.messaging.config.SMPPDriver.SMSCDefaultAlphabet.desc", "Usa SMSCDefaultAlphabet (data_coding 0) per i messaggi in uscita indipendentemente dalla codifica effettiva. Il valore predefinito \u00e8 disabled." },
    { "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort", "Porta di invio locale" },
    { "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc", "Porta TCP locale utilizzata dal driver SMPP per eseguire l'invio a SMSC." },
    { "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort", "Porta di ricezione locale" },
    { "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc", "Porta TCP locale utilizzata dal driver SMPP per eseguire la ricezione da SMSC." },
    { "oracle.ucs.messaging.config.SMPPDriver.LocalAddress", "Host driver locale" },
    { "oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc", "Nome host o indirizzo IP del computer su cui \u00e8 in esecuzione il driver." },
    { "oracle.ucs.messaging.config.SMPPDriver.WindowSize", "Dimensioni finestra SMS" },
    { "oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc", "Dimensione della finestra per SMS. Deve essere un numero intero positivo. Il valore predefinito \u00e8 1." },
    { "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval", "Intervallo enquire" },
    { "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc", "Intervallo, in secondi, di invio dei messaggi enquire a SMSC. Il valore predefinito \u00e8 30 secondi." },
    { "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay", "Ritardo tra rallentamenti" },
    { "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc", "Ritardo tra i vari rallentamenti, in secondi. Il valore predefinito \u00e8 30." },
    { "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay", "Ritardo minimo tra nuovi tentativi di associazione" },
    { "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc", "Ritardo minimo, in secondi, tra i nuovi tentativi di associazione. Il valore predefinito \u00e8 30." },
    { "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer", "Tempo di risposta per esecuzione (tempo di risposta dell'istanza di Oracle DBA)" },
    { "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc", "Intervallo di tempo consentito tra la richiesta e la risposta SMPP, in secondi. Il valore predefinito \u00e8 30." },
    { "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask", "Maschera di bit di consegna registrata" },
    { "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc", "Maschera di bit di consegna registrata. Il valore predefinito \u00e8 0xFF e non modifica il valore del flag per la consegna." },
    { "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull", "Imposta campo 'address_range' di BIND_RECEIVER su null" },
    { "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc", "Indica se impostare il campo 'address_range' di BIND_RECEIVER su null (enabled) o su SmsAccountId (disabled). Il valore predefinito \u00e8 disabled." },
    { "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed", "Priorit\u00e0 massima consentita" },
    { "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc", "La massima priorit\u00e0 consentita in questo driver. L'intervallo \u00e8 compreso tra 0 (normale) a 3 (massima). Il valore predefinito \u00e8 0." },
    { "oracle.ucs.messaging.config.SMPPDriver.BulkSending", "Abilita invio in blocco" },
    { "oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc", "Indica se l'invio di gruppo \u00e8 abilitato o disabilitato. Il valore predefinito \u00e8 enabled." },
    { "oracle.ucs.messaging.config.SMPPDriver.PayloadSending", "Usa invio payload" },
    { "oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc", "Indica se il parametro 'message_payload' viene utilizzato sempre per l'invio di un messaggio a SMSC. Il valore predefinito \u00e8 disabled." },
    { "oracle.ucs.messaging.config.SMPPDriver.SourceTon", "Tipo di numero per l'indirizzo ESME" },
    { "oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc", "Tipo di numero per gli indirizzi ESME serviti mediante una sessione di ricezione SMPP. Il valore predefinito \u00e8 0." },
    { "oracle.ucs.messaging.config.SMPPDriver.SourceNpi", "NPI per indirizzo ESME" },
    { "oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc", "NPI (Numbering Plan Indicator) per gli indirizzi ESME serviti mediante una sessione di ricezione SMPP. Il valore predefinito \u00e8 1." },
    { "oracle.ucs.messaging.config.SMPPDriver.DestinationTon", "Tipo di numero per destinazione" },
    { "oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc", "Tipo di numero per la destinazione. Il valore predefinito \u00e8 0." },
    { "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi", "NPI per destinazione" },
    { "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc", "NPI (Numbering Plan Indicator) per la destinazione. Il valore predefinito \u00e8 1." },
    { "oracle.ucs.messaging.config.SMPPDriver.MaxChunks", "Numero massimo di chunk dei messaggi" },
    { "oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc", "Numero massimo di chunk SMS di un messaggio. Il valore predefinito \u00e8 -1 (nessun valore massimo)." },
    { "oracle.ucs.messaging.config.SMPPDriver.ChunkSize", "Dimensione chunk messaggi" },
    { "oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc", "Dimensione di ogni chunk di messaggi SMS. Il valore predefinito \u00e8 160." },
    { "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode", "Supporta la modalit\u00e0 di messaggi datigramma" },
    { "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc", "Supporta la modalit\u00e0 di messaggi datigramma. Il valore predefinito \u00e8 disabled." },
    { "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending", "Supporta l'invio di messaggi lunghi" },
    { "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc", "Supporta l'invio di messaggi concatenati. Il valore predefinito \u00e8 disabled." },

    // Twitter Driver key/value pairs
    { "oracle.ucs.messaging.config.TwitterDriver", "Driver Twitter per messaggistica utente" },
    { "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode", "Modalit\u00e0 di autenticazione" },
    { "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc", "Modalit\u00e0 di autenticazione" },
    { "oracle.ucs.messaging.config.TwitterDriver.Username", "Nome utente" },
    { "oracle.ucs.messaging.config.TwitterDriver.Username.desc", "Nome utente" },
    { "oracle.ucs.messaging.config.TwitterDriver.Password", "Password" },
    { "oracle.ucs.messaging.config.TwitterDriver.Password.desc", "Password" },
    { "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey", "Chiave consumer" },
    { "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc", "Chiave consumer" },
    { "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret", "Segreto consumer" },
    { "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc", "Segreto consumer" },
    { "oracle.ucs.messaging.config.TwitterDriver.AccessToken", "Token di accesso" },
    { "oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc", "Token di accesso" },
    { "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret", "Segreto token di accesso" },
    { "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc", "Segreto token di accesso" },

    // XMPP driver key/value pairs.
    { "oracle.ucs.messaging.config.XMPPDriver", "Driver XMPP per messaggistica utente" },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerHost", "Host server IM" },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc", "Nome host del server Jabber/XMPP." },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerPort", "Porta server IM" },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc", "Porta corrispondente del server Jabber/XMPP (il valore predefinito \u00e8 '5222')." },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername", "Nome utente server IM" },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc", "Nome utente Jabber/XMPP con cui eseguire il login. \u00c8 possibile anche immettere un ID Jabber completo se il nome dominio \u00e8 diverso dal nome host del server Jabber/XMPP, ad esempio 'oracleagent1@host.com'. Nota: si tenter\u00e0 di registrare questo utente se non esiste e il server supporta la registrazione degli account." },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword", "Password server IM" },
    { "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc", "Password corrispondente per il nome utente elencato in alto." },
    { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode", "Modalit\u00e0 di sicurezza" },
    { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc", "Modalit\u00e0 di sicurezza per connettersi al server. Opzioni disponibili: Nessuna (la sicurezza \u00e8 disabilitata e verranno utilizzate solo connessioni non cifrate), TLS (\u00e8 utilizzata la sicurezza mediante cifratura TLS, se disponibile), SSL (\u00e8 utilizzata la sicurezza mediante cifratura SSL). La modalit\u00e0 di sicurezza predefinita \u00e8 TLS." },
    { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none", "Nessuna" },
    { "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled", "Abilita l'autenticazione SASL" },
    { "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc", "Indica se utilizzare o meno l'autenticazione SASL quando si esegue il login al server. Se l'autenticazione SASL non riesce, il driver tenter\u00e0 di utilizzare un'autenticazione non SASL. Per impostazione predefinita, \u00e8 abilitata l'autenticazione SASL." },

    // Messaging MBean key/value pairs.
    { "oracle.ucs.messaging.config.MessagingConfig.description", "MBean di configurazione del driver UCS Messaging." },
    { "oracle.ucs.messaging.config.MessagingConfig.getMessageBundle", "Recupera il nome classe MessageBundle per le chiavi mappate alla descrizione delle propriet\u00e0 del driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes", "Recupera la lista di tutti i tipi di consegna della messaggistica." },
    { "oracle.ucs.messaging.config.MessagingConfig.getDriverConfig", "Recupera la configurazione per un driver specificato." },
    { "oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig", "Recupera la configurazione per un driver specificato." },
    { "oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig", "Recupera la configurazione per un driver specificato." },
    { "oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs", "Recupera i nomi degli oggetti per tutte le configurazioni del driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig", "Recupera il nome dell'oggetto per una configurazione del driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig", "Recupera il nome dell'oggetto per una configurazione del driver nel livello del cluster." },
    { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig", "Recupera il nome dell'oggetto per una configurazione del driver nel livello del server gestito." },
    { "oracle.ucs.messaging.config.MessagingConfig.setDriverConfig", "Aggiorna la configurazione per un driver specificato." },
    { "oracle.ucs.messaging.config.MessagingConfig.updateDriverName", "Aggiorna il nome di un driver specificato." },
    { "oracle.ucs.messaging.config.MessagingConfig.createDriverConfig", "Crea una nuova configurazione del driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig", "Crea una nuova configurazione del driver nel livello del cluster." },
    { "oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig", "Crea una nuova configurazione del driver nel livello del server gestito." },
    { "oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig", "Rimuove una configurazione del driver esistente." },
    { "oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig", "Rimuove una configurazione del driver esistente per un cluster." },
    { "oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig", "Rimuove una configurazione del driver esistente per un server gestito." },
    { "oracle.ucs.messaging.config.MessagingConfig.getDriverTypes", "Recupera tutti i tipi di driver disponibili." },
    { "oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate", "Recupera il modello per la configurazione del driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.createServerConfig", "Crea una nuova configurazione del server." },
    { "oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig", "Crea una nuova configurazione del server nel livello del cluster." },
    { "oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig", "Crea una nuova configurazione del server nel livello del server gestito." },
    { "oracle.ucs.messaging.config.MessagingConfig.getServerConfig", "Recupera la configurazione per un server." },
    { "oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig", "Recupera la configurazione per un server." },
    { "oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig", "Recupera la configurazione per un server." },
    { "oracle.ucs.messaging.config.MessagingConfig.getServerConfigs", "Recupera i nomi degli oggetti per tutte le configurazioni del server." },
    { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig", "Recupera il nome dell'oggetto per una configurazione del server." },
    { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig", "Recupera il nome dell'oggetto per una configurazione del server." },
    { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig", "Recupera il nome dell'oggetto per una configurazione del server." },
    { "oracle.ucs.messaging.config.MessagingConfig.removeServerConfig", "Rimuove una configurazione del server esistente." },
    { "oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig", "Rimuove una configurazione del server esistente per un cluster." },
    { "oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig", "Rimuove una configurazione del server esistente per un server gestito." },

    // Server configuration key/value pairs.
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class", "Configurazione server" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo", "Il set di code predefinito da cui l'applicazione rimuover\u00e0 i messaggi ricevuti. Il formato per questo valore \u00e8 JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster", "Nome del cluster" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server", "Nome server gestito" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay", "Periodo di ritardo per rimandare l'elaborazione di un possibile messaggio duplicato." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo", "La coda dalla quale il motore rimuover\u00e0 i messaggi in sospeso. Il formato per questo valore \u00e8 JNDIQueueConnectionFactoryName:JNDIQueueName" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo", "Il set di code dal quale il motore rimuover\u00e0 i messaggi ricevuti. Il formato per questo valore \u00e8 JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo", "Il set di code dal quale il motore rimuover\u00e0 i messaggi inviati. Il formato per questo valore \u00e8 JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext", "Il nome del contesto JPS (Java Platform Security) da usare per il recupero di un'istanza del servizio dell'area di memorizzazione delle identit\u00e0. In caso di valore vuoto viene usato il contesto JPS predefinito." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled", "Abilitare la generazione del report dello stato dei messaggi ricevuti: se false, la libreria del client non restituisce lo stato della consegna al motore." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault", "Il numero predefinito di nuovi invii automatici all'errore di consegna." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay", "Il ritardo in secondi tra i nuovi invii automatici." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax", "Il numero massimo di nuovi invii automatici all'errore di consegna." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal", "L'utente di sistema predefinito usato." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout", "Durata di attesa prima del timeout di una sessione se il flag di sessione \u00e8 impostato da un driver o da un'applicazione client di messaggistica" },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes", "Il set di tipi di consegna supportati da questo server." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled", "Abilita la lista di inclusione per i messaggi in uscita." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList", "Il set di indirizzi inseriti nella lista di inclusione per i messaggi in uscita. Stringa separata da virgole, senza spazi." },
    { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration", "Tutte le propriet\u00e0 di configurazione." },

    // DriverConfiguration key/value pairs.
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class", "Configurazione driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name", "Nome configurazione driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type", "Tipo di driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties", "Propriet\u00e0 di configurazione del driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName", "Nome propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue", "Valore propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config", "Configurazione driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster", "Nome del cluster" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server", "Nome server gestito" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled", "Abilitato" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName", "Nome configurazione driver esistente." },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName", "Nome configurazione driver aggiornata." },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName", "Recupera nome configurazione driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType", "Recupera tipo driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster", "Recupera nome cluster" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties", "Recupera propriet\u00e0 di configurazione del driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty", "Recupera propriet\u00e0 di configurazione del driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty", "Imposta propriet\u00e0 di configurazione del driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration", "Imposta tutti i gruppi e le propriet\u00e0 di configurazione" },
    { "oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties", "Restituisce un ArrayList di elementi della propriet\u00e0 con gli attributi Name, Value, Type, Description, Mandatory, EncodedCredential e AllowedValues delle propriet\u00e0 di configurazione di un driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties", "Un ArrayList di elementi della propriet\u00e0 con gli attributi Name, Value, Type, Description, Mandatory, EncodedCredential e AllowedValues delle propriet\u00e0 di configurazione di un driver." },
    { "oracle.ucs.messaging.config.MessagingConfig.getProperty", "Recupera il valore della propriet\u00e0 specificata." },
    { "oracle.ucs.messaging.config.MessagingConfig.setProperty", "Imposta il valore della propriet\u00e0 specificata." },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.name", "Nome propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.value", "Valore propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.type", "Propriet\u00e0 di configurazione driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.description", "Descrizione propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.mandatory", "Flag obbligatorio" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.propertyType", "Tipo di propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues", "Valori consentiti" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.class", "Propriet\u00e0 di configurazione driver" },
    { "oracle.ucs.messaging.config.MessagingConfig.Property.encoded", "Flag credenziale codificata" },

    // Driver configuration template key/value pairs.
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class", "Valore consentito" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value", "Valore" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label", "Valore localizzato" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class", "Modello propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name", "Nome propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label", "Nome localizzato" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description", "Descrizione propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory", "Obbligatorio" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency", "Dipendenza obbligatoria" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded", "Flag credenziale codificata" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue", "Valore predefinito" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly", "Flag di sola lettura" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type", "Tipo di propriet\u00e0" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern", "Pattern propriet\u00e0 (regex)" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup", "Modifica gruppo" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues", "Valori consentiti" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class", "Modello di configurazione del driver" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type", "Tipo di driver" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label", "Tipo di driver localizzato" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.internal", "Interno" },
    { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties", "Propriet\u00e0" },
  };

}
