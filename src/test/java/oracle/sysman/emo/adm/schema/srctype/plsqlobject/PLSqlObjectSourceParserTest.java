package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class PLSqlObjectSourceParserTest
{
  @Test
  void eachArgumentKeepsItsNameModeAndType()
  {
    Vector<?> methods = new PLSqlObjectSourceParser("PACKAGE pay AS\n  PROCEDURE raise(emp_id IN NUMBER, pct NUMBER);\nEND;").getMethods();
    PLSqlObjectMethod raise = (PLSqlObjectMethod) methods.get(0);
    assertEquals("raise", raise.m_methodName);
    assertEquals(2, raise.m_arguments.length);
    assertEquals("emp_id IN NUMBER", raise.m_arguments[0].m_argName + " " + raise.m_arguments[0].m_inOrOut + " "
                                      + raise.m_arguments[0].m_dataType);
    assertEquals("pct  NUMBER", raise.m_arguments[1].m_argName + " " + raise.m_arguments[1].m_inOrOut + " "
                                + raise.m_arguments[1].m_dataType);
  }
}
