package oracle.sysman.db.metric.extractor;

import java.util.List;
import java.util.concurrent.RecursiveAction;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * RecursiveAction is task to execute load in parallel.
 * 
 */
public class CommonMetricsWriterExecuterAction extends RecursiveAction {

    private static Logger s_logger = Logger.getLogger(CommonMetricsWriterExecuterAction.class);

    List<BaseExtractorComponent> metricJobList;
    int size;
    String rootPath;
    private EMSecurityContext securityContext;

    /**
     * Constructor for CommonMetricsWriterExecuterAction task that calculates read and write metadata task in parallel
     * @param metricsJobList jobs to be processed
     * @param rootPath root path to write metrics 
     * @param securityContext Security context to be set in ForkJoinThreads 
     */
    public CommonMetricsWriterExecuterAction(List<BaseExtractorComponent> metricsJobList, String rootPath, EMSecurityContext securityContext) {
        metricJobList = metricsJobList;
        size = metricJobList.size();
        this.rootPath = rootPath;
        this.securityContext = securityContext;
    }

    @Override
    protected void compute() {
    	// The security context is set for this worker thread and cleared in finally, so it does
    	// not remain on the pooled thread after the task.
    	try {
            EMSecurityContext.setSecurityContext(securityContext);
	        // Lists of zero or one job run directly; a failing job is logged and the rest still
	        // run.
	        if (size <= 1) {
	            long start = System.currentTimeMillis();
	            for (BaseExtractorComponent metrics : metricJobList) {
	                try {
	                    metrics.writeAll(rootPath);
	                } catch (Exception e) {
	                    s_logger.log(Level.SEVERE, "Extracting error from : " + metrics.toString(), e);
	                    e.fillInStackTrace();
	                }
	            }
	            long end = System.currentTimeMillis();
	            System.out.println("Thread ID : " + Thread.currentThread().getId());
	            System.out.println("Execution Time : " + (end - start));
	            s_logger.info("Thread ID : " + Thread.currentThread().getId());
	            s_logger.info("Execution Time : " + (end - start));
	        } else {
	            System.out.println("Current size: " + size);
	            s_logger.info("Current size: " + size);
	            // Splits in half down to single jobs; e.g. 5 jobs become 2 and 3. Both halves are
	            // subList views on the same list, which must not change structurally while tasks
	            // run.
	            int subsize = size / 2;
	            CommonMetricsWriterExecuterAction left = new CommonMetricsWriterExecuterAction(metricJobList.subList(0, subsize), rootPath, securityContext);
	            CommonMetricsWriterExecuterAction right = new CommonMetricsWriterExecuterAction(metricJobList.subList(subsize, size), rootPath, securityContext);
	            left.fork();
	            right.fork();
	            left.join();
	            right.join();
	        }
        } finally {
        	EMSecurityContext.clearSecurityContext();
        }
    }
}
