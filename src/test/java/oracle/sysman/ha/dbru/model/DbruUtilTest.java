package oracle.sysman.ha.dbru.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import oracle.sysman.emo.util.dbupgrade.InitParamInfo;

import org.junit.jupiter.api.Test;

/** The init parameter SQL of the rolling upgrade: parameters to set, and those to reset before it. */
class DbruUtilTest
{
  @Test
  void onlyRemovedParametersGiveNoEmptyBlockToSet()
  {
    InitParamInfo info = new InitParamInfo();
    info.setName("remote_os_authent");
    info.setAction("remove");
    ArrayList<InitParamInfo> params = new ArrayList<InitParamInfo>();
    params.add(info);

    String[] sql = DbruUtil.buildInitParamSQLString(null, "/u01/app/base", params, null);

    assertEquals("", sql[0]);
    assertEquals("BEGIN \nEXECUTE IMMEDIATE 'ALTER SYSTEM RESET remote_os_authent SCOPE=SPFILE'; \nEND; \n", sql[1]);
  }
}
