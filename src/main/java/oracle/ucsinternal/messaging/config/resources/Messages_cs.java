/*
 * Supplies Czech display text for the messaging configuration keys as a Java resource bundle. The
 * labels and descriptions cover driver properties, the server and driver configuration management
 * operations, and the property and template attributes. A lookup through ResourceBundle.getBundle
 * with the base name held in RESOURCE_BUNDLE_BASENAME and a Czech locale resolves to this class by
 * the standard suffix convention, since the class name is that base name plus the language code
 * "cs". The bundle holds no state beyond one static table, which it hands to ListResourceBundle
 * through getContents. When a key is missing here, the lookup falls through to the parent bundle
 * that the resource bundle loader links in, usually the base-name bundle.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * Declares no constructor, so the compiler supplies the public no-argument one, which
 * ResourceBundle.getBundle needs in order to create this class by reflection. Renaming the class
 * breaks locale resolution, because the loader finds it only as the base name followed by "_cs".
 * The class adds no lookup logic of its own. Key search, the parent fallback and
 * MissingResourceException for unknown keys all come from ListResourceBundle and ResourceBundle.
 */
public class Messages_cs extends ListResourceBundle
{

  /* GENGEN:EXCLUDESTART */ 
  
  /**
   * The base name of this resource comprised of
   * {package-name}.{class-name}. This is intended to be used by
   * {@link java.util.ResourceBundle#getBundle(String)} and other resource
   * bundle utilities.
   */
  public static final String RESOURCE_BUNDLE_BASENAME = 
    "oracle.ucsinternal.messaging.config.resources.Messages";

  /**
   * Get the contents.
   * 
   * @return array of keys and values
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. ListResourceBundle reads it when it
    // first builds its internal key map and then answers getString and getObject from that map. A
    // null key or value in any row therefore causes a NullPointerException at that first lookup.
    // If a key appears twice, the later row replaces the earlier one in the map.
    return messages_;
  }

  /**
   * Each inner array is one pair: the property key first, then its Czech text. Most properties
   * come in pairs, the bare key for a short label and the same key with ".desc" added for a longer
   * description. Labels for the allowed values of a property hang off the property key, as with
   * the ".production", ".sandbox" and ".local" entries under ServiceMode. Values written as
   * several string literals joined by + are compile-time constants, so each still becomes one
   * String. The //$NON-NLS-1$ markers are ordinary comments and have no effect at run time.
   */
  private final static Object[][] messages_ =
    {
      {"oracle.ucs.messaging.config.supportedDeliveryTypes", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podporované typy doručení"},
      {"oracle.ucs.messaging.config.supportedDeliveryTypes.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Typy doručení, které dokáže zpracovat tento ovladač."},
      {"oracle.ucs.messaging.config.supportedContentTypes", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podporované typy obsahu"},
      {"oracle.ucs.messaging.config.supportedContentTypes.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Typy obsahu zprávy, které dokáže zpracovat tento ovladač."},
      {"oracle.ucs.messaging.config.capability", //$NON-NLS-1$
       //$NON-NLS-1$
       "Schopnost"},
      {"oracle.ucs.messaging.config.capability.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Údaj, zda ovladač podporuje odesílání zpráv, přijímání zpráv nebo obojí."},
      {"oracle.ucs.messaging.config.capability.Send", //$NON-NLS-1$
       //$NON-NLS-1$
       "Odeslat"},
      {"oracle.ucs.messaging.config.capability.Receive", //$NON-NLS-1$
       //$NON-NLS-1$
       "Přijmout"},
      {"oracle.ucs.messaging.config.capability.Both", //$NON-NLS-1$
       "Obojí"},
      {"oracle.ucs.messaging.config.cost", //$NON-NLS-1$
       //$NON-NLS-1$
       "Náklady"},
      {"oracle.ucs.messaging.config.cost.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Používá se pro směrování zprávy. 0 představuje nejnižší náklady a 10 nejvyšší náklady. Není-li nastaveno, bude použita 0."},
      {"oracle.ucs.messaging.config.speed", //$NON-NLS-1$
       "Rychlost"},
      {"oracle.ucs.messaging.config.speed.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Používá se pro směrování zprávy. 0 představuje nejnižší rychlost a 10 nejvyšší rychlost. Není-li nastaveno, bude použita 0."},
      {"oracle.ucs.messaging.config.supportedCarriers", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podporovaní operátoři"},
      {"oracle.ucs.messaging.config.supportedCarriers.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Používá se pro směrování zprávy. Libovolného operátora zadáte pomocí *. (Příklad: Společnost1, Společnost2 atd.)"},
      {"oracle.ucs.messaging.config.supportedProtocols", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podporované protokoly"},
      {"oracle.ucs.messaging.config.supportedProtocols.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Používá se pro směrování zprávy. Libovolný protokol zadáte pomocí *. (Příklad: SMTP, IMAP atd.)"},
      {"oracle.ucs.messaging.config.supportsCancel", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podpora zrušení"},
      {"oracle.ucs.messaging.config.supportsCancel.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Údaj, zda ovladač podporuje zrušení odeslaných zpráv."},
      {"oracle.ucs.messaging.config.supportsReplace", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podpora nahrazení"},
      {"oracle.ucs.messaging.config.supportsReplace.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Údaj, zda ovladač podporuje nahrazení odeslaných zpráv."},
      {"oracle.ucs.messaging.config.supportsStatusPolling", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podpora dotazování na status"},
      {"oracle.ucs.messaging.config.supportsStatusPolling.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Údaj, zda ovladač podporuje dotazování na status u dříve odeslaných zpráv."},
      {"oracle.ucs.messaging.config.supportsTracking", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podpora sledování"},
      {"oracle.ucs.messaging.config.supportsTracking.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Údaj, zda ovladač podporuje sledování statusu."},
      {"oracle.ucs.messaging.config.supportedStatusTypes", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podporované stavové typy"},
      {"oracle.ucs.messaging.config.supportedStatusTypes.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Stavové typy, které dokáže generovat tento ovladač."},
      {"oracle.ucs.messaging.config.senderAddresses", //$NON-NLS-1$
       //$NON-NLS-1$
       "Adresy odesílatele"},
      {"oracle.ucs.messaging.config.senderAddresses.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Používá se pro směrování zprávy; na základě přiřazení k adrese odesílatele zprávy. (Příklady: EMAIL:odesilatel@priklad.com, EMAIL:odesilatel@priklad2.com)"},
      {"oracle.ucs.messaging.config.supportedApplicationNames", //$NON-NLS-1$
       //$NON-NLS-1$
       "Podporované názvy aplikací"},
      {"oracle.ucs.messaging.config.supportedApplicationNames.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Používá se pro směrování zprávy; na základě srovnání s názvem aplikace zprávy. (Příklad: myApp1, myApp2, atd.)"},
      {"oracle.ucs.messaging.config.defaultSenderAddress", //$NON-NLS-1$
       //$NON-NLS-1$
       "Výchozí adresa odesílatele"},
      {"oracle.ucs.messaging.config.defaultSenderAddress.desc", //$NON-NLS-1$
       //$NON-NLS-1$
       "Adresa použitá při odesílání zprávy neobsahuje adresu odesílatele. (Příklad: EMAIL:odesilatel@domena.cz)"},
      {"oracle.ucs.messaging.config.sendingQueuesInfo",
       "Fronty odesílání"},
      {"oracle.ucs.messaging.config.sendingQueuesInfo.desc",
       "Deskriptor front odesílání, používaných mezi serverem odesílání zpráv a tímto ovladačem."},
      {"oracle.ucs.messaging.config.ApnsDriver",
       "Ovladač uživatelského zasílání zpráv APNS"},
      {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode",
       "Režim služby"},
      {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc",
       "Určuje, zda je použito produkční prostředí APN (gateway.push.apple.com:2195 a feedback.push.apple.com:2196), prostředí sandbox APN (gateway.sandbox.push.apple.com:2195 a feedback.sandbox.push.apple.com:2196) nebo místní prostředí (localhost:2195 and localhost:2196)."},
      {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production",
       "Produkční"},
      {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox",
       "Prostředí sandbox"},
      {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local",
       "Místní"},
      {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName",
       "Název úložiště klíčů"},
      {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc",
       "Název úložiště klíčů KSS, které uchovává soukromý klíč a certifikát používaný ke komunikaci s APN. UMS musí mít uděleno oprávnění ke čtení pro úložiště klíčů, pokud bude použito jiné než výchozí úložiště klíčů."},
      {"oracle.ucs.messaging.config.ApnsDriver.Alias",
       "Alias"},
      {"oracle.ucs.messaging.config.ApnsDriver.Alias.desc",
       "Alias pro pár certifikátů soukromého klíče v úložišti klíčů. Doporučená hodnota je identifikátor svazku aplikace iOS, jako je 'com.example.myapp'"},
      {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint",
       "Přístupový bod odezvy"},
      {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc",
       "Název přístupového bodu použitý pro příchozí zprávy odezvy. Doporučená hodnota je 'URI:ios:<appId>', např. 'URI:ios:com.example.myapp'. Nedostatečná konfigurace této hodnoty znamená, že aplikace nemá zájem o službu odezvy. Pamatujte, že je doporučeno aktivovat dotazování na službu odezvy. Dokumentace Apple APN důrazně doporučuje používat službu odezvy."},
      {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval",
       "Interval dotazování na odezvu"},
      {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc",
       "Označuje, jak často musí ovladač odesílat dotaz službě odezvy."},
      {"oracle.ucs.messaging.config.EmailDriver",
       //$NON-NLS-1$
       "Ovladač uživatelského zasílání e-mailových zpráv"},
      {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol",
       //$NON-NLS-1$
       "Protokol pro příjem e-mailů"},
      {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc",
       "Protokol pro příjem e-mailů. Možné hodnoty jsou IMAP a POP3."},
      {"oracle.ucs.messaging.config.EmailDriver.autoDelete",
       //$NON-NLS-1$
       "Automatické odstranění"},
      {"oracle.ucs.messaging.config.EmailDriver.autoDelete.desc",
       //$NON-NLS-1$
       "Stanoví, zda by měl ovladač po zpracování označovat zprávy jako odstraněné. Výchozí hodnota je deaktivováno. U protokolu POP3 jsou zprávy vždy odstraněny bezprostředně po zpracování."},
      {"oracle.ucs.messaging.config.EmailDriver.debug",
       //$NON-NLS-1$
       "Režim ladění"},
      {"oracle.ucs.messaging.config.EmailDriver.debug.desc",
       //$NON-NLS-1$
       "Stanoví, zda ovladač běží v režimu ladění. Pokud je hodnota nastavena na aktivováno, aplikace JavaMail vytiskne na konzolu požadavky a odpovědi mezi ovladačem e-mailu a e-mailovým serverem. Výchozí hodnota je deaktivováno."},
      {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq",
       //$NON-NLS-1$
       "Frekvence načítání zpráv"},
      {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc",
       //$NON-NLS-1$
       "Četnost, s níž mají být načítány zprávy z poštovního serveru. Jednotka je v sekundách a výchozí hodnota je 30 sekund."},
      {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll",
       //$NON-NLS-1$
       "Odpojit po hlasování"},
      {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc",
       //$NON-NLS-1$
       "Určuje, zda se má připojení k e-mailovému serveru odpojit po odeslání hlasu."},
      {"oracle.ucs.messaging.config.EmailDriver.receiveFolder",
       //$NON-NLS-1$
       "Složka zpráv"},
      {"oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc",
       //$NON-NLS-1$
       "Název složky, z níž ovladač načítá zprávy. Výchozí hodnota je INBOX."},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer",
       //$NON-NLS-1$
       "Server odchozí pošty"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc",
       //$NON-NLS-1$
       "Název serveru SMTP. Je povinný pouze v případě, že je požadováno odesílání e-mailů."},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort",
       //$NON-NLS-1$
       "Port serveru odchozí pošty"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc",
       //$NON-NLS-1$
       "Číslo portu serveru SMTP. Typicky 25."},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity",
       //$NON-NLS-1$
       "Zabezpečení serveru odchozí pošty"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc",
       //$NON-NLS-1$
       "Zabezpečení, které používá server SMTP. Možné hodnoty jsou "
         + " None, TLS a SSL. "
       + " Výchozí hodnota je None."},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none",
       //$NON-NLS-1$
       "Žádné"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr",
       //$NON-NLS-1$
       "Výchozí adresa Od"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc",
       //$NON-NLS-1$
       "Zastaralé. Používejte namísto tohoto údaje vlastnost Výchozí adresa odesílatele. Výchozí adresa odesílatele (pokud není uvedena v odchozí zprávě)."},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername",
       //$NON-NLS-1$
       "Uživatelské jméno pro odchozí poštu"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc",
       //$NON-NLS-1$
       "Uživatelské jméno použité pro ověřování SMTP. Požaduje se pouze v případě, že server SMTP podporuje ověřování SMTP."},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword",
       //$NON-NLS-1$
       "Heslo pro odchozí poštu"},
      {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc",
       //$NON-NLS-1$
       "Heslo použité pro ověřování SMTP. Požaduje se pouze v případě, že server SMTP podporuje ověřování SMTP."},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer",
       //$NON-NLS-1$
       "Server příchozí pošty"},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc",
       //$NON-NLS-1$
       "Název hostitele příchozího poštovního serveru. Požadováno pouze v případě, že je v instanci ovladače podporován příjem e-mailů."},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort",
       //$NON-NLS-1$
       "Port serveru příchozí pošty"},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc",
       //$NON-NLS-1$
       "Číslo portu serveru IMAP4 (t.j. 143 or 993) nebo POP3 (t.j. 110 nebo 995)."},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL",
       //$NON-NLS-1$
       "Povolit SSL"},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc",
       //$NON-NLS-1$
       "Stanoví, zda se má či nemá povolit šifrování SSL při připojení na server IMAP4 nebo POP3. Výchozí hodnota je deaktivováno."},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs",
       //$NON-NLS-1$
       "ID pro příchozí poštu"},
      {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc",
       //$NON-NLS-1$
       "E-mailové adresy odpovídající uživatelským jménům. Jednotlivé e-mailové adresy jsou odděleny čárkami a musí být v seznamu ve stejné pozici tak, jak se jejich odpovídající uživatelská jména zobrazují v seznamu uživatelských jmen. Požadováno, pouze pokud je v instanci ovladače podporován příjem e-mailů."},
      {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs",
       //$NON-NLS-1$
       "ID uživatele pro příchozí poštu"},
      {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc",
       //$NON-NLS-1$
       "Seznam uživatelských jmen účtů e-mailů, z nichž je odvozena instance ovladače. Jména musí být oddělena čárkami, například jan,hora. Požadováno, pouze pokud je v instanci ovladače podporován příjem e-mailů."},
      {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords",
       //$NON-NLS-1$
       "Hesla pro příchozí poštu"},
      {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc",
       //$NON-NLS-1$
       "Seznam hesel odpovídajících uživatelským jménům. Jednotlivá hesla jsou oddělena čárkami a musí být v seznamu ve stejné pozici tak, jak se jejich odpovídající uživatelská jména zobrazují v seznamu uživatelských jmen. Požadováno, pouze pokud je v instanci ovladače podporován příjem e-mailů."},
      {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize",
       //$NON-NLS-1$
       "Velikost bloku dat pro zpracování zpráv"},
      {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc",
       //$NON-NLS-1$
       "Počet zpráv zpracovávaných u jednotlivých fondů zpráv. Výchozí hodnota je 100."},
      {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable",
       //$NON-NLS-1$
       "Deaktivovat ověřování typu Prostý text"},
      {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc",
       //$NON-NLS-1$
       "Stanoví, zda se má či nemá zakázat ověření ve formátu prostého textu (příkaz AUTHENTICATE PLAIN) při ověřování uživatele rozhraní IMAP. Výchozí hodnota je 'false' (tj. ověření ve formátu prostého textu je aktivováno)."},
      {"oracle.ucs.messaging.config.ExtensionDriver",
       //$NON-NLS-1$
       "Ovladač uživatelského rozšíření zasílání zpráv"},
      {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint",
       //$NON-NLS-1$
       "Koncový bod rozšíření"},
      {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc",
       //$NON-NLS-1$
       "Vzdálený koncový bod, na který se mají doručovat upozornění rozšíření. Každý koncový bod musí mít jednoznačnou kombinaci protokolu a namapované domény."},
      {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL",
       //$NON-NLS-1$
       "Adresa URL koncového bodu"},
      {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc",
       //$NON-NLS-1$
       "Adresa URL služby listener vzdáleného koncového bodu"},
      {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain",
       //$NON-NLS-1$
       "Namapovaná doména"},
      {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc",
       //$NON-NLS-1$
       "Tento koncový bod rozšíření se bude používat k doručování zpráv, u kterých se část identifikátoru URI příjemce, která představuje doménu, shoduje s touto hodnotou."},
      {"oracle.ucs.messaging.config.ExtensionDriver.Protocol",
       //$NON-NLS-1$
       "Protokol"},
      {"oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc",
       //$NON-NLS-1$
       "Tento koncový bod rozšíření se bude používat k doručování zpráv, u kterých se část identifikátoru URI příjemce, která představuje protokol (schéma), shoduje s touto hodnotou."},
      {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies",
       //$NON-NLS-1$
       "Zásady zabezpečení"},
      {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc",
       //$NON-NLS-1$
       "Čárkami oddělený seznam zásad nástroje WS-Security, které se mají použít u tohoto koncového bodu."},
      {"oracle.ucs.messaging.config.ExtensionDriver.Username",
       //$NON-NLS-1$
       "Uživatelské jméno"},
      {"oracle.ucs.messaging.config.ExtensionDriver.Username.desc",
       //$NON-NLS-1$
       "Uživatelské jméno, které se má šířit prostřednictvím hlaviček WS-Security."},
      {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias",
       //$NON-NLS-1$
       "Alias úložiště klíčů"},
      {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc",
       //$NON-NLS-1$
       "Alias úložiště klíčů, který se má používat k vyhledávání veřejných klíčů zásad WS-Security."},
      {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey",
       //$NON-NLS-1$
       "Klíč úložiště ověřovacích údajů"},
      {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc",
       //$NON-NLS-1$
       "Klíč pro použití při vyhledávání hesla a uživatelského jména a hesla pro nástroj WS-Security z mapy ověřovacích údajů úložiště aplikace Oracle Web Services Management."},
      {"oracle.ucs.messaging.config.GcmDriver",
       "Ovladač uživatelského zasílání zpráv GCM"},
      {"oracle.ucs.messaging.config.GcmDriver.ApiKey",
       "Klíč API"},
      {"oracle.ucs.messaging.config.GcmDriver.ApiKey.desc",
       "Název klíče API. Je to lexikální jednotka ověření odesílatele, která ovladači poskytuje ověřený přístup ke službám Google."},
      {"oracle.ucs.messaging.config.GcmDriver.ServiceMode",
       "Režim služby"},
      {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc",
       "Určuje, kterému prostředí musí ovladač GCM odeslat upozornění. Produkční znamená, že upozornění se posílají na adresu URL https://android.googleapis.com/gcm/send. Místní znamená, že se upozornění odesílají na adresu URL zadanou v parametru LocalEndpointURL."},
      {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.production",
       "Produkční"},
      {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox",
       "Prostředí sandbox"},
      {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.local",
       "Místní"},
      {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL",
       "Adresa URL místního koncového bodu"},
      {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc",
       "Adresa URL pro službu GCM. Používané pouze, pokud je režim ServiceMode nastaven na hodnotu Místní. Parametr je povinný, když je režim ServiceMode nastaven na Místní. Obvyklá hodnota parametru je http://localhost:7001/gcm/send."},
      {"oracle.ucs.messaging.config.LoopbackDriver",
       //$NON-NLS-1$
       "Ovladač testovací zpětné smyčky uživatelského zasílání zpráv"},
      {"oracle.ucs.messaging.config.SMPPDriver",
       //$NON-NLS-1$
       "Ovladač uživatelského zasílání zpráv SMPP"},
      {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId",
       //$NON-NLS-1$
       "ID účtu SMS"},
      {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc",
       //$NON-NLS-1$
       "Tato hodnota udává adresy, pro které ovladač SMPP vyžaduje zprávy od serveru. Hodnota je zadána jako regulární výraz systému UNIX. Například \"555\" udává jednu adresu, \"^123|^789\" udává všechny adresy začínající na 123 nebo 789."},
      {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost",
       //$NON-NLS-1$
       "Hostitelský počítač serveru SMS"},
      {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc",
       //$NON-NLS-1$
       "Název hostitelského počítače serveru SMSC (nebo adresa IP)"},
      {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId",
       //$NON-NLS-1$
       "ID systému přenosu"},
      {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc",
       //$NON-NLS-1$
       "ID účtu používané k odesílání zpráv"},
      {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId",
       //$NON-NLS-1$
       "ID systému příjmu"},
      {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc",
       //$NON-NLS-1$
       "ID účtu používané pro příjem zpráv"},
      {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType",
       //$NON-NLS-1$
       "Typ systému přenosu"},
      {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc",
       //$NON-NLS-1$
       "Typ systému přenosu. Výchozí hodnota je 'Logica'."},
      {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType",
       //$NON-NLS-1$
       "Typ systému příjmu"},
      {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc",
       //$NON-NLS-1$
       "Typ systému příjmu. Výchozí hodnota je 'Logica'."},
      {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword",
       //$NON-NLS-1$
       "Heslo pro systém přenosu"},
      {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc",
       //$NON-NLS-1$
       "Heslo systému přenosu."},
      {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword",
       //$NON-NLS-1$
       "Heslo pro systém příjmu"},
      {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc",
       //$NON-NLS-1$
       "Heslo systému příjmu."},
      {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort",
       //$NON-NLS-1$
       "Port serveru přenosu"},
      {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc",
       //$NON-NLS-1$
       "Číslo portu TCP serveru přenosu."},
      {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort",
       //$NON-NLS-1$
       "Port serveru příjmu"},
      {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc",
       //$NON-NLS-1$
       "Číslo portu TCP serveru příjmu."},
      {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding",
       //$NON-NLS-1$
       "Výchozí kódování"},
      {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc",
       //$NON-NLS-1$
       "Kódování odpovídající výchozí abecedě SMSC. Výchozí hodnota je IA5"},
      {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding",
       //$NON-NLS-1$
       "Upřednostňované kódování"},
      {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc",
       //$NON-NLS-1$
       "Upřednostňované kódování pro odchozí zprávy. Výchozí hodnota je IA5"},
      {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort",
       //$NON-NLS-1$
       "Port místního odesílání"},
      {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc",
       //$NON-NLS-1$
       "Místní port TCP používaný ovladačem SMPP pro odeslání službě SMSC."},
      {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort",
       //$NON-NLS-1$
       "Port místního příjmu"},
      {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc",
       //$NON-NLS-1$
       "Místní port TCP používaný ovladačem SMPP pro příjem ze služby SMSC."},
      {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress",
       //$NON-NLS-1$
       "Hostitelský počítač místního ovladače"},
      {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc",
       //$NON-NLS-1$
       "Název hostitelského počítače nebo adresa IP počítače, v němž je spuštěn tento ovladač."},
      {"oracle.ucs.messaging.config.SMPPDriver.WindowSize",
       //$NON-NLS-1$
       "Velikost okna SMS"},
      {"oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc",
       //$NON-NLS-1$
       "Velikost okna SMS. Musí být kladné celé číslo. Výchozí hodnota je 1."},
      {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval",
       //$NON-NLS-1$
       "Interval dotazování"},
      {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc",
       //$NON-NLS-1$
       "Interval v sekundách pro odeslání celé zprávy SMSC. Výchozí hodnota je 30 sekund."},
      {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay",
       //$NON-NLS-1$
       "Zpoždění mezi zadrženími"},
      {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc",
       //$NON-NLS-1$
       "Zpoždění mezi zadrženími v sekundách. Výchozí hodnota je 30."},
      {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay",
       //$NON-NLS-1$
       "Minimální prodleva mezi pokusy o vytvoření vazby"},
      {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc",
       //$NON-NLS-1$
       "Minimální prodleva (v sekundách) mezi pokusy o vytvoření vazby. Výchozí hodnota je 30."},
      {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer",
       //$NON-NLS-1$
       "Povolená doba odezvy"},
      {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc",
       //$NON-NLS-1$
       "Povolený časový posun mezi požadavkem a odpovědí SMPP v sekundách.  Výchozí hodnota je 30"},
      {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask",
       //$NON-NLS-1$
       "Registrovaná maska bitů doručení"},
      {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc",
       //$NON-NLS-1$
       "Registrovaná maska bitů doručení. Výchozí hodnota je 0xFF, což nemění hodnotu příznaku doručení."},
      {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull",
       //$NON-NLS-1$
       "Nastavit pole 'address_range' struktury BIND_RECEIVER na null"},
      {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc",
       //$NON-NLS-1$
       "Zda má být pole 'address_range' struktury BIND_RECEIVER nastaveno na null (aktivováno) nebo na SmsAccountId (deaktivováno). Výchozí hodnota je deaktivováno."},
      {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed",
       //$NON-NLS-1$
       "Povolená nejvyšší priorita"},
      {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc",
       //$NON-NLS-1$
       "Nejvyšší priorita povolená v tomto ovladači. Rozsah je od 0 (normální) do 3 (nejvyšší). Výchozí hodnota je 0."},
      {"oracle.ucs.messaging.config.SMPPDriver.BulkSending",
       //$NON-NLS-1$
       "Povolit hromadné odesílání"},
      {"oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc",
       //$NON-NLS-1$
       "Stanoví, zda je aktivováno nebo deaktivováno hromadné odesílání. Výchozí hodnota je aktivováno."},
      {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending",
       //$NON-NLS-1$
       "Použít odesílání datové části"},
      {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc",
       //$NON-NLS-1$
       "Stanoví, zda je při odesílání zprávy na server SMSC vždy použit parametr 'message_payload'. Výchozí hodnota je deaktivováno."},
      {"oracle.ucs.messaging.config.SMPPDriver.SourceTon",
       //$NON-NLS-1$
       "Typ čísla v adresách ESME"},
      {"oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc",
       //$NON-NLS-1$
       "Typ čísla v adresách ESME použité v relaci příjemce SMPP. Výchozí hodnota je 0."},
      {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi",
       //$NON-NLS-1$
       "NPI pro adresy ESME"},
      {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc",
       //$NON-NLS-1$
       "Indikátor plánu číslování (NPI) pro adresy ESME, nabízené v rámci relace příjemce SMPP. Výchozí hodnota je 1."},
      {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon",
       //$NON-NLS-1$
       "Typ čísla pro místo určení"},
      {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc",
       //$NON-NLS-1$
       "Typ čísla pro místo určení. Výchozí hodnota je 0."},
      {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi",
       //$NON-NLS-1$
       "NPI pro místo určení"},
      {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc",
       //$NON-NLS-1$
       "Indikátor plánu číslování pro místo určení. Výchozí hodnota je 1."},
      {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks",
       //$NON-NLS-1$
       "Maximální počet bloků zpráv"},
      {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc",
       //$NON-NLS-1$
       "Maximální počet bloků zprávy SMS. Výchozí hodnota je -1 (žádné maximum)."},
      {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize",
       //$NON-NLS-1$
       "Velikost bloku dat zpráv"},
      {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc",
       //$NON-NLS-1$
       "Velikost každého z bloků zpráv SMS. Výchozí hodnota je 160."},
      {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode",
       //$NON-NLS-1$
       "Podporuje režim zpráv datagramu"},
      {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc",
       //$NON-NLS-1$
       "Podporuje režim zpráv datagramu. Výchozí hodnota je deaktivováno."},
      {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending",
       //$NON-NLS-1$
       "Podporuje odesílání dlouhých zpráv"},
      {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc",
       //$NON-NLS-1$
       "Podporuje odesílání sloučených zpráv. Výchozí hodnota je aktivována."},
      {"oracle.ucs.messaging.config.TwitterDriver",
       "Ovladač uživatelského zasílání zpráv Twitter"},
      {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode",
       "Režim ověřování"},
      {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc",
       "Režim ověřování"},
      {"oracle.ucs.messaging.config.TwitterDriver.Username",
       "Uživatelské jméno"},
      {"oracle.ucs.messaging.config.TwitterDriver.Username.desc",
       "Uživatelské jméno"},
      {"oracle.ucs.messaging.config.TwitterDriver.Password",
       "Heslo"},
      {"oracle.ucs.messaging.config.TwitterDriver.Password.desc",
       "Heslo"},
      {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey",
       "Klíč spotřebitele"},
      {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc",
       "Klíč spotřebitele"},
      {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret",
       "Tajný klíč spotřebitele"},
      {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc",
       "Tajný klíč spotřebitele"},
      {"oracle.ucs.messaging.config.TwitterDriver.AccessToken",
       "Přístupový token"},
      {"oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc",
       "Přístupový token"},
      {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret",
       "Tajný klíč přístupového tokenu"},
      {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc",
       "Tajný klíč přístupového tokenu"},
      {"oracle.ucs.messaging.config.XMPPDriver",
       //$NON-NLS-1$
       "Ovladač uživatelského zasílání zpráv XMPP"},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost",
       //$NON-NLS-1$
       "Hostitelský počítač serveru IM"},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc",
       //$NON-NLS-1$
       "Název hostitelského počítače serveru Jabber/XMPP."},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort",
       //$NON-NLS-1$
       "Port serveru IM"},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc",
       //$NON-NLS-1$
       "Odpovídající port serveru Jabber/XMPP (výchozí hodnota je '5222')."},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername",
       //$NON-NLS-1$
       "Uživatelské jméno serveru IM"},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc",
       //$NON-NLS-1$
       "Uživatelské jméno služby Jabber/XMPP pro přihlášení. Pokud je název domény jiný než hostitelský název serveru Jabber/XMPP (např. 'oracleagent1@host.com'), bude zřejmě nutné zadat také úplné ID služby Jabber. (Poznámka: Jestliže účet neexistuje a server podporuje registraci účtů, bude podniknut pokus o registraci tohoto účtu.)"},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword",
       //$NON-NLS-1$
       "Heslo serveru IM"},
      {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc",
       //$NON-NLS-1$
       "Odpovídající heslo pro výše uvedené jméno uživatele."},
      {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode",
       //$NON-NLS-1$
       "Režim zabezpečení"},
      {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc",
       //$NON-NLS-1$
       "Režim zabezpečení, použitý během připojování k serveru. Dostupné "
         + "volby jsou: Žádné (Zabezpečení je vypnuto a budou použita "
         + "jen nešifrovaná připojení), TLS (Šifrování TLS je použito, "
         + "pokud je k dispozici), SSL (Je použito šifrované připojení SSL)."
       + " Výchozím režimem zabezpečení je TLS."},
      {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none",
       //$NON-NLS-1$
       "Žádný"},
      {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled",
       //$NON-NLS-1$
       "Aktivovat ověření SASL"},
      {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc",
       //$NON-NLS-1$
       "Stanoví, zda má být během přihlašování k serveru použito ověřování SASL. "
         + "Pokud ověřování SASL selže, pokusí se ovladač "
         + "použít jiný typ ověřování. Implicitně je ověřování SASL povoleno."},
      {"oracle.ucs.messaging.config.MessagingConfig.description",
       //$NON-NLS-1$
       "Objekt MBean konfigurace ovladače zasílání zpráv UCS."},
      {"oracle.ucs.messaging.config.MessagingConfig.getMessageBundle",
       //$NON-NLS-1$
       "Získá název třídy MessageBundle pro klíče, které se mapují na popis vlastností ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes",
       //$NON-NLS-1$
       "Získá seznam všech možných typů doručování zpráv."},
      {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfig",
       //$NON-NLS-1$
       "Získá konfiguraci pro určený ovladač."},
      {"oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig",
       //$NON-NLS-1$
       "Získá konfiguraci pro určený ovladač."},
      {"oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig",
       //$NON-NLS-1$
       "Získá konfiguraci pro určený ovladač."},
      {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs",
       //$NON-NLS-1$
       "Získá názvy objektů pro všechny konfigurace ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig",
       //$NON-NLS-1$
       "Získá název objektu pro konfiguraci ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig",
       //$NON-NLS-1$
       "Získá název objektu pro konfiguraci ovladače na úrovni clusteru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig",
       //$NON-NLS-1$
       "Získá název objektu pro konfiguraci ovladače na úrovni spravovaného serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.setDriverConfig",
       //$NON-NLS-1$
       "Aktualizuje konfiguraci pro určený ovladač."},
      {"oracle.ucs.messaging.config.MessagingConfig.updateDriverName",
       //$NON-NLS-1$
       "Aktualizuje název určeného ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.createDriverConfig",
       //$NON-NLS-1$
       "Vytvoří novou konfiguraci ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig",
       //$NON-NLS-1$
       "Vytvoří novou konfiguraci ovladače na úrovni clusteru."},
      {"oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig",
       //$NON-NLS-1$
       "Vytvoří novou konfiguraci ovladače na úrovni spravovaného serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig",
       //$NON-NLS-1$
       "Odebere existující konfiguraci ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig",
       //$NON-NLS-1$
       "Odebere existující konfiguraci ovladače pro cluster."},
      {"oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig",
       //$NON-NLS-1$
       "Odebere existující konfiguraci ovladače pro spravovaný server."},
      {"oracle.ucs.messaging.config.MessagingConfig.getDriverTypes",
       //$NON-NLS-1$
       "Získá dostupné typy ovladačů."},
      {"oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate",
       //$NON-NLS-1$
       "Získá šablonu pro konfiguraci ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.createServerConfig",
       //$NON-NLS-1$
       "Vytvoří novou konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig",
       //$NON-NLS-1$
       "Vytvoří novou konfiguraci serveru na úrovni clusteru."},
      {"oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig",
       //$NON-NLS-1$
       "Vytvoří novou konfiguraci serveru na úrovni spravovaného serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getServerConfig",
       //$NON-NLS-1$
       "Získá konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig",
       //$NON-NLS-1$
       "Získá konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig",
       //$NON-NLS-1$
       "Získá konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getServerConfigs",
       //$NON-NLS-1$
       "Získá názvy objektů pro všechny konfigurace serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig",
       //$NON-NLS-1$
       "Získá název objektu pro konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig",
       //$NON-NLS-1$
       "Získá název objektu pro konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig",
       //$NON-NLS-1$
       "Získá název objektu pro konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.removeServerConfig",
       //$NON-NLS-1$
       "Odebere existující konfiguraci serveru."},
      {"oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig",
       //$NON-NLS-1$
       "Odebere existující konfiguraci serveru pro cluster."},
      {"oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig",
       //$NON-NLS-1$
       "Odebere existující konfiguraci serveru pro spravovaný server."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class",
       //$NON-NLS-1$
       "Konfigurace serveru"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
       //$NON-NLS-1$
       "Výchozí skupina front, z nichž aplikace zruší frontu přijímaných "
         + "zpráv. "
       + "Formát pro tuto hodnotu je "
       + "JNDIQueueConnectionFactoryName1:JNDIQueueName1[,"
       + "JNDIQueueName2][;JNDIQueueConnectionFactoryName2:"
       + "JNDIQueueName3]"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
       //$NON-NLS-1$
       "Název clusteru"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
       //$NON-NLS-1$
       "Název spravovaného serveru"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
       //$NON-NLS-1$
       "Období zpoždění pro odložení zpracování možné duplicitní zprávy"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
       //$NON-NLS-1$
       "Fronta, ze které modul odebere čekající zprávy. Formát pro tuto hodnotu "
         + "je "
       + "JJNDIQueueConnectionFactoryName:JNDIQueueName"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
       //$NON-NLS-1$
       "Skupina front, z nichž modul zruší frontu přijímaných zpráv. Formát pro tuto hodnotu je "
         + "JNDIQueueConnectionFactoryName1:JNDIQueueName1[,"
       + "JNDIQueueName2][;JNDIQueueConnectionFactoryName2:"
       + "JNDIQueueName3]"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
       //$NON-NLS-1$
       "Skupina front, z nichž modul zruší frontu odesílaných zpráv. Formát pro tuto hodnotu je "
         + "JNDIQueueConnectionFactoryName1:JNDIQueueName1[,"
       + "JNDIQueueName2][;JNDIQueueConnectionFactoryName2:"
       + "JNDIQueueName3]"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
       //$NON-NLS-1$
       "Název kontextu Java Platform Security (JPS), použitého při "
        + "získávání instance služby úložiště identit. "
       + "Při prázdné hodnotě bude použit výchozí kontext JPS."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
       //$NON-NLS-1$
       "Aktivovat ohlašování statusu příchozí zprávy - pokud má hodnotu "
        + "false, klientská knihovna nevrátí modulu status doručení."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
       //$NON-NLS-1$
       "Výchozí počet automatických opakování odeslání po nezdařeném dodání."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
       //$NON-NLS-1$
       "Prodleva v sekundách mezi automatickými opakováními odeslání."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax",
       //$NON-NLS-1$
       "Maximální počet automatických opakování odeslání po nezdařeném dodání."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
       //$NON-NLS-1$
       "Výchozí použitý systémový uživatel."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
       //$NON-NLS-1$
       "Doba trvání čekání před vypršením časového limitu relace, "
        + "když je příznak relace nastaven ovladačem nebo aplikací klientu zasílání zpráv"},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
       //$NON-NLS-1$
       "Sada typů dodání podporovaných tímto severem."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled",
       //$NON-NLS-1$
       "Určuje seznam povolených příjemců pro odchozí zprávy."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList",
       //$NON-NLS-1$
       "Sada povolených adres pro odchozí zprávy. Řetězce oddělené čárkou, bez mezer."},
      {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration",
       //$NON-NLS-1$
       "Všechny vlastnosti konfigurace."},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class",
       //$NON-NLS-1$
       "Konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
       //$NON-NLS-1$
       "Název konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
       //$NON-NLS-1$
       "Typ ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties",
       //$NON-NLS-1$
       "Vlastnosti konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName",
       //$NON-NLS-1$
       "Název vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue",
       //$NON-NLS-1$
       "Hodnota vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config",
       //$NON-NLS-1$
       "Konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
       //$NON-NLS-1$
       "Název clusteru"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
       //$NON-NLS-1$
       "Název spravovaného serveru"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled",
       //$NON-NLS-1$
       "Aktivováno"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName",
       //$NON-NLS-1$
       "Stávající název konfigurace ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName",
       //$NON-NLS-1$
       "Aktualizovaný název konfigurace ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName",
       //$NON-NLS-1$
       "Získat název konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType",
       "Získat typ ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster",
       //$NON-NLS-1$
       "Zjistit název clusteru"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties",
       //$NON-NLS-1$
       "Získat vlastnosti konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty",
       //$NON-NLS-1$
       "Získat vlastnost konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty",
       //$NON-NLS-1$
       "Nastavit vlastnost konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration",
       //$NON-NLS-1$
       "Nastavit všechny vlastnosti a skupiny konfigurace"},
      {"oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties",
       //$NON-NLS-1$
       "Vrátí seznam polí prvků vlastnosti s atributy Name, Value, Type, "
        + "Description, Mandatory, EncodedCredential a AllowedValues"
       + " konfiguračních vlastností ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties",
       //$NON-NLS-1$
       "Seznam polí prvků vlastnosti s atributy Name, Value, Type, "
        + "Description, Mandatory, EncodedCredential a AllowedValues"
       + " konfiguračních vlastností ovladače."},
      {"oracle.ucs.messaging.config.MessagingConfig.getProperty",
       //$NON-NLS-1$
       "Získá hodnotu zadané vlastnosti."},
      {"oracle.ucs.messaging.config.MessagingConfig.setProperty",
       //$NON-NLS-1$
       "Nastaví hodnotu zadané vlastnosti."},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.name",
       //$NON-NLS-1$
       "Název vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.value",
       //$NON-NLS-1$
       "Hodnota vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.type",
       //$NON-NLS-1$
       "Vlastnost konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.description",
       //$NON-NLS-1$
       "Popis vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.mandatory",
       //$NON-NLS-1$
       "Příznak Povinné"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.propertyType",
       //$NON-NLS-1$
       "Typ vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues",
       //$NON-NLS-1$
       "Přípustné hodnoty"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.class",
       //$NON-NLS-1$
       "Vlastnost konfigurace ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfig.Property.encoded",
       //$NON-NLS-1$
       "Příznak Kódovaný ověřovací údaj"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class",
       //$NON-NLS-1$
       "Přípustná hodnota"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value",
       //$NON-NLS-1$
       "Hodnota"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label",
       //$NON-NLS-1$
       "Lokalizovaná hodnota"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class",
       //$NON-NLS-1$
       "Šablona vlastností"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name",
       //$NON-NLS-1$
       "Název vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label",
       //$NON-NLS-1$
       "Lokalizovaný název"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description",
       //$NON-NLS-1$
       "Popis vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory",
       //$NON-NLS-1$
       "Povinné"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency",
       //$NON-NLS-1$
       "Povinná závislost"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded",
       //$NON-NLS-1$
       "Příznak Kódovaný ověřovací údaj"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue",
       //$NON-NLS-1$
       "Výchozí hodnota"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly",
       //$NON-NLS-1$
       "Příznak Pouze ke čtení"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type",
       //$NON-NLS-1$
       "Typ vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern",
       //$NON-NLS-1$
       "Regulární vzor vlastnosti"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup",
       //$NON-NLS-1$
       "Upravit skupinu"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues",
       //$NON-NLS-1$
       "Přípustné hodnoty"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class",
       //$NON-NLS-1$
       "Konfigurační šablona ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type",
       //$NON-NLS-1$
       "Typ ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label",
       //$NON-NLS-1$
       "Lokalizovaný typ ovladače"},
      {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties",
       //$NON-NLS-1$
       "Vlastnosti"},
    };

  /* GENGEN:EXCLUDEEND */ 

}
