package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadCaptureFilter;

import org.junit.jupiter.api.Test;

/** The basic filter of the SQL tuning set an automatic workload analysis task captures into. */
class STSBasicFilterGeneratorTest
{
  @Test
  void aTimeInSecondsIsWrittenInMicrosecondsWithEveryDigit() throws Exception
  {
    WorkloadCaptureFilter filter = new WorkloadCaptureFilter();
    filter.setFieldName("ELAPSED_TIME");
    filter.setOperatorName("GREATER_THAN");
    filter.setValue("16777217");
    filter.validate();
    assertEquals("q'#ELAPSED_TIME > 16777217000000#'", new STSBasicFilterGenerator(null, Arrays.asList(filter)).getBasicFilter());
  }
}
