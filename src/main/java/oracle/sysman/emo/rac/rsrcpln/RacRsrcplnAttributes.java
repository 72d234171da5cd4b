package oracle.sysman.emo.rac.rsrcpln;

import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnAttributes;

/**
 * This class is used for both current and original attributes in the
 * {@link RacRsrcplnBean}. Its plan part is a {@link RacRsrcplnPlanAttributes}, so the plan bean,
 * initializer and SQL generator of a cluster database find the list of instances the plan is
 * active on.
 */
public class RacRsrcplnAttributes extends RsrcplnAttributes
{
  public RacRsrcplnAttributes()
  {
    super();
    m_rsrcplnPlanAttributes = new RacRsrcplnPlanAttributes();
  }
}
