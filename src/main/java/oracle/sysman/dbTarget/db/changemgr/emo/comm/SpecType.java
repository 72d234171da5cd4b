/*
 * Defines a fixed set of four named spec kinds, used as constants and looked up from request text.
 * Instances are created only in the static fields, so forRequestParam returns one of them or null.
 * Equality compares the stored name.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

public class SpecType
{

  private final String m_Type;

  /* Predefined types appear in fixed order */
  public static final SpecType BASELINES = new SpecType("BASELINES");
  public static final SpecType COMPARISONS = new SpecType("COMPARISONS");
  public static final SpecType SYNCHRONIZATIONS = new SpecType("SYNCHRONIZATIONS");
  public static final SpecType CHANGE_PLANS = new SpecType("CHANGE_PLANS");

  private SpecType(String type)
  {
    m_Type = type;
  }

  /**
   * The match is exact and case-sensitive, so a null, lowercase or unknown parameter yields null.
   */
  public static SpecType forRequestParam(String specTypeParam)
  {
    if ("BASELINES".equals(specTypeParam))
      return BASELINES;
    else if ("COMPARISONS".equals(specTypeParam))
      return COMPARISONS;
    else if ("SYNCHRONIZATIONS".equals(specTypeParam))
      return SYNCHRONIZATIONS;
    else if ("CHANGE_PLANS".equals(specTypeParam))
      return CHANGE_PLANS;
    return null;
  }

  public String name()
  {
    return m_Type;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other instanceof SpecType)
      return m_Type.equals(((SpecType) other).m_Type);
    return super.equals(other);
  }

  @Override
  public String toString()
  {
    return m_Type;
  }
}
