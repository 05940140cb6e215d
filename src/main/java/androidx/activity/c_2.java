package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.c0;

// Supplies the saved state bundle of the target selected by a.
public final class c_2 implements x1.b_2.b_3 {
    public final /* synthetic */ int a;
    public final /* synthetic */ Object b;

    public /* synthetic */ c_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override // x1.b_2.b_3
    public final Bundle a() {
        // a picks the type b is cast to: 0 means ComponentActivity, 1 means FragmentActivity, and
        // any other value means c0.
        switch (this.a) {
            case 0:
                return ComponentActivity.L((ComponentActivity) this.b);
            case 1:
                return FragmentActivity.P((FragmentActivity) this.b);
            default:
                return ((c0) this.b).V();
        }
    }
}
