// The software updates and their status.
printRecords(records('maintenance system updates show'));
