package oracle.sysman.emo.rac.rsrcpln;

import oracle.sysman.emo.adm.instance.rsrcpln.RsrcplnPlanAttributes;

/**
 * This class is used for both current and original attributes
 * in the {@link RacRsrcplnPlanBean}.
 */
public class RacRsrcplnPlanAttributes extends RsrcplnPlanAttributes
{
  public RacRsrcplnActiveInstanceList actInstList = new RacRsrcplnActiveInstanceList();

  public Object clone()
  {
    RacRsrcplnPlanAttributes obj = (RacRsrcplnPlanAttributes)super.clone();

    if (actInstList != null)
    {
      // The list is cloned so edits to the current attributes do not change the original list used
      // to compute changes.
      obj.actInstList = (RacRsrcplnActiveInstanceList)actInstList.clone();
    }

    return obj;
  }
}
