package app.events

/** The article page's content changed (e.g. printing was unlocked). */
class ChangeEvent
