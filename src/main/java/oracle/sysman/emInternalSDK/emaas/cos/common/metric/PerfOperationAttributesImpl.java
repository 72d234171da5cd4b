package oracle.sysman.emInternalSDK.emaas.cos.common.metric;

/**
 * The counters of one kind of operation (component, operation and detail): how many were done,
 * and their total duration and delay (ms).
 */
public class PerfOperationAttributesImpl implements PerfOperationAttributes {

	private final String componentName;
	private final String operation;
	private final String operationDetails1;
	private long numberOfOperations;
	private long duration;
	private long delay;

	public PerfOperationAttributesImpl(String componentName, String operation, String operationDetails1) {
		this.componentName = componentName;
		this.operation = operation;
		this.operationDetails1 = operationDetails1;
	}

	/**
	 * The key of the counters of a component, operation and detail.
	 */
	public static String hashCode(String componentName, String operation, String operationDetails1) {
		return componentName + "|" + operation + "|" + operationDetails1;
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

	@Override
	public String getOperation() {
		return operation;
	}

	@Override
	public String getOperationDetails1() {
		return operationDetails1;
	}

	@Override
	public synchronized long getNumberOfOperations() {
		return numberOfOperations;
	}

	@Override
	public synchronized long getDuration() {
		return duration;
	}

	@Override
	public synchronized long getDelay() {
		return delay;
	}

	@Override
	public synchronized void addOperation(long duration, long delay) {
		this.numberOfOperations++;
		this.duration += duration;
		this.delay += delay;
	}

	@Override
	public String toString() {
		return hashCode(componentName, operation, operationDetails1) + " [count=" + numberOfOperations + ", duration="
				+ duration + ", delay=" + delay + "]";
	}
}
