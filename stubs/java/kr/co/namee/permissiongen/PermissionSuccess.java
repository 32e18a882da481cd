/*
 * Stand-in for the PermissionGen library (kr.co.namee.permissiongen), which no registry serves.
 * Written from this app's calls only: marks the activity method PermissionGen runs once every
 * permission asked for with requestCode is granted.
 */
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}
