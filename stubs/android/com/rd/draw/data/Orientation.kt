// Small replacement for the PageIndicatorView library (no registry here serves it): the dots' direction.
package com.rd.draw.data

enum class Orientation { HORIZONTAL, VERTICAL }
