/*
 * Serves a JSON GET endpoint that lists the SQL tuning sets of one database target, one page at a
 * time. The handler validates the target and the caller's view privilege, reduces each query
 * parameter to a single value, converts them to typed values and passes them to
 * SQLTuningSetDataProvider. It requests one row more than the page size. If that extra row comes
 * back, it is dropped, and a cursor built from the last kept row produces the next-page token.
 * setContext runs before any work, and removeContext runs in finally on every path.
 */
package oracle.sysman.db.restfulapi.perf.sts;

import java.text.MessageFormat;
import java.util.List;
import java.util.Set;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetDataProvider;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetCollection;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetPage;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Every route in this class is nested under the databaseId path segment, which is read again as a
 * PathParam.
 */
@Path("/databases/{databaseId}")
public class SQLTuningSetAPI extends PerfAbstractRestAPI
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetAPI.class);

    /**
     * Defaults are strings because DefaultValue only takes text. With isAccessible false, the data
     * provider uses the query that lists all tuning sets and computes an accessible flag for each
     * row.
     */
    private static final String IS_ACCESSIBLE_DEFAULT = "false";
    private static final String LIMIT_DEFAULT = "250";
    /**
     * The format is field:direction, and SQLTuningSetSort.SortBy parses it.
     */
    private static final String SORT_BY_DEFAULT = "timeUpdated:desc";

    /**
     * Upper bound on the page size; a larger requested limit is cut down to this, so limit=5000
     * returns at most 1000 rows.
     */
    public static final int LIMIT_MAX = 1000;

    @GET
    @Path("/sqlTuningSets")
    @Produces("application/json" )
    public Response listSQLTuningSets(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                      @PathParam("databaseId") String dbIdStr,
                                      @QueryParam("page") Set<String> pageStrSet, 
                                      @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet, 
                                      @QueryParam("nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
                                      @QueryParam("owner") Set<String> ownerStrSet,
                                      @QueryParam("isAccessible") @DefaultValue(IS_ACCESSIBLE_DEFAULT) Set<String> isAccessibleStrSet,
                                      @QueryParam("sortBy") @DefaultValue(SORT_BY_DEFAULT) Set<String> sortByStrSet)
    {
        // Passed to buildSuccessResponse so the response can account for the full handling time.
        long startTime = System.currentTimeMillis();
        try {
            setContext();

            // parse/validate database id, target creds, and check targets priv
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            // Parses the credentials from the authorization header for the resolved target; the
            // data provider later opens its own connection with them.
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            // Without the DB_SQL_TUNING_SET_VIEW privilege this throws, and the catch turns it
            // into an error response before any query runs.
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(),  targetDetails.getTargetName(), "DB_SQL_TUNING_SET_VIEW");

            // check values
            /* GET parameters should be restricted to a unique value, we don't support
             * urls like: "?nameOrDescriptionContains=a1&nameOrDescriptionContains=a2&..."
             */
            String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
            String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);
            String nameOrDescriptionContains = PerfUtils.validateNoDuplicateParameters("nameOrDescriptionContains", nameOrDescriptionContainsSet);
            String owner = PerfUtils.validateNoDuplicateParameters("owner", ownerStrSet); // case insensitive
            String isAccessibleStr = PerfUtils.validateNoDuplicateParameters("isAccessible", isAccessibleStrSet);
            String sortByStr = PerfUtils.validateNoDuplicateParameters("sortBy", sortByStrSet); 

            // limit is normally present here because of the DefaultValue, unlike page, owner and
            // nameOrDescriptionContains, which may be null.
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);
            PerfUtils.validateOptionalParameter("nameOrDescriptionContains", nameOrDescriptionContains);
            Boolean isAccessible = PerfUtils.validateOptionalBooleanParameter("isAccessible", isAccessibleStr);
            SQLTuningSetSort.SortBy sortBy = new SQLTuningSetSort.SortBy(sortByStr); // throws Exception if invalid sortBy format
            // A missing page means the first page; a cursor carries the filter text and bind
            // values that the data provider adds to the query.
            SQLTuningSetPage.Cursor page = (pageStr!=null) ? new SQLTuningSetPage.Cursor( pageStr) : null;

            // For example, limit=250 gives maxLimit 250, and 251 rows are requested.
            Integer maxLimit = Math.min(LIMIT_MAX, limit);
            List<SQLTuningSetSummary> items = SQLTuningSetDataProvider.listSQLTuningSets(dbTargetCreds,
                                                                                   targetDetails,
                                                                                   page,
                                                                                   maxLimit+1, // we fetch limit + 1 to detect if there is another page
                                                                                   nameOrDescriptionContains,
                                                                                   owner,
                                                                                   isAccessible,
                                                                                   sortBy);
            // Stays null when no extra row arrived, which tells the client this is the last page.
            String nextPage = null;   
            // With maxLimit 250 and 251 rows returned, row 251 is dropped and row 250 becomes the
            // anchor for the next page.
            if (items.size() > maxLimit)
            {
                items.remove(items.size()-1); // remove the extraItem of our limit + 1 that we fetched
                SQLTuningSetSummary lastItem = items.get(items.size()-1); // get the last item we wish to return
                // The cursor is built from the same sortBy that ordered this page, so the next
                // request resumes after lastItem in the same order.
                SQLTuningSetPage.Cursor cursor = new SQLTuningSetPage.Cursor(sortBy, lastItem);  // get cursor for last item
                nextPage = cursor.getNextPage();
            }   
            return buildSuccessResponse(new SQLTuningSetCollection(items, nextPage), startTime);
        }
        catch (Exception e)
        {
            // Every exception, including validation failures thrown above, becomes an error
            // response tagged with the database id.
            return buildErrorResponse(e, MessageFormat.format("[STS [{0}]] GET SQLTuningSets", dbIdStr));
        }
        finally {
            // Runs on success and on error, pairing with setContext at the top of the try.
            removeContext();
        }
    }
}
