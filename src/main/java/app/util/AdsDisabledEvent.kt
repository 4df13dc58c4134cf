package app.util

/** Posted when the ad removal has just been granted; the premium screen then restarts the app. */
class AdsDisabledEvent
