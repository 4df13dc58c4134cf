// Stand-in for a library event dispatcher.
package events;

public interface EventDispatcher extends EventSink {
    void dispatch(Event event);
}
