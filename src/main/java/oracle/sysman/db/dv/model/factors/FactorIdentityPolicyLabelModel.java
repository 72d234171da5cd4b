package oracle.sysman.db.dv.model.factors;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * An Oracle Label Security policy and one of its labels, as mapped to a factor identity (or, with
 * no label, an OLS policy a factor can be mapped to).
 */
public class FactorIdentityPolicyLabelModel implements Cloneable
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorIdentityPolicyLabelModel.class);

  private long policyId;
  private String policyName;
  private long labelId;
  private String label;

  public FactorIdentityPolicyLabelModel()
  {
  }

  public long getPolicyId()
  {
    return policyId;
  }

  public void setPolicyId(long policyId)
  {
    this.policyId = policyId;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public long getLabelId()
  {
    return labelId;
  }

  public void setLabelId(long labelId)
  {
    this.labelId = labelId;
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  /** The same policy and label (by name). */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof FactorIdentityPolicyLabelModel))
    {
      return false;
    }
    FactorIdentityPolicyLabelModel other = (FactorIdentityPolicyLabelModel)obj;
    return same(policyName, other.policyName) && same(label, other.label);
  }

  private static boolean same(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }

  public int hashCode()
  {
    return (policyName == null ? 0 : policyName.hashCode()) * 31 + (label == null ? 0 : label.hashCode());
  }

  /** A copy; null when the copy fails (the failure is logged). */
  protected Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      s_log.error("Cloning Failed" + e);
      return null;
    }
  }

  public String toString()
  {
    return policyName + ":" + label;
  }
}
