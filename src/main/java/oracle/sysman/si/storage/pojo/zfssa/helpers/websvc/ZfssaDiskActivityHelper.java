/*
 * Reads disk I/O byte and operation rates from analytics datasets, both as totals and broken down
 * per disk. Each method first asks AnalyticsUtils.isDatasetFound whether its dataset exists, and
 * only then requests that dataset's data resource through RESTfulServiceExec.exec. When the check
 * fails it returns null, so each caller must handle null. Every column is typed STRING.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.websvc;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceExec;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class ZfssaDiskActivityHelper {
	

  private final Properties requestEnv;

  public ZfssaDiskActivityHelper(Properties requestEnv) {
    this.requestEnv = requestEnv;
  }
	/*
	 * This method reads the io.bytes dataset.
	 * If the dataset is present then returns its values, otherwise null.
	 */
	public Result getDiskActivityBytesPerSec() throws FetchletException {
		Result result=null;
		final boolean isBevpIobytesAvailable = AnalyticsUtils.isDatasetFound(requestEnv, "io.bytes");
		// When the dataset is absent no data request is made and result keeps its null
		// initializer.
		if (isBevpIobytesAvailable) {
			String path = "/analytics/v1/datasets/io.bytes/data";
			// Reads each data.value under the top-level data array into the iobytes column, kept
			// as STRING rather than NUMBER.
			result =  
				RESTfulServiceExec.exec(requestEnv,
							path,
							Columns.createColumn("$.data[*].data.value",
										"iobytes",Column.Type.STRING));
		}
		return result;
	}
	/*
	 * This method reads the io.ops dataset.
	 * If the dataset is present then returns its values, otherwise null.
	 */
	public Result getDiskActivityOpsPerSec() throws FetchletException {
		Result result=null;
		final boolean isBevpIobytesAvailable = AnalyticsUtils.isDatasetFound(requestEnv, "io.ops");
		if (isBevpIobytesAvailable) {
			String path = "/analytics/v1/datasets/io.ops/data";
			// Same request shape as the io.bytes read, made against io.ops, with the values in the
			// ioops column.
			result =  
				RESTfulServiceExec.exec(requestEnv,
							path,
							Columns.createColumn("$.data[*].data.value",
										"ioops",Column.Type.STRING));
		}
		return result;
	}
	/**
	 * Reads the per-disk breakdown of io.bytes. Its values sit one level deeper than the total's,
	 * under data.data.data, and each entry's key becomes the diskname column beside its iobytes
	 * value. For example, an entry with key d0 and value 512 gives d0 and 512 at the same
	 * position.
	 */
	public Result getSingleDiskActivityBytesPerSec() throws FetchletException {
		Result result=null;
		final boolean isSingleDiskBytesAvailable = AnalyticsUtils.isDatasetFound(requestEnv, "io.bytes[disk]");
		if(isSingleDiskBytesAvailable) {
		  final String path = "/analytics/v1/datasets/io.bytes[disk]/data";
		  result = RESTfulServiceExec.exec(requestEnv, 
				  					path,
									Columns.createColumn("$.data.data.data[*].key",
												"diskname", Column.Type.STRING),
									Columns.createColumn("$.data.data.data[*].value",
												"iobytes", Column.Type.STRING)
		  			);
		}
		return result;
	}
	/**
	 * Same as the per-disk byte read, but for the io.ops[disk] dataset, producing diskname and
	 * ioops columns.
	 */
	public Result getSingleDiskActivityOpsPerSec() throws FetchletException {
		Result result=null;
		final boolean isSingleDiskBytesAvailable = AnalyticsUtils.isDatasetFound(requestEnv, "io.ops[disk]");
		if(isSingleDiskBytesAvailable) {
		  final String path = "/analytics/v1/datasets/io.ops[disk]/data";
		  result = RESTfulServiceExec.exec(requestEnv, 
				  					path,
									Columns.createColumn("$.data.data.data[*].key",
												"diskname", Column.Type.STRING),
									Columns.createColumn("$.data.data.data[*].value",
												"ioops", Column.Type.STRING)
		  
		  );
		}
		return result;
	}
}
