package j1;

import androidx.hilt.work.HiltWorkerFactory;
import java.util.Map;

// HiltWorkerFactory under the name the code uses.
public final class a_2 extends HiltWorkerFactory {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public a_2(Map workerFactories) {
        super(workerFactories);
    }
}
