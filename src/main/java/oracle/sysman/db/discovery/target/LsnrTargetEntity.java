/*
 * Listener target entity that adds nothing to TargetEntity beyond a one-argument constructor.
 */
package oracle.sysman.db.discovery.target;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * LsnrTargetEntity
 *
 */
public class LsnrTargetEntity extends TargetEntity {

	/**
	 * Constructor
	 * 
	 * @param ti
	 */
    public LsnrTargetEntity(TargetInstance ti){
        super(ti);
    }
}
