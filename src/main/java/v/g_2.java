package v;

// The ordinal helpers of an enum kept as an int (1 for the first constant, 0 for null).
public final class g_2 {

    public static int b(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int[] c(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
