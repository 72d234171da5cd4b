package oracle.sysman.emo.adm.instance.initparam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The values the parameter page writes in its ALTER SYSTEM statements. */
class InitParametersSQLGeneratorTest
{
  @Test
  void aTextValueIsQuotedWithoutTheSpacesTypedAroundIt()
  {
    OneInitParameterAttribute dest = new OneInitParameterAttribute();
    dest.type = "String";
    dest.value = " /u01/app/diag ";
    assertEquals("\"/u01/app/diag\"", InitParametersSQLGenerator.getInstance().processValue(dest));
  }
}
