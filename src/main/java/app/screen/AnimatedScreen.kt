package app.screen

import databinding.ContentFragment

/** A page with an animation that androidx.activity.b_2 case 5 plays up to its middle. */
class AnimatedScreen {
    lateinit var binding: ContentFragment
}
