/*
 * Static helpers for the network management pages. They query the management repository for target
 * properties, the deployed DB plugin version, host, node and VIP mappings, Oracle home cluster
 * membership and agent URLs, and they build UI beans for a compliance summary. Most lookups follow
 * one pattern: build a cache key from the arguments and return a cached value if present.
 * Otherwise they get a connection (from ConnectionService for the request, or from
 * EMSecurityContext), run a prepared query, close the statement and connection in finally, and
 * cache non-null results for CACHE_EXPIRATION_TIME. getPolicyData builds a HeaderBean from
 * constructHeaderRow, constructDataRow and addTextNode, with labels taken from the NetMsg bundle.
 * SQL failures in the lookups are logged and become null, empty or false results rather than being
 * thrown.
 */
package oracle.sysman.emo.net.util;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.net.listener.LsnrHomePageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.net.LoginBean;

/**
*Net Utility Class
*
*/


public class NetUtil {

    /**
     * Shared logger for the class; lookups report caught exceptions through it, at info or severe
     * level.
     */
    private static final Logger s_log = Logger.getLogger("emo.net.util.NetUtil");
    /**
     * Class name that isServiceNameSupported, getServiceNameFeatureInterface and getLDAPLogin load
     * by reflection, so that class need not be on the classpath at compile time.
     */
    private static String SERVICE_NAME_FEATURE_CLASS = "oracle.sysman.emo.net.util.ServiceNameFeature";

    
    
 // GET TARGET PROPERTY SQL
      public static final String GET_TARGET_PROPERTY_SQL = "SELECT property_name,  NVL(property_value, ' ') " +
                                                      "FROM mgmt_target_properties p, mgmt_targets t " +
                                                      " WHERE p.target_guid = t.target_guid AND " +
                                                      " t.target_name=? AND t.target_type=? " +
                                                      "  AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE')  AND property_name = ?";
      /**
       * The column aliases are read by name in getPolicyData, so renaming an alias here means
       * changing those getString calls too. Only standards whose lifecycle status, uppercased, is
       * PRODUCTION are returned.
       */
      public static final String GET_POLICY_DATA_SQL =  
          "select summ.CS_NAME as compliance_standard_name,summ.CRIT_VIOLATIONS as critical_voil_count," +
          "summ.WARN_VIOLATIONS as warn_voil_count,summ.MWARN_VIOLATIONS as mwarn_voil_count ," +
          "summ.COMPLIANCE_SCORE as compliance_score,summ.LAST_EVALUATION_DATE as last_eval_date " +
          "from  mgmt$cs_eval_summary summ, mgmt$compliance_standard cs " +
          "where summ.TARGET_NAME= ? and summ.TARGET_TYPE = ? " + 
          " and cs.cs_guid=summ.cs_guid and Upper(cs.LIFECYCLE_STATUS) = 'PRODUCTION' ";
  
  /**
   * Takes the host entity name as its only parameter; getAgentUrl keeps the last emd_url row if
   * there are several.
   */
  public static final String GET_AGENT_USING_HOST =    
          "SELECT emd_url " +
          "from gc_manageable_entities " +
          "WHERE entity_name = ? " +
          "AND entity_type = 'host' ";
  
  /**
   * 1000 * 60 * 15 = 900000 milliseconds, i.e. 15 minutes; every cached lookup in this class
   * passes this expiry.
   */
  public static final long CACHE_EXPIRATION_TIME = 1000 * 60 * 15;   
  /**
   * Returns a single COUNT(*) row; isOHInstallRAC treats a count above zero as a cluster install
   * and caches the count as text.
   */
  public static final String IS_OH_INSTALL_RAC = "select COUNT(*) from MGMT$OH_CRS_NODES where HOST_NAME= ? " +
      "     and HOME_LOCATION= ? ";
  /**
   * Distinct node names for the home on that host; getOHNodeList collects every returned row.
   */
  public static final String GET_OH_CLUSTER_NODES = "select distinct NODE from MGMT$OH_CRS_NODES " +
  " where HOST_NAME= ? " +
  "     and HOME_LOCATION= ? ";
  
  /**
   * Parameter 1 is the target type and parameter 2 the target name; getNodeNameFromHost binds
   * "host" as the type and reads only the first row.
   */
  public static final String GET_NODE_FROM_HOST = "select property_value " +
  "from mgmt$target_properties " +
  "where target_type=? and target_name= ? and property_name='NodeName'";
  
 
  /**
   * May return more than one VIP for a node name; getHostVIPFromHost uses only the first row.
   */
  public static final String GET_HOSTVIP_FROM_NODENAME =  "select distinct  NODE_VIP " +
  "from mgmt_oracle_has_config where NODE_NAME= ? ";     
  
  /**
   * Several targets can share a home location; getOHTargetFromOHLoc keeps the last row read.
   */
  public static final String GET_OHTarget_FROM_OHLoc =   "select distinct target_name from mgmt$oh_home_info where home_location= ? ";     

      
      /**
       * Returns false only on ClassNotFoundException. Any other Exception is swallowed and still
       * yields true, while an Error thrown by class loading or initialization is not caught and
       * propagates to the caller.
       */
      public static boolean isServiceNameSupported() {
     
           try { 
               // Class.forName also initializes the class, so its static initializers run on the
               // first successful call.
               Class.forName(SERVICE_NAME_FEATURE_CLASS);
           }catch(ClassNotFoundException e){
               return false;
           }catch(Exception e){
      
           }
           return true; 
       }
       
       /**
        * Builds a new instance through the no-argument constructor on every call. Any failure,
        * including a ClassCastException when the class does not implement the interface, yields
        * null.
        */
       public static ServiceNameFeatureInterface getServiceNameFeatureInterface() {
           try {
               Class serviceNameClass = Class.forName(SERVICE_NAME_FEATURE_CLASS);
               return (ServiceNameFeatureInterface) serviceNameClass.newInstance();
           } catch (Exception e) {
               return null;
           }
       }  
      
    /**
     * Same reflective construction as getServiceNameFeatureInterface, followed by delegation. An
     * exception from loading, construction or getLDAPLoginBean itself returns null.
     */
    public static LoginBean getLDAPLogin(Locale locale) {
        
        try{
            Class serviceNameClass = Class.forName(SERVICE_NAME_FEATURE_CLASS);
            ServiceNameFeatureInterface serviceNameInstance = 
                    (ServiceNameFeatureInterface) serviceNameClass.newInstance();         
            return serviceNameInstance.getLDAPLoginBean(locale);
         } catch(Exception e){
            return null;
         }
         }

    
    /**
     * True only when the trimmed name is non-empty and every character is an ASCII letter, digit,
     * '.', '_', '-', ':' or '%'. Null, empty and whitespace-only input return false because the
     * loop never sets result. For example "db_1.x" gives true, while "db 1" stops at the space and
     * gives false.
     */
    public static boolean isValidName(String name) {
        boolean result = false;
     
       if(name == null) return result;
     
       // Leading and trailing whitespace is ignored, so " LISTENER " passes; the caller keeps its
       // untrimmed string.
       StringBuffer buffer = new StringBuffer(name.trim());
     
       for (int i = 0; i < buffer.length(); i++){
           int value = buffer.charAt(i);
         
           // Reset for each character so result reflects only the current character; the codes
           // tested below are the ASCII values named in the comments.
           result = false;
           //0-9
           if(value > 47 && value < 58) result = true;
           //A-Z
           if(value > 64 && value < 91) result = true;
           //a-z
           if(value > 96 && value < 123) result = true;
           //.
           if(value == 46) result = true;
           //_
           if(value == 95) result = true;
           //-
           if(value == 45) result = true;
           //:
           if(value == 58) result = true;
           //%
           if(value == 37) result = true;
         
           // Stops at the first rejected character, leaving false as the answer.
           if(result == false) break;
               }// for
         
       return result;
     
     
      }
      
      /**
       * True only when the trimmed string is non-empty and made entirely of ASCII digits. " 42 "
       * gives true; "-1", "1.5" and "" give false. No range check is made, so a digit string too
       * long for any integer type still passes.
       */
      public static boolean isValidNumber(String name) {
       boolean result = false;
       
       if(name == null) return result;
       
       StringBuffer buffer = new StringBuffer(name.trim());
       
       for (int i = 0; i < buffer.length(); i++){
       int value = buffer.charAt(i);
       
       result = false;
       //0-9
       if(value > 47 && value < 58) result = true;
       
       
       
       if(result == false) break;
           }// for
       
       return result;
       
       
      }
     
      /**
       * Null gives false without calling VersionUtil. Otherwise it is true when compareVersion,
       * with the fixed baseline as the first argument, returns zero or less.
       */
      public static boolean isVersion10205OrHigher(String version) {
        return (version != null && VersionUtil.compareVersion("10.2.0.5.0", version) <= 0);
      }

      public static boolean isVersion121OrHigher(String version) {
        // Same shape as isVersion10205OrHigher, with 12.1.0.0.0 as the baseline.
        return (version != null && VersionUtil.compareVersion("12.1.0.0.0", version) <= 0);
      }

      /**
       * The comparison sign is reversed: true when compareVersion of the baseline against the
       * version returns zero or more, so a version equal to 9.2.0.8.0 also passes.
       */
      public static boolean isVersion9208OrLower(String version) {
        return (version != null && VersionUtil.compareVersion("9.2.0.8.0", version) >= 0);
      }

      public static boolean isVersion12108rHigher(String version) {
        // Same shape as the other "OrHigher" checks, with 12.1.0.8.0 as the baseline.
        return (version != null && VersionUtil.compareVersion("12.1.0.8.0", version) <= 0);
      }

      /**
       * This method gets the DB plugin version deployed on the agent monitoring a target
       * @param pageInfo
       * @param tgtName
       * @param tgtType
       * @return
       */
      public static String getDBPluginVersion(PageInfo pageInfo, String tgtName, String tgtType) {
          
        // Both the cache and the connection service are taken from the servlet context of the
        // page.
        ServletContext servletContext = pageInfo.getServletContext();
          CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
          // Key is the plain concatenation of name and type; for example, "LSNR" and
          // "oracle_listener" give "LSNRoracle_listener".
          String key = tgtName + tgtType;
          // A cache hit returns at once without touching the repository.
          String version = (String) cacheMgr.getCachedObject(key);
          if (null != version)
            return version;
          
          // The join on EMD_URL picks the agent that monitors the target, and only its row for the
          // oracle.sysman.db plugin with content type Plugin.
          String SQL = "SELECT agt.VERSION from GC_CURRENT_DEPLOYED_PLUGIN_AGT agt, MGMT_TARGETS mt " +
                               " WHERE agt.PLUGIN_ID = 'oracle.sysman.db' " +
                               " AND agt.CONTENT_TYPE = 'Plugin' " +
                           " AND mt.target_name = ? " +
                           " AND mt.TARGET_TYPE = ? " +
                           " AND agt.EMD_URL = mt.EMD_URL";

        PreparedStatement stmt = null;
          ResultSet result = null;
          EMConnection con = null;
        
        try {
          ConnectionService connSrv =
            (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
          // When the service is absent or returns no connection, the SQLException thrown below
          // lands in this method's own catch, so the result is null.
          if (connSrv != null) {
            con = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
          }
          if (con == null) {
            throw new SQLException();
          }

          // prepareCall returns a CallableStatement, which extends PreparedStatement, so the plain
          // SELECT runs through it.
          stmt = con.prepareCall(SQL);
         
          stmt.setString(1, tgtName);
          stmt.setString(2, tgtType);
          result = stmt.executeQuery();     
          
          // With several matching rows, the last one read wins.
          while (result != null && result.next()) {
		      version = result.getString(1);
          }
        } catch (SQLException e) {
          // Forces null on failure so that a partly read value is neither returned nor cached.
          version = null;
          s_log.info("getTargetProperty for listener Menu Exception =" + e.toString());
        } finally {
		  // Closed in finally so the statement, result set and connection are released on both the
		  // success and failure paths.
		  JDBCUtil.close(stmt, result);
          JDBCUtil.close(con);
        }
          
          // Cache the version if found
          if (version != null) {
            // Only non-null versions are cached, so a target with no matching row is queried again
            // on every call.
            cacheMgr.setCachedObject(key, version, CACHE_EXPIRATION_TIME);
          }
             
        return version;
      }

      /**
       * This method gets target properties for a listener
       * @param emContext
       * @param targetType
       * @param targetName
       * @param propName
       * @return
       */
      public static String getTargetProperty(EMContext emContext, String targetType, String targetName, String propName) {
         
              // The request comes from the current FacesContext, so this must run inside a JSF
              // request; outside one, getCurrentInstance returns null and the next line throws a
              // NullPointerException.
              FacesContext context = FacesContext.getCurrentInstance(); 
              HttpServletRequest request = 
                  (HttpServletRequest)context.getExternalContext().getRequest();
          // getSession(true) creates a session if none exists, just to reach the servlet context.
          ServletContext servletContext =
            ((HttpServletRequest) context.getExternalContext().getRequest()).getSession(true).getServletContext();
          CacheManager cacheManager =
            (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
          // Key order is name, then type, then property name.
          String key = targetName+targetType+propName;
          String propVal = (String) cacheManager.getCachedObject(key);
          
          if(propVal != null){
              return propVal;
          }
              else{
                  PreparedStatement stmt = null;
                  ResultSet result = null;
                  EMConnection con = null;

                  try {
                    ConnectionService connSrv =
                      (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
                    if (connSrv != null) {
                      con = (EMConnection) connSrv.getConnection(request);
                    }
                    if (con == null) {
                      throw new SQLException();
                    }

                    // The query limits rows to INSTANCE and DYNAMICINSTANCE properties. NVL turns
                    // a null value into a single space, so a property that exists without a value
                    // yields " " and that space is cached.
                    stmt = con.prepareCall(GET_TARGET_PROPERTY_SQL);
                   
                    stmt.setString(1, targetName);
                    stmt.setString(2, targetType);
                    stmt.setString(3, propName);
                    result = stmt.executeQuery();     
                    
                    while (result != null && result.next()) {
                          // Column 2 holds the NVL'd value; if several rows match, the last wins.
                          propVal = result.getString(2);
                    }
                  } catch (SQLException e) {
                    // On failure propVal stays null, so the cache is skipped and null is returned.
                    s_log.info("getTargetProperty for listener Menu Exception =" + e.toString());
                  } finally {
        		          JDBCUtil.close(stmt, result);
                      JDBCUtil.close(con);
                  }
                  
                  // Cache the property if found
                  if(propVal != null) {
                    
                      cacheManager.setCachedObject(key, propVal, 
                                             CACHE_EXPIRATION_TIME);
                  }
              }
          return propVal;
      }
      
      /**
       * This method gets target properties for a Host detail
       * @param targetType
       * @param targetName
       * @param propName
       * @return
       */
      public static String getTargetProperty(String  targetType,  String targetName, String propName) {
          
      
              PreparedStatement stmt = null;
              ResultSet result = null;
              Connection con = null;
          // Starts as "" so that no row, or any SQL failure, returns an empty string, unlike the
          // EMContext overload, which returns null. Nothing is cached here.
          String propVal = "";
              try {
                // The returned context is not used; the connection comes from the static
                // getConnection call that follows.
                EMSecurityContext.getSecurityContext();      
                con = EMSecurityContext.getConnection();
                  
                  if (con == null) {
                      throw new SQLException();
                  }
                  
			      // Same SQL as the cached overload, so the NVL single-space rule applies here
			      // too.
			      stmt = con.prepareCall(GET_TARGET_PROPERTY_SQL);
			      stmt.setString(1, targetName);
			      stmt.setString(2, targetType);
			      stmt.setString(3, propName);
			      result = stmt.executeQuery();     
			      
			      while (result != null && result.next()) {
				        propVal = result.getString(2);
			      }
                  
              } catch (SQLException e) {
		      s_log.info("getTargetProperty for listener event Exception =" + e.toString());
		    }
                  finally
                  {
                      JDBCUtil.close(stmt, result);
                      // The connection came from EMSecurityContext and is closed here on every
                      // path.
                      JDBCUtil.close(con);
                  }
          
          return propVal;
      }


      /** This method gets PolicyViolations/Compliance data for target passed
       * @param targetName
       * @param targetType
       * @param request
       * @return
       */
      public static UINode getPolicyData( String targetName, String targetType,HttpServletRequest request) {
        
              Connection conn = null;
          PreparedStatement stmt = null;
          ResultSet rset = null;
          String csName = null;
          String critViolCount = null;
          String warnViolCount = null;
          String mwarnViolCount = null;
          String compScore = null;
          String lastEvalDate = null;
          // Counts rows read. It stays 0 when the query returns nothing or fails before the first
          // row, and that zero triggers the no-data row in finally.
          int noDataFlag = 0;

          HeaderBean header = new HeaderBean();
          TableLayoutBean layout = new TableLayoutBean();
          RowLayoutBean rlayout = null;
          
          // Row order in the table is fixed: the label row first, then a 10 by 10 spacer row, then
          // one row per compliance standard.
          rlayout = constructHeaderRow(request);            
          layout.addRowLayout(rlayout);
          
          RowLayoutBean emptyRow = new RowLayoutBean(); 
          emptyRow.addIndexedChild(new SpacerBean(10, 10));
          layout.addRowLayout(emptyRow);      
          
          try {           
              
          EMSecurityContext.getSecurityContext();          
             
          // Any exception from here on, including a NullPointerException from a null connection,
          // is caught below and logged, and the header is still built.
          conn = EMSecurityContext.getConnection();

          stmt = conn.prepareStatement(GET_POLICY_DATA_SQL);
              
              stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          rset = stmt.executeQuery();

          if (rset != null) {
              while (rset != null && rset.next()) {
              // Incremented before the all-null check, so a row whose columns are all null still
              // counts as data. It suppresses the no-data message but adds no row, because the
              // loop ends on it.
              noDataFlag++;
              csName = rset.getString("compliance_standard_name");
              critViolCount = rset.getString("critical_voil_count");
              warnViolCount = rset.getString("warn_voil_count");
              mwarnViolCount = rset.getString("mwarn_voil_count");
              compScore = rset.getString("compliance_score");
              lastEvalDate = rset.getString("last_eval_date");
              if ((csName == null) && (critViolCount == null) && (warnViolCount == null) && (mwarnViolCount == null) && (compScore == null) && (lastEvalDate == null)) {
                        break;
              }

              // Values arrive as strings from getString, so the counts and score appear in their
              // database text form.
              rlayout = constructDataRow(csName, critViolCount, warnViolCount, mwarnViolCount, compScore, lastEvalDate, request);
                  layout.addRowLayout(rlayout);
        }
          }
          } catch (Exception e) {
              s_log.severe(e.getMessage(), e);
          } finally {
              // Closed before the no-data row is added; building the bean needs only the request,
              // not the connection.
              JDBCUtil.close(conn, stmt, rset);
             
              // Returning from finally makes the header the result on every path through the try.
              if (noDataFlag == 0) {

              rlayout = new RowLayoutBean();
                  addTextNode(rlayout, getResourceBundleString("NO_COMPLIANCE_DATA", request), 8, false);
                  layout.addRowLayout(rlayout);
        }
          
          // The title and labels come from the NetMsg bundle in the request locale; a missing key
          // makes getString throw MissingResourceException, which escapes this method.
          header.setText(getResourceBundleString("POLICY_VOILATION_HDR", request));
          header.addIndexedChild(layout);
          return header;
          }  
      }

      /**
       *
       *
       * Constructs a Row Layout for Policy/Compliance Data
       * @param csName
       * @param critViolCount
       * @param warnViolCount
       * @param mwarnViolCount
       * @param compScore
       * @param lastEvalDate
       * @param request
       * @return
       */
      private static RowLayoutBean constructDataRow(String csName, String critViolCount, String warnViolCount, String mwarnViolCount, String compScore, String lastEvalDate,HttpServletRequest request) {
          
        // UNAVAILABLE comes from the SDK message bundle via NLSUtil, while the other labels in
        // this class come from NetMsg.
        ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          String STRING_UNAVAILABLE = sdkBundle.getString("UNAVAILABLE");
          
          RowLayoutBean rlayout = new RowLayoutBean();          
          addTextNode(rlayout, csName, 8, false);                
          // The three violation counts share one cell, separated by single spaces; for example, 2,
          // 5 and 0 display as "2 5 0".
          addTextNode(rlayout, 
                      critViolCount + " " + warnViolCount + " " + mwarnViolCount, 8, 
                      false);
          addTextNode(rlayout, compScore, 8, false);
          
          String timeStamp;
          try {
            // A null lastEvalDate is shown as unavailable without being parsed.
            timeStamp = (lastEvalDate == null) ? STRING_UNAVAILABLE
                        : getPolicyDateTimeDisplay(lastEvalDate, request.getLocale());
          } catch (ParseException e) {
            // Text that does not match the expected pattern is logged and shown as the unavailable
            // string, so one bad date does not drop the row.
            s_log.severe(e.getMessage(), e);
            timeStamp = STRING_UNAVAILABLE;
          }
          addTextNode(rlayout, timeStamp, 8, false);
          return rlayout;
      }

      /**
       * This constructs a Row Layout for Policy/Compliance Header View
       * @param request
       * @return
       */
      private static RowLayoutBean constructHeaderRow(HttpServletRequest request) {
          
          // Four label cells, in the same order as the cells from constructDataRow. Labels pass
          // true (OraDataText) and data cells pass false (OraPromptText). The third label gets a
          // 24-pixel spacer and the rest get 8.
          RowLayoutBean rlayout = new RowLayoutBean();
          addTextNode(rlayout, getResourceBundleString("COMPLIANCE_STANDARD_NAME", request), 8, true);
          addTextNode(rlayout, getResourceBundleString("VOILATION_COUNT", request), 8, true);
          addTextNode(rlayout, getResourceBundleString("COMPLIANCE_SCORE", request), 24, true);
          addTextNode(rlayout, getResourceBundleString("LAST_EVAL_DT", request), 8, true);
          return rlayout;
      }

      /**
       * Get Policy Date time String display
       * @param timeDate
       * @param locale
       * @return
       */
      static public String getPolicyDateTimeDisplay(String timeDate, Locale locale) throws ParseException {
        
        // A new formatter is built per call. The pattern is read in the JVM default time zone, and
        // parse(String) stops once the pattern is satisfied, so text after the seconds is ignored.
        // The Date is then formatted for the given locale by LsnrHomePageModel.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = formatter.parse(timeDate);
         return LsnrHomePageModel.getDateTimeDisplay(d, locale);
       }

      /*   * Helper method to add a link node to a row layout
           * @param parentNode
           * @param text
           * @param destination     
           * @param spacer          
           * @param style        
           * @param description
           */
          private static void addLinkNode( RowLayoutBean parentNode, String text, String destination, int spacer,CSSStyle style,String description){
      
          // Null or "0" text produces a plain "0" text cell instead of a link. Any other text
          // produces a link with the given destination, wrapped in a LicenseCheckBean inside a
          // cell.
          if(text!= null && !(text.equals("0"))){
          //also add a cell format around the link      
          CellFormatBean cell = new CellFormatBean();
          LinkBean link = new LinkBean();
          link.setText(text); 
          // The inline style is applied only when one is given; the link otherwise keeps its
          // default look.
          if(style!= null) link.setInlineStyle(style);      
          link.setDestination(destination);
      
          if(description != null){
          // The description becomes the short description attribute of the link, used as its
          // tooltip text.
          link.setAttributeValue(UIConstants.SHORT_DESC_ATTR, description);
              }
          
          LicenseCheckBean lcBean = new LicenseCheckBean();
          
          lcBean.addIndexedChild(link);
            cell.addIndexedChild(lcBean);
       
          parentNode.addIndexedChild(cell);
          }
          else{ //Text is missing or zero: show a plain "0"
              CellFormatBean cell = new CellFormatBean();
              StyledTextBean textBean = new StyledTextBean();
              textBean.setText("0");
              // The same style and the OraFieldText class apply to the zero text; style is passed
              // through even when null.
              textBean.setInlineStyle(style);
              textBean.setStyleClass("OraFieldText");
              if(description != null){
                  textBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, description);
                  }

              cell.addIndexedChild(textBean);
              parentNode.addIndexedChild(cell);
              
          }
      
          // The spacer is added after either branch, so each call appends exactly two children:
          // the cell and a zero-height spacer of the given width.
          SpacerBean bean = new SpacerBean();
          bean.setWidth(spacer);        
          bean.setHeight(0);
          parentNode.addIndexedChild(bean);
      
          }



        /**
       * Helper method to add a text node to a row layout
       * @param parentNode
       * @param text
       * @param spacer
       * @param dataFlag
       */
        private static void addTextNode(RowLayoutBean parentNode, String text, int spacer, boolean dataFlag) {

            StyledTextBean textBean = new StyledTextBean();      
            // dataFlag picks the CSS class: true gives OraDataText, false gives OraPromptText.
            if (dataFlag) {

                textBean.setStyleClass("OraDataText");

            } else {
                textBean.setStyleClass("OraPromptText");

            }
            textBean.setText(text);
        
        // Each call appends two children to the row, the text cell and then a zero-height spacer
        // of the given width, which keeps the columns apart.
        CellFormatBean cell = new CellFormatBean();
        cell.addIndexedChild(textBean);
        SpacerBean bean = new SpacerBean();
        bean.setWidth(spacer);
        bean.setHeight(0);
        parentNode.addIndexedChild(cell);
        parentNode.addIndexedChild(bean);
        }


      /**
       * Get Resource bundle String for a particular key
       * @param key
       * @param request
       * @return
       */
      private static String getResourceBundleString(String key, HttpServletRequest request) {

          // Loaded with ResourceBundle.getBundle in the request locale, with the usual fallback to
          // less specific locales; a missing key throws MissingResourceException.
          ResourceBundle netRb = ResourceBundle.getBundle(NetMsg.class.getName(), request.getLocale());
          return netRb.getString(key);
        
        }

        public static class ProcessingCode {

 //~ Methods ----------------------------------------------------------------------------------------------------------

 public void methodForTheOnlyStep() throws ServletException, IOException { }
  
        }
        
        /**
         * Dumps every request parameter and then every request attribute to standard output.
         * getParameter returns only the first value of a multi-valued parameter, and attributes
         * are printed through their toString.
         */
        public static void printReqParameters(HttpServletRequest req) 
        {
            System.out.println("=================================================================");                        
            System.out.println("                      Request Parameters");                        
            System.out.println("=================================================================");   
            Enumeration e = req.getParameterNames();                                     
            while(e.hasMoreElements()){
                String param = (String)e.nextElement();
                String value = req.getParameter(param);
                System.out.println(param + "  :  " + value);    
            }
            
            System.out.println("=================================================================");         
           System.out.println("                       Request Attributes");                        
           System.out.println("=================================================================");     
            Enumeration e1 = req.getAttributeNames();
            while(e1.hasMoreElements()){
                String attName = (String)e1.nextElement();
                Object attObject = req.getAttribute(attName);
                System.out.println(attName + "  :  " + attObject);
            }
         
        }     
        
        /**
         *  This method gets Is the Listener a Cluster Listener from the repository view
         * @param servletContext
         * @param request
         * @param targetName
         * @return
         */

        public static boolean getIsRacListenerTarget(ServletContext servletContext,HttpServletRequest request, String targetName) {
            // The target name is logged at info on every call, before the cache is checked.
            s_log.info("  targetName = " + targetName);
            
                ConnectionService connSrv =
                    (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
                CacheManager cacheManager =
                    (CacheManager) ServiceUtil.getService(servletContext, 
                                                          "oracle.sysman.emSDK.svc.cache.CacheManager");
                // The cache holds the raw function result, and only the exact text "true" counts
                // as a cluster listener.
                String key = targetName + "isRACListener"; 
                String value = (String) cacheManager.getCachedObject(key);
                if (value != null) {
                    return (value.equals("true"));
                } else {                

                OracleConnection connection = null;
                    String returnStrings = null;
                    CallableStatement stmt = null;
                

                    try {
                       
                          // The connection service is not checked for null here, and only
                          // SQLException is caught below.
                          connection = (OracleConnection) connSrv.getConnection(request);

                         
                        // Calls the PL/SQL function emd_rac.get_is_rac_listener: parameter 1 is
                        // the VARCHAR return value and parameter 2 is the target name.
                        stmt = connection.prepareCall("{? = call emd_rac.get_is_rac_listener(?)}");
                        stmt.registerOutParameter(1, Types.VARCHAR);
                        stmt.setString(2, targetName);
                        stmt.execute();
                        returnStrings = stmt.getString(1);
                          
                          // The info-level messages are written only when finer logging is on, so
                          // normal runs skip them.
                          if (s_log.isFinerEnabled()) {
                          s_log.info("  targetName = " + targetName);
                          s_log.info("  Host.getIsRacListenerTarget returnStrings  = " +
                                                returnStrings);
                          }
                    } catch (SQLException e) {
                    s_log.severe(e.getMessage(), e);
                    } finally {
                          JDBCUtil.close(stmt);  
                          JDBCUtil.close(connection);
                    }

                    // Any non-null answer is cached, including "false", so negative results also
                    // hold for 15 minutes; after a failure nothing is cached and the method
                    // returns false.
                    if (returnStrings != null) {
                        cacheManager.setCachedObject(key, returnStrings, CACHE_EXPIRATION_TIME);
                    }
                    return (returnStrings != null && returnStrings.equals("true"));
                }
            }
                
        public static boolean isOHInstallRAC(ServletContext servletContext,HttpServletRequest request, String host_name, String oracle_home_loc){
                if (s_log.isFinerEnabled()){
                    s_log.info("  oracle_home_loc = " + oracle_home_loc);
                    s_log.info("  host_name = " + host_name);
                }
            ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
                CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    
          // Key is host, then home location, then "isRACOH"; the cached value is the count as
          // text.
          String key = host_name + oracle_home_loc + "isRACOH";
          String value = (String) cacheManager.getCachedObject(key);
          
          if (value != null) {
              // The cached count is parsed again: "0" gives false and "2" gives true.
              return (Integer.parseInt(value) > 0 );
        }

                OracleConnection connection = null;
                String returnString  = null;
                CallableStatement stmt = null;
                ResultSet result = null;

                    try {
                        connection =
                            (OracleConnection) connSrv.getConnection(request);
                          
                          
                        stmt = connection.prepareCall(
                                      IS_OH_INSTALL_RAC);        
                      
                        stmt.setString(1,host_name);        
                        stmt.setString(2,oracle_home_loc);        
                        result = stmt.executeQuery();
                        
                       
                        // COUNT(*) yields exactly one row, read as text.
                        while (result != null && result.next()){
                            returnString = result.getString(1);
                         
                        }
                    
                        if (s_log.isFinerEnabled()) {
                            s_log.info(" isOHInstallRAC returnStrings = " + returnString);
                        }

                    } catch (SQLException e) {
                      s_log.severe(e.getMessage(), e);

                      } finally {
				          JDBCUtil.close(stmt, result);  
                          JDBCUtil.close(connection);
                      }

          // A count of "0" is cached too, so non-cluster homes are not queried again until the
          // entry expires.
          if (returnString != null) {  
            cacheManager.setCachedObject(key, returnString, CACHE_EXPIRATION_TIME);
          }
          // A null count, which means the query failed, gives false.
          return ( (returnString != null) && (Integer.parseInt(returnString) > 0) ? true : false );

                }

        public static ArrayList getOHNodeList(ServletContext servletContext,HttpServletRequest request, String host_name, String oracle_home_loc){
            ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
            
            CacheManager cacheManager = (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    
          // Key is host, then home location, then "nodeList"; the cached value is the whole
          // ArrayList.
          String key = host_name + oracle_home_loc + "nodeList";
          ArrayList value = (ArrayList) cacheManager.getCachedObject(key);
          if (value != null) {
              return value;
          }
            
            OracleConnection connection = null;
            // nodeList is never null. A list read by a successful query is cached, even if empty;
            // nothing is cached when the connection or query fails.
            ArrayList nodeList = new ArrayList();
            boolean nodesQueried = false;
            CallableStatement stmt = null;
            String node;
            ResultSet rs = null;

                try {
                    connection = (OracleConnection) connSrv.getConnection(request);
                    
        
                    stmt = connection.prepareCall(GET_OH_CLUSTER_NODES);            
                    stmt.setString(1,host_name);
                    stmt.setString(2,oracle_home_loc);        
                    rs = stmt.executeQuery();
                    
                    while (rs.next()) {
                        node = rs.getString(1);
                        if (s_log.isFinerEnabled()){
                            s_log.info("  getOHNodeList node  = " + node);
                        }
                        nodeList.add(node);
                       
                    }                                        
                    // Set only after every row has been read, so a failure partway through leaves
                    // it false.
                    nodesQueried = true;
                    
                } catch (SQLException e) {
                    s_log.severe(e.getMessage(), e);
                    
                    } finally {
					  JDBCUtil.close(stmt, rs);  
                      JDBCUtil.close(connection);
                    }
                    
        if (nodesQueried) {
              cacheManager.setCachedObject(key, nodeList, CACHE_EXPIRATION_TIME);
          }
                return nodeList;
            
            }
            
            public static String getOHTargetFromOHLoc(String oracle_home_loc){
                
                Connection connection = null;
                // Called outside the try; the connection itself is taken inside it.
                EMSecurityContext.getSecurityContext();
                // Empty string when no row matches or the query fails; no caching is done.
                String OHTarget = "";
                PreparedStatement stmt = null;
                ResultSet rs = null;
            
                  try {
                    connection = EMSecurityContext.getConnection();
                         
                   
                     stmt = connection.prepareStatement(GET_OHTarget_FROM_OHLoc);
                        
                        stmt.setString(1,oracle_home_loc);        
                        rs = stmt.executeQuery();
                        
                        // If several targets share the home location, the last row read is
                        // returned.
                        while (rs.next()) {
                             OHTarget = rs.getString(1);
                            
                            if (s_log.isFinerEnabled()){
                                s_log.info("  getOHTargetFromOHLoc OHTarget  = " + OHTarget);
                            }
                           
                        }
            
                    } catch (SQLException e) {
                        s_log.severe(e.getMessage(), e);                    
                    } finally {
                    	       JDBCUtil.close(stmt, rs);
                               JDBCUtil.close(connection);
                        } 
                
                return OHTarget;
            
            } 
            
        /**
              * This method gets host target for a target
              * @param targetType
              * @param targetName
              * @return
              */
            public static String getHostForTarget(String targetType,  String targetName) {
            
                    Connection connection = null;
                
                EMSecurityContext.getSecurityContext();
                // Empty string when the target has no host association or the lookup fails.
                String hostTarget = "";
                    try {
                        connection = EMSecurityContext.getConnection();
                       
                            ManageableEntity entity = new ManageableEntity(targetType,targetName);
                            List<AssocInstance> assocLst = null;
    
                            // Reads the target's "hosted_by" associations and takes the
                            // destination name of the first one as the host.
                            assocLst =EntityManager.instance().getAssociations(connection, entity, "hosted_by");
                            if(!assocLst.isEmpty()){
                              hostTarget = assocLst.get(0).getDestination().getName();
                            }
                          
                            if (s_log.isFinerEnabled()) {
                                s_log.info(
                                      "  getHostForTarget Host Target  = " + hostTarget);
                            }
                       
                          } catch (Exception e) {
                              // Any exception, not only SQLException, is logged here, and
                              // hostTarget keeps its last value.
                              s_log.severe(e.getMessage(), e);
                          } finally {
                              JDBCUtil.close(connection);
                          }
                
                return hostTarget;
            }
            
      

            public static String getNodeNameFromHost(ServletContext  servletContext, 
                                                         HttpServletRequest request, 
														       		 String hostName) {
           
        // This cache is obtained through EMServiceUtil.getEMService rather than from the servlet
        // context, as are the caches used by the two methods that follow.
        CacheManager cacheManager =
            (CacheManager) EMServiceUtil.getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
        // Key example: host "node1.example" gives "NODE_NAME_FROM_HOST_node1.example".
        String key = "NODE_NAME_FROM_HOST_" + hostName;
        String nodeName = (String) cacheManager.getCachedObject(key);
        if (nodeName != null)
            return nodeName;
      
        ConnectionService connSrv =
            (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
          
          
       PreparedStatement stmt = null;
        ResultSet result = null;
        OracleConnection conn = null;

           
        try {
            conn = (OracleConnection) connSrv.getConnection(request);

            if (conn == null) {
                // A missing connection returns null without caching, so the next call tries again.
                return nodeName;
            }      
            
                        
            stmt =
            conn.prepareStatement(GET_NODE_FROM_HOST);
            
              
            // The target type is fixed to "host" and only the name comes from the caller.
            stmt.setString(1, "host");
            stmt.setString(2, hostName);
            result = stmt.executeQuery();     
            
            if (result == null) {
                return nodeName;
            }     
            
           
			  // Only the first row is used, and it is cached immediately.
			  if (result.next()) {
			    nodeName = result.getString(1);
						  cacheManager.setCachedObject(key, nodeName, 
                                       CACHE_EXPIRATION_TIME);
            }
        	  
            
        } catch (SQLException e) {
            s_log.severe(" getNodeNameFromHost " +
                                  "SQLException", 
                                  e);
        }
            finally {
              JDBCUtil.close(stmt, result);
          JDBCUtil.close(conn);        
        }
      
        return nodeName;
        
    }
    
    /**
     * Opens a request-scoped connection, delegates to the Connection overload and closes the
     * connection afterwards; a failure to get the connection returns null.
     */
    public static String getHostFromNodeName(ServletContext servletContext,                                         
												  HttpServletRequest request,                                          
													String nodeName) {
    
         ConnectionService connSrv =
          (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    	   
         
         Connection conn = null;
         String host = null;
          try {
              // getConnection may throw SQLException, which the catch below logs.
              conn = connSrv.getConnection(request);
              host = getHostFromNodeName(conn, nodeName);
          } catch (SQLException e) {
              s_log.severe(" getNodeNameFromHost " + "SQLException", e);
          } finally {
              JDBCUtil.close(conn);
          }
          return host;
    
    }
    /**
     * The caller owns the connection: this method closes only its statement and result set. A null
     * connection returns null, or the cached value if there is one.
     */
    public static String getHostFromNodeName(Connection conn, String nodeName) {
         
      CacheManager cacheManager =
          (CacheManager) EMServiceUtil.getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
      String key = "HOST_NAME_FROM_NODE_" + nodeName;
      String host = (String) cacheManager.getCachedObject(key);
      if (host != null) {
          return host;
      }

      PreparedStatement stmt = null;
      ResultSet result = null;      

      try {
          // Checked inside the try so that the finally still runs, although there is nothing to
          // close yet.
          if (conn == null) {
              return host;
          }
          
          // host target that the cluster node's HAS config is hosted by
          stmt = conn.prepareStatement("select host.target_name from   mgmt_targets host,        cm$mgmt_oracle_has_config hascfg,        gc_assoc_instances assoc where  host.target_type = ? and    hascfg.node_name = ? and    hascfg.cm_target_guid = assoc.source_me_guid and    assoc.assoc_type = 'hosted_by' and    assoc.dest_me_guid = host.target_guid");
                      
          stmt.setString(1, "host");
                      
          // Parameter 2 binds the cluster node name matched against the HAS configuration's
          // node_name column.
          stmt.setString(2, nodeName);
          result = stmt.executeQuery();     
                  
          if (result == null) {
              return host;
          }
        
          // First row only; the host name is cached under the node-based key.
          if (result.next()) {
              host = result.getString(1);
              cacheManager.setCachedObject(key, host, CACHE_EXPIRATION_TIME);
          }
                  
      } catch (SQLException e) {
          s_log.severe(" getNodeNameFromHost " + "SQLException", e);
      } finally {
          JDBCUtil.close(stmt, result);
      }

      return host;
  
}


     
    
    public static String getHostVIPFromHost(ServletContext servletContext, 
                                             HttpServletRequest request,    
                                             String host) {
     
     // The node name is resolved first, possibly from its own cache, and then keys this lookup;
     // the VIP query runs against that node name, not the host name.
     String nodeName = getNodeNameFromHost(servletContext, request, host);
     
     CacheManager cacheManager =
         (CacheManager) EMServiceUtil.getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
     // Key example: node "n1" gives "HOST_VIP_FROM_NODE_n1".
     String key = "HOST_VIP_FROM_NODE_" + nodeName;
     String hostvip = (String) cacheManager.getCachedObject(key);
     if (hostvip != null)
         return hostvip;
         
          
     ConnectionService connSrv =
         (ConnectionService) ServiceUtil.getService(servletContext, ConnectionService.class.getName());
     
     
    PreparedStatement stmt = null;
     ResultSet result = null;
     OracleConnection conn = null;

         
     try {
         conn = (OracleConnection) connSrv.getConnection(request);

         // A missing connection returns null without caching.
         if (conn == null) {
             return hostvip;
         }      
               
         stmt =
         conn.prepareStatement(GET_HOSTVIP_FROM_NODENAME);
         

                   
         stmt.setString(1, nodeName);
         result = stmt.executeQuery(); 
         
         if (result == null) {
             return hostvip;
         } 
                
        

        // First row only; the VIP is cached under the node-based key.
        if (result.next()) {
          hostvip = result.getString(1);
		      cacheManager.setCachedObject(key, hostvip, 
                                           CACHE_EXPIRATION_TIME);
         }
               
     } catch (SQLException e) {
         s_log.severe(" getHostVIPFromHost " +
                               "SQLException", 
                               e);
     }
         

         finally {
				  JDBCUtil.close(stmt, result);
           JDBCUtil.close(conn);
         }
     return hostvip;

        } 
        
        /**
         * Reads the agent URL of a host from the repository through Utils.getReposConnection. Any
         * Exception gives null, with no caching; if several rows match, the last one read wins.
         */
        public static String getAgentUrl( String hostName ) {
           
            Connection conn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String agentUrl = null;
            
            try { 

                conn = Utils.getReposConnection();
             
               
                stmt = conn.prepareStatement(GET_AGENT_USING_HOST);
                
                stmt.setString(1, hostName);            
                rs = stmt.executeQuery();
                
                
                while (rs.next()) {
                     agentUrl = rs.getString(1);                                    
                }// while
            
            } catch (Exception e) {
                s_log.severe("Exception in getAgentUrl: " + e.getMessage(), e);
                // The finally still runs after this return, so the connection, statement and
                // result set are closed on the failure path as well.
                return agentUrl;
            } finally {
				JDBCUtil.close(conn, stmt, rs);    
            }
            
            return agentUrl;
            
        }
}
