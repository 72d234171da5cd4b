// The storage pools' use of space.
printRecords(records('status storage show'));
