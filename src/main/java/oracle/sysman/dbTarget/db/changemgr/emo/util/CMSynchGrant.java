package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Abstract class that defines a grant of some kind. CMSynchGranteeWorkItems 
 * contain CMSynchGrants.
 *
 **/
public abstract class CMSynchGrant implements Comparable
{
  // The grantee on whose side this grant exists.
  private CMSynchGranteeWorkItem m_grantee      = null;
  // Whether this grant is a regrant.
  private boolean                m_regrant      = false;
  // Whether this grant was revoked already.
  private boolean                m_revoked      = false;
  // Whether this grant was processed already.
  private boolean                m_processed    = false;
  // Whether this grant is allowed to be granted by this user.
  private boolean                m_grantable    = true;
  // The grant state.
  private int                    m_state        = 1;

  // Enumerated-type-like constants for grant types.  Subclasses of
  // CMSynchGrant correspond to these types.
  public static final int SYS_PRIV_GRANT = 0;
  public static final int ROLE_GRANT = 1;
  /**
   * Value 2 is not used; grant types are 0, 1 and 3.
   */
  public static final int OBJ_PRIV_GRANT = 3;

  /**
   * Class constructor. Sets the grantee instance variable.
   * @param grantee The grantee on whose side we are finding the grants.
   **/
  public CMSynchGrant(CMSynchGranteeWorkItem grantee)
  {
    m_grantee = grantee;
  }

  /**
   * Method that returns an integer indicating the type of the grant.  This
   * integer is one of the class-defined type constants.
   *
   * @return The enumerated type constant value indicating the type of the 
   *         grant.
   **/
  abstract int getGrantType();

  /**
   * Protected method that sets the grantee for this grant.
   **/
  protected void setGrantee(CMSynchGranteeWorkItem grantee)
  {
    m_grantee = grantee;
  }

  /**
   * Protected method that returns the grantee for this grant.
   *
   * @return The grantee for this grant.
   **/
  protected CMSynchGranteeWorkItem getGrantee()
  {
    return m_grantee;
  }

  /**
   * Method that sets whether this is a regrant.
   **/
  void setRegrant(boolean regrant)
  {
    m_regrant = regrant;
  }

  /**
   * Method that returns whether this is a regrant.
   * @return true if the grant is regranted by the grantee.
   **/
  boolean getRegrant()
  {
    return m_regrant;
  }

  /**
   * Protected method that returns the name of the grantee for this grant.
   *
   * @return The grantee name for this grant.
   **/
  protected String getGranteeName()
  {
    // Throws if no grantee is set, which also breaks compareTo().
    return m_grantee.getName();
  }

  /**
   * Method that sets the state of this grant.
   **/
  protected void setState(int state)
  {
    m_state = state;
  }

  /**
   * Method that returns the state of this grant.
   **/
  protected int getState()
  {
    return m_state;
  }

  /**
   * Method that updates this grant's attributes using those of the passed
   * grant.
   *
   * The return value indicates whether the grant must be dropped and created.
   * This method returns true only if the regrant setting was changed.
   *
   * @param fromGrant A grant of the same type with possibly different attributes.
   **/
  boolean updateAttributes(CMSynchGrant fromGrant)
  {
    boolean mustDropCreate = false;

    // Do this check before casting to more specific types.
    if( getGrantType() != fromGrant.getGrantType() )
    {
      errorOutput("Mismatched grant types in CMSynchGrant.updateAttributes"); // resource OK
      return false;
    }

    // If the regrant setting is changed, then the grant must be dropped
    // and created.
    if( getRegrant() != fromGrant.getRegrant() )
    {
      setRegrant(fromGrant.getRegrant());
      mustDropCreate = true;
    }

    return mustDropCreate;
  }

  /**
   * Method that generates the DDL for any dependent scripting objects
   * that are associated with this grant.
   *
   * @return A vector of strings that are the DDL statements for any supporting
   *         scripting necessary to create this grant, or null.
   **/
  public Vector genDependentScriptDDL()
  {
    return null;
  }


  // Methods used in processing:

  /**
   * Return whether this grant was revoked already.
   *
   * @return true if already revoked.
   **/
  boolean wasRevoked()
  {
    return m_revoked;
  }

  /**
   * Set whether this grant was revoked already.
   *
   * @param r Whether the grant is now revoked due to processing.
   **/
  void setRevoked(boolean r)
  {
      m_revoked = r;
  }

  /**
   * Return whether this grant was processed already.
   *
   * @return true if already processed.
   **/
  boolean wasProcessed()
  {
    return m_processed;
  }

  /**
   * Set whether this grant was processed already.
   *
   * @param p Whether the grant is now processed due to processing.
   **/
  void setProcessed(boolean p)
  {
      m_processed = p;
  }

  /**
   * Method that returns whether our grant must be dropped and created along
   * with the grant passed.  If our regrant attribute is true indicating that
   * the grant is regranted, and the other grant is false indicating not
   * regranted, it returns false, otherwise it returns true.
   * @param targetGrant The grant to compare with.
   **/
  protected boolean mustDropCreate(CMSynchGrant targetGrant)
  {
    // Only the case regranted here and not in the target avoids a drop and recreate.
    if( getRegrant() && !targetGrant.getRegrant() )
      return false;
    return true;
  }

  /**
   * Set the grantable state for this grant.
   **/
  protected void setGrantable(boolean g)
  {
    m_grantable = g;
  }

  /**
   * Return the grantable state for this grant.
   **/
  boolean getGrantable()
  {
    return m_grantable;
  }

  /**
   * Return true if this grant is grantable and its grantee has been created.
   **/
  protected boolean canGrant()
  {
    // Grants are held back until their grantee work item is created.
    return m_grantable && getGrantee() != null && getGrantee().getIsCreated();
  }

  /**
   * Method that returns whether our grant must be revoked.  This will be true
   * when the state of this grant or of its grantee is 5 or 4.
   *
   * @return True if the grant must be revoked.
   **/
  protected boolean mustRevoke()
  {
    // Unlike mustGrant(), the grantee is not null-checked here, so a grantee must be set.
    return  m_state == 5 ||
            m_state == 4 ||
            getGrantee().getState() == 5 ||
            getGrantee().getState() == 4;
  }

  /**
   * Method that returns whether our grant must be granted.  This will be true
   * when the state of this grant or of its grantee is 2 or 4.
   *
   * @return True if the grant must be granted.
   **/
  protected boolean mustGrant()
  {
    return  m_state == 2 ||
            m_state == 4 ||
            getGrantee() != null &&
              ( getGrantee().getState() == 2 ||
                getGrantee().getState() == 4 );
  }

  /**
   * Put the DDL needed to revoke this grant as a step of the grantee.
   **/
  protected void putRevoke() throws SQLException
  {
    // The revoked flag makes repeated calls write the revoke step only once.
    if( mustRevoke() && !wasRevoked() )
    {
      preRevoke();
      getGrantee().putStep(getRevokeDDL());
      setRevoked(true);
    }
  }

  /**
   * This method is called prior to the putting of the revoke step.
   * Subclasses may override it.
   **/
  protected void preRevoke()
  {
  }

  /**
   * Put the DDL needed to create this grant as a step of the grantee.
   **/
  protected void putGrant() throws SQLException
  {
    // The processed flag keeps the grant step from being written twice.
    if( canGrant() && mustGrant()  && !wasProcessed() )
    {
      getGrantee().putStep(getGrantDDL());
      setProcessed(true);
    }
  }


  /**
   * Return the DDL to grant the privilege or role.
   *
   * @return The DDL to grant the privilege or role represented by this object.
   **/
  protected abstract String getGrantDDL();

  /**
   * Return the DDL to revoke the privilege or role.
   *
   * @return The DDL to revoke the privilege or role represented by this object.
   **/
  protected abstract String getRevokeDDL();

  /**
   * Method that is inherent in the Comparable interface. Compare first by
   * grant type, then by grantee name.
   **/
  public int compareTo(Object o)
  {
    CMSynchGrant otherGrant = (CMSynchGrant) o;

    // First, compare by grant type:
    int res = getGrantType() - otherGrant.getGrantType();
  
    // Then, compare by grantee name.
    if( res == 0 )
      res = this.getGranteeName().compareTo(otherGrant.getGranteeName());

    return res;
  }

  /**
   * Compare the generic regrant attribute.
   * @param otherGrant Second grant to be compared to this grant.
   **/
  protected boolean sameAttributes(CMSynchGrant otherGrant)
  {
    return this.m_regrant == otherGrant.getRegrant();
  }

  /**
   * Moderately protected method that lets subclasses write a message to the
   * grantee's diagOutput.
   * @param out String to place in diagOutput.
   **/
  protected boolean diagOutput(String out)
  {
    if( m_grantee != null )
    {
      m_grantee.diagOutput(out);
      return true;
    }
    return false;
  }

  /**
   * Moderately protected method that lets subclasses write a message to the
   * grantee's errorOutput.
   * 
   * @param out String to place in errorOutput.
   **/
  protected boolean errorOutput(String out)
  {
    if( m_grantee != null )
    {
      m_grantee.errorOutput(out);
      return true;
    }
    return false;
  }
}
