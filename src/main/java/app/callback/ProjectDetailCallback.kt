/*
 * Listener handed a ProjectDetailBean result, which may be null, so implementations must check it.
 */
package app.callback

import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean

interface ProjectDetailCallback {
    fun onProjectDetail(projectDetailBean: ProjectDetailBean?)
}
