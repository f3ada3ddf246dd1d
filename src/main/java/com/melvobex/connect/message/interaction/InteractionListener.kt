/*
 * Callbacks for a tap on a message's gallery or on a link button.
 */
package com.melvobex.connect.message.interaction

import com.melvobex.connect.message.gallery.Gallery

interface InteractionListener {
    fun onGalleryClicked(gallery: Gallery)
    fun onLinkClicked(url: String)
}
