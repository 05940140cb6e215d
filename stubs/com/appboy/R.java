// Stand-in for the R class of the old Appboy (Braze) UI SDK, which no registry serves: the code
// names its ids title and icon, which the app's own layouts declare.
package com.appboy;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int icon = com.app.tgtg.R.id.icon;
        public static final int title = com.app.tgtg.R.id.title;
    }
}
