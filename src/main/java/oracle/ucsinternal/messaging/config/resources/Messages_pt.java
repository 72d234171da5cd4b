/*
 * Supplies the Portuguese ("pt") texts for a resource bundle whose keys name messaging
 * configuration settings, driver properties and management operations. The whole class is one
 * static two-column table: each row pairs a lookup key with its display text. The
 * `java.util.ResourceBundle` machinery loads the class by its name, calls getContents once, and
 * builds its key lookup from the returned rows. Nothing needs to be called in any set order.
 * Callers only pass a key and get back the matching string, or fall through to a parent bundle
 * when the key is absent here.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * `ResourceBundle.getBundle` finds this class by appending "_pt" to the base name, so the class
 * name must keep that suffix for Portuguese locales to reach it. `ListResourceBundle` provides all
 * lookup behaviour: `getString(key)` searches this table first. If the key is missing, it moves on
 * to the parent chain, such as the base Messages bundle. `MissingResourceException` is thrown only
 * when no bundle in the chain holds the key. Keys are matched exactly and case-sensitively, so
 * "capability.Send" and "capability.send" would be different entries.
 */
public class Messages_pt extends ListResourceBundle
{
  /**
   * `ListResourceBundle` calls this lazily, on the first lookup, and copies every row into its own
   * hash map. Later lookups never come back here. Each row must be a two-element array whose first
   * element is a non-null String key and whose second is a non-null value. A null in either place
   * makes the bundle fail with `NullPointerException` while it builds that map. If a key occurs
   * twice, the later row's text replaces the earlier one.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the single static array itself rather than a fresh copy on each call.
    // `ListResourceBundle` reads the array only once when it builds its lookup map, so the bundle
    // keeps the texts it found at that first read.
    return messages_;
  }

  /**
   * Base name to give `ResourceBundle.getBundle`; it is this class's fully qualified name minus
   * the "_pt" locale suffix. With a locale whose language is "pt", the standard candidate search
   * tries "...Messages_pt" and so loads this class. Other locales reach their own suffixed classes
   * or the base bundle under the same name. If this string and the package or class names drift
   * apart, lookups stop finding the localized texts.
   */
  public static final String RESOURCE_BUNDLE_BASENAME = "oracle.ucsinternal.messaging.config.resources.Messages";

  /**
   * The table rows, in {key, text} form. Settings usually come in pairs: a plain key holds the
   * short label and the same key plus ".desc" holds the longer help text. For example, looking up
   * "oracle.ucs.messaging.config.cost" returns "Custo", and looking up
   * "oracle.ucs.messaging.config.cost.desc" returns its help sentence. Keys ending in a value
   * name, such as ".ServiceMode.local" or ".capability.Both", label single choices of a setting.
   * Row order does not affect lookup, because the rows end up in a hash map. The field is final,
   * so the reference never changes, though the inner arrays are ordinary mutable arrays.
   */
  static final private Object[][] messages_ = { { "oracle.ucs.messaging.config.supportedDeliveryTypes", "Tipos de Entrega Suportados" },
      { "oracle.ucs.messaging.config.supportedDeliveryTypes.desc", "Tipos de Entrega que este driver tem capacidade de processar." },
      { "oracle.ucs.messaging.config.supportedContentTypes", "Tipos de Conteúdo Suportados" },
      { "oracle.ucs.messaging.config.supportedContentTypes.desc", "Tipos de conteúdo de mensagens que este driver tem capacidade de processar." },
      { "oracle.ucs.messaging.config.capability", "Capacidade" }, { "oracle.ucs.messaging.config.capability.desc", "Indicação de que o driver suporta envio de mensagens, receção de mensagens ou ambos." }, { "oracle.ucs.messaging.config.capability.Send", "Enviar" },
      { "oracle.ucs.messaging.config.capability.Receive", "Receber" }, { "oracle.ucs.messaging.config.capability.Both", "Ambos" }, { "oracle.ucs.messaging.config.cost", "Custo" },
      { "oracle.ucs.messaging.config.cost.desc",
          "Utilizado no encaminhamento de mensagens. 0 é o menos dispendioso e 10 é o mais dispendioso. Será utilizado 0 se não estiver nenhum valor definido." },
      { "oracle.ucs.messaging.config.speed", "Velocidade" },
      { "oracle.ucs.messaging.config.speed.desc", "Utilizado no encaminhamento de mensagens. 0 é o mais lento e 10 é o mais rápido. Será utilizado 0 se não estiver nenhum valor definido." },
      { "oracle.ucs.messaging.config.supportedCarriers", "Operadores Suportados" },
      { "oracle.ucs.messaging.config.supportedCarriers.desc", "Utilizado no encaminhamento de mensagens. Introduza * para qualquer operador. (Exemplo: Empresa1, Empresa2, etc.)" },
      { "oracle.ucs.messaging.config.supportedProtocols", "Protocolos Suportados" },
      { "oracle.ucs.messaging.config.supportedProtocols.desc", "Utilizado no encaminhamento de mensagens. Introduza * para qualquer protocolo. (Exemplo: SMTP, IMAP, etc.)" },
      { "oracle.ucs.messaging.config.supportsCancel", "Suporta Cancelamento" }, { "oracle.ucs.messaging.config.supportsCancel.desc", "Indicação de que o driver suporta o cancelamento de mensagens enviadas." },
      { "oracle.ucs.messaging.config.supportsReplace", "Suporta Substituição" }, { "oracle.ucs.messaging.config.supportsReplace.desc", "Indicação de que o driver suporta a substituição de mensagens enviadas." },
      { "oracle.ucs.messaging.config.supportsStatusPolling", "Suporta Sondagem do Estado" },
      { "oracle.ucs.messaging.config.supportsStatusPolling.desc", "Indicação de que o driver suporta a sondagem do estado das mensagens enviadas anteriormente." },
      { "oracle.ucs.messaging.config.supportsTracking", "Suporta Controlo" }, { "oracle.ucs.messaging.config.supportsTracking.desc", "Indicação de que o driver suporta o controlo do estado." },
      { "oracle.ucs.messaging.config.supportedStatusTypes", "Tipos de Estado Suportados" },
      { "oracle.ucs.messaging.config.supportedStatusTypes.desc", "Tipos de estado que o driver tem capacidade de gerar." },
      { "oracle.ucs.messaging.config.senderAddresses", "Endereços de Remetentes" },
      { "oracle.ucs.messaging.config.senderAddresses.desc",
          "Utilizado no encaminhamento de mensagens através da correspondência com o endereço do remetente da mensagem. (Exemplos: EMAIL:remetente@exemplo.com, EMAIL:remetente@exemplo2.com)" },
      { "oracle.ucs.messaging.config.supportedApplicationNames", "Nomes de Aplicações Suportados" },
      { "oracle.ucs.messaging.config.supportedApplicationNames.desc",
          "Utilizado no encaminhamento de mensagens através da correspondência com o nome da aplicação da mensagem. (Exemplo: aplicPrivada1, aplicPrivada2, etc.)" },
      { "oracle.ucs.messaging.config.defaultSenderAddress", "Endereço do Remetente por Omissão" },
      { "oracle.ucs.messaging.config.defaultSenderAddress.desc", "Endereço utilizado quando a mensagem enviada não tem endereço do remetente. (Exemplo: EMAIL:remetente@exemplo.com)" },
      { "oracle.ucs.messaging.config.sendingQueuesInfo", "Filas de Espera de Envio" },
      { "oracle.ucs.messaging.config.sendingQueuesInfo.desc", "Descritor das filas de espera de envio utilizadas entre o servidor do serviço de mensagens e este driver." },

      { "oracle.ucs.messaging.config.ApnsDriver", "Driver de APNS do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode", "Modo de Serviço" },
      { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc",
          "Determina se é utilizado o ambiente de produção do APNs (gateway.push.apple.com:2195 e feedback.push.apple.com:2196), o ambiente de sandbox do APNs (gateway.sandbox.push.apple.com:2195 e feedback.sandbox.push.apple.com:2196) ou um ambiente local (localhost:2195 e localhost:2196)." },
      { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production", "Produção" }, { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox", "Sandbox" }, { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local", "Local" },

      { "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName", "Nome do Depósito de Chaves" },
      { "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc",
          "Nome do depósito de chaves no KSS que contém a chave privada e o certificado utilizados para comunicação com o APNs. É necessário conceder ao UMS permissão de leitura para o depósito de chaves se for utilizado um depósito de chaves não assumido por omissão." },

      { "oracle.ucs.messaging.config.ApnsDriver.Alias", "Pseudónimo" },
      { "oracle.ucs.messaging.config.ApnsDriver.Alias.desc", "Pseudónimo para o par chave privada/certificado no depósito de chaves. O valor recomendado é o identificador da agregação da aplicação do iOS, tal como 'com.exemplo.aplicprivada'" },

      { "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint", "Ponto de Acesso aos Comentários" },
      { "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc",
          "Nome do ponto de acesso utilizado para as mensagens de comentários de entrada. O valor recomendado é 'URI:ios:<IDaplic>'; por exemplo, 'URI:ios:com.exemplo.aplicprivada'. A não configuração deste valor significa que a aplicação não está interessada no serviço de comentários. Tenha em atenção que é recomendado ativar a sondagem do serviço de comentários. A documentação do APNs da Apple recomenda vivamente a utilização do serviço de comentários." },

      { "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval", "Intervalo de Tentativas de Repetição de Comentários" },
      { "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc", "Indica a frequência com que o driver deve sondar do serviço de comentários." },

      { "oracle.ucs.messaging.config.EmailDriver", "Driver de Correio Eletrónico do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol", "Protocolo de Receção de Correio Eletrónico" },
      { "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc", "Protocolo de receção de correio eletrónico. Os valores possíveis são IMAP e POP3." },

      { "oracle.ucs.messaging.config.EmailDriver.autoDelete", "Apagamento Automático" },
      { "oracle.ucs.messaging.config.EmailDriver.autoDelete.desc", "Especifica se o driver deve marcar as mensagens como apagadas depois de terem sido processadas. O valor por omissão é desativado. Para o protocolo POP3, as mensagens são sempre apagadas depois de serem processadas." },

      { "oracle.ucs.messaging.config.EmailDriver.debug", "Modo de Depuração" },
      { "oracle.ucs.messaging.config.EmailDriver.debug.desc", "Especifica se o driver está a ser executado no modo de depuração. Quando estiver ativado, o JavaMail imprimirá os pedidos e as respostas entre o driver de correio eletrónico e o servidor de correio para a consola. O valor por omissão é desativado." },

      { "oracle.ucs.messaging.config.EmailDriver.checkMailFreq", "Frequência de Obtenção de Mensagens" },
      { "oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc", "Frequência de obtenção de mensagens a partir do servidor de correio. A unidade está em segundos e o valor por omissão é 30 segundos." },

      { "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll", "Desligar após chamada" },
      { "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc", "Especifica se a ligação ao servidor de correio eletrónico deve ser desligada ou não após a chamada de mensagens." },

      { "oracle.ucs.messaging.config.EmailDriver.receiveFolder", "Pasta de Mensagens" },
      { "oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc", "Nome da pasta a partir da qual o driver chama as mensagens. O valor por omissão é Caixa de Entradas." },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer", "Servidor para Envio de Correio" },
      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc", "Nome do servidor de SMTP. Obrigatório apenas se o envio de correio eletrónico for necessário." },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort", "Porta do Servidor para Envio de Correio" },
      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc", "Número da porta do servidor de SMTP. Normalmente, 25." },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity", "Permissão de Acesso do Servidor para Envio de Correio" },
      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc", "A permissão de acesso utilizada pelo servidor de SMTP. Os valores possíveis são None, TLS e SSL. O valor por omissão é None." },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none", "Nenhum" },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr", "Endereço De por Omissão" },
      { "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc", "Recusado. Utilize antes Endereço do Remetente por Omissão. O endereço DE por omissão (se não for fornecido nenhum na mensagem enviada)." },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingUsername", "Nome de Utilizador de Envio" },
      { "oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc",
          "Nome de utilizador utilizado na autenticação de SMTP. Obrigatório apenas se a autenticação de SMTP for suportada pelo servidor de SMTP." },

      { "oracle.ucs.messaging.config.EmailDriver.outgoingPassword", "Senha de Envio" },
      { "oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc", "Senha utilizada na autenticação de SMTP. Obrigatória apenas se a autenticação de SMTP for suportada pelo servidor de SMTP." },

      { "oracle.ucs.messaging.config.EmailDriver.incomingMailServer", "Servidor para Receção de Correio" },
      { "oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc",
          "Nome do host do servidor para receção de correio. Obrigatório apenas se a receção de correio eletrónico for suportada na instância do driver." },

      { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort", "Porta do Servidor para Receção de Correio" },
      { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc", "Número da porta do servidor de IMAP4 (por exemplo, 143 ou 993) ou POP3 (por exemplo, 110 ou 995)." },

      { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL", "Ativar SSL" },
      { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc", "Especifica se deve ser ativada ou não a autenticação SSL quando ligar ao servidor de IMAP4 ou POP3. O valor por omissão é desativado." },

      { "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs", "IDs de Receção de Correio" },
      { "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc",
          "Endereços de correio eletrónico correspondentes aos nomes de utilizador. Cada endereço de correio eletrónico é separado por vírgula e é necessário que resida na mesma posição da lista em que o nome de utilizador correspondente aparece na lista de nomes de utilizador. Obrigatório apenas se a receção de correio eletrónico for suportada na instância do driver." },

      { "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs", "IDs de Utilizador de Receção" },
      { "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc",
          "Lista de nomes de utilizador das contas de correio a partir das quais a instância do driver efetua a chamada. É necessário que cada nome seja separado por vírgula, como, por exemplo, foo,bar. Obrigatório apenas se a receção de correio eletrónico for suportada na instância do driver." },

      { "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords", "Senha de Receção" },
      { "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc",
          "Lista de senhas correspondentes aos nomes de utilizador. Cada senha é separada por vírgula e é necessário que resida na mesma posição da lista em que o nome de utilizador correspondente aparece na lista de nomes de utilizador. Obrigatório apenas se a receção de correio eletrónico for suportada na instância do driver." },

      { "oracle.ucs.messaging.config.EmailDriver.processingChunkSize", "Dimensão do Chunk de Processamento de Mensagens" },
      { "oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc", "Número de mensagens em processamento por cada chamada de mensagem. O valor por omissão é 100." },

      { "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable", "Desativar Autenticação de Texto Simples" },
      { "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc",
          "Especifica se deve ser desativada ou não a autenticação de texto simples (comando AUTHENTICATE PLAIN) para autenticação de utilizadores de IMAP. O valor por omissão é 'false' (ou seja, a autenticação de texto simples está ativada)." },

      { "oracle.ucs.messaging.config.ExtensionDriver", "Driver da Extensão do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint", "Ponto Final da Extensão" },
      { "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc",
          "Ponto final remoto no qual serão entregues as notificações da extensão. É necessário que cada ponto final tenha uma combinação distinta de protocolo e domínio com correspondência." },
      { "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL", "URL do Ponto Final" }, { "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc", "URL do listener do ponto final remoto." },
      { "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain", "Domínio com Correspondência" },
      { "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc",
          "Este ponto final da extensão será utilizado para entregar mensagens em que a parte do domínio do URI do destinatário corresponde a este valor." },
      { "oracle.ucs.messaging.config.ExtensionDriver.Protocol", "Protocolo" },
      { "oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc",
          "Este ponto final da extensão será utilizado para entregar mensagens em que a parte do protocolo (esquema) do URI do destinatário corresponde a este valor." },

      { "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies", "Perfis de Permissão de Acesso" },
      { "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc", "Lista separada por vírgulas dos perfis de WS-Security para aplicação a este ponto final." },
      { "oracle.ucs.messaging.config.ExtensionDriver.Username", "Nome de Utilizador" },
      { "oracle.ucs.messaging.config.ExtensionDriver.Username.desc", "Nome de utilizador para propagação através dos cabeçalhos de WS-Security." },
      { "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias", "Pseudónimo do Depósito de Chaves" },
      { "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc", "Pseudónimo do Depósito de Chaves para utilização na procura de chaves públicas de perfis de WS-Security." },
      { "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey", "Chave do Depósito de Credenciais" },
      { "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc",
          "Chave para utilização na procura do nome de utilizador e senha do WS-Security a partir do mapa do depósito de credenciais do Oracle Web Services Management." },

      { "oracle.ucs.messaging.config.GcmDriver", "Driver de GCM do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.GcmDriver.ApiKey", "Chave da API" },
      { "oracle.ucs.messaging.config.GcmDriver.ApiKey.desc", "Nome da chave da API. Um símbolo de autorização do remetente que fornece ao driver acesso autorizado para os serviços do Google." },
      { "oracle.ucs.messaging.config.GcmDriver.ServiceMode", "Modo de Serviço" },
      { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc",
          "Determina o ambiente para o qual o driver de GCM deve enviar as notificações. Produção significa que as notificações são enviadas para o URL https://android.googleapis.com/gcm/send. Local significa que as notificações são enviadas para o URL especificado no parâmetro LocalEndpointURL." },
      { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.production", "Produção" }, { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox", "Sandbox" }, { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.local", "Local" },
      { "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL", "URL do Ponto Final Local" },
      { "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc", "URL do serviço GCM. Só é utilizado se o valor de ServiceMode estiver definido como local. O parâmetro é obrigatório quando o ServiceMode está definido como local. O valor típico do parâmetro é http://localhost:7001/gcm/send." },

      { "oracle.ucs.messaging.config.LoopbackDriver", "Driver de Teste de Loopback do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.SMPPDriver", "Driver de SMPP do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId", "ID da Conta de SMS" },
      { "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc",
          "Este valor indica os endereços para os quais o driver de SMPP está a pedir mensagens do servidor. O valor é especificado como uma Expressão Regular de UNIX. Por exemplo, \"555\" especifica um endereço único e \"^123|^789\" indica todos os endereços que começam por 123 ou 789." },
      { "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost", "Host do Servidor de SMS" }, { "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc", "Nome do host do servidor de SMSC (ou endereço IP)" },
      { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId", "ID do Sistema Transmissor" }, { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc", "ID da conta utilizada para enviar mensagens" },
      { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId", "ID do Sistema Recetor" }, { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc", "ID da conta utilizada para receber mensagens" },
      { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType", "Tipo de Sistema Transmissor" },
      { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc", "Tipo de sistema transmissor. O valor por omissão é 'Logica'." },
      { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType", "Tipo de Sistema Recetor" },
      { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc", "Tipo de sistema recetor. O valor por omissão é 'Logica'." },
      { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword", "Senha do Sistema Transmissor" },
      { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc", "Senha do sistema transmissor." },
      { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword", "Senha do Sistema Recetor" },
      { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc", "Senha do sistema recetor." },
      { "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort", "Porta do Servidor Transmissor" },
      { "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc", "Número da porta de TCP do servidor transmissor." },
      { "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort", "Porta do Servidor Recetor" },
      { "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc", "Número da porta de TCP do servidor recetor." },
      { "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding", "Codificação por Omissão do SMSC" },
      { "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc", "Codificação correspondente ao Alfabeto por Omissão de SMSC. O valor por omissão é 'IA5'" },
      { "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding", "Codificação Preferida" },
      { "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc", "Codificação Preferida para mensagens enviadas. O valor por omissão é 'IA5'" },
      { "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort", "Porta de Envio Local" },
      { "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc", "Porta de TCP local utilizada pelo driver de SMPP para enviar para o SMSC." },
      { "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort", "Porta de Receção Local" },
      { "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc", "Porta de TCP local utilizada pelo driver de SMPP para receber do SMSC." },
      { "oracle.ucs.messaging.config.SMPPDriver.LocalAddress", "Host do Driver Local" },
      { "oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc", "Nome do host ou endereço IP do computador no qual este driver está a ser executado." },
      { "oracle.ucs.messaging.config.SMPPDriver.WindowSize", "Dimensão da Janela de SMS" },
      { "oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc", "Dimensão da janela de SMS. É necessário que seja um número inteiro positivo. O valor por omissão é 1." },
      { "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval", "Intervalo de Consulta" },
      { "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc", "Intervalo, em segundos, para enviar uma mensagem de consulta para o SMSC. O valor por omissão é 30 segundos." },
      { "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay", "Atraso entre Reduções da Velocidade" },
      { "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc", "Atraso entre reduções da velocidade em segundos. O valor por omissão é 30." },
      { "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay", "Atraso Mínimo entre Repetições da Associação" },
      { "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc", "Atraso mínimo (em segundos) entre as tentativas de repetição da associação. O valor por omissão é 30." },
      { "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer", "Tempo de Resposta Permitido" },
      { "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc", "Período de tempo permitido entre o pedido e a resposta de SMPP, em segundos. O valor por omissão é 30" },
      { "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask", "Máscara de Bits de Entrega Registada" },
      { "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc", "Máscara de bits de entrega registada. O valor por omissão é 0xFF, o que não altera o valor do indicador de entrega." },
      { "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull", "Definir campo 'address_range' de BIND_RECEIVER como null" },
      { "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc",
          "Especifica se o campo 'address_range' de BIND_RECEIVER deve ser definido como null (ativado) ou SmsAccountId (desativado). O valor por omissão é desativado." },
      { "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed", "Prioridade Máxima Permitida" },
      { "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc", "A prioridade máxima permitida neste driver. O intervalo situa-se entre 0 (normal) e 3 (máximo). O valor por omissão é 0." },
      { "oracle.ucs.messaging.config.SMPPDriver.BulkSending", "Ativar Envio em Grupo" }, { "oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc", "Especifica se o envio em grupo está ativado ou desativado. O valor por omissão é ativado." },
      { "oracle.ucs.messaging.config.SMPPDriver.PayloadSending", "Utilizar Envio de Payload" },
      { "oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc", "Especifica se o parâmetro 'message_payload' é sempre utilizado no envio de mensagens para o SMSC. O valor por omissão é desativado." },
      { "oracle.ucs.messaging.config.SMPPDriver.SourceTon", "Tipo de Número para Endereço de ESME" },
      { "oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc", "Tipo de Número para endereços de ESME através da sessão recetora de SMPP. O valor por omissão é 0." },
      { "oracle.ucs.messaging.config.SMPPDriver.SourceNpi", "NPI para Endereço de ESME" },
      { "oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc", "Indicador do Plano de Numeração (NPI) para endereços de ESME através da sessão recetora de SMPP. O valor por omissão é 1." },
      { "oracle.ucs.messaging.config.SMPPDriver.DestinationTon", "Tipo de Número para Destino" },
      { "oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc", "Tipo de Número para o destino. O valor por omissão é 0." },
      { "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi", "NPI para Destino" },
      { "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc", "Indicador do Plano de Numeração para o destino. O valor por omissão é 1." },
      { "oracle.ucs.messaging.config.SMPPDriver.MaxChunks", "Número Máximo de Chunks da Mensagem" },
      { "oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc", "Número máximo de chunks de SMS de uma mensagem. O valor por omissão é -1 (sem máximo)." },
      { "oracle.ucs.messaging.config.SMPPDriver.ChunkSize", "Dimensão do Chunk de Mensagem" },
      { "oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc", "Dimensão de cada chunk de mensagem SMS. O valor por omissão é 160." },
      { "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode", "Suporta Modo de Mensagem de Datagrama" },
      { "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc", "Suporta o Modo de Mensagem de Datagrama. O valor por omissão é desativado." },
      { "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending", "Suporta Envio de Mensagens Longas" },
      { "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc", "Suporta o envio de mensagens concatenadas. O valor por omissão é ativado." },

      { "oracle.ucs.messaging.config.TwitterDriver", "Driver do Twitter do Serviço de Mensagens do Utilizador" },
      { "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode", "Modo de Autenticação" }, { "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc", "Modo de Autenticação" },
      { "oracle.ucs.messaging.config.TwitterDriver.Username", "Nome de Utilizador" }, { "oracle.ucs.messaging.config.TwitterDriver.Username.desc", "Nome de Utilizador" },
      { "oracle.ucs.messaging.config.TwitterDriver.Password", "Senha" }, { "oracle.ucs.messaging.config.TwitterDriver.Password.desc", "Senha" },
      { "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey", "Chave do Consumidor" }, { "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc", "Chave do Consumidor" },
      { "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret", "Segredo do Consumidor" }, { "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc", "Segredo do Consumidor" },
      { "oracle.ucs.messaging.config.TwitterDriver.AccessToken", "Símbolo de Acesso" }, { "oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc", "Símbolo de Acesso" },
      { "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret", "Segredo do Símbolo de Acesso" },
      { "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc", "Segredo do Símbolo de Acesso" },

      { "oracle.ucs.messaging.config.XMPPDriver", "Driver de XMPP do Serviço de Mensagens do Utilizador" },

      { "oracle.ucs.messaging.config.XMPPDriver.IMServerHost", "Host do Servidor de IM" }, { "oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc", "Nome do host do servidor do Jabber/XMPP." },
      { "oracle.ucs.messaging.config.XMPPDriver.IMServerPort", "Porta do Servidor de IM" }, { "oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc", "Porta do servidor do Jabber/XMPP correspondente (o valor por omissão é '5222')." },
      { "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername", "Nome de Utilizador do Servidor de IM" },
      { "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc",
          "Nome de utilizador do Jabber/XMPP para entrada em sessão. Também é possível introduzir uma ID do Jabber completa se o respetivo nome do domínio for diferente do nome do host do servidor do Jabber/XMPP (por ex.: 'oracleagent1@host.com'). (Nota: Será efetuada uma tentativa de registo desta conta do utilizador, se não existir e o servidor suportar o registo de contas.)" },
      { "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword", "Senha do Servidor de IM" },
      { "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc", "Senha correspondente ao nome de utilizador acima apresentado." },
      { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode", "Modo de Permissão de Acesso" },
      { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc",
          "O modo de permissão de acesso que deve ser utilizado na ligação ao servidor. As opções disponíveis são: None (a permissão de acesso está desativada e só são utilizadas ligações descodificadas), TLS (a permissão de acesso através da codificação TLS é utilizada sempre que estiver disponível), SSL (é utilizada a permissão de acesso através da codificação SSL). O modo de permissão de acesso por omissão é TLS." },
      { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none", "Nenhum" },
      { "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled", "Ativar Autenticação SASL" },
      { "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc",
          "Especifica se a autenticação SASL deve ser utilizada ou não na entrada em sessão no servidor. Se a autenticação SASL falhar, o driver tentará utilizar a autenticação não SASL. Por omissão, a SASL está ativada." },

      { "oracle.ucs.messaging.config.MessagingConfig.description", "MBean de Configuração do Driver do UCS Messaging." },

      { "oracle.ucs.messaging.config.MessagingConfig.getMessageBundle", "Obter o nome da classe MessageBundle para as teclas correspondentes à descrição das propriedades do driver." },
      { "oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes", "Obter a lista de todos os Tipos de Entrega de Mensagens possíveis." },
      { "oracle.ucs.messaging.config.MessagingConfig.getDriverConfig", "Obter a configuração do driver especificado." },
      { "oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig", "Obter a configuração do driver especificado." },
      { "oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig", "Obter a configuração do driver especificado." },
      { "oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs", "Obter os nomes dos objetos de todas as configurações dos drivers." },
      { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig", "Obter o nome do objeto da configuração do driver." },
      { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig", "Obter o nome do objeto da configuração do driver ao nível do cluster." },
      { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig", "Obter o nome do objeto da configuração do driver ao nível do servidor gerido." },
      { "oracle.ucs.messaging.config.MessagingConfig.setDriverConfig", "Atualizar a configuração do driver especificado." },
      { "oracle.ucs.messaging.config.MessagingConfig.updateDriverName", "Atualizar o nome do driver especificado." },
      { "oracle.ucs.messaging.config.MessagingConfig.createDriverConfig", "Criar uma nova configuração do driver." },
      { "oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig", "Criar uma nova configuração do driver ao nível do cluster." },
      { "oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig", "Criar uma nova configuração do driver ao nível do servidor gerido." },
      { "oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig", "Retirar a configuração do driver existente." },
      { "oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig", "Retirar a configuração do driver existente para um cluster." },
      { "oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig", "Retirar a configuração do driver existente para um servidor gerido." },
      { "oracle.ucs.messaging.config.MessagingConfig.getDriverTypes", "Obter os tipos de driver disponíveis." },
      { "oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate", "Obter o modelo da configuração do driver." },
      { "oracle.ucs.messaging.config.MessagingConfig.createServerConfig", "Criar uma nova configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig", "Criar uma nova configuração do servidor ao nível do cluster." },
      { "oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig", "Criar uma nova configuração do servidor ao nível do servidor gerido." },
      { "oracle.ucs.messaging.config.MessagingConfig.getServerConfig", "Obter a configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig", "Obter a configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig", "Obter a configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.getServerConfigs", "Obter os nomes dos objetos de todas as configurações dos servidores." },
      { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig", "Obter o nome do objeto da configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig", "Obter o nome do objeto da configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig", "Obter o nome do objeto da configuração do servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.removeServerConfig", "Retirar a configuração do servidor existente." },
      { "oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig", "Retirar a configuração do servidor existente para um cluster." },
      { "oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig", "Retirar a configuração do servidor existente para um servidor gerido." },

      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class", "Configuração do Servidor" },

      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo", "Conjunto de filas de espera por omissão a partir do qual a aplicação eliminará da fila de espera as mensagens recebidas. O formato deste valor é JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster", "Nome do cluster" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server", "Nome do Servidor Gerido" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay", "Período de atraso para diferir o processamento de uma possível mensagem em duplicado." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
          "Fila de espera a partir da qual o mecanismo eliminará da fila de espera as mensagens pendentes. O formato deste valor é JNDIQueueConnectionFactoryName:JNDIQueueName" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
          "Conjunto de filas de espera a partir do qual o mecanismo eliminará da fila de espera as mensagens recebidas. O formato deste valor é JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
          "Conjunto de filas de espera a partir do qual o mecanismo eliminará da fila de espera as mensagens enviadas. O formato deste valor é JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext", "Nome do contexto de Java Platform Security (JPS) que deve ser utilizado na obtenção da instância do Serviço do Depósito de Identidades. Um valor vazio faz com que seja utilizado o contexto de JPS por omissão." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
          "Ativar geração de relatórios de estado das mensagens recebidas - se for false, a bliblioteca do cliente não devolverá o estado de entrega ao mecanismo." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault", "Número por omissão de reenvios automáticos após uma falha na entrega." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay", "Atraso em segundos entre reenvios automáticos." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax", "Número máximo de reenvios automáticos após uma falha na entrega." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal", "Utilizador do sistema por omissão utilizado." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout", "Duração da espera antes de o tempo de espera da sessão ser esgotado, quando o indicador da sessão for definido por um Driver ou Aplicação do Cliente do Serviço de Mensagens" },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes", "Conjunto de tipos de entrega suportado por este servidor." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled", "Ativar lista branca para mensagens enviadas." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList", "Conjunto de endereços na lista branca para mensagens enviadas. Cadeia de caracteres separada por vírgulas, sem espaços." },
      { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration", "Todas as propriedades de configuração." },

      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class", "Configuração do Driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name", "Nome de Configuração do Driver" }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type", "Tipo de Driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties", "Propriedades de Configuração do Driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName", "Nome da propriedade" }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue", "Valor da propriedade" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config", "Configuração do driver" }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster", "Nome do cluster" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server", "Nome do Servidor Gerido" }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled", "Ativado" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName", "Nome de configuração do driver existente." }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName", "Nome de configuração do driver atualizado." },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName", "Obter nome de configuração do driver" }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType", "Obter tipo de driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster", "Obter nome do cluster" }, { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties", "Obter propriedades de configuração do driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty", "Obter propriedade de configuração do driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty", "Definir propriedade de configuração do driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration", "Definir todas as propriedades de configuração e grupos" },

      { "oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties",
          "Devolve uma ArrayList de elementos Property com os atributos Name, Value, Type, Description, Mandatory, EncodedCredential e AllowedValues das propriedades de configuração de um driver." },
      { "oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties",
          "Uma ArrayList de elementos Property com os atributos Name, Value, Type, Description, Mandatory, EncodedCredential e AllowedValues das propriedades de configuração de um driver." },
      { "oracle.ucs.messaging.config.MessagingConfig.getProperty", "Obter o valor da propriedade especificada." }, { "oracle.ucs.messaging.config.MessagingConfig.setProperty", "Definir o valor da propriedade especificada." },
      { "oracle.ucs.messaging.config.MessagingConfig.Property.name", "Nome da Propriedade" }, { "oracle.ucs.messaging.config.MessagingConfig.Property.value", "Valor da Propriedade" },
      { "oracle.ucs.messaging.config.MessagingConfig.Property.type", "Propriedade de Configuração do Driver" }, { "oracle.ucs.messaging.config.MessagingConfig.Property.description", "Descrição da Propriedade" },
      { "oracle.ucs.messaging.config.MessagingConfig.Property.mandatory", "Indicador Obrigatório" }, { "oracle.ucs.messaging.config.MessagingConfig.Property.propertyType", "Tipo de Propriedade" },
      { "oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues", "Valores Permitidos" }, { "oracle.ucs.messaging.config.MessagingConfig.Property.class", "Propriedade de Configuração do Driver" },
      { "oracle.ucs.messaging.config.MessagingConfig.Property.encoded", "Indicador Credencial Codificada" },

      { "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class", "Valor Permitido" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value", "Valor" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label", "Valor Localizado" },

      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class", "Modelo de Propriedade" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name", "Nome da Propriedade" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label", "Nome Localizado" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description", "Descrição da Propriedade" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory", "Obrigatório" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency", "Dependência Obrigatória" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded", "Indicador Credencial Codificada" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue", "Valor por Omissão" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly", "Indicador Só de Leitura" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type", "Tipo de Propriedade" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern", "Padrão de Propriedades (regex)" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup", "Editar Grupo" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues", "Valores Permitidos" },

      { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class", "Modelo de Configuração do Driver" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type", "Tipo de Driver" }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label", "Tipo de Driver Localizado" },
      { "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties", "Propriedades" } };
}
