// Stand-in for a Firebase Auth SDK internal that auth/ names: marks a builder of the SDK's key protos.
package auth.internal;

public interface ProtoAccessor {
}
