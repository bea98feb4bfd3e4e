/*
 * A base activity that sets its layout lazily through data binding, sets the screen-size
 * adaptation to a 375 dp wide design, and owns a loading dialog. onCreate calls initView and then
 * initData, and only builds the dialog after them. So startProgress and hideProgress work only
 * once onCreate has finished, and calling them from either hook hits the uninitialized lateinit.
 */
package com.alibaba.gov.android.library.demo.base

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.alibaba.gov.android.library.demo.R

import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseActivity<T : ViewDataBinding> : FragmentActivity(), CustomAdapt {

    private lateinit var progressDialog: Dialog

    /**
     * The first read of dataBinding calls setContentView, so a subclass has to touch it (as
     * TransportActivity's initView does) for the layout to appear.
     */
    val dataBinding: T by lazy {
        DataBindingUtil.setContentView<T>(
            this@BaseActivity,
            getLayoutId()
        )
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()

        progressDialog = Dialog(this)
        progressDialog.apply {
            setContentView(R.layout.dialog_loading)
            setCanceledOnTouchOutside(false)
            // The window background is made transparent so only the dialog_loading layout is seen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun startProgress() {
        progressDialog.apply {
            show()
        }
    }

    fun hideProgress() {
        progressDialog.apply {
            dismiss()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()
}
