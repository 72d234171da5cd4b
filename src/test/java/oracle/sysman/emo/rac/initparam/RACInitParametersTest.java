package oracle.sysman.emo.rac.initparam;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

import org.junit.jupiter.api.Test;

/** The cluster checks of the running initialization parameters. */
class RACInitParametersTest
{
  @Test
  void aPerInstanceParameterSetOnOnlyOneOfTwoInstancesIsReported()
  {
    RACInitParameters params = new RACInitParameters()
    {
      @Override
      public Vector getRacSids()
      {
        return new Vector(List.of("orcl1", "orcl2"));
      }
    };
    OneInitParameterAttribute att = new OneInitParameterAttribute();
    att.name = "instance_number";
    att.sid = "orcl1";
    att.value = "1";
    att.valueUniqueness = 1;
    Vector errMsgs = new Vector();
    params.checkUniqueRACRunningParamGroup(new Vector(List.of(att)), errMsgs, null, true);
    assertEquals(List.of("VLDERR_UNIQUEEACHINST"), errMsgs);
  }
}
