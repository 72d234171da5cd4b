/*
 * Callback that is handed either a query's result set or the exception that kept the query from
 * running.
 */
package oracle.sysman.ha.dblra.model;

import java.sql.ResultSet;

public interface DblraCallback
{
    public Object execute(ResultSet rs, Exception exception) throws Exception;
}
