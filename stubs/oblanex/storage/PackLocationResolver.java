// Stand-in for Play Core's the resolver of where asset packs lie (asset-pack internals in oblanex/); the storage only carries it.
package oblanex.storage;

public final class PackLocationResolver {
}
