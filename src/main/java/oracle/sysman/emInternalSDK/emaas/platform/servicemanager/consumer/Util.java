package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer;

//credential support class that stores the key

public class Util {
	
	
	
	/**
	 * These fields are package-private. The final modifier fixes the array references, but the
	 * char contents can still be written.
	 */
	static final char[] ENOV_B_REMUSNOC_K_RIP = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '1' };
	static final char[] OWTV_B_REMUSNOC_K_RIP = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '2' };
	

}
