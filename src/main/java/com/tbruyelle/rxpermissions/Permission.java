/*
 * Holds the result of one permission request in three final fields: the permission name, whether
 * it was granted, and whether a rationale should be shown.
 */
package com.tbruyelle.rxpermissions;

/**
* 代表了Permission的请求结果
*/
public class Permission {

    /**
    * 权限的名字
    * */
    public final String name;

    /**
    * 是否拥有权限了
    * */
    public final boolean granted;

    /**
    * 是否应该向用户进行解释这个权限的用户
    *
    * 这个只有在时权限被拒绝了才会是true
    * */
    public final boolean shouldShowRationale;

    /**
    * 权限的构造函数
    * */
    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    /**
    * 重写的相等判断方法
    * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        // All three fields take part. The name is compared last, and a null name throws
        // NullPointerException here.
        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        return name.equals(that.name);

    }
    /**
    *重写的hashCode
    * */
    @Override
    public int hashCode() {
        // Combines the same three fields as equals, using multiplier 31, so equal objects hash
        // alike. For example, granted with no rationale gives 31*(31*h+1)+0, where h is the name's
        // hash.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the rationale flag under the longer label shouldShowRequestPermissionRationale.
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
