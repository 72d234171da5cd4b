package oracle.sysman.emo.dist.streams.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The PL/SQL that creates a transformation from the user's definition. */
class TransformationSQLGeneratorTest
{
  @Test
  void aTransformationWithoutAChosenExpressionIsCreatedWithoutOne()
  {
    Transformation t = new Transformation();
    t.setMode(0);
    TransformationAttributes a = (TransformationAttributes) t.getCurrentAttributes();
    a.setSchemaName("STRMADMIN");
    a.setTransformationName("ORDERS_TO_V2");
    a.setTransformFrom("HR.ORDER_T");
    a.setTransformTo("HR.ORDER_V2_T");

    assertEquals(List.of("BEGIN DBMS_TRANSFORM.CREATE_TRANSFORMATION(schema => 'STRMADMIN', name => 'ORDERS_TO_V2', from_schema => 'HR', "
                         + "from_type => 'ORDER_T', to_schema => 'HR', to_type => 'ORDER_V2_T', transformation => null); END;"),
                 t.getSqlList());
  }
}
