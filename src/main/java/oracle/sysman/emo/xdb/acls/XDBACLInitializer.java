package oracle.sysman.emo.xdb.acls;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.xdb.XDBUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads an access control list of the XML DB repository into its XDBACLAttributes: the owner
 * (schema name) and the path of the ACL resource (ACL file name) select it; its folder, its
 * description and its entries (one XDBACEData per principal, privilege and grant) are read from
 * the acl document of the resource.
 */
public class XDBACLInitializer extends EMObjectInitializer
{
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

  public void initialize(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    logDebugMessage("##### XDBACLInitializer.initialize() called .....");
    XDBACLAttributes aclAttrs = (XDBACLAttributes)attribute;

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = con.prepareStatement(XDBACLSQLList.XDBACLDATA);
      pStmt.setString(1, aclAttrs.getSchemaName());
      pStmt.setString(2, aclAttrs.getACLFileName());
      rs = pStmt.executeQuery();
      if (rs.next())
      {
        String path = rs.getString(XDBACLSQLList.XDBACLPATH_COL);
        if (path != null)
        {
          int slash = path.lastIndexOf('/');
          aclAttrs.setACLFileLocation((slash > 0) ? path.substring(0, slash) : "/");
        }
        Clob aclClob = rs.getClob(XDBACLSQLList.XDBACEDATA_COL);
        if (aclClob != null)
        {
          parseACL(XDBUtil.readFromClob(aclClob), aclAttrs);
        }
      }
    }
    catch (SQLException excp)
    {
      m_logger.log(Log4jLevel.ERROR, "SQL Exception while reading the ACL " +
                   aclAttrs.getACLFileName(), excp);
      throw new AdminObjectException(excp.getMessage());
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    logDebugMessage("##### XDBACLInitializer.initialize() ended: " + aclAttrs);
  }

  /**
   * Reads the description attribute of the acl element and its ace elements: each privilege
   * element of an ace (read-properties, dav:all...) gives one entry with the principal and the
   * grant of the ace.
   */
  private void parseACL(String aclXML, XDBACLAttributes aclAttrs)
  {
    ArrayList aces = new ArrayList();
    Document doc = XDBUtil.getDocument(new StringReader(aclXML));
    if (doc != null && doc.getDocumentElement() != null)
    {
      Element acl = doc.getDocumentElement();
      String desc = acl.getAttribute("description");
      if (desc != null && desc.length() > 0)
      {
        aclAttrs.setACLDescription(desc);
      }
      NodeList aceNodes = acl.getElementsByTagName("ace");
      for (int i = 0; i < aceNodes.getLength(); i++)
      {
        Node ace = aceNodes.item(i);
        String principal = XDBUtil.getChildNodeValue(ace, "principal");
        String grant = XDBUtil.getChildNodeValue(ace, "grant");
        boolean granted = (grant == null) || "true".equalsIgnoreCase(grant.trim());
        Node privilege = XDBUtil.getChildNode(ace, "privilege");
        if (principal == null || privilege == null)
        {
          continue;
        }
        NodeList privs = privilege.getChildNodes();
        for (int j = 0; j < privs.getLength(); j++)
        {
          Node priv = privs.item(j);
          if (priv.getNodeType() == Node.ELEMENT_NODE)
          {
            aces.add(new XDBACEData(principal.trim(), priv.getNodeName(), granted));
          }
        }
      }
    }
    aclAttrs.setACEData(aces);
  }

  protected void logDebugMessage(String msg)
  {
    if (m_logger.isDebugEnabled())
      m_logger.log(Log4jLevel.DEBUG, msg);
  }
}
