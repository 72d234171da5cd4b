-- Encrypted columns of the database sales (the repository doubles as the target): two schemas each own a table
-- EMPLOYEES, HR's with two encrypted columns and SALES' with one.
INSERT INTO DBA_ENCRYPTED_COLUMNS (OWNER, TABLE_NAME, COLUMN_NAME, ENCRYPTION_ALG, SALT, INTEGRITY_ALG) VALUES
  ('HR', 'EMPLOYEES', 'SALARY', 'AES 192 bits key', 'YES', 'SHA-1'),
  ('HR', 'EMPLOYEES', 'BONUS', 'AES 192 bits key', 'YES', 'SHA-1'),
  ('SALES', 'EMPLOYEES', 'CARD_NO', 'AES 256 bits key', 'NO', 'SHA-1');
