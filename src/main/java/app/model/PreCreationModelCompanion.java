/*
 * Hands out CrashConfig.INSTANCE as the serializer for PreCreationModel.
 */
package app.model;

public final class PreCreationModelCompanion {
    public final E4.a_2 serializer() {
        return CrashConfig.INSTANCE;
    }
}
