/*
 * Holds one secure application role as read from DVSYS.DV$ROLE and turns edits of it into
 * DBMS_MACADM call texts. initializeData loads the row for the current id and then stores a clone
 * as the original object. buildEditSQL and hasAnyAttributeChanged compare against that snapshot,
 * so initializeData must run before an edit is built. buildCreateSQL and buildEditSQL hand
 * statement texts and binds to a JdbcPrepareStatement that is returned to the caller, while delete
 * goes straight to SecureApplRoleService.
 */
package oracle.sysman.db.dv.model.sar;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/***
 * This class is the model object, corresponding to the Secure Application Role page.
 *
 */

public class SecureApplRoleModel extends DVBaseModel implements Cloneable
{


  private static final Log4jLogger s_log = Log4jLogger.getInstance(SecureApplRoleModel.class);

  private Long ruleSetId;

  private String ruleName;

  /**
   * New roles start with "Y", and the text is passed as is to the enabled parameter of CREATE_ROLE
   * and UPDATE_ROLE.
   */
  private String enabled = "Y";

  private Long version;

  private String createdBy;

  private Date createDate;

  private String updatedBy;

  private Date updateDate;

  public SecureApplRoleModel()
  {
  }

  public void setRuleSetId(Long ruleSetId) 
  {
    this.ruleSetId = ruleSetId;
  }

  public Long getRuleSetId()
  {
    return ruleSetId;
  }

  public void setRuleName(String ruleName)
  {
    this.ruleName = ruleName;
  }

  public String getRuleName()
  {
    return ruleName;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getEnabled()
  {
    return enabled;
  }

  public void setVersion(Long version)
  {
    this.version = version;
  }

  public Long getVersion()
  {
    return version;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public void setCreateDate(Date createDate)
  {
    this.createDate = createDate;
  }

  public Date getCreateDate()
  {
    return createDate;
  }

  public void setUpdatedBy(String updatedBy)
  {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy()
  {
    return updatedBy;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate()
  {
    return updateDate;
  }

  /***
   * This method initializes data for the Secure Application Role details page
   */
  public void initializeData()
  {

    EMConnection conn = getEMConnection();
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    s_log.debug("@@@@InitializeData called in SecureApplRoleModel@@@@");


    // With an id of -1, nothing is loaded and no original snapshot is stored.
    if( getId() != -1 )
    {
      try
      {
        pStatement = conn.prepareStatement("SELECT ID#,ROLE,RULE_SET_ID#,RULE_NAME,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE" +
                                            " FROM DVSYS.DV$ROLE WHERE ID#=?");
        pStatement.setLong(1,getId());
        rs = pStatement.executeQuery();

        // ID# is the only filter. If several rows came back, the last one would win; if none do,
        // the fields keep their current values. getLong gives 0 for a NULL RULE_SET_ID# or
        // VERSION.
        while(rs.next())
        {
          setId(rs.getLong("ID#"));
          setName(rs.getString("ROLE"));
          setRuleSetId(rs.getLong("RULE_SET_ID#"));
          setRuleName(rs.getString("RULE_NAME"));
          setEnabled(rs.getString("ENABLED"));
          setVersion(rs.getLong("VERSION"));
          setCreatedBy(rs.getString("CREATED_BY"));
          setCreateDate(rs.getDate("CREATE_DATE"));
          setUpdatedBy(rs.getString("UPDATED_BY"));
          setUpdateDate(rs.getDate("UPDATE_DATE"));

        }
        // The snapshot is taken after the load so it holds the database values. Later setter calls
        // change only this object, and buildEditSQL finds them by comparing with the snapshot.
        setOriginalObject(clone());
      }
      catch(SQLException e)
      {
        s_log.error("Exception in initializeData" +e);
        // The SQLException is rewrapped as an unchecked exception so callers need no throws
        // clause; the finally block still closes the statement and result set.
        throw new IllegalStateException("Exception in initializeData", e);
      }
      finally
      {
        JDBCUtil.close(pStatement,rs);
      }
    }
  }

  /**
   * Returns what super.clone produces, or null when that throws CloneNotSupportedException.
   */
  protected Object clone()
  {
    SecureApplRoleModel sarModel = null;
    try
    {
      sarModel = (SecureApplRoleModel)super.clone();
    }
    catch (CloneNotSupportedException cnse)
    {

    }
    return sarModel;

  }

  public JdbcPrepareStatement buildCreateSQL()
  {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();

    String createSQL = SecureApplRoleSQLList.CREATE_SECURE_APP_ROLE_SQL;

    // The order must match CREATE_SECURE_APP_ROLE_SQL: role name, enabled flag, then ruleName
    // bound to rule_set_name.
    Object []bindings = new Object[] { getName(),getEnabled(),getRuleName()};

    jPrepStmt.addSqlString(createSQL,bindings);

  s_log.debug("The createSQL SQL is "+createSQL);
    return jPrepStmt;
  }

  public JdbcPrepareStatement buildEditSQL()
  {

    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
    SecureApplRoleModel origSecAppRole = (SecureApplRoleModel)getOriginalObject();
    ArrayList bindValues = new ArrayList();

    s_log.debug("origSecAppRole is"+origSecAppRole);

    // A name change is sent as RENAME_ROLE from the original name to the new one. It is queued
    // before the update because the update binds the new name. For example, renaming HR_APP to
    // HR_APP2 with enabled switched from Y to N queues RENAME_ROLE(HR_APP, HR_APP2) and then
    // UPDATE_ROLE(HR_APP2, N, rule).
    if(!getName().equals(origSecAppRole.getName()))
    {
      String renameSQl = SecureApplRoleSQLList.RENAME_SECURE_APP_ROLE_SQL; 
      Object []bindings = new Object[] {origSecAppRole.getName(), getName()};   
      jPrepStmt.addSqlString(renameSQl,bindings);
            
      s_log.debug("The rename SQL is "+renameSQl);               
    } 
    // Only enabled and ruleName changes add UPDATE_ROLE. With only a rename, the rename alone is
    // queued; with no change at all, the returned statement holds nothing.
    if( hasAnyAttributeChanged() )
    {
      String editSQL = SecureApplRoleSQLList.UPDATE_SECURE_APP_ROLE_SQL; 
      Object []bindings = new Object[] {getName(), getEnabled(), getRuleName()};   
      jPrepStmt.addSqlString(editSQL,bindings);

      s_log.debug("The editSQL SQL is "+editSQL);
    }
   
     
    return jPrepStmt;
  }

  /**
   * Uses equals on the snapshot's values and stops at the first difference; the name is not
   * compared here because buildEditSQL handles it with a rename.
   */
  private boolean hasAnyAttributeChanged()
  {
    SecureApplRoleModel origSecAppRole = (SecureApplRoleModel)getOriginalObject();
    boolean hasAttributeChanged = false;
    if(!origSecAppRole.getEnabled().equals(getEnabled()))
    {
      hasAttributeChanged = true;
    }
    else if(!origSecAppRole.getRuleName().equals(getRuleName()))
    {
      hasAttributeChanged = true;
    }
    return hasAttributeChanged;
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer("SecureApplRole[");

    buf.append("id=");
    buf.append(getId());
    buf.append(",");
    buf.append("role=");
    buf.append(getName());
    buf.append(",");
    buf.append("ruleSetId=");
    buf.append(ruleSetId);
    buf.append(",");
    buf.append("ruleName=");
    buf.append(ruleName);
    buf.append(",");
    buf.append("enabled=");
    buf.append(enabled);
    buf.append(",");
    buf.append("version=");
    buf.append(version);
    buf.append(",");
    buf.append("createdBy=");
    buf.append(createdBy);
    buf.append(",");
    buf.append("createDate=");
    buf.append(createDate);
    buf.append(",");
    buf.append("updatedBy=");
    buf.append(updatedBy);
    buf.append(",");
    buf.append("updateDate=");
    buf.append(updateDate);
    buf.append(",");
    buf.append("]");

    return buf.toString();

  }

  /***
   * Deletes the secure application role
   */
  public boolean delete() throws Exception
  {
    try
    {
      // The service commits on success and rolls back on failure; its exception reaches the caller
      // unchanged.
      return SecureApplRoleService.deleteSecureApplRole(getEMConnection(), this);
    }
    catch (Exception e)
    {
      throw e;
    }
  }


}
