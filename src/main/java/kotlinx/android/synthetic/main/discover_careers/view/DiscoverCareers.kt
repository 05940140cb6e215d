// The close button of R.layout.discover_careers under the name the Kotlin Android Extensions plugin
// gave it. That plugin does not run under Maven: the name finds the view by id.
package kotlinx.android.synthetic.main.discover_careers.view

import android.view.View
import android.widget.ImageView
import com.app.tgtg.R

val View.closeBtn: ImageView get() = findViewById<ImageView>(R.id.closeBtn)!!
