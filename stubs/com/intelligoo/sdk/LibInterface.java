// Stand-in for the intelligoo door-lock SDK's LibInterface.
package com.intelligoo.sdk;

import android.os.Bundle;

public interface LibInterface {
    /** Result of a lock operation: 0 = done, other values = failed. */
    interface ManagerCallback {
        void setResult(int result, Bundle bundle);
    }
}
