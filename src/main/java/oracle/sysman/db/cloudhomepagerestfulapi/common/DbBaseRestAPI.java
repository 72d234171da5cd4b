package oracle.sysman.db.cloudhomepagerestfulapi.common;

/**
 * Base of the REST resources of the Database as a Service home page. It is the common base of
 * the database REST resources: subclasses call setContext at the start of a request (which binds
 * the execution context's connection, locale and user to the thread and then calls
 * initializeManager) and removeContext when done, and write their JSON with oMapper and
 * filterProvider.
 */
public abstract class DbBaseRestAPI extends oracle.sysman.dbprov.dbprofile.DbBaseRestAPI
{
}
