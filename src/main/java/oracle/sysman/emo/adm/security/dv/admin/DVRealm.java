package oracle.sysman.emo.adm.security.dv.admin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/** This class represents a DV Realm
 */
public class DVRealm
{
  /* Realm attributes */
  String realmID               = "";
  /**
   * These start as empty strings, but the setters store whatever getString returns, so a NULL
   * column leaves null here.
   */
  String realmName             = "";
  String realmDescription      = "";
  String realmStatus           = "";
  String realmAuditOption      = "";
  //List structure
  //realmSecuredObjects.get(i).get(j) -- j = 0 SECURED_OBJECT_OWNER, 1 SECURED_OBJECT_NAME, 2 REALM_OBJ_TYPE
  //                list of 'list trios' in the preceeding order
  List realmSecuredObjects     = new ArrayList();
  List realmAuthorizedUsers    = new ArrayList();

  /**
   * These are built once from the lists on first request and then cached; later calls to the list
   * setters do not rebuild them.
   */
  DVRealmSecObjectsDS relamSecDS = null;
  DVRealmAuthUsersDS  realmAuthDS  = null;

  private static final Category s_log = Category.getInstance("dv.admin.DVRealm");

  /** Constructs an instance of a DV Realm
   * @param con EMConnection object
   * @param sRealmID String representing realm id
   * @throws SQLException if an error occurred when retrieving the Realm's properties
   */
  public DVRealm(EMConnection con, String sRealmID) throws SQLException
  {
    // The id is kept even if initialize finds no row or con is null.
    realmID = sRealmID;
    initialize(con, realmID);
  }

  /** Initializes the properties of a Realm
   * @param con EMConnection object
   * @param realmID String representing realm id
   * @throws SQLException if an error occurred when retrieving the Realm's properties
   */
  public void initialize(EMConnection con, String realmID) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rst = null;
    try
    {
      if (con != null)
      {
        pstmt = con.prepareStatement(DVAdminSQLList.DV_REALM_SELECT);
        pstmt.setString(1,realmID);
        rst = pstmt.executeQuery();

        // Column order follows DV_REALM_SELECT: NAME, DESCRIPTION, AUDIT_OPTIONS, ENABLED. Note
        // that the audit option is read before the status.
        while (rst.next())
        {
            setRealmName(rst.getString(1));
            setRealmDescription(rst.getString(2));
            setRealmAuditOption(rst.getString(3));
            setRealmStatus(rst.getString(4));
        }

        /* populate the Realm's secured objects */
        setRealmSecuredObjects(populateRealmSecuredObjects(con,realmID));

        /* populate realm's authorized user list */
        setRealmAuthorizedUsers(populateRealmAuthorizedUsers(con,realmID));

      }
    } finally
    {
      // This closes only the realm statement; each populate method closes its own statement.
      JDBCUtil.close(pstmt, rst);
    }
  }

  /** Populates the list of Secured Objects for the Realm
   * @param con EMConnection object
   * @param realmID String representing realm id
   * @throws SQLException if an error occurred populating the list of Realm's secured objects
   */
  protected List populateRealmSecuredObjects(EMConnection con, String realmID) throws SQLException
  {
    // The list is returned empty, not null, when con is null or no rows match.
    List secObjects = new ArrayList();

    PreparedStatement pstmt = null;
    ResultSet rst = null;
    try
    {
      if (con != null)
      {
        pstmt = con.prepareStatement(DVAdminSQLList.DV_REALM_SEC_OBJS_SELECT);
        pstmt.setString(1,realmID);
        rst = pstmt.executeQuery();

        while (rst.next())
        {
          // Each row holds exactly three values in the order the secured-objects data source reads
          // them: owner, object name, object type.
          List oneRow = new ArrayList();
          oneRow.add(rst.getString(1));
          oneRow.add(rst.getString(2));
          oneRow.add(rst.getString(3));
          secObjects.add(oneRow);
        }
      }
    } finally
    {
      JDBCUtil.close(pstmt, rst);
    }
    return secObjects;
  }

   /** Populates the list of Authorized User List for the Realm
   * @param con EMConnection object
   * @param realmID String representing realm id
   * @throws SQLException if an error occurred populating the list of Realm's Authorized User List
   */
  protected List populateRealmAuthorizedUsers(EMConnection con, String realmID) throws SQLException
  {
    // The list is returned empty, not null, when there is no connection or no authorization rows.
    List realmAuths = new ArrayList();

    PreparedStatement pstmt = null;
    ResultSet rst = null;
    try
    {
      if (con != null)
      {
        pstmt = con.prepareStatement(DVAdminSQLList.DV_REALM_AUTHS_SELECT);
        pstmt.setString(1,realmID);
        rst = pstmt.executeQuery();

        while (rst.next())
        {
          // The three values are kept in query order: grantee, auth options, rule set name. The
          // rule set name may be null.
          List oneRow = new ArrayList();
          oneRow.add(rst.getString(1));
          oneRow.add(rst.getString(2));
          oneRow.add(rst.getString(3));
          realmAuths.add(oneRow);
        }
      }
    } finally
    {
      JDBCUtil.close(pstmt, rst);
    }
    return realmAuths;
  }

  /** set Realm Name
   * @param realmName realm name
   */
  public void setRealmName(String realmName)
  {
    this.realmName = realmName;
  }

  /** get realm name
   * @return realm name
   */
  public String getRealmName()
  {
    return realmName;
  }

  /** set Realm description
   * @param realmDescription realm description
   */
  public void setRealmDescription(String realmDescription)
  {
    this.realmDescription = realmDescription;
  }

  /** get realm description
   * @return realm description
   */
  public String getRealmDescription()
  {
    return realmDescription;
  }

  /** set Realm Status
   * @param realmStatus realm status
   */
  public void setRealmStatus(String realmStatus)
  {
    this.realmStatus = realmStatus;
  }

  /** get realm status
   * @return realm status
   */
  public String getRealmStatus()
  {
    return realmStatus;
  }

  /** set Realm Audit option
   * @param realmAuditOption realm audit option
   */
  public void setRealmAuditOption(String realmAuditOption)
  {
    this.realmAuditOption = realmAuditOption;
  }

   /** Get Realm Audit Option
   * @return realmAuditOption realm audit option
   */
  public String getRealmAuditOption()
  {
    return realmAuditOption;
  }

  /** Set Realm secured objects
   * @param realmSecuredObjects secured objects
   */
  public void setRealmSecuredObjects(List realmSecuredObjects)
  {
    this.realmSecuredObjects = realmSecuredObjects;
  }

  /** Returns the secured objects that belong to the realm
   * @return secured objects that belong to the realm
   */
  public List getRealmSecuredObjects()
  {
    return realmSecuredObjects;
  }

  /** Set Realm Authorized Users
   * @param realmAuthorizedUsers authorized users
   */
  public void setRealmAuthorizedUsers(List realmAuthorizedUsers)
  {
    this.realmAuthorizedUsers = realmAuthorizedUsers;
  }


  /** Returns the authorized users of the realm
   * @return authorized users of the realm
   */
  public List getRealmAuthorizedUsers()
  {
    return realmAuthorizedUsers;
  }

  /** Returns the DS set for the realm's secured objects
   * @return DS set for the realm's secured objects
   */
  public DVRealmSecObjectsDS getRealmSecuredObjectsDS()
  {
    // The first call fixes the data source to the list as it is at that moment.
    if (relamSecDS != null)
      return relamSecDS;

    relamSecDS = new DVRealmSecObjectsDS(getRealmSecuredObjects());
    return relamSecDS;
  }

  /** Returns the DS set for the realm's authorized users
   * @return DS set for the realm's authorized users
   */
  public DVRealmAuthUsersDS getRealmAuthorizedUsersDS()
  {
    // This is cached like the secured-objects data source, so it reflects the authorized-user list
    // at the time of the first call.
    if (realmAuthDS != null)
      return realmAuthDS;

    realmAuthDS = new DVRealmAuthUsersDS(getRealmAuthorizedUsers());
    return realmAuthDS;
  }


  /** Set realm ID
   * @param realmID realm id
   */
  public void setRealmID(String realmID)
  {
    this.realmID = realmID;
  }

  /** get RealmID
   * @return realmID realm id
   */
  public String getRealmID()
  {
    return realmID;
  }

}
