/*
 * Holds one person's card record as twelve read-only, non-null strings, with equality, hashing and
 * copy generated by the data class.
 */
package com.velvarix.xianyang.jfapplication.entity

/**
 * Every field is a String, so any conversion to other types happens outside this class.
 */
data class CardBean(val classes: String,
                    val departments: String,
                    val encryptedStr:String,
                    val gender: String,
                    val homeaddress: String,
                    val identity: String,
                    val level:String,
                    val name:String,
                    val national :String,
                    val professional: String,
                    val studentno: String,
                    val studentpicture: String)
