package oracle.sysman.emo.db.migration.clouddb;

/**
 * Executes a migration activity request for the action it is registered with.
 *
 * @param <String> request type
 * @param <MigrationResponsePayload> response type
 */
public interface MigrationActivityGetExecutor<String, MigrationResponsePayload> {
    /**
     * Executes the request.
     *
     * @param s the request
     * @return the response
     * @throws Exception
     */
    public MigrationResponsePayload execute(String s) throws Exception;
}
