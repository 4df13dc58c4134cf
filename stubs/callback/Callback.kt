// Stand-in for a library callback type (renamed) that the app's copied atomics helpers take.
package callback

interface Callback
