package oracle.sysman.emo.dist.advRepl.tempadmin;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class TemplateAttributesTest
{
  @Test
  void anExtraUserOrAnExtraObjectMakesTemplatesDiffer()
  {
    TemplateAttributes a = new TemplateAttributes();
    TemplateAttributes b = new TemplateAttributes();
    a.getTemplateUsersList().add("SCOTT");
    a.getTemplateUsersList().add("ADAMS");
    b.getTemplateUsersList().add("SCOTT");
    assertNotEquals(a, b);

    b.getTemplateUsersList().add("ADAMS");
    TemplateObject to = new TemplateObject();
    to.setName("EMP");
    to.setType("SNAPSHOT");
    to.setDDLText("select * from emp");
    b.getObjectList().add(to);
    assertNotEquals(a, b);
  }
}
