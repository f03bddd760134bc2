/*
 * Defines request parameter names as string constants, so code that uses them shares one spelling
 * of each key.
 */
package com.peldano.util;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers below add nothing.
 */
public interface RequestParam {

    public static final String REQUEST_PARAM_VERSION    = "version";
    public static final String REQUEST_PARAM_FILE       = "file";
    /**
     * This key differs from REQUEST_PARAM_SCHOOLID ("school_id" versus "schoolid"), so the two
     * constants are not interchangeable.
     */
    public static final String REQUEST_PARAM_SCHOOL_ID  = "school_id";
    public static final String REQUEST_PARAM_ID         = "id";
    public static final String REQUEST_PARAM_NAME       = "name";
    public static final String REQUEST_PARAM_EMAIL      = "email";
    public static final String REQUEST_PARAM_COMMENTS   = "comments";
    public static final String REQUEST_PARAM_DEVICE     = "device";
    /**
     * These device keys have no separator, unlike "school_id".
     */
    public static final String REQUEST_PARAM_DEVICE_NAME= "devicename";
    public static final String REQUEST_PARAM_DEVICE_VERSION= "deviceversion";
    public static final String REQUEST_PARAM_DEVICE_TOKEN= "devicetoken";
    public static final String REQUEST_PARAM_APP_VERSION= "appversion";
    public static final String REQUEST_PARAM_APP_NAME   = "appname";
    public static final String REQUEST_PARAM_DEVICE_MODEL   = "devicemodel";
    public static final String REQUEST_PARAM_SCHOOLID   = "schoolid";
    public static final String REQUEST_PARAM_APP_PLATFORM   = "appplatform";

}
