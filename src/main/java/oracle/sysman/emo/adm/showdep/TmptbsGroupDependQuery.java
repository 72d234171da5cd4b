/*
 * Lists the tablespaces that belong to a temporary tablespace group as its dependencies, and the
 * users whose temporary tablespace is that name as its dependents.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class TmptbsGroupDependQuery extends DependQuery
{

  public TmptbsGroupDependQuery(EMConnection conn)
  {
    super(conn);
    setNoDependencies();
  }

  public static String getQuerySourceType() {
	return "TMPTBSGRP";
  }

  @Override
  public void getDependencies(String name, String schema)
  throws AdminObjectException
  {
    super.getDependencies(name, schema);

    // Only the group name is bound and the schema argument is unused. Tablespace rows carry a NULL
    // owner.
    String sql = "select 'TABLESPACE',d.tablespace_name,NULL, 'SOFT','STORAGE' "+
		 "from dba_tablespaces d, dba_tablespace_groups g where "+
		 "d.tablespace_name = g.tablespace_name and g.group_name = "+
		 "?";
    execute(sql, new String[] {name});
  }

  @Override
  public void getDependents(String name, String schema)
  throws AdminObjectException
  {
    super.getDependents(name, schema);

    // temporary_tablespace is compared with the group name, so users assigned to this group come
    // back as SOFT dependents.
    String sql = "SELECT 'USER', username, null, 'SOFT', 'TEMP_TABLESPACE' FROM SYS.DBA_USERS "+
		 "WHERE temporary_tablespace = ?";
    execute(sql, new String[] {name});
  }
}
