package oracle.sysman.db.dv.model.dbopauth.proxyauth;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;

/**
 *
 * This class provides the model for a proxy user authorization
 */
public class DBProxyUserAuthorizationModel extends DVBaseModel 
{
  private String proxyUser = "";
  private String clientUser = "";
  
  /**
   * Both names are passed through ENQUOTE_NAME with FALSE, so they are quoted as given without
   * case folding; callers must supply names already in their stored case.
   */
  public static final String AUTHORIZE_SQL = 
    "DBMS_MACADM.AUTHORIZE_PROXY_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE));";
  public static final String UNAUTHORIZE_SQL = 
    "DBMS_MACADM.UNAUTHORIZE_PROXY_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE));";

  /**
   * default constructor
   */
  public DBProxyUserAuthorizationModel()
  {
  }
  
  /**
   * Reset the contents
   */
  public void reset()
  {
    // set invalid-id -1 for all the default items
    //
    setId(-1L);
    setOriginalObject(null);
    proxyUser = "";
    clientUser = "";
  }
  /**
   * @param proxyUser
   * @param clientUser
   */
  public DBProxyUserAuthorizationModel(String proxyUser, String clientUser)
  {
    super();
    this.clientUser = clientUser;
    this.proxyUser = proxyUser;
  }

  /**
   * @param proxyUser
   */
  public void setProxyUser(String proxyUser) {
    this.proxyUser = proxyUser;
  }

  public String getProxyUser() {
    return proxyUser;
  }

  /**
   * @param clientUser
   */
  public void setClientUser(String clientUser) {
    this.clientUser = clientUser;
  }

  public String getClientUser() {
    return clientUser;
  }

  /**
   * Build an SQL statement to authorize the proxy user using details from
   * this object model, and return it
   */
  @Override
  public JdbcPrepareStatement buildCreateSQL() 
  {
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    String[] bindVarValues = new String[2]; 
    bindVarValues[0] = getProxyUser();
    bindVarValues[1] = getClientUser();
    // Nothing is added when either name is null or blank, so the returned statement may be empty.
    if(getClientUser() != null && getProxyUser() != null && !getClientUser().trim().equals("") && !getProxyUser().trim().equals(""))
    {
      stmt.addSqlString(AUTHORIZE_SQL, bindVarValues);
    }
    return stmt;
  }
  
  /**
   * Build a SQL statement to edit the authorization using data edited by the
   * user on the UI, and return it
   */
  @Override
  public JdbcPrepareStatement buildEditSQL() 
  {
    String[] bindVarValues;
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    // The edit is done as unauthorize of the original pair followed by authorize of the new pair;
    // this order matters when only one side changed, as the old grant must go before the new one
    // is added.
    DBProxyUserAuthorizationModel originalModel = 
      (DBProxyUserAuthorizationModel)this.getOriginalObject();
    if(originalModel == null)
    {
      return stmt;
    }

    // Without a complete original pair there is nothing to revoke, so no change is made.
    if( originalModel.getClientUser() == null || 
        originalModel.getProxyUser() == null
    )
    {
      return stmt;
    }
    
    // Comparisons are exact and case-sensitive; if neither name changed, no statements are
    // produced.
    if( !(originalModel.getClientUser()).equals(getClientUser()) ||
        !(originalModel.getProxyUser()).equals(getProxyUser())
    )
    {
      bindVarValues = new String[2];
      bindVarValues[0] = originalModel.getProxyUser();
      bindVarValues[1] = originalModel.getClientUser();
      stmt.addSqlString(UNAUTHORIZE_SQL, bindVarValues);
      
      bindVarValues = new String[2];
      bindVarValues[0] = getProxyUser();
      bindVarValues[1] = getClientUser();
      stmt.addSqlString(AUTHORIZE_SQL, bindVarValues);
    }
    return stmt;
  }
  
  /**
   * Remove this proxy user authorization from the database
   */
  public void delete() throws Exception 
  {
    String[] bindVarValues; 
    JdbcPrepareStatement stmt = new JdbcPrepareStatement();
    // The connection is obtained again when executing; this first call's result is not used.
    getEMConnection(this.getTargetName(), this.getTargetType());
    
    // Only a null proxy user stops the delete; a null client user is still bound.
    if (getProxyUser() == null)
      return;
    
    bindVarValues = new String[2];
    bindVarValues[0] = getProxyUser();
    bindVarValues[1] = getClientUser();
    stmt.addSqlString(UNAUTHORIZE_SQL, bindVarValues);
    stmt.executeQuery(getEMConnection(this.getTargetName(), this.getTargetType()));
  }
}
