/*
 * JAXB root element that wraps a list of REST resources with a result count. totalResults is set
 * on its own and is not derived from items, so the two can differ unless the caller sets both.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DBRestfulCollection")
public class DBRestfulCollection
{
    private int totalResults;

    private List<DBRestfulResource> items;

    public DBRestfulCollection()
    {
    }

    public void setTotalResults(int totalResults)
    {
        this.totalResults = totalResults;
    }

    public int getTotalResults()
    {
        return totalResults;
    }

    public void setItems(List<DBRestfulResource> items)
    {
        this.items = items;
    }

    public List<DBRestfulResource> getItems()
    {
        return items;
    }

}
