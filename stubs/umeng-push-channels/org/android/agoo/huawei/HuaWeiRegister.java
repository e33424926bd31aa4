// Stand-in for Umeng push Huawei channel (org.android.agoo.huawei), written from this app's calls.
package org.android.agoo.huawei;

import android.app.Application;

/** No Huawei push service is rebuilt: registering does nothing. */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
