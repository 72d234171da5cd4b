/*
 * Narrows ItemList so its items must implement ResourceRef, adding only constructors that pass
 * straight to ItemList and a toString.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ItemList;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * This is a representation of a list of references.
 * It restricts the items of <code>ItemList</code>
 * to <code>ResourceRef</code> types.
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "RefItemList", description = "@(MODEL_REF_ITEM_LIST)")
public class RefItemList<T extends ResourceRef> extends ItemList<T> {

  public RefItemList()
  {
    super();
  }

  public RefItemList(int initialLength)
  {
    super(initialLength);
  }

  public RefItemList(List<T> items)
  {
    super(items);
  }

  @Override
  public String toString() {
      // Reads the count through getCount() but takes the other values straight from the inherited
      // fields, so those ItemList fields must stay visible to this subclass under these names. The
      // items list prints with its own toString.
      return "RefItemList{" +
              "count=" + getCount() +
              ", totalCount=" + totalCount +
              ", hasMore=" + hasMore +
              ", nextLink=" + nextLink +
              ", previousLink=" + previousLink +
              ", items=" + items +
              '}';
  }
}
