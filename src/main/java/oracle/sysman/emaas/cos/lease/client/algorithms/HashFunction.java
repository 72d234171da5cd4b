package oracle.sysman.emaas.cos.lease.client.algorithms;

/**
 * Contract that needs to be honored by all hashing algorithms supported by the CoS Lease manager
 */
public interface HashFunction {

    /**
     * Gives back the name of the underlying algorithm used in the implementation.
     *
     * @return algorithm name
     */
    String algorithm();

    /**
     * Gives back the hash code of the specified key based on the underlying algorithm
     *
     * @param key unique entity identifier
     * @return hash code of the key.
     */
    int hash(String key);
}
