// Stand-in for okhttpfinal's RequestParams: form fields and file parts of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> fields = new ArrayList<>();
    final List<Object[]> files = new ArrayList<>();

    public RequestParams() {
    }

    /** host: the screen the request belongs to (an Activity or Fragment). */
    public RequestParams(Object host) {
    }

    public void addFormDataPart(String key, String value) {
        fields.add(new String[]{key, value == null ? "" : value});
    }

    public void addFormDataPart(String key, File file) {
        if (file != null) files.add(new Object[]{key, file});
    }
}
