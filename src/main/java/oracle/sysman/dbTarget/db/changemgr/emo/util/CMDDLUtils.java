package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLTransformInfo;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DDLUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.apache.log4j.Category;

/**
 * Thin wrappers that delegate to DDLUtils, plus version lookups on a target connection.
 */
public class CMDDLUtils
{
  /**
   * Returns true if sxml is supported for the object type
   */
  public static boolean sxmlSupported(int objType)
  {
      return DDLUtils.sxmlSupported(objType);
  }

  /**
   * Prepare a diffdoc for create ddl generation
   * @param diffDoc difference document
   * @param useSide useleft or useright
   */
  public static void prepDiffDocForCreateDDL(XMLNode diffDoc, int useSide)
  {
      DDLUtils.prepDiffDocForCreateDDL(diffDoc, useSide);
  }

  /**
   * Generate the DDL
   * @param objType object type
   * @param xml sxml document or diff document
   * @param transform transform to apply
   * @param transformParams  transform parameters
   * @param xformInfo xform info
   * @param versionStr target version string
   * @return DDL string
   */
  public static String generateDDL(int objType, XMLDocument xml, int transform,
         int transformParams, CMXSLTransformInfo xformInfo, String versionStr)
  {
      return DDLUtils.generateDDL(objType, xml, transform, transformParams,
                                  xformInfo, versionStr);
  }

  public static String getTargetVersion(EMConnection emConn)
  {
    // A null connection gives null, not an exception; otherwise the version reported by the
    // connection is normalized through canonizeDBVersion.
    if (emConn == null)
        return null;
    String v = emConn.getDBVersion();
    return canonizeDBVersion(v);
  }

  public static String getTargetCompatibleVersion(EMConnection emConn) throws SQLException
  {
    if (emConn == null)
        return null;
    // Same normalization as getTargetVersion, applied to the compatible-parameter version.
    String v = emConn.getCompatibleVersion();
    return canonizeDBVersion(v);
  }

  /**
   * Canonizes a database version string.
   */
  public static String canonizeDBVersion(String v)
  {
      return DDLUtils.canonizeDBVersion(v);
  }

  private static final Category s_log = Category.getInstance(CMDDLUtils.class);
}
