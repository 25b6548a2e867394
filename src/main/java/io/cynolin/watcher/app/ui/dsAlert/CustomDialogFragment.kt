/*
 * Shows a bottom-sheet dialog with a title, a message and up to two buttons whose taps go to
 * listeners supplied by the caller. getInstance puts the texts into the arguments. onCreate
 * inflates the binding, onCreateView notifies the attach listener and returns the root, and
 * onViewCreated fills or hides the texts. The button setters work on the binding, so they take
 * effect only after onCreate, for example from the attach callback. A button tap calls its
 * listener and then dismisses the dialog.
 */
package io.cynolin.watcher.app.ui.dsAlert

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.cynolin.watcher.app.databinding.CustomDialogBinding
import io.cynolin.watcher.app.ui.dsAlert.DSAlert.OnNegativeClickListener
import io.cynolin.watcher.app.ui.dsAlert.DSAlert.OnPositiveClickListener

class CustomDialogFragment : BottomSheetDialogFragment(), OnPositiveClickListener, OnNegativeClickListener {

    /**
     * Null until onCreate. Every access uses safe calls, so calls made before then do nothing.
     */
    private var binding: CustomDialogBinding? = null
    private var positiveClick: OnPositiveClickListener?=null
    private var negativeClick: OnNegativeClickListener?=null
    private var viewAttachedListener: OnViewAttachedListener?=null

    fun setAttachedListener(listener:OnViewAttachedListener?){
        viewAttachedListener=listener
            Log.d("DSAlert", "Listener set")
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Runs after onCreate has created the binding and before the root is returned, so the
        // listener can call setPositiveButton or setNegativeButton here.
        if(viewAttachedListener!=null){
            Log.d("DSAlert", "dispatching onAttached()")
            viewAttachedListener!!.onAttached(this)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("mTitle")
        val message = arguments?.getString("mMessage")
        // A missing string hides its view rather than showing empty text.
        if (title == null) {
            binding?.title?.visibility = View.GONE
        } else {
            binding?.title?.text = title
        }
        if (message == null) {
            binding?.content?.visibility = View.GONE
        } else {
            binding?.content?.text = message
        }
    }


    /**
     * Sets the label, shows the button and routes its click through onPositiveClick, which calls
     * the listener and then dismisses.
     */
    fun setPositiveButton(
        buttonText: String?,
        clickListener: OnPositiveClickListener?
    ) {
        binding?.positive?.text = buttonText
        binding?.positive?.visibility = View.VISIBLE
        positiveClick = clickListener
        binding?.positive?.setOnClickListener { onPositiveClick() }
    }

    fun setNegativeButton(
        buttonText: String?,
        clickListener: OnNegativeClickListener?
    ) {
        binding?.negativeButton?.text = buttonText
        binding?.negativeButton?.visibility = View.VISIBLE
        negativeClick = clickListener
        binding?.negativeButton?.setOnClickListener { onNegativeClick() }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Exceptions thrown while showing are printed and not rethrown, so the caller carries on
     * without a visible dialog.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener is called before dismiss, so it runs while the sheet is still showing.
     */
    override fun onPositiveClick() {
        Log.d("DSAlert", "positiveClickListener: $positiveClick")
        positiveClick!!.onPositiveClick()
        dismiss()
    }

    override fun onNegativeClick() {
        Log.d("DSAlert", "negativeClickListener: $negativeClick")
        negativeClick!!.onNegativeClick()
        dismiss()
    }

    interface OnViewAttachedListener{
        fun onAttached(fragment:CustomDialogFragment)
    }

    companion object {
        /**
         * Stores both texts in the arguments, where onViewCreated reads them back by the same
         * keys.
         */
        fun getInstance(
            mTitle: String, mMessage: String
        ): CustomDialogFragment {
            val dialog = CustomDialogFragment()
            val bundle = Bundle()
            bundle.apply { putString("mTitle", mTitle); putString("mMessage", mMessage) }
            dialog.arguments = bundle
            return dialog
        }
    }


}
