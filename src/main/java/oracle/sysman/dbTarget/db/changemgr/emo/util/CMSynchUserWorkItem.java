package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.cmu.CMUtilComment;

/*
 * Create a 'USER' workitem.
 */
public
class CMSynchUserWorkItem
    extends CMSynchGranteeWorkItem
{
    /**
     * TreeMap keyed by the grant itself, so duplicates collapse and grants come out in their
     * natural order. This requires CMSynchObjectGrant to be Comparable.
     */
    private TreeMap m_grantsAsGrantor = null;


    /**
     * Work item of the user's default tablespace.
     */
    protected CMSynchWorkItem  m_defaultTSWI = null;

    /**
     * Keep track of whether or not we have determined the existence of the default
     * tablespace.
     */
    protected boolean          m_checkedDefaultTSExists = false;

    /**
     * Get the type name (used in diagnostics).
     *
     * @return String name of type.
     */
    protected String getTypeName()
    {
        return "USER";
    }

    /**
     * Check dependencies.
     *
     * Adds dependencies on the user's default tablespace, temporary
     * tablespace and non-default profile.
     *
     * @throws SQLException on db error
     */
    protected void checkDependencies()
        throws SQLException
    {
        super.checkDependencies();
    
        String    defaultTS = getAttribute(2,
                                           45);
        String    tempTS    = getAttribute(2,
                                           46);
        CMSynchWorkItem     theWI = null;
    
        // A null tablespace name adds no dependency. Dependency types 6, 7 and 8 (default
        // tablespace, temp tablespace, profile) are the ones parentExists ignores.
        if (defaultTS != null)
        {
            m_defaultTSWI = findDependencyObject(14,
                                                 null,
                                                 defaultTS);
            addDependency(m_defaultTSWI,
                          this,
                          6,
                          true,
                          2);
        }
        if (tempTS != null)
        {
            theWI = findDependencyObject(14,
                                         null,
                                         tempTS);
            addDependency(theWI,
                          this,
                          7,
                          true,
                          2);
        }

        String profile = getAttribute(2,
                                      47);
        // The DEFAULT profile gets no dependency, presumably because it is expected to exist on
        // every database.
        if((profile != null) && (!profile.equals("DEFAULT")))
         {
            theWI = findDependencyObject(18,
                                         null,
                                         profile);
            addDependency(theWI,
                          this,
                          8,
                          true,
                          2);
        }
    }

    /**
     * Tablespace and profile dependencies need no handling here; all
     * other dependencies are passed to the superclass.
     *
     * @param theDep, dependency being posted
     * @throws SQLException on error from child class
     */
    void parentExists(final CMSynchDependency theDep)
        throws SQLException
    {
        final CMSynchWorkItem  theWI = theDep.getParent();
        final int              state = theWI.getState();
        final int              myState = getState();
        final int              depType = theDep.getDependType();

        // Tablespace and profile parents need no state changes on this user, so they are not
        // passed to the superclass.
        switch (depType)
        {
            case 6:
            case 7:
            case 8:
                break;  // nothing..

            default:
            {
                super.parentExists(theDep);
                break;
            }
        }
    }
    /**
     * Override genRight to log an impact when the password cannot be
     * preserved because the source is 12.1 or later and the target is
     * older than 12.1.
     */
    @Override
    public void genRight() throws SQLException,Exception
    {
        super.genRight();
        // Only users being created or recreated (states 2 and 4) are affected, when the source is
        // 12.1 or later and the target is older.
        if ((getState() == 2 || getState() == 4) &&
            VersionUtil.compareVersion(
            	getSynchGen().getSourceDBVersion(), "12.1.0.0.0") >=
            	0 && VersionUtil.compareVersion(
                getSynchGen().getTargetDBVersion(), "12.1.0.0.0") < 0)
        {
          logImpact("SYSTEM_ERR",
                    "INFO_SEV",
                    new CMUtilComment("CANNOT_PRESERVE_V12_PASSWORD"),
                    new CMUtilComment("ACCOUNT_LOCKED_EXPIRED"),
                    this.getType(),
                    "",
                    this.getName());
        }
    }

    /**
     * Records an object grant for which this user is the grantor.
     */
    void addObjGrantAsGrantor(final CMSynchObjectGrant  og)
    {
        if (m_grantsAsGrantor == null)
        {
            m_grantsAsGrantor = new TreeMap();
        }
        m_grantsAsGrantor.put(og, og);
    }

    public void genRightDependents()
        throws SQLException,Exception
    {
      super.genRightDependents();
      if (m_grantsAsGrantor != null)
      {
          // Grants made by this user are placed after its dependents are generated.
          for(Iterator  grantsItr = m_grantsAsGrantor.values().iterator();
                        grantsItr.hasNext();)
          {
              CMSynchGrant grant = (CMSynchGrant) grantsItr.next();
              grant.putGrant();
          }
      }
    }

    /**
     * allows clients to check their WIs for having involved the
     * restricted set of "system" users.
     *
     * @param user may be either a schema or a user depending on call state of the worklets
     * @return boolean, true if the user is restricted.
     */
    static private List  m_restrictedSchemasList = null;
    /**
     * The list is filled lazily on first use with no synchronization. Matching is exact and
     * case-sensitive.
     */
    static
    boolean isRestrictedUserForGrants(final String user)
    {
        if (m_restrictedSchemasList == null)
        {
            m_restrictedSchemasList = new Vector();

            m_restrictedSchemasList.add("SYS");
            m_restrictedSchemasList.add("CTXSYS");
            m_restrictedSchemasList.add("PUBLIC");
        }
        if (m_restrictedSchemasList.contains(user))
        {
            return true;
        }
        return false;
    }

    static
    List getRestrictedUserList()
    {
        // Returns null until isRestrictedUserForGrants has been called at least once.
        return m_restrictedSchemasList;
    }

    protected CMSynchWorkItem getDefaultTablespaceWI()
        throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet         rs   = null;

        // Reached only when checkDependencies found no default tablespace; the name is then looked
        // up on the target and wrapped in a state 1 work item. If the user has no row, the result
        // stays null.
        if(m_defaultTSWI == null)
        {
            try
            {
                stmt = getSynchGen().getTargetConnection().prepareStatement(s_getDefaultTablespaceSQL);

                stmt.setString(1, getName());
                rs = stmt.executeQuery();
                if(rs.next())
                {
                    m_defaultTSWI = createWorkItem(14,
                                                   null,
                                                   rs.getString(1),
                                                   getSynchGen());
                    m_defaultTSWI.setState(1);
                }
            }
            catch(SQLException ex)
            {
                throw ex;
            }
            finally
            {
                JDBCUtil.close(stmt);
                JDBCUtil.close(rs);
            }
        }
        return m_defaultTSWI;
    }

    protected void checkDefaultTablespaceExists()
        throws SQLException
    {
        if(m_checkedDefaultTSExists)
            return;

        
        // Assumes m_defaultTSWI has already been set and is a tablespace work item; a null value
        // throws here. The impact is logged at most once per user.
        if(!((CMSynchTablespaceWorkItem)m_defaultTSWI).exists(getSynchGen().getTargetConnection()))
        {
            logImpact("USER_ERR", "ERROR_SEV",
                      new CMUtilComment("DEFAULT_TABLESPACE_DOES_NOT_EXIST", m_defaultTSWI.getName()),
                      new CMUtilComment("RESOLVE_DEFAULT_TABLESPACE_DOES_NOT_EXIST", m_defaultTSWI.getName()),
                      this.getType(), "", this.getName());
        }
        m_checkedDefaultTSExists = true;
    }

    /**
     * SQL to get the default tablespace attribute
     * ------------------------------------------------------------
     */
    static private String s_getDefaultTablespaceSQL =
                 new String("select DEFAULT_TABLESPACE from dba_users where username = ?");
}
