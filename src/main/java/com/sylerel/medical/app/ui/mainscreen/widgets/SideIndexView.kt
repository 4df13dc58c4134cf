/*
 * Draws a vertical column of index strings in equal-height rows and turns a finger's vertical
 * position into a row index. dispatchTouchEvent maps each touch to a row and, when the row
 * changes, calls selectItem. selectItem passes the string to the listener and shows it enlarged in
 * a centered PopupWindow, and onDraw then repaints with that row highlighted. On lift the
 * highlight is cleared and hidePopupRunnable is posted with an 800 ms delay, and a new press
 * removes it. setIndexList must be called before anything draws or responds, and a listener must
 * be set before the popup can appear.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import viewutil.ViewUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import app.ui.TaskRunnable
import com.sylerel.medical.app.R

/**
 * 自定义的索引字母的view
 */
public class SideIndexView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Created together with popup the first time selectItem reaches the popup step; reading it
     * before then throws.
     */
    lateinit var popupText: TextView
    /**
     * True from ACTION_DOWN until ACTION_UP while the list is non-empty; onDraw checks it.
     */
    var touching: Boolean = false
    private val handler = Handler()
    private var indexList: Array<String>? = null
    private var onItemClickListener: ((String) -> Unit)? = null
    private val paint = Paint()
    private val defaultColor: Int
    private val selectedColor: Int
    var popup: PopupWindow? = null
    /**
     * Row last passed to selectItem. -1 means none, so the next press fires even on the row
     * touched last time. onDraw paints this row in selectedColor.
     */
    private var lastIndex = -1
    private val hidePopupRunnable = TaskRunnable(this, 0)
    init {
        // Attributes are read by position in R.styleable.SideIndexView: slot 0 gives the normal
        // text color and slot 1 the highlight color, each with a fixed fallback when unset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideIndexView)
        defaultColor = typedArray!!.getColor(
            0,
            Color.parseColor("#322F2F")
        )
        selectedColor = typedArray.getColor(
            1,
            Color.parseColor("#4169E1")
        )
        typedArray.recycle()

    }

    /**
     * Passes indexList[index] to the listener and shows it in the popup. With no listener it
     * returns before touching the popup, so nothing is shown. For the entry "#" the listener still
     * runs but the popup is left as it is. Callers pass only indices already checked against the
     * list size.
     */
    fun selectItem(index: Int) {
        if (onItemClickListener != null) {
            onItemClickListener?.invoke(indexList!![index])
        } else {
            return
        }
        val selectedText = indexList!![index]
        if (selectedText == "#") {
            return
        }
        // A hide still pending from the last lift is dropped while the index is pressed again.
        handler.removeCallbacks(hidePopupRunnable)
        // The popup and its TextView are built once and reused; later calls only change the text.
        if (popup == null) {
            // 初始化
            popupText = TextView(context)
            popupText.setBackgroundResource(R.drawable.popup_text_bg)
            val gradientDrawable = popupText.background as GradientDrawable
            gradientDrawable.setColor(Color.GRAY)
            popupText.setTextColor(Color.WHITE)
            popupText.textSize = 50f
            popupText.gravity = Gravity.CENTER
            popup = PopupWindow(
                popupText,
                ViewUtils.dpToPx(100), ViewUtils.dpToPx(130)
            )
        }
        popupText.text = selectedText
        // An open popup is refreshed in place, so moving across rows does not reopen it; otherwise
        // it is shown centered on the root view.
        if (popup?.isShowing!!) {
            popup?.update()
        } else {
            popup?.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Consumes every event by returning true, even with no list. The row index is y divided by the
     * integer row height: a height of 260 with 26 entries gives 10 px rows, so y = 35 lands in row
     * 3. Indices outside the list and repeats of lastIndex are ignored, so selectItem runs once
     * per row entered.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y
        val last = lastIndex
        val height = height
        val indexList = indexList
        if(indexList != null && indexList.isNotEmpty()){
            val index = (y / (height / indexList.size)).toInt()
            if (action == MotionEvent.ACTION_DOWN) {
                touching = true
                if ((last != index) && index >= 0 && index < indexList.size) {
                    selectItem(index)
                    lastIndex = index
                    invalidate()
                }
            } else if (action == MotionEvent.ACTION_UP) {
                touching = false
                // Resetting to -1 removes the highlight and lets the same row fire again on the
                // next press.
                lastIndex = -1
                handler.postDelayed(hidePopupRunnable, 800);
                invalidate()
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (last != index && index >= 0 && index < indexList.size) {
                    selectItem(index)
                    lastIndex = index
                    invalidate()
                }
            }
        }

        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(touching){
            canvas.drawColor(Color.parseColor("#00000000"))
        }

        val indexList = indexList
        if (indexList != null && indexList.isNotEmpty()) {
            val height = height
            val width = width
            // Integer row height, the same value dispatchTouchEvent divides by, so drawn rows
            // match touch rows.
            val singleHeight = height / indexList.size
            // Worked: a height of 520 with 26 entries gives 20 px rows and 14 px text; a width of
            // 30 caps the size at 24, so 14 stays.
            var letterSize = (singleHeight * 0.7).toDouble() // 保持正方形 设置一个0.7的缩放比
            val expectedSize = width * 0.8
            if (letterSize > expectedSize) {
                letterSize = expectedSize
            }
            paint.reset() // 重置画笔
            for (i in indexList.indices) {
                val letter = indexList[i]
                paint.textSize = letterSize.toInt().toFloat()
                val xPos = width / 2f - paint.measureText(letter) / 2
                // Baseline at the bottom edge of row i, that is singleHeight * (i + 1).
                val yPos = singleHeight * i + singleHeight
                paint.color = if (i == lastIndex) selectedColor else defaultColor
                paint.isFakeBoldText = true // 粗体
                paint.isAntiAlias = true // 抗锯齿
                canvas.drawText(letter, xPos.toFloat(), yPos.toFloat(), paint)
                // Reset after each letter, so each one starts from default paint plus only the
                // properties set above.
                paint.reset() // 重置画笔
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    fun setIndexList(list: Array<String>) {
        // Stores a copy, so later changes to the caller's array do not reach this view; no redraw
        // is requested here.
        indexList = list.clone()
    }

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        onItemClickListener = listener
    }

    companion object {
        const val defaultIndex = 0
    }
}
