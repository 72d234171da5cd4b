/*
 * Builds the lists of Oracle SQL statements that create, alter or drop a database user, working
 * from a User object's current and original attributes so that an edit emits only the clauses that
 * changed. getCreateSQLs and getEditSQLs both go through getDefinitionSQLs. It assembles one
 * CREATE or ALTER USER statement from the private clause builders, puts it ahead of the grant
 * statements from the inherited granteeSQLs, then appends proxy-connect and container-data
 * statements. Each clause builder compares current with original attributes and returns an empty
 * string when it has nothing to add. When the user sits in a container database's root context,
 * statements gain a CONTAINER clause.
 */
package oracle.sysman.emo.adm.security.user;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.security.GranteeSQLGenerator;
import oracle.sysman.emo.adm.security.ParamList;

public class UserSQLGenerator extends GranteeSQLGenerator
{
  /**
   * Shared instance, created lazily by getInstance; the private constructor makes getInstance the
   * only way to obtain one.
   */
  private static UserSQLGenerator s_instance = null;
  public static UserSQLGenerator getInstance()
  {
    if (s_instance == null)
      s_instance = new UserSQLGenerator();

    return s_instance;
  }

  private UserSQLGenerator()
  {
  }


  //
  // Create the SQL statements to create this user
  //
  public Vector getCreateSQLs(BaseAdminObject object)
  {
    // Passing true makes every clause builder emit its clause regardless of whether the attribute
    // changed.
    return getDefinitionSQLs(object, true, ALL_SQL);
  }

  //
  // Create the SQL statements to edit this user
  //
  public Vector getEditSQLs(BaseAdminObject object)
  {
    // Passing false makes each clause builder diff current against original attributes, so only
    // changed settings produce SQL.
    return getDefinitionSQLs(object, false, ALL_SQL);
  }

  /**
   * The privs filter selects which statement groups are produced: the user statement for ALL_SQL
   * or GRANTEE_ONLY, grantee statements for ALL_SQL, PRIVS_ONLY or DEFAULT_ROLES_ONLY. Proxy and
   * container-data statements are appended whatever the filter.
   */
  private Vector getDefinitionSQLs(BaseAdminObject object,
                                   boolean isCreating,
                                   short privs)
  {
    Vector          sqls = new Vector();
    Vector          granteeSQLs = new Vector();
    User            user = (User)object;

    //
    // CREATE USER / ALTER USER statement
    //
    if ( (privs == ALL_SQL)  || (privs == GRANTEE_ONLY) )
    {
      ParamList         subs = new ParamList();
      String            authenticationClause =
        _authenticationClause(user, isCreating);

      // The user name goes into the substitution list only when at least one clause is non-empty.
      // On create, _profileClause always returns text, so the name is always added.
      if (!_accountstatusClause(user, isCreating).equals("")
          || !_quotaClause(user, isCreating).equals("")
          || !_tablespaceClause(user, isCreating).equals("")
          || !_passwdexpireClause(user, isCreating).equals("")
          || !authenticationClause.equals("")
          || !_profileClause(user, isCreating).equals(""))
        subs.addItem(user.getName());

      // profile
      subs.addItem(_profileClause(user, isCreating));

      // authentication (password, external, or global)
      subs.addItem(authenticationClause);

      // password expire
      subs.addItem(_passwdexpireClause(user, isCreating));

      // tablespaces
      subs.addItem(_tablespaceClause(user, isCreating));

      // The order of addItem calls must match the order of the %s slots in the format string, so
      // clauses land in the statement in this sequence.
      if (isCreating)
      {
        // quota clause
        subs.addItem(_quotaClause(user, isCreating));

        // account status
        subs.addItem(_accountstatusClause(user, isCreating));


        // A common user in the root of a container database gets CONTAINER=ALL so that the user is
        // created across all containers.
        if(user.isCDBTarget() && user.isRootContext())
          sqls.add(doShowSQLText("CREATE USER \"%s\" %s%s%s%s%s%s%s%s CONTAINER=ALL",
                                 subs));
        else
          sqls.add(doShowSQLText("CREATE USER \"%s\" %s%s%s%s%s%s%s%s",
                                 subs));
      }
      else
      {

        // An edit that changes none of these settings emits no ALTER USER at all, rather than a
        // bare statement with no clauses.
        if (!_accountstatusClause(user, isCreating).equals("")
            || !_quotaClause(user, isCreating).equals("")
            || !_tablespaceClause(user, isCreating).equals("")
            || !_passwdexpireClause(user, isCreating).equals("")
            || !authenticationClause.equals("")
            || !_profileClause(user, isCreating).equals(""))
        {

          // quota clause
          subs.addItem(_quotaClause(user, isCreating));

          // account status
          subs.addItem(_accountstatusClause(user, isCreating));

          // ALTER USER
          if(user.isCDBTarget() && user.isRootContext())
            sqls.add(doShowSQLText("ALTER USER \"%s\" %s%s%s%s%s%s%s%s CONTAINER=ALL",
                                   subs));
          else
            sqls.add(doShowSQLText("ALTER USER \"%s\" %s%s%s%s%s%s%s%s",
                                   subs));
        }
      } //else
    } //if SQL_ALL

    //
    // SQL-generation code for the Grantee here
    //
    if ( (privs == ALL_SQL)  || (privs == PRIVS_ONLY) ||
         (privs == DEFAULT_ROLES_ONLY))
    {
      // Grants are computed for the same object and filter, in create or edit mode matching
      // isCreating.
      granteeSQLs = granteeSQLs(object, privs, isCreating);

      if (granteeSQLs.size() != 0)
      {
        // sqls holds at most one statement here, the CREATE or ALTER USER, so inserting it at
        // index 0 puts it ahead of the grants that depend on the user existing.
        if (sqls.size() != 0)
          for (int i = 0; i < sqls.size(); i++)
            granteeSQLs.insertElementAt(sqls.elementAt(i), 0);

        // If there are no grant statements, sqls is kept as is; otherwise the merged grant vector
        // becomes the result.
        sqls = granteeSQLs;
      }
    }

    // Proxy Users Clause
    String[] pc=proxyUsersClause(user, isCreating);
    // Proxy statements come after the user statement and grants, because they refer to a user that
    // must already exist.
    if (pc!=null)
    {
     for (int k=0;k<pc.length;k++)
       sqls.addElement(pc[k]);
    }

    // ALTER USER <proxied users> ... GRANT CONNECT THROUGH The User
    String[] upc=usersProxiedForClause(user, isCreating);
    // This covers the reverse direction, in which other users connect through this one.
    if (upc!=null)
    {
     for (int j=0;j<upc.length;j++)
       sqls.addElement(upc[j]);
    }

    // Containers for which the user has common privileges
    if(user.isRootContext())
    {
      // Container-data statements are only produced in the root context; in create mode this
      // always yields one statement, either ADD or SET DEFAULT.
      String[] cdc=containerDefaultDataAccessClause(user, isCreating);
      if (cdc!=null)
      {
        for (int j=0;j<cdc.length;j++)
        sqls.addElement(cdc[j]);
      }
    }
    // Vector.toString renders a single element as "[element]", so this clears the list when its
    // only entry is an ALTER USER with no clauses after the name.
    if(sqls.toString().equals("[ALTER USER \""+user.getName()+"\" ]"))
        sqls.removeAllElements();
    return sqls;
  }

  //
  // Create the SQL statements to drop this user
  //
  public Vector getDropSQLs(DBObject object)
  {
    // Sized for exactly one statement, since dropping a user needs only one.
    Vector v = new Vector(1);
    v.addElement(getDropSQL(object));
    return v;
  }

  private String getDropSQL(DBObject object)
  {
    // The quoted %s receives the user name via doSubs, keeping mixed-case names intact.
    String     sql = "DROP USER \"%s\"";
    User       user = (User)object;
    String bindings[] = new String[1];
    bindings[0] = user.getName();

    return doSubs(sql, bindings);
  }

  private String getTableSpacesSQL(DBObject object)
  {
    // Lists tablespace names whose status is not INVALID, sorted alphabetically.
    return "SELECT tablespace_name FROM " +
                          "sys.dba_tablespaces WHERE " +
                          "STATUS != 'INVALID' " +
                          "ORDER BY tablespace_name";
  }


  // Get the authentication clause (0 = password, 1 = external, 2 = global)
  private String _authenticationClause(DBObject object,
                                       boolean createSQL)
  {
    // The attributes are cast through Object because getCurrentBaseAttributes is not declared to
    // return UserAttributes.
    UserAttributes    current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    String            tempStr = "";

    // An authenticationType outside 0 to 2 matches no branch and yields an empty clause.
    if (current.authenticationType == 0)
      tempStr += _passwordClause(object, createSQL);
    else if (current.authenticationType == 1)
      tempStr += _externalClause(object, createSQL);
    else if (current.authenticationType == 2)
      tempStr += _globalClause(object, createSQL);
    return tempStr;
  }

   // Proxy Users Clause
  private String[] proxyUsersClause(DBObject object,
                                    boolean createSQL)
  {
    // Builds GRANT/REVOKE CONNECT THROUGH statements in which this user lets the listed users act
    // as proxies for it. Edit mode returns zero to two statements, and create mode always returns
    // exactly one.
    String[] sqlList=null;
    UserAttributes current;
    UserAttributes original;

    // Original attributes are only read in edit mode, where they are diffed against the current
    // list.
    current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    // For CREATE SQL
    //    ALTER USER The User GRANT CONNECT THROUGH


    if (createSQL==false)
    {
       // ALTER USER The User GRANT CONNECT THROUGH The user to be GRANTED
       // ALTER USER The User REVOKE CONNECT THROUGH The user to be REVOKED

       // 1) Get Added item list and Deleted item list.
       // 2) Create Added SQL and DeletedSQL

       ProxyUsersItemList addedProxyUsersList = new ProxyUsersItemList();
       ProxyUsersItemList deletedProxyUsersList = new ProxyUsersItemList();
       ProxyUsersItemList oldProxyUsersList = new ProxyUsersItemList();
       ProxyUsersItemList newProxyUsersList = new ProxyUsersItemList();

       // diff fills the four lists passed in; entries placed in addedProxyUsersList become the
       // GRANT statement and those in deletedProxyUsersList become the REVOKE statement.
       SortedList.diff(original.proxyUsersList, current.proxyUsersList,
                       deletedProxyUsersList, addedProxyUsersList,
                       oldProxyUsersList, newProxyUsersList, 1);

       // check size of added list.
       // check size of deleted list.

       int addedSize = addedProxyUsersList.size();
       int revokedSize =  deletedProxyUsersList.size();
       int numElem = 0;
       int index = 0;
       if (addedSize>0)
         numElem++;
       if (revokedSize>0)
         numElem++;

       // The array is sized to the number of non-empty groups, for example 2 when both grants and
       // revokes exist and 0 when nothing changed, so index never overruns it.
       sqlList = new String[numElem];

       String sqlItem = "";
       for (int i = 0; i<addedSize;i++)
       {
         ProxyUserItem item =
         (ProxyUserItem) addedProxyUsersList.elementAt(i);

         // Names are quoted and comma-joined; with users A and B this gives "A","B".
         if (i!=0)
           sqlItem += ",\""+item.name+"\"";
         else
           sqlItem = "\""+item.name+"\"";
       }

       if(addedSize > 0)
       {
        // The user's name is wrapped in quotes, while the proxy names are already quoted by the
        // join loop.
        if(object.isCDBTarget() && object.isRootContext())
          sqlList[index] = " ALTER user \"" + current.name +
                         "\" GRANT CONNECT THROUGH " + sqlItem + " CONTAINER=ALL";
        else
          sqlList[index] = " ALTER user \"" + current.name +
                         "\" GRANT CONNECT THROUGH " + sqlItem;
         index ++;
       }

       // sqlItem still holds the grant list here, but the i == 0 branch overwrites it, so the
       // revoke list starts fresh.
       for (int i=0; i<revokedSize; i++)
       {
         ProxyUserItem item = (ProxyUserItem)deletedProxyUsersList.elementAt(i);

         if (i!=0)
           sqlItem += ",\""+item.name+"\"";
         else
           sqlItem = "\""+item.name+"\"";
       }

       // index is 1 here if a grant statement was stored first, otherwise 0.
       if (revokedSize > 0)
       {
        if(object.isCDBTarget() && object.isRootContext())
          sqlList[index] = " ALTER user \"" + current.name +
                         "\" REVOKE CONNECT THROUGH " + sqlItem +" CONTAINER=ALL";
        else
          sqlList[index] = " ALTER user \"" + current.name +
                         "\" REVOKE CONNECT THROUGH " + sqlItem;
       }



    }
    else
    {
      // In create mode the single slot stays as an empty string when there are no proxy users, and
      // getDefinitionSQLs appends it as is.
      sqlList = new String[1];

      sqlList[0] = "";
      String sqlItem = "";
      for (int i=0; i< current.proxyUsersList.size(); i++)
      {
        ProxyUserItem item =
        (ProxyUserItem) current.proxyUsersList.elementAt(i);

        if (i!=0)
          sqlItem += ",\""+item.name+"\"";
        else
          sqlItem = "\""+item.name+"\"";
      }
      // This branch writes "CONTAINER = ALL" with spaces, whereas the edit branch writes
      // CONTAINER=ALL.
      if (current.proxyUsersList.size() > 0)
      {
        if(object.isCDBTarget() && object.isRootContext())
          sqlList[0] = " ALTER user \"" + current.name +
                     "\" GRANT CONNECT THROUGH " + sqlItem + " CONTAINER = ALL";
        else
          sqlList[0] = " ALTER user \"" + current.name +
                     "\" GRANT CONNECT THROUGH " + sqlItem;
      }
    } //else

    return sqlList;
  }

  // ALTER USER <proxied users> ... GRANT CONNECT THROUGH The User
  private String[] usersProxiedForClause(DBObject object,
                                        boolean createSQL)
{
    // Mirror of proxyUsersClause. Here the listed users are altered so that they can connect
    // through this user, so the joined names come after ALTER user and this user's name follows
    // CONNECT THROUGH.
    String[] sqlList=null;
    UserAttributes current;
    UserAttributes original;

    current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    // Edit mode diffs the original and current usersProxiedForList the same way the proxy-user
    // diff does.
    if (createSQL==false)
    {
       // ALTER USER The user to be GRANTED GRANT CONNECT THROUGH The User
       // ALTER USER The user to be REVOKED REVOKE CONNECT THROUGH The User

       // 1) Get Added item list and Deleted item list.
       // 2) Create Added SQL and DeletedSQL

       ProxyUsersItemList addedProxyUsersList = new ProxyUsersItemList();
       ProxyUsersItemList deletedProxyUsersList = new ProxyUsersItemList();
       ProxyUsersItemList oldProxyUsersList = new ProxyUsersItemList();
       ProxyUsersItemList newProxyUsersList = new ProxyUsersItemList();

       // The last argument, 1, is the same value the proxy-user diff passes.
       SortedList.diff(original.usersProxiedForList, current.usersProxiedForList,
                       deletedProxyUsersList, addedProxyUsersList, oldProxyUsersList,
                       newProxyUsersList, 1);

       // check size of added list.
       // check size of deleted list.

       int addedSize = addedProxyUsersList.size();
       int revokedSize =  deletedProxyUsersList.size();
       int numElem = 0;
       int index = 0;
       if (addedSize>0)
         numElem++;
       if (revokedSize>0)
         numElem++;

       // The array is sized 0, 1 or 2 to match the groups present, so grant and revoke take slots
       // in that order.
       sqlList = new String[numElem];

       String sqlItem = "";
       for (int i = 0; i<addedSize;i++)
       {
         ProxyUserItem item =
         (ProxyUserItem) addedProxyUsersList.elementAt(i);

         if (i!=0)
           sqlItem += ",\""+item.name+"\"";
         else
           sqlItem = "\""+item.name+"\"";
       }
       // With proxied users X and Y and this user U, this produces ALTER user "X","Y" GRANT
       // CONNECT THROUGH "U".
       if(addedSize > 0)
       {
        if(object.isCDBTarget() && object.isRootContext())
          sqlList[index] = " ALTER user " + sqlItem +
                         " GRANT CONNECT THROUGH \"" + current.name + "\" CONTAINER=ALL";
        else
          sqlList[index] = " ALTER user " + sqlItem +
                         " GRANT CONNECT THROUGH \"" + current.name + "\"";
         index ++;
       }

       // The i == 0 branch resets sqlItem, so the revoke list does not carry over the grant names.
       for (int i=0; i<revokedSize; i++)
       {
         ProxyUserItem item = (ProxyUserItem)deletedProxyUsersList.elementAt(i);

         if (i!=0)
           sqlItem += ",\""+item.name+"\"";
         else
           sqlItem = "\""+item.name+"\"";
       }
       // The CDB variant of the revoke ends with a trailing space after CONTAINER=ALL.
       if (revokedSize > 0)
       {
        if(object.isCDBTarget() && object.isRootContext())
          sqlList[index] = " ALTER user " + sqlItem + " REVOKE CONNECT THROUGH \"" +
                         current.name + "\" CONTAINER=ALL ";
        else
          sqlList[index] = " ALTER user " + sqlItem + " REVOKE CONNECT THROUGH \"" +
                         current.name + "\"";
       }

    }
    else
    {
      // Create mode returns one slot, which is empty when the user is not proxied for anyone.
      sqlList = new String[1];

      sqlList[0] = "";
      String sqlItem = "";
      for (int i=0; i< current.usersProxiedForList.size(); i++)
      {
        ProxyUserItem item =
        (ProxyUserItem) current.usersProxiedForList.elementAt(i);

        if (i!=0)
          sqlItem += ",\""+item.name+"\"";
        else
          sqlItem = "\""+item.name+"\"";
      }
      // Only a non-empty list overwrites the empty-string slot with a GRANT statement.
      if(current.usersProxiedForList.size() > 0)
      {
        if(object.isCDBTarget() && object.isRootContext())
          sqlList[0] = " ALTER user " + sqlItem + " GRANT CONNECT THROUGH \""  + current.name + "\" CONTAINER=ALL";
        else
          sqlList[0] = " ALTER user " + sqlItem + " GRANT CONNECT THROUGH \""  + current.name + "\"";
      }
    } //else

    return sqlList;

  }

  // Containers for which the user has common privileges
  private String[] containerDefaultDataAccessClause(DBObject object,
                                        boolean createSQL)
  {
    // Produces ALTER USER statements that manage which containers' data this common user can
    // access, always scoped with CONTAINER=CURRENT. getDefinitionSQLs calls it only in the root
    // context.
    String[] sqlList=null;
    UserAttributes current;
    UserAttributes original;

    current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    original = (UserAttributes)(Object)object.getOriginalBaseAttributes();


    // Edit mode emits ADD for containers that appear in the diff's added list and REMOVE for those
    // in its deleted list.
    if (createSQL==false)
    {
       DefaultContainerDataList  addedContainerDataList = new DefaultContainerDataList();
       DefaultContainerDataList  deletedContainerDataList = new DefaultContainerDataList();
       DefaultContainerDataList  oldContainerDataList = new DefaultContainerDataList();
       DefaultContainerDataList  newContainerDataList = new DefaultContainerDataList();

       // The diff fills the added and deleted lists from the original and current default
       // container lists.
       SortedList.diff(original.defaultContainersList, current.defaultContainersList,
                       deletedContainerDataList, addedContainerDataList,
                       oldContainerDataList, newContainerDataList, 1);

       // check size of added list.
       // check size of deleted list.

       int addedSize = addedContainerDataList.size();
       int revokedSize =  deletedContainerDataList.size();
       int numElem = 0;
       int index = 0;
       if (addedSize>0)
         numElem++;
       if (revokedSize>0)
         numElem++;

       // The array is sized like the proxy arrays: one slot per non-empty group.
       sqlList = new String[numElem];

       // Unlike the proxy builders, names are wrapped in parentheses; containers C1 and C2 give (
       // "C1","C2" ).
       String sqlItem = " ";
       for (int i = 0; i<addedSize;i++)
       {
         DefaultContainerDataItem item =
         (DefaultContainerDataItem) addedContainerDataList.elementAt(i);

         if (i!=0)
           sqlItem += ",\""+item.name+"\"";
         else
           sqlItem = "( \""+item.name+"\"";
       }
       // The closing parenthesis is appended even when the added list is empty, but that text is
       // only used when addedSize is above zero.
       sqlItem += " )";
       // The ADD statement uses CONTAINER=CURRENT, so it applies to the container the session is
       // in.
       if(addedSize > 0)
       {
          sqlList[index] = " ALTER USER \"" + current.name +
                           "\"  ADD CONTAINER_DATA = "+sqlItem+" CONTAINER=CURRENT";
         index ++;
       }

      // The i == 0 branch discards the grant-side text and opens a fresh parenthesised list.
      for (int i=0; i<revokedSize; i++)
      {
        DefaultContainerDataItem item = (DefaultContainerDataItem)deletedContainerDataList.elementAt(i);

        if (i!=0)
          sqlItem += ",\""+item.name+"\"";
        else
          sqlItem = "( \""+item.name+"\"";
      }

      // The revoke list gets its own closing parenthesis before the REMOVE statement is built.
      sqlItem += " )";

      if (revokedSize > 0)
        sqlList[index] = " ALTER USER \"" + current.name + "\" REMOVE CONTAINER_DATA = " +sqlItem+ " CONTAINER=CURRENT";


    }
    else
    {
     // Create mode always returns one statement, so a new user either gains the listed containers
     // or is reset to the default.
     sqlList = new String[1];

      sqlList[0] = "";
      String sqlItem = "";
      for (int i=0; i< current.defaultContainersList.size(); i++)
      {
        DefaultContainerDataItem item = (DefaultContainerDataItem) current.defaultContainersList.elementAt(i);
        if (i!=0)
          sqlItem += ",\""+item.name+"\"";
        else
          sqlItem = "( \""+item.name+"\"";
      }

      sqlItem += " )";

      // An empty container list produces SET CONTAINER_DATA = DEFAULT instead of an ADD with an
      // empty list.
      if (current.defaultContainersList.size() > 0)
        sqlList[0] = " ALTER USER  \"" + current.name +
                     "\" ADD CONTAINER_DATA = " + sqlItem + " CONTAINER = CURRENT";
      else
        sqlList[0] = "ALTER USER  \"" + current.name +
                     "\" SET CONTAINER_DATA = DEFAULT CONTAINER=CURRENT";

    } //else

    return sqlList;
  }


  /**
   * Builds the IDENTIFIED BY clause for password authentication. It is emitted on create, on an
   * authentication type change, on a password change, when the password is moved away from EXPIRE,
   * or when the User's passwordchanged flag is set.
   */
  private String _passwordClause(DBObject object,
                                 boolean createSQL)
  {
    String tempStr    = "";

    UserAttributes current    = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes original   = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    String password = "";
    String oldpassword = "";
      // When encryptPassword is set, asterisks replace both passwords, so the generated text is
      // for display and carries no real password.
      if(((User)object).encryptPassword)
      {
        password = "*******";
        oldpassword = "*******";
      }
      else
      {
        password = current.password;
        oldpassword = current.oldPassword;
      }

    // Each password is wrapped in double quotes unless it already has them, so "abc" and abc both
    // become "abc".
    if(!password.startsWith("\""))
      password = "\"" + password;
    if(!password.endsWith("\""))
      password = password + "\"";
    if(!oldpassword.startsWith("\""))
      oldpassword = "\"" + oldpassword;
    if(!oldpassword.endsWith("\""))
      oldpassword = oldpassword + "\"";

    // The password comparison uses the raw attribute values, not the masked or quoted copies built
    // above.
    if ((createSQL)
        || (current.authenticationType != original.authenticationType)
        || ( (current.authenticationType == 0)
              && !current.password.equals(original.password))
        || isChangedToUnexpire(object) || ((User)object).passwordchanged )
    {
      // A passwordverifyType of 1 emits just the new password; any other value adds REPLACE with
      // the old one.
      if(current.passwordverifyType == 1)
        tempStr = " IDENTIFIED BY " + password;
      else
        tempStr = " IDENTIFIED BY " + password + " REPLACE " + oldpassword;
    }

    return tempStr;
  }

  /**
   * Builds QUOTA clauses. Create mode lists every non-zero quota. Edit mode lists new, changed and
   * removed quotas, with removed ones turned into zero quotas.
   */
  private String _quotaClause(DBObject object,
                              boolean createSQL)
  {
    String           tempStr = "";
    boolean 	     toAdd = false;
    UserAttributes   current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes   original = (UserAttributes)(Object)object.getOriginalBaseAttributes();
    Enumeration      newValueEnum = null;
    
    // In edit mode newValueList starts as the diff's changed entries, and the added and zeroed
    // deleted entries are inserted into it.
    if (!createSQL)
    {
      QuotaItemList list1 = original.quotaList;
      QuotaItemList list2 = current.quotaList;

      QuotaItemList addedList = new QuotaItemList();
      QuotaItemList deletedList = new QuotaItemList();
      QuotaItemList oldValueList = new QuotaItemList();
      QuotaItemList newValueList = new QuotaItemList();
      // The final argument here is -1, whereas the proxy and container diffs pass 1.
      SortedList.diff(list1, list2, deletedList, addedList, oldValueList, newValueList, -1);
      
      // Added tablespace quotas are merged into newValueList so that one loop below emits them
      // with the changed ones.
      if(addedList.size() > 0)
      {
        for(int i=0;i<addedList.size();i++)
          newValueList.insertElement(addedList.elementAt(i));
        toAdd = true;
      }
      
      // removed quotas are reset to a zero quota
      if(deletedList.size() > 0)
      {
        // Each removed tablespace gets a fresh size-0 item marked settozero, so the loop below
        // still emits QUOTA 0 for it instead of skipping it.
        for(int i=0;i<deletedList.size();i++)
        {
          QuotaItem delQuota = (QuotaItem)deletedList.elementAt(i);
          QuotaItem newDelQuota = new QuotaItem();
          newDelQuota.size = 0;
          newDelQuota.sizeUnit = 2;
          newDelQuota.tablespace = delQuota.tablespace;
          newDelQuota.settozero = true;
          newValueList.insertElement(newDelQuota);
        }
        toAdd = true;
      }
      // Both modes end with an enumeration over the items to emit, which lets a single loop build
      // the clause.
      newValueEnum = newValueList.elements();
    }
    else {newValueEnum = current.quotaList.elements();}
    
    
    while (newValueEnum.hasMoreElements())
    {
      QuotaItem item2 = (QuotaItem)newValueEnum.nextElement();
      // On create a zero quota adds nothing, so it is omitted.
      if (createSQL && item2.size == 0)
        continue;
      
      // In edit mode only the zero items created for removed quotas are kept; other zero-size
      // items are skipped.
      if (!createSQL && item2.size == 0 && !item2.settozero)
        continue;

      // QuotaItemList.sizeString formats the amount and unit; several items concatenate into one
      // clause, such as QUOTA x ON "A" QUOTA y ON "B".
      tempStr += " QUOTA " + QuotaItemList.sizeString(item2)
                  + " ON \"" + item2.tablespace + "\"";
    }

    return tempStr;
  }

  /**
   * External authentication has no value to compare, so the clause appears only on create or when
   * the authentication type changes.
   */
  private String _externalClause(DBObject object, boolean createSQL)
  {
    String tempStr = "";

    UserAttributes current  = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes original = (UserAttributes)(Object)object.getOriginalBaseAttributes();


    if ((createSQL)
        || (current.authenticationType != original.authenticationType))

      tempStr = " IDENTIFIED EXTERNALLY";
    return tempStr;
  }

  /**
   * The profile name is compared case-insensitively, so a change only in letter case emits no
   * PROFILE clause.
   */
  private String _profileClause(DBObject object, boolean createSQL)
  {
    String tempStr = "";

    UserAttributes current  = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes original = (UserAttributes)(Object)object.getOriginalBaseAttributes();


    if ((createSQL) ||
       (!current.profileType.equalsIgnoreCase(original.profileType)))

      tempStr = " PROFILE \"" + current.profileType + "\"";
    return tempStr;
  }

  /**
   * status is inserted verbatim after ACCOUNT, so it must already hold valid SQL text for the
   * account state.
   */
  private String _accountstatusClause(DBObject object, boolean createSQL)
  {
    String tempStr = "";

    UserAttributes   current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes   original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    if ((createSQL) || !current.status.equals(original.status))
      tempStr = " ACCOUNT " + current.status;
    return tempStr;
  }

  /**
   * True when expirepassword changed to any value other than EXPIRE; _passwordClause uses it to
   * re-issue IDENTIFIED BY.
   */
  private boolean isChangedToUnexpire(DBObject object)
  {
    UserAttributes current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    // A change from EXPIRE to anything else returns true, while a change to EXPIRE returns false.
    if(!current.expirepassword.equals(original.expirepassword) && !current.expirepassword.equals("EXPIRE"))
      return true;
    return false;
  }

  /**
   * Emits PASSWORD EXPIRE only when the value is EXPIRE; moving to another value adds nothing here
   * and is handled through isChangedToUnexpire.
   */
  private String _passwdexpireClause(DBObject object, boolean createSQL)
  {
    String tempStr = "";

    UserAttributes current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes   original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    // On create the clause depends only on the current value, since there is no prior state to
    // compare.
    if ((createSQL) || !current.expirepassword.equals(original.expirepassword))
    {
      // The clause ends with a space, unlike the other clauses, which begin with one.
      if (current.expirepassword.equals("EXPIRE"))
         tempStr = " PASSWORD EXPIRE ";
    }
    return tempStr;
  }

  /**
   * Builds the DEFAULT and TEMPORARY TABLESPACE clauses, skipping a value equal to the localized
   * placeholder text from UserMsg.
   */
  private String _tablespaceClause(DBObject object, boolean createSQL)
  {
    // The bundle is looked up with the user's locale, because the placeholders are compared as
    // localized strings.
    ResourceBundle   rb = ResourceBundle.getBundle(UserMsg.class.getName(), ((User)object).getLocale());
    String            tempStr = "";
    UserAttributes    current = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes    original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    // On create an empty value is skipped; on edit any change, including one to empty, qualifies.
    if (
        ((createSQL) && !current.defaulttablespace.equals(""))
          ||
        (!createSQL && !original.defaulttablespace.equals(current.defaulttablespace))
       )
    {
      // When the value equals the localized TABLESPACE_SELECT text, no DEFAULT TABLESPACE clause
      // is emitted.
      if (!current.defaulttablespace.equals(rb.getString("TABLESPACE_SELECT")))
        tempStr += " DEFAULT TABLESPACE \"" + current.defaulttablespace + "\"";
    }

    // The temporary tablespace follows the same create and edit rules as the default tablespace
    // above.
    if ( (createSQL && !current.temptablespace.equals(""))
        ||
         (!createSQL && !original.temptablespace.equals(current.temptablespace))
       )
    {
      // The TABLESPACE_SYSTEM_ASSIGNED text means no TEMPORARY TABLESPACE clause is written.
      if (!current.temptablespace.equals(rb.getString("TABLESPACE_SYSTEM_ASSIGNED")))
        tempStr += " TEMPORARY TABLESPACE \"" + current.temptablespace + "\"";
    }

    return tempStr ;
  }

  /**
   * Builds IDENTIFIED GLOBALLY AS with the distinguished name as a SQL string literal, emitted on
   * create or when dnName changes.
   */
  private String _globalClause(DBObject object, boolean createSQL)
  {
    String tempStr = "";
    UserAttributes  current  = (UserAttributes)(Object)object.getCurrentBaseAttributes();
    UserAttributes  original = (UserAttributes)(Object)object.getOriginalBaseAttributes();

    // Single quotes in the DN are doubled so the literal stays intact; O'Brien becomes O''Brien.
    if (createSQL)
      tempStr = " IDENTIFIED GLOBALLY AS '" + current.dnName.replace("'", "''") +"'";
    else if (!current.dnName.equals(original.dnName))
      tempStr = " IDENTIFIED GLOBALLY AS '" + current.dnName.replace("'", "''") +"'";

    // Returns an empty string in edit mode when dnName is unchanged.
    return tempStr;
  }
}
