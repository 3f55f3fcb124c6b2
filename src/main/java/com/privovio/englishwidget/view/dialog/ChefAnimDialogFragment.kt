/*
 * A full-screen dialog with a transparent background that fades its base image in shortly after it
 * appears and closes on any tap. onCreateView inflates the view, initView wires up dismissal and
 * starts the delayed fade, and onStart sizes the window.
 */
package com.privovio.englishwidget.view.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.databinding.DialogFragmentGotchaChefBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 扭蛋的幫廚dialog
 */
class ChefAnimDialogFragment: DialogFragment() {

    private var _binding: DialogFragmentGotchaChefBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentGotchaChefBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        binding.root.setOnClickListener {
            dismiss()
        }
        // Runs in lifecycleScope, so the fade is cancelled if the fragment is destroyed during the
        // 300 ms wait.
        lifecycleScope.launch {
            // 延遲一下
            delay(300)
            // Only the end value is given, so the fade starts from the view's current alpha and
            // reaches full opacity over 1.5 s.
            ObjectAnimator.ofFloat(binding.baseImageView, "alpha", 1f).apply {
                duration = 1500
            }.start()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
