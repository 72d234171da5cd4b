package oracle.sysman.wlm.xml.whatifinput;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;

import oracle.sysman.wlm.client.WLMLibException;

import org.junit.jupiter.api.Test;

class WhatIfInputTest
{
  @Test
  void unnamedPoolSizeGivesNotFound() throws Exception
  {
    WhatIfInput input = WhatIfInput.newInstance(BigInteger.ONE);
    input.addServerPoolSize();
    assertThrows(WLMLibException.class, () -> input.deleteServerPoolSize("pool1"));
  }
}
