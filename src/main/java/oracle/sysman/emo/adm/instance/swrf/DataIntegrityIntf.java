/*
 * Declares a getter and setter pair for a flag marking whether data is in use.
 */
package oracle.sysman.emo.adm.instance.swrf;

public interface DataIntegrityIntf {

	void setDataInUse (boolean incache);
	
	boolean getDataInUse();
	
}
