package oracle.sysman.emo.dist.advRepl.tempadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TemplateObjectTest
{
  @Test
  void anEqualObjectIsFoundInAHashSet()
  {
    Set set = new HashSet();
    set.add(object("EMP", "select * from emp"));
    assertTrue(set.contains(object("EMP", "select * from emp")));
  }

  @Test
  void anObjectWithoutDdlTextIsCopiedAndEqualsItsCopy()
  {
    TemplateObject to = object("EMP", null);
    assertEquals(to, to.clone());
  }

  private static TemplateObject object(String name, String ddl)
  {
    TemplateObject to = new TemplateObject();
    to.setName(name);
    to.setType("SNAPSHOT");
    to.setDDLText(ddl);
    return to;
  }
}
