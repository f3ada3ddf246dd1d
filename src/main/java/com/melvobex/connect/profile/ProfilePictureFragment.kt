/*
 * Lets the user crop an image, uploads it as their profile picture, and shows the current avatar.
 * The button starts the crop activity, and its result comes back through onActivityResult to
 * processPicture. That method shows progress while ProfileViewModel.setPicture suspends, then
 * either pops back or shows an error. onResume collects the user flow from the same view model to
 * bind the avatar.
 */
package com.melvobex.connect.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.User
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton
import kotlinx.coroutines.flow.collect
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

class ProfilePictureFragment : BaseFragment(R.layout.profile_picture_fragment) {

    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var viewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields, which must happen before processPicture uses errorHandler.
        ConnectApp.get(requireContext()).component().inject(this)

        val viewModelFactory = ViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            requestImage()
        }
    }

    private fun requestImage() {
        // Passing this fragment routes the crop result to its own onActivityResult. The aspect
        // ratio is locked, so the crop frame keeps a fixed shape.
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .setFixAspectRatio(true)
            .start(requireContext(), this@ProfilePictureFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled crop or any other request code is ignored, and the screen stays unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val uri = CropImage.getActivityResult(data).uri
            processPicture(uri)
        }
    }

    private fun processPicture(uri: Uri) {
        Timber.d("Processing new profile picture $uri")

        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)

        // The block runs only while the view is at least started, and it is cancelled together
        // with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.setPicture(uri)
                findNavController().popBackStack()
            } catch (ex: CancellationException) {
                return@launchWhenStarted
            } catch (ex: Exception) {
                // Turns progress off so the button can be used to retry.
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                errorHandler.logError(ex)
                showError(errorHandler.getLabel(ex))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Suspends while the view is below STARTED, and each User the StateFlow emits, including
        // its current value, is bound.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeUser().collect {
                bindUser(it)
            }
        }
    }

    internal fun bindUser(user: User) {
        // A null or empty avatar means there is no picture, so the placeholder is shown without a
        // Glide load.
        if (user.avatar.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.ic_avatar_black100_100dp)
            return
        }

        val view =  requireView().findViewById<ImageView>(R.id.imageView)
        // A load that fails also falls back to the same placeholder.
        Glide.with(view)
            .load(user.avatar)
            .circleCrop()
            .error(R.drawable.ic_avatar_black100_100dp)
            .into(view)
    }

}
