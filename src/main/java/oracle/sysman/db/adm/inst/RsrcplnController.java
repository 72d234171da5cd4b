package oracle.sysman.db.adm.inst;

import oracle.sysman.db.adm.inst.rsrcmgr.RsrcmgrPlnController;

public class RsrcplnController extends RsrcmgrPlnController
{
  // Controller ID for this page
  public String getControllerString() 
  {
    return "rsrcpln";
  }
}
