package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

/**
 * One argument of a procedure or function of a PL/SQL package, as PLSqlObjectSourceParser finds
 * it: its name, its mode words ("IN", "OUT", "IN OUT", possibly with NOCOPY; "" when none is
 * written) and its data type.
 */
public class PLSqlObjectArgument
{
  public String m_argName = "";
  public String m_inOrOut = "";
  public String m_dataType = "";

  public PLSqlObjectArgument()
  {
  }
}
