-- With example/db-change-tde.sql: the database sales has no keystore configured (its wallet row is of type UNKNOWN
-- and not available), as a 12c or later database shows before a keystore is created.
UPDATE V$ENCRYPTION_WALLET SET STATUS = 'NOT_AVAILABLE', WALLET_TYPE = 'UNKNOWN';
