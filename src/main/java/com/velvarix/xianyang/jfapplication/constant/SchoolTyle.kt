package com.velvarix.xianyang.jfapplication.constant

enum class SchoolTyle {
    SXFZ,
    HJXY,
    /**
     * NOINIT is the starting value of Constants.school_Type before a type is set.
     */
    NOINIT

}
