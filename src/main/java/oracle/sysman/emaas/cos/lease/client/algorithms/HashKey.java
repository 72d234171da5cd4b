package oracle.sysman.emaas.cos.lease.client.algorithms;

/**
 * A value object holding the host name and its corresponding hashKey for a given hash function
 */
public class HashKey implements Comparable<HashKey> {
    /**
     * The cached hash drives hashCode, equals and compareTo, so two keys that hash alike count as
     * the same key regardless of their text.
     */
    private final int hashCode;
    private final String key;

    public HashKey(String key, HashFunction function) {
        this.hashCode = function.hash(key);
        this.key = key;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public String toString() {
        return getKey();
    }

    public boolean equals(HashKey right) {
        return right.hashCode == hashCode;
    }

    /**
     * Orders by hash only; equal hashes compare as 0 and keep their input order under a stable
     * sort.
     */
    @Override
    public int compareTo(HashKey right) {
        if (hashCode < right.hashCode) {
            return -1;
        } else if (hashCode > right.hashCode) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Gives back the key
     *
     * @return the key that was hashed
     */
    public String getKey() {
        return key;
    }
}
