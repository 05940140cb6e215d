package pb;

// Facebook's FacebookDialogBase under the name the code uses: only its mode handler shape, a_2.
public final class l_2 {

    private l_2() {
    }

    /** One way of showing a dialog's content: a tells whether it can show it, b builds the call that does. */
    public abstract static class a_2 {

        public abstract boolean a(Object content);

        public abstract pb.a_2 b(Object content);
    }
}
