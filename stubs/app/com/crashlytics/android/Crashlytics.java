// Stand-in for Crashlytics, which no registry here serves: it keeps the identity MainActivity
// attaches to crash reports and sends nothing.
package com.crashlytics.android;

public class Crashlytics {

    static String userIdentifier, userEmail, userName;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
