package kk;

import dagger.hilt.internal.GeneratedComponentManager;

// Hilt's GeneratedComponentManager under the name the code uses: j() gives the component.
public interface b_2 extends GeneratedComponentManager<Object> {

    Object j();

    @Override
    default Object generatedComponent() {
        return j();
    }
}
