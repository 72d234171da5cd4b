package oracle.sysman.emo.dist.streams.capture;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.sysman.emo.dist.common.ConfigurationParameter;

import org.junit.jupiter.api.Test;

class CaptureComponentConfigTest
{
  private static ConfigurationParameter param(String name, String value)
  {
    ConfigurationParameter p = new ConfigurationParameter();
    p.setName(name);
    p.setValue(value);
    return p;
  }

  @Test
  void aConfigurationEqualsItsCopyWithUnsetParametersAndNotAChangedOne()
  {
    CaptureComponentConfig config = new CaptureComponentConfig();
    config.setStartSCN(param("START_SCN", "1000"));
    config.add(param("PARALLELISM", "1"));
    CaptureComponentConfig copy = config.clone();
    assertTrue(config.equals(copy));
    copy.add(param("PARALLELISM", "4"));
    assertFalse(config.equals(copy));
  }
}
