package ng;

import com.google.android.gms.tasks.OnSuccessListener;
import java.util.concurrent.Executor;

// A GMS success listener and the executor it runs on, under the name the code uses.
public final class h_2 {

    public final Executor executor;

    public final OnSuccessListener<cg.a_2> listener;

    public h_2(Executor executor, OnSuccessListener<cg.a_2> listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
