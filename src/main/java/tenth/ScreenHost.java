package tenth;

// A screen host whose content no file describes; FunctionConsumer reads its stability marker.
public final class ScreenHost {

    public static int stable;
}
