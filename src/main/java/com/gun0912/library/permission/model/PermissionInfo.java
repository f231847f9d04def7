package com.gun0912.library.permission.model;

/**
 * One row of the permission notice: the permission's name and what the app uses it for.
 */
public class PermissionInfo {
    public final String name;
    public final String description;

    public PermissionInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
