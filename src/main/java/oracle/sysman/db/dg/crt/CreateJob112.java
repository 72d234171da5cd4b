package oracle.sysman.db.dg.crt;

import oracle.sysman.db.dg.util.StandbyTargetInfo;

public class CreateJob112 extends CreateJob11g
{
  public CreateJob112(CreateBean bean)
  {
    super(bean);
  }

  /**
   * The connect descriptor to use when a standby site.
   */
  protected String getConnectDescriptor(StandbyTargetInfo stbyinfo)
  {
    return getConnectDescriptor112(stbyinfo);
  }
}
