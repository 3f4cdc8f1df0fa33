/*
 * Recognises the opening tokens of Android manifest XML elements. isDirective only checks for a
 * leading '<'. convertDirective maps an exact opening token, such as "<activity-alias", to its
 * enum constant, and any other token to UNKNOWN.
 */
package com.velriren.manifest;

public class ManifestDirectives {
    /**
     * UNKNOWN is the fallback for any token that the switch below does not list.
     */
    public enum DIRECTIVES{
        MANIFEST,
        ACTIVITY,
        ACTION,
        RECEIVER,
        UNKNOWN,
        ACTIVITY_ALIAS,
        PERMISSION,
        USES_FEATURE,
        USES_PERMISSION,
        APPLICATION,
        CATEGORY,
        DATA,
        GRANT_URI_PERMISSION,
        INSTRUMENTATION,
        INTENT_FILTER,
        META_DATA,
        PERMISSION_GROUP,
        PERMISSION_TREE,
        PROVIDER,
        SERVICE,
        SUPPORTS_SCREENS,
        USES_CONFIGURATION,
        USES_LIBRARY,
        USES_SDK,
    }

    public static boolean isDirective(String dir){
        // Rejects null, empty, or any string that does not start with '<'; "</activity>" and
        // "<?xml" pass because only the first character is checked.
        if (dir == null || dir.length() <= 0 || dir.charAt(0) != '<'){
            return false;
        }
        return true;
    }

    public static DIRECTIVES convertDirective(String dir){
        // Matching is exact and case-sensitive: the token must include the '<' and nothing after
        // the name, so "<activity>" or "<Activity" yield UNKNOWN. A null argument throws
        // NullPointerException from the string switch.
        switch (dir){
            case "<manifest":
                return DIRECTIVES.MANIFEST;
            case "<action":
                return DIRECTIVES.ACTION;
            case "<receiver":
                return DIRECTIVES.RECEIVER;
            case "<activity":
                return DIRECTIVES.ACTIVITY;
            case "<activity-alias":
                return DIRECTIVES.ACTIVITY_ALIAS;
            case "<permission":
                return DIRECTIVES.PERMISSION;
            case "<uses-feature":
                return DIRECTIVES.USES_FEATURE;
            case "<uses-permission":
                return DIRECTIVES.USES_PERMISSION;
            case "<application":
                return DIRECTIVES.APPLICATION;
            case "<category":
                return DIRECTIVES.CATEGORY;
            case "<data":
                return DIRECTIVES.DATA;
            case "<grant-uri-permission":
                return DIRECTIVES.GRANT_URI_PERMISSION;
            case "<instrumentation":
                return DIRECTIVES.INSTRUMENTATION;
            case "<intent-filter":
                return DIRECTIVES.INTENT_FILTER;
            case "<meta-data":
                return DIRECTIVES.META_DATA;
            case "<permission-group":
                return DIRECTIVES.PERMISSION_GROUP;
            case "<permission-tree":
                return DIRECTIVES.PERMISSION_TREE;
            case "<provider":
                return DIRECTIVES.PROVIDER;
            case "<service":
                return DIRECTIVES.SERVICE;
            case "<supports-screens":
                return DIRECTIVES.SUPPORTS_SCREENS;
            case "<uses-configuration":
                return DIRECTIVES.USES_CONFIGURATION;
            case "<uses-library":
                return DIRECTIVES.USES_LIBRARY;
            case "<uses-sdk":
                return DIRECTIVES.USES_SDK;
        }
        // Reached for closing tags, for unlisted elements and for any string that matches none of
        // the cases above.
        return ManifestDirectives.DIRECTIVES.UNKNOWN;
    }
}
