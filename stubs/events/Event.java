// Stand-in for a library event.
package events;

public interface Event {
}
