/*
 * Holds the edited values of the XDB configuration main page as strings, covering session pool
 * size, timeouts, FTP and HTTP ports and protocols, server name and size limits, plus version and
 * NFS flags, on top of the base bean's permission and mapping support. copyData writes these
 * values into another bean, and equals compares them field by field through XDBUtil.isSame. The
 * second HTTP port and protocol get extra handling: isDisableHttp2Required trims them in place and
 * reports whether either is non-empty, and clearHttp2RelatedDetails nulls them and resets the
 * disable flag.
 */
package oracle.sysman.emo.xdb.config;

import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBUtil;

public class XDBConfigMainPageDetailsBean
  extends XDBConfigBaseDetailsBean
  implements XDBConstants
{

  /**
   * These string fields start as empty strings, so their getters return "" rather than null until
   * set; NFSPort below starts null instead.
   */
  private String commonSessPoolSize = "";  
  private String commonCallTimeout = "";
  private String commonSessTimeout = "";
  private String commonLockTimeout = "";
  private String ftpSessTimeout = "" ;
  private String ftpPort = "";
  private String httpPort = "";
  private String httpSessTimeout = "";
  private String httpServerName = "";
  private String httpMaxHeaderSize = "";
  private String httpMaxReqBody = "";
  private String httpProtocol = "" ;
  private String http2Port = "" ;
  private String http2Protocol = "" ;
  /**
   * The version flags default to false until their setters run.
   */
  private boolean ifVersion10GR2OrHigher;
  private boolean ifVersion11GR2OrHigher;
  private String   NFSPort;
  private boolean NFSParameterExisits;
  /**
   * Set through its setter and reset by clearHttp2RelatedDetails; equals compares it, but copyData
   * does not write it.
   */
  private boolean disableHttp2PortAndProtocol;

  public String getNFSPort()
  {
    return NFSPort;
  }
  
  public void setNFSPort(String port)
  {
    NFSPort = port;
  }

  /**
   * If either of the values is set,
   * the parameters relating to both Http2Port, Http2Protocol
   * will be supposed to be passed to the server during epilogue  
   * @return flag if Http2 Parameters need to be changed  
   */
  public boolean isDisableHttp2Required()
  {
   // Trims both fields in place, so the getters return the trimmed values afterwards. Example:
   // port " 8080 " with protocol null becomes "8080" and the method returns true; port "  " with
   // protocol "" both end as "" and it returns false; when both are null it returns false and
   // changes nothing.
   if(http2Port != null || 
      http2Protocol != null)
   {
     if(http2Port != null)
       http2Port = http2Port.trim() ;
     if(http2Protocol != null)
       http2Protocol = http2Protocol.trim() ;
     // equalsIgnoreCase("") is true only for an empty string, so this tests whether the trimmed
     // values are non-empty.
     if((http2Port != null && !http2Port.equalsIgnoreCase("")) || 
        (http2Protocol != null && !http2Protocol.equalsIgnoreCase("")))
         return true ;
   }

   return false ;

  } // end isDisableHttp2Required

  
  public void clearHttp2RelatedDetails()
  {
   // Uses null rather than "", so getHttp2Port and getHttp2Protocol return null afterwards and
   // isDisableHttp2Required returns false until a setter supplies text.
   http2Port = null ;
   http2Protocol = null ;
   disableHttp2PortAndProtocol = false ;
  } // end clearHttp2RelatedDetails


   public boolean isDisableHttp2PortAndProtocol() 
  {
    return disableHttp2PortAndProtocol ;
  }

  public void setDisableHttp2PortAndProtocol(boolean disableHttp2PortAndProtocol) 
  {
    this.disableHttp2PortAndProtocol = disableHttp2PortAndProtocol ;
  }
  public boolean isNFSParameterExisits()
  {
    return NFSParameterExisits;
  }
  
  /**
   * Inverse of the stored flag; it is true before any setter call because the field defaults to
   * false.
   */
  public boolean isNFSParameterNotExisits()
  {
    return !NFSParameterExisits;
  }
  
  public void setNFSParameterExisits(boolean parameterExisits)
  {
     NFSParameterExisits = parameterExisits ;
  }
  

  /**
   * The mask goes to the base bean, which derives the update and read checks from it.
   */
  public XDBConfigMainPageDetailsBean(int val)
  {
    super(val);
  }


  public String getCommonSessionPoolSize()
  {
    return commonSessPoolSize;
  }


 public void setCommonSessionPoolSize(String val)
 {
  commonSessPoolSize = val;
 }

 public String getCommonCallTimeout()
 {
  return commonCallTimeout;
 }

 public void setCommonCallTimeout(String val)
 {
  commonCallTimeout = val;
 }


 public String getCommonSessionTimeout()
 {
  return commonSessTimeout;
 }

 public void setCommonSessionTimeout(String val)
 {
  commonSessTimeout = val;
 }

 public String getCommonLockTimeout()
 {
  return commonLockTimeout;
 }

 public void setCommonLockTimeout(String val)
 {
  commonLockTimeout = val;
 }

 public String getFtpSessionTimeout()
 {
  return ftpSessTimeout;
 }

 public void setFtpSessionTimeout(String val)
 {
  ftpSessTimeout = val;
 }

 public String getFtpPort()
 {
  return ftpPort;
 }

 public void setFtpPort(String val)
 {
  ftpPort = val;
 }

 public String getHttpPort()
 {
  return httpPort;
 }

 public void setHttpPort(String val)
 {
  httpPort = val;
 }

 public String getHttpProtocol()
 {
  return httpProtocol;
 }

 public void setHttpProtocol(String val)
 {
  httpProtocol = val;
 }

 public String getHttp2Port()
 {
  return http2Port;
 }

 public void setHttp2Port(String val)
 {
  http2Port = val;
 }

 public String getHttp2Protocol()
 {
  return http2Protocol;
 }

 public void setHttp2Protocol(String val)
 {
  http2Protocol = val;
 }

 public String getHttpSessionTimeout()
 {
  return httpSessTimeout;
 }

 public void setHttpSessionTimeout(String val)
 {
  httpSessTimeout = val;
 }

 public String getHttpServerName()
 {
  return httpServerName;
 }

 public void setHttpServerName(String val)
 {
  // Trims the value on the way in, unlike the other setters; a null argument throws
  // NullPointerException.
  httpServerName = val.trim();
 }

 public String getHttpMaxHdrSize()
 {
  return httpMaxHeaderSize;
 }

 public void setHttpMaxHdrSize(String val)
 {
  httpMaxHeaderSize = val;
 }

 public String getHttpMaxReqBody()
 {
  return httpMaxReqBody;
 }

 public void setHttpMaxReqBody(String val)
 {
  httpMaxReqBody = val;
 }


/**
 * Gets a flag indicating if version is 10GR2 or higher
 * @return  boolean  true if version is 10GR2 or higher, else false
 */
 public boolean getIfVersion10GR2OrHigher()
 {
   return ifVersion10GR2OrHigher;
 }

 /**
  * Sets the flag indicating if version is 10GR2 or higher
  * @param val boolean  true if version is 10GR2 or higher
  */
 public void setIfVersion10GR2OrHigher(boolean val)
 {
  ifVersion10GR2OrHigher = val;
 }

 public boolean getIfVersion11GR2OrHigher()
 {
   return ifVersion11GR2OrHigher;
 }

 /**
  * Sets the flag indicating if version is 11GR2 or higher
  * @param val boolean  true if version is 11GR2 or higher
  */
 public void setIfVersion11GR2OrHigher(boolean val)
 {
  ifVersion11GR2OrHigher = val;
 }
 public String toString()
 {
  // NFSPort, the version flags and the HTTP2 disable flag are left out of this text; the two
  // permission entries are computed from the base bean's mask.
  StringBuffer buff = new StringBuffer();
  buff.append("Contents of MainPageDetailsBean ");
  buff.append("commonSessPoolSize is: " + commonSessPoolSize);
  buff.append(",commonCallTimeout is: " + commonCallTimeout);
  buff.append(",commonSessTimeout is: " + commonSessTimeout);
  buff.append(",commonLockTimeout is: " + commonLockTimeout);
  buff.append(",ftpSessTimeout is: " + ftpSessTimeout);
  buff.append(",ftpPort is: " + ftpPort);
  buff.append(",httpPort is: " + httpPort);
  buff.append(",httpProtocol is: " + httpProtocol);
  buff.append(",http2Port is: " + http2Port);
  buff.append(",http2Protocol is: " + http2Protocol);
  buff.append(",httpSessTimeout is: " + httpSessTimeout);
  buff.append(",httpServerName is: " + httpServerName);
  buff.append(",httpMaxHeaderSize is: " + httpMaxHeaderSize);
  buff.append(",httpMaxReqBody is: " + httpMaxReqBody);
  buff.append(",update permission is: " + isUpdateAllowed());
  buff.append(",read permission is: " + isReadAllowed());

  return buff.toString();
 }
 
 public void copyData(XDBConfigMainPageDetailsBean dest)
 {
  // Copies only this class's string fields and version flags. dest keeps its own disable flag,
  // NFS-existence flag, permission mask, request params and mapping data sources, and a null dest
  // throws NullPointerException.
  dest.NFSPort = NFSPort;
  dest.commonCallTimeout = commonCallTimeout; 
  dest.commonLockTimeout = commonLockTimeout; 
  dest.commonSessPoolSize = commonSessPoolSize; 
  dest.commonSessTimeout = commonSessTimeout; 

  dest.ftpSessTimeout = ftpSessTimeout;
  dest.ftpPort = ftpPort;
  dest.ftpSessTimeout = ftpSessTimeout;

  dest.httpMaxHeaderSize = httpMaxHeaderSize;
  dest.httpMaxReqBody = httpMaxReqBody;
  dest.httpServerName = httpServerName;
  dest.httpSessTimeout = httpSessTimeout;
  dest.httpPort = httpPort;
  dest.httpProtocol = httpProtocol;

  dest.http2Port = http2Port;
  dest.http2Protocol = http2Protocol;

  dest.ifVersion10GR2OrHigher = ifVersion10GR2OrHigher;
  dest.ifVersion11GR2OrHigher = ifVersion11GR2OrHigher;

  return;  	

 }

 public boolean equals(Object obj)
 {
   boolean same = false;
   if(this == obj)
     same = true;
   else if(obj instanceof XDBConfigMainPageDetailsBean)
   {
     XDBConfigMainPageDetailsBean rhs = (XDBConfigMainPageDetailsBean)obj;
     // Compares NFSPort, the disable flag and the other string fields. The version flags, the
     // NFS-existence flag and the permission mask are ignored, so two beans that differ only in
     // those compare equal.
     if(XDBUtil.isSame(NFSPort,rhs.NFSPort) &&
        disableHttp2PortAndProtocol == rhs.disableHttp2PortAndProtocol &&
        XDBUtil.isSame(commonSessPoolSize,rhs.commonSessPoolSize) &&
        XDBUtil.isSame(commonCallTimeout,rhs.commonCallTimeout) && 
        XDBUtil.isSame(commonSessTimeout,rhs.commonSessTimeout) &&
        XDBUtil.isSame(commonLockTimeout,rhs.commonLockTimeout) &&
        XDBUtil.isSame(ftpSessTimeout,rhs.ftpSessTimeout) &&
        XDBUtil.isSame(ftpPort,rhs.ftpPort) &&
        XDBUtil.isSame(httpPort,rhs.httpPort) &&
        XDBUtil.isSame(httpProtocol,rhs.httpProtocol) &&
        XDBUtil.isSame(http2Port,rhs.http2Port) &&
        XDBUtil.isSame(http2Protocol,rhs.http2Protocol) &&
        XDBUtil.isSame(httpSessTimeout,rhs.httpSessTimeout) &&
        XDBUtil.isSame(httpServerName,rhs.httpServerName) &&
        XDBUtil.isSame(httpMaxHeaderSize,rhs.httpMaxHeaderSize) &&
        XDBUtil.isSame(httpMaxReqBody,rhs.httpMaxReqBody))
       same = true;
   }

   return same;
 } 

}
