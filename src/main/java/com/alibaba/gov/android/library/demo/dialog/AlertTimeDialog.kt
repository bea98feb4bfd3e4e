/*
 * DialogFragment that shows up to three time entries taken from a semicolon-separated string.
 * onCreateView inflates the data-binding layout. setPassTime then fills time1 to time3, hides
 * unused slots, wires the confirm button and sizes the window. setPassTime must therefore run
 * after the view and dialog exist, because it needs both dataBinding and dialog. AutoSize scales
 * the fragment against a 375 dp width.
 */
package com.alibaba.gov.android.library.demo.dialog

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.gov.android.library.demo.R
import com.alibaba.gov.android.library.demo.databinding.DialogAlertTimeBinding
import com.cynoto.mylibrary.utils.getScreenWidth
import me.jessyan.autosize.internal.CustomAdapt

class AlertTimeDialog: DialogFragment(), CustomAdapt {

    lateinit var dataBinding: DialogAlertTimeBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        dataBinding = DataBindingUtil.inflate<DialogAlertTimeBinding>(LayoutInflater.from(context),R.layout.dialog_alert_time,null,false)
        return dataBinding.root
    }

    fun  setPassTime(passTime:String){
        // For example, "08:00;12:00" splits into two parts, so only time3 is hidden. Three or more
        // parts leave all three slots shown, and parts past the third are ignored.
        if(passTime.split(";").size==1){
            dataBinding.time2.visibility= View.GONE
            dataBinding.time3.visibility= View.GONE
        }else if(passTime.split(";").size==2){
            dataBinding.time3.visibility= View.GONE
        }

        passTime.split(";").forEachIndexed { index, item ->
            if(index==0){
                dataBinding.time1.setTime(item)
            }
            if(index==1){
                dataBinding.time2.setTime(item)
            }
            if(index==2){
                dataBinding.time3.setTime(item)
            }
        }

        dataBinding.tvConfirm.setOnClickListener {
            dismiss()
        }

        val layoutParams = dialog!!.window!!.attributes
        layoutParams.width= (requireContext().getScreenWidth()*0.87).toInt()
        dialog!!.window!!.attributes = layoutParams
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)

    }




    /**
     * This is the design width in dp for AutoSize, used because isBaseOnWidth returns true.
     */
    override fun getSizeInDp(): Float {
        return 375f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }


}
