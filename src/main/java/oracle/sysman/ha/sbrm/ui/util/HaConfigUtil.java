package oracle.sysman.ha.sbrm.ui.util;

import java.sql.Connection;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;

/**
 * Helpers of the backup settings pages: where the console's files are, and the version of a
 * backup target.
 */
public class HaConfigUtil
{
  private static final EMLogger s_logger = new EMLogger("em.ob");

  private HaConfigUtil()
  {
  }

  /**
   * The console's root directory (the part of the console's perl path before WEB-INF), which the
   * backup objects use to find their scripts; null outside a page request or when the path is not
   * known.
   */
  public static String getConsolePath()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null || fc.getExternalContext() == null)
    {
      return null;
    }
    ServletContext context = (ServletContext) fc.getExternalContext().getContext();
    String perlPath = DBVerifyRemoteOp.getOMSPerlPath(context, null);
    if (perlPath == null)
    {
      return null;
    }
    int idx = perlPath.indexOf("WEB-INF");
    return idx >= 0 ? perlPath.substring(0, idx) : perlPath;
  }

  /**
   * True when the "version" property of the target is at least the given major.minor version
   * (12.0, say). An unknown or unreadable version counts as lower.
   */
  public static boolean isVerEqlOrAbove(Connection repConn, String targetName,
                                        String targetType, double version)
  {
    try
    {
      String ver = TargetObject.getTargetInstanceProperty(repConn, targetName, targetType,
                                                          "version", s_logger);
      if (ver == null)
      {
        return false;
      }
      String[] parts = ver.trim().split("[.]");
      String majorMinor = parts.length > 1 ? parts[0] + "." + parts[1] : parts[0];
      return Double.parseDouble(majorMinor) >= version;
    }
    catch (Exception e)
    {
      s_logger.debug("HaConfigUtil.isVerEqlOrAbove: " + e.getMessage());
      return false;
    }
  }
}
