// Stand-in for the outside utility library (not served by a registry): shows a short toast.
package com.mygeneral.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
