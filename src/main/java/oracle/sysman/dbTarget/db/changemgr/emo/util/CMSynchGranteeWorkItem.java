package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilComment;

/**
 * Class that represents a grantee work item.  A grantee is a user or role
 * that can have privileges granted to it.
 *
 **/
public abstract class CMSynchGranteeWorkItem extends CMSynchWorkItem {

  // Override setState() so that a grantee is never set to state 5 or 4.
  void setState(int newState)
  {
    // Requests for states 5 and 4 are silently ignored, so a grantee itself is never dropped.
    if( newState != 5 && newState != 4 )
      super.setState(newState);
  }

  // Grants owned by this grantee.  Grants may be for system privileges, roles
  // or objects.
  // Each grant or role assignment is an instance of a subclass of CMSynchGrant.
  // Key for grant Map is the grant object itself (which implements Comparable).
  // Values are the grants themselves.  This usage keeps grants ordered.
  private TreeMap  m_grants  = null;

  /**
   * Return whether the source has grants of the type indicated.
   **/
  boolean getSourceHasGrants(int forType)
  {
    return getSynchGen().sourceGrantsAvailable(forType);
  }


  // PROCESSING:

  /**
   * Method that is used to get dependents of an object work item.
   *
   * @param side The side to get dependents for.
   * @param autoInclude Passed on when finding the grants.
   *
   * @throws SQLException If exceptions occur.
   **/
  void getObjectDependents(int side, boolean autoInclude) throws SQLException
  {
    // If not an Oracle user or role, then get the grants from the synch
    // generator and distribute them to the appropriate work items.
    if( !CMSynchGenerator.isOracleUserOrRole(getName()) )
    {
      if( side == 2 )
      {
        Vector theGrants = getSynchGen().findSourceGrants(getType(), this, autoInclude);
        distributeGrants(theGrants, 2);
      }
      else // target side...
      {
        Vector theGrants = getSynchGen().findTargetGrants(getType(), this, autoInclude);
        distributeGrants(theGrants, 1);
      }
    }
  }

  /**
   * Method used to distribute a Vector of grants for the side indicated down
   * to the proper grantees, like function addGrantToGrantee, but for all grants.
   *
   * @param theGrants Vector containing the list of grants to include in distribute.
   * @param side The side that we are placing the distributed grants on.
   **/
  private void distributeGrants(Vector theGrants, int side)
  {
    if( theGrants != null )
    {
      int i = 0;
      Iterator grantsIter = theGrants.iterator();
      while(grantsIter.hasNext())
      {
        // This counter is never read.
        i++;
        CMSynchGrant grant = (CMSynchGrant)grantsIter.next();
        switch(grant.getGrantType())
        {
          case CMSynchGrant.SYS_PRIV_GRANT:
            addGrantToGrantee(grant, side);
            break;
          case CMSynchGrant.ROLE_GRANT:
            CMSynchRoleGrant rg = (CMSynchRoleGrant)grant;
            boolean isDuplicate = addGrantToGrantee(rg, side);
            // The role learns of the grant only on first insertion, so it is not recorded twice.
            if( !isDuplicate && rg.getRole() != null )
              rg.getRole().addGrantOfRole(rg);
            break;
          case CMSynchGrant.OBJ_PRIV_GRANT:
            CMSynchObjectGrant og = (CMSynchObjectGrant)grant;
            // Add the grant both to the grantee and to the grantor, and
            // to the object, if it is not a duplicate.
            isDuplicate = false;
            // The object grant is stored in its own grantee's map, which may differ from this one.
            if( og.getGrantee() != null )
              isDuplicate = og.getGrantee().addGrantToGrantee(og, side);
            if( !isDuplicate && og.getGrantor() != null )
              og.getGrantor().addObjGrantAsGrantor(og);
            if( !isDuplicate && og.getObject() != null )
              og.getObject().addObjectGrant(og);
            break;
          default:
            diagOutput(" Unknown grant type: " + grant.getGrantType()); // resource OK
            break;
        }
      }
    }
  }

  /**
   * Protected method to place a grant in this grantee's map.  If it is not
   * in the map, then it is added with an initial state.  If it is in the map,
   * then grant states are set to match between source and target.
   *
   * @param grant CMSynchGrant object to add to this grantee.
   * @param side Can be source (2) or target (1).
   *
   * @return Whether this grant is a duplicate of an existing grant.
   **/
  protected boolean addGrantToGrantee(CMSynchGrant grant, int side)
  {
    boolean duplicate = false;
    CMSynchGrant existingGrant;
    // Read before the map lookup; used only by the target-side branch.
    boolean sourceHasGrants = getSourceHasGrants(getType());

    // If there are no grants in this grantee's map yet, then instantiate
    // it.
    if( m_grants == null )
      m_grants = new TreeMap();

    // Look for an existing grant equal to the one being added (recall that
    // grants implement Comparable).
    existingGrant = (CMSynchGrant)m_grants.get(grant);

    // If the matching grant was found, then update the states to match.
    // If it was not found, then add the grant to the grantee work item's map.
    if( side == 2 )
    {
      if( existingGrant == null )
      {
        // A source-only grant starts in state 2, so it will be granted.
        grant.setState(2);
        m_grants.put(grant, grant);
      }
      else // existing grant found
      {
        duplicate = true;
        switch(existingGrant.getState())
        {
          // Only a target grant already marked for drop (5) is reconciled; other states are left
          // as they are.
          case 5:
            // If the grant's attributes match, then set the existing grant's
            // state back to 1.  Otherwise, update the existing grant's
            // attributes and set the state of both grants to 4 if it must be
            // dropped and created, or to 2 if not.
            if( grant.sameAttributes(existingGrant) )
              existingGrant.setState(1);
            else
            {
              // duplicate is already true; setting it again changes nothing.
              existingGrant.updateAttributes(grant);
              duplicate = true;
              if( grant.mustDropCreate(existingGrant) )
                grant.setState(4);
              else
                grant.setState(2);
              existingGrant.setState(grant.getState());
            }
            break;
          default:
            break;
        }
      }

      // Warn that a non-grantable object grant from a SYS grantor must be
      // granted manually.
      if( !grant.getGrantable() && grant.getState() != 1 )
      {
        if( grant instanceof CMSynchObjectGrant && ((CMSynchObjectGrant)grant).getIsSysGrantor() )
        {
          CMSynchObjectGrant objGrant = (CMSynchObjectGrant)grant;
          objGrant.getObject();
          logImpact("USER_ERR", "WARNING_SEV",
              new CMUtilComment("SYS_OBJECT_GRANTOR", objGrant.getPrivilegeName(), getName()),
              new CMUtilComment("GRANT_PRIV_MANUALLY"), // resource OK
              objGrant.getObjectType(), objGrant.getObjectSchema(), objGrant.getObjectName());
        }
      }
    }
    // If this is a grant on the target, then flag it for drop if target-only
    // objects are dropped and the source has grants of this type.
    else // target side
    {
      if( existingGrant == null )
      {
        // Target-only grants are dropped only when that option is on and the source reported
        // grants of this type, so a source without grant data never causes revokes.
        if( getSynchGen().getDropTargetOnlyObjects() && sourceHasGrants )
          grant.setState(5);
        else
          grant.setState(1);
        m_grants.put(grant,grant);
      }
      else // existing grant found on source
      {
        duplicate = true;
        switch(existingGrant.getState())
        {
          // Only a pending source grant (2) is matched; a matching target grant cancels the grant
          // step.
          case 2:
            // If the grant's attributes match, then set the existing grant's
            // state back to 1.  Differing target grants are left as they are.
            if( grant.sameAttributes(existingGrant) )
            {
              existingGrant.setState(1);
            }
            break;
          default:
            break;
        }
      }
    }

    return duplicate;
  }

  /**
   * Revoke the grants that must be revoked.
   **/
  public void genLeftDependents() throws SQLException, Exception
  {
    if( m_grants != null )
    {
      // TreeMap iteration follows compareTo(): type first, then grantee name.
      Iterator grantsItr = m_grants.values().iterator();
      while(grantsItr.hasNext())
      {
        CMSynchGrant grant = (CMSynchGrant)grantsItr.next();
        grant.putRevoke();
      }
    }
  }

  /**
   * Grant the grants that must be granted.
   **/
  public void genRightDependents() throws SQLException, Exception
  {
    if( m_grants != null )
    {
      Iterator grantsItr = m_grants.values().iterator();
      while(grantsItr.hasNext())
      {
        CMSynchGrant grant = (CMSynchGrant)grantsItr.next();
        grant.putGrant();
      }
    }
  }

  /**
   * Return the grants.
   **/
  protected TreeMap getGrants()
  {
    return m_grants;
  }
}
