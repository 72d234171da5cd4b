package oracle.sysman.emo.perf.bean.spia;

/**
 * A class to hold the meta-data for a Parameter
 */
public class ParamInfo
{
  public String paramName;
  public int type;
  public String issesModifiable;
  public ParamInfo(String pName)
  {
    paramName = pName;
    // -1 until the type is set.
    type= -1;
    issesModifiable = null;
  }
}
