package bottomsheet

/** A bottom sheet whose row tap NavigationClickListener's last case hands on. */
interface BottomSheetFragment {
    fun onItemClick()
}
