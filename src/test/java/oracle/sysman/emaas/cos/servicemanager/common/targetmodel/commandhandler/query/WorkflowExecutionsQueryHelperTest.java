package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionsResponse;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;

import org.junit.jupiter.api.Test;

class WorkflowExecutionsQueryHelperTest
{
  /** A target model without any execution. */
  private static final OdsQueryServiceClient NO_EXECUTIONS = new OdsQueryServiceClient()
  {
    public List<List<String>> runQuery(QueryDescriptor query)
    {
      return Collections.emptyList();
    }

    public List<List<String>> runQuery(QueryDescriptor query, Integer limit, Integer limitTimeInSecs)
    {
      return Collections.emptyList();
    }

    public List<List<String>> runQuery(QueryDescriptor query, Integer offset, Integer limit, Integer limitTimeInSecs)
    {
      return Collections.emptyList();
    }

    public QueryResult runSimpleStorageQuery(QueryDescriptor query, MultivaluedMap<String, String> paginationQueries)
    {
      throw new UnsupportedOperationException();
    }
  };

  @Test
  void runningExecutionsCanBeSearchedFromADateWithoutAnEndDate() throws Exception
  {
    WorkflowExecutionsResponse response = WorkflowExecutionsQueryHelper.getInstance()
        .searchWorkflowExecutions(NO_EXECUTIONS, "running", false, new Date(), null, null, null);

    assertEquals(0, response.getTotalCount());
  }
}
