/*
 * Generic holder of a name and two values, with no setters, so the fields never change after
 * construction. Equality and hashCode both cover all three fields, with a null field equal only to
 * another null. toString renders "name:first:second" with nulls as empty text, and ordering
 * compares those strings ignoring case, so ordering can tie where equals does not: ("A", 1, "x")
 * and ("a", 1, "X") compare as 0 but are not equal.
 */
package oracle.sysman.emo.rac.discovery;

@SuppressWarnings("unchecked")
public class NameValueTriplet<N, V1, V2> implements Comparable<NameValueTriplet<N, V1, V2>> {

    private N name;

    private V1 firstvalue;

    private V2 secondvalue;

    public NameValueTriplet(N name, V1 firstvalue, V2 secondvalue) {
        this.name = name;
        this.firstvalue = firstvalue;
        this.secondvalue = secondvalue;
    }

    public N getName() {
        return name;
    }

    public V1 getFirstvalue() {
        return firstvalue;
    }

    public V2 getSecondvalue() {
        return secondvalue;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the fields in the order first, name, second, each null counting as 0; the same
        // three fields that equals compares, so equal triplets hash alike.
        result = prime * result + ((firstvalue == null) ? 0 : firstvalue.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((secondvalue == null) ? 0 : secondvalue.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof ignores the type parameters, so the fields are then compared with the runtime
        // equals of this object's values.
        if (!(obj instanceof NameValueTriplet))
            return false;
        NameValueTriplet other = (NameValueTriplet) obj;
        if (firstvalue == null) {
            if (other.firstvalue != null)
                return false;
        } else if (!firstvalue.equals(other.firstvalue))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (secondvalue == null) {
            if (other.secondvalue != null)
                return false;
        } else if (!secondvalue.equals(other.secondvalue))
            return false;
        return true;
    }

    public String toString() {
        StringBuilder str = new StringBuilder();
        // A null field and an empty-string field print the same, e.g. (null, "1", null) and ("",
        // "1", "") both give ":1:".
        str.append(name != null ? name.toString():"");
        str.append(":");
        str.append(firstvalue != null ? firstvalue.toString():"");
        str.append(":");
        str.append(secondvalue != null ? secondvalue.toString():"");
        return str.toString();
    }

    // case-insensitive ordering by the string form
    public int compareTo(NameValueTriplet<N, V1, V2> o) {
        // A null argument is treated as equal rather than raising an exception.
        if (o == null)
            return 0;
        return (this.toString().compareToIgnoreCase(o.toString()));
    }
}
