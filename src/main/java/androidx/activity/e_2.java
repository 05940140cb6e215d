/*
 * Performs one result delivery for the registry, request code and result captured at construction.
 * The request code is mapped to a key, and the value then goes to the registered callback at most
 * once, or is kept in registry.g.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

// Delivers a result to its registered callback, or keeps it until one is registered.
public final class e_2 implements Runnable {
    public final /* synthetic */ ComponentActivity$b d;
    public final /* synthetic */ int b;
    public final /* synthetic */ f.a_2.a_3 c;

    public /* synthetic */ e_2(ComponentActivity$b registry, int requestCode, f.a_2.a_3 result) {
        this.d = registry;
        this.b = requestCode;
        this.c = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivityResultRegistry registry = this.d;
        int requestCode = this.b;
        Object value = this.c.a;
        // A request code with no key in registry.b means the result is dropped.
        String key = (String) registry.b.get(requestCode);
        if (key == null) {
            return;
        }
        ActivityResultRegistry.CallbackAndContract callbackAndContract = (ActivityResultRegistry.CallbackAndContract) registry.f.get(key);
        if (callbackAndContract != null && callbackAndContract.a != null) {
            // remove() both checks for and clears the key in e, so the callback gets the value at
            // most once. If the key is not in e, the value is dropped.
            if (registry.e.remove(key)) {
                callbackAndContract.a.onActivityResult(value);
                return;
            }
            return;
        }
        registry.h.remove(key);
        registry.g.put(key, value);
    }
}
