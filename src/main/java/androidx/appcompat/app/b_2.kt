package androidx.appcompat.app

/** AlertDialog under the name the code uses. */
typealias b_2 = AlertDialog
