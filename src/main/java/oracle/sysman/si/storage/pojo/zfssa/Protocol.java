package oracle.sysman.si.storage.pojo.zfssa;

/**
 * The file sharing protocols of the appliance: the share property that enables each ("sharenfs"
 * ...), its display name and the URL of a share over it.
 */
public enum Protocol
{
  NFS(ZfssaConstants.PROP_SHARENFS, "NFS", "nfs://%s%s"),
  SMB(ZfssaConstants.PROP_SHARESMB, "SMB", "smb://%s%s"),
  HTTP(ZfssaConstants.PROP_SHAREDAV, "HTTP", "http://%s/shares%s"),
  FTP(ZfssaConstants.PROP_SHAREFTP, "FTP", "ftp://%s/export%s"),
  SFTP(ZfssaConstants.PROP_SHARESFTP, "SFTP", "sftp://%s/export%s"),
  TFTP(ZfssaConstants.PROP_SHARETFTP, "TFTP", "tftp://%s/export%s");

  private final String key;
  private final String representation;
  private final String urlFormat;

  Protocol(String key, String representation, String urlFormat)
  {
    this.key = key;
    this.representation = representation;
    this.urlFormat = urlFormat;
  }

  /** The share property enabling the protocol. */
  public String getKey()
  {
    return key;
  }

  /** The display name of the protocol. */
  public String getRepresentation()
  {
    return representation;
  }

  /**
   * Whether the value of the share property enables sharing: "off", "false", empty or no value
   * disable it; "on", "ro", "rw", option lists and the like enable it.
   */
  public boolean isSharingEnabled(String value)
  {
    if (value == null)
    {
      return false;
    }
    String v = value.trim();
    return !(v.isEmpty() || "off".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v) || "-".equals(v)
             || "none".equalsIgnoreCase(v));
  }

  /**
   * The URL of a share over the protocol, e.g. nfs://192.0.2.1/export/home.
   *
   * @param ip the address of the appliance
   * @param mountpoint the mount point of the share
   */
  public String constructShareURL(String ip, String mountpoint)
  {
    String host = (ip != null && ip.indexOf(':') >= 0 && !ip.startsWith("[")) ? "[" + ip + "]" : ip;
    String path = mountpoint == null ? "" : (mountpoint.startsWith("/") ? mountpoint : "/" + mountpoint);
    return String.format(urlFormat, host, path);
  }
}
