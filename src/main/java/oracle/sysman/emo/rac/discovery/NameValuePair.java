package oracle.sysman.emo.rac.discovery;

/**
 * Holds a name and a value; equality and hashing use both, each allowed to be null.
 */
@SuppressWarnings("unchecked")
public class NameValuePair<N, V> implements Comparable<NameValuePair<N, V>> {

    private N name;

    private V value;

    public NameValuePair(N name, V value) {
        this.name = name;
        this.value = value;
    }

    public N getName() {
        return name;
    }

    public V getValue() {
        return value;
    }

    public void setValue(V value) {
        this.value = value;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof NameValuePair))
            return false;
        NameValuePair other = (NameValuePair) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    /**
     * Nulls print as empty text, e.g. "a:" for a null value.
     */
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append(name != null ? name.toString() : "");
        str.append(":");
        str.append(value != null ? value.toString() : "");
        return str.toString();
    }

    // case-insensitive ordering by the string form, as NameValueTriplet
    public int compareTo(NameValuePair<N, V> o) {
        if (o == null)
            return 0;
        return (this.toString().compareToIgnoreCase(o.toString()));
    }
}
