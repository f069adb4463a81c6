/*
 * Request bean that adds four String fields to RequeseBase: findid, backconcact, backtime and
 * backname.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

public class RLrequest extends RequeseBase {

    private String backconcact;
    private String findid;
    private String backtime;
    private String backname;

    public String getBackconcact() {
        return backconcact;
    }

    public void setBackconcact(String backconcact) {
        this.backconcact = backconcact;
    }

    public String getFindid() {
        return findid;
    }

    /**
     * A String here, though FoundDto and NotFoundDto hold findid as an int, so the caller must
     * convert it, for example 42 to "42".
     */
    public void setFindid(String findid) {
        this.findid = findid;
    }

    public String getBacktime() {
        return backtime;
    }

    public void setBacktime(String backtime) {
        this.backtime = backtime;
    }

    public String getBackname() {
        return backname;
    }

    public void setBackname(String backname) {
        this.backname = backname;
    }
}
