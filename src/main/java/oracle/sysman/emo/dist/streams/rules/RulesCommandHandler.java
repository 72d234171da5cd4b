/*
 * Runs the database side of Streams rule administration over an EMConnection: lookups of schemas,
 * tables, rules, rule sets and stream queues, creation and removal of rules, and editing of
 * transformations. Most methods prepare a statement from RulesSQLList and pick a variant by server
 * version (10.1.0 or 10.2.0 and above, or older) and by flags. They then bind values in a fixed
 * order and close the statement and result set in finally. The rule creation methods first resolve
 * the stream's queue names with the get*Queue methods and bind those names into the rule
 * statement. The single shared instance also holds three lists of DeclarativeTransBean objects:
 * populateDeclarativeTransListFromDB fills the database list, the update methods add edited beans,
 * refreshDecTransList merges lists for display, and commitDecTransChangesToDB writes the edited
 * beans through applyChanges.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;

/**
 * Instances come from getInstance, so the declarative transformation lists held in the fields
 * below are shared by every caller that uses the same instance.
 */
public class RulesCommandHandler extends DBObjectCommandHandler {
  /**
   * Every debug message in this class is guarded by isDebugEnabled, so the message strings are
   * only built when debug logging is on for this category.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Created lazily by getInstance and null until the first call.
   */
  private  static RulesCommandHandler handler = null;

  /**
   * Beans read from the database by populateDeclarativeTransListFromDB; that method clears and
   * refills this Vector in place and returns this same object.
   */
  private Vector decTransListFromDB       = new Vector();
  /**
   * Beans added through updateNewDecTransList; they are shown after the database beans by
   * refreshDecTransList and are committed first by commitDecTransChangesToDB.
   */
  private Vector newDecTransList          = new Vector();
  /**
   * Beans added through updateNewDTListFromDB; they are committed after newDecTransList but are
   * not part of the display list built by refreshDecTransList.
   */
  private Vector newDTListFromDB          = new Vector();
  
  /**
   * These three values are only read and written through the getters and setters below; none of
   * the query or update methods use them.
   */
  private String ruleName                 = null;
  private String ruleCondition            = null;
  private String transformationFunction   = null;

  /**
   * The constructor is not public, so code outside the package that does not subclass obtains the
   * instance through getInstance.
   */
  protected RulesCommandHandler()
  {
  }

  /**
   * Synchronized so that two first calls cannot each create an instance; every later call returns
   * the same object, together with its shared lists.
   */
  public static synchronized RulesCommandHandler getInstance()
  {
    if(handler==null){
      handler = new RulesCommandHandler();
    }
    return handler;
  }


  /**
   * Binds owner and tabName to RulesSQLList.searchTables exactly as given, with no wildcard
   * default and no case change, and wraps each row in a TableObject built from column 2 first and
   * column 1 second. SQL errors are logged and rethrown, while errors during the closes in finally
   * are only logged.
   */
  public Vector searchTables(EMConnection conn, String owner, String tabName) throws SQLException {
    Vector data = new Vector();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      stmt = conn.prepareStatement(RulesSQLList.searchTables);
      stmt.setString(1,owner);
      stmt.setString(2,tabName);
      rset = stmt.executeQuery();
      while(rset.next()){
        data.addElement(new TableObject(rset.getString(2),rset.getString(1)));
      }
      // The result set and statement are closed here and again in finally; closing an already
      // closed JDBC object has no effect, so the second close is harmless.
      rset.close();
      stmt.close();
    } // outer try
    catch (SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("Exception gettting tables : "+ex.toString());
      throw ex;
    }
    finally{
      try {
        if(rset!=null)
          rset.close();
        if(stmt!=null)
          stmt.close();
      }
      catch (SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing statement :  "+ex.toString());
      }
    } //outer finally
    return data;
  }

  /*
   * ruletype is 0 for schema rules and 1 for global rules
   * 2- table rules
   */
  public Vector searchViewRules(EMConnection conn, String ruleSetName, String owner, String ruleSetType , int ruleType, boolean showAll, String streamsType, String streamsName) throws SQLException {
    // Collects one Rule per row of the chosen query, along with its condition, function and
    // transformation count; returns an empty Vector when no row matches.
    Vector rules = new Vector();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {

      // A null, empty or 'all' rule set type becomes the wildcard '%'; any other value is
      // uppercased, so 'positive' is bound as 'POSITIVE'.
      if(ruleSetType== null || ruleSetType.equals("") || ruleSetType.equals("all")){
        ruleSetType = "%";
      }else{
        ruleSetType = ruleSetType.toUpperCase();
      }
      // A null streams type becomes an empty string rather than a wildcard, and it is bound as ''.
      if(streamsType!=null)
        streamsType = streamsType.toUpperCase();
      else
        streamsType="";

      // The showAll path ignores ruleType. A blank owner becomes '%', but in this path the owner
      // is bound without being uppercased.
      if(showAll){
        if(owner==null || owner.trim().equals("")){
          owner = "%";
        }

        // On 10.1.0 and above the five placeholders take, in order, rule set name, rule set type,
        // streams type, streams name and owner.
        if(conn.isVersionEqualOrHigher("10.1.0")){
          stmt = conn.prepareStatement(RulesSQLList.showAllRules);
          stmt.setString(1,ruleSetName);
          stmt.setString(2,ruleSetType);
          stmt.setString(3,streamsType);
          stmt.setString(4,streamsName);
          stmt.setString(5,owner);
        }else{
          // The older showAll_92 query takes ruleSetName in its first four placeholders and the
          // owner in the fifth; rule set type and the streams values are not bound.
          stmt = conn.prepareStatement(RulesSQLList.showAllRules_92);
          stmt.setString(1,ruleSetName);
          stmt.setString(2,ruleSetName);
          stmt.setString(3,ruleSetName);
          stmt.setString(4,ruleSetName);
          stmt.setString(5,owner);
        }

      }else{
        // Outside showAll, ruleType selects the query: 0 for schema, 1 for global, 2 for table. No
        // statement is prepared for any other value, so ruleType must be one of these three.
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(owner!=null && ! owner.trim().equals("")){
            if(ruleType == 0)
              stmt = conn.prepareStatement(RulesSQLList.searchViewSchemaRule);
            else if (ruleType == 1)
              stmt = conn.prepareStatement(RulesSQLList.searchViewGlobalRule);
            else if(ruleType == 2)
              stmt = conn.prepareStatement(RulesSQLList.searchViewTableRule);
            
            // With an owner, the uppercased owner fills placeholder 1 and rule set name, rule set
            // type, streams type and streams name fill placeholders 2 to 5.
            stmt.setString(1,owner.toUpperCase());
            stmt.setString(2,ruleSetName);
            stmt.setString(3,ruleSetType);
            stmt.setString(4,streamsType);
            stmt.setString(5,streamsName);
          }
          else{
            // Without an owner the WithoutOwner variants are used; only four values are bound, and
            // there is no owner filter.
            if(ruleType == 0)
              stmt = conn.prepareStatement(RulesSQLList.searchSchemaRulesWithoutOwner);
            else if (ruleType == 1)
              stmt = conn.prepareStatement(RulesSQLList.searchGlobalRulesWithoutOwner);
            else if(ruleType == 2)
              stmt = conn.prepareStatement(RulesSQLList.searchTableRulesWithoutOwner);
            stmt.setString(1,ruleSetName);
            stmt.setString(2,ruleSetType);
            stmt.setString(3,streamsType);
            stmt.setString(4,streamsName);
          }
        }else{
          // Before 10.1.0 only the rule set name and the uppercased owner, defaulting to '%', are
          // bound; the type and streams filters are not applied.
          if(owner==null || owner.trim().equals("")){
            owner = "%";
          }
          if(ruleType == 0)
            stmt = conn.prepareStatement(RulesSQLList.searchSchemaRules_92);
          else if (ruleType == 1)
            stmt = conn.prepareStatement(RulesSQLList.searchGlobalRules_92);
          else if(ruleType == 2)
            stmt = conn.prepareStatement(RulesSQLList.searchTableRules_92);
          stmt.setString(1,ruleSetName);
          stmt.setString(2,owner.toUpperCase());
        }
      }
      rset = stmt.executeQuery();
      while(rset.next()){
        // Columns 1 to 9 are read by position, so every query variant chosen above must return
        // them in the same order.
        String name = rset.getString(1);
        String own = rset.getString(2);
        String rType = rset.getString(3);
        String sType = rset.getString(4);
        String schema = rset.getString(5);
        String object = rset.getString(6);
        String context = rset.getString(7);
        String rst = rset.getString(8);
        // Overwriting the ruleSetName parameter is harmless here because the statement has already
        // run; each Rule takes its rule set name from its own row.
        ruleSetName = rset.getString(9);
        String temp = null;
        String trans = "0";
        String sameRuleCond = "n/a";
        String origCond = null;
        String ruleSetOwner = null;

        // Builds the object shown for the rule. TABLE gives schema.object, so schema HR and object
        // EMP give HR.EMP, or just the object when the schema is blank. SCHEMA gives the schema,
        // GLOBAL gives 'N/A', and any other type leaves the value null.
        if(sType.equals("TABLE")){
          if(schema != null && !schema.trim().equals(""))
              temp = schema + "." + object;
            else
              temp = object;
          
        }else if(sType.equals("SCHEMA")){
          temp = schema;
        }else if(sType.equals("GLOBAL")){
          temp = "N/A";
        }
        // Only 10.1.0 and above return column 10 and the named columns ORIGINAL_RULE_CONDITION and
        // RULE_SET_OWNER. On older servers sameRuleCond stays 'n/a' and the other two stay null.
        if(conn.isVersionEqualOrHigher("10.1.0")){
          sameRuleCond = rset.getString(10);
          
          origCond = rset.getString("ORIGINAL_RULE_CONDITION");
          ruleSetOwner = rset.getString("RULE_SET_OWNER");
        }
        // On 10.2.0 and above a separate count query runs for each rule, and trans holds the
        // number of matching dba_streams_transformations rows as text, such as '0' or '2'; older
        // servers get 'n/a'. The inner statement is closed before the next row is read.
        if(name!=null && own!=null && conn.isVersionEqualOrHigher("10.2.0")){ //for 10.2 and above
          
            PreparedStatement pstmt1 = conn.prepareStatement("select count(*)  from dba_streams_transformations where rule_name=? " +
                                                             "and rule_owner=?");
            pstmt1.setString(1,name);
            pstmt1.setString(2,own);
            ResultSet rset1 = pstmt1.executeQuery();
            while(rset1.next()){
              trans = rset1.getString(1);
            }
            rset1.close();
            pstmt1.close();
        }else{

          trans = "n/a";	
        }
        Rule rule = new Rule(name,own,rType,sType,temp,context,rst,trans,ruleSetName);
        // This is one more query per rule: editRuleInfo puts the transformation function in index
        // 0 and the condition text in index 1, and index 1 can be null when the lookup found no
        // row.
        String[]ruleData = editRuleInfo(conn,own,name); //transformation function and rule condition
        if(ruleData == null || ruleData.length < 2 )
          rule.setCondition("N/A");
        else{
          rule.setCondition(ruleData[1]);
          rule.setFunction(ruleData[0]);
        }
        rule.setSameRuleCond(sameRuleCond);
        // A missing original condition is stored as 'n/a', so the Rule never holds null for it.
        if(origCond != null)
          rule.setOrigCond(origCond);
        else
          rule.setOrigCond("n/a");
        rule.setRuleSetOwner(ruleSetOwner);
        rules.add(rule);
      }
      rset.close();
      stmt.close();
    } // outer try
    catch (SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("Exception gettting schemas : "+ex.toString());
      throw ex;
    }
    finally{
      try {
        if(rset!=null)
          rset.close();
        if(stmt!=null)
          stmt.close();
      }
      catch (SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing statement :  "+ex.toString());
      }
    } //outer finally
    return rules;
  }


  /**
   * Binds searchString unchanged to RulesSQLList.searchSchemas and returns column 1 of each row as
   * a String.
   */
  public Vector searchSchemas(EMConnection conn, String searchString) throws SQLException {
    Vector data = new Vector();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try {
      stmt = conn.prepareStatement(RulesSQLList.searchSchemas);
      stmt.setString(1,searchString);
      rset = stmt.executeQuery();
      while(rset.next()){
        data.addElement(rset.getString(1));
      }
      rset.close();
      stmt.close();
    } // outer try
    catch (SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("Exception gettting schemas : "+ex.toString());
      throw ex;
    }
    finally{
      try {
        if(rset!=null)
          rset.close();
        if(stmt!=null)
          stmt.close();
      }
      catch (SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing statement :  "+ex.toString());
      }
    } //outer finally
    return data;
  }

  /**
   * Matches rules by owner and name patterns. A null or blank value becomes '%', so getRules(conn,
   * null, null) lists every rule the query can see. Each Rule carries the name, the owner and the
   * full condition text.
   */
  public Vector getRules(EMConnection conn,String owner, String ruleName) throws SQLException{
    Clob clobData = null;
    Reader clobStream = null;
    Vector rules = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String nowOwner = owner;
    String nowRule = ruleName;
    try {
      pstmt = conn.prepareStatement(RulesSQLList.searchRulesForOwnerWithPattern);
      if(ruleName == null || ruleName.trim().equals(""))
        nowRule = "%";
      if(owner==null || owner.trim().equals(""))
        nowOwner = "%";
      pstmt.setString(1,nowOwner);
      pstmt.setString(2,nowRule);
      
      rset = pstmt.executeQuery();
      while(rset.next()){
        String name = rset.getString(1);
        String own = rset.getString(2);
        //read the rule condition as a clob
        clobData = rset.getClob(3);
        // The condition comes from a CLOB in column 3. It is read through the CLOB's character
        // stream in chunks of ten chars and appended to a StringBuffer until read returns -1.
        clobStream = clobData.getCharacterStream();
        StringBuffer buff = new StringBuffer();
        int chars = 0;
        char[] buffer = new char[10];
        try{
          while((chars=clobStream.read(buffer))!=-1){
            buff.append(buffer,0,chars);
          }
          if(clobStream!=null)
            clobStream.close();
        }catch(IOException ioex){
          if(s_log.isDebugEnabled())
            s_log.debug("Exception reading rule condition as a CLOB : "+ioex.toString());
          // An IOException during the read is rethrown as an SQLException, so callers only handle
          // SQLException; the outer catch then logs it a second time and rethrows it.
          throw new SQLException("Exception reading rule condition as a CLOB : "+ioex.toString());
        }
        String temp = new String(buff);
        rules.add(new Rule(name,own,temp,"","",""));
      }
      rset.close();
      pstmt.close();

    }catch(SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("Exception getting Rules :: "+ex.toString());
      throw ex;
    }finally{
      try {
        if(rset!=null)
          rset.close();
        if(pstmt!=null)
          pstmt.close();
      }
      catch(SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing the statement");
      }
    }
    return rules;
  }

  /**
   * Lists tables from DBA_TABLES using LIKE patterns. A null or blank owner or name becomes '%',
   * and both values are uppercased, so owner 'hr' and name 'emp%' are bound as 'HR' and 'EMP%'.
   * Unlike the other lookups, an error while closing in finally is rethrown.
   */
  public Vector getTables(EMConnection conn,String owner, String table_name) throws SQLException{

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector vList = new Vector();
    try {
      try { 

        pstmt = conn.prepareStatement(
                                      "SELECT OWNER, TABLE_NAME "+
                                      "FROM DBA_TABLES "+
                                      "WHERE OWNER LIKE ? "+
                                      "AND TABLE_NAME LIKE ?");
        if(owner==null || owner.trim().equals(""))
          owner = "%";
        if(table_name==null || table_name.trim().equals(""))
          table_name = "%";
        pstmt.setString(1,owner.toUpperCase());
        pstmt.setString(2,table_name.toUpperCase());
        rs = pstmt.executeQuery();
        while(rs.next()) {
          String o = rs.getString(1);
          String t = rs.getString(2);
          // Here TableObject receives the owner first and the table name second.
          TableObject tObj = new TableObject(o,t);
          vList.addElement(tObj);
        }
        rs.close();
        pstmt.close();
      } catch (SQLException ex) {
        throw ex;
      }
    } finally {
      try 
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      } catch (SQLException ex) {
        throw ex;
      }
    }
    return vList;
  }

	
  /**
   * Uses a plain Statement because RulesSQLList.getSchemas takes no parameters; returns column 1
   * of each row.
   */
  public Vector getSchemas(EMConnection conn) throws SQLException{
    Vector data = new Vector();
    Statement stmt = null;
    ResultSet rset = null;

    try {
      stmt = conn.createStatement();
      rset = stmt.executeQuery(RulesSQLList.getSchemas);
      while(rset.next()){
        data.addElement(rset.getString(1));
      }
      rset.close();
      stmt.close();
    } // outer try
    catch (SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("Exception gettting schemas : "+ex.toString());
      throw ex;
    }
    finally{
      try {
        if(rset!=null)
          rset.close();
        if(stmt!=null)
          stmt.close();
      }
      catch (SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing statement :  "+ex.toString());
      }
    } //outer finally
    return data;
  }

  /**
   * Returns a two-element array. Index 0 is columns 1 and 2, each passed through
   * StreamsRemoteHelper.prepForSQL and joined with '.'. Index 1 is columns 3 and 4, joined the
   * same way and followed by '@' and column 5 as read.
   */
  public String[] getPropagationQueue(EMConnection conn, String streamName) throws SQLException{
    String[]queueNames = new String[2];
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = conn.prepareStatement(RulesSQLList.getPropagateQueueInfo);
      pstmt.setString(1,streamName);
      rset = pstmt.executeQuery();
      // When several rows match, the last one wins. When no row matches, both entries stay null,
      // and the create methods then bind those nulls.
      while(rset.next()){
        queueNames[0] = StreamsRemoteHelper.prepForSQL(rset.getString(1),false) + "." + StreamsRemoteHelper.prepForSQL(rset.getString(2),false);
        queueNames[1] = StreamsRemoteHelper.prepForSQL(rset.getString(3),false) + "." + StreamsRemoteHelper.prepForSQL(rset.getString(4),false) + "@" + rset.getString(5);
      }
      rset.close();
      pstmt.close();
    }catch(SQLException ex){
      throw ex;
    }finally{
      try {
        if(rset!=null)
          rset.close();
        if(pstmt!=null)
          pstmt.close();
      }catch(SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing the preparedStatement "+ex.toString());
      }
    }
    return queueNames;
  }

  /**
   * Returns the 'x.y' form of columns 1 and 2 after prepForSQL, taking the last matching row, or
   * null when the stream has no row.
   */
  public String getCaptureQueue(EMConnection conn, String streamName) throws SQLException{
    String queueName = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = conn.prepareStatement(RulesSQLList.getCaptureQueueInfo);
      pstmt.setString(1,streamName);
      rset = pstmt.executeQuery();
      while(rset.next()){
        queueName = StreamsRemoteHelper.prepForSQL(rset.getString(1),false) + "." + StreamsRemoteHelper.prepForSQL(rset.getString(2),false);
      }
      rset.close();
      pstmt.close();
    }catch(SQLException ex){
      throw ex;
    }finally{
      try {
        if(rset!=null)
          rset.close();
        if(pstmt!=null)
          pstmt.close();
      }catch(SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing the preparedStatement "+ex.toString());
      }
    }
    return queueName;
  }

  /**
   * Has the same shape as getCaptureQueue but reads RulesSQLList.getApplyQueueInfo.
   */
  public String getApplyQueue(EMConnection conn, String streamName) throws SQLException{
    String queueName = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try{
      pstmt = conn.prepareStatement(RulesSQLList.getApplyQueueInfo);
      pstmt.setString(1,streamName);
      rset = pstmt.executeQuery();
      while(rset.next()){
        queueName = StreamsRemoteHelper.prepForSQL(rset.getString(1),false) + "." + StreamsRemoteHelper.prepForSQL(rset.getString(2),false);
      }
      rset.close();
      pstmt.close();
    }catch(SQLException ex){
      throw ex;
    }finally{
      try{
        if(rset!=null)
          rset.close();
        if(pstmt!=null)
          pstmt.close();
      }
      catch(SQLException ex){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing the preparedStatement "+ex.toString());
      }
    }
    return queueName;
  }


  /**
   * Creates one global rule for a capture, apply or propagation stream and returns the
   * executeUpdate count, or -1 when streamType is none of the three. The dml and ddl flags select
   * one of four statements whose suffix spells them in that order, so dml true and ddl false
   * selects the TF variant.
   */
  public int createGlobalRule(EMConnection conn, boolean dml,boolean ddl, String streamName, String streamType,String ruleSetType,String udc)throws SQLException{
    int result = -1;
    String queueName = null;
    String[]queues = null;
    PreparedStatement pstmt = null;
    try {
      // The queue is resolved first because every rule statement binds it. Capture and apply need
      // one name; propagation needs both entries from getPropagationQueue.
      if(streamType.equalsIgnoreCase("capture")){
        queueName = getCaptureQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("propagation")){
        queues = getPropagationQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("apply")){
        queueName = getApplyQueue(conn,streamName);
      }
      
      if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply")){
        // On 10.1.0 and above, ruleSetType must be 'positive' or 'negative' (case ignored); any
        // other value leaves pstmt null.
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(ruleSetType.equalsIgnoreCase("positive")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleFF);
          }else if(ruleSetType.equalsIgnoreCase("negative")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGlobalRuleTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGlobalRuleTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGlobalRuleFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGlobalRuleFF);
          }
        }else{
          // Before 10.1.0 only the positive _92 variants exist, so ruleSetType is not consulted.
          if(dml)
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleTT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleTF_92);
          else
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleFT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGlobalRuleFF_92);
        }
        // Capture and apply bind, in order, the stream type, the stream name and the queue; on
        // 10.1.0 and above, udc goes in placeholder 4.
        pstmt.setString(1,streamType);
        pstmt.setString(2,streamName);
        // Both branches bind the same queueName; they differ only in which get*Queue call filled
        // it.
        if(streamType.equalsIgnoreCase("capture"))
          pstmt.setString(3,queueName);
        else if(streamType.equalsIgnoreCase("apply"))
          pstmt.setString(3,queueName);
        if(conn.isVersionEqualOrHigher("10.1.0"))
          pstmt.setString(4,udc);
        result = pstmt.executeUpdate();
        pstmt.close();
      }else if(streamType.equalsIgnoreCase("propagation")){ //propagation
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(ruleSetType.equalsIgnoreCase("positive")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPFF);
          }else if(ruleSetType.equalsIgnoreCase("negative")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGPTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGPTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGPFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeGPFF);
          }
        }else{
          if(dml)
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPTT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPTF_92);
          else
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPFT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveGPFF_92);
        }
        // Propagation binds the stream name and the two queue entries in place of the stream type
        // and a single queue; udc again goes in placeholder 4, and only on 10.1.0 and above.
        pstmt.setString(1,streamName);
         
        pstmt.setString(2,queues[0]);
        pstmt.setString(3,queues[1]);
        if(conn.isVersionEqualOrHigher("10.1.0"))
          pstmt.setString(4,udc);
        result = pstmt.executeUpdate();
        pstmt.close();
      }
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      // Runs on both success and failure. After a successful run the statement is already closed,
      // and the second close has no effect.
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Creates one subset rule per entry of tables. Each entry is a String array: element 0 goes to
   * placeholder 1 and element 1 to placeholder 5. One prepared statement is reused for every
   * entry. The result is the count from the last execution, or -1 when tables is empty or
   * streamType is unmatched. No version check is made.
   */
  public int createSubsetRule(EMConnection conn, String streamName, String streamType,Vector tables)throws SQLException{
    int result = -1;
    String queueName = null;
    String[]queues = null;
    PreparedStatement pstmt = null;
    try {
      if(streamType.equalsIgnoreCase("capture")){
        queueName = getCaptureQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("propagation")){
        queues = getPropagationQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("apply")){
        queueName = getApplyQueue(conn,streamName);
      }
      
      if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply")){
        // Capture and apply use createSubsetRule with these placeholders: entry[0], stream type,
        // stream name, queue, entry[1].
        pstmt = conn.prepareStatement(RulesSQLList.createSubsetRule);
        int size = tables.size();
        for(int i=0; i<size; i++){
          String[] data = (String[])tables.elementAt(i);
          pstmt.setString(1,data[0]);
          pstmt.setString(2,streamType);
          pstmt.setString(3,streamName);
          if(streamType.equalsIgnoreCase("capture"))
            pstmt.setString(4,queueName);
          else if(streamType.equalsIgnoreCase("apply"))
            pstmt.setString(4,queueName);
          pstmt.setString(5,data[1]);
          result = pstmt.executeUpdate();
        }
        pstmt.close();
      }else if(streamType.equalsIgnoreCase("propagation")){ //propagation
        // Propagation uses createSubsetPropRule with these placeholders: entry[0], stream name,
        // queue entry 0, queue entry 1, entry[1].
        pstmt = conn.prepareStatement(RulesSQLList.createSubsetPropRule);
        int size = tables.size();
        for(int i=0; i<size; i++){
          String[] data = (String [])tables.elementAt(i);
          pstmt.setString(1,data[0]);
          pstmt.setString(2,streamName);
          pstmt.setString(3,queues[0]);
          pstmt.setString(4,queues[1]);
          pstmt.setString(5,data[1]);
          result = pstmt.executeUpdate();
        }
        pstmt.close();
      }
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Works like createGlobalRule but runs the chosen statement once for each String table name in
   * tables, reusing one statement. The returned count belongs to the last table only. If table n
   * fails, tables 0 to n-1 have already been executed.
   */
  public int createTableRule(EMConnection conn, boolean dml, boolean ddl, String streamName, String streamType, String ruleSetType, String udc, Vector tables) throws SQLException{
    int result = -1;
    String queueName = null;
    String[]queues = null;
    PreparedStatement pstmt = null;
    try {
      if(streamType.equalsIgnoreCase("capture")){
        queueName = getCaptureQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("propagation")){
        queues = getPropagationQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("apply")){
        queueName = getApplyQueue(conn,streamName);
      }
      
      if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply")){
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(ruleSetType.equalsIgnoreCase("positive")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleFF);
          }else if(ruleSetType.equalsIgnoreCase("negative")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTableRuleTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTableRuleTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTableRuleFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTableRuleFF);
          }
        }else{
          if(dml)
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleTT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleTF_92);
          else
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleFT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTableRuleFF_92);
        }
        // For each table, capture and apply bind the table, stream type, stream name and queue,
        // with udc fifth on 10.1.0 and above.
        int size = tables.size();
        for (int i = 0; i<size; i++){
          pstmt.setString(1,(String)tables.elementAt(i));
          pstmt.setString(2,streamType);
          pstmt.setString(3,streamName);
          if(streamType.equalsIgnoreCase("capture"))
            pstmt.setString(4,queueName);
          else if(streamType.equalsIgnoreCase("apply"))
            pstmt.setString(4,queueName);
          if(conn.isVersionEqualOrHigher("10.1.0"))
            pstmt.setString(5,udc);
          result=pstmt.executeUpdate();
        }
        pstmt.close();
        
      }else if(streamType.equalsIgnoreCase("propagation")){ //propagation
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(ruleSetType.equalsIgnoreCase("positive")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPFF);
          }else if(ruleSetType.equalsIgnoreCase("negative")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTPTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTPTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTPFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeTPFF);
          }
        }else{
          if(dml)
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPTT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPTF_92);
          else
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPFT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveTPFF_92);
        }
        // For each table, propagation binds the table, stream name and both queue entries, with
        // udc fifth on 10.1.0 and above.
        int size = tables.size();
        for (int i = 0; i<size; i++){
          pstmt.setString(1,(String)tables.elementAt(i));
          pstmt.setString(2,streamName);
          pstmt.setString(3,queues[0]);
          pstmt.setString(4,queues[1]);
          if(conn.isVersionEqualOrHigher("10.1.0"))
            pstmt.setString(5,udc);
          result=pstmt.executeUpdate();
        }
        pstmt.close();
      }
    }
    catch (SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Creates a message rule on an apply stream only: the queue always comes from getApplyQueue, and
   * the bound stream type is the literal 'apply'. Any ruleSetType other than 'positive' (case
   * ignored) selects the negative statement.
   */
  public int createMessageRule(EMConnection conn, String streamName, String ruleSetType, String msgType, String ruleStr) throws SQLException {
    int result = -1;
    String queue = null;
    PreparedStatement pstmt = null;
    try {
      queue = getApplyQueue(conn,streamName);
      if(ruleSetType.equalsIgnoreCase("positive"))
        pstmt = conn.prepareStatement(RulesSQLList.createPositiveMsgRule);
      else
        pstmt = conn.prepareStatement(RulesSQLList.createNegativeMsgRule);
      // Bind order is message type, rule string, stream name, 'apply', queue.
      pstmt.setString(1,msgType);
      pstmt.setString(2,ruleStr);
      pstmt.setString(3,streamName);
      pstmt.setString(4,"apply");
      pstmt.setString(5,queue);
      result = pstmt.executeUpdate();
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Convenience overload that looks up the rule by the Rule's owner and name.
   */
  public String[] editRuleInfo(EMConnection conn,Rule rule) throws SQLException {
    return editRuleInfo(conn,rule.getOwner(),rule.getName());
  }

  /**
   * Returns a three-element array: index 0 holds the transformation function, index 1 the rule
   * condition text read from a CLOB, and index 2 column 3 of the main query. Entries stay null
   * when no row matches. The name is bound before the owner.
   */
  public String[] editRuleInfo(EMConnection conn,String owner,String name) throws SQLException {
    String[]ruleInfo = new String[3];
    PreparedStatement pstmt =null;
    PreparedStatement pstmttrns_92 = null;
    ResultSet rset = null;
    ResultSet rsettrns_92 =null;
    Clob clob = null;
    try{
      // On 10.1.0 and above a single query answers everything; older servers need a second query
      // for the transformation, which is prepared and run alongside the main one.
      if(conn.isVersionEqualOrHigher("10.1.0"))
        pstmt = conn.prepareStatement(RulesSQLList.editRuleInfo);
      else{
        pstmt = conn.prepareStatement(RulesSQLList.editRuleInfo_92);
        pstmttrns_92 = conn.prepareStatement(RulesSQLList.editRuleTransformInfo_92);
      }
      pstmt.setString(1,name);
      pstmt.setString(2,owner);
      rset= pstmt.executeQuery();
      // Both older queries bind name then owner and run before the loop, so that their cursors can
      // be advanced together.
      if(!conn.isVersionEqualOrHigher("10.1.0")){
        pstmttrns_92.setString(1,name);
        pstmttrns_92.setString(2,owner);
        rsettrns_92 = pstmttrns_92.executeQuery();
      }
      // When several rows come back, each one overwrites the array, and only the last CLOB read is
      // converted.
      while(rset.next()){
        if(conn.isVersionEqualOrHigher("10.1.0")){
          ruleInfo[0] = rset.getString(1);
          clob = rset.getClob(2);
          ruleInfo[2] = rset.getString(3);
        }
        else{
          // On older servers the n-th main row is paired with the n-th transformation row. When
          // the transformation query has no more rows, index 0 becomes '' and index 2 is left
          // unset.
          if(rsettrns_92.next()){
            ruleInfo[0] = rsettrns_92.getString(1);
            ruleInfo[2] = rset.getString(3);
          }else
            ruleInfo[0] = "";
          
          // On older servers the condition CLOB is column 1 rather than column 2.
          clob = rset.getClob(1);
        }
      }
      // With no row, clob stays null and so does index 1; callers such as searchViewRules then
      // store a null condition.
      if(clob != null){
        Reader clobStream = clob.getCharacterStream();
        StringBuffer buff = new StringBuffer();
        int nchars = 0;
        char buffer[] = new char[10];
        try{
          while((nchars = clobStream.read(buffer)) != -1)
            buff.append(buffer,0,nchars);
          clobStream.close();
        }catch(IOException iox){
          if(s_log.isDebugEnabled())
            s_log.debug("Exception reading rule condition as a CLOB : "+iox.toString());
          throw new SQLException("Exception reading rule condition as a CLOB : "+iox.toString());
        }
        ruleInfo[1] = new String(buff);
        
      }
      rset.close();
      pstmt.close();
    }catch(SQLException ex){
      throw ex;
    }finally{
      // Failures while closing here propagate as SQLException, unlike the closes in the lookup
      // methods, which only log.
      if(rset!=null)
        rset.close();
      if(pstmt!=null)
        pstmt.close();
      if(rsettrns_92!=null)
        rsettrns_92.close();
      if(pstmttrns_92!=null)
        pstmttrns_92.close();
    }
    return ruleInfo;
  }
  /**
   * On 10.1.0 and above the rule name is bound once, as given. Older servers bind a possibly
   * unquoted form first and the original name second.
   */
  public int removeTransformation(EMConnection conn, String ruleName) throws SQLException{
    int result = -1;
    PreparedStatement pstmt = null;
    try {
      if(conn.isVersionEqualOrHigher("10.1.0")){
        pstmt = conn.prepareStatement(RulesSQLList.removeTransformation);
        pstmt.setString(1,ruleName);
      }else{
        pstmt = conn.prepareStatement(RulesSQLList.removetransformation_92);
        String rn = "";
        String own = "";
        // The name is split on double quotes. Exactly three tokens are joined without the quotes,
        // so "STRM"."R1" yields STRM, . and R1 and binds STRM.R1. An unquoted STRM.R1 is a single
        // token and is bound unchanged.
        StringTokenizer tk = new StringTokenizer(ruleName,"\"");
        if(tk.countTokens() == 3 )  
          pstmt.setString(1,tk.nextToken()+tk.nextToken()+tk.nextToken()); 
        else
          pstmt.setString(1,ruleName);
        pstmt.setString(2,ruleName);
      }
      result = pstmt.executeUpdate();
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

	
  /**
   * Attaches funcName to the rule. On 10.1.0 and above it binds the rule name and then the
   * function. On older servers the unquoted form fills placeholders 1 and 2, the function fills 3
   * and the original name fills 4.
   */
  public int addTransformation(EMConnection conn, String funcName, String ruleName) throws SQLException{
    int result = -1;
    PreparedStatement pstmt = null;
    try {
	  if(conn.isVersionEqualOrHigher("10.1.0")){
      
        pstmt = conn.prepareStatement(RulesSQLList.addTransformation);
        pstmt.setString(1,ruleName);
        pstmt.setString(2,funcName);
      }else{
        
        pstmt = conn.prepareStatement(RulesSQLList.settransformation_92);
        String rn = "";
        String own = "";
        StringTokenizer tk = new StringTokenizer(ruleName,"\"");
        // Three tokens come from a fully quoted two-part name such as "A"."B"; any other count
        // means the name is used as given in both placeholders.
        if( tk.countTokens() == 3){
          String rulenamewq = tk.nextToken()+tk.nextToken()+tk.nextToken();
          pstmt.setString(1,rulenamewq);
          pstmt.setString(2,rulenamewq);
        }else{
          pstmt.setString(1,ruleName);
          pstmt.setString(2,ruleName);
        }
        pstmt.setString(3,funcName);
        pstmt.setString(4,ruleName);
      }
      result = pstmt.executeUpdate();
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }


  /**
   * Binds the rule name and the new condition to RulesSQLList.alterRule and returns the update
   * count.
   */
  public int editRule(EMConnection conn, String ruleName, String condition) throws SQLException{
    int result = -1;
  
    PreparedStatement pstmt = null;
    
    try {
      pstmt = conn.prepareStatement(RulesSQLList.alterRule);
      
      pstmt.setString(1,ruleName);
      pstmt.setString(2,condition);
      result = pstmt.executeUpdate();
      
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Adds one rule to the rule set named owner.ruleSet. The two parts are joined with a dot and no
   * quoting, so owner A and set RS1 give A.RS1.
   */
  public int addRule(EMConnection conn,String owner, String ruleSet, String ruleName) throws SQLException {
    int result=-1;
    PreparedStatement pstmt = null;
    try {
      String ruleSetInfo = owner+"."+ruleSet;
      pstmt = conn.prepareStatement(RulesSQLList.addRule);
      pstmt.setString(1,ruleName);
      pstmt.setString(2, ruleSetInfo);
      result = pstmt.executeUpdate();
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Adds each String name in rules to the same rule set through one reused statement; returns the
   * last count, or -1 for an empty Vector.
   */
  public int addRule(EMConnection conn,String owner,String ruleSet, Vector rules) throws SQLException{
    int result = -1;
    PreparedStatement pstmt = null;
    try {
      pstmt = conn.prepareStatement(RulesSQLList.addRule);
      int size = rules.size();
      String ruleSetInfo = owner+"."+ruleSet;
      for (int i = 0; i<size; i++){
        pstmt.setString(1,(String)rules.elementAt(i));
        pstmt.setString(2, ruleSetInfo);
        result = pstmt.executeUpdate();
      }
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }
  /**
   * Binds the rule name and the condition to RulesSQLList.createUserRule; no stream or queue is
   * looked up.
   */
  public int createUserRule(EMConnection conn, String ruleName, String condition) throws SQLException{
    int result = -1;
  
    PreparedStatement pstmt = null;
    
    try {
      pstmt = conn.prepareStatement(RulesSQLList.createUserRule);
      
      pstmt.setString(1,ruleName);
      pstmt.setString(2,condition);
      result = pstmt.executeUpdate();
      
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Propagation counterpart of createMessageRule: binds the message type, rule string, stream name
   * and both entries from getPropagationQueue. Any ruleSetType other than 'positive' selects the
   * negative statement.
   */
  public int createMessagePropagationRule(EMConnection conn, String streamName, String ruleSetType, String msgType, String ruleStr) throws SQLException {
    int result = -1;
    String[] queues = null;
    PreparedStatement pstmt = null;
    try {
      queues = getPropagationQueue(conn,streamName);
      if(ruleSetType.equalsIgnoreCase("positive"))
        pstmt = conn.prepareStatement(RulesSQLList.createPositiveMP);
      else
        pstmt = conn.prepareStatement(RulesSQLList.createNegativeMP);
      pstmt.setString(1,msgType);
      pstmt.setString(2,ruleStr);
      pstmt.setString(3,streamName);
      pstmt.setString(4,queues[0]);
      pstmt.setString(5,queues[1]);
      result = pstmt.executeUpdate();
      pstmt.close();
    } //outer try block
    catch(SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }
  /**
   * Works like createTableRule but iterates over schema names, with the same dml/ddl suffix scheme
   * and version rules. On 10.1.0 and above, placeholder 5 gets udc, or an SQL NULL of type VARCHAR
   * when udc is null.
   */
  public int createSchemaRule(EMConnection conn, boolean dml, boolean ddl, String streamName, String streamType,String ruleSetType,String udc, Vector schemas)throws SQLException{
    int result = -1;
    String queueName = null;
    String[]queues = null;
    PreparedStatement pstmt = null;
    try {
      if(streamType.equalsIgnoreCase("capture")){
        queueName = getCaptureQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("propagation")){
        queues = getPropagationQueue(conn,streamName);
      }else if(streamType.equalsIgnoreCase("apply")){
        queueName = getApplyQueue(conn,streamName);
      }
      
      if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply")){
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(ruleSetType.equalsIgnoreCase("positive")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleFF);
          }else if(ruleSetType.equalsIgnoreCase("negative")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSchemaRuleTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSchemaRuleTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSchemaRuleFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSchemaRuleFF);
          }
        }else{
          if(dml)
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleTT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleTF_92);
          else
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleFT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSchemaRuleFF_92);
        }
        int size = schemas.size();
        for(int i=0; i<size; i++){
          String schema = (String) schemas.elementAt(i);
          // A name containing a dot after its first character is wrapped in single quotes before
          // binding, so HR.X becomes 'HR.X'; a plain HR, or a name that starts with a dot, is
          // bound as is.
          if(schema!=null && schema.indexOf(".") > 0)
            schema = "'"+(String)schemas.elementAt(i)+"'";
          
          pstmt.setString(1,schema);
          pstmt.setString(2,streamType);
          pstmt.setString(3,streamName);
          if(streamType.equalsIgnoreCase("capture"))
            pstmt.setString(4,queueName);
          else if(streamType.equalsIgnoreCase("apply"))
            pstmt.setString(4,queueName);
          if(conn.isVersionEqualOrHigher("10.1.0")){
            if(udc!=null){
              pstmt.setString(5,udc);
            }
            else{
              // setNull with Types.VARCHAR states the parameter type explicitly instead of passing
              // a Java null to setString.
              pstmt.setNull(5,Types.VARCHAR);
            }
          }
          result = pstmt.executeUpdate();
        }
        pstmt.close();
      }else if(streamType.equalsIgnoreCase("propagation")){ //propagation
        if(conn.isVersionEqualOrHigher("10.1.0")){
          if(ruleSetType.equalsIgnoreCase("positive")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPFF);
          }else if(ruleSetType.equalsIgnoreCase("negative")){
            if(dml)
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSPTT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSPTF);
            else
              if(ddl)
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSPFT);
              else
                pstmt = conn.prepareStatement(RulesSQLList.createNegativeSPFF);
          }
        }else{
          if(dml)
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPTT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPTF_92);
          else
            if(ddl)
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPFT_92);
            else
              pstmt = conn.prepareStatement(RulesSQLList.createPositiveSPFF_92);
        }
        int size = schemas.size();
        for (int i = 0; i<size; i++){
          String schema = (String) schemas.elementAt(i);
          // The same quoting rule applies as in the capture and apply branch.
          if(schema!=null && schema.indexOf(".") > 0)
            schema = "'"+(String)schemas.elementAt(i)+"'";
          
          pstmt.setString(1,schema);
          pstmt.setString(2,streamName);
          pstmt.setString(3,queues[0]);
          pstmt.setString(4,queues[1]);
          if(conn.isVersionEqualOrHigher("10.1.0")){
            if(udc!=null)
              pstmt.setString(5,udc);
            else
              pstmt.setNull(5,Types.VARCHAR);
          }
          result=pstmt.executeUpdate();
        }
        pstmt.close();
      }
    }
    catch (SQLException ex){
      throw ex;
    }finally{
      if(pstmt!=null)
        pstmt.close();
    }
    return result;
  }

  /**
   * Binds the rule name to RulesSQLList.deleteRule. A failure is logged and rethrown; a failure
   * while closing is only logged.
   */
  public int deleteRule(EMConnection conn, String ruleName) throws SQLException {
    int retValue =-1;
    PreparedStatement pstmt = null;
    try {

      pstmt = conn.prepareStatement(RulesSQLList.deleteRule);
      pstmt.setString(1,ruleName);
      retValue = pstmt.executeUpdate();
      pstmt.close();
    }
    catch (SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("RulesCommandHandler.deleteRule => Exception in deleting a rule : "+ex.toString());
      throw ex;
    }
    finally {
      try {
        if(pstmt!=null)
          pstmt.close();
      }
      catch (SQLException sq){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing statement : "+sq.toString());
      }
    }
    return retValue;
  }

  /**
   * The bind order is rule name first and rule set second, the reverse of the parameter order.
   */
  public int removeRule(EMConnection conn, String ruleSet, String ruleName) throws SQLException {
    int retValue =-1;
    PreparedStatement pstmt = null;
    try {
      pstmt = conn.prepareStatement(RulesSQLList.removeRule);
      pstmt.setString(1,ruleName);
      pstmt.setString(2,ruleSet);
      retValue = pstmt.executeUpdate();
      pstmt.close();
    }
    catch (SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("RulesCommandHandler :: removeRule() , Exception removing a rule : "+ex.toString());
      throw ex;
    }
    finally {
      try {
        if(pstmt!=null)
          pstmt.close();
      }
      catch (SQLException sq){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing statement : "+sq.toString());
      }
    }
    return retValue;
  }
  /**
   * Returns null for every context; deletion in this class goes through deleteRule and removeRule,
   * which take explicit names.
   */
  @Override
  public String getDeleteSQL(AdminObjectContext ctx) throws DBObjectCommandException
  {
    return null;
  }

  /**
   * Lists every rule from RulesSQLList.getAllRules. For TABLE rules only the object name is kept,
   * without the schema prefix that searchViewRules adds. The finally block also closes conn, so
   * the caller's connection cannot be used after this call.
   */
  public Vector getAllRules(EMConnection conn) throws SQLException {

    Vector rules = new Vector();
    Statement stmt = null;
    ResultSet rset = null;

    try{
      stmt = conn.createStatement();
      rset = stmt.executeQuery(RulesSQLList.getAllRules);

      while(rset.next()){
        String name = rset.getString(1);
        String owner = rset.getString(2);
        String rType = rset.getString(3);
        String sType = rset.getString(4);
        String schema = rset.getString(5);
        String object = rset.getString(6);

        String temp = null;

        if(sType.equals("TABLE")){
          temp = object;
      }else if(sType.equals("SCHEMA")){
        temp = schema;
      }else if(sType.equals("GLOBAL")){
        temp = "N/A";
      }
      rules.add(new Rule(name,owner,rType,sType,temp,""));
      }
      if(rset!=null)
      rset.close();
      if(stmt!=null)
      stmt.close();
    }
    catch(SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("Exception while getting all the rules from the database : "+ex.toString());
      throw ex;
    }
    finally{
      try{
        if(rset!=null)
          rset.close();
        if(stmt!=null)
          stmt.close();
        if(conn!=null)
          conn.close();
      }
      catch(SQLException sqe){
        if(s_log.isDebugEnabled())
          s_log.debug("Exception closing the statement : "+sqe.toString());
      }
    }
  return rules;
  }

  /**
   * Overload with no owner filter: it passes '%' so that rules of every owner match.
   */
  public Vector getRulesInRuleSet(String stype,String sname,String rtype, EMConnection conn)throws SQLException{
    return getRulesInRuleSet(stype, sname, rtype, "%", conn);
  }

  /**
   * Returns null when conn is null. Below 10.1.0 the call is delegated to getRulesInRuleSet2,
   * which has no owner parameter, so rowner is not used in that case.
   */
  public Vector getRulesInRuleSet(String stype,String sname,String rtype,String rowner, EMConnection conn) throws SQLException{
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler :: getRulesInRuleSet");
      s_log.debug("Rule type is "+rtype);
      s_log.debug("Stream type is "+stype);
      s_log.debug("Stream Name is "+sname);
    }
    if(conn==null)
      return null;

    if(!conn.isVersionEqualOrHigher("10.1.0")) {
      return getRulesInRuleSet2(stype, sname, rtype, conn);
    }
      
    Vector data = new Vector();
    Vector rules = new Vector();
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1=null;
    PreparedStatement pstmt2 = null;
    ResultSet rset = null;
    ResultSet rset1 =null;
    ResultSet rset2 = null;

    // Joins ALL_STREAMS_RULES with DBA_RULES on rule name and owner and filters by four LIKE
    // patterns. NVL turns missing values into 'N/A', which is how the loop recognises rows without
    // a rule set.
    String query = "SELECT NVL(a.RULE_SET_NAME,'N/A') RULE_SET_NAME, "+
                         "NVL(a.RULE_SET_OWNER,'N/A') RULE_SET_OWNER,"+
                         "NVL(a.RULE_SET_TYPE,'N/A') RULE_SET_TYPE, "+
                         "NVL(a.RULE_TYPE,'N/A') RULE_TYPE, "+
                         "NVL(a.RULE_OWNER,'N/A') RULE_OWNER,  "+
                         "NVL(a.RULE_NAME,'N/A') RULE_NAME, "+
                         "NVL(a.STREAMS_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, "+
                         "a.SAME_RULE_CONDITION, a.ORIGINAL_RULE_CONDITION,"+
                         "a.RULE_CONDITION ,"+
                         "NVL(a.SCHEMA_NAME,'N/A') SCHEMA_NAME, "+
			 "NVL( a.OBJECT_NAME, 'N/A') OBJECT_NAME, "+
                         "NVL(b.RULE_EVALUATION_CONTEXT_NAME,'N/A') RULE_EVALUATION_CONTEXT_NAME, "+
                         "NVL(b.RULE_COMMENT,'N/A') RULE_COMMENT   "+
        "FROM ALL_STREAMS_RULES a, DBA_RULES b "+
        "WHERE        a.RULE_NAME=b.RULE_NAME AND "+
        "a.RULE_OWNER = b.RULE_OWNER AND "+
        "a.RULE_SET_TYPE like ? AND "+
        "a.STREAMS_TYPE like ? AND "+
        "a.STREAMS_NAME like ? AND "+
        "a.RULE_OWNER like ?";

    String ruleSet = null;
    String owner = null;

    try{
     
      // A null, blank or 'all' rule set type becomes '%'. A blank stream type becomes '%' and any
      // other stream type is uppercased, so 'capture' becomes 'CAPTURE'. Stream name and owner
      // default to '%' but keep their case.
      if(rtype== null || rtype.trim().equals("") || rtype.trim().equalsIgnoreCase("all")){
        rtype = "%";
      }else{
        rtype = rtype.toUpperCase();
      }
      if(stype== null || stype.trim().equals("")){
        stype = "%";
      }else{
        stype = stype.toUpperCase();
      }
      if(sname== null || sname.trim().equals("")){
        sname = "%";
      }
      if(rowner==null || rowner.trim().equals("")){
        rowner = "%";
      }
        
      pstmt2 = conn.prepareStatement(query);
      
      pstmt2.setString(1,rtype);
      
      pstmt2.setString(2,stype);
      pstmt2.setString(3,sname);
      pstmt2.setString(4,rowner);
      rset2 = pstmt2.executeQuery();
      while(rset2.next()){
        ruleSet = rset2.getString("RULE_SET_NAME");
        owner = rset2.getString("RULE_SET_OWNER");
        // Rows whose rule set is 'N/A' are skipped entirely and produce no Rule.
        if(ruleSet == null || ruleSet.equals("N/A"))
          continue;
        // The result names only the first rule set, with its name at index 0 and its owner at
        // index 1, even when later rows belong to another set.
        if(data.isEmpty()){
          data.addElement(ruleSet);
          data.addElement(owner);
        }

        String ruleName = rset2.getString("RULE_NAME");
        String ownerName = rset2.getString("RULE_OWNER");
        String context = rset2.getString("RULE_EVALUATION_CONTEXT_NAME");
        String ruleType = null;
        String srType = null;
        String objName = null;
        String schName = null;
        String qry = null;
        String ruleSetType = null;
        String trans = "0"; //for non-transformation
        String sameRule = "n/a";
        String origCond = null;
        String ruleSetOwner = null;
        // The bundle is loaded for every row using the default locale, and its TABLE and SCHEMA
        // strings are what STREAMS_RULE_TYPE is compared against.
        ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),java.util.Locale.getDefault());

        ruleType = rset2.getString("RULE_TYPE");
        srType = rset2.getString("STREAMS_RULE_TYPE");
        objName = rset2.getString("OBJECT_NAME");
        schName = rset2.getString("SCHEMA_NAME");
        ruleSetType = rset2.getString("RULE_SET_TYPE");
        sameRule = rset2.getString("SAME_RULE_CONDITION");

        origCond = rset2.getString("ORIGINAL_RULE_CONDITION");
        ruleSetOwner = rset2.getString("RULE_SET_OWNER");
        
        // TABLE rules show schema.object when a schema is set, and SCHEMA rules show the schema;
        // all others keep OBJECT_NAME, which NVL turned into 'N/A' when it was absent.
        if(srType!=null && srType.equals(rb.getString("TABLE"))){
          if(schName != null && ! schName.trim().equals(""))
              objName = schName + "." + objName;
        }else if(srType!=null && srType.equals(rb.getString("SCHEMA"))){
          objName = schName;
        }
        // This is the same per-rule count of dba_streams_transformations rows as in
        // searchViewRules, and it runs only on 10.2.0 and above.
        if(ruleName!=null && ownerName!=null && conn.isVersionEqualOrHigher("10.2.0")){ //for 10.2 and above
            pstmt1 = conn.prepareStatement("select count(*)  from dba_streams_transformations where rule_name=? and rule_owner=?");
            pstmt1.setString(1,ruleName);
            pstmt1.setString(2,ownerName);
            rset1 = pstmt1.executeQuery();
            
            while(rset1.next()){
              trans = rset1.getString(1);
            }
            rset1.close();
            pstmt1.close();
          }else{
          trans = "n/a";	
        }
        Rule rule = new Rule(ruleName,ownerName,ruleType,srType,objName,context,ruleSetType,trans,ruleSet);
        rule.setSameRuleCond(sameRule);
        if(origCond!=null)
          rule.setOrigCond(origCond);
        else
          rule.setOrigCond("n/a");
        rule.setRuleSetOwner(ruleSetOwner);
        
        String[]ruleData = editRuleInfo(conn,ownerName,ruleName); //transformation function and rule condition
        
        // Unlike searchViewRules, a short array leaves the condition and function unset instead of
        // storing 'N/A'.
        if(ruleData != null && ruleData.length >= 2 ){
          rule.setCondition(ruleData[1]);
          rule.setFunction(ruleData[0]);
        }
        
        rules.add(rule);
        if(rset1!=null)
          rset1.close();
        if(pstmt1!=null)
          pstmt1.close();
        // The rules Vector is appended once, when the first rule is added, and keeps growing after
        // that. Three valid rows in sets RS1, RS1 and RS2 give [RS1, owner1, [r1, r2, r3]]; no
        // valid rows leave the Vector empty.
        if(data.size() == 2)
          data.addElement(rules);
      }
      if(rset2 != null)
        rset2.close();
      if(pstmt2 != null)
        pstmt2.close();
      
    }//outer try lock
    catch(SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("RulesCommandHandler : getRulesInRuleSet(), Exception getting rules in the rule set => "+ex.toString());
      throw ex;
    }
    finally{
      try{

        if(rset!=null)
          rset.close();
        if(rset1!=null)
          rset1.close();
        if(pstmt!=null)
          pstmt.close();
        if(pstmt1!=null)
          pstmt1.close();
        if(rset2!=null)
          rset2.close();
        if(pstmt2!=null)
          pstmt2.close();
      }
      catch(SQLException sq){
        if(s_log.isDebugEnabled())
          s_log.debug(" RulesCommandHandler :: getRulesInRuleset => "+sq.toString());
      }
    }
    return data;
  }
  /**
   * Pre-10.1 variant: collects the rules of the positive rule set of the given stream.
   **/
  public Vector getRulesInRuleSet2(String stype,String sname,String rtype, EMConnection conn) throws SQLException{
    // Always queries the positive rule set of the stream. rtype must be non-null, but its value
    // does not change the query.
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler :: getRulesInRuleSet");
      s_log.debug("Rule type is "+rtype);
      s_log.debug("Stream type is "+stype);
      s_log.debug("Stream Name is "+sname);
    }
    Vector data = new Vector();
    Vector rules = new Vector();
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1=null;
    PreparedStatement pstmt2 = null;
    ResultSet rset = null;
    ResultSet rset1 =null;
    ResultSet rset2 = null;

    String query = null;

    String ruleSet = null;
    String owner = null;

    try{
      // A null rtype or stype returns a new empty Vector before any query runs. That return still
      // passes through finally, which finds nothing to close.
      if(rtype==null){
       
        return new Vector();
      }else
        rtype = rtype.toLowerCase();

        if(stype==null){
        
        return new Vector();
      }else
        stype = stype.toLowerCase();
      
      // stype, now lowercase, must be capture, propagation or apply; any other value leaves query
      // null.
      if(stype.equals("capture")){
        query = RulesSQLList.positiveSQLForCapture;
      }else if(stype.equals("propagation")){
        query = RulesSQLList.positiveSQLForPropagation;
      }else if(stype.equals("apply")){
        query = RulesSQLList.positiveSQLForApply;
      }

       

      pstmt2 = conn.prepareStatement(query);
      pstmt2.setString(1,sname);
      rset2 = pstmt2.executeQuery();
      while(rset2.next()){
        ruleSet = rset2.getString(1);
        owner = rset2.getString(2);
        if(ruleSet == null || ruleSet.equals("N/A"))
          continue;
        // Each rule set found adds its name and owner, unlike getRulesInRuleSet, which keeps only
        // the first set.
        data.addElement(ruleSet);
        data.addElement(owner);

        // For each rule set, RulesSQLList.ruleInfo lists its rules, with name, owner and
        // evaluation context in columns 1 to 3.
        pstmt = conn.prepareStatement(RulesSQLList.ruleInfo);
        pstmt.setString(1,ruleSet);
        rset = pstmt.executeQuery();
        while(rset.next()){
          String ruleName = rset.getString(1);
          String ownerName = rset.getString(2);
          String context = rset.getString(3);
          String ruleType = "N/A";
          String srType = null;
          String objName = null;
          String schName = null;
          String qry = null;
          // These are the values kept when the per-rule detail query returns no row: rule type
          // 'N/A' and rule set type 'POSITIVE'.
          String ruleSetType = "POSITIVE";
          String trans = "N/A";

          // getRuleInfo takes the rule name once, while getRuleInfo_92 takes it in three
          // placeholders.
          if(conn.isVersionEqualOrHigher("10.1.0"))
            qry = RulesSQLList.getRuleInfo;
          else
            qry = RulesSQLList.getRuleInfo_92;

          pstmt1 = conn.prepareStatement(qry);
          pstmt1.setString(1,ruleName);

          if(! conn.isVersionEqualOrHigher("10.1.0")){
            pstmt1.setString(2,ruleName);
            pstmt1.setString(3,ruleName);
          }
          rset1 = pstmt1.executeQuery();
          ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(),java.util.Locale.getDefault());
          // When several rows come back, the values from the last row are kept.
          while(rset1.next()){
            ruleType = rset1.getString(1);
            srType = rset1.getString(2);
            objName = rset1.getString(3);
            schName = rset1.getString(4);
            ruleSetType = rset1.getString(5);

            if(srType.equals(rb.getString("TABLE"))){
              if(schName != null && ! schName.trim().equals(""))
                objName = schName + "." + objName;
            }else if(srType.equals(rb.getString("SCHEMA"))){
              objName = schName;
            }

          }
          rset1.close();
          pstmt1.close();

          // The count query reuses pstmt1 and rset1, which were closed after the detail query.
          if(ruleName!=null && ownerName!=null && conn.isVersionEqualOrHigher("10.2.0")){ //for 10.2 and above
            pstmt1 = conn.prepareStatement("select count(*)  from dba_streams_transformations where rule_name=? and rule_owner=?");
            pstmt1.setString(1,ruleName);
            pstmt1.setString(2,ownerName);
            rset1 = pstmt1.executeQuery();
            while(rset1.next()){
              trans = rset1.getString(1);
            }
            rset1.close();
            pstmt1.close();
          }else{
            trans = "n/a";
          }

          Rule rule = new Rule(ruleName,ownerName,ruleType,srType,objName,context,ruleSetType,trans,ruleSet);
          String[] ruleData = editRuleInfo(conn,ownerName,ruleName);
        
          if(ruleData == null || ruleData.length < 2 )
            rule.setCondition("N/A");
          else{
            rule.setCondition(ruleData[1]);
            rule.setFunction(ruleData[0]);
          }
          rules.add(rule);
        }
        if(rset != null)
          rset.close();
        if(pstmt!=null)
          pstmt.close();

        if(rset1!=null)
          rset1.close();
        if(pstmt1!=null)
          pstmt1.close();
        // The same rules Vector is appended after every set, so the layout is [set, owner, rules,
        // set, owner, rules, ...] and every rules entry is one shared list holding the rules of
        // all sets.
        data.addElement(rules);
      }
      if(rset2 != null)
        rset2.close();
      if(pstmt2 != null)
        pstmt2.close();

    }//outer try lock
    catch(SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("RulesCommandHandler : getRulesInRuleSet(), Exception getting rules in the rule set => "+ex.toString());
      throw ex;
    }
    finally{
      try{

        if(rset!=null)
          rset.close();
        if(rset1!=null)
          rset1.close();
        if(pstmt!=null)
          pstmt.close();
        if(pstmt1!=null)
          pstmt1.close();
        if(rset2!=null)
          rset2.close();
        if(pstmt2!=null)
          pstmt2.close();
      }
      catch(SQLException sq){
        if(s_log.isDebugEnabled())
          s_log.debug(" RulesCommandHandler :: getRulesInRuleset => "+sq.toString());
      }
    }
    return data;
  }

  /**
   * Returns a flat Vector that alternates rule set name and owner for the stream and skips null or
   * 'N/A' names, so two sets give [set1, owner1, set2, owner2]. A null rtype or stype returns an
   * empty Vector.
   */
  public Vector getStreamsRuleSets(String stype,String sname,String rtype, EMConnection conn) throws SQLException{
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler :: getStreamsRuleSets");
      s_log.debug("Rule type is "+rtype);
      s_log.debug("Stream type is "+stype);
      s_log.debug("Stream Name is "+sname);
    }
    Vector data = new Vector();
    PreparedStatement pstmt2 = null;
    ResultSet rset2 = null;

    String query = null;

    String ruleSet = null;
    String owner = null;

    try{
      if(rtype==null){
       
        return new Vector();
      }else
        rtype = rtype.toLowerCase();

        if(stype==null){
        
        return new Vector();
      }else
        stype = stype.toLowerCase();
      
      // For each stream kind, 'positive' and 'negative' each select one query; any other rtype
      // joins both with union, and the union form has two placeholders, both meant for sname.
      if(stype.equals("capture")){
        if(rtype.equals("positive"))
          query = RulesSQLList.positiveSQLForCapture;
        else if(rtype.equals("negative"))
          query = RulesSQLList.negativeSQLForCapture;
        else
          query = RulesSQLList.positiveSQLForCapture + " union " + RulesSQLList.negativeSQLForCapture;

      }else if(stype.equals("propagation")){
        if(rtype.equals("positive"))
          query = RulesSQLList.positiveSQLForPropagation;
        else if(rtype.equals("negative"))
          query = RulesSQLList.negativeSQLForPropagation;
        else
          query = RulesSQLList.positiveSQLForPropagation + " union " + RulesSQLList.negativeSQLForPropagation ;

      }else if(stype.equals("apply")){
        if(rtype.equals("positive"))
          query = RulesSQLList.positiveSQLForApply;
        else if(rtype.equals("negative"))
          query = RulesSQLList.negativeSQLForApply;
        else
          query = RulesSQLList.positiveSQLForApply + " union " + RulesSQLList.negativeSQLForApply;
      }

       

      pstmt2 = conn.prepareStatement(query);
      pstmt2.setString(1,sname);
      // The second copy of sname is bound only when rtype is 'all'.
      if(rtype.equals("all"))
        pstmt2.setString(2,sname);
      rset2 = pstmt2.executeQuery();

      while(rset2.next()){
        ruleSet = rset2.getString(1);
        owner = rset2.getString(2);
        if(ruleSet == null || ruleSet.equals("N/A"))
          continue;
        data.addElement(ruleSet);
        data.addElement(owner);

      }
    
      if(rset2 != null)
        rset2.close();
      if(pstmt2 != null)
        pstmt2.close();

    }//outer try lock
    catch(SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("RulesCommandHandler : getStreamsRuleSets(), Exception getting rules in the rule set => "+ex.toString());
      throw ex;
    }
    finally{
      try{

        if(rset2!=null)
          rset2.close();
        if(pstmt2!=null)
          pstmt2.close();
      }
      catch(SQLException sq){
        if(s_log.isDebugEnabled())
          s_log.debug(" RulesCommandHandler :: getStreamsRuleSets => "+sq.toString());
      }
    }
    return data;
  }
  /**
   * Returns true when RulesSQLList.checkFunction yields at least one row for the name; only the
   * first row is checked. Here the statement is closed before its result set.
   */
  public boolean isValidFunction(String functionName, EMConnection conn) throws SQLException{
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    boolean isValidFunction = false;

    try{
      pstmt = conn.prepareStatement(RulesSQLList.checkFunction);
      pstmt.setString(1,functionName);

      rset = pstmt.executeQuery();
      if(rset.next())
        isValidFunction = true;
    }//outer try lock
    catch(SQLException ex){
      if(s_log.isDebugEnabled())
        s_log.debug("RulesCommandHandler : isValidFunction(), Exception  => "+ex.toString());
      throw ex;
    }
    finally{
      try{
        if(pstmt!=null)
          pstmt.close();
        if(rset!=null)
          rset.close();
      }
      catch(SQLException sq){
        if(s_log.isDebugEnabled())
          s_log.debug(" RulesCommandHandler :: getRulesInRuleset => "+sq.toString());
      }
    }
    return isValidFunction;
  }
  
  /**
   * Populate Declarative Transformation List obtained from DB
   */ 
  public Vector populateDeclarativeTransListFromDB(EMConnection emConnection, String ruleOwner, String ruleName, Locale locale) throws SQLException {
    // Refills the shared decTransListFromDB in place with one bean per row for the rule and
    // returns that same Vector, so earlier references to it see the new contents. Columns 1 to 14
    // map by position to the bean properties set below.
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:populateDeclarativeTransList : IN: "
                       +"ruleOwner: "+ruleOwner
		                   +" ruleName: "+ruleName);
    }
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    Vector dtListFromDB = getDecTransListFromDB();
    try {
      // The list is cleared before the query, so an SQL failure leaves it empty rather than
      // holding the beans of a previous rule.
      dtListFromDB.clear();
      pstmt = emConnection.prepareStatement(RulesSQLList.GET_DECLARATIVE_TRANSFORMATIONS);
      pstmt.setString(1,ruleOwner);
      pstmt.setString(2,ruleName);
      
      resultSet = pstmt.executeQuery();
      while (resultSet.next()) {
        if(s_log.isDebugEnabled()){
          s_log.debug("Setting DeclarativeTransBean data ... ");
        }
        DeclarativeTransBean dtBean = new DeclarativeTransBean(ruleOwner, ruleName);
        // Beans read from the database are marked as not new, which makes the apply methods
        // qualify table names with their schema through BeanUtils.prepForSQL.
        dtBean.setIsNew(false);
        // Now set other properties ...
        dtBean.setDeclarativeType(resultSet.getString(1));
        dtBean.setStepNumber(resultSet.getString(2));
        dtBean.setFromSchemaName(resultSet.getString(3));
        dtBean.setToSchemaName(resultSet.getString(4));
        dtBean.setFromTableName(resultSet.getString(5));
        dtBean.setToTableName(resultSet.getString(6));
        dtBean.setSchemaName(resultSet.getString(7));
        dtBean.setTableName(resultSet.getString(8));
        dtBean.setFromColumnName(resultSet.getString(9));
        dtBean.setToColumnName(resultSet.getString(10));
        dtBean.setColumnName(resultSet.getString(11));
        dtBean.setColumnValue(resultSet.getString(12));
        dtBean.setColumnFunction(resultSet.getString(13));
        dtBean.setValueType(resultSet.getString(14));
        //Also set ColumnValueFunction
        if(dtBean.getColumnFunction()!=null && !dtBean.getColumnFunction().trim().equalsIgnoreCase("")){
	  // A non-blank column function marks the bean as function-based; otherwise the marker keeps
	  // whatever value the bean already had. The add and keep methods take the value branch only
	  // when this marker equals 'columnValue'.
	  dtBean.setColumnValueFunction("columnFunction");
        }
        // Construct description column which would be displayed in the table
        dtBean.constructDescription(locale);
        // Add dtBean to dtListFromDB
        dtListFromDB.addElement(dtBean);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:populateDeclarativeTransList  "
                               +ex.toString());
      }
      throw ex;
    } finally {
      // close the preparedstatements and resultsets here
      JDBCUtil.close(pstmt, resultSet);
    }

    if(s_log.isDebugEnabled()) {
      s_log.debug("RulesCommandHandler:populateDeclarativeTransList : OUT: "
                       +"dtListFromDB.size(): "+dtListFromDB.size());
    }
  return dtListFromDB;
  }
  
  
  public String getRuleName() {
    return ruleName;
  }
	
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }
	
  public String getRuleCondition() {
    return ruleCondition;
  }
	
  public void setRuleCondition(String ruleCondition) {
    this.ruleCondition = ruleCondition;
}

  public String getTransformationFunction() {
    return transformationFunction;
  }
	
  public void setTransformationFunction(String transformationFunction) {
    this.transformationFunction = transformationFunction;
  }
	
  public Vector getDecTransListFromDB() {
    return decTransListFromDB;
  }
	
  public void setDecTransListFromDB(Vector decTransListFromDB) {
    this.decTransListFromDB = decTransListFromDB;
  }
	
  public Vector getNewDecTransList() {
    return newDecTransList;
  }
	
  public void setNewDecTransList(Vector newDecTransList) {
    this.newDecTransList = newDecTransList;
  }
	
  public Vector getNewDTListFromDB() {
    return newDTListFromDB;
  }
	
  public void setNewDTListFromDB(Vector newDTListFromDB) {
    this.newDTListFromDB = newDTListFromDB;
  }
	
  /**
   * Adds the bean unless an equal one is already present, as judged by Vector.contains and
   * therefore equals, so repeated updates of the same bean add it only once.
   */
  public void updateNewDecTransList(DeclarativeTransBean dtBean) {
	Vector newDTList = getNewDecTransList();
	if(!(newDTList.contains(dtBean))) {
	  newDTList.addElement(dtBean);
	}
  }

  /**
   * Applies the same duplicate check to beans that came from the database.
   */
  public void updateNewDTListFromDB(DeclarativeTransBean dtBean) {
	Vector newDTListDB = getNewDTListFromDB();
        if(!(newDTListDB.contains(dtBean))) {
	  newDTListDB.addElement(dtBean);
        }
  }
  
  /**
   * Builds a fresh display Vector holding the database beans followed by the new beans and hands
   * it to dtList.populate. newDTListFromDB is not included, and the shared lists are not changed.
   */
  public void refreshDecTransList(DeclarativeTransList dtList) {
    if(s_log.isDebugEnabled()){
      s_log.debug("##### RulesCommandHandler:refreshDecTransList : IN: "
                  + "dtList: "+dtList);
    }
    
    Vector dtListFromDB = getDecTransListFromDB();
    Vector newDTList = getNewDecTransList();
    Vector finalDTListForDisplay = new Vector();
    finalDTListForDisplay.clear();
    finalDTListForDisplay.addAll(dtListFromDB);
    finalDTListForDisplay.addAll(newDTList);
    if(s_log.isDebugEnabled()){
      s_log.debug("###### finalDTListForDisplay.size(): "+finalDTListForDisplay.size());
    }
    dtList.populate(finalDTListForDisplay);
    if(s_log.isDebugEnabled()){
      s_log.debug("###### RulesCommandHandler:refreshDecTransList : IN: "
                  +"POPULATING DTLIST UIXDATASOURCE COMPLETE");
    }
  }
  
  /**
   * Clears the three shared lists in place rather than replacing them, so Vectors returned earlier
   * by the getters become empty as well.
   */
  public void resetAllDecTransList() {
    getDecTransListFromDB().clear();
    getNewDecTransList().clear();
    getNewDTListFromDB().clear();
  }
  
  /**
   * Applies newDecTransList first and newDTListFromDB second, each in list order, through
   * applyChanges. The lists are left as they are afterwards, and resetAllDecTransList is what
   * clears them. A failure stops the run after the earlier beans' statements have already
   * executed.
   */
  public void commitDecTransChangesToDB(EMConnection emConnection) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:commitDecTransChangesToDB : IN: ");
    }
    try {
      Vector newDTList = getNewDecTransList();
      Vector newDTListDB = getNewDTListFromDB();
      if(s_log.isDebugEnabled()){
        s_log.debug("newDTList.size(): "+newDTList.size()
                         +" newDTListDB.size(): "+newDTListDB.size());
      }
      Vector finalDTListForCommit = new Vector();
      finalDTListForCommit.clear();
      finalDTListForCommit.addAll(newDTList);
      finalDTListForCommit.addAll(newDTListDB);
      applyChanges(emConnection, finalDTListForCommit);
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:commitDecTransChangesToDB  "
                         +ex.toString());
      }
      throw ex;
    } 
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:commitDecTransChangesToDB : OUT: ");
    }
  }
  
  /**
   * Dispatches each bean by its declarative type, trimmed and compared case-insensitively: ADD
   * COLUMN, KEEP COLUMNS, DELETE COLUMN, RENAME COLUMN, RENAME SCHEMA or RENAME TABLE. Null beans
   * and any other type are skipped without a message beyond the debug log.
   */
  protected void applyChanges(EMConnection emConnection, Vector listToCommit) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyChanges : IN: ");
    }

    try {
      for (int rowNum = 0; rowNum < listToCommit.size(); rowNum++) {
        DeclarativeTransBean dtBean = (DeclarativeTransBean) listToCommit.elementAt(rowNum);
        if (dtBean!=null) {
          if(s_log.isDebugEnabled()){
            s_log.debug("+++++##### dtBean: "+dtBean
                             +" TYPE: "+dtBean.getDeclarativeType()
                             +" OPERATION: "+dtBean.getOperation());
          }
          if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("ADD COLUMN")) {
            applyAddColumnChanges(emConnection, dtBean);
          }
          else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("KEEP COLUMNS")) {
            applyKeepColumnChanges(emConnection, dtBean);
          }
          else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("DELETE COLUMN")) {
            applyDeleteColumnChanges(emConnection, dtBean);
          }
          else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("RENAME COLUMN")) {
            applyRenameColumnChanges(emConnection, dtBean);
          }
          else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("RENAME SCHEMA")) {
            applyRenameSchemaChanges(emConnection, dtBean);
          }
          else if (dtBean.getDeclarativeType().trim().equalsIgnoreCase("RENAME TABLE")) {
            applyRenameTableChanges(emConnection, dtBean);
          }
        }
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyChanges  "
                                +ex.toString());
      }
      throw ex;
    } 
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyChanges : OUT: ");
    }
  }
  
  /**
   * Builds the statement text by substituting seven values into a %s template with doSubs, rather
   * than binding them, and then executes it. The slot order is qualified rule name, table, column,
   * value or function, value type, step number, operation.
   */
  protected void applyAddColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyAddColumnChanges : IN: ");
    }
    PreparedStatement pstmt = null;

    try {      
      String[] bindings = new String[7];
      String sqlString = "";
      boolean isColVal = true;
      // The value branch is taken only when the marker is 'columnValue' (case ignored); every
      // other marker uses the function template and puts the column function in slot 3.
      if(!dtBean.getColumnValueFunction().trim().equalsIgnoreCase("columnValue"))
        isColVal = false;
      
      // The rule is named owner.name, with each part passed through BeanUtils.prepForSQL.
      String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner())
                        +"."+BeanUtils.prepForSQL(dtBean.getRuleName());
      bindings[0] = ruleName;
      String tableName = "";
      // Existing beans carry schema and table separately and are qualified here; new beans use
      // getTableName unchanged.
      if(!dtBean.isNew()){
        tableName = BeanUtils.prepForSQL(dtBean.getSchemaName())+"."+BeanUtils.prepForSQL(dtBean.getTableName());
      } else{
        tableName = dtBean.getTableName();
      }
      // Values placed inside the SQL text go through escapeQuotes, so an embedded single quote is
      // doubled.
      bindings[1] = escapeQuotes(tableName);
      bindings[2] = escapeQuotes(dtBean.getColumnName());
      if(isColVal)
        bindings[3] = dtBean.getColumnValue();
      else 
        bindings[3] = escapeQuotes(dtBean.getColumnFunction());
      bindings[4] = dtBean.getValueType();
      bindings[5] = dtBean.getStepNumber();
      bindings[6] = dtBean.getOperation();
      if(isColVal) 
        sqlString = doSubs(RulesSQLList.ADD_COLUMN_WITH_COLVAL,bindings);
      else
        sqlString = doSubs(RulesSQLList.ADD_COLUMN_WITH_COLFUNC,bindings);
      
      if(s_log.isDebugEnabled()){
        s_log.debug("sqlString: "+sqlString);
      }
      pstmt = emConnection.prepareStatement(sqlString);
      int result = pstmt.executeUpdate();
      if(s_log.isDebugEnabled()) {
        s_log.debug("RulesCommandHandler:applyAddColumnChanges: "
                         +"SUCCESS => result: "+result);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyAddColumnChanges  "+ex.toString());
        s_log.debug("SQLException DETAILS:   "+ex.getMessage());
        s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
        ex.printStackTrace();
      }
      throw ex;
    } finally {
      JDBCUtil.close(pstmt);
    }
    
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyAddColumnChanges : OUT: ");
    }
  }

  /**
   * Uses the same substitution approach with six slots (rule, table, column, value type, step,
   * operation); the marker selects the column-list template or the column-table template.
   */
  protected void applyKeepColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyKeepColumnChanges : IN: ");
    }
    PreparedStatement pstmt = null;

    try {
      String[] bindings = new String[6];
      String sqlString = "";
      boolean isColVal = true;
      if(!dtBean.getColumnValueFunction().trim().equalsIgnoreCase("columnValue"))
        isColVal = false;
      String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner())+"."+BeanUtils.prepForSQL(dtBean.getRuleName());
      bindings[0] = ruleName;
      String tableName = "";
      if(!dtBean.isNew()){
        tableName = BeanUtils.prepForSQL(dtBean.getSchemaName())+"."+BeanUtils.prepForSQL(dtBean.getTableName());
      }
      else{
        tableName = dtBean.getTableName();
      }
      bindings[1] = escapeQuotes(tableName);
      bindings[2] = escapeQuotes(dtBean.getColumnName());
      bindings[3] = dtBean.getValueType();
      bindings[4] = dtBean.getStepNumber();
      bindings[5] = dtBean.getOperation();
      if(isColVal) {
        sqlString = doSubs(RulesSQLList.KEEP_COLUMNS_WITH_COL_LIST,bindings);
      }
      else{
        sqlString = doSubs(RulesSQLList.KEEP_COLUMNS_WITH_COL_TABLE,bindings);
      }
      if(s_log.isDebugEnabled()){
        s_log.debug("sqlString: "+sqlString);
      }
      pstmt = emConnection.prepareStatement(sqlString);
      int result = pstmt.executeUpdate();
      if(s_log.isDebugEnabled()) {
        s_log.debug("RulesCommandHandler:applyKeepColumnChanges: "
                         +"SUCCESS => result: "+result);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyKeepColumnChanges  "
                                +ex.toString());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getMessage());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getLocalizedMessage());
        ex.printStackTrace();
      }
      throw ex;
    } finally {
      JDBCUtil.close(pstmt);
    }
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyAddColumnChanges : OUT: ");
    }
  }

  
  /**
   * Uses bind variables rather than substitution, in this order: rule, table, column, value type,
   * step number as int, operation. The table name follows the same new-or-existing rule as the add
   * path.
   */
  protected void applyDeleteColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyDeleteColumnChanges : IN: ");
    }
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    try {
      pstmt = emConnection.prepareStatement(RulesSQLList.DELETE_COLUMN);
      String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner())+"."+BeanUtils.prepForSQL(dtBean.getRuleName());
      pstmt.setString(1,ruleName);
      String tableName = "";
      if(!dtBean.isNew()){
        tableName = BeanUtils.prepForSQL(dtBean.getSchemaName())+"."+BeanUtils.prepForSQL(dtBean.getTableName());
      }
      else{
        tableName = dtBean.getTableName();
      }
      pstmt.setString(2,tableName);
      pstmt.setString(3,dtBean.getColumnName());
      pstmt.setString(4,dtBean.getValueType());
      // The step number string is parsed as an Integer; a non-numeric value throws
      // NumberFormatException, which the SQLException handler does not catch.
      pstmt.setInt(5,new Integer(dtBean.getStepNumber()).intValue());
      pstmt.setString(6,dtBean.getOperation());
      int result = pstmt.executeUpdate();
      if(s_log.isDebugEnabled()) {
        s_log.debug("RulesCommandHandler:applyDeleteColumnChanges : result: "
                         +result);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyDeleteColumnChanges  "
                                +ex.toString());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getMessage());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getLocalizedMessage());
        ex.printStackTrace();
      }
      throw ex;
    } finally {
      JDBCUtil.close(pstmt, resultSet);
    }  
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyDeleteColumnChanges : OUT: ");
    }
  }
  
  /**
   * Binds, in order, the rule, table, from column, to column, value type, step number and
   * operation, qualifying the table the same way as the delete path.
   */
  protected void applyRenameColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyRenameColumnChanges : IN: ");
    }
  PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    try {
      pstmt = emConnection.prepareStatement(RulesSQLList.RENAME_COLUMN);
      String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner())+"."+BeanUtils.prepForSQL(dtBean.getRuleName());
      pstmt.setString(1,ruleName);
      String tableName = "";
      if(!dtBean.isNew()){
        tableName = BeanUtils.prepForSQL(dtBean.getSchemaName())+"."+BeanUtils.prepForSQL(dtBean.getTableName());
      }
      else{
        tableName = dtBean.getTableName();
      }
      pstmt.setString(2,tableName);
      pstmt.setString(3,dtBean.getFromColumnName());
      pstmt.setString(4,dtBean.getToColumnName());
      pstmt.setString(5,dtBean.getValueType());
      pstmt.setInt(6,new Integer(dtBean.getStepNumber()).intValue());
      pstmt.setString(7,dtBean.getOperation());
      int result = pstmt.executeUpdate();
      if(s_log.isDebugEnabled()) {
        s_log.debug("RulesCommandHandler:applyRenameColumnChanges : result: "+result);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyRenameColumnChanges  "
                                +ex.toString());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getMessage());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getLocalizedMessage());
        ex.printStackTrace();
      }
      throw ex;
    } finally {
      JDBCUtil.close(pstmt, resultSet);
    }
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyRenameColumnChanges : OUT: ");
    }
  }

  /**
   * Binds the rule, from schema, to schema, step and operation; the schema names are bound as
   * read, without prepForSQL.
   */
  protected void applyRenameSchemaChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyRenameSchemaChanges : IN: ");
    }
   PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    try {
      pstmt = emConnection.prepareStatement(RulesSQLList.RENAME_SCHEMA);
      String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner())+"."+BeanUtils.prepForSQL(dtBean.getRuleName());
      pstmt.setString(1,ruleName);
      pstmt.setString(2,dtBean.getFromSchemaName());
      pstmt.setString(3,dtBean.getToSchemaName());
      pstmt.setInt(4,new Integer(dtBean.getStepNumber()).intValue());
      pstmt.setString(5,dtBean.getOperation());
      int result = pstmt.executeUpdate();
      if(s_log.isDebugEnabled()) {
        s_log.debug("RulesCommandHandler:applyRenameSchemaChanges : result: "+result);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyRenameSchemaChanges  "
                                +ex.toString());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getMessage());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getLocalizedMessage());
        ex.printStackTrace();
      }
      throw ex;
    } finally {
      JDBCUtil.close(pstmt, resultSet);
    }
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyRenameSchemaChanges : OUT: ");
    }
  }
  
  /**
   * For existing beans, each of the two table names is qualified with its own from or to schema;
   * for new beans the from and to table names are bound unchanged.
   */
  protected void applyRenameTableChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException {
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyRenameTableChanges : IN: ");
    }
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    try {
      pstmt = emConnection.prepareStatement(RulesSQLList.RENAME_TABLE);
      String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner())+"."+BeanUtils.prepForSQL(dtBean.getRuleName());
      pstmt.setString(1,ruleName);
      String fromTableName = "";
      if(!dtBean.isNew()){
        fromTableName = BeanUtils.prepForSQL(dtBean.getFromSchemaName())+"."+BeanUtils.prepForSQL(dtBean.getFromTableName());
      }
      else{
        fromTableName = dtBean.getFromTableName();
      }
      pstmt.setString(2,fromTableName);
      String toTableName = "";
      if(!dtBean.isNew()){
        toTableName = BeanUtils.prepForSQL(dtBean.getToSchemaName())+"."+BeanUtils.prepForSQL(dtBean.getToTableName());
      }
      else{
        toTableName = dtBean.getToTableName();
      }
      pstmt.setString(3,toTableName);
      pstmt.setInt(4,new Integer(dtBean.getStepNumber()).intValue());
      pstmt.setString(5,dtBean.getOperation());
      int result = pstmt.executeUpdate();
      if(s_log.isDebugEnabled()) {
        s_log.debug("RulesCommandHandler:applyRenameTableChanges : result: "+result);
      }
    } catch(SQLException ex){
      if(s_log.isDebugEnabled()) {
        s_log.debug("SQLException in RulesCommandHandler:applyRenameTableChanges  "
                                +ex.toString());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getMessage());
        s_log.debug("SQLException DETAILS:   "
                                +ex.getLocalizedMessage());
        ex.printStackTrace();
      }
      throw ex;
    } finally {
      JDBCUtil.close(pstmt, resultSet);
    }
    if(s_log.isDebugEnabled()){
      s_log.debug("RulesCommandHandler:applyRenameTableChanges : OUT: ");
    }
  }
  
  /**
   * Doubles every single quote, so O'Hara becomes O''Hara; null is passed through as null.
   */
  protected static String escapeQuotes(String s) {
    return (s == null) ? null : s.replace("'", "''");
  }

  /**
   * Replaces each '%s' in order with the next binding and leaves all other text untouched.
   * Placeholders past the end of bindings are removed with nothing in their place, extra bindings
   * are ignored, a null entry is appended as the text null, and a null array returns the statement
   * unchanged. For example, 'A %s B %s C %s' with {x, y} gives 'A x B y C '.
   */
  @Override
  protected String doSubs(String sqlStatement, String[] bindings) {
    if (bindings != null) {
      StringBuffer newStr = new StringBuffer();
      String subStr = new String("");
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s",startPos);
      int whichSub = 0;
      while (subPos != -1)
      {
        newStr.append(sqlStatement.substring(startPos,subPos));
        if (whichSub < bindings.length) {
	  newStr.append(bindings[whichSub]);
        }
        // Advancing by two characters steps past the '%s' just handled, so the text after it is
        // copied on the next pass or by the final append.
        startPos = subPos+2;
        subPos = sqlStatement.indexOf("%s",startPos);
        whichSub++;
      }
      // Copies the tail after the last placeholder, or the whole statement when no placeholder was
      // found.
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
  return sqlStatement;
  }
}
