package com.melvobex.connect.message.gallery

import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * One full-page image per URL. Pinching zooms the image around the fingers, and every change
 * reports the absolute zoom (1 is unzoomed) and its focus to onZoom.
 */
internal class GalleryAdapter(
    private val onZoom: (zoom: Float, focusX: Float, focusY: Float) -> Unit
) : ListAdapter<String, GalleryAdapter.ViewHolder>(DIFF_CALLBACK) {

    private val holders = mutableSetOf<ViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return ViewHolder(imageView).also { holders += it }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.resetZoom()
        Glide.with(holder.imageView).load(getItem(position)).into(holder.imageView)
    }

    /**
     * Called when a page becomes current; every other page goes back to its unzoomed state.
     */
    fun selectItem(position: Int) {
        holders.filter { it.bindingAdapterPosition != position }.forEach { it.resetZoom() }
    }

    inner class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView) {
        private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val zoom = (imageView.scaleX * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
                setZoom(zoom, detector.focusX, detector.focusY)
                onZoom(zoom, detector.focusX, detector.focusY)
                return true
            }
        })

        init {
            imageView.setOnTouchListener { view, event ->
                // A pinch or a zoomed image keeps the pager from taking the gesture as a swipe.
                view.parent?.requestDisallowInterceptTouchEvent(event.pointerCount > 1 || imageView.scaleX > 1f)
                scaleDetector.onTouchEvent(event)
            }
        }

        fun resetZoom() = setZoom(1f, imageView.pivotX, imageView.pivotY)

        private fun setZoom(zoom: Float, focusX: Float, focusY: Float) {
            imageView.pivotX = focusX
            imageView.pivotY = focusY
            imageView.scaleX = zoom
            imageView.scaleY = zoom
        }
    }

    companion object {
        private const val MAX_ZOOM = 4f

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
