/*
 * Holds a whole-number amount that the two buttons step down and up, starting at 1 and shown in
 * the etAmount field. The decrease button stops at 1 and the increase button stops at
 * goodsStorage. After a step that changes the amount, the field is refreshed and then the listener
 * hears the new value.
 */
package com.velvarix.xianyang.jfapplication.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.velvarix.xianyang.jfapplication.R

/**
 * Amount picker: minus and plus buttons around the amount, from 1 up to the goods storage. Only the
 * buttons report a change; changeAmount sets the amount quietly.
 */
class AmountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {

    interface OnAmountChangeListener {
        fun onAmountChange(view: View?, amount: Int)
    }

    private var amount = 1
    /**
     * Upper bound for the increase button, unbounded until setGoods_storage is called.
     */
    private var goodsStorage = Int.MAX_VALUE
    private var listener: OnAmountChangeListener? = null
    private val etAmount: EditText

    init {
        View.inflate(context, R.layout.widget_amount_view, this)
        etAmount = findViewById(R.id.etAmount)
        findViewById<View>(R.id.btnDecrease).setOnClickListener(this)
        findViewById<View>(R.id.btnIncrease).setOnClickListener(this)
        etAmount.setText(amount.toString())
    }

    fun setGoods_storage(storage: Int) {
        goodsStorage = storage
    }

    fun setOnAmountChangeListener(l: OnAmountChangeListener) {
        listener = l
    }

    fun changeAmount(value: Int) {
        amount = value
        etAmount.setText(amount.toString())
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Returning here skips both the refresh and the listener, so a press at a limit
            // reports nothing. For example, with storage 3 and amount 3, a plus press changes
            // nothing.
            R.id.btnDecrease -> if (amount > 1) amount-- else return
            R.id.btnIncrease -> if (amount < goodsStorage) amount++ else return
        }
        // The text is written before the listener runs, so the listener sees the field already
        // matching the amount.
        etAmount.setText(amount.toString())
        listener?.onAmountChange(this, amount)
    }
}
