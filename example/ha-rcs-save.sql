-- The database sales itself (with example/ha-rcs.sql): its name, role and flashback, which the recovery catalog settings
-- read before they save the control file settings on it.
UPDATE V$DATABASE SET NAME = 'SALES', FLASHBACK_ON = 'NO', DB_UNIQUE_NAME = 'sales', DATABASE_ROLE = 'PRIMARY';
