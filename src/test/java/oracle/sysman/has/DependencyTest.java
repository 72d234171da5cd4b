package oracle.sysman.has;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DependencyTest
{
  @Test
  void colocateModeAndTypeNameFromTheEntityAreShownPlain()
  {
    Dependency dep = new Dependency("attraction", new String[] { "intermediate", "colocate" }, (String) null);
    assertEquals("intermediate", dep.getModifiers());
    dep.setEntity(new CRSEntity()
    {
      public String getName()
      {
        return "type:app.web";
      }

      public void setName(String name)
      {
      }
    });
    assertEquals("app.web", dep.getDisplayableResourceTypeName());
  }
}
