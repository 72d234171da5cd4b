-- The SGA of the target database sales (after example/adm-pages.sql): its pools, without a db_block_size parameter.
CREATE TABLE IF NOT EXISTS V$SGASTAT (POOL VARCHAR(30), NAME VARCHAR(30), BYTES NUMBER(38));
INSERT INTO V$SGASTAT (POOL, NAME, BYTES) VALUES ('shared pool', 'library cache', 8388608), ('shared pool', 'free memory', 4194304), (NULL, 'buffer_cache', 16777216);
