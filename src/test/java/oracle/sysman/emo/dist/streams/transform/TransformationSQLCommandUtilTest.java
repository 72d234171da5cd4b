package oracle.sysman.emo.dist.streams.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The attributes of a transformation's target type, read from the dictionary (sample:
 * src/test/resources/streams-type-attrs.sql).
 */
class TransformationSQLCommandUtilTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/streams-type-attrs.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aQuotedTargetTypeListsTheAttributesOfTheTypeWithThatCase() throws Exception
  {
    Transformation t = new Transformation();
    ((TransformationAttributes) t.getCurrentAttributes()).setTransformTo("\"Hr.Emp_T\"");

    TransformationSQLCommandUtil.getInstance().populateSourceObjectAttributesList((EMConnection) host.repository(), t);

    List<String> names = new ArrayList<>();
    for (Object e : ((TransformationAttributes) t.getCurrentAttributes()).getObjExpressionList())
      names.add(((ObjectExpression) e).getAttributeName() + " " + ((ObjectExpression) e).getAttributeNumber());
    assertEquals(List.of("Name 1", "Salary 2"), names);
  }
}
