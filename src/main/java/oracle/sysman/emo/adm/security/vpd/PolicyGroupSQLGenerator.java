/*
 * Builds Oracle PL/SQL blocks that call dbms_rls to create a row-level security policy group, add
 * its grouped policies, and later add or drop grouped policies when the group's membership
 * changes. getCreateSQLs and getEditSQLs are the entry points; each checks the PolicyGroup's
 * version flags and hands off to a 10g-or-later or 9i-or-later builder. Each builder reads the
 * group's current attributes and splits the "schema.object" name once. It then fills one binding
 * array per statement template and passes it through substituteLiterals before adding the text to
 * a Vector. The statements are only assembled here and are returned in the order they are meant to
 * run. The 10g builders pass four more add_grouped_policy arguments than the 9i builders.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class PolicyGroupSQLGenerator extends DBObjectSQLGenerator
{

  /**
   * Shared by every instance; only the two edit builders use it, to write a debug trace on entry
   * when debug logging is on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

  public PolicyGroupSQLGenerator()
  {
  }


  public Vector getDropSQLs(DBObject dbo)
  {
    return null;
  }

  /**
   * Doubles every single quote in each binding and then hands the template and the escaped values
   * to the inherited doSubs. Each template here has one %s slot per binding, in array order. Null
   * entries stay null, and a null bindings array throws at bindings.length.
   */
  private String substituteLiterals(String sql, String[] bindings)
  {
    String[] quoted = new String[bindings.length];
    for ( int i = 0; i < bindings.length; i++ )
    {
      // Doubling keeps a value whole inside a quoted SQL literal, for example O'NEIL becomes
      // O''NEIL, so '%s' yields 'O''NEIL'. Values put into unquoted slots, such as TRUE or
      // dbms_rls.ALL_ROWS, carry no quotes, so this step leaves them as they are.
      quoted[i] = (bindings[i] == null) ? null : bindings[i].replaceAll("'", "''");
    }
    return doSubs(sql, quoted);
  }

  /**
   * The ao argument must be a PolicyGroup, or the cast throws ClassCastException.
   */
  public Vector getCreateSQLs(BaseAdminObject ao)
  {
    PolicyGroup polGrp = (PolicyGroup) ao;
    // The 10g check runs first, so the longer 10g template is chosen whenever both version checks
    // would pass.
    if ( polGrp.isVersionEqualOrHigher10() ){
      return getCreateQueryFor10gAndHigher(ao);
    }
    else if ( polGrp.isVersionEqualOrHigher9() ){
      return getCreateQueryFor9iAndHigher(ao);
    }

    // The result is null when neither version check passes, so callers must treat null as meaning
    // there is nothing to run.
    return null;
  }

  /**
   * Returns create_policy_group followed by one add_grouped_policy block per policy in the group's
   * current policy list, in list order.
   */
  public Vector getCreateQueryFor10gAndHigher(BaseAdminObject ao)
  {
    Vector createSqls = new Vector();
    PolicyGroup polGrp = (PolicyGroup) ao;
    // Only the current attributes are read, because a create has no earlier state to compare
    // against.
    PolicyGroupAttributes currAttributesPolicyGroup  =  (PolicyGroupAttributes)polGrp.getCurrentAttributes();

    // prepare create_policy_group query

    String policyGroupCreateSql =
          "begin dbms_rls.create_policy_group (" +
          "object_schema => '%s', " +
          "object_name => '%s', " +
          "policy_group => '%s');  " +
          "end; ";
    String[] bindings = new String[3];
    String objectSchemaName = currAttributesPolicyGroup.getObjectSchemaName();
    String objectName = "";
    String schemaName = "";
    // For "HR.EMPLOYEES", the schema is HR and the object is EMPLOYEES. StringTokenizer skips
    // empty tokens, so "HR..EMPLOYEES" also gives two tokens, while ".EMPLOYEES" gives one.
    StringTokenizer tokenizer = new StringTokenizer(objectSchemaName,".");
    // Any name that does not give exactly two tokens leaves both parts as empty strings. The
    // blocks are still built, with '' as the schema and object.
    if(tokenizer.countTokens() == 2)
    {
      schemaName = tokenizer.nextToken();
      objectName = tokenizer.nextToken();
    }

    bindings[0] = schemaName;
    bindings[1] = objectName;
    bindings[2] = currAttributesPolicyGroup.getPolicyGroupName();

    // The three values fill object_schema, object_name and policy_group, in that order.
    policyGroupCreateSql = substituteLiterals(policyGroupCreateSql, bindings);

    // The group statement is added first, so it comes before every add_grouped_policy block that
    // names the same group.
    createSqls.add(policyGroupCreateSql);
    // prepare add_grouped_policy query

    for ( int i = 0; i < currAttributesPolicyGroup.getPolicyList().size(); i++ )
    {
       Policy pol = (Policy) currAttributesPolicyGroup.getPolicyList().get(i);
       PolicyAttributes currAttributesPolicy  =  (PolicyAttributes)pol.getCurrentAttributes();

       String policyGroupAddGroupedSql =
             "begin dbms_rls.add_grouped_policy(" +
             "object_schema => '%s', " +
             "object_name => '%s', " +
             "policy_group => '%s', " +
             "policy_name => '%s', " +
             "function_schema => '%s', " +
             "policy_function => '%s', " +
             "statement_types => '%s' , " +
             "update_check => %s , " +
             "enable => %s , " +
             "static_policy =>  %s , " +
             "policy_type => %s , " +
             "long_predicate => %s ," +
             "sec_relevant_cols => '%s' , " +
             "sec_relevant_cols_opt => %s );  " +
             "end; ";

       // There is one slot per %s in the template. Indices 0 to 3 hold the schema, object, group
       // and policy names, 4 and 5 the function owner and name, 6 the statement types, 7 to 13
       // update_check, enable, static_policy, policy_type, long_predicate, sec_relevant_cols and
       // sec_relevant_cols_opt.
       String[] bindings_addgroupedpolicy = new String[14];
       bindings_addgroupedpolicy[0] = schemaName;
       bindings_addgroupedpolicy[1] = objectName;
       bindings_addgroupedpolicy[2] = currAttributesPolicyGroup.getPolicyGroupName();
       bindings_addgroupedpolicy[3] = currAttributesPolicy.getPolicyName();

       String policyOwnerAndFunction = currAttributesPolicy.getPolicyOwnerAndFunction();
       String policyFunction = "";
       String policyFunctionOwner = "";

       // This is the same two-token rule as the object name. "SEC.EMP_FILTER" gives the owner SEC
       // and the function EMP_FILTER, and any other shape leaves both empty.
       StringTokenizer tokenizer1 = new StringTokenizer(policyOwnerAndFunction,".");
       if(tokenizer1.countTokens() == 2)
       {
         policyFunctionOwner = tokenizer1.nextToken();
         policyFunction = tokenizer1.nextToken();
       }
       bindings_addgroupedpolicy[4] = policyFunctionOwner;
       bindings_addgroupedpolicy[5] = policyFunction;

       // Types are appended in a fixed order, each followed by a comma. With insert and select
       // set, the value is "insert,select,", and with none set it is "".
       StringBuffer statement_types = new StringBuffer("");
       if(currAttributesPolicy.isInsert()){
          statement_types = statement_types.append("insert,");
       }
       if(currAttributesPolicy.isDelete()){
          statement_types = statement_types.append("delete,");
       }
       if(currAttributesPolicy.isUpdate()){
          statement_types = statement_types.append("update,");
       }
       if(currAttributesPolicy.isSelect()){
          statement_types = statement_types.append("select,");
      }
       if(currAttributesPolicy.isIndex()){
          statement_types = statement_types.append("index,");
       }

       bindings_addgroupedpolicy[6] = statement_types.toString();
       // update_check, enable and the other flag slots receive bare TRUE or FALSE, which the
       // template leaves unquoted so that they are PL/SQL boolean literals.
       if(currAttributesPolicy.isCheckOption()){
         bindings_addgroupedpolicy[7] = "TRUE";
       }else{
         bindings_addgroupedpolicy[7] = "FALSE";
       }
       if(currAttributesPolicy.isEnable()){
         bindings_addgroupedpolicy[8] = "TRUE";
       }else{
         bindings_addgroupedpolicy[8] = "FALSE";
       }
       //Not Static Policy for 10g
       bindings_addgroupedpolicy[9] = "FALSE";

       String targettype = currAttributesPolicy.getPolicyTargetType();
       // The target type is prefixed rather than quoted, so a value of "DYNAMIC" becomes the
       // package reference dbms_rls.DYNAMIC.
       bindings_addgroupedpolicy[10] = "dbms_rls."+targettype;

       if(currAttributesPolicy.isLongPredicate()){
         bindings_addgroupedpolicy[11] = "TRUE";
       }else{
         bindings_addgroupedpolicy[11] = "FALSE";
       }
       StringBuffer security_rel_cols = new StringBuffer("");
       String columName =  "";
       // The sec_relevant_cols value comes from the displayed list of the policy's getPolicyAdmins
       // object. Each entry is cast to String, so any other element type throws
       // ClassCastException.
       ArrayList dispAdmins = (ArrayList)(pol.getPolicyAdmins().getDisplayedList());
       if ( dispAdmins.size() > 0  )
       {
         for ( int j = 0; j < dispAdmins.size(); j++ )
         {
           // Each column name is followed by a comma, so ["SAL","COMM"] gives "SAL,COMM,". An
           // empty list gives "" whether or not the size check runs.
           security_rel_cols =  security_rel_cols.append((String)dispAdmins.get(j) + ",");
         }
       }

       bindings_addgroupedpolicy[12] = security_rel_cols.toString();
       if(currAttributesPolicy.isMasking()){
         // Masking selects dbms_rls.ALL_ROWS. Otherwise the slot gets the unquoted word NULL, so
         // the argument is SQL NULL rather than the string 'NULL'.
         bindings_addgroupedpolicy[13] = "dbms_rls.ALL_ROWS";
       }else{
         bindings_addgroupedpolicy[13] = "NULL";
       }

       policyGroupAddGroupedSql = substituteLiterals(policyGroupAddGroupedSql, bindings_addgroupedpolicy);
       createSqls.add(policyGroupAddGroupedSql);
    }

    return createSqls;
  }

  /**
   * This follows the same flow as the 10g create builder, but its add_grouped_policy template
   * stops at static_policy. Only binding slots 0 to 9 are filled, and static_policy comes from the
   * policy instead of being fixed.
   */
  public Vector getCreateQueryFor9iAndHigher(BaseAdminObject ao)
  {
    Vector createSqls = new Vector();
    PolicyGroup polGrp = (PolicyGroup) ao;
    PolicyGroupAttributes currAttributesPolicyGroup  =  (PolicyGroupAttributes)polGrp.getCurrentAttributes();

    // prepare create_policy_group query

    String policyGroupCreateSql =
          "begin dbms_rls.create_policy_group (" +
          "object_schema => '%s', " +
          "object_name => '%s', " +
          "policy_group => '%s');  " +
          "end; ";
    String[] bindings = new String[3];
    String objectSchemaName = currAttributesPolicyGroup.getObjectSchemaName();
    String objectName = "";
    String schemaName = "";
    StringTokenizer tokenizer = new StringTokenizer(objectSchemaName,".");
    if(tokenizer.countTokens() == 2)
    {
      schemaName = tokenizer.nextToken();
      objectName = tokenizer.nextToken();
    }

    bindings[0] = schemaName;
    bindings[1] = objectName;
    bindings[2] = currAttributesPolicyGroup.getPolicyGroupName();

    policyGroupCreateSql = substituteLiterals(policyGroupCreateSql, bindings);

    createSqls.add(policyGroupCreateSql);
    // prepare add_grouped_policy query

    for ( int i = 0; i < currAttributesPolicyGroup.getPolicyList().size(); i++ )
    {
       Policy pol = (Policy) currAttributesPolicyGroup.getPolicyList().get(i);
       PolicyAttributes currAttributesPolicy  =  (PolicyAttributes)pol.getCurrentAttributes();

       String policyGroupAddGroupedSql =
             "begin dbms_rls.add_grouped_policy(" +
             "object_schema => '%s', " +
             "object_name => '%s', " +
             "policy_group => '%s', " +
             "policy_name => '%s', " +
             "function_schema => '%s', " +
             "policy_function => '%s', " +
             "statement_types => '%s' , " +
             "update_check => %s , " +
             "enable => %s , " +
             "static_policy =>  %s );  " +
             "end; ";

       // Slots 0 to 9 line up with the ten %s slots of the 9i template.
       String[] bindings_addgroupedpolicy = new String[12];
       bindings_addgroupedpolicy[0] = schemaName;
       bindings_addgroupedpolicy[1] = objectName;
       bindings_addgroupedpolicy[2] = currAttributesPolicyGroup.getPolicyGroupName();
       bindings_addgroupedpolicy[3] = currAttributesPolicy.getPolicyName();

       String policyOwnerAndFunction = currAttributesPolicy.getPolicyOwnerAndFunction();
       String policyFunction = "";
       String policyFunctionOwner = "";

       StringTokenizer tokenizer1 = new StringTokenizer(policyOwnerAndFunction,".");
       if(tokenizer1.countTokens() == 2)
       {
         policyFunctionOwner = tokenizer1.nextToken();
         policyFunction = tokenizer1.nextToken();
       }
       bindings_addgroupedpolicy[4] = policyFunctionOwner;
       bindings_addgroupedpolicy[5] = policyFunction;

       StringBuffer statement_types = new StringBuffer("");
       if(currAttributesPolicy.isInsert()){
          statement_types = statement_types.append("insert,");
       }
       if(currAttributesPolicy.isDelete()){
          statement_types = statement_types.append("delete,");
       }
       if(currAttributesPolicy.isUpdate()){
          statement_types = statement_types.append("update,");
       }
       if(currAttributesPolicy.isSelect()){
          statement_types = statement_types.append("select,");
      }
       if(currAttributesPolicy.isIndex()){
          statement_types = statement_types.append("index,");
       }

       bindings_addgroupedpolicy[6] = statement_types.toString();

       if(currAttributesPolicy.isCheckOption()){
         bindings_addgroupedpolicy[7] = "TRUE";
       }else{
         bindings_addgroupedpolicy[7] = "FALSE";
       }

       if(currAttributesPolicy.isEnable()){
         bindings_addgroupedpolicy[8] = "TRUE";
       }else{
         bindings_addgroupedpolicy[8] = "FALSE";
       }

       // Unlike the 10g path, this path lets each policy set static_policy from its own attribute.
       if(currAttributesPolicy.isStaticPolicy()){
         bindings_addgroupedpolicy[9] = "TRUE";
       }else{
         bindings_addgroupedpolicy[9] = "FALSE";
       }

       policyGroupAddGroupedSql = substituteLiterals(policyGroupAddGroupedSql, bindings_addgroupedpolicy);
       createSqls.add(policyGroupAddGroupedSql);
    }

    return createSqls;
  }

  /**
   * Follows the same version dispatch as getCreateSQLs: the 10g builder wins when both checks
   * pass, and null is returned when neither does.
   */
  public Vector getEditSQLs(BaseAdminObject ao)
  {
    PolicyGroup polGrp = (PolicyGroup) ao;
    if ( polGrp.isVersionEqualOrHigher10() ){
      return getEditSQLFor10gOrHigher(ao);
    }else if ( polGrp.isVersionEqualOrHigher9() )
    {
      return getEditSQLFor9iOrHigher(ao);
    }

    return null;
  }

  /**
   * Compares the original and current policy lists and returns add_grouped_policy blocks for new
   * members, then drop_grouped_policy blocks for removed ones. No create_policy_group block is
   * emitted.
   */
  private Vector getEditSQLFor10gOrHigher(BaseAdminObject ao)
  {
   if ( s_log.isDebugEnabled() )
      s_log.debug("PolicySQLGenerator.getEditSQLs: IN");
    Vector editSqls = new Vector();

    PolicyGroup polGrp = (PolicyGroup) ao;
    PolicyGroupAttributes currAttributesPolicyGroup  =  (PolicyGroupAttributes)polGrp.getCurrentAttributes();
    String objectSchemaName = currAttributesPolicyGroup.getObjectSchemaName();
    String objectName = "";
    String schemaName = "";
    StringTokenizer tokenizer = new StringTokenizer(objectSchemaName,".");
    if(tokenizer.countTokens() == 2)
    {
      schemaName = tokenizer.nextToken();
      objectName = tokenizer.nextToken();
    }

    PolicyGroupAttributes currAttributes = (PolicyGroupAttributes)polGrp.getCurrentAttributes();
    // The original attributes are the snapshot being compared against, and the object name and
    // group name used in every statement come from the current attributes.
    PolicyGroupAttributes origAttributes = (PolicyGroupAttributes)polGrp.getOriginalAttributes();

    int currentListSize = currAttributes.getPolicyList().size();
    int originalListSize = origAttributes.getPolicyList().size();

    ArrayList currentList = currAttributes.getPolicyList();
    ArrayList originalList = origAttributes.getPolicyList();

    ArrayList addedPolicyList = new ArrayList();
    ArrayList removedPolicyList = new ArrayList();


    // Membership uses ArrayList.contains, so it depends on how Policy defines equals. A policy
    // found in both lists produces no statement, even if its own attributes changed.
    for(int i = 0; i < originalListSize ; i++)
    {
       if(!currentList.contains(originalList.get(i)))
       {
         removedPolicyList.add(originalList.get(i));
       }
    }

    // For example, original [A,B] and current [B,C] give removed [A] and added [C], which yields
    // one add block for C and one drop block for A.
    for(int i = 0; i < currentListSize ; i++)
    {

       if(!originalList.contains(currentList.get(i)))
       {
         addedPolicyList.add(currentList.get(i));
       }
    }

    // All add blocks are emitted before any drop blocks. A duplicated entry in either list becomes
    // a duplicated statement, because the diff does not remove repeats.
    for ( int i = 0; i < addedPolicyList.size(); i++ )
    {
       Policy pol = (Policy) addedPolicyList.get(i);
       PolicyAttributes currAttributesPolicy  =  (PolicyAttributes)pol.getCurrentAttributes();

       // This is the same template and binding layout as in getCreateQueryFor10gAndHigher, so a
       // change to one should be mirrored in the other.
       String policyGroupAddGroupedSql =
             "begin dbms_rls.add_grouped_policy(" +
             "object_schema => '%s', " +
             "object_name => '%s', " +
             "policy_group => '%s', " +
             "policy_name => '%s', " +
             "function_schema => '%s', " +
             "policy_function => '%s', " +
             "statement_types => '%s' , " +
             "update_check => %s , " +
             "enable => %s , " +
             "static_policy =>  %s , " +
             "policy_type => %s , " +
             "long_predicate => %s ," +
             "sec_relevant_cols => '%s' , " +
             "sec_relevant_cols_opt => %s );  " +
             "end; ";

       String[] bindings_addgroupedpolicy = new String[14];
       bindings_addgroupedpolicy[0] = schemaName;
       bindings_addgroupedpolicy[1] = objectName;
       bindings_addgroupedpolicy[2] = currAttributesPolicyGroup.getPolicyGroupName();
       bindings_addgroupedpolicy[3] = currAttributesPolicy.getPolicyName();

       String policyOwnerAndFunction = currAttributesPolicy.getPolicyOwnerAndFunction();
       String policyFunction = "";
       String policyFunctionOwner = "";

       StringTokenizer tokenizer1 = new StringTokenizer(policyOwnerAndFunction,".");
       if(tokenizer1.countTokens() == 2)
       {
         policyFunctionOwner = tokenizer1.nextToken();
         policyFunction = tokenizer1.nextToken();
       }
       bindings_addgroupedpolicy[4] = policyFunctionOwner;
       bindings_addgroupedpolicy[5] = policyFunction;

       StringBuffer statement_types = new StringBuffer("");
       if(currAttributesPolicy.isInsert()){
          statement_types = statement_types.append("insert,");
       }
       if(currAttributesPolicy.isDelete()){
          statement_types = statement_types.append("delete,");
       }
       if(currAttributesPolicy.isUpdate()){
          statement_types = statement_types.append("update,");
       }
       if(currAttributesPolicy.isSelect()){
          statement_types = statement_types.append("select,");
      }
       if(currAttributesPolicy.isIndex()){
          statement_types = statement_types.append("index,");
       }

       bindings_addgroupedpolicy[6] = statement_types.toString();
       if(currAttributesPolicy.isCheckOption()){
         bindings_addgroupedpolicy[7] = "TRUE";
       }else{
         bindings_addgroupedpolicy[7] = "FALSE";
       }
       if(currAttributesPolicy.isEnable()){
         bindings_addgroupedpolicy[8] = "TRUE";
       }else{
         bindings_addgroupedpolicy[8] = "FALSE";
       }
       //Not Static Policy for 10g
       bindings_addgroupedpolicy[9] = "FALSE";

       String targettype = currAttributesPolicy.getPolicyTargetType();
       bindings_addgroupedpolicy[10] = "dbms_rls."+targettype;

       if(currAttributesPolicy.isLongPredicate()){
         bindings_addgroupedpolicy[11] = "TRUE";
       }else{
         bindings_addgroupedpolicy[11] = "FALSE";
       }
       StringBuffer security_rel_cols = new StringBuffer("");
       String columName =  "";
       ArrayList dispAdmins = (ArrayList)(pol.getPolicyAdmins().getDisplayedList());
       if ( dispAdmins.size() > 0  )
       {
         for ( int j = 0; j < dispAdmins.size(); j++ )
         {
           security_rel_cols =  security_rel_cols.append((String)dispAdmins.get(j) + ",");
         }
       }

       bindings_addgroupedpolicy[12] = security_rel_cols.toString();
       if(currAttributesPolicy.isMasking()){
         bindings_addgroupedpolicy[13] = "dbms_rls.ALL_ROWS";
       }else{
         bindings_addgroupedpolicy[13] = "NULL";
       }

       policyGroupAddGroupedSql = substituteLiterals(policyGroupAddGroupedSql, bindings_addgroupedpolicy);
       editSqls.add(policyGroupAddGroupedSql);
    }

    // The drop template needs only the four identifying names: schema, object, group and policy.
    for( int i = 0;  i < removedPolicyList.size(); i++ )
    {
      Policy pol = (Policy) removedPolicyList.get(i);
      // The policy name is read from the removed policy's current attributes, because that object
      // no longer appears in the group's current list.
      PolicyAttributes currAttributesPolicy  =  (PolicyAttributes)pol.getCurrentAttributes();

      String policyGroupRemoveGroupedSql =
                 "begin dbms_rls.drop_grouped_policy(" +
                 "object_schema => '%s', " +
                 "object_name => '%s', " +
                 "policy_group => '%s', " +
                 "policy_name => '%s');  " +
                 "end; ";

      String[] bindings_removegroupedpolicy = new String[4];
      bindings_removegroupedpolicy[0] = schemaName;
      bindings_removegroupedpolicy[1] = objectName;
      // The group name comes from the group's current attributes, as it does for the add blocks.
      bindings_removegroupedpolicy[2] = currAttributesPolicyGroup.getPolicyGroupName();
      bindings_removegroupedpolicy[3] = currAttributesPolicy.getPolicyName();

      policyGroupRemoveGroupedSql = substituteLiterals(policyGroupRemoveGroupedSql, bindings_removegroupedpolicy);
      editSqls.add(policyGroupRemoveGroupedSql);
    }
     return editSqls;
  };


  /**
   * This is the 9i counterpart of getEditSQLFor10gOrHigher. It uses the same diff and the same
   * adds-then-drops order, with the shorter add_grouped_policy template.
   */
  private Vector getEditSQLFor9iOrHigher(BaseAdminObject ao)
  {
   if ( s_log.isDebugEnabled() )
      s_log.debug("PolicySQLGenerator.getEditSQLs: IN");
    Vector editSqls = new Vector();

    PolicyGroup polGrp = (PolicyGroup) ao;
    PolicyGroupAttributes currAttributesPolicyGroup  =  (PolicyGroupAttributes)polGrp.getCurrentAttributes();
    String objectSchemaName = currAttributesPolicyGroup.getObjectSchemaName();
    String objectName = "";
    String schemaName = "";
    StringTokenizer tokenizer = new StringTokenizer(objectSchemaName,".");
    if(tokenizer.countTokens() == 2)
    {
      schemaName = tokenizer.nextToken();
      objectName = tokenizer.nextToken();
    }

    PolicyGroupAttributes currAttributes = (PolicyGroupAttributes)polGrp.getCurrentAttributes();
    PolicyGroupAttributes origAttributes = (PolicyGroupAttributes)polGrp.getOriginalAttributes();

    int currentListSize = currAttributes.getPolicyList().size();
    int originalListSize = origAttributes.getPolicyList().size();

    ArrayList currentList = currAttributes.getPolicyList();
    ArrayList originalList = origAttributes.getPolicyList();

    ArrayList addedPolicyList = new ArrayList();
    ArrayList removedPolicyList = new ArrayList();


    // A policy is marked removed when it is in the original list but not in the current list,
    // judged by equals through contains.
    for(int i = 0; i < originalListSize ; i++)
    {
       if(!currentList.contains(originalList.get(i)))
       {
         removedPolicyList.add(originalList.get(i));
       }
    }

    // A policy is marked added when it is in the current list but not in the original list.
    for(int i = 0; i < currentListSize ; i++)
    {

       if(!originalList.contains(currentList.get(i)))
       {
         addedPolicyList.add(currentList.get(i));
       }
    }

    for ( int i = 0; i < addedPolicyList.size(); i++ )
    {
       Policy pol = (Policy) addedPolicyList.get(i);
       PolicyAttributes currAttributesPolicy  =  (PolicyAttributes)pol.getCurrentAttributes();

       String policyGroupAddGroupedSql =
             "begin dbms_rls.add_grouped_policy(" +
             "object_schema => '%s', " +
             "object_name => '%s', " +
             "policy_group => '%s', " +
             "policy_name => '%s', " +
             "function_schema => '%s', " +
             "policy_function => '%s', " +
             "statement_types => '%s' , " +
             "update_check => %s , " +
             "enable => %s , " +
             "static_policy =>  %s );  " +
             "end; ";

       // As in the 9i create path, slots 0 to 9 match the template's ten %s slots.
       String[] bindings_addgroupedpolicy = new String[12];
       bindings_addgroupedpolicy[0] = schemaName;
       bindings_addgroupedpolicy[1] = objectName;
       bindings_addgroupedpolicy[2] = currAttributesPolicyGroup.getPolicyGroupName();
       bindings_addgroupedpolicy[3] = currAttributesPolicy.getPolicyName();

       String policyOwnerAndFunction = currAttributesPolicy.getPolicyOwnerAndFunction();
       String policyFunction = "";
       String policyFunctionOwner = "";

       StringTokenizer tokenizer1 = new StringTokenizer(policyOwnerAndFunction,".");
       if(tokenizer1.countTokens() == 2)
       {
         policyFunctionOwner = tokenizer1.nextToken();
         policyFunction = tokenizer1.nextToken();
       }
       bindings_addgroupedpolicy[4] = policyFunctionOwner;
       bindings_addgroupedpolicy[5] = policyFunction;

       StringBuffer statement_types = new StringBuffer("");
       if(currAttributesPolicy.isInsert()){
          statement_types = statement_types.append("insert,");
       }
       if(currAttributesPolicy.isDelete()){
          statement_types = statement_types.append("delete,");
       }
       if(currAttributesPolicy.isUpdate()){
          statement_types = statement_types.append("update,");
       }
       if(currAttributesPolicy.isSelect()){
          statement_types = statement_types.append("select,");
      }
       if(currAttributesPolicy.isIndex()){
          statement_types = statement_types.append("index,");
       }

       bindings_addgroupedpolicy[6] = statement_types.toString();

       if(currAttributesPolicy.isCheckOption()){
         bindings_addgroupedpolicy[7] = "TRUE";
       }else{
         bindings_addgroupedpolicy[7] = "FALSE";
       }

       if(currAttributesPolicy.isEnable()){
         bindings_addgroupedpolicy[8] = "TRUE";
       }else{
         bindings_addgroupedpolicy[8] = "FALSE";
       }

       // static_policy is taken from each added policy's own attribute, matching the 9i create
       // path.
       if(currAttributesPolicy.isStaticPolicy()){
         bindings_addgroupedpolicy[9] = "TRUE";
       }else{
         bindings_addgroupedpolicy[9] = "FALSE";
       }

       policyGroupAddGroupedSql = substituteLiterals(policyGroupAddGroupedSql, bindings_addgroupedpolicy);
       editSqls.add(policyGroupAddGroupedSql);
    }

    // The drop blocks follow all the add blocks, each naming its policy from that policy's current
    // attributes.
    for( int i = 0;  i < removedPolicyList.size(); i++ )
    {
      Policy pol = (Policy) removedPolicyList.get(i);
      PolicyAttributes currAttributesPolicy  =  (PolicyAttributes)pol.getCurrentAttributes();

      String policyGroupRemoveGroupedSql =
                 "begin dbms_rls.drop_grouped_policy(" +
                 "object_schema => '%s', " +
                 "object_name => '%s', " +
                 "policy_group => '%s', " +
                 "policy_name => '%s');  " +
                 "end; ";

      String[] bindings_removegroupedpolicy = new String[4];
      bindings_removegroupedpolicy[0] = schemaName;
      bindings_removegroupedpolicy[1] = objectName;
      bindings_removegroupedpolicy[2] = currAttributesPolicyGroup.getPolicyGroupName();
      bindings_removegroupedpolicy[3] = currAttributesPolicy.getPolicyName();

      policyGroupRemoveGroupedSql = substituteLiterals(policyGroupRemoveGroupedSql, bindings_removegroupedpolicy);
      editSqls.add(policyGroupRemoveGroupedSql);
    }
     return editSqls;
  };


}
