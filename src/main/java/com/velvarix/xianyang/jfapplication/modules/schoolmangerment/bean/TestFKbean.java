/*
 * Holds a list of maps, each keying String names to StudentMarkDto lists; getData exposes it as a
 * List, while setData needs an ArrayList.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestFKbean {

    ArrayList<HashMap<String,ArrayList<StudentMarkDto>>> data;

    public List<HashMap<String, ArrayList<StudentMarkDto>>> getData() {
        return data;
    }

    public void setData(ArrayList<HashMap<String, ArrayList<StudentMarkDto>>> data) {
        this.data = data;
    }
}
