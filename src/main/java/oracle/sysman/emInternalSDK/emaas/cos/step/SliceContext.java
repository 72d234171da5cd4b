package oracle.sysman.emInternalSDK.emaas.cos.step;

/**
 * Carries the slice name with the execution context.
 */
public interface SliceContext {

	/**
	 * Get Slice Name from Execution Context
	 * 
	 * @return
	 */
	String getSliceName();
	
	/**
	 * Set Slice Name in Execution Context
	 */
	void setSliceName(String sliceName);
	
 }
