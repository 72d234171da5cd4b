/*
 * Supplies the Hungarian display text for messaging configuration: labels and longer help
 * descriptions for driver settings, choice values, and management-bean operations and attributes.
 * The text lives in one static two-column table of key/text pairs. The standard ResourceBundle
 * machinery reads that table through getContents and serves lookups by key. A caller asks for the
 * bundle named by RESOURCE_BUNDLE_BASENAME with a Hungarian locale, and java.util.ResourceBundle
 * finds this class through its _hu suffix. Keys missing here fall back to parent bundles in the
 * usual locale chain.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all lookup work, so the subclass only has to supply the table. The base
 * class builds its key-to-object map lazily, on the first lookup or key-set request, by calling
 * getContents once. Every key in the table must be a String and no key or value may be null, or
 * that load fails with NullPointerException. Each key must match the string the calling code
 * passes to getString or getObject exactly, including case and every dot. A key that differs even
 * slightly never resolves here and falls through to the parent bundle, or fails when no parent has
 * it.
 */
public class Messages_hu extends ListResourceBundle {

    /**
     * Holds the family name without the locale suffix, because ResourceBundle.getBundle takes the
     * base name and appends the locale part itself. With a Hungarian locale,
     * getBundle(RESOURCE_BUNDLE_BASENAME, locale) tries the base name plus _hu and lands on this
     * class. Passing the full class name instead would skip the locale search and fallback. The
     * value must stay equal to this package plus the class name minus _hu, or the family lookup
     * will not find this class.
     */
    public static final String RESOURCE_BUNDLE_BASENAME = 
        "oracle.ucsinternal.messaging.config.resources.Messages";
    
	/**
	 * Called by the ListResourceBundle base class when it first needs the table, not by lookup
	 * code directly. The caller receives the static array itself, with no defensive copy made
	 * here. Static fields are initialized when the class is initialized, before any instance
	 * exists. So messages_ is already filled when this runs, even though it is declared further
	 * down.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the same table on every call, so every instance of this class shares one set of
		// pairs.
		return messages_;
	}

	private static final Object[][] messages_ =
    {
    // ---- Informational Message Descriptors ----
    { 
        "oracle.ucs.messaging.config.supportedDeliveryTypes",
        "T\u00e1mogatott k\u00e9zbes\u00edt\u00e9si t\u00edpusok"
    },
    { 
        "oracle.ucs.messaging.config.supportedDeliveryTypes.desc",
        "Olyan k\u00e9zbes\u00edt\u00e9si t\u00edpusok, amilyeneket ez az illeszt\u0151program k\u00e9pes feldolgozni."
    },
    { 
        "oracle.ucs.messaging.config.supportedContentTypes",
        "T\u00e1mogatott tartalomt\u00edpusok"
    },
    { 
        "oracle.ucs.messaging.config.supportedContentTypes.desc",
        "\u00dczenet olyan tartalomt\u00edpusa, amit ez az illeszt\u0151program k\u00e9pes feldolgozni."
    },
    { 
        "oracle.ucs.messaging.config.capability",
        "K\u00e9pess\u00e9g"
    },
    { 
        "oracle.ucs.messaging.config.capability.desc",
        "Azt jelzi, hogy az illeszt\u0151program t\u00e1mogatja az \u00fczenet k\u00fcld\u00e9s\u00e9t, fogad\u00e1s\u00e1t vagy mindkett\u0151t."
    },
    { 
        "oracle.ucs.messaging.config.capability.Send",
        "K\u00fcld\u00e9s"
    },
    { 
        "oracle.ucs.messaging.config.capability.Receive",
        "Fogad\u00e1s"
    },
    { 
        "oracle.ucs.messaging.config.capability.Both",
        "Mindkett\u0151"
    },
    { 
        "oracle.ucs.messaging.config.cost",
        "K\u00f6lts\u00e9g"
    },
    { 
        "oracle.ucs.messaging.config.cost.desc",
        "Az \u00fczenet \u00e1tir\u00e1ny\u00edt\u00e1sakor haszn\u00e1latos. 0 a legkev\u00e9sb\u00e9 k\u00f6lts\u00e9ges, \u00e9s 10 a legk\u00f6lts\u00e9gesebb. Ha nincs be\u00e1ll\u00edtva, a 0 lesz haszn\u00e1lva."
    },
    { 
        "oracle.ucs.messaging.config.speed",
        "Sebess\u00e9g"
    },
    { 
        "oracle.ucs.messaging.config.speed.desc",
        "Az \u00fczenet \u00e1tir\u00e1ny\u00edt\u00e1sakor haszn\u00e1latos. 0 a leglassabb, \u00e9s 10 a leggyorsabb. Ha nincs be\u00e1ll\u00edtva, a 0 lesz haszn\u00e1lva."
    },
    { 
        "oracle.ucs.messaging.config.supportedCarriers",
        "T\u00e1mogatott szolg\u00e1ltat\u00f3k"
    },
    { 
        "oracle.ucs.messaging.config.supportedCarriers.desc",
        "Az \u00fczenet \u00e1tir\u00e1ny\u00edt\u00e1sakor haszn\u00e1latos. A * be\u00edr\u00e1sa b\u00e1rmelyik szolg\u00e1ltat\u00f3t jelentheti. (P\u00e9ld\u00e1ul: C\u00e9g1, C\u00e9g2 stb.)"
    },
    { 
        "oracle.ucs.messaging.config.supportedProtocols",
        "T\u00e1mogatott protokollok"
    },
    { 
        "oracle.ucs.messaging.config.supportedProtocols.desc",
        "Az \u00fczenet \u00e1tir\u00e1ny\u00edt\u00e1sakor haszn\u00e1latos. A * be\u00edr\u00e1sa b\u00e1rmelyik protokollt jelentheti. (P\u00e9ld\u00e1ul: SMTP, IMAP stb.)"
    },
    { 
        "oracle.ucs.messaging.config.supportsCancel",
        "Visszavon\u00e1s t\u00e1mogat\u00e1sa"
    },
    { 
        "oracle.ucs.messaging.config.supportsCancel.desc",
        "Azt jelzi, hogy az illeszt\u0151program t\u00e1mogatja az elk\u00fcld\u00f6tt \u00fczenetek visszavon\u00e1s\u00e1t."
    },
    { 
        "oracle.ucs.messaging.config.supportsReplace",
        "Kicser\u00e9l\u00e9s t\u00e1mogat\u00e1sa"
    },
    { 
        "oracle.ucs.messaging.config.supportsReplace.desc",
        "Azt jelzi, hogy az illeszt\u0151program t\u00e1mogatja az elk\u00fcld\u00f6tt \u00fczenetek kicser\u00e9l\u00e9s\u00e9t."
    },
    { 
        "oracle.ucs.messaging.config.supportsStatusPolling",
        "\u00c1llapotlek\u00e9rdez\u00e9s t\u00e1mogat\u00e1sa"
    },
    { 
        "oracle.ucs.messaging.config.supportsStatusPolling.desc",
        "Azt jelzi, hogy az illeszt\u0151program t\u00e1mogatja az el\u0151z\u0151leg elk\u00fcld\u00f6tt \u00fczenetek \u00e1llapot\u00e1nak lek\u00e9rdez\u00e9s\u00e9t."
    },
    { 
        "oracle.ucs.messaging.config.supportsTracking",
        "Nyomk\u00f6vet\u00e9s t\u00e1mogat\u00e1sa"
    },
    { 
        "oracle.ucs.messaging.config.supportsTracking.desc",
        "Azt jelzi, hogy az illeszt\u0151program t\u00e1mogatja az \u00e1llapot nyomk\u00f6vet\u00e9s\u00e9t."
    },
    { 
        "oracle.ucs.messaging.config.supportedStatusTypes",
        "T\u00e1mogatott \u00e1llapott\u00edpusok"
    },
    { 
        "oracle.ucs.messaging.config.supportedStatusTypes.desc",
        "Olyan \u00e1llapott\u00edpusok, amit ez az illeszt\u0151program k\u00e9pes el\u0151\u00e1ll\u00edtani."
    },
    { 
        "oracle.ucs.messaging.config.senderAddresses",
        "Felad\u00f3c\u00edmek"
    },
    { 
        "oracle.ucs.messaging.config.senderAddresses.desc",
        "Az \u00fczenet \u00e1tir\u00e1ny\u00edt\u00e1sakor haszn\u00e1latos az \u00fczenet felad\u00f3ja c\u00edm\u00e9vel egyeztetve. " +
        "(P\u00e9ld\u00e1k: EMAIL:felado@pelda.com, EMAIL:felado@pelda2.com)"
    },
    { 
        "oracle.ucs.messaging.config.supportedApplicationNames",
        "T\u00e1mogatott alkalmaz\u00e1snevek"
    },
    { 
        "oracle.ucs.messaging.config.supportedApplicationNames.desc",
        "Az \u00fczenet \u00e1tir\u00e1ny\u00edt\u00e1sakor haszn\u00e1latos az \u00fczenet alkalmaz\u00e1s nev\u00e9vel egyeztetve. " +
        "(P\u00e9lda: EMAIL: sajatAlkalmazas1, sajatAlkalmazas2 stb.)"
    },
    { 
        "oracle.ucs.messaging.config.defaultSenderAddress",
        "Felad\u00f3 alap\u00e9rtelmezett c\u00edme"
    },
    { 
        "oracle.ucs.messaging.config.defaultSenderAddress.desc",
        "Ha az \u00fczenet k\u00fcld\u00e9sekor nincs megadva a felad\u00f3 c\u00edme, ez a c\u00edm haszn\u00e1lhat\u00f3." +
        " (P\u00e9lda: e-mail:felado@pelda.com)"
    },
    { 
        "oracle.ucs.messaging.config.sendingQueuesInfo",
        "K\u00fcld\u00e9si v\u00e1r\u00f3sorok"
    },
    { 
        "oracle.ucs.messaging.config.sendingQueuesInfo.desc",
        "Az \u00fczenetkezel\u0151 kiszolg\u00e1l\u00f3 \u00e9s a jelen illeszt\u0151program k\u00f6z\u00f6tti v\u00e1r\u00f3sorhoz haszn\u00e1lt le\u00edr\u00f3."
    },  

    // Messaging MBeans
    
    { 
        "oracle.ucs.messaging.config.ApnsDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 APNS-illeszt\u0151programja"
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.ServiceMode",
        "Szolg\u00e1ltat\u00e1si m\u00f3d"
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc",
        "Meghat\u00e1rozza, hogy APN szolg\u00e1ltat\u00e1s m\u0171k\u00f6d\u00e9si k\u00f6rnyezete (gateway.push.apple.com:2195 \u00e9s feedback.push.apple.com:2196), az APN szolg\u00e1ltat\u00e1s homokverem k\u00f6rnyezete (gateway.sandbox.push.apple.com:2195 \u00e9s feedback.sandbox.push.apple.com:2196) vagy egy helyi k\u00f6rnyezet (localhost:2195 \u00e9s localhost:2196) legyen-e haszn\u00e1lva."
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production",
        "M\u0171k\u00f6d\u00e9si"
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox",
        "Homokverem"
    },
    {
        "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local",
        "Helyi"
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName",
        "Kulcst\u00e1r neve"
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc",
        "A kulcst\u00e1r neve a KSS rendszerben, amely a priv\u00e1t kulcsot \u00e1s az APN szolg\u00e1ltat\u00e1ssal val\u00f3 kommunik\u00e1ci\u00f3hoz haszn\u00e1lt tan\u00fas\u00edtv\u00e1nyokat t\u00e1rolja. Az UMS haszn\u00e1lat\u00e1hoz olvas\u00e1si jogosults\u00e1ggal kell rendelkezni a kulcst\u00e1rhoz, ha nem az alap\u00e9rtelmezett kulcst\u00e1rt haszn\u00e1lj\u00e1k." 
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.Alias",
        "Alias"
    },
    { 
        "oracle.ucs.messaging.config.ApnsDriver.Alias.desc",
        "A kulcst\u00e1rban l\u00e9v\u0151 priv\u00e1t kulcs \u00e9s tan\u00fas\u00edtv\u00e1ny p\u00e1ros\u00e1hoz tartoz\u00f3 alias. Az aj\u00e1nlott \u00e9rt\u00e9k az iOS alkalmaz\u00e1sk\u00f6teg-azonos\u00edt\u00f3, p\u00e9ld\u00e1ul: 'com.example.myapp'"
    },
    {
        "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint",
        "Visszajelz\u00e9s hozz\u00e1f\u00e9r\u00e9si pontja"
    },
    {
        "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc",
        "A bej\u00f6v\u0151 visszajelz\u00e9si \u00fczenetekhez haszn\u00e1lt hozz\u00e1f\u00e9r\u00e9si pont neve. Az aj\u00e1nlott \u00e9rt\u00e9k: 'URI:ios:<appId>', p\u00e9ld\u00e1ul: 'URI:ios:com.example.myapp'. Ha az \u00e9rt\u00e9k nincs konfigur\u00e1lva, azt jelenti, hogy az alkalmaz\u00e1st nem \u00e9rdekli a visszajelz\u00e9si szolg\u00e1ltat\u00e1s. Aj\u00e1nlatos a visszajelz\u00e9si szolg\u00e1ltat\u00e1s lek\u00e9rdez\u00e9s\u00e9nek enged\u00e9lyez\u00e9se. Az Apple APN szolg\u00e1ltat\u00e1s\u00e1nak dokument\u00e1ci\u00f3i javasolj\u00e1k a visszajelz\u00e9si szolg\u00e1ltat\u00e1s haszn\u00e1lat\u00e1t."
    },
    {
        "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval",
        "Visszajelz\u00e9s lek\u00e9rdez\u00e9si id\u0151k\u00f6ze"
    },
    {
        "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc",
        "Azt jelzi, hogy az illeszt\u0151programnak milyen gyakran kell lek\u00e9rdeznie a visszajelz\u00e9si szolg\u00e1ltat\u00e1st." 
    },
    
    { 
        "oracle.ucs.messaging.config.EmailDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 e-mail illeszt\u0151programja"
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol",
        "E-mail \u00fczenetek fogad\u00e1si protokollja" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc",
        "E-mail \u00fczenetek fogad\u00e1si protokollja. A lehets\u00e9ges \u00e9rt\u00e9k IMAP vagy POP3." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.autoDelete",
        "Automatikus t\u00f6rl\u00e9s" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.autoDelete.desc",
        "Azt jelzi, hogy az illeszt\u0151program t\u00f6r\u00f6ltnek jel\u00f6lje-e az \u00fczeneteket feldolgoz\u00e1suk ut\u00e1n. Alap\u00e9rtelmez\u00e9s szerint ez tiltva van. A POP3 protokolln\u00e1l az \u00fczenetek feldolgoz\u00e1suk ut\u00e1n azonnal t\u00f6rl\u0151dnek." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.debug",
        "Hibakeres\u00e9si \u00fczemm\u00f3d" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.debug.desc",
        "Azt jelzi, hogy az illeszt\u0151program hibakeres\u00e9si m\u00f3dban fut-e. Enged\u00e9lyez\u00e9sekor a JavaMail ki\u00edrja a konzolra az e-mail illeszt\u0151program \u00e9s a levelez\u00e9si kiszolg\u00e1l\u00f3 k\u00f6z\u00f6tt tov\u00e1bb\u00edtott k\u00e9r\u00e9seket \u00e9s v\u00e1laszokat. Alap\u00e9rtelmez\u00e9s szerint ez tiltva van." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.checkMailFreq",
        "\u00dczenetek beolvas\u00e1s\u00e1nak gyakoris\u00e1ga" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc",
        "Az \u00fczenetek lek\u00e9r\u00e9s\u00e9nek gyakoris\u00e1ga a levelez\u0151kiszolg\u00e1l\u00f3r\u00f3l. A m\u00e9rt\u00e9kegys\u00e9g m\u00e1sodperc, az alap\u00e9rtelmezett \u00e9rt\u00e9k 30 m\u00e1sodperc."
    },
	{ 
	    "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll",
	    "A lek\u00e9rdez\u00e9s ut\u00e1n sz\u00e9tkapcsol\u00e1s"
	},
	{ 
	    "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc",
		"Bontsa-e a rendszer az email-kiszolg\u00e1l\u00f3val val\u00f3 kapcsolatot az \u00fczenet lek\u00e9rdez\u00e9se ut\u00e1n vagy sem?"
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.receiveFolder",
        "\u00dczenetmappa" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc",
        "Annak a mapp\u00e1nak a neve, amelyb\u0151l az illeszt\u0151program lek\u00e9rdezi az \u00fczeneteket. Az alap\u00e9rtelmezett \u00e9rt\u00e9k a Be\u00e9rkezett \u00fczenetek (INBOX)." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer",
        "Kimen\u0151 levelek kiszolg\u00e1l\u00f3ja" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc",
        "Az SMTP kiszolg\u00e1l\u00f3 neve. Csak akkor k\u00f6telez\u0151, ha e-mail \u00fczenetek k\u00fcld\u00e9s\u00e9re van sz\u00fcks\u00e9g." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort",
        "Kimen\u0151 levelek kiszolg\u00e1l\u00f3j\u00e1nak a portja" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc",
        "Az SMTP kiszolg\u00e1l\u00f3 portsz\u00e1ma. \u00c9rt\u00e9ke \u00e1ltal\u00e1ban 25." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity",
        "Kimen\u0151 levelek kiszolg\u00e1l\u00f3j\u00e1nak a biztons\u00e1gi szintje" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc",
        "Az SMTP kiszolg\u00e1l\u00f3 \u00e1ltal haszn\u00e1lt biztons\u00e1gi szint. A lehets\u00e9ges \u00e9rt\u00e9kek a  None, a TLS \u00e9s az SSL. Az alap\u00e9rtelmezett \u00e9rt\u00e9k a None." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none",
        "Nincs."
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr",
        "Felad\u00f3 alap\u00e9rtelmezett c\u00edme" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc",
        "Elavult. Haszn\u00e1lja helyette ink\u00e1bb a k\u00fcld\u0151 alap\u00e9rtelmezett c\u00edm\u00e9t. A felad\u00f3 alap\u00e9rtelmezett c\u00edme (ha nincs megadva a kimen\u0151 \u00fczenetben)." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingUsername",
        "Kimen\u0151 levelekhez tartoz\u00f3 felhaszn\u00e1l\u00f3n\u00e9v" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc",
        "Az SMTP hiteles\u00edt\u00e9shez haszn\u00e1lt felhaszn\u00e1l\u00f3n\u00e9v. Csak akkor sz\u00fcks\u00e9ges, ha az SMTP kiszolg\u00e1l\u00f3 t\u00e1mogatja ezt a hiteles\u00edt\u00e9st." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingPassword",
        "Kimen\u0151 levelekhez tartoz\u00f3 jelsz\u00f3" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc",
        "Az SMTP hiteles\u00edt\u00e9shez haszn\u00e1lt jelsz\u00f3. Csak akkor sz\u00fcks\u00e9ges, ha az SMTP kiszolg\u00e1l\u00f3 t\u00e1mogatja ezt a hiteles\u00edt\u00e9st." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServer",
        "Be\u00e9rkez\u0151 levelek kiszolg\u00e1l\u00f3ja" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc",
        "A be\u00e9rkez\u0151 levelek kiszolg\u00e1l\u00f3j\u00e1nak gazdaneve. Csak akkor sz\u00fcks\u00e9ges, ha az illeszt\u0151program p\u00e9ld\u00e1nya t\u00e1mogatja az e-mail \u00fczenetek fogad\u00e1s\u00e1t." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort",
        "A be\u00e9rkez\u0151 levelek kiszolg\u00e1l\u00f3j\u00e1nak a portja" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc",
        "Az IMAP4 vagy a POP3 kiszolg\u00e1l\u00f3 portsz\u00e1ma (p\u00e9ld\u00e1ul az el\u0151bbin\u00e9l 143 vagy 993, ut\u00f3bbin\u00e1l 110 vagy 995)." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL",
        "SSL enged\u00e9lyez\u00e9se" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc",
        "Azt adja meg, hogy az SSL enged\u00e9lyezett-e vagy sem IMAP4 vagy POP3 kiszolg\u00e1l\u00f3hoz val\u00f3 kapcsol\u00f3d\u00e1skor. Alap\u00e9rtelmez\u00e9s szerint ez tiltva van." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs",
        "Be\u00e9rkez\u0151 levelek azonos\u00edt\u00f3i" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc",
        "A felhaszn\u00e1l\u00f3nevekhez tartoz\u00f3 e-mail c\u00edmek. Az e-mail c\u00edmeket vessz\u0151vel kell elv\u00e1lasztani, \u00e9s a list\u00e1n ugyanazon a helyen kell \u00e1llniuk, mint a hozz\u00e1juk tartoz\u00f3 " +
        "felhaszn\u00e1l\u00f3neveknek a felhaszn\u00e1l\u00f3nevek list\u00e1j\u00e1n. Csak akkor sz\u00fcks\u00e9ges megadni, ha az illeszt\u0151program p\u00e9ld\u00e1nya t\u00e1mogatja az e-mail \u00fczenetek fogad\u00e1s\u00e1t." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs",
        "Be\u00e9rkez\u0151 levelekhez tartoz\u00f3 felhaszn\u00e1l\u00f3azonos\u00edt\u00f3k" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc",
        "Azon postafi\u00f3kok felhaszn\u00e1l\u00f3neveinek list\u00e1ja, amelyb\u0151l az illeszt\u0151program p\u00e9ld\u00e1nya a lek\u00e9rdez\u00e9st v\u00e9grehajtja. A neveket vessz\u0151vel kell elv\u00e1lasztani, " +
        "p\u00e9ld\u00e1ul foo,bar. Csak akkor sz\u00fcks\u00e9ges, ha az illeszt\u0151program p\u00e9ld\u00e1nya t\u00e1mogatja az e-mail \u00fczenetek fogad\u00e1s\u00e1t." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords",
        "Be\u00e9rkez\u0151 levelekhez tartoz\u00f3 jelszavak" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc",
        "A felhaszn\u00e1l\u00f3nevekhez tartoz\u00f3 jelszavak list\u00e1ja. A jelszavakat vessz\u0151vel kell elv\u00e1lasztani, \u00e9s a list\u00e1n ugyanazon a helyen kell \u00e1llniuk, mint a hozz\u00e1juk tartoz\u00f3 felhaszn\u00e1l\u00f3neveknek a felhaszn\u00e1l\u00f3nevek list\u00e1j\u00e1n. " +
        "Csak akkor sz\u00fcks\u00e9ges megadni, ha az illeszt\u0151program p\u00e9ld\u00e1nya t\u00e1mogatja az e-mail \u00fczenetek fogad\u00e1s\u00e1t." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.processingChunkSize",
        "\u00dczenetfeldolgoz\u00e1skori darabol\u00e1si mennyis\u00e9g" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc",
        "Az egyes \u00fczenetlek\u00e9rdez\u00e9sek alkalm\u00e1val feldolgozott \u00fczenetek sz\u00e1ma. Az alap\u00e9rtelmezett \u00e9rt\u00e9k a 100." 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable",
        "Egyszer\u0171 sz\u00f6veges hiteles\u00edt\u00e9s letilt\u00e1sa" 
    },
    { 
        "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc",
        "Azt jelzi, hogy az egyszer\u0171 sz\u00f6veges hiteles\u00edt\u00e9s (az AUTHENTICATE PLAIN parancs) le van-e tiltva az IMAP " +
        "felhaszn\u00e1l\u00f3k hiteles\u00edt\u00e9s\u00e9n\u00e9l vagy sem. Az alap\u00e9rtelmezett \u00e9rt\u00e9k a 'False' (azaz " +
        "az egyszer\u0171 sz\u00f6veges hiteles\u00edt\u00e9s enged\u00e9lyezett)."
    },

    {
        "oracle.ucs.messaging.config.ExtensionDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 b\u0151v\u00edtm\u00e9ny\u00e9nek illeszt\u0151programja"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint",
        "B\u0151v\u00edtm\u00e9ny v\u00e9gpontja"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc",
        "T\u00e1voli v\u00e9gpont a b\u0151v\u00edtm\u00e9nyi \u00e9rtes\u00edt\u00e9sek k\u00e9zbes\u00edt\u00e9s\u00e9hez. " +
            "Mindegyik v\u00e9gpontnak a protokoll \u00e9s a lek\u00e9pezett tartom\u00e1ny megk\u00fcl\u00f6nb\u00f6ztet\u0151 " +
            "kombin\u00e1ci\u00f3j\u00e1val kell rendelkezni."
    },    
    {
        "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL",
        "V\u00e9gpont URL-je"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc",
        "T\u00e1voli v\u00e9gponti figyel\u0151 URL-je"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain",
        "Lek\u00e9pezett tartom\u00e1ny" 
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc",
        "Ez a b\u0151v\u00edtm\u00e9nyi v\u00e9gpont lesz haszn\u00e1lva, ahol a c\u00edmzett URI tartom\u00e1nyi r\u00e9sze megegyezik ezzel az \u00e9rt\u00e9kkel."
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.Protocol",
        "Protokoll"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc",
        "Ez a b\u0151v\u00edtm\u00e9nyi v\u00e9gpont lesz haszn\u00e1lva, ahol a c\u00edmzett URI protokolli r\u00e9sze (s\u00e9ma) megegyezik ezzel az \u00e9rt\u00e9kkel."
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies",
        "Biztons\u00e1gi alapszab\u00e1ly" 
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc",
        "Az erre a v\u00e9gpontra \u00e9rv\u00e9nyes WS-Security alapszab\u00e1lyok vessz\u0151vel tagolt list\u00e1ja."
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.Username",
        "Felhaszn\u00e1l\u00f3n\u00e9v"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.Username.desc",
        "A WS-Security haszn\u00e1lat\u00e1val kit\u00f6lt\u00f6tt felhaszn\u00e1l\u00f3n\u00e9v."
    },    
    {
        "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias",
        "Kulcst\u00e1r m\u00e1sodlagos neve"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc",
        "Kulcst\u00e1r m\u00e1sodlagos neve a WS-Security alapszab\u00e1lyi nyilv\u00e1nos kulcs kikeres\u00e9s\u00e9hez."
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey",
        "Hiteles\u00edt\u0151adatok t\u00e1r\u00e1nak kulcsa"
    },
    {
        "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc",
        "A WS-Security felhaszn\u00e1l\u00f3n\u00e9v \u00e9s jelsz\u00f3 kikeres\u00e9s\u00e9re szolg\u00e1l\u00f3 kulcs az Oracle Web Services Management hiteles\u00edt\u0151adatai t\u00e1r\u00e1nak lek\u00e9pez\u00e9s\u00e9b\u0151l"
    },

    { 
        "oracle.ucs.messaging.config.GcmDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 GCM-illeszt\u0151programja"
    },
    { 
        "oracle.ucs.messaging.config.GcmDriver.ApiKey",
        "API-kulcs"
    },
    { 
        "oracle.ucs.messaging.config.GcmDriver.ApiKey.desc",
        "Az API-kulcs neve. Ez egy k\u00fcld\u0151 \u00e1ltal enged\u00e9lyezett token, amely a Google szolg\u00e1ltat\u00e1sokhoz val\u00f3 hozz\u00e1f\u00e9r\u00e9si jogosults\u00e1got biztos\u00edt az illeszt\u0151program sz\u00e1m\u00e1ra."
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.ServiceMode",
        "Szolg\u00e1ltat\u00e1si m\u00f3d"
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc",
        "Meghat\u00e1rozza, hogy a GCM-illeszt\u0151program melyik k\u00f6rnyezetnek k\u00fcldje az \u00e9rtes\u00edt\u00e9seket. A m\u0171k\u00f6d\u00e9si azt jelenti, hogy az \u00e9rtes\u00edt\u00e9seket a k\u00f6vetkez\u0151 URL-c\u00edmre kell k\u00fcldeni: https://android.googleapis.com/gcm/send. A helyi azt jelenti, hogy az \u00e9rtes\u00edt\u00e9seket a LocalEndpointURL param\u00e9terben meghat\u00e1rozott URL-c\u00edmre kell k\u00fcldeni."
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.ServiceMode.production",
        "M\u0171k\u00f6d\u00e9si"
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox",
        "Homokverem"
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.ServiceMode.local",
        "Helyi"
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL",
        "Helyi v\u00e9gpont URL-c\u00edme"
    },
    {
        "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc",
        "A GCM szolg\u00e1ltat\u00e1shoz tartoz\u00f3 URL-c\u00edm. Csak akkor haszn\u00e1lhat\u00f3, ha a ServiceMode helyi \u00e9rt\u00e9kre van be\u00e1ll\u00edtva. Ha a ServiceMode helyi \u00e9rt\u00e9kre van be\u00e1ll\u00edtva, a param\u00e9ter megad\u00e1sa k\u00f6telez\u0151. A param\u00e9ter jellemz\u0151 \u00e9rt\u00e9ke: http://localhost:7001/gcm/send."
    },

    { 
        "oracle.ucs.messaging.config.LoopbackDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 visszacsatol\u00e1si teszt illeszt\u0151programja"
    },

    { 
        "oracle.ucs.messaging.config.SMPPDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 SMPP-illeszt\u0151programja"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId",
        "SMS-fi\u00f3kazonos\u00edt\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc",
        "Ez az \u00e9rt\u00e9k jel\u00f6li azokat a c\u00edmeket, amelyekkel az SMPP illeszt\u0151program \u00fczeneteket k\u00e9r " +
        "le a kiszolg\u00e1l\u00f3r\u00f3l. Az \u00e9rt\u00e9ket a UNIX regul\u00e1ris kifejez\u00e9sek\u00e9nt kell megadni. Az " +
        "\"555\" p\u00e9ld\u00e1ul egyetlen c\u00edmet ad meg, a \"^123|^789\" pedig az \u00f6sszes olyan c\u00edmet jel\u00f6li, " +
        "amely a 123 vagy a 789 \u00e9rt\u00e9kkel kezd\u0151dik."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost",
        "SMS-kiszolg\u00e1l\u00f3 gazdag\u00e9pe"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc",
        "SMSC-kiszolg\u00e1l\u00f3 gazdag\u00e9pneve (vagy IP-c\u00edme)"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId",
        "A tov\u00e1bb\u00edt\u00f3 rendszer azonos\u00edt\u00f3ja"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc",
        "Az \u00fczenetk\u00fcld\u00e9shez haszn\u00e1lt fi\u00f3kazonos\u00edt\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId",
        "A fogad\u00f3 rendszer azonos\u00edt\u00f3ja"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc",
        "Az \u00fczenetfogad\u00e1shoz haszn\u00e1lt fi\u00f3kazonos\u00edt\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType",
        "A tov\u00e1bb\u00edt\u00f3 rendszer t\u00edpusa"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc",
        "A tov\u00e1bb\u00edt\u00f3 rendszer t\u00edpusa. Az alap\u00e9rt\u00e9k a 'Logica'."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType",
        "A fogad\u00f3 rendszer t\u00edpusa"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc",
        "A fogad\u00f3 rendszer t\u00edpusa. Az alap\u00e9rt\u00e9k a 'Logica'."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword",
        "A tov\u00e1bb\u00edt\u00f3 rendszerhez tartoz\u00f3 jelsz\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc",
        "A tov\u00e1bb\u00edt\u00f3 rendszer jelszava"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword",
        "A fogad\u00f3 rendszerhez tartoz\u00f3 jelsz\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc",
        "A fogad\u00f3 rendszer jelszava"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort",
        "A tov\u00e1bb\u00edt\u00f3 kiszolg\u00e1l\u00f3 portja "
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc",
        "A tov\u00e1bb\u00edt\u00f3 kiszolg\u00e1l\u00f3 TCP-portsz\u00e1ma"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort",
        "A fogad\u00f3 kiszolg\u00e1l\u00f3 portja "
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc",
        "A fogad\u00f3 kiszolg\u00e1l\u00f3 TCP-portsz\u00e1ma"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding",
        "Alap\u00e9rtelmezett SMSC-k\u00f3dol\u00e1s"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc",
        "Az SMSC alap\u00e9rtelmezett bet\u0171k\u00e9szlet\u00e9nek megfelel\u0151 k\u00f3dol\u00e1s. Az alap\u00e9rtelmezett \u00e9rt\u00e9k 'IA5'"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding",
        "Els\u0151dleges k\u00f3dol\u00e1s"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc",
        "A kimen\u0151 \u00fczenetek els\u0151dleges k\u00f3dol\u00e1sa. Az alap\u00e9rt\u00e9k az 'IA5'."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort",
        "Helyi k\u00fcld\u0151 port"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc",
        "Az a helyi TCP-port, amelyet az SMTP-illeszt\u0151program az SMSC r\u00e9sz\u00e9re t\u00f6rt\u00e9n\u0151 k\u00fcld\u00e9shez haszn\u00e1l"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort",
        "Helyi fogad\u00f3 port"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc",
        "Az a helyi TCP-port, amelyet az SMTP-illeszt\u0151program az SMSC-r\u0151l t\u00f6rt\u00e9n\u0151 fogad\u00e1shoz haszn\u00e1l"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LocalAddress",
        "Helyi illeszt\u0151program gazdag\u00e9pe" 
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc",
        "Annak a sz\u00e1m\u00edt\u00f3g\u00e9pnek a gazdag\u00e9pneve vagy IP-c\u00edme, amelyen az illeszt\u0151program fut."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.WindowSize",
        "SMS-ablakm\u00e9ret" 
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc",
        "Az SMS-ablak m\u00e9rete. Pozit\u00edv eg\u00e9sz sz\u00e1mnak kell lennie. Az alap\u00e9rt\u00e9k 1." 
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval",
        "Lek\u00e9rdez\u00e9si id\u0151k\u00f6z"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc",
        "Az SMSC-nek k\u00fcld\u00f6tt lek\u00e9rdez\u00e9si \u00fczenetek id\u0151k\u00f6ze m\u00e1sodpercben. Az alap\u00e9rt\u00e9k 30 m\u00e1sodperc." 
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay",
        "Sz\u0171k\u00edt\u00e9sek k\u00f6z\u00f6tti k\u00e9sleltet\u00e9s"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc",
        "A lass\u00edt\u00e1sok k\u00f6z\u00f6tti k\u00e9sleltet\u00e9s m\u00e1sodpercben. Az alap\u00e9rt\u00e9k 30."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay",
        "Minim\u00e1lis k\u00e9sleltet\u00e9s a hozz\u00e1rendel\u00e9si k\u00eds\u00e9rletek k\u00f6z\u00f6tt"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc",
        "Minim\u00e1lis k\u00e9sleltet\u00e9s (m\u00e1sodpercben) k\u00e9t hozz\u00e1rendel\u00e9si k\u00eds\u00e9rlet k\u00f6z\u00f6tt. Az alap\u00e9rt\u00e9k 30."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer",
        "Enged\u00e9lyezett v\u00e1laszid\u0151"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc",
        "Az SMPP-k\u00e9r\u00e9s \u00e9s -v\u00e1lasz k\u00f6z\u00f6tt eltel\u0151 id\u0151 m\u00e1sodpercben. Az alap\u00e9rt\u00e9k 30."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask",
        "A regisztr\u00e1lt k\u00e9zbes\u00edt\u00e9si bitmaszk."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc",
        "A regisztr\u00e1lt k\u00e9zbes\u00edt\u00e9si bitmaszk. Az alap\u00e9rt\u00e9k a 0xFF, amely nem m\u00f3dos\u00edtja a k\u00e9zbes\u00edt\u00e9sjel\u00f6l\u0151 \u00e9rt\u00e9k\u00e9t."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull",
        "A BIND_RECEIVER 'address_range' mez\u0151j\u00e9nek be\u00e1ll\u00edt\u00e1sa null \u00e9rt\u00e9kre"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc",
        "Azt hat\u00e1rozza meg, hogy a BIND_RECEIVER 'address_range' mez\u0151j\u00e9t null (enged\u00e9lyezve) vagy " +
        "SmsAccountId (letiltva) \u00e9rt\u00e9kre kell-e \u00e1ll\u00edtani. Az alap\u00e9rtelmez\u00e9s szerinti " +
        "be\u00e1ll\u00edt\u00e1s a letilt\u00e1s."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed",
        "Az enged\u00e9lyezett legmagasabb priorit\u00e1s"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc",
        "Az illeszt\u0151programban megengedett legnagyobb priorit\u00e1s. A lehets\u00e9ges \u00e9rt\u00e9kek tartom\u00e1nya 0 (norm\u00e1l) \u00e9s 3 (legmagasabb) k\u00f6z\u00f6tt van. " +
        "Az alap\u00e9rt\u00e9k 0."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.BulkSending",
        "K\u00f6tegelt k\u00fcld\u00e9s enged\u00e9lyez\u00e9se"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc",
        "A k\u00f6tegelt k\u00fcld\u00e9s enged\u00e9lyez\u00e9se vagy tilt\u00e1sa. Az alap\u00e9rtelmez\u00e9s szerinti be\u00e1ll\u00edt\u00e1s az enged\u00e9lyez\u00e9s."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.PayloadSending",
        "Adatt\u00f6rzsk\u00fcld\u00e9s haszn\u00e1lata" 
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc",
        "A 'message_payload' param\u00e9ter haszn\u00e1lat\u00e1nak be\u00e1ll\u00edt\u00e1sa az SMSC r\u00e9sz\u00e9re k\u00fcld\u00f6tt \u00fczenetekhez. " +
        "Az alap\u00e9rtelmez\u00e9s szerinti be\u00e1ll\u00edt\u00e1s a letilt\u00e1s."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SourceTon",
        "ESME-c\u00edmek sz\u00e1mt\u00edpusa"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc",
        "Az SMPP fogad\u00e1si munkamenetek r\u00e9v\u00e9n biztos\u00edtott ESME-c\u00edmek sz\u00e1mt\u00edpusa. " +
        "Az alap\u00e9rt\u00e9k 0."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SourceNpi",
        "ESME-c\u00edmek NPI-je"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc",
        "Az SMPP fogad\u00e1si munkamenetek r\u00e9v\u00e9n biztos\u00edtott ESME-c\u00edmek sz\u00e1moz\u00e1si terv\u00e9nek jelz\u0151je (NPI). " +
        "Az alap\u00e9rt\u00e9k 1."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DestinationTon",
        "A c\u00e9lhely sz\u00e1mt\u00edpusa"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc",
        "A c\u00e9lhely sz\u00e1mt\u00edpusa. Az alap\u00e9rt\u00e9k 0."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi",
        "A c\u00e9lhely NPI-je"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc",
        "A c\u00e9lhely sz\u00e1moz\u00e1si terv\u00e9nek jelz\u0151je (NPI). Az alap\u00e9rt\u00e9k 1."
    },     
    { 
        "oracle.ucs.messaging.config.SMPPDriver.MaxChunks",
        "\u00dczenetdarabok maxim\u00e1lis sz\u00e1ma"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc",
        "Az \u00fczenet SMS-darabjainak maxim\u00e1lis sz\u00e1ma. Az alap\u00e9rtelmez\u00e9s -1 (nincs fels\u0151 hat\u00e1r)."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ChunkSize",
        "\u00dczenetdarab m\u00e9rete"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc",
        "Az egyes SMS-darabok m\u00e9rete. Az alap\u00e9rt\u00e9k 160."
    }, 
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode",
        "Adatcsomagot tartalmaz\u00f3 \u00fczenetek k\u00fcld\u00e9si m\u00f3dj\u00e1nak t\u00e1mogat\u00e1sa"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc",
        "Adatcsomagot tartalmaz\u00f3 \u00fczenetek k\u00fcld\u00e9si m\u00f3dj\u00e1nak t\u00e1mogat\u00e1sa. Az alap\u00e9rtelmez\u00e9s szerinti " +
        "be\u00e1ll\u00edt\u00e1s a letilt\u00e1s."
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending",
        "Hossz\u00fa \u00fczenetek k\u00fcld\u00e9s\u00e9nek t\u00e1mogat\u00e1sa"
    },
    { 
        "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc",
        "\u00d6sszekapcsolt \u00fczenetek k\u00fcld\u00e9s\u00e9nek t\u00e1mogat\u00e1sa. Az alap\u00e9rtelmez\u00e9s szerinti " +
        "be\u00e1ll\u00edt\u00e1s az enged\u00e9lyez\u00e9s."
    }, 
			
    { 
        "oracle.ucs.messaging.config.TwitterDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 Twitter-illeszt\u0151programja"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode",
        "Hiteles\u00edt\u00e9si m\u00f3d"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc",
        "Hiteles\u00edt\u00e9si m\u00f3d"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.Username",
        "Felhaszn\u00e1l\u00f3n\u00e9v"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.Username.desc",
        "Felhaszn\u00e1l\u00f3n\u00e9v"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.Password",
        "Jelsz\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.Password.desc",
        "Jelsz\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey",
        "Fogyaszt\u00f3 kulcsa"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc",
        "Fogyaszt\u00f3 kulcsa"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret",
        "Fogyaszt\u00f3 titka"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc",
        "Fogyaszt\u00f3 titka"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.AccessToken",
        "El\u00e9r\u00e9si token"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc",
        "El\u00e9r\u00e9si token"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret",
        "El\u00e9r\u00e9si token titka"
    },
    { 
        "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc",
        "El\u00e9r\u00e9si token titka"
    },

    { 
        "oracle.ucs.messaging.config.XMPPDriver",
        "Felhaszn\u00e1l\u00f3i \u00fczenetkezel\u0151 XMPP-illeszt\u0151programja"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerHost",
        "IM-kiszolg\u00e1l\u00f3 gazdag\u00e9pe"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc",
        "Jabber/XMPP kiszolg\u00e1l\u00f3 gazdag\u00e9pneve"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerPort",
        "IM-kiszolg\u00e1l\u00f3 portja "
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc",
        "A megfelel\u0151 Jabber/XMPP kiszolg\u00e1l\u00f3port (alap\u00e9rt\u00e9k: '5222')"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername",
        "IM-kiszolg\u00e1l\u00f3hoz tartoz\u00f3 felhaszn\u00e1l\u00f3n\u00e9v"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc",
        "A bejelentkez\u00e9shez haszn\u00e1lt Jabber/XMPP-felhaszn\u00e1l\u00f3n\u00e9v. A teljes Jabber-azonos\u00edt\u00f3t is megadhatja, " +
        "ha az elt\u00e9r a Jabber/XMPP kiszolg\u00e1l\u00f3 gazdag\u00e9pnev\u00e9t\u0151l (pl. 'oracleagent1@host.com'). (Megjegyz\u00e9s: K\u00eds\u00e9rlet t\u00f6rt\u00e9nik " +
        "a felhaszn\u00e1l\u00f3i fi\u00f3k regisztr\u00e1l\u00e1s\u00e1ra, ha az m\u00e9g nem l\u00e9tezik, \u00e9s a kiszolg\u00e1l\u00f3 t\u00e1mogatja " +
        "a fi\u00f3kregisztr\u00e1ci\u00f3t.)"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword",
        "IM-kiszolg\u00e1l\u00f3hoz tartoz\u00f3 jelsz\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc",
        "A fenti felhaszn\u00e1l\u00f3n\u00e9vhez tartoz\u00f3 jelsz\u00f3"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.SecurityMode",
        "Biztons\u00e1gi m\u00f3d"
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc",
        "A kiszolg\u00e1l\u00f3hoz val\u00f3 kapcsol\u00f3d\u00e1shoz haszn\u00e1lt biztons\u00e1gi m\u00f3d. " +
        "A v\u00e1laszthat\u00f3 \u00e9rt\u00e9kek: Nincs (a v\u00e9delem le van tiltva, \u00e9s csak " +
        "titkos\u00edtatlan kapcsolatok haszn\u00e1lhat\u00f3k), TLS (TLS titkos\u00edt\u00e1s \u00fatj\u00e1n " +
        "t\u00f6rt\u00e9n\u0151 v\u00e9delem haszn\u00e1lhat\u00f3, ha el\u00e9rhet\u0151), " +
        "SSL (SSL titkos\u00edt\u00e1s \u00fatj\u00e1n t\u00f6rt\u00e9n\u0151 v\u00e9delem haszn\u00e1lhat\u00f3). " +
        "Az alap\u00e9rtelmezett biztons\u00e1gi m\u00f3d a TLS."
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none",
        "Nincs" 
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled",
        "SASL-hiteles\u00edt\u00e9s enged\u00e9lyez\u00e9se" 
    },
    { 
        "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc",
        "Meghat\u00e1rozza, hogy a kiszolg\u00e1l\u00f3ra val\u00f3 bejelentkez\u00e9skor kell-e SSL hiteles\u00edt\u00e9st haszn\u00e1lni vagy sem. " +
        "Ha az SASL hiteles\u00edt\u00e9s sikertelen, az illeszt\u0151program m\u00e1sfajta hiteles\u00edt\u00e9st fog megk\u00eds\u00e9relni. " +
        "Alap\u00e9rtelmez\u00e9s szerint az SASL enged\u00e9lyezett." 
    },
    // ---- Messaging App MBean
    {
        "oracle.ucs.messaging.config.MessagingConfig.description",
        "UCS Messaging illeszt\u0151program konfigur\u00e1ci\u00f3s MBeanje."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getMessageBundle",
        "A MessageBundle oszt\u00e1lyn\u00e9v lek\u00e9r\u00e9se a kulcsokhoz, amelyek az illeszt\u0151program tulajdons\u00e1gainak le\u00edr\u00e1s\u00e1ra k\u00e9pez\u0151dnek le."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes",
        "Az \u00f6sszes lehets\u00e9ges \u00fczenetk\u00e9zbes\u00edt\u00e9si t\u00edpus list\u00e1j\u00e1nak lek\u00e9r\u00e9se."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getDriverConfig",
        "A megadott IP-c\u00edmnek megfelel\u0151 eszk\u00f6zkonfigur\u00e1ci\u00f3 beolvas\u00e1sa, ha van."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig",
        "A megadott IP-c\u00edmnek megfelel\u0151 eszk\u00f6zkonfigur\u00e1ci\u00f3 beolvas\u00e1sa, ha van."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig",
        "A megadott IP-c\u00edmnek megfelel\u0151 eszk\u00f6zkonfigur\u00e1ci\u00f3 beolvas\u00e1sa, ha van."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs",
        "Az objektumnevek beolvas\u00e1sa az illeszt\u0151program \u00f6sszes konfigur\u00e1ci\u00f3j\u00e1hoz."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig",
        "Az objektumn\u00e9v beolvas\u00e1sa az illeszt\u0151program adott konfigur\u00e1ci\u00f3j\u00e1hoz."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig",
        "Az objektumn\u00e9v beolvas\u00e1sa az illeszt\u0151program adott konfigur\u00e1ci\u00f3j\u00e1hoz f\u00fcrt szinten."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig",
        "Az objektumn\u00e9v beolvas\u00e1sa az illeszt\u0151program adott konfigur\u00e1ci\u00f3j\u00e1hoz kezelt kiszolg\u00e1l\u00f3i szinten."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.setDriverConfig",
        "A megadott illeszt\u0151program konfigur\u00e1l\u00e1s\u00e1nak m\u00f3dos\u00edt\u00e1sa."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.updateDriverName",
        "A megadott illeszt\u0151program nev\u00e9nek m\u00f3dos\u00edt\u00e1sa."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.createDriverConfig",
        "\u00daj illeszt\u0151program-konfigur\u00e1ci\u00f3 l\u00e9trehoz\u00e1sa."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig",
        "\u00daj illeszt\u0151program-konfigur\u00e1ci\u00f3 l\u00e9trehoz\u00e1sa f\u00fcrt szinten."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig",
        "\u00daj illeszt\u0151program-konfigur\u00e1ci\u00f3 l\u00e9trehoz\u00e1sa kezelt kiszolg\u00e1l\u00f3i szinten."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig",
        "L\u00e9tez\u0151 illeszt\u0151program-konfigur\u00e1ci\u00f3 elt\u00e1vol\u00edt\u00e1sa."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig",
        "L\u00e9tez\u0151 illeszt\u0151program-konfigur\u00e1ci\u00f3 elt\u00e1vol\u00edt\u00e1sa f\u00fcrt eset\u00e9n."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig",
        "L\u00e9tez\u0151 illeszt\u0151program-konfigur\u00e1ci\u00f3 elt\u00e1vol\u00edt\u00e1sa kezelt kiszolg\u00e1l\u00f3 eset\u00e9n."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getDriverTypes",
        "A haszn\u00e1lhat\u00f3 illeszt\u0151program-t\u00edpusok beolvas\u00e1sa."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate",
        "Sablon beolvas\u00e1sa illeszt\u0151program konfigur\u00e1l\u00e1s\u00e1hoz."
    },

    { 
        "oracle.ucs.messaging.config.MessagingConfig.createServerConfig", 
        "Kiszolg\u00e1l\u00f3 \u00faj konfigur\u00e1ci\u00f3j\u00e1nak l\u00e9trehoz\u00e1sa."
   },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig", 
        "\u00daj kiszolg\u00e1l\u00f3-konfigur\u00e1ci\u00f3 l\u00e9trehoz\u00e1sa f\u00fcrt szinten."
    },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig", 
        "\u00daj kiszolg\u00e1l\u00f3-konfigur\u00e1ci\u00f3 l\u00e9trehoz\u00e1sa kezelt kiszolg\u00e1l\u00f3i szinten."
    },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.getServerConfig", 
        "Kiszolg\u00e1l\u00f3 konfigur\u00e1ci\u00f3j\u00e1nak beolvas\u00e1sa."
   },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig", 
        "Kiszolg\u00e1l\u00f3 konfigur\u00e1ci\u00f3j\u00e1nak beolvas\u00e1sa."
    },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig", 
        "Kiszolg\u00e1l\u00f3 konfigur\u00e1ci\u00f3j\u00e1nak beolvas\u00e1sa."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getServerConfigs",
        "Az objektumnevek beolvas\u00e1sa a kiszolg\u00e1l\u00f3 \u00f6sszes konfigur\u00e1ci\u00f3j\u00e1hoz."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig",
        "Az objektumn\u00e9v beolvas\u00e1sa a kiszolg\u00e1l\u00f3 adott konfigur\u00e1ci\u00f3j\u00e1hoz."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig",
        "Az objektumn\u00e9v beolvas\u00e1sa a kiszolg\u00e1l\u00f3 adott konfigur\u00e1ci\u00f3j\u00e1hoz."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig",
        "Az objektumn\u00e9v beolvas\u00e1sa a kiszolg\u00e1l\u00f3 adott konfigur\u00e1ci\u00f3j\u00e1hoz."
    },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.removeServerConfig", 
        "Kiszolg\u00e1l\u00f3 l\u00e9tez\u0151 konfigur\u00e1ci\u00f3j\u00e1nak elt\u00e1vol\u00edt\u00e1sa."
   },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig", 
        "L\u00e9tez\u0151 kiszolg\u00e1l\u00f3-konfigur\u00e1ci\u00f3 elt\u00e1vol\u00edt\u00e1sa f\u00fcrt eset\u00e9n."
    },
    { 
        "oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig", 
        "L\u00e9tez\u0151 kiszolg\u00e1l\u00f3-konfigur\u00e1ci\u00f3 elt\u00e1vol\u00edt\u00e1sa kezelt kiszolg\u00e1l\u00f3 eset\u00e9n."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class",
        "Kiszolg\u00e1l\u00f3 konfigur\u00e1l\u00e1sa"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
        "A v\u00e1rakoz\u00e1si sorok alap\u00e9rtelmezett csoportja, amelyb\u0151l az alkalmaz\u00e1s kiolvassa a fogadott \u00fczeneteket. Az \u00e9rt\u00e9k form\u00e1tuma JNDIQueueConnectionFactoryName1:JNDIQueueName1\u005b,JNDIQueueName2\u005d\u005b;JNDIQueueConnectionFactoryName2:JNDIQueueName3\u005d"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
        "F\u00fcrt neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
        "Kezelt kiszolg\u00e1l\u00f3 neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
        "Az esetleges ism\u00e9tl\u0151d\u0151 \u00fczenet feldolgoz\u00e1s\u00e1nak k\u00e9sleltet\u00e9si id\u0151tartama"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
        "A v\u00e1rakoz\u00e1si sor, amelyb\u0151l a motor elt\u00e1vol\u00edtja a f\u00fcgg\u0151 \u00fczeneteket. Ehhez az \u00e9rt\u00e9khez a form\u00e1tum JNDIQueueConnectionFactoryName:JNDIQueueName"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
        "A v\u00e1rakoz\u00e1si sorok csoportja, amelyb\u0151l a vez\u00e9rl\u0151program kiolvassa a fogadott \u00fczeneteket. Az \u00e9rt\u00e9k form\u00e1tuma JNDIQueueConnectionFactoryName1:JNDIQueueName1\u005b,JNDIQueueName2\u005d\u005b;JNDIQueueConnectionFactoryName2:JNDIQueueName3\u005d"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
        "A v\u00e1rakoz\u00e1si sorok csoportja, amelyb\u0151l a vez\u00e9rl\u0151program kiolvassa az elk\u00fcld\u00f6tt \u00fczeneteket. Az \u00e9rt\u00e9k form\u00e1tuma JNDIQueueConnectionFactoryName1:JNDIQueueName1\u005b,JNDIQueueName2\u005d\u005b;JNDIQueueConnectionFactoryName2:JNDIQueueName3\u005d"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
        "Azonos\u00edt\u00f3t\u00e1r szolg\u00e1ltat\u00e1sp\u00e9ld\u00e1ny\u00e1nak beolvas\u00e1sakor haszn\u00e1lni k\u00edv\u00e1nt Java Platform Security (JPS) k\u00f6rnyezet neve. \u00dcres \u00e9rt\u00e9kn\u00e9l az alap\u00e9rtelmezett JPS k\u00f6rnyezet haszn\u00e1lat\u00e1ra ker\u00fcl sor."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
        "Fogadott \u00fczenet \u00e1llapota jelent\u00e9s\u00e9nek enged\u00e9lyez\u00e9se - ha \u00e9rt\u00e9ke hamis, az \u00fcgyf\u00e9lk\u00f6nyvt\u00e1r nem k\u00fcld vissza k\u00e9zbes\u00edt\u00e9si \u00e1llapotot a vez\u00e9rl\u0151programba."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
        "K\u00e9zbes\u00edt\u00e9s sikertelens\u00e9ge eset\u00e9n az automatikus \u00fajrak\u00fcld\u00e9si k\u00eds\u00e9rletek alap\u00e9rtelmezett sz\u00e1ma."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
        "Az automatikus \u00fajrak\u00fcld\u00e9sek k\u00f6z\u00f6tti k\u00e9sleltet\u00e9s m\u00e1sodpercben."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax",
        "K\u00e9zbes\u00edt\u00e9s sikertelens\u00e9ge eset\u00e9n az automatikus \u00fajrak\u00fcld\u00e9si k\u00eds\u00e9rletek maxim\u00e1lis sz\u00e1ma."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
        "Az alkalmazott alap\u00e9rtelmezett rendszerfelhaszn\u00e1l\u00f3."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
        "V\u00e1rakoz\u00e1si id\u0151tartam, amelynek eltelt\u00e9vel a munkamenet t\u00fall\u00e9pi az id\u0151korl\u00e1tot, \u00e9s az illeszt\u0151program vagy az \u00fczenetk\u00fcld\u0151 \u00fcgyf\u00e9lalkalmaz\u00e1s be\u00e1ll\u00edtja a munkamenetjelz\u0151t"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
        "Az eszk\u00f6zh\u00f6z haszn\u00e1lhat\u00f3 k\u00e9zbes\u00edt\u00e9si t\u00edpusok"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled",
        "Enged\u00e9lyezze az enged\u00e9lyezett c\u00edmek list\u00e1j\u00e1t a kimen\u0151 \u00fczenetek sz\u00e1m\u00e1ra."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList",
        "Az enged\u00e9lyezett c\u00edmek list\u00e1j\u00e1n szerepl\u0151 c\u00edmek k\u00e9szlete a kimen\u0151 \u00fczenetek sz\u00e1m\u00e1ra. Vessz\u0151vel tagolt karakterl\u00e1nc, sz\u00f3k\u00f6z n\u00e9lk\u00fcl."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration",
        "Az \u00f6sszes konfigur\u00e1ci\u00f3s tulajdons\u00e1g."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class",
        "Illeszt\u0151program konfigur\u00e1l\u00e1sa"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
        "Illeszt\u0151program konfigur\u00e1l\u00e1s\u00e1nak neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
        "Illeszt\u0151program t\u00edpusa"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties",
        "Illeszt\u0151program konfigur\u00e1l\u00e1si tulajdons\u00e1gai"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName",
        "Tulajdons\u00e1g neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue",
        "Tulajdons\u00e1g \u00e9rt\u00e9ke"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config",
        "Illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1ga"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
        "F\u00fcrt neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
        "Kezelt kiszolg\u00e1l\u00f3 neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled",
        "Enged\u00e9lyezve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName",
        "L\u00e9tez\u0151 illeszt\u0151program konfigur\u00e1l\u00e1s\u00e1nak neve."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName",
        "M\u00f3dos\u00edtott illeszt\u0151program konfigur\u00e1l\u00e1s\u00e1nak neve."
    },
    {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName",
        "Illeszt\u0151program konfigur\u00e1l\u00e1si nev\u00e9nek beolvas\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType",
          "Illeszt\u0151program t\u00edpus\u00e1nak beolvas\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster",
          "F\u00fcrt nev\u00e9nek beolvas\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties",
          "Illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1gainak beolvas\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty",
          "Illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1g\u00e1nak beolvas\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty",
          "Illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1g\u00e1nak be\u00e1ll\u00edt\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration",
          "Minden konfigur\u00e1ci\u00f3s tulajdons\u00e1g \u00e9s csoport be\u00e1ll\u00edt\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties",
          "Tulajdons\u00e1gelemek t\u00f6mblist\u00e1j\u00e1t adja vissza illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1gainak Name, Value, Type, Description, Mandatory, EncodedCredential \u00e9s AllowedValues attrib\u00fatum\u00e1val."
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties",
          "Tulajdons\u00e1gelemek t\u00f6mblist\u00e1ja illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1gainak Name, Value, Type, Description, Mandatory, EncodedCredential \u00e9s AllowedValues attrib\u00fatum\u00e1val."
    },

    {
          "oracle.ucs.messaging.config.MessagingConfig.getProperty",
          "A megadott tulajdons\u00e1g \u00e9rt\u00e9k\u00e9nek lek\u00e9r\u00e9se."
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.setProperty",
          "A megadott tulajdons\u00e1g \u00e9rt\u00e9k\u00e9nek be\u00e1ll\u00edt\u00e1sa."
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.name",
          "Tulajdons\u00e1g neve"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.value",
          "Tulajdons\u00e1g \u00e9rt\u00e9ke"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.type",
          "Illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1ga"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.description",
          "Tulajdons\u00e1g le\u00edr\u00e1sa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.mandatory",
          "K\u00f6telez\u0151 elem jel\u00f6l\u0151je"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.propertyType",
          "Tulajdons\u00e1g t\u00edpusa"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues",
          "Megengedett \u00e9rt\u00e9kek"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.class",
          "Illeszt\u0151program konfigur\u00e1ci\u00f3s tulajdons\u00e1ga"
    },
    {
          "oracle.ucs.messaging.config.MessagingConfig.Property.encoded",
          "K\u00f3dolt hiteles\u00edt\u0151adatok jel\u00f6l\u0151je"
    },

    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class",
      "Megengedett \u00e9rt\u00e9k"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value",
      "\u00c9rt\u00e9k"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label",
      "Honos\u00edtott \u00e9rt\u00e9k"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class",
          "Tulajdons\u00e1g sablonja"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name",
      "Tulajdons\u00e1g neve"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label",
      "Honos\u00edtott n\u00e9v"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description",
         "Tulajdons\u00e1g le\u00edr\u00e1sa"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory",
      "K\u00f6telez\u0151"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency",
      "K\u00f6telez\u0151 f\u00fcgg\u0151s\u00e9g"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded",
      "K\u00f3dolt hiteles\u00edt\u0151adatok jel\u00f6l\u0151je"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue",
      "Alap\u00e9rtelmezett \u00e9rt\u00e9k"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly",
      "\u00cdr\u00e1sv\u00e9delem jel\u00f6l\u0151je"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type",
          "Tulajdons\u00e1g t\u00edpusa"
    },
    {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern",
          "Tulajdons\u00e1g mint\u00e1ja (regul\u00e1ris kifejez\u00e9s)"
    },
    {
       "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup",
       "Csoport szerkeszt\u00e9se"
    },
    {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues",
      "Megengedett \u00e9rt\u00e9kek"
    },
    {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class",
      "Illeszt\u0151program konfigur\u00e1l\u00e1si sablonjai"
    },
    {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type",
      "Illeszt\u0151program t\u00edpusa"
    },
    {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label",
      "Honos\u00edtott illeszt\u0151program t\u00edpusa"
    },
    {
      "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties",
      "Tulajdons\u00e1gok"
    },
};
}
