package oracle.sysman.emo.util.rec;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBMSOutput;

/**
 * The class <code>ConfigureRedoRoutes</code> used for generating appropriate
 * configure Redo Routes commands for PLATINUM & GOLD protection configuration. 
 * <p>
 *        	<code>ConfigureRedoRoutes configureRedoRoutes = new ConfigureRedoRoutes();</code>
 * <p>	
 * <code>Redo redo = configureRedoRoutes.createRedo("dbUniqueName1", "0", "sync");</code> 
 * <p>
 * <code>Redo redo = configureRedoRoutes.createRedo("dbUniqueName2", "", "async");</code>
 * <p>
 * <p>
 * <b>alternate</b> destination <p>
 * <code>redo.setRedo(configureRedoRoutes.createRedo("alternate", "0", "async"));</code>
 * <p>
 * <code>configureRedoRoutes.getRedoDest().add(redo);</code><br>
 * <code>configureRedoRoutes.getRaDest().add(redo);</code><br>
 * <code>configureRedoRoutes.setDbUniqueName("primaryDbUniqueName");</code><br>
 * <code>configureRedoRoutes.setSetupConfig("PLATINUM");</code><br>
 * <code>configureRedoRoutes.setShipFromStandby(true);</code><br>
 * <code>configureRedoRoutes.setMemberBrokerName("dbUniqueName1");</code><br>
 * <code>configureRedoRoutes.setAllmembersDbUniqueNames(generateRedoRoutesInput.getAllMemberDBNames());</code><br>
 * <p>
 * <p>
 * <b>generate redoroute</b><p>
 *  <code>String redoRouteString = configureRedoRoutes.generateRedoRouteForXXXXXXXX();</code><br>
 * 
 * <b>update RedoRoutes</b>
 * <p>
 * <code>Connection conn = null;</code><br>
 * <code>DBParamsObject inputObj = new DBServiceParamsObject(logger);</code><br>
 * <code>ConnectionUtil connUtil = new ConnectionUtil(inputObj);</code><br>
 * <code>conn = connUtil.getConnection();</code><br>
 * <code>boolean isUpdated = configureRedoRoutes.updateRedoRoute(connUtil.getConnection());</code><br>
 * <code>String output = configureRedoRoutes.getOutput();</code><br>
 */
public class ConfigureRedoRoutes
{

  /**
   * A destination for one redo route entry; its optional nested Redo is rendered as the ALT=(...
   * FALLBACK) alternate in the 12.1 format only.
   */
  public class Redo
  {
    String dbUniqueName;
    String priority;
    String xptMode;

    /**
     * Alternate destination; null means no ALT clause is emitted.
     */
    Redo redo;

    /**
     * Constructor
     * @param dbUniqueName
     * @param priority
     * @param xptMode
     */
    private Redo(String dbUniqueName, String priority, String xptMode)
    {
      super();
      this.dbUniqueName = dbUniqueName;
      this.priority = priority;
      this.xptMode = xptMode;
    }

    /**
     * sets submitted Redo as failOver and the <code>Redo</code> instance must be 
     * inserted in redoDest list or raDest list which needs to have alternate target
     * @param redo
     */
    public void setRedo(Redo redo)
    {
      this.redo = redo;
    }

  }

  /**
   * Destinations reached from the primary ("local"); raDest holds the redo apply members, which
   * may also be routed from the standbys.
   */
  List<Redo>      redoDest  = new ArrayList<Redo>();
  List<Redo>      raDest    = new ArrayList<Redo>();
  /**
   * Primary name; removed from allmembersDbUniqueNames while a route is generated so the standby
   * source list excludes it.
   */
  String          dbUniqueName = "pr";
  String          setupConfig = "GOLD";
  String          redoRoute;
  String          memberBrokerName;
  String          output;
  boolean         shipFromStandby = false;
  List<String>    allmembersDbUniqueNames = new ArrayList<String>();
  
  /**
   * <code>
   * true</code>
   * if finalStep needs to be executed on Standby.
   * <code>
   * false</code>
   * if finalStep needs to be executed on Primary.
   * @return the shipFromStandby
   */
  public boolean isShipFromStandby()
  {
    return shipFromStandby;
  }

  /**
   * Default value is false.
   * <code>
   * true</code>
   * if finalStep needs to be executed on Standby.
   * <code>
   * false</code>
   * if finalStep needs to be executed on Primary.
   * @param shipFromStandby the shipFromStandby to set
   */
  public void setShipFromStandby(boolean shipFromStandby)
  {
    this.shipFromStandby = shipFromStandby;
  }

  /**
   * Sets the output of updateRedoRoute call.
   * @param output
   */
  public void setOutput(String output)
  {
    this.output = output;
  }

  /**
   * Gets the output of updateRedoRoute call.
   * 
   * @return String containing configure Redo Routes
   * output.
   */
  public String getOutput()
  {
    return output;
  }

  /**
   * Sets the member Broker Name
   * @param memberBrokerName
   */
  public void setMemberBrokerName(String memberBrokerName)
  {
    this.memberBrokerName = memberBrokerName;
  }

  /**
   * Gets the member broker name to execute configure redo routes.
   * @return the memberBrokerName
   */
  public String getMemberBrokerName()
  {
    return memberBrokerName;
  }

  /**
   * Replaces the redoDest list with the submitted list
   * @param redoDest
   */
  public void setRedoDest(List<Redo> redoDest)
  {
    this.redoDest = redoDest;
  }

  /**
   * Gets the primary protection list
   * @return the redoDest
   */
  public List<Redo> getRedoDest()
  {
    return redoDest;
  }

  /**
   * Replaces the raDest list with the submitted list
   * @param raDest
   */
  public void setRaDest(List<Redo> raDest)
  {
    this.raDest = raDest;
  }

  /**
   * gets the raDest.
   * @return the raDest
   */
  public List<Redo> getRaDest()
  {
    return raDest;
  }

  /**
   * Setting primary DbUniqueName.
   * @param dbUniqueName the dbUniqueName to set
   */
  public void setDbUniqueName(String dbUniqueName)
  {
    this.dbUniqueName = dbUniqueName;
  }

  /**
   * Gets a primaryDbUniqueName
   * @return the dbUniqueName
   */
  public String getDbUniqueName()
  {
    return dbUniqueName;
  }

  /**
   * Sets the setup Configure.
   * Default is GOLD
   * @param setupConfig the setupConfig to set
   */
  public void setSetupConfig(String setupConfig)
  {
    this.setupConfig = setupConfig;
  }

  /**
   * Gets the setup Configure.
   * @return the setupConfig
   */
  public String getSetupConfig()
  {
    return setupConfig;
  }

  /**
   * Sets the RedoRoute to use instead of a generated one.
   * @param redoRoute the redoRoute to set
   */
  public void setRedoRoute(String redoRoute)
  {
    this.redoRoute = redoRoute;
  }

  /**
   * Gets the generated REdoRoute.
   * @return the redoRoute
   */
  public String getRedoRoute()
  {
    return redoRoute;
  }
  
  /**
   * Sets allMembersDbUniqueNames.
   * @param allmembersDbUniqueNames the allmembersDbUniqueNames to set
   */
  public void setAllmembersDbUniqueNames(List<String> allmembersDbUniqueNames)
  {
    this.allmembersDbUniqueNames = allmembersDbUniqueNames;
  }

  /**
   * Gets allMembersDbUniqueNames.
   * @return the allmembersDbUniqueNames
   */
  public List<String> getAllmembersDbUniqueNames()
  {
    return allmembersDbUniqueNames;
  }

  /**
   * This method generates RedoRoundStrings for 12.1 target.
   * @return <code>String</code> containing generated redoRoutes
   */
  public String generateRedoRouteFor121()
  {
    // Builds "(local:A sync ALT=(B async FALLBACK),C)(S1,S2:C)"; with both lists empty the local
    // part becomes "(local:ALL)".
    StringBuilder rediRouteStr = new StringBuilder("(local:"); 

    /* Generating Primary redo destination Redo route String. */
    for (int i=0; i<redoDest.size(); i++)
    {
      Redo redo = redoDest.get(i);

      rediRouteStr.append(redo.dbUniqueName 
          + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
          + (redo.redo == null ? ""
              : " ALT=(" + redo.redo.dbUniqueName
              + (!RecUtils.isNullOrEmpty(redo.redo.xptMode) ? " " + redo.redo.xptMode : "") + " FALLBACK)"));
      if (i != redoDest.size()-1)
      {
        rediRouteStr.append(",");
      }
    }

    /* Generating Primary Redo Apply Database redoRoute String. */
    if (!isShipFromStandby())
    {

      // A separator is needed only when both lists contributed entries, so no leading or doubled
      // comma appears.
      rediRouteStr.append((redoDest.size() > 0 && raDest.size() > 0 ? "," : ""));
      for (int i=0; i<raDest.size(); i++)
      {
        Redo redo = raDest.get(i);
        rediRouteStr.append(redo.dbUniqueName 
            + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
            + (redo.redo == null ? ""
                : " ALT=(" + redo.redo.dbUniqueName + ""
                + (!RecUtils.isNullOrEmpty(redo.redo.xptMode) ? " " + redo.redo.xptMode : "") + " FALLBACK)"));
        if (i != raDest.size()-1)
        {
          rediRouteStr.append(",");
        }
      }
    }

    // Empty destination lists mean the primary ships to all members.
    rediRouteStr.append(redoDest.size() <= 0 && raDest.size() <= 0 ? "ALL)" : ")");
    
    // Temporarily takes the primary out so the source list names standbys only; it is added back
    // at the end, which moves it to the last position of the list. If the name occurs twice only
    // one copy is removed.
    allmembersDbUniqueNames.remove(dbUniqueName);
    // With only the primary as member, source is empty and the group reads "(:...)".
    String source = RecUtils.join(",", allmembersDbUniqueNames);
    /* Generating Standby Apply Database redoRoute String.*/
    if (!RecUtils.isNullOrEmpty(setupConfig)
        && (setupConfig.equalsIgnoreCase("PLATINUM") || isShipFromStandby()))
    {
      if(raDest.size() > 0){
        rediRouteStr.append("(" + source + ":");
      }
      for(int i=0; i<raDest.size(); i++){
        Redo redo = raDest.get(i);
        rediRouteStr.append(redo.dbUniqueName 
            + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
            + (redo.redo == null ? ""
                : " ALT=(" + redo.redo.dbUniqueName
                + (!RecUtils.isNullOrEmpty(redo.redo.xptMode) ? " " + redo.redo.xptMode : "") + " FALLBACK)"));
        if(i!=raDest.size()-1){
          rediRouteStr.append(",");
        }
      }
      if(raDest.size() > 0){
        rediRouteStr.append(")");
      }
    }
    
    // Restores the member list; an exception before this line would leave the primary missing from
    // it.
    allmembersDbUniqueNames.add(dbUniqueName);

    return rediRouteStr.toString();
  }

  /**
   * This method generates RedoRoundStrings for 12.2 target.
   * @return <code>String</code> containing generated redoRoutes
   */
  public String generateRedoRouteFor122()
  {
    // If any entry in a list has a priority, every entry in that list gets one, defaulting to 8,
    // and the list is wrapped in parentheses as a priority group.
    boolean isRedoDestHavePriority = false;
    for(Redo redo: redoDest)
    {
      if (!RecUtils.isNullOrEmpty(redo.priority))
      {
        isRedoDestHavePriority = true;
        break;
      }     
    }
    
    boolean isRaDestHavePriority = false;
    for(Redo redo: raDest)
    {
      if (!RecUtils.isNullOrEmpty(redo.priority))
      {
        isRaDestHavePriority = true;
        break;
      }     
    }

    // Example: redoDest A(priority 1), B(no priority), raDest C, no standby shipping gives
    // "(local:(A PRIORITY=1,B PRIORITY=8),C)".
    StringBuilder rediRouteStr = new StringBuilder("(local:");

    rediRouteStr.append((redoDest.size() > 0 && isRedoDestHavePriority) ? "(" : "");
    for (int i=0; i<redoDest.size(); i++)
    {
      Redo redo = redoDest.get(i);

      rediRouteStr.append(redo.dbUniqueName
          + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
          + (!isRedoDestHavePriority ? "" :" PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
      if (i != redoDest.size()-1)
      {
        rediRouteStr.append(",");
      }
    }

    // Without any priority the raDest entries join the local list directly; with priority they are
    // written after the closing group below.
    if (!isShipFromStandby() && !isRedoDestHavePriority && !isRaDestHavePriority)
    {
      rediRouteStr.append((redoDest.size() > 0 && raDest.size() > 0
          ? "," : ""));

      for (int i=0; i<raDest.size(); i++)
      {
        Redo redo = raDest.get(i);
        rediRouteStr.append(redo.dbUniqueName 
            + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
            + (!isRaDestHavePriority ? "" :" PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
        if (i != raDest.size()-1)
        {
          rediRouteStr.append(",");
        }
      }
    }
    
    // Closes the redoDest priority group opened before the loop.
    rediRouteStr.append((redoDest.size() > 0 && isRedoDestHavePriority) ? ")" : "");

    // append RaDest redoroute string only if redoDest or RaDest has priority configured.
    if(!isShipFromStandby() && (isRedoDestHavePriority || isRaDestHavePriority))
    {
      rediRouteStr.append((redoDest.size() > 0 && raDest.size() > 0 ? "," : ""))
      .append((raDest.size() > 0 && isRaDestHavePriority) ? "(" : "");
      for (int i=0; i<raDest.size(); i++)
      {
        Redo redo = raDest.get(i);
        rediRouteStr.append(redo.dbUniqueName 
            + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
            + (!isRaDestHavePriority ? "" :" PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
        if (i != raDest.size()-1)
        {
          rediRouteStr.append(",");
        }
      }
      rediRouteStr.append((raDest.size() > 0 && isRaDestHavePriority) ? ")" : "");
    }

    rediRouteStr.append(redoDest.size() <= 0 && raDest.size() <= 0 ? "ALL)" : ")");

    // Same temporary removal of the primary as in the 12.1 route; restored before returning.
    allmembersDbUniqueNames.remove(dbUniqueName);
    String source = RecUtils.join(",", allmembersDbUniqueNames);
    if (!RecUtils.isNullOrEmpty(setupConfig)
        && (setupConfig.equalsIgnoreCase("PLATINUM") || isShipFromStandby()))
    {
      if(raDest.size() >0){
        rediRouteStr.append("(" + source + ":");
      }
      rediRouteStr.append((raDest.size() > 0 && isRaDestHavePriority) ? "(" : "");
      for(int i=0; i<raDest.size(); i++){
        Redo redo = raDest.get(i);
        rediRouteStr.append(redo.dbUniqueName 
            + (!RecUtils.isNullOrEmpty(redo.xptMode) ? " " + redo.xptMode : "")
            + (!isRaDestHavePriority ? "" :" PRIORITY=" + (RecUtils.isNullOrEmpty(redo.priority) ? "8" : redo.priority)));
        if(i!=raDest.size()-1){
          rediRouteStr.append(",");
        }
      }
      rediRouteStr.append((raDest.size() > 0 && isRaDestHavePriority) ? ")" : "");

      if(raDest.size() >0){
        rediRouteStr.append(")");
      }
    }

    allmembersDbUniqueNames.add(dbUniqueName);
    return rediRouteStr.toString();
  }

  /**
   * This method executes Configure Redo Routes with appropriate redoroutes and sets its output.
   * If no redoroute was set, it detects the version of the target and generates
   * a release specific one with {@link #generateRedoRouteFor121()} or
   * {@link #generateRedoRouteFor122()}.
   * @param targetConn
   * @return true once the broker call has been executed
   * @throws SQLException
   */
  public boolean updateRedoRoute(EMConnection targetConn) throws SQLException
  {
    if(RecUtils.isNullOrEmpty(getRedoRoute()))
    {
      // Targets below 12.2 get the ALT/FALLBACK syntax, others the PRIORITY syntax; the comparison
      // uses the first four version components.
      if(VersionUtil.compareVersions(targetConn.getDBVersion(), "12.2.0.0.0", 4) == -1){
        // The generated route is stored, so later calls reuse it instead of regenerating.
        setRedoRoute(generateRedoRouteFor121()); 
      }else{
        setRedoRoute(generateRedoRouteFor122());
      }
    }

    DBMSOutput dbmsOutput = null;
    CallableStatement cstmt = null;
    try
    {
      dbmsOutput = new DBMSOutput(targetConn);
      // Buffer size for server output; output beyond it is not captured.
      dbmsOutput.enable(1000000);
      cstmt = targetConn.prepareCall(getBrokerString());
      cstmt.execute();

      // Output is read only after a successful execute; on SQLException the exception propagates
      // and the output stays unchanged.
      setOutput(dbmsOutput.show());
      return true;
    }
    finally
    {
      // Closes the output helper before the statement, even when the call fails.
      if(dbmsOutput != null){
        dbmsOutput.close();
      }
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Builds the PL/SQL block that sets the RedoRoutes broker property of the member database.
   * @return <code>String</code>
   */
  private String getBrokerString()
  {
    // The block looks up the broker object id of memberBrokerName and edits its redoroutes
    // property through the broker control call; if no row matches, the select raises
    // no_data_found.
    StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n");
    StringBuilder modifyRedoRoutesPkg = modifyRedoRoutes.append("dbhandle varchar2(15) := NULL; \n").append("rid integer; \n").append("indoc varchar2(1000); \n")
    .append("outdoc varchar2(4000); \n").append("p integer; \n").append("BEGIN \n");

    // Names and the route are embedded as literals, so each is passed through escapeLiteral first.
    modifyRedoRoutesPkg.append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(escapeLiteral(getMemberBrokerName())).append("') and attribute = 'DATABASE'; \n")
    .append("if (dbhandle IS NOT NULL) then \n")
    .append("dbms_output.put_line('Changing RedoRoutes property for database ").append(escapeLiteral(getMemberBrokerName())).append("'); \n")
    .append("indoc:='<DO_CONFIGURE_SITE><EDIT><RESOURCE_ID res_id=\"' || dbhandle || '\"/><EDIT_PROPERTY_LIST><VALUE name=\"redoroutes\" value=\"")
    .append(escapeLiteral(getRedoRoute())).append("\"/></EDIT_PROPERTY_LIST></EDIT> </DO_CONFIGURE_SITE>';  \n")
    .append("dbms_output.put_line(indoc); \n").append("p := 1; \n").append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
    .append("dbms_output.put_line('Changing RedoRoutes property Output: ' || outdoc); \n").append("end if; \n");	

    modifyRedoRoutesPkg.append("END; \n");

    return modifyRedoRoutes.toString();
  }

  /**
   * Doubles single quotes so the value can be embedded in a PL/SQL string literal.
   */
  private static String escapeLiteral(String value)
  {
    // Example: O'X becomes O''X. A null stays null and is appended as the text "null".
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * A creator method which return the instance of {@code Redo} class.
   * @param dbUniqueName
   * @param priority should be either blank or valid value from 0-8
   * @param xptMode should be either blank or value from {@code XptModeDomain}
   * @return {@code Redo} instance cannot be null
   */
  public Redo createRedo(String dbUniqueName, String priority, String xptMode)
  {
    // Priority and xptMode may be empty; both generators skip empty values.
    return new Redo(dbUniqueName, priority, xptMode);
  }
}
