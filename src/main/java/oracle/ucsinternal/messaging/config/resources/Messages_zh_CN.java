/*
 * Supplies Simplified Chinese (zh_CN) display text for messaging configuration settings, keyed by
 * dotted string names. The text covers driver settings and their descriptions, choices offered for
 * enumerated settings, and the labels and operation descriptions of configuration beans and
 * templates. The JDK resource bundle machinery loads this class by name and calls getContents,
 * which hands over the single static key/value table declared at the bottom. The class keeps no
 * instance state, and no method needs to be called before another; all lookups go through the
 * inherited ResourceBundle methods.
 */
package oracle.ucsinternal.messaging.config.resources;

import java.util.ListResourceBundle;

/**
 * Picked by ResourceBundle.getBundle when the base name below is requested for the zh_CN locale,
 * because the class name is that base name plus the "_zh_CN" suffix in the same package; renaming
 * the class or moving the package breaks that match, and lookups then fall back to other locale
 * variants of the base name if any exist. A key missing here is looked up in the parent bundles
 * that getBundle links in, such as "Messages_zh" or the plain "Messages", before a
 * MissingResourceException is thrown.
 */
public class Messages_zh_CN extends ListResourceBundle {
    /**
     * Holds the base name without any locale suffix, so a caller can pass it to
     * ResourceBundle.getBundle together with a Locale and let the JDK add the "_zh_CN" part; for
     * example, getBundle(RESOURCE_BUNDLE_BASENAME, Locale.SIMPLIFIED_CHINESE) resolves to this
     * class. The string must stay equal to this package name followed by ".Messages", otherwise
     * the lookup cannot reach this file.
     */
    public static final String RESOURCE_BUNDLE_BASENAME =
        "oracle.ucsinternal.messaging.config.resources.Messages";

    /**
     * ListResourceBundle calls this the first time a key is looked up or the key set is requested,
     * and copies every row into its own lookup map. For that reason the order of the rows does not
     * affect lookups, except that if a key appears twice the later row replaces the earlier one.
     * Each row must have a String key and a non-null value; a null in either position makes the
     * first lookup fail with a NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call rather than building a new one, so the rows
        // are created only once, when the class is initialized.
        return messages_;
    }

    /**
     * Keys follow a fixed scheme that calling code builds by concatenation: a setting's label sits
     * under its full key, and its longer help text sits under the same key plus ".desc". For
     * example, "oracle.ucs.messaging.config.cost" gives the short label and
     * "oracle.ucs.messaging.config.cost.desc" gives the routing explanation. Choices for an
     * enumerated setting add the choice name as one more segment, as in ".capability.Send",
     * ".capability.Receive" and ".capability.Both". Entries under "MessagingConfig." and
     * "MessagingConfigTemplate." describe bean operations, attributes and template fields. Values
     * are plain display text with escaped quotes where needed, and a new setting needs both its
     * label row and its ".desc" row.
     */
    private static final Object[][] messages_ = {
        { "oracle.ucs.messaging.config.supportedDeliveryTypes", "支持的传送类型" },
        {
            "oracle.ucs.messaging.config.supportedDeliveryTypes.desc", "此驱动程序能够处理的传送类型。"
        },
        { "oracle.ucs.messaging.config.supportedContentTypes", "支持的内容类型" }, {
        "oracle.ucs.messaging.config.supportedContentTypes.desc"
        , "此驱动程序能够处理的消息内容类型。"
    },
        { "oracle.ucs.messaging.config.capability", "功能" }, {
        "oracle.ucs.messaging.config.capability.desc", "指示驱动程序是支持消息发送, 消息接收还是两者都支持。"
    },
        { "oracle.ucs.messaging.config.capability.Send", "发送" },
        { "oracle.ucs.messaging.config.capability.Receive", "接收" },
        { "oracle.ucs.messaging.config.capability.Both", "二者" },
        { "oracle.ucs.messaging.config.cost", "成本" }, {
        "oracle.ucs.messaging.config.cost.desc"
        , "用于邮件路由。0 表示开销最小, 10 表示开销最大。如果未设置, 则将使用 0。"
    },
        { "oracle.ucs.messaging.config.speed", "速度" }, {
        "oracle.ucs.messaging.config.speed.desc"
        , "用于邮件路由。0 表示速度最慢, 10 表示速度最快。如果未设置, 则将使用 0。"
    },
        { "oracle.ucs.messaging.config.supportedCarriers", "支持的运营商" }, {
        "oracle.ucs.messaging.config.supportedCarriers.desc"
        ,
        "用于邮件路由。输入 * 表示任何运营商。(示例: Company1, Company2 等)"
    },
        { "oracle.ucs.messaging.config.supportedProtocols", "支持的协议" }, {
        "oracle.ucs.messaging.config.supportedProtocols.desc"
        , "用于邮件路由。输入 * 表示任何协议。(示例: SMTP, IMAP 等)"
    },
        { "oracle.ucs.messaging.config.supportsCancel", "支持取消" }, {
        "oracle.ucs.messaging.config.supportsCancel.desc", "指示驱动程序是否支持取消已发送的邮件。"
    },
        { "oracle.ucs.messaging.config.supportsReplace", "支持替换" }, {
        "oracle.ucs.messaging.config.supportsReplace.desc"
        , "指示驱动程序是否支持替换已发送的邮件。"
    },
        { "oracle.ucs.messaging.config.supportsStatusPolling", "支持状态轮询" }, {
        "oracle.ucs.messaging.config.supportsStatusPolling.desc"
        , "指示驱动程序是否支持轮询以前已发送邮件的状态。"
    },
        { "oracle.ucs.messaging.config.supportsTracking", "支持跟踪" }, {
        "oracle.ucs.messaging.config.supportsTracking.desc"
        , "指示驱动程序是否支持状态跟踪。"
    },
        { "oracle.ucs.messaging.config.supportedStatusTypes", "支持的状态类型" }, {
        "oracle.ucs.messaging.config.supportedStatusTypes.desc"
        , "驱动程序能够生成的状态类型。"
    },
        { "oracle.ucs.messaging.config.senderAddresses", "发件人地址" }, {
        "oracle.ucs.messaging.config.senderAddresses.desc"
        , "用于邮件路由, 与邮件的发件人地址匹配。(示例: EMAIL:sender@example.com, EMAIL:sender@example2.com)"
    },
        { "oracle.ucs.messaging.config.supportedApplicationNames", "支持的应用程序名称" }, {
        "oracle.ucs.messaging.config.supportedApplicationNames.desc"
        , "用于邮件路由, 与邮件的应用程序名称匹配。(示例: myApp1, myApp2 等)"
    },
        { "oracle.ucs.messaging.config.defaultSenderAddress", "默认发件人地址" }, {
        "oracle.ucs.messaging.config.defaultSenderAddress.desc", "在发送邮件没有发件人地址时使用的地址。(示例: sender@example.com)"
    },
        { "oracle.ucs.messaging.config.sendingQueuesInfo", "发送队列" }, {
        "oracle.ucs.messaging.config.sendingQueuesInfo.desc"
        , "在消息服务器和此驱动程序之间所使用的发送队列的描述符。"
    },
        { "oracle.ucs.messaging.config.ApnsDriver", "用户消息传送 APNS 驱动程序" },
        { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode", "服务模式" }, {
        "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.desc"
        ,
        "确定使用 APN 生产环境 (gateway.push.apple.com:2195 和 feedback.push.apple.com:2196), APN 沙盒环境 (gateway.sandbox.push.apple.com:2195 和 feedback.sandbox.push.apple.com:2196) 还是本地环境 (localhost:2195 和 localhost:2196)。"
    },
        { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.production", "生产" },
        { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.sandbox", "沙盒" },
        { "oracle.ucs.messaging.config.ApnsDriver.ServiceMode.local", "本地" },
        { "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName", "密钥库名称" }, {
        "oracle.ucs.messaging.config.ApnsDriver.KeyStoreName.desc"
        ,
        "KSS 中密钥库的名称, 该密钥库保存私有密钥并经过认证, 可用来与 APN 通信。如果使用非默认密钥库, 则必须授予 UMS 对密钥库的读取权限。"
    },
        { "oracle.ucs.messaging.config.ApnsDriver.Alias", "别名" }, {
        "oracle.ucs.messaging.config.ApnsDriver.Alias.desc"
        ,
        "密钥库中私有密钥证书对的别名。建议值为 iOS 应用程序绑定标识符, 例如 'com.example.myapp'"
    },
        { "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint", "反馈接入点" }, {
        "oracle.ucs.messaging.config.ApnsDriver.FeedbackAccessPoint.desc"
        ,
        "用于入站反馈消息的接入点的名称。建议值为 'URI:ios:<appId>', 例如 'URI:ios:com.example.myapp'。不配置此值意味着应用程序将不使用反馈服务。请注意, 建议启用反馈服务轮询。Apple 的 APN 文档强烈建议使用反馈服务。"
    },
        { "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval", "反馈轮询时间间隔" }, {
        "oracle.ucs.messaging.config.ApnsDriver.FeedbackPollInterval.desc"
        , "指示驱动程序轮询反馈服务的频率。"
    },
        { "oracle.ucs.messaging.config.EmailDriver", "用户消息传送电子邮件驱动程序" },
        { "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol", "电子邮件接收协议" }, {
        "oracle.ucs.messaging.config.EmailDriver.mailAccessProtocol.desc"
        , "电子邮件接收协议。可能的值为 IMAP 和 POP3。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.autoDelete", "自动删除" }, {
        "oracle.ucs.messaging.config.EmailDriver.autoDelete.desc"
        ,
        "驱动程序是否应在处理邮件之后将邮件标记为删除。默认值为“禁用”。对于 POP3 协议, 始终在处理邮件之后立即删除邮件。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.debug", "调试模式" },
        { "oracle.ucs.messaging.config.EmailDriver.debug.desc",
            "驱动程序是否在调试模式下运行。如果启用, JavaMail 会将电子邮件驱动程序和邮件服务器之间的请求和响应输出到控制台。默认值为“禁用”。" },
        { "oracle.ucs.messaging.config.EmailDriver.checkMailFreq", "消息检索频率" }, {
        "oracle.ucs.messaging.config.EmailDriver.checkMailFreq.desc"
        , "从邮件服务器检索邮件的频率。以秒为单位, 默认值为 30 秒。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll", "轮询后断开连接" }, {
        "oracle.ucs.messaging.config.EmailDriver.disconnectAfterPoll.desc"
        , "是否在轮询消息后断开与电子邮件服务器的连接。仅对 IMAP 有效, 因为 POP3 将始终断开连接。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.receiveFolder", "邮件文件夹" }, {
        "oracle.ucs.messaging.config.EmailDriver.receiveFolder.desc"
        , "驱动程序从中轮询邮件的文件夹的名称。默认值为 INBOX。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer", "发件服务器" },
        {
            "oracle.ucs.messaging.config.EmailDriver.outgoingMailServer.desc",
            "SMTP 服务器的名称。仅当需要发送电子邮件时是必需的。"
        },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort", "发件服务器端口" },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerPort.desc", "SMTP 服务器的端口号。通常为 25。" },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity", "发件服务器安全" }, {
        "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.desc"
        , "SMTP 服务器使用的安全性。可能值为“None”, TLS 和 SSL。默认值为“None”。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingMailServerSecurity.none", "无" }, {
        "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr"
        , "默认发件人地址"
    },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingDefaultFromAddr.desc"
            , "已废弃。改为使用默认发件人地址。默认发件人地址 (如果发送的邮件中未提供)。" },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingUsername", "发件用户名" }, {
        "oracle.ucs.messaging.config.EmailDriver.outgoingUsername.desc"
        , "用于 SMTP 验证的用户名。仅当 SMTP 服务器支持 SMTP 验证时是必需的。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.outgoingPassword", "传出口令" }, {
        "oracle.ucs.messaging.config.EmailDriver.outgoingPassword.desc"
        , "用于 SMTP 验证的口令。仅当 SMTP 服务器支持 SMTP 验证时是必需的。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.incomingMailServer", "收件服务器" }, {
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServer.desc"
        , "收件服务器的主机名。仅当在驱动程序实例上支持电子邮件接收时是必需的。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort", "收件服务器端口" }, {
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServerPort.desc"
        ,
        "IMAP4 服务器的端口号 (例如 143 或 993) 或 POP3 服务器的端口号 (例如 110 或 995)。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL", "启用 SSL" }, {
        "oracle.ucs.messaging.config.EmailDriver.incomingMailServerSSL.desc"
        , "连接到 IMAP4 或 POP3 服务器时是否启用 SSL。默认值为“禁用”。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs", "收件 ID" },
        {
            "oracle.ucs.messaging.config.EmailDriver.incomingMailIDs.desc",
            "对应于用户名的电子邮件地址。每个电子邮件地址由逗号分隔, 并且在列表中的位置必须与其相应用户名显示在用户名列表中的位置相同。仅当在驱动程序实例上支持电子邮件接收时是必需的。"
        },
        { "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs", "传入用户 ID" }, {
        "oracle.ucs.messaging.config.EmailDriver.incomingUserIDs.desc"
        ,
        "驱动程序实例从中进行轮询的邮件帐户的用户名列表。每个名称必须用逗号分隔, 例如 foo,bar。仅当在驱动程序实例上支持电子邮件接收时是必需的。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords", "传入口令" }, {
        "oracle.ucs.messaging.config.EmailDriver.incomingUserPasswords.desc"
        ,
        "对应于用户名的口令列表。每个口令由逗号分隔, 并且在列表中的位置必须与其相应用户名显示在用户名列表中的位置相同。仅当在驱动程序实例上支持电子邮件接收时是必需的。"
    },
        { "oracle.ucs.messaging.config.EmailDriver.processingChunkSize", "消息处理块大小" },
        {
            "oracle.ucs.messaging.config.EmailDriver.processingChunkSize.desc",
            "每次消息轮询处理的消息数。默认值为 100。"
        },
        { "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable", "禁用纯文本验证" }, {
        "oracle.ucs.messaging.config.EmailDriver.imapAuthPlainDisable.desc"
        , "是否禁用 IMAP 用户验证的纯文本验证 (AUTHENTICATE PLAIN 命令)。默认值为 '假' (即启用纯文本验证)。"
    },
        { "oracle.ucs.messaging.config.ExtensionDriver", "用户消息传送扩展驱动程序" },
        { "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint", "扩展端点" },
        {
            "oracle.ucs.messaging.config.ExtensionDriver.ExtensionEndpoint.desc",
            "要在其中传送扩展通知的远程端点。每个端点都必须具有不同的协议和映射域组合。"
        },
        { "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL", "端点 URL" },
        { "oracle.ucs.messaging.config.ExtensionDriver.EndpointURL.desc", "远程端点监听程序 URL。" },
        { "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain", "映射域" },
        { "oracle.ucs.messaging.config.ExtensionDriver.MappedDomain.desc",
            "此扩展端点将用于传送消息, 其中收件人 URI 的域部分将与此值匹配。" },
        { "oracle.ucs.messaging.config.ExtensionDriver.Protocol", "协议" }, {
        "oracle.ucs.messaging.config.ExtensionDriver.Protocol.desc"
        , "此扩展端点将用于传送消息, 其中收件人 URI 的协议 (方案) 部分将与此值匹配。"
    },
        { "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies", "安全策略" }, {
        "oracle.ucs.messaging.config.ExtensionDriver.SecurityPolicies.desc"
        , "要应用于此端点的 WS-Security 策略的逗号分隔列表。"
    },
        { "oracle.ucs.messaging.config.ExtensionDriver.Username", "用户名" },
        { "oracle.ucs.messaging.config.ExtensionDriver.Username.desc",
            "要通过 WS-Security 标头传播的用户名。" },
        { "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias", "密钥库别名" }, {
        "oracle.ucs.messaging.config.ExtensionDriver.KeystoreAlias.desc"
        , "要用于查找 WS-Security 策略公共密钥的密钥库别名。"
    },
        { "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey", "身份证明存储关键字" }, {
        "oracle.ucs.messaging.config.ExtensionDriver.CredentialStoreKey.desc"
        , "用于从 Oracle Web Services Management 身份证明存储映射查找 WS-Security 用户名和口令的关键字。"
    },
        { "oracle.ucs.messaging.config.GcmDriver", "用户消息传送 GCM 驱动程序" },
        { "oracle.ucs.messaging.config.GcmDriver.ApiKey", "API 密钥" },
        {
            "oracle.ucs.messaging.config.GcmDriver.ApiKey.desc",
            "API 密钥的名称。这是发件人的授权标记, 可授权驱动程序访问 Google 服务。"
        },
        { "oracle.ucs.messaging.config.GcmDriver.ServiceMode", "服务模式" }, {
        "oracle.ucs.messaging.config.GcmDriver.ServiceMode.desc"
        ,
        "确定 GCM 驱动程序应将通知发送到哪个环境。“生产”意味着通知将发送到 URL https://android.googleapis.com/gcm/send。“本地”意味着通知将发送到在参数 LocalEndpointURL 中指定的 URL。"
    },
        { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.production", "生产" },
        { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.sandbox", "沙盒" },
        { "oracle.ucs.messaging.config.GcmDriver.ServiceMode.local", "本地" }, {
        "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL", "本地端点 URL"
    }, {
        "oracle.ucs.messaging.config.GcmDriver.LocalEndpointURL.desc"
        ,
        "GCM 服务的 URL。只有在将 ServiceMode 设置为值 local 时才使用。将 ServiceMode 设置为 local 时该参数为必需。该参数的典型值为 http://localhost:7001/gcm/send。"
    },
        { "oracle.ucs.messaging.config.LoopbackDriver", "用户消息传送环回测试驱动程序" },
        { "oracle.ucs.messaging.config.SMPPDriver", "用户消息传送 SMPP 驱动程序" },
        { "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId", "SMS 帐户 ID" }, {
        "oracle.ucs.messaging.config.SMPPDriver.SmsAccountId.desc"
        ,
        "此值指示 SMPP 驱动程序从服务器请求消息的地址。此值以 UNIX 正则表达式形式指定。例如, \"555\" 将指定一个地址, \"^123|^789\" 将指示以 123 或 789 开头的所有地址。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost", "SMS 服务器主机" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.SmsServerHost.desc",
            "SMSC 服务器主机名 (或 IP 地址)"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId", "传输方系统 ID" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemId.desc",
            "用于发出邮件的帐户 ID"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId", "接收方系统 ID" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemId.desc",
            "用于接收邮件的帐户 ID"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType", "传输方系统类型" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemType.desc",
            "传输方系统的类型。默认值为 'Logica'。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType", "接收方系统类型" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemType.desc",
            "接收方系统的类型。默认值为 'Logica'。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword", "传输方系统口令" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.TransmitterSystemPassword.desc",
            "传输方系统的口令。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword", "接收方系统口令" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.ReceiverSystemPassword.desc",
            "接收方系统的口令。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort", "传输方服务器端口" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.ServerTransmitterPort.desc",
            "传输方服务器的 TCP 端口号。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort", "接收方服务器端口" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.ServerReceiverPort.desc",
            "接收方服务器的 TCP 端口号。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding", "SMSC 默认编码" }, {
        "oracle.ucs.messaging.config.SMPPDriver.DefaultEncoding.desc"
        , "编码与传入消息的 SMSC 默认字母表一致。默认值为 'IA5'"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding", "首选编码" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.PreferredEncoding.desc",
            "传出消息的首选编码。默认值为“IA5”"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.SMSCDefaultAlphabet", "使用 SMSCDefaultAlphabet" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.SMSCDefaultAlphabet.desc",
            "对传出消息使用 SMSCDefaultAlphabet (data_coding 0), 而无论实际编码如何。默认值为“禁用”"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort", "本地发送端口" }, {
        "oracle.ucs.messaging.config.SMPPDriver.LocalSendingPort.desc"
        , "SMPP 驱动程序用于发送到 SMSC 的本地 TCP 端口。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort", "本地接收端口" }, {
        "oracle.ucs.messaging.config.SMPPDriver.LocalReceivingPort.desc"
        , "SMPP 驱动程序用于从 SMSC 接收的本地 TCP 端口。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.LocalAddress", "本地驱动程序主机" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.LocalAddress.desc",
            "运行此驱动程序的计算机的主机名或 IP 地址。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.WindowSize", "SMS 窗口大小" }, {
        "oracle.ucs.messaging.config.SMPPDriver.WindowSize.desc"
        , "SMS 窗口大小。此值必须是正整数。默认值为 1。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval", "查询间隔" }, {
        "oracle.ucs.messaging.config.SMPPDriver.EnquireInterval.desc"
        , "将查询邮件发送到 SMSC 的时间间隔 (秒)。默认值为 30 秒。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay", "约束之间的延迟" }, {
        "oracle.ucs.messaging.config.SMPPDriver.ThrottleDelay.desc",
        "约束之间的延迟 (秒)。默认值为 30 秒。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay", "绑定重试之间的最短延迟" }, {
        "oracle.ucs.messaging.config.SMPPDriver.BindRetryDelay.desc"
        , "进行绑定重试尝试的最短延迟 (秒)。默认值为 30 秒。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer", "允许的响应时间" }, {
        "oracle.ucs.messaging.config.SMPPDriver.ResponseTimer.desc"
        , "SMPP 请求和响应之间允许的用时 (秒)。默认值为 30 秒"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask", "已注册的传送位掩码" }, {
        "oracle.ucs.messaging.config.SMPPDriver.RegisteredDeliveryMask.desc"
        , "已注册的传送位掩码。默认值为 0xFF, 表示不更改传送标记值。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull", "将 BIND_RECEIVER 的 'address_range' 字段设置为空值" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.RangeSetNull.desc",
            "是将 BIND_RECEIVER 的 'address_range' 字段设置为空值 (启用) 还是设置为 SmsAccountId (禁用)。默认值为“禁用”。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed", "允许的最高优先级" }, {
        "oracle.ucs.messaging.config.SMPPDriver.PriorityAllowed.desc"
        , "此驱动程序中允许的最高优先级。范围为 0 (正常) 到 3 (最高)。默认值为 0。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.BulkSending", "启用成批发送" }, {
        "oracle.ucs.messaging.config.SMPPDriver.BulkSending.desc"
        , "是启用还是禁用成批发送。默认值为“启用”。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.PayloadSending", "使用有效负载发送" }, {
        "oracle.ucs.messaging.config.SMPPDriver.PayloadSending.desc"
        , "将邮件发送到 SMSC 时, 是否始终使用 'message_payload' 参数。默认值为“禁用”。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.SourceTon", "用于 ESME 地址的编号类型" }, {
        "oracle.ucs.messaging.config.SMPPDriver.SourceTon.desc"
        , "通过 SMPP 接收方会话处理的 ESME 地址的编号类型。默认值为 0。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.SourceNpi", "用于 ESME 地址的 NPI" }, {
        "oracle.ucs.messaging.config.SMPPDriver.SourceNpi.desc"
        , "通过 SMPP 接收方会话处理的 ESME 地址的编号计划指示符 (NPI)。默认值为 1。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.DestinationTon", "用于目标的编号类型" }, {
        "oracle.ucs.messaging.config.SMPPDriver.DestinationTon.desc"
        , "用于目标的编号类型。默认值为 0。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi", "用于目标的 NPI" }, {
        "oracle.ucs.messaging.config.SMPPDriver.DestinationNpi.desc"
        , "用于目标的编号计划指示符。默认值为 1。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.MaxChunks", "最大消息块数" }, {
        "oracle.ucs.messaging.config.SMPPDriver.MaxChunks.desc"
        , "消息的最大 SMS 块数。默认值为 -1 (没有最大值)。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.ChunkSize", "消息块大小" }, {
        "oracle.ucs.messaging.config.SMPPDriver.ChunkSize.desc"
        , "每个 SMS 消息块的大小。默认值为 160。"
    },
        { "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode", "支持数据报消息模式" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.DatagramMessageMode.desc",
            "支持数据报消息模式。默认值为“禁用”。"
        },
        { "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending", "支持发送长消息" },
        {
            "oracle.ucs.messaging.config.SMPPDriver.LongMessageSending.desc",
            "支持发送连接的邮件。默认值为“启用”。"
        },
        { "oracle.ucs.messaging.config.TwitterDriver", "用户消息传送 Twitter 驱动程序" },
        { "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode", "验证模式" },
        { "oracle.ucs.messaging.config.TwitterDriver.AuthenticationMode.desc", "验证模式" },
        { "oracle.ucs.messaging.config.TwitterDriver.Username", "用户名" },
        { "oracle.ucs.messaging.config.TwitterDriver.Username.desc", "用户名" },
        { "oracle.ucs.messaging.config.TwitterDriver.Password", "口令" },
        { "oracle.ucs.messaging.config.TwitterDriver.Password.desc", "口令" },
        { "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey", "使用者关键字" },
        { "oracle.ucs.messaging.config.TwitterDriver.ConsumerKey.desc", "使用者关键字" },
        { "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret", "使用者密钥" },
        { "oracle.ucs.messaging.config.TwitterDriver.ConsumerSecret.desc", "使用者密钥" },
        { "oracle.ucs.messaging.config.TwitterDriver.AccessToken", "访问标记" },
        { "oracle.ucs.messaging.config.TwitterDriver.AccessToken.desc", "访问标记" },
        { "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret", "访问标记密钥" },
        { "oracle.ucs.messaging.config.TwitterDriver.AccessTokenSecret.desc", "访问标记密钥" },
        { "oracle.ucs.messaging.config.XMPPDriver", "用户消息传送 XMPP 驱动程序" },
        {
            "oracle.ucs.messaging.config.XMPPDriver.IMServerHost",
            "IM 服务器主机"
        },
        { "oracle.ucs.messaging.config.XMPPDriver.IMServerHost.desc", "Jabber/XMPP 服务器主机名。" },
        { "oracle.ucs.messaging.config.XMPPDriver.IMServerPort", "IM 服务器端口" }, {
        "oracle.ucs.messaging.config.XMPPDriver.IMServerPort.desc"
        , "对应的 Jabber/XMPP 服务器端口 (默认值为 '5222')。"
    },
        { "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername", "IM 服务器用户名" }, {
        "oracle.ucs.messaging.config.XMPPDriver.IMServerUsername.desc"
        ,
        "登录时使用的 Jabber/XMPP 用户名。如果 Jabber ID 的域名与 Jabber/XMPP 服务器主机名 (例如 'oracleagent1@host.com') 不同, 则还可输入完整的 Jabber ID。(注: 如果此用户帐户不存在并且服务器支持帐户注册, 则将尝试注册该帐户。)"
    },
        { "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword", "IM 服务器口令" }, {
        "oracle.ucs.messaging.config.XMPPDriver.IMServerPassword.desc"
        , "以上列出的用户名的对应口令。"
    },
        { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode", "安全模式" }, {
        "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.desc"
        ,
        "与服务器建立连接时使用的安全模式。可用选项为: 无 (禁用安全性, 仅使用未加密的连接), TLS (如果可用, 则使用 TLS 加密安全性), SSL (使用 SSL 加密安全性)。默认安全模式为 TLS。"
    },
        { "oracle.ucs.messaging.config.XMPPDriver.SecurityMode.none", "无" }, {
        "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled"
        , "启用 SASL 验证"
    },
        { "oracle.ucs.messaging.config.XMPPDriver.SASLAuthenticationEnabled.desc"
            ,
            "登录服务器时是否使用 SASL 验证。如果 SASL 验证失败, 则驱动程序将尝试使用非 SASL 验证。默认情况下启用 SASL。" },
        { "oracle.ucs.messaging.config.MessagingConfig.description",
            "UCS 消息传送驱动程序配置 MBean。" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getMessageBundle",
            "获取映射到驱动程序属性说明的关键字的 MessageBundle 类名。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes",
            "获取所有可能的消息传送类型的列表。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getDriverConfig",
            "获取指定驱动程序的配置。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig",
            "获取指定驱动程序的配置。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig",
            "获取指定驱动程序的配置。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs",
            "获取所有驱动程序配置的对象名。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverConfig",
            "获取某个驱动程序配置的对象名。"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig"
        , "在集群级别上获取某个驱动程序配置的对象名。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig", "在托管服务器级别上获取某个驱动程序配置的对象名。" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.setDriverConfig",
            "更新指定驱动程序的配置。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.updateDriverName",
            "更新指定驱动程序的名称。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.createDriverConfig",
            "创建新驱动程序配置。"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig"
        , "在集群级别创建新驱动程序配置。"
    },
        {
            "oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig",
            "在托管服务器级别创建新驱动程序配置。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.removeDriverConfig",
            "删除现有驱动程序配置。"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig"
        , "删除集群的现有驱动程序配置。"
    }, {
        "oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig"
        , "删除托管服务器的现有驱动程序配置。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.getDriverTypes", "获取所有可用的驱动程序类型。" }, {
        "oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate"
        , "获取驱动程序配置的模板。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.createServerConfig", "创建新的服务器配置。" }, {
        "oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig"
        , "在集群级别创建新服务器配置。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig"
            , "在托管服务器级别创建新服务器配置。" },
        { "oracle.ucs.messaging.config.MessagingConfig.getServerConfig", "获取服务器配置。" }, {
        "oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig"
        , "获取服务器配置。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig", "获取服务器配置。" }, {
        "oracle.ucs.messaging.config.MessagingConfig.getServerConfigs"
        , "获取所有服务器配置的对象名。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerConfig"
            , "获取某个服务器配置的对象名。" },
        { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig", "获取某个服务器配置的对象名。" },
        { "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig", "获取某个服务器配置的对象名。" },
        { "oracle.ucs.messaging.config.MessagingConfig.removeServerConfig", "删除现有服务器配置。" }, {
        "oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig"
        , "删除集群的现有服务器配置。"
    },
        { "oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig"
            , "删除托管服务器的现有服务器配置。" },
        { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.class", "服务器配置" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
            "应用程序将从中使已接收消息出队的默认队列集。此值的格式为 JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"
        },
        { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster", "集群名" },
        { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server", "托管服务器名" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
            "延迟处理可能的重复消息的延迟时段。"
        },
        { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
            "引擎将从中使暂挂消息出队的队列。此值的格式为 JNDIQueueConnectionFactoryName:JNDIQueueName" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
            "引擎将从中使已接收消息出队的队列集。此值的格式为 JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
            "引擎将从中使已发送消息出队的队列集。此值的格式为 JNDIQueueConnectionFactoryName1:JNDIQueueName1[,JNDIQueueName2][;JNDIQueueConnectionFactoryName2:JNDIQueueName3]"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
            "获取身份存储库服务实例时要使用的 Java 平台安全 (JPS) 上下文的名称。空值会导致使用默认 JPS 上下文。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
            "启用接收到的消息状态报告 - 如果为“假”, 则客户机库将不向引擎返回传送状态。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
            "传送失败时的默认自动重新发送次数。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
            "自动重新发送之间的延迟 (秒)。"
        },
        { "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax", "传送失败时的最大自动重新发送次数。" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
            "使用默认系统用户。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
            "在驱动程序或消息传送客户机应用程序设置会话标记时会话超时前等待的持续时间"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
            "此服务器支持的传送类型集。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled",
            "对发送的邮件启用白名单。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList",
            "发送的邮件的白名单地址集。逗号分隔的字符串, 无空格。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration",
            "所有配置属性。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.class",
            "驱动程序配置"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
            "驱动程序配置名称"
        },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type", "驱动程序类型" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties",
            "驱动程序配置属性"
        },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName", "属性名" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue", "属性值" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.config", "驱动程序配置" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster", "集群名" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server", "托管服务器名" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled", "启用" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.oldName", "现有驱动程序配置名称。" },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.newName",
            "更新的驱动程序配置名称。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName",
            "获取驱动程序配置名称"
        },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType", "获取驱动程序类型" },
        { "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster", "获取集群名" }, {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties"
        , "获取驱动程序配置属性"
    },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty",
            "获取驱动程序配置属性"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty",
            "设置驱动程序配置属性"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration"
        , "设置所有配置属性和组"
    }, {
        "oracle.ucs.messaging.config.MessagingConfig.getDriverParameterProperties"
        ,
        "返回特性元素的 ArrayList, 其中包含驱动程序的配置特性的 Name, Value, Type, Description, Mandatory, EncodedCredential 和 AllowedValues 属性。"
    },
        {
            "oracle.ucs.messaging.config.MessagingConfig.DriverParameterProperties",
            "特性元素的 ArrayList, 其中包含驱动程序的配置特性的 Name, Value, Type, Description, Mandatory, EncodedCredential 和 AllowedValues 属性。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.getProperty",
            "获取指定属性的值。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.setProperty",
            "设置指定属性的值。"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.Property.name",
            "属性名"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.Property.value",
            "属性值"
        },
        {
            "oracle.ucs.messaging.config.MessagingConfig.Property.type",
            "驱动程序配置属性"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.Property.description"
        , "属性说明"
    },
        {
            "oracle.ucs.messaging.config.MessagingConfig.Property.mandatory",
            "必需标记"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.Property.propertyType"
        , "属性类型"
    }, {
        "oracle.ucs.messaging.config.MessagingConfig.Property.allowedValues"
        , "允许的值"
    },
        {
            "oracle.ucs.messaging.config.MessagingConfig.Property.class",
            "驱动程序配置属性"
        }, {
        "oracle.ucs.messaging.config.MessagingConfig.Property.encoded"
        , "编码身份证明标记"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.class"
        , "允许的值"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.value"
        , "值"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.AllowedValue.label"
        , "本地化的值"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.class"
        , "属性模板"
    },
        { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.name", "属性名" }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.label"
        , "本地化的名称"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.description"
        , "属性说明"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatory"
        , "必需"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.mandatoryDependency"
        , "强制相关性"
    }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.encoded"
        , "编码身份证明标记" }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.defaultValue"
        , "默认值"
    }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.readOnly"
        , "只读标记" }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.type"
        , "属性类型"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.pattern"
        , "属性模式 (regex)"
    }, { "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.editGroup"
        , "编辑组" }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.PropertyTemplate.allowedValues"
        , "允许的值"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.class"
        , "驱动程序配置模板"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.type"
        , "驱动程序类型"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.label"
        , "本地化的驱动程序类型"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.internal"
        , "内部"
    }, {
        "oracle.ucs.messaging.config.MessagingConfigTemplate.DriverConfigTemplate.properties"
        , "属性"
    }
    };

}
