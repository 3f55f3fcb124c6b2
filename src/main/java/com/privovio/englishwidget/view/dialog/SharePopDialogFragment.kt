/*
 * Shows a full-screen, transparent share dialog and builds a share image off-screen once its view
 * exists. prepareShareImage inflates a detached info layout and fills in streak and score from
 * fightUseCase. When logged in, it waits for Glide to deliver the round avatar before measuring.
 * measureView lays the layout out at its natural size, and getUriFromView renders it to a PNG
 * exposed through a FileProvider URI kept in bmpUri. Each share button reads bmpUri when tapped,
 * so a tap before the image is ready, or after rendering failed, sees null. In the chooser path,
 * defaultShare then sends text only.
 */
package com.privovio.englishwidget.view.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogSharePopUpBinding
import com.privovio.englishwidget.extension.isPackageInstalled
import com.privovio.englishwidget.extension.share
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.usecase.FightUseCase
import com.socks.library.KLog

import org.koin.android.ext.android.inject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SharePopDialogFragment : DialogFragment() {

    private val TAG = "SharePopDialogFragment"

    private val fightUseCase: FightUseCase by inject()
    private val appUserLogger: AppUserLogger by inject()

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogSharePopUpBinding? = null
    /**
     * Stays null until measureView finishes, and stays null if rendering or writing the file
     * failed; all three share handlers read it at click time.
     */
    private var bmpUri: Uri? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSharePopUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root fills the screen (see onStart), so a tap anywhere outside the buttons closes
        // the dialog, as the close text does.
        binding.root.setOnClickListener {
            dismiss()
        }

        binding.closeTextView.setOnClickListener {
            dismiss()
        }

        binding.shareFbImageView.setOnClickListener {
            shareFb()
        }

        binding.shareIgImageView.setOnClickListener {
            shareIg()
        }

        binding.shareLineImageView.setOnClickListener {
            val shareMessage = getString(R.string.battle_invite)
            shareLine(shareMessage)
        }

        // Runs after the listeners are set; when logged out the image is built synchronously here,
        // when logged in only after the avatar loads.
        prepareShareImage()
    }

    private fun prepareShareImage() {
        val inflater = requireContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so it is never attached to the window and the XML root's
        // layout params are dropped; it exists only to be drawn into a bitmap.
        val view = inflater.inflate(R.layout.item_share_info, null)
        val avatarsImageView: ImageView = view.findViewById(R.id.my_avatars)!!
        val myNameTextView: TextView = view.findViewById(R.id.my_name_textView)!!
        val streakTextView: TextView = view.findViewById(R.id.streak_textView)!!
        val scoreTextView: TextView = view.findViewById(R.id.score_textView)!!
        // The max_streak_count format string receives fightStreak() as its argument.
        streakTextView.text = String.format(
            getString(R.string.max_streak_count),
            fightUseCase.fightStreak()
        )
        scoreTextView.text = fightUseCase.fightSumScore().toString()
        // For a logged-in user, measuring waits until the avatar bitmap arrives so the snapshot
        // contains it. If the load fails, onResourceReady never runs, measureView is never called
        // and bmpUri stays null.
        if (XLoginHelper.isLogin()) {
            Glide.with(avatarsImageView)
                .asBitmap()
                .load(XLoginHelper._headImagePath)
                .circleCrop()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        avatarsImageView.setImageBitmap(resource)
                        measureView(view = view)
                    }

                    // Required by CustomTarget; left empty.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            // Set immediately, before the avatar finishes loading, so the name is already in place
            // when measureView draws the view.
            myNameTextView.text = XLoginHelper._nickName
        }else{
            measureView(view = view)
        }
    }

    /**
     * UNSPECIFIED specs with size 0 let the view take its content's natural size, and layout at
     * the origin gives it the width and height getUriFromView needs. Without this the view is 0×0,
     * Bitmap.createBitmap throws, and the outer catch returns null.
     */
    fun measureView(view: View) {
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        view.measure(widthMeasureSpec, heightMeasureSpec)
        view.layout(
            0,
            0,
            view.measuredWidth,
            view.measuredHeight
        )
        bmpUri = getUriFromView(view)
    }

    /**
     * A transparent window background with MATCH_PARENT in both directions makes the layout's root
     * cover the whole screen, which is what turns the root click listener into
     * tap-outside-to-dismiss.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not held; the fragment instance can
     * outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The view's background, or white if it has none, is drawn first so transparent areas are not
     * left clear in the PNG. The view itself is drawn on top. The file name is fixed, so every
     * call overwrites the same share_image.png. The authority packageName + ".provider" must match
     * a FileProvider declared for the app. IOException is printed and gives null; any other
     * exception, such as a zero-size bitmap or a detached fragment in requireContext, is logged
     * and also gives null.
     */
    private fun getUriFromView(view: View): Uri? {
        try {
            // create a bitmap object
            val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Bind a canvas to it
            val canvas = Canvas(bitmap)
            // Get the view's background
            val bgDrawable = view.background
            if (bgDrawable != null) {
                // has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas)
            } else {
                // does not have background drawable, then draw white background on
                // the canvas
                canvas.drawColor(Color.WHITE)
            }
            // draw the view on the canvas
            view.draw(canvas)
            // create a path for file to be save
            try {
                val imagesFolder = File(
                    requireContext().getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ), "share_image.png"
                )
                val outputStream = FileOutputStream(imagesFolder)
                // The quality argument 90 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
                outputStream.close()
                return FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName.toString() + ".provider",
                    imagesFolder
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // return the uri
            return null
        } catch (e: Exception) {
            KLog.e(TAG, e)
        }
        return null
    }

    /**
     * 分享 FB
     */
    private fun shareFb() {
        // The event is logged before any share attempt, so it is recorded even if sharing then
        // fails.
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareFB())
        KLog.i(TAG, "shareFb")
        try {
            // If the Facebook app is present, the image goes straight to it.
            // FLAG_GRANT_READ_URI_PERMISSION lets that app open the content URI, which it could
            // not read otherwise.
            if (requireContext().isPackageInstalled("com.facebook.katana")) {
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_STREAM, bmpUri)
                share.type = "image/*"
                share.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                share.setPackage("com.facebook.katana")
                startActivity(share)
            } else {
                val shareMessage = getString(R.string.share_facebook)
                defaultShare(
                    shareMessage,
                    bmpUri
                )
            }
        } catch (e: Exception) {
            // Any failure, for example no activity accepting the targeted intent, falls back to
            // the system chooser with the Facebook share text.
            KLog.e(TAG, e)
            val shareMessage = getString(R.string.share_facebook)
            defaultShare(
                shareMessage,
                bmpUri
            )
        }
    }

    /**
     * 分享 Line
     * @param shareMessage 分享訊息
     */
    private fun shareLine(shareMessage: String) {
        KLog.i(TAG, "shareLine")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareLine())
        // Line is never targeted directly; every path goes through the chooser, and the catch
        // simply retries the same call once.
        try {
            defaultShare(
                shareMessage,
                bmpUri
            )
        } catch (e: Exception) {
            KLog.e(TAG, e)
            defaultShare(
                shareMessage,
                bmpUri
            )
        }
    }

    /**
     * 分享IG
     */
    private fun shareIg() {
        KLog.i(TAG, "shareIg")
        appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareIG())
        try {
            // Same flow as shareFb, but aimed at the Instagram package.
            if (requireContext().isPackageInstalled("com.instagram.android")) {
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_STREAM, bmpUri)
                share.type = "image/*"
                share.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                share.setPackage("com.instagram.android")
                startActivity(share)
            } else {
                val shareMessage = getString(R.string.share_facebook)
                defaultShare(
                    shareMessage,
                    bmpUri
                )
            }
        } catch (e: Exception) {
            KLog.e(TAG, e)
            val shareMessage = getString(R.string.share_facebook)
            defaultShare(
                shareMessage,
                bmpUri
            )
        }
    }

    /**
     * 使用系統預設分享
     */
    private fun defaultShare(shareMessage: String, bmpUri: Uri?) {
        if (bmpUri != null) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.type = "*/*"
            share.putExtra(Intent.EXTRA_STREAM, bmpUri)
            share.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(share, "Share Image"))
        } else {
            requireContext().share(shareMessage)
        }
    }
}
