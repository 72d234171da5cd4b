package oracle.sysman.db.dv.ui.pagemodel.common;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * The data behind a Database Vault list-of-values field (wrapped in an EMLovModel): it keeps the
 * columns the popup shows and fetches its rows only when the popup asks for them, through
 * getDataForCollectionModel, which each list implements. The rows fetched last are kept and
 * handed out again by getCollectionModel until refresh is called.
 */
public abstract class DVDefferedFetchLovModel extends EMObject
{
  private final List<ColumnDescriptor> columnDescriptors;
  private CollectionModel collectionModel;

  public DVDefferedFetchLovModel(List<ColumnDescriptor> columnDescriptors)
  {
    this.columnDescriptors = columnDescriptors == null ? new ArrayList<ColumnDescriptor>() : columnDescriptors;
  }

  /** The columns the list-of-values popup shows. */
  public List<ColumnDescriptor> getColumnDescriptors()
  {
    return columnDescriptors;
  }

  /** Fetches the list's rows. */
  @Override
  public abstract CollectionModel getDataForCollectionModel();

  /** The list's rows, fetched on the first call. */
  public CollectionModel getCollectionModel()
  {
    if (collectionModel == null)
    {
      collectionModel = getDataForCollectionModel();
    }
    return collectionModel;
  }

  /** Drops the fetched rows, so the next getCollectionModel fetches them again. */
  public void refresh()
  {
    collectionModel = null;
  }
}
