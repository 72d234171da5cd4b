package oracle.sysman.db.dv.ui.pagemodel.policies;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.policies.PolicyCmdRuleModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyRealmModel;

/**
 * One row of the Database Vault policy tree: a policy, or one of the realms or command rules it
 * holds under it. Each row keeps the policy it belongs to (the model) and the id of what it shows
 * (the policy's, the realm's or the command rule's id).
 */
public class PolicyTreeRow implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** What a row shows. */
  public enum ROWTYPE
  {
    POLICYROW,
    REALMROW,
    CMDRULEROW
  }

  private final ROWTYPE rowType;
  private final DVBaseModel model;
  private final long id;
  private final String name;
  private final List<PolicyTreeRow> children = new ArrayList<PolicyTreeRow>();

  public PolicyTreeRow(ROWTYPE rowType, DVBaseModel model, long id, String name)
  {
    this.rowType = rowType;
    this.model = model;
    this.id = id;
    this.name = name;
  }

  /**
   * The row of the policy, with a row under it for each of its realms and command rules.
   */
  public static PolicyTreeRow forPolicy(PolicyModel policy)
  {
    long policyId = policy.getId() == null ? -1L : policy.getId().longValue();
    PolicyTreeRow row = new PolicyTreeRow(ROWTYPE.POLICYROW, policy, policyId, policy.getName());
    if (policy.getRealmsList() != null)
    {
      for (PolicyRealmModel realm : policy.getRealmsList())
      {
        long realmId = realm.getRealmId() == null ? -1L : realm.getRealmId().longValue();
        row.children.add(new PolicyTreeRow(ROWTYPE.REALMROW, policy, realmId, realm.getRealmName()));
      }
    }
    if (policy.getCmdRulesList() != null)
    {
      for (PolicyCmdRuleModel cmdRule : policy.getCmdRulesList())
      {
        long ruleId = cmdRule.getCommandRuleId() == null ? -1L : cmdRule.getCommandRuleId().longValue();
        row.children.add(new PolicyTreeRow(ROWTYPE.CMDRULEROW, policy, ruleId, cmdRule.getCommand()));
      }
    }
    return row;
  }

  public ROWTYPE getRowType()
  {
    return rowType;
  }

  /** The policy the row belongs to. */
  public DVBaseModel getModel()
  {
    return model;
  }

  /** The id of the policy, realm or command rule the row shows. */
  public long getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  /** The rows under this one: a policy's realms and command rules; empty for the others. */
  public List<PolicyTreeRow> getChildren()
  {
    return children;
  }
}
