-- The masking and subsetting pack licensed for database hrdb (with example/db-change-masking.sql).
INSERT INTO GC_LICENSED_TARGETS (TARGET_GUID, PACK_NAME) VALUES (HEXTORAW('53524331000000000000000000000000'), 'db_mas');
