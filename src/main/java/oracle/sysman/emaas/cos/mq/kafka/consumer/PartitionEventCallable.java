/*
 * Runnable base class whose run() renames the current thread with the given name and a shared
 * counter while doWork() runs. Any Throwable is logged rather than thrown, and the old thread name
 * is restored afterwards.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class PartitionEventCallable implements java.lang.Runnable {
	private static final Logger log=LogManager.getLogger(FairRebalancingTopicController.class);
	private String threadId;
	private static AtomicLong id=new AtomicLong();
	public PartitionEventCallable(String name){
		threadId=name;
	}
	@Override
	final public void run() {
		Thread ct=Thread.currentThread();
    	String name=ct.getName();
    	ct.setName(String.format("Thread-cId-%s-%s", threadId,id.getAndIncrement()));
    	try{
    		doWork();
    	}catch(Throwable exp){
    		log.error("doWork error ",exp);
    		return;
    	}finally {
    		ct.setName(name);
    		// Sets the shared counter back to zero when it reads Long.MAX_VALUE after a run.
    		if(id.get()>=Long.MAX_VALUE){
    			id.set(0);
    		}
    	}
	}
	public abstract void doWork();
}
