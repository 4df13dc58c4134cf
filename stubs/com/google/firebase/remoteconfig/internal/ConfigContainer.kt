// Stand-in for Firebase Remote Config's internal config container: a map of values.
package com.google.firebase.remoteconfig.internal

class ConfigContainer(val configs: Map<String, Any> = emptyMap())
