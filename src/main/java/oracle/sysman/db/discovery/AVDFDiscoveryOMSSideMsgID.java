/*
 * Message key constants shared by the discovery verb and its bundle.
 */
package oracle.sysman.db.discovery;

public interface AVDFDiscoveryOMSSideMsgID {

	static final String AVDF_DISCOVERY_VERB_DESCR = "AVDF_DISCOVERY_VERB_DESCR";
	static final String AVDF_DISCOVERY_EXAMPLE = "AVDF_DISCOVERY_EXAMPLE";

}
