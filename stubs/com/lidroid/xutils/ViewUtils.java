// Stand-in for xUtils 2's ViewUtils: fills an object's @ViewInject fields with the views of those ids.
package com.lidroid.xutils;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Sets each @ViewInject(id) field of handler to view.findViewById(id). */
    public static void inject(Object handler, View view) {
        for (Field field : handler.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view.findViewById(inject.value()));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
