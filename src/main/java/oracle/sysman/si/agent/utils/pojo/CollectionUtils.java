package oracle.sysman.si.agent.utils.pojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for the iterators of collection results.
 */
public final class CollectionUtils
{
    private CollectionUtils()
    {
    }

    /**
     * The remaining elements of the iterator, in order; an empty list for a null iterator.
     */
    public static <T> List<T> iteratorToList(Iterator<T> iterator)
    {
        List<T> list = new ArrayList<T>();
        if (iterator != null)
        {
            while (iterator.hasNext())
            {
                list.add(iterator.next());
            }
        }
        return list;
    }
}
