package oracle.sysman.emo.config.dbconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

import org.junit.jupiter.api.Test;

/**
 * The init.ora text the database configuration writes from its parameters.
 */
class InitParamAttributesTest
{
  @Test
  void eachEventOfTheEventParameterGetsALineOfItsOwn()
  {
    OneInitParameterAttribute event = new OneInitParameterAttribute();
    event.name = "event";
    event.value = "10046 trace name context forever, level 12, 10053 trace name context forever";
    InitParametersAttributes params = new InitParametersAttributes();
    params.allParameterList.add(event);
    InitParamAttributes attrs = new InitParamAttributes();
    attrs.initialize(params);

    assertEquals("event = '10046 trace name context forever, level 12'\n"
                 + "event = '10053 trace name context forever'\n", attrs.saveAsString(true, "\n", true));
  }
}
