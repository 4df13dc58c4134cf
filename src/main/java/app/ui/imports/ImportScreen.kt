package app.ui.imports

typealias ImportScreen = app.document.DocumentPickerFragment
