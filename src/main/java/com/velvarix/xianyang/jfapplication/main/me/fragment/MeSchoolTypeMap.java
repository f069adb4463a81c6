/*
 * Declares an empty package-private final class with no members.
 */
package com.velvarix.xianyang.jfapplication.main.me.fragment;

final class MeSchoolTypeMap {
}
