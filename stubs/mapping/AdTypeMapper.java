// Stand-in for Unity Ads SCAR internals: an adapter handle.
package mapping;

public final class AdTypeMapper {
}
