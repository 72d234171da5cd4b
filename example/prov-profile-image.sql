-- The gold image that holds the backups of the profile sales_rman_backup (with example/sdk-jobs.sql and
-- example/prov-swlib.sql, where the profile names it as DATA_CONTENT_MODE_PROFILE_IMAGE_ID): it may be refreshed, so
-- its purge policy may be changed.
INSERT INTO GP_DB_GI_IMAGE_PROPERTIES (IMAGE_ID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('E0000000000000000000000000000001'), 'REFRESH_ABLE', 'true');
