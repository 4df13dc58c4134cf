// Stand-in for the IAB VAST cache control modes.
package errors;

public enum LoadMode {
}
