package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

/**
 * One procedure or function declared in the source of a PL/SQL package, as
 * PLSqlObjectSourceParser finds it: its kind ("procedure" or "function", lower case), its name, the
 * source line it starts on and its arguments (an empty array when it takes none).
 */
public class PLSqlObjectMethod
{
  public String m_methodType = "";
  public String m_methodName = "";
  public short m_lineNum = 0;
  public PLSqlObjectArgument[] m_arguments = null;

  public PLSqlObjectMethod()
  {
  }
}
