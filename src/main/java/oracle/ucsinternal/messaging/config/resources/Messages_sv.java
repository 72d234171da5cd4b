/*
 * Supplies the Swedish texts for the messaging configuration: labels and descriptions for driver
 * properties, names for allowed property values, and descriptions of the management operations and
 * their parameters. As a ListResourceBundle, the class hands its key/value table to the
 * ResourceBundle machinery through getContents. That machinery builds its lookup from the table,
 * and callers then read texts with getString(key). Each key is a dotted name shared with the
 * bundles for other languages, so only the text side of the table differs per locale. When a key
 * is missing here, lookup falls back to the parent bundle chain instead of failing at once.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * Swedish texts for the messaging configuration MBeans and driver properties.
 */
public class Messages_sv extends ListResourceBundle
{
  /**
   * Base name to pass to ResourceBundle.getBundle. The standard naming rule adds the "_sv" suffix
   * for a Swedish locale, which is how a request for this base name with a Swedish locale resolves
   * to this class. The value must match the package and the class-name prefix exactly; if either
   * is renamed, the Swedish lookup falls through to the parent bundles.
   */
  static public final String RESOURCE_BUNDLE_BASENAME = "oracle.ucsinternal.messaging.config.resources.Messages";

  /**
   * Returns the static table as it stands, with no copy or filtering. ResourceBundle reads the
   * rows as key/value pairs when it builds its lookup, and later getString calls are served from
   * that lookup rather than from this method. Each row must hold exactly two elements: a non-null
   * String key followed by its non-null text. Otherwise the bundle fails while it is being built
   * rather than on the lookup of a single key.
   */
  @Override
  public Object[][] getContents()
  {
    // The field is fully set before this runs, because static initializers finish when the class
    // is initialized, ahead of any instance call. So it makes no difference that the field is
    // declared below the method.
    return messages_;
  }

  private static final Object[][] messages_ =
  {
    {"oracle.ucs.messaging.config.supportedDeliveryTypes", "Leveranstyper som st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportedDeliveryTypes.desc",
      "Leveranstyper som den h\u00E4r drivrutinen kan bearbeta."}
    , {"oracle.ucs.messaging.config.supportedContentTypes", "Inneh\u00E5llstyper som st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportedContentTypes.desc",
      "Typer av meddelandeinneh\u00E5ll som den h\u00E4r drivrutinen kan bearbeta."}
    , {"oracle.ucs.messaging.config.capability", "Kapacitet"}
    , {"oracle.ucs.messaging.config.capability.desc",
      "Indikation p\u00E5 om drivrutinen kan skicka meddelanden, ta emot meddelanden eller b\u00E5de och."}
    , {"oracle.ucs.messaging.config.capability.Send", "Skicka"}
    , {"oracle.ucs.messaging.config.capability.Receive", "Ta emot"}
    , {"oracle.ucs.messaging.config.capability.Both", "B\u00E5da"}
    , {"oracle.ucs.messaging.config.cost", "Kostnad"}
    , {"oracle.ucs.messaging.config.cost.desc",
      "Anv\u00E4nds i meddelandedirigering. 0 \u00E4r billigast och 10 dyrast. 0 anv\u00E4nds som standard."}
    , {"oracle.ucs.messaging.config.speed", "Hastighet"}
    , {"oracle.ucs.messaging.config.speed.desc",
      "Anv\u00E4nds i meddelandedirigering. 0 \u00E4r l\u00E5ngsammast och 10 snabbast. 0 anv\u00E4nds som standard."}
    , {"oracle.ucs.messaging.config.supportedCarriers", "Operat\u00F6rer som st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportedCarriers.desc",
      "Anv\u00E4nds i meddelandedirigering. Ange * f\u00F6r b\u00E4rv\u00E5g. (Exempel: F\u00F6retag1, F\u00F6retag2 osv.)"}
    , {"oracle.ucs.messaging.config.supportedProtocols", "Protokoll som st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportedProtocols.desc",
      "Anv\u00E4nds i meddelandedirigering. Ange * f\u00F6r protokoll. (Exempel: SMTP, IMAP osv.)"}
    , {"oracle.ucs.messaging.config.supportsCancel", "Avbryt st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportsCancel.desc",
      "Indikation p\u00E5 om drivrutinen kan avbryta skickade meddelanden."}
    , {"oracle.ucs.messaging.config.supportsReplace", "Ers\u00E4tt st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportsReplace.desc",
      "Indikation p\u00E5 om drivrutinen kan ers\u00E4tta skickade meddelanden."}
    , {"oracle.ucs.messaging.config.supportsStatusPolling", "Statusavfr\u00E5gning st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportsStatusPolling.desc",
      "Indikation p\u00E5 om drivrutinen kan kontrollera status p\u00E5 skickade meddelanden."}
    , {"oracle.ucs.messaging.config.supportsTracking", "Sp\u00E5rning st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportsTracking.desc", "Indikation p\u00E5 om drivrutinen kan sp\u00E5ra status."}
    , {"oracle.ucs.messaging.config.supportedStatusTypes", "Statustyper som st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportedStatusTypes.desc", "Statustyper som drivrutinen kan generera."}
    , {"oracle.ucs.messaging.config.senderAddresses", "Avs\u00E4ndaradresser"}
    , {"oracle.ucs.messaging.config.senderAddresses.desc",
      "Anv\u00E4nds i meddelandedirigering genom matchning mot avs\u00E4ndaradressen i meddelandet. (Exempel: E-POST:avs\u00E4ndare@exempel.com,"
      + " E-POST:avs\u00E4ndare@exempel2.com)"}
    , {"oracle.ucs.messaging.config.supportedApplicationNames", "Applikationsnamn som st\u00F6ds"}
    , {"oracle.ucs.messaging.config.supportedApplicationNames.desc",
      "Anv\u00E4nds i meddelandedirigering genom matchning mot applikationsnamnet f\u00F6r meddelandet. (Exempel:"
      + " minapplikation1, minapplikation2 osv.)"}
    , {"oracle.ucs.messaging.config.defaultSenderAddress", "Standardvald avs\u00E4ndaradress"}
    , {"oracle.ucs.messaging.config.defaultSenderAddress.desc",
      "Adressen som anv\u00E4nds n\u00E4r ett meddelande skickas har ingen avs\u00E4ndaradress. (Exempel:"
      + " EMAIL:avs\u00E4ndare@exempel.com)"}
    , {"oracle.ucs.messaging.config.sendingQueuesInfo", "Skickar k\u00F6er"}
    , {"oracle.ucs.messaging.config.sendingQueuesInfo.desc",
      "Deskriptor f\u00F6r utskick av k\u00F6er som anv\u00E4nds mellan meddelandeservern och drivrutinen."}
    , {"oracle.ucs.messaging.config.ApnsDriver", "APNS-drivrutin f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode", "Tj\u00E4nstel\u00E4ge"}
    , {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc",
      "Fastst\u00E4ller om APNs-produktionsmilj\u00F6n (gateway.push.apple.com:2195 och feedback.push.apple.com:2196),"
      + " APNs-sandl\u00E5demilj\u00F6n (gateway.sandbox.push.apple.com:2195 och feedback.sandbox.push.apple.com:2196)"
      + " eller en lokal milj\u00F6 (localhost:2195 och localhost:2196) anv\u00E4nds."}
    , {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production", "Produktion"}
    , {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox", "Sandl\u00E5da"}
    , {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local", "Lokal"}
    , {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName", "Nyckellagernamn"}
    , {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc",
      "Namnet p\u00E5 nyckellagret i KSS som inneh\u00E5ller den privata nyckeln och certifikatet som anv\u00E4nds f\u00F6r"
      + " kommunikation med APNs. UMS m\u00E5ste tilldelas l\u00E4sbeh\u00F6righet f\u00F6r nyckellagret om ett"
      + " icke-standardnyckellager anv\u00E4nds."}
    , {"oracle.ucs.messaging.config.ApnsDriver.Alias", "Alias"}
    , {"oracle.ucs.messaging.config.ApnsDriver.Alias.desc",
      "Alias f\u00F6r certifikatparet f\u00F6r privat nyckel i nyckellagret. Rekommenderat v\u00E4rde \u00E4r"
      + " iOS-applikationens paketidentifierare, till exempel \"com.exempel.minapplikation\""}
    , {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint", "\u00C5tkomstpunkt f\u00F6r \u00E5terkoppling"}
    , {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc",
      "Namnet p\u00E5 \u00E5tkomstpunkten som anv\u00E4nds f\u00F6r inkommande \u00E5terkopplingsmeddelanden."
      + " Rekommenderat v\u00E4rde \u00E4r \"URI:ios:<appId>\", t.ex. \"URI:ios:com.exempel.minapplikation\"."
      + " Om v\u00E4rdet inte konfigureras inneb\u00E4r det att applikationen inte \u00E4r intresserad av"
      + " \u00E5terkopplingstj\u00E4nsten. Obs! Detta rekommenderas f\u00F6r att aktivera \u00E5terkopplingstj\u00E4nstens"
      + " avfr\u00E5gning. Apples APNs-dokumentation rekommenderar starkt att \u00E5terkopplingstj\u00E4nsten anv\u00E4nds."}
    , {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval", "Avfr\u00E5gningsintervall f\u00F6r \u00E5terkoppling"}
    , {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc",
      "Indikerar hur ofta drivrutinen ska avfr\u00E5ga \u00E5terkopplingstj\u00E4nsten."}
    , {"oracle.ucs.messaging.config.EmailDriver", "E-poststyrelement f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol", "Protokoll f\u00F6r mottagning av e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc",
      "Protokoll f\u00F6r mottagning av e-post. De m\u00F6jliga v\u00E4rdena \u00E4r IMAP och POP3."}
    , {"oracle.ucs.messaging.config.EmailDriver.autoDelete", "Automatisk borttagning"}
    , {"oracle.ucs.messaging.config.EmailDriver.autoDelete.desc",
      "Om drivrutinen ska markera meddelandena som borttagna efter att de har bearbetats. Standardv\u00E4rdet \u00E4r"
      + " inaktiv. F\u00F6r POP3-protokollet tas meddelandena bort direkt efter att de har bearbetats."}
    , {"oracle.ucs.messaging.config.EmailDriver.debug", "Fels\u00F6kningsl\u00E4ge"}
    , {"oracle.ucs.messaging.config.EmailDriver.debug.desc",
      "Om drivrutinen k\u00F6rs i fels\u00F6kningsl\u00E4ge. N\u00E4r den \u00E4r aktiverad skriver JavaMail ut"
      + " beg\u00E4randen och svar mellan e-postdrivrutinen och e-postservern till konsolen. Standardv\u00E4rdet \u00E4r"
      + " inaktiv."}
    , {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq", "H\u00E4mtningsfrekvens f\u00F6r meddelanden"}
    , {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc",
      "Frekvens med vilken meddelanden ska h\u00E4mtas fr\u00E5n e-postservern. Enheten anges i sekunder och"
      + " standardv\u00E4rdet \u00E4r 30 sekunder."}
    , {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll", "Koppla ned efter avfr\u00E5gning"}
    , {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc",
      "Om anslutningen till e-postservern ska kopplas ned efter meddelandeavfr\u00E5gning eller inte."}
    , {"oracle.ucs.messaging.config.EmailDriver.receiveFolder", "Meddelandemapp"}
    , {"oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc",
      "Namnet p\u00E5 den mapp i vilken drivrutinen avfr\u00E5gar meddelanden. Standardv\u00E4rdet \u00E4r INBOX."}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer", "Server f\u00F6r utg\u00E5ende e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc",
      "Namnet p\u00E5 SMTP-servern. Endast obligatoriskt om e-posts\u00E4ndning erfordras."}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort", "Serverport f\u00F6r utg\u00E5ende e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc",
      "SMTP-serverns portnummer. Vanligtvis 25."}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity",
      "S\u00E4kerhet p\u00E5 server f\u00F6r utg\u00E5ende e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc",
      "Den s\u00E4kerhet som anv\u00E4nds av SMTP-servern. M\u00F6jliga v\u00E4rden \u00E4r None, TLS och SSL."
      + " Standardv\u00E4rdet \u00E4r None."}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none", "Ingen"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr", "Standard fr\u00E5n adress"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc",
      "Inaktuell. Anv\u00E4nd standardavs\u00E4ndaradress ist\u00E4llet."
      + " Standardvald FROM-adress (om s\u00E5dan inte tillhandah\u00E5lls i det utg\u00E5ende meddelandet)."}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername", "Utg\u00E5ende anv\u00E4ndarnamn"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc",
      "Det anv\u00E4ndarnamn som anv\u00E4nds f\u00F6r SMTP-verifiering. Beh\u00F6vs endast om SMTP-verifiering st\u00F6ds i"
      + " SMTP-servern."}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword", "Utg\u00E5ende l\u00F6senord"}
    , {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc",
      "Det l\u00F6senord som anv\u00E4nds f\u00F6r SMTP-verifiering. Beh\u00F6vs endast om SMTP-verifiering st\u00F6ds i"
      + " SMTP-servern."}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer", "Server f\u00F6r inkommande e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc",
      "V\u00E4rdnamnet f\u00F6r servern som hanterar inkommande e-post. Beh\u00F6vs endast om e-postmottagning st\u00F6ds"
      + " i drivrutinsinstansen."}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort", "Serverport f\u00F6r inkommande e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc",
      "Portnummer f\u00F6r IMAP4- (dvs. 143 eller 993) eller POP3-servern (dvs. 110 eller 995)."}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL", "Aktivera SSL"}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc",
      "Om SSL ska aktiveras vid anslutning till IMAP4- eller POP3-servern. Standardv\u00E4rdet \u00E4r inaktiv."}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs", "Id:n f\u00F6r inkommande e-post"}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc",
      "E-postadresserna som motsvarar anv\u00E4ndarnamnen. Varje e-postadress avgr\u00E4nsas med ett kommatecken och"
      + " m\u00E5ste finnas p\u00E5 samma placering i listan som deras motsvarande anv\u00E4ndarnamn visas i listan"
      + " \u00F6ver anv\u00E4ndarnamn. Beh\u00F6vs endast om e-postmottagning st\u00F6ds i drivrutinsinstansen."}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs", "Anv\u00E4ndar-id:n f\u00F6r inkommande"}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc",
      "Listan \u00F6ver anv\u00E4ndarnamn f\u00F6r de e-postkonton som drivrutinsinstansen avfr\u00E5gar. Varje"
      + " namn m\u00E5ste avgr\u00E4nsas med ett kommatecken, t.ex. foo,stapel. Beh\u00F6vs endast om e-postmottagning"
      + " st\u00F6ds i drivrutinsinstansen."}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords", "L\u00F6senord f\u00F6r inkommande"}
    , {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc",
      "Listan \u00F6ver l\u00F6senord som motsvarar anv\u00E4ndarnamnen. Varje l\u00F6senord avgr\u00E4nsas med ett"
      + " kommatecken och m\u00E5ste finnas p\u00E5 samma placering i listan som deras motsvarande anv\u00E4ndarnamn"
      + " visas i listan \u00F6ver anv\u00E4ndarnamn. Beh\u00F6vs endast om e-postmottagning st\u00F6ds i drivrutinsinstansen."}
    , {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize", "Blockstorlek vid bearbetning av meddelanden"}
    , {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc",
      "Antalet meddelanden som bearbetas per meddelandeavfr\u00E5gning. Standardv\u00E4rdet \u00E4r 100."}
    , {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable", "Avaktivera autentisering med oformaterad text"}
    , {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc",
      "Om klartextautentisering ska avaktiveras (kommandot AUTHENTICATE PLAIN) f\u00F6r IMAP-anv\u00E4ndarautentisering."
      + " Standardv\u00E4rdet \u00E4r 'falskt' (dvs. klartextautentisering \u00E4r aktiverad)."}
    , {"oracle.ucs.messaging.config.ExtensionDriver", "Drivrutin f\u00F6r anv\u00E4ndarmeddelandetill\u00E4gg"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint", "Till\u00E4ggsslutpunkt"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc",
      "Fj\u00E4rrslutpunkt varifr\u00E5n till\u00E4ggsmeddelanden levereras. Varje slutpunkt m\u00E5ste ha en unik"
      + " kombination av protokoll och mappad dom\u00E4n."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL", "Slutpunkts-URL"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc",
      "URL-adress till avlyssnare f\u00F6r fj\u00E4rrslutpunkt."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain", "Mappad dom\u00E4n"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc",
      "Den h\u00E4r till\u00E4ggsslutpunkten anv\u00E4nds f\u00F6r att leverera meddelanden d\u00E4r dom\u00E4ndelen i"
      + " mottagarens URI matchar detta v\u00E4rde."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.Protocol", "Protokoll"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc",
      "Den h\u00E4r till\u00E4ggsslutpunkten anv\u00E4nds f\u00F6r att leverera meddelanden d\u00E4r protokolldelen"
      + " (schema) i mottagarens URI matchar detta v\u00E4rde."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies", "S\u00E4kerhetspolicyer"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc",
      "En kommaavgr\u00E4nsad lista \u00F6ver WS-s\u00E4kerhetspolicyer som g\u00E4ller f\u00F6r slutpunkten."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.Username", "Anv\u00E4ndarnamn"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.Username.desc",
      "Anv\u00E4ndarnamn som sprids via WS-s\u00E4kerhetsrubriker."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias", "Alias f\u00F6r nyckellager"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc",
      "Alias f\u00F6r nyckellager anv\u00E4nds f\u00F6r att s\u00F6ka efter allm\u00E4nna nycklar till"
      + " WS-s\u00E4kerhetspolicyer."}
    , {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey", "Nyckel till lager f\u00F6r inloggningsuppgifter"}
    , {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc",
      "Nyckel som anv\u00E4nds vid s\u00F6kning efter anv\u00E4ndarnamn och l\u00F6senord f\u00F6r WS-s\u00E4kerhet"
      + " fr\u00E5n Oracle Web Services Managements mappning av lager f\u00F6r inloggningsuppgifter."}
    , {"oracle.ucs.messaging.config.GcmDriver", "GCM-drivrutin f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.GcmDriver.ApiKey", "API-nyckel"}
    , {"oracle.ucs.messaging.config.GcmDriver.ApiKey.desc",
      "Namnet p\u00E5 API-nyckeln. Detta \u00E4r ett avs\u00E4ndarautentiseringstecken som ger drivrutinen \u00E5tkomst"
      + " till Google-tj\u00E4nster."}
    , {"oracle.ucs.messaging.config.GcmDriver.ServiceMode", "Tj\u00E4nstel\u00E4ge"}
    , {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc",
      "Fastst\u00E4ller vilken milj\u00F6 GCM-drivrutinen ska skicka meddelanden till. Produktion inneb\u00E4r att"
      + " meddelanden skickas till URL:en https://android.googleapis.com/gcm/send. Lokal inneb\u00E4r att"
      + " meddelanden skickas till URL:en som anges i parametern LocalEndpointURL."}
    , {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.production", "Produktion"}
    , {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox", "Sandl\u00E5da"}
    , {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.local", "Lokal"}
    , {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL", "URL till lokal slutpunkt"}
    , {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc",
      "URL f\u00F6r GCM-tj\u00E4nsten. Anv\u00E4nds bara om ServiceMode st\u00E4lls in p\u00E5 v\u00E4rdet lokal."
      + " Parametern \u00E4r obligatorisk n\u00E4r ServiceMode st\u00E4lls in p\u00E5 lokal. Normalt v\u00E4rde f\u00F6r"
      + " parametern \u00E4r http://localhost:7001/gcm/send."}
    , {"oracle.ucs.messaging.config.LoopbackDriver", "Drivrutin f\u00F6r returkopplingstest f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.SMPPDriver", "SMPP-styrelement f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId", "SMS-konto-id"}
    , {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc",
      "Det h\u00E4r v\u00E4rdet anger de adresser som SMPP-drivrutinen beg\u00E4r meddelanden f\u00F6r fr\u00E5n"
      + " servern. V\u00E4rdet anges som ett regulj\u00E4rt UNIX-uttryck. T.ex. anger \"555\" en enskild adress medan"
      + " \"^123|^789\" anger alla adresser som b\u00F6rjar med 123 eller 789."}
    , {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost", "SMS-serverv\u00E4rd"}
    , {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc", "SMSC-serverns v\u00E4rdnamn (eller IP-adress)"}
    , {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId", "Id f\u00F6r s\u00E4ndande system"}
    , {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc",
      "Konto-id som anv\u00E4nds f\u00F6r utskick av meddelanden"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId", "Id f\u00F6r mottagande system"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc",
      "Konto-id som anv\u00E4nds f\u00F6r mottagning av meddelanden"}
    , {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType", "Typ av s\u00E4ndande system"}
    , {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc",
      "Typen av s\u00E4ndarsystem. Standardv\u00E4rdet \u00E4r 'Logica'."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType", "Typ av mottagande system"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc",
      "Typen av mottagande system. Standardv\u00E4rdet \u00E4r 'Logica'."}
    , {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword", "L\u00F6senord f\u00F6r s\u00E4ndande system"}
    , {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc",
      "L\u00F6senord till s\u00E4ndarsystem."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword", "L\u00F6senord f\u00F6r mottagande system"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc",
      "L\u00F6senord till mottagningssystem."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort", "Serverport f\u00F6r s\u00E4ndare"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc",
      "TCP-portnummer f\u00F6r s\u00E4ndarserver."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort", "Serverport f\u00F6r mottagare"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc",
      "TCP-portnummer f\u00F6r mottagningsserver."}
    , {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding", "SMSC-standardkodning"}
    , {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc",
      "Kodar motsvarande till SMSC-standardalfabet. Standardv\u00E4rdet \u00E4r 'IA5'"}
    , {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding", "F\u00F6redragen kodning"}
    , {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc",
      "F\u00F6redragen kodning f\u00F6r utg\u00E5ende meddelanden. Standardv\u00E4rdet \u00E4r 'IA5'"}
    , {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort", "Lokal port f\u00F6r s\u00E4ndare"}
    , {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc",
      "Lokal TCP-port som anv\u00E4nds av SMPP-drivrutinen f\u00F6r utskick till SMSC."}
    , {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort", "Lokal port f\u00F6r mottagare"}
    , {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc",
      "Lokal TCP-port som anv\u00E4nds av SMPP-drivrutinen f\u00F6r mottagning fr\u00E5n SMSC."}
    , {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress", "Lokal v\u00E4rd f\u00F6r styrelement"}
    , {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc",
      "V\u00E4rdnamn eller IP-adress till datorn som drivrutinen k\u00F6rs p\u00E5."}
    , {"oracle.ucs.messaging.config.SMPPDriver.WindowSize", "SMS-f\u00F6nsterstorlek"}
    , {"oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc",
      "SMS-f\u00F6nsterstorlek. Det m\u00E5ste vara ett positivt heltal. Standardv\u00E4rdet \u00E4r 1."}
    , {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval", "Fr\u00E5geintervall"}
    , {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc",
      "Intervall i sekunder f\u00F6r utskick av en meddelandebeg\u00E4ran till SMSC. Standardv\u00E4rdet \u00E4r 30 sekunder."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay", "F\u00F6rdr\u00F6jning mellan begr\u00E4nsningar"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc",
      "F\u00F6rdr\u00F6jning mellan reglage i sekunder. Standard \u00E4r 30."}
    , {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay", "Minsta f\u00F6rdr\u00F6jning mellan nytt bindningsf\u00F6rs\u00F6k"}
    , {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc",
      "Minimif\u00F6rdr\u00F6jning (i sekunder) mellan nytt bindningsf\u00F6rs\u00F6k. Standard \u00E4r 30."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer", "Till\u00E5ten svarstid"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc",
      "Den tid som f\u00F6rflyter mellan SMPP-beg\u00E4ran och svar, i sekunder. Standard \u00E4r 30"}
    , {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask", "Bitmask f\u00F6r registrerad leverans"}
    , {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc",
      "Registrerad leverans-bitmask. Standardv\u00E4rdet \u00E4r 0xFF, vilket inte \u00E4ndrar v\u00E4rdet i"
      + " leveransflaggan."}
    , {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull",
      "Ange null som v\u00E4rde i f\u00E4ltet 'address_range' f\u00F6r BIND_RECEIVER"}
    , {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc",
      "Huruvida null (aktiverad) eller eSmsAccountId (avaktiverad) ska anges som v\u00E4rde i f\u00E4ltet"
      + " 'address_range' f\u00F6r BIND_RECEIVER. Standardv\u00E4rdet \u00E4r avaktiverat."}
    , {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed", "Till\u00E5ten h\u00F6gsta prioritet"}
    , {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc",
      "Den h\u00F6gsta prioritet som till\u00E5ts i denna drivrutin. Intervallet \u00E4r 0 (normalt) till 3"
      + " (h\u00F6gsta). Standardv\u00E4rdet \u00E4r 0."}
    , {"oracle.ucs.messaging.config.SMPPDriver.BulkSending", "Aktivera massutskick"}
    , {"oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc",
      "Om massutskick har aktiverats eller avaktiverats. Standard \u00E4r aktiverad."}
    , {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending", "Anv\u00E4nd inneh\u00E5llss\u00E4ndning"}
    , {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc",
      "Om parametern message_payload alltid anv\u00E4nds vid utskick av ett meddelande till SMSC. Standardv\u00E4rdet"
      + " \u00E4r inaktiv."}
    , {"oracle.ucs.messaging.config.SMPPDriver.SourceTon", "Typ av nummer f\u00F6r ESME-adress"}
    , {"oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc",
      "Typ av nummer f\u00F6r ESME-adresser som servas via en SMPP-mottagningssession. Standarden \u00E4r 0."}
    , {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi", "NPI f\u00F6r ESME-adress"}
    , {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc",
      "Numreringsplanindikator (NPI) f\u00F6r ESME-adresser som hanteras via en SMPP-mottagningssession."
      + " Standard \u00E4r 1."}
    , {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon", "Typ av nummer f\u00F6r destination"}
    , {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc",
      "Typ av nummer f\u00F6r destination. Standard \u00E4r 0."}
    , {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi", "NPI f\u00F6r destination"}
    , {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc",
      "Numreringsplanindikator f\u00F6r destination. Standard \u00E4r 1."}
    , {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks", "Maximala meddelandeblock"}
    , {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc",
      "St\u00F6rsta SMS-segment i ett meddelande. Standard \u00E4r -1 (inget h\u00F6gsta v\u00E4rde)."}
    , {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize", "Storlek f\u00F6r meddelandeblock"}
    , {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc",
      "Storlek p\u00E5 varje sms-meddelandeblock. Standardv\u00E4rdet \u00E4r 160."}
    , {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode", "St\u00F6der datagram-meddelandel\u00E4ge"}
    , {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc",
      "St\u00F6der datagram-meddelandel\u00E4ge. Standardv\u00E4rdet \u00E4r inaktiv."}
    , {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending", "St\u00F6der utskick av l\u00E5ngt meddelande"}
    , {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc",
      "St\u00F6der utskick av sammanfogat meddelande. Standardv\u00E4rdet \u00E4r aktiverat."}
    , {"oracle.ucs.messaging.config.TwitterDriver", "Twitter-styrelement f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode", "Autentiseringsl\u00E4ge"}
    , {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc", "Autentiseringsl\u00E4ge"}
    , {"oracle.ucs.messaging.config.TwitterDriver.Username", "Anv\u00E4ndarnamn"}
    , {"oracle.ucs.messaging.config.TwitterDriver.Username.desc", "Anv\u00E4ndarnamn"}
    , {"oracle.ucs.messaging.config.TwitterDriver.Password", "L\u00F6senord"}
    , {"oracle.ucs.messaging.config.TwitterDriver.Password.desc", "L\u00F6senord"}
    , {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey", "Konsumentnyckel"}
    , {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc", "Konsumentnyckel"}
    , {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret", "Konsumenthemlighet"}
    , {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc", "Konsumenthemlighet"}
    , {"oracle.ucs.messaging.config.TwitterDriver.AccessToken", "Igenk\u00E4nningstecken f\u00F6r \u00E5tkomst"}
    , {"oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc", "Igenk\u00E4nningstecken f\u00F6r \u00E5tkomst"}
    , {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret",
      "Hemlighet f\u00F6r igenk\u00E4nningstecken f\u00F6r \u00E5tkomst"}
    , {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc",
      "Hemlighet f\u00F6r igenk\u00E4nningstecken f\u00F6r \u00E5tkomst"}
    , {"oracle.ucs.messaging.config.XMPPDriver", "XMPP-styrelement f\u00F6r anv\u00E4ndarmeddelanden"}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost", "IM-serverv\u00E4rd"}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc", "Jabber/XMPP-serverns v\u00E4rdnamn."}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort", "IM-serverport"}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc",
      "Motsvarande Jabber/XMPP-serverport (standardv\u00E4rdet \u00E4r '5222')."}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername", "Anv\u00E4ndarnamn f\u00F6r IM-server"}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc",
      "Jabber/XMPP-anv\u00E4ndarnamn att logga in som. Du kan ocks\u00E5 ange ett fullst\u00E4ndigt Jabber-id om"
      + " dess dom\u00E4nnamn \u00E4r ett annat fr\u00E5n Jabber/XMPP-serverns v\u00E4rdnamn (t.ex."
      + " 'oracleagent1@host.com'). (Obs! Ett f\u00F6rs\u00F6k g\u00F6rs att registrera det h\u00E4r anv\u00E4ndarkontot"
      + " om det inte finns och servern st\u00F6der kontoregistrering.)"}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword", "L\u00F6senord f\u00F6r IM-server"}
    , {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc",
      "Motsvarande l\u00F6senord f\u00F6r anv\u00E4ndarnamnet ovan."}
    , {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode", "S\u00E4kerhetsl\u00E4ge"}
    , {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc",
      "S\u00E4kerhetsl\u00E4ge att anv\u00E4nda n\u00E4r du ansluter till servern. Tillg\u00E4ngliga alternativ:"
      + " Ingen (s\u00E4kerheten \u00E4r inaktiv och endast icke-krypterade anslutningar anv\u00E4nds), TLS"
      + " (s\u00E4kerhet via TLS-kryptering anv\u00E4nds n\u00E4r det finns tillg\u00E4ngligt), SSL"
      + " (s\u00E4kerhet via SSL-kryptering anv\u00E4nds). Standardl\u00E4get f\u00F6r s\u00E4kerhet \u00E4r TLS."}
    , {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none", "Ingen"}
    , {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled", "Aktivera SASL-autentisering"}
    , {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc",
      "Om SASL-autentisering ska anv\u00E4ndas eller inte vid inloggning p\u00E5 servern. Om SASL-autentisering inte"
      + " utf\u00F6rs f\u00F6rs\u00F6ker drivrutinen anv\u00E4nda icke-SASL-autentisering. SASL \u00E4r aktiverat som standard."}
    , {"oracle.ucs.messaging.config.MessagingConfig.description",
      "MBean f\u00F6r konfiguration av UCS-meddelandedrivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getMessageBundle",
      "H\u00E4mta klassnamnet MessageBundle f\u00F6r de nycklar som mappas till beskrivningen av drivrutinens egenskaper."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes", "H\u00E4mta listan \u00F6ver alla m\u00F6jliga meddelandeleveranstyper."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfig", "H\u00E4mta konfigurationen f\u00F6r en angiven drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig",
      "H\u00E4mta konfigurationen f\u00F6r en angiven drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig",
      "H\u00E4mta konfigurationen f\u00F6r en angiven drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs", "H\u00E4mta objektnamnen f\u00F6r alla drivrutinskonfigurationer."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig",
      "H\u00E4mta objektnamnet f\u00F6r en drivrutinskonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig",
      "H\u00E4mta objektnamnet f\u00F6r en drivrutinskonfiguration p\u00E5 klusterniv\u00E5."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig",
      "H\u00E4mta objektnamnet f\u00F6r en drivrutinskonfiguration p\u00E5 hanterad server-niv\u00E5."}
    , {"oracle.ucs.messaging.config.MessagingConfig.setDriverConfig",
      "Uppdatera konfigurationen f\u00F6r en angiven drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.updateDriverName", "Uppdatera namnet f\u00F6r en angiven drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.createDriverConfig", "Skapa en ny drivrutinskonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig",
      "Skapa en ny drivrutinskonfiguration p\u00E5 klusterniv\u00E5."}
    , {"oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig",
      "Skapa en ny drivrutinskonfiguration p\u00E5 hanterad server-niv\u00E5."}
    , {"oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig", "Ta bort en befintlig drivrutinskonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig",
      "Ta bort en befintlig drivrutinskonfiguration f\u00F6r ett kluster."}
    , {"oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig",
      "Ta bort en befintlig drivrutinskonfiguration f\u00F6r en hanterad server."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getDriverTypes", "H\u00E4mta tillg\u00E4ngliga drivrutinstyper."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate", "H\u00E4mta mall f\u00F6r drivrutinskonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.createServerConfig", "Skapa en ny serverkonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig",
      "Skapa en ny serverkonfiguration p\u00E5 klusterniv\u00E5."}
    , {"oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig",
      "Skapa en ny serverkonfiguration p\u00E5 hanterad server-niv\u00E5."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getServerConfig", "H\u00E4mta konfigurationen f\u00F6r en server."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig",
      "H\u00E4mta konfigurationen f\u00F6r en server."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig",
      "H\u00E4mta konfigurationen f\u00F6r en server."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getServerConfigs", "H\u00E4mta objektnamnen f\u00F6r alla serverkonfigurationer."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig",
      "H\u00E4mta objektnamnet f\u00F6r en serverkonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig",
      "H\u00E4mta objektnamnet f\u00F6r en serverkonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig",
      "H\u00E4mta objektnamnet f\u00F6r en serverkonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.removeServerConfig", "Ta bort en befintlig serverkonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig",
      "Ta bort en befintlig serverkonfiguration f\u00F6r ett kluster."}
    , {"oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig",
      "Ta bort en befintlig serverkonfiguration f\u00F6r en hanterad server."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class", "Serverkonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
      "Standardupps\u00E4ttningen k\u00F6er fr\u00E5n vilka applikationen h\u00E4mtar k\u00F6placerade mottagna"
      + " meddelanden. Det h\u00E4r v\u00E4rdets format \u00E4r"
      + " JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster", "Klusternamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server", "Namn p\u00E5 hanterad server"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
      "F\u00F6rdr\u00F6jningsperioden f\u00F6r uppskjutning av en bearbetning av ett m\u00F6jligt dubblettmeddelande."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
      "K\u00F6n fr\u00E5n vilken motorn ska h\u00E4mta k\u00F6placerade avvaktande meddelanden. Formatet f\u00F6r"
      + " detta v\u00E4rde \u00E4r JNDIQueueConnectionFactoryName:JNDIQueueName"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
      "Upps\u00E4ttningen k\u00F6er d\u00E4r motorn ska h\u00E4mta k\u00F6placerade meddelanden f\u00F6r mottagning."
      + " Formatet f\u00F6r detta v\u00E4rde \u00E4r"
      + " JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
      "Upps\u00E4ttningen k\u00F6er d\u00E4r motorn ska h\u00E4mta k\u00F6placerade meddelanden f\u00F6r utskick."
      + " Formatet f\u00F6r detta v\u00E4rde \u00E4r"
      + " JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
      "Namnet p\u00E5 JPS-kontext (Java Platform Security) som ska anv\u00E4ndas f\u00F6r att h\u00E4mta en"
      + " tj\u00E4nsteinstans f\u00F6r identitetslager. Vid tomma v\u00E4rden anv\u00E4nds standardv\u00E4rde f\u00F6r"
      + " JPS-kontext."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
      "Aktivera statusrapportering f\u00F6r mottagna meddelanden \u2013 om falskt returnerar klientbiblioteket"
      + " ingen leveransstatus till motorn."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
      "Standardantalet automatiska f\u00F6rs\u00F6k att skicka vid leveransfel."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
      "F\u00F6rdr\u00F6jningen i sekunder mellan automatiska f\u00F6rs\u00F6k att skicka."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax",
      "Maximalt antal automatiska f\u00F6rs\u00F6k att skicka vid leveransfel."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
      "Standardsystemanv\u00E4ndaren anv\u00E4nds."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
      "Tidsl\u00E4ngden f\u00F6r v\u00E4ntetid f\u00F6re en sessionstidsgr\u00E4ns n\u00E4r sessionsflaggan anges av en drivrutin"
      + " eller ett meddelandeklientprogram"}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
      "Den upps\u00E4ttning leveranstyper som st\u00F6ds av denna server."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled", "Aktivera vitlista f\u00F6r utg\u00E5ende meddelanden."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList",
      "Upps\u00E4ttningen med vitlistade adresser f\u00F6r utg\u00E5ende meddelanden. Kommaavgr\u00E4nsade"
      + " str\u00E4ngar, utan blanksteg."}
    , {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration", "Alla konfigurationsegenskaper."}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class", "Drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name", "Drivrutinskonfigurationsnamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type", "Typ av drivrutin"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties", "Egenskaper f\u00F6r drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName", "Egenskapsnamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue", "Egenskapsv\u00E4rde"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config", "Drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster", "Klusternamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server", "Namn p\u00E5 hanterad server"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled", "Aktiverad"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName", "Namn p\u00E5 befintlig drivrutinskonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName", "Namn p\u00E5 uppdaterad drivrutinskonfiguration."}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName", "H\u00E4mta drivrutinskonfigurationsnamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType", "H\u00E4mta drivrutinstyp"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster", "H\u00E4mta klusternamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties",
      "H\u00E4mta egenskaper f\u00F6r drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty",
      "H\u00E4mta egenskap f\u00F6r drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty",
      "St\u00E4ll in egenskap f\u00F6r drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration",
      "St\u00E4ll in alla konfigurationsegenskaper och grupper"}
    , {"oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties",
      "Returnerar en ArrayList med egenskapselement med attributen Namn, V\u00E4rde, Typ, Beskrivning, Obligatorisk,"
      + " EncodedCredential och AllowedValues f\u00F6r konfigurationsegenskaperna f\u00F6r en drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties",
      "En ArrayList med egenskapselement med attributen Namn, V\u00E4rde, Typ, Beskrivning, Obligatorisk,"
      + " EncodedCredential och AllowedValues f\u00F6r konfigurationsegenskaperna f\u00F6r en drivrutin."}
    , {"oracle.ucs.messaging.config.MessagingConfig.getProperty", "H\u00E4mta v\u00E4rdet f\u00F6r angiven egenskap."}
    , {"oracle.ucs.messaging.config.MessagingConfig.setProperty", "Ange v\u00E4rdet f\u00F6r angiven egenskap."}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.name", "Egenskapsnamn"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.value", "Egenskapsv\u00E4rde"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.type", "Drivrutinskonfigurationsegenskap"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.description", "Egenskapsbeskrivning"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.mandatory", "Obligatorisk-flagga"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.propertyType", "Egenskapstyp"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues", "Till\u00E5tna v\u00E4rden"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.class", "Drivrutinskonfigurationsegenskap"}
    , {"oracle.ucs.messaging.config.MessagingConfig.Property.encoded", "Flagga f\u00F6r kodade inloggningsuppgifter"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class", "Till\u00E5tet v\u00E4rde"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value", "V\u00E4rde"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label", "Lokaliserat v\u00E4rde"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class", "Egenskapsmall"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name", "Egenskapsnamn"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label", "Lokaliserat namn"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description", "Egenskapsbeskrivning"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory", "Obligatorisk"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency", "Obligatoriskt beroende"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded", "Flagga f\u00F6r kodade inloggningsuppgifter"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue", "Standardv\u00E4rde"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly", "Skrivskyddad flagga"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type", "Egenskapstyp"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern", "Egenskapsm\u00F6nster (regex)"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup", "Redigera grupp"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues", "Till\u00E5tna v\u00E4rden"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class", "Mall f\u00F6r drivrutinskonfiguration"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type", "Typ av drivrutin"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label", "Lokaliserad drivrutinstyp"}
    , {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties", "Egenskaper"}
    };
}
