/*
 * Supplies Polish labels and help texts for messaging configuration properties, driver types and
 * management operations, packaged as a list-based resource bundle. The static two-column table is
 * the only data. getContents hands it to the ListResourceBundle machinery, which on first lookup
 * copies every row into an internal key map and answers getString and getObject from that map.
 * Callers reach this class by asking ResourceBundle.getBundle for the base name in
 * RESOURCE_BUNDLE_BASENAME with a Polish locale, because the loader appends the "_pl" suffix to
 * that name. Nothing changes after class initialization.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * All lookup logic comes from ListResourceBundle; this class only contributes the table. The class
 * name must stay the base name plus "_pl" for the standard loader to choose it for Polish.
 * getBundle creates the class reflectively, so it needs a public no-argument constructor, which
 * here is the implicit one of a public class. Row order has no effect on lookups, except that a
 * repeated key would have its earlier row replaced in the map by the later one.
 */
public class Messages_pl extends ListResourceBundle
{
  /**
   * Returns the shared static table itself rather than a copy, so every instance sees the same
   * rows. ListResourceBundle calls this once per instance, on the first lookup, to build its map.
   * Each row must be a two-element array whose first element is a non-null String key and whose
   * second is a non-null value; otherwise building the map throws a ClassCastException for a
   * non-String key or a NullPointerException for a null key or value. Every value here is a
   * String, so callers may use getString for any key.
   */
  public Object[][] getContents()
  {
    // Lookups go through the map built from this array, so a key absent from the table gets no
    // value from this bundle. getString then asks any parent bundle the loader attached, and it
    // throws MissingResourceException if no bundle in that chain has the key.
    return messages_;
  }
  /**
   * This is a compile-time constant, so its text is copied into the class files of any code that
   * reads it, and changing it means recompiling those callers. The value is this class's fully
   * qualified name without the "_pl" suffix, which is the form ResourceBundle.getBundle expects.
   * For example, getBundle(RESOURCE_BUNDLE_BASENAME, new Locale("pl")) looks for the "Messages_pl"
   * candidate before the bare base name, and so it loads this class.
   */
  public static final String RESOURCE_BUNDLE_BASENAME =
    "oracle.ucsinternal.messaging.config.resources.Messages";
  /**
   * Each row pairs a dotted key with Polish text, and the escaped \" sequences become literal
   * quotation marks. Keys share one prefix followed by the setting or operation name. A ".desc"
   * suffix marks the help text for the label stored under the same key without that suffix.
   * Suffixes such as ".Send", ".production" or ".none" label single allowed values. Rows are
   * grouped as generic driver capabilities, then one block per driver type, then management
   * operations and their parameters, then template metadata. Defaults and ranges quoted in the
   * texts, such as cost 0 to 10 with 0 when unset, are only wording; nothing here checks or
   * applies them.
   */
  private static final Object[][] messages_ = {


             {"oracle.ucs.messaging.config.supportedDeliveryTypes", "Obsługiwane typy dostarczania"},

             {"oracle.ucs.messaging.config.supportedDeliveryTypes.desc", "Typy dostarczania, które ten program obsługi jest w stanie przetworzyć."},

             {"oracle.ucs.messaging.config.supportedContentTypes", "Obsługiwane typy zawartości"},

             {"oracle.ucs.messaging.config.supportedContentTypes.desc", "Typy zawartości wiadomości, które ten program obsługi jest w stanie przetworzyć."},

             {"oracle.ucs.messaging.config.capability", "Możliwości"},

             {"oracle.ucs.messaging.config.capability.desc", "Sygnalizacja, czy program obsługi umożliwia wysyłanie wiadomości, odbieranie wiadomości czy wysyłanie i odbieranie."},

             {"oracle.ucs.messaging.config.capability.Send", "Wysyłanie"},

             {"oracle.ucs.messaging.config.capability.Receive", "Odbieranie"},

             {"oracle.ucs.messaging.config.capability.Both", "Oba"},

             {"oracle.ucs.messaging.config.cost", "Koszt"},

             {"oracle.ucs.messaging.config.cost.desc", "Używany w rozsyłaniu wiadomości. 0 jest kosztem najniższym, 10 - najwyższym. Jeśli koszt nie zostanie ustawiony, będzie używane 0."},

             {"oracle.ucs.messaging.config.speed", "Szybkość"},

             {"oracle.ucs.messaging.config.speed.desc", "Używana w rozsyłaniu wiadomości. 0 jest szybkością najmniejszą, 10 - największą. Jeśli szybkość nie zostanie ustawiona, będzie używane 0."},

             {"oracle.ucs.messaging.config.supportedCarriers", "Obsługiwane nośniki"},

             {"oracle.ucs.messaging.config.supportedCarriers.desc", "Używane w rozsyłaniu wiadomości. Aby określić dowolny nośnik, proszę wpisać *. (Przykład: Firma1, Firma2 itd.)"},

             {"oracle.ucs.messaging.config.supportedProtocols", "Obsługiwane protokoły"},

             {"oracle.ucs.messaging.config.supportedProtocols.desc", "Używane w rozsyłaniu wiadomości. Aby określić dowolny protokół, proszę wpisać *. (Przykład: SMTP, IMAP itd.)"},

             {"oracle.ucs.messaging.config.supportsCancel", "Obsługuje anulowanie"},

             {"oracle.ucs.messaging.config.supportsCancel.desc", "Sygnalizacja, czy program obsługi umożliwia anulowanie wysłanych wiadomości."},

             {"oracle.ucs.messaging.config.supportsReplace", "Obsługuje zastępowanie"},

             {"oracle.ucs.messaging.config.supportsReplace.desc", "Sygnalizacja, czy program obsługi umożliwia zastępowanie wysłanych wiadomości."},

             {"oracle.ucs.messaging.config.supportsStatusPolling", "Obsługuje odpytywania o stan"},

             {"oracle.ucs.messaging.config.supportsStatusPolling.desc", "Sygnalizacja, czy program obsługi umożliwia odpytywanie w celu poznania stanu uprzednio wysłanych wiadomości."},

             {"oracle.ucs.messaging.config.supportsTracking", "Obsługuje śledzenie"},

             {"oracle.ucs.messaging.config.supportsTracking.desc", "Sygnalizacja, czy program obsługi umożliwia śledzenie stanu."},

             {"oracle.ucs.messaging.config.supportedStatusTypes", "Obsługiwane typy stanu"},

             {"oracle.ucs.messaging.config.supportedStatusTypes.desc", "Typy stanu, które program obsługi może wygenerować."},

             {"oracle.ucs.messaging.config.senderAddresses", "Adresy nadawców"},

             {"oracle.ucs.messaging.config.senderAddresses.desc", "Używane w rozsyłaniu wiadomości w celu uzgadniania adresu nadawcy wiadomości. (Przykłady: EMAIL:sender@example.com, EMAIL:sender@example2.com)"},

             {"oracle.ucs.messaging.config.supportedApplicationNames", "Obsługiwane nazwy aplikacji"},

             {"oracle.ucs.messaging.config.supportedApplicationNames.desc", "Używane w rozsyłaniu wiadomości w celu uzgadniania nazwy aplikacji wiadomości. (Przykład: myApp1, myApp2 itd.)"},

             {"oracle.ucs.messaging.config.defaultSenderAddress", "Domyślny adres nadawcy"},

             {"oracle.ucs.messaging.config.defaultSenderAddress.desc", "Adres używany podczas wysyłania wiadomości bez podania adresu nadawcy. (Przykład: EMAIL:sender@example.com)"},

             {"oracle.ucs.messaging.config.sendingQueuesInfo", "Kolejki wysyłania"},

             {"oracle.ucs.messaging.config.sendingQueuesInfo.desc", "Deskryptor kolejek wysyłania używanych między serwerem wiadomości i tym programem obsługi."},
              {"oracle.ucs.messaging.config.ApnsDriver","User Messaging - program obsługi APNS"},

              {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode","Tryb usługi"},
              {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc","Określa, czy jest używane produkcyjne środowisk APN (gateway.push.apple.com:2195 i feedback.push.apple.com:2196), środowisko Sandbox dla APN (gateway.sandbox.push.apple.com:2195 i feedback.sandbox.push.apple.com:2196) czy środowisko lokalne (localhost:2195 i localhost:2196)."},
              {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production","Produkcyjne"},
              {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox","Sandbox"},
              {"oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local","Lokalne"},

              {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName","Nazwa magazynu kluczy"},
              {"oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc","Nazwa magazynu kluczy w KSS, w którym są przechowywane klucz prywatny i certyfikat, używane do komunikacji z APN. Jeśli nie jest używany klucz domyślny, usługom UMS musi być nadane uprawnienie \"odczyt\" w odniesieniu do magazynu kluczy."},

              {"oracle.ucs.messaging.config.ApnsDriver.Alias","Alias"},
              {"oracle.ucs.messaging.config.ApnsDriver.Alias.desc","Alias pary \"klucz prywatny - certyfikat\" w magazynie kluczy. Zalecaną wartością jest identyfikator pakietu aplikacji iOS, taki jak \"com.example.myapp\"."},

              {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint","Punkt dostępowy informacji zwrotnych"},
              {"oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc","Nazwa punktu dostępowego dla przychodzących informacji zwrotnych. Zalecaną wartością jest \"URI:ios:<appId>\", np. \"URI:ios:com.example.myapp\". Nieskonfigurowanie tej wartości oznacza, że aplikacja nie jest zainteresowaną usługą informacji zwrotnych. Należy pamiętać, że zaleca się włączenie odpytywania usługi informacji zwrotnych. W dokumentacji Apple APN stanowczo zaleca się korzystanie z usługi informacji zwrotnych."},

              {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval","Częstotliwość odpytywania usługi informacji zwrotnych"},
              {"oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc","Określa, jak często program obsługi powinien odpytywać usługę informacji zwrotnych."},
              {"oracle.ucs.messaging.config.EmailDriver","User Messaging - program obsługi poczty elektronicznej"},


              {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol","Protokół odbioru poczty elektronicznej"},
              {"oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc","Protokół odbierania poczty elektronicznej. Możliwe wartości to IMAP i POP3."},

              {"oracle.ucs.messaging.config.EmailDriver.autoDelete","Automatyczne usuwanie"},
              {"oracle.ucs.messaging.config.EmailDriver.autoDelete.desc","Określa, czy program obsługi powinien po przetworzeniu wiadomości zaznaczać je jako usunięte. Domyślnie jest wyłączone. W przypadku protokołu POP3 przetworzone wiadomości są zawsze usuwane."},

              {"oracle.ucs.messaging.config.EmailDriver.debug","Tryb wykrywania błędów"},
              {"oracle.ucs.messaging.config.EmailDriver.debug.desc","Określa, czy program obsługi działa w trybie wykrywania błędów. Jeśli włączone, JavaMail będzie wyświetlać na konsoli wszystkie żądania i odpowiedzi przesyłane między programem obsługi poczty elektronicznej a serwerem poczty. Domyślnie jest wyłączone."},

              {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq","Częstotliwość pobierania wiadomości"},
              {"oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc","Częstotliwość pobierania wiadomości z serwera poczty. Jednostką są sekundy, a wartość domyślna to 30 sekund."},

              {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll","Rozłącz po odpytaniu"},
              {"oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc","Czy połączenie z serwerem poczty ma czy nie ma być rozłączane po odpytaniu o wiadomości."},

              {"oracle.ucs.messaging.config.EmailDriver.receiveFolder","Folder wiadomości"},
              {"oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc","Nazwa folderu z którego program obsługi odpytuje wiadomości. Wartością domyślną jest INBOX."},

              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer","Serwer poczty wychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc","Nazwa serwera SMTP. Trzeba podać tylko wtedy, gdy jest wymagane wysyłanie wiadomości pocztą elektroniczną."},

              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort","Port serwera poczty wychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc","Numer portu serwera SMTP. Typowo 25."},

              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity","Zabezpieczenia serwera poczty wychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc","Zabezpieczenia używane przez serwer SMTP. Możliwe wartości to: None, TLS i SSL. Domyślną wartością jest None."},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none","Brak"},

              {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr","Domyślny adres \"Od\""},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc","Już nieużywane. Zamiast tego proszę użyć opcji \"Domyślny adres nadawcy\". Domyślny adres \"Od\" (FROM), jeśli taki nie zostanie podany bezpośrednio w wiadomości wychodzącej."},

              {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername","Nazwa użytkownika poczty wychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc","Nazwa użytkownika używana do identyfikacji SMTP. Wymagana tylko wtedy, gdy serwer SMTP obsługuje identyfikację SMTP."},

              {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword","Hasło poczty wychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc","Nazwa użytkownika używane do identyfikacji SMTP. Wymagane tylko wtedy, gdy serwer SMTP obsługuje identyfikację SMTP."},

              {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer","Serwer poczty przychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc","Nazwa hosta serwera poczty przychodzącej. Wymagana tylko wtedy, gdy instancja programu obsługi obsługuje odbieranie poczty elektronicznej."},

              {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort","Port serwera poczty przychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc","Numer portu serwera IMAP4 (tj. 143 lub 993) lub POP3 (tj. 110 lub 995)."},

              {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL","Włączenie SSL"},
              {"oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc","Określa, czy ma być włączany tryb SSL przy łączeniu się z serwerem IMAP4 lub POP3. Domyślnie jest wyłączone."},

              {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs","ID poczty przychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc","Adresy poczty elektronicznej odpowiadające nazwom użytkowników. Adresy poczty elektronicznej są rozdzielone przecinkami i muszą na liście znajdować się na tej samej pozycji, na której na liście nazw użytkowników występują odpowiadające im nazwy użytkowników. Wymagane tylko wtedy, gdy instancja programu obsługi obsługuje odbieranie poczty elektronicznej."},

              {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs","ID użytkowników poczty przychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc","Lista nazw użytkowników kont pocztowych, w których program obsługi wykonuje operację odpytywania. Nazwy muszą być rozdzielone przecinkami, na przykład jan,ewa. Wymagane tylko wtedy, gdy instancja programu obsługi obsługuje odbieranie poczty elektronicznej."},

              {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords","Hasła poczty przychodzącej"},
              {"oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc","Lista haseł odpowiadających nazwom użytkowników. Hasła są rozdzielone przecinkami i na liście muszą się znajdować na tej samej pozycji, na której na liście nazw użytkowników występują odpowiadające im nazwy użytkowników. Wymagane tylko wtedy, gdy instancja programu obsługi obsługuje odbieranie poczty elektronicznej."},

              {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize","Rozmiar przetwarzanego fragmentu wiadomości"},
              {"oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc","Liczba wiadomości przetwarzanych przy każdym odpytywaniu. Domyślną wartością jest 100."},

              {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable","Wyłącz identyfikację z użyciem tekstu jawnego"},
              {"oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc","Czy do identyfikacji użytkownika IMAP ma być włączona identyfikacja z użyciem tekstu jawnego (polecenie AUTHENTICATE PLAIN). Wartością domyślną jest \"false\" (włączona jest identyfikacja przy użyciu tekstu jawnego)."},
              {"oracle.ucs.messaging.config.ExtensionDriver","User Messaging - program obsługi rozszerzeń"},

              {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint","Punkt końcowy rozszerzenia"},
              {"oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc","Odległy punkt końcowy, do którego mają być dostarczane powiadomienia o rozszerzeniach. Każdy z punktów końcowych musi mieć unikatową kombinację protokołu i odwzorowanej domeny."},

              {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL","URL punktu końcowego"},
              {"oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc","Adres URL nasłuchu odległego punktu końcowego."},

              {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain","Odwzorowana domena"},
              {"oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc","Ten punkt końcowy rozszerzenia będzie używany do dostarczania wiadomości, w których część identyfikatora URI określająca domenę będzie identyczna z tą wartością."},

              {"oracle.ucs.messaging.config.ExtensionDriver.Protocol","Protokół"},
              {"oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc","Ten punkt końcowy rozszerzenia będzie używany do dostarczania wiadomości, w których część identyfikatora URI określająca protokół (schemat) będzie identyczna z tą wartością."},

              {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies","Założenia systemowe dot. bezpieczeństwa"},
              {"oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc","Lista rozdzielonych przecinkami założeń systemowych WS-Security, które mają być stosowane do tego punktu końcowego."},

              {"oracle.ucs.messaging.config.ExtensionDriver.Username","Nazwa użytkownika"},
              {"oracle.ucs.messaging.config.ExtensionDriver.Username.desc","Nazwa użytkownika przekazywana przez nagłówki WS-Security."},

              {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias","Alias magazynu kluczy"},
              {"oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc","Alias magazynu kluczy używany do wyszukiwania publicznych kluczy założeń systemowych WS-Security."},

              {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey","Klucz magazynu uwierzytelnień"},
              {"oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc","Klucz używany do wyszukiwania nazwy użytkownika i hasła (dla WS-Security) z odwzorowania magazynu uwierzytelnień Oracle Web Services Management."},
              {"oracle.ucs.messaging.config.GcmDriver","User Messaging - program obsługi GCM"},

              {"oracle.ucs.messaging.config.GcmDriver.ApiKey","Klucz API"},
              {"oracle.ucs.messaging.config.GcmDriver.ApiKey.desc","Nazwa klucza API. Jest to token identyfikacyjny nadawcy, zapewniający programowi obsługi autoryzowany dostęp do usług Google."},

              {"oracle.ucs.messaging.config.GcmDriver.ServiceMode","Tryb usługi"},
              {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc","Określa środowisko, w którym program obsługi GCM powinien przesyłać powiadomienia. \"Produkcyjne\" oznacza, że powiadomienia będą wysyłane na adres URL https://android.googleapis.com/gcm/send. \"Lokalne\" oznacza, że powiadomienia będą wysyłane na adres URL określony parametrem LocalEndpointURL."},
              {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.production","Produkcyjne"},
              {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox","Sandbox"},
              {"oracle.ucs.messaging.config.GcmDriver.ServiceMode.local","Lokalne"},

              {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL","URL lokalnego punktu końcowego"},
              {"oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc","URL dla usługi GCM. Używany tylko, jeśli tryb usługi (ServiceMode) jest ustawiony na wartość \"Lokalne\" (local). Parametr ten jest wymagany, gdy tryb usługi jest ustawiony na wartość \"Lokalne\". Typową wartością parametru jest http://localhost:7001/gcm/send."},

              {"oracle.ucs.messaging.config.LoopbackDriver","User Messaging - program obsługi testu pętli zwrotnej"},
              {"oracle.ucs.messaging.config.SMPPDriver","User Messaging - program obsługi SMPP"},

              {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId","ID konta SMS"},
              {"oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc","Ta wartość określa adresy, dla których program obsługi SMPP będzie żądał wiadomości z serwera. Wartość ta jest podawana w formie wyrażenia regularnego UNIX. Na przykład \"555\" określa jeden adres, zaś \"^123|^789\" określa wszystkie adresy zaczynające się cyframi 123 lub 789."},

              {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost","Host serwera SMS"},
              {"oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc","Nazwa hosta serwera SMSC (lub adres IP)"},

              {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId","ID systemu nadającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc","ID konta używany do wysyłania wiadomości"},

              {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId","ID systemu odbierającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc","ID konta używany do odbierania wiadomości"},

              {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType","Typ systemu nadającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc","Typ systemu nadającego. Wartością domyślną jest \"Logica\"."},

              {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType","Typ systemu odbierającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc","Typ systemu odbierającego. Wartością domyślną jest \"Logica\"."},

              {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword","Hasło systemu nadającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc","Hasło systemu nadającego."},

              {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword","Hasło systemu odbierającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc","Hasło systemu odbierającego."},

              {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort","Port serwera nadającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc","Numer portu TCP serwera nadającego."},

              {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort","Port serwera odbierającego"},
              {"oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc","Numer portu TCP serwera odbierającego."},

              {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding","Kodowanie domyślne SMSC"},
              {"oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc","Kodowanie odpowiadające domyślnemu alfabetowi SMSC. Wartością domyślną jest \"IA5\""},

              {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding","Preferowane kodowanie"},
              {"oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc","Preferowane kodowanie wiadomości wychodzących. Wartością domyślną jest \"IA5\""},

              {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort","Lokalny port wysyłający"},
              {"oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc","Lokalny port TCP używany przez program obsługi SMPP w celu wysyłania do SMSC."},

              {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort","Lokalny port odbierający"},
              {"oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc","Lokalny port TCP używany przez program obsługi SMPP w celu odbierania z SMSC."},

              {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress","Host lokalnego programu obsługi"},
              {"oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc","Nazwa hosta (lub adres IP) komputera, na którym ten program obsługi działa."},

              {"oracle.ucs.messaging.config.SMPPDriver.WindowSize","Rozmiar okna SMS."},
              {"oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc","Rozmiar okna SMS. Musi być dodatnią liczbą całkowitą. Wartością domyślną jest 1."},

              {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval","Interwał badania"},
              {"oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc","Interwał (w sekundach) wysyłania wiadomości badającej do SMSC. Wartością domyślną jest 30 sekund."},

              {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay","Opóźnienie między sygnałami opóźniającymi"},
              {"oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc","Opóźnienie (w sekundach) między sygnałami opóźniającymi. Wartością domyślną jest 30."},

              {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay","Minimalne opóźnienie między ponowieniami próby związania."},
              {"oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc","Minimalne opóźnienie (w sekundach) między ponowieniami próby związania. Wartością domyślną jest 30."},

              {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer","Dozwolony czas odpowiedzi"},
              {"oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc","Dozwolony czas (w sekundach) między żądaniem a odpowiedzią SMPP. Wartością domyślną jest 30."},

              {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask","Zarejestrowana maska bitów dostarczania."},
              {"oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc","Zarejestrowana maska bitów dostarczania. Wartością domyślną jest 0xFF, która nie zmienia wartości flagi dostarczania."},

              {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull","Ustaw pole \"address_range\" funkcji BIND_RECEIVER na wartość Null"},
              {"oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc","Określa, czy ustawić pole \"address_range\" funkcji BIND_RECEIVER na wartość Null (włączone) czy na SmsAccountId (wyłączone). Domyślnie jest wyłączone."},

              {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed","Dozwolony najwyższy priorytet"},
              {"oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc","Najwyższy priorytet dozwolony w tym programie obsługi. Zakres priorytetów zawiera się w przedziale od 0 (zwykły) do 3 (najwyższy). Wartością domyślną jest 0."},

              {"oracle.ucs.messaging.config.SMPPDriver.BulkSending","Włącz wysyłanie masowe"},
              {"oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc","Określa, czy wysyłanie masowe jest włączone czy wyłączone. Domyślnie jest włączone."},

              {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending","Włącz wysyłanie z uwzględnieniem ładunku"},
              {"oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc","Określa, czy parametr \"message_payload\" jest zawsze używany przy wysyłaniu wiadomości do SMSC. Domyślnie jest wyłączone."},

              {"oracle.ucs.messaging.config.SMPPDriver.SourceTon","Typ numeru adresów ESME"},
              {"oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc","Typ numeru adresów ESME obsługiwanych przez sesję odbiornika SMPP. Wartością domyślną jest 0."},

              {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi","NPI adresu ESME"},
              {"oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc","Wskaźnik planu numerowania (NPI) dla adresów ESME obsługiwanych przez sesję odbiornika SMPP. Wartością domyślną jest 1."},

              {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon","Typ numeru dla miejsca docelowego."},
              {"oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc","Typ numeru dla miejsca docelowego. Wartością domyślną jest 0."},

              {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi","NPI dla miejsca docelowego."},
              {"oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc","Wskaźnik planu numerowania (NPI) dla miejsca docelowego. Wartością domyślną jest 1."},

              {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks","Maksymalna liczba fragmentów"},
              {"oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc","Maksymalna liczba fragmentów wiadomości SMS. Wartością domyślną jest -1 (brak maksimum)."},

              {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize","Rozmiar fragmentu wiadomości"},
              {"oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc","Rozmiar poszczególnych fragmentów wiadomości SMS. Wartością domyślną jest 160."},
              {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode","Obsługuje tryb wiadomości typu datagram"},
              {"oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc","Obsługuje tryb wiadomości typu datagram. Domyślnie jest wyłączone."},

              {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending","Obsługuje wysyłanie długich wiadomości"},
              {"oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc","Obsługuje wysyłanie łączonych wiadomości. Domyślnie jest włączone."},
              {"oracle.ucs.messaging.config.TwitterDriver","User Messaging - program obsługi Twittera"},

              {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode","Tryb identyfikacji"},
              {"oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc","Tryb identyfikacji"},

              {"oracle.ucs.messaging.config.TwitterDriver.Username","Nazwa użytkownika"},
              {"oracle.ucs.messaging.config.TwitterDriver.Username.desc","Nazwa użytkownika"},

              {"oracle.ucs.messaging.config.TwitterDriver.Password","Hasło"},
              {"oracle.ucs.messaging.config.TwitterDriver.Password.desc","Hasło"},

              {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey","Klucz konsumenta"},
              {"oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc","Klucz konsumenta"},

              {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret","Obiekt \"secret\" konsumenta"},
              {"oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc","Obiekt \"secret\" konsumenta"},

              {"oracle.ucs.messaging.config.TwitterDriver.AccessToken","Token dostępu"},
              {"oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc","Token dostępu"},

              {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret","Obiekt \"secret\" tokenu dostępu"},
              {"oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc","Obiekt \"secret\" tokenu dostępu"},
              {"oracle.ucs.messaging.config.XMPPDriver","User Messaging - program obsługi XMPP"},

              {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost","Host serwera IM"},
              {"oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc","Nazwa hosta serwera Jabber/XMPP."},

              {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort","Port serwera IM"},
              {"oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc","Port serwera Jabber/XMPP (wartością domyślną jest \"5222\")."},

              {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername","Nazwa użytkownika serwera IM"},
              {"oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc","Nazwa użytkownika Jabber/XMPP używana do logowania. Można także podać pełny identyfikator Jabber, jeśli nazwa domeny jest inna niż nazwa hosta serwera Jabber/XMPP (np. oracleagent1@host.com). (Uwaga: Zostanie podjęta próba zarejestrowania tego konta użytkownika, jeśli ono jeszcze nie istnieje a serwer obsługuje rejestrację kont.)"},

              {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword","Hasło serwera IM"},
              {"oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc","Hasło odpowiadające wymienionej powyżej nazwie użytkownika."},
              {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode","Tryb zabezpieczeń"},
              {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc","Tryb zabezpieczeń używany przy nawiązywaniu połączenia z serwerem. Dostępne opcje: \"Brak\" (zabezpieczenia zostaną wyłączone i będą używane wyłącznie połączenia nieszyfrowane), TLS (będą używane zabezpieczenia z użyciem szyfrowania TLS, gdy tylko protokół ten będzie dostępny), SSL (będą używane zabezpieczenia z użyciem szyfrowania SSL). Domyślnym trybem zabezpieczeń jest TLS."},
              {"oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none","Brak"},

              {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled","Włącz identyfikację SASL"},
              {"oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc","Czy podczas logowania do serwera ma być używana identyfikacja SASL. Jeśli identyfikacja SASL zakończy się niepowodzeniem, program obsługi spróbuje użyć identyfikacji innej niż SASL. Domyślnie identyfikacja SASL jest włączona."},
              {"oracle.ucs.messaging.config.MessagingConfig.description","Konfiguracyjny MBean programu obsługi wiadomości UCS."},

              {"oracle.ucs.messaging.config.MessagingConfig.getMessageBundle","Uzyskiwanie nazwy klasy MessageBundle dla kluczy odwzorowywanych na opis właściwości programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes","Uzyskiwanie listy wszystkich możliwych typów dostarczania wiadomości."},

              {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfig","Uzyskiwanie konfiguracji dla podanego programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig","Uzyskiwanie konfiguracji dla podanego programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig","Uzyskiwanie konfiguracji dla podanego programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs","Uzyskiwanie nazw obiektów dla wszystkich konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig","Uzyskiwanie nazwy obiekty dla danej konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig","Uzyskiwanie nazwy obiekty dla danej konfiguracji programu obsługi na poziomie klastera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig","Uzyskiwanie nazwy obiekty dla danej konfiguracji programu obsługi na poziomie zarządzanego serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.setDriverConfig","Aktualizacja konfiguracji dla podanego programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.updateDriverName","Aktualizacja nazwy podanego programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.createDriverConfig","Tworzenie nowej konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig","Tworzenie nowej konfiguracji programu obsługi na poziomie klastera."},

              {"oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig","Tworzenie nowej konfiguracji programu obsługi na poziomie zarządzanego serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig","Usuwanie istniejącej konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig","Usuwanie istniejącej konfiguracji programu obsługi dla klastera."},

              {"oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig","Usuwanie istniejącej konfiguracji programu obsługi dla zarządzanego serwera."},
              {"oracle.ucs.messaging.config.MessagingConfig.getDriverTypes","Uzyskiwanie dostępnych typów programów obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate","Uzyskiwanie szablonu konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.createServerConfig","Tworzenie nowej konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig","Tworzenie nowej konfiguracji serwera na poziomie klastera."},

              {"oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig","Tworzenie nowej konfiguracji serwera na poziomie zarządzanego serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getServerConfig","Uzyskiwanie konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig","Uzyskiwanie konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig","Uzyskiwanie konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getServerConfigs","Uzyskiwanie nazw obiektów dla wszystkich konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig","Uzyskiwanie nazwy obiekty dla danej konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig","Uzyskiwanie nazwy obiekty dla danej konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig","Uzyskiwanie nazwy obiekty dla danej konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.removeServerConfig","Usuwanie istniejącej konfiguracji serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig","Usuwanie istniejącej konfiguracji serwera dla klastera."},

              {"oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig","Usuwanie istniejącej konfiguracji serwera dla zarządzanego serwera."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class","Konfiguracja serwera"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo","Domyślny zbiór kolejek, z których aplikacja będzie pobierała odebrane wiadomości. Format tej wartości jest następujący: JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster","Nazwa klastera"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server","Nazwa zarządzanego serwera"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay","Opóźnienie odroczonego przetwarzania możliwej zduplikowanej wiadomości."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo","Kolejka, z której motor będzie pobierał zakolejkowane wiadomości. Format tej wartości jest następujący: JNDIQueueConnectionFactoryName:JNDIQueueName"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo","Zbiór kolejek, z których motor będzie pobierał odebrane wiadomości. Format tej wartości jest następujący: JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo","Zbiór kolejek, z których motor będzie pobierał wysłane wiadomości. Format tej wartości jest następujący: JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext","Nazwa kontekstu JPS (Java Platform Security) używanego podczas uzyskiwania instancji usługi magazynu tożsamości. Puste wartości prowadzą do domyślnego kontekstu JPS."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled","Włączenie raportowania stanu otrzymanej wiadomości - jeśli \"false\", biblioteka kliencka nie będzie zwracała (do motoru) stanu dostarczenia."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault","Domyślna liczba automatycznych ponownych wysłań po nieudanej próbie dostarczenia."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay","Opóźnienie (w sekundach) między automatycznymi ponownymi wysłaniami."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax","Maks. liczba automatycznych ponownych wysłań po nieudanej próbie dostarczenia."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal","Domyślny używany użytkownik systemowy."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout","Czas oczekiwania (limit czasu), gdy flaga sesji jest ustawiona przez program obsługi lub aplikację klienta Messaging"},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes","Zbiór typów dostarczania obsługiwanych przez ten serwer."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled","Włączenie białej listy dla wiadomości wychodzących."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList","Zbiór adresów - umieszczonych na białej liście - wiadomości wychodzących. Adresy rozdzielone przecinkiem, bez spacji."},

              {"oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration","Wszystkie właściwości konfiguracji."},
              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class","Konfiguracja programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name","Nazwa konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type","Typ programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties","Właściwości konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName","Nazwa właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue","Wartość właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config","Konfiguracja programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster","Nazwa klastera"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server","Nazwa zarządzanego serwera"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled","Włączone"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName","Istniejąca nazwa konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName","Zaktualizowana nazwa konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName","Uzyskiwanie nazwy konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType","Uzyskiwanie typu programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster","Uzyskiwanie nazwy klastera"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties","Uzyskiwanie właściwości konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty","Uzyskiwanie właściwości konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty","Ustawianie właściwości konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration","Ustawianie wszystkich właściwości konfiguracji i grup"},

              {"oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties","Zwraca listę tablicową (ArrayList) elementów właściwości z atrybutami Name, Value, Type, Description, Mandatory, EncodedCredential i AllowedValues konfiguracji programu obsługi."},

              {"oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties","Lista tablicową (ArrayList) elementów właściwości z atrybutami Name, Value, Type, Description, Mandatory, EncodedCredential i AllowedValues konfiguracji programu obsługi."},
              {"oracle.ucs.messaging.config.MessagingConfig.getProperty","Uzyskiwanie wartości podanej właściwości."},

              {"oracle.ucs.messaging.config.MessagingConfig.setProperty","Ustawianie wartości podanej właściwości."},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.name","Nazwa właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.value","Wartość właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.type","Właściwość konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.description","Opis właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.mandatory","Flaga wymagania"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.propertyType","Typ właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues","Dozwolone wartości"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.class","Właściwość konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfig.Property.encoded","Flaga zakodowanych uwierzytelnień"},
              {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class","Dozwolona wartość"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value","Wartość"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label","Zlokalizowana wartość"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class","Szablon właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name","Nazwa właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label","Zlokalizowana nazwa"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description","Opis właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory","Wymagane"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency","Zależność wymagana"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded","Flaga zakodowanych uwierzytelnień"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue","Wartość domyślna"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly","Flaga \"Tylko do odczytu\""},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type","Typ właściwości"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern","Wzorzec właściwości (wyr. regularne)"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup","Edycja grupy"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues","Dozwolone wartości"},
              {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class","Szablon konfiguracji programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type","Typ programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label","Zlokalizowany typ programu obsługi"},

              {"oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties","Właściwości"}

  };
}
