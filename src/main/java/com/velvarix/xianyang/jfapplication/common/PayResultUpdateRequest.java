/*
 * Describes a payment result update as a task name plus a list of project name and price pairs, on
 * top of the fields RequeseBase provides. Accessors only store and return values with no checks.
 */
package com.velvarix.xianyang.jfapplication.common;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

import java.util.List;

public class PayResultUpdateRequest extends RequeseBase{

    private String taskname;

    private List<ProjectnamesBean> projectnames;

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public List<ProjectnamesBean> getProjectnames() {
        return projectnames;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * request.
     */
    public void setProjectnames(List<ProjectnamesBean> projectnames) {
        this.projectnames = projectnames;
    }

    /**
     * One project line of the update; the constructor sets both fields, and the price is kept as a
     * String with no numeric parsing.
     */
    public static class ProjectnamesBean {

        private String projectname;
        private String prices;

        public ProjectnamesBean(String projectname, String prices) {
            this.projectname = projectname;
            this.prices = prices;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }
    }
}
