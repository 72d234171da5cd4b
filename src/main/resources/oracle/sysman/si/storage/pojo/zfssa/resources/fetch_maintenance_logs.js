// The entries of the log args.log.
printRecords(records('maintenance logs select ' + args.log + ' show'));
