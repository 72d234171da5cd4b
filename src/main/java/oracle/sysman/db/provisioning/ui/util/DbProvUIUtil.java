package oracle.sysman.db.provisioning.ui.util;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;

/**
 * UI helpers of the grid infrastructure and OS user and group pages; they are those of the
 * database provisioning pages (the client's locale, messages, request objects).
 */
public class DbProvUIUtil extends DbProvCommonUIUtil
{
  protected DbProvUIUtil()
  {
  }
}
