package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Implements the abstract initialize() method of the EMObjectInitializer class.
 * Information about this class appears in the abstract EMObjectInitializer class documentation.
 */
public class ChainInitializer extends EMObjectInitializer {

  /**
   * Sets the state of this chain object's attributes by executing SQL calls.
   *
   *
   * @param attribute The chain attributes to initialize.
   * @param con The EM <code>Connection</code> object from which to initialize attributes
   * @exception AdminObjectException if there is an error in initializing the object.
   *
   */
  @Override
  public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException {
    // The cast fails unless the attributes passed in are ChainAttributes; schema name and chain
    // name must already be set, since they select the row.
    ChainAttributes chainAttr = (ChainAttributes) attribute;
    PreparedStatement stmt = null;
    ResultSet result = null;

    
    try {
      int paramIndex = 1;
      
      // A missing connection is turned into the same AdminObjectException as any other SQL
      // failure.
      if (con == null)
        throw new SQLException();
    
      // Converts the evaluation interval to minutes rounded to two places; for example, 1 day 2
      // hours 30 minutes 30 seconds gives 60*(24+2)+30+0.5 = 1590.5.
      stmt = con.prepareStatement("SELECT comments, enabled, round(60*(24*extract(day from evaluation_interval) + extract(hour from evaluation_interval)) + extract(minute from evaluation_interval) + extract(second from evaluation_interval)/60 , 2), rule_set_name, rule_set_owner, user_rule_set FROM all_scheduler_chains WHERE owner = ? AND chain_name = ?");
      // pass object names to prepared statement with setString()
      stmt.setString(paramIndex++, chainAttr.m_schemaName);
      stmt.setString(paramIndex++, chainAttr.name);
      result = stmt.executeQuery();
      
      // No matching row means the chain does not exist for this owner.
      if (result==null || !result.next())
        throw new AdminObjectException("Failed initialize object: object does not exist");
      
      int column = 1;
      ResultSet rs = result;

      chainAttr.setComments(rs.getString(column++));
      chainAttr.setEnabled(rs.getString(column++));

      // getInt truncates the rounded minutes, so 1590.5 becomes 1590; a null interval reads as 0.
      int interval = rs.getInt(column++);
      // Zero or less means no interval is set, stored as an empty string so the default option
      // stays chosen.
      String evalInterval = interval <=0 ? "" : interval + "";

      if(!evalInterval.equals(""))
      {
         chainAttr.setEvalIntervalRadio(ChainConstants.NON_DEFAULT_OPTION);
      }
      chainAttr.setEvalInterval(evalInterval); 
      chainAttr.setRulesetName(rs.getString(column++));
      chainAttr.setRulesetOwner(rs.getString(column++));
      chainAttr.setUserRuleset(rs.getString(column++));
   
     } catch (SQLException e) {
        throw new AdminObjectException("Failed initialize Chain object: "+e.getMessage());
    } finally {
      // Runs on success and failure alike, so the statement and result set are always released.
      JDBCUtil.close(stmt, result); 
    }
  } // end initialize
  
}
