// Stand-in for Facebook's suggested-events click processing (ViewOnClickListener's companion, private in facebook-core)
// under the name the code uses: a click's predicted event is handed to c(); like the other analytics stand-ins it sends
// nothing.
package nb;

public final class g_2 {

    private g_2() {
    }

    public static final class a_2 {

        private a_2() {
        }

        /** The click predicted as [predictedEvent] on a button reading [buttonText], with its features [dense]. */
        public static void c(String predictedEvent, String buttonText, float[] dense) {
        }
    }
}
