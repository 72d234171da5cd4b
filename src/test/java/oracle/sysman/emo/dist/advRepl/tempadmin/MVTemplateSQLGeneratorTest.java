package oracle.sysman.emo.dist.advRepl.tempadmin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The edit SQL of a materialized view template: its original attributes against those the user
 * changed.
 */
class MVTemplateSQLGeneratorTest
{
  @Test
  void addingAndRemovingObjectsAndParametersStillModifiesTheChangedOnes()
  {
    MVTemplate mvt = template("Y");
    TemplateAttributes orig = (TemplateAttributes) mvt.getOriginalAttributes();
    TemplateAttributes curr = (TemplateAttributes) mvt.getCurrentAttributes();
    orig.getObjectList().add(object("EMP", "select * from emp"));
    curr.getObjectList().add(object("EMP", "select ename from emp"));
    curr.getObjectList().add(object("DEPT", "select * from dept"));
    orig.getParameterList().add(param("REGION", "EU"));
    orig.getParameterList().add(param("ZONE", "A"));
    curr.getParameterList().add(param("REGION", "US"));
    curr.getParameterList().add(param("SITE", "1"));
    curr.getParameterList().add(param("PORT", "2"));

    String sql = mvt.getSQLGenerator().getEditSQLs(mvt).toString();
    assertTrue(sql.contains("ddl_text := 'SELECT ENAME FROM EMP'"), sql);
    assertTrue(sql.contains("defaultValue := 'US'"), sql);
  }

  @Test
  void replacingEveryUserOfAPrivateTemplateDropsTheOldOnes()
  {
    MVTemplate mvt = template("N");
    ((TemplateAttributes) mvt.getOriginalAttributes()).getTemplateUsersList().add("SCOTT");
    ((TemplateAttributes) mvt.getCurrentAttributes()).getTemplateUsersList().add("ADAMS");

    String sql = mvt.getSQLGenerator().getEditSQLs(mvt).toString();
    assertTrue(sql.contains("DROP_USER_AUTHORIZATION( \t   user_name => '\"SCOTT\"'"), sql);
  }

  private static MVTemplate template(String isPublic)
  {
    MVTemplate mvt = new MVTemplate();
    for (Object o : new Object[] {mvt.getOriginalAttributes(), mvt.getCurrentAttributes()})
    {
      TemplateAttributes a = (TemplateAttributes) o;
      a.setName("T1");
      a.setTemplateName("T1");
      a.setTemplateOwner("SCOTT");
      a.setTemplateRefreshGroup("RG1");
      a.setTemplateComment(" ");
      a.setTemplateIsPublic(isPublic);
    }
    return mvt;
  }

  private static TemplateObject object(String name, String ddl)
  {
    TemplateObject to = new TemplateObject();
    to.setName(name);
    to.setType("SNAPSHOT");
    to.setDDLText(ddl);
    return to;
  }

  private static ParameterObject param(String name, String value)
  {
    ParameterObject po = new ParameterObject();
    po.setParameterName(name);
    po.setPromptString(name);
    po.setDefaultParamValue(value);
    return po;
  }
}
