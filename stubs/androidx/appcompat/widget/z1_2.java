// Stand-in: appcompat's TooltipCompatHandler under the name androidx.activity.k_2 (case 1) uses; c(fromTouch) shows the real handler's tooltip, which stays in charge.
package androidx.appcompat.widget;

public final class z1_2 {
    private final TooltipCompatHandler handler;

    public z1_2(TooltipCompatHandler handler) {
        this.handler = handler;
    }

    public void c(boolean fromTouch) {
        handler.show(fromTouch);
    }
}
