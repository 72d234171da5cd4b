package oracle.sysman.emo.adm.instance.recovery;

import java.util.Comparator;

class ChartDataComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        // Each element is an Object array whose element 1 is a Double; anything else throws
        // ClassCastException.
        Object[] arrayOne = (Object[])o1;
        Object[] arrayTwo = (Object[])o2;
        // Assumption is that each object is an array
        // Assumption is that the second element of the array is a Double
        double one = ((Double)arrayOne[1]).doubleValue();
        double two = ((Double)arrayTwo[1]).doubleValue();

        // Sort in descending order
        if(one < two)
            return 1;
        else if(one > two)
            return -1;
        else
            return 0;
    }
}
