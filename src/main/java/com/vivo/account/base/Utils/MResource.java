/*
 * Looks up resource ids at run time by type and name within the app's own package, either through
 * Resources for a single id or by reflecting over the generated R class for int-array fields.
 */
package com.vivo.account.base.Utils;

import android.content.Context;

public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        // Returns 0 when the name is unknown or the lookup throws; getIdentifier itself yields 0
        // for a missing resource.
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, className, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    public static int[] getIdsByName(Context context, String className, String name) {

        String packageName = context.getPackageName();
        Class<?> r = null;
        int[] id = null;

        try {
            r = Class.forName(packageName + ".R");
            Class<?>[] clazz = r.getClasses();
            Class<?> desireClass = null;

            for (int i = 0; i < clazz.length; i++) {
                // Nested class names take the form pkg.R$styleable, and the part after the dollar
                // sign is compared with className.
                if (((clazz[i].getName().split("\\$"))[1]).equals(className)) {
                    desireClass = clazz[i];
                    break;
                }
            }

            // The field must be non-null and an array; otherwise, or on any reflection failure,
            // null is returned.
            if (desireClass != null && desireClass.getField(name).get(desireClass) != null
                    && desireClass.getField(name).get(desireClass).getClass().isArray()) {
                id = (int[]) desireClass.getField(name).get(desireClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return id;
    }
}
