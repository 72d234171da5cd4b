/*
 * Holds the SQL text and XPath strings used to read and rewrite the XML DB protocol settings kept
 * in /xdbconfig.xml. Read queries select the row for that resource from resource_view and pull
 * each setting out with extract. They use the a: (resource) and b: (config) prefixes and label
 * each column with a quoted alias that a matching name constant repeats. Each extract query comes
 * in a pair that differs only in how the row is found: any_path = '/xdbconfig.xml' or, in the _10G
 * form, equals_path(rv.res,'/xdbconfig.xml') = 1. Write blocks are anonymous PL/SQL that load the
 * document with dbms_xdb.cfg_get, edit a copy with updateXML, insertChildXML or deleteXML, and
 * store it back with dbms_xdb.cfg_update. Privilege fragments and two CheckPrivileges queries test
 * read and update rights on the same resource.
 */
package oracle.sysman.emo.xdb.config;

import oracle.sysman.emo.xdb.XDBConstants;

/**
 * Interface made only of constants; a class implementing it also inherits the XDBConstants fields,
 * so every name here and there can be used unqualified inside that class.
 */
public interface XDBConfigSQLList extends XDBConstants
{
	// XML to column name mapping 

	/**
	 * Common Parameters 
	 */
	public static final String COMMON_SESS_POOL_SIZE                         = "commSessPoolSize";
	/**
	 * The name constants are the exact column labels of XDBCOMMONPARAMS_SQL. Because the SQL
	 * aliases are double-quoted, Oracle keeps their case, so a result-set lookup must use the
	 * camelCase spelling, e.g. commSessTimeout, not COMMSESSTIMEOUT.
	 */
	public static final String COMMON_SESS_TIMEOUT                           = "commSessTimeout";
	/**
	 * Lock timeout is read from default-lock-timeout directly under sysconfig, not under
	 * protocolconfig/common, so its path is shorter than those of the two session settings above.
	 */
	public static final String COMMON_LOCK_TIMEOUT                           = "commLockTimeout";
	/**
	 * Call timeout is read from sysconfig/call-timeout; XDBCOMMONPARAMS_SQL puts this column
	 * second, but lookups by label do not depend on column order.
	 */
	public static final String COMMON_CALL_TIMEOOUT                          = "commCallTimeout";

	/**
	 * FTP Parameters 
	 */
	public static final String FTP_PORT                                      = "ftpPort";
	/**
	 * The FTP session timeout is its own session-timeout element under ftpconfig, read separately
	 * from the common session-timeout behind COMMON_SESS_TIMEOUT.
	 */
	public static final String FTP_SESS_TIMEOUT                              = "ftpSessTimeout";

	/**
	 * HTTP Protocol Parameters
	 */
	public static final String HTTP_PORT                                     = "httpPort";
	public static final String HTTP_PROTOCOL                                 = "httpProtocol";
	/**
	 * The http2 port and protocol are read like the other HTTP values, but they are written
	 * through XDBCONFIG_XML_UPD_SQL_HTTP2, which can insert them when they are absent.
	 */
	public static final String HTTP2_PORT                                     = "http2Port";
	public static final String HTTP2_PROTOCOL                                 = "http2Protocol";
	public static final String HTTP_SESS_TIMEOUT                             = "httpSessTimeout";
	public static final String HTTP_SERVER_NAME                              = "httpServerName";
	/**
	 * Header size and request body limits come back as text, like every value column of
	 * XDBCOMMONPARAMS_SQL, because each extract ends in getStringVal; turning them into numbers is
	 * up to whoever reads the row.
	 */
	public static final String HTTP_MAX_HDRSIZE                              = "httpMaxHeaderSize";
	public static final String HTTP_MAX_REQBODY                              = "httpMaxReqBody";
	public static final String HTTP_DEF_URLCHARSET                           = "httpDefUrlCharSet";

	/**
	 * NFS Parameters
	 */
	public static final String NFS_PORT                                      = "nfs-port";
	public static final String NFS_PARAM_EXISITS							 = "nfsParamExisits";
	/**
	 * Unprefixed path into the document returned by dbms_xdb.cfg_get, whose root is xdbconfig, so
	 * it resolves with the config namespace as default instead of the a:/b: prefixes;
	 * DISABLE_NFS_PARAMETERS tests and deletes this same element.
	 */
	public static final String NFS_PARAMETER_XML                             = "/xdbconfig/sysconfig/protocolconfig/nfsconfig";
	/**
	 * The *_XPATH constants keep their single quotes and use the a:/b: prefixes, so they can be
	 * placed straight into SQL as extract arguments next to NAME_SPACE, which declares those
	 * prefixes and is quoted the same way.
	 */
	public static final String NFS_PORT_XPATH								 = "'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()'";
	/**
	 * Same nfs-port text node as NFS_PORT_XPATH but relative to the cfg_get root, the form that
	 * updateXML in NFSPARAMETERS_UPD_SQL expects as its path bind.
	 */
	public static final String NFS_PORT_XML									 = "/xdbconfig/sysconfig/protocolconfig/nfsconfig/nfs-port/text()";
    public static final String NFS_PROTOCOL_XPATH							 = "'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-protocol/text()'";
	public static final String NFS_LISTENER_XPATH              				 = "'/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-listener/text()'";
	/**
	 * Binds a to the resource schema namespace and b to the xdbconfig schema namespace; every
	 * prefixed path in this interface depends on exactly these bindings.
	 */
	public static final String NAME_SPACE                   				 = "'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'";
	/**
	 * Label of the single column of NFS_EXPORTS and NFS_EXPORTS_10G, which holds the whole
	 * nfs-exports element.
	 */
	public static final String NFS_EXPORTS_COL_NAME							 = "nfsExports";
	// SQL query to fetch all nfs export paths
	
	public static final String NFS_EXPORTS      							 = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-exports','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"nfsExports\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
	/**
	 * Both export queries return the nfs-exports subtree as one CLOB through getClobVal, so all
	 * export entries arrive as a single XML text; the two differ only in the WHERE clause that
	 * finds /xdbconfig.xml.
	 */
	public static final String NFS_EXPORTS_10G      						 = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-exports','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"nfsExports\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
	 
	
	/**
	 * SQL to disable the NFS parameters
	 */
	public static final String DISABLE_NFS_PARAMETERS 
							  = "DECLARE\ndoc XMLTYPE;\ndoc1 XMLTYPE;\nBEGIN\ndoc := dbms_xdb.cfg_get();\nif (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') = 1 )\nthen\nselect deleteXML( doc, '/xdbconfig/sysconfig/protocolconfig/nfsconfig',\n'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual;\ndbms_xdb.cfg_update( doc1);\nend if;\nEND;";
	 
	/**
	 * Label of the last column of XDBCOMMONPARAMS_SQL, taken from existsNode on dbms_xdb.cfg_get()
	 * rather than from resource_view: 1 when nfsconfig exists, 0 otherwise. The same test gates
	 * DISABLE_NFS_PARAMETERS, which deletes the whole nfsconfig element and calls cfg_update only
	 * when it is present, so a second run changes nothing.
	 */
	public static final String NFS_EXISITS									 = "nfsExists";
	
	/**
	 * SQL to get the existing parameters
	 */
	
	public static final String XDBCOMMONPARAMS_SQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-pool-size/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessPoolSize\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:call-timeout/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commCallTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:default-lock-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commLockTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:ftp-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpProtocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Port\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Protocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:server-name/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpServerName\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-header-size/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxHeaderSize\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-request-body/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxReqBody\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:default-url-charset/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpDefUrlCharSet\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"nfs-port\", dbms_xdb.cfg_get().existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') \"nfsExists\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";

	/**
	 * XDBCOMMONPARAMS_SQL and this twin return, for the /xdbconfig.xml resource, 17 columns: 16
	 * setting values as strings plus the nfsExists flag. The paths are resource-relative: ftp-port
	 * is read at /a:Resource/a:Contents/b:xdbconfig/.../b:ftp-port/text(), while FTP_PORT_XML
	 * names the same node as /xdbconfig/.../ftp-port/text() for cfg_get. The alias "nfs-port"
	 * needs its double quotes because of the hyphen.
	 */
	public static final String XDBCOMMONPARAMS_SQL_10G = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-pool-size/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessPoolSize\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:call-timeout/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commCallTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:default-lock-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"commLockTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:ftp-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:ftpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"ftpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpPort\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpProtocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-port/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Port\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:http2-protocol/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"http2Protocol\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:session-timeout/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpSessTimeout\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:server-name/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpServerName\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-header-size/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxHeaderSize\",  rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:max-request-body/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpMaxReqBody\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:default-url-charset/text()', 'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"httpDefUrlCharSet\", rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:nfsconfig/b:nfs-port/text()','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getStringVal() \"nfs-port\", dbms_xdb.cfg_get().existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') \"nfsExists\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";

	// Mime Mappings

	public static final String MIME_MAPPINGS_COLNAME   						 	= "mimeMappings";

	/**
	 * Returns the whole mime-mappings element as a CLOB labelled mimeMappings; this query and the
	 * lang, encoding and charset ones each read one sibling under common/extension-mappings.
	 */
	public static final String XDBMIMEMAPPINGS_SQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:mime-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"mimeMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";

	/**
	 * Differs from XDBMIMEMAPPINGS_SQL only in the WHERE clause, so a change to the extract path
	 * has to be made in both strings or the two forms return different data.
	 */
	public static final String XDBMIMEMAPPINGS_SQL_10G = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:mime-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"mimeMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
	
	// Language Mappings

	public static final String LANG_MAPPINGS_COLNAME   						 	= "langMappings";

	/**
	 * Same shape as the MIME query for lang-mappings, labelled langMappings; LANGMAPPINGS_XML
	 * names the same element relative to the cfg_get root.
	 */
	public static final String XDBLANGMAPPINGS_SQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:lang-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"langMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";

	/**
	 * Finds the resource with equals_path(rv.res,'/xdbconfig.xml') = 1, the form that every _10G
	 * query uses.
	 */
	public static final String XDBLANGMAPPINGS_SQL_10G = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:lang-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"langMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";

	// Encoding Mappings

	public static final String ENCODING_MAPPINGS_COLNAME   						 	= "encodingMappings";
	
	/**
	 * Reads encoding-mappings as a CLOB labelled encodingMappings; ENCODINGMAPPINGS_XML is the
	 * matching cfg_get-relative path.
	 */
	public static final String XDBENCODINGMAPPINGS_SQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:encoding-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"encodingMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
	
	public static final String XDBENCODINGMAPPINGS_SQL_10G = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:encoding-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"encodingMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
	

	// CharSet Mappings

	public static final String CHARSET_MAPPINGS_COLNAME   						 	= "charSetMappings";
	
	/**
	 * Reads charset-mappings labelled charSetMappings; CHARSET_MAPPINGS_COLNAME keeps the capital
	 * S, which must match the quoted alias exactly.
	 */
	public static final String XDBCHARSETMAPPINGS_SQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:charset-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"charSetMappings\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";
	
	public static final String XDBCHARSETMAPPINGS_SQL_10G = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:common/b:extension-mappings/b:charset-mappings','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"charSetMappings\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
	
	// Welcome file List

	public static final String GETWELCOME_FILES_COLNAME = "welcomeFiles"; 
						
	/**
	 * welcome-file-list sits under httpconfig/webappconfig, not under common, so unlike the four
	 * mapping queries this one reads from the HTTP branch; the result is a CLOB labelled
	 * welcomeFiles.
	 */
	public static final String XDBWELCOME_FILESSQL = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:webappconfig/b:welcome-file-list','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"welcomeFiles\" FROM resource_view rv WHERE any_path = '/xdbconfig.xml'";

	public static final String XDBWELCOME_FILESSQL_10G = " SELECT rv.res.extract('/a:Resource/a:Contents/b:xdbconfig/b:sysconfig/b:protocolconfig/b:httpconfig/b:webappconfig/b:welcome-file-list','xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" xmlns:b=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"').getClobVal() \"welcomeFiles\" FROM resource_view rv WHERE equals_path(rv.res,'/xdbconfig.xml') = 1";
	/**
	 * SQL queries to update the existing Parameters, Mime/Language/Encoding/CharSet 
	 * Mappings & welcome file list
	 */
	
	public static final String XDBCONFIG_NAMESPACE_VAL                      = "xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"";
	
	/**
	 * Opens a block that loads the config and leaves updateXML open after its first argument. The
	 * caller places one or more comma-separated XPath/value pairs between PREFIX and SUFFIX. E.g.
	 * PREFIX + "'/xdbconfig/sysconfig/protocolconfig/ftpconfig/ftp-port/text()', '2100'" + SUFFIX
	 * gives updateXML(doc, path, '2100', namespace). The *_XML constants carry no quotes, so they
	 * must be quoted when placed inline.
	 */
	public static final String XDBCONFIG_UPD_SQL_PREFIX = "DECLARE \n doc XMLTYPE;\n doc1 XMLTYPE; \n BEGIN\n   doc := dbms_xdb.cfg_get();\n   select updateXML( doc,\n";
	
	/**
	 * Closes updateXML with the default xdbconfig namespace, the same text as
	 * XDBCONFIG_NAMESPACE_VAL, so the unprefixed paths resolve, then stores doc1 with cfg_update;
	 * the text before it must not end in a comma.
	 */
	public static final String XDBCONFIG_UPD_SQL_SUFFIX = ", 'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n   dbms_xdb.cfg_update( doc1 );\n END; \n";
	
	// XPaths of the individual parameters
	
	public static final String COMMON_SESS_POOL_SIZE_XML                    = "/xdbconfig/sysconfig/protocolconfig/common/session-pool-size/text()";

	/**
	 * Each *_XML parameter path is relative to the cfg_get root and ends in text(), so updateXML
	 * replaces only the element's text and leaves the element and its siblings in place.
	 */
	public static final String COMMON_SESS_TIMEOUT_XML              		= "/xdbconfig/sysconfig/protocolconfig/common/session-timeout/text()";
    
	/**
	 * default-lock-timeout and call-timeout sit directly under sysconfig, one level above
	 * protocolconfig.
	 */
	public static final String COMMON_LOCK_TIMEOUT_XML              		= "/xdbconfig/sysconfig/default-lock-timeout/text()";

	public static final String COMMON_CALL_TIMEOOUT_XML              		= "/xdbconfig/sysconfig/call-timeout/text()";
	
    /**
     * The FTP paths match the ftpconfig reads in XDBCOMMONPARAMS_SQL without the
     * a:Resource/a:Contents wrapper and prefixes.
     */
    public static final String FTP_PORT_XML                 		        = "/xdbconfig/sysconfig/protocolconfig/ftpconfig/ftp-port/text()";

    public static final String FTP_SESS_TIMEOUT_XML                 		= "/xdbconfig/sysconfig/protocolconfig/ftpconfig/session-timeout/text()";

    public static final String HTTP_PORT_XML                 		        = "/xdbconfig/sysconfig/protocolconfig/httpconfig/http-port/text()";

    public static final String HTTP_PROTOCOL_XML                 		    = "/xdbconfig/sysconfig/protocolconfig/httpconfig/http-protocol/text()";

    /**
     * The http2 text paths are the same ones written inline in XDBCONFIG_XML_UPD_SQL_HTTP2, which
     * checks that http2-port exists before it updates.
     */
    public static final String HTTP2_PORT_XML                 		        = "/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port/text()";

    public static final String HTTP2_PROTOCOL_XML                 		    = "/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-protocol/text()";

    public static final String HTTP_SESS_TIMEOUT_XML                 		= "/xdbconfig/sysconfig/protocolconfig/httpconfig/session-timeout/text()";

    public static final String HTTP_SERVER_NAME_XML                 		= "/xdbconfig/sysconfig/protocolconfig/httpconfig/server-name/text()";

    public static final String HTTP_MAX_HDRSIZE_XML                 		= "/xdbconfig/sysconfig/protocolconfig/httpconfig/max-header-size/text()";

    public static final String HTTP_MAX_REQBODY_XML                 		= "/xdbconfig/sysconfig/protocolconfig/httpconfig/max-request-body/text()";
    /**
     * Three positional binds: 1 the path of the node to replace, 2 the replacement as XML text,
     * which xmltype.createxml parses and which must therefore be well formed, and 3 a namespace
     * declaration such as XDBCONFIG_NAMESPACE_VAL. E.g. bind 1 MIMEMAPPINGS_XML with a full
     * mime-mappings element as bind 2.
     */
    public static final String XDBCONFIG_XML_UPD_SQL 				 		= "DECLARE \n doc XMLTYPE;\n doc1 XMLTYPE; \n BEGIN\n   doc := dbms_xdb.cfg_get();\n   select updateXML( doc, ?, xmltype.createxml( ? ), ? ) into doc1 from dual; \n   dbms_xdb.cfg_update( doc1 );\n END; \n";
    
    /**
     * Four positional binds, all of which must be set before execution even though each run takes
     * one branch. Binds 1 to 3 work as in XDBCONFIG_XML_UPD_SQL when nfsconfig exists. Bind 4 is a
     * complete nfsconfig element as XML text, inserted as a child of protocolconfig when it does
     * not.
     */
    public static final String NFSPARAMETERS_UPD_SQL 						 = "DECLARE \n doc XMLTYPE;\n doc1 XMLTYPE; \n BEGIN\n   doc := dbms_xdb.cfg_get();\n if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') = 1 ) \n then \n   select updateXML( doc, ?, xmltype.createxml( ? ), ? ) into doc1 from dual; \n   dbms_xdb.cfg_update( doc1 );\n else \n   select insertChildXML( doc, '/xdbconfig/sysconfig/protocolconfig', 'nfsconfig', xmltype(?),     'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n  dbms_xdb.cfg_update( doc1 );  \n  end if; \n END; \n";
    
    /**
     * Four binds in text order. When http2-port exists, binds 1 and 2 are the new port and
     * protocol text, applied by two chained updateXML calls from doc to doc1 to doc2. Otherwise
     * binds 3 and 4 are http2-port and http2-protocol elements, inserted in that order under
     * httpconfig. The branch depends on http2-port alone, and only doc2 is stored, so nothing is
     * saved unless both steps succeed.
     */
    public static final String XDBCONFIG_XML_UPD_SQL_HTTP2 			 		= "DECLARE \n doc XMLTYPE;\n doc1 XMLTYPE; \n doc2 XMLTYPE; \n BEGIN\n   doc := dbms_xdb.cfg_get();\n if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port') = 1 ) \n then \n  select updateXML( doc, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port/text()',  \n  ?, 'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n  select updateXML( doc1, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-protocol/text()', \n   ?, 'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc2 from dual; \n dbms_xdb.cfg_update( doc2 );  \n else \n   select insertChildXML( doc, '/xdbconfig/sysconfig/protocolconfig/httpconfig', \n    'http2-port', xmltype(?), \n    'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n  select insertChildXML( doc1, '/xdbconfig/sysconfig/protocolconfig/httpconfig', \n    'http2-protocol', xmltype(?), \n    'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc2 from dual; \n   dbms_xdb.cfg_update( doc2 );  \n  end if; \n END;  ";
    
    
	/**
	 * Takes no binds; when http2-port exists it deletes http2-port and then http2-protocol and
	 * stores the result, otherwise the block makes no change.
	 */
	public static final String XDBCONFIG_XML_DEL_SQL_HTTP2	 = " DECLARE \n doc XMLTYPE; \n  doc1 XMLTYPE; \n  doc2 XMLTYPE; \n  BEGIN \n   doc := dbms_xdb.cfg_get(); \n   if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port') = 1 ) \n   then \n      select deleteXML( doc, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port', \n    'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n       select deleteXML( doc1, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-protocol', \n   'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc2 from dual;  \n   dbms_xdb.cfg_update( doc2 ); \n    end if; \n  END; ";
	
    /**
     * Element-level paths without text(), naming the same mapping elements that the mapping
     * queries return as CLOBs, so a whole list can be replaced in one step.
     */
    public static final String MIMEMAPPINGS_XML = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/mime-mappings"; 

    public static final String LANGMAPPINGS_XML = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/lang-mappings";

    public static final String CHARSETMAPPINGS_XML = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/charset-mappings";

    public static final String ENCODINGMAPPINGS_XML = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/encoding-mappings";
	
	/**
	 * The same welcome-file-list element that XDBWELCOME_FILESSQL reads, here relative to the
	 * cfg_get root.
	 */
	public static final String WELCOMEFILE_XML = "/xdbconfig/sysconfig/protocolconfig/httpconfig/webappconfig/welcome-file-list"; 
	
	/**
	 * PREFIX opens with a single quote and SUFFIX closes with one, so PREFIX + body + SUFFIX is a
	 * complete SQL string literal holding one privilege element in the ACL namespace; e.g.
	 * XDBCONFIG_WRITEPRIV_ACL wraps <update/>.
	 */
	public static final String PRIVILEGE_PREFIX        	    =	"'<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\">";

	public static final String PRIVILEGE_SUFFIX 		    =    "</privilege>'";
	
	/**
	 * Read access is expressed as two privileges, read-properties and read-contents, in one
	 * element, the same pair that the read check query lists.
	 */
	public static final String XDBCONFIG_READPRIV_ACL		= PRIVILEGE_PREFIX + "<read-properties/><read-contents/>" + PRIVILEGE_SUFFIX;
	public static final String XDBCONFIG_WRITEPRIV_ACL  	= PRIVILEGE_PREFIX + "<update/>" + PRIVILEGE_SUFFIX;


	// Privileges check SQL queries to check for READ and WRITE access to /xdbconfig.xml resource
	
	public static final String XDBCONFIG_CHECK_READPERM_SQL = "SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"><read-properties/><read-contents/></privilege>') ) FROM DUAL"; 

	/**
	 * Both check queries repeat the privilege XML of the ACL constants inline instead of joining
	 * them, so a change to a privilege set must be made in both places. Each query returns one row
	 * from DUAL with the DBMS_XDB.CheckPrivileges result on /xdbconfig.xml for the current
	 * session.
	 */
	public static final String XDBCONFIG_CHECK_WRITEPERM_SQL = "SELECT DBMS_XDB.CheckPrivileges( '/xdbconfig.xml', XMLType( '<privilege xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\" xmlns:dav=\"DAV:\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"><update/></privilege>') ) FROM DUAL"; 
	
}
