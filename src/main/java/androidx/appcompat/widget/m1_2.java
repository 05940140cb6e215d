package androidx.appcompat.widget;

// An outlined string build under the name the code uses: appends two texts and returns the whole.
public final class m1_2 {

    public static String f(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
