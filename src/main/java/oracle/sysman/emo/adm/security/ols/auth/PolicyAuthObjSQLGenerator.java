/*
 * Builds the PL/SQL blocks that grant a label-security policy authorization either to database
 * users or to one program unit, and returns them as a Vector of strings. getCreateSQLs reads only
 * the current attributes. For type 0 it emits, per user, a privileges call, a levels call,
 * compartment and group additions and audit calls; any other type gets a single program-privileges
 * call. getEditSQLs compares current with original attributes and emits calls only for what
 * differs, using the new, modified and deleted sublists of the compartment and group lists. Each
 * name or level read from the attributes passes through escapeLiteral before it is handed to the
 * inherited doSubs.
 */
package oracle.sysman.emo.adm.security.ols.auth;

import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.security.ols.AuditOption;
import oracle.sysman.emo.adm.security.ols.ListUtil;

/**
 * Keeps no per-object state apart from the static logger, so every statement list is built only
 * from the attributes of the object passed in.
 */
public class PolicyAuthObjSQLGenerator extends DBObjectSQLGenerator
{
   /* Logger */
   private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

   /* Doubles single quotes so a value can be placed inside a quoted literal */
   private static String escapeLiteral(String value)
   {
      // Null input returns null rather than an empty string.
      if (value == null)
         return null;
      // The buffer starts at the input length and grows by one character per embedded quote, e.g.
      // it's (4 chars) becomes it''s (5 chars), which SQL reads back as a single quote inside a
      // '...' literal.
      StringBuffer buf = new StringBuffer(value.length());
      for (int i = 0; i < value.length(); ++i)
      {
         char c = value.charAt(i);
         buf.append(c);
         if (c == '\'')
            buf.append(c);
      }
      return buf.toString();
   }

   /**
    * Appends one or two SA_AUDIT_ADMIN.AUDIT blocks per audit option of a new authorization, for
    * the single user given; getCreateSQLs calls it once per user, after that user's privilege,
    * level, compartment and group statements.
    */
   private void substituteAuditSqlsForCreate(Vector sqls,
                                             PolicyAuthObjAttributes currAttributes,
                                             String user)
   {

      // The cast requires getAuditOptions to return an ArrayList; any other List type throws
      // ClassCastException here.
      ArrayList auditoptions = (ArrayList) currAttributes.getAuditOptions();

      for (int i = 0; i < auditoptions.size(); ++i)
      {
         AuditOption option = (AuditOption) auditoptions.get(i);
         // The users and success slots have no quotes in the template, so each binding can carry
         // either a quoted literal or the bare keyword null.
         String auditSql =
            "begin " +
            "SA_AUDIT_ADMIN.AUDIT(policy_name => '%s', " +
            "users => %s, " +
            "audit_option => '%s', " +
            "audit_type => '%s', " +
            "success => %s);  " +
            "end; ";


         // Slots 0 to 2 are fixed for the option; slots 3 and 4 are rewritten before each doSubs
         // call, so one array serves both the success and the failure statement.
         String auditBindings[] = new String[5];
         // The policy slot is quoted by the template, while the user slot is not, so the quotes
         // around the escaped user name are added here.
         auditBindings[0] = escapeLiteral(currAttributes.getPolicyName());
         auditBindings[1] = "'"+escapeLiteral(user)+"'";
         // Option type selects the audit_option keyword: 0 gives APPLY, 1 gives REMOVE, 2 gives
         // SET, and any other value gives PRIVILEGES.
         switch(option.getType())
         {
            case 0:
               auditBindings[2] = "APPLY";
               break;
            case 1:
               auditBindings[2] = "REMOVE";
               break;
            case 2:
               auditBindings[2] = "SET";
               break;
            default:
               auditBindings[2] = "PRIVILEGES";
               break;
         }
         // if success and failure audits are same, combine them into one
         // (audit-by values: 0 = none, 2 = by access, otherwise by session)
         if (option.getAuditByOnFailure() == option.getAuditByOnSuccess())
         {
            // Both outcomes equal to 0 means no auditing, so no statement is produced for this
            // option.
            if (option.getAuditByOnFailure() != 0)
            {
               if (option.getAuditByOnFailure() == 2)
                 auditBindings[3] = "BY ACCESS";
               else
                 auditBindings[3] = "BY SESSION";
               // success => null makes one call cover both outcomes, e.g. success 2 and failure 2
               // give a single BY ACCESS call instead of two.
               auditBindings[4] = "null";
               auditSql = doSubs(auditSql, auditBindings);
               sqls.add(auditSql);
            }
         }
         // for success option
         else
         {
            // Here the outcomes differ, and each non-zero one gets its own call. For example,
            // success 2 with failure 1 yields BY ACCESS with 'SUCCESSFUL' and then BY SESSION with
            // 'NOT SUCCESSFUL'. Success 0 with failure 2 yields only the failure call.
            if (option.getAuditByOnSuccess() != 0)
            {
               if (option.getAuditByOnSuccess() == 2)
                 auditBindings[3] = "BY ACCESS";
               else
                 auditBindings[3] = "BY SESSION";
               // The outcome words are bound with their own quotes because the success slot is
               // unquoted.
               auditBindings[4] = "'SUCCESSFUL'";
               // The result goes into a new variable, so auditSql keeps its %s slots for the
               // failure call below.
               String auditSql2 = doSubs(auditSql, auditBindings);
               sqls.add(auditSql2);
            }
            // for failure option
            if (option.getAuditByOnFailure() != 0)
            {
               if (option.getAuditByOnFailure() == 2)
                  auditBindings[3] = "BY ACCESS";
               else
                  auditBindings[3] = "BY SESSION";
               auditBindings[4] = "'NOT SUCCESSFUL'";
               String auditSql1 = doSubs(auditSql, auditBindings);
               sqls.add(auditSql1);
            }
         }
      }
   }

   /**
    * For an edited user authorization, re-audits each option whose current value differs from the
    * original at the same position. The old auditing is switched off with NOAUDIT first, then
    * re-applied from the current settings. The user is the authorization's own name, not a list as
    * in create.
    */
   private void substituteAuditSqlsForEdit(Vector sqls,
                                           PolicyAuthObjAttributes currAttributes,
                                           PolicyAuthObjAttributes origAttributes)
   {
      ArrayList currAuditOptions = (ArrayList) currAttributes.getAuditOptions();
      ArrayList origAuditOptions = (ArrayList) origAttributes.getAuditOptions();

      // Equal option lists mean nothing changed, so no audit statements are added at all.
      if (!currAuditOptions.equals(origAuditOptions))
      {
         // Options are paired by index, so the original list must hold at least as many entries as
         // the current one, in the same order.
         for (int i = 0; i < currAuditOptions.size();++i)
         {
            AuditOption currOption = (AuditOption) currAuditOptions.get(i);
            AuditOption origOption = (AuditOption) origAuditOptions.get(i);

            // An option equal to its original is skipped, leaving its existing auditing in place.
            if (!currOption.equals(origOption))
            {
               String auditSql =
                  "begin " +
                  "SA_AUDIT_ADMIN.AUDIT(policy_name => '%s', " +
                  "users => %s, " +
                  "audit_option => '%s', " +
                  "audit_type => '%s', " +
                  "success => %s);  " +
                  "end; ";


               String auditBindings[] = new String[5];
               auditBindings[0] = escapeLiteral(currAttributes.getPolicyName());
               // The user slot is unquoted in both templates used below, so quotes are added
               // around the escaped name here.
               auditBindings[1] = "'"+escapeLiteral(currAttributes.getName())+"'";
               switch(currOption.getType())
               {
                  case 0:
                     auditBindings[2] = "APPLY";
                     break;
                  case 1:
                     auditBindings[2] = "REMOVE";
                     break;
                  case 2:
                     auditBindings[2] = "SET";
                     break;
                  default:
                     auditBindings[2] = "PRIVILEGES";
                     break;
               }

               // The old auditing of this option is turned off first, so an outcome set to none
               // (both, or only one of them) no longer stays audited.
               String noAuditSql =
                  "begin " +
                  "SA_AUDIT_ADMIN.NOAUDIT('%s', %s, '%s');  " +
                  "end; ";
               // Only slots 0 to 2 are set at this point, and those are the only three the NOAUDIT
               // template uses: policy, quoted user and option keyword.
               sqls.add(doSubs(noAuditSql, auditBindings));

               // if success and failure audits are same, combine them into one
               if (currOption.getAuditByOnFailure() == currOption.getAuditByOnSuccess())
               {
                  // With both outcomes 0 nothing is re-audited, so the NOAUDIT above leaves this
                  // option off.
                  if (currOption.getAuditByOnFailure() != 0)
                  {
                     if (currOption.getAuditByOnFailure() == 2)
                       auditBindings[3] = "BY ACCESS";
                     else
                       auditBindings[3] = "BY SESSION";
                     auditBindings[4] = "null";
                     auditSql = doSubs(auditSql, auditBindings);
                     sqls.add(auditSql);
                  }

               }
               // for success option
               else
               {
                  // Outcomes differ: each non-zero one gets its own AUDIT call with 'SUCCESSFUL'
                  // or 'NOT SUCCESSFUL', using the same 2 means BY ACCESS, otherwise BY SESSION
                  // rule.
                  if (currOption.getAuditByOnSuccess() != 0)
                  {
                     if (currOption.getAuditByOnSuccess() == 2)
                       auditBindings[3] = "BY ACCESS";
                     else
                       auditBindings[3] = "BY SESSION";
                     auditBindings[4] = "'SUCCESSFUL'";
                     // A separate variable keeps the auditSql template intact for the failure call
                     // that may follow.
                     String auditSql2 = doSubs(auditSql, auditBindings);
                     sqls.add(auditSql2);
                  }
                  // for failure option
                  if (currOption.getAuditByOnFailure() != 0)
                  {
                     if (currOption.getAuditByOnFailure() == 2)
                        auditBindings[3] = "BY ACCESS";
                     else
                        auditBindings[3] = "BY SESSION";
                     auditBindings[4] = "'NOT SUCCESSFUL'";
                     String auditSql1 = doSubs(auditSql, auditBindings);
                     sqls.add(auditSql1);
                  }
               }
            }
         }
      }
   }

   /**
    * Returns null rather than an empty Vector, so a caller iterating the result has to handle
    * null.
    */
   public Vector getDropSQLs(DBObject object)
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("PolicyAuthObjSQLGenerator.getDropSQLs:IN");
      }
      //no need to drop anything
      return null;
   }

   /**
    * Builds the statements for a new authorization from the current attributes only. Type 0 covers
    * a list of users; any other type covers a single program unit. The Vector is returned even
    * when empty, e.g. for a program unit with no privilege flags set.
    */
   public Vector getCreateSQLs(BaseAdminObject object)
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("PolicyAuthObjSQLGenerator.getCreateSQL: IN");
      }
      //check if there IS anything to do, like CREATE policy users, levels etc

      Vector createSqls = new Vector();

      // The casts require a PolicyAuthObj whose current attributes are PolicyAuthObjAttributes;
      // anything else throws ClassCastException.
      PolicyAuthObj policyAuthObj = (PolicyAuthObj)object;

      PolicyAuthObjAttributes currAttributes = (PolicyAuthObjAttributes)policyAuthObj.getCurrentAttributes();

      //Step 1 assign the users

      if (currAttributes.getType() == 0)
      {
         // Every user gets the same privileges, levels, compartments, groups and audits, so each
         // statement below is repeated per user with only the user name changed.
         ArrayList users = currAttributes.getUsers();

         for(int i=0; i < users.size(); ++i)
         {
            //step 2 assign user priviliges, for all users
            String privsSql =
               "begin " +
               "LBACSYS.SA_USER_ADMIN.SET_USER_PRIVS(policy_name => '%s', " +
               "user_name => '%s', " +
               "privileges => %s);  " +
               "end; ";

            // The privileges slot in this template is unquoted, so the binding built below
            // supplies its own quotes.
            String bindings[] = new String[3];
            bindings[0] = escapeLiteral(currAttributes.getPolicyName());
            bindings[1] = escapeLiteral((String)users.get(i));

            // Privilege names are appended in a fixed order, each followed by a comma, e.g. READ
            // and WRITEUP give READ,WRITEUP, with the trailing comma kept.
            StringBuffer privs = new StringBuffer("");

            if (currAttributes.isPrivCompAccess())
              privs = privs.append("COMPACCESS,");
            if (currAttributes.isPrivFull())
              privs = privs.append("FULL,");
            if (currAttributes.isPrivProfileAccess())
              privs = privs.append("PROFILE_ACCESS,");
            if (currAttributes.isPrivRead())
              privs = privs.append("READ,");
            if (currAttributes.isPrivWriteAccross())
              privs = privs.append("WRITEACROSS,");
            if (currAttributes.isPrivWritedown())
              privs = privs.append("WRITEDOWN,");
            if (currAttributes.isPrivWriteup())
              privs = privs.append("WRITEUP,");

            //first see if user has actually assigned any priviliges
            if (!(privs.toString().trim().equals("")))
            {
               bindings[2] = "'"+privs.toString()+"'";
               privsSql = doSubs(privsSql, bindings);
               createSqls.add(privsSql);
            }

            //Step 3 set max, min, def, row levels for all users
            if ((currAttributes.getMaxLevel() != null) && (!currAttributes.getMaxLevel().trim().equals("")))
            {

               // Reached only for a non-blank max level, which the template quotes. The three
               // optional levels use unquoted slots, so each can be a quoted literal or the bare
               // keyword NULL.
               String setLevelsSql =
                  "begin " +
                  "LBACSYS.SA_USER_ADMIN.SET_LEVELS(policy_name => '%s', " +
                  "user_name => '%s', " +
                  "max_level => '%s', " +
                  "min_level => %s, " +
                  "def_level => %s, " +
                  "row_level => %s);  " +
                  "end; ";

               // A fresh array replaces the privileges bindings, which doSubs has already
               // consumed.
               bindings = new String[6];
               bindings[0] = escapeLiteral(currAttributes.getPolicyName());
               bindings[1] = escapeLiteral((String)users.get(i));
               // Example: max HS, min blank, def C and row blank give max_level => 'HS', min_level
               // => NULL, def_level => 'C', row_level => NULL.
               bindings[2] = escapeLiteral(currAttributes.getMaxLevel());

               //all the rest are optional
               if ((currAttributes.getMinLevel() == null) || (currAttributes.getMinLevel().trim().equals("")))
                 bindings[3] = "NULL";
               else
                 bindings[3] = "'"+escapeLiteral(currAttributes.getMinLevel())+"'";

               if ((currAttributes.getDefLevel() == null) || (currAttributes.getDefLevel().trim().equals("")))
                 bindings[4] = "NULL";
               else
                 bindings[4] = "'"+escapeLiteral(currAttributes.getDefLevel())+"'";

               if ((currAttributes.getRowLevel() == null) || (currAttributes.getRowLevel().trim().equals("")))
                 bindings[5] = "NULL";
               else
                 bindings[5] = "'"+escapeLiteral(currAttributes.getRowLevel())+"'";


               setLevelsSql = doSubs(setLevelsSql, bindings);
               createSqls.add(setLevelsSql);
            }


            //Step 4 assign compartments...
            if (currAttributes.getCompartments().getNewObjs().size() > 0)
            {
               // Only entries in the compartment list's new sublist are added; the modified and
               // deleted sublists are not consulted when creating.
               ArrayList comps = (ArrayList)currAttributes.getCompartments().getNewObjs();


               for (int j=0; j < comps.size(); ++j)
               {
                  String addCompSql =
                     "begin " +
                     "LBACSYS.SA_USER_ADMIN.ADD_COMPARTMENTS(policy_name => '%s', " +
                     "user_name => '%s', " +
                     "comps => '%s', " +
                     "access_mode => %s, " +
                     "in_def => '%s', " +
                     "in_row => '%s');  " +
                     "end; ";


                  bindings = new String[6];
                  bindings[0] = escapeLiteral(currAttributes.getPolicyName());
                  bindings[1] = escapeLiteral((String)users.get(i));

                  // The cast requires every new entry to be a PolicyAuthLabelComp.
                  PolicyAuthLabelComp comp = (PolicyAuthLabelComp)comps.get(j);
                  bindings[2] = escapeLiteral(comp.getShortName());

                  // access_mode is an unquoted slot, so it receives the package constant name
                  // itself: READ_WRITE when writable, READ_ONLY otherwise.
                  if (comp.isWrite())
                    bindings[3] = "LBACSYS.SA_UTL.READ_WRITE";
                  else
                    bindings[3] = "LBACSYS.SA_UTL.READ_ONLY";

                  // in_def and in_row are quoted by the template, so the bindings are the bare
                  // letters Y or N.
                  if (comp.isDef())
                    bindings[4] = "Y";
                  else
                    bindings[4] = "N";

                  if (comp.isRow())
                    bindings[5] = "Y";
                  else
                    bindings[5] = "N";


                  addCompSql = doSubs(addCompSql, bindings);

                  createSqls.add(addCompSql);
               }
            }


            //Step 5 assign groups to the users
            if (currAttributes.getGroups().getNewObjs().size() > 0)
            {
               // Groups follow the same rules as compartments: only new entries, the same access
               // mode and Y/N flags, and one ADD_GROUPS call per group and user.
               ArrayList groups = (ArrayList)currAttributes.getGroups().getNewObjs();

               for (int j=0; j < groups.size(); ++j)
               {
                  String addGroupsSql =
                     "begin " +
                     "LBACSYS.SA_USER_ADMIN.ADD_GROUPS(policy_name => '%s', " +
                     "user_name => '%s', " +
                     "groups => '%s', " +
                     "access_mode => %s, " +
                     "in_def => '%s', " +
                     "in_row => '%s');  " +
                     "end; ";


                  bindings = new String[6];
                  bindings[0] = escapeLiteral(currAttributes.getPolicyName());
                  bindings[1] = escapeLiteral((String)users.get(i));

                  PolicyAuthLabelComp group = (PolicyAuthLabelComp)groups.get(j);
                  bindings[2] = escapeLiteral(group.getShortName());

                  if (group.isWrite())
                    bindings[3] = "LBACSYS.SA_UTL.READ_WRITE";
                  else
                    bindings[3] = "LBACSYS.SA_UTL.READ_ONLY";

                  if (group.isDef())
                    bindings[4] = "Y";
                  else
                    bindings[4] = "N";

                  if (group.isRow())
                    bindings[5] = "Y";
                  else
                    bindings[5] = "N";


                  addGroupsSql = doSubs(addGroupsSql, bindings);

                  createSqls.add(addGroupsSql);
               }
            }


            //Step 6 create any auditing options
            substituteAuditSqlsForCreate(createSqls, currAttributes, (String)users.get(i));

         } //next user
      }
      else ///program
      {
         // Any type other than 0 is handled as a program unit, named by its schema and by the
         // object's name. It gets one SET_PROG_PRIVS call, and no levels, compartments, groups or
         // audits.
         String privsSql =
            "begin " +
            "LBACSYS.SA_USER_ADMIN.SET_PROG_PRIVS(policy_name => '%s', " +
            "schema_name => '%s', " +
            "program_unit_name => '%s', " +
            "privileges => '%s');  " +
            "end; ";


         // Here the template quotes the privileges slot, so the list is bound without added
         // quotes, unlike the user branch.
         String bindings[] = new String[4];
         bindings[0] = escapeLiteral(currAttributes.getPolicyName());
         bindings[1] = escapeLiteral(currAttributes.getProgUnitSchema());
         bindings[2] = escapeLiteral(currAttributes.getName());

         // Built the same way as for users; if it stays empty, no SET_PROG_PRIVS call is made.
         StringBuffer privs = new StringBuffer("");

         if (currAttributes.isPrivCompAccess())
           privs = privs.append("COMPACCESS,");
         if (currAttributes.isPrivFull())
           privs = privs.append("FULL,");
         if (currAttributes.isPrivProfileAccess())
           privs = privs.append("PROFILE_ACCESS,");
         if (currAttributes.isPrivRead())
           privs = privs.append("READ,");
         if (currAttributes.isPrivWriteAccross())
           privs = privs.append("WRITEACROSS,");
         if (currAttributes.isPrivWritedown())
           privs = privs.append("WRITEDOWN,");
         if (currAttributes.isPrivWriteup())
           privs = privs.append("WRITEUP,");

         //first see if user has actually assigned any priviliges
         if (!(privs.toString().trim().equals("")))
         {
            bindings[3] = privs.toString();
            privsSql = doSubs(privsSql, bindings);
            createSqls.add(privsSql);
         }

      }

      // Statements are in generation order; for users that means, per user, privileges, levels,
      // compartments, groups, then audits.
      return createSqls;
   }

   /**
    * Builds statements only for attributes that differ between the current and original state, and
    * returns an empty Vector when the two are equal. Unlike getCreateSQLs, the user branch
    * addresses the single user given by getName().
    */
   public Vector getEditSQLs(BaseAdminObject object)
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("PolicyAuthObjSQLGenerator.getEditSQL: IN");
      }

      if (s_log.isDebugEnabled())
      {
         s_log.debug("PolicyAuthObjSQLGenerator.getCreateSQL: IN");
      }
      //check if there IS anything to do, like ALTER policy users etc

      Vector editSqls = new Vector();

      PolicyAuthObj policyAuthObj = (PolicyAuthObj)object;
      PolicyAuthObjAttributes currAttributes = (PolicyAuthObjAttributes)policyAuthObj.getCurrentAttributes();

      // The original attributes are the baseline for every comparison below.
      PolicyAuthObjAttributes origAttributes = (PolicyAuthObjAttributes)policyAuthObj.getOriginalAttributes();

      //check there really is a change here

      if (!currAttributes.equals(origAttributes))
      {

         // Edit order for users is privileges, levels, compartments, groups, then audits.
         if (currAttributes.getType() == 0)
         {
            //check the priviliges
            String[] bindings = null;

            // Privileges are re-sent only when they differ from the original, and the full current
            // set is sent rather than a difference.
            if (!currAttributes.isPrivsEqual(origAttributes))
            {

               //assign user priviliges
               String privsSql =
                  "begin " +
                  "LBACSYS.SA_USER_ADMIN.SET_USER_PRIVS(policy_name => '%s', " +
                  "user_name => '%s', " +
                  "privileges => %s);  " +
                  "end; ";

               bindings = new String[3];
               bindings[0] = escapeLiteral(currAttributes.getPolicyName());
               bindings[1] = escapeLiteral(currAttributes.getName());

               StringBuffer privs = new StringBuffer("");

               if (currAttributes.isPrivCompAccess())
                 privs = privs.append("COMPACCESS,");
               if (currAttributes.isPrivFull())
                 privs = privs.append("FULL,");
               if (currAttributes.isPrivProfileAccess())
                 privs = privs.append("PROFILE_ACCESS,");
               if (currAttributes.isPrivRead())
                 privs = privs.append("READ,");
               if (currAttributes.isPrivWriteAccross())
                 privs = privs.append("WRITEACROSS,");
               if (currAttributes.isPrivWritedown())
                 privs = privs.append("WRITEDOWN,");
               if (currAttributes.isPrivWriteup())
                 privs = privs.append("WRITEUP,");

               //first see if user has actually assigned any priviliges
               if (!(privs.toString().trim().equals("")))
               {
                  bindings[2] = "'"+privs.toString()+"'";
                  privsSql = doSubs(privsSql, bindings);
                  editSqls.add(privsSql);
               }
               else
               {
                  // With every flag cleared the call still runs with privileges => null, so
                  // removing all privileges takes effect; create skips the call in this case
                  // instead.
                  bindings[2] = "null";
                  privsSql = doSubs(privsSql, bindings);
                  editSqls.add(privsSql);
               }


            }


            //check levels
            if ((currAttributes.getMaxLevel() != null) && (!currAttributes.getMaxLevel().trim().equals("")))
            {
               // Levels are re-set when any of the four differs, and the call sends all four
               // current values. Current min, default and row levels must be non-null here because
               // equals is called on them. A blank current max level skips the block, so no levels
               // statement is issued.
               if ((!currAttributes.getMaxLevel().equals(origAttributes.getMaxLevel()))
                   || (!currAttributes.getMinLevel().equals(origAttributes.getMinLevel()))
                   || (!currAttributes.getDefLevel().equals(origAttributes.getDefLevel()))
                   || (!currAttributes.getRowLevel().equals(origAttributes.getRowLevel())) )
               {
                  //re-set these levels now!

                  String setLevelsSql =
                     "begin " +
                     "LBACSYS.SA_USER_ADMIN.SET_LEVELS(policy_name => '%s', " +
                     "user_name => '%s', " +
                     "max_level => '%s', " +
                     "min_level => %s, " +
                     "def_level => %s, " +
                     "row_level => %s);  " +
                     "end; ";


                  // The bindings follow the same NULL-or-quoted rule as in getCreateSQLs.
                  bindings = new String[6];
                  bindings[0] = escapeLiteral(currAttributes.getPolicyName());
                  bindings[1] = escapeLiteral(currAttributes.getName());
                  bindings[2] = escapeLiteral(currAttributes.getMaxLevel());

                  //all the rest are optional
                  if ((currAttributes.getMinLevel() == null) || (currAttributes.getMinLevel().trim().equals("")))
                    bindings[3] = "NULL";
                  else
                    bindings[3] = "'"+escapeLiteral(currAttributes.getMinLevel())+"'";

                  if ((currAttributes.getDefLevel() == null) || (currAttributes.getDefLevel().trim().equals("")))
                    bindings[4] = "NULL";
                  else
                    bindings[4] = "'"+escapeLiteral(currAttributes.getDefLevel())+"'";

                  if ((currAttributes.getRowLevel() == null) || (currAttributes.getRowLevel().trim().equals("")))
                    bindings[5] = "NULL";
                  else
                    bindings[5] = "'"+escapeLiteral(currAttributes.getRowLevel())+"'";


                  setLevelsSql = doSubs(setLevelsSql, bindings);
                  editSqls.add(setLevelsSql);

               }
            }


            //check compartments
            if (!currAttributes.getCompartments().equals(origAttributes.getCompartments()) )
            {
               //something has changed for compartments

               ListUtil compartmentsList = currAttributes.getCompartments();

               if (compartmentsList != null)
               {

                  // Only entries of the total list are visited, so a deleted compartment produces
                  // a DROP only if it still appears in that list.
                  ArrayList compartments = (ArrayList)compartmentsList.getTotalList();
                  ArrayList newCompartments = (ArrayList)compartmentsList.getNewObjs();
                  ArrayList modifiedCompartments = (ArrayList)compartmentsList.getModifiedObjs();
                  ArrayList deletedCompartments = (ArrayList)compartmentsList.getDeletedObjs();

                  // Each entry is checked against the new, modified and deleted sublists in that
                  // order, and the first match picks ADD, ALTER or DROP. An entry found in none of
                  // them is unchanged and yields no statement.
                  for (int i=0; i < compartments.size(); ++i)
                  {
                     String sql = null;
                     String[] compartmentBindings = null;

                     PolicyAuthLabelComp compartmentComp = (PolicyAuthLabelComp)compartments.get(i);
                     if (newCompartments.contains(compartmentComp))
                     {
                        sql = "begin " +
                              "LBACSYS.SA_USER_ADMIN.ADD_COMPARTMENTS(policy_name => '%s', " +
                              "user_name => '%s', " +
                              "comps => '%s', " +
                              "access_mode => %s, " +
                              "in_def => '%s', " +
                              "in_row => '%s');  " +
                              "end; ";


                        compartmentBindings = new String[6];
                        compartmentBindings[0] = escapeLiteral(currAttributes.getPolicyName());
                        compartmentBindings[1] = escapeLiteral(currAttributes.getName());
                        compartmentBindings[2] = escapeLiteral(compartmentComp.getShortName());

                        if (compartmentComp.isWrite())
                          compartmentBindings[3] = "LBACSYS.SA_UTL.READ_WRITE";
                        else
                          compartmentBindings[3] = "LBACSYS.SA_UTL.READ_ONLY";

                        if (compartmentComp.isDef())
                          compartmentBindings[4] = "Y";
                        else
                          compartmentBindings[4] = "N";

                        if (compartmentComp.isRow())
                          compartmentBindings[5] = "Y";
                        else
                          compartmentBindings[5] = "N";
                     }
                     else if (modifiedCompartments.contains(compartmentComp))
                     {
                        // ALTER_COMPARTMENTS gets the same six bindings as ADD, taken from the
                        // entry's current write, default and row flags.
                        sql =
                           "begin " +
                           "LBACSYS.SA_USER_ADMIN.ALTER_COMPARTMENTS(policy_name => '%s', " +
                           "user_name => '%s', " +
                           "comps => '%s', " +
                           "access_mode => %s, " +
                           "in_def => '%s', " +
                           "in_row => '%s');  " +
                           "end; ";

                        compartmentBindings = new String[6];
                        compartmentBindings[0] = escapeLiteral(currAttributes.getPolicyName());
                        compartmentBindings[1] = escapeLiteral(currAttributes.getName());
                        compartmentBindings[2] = escapeLiteral(compartmentComp.getShortName());
                        if (compartmentComp.isWrite())
                          compartmentBindings[3] = "LBACSYS.SA_UTL.READ_WRITE";
                        else
                          compartmentBindings[3] = "LBACSYS.SA_UTL.READ_ONLY";
                        if (compartmentComp.isDef())
                          compartmentBindings[4] = "Y";
                        else
                          compartmentBindings[4] = "N";
                        if (compartmentComp.isRow())
                          compartmentBindings[5] = "Y";
                        else
                          compartmentBindings[5] = "N";
                     }
                     else if (deletedCompartments.contains(compartmentComp))
                     {

                        // DROP_COMPARTMENTS takes only policy, user and compartment, so no access
                        // mode or Y/N flags are bound.
                        sql = "begin " +
                              "LBACSYS.SA_USER_ADMIN.DROP_COMPARTMENTS(policy_name => '%s', " +
                              "user_name => '%s', " +
                              "comps => '%s');  " +
                              "end; ";


                        compartmentBindings = new String[3];
                        compartmentBindings[0] = escapeLiteral(currAttributes.getPolicyName());
                        compartmentBindings[1] = escapeLiteral(currAttributes.getName());
                        compartmentBindings[2] = escapeLiteral(compartmentComp.getShortName());

                     }
                     //otherwise it is an unchanged object, ignore

                     if (compartmentBindings != null)
                     {
                        //now the sql is available
                        sql = doSubs(sql, compartmentBindings);
                        // compartmentBindings stays null for unchanged entries, so only ADD, ALTER
                        // or DROP results are added, one statement per changed compartment in
                        // total-list order.
                        editSqls.add(sql);
                     }
                  } //next compartment
               }
            }


            //check groups
            if (!currAttributes.getGroups().equals(origAttributes.getGroups()))
            {
               //something has changed for groups

               ListUtil groupsList = currAttributes.getGroups();

               if (groupsList != null)
               {
                  // Groups are classified exactly like compartments, using the group list's own
                  // new, modified and deleted sublists.
                  ArrayList groups = (ArrayList)groupsList.getTotalList();
                  ArrayList newGroups = (ArrayList)groupsList.getNewObjs();
                  ArrayList modifiedGroups = (ArrayList)groupsList.getModifiedObjs();
                  ArrayList deletedGroups = (ArrayList)groupsList.getDeletedObjs();

                  for (int i=0; i < groups.size(); ++i)
                  {
                     String sql = null;
                     String[] groupBindings = null;

                     PolicyAuthLabelComp groupComp = (PolicyAuthLabelComp)groups.get(i);
                     if (newGroups.contains(groupComp))
                     {
                        sql = "begin " +
                              "LBACSYS.SA_USER_ADMIN.ADD_GROUPS(policy_name => '%s', " +
                              "user_name => '%s', " +
                              "groups => '%s', " +
                              "access_mode => %s, " +
                              "in_def => '%s', " +
                              "in_row => '%s');  " +
                              "end; ";


                        groupBindings = new String[6];
                        groupBindings[0] = escapeLiteral(currAttributes.getPolicyName());
                        groupBindings[1] = escapeLiteral(currAttributes.getName());
                        groupBindings[2] = escapeLiteral(groupComp.getShortName());

                        if (groupComp.isWrite())
                          groupBindings[3] = "LBACSYS.SA_UTL.READ_WRITE";
                        else
                          groupBindings[3] = "LBACSYS.SA_UTL.READ_ONLY";

                        if (groupComp.isDef())
                          groupBindings[4] = "Y";
                        else
                          groupBindings[4] = "N";

                        if (groupComp.isRow())
                          groupBindings[5] = "Y";
                        else
                          groupBindings[5] = "N";
                     }
                     else if (modifiedGroups.contains(groupComp))
                     {
                        sql = "begin " +
                              "LBACSYS.SA_USER_ADMIN.ALTER_GROUPS(policy_name => '%s', " +
                              "user_name => '%s', " +
                              "groups => '%s', " +
                              "access_mode => %s, " +
                              "in_def => '%s', " +
                              "in_row => '%s');  " +
                              "end; ";


                        groupBindings = new String[6];
                        groupBindings[0] = escapeLiteral(currAttributes.getPolicyName());
                        groupBindings[1] = escapeLiteral(currAttributes.getName());
                        groupBindings[2] = escapeLiteral(groupComp.getShortName());

                        if (groupComp.isWrite())
                          groupBindings[3] = "LBACSYS.SA_UTL.READ_WRITE";
                        else
                          groupBindings[3] = "LBACSYS.SA_UTL.READ_ONLY";
                        if (groupComp.isDef())
                          groupBindings[4] = "Y";
                        else
                          groupBindings[4] = "N";
                        if (groupComp.isRow())
                          groupBindings[5] = "Y";
                        else
                          groupBindings[5] = "N";
                     }
                     else if (deletedGroups.contains(groupComp))
                     {

                        // DROP_GROUPS likewise takes just policy, user and group.
                        sql = "begin " +
                              "LBACSYS.SA_USER_ADMIN.DROP_GROUPS(policy_name => '%s', " +
                              "user_name => '%s', " +
                              "groups => '%s');  " +
                              "end; ";


                        groupBindings = new String[3];
                        groupBindings[0] = escapeLiteral(currAttributes.getPolicyName());
                        groupBindings[1] = escapeLiteral(currAttributes.getName());
                        groupBindings[2] = escapeLiteral(groupComp.getShortName());

                     }
                     //otherwise it is an unchanged object, ignore

                     if (groupBindings != null)
                     {
                        //now the sql is available
                        sql = doSubs(sql, groupBindings);
                        // One statement per changed group, in total-list order; unchanged groups
                        // add nothing.
                        editSqls.add(sql);
                     }
                  } //next group
               }

            }

            //check audits

            substituteAuditSqlsForEdit(editSqls, currAttributes, origAttributes);

         }
         else //PROG
         {

            // For a program unit, any attribute change re-sends the full privilege set with
            // SET_PROG_PRIVS; isPrivsEqual is not consulted on this path.
            String privsEditSql =
               "begin " +
               "LBACSYS.SA_USER_ADMIN.SET_PROG_PRIVS(policy_name => '%s', " +
               "schema_name => '%s', " +
               "program_unit_name => '%s', " +
               "privileges => '%s');  " +
               "end; ";

            String bindings[] = new String[4];
            bindings[0] = escapeLiteral(currAttributes.getPolicyName());
            bindings[1] = escapeLiteral(currAttributes.getProgUnitSchema());
            bindings[2] = escapeLiteral(currAttributes.getName());

            StringBuffer privs = new StringBuffer("");

            if (currAttributes.isPrivCompAccess())
              privs = privs.append("COMPACCESS,");
            if (currAttributes.isPrivFull())
              privs = privs.append("FULL,");
            if (currAttributes.isPrivProfileAccess())
              privs = privs.append("PROFILE_ACCESS,");
            if (currAttributes.isPrivRead())
              privs = privs.append("READ,");
            if (currAttributes.isPrivWriteAccross())
              privs = privs.append("WRITEACROSS,");
            if (currAttributes.isPrivWritedown())
              privs = privs.append("WRITEDOWN,");
            if (currAttributes.isPrivWriteup())
              privs = privs.append("WRITEUP,");

            //first see if user has actually assigned any priviliges
            if (!(privs.toString().trim().equals("")))
            {
               bindings[3] = privs.toString();
               privsEditSql = doSubs(privsEditSql, bindings);
               editSqls.add(privsEditSql);
            }
            else
            {
               // An empty quoted value is NULL, so privileges that were removed take effect.
               bindings[3] = "";
               privsEditSql = doSubs(privsEditSql, bindings);
               editSqls.add(privsEditSql);
            }
         }

      }
      // An empty Vector means the attributes were equal, or that no difference produced a
      // statement, e.g. a levels change with a blank max level.
      return editSqls;
   }


}
