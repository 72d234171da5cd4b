-- JDOE's own recovery catalog settings for the database sales (with example/ha-rcs.sql): no recovery catalog, the
-- backups kept in the control file, in place of the shared settings.
INSERT INTO MGMT_RCVCAT_REPOS (USE_RCVCAT, RCVCAT_GUID, EM_USER, TARGET_GUID, UPDATED_BY, LAST_UPDATED) VALUES
  ('NO', NULL, 'JDOE', HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'), 'JDOE', TIMESTAMP '2024-04-02 08:00:00');
