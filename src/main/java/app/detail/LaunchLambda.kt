package app.detail

/** Suspend blocks of IndexedLambda kinds 4 and 6 (no creator in the tree): the watch-later list reloads. */
typealias LaunchLambda = app.ui.ResumeLambda
typealias LaunchLambda2 = app.ui.ResumeLambda
