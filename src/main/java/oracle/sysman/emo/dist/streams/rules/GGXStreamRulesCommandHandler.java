/*
 * Reads and changes GoldenGate rules on databases at release 12.1.0 or later, and hands every
 * request on older databases to the RulesCommandHandler superclass. Each public or protected
 * override first checks the connection version and either delegates or runs its own SQL against
 * DBA_GOLDENGATE_RULES and DBA_RULES, or runs statements built from RulesSQLList templates. Reads
 * turn result rows into Rule objects. Writes build an owner.name rule name and, for existing
 * beans, a schema.table name from a DeclarativeTransBean before executing one update. Rule
 * creation looks up the capture or apply queue first, then runs one statement per schema or table.
 * The only shared state is the lazily created singleton instance.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.RulesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Rules command handler for GoldenGate rules on 12.1+ databases.
 * Older databases are handled by the superclass.
 */

public class GGXStreamRulesCommandHandler extends RulesCommandHandler
{
  // Logger
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Single shared instance. It is created on the first getInstance call and reused by every later
   * call.
   */
  private static GGXStreamRulesCommandHandler handler = null;

  /**
   * private constructor 
   */  
  private GGXStreamRulesCommandHandler()
  {
    super();
  }

  /**
   * Synchronized so that concurrent first calls see one null check at a time and cannot build two
   * instances.
   */
  public synchronized static GGXStreamRulesCommandHandler getInstance()
  {
    if(handler ==null)
    {
      handler = new GGXStreamRulesCommandHandler();
    }
    return handler;
  }

  /**
   * Three-argument form. It fixes the rule owner filter to "%", so rules of any owner match. It
   * then sends the call to the superclass or to this class's five-argument form, based on the
   * database version.
   */
  @Override
  public Vector getRulesInRuleSet(String stype, String sname, String rtype, EMConnection conn) throws SQLException
  {
    // Pre-12.1 databases lack the GoldenGate rule views queried below, so they go through the
    // superclass query.
    if (!conn.isVersionEqualOrHigher("12.1.0"))
      return super.getRulesInRuleSet(stype,sname,rtype,"%",conn);
    else
      return getRulesInRuleSet(stype,sname,rtype,"%",conn);
  }

  /**
   * For RuleSets with a type of [dml][ddl], info on
   * the rules contained in the ruleset are retrieved.
   * Vector that contains ruleset and rule info is returned.
   *
   * @exception   SQLException   sql exception
   * @param stype  - StreamsType
   * @param sname  - StreamsName
   * @param rtype  - RuleSetType
   * @param rowner  - Rule Owner
   * @param conn  - Database Connection
   */
  @Override
  public Vector getRulesInRuleSet(String stype,String sname,String rtype, String rowner, EMConnection conn) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("GGXStreamRulesCommandHandler :: getRulesInRuleSet for 12.1+ db ");
      s_log.debug("Rule type is "+rtype);
      s_log.debug("Rule owner is "+rowner);
      s_log.debug("Stream type is "+stype);
      s_log.debug("Stream Name is "+sname);
    }

    // A null connection yields null, not an empty Vector. Callers must tell the two apart.
    if (conn==null) return null;

    // On success, data holds at most three elements: the rule set name, the rule set owner, and
    // the rules Vector. It stays empty when no row has a rule set.
    Vector data = new Vector();
    Vector rules = new Vector();

    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    PreparedStatement pstmt2 = null;
    ResultSet rset = null;
    ResultSet rset1 = null;
    ResultSet rset2 = null;

    String ruleSet=null;
    String owner=null;

    // Every text column except the three condition columns is wrapped in NVL(...,'N/A'), so those
    // getString calls below return "N/A" rather than null for missing values. The four LIKE
    // parameters act as filters, where "%" matches any value.
    String rulesQuery = " SELECT NVL(a.RULE_SET_NAME,'N/A') RULE_SET_NAME, NVL(a.RULE_SET_OWNER,'N/A') RULE_SET_OWNER,"
                    +"NVL(a.RULE_SET_TYPE,'N/A') RULE_SET_TYPE, NVL(a.RULE_TYPE,'N/A') RULE_TYPE, NVL(a.RULE_OWNER,'N/A') RULE_OWNER, "
                    +" NVL(a.RULE_NAME,'N/A') RULE_NAME, NVL(a.COMPONENT_RULE_TYPE,'N/A') STREAMS_RULE_TYPE, a.SAME_RULE_CONDITION, a.ORIGINAL_RULE_CONDITION,"
                    +"a.RULE_CONDITION ,NVL(a.SCHEMA_NAME,'N/A') SCHEMA_NAME, "
                    +" NVL( a.OBJECT_NAME, 'N/A') OBJECT_NAME, NVL(b.RULE_EVALUATION_CONTEXT_NAME,'N/A') RULE_EVALUATION_CONTEXT_NAME, NVL(b.RULE_COMMENT,'N/A') RULE_COMMENT "
                    +"  FROM DBA_GOLDENGATE_RULES a, DBA_RULES b WHERE "
                    +"       a.RULE_NAME=b.RULE_NAME AND a.RULE_OWNER = b.RULE_OWNER AND a.RULE_SET_TYPE like ? AND a.COMPONENT_TYPE like ? AND a.COMPONENT_NAME like ? AND a.RULE_OWNER like ? ";
    String transCountQuery = null;

    try
    {           
      // Filter normalisation. A null, blank or "all" rule set type becomes the "%" wildcard, and
      // any other value is uppercased, so "dml" binds as "DML". The stream type is uppercased the
      // same way. The stream name and rule owner are only defaulted to "%" and keep their case, so
      // they must already match the stored case.
      if (rtype == null || rtype.trim().equals("") || rtype.trim().equalsIgnoreCase("all"))
        rtype = "%";
      else  
        rtype = rtype.toUpperCase();
      if (stype ==null || stype.trim().equals(""))
        stype ="%";
      else
        stype=stype.toUpperCase();
      if (sname ==null || sname.trim().equals(""))      
        sname="%";
      if (rowner==null || rowner.trim().equals(""))  
        rowner="%";  

      // Bind order must follow the placeholders in rulesQuery: rule set type, component type,
      // component name, rule owner.
      pstmt2 = conn.prepareStatement(rulesQuery);
      pstmt2.setString(1, rtype);      //Rule Set Type
      pstmt2.setString(2, stype);      //Component Type
      pstmt2.setString(3, sname);      //Component Name
      pstmt2.setString(4, rowner);       //Rule Owner
      rset2 = pstmt2.executeQuery();

      // Each result row becomes one Rule, except rows whose rule set name is "N/A", which are
      // skipped before anything is recorded.
      while (rset2.next())
      {
        ruleSet = rset2.getString("RULE_SET_NAME");
        owner = rset2.getString("RULE_SET_OWNER");
        if (ruleSet == null || ruleSet.equals("N/A"))
          continue;

        // Only the first qualifying row sets the rule set name and owner in data. Rules from later
        // rows are added to the same list under that name, whatever their own rule set.
        if (data.isEmpty())
        {
          data.addElement(ruleSet);
          data.addElement(owner);
        }

        String ruleName = rset2.getString("RULE_NAME");		    
        String ownerName = rset2.getString("RULE_OWNER");
        String context = rset2.getString("RULE_EVALUATION_CONTEXT_NAME");
        String ruleType=null;
        String srType =null;
        String objName= null;
        String schName =null;
        String qry =null;        

        String ruleSetType=null;
        String trans="0";
        String sameRule = "n/a";
        String origCond = null;
        String ruleCond = null;
        String ruleSetOwner = null;

        // The bundle supplies the strings that the component rule type is compared with, so the
        // TABLE and SCHEMA matches depend on RulesMsg values for the default locale.
        ResourceBundle rb = ResourceBundle.getBundle(RulesMsg.class.getName(), Locale.getDefault());

        ruleType = rset2.getString("RULE_TYPE");
        srType = rset2.getString("STREAMS_RULE_TYPE");
        objName = rset2.getString("OBJECT_NAME");
        schName = rset2.getString("SCHEMA_NAME");
        ruleSetType = rset2.getString("RULE_SET_TYPE");
        sameRule = rset2.getString("SAME_RULE_CONDITION");
        origCond = rset2.getString("ORIGINAL_RULE_CONDITION");
        ruleCond = rset2.getString("RULE_CONDITION");
        ruleSetOwner = rset2.getString("RULE_SET_OWNER");


        // Builds the object label shown for the rule. A TABLE rule with schema HR and object EMP
        // becomes "HR.EMP", and a blank schema leaves just the object name. A SCHEMA rule shows
        // the schema name. Any other type keeps the object column as read, often "N/A".
        if (srType != null && srType.equals(rb.getString("TABLE")))
        {
          if (schName != null && !schName.trim().equals(""))
            objName = schName + "." + objName;
        }
        else if (srType != null && srType.equals(rb.getString("SCHEMA")))
          objName = schName;

        // Get same transformations count
        if (ruleName != null && ownerName != null && transCountQuery != null)
        {
          pstmt1 = conn.prepareStatement(transCountQuery);
          pstmt1.setString(1, ruleName);		            
          pstmt1.setString(2, ownerName);
          rset1 = pstmt1.executeQuery();

          while (rset1.next())
            trans = rset1.getString(1);

          rset1.close();
          pstmt1.close();
        }
        else
          trans = "0";

        // The transformation count argument is trans, which starts at "0" for each row.
        Rule rule = new Rule(ruleName, ownerName, ruleType, srType,
                objName, context, ruleSetType,
                trans, ruleSet);


        rule.setSameRuleCond(sameRule);

        // A missing original condition is stored as lowercase "n/a". The NVL'd columns use "N/A",
        // so callers comparing these markers must match the case.
        if (origCond != null)
          rule.setOrigCond(origCond);
        else
          rule.setOrigCond("n/a");

        rule.setRuleSetOwner(ruleSetOwner);
        rule.setCondition(ruleCond);
        // This query reads no rule function, so the function is always set to "n/a" here.
        rule.setFunction("n/a");
        rules.add(rule);

        // Closes the per-row count statement, if one was opened, so it is not left open into the
        // next row.
        JDBCUtil.close(pstmt1, rset1);


        // The rules Vector is added once, right after the name and owner. Because data holds a
        // reference, rules appended in later iterations still show up in data at index 2.
        if (data.size() == 2)
          data.addElement(rules);
      }

      // Closed here on the normal path. The finally block closes the same objects again on every
      // path, including when an exception is thrown.
      JDBCUtil.close(pstmt2, rset2);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("GGXStreamRulesCommandHandler : getRulesInRuleSet, Exception getting rules in the rule set => "+ex.toString());
      // The exception is logged only at debug level and then rethrown unchanged, so callers still
      // see the original SQLException.
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
      JDBCUtil.close(pstmt1, rset1);
      JDBCUtil.close(pstmt2, rset2);
    }

    return data;    
  }// method


  /**
   * Lists GoldenGate rules matching the given filters, one Rule per row in rule-name order, each
   * with its function and condition filled by a further editRuleInfo query. Databases before
   * 12.1.0 use the superclass.
   */
  @Override
  public Vector searchViewRules(EMConnection conn, String ruleSetName, String owner, String ruleSetType, int ruleType, boolean showAll, String streamsType, String streamsName) throws SQLException
  {
    Vector rules = new Vector();
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String gg_rule_type = "%";
    String transCountQuery = null;
    try
    {
      if (!conn.isVersionEqualOrHigher("12.1.0"))
        return super.searchViewRules(conn, ruleSetName,owner,ruleSetType, ruleType, showAll,streamsType, streamsName);
      else
      {
        // Unlike getRulesInRuleSet, only an exact "all" (case-sensitive) or an empty string maps
        // to "%". Values such as "ALL" or " " are uppercased and matched literally.
        if (ruleSetType == null || ruleSetType.equals("") || ruleSetType.equals("all"))
          ruleSetType = "%";
        else  
          ruleSetType = ruleSetType.toUpperCase();
        // A null stream type becomes an empty string rather than the "%" wildcard, and the stream
        // name is bound exactly as passed.
        if(streamsType != null)
          streamsType = streamsType.toUpperCase();
        else
          streamsType = "";
        if(owner == null || owner.trim().equals(""))
          owner = "%";
        if(showAll) 
          gg_rule_type = "%";
        // Maps the numeric rule type to a component rule type: 0 is SCHEMA, 1 is GLOBAL, 2 is
        // TABLE, and any other number keeps "%". With showAll set, the second check below puts it
        // back to "%" whatever ruleType was.
        if(ruleType == 0) 
          gg_rule_type = "SCHEMA";
        else if(ruleType == 1)
          gg_rule_type = "GLOBAL";
        else if(ruleType == 2 )
          gg_rule_type = "TABLE";
        if(showAll)
          gg_rule_type = "%";



        // Bind order: component rule type, owner, rule set name, rule set type, component type,
        // component name. ORDER BY 1 sorts the list by rule name.
        stmt = conn.prepareStatement(
          " select ggr.rule_name, ggr.rule_owner, "+
                  		"NVL(ggr.rule_type, 'N/A'), NVL(ggr.component_rule_type, 'N/A') COMPONENT_RULE_TYPE, NVL(ggr.schema_name, 'N/A') SCHEMA_NAME,  NVL(ggr.object_name, 'N/A') OBJECT_NAME, r.rule_evaluation_context_name, "+
                  		"NVL(ggr.rule_set_type, 'N/A'), NVL(ggr.rule_set_name, 'N/A'), "+
                  		" ggr.SAME_RULE_CONDITION, ggr.ORIGINAL_RULE_CONDITION, NVL(ggr.rule_set_owner, 'N/A') RULE_SET_OWNER "+
                  	  "   from dba_rules r, DBA_GOLDENGATE_RULES ggr "+
                  		" where ggr.rule_owner = r.rule_owner and ggr.rule_name = r.rule_name and "+
                  		"  ggr.component_rule_type like ? and ggr.rule_owner like ? and "+
                  		"  ggr.rule_set_name like ?  and ggr.rule_set_type like ? "+
                  		"  and component_type like ? and component_name like ?  "+
                  	" ORDER BY 1  "); 

        stmt.setString(1,gg_rule_type);
        // Only the owner is uppercased at bind time. The rule set name and stream name must
        // already be in stored case or hold wildcards.
        stmt.setString(2,owner.toUpperCase());
        stmt.setString(3,ruleSetName);
        stmt.setString(4,ruleSetType);
        stmt.setString(5,streamsType);
        stmt.setString(6,streamsName);
        rset = stmt.executeQuery();

        while (rset.next())
        {
          String name  = rset.getString(1);
          String own = rset.getString(2);
          String rType = rset.getString(3);
          String sType = rset.getString(4);
          String schema = rset.getString(5);
          String object = rset.getString(6);
          String context = rset.getString(7);
          String rst = rset.getString(8);
          // Overwrites the ruleSetName parameter with this row's value. The query was already
          // bound, so this only changes the rule set recorded on each Rule.
          ruleSetName = rset.getString(9);
          String temp = null;
          String trans = "0";
          String sameRuleCond = "n/a";
          String origCond = null;
          String ruleSetOwner = null;
          // COMPONENT_RULE_TYPE is NVL'd to "N/A", so sType is never null here. A TABLE rule on HR
          // and EMP gives "HR.EMP", SCHEMA gives the schema, GLOBAL gives "N/A", and any other
          // type leaves the label null.
          if(sType.equals("TABLE"))
          {
            if(schema != null && !schema.trim().equals(""))
              temp = schema + "."+object;
            else
              temp = object;
          }
          else if(sType.equals("SCHEMA"))
            temp = schema;
          else if(sType.equals("GLOBAL"))
            temp = "N/A";

          sameRuleCond = rset.getString(10);
          origCond = rset.getString("ORIGINAL_RULE_CONDITION");
          ruleSetOwner = rset.getString("RULE_SET_OWNER");



          Rule rule = new Rule(name, own, rType, sType, temp, context,rst, trans, ruleSetName);
          // Runs one more query per listed rule. On this connection editRuleInfo takes its 12.1+
          // path, which returns the function at index 0 and the condition at index 1.
          String[] ruleData = editRuleInfo(conn, own,name);

          // Invoke same SQL to get condition and function
          if (ruleData != null && ruleData.length >= 2)
          {
            rule.setCondition(ruleData[1]);
            rule.setFunction(ruleData[0]);
          }
          else
            rule.setCondition("N/A");

          rule.setSameRuleCond(sameRuleCond);

          if (origCond != null)
            rule.setOrigCond(origCond);
          else
            rule.setOrigCond("n/a");


          rule.setRuleSetOwner(ruleSetOwner);
          rules.add(rule);
        }
        JDBCUtil.close(stmt,rset);
      }
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in GGXStreamRulesCommandHandler:searchViewRules:: "+ex.toString());
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }
    return rules;
  }// method



  /**
   * Is called to get info needed to display in rule edit detail page. Returns the
   * rule func, rule condition, and a flag indicating streams rule type
   * which is needed for disabling fields in the detail edit page
   *
   * @exception   SQLException   sql exception
   * @param conn  - Database Connection
   * @param owner  - Rule Owner
   * @param name  - Rule Name
   */
  @Override
  public String[] editRuleInfo(EMConnection conn, String owner, String name) throws SQLException
  {
    // Index 0 holds the rule function, index 1 the condition read from a CLOB, and index 2 the
    // rule type flag. When no row matches, all three stay null.
    String[] ruleInfo = new String[3];
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Clob clob = null;

    try
    {
      // Older databases go to the superclass. Its returned array is passed back as is.
      if (!conn.isVersionEqualOrHigher("12.1.0"))
        return super.editRuleInfo(conn, owner, name );

      pstmt = conn.prepareStatement(RulesSQLList.EDIT_GOLDENGATE_RULE_INFO);

      pstmt.setString(1, name);
      pstmt.setString(2, owner);
      rset = pstmt.executeQuery();

      // If more than one row matches, each row overwrites the previous one, so the last row wins.
      while (rset.next())
      {
        ruleInfo[0] = rset.getString(1);          // Function
        clob = rset.getClob(2);                   // Condition
        ruleInfo[2] = rset.getString(3);          // RuleType
      }
      //Need to read CLOB
      if (clob != null)
      {
        // The condition CLOB is read only after the loop, from the last row's Clob. This relies on
        // the Clob still being readable while the result set is open.
        Reader clobStream = clob.getCharacterStream();
        StringBuffer buff = new StringBuffer(); 
        int nchars=0;
        // Reads the CLOB ten characters at a time. A 25-character condition arrives as reads of
        // 10, 10 and 5, and the next read of -1 ends the loop.
        char []  buffer = new char[10];

        try
        {
          while((nchars=clobStream.read(buffer)) != -1)
            buff.append(buffer,0,nchars);
          clobStream.close();
        } 
        catch(IOException iox)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Exception reading rule condition as a CLOB : "+ iox.toString());
          // A stream read failure is turned into an SQLException, so callers handle a single
          // checked exception type.
          throw new SQLException("Exception reading rule condition as a CLOB : "+ iox.toString());
        }

        ruleInfo[1] = new String(buff);
      }

      rset.close();
      pstmt.close();

    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      // These second closes run on every path. JDBC treats close on an already closed ResultSet or
      // Statement as a no-op.
      if(rset != null)rset.close();
      if(pstmt != null)pstmt.close();
    }
    return ruleInfo;
  }


  /**
   * Returns -1 for every input on every database version and runs no SQL, whatever the rule name.
   */
  @Override
  public int removeTransformation(EMConnection conn,String ruleName) 
  { 
    return -1;
  }



  /**
   * Returns -1 for every input on every version and does no database work.
   */
  @Override
  public int addTransformation(EMConnection conn, String funcName, String ruleName)
  {
    return -1;
  }




  /**
   * Apply the Add Column Changes to the GG Rule in the Database
   *
   * @param emConnection     A EMConnection instance
   * @param dtBean       A DeclarativeTransBean instance containing the Add Column Changes
   *
   * @exception SQLException   SQL exception
   */

   @Override
   protected void applyAddColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("RulesCommandHandler:applyAddColumnChanges : IN: ");

    PreparedStatement pstmt = null;
    
    try
    {
    	// Before 12.1.0 the superclass applies the change, and the return skips the GoldenGate
    	// statement below.
    	if (!emConnection.isVersionEqualOrHigher("12.1.0"))
    	{
  	      super.applyAddColumnChanges(emConnection, dtBean);
  	      return;
    	}
  	    else
  	    {
          String[] bindings = new String[7];        
          String sqlString = "";
          boolean isColVal = true;
          
          // A column-value add is chosen only when getColumnValueFunction, trimmed, equals
          // "columnValue" in any case. Any other value, such as "columnFunction", picks the
          // function form. A null value throws NullPointerException here.
          if (!dtBean.getColumnValueFunction().trim().equalsIgnoreCase("columnValue"))
        	    isColVal = false;
              
          // The rule is addressed as owner.name, each part passed through BeanUtils.prepForSQL
          // before joining.
          String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "." + BeanUtils.prepForSQL(dtBean.getRuleName());
          bindings[0] = escapeQuotes(ruleName);
          
          String tableName = "";
          // Beans that are not new get schema.table built from their parts. New beans use their
          // table name as entered, which must then already contain any schema prefix.
          if (!dtBean.isNew())
            tableName = BeanUtils.prepForSQL(dtBean.getSchemaName()) + "." + BeanUtils.prepForSQL(dtBean.getTableName());
          else
            tableName = dtBean.getTableName();
          bindings[1] = escapeQuotes(tableName);
          
          bindings[2] = escapeQuotes(dtBean.getColumnName());
          // In the value form, the column value goes into the bindings without escapeQuotes, while
          // the function form's function name is escaped.
          if (isColVal)
        	bindings[3] = dtBean.getColumnValue();
          else
        	bindings[3] = escapeQuotes(dtBean.getColumnFunction());
          bindings[4] = escapeQuotes(dtBean.getValueType());
          // The step number is parsed and printed back, so "03" becomes "3". Text that is not a
          // plain integer, including " 3", throws NumberFormatException, which the SQLException
          // handler does not catch.
          bindings[5] = String.valueOf(Integer.parseInt(dtBean.getStepNumber()));
          bindings[6] = escapeQuotes(dtBean.getOperation());
          
          // The seven bindings fill whichever add-column template matches the form, and doSubs
          // builds the final SQL text from it. The statement then runs with no bind parameters.
          if (isColVal)
        	  sqlString = doSubs(RulesSQLList.ADD_COLUMN_WITH_COLVAL_GG, bindings);
          else
        	  sqlString = doSubs(RulesSQLList.ADD_COLUMN_WITH_COLFUNC_GG, bindings);

          if (s_log.isDebugEnabled())
            s_log.debug("sqlString: "+sqlString);
          
          pstmt = emConnection.prepareStatement(sqlString);
          int result = pstmt.executeUpdate();
          
          if (s_log.isDebugEnabled())
            s_log.debug("GGXStreamRulesCommandHandler:applyAddColumnChanges: SUCCESS => result: "+result);
    	}
    }
    catch(SQLException ex)
    {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQLException in GGXStreamRulesCommandHandler:applyAddColumnChanges  "+ex.toString());
          s_log.debug("SQLException DETAILS:   "+ex.getMessage());
          s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
        }
          throw ex;
    }
    finally
    {
        JDBCUtil.close(pstmt);
    }
    if (s_log.isDebugEnabled())
        s_log.debug("GGXStreamRulesCommandHandler:applyAddColumnChanges : OUT: ");
  }
   
   /**
    * Applies a keep-columns transformation on 12.1+ databases by building SQL from a template, as
    * applyAddColumnChanges does. Older databases use the superclass.
    */
   @Override
   protected void applyKeepColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException
   {
	    if (s_log.isDebugEnabled())
	      s_log.debug("GGXStreamRulesCommandHandler:applyKeepColumnChanges : IN: ");

	    PreparedStatement pstmt = null;
	    
	    try
	    {
	    	if (!emConnection.isVersionEqualOrHigher("12.1.0"))
	    	{
	  	      super.applyKeepColumnChanges(emConnection, dtBean);
	  	      return;
	    	}
	  	    else
	  	    {
	          // Six bindings: rule name, table name, column name, value type, step number and
	          // operation. The same flag as in applyAddColumnChanges picks the list template or
	          // the table template.
	          String[] bindings = new String[6];        
	          String sqlString = "";
	          boolean isColVal = true;
	          
	          if (!dtBean.getColumnValueFunction().trim().equalsIgnoreCase("columnValue"))
	        	    isColVal = false;
	              
	          String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "." + BeanUtils.prepForSQL(dtBean.getRuleName());
	          bindings[0] = escapeQuotes(ruleName);
	          
	          String tableName = "";
	          if (!dtBean.isNew())
	            tableName = BeanUtils.prepForSQL(dtBean.getSchemaName()) + "." + BeanUtils.prepForSQL(dtBean.getTableName());
	          else
	            tableName = dtBean.getTableName();
	          bindings[1] = escapeQuotes(tableName);
	          
	          bindings[2] = escapeQuotes(dtBean.getColumnName());	          
	          bindings[3] = escapeQuotes(dtBean.getValueType());
	          // The step number goes through the same parse-and-print round trip, so non-numeric
	          // text throws NumberFormatException.
	          bindings[4] = String.valueOf(Integer.parseInt(dtBean.getStepNumber()));
	          bindings[5] = escapeQuotes(dtBean.getOperation());
	          
	          if (isColVal)
	        	  sqlString = doSubs(RulesSQLList.KEEP_COLUMNS_WITH_COL_LIST_GG, bindings);
	          else
	        	  sqlString = doSubs(RulesSQLList.KEEP_COLUMNS_WITH_COL_TABLE_GG, bindings);

	          if (s_log.isDebugEnabled())
	            s_log.debug("sqlString: "+sqlString);
	          
	          pstmt = emConnection.prepareStatement(sqlString);
	          int result = pstmt.executeUpdate();
	          
	          if (s_log.isDebugEnabled())
	            s_log.debug("GGXStreamRulesCommandHandler:applyKeepColumnChanges: SUCCESS => result: "+result);
	    	}
	    }
	    catch(SQLException ex)
	    {
	        if (s_log.isDebugEnabled())
	        {
	          s_log.debug("SQLException in GGXStreamRulesCommandHandler:applyKeepColumnChanges  "+ex.toString());
	          s_log.debug("SQLException DETAILS:   "+ex.getMessage());
	          s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
	        }
	          throw ex;
	    }
	    finally
	    {
	        JDBCUtil.close(pstmt);
	    }
	    if (s_log.isDebugEnabled())
	        s_log.debug("GGXStreamRulesCommandHandler:applyAddColumnChanges : OUT: ");
   }

  /**
   * Apply the Delete Column Changes to the Rule in the Database
   *
   * @param emConnection     A EMConnection instance
   * @param dtBean       A DeclarativeTransBean instance containing the Delete Column Changes
   *
   * @exception SQLException   SQL exception
   */

   @Override
   protected void applyDeleteColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("GGXStreamRulesCommandHandler:applyDeleteColumnChanges : IN: ");

    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    
    try
    {
    	if (!emConnection.isVersionEqualOrHigher("12.1.0"))
    	{
    		super.applyDeleteColumnChanges(emConnection, dtBean);
    		return;
    	}
 	    else
 	    {
    		// Unlike the add and keep paths, this one binds its values as JDBC parameters on a
    		// fixed statement. Parameter order: rule name, table name, column name, value type,
    		// step number, operation.
    		pstmt = emConnection.prepareStatement(RulesSQLList.DELETE_COLUMN_GG);
          
            String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "." + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
          
            String tableName = "";
            // The table name follows the same rule as elsewhere: existing beans get schema.table,
            // and new beans pass the table name as entered.
            if (!dtBean.isNew())
               tableName = BeanUtils.prepForSQL(dtBean.getSchemaName()) + "." + BeanUtils.prepForSQL(dtBean.getTableName());
            else
                tableName = dtBean.getTableName();

            pstmt.setString(2, tableName);
            pstmt.setString(3, dtBean.getColumnName());
            pstmt.setString(4, dtBean.getValueType());
            // new Integer(...) parses the step number text. Non-numeric or null text throws
            // NumberFormatException before the update runs.
            pstmt.setInt(5, new Integer(dtBean.getStepNumber()).intValue());
            pstmt.setString(6, dtBean.getOperation());
            int result = pstmt.executeUpdate();
            
            if (s_log.isDebugEnabled())
              s_log.debug("GGXStreamRulesCommandHandler:applyDeleteColumnChanges : result: "+result);
 	    }
    }
    catch(SQLException ex)
    {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQLException in GGXStreamRulesCommandHandler:applyDeleteColumnChanges  "+ex.toString());
          s_log.debug("SQLException DETAILS:   "+ex.getMessage());
          s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
        }
            throw ex;
    }
    finally
    {
        JDBCUtil.close(pstmt, resultSet);
    }
    if (s_log.isDebugEnabled())
        s_log.debug("GGXStreamRulesCommandHandler:applyDeleteColumnChanges : OUT: ");

  }



  /**
   * Apply the Rename Column Changes to the Rule in the Database
   *
   * @param emConnection     A EMConnection instance
   * @param dtBean       A DeclarativeTransBean instance containing the Rename Column Changes
   *
   * @exception SQLException   SQL exception
   */

   @Override
   protected void applyRenameColumnChanges(EMConnection emConnection, DeclarativeTransBean dtBean)	    throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("GGXStreamRulesCommandHandler:applyRenameColumnChanges : IN: ");

    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    
    try
    {
    	if (!emConnection.isVersionEqualOrHigher("12.1.0"))
    	{
    		super.applyRenameColumnChanges(emConnection, dtBean);
    		return;
    	}
 	    else
 	    {
    		// Parameter order is rule name, table name, old column name, new column name, value
    		// type, step number, operation. It must match the placeholders in RENAME_COLUMN_GG.
    		pstmt = emConnection.prepareStatement(RulesSQLList.RENAME_COLUMN_GG);
          
            String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "." + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
            String tableName = "";
            if (!dtBean.isNew())
               tableName = BeanUtils.prepForSQL(dtBean.getSchemaName()) + "." + BeanUtils.prepForSQL(dtBean.getTableName());
            else
                tableName = dtBean.getTableName();

            pstmt.setString(2, tableName);
            pstmt.setString(3, dtBean.getFromColumnName());
            pstmt.setString(4, dtBean.getToColumnName());
            pstmt.setString(5, dtBean.getValueType());
            pstmt.setInt(6, new Integer(dtBean.getStepNumber()).intValue());
            pstmt.setString(7, dtBean.getOperation());
            int result = pstmt.executeUpdate();
            
            if (s_log.isDebugEnabled())
              s_log.debug("GGXStreamRulesCommandHandler:applyRenameColumnChanges : result: "+result);  	    
 	    }
      
    }
    catch(SQLException ex)
    {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQLException in GGXStreamRulesCommandHandler:applyRenameColumnChanges  "+ex.toString());
          s_log.debug("SQLException DETAILS:   "+ex.getMessage());
          s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
        }
            throw ex;
    }
    finally
    {
        JDBCUtil.close(pstmt, resultSet);
    }

    if (s_log.isDebugEnabled())
        s_log.debug("GGXStreamRulesCommandHandler:applyRenameColumnChanges : OUT: ");

  }

  /**
   * Apply the Rename Schema Changes to the Rule in the Database
   *
   * @param emConnection     A EMConnection instance
   * @param dtBean       A DeclarativeTransBean instance containing the Rename Schema Changes
   *
   * @exception SQLException   SQL exception
   */

   @Override
   protected void applyRenameSchemaChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("GGXStreamRulesCommandHandler:applyRenameSchemaChanges : IN: ");

    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    
    try
    {
    	if (!emConnection.isVersionEqualOrHigher("12.1.0"))
    	{
    		super.applyRenameSchemaChanges(emConnection, dtBean);
    		return;
    	}
 	    else
 	    {
    		// Five parameters: rule name, old schema, new schema, step number, operation. No table
    		// name is involved, so isNew plays no part here.
    		pstmt = emConnection.prepareStatement(RulesSQLList.RENAME_SCHEMA_GG);
          
            String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "." + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);
            pstmt.setString(2, dtBean.getFromSchemaName());
            pstmt.setString(3, dtBean.getToSchemaName());
            pstmt.setInt(4, new Integer(dtBean.getStepNumber()).intValue());
            pstmt.setString(5, dtBean.getOperation());
            int result = pstmt.executeUpdate();

            if (s_log.isDebugEnabled())
            	s_log.debug("GGXStreamRulesCommandHandler:applyRenameSchemaChanges : result: "+result);  	    
 	    }
      
    }
    catch(SQLException ex)
    {
        if (s_log.isDebugEnabled())
        {
        	s_log.debug("SQLException in GGXStreamRulesCommandHandler:applyRenameSchemaChanges  "+ex.toString());
        	s_log.debug("SQLException DETAILS:   "+ex.getMessage());
        	s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
        }
            throw ex;
    }
    finally
    {
        JDBCUtil.close(pstmt, resultSet);
    }

    if (s_log.isDebugEnabled())
        s_log.debug("GGXStreamRulesCommandHandler:applyRenameSchemaChanges : OUT: ");

  }



  /**
   * Apply the Rename Table Changes to the Rule in the Database
   *
   * @param emConnection     A EMConnection instance
   * @param dtBean       A DeclarativeTransBean instance containing the Rename Table Changes
   *
   * @exception SQLException   SQL exception
   */

   @Override
   protected void applyRenameTableChanges(EMConnection emConnection, DeclarativeTransBean dtBean) throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("GGXStreamRulesCommandHandler:applyRenameTableChanges : IN: ");

    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    
    try
    {
    	if (!emConnection.isVersionEqualOrHigher("12.1.0"))
    	{
    		super.applyRenameTableChanges(emConnection, dtBean);
    		return;
    	}
 	    else
 	    {
    		// Parameter order is rule name, old table, new table, step number, operation.
    		pstmt = emConnection.prepareStatement(RulesSQLList.RENAME_TABLE_GG);
          
            String ruleName = BeanUtils.prepForSQL(dtBean.getRuleOwner()) + "." + BeanUtils.prepForSQL(dtBean.getRuleName());
            pstmt.setString(1, ruleName);

            // The old and new table names each follow the isNew rule, using their own from and to
            // schema fields. An existing bean renaming HR.EMP to HR.EMP2 binds "HR.EMP" and
            // "HR.EMP2".
            String fromTableName = "";
            if (!dtBean.isNew())
               fromTableName = BeanUtils.prepForSQL(dtBean.getFromSchemaName()) + "." + BeanUtils.prepForSQL(dtBean.getFromTableName());
            else
                fromTableName = dtBean.getFromTableName();

            pstmt.setString(2, fromTableName);
            
            String toTableName = "";
            if (!dtBean.isNew())
               toTableName = BeanUtils.prepForSQL(dtBean.getToSchemaName()) + "." + BeanUtils.prepForSQL(dtBean.getToTableName());
            else
                toTableName = dtBean.getToTableName();

            pstmt.setString(3, toTableName);
            pstmt.setInt(4, new Integer(dtBean.getStepNumber()).intValue());
            pstmt.setString(5, dtBean.getOperation());
            int result = pstmt.executeUpdate();

            if (s_log.isDebugEnabled())
              s_log.debug("GGXStreamRulesCommandHandler:applyRenameTableChanges : result: "+result);  	    
 	    }
    }
    catch(SQLException ex)
    {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("SQLException in GGXStreamRulesCommandHandler:applyRenameTableChanges  "+ex.toString());
          s_log.debug("SQLException DETAILS:   "+ex.getMessage());
          s_log.debug("SQLException DETAILS:   "+ex.getLocalizedMessage());
        }
            throw ex;
    }
    finally
    {
        JDBCUtil.close(pstmt, resultSet);     
    }

    if (s_log.isDebugEnabled())
        s_log.debug("GGXStreamRulesCommandHandler:applyRenameTableChanges : OUT: ");

  }

  /**
   * Returns the Vector of Declarative Transformations held by this handler
   *
   * @param emConnection     A EMConnection instance
   * @param ruleOwner        A String instance representing the rule owner
   * @param ruleName         A String instance representing the rule Name
   * @param locale           A Locale instance
   *
   * @exception SQLException   SQL exception
   */
   @Override
   public Vector populateDeclarativeTransListFromDB(EMConnection emConnection, String ruleOwner, String ruleName, Locale locale) throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("GGXStreamRulesCommandHandler:populateDeclarativeTransList : IN: ruleOwner: "+ruleOwner+" ruleName: "+ruleName);

    PreparedStatement pstmt = null;
    ResultSet resultSet = null;

    // Runs no SQL here and does not check the version. It returns what getDecTransListFromDB
    // gives, and the owner and name arguments are only logged.
    return getDecTransListFromDB();
  }

	/***
	   * Add a Global Rule
	   * EMConnection        a EMConnection
	   * dml                 a boolean flag
	   * ddl                 a boolean flag
	   * streamName          a string
	   * streamType          a string
	   * ruleSetType         a string
	   * udc                 a string
	   * @return result of the update, or -1 if none was run
	 * @throws SQLException
	   */
	@Override
	public  int createGlobalRule(EMConnection conn, boolean dml, boolean ddl, String streamName, String streamType,
			                    String ruleSetType, String udc) throws SQLException
	{
	
	  int result = -1;
	  String queueName = null;
	  String [] queues = null;
	  PreparedStatement pstmt = null;
	  String [] bindings = new String[7];
	  String sql = "";
	    try
	    {
	    	// Before 12.1.0 the superclass creates the rule and its result is returned as is.
	    	if (!conn.isVersionEqualOrHigher("12.1.0"))
	    		return super.createGlobalRule(conn, dml,ddl,streamName,streamType,ruleSetType,udc);
	    	else	
	        {	  
		        // The queue is looked up by stream name for capture and apply streams. Propagation
		        // and any other stream type run no SQL, so the method returns -1. A null
		        // streamType throws NullPointerException here.
		        if(streamType.equalsIgnoreCase("capture"))
		        {
		          queueName = getCaptureQueue(conn, streamName);
		        }
		        else if(streamType.equalsIgnoreCase("apply"))
		        {
		          queueName = getApplyQueue(conn, streamName);
		        }
		        else if(streamType.equalsIgnoreCase("propagation"))
		        {
					// propagation is not handled
		        }
		          
		        if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply"))
		        {
		          // The stream type goes in exactly as passed and is not escaped, so "Capture" and
		          // "capture" both reach the template unchanged.
		          bindings[0] = streamType;
		          bindings[1] = escapeQuotes(streamName);
		          bindings[2] = escapeQuotes(queueName);
		          
		          if(dml)
		            bindings[3] = "TRUE";
		          else
		            bindings[3] = "FALSE";
		          if(ddl)
		            bindings[4] = "TRUE";
		          else
		            bindings[4] = "FALSE";
		          // Only "positive", in any case, yields TRUE. "negative" or any other value
		          // yields FALSE. A null ruleSetType throws NullPointerException.
		          if(ruleSetType.equalsIgnoreCase("positive"))
		            bindings[5] = "TRUE";
		          else
		            bindings[5] = "FALSE";
		          // A null or blank condition becomes the SQL keyword NULL. Otherwise it becomes a
		          // quoted literal with single quotes doubled: O'Brien becomes 'O''Brien'.
		          if(udc == null || udc.trim().equals(""))
		            bindings[6] = "NULL";
		          else
		            bindings[6] = "'"+udc.replace("'", "''")+"'";
		            
		          // doSubs combines the seven bindings with the global-rule template, and the
		          // resulting text runs as one update.
		          sql = doSubs(RulesSQLList.ADD_GLOBAL_RULES_GG,bindings);
		    
		          pstmt = conn.prepareStatement(sql);
		          result = pstmt.executeUpdate(); 
		          pstmt.close();
		        }
	        }
	    }
	    catch(SQLException ex)
	    {
	    	throw ex;
	    }
	    finally
	    {
	      if(pstmt != null)
	        pstmt.close();      
	    }
	    // Returns the update count, or -1 when no statement ran, either for propagation or any
	    // unknown type.
	    return result;
	} //method
	
	
	
	/***
	   * Add a Schema Rule
	   * EMConnection        a EMConnection
	   * dml                 a boolean flag
	   * ddl                 a boolean flag
	   * streamName          a string
	   * streamType          a string
	   * ruleSetType         a string
	   * udc                 a string
	   * schemas             a Vector of schema names
	   * @return result of the last update, or -1 if none was run
	 * @throws SQLException
	   */
	
  	@Override
  	public  int createSchemaRule(EMConnection conn, boolean dml, boolean ddl, String streamName, String streamType,
                                String ruleSetType, String udc, Vector schemas) throws SQLException
	{
		int result = -1;
		String queueName = null;
		String [] queues = null;
		PreparedStatement pstmt = null;
		String [] bindings = new String[8];
		String sql = "";
	    try
	    {
	    	if (!conn.isVersionEqualOrHigher("12.1.0"))
	    		return super.createSchemaRule(conn, dml,ddl,streamName,streamType,ruleSetType,udc, schemas);
	    	else
	        {
		        if(streamType.equalsIgnoreCase("capture"))
		        {
		          queueName = getCaptureQueue(conn, streamName);
		        }
		        else if(streamType.equalsIgnoreCase("apply"))
		        {
		          queueName = getApplyQueue(conn, streamName);
		        }
		        else if(streamType.equalsIgnoreCase("propagation"))
		        {
					// propagation is not handled
		        }
		          
		        if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply"))
		        {
		    
			        // One statement per schema, each prepared and executed in turn. An empty
			        // Vector runs nothing and leaves the result at -1. A failure partway leaves
			        // the earlier schemas' rules in place and propagates the exception.
			        int size = schemas.size();
		
			        for(int i=0; i<size; i++)
			        {
					  String schema = (String)schemas.elementAt(i);
					  // A name with a dot after its first character is wrapped in single quotes:
					  // A.B becomes 'A.B', while .B and AB are left as they are. The wrapped form
					  // then goes through escapeQuotes like any other name.
					  if (schema != null && schema.indexOf(".") > 0)
					    schema = "'"+(String)schemas.elementAt(i)+"'";
				
					  bindings[0] = escapeQuotes(schema);
					  bindings[1] = streamType;
					  bindings[2] = escapeQuotes(streamName);
					  bindings[3] = escapeQuotes(queueName);
				  
			          if(dml)
			            bindings[4] = "TRUE";
			          else
			            bindings[4] = "FALSE";
			          if(ddl)
			            bindings[5] = "TRUE";
			          else
			            bindings[5] = "FALSE";
			          if(ruleSetType.equalsIgnoreCase("positive"))
			            bindings[6] = "TRUE";
			          else
			            bindings[6] = "FALSE";
			          if(udc == null || udc.trim().equals(""))	            
			            bindings[7] = "NULL";
			          else 
			            bindings[7] = "'"+udc.replace("'", "''")+"'";
		          
			          sql = doSubs(RulesSQLList.ADD_SCHEMA_RULES_GG,bindings);
			          // The previous iteration's statement is closed before a new one is prepared,
			          // so at most one is open at a time.
			          if(pstmt != null)
			            pstmt.close();
		    
			          pstmt = conn.prepareStatement(sql);
			          // Each iteration overwrites result, so the caller gets only the last
			          // schema's update count.
			          result = pstmt.executeUpdate();
			          pstmt.clearParameters(); 
			        }
			        if(pstmt != null)
			          pstmt.close();
		        }
	        }
	    }
	    catch(SQLException ex)
	    {
	    	throw ex;
	    }
	    finally
	    {
	      if(pstmt != null)
	        pstmt.close();      
	    }
	    return result;
	  }
	
	
	
  /***
   * Add a Table Rule
   * EMConnection        a EMConnection
   * dml                 a boolean flag
   * ddl                 a boolean flag
   * streamName          a string
   * streamType          a string
   * ruleSetType         a string
   * udc                 a string
   * tables              a Vector of table names
   * @return result of the last update, or -1 if none was run
 * @throws SQLException
   */
 @Override
 public  int createTableRule(EMConnection conn, boolean dml, boolean ddl, String streamName, String streamType,
                           String ruleSetType, String udc, Vector tables) throws SQLException
  {
	int result = -1;
	String queueName = null;
	String [] queues = null;
	PreparedStatement pstmt = null;
	String [] bindings = new String[8];
	String sql = "";
    try
    {
    	if (!conn.isVersionEqualOrHigher("12.1.0"))
    		return super.createTableRule(conn, dml,ddl,streamName,streamType,ruleSetType,udc, tables);
    	else
        {	
        if(streamType.equalsIgnoreCase("capture"))
        {
          queueName = getCaptureQueue(conn, streamName);
        }
        else if(streamType.equalsIgnoreCase("apply"))
        {
          queueName = getApplyQueue(conn, streamName);
        }
        else if(streamType.equalsIgnoreCase("propagation"))
        {
			// propagation is not handled
        }
          
        if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply"))
        {
	          // Same per-item loop as createSchemaRule, except the table names are used without
	          // the dot-quoting step. Each Vector element must be a String, or the cast fails.
	          int size = tables.size();

			  for(int i=0; i<size; i++)
			  {
				String tableName = (String)tables.elementAt(i);	              
				bindings[0] = escapeQuotes(tableName);
				bindings[1] = streamType;
				bindings[2] = escapeQuotes(streamName);
				bindings[3] = escapeQuotes(queueName);
		  
		          if(dml)
		            bindings[4] = "TRUE";
		          else
		            bindings[4] = "FALSE";
		          if(ddl)
		            bindings[5] = "TRUE";
		          else
		            bindings[5] = "FALSE";
		          if(ruleSetType.equalsIgnoreCase("positive"))
		            bindings[6] = "TRUE";
		          else
		            bindings[6] = "FALSE";
		          if(udc == null || udc.trim().equals(""))	            
		            bindings[7] = "NULL";
		          else 
		            bindings[7] = "'"+udc.replace("'", "''")+"'";
          
		          sql = doSubs(RulesSQLList.ADD_TABLE_RULES_GG,bindings);
		          if(pstmt != null)
		            pstmt.close();
		    
		          pstmt = conn.prepareStatement(sql);
		          // Only the last table's update count is kept and returned. An empty tables
		          // Vector returns -1.
		          result = pstmt.executeUpdate();
		          pstmt.clearParameters(); 
	        }
	        if(pstmt != null)
	          pstmt.close();
		}
		}
	}
    catch(SQLException ex)
    {
    	throw ex;
    }
    finally
    {
      if(pstmt != null)
        pstmt.close();      
    }
    return result;
  }
  
  
  /**
   * Creates subset rules one table at a time on 12.1+ databases, for capture or apply streams
   * only. Older databases go to the superclass.
   */
  @Override
  public int createSubsetRule(EMConnection conn,String streamName, String streamType,
                              Vector tables) throws SQLException
  {
    int result = -1;
    String queueName = null;
    String [] queues = null;
    PreparedStatement pstmt = null;
    String [] bindings = new String[5];
    String sql = "";
    try
    {
    	if (!conn.isVersionEqualOrHigher("12.1.0"))
    		return super.createSubsetRule(conn, streamName,streamType,tables);
    	else
        {		
        if(streamType.equalsIgnoreCase("capture"))
        {
          queueName = getCaptureQueue(conn, streamName);
        }
        else if(streamType.equalsIgnoreCase("apply"))
        {
          queueName = getApplyQueue(conn, streamName);
        }
        else if(streamType.equalsIgnoreCase("propagation"))
        {
			// propagation is not handled
        }
          
        if(streamType.equalsIgnoreCase("capture") || streamType.equalsIgnoreCase("apply"))
        {	
	        int size = tables.size();
	        for(int i=0; i<size; i++)
	        {
			  // Each element must be a String array with at least two entries. The first is the
			  // table name. The second is escaped and becomes the fifth binding of the subset
			  // template.
			  String[] data = (String[])tables.elementAt(i);
			  bindings[0] = escapeQuotes(data[0]);
			  bindings[1] = streamType;
			  bindings[2] = escapeQuotes(streamName);
			  bindings[3] = escapeQuotes(queueName);
			  bindings[4] = escapeQuotes(data[1]);
	      
			  sql = doSubs(RulesSQLList.ADD_SUBSET_RULES_GG,bindings);
			  if(pstmt != null)
			    pstmt.close();
	      
			  pstmt = conn.prepareStatement(sql);
			  // Every table gets its own statement. The earlier one is closed first, and result
			  // keeps only the last count.
			  result = pstmt.executeUpdate(); 
			  pstmt.clearParameters(); 	          
          }
	      if(pstmt != null)
	        pstmt.close();    
        }
        }
    }
    catch(SQLException ex)
    {
      throw ex;
    }
    finally
    {
      if(pstmt != null)
        pstmt.close();      
    }
    // -1 here means no subset statement ran: the stream type was propagation or unknown, or the
    // tables Vector was empty.
    return result;
  }
}// class
