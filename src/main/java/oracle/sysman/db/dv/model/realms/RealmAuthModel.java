/*
 * Holds one realm authorization (grantee, authorizing rule set, option code and audit columns) and
 * ties it to a parent realm whose id and name it copies. When a parent realm is attached, the
 * three-argument constructor and setAuthOptions both turn the numeric option code into its text by
 * querying DV$CODE over the parent realm's connection. So the parent must be in place before the
 * options are set if the text is wanted. equals compares grantee, rule set name and option code so
 * that the authorizations of two realms can be diffed, and clone copies through super.clone().
 */
package oracle.sysman.db.dv.model.realms;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Realm Auth Model for interacting with DV$REALM_AUTH
 *
 */
public class RealmAuthModel extends DVBaseModel implements Cloneable
{

  //Get the correct authorization option for the Authorization
  public static final String CODE_LIST_SQL =
    "SELECT CODE,VALUE FROM DVSYS.DV$CODE WHERE CODE_GROUP='REALM_OPTION' AND CODE=?";

  private Long realmId;
  private String realmName;
  private String grantee;
  private Long authRuleSetId;
  private String authRuleSetName;
  /**
   * Defaults to 0 so a model built with the no-argument constructor still has a non-null code for
   * equals and toString.
   */
  private Long authOptions = 0L;
  /**
   * Text looked up for authOptions; stays null until set, and becomes "" when the lookup finds no
   * row, has no parent, or fails.
   */
  private String authOptionsMeaning;

  private Long version;
  private String createdBy;
  private Date createDate;
  private String updatedBy;
  private Date updateDate;
  
  //Holds the parent Realm object
  private RealmModel parentRealmObject;
  
  /**
   * The Instantiate the Log4jLogger object.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(RealmAuthModel.class);
  
  /**
   * Copies the realm's id and name once, so later changes to the realm are not reflected here; a
   * null realm throws NullPointerException at realm.getId().
   */
  public RealmAuthModel(RealmModel realm)
  {
    parentRealmObject = realm;
    realmId = realm.getId();
    realmName = realm.getName();
  }
  /**
   * Chaining to this(realm) sets parentRealmObject first, so the option text is fetched right
   * away; authOptions must be non-null because toString() is called on it.
   */
  public RealmAuthModel(RealmModel realm, String grantee,
                        Long authOptions, String authRuleSetName)
  {
    this(realm);
    this.grantee = grantee;
    this.authRuleSetName = authRuleSetName;
    this.authOptions = authOptions;
    if (parentRealmObject != null) {
      setAuthOptionsMeaning(getAuthOptionMeaningForCode(authOptions.toString()));
    }
  }
  /**
   * Leaves the parent, realm id and name null; no option text is looked up until a parent is set
   * and setAuthOptions is called again.
   */
  public RealmAuthModel()
  {
    
  }
  public void setRealmId(Long realmId)
  {
    this.realmId = realmId;
  }

  public Long getRealmId()
  {
    return realmId;
  }

  public void setRealmName(String realmName)
  {
    this.realmName = realmName;
  }

  public String getRealmName()
  {
    return realmName;
  }

  public void setGrantee(String grantee)
  {
    this.grantee = grantee;
  }

  public String getGrantee()
  {
    return grantee;
  }

  public void setAuthRuleSetId(Long authRuleSetId)
  {
    this.authRuleSetId = authRuleSetId;
  }

  public Long getAuthRuleSetId()
  {
    return authRuleSetId;
  }

  public void setAuthRuleSetName(String authRuleSetName)
  {
    this.authRuleSetName = authRuleSetName;
  }

  public String getAuthRuleSetName()
  {
    return authRuleSetName;
  }

  /**
   * With a parent set, each call runs one query, e.g. setAuthOptions(1L) looks up CODE '1' in the
   * REALM_OPTION group; a null argument then throws NullPointerException.
   */
  public void setAuthOptions(Long authOptions)
  {
    this.authOptions = authOptions;
    if (parentRealmObject != null) {
      setAuthOptionsMeaning(getAuthOptionMeaningForCode(authOptions.toString()));
    }

  }

  public Long getAuthOptions()
  {
    return authOptions;
  }

  public void setAuthOptionsMeaning(String authOptionsMeaning)
  {
    this.authOptionsMeaning = authOptionsMeaning;
  }

  public String getAuthOptionsMeaning()
  {
    return authOptionsMeaning;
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

  /**
   * Replacing the parent does not refresh realmId, realmName or the option text.
   */
  public void setParentRealmObject(RealmModel parentRealmObject )
  {
    this.parentRealmObject = parentRealmObject;
  }

  public RealmModel getParentRealmObject()
  {
    return parentRealmObject;
  }

  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer("RealmAuthModel[");
    buf.append("id=");
    buf.append( getId());
    buf.append( "," );
    buf.append("realmId=");
    buf.append( realmId);
    buf.append( "," );
    buf.append("realmName=");
    buf.append( realmName);
    buf.append( "," );
    buf.append("grantee=");
    buf.append( grantee);
    buf.append( "," );
    buf.append("authRuleSetId=");
    buf.append( authRuleSetId);
    buf.append( "," );
    buf.append("authRuleSetName=");
    buf.append( authRuleSetName);
    buf.append( "," );
    buf.append("authOptions=");
    buf.append( authOptions);
    buf.append( "," );
    buf.append("authOptionsMeaning=");
    buf.append( authOptionsMeaning);
    buf.append( "," );
    buf.append("version=");
    buf.append( version);
    buf.append( "," );
    buf.append("createdBy=");
    buf.append( createdBy);
    buf.append( "," );
    buf.append("createDate=");
    buf.append( createDate);
    buf.append( "," );
    buf.append("updatedBy=");
    buf.append( updatedBy);
    buf.append( "," );
    buf.append("updateDate=");
    buf.append( updateDate);
    buf.append( "," );
    buf.append("]");
    return buf.toString();
  }
   
  //Overriding clone() to support realm authorization cloning
    @Override
    protected Object clone()
    {
      // If super.clone() throws CloneNotSupportedException, the error is logged and null is
      // returned, so callers should expect a null result.
      RealmAuthModel clone = null;
    try{
      clone = (RealmAuthModel)super.clone();
    }
    catch(CloneNotSupportedException e){
      //This Should never happen - Dont translate this message
      s_log.error("Cloning Failed" + e);
    }
    return clone;
    }
  
  //Override equals method so that Realm Auth Objects are comparable
  //Used for diff'ing Realm Auths between two realms
  @Override
  public boolean equals(Object obj)
  { 
    
    if(!(obj instanceof RealmAuthModel) || obj == null){
        return false;
      }      
        RealmAuthModel realmAuthObj = (RealmAuthModel)obj;
        
        // Grantee is compared with equals on this object's value, so a null grantee here throws
        // NullPointerException; rule set names match when both are null or both are equal strings.
        // Example: grantee HR, no rule set, options 1 on both sides gives true, while options 1
        // against 0 gives false.
        if(getGrantee().equals(realmAuthObj.getGrantee()) && 
           ((getAuthRuleSetName() != null && realmAuthObj.getAuthRuleSetName() != null && getAuthRuleSetName().equals(realmAuthObj.getAuthRuleSetName())) 
             ||  (getAuthRuleSetName() == null && realmAuthObj.getAuthRuleSetName() == null)) && 
             getAuthOptions().equals(realmAuthObj.getAuthOptions())){
            
            //Two Realm Auth objects are deemed eqal when Grantee, AuthRuleSet and AuthOptions are equal
         return true;
      }
        
    return false;
  }
  
  /**
   * Returns "" when there is no parent, when no row matches, or when any exception occurs
   * (logged); only the statement and result set are closed, and the parent's connection is left
   * open.
   */
  public String getAuthOptionMeaningForCode(String code)
  {
    String value = "";
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    
    if(parentRealmObject == null)
      return value;
    try
    {
      // Get the parent realm's connection.
      EMConnection conn = parentRealmObject.getEMConnection();
           pStatement = conn.prepareStatement(CODE_LIST_SQL);
	  pStatement.setString(1,code);
          rs = pStatement.executeQuery();     
          // Only the first matching row is read.
          if (rs.next())
          {
            value = rs.getString("VALUE");
          }
        }
    catch (Exception e)
     {
       s_log.error(e);
       return value;
     }
     finally
     {
       JDBCUtil.close(pStatement, rs);
     }
    return value;
  }
}
