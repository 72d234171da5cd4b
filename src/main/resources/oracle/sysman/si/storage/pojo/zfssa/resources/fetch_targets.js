// The targets of the protocol args.protocol (iscsi or fc).
printRecords(records('configuration san targets ' + args.protocol + ' show'));
