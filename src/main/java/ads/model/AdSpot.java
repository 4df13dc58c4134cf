/*
 * Immutable ad placement record with a key, host, URL, label and priority, all set once by the
 * constructor. The constructor does no null checks, so priority may be null.
 */
package ads.model;

public final class AdSpot {
    public final String key;
    public final String host;
    public final String url;
    public final String label;
    public final Integer priority;

    public final String getLabel() {
        return label;
    }

    public AdSpot(String key, String host, String url, String label, Integer priority) {
        this.key = key;
        this.host = host;
        this.url = url;
        this.label = label;
        this.priority = priority;
    }
}
