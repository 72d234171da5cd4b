package oracle.sysman.emo.net.grpcopy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The destination files of a group copy of network configuration files. */
class GroupCopyBeanTest
{
  @Test
  void aCommonDestinationFolderIsTheFolderOfEveryHostsCopy() throws Exception
  {
    GroupCopyBean bean = new GroupCopyBean(null, null);
    bean.setComDestFile("/u01/app/oracle/network/admin/");
    bean.addTargetHost("db01.example.com", null, "host");
    bean.setCommonDestFileSelected(true);

    assertEquals(List.of("/u01/app/oracle/network/admin/tnsnames.ora"), bean.getDestFiles("tnsnames.ora"));
  }
}
