package components;

// Hilt's GeneratedComponentManager under the name the code uses.
public interface GeneratedComponentHolder extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
