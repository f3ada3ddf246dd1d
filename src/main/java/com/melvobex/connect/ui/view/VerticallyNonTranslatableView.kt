package com.melvobex.connect.ui.view

/**
 * Interface for views that do not translate along y axis
 */
interface VerticallyNonTranslatableView{
	/**
	 * Sets translationY
	 * @param translationY New translation
	 * @param force Whether to force the translation (ignore current translation)
	 */
	fun setTranslationY(translationY : Float, force : Boolean)
}
