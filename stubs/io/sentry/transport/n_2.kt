// Stand-in for a Sentry transport helper (R8-renamed).
package io.sentry.transport

class n_2
