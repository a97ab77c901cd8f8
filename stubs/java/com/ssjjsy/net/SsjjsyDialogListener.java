/* Stand-in for the 4399 SDK (sign-in and billing): the login dialog's listener. */
package com.ssjjsy.net;

import android.os.Bundle;

public interface SsjjsyDialogListener {
    void onComplete(Bundle values);

    void onSsjjsyException(SsjjsyException e);

    void onError(DialogError e);

    void onCancel();
}
