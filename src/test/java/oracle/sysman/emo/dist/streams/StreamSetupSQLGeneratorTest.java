package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import console.host.PageRequest;

import org.junit.jupiter.api.Test;

/** The replication setup script that the single-step procedure wrote, filled in for the user. */
class StreamSetupSQLGeneratorTest
{
  @Test
  void aPasswordWithADollarSignIsWrittenAsItIs()
  {
    StreamSetupBean bean = new StreamSetupBean(PageRequest.page(PageRequest.request(new HashMap<>())), null);
    bean.setSrcStrmPwd("Strm$1pwd");
    String script = StreamSetupSQLGenerator.getInstance().updateSetupScript("DEFINE strm_pwd_src = &3\n", bean);
    assertEquals("DEFINE strm_pwd_src = Strm$1pwd", script.trim());
  }
}
