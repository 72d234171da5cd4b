// The last args.count entries of the replication log.
var events = records('maintenance logs select replication show');
printRecords(events.slice(Math.max(0, events.length - Number(args.count))));
