package oracle.sysman.emo.perf.bean.sql;

import java.util.Comparator;

/**
 * SqlEntityComparator
 *
 * Utility class to compare SqlEntity objects.
 *
 */
public class SqlEntityComparator implements Comparator
{
    private static SqlEntityComparator m_comparator = null;

    private SqlEntityComparator()
    {
    }

    /**
     * <p> Return a SqlEntityComparator. Create a comparator if one is not
     * already created.
     * @return the SqlEntityComparator
     */
    public static SqlEntityComparator getSqlEntityComparator()
    {
        // The lazy creation is not synchronized. Concurrent first calls may create separate
        // instances; this is harmless because equals treats all instances as equal.
        if (m_comparator == null)
        {
            m_comparator = new SqlEntityComparator();
        }
        return m_comparator;
    }


    /**
     * Implement Comparator.
     * Evaluation is done by comparing the hashvalues first then
     * compare the addresses next and finally compare the childNumber.
     * <p>If the objects are of the same class and equal,
     * it returns 0.
     * <p>if the hashvalue for the object 1 is less than the hashvalue
     * for the object 2, it returns a number less than zero.
     * <p> if the hashvalue for the object 1 is greater than the hashvalue
     * for the object 2, it returns a number greater than zero.
     * <p> If the hash value match, the addresses are compared similarly
     * to the hash values
     * <p> If the hash values and the addresses match and the child numbers
     * do not match, the child numbers are compared.
     * <p> If either object is null, it returns 0.
     *
     * @param o1   the first object
     * @param o2   the second object
     * @return  a negative number, zero or a positive number
     */

    public int compare(Object o1, Object o2)
    {
        SqlEntity sql1 = (SqlEntity)o1;
        SqlEntity sql2 = (SqlEntity)o2;

        // A null on either side compares equal to everything. In a sorted collection this
        // collapses nulls with any entity.
        if ((sql1 == null) || (sql2 == null))
        {
            return 0;
        }

        String hashValue1 = sql1.getHashValue();
        String hashValue2 = sql2.getHashValue();
        int  v;

        // The hash values are compared as strings, so the order is lexicographic and not numeric:
        // "10" sorts before "9". A null hash value throws a NullPointerException.
        v = hashValue1.compareTo( hashValue2 );
        if ( v != 0 )
            return v;

        String address1 = sql1.getAddress();
        String address2 = sql2.getAddress();

        // The address is reached only when the hash values match. A null address, which is
        // possible through setAddress, throws a NullPointerException here.
        v = address1.compareTo( address2 );
        if ( v != 0 )
            return v;

        int childNumber1 = sql1.getChildNumber();
        int childNumber2 = sql2.getChildNumber();
        if (childNumber1 > childNumber2)
        {
            return 1;
        }
        if (childNumber1 < childNumber2)
        {
            return -1;
        }

        return 0;
    }

    /**
     * checks if two comparators are equal
     * @param param2 SqlEntityCompaprator
     * @return true, if same class, else false
     */
    public boolean equals(Object param2)
    {
        // All instances are interchangeable because the comparator has no state. hashCode is not
        // overridden.
        if (param2 instanceof SqlEntityComparator)
            return true;
        else
            return false;
    }

}
