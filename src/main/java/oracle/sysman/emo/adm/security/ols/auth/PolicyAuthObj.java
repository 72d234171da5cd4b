/*
 * Models a label-security policy authorization for one policy, either for a set of users (type 0)
 * or for a program unit (type 1). All of its state lives in a PolicyAuthObjAttributes held as the
 * current attributes, and nearly every accessor casts that object and passes the call through to
 * it. The initializer and the SQL generator are created on first use and then reused.
 * getAuthObjName, getProgUnitFullName and the two validate methods choose their behaviour from the
 * type and from whether the object is being created. The validate methods place localized messages
 * in a caller-supplied table keyed by form field names.
 */
package oracle.sysman.emo.adm.security.ols.auth;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.sec.ols.PolicyAuthMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.security.ols.ListUtil;

public class PolicyAuthObj extends DBObject
{

  // Log4j Category reference
  private static final Log4jLogger s_log =
      Log4jLogger.getInstance("emo.security.ols");

  /**
   * Created on the first getInitializer call using the locale at that moment, then reused for the
   * life of this object.
   */
  private PolicyAuthObjInitializer policyAuthInitializer = null;

  /**
   * Created on the first getSQLGenerator call and reused afterwards.
   */
  private PolicyAuthObjSQLGenerator sqlGenerator = null;

  public PolicyAuthObj()
  {
    // Every accessor below casts the current attributes to PolicyAuthObjAttributes, so this
    // constructor must install that type before any getter or setter runs.
    setCurrentAttributes(new PolicyAuthObjAttributes());
    setOriginalAttributes(new PolicyAuthObjAttributes());
  }

  public EMObjectInitializer getInitializer()
  {
    if (policyAuthInitializer == null)
    {
      policyAuthInitializer = new PolicyAuthObjInitializer(getLocale());
    }
    return policyAuthInitializer;
  }

  public void initializeAll() throws AdminObjectException
  {
    // An object being created has nothing stored yet, so loading is skipped in that case.
    if (!isCreating())
    {
      this.initialize();
    }
  }

  /**
   * The cast holds because getInitializer in this class only ever returns a
   * PolicyAuthObjInitializer; the results are written into the current attributes using the
   * object's connection.
   */
  public void initializePolicyComps() throws AdminObjectException
  {
    ((PolicyAuthObjInitializer) getInitializer())
        .initializePolicyComps(getCurrentAttributes(),
                          getEMConnection());
  }

  public void initializeAuditOptions() throws AdminObjectException
  {
    ((PolicyAuthObjInitializer) getInitializer())
        .initializeAuditOptions(getCurrentAttributes(),
                                getEMConnection());
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (sqlGenerator == null)
    {
      sqlGenerator = new PolicyAuthObjSQLGenerator(); // do not need locale;
    }
    return sqlGenerator;
  }

  /**
   * For a multi-select create operation of user authorizations the
   * 'users' property holds the users to be created. So, return that
   * property value as a comma separated string.
   */
  public String getAuthObjName()
  {
    // For a user authorization that is being created, the name is the selected users joined with
    // commas, for example [SCOTT, HR] gives "SCOTT,HR" and an empty list gives "". In every other
    // case the single stored name is returned.
    if (isCreating() && getObjType() == 0)
    {
      ArrayList list = this.getUsers();
      StringBuffer buf = new StringBuffer("");
      for (int i = 0; i < list.size(); i++)
      {
        // A comma follows every element except the last, so the string never ends with a
        // separator.
        if (i != list.size() - 1)
        {
          buf.append((String) list.get(i) + ",");
        }
        else
        {
          buf.append((String) list.get(i));
        }
      }
      return buf.toString();
    }
    else
    {
      return ((PolicyAuthObjAttributes) getCurrentAttributes()).getName();
    }
  }

  /**
   * The policy authorization name.
   */
  public void setAuthObjName(String name)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).setName(name);
  }

  /**
   * The list of users that this policy authorization is to be applied to
   */
  public ArrayList getUsers()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).getUsers();
  }

  /**
   * Builds the same comma-joined string as getAuthObjName but ignores the type and create state;
   * the comma is placed before each element after the first, so [A, B, C] gives "A,B,C".
   */
  public String getFormattedUsers()
  {
    ArrayList list = ((PolicyAuthObjAttributes) getCurrentAttributes())
        .getUsers();
    StringBuffer buffer =  new StringBuffer("");
    for(int i = 0; i < list.size(); i++)
    {
      if(i==0)
      {
        // append returns the same buffer, so reassigning it has no effect on the result.
        buffer = buffer.append((String)list.get(i));
      }
      else
      {
        buffer = buffer.append(",").append((String)list.get(i));
      }
    }
    return buffer.toString();
  }

  public void setUsers(ArrayList users)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).setUsers(users);
  }

  /**
   * The policy authorization type: 0 for users, 1 for a program unit.
   */
  public int getObjType()
  {
    // 0 selects the user branches and 1 the program-unit branches in getAuthObjName and both
    // validate methods; other values match neither branch.
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).getType();
  }

  public void setObjType(int type)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).setType(type);
  }

  /**
   * Returns privilages specified in a comma seperated single string.
   */
  public String getPrivsString()
  {
    // Names are emitted in a fixed order (Profile Access, Full, Read, Write Up, Write Down, Write
    // Across, Comp Access) whatever order the flags were set in. For example Read plus Comp Access
    // gives "Read, Comp Access", and no flags gives "".
    StringBuffer privs = new StringBuffer("");

    // Stays true until the first name is written, which decides whether the next name needs a
    // leading ", ".
    boolean firstPriv = true;

    if (isPrivProfileAccess())
    {
      if (firstPriv)
      {
        privs.append("Profile Access");
        firstPriv = false;
      }
      else
      {
        privs.append(", Profile Access");
      }
    }

    if (isPrivFull())
    {
      if (firstPriv)
      {
        privs.append("Full");
        firstPriv = false;
      }
      else
      {
        privs.append(", Full");
      }
    }

    if (isPrivRead())
    {
      if (firstPriv)
      {
        privs.append("Read");
        firstPriv = false;
      }
      else
      {
        privs.append(", Read");
      }
    }

    if (isPrivWriteup())
    {
      if (firstPriv)
      {
        privs.append("Write Up");
        firstPriv = false;
      }
      else
      {
        privs.append(", Write Up");
      }
    }

    if (isPrivWritedown())
    {
      if (firstPriv)
      {
        privs.append("Write Down");
        firstPriv = false;
      }
      else
      {
        privs.append(", Write Down");
      }
    }

    if (isPrivWriteAccross())
    {
      if (firstPriv)
      {
        privs.append("Write Across");
        firstPriv = false;
      }
      else
      {
        privs.append(", Write Across");
      }
    }

    if (isPrivCompAccess())
    {
      if (firstPriv)
      {
        privs.append("Comp Access");
        firstPriv = false;
      }
      else
      {
        privs.append(", Comp Access");
      }
    }

    return privs.toString();
  }

  /**
   * Whether the "Read" privilege is set.
   */
  public boolean isPrivRead()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).isPrivRead();
  }

  public void setPrivRead(boolean privRead)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivRead(privRead);
  }

  /**
   * Whether the "Profile Access" privilege is set.
   */
  public boolean isPrivProfileAccess()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        isPrivProfileAccess();
  }

  public void setPrivProfileAccess(boolean privProfileAccess)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivProfileAccess(privProfileAccess);
  }

  /**
   * Whether the "Full" privilege is set.
   */
  public boolean isPrivFull()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).isPrivFull();
  }

  public void setPrivFull(boolean privFull)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivFull(privFull);
  }

  /**
   * Whether the "Writeup" privilege is set.
   */
  public boolean isPrivWriteup()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        isPrivWriteup();
  }

  public void setPrivWriteup(boolean privWriteup)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivWriteup(privWriteup);
  }

  /**
   * Whether the "Writedown" privilege is set.
   */
  public boolean isPrivWritedown()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        isPrivWritedown();
  }

  public void setPrivWritedown(boolean privWritedown)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivWritedown(privWritedown);
  }

  /**
   * Whether the "Write Across" privilege is set.
   */
  public boolean isPrivWriteAccross()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        isPrivWriteAccross();
  }

  public void setPrivWriteAccross(boolean privWriteAccross)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivWriteAccross(privWriteAccross);
  }

  /**
   * Whether the "Comp Access" privilege is set.
   */
  public boolean isPrivCompAccess()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        isPrivCompAccess();
  }

  public void setPrivCompAccess(boolean privCompAccess)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPrivCompAccess(privCompAccess);
  }

  /**
   * The max authorization label of the granted set
   */
  public String getMaxLevel()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getMaxLevel();
  }

  public void setMaxLevel(String maxLevel)
  {
    // Null, empty and whitespace-only input are all stored as null, so "  " becomes null while " S
    // " is kept untrimmed.
    if (maxLevel != null && !maxLevel.trim().equals(""))
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setMaxLevel(maxLevel);
    }
    else
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setMaxLevel(null);
    }
  }

  /**
   * The min authorization label of the granted set
   */
  public String getMinLevel()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getMinLevel();
  }

  public void setMinLevel(String minLevel)
  {
    // Blank input is normalized to null in the same way as the max level.
    if (minLevel != null && !minLevel.trim().equals(""))
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setMinLevel(minLevel);
    }
    else
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setMinLevel(null);
    }
  }

  /**
   * The default authorization label of the granted set
   */
  public String getDefLevel()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getDefLevel();
  }

  public void setDefLevel(String defLevel)
  {
    // Blank input is normalized to null in the same way as the max level.
    if (defLevel != null && !defLevel.trim().equals(""))
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setDefLevel(defLevel);
    }
    else
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setDefLevel(null);
    }
  }

  /**
   * The row level of the granted set
   */
  public String getRowLevel()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getRowLevel();
  }

  public void setRowLevel(String rowLevel)
  {
    // Blank input is normalized to null in the same way as the max level.
    if (rowLevel != null && !rowLevel.trim().equals(""))
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setRowLevel(rowLevel);
    }
    else
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setRowLevel(null);
    }
  }

  /**
   * The requested/declared set of compartments
   */
  public ListUtil getCompartments()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getCompartments();
  }

  public void setCompartments(ListUtil compartments)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setCompartments(compartments);
  }

  /**
   * The requested/declared set of groups
   */
  public ListUtil getGroups()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).getGroups();
  }

  public void setGroups(ListUtil groups)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).setGroups(groups);
  }

  /**
   * List of audit options of this authorization object
   */
  public List getAuditOptions()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getAuditOptions();
  }

  public void setAuditOptions(List auditOptions)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
              setAuditOptions(auditOptions);
  }

  /**
   * The policy name that has been selected for the authorization.
   */
  public String getPolicyName()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes())
        .getPolicyName();
  }

  public void setPolicyName(String policyName)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPolicyName(policyName);
  }

  /**
   * The list of policy groups that have been selected
   */
  public List getPolicyGroups()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getPolicyGroups();
  }

  public void setPolicyGroups(List policyGroups)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPolicyGroups(policyGroups);
  }

  /**
   * The list of policy compartments that have been selected
   */
  public List getPolicyComps()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getPolicyComps();
  }

  public void setPolicyComps(List policyComps)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPolicyComps(policyComps);
  }

  /**
   * Array of policy levels
   */
  public String[] getPolicyLevels()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes()).
        getPolicyLevels();
  }

  public void setPolicyLevels(String[] policyLevels)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setPolicyLevels(policyLevels);
  }

  /**
   * Returns the schema name of the program unit that will be affected by
   * the policy.
   */
  public String getProgUnitSchema()
  {
    return ((PolicyAuthObjAttributes) getCurrentAttributes())
        .getProgUnitSchema();
  }

  public void setProgUnitSchema(String progUnitSchema)
  {
    ((PolicyAuthObjAttributes) getCurrentAttributes()).
        setProgUnitSchema(progUnitSchema);
  }

  /**
   * Returns the full name of the program unit as 'schema.name', or only the
   * schema if no name is set.
   * Returns null if the schema is empty.
   *
   */
  public String getProgUnitFullName()
  {
    // Schema "HR" with name "PKG" gives "HR.PKG". Schema "HR" with a blank name gives "HR". A
    // blank schema gives null even when a name is set.
    if (getName() != null && !getName().trim().equals("")
        && getProgUnitSchema() != null
        && !getProgUnitSchema().trim().equals(""))
    {
      return ((PolicyAuthObjAttributes) getCurrentAttributes())
          .getProgUnitSchema()
          + "."
          + ((PolicyAuthObjAttributes) getCurrentAttributes()).getName();
    }
    else if (getProgUnitSchema() != null &&
             !getProgUnitSchema().trim().equals(""))
    {
      return ((PolicyAuthObjAttributes) getCurrentAttributes())
          .getProgUnitSchema();
    }

    return null;
  }

  public void setProgUnitFullName(String progUnitFullName)
  {

    // StringTokenizer skips empty tokens, so "HR..PKG" yields two tokens and ".PKG" yields the
    // single token "PKG". A null argument throws NullPointerException.
    StringTokenizer tokenizer = new StringTokenizer(progUnitFullName, ".");

    // With three or more tokens, as in "A.B.C", only the first two are used: the schema becomes
    // "A", the name becomes "B", and "C" is dropped.
    if (tokenizer.countTokens() >= 2)
    {
      if (tokenizer.hasMoreTokens())
      {
        ((PolicyAuthObjAttributes) getCurrentAttributes())
            .setProgUnitSchema(tokenizer.nextToken());
      }

      if (tokenizer.hasMoreTokens())
      {
        ((PolicyAuthObjAttributes) getCurrentAttributes()).setName(tokenizer
            .nextToken());
      }
    }
    else if (tokenizer.countTokens() == 1)
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setProgUnitSchema(tokenizer.nextToken());
      ((PolicyAuthObjAttributes) getCurrentAttributes()).setName(null);
    }
    else
    {
      ((PolicyAuthObjAttributes) getCurrentAttributes()).
          setProgUnitSchema(null);
      ((PolicyAuthObjAttributes) getCurrentAttributes()).setName(null);
    }
  }

  /**
   * Validates the client data; errors are put into the given table keyed by
   * the field name.
   *
   */
  public void validate(Hashtable errors)
  {

    // Checking the level first avoids building the message string when debug output is off.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObj:validate()  =>" +
          " VALIDATING THE CLIENT DATA.... ");
    }

    // The bundle is looked up on each call using this object's locale; getString throws
    // MissingResourceException for an absent key.
    ResourceBundle policyAuthMsgs = ResourceBundle.getBundle(
        PolicyAuthMsg.class.getName(), this.getLocale());

    boolean privsSpecified = false;


      // The empty-user check runs only while creating, so editing an existing user authorization
      // adds no error here. The program-unit checks run on both create and edit.
      if (this.getObjType() == 0 &&
          this.isCreating())
      {
        if (this.getUsers().size() == 0)
        {
          errors.put("dbUsersList", policyAuthMsgs.getString("NO_USERS_SELECT"));
        }
      }
      else if (this.getObjType() == 1)
      {
        // Both parts are required. For example, "HR" entered alone sets only the schema, which
        // fails here under the progUnitFullName key.
        if (this.getName() == null || this.getName().trim().equals("") ||
            this.getProgUnitSchema() == null ||
            this.getProgUnitSchema().trim().equals(""))
        {
          errors
              .put("progUnitFullName",
                    policyAuthMsgs.getString("PROG_UNIT_NAME_FORMAT"));
        }
        // check if any of the privilage columns are set
        if (this.isPrivCompAccess())
        {
          privsSpecified = true;
        }
        else if (this.isPrivFull())
        {
          privsSpecified = true;
        }
        else if (this.isPrivProfileAccess())
        {
          privsSpecified = true;
        }
        else if (this.isPrivRead())
        {
          privsSpecified = true;
        }
        else if (this.isPrivWriteAccross())
        {
          privsSpecified = true;
        }
        else if (this.isPrivWritedown())
        {
          privsSpecified = true;
        }
        else if (this.isPrivWriteup())
        {
          privsSpecified = true;
        }

        if (!privsSpecified)
        {
          // The message is attached to the privProfileAccess field, which is where a form would
          // show it.
          errors.put("privProfileAccess",
                     policyAuthMsgs.getString("NO_PRIVS_SPECIFIED"));
        }

      }

  }

  /**
   * Validates the client data of the privileges, levels, groups and
   * compartments of a user authorization.
   *
   */
  public void validateCompsPrivs(Hashtable errors)
  {

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicyAuthObj:validateCompsPrivs()  =>" +
          " VALIDATING THE CLIENT DATA.... ");
    }

    ResourceBundle policyAuthMsgs = ResourceBundle.getBundle(
        PolicyAuthMsg.class.getName(), this.getLocale());

    // Only user authorizations are checked here; any other type adds no entries.
    if (this.getObjType() == 0)
    {

      // none of the privilages have been set
      boolean privsSpecified = false;

      // check if any of the privilage columns are set
      if (this.isPrivCompAccess())
      {
        privsSpecified = true;
      }
      else if (this.isPrivFull())
      {
        privsSpecified = true;
      }
      else if (this.isPrivProfileAccess())
      {
        privsSpecified = true;
      }
      else if (this.isPrivRead())
      {
        privsSpecified = true;
      }
      else if (this.isPrivWriteAccross())
      {
        privsSpecified = true;
      }
      else if (this.isPrivWritedown())
      {
        privsSpecified = true;
      }
      else if (this.isPrivWriteup())
      {
        privsSpecified = true;
      }

      // none of the levels, groups or compartments are set
      boolean allCompsMissing = false;

      // few, but not all are missing the levels
      boolean fewLevelsMissing = false;

      // True only when all four levels are blank and both the group and compartment displayed
      // lists are empty.
      if (
          ( this.getMaxLevel() == null || this.getMaxLevel().
          trim().equals("")) &&
          ( this.getMinLevel() == null || this.getMinLevel().
          trim().equals("")) &&
          ( this.getDefLevel() == null || this.getDefLevel().
          trim().equals("")) &&
          ( this.getRowLevel() == null ||
          this.getRowLevel().trim().equals("")) &&
          this.getGroups().
          getDisplayedList().
          size() == 0 &&
          this.getCompartments().
          getDisplayedList().
          size() == 0)
      {
        allCompsMissing = true;
      }

      // Checked only when something was given. It becomes true if any of the four levels is blank,
      // for example when only groups are chosen, or when the max level is set and the others are
      // not.
      if(!allCompsMissing)
      {
        if (
       (this.getMaxLevel() == null || this.getMaxLevel().trim().equals("")) ||
       (this.getMinLevel() == null || this.getMinLevel().trim().equals("")) ||
       (this.getDefLevel() == null || this.getDefLevel().trim().equals("")) ||
       (this.getRowLevel() == null || this.getRowLevel().trim().equals("")))
        {
          fewLevelsMissing = true;
        }
      }

      // Both messages use the maxLevel key, so at most one is recorded. No privileges and nothing
      // else gives NO_PRIVS_COMPS_SPECIFIED. Privileges alone with nothing else gives no error.
      // Any incomplete set of levels gives FEW_LEVELS_NOT_SPECIFIED, whether or not privileges are
      // set.
      if (!privsSpecified && allCompsMissing)
      {
        errors.put("maxLevel",
            policyAuthMsgs.getString("NO_PRIVS_COMPS_SPECIFIED"));
      }
      else if (fewLevelsMissing)
      {
        errors.put("maxLevel",
            policyAuthMsgs.getString("FEW_LEVELS_NOT_SPECIFIED"));
      }
    }

  }

}
