package oracle.sysman.emo.config.dbconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

import org.junit.jupiter.api.Test;

/**
 * Reading an archive log destination (log_archive_dest_n) into its location and options.
 */
class DBFileLocationsBeanTest
{
  private static ArchiveLogAttr parse(String value)
  {
    OneInitParameterAttribute param = new OneInitParameterAttribute();
    param.name = "log_archive_dest_1";
    param.value = value;
    return new DBFileLocationsBean().parseLogArchiveDest(param, new ArchiveLogAttr());
  }

  @Test
  void aQuotedLocationIsReadAndOneWithoutItsClosingQuoteIsLeftUnread()
  {
    assertEquals("/u01/arch", parse("LOCATION=\"/u01/arch\" MANDATORY").getLogDestValue());
    assertNull(parse("LOCATION=\"/u01/arch MANDATORY").getLogDestValue());
  }
}
