package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.crypt.Crypt;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogListTableData;

import org.apache.log4j.Category;

/**
 * 
 * Handles request for catalog with list of catalogs dialog
 */

public class CatalogListObject
{
  // Initialize logger
  private static final Category m_logger = Category
      .getInstance("em.util.rec");

  public static final int CAT_GUID_INDEX = 0;
  public static final int CAT_USER_INDEX = 1;
  public static final int CAT_PASSWORD_INDEX = 2;
  public static final int CAT_CONNSTR_INDEX = 3;
  public static final int CAT_VERSION_INDEX = 4;
  public static final int CAT_TARGET_GUID_INDEX = 5;
  public static final int CAT_NAME_INDEX = 6;
  public static final int CAT_TARGET_TYPE_DISPLAY_INDEX = 7;
  public static final int CAT_TARGET_TYPE_INDEX = 8;
  public static final int CAT_HOST_INDEX = 9;
  public static final int CAT_AVAILABILITY_INDEX = 10;

  // Connection to the repository
  protected OracleConnection m_repConn = null;
  // Locale
  private Locale m_locale = Locale.getDefault();

  private ResourceBundle m_catalogBundle;

  private ResourceBundle m_commonBundle;

  private ResourceBundle m_sdkBundle;

  private Crypt m_crypt    = null;
  private PageInfo m_pageInfo;
 
  public CatalogListObject()
  {
  }

  /**
   * Bundles and locale come from the request. The common bundle is loaded only after the locale is
   * set, so it uses the client locale rather than the JVM default.
   */
  public CatalogListObject(PageInfo pageInfo)
  {
    // Get the rec bundle
    HttpServletRequest request = pageInfo.getServletRequest();
    m_catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), request);

    // Get the SDK bundle
    m_sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // Get the user's locale
    setLocale(NLSUtil.getClientLocale(request));

    // Get the common messages
    m_commonBundle = getCommonMsgBundle();

    // Store the page info
    this.setPageInfo(pageInfo);
  }

  /**
   * This form has no bundles or page info, so getCatalogsTableData needs an explicit page info
   * when built this way.
   */
  public CatalogListObject(OracleConnection conn)
  {
    this.setRepConnection(conn);
  }

  /**
   * Returns the common message resource bundle
   * 
   * @return ResourceBundle
   */
  public ResourceBundle getCommonMsgBundle()
  {
    // The bundle is loaded lazily with the current locale. A later setLocale does not reload it.
    if (m_commonBundle == null)
    {
      m_commonBundle = ResourceBundle.getBundle(CommonMsg.class.getName(),
          this.getLocale());
    }
    return m_commonBundle;
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  public void initialize(EMConnection repConn)
  {
    this.setRepConnection(repConn);
  }

  public OracleConnection getRepConnection()
  {
    return m_repConn;
  }

  public void setRepConnection(OracleConnection conn)
  {
    m_repConn = conn;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale(Locale l)
  {
    m_locale = l;
  }
  
  /**
   * The Crypt instance is created lazily and reused. A null stored password gives an empty string,
   * not null.
   */
  private String getCataPassword(String encryptedPassword)
	{
		if (m_crypt == null)
		{
			m_crypt = new Crypt();
		}
		if (encryptedPassword != null)
		{
		  return m_crypt.decrypt(encryptedPassword, "<CRYPT_KEY_PLACEHOLDER>");
		}
		else
		{
		  return "";
		}
	}
  
  /**
   * Get all the recovery catalogs and catalog connect string for targets of type: db, pdb or rac-db
   * @return an ArrayList of VpcCatalogInfo occurrences
   */
   
  public ArrayList getAllCatalogs()
  {
    // Prepare the array list
    ArrayList allCatalogs = new ArrayList();

    // The cast assumes the repository connection was set as an EMConnection; any other
    // OracleConnection throws ClassCastException.
    EMConnection repConn = (EMConnection) this.getRepConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // prepare the SQL statement to get the list recovery catalogs
      stmt = repConn
          .prepareStatement(
              "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, " +
              "r.rcvcat_connect_str, NVL(r.rcvcat_version, 'N/A'), " +
              "r.target_guid, r.vpcbase_guid," +
              "t.target_name, t.type_display_name, t.target_type, t.host_name, a.current_status, r.em_user " +
              "FROM mgmt_rcvcat_config r, mgmt_targets t, mgmt_current_availability a " +              
		          "WHERE (r.target_guid = t.target_guid(+)) AND (r.target_guid = a.target_guid(+)) " +
              "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')"                                       
              );
      rs = stmt.executeQuery();
      int n=0;
      allCatalogs = processCatalogResultSet(repConn, rs);
    }
    catch (SQLException e) // database error
    {
      m_logger.error("get allcatalog sqlerr", e);
    }
    catch (Exception rest)
    {
      m_logger.error("caught exception:", rest);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return allCatalogs;
  }
  
  /**
   * Returns the first matching catalog, or null when none matches or on error. The GUID is passed
   * as hex and converted with HEXTORAW.
   */
  public VpcCatalogInfo getCatalogBasedOnTargetGUIDAndRCUserName(String targetGuid,String username) {
    // Prepare the array list
    ArrayList allCatalogs = new ArrayList();

    EMConnection repConn = (EMConnection) this.getRepConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // prepare the SQL statement to get the list recovery catalogs
      stmt = repConn
          .prepareStatement(
              "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, " +
              "r.rcvcat_connect_str, NVL(r.rcvcat_version, 'N/A'), " +
              "r.target_guid, r.vpcbase_guid," +
              "t.target_name, t.type_display_name, t.target_type, t.host_name, a.current_status, r.em_user " +
              "FROM mgmt_rcvcat_config r, mgmt_targets t, mgmt_current_availability a " +              
		          "WHERE (r.target_guid = t.target_guid(+)) AND (r.target_guid = a.target_guid(+)) " +
		          "AND (r.target_guid = HEXTORAW(?)) AND (r.rcvcat_username = ?) " +
              "AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' " +
              "OR t.target_type = 'rac_database')"                                       
              );
      stmt.setString(1,targetGuid);
      stmt.setString(2,username);
      rs = stmt.executeQuery();
      int n=0;
      allCatalogs = processCatalogResultSet(repConn, rs);
    }
    catch (SQLException e) // database error
    {
      m_logger.error("get allcatalog sqlerr", e);
    }
    catch (Exception rest)
    {
      m_logger.error("caught exception:", rest);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return allCatalogs.size() > 0 ? ((VpcCatalogInfo) allCatalogs.get(0)):null;
    
  }
  

  // Helper method to process the result set and return the ArrayList of VpcCatalogInfo objects
  private ArrayList processCatalogResultSet(EMConnection repConn, ResultSet rs) throws SQLException 
  {
    // Prepare the array list
    ArrayList allCatalogs = new ArrayList();
    int n=0;

    if (rs == null)
    {
        return allCatalogs;
    }
    
    // Each row fills a 13-slot array whose positions follow the *_INDEX constants at the end of
    // the class, not the CAT_* ones.
    while (rs.next())
    {
      m_logger.debug("============== n=" + n++);
      // Save the catalog data in the array
      String[] catalog = new String[13];
      catalog[0] = rs.getString(1);
      catalog[1] = rs.getString(2);
      
      String emUser = rs.getString(13);
      // Rows without an EM user use the older stored-password form: the password is decrypted into
      // slot 2 and the credential slot is left empty. Otherwise the column holds a credential
      // reference, which goes to slot 12. The obsolete flag is overwritten on every row, so after
      // the loop it reflects the last row only.
      boolean obsoleteCreds = (emUser == null || emUser.equals( "" ));
      setObsolete(obsoleteCreds);
      
      if( !obsoleteCreds )
      {
          catalog[12] = rs.getString(3);
          catalog[2] = "";

      }
      else 
      {
          catalog[12] = "";
          catalog[2] = getCataPassword( rs.getString(3) );
      }
      
      catalog[3] = rs.getString(4);
      catalog[4] = rs.getString(5);
      catalog[5] = rs.getString(6);
      catalog[7] = rs.getString(7);
      
      if (catalog[5] == null)
      {
        catalog[5] ="";
      }
     
      // If the targetGUID is not set then the connect string is 
      // some descriptor and target name is in that connect string
      if (catalog[5].length() == 0)
      {
        // Derive target name from the connect descriptor
        StringTokenizer st = new StringTokenizer(catalog[3], "()=");
        String myHost="", myPort="", mySID="";
        while(st.hasMoreTokens())
        {
          String token = st.nextToken();
          if (token.equals("HOST"))
          {
            myHost = st.nextToken();
          }
          else if (token.equals("PORT"))
          {
            myPort = st.nextToken();
          }
          else if (token.equals("SID"))
          {
            mySID = st.nextToken();
          }
          else if (token.equals("SERVICE_NAME"))     
          {
            mySID = st.nextToken();
          }
        }   
        catalog[6] = myHost + ":" + myPort + ":" + mySID;
        catalog[8] = "Database";
        catalog[9] = "oracle_database";
        catalog[10] = myHost;
      }
      else
      {
        // get the TARGET_NAME from the result set
        String name = rs.getString(8);
        // A target GUID whose target row has no name leaves slots 6 and 8 to 10 null and keeps the
        // stored connect string.
        if ((name != null) && (name.length() > 0))
        {
          catalog[6]=name;
          
          catalog[8] = rs.getString(9);
          
          String type = rs.getString(10);
          catalog[9] = type;
          
          // get the HOST_NAME from the result set
          String hostname = rs.getString(11);
          catalog[10] = hostname;
          
          // Get the connect string for the target
          String connStr = DBJobObject.getConnectDescriptor(name,
              type, repConn);

           // Save the connect string for further processing
          catalog[3] = connStr;
        }
        
      }
      
      // Current availability status of the target, -1 if unknown
      String curr_status = rs.getString(12);
      int current_status = -1;
      if ( curr_status != null )
      {
        // A non-numeric status throws here and aborts the whole result, which the callers turn
        // into an empty list.
        current_status = Integer.parseInt(curr_status);
      }
      catalog[11] = Integer.toString(current_status);
      
      // Create a VpcCatalogInfo object and add it 
      // to the ArrayList
      VpcCatalogInfo cataInfo = new VpcCatalogInfo(catalog);
      m_logger.debug("user=" + cataInfo.getRcvcatUsername() + ", rcvcatguid=" + cataInfo.getRcvcatGuid() );
      allCatalogs.add(cataInfo);
      
    }

    // return the array list loaded with the Vpc Catalogs.
    return allCatalogs;
  }
   
  /**
   * True only for names shaped like "host:port:sid" that equal the connect string or the name
   * parsed from it, that is, catalogs built without a target. Null input gives false.
   */
  public static   boolean isNonTargetRC( String name, String connectString )
  {
      if( name == null || connectString == null ) return false;
      
      int index = name.indexOf( ":" );
      
      if( index == -1 ) return false;

      if (connectString.equals(name))
      {
        return true;
      }
      
      String derivedName = DBParamsObject.parseTNSDescriptor( connectString );
      if (derivedName.equals(name))
      {
        return true;
      }
           
      return false;
  }
  
  
  /**
   * 
   * @param pageInfo The page Info object (if null the global pageInfo is used)
   * @return the catalogs table data, or null if no page info is available
   */
  public VpcCatalogListTableData getCatalogsTableData(PageInfo pageInfo)
  {
    // The table data is built once and cached. Later calls return it whatever page info they pass.
    if (m_catalogsTableData == null)
    {
      // If incoming pageInfo is null then try to use global pageInfo
      if(pageInfo == null)
      {
        pageInfo = m_pageInfo;
        if (pageInfo == null)
        {
          m_logger.error("pageInfo null - return null");
          return null;
        }
      }
      
      m_catalogsTableData = new VpcCatalogListTableData(this, pageInfo);     
    } 

    return m_catalogsTableData;
  }

  
  public boolean isRcVersion11()
  {
    int compareValue;
    
    // The selected index is 1-based, matching the table data, so it is shifted down by one. Values
    // below 1 mean no selection.
    if (this.getSelectedCataTableIndex() >= 1)
    {
	    VpcCatalogInfo cataInfo =
	    	m_catalogsTableData.getSelectedCatalogInfo(this.getSelectedCataTableIndex() - 1);
	    
	    if ( cataInfo != null )
	    {
	    	String version = cataInfo.getRcvcatVersion();
	    	compareValue = CatalogItemObject.compareVer(version, "11.0.0.0");
	    	if ( version != null && version.length() != 0 && (compareValue >= 0) && (compareValue < 2) )
	    	{
	    		return true;
	    	}
	    }
    }
    return false;
  }
  
  
  private int m_selectedCataTableIndex = 1; // user selected catalog from table
  public int getSelectedCataTableIndex()
  {
    return m_selectedCataTableIndex;
  }
  
  public void setSelectedCataTableIndex(int n)
  {
    m_selectedCataTableIndex = n;
  }
  
  private boolean m_vpc = false;
  /**
   * 
   * @return true if VPC catalogs are to be shown, false if regular
   * catalogs should be shown.
   */
  public boolean isVpc()
  {
    return m_vpc;
  }
  /**
   * 
   * @param b  true if VPC catalogs are to be shown, false if regular
   * catalogs should be shown.
   */
  public void setVpc(boolean b)
  {
    m_vpc = b;
  }

  private boolean m_obsolete = false;
  public static final String CATALOG_TYPE_OBSOLETE = "obsolete";
  public static final String CATALOG_TYPE_VPC = "vpc";
  public static final String CATALOG_TYPE_BASE = "base";
  
  public boolean isObsolete()
  {
    return m_obsolete;
  }
  public void setObsolete (boolean b)
  {
    m_obsolete = b;
  }
  
  public String getCatalogType()
  {
    // Obsolete takes precedence over VPC, which takes precedence over base.
    return isObsolete() ? CATALOG_TYPE_OBSOLETE: (isVpc() ?CATALOG_TYPE_VPC: CATALOG_TYPE_BASE );
  }
  
  private VpcCatalogListTableData m_catalogsTableData = null;
  
  public static final int GUID_INDEX = 0;
  public static final int USER_INDEX = 1;
  public static final int PASSWORD_INDEX = 2;
  public static final int CONNSTR_INDEX = 3;
  public static final int VERSION_INDEX = 4;
  public static final int TARGET_GUID_INDEX = 5;
  public static final int NAME_INDEX = 6;
  public static final int VPCBASE_GUID_INDEX = 7;
  public static final int TARGET_TYPE_DISPLAY_INDEX = 8;
  public static final int TARGET_TYPE_INDEX = 9;
  public static final int HOST_INDEX = 10;
  public static final int AVAILABILITY_INDEX = 11;
  public static final int RC_CREDS_GUID_INDEX = 12;
  /**
   * This is the array length per row and also the count of the slots above.
   */
  public static final int MAX_INDEX = 13;
}
