package androidx.appcompat.widget;

// Outlined helpers under the name the code uses: e joins a text and a number, h names a result status.
public final class g0_2 {

    public static String e(String text, int number) {
        return text + number;
    }

    // The status of a repository result: 1 on success, 2 on error.
    public static String h(int status) {
        switch (status) {
            case 1:
                return "SUCCESS";
            case 2:
                return "ERROR";
            default:
                return "null";
        }
    }
}
