/*
 * Abstracts HTTP GET, POST, PUT and DELETE against a URI, returning a ServerResponse typed by the
 * caller and decoding bodies with a JSONReader.TypeConstructor. One POST overload also takes
 * request settings, and DELETE takes neither a body nor a decoder. Every call reports a failed
 * transport as OutboundCallException.
 */
package oracle.sysman.emaas.cos.lease.server;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.impl.ServerResponse;

public interface RestServiceInvoker extends ServiceLifeCycle {
    <T> ServerResponse<T> get(String uri, JSONReader.TypeConstructor type) throws OutboundCallException;
    <T> ServerResponse<T> post(String uri, final Map<String, Object> requestSettings, Object body, JSONReader.TypeConstructor type) throws OutboundCallException ;
    <T> ServerResponse<T> post(String uri, Object body, JSONReader.TypeConstructor type) throws OutboundCallException ;
    <T> ServerResponse<T> delete(String uri) throws OutboundCallException;
    <T> ServerResponse<T> put(String uri, Object body, JSONReader.TypeConstructor type) throws OutboundCallException;
}
