package oracle.sysman.db.adm.inst;

public class RsrcplnCDBController extends RsrcplnController
{
  // Controller ID for this page
  public String getControllerString() 
  {
    return "rsrcplnCDB";
  }
}
