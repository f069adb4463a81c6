/*
 * Declares an empty package-private final class with no members.
 */
package com.velvarix.xianyang.jfapplication.main.other;

final class OtherSchoolTypeMap {
}
