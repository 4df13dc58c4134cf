// Stand-in for an ad SDK's item that may be required.
package advertising;

public interface RequirableItem {
    boolean isRequired();
}
