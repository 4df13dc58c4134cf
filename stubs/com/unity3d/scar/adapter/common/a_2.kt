// Stand-in name for MaterialDrawer's StringHolder (obfuscated a_2): b = text resource, c = text,
// set after construction; the drawer reads it through the real holder's open methods.
package com.unity3d.scar.adapter.common

import android.content.Context
import android.widget.TextView
import com.mikepenz.materialdrawer.holder.StringHolder

class a_2(unused: Int) : StringHolder(null as CharSequence?) {
    var b: Int = -1
    var c: Any? = null

    private fun real() = (c as CharSequence?)?.let { StringHolder(it) } ?: StringHolder(b)

    override fun applyTo(textView: TextView?) = real().applyTo(textView)

    override fun applyToOrHide(textView: TextView?) = real().applyToOrHide(textView)

    override fun getText(ctx: Context) = real().getText(ctx)
}
