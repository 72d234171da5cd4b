package oracle.sysman.si.core.utils.agent.pojo.osutils.rad;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.sysman.si.core.utils.agent.pojo.store.FetchletExceptionData;
import oracle.sysman.si.core.utils.agent.pojo.store.Store;

/**
 * Writes and reads stored RAD responses as XML (java.beans encoding): the response, or the data
 * of the exception a failed request gave.
 *
 * @param <T> the type of the response value
 */
public class RADResponseMarshaller<T> implements Store.Marshaller
{
    @Override
    public void encodeResponse(Store.Response response, OutputStream outputStream) throws IOException
    {
        if (!(response instanceof StoredRADResponse))
        {
            throw new IOException("Invalid data in store: " + response);
        }
        StoredRADResponse<?> r = (StoredRADResponse<?>) response;
        final IOException[] failure = new IOException[1];
        XMLEncoder e = new XMLEncoder(outputStream);
        e.setExceptionListener(new ExceptionListener()
        {
            @Override
            public void exceptionThrown(Exception ex)
            {
                if (null == failure[0])
                {
                    failure[0] = new IOException("Failed to encode the RAD response", ex);
                }
            }
        });
        try
        {
            if (null != r.getException())
            {
                e.writeObject(new FetchletExceptionData(r.getException()));
            }
            else
            {
                e.writeObject(r.getRadResponse());
            }
        }
        finally
        {
            e.close();
        }
        if (null != failure[0])
        {
            throw failure[0];
        }
    }

    @Override
    public Store.Response decodeResponse(InputStream inputStream) throws IOException
    {
        XMLDecoder d = new XMLDecoder(inputStream);
        try
        {
            Object o = d.readObject();
            if (o instanceof FetchletExceptionData)
            {
                return new StoredRADResponse<T>(((FetchletExceptionData) o).toFetchletException());
            }
            if (null == o || o instanceof RADResponse)
            {
                return new StoredRADResponse<T>((RADResponse) o);
            }
            throw new IOException("Invalid data in store: " + o.getClass().getName());
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            throw new IOException("No data in store", e);
        }
        finally
        {
            d.close();
        }
    }
}
