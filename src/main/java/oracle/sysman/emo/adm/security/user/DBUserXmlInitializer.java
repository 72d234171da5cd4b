/*
 * Fills a user's attribute object from a stored baseline instead of a live database. General
 * properties come from an XML user node read through a type-specific accessor, while quota and
 * proxy grants are queried from baseline tables in the repository, matched by baseline GUID,
 * grantee name and baseline version. A single shared instance is created on first request.
 * initialize checks the node and builds the accessor first, then loads the inherited grants, then
 * the quota and proxy grants, and fills the general fields last.
 */
package oracle.sysman.emo.adm.security.user;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLUserAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.DBGranteeXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBUserXmlInitializer extends DBGranteeXmlInitializer
{
  private static DBUserXmlInitializer s_instance = null;

  /**
   * Returns the shared instance, creating it on the first call.
   */
  public static DBUserXmlInitializer instance()
  {
    if(s_instance == null) {
      s_instance = new DBUserXmlInitializer();
    }
    return s_instance;
  }

  public void initialize(Attributes attributes, Node xml, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
  {
    XMLAccessor accessor;

    // A null node fails here, before any repository query is run.
    if (xml == null)
      throw new AdminObjectException("Invalid xml initialize for synonym");
    try
    {
      // 16: user object type
      accessor = XMLAccessor.getXMLAccessorForType(16, (XMLNode)xml);
    }
    catch(XMLAccessorException xae)
    {
      // The accessor's failure message is kept in the wrapped exception.
      throw new AdminObjectException("Invalid User Accessor: " + xae.getMessage());
    }

    // Each step adds to the same attributes object, so the inherited grants are loaded before the
    // user-only quota and proxy lists.
    initializeGrants(attributes, repConn, blGuid, blVersion);
    initializeUserGrants(attributes, repConn, blGuid, blVersion);
    initializeGeneral(attributes, accessor);
  }

  // This method is used to initialize the quota and proxy grants
  private void initializeUserGrants(Attributes attributes, EMConnection repConn, String blGuid, int blVersion) throws AdminObjectException
  {
    // The attributes must be a UserAttributes; any other type fails on this cast.
    UserAttributes userAtt = (UserAttributes)attributes;
    String user = userAtt.name;
    PreparedStatement stmt = null;
    ResultSet rs = null;


    try
    {
      stmt = repConn.prepareStatement(s_getQuotaGrants);
      // The GUID is bound as a hex string, which the query converts with hextoraw.
      stmt.setString(1,blGuid);
      stmt.setString(2,user);
      // The version is bound twice so that a row matches only when the baseline version lies
      // within its first and last versions; version 3 matches a row stored for versions 1 through
      // 5 but not one stored for 4 through 5.
      stmt.setInt(3,blVersion);
      stmt.setInt(4,blVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        QuotaItem quota = new QuotaItem();
        quota.tablespace = rs.getString(1);
        long temp = rs.getLong(2);
        // A stored -1 is kept as -1 with no unit set; any other byte count becomes kilobytes by
        // integer division, so 1536000 bytes gives 1500 and 1500 bytes gives 1.
        if(temp == -1)
          quota.size = -1;
        else
        {
          quota.size = (int)(temp/1024);
          quota.sizeUnit = 2; // kilobytes
        }
        // The list is not cleared first, so these rows are appended to any entries it already
        // holds.
        userAtt.quotaList.insertElement(quota);
      }
      // The quota statement is closed here because the same variables are reused for the proxy
      // query.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);

      stmt = repConn.prepareStatement(s_getProxyGrants);
      stmt.setString(1,blGuid);
      stmt.setString(2,user);
      stmt.setInt(3,blVersion);
      stmt.setInt(4,blVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        // Direction 1 adds the name to the proxy users list and 2 to the users-proxied-for list;
        // any other code drops the row.
        ProxyUserItem proxy = new ProxyUserItem(rs.getString(1));
        // direction of the proxy grant
        switch(rs.getInt(2))
        {
          case 1:
                               userAtt.proxyUsersList.insertElement(proxy);
                               break;
          case 2:
                               userAtt.usersProxiedForList.insertElement(proxy);
                               break;
        }
      }
    }
    catch(SQLException se)
    {
      throw new AdminObjectException("SQLException getting grants from baseline: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }

  private void initializeGeneral(Attributes attribute, XMLAccessor accessor) throws AdminObjectException
  {
		XMLUserAccessor userAccessor = (XMLUserAccessor) accessor;
		UserAttributes userAtt = (UserAttributes) attribute;

    try
    {
      // For PUBLIC none of the general fields are set.
      if(!userAtt.name.equals("PUBLIC"))
      {
        String auth = userAccessor.getAuthenticationType();
  		  // GLOBAL maps to 2, EXTERNAL to 1 and any other text to 0, the same codes the live
  		  // database initializer uses.
  		  int authType = 0;
  		  if(auth.equals("GLOBAL"))
  		    authType = 2;
  
  		  else if(auth.equals("EXTERNAL"))
  			  authType  = 1;
  
        userAtt.authenticationType = authType;
        userAtt.defaulttablespace = userAccessor.getDefaultTablespace();
        userAtt.expirepassword = userAccessor.getPasswordExpiration();
        userAtt.dnName = userAccessor.getGlobalUsername();
        userAtt.status = userAccessor.getAccountStatus();
        userAtt.temptablespace = userAccessor.getTemporaryTablespace();
        userAtt.defaultconsgrp = userAccessor.getDefaultConsumerGroup();
        userAtt.profileType = userAccessor.getProfile();
  
      }
    }
    catch(Exception e)
    {
      // Any failure, including a null authentication string or a failed cast, is reported as one
      // AdminObjectException.
      throw new AdminObjectException("Exception in DBUserXMLInitializer.initializeGeneral(): " + e.toString());
    }
  }


  /**
   * Both queries sort by their first column, so quota rows come back in tablespace order and proxy
   * rows in proxy user order.
   */
  private static String s_getQuotaGrants =
   "SELECT tablespace, maxbytes FROM mgmt_cm_baseline_quotagrants "+
    "WHERE baseline_guid = hextoraw(?) AND grantee_name = ? "+
    "AND first_version <= ? AND last_version >= ? ORDER BY 1";

  private static String s_getProxyGrants =
   "SELECT proxy_user, direction FROM mgmt_cm_baseline_proxygrants "+
    "WHERE baseline_guid = hextoraw(?) AND grantee_name = ? "+
    "AND first_version <= ? AND last_version >= ? ORDER BY 1";
}
