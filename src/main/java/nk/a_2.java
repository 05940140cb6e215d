package nk;

import io.reactivex.android.schedulers.AndroidSchedulers;

// RxAndroid's AndroidSchedulers under the name the code uses: a() is the main thread scheduler.
public final class a_2 {

    public static mk.j_2 a() {
        return new mk.j_2(AndroidSchedulers.mainThread());
    }
}
