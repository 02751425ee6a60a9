/*
 * Hands out the shared ModelSerializer instance as the serializer for this model.
 */
package app.model;

public final class ModelCompanion {
    public final E4.a_2 serializer() {
        return ModelSerializer.INSTANCE;
    }
}
