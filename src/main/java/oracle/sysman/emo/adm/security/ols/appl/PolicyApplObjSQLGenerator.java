package oracle.sysman.emo.adm.security.ols.appl;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Builds the PL/SQL blocks (SA_POLICY_ADMIN calls) that apply an OLS policy to a table or a
 * schema, change how it is applied, and remove it. Each block is added as its own string, in the
 * order it has to run.
 *
 * A table is named SCHEMA.TABLE in the attributes. When the "default" choice is set, the policy's
 * own default enforcement options are used (the options argument is NULL); otherwise the options
 * chosen on the page, or NO_CONTROL, are passed. A table policy cannot be altered in place, so a
 * change to its options, labeling function or predicate removes the policy from the table (keeping
 * the label column) and applies it again.
 */
public class PolicyApplObjSQLGenerator extends DBObjectSQLGenerator
{
   private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

   private static final String APPLY_TABLE_SQL =
      "begin SA_POLICY_ADMIN.APPLY_TABLE_POLICY(policy_name => '%s', " +
      "schema_name => '%s', " +
      "table_name => '%s', " +
      "table_options => %s, " +
      "label_function => %s, " +
      "predicate => %s);  end; ";

   private static final String REMOVE_TABLE_SQL =
      "begin SA_POLICY_ADMIN.REMOVE_TABLE_POLICY(policy_name => '%s', " +
      "schema_name => '%s', " +
      "table_name => '%s', " +
      "drop_column => %s);  end; ";

   private static final String ENABLE_TABLE_SQL =
      "begin SA_POLICY_ADMIN.%s_TABLE_POLICY(policy_name => '%s', " +
      "schema_name => '%s', " +
      "table_name => '%s');  end; ";

   private static final String APPLY_SCHEMA_SQL =
      "begin SA_POLICY_ADMIN.APPLY_SCHEMA_POLICY(policy_name => '%s', " +
      "schema_name => '%s', " +
      "default_options => %s);  end; ";

   private static final String ALTER_SCHEMA_SQL =
      "begin SA_POLICY_ADMIN.ALTER_SCHEMA_POLICY(policy_name => '%s', " +
      "schema_name => '%s', " +
      "default_options => %s);  end; ";

   private static final String REMOVE_SCHEMA_SQL =
      "begin SA_POLICY_ADMIN.REMOVE_SCHEMA_POLICY(policy_name => '%s', " +
      "schema_name => '%s', " +
      "drop_column => %s);  end; ";

   private static final String ENABLE_SCHEMA_SQL =
      "begin SA_POLICY_ADMIN.%s_SCHEMA_POLICY(policy_name => '%s', " +
      "schema_name => '%s');  end; ";

   public PolicyApplObjSQLGenerator()
   {
   }

   /* Doubles single quotes so a value can be placed inside a quoted literal */
   private static String escapeLiteral(String value)
   {
      return (value == null) ? null : value.replace("'", "''");
   }

   /* A quoted literal, or NULL for a null or blank value */
   private static String literalOrNull(String value)
   {
      if (value == null || value.trim().length() == 0)
         return "NULL";
      return "'" + escapeLiteral(value.trim()) + "'";
   }

   /**
    * Splits SCHEMA.TABLE into its two parts; a name without a dot gives a null schema.
    */
   private static String[] splitTableName(String name)
   {
      String[] parts = new String[2];
      if (name == null)
         return parts;
      int dot = name.indexOf('.');
      if (dot < 0)
      {
         parts[1] = name.trim();
      }
      else
      {
         parts[0] = name.substring(0, dot).trim();
         parts[1] = name.substring(dot + 1).trim();
      }
      return parts;
   }

   /**
    * The options argument: NULL when the policy's default options are used, otherwise the chosen
    * options as a quoted list.
    */
   private static String getOptionsArgument(PolicyApplObjAttributes attr)
   {
      // getEnforcementOptions also brings the apply, no-control and default flags in line with the
      // option flags, so it is read before the default flag
      String options = attr.getEnforcementOptions();
      if (isTrue(attr.getDefault()))
         return "NULL";
      return literalOrNull(options);
   }

   private static boolean isTrue(Boolean b)
   {
      return b != null && b.booleanValue();
   }

   private static boolean sameText(String a, String b)
   {
      String x = (a == null) ? "" : a.trim();
      String y = (b == null) ? "" : b.trim();
      return x.equals(y);
   }

   /**
    * The statements that apply the policy to the table or schema of a new policy application.
    */
   public Vector getCreateSQLs(BaseAdminObject object)
   {
      if (s_log.isDebugEnabled()) s_log.debug("PolicyApplObjSQLGenerator.getCreateSQLs:IN");
      PolicyApplObj obj = (PolicyApplObj) object;
      PolicyApplObjAttributes curr = (PolicyApplObjAttributes) obj.getCurrentAttributes();
      Vector sqls = new Vector();
      if (curr.getObjType() == PolicyApplObjAttributes.TYPE_TABLE)
         addApplyTable(sqls, curr);
      else
         addApplySchema(sqls, curr);
      if (s_log.isDebugEnabled()) s_log.debug("PolicyApplObjSQLGenerator.getCreateSQLs:OUT");
      return sqls;
   }

   /**
    * The statements that bring an existing policy application in line with the page.
    */
   public Vector getEditSQLs(BaseAdminObject object)
   {
      if (s_log.isDebugEnabled()) s_log.debug("PolicyApplObjSQLGenerator.getEditSQLs:IN");
      PolicyApplObj obj = (PolicyApplObj) object;
      PolicyApplObjAttributes curr = (PolicyApplObjAttributes) obj.getCurrentAttributes();
      PolicyApplObjAttributes orig = (PolicyApplObjAttributes) obj.getOriginalAttributes();
      Vector sqls = new Vector();

      boolean optionsChanged =
         !getOptionsArgument(curr).equals(getOptionsArgument(orig));
      boolean enabledChanged = isTrue(curr.getEnabled()) != isTrue(orig.getEnabled());
      String[] bindings;

      if (curr.getObjType() == PolicyApplObjAttributes.TYPE_TABLE)
      {
         boolean reapply = optionsChanged
            || !sameText(curr.getLabelingFunc(), orig.getLabelingFunc())
            || !sameText(curr.getPredicate(), orig.getPredicate());
         if (reapply)
         {
            // remove and apply again; the label column and its values stay
            String[] name = splitTableName(orig.getTableName());
            bindings = new String[] { escapeLiteral(orig.getPolicyName()),
                                      escapeLiteral(name[0]), escapeLiteral(name[1]), "FALSE" };
            sqls.add(doSubs(REMOVE_TABLE_SQL, bindings));
            addApplyTable(sqls, curr);
         }
         else if (enabledChanged)
         {
            String[] name = splitTableName(curr.getTableName());
            bindings = new String[] { isTrue(curr.getEnabled()) ? "ENABLE" : "DISABLE",
                                      escapeLiteral(curr.getPolicyName()),
                                      escapeLiteral(name[0]), escapeLiteral(name[1]) };
            sqls.add(doSubs(ENABLE_TABLE_SQL, bindings));
         }
      }
      else
      {
         if (optionsChanged)
         {
            bindings = new String[] { escapeLiteral(curr.getPolicyName()),
                                      escapeLiteral(curr.getSchemaName()),
                                      getOptionsArgument(curr) };
            sqls.add(doSubs(ALTER_SCHEMA_SQL, bindings));
         }
         if (enabledChanged)
         {
            bindings = new String[] { isTrue(curr.getEnabled()) ? "ENABLE" : "DISABLE",
                                      escapeLiteral(curr.getPolicyName()),
                                      escapeLiteral(curr.getSchemaName()) };
            sqls.add(doSubs(ENABLE_SCHEMA_SQL, bindings));
         }
      }
      if (s_log.isDebugEnabled()) s_log.debug("PolicyApplObjSQLGenerator.getEditSQLs:OUT");
      return sqls;
   }

   /**
    * The statement that removes the policy from the table or schema; the label column is kept.
    */
   public Vector getDropSQLs(DBObject object)
   {
      PolicyApplObjAttributes orig = (PolicyApplObjAttributes) object.getOriginalAttributes();
      Vector sqls = new Vector(1);
      String[] bindings;
      if (orig.getObjType() == PolicyApplObjAttributes.TYPE_TABLE)
      {
         String[] name = splitTableName(orig.getTableName());
         bindings = new String[] { escapeLiteral(orig.getPolicyName()),
                                   escapeLiteral(name[0]), escapeLiteral(name[1]), "FALSE" };
         sqls.add(doSubs(REMOVE_TABLE_SQL, bindings));
      }
      else
      {
         bindings = new String[] { escapeLiteral(orig.getPolicyName()),
                                   escapeLiteral(orig.getSchemaName()), "FALSE" };
         sqls.add(doSubs(REMOVE_SCHEMA_SQL, bindings));
      }
      return sqls;
   }

   private void addApplyTable(Vector sqls, PolicyApplObjAttributes curr)
   {
      String[] name = splitTableName(curr.getTableName());
      String[] bindings = new String[] { escapeLiteral(curr.getPolicyName()),
                                         escapeLiteral(name[0]), escapeLiteral(name[1]),
                                         getOptionsArgument(curr),
                                         literalOrNull(curr.getLabelingFunc()),
                                         literalOrNull(curr.getPredicate()) };
      sqls.add(doSubs(APPLY_TABLE_SQL, bindings));
      // a policy is applied enabled; a disabled application is disabled right after
      if (!isTrue(curr.getEnabled()))
      {
         bindings = new String[] { "DISABLE", escapeLiteral(curr.getPolicyName()),
                                   escapeLiteral(name[0]), escapeLiteral(name[1]) };
         sqls.add(doSubs(ENABLE_TABLE_SQL, bindings));
      }
   }

   private void addApplySchema(Vector sqls, PolicyApplObjAttributes curr)
   {
      String[] bindings = new String[] { escapeLiteral(curr.getPolicyName()),
                                         escapeLiteral(curr.getSchemaName()),
                                         getOptionsArgument(curr) };
      sqls.add(doSubs(APPLY_SCHEMA_SQL, bindings));
      if (!isTrue(curr.getEnabled()))
      {
         bindings = new String[] { "DISABLE", escapeLiteral(curr.getPolicyName()),
                                   escapeLiteral(curr.getSchemaName()) };
         sqls.add(doSubs(ENABLE_SCHEMA_SQL, bindings));
      }
   }
}
