package oracle.sysman.emaas.cos.service.common.step.zdt;

import oracle.sysman.emInternalSDK.emaas.cos.commands.zdt.LockAndRecordCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.zdt.RecordableRequestHandler;
import oracle.sysman.emInternalSDK.emaas.cos.step.zdt.RecordableRequest;
import oracle.sysman.emInternalSDK.emaas.cos.step.zdt.RecordableRequestValueGetter;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is the class which will be called to see if we want to really integrate and lock the rest call or not.
 * 
 */
public class RecordMonitor {
	
	private RecordableRequestValueGetter getter;
	private LockAndRecordCommand lockAndSet;
	private RecordableRequestHandler handler;
	
	/**
	 * Constructor 
	 * @param getter
	 * @param lockAndSet
	 * @param handler
	 */
	@Autowired
    public RecordMonitor(RecordableRequestValueGetter getter, LockAndRecordCommand lockAndSet, RecordableRequestHandler handler){
		this.handler = handler;
		this.lockAndSet = lockAndSet;
		this.getter = getter;
	}
	
	/**
	 * See if we should integrate the following REST call with the RecordableRequestHandler
	 * @param request
	 */
	public void integrate(RecordableRequest request){
		//1. Direct processing hands the request to the handler without locking
		if(request.isDirectProcessing()){
			handler.handleLockFailed(request, null);
		} else {
			//2. If not direct processing, need to lock and set.
			Object value = lockAndSet.acquire(request.getRequestId(), getter.get(request));
			// acquire returning null means the lock was taken; any other value is what the current
			// holder recorded and is passed on to the handler.
			Boolean lockAcquired = value == null;
			if(lockAcquired){
				handler.handleLockAcquired(request);
			} else { 
				handler.handleLockFailed(request, value);
			}
		}
	}

}
