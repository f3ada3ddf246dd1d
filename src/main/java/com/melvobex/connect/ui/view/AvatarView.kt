/*
 * Displays the current user's avatar and keeps it updated. On attach the view injects UserManager
 * and collects its user flow on the main thread, and each emission goes through setAvatar.
 * setAvatar either loads the URL with Glide or shows a default icon, then recomputes the tint,
 * which is applied only to the default icon of a selectable view. Detaching cancels the
 * collection. Translation to zero is ignored unless it comes through the forcing overload.
 */
package com.melvobex.connect.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.user.UserManager
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.avatar_view.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope, VerticallyNonTranslatableView {

    /**
     * The Main dispatcher lets collected values touch views directly, and SupervisorJob keeps one
     * failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var url: String? = null
    /**
     * Read once from the avatarSelectable attribute and defaults to false.
     */
    private val selectable: Boolean

    @Inject
    lateinit var userManager: UserManager

    init {
        LayoutInflater.from(context).inflate(R.layout.avatar_view, this, true)

        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.AvatarView,
            defStyleAttr,
            defStyleAttr
        )

        selectable = a.getBoolean(R.styleable.AvatarView_avatarSelectable, false)

        a.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // When layout tools render the view, injection and collection are skipped.
        if (isInEditMode) return

        // Injection runs on every attach and must finish before the launched collector reads
        // userManager.
        ConnectApp.get(context).component().inject(this)

        launch {
            userManager.observeUser().collect { setAvatar(it.avatar) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the user collection started on attach, so a detached view gets no further avatar
        // updates. The scope itself stays active, so a reattached view collects again.
        coroutineContext.cancelChildren()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateSelectionState()
    }

    private fun updateSelectionState() {
        // Selected gives black_100 and unselected gives black_45. A loaded image or a
        // non-selectable view gets a null tint and is drawn untinted.
        imageView.imageTintList = if (url == null && selectable) {
            val colorResId = if (isSelected) {
                R.color.connect_black_100
            } else {
                R.color.connect_black_45
            }
            ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
        } else null
    }

    internal fun setAvatar(url: String?) {
        this.url = url
        imageView.setBackgroundResource(R.drawable.profile_image_background)

        if (url == null) {
            imageView.setImageResource(R.drawable.ic_avatar_thick_black100_100dp)
        } else {
            Glide.with(imageView).load(url).circleCrop().into(imageView)
        }

        // The tint depends on url, so it is recomputed after every change.
        updateSelectionState()
    }

    /**
     * A one-shot flag that lets the next zero translation through.
     */
    private val forceTranslationY = AtomicBoolean()

    /**
     * Non-zero values always apply. For example, setTranslationY(0f, true) sets the flag,
     * compareAndSet clears it and applies 0, and a later plain setTranslationY(0f) is dropped.
     */
    override fun setTranslationY(translationY: Float) {
        if (forceTranslationY.compareAndSet(true, false)) {
            super.setTranslationY(translationY)
        } else if (translationY != 0f) {
            super.setTranslationY(translationY)
        } else {
            // Noop
        }
    }

    /**
     * Passing false clears any leftover force flag before delegating.
     */
    override fun setTranslationY(translationY: Float, force: Boolean) {
        forceTranslationY.set(force)
        setTranslationY(translationY)
    }

    /**
     * launch and cancelChildren both use this context, so they act on the same SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
