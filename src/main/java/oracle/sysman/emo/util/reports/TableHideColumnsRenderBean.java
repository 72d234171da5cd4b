/*
 * Before a table renders, looks up the first target's metadata version and records in protected
 * flags whether it is at least 4.0 or at least 3.5, so subclasses can hide columns; validation
 * itself always passes.
 */
package oracle.sysman.emo.util.reports;

import java.sql.Connection;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

import org.apache.log4j.Category;

public class TableHideColumnsRenderBean extends TableRenderBean
{

  private static Category s_log = Category.getInstance(TableHideColumnsRenderBean.class);
  /**
   * These flags are only ever set to true here and never cleared, so a reused bean keeps a flag
   * from an earlier call; at most one flag is set per call.
   */
  protected boolean m_metaVerGtEq4 = false;
  protected boolean m_metaVerGtEq35 = false;

  /**
   * Based on meta version, render or
   * hide columns in the table.
   *
   * @param name String
   */
  public TableHideColumnsRenderBean(String name)
  {
    super(name);
  }

  @Override
  public boolean validateParameters(ServletContext context,
                                    HttpServletRequest request, HashMap params, IPTarget[] targets)
  {
    if(targets.length == 0) 
    {
      return true;
    }

    String targetName = targets[0].getName();
    String targetType = targets[0].getType();
    String metadataVersion = null;
    try
    {
      Connection conn = getConnection (context, request);
      metadataVersion = ReportsUtil.getMetaVersion(conn, targetName, targetType);
      // Checked from the higher threshold down: a version of 3.7 fails the 4.0 test and sets only
      // m_metaVerGtEq35, while 4.0 sets only m_metaVerGtEq4.
      if ( VersionUtil.compareVersion( metadataVersion, "4.0") >= 0 )
      {
        m_metaVerGtEq4 = true;
      }
      else if ( VersionUtil.compareVersion( metadataVersion, "3.5") >= 0 )
      {
        m_metaVerGtEq35 = true;
      }
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(),e);
    }
    return true;
  }
}
