// Whether each dataset of args.name (names separated by '#') exists: the name and true or false.
var datasets = records('analytics datasets show');
var names = String(args.name).split('#');
for (var i = 0; i < names.length; i++) {
	if (names[i] !== '') {
		printRow([names[i], having(datasets, 'name', names[i]).length > 0]);
	}
}
