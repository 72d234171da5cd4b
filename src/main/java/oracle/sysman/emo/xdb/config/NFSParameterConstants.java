/*
 * Holds the XML element names and defaults for NFS configuration. The parser reads these tag names
 * and the beans write them, so renaming a constant changes both sides. Implementing classes also
 * inherit the XDBConfigSQLList and XDBConstants members.
 */
package oracle.sysman.emo.xdb.config;

import oracle.sysman.emo.xdb.XDBConstants;

public interface NFSParameterConstants extends XDBConfigSQLList,
                                               XDBConstants
{
	/**
	 * BLOCK_SIZE is returned as the maximum number of displayed rows, and NO_ADD_ROWS as the
	 * number of rows to add, by NFSParametersPageDetailsBean.
	 */
	final public static int BLOCK_SIZE = 5;
	final public static int NO_ADD_ROWS = 1;
	final public static int LOG_LEVEL_DEFAULT = 0;

	String NFS_CLIENTGROUP = "nfs-clientgroup";
	String NFS_CLIENT = "nfs-client";
	String NFS_CLIENT_SUBNET = "nfs-client-subnet";
	String NFS_CLIENT_NETMASK = "nfs-client-netmask";
	String NFS_CLIENT_DNSNAME = "nfs-client-dnsname";
	String NFS_CLIENT_ADDRESS = "nfs-client-address";
	String NFS_EXPORT_PATHS = "nfs-export-paths";
	String NFS_EXPORT_PATH = "nfs-export-path";
	String PATH = "path";
	String MODE = "mode";
	String NFS_EXPORT = "nfs-export";
	String NFS_EXPORTS = "nfs-exports";
	String NFS_PORT = "nfs-port";
	String NFS_LISTENER = "nfs-listener";
	String NFS_PROTOCOL = "nfs-protocol";
	String LOGFILE_PATH = "logfile-path";
	String LOG_LEVEL = "log-level";
	String NFSCONFIG = "nfsconfig";

	/**
	 * NFSParametersPageDetailsBean.getXML writes these defaults in place of user-entered listener,
	 * protocol and log file values.
	 */
	String NFS_LISTENER_DEFAULT = "local_listener";
	String NFS_PROTOCOL_DEFAULT = "tcp";
	String NFS_LOG_FILE_DEFAULT = "/sys/log/nfslog.xml";
}
