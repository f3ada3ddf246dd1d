/*
 * Language codes whose constant names match lowercase locale strings, so valueOf accepts them.
 */
package com.melvobex.connect

enum class Language {
    en,
    nl,
    fr,
    de
}
