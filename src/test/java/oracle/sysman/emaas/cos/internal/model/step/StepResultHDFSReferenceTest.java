package oracle.sysman.emaas.cos.internal.model.step;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StepResultHDFSReferenceTest
{
  @Test
  void aReferenceWithoutObjectInfoPrintsItself()
  {
    assertEquals("{null , 2 , loc , g}", new StepResultHDFSReference(null, 2, "loc", "g").toString());
  }
}
