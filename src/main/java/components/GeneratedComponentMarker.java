package components;

// Hilt's GeneratedComponent marker under the name the code uses.
public interface GeneratedComponentMarker extends dagger.hilt.internal.GeneratedComponent {
}
